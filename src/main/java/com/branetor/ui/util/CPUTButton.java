package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Builds a single BUTTON element. Returns null when the user lacks the privilege and the element
 * is not marked to show disabled instead.
 */
public class CPUTButton extends CPUTAtomicUIComponent
{
    public static CPUTElement[] getElement(CPUTUIParms oParms)
    {
        Node oElement = oParms.getElementNode();
        Locale loc = oParms.getLocale();
        boolean bDisable = false;
        // Check user's privileges for component
        if (!CPUTUIComponent.isAllowed(getProp(oElement, "privilege", false, loc), oParms.getPrivileges(), oParms.getUserLoc(), oParms.getElemLoc()))
        {
            // if not disabled instead, function returns null and will not draw component
            if (getProp(oElement, "disable", true, loc).equals("Y"))
            {
                bDisable = true;
            }
            else
            {
                return null;
            }
        }
        // Parm value slots: 0 overrides the button text and 2 is the form action.
        String strValue = oParms.getValue(0);
        String strAction = oParms.getValue(2);
        // Get associated screen object.
        CPUTScreen oS = oParms.getScreen();
        String strName = getProp(oElement, "name", true, loc);
        CPUTElement[] oComponent = new CPUTElement[1];
        // A caller-supplied value wins over the element's "text" property.
        String strText = (strValue != null) ? strValue : getProp(oElement, "text", true, loc);
        // Instantiate the button element
        CPUTElement oBtn = new CPUTElement("BUTTON");
        // Button type
        String strType = getProp(oElement, "type", true, loc);

        // Only Submit buttons on a CPUTForm push the action onto the form. On other screens the
        // action is left to the event handler.
        if (strType.equals("Submit"))
        {
            if ((strAction != null) && (oS instanceof CPUTForm))
            {
                ((CPUTForm) oS).m_oF.addAttribute("action", strAction);
            }
        }
        oBtn.addAttribute("type", strType);
        // tab index
        oBtn.addAttribute("tabindex", getTabOrder(oElement, loc));
        // Button image
        String strBtnImg = getProp(oElement, "button-image", false, loc);
        // Check for null button image
        if ((strBtnImg != null) && !strBtnImg.equals("null"))
        {
            CPUTElement oImg = new CPUTElement("IMG");
            oImg.addAttribute("src", strBtnImg);
            oBtn.addElement(oImg);
        }
        // Hot key element
        String strHotKey = getProp(oElement, "hot-key", false, loc);
        // Check for a hotkey implementation
        if ((strHotKey == null) || strHotKey.equals("null"))
        {
            oBtn.addElement(strText);
        }
        else
        {
            oBtn.addAttribute("accessKey", strHotKey);
            // Find the hot key element so we can mark the element
            int iPos = strText.indexOf(strHotKey);
            int iMax = strText.length() - 1;
            // Is the hot key the first or last characters
            if (iPos == 0)
            {
                CPUTElement oEM = new CPUTElement("EM");
                oEM.addElement(strText.substring(0, 1));
                oBtn.addElement(oEM);
                oBtn.addElement(strText.substring(1, iMax + 1));
            }
            else if (iPos == iMax)
            {
                oBtn.addElement(strText.substring(0, iMax));
                CPUTElement oEM = new CPUTElement("EM");
                oEM.addElement(strText.substring(iMax, iMax + 1));
                oBtn.addElement(oEM);
            }
            else if ((iPos > 0) && (iPos < iMax))
            {
                String strTmp = strText.substring(0, iPos);
                // A space right before the marked letter is swapped for &nbsp;. For "Add Item"
                // with key "I" the output is "Add&nbsp;", then EM "I", then "tem".
                if (strTmp.charAt(strTmp.length() - 1) == ' ')
                {
                    strTmp = strTmp.substring(0, strTmp.length() - 1) + "&nbsp;";
                }
                oBtn.addElement(strTmp);
                CPUTElement oEM = new CPUTElement("EM");
                oEM.addElement(strText.substring(iPos, iPos + 1));
                oBtn.addElement(oEM);
                oBtn.addElement(strText.substring(iPos + 1, iMax + 1));
            }
            else
            {
                oBtn.addElement(strText);
                CPUTScreen.debug("CPUTButton: Warning: Hot key: " + strHotKey + " not found in " + strText);
            }
        }
        // A CSS class passed in slot 0 overrides the element's "class" property.
        String strClass = oParms.getCSSClass(0);

        if (strClass == null)
        {
            strClass = getProp(oElement, "class", true, loc);
        }
        oBtn.setClass(strClass);
        // Button ID
        oBtn.setID(strName);
        // The button is disabled either by the privilege fallback or by the caller's disabled
        // flag.
        if (bDisable)
        {
            oBtn.addAttribute("disabled");
        }
        else
        {
            if (oParms.getDisabled())
            {
                oBtn.addAttribute("disabled");
            }
        }
        // Get events
        String strCheckEvent = getEvents("onClick", oElement, "handler", "button", loc, oS, strAction);

        if (strCheckEvent != null)
        {
            oBtn.addAttribute("onClick", strCheckEvent);
        }
        // Hidden buttons are still emitted with display none rather than omitted.
        if (!oParms.isDisplay())
        {
            oBtn.addAttribute("style", "display: none");
        }
        // Construct return component
        oComponent[0] = oBtn;
        return oComponent;
    }
}
