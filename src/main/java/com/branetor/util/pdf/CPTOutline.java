/*
 * Writes an empty outlines dictionary with /Count 0 as one indirect object numbered by its id,
 * returning the summed tracker counts for the caller's running offset.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

public class CPTOutline extends CPTPDFObject 
{

	public CPTOutline(int id, int xref) 
	{
		super(id, xref);
	}

	public void println() 
	{
		System.out.println("/Type /Outline");
		System.out.println("--------");

	}

	public int write(DataOutputStream fw) 
	/*
	3 0 obj
	 <<
	   /Type /Outlines
	   /Count 0
	 >>
	 endobj
	 */
	{
		int nWrite = 0;

		CPTTracker ob = new CPTTracker(fw);

		nWrite += ob.write(m_iId+" 0 obj");
		nWrite += ob.write("<<");
		nWrite += ob.write("/Type /Outlines");
		nWrite += ob.write("/Count 0");
		nWrite += ob.write(">>");
		nWrite += ob.write("endobj");
		nWrite += ob.write("");

		return nWrite;
	}



}
