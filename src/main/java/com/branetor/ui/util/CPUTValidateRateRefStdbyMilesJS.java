/*
 * Emits JavaScript that accepts a decimal with up to seven whole digits and at most four decimals,
 * and sets label and field CSS classes to required, plain or error state. Whitespace is stripped
 * before the test, and an empty value is judged only by e.reqd.
 */
package com.branetor.ui.util;

public class CPUTValidateRateRefStdbyMilesJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms jsp)
  {
   // The forms are one to seven digits plus a dot and zero to four decimals, digits alone, or a
   // leading dot with one to four digits. For example, "12.3456", "7." and ".1234" pass, while
   // "1.23456", ".12345" and "12345678" fail and set the error classes.
   return new StringBuffer()
     .append("function CPUTValidateRateRefStdbyMilesJS(e)").append(EOL)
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
     .append("  var re = /(^\\d\\d{0,6}\\.\\d{0,4}$)|(^\\d\\d{0,6}$)|(^\\.\\d\\d{0,3}$)/;").append(EOL)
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
