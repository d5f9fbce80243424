/*
 * Generates, as a Java string, the source of a browser function that checks a discount field and
 * restyles it. The emitted function strips whitespace from the field's value and handles an empty
 * value as a special case. Otherwise it tests the value against a pattern of at most two whole
 * digits and two decimals. It then sets the CSS classes of the field and of its optional label
 * from the match result and the reqd flag.
 */
package com.branetor.ui.util;

public class CPUTValidateDiscountJS extends CPUTBaseJS
{

  public static String toString(CPUTJSParms fd)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("function CPUTValidateDiscountJS(e)");
    sb.append(EOL);

    sb.append("{");
    sb.append(EOL);

    // The replace removes every run of whitespace and keeps dots, so "1 0" is tested as "10";
    // e.value itself is left unchanged.
    sb.append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');");
    sb.append(EOL);

    // An empty value is an error only when the field is required; otherwise the plain classes are
    // restored and the function returns before the pattern test.
    sb.append("  if (value == \"\")");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    sb.append("    if (e.reqd)");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null)");
    sb.append(EOL);

    sb.append("      {");
    sb.append("        if (e.label != null) e.label.className=\"labelerror\";");
    sb.append(EOL);

    sb.append("      }");
    sb.append(EOL);

    sb.append("      e.field.className=\"fielderror\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("    else");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null)");
    sb.append(EOL);

    sb.append("      {");
    sb.append(EOL);

    sb.append("        if (e.label != null) e.label.className=\"label\";");
    sb.append(EOL);

    sb.append("      }");
    sb.append("      e.field.className=\"field\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("    return;");
    sb.append(EOL);

    sb.append("  }");
    sb.append(EOL);

    // Three alternatives are accepted: up to two digits with a dot and up to two decimals, such as
    // "12.50" or "5.", up to two bare digits, such as "99", or a leading dot with up to two
    // digits, such as ".5"; "100" and "1.234" fail.
    sb.append("  var re = /(^\\d{0,1}\\d{0,1}\\.\\d{0,2}$)|(^\\d{0,1}\\d{0,1}$)|(^\\.\\d{0,1}\\d{0,1}$)/;");
    sb.append(EOL);

    sb.append("  if (re.test(value))");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    // A passing value keeps the required styling when reqd is set and gets the plain classes when
    // it is not.
    sb.append("    if (e.reqd)");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null) e.label.className=\"labelreqd\";");
    sb.append(EOL);

    sb.append("      e.field.className=\"fieldreqd\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("    else");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null) e.label.className=\"label\";");
    sb.append(EOL);

    sb.append("      e.field.className=\"field\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("  }");
    sb.append(EOL);

    // A failing value gets the error classes whether or not the field is required.
    sb.append("  else");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    sb.append("    if (e.label != null) e.label.className=\"labelerror\";");
    sb.append(EOL);

    sb.append("    e.field.className=\"fielderror\";");
    sb.append(EOL);

    sb.append("  }");
    sb.append(EOL);

    sb.append("}");
    sb.append(EOL);

    return sb.toString();
  }

}
