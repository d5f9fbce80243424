/*
 * Produces the source of a browser-side JavaScript validator that accepts only letters and digits
 * and restyles the entry's label and field with CSS class names. An empty entry is marked as an
 * error only when e.reqd is set, and otherwise gets the plain style. A valid entry gets the
 * required or plain style, and an invalid one gets the error style. Lines are joined with EOL from
 * CPUTBaseJS.
 */
package com.branetor.ui.util;

public class CPUTValidateAlphanumericJS extends CPUTBaseJS
{
	public CPUTValidateAlphanumericJS() {}
	public static String toString(CPUTJSParms parms)
	{
		String value = "";
		// Unlike the asterisk variant, the pattern rejects "*", so "a*b" gets the error style. A
		// valid value is upper-cased in place when the field shows uppercase text, e.g. "ab1"
		// becomes "AB1".
		value += "function CPUTValidateAlphanumericJS(e)" + EOL + 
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
		"  var re = /^([A-Za-z0-9]*)$/;" + EOL + 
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
