/*
 * Emits STRWAIT and then the JavaScript function CPUTToggleCheckBoxJS. The function finds the
 * checkbox named strElement in the form and walks strFields as colon-separated pairs of field
 * names. When the box is checked, each pair's second field takes the first field's value and its
 * disabled state is set to bValue. When unchecked, each second field is enabled and cleared.
 */
package com.branetor.ui.util;

/**
 * Function to cascade through each form in this form and toggle the
 * field's disabled configuration based on the check box.
 *
 */
public class CPUTToggleCheckBoxJS extends CPUTBaseJS {
	/**
	 * Convert to a String
	 *
	 * @return the JS
	 */
	public static String toString(CPUTJSParms parms) {
		StringBuffer sb = new StringBuffer("");
		sb.append(STRWAIT).append(EOL);
		sb.append("function CPUTToggleCheckBoxJS( strFields, form, bValue,strElement)").append(EOL);
		sb.append("{").append(EOL);
		sb.append("    splitArray = new Object(); ").append(EOL);
		sb.append("    var Element,ele1,ele2,eleChkBox,count,j;").append(EOL);
		sb.append("    var strProps = strFields.split(\",\");").append(EOL);
		sb.append("    if (strProps == null || strProps.length == 0) ").append(EOL);
		sb.append("    {").append(EOL);
		sb.append("        alert('No fields identified for Multi-form Checkbox.');").append(EOL);
		sb.append("        return false;").append(EOL);
		sb.append("    }").append(EOL);

		// --- Set the field disabled / enabled state
		sb.append("    if (form != null) ").append(EOL);
		sb.append("    {").append(EOL);
		sb.append("        ").append(EOL);
		// This first pass only locates the controlling checkbox by name.
		sb.append("        for ( i = 0 ; i < form.length; i++) ").append(EOL);
		sb.append("        {").append(EOL);
		sb.append("            Element = form.elements[i]; ").append(EOL);
		sb.append("            ").append(EOL);
		sb.append("            if ( Element.name == strElement ) ").append(EOL);
		sb.append("            {").append(EOL);
		sb.append("                eleChkBox = Element;").append(EOL);
		sb.append("                break;").append(EOL);
		sb.append("            }").append(EOL);
		sb.append("        }").append(EOL);
		sb.append("        ").append(EOL);
		sb.append("        count = 0;").append(EOL);
		sb.append("        j=0;").append(EOL);
		sb.append("        if (eleChkBox.checked ) ").append(EOL);
		sb.append("        { ").append(EOL);
		sb.append("            ").append(EOL);
		// Names are taken pairwise: "a:b:c:d" copies a into b and c into d.
		sb.append("            splitArray  = strFields.split(':');").append(EOL);
		sb.append("            for ( i = 0 ; i < form.length; i++) ").append(EOL);
		sb.append("            { ").append(EOL);
		sb.append("                Element = form.elements[i]; ").append(EOL);
		sb.append("    ").append(EOL);
		sb.append("               ").append(EOL);
		// The scan stops once every name in the list has been consumed.
		sb.append("                if ( j == splitArray.length)").append(EOL);
		sb.append("                    break;").append(EOL);
		sb.append("                    ").append(EOL);
		sb.append("                if ( Element.name == splitArray[j] ) ").append(EOL);
		sb.append("                {").append(EOL);
		sb.append("                    ").append(EOL);
		sb.append("                    ele1 = Element; ").append(EOL);
		// count marks progress within a pair: 0 means the first name is sought, and 1 means the
		// second is. After the first name matches, the scan continues forward, so the second name
		// must appear later in form order.
		sb.append("                    if ( count == 0 ) ").append(EOL);
		sb.append("                    {").append(EOL);
		sb.append("                        ").append(EOL);
		sb.append("                        ele2 = ele1; ").append(EOL);
		sb.append("                        count = count + 1;").append(EOL);
		sb.append("                        j = j + 1;").append(EOL);
		sb.append("                    }").append(EOL);
		sb.append("                    else if (count == 1)").append(EOL);
		sb.append("                    { ").append(EOL);
		sb.append("                        ").append(EOL);
		sb.append("    \t                ele1.value = ele2.value;").append(EOL);
		sb.append("    \t                count = 0;").append(EOL);
		sb.append("    \t                j = j + 1;").append(EOL);
		// Setting i to -1 makes the loop's increment restart at element 0, so the next pair's
		// fields may lie anywhere in the form.
		sb.append("    \t                i=-1;").append(EOL);
		sb.append("                        ele1.disabled = bValue; ").append(EOL);
		sb.append("                    } ").append(EOL);
		sb.append("                }").append(EOL);
		sb.append("            } ").append(EOL);
		sb.append("        } ").append(EOL);
		sb.append("        else ").append(EOL);
		sb.append("        { ").append(EOL);
		// This mirrors the pairing above but touches only the second field of each pair, and
		// ignores bValue.
		sb.append("            splitArray  = \tstrFields.split(':');").append(EOL);
		sb.append("            ").append(EOL);
		sb.append("            for ( i = 0 ; i < form.length; i++) ").append(EOL);
		sb.append("            { ").append(EOL);
		sb.append(" \t            Element = form.elements[i]; ").append(EOL);
		sb.append("").append(EOL);
		sb.append("                if ( j == splitArray.length)").append(EOL);
		sb.append("                    break;").append(EOL);
		sb.append("                    ").append(EOL);
		sb.append("                if ( Element.name == splitArray[j] ) ").append(EOL);
		sb.append("                {").append(EOL);
		sb.append("                    if ( count == 0 ) ").append(EOL);
		sb.append("                    {").append(EOL);
		sb.append("                        count = count + 1;").append(EOL);
		sb.append("                        ").append(EOL);
		sb.append("                        j = j + 1;").append(EOL);
		sb.append("                    }").append(EOL);
		sb.append("                    else if (count == 1)").append(EOL);
		sb.append("                    { ").append(EOL);
		sb.append("                        ").append(EOL);
		sb.append("                        Element.disabled = false;").append(EOL);
		sb.append("                        Element.value = \"\";").append(EOL);
		sb.append("                        count = 0;").append(EOL);
		sb.append("    \t                j = j + 1;").append(EOL);
		sb.append("                        i = -1;").append(EOL);
		sb.append("                    } ").append(EOL);
		sb.append("                }").append(EOL);
		sb.append("            }").append(EOL);
		sb.append("    \t} ").append(EOL);
		sb.append("    }").append(EOL);
		sb.append(" }");

		return sb.toString();
	}
}
