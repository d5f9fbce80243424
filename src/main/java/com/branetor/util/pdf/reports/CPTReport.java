/*
 * Turns an XML report definition into a paged PDF text report filled with JDBC query results. The
 * constructors store the definition and the parameter source, and init and loadVars then turn each
 * variable element into a CPTDetail held in m_oVars. build takes the connection and calls
 * buildStreams, which calls nextPage until it returns null. Each nextPage call runs the queries on
 * its first call, reads rows, and writes break headers, break footers, totals and detail lines
 * into header, body and footer text for one page. Once every page's text exists and the page count
 * is known, build writes the fonts, catalog, outline, optional logo, the levels of the page tree,
 * and finally each page with the content stream that createReportStream makes. The CPTDetail list,
 * the open result set and statement, and the page and line counters are shared by all these steps,
 * so the call order matters.
 */
package com.branetor.util.pdf.reports;

import com.branetor.util.pdf.CPTCatalog;
import com.branetor.util.pdf.CPTFontObj;
import com.branetor.util.pdf.CPTFormSubmit;
import com.branetor.util.pdf.CPTImageStream;
import com.branetor.util.pdf.CPTOutline;
import com.branetor.util.pdf.CPTPDFDocument;
import com.branetor.util.pdf.CPTPDFFormat;
import com.branetor.util.pdf.CPTPDFStream;
import com.branetor.util.pdf.CPTPDFTypes;
import com.branetor.util.pdf.CPTPage;
import com.branetor.util.pdf.CPTPageCounter;
import com.branetor.util.pdf.CPTPages;
import com.branetor.util.pdf.CPTStreamObj;
import com.branetor.util.pdf.CPTXimageObj;
import com.branetor.util.xml.CPTXMLUtils;
import org.apache.crimson.tree.XmlDocument;

import java.io.OutputStream;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import javax.servlet.http.HttpServletRequest;

import org.w3c.dom.Node;

/**
 * Lays text out on a fixed-width Courier grid. Every line starts as a copy of m_strBlank and each
 * value is placed at its column's character range.
 */
public class CPTReport extends CPTPDFDocument implements CPTPDFTypes
{
	// member vars
	
	private int m_iLinesPerPage, m_iCharsPerLine, m_iPageWidth, m_iPageHeight;
	/**
	 * Holds m_iCharsPerLine spaces. Copies of it are the template for every header, detail and
	 * total line, so all lines share one width.
	 */
	private String m_strBlank;
	
	/**
	 * Drives both the leading and the character width of 0.6 of this size that buildLine and
	 * createReportStream use to place text.
	 */
	private int m_iFontSize;
	/**
	 * Passed to getDate and getTimestamp so database dates and times are read in this fixed zone,
	 * not the server's.
	 */
	private final java.util.Calendar m_oEDT = java.util.Calendar.getInstance(java.util.TimeZone.getTimeZone("America/New_York"));

	// variable types

	// char variables are defined in imbedded XML -- must use these codes
	
	private static final char m_cCPTXML_SRC = '#';
	/**
	 * The first character of a variable's text picks where its value comes from: '#' the value
	 * attribute, '%' a result set column, '~' a request or command-line parameter, '!' a session
	 * attribute; convert handles the '$' macros.
	 */
	private static final char m_cDB_SRC = '%';
	private static final char m_cUSR_SRC = '@';
	private static final char m_cSRV_SRC = '~';
	private static final char m_cMAC_SRC = '$';
	private static final char m_cSES_SRC = '!';
	
	/**
	 * Chooses whether loadVars reads '~' and '!' values from the servlet request or from the
	 * m_strParams string.
	 */
	private static final int m_iM_WEB = 0;				// HTML GET/POST mode
	private static final int m_iM_CMD = 1;				// Command line mode

	/**
	 * The rulers are cut with substring(0, n), so n must not exceed their length.
	 */
	private static final String m_strUNDERLINE = "------------------------------------------------------------------------------------------------------------------------------";
	private static final String m_strDOUBLELINE = "==============================================================================================================================";
	/**
	 * Splits a column label into stacked header lines, so "Unit^Price" takes two rows.
	 */
	private static final String m_strLBL_DEL = "^";
	

	/**
	 * m_oHeadlines is rebuilt for each page by addHeaderLines. m_oVars holds every variable in XML
	 * order, plus one empty detail at the end when the report has grand totals.
	 */
	private java.util.ArrayList m_oHeadlines, m_oVars;
	/**
	 * During build this holds the CPTPageCounters of the tree level being written, and it is
	 * replaced by the next level's counters after each pass.
	 */
	private java.util.ArrayList m_oPages = new java.util.ArrayList();	// ArrayList of CPTPageCounters
	/**
	 * m_iCurrentLine restarts at 11 on every page, and buildLine subtracts 10 from it to get the
	 * body line number.
	 */
	private int m_iCurrentPage, m_iCurrentLine;	// physical page #, physical line #

	/**
	 * Supplied by build, not by a constructor, so no query can run before build is called.
	 */
	private Connection m_oCon;

	/**
	 * Whichever query ran last owns these. runQuery overwrites them, and the close calls in this
	 * class close whatever is currently held.
	 */
	private java.sql.ResultSet m_oRs;
	private java.sql.CallableStatement m_oCs;
	private java.sql.Statement m_oStmt;
	/**
	 * Keeps the current instant in milliseconds, so the $time macro still shows a clock time even
	 * though the type is a date.
	 */
	private java.sql.Date m_datToday;

	/**
	 * Parsed definition; all navigation in this class walks its children by position, not by name
	 * lookup.
	 */
	private XmlDocument m_oDoc;
	private HttpServletRequest m_oReq;

	/**
	 * Each entry is one page as {header text, body text, footer text}, in page order.
	 * m_oPageAnnots grows in step with it.
	 */
	private java.util.ArrayList m_oStreamList;
	/**
	 * Index of the next page text that build turns into a content stream.
	 */
	private int m_iStrtStream;
	/**
	 * Set once the report footer has been written. After that nextPage returns null, which ends
	 * buildStreams.
	 */
	private boolean m_bDoneReading = false;
	/**
	 * Stays null without a logo; build and the CPTPages objects receive it either way.
	 */
	private CPTXimageObj m_oLogo;			// report logo image object
	/**
	 * Document element; every layout attribute is read from it.
	 */
	private Node m_oRoot;


	/**
	 * Indices into m_oVars, in the order of the break elements, so index 0 is the outermost group.
	 * With grand totals the last entry is the extra empty detail.
	 */
	private int[] m_iBreaks;			// array of var indeces
	/**
	 * Position i here is also slot i of each break detail's m_dTotal and m_iKnt arrays.
	 */
	private int[] m_iSubtotals;			// array of var indeces

	/**
	 * Prefix joined to the logo attribute to form the image path.
	 */
	private String m_strLogoBase;
	/**
	 * Annotation IDs gathered by buildLine for the page being built. buildStreams moves them to
	 * m_oPageAnnots and clears this field.
	 */
	private int[] m_iAnnots;
	/**
	 * First object ID of the leaf pages, set at the second-to-last tree level and advanced by two
	 * per page at the leaf level.
	 */
	private int m_iPageID;

	/**
	 * Grouping and two decimals: 1234.5 becomes "1,234.50".
	 */
	private final java.text.DecimalFormat m_oDf = new java.text.DecimalFormat("#,###,##0.00");
	/**
	 * Default-locale short date format used to parse date values given as request or command-line
	 * text.
	 */
	private final java.text.DateFormat m_oDfs = java.text.DateFormat.getDateInstance(java.text.DateFormat.SHORT);
	/**
	 * Set by loadVars when an element follows the breaks element; nextPage then writes a grand
	 * total line before the page footer rows.
	 */
	private boolean m_bGrandTotals = false;
	/**
	 * Sum of the widths of labelled columns and their count. processColumnLabels spreads the rest
	 * of the line as gaps between them.
	 */
	private int m_iTotColWidth, m_iTotCols;

	/**
	 * Command-line values as "name=v1,v2|name2=v" (see parseCmdValues).
	 */
	private String m_strParams;
	private int m_iMode;					// m_iM_CMD or m_iM_WEB
	private boolean m_bLogo;
	/**
	 * False until nextPage's first call has run the header and body queries.
	 */
	private boolean m_bInit = false;
	/**
	 * Found on nextPage's first call and reused for later pages and for the final footer.
	 */
	private Node m_oBodyQuery, m_oFootQuery, m_oBrk;
	/**
	 * Name of the database column being read, printed with an SQLException to show which column
	 * failed.
	 */
	private String m_strVName;
	/**
	 * Set by buildLine when a wrapped value still has text left; nextPage keeps adding
	 * continuation lines while it stays true.
	 */
	private boolean m_bAddMulti = false;
	/**
	 * When not null, every page's stream starts with this text drawn rotated in the bold font.
	 */
	private String m_strWatermark;
	private boolean m_bHeldRow = false;	// a row read before a page break, written on the next page
	private ArrayList m_oPageAnnots = new ArrayList();	// link annotation IDs of each page
	private ArrayList m_oBinds = new ArrayList();	// values bound to the ? marks of the query parseSQL built
	// the text before a variable that stands as an item of a GROUP BY or ORDER BY list, where it names a column
	private static final java.util.regex.Pattern m_oSQLList = java.util.regex.Pattern.compile("\\b(GROUP|ORDER) BY\\s+([\\w.`]+(\\s+[\\w.`]+)?\\s*,\\s*)*([\\w.`]+\\s+)?$");
 
	// constructors

	// Command Line constructor
	public CPTReport(String strParams, XmlDocument oDoc, OutputStream oDest, String strLogoBase)
	{
		// Only stores the definition and parameter source; nothing is read from the database until
		// build.
		super(oDest); // CPTPDFDocument constructor
		m_oDoc = oDoc;
		m_strParams = strParams;
		m_strLogoBase = strLogoBase;
		m_iMode = m_iM_CMD;
		// init has to run after m_iMode and m_strParams are set, because loadVars reads them to
		// fill '~' and '!' variables.
		init();
	}

	/**
	 * Same as the command-line constructor but with watermark text drawn on every page.
	 */
	public CPTReport(String strParams, XmlDocument oDoc, OutputStream oDest, String strLogoBase, String strWatermark)
	{
		super(oDest); // CPTPDFDocument constructor
		m_oDoc = oDoc;
		m_strParams = strParams;
		m_strLogoBase = strLogoBase;
		m_iMode = m_iM_CMD;
		// Set before init for consistency; only createReportStream reads it.
		m_strWatermark = strWatermark;
		init();
	}

	// HTTP constructor
	public CPTReport(HttpServletRequest oReq, XmlDocument oDoc, OutputStream oDest, String strLogoBase)
	{
		super(oDest); // CPTPDFDocument constructor

		m_oDoc = oDoc;
		m_strLogoBase = strLogoBase;
		// Must be stored before init, which reads request parameters and the session through it.
		m_oReq = oReq;
		m_iMode = m_iM_WEB;
		init();
	}

	/**
	 * Web variant that also draws the watermark on each page.
	 */
	public CPTReport(HttpServletRequest oReq, XmlDocument oDoc, OutputStream oDest, String strLogoBase, String strWatermark)
	{
		super(oDest); // CPTPDFDocument constructor

		m_oDoc = oDoc;
		m_strLogoBase = strLogoBase;
		m_oReq = oReq;
		m_iMode = m_iM_WEB;
		m_strWatermark = strWatermark;
		init();
	}
	
	//private methods
	private void addFooterLines(StringBuffer oBuf)
	{
		// The footer boxes are reached by fixed child positions under the second root child, so
		// the XML must hold no whitespace text nodes between elements. Each box becomes one
		// full-width line with its page marker filled in.
		Node oFoot = m_oRoot.getFirstChild().getNextSibling().getFirstChild().getNextSibling().getFirstChild();

		for (; oFoot != null; oFoot = oFoot.getNextSibling())
		{	// footer parts
			// Wraps each line as a PDF string followed by the ' operator, which moves down one
			// leading and shows the string.
			oBuf.append(" (" + pageCheck(parseHeader(oFoot)) + ") '");
		}
	}


	/**
	 * Rebuilds m_oHeadlines from the header boxes, adds the column label rows, and emits all of
	 * them as text lines.
	 */
	private void addHeaderLines(StringBuffer oBuf)
	{
		// A fresh list for each page, so the column label rows are not appended twice.
		Node oHdr = m_oRoot.getFirstChild().getNextSibling().getFirstChild().getFirstChild();
		m_oHeadlines = new java.util.ArrayList();

		for (; oHdr != null; oHdr = oHdr.getNextSibling())
		{	// header parts
			m_oHeadlines.add(parseHeader(oHdr));
		}

		// Must run before any detail line is built, because it sets each column's m_iStrt and
		// m_iEnd, which buildLine and writeTotalLines use.
		processColumnLabels();

		for (int iRow = 0; iRow < m_oHeadlines.size(); iRow++)
		{
			oBuf.append(" (" + pageCheck((String) m_oHeadlines.get(iRow)) + ") '");
		}

	}


	/**
	 * All page text is produced first, because the page count decides the depth of the page tree.
	 * Objects are then written in ID order: fonts, catalog, outline, logo, page tree levels, then
	 * each page and its stream.
	 */
	public void build(Connection oCon)
	{
		m_oCon = oCon;
		openDoc();
		// F1 is plain Courier for detail lines and F2 bold Courier for header, footer and
		// watermark text; the fixed-width grid depends on a monospaced font.
		CPTFontObj oFont = new CPTFontObj(getCurrentID(), getOffset(), "F1", "Courier", 0);
		addCPTPDFObject(oFont);

		CPTFontObj oFont2 = new CPTFontObj(getCurrentID(), getOffset(), "F2", "Courier-Bold", 0);
		addCPTPDFObject(oFont2);

	    // By now m_iCurrentPage equals the number of pages nextPage started, which sets how many
	    // levels the tree needs.
	    buildStreams();
	    setLevels(getLevels(m_iCurrentPage));

		m_iStrtStream = 0;

		String strLogo = CPTXMLUtils.extractAttribute(m_oRoot, "logoname");

		// "N/A" is what this code treats as an absent attribute, so a missing logoname means no
		// logo.
		if (strLogo == null || strLogo.equals("N/A"))
			m_bLogo = false;
		else
			m_bLogo = true;

		setCatID(getCurrentID());
		// IDs run catalog, outline, optional logo, then the root pages counter. The catalog
		// therefore points to the next ID as outline and to two or three past its own ID as the
		// root.
		addCPTPDFObject(new CPTCatalog(getCurrentID(), getOffset(), getCurrentID() + 1, (m_bLogo ? getCurrentID() + 3 : getCurrentID() + 2)));

        addCPTPDFObject(new CPTOutline(getCurrentID(), getOffset()));

        if (m_bLogo)
        {
	        CPTImageStream oIStrm = new CPTImageStream(CPTXMLUtils.extractAttribute(m_oRoot, "logoname"), m_strLogoBase + CPTXMLUtils.extractAttribute(m_oRoot, "logo"), CPTXMLUtils.extractIntAttribute(m_oRoot, "logowidth"), CPTXMLUtils.extractIntAttribute(m_oRoot, "logoheight"));
	        m_oLogo = new CPTXimageObj(getCurrentID(), getOffset(), oIStrm, "DeviceRGB");
	        addCPTPDFObject(m_oLogo);
		}

		int iRootCountID = getCurrentID();
		// The root counter has parent 0 and covers every page, m_iCurrentPage in all.
		m_oPages.add(new CPTPageCounter(0, getCurrentID(), m_iCurrentPage));
	    // Reserves the root's ID before the tree levels take theirs.
	    incrID();

	    // Levels below getLevels() - 1 write interior Pages nodes. getLevels() - 1 writes the
	    // Pages nodes that hold pages. The last pass writes the pages and content streams
	    // themselves.
	    for (int iLevel = 0; iLevel <= getLevels(); iLevel++)
	    {
			if (iLevel == getLevels())
			{	// leaves
				for (int iPage = 0; iPage < m_oPages.size(); iPage++)
				{
					CPTPageCounter oCntr = (CPTPageCounter) m_oPages.get(iPage);
					// Each page uses two IDs, so i steps by 2 and the stream gets i + 1. A group
					// of 3 pages from ID 40 uses 40, 42 and 44, and the next group starts at 46.
					for (int i = m_iPageID; i < m_iPageID + oCntr.getKnt() * 2; i += 2)
					{
						// The annotation array at m_iStrtStream belongs to the same page as the
						// stream at that index, because buildStreams filled both lists together.
						addCPTPDFObject(new CPTPage(i + 1, oCntr.getID(), i, getOffset(), (int[]) m_oPageAnnots.get(m_iStrtStream)));
						addCPTPDFObject(new CPTStreamObj(i + 1, getOffset(), createReportStream((String[]) m_oStreamList.get(m_iStrtStream) ), m_oStreamList.size()));
						m_iStrtStream++;
					}
					// Moves past this group's ID pairs so the next counter's pages follow on.
					m_iPageID += oCntr.getKnt() * 2;		// pages
				}
			}
			else if (iLevel == getLevels() - 1)
			{	// leaf pages objects
				// Leaf IDs begin here; the pages written at the last level reuse this same
				// numbering.
				m_iPageID = getCurrentID();

				for (int iPage = 0; iPage < m_oPages.size(); iPage++)
				{
					CPTPageCounter oCntr = (CPTPageCounter) m_oPages.get(iPage);
					// getCurrentID() is passed as the first kid's ID, and the kids step by 2
					// across 2 * getKnt() IDs.
					CPTPages oPages = new CPTPages(getCurrentID(), getCurrentID() + 2 * oCntr.getKnt(), 2, oCntr.getKnt(), oCntr.getParent(), oCntr.getID(), getOffset(), m_iPageWidth, m_iPageHeight, iRootCountID, m_oLogo, oFont, oFont2);
					addObjectToPage(oPages);

					// Reserves the IDs of this group's page and stream pairs so the next Pages
					// node comes after them.
					incrID(2 * oCntr.getKnt());
					incrOffset(oPages.write(getStream()));
				}
			}
	    	else
	    	{	// non-leaf page objects
	    		java.util.ArrayList oCur = new java.util.ArrayList();

	    		CPTPages oPages = null;

	    		for (int iPage = 0; iPage < m_oPages.size(); iPage++)
				{
					CPTPageCounter oCntr = (CPTPageCounter) m_oPages.get(iPage);
					// The counters one level below this one, which become this node's kids.
					java.util.ArrayList oCP = getPageHdrs(oCntr.getID(), oCntr.getKnt(), getLevels(), iLevel);

					if (oCP.size() > 0)
					{
						CPTPageCounter oCntr2 = (CPTPageCounter) oCP.get(0);

			    		// The kids come from oCP with consecutive IDs, hence the step of 1.
			    		oPages = new CPTPages(oCntr2.getID(), oCntr2.getID() + oCP.size(), 1, oCntr.getKnt(), oCntr.getParent(), oCntr.getID(), getOffset(), m_iPageWidth, m_iPageHeight, iRootCountID, m_oLogo, oFont, oFont2);
						addObjectToPage(oPages);

			    		incrOffset(oPages.write(getStream()));	// writes object to stream

						oCur.addAll(oCP);
					}
		    	}

				// The kids become the counters processed at the next level.
				m_oPages = oCur;
		    }
	    }

		closeDoc();
		return;
	}

	/**
	 * Places each labelled column's formatted value into a blank line at its own character range.
	 * It also adds a clickable form submit link over any linked cell that has a value.
	 */
	private String buildLine(int iLine)
	{
		StringBuffer oBuf = new StringBuffer(m_strBlank);
		CPTDetail oDet;
		boolean bMulti = false;

		for (int i = 0; i < m_oVars.size(); i++)
		{
			oDet = (CPTDetail) m_oVars.get(i);

			// Unlabelled and zero-width variables have no column; they are only used in queries,
			// headers or expressions.
			if (oDet.m_iWidth <= 0 || oDet.m_strLabel == null)	continue;	// skip zero caption vars

			// The flag tells formatValue whether this is a continuation line of wrapped text.
			String strVal = oDet.formatValue(m_bAddMulti);
			oBuf.replace(oDet.m_iStrt, oDet.m_iEnd, strVal);
			// Any column with wrap text left makes the caller build another line.
			if (oDet.m_bWrap && oDet.m_strWrap != null)	bMulti = true;

			if (oDet.m_strLink != null && strVal.trim().length() > 0)
			{	// a link field: a link over the cell submits the link with the value
				int iAction = getCurrentID();
				// The action URL is the link attribute followed by the trimmed cell value.
				addCPTPDFObject(new CPTFormSubmit(iAction, getOffset(), oDet.m_strLink + strVal.trim(), null));

				// The ID recorded is the one current after the action object, the next in line for
				// the link annotation added below.
				if (m_iAnnots == null)
				{
					m_iAnnots = new int[1];
					m_iAnnots[0] = getCurrentID();
				}
				else
				{
					int[] ii = new int[m_iAnnots.length + 1];
					System.arraycopy(m_iAnnots, 0, ii, 0, m_iAnnots.length);
					ii[ii.length - 1] = getCurrentID();
					m_iAnnots = ii;
				}
				// the cell's place as createReportStream lays out the text: centred lines of 0.6 em
				// characters under the header lines, from the line m_iCurrentLine 11 on
				double dChar = m_iFontSize * .6;
				// With font size 9 and 132 characters, dChar is 5.4 and the line is 712 points
				// wide, so the margin on a 792-point page is 40. A column starting at character 20
				// then begins at x = 40 + 108 = 148.
				int iX = (m_iPageWidth - (int) (m_iCharsPerLine * dChar)) / 2 + (int) (oDet.m_iStrt * dChar);
				// Header lines come first and body lines are counted from 11, so iLine - 10 is the
				// body line number. With page height 612, logo height 40, 8 header lines and the
				// first body line, y = 549 - 9 * 9 = 468.
				int iY = m_iPageHeight - 18 - CPTXMLUtils.extractIntAttribute(m_oRoot, "logoheight") - 5 - (m_oHeadlines.size() + iLine - 10) * m_iFontSize;
				// The rectangle starts 2 points below the baseline, is one font size high, and
				// spans the column's width.
				addCPTLink(iX, iY - 2, (int) (oDet.m_iWidth * dChar), m_iFontSize, oDet.m_strName, iAction, strVal.trim());
			}
		}

		// Read by nextPage right after this call to decide whether a continuation line is needed.
		m_bAddMulti = bMulti;
		return oBuf.toString();
	}

