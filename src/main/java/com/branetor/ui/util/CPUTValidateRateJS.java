/*
 * Emits JavaScript that accepts a decimal with up to seven whole digits and at most two decimals,
 * and sets label and field CSS classes to required, plain or error state. An empty value is judged
 * only by e.reqd.
 */
package com.branetor.ui.util;

public class CPUTValidateRateJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms jsp)
  {
   // The pattern has three forms: one to seven digits with a dot and zero to two decimals, one to
   // seven digits alone, or a leading dot with one or two digits. So "1234567.89", "5." and ".55"
   // pass, while "12345678", "1.234" and ".555" fail. Whitespace is stripped first, so "1 000" is
   // tested as "1000".
   return new StringBuffer()
     .append("function CPUTValidateRateJS(e)").append(EOL)
     .append("{").append(EOL)
     .append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');").append(EOL)
     .append("  if (value == \"\")").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.reqd)").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)").append(EOL)
     .append("      {").append("        e.label.className=\"labelerror\";").append(EOL)
     .append("      }").append(EOL)
     .append("      e.field.className=\"fielderror\";").append(EOL)
     .append("    }").append(EOL)
     .append("    else").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)").append(EOL)
     .append("      {").append(EOL).append("        e.label.className=\"label\";").append(EOL)
     .append("      }").append("      e.field.className=\"field\";").append(EOL)
     .append("    }").append(EOL)
     .append("    return;").append(EOL)
     .append("  }").append(EOL)
     .append("  var re = /(^\\d\\d{0,6}\\.\\d{0,2}$)|(^\\d\\d{0,6}$)|(^\\.\\d\\d{0,1}$)/;").append(EOL)
     .append("  if (re.test(value))").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.reqd)").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null) e.label.className=\"labelreqd\";").append(EOL)
     .append("      e.field.className=\"fieldreqd\";").append(EOL)
     .append("    }").append(EOL)
     .append("    else").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null) e.label.className=\"label\";").append(EOL)
     .append("      e.field.className=\"field\";").append(EOL)
     .append("    }").append(EOL)
     .append("  }").append(EOL)
     .append("  else").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.label != null) e.label.className=\"labelerror\";").append(EOL)
     .append("    e.field.className=\"fielderror\";").append(EOL)
     .append("  }").append(EOL)
     .append("}").append(EOL)
     .toString();
  }
}
