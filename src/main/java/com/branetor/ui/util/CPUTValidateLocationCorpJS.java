package com.branetor.ui.util;

/**
 * Emits a client-side validator for a value of up to four characters. The value may use uppercase
 * letters, digits and hyphens.
 */
public class CPUTValidateLocationCorpJS extends CPUTBaseJS
{
  /**
   * Returns JavaScript source for a function named after this class. Empty or whitespace-only
   * input returns early and is an error only when e.reqd is set. Every branch skips e.label when it
   * is null.
   */
  public static String toString(CPUTJSParms parms)
  {
    // Matching is case-sensitive and works on the copy with spaces removed. "A1-B" passes, but
    // "a1" fails unless the field is styled uppercase, and "ABCDE" with five characters fails.
    return new StringBuffer("function ").append("CPUTValidateLocationCorpJS").append("(e)").append(EOL)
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
      .append("  var re = /^([A-Z0-9\\-]{0,4})$/;").append(EOL)
      .append("  if (re.test(e.field != null && e.field.style.textTransform == 'uppercase' ? value.toUpperCase() : value))").append(EOL)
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
