/*
 * Builds a two-element HTML fragment for a checkbox. Element 0 is a label anchor, or an empty DIV
 * when there is no label. Element 1 is either an INPUT checkbox or, when not editable, a read-only
 * anchor showing the value. Values passed in the parms take precedence over element properties. If
 * the user lacks the privilege, the checkbox is drawn disabled or null is returned, so callers
 * must handle null.
 */
package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

public class CPUTCheckBox extends CPUTAtomicUIComponent
{
    public static CPUTElement[] getElement(CPUTUIParms oParms)
    {
        // Get all base parms needed to construct component
        Node oElement = oParms.getElementNode();
        // getValue(0) supplies the checkbox value and getValue(1) the label; each falls back to
        // its element property when it is null, "null" or "N/A".
        String strValue = oParms.getValue(0);
        String strLabel = oParms.getValue(1);
        boolean bEditable = oParms.isEditable();
        Locale loc = oParms.getLocale();
        CPUTScreen oS = oParms.getScreen();
        boolean bDisabled = oParms.getDisabled();

        // Check user's privileges for component
        if (!CPUTUIComponent.isAllowed(getProp(oElement, "privilege", false, loc), oParms.getPrivileges(), oParms.getUserLoc(), oParms.getElemLoc()))
        {
            // if the disable option is set, the checkbox is drawn disabled
            if (getProp(oElement, "disable", true, loc).equals("Y"))
            {
                bDisabled = true;
            }
            else
            {
                // Without the disable flag, a user lacking the privilege gets no component at all.
                return null;
            }
        }

        String strCheckboxValue = null;
        if ((strValue == null) || strValue.equals("null") || strValue.equals("N/A"))
        {
            strCheckboxValue = getProp(oElement, "checkboxvalue", true, loc);
        }
        else
        {
            strCheckboxValue = strValue;
        }
        String strName = getProp(oElement, "name", true, loc);
        String strCheckBox = getProp(oElement, "checkbox", true, loc);

        CPUTElement[] oComponent = new CPUTElement[2];
        // Only the first character counts, so "Yes" and "Y" both mark the field required; the
        // property must not be empty.
        boolean bRequired = getProp(oElement, "required", true, loc).charAt(0) == 'Y';
        
        if ((strLabel == null) || strLabel.equals("null") || strLabel.equals("N/A"))
        {
            strLabel = getProp(oElement, "label", true, loc);
        }

        // A label of "none", "null" or empty suppresses the anchor; the DIV placeholder keeps
        // index 0 filled, so element 1 is always the field.
        if ((strLabel != null) && !strLabel.equals("none") && !strLabel.equals("null") && !strLabel.equals(""))
        {
            // An anchor works better here to capture events (such as hovers)
            String strLabelProp = "javascript:;";
            CPUTElement oAnchor = new CPUTElement("A");
            oAnchor.addAttribute("href", strLabelProp);
            oAnchor.addElement(strLabel);
            strLabelProp = getProp(oElement, "help", false, loc);
            if ((strLabelProp != null) && !strLabelProp.equals("null"))
            {
                // The help property value is passed to CPUTFormHelpJS inside single quotes.
                oAnchor.addAttribute("onClick", "CPUTFormHelpJS('" + getProp(oElement, "help", false, loc) + "')");
            }

            // A tabindex of -1 keeps the label anchor out of the keyboard tab order.
            oAnchor.addAttribute("tabindex", "-1");

            if (bRequired)
            {
                oAnchor.setClass("labelreqd");
            }
            else
            {
                oAnchor.setClass("label");
            }
            
            oAnchor.setID(getProp(oElement, "label-id", true, loc));
            if (!oParms.isDisplay())
            {
                oAnchor.addAttribute("style", "display: none");
            }
            oComponent[0] = oAnchor;
        }
        else
        {
            oComponent[0] = new CPUTElement("DIV");
        }

        // Need to check both these flags before creating input field
        if (bEditable && getProp(oElement, "editable", true, loc).equals("Y"))
        {
            String strCheckboxSelected = getProp(oElement, "checkboxselected", true, loc);

            CPUTElement oCheckBoxElement = new CPUTElement("INPUT");
            oCheckBoxElement.addAttribute("type", "checkbox");
            // The form name comes from the "checkbox" property while the ID comes from "name"; an
            // auto number other than -1 is appended, e.g. "opt" with 3 gives "opt3".
            oCheckBoxElement.addAttribute("name", ((oParms.getAutoNumber() != -1) ? strCheckBox + oParms.getAutoNumber() : strCheckBox));
            oCheckBoxElement.addAttribute("value", strCheckboxValue);

            int iValue = oParms.getSelected();

            // A selected value of DONT_CARE defers to the "checkboxselected" property and SELECTED
            // forces checked. Any other value leaves the box unchecked.
            if ((iValue == CPUTUIParms.DONT_CARE) && strCheckboxSelected.equals("Y"))
            {
                oCheckBoxElement.addAttribute("checked");
            }
            else
            {
            	// assume they are programatically setting checkbox selection
                if (iValue == CPUTUIParms.SELECTED)
                {
                    oCheckBoxElement.addAttribute("checked");
                }
            }

            // Set up class
            if (bRequired)
            {
                oCheckBoxElement.setClass("fieldreqd");
            }
            else
            {
                oCheckBoxElement.setClass("field");
            }

            // Check for keyboard tab properties
            oCheckBoxElement.addAttribute("tabindex", getTabOrder(oElement, loc));

            oCheckBoxElement.setID(strName);

            if (bDisabled)
            {
                oCheckBoxElement.addAttribute("disabled");
            }

            // Check for Javascript "validate-js"
            String strValidateJS = getProp(oElement, "validate-js", false, loc);

            // The string "null" means no validator is configured.
            if (!strValidateJS.equals("null"))
            {
                oParms.getScreen().addJS(new CPUTJSParms(strValidateJS, oParms.getScreen().getFullCookieName(), oParms.getScreen().getFrame()));

                // The full name registers the script, but only the part after the last dot is
                // called, e.g. "lib.checks.verify" becomes "verify(this)".
                int pos = strValidateJS.lastIndexOf(".");
                if (pos != -1)
                {
                    strValidateJS = strValidateJS.substring(pos + 1, strValidateJS.length());
                }
            }

            // Check for Javascript "onClick"
            String strCheckEvent = oParms.getHandler("onClick");

            // A handler passed in the parms overrides the element's own "handler" events.
            if (strCheckEvent == null)
            {
                strCheckEvent = getEvents("onClick", oElement, "handler", null, loc, oS);
            }

            if (strCheckEvent != null)
            {
                if ((strValidateJS != null) && !strValidateJS.equals("null"))
                {
                    // The validator runs before the handler, giving e.g. "verify(this); handler".
                    oCheckBoxElement.addAttribute("onClick", strValidateJS + "(this); " + strCheckEvent);
                }
                else
                {
                    oCheckBoxElement.addAttribute("onClick", strCheckEvent);
                }
            }
            else if ((strValidateJS != null) && !strValidateJS.equals("null"))
            {
                oCheckBoxElement.addAttribute("onClick", strValidateJS + "(this)");
            }
            if (!oParms.isDisplay())
            {
                oCheckBoxElement.addAttribute("style", "display: none");
            }

            oComponent[1] = oCheckBoxElement;
        }
        else
        {
            // The read-only form shows the checkbox value text, not whether the box is checked.
            CPUTElement oField = new CPUTElement("A");
            oField.addElement(strCheckboxValue);

            if (bRequired)
            {
                oField.setClass("fieldreqd");
            }
            else
            {
                oField.setClass("field");
            }

            oField.setID(strName);

            if (!oParms.isDisplay())
            {
                oField.addAttribute("style", "display: none");
            }
            oComponent[1] = oField;
        }

        return oComponent;
    }
}
