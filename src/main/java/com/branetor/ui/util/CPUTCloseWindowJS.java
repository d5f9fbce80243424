/*
 * Builds the text of a no-argument JavaScript function that closes the current browser window,
 * returned as a string for embedding in a page.
 */
package com.branetor.ui.util;

/**
* Simple javascript to close the active window.
*/
public class CPUTCloseWindowJS extends CPUTBaseJS
{
    public static String toString(CPUTJSParms parms)
    {
        StringBuffer sb = new StringBuffer();

        sb.append("function CPUTCloseWindowJS()" + EOL);
        sb.append("{" + EOL);
        sb.append("  window.close();" + EOL);
        sb.append("}" + EOL);

        return sb.toString();
    }
}
