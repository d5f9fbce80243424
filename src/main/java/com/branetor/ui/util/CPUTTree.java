/*
 * Turns the navigation XML into nested DIV and anchor elements for a page. getElement reads shared
 * settings from the application's navigation node, walks its tabs filtered by locale and
 * privilege, renders the first matching tree of each tab into its own DIV, and passes each folder
 * or item child to addFolder or addItem. addFolder recurses, emitting a header DIV plus a sibling
 * children DIV, while addItem emits one linked entry. IDs are built by appending to the parent's
 * ID, which lets the client script pair a clicked folder with its toggle link ("I" suffix) and its
 * children container ("C" suffix).
 */
package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;

import java.util.HashSet;
import java.util.Locale;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * The tree navigation component directly generates the UI and all the
 * trees as Anchor links.
 */
public class CPUTTree extends CPUTNavigationUIComponent
{
  /**
   * Folder-level open-icon and close-icon settings replace the inherited ones and are passed down
   * to every nested folder, so an override applies to the whole subtree below it. iIndent is the
   * offset handed to nested folders and iPos is the offset applied to this folder's own children
   * container.
   */
  static public void addFolder(String sTree,
                               Node oNode,
                               CPUTElement oParent,
                               Locale oUserLoc,
                               int iIndent,
                               int iPos,
                               String sDynamic,
                               String sInitialTree,
                               String sOpenIcon,
                               String sOpenClass,
                               String sOpenChar,
                               String sCloseIcon,
                               String sCloseClass,
                               String sCloseChar,
                               CPUTScreen oScreen,
                               HashSet sUserPrv,
                               CPUTUIParms oParms)
  {
    // Check to see if we are allowed to display this folder
    try
    {
      // If this lookup throws, the catch below skips the privilege test, so the folder is
      // rendered.
      Node oPrvNode = CPTXMLUtils.getNodeFromParent(oNode, "privilege");

      String sPrivilege = null;
      if (oPrvNode != null)
        sPrivilege = CPTXMLUtils.extractValue(oPrvNode);

      // A folder that fails the check returns before anything is added to oParent, so none of its
      // descendants are rendered either.
      if (!CPUTUIComponent.isAllowed(
        sPrivilege,
        sUserPrv,
        oParms.getUserLoc(),
        oParms.getElemLoc()))
      {
        return;
      }
    }
    catch (SAXException oSaxEx)
    {
      // If no privilege is found don't do anything
    }

    CPUTElement oDivElem = new CPUTElement("DIV");

    oDivElem.setID(sTree);

    // A CSS class supplied through the parameters takes precedence over the folder's own class
    // attribute. Index 2 is the slot read for folders; index 3 is read for items, 0 for the base
    // and 1 for trees.
    String sFolderCSS = oParms.getCSSClass(2);
    if (sFolderCSS == null)
      sFolderCSS = CPTXMLUtils.extractAttribute(oNode, "class");

    oDivElem.setClass(sFolderCSS);

    String sCurOpenImage = sOpenIcon;
    String sCurOpenClass = sOpenClass;
    String sCurOpenChar = sOpenChar;

    try
    {
      Node oLinkNode = CPTXMLUtils.getNodeFromParent(oNode, "open-icon");
      if (oLinkNode != null)
      {
        sCurOpenImage = CPTXMLUtils.extractValue(oLinkNode);
        sCurOpenClass = CPTXMLUtils.extractAttribute(oLinkNode, "class");
        sCurOpenChar = CPTXMLUtils.extractAttribute(oLinkNode, "char");
      }
    }
    catch (SAXException oSaxEx)
    {
      // Do nothing
    }

    try
    {
      Node oHandlNode = CPTXMLUtils.getNodeFromParent(oNode, "handler");
      if (oHandlNode != null)
      {
        String sScriptSrc = CPTXMLUtils.extractAttribute(oHandlNode, "script");
        // The handler's script is registered with the screen so that its code gets emitted, unless
        // the script attribute is "N/A".
        if (!sScriptSrc.equals("N/A"))
          oScreen.addJS(new CPUTJSParms(sScriptSrc, null, null));
      }
    }
    catch (SAXException oSaxEx)
    {
      // If no handler is found don't do anything
    }

    String sCurCloseImage = sCloseIcon;
    String sCurCloseClass = sCloseClass;
    String sCurCloseChar = sCloseChar;

    try
    {
      Node oIconNode = CPTXMLUtils.getNodeFromParent(oNode, "close-icon");
      if (oIconNode != null)
      {
        sCurCloseImage = CPTXMLUtils.extractValue(oIconNode);
        sCurCloseClass = CPTXMLUtils.extractAttribute(oIconNode, "class");
        sCurCloseChar = CPTXMLUtils.extractAttribute(oIconNode, "char");
      }
    }
    catch (SAXException oSaxEx)
    {
      // Do nothing
    }

    // The two image values act only as an on/off switch here and are passed down unchanged. The
    // link itself renders the char values, and it is created only when both the open and the close
    // settings are present.
    if ((sCurCloseImage != null) && (sCurOpenImage != null))
    {
      // This link is built but never attached to the folder
      CPUTElement oDiv = new CPUTElement("A");
      oDiv.addElement(sCurCloseChar);

      CPUTElement oLink;

      // A collapsed tree shows the open char, an expanded one the close char
      if (sInitialTree.startsWith("C"))
      {
        oLink = new CPUTElement("A");
        try
        {
          Node oLinkNode = CPTXMLUtils.getNodeFromParent(oNode, "url");
          if (oLinkNode != null)
          {
            oLink.addAttribute("href", CPTXMLUtils.extractValue(oLinkNode));
            oLink.addAttribute("target", CPTXMLUtils.extractAttribute(oLinkNode, "target"));
          }
          else
          {
            oLink.addAttribute("href", "javascript:;");
          }
        }
        catch (SAXException oSaxEx)
        {
          oLink.addAttribute("href", "javascript:;");
        }

        oLink.addElement(sCurOpenChar);
      }
      else
      {
        oLink = new CPUTElement("A");
        try
        {
          Node oLinkNode = CPTXMLUtils.getNodeFromParent(oNode, "url");
          if (oLinkNode != null)
          {
            oLink.addAttribute("href", CPTXMLUtils.extractValue(oLinkNode));
            oLink.addAttribute("target", CPTXMLUtils.extractAttribute(oLinkNode, "target"));
          }
          else
          {
            oLink.addAttribute("href", "javascript:;");
          }
        }
        catch (SAXException oSaxEx)
        {
          oLink.addAttribute("href", "javascript:;");
        }

        oLink.addElement(sCurCloseChar);
      }

      // The "I" suffix is the ID the toggle script builds from the folder DIV's ID to find this
      // link and swap its class and text.
      oLink.setID(sTree + "I");

      if ((sDynamic != null) && (sDynamic.startsWith("Y")))
        oLink.setClass(sCurCloseClass);

      oDivElem.addElement(oLink);
    }

    // Check to see if we should add the event handler
    if ((sDynamic != null) && (sDynamic.startsWith("Y")))
    {
      // The arguments reach the script parameters (f, oi, oc, ci, cc) in this order. On expand it
      // sets class sCurOpenClass and shows sCurCloseChar; on collapse it sets class sCurCloseClass
      // and shows sCurOpenChar.
      oDivElem.addAttribute("onClick",
                            "CPUTTreeFolderJS(this,'" + sCurCloseChar + "', '" + sCurOpenClass + "', '" +
                            sCurOpenChar + "', '" + sCurCloseClass + "')");
    }

    // Get the Text
    try
    {
      Node oTxtNode = CPTXMLUtils.getNodeFromParent(oNode, "text");

      // If the folder has no text node, the catch below only logs it. The folder DIV is still
      // attached without a label, and its children are still processed.
      String sItemText = CPTXMLUtils.extractValue(oTxtNode);

      CPUTElement oText = new CPUTElement("A");
      try
      {
        Node oLinkNode = CPTXMLUtils.getNodeFromParent(oNode, "url");
        if (oLinkNode != null)
        {
          oText.addAttribute("href", CPTXMLUtils.extractValue(oLinkNode));
          oText.addAttribute("target", CPTXMLUtils.extractAttribute(oLinkNode, "target"));
        }
        else
        {
          oText.addAttribute("href", "javascript:;");
        }
      }
      catch (SAXException oSaxEx)
      {
        oText.addAttribute("href", "javascript:;");
      }

      oText.addElement(sItemText);

      oText.addAttribute("onMouseOver", "status='" + sItemText + "'; return true;");

      oText.setClass(sFolderCSS);

      oDivElem.addElement(oText);
    }
    catch (SAXException oSaxEx)
    {
      com.branetor.ui.util.CPUTScreen.debug("CPUTTree: addItem: no text tag: " + CPTXMLUtils.extractAttribute(oNode, "name") + " : " + oSaxEx);
    }

    // The header DIV and the children DIV become siblings in oParent with IDs sTree and sTree +
    // "C". The toggle script finds the container by that suffix, not by nesting.
    oParent.addElement(oDivElem);

//------------------------
// Now add children
//------------------------

    // Skip the leading child nodes
    Node oChildNode = oNode.getFirstChild().getNextSibling().getNextSibling();

    // The counter advances for each folder and each item, but not for children skipped by locale
    // or unknown node names. For example, children folder, item, folder under "T01" get IDs
    // "T01C0", "T01C1" and "T01C2". An item later hidden by its privilege still uses up a number.
    int iFolderIndex = 0;

    CPUTElement oDiv = new CPUTElement("DIV");

    oDiv.setID(sTree + "C");

    StringBuffer sStyle = new StringBuffer();
    // With position: relative the offset is measured from the enclosing DIV. Nested folders
    // receive iIndent again, so each nesting level shifts its children by another iIndent.
    if (iPos > 0)
      sStyle.append("position: relative; left: " + iPos + "; ");

    if (sInitialTree.startsWith("C"))
      sStyle.append("display: none");
    else
      sStyle.append("display: block");

    oDiv.addAttribute("style", sStyle.toString());

    while (oChildNode != null)
    {
      // Children that isLocale rejects for the user's locale are passed over without rendering or
      // counting.
      if (!CPUTFormHelper.isLocale(oChildNode, oUserLoc))
      {
        oChildNode = oChildNode.getNextSibling();
        continue;
      }

      if (oChildNode.getNodeName().equals("folder"))
      {
        // The current (possibly overridden) icon, class and char values are handed down, so nested
        // folders inherit this folder's overrides.
        addFolder(sTree + "C" + iFolderIndex, oChildNode, oDiv,
                  oUserLoc, iIndent, iIndent, sDynamic, sInitialTree,
                  sCurOpenImage, sCurOpenClass, sCurOpenChar,
                  sCurCloseImage, sCurCloseClass, sCurCloseChar, oScreen,
                  sUserPrv, oParms);
        iFolderIndex++;
      }
      else if (oChildNode.getNodeName().equals("item"))
      {
        addItem(sTree + "C" + iFolderIndex, oChildNode, oDiv, oUserLoc, oScreen, sUserPrv, oParms);
        iFolderIndex++;
      }
      else
      {
        // Nodes other than folder or item are logged and skipped.
        com.branetor.ui.util.CPUTScreen.debug("CPUTTree: Invalid item in tree: " + CPTXMLUtils.extractAttribute(oChildNode, "name"));
      }
      oChildNode = oChildNode.getNextSibling();
    }

    oParent.addElement(oDiv);
  }

  /**
   * Every XML lookup that throws inside the outer try ends at the final catch, which logs the
   * error. Because the DIV is appended to oParent only as the last step, a failed item adds
   * nothing.
   */
  static public void addItem(String sItem,
                             Node oNode,
                             CPUTElement oParent,
                             Locale oUserLoc,
                             CPUTScreen oScreen,
                             HashSet sUserPrv,
                             CPUTUIParms oParms)
  {
    try
    {
      // Check to see if we are allowed to display this item
      Node oPrvNode = null;
      // Unlike in addFolder, a failed privilege lookup leaves sPrivilege null and the isAllowed
      // check still runs.
      try { oPrvNode = CPTXMLUtils.getNodeFromParent(oNode, "privilege"); } catch (SAXException noPrivilege) {}

      String sPrivilege = null;
      if (oPrvNode != null)
        sPrivilege = CPTXMLUtils.extractValue(oPrvNode);

      if (!CPUTUIComponent.isAllowed(
        sPrivilege,
        sUserPrv,
        oParms.getUserLoc(),
        oParms.getElemLoc()))
      {
        return;
      }

      // Get the description for the link
      Node oTxtNode = CPTXMLUtils.getNodeFromParent(oNode, "text");

      CPUTElement oDivElem = new CPUTElement("DIV");

      oDivElem.setID(sItem);

      String sItemCSS = oParms.getCSSClass(3);
      if (sItemCSS == null)
        sItemCSS = CPTXMLUtils.extractAttribute(oNode, "class");

      oDivElem.setClass(sItemCSS);

      // Get the link
      Node oHandlNode = null;

      try
      {
        oHandlNode = CPTXMLUtils.getNodeFromParent(oNode, "handler");
      }
      catch (SAXException oSaxEx)
      {
        // Not all items have a handler
        oHandlNode = null;
      }

      String sLink = "javascript:;";

      if (oHandlNode != null)
      {
        // If we have a handler hack javascript in
        // Need form name
        String sFormName = CPTXMLUtils.extractAttribute(oHandlNode, "target");

        String sFin = null;

        // The target becomes the first argument of the script call. A name starting with "_" is
        // passed as a quoted string ("_blank" gives "'_blank'"), "N/A" gives "window", and any
        // other name is read from the top frame ("main" gives "top.main").
        if (!sFormName.startsWith("_"))
          if (!sFormName.equals("N/A"))
            sFin = "top." + sFormName;
          else
            sFin = "window";
        else
          sFin = "'" + sFormName + "'";

        // Need script name
        String sScript = CPTXMLUtils.extractAttribute(oHandlNode, "script");

        // Check to see if this is external
        String sExternal = CPTXMLUtils.extractAttribute(oHandlNode, "external");
        boolean bExternal = sExternal.equals("Y");

        // Currently, all of these are external
        if (sScript.startsWith("com.branetor.ui.util.CPUTFormSubmitJS") ||
            sScript.startsWith("com.branetor.ui.util.CPUTMultiFormSubmitJS") ||
            sScript.startsWith("com.branetor.ui.util.CPUTRunSubmitJS") ||
            sScript.startsWith("com.branetor.ui.util.CPUTRunServletJS"))
        {
          // These four scripts take the external call form whatever the external attribute says.
          bExternal = true;
        }

        // The full class name is registered here; the generated call uses only the simple name.
        // For example, "com.branetor.ui.util.CPUTRunSubmitJS" becomes "CPUTRunSubmitJS".
        oScreen.addJS(new CPUTJSParms(sScript, null, null));

        // Get just the name without any package info
        int iTemp = sScript.lastIndexOf(".");

        // A script name with no dot is used as it is.
        if (iTemp != -1)
          sScript = sScript.substring(iTemp + 1, sScript.length());

        // Check to see if we use the cache or not.  If not, a random number
        // is added to the call so the browser doesn't reuse a cached page.
        String sCache = CPTXMLUtils.extractAttribute(oHandlNode, "cache");
        boolean bCache = sCache.equals("Y");

        String sURL = CPTXMLUtils.extractAttribute(oHandlNode, "url");
        // Unless caching is allowed, a number from the screen is appended as parameter xx. For
        // example, "run.jsp" becomes "run.jsp?xx=7" and "run.jsp?a=1" becomes "run.jsp?a=1&xx=7".
        if (!bCache)
        {
          if (sURL.indexOf("?") == -1)
            sURL += "?xx=" + oScreen.getRN();
          else
            sURL += "&xx=" + oScreen.getRN();
        }

        if (bExternal)
        {
          boolean bConfirm = CPTXMLUtils.extractAttribute(oHandlNode, "confirm").equals("Y");
          boolean bIFrame = CPTXMLUtils.extractAttribute(oHandlNode, "single").equals("Y");

          // Booleans print as true/false. For example:
          // javascript:CPUTRunServletJS(true,false,top.main,'run.jsp?xx=7');
          sLink = "javascript:" + CPUTAtomicUIComponent.getExternalCall(sScript, bConfirm, bIFrame, sFin, "'" + sURL + "'",
              "document." + oScreen.getName()) + ";";
        }
        else
        {
          // Non-external scripts get a direct call, for example "javascript:MyJS(top.main,
          // 'page.jsp?xx=7');".
          sLink = "javascript:" + sScript + "(" + sFin + ", '" + sURL + "');";
        }
      }
      else
      {
        // If we don't have a handler do this
        Node oLinkNode = CPTXMLUtils.getNodeFromParent(oNode, "url");
        String sCache = CPTXMLUtils.extractAttribute(oLinkNode, "cache");
        boolean bCache = sCache.equals("Y");

        sLink = CPTXMLUtils.extractValue(oLinkNode);
        if (!bCache)
        {
          if (sLink.indexOf("?") == -1)
            sLink += "?xx=" + oScreen.getRN();
          else
            sLink += "&xx=" + oScreen.getRN();
        }
      }

      // Get the Text
      String sItemText = CPTXMLUtils.extractValue(oTxtNode);

      CPUTElement oLink = new CPUTElement("A");

      oLink.addAttribute("href", sLink);

      oLink.addElement(sItemText);

      oLink.addAttribute("onMouseOver", "status='" + sItemText + "'; return true;");

      oLink.setClass(sItemCSS);

      oDivElem.addElement(oLink);

      oParent.addElement(oDivElem);
    }
    catch (SAXException oSaxEx)
    {
      com.branetor.ui.util.CPUTScreen.debug("CPUTTree: addItem: no text tag: " + CPTXMLUtils.extractAttribute(oNode, "name") + " : " + oSaxEx);
    }
  }

  /**
   * Always returns a one-element array. The base DIV is included even when reading the navigation
   * settings fails; in that case it holds only the trees finished before the error.
   */
  static public CPUTElement[] getElement(CPUTUIParms oParms)
  {
    Node oNavNode = oParms.getElementNode();
    CPUTScreen oScreen = oParms.getScreen();
    Node oAppNode = oParms.getAppNode();
    HashSet sUserPrv = oParms.getPrivileges();
    Locale oUserLoc = oParms.getLocale();

    CPUTElement[] oElements = new CPUTElement[1];
    CPUTElement oBaseElement = new CPUTElement("DIV");

    // The base DIV takes its ID from the element node's name attribute.
    oBaseElement.setID(CPTXMLUtils.extractAttribute(oNavNode, "name"));

    try
    {
      String sBaseCSS = oParms.getCSSClass(0);
      if (sBaseCSS == null)
      {
        Node oCfgNode = CPTXMLUtils.getNodeFromParent(oNavNode, "config");
        Node oClassNode = CPTXMLUtils.getNodeFromParent(oCfgNode, "class");
        sBaseCSS = CPTXMLUtils.extractValue(oClassNode);
      }
      // If the config or class lookup throws, the base DIV is left without a class and rendering
      // continues.
      oBaseElement.setClass(sBaseCSS);
    }
    catch (SAXException oSaxEx)
    {
      /* Do nothing */
    }
    oElements[0] = oBaseElement;

    try
    {
      // Get the navigation node from the application node
      Node oCodeNode = CPTXMLUtils.getNodeFromParent(oAppNode, "navigation");
      // Get offset for folders
      int iOffset = CPTXMLUtils.extractIntAttribute(oCodeNode, "offset");
      // Get attributes
      String sDynamic = CPTXMLUtils.extractAttribute(oCodeNode, "dynamic");
      // Both sDynamic and sInitialTree are later tested with startsWith, so the navigation node
      // must supply dynamic and initial-tree attributes.
      String sInitialTree = CPTXMLUtils.extractAttribute(oCodeNode, "initial-tree");

      // Get the open icon image
      Node oLinkNode = CPTXMLUtils.getNodeFromParent(oCodeNode, "open-icon");
      // When an icon node is absent its values stay null. Folders then show no toggle link unless
      // they supply both icon settings themselves.
      String sOpenIcon = null;
      String sOpenClass = null;
      String sOpenChar = null;
      if (oLinkNode != null)
      {
        sOpenIcon = CPTXMLUtils.extractValue(oLinkNode);
        sOpenClass = CPTXMLUtils.extractAttribute(oLinkNode, "class");
        sOpenChar = CPTXMLUtils.extractAttribute(oLinkNode, "char");
      }

      // Get the close icon image
      Node oIconNode = CPTXMLUtils.getNodeFromParent(oCodeNode, "close-icon");
      String sCloseIcon = null;
      String sCloseClass = null;
      String sCloseChar = null;
      if (oIconNode != null)
      {
        sCloseIcon = CPTXMLUtils.extractValue(oIconNode);
        sCloseClass = CPTXMLUtils.extractAttribute(oIconNode, "class");
        sCloseChar = CPTXMLUtils.extractAttribute(oIconNode, "char");
      }

      // Now loop over each of the tabs and pull out the trees in the
      //  current locale
      Node      oTabNode = CPTXMLUtils.getNodeFromParent(oCodeNode, "tab");
      Node      oTreeNode = null;
      int i = 0;
      // After the first tab, every following sibling is processed the same way, filtered only by
      // locale and privilege.
      while (oTabNode != null)
      {
        if (!CPUTFormHelper.isLocale(oTabNode, oUserLoc))
        {
          oTabNode = oTabNode.getNextSibling();
          continue;
        }

        // Check to see if we are allowed to display this tab
        Node oPrvNode = null;
        try { oPrvNode = CPTXMLUtils.getNodeFromParent(oTabNode, "privilege"); } catch (SAXException noPrivilege) {}

        String sPrivilege = null;
        if (oPrvNode != null)
          sPrivilege = CPTXMLUtils.extractValue(oPrvNode);

        if (!CPUTUIComponent.isAllowed(
          sPrivilege,
          sUserPrv,
          oParms.getUserLoc(),
          oParms.getElemLoc()))
        {
          oTabNode = oTabNode.getNextSibling();
          continue;
        }

        // Now loop over just the trees in the locale
        oTreeNode = null;
        try
        {
          oTreeNode = CPTXMLUtils.getNodeFromParent(oTabNode, "tree");
        }
        catch (SAXException oSaxEx)
        {
          // Do nothing
        }

        // Only the first tree that matches the locale is rendered for each tab. Any later trees in
        // the same tab are ignored.
        while ((oTreeNode != null) && (!CPUTFormHelper.isLocale(oTreeNode, oUserLoc)))
        {
          oTreeNode = oTreeNode.getNextSibling();
          continue;
        }

        if (oTreeNode == null)
        {
          com.branetor.ui.util.CPUTScreen.debug("CPUTTree: Missing Tree in Tab: " + CPTXMLUtils.extractAttribute(oTabNode, "name"));
          oTabNode = oTabNode.getNextSibling();
          // The tab index still advances for a tab without a tree, so later tabs keep their
          // positions. For example, tab A with no tree followed by tab B gives B the ID "T1". Tabs
          // skipped for locale or privilege do not advance it.
          i++;
          continue;
        }

        // Create a DIV for each tree
        CPUTElement oTableElem = new CPUTElement("DIV");

        String sTableCSS = oParms.getCSSClass(1);
        if (sTableCSS == null)
          sTableCSS = CPTXMLUtils.extractAttribute(oTreeNode, "class");

        oTableElem.setClass(sTableCSS);

        // In dynamic mode each tree starts hidden unless its show attribute is "Y". Otherwise
        // every tree is visible.
        if (sDynamic.startsWith("Y"))
        {
          String sTreeVis = CPTXMLUtils.extractAttribute(oTreeNode, "show");
          if (sTreeVis.equals("Y"))
            oTableElem.addAttribute("style", "display:block");
          else
            oTableElem.addAttribute("style", "display:none");
        }
        else
          oTableElem.addAttribute("style", "display:block");

        // Add an id to display it
        oTableElem.setID("T" + i);

        // Get the first level of tree
        Node oItemNode = oTreeNode.getFirstChild();
        int iTree = 0;
        while (oItemNode != null)
        {
          if (!CPUTFormHelper.isLocale(oItemNode, oUserLoc))
          {
            oItemNode = oItemNode.getNextSibling();
            continue;
          }

          if (oItemNode.getNodeName().equals("folder"))
          {
            // The navigation offset is passed as both indent and position, so top-level folders
            // shift their children by iOffset just as nested folders do. For example, tab 0's
            // second entry gets ID "T01".
            addFolder("T" + i + iTree, oItemNode, oTableElem, oUserLoc,
                      iOffset, iOffset, sDynamic, sInitialTree,
                      sOpenIcon, sOpenClass, sOpenChar,
                      sCloseIcon, sCloseClass, sCloseChar, oScreen,
                      sUserPrv, oParms);
            iTree++;
          }
          else if (oItemNode.getNodeName().equals("item"))
          {
            addItem("T"+i+iTree, oItemNode, oTableElem, oUserLoc, oScreen, sUserPrv, oParms);
            iTree++;
          }
          else
          {
            com.branetor.ui.util.CPUTScreen.debug("CPUTTree: Invalid item in tree: " + CPTXMLUtils.extractAttribute(oItemNode, "name"));
          }
          oItemNode = oItemNode.getNextSibling();
        }

        // Complete this tree
        oBaseElement.addElement(oTableElem);

        oTabNode = oTabNode.getNextSibling();
        i++;
      }
    }
    catch (SAXException oSaxEx)
    {
      com.branetor.ui.util.CPUTScreen.debug("CPUTTree: SAX Error: " + oSaxEx);
    }

    return (oElements);
  }

}
