/*
 * Emits the JavaScript source of a page function CPUTExpandListJS(e), built line by line with EOL
 * breaks. The function uses e's last character as an index into source, and when dest is set it
 * evaluates dest to an element, copies source[iRow] into its value and blurs it. It reads dest and
 * source from the page's scope rather than defining them.
 */
package com.branetor.ui.util;

/**
 * CPUTExpandListJS Javascript class
 */
public class CPUTExpandListJS extends CPUTBaseJS {

//--------------------------------------------------------------------------------
//	Class Methods
//--------------------------------------------------------------------------------

	public static String toString(CPUTJSParms parms)
	{
	    // Only the final character of e is taken as the row, so e "item12" selects source['2'],
	    // and an empty or null e does nothing.
	    return(new StringBuffer("function CPUTExpandListJS(e)").append(EOL).
	    append("{").append(EOL).
	    append("  if(e != null) ").append(EOL).
	    append("  { ").append(EOL).
	    append("   if(e.length != 0) ").append(EOL).
	    append("   { ").append(EOL).
	    append("     var iRow = e.charAt(e.length - 1);").append(EOL).
	    append("     if(dest != null) ").append(EOL).
	    append("     { ").append(EOL).
	    append("        var oDest = eval(dest).value; ").append(EOL).
	    append("        eval(dest).value = source[iRow];").append(EOL).
	    append("        eval(dest).blur();").append(EOL).
	    append("     } ").append(EOL).
	    append("   } ").append(EOL).
	    append("  } ").append(EOL).
	    append("}").append(EOL).toString());
	}
}
