/*
 * Generates the source of a JavaScript function, CPUTValidateNumericJS(e), that checks whether a
 * field holds an unsigned decimal number and marks the field and its optional label with CSS
 * classes. The static toString assembles it as one StringBuffer chain using the inherited EOL
 * separator, and it does not read parms. It follows the same empty, valid and invalid branches as
 * the name validator, but without the uppercase step.
 */
package com.branetor.ui.util;

public class CPUTValidateNumericJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms parms)
  {
    // Whitespace is stripped from a copy before testing, so ' 12 ' passes, and so does '1 2',
    // which is tested as '12'. The pattern accepts digits with an optional point and fraction, or
    // a point followed by digits. So '12', '12.', '12.5' and '.5' match, while '-3', '1e5',
    // '1,000' and a lone '.' fail and get labelerror/fielderror. For empty input, e.reqd chooses
    // between the error and plain classes and the function returns. Valid input gets
    // labelreqd/fieldreqd when required, otherwise label/field.
    return (new StringBuffer("function CPUTValidateNumericJS(e)").append(EOL)
                            .append("{").append(EOL)

      // type validation
                            .append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');").append(EOL)
                            .append("  if (value == \"\")").append(EOL)
                            .append("  {").append(EOL)
                            .append("    if (e.reqd)").append(EOL)
                            .append("    {").append(EOL)
                            .append("      if (e.label != null)").append(EOL)
                            .append("      {").append("        e.label.className=\"labelerror\";").append(EOL).append("      }").append(EOL)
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
                            .append("  var re = /(^\\d\\d*\\.\\d*$)|(^\\d\\d*$)|(^\\.\\d\\d*$)/;").append(EOL)
                            .append("  if (re.test(value))").append(EOL)
                            .append("  {").append(EOL)
                            .append("    if (e.reqd)").append(EOL)
                            .append("    {").append(EOL)
                            .append("      if (e.label != null)").append(EOL)
                            .append("      {").append("        e.label.className=\"labelreqd\";").append(EOL).append("      }").append("      e.field.className=\"fieldreqd\";").append(EOL)
                            .append("    }").append(EOL)
                            .append("    else").append(EOL)
                            .append("    {").append(EOL)
                            .append("      if (e.label != null)").append(EOL)
                            .append("      {").append("        e.label.className=\"label\";").append(EOL).append("      }").append("      e.field.className=\"field\";").append(EOL)
                            .append("    }").append(EOL)
                            .append("  }").append(EOL)
                            .append("  else").append(EOL)
                            .append("  {").append(EOL)
                            .append("    if (e.label != null)").append(EOL)
                            .append("    {").append("      e.label.className=\"labelerror\";").append(EOL).append("    }").append("    e.field.className=\"fielderror\";").append(EOL)
                            .append("  }").append(EOL)
                            .append("}").append(EOL).toString());
  }
}
