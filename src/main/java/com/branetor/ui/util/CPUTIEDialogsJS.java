/*
 * Returns the source of a client JavaScript function that takes a command id, inserts a zero-size
 * OBJECT element at the end of the page body, calls ExecWB on it with that id and the PROMPT
 * value, then removes it by clearing its outerHTML.
 */
package com.branetor.ui.util;

/**
*
* Client JavaScript ui-component: ie-dialogs
*
* Dialog for Internet Explorer Browser, do not use with other browsers.
*
*/
public class CPUTIEDialogsJS extends CPUTBaseJS
{
	public static String toString(CPUTJSParms cp)
	{
		return ("function CPUTIEDialogsJS(id)" + EOL +
			"{" + EOL +
			"var OLECMDID = id;" + EOL +

			"/* OLECMDID values:" + EOL +
			"* 6 - print" + EOL +
			"* 7 - print preview" + EOL +
			"* 1 - open window" + EOL +
			"* 4 - Save As" + EOL +
			"*/" + EOL +
			"var PROMPT = 1; // 2 DONTPROMPTUSER" + EOL +
			"var WebBrowser = '<OBJECT ID=\"WebBrowser1\" WIDTH=0 HEIGHT=0 " +
			"CLASSID=\"CLSID:8856F961-340A-11D0-A96B-00C04FD705A2\"></OBJECT>';" + EOL +
			"document.body.insertAdjacentHTML('beforeEnd', WebBrowser);" + EOL +
			"WebBrowser1.ExecWB(OLECMDID, PROMPT);" + EOL +
			"WebBrowser1.outerHTML = \"\";" + EOL +
			"};" + EOL);
	}
}
