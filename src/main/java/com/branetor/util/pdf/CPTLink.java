/*
 * Writes a PDF link annotation: the constructor stores a rectangle, a name and the object number
 * of an action, and write emits them as one indirect object, returning the summed tracker counts
 * so the caller can advance its offset.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

public class CPTLink extends CPTPDFObject 
{
	private int m_iX;
	private int m_iY;
	private int m_iH;
	private int m_iW;
	private String m_strName;
	private int m_iAction;

	public CPTLink(int id, int xref, int x, int y, int width, int height,  String name, int action) 
	{
		super(id, xref);
		m_iX = x;
		m_iY = y;
		m_iH = height;
		m_iW = width;
		m_strName = name;
		m_iAction = action;
	}

	public void println() 
	{
		System.out.println("/Type /Annot");
		System.out.println("--------");

	}

	public int write(DataOutputStream fw) 
	{
		int nWrite = 0;

		CPTTracker ob = new CPTTracker(fw);

		nWrite += ob.write(m_iId+" 0 obj");
		nWrite += ob.write("<<");
		nWrite += ob.write("/Type /Annot");
		nWrite += ob.write("/Subtype /Link");
		// Rect takes two corners, so width and height are added to the origin: x=10, y=20, w=30,
		// h=5 gives [10 20 40 25].
		nWrite += ob.write("/Rect ["+m_iX+" "+m_iY+" "+(m_iX+m_iW)+" "+(m_iY+m_iH)+"]");
		nWrite += ob.write("/T ("+m_strName+")");
		nWrite += ob.write("/Contents ("+m_strName+")");
		nWrite += ob.write("/Border [ 0 0 0 ]");
		nWrite += ob.write("/A "+m_iAction+" 0 R");		
		nWrite += ob.write(">>");		
		nWrite += ob.write("endobj");
		nWrite += ob.write("");

		return nWrite;
	}



}
