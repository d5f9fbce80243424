package com.branetor.ui.util;

/**
 * Emits a client-side validator for a code of at most two characters. The code may use uppercase
 * letters, digits and hyphens.
 */
public class CPUTValidateLangcurrencycodeJS extends CPUTBaseJS
{
  /**
   * Returns JavaScript source for a function named after this class. Empty or whitespace-only
   * input returns early: it is an error when e.reqd is set and neutral otherwise. Every branch skips
   * e.label when it is null.
   */
  public static String toString(CPUTJSParms parms)
  {
    // The test is case-sensitive. "EN" and "1-" pass, but "en" and "ABC" fail; on a field
    // styled uppercase "en" is tested as "EN". A length of zero
    // cannot reach the regex because empty input has already returned.
    return new StringBuffer("function ").append("CPUTValidateLangcurrencycodeJS").append("(e)").append(EOL)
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
      .append("  var re = /^([A-Z0-9\\-]{0,2})$/;").append(EOL)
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
