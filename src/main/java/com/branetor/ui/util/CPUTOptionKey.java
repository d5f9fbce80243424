/*
 * Holds one option entry as four public, mutable strings: a variable name, a key, a code and a
 * description.
 */
package com.branetor.ui.util;

public class CPUTOptionKey
{
    public String m_strVar = null;
    public String m_strKey = null;
    public String m_strCode = null;
    public String m_strDescription = null;

    public CPUTOptionKey( String strVar, String strKey, String strCode )
    {
        m_strVar = strVar;
        m_strKey = strKey;
        m_strCode = strCode;
        // The three-argument form leaves the description empty rather than null.
        m_strDescription = "";
    }

    public CPUTOptionKey( String strVar, String strKey, String strCode, String strDesc )
    {
        m_strVar = strVar;
        m_strKey = strKey;
        m_strCode = strCode;
        m_strDescription = strDesc;
    }
}
