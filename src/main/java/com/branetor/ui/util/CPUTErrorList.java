package com.branetor.ui.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Renders the screen's error list as one DIV, grouped by message type.
 */
public class CPUTErrorList extends CPUTAtomicUIComponent {

//--------------------------------------------------------------------------------
//	Class Methods
//--------------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	/** Append error messages of given type to the specified DIV element. */
	//-------------------------------------------------------------------------
	public static int addErrors(CPUTElement divElement, // DIV element being built
								   Node elementNode,	  // Element node for the DIV
								   String errorType,	  // Message type to include
								   Collection errors,	  // Complete collection of errors
								   Locale locale)		  // Locale for multiple languages
	{
		// Iterate though all error messages.
		Iterator errIter = errors.iterator();
		// Cleared at the first match, so each type gets at most one header row. A type with no
		// matching errors adds nothing to the DIV.
		boolean newErrType = true;
		int errCount = 0;

		// Get property values for the DIV once.
		String headCodeClass = getProp(elementNode,"head-code-class",true,locale);
		String headDescClass = getProp(elementNode,"head-desc-class",true,locale);
		String codeClass = getProp(elementNode,"code-class",true,locale);
		String descClass = getProp(elementNode,"desc-class",true,locale);
		// Per-type properties are keyed by the type name, e.g. "WARNING-color" and
		// "WARNING-title". The color fills the header cells and tints the detail text.
		String errColor = getProp(elementNode,errorType+"-color",true,locale);
		String errTitle = getProp(elementNode,errorType+"-title",true,locale);

		// Iterate through the error collection.
		while(errIter.hasNext())
		{
			// Every element of the collection must be a CPUTError, or the cast throws
			// ClassCastException.
			CPUTError error = (CPUTError) errIter.next();

			// Test for the error type we are adding.
			if(!error.getType().equals(errorType))
				continue;

			// Need to add a header?
			if(newErrType)
			{
				// Reset header flag.
				newErrType = false;

				// Add the type header.
				CPUTElement divHead = new CPUTElement("DIV");
				CPUTElement div = new CPUTElement("A");
				div.addElement(errorType);
				div.setClass(headCodeClass);
				div.addAttribute("style","background-color: "+errColor);
				divHead.addElement(div);
				div = new CPUTElement("A");
				div.setClass(headDescClass);
				div.addAttribute("style","background-color: "+errColor);
				div.addElement(errTitle);
				divHead.addElement(div);
				divElement.addElement(divHead);
			}

			// Add this detail error.
			errCount++;
			CPUTElement divDetail = new CPUTElement("DIV");
			CPUTElement div = new CPUTElement("A");
			div.addElement(error.getCode());
			div.setClass(codeClass);
			div.addAttribute("style","color: "+errColor);
			divDetail.addElement(div);
			div = new CPUTElement("A");
			div.setClass(descClass);
			div.addAttribute("style","color: "+errColor);
			div.addElement(error.getDescription());
			divDetail.addElement(div);
			divElement.addElement(divDetail);
		}
		// Counts only the detail rows of errorType, not the header rows.
		return(errCount);
	}

	//-------------------------------------------------------------------------
	/** Called by the owner screen to fetch the substructure elements. */
	//-------------------------------------------------------------------------
	public static CPUTElement[] getElement(CPUTUIParms parms)
	{
		Node elementNode = parms.getElementNode();
		Locale locale = parms.getLocale();
		// The array only ever holds the list DIV.
		CPUTElement[] myArray = new CPUTElement[1];
		String name = getProp(elementNode,"name",true,locale);

		// Allocate main DIV element to return.
		CPUTElement divElement = new CPUTElement("DIV");
		divElement.setID(name);
		divElement.setClass(getProp(elementNode,"class",true,locale));
		myArray[0] = divElement;

		// Fetch the screen and its error list.
		CPUTScreen screen = parms.getScreen();
		// Null is returned both when the screen has no list and when no entry matched any of the
		// four types. In either case no DIV reaches the page.
		ArrayList errors = screen.getErrorList();

		// No errors to report?
		if(errors == null)
			return(null);

		// Add the various messages to the DIV.
		int errCount = 0;
		// The call order sets the display order: messages, warnings, errors, then fatal.
		errCount += addErrors(divElement,elementNode,"MESSAGE",errors,locale);
		errCount += addErrors(divElement,elementNode,"WARNING",errors,locale);
		errCount += addErrors(divElement,elementNode,"ERROR",errors,locale);
		errCount += addErrors(divElement,elementNode,"FATAL",errors,locale);

		// Return the error list if there were errors.
		if(errCount == 0)
			return(null);

		return(myArray);
	}
}
