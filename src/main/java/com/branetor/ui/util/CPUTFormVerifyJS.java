/*
 * Returns the source of a JavaScript function, verify(e), that reads an element's current value
 * into val: for select elements, the selected option's value, or the empty string when
 * selectedIndex is -1; for anything else, e.value.
 */
package com.branetor.ui.util;

public class CPUTFormVerifyJS extends CPUTBaseJS
{
	/**
	 * indexOf("select") == 0 matches any type that starts with "select", such as "select-one" and
	 * "select-multiple".
	 */
	public static String toString(CPUTJSParms parms)
	{
		//todo need to fill this out
		return "function verify(e)\n"
                    +"{\n"
                    +"  var val = \"\";\n"
                    +"  if (e.type.indexOf(\"select\") == 0)\n"
                    +"  {\n"
                    +"    if (e.selectedIndex != -1)\n"
                    +"    {\n"
                    +"      val = e.options[e.selectedIndex].value;\n"
                    +"    }\n"
                    +"  }\n"
                    +"  else\n"
                    +"  {\n"
                    +"    val = e.value;\n"
                    +"  }\n"
                    +"}\n";
	}
}
