/*
 * Generates the source of a JavaScript function, CPUTValidateOptionJS(e), for a select element. It
 * looks at the chosen option's value and sets CSS classes on e.field and, when present, on
 * e.label. The static toString builds the text in one StringBuffer chain, and some lines end with
 * a newline character instead of EOL, which changes only the line breaks in the output.
 */
package com.branetor.ui.util;

public class CPUTValidateOptionJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms parms)
  {
    // A selectedIndex of -1 means no option is chosen. A required field then gets
    // labelerror/fielderror, while an optional one keeps whatever classes it already had, since
    // that branch has no else. With a selection, an empty option value counts as missing, so a
    // required field left on a blank placeholder option shows the error classes. Any other choice
    // gives labelreqd/fieldreqd when the field is required, or label/field otherwise.
    return (new StringBuffer("function CPUTValidateOptionJS(e)").append(EOL)
                            .append("{").append(EOL)
                            .append("  if (e.selectedIndex != -1)").append(EOL)
                            .append("  {").append(EOL)
                            .append("    var val = e.options[e.selectedIndex].value;").append(EOL)
                            .append("    if (val == \"\" && e.reqd)").append(EOL)
                            .append("    {").append(EOL)
        			.append("    if (e.label != null)\n")
                  	.append("    {\n")
                  	.append("      e.label.className=\"labelerror\";").append(EOL)
                  	.append("    }\n")
                            .append("      e.field.className=\"fielderror\";").append(EOL)
                            .append("    }").append(EOL)
                            .append("    else").append(EOL)
                            .append("    {").append(EOL)
                            .append("      if (e.reqd)").append(EOL)
                            .append("      {").append(EOL)
                            
        			.append("      if (e.label != null)\n")
                  	.append("      {\n")                            
                            .append("        e.label.className=\"labelreqd\";").append(EOL)
                            .append("      }\n")
                            .append("        e.field.className=\"fieldreqd\";").append(EOL)
                            .append("      }").append(EOL)
                            .append("      else").append(EOL)
                            .append("      {").append(EOL)

        			.append("      if (e.label != null)\n")
                  	.append("      {\n")                            
                            .append("        e.label.className=\"label\";").append(EOL)
                            .append("      }\n")
                            .append("        e.field.className=\"field\";").append(EOL)
                            .append("      }").append(EOL)
                            .append("    }").append(EOL)
                            .append("  }").append(EOL)
                            .append("  else").append(EOL)
                            .append("  {").append(EOL)
                            .append("    if (e.reqd)").append(EOL)
			    .append("    {").append(EOL)
        		    .append("    if (e.label != null)\n")
		            .append("    {\n")
		            .append("      e.label.className=\"labelerror\";").append(EOL)
                            .append("    }\n")
		            .append("      e.field.className=\"fielderror\";").append(EOL)
			    .append("    }").append(EOL)
			    .append("  }").append(EOL)
			    .append("}").append(EOL)
                            .toString());
  }
}
