package com.branetor.ui.util;

import java.util.Enumeration;

import javax.servlet.http.HttpServletRequest;

/**
 * This class will maintain a list of encoded URL's that allows the user to
 * navigate forward and backward through the pages that have been visited.
 */
public class CPUTTrail
{
	// constants
	protected static final String	SEP	= "$$";
	protected static final char		QUS	= '!';
	protected static final char		AMP	= '@';
	protected static final char		EQU	= '*';
	protected static final char		SPC	= ']';
	protected static final char		COM	= '[';
	protected static final char		QUO	= '\\';
	protected static final String TRAIL = "trail";
	// attributes
	protected String m_strDecodedDesc;
	protected String m_strDecodedURL;
	protected String m_strEncodedTrail;

	/**
	 * Construct CPUTTrail with Description/URL/Next Trail.
	 * @param strDecodedDesc		Description
	 * @param strDecodedURL			Decoded encoded URL
	 * @param strEncodedTrail		Previous Encoded Trail (without encoded URL)
	 */
	public CPUTTrail(String strDecodedDesc, String strDecodedURL, String strEncodedTrail)
	{
		m_strDecodedDesc = strDecodedDesc;
		m_strDecodedURL = strDecodedURL;
		m_strEncodedTrail = strEncodedTrail;
	}

	/**
	 * Appends the parameter to the URL.
	 * @param strURL		String URL
	 * @param strParam		Full parameter in name=value format
	 * @return String		URL containing the new parameter
	 */
	public static String appendParam(String strURL, String strParam)
	{
		if (strURL == null) return null;
		if (strParam == null) return strURL;
		return strURL.indexOf("?") == -1 ?
			strURL + "?" + strParam :
			strURL + "&" + strParam;
	}

	/**
	 * Decode the URL.
	 * @param strURL		String URL
	 * @return String		Decoded URL
	 */
	public static String decodeURL(String strURL)
	{
		if (strURL == null) return null;
		return strURL
			.replace(QUS, '?')							// '!' -> '?'
			.replace(AMP, '&')							// '@' -> '&'
			.replace(QUO, '\'')							// '\' -> '''
			.replace(EQU, '=')							// '*' -> '='
			.replace(SPC, ' ')							// ']' -> ' '
			.replace(COM, ',')							// '[' -> ','
			.replace("~6", "\\").replace("~5", "[").replace("~4", "]").replace("~3", "*").replace("~2", "@").replace("~1", "!").replace("~0", "~");
	}
	
	/** 
	 * Encode the URL.
	 * @param strURL		String URL
	 * @return String		Encode URL
	 */
	public static String encodeURL(String strURL)
	{
		if (strURL == null) return null;
		return strURL
				// the marks below that the URL already holds are kept apart as ~1 to ~6, and '~' as ~0
				.replace("~", "~0").replace("!", "~1").replace("@", "~2").replace("*", "~3").replace("]", "~4").replace("[", "~5").replace("\\", "~6")
				.replace('?', '!')							// '?' -> '!'				
				.replace('&', '@')							// '&' -> '@' 
				.replace('\'', QUO)								// ''' -> '\'
				.replace('=', EQU)							// '=' -> '*'
				.replace(' ', SPC)							// ' ' -> ']'
				.replace(',', COM);						// ',' -> '['
	}

	/**
	 * Return all the local URL links in one string separated by '|'. 
	 * The last (latest) link is not included.
	 * @return String		Links separated by '|'
	 */
	public String getDebugLinks()
	{
		if (m_strDecodedDesc == null) return "";

		// Populate the buffer with the rest of the trail
		StringBuffer sbBuf = new StringBuffer();
		CPUTTrail lastTrail;
		if (m_strEncodedTrail != null)
		{
			lastTrail = takeLatestURL(m_strEncodedTrail);
			while (lastTrail != null)
			{
				sbBuf.insert(0, "|" + lastTrail.m_strDecodedDesc);
				lastTrail = takeLatestURL(lastTrail.m_strEncodedTrail);
			}
		}
		return sbBuf.length() > 0 ? sbBuf.toString().substring(1) : ""; // take out the first '|'
	}

	/**
	 * Gets the decoded URL from the encoded URL of the trail.
	 * @return String		Decoded URL
	 */
	public String getDecodedURL() { return m_strDecodedURL; }

