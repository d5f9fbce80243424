package com.branetor.ui.util;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.Iterator;
import java.util.Set;

/**
 * Holds a tree of CPUTTreeNode objects in nested Hashtables keyed by node name. toString renders
 * it as collapsible HTML.
 */
public class CPUTGenerateTree extends CPUTElement
{
	/**
	 * Top-level names mapped to their nodes. addRoot uses it when called with no parent.
	 */
	Hashtable		m_hshRoots = new Hashtable();
	/**
	 *	Define attributes used to control how the html collection looks
	 */
	public static String			m_strIndentAmt = "   ";		// indent added per level
	public static String			m_strPrefix = "rTmp";
	public static String			m_strMoreChildren = "/images/menu_tee.gif";
	public static String			m_strLastChild = "/images/menu_corner.gif";
	public static String			m_strMenuBar = "/images/menu_bar.gif";


	/**
	 *  Constructor for the CPUTGenerateTree object.
	 */
	public CPUTGenerateTree()
	{
		super( "NOTAG" );
    }	// end CPUTGenerateTree()


	// ------------------------------------------------------------
	// add a leaf child to a root
	public CPUTTreeNode addChild( CPUTTreeNode oRoot, String strName, String strURL, String strImage, 
								String strFrame, String strDesc, String strReturn )
	{
		Hashtable	oRootsList = null;
		CPUTTreeNode	oTree = null;

		// -- create the node
		oTree = new CPUTTreeNode( strName, strURL, strImage, strFrame, oRootsList, strDesc, strReturn );
		oTree.setParent( oRoot );
		// oRoot must be a folder whose getRoot() is not null, such as one returned by addRoot.
		oRoot.getRoot().put( strName, oTree );

		// -- return a pointer to the tree node
		return( oTree );
	}


	// ------------------------------------------------------------
	public CPUTTreeNode addRoot( String strName, CPUTTreeNode oParent, String strURL, String strImage, 
								String strFrame, String strDesc, String strReturn )
	{
		CPUTTreeNode	oTree = null;
		Hashtable		oNewRoot = null;
		Hashtable		oRootsList;

		if( null == oParent )
		{
			oRootsList = m_hshRoots;
		}
		else
		{
			oRootsList = oParent.getRoot();
		}

		// -- add a root node
		oTree = (CPUTTreeNode)oRootsList.get( strName );
		// An existing folder of the same name is returned unchanged. The URL, image and other
		// arguments of the later call are ignored.
		if( null == oTree )
		{
			oNewRoot = new Hashtable();
			oTree = new CPUTTreeNode( strName, strURL, strImage, strFrame, oNewRoot, strDesc, strReturn );

			// -- set up the root list
			oRootsList.put( strName, oTree );
		}

		// -- return a pointer to the tree node
		return( oTree );
	}


