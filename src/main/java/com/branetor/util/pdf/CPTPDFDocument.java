/*
 * Builds a PDF by writing each object to the stream as it is added and keeping it in a list, while
 * m_iOffset tracks the byte position where the next object starts and m_iCurrentID hands out
 * object numbers. openDoc runs first to write the header and seed the offset; closeDoc then writes
 * the cross-reference table and trailer from the list and closes the stream. getLevels and
 * getPageHdrs size a page tree by powers of WIDTH.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

public class CPTPDFDocument
{
	private ArrayList m_oPgs = new ArrayList();
	private ArrayList m_oHeadlines = null;
	/**
	 * Starts at 1 because entry 0 of the xref table is the free-list head written in writeXRef.
	 */
	private int m_iCurrentID = 1;
	private int m_iOffset = 0;
	private DataOutputStream m_oPDFStream = null;
	private int m_iCatID = 0;
	private int m_iLevels;
	private boolean m_bCopy;

	protected final static int WIDTH = 10;

	/**
	 * The object list is copied into a new list but the headline list is shared; the copy gets no
	 * stream, and m_iLevels and m_bCopy are not copied.
	 */
	public CPTPDFDocument(CPTPDFDocument doc)
	{
		this.m_oPgs = new ArrayList(doc.m_oPgs);
		this.m_oHeadlines = doc.m_oHeadlines;
		this.m_iCurrentID = doc.m_iCurrentID;
		this.m_iOffset = doc.m_iOffset;
		this.m_oPDFStream = null;
		this.m_iCatID = doc.m_iCatID;
	}

	public CPTPDFDocument(OutputStream os)
	{
		if( os != null )
			m_oPDFStream = new DataOutputStream(os);
		else
			m_oPDFStream = null;

		m_iCatID = 0;
	}

	public void openDoc()
	{
		CPTTracker ob = new CPTTracker(m_oPDFStream);
		int nWrite = 0;
		nWrite += ob.write("%PDF-1.2");

		// The header's length becomes the offset of the first object.
		m_iOffset = nWrite;
	}

	public void closeDoc()
	{
		//write xref table
		//Write trailer, startxref, offset to xref table, and %%EOF
		m_iOffset += writeXRef(m_oPDFStream, m_iCatID);

		if( m_oPDFStream != null )
		{
			try {
				m_oPDFStream.flush();
				m_oPDFStream.close();
			} catch (IOException e) {}
		}
	}

	public void addCPTButton(int x, int y, int w, int h, String name, int action, String text, CPTFontObj font)
	{
		// Each object records the current offset as its xref position before writing, then the
		// offset grows by what it wrote; the button takes one id and its appearance the next.
		CPTButton btn = new CPTButton(m_iCurrentID, m_iOffset, x, y, w, h, name, action);
		m_oPgs.add( btn );
		m_iCurrentID++;
		m_iOffset += btn.write(m_oPDFStream);

		CPTButtonAP btnAP = new CPTButtonAP(m_iCurrentID, m_iOffset, x, y, w, h, name, text, font);
		m_oPgs.add( btnAP );
		m_iCurrentID++;
		m_iOffset += btnAP.write(m_oPDFStream);
	}

	public void addCPTLink(int x, int y, int w, int h, String name, int action, String text)
	{
		CPTLink lnk = new CPTLink(m_iCurrentID, m_iOffset, x, y, w, h, name, action);
		m_oPgs.add( lnk );
		m_iCurrentID++;
		m_iOffset += lnk.write(m_oPDFStream);
	}

	/**
	 * writeXRef lists the object's own m_iXref, so it should be built with the current getOffset()
	 * and getCurrentID().
	 */
	public void addCPTPDFObject(CPTPDFObject obj)
	{
		m_oPgs.add( obj );
		m_iCurrentID++;
		m_iOffset += obj.write(m_oPDFStream);
	}

	/**
	 * Listed for the xref table only: nothing is written and no id is consumed, so the caller
	 * writes it and advances the offset, as CPTPDFFolder does.
	 */
	public void addObjectToPage(CPTPDFObject obj)
	{
		m_oPgs.add( obj );
	}

	public int lineToY(int lineNo, double lineHeight)
	{
		return 584 - (int)(lineNo*lineHeight);
	}

	public int colToX(int colNo, double colWidth)
	{
		// Column 4 at width 5.5 gives 39 + 22 = 61; the product is truncated toward zero.
		return 39 + (int)(colNo*(colWidth));
	}

	public void print()
	{
		Iterator it = this.m_oPgs.iterator();
		while( it.hasNext() )
		{
			CPTPDFObject obj = (CPTPDFObject)it.next();
			obj.println();
		}
	}

	public ArrayList getObjs()
	{
		return m_oPgs;
	}

	public int getOffset()
	{
		return m_iOffset;
	}

	public int getCurrentID()
	{
		return m_iCurrentID;
	}

	public void incrID()
	{
		m_iCurrentID++;
	}

	public void incrID(int incr)
	{
		m_iCurrentID += incr;
	}

	public void incrOffset(int incr)
	{
		m_iOffset += incr;
	}

	public DataOutputStream getStream()
	{
		return m_oPDFStream;
	}

	public void setCatID(int i)
	{
		m_iCatID = i;
	}

	/**
	 * Returns the log of pageCount in base WIDTH, rounded up and at least 1: 10 or fewer pages
	 * give 1, 50 pages give 1.70, rounded up to 2.
	 */
	public int getLevels(long pageCount)
	{
		int iRetLevels = 1;

		if( pageCount > WIDTH )
		{
			Double d = new Double( Math.log(pageCount)/Math.log(WIDTH) );
			double origD = d.doubleValue();

			int iInt = d.intValue();

			if( origD - iInt != 0 )
				iInt++;

			iRetLevels = iInt;
		}

		return iRetLevels;
	}

	public ArrayList getPageHdrs(int parent, int pageKnt, int totalLevels, int currentLevel)
	{
		ArrayList pgHdrs = new ArrayList();

		// Header count is pageKnt over WIDTH^(totalLevels-1-currentLevel), rounded up: 250 pages,
		// 3 levels, level 0 gives 2.5, so 3 headers.
		Double d = new Double( pageKnt/Math.pow(WIDTH, totalLevels-1 - currentLevel) );
		double origD = d.doubleValue();

		int iHdrCnt = d.intValue();
		if( origD - iHdrCnt != 0 )
			iHdrCnt++;

		// Integer division, so each header gets the floor and the last takes the rest: 250/3 = 83,
		// last gets 250 - 166 = 84.
		Double dC = new Double(pageKnt/iHdrCnt);
		int iKidIncr = dC.intValue();

		for( int x = 0; x < iHdrCnt; x++ )
		{
			int iKidCnt = iKidIncr;
			if( x== iHdrCnt-1 )
				iKidCnt = pageKnt - iKidCnt*(iHdrCnt-1);

			// Each header reserves the next object number before any object is written.
			pgHdrs.add( new CPTPageCounter(parent, m_iCurrentID, iKidCnt) );
			m_iCurrentID++;
		}

		return pgHdrs;
	}

	public void setCopy(boolean bCopy)
	{
		m_bCopy = bCopy;
	}

	public boolean isCopy()
	{
		return m_bCopy;
	}

	private int writeXRef(DataOutputStream fw, int catID)
	{
		//xref table, one entry per object, followed by the trailer
		CPTTracker ob = new CPTTracker(fw);
		int offset = m_iOffset;
		int nWrite = 0;

		nWrite += ob.write("xref");

		// The xref subsection numbers entries by position from 0, so the list must hold objects in
		// ascending id order from 1.
		int iOffsetCnt = m_oPgs.size();

		nWrite += ob.write("0 "+Integer.toString(iOffsetCnt+1));
		nWrite += ob.write("0000000000 65535 f");

		//for each object in doc.objs, write offset
		for( int x = 0; x < iOffsetCnt; x++)
		{
			CPTPDFObject obj = (CPTPDFObject)m_oPgs.get(x);

			int iXref = obj.m_iXref;

			String sZeros = "0000000000";

			String sNum = String.valueOf(iXref);
			// Left-pads the offset to ten digits: 1234 becomes 0000001234.
			String sPtr = sZeros.substring(0, 10-sNum.length());

			nWrite += ob.write(sPtr+sNum+" 00000 n");

		}

		nWrite += ob.write("trailer");
		nWrite += ob.write("<<");
		nWrite += ob.write("/Size "+Integer.toString(iOffsetCnt+1));
		nWrite += ob.write("/Root "+Integer.toString(catID)+" 0 R");
		nWrite += ob.write(">>");
		nWrite += ob.write("startxref");
		nWrite += ob.write(String.valueOf(offset));
		nWrite += ob.write("%%EOF");

		return nWrite;
	}

	public void setLevels(int iLevels)
	{
		m_iLevels = iLevels;
	}

	public int getLevels()
	{
		return m_iLevels;
	}
}
