package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
*	Represents a Link UI Component.
*
**/
public class CPUTLink extends CPUTAtomicUIComponent
	{
	/**
	 * Returns one IMG when an "image" is set, otherwise an A. Returns null when the privilege
	 * check fails and "disable" is not "Y".
	 */
	public static CPUTElement[] getElement(CPUTUIParms oParms)
		{
		Node oNode = oParms.getElementNode();
		Locale oLoc = oParms.getLocale();
		/***********************************/
		/* This link is hidden or disabled */
		/***********************************/
		boolean bDisable = false;
		// Slots: 0 is the mapped value (image source or text), 1 the handler, 2 the URL, 3 the
		// status text, 4 the title.
		String strValue = oParms.getValue(3);
		String strTitle = oParms.getValue(4);
		if (!CPUTUIComponent.isAllowed(CPUTAtomicUIComponent.getProp(oNode, "privilege", false, oLoc), oParms.getPrivileges(), oParms.getUserLoc(),
			oParms.getElemLoc()) == true)
			{
			if (CPUTAtomicUIComponent.getProp(oNode, "disable", true, oLoc)
				.equals("Y"))
				{
				// A disabled link shows "Insufficient Access" as both status and title. The anchor
				// then gets no onClick or href.
				strValue = "Insufficient Access";
				strTitle = strValue;
				bDisable = true;
				}
			else
				return(null);
			}

		/*************************/
		/* Get the image to show */
		/*************************/
		String strValMap = oParms.getValue(0);
		strValMap = oParms.getMappedValue(strValMap);
		// With no status text in slot 3, the mapped value is used.
		if (strValue == null)
			strValue = strValMap;
		String strHand = oParms.getValue(1);
		String strURL = oParms.getValue(2);
		CPUTScreen oScreen = oParms.getScreen();
		CPUTElement oElem = null;
		CPUTElement[] aoRet = new CPUTElement[1];
		
		/*********************/
		/* Get the CSS Class */
		/*********************/
		String strName = CPUTAtomicUIComponent.getProp(oNode, "name", true, oLoc);
		String strClass = oParms.getCSSClass(0);
		if (strClass == null)
			strClass = CPUTAtomicUIComponent.getProp(oNode, "class", true, oLoc);
		String strImg = CPUTAtomicUIComponent.getProp(oNode, "image", false, oLoc);
		String strOTURL = CPUTAtomicUIComponent.getProp(oNode, "link-url", false, oLoc);
		if (strOTURL != null && strOTURL.equals("null") == false)
			{
			// Unless lnk-url-cache is "Y", xx=<getRN()> is appended. It starts with "?" for
			// "page.jsp" and with "&" for "page.jsp?a=1".
			boolean bCache = CPUTAtomicUIComponent.getProp(oNode, "lnk-url-cache", false, oLoc)
				.equals("Y");
			if (bCache == false)
				{
				if (strOTURL.indexOf("?") == -1)
					strOTURL += "?xx="+oScreen.getRN();
				else
					strOTURL += "&xx="+oScreen.getRN();
				}
			}
		// A URL passed in slot 2 replaces the node's link-url and gets no xx parameter.
		if (strURL != null && strURL.equals("null") == false)
			strOTURL = strURL;
		if (strImg != null && strImg.equals("none") == false
			&& strImg.equals("null") == false && strImg.equals("") == false)
			{
			oElem = new CPUTElement("IMG");
			oElem.setID(strName);
			oElem.setClass(strClass);
			// The mapped value takes precedence over the node's image as the src.
			oElem.addAttribute("src", strValMap != null ? strValMap : strImg);
			if (strOTURL != null && strOTURL.equals("null") == false)
				{
				oElem.addAttribute("style", "cursor:hand");
				}
			if (strTitle != null)
				{
				oElem.addAttribute("title", strTitle);
				}
			// On an image, the URL itself becomes the onClick code. Without one, the node's
			// handler events are used. A disabled image gets neither.
			if (bDisable == false && strOTURL != null && strOTURL.equals("none") == false
				&& strOTURL.equals("null") == false && strOTURL.equals("") == false)
				{
				oElem.addAttribute("onClick", strOTURL);
				oElem.addAttribute("style", "cursor:hand");
				}
			else if (bDisable == false)
				{
				String strEvents = CPUTAtomicUIComponent.getEvents("onClick", oNode,
					"handler", "link", oLoc, oScreen, strURL, strHand);
				if (strEvents != null)
					{
					oElem.addAttribute("style", "cursor:hand");
					oElem.addAttribute("onClick", strEvents);
					}
				}
			aoRet[0] = oElem;
			}
		else
			{
			String strText = strValMap;
			if (strText == null)
				strText = CPUTAtomicUIComponent.getProp(oNode, "link-text", false, oLoc);
			oElem = new CPUTElement("A");
			String strEvents = CPUTAtomicUIComponent.getEvents("onClick", oNode,
				"handler", "link", oLoc, oScreen, strURL, strHand);
			/*****************************************************************/
			/* Add any onClick behavior,                                     */
			/* otherwise use the link URL as the "href"                      */
			/*****************************************************************/
			if (bDisable == false)
				{
				if (strEvents != null)
					{
					oElem.addAttribute("style", "cursor:hand");
					oElem.addAttribute("onClick", strEvents);
					}
				else if (strOTURL != null && strOTURL.equals("none") == false
					&& strOTURL.equals("null") == false && strOTURL.equals("") == false)
					{
					oElem.addAttribute("style", "cursor:hand");

					/***************************************************/
					/* Make sure the link is an HTML link so that when */
					/* right-click, paste gives the "HREF", and        */
					/* if middle click, the onClick event is missed    */
					/***************************************************/
					oElem.addAttribute("href", strOTURL);

					// A target is added only when an href was set.
					String strTarget = CPUTAtomicUIComponent.getProp(oNode, "url-tgt", false, oLoc);
					if (strTarget != null && strTarget.equals("none") == false
						&& strTarget.equals("null") == false && strTarget.equals("") == false)
						oElem.addAttribute("target", strTarget);
					}
				}

			oElem.addElement(CPUTAtomicUIComponent.toHtml(strText));

			/******************************************************/
			/* Get the onmouseover for the status message, if any */
			/******************************************************/
			if (strValue != null && strValue.equals("null") == false)
				{
				String strOver = CPUTAtomicUIComponent.toMouseOver(strValue);
				oElem.addAttribute("onMouseOver", "status='"+strOver+"'; return true;");
				}

			/*********************/
			/* Get the CSS Class */
			/*********************/
			oElem.setClass(strClass);
			oElem.setID(strName);

			/****************************************************************/
			/* The title attribute shows the tooltip                        */
			/****************************************************************/
			if (strTitle != null)
				{
				oElem.addAttribute("title", strTitle);
				}

			/**********************************/
			/* If link is not displayed       */
			/* then add a style to the anchor */
			/**********************************/
			if (oParms.isDisplay() == false)
				{
				// A hidden link keeps the hand cursor only if it has a URL.
				if (strOTURL != null && strOTURL.equals("null") == false)
					oElem.addAttribute("style", "display:none;cursor:hand");
				else
					oElem.addAttribute("style", "display:none");
				}

			/********************************************/
			/* If this link is enabled and has a URL,   */
			/* add the style="cursor:hand"              */
			/********************************************/
			else if (bDisable == false && oParms.getDisabled() == false
				&& strOTURL != null && strOTURL.equals("null") == false)
				oElem.addAttribute("style", "cursor:hand");

			aoRet[0] = oElem;
			}

		return(aoRet);
		}
	}
