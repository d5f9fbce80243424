/*
 * Generates the JavaScript source of CPUTValidateStateJS(e), a client-side check that a form entry
 * is one of a fixed set of two-letter codes. The script reads e.value, e.reqd, e.label and
 * e.field, removes whitespace, handles a blank entry first and then tests the remainder; its only
 * effect is the CSS class names it assigns to the field and its optional label.
 */
package com.branetor.ui.util;

public class CPUTValidateStateJS extends com.branetor.ui.util.CPUTBaseJS
{
	/**
	 * Returns the full script as one string, with an EOL after the closing brace; each call
	 * rebuilds it in a new buffer.
	 */
	public static String toString ( CPUTJSParms parms )
	{
		StringBuffer sb = new StringBuffer ();
		sb = sb.append(		"function CPUTValidateStateJS(e)"																);
		sb = sb.append( EOL +	"{"																							    );
		// Every whitespace character is removed before testing while dots survive, so ' t x ' is
		// tested as 'tx'.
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

		// The 52 alternatives are anchored at both ends and matched with the i flag, so 'tx', 'Tx'
		// and 'TX' pass while 'TXA' fails; no branch rewrites e.value, so the entry keeps the case
		// it was typed in.
		sb = sb.append( EOL +   "  var re = /^(AK|AL|AR|AZ|CA|CO|CT|DC|DE|FL|GA|HI|IA|ID|IL|IN|KS|KY|LA|MA|MD|ME|MI|MN|MO|MS|MT|NB|NC|ND|NE|NH|NJ|NM|NV|NY|OH|OK|OR|PA|RI|SC|SD|TN|TX|UT|VA|VT|WA|WI|WV|WY)$/i;" 	);
		sb = sb.append( EOL + 	"  if (re.test(value))"																			);
		sb = sb.append( EOL + 	"  {"																							);
		sb = sb.append( EOL +	"    if (e.reqd)"																				);
		sb = sb.append( EOL +	"    {"																							);
		// These pieces end in a literal \n and the next piece carries no EOL, so each still gets
		// its own output line.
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
		// A mismatch takes the error classes even when the field is optional, whereas an optional
		// blank entry stays plain.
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
