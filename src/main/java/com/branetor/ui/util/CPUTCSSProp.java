/*
 * Holds a named CSS rule with its source filename and property list. Ordering, equality and hash
 * use only the name, so same-named rules from different files count as equal.
 */
package com.branetor.ui.util;

import java.util.ArrayList;

public class CPUTCSSProp implements Comparable
{
    protected String m_strName;
    protected String m_strFilename;
    protected ArrayList m_oProps;

    public CPUTCSSProp(String strName, String strFilename, ArrayList oProps)
    {
        m_strName = strName;
        m_strFilename = strFilename;
        m_oProps = oProps;
    }

    public int compareTo(Object oO)
    {
        return m_strName.compareTo(((CPUTCSSProp) oO).m_strName);
    }

    public boolean equals(Object oO)
    {
        return m_strName.equals(((CPUTCSSProp) oO).m_strName);
    }

    public int hashCode()
    {
        return m_strName.hashCode();
    }

}
