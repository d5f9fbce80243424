/*
 * Produces the source text of a browser-side JavaScript function that validates a federal ID
 * field, reporting only through CSS class names on e.field and, when present, on e.label. Input
 * that is empty or all spaces is an error only if e.reqd is set; otherwise the pattern chooses
 * between error and normal classes.
 */
package com.branetor.ui.util;

/**
 * The CPUTValidateFederalIDJS class provides a method for generating the JavaScript
 * for doing client-side federal id validation.
 *
 * @see CPUTBaseJS
 *
 */
public class CPUTValidateFederalIDJS extends CPUTBaseJS
{
	public static String toString(CPUTJSParms cpj) {
		// Spaces are stripped before the test, so '123 - 45 - 6789' passes as '123-45-6789', but
		// '123456789' fails because both hyphens are needed.
		return "function CPUTValidateFederalIDJS(e)" + EOL +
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
		"  var re = /^\\d{3}\\-\\d{2}\\-\\d{4}$/;" + EOL +	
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
