/*
 * Holds a location string and the string it reports to, both set by the constructor and only read
 * afterward.
 */
package com.branetor.ui.util;

public class CPUTLocation
{
	private String
		m_strLocation,
		m_strReportsTo;
	
	public CPUTLocation(String strLocation, String strReportsTo)
	{
		m_strLocation = strLocation;
		m_strReportsTo = strReportsTo;
	}
	
	public String getLocation()
	{
		return m_strLocation;
	}
	
	public String getReportsTo()
	{
		return m_strReportsTo;
	}

}
