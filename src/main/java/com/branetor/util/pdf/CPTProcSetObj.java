/*
 * Writes a fixed procedure-set array object, [/PDF /Text /ImageB], under its object number and
 * returns the byte count from CPTTracker. println prints only a type label. The root Pages node
 * writes its own inline ProcSet, which also lists /ImageC.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

/**
 * This class represents the Process Set object.
 * 
 */
public class CPTProcSetObj extends CPTPDFObject {
    
    public CPTProcSetObj(int a_iObjectNumber, int a_iXref) {
        super(a_iObjectNumber, a_iXref);
    }
    
    public void println() {
        System.out.println("/Type /ProcSet");
        System.out.println("--------");
    }
    
    public int write(DataOutputStream aPw) {
        CPTTracker oTracker = new CPTTracker(aPw);
        int iFileSize = 0;
        
        iFileSize += oTracker.write(m_iId + " 0 obj");
        iFileSize += oTracker.write("[/PDF /Text /ImageB]");
        iFileSize += oTracker.write("endobj");
        iFileSize += oTracker.write("");
        
        return iFileSize;
    }
}
