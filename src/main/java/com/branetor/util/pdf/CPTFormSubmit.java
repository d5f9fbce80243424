/*
 * Writes a submit-form action object that names a target URL as a file specification and may list
 * the fields to send.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

public class CPTFormSubmit extends CPTPDFObject {

    String m_strURL;
    int [] m_iFields;
    
    public CPTFormSubmit(int id, int xref, String strURL, int [] iFields) {
        super(id, xref);
        m_strURL = strURL; 
        m_iFields = iFields;
    }
    
    /**
     * Builds the field list as indirect references, each with a leading space; for fields {5, 7}
     * it returns " 5 0 R 7 0 R". It needs a non-null array, which write checks before calling it.
     */
    public String createFieldString() {
        StringBuffer sb = new StringBuffer ();
        for (int i = 0; i < m_iFields.length; ++i) {
            sb.append(" " + m_iFields[i] + " 0 R");
        }
        return sb.toString();
    }
    
    public void println() {
        System.out.println("/Type /SubmitForm");
        System.out.println("--------");
    }
    
    public int write(DataOutputStream out) {
        CPTTracker ctx = new CPTTracker(out);
        int i = 0;
        
        i += ctx.write(m_iId + " 0 obj");
        // start dict
        i += ctx.write("<<");
        
        // dictionary
        i += ctx.write("/S /SubmitForm");
        i += ctx.write("/F << /FS /URL /F (" + m_strURL + ") >>");
        // With no array the /Fields entry is left out, which under the PDF format means all fields
        // are submitted.
        if (m_iFields != null)
            i += ctx.write("/Fields [" + createFieldString() + " ]");
        // end dictionary
        i += ctx.write(">>");
        
        i += ctx.write("endobj");
        i += ctx.write("");
        
        return i;
    }
}
