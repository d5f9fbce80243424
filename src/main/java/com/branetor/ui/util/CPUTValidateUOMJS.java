/*
 * Generates the JavaScript function CPUTValidateUOMJS(e) as a string, a browser check for a very
 * short code typed into a form field. The script removes whitespace, handles a blank entry on its
 * own, then matches the rest against an uppercase-letters-and-digits pattern, upper-casing a copy
 * first when the field's inline style is uppercase. On success with that style it also stores the
 * entry in uppercase; every outcome is shown only through CSS class names on e.field and e.label.
 */
package com.branetor.ui.util;

public class CPUTValidateUOMJS extends com.branetor.ui.util.CPUTBaseJS
{
	/**
	 * Returns the whole script text; pieces are concatenated in order, so the function's brace
	 * structure depends on the append sequence.
	 */
	public static String toString ( CPUTJSParms parms )
	{
		StringBuffer sb = new StringBuffer ();
		sb = sb.append(		"function CPUTValidateUOMJS(e)"															);
		sb = sb.append( EOL +	"{"																								);
		// Because every whitespace character is dropped, 'K G' is tested as 'KG' and passes the
		// two-character limit below.
		sb = sb.append( EOL +	"  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');"										);
		// A blank entry returns early with error classes when e.reqd is true and plain classes
		// otherwise.
		sb = sb.append( EOL +	"  if (value == \"\")" 																			);
		sb = sb.append( EOL +	"  {"																							);
		sb = sb.append( EOL +	"    if (e.reqd)"																				);
		sb = sb.append( EOL +	"    {"																							);
		sb = sb.append( EOL +	"      if (e.label != null)"																	);
		sb = sb.append( EOL +	"      {"																						);
		sb = sb.append( 		"        e.label.className=\"labelerror\";"														);
		sb = sb.append( EOL +	"      }"																						);
		sb = sb.append( EOL +	"      e.field.className=\"fielderror\";"														);
		sb = sb.append( EOL +	"    }"																							);
		sb = sb.append( EOL +	"    else"																						);
		sb = sb.append( EOL +	"    {"																							);
		sb = sb.append( EOL +	"      if (e.label != null)"																	);
		sb = sb.append( EOL +	"      {"																						);
		sb = sb.append( EOL +	"        e.label.className=\"label\";"															);
		sb = sb.append( EOL +	"      }"																						);
		sb = sb.append( 		"      e.field.className=\"field\";"															);
		sb = sb.append( EOL +	"    }"																							);
		sb = sb.append( EOL +	"    return;"																					);
		sb = sb.append( EOL +	"  }"																							);
		// The match is case-sensitive, with uppercase letters and digits and no hyphen. After the
		// empty check only 1 or 2 characters pass, so "KG" passes and "kg" or "LBS" fail, but "kg" passes on a
		// field styled uppercase.
		sb = sb.append( EOL +   "  var re = /^([A-Z0-9]{0,2})$/;"															);
		sb = sb.append( EOL +	"  if (re.test(e.field != null && e.field.style.textTransform == 'uppercase' ? value.toUpperCase() : value))"																			);
		sb = sb.append( EOL + 	"  {"																							);
		// Writes back the raw entry in uppercase, so 'k g' is stored as 'K G', while its stripped
		// form 'KG' was what passed.
		sb = sb.append( EOL +	"      if (e.field != null && e.field.style.textTransform == 'uppercase')"						);
		sb = sb.append( EOL +	"      {"																						);
		sb = sb.append( EOL +	"        e.value = e.value.toUpperCase();"														);
		sb = sb.append( EOL +	"      }"																						);
		sb = sb.append( EOL +	"    if (e.reqd)"																				);
		sb = sb.append( EOL +	"    {"																							);
		sb = sb.append( EOL +	"      if (e.label != null) e.label.className=\"labelreqd\";"														);
		sb = sb.append( EOL +	"      e.field.className=\"fieldreqd\";"														);
		sb = sb.append( EOL +	"    }"																							);
		sb = sb.append( EOL +	"    else"																						);
		sb = sb.append( EOL + 	"    {"																							);
		sb = sb.append( EOL + 	"      if (e.label != null) e.label.className=\"label\";"															);
		sb = sb.append( EOL +	"      e.field.className=\"field\";"															);
		sb = sb.append( EOL + 	"    }"																							);
		sb = sb.append( EOL + 	"  }"																							);
		// A mismatch such as 'LBS' marks both field and label as errors even for an optional
		// field.
		sb = sb.append( EOL + 	"  else"																						);
		sb = sb.append( EOL + 	"  {"																							);
		sb = sb.append( EOL + 	"    if (e.label != null) e.label.className=\"labelerror\";"														);
		sb = sb.append( EOL + 	"    e.field.className=\"fielderror\";"														);
		sb = sb.append( EOL + 	"  }"																							);
		sb = sb.append( EOL + 	"}"																							);
		sb = sb.append( EOL																										);
		return sb.toString ();
	}
}
