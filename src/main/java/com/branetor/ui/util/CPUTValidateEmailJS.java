/*
 * Generates, as a Java string, the source of a browser function that checks an e-mail address
 * field and restyles it. The emitted function removes whitespace from a copy of the value and lets
 * an empty copy pass unless the field is required. It tests other values against a
 * case-insensitive address pattern. It then sets the field's CSS class, and the label's class when
 * a label exists, to required, plain or error styling.
 */
package com.branetor.ui.util;

public class CPUTValidateEmailJS extends CPUTBaseJS
{

  public static String toString(CPUTJSParms fd)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("function CPUTValidateEmailJS(e)");
    sb.append(EOL);

    sb.append("{");
    sb.append(EOL);

    sb.append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');");
    sb.append(EOL);

    // A blank value is not tested at all; it gets error classes only when reqd is true.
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
    sb.append("        e.label.className=\"labelerror\";");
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

    sb.append("        e.label.className=\"label\";");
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

    sb.append("  var re = /");
    sb.append("^[a-z0-9]([a-z0-9_\\-\\.\\%]*)@([a-z0-9_\\-\\.]*)(\\.[a-z]{2,}(\\.[a-z]{2}){0,2})$/i;");
    sb.append(EOL);

    // On a match the required flag chooses between required and plain styling.
    sb.append("  if (re.test(value))");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    sb.append("    if (e.reqd)");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null)\n");
    sb.append("      {\n");
    sb.append("        e.label.className=\"labelreqd\";");
    sb.append(EOL);

    sb.append("      }\n");
    sb.append("      e.field.className=\"fieldreqd\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("    else");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null)\n");
    sb.append("      {\n");
    sb.append("        e.label.className=\"label\";");
    sb.append(EOL);

    sb.append("      }\n");
    sb.append("      e.field.className=\"field\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("  }");
    sb.append(EOL);

    sb.append("  else");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    // A failing address always receives the error classes.
    sb.append("    if (e.label != null)\n");
    sb.append("    {\n");
    sb.append("      e.label.className=\"labelerror\";");
    sb.append(EOL);

    sb.append("    }\n");
    sb.append("    e.field.className=\"fielderror\";");
    sb.append(EOL);

    sb.append("  }");
    sb.append(EOL);

    sb.append("}");
    sb.append(EOL);

    return sb.toString();
  }
}
