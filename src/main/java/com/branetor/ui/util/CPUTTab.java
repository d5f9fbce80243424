/*
 * Builds the tab bar of a navigation screen as a DIV of anchors, one for each tab node under the
 * app node's navigation element that the user's privileges allow. Each anchor gets the id TAB<n>,
 * CSS classes for its normal and selected states, and an onClick that calls the tab's handler
 * script. The call passes the panel id T<n>, the tab id, both classes and the target frame. The
 * handler script is registered with the screen through addJS so that its source is emitted with
 * the page.
 */
package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;

import java.util.HashSet;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class CPUTTab extends CPUTNavigationUIComponent
{
  public CPUTTab()
  { ; } // CPUTTab

  public static CPUTElement[] getElement(CPUTUIParms pParms)
  {
    Node node = pParms.getElementNode();
    CPUTScreen scrn = pParms.getScreen();
    Node appNode = pParms.getAppNode();
    pParms.getLocale();
    HashSet privHash = pParms.getPrivileges();

    CPUTElement[] rc = new CPUTElement[1];
    CPUTElement obj = new CPUTElement("DIV");
    rc[0] = obj;
    obj.setID(CPTXMLUtils.extractAttribute(node, "name"));
    try
    {
      // CSS classes from the parameters take priority over the config; index 0 is the bar, 1 a tab
      // and 2 the selected tab. A SAX error here leaves the DIV without a class.
      String tmpClass = pParms.getCSSClass(0);
      if (tmpClass == null)
      {
        tmpClass = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(CPTXMLUtils.getNodeFromParent(node, "config"), "class"));
      }
      obj.setClass(tmpClass);
    }
    catch (SAXException sax) {}

    try
    {
      appNode = CPTXMLUtils.getNodeFromParent(appNode, "navigation");
      Node tNode = CPTXMLUtils.getNodeFromParent(appNode, "tab");
      // idx counts only the tabs that are emitted, so the ids stay gapless even when tabs are
      // filtered out; the show-tree script stops at the first missing index.
      int idx = 0;
      CPUTElement elem;
      while (tNode != null)
      {
        Node priv = null;
        // A missing privilege element leaves privStr null, and that null is handed to isAllowed.
        try { priv = CPTXMLUtils.getNodeFromParent(tNode, "privilege"); } catch (SAXException noPrivilege) {}
        String privStr = null;
        if (priv != null)
        {
          privStr = CPTXMLUtils.extractValue(priv);
        }

        if (isAllowed(privStr, privHash, pParms.getUserLoc(), pParms.getElemLoc()) == false)
        {
          tNode = tNode.getNextSibling();
          continue;
        }

        String txt = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(tNode, "text"));
        elem = new CPUTElement("A");
        try
        {
          // Without a url the anchor links to javascript:;, so a click only runs onClick.
          priv = CPTXMLUtils.getNodeFromParent(tNode, "url");
          if (priv != null)
          {
            elem.addAttribute("href", CPTXMLUtils.extractValue(priv));
            elem.addAttribute("target", CPTXMLUtils.extractAttribute(priv,
                    "target"));
          }
          else
          {
            elem.addAttribute("href", "javascript:;");
          }
        }
        catch (SAXException sax)
        {
          elem.addAttribute("href", "javascript:;");
        }
        elem.addElement(txt);
        String def = CPTXMLUtils.extractAttribute(tNode, "show");
        String className = pParms.getCSSClass(1);
        if (className == null)
        {
          className = CPTXMLUtils.extractAttribute(tNode, "class");
        }
        String selClass = pParms.getCSSClass(2);
        if (selClass == null)
        {
          selClass = CPTXMLUtils.extractAttribute(tNode, "selected-class");
        }
        // "N/A" means the tab has no separate selected look and reuses its normal class.
        if (selClass.equals("N/A"))
        {
          selClass = className;
        }
        // show="Y" marks the tab that starts out selected.
        if (def.equals("Y"))
        {
          elem.setClass(selClass);
        }
        else
        {
          elem.setClass(className);
        }
        elem.setID("TAB" + idx);

        priv = CPTXMLUtils.getNodeFromParent(tNode, "handler");
        String func = CPTXMLUtils.extractAttribute(priv, "script");
        String targ = CPTXMLUtils.extractAttribute(priv, "target");
        // With frames the script is bound to the named frame under top; for example, target main
        // gives top.main.
        scrn.addJS(new CPUTJSParms(
          func, 
          null, 
          scrn.usesFrames() == true ? "top." + targ : "top"));

        // Only the part after the last dot is called; for example, a script pkg.CPUTShowTreeJS
        // yields CPUTShowTreeJS(...).
        int dotIdx = func.lastIndexOf(".");
        if (dotIdx != -1)
        {
          func = func.substring(dotIdx + 1, func.length());
        }
        elem.addAttribute("onClick", 
                          func + "('T" + idx + "','TAB" + idx + "','" + className + "','" + selClass + "',"
                          + (scrn.usesFrames() == true ? "top." + targ : "top") + ")");
        elem.addAttribute("onMouseOver",
                          "status='" + txt + "'; return true;");
        obj.addElement(elem);
        idx++;
        tNode = tNode.getNextSibling();
      }
    }
    catch (SAXException sax)
    {
      // Any SAX error ends the loop, and the tabs built before it stay in the returned DIV.
      CPUTScreen.debug("CPUTTab: SAX Error: " + sax);
    }
    return rc;
  } // getElement
}