	/**
	 * Fills m_oStreamList by calling nextPage until it returns null, keeping one annotation array
	 * per page. Any failure is turned into a final error page, so a PDF is still produced.
	 */
	private void buildStreams()
	{
		String[] sDat = null;
		m_oStreamList = new java.util.ArrayList();

		try
		{
			while ((sDat = nextPage()) != null)
			{	// each page keeps the link annotations of its lines
		    	m_oStreamList.add(sDat);
		    	m_oPageAnnots.add(m_iAnnots);
		    	// Clears the field so the next page starts with no annotations.
		    	m_iAnnots = null;
			}
		}
		catch (Throwable oEx)
		{
			// Copies the full blank line, so the title starts in an empty fixed-width line.
			StringBuffer oBuf = new StringBuffer(m_strBlank.substring(0, m_iCharsPerLine));
			String strX = CPTPDFFormat.scrub("ERROR ENCOUNTERED DURING REPORT PROCESSING");	// transform special chars
			oBuf.replace(0, strX.length(), strX);

			java.io.ByteArrayOutputStream oByt = new java.io.ByteArrayOutputStream();
			java.io.PrintStream oPrt = new java.io.PrintStream(oByt);
			oEx.printStackTrace(oPrt);
			// The exception text is followed by its full stack trace, captured through a
			// PrintStream on a byte buffer.
			strX = CPTPDFFormat.scrub(oEx.toString() + " " + oByt.toString());	// transform special chars

			StringBuffer oBuf2 = new StringBuffer(m_strBlank.substring(0, m_iCharsPerLine));
			oBuf2.replace(0, strX.length(), strX);

			// Each newline becomes ") ' (", which ends the current string, shows it, and opens the
			// next one, so every trace line appears on its own line.
			for (int i = oBuf2.toString().indexOf("\n"); i != -1; i = oBuf2.toString().indexOf("\n"))
				oBuf2.replace(i,  i + 1, ") ' (");

			CPTDetail oDetail;
			for (int i = 0; i < m_oVars.size(); i++)
			{	// dump current var values
				oDetail = (CPTDetail) m_oVars.get(i);
				oBuf2.append(CPTPDFFormat.scrub(oDetail.m_strName + ": " + oDetail.formatValue(false)) + " ' ");
			}

			StringBuffer oBuf3 = new StringBuffer(m_strBlank.substring(0, m_iCharsPerLine));
			// The closing request goes into the footer slot.
			strX = CPTPDFFormat.scrub("PLEASE EMAIL THIS REPORT TO THE ACME DEVELOPMENT TEAM");	// transform special chars
			oBuf3.replace(0, strX.length(), strX);

			sDat = new String[3];
			// The title goes in the header slot, followed by three empty shown lines as spacing.
			sDat[0] = oBuf.toString() + " ' () ' () ' () ' ";
			sDat[1] = oBuf2.toString() + " ' ";
			sDat[2] = " " + oBuf3.toString() + " '";
		    m_oStreamList.add(sDat);
		    // The error page has no links.
		    m_oPageAnnots.add(null);
		}
	}

	/**
	 * Resolves one header or footer cell: a quoted literal, a $ macro, or a variable matched by
	 * source character and name. It returns "INVALID ATTRIBUTE" when nothing matches, including
	 * unknown macros.
	 */
	private String convert(String strField)
	{
		if (strField == null)	return "NULL ATTRIBUTE";	// should never happen
		if (strField.startsWith("'"))
		{	// literal string
			// "'Region'" becomes "Region".
			return strField.substring(1, strField.length() - 1);	// minus literal quotes
		}

		if (strField.charAt(0) == '$')
		{	// macro
			// "$page" returns the "^^^" marker, which pageCheck later replaces with the page
			// number.
			if (strField.substring(1, strField.length()).equals("date"))	return java.text.DateFormat.getDateInstance(java.text.DateFormat.LONG).format(m_datToday);
			else if (strField.substring(1, strField.length()).equals("time"))	return new java.text.SimpleDateFormat("hh:mm a zzz").format(m_datToday);
			else if (strField.substring(1, strField.length()).equals("page"))	return "^^^";
		}
		else if (m_oVars != null && m_oVars.size() > 0)
		{	// variable
			CPTDetail oDet;

			for (int i = 0; i < m_oVars.size(); i++)
			{
		    	oDet = (CPTDetail) m_oVars.get(i);
		    	// The first character must match the variable's source as well as its name, so
		    	// "%x" and "~x" name different variables.
		    	if (oDet.isSource(strField.charAt(0)) && oDet.isVar(strField))	return oDet.formatValue(false);
			}
			return "INVALID ATTRIBUTE";
		}

		return "INVALID ATTRIBUTE";
	}

	/**
	 * Builds one page's content stream: an optional watermark; the logo scaled and placed at the
	 * top centre; a text block with bold header lines, plain body lines and bold footer lines; and
	 * two pairs of filled two-colour rules, one below the header and one above the footer.
	 */
	public String createReportStream(String[] sText)
	{
		// rule colour parameters

		double dLn1R =  CPTXMLUtils.extractDoubleAttribute(m_oRoot, "line1r");	// first rule red
		// The rule colours are used as rg fill components, which PDF expects between 0 and 1.
		double dLn1G =  CPTXMLUtils.extractDoubleAttribute(m_oRoot, "line1g");	// first rule green
		double dLn1B =  CPTXMLUtils.extractDoubleAttribute(m_oRoot, "line1b");	// first rule blue

		double dLn2R =  CPTXMLUtils.extractDoubleAttribute(m_oRoot, "line2r");	// second rule red
		double dLn2G =  CPTXMLUtils.extractDoubleAttribute(m_oRoot, "line2g");	// second rule green
		double dLn2B =  CPTXMLUtils.extractDoubleAttribute(m_oRoot, "line2b");	// second rule blue


		int iLgoWd = CPTXMLUtils.extractIntAttribute(m_oRoot, "logowidth");

		int iLgX = (m_iPageWidth - iLgoWd) / 2;	// logo x
		// Courier advances 0.6 em per character, so 132 characters at size 9 give 712 points.
		int iLnWd = (int) ((double) m_iCharsPerLine * m_iFontSize * .6);
		int iLnX1 = (m_iPageWidth - iLnWd) / 2;	// top line x
		int iLnX2 = (m_iPageWidth - iLnWd) / 2;	// bottom line x
		// The bottom rule sits just above the footer text. With size 9 it is at y = 29, and its
		// second colour is 2 points lower at 27.
		int iLnY2 = 18 + m_iFontSize + 2;				// bottom line y
		int iNmX = (m_iPageWidth - iLnWd) / 2;	// text x
		// With page height 612 and logo height 40, the logo sits at y = 554 and the text starts at
		// 549.
		int iLgoY = m_iPageHeight - 18 - CPTXMLUtils.extractIntAttribute(m_oRoot, "logoheight");	// logo y
		int iNmY = iLgoY - 5;		// text y = below logo
		// Places the top rule after three header lines and a bit: 549 - 27 - 6 = 516 at size 9,
		// with the second colour at 514.
		int iLnY1 = iNmY - 3 * m_iFontSize - 2 * m_iFontSize / 3;				// top line y

		int iLRw = 1;	// rule width
		int iSep = 2;	// rule separation offset
		// The footer's text matrix is set here, independent of how long the body was.
		int iBLTop = 18 + m_iFontSize;	// bottom line top

		String sWM = null;

		if (m_strWatermark != null)
		{
			CPTPDFStream oS = new CPTPDFStream("");
			// Drawn before anything else, so text and rules are painted over it.
			oS.addRotatedText(34, 120, 0, 800, 216, 0, 1, 140, "F2", m_strWatermark, 0.94);
			sWM = oS.toString();
		}

		// add watermark

		return (sWM == null ? "" : sWM) + "q "
			+ (m_bLogo ? iLgoWd + " 0 0 " + CPTXMLUtils.extractIntAttribute(m_oRoot, "logoheight") + " " + iLgX + " " + iLgoY + " cm /" + CPTXMLUtils.extractAttribute(m_oRoot, "logoname") + " Do Q " : "")
			+ "BT /F2 " + m_iFontSize + " Tf " + iNmX + " " + iNmY + " Td " + m_iFontSize + " TL " + sText[0]
			+ " /F1 " + m_iFontSize + " Tf " + sText[1]
			+ " /F2 " + m_iFontSize + " Tf 1 0 0 1 " + iNmX + " " + iBLTop + " Tm " + m_iFontSize + " TL " + sText[2] + " ET "
			+ "q " + dLn1R + " " + dLn1G + " " + dLn1B + " rg " + iLnX1 + " " + iLnY1 + " " + iLnWd + " " + iLRw + " re f Q "
			+ "q " + dLn2R + " " + dLn2G + " " + dLn2B + " rg " + iLnX1 + " " + (iLnY1 - iSep) + " " + iLnWd + " " + iLRw + " re f Q "
			+ "q " + dLn1R + " " + dLn1G + " " + dLn1B + " rg " + iLnX2 + " " + iLnY2 + " " + iLnWd + " " + iLRw + " re f Q "
			+ "q " + dLn2R + " " + dLn2G + " " + dLn2B + " rg " + iLnX2 + " " + (iLnY2 - iSep) + " " + iLnWd + " " + iLRw + " re f Q ";
	}

	/**
	 * Copies the current row of the result set into the database variables of one section and
	 * query, saving each old value as its previous value for break checks. It then recomputes
	 * expressions. For a header or footer query it takes only the first row and closes the
	 * statement.
	 */
	private void fillVars(Node oNode) throws SQLException
	{
		// No result set, as when a procedure returns no cursor, leaves every variable unchanged.
		if (m_oRs == null)	return;
		CPTDetail oDet;
		String sSection = CPTXMLUtils.extractAttribute(oNode, "section");
		int iQuery = CPTXMLUtils.extractIntAttribute(oNode, "query");
		int iType = CPTDetail.BODY;

		if (sSection.startsWith("header"))
			iType = CPTDetail.HEADER;
		else if (sSection.startsWith("footer"))
			iType = CPTDetail.FOOTER;

		// A body query's row was already advanced by nextPage; header and footer queries move to
		// their first row here.
		if (iType != CPTDetail.BODY)	m_oRs.next();

		for (int i = 0; i < m_oVars.size(); i++)
		{
	    	oDet = (CPTDetail) m_oVars.get(i);
	    	if (!oDet.isSource(m_cDB_SRC))	continue;	// process only database vars
	    	// A query number ties each variable to the query element it belongs to.
	    	if (oDet.m_iSection != iType || oDet.m_iQuery != iQuery)	continue;	// process only vars of this section and query
	    	m_strVName = oDet.m_strName;

	    	switch (oDet.m_iType)
	    	{
	    		case STRING_TYPE:	// string
	    			oDet.m_strPreValue = oDet.m_strValue;
	    			// Columns are looked up by the variable's name, so names must match the result
	    			// set's column labels.
	    			oDet.m_strValue = m_oRs.getString(m_strVName);

					// The wrap text is kept only when the value is wider than its column.
					if (oDet.m_bWrap && oDet.m_strValue != null && oDet.m_strValue.length() > oDet.m_iWidth)	oDet.m_strWrap = oDet.m_strValue.trim();

	    			break;
	    		case DATE_TYPE:	// date
	    			oDet.m_datPreValue =  oDet.m_datValue;
	    			// The Calendar fixes the zone in which the date is read.
	    			oDet.m_datValue = m_oRs.getDate(m_strVName, m_oEDT);
			    	break;
	    		case INT_TYPE:	// int
	    			oDet.m_iPreValue =  oDet.m_iValue;
	    			oDet.m_iValue = m_oRs.getInt(m_strVName);
			    	break;
	    		case DOUBLE_TYPE:	// double
	    			oDet.m_dPreValue = oDet.m_dValue;
	    			oDet.m_dValue = m_oRs.getDouble(m_strVName);
			    	break;
			    case TIMESTAMP_TYPE:	// timestamp
			    	oDet.m_timPreValue =  oDet.m_timValue;
			    	oDet.m_timValue = m_oRs.getTimestamp(m_strVName, m_oEDT);
			    	break;
	    	}
		}
		
		if (m_oVars != null && m_oVars.size() > 0)
		{
			// Runs after all columns are read so an expression sees this row's values.
			for (int i = 0; i < m_oVars.size(); i++)
			{
				((CPTDetail) m_oVars.get(i)).setExpression(m_oVars);
			}
		}

		// Header and footer queries are read once, so their statement is closed at once; the body
		// statement stays open for later rows.
		if (iType != CPTDetail.BODY)
		{
			try
			{
				if (m_oRs != null)	m_oRs.close();
				if (m_oStmt != null)	m_oStmt.close();
				if (m_oCs != null)	m_oCs.close();
			}
			catch (java.sql.SQLException oEx)
			{
			}
		}
	}


	/**
	 * Right-justifies a two-decimal total in iLen characters: 1234.5 with width 12 gives "
	 * 1,234.50".
	 */
	public String formatTotal(double dVal, int iLen)
	{
		return CPTPDFFormat.buildFixedString(m_oDf.format(dVal), iLen, CPTPDFFormat.JUST_RIGHT);	// right justified
	}


	/**
	 * Any type not listed, including a missing one, is treated as a string.
	 */
	private int getType(String strVType)
	{
		if (strVType.equals("int"))	return INT_TYPE;
		if (strVType.equals("date"))	return DATE_TYPE;
		if (strVType.equals("double"))	return DOUBLE_TYPE;
		if (strVType.equals("timestamp"))	return TIMESTAMP_TYPE;

		return STRING_TYPE;
	}

	/**
	 * Finds a variable by its full name with the source character first. It returns null when none
	 * matches, which runQuery reports and skips.
	 */
	public CPTDetail getVar(String sName)
	{
		if (m_oVars != null && m_oVars.size() > 0)
		{
			CPTDetail oDet;

			for (int i = 0; i < m_oVars.size(); i++)
			{
		    	oDet = (CPTDetail) m_oVars.get(i);
		    	if (oDet.isSource(sName.charAt(0)) && oDet.isVar(sName))	return oDet;
			}
		}

		return null;
	}

	/**
	 * Resets per-report state, records today's date, loads the variables, then reads the page
	 * layout with defaults.
	 */
	private void init()
	{
		m_oRoot = m_oDoc.getDocumentElement();
		m_oHeadlines = null;
		m_iCurrentPage = 0;

	    java.util.Date oDt = new java.util.Date();
	    // One timestamp serves all pages, so $date and $time do not change during the run.
	    m_datToday = new java.sql.Date(oDt.getTime());

		m_oCon = null;
		m_oRs = null;
		m_oCs = null;
		m_oStmt = null;
		m_iBreaks = null;
		m_iSubtotals = null;

		// loadVars runs before the layout attributes are read; it needs only the root element and
		// the parameter source.
		loadVars();
		if ((m_iLinesPerPage = CPTXMLUtils.extractIntAttribute(m_oRoot, "linesperpage")) <= 0)
			m_iLinesPerPage = 60;
		
		if ((m_iCharsPerLine = CPTXMLUtils.extractIntAttribute(m_oRoot, "charsperline")) <= 0)
			m_iCharsPerLine = 132;
		
		if ((m_iPageWidth = CPTXMLUtils.extractIntAttribute(m_oRoot, "pagewidth")) <= 0)
			m_iPageWidth = 792;
		
		if ((m_iPageHeight = CPTXMLUtils.extractIntAttribute(m_oRoot, "pageheight")) <= 0)
			m_iPageHeight = 612;
		
		if ((m_iFontSize = CPTXMLUtils.extractIntAttribute(m_oRoot, "fontsize")) <= 0)
			m_iFontSize = 9;
		
		// The blank line is built last because its length depends on m_iCharsPerLine.
		StringBuffer oBuf = new StringBuffer(m_iCharsPerLine);

		for (int i = 0; i < m_iCharsPerLine; i++)
			oBuf.append(" ");

		m_strBlank = oBuf.toString();
	}

	/**
	 * Builds one CPTDetail per variable element, giving it a starting value from its source. It
	 * then reads the body element for subtotal and repeat flags and the breaks element for group
	 * breaks, adds the grand total detail, and sizes every break's total arrays.
	 */
	private void loadVars()
	{
		m_oVars = new java.util.ArrayList();
		// Variables are the children of the root's first child, in document order.
		Node oNode = m_oRoot.getFirstChild().getFirstChild();

		String strXL;
		int iWd;
		while (oNode != null)
		{
			String strLabel = CPTXMLUtils.extractAttribute(oNode, "label");

			iWd = 0;
			strXL = CPTXMLUtils.extractAttribute(oNode, "width");

			// A missing or non-numeric width gives 0, which makes the variable have no column.
			if (!strXL.equals("N/A"))
			{
				try
				{
					iWd = Integer.parseInt(strXL);
				}
				catch (NumberFormatException oEx)
				{
					iWd = 0;
				}
			}


			// Only labelled variables count toward the column layout; an "N/A" label is stored as
			// null.
			if (!strLabel.equals("N/A"))
			{
				m_iTotColWidth += iWd;
				m_iTotCols++;
			}
			else
				strLabel = null;

			strXL = CPTXMLUtils.extractAttribute(oNode, "type");
			int iT = getType(strXL);
	
			String strFmt = CPTXMLUtils.extractAttribute(oNode, "format");

			if (strFmt.equals("N/A"))
				strFmt = null;
				
			String strX = CPTXMLUtils.extractValue(oNode);	// varible name or value
			String strC = CPTXMLUtils.extractAttribute(oNode, "concatenate");	// column label concatenate

			boolean bConcat = false;

			if (strC.equals("yes"))	bConcat = true;

			strC = CPTXMLUtils.extractAttribute(oNode, "display-zero");	// display 0 values

			boolean bDisplayZero = false;

			if (strC.equals("yes"))	bDisplayZero = true;

			strC = CPTXMLUtils.extractAttribute(oNode, "section");
			int iSection = CPTDetail.BODY;

			if (strC.startsWith("header"))
				iSection = CPTDetail.HEADER;
			else if (strC.startsWith("footer"))
				iSection = CPTDetail.FOOTER;

			int iQuery = CPTXMLUtils.extractIntAttribute(oNode, "query");
			
			String strExpr = CPTXMLUtils.extractAttribute(oNode, "expr");

			if (strExpr.equals("N/A"))
				strExpr = null;

			boolean bTrim = false;
			strC = CPTXMLUtils.extractAttribute(oNode, "trim");

			if (strC.equals("yes"))
				bTrim = true;

			boolean bWrap = false;
			strC = CPTXMLUtils.extractAttribute(oNode, "wrap");

			if (strC.equals("yes"))
				bWrap = true;

			int iSM = CPTDetail.TOT;
			strC = CPTXMLUtils.extractAttribute(oNode, "subtotal-method");
			if (strC.equals("avg"))
				iSM = CPTDetail.AVG;
				
			// The first character of the element text is the source and the rest is the name, so
			// "%amount" is database variable "amount".
			CPTDetail oDetail = new CPTDetail(strX.substring(1, strX.length()), strLabel, iWd, iT, strX.charAt(0), strFmt, bConcat, bDisplayZero, iSection, strExpr, iQuery, bTrim, bWrap, iSM);

			// check link value
			strC = CPTXMLUtils.extractAttribute(oNode, "link");

			if (!strC.equals("N/A"))	oDetail.m_strLink = strC;

			strC = CPTXMLUtils.extractAttribute(oNode, "align");

			if (strC.equals("right"))	oDetail.m_iAlign = CPTPDFFormat.JUST_RIGHT;
			else if (strC.equals("center"))	oDetail.m_iAlign = CPTPDFFormat.JUST_CENTER;
			else if (strC.equals("left"))	oDetail.m_iAlign = CPTPDFFormat.JUST_LEFT;
			else oDetail.m_iAlign = CPTPDFFormat.JUST_DEFAULT; //default to no alignment


			// One null slot by default, so variables without an outside source keep their
			// defaults.
			String[] sDatas = { null} ;

			if (strX.charAt(0) == m_cCPTXML_SRC)
			{
				sDatas[0] = CPTXMLUtils.extractAttribute(oNode, "value");
			}
			else if (strX.charAt(0) == m_cSRV_SRC)
			{
				if (m_iMode == m_iM_WEB)
				{
					// Several values arrive as repeated parameters, or as one value split on "|",
					// so "A|B|C" gives three.
					sDatas = m_oReq.getParameterValues(strX.substring(1, strX.length()));

					// check for multiple values passed from frame variable
					if (sDatas != null && sDatas.length == 1 && sDatas[0] != null && sDatas[0].indexOf("|") != -1)
					{
						java.util.StringTokenizer oTck = new java.util.StringTokenizer(sDatas[0], "|");
						int iCnt = oTck.countTokens();
						sDatas = new String[iCnt];
						for (int i = 0; i < iCnt; i++)
							sDatas[i] = oTck.nextToken();
					}
				}
				else
					sDatas = parseCmdValues(strX);

				// The value attribute is the fallback when the request or the command line gave
				// nothing; it may itself hold "|"-separated values.
				if (sDatas == null || sDatas[0] == null)
				{
					// alternative default from the value attribute
					strX = CPTXMLUtils.extractAttribute(oNode, "value");
					if (!strX.equals("N/A"))
					{
						if (sDatas == null)	sDatas = new String[1];
						sDatas[0] = strX;

						// split multiple default values
						if (sDatas[0].indexOf("|") != -1)
						{
							java.util.StringTokenizer oTck = new java.util.StringTokenizer(sDatas[0], "|");
							int iCnt = oTck.countTokens();
							sDatas = new String[iCnt];
							for (int i = 0; i < iCnt; i++)
								sDatas[i] = oTck.nextToken();
						}
					}
				}
			}
			else if (strX.charAt(0) == m_cSES_SRC)
			{
				// getSession(false) does not create a session, so no session means no value.
				if (m_iMode == m_iM_WEB)
					sDatas[0] = m_oReq.getSession(false) == null ? null : (String) m_oReq.getSession(false).getAttribute(strX.substring(1, strX.length()));
				else
					sDatas = parseCmdValues(strX);
				
				if (sDatas == null || sDatas[0] == null)
				{
					// alternative default from the value attribute
					strX = CPTXMLUtils.extractAttribute(oNode, "value");

					// A session value falls back to the value attribute the same way.
					if (!strX.equals("N/A"))	sDatas[0] = strX;
				}
			}

			// One value is parsed into the variable's own field. Several are each passed through
			// prepareSQLValue into an m_strArray list such as "(x,y)" for use in SQL. Text that
			// does not parse becomes 0, 0.0, or the epoch date.
			if (sDatas != null && sDatas[0] != null)
			{
				switch (iT)
				{
					case STRING_TYPE:	// string
						if (sDatas.length == 1)
						{
							oDetail.m_strValue = sDatas[0];

							if (oDetail.m_bWrap && oDetail.m_strValue != null && oDetail.m_strValue.length() > oDetail.m_iWidth)
								oDetail.m_strWrap = oDetail.m_strValue.trim();
						}
						else
						{
							StringBuffer oBu = new StringBuffer("(");

							for (int i = 0; i < sDatas.length; i++)
							{
								oDetail.m_strValue = sDatas[i];
								oBu.append(oDetail.prepareSQLValue(oDetail.m_oArray) + ",");
							}

							// The last comma becomes the closing parenthesis: "(x,y," turns into
							// "(x,y)".
							oBu.replace(oBu.length() - 1, oBu.length(), ")");
							oDetail.m_strArray = oBu.toString();

						}
						
						break;
					case DATE_TYPE:	// date
						if (sDatas.length == 1)
						{
							java.util.Date oD;
							try
							{
								oD = m_oDfs.parse(sDatas[0]);
								oDetail.m_datValue = new java.sql.Date(oD.getTime());
							}
							catch (java.text.ParseException oEx)
							{
								oDetail.m_datValue = new java.sql.Date(0);	// override default variable value
							}
						}
						else
						{
							StringBuffer oBu = new StringBuffer("(");
							java.util.Date oD;

							for (int i = 0; i < sDatas.length; i++)
							{
								try
								{
									oD = m_oDfs.parse(sDatas[i]);
									oDetail.m_datValue = new java.sql.Date(oD.getTime());
								}
								catch (java.text.ParseException oEx)
								{
								 	oDetail.m_datValue = new java.sql.Date(0);	// override default variable value
								}
								
								oBu.append(oDetail.prepareSQLValue(oDetail.m_oArray) + ",");
							}

							oBu.replace(oBu.length() - 1, oBu.length(), ")");
							oDetail.m_strArray = oBu.toString();

						}
						break;
					case INT_TYPE:	// int
						if (sDatas.length == 1)
						{
							try
							{
								oDetail.m_iValue = Integer.parseInt(sDatas[0]);
							}
							catch (NumberFormatException oEx)
							{
								oDetail.m_iValue = 0;	// override default variable value
							}
						}
						else
						{
							StringBuffer oBu = new StringBuffer("(");

							for (int i = 0; i < sDatas.length; i++)
							{
								try
								{
									oDetail.m_iValue = Integer.parseInt(sDatas[i]);
								}
								catch (NumberFormatException oEx)
								{
								 	oDetail.m_iValue = 0;	// override default variable value
								}

								oBu.append(oDetail.prepareSQLValue(oDetail.m_oArray) + ",");
							}

							oBu.replace(oBu.length() - 1, oBu.length(), ")");
							oDetail.m_strArray = oBu.toString();

						}
						break;
					case DOUBLE_TYPE:	// double
						if (sDatas.length == 1)
						{
							try
							{
								oDetail.m_dValue = Double.parseDouble(sDatas[0]);
							}
							catch (NumberFormatException oEx)
							{
								oDetail.m_dValue = 0.0;	// override default variable value
							}
						}
						else
						{
							StringBuffer oBu = new StringBuffer("(");

							for (int i = 0; i < sDatas.length; i++)
							{
								try
								{
									oDetail.m_dValue = Double.parseDouble(sDatas[i]);
								}
								catch (NumberFormatException oEx)
								{
								 	oDetail.m_dValue = 0.0;	// override default variable value
								}

								oBu.append(oDetail.prepareSQLValue(oDetail.m_oArray) + ",");
							}

							oBu.replace(oBu.length() - 1, oBu.length(), ")");
							oDetail.m_strArray = oBu.toString();

						}
						break;
					case TIMESTAMP_TYPE:	// timestamp
						if (sDatas.length == 1)
						{
							// timestamp input values are not supported
							oDetail.m_datValue = new java.sql.Date(0);	// override default variable value
						}
						else
						{
							StringBuffer oBu = new StringBuffer("(");

							for (int i = 0; i < sDatas.length; i++)
							{
								// timestamp input values are not supported
								oDetail.m_datValue = new java.sql.Date(0);	// override default variable value

								oBu.append(oDetail.prepareSQLValue(oDetail.m_oArray) + ",");
							}

							oBu.replace(oBu.length() - 1, oBu.length(), ")");
							oDetail.m_strArray = oBu.toString();

						}
						break;
				}
			}

			m_oVars.add(oDetail);

			oNode = oNode.getNextSibling();
		}
		
		// Expressions are set only after every variable exists, so one may refer to a variable
		// defined later.
		if (m_oVars != null && m_oVars.size() > 0)
		{
			for (int i = 0; i < m_oVars.size(); i++)
			{
				((CPTDetail) m_oVars.get(i)).setExpression(m_oVars);
			}
		}

		// Skips the first siblings, then scans by name for the body element, the same way
		// processColumnLabels finds it.
		oNode = m_oRoot.getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getNextSibling();

		while (!oNode.getNodeName().equals("body"))
			oNode = oNode.getNextSibling();

		oNode = oNode.getFirstChild();	// detail columns of the body element

		for (Node oSub = oNode.getFirstChild(); (oSub != null); oSub = oSub.getNextSibling())
		{
			// The order of subtotal columns in the body sets their slot order in every break's
			// totals.
			if (CPTXMLUtils.extractAttribute(oSub, "subtotal").equals("yes"))
			{
				String strX = CPTXMLUtils.extractValue(oSub);

				for (int i = 0; i < m_oVars.size(); i++)
				{
			    	CPTDetail oDetail = (CPTDetail) m_oVars.get(i);
			    	if (oDetail.isVar(strX))
			    	{
			    		oDetail.m_bSubtotal = true;

			    		if (m_iSubtotals == null)
			    			m_iSubtotals = new int[1];
			    		else
			    		{
			    			int[] ii = new int[m_iSubtotals.length + 1];
			    			System.arraycopy(m_iSubtotals, 0, ii, 0, m_iSubtotals.length);
			    			m_iSubtotals = ii;
			    		}

			    		// Records the variable's index in the newly added last slot.
			    		m_iSubtotals[m_iSubtotals.length - 1] = i;
			    		break;
			    	}
				}
			}

			// mark vars that are not repeated
			if (CPTXMLUtils.extractAttribute(oSub, "repeat").equals("no"))
			{
				String strX = CPTXMLUtils.extractValue(oSub);

				for (int i = 0; i < m_oVars.size(); i++)
				{
			    	CPTDetail oDetail = (CPTDetail) m_oVars.get(i);
			    	if (oDetail.isVar(strX))
			    	{
			    		oDetail.m_bRepeat = false;
			    		break;
			    	}
				}
			}
		}

		// The breaks element follows the detail columns element.
		oNode = oNode.getNextSibling();	// breaks
		
		for (Node oBrk = oNode.getFirstChild(); (oBrk != null); oBrk = oBrk.getNextSibling())
		{
			strXL = CPTXMLUtils.extractAttribute(oBrk, "name");	// break var name

			for (int i = 0; i < m_oVars.size(); i++)
			{
		    	CPTDetail oDetail = (CPTDetail) m_oVars.get(i);
		    	if (oDetail.isVar(strXL))
		    	{	// found the matching var name
		    		// page="yes" gives level 2, so a change in this group also starts a new page;
		    		// otherwise level 1 writes totals only.
		    		if (CPTXMLUtils.extractAttribute(oBrk, "page").equals("yes"))
		    			oDetail.m_iBrkLevel = 2;	// page break
		    		else
		    			oDetail.m_iBrkLevel = 1;	// total break

		    		if (m_iBreaks == null)
		    			m_iBreaks = new int[1];
		    		else
		    		{
		    			int[] ii = new int[m_iBreaks.length + 1];
		    			System.arraycopy(m_iBreaks, 0, ii, 0, m_iBreaks.length);
		    			m_iBreaks = ii;
		    		}

		    		// Break elements are taken in document order, so the first listed is the
		    		// outermost group.
		    		m_iBreaks[m_iBreaks.length - 1] = i;
		    		break;
		    	}
			}
		}

		// Any element after breaks means grand totals. An empty detail added as the last break
		// collects totals for the whole report.
		if ((oNode = (oNode == null ? null : oNode.getNextSibling())) != null)
		{	// detail includes grand total line(s)
			if (m_iBreaks == null)
				m_iBreaks = new int[1];
			else
			{
				int[] ii = new int[m_iBreaks.length + 1];
				System.arraycopy(m_iBreaks, 0, ii, 0, m_iBreaks.length);
				m_iBreaks = ii;
			}

			m_oVars.add(new CPTDetail());
			m_iBreaks[m_iBreaks.length - 1] = m_oVars.size() - 1;
			m_bGrandTotals = true;
		}

		// Every break level gets one total and one count per subtotal column; writeTotalLines
		// reads these and clears them.
		for (int i = 0; i < m_oVars.size(); i++)	// break objects
		{
	    	CPTDetail oDetail = (CPTDetail) m_oVars.get(i);
	    	if (oDetail.m_iBrkLevel > 0)	// zero = none; one = total; two = page also
	    	{
		    	if (m_iSubtotals != null)
		    	{
		    	    oDetail.m_dTotal = new double[m_iSubtotals.length];
		    		oDetail.m_iKnt = new int[m_iSubtotals.length];
		    	}
		    	else
		    	{
		    	    oDetail.m_dTotal = new double[0];
		    		oDetail.m_iKnt = new int[0];
		    	}
	    	}
		}
	}

	/**
	 * Returns one page as {header, body, footer} text, or null once the report is finished. Each
	 * call reads rows until the page is full, a page break occurs, or the rows run out; the last
	 * case also writes grand totals and footer rows.
	 */
	private String[] nextPage() throws SQLException
	{
		if (m_bDoneReading)	return null;

		StringBuffer oHdr = new StringBuffer();
		StringBuffer oBod = new StringBuffer();
		StringBuffer oFoot = new StringBuffer();
		String[] strText = {null, null, null};

		// The page number is advanced first so the header's page marker shows this page.
		m_iCurrentPage++;

		Node oQ;

		if (!m_bInit)
		{
	   		// Query and procedure elements are read while they come one after another; the loop
	   		// stops on the first other element, whose breaks child is kept below.
	   		for (oQ = m_oRoot.getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling(); (oQ.getNodeName().equals("query") || oQ.getNodeName().equals("procedure")); oQ = oQ.getNextSibling())
			{
				String strSection = CPTXMLUtils.extractAttribute(oQ, "section");
				if (strSection.startsWith("header"))
				{
           			try
           			{
	           			// Header queries run and are read once, so header variables are ready
	           			// before any page is laid out.
	           			runQuery(oQ);
	           			fillVars(oQ);
            		}
					catch (SQLException oEx)
    	    		{
    	    			try
    	    			{
							if (m_oRs != null)	m_oRs.close();
							if (m_oStmt != null)	m_oStmt.close();
							if (m_oCs != null)	m_oCs.close();						
						}
						catch (Exception oE)
    	    			{
    	    				System.out.println("Error during cleanup build: " + oE);
    	    			}
			    		// Rethrown after closing; buildStreams turns it into the error page.
			    		throw oEx;
    	    		}

				}
				else if (strSection.startsWith("body"))
				{
					m_oBodyQuery = oQ;
				}
				else if (strSection.startsWith("footer"))
				{
					m_oFootQuery = oQ;
				}
			}	// query or procedure element

			m_oBrk = oQ.getFirstChild().getNextSibling();
			try
			{
    			// The body query runs after the header queries, so its {var} values can use header
    			// results.
    			runQuery(m_oBodyQuery);
	       	}
				catch (SQLException oEx)
	    	{
	    		try
	    		{
					if (m_oRs != null)	m_oRs.close();
					if (m_oStmt != null)	m_oStmt.close();
					if (m_oCs != null)	m_oCs.close();
				}
				catch (Exception oE)
	    		{
	    			System.out.println("Error during cleanup build: " + oE);
	    		}
	    		throw oEx;
	    	}
			m_bInit = true;
		}	// New Page

		// Later pages get their header before any row is read. Page 1 waits until its first row is
		// read, so the header shows that row's values.
		if (m_iCurrentPage != 1)	addHeaderLines(oHdr);
		m_strVName = "";

		try
		{	// SQLException

			boolean bComplete = true;
			CPTDetail oTmp;
			boolean bFound;
			String strXL;
			// 11 is the base that buildLine's line position expects.
			m_iCurrentLine = 11;
			// k = 1 marks the first row handled on this page.
			int k = 1;	// first row flag
			boolean bAlive = true;

			// No result set means the body query produced nothing to read, so the page shows only
			// the no-data message and goes straight to the footer.
			if (m_oRs == null)
			{
				bAlive = false;
				oHdr.append("( ) ' ( ) ' ( ) ' ( ) ' ( ) ' ( ) ' ( ) ' (" + pageCheck("*** NO DATA FOUND ***") + ") ' ( ) ' (*** PLEASE CHANGE CRITERIA AND RE-RUN REPORT ***) '");
			}

			// A row held over from a page break is already in the variables. It is written first
			// on this page without reading a new row or writing footers again.
			boolean bHeld = m_bHeldRow;
			m_bHeldRow = false;
			while (bAlive)
			{	// break groups, previous row has already been written here
				if (bAlive && !bHeld)
				{
					// When the rows run out, the final group totals still have to be written.
					if (!m_oRs.next())
					{	// write out breaks row
						bAlive = false;

						for (int i = 0; i < m_oVars.size(); i++)
						{
							oTmp = (CPTDetail) m_oVars.get(i);
							if (!oTmp.isSource(m_cDB_SRC))	continue;	// process only database vars

							switch (oTmp.m_iType)
							{
								case STRING_TYPE:	// string
									oTmp.m_strPreValue = oTmp.m_strValue;
									oTmp.m_strValue = "@@@@@@@@@@"; // out of range value
									break;

								case DATE_TYPE:	// date
									oTmp.m_datPreValue = oTmp.m_datValue;
									oTmp.m_datValue = new java.sql.Date(6); // out of range value
									break;

								case INT_TYPE:	// int
									oTmp.m_iPreValue = oTmp.m_iValue;
									oTmp.m_iValue =  -2000000000; // out of range value
									break;

								case DOUBLE_TYPE:	// double
									oTmp.m_dPreValue = oTmp.m_dValue;
									oTmp.m_dValue = -40000000000.000; // out of range value
									break;

								case TIMESTAMP_TYPE:	// timestamp
									oTmp.m_timPreValue = oTmp.m_timValue;
									oTmp.m_timValue = new java.sql.Timestamp(6); // out of range value
									break;
							}

						}
						
						if (m_oVars != null && m_oVars.size() > 0)
						{	// in order to get last break totals to write
							for (int i = 0; i < m_oVars.size(); i++)
							{
								((CPTDetail) m_oVars.get(i)).setExpression(m_oVars);
							}
						}

						// No rows at all on the first page.
						if (m_iCurrentPage == 1 && k == 1)
							oHdr.append("( ) ' ( ) ' ( ) ' ( ) ' ( ) ' ( ) ' ( ) ' (" + pageCheck("*** NO DATA FOUND ***") + ") ' ( ) ' (*** PLEASE CHANGE CRITERIA AND RE-RUN REPORT ***) '");
					}
				}

				if (bAlive && !bHeld)
				{
					// Reads the new row into the body variables; the previous values move to their
					// previous-value fields.
					fillVars(m_oBodyQuery);

					if (m_iCurrentPage == 1 && k == 1)	addHeaderLines(oHdr);
				}

				int iFirst = 0;
				if (m_iBreaks != null)
				{
					// The grand total detail is not checked for a change; it only collects totals.
					int iFirst2 = m_bGrandTotals ? m_iBreaks.length - 1 : m_iBreaks.length;
					
					// find level of break change
					for (iFirst = 0; iFirst < iFirst2; iFirst++)
				    	if (!((CPTDetail) m_oVars.get(m_iBreaks[iFirst])).same())	break;

					// the first row of the report has no group before it; a held row's footers are written
					if (iFirst < iFirst2 && !bHeld && !(m_iCurrentPage == 1 && k == 1))	// a break has been encountered
					{
						// write out break footers and reset totals
						Node oBreakLine, oCell, oBrk;

						// Footers go from the innermost changed level outward, so a branch's total
						// prints before its region's total.
						for (int i = iFirst2 - 1; i >= iFirst; i--)
						{
							oTmp = (CPTDetail) m_oVars.get(m_iBreaks[i]);
							oBrk = m_oBrk.getFirstChild();

							for (bFound = false; !bFound && oBrk != null; oBrk = oBrk.getNextSibling())
							{
								strXL = CPTXMLUtils.extractAttribute(oBrk, "name");

								// The name attribute carries a source character, which is stripped
								// before comparing.
								if (strXL.substring(1, strXL.length()).equals(oTmp.m_strName))
								{
									bFound = true;
									break;
								}
							}

							// A break with no matching element ends footer writing for it and
							// every outer level.
							if (!bFound)	break;

							oBreakLine = oBrk.getFirstChild();
							boolean bTotal = true;

							while (oBreakLine != null)
							{	// check for break line element
								if (!oBreakLine.getNodeName().equals("breakfooter"))
								{
									oBreakLine = oBreakLine.getNextSibling();
									continue;
								}

								oCell = oBreakLine.getFirstChild();
								StringBuffer oBuf = new StringBuffer();

								for (; oCell != null; oCell = oCell.getNextSibling())
								{
									strXL = CPTXMLUtils.extractValue(oCell);	// varible name or value

									if (strXL.startsWith("%"))
									{	// breaks only recognize database vars
										for (int l = 0; l < m_oVars.size(); l++)
										{
									    	oTmp = (CPTDetail) m_oVars.get(l);
									    	if (oTmp.isVar(strXL))
									    	{
								    			// Footer cells show the previous value, because the
								    			// current row already belongs to the next group.
								    			oBuf.append(oTmp.formatPrevValue().trim());
									    		break;
									    	}
										}									
									}
									else
										oBuf.append(convert(strXL));
								}	// for

								// The first breakfooter line is written with the totals beside it;
								// any further breakfooter lines are plain text.
								if (bTotal)
								{
									writeTotalLines(oBuf.toString(), oBod, (CPTDetail) m_oVars.get(m_iBreaks[i]));
									bTotal = false;
								}
								else
								{
									oBod.append(" " + CPTPDFFormat.scrub(oBuf.toString()) + " '");
									m_iCurrentLine++;
								}

								oBreakLine = oBreakLine.getNextSibling();
							}	// break line

							if (bTotal)
							{	// no break footer, still write and reset totals
								writeTotalLines("", oBod, (CPTDetail) m_oVars.get(m_iBreaks[i]));
							}	// break table done
						}		// each break test/level, most important at m_iBreaks[0]

						// a page break group starts the next group on a new page
						for (int i = iFirst; bAlive && i < iFirst2; i++)
							if (((CPTDetail) m_oVars.get(m_iBreaks[i])).m_iBrkLevel == 2)	m_bHeldRow = true;
						// Leaves before the new row is written. The row stays in the variables,
						// and m_bHeldRow makes the next page start with it. This never happens at
						// the end of data, because bAlive is false then.
						if (m_bHeldRow)	break;
					}			// break encountered
					
					if (bAlive)
					{	// write out break headers for new break var settings

						for (int i = 0; i < iFirst2; i++)
						{
							oTmp = (CPTDetail) m_oVars.get(m_iBreaks[i]);
							if (i >= iFirst || k == 1)	// every level from the one that broke, and all on a page's first row
							{	// find correct break element
								Node oBrk = m_oBrk.getFirstChild();
								for (bFound = false; (!bFound && oBrk != null); oBrk = oBrk.getNextSibling())
								{
									strXL = CPTXMLUtils.extractAttribute(oBrk, "name");

									if (strXL.substring(1, strXL.length()).equals(oTmp.m_strName))
									{
										bFound = true;
										break;
									}
								}
								// A missing break element stops the headers for this and inner
								// levels.
								if (!bFound)	break;

								Node oCell, oBreakLine = oBrk.getFirstChild();

								while (oBreakLine != null)
								{	// check for break line element
									if (!oBreakLine.getNodeName().equals("breakheader"))
									{
										oBreakLine = oBreakLine.getNextSibling();
										continue;
									}

									oCell = oBreakLine.getFirstChild();
									StringBuffer oBuf = new StringBuffer();

									for (; oCell != null; oCell = oCell.getNextSibling())
									{
										strXL = CPTXMLUtils.extractValue(oCell);	// varible name or value

										if (strXL.startsWith("%"))
										{	// breaks only recognize database vars
											for (int l = 0; l < m_oVars.size(); l++)
											{
										    	oTmp = (CPTDetail) m_oVars.get(l);
										    	if (oTmp.isVar(strXL))
										    	{
										    		// Headers use the current value, because they
										    		// introduce the new group.
										    		oBuf.append(oTmp.formatValue(false).trim());
										    		break;
										    	}
											}									
										}
										else
											oBuf.append(convert(strXL));
									}	// for

									oBod.append(" " + CPTPDFFormat.scrub(oBuf.toString()) + " '");
									m_iCurrentLine++;

									// The rule is as long as the header text, cut from the ruler
									// string.
									strXL = CPTXMLUtils.extractAttribute(oBreakLine, "underline");

									if (strXL.equals("single"))
									{
										oBod.append(" " + CPTPDFFormat.scrub(m_strUNDERLINE.substring(0, oBuf.length())) + " '");
										m_iCurrentLine++;
									}

									if (strXL.equals("double"))
									{
										oBod.append(" " + CPTPDFFormat.scrub(m_strDOUBLELINE.substring(0, oBuf.length())) + " '");
										m_iCurrentLine++;
									}

									oBreakLine = oBreakLine.getNextSibling();
								}	// breakheader element
							}		// new break
						}			// boundary var
					}				// new table
				}	// breaks exist

				k = 0;					// first row has been handled
				bHeld = false;

				if (bAlive && m_iSubtotals != null)
				for (int i = 0; i < m_iSubtotals.length; i++)
				{	// accumulate subtotals into every break var
					CPTDetail oT = ((CPTDetail) m_oVars.get(m_iSubtotals[i]));
					double dVal = (oT.m_iType == INT_TYPE) ? oT.m_iValue : oT.m_dValue;	// int columns keep m_iValue

					// Each subtotal value is added to every break level, including the grand
					// total. Each level's sums are cleared only when its own footer is written.
					for (int l = 0; l < m_iBreaks.length; l++)
					{
						oTmp = (CPTDetail) m_oVars.get(m_iBreaks[l]);
						
						if (oTmp != null && oTmp.m_dTotal != null)
						{
							oTmp.m_dTotal[i] += dVal;
							oTmp.m_iKnt[i]++;
						}
					}
				}

				if (bAlive)
				{	// write detail line
					// The row goes at each column's range, set up earlier by processColumnLabels.
					oBod.append(" " + CPTPDFFormat.scrub(buildLine(m_iCurrentLine)) + " '");
					m_iCurrentLine++;

					while (m_bAddMulti)
					{
						oBod.append(" " + CPTPDFFormat.scrub(buildLine(m_iCurrentLine)) + " '");
						m_iCurrentLine++;
					}

					// Ends the page once the line count reaches m_iLinesPerPage - 5, which is 55
					// for 60 lines. A group's header and footer lines can still carry it past that
					// point.
					if (m_iCurrentLine >= m_iLinesPerPage - 5)	break;
				}
			}	// each row

			// Leaving the loop with rows left means more pages follow, so the report footer is not
			// written yet.
			if (bAlive)
				bComplete = false;

			if (bComplete)
			{
				try
				{
					// The body statement is done once the rows run out.
					if (m_oRs != null)	m_oRs.close();
					if (m_oStmt != null)	m_oStmt.close();
					if (m_oCs != null)	m_oCs.close();
				}
				catch (java.sql.SQLException oEx)
				{	// who cares
				}

				Node oCell, oRow;
				if (m_oFootQuery != null)
				{
					// The footer query runs after all rows, so its {var} values can use the last
					// row.
					runQuery(m_oFootQuery);
					fillVars(m_oFootQuery);
				}

				// write out footer lines

				Node oBrk = m_oBrk.getNextSibling();
				Node oBreakLine = oBrk == null ? null : oBrk.getFirstChild();
				StringBuffer oBuf;

				if (m_bGrandTotals && m_iBreaks != null)
				{
					oCell = oBreakLine == null ? null : oBreakLine.getFirstChild();
					oBuf = new StringBuffer("");

					for (; oCell != null; oCell = oCell.getNextSibling())
					{
						strXL = CPTXMLUtils.extractValue(oCell);	// varible name or value

						if (strXL.startsWith("%"))
						{	// breaks only recognize database vars
							for (int i = 0; i < m_oVars.size(); i++)
							{
						    	oTmp = (CPTDetail) m_oVars.get(i);
						    	if (oTmp.isVar(strXL))
						    	{	// a footer query's vars hold their own value, the others the last row's
						    		oBuf.append((oTmp.m_iSection == CPTDetail.FOOTER ? oTmp.formatValue(false) : oTmp.formatPrevValue()).trim());
						    		break;
						    	}
							}
						}
						else
							oBuf.append(convert(strXL));
					}	// for

					// The grand total detail is the last entry of m_iBreaks.
					writeTotalLines(oBuf.toString(), oBod, (CPTDetail) m_oVars.get(m_iBreaks[m_iBreaks.length - 1]));
				}

				for (oRow = oBreakLine == null ? null : oBreakLine.getNextSibling(); oRow != null; oRow = oRow.getNextSibling())
				{
					// process page footer lines
					oCell = oRow.getFirstChild();
					String strAlign = CPTXMLUtils.extractAttribute(oRow, "align");
					oBuf = new StringBuffer("");

					for (; oCell != null; oCell = oCell.getNextSibling())
					{
						strXL = CPTXMLUtils.extractValue(oCell);	// varible name or value

						if (strXL.startsWith("%"))
						{	// breaks only recognize database vars
							for (int i = 0; i < m_oVars.size(); i++)
							{
						    	oTmp = (CPTDetail) m_oVars.get(i);
						    	if (oTmp.isVar(strXL))
						    	{	// a footer query's vars hold their own value, the others the last row's
						    		oBuf.append((oTmp.m_iSection == CPTDetail.FOOTER ? oTmp.formatValue(false) : oTmp.formatPrevValue()).trim());
						    		break;
						    	}
							}
						}
						else
							oBuf.append(convert(strXL));
					}	// for

					// Padding goes on the left: 20 characters of text in a 132-character line gets
					// 112 spaces for right alignment, or 56 when centred.
					if (strAlign.equals("right"))
					{
						int iRt = m_iCharsPerLine - oBuf.length();
						oBuf.insert(0, m_strBlank.substring(0, iRt));
					}
					else
					{
						if (strAlign.equals("center"))
						{
							int iRt = (m_iCharsPerLine - oBuf.length()) / 2;
							oBuf.insert(0, m_strBlank.substring(0, iRt));
						}
					}

					oBod.append(" " + CPTPDFFormat.scrub(oBuf.toString()) + " '");
					m_iCurrentLine++;
				}

				// The next nextPage call returns null, which ends buildStreams.
				m_bDoneReading = true;
			}
		}	// SQLError
		catch (SQLException oEx)
		{
			try
			{
				if (m_oRs != null)	m_oRs.close();
				if (m_oStmt != null)	m_oStmt.close();
				if (m_oCs != null)	m_oCs.close();
			}
			catch (Exception oE)
			{
				System.out.println("Error during cleanup build: " + oE);
			}

			// m_strVName names the column being read when the error came from fillVars.
			System.out.println("Report: nextPage: var = " + m_strVName + " => " + oEx);
    		throw oEx;
		}

		// Every page, including the last, gets the footer boxes after its body.
		addFooterLines(oFoot);
		strText[0] = oHdr.toString();
		strText[1] = oBod.toString();
		strText[2] = oFoot.toString();

	    return strText;
	}

	/**
	 * Replaces the "^^^" marker with "^^^N/^^^" for the current page. The window replaced is as
	 * wide as the new text and centred on the marker, so the line keeps its length.
	 */
	private String pageCheck(String strText)
	{
		int iPos = strText.indexOf("^^^");

		if (iPos != -1)
		{
			StringBuffer oBox = new StringBuffer(strText);
			String strNew = "^^^" + m_iCurrentPage + "/^^^";
			// For page 3 the new text is 8 characters and replaces iPos - 3 up to iPos + 5. For
			// page 10 it is 9 characters, starting at iPos - 4.
			oBox.replace(iPos + 1 - strNew.length() / 2 - strNew.length() % 2, iPos + 1 + strNew.length() / 2, strNew);
			return oBox.toString();
		}

		return strText;
	}

	/**
	 * Returns the comma-separated values after '=' in the "|"-separated token that starts with
	 * strName, the name with its source character. For "~dept=10,20|~year=2020", "~dept" gives
	 * {"10","20"}. With no match it returns {null}.
	 */
	private String[] parseCmdValues(String strName)
	{
		String strParms = (m_strParams == null) ? "" : m_strParams;	// command line parms
		java.util.StringTokenizer oT1 = new java.util.StringTokenizer(strParms, "|");
		String[] oCmdVals = {null};

		while (oT1.hasMoreTokens())
		{
			String strStor = oT1.nextToken();

			// A later matching token replaces the values of an earlier one.
			if (strStor.startsWith(strName))
			{	// tokenize second step
				java.util.StringTokenizer oT2 = new java.util.StringTokenizer(strStor.substring(strStor.indexOf("=") + 1, strStor.length()), ",");
				int iCnt = oT2.countTokens();
				oCmdVals = new String[iCnt];
				for (int i = 0; i < iCnt; i++)
					oCmdVals[i] = oT2.nextToken();
			}
		}

		// A lone value has '!' turned into ',', so a comma can be passed inside one value.
		if (oCmdVals.length == 1 && oCmdVals[0] != null)	oCmdVals[0] = oCmdVals[0].replace('!', ',');

		return oCmdVals;
	}

