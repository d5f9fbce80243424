/*
 * Builds the source text of a browser JavaScript function, CPUTValidateCustomerTaxCodeJS(e), that
 * checks a tax code entry and sets CSS classes on its label and field. The static toString appends
 * one script line at a time to a StringBuffer, ending lines with the inherited EOL, and returns
 * the whole function. The script reads e.value, e.reqd, e.label and e.field.
 */
package com.branetor.ui.util;

/**
 * <p>Title: CPUTValidateCustomerTaxCodeJS </p>
 * <p>Description:Javascript code for validating the tax code field</p>
 * <p>Lang: Java</p>
 */

public class CPUTValidateCustomerTaxCodeJS extends CPUTBaseJS
{
	/**constructor*/
	public CPUTValidateCustomerTaxCodeJS()
	{
	}

	/**
	 * to string method called by CPUTJSFactory
	 * @param s CPUTJSParms
	 * @return String
	 */
	public static String toString(CPUTJSParms s)
	{
		StringBuffer buf = new StringBuffer();
		buf
				.append("function CPUTValidateCustomerTaxCodeJS(e)").append(
						EOL);
		buf.append("{").append(EOL);
		// Each run of whitespace around any dots is replaced by just the dots, so ' A 1 ' is
		// tested as 'A1'; e.value itself is not rewritten here.
		buf
				.append(
						"  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');")
				.append(EOL);
		// An empty entry is an error only when e.reqd is set; otherwise the plain classes are
		// restored and the script returns before the pattern test.
		buf.append("  if (value == \"\")").append(EOL);
		buf.append("  {").append(EOL);
		buf.append("    if (e.reqd)").append(EOL);
		buf.append("    {").append(EOL);
		buf.append("      if (e.label != null)").append(EOL);
		buf.append("      {").append(
				"        e.label.className=\"labelerror\";").append(EOL);
		buf.append("      }").append(EOL);
		buf.append("      e.field.className=\"fielderror\";").append(EOL);
		buf.append("    }").append(EOL);
		buf.append("    else").append(EOL);
		buf.append("    {").append(EOL);
		buf.append("      if (e.label != null)").append(EOL);
		buf.append("      {").append(EOL);
		buf.append("        e.label.className=\"label\";").append(EOL);
		buf.append("      }").append(
				"      e.field.className=\"field\";").append(EOL);
		buf.append("    }").append(EOL);
		buf.append("    return;").append(EOL);
		buf.append("  }").append(EOL);
		// Accepts zero to two characters drawn from capital letters, digits and hyphen, so 'A1'
		// and '-' pass while 'A12' fails.
		buf
				.append("  var re = /^([A-Z0-9\\-]{0,2})$/;").append(EOL);
		// When the field is styled to display uppercase, the value is uppercased before testing,
		// so a typed 'a1' passes as 'A1'.
		buf.append("  if (re.test(e.field != null && e.field.style.textTransform == 'uppercase' ? value.toUpperCase() : value))").append(EOL);
		buf.append("  {").append(EOL);
		// The stored value is uppercased only after a pass, so it matches what the field displays;
		// a failing entry keeps its typed case.
		buf.append(
				"      if (e.field != null && e.field.style.textTransform == 'uppercase')")
				.append(EOL);
		buf.append("      {").append(EOL);
		buf.append("        ").append(
				"e.value = e.value.toUpperCase();").append(EOL);
		buf.append("      }").append(EOL);
		buf.append("    if (e.reqd)").append(EOL);
		buf.append("    {").append(EOL);
		buf.append("      if (e.label != null) e.label.className=\"labelreqd\";").append(EOL);
		buf.append("      e.field.className=\"fieldreqd\";").append(EOL);
		buf.append("    }").append(EOL);
		buf.append("    else").append(EOL);
		buf.append("    {").append(EOL);
		buf.append("      if (e.label != null) e.label.className=\"label\";").append(EOL);
		buf.append("      e.field.className=\"field\";").append(EOL);
		buf.append("    }").append(EOL);
		buf.append("  }").append(EOL);
		buf.append("  else").append(EOL);
		buf.append("  {").append(EOL);
		buf.append("    if (e.label != null) e.label.className=\"labelerror\";").append(EOL);
		buf.append("    e.field.className=\"fielderror\";").append(EOL);
		buf.append("  }").append(EOL);
		buf.append("}").append(EOL);
		return buf.toString();
	}
}
