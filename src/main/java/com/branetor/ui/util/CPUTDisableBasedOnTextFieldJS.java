/*
 * Produces a JavaScript function, CPUTDisableBasedOnTextFieldJS(target, txtField, id), that
 * disables target.all(id) while txtField's value is null or empty and enables it otherwise; for
 * example, typing "a" enables the item and clearing the field disables it.
 */
package com.branetor.ui.util;

public class  CPUTDisableBasedOnTextFieldJS extends CPUTBaseJS
{
  public static String toString( CPUTJSParms oJSParms )
  {
    StringBuffer     oSBuff = new StringBuffer();

    oSBuff.append("function CPUTDisableBasedOnTextFieldJS(target, txtField, id)" + EOL );
    oSBuff.append("{" + EOL );
    oSBuff.append("  var item = target.all(id);" + EOL );
    oSBuff.append("if ( ( null == txtField.value ) || ( ( null != txtField.value ) && ( 0 == txtField.value.length ) ) )" + EOL );
    oSBuff.append("{" + EOL );
    oSBuff.append("    item.disabled = true;" + EOL );
    oSBuff.append("}    // end if" + EOL );
    oSBuff.append("  else" + EOL );
    oSBuff.append("  {" + EOL );
    oSBuff.append("    item.disabled = false;" + EOL );
    oSBuff.append("  }" + EOL );
    oSBuff.append("}" + EOL );

    return oSBuff.toString();
  }
}
