package com.branetor.ui.util;

/**
 * CPUTSetInvisibleJS returns Javascript for setting tag invisible
 *
 */
public class CPUTSetInvisibleJS extends CPUTBaseJS
{
  /**
   * Constructor
   */
  public CPUTSetInvisibleJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for Set Invisible Function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static String toString(CPUTJSParms parms)
  {
    StringBuffer script = new StringBuffer();

    script.append("function CPUTSetInvisibleJS(target, id)").append(EOL);
    script.append("{").append(EOL);
    // target is a window or frame. A missing window or document returns silently.
    script.append("  if (!target) return;").append(EOL);
    script.append("  if (!target.document) return;").append(EOL);
    script.append("  var item = target.document.all(id);").append(EOL);
    // Display is written only when the element is not already hidden.
    script.append("  if (item && item.style.display != \"none\")").append(EOL);
    script.append("  {").append(EOL);
    script.append("    item.style.display = \"none\";").append(EOL);
    script.append("  }").append(EOL);
    script.append("}").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTSetInvisibleJS
