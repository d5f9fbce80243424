/*
 * Carries the inputs a UI component needs to render: its name, the application and element DOM
 * nodes, screen, values, privileges, locale, selection and required state, and location data for
 * privilege checks. Callers fill it through constructors and setters, and components read it back
 * through getters. The indexed value and CSS-class arrays grow on demand, while the handler holds
 * a single key/value pair. Equality and hashing use only the name, so a name must be set before
 * the object is compared or put in a hash collection.
 */
package com.branetor.ui.util;

import java.sql.ResultSet;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Locale;

import org.w3c.dom.Node;

public class CPUTUIParms
{
	/**
	 * Tri-state codes that share values: 0 means unselected or false, 1 selected or true, and 2
	 * don't-care or disable; they are used for both the selection and required fields.
	 */
	public final static int UNSELECTED				= 0;
	public final static int FALSE					= 0;
	public final static int SELECTED				= 1;
	public final static int TRUE					= 1;
	public final static int DONT_CARE				= 2;
	public final static int DISABLE					= 2;

	/**
	 * One-element array holding this class, filled by Class.forName when the class loads; it is
	 * left null if the lookup throws, so readers must check for null.
	 */
	public static Class[] CLASS;
	static
	{
		try
		{
			CLASS    = new Class[1];
			CLASS[0] = Class.forName("com.branetor.ui.util.CPUTUIParms");
		}
		catch (Exception e)
		{
			CPUTScreen.debug("CPUTUIParms: Unable to find class: " + e);
			CLASS = null;
		}
	}

	private String          m_strName;
	private Node            m_oApp;
	private Node            m_oElem;
	private CPUTScreen      m_oScreen;
	private String[]        m_strValue;
	private boolean         m_bEdit;
	private Collection      m_oParmColl;
	private HashSet         m_oPriv;
	private Locale          m_oLoc;
	/**
	 * Holds one of the tri-state codes and is DISABLE unless a constructor is given another code.
	 */
	private int             m_iSelected;
	private Collection      m_oColl;
	/**
	 * Stored as given; nothing here closes it.
	 */
	private ResultSet       m_oRS;
	private HashMap         m_oMap;
	private boolean         m_bMarked;
	/**
	 * Set to -1 until an auto number is assigned.
	 */
	private int             m_iAutoNumber;
	private ArrayList       m_oOptMap;
	private boolean         m_bDisplay;
	private ArrayList       m_oAltURL;
	private boolean         m_bDisabled;
	private int             m_iRequired;
	private String[]        m_strClass;
	/**
	 * Holds at most one pair: index 0 is the key and index 1 the value.
	 */
	private String[]        m_strHandler;
	private CPUTLocation    m_oUserLoc;
	private CPUTLocation    m_oElemLoc;
	private ArrayList       m_oTableLoc;

	public CPUTUIParms()
	{
		// Every argument is null or false, so the name stays null until setName is called.
		this(null, null, null, null, null, false, null, null, null);
	}

	public CPUTUIParms(String strName)
	{
		this(strName, null, null, null, null, false, null, null, null);
	}

	/**
	 * Chains to the full constructor with the selection set to DISABLE.
	 */
	public CPUTUIParms(
		String   strName,
		Node     oApp,
		Node     oElem,
		CPUTScreen oScreen,
		String[] strValue, 
		boolean  bEdit,
		Collection oColl,
		HashSet     oPriv,
		Locale        oLoc)
	{
		this(strName, oApp, oElem, oScreen, strValue, bEdit, oColl, oPriv, oLoc, DISABLE);
	}

	/**
	 * Fields not assigned here, such as the map, handler, result set and locations, keep Java
	 * defaults (null, false, 0). Display starts true, the auto number at -1, disabled false and
	 * required DISABLE.
	 */
	public CPUTUIParms(
		String   strName,
		Node     oApp,
		Node     oElem,
		CPUTScreen oScreen,
		String[] strValue, 
		boolean  bEdit,
		Collection oColl,
		HashSet   oPriv,
		Locale     oLoc,
		int  iSelected)
	{
		m_strName = strName;
		m_oApp       = oApp;
		m_oElem      = oElem;
		m_oScreen    = oScreen;
		m_strValue   = strValue;
		m_strClass   = null;
		m_bEdit      = bEdit;
		m_bDisplay   = true;
		m_oColl      = oColl;
		m_oPriv      = oPriv;
		m_oLoc       = oLoc;
		m_iSelected  = iSelected;
		m_iAutoNumber= -1;
		m_bDisabled  = false;
		m_iRequired  = DISABLE;
	}

