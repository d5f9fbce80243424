package com.branetor.ui.util;

import java.util.Enumeration;
import java.util.Hashtable;

/**
 * This class stores information about an entry in the CPUTTree Component.  It's
 * used to describe each element in the tree plus it does some "tree" stuff.
 * Each class can have a root which is a Hashtable of CPUTTreeNode objects.
 * There is value stored in the tree, just a reference to the parent node,
 * a pointer to the root of this node, and a description/URL/Image/Frame Target.
 */
public class CPUTTreeNode
{
// Description
private String m_strDesc;

// URL to go to for this entry
private String m_strURL;

// Image for this entry
private String m_strImage;

// Javascript Call/Frame Target for this entry
private String m_strFrame;

// Stores the root of all the entries below this entry
private Hashtable m_hshRoot;

// Stores the parent for this entry
private CPUTTreeNode m_oParent;

// Depth of the node, used for display
private int m_iDepthOfNode;

// Put back information
private String m_strReturnValue;
private String m_strReturnToField;


/**
 * Default Constructor.
 */
public CPUTTreeNode()
{
  m_strDesc = null;
  m_strURL = null;
  m_strImage = null;
  m_strFrame = null;
  m_hshRoot = null;
  m_strReturnValue = null;
  m_strReturnToField = null;
  // -1 means the depth has not been calculated yet; calculateDepth stores the result.
  m_iDepthOfNode = -1;
  m_oParent = null;
}


/**
 * Constructor which takes in the description, url, image and frame.  This
 * is used for new items added to the tree.
 *
 * @param strDesc the description of this entry, must not be null.
 * @param strURL the URL for this entry, null is ok.
 * @param strImage the Image for this entry, null is ok.
 * @param strFrame the Javascript Call/Frame Target for this entry, null is ok.
 */
public CPUTTreeNode( String strDesc, String strURL,
                      String strImage, String strFrame )
{
  m_strDesc = strDesc;
  m_strURL = strURL;
  m_strImage = strImage;
  m_strFrame = strFrame;
  m_hshRoot = null;
  m_strReturnValue = null;
  m_strReturnToField = null;
  m_iDepthOfNode = -1;
  m_oParent = null;
}


/**
 * Constructor which fills in all of the local data members.  This is used if
 * we want to restore the tree.
 *
 * @param strDesc the description of this entry, must not be null.
 * @param strURL the URL for this entry, null is ok.
 * @param strImage the Image for this entry, null is ok.
 * @param strFrame the Javascript Call/Frame Target for this entry, null is ok.
 * @param hshRoot the Hashtable full of CPUTTreeNode which are the subentries
 *   for this entry.  null is ok.
 */
public CPUTTreeNode( String strDesc, String strURL,
                      String strImage, String strFrame,
                      Hashtable hshRoot,
                      String strReturnValue,
                      String strReturnToField )
{
  m_strDesc = strDesc;
  m_strURL = strURL;
  m_strImage = strImage;
  m_strFrame = strFrame;
  // The Hashtable is stored as given. Its nodes' parent links are not set here.
  m_hshRoot = hshRoot;
  m_strReturnValue = strReturnValue;
  m_strReturnToField = strReturnToField;
  m_iDepthOfNode = -1;
  m_oParent = null;
}


/**
 * This method check to see if there are any children and if so, if they
 *  have children.
 *
 * @return true if this node has any children which have children.
 */
public boolean areThereChildrenOfChildren()
{
  // Only direct children are checked. The result is true as soon as one child has a non-null root,
  // even an empty one. A null root gives false.
  if (m_hshRoot != null)
  {
    // Get an enumeration for all of the items in the tree
    Enumeration oEnum = m_hshRoot.elements();

    CPUTTreeNode oCurNode = null;

    // Walk each item in the root
    while( oEnum.hasMoreElements() )
    {
      // Get the current node
      oCurNode = (CPUTTreeNode)oEnum.nextElement();

      // Check to see if this node has it's own root
      if (oCurNode.getRoot() != null)
        return( true );
    }
  }

  return( false );
}


/**
 * Walks to calculate the depth of a tree node and returns this value.  It
 * also assigns the depth level on the node for easy look-up.
 *
 * @return the depth of this node, -1 for a node without a parent.
 */
public int calculateDepth()
{
  // If m_iDepthOfNode == -1 the depth hasn't been calculated yet
  if (m_iDepthOfNode == -1)
  {
    // Counting starts from -1, so a node with a parent ends at 0 and a grandchild at 1.
    CPUTTreeNode oCurNode = getParent();

    // Walk up the parents to find out how deep we are, counting from -1
    while( oCurNode != null )
    {
      if (oCurNode != null)
        m_iDepthOfNode++;
      else
        m_iDepthOfNode = 0;

      // The parent chain must end in null, or this loop never terminates.
      oCurNode = oCurNode.getParent();
    }
  }

  // The depth is stored once. A later setParent does not change it, and a node without a parent
  // stays at -1 and walks again on each call.
  return( m_iDepthOfNode );
}


/**
 * Returns the description for this entry.
 *
 * @return the description for this entry.
 */
public String getDesc()
{
  return( m_strDesc );
}


/**
 * Returns the frame for this entry.
 *
 * @return the frame for this entry.
 */
public String getFrame()
{
  return( m_strFrame );
}


/**
 * Returns the Image for this entry.
 *
 * @return the Image for this entry.
 */
public String getImage()
{
  return( m_strImage );
}


/**
 * Returns the parent for this entry.
 *
 * @return the parent for this entry.
 */
public CPUTTreeNode getParent()
{
  return( m_oParent );
}


/**
 * Returns a generated script tag for putting an item back in the parent.
 *
 * @return a generated script tag for putting an item back in the parent
 */
public String getPutBackScript()
{
  // Build the put back string
  StringBuffer sBuf = new StringBuffer();

  // Both values go inside single-quoted JavaScript strings as they are, and null prints as "null".
  // For example: putItemBackInParent( 'Ohio', 'state' ).
  sBuf.append( "putItemBackInParent( '" ).append( getReturnValue() );
  sBuf.append( "', '" ).append( getReturnToField() ).append( "' )" );

  return( sBuf.toString() );
}

/**
 * Returns the actual value to put in the field to be returned
 *
 * @return the actual value to put in the field to be returned
 */
public String getReturnToField()
{
  return( m_strReturnToField );
}


/**
 * Returns the value to display when we put this back into the parent.
 *
 * @return the value to display when we put this back into the parent.
 */
public String getReturnValue()
{
  return( m_strReturnValue );
}


/**
 * Returns the root for this entry.
 *
 * @return the root for this entry.
 */
public Hashtable getRoot()
{
  return( m_hshRoot );
}


/**
 * Returns the URL for this entry.
 *
 * @return the URL for this entry.
 */
public String getURL()
{
  return( m_strURL );
}


/**
 * Sets the description for this entry.
 *
 * @param strDesc the description for this entry, must not be null.
 */
public void setDesc( String strDesc )
{
  m_strDesc = strDesc;
}


/**
 * Sets the Frame for this entry.
 *
 * @param strFrame the Frame for this entry, null is ok.
 */
public void setFrame( String strFrame )
{
  m_strFrame = strFrame;
}


/**
 * Sets the image for this entry.
 *
 * @param strImage the image for this entry, null is ok.
 */
public void setImage( String strImage )
{
  m_strImage = strImage;
}


/**
 * Sets the Parent for this entry.
 *
 * @param oParent the Parent for this entry, null is ok.
 */
public void setParent( CPUTTreeNode oParent )
{
  // This does not add the node to the parent's root, and it does not reset a depth already
  // calculated.
  m_oParent = oParent;
}


/**
 * Sets the actual value to put into the field to be returned
 *
 * @param strReturnToField the actual value to put into the field to be returned
 */
public void setReturnToField( String strReturnToField )
{
  m_strReturnToField = strReturnToField;
}

/**
 * Sets the value to use in the return
 *
 * @param strReturnValue the value to use in the return
 */
public void setReturnValue( String strReturnValue )
{
  m_strReturnValue = strReturnValue;
}


/**
 * Sets the root for this entry.
 *
 * @param hshRoot the root for this entry, null is ok.
 */
public void setRoot( Hashtable hshRoot )
{
  // The given Hashtable is kept, so later changes to it show up as this node's children.
  m_hshRoot = hshRoot;
}


/**
 * Sets the URL for this entry.
 *
 * @param strURL the URL for this entry, null is ok.
 */
public void setURL( String strURL )
{
  m_strURL = strURL;
}

}
