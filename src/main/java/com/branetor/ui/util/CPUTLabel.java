/*
 * Builds the single DIV element for a label from its UI parameters. The text comes from the first
 * passed value or, when that is null, from the node's labeltext property. The CSS class likewise
 * falls back from the first passed class to the node's class property, and the node's name
 * property becomes the element ID.
 */
package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
*	Represents a Label UI Component.
*
**/
public class CPUTLabel extends CPUTAtomicUIComponent
	{
	public static CPUTElement[] getElement(CPUTUIParms oParms)
		{
		Node oNode = oParms.getElementNode();
		String strValue = oParms.getValue(0);
		Locale oLoc = oParms.getLocale();
		String strName = CPUTAtomicUIComponent.getProp(oNode, "name", true, oLoc);
		CPUTElement oElem = null;
		CPUTElement[] aoRet = new CPUTElement[1];
		oElem = new CPUTElement("DIV");
		
		/************************************/
		/* Get the text either from the     */
		/* node or what was passed in       */
		/************************************/
		String strText = strValue;
		if (strText == null)
			strText = CPUTAtomicUIComponent.getProp(oNode, "labeltext", false, oLoc);
		oElem.addElement(strText);

		/*********************/
		/* Get the CSS Class */
		/*********************/
		String strClass = oParms.getCSSClass(0);
		if (strClass == null)
			strClass = CPUTAtomicUIComponent.getProp(oNode, "class", true, oLoc);
		oElem.setClass(strClass);
		oElem.setID(strName);

		aoRet[0] = oElem;
		return(aoRet);
		}
	}