	/**
	 * Joins the converted text of each child of one header item group.
	 */
	private String parseHeadItems(Node oItem)
	{
		StringBuffer oBuf = new StringBuffer();

		for (oItem = oItem.getFirstChild(); oItem != null; oItem = oItem.getNextSibling())
			oBuf.append(convert(CPTXMLUtils.extractValue(oItem)));

		return oBuf.toString();
	}

	/**
	 * Fills one full-width line from a header box with three item groups: the first left-aligned,
	 * the third flush right, and the second centred on top. An empty box gives a blank line.
	 */
	private String parseHeader(Node oBox)
	{
		Node oItem = oBox.getFirstChild();
		if (oItem == null)	return m_strBlank;
		String strX;

		StringBuffer oBuf = new StringBuffer(m_strBlank);
		oBuf.replace(0, (strX = parseHeadItems(oItem)).length(), strX);

		oBuf.replace(oBuf.length() - (
				strX = parseHeadItems(oItem = oItem.getNextSibling().getNextSibling())).length(), oBuf.length(), strX);
		// The centre group starts at half the line minus half its length: on a 132-character line,
		// 20 characters start at 56.
		int iStr = oBuf.length() / 2 - (
				strX = parseHeadItems(oItem = oItem.getPreviousSibling())).length() / 2;

		oBuf.replace(iStr, iStr + strX.length(), strX);
		return oBuf.toString();
	}


	/**
	 * Replaces each {name} in a SQL command with prepareSQLVar's text and returns the result. It
	 * returns "MISSING }" if an opening brace has no closing one.
	 */
	public String parseSQL(String strCmd)
	{
		int i = strCmd.indexOf("{", 0), j;

		if (i < 0)	return strCmd;

		if ((j = strCmd.indexOf("}", i)) < 0)	return "MISSING }";

		StringBuffer oBuf = new StringBuffer(strCmd);
		String strVar, strX;
		boolean bValue;

		do
		{
			strVar = oBuf.substring(i + 1, j);
			bValue = true;

			// The search covers only the text before the brace, so the pattern's end anchor sits
			// right at the placeholder, as in "ORDER BY {~sort}".
			if (m_oSQLList.matcher(oBuf).region(0, i).find())	bValue = false;

			oBuf.replace(i, j + 1, strX = prepareSQLVar(strVar, bValue));
			// The scan resumes after the inserted text, so braces inside a substituted value are
			// not expanded.
			j = i + strX.length();
			strX = oBuf.toString();
			i = strX.indexOf("{", j);
			if (i < 0)	return strX;
			j = strX.indexOf("}", i);
			if (j < 0)	return "MISSING }";
		}
		while (j >= i && j > 0);

		return oBuf.toString();
	}

	/**
	 * In a value position the variable is bound as a parameter. In a GROUP BY or ORDER BY list,
	 * its text is inserted as-is only if it looks like column names with optional ASC or DESC,
	 * such as "name DESC, id"; anything else is bound. Unknown names give "INVALID SQL VARIABLE".
	 */
	private String prepareSQLVar(String strName, boolean bValue)
	{
		if (strName == null)	return "NULL SQL VARIABLE";	// should never happen

		if (m_oVars != null && m_oVars.size() > 0)
		{	// variable
			CPTDetail oDet;

			for (int i = 0; i < m_oVars.size(); i++)
			{
		    	oDet = (CPTDetail) m_oVars.get(i);

		    	if (oDet.isSource(strName.charAt(0)) && oDet.isVar(strName))
		    	{
		    		String strX;
		    		if (bValue)	return oDet.prepareSQLValue(m_oBinds);
		    		else if ((strX = oDet.formatValue(false)).trim().matches("(?i)[\\w.]+(\\s+(ASC|DESC))?(\\s*,\\s*[\\w.]+(\\s+(ASC|DESC))?)*"))
		    			return strX;
		    		else	// not a column name: bound, so it names none
		    			return oDet.prepareSQLValue(m_oBinds);
		    	}
			}
			return "INVALID SQL VARIABLE";
		}

		return "INVALID SQL VARIABLE";
	}

	
	/**
	 * Builds the column label rows and the double-line row under them, appends them to
	 * m_oHeadlines, and fixes each column's start and end character. Spare width is spread as gaps
	 * after the non-concatenated columns.
	 */
	private void processColumnLabels()
	{
		int iMaxLines = 0, iLines;
		ArrayList oRows = null;
		int iConcats = 0;

		// find max number of lines required - must account for mixed col widths
		for (int i = 0; i < m_oVars.size(); i++)
		{
			iLines = 0;
	    	CPTDetail oDet = (CPTDetail) m_oVars.get(i);
	    	if (oDet.m_strLabel == null || oDet.m_iWidth <= 0)	continue;	// skip null 0 wide labels
			// Concatenated columns get no gap after them, so they are left out of the gap count.
			if (oDet.m_bConcat)	iConcats++;	// 0 wide has already been trapped
			iLines = 1;

			int iLab = oDet.m_strLabel.indexOf(m_strLBL_DEL);

			// Counts the "^" marks to get the line count: "Total^Sales" needs 2 lines.
			while (oDet.m_strLabel.length() > iLab && iLab != -1)
			{	// scans all labels for number of non-concatenated lines
				iLines++;
				iLab = oDet.m_strLabel.indexOf(m_strLBL_DEL, iLab + 1);
			}

			if (iLines > iMaxLines)	iMaxLines = iLines;
		}

		if (iMaxLines > 0)	oRows = new ArrayList(iMaxLines);

		// add column header records from the element following body

		Node oBd = m_oRoot.getFirstChild().getNextSibling().getFirstChild().getNextSibling().getNextSibling().getNextSibling();

		while (!oBd.getNodeName().equals("body"))
			oBd = oBd.getNextSibling();

		oBd = oBd.getNextSibling();

		Node oNode = (oBd == null) ? null : oBd.getFirstChild();

		int iKntr = 0;
		String strX;
		while (oNode != null)
		{	// each row is a separate element
			// Each extra row is copied left-aligned into a blank line. Labels are then written
			// over these rows from row 0, at each column's range.
			if ((strX = CPTXMLUtils.extractValue(oNode)) != null)
			{
				StringBuffer oBuf = new StringBuffer(m_strBlank);
				oBuf.replace(0, strX.length(), strX);
				oRows.add(oBuf);
			}

			oNode = oNode.getNextSibling();
			iKntr++;
		}

		// Pads to the tallest label so every label line has a row.
		for (int i = iKntr; i < iMaxLines; i++)
		{	// fill remaining rows with blanks
			oRows.add(new StringBuffer(m_strBlank));
		}

		// The last row holds the double lines under the columns.
		if (oRows != null)	oRows.add(new StringBuffer(m_strBlank.substring(0, m_iCharsPerLine)));

		// slap each column label into the header row(s) block
		int iLp = 0;
		int iInc = 0;	// increment
		// With 132 characters, 5 columns of total width 102 and no concatenation, the gap is 30 /
		// 4 = 7 with remainder 2, so the first two gaps are 8 and the rest 7.
		if (m_iTotCols > 1)	iInc = (m_iCharsPerLine - m_iTotColWidth) / (m_iTotCols - iConcats - 1);
		int iLoop = 0;

		if (m_iTotCols > 1)	iLoop = (m_iCharsPerLine - m_iTotColWidth) % (m_iTotCols - iConcats - 1);
		String strInc = null;

		for (int i = 0; i < m_oVars.size(); i++)
		{
	    	CPTDetail oDet = (CPTDetail) m_oVars.get(i);
	    	if (oDet.m_strLabel == null || oDet.m_iWidth <= 0)	continue;	// skip null 0 wide labels

			if (!oDet.m_bConcat)
			{	// non-concatenated labels do NOT span columns
				if (iLoop > 0)
				{	// add 1 if total not integrally divisible
					strInc = m_strBlank.substring(0, iInc + 1);
					iLoop--;
				}
				else
					strInc = m_strBlank.substring(0, iInc);
			}

			int iStrt = 0, iLn = 0;
			int iNext = oDet.m_strLabel.indexOf(m_strLBL_DEL);
			if (iNext == -1) iNext = oDet.m_strLabel.length();
			String strL = null;
			StringBuffer oBuf2 = null;

			if (iNext != -1)
			{	// has label is in xml label field
				while (iNext != -1)
				{
					oBuf2 = (StringBuffer) oRows.get(iLn);
					// Each piece between "^" marks is centred in the column width on its own row.
					strL = oDet.m_strLabel.substring(iStrt, iNext);

					if (strL.length() > 0)
					{	// only replace if there is text
						strL = CPTPDFFormat.buildFixedString(strL, oDet.m_iWidth, CPTPDFFormat.JUST_CENTER);	// centered
						oBuf2.replace(iLp, iLp + strL.length(), strL);
					}

					iLn++;	// row position (down)
					iStrt = iNext + 1;

					// A trailing "^" ends the loop with no further piece.
					if (oDet.m_strLabel.length() > iNext + 1)
					{	// get next ^ occurrence, not position !!!
						iNext = oDet.m_strLabel.indexOf(m_strLBL_DEL, iNext + 1);

						if (iNext == -1)	iNext = oDet.m_strLabel.length();
					}
					else
						iNext = -1;
				}
			}
			else
			{	// one line label (no ^) has lowest line height
				oBuf2 = (StringBuffer) oRows.get(0);
				strL = CPTPDFFormat.buildFixedString(oDet.m_strLabel, oDet.m_iWidth, CPTPDFFormat.JUST_CENTER);	// centered
				oBuf2.replace(iLp, iLp + strL.length(), strL);
			}

			// These bounds place values in buildLine and totals in writeTotalLines.
			oDet.m_iStrt = iLp;
			oDet.m_iEnd = iLp + oDet.m_iWidth;

			((StringBuffer) oRows.get(oRows.size() - 1)).replace(iLp, iLp + oDet.m_iWidth,
					m_strDOUBLELINE.substring(0, oDet.m_iWidth));

			// A concatenated column's next neighbour starts right after it, with no gap.
			if (oDet.m_bConcat)
				iLp += oDet.m_iWidth;
			else
				iLp += oDet.m_iWidth + strInc.length();

		}

		if (oRows != null)
		for (Object oRo : oRows.toArray())
		{
			m_oHeadlines.add(((StringBuffer) oRo).toString());
		}
	}

