package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Atomic UI Type: hidden-field
 * 
 * Creates an INPUT hidden field element.
 * 
 */
public class CPUTHiddenTextField extends CPUTAtomicUIComponent
{
	public static CPUTElement[] getElement(CPUTUIParms cp)
	{
		Node comp = cp.getElementNode();
		String pvalue = cp.getValue(0);
		Locale locale = cp.getLocale();
		String pname = getProp(comp, "name", false, locale);
		CPUTElement[] celem = new CPUTElement[1];
		CPUTElement in = null;

		String attrName;

		// The value comes from the parms first, then from the default-value property. The name is
		// read as optional here.
		String value = "null";
		if (pvalue != null)
		{
			value = pvalue;
		}
		else if (getProp(comp, "default-value", false, locale) != null)
		{
			value = getProp(comp, "default-value", false, locale);
		}

		in = new CPUTElement("INPUT");
		in.addAttribute("type", "hidden");

		// Append the auto number to the name when numbering is active
		attrName = (cp.getAutoNumber() != -1) ? pname + cp.getAutoNumber() : pname;
		// With auto number 3, a field named "qty" is submitted as "qty3", so each row's field
		// stays distinct. -1 means numbering is off.
		in.addAttribute("name", attrName);

		in.addAttribute("value", value);
		celem[0] = in;
		return celem;
	}
}
