/*
 * Builds the source of a browser script function, CPUTOptionDisabledJS, that enables or disables
 * page elements according to whether a select box is at one given position. toString returns the
 * whole function as one string, with EOL after each line.
 */
package com.branetor.ui.util;

public class CPUTOptionDisabledJS extends CPUTBaseJS
{
    public static String toString(CPUTJSParms p)
    {
        StringBuffer str = new StringBuffer();

        str.append("function CPUTOptionDisabledJS(e, map , index)").append(EOL);
        str.append("{").append(EOL);
        str.append("  if (e.selectedIndex != -1 && map)").append(EOL);
        str.append("  {").append(EOL);
        str.append("    var oVal = e.options[e.selectedIndex].value;").append(EOL);
        str.append("    for (var i = 0; i < map.length; i++)").append(EOL);
        str.append("    {").append(EOL);
        // Column 1 of each map row names a target. document.all is the Internet Explorer lookup by
        // name or id.
        str.append("      var oTgt = document.all(map[i][1]);").append(EOL);
        // Targets are enabled only when the selected position equals index, so with index 2 and
        // position 1 every found target is disabled. A target whose disabled property is null also
        // goes to the else branch.
        str.append("      if ( oTgt!= null && oTgt.disabled!=null && e.selectedIndex == index )").append(EOL);
        str.append("      {").append(EOL);
        str.append("        oTgt.disabled = false;").append(EOL);
        str.append("      }").append(EOL);
        str.append("      else if (oTgt != null)").append(EOL);
        str.append("      {").append(EOL);
        str.append("        oTgt.reqd = false;").append(EOL);
        str.append("        oTgt.disabled = true;").append(EOL);
        str.append("      }").append(EOL);
        str.append("    }").append(EOL);
        str.append("  }").append(EOL);
        str.append("}").append(EOL);

        return str.toString();
    }
}
