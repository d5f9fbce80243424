/*
 * Builds the HTML for a text field from the properties of an XML element node. The output is a
 * label anchor, then either an editable text INPUT or a read-only anchor showing the value, and,
 * for editable fields with a popup configured, an image button. A privilege check runs first and
 * can drop the field entirely or keep it in a disabled state. Along the way the field registers
 * its format, validation and popup scripts and its load lines with the screen held by the
 * parameters.
 */
package com.branetor.ui.util;

import java.util.Locale;

import org.w3c.dom.Node;

/**
 *
 * A textbox
 *
 */
public class CPUTTextField extends CPUTFormUIComponent {
	/**
	 * Get the HTML elements to display this field.
	 *
	 * @param parms 	the UI Parameters
	 *
	 * @return an HTML Element
	 */
	public static CPUTElement[] getElement(CPUTUIParms parms) {
		Node elementNode = parms.getElementNode();
		Locale locale = parms.getLocale();
		boolean bDisable = false;

		String privilege = CPUTAtomicUIComponent.getProp(elementNode,
			"privilege", false, locale);
		// When access is denied, the "disable" property decides the outcome: "Y" keeps rendering
		// with the disabled flag set, and anything else returns null so the caller gets no
		// elements at all.
		if (!CPUTUIComponent.isAllowed(privilege, parms.getPrivileges(), parms.getUserLoc(), parms.getElemLoc())) {
			// --- Is the element disabled instead of hidden?
			String disable = CPUTAtomicUIComponent.getProp(elementNode,
			"disable", true, locale);
			if (disable.equals("Y")) {
				bDisable = true;
			} else {
				return null;
		    }
		}

		// Slot 0 holds the stored value, passed through the parameter mapping. Slot 1 holds a
		// display text that replaces the configured label unless it is absent or the literal text
		// "null", which this code treats as missing throughout.
		String value = parms.getMappedValue(parms.getValue(0));
		String displayValue = parms.getValue(1);
		String uppercase = CPUTAtomicUIComponent.getProp(elementNode,
			"uppercase", false, locale);

		String displayProp = CPUTAtomicUIComponent.getProp(elementNode,
			"label", false, locale);

		if (displayValue != null && !displayValue.equals("null")) {
			displayProp = displayValue;
		}

		CPUTScreen screen = parms.getScreen();
		boolean isEditable = parms.isEditable();
		// The field is editable only when both the screen-level flag from the parameters and this
		// element's "editable" property allow it.
		boolean bEditable = true;
		String editableProp = CPUTAtomicUIComponent.getProp(elementNode,
			"editable", true, locale);
		if (editableProp.equals("Y")) {
			bEditable = true;
		} else {
			bEditable = false;
		}

		boolean isMarked = parms.isMarked();
		boolean bAutoId = false;
		String autoincrVal = CPUTAtomicUIComponent.getProp(elementNode,
			"auto-incr-id", false, locale);
		if (autoincrVal.equals("Y")) {
			bAutoId = true;
		}

		String name = CPUTAtomicUIComponent.getProp(elementNode,
			"name", true, locale);
		String strPopupJS = CPUTAtomicUIComponent.getProp(elementNode,
			"popup-js", false, locale);
		String strPopupButton = CPUTAtomicUIComponent.getProp(elementNode,
			"popup-name", false, locale);
        String strFormatJS = CPUTAtomicUIComponent.getProp(elementNode,
			"format-js", false, locale);

		CPUTElement[] composite = null;
		// This condition is the exact negation of the one guarding the popup button below, so slot
		// 2 exists only when it will be filled.
		if(strPopupJS == null || strPopupJS.equals("null") || strPopupButton == null || strPopupButton.equals("null")
			|| (!isEditable || !bEditable))
			composite = new CPUTElement[2];
		else
			composite = new CPUTElement[3];



		boolean isRequired = false;
		String required = CPUTAtomicUIComponent.getProp(elementNode,
			"required", true, locale);
		// Only the first character is read, so "Yes" also counts as required; the property must be
		// non-empty here.
		if (required.charAt(0) == 'Y') {
			isRequired = true;
		}
		// --- DONT_CARE keeps the configured setting, TRUE forces required, anything else forces optional
		int enforceRequired = parms.getRequired();
		if (enforceRequired != CPUTUIParms.DONT_CARE) {
			if (enforceRequired == CPUTUIParms.TRUE) {
				isRequired = true;
			} else {
				isRequired = false;
			}
		}

        String cssClass = CPUTAtomicUIComponent.getProp(elementNode,
			"class", false, locale);
        String id = CPUTAtomicUIComponent.getProp(elementNode,
			"label-id", false, locale);



		// An empty, "none" or "null" label still yields a bare anchor, so slot 0 is always filled.
		if ((displayProp == null) || (displayProp.equals("none"))
			|| (displayProp.equals("null")) || (displayProp.equals(""))) {
			composite[0] = new CPUTElement("A");
		} else {
			CPUTElement element = new CPUTElement("A");
			element.addAttribute("href", "javascript:;");
			element.addElement(displayProp);
			composite[0] = element;

			String help = CPUTAtomicUIComponent.getProp(elementNode,
				"help", false, locale);
			if (help != null && !help.equals("null")) {
				// The help text is placed inside a single-quoted JavaScript string literal.
				element.addAttribute("onClick", "CPUTFormHelpJS('"+help+"')");
			}
			// A tabindex of -1 keeps the label out of keyboard tab order.
			element.addAttribute("tabindex", "-1");

			// --- Are we marked?
			if (isMarked) {
				element.setClass("labelerror");
			} else {
				// --- Are we required?
				if (isRequired) {
					element.setClass("labelreqd");
				} else {
					element.setClass("label");
				}
			}

			// An auto number of -1 means no numbering; otherwise it is appended to the id, e.g.
			// label-id "lbl" with auto number 3 becomes "lbl3".
			if (parms.getAutoNumber() != -1) {
				element.setID(id + parms.getAutoNumber());
			} else {
				element.setID(id);
			}

			if (!parms.isDisplay()) {
				element.addAttribute("style", "display: none");
			}
		}

        if (isEditable && bEditable) {
			// --- Get the default value
			String defaultValue = "";
			// A non-empty stored value wins; otherwise the "default-value" property is used, and
			// "none" or "null" give an empty string.
			if (value != null && value.length() > 0) {
				defaultValue = value;
			} else {
				// --- Get the default value
				String prop = null;
				if ((prop = CPUTAtomicUIComponent.getProp(elementNode,
						"default-value", false, locale))
						!= null) {
					if (prop.equals("none") || prop.equals("null")) {
						defaultValue = "";
					} else {
					defaultValue = prop;
					}
				}
			}

			CPUTElement element = new CPUTElement("INPUT");
			element.addAttribute("type", "text");
			if (parms.getAutoNumber() != -1) {
				// The submitted name carries the auto-number suffix, while the element ID set
				// below stays the plain name.
				element.addAttribute("name", name + parms.getAutoNumber());
			} else {
				element.addAttribute("name", name);
			}
			element.addAttribute("value", defaultValue);

			// --- Explicit class, otherwise are we marked?
			if (cssClass != null && !cssClass.equals("none") && !cssClass.equals("null")) {
				element.setClass(cssClass);
			} else if (isMarked) {
				element.setClass("fielderror");
			} else {
				// --- Are we required?
				if (isRequired) {
					element.setClass("fieldreqd");
				} else {
					element.setClass("field");
				}
			}

			element.addAttribute("tabindex",
				CPUTAtomicUIComponent.getTabOrder(elementNode, locale));
			element.setID(name);

			// The input is disabled either by the privilege rule with disable "Y" or by the
			// disabled flag in the parameters.
			if (bDisable) {
				element.addAttribute("disabled");
			} else if (parms.getDisabled()) {
				element.addAttribute("disabled");
			}

			String maxLength = CPUTAtomicUIComponent.getProp(elementNode,
				"max-length", false, locale);
			// maxlength is emitted only when the property is set.
			if (!maxLength.equals("null")) {
				element.addAttribute("maxlength",maxLength);
			}

           	// These flags record whether the format script branch already wrote OnFocus or OnBlur.
           	// The default highlight handlers below are added only if it did not, so the two are
           	// never both written. Focus saves the background colour into strOldbgColor and blur
           	// restores it.
           	boolean bFocusAdded = false;
		   	boolean bBlurAdded = false;

            if (strFormatJS != null && !strFormatJS.equals("null") && isEditable && bEditable) {
				String strFocusArgs = CPUTAtomicUIComponent.getProp(elementNode,
					"focus-args", false, locale);
				String strKeyupArgs = CPUTAtomicUIComponent.getProp(elementNode,
					"keyup-args", false, locale);
				String strBlurArgs = CPUTAtomicUIComponent.getProp(elementNode,
					"blur-args", false, locale);
				String strKeypressArgs = CPUTAtomicUIComponent.getProp(elementNode,
					"keypress-args", false, locale);


				if (strFocusArgs != null && !strFocusArgs.equals("null")) {
					// The configured focus arguments run before the highlight code.
					element.addAttribute("OnFocus","javascript:"+strFocusArgs+" ;strOldbgColor"
						+"=this.style.backgroundColor;this.style.backgroundColor='#D0E6FB';");
					bFocusAdded = true;
				}

				if (strKeyupArgs != null && !strKeyupArgs.equals("null")) {
					element.addAttribute("OnKeyUp",strKeyupArgs);
				}

				if (strBlurArgs != null && !strBlurArgs.equals("null")) {
					element.addAttribute("OnBlur",strBlurArgs+" ;this.style.backgroundColor"
						+"=strOldbgColor;");
					bBlurAdded = true;
				}

				if (strKeypressArgs != null && !strKeypressArgs.equals("null")) {
					element.addAttribute("OnKeyPress",strKeypressArgs);
				}

                // The format script is registered with the screen, together with its cookie name
                // and frame.
                parms.getScreen().addJS(new CPUTJSParms(strFormatJS,
					parms.getScreen().getFullCookieName(), parms.getScreen().getFrame()));
			}

			if (!bFocusAdded) {
				element.addAttribute("OnFocus",
					"strOldbgColor=this.style.backgroundColor;this.style.backgroundColor='#D0E6FB';");
			}
			if (!bBlurAdded) {
				element.addAttribute("OnBlur", "this.style.backgroundColor=strOldbgColor;");
			}

			composite[1] = element;

			// --- Event handlers
			String events = CPUTAtomicUIComponent.getEvents("onChange",
				elementNode, "handler", null, locale, screen);
			String validateJS = CPUTAtomicUIComponent.getProp(
				elementNode, "validate-js", false, locale);

			// The validator is registered under its full name and then cut to the part after the
			// last dot for the inline call. For example, "pkg.Check" becomes "Check(this)".
			if (!validateJS.equals("null")) {
				parms.getScreen().addJS(new CPUTJSParms(validateJS,
					parms.getScreen().getFullCookieName(), parms.getScreen().getFrame()));
				int index = validateJS.lastIndexOf(".");
				if (index != -1) {
					validateJS = validateJS.substring(index+1, validateJS.length());
				}
			}

			// When both exist, the validator call comes first and the onChange event handlers
			// follow it in the same attribute.
			if (events != null) {
				if (validateJS != null && !validateJS.equals("null")) {
					element.addAttribute("onChange",validateJS + "(this); " + events);
				} else {
					element.addAttribute("onChange", events);
				}
			} else {
				if (validateJS != null && !validateJS.equals("null")) {
					element.addAttribute("onChange", validateJS + "(this)");
				}
			}

			// Hiding and uppercase share one style attribute, so both are written as a single
			// string.
			if (!parms.isDisplay()) {
				if (uppercase != null && uppercase.equals("Y")) {
					element.addAttribute("style", "display: none; text-transform: uppercase");
				} else {
					element.addAttribute("style", "display: none");
				}
			} else {
				if (uppercase != null && uppercase.equals("Y")) {
					element.addAttribute("style", "text-transform: uppercase");
				}
			}

			// The load lines get the required flag, the field name and the label id, each suffixed
			// the same way as the rendered elements.
			if (parms.getAutoNumber() != -1) {
				CPUTFormUIComponent.addInputLoadLines(isRequired, name + parms.getAutoNumber(),
					id + parms.getAutoNumber(),
					parms.getScreen());
			} else {
				CPUTFormUIComponent.addInputLoadLines(isRequired, name, id, parms.getScreen());
			}
		} else {
			// --- Get the default value
			String defaultValue = "";
			if (value != null && value.length() > 0) {
				defaultValue = value;
			} else {
				// --- Get the default value
				String prop = null;
				if ((prop = CPUTAtomicUIComponent.getProp(elementNode,
						"default-value", false, locale))
						!= null) {
					if (prop.equals("none") || prop.equals("null")) {
						defaultValue = "";
					} else {
					defaultValue = prop;
					}
				}
			}
			CPUTElement element = new CPUTElement("A");
			element.addElement(defaultValue);

			// --- Explicit class, otherwise are we marked?
			if (cssClass != null && !cssClass.equals("none") && !cssClass.equals("null")) {
				element.setClass(cssClass);
			} else if (isMarked) {
				element.setClass("fielderror");
			} else {
				// --- Are we required?
				if (isRequired) {
					element.setClass("fieldreqd");
				} else {
					element.setClass("field");
				}
			}

			// Here the ID gets the auto-number suffix only when "auto-incr-id" is "Y" as well.
			if (bAutoId && parms.getAutoNumber() != -1) {
				element.setID(name + parms.getAutoNumber());
			} else {
				element.setID(name);
			}

			if (!parms.isDisplay()) {
				element.addAttribute("style", "display: none");
			}

			composite[1] = element;
		}


		if(strPopupJS != null && !strPopupJS.equals("null") && strPopupButton != null
			&& !strPopupButton.equals("null") && (isEditable && bEditable) ) {
            String strIcon = CPUTAtomicUIComponent.getProp(elementNode,
				"popup-icon", false, locale);
		    String strArgs = CPUTAtomicUIComponent.getProp(elementNode,
				"popup-args", false, locale);
			boolean bModal = false;

			// --- A ';' in the arguments selects a modal dialog
		    if(strArgs.indexOf(";") != -1)
				bModal = true;

		    CPUTElement elem = new CPUTElement("IMG");
		    elem.setID(strPopupButton);
		    elem.addAttribute("src",strIcon);
		    // The function name is taken after the last dot and called with the field name,
		    // suffixed if numbered. Then either showModalDialog or window.open is called, with the
		    // popup arguments inserted verbatim as its argument list.
		    int index = strPopupJS.lastIndexOf(".");
			String strFuncName = strPopupJS;

		    if(index != -1) {
			    strFuncName = strPopupJS.substring(index+1,strPopupJS.length());
		    }

		    String strDisplayArg = null;

		    if(parms.getAutoNumber() != -1) {
  			    strDisplayArg = name+parms.getAutoNumber();
		    } else {
       			strDisplayArg = name;
		    }

		    String strOnClick = "javascript:" + strFuncName + "('" + strDisplayArg + "'); "
			    + ((bModal == true) ? ("top.popup = window.showModalDialog(" + strArgs + ")") :
			    ("top.popup = window.open(" + strArgs + ")"));

		    elem.addAttribute("onClick",strOnClick);

		    parms.getScreen().addJS(new CPUTJSParms(strPopupJS,
				    parms.getScreen().getFullCookieName(), parms.getScreen().getFrame()));

			// A privilege-disabled field gets a disabled button. Otherwise the button is hidden,
			// not disabled, when the field is not displayed or the parameters mark it disabled.
			if (bDisable) {
				elem.addAttribute("disabled");
			} else {
				if (!parms.isDisplay()) {
					elem.addAttribute("style", "display: none");
				} else if (parms.getDisabled()) {
					elem.addAttribute("style", "display: none");
				}
			}


		    composite[2] = elem;
	    }

        return composite;
	}
}
