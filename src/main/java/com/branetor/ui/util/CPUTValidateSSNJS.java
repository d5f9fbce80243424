/*
 * Generates JavaScript that checks a field for digits in groups of three, two and four separated
 * by hyphens, and styles its label and field through CSS class names. A match gets required or
 * plain classes and a mismatch gets error classes; an empty value gets error classes only when
 * e.reqd is set.
 */
package com.branetor.ui.util;

public class CPUTValidateSSNJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms jsp)
  {
   // Whitespace is stripped before the test, so "123 - 45 - 6789" becomes "123-45-6789" and
   // passes, whereas "123456789" and "123-456-789" fail. The label is changed only when e.label is
   // not null, while e.field is restyled in every branch. Some fragments end in a literal newline
   // instead of EOL, and JavaScript reads both as line breaks.
   return new StringBuffer()
     .append("function CPUTValidateSSNJS(e)").append(EOL)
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
     .append("  var re = /^\\d{3}\\-\\d{2}\\-\\d{4}$/;").append(EOL)
     .append("  if (re.test(value))").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.reqd)").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)\n")
     .append("      {\n").append("        e.label.className=\"labelreqd\";").append(EOL)
     .append("      }\n").append("      e.field.className=\"fieldreqd\";").append(EOL)
     .append("    }").append(EOL)
     .append("    else").append(EOL)
     .append("    {").append(EOL)
     .append("      if (e.label != null)\n")
     .append("      {\n").append("        e.label.className=\"label\";").append(EOL)
     .append("      }\n").append("      e.field.className=\"field\";").append(EOL)
     .append("    }").append(EOL)
     .append("  }").append(EOL)
     .append("  else").append(EOL)
     .append("  {").append(EOL)
     .append("    if (e.label != null)\n")
     .append("    {\n").append("      e.label.className=\"labelerror\";").append(EOL)
     .append("    }\n").append("    e.field.className=\"fielderror\";").append(EOL)
     .append("  }").append(EOL)
     .append("}").append(EOL)
     .toString();
  }
}
