package com.branetor.ui.util;

/**
 * The CPUTValidateInsurancePolicyNoJS class provides a method for generating the JavaScript
 * for doing client-side insurance policy no validation.
 *
 * @see CPUTBaseJS
 *
 */
public class CPUTValidateInsurancePolicyNoJS extends CPUTBaseJS
{
	/**
	 * Builds the client-side function CPUTValidateInsurancePolicyNoJS(e), which sets the label and
	 * field CSS classes and returns nothing.
	 */
	public static String toString(CPUTJSParms cpj) {
		// After whitespace removal, a non-empty value must be 1 to 20 characters drawn from A-Z,
		// 0-9 and the hyphen. The test is case-sensitive, so lowercase input fails unless the field is
		// styled uppercase, where the text is tested uppercased. e.value is
		// uppercased only after a match, and only when the field is styled uppercase.
		return "function CPUTValidateInsurancePolicyNoJS(e)" + EOL +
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
		"  var re = /^([A-Z0-9\\-]{0,20})$/;" + EOL +	
		"  if (re.test(e.field != null && e.field.style.textTransform == 'uppercase' ? value.toUpperCase() : value))" + EOL +	
		"  {" + EOL +	
		"      if (e.field != null && e.field.style.textTransform == 'uppercase')" + EOL +	
		"      {" + EOL +	
		"        e.value = e.value.toUpperCase();" + EOL +	
		"      }" + EOL +	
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
