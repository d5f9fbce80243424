/*
 * Builds the source of the JavaScript function CPUTValidateTimeJS(e), which checks a clock time
 * typed into a form field and sets CSS classes on the field and its optional label. Whitespace is
 * stripped, a blank entry is judged by e.reqd alone, and any other entry must match the time
 * pattern; e.value itself is never modified.
 */
package com.branetor.ui.util;

public class CPUTValidateTimeJS extends com.branetor.ui.util.CPUTBaseJS
{
	public static String toString ( CPUTJSParms parms )
	{
		StringBuffer sb = new StringBuffer ();
		sb = sb.append(		"function CPUTValidateTimeJS(e)"															);
		sb = sb.append( EOL +	"{"																								);
		// All whitespace is removed while dots are kept, so '09:30 : 15' is tested as '09:30:15'.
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

		// Needs a two-digit hour from 00 to 12 and two-digit minutes, optionally seconds and then
		// a 1 to 3 digit fraction that may only follow seconds: '09:30' and '12:00:59.5' pass,
		// while '9:30', '13:00', '09:30:60' and '09:30.5' fail.
		sb = sb.append( EOL +   "  var re = /^(0[0-9]|1[0-2]):[0-5]\\d(:[0-5]\\d(\\.\\d{1,3})?)?$/;"									);
		sb = sb.append( EOL + 	"  if (re.test(value))"																			);
		sb = sb.append( EOL + 	"  {"																							);
		// Only a valid required entry reaches the required classes in this function.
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
		// A failing entry gets the error classes whether or not the field is required.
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