	/**
	 * Gets the description from the encoded URL of the trail.
	 * @return String		Track description
	 */
	public String getDescription() { return m_strDecodedDesc; }

	/**
	 * Gets the trail portion of the URL without the current content.
	 * @return String		Trail portion of the URL
	 */
	public String getEncodedTrail() { return m_strEncodedTrail; }

	/**
	 * Gets the servlet path from the URL.
	 * @param strURL		URL path
	 * @return String	Servlet from the URL
	 */
	public static String getServlet(String strURL)
	{
		if (strURL == null) return null;
		int nIndex = strURL.indexOf("?");
		return nIndex != -1 ?
				strURL.substring(0, nIndex) :
				strURL;
	}

	/**
	 * Returns the last part of the servlet path, followed by the
	 * query string if there is one.
	 * @param request		HTTP Servlet Request
	 * @return String		Last part of the URL, null if not found
	 */
	public static String getThisAlias(HttpServletRequest request)
	{
		if (request == null) return null;
		String strPath = request.getServletPath();
		int nIndex = strPath.lastIndexOf("/");
		return nIndex != -1 ?
			(strPath.substring(nIndex, strPath.length()) +
			(request.getQueryString() != null ? "?" + request.getQueryString() : ""))
			: null;
	}

	/**
	 * Gets the servlet path from the URL.<p>
	 * Retrieves whole URL, including all parameters except the trail and
	 * parameters that are empty, "null" or "none".
	 * @param request		HTTP Servlet Request
	 * @param context		Context prepended if the path does not start with it
	 * @return String		URL path including parameters
	 */
	public static String getThisURL(HttpServletRequest request, String context)
	{
		if (request == null) return null;
		String strPath = request.getServletPath();
		Enumeration enmParamNames = request.getParameterNames();
		StringBuffer sbParam = new StringBuffer();
		while (enmParamNames.hasMoreElements())
		{
			String strParam = (String)enmParamNames.nextElement();
			if (strParam.equals(TRAIL))
			{
				continue;
			}
			String strValue = request.getParameter(strParam);
			if (strValue == null || strValue.equals("") || strValue.equals("null") || strValue.equals("none"))
			{
				continue;
			}
			// strip everything from the first '<' to the last '>' after it
			if (strValue.indexOf('<') != -1 && strValue.lastIndexOf('>') > strValue.indexOf('<'))
			{
				StringBuffer sbTemp = new StringBuffer(strValue);
				sbTemp.delete(strValue.indexOf('<'), strValue.lastIndexOf('>') + 1);
				strValue = sbTemp.toString();
			}
			sbParam.append("&" + strParam + "=" + java.net.URLEncoder.encode(strValue, java.nio.charset.StandardCharsets.UTF_8));
		}
		if (sbParam.length() > 2)
		{
			strPath = strPath.indexOf("?") == -1 ?
				strPath + "?" + sbParam.substring(1) :
				strPath + sbParam.substring(1);
		}
		if (!strPath.startsWith(context)) strPath = context + strPath;
		return strPath;
	}

	/**
	 * Returns the encoded trail entry for the URL.
	 * @param strTitle		Title that describes the Track
	 * @param strURL		Temporary URL
	 * @return String		Encoded entry in the format title=URL, null if either is null
	 */
	public static String getTrailEntry(String strTitle, String strURL)
	{
		if (strTitle == null || strURL == null) return null;
		return encodeURL(strTitle + "=" + strURL);
	}

	/**
	 * Returns the previous URL from the trail, with the rest of the trail
	 * appended as the trail parameter.
	 * @param strTrail		The encoded trail consisting of ptrail$$title=URL
	 * @param strURL		Current URL
	 * @param strFallback	URL to return if the trail is empty
	 * @return String		Previous URL
	 */
	public static String previous(String strTrail, String strURL, String strFallback)
	{
		return previous(strTrail, strURL, strFallback, null);
	}

