/*
 * Renders a group label as an A element whose text is the mapped first value, or the grouplabel
 * property when that is null. The class comes from the first CSS class or the class property, and
 * undisplayed parms get display: none.
 */
package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Atomic UI Component: GroupLabel
 * 
 */
public class CPUTGroupLabel extends CPUTAtomicUIComponent
{
	public static CPUTElement[] getElement(CPUTUIParms cp)
	{
		Node comp = cp.getElementNode();
		String pvalue = cp.getMappedValue(cp.getValue(0));
		Locale locale = cp.getLocale();
		String pname = getProp(comp, "name", true, locale);
		CPUTElement[] celem = new CPUTElement[1];
		CPUTElement div = null;
		div = new CPUTElement("A");
		if (pvalue != null)
		{
			div.addElement(pvalue);
		}
		else
		{
			div.addElement(getProp(comp, "grouplabel", false, locale));
		}
		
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
