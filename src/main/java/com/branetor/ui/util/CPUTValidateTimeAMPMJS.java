/*
 * Produces the text of a JavaScript function, CPUTValidateTimeAMPMJS(e), that checks a 12-hour
 * clock time with an AM or PM suffix and styles the field and label to match. The generated code
 * strips whitespace, handles a blank entry, tests the rest against a time pattern and assigns
 * error, required or plain CSS classes; it never changes e.value.
 */
package com.branetor.ui.util;

public class CPUTValidateTimeAMPMJS extends com.branetor.ui.util.CPUTBaseJS
{
	/**
	 * The script is assembled in a StringBuffer and returned whole, ending in EOL.
	 */
	public static String toString ( CPUTJSParms parms )
	{
		StringBuffer sb = new StringBuffer ();
		sb = sb.append(		"function CPUTValidateTimeAMPMJS(e)"															);
		sb = sb.append( EOL +	"{"																								);
		// Removing all whitespace lets a spaced entry pass: '07:05 PM' is tested as '07:05PM'.
		sb = sb.append( EOL +	"  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');"										);
		// An empty string after stripping means nothing but whitespace was typed; it returns
		// before the pattern runs.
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

		// Requires a two-digit hour from 01 to 12, a colon, minutes from 00 to 59, then AM or PM in
		// any letter case, e.g. "07:05pm". "7:05PM" fails because its hour has one digit, and
		// "13:05PM" because there is no hour 13. The trailing ? would accept an empty string, but
		// empty input has already returned above.
		sb = sb.append( EOL +   "  var re = /^((0[1-9]|1[0-2]):[0-5][0-9][APap]{1}[Mm]{1})?$/;"										);
		// The raw e.value is never rewritten, so '07:05 pm' stays as typed even though only its
		// stripped form was tested; no uppercase styling is consulted here.
		sb = sb.append( EOL + 	"  if (re.test(value))"																			);
		sb = sb.append( EOL + 	"  {"																							);
		// A valid required entry gets the required classes rather than the plain ones, so the
		// required cue returns once the error clears.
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
		// A mismatch such as '12:60AM' gets the error classes regardless of e.reqd.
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
