/*
 * Renders a header as a DIV holding the first value passed through fixSpaces, taking the marker
 * property only when the value is null and a marker is set. The class comes from the first CSS
 * class or the class property; undisplayed parms are hidden.
 */
package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Atomic UI Component: Header
 * 
 */
public class CPUTHeader extends CPUTAtomicUIComponent
{
	public static CPUTElement[] getElement(CPUTUIParms cp)
	{
		Node comp = cp.getElementNode();
		String pvalue = cp.getValue(0);
		Locale locale = cp.getLocale();
		String pname = getProp(comp, "name", true, locale);
		CPUTElement[] celem = new CPUTElement[1];
		String pmarker = getProp(comp, "marker", false, locale);
		if (pvalue != null || pmarker.equals("null"))
		{
			// Do nothing
		}
		else
		{
			pvalue = pmarker;
		}

		// Always use a DIV here
		CPUTElement div = new CPUTElement("DIV");
		div.addElement(fixSpaces(pvalue));
		
		String pClass = cp.getCSSClass(0);
		if (pClass == null)
		{
			pClass = getProp(comp, "class", true, locale);
		}
		
		div.setClass(pClass);
		div.setID(pname);
		if (!cp.isDisplay())
		{
			div.addAttribute("style", "display: none");
		}
		celem[0] = div;

		return celem;
	}
}
