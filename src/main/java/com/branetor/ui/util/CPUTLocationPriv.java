/*
 * Holds a privilege code with a one-character location rule, and equates, orders and hashes
 * instances by the code alone. An instance therefore matches either a String equal to its code or
 * any IPUTLocationPriv whose getCode returns the same code.
 */
package com.branetor.ui.util;

import java.io.Serializable;

public class CPUTLocationPriv implements IPUTLocationPriv, Comparable, Serializable
{
	protected String
		m_strPriv;

	protected char
		m_cLocRelation;
	
	public CPUTLocationPriv(String strPriv, char cLocRelation)
	{
		m_strPriv = strPriv;
		m_cLocRelation = cLocRelation;
	}
	
	/**
	 * Uses String ordering on the code, so "ADM" against "BUD" is negative. Any object that is
	 * neither a String nor an IPUTLocationPriv gives -1.
	 */
	public int compareTo(Object o)
	{
		if (o instanceof String)
			return m_strPriv.compareTo((String) o);
		else if (o instanceof IPUTLocationPriv)
			return m_strPriv.compareTo(((IPUTLocationPriv) o).getCode());
		else
			return -1;
	}
	
	public boolean equals(Object o)
	{
		if (o instanceof String)
			return m_strPriv.equals(o);
		else if (o instanceof IPUTLocationPriv)
			return m_strPriv.equals(((IPUTLocationPriv) o).getCode());
		else
			return false;
	}
	
	public String getCode()
	{
		return m_strPriv;
	}
	
	public char getLocationRule()
	{
		return m_cLocRelation;
	}
	
	public int hashCode()
	{
		return m_strPriv.hashCode();
	}
}
