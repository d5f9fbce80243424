/*
 * Outputs the JavaScript source of CPUTValidateUSPhoneJS(e), which checks a phone number typed
 * into a form field and restyles the field and label by the result. The script strips whitespace,
 * handles a blank entry by e.reqd, and otherwise requires a parenthesised three-digit area code,
 * three digits, a hyphen and four digits; e.value is left as typed.
 */
package com.branetor.ui.util;

public class CPUTValidateUSPhoneJS extends com.branetor.ui.util.CPUTBaseJS
{
	/**
	 * Assembles the script in a new StringBuffer and returns it with a trailing EOL.
	 */
	public static String toString ( CPUTJSParms parms )
	{
		StringBuffer sb = new StringBuffer ();
		sb = sb.append(		"function CPUTValidateUSPhoneJS(e)"															);
		sb = sb.append( EOL +	"{"																								);
		// Whitespace is removed everywhere while dots survive, so '(555) 123 - 4567' is tested as
		// '(555)123-4567'.
		sb = sb.append( EOL +	"  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');"										);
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

		// The area code may not start with 0, so '(055)123-4567' fails, and parentheses are
		// mandatory, so '555-123-4567' fails too. Since whitespace is already gone, the optional
		// space never matches, and '(555) 123-4567' passes only as its stripped form.
		sb = sb.append( EOL +   "  var re = /^\\([1-9]\\d{2}\\)\\s?\\d{3}\\-\\d{4}$/;"											);
		sb = sb.append( EOL + 	"  if (re.test(value))"																			);
		sb = sb.append( EOL + 	"  {"																							);
		sb = sb.append( EOL +	"    if (e.reqd)"																				);
		sb = sb.append( EOL +	"    {"																							);
		// These pieces end in a literal \n and the following piece carries no EOL, keeping one
		// statement per output line.
		sb = sb.append( EOL +	"      if (e.label != null)\n"																);
		sb = sb.append( 		"      {\n"																					);
		sb = sb.append( 		"        e.label.className=\"labelreqd\";"														);
		sb = sb.append( EOL +	"      }\n"																					);
		sb = sb.append( 		"      e.field.className=\"fieldreqd\";"														);
		sb = sb.append( EOL +	"    }"																							);
		sb = sb.append( EOL +	"    else"																						);
		sb = sb.append( EOL + 	"    {"																							);
		sb = sb.append( EOL +	"      if (e.label != null)\n"																);
		sb = sb.append( 		"      {\n"																					);
		sb = sb.append( 	 	"        e.label.className=\"label\";"															);
		sb = sb.append( EOL +	"      }\n"																					);
		sb = sb.append( 		"      e.field.className=\"field\";"															);
		sb = sb.append( EOL + 	"    }"																							);
		sb = sb.append( EOL + 	"  }"																							);
		// Any mismatch gets the error classes even for an optional field.
		sb = sb.append( EOL + 	"  else"																						);
		sb = sb.append( EOL + 	"  {"																							);
		sb = sb.append( EOL +	"    if (e.label != null)\n"																);
		sb = sb.append( 		"    {\n"																					);
		sb = sb.append( 	 	"      e.label.className=\"labelerror\";"														);
		sb = sb.append( EOL +	"    }\n"																					);
		sb = sb.append( 	 	"    e.field.className=\"fielderror\";"														);
		sb = sb.append( EOL + 	"  }"																							);
		sb = sb.append( EOL + 	"}"																							);
		sb = sb.append( EOL																										);
		return sb.toString ();
	}
}
