/*
 * Renders one form field as two elements: a label and either an editable SELECT or, in read-only
 * mode, an A showing the description of the current value. Options come from the caller's
 * collection of IPUTChoice entries when one is given, otherwise from the option children of the
 * element's XML config, and the current value marks matching options selected. For editable fields
 * it also wires onChange handlers and registers validation script with the screen. It writes the
 * option map as page script arrays and calls addInputLoadLines. Every property is read through
 * getProp for the request locale.
 */
package com.branetor.ui.util;

import com.branetor.util.CPTHelper;
import com.branetor.util.xml.CPTXMLUtils;

import java.util.AbstractList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;
import java.util.StringTokenizer;
import java.util.Vector;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
	Builds the label and the <select> elements for the <option> tag.  The
	options are taken from the collection in the CPUTUIParms object (entries
	implementing IPUTChoice) or, when no collection is given, from the option
	subtree of the XML, which contains a list of codes and descriptions.
*/
public class CPUTOption extends CPUTFormUIComponent
{
	// fix un-escaped single-quotes.
	private static String fixString(String text)
	{
		// Escapes each single quote not already preceded by a backslash so the text can sit inside
		// a single-quoted JavaScript string. For example, O'Brien becomes O\'Brien while It\'s is
		// left alone, and null is returned unchanged.
		if (text == null)
			return text;
			
		if (text.indexOf('\'') != -1)
		{
			StringBuffer buffer = new StringBuffer(text);
			String temp = buffer.toString();
			int pos = temp.indexOf('\'');
			while (pos != -1)
			{
				if (pos == 0 || temp.charAt(pos - 1) != '\\')
				{
					buffer.replace(pos, pos+1, "\\'");
					temp = buffer.toString();
					// The inserted backslash shifts the quote one place right, so the search
					// resumes at pos + 2. For "a'b" the quote at 1 becomes "a\'b" with the quote
					// at 2, and the next search starts at 3 and finds none.
					pos = temp.indexOf('\'', pos + 2);
				}
				else
				{
					pos = temp.indexOf('\'', pos + 1);
				}
			}
			
			return buffer.toString();
		}
		else
		{
			return text;
		}		
	}

