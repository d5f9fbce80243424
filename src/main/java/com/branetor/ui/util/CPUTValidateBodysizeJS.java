/*
 * Produces the source of a browser-side JavaScript validator for a numeric size entry. It sets the
 * label and field CSS classes by the same empty, required and error rules as the other validators
 * but does no upper-casing. Lines are joined with EOL from CPUTBaseJS.
 */
package com.branetor.ui.util;

public class CPUTValidateBodysizeJS extends CPUTBaseJS
{
	public CPUTValidateBodysizeJS() {}
	public static String toString(CPUTJSParms parms)
	{
		String value = "";
		// The pattern accepts one to seven digits, optionally followed by a point and at most one
		// decimal digit, or a point with at most one decimal digit. So "1234567.5", ".5" and "."
		// pass, while "12345678" and "12.34" fail.
		value += "function CPUTValidateBodysizeJS(e)" + EOL + 
		"{" + EOL + 
		"  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');" + EOL + 
		"  if (value == \"\")" + EOL + 
		"  {" + EOL + 
		"    if (e.reqd)" + EOL + 
		"    {" + EOL + 
		"      if (e.label != null)" + EOL + 
		"      {" +
		"        e.label.className=\"labelerror\";" + EOL + 
		"      }" + EOL + 
		"      e.field.className=\"fielderror\";" + EOL + 
		"    }" + EOL + 
		"    else" + EOL + 
		"    {" + EOL + 
		"      if (e.label != null)" + EOL + 
		"      {" + EOL +
		"        e.label.className=\"label\";" + EOL + 
		"      }" +
		"      e.field.className=\"field\";" + EOL + 
		"    }" + EOL + 
		"    return;" + EOL + 
		"  }" + EOL + 
		"  var re = /(^\\d\\d{0,6}\\.\\d{0,1}$)|(^\\d\\d{0,6}$)|(^\\.\\d{0,1}$)/;" + EOL + 
		"  if (re.test(value))" + EOL + 
		"  {" + EOL + 
		"    if (e.reqd)" + EOL + 
		"    {" + EOL + 
		"      if (e.label != null)" + EOL + 
		"        e.label.className=\"labelreqd\";" + EOL + 
		"      e.field.className=\"fieldreqd\";" + EOL + 
		"    }" + EOL + 
		"    else" + EOL + 
		"    {" + EOL + 
		"      if (e.label != null)" + EOL + 
		"        e.label.className=\"label\";" + EOL + 
		"      e.field.className=\"field\";" + EOL + 
		"    }" + EOL + 
		"  }" + EOL + 
		"  else" + EOL + 
		"  {" + EOL + 
		"    if (e.label != null)" + EOL + 
		"      e.label.className=\"labelerror\";" + EOL + 
		"    e.field.className=\"fielderror\";" + EOL + 
		"  }" + EOL + 
		"}" + EOL;
		return value;
	}
}
