/*
 * Static text helpers: pad or truncate a string to a fixed width with left, right or centred
 * placement, wrap a value in double or single quotes with NULL in place of null, escape a string
 * as a PDF literal, and test a string for content.
 */
package com.branetor.util.pdf;

public class CPTPDFFormat
{

	protected final static double FONT_H = 9.0D;
	protected final static double FONT_W = 5.5D;

	public final static int JUST_LEFT = 0;
	public final static int JUST_RIGHT = 1;
	public final static int JUST_CENTER = 2;
	public final static int JUST_DEFAULT = 3;


	public static String buildFixedString(String s1, int fixedLength, int justify)
	{
		String theString;

		// convert the passed string
		if(s1 == null)
		{
			theString = "NULL";
		}
		else
		{
			if(fixedLength == 0)
				return s1;
			// if same length return copy of same string
			if(fixedLength == s1.length())
				return s1;

			// truncate too long strings
			if(fixedLength < s1.length())
				return s1.substring(0, fixedLength);

			theString = s1;
		}

		// build the blank fixed length String
		StringBuffer strBuf = new StringBuffer();

		for(int i = 0; i < fixedLength; i++)
		{
			strBuf.append(" ");
		}

		if(justify == JUST_LEFT)
		{
			strBuf.replace(0, theString.length(), theString);	
		}
		else if(justify == JUST_RIGHT)
		{

			int nStart = fixedLength - theString.length();

			if(nStart > 0)
				strBuf.replace(nStart, nStart + theString.length(), theString);	

		}
		else
		{

			// JUST_CENTER, JUST_DEFAULT and any other value centre the text, with an odd extra
			// blank on the right: "ab" in width 5 starts at 1, giving " ab  ".
			int nStart = (fixedLength - theString.length()) / 2;

			if( nStart >= 0 )
				strBuf.replace(nStart, nStart + theString.length(), theString);
		}

		return strBuf.toString();

	}

	public static String dQ(String q1)
	{
		if(q1 != null)
		{   
			return  "\"" + q1 + "\"";
		}
		else
		{
			return  "\"NULL\"";
		}

	}

	public static String sQ(String strIn)
	{
		if(strIn != null)
		{   
			return  "\'" + strIn + "\'";
		}
		else
		{
			return  "\'NULL\'";
		}

	}



	/**
	 * Backslashes are escaped first so the ones later inserted before parentheses are not doubled;
	 * the result is wrapped in parentheses, so a(b becomes (a\(b).
	 */
	public static String scrub(String s_in)
	{
		StringBuffer strOut = new StringBuffer(s_in);
		String str = s_in;

		int start = 0, loc;

		while ((loc = str.indexOf('\\', start)) != -1)
		{
			strOut.insert(loc, '\\');
			str = strOut.toString();
			// Skips the inserted backslash and the character it escapes, so that character is not
			// found again.
			start = loc + 2;
		}


		start = 0;

		while ((loc = str.indexOf('(', start)) != -1)
		{
			strOut.insert(loc, '\\');
			str = strOut.toString();
			start = loc + 2;
		}

		start = 0;

		while((loc = str.indexOf(')', start)) != -1)
		{
			strOut.insert(loc, '\\');
			str = strOut.toString();
			start = loc + 2;
		}	

		return "(" + strOut + ")";
	}

	public static boolean valid(String s)
	{
		// A leading space makes the string invalid even if text follows.
		if( (s == null) || s.equals("") || s.startsWith(" ") )
		{
			return false;
		}
		else
		{
			return true;
		}
		
	}	

}
