/*
 * Emits, as a Java string, the JavaScript function CPUTValidateTerminalIDJS(e), which validates a
 * short identifier typed into a form field. The script strips whitespace, treats a blank entry
 * separately, then tests the entry against a length-limited pattern; when the field is styled
 * uppercase it tests an upper-cased copy and, on success, writes the entry back in uppercase.
 * Results show only through CSS class names set on e.field and, when present, e.label.
 */
package com.branetor.ui.util;

public class CPUTValidateTerminalIDJS extends com.branetor.ui.util.CPUTBaseJS
{
	/**
	 * Each call builds a fresh buffer; most appended pieces start with the inherited EOL, and the
	 * result ends with one.
	 */
	public static String toString ( CPUTJSParms parms )
	{
		StringBuffer sb = new StringBuffer ();
		sb = sb.append(		"function CPUTValidateTerminalIDJS(e)"															);
		sb = sb.append( EOL +	"{"																								);
		// Whitespace anywhere in the entry is dropped and dots kept, so 'T 12' is tested as 'T12'
		// and counts as 3 characters.
		sb = sb.append( EOL +	"  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');"										);
		// Blank entries stop here: required ones get the error classes, optional ones the plain
		// classes.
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
		// Letters must be uppercase, or the field styled uppercase, and only digits and hyphens
		// are also allowed. Since the empty
		// case has returned, 1 to 6 characters pass: "T-1234" passes and the 7-character "T-12345"
		// fails.
		sb = sb.append( EOL +   "  var re = /^([A-Z0-9\\-]{0,6})$/;"															);
		// The uppercase copy is tested only when e.field exists and its inline style sets
		// textTransform to 'uppercase'; element.style does not reflect a stylesheet rule.
		sb = sb.append( EOL +	"  if (re.test(e.field != null && e.field.style.textTransform == 'uppercase' ? value.toUpperCase() : value))"																			);
		sb = sb.append( EOL + 	"  {"																							);
		// The stored value is rewritten from the raw e.value, not the stripped copy, so any inner
		// spaces remain in the field.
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