	/**
	 * Builds from an element node alone without chaining; the screen, map and other unassigned
	 * fields stay at their defaults, and the selection is DISABLE.
	 */
	public CPUTUIParms(Node oElem)
	{
		m_strName    = null;
		m_oApp       = null;
		m_oElem      = oElem;
		m_strValue   = null;
		m_strClass   = null;
		m_bEdit      = false;
		m_bDisplay   = true;
		m_oColl      = null;
		m_oPriv      = null;
		m_oLoc       = null;
		m_iSelected  = DISABLE;
		m_iAutoNumber= -1;
		m_bDisabled  = false;
		m_iRequired  = DISABLE;
	}

	/**
	 * Requires a non-null name on this object, or a NullPointerException is thrown; a null name on
	 * the other object simply compares unequal.
	 */
	public boolean equals(Object obj)
	{
		if (!(obj instanceof CPUTUIParms))
			return false;
		return (this.m_strName.equals(((CPUTUIParms)obj).getName()));
	}

	public ArrayList getAltURL()                                         { return m_oAltURL; }
	public Node      getAppNode()                                          { return m_oApp; }
	public int       getAutoNumber()                                { return m_iAutoNumber; }
	/**
	 * Returns null when no classes are set or the index is past the end; a negative index throws
	 * ArrayIndexOutOfBoundsException.
	 */
	public String    getCSSClass(int index) 
	{ 
		if (m_strClass != null)
		{
			if (m_strClass.length > index)
				return m_strClass[index];
		}
		return null; 
	}
	public Collection getCollection()                                          { return m_oColl; }
	public boolean   getDisabled()                                          { return m_bDisabled; }
	public CPUTLocation getElemLoc()                                      { return m_oElemLoc; }
	public Node      getElementNode()                                      { return m_oElem; }
	public String    getHandler(String key) 
	{ 
		// Returns the value only when the key equals the single stored key; the length check
		// guards the two-slot layout.
		if (m_strHandler != null && m_strHandler.length > 1 && key != null)
		{
			if (key.equals(m_strHandler[0]))
				return m_strHandler[1];
		}
		return null; 
	}
	public Locale      getLocale()                                                 { return m_oLoc; }
	public HashMap        getMap()                                                 { return m_oMap; }
	public String   getMappedValue(String key)
	{
		// With no map the key passes through; a mapped value that is not a String throws
		// ClassCastException. E.g. with map {"A"="Active"}, "A" gives "Active" and "B" gives "B".
		if (m_oMap == null)
			return key;
		else if (m_oMap.get(key) != null)
			return (String)m_oMap.get(key);
		// values without a mapping are returned unchanged
		return key;
	}
	public String      getName()                                              { return m_strName; }
	public ArrayList    getOptMap()                                          { return m_oOptMap; }
	public Collection getParmCollection()                                  { return m_oParmColl; }
	public HashSet             getPrivileges()                                          { return m_oPriv; }
	public int                     getRequired()                                          { return m_iRequired; }
	public ResultSet          getResultSet()                                           { return m_oRS; }
	public CPUTScreen              getScreen()                                        { return m_oScreen; }
	public int                      getSelected()                                      { return m_iSelected; }
	public ArrayList             getTableLoc()                                        { return m_oTableLoc; }
	public CPUTLocation getUserLoc()                                        { return m_oUserLoc; }
	public String getValue(int index) 
	{ 
		if (m_strValue != null)
		{
			if (m_strValue.length > index)
				return m_strValue[index];
		}
		return null; 
	}
	/**
	 * Throws NullPointerException while the name is null, matching the precondition of equals.
	 */
	public int hashCode()                                               { return m_strName.hashCode(); }
	public boolean         isDisplay()                                          { return m_bDisplay; }
	public boolean         isEditable()                                            { return m_bEdit; }
	public boolean         isMarked()                                            { return m_bMarked; }
	public void setAltURL(ArrayList oAltURL)                     { this.m_oAltURL     = oAltURL; }
	public void setAppNode(Node oApp)                                 { this.m_oApp         = oApp; }
	public void setAutoNumber(int iAutoNumber)          { this.m_iAutoNumber  =iAutoNumber; }
	/**
	 * Grows the array to index+1, copying the old entries, and leaves skipped slots null. E.g.
	 * with length 2, setCSSClass(4, "x") yields length 5 with slots 2 and 3 null. The array never
	 * shrinks.
	 */
	public void setCSSClass(int index, String value)
	{
		if (m_strClass == null)
		{
			m_strClass = new String[index+1];
			m_strClass[index] = value;
		}
		else if (m_strClass.length <= index)
		{
			String[] array = new String[index+1];
			System.arraycopy(m_strClass, 0, array, 0, m_strClass.length);
			array[index] = value;
			m_strClass = array;
		}
		else
			m_strClass[index] = value;
	}