	// ------------------------------------------------------------ 
	/**
	*	Builds the html for the given list of roots, recursing into branches.
	*/
	public StringBuffer buildHtml( Hashtable oRootsList, CPUTTreeCount uCount, ArrayList oBar, int iDepth )
	{
		// -- pointers
	    StringBuffer    oHtml = null;
	    StringBuffer    oTmpHtml = null;
	    StringBuffer    strTemp = null;

		int				uCurrent = 0;
	    int				iLines = 0;
	    int				i = 0,j=0,k=0;
	    int				uFolderCount = 0;
		int				uDepth = iDepth;

		// -- string
	    String			strItem = null;
	    String			tmpLine = null;
	    String			strNoQuoteMod = null;

		CPUTTreeNode	oTree = null;


		oTmpHtml = new StringBuffer();		// building result
		// uCount.m_iCount is shared across the whole recursion so that every folder gets a unique
		// number for its branchN / folderN ids.
		uCurrent = uCount.m_iCount;
		uFolderCount = uCurrent;

		strTemp = new StringBuffer();		// html building details
		oHtml = new StringBuffer();			// indent structure
		iLines = 0;
		i = -1;

		// Add each of the items to the array of strings
		Set setRoot = oRootsList.keySet();
		// Order follows Hashtable key order, not insertion order. The parent built oBar in this
		// same order and with this table's size, so index i matches.
		ArrayList alist = new ArrayList( setRoot );
		Iterator iter = alist.iterator();
		while( iter.hasNext() )
		{
			strItem = (String)iter.next();

			oHtml.delete( 0, oHtml.length() );

			i++;
			oTree = (CPUTTreeNode)oRootsList.get( strItem );

			if( null != oBar )
			{
				oTmpHtml.append( (String)oBar.get(i) );
			}

			if( null != oTree.getRoot() )
			{
				// uCurrent holds the highest id used inside the previous sibling's subtree.
				// Example: folder 0 with subfolders 1 and 2 means the next sibling folder gets 3.
				if( uCurrent > uFolderCount )
				{
					uFolderCount = uCurrent;
				}	// end if

				uFolderCount += 1;
				oTmpHtml.append( "<div class=\"trigger\" onClick=\"showBranch('branch" );
				oTmpHtml.append( uFolderCount );
				oTmpHtml.append( "');swapFolder('folder" );
				oTmpHtml.append( uFolderCount );
				oTmpHtml.append( "')\">\n" );

				if( null != oTree.getImage() )
				{
					// The tee-plus image, id folderN_tee, appears only when this is not the last
					// sibling and some child has children. swapFolder toggles it.
					if( ( iter.hasNext() ) && ( oTree.areThereChildrenOfChildren() ) )
					{
						oTmpHtml.append( "<img src=\"" );
						oTmpHtml.append( "/images/menu_tee_plus.gif" );
						oTmpHtml.append( "\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" id=\"folder" );
						oTmpHtml.append( uFolderCount );
						oTmpHtml.append( "_tee" );
						oTmpHtml.append( "\">" );
					}	// end if

					oTmpHtml.append( "<img src=\"" );
					oTmpHtml.append( oTree.getImage() );
					oTmpHtml.append( "\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" id=\"folder" );
				}	// end if
				else
				{
					oTmpHtml.append( "<img src=\"/images/menu_folder_closed.gif\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"0\" id=\"folder" );
				}	// end else

				oTmpHtml.append( uFolderCount );
				oTmpHtml.append( "\">\n" );

				// -- does the object have a URL attached to it
				if( null != oTree.getURL() )
				{
					oTmpHtml.append( "<A href=\"" );
					oTmpHtml.append( oTree.getURL() );
					oTmpHtml.append( "\"" );

					// -- check if there is a frame to be specified
					if( null != oTree.getFrame() )
					{
						oTmpHtml.append( " target='" );
						oTmpHtml.append( oTree.getFrame() );
						oTmpHtml.append( "'" );
					}	// end if
					oTmpHtml.append( ">" );
					oTmpHtml.append( oTree.getDesc() );
					oTmpHtml.append( "</A>\n" );
				}	// end if
				else
				{
					if( null != oTree.getReturnValue() )
					{
						// -- build the return script
						oTmpHtml.append( "<A href=\"javascript:;\" " );
						oTmpHtml.append( "onClick=\"" );
						oTmpHtml.append( oTree.getPutBackScript() );
						oTmpHtml.append( "\">" );
						oTmpHtml.append( oTree.getDesc() );
						oTmpHtml.append( "</A><br>\n" );
					}
					else
					{
						oTmpHtml.append( oTree.getDesc() + "\n" );
					}	// end else
				}	// end else
				oTmpHtml.append( "</div>\n" );

				// -- if the tree has children, then recurse for each item in the tree
				Hashtable oChildren = oTree.getRoot();
				// A folder with an empty table emits only its trigger div, with no branch span,
				// but its id is still consumed.
				if( oChildren.size() > 0 )
				{
					// -- append the result of this pass to result we have
					if( uDepth >= 1 )
					{
						oTmpHtml.append( "<span class=\"branch\" id=\"branch" );
					}	// end if
					else
					{
						oTmpHtml.append( "<span class=\"branch\" id=\"branch" );
					}	// end else
					oTmpHtml.append( uFolderCount );
					oTmpHtml.append( "\">\n" );

					if( uDepth >= 1 )
					{
						// -- build the indent structure
						for( j = 0; j < uDepth; j++)
						{
							oHtml.append( "<img src=\"" );
							oHtml.append( m_strMenuBar );
							oHtml.append( "\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"" );
							oHtml.append( 0 );
							oHtml.append( "\" id=\"folder" );
							oHtml.append( uFolderCount );
							oHtml.append( "_I" );
							oHtml.append( j );
							oHtml.append( "_intercon\">" );
						}	// end for

						oTmpHtml.append( oHtml.toString() );
					}	// end if

					// -- build the recurse order
					ArrayList alistJS = new ArrayList();

					// -- now build everything into place
					iLines = oChildren.size();
					k = iLines;
					for( j = 0; j < k; j++ )
					{
						// The last child gets the corner image and the others get the tee image.
						if( j < ( k - 1 ) )
						{
							strNoQuoteMod = m_strMoreChildren;
						}	// end if
						else
						{
							strNoQuoteMod = m_strLastChild;
						}	// end else

						strTemp.delete( 0, strTemp.length() );
						// The first child's line skips the indent because the indent was already
						// appended right after the span opened.
						if( j > 0 )
						{
							strTemp.append( oHtml.toString() );
						}	// end if

						strTemp.append( "<img src=\"" );
						strTemp.append( strNoQuoteMod );
						strTemp.append( "\" align=\"left\" border=\"0\" vspace=\"0\" hspace=\"" );
						if( uDepth >= 1 )
						{
							strTemp.append( 0 );
						}	// end if
						else
						{
							strTemp.append( 0 );
						}	// end else

						strTemp.append( "\" id=\"folder" );

						strTemp.append( uFolderCount );
						strTemp.append( "_" );
						strTemp.append( j );
						strTemp.append( "_intercon\">" );

						tmpLine = strTemp.toString();
						alistJS.add( tmpLine );
					}	// end for

					// -- recurse
					uCount.m_iCount = uFolderCount;
					oTmpHtml.append( buildHtml( oChildren, uCount, alistJS, uDepth+1 ).toString() );
					uCurrent = uCount.m_iCount;

					oTmpHtml.append( "</span>\n" );
				}	// end if
			}	// end if
			else
			{
				if( null != oTree.getImage() )
				{
					oTmpHtml.append( "<img src=\"" );
					oTmpHtml.append( oTree.getImage() );
					oTmpHtml.append( "\">" );
				}	// end if
				else
				{
					oTmpHtml.append( "<img src=\"/images/paper_doc.gif\">" );
				}	// end else

				// -- does the object have a URL attached to it
				if( null != oTree.getURL() )
				{
					oTmpHtml.append( "<A href=\"" );
					oTmpHtml.append( oTree.getURL() );
					oTmpHtml.append( "\"" );

					// -- check if there is a frame to be specified
					if( null != oTree.getFrame() )
					{
						oTmpHtml.append( " target='" );
						oTmpHtml.append( oTree.getFrame() );
						oTmpHtml.append( "'" );
					}	// end if
					oTmpHtml.append( ">" );
					oTmpHtml.append( oTree.getDesc() );
					oTmpHtml.append( "</A>\n" );
					oTmpHtml.append( "<br>\n" );
				}	// end if
				else
				{
					if( null != oTree.getReturnValue() )
					{
						// -- build the return script
						oTmpHtml.append( "<A href=\"javascript:;\" " );
						oTmpHtml.append( "onClick=\"" );
						oTmpHtml.append( oTree.getPutBackScript() );
						oTmpHtml.append( "\">" );
						oTmpHtml.append( oTree.getDesc() );
						oTmpHtml.append( "</A><br>\n" );
					}	// end if
					else
					{
						oTmpHtml.append( oTree.getDesc() + "\n" );
						oTmpHtml.append( "<br>\n" );
					}	// end else

				}	// end else

			}	// end else
		}	// end while


		// -- store the highest counter value
		if( uCurrent > uFolderCount )
		{
			uFolderCount = uCurrent;
		}	// end if

		// Passes the highest id used back to the caller.
		uCount.m_iCount = uFolderCount;

		return( oTmpHtml );
	}	// end of buildHtml()


	// ===================
	/**
	 * Dumps the tree
	 */
	public StringBuffer dump( Hashtable oRootsList, String strIndent )
	{
		// -- pointers
	    StringBuffer	oHtml;
		String			strTmp;

		CPUTTreeNode	oTree;

		oHtml = new StringBuffer();

		// Add each of the items to the array of strings
		Set setRoot = oRootsList.keySet();
		ArrayList alist = new ArrayList( setRoot );
		Iterator iter = alist.iterator();
		while( iter.hasNext() )
		{
			strTmp = (String)iter.next();
			oTree = (CPUTTreeNode)oRootsList.get( strTmp );

			// -- now recurse for this list of items
			if( null != oTree.getRoot() )
			{
				// Folders print as "+name" and leaves as "name[url]". The indent grows by
				// m_strIndentAmt per level.
				oHtml.append( strIndent );
				oHtml.append( "+" );
				oHtml.append( strTmp );
				oHtml.append( "\n" );
				oHtml.append( dump( oTree.getRoot(), strIndent + m_strIndentAmt ).toString() );
			}	// end if
			else
			{
					oHtml.append( strIndent );
					oHtml.append( strTmp );
					oHtml.append( "[" );
					oHtml.append( oTree.getURL() );
					oHtml.append( "]" );
					oHtml.append( "\n" );
			}	// end else
		}	// end while

		return( oHtml );
	}	// end dump()


	// ===================
	public static void main( String args[] )
	{
		// -- build a test tree
		CPUTGenerateTree oHTMLTree;

		oHTMLTree = new CPUTGenerateTree();

	}	// end main()


	// -----------------------------
	public String toString()
	{
		StringBuffer	oStrBuff;

		// Starting at -1 makes the first folder id 0 (branch0/folder0). The top level has no
		// connector bars and depth 0.
		oStrBuff = buildHtml( m_hshRoots, new CPUTTreeCount( -1 ), null, 0 );

		return( oStrBuff.toString() );
	}	// 	end of toString()

}	// end of class
