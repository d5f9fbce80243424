/*
 * Builds the source text of a browser JavaScript function, CPUTValidateDefDepositJS(e), that
 * checks a deposit amount and sets CSS classes on e.label and e.field. The static toString appends
 * the script line by line with the inherited EOL and returns it.
 */
package com.branetor.ui.util;

/**
 * <p>Title: CPUTValidateDefDepositJS </p>
 * <p>Description: Sequence of JavaScript Code for validating a deposit amount field</p>
 * <p>Lang: Java</p>
 */

public class CPUTValidateDefDepositJS extends CPUTBaseJS
{
	/**default constructor*/
	public CPUTValidateDefDepositJS()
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
				.append("function CPUTValidateDefDepositJS(e)").append(
						EOL);
		buf.append("{").append(EOL);
		// Whitespace is removed only for testing, so '1 000' is checked as '1000' and passes while
		// e.value keeps the space.
		buf
				.append(
						"  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');")
				.append(EOL);
		// Empty input is an error only when e.reqd is set; otherwise the plain classes are
		// restored and the script returns.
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
		
		
		// Accepts one to five whole digits with an optional dot and up to two decimals, or a
		// leading dot with one or two decimals: '12345.67', '5.' and '.5' pass, while '123456',
		// '-1' and '1,000' fail.
		buf.append(
				"  var re = /(^\\d\\d{0,4}\\.\\d{0,2}$)|(^\\d\\d{0,4}$)|(^\\.\\d\\d{0,1}$)/;")
				.append(EOL);
		buf.append("  if (re.test(value))").append(EOL);
		buf.append("  {").append(EOL);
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
