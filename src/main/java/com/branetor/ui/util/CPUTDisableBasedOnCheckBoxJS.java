/*
 * Produces a JavaScript function, CPUTDisableBasedOnCheckBoxJS(target, checkbox, id), that finds
 * id in target.all, disables that element, and enables it again only while checkbox is checked.
 */
package com.branetor.ui.util;

public class  CPUTDisableBasedOnCheckBoxJS extends CPUTBaseJS
{
  public static String toString( CPUTJSParms oJSParms )
  {
    StringBuffer     oSBuff = new StringBuffer();

    oSBuff.append("function CPUTDisableBasedOnCheckBoxJS(target, checkbox, id)" + EOL );
    oSBuff.append("{" + EOL );
    oSBuff.append("	var item = target.all(id);" + EOL );
    oSBuff.append("	item.disabled = true;" + EOL );
    oSBuff.append("	if (  checkbox.checked )" + EOL );
    oSBuff.append("	{" + EOL );
    oSBuff.append("		item.disabled = false;" + EOL );
    oSBuff.append("	}" + EOL );
    oSBuff.append("}" + EOL );

    return oSBuff.toString();
  }
}