    public static CPUTElement[] getElement(CPUTUIParms parms) 
    {
    	Node 
    		elementNode = parms.getElementNode();
    		
       Locale 
        	locale = parms.getLocale();
        	
		String
			value = parms.getValue(0),
			label = parms.getValue(1),
			lblStr = getProp(elementNode,"label", false, locale);
			
		if (label != null)
			lblStr = label;
			
        CPUTScreen 
        	screen = parms.getScreen();
 
		// With no value passed in, the XML default-value applies, and the words "null" or "none"
		// there mean no value.
		if (value == null)
		{
	       	value = getProp(elementNode,"default-value", false, locale);
	       	if (value.equals("null") || value.equals("none"))
	       		value = null;
	    }

        String 
	        className = getProp(elementNode,"class", false, locale);

        boolean
        	isEdit = parms.isEditable(),
        	isMarked = parms.isMarked();

		// This flag and the boolean flags below are true only for the exact string "Y".
		boolean
			autoInc = getProp(elementNode, "auto-incr-id", false, locale).equals("Y") ? true : false;

		// get the collection list passed
		Collection
			col = parms.getCollection();
			
		AbstractList
			optMap = parms.getOptMap();

        String 
        	name = getProp(elementNode, "name", true, locale);

        CPUTElement[] 
        	retElem = new CPUTElement[2];

       String 
        	size = getProp(elementNode,"size",false, locale);

		// Only the first character of the required property is checked, so "Yes" also counts as
		// required.
		boolean
			isReq = getProp(elementNode,"required", true, locale).charAt(0) == 'Y';

		// A getRequired() of DONT_CARE keeps the XML required flag; TRUE forces required and any
		// other value clears it.
		if (parms.getRequired() != CPUTUIParms.DONT_CARE)
		{
			if (parms.getRequired() == CPUTUIParms.TRUE)
				isReq = true;
			else
				isReq = false;
		}
		
         boolean   
        	showBlank = getProp(elementNode,"show-blank", false, locale).equals("Y") ? true : false,
        	showCodes = getProp(elementNode,"show-code", false, locale).equals("Y") ? true : false,
        	multiple = getProp(elementNode,"multiple",false, locale).equals("Y") ? true : false,
        	editable = getProp(elementNode,"editable", true, locale).equals("Y") ? true : false;
        	
		String
			idStr = getProp(elementNode,"label-id", true, locale); 

        // A label is drawn only when it is not null, "none", "null" or empty. Otherwise an empty
        // DIV fills slot 0 so callers always get two elements.
        if(lblStr != null && 
        !lblStr.equals("none") && 
        !lblStr.equals("null") &&
        !lblStr.equals("") )
        {
        	CPUTElement aTag = new CPUTElement("A");
        	aTag.addAttribute("href", "javascript:;");
        	aTag.addElement(lblStr);
        	String helpJS = getProp(elementNode,"help", false, locale);
        	if (helpJS != null && !helpJS.equals("null"))
        	{
        		StringBuffer helpBuf = new StringBuffer();
        		helpBuf.append("CPUTFormHelpJS('");
        		helpBuf.append(helpJS);
        		helpBuf.append("')");
        		aTag.addAttribute("onClick", helpBuf.toString());
        	}
        	
        	aTag.addAttribute("tabindex", "-1");
        	
        	// Class precedence is marked first, then required, then plain label, so a marked
        	// required field shows as an error.
        	if (isMarked)
        		aTag.setClass("labelerror");
        	else if (isReq)
        		aTag.setClass("labelreqd");
        	else
        		aTag.setClass("label");
        		
			// When getAutoNumber is not -1 it is appended to the id, so "lblCity" with 3 gives
			// "lblCity3".
			aTag.setID(parms.getAutoNumber() != -1 ? idStr + parms.getAutoNumber() : idStr);	
						
        	if (!parms.isDisplay())
        		aTag.addAttribute("style", "display: none");
			
        	retElem[0] = aTag;
        }
        else
        {
        	retElem[0] = new CPUTElement("DIV");
        }

        // A SELECT is built only when both parms and the XML editable flag allow editing;
        // otherwise the read-only A branch runs.
        if(isEdit && editable)
        {
	        // build a select statement
			CPUTElement selTag = new CPUTElement("SELECT");

	       	// The name takes the auto-number suffix but the id set next keeps the plain name.
	       	selTag.addAttribute("name", parms.getAutoNumber() != -1 ? name + parms.getAutoNumber() : name);
	       	selTag.setID(name);
	       	
	    	selTag.addAttribute("tabindex", getTabOrder(elementNode, locale));
	    	
	        if(className != null && !className.equals("none") &&
	        	!className.equals("null"))
	        {
	        	selTag.setClass(className);
	        }
	        else
	        {
	        	if (isMarked)
	        		selTag.setClass("fielderror");
	        	else if (isReq)
	        		selTag.setClass("fieldreqd");
	        	else
	        		selTag.setClass("field");
	        }
	        
	        // The blank option is added before any real option so it appears first, with an empty
	        // value and a space as text.
	        if (showBlank)
	        {
	        	CPUTElement optTag = new CPUTElement("OPTION");
	       		optTag.addAttribute("value", "");
	       		optTag.addElement(" ");
	       		selTag.addElement(optTag);
	        }
	        
	        if (multiple)
	        {
	        	selTag.addAttribute("multiple");
	        }       
	        
	        if (size != null && !size.equals("none") && 
	        	!size.equals("null") && !size.equals(""))
	        {
		        selTag.addAttribute("size", size);
	        }
	        if(parms.getDisabled())	        
	        	selTag.addAttribute("disabled");
	       		
		    // add the hide element
			if (!parms.isDisplay())
				selTag.addAttribute("style", "display: none");
			
			// Spin through the collection of objects (if any)
			// and add the list of options
			if (col != null)
			{
				//	Use the list passed in.
				Iterator choiceIter = col.iterator(); 
				while (choiceIter.hasNext())
				{
					IPUTChoice choice = (IPUTChoice) choiceIter.next();
			        CPUTElement optTag = new CPUTElement("OPTION");
			        optTag.addAttribute("value", choice.getCode());
			        optTag.addElement((showCodes ? choice.getCode() + " - " : "") + 
			        	choice.getDescription());
			        if (value != null)
			        {
			        	// A value containing "|" holds several codes for a multi-select. "A|C"
			        	// tokenizes to A and C, and each matching choice gets selected.
			        	if (value.indexOf("|") != -1)	// MUL_SEL
			        	{
			        		StringTokenizer st = new StringTokenizer(value, "|");
			        		while (st.hasMoreTokens())
			        		{
			        			String key = st.nextToken();
			        			if (key.equals(choice.getCode()))
			        				optTag.addAttribute("selected");
			        		}
			        	}
			        	else
			        	{
				        	if (value.equals(choice.getCode()))
				        		optTag.addAttribute("selected");
				        }
			        }
			        selTag.addElement(optTag);
				}			
			}
			else
			{		
				// lookup the options
				try
				{
				   	// Options come from the children of input/option in the element's config for the
				   	// locale, one OPTION per child.
				   	Node optNode = getNode(elementNode, "input", null, locale);
	        		optNode = CPTXMLUtils.getNodeFromParent(optNode, "option");
	        		optNode = optNode.getFirstChild();
				
					// With no option children, a single placeholder option is added from
					// option-type, or value "null" and text "INVALID TYPE" when that property is
					// null.
					if (optNode == null)
					{
						String tmp = getProp(elementNode, "option-type", false, locale);
			        	CPUTElement optTag = new CPUTElement("OPTION");
		        		optTag.addAttribute("value", (tmp != null) ? tmp : "null");
				        optTag.addElement((tmp != null) ? tmp : "INVALID TYPE");
				        selTag.addElement(optTag);
					}
					
		        	// pull out the values and add them
		        	while (optNode != null)
		        	{
		        		// get the text and code.
		        		String cde = CPTXMLUtils.extractAttribute(optNode, "code");
			        	CPUTElement optTag = new CPUTElement("OPTION");
		        		optTag.addAttribute("value", cde);
				        optTag.addElement((showCodes ? cde + " - " : "") + 
				        	CPTXMLUtils.extractValue(optNode));
				        // A passed value decides selection. The child's own selected="Y" attribute
				        // is consulted only when no value exists.
				        if (value != null)
				        {
		        			if (value.equals(cde))
		        				optTag.addAttribute("selected");
				        }
				        else
				        {
					        if (CPTXMLUtils.extractAttribute(optNode, "selected").equals("Y"))
					        {
					   			optTag.addAttribute("selected");
					   		}
					    }
				        selTag.addElement(optTag);
		        		optNode = optNode.getNextSibling();
		        	}
        		}
        		catch (SAXException saxe)
        		{}
			}
			

			retElem[1] = selTag;

			// now look for javascript validate functions.
			String 
				validateJS,
				onChangeJS = parms.getHandler("onChange");
			// A handler passed in parms takes precedence, and the XML handler is looked up only
			// when none was given.
			if (onChangeJS == null)
			{
				// look for the handler in the XML.
				onChangeJS = getEvents("onChange", elementNode,
							"handler", null, locale, screen);
			}
				           	
			validateJS = getProp(elementNode,"validate-js", false, locale);
			if (!validateJS.equals("null"))
			{
				// add the frame reference
				screen.addJS(new CPUTJSParms(validateJS, screen.getFullCookieName(), screen.getFrame()));
			
				// Only the part after the last dot becomes the called function name, so
				// "forms.checkCode" is invoked as checkCode(this).
				int pos = validateJS.lastIndexOf(".");
				if (pos != -1)
					validateJS = validateJS.substring(pos+1, validateJS.length());
			}

			// When both exist, the handler runs first and the validator second, joined by "; " in
			// one onChange attribute.
			if (onChangeJS != null)
			{
				if (validateJS != null && !validateJS.equals("null"))
					selTag.addAttribute("onChange", onChangeJS + "; " + validateJS +"(this)");
				else
					selTag.addAttribute("onChange", onChangeJS);
			}
			else
			{
				if (validateJS != null && !validateJS.equals("null"))
					selTag.addAttribute("onChange", validateJS +"(this)");		
			}
			
			// add the optMap
			if (optMap != null)
			{
				CPUTScreen
					optScreen = screen;
					
				Iterator
					mapIter = optMap.iterator();

				int
					newPos = 0;
								
				Vector
					nameVec = new Vector(),
					capVec = new Vector(),
					posVec = new Vector();
	
				while (mapIter.hasNext())
				{
					CPUTOptionKey ck = (CPUTOptionKey) mapIter.next();
					// nameVec, capVec and posVec are parallel. A name's index in nameVec also
					// locates its count and last written position.
					int result = CPTHelper.existsInVector(nameVec, ck.m_strVar);
					// make a partition
					if (result == -1)
					{
						nameVec.add(ck.m_strVar);
						capVec.add(new Integer(1));
						posVec.add(new Integer(-1));
						
					}
					else
					{
						// increment the capacity;
						int temp = ((Integer) capVec.get(result)).intValue();
						temp++;
						capVec.set(result, new Integer(temp));
					}
				}
				
				int mapSize = nameVec.size();
				
				StringBuffer b;
								
				// dump out the array definitions.
				for (int i = 0; i < mapSize; i++)
				{
					// Emits one declaration per distinct name, such as var cities = new Array(3);
					// for three entries named cities.
					b = new StringBuffer();
					b.append("var ");
					b.append(nameVec.elementAt(i));
					b.append(" = new Array(");
					b.append(capVec.elementAt(i));
					b.append(");");
					optScreen.appendScript(b.toString());
				}			
			
				b = new StringBuffer();
				mapIter = optMap.iterator();
				
				newPos = -1;
				
				// dump out the contents.
				while (mapIter.hasNext())
				{
					CPUTOptionKey ck = (CPUTOptionKey) mapIter.next();
					
					int result = CPTHelper.existsInVector(nameVec, ck.m_strVar);
					// posVec starts at -1 for each name, so the first entry goes to index 0. Three
					// cities entries land at cities[0], cities[1] and cities[2] in list order.
					newPos = ((Integer) posVec.get(result)).intValue();
					newPos++;
					
					// decrement the remaining capacity
					int tempCap = ((Integer) capVec.get(result)).intValue();
					tempCap--;
					capVec.set(result, new Integer(tempCap));
										
					// set the pos vec
					posVec.set(result, new Integer(newPos));

					// Emits name[pos]=['key','code','description'] into the screen script. Only
					// the description passes through fixString.
					b = new StringBuffer();
					b.append(ck.m_strVar);
					b.append("[");
					b.append(newPos);
					b.append("]=['");
					b.append(ck.m_strKey);
					b.append("','");
					b.append(ck.m_strCode);
					b.append("','");
					b.append(fixString(ck.m_strDescription));
					b.append("'];");
					optScreen.appendScript(b.toString());
				}
				
			}
			// Passes the same auto-numbered name and label id used on the SELECT and its label, so
			// the two stay in step.
			addInputLoadLines(isReq, parms.getAutoNumber() != -1 ? name + parms.getAutoNumber() : name, parms.getAutoNumber() != -1 ? idStr + parms.getAutoNumber() : idStr, screen);        
		}
        else
        {
        	// outStr starts as the raw value, so when no option matches, the code itself is
        	// displayed.
        	String 
        		outStr = value;
        	
        	// look up the description for the value.
        	loop:
        	{
				if (col != null)
				{
					//	Use the list passed in.
					Iterator choiceIter = col.iterator(); 
					while (choiceIter.hasNext())
					{
						IPUTChoice choice = (IPUTChoice) choiceIter.next();
				        if (value != null)
				        {
				        	if (choice.getCode().equals(value))
				        	{
				        		outStr = choice.getDescription();
				        		break loop;
				        	}
				        }
					}			
				}        	
				else
				{		
					// lookup the options
					try
					{
					   	Node optNode = getNode(elementNode, "input", null, locale);
		        		optNode = CPTXMLUtils.getNodeFromParent(optNode, "option");
		        		optNode = optNode.getFirstChild();
					
			        	while (optNode != null)
			        	{
			        		// get the text and code.
			        		String cde = CPTXMLUtils.extractAttribute(optNode, "code");
					        if (value != null)
					        {
			        			if (value.equals(cde))
			        			{
			        				String tmpVal = CPTXMLUtils.extractValue(optNode);
			        				// A matching XML option with no text keeps the code as the
			        				// displayed value.
			        				if (tmpVal != null)
			        					outStr = tmpVal;
			        				break loop;
			        			}
					        }
			        		optNode = optNode.getNextSibling();
			        	}
	        		}
	        		catch (SAXException saxe)
	        		{}
				}
			}
			
	 		CPUTElement a = new CPUTElement("A");
        	// A null value with no match displays empty text rather than "null".
        	a.addElement((outStr != null ? outStr : ""));
        	
        	if(className != null && 
        	   !className.equals("none") && 
        	   !className.equals("null"))
	        {
	        	a.setClass(className);
	      	}
	      	else
	      	{
		        if (isMarked)
		        	a.setClass("fielderror");
		        else if (isReq)
		        	a.setClass("fieldreqd");
		        else
		        	a.setClass("field");
		    }
        	if (!parms.isDisplay())
        		a.addAttribute("style", "display: none");
        	// Unlike the editable name, the read-only id gets the auto-number suffix only when
        	// auto-incr-id is "Y".
        	a.setID(autoInc && parms.getAutoNumber() != -1 ? name + parms.getAutoNumber() : name);	        	
        	retElem[1] = a;			
        }
        // Slot 0 holds the label or DIV and slot 1 the SELECT or read-only A; both branches fill
        // each slot.
        return retElem;
  	}
}
