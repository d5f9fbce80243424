/*
 * Builds the source text of a browser-side JavaScript function, CPUTValidateSalesTaxIDJS(e), that
 * checks one form entry and restyles it by the result. The generated code reads e.value, e.reqd,
 * e.label and e.field, strips whitespace, settles a blank entry first, then matches the rest
 * against a letters-digits-hyphens pattern. Each outcome only assigns CSS class names: error
 * classes for a blank required entry or a mismatch, required classes for a valid required entry,
 * and plain classes otherwise.
 */
package com.branetor.ui.util;

public class CPUTValidateSalesTaxIDJS extends com.branetor.ui.util.CPUTBaseJS
{
	/**
	 * Static, so it is called on the class; the script is appended piece by piece, most pieces led
	 * by the inherited EOL separator, and the assembled text is returned.
	 */
	public static String toString ( CPUTJSParms parms )
	{
		StringBuffer sb = new StringBuffer ();
		sb = sb.append(		"function CPUTValidateSalesTaxIDJS(e)"															);
		sb = sb.append( EOL +	"{"																								);
		// With the g flag, each whitespace run and any dots it wraps is replaced by just those
		// dots, so all whitespace goes and dots stay: ' ab 1 ' becomes 'ab1'.
		sb = sb.append( EOL +	"  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');"										);
		sb = sb.append( EOL +	"  if (value == \"\")" 																			);
		sb = sb.append( EOL +	"  {"																							);
		sb = sb.append( EOL +	"    if (e.reqd)"																				);
		sb = sb.append( EOL +	"    {"																							);
		sb = sb.append( EOL +	"      if (e.label != null)"																	);
		sb = sb.append( EOL +	"      {"																						);
		// This piece has no leading EOL, so in the output it follows the brace above on the same
		// line, which JavaScript accepts.
		sb = sb.append( 		"        if (e.label != null) e.label.className=\"labelerror\";"														);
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
		// The match is case-sensitive and allows only letters, digits and hyphens, at most 25 of
		// them. The empty case has already returned, so 1 to 25 characters pass, and "ab-1" fails
		// unless the field is styled uppercase, where it is tested as "AB-1".
		sb = sb.append( EOL +   "  var re = /^([A-Z0-9\\-]{0,25})$/;"															);
		sb = sb.append( EOL +	"  if (re.test(e.field != null && e.field.style.textTransform == 'uppercase' ? value.toUpperCase() : value))"																			);
		sb = sb.append( EOL + 	"  {"																							);
		// Only a passing entry is rewritten, and from the raw e.value, so 'ab 1' is stored as 'AB
		// 1' with its space kept.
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
		// A mismatch gets the error classes whether or not e.reqd is set.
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
