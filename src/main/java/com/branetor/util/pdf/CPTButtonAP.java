/*
 * Writes a button's appearance as a form XObject stream object: a dictionary with the stream
 * length, a bounding box of the stored width and height and a font resource, then a content stream
 * that draws the value as text.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

public class CPTButtonAP extends CPTPDFObject {

    private String m_strName, m_strValue;
    private CPTFontObj m_oFo;
    private int m_iX, m_iY, m_iH, m_iW;
    
    public CPTButtonAP(int iId, int iXref, int iX, int iY, int iW, int iH, 
                String strName, String strValue, CPTFontObj oFo) {
        super(iId, iXref);
        m_iX = iX;
        m_iY = iY;
        m_iH = iH;
        m_iW = iW;
        m_strName = strName;
        m_strValue = strValue;
        m_oFo = oFo;
    }
    
    public void println() {
        System.out.println("/Type /AP");
        System.out.println("--------");
    }
    
    public int write(DataOutputStream out) {
        CPTTracker ctx = new CPTTracker(out);
        int i = 0;
        
        i += ctx.write(m_iId + " 0 obj");
        // start dict
        i += ctx.write("<<");
        
        // dictionary
        String strStream = "0 0 1 rg /Tx BMC q BT /F1 9 Tf 1 0 0 1 1 2.55 Tm " + CPTPDFFormat.scrub(m_strValue) + " Tj ET Q EMC";
        // Length is the character count of strStream, the content that is written between stream
        // and endstream; that content sets a blue fill, selects F1 at 9 points, moves the text
        // origin to (1, 2.55) and shows the scrubbed value.
        i += ctx.write("/Length " + strStream.length() + " /Subtype /Form /BBox [0 0 " + m_iW + " " + m_iH + "]");
        // F1 is bound to the font object's own number, so that font object must be written under
        // m_oFo.m_iId.
        i += ctx.write("/Resources << /ProcSet [ /PDF /Text ] /Font << /F1 " + m_oFo.m_iId + " 0 R >> >>");
        
        // end dictionary
        i += ctx.write(">>");
        
        // start stream
        i += ctx.write("stream");
        i += ctx.write(strStream);
        i += ctx.write("endstream");
        
        i += ctx.write("endobj");
        i += ctx.write("");
        
        return i;
    }
}
