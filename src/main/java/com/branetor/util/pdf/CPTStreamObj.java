/*
 * Writes a page content stream object. The stored text first has its page-count placeholder filled
 * in; it is then encoded as bytes, Flate-compressed, and written between stream and endstream with
 * its compressed length. The page count given to the constructor replaces the placeholder. With
 * the data-less constructor, text must be assigned to m_strData before write is called. write
 * returns the byte count reported by CPTTracker.
 */
package com.branetor.util.pdf;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.util.zip.DeflaterOutputStream;

/**
 * This class represents the Stream object.
 * 
 */
public class CPTStreamObj extends CPTPDFObject {
    /**
     * Content-stream text, which may hold a "^^^ ... ^^^" page-count placeholder.
     */
    public String m_strData;
    public int m_iPageKnt;
    
    public CPTStreamObj(int a_iObjectNumber, int a_iXref) {
        super(a_iObjectNumber, a_iXref);
        
        m_strData = null;
        m_iPageKnt = 0;
    }
    
    public CPTStreamObj(int a_iObjectNumber, int a_iXref, String a_strData, int a_iPageKnt) {
        super(a_iObjectNumber, a_iXref);
        
        m_strData = a_strData;
        m_iPageKnt = a_iPageKnt;
    }
    
    /**
     * The span from the first "^^^" to the last becomes the text between them plus the page count:
     * "Page 3^^^ of ^^^" with count 7 becomes "Page 3 of 7". A lone marker is left as it is.
     */
    private String fillInPageNo() {
        // With no data or a page count of 0 or less, the text is returned unchanged, so any
        // placeholder stays in the output.
        if (m_strData != null && m_iPageKnt > 0) {
            StringBuffer oTmp = new StringBuffer(m_strData);
            int i1 = m_strData.indexOf("^^^");
            int i2 = m_strData.lastIndexOf("^^^");
            int dev = (m_strData.length()-oTmp.length())/2;
            
            // Both markers must exist and be distinct. In the Javadoc example i1 is 6 and i2 is
            // 13, so indices 6 to 15 are replaced by substring(9, 13), which is " of ", followed
            // by 7.
            if (i1 != -1 && i2 > i1) {
                oTmp.replace(i1, i2+3, oTmp.substring(i1+3, i2) + m_iPageKnt);
            }
            
            if (dev > 0) {
                for (int i=0; i < dev; i++) {
                    oTmp.insert(0, " ");
                }
                
                for (int i=0; i < dev; i++) {
                    oTmp.insert(oTmp.length()-1, " ");
                }
                
                if (oTmp.length() < m_strData.length()) {
                    oTmp.insert(oTmp.length()-1, " ");
                }
            } else if (dev < 0) {
                oTmp.delete(0, dev);
                oTmp.delete(oTmp.length()-dev, oTmp.length());
                
                if (oTmp.length() < m_strData.length()) {
                    oTmp.insert(oTmp.length()-1, " ");
                }
            }
            
            return oTmp.toString();
        }
        
        return m_strData;
    }
    
    public void println() {
        System.out.println("/Type /Stream");
        System.out.println("( " + m_strData + " )");
        System.out.println("--------");
    }
    
    public int write(DataOutputStream aPw) {
        CPTTracker oTracker = new CPTTracker(aPw);
        int iFileSize = 0;
        // m_strData must be set before write. It is encoded as Cp1252, the fonts' WinAnsiEncoding.
        byte[] baData = fillInPageNo().getBytes(java.nio.charset.Charset.forName("Cp1252"));
        
        try {
            ByteArrayOutputStream oBaos = new ByteArrayOutputStream();
            DeflaterOutputStream oDos = new DeflaterOutputStream(oBaos);
            oDos.write(baData);
            // close finishes the deflate stream, so oBaos holds complete zlib data before it is
            // read back.
            oDos.close();
            baData = oBaos.toByteArray();
        } catch (IOException e) {
            System.out.println("CPTStreamObj.write: " + e);
        }
        
        iFileSize += oTracker.write(m_iId + " 0 obj");
        // /Length is the compressed byte count; the line break CPTTracker writes after the data is
        // not part of it.
        iFileSize += oTracker.write("<< /Length " + baData.length);
        iFileSize += oTracker.write("/Filter /FlateDecode >>"); 
        iFileSize += oTracker.write("stream");
        iFileSize += oTracker.write(baData);
        iFileSize += oTracker.write("endstream");
        iFileSize += oTracker.write("endobj");
        iFileSize += oTracker.write("");
        
        return iFileSize;
    }
}
