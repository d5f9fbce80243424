package com.branetor.business.ldap;

import netscape.ldap.LDAPAttribute;

/**
 * This class extends LDAPAttribute and defines some additional attributes and methods
 * needed in the business logic layer for LDAP support.
 */
public class CPBLDAPAttribute extends LDAPAttribute implements Cloneable
{
   // Attribute data
   private boolean m_bRequired = false;
   /**
    * Only addValue reads this flag: true appends the value, false replaces the first stored value.
    */
   private boolean m_bMultiValue = false;
   /**
    * True once a value was given through a value constructor or addValue; setHasBeenSet can also
    * change it directly.
    */
   private boolean m_bHasBeenSet = false;
   private boolean m_bExistInDir = false;
    
   // Methods
   
   
  /**
   * This constructor creates and initializes a CPBLDAPAttribute object,
   * setting its name to the value specified by the parameter.
   *
   * @param strName The string representation of the attribute name
   */
   public CPBLDAPAttribute(String strName)
   {
      super(strName);
      // No value is given, so the attribute starts unset, and m_bRequired keeps its default of
      // false.
      m_bMultiValue = false;
      m_bHasBeenSet = false;
   }
   
  /**
   * This constructor creates and initializes a CPBLDAPAttribute object,
   * setting its name and single-valued value to the values specified by
   * the parameters.
   *
   * @param strName The string representation of the attribute name
   * @param strValue The value to be stored with this attribute.
   */
   public CPBLDAPAttribute(String strName, String strValue)
   {
      super(strName, strValue);
      // Building the attribute with a value counts as having been set.
      m_bMultiValue = false;
      m_bHasBeenSet = true;
   }
   
  /**
   * This constructor creates and initializes a CPBLDAPAttribute object.
   *
   * @param strName The string representation of the attribute name
   * @param bRequired Boolean value to specify whether this attribute is required or not
   * @param bMultiValue Boolean value to specify whether this attribute is multi-valued or not
   */
   public CPBLDAPAttribute(String strName, boolean bRequired, boolean bMultiValue)
   {
      super(strName);
      m_bRequired = bRequired;
      m_bMultiValue = bMultiValue;
      m_bHasBeenSet = false;
   }
   
  /**
   * This constructor creates and initializes a CPBLDAPAttribute object,
   * setting its name and values to the values specified by
   * the parameters.
   *
   * @param strName The string representation of the attribute name
   * @param strValue The values to be stored with this attribute.
   */
   public CPBLDAPAttribute(String strName, String[] strValue)
   {
      super(strName, strValue);
      m_bMultiValue = false;
      m_bHasBeenSet = true;
   }


  /**
   * Add the specified value to the LDAP entry.
   *
   * @param strValue The value to add to the object.
   */
   public void addValue(String strValue)
   {
      // A null value is ignored and leaves m_bHasBeenSet unchanged.
      if (null == strValue) return;
      
      // Marked as set before the value is stored, even when the value equals one already present.
      m_bHasBeenSet = true;
         
     // If the attribute is multi-valued, then add the value
      if (m_bMultiValue)
      {
         super.addValue(strValue);
      }
     // Else the attribute is single-valued, so flush any value already set
     //  and then add the value
      else
      {
        // Remove the existing first value
         String[] strValues = getStringValueArray();
         // Only the first value is removed. On an empty attribute nothing is removed, and the new
         // value becomes the only one.
         if (strValues.length != 0)
            removeValue(strValues[0]);
           
        // Add the value
         super.addValue(strValue);
      }
   }
  

 /**
  * Creates and returns a copy of this object
  *
  * @return A copy (clone) of this attribute.
  */
   public synchronized Object clone()
   {
      Object oClone = null;
      
      try
      {
         oClone = super.clone();
      }
      catch (CloneNotSupportedException e)
      {
         System.out.println(e.getMessage());
      }
      
      return oClone;
   }
   

  /**
   * Determines if the specified LDAP attribute contains the specified value
   *
   * @param strValue The value to check for within the LDAP attribute.
   *
   * @return TRUE if the attribute contains the specified value; FALSE otherwise
   */
   public boolean contains(String strValue)
   {
      boolean bFound = false;

      String[] strValues = getStringValueArray();
      for (String element : strValues)
      {
         // Exact, case-sensitive comparison. A null strValue throws NullPointerException once any
         // value exists; an empty attribute returns false.
         if (element.compareTo(strValue) == 0)
         {
            bFound = true;
            break;               
         }
      }
      
      return bFound;
   }


  /**
   * Gets whether or not this attribute exists in LDAP
   *
   * @return TRUE if this attribute exists in LDAP; FALSE otherwise
   */
   public boolean getExistInDir()
   {
      return m_bExistInDir;
   }


  /**
   * Gets whether or not this attribute has ever been set
   *
   * @return TRUE if this attribute has ever been set; FALSE otherwise
   */
   public boolean getHasBeenSet()
   {
      return m_bHasBeenSet;
   }
  


  /**
   * The getValue method returns the single-valued value of the attribute.
   *
   * The getValue method will extract just the first value from an attribute value which is potentially multi-valued.
   *
   * If the attribute has no values, null will be returned.
   *
   * @return The attribute's single-valued value or null.
   */
   public String getValue()
   {
     // Find the first value of this attribute
      String[] strValue = getStringValueArray();
      // An attribute with no values gives null rather than an empty string.
      if (strValue.length != 0)
         return strValue[0];
      
      return null;
   }
   
   

  /**
   * Gets whether or not this attribute is required
   * when writing out to LDAP (so as to not result in a constraint-violation error).
   *
   * @return TRUE if this attribute is required; FALSE otherwise
   */
   public boolean isRequired()
   {
      return m_bRequired;
   }
   



  /**
   * Sets whether or not this attribute exists within LDAP
   *
   * @param bExistInDir TRUE if this attribute exists within LDAP; FALSE otherwise
   */
   public void setExistInDir(boolean bExistInDir)
   {
      m_bExistInDir = bExistInDir;
   }

  /**
   * Sets whether or not this attribute has ever been set
   *
   * @param bHasBeenSet TRUE if this attribute has ever been set; FALSE otherwise
   */
   public void setHasBeenSet(boolean bHasBeenSet)
   {
      m_bHasBeenSet = bHasBeenSet;
   }
   



  /**
   * Sets whether or not this attribute is required 
   * when writing out to LDAP (so as to not result in a constraint-violation error)
   *
   * @param bRequired TRUE if this attribute is required; FALSE otherwise
   */
   public void setRequired(boolean bRequired)
   {
      m_bRequired = bRequired;
   }
   


}
