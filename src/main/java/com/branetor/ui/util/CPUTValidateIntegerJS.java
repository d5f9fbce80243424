/*
 * Builds, as a Java string, the source of a browser-side JavaScript function that checks a form
 * element's text as an unsigned integer and restyles it. The generated function reads e.value,
 * e.reqd, e.label and e.field and removes all whitespace from the value. It then sets CSS class
 * names on the label and field: the error classes for bad input or for a required field left
 * empty, the reqd classes for valid required input, and the plain classes otherwise. Lines are
 * joined with the inherited EOL.
 */
package com.branetor.ui.util;

public class CPUTValidateIntegerJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms parms)
  {
    // The digit test needs at least one digit and nothing else. After whitespace removal "1 2"
    // becomes "12" and passes, and "007" passes, while "-5" and "1.5" fail and get the error
    // classes.
    return new StringBuffer("function ").append("CPUTValidateIntegerJS").append("(e)").append(EOL)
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
      .append("  var re = /(^\\d\\d*$)/;").append(EOL)
      .append("  if (re.test(value))").append(EOL)
      .append("  {").append(EOL)
      .append("    if (e.reqd)").append(EOL)
      .append("    {").append(EOL)
      .append("      if (e.label != null)").append(EOL)
      .append("      {").append("          e.label.className=\"labelreqd\";").append(EOL)
      .append("      }").append("      e.field.className=\"fieldreqd\";").append(EOL)
      .append("    }").append(EOL)
      .append("    else").append(EOL)
      .append("    {").append(EOL)
      .append("      if (e.label != null)").append(EOL)
      .append("      {").append("          e.label.className=\"label\";").append(EOL)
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
