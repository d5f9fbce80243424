/*
 * Builds, as one string, the client-side script for the collapsible tree whose markup buildHtml
 * writes, and returns it. showBranch and swapFolder match the onClick handlers on each folder's
 * trigger div, which pass ids such as 'branch3' and 'folder3'. putItemBackInParent hands a chosen
 * value back to the window that opened this one.
 */
package com.branetor.ui.util;

public class CPUTGenerateTreeJS extends CPUTBaseJS
{
	// -------------------------------
	public static String toString(CPUTJSParms oParms)
	{
		StringBuffer oScript = new StringBuffer();

		// The closed and open folder images are created up front so that swapFolder can copy their
		// src values.
		oScript.append( "var openImg = new Image();" + EOL );
		oScript.append( "openImg.src = \"/images/tree_open_plus.gif\";" + EOL );
		oScript.append( "var closedImg = new Image();" + EOL );
		oScript.append( "closedImg.src = \"/images/menu_folder_closed.gif\";" + EOL );
		oScript.append( "var openFolder = new Image();" + EOL );
		oScript.append( "openFolder.src = \"/images/menu_folder_open.gif\";" + EOL );

		// The inline style starts as an empty string unless set, so any value other than "block"
		// counts as hidden and the first click shows the branch.
		oScript.append( "function showBranch(branch){" + EOL );
		oScript.append( "var objBranch = document.getElementById(branch).style;" + EOL );
		oScript.append( "if(objBranch.display==\"block\")" + EOL );
		oScript.append( "objBranch.display=\"none\";" + EOL );
		oScript.append( "else " + EOL );
		oScript.append( "objBranch.display=\"block\";" + EOL );
		oScript.append( "}" + EOL );

		// -- put the Item Back In Parent code
		oScript.append( "function putItemBackInParent( strVal, strField ) {" + EOL );
		// Writes strVal into the opener window's field named strField, then closes this window.
		oScript.append( "self.opener.document.all( strField ).value = strVal;" + EOL );
		oScript.append( "window.close();" + EOL );
		oScript.append( "}" + EOL );

		// The test only looks for menu_folder_closed.gif in the current src, so any other image,
		// including a node's own custom image, is treated as open and is switched to the closed
		// folder.
		oScript.append( "function swapFolder(img){" + EOL );
		oScript.append( "objImg = document.getElementById(img);" + EOL );
		oScript.append( "if(objImg.src.indexOf('menu_folder_closed.gif')>-1)" + EOL );
		oScript.append( "{" + EOL );

		oScript.append( "objImg.src = openFolder.src;" + EOL );
		oScript.append( "objFolder = document.getElementById( img + \"_tee\" );" + EOL );
		// getElementById returns null when there is no such element; buildHtml writes a
		// folderN_tee image only for a node with an image, a later sibling and grandchildren.
		oScript.append( "if( null != objFolder )" + EOL );
		oScript.append( "{" + EOL );
		oScript.append( "objFolder.src = \"/images/menu_tee_minus.gif\";" + EOL );
		oScript.append( "}\t// end if" + EOL );

		oScript.append( "objInter = document.getElementById( img + \"_intercon\" );" + EOL );
		oScript.append( "if( null != objInter )" + EOL );
		oScript.append( "{" + EOL );
		oScript.append( "objInter.className = \"test_show\";" + EOL );
		oScript.append( "}\t// end if" + EOL );

		oScript.append( "}   // end if" + EOL );
		oScript.append( "else" + EOL );
		oScript.append( "{" + EOL );

		oScript.append( "objImg.src = closedImg.src;" + EOL );
		oScript.append( "objFolder = document.getElementById( img + \"_tee\" );" + EOL );
		oScript.append( "if( null != objFolder )" + EOL );
		oScript.append( "{" + EOL );
		oScript.append( "objFolder.src = \"/images/menu_tee_plus.gif\";" + EOL );
		oScript.append( "}\t// end if" + EOL );

		oScript.append( "objInter = document.getElementById( img + \"_intercon\" );" + EOL );
		oScript.append( "if( null != objInter )" + EOL );
		oScript.append( "{" + EOL );
		oScript.append( "objInter.className = \"test_hide\";" + EOL );
		oScript.append( "}\t// end if" + EOL );

		oScript.append( "}   // end else" + EOL );
		oScript.append( "}" + EOL );

		return( oScript.toString() );
	}
}
