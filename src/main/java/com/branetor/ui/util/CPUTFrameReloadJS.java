/*
 * Returns the source of a JavaScript function, CPUTFrameReloadJS(url), that assigns url to
 * top.frames.location.href, which sends the top-level browser window to that address.
 */
package com.branetor.ui.util;

public class CPUTFrameReloadJS extends CPUTBaseJS
{
    /**
     * The returned text is the same for any parms.
     */
    public static String toString(CPUTJSParms parms)
    {
        return 
                new StringBuffer("function CPUTFrameReloadJS(url)")
                    .append(EOL)
                    .append("{")
                    .append(EOL)
                    .append("  top.frames.location.href = url;")
                    .append(EOL)
                    .append("}")
                    .append(EOL)
                    .toString();
    }
}
