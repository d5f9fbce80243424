/*
 * Builds the HTML for a file-upload form field from an XML element node's properties and the
 * per-call parameters. getElement returns null when the privilege check fails. Otherwise slot 0 of
 * the returned array holds a label anchor, slot 1 holds either an INPUT of type file or a
 * read-only anchor showing the value, and slot 2 holds an IMG popup button when one is configured.
 * Scripts the field calls (format, validate, popup) are registered on the owner screen through
 * addJS, and onload lines through addInputLoadLines, so the screen must also emit those for the
 * handlers to resolve.
 */
package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
 * CPUTFileField specialized field class.
 */
public class CPUTFileField extends CPUTFormUIComponent {

//--------------------------------------------------------------------------------
//	Class Methods
//--------------------------------------------------------------------------------

	//-------------------------------------------------------------------------
	/** Called by the owner screen to fetch the substructure element.
        parms -- parameter object for this element
	*/
	//-------------------------------------------------------------------------
	public static CPUTElement[] getElement(CPUTUIParms parms)
	{
		Node elementNode = parms.getElementNode();
		Locale locale = parms.getLocale();

		// Exit if the caller does not have privilege to use this element.
		String privilege = getProp(elementNode,"privilege",false,locale);
		// A null result makes the owner screen render nothing for this element, not even the
		// label.
		if(!isAllowed(privilege,parms.getPrivileges(),parms.getUserLoc(),
			parms.getElemLoc()))
			return(null);

		// Get the dynamic values.
		String value = parms.getMappedValue(parms.getValue(0));
		// Value slot 0, after mapping, becomes the field content. Slot 1, when present and not the
		// text "null", replaces the element's label property.
		String value2 = parms.getValue(1);

        // get textTransform value
        String textTransform = getProp(elementNode,"uppercase",false,locale);

        // Label override.
        String labelForCheck = getProp(elementNode,"label",false,locale);
        // The text "null" is treated the same as a Java null here and in the other property checks
        // below.
        if((value2 != null) &&
            (!value2.equals("null")))
            labelForCheck = value2;

        // Is this field editable?
        CPUTScreen ownerScreen = parms.getScreen();
        // Two separate switches are involved: the call's editable flag and the element's
        // "editable" property. Both must hold for the file input and the popup button to be
        // produced; otherwise a read-only anchor is built.
        boolean editable = parms.isEditable();
        boolean isEditable = (
            getProp(elementNode,"editable",true,locale).equals("Y")) ?
            true:false;
        // A marked field takes the error classes, which outrank the required classes on both the
        // label and the field.
        boolean error = parms.isMarked();
        // auto-incr-id only affects the read-only anchor's ID. The editable input's name gets the
        // auto number whenever one is set.
        boolean useAutoIncrID = (getProp(elementNode,"auto-incr-id",
            false,locale).equals("Y")) ? true:false;

        String fieldName = getProp(elementNode,"name",true,locale);
        // popup-js and popup-name must both be set for a popup button. format-js drives the
        // optional formatting event handlers.
        String popJS = getProp(elementNode,"popup-js",false,locale);
        String popName = getProp(elementNode,"popup-name",false,locale);
        String formatJS = getProp(elementNode,"format-js",false,locale);

        // any formatting args
        String focusArgs = null;
        String keyUpArgs = null;
        String onKeyPress = null;
        String blurArgs = null;
        CPUTElement htmlTree = null;
        // Starts at 2 for label plus field. It becomes 3 only under the same three conditions that
        // later fill slot 2, so the array never has an unfilled slot.
        int numElements = 2;

        // Box/input field required status (2 = inferred, 1 = required).
        boolean required = (getProp(elementNode,"required",true,locale).
            charAt(0) == 'Y') ? true:false;
        // DONT_CARE keeps the element's "required" property. TRUE forces the field required, and
        // any other value forces it optional.
        if(parms.getRequired() != CPUTUIParms.DONT_CARE)
        {
            if(parms.getRequired() == CPUTUIParms.TRUE)
                required = true;
            else
                required = false;
        }

        // Get the div class.
        String divClass = getProp(elementNode,"class",false,locale);
        String labelID = getProp(elementNode,"label-id",false,locale);
        // A label of null, "none", "null" or empty still yields an anchor in slot 0, just with no
        // text, class or attributes.
        if((labelForCheck == null) ||
           (labelForCheck.equals("none")) ||
           (labelForCheck.equals("null")) ||
           (labelForCheck.equals("")))
        htmlTree = new CPUTElement("A");
        else
        {
            htmlTree = new CPUTElement("A");
            // The empty javascript link makes the label clickable without navigating.
            htmlTree.addAttribute("href","javascript:;");
            htmlTree.addElement(labelForCheck);

            // Does this element have any JavaScript help?
            String helpJS = getProp(elementNode,"help",false,locale);
            if ((helpJS != null) &&
                (!helpJS.equals("null")))
            {
                htmlTree.addAttribute("onClick","CPUTFormHelpJS('"+helpJS+"')");
            }
            // Keeps the label out of the keyboard tab order so tabbing goes straight to the input.
            htmlTree.addAttribute("tabindex","-1");

            // Mark this label if there is an error in the field.
            if(error)
                htmlTree.setClass("labelerror");
            else if(required)
                htmlTree.setClass("labelreqd");
            else
                htmlTree.setClass("label");
            // With auto number 3 and label-id "lbl", the ID becomes "lbl3"; with -1 it stays
            // "lbl".
            htmlTree.setID((parms.getAutoNumber() != -1) ?
                (labelID+parms.getAutoNumber()):labelID);
            // Hidden labels stay in the output but are hidden with CSS.
            if(!parms.isDisplay())
                htmlTree.addAttribute("style","display: none");
        }


		// And the popup button (*****if there is one).
        if(popJS != null && !popJS.equals("null"))
		    if(popName != null && !popName.equals("null"))
			    if(editable && isEditable)
				    numElements++;

        // allocate the return array
        CPUTElement[] myArray = new CPUTElement[numElements];
        myArray [0] = htmlTree;

		// This is an editable file field.
		if(editable && isEditable)
		{
            // Get the field value.
            String checkBoxValue = "";
            String checkValue =
                getProp(elementNode,"default-value",false,locale);

            // Precedence: a non-empty mapped value, else default-value unless it is "none" or
            // "null", else an empty string.
            if((value != null) &&
               (value.length() > 0))
                checkBoxValue = value;
            else if (checkValue != null)
            {
                if(checkValue.equals("none") ||
                   (checkValue.equals("null")))
                    checkBoxValue = "";
                else
                    checkBoxValue = checkValue;
            }
            CPUTElement field = new CPUTElement("INPUT");

    		// type/name attributes
    		field.addAttribute("type","file");
    		// Only the name takes the suffix: fieldName "doc" with auto number 2 gives name
    		// "doc2", while the ID set below stays "doc".
    		field.addAttribute("name",(parms.getAutoNumber() != -1) ?
    			(fieldName+parms.getAutoNumber()):fieldName);
    		field.addAttribute("value",checkBoxValue);

            // Get the class attrib.
            if(divClass != null &&
               (!divClass.equals("none")) &&
               (!divClass.equals("null")))
                field.setClass(divClass);
            else if(error)
                field.setClass("fielderror");
            else if(required)
                field.setClass("fieldreqd");
            else
                field.setClass("field");

            // Get the tab order attribute.
            String tabOrder = getTabOrder(elementNode,locale);
            field.addAttribute("tabindex",tabOrder);
            field.setID(fieldName);

            // If disabled is true add it.
            if(parms.getDisabled())
                field.addAttribute("disabled");

            // Maximum length.
            String maxLength = getProp(elementNode,"max-length",false,locale);
            // maxlength is added only when the max-length property is not the text "null".
            if(!maxLength.equals("null"))
                field.addAttribute("maxlength", maxLength);

			// any formatting linked to this element
            boolean hasOnFocus = false;
            boolean hasOnBlur = false;

			if(formatJS != null && !formatJS.equals("null"))
			{
                // formatJS is already non-null here, so this branch only gathers the optional
                // event arguments.
                if(editable && isEditable)
                {
				    // any formatting args
        			focusArgs = getProp(elementNode,"focus-args",false,locale);
        			keyUpArgs = getProp(elementNode,"keyup-args",false,locale);
        			blurArgs = getProp(elementNode,"blur-args",false,locale);
				    onKeyPress = getProp(elementNode,"keypress-args",false,locale);

        			if((focusArgs != null) &&
                       (!focusArgs.equals("null")))
        			{
                        hasOnFocus = true;
        			    // The element's focus code runs first, then the current background is
        			    // saved into strOldbgColor and the field is highlighted.
        			    field.addAttribute("OnFocus","javascript:" + focusArgs +
                        " ;strOldbgColor=this.style.backgroundColor;this.style.backgroundColor='#D0E6FB';");
                    }
        			if((keyUpArgs != null) &&
			           (!keyUpArgs.equals("null")))
			            field.addAttribute("OnKeyUp",keyUpArgs);
        			if((blurArgs != null) &&
                       (!blurArgs.equals("null")))
        			{
                        hasOnBlur = true;
    			        // Blur restores the color saved on focus. Both handlers share the page
    			        // variable strOldbgColor, so they must be emitted as a pair.
    			        field.addAttribute("OnBlur",blurArgs +
                            " ;this.style.backgroundColor=strOldbgColor;");
                    }
		    		if((onKeyPress != null) &&
                       (!onKeyPress.equals("null")))
                        field.addAttribute("OnKeyPress",onKeyPress);
				}
				// The full format-js name is registered with the screen's cookie name and frame,
				// so the screen includes that script on the page.
				CPUTJSParms pFormatJS = new CPUTJSParms(formatJS,
					parms.getScreen().getFullCookieName(), parms.getScreen().getFrame());
				parms.getScreen().addJS(pFormatJS);
		    }
            // Without element-specific focus or blur code, the default handlers still do the
            // highlight and restore, so every editable input gets this pair.
            if(!hasOnFocus)
                field.addAttribute("OnFocus", "strOldbgColor=this.style.backgroundColor;this.style.backgroundColor='#D0E6FB';");
            if(!hasOnBlur)
                field.addAttribute("OnBlur", "this.style.backgroundColor=strOldbgColor;");

            // any other javascript triggers?
			myArray[1] = field;
			// Any configured change handler comes from the element's "handler" events.
			String onChange = getEvents("onChange",elementNode,"handler",null,
				locale,ownerScreen);

            String validateJS = getProp(elementNode,"validate-js",false,locale);
            if(!validateJS.equals("null"))
            {
                // add the validate JS to the parms object
       			CPUTJSParms pValidateJS = new CPUTJSParms(validateJS,
                    parms.getScreen().getFullCookieName(),
                    parms.getScreen().getFrame());
    			parms.getScreen().addJS(pValidateJS);
	    		// Only the text after the last dot becomes the called function: "pkg.checkFile"
	    		// becomes "checkFile(this)". The full name was registered above.
	    		int idx = validateJS.lastIndexOf(".");
			    if (idx != -1)
				    validateJS = validateJS.substring(idx + 1, validateJS.length());
            }

            // add the validate JS if any
            if(onChange != null)
            {
                // The validator is prepended so it runs before the configured change handler.
                if(validateJS != null && !validateJS.equals("null"))
				    onChange = validateJS + "(this); " + onChange;
			    field.addAttribute("onChange",onChange);
            }
            else if(validateJS != null && !validateJS.equals("null"))
            {
                // With no change handler, the validator call becomes the whole onChange.
                onChange = validateJS + "(this)";
    			field.addAttribute("onChange",onChange);
			}

            // Not to be displayed?
            if(!parms.isDisplay())
            {
                // Hide through the CSS style.
                if(textTransform != null && textTransform.equals("Y"))
					field.addAttribute("style","display: none; text-transform: uppercase");
                else field.addAttribute("style","display: none");
            }
            else
            {
                // are all characters uppercase?
                if(textTransform != null && textTransform.equals("Y"))
                    field.addAttribute("style","text-transform: uppercase");
            }

            // add any onLoad javascript.
            String tmpAutoNumber = (parms.getAutoNumber() != -1) ?
                (fieldName+parms.getAutoNumber()) : fieldName;
            String tmplabelID = (parms.getAutoNumber() != -1) ?
                (labelID+parms.getAutoNumber()): labelID;
            // Passes the suffixed field name and label ID so the onload lines target the same
            // element names emitted above.
            addInputLoadLines(required,tmpAutoNumber,tmplabelID,parms.getScreen());
        }
        else
        {
            // this is just a label.
            String value3 = "";
            // The read-only path uses the same value precedence as the editable path, leaving an
            // empty anchor when nothing applies.
            if((value != null) &&
                (value.length() > 0))
                value3 = value;
            else
            {
                String checkValue = getProp(elementNode,"default-value",false,locale);
                if (checkValue != null)
                {
                    if(!checkValue.equals("none") &&
                        (!checkValue.equals("null")))
                        value3 = checkValue;
                }
            }

            // add the attributes
            CPUTElement div = new CPUTElement("A");
            div.addElement(value3);

    		// Class.
    		if(divClass != null &&
               (!divClass.equals("none")) &&
               (!divClass.equals("null")))
			    div.setClass(divClass);
            else if(error)
                div.setClass("fielderror");
            else if(required)
                div.setClass("fieldreqd");
            else
                div.setClass("field");

            // add the ID if any.
    		div.setID((useAutoIncrID && (parms.getAutoNumber() != -1)) ?
	    	    (fieldName+parms.getAutoNumber()):fieldName);

		    // Not to be displayed?
		    if(!parms.isDisplay())
			    div.addAttribute("style","display: none");

            // In read-only mode slot 1 holds this anchor instead of an input.
            myArray[1] = div;
        }

        // The popup button
        if(popJS != null && !popJS.equals("null"))
        {
            if(popName != null && !popName.equals("null"))
            {
                if(editable && isEditable)
                {
                    // what image to use
                    String icon = getProp(elementNode,"popup-icon",false,locale);

                    // The JavaScript call.
                    String popJSArgs = getProp(elementNode,"popup-args",false,locale);
                    // A semicolon in popup-args selects a modal dialog; otherwise window.open is
                    // called. For example, args ending in "dialogWidth:400px;" take the
                    // showModalDialog branch.
                    boolean legacyJSCall = false;
                    if(popJSArgs.indexOf(";") != -1)
                        legacyJSCall = true;

                    // The button.
                    CPUTElement popupButton = new CPUTElement("IMG");
                    popupButton.setID(popName);
                    popupButton.addAttribute("src",icon);

                    // Create the JavaScript if a function name is specified.
					int idx = popJS.lastIndexOf(".");
					// As with validate-js, only the name after the last dot is called. It receives
					// the field's possibly suffixed name, and the opened window is stored in
					// top.popup.
					String tmpPopJS = popJS;
					if (idx != -1)
						tmpPopJS = popJS.substring(idx + 1, popJS.length());

                    // supply the names too.
                    popupButton.addAttribute("onClick","javascript:"+
                        tmpPopJS+"('"+((parms.getAutoNumber() != -1) ?
                        (fieldName+parms.getAutoNumber()):fieldName)+"'); "+
                        ((legacyJSCall)?"top.popup = window.showModalDialog("+popJSArgs+")":
                                        "top.popup = window.open("+popJSArgs+")"));

                    // set the return values in the element array
    				CPUTJSParms pPopJS = new CPUTJSParms(popJS,
	    				parms.getScreen().getFullCookieName(), parms.getScreen().getFrame());
		    		// Registering the full popup-js name makes the screen emit the script that
		    		// defines the called function.
		    		parms.getScreen().addJS(pPopJS);

                    // Hide the button when not displayed or disabled.
                    if(!parms.isDisplay() || parms.getDisabled())
                        popupButton.addAttribute("style","display: none");
                    // Written only under the same conditions that raised numElements to 3.
                    myArray[2] = popupButton;
                }
            }
        }
        // The result has length 2 or 3, with slot 0 always a label anchor.
        return(myArray);
	}
}
