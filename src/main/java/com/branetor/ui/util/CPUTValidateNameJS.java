/*
 * Generates the text of a browser-side JavaScript function, CPUTValidateNameJS(e), that checks a
 * name field and restyles it by swapping CSS class names. The static toString builds the whole
 * source in one StringBuffer chain, ending lines with EOL, which comes from CPUTBaseJS. The parms
 * argument has no effect on the output. The generated function reads e.value, e.reqd, e.label and
 * e.field, so the caller must attach those properties to the element it passes in.
 */
package com.branetor.ui.util;

public class CPUTValidateNameJS extends CPUTBaseJS
{
  /**
   * Returns identical source on every call, since nothing in the chain depends on input. Being
   * static and taking an argument, it does not override Object.toString.
   */
  public static String toString(CPUTJSParms parms)
  {
    // The generated code tests a copy of the value with all whitespace removed, so '  ' counts as
    // empty. For an empty value, a required field gets labelerror/fielderror and an optional one
    // is reset to label/field, and the function returns early. A non-empty value may hold only
    // letters, commas, periods and spaces, so 'Smith, J.' passes while 'Ann2' fails and gets the
    // error classes. On a match, an uppercase text-transform on e.field rewrites e.value in upper
    // case, and a required field then gets labelreqd/fieldreqd. e.label may be null and is then
    // skipped.
    return (new StringBuffer("function CPUTValidateNameJS(e)").append(EOL)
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
                            .append("  var re = /^[a-zA-Z\\,\\.\\ ]([a-zA-Z\\,\\.\\ ]*)$/;").append(EOL)
                            .append("  if (re.test(value))").append(EOL)
                            .append("  {").append(EOL)
                            .append("      if (e.field != null && e.field.style.textTransform == 'uppercase')").append(EOL)
                            .append("      {").append(EOL)
                            .append("        ").append("e.value = e.value.toUpperCase();").append(EOL)
                            .append("      }").append(EOL)
                            .append("    if (e.reqd)").append(EOL)
                            .append("    {").append(EOL)
                            .append("      if (e.label != null)").append(EOL)
                            .append("      {").append("        e.label.className=\"labelreqd\";").append(EOL).append("      }").append("      e.field.className=\"fieldreqd\";").append(EOL)
                            .append("    }").append(EOL)
                            .append("    else").append(EOL)
                            .append("    {").append(EOL)
                            .append("      if (e.label != null)").append(EOL)
                            .append("      {").append(EOL)
                            .append("        e.label.className=\"label\";").append(EOL)
                            .append("      }").append("      e.field.className=\"field\";").append(EOL)
                            .append("    }").append(EOL)
                            .append("  }").append(EOL)
                            .append("  else").append(EOL)
                            .append("  {").append(EOL)
                            .append("    if (e.label != null)").append(EOL)
                            .append("    {").append(EOL)
                            .append("      e.label.className=\"labelerror\";").append(EOL)
                            .append("    }").append(EOL)
                            .append("    e.field.className=\"fielderror\";").append(EOL)
                            .append("  }").append(EOL)
                            .append("}").append(EOL).toString());
  }
}