	/**
	 * Returns the previous URL from the trail, with the rest of the trail
	 * appended as the trail parameter.
	 * @param strTrail		The encoded trail consisting of ptrail$$title=URL
	 * @param strURL		Current URL
	 * @param strFallback	URL to return if the trail is empty
	 * @param strContext		The context of the URL's
	 * @return String		Previous URL
	 */
	public static String previous(String strTrail, String strURL, String strFallback, String strContext)
	{
		// look at the previous, if null, return the fallback
		CPUTTrail trail = takeLatestURL(strTrail);
		if (trail == null) return strFallback;

		// if using context, cut the trail before the earliest entry matching strURL
		if (strContext != null)
		{
			String strLocal = strURL;
			// take out the context from the decoded URL and the checked URL
			if (strLocal.startsWith(strContext))
			{
				strLocal = strLocal.substring(strContext.length());
			}
			if (strLocal.indexOf("?") != -1)
			{
				strLocal = strLocal.substring(0, strLocal.indexOf("?"));
			}
			while (trail != null)
			{
				if (trail.m_strDecodedURL != null)
				{
					String strURLCheck = trail.m_strDecodedURL;
					// take out the context from the decoded URL and the checked URL
					if (strURLCheck.startsWith(strContext))
					{
						strURLCheck = strURLCheck.substring(strContext.length());
					}
					if (strURLCheck.startsWith(strLocal))
					{
						strTrail = trail.m_strEncodedTrail;
					}
				}
				trail = takeLatestURL(trail.m_strEncodedTrail);
			}
		}

		// if still need to lookup trail, lookup again
		if (trail == null)
		{
			trail = takeLatestURL(strTrail);
			if (trail == null) return strFallback;
		}

		String strURLDecoded = trail.getDecodedURL();
		if (strURLDecoded == null) return strFallback;

		// if the previous URL is the same as the current URL, get the second
		// to the last entry
		if (strURLDecoded.indexOf(getServlet(strURL)) != -1)
		{
			trail = takeLatestURL(trail.getEncodedTrail());
			if (trail == null) return strFallback;
			strURLDecoded = trail.getDecodedURL();
		}
		if (!isLocalURL(strURLDecoded)) return strFallback;
		if (trail.getEncodedTrail() != null)
		{
			// if already added the trail, make sure we have one parameter before appending
			return strURLDecoded + (strURLDecoded.indexOf("?") == -1 ? "?" : "&") + TRAIL + "="
				+ java.net.URLEncoder.encode(trail.getEncodedTrail(), java.nio.charset.StandardCharsets.UTF_8);
		}
		return strURLDecoded;
	}

	/**
	 * Checks that the URL is a path within this site, without a scheme or host.
	 * @param strURL		URL to check
	 * @return boolean		true if the URL is a local path
	 */
	private static boolean isLocalURL(String strURL)
	{
		if (strURL == null) return false;
		StringBuffer sbCheck = new StringBuffer();
		for (int i = 0; i < strURL.length(); i++)
		{
			char c = strURL.charAt(i);
			if (c > ' ') sbCheck.append(c);
		}
		String strCheck = sbCheck.toString();
		if (strCheck.startsWith("//") || strCheck.startsWith("\\") || strCheck.startsWith("/\\")) return false;
		for (int i = 0; i < strCheck.length(); i++)
		{
			char c = strCheck.charAt(i);
			if (c == ':') return false;
			if (c == '/' || c == '?' || c == '#') break;
		}
		return true;
	}

	/**
	 * This method will return the same results as previous, except a leading
	 * '/' is removed.
	 * @param strTrail		The encoded trail consisting of ptrail$$title=URL
	 * @param strURL		Current URL
	 * @param strFallback	URL to return if the trail is empty
	 * @return String		Relative previous URL
	 */
	public static String previousRelative(String strTrail, String strURL, String strFallback)
	{
		String strRelative = previous(strTrail, strURL, strFallback, null);
		if (strRelative.startsWith("/"))
		{
			strRelative = strRelative.substring(1);
		}
		return strRelative;
	}

	/**
	 * This method will return the same results as previous, except a leading
	 * '/' is removed.
	 * @param strTrail		The encoded trail consisting of ptrail$$title=URL
	 * @param strURL		Current URL
	 * @param strFallback	URL to return if the trail is empty
	 * @param strContext		The context of the URL's
	 * @return String		Relative previous URL
	 */
	public static String previousRelative(String strTrail, String strURL, String strFallback, String strContext)
	{
		String strRelative = previous(strTrail, strURL, strFallback, strContext);
		if (strRelative.startsWith("/"))
		{
			strRelative = strRelative.substring(1);
		}
		return strRelative;
	}

