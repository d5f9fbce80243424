package com.branetor.ui.util;

/**
 * CPUTSetVisibleJS returns Javascript for displaying a tag that is not visible
 *
 */
public class CPUTSetVisibleJS extends CPUTBaseJS
{
  /**
   * Constructor
   */
  public CPUTSetVisibleJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for Set Visible Function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static String toString(CPUTJSParms parms)
  {
    StringBuffer script = new StringBuffer();

    script.append("function CPUTSetVisibleJS(target, id)").append(EOL);
    script.append("{").append(EOL);
    // A missing window or document returns silently.
    script.append("  if (!target) {return;}").append(EOL);
    script.append("  if (!target.document) {return;}").append(EOL);
    script.append("  var item = target.document.all(id);").append(EOL);
    // The element is forced to "block" whatever its original display was, so inline elements come
    // back as block elements.
    script.append("  if (item && item.style.display != \"block\")").append(EOL);
    script.append("  {").append(EOL);
    script.append("    item.style.display = \"block\";").append(EOL);
    script.append("  }").append(EOL);
    script.append("}").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTSetVisibleJS
