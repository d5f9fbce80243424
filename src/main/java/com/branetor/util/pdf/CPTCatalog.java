/*
 * Writes the PDF document catalog, the root object, which links the outline and page tree objects
 * by their object numbers.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

public class CPTCatalog extends CPTPDFObject {

    int m_iOutlineID, m_iPagesID;
    
    public CPTCatalog(int id, int xref, int iOutlineID, int iPagesID) {
        super(id, xref);
        m_iOutlineID = iOutlineID;
        m_iPagesID = iPagesID;
    }

    public void println() {
        System.out.println("/Type /Catalog");
        System.out.println("--------");
    }

    public int write(DataOutputStream out) {
        CPTTracker ctx = new CPTTracker(out);
        int i = 0;

        i += ctx.write(m_iId + " 0 obj");
        // start dict
        i += ctx.write("<<");
        
        // write dict
        i += ctx.write("/Type /Catalog");
        // Both references are written as given, so the outline and pages objects must exist under
        // these numbers in the same file.
        i += ctx.write("/Outlines " + m_iOutlineID + " 0 R");
        i += ctx.write("/Pages " + m_iPagesID + " 0 R");
        
        // end dict
        i += ctx.write(">>");
        
        i += ctx.write("endobj");
        i += ctx.write("");
        
        return i;
    }
}
