/*
 * Produces the JavaScript text of a client-side check for a location code entered in a form
 * element. The generated function strips whitespace from e.value, then accepts either six letters
 * or digits, or four of them, a hyphen and two more. A pass sets the reqd or plain CSS classes on
 * e.label and e.field depending on e.reqd. It also upper-cases e.value when the field's style is
 * uppercase. A failure sets the error classes on both.
 */
package com.branetor.ui.util;

public class CPUTValidateLocationCodeJS extends CPUTBaseJS
{
  /**
   * Returns JavaScript source for a function named after this class. Empty or whitespace-only
   * input returns early and is marked as an error only when e.reqd is set. Every branch skips e.label
   * when it is null.
   */
  public static String toString(CPUTJSParms parms)
  {
    // Both patterns accept lowercase letters, so no upper-casing is needed before the test. For
    // example, "ab12cd" and "AB12-CD" pass, while "AB1-2CD" and the seven-character "ABC1234"
    // fail. Upper-casing is applied to e.value itself, not to the stripped copy that was tested,
    // so "ab 12cd" passes but keeps its space.
    return new StringBuffer("function ").append("CPUTValidateLocationCodeJS").append("(e)").append(EOL)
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
      .append("  var re = /^([A-Za-z0-9]{6})$/;").append(EOL)
      .append("  var re1= /^([A-Za-z0-9]{4}-[A-Za-z0-9]{2})$/;").append(EOL)
      .append("  if (re.test(value) || re1.test(value))").append(EOL)
      .append("  {").append(EOL)
      .append("      if (e.field != null && e.field.style.textTransform == 'uppercase')").append(EOL)
      .append("      {").append(EOL)
      .append("        ").append("e.value = e.value.toUpperCase();").append(EOL)
      .append("      }").append(EOL)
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
