/*
 * Produces the source text of a browser-side JavaScript function that validates a short decimal
 * number, reporting only through CSS class names on e.field and, when present, on e.label.
 */
package com.branetor.ui.util;

/**
 * The CPUTValidateFreeDayWkMonthJS class provides a method for generating the JavaScript
 * for doing client-side free days / wk-month validation.
 *
 * @see CPUTBaseJS
 *
 */
public class CPUTValidateFreeDayWkMonthJS extends CPUTBaseJS
{
	public static String toString(CPUTJSParms cpj) {
		// After whitespace is stripped, a value passes with one to four digits, optionally
		// followed by a dot and at most one digit, or as a dot with at most one digit. So '7',
		// '1234', '12.5', '12.' and '.5' pass, while '12345', '1.25' and '-3' fail. Empty input is
		// an error only when e.reqd is set.
		return "function CPUTValidateFreeDayWkMonthJS(e)" + EOL +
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
		"  var re = /(^\\d\\d{0,3}\\.\\d{0,1}$)|(^\\d\\d{0,3}$)|(^\\.\\d{0,1}$)/;" + EOL +	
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
