/*
 * Emits the source of a JavaScript validator for a 24-hour time typed into a form element. The
 * generated code removes whitespace from e.value and tests it against a single time pattern. It
 * then sets CSS classes on e.label and e.field: the error classes on a mismatch or on an empty
 * required field, the reqd classes on a valid required value, and the plain classes otherwise. The
 * generated function never rewrites e.value.
 */
package com.branetor.ui.util;

public class CPUTValidateMillitaryTimeJS extends CPUTBaseJS
{
  /**
   * Returns JavaScript source for a function named after this class. Empty or whitespace-only
   * input returns early and is an error only when e.reqd is set. There is no upper-casing step
   * here, and every branch skips e.label when it is null.
   */
  public static String toString(CPUTJSParms parms)
  {
    // The pattern needs a two-digit hour from 00 to 24 and two-digit minutes from 00 to 59, then
    // optional seconds with an optional fraction of one to three digits. So "09:05", "23:59:07"
    // and "23:59:07.125" pass, while "9:05", "12:60" and "12:30:05.1234" fail. "12 : 30" passes
    // because spaces are stripped before the test.
    return new StringBuffer("function ").append("CPUTValidateMillitaryTimeJS").append("(e)").append(EOL)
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
      .append("  var re = /^(0[0-9]|1[0-9]|2[0-4]):[0-5]\\d(:[0-5]\\d(\\.\\d{1,3})?)?$/;").append(EOL)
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
