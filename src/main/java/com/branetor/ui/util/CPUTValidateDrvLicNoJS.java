/*
 * Generates, as a Java string, the source of a browser function that checks a driver's licence
 * number field. The emitted function strips whitespace from a copy of the value, then treats an
 * empty copy as acceptable unless the field is required. Other values must consist only of
 * letters, digits and hyphens. A passing value may be uppercased in place, and the label and field
 * CSS classes are set to required, plain or error styling.
 */
package com.branetor.ui.util;

public class CPUTValidateDrvLicNoJS extends CPUTBaseJS
{

  public static String toString(CPUTJSParms fd)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("function CPUTValidateDrvLicNoJS(e)");
    sb.append(EOL);

    sb.append("{");
    sb.append(EOL);

    // Only the tested copy loses its whitespace, so a value with inner spaces such as "AB 12" is
    // checked as "AB12" while e.value keeps the spaces.
    sb.append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');");
    sb.append(EOL);

    // The empty case returns early, so neither the pattern nor the uppercasing below runs for a
    // blank field.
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

    // Accepts up to 22 letters, digits or hyphens; "D123-4567" passes, while "D123/4567" fails, as
    // does any value longer than 22 characters.
    sb.append("  var re = /^([A-Za-z0-9\\-]{0,22})$/;");
    sb.append(EOL);

    sb.append("  if (re.test(value))");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    // Uppercasing happens only after a successful match and only when the field's inline
    // text-transform is already uppercase, so the stored value matches what the user sees.
    sb.append("      if (e.field != null && e.field.style.textTransform == 'uppercase')");
    sb.append(EOL);

    sb.append("      {");
    sb.append(EOL);

    sb.append("        ");
    sb.append("e.value = e.value.toUpperCase();");
    sb.append(EOL);

    sb.append("      }");
    sb.append(EOL);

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

    // Any other character fails the match and sets the error classes, whatever the reqd flag is.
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
