/*
 * Produces JavaScript that strips whitespace from e.value and sets CSS classes on e.label, when
 * present, and on e.field. An empty value gets error classes if e.reqd is set and plain ones
 * otherwise. A non-empty value must be at most four digits.
 */
package com.branetor.ui.util;

public class CPUTValidatePhoneExtnJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms jsp)
  {
   // The pattern ^\d{0,4}$ accepts one to four digits here, since the empty case returns earlier:
   // "123" passes, while "12345" and "12a" fail. Because spaces are removed first, "1 23" is
   // tested as "123" and passes. A passing value gets the reqd classes when e.reqd is truthy and
   // the plain classes otherwise.
   return new StringBuffer()
     .append("function CPUTValidatePhoneExtnJS(e)").append(EOL)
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
     .append("      {").append(EOL)
     .append("        e.label.className=\"label\";").append(EOL)
     .append("      }").append("      e.field.className=\"field\";").append(EOL)
     .append("    }").append(EOL)
     .append("    return;").append(EOL)
     .append("  }").append(EOL)
     .append("  var re = /^\\d{0,4}$/;").append(EOL)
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
