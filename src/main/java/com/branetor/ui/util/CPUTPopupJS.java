/*
 * Generates the source of a browser script function that opens a URL either in a new named window
 * or in a modal dialog.
 */
package com.branetor.ui.util;

public class CPUTPopupJS extends CPUTBaseJS
{
	public static String toString(CPUTJSParms p)
    {
        StringBuffer str = new StringBuffer();

        str.append("function CPUTPopupJS(url, name, features)").append(EOL);
        str.append("{").append(EOL);
        str.append("  var str = new String(features);").append(EOL);
        // A features string containing a semicolon, the separator used by showModalDialog
        // features, selects the modal dialog. Otherwise window.open is used and the new window
        // gets focus.
        str.append("  if (str.indexOf(';') == -1)").append(EOL);
        str.append("  {").append(EOL);
        str.append("    oPop = window.open(url, name, features);").append(EOL);
        str.append("    oPop.focus();").append(EOL);
        str.append("  }").append(EOL);
        str.append("  else").append(EOL);
        str.append("  {").append(EOL);
        str.append("    window.showModalDialog(url, name, features);").append(EOL);
        str.append("  }").append(EOL);
        str.append("}").append(EOL);

        return str.toString();
    }

}