	/**
	 * Runs a query or procedure element. A procedure is called with one ? per arg child, inputs
	 * bound from variables and outputs copied back, and its cursor becomes the result set when
	 * cursor="Y". A query's command has its {var} placeholders turned into bound parameters first.
	 */
	public void runQuery(Node oNode) throws SQLException
	{
		String strName = oNode.getNodeName();
		String sCmd = null;

		try
		{
			if (strName.equals("procedure"))
			{
				// Each arg child adds one "?, ", and the trailing ", " is then turned into ")":
				// two args give "call name (?, ?)".
				StringBuffer oBuf = new StringBuffer("call " + CPTXMLUtils.extractAttribute(oNode, "name") + " (");

				Node oArg = oNode.getFirstChild();

				while (oArg != null)
				{
					if (!oArg.getNodeName().equals("arg"))
					{
						oArg = oArg.getNextSibling();
						continue;
					}

					oBuf.append("?, ");
					oArg = oArg.getNextSibling();
				}

				oBuf.replace(oBuf.length() - 2, oBuf.length(), ")");
				m_oCs = m_oCon.prepareCall(oBuf.toString());

				int  iCnt = 0;
				oArg = oNode.getFirstChild();

				while (oArg != null)
				{
					if (!oArg.getNodeName().equals("arg"))
					{
						oArg = oArg.getNextSibling();
						continue;
					}

					CPTDetail oDet = getVar(CPTXMLUtils.extractValue(oArg));	// match var and arg
					// 'O' marks an output parameter; any other direction is bound as input.
					char cDir = CPTXMLUtils.extractAttribute(oArg, "direction").charAt(0);
					if (oDet == null)
					{
						System.out.println("Error finding: " + CPTXMLUtils.extractValue(oArg));
						oArg = oArg.getNextSibling();
						continue;
					}

					// The position advances only for args whose variable was found.
					iCnt++;
					switch (oDet.m_iType)
					{
						case STRING_TYPE:	// string
							if (cDir == 'O')
								m_oCs.registerOutParameter(iCnt, java.sql.Types.CHAR);
							else	// input
								m_oCs.setString(iCnt, oDet.m_strValue);
							break;
						case DATE_TYPE:	// date
							if (cDir == 'O')
								m_oCs.registerOutParameter(iCnt, java.sql.Types.DATE);
							else	// input
								m_oCs.setDate(iCnt, oDet.m_datValue);
							break;
						case INT_TYPE:	// int
							if (cDir == 'O')
								m_oCs.registerOutParameter(iCnt, java.sql.Types.INTEGER);
							else	// input
								m_oCs.setInt(iCnt, oDet.m_iValue);
							break;
						case DOUBLE_TYPE:	// double
							if (cDir == 'O')
								m_oCs.registerOutParameter(iCnt, java.sql.Types.DOUBLE);
							else	// input
								m_oCs.setDouble(iCnt, oDet.m_dValue);
							break;
						case TIMESTAMP_TYPE:	// timestamp
							if (cDir == 'O')
								m_oCs.registerOutParameter(iCnt, java.sql.Types.TIMESTAMP);
							else	// input
								m_oCs.setTimestamp(iCnt, oDet.m_timValue);
							break;
					}
					oArg = oArg.getNextSibling();
				}

				m_oCs.execute();

				oArg = oNode.getFirstChild();
				iCnt = 0;

				while (oArg != null)
				{
					if (!oArg.getNodeName().equals("arg"))
					{
						oArg = oArg.getNextSibling();
						continue;
					}

					// Every arg advances the position here, inputs included, so the output index
					// matches its ? position.
					iCnt++;

					if (CPTXMLUtils.extractAttribute(oArg, "direction").charAt(0) != 'O')
					{
						oArg = oArg.getNextSibling();
						continue;
					}

					CPTDetail oDet = getVar(CPTXMLUtils.extractValue(oArg));

					if (oDet == null)
					{
						System.out.println("Error finding: " + CPTXMLUtils.extractValue(oArg));
						oArg = oArg.getNextSibling();
						continue;
					}

					switch (oDet.m_iType)
					{
						case STRING_TYPE:	// string
							// The earlier value is kept as the previous value, as fillVars does
							// for rows.
							oDet.m_strPreValue = oDet.m_strValue;
							oDet.m_strValue = m_oCs.getString(iCnt);

							if (oDet.m_bWrap && oDet.m_strValue != null && oDet.m_strValue.length() > oDet.m_iWidth)	oDet.m_strWrap = oDet.m_strValue.trim();

							break;
						case DATE_TYPE:	// date
							oDet.m_datPreValue = oDet.m_datValue;
							oDet.m_datValue = m_oCs.getDate(iCnt, m_oEDT);
							break;
						case INT_TYPE:	// int
							oDet.m_iPreValue = oDet.m_iValue;
							oDet.m_iValue = m_oCs.getInt(iCnt);
							break;
						case DOUBLE_TYPE:	// double
							oDet.m_dPreValue = oDet.m_dValue;
							oDet.m_dValue = m_oCs.getDouble(iCnt);
							break;
						case TIMESTAMP_TYPE:	// timestamp
							oDet.m_timPreValue = oDet.m_timValue;
							oDet.m_timValue = m_oCs.getTimestamp(iCnt, m_oEDT);
							break;
					}

					oArg = oArg.getNextSibling();
				}

				if (m_oVars != null && m_oVars.size() > 0)
				{
					// Expressions are recomputed so they see the output values.
					for (int i = 0; i < m_oVars.size(); i++)
					{
						((CPTDetail) m_oVars.get(i)).setExpression(m_oVars);
					}
				}

				// Only cursor="Y" takes a result set; otherwise the previous m_oRs stays in place.
				if (CPTXMLUtils.extractAttribute(oNode, "cursor").equals("Y"))
				{
					m_oRs = m_oCs.getResultSet();
					if (m_oRs == null)
						System.out.println("null stored procedure result set");
				}

				return;
			}

			sCmd = CPTXMLUtils.extractAttribute(oNode, "command");

			// replace {var} strings
			m_oBinds.clear();
			sCmd = parseSQL(sCmd);
			m_oStmt = m_oCon.prepareStatement(sCmd);
			for (int i = 0; i < m_oBinds.size(); i++)
				((java.sql.PreparedStatement) m_oStmt).setObject(i + 1, m_oBinds.get(i));

			// In command-line mode the final SQL text, with its ? marks, is printed.
			if (m_iMode == m_iM_CMD)
				System.out.println("SQL query: " + sCmd);

			m_oRs = ((java.sql.PreparedStatement) m_oStmt).executeQuery();
			if (m_oRs == null)	System.out.println("null SQL query result set");
		}
		catch (SQLException oEx)
		{
			System.out.println("SQL query: " + sCmd);
			System.out.println("SQLError during build: " + oEx);
			System.out.println("SQL state: " + oEx.getSQLState());
			System.out.println("SQL code: " + oEx.getErrorCode());
			oEx.printStackTrace(System.out);
			try
			{
				if (m_oRs != null)	m_oRs.close();
				if (m_oStmt != null)	m_oStmt.close();
				if (m_oCs != null)	m_oCs.close();
			}
			catch (Exception oE)
			{
				System.out.println("Error during cleanup build: " + oE);
			}
			// The caller gets the same exception after logging and cleanup.
			throw oEx;
		}
	}

	/**
	 * Writes a line of double rules over each subtotal column, then strRow with every total placed
	 * at its column, then a blank line, clearing the sums as it goes. With no subtotal columns it
	 * writes nothing, not even strRow.
	 */
	private void writeTotalLines(String strRow, StringBuffer oBod, CPTDetail oTmp)
	{
		// writes out total lines in conjunction with resetting totals
		StringBuffer oBox = new StringBuffer(m_strBlank);
		oBox.replace(0, strRow.length(), strRow);

		// display the total values
		StringBuffer oLines = new StringBuffer(m_strBlank);

		if (m_iSubtotals != null)
			{
			double dVal;

			for (int i = 0; i < m_iSubtotals.length; i++)
			{
				CPTDetail oTot = ((CPTDetail) m_oVars.get(m_iSubtotals[i]));	// totalled var

				dVal = oTmp.m_dTotal[i];

				// For an average column the sum is divided by the row count: 300 over 4 rows
				// prints 75.00.
				if (oTot.m_iSubMode == CPTDetail.AVG && oTmp.m_iKnt[i] > 0)
				    dVal /= oTmp.m_iKnt[i];

				oBox.replace(oTot.m_iStrt, oTot.m_iEnd, formatTotal(dVal, oTot.m_iWidth));
				oLines.replace(oTot.m_iStrt, oTot.m_iEnd,
						m_strDOUBLELINE.substring(0, oTot.m_iEnd - oTot.m_iStrt));
				// Clearing here starts this level's next group from zero.
				oTmp.m_dTotal[i] = 0.0;
				oTmp.m_iKnt[i] = 0;
			}

			oBod.append(" " + CPTPDFFormat.scrub(oLines.toString()) + " '");
			// Three lines are added, so the page's line count goes up by 3.
			m_iCurrentLine++;
			oBod.append(" " + CPTPDFFormat.scrub(oBox.toString()) + " '");
			m_iCurrentLine++;
			oBod.append(" " + CPTPDFFormat.scrub(m_strBlank) + " '");
			m_iCurrentLine++;
		}
	}
}
