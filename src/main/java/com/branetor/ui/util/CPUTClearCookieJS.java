package com.branetor.ui.util;

/**
* Crude utiility function, is used for clearing cookie information.
* Prompts for a cookie name and removes the matching cookie
* (loc, master, contract or reservation) held by the nav frame.
*/
public class CPUTClearCookieJS extends CPUTBaseJS
{
    /**
     * Returns the JavaScript source as text; parms is not read.
     */
    public static String toString(CPUTJSParms parms)
    {
        StringBuffer sb = new StringBuffer();

        sb.append("function CPUTClearCookieJS()" + EOL);
        sb.append("{" + EOL);
        sb.append("  var strCook = window.prompt(\"Cookie name\", \"\");" + EOL);
        // Cancelling the prompt returns null and does nothing. Names are matched exactly, so any
        // other name is ignored.
        sb.append("  if (strCook != null)" + EOL);
        sb.append("  {" + EOL);
        sb.append("    if (strCook == \"loc\")" + EOL);
        sb.append("    {" + EOL);
        sb.append("      top.nav.loc.remove();" + EOL);
        sb.append("    }" + EOL);
        sb.append("    else if (strCook == \"master\")" + EOL);
        sb.append("    {" + EOL);
        sb.append("      top.nav.master.remove();" + EOL);
        sb.append("    }" + EOL);
        sb.append("    else if (strCook == \"contract\")" + EOL);
        sb.append("    {" + EOL);
        sb.append("      top.nav.contract.remove();" + EOL);
        sb.append("    }" + EOL);
        sb.append("    else if (strCook == \"reservation\")" + EOL);
        sb.append("    {" + EOL);
        sb.append("      top.nav.reservation.remove();" + EOL);
        sb.append("    }" + EOL);
        sb.append("  }" + EOL);
        sb.append("}" + EOL);

        return sb.toString();
    }
}
