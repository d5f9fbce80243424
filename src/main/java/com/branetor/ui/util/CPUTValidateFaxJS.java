/*
 * Produces the source text of a browser-side JavaScript function that validates a fax number
 * field. The function leaves e.value unchanged and reports only by setting CSS class names: error
 * classes on failure, and required or plain classes on success according to e.reqd.
 */
package com.branetor.ui.util;

/**
 * The CPUTValidateFaxJS class provides a method for generating the JavaScript
 * for doing client-side fax validation.
 *
 * @see CPUTBaseJS
 *
 */
public class CPUTValidateFaxJS extends CPUTBaseJS
{
	public static String toString(CPUTJSParms cpj) {
		// Whitespace is dropped from a copy before testing, so '(555) 123-4567' is checked as
		// '(555)123-4567' and passes, while an area code starting with 0 fails. Blank or all-space
		// input is judged by e.reqd alone.
		return "function CPUTValidateFaxJS(e)" + EOL +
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
		"  var re = /^\\([1-9]\\d{2}\\)\\s?\\d{3}\\-\\d{4}$/;" + EOL +	
		"  if (re.test(value))" + EOL +	
		"  {" + EOL +	
		"    if (e.reqd)" + EOL +
		"    {" + EOL +	
		"      if (e.label != null) e.label.className=\"labelreqd\";" + EOL +	
		"      e.field.className=\"fieldreqd\";" + EOL +	
		"    }" + EOL +	
		"    else" + EOL +	
		"    {" + EOL +	
		"      if (e.label != null) e.label.className=\"label\";" + EOL +	
		"      e.field.className=\"field\";" + EOL +	
		"    }" + EOL +	
		"  }" + EOL +	
		"  else" + EOL +	
		"  {" + EOL +	
		"    if (e.label != null) e.label.className=\"labelerror\";" + EOL +	
		"    e.field.className=\"fielderror\";" + EOL +	
		"  }" + EOL +	
		"}" + EOL;
	}
}