	public void setCollection(Collection oColl)               { this.m_oColl          = oColl; }
	public void setDisabled(boolean     bDisabled)        { this.m_bDisabled        = bDisabled; }
	public void setDisplay(boolean       bDisplay)           { this.m_bDisplay          = bDisplay; }
	public void setEditable(boolean            bEdit)           { this.m_bEdit              = bEdit; }
	public void setElemLoc(CPUTLocation  oElemLoc)                    { this.m_oElemLoc    = oElemLoc; }
	public void setElementNode(Node                  oElem)                    { this.m_oElem          = oElem; }
	/**
	 * Replaces the single stored pair; a null key or value is ignored, and the earlier pair
	 * remains.
	 */
	public void setHandler(String key, String value)
	{
		if (key != null && value != null)
		{
			m_strHandler    = new String[2];
			m_strHandler[0] = key;
			m_strHandler[1] = value;
		}
	}
	public void setLocale(Locale            oLoc)                    { this.m_oLoc              = oLoc; }
	public void setMap(HashMap              oMap)                  { this.m_oMap              = oMap; }
	public void setMarked(boolean        bMarked)                  { this.m_bMarked        = bMarked; }
	public void setName(String            strName)                  { this.m_strName        = strName; }
	public void setOptMap(ArrayList      oOptMap)                  { this.m_oOptMap        = oOptMap; }
	public void setParmCollection(Collection oParmColl)      { this.m_oParmColl    = oParmColl; }
	public void setPrivileges(HashSet   oPriv)                    { this.m_oPriv          = oPriv; }
	public void setRequired(int        iRequired)            { this.m_iRequired = iRequired; }
	public void setResultSet(ResultSet          oRS)                    { this.m_oRS              = oRS; }
	public void setScreen(CPUTScreen          oScreen)                  { this.m_oScreen        = oScreen; }
	public void setSelected(int                iSelected)            { this.m_iSelected        = iSelected; }
	public void setTableLoc(ArrayList oTableLoc)                    { this.m_oTableLoc    = oTableLoc; }
	public void setUserLoc(CPUTLocation  oUserLoc)                { this.m_oUserLoc    = oUserLoc; }
	/**
	 * Uses the same growth rule as setCSSClass: with no array, setValue(3, "v") creates length 4
	 * with slots 0 to 2 null.
	 */
	public void setValue(int index, String value)
	{
		if (m_strValue == null)
		{
			m_strValue = new String[index+1];
			m_strValue[index] = value;
		}
		else if (m_strValue.length <= index)
		{
			String[] array = new String[index+1];
			System.arraycopy(m_strValue, 0, array, 0, m_strValue.length);
			array[index] = value;
			m_strValue = array;
		}
		else
			m_strValue[index] = value;
	}
	/**
	 * Stores the caller's array reference itself, so later changes to that array are seen here;
	 * passing null makes every getValue return null.
	 */
	public void setValue(String[] strValue)                           { this.m_strValue        = strValue; }
}
