/*
 * Builds one line of JavaScript that creates a CPTCookie and stores it on cookieVar under the
 * property cookieName. The line then parses the cookie into rtrn. When stopOnNull is set, a null
 * parse result sends formName's document to errorMsg.
 */
package com.branetor.ui.util;

public class CPUTLoadCookieJS extends CPUTBaseJS
{
	/**
		Creates a javascript line to load a cookie.
	*/
	public static String toString(String cookieVar, String cookieName, 
		String domain, String path, String expire, String formName, 
		String errorMsg, boolean isEncoded, boolean stopOnNull)
	{
		// String.valueOf writes a null cookieVar as the text "null". The StringBuffer appends
		// below do the same for any null String argument.
		StringBuffer buf = new StringBuffer(String.valueOf(cookieVar));
		buf.append(".");
		buf.append(cookieName);
		buf.append(" = new CPTCookie(");
		buf.append(cookieVar);
		buf.append(".document, \"");
		buf.append(cookieName);
		buf.append("\", ");
		// expire is written without quotes, so it must already be a JavaScript expression, whereas
		// path and domain are wrapped in double quotes.
		buf.append(expire);
		buf.append(", \"");
		buf.append(path);
		buf.append("\", \"");
		buf.append(domain);
		buf.append("\", ");
		buf.append(isEncoded);
		buf.append("); ");
		
		buf.append("var rtrn = ");
		buf.append(cookieVar);
		buf.append(".");
		buf.append(cookieName);
		buf.append(".parse();");
		
		if (stopOnNull)
		{
			buf.append("if (rtrn == null){ ");
			buf.append(formName);
			buf.append(".document.location");
			buf.append(" = \"");
			// errorMsg is assigned to document.location, so it is used as the address to load, not
			// as text shown to the user.
			buf.append(errorMsg);
			buf.append("\"; }");
		}
		
		return buf.toString();
	}
}
