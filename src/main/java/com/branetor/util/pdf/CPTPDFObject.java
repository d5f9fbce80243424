/*
 * Base for every PDF object: holds its object number and the byte offset recorded for the xref
 * table, and orders objects by object number for sorting.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

public abstract class CPTPDFObject implements Comparable
{
	public int m_iId = 0;
	public int m_iXref = 0;

	public CPTPDFObject(int id, int xref)
	{
		m_iId = id;
		m_iXref = xref;
	}

	abstract public void println(); //prints the data in the object to stdout
	abstract public int write(DataOutputStream fw); 

	public int compareTo(Object obj)
	{
		CPTPDFObject other = (CPTPDFObject)obj;

		if( other.m_iId == m_iId )
			return 0;

		if( this.m_iId > other.m_iId )
			return 1;
		else 
			return -1;
	}


}
