/*
 * Emits a PDF button as one indirect object: a widget annotation whose rectangle comes from the
 * stored position and size, and which points to its appearance and action objects by object
 * number. write sums the values returned by each CPTTracker write and returns that total.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

public class CPTButton extends CPTPDFObject {

    private String m_strName;
    private int m_iX, m_iY, m_iH, m_iW;
    private int m_iAction;
    
    public CPTButton(int iId, int iXref, int iX, int iY, int iW, int iH, String strName, int iAction) {
        super(iId, iXref);
        m_iX = iX;
        m_iY = iY;
        m_iH = iH;
        m_iW = iW;
        m_strName = strName;
        m_iAction = iAction;
    }
    
    public void println() {
        System.out.println("/Type /Annot");
        System.out.println("--------");
    }
    
    public int write(DataOutputStream out) {
        CPTTracker ctx = new CPTTracker(out);
        int i = 0;
        
        i += ctx.write(m_iId + " 0 obj");
        // start dict
        i += ctx.write("<<");
        
        // dict
        i += ctx.write("/Type /Annot");
        i += ctx.write("/Subtype /Widget");
        // Rect is [x y x+w y+h]; for x=10, y=20, w=50, h=15 it writes [10 20 60 35].
        i += ctx.write("/Rect [" + m_iX + " " + m_iY + " " + (m_iX + m_iW) + " " + (m_iY + m_iH) + "]");
        i += ctx.write("/F 4"); 
        // The normal appearance is assumed to be object number m_iId + 1, so the appearance object
        // must be written under that number.
        i += ctx.write("/AP << /N " + (m_iId + 1) + " 0 R >>");
        i += ctx.write("/T (" + m_strName + ")");
        i += ctx.write("/FT /Btn");
        i += ctx.write("/Border [ 0 0 0 ]");
        i += ctx.write("/A " + m_iAction + " 0 R");
        
        // end dict
        i += ctx.write(">>");
        
        i += ctx.write("endobj");
        i += ctx.write("");
        
        return i;
    }
}
