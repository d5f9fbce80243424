package com.branetor.util.pdf;

import java.io.OutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Merges the appended documents into one file with a new page tree, writing objects as it builds.
 */
public class CPTPDFFolder extends CPTPDFDocument
{
	private ArrayList m_oDocs = new ArrayList();

	public CPTPDFFolder(OutputStream os)
	{
		super(os);
	}

	public void appendDoc(CPTPDFDocument doc)
	{
		m_oDocs.add(doc);
	}
	
	/**
	 * A page paired with its content object and whether its source document was a copy.
	 */
	public class CPTContent
	{
		public CPTPDFObject m_oPage;
		public CPTPDFObject m_oContent;
		public boolean m_bCopy;
		
		public CPTContent(CPTPDFObject page, CPTPDFObject content, boolean bCopy)
		{
			m_oPage = page;
			m_oContent = content;
			m_bCopy = bCopy;
		}
	}

	/**
	 * Needs at least one document. The objects each document wrote before its first CPTPages are
	 * shared: the first document's are kept (its fonts, catalog and any logo image used as the
	 * watermark), the others' dropped. Each CPTPage must be followed directly by its content. Other
	 * objects are dropped, and the last CPTPages seen supplies the media box size.
	 */
	public void build()
	{
		final int PGES = 0;

		// Two IDs per page: the page object and its content.
		final int KINSTOFFSET = 2;

		this.openDoc();
		
		Iterator itDoc = m_oDocs.iterator();
		ArrayList pgHdrs = new ArrayList();
		ArrayList objsRet = new ArrayList();

		int iGlobalPageCount = 0;
		int mbWidth = 0;
		int mbHeight = 0;
		
		//Font dec
		boolean bFirstObj = true;
		CPTFontObj font = null;
		CPTFontObj font2D = null;
		CPTXimageObj watermark = null;
		
		HashMap m = new HashMap();
		Iterator it;
		
		//collect pages, and remove everything else
		int iDocCount = 0;
		while( itDoc.hasNext() )
		{
			CPTPDFDocument dc = (CPTPDFDocument)itDoc.next();
			
			it = dc.getObjs().iterator();
			
			bFirstObj = true;
			while(it.hasNext())
			{
				CPTPDFObject p = (CPTPDFObject)it.next();
				//The first doc supplies the shared fonts, catalog and watermark; the others skip theirs
				if( bFirstObj && !(p instanceof CPTPages) )
				{
					if( iDocCount == 0 )
					{
						// Written with their original IDs, since addCPTPDFObject does not renumber.
						addCPTPDFObject(p);
						if( p instanceof CPTFontObj )
						{
							if( font == null ) font = (CPTFontObj)p;
							else font2D = (CPTFontObj)p;
						}
						//watermark image -- we'll reuse this in pages
						else if( p instanceof CPTXimageObj ) watermark = (CPTXimageObj)p;
						else if( p instanceof CPTCatalog ) setCatID(p.m_iId);
					}
					continue;
				}
				
				bFirstObj = false;
				if( p instanceof CPTPage)
				{
					//a page is followed by its content object
					objsRet.add( new CPTContent(p, (CPTPDFObject)it.next(), dc.isCopy()) );
					
					iGlobalPageCount++;
				}
				else if( p instanceof CPTPages)
				{
					CPTPages pCapture = (CPTPages)p;
					mbWidth = pCapture.m_iMbWidth;
					mbHeight = pCapture.m_iMbHeight;
				}
			}
			
			iDocCount++;
		}
		
		//Set number of levels
		setLevels(getLevels(iGlobalPageCount));
		
		//more "GLOBAL" declarations
		int iRootHdrID = getCurrentID();
		// The root counter created next takes this ID and spans every page.
		int pHdrOffset = getCurrentID();
		
		//All these delegates need the list of pages new PageCounter(parent, i, objCount)
		pgHdrs.add( new CPTPageCounter(0, getCurrentID(), iGlobalPageCount));
		incrID();
		
		int iCurKidPtr = 0;

		// Levels below the last split counters into headers. The last level writes headers listing
		// page kids. The extra pass where x equals the level count writes the pages and contents.
		for( int x = 0; x <= getLevels(); x++ )
		{
			if( x == getLevels() )
			{
				//Base case write out 'kids' to parent (parent is a header)
				for( int a1 = 0; a1 < pgHdrs.size(); a1++ )
				{
					CPTPageCounter c = (CPTPageCounter)pgHdrs.get(a1);

					int iOffsetCount = 0;
					int iBase = pHdrOffset;
					for(int iCurObj =iBase ; iCurObj < iBase + ((c.getKnt())*KINSTOFFSET); iCurObj = iCurObj + KINSTOFFSET)
					{
						CPTContent obj = (CPTContent)objsRet.get(iCurKidPtr); 
						if( obj.m_bCopy)
						{
							//look up the id of the content object already written for the original
							Integer iOldObjID = new Integer(obj.m_oContent.m_iId);
							// The original must come earlier in objsRet, so the map already holds
							// the ID of its rewritten content.
							Integer iHEntryIndx = (Integer) m.get(iOldObjID);
							
							//write out a new page object, with resource information
							CPTPage pg = new CPTPage(iHEntryIndx, c.getID(), pHdrOffset + iOffsetCount, getOffset(), null);
							addCPTPDFObject(pg);
							iOffsetCount++;
						}
						else
						{
							
							// Key is the old content ID and value the new one, for copies that
							// follow.
							m.put(new Integer(obj.m_oContent.m_iId), new Integer(pHdrOffset + iOffsetCount + 1) );
							
							CPTPage pg = new CPTPage(pHdrOffset + iOffsetCount + 1, c.getID(), pHdrOffset + iOffsetCount, getOffset(), null);
							addCPTPDFObject(pg);
														
							// The content is rebuilt with a new ID and the current offset, so the
							// xref points at this write.
							CPTStreamObj newCont = new CPTStreamObj(obj.m_oContent.m_iId, obj.m_oContent.m_iXref, ((CPTStreamObj)obj.m_oContent).m_strData,((CPTStreamObj)obj.m_oContent).m_iPageKnt );
							newCont.m_iId = pHdrOffset + iOffsetCount + 1;
							newCont.m_iXref = getOffset();
							addCPTPDFObject(newCont);
							
							//Write out a new contents object, and HashMap store index
							iOffsetCount += 2;
							
						}
					
						iCurKidPtr++;
					}

					pHdrOffset += iOffsetCount;
				}
			}
			else if( x == getLevels() - 1 )
			{
				//Write out the Pages headers that hold the page objects
				pHdrOffset = getCurrentID();

				int iCntPerDoc = objsRet.size()/m_oDocs.size();
				int iIndex = 0;
				for( int a1 = 0; a1 < pgHdrs.size(); a1++ )
				{
					CPTPageCounter c = (CPTPageCounter)pgHdrs.get(a1);

					StringBuffer bDest = new StringBuffer();
					bDest.append( "[");
					int iOffsetCount = 0;

					for( int x1 = 0; x1 < c.getKnt(); x1++ )
					{
						CPTContent obj = (CPTContent)objsRet.get(iIndex); 
						iIndex++;


						// Kid IDs are predicted here: a copy reserves one ID and an original two.
						// incrID below reserves them before the header takes the next ID.
						bDest.append( String.valueOf(getCurrentID() + iOffsetCount + PGES) ); 
						bDest.append( " 0 R ");
						if( obj.m_bCopy)
						{
							//a copy only takes a page object
							iOffsetCount++;
						}
						else
						{
							//page object plus contents object
							iOffsetCount += 2;
						}
					}
					bDest.append( "]");

					incrID(iOffsetCount);

					int iHdrID = getCurrentID();
					CPTPages pH = new CPTPages(iHdrID + PGES, iHdrID + KINSTOFFSET*c.getKnt(), 
							KINSTOFFSET, c.getKnt(), c.getParent(), c.getID(), getOffset(), 
							mbWidth, mbHeight, iRootHdrID, watermark, font, font2D );

					pH.setKidString( bDest.toString() );

					addObjectToPage(pH);
					incrOffset(pH.write(getStream()));
				}
			}
			else
			{
				//append new header objects
				//Add parents, and internal headers
				ArrayList headers = new ArrayList(); //page count accumulates here

				//for each entry, create appropriate headers, or if no headers, new entry

				for( int a1 = 0; a1 < pgHdrs.size(); a1++ )
				{
					CPTPageCounter c = (CPTPageCounter)pgHdrs.get(a1);

					// Each counter becomes a header whose kids are the new counters, which feed
					// the next level.
					ArrayList alHeaders = getPageHdrs(c.getID(), c.getKnt(), getLevels(), x);

					if( alHeaders.size() > 0 )
					{
						CPTPageCounter cHead = (CPTPageCounter)alHeaders.get(0);
						CPTPages pH = new CPTPages(cHead.getID(), cHead.getID() + alHeaders.size(), 
								1, c.getKnt(), c.getParent(), c.getID(), getOffset(), 
								mbWidth, mbHeight, iRootHdrID, watermark, font, font2D);
						addObjectToPage(pH);
						incrOffset(pH.write(getStream()));
						
						headers.addAll(alHeaders);
					}
				}

				pgHdrs = headers;
			}
		}

		this.closeDoc();
	}
}
