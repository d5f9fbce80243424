package com.branetor.ui.util;

/**
 * CPUTSetSelectedInListJS selects every option of a list.
 *
 */
public class CPUTSetSelectedInListJS extends CPUTBaseJS
{
  /**
   * Constructor
   */
  public CPUTSetSelectedInListJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for the Set Selected In List function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static String toString(CPUTJSParms parms)
  {
    StringBuffer script = new StringBuffer();

    script.append("function CPUTSetSelectedInListJS(lst)").append(EOL);
    script.append("{").append(EOL);
    script.append("var i;").append(EOL);
    // Every option is marked selected so a multi-select list submits all its entries, not just the
    // ones the user picked.
    script.append("for (i=0; i < lst.options.length; i++ ) {").append(EOL);
    script.append("lst.options[i].selected = true;").append(EOL);
    script.append("}").append(EOL);
    script.append("}").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTSetSelectedInListJS
