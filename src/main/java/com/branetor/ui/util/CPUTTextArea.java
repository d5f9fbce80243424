/*
 * Renders a form text field described by an XML node as a pair of elements: a label and the field
 * itself. The field is a TEXTAREA when both the call parameters and the node allow editing, and
 * otherwise a DIV that shows the value as text. The label and the field share the required flag,
 * which comes from the node's required property unless the parameters override it. The editable
 * branch also registers validation script and load lines with the screen.
 */
package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

public class CPUTTextArea extends CPUTFormUIComponent
{

  public CPUTTextArea()
  { ; } // CPUTTextArea

  public static CPUTElement[] getElement(CPUTUIParms pParms)
  {
    Node node = pParms.getElementNode();
    CPUTScreen scrn = pParms.getScreen();
    String value = pParms.getValue(0);
    Locale loc = pParms.getLocale();
    boolean edit = pParms.isEditable();
    boolean marked = pParms.isMarked();

    String name = getProp(
      node, 
      "name", 
      true, 
      loc);
    // rc[0] is the label slot and rc[1] the field slot, and both are set on every path.
    CPUTElement[] rc = new CPUTElement[2];
    String label = getProp(
      node,
      "label", 
      true, 
      loc);
    boolean mand = getProp(
      node,
      "required", 
      true, 
      loc).charAt(0) == 'Y';
    // DONT_CARE keeps the node's own setting, TRUE forces required, anything else clears it
    if (pParms.getRequired() != CPUTUIParms.DONT_CARE)
    {
      if (pParms.getRequired() == CPUTUIParms.TRUE)
      {
        mand = true;
      }
      else
      {
        mand = false;
      }
    }
    String labelID = getProp(
      node, 
      "label-id", 
      false, 
      loc);
    CPUTElement elem;
    // Without a usable label, an empty DIV keeps the two-slot layout.
    if ((label == null) || (label.equals("none")) || (label.equals("null")) || 
        (label.equals("")))
    {
      elem = new CPUTElement("DIV");
      rc[0] = elem;
    }
    else
    {
      elem = new CPUTElement("A");
      elem.addAttribute("href", "javascript:;");
      rc[0] = elem;
      elem.addElement(label);

      String js = getProp(
        node, 
        "help", 
        false, 
        loc);
      if (!((js == null) || (js.equals("null"))))
      {
        elem.addAttribute(
          "onClick", "CPUTFormHelpJS('" + js + "')");
      }
      // tabindex -1 keeps keyboard tabbing on the field and off the label link.
      elem.addAttribute("tabindex", "-1");
      if (mand == true)
      {
        elem.setClass("labelreqd");
      }
      else
      {
        elem.setClass("label");
      }
      elem.setID(labelID);
      if (pParms.isDisplay() == false)
      {
        elem.addAttribute("style", "display: none");
      }
    }
    
    if (edit && getProp(node, "editable", true, loc).equals("Y"))
    {
      // The value comes from the parameters when it is non-empty; otherwise from default-value
      // unless that is "none" or "null"; otherwise it stays empty.
      String val = "";
      if ((value != null) && (value.length() > 0))
      {
        val = value;
      }
      else if (getProp(
                 node, 
                 "default-value", 
                 false,
                 loc) != null)
      {
        val = getProp(
          node, 
          "default-value", 
          false,
          loc);
        if (val.equals("none") || val.equals("null"))
        {
          val = "";
        }
      }
      
      String rows = getProp(
        node, 
        "rows", 
        false,
        loc);
      String cols = getProp(
        node, 
        "cols", 
        false,
        loc);
      String wrap = getProp(
        node, 
        "wrap", 
        false,
        loc);
      // Missing sizes fall back to one row of 20 columns with wrapping off.
      if (rows.equals("null"))
      {
        rows = "1";
      }
      if (cols.equals("null"))
      {
        cols = "20";
      }
      if (wrap.equals("null"))
      {
        wrap = "off";
      }
      elem = new CPUTElement("TEXTAREA");
      // An auto number other than -1 is appended to the name and id; for example, notes with 3
      // gives notes3, so repeated rows get distinct fields.
      elem.addAttribute("name", pParms.getAutoNumber() != -1 ? name + pParms.getAutoNumber() : name);
      elem.addAttribute("rows", rows);
      elem.addAttribute("cols", cols);
      elem.addAttribute("wrap", wrap);
      elem.addElement(val);
      // A marked field shows fielderror even when it is also required.
      if(marked)
      {
        elem.setClass("fielderror");
      }
      else if(mand)
      {
        elem.setClass("fieldreqd");
      }
      else
      {
        elem.setClass("field");
      }  
      
      elem.addAttribute("tabindex", getTabOrder(node, loc));
      elem.setID(pParms.getAutoNumber() != -1 ? name + pParms.getAutoNumber() : name);
      rc[1] = elem;
      String js = getProp(
        node, 
        "validate-js", 
        false,
        loc);
      if (!js.equals("null"))
      {
        pParms.getScreen().addJS(new CPUTJSParms(js, 
        pParms.getScreen().getFullCookieName(), pParms.getScreen().getFrame()));
        // The handler is called by its name after the last dot and is passed the textarea; for
        // example, checks.validateNotes becomes validateNotes(this).
        int i = js.lastIndexOf(".");
        String tmp = js;
        if (i != -1)
        {
          tmp = js.substring(i + 1, js.length());
        }
        elem.addAttribute("onChange", 
                          tmp + "(this)");
      }

      js = getEvents(
        "onFocus", 
        node, 
        "handler", 
        null, 
        loc, 
        scrn);
      if ((js != null) && (!js.equals("null")))
      {
        elem.addAttribute("onFocus", js);
      }

      if (pParms.isDisplay() == false)
      {
        elem.addAttribute("style", "display: none");
      }
      // Passes the same suffixed name as the textarea, so the load lines refer to the element just
      // built.
      addInputLoadLines(
          mand, 
          pParms.getAutoNumber() != -1 ? name + pParms.getAutoNumber() :  name, 
          labelID, 
          pParms.getScreen());
    }
    else
    {
      String val = "";
      if ((value != null) && (value.length() > 0))
      {
        val = value;
      }
      else
      {
        String tmp = getProp(
          node, 
          "default-value", 
          false,
          loc);
        if ((tmp != null) && (!tmp.equals("none")) && (!tmp.equals("null")))
        {
          val = tmp;
        }
      }
      // The read-only DIV uses the plain name as its id, without the auto-number suffix, and never
      // takes the fielderror class.
      elem = new CPUTElement("DIV");
      elem.addElement(val);
      if(mand)
      {
        elem.setClass("fieldreqd");
      }
      else 
      {
        elem.setClass("field");
      }
      elem.setID(name);
      if (pParms.isDisplay() == false)
      {
        elem.addAttribute("style", "display: none");
      }
      rc[1] = elem;      
    }
    return rc;
  } // getElement
}
