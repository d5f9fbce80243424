/*
 * Loads an image file's bytes into public fields, together with a name and the width and height
 * passed in by the caller.
 */
package com.branetor.util.pdf;

import java.io.File;
import java.io.FileInputStream;

public class CPTImageStream {

    public String  m_strName;
    public int     m_iLength;
    public byte [] m_byData = null;
    public int     m_iWidth, m_iHeight;

    /** Creates a new instance of CPTImageStream */
    public CPTImageStream(String strName, String strFilename, int iWidth, int iHeight) {
        m_strName = strName;
        m_iWidth = iWidth;
        m_iHeight = iHeight;
        m_iLength = 0;
        try {
            File f = new File(strFilename);
            // The length is File.length cast to int; a missing file gives 0, and opening the
            // stream then throws, leaving m_byData null.
            m_iLength = (int) f.length();
            FileInputStream fis = new FileInputStream(f);
            try {
                m_byData = new byte[m_iLength];
                fis.read(m_byData);
            }
            finally {
                fis.close();
            }
        }
        catch (Exception e) {
            // Failures are only printed, so callers get an object holding whatever was set before
            // the exception.
            System.out.println("CPTImageStream: Exception: " + e);
        }
    }
}
