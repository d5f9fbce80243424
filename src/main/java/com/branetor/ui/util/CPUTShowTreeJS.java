/*
 * Emits the source of a browser JavaScript function, CPUTShowTreeJS(tree, tab, tclass, selclass,
 * f), that switches between tab panels. The function walks the elements with ids T0, T1, ... and
 * shows only the one that is the element named by tree, hiding the others. It then walks TAB0,
 * TAB1, ..., giving the tab named by tab the class selclass and every other tab tclass. CPUTTab
 * writes onClick handlers that pass their arguments in this order.
 */
package com.branetor.ui.util;

public class CPUTShowTreeJS extends CPUTBaseJS
{

  /**
   * The parameter is not read, so the text is the same on every call. Each generated loop stops at
   * the first missing index, so ids must run from 0 without gaps: with T0, T1 and T3 present, T3
   * is never touched. When f is given, panels are looked up in f's document, but tabs are always
   * looked up in the current document.
   */
  public static String toString(CPUTJSParms pParm)
  {
    return (new StringBuffer("function CPUTShowTreeJS(tree, tab, tclass, selclass, f)")).append(EOL).append("{").append(EOL).append(
            "  var tIdx = 0;").append(EOL).append("  var tCheck;").append(EOL).
            append("  var tSel;").append(
            EOL).append("  if (f != null)").append(EOL).append("  {").append(EOL).
            append("    tCheck = f.document.all('T' + tIdx);").append(EOL).append(
            "    tSel = f.document.all(tree);").append(EOL).append("  }").append(EOL).
            append("  else").append(
            EOL).append("  {").append(EOL).append("    tCheck = document.all('T' + tIdx);").append(
            EOL).append("    tSel = document.all(tree);").append(EOL).append("  }").append(
            EOL).append("  while (tCheck != null)").append(
            EOL).append("  {").append(EOL).append("    if (tSel == tCheck)").append(EOL).
            append("    {").append(EOL).append("      tCheck.style.display = 'block';").append(
            EOL).append("    }").append(EOL).append("    else").append(
            EOL).append("    {").append(EOL).append("      tCheck.style.display = 'none';").append(
            EOL).append("    }").append(EOL).append("    tIdx++;").append(
            EOL).append("    if (f != null)").append(
            EOL).append("    {").append(EOL).append("      tCheck = f.document.all('T' + tIdx);").append(
            EOL).append("    }").append(EOL).append("    else").append(
            EOL).append("    {").append(EOL).append("      tCheck = document.all('T' + tIdx);").append(
            EOL).append("    }").append(EOL).append("  }").append(EOL).append(
                    "  var tabIdx = 0;").append(EOL).
            append("  tabCheck = document.all('TAB' + tabIdx);").append(EOL).
            append("  var tabSel = document.all(tab);").append(EOL).append(
                    "  while (tabCheck != null)").append(EOL).append("  {").append(EOL).
            append("    if (tabSel == tabCheck)").append(
            EOL).append("    {").append(EOL).append("      tabCheck.className = selclass;").append(
            EOL).append("    }").append(EOL).append("    else").append(
            EOL).append("    {").append(EOL).append("      tabCheck.className = tclass;").append(
            EOL).append("    }").append(EOL).append("    tabIdx++;").append(
            EOL).append("    tabCheck = document.all('TAB' + tabIdx);").append(EOL).append(
                    "  }").append(EOL).append("}").append(
            EOL).toString();
  } // toString

} // CPUTShowTreeJS
