/*
 * Generates the source of a browser script function that refills a dependent select box from the
 * choices made in a source box. Each map row holds a source value, an option value and an option
 * text. Every row whose first column equals a selected source value becomes an option of tgt.
 */
package com.branetor.ui.util;

public class CPUTOptionTriggerJS extends CPUTBaseJS
{
    public static String toString(CPUTJSParms p)
    {
        StringBuffer str = new StringBuffer();

        str.append("function CPUTOptionTriggerJS(e, tgt, map)").append(EOL);
        str.append("{").append(EOL);
        str.append("  if (e.selectedIndex != -1 && map)").append(EOL);
        str.append("  {").append(EOL);
        // tgt is emptied first, so it holds only rows for the current selection. Several selected
        // values add their rows in the source box's order.
        str.append("    tgt.options.length = 0;").append(EOL);
        str.append("    for (var i = 0; i < e.options.length; i++)").append(EOL);
        str.append("    {").append(EOL);
        str.append("      if (e.options[i].selected == true)").append(EOL);
        str.append("      {").append(EOL);
        str.append("        var oVal = e.options[i].value;").append(EOL);
        str.append("        for (var j = 0; j < map.length; j++)").append(EOL);
        str.append("        {").append(EOL);
        str.append("          if (map[j][0] == oVal)").append(EOL);
        str.append("          {").append(EOL);
        str.append("            tgt.options[tgt.options.length] =").append(EOL);
        // Option takes text before value, so column 2 is shown and column 1 is submitted.
        str.append("            new Option(map[j][2], map[j][1], false, false);").append(EOL);
        str.append("          }").append(EOL);
        str.append("        }").append(EOL);
        str.append("      }").append(EOL);
        str.append("    }").append(EOL);
        str.append("    if (tgt.options.length > 0)").append(EOL);
        str.append("    {").append(EOL);
        // When rows were added, the first is selected and tgt.onchange is called directly, so a
        // box fed by tgt refreshes too. tgt needs an onchange handler, or this call throws.
        str.append("      tgt.options[0].selected = true;").append(EOL);
        str.append("      tgt.onchange();").append(EOL);
        str.append("    }").append(EOL);
        str.append("  }").append(EOL);
        str.append("}").append(EOL);

        return str.toString();
    }
}
