package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;

import java.util.Locale;

import javax.servlet.ServletRequest;

import org.xml.sax.SAXException;

/**
 *	Utility to construct a FrameSet.
 */
public class CPUTFrameSet
	{
	/**
	 * Attribute values are compared as exact, case-sensitive strings. "N/A" is treated as the
	 * marker for an attribute or value that is absent.
	 */
	public static final boolean DEBUG = true;
	public static final String	CONST_TAG = "construction";
	public static final String	TITLE_TAG = "title";
	public static final String	FRMST_TAG = "frameset";
	public static final String	FRAME_TAG = "frame";
	public static final String	URL_TAG   = "url";
	public static final String	XML_TAG = "screen-xml";
	public static final String	COL_ATTR = "cols";
	public static final String	ROW_ATTR = "rows";
	public static final String	FRSP_ATTR = "frame-spacing";
	public static final String	NAME_ATTR = "name";
	public static final String	RESZ_ATTR = "resize";
	public static final String	SCRL_ATTR = "scrolling";
	public static final String	BRDR_ATTR = "border";
	public static final String	FRBR_ATTR = "frame-border";

	/**
	 *	Searches through xml tree to find frame and then adds it to
	 *	$ref_frameset
	 *	@param oNode				node with frame tag
	 *	@param ref_frameset 		pointer to frameset object
	 */
	public static void addFrame(org.w3c.dom.Node oNode, CPUTElement ref_frameset,
			boolean skip_doc, CPUTWebApp obj)
		{
		CPUTElement frame = new CPUTElement("FRAME");

		String allow = null;
		String scroll = null;
		String border = null;

		// -- only add if frame name is specified
		String frame_name=CPTXMLUtils.extractAttribute(oNode, NAME_ATTR);
		// The name attribute is written only when present. frame_name is still used below as the
		// request-attribute key and as the base of the skip_doc file name.
		if (!frame_name.equals("N/A"))
			frame.addAttribute("name", frame_name);

		// -- resize: add noresize unless the value is Y
		allow = CPTXMLUtils.extractAttribute(oNode,RESZ_ATTR);
		// A missing resize attribute leaves the frame resizable. Any other value except exactly
		// "Y" (including "y") adds noresize.
		if (!allow.equals("N/A") && !allow.equals("Y"))
			frame.addAttribute("noresize");

		// -- scrolling
		scroll = CPTXMLUtils.extractAttribute(oNode,SCRL_ATTR);
		if (!scroll.equals("N/A"))
		{
			// Only exact "yes" or "auto" map to YES or AUTO. Every other value, including "Yes",
			// is written as NO.
			String m_strScroll = "NO"; 	// default is no
			if( scroll.equals( "yes" ) )
			{
				m_strScroll = "YES";
			}
			else if( scroll.equals( "auto" ) )
			{
				m_strScroll = "AUTO";
			}
			else
			{
				m_strScroll = "NO";
			}

			frame.addAttribute( "scrolling", m_strScroll );
		}

		// -- border
		border = CPTXMLUtils.extractAttribute(oNode,BRDR_ATTR);
		if (!border.equals("N/A"))
		{
			// Only exact "yes" adds a bare frameborder. Any other value, including "no", writes
			// nothing.
			if (border.equals("yes"))
				frame.addAttribute("frameborder");
		}

		// -- source
		String src = null;
		// With skip_doc the source is the frame name plus ".html", e.g. "menu" gives "menu.html".
		// The url tag, request attribute and extra parameters are all ignored.
		if (skip_doc)
			src = frame_name+".html";
		else
			{
			// A missing url child throws SAXException, which is ignored. src then stays null, as
			// it does for "N/A".
			try {
				src = CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(oNode, URL_TAG));
				if (src.equals("N/A")) src=null;
				}
			catch (SAXException se) { }

			// -- get the source from the passed in parameters
			ServletRequest request = obj.getServletRequest();
			// A request attribute named after the frame overrides the url from the XML.
			if( null != request )
			{
				if( null != request.getAttribute(frame_name) )
				{
					src = (String)request.getAttribute(frame_name);
				}	// end if
			}	// end if

			if( null != obj.getExtraFrameParams() )
			{
				if( null != src )
				{
					// -- don't add any parms if the url string
					//	  has null in it
					if( src.indexOf( "null" ) == -1 )
					{
						// -- concatenate extra URL parameters
						if( src.indexOf( "?" ) != -1 )
						{
							src = src + "&" + obj.getExtraFrameParams();
						}	// end if
						else
						{
							src = src + "?" + obj.getExtraFrameParams();
						}	// end else
					}	// end if
				}	// end if
			}	// end if
			}

		// When no source was resolved, the frame is emitted without a src attribute.
		if (src != null) frame.addAttribute("src",src);

		ref_frameset.addElement(frame);
		}


	/**
	 *	Searches through xml tree to find all frameset/frame tags and
	 *	then adds it to $ref_frameset.
	 *	@param oNode				node with frameset tag
	 *	@param ref_frameset 	pointer to frameset object
	 */
	public static void addFrameSet(org.w3c.dom.Node oNode, CPUTElement ref_frameset,
			boolean skip_doc, CPUTWebApp obj)
		{
		CPUTElement frameset = new CPUTElement("FRAMESET");
		String attrib=null;

		// -- columns
		attrib = CPTXMLUtils.extractAttribute(oNode,COL_ATTR);
		if (!attrib.equals("N/A"))
			frameset.addAttribute("cols", attrib);

		// -- rows
		attrib = CPTXMLUtils.extractAttribute(oNode,ROW_ATTR);
		if (!attrib.equals("N/A"))
			frameset.addAttribute("rows", attrib);

		// -- frame spacing
		attrib = CPTXMLUtils.extractAttribute(oNode,FRSP_ATTR);
		if (!attrib.equals("N/A"))
			frameset.addAttribute("frameSpacing", attrib);

		// -- frame border
		attrib = CPTXMLUtils.extractAttribute(oNode,FRBR_ATTR);
		if (!attrib.equals("N/A"))
			frameset.addAttribute("frameBorder", attrib);

		// -- border
		attrib = CPTXMLUtils.extractAttribute( oNode, BRDR_ATTR );
		if (!attrib.equals("N/A"))
		{
				frameset.addAttribute("border", attrib);
		}	// end if

		// The onLoad script is looked up by this frameset's name. It is added only when the map
		// exists, the name is present and the map holds an entry for it.
		if( null != obj.m_oFSonLoad )
		{
			String m_strName = CPTXMLUtils.extractAttribute(oNode, NAME_ATTR);
			if (!m_strName.equals("N/A"))
			{
				String attribScript = (String)obj.m_oFSonLoad.get(m_strName);
				if(null != attribScript)
				{
					frameset.addAttribute("onLoad",attribScript);
				}	// end if
			}	// end if
		}	// end if

		org.w3c.dom.Node node = oNode.getFirstChild();
		// Children are handled in document order. DOM text nodes, such as whitespace, are named
		// "#text", so they fall into the debug branch.
		for (;null!=node;node=node.getNextSibling())
			{
			if (node.getNodeName().equals(FRMST_TAG))
				addFrameSet(node,frameset,skip_doc, obj);
			else if (node.getNodeName().equals(FRAME_TAG))
				addFrame(node,frameset,skip_doc, obj);
			else
				CPUTScreen.debug("CPUTFrameSet: Invalid item in "+CONST_TAG+": "+CPTXMLUtils.extractAttribute(node,NAME_ATTR));
			}

		// -- add frameset to previous
		ref_frameset.addElement(frameset);
		}


	/*
	 * Public interface.
	 */
	public static CPUTDocument getDoc(org.w3c.dom.Node oNode, Locale oLocale, boolean skip_doc,
			CPUTWebApp obj)
		{
		// -- if there is no frameset tag then it is not a frame
		org.w3c.dom.Node frameset,node=null;
		CPUTDocument doc=null;

		// No frameset child means this screen is not a frame document, so null is returned.
		try { frameset = CPTXMLUtils.getNodeFromParent(oNode, FRMST_TAG); }
		catch(SAXException se) { return(null); }

		try
		{
			String attr;

			// On a SAX error anywhere below, the partly built document is still returned, not
			// null.
			doc = new CPUTDocument(CPUTDocument.APP);
			// a construction without a title gets none
			attr = (((org.w3c.dom.Element) oNode).getElementsByTagName(TITLE_TAG).getLength() == 0) ? "N/A" : CPTXMLUtils.extractValue(CPTXMLUtils.getNodeFromParent(oNode, TITLE_TAG));
			if (attr!="N/A")
				{
				CPUTElement title = new CPUTElement("TITLE");
				title.addElement(attr);
				doc.addHead(title);
				}

			// -- columns
			attr = CPTXMLUtils.extractAttribute(frameset,COL_ATTR);
			if (!attr.equals("N/A"))
				doc.addBodyAttribute("cols",attr);

			// -- rows
			attr = CPTXMLUtils.extractAttribute(frameset,ROW_ATTR);
			if (!attr.equals("N/A"))
				doc.addBodyAttribute("rows",attr);

			// -- frame spacing
			attr = CPTXMLUtils.extractAttribute(frameset,FRSP_ATTR);
			if (!attr.equals("N/A"))
				doc.addBodyAttribute("frameSpacing",attr);

			// -- frame border
			attr = CPTXMLUtils.extractAttribute(frameset,FRBR_ATTR);
			if (!attr.equals("N/A"))
				doc.addBodyAttribute("frameBorder",attr);

			// -- thick border
			attr = CPTXMLUtils.extractAttribute(frameset,BRDR_ATTR);
			if (!attr.equals("N/A"))
				doc.addBodyAttribute("border",attr);
			if (null != obj.m_oFSonLoad)
				doc.addBodyAttribute("onLoad", (String)obj.m_oFSonLoad.get(CPTXMLUtils.extractAttribute(frameset, NAME_ATTR)));

			// -- look at children of construction
			for (node=frameset.getFirstChild(); null!=node; node=node.getNextSibling())
				{
				if (node.getNodeName().equals(FRMST_TAG))
					addFrameSet(node,doc.getBody(),skip_doc, obj);
				else if (node.getNodeName().equals(FRAME_TAG))
					addFrame(node,doc.getBody(),skip_doc, obj);
				else
					CPUTScreen.debug("CPUTFrameSet: Invalid item in "+CONST_TAG+": "+CPTXMLUtils.extractAttribute(node,NAME_ATTR));
				}
			}
		catch (SAXException se)
			{ CPUTScreen.debug("CPUTFrameSet: SAX Error: "+se); }

		return (doc);
		}
	}
