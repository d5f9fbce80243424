/*
 * Builds the source of a JavaScript function, CPUTFormValidateJS(f), that walks every element of
 * form f and re-runs validation on its text inputs. For each text input it first needs e.field,
 * which the load lines from addInputLoadLines set at page load; without it, or without a className
 * on it, an alert names the element and the loop moves on.
 */
package com.branetor.ui.util;

public class CPUTFormValidateJS extends CPUTBaseJS
{
    /**
     * The returned text is the same for any parms.
     */
    public static String toString(CPUTJSParms parms)
    {
	// Only elements whose type is "text" are checked, so selects and other inputs pass untouched.
	// An input whose field already has the class "fielderror" is skipped; every other text input
	// has its onchange handler called, which re-runs whatever check that handler performs.
	return
                new StringBuffer("function CPUTFormValidateJS(f)")
                    .append(EOL)
                    .append("{")
                    .append(EOL)
                    .append("  for (var i = 0; i < f.length; i++)")
                    .append(EOL)
                    .append("  {")
                    .append(EOL)
                    .append("    var e = f.elements[i];")
                    .append(EOL)
                    .append("    if (e.type == \"text\")")
                    .append(EOL)
                    .append("    {")
                    .append(EOL)
                    .append("      if (e.field == null || e.field.className == null)")
                    .append(EOL)
                    .append("      {")
                    .append(EOL)
                    .append("        alert(\"CPUTFormSubmitJS: \" + e.name + \" is not defined properly.\");")
                    .append(EOL)
                    .append("        continue;")
                    .append(EOL)
                    .append("      }")
                    .append(EOL)
                    .append("      if (e.field.className == \"fielderror\")")
                    .append(EOL)
                    .append("      {")
                    .append(EOL)
                    .append("        continue;")
                    .append(EOL)
                    .append("      }")
                    .append(EOL)
                    .append("      e.onchange();")
                    .append(EOL)
                    .append("    }")
                    .append(EOL)
                    .append("  }")
                    .append(EOL)
                    .append("}")
                    .append(EOL)
                    .toString();
    }
}
