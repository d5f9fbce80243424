package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
 * CPUTRadioButton controls a radio menu.
 *
 */
public class CPUTRadioButton extends CPUTFormUIComponent
{
  /**
   * Constructor
   */
  public CPUTRadioButton()
  {

  } // end constructor

  /**
   * Returns the elements used to display the radio button.
   *
   * @param uiParms the parameters used to generate the radio button
   * @return an array of elements which display the RadioButton. The first
   * element is the label, the second element is the radio button
   */
  public static CPUTElement[] getElement(CPUTUIParms uiParms)
  {
    // Values 0 and 1 of uiParms are the radio value and the label text. Either one may be absent,
    // or may hold the text "null" or "N/A".
    Node              node     = uiParms.getElementNode();
    String            value    = uiParms.getValue(0);
    String            text     = uiParms.getValue(1);
    Locale            locale   = uiParms.getLocale();
    int               selected = 0;
    boolean           edit     = uiParms.isEditable();
    boolean           required = false;
    String            strValue = null;
    String            strText  = null;
    String            strId    = null;
    String            strName  = null;
    CPUTElement[]     elements = null;

    // set the radio value if it is null
    if ((value == null) || value.equals("null") || value.equals("N/A"))
    {
      // "null" and "N/A" count as missing, so the node's radiovalue property is used instead.
      value = CPUTAtomicUIComponent.getProp(node, "radiovalue", true, locale);
    } // end if

    strId   = CPUTAtomicUIComponent.getProp(node, "name", true, locale);

    strName = CPUTAtomicUIComponent.getProp(node, "radio", true, locale);
    String labelId = CPUTAtomicUIComponent.getProp(node, "label-id", false, locale);

    // Both entries are always filled. Index 0 is the label or an empty DIV, and index 1 is the
    // input or its read-only text.
    elements = new CPUTElement[2];

    strValue = CPUTAtomicUIComponent.getProp(node, "required", true, locale);
    // Only the first character is checked, so any value starting with 'Y' marks the field
    // required.
    required = (strValue.charAt(0) == 'Y');
    
    // DONT_CARE keeps the configured setting, TRUE forces required, anything else forces optional
    if (uiParms.getRequired() != CPUTUIParms.DONT_CARE) {
       if (uiParms.getRequired() == CPUTUIParms.TRUE) {
          required = true;
       }
       else
       {
          required = false;
       }
    }

    // Label
    if ((text != null) && !text.equals("null") && !text.equals("N/A"))
    {
      // Label text passed in uiParms takes precedence over the node's label property.
      strText = text;
    } // end if
    else
    {
      strText = CPUTAtomicUIComponent.getProp(node, "label", true, locale);
    } // end else

    // A label of "none", "null" or empty produces a placeholder DIV, so the field still sits in
    // column two.
    if ((strText != null) && !strText.equals("none") &&
        !strText.equals("null") && !strText.equals(""))
    {
      CPUTElement lbl = new CPUTElement("A");

      // The anchor does not navigate, and tabindex -1 keeps it out of keyboard tab order.
      lbl.addAttribute("href", "javascript:;");

      lbl.addElement(strText);

      String helpPage = CPUTAtomicUIComponent.getProp(node, "help", false, locale);

      if ((helpPage != null) && !helpPage.equals("null"))
      {
        lbl.addAttribute("onClick", 
            "CPUTFormHelpJS(\'" + CPUTAtomicUIComponent.getProp(node, "help", false, locale) + "\')");
      } // end if

      lbl.addAttribute("tabindex", "-1");

      if (required)
      {
        lbl.setClass("labelreqd");
      } // end if
      else
      {
        lbl.setClass("label");
      } // end else

      lbl.setID(uiParms.getAutoNumber() != -1 ? labelId + uiParms.getAutoNumber() : labelId);

      elements[0] = lbl;
    } // end if
    else
    {
      elements[0] = new CPUTElement("DIV");
    } // end else

    // Radio
    if (edit && CPUTAtomicUIComponent.getProp(node, "editable", true, locale).equals("Y"))
    {
      String propSel = CPUTAtomicUIComponent.getProp(node, "radioselected", true, locale);
      CPUTElement rb = new CPUTElement("INPUT");

      rb.addAttribute("type", "radio");
      rb.addAttribute("value", value);
      // When an auto number is set (not -1), it is appended so each repeated row forms its own
      // radio group. For example, "opt" with auto number 3 becomes "opt3".
      rb.addAttribute("name", uiParms.getAutoNumber() != -1 ? 
                      strName + uiParms.getAutoNumber() : strName);
      // Selected values other than SELECTED or DONT_CARE leave the button unchecked.
      selected = uiParms.getSelected();
      // DONT_CARE uses the configured selection, SELECTED forces the button checked
      if (selected == CPUTUIParms.DONT_CARE)
      {
        if (propSel.equals("Y"))
        {
          rb.addAttribute("checked");
        } // end if
      } // end if
      else if (selected == CPUTUIParms.SELECTED)
      {
        rb.addAttribute("checked");
      } // end if

      if (required)
      {
        rb.setClass("fieldreqd");
      } // end if
      else
      {
        rb.setClass("field");
      } // end else

      rb.addAttribute("tabindex", CPUTAtomicUIComponent.getTabOrder(node, locale));
      rb.setID(uiParms.getAutoNumber() != -1 ? strId + uiParms.getAutoNumber() : strId);

      if (uiParms.getDisabled())
      {
        rb.addAttribute("disabled");
      } // end if

      if (!uiParms.isDisplay())
      {
        rb.addAttribute("style", "display: none");
      } // end if

      String strClick = CPUTAtomicUIComponent.getEvents("onClick", node, "handler",
                                                        null, locale, uiParms.getScreen());

      // The string "null" means no validator. Otherwise the script is registered with the screen,
      // and only the text after the last dot is kept as the function name. For example,
      // "a.b.check" gives "check(this)", which runs ahead of any onClick handler.
      strValue = CPUTAtomicUIComponent.getProp(node, "validate-js", false, locale);

      if (!strValue.equals("null"))
      {
        uiParms.getScreen().addJS(new CPUTJSParms(strValue, 
                                                  uiParms.getScreen().getFullCookieName(),
                                                  uiParms.getScreen().getFrame()));
        int index = strValue.lastIndexOf(".");

        if (index != -1)
        {
          strValue = strValue.substring(index + 1, strValue.length());
        } // end if
      } // end if

      if (strClick != null)
      {
        if ((strValue != null) && !strValue.equals("null"))
        {
          rb.addAttribute("onClick", strValue + "(this); " + strClick);
        } // end if
        else
        {
          rb.addAttribute("onClick", strClick);
        } // end else
      } // end if
      else if ((strValue != null) && !strValue.equals("null"))
      {
        rb.addAttribute("onClick", strValue + "(this)");
      } // end else if

      // add the load code for the field
      CPUTFormUIComponent.addInputLoadLines(required,
          uiParms.getAutoNumber() != -1 ? strId + uiParms.getAutoNumber() : strId,
          uiParms.getAutoNumber() != -1 ? labelId + uiParms.getAutoNumber() : labelId,
          uiParms.getScreen());

      elements[1] = rb;
    } // end if
    else
    {
      // In read-only mode the value is shown as text under the same id the input would have used.
      CPUTElement lbl = new CPUTElement("A");

      lbl.addElement(value);

      if (required)
      {
        lbl.setClass("fieldreqd");
      } // end if
      else
      {
        lbl.setClass("field");
      } // end else

      lbl.setID(strId);

      elements[1] = lbl;
    } // end else

    return(elements);
  } // end getElement()
} // end CPUTRadioButton
