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
    // The row suffix is the run of digits that ends the source field name. For example, source
    // "qty12" with oField "hid" writes into "hid12".
    script.append("     document.all( oField + oSrcField.name.match( /[0-9]*$/ )[0] ).innerText = oSrcField.value;").append(EOL);
    script.append("  }").append(EOL);
    script.append("}").append(EOL);

    return(script.toString());
  } // end toString()
} // end CPUTSetHiddenFieldValueForRowJS
