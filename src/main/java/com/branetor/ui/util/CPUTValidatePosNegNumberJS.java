/*
 * Generates JavaScript that checks whether a field holds a decimal number, optionally negative,
 * and sets CSS class names on the field and its optional label to show required, plain or error
 * state. Whitespace is removed before testing, and an empty value is judged only by the e.reqd
 * flag.
 */
package com.branetor.ui.util;

public class CPUTValidatePosNegNumberJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms jsp)
  {
   // The six alternatives cover digits with a trailing dot and optional fraction, plain digits,
   // and a leading dot followed by digits, each also with a leading minus. So "12", "12.", ".5",
   // "-3.25" and "-.5" pass, while "+5", "1e3", "-", "." and "1,000" fail and get the error
   // classes. Whitespace stripping means "- 4" is tested as "-4".
   return new StringBuffer()
     .append("function CPUTValidatePosNegNumberJS(e)").append(EOL)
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
     .append("  var re = /(^\\d\\d*\\.\\d*$)|(^\\d\\d*$)|(^\\.\\d\\d*$)|(^-\\d\\d*\\.\\d*$)|(^-\\d\\d*$)|(^-\\.\\d\\d*$)/;").append(EOL)
     .append("  if (re.test(value))").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.reqd)").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)").append(EOL)
     .append("      {").append("        e.label.className=\"labelreqd\";").append(EOL)
     .append("      }").append("      e.field.className=\"fieldreqd\";").append(EOL)
     .append("    }").append(EOL)
     .append("    else").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)").append(EOL)
     .append("      {").append("        e.label.className=\"label\";").append(EOL)
     .append("      }").append("      e.field.className=\"field\";").append(EOL)
     .append("    }").append(EOL)
     .append("  }").append(EOL)
     .append("  else").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.label != null)").append(EOL)
     .append("    {").append("      e.label.className=\"labelerror\";").append(EOL)
     .append("    }").append("    e.field.className=\"fielderror\";").append(EOL)
     .append("  }").append(EOL)
     .append("}").append(EOL)
     .toString();
  }
}
