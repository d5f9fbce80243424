/*
 * Emits a JavaScript function that makes same-named checkboxes act like radio buttons: clicking
 * one unchecks every other box with that name in its form. The buffer is a shared static field,
 * which is why toString is synchronized.
 */
package com.branetor.ui.util;

public class CPUTCheckBoxGroupJS extends CPUTBaseJS
{
    private static StringBuffer m_bufScript = null;

    // javascript code
    public static synchronized String toString(CPUTJSParms scriptParms)
    {
        m_bufScript = new StringBuffer();
        m_bufScript.append("function CPUTCheckBoxGroupJS(checkbox)" + CPUTBaseJS.EOL);
        m_bufScript.append("{" + CPUTBaseJS.EOL);
        m_bufScript.append("\tvar checkboxGroup = checkbox.form[checkbox.name];" + CPUTBaseJS.EOL);
        m_bufScript.append("\tfor (var c = 0; c < checkboxGroup.length; c++)" + CPUTBaseJS.EOL);
        m_bufScript.append("\tif (checkboxGroup[c] != checkbox)" + CPUTBaseJS.EOL);
        m_bufScript.append("\tcheckboxGroup[c].checked = false;" + CPUTBaseJS.EOL);
        m_bufScript.append("}" + CPUTBaseJS.EOL);
        return m_bufScript.toString();
    }
}
