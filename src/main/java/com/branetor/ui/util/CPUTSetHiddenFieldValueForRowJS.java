package com.branetor.ui.util;

/**
 * CPUTSetHiddenFieldValueForRowJS sets a hidden value in a row of a listgrid.
 *
 */
public class CPUTSetHiddenFieldValueForRowJS extends CPUTBaseJS
{
  /**
   * Constructor
   */
  public CPUTSetHiddenFieldValueForRowJS()
  {

  } // end constructor

  /**
   * Returns Javascript statements for the set hidden field value function
   *
   * @return String containing Javascript statements that could be added
   * to the body of an HTML page
   */
  public static String toString(CPUTJSParms parms)
  {
    StringBuffer script = new StringBuffer();

    script.append("function CPUTSetHiddenFieldValueForRowJS( oSrcField, oField )").append(EOL);
    script.append("{").append(EOL);
    script.append("  if( oSrcField.value != null)").append(EOL);
    script.append("  {").append(EOL);
    // The row suffix is only the last character of the source field name. For example, source
    // "qty3" with oField "hid" writes into "hid3".
    script.append("     document.all( oField + oSrcField.name.charAt( oSrcField.name.length - 1 ) ).innerText = oSrcField.value;").append(EOL);
    script.append("  }").append(EOL);
    script.append("}").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTSetHiddenFieldValueForRowJS
