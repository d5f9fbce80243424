package com.branetor.ui.util;

/**
 * CPUTSetFocusJS returns Javascript for setting input focus.
 *
 */
public class CPUTSetFocusJS extends CPUTBaseJS
{
  /**
   * Constructor
   */
  public CPUTSetFocusJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for Set Focus Function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static String toString(CPUTJSParms parms)
  {
    StringBuffer script = new StringBuffer();

    script.append("function CPUTSetFocusJS(id)").append(EOL);
    script.append("{").append(EOL);
    // document.all looks the element up by id or name. When nothing matches, the call does nothing
    // instead of raising a script error.
    script.append("  var item = document.all(id);").append(EOL);
    script.append("  if (item != null)").append(EOL);
    script.append("  {").append(EOL);
    script.append("    item.focus();").append(EOL);
    script.append("  }").append(EOL);
    script.append("}").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTSetFocusJS
