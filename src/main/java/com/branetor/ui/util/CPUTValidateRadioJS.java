/*
 * Emits a JavaScript function named CPUTValidateRadioJS whose body is empty, so calling it changes
 * nothing.
 */
package com.branetor.ui.util;

public class CPUTValidateRadioJS extends CPUTBaseJS
{
  public static String toString(CPUTJSParms jsp)
  {
   return new StringBuffer()
     .append("function CPUTValidateRadioJS(e)").append(EOL)
     .append("{").append(EOL)
     .append("}").append(EOL)
     .toString();
  }
}
