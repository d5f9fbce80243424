/*
 * Produces the source of a browser-side JavaScript function that validates one form entry and
 * restyles its label and field through CSS class names. The function reads e.value, e.reqd,
 * e.label and e.field from its argument. An empty value gets the error style only when required. A
 * value of letters, digits and asterisks gets the required or plain style, and anything else gets
 * the error style. Lines are joined with EOL from CPUTBaseJS.
 */
package com.branetor.ui.util;

public class CPUTValidateAlphanumericAstJS extends CPUTBaseJS
{
	public CPUTValidateAlphanumericAstJS() {}
	public static String toString(CPUTJSParms parms)
	{
		String value = "";
		// A matching value is upper-cased in place when the field's style has textTransform
		// 'uppercase'; e.g. "ab*1" becomes "AB*1".
		value += "function CPUTValidateAlphanumericAstJS(e)" + EOL + 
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
		"  var re = /^([A-Za-z0-9*]*)$/;" + EOL + 
		"  if (re.test(value))" + EOL + 
		"  {" + EOL + 
		"      if (e.field != null && e.field.style.textTransform == 'uppercase')" + EOL + 
		"      {" + EOL + 
		"        e.value = e.value.toUpperCase();" + EOL + 
		"      }" + EOL + 
		"    if (e.reqd)" + EOL + 
		"    {" + EOL + 
		"      if (e.label != null)" + EOL + 
		"      {" +
		"        e.label.className=\"labelreqd\";" + EOL + 
		"      }" + EOL + 
        "      e.field.className=\"fieldreqd\";" + EOL + 
		"    }" + EOL + 
		"    else" + EOL + 
		"    {" + EOL + 
		"      if (e.label != null)" + EOL + 
		"      {" +
		"        e.label.className=\"label\";" + EOL + 
		"      }" + EOL + 
		"      e.field.className=\"field\";" + EOL + 
		"    }" + EOL + 
		"  }" + EOL + 
		"  else" + EOL + 
		"  {" + EOL + 
		"    if (e.label != null)" + EOL + 
		"    {" +
        "      e.label.className=\"labelerror\";" + EOL + 
		"    }" + EOL + 
		"    e.field.className=\"fielderror\";" + EOL + 
		"  }" + EOL + 
		"}" + EOL;
		return value;
	}
}
