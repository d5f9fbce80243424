/*
 * Generates the source of a browser script function that shows or hides page elements according to
 * the value chosen in a select box. Each map row pairs a bar-separated list of values with a
 * target name. Each found target is displayed as a block when the chosen value is in its list, and
 * hidden otherwise.
 */
package com.branetor.ui.util;

public class CPUTOptionMaskJS extends CPUTBaseJS
{
    public static String toString(CPUTJSParms p)
    {
        StringBuffer str = new StringBuffer();

        str.append("function CPUTOptionMaskJS(e, map)").append(EOL);
        str.append("{").append(EOL);
        // With nothing selected or no map, every target is left as it is.
        str.append("  if (e.selectedIndex != -1 && map)").append(EOL);
        str.append("  {").append(EOL);
        str.append("    var oVal = e.options[e.selectedIndex].value;").append(EOL);
        str.append("    for (var i = 0; i < map.length; i++)").append(EOL);
        str.append("    {").append(EOL);
        str.append("      var bFound = false;").append(EOL);
        str.append("      var oTgt = document.all(map[i][1]);").append(EOL);
        str.append("      if (oTgt == null)").append(EOL);
        str.append("      {").append(EOL);
        // Names with no matching element are skipped, so the style access below never meets null.
        str.append("        continue;").append(EOL);
        str.append("      }").append(EOL);
        str.append("      var strProps = map[i][0].split(\"|\");").append(EOL);
        str.append("      for (var j = 0; j < strProps.length; j++) ").append(EOL);
        str.append("      {").append(EOL);
        // Values match whole entries only: with "A|BC", a chosen "B" finds nothing and the target
        // is hidden.
        str.append("        if (strProps[j] == oVal)").append(EOL);
        str.append("        {").append(EOL);
        str.append("          bFound = true;").append(EOL);
        str.append("          break;").append(EOL);
        str.append("        }").append(EOL);
        str.append("      }").append(EOL);
        str.append("      if (bFound == true)").append(EOL);
        str.append("      {").append(EOL);
        str.append("        oTgt.style.display = \"block\";").append(EOL);
        str.append("      }").append(EOL);
        str.append("      else").append(EOL);
        str.append("      {").append(EOL);
        str.append("        oTgt.style.display = \"none\";").append(EOL);
        str.append("      }").append(EOL);
        str.append("    }").append(EOL);
        str.append("  }").append(EOL);
        str.append("}").append(EOL);

        return str.toString();
    }
}