	/**
	 * Returns the latest URL from the trail, null if none.
	 * @param strTrail		Trail with latest URL
	 * @return CPUTTrail		Latest entry from the trail, null if none
	 */
	public static CPUTTrail takeLatestURL(String strTrail)
	{
		if (strTrail == null || strTrail.length() < 1) return null;
		String strLastURL = strTrail;
		String strLastTrail = null;
		int nIndex = strTrail.lastIndexOf(SEP);
		if (nIndex != -1)
		{
			strLastURL = strTrail.substring(nIndex + SEP.length(), strTrail.length());
			strLastTrail = strTrail.substring(0, nIndex);
		}
		strLastURL = decodeURL(strLastURL);
		// get the last title and URL
		String strDescription = null;
		String strURL = null;
		nIndex = strLastURL.indexOf("=");
		if (nIndex != -1)
		{
			strDescription = strLastURL.substring(0, nIndex);
			strURL = strLastURL.substring(nIndex + 1, strLastURL.length());
		}
		return new CPUTTrail(strDescription, strURL, strLastTrail);
	}

	/**
	 * Returns debug string.
	 * @return String		Debug string
	 */
	public String toString()
	{
		int nCount = 0;
		StringBuffer sbBuf = new StringBuffer("");
		if (m_strEncodedTrail != null)
		{
			CPUTTrail trail = takeLatestURL(m_strEncodedTrail);
			nCount = -1;
			while (trail != null)
			{
				sbBuf.append("* " + (nCount) + " " + trail.m_strDecodedDesc + " = " + trail.m_strDecodedURL + "\n");
				nCount--;
				trail = takeLatestURL(trail.m_strEncodedTrail);
			}
		}
		return "\n**********\n* 0 " + m_strDecodedDesc + " = " + m_strDecodedURL + "\n" + sbBuf.toString() + "**********\n";
	}

	/**
	 * Updates the encoded trail by appending the parameters to it.
	 * @param strEncodedTrail	Trail created from the encoding of URL's
	 * @param strURL			URL that will be appended
	 * @param strDescription	Title/Description of the URL
	 * @param strContext		The context of the URL's
	 * @return String			New encoded trail
	 */
	public static String update(String strEncodedTrail, String strURL, String strDescription, String strContext)
	{
		// if there is no previous trail, start a new one
		CPUTTrail trail = takeLatestURL(strEncodedTrail);
		if (trail == null || strEncodedTrail.length() == 0)
		{
			return encodeURL(strDescription + "=" + strURL);
		}

		// cut the trail before the earliest entry matching strURL
		String strLocal = strURL;
		// take out the context from the decoded URL and the checked URL
		if (strLocal.startsWith(strContext))
		{
			strLocal = strLocal.substring(strContext.length());
		}
		if (strLocal.indexOf("?") != -1)
		{
			strLocal = strLocal.substring(0, strLocal.indexOf("?"));
		}
		String strPTrail = strEncodedTrail;
		while (trail != null)
		{
			if (trail.m_strDecodedURL != null)
			{
				String strURLCheck = trail.m_strDecodedURL;
				// take out the context from the decoded URL and the checked URL
				if (strURLCheck.startsWith(strContext))
				{
					strURLCheck = strURLCheck.substring(strContext.length());
				}
				if (strURLCheck.startsWith(strLocal))
				{
					strPTrail = trail.m_strEncodedTrail;
				}
			}
			trail = takeLatestURL(trail.m_strEncodedTrail);
		}

		// add the context if the URL does not have it
		if (!strURL.startsWith(strContext))
		{
			strURL = strContext + strURL;
		}

		String strNewTrail = null;
		if (strPTrail != null)
		{
			strNewTrail = strPTrail + encodeURL(SEP + strDescription + "=" + strURL);
		}
		else
		{
			strNewTrail = encodeURL(strDescription + "=" + strURL);
		}
		return strNewTrail;
	}

	/**
	 * Updates the encoded trail by appending the parameters to it.
	 * @param strEncodedTrail	Trail created from the encoding of URL's
	 * @param request			HTTP Servlet Request
	 * @param strDescription	Title/Description of the URL
	 * @param strContext		The context of the URL's
	 * @return String			New encoded trail
	 */
	public static String update(String strEncodedTrail, HttpServletRequest request, String strDescription, String strContext)
	{
		return update(strEncodedTrail, getThisURL(request, strContext), strDescription, strContext);
	}

}
