/*
 * Value object carrying the settings passed to script generators' toString(CPUTJSParms) methods: a
 * function name, frame, cookie and URL, plus form and locale fields. The setters for function,
 * frame, cookie and URL turn the strings null, N/A and none into a real null, so callers test for
 * null alone. Equality and hash code use only the function name, so a HashSet holds one entry per
 * function. The static CLASS array is the parameter-type list used for reflective lookup of those
 * toString methods.
 */
package com.branetor.ui.util;

import java.util.Locale;

/** 
*
* This class contains the parms for the generation of JS code.
* 
**/
public class CPUTJSParms
	{
	/**
	 * Filled by the static block below, and set back to null if the class lookup fails.
	 */
	public static Class[] CLASS = null;
	private String m_strFunc = null;
	private String m_strFrame = null;
	private String m_strCookie = null;
	private String m_strURL = null;
	private String m_strForm = null;
	private Locale m_oLoc = null;

	static
		{
		try
			{
			CLASS = new Class[1];
			CLASS[0] = Class.forName("com.branetor.ui.util.CPUTJSParms");
			}
		catch (Exception e)
			{
			CPUTScreen.debug("CPUTJSParms: Unable to find class: "+e);
			CLASS = null;
			}
		}
	public CPUTJSParms(String strFunc, String strCook, String strFrame)
		{
		setFunction(strFunc);
		setFrame(strFrame);
		setCookie(strCook);
		}
	/**
	 * The fourth argument is stored through setURL in the URL field, not in the form field.
	 */
	public CPUTJSParms(String strFunc, String strCook, String strFrame, String strForm)
		{
		setFunction(strFunc);
		setFrame(strFrame);
		setCookie(strCook);
		setURL(strForm);
		}
	/**
	 * A parameter object whose function is null equals nothing, not even itself; otherwise the
	 * function names are compared.
	 */
	public boolean equals(Object oObj)
		{
		if (oObj instanceof CPUTJSParms && m_strFunc != null)
			return(m_strFunc.equals(((CPUTJSParms)oObj).getFunction()));
		return(false);
		}
	private String getCookie()
		{
		return(m_strCookie);
		}
	private String getForm(){
		return(m_strForm);
		}
	private String getFrame()
		{
		return(m_strFrame);
		}
	public String getFunction()
		{
		return(m_strFunc);
		}
	private String getURL(){
		return(m_strURL);
		}
	/**
	 * Matches equals by hashing only the function name, with a null name giving 0.
	 */
	public int hashCode()
		{
		if (m_strFunc == null)
			return(0);
		return(m_strFunc.hashCode());
		}
	public void setCookie(String strCook)
		{
		m_strCookie = strCook;
		// Comparisons are case-sensitive: setCookie("N/A") stores null, while "NONE" is kept as
		// given.
		if (m_strCookie == null || m_strCookie.equals("null") || m_strCookie.equals("N/A")
			|| m_strCookie.equals("none"))
			m_strCookie = null;
		}
	
	/**
	 * Unlike the other setters, this stores the value as given, with no mapping of null words.
	 */
	public void setForm(String strForm)
		{
		m_strForm = strForm;
		}

	public void setFrame(String strFrame)
		{
		m_strFrame = strFrame;
		if (m_strFrame == null || m_strFrame.equals("null") || m_strFrame.equals("N/A")
			|| m_strFrame.equals("none"))
			m_strFrame = null;
		}
	public void setFunction(String strFunc)
		{
		m_strFunc = strFunc;
		if (m_strFunc == null || m_strFunc.equals("null") || m_strFunc.equals("N/A")
			|| m_strFunc.equals("none"))
			m_strFunc = null;
		}
	
	
	public void setURL(String strForm)
		{
		m_strURL = strForm;
		if (m_strURL == null || m_strURL.equals("null") || m_strURL.equals("N/A")
			|| m_strURL.equals("none"))
			m_strURL = null;
		}
	}
