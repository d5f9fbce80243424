package com.branetor.util.pdf;

import java.io.DataOutputStream;

/**
 * This class represents the image (logo) XObject.
 *
 */
public class CPTXimageObj extends CPTPDFObject {
	public static final String DEVICE_RGB = "DeviceRGB";
	public static final String DEVICE_GRAY = "DeviceGray";
	protected CPTImageStream m_oIs;
	protected String m_strType;

	/**
	 * a_strType is written as /ColorSpace, so it should be DEVICE_RGB or DEVICE_GRAY.
	 */
	public CPTXimageObj(int a_iObjectNumber, int a_iGenerationNumber, CPTImageStream a_oImageStream, String a_strType) {
		super(a_iObjectNumber, a_iGenerationNumber);

		m_oIs = a_oImageStream;
		m_strType = a_strType;
	}

	public void println() {
		System.out.println("/Type /XObject");
		System.out.println("--------");
	}

	public int write(DataOutputStream aPw) {
		CPTTracker oTracker = new CPTTracker(aPw);
		int iFileSize = 0;

		iFileSize += oTracker.write(new StringBuffer().append(m_iId).append(" 0 obj").toString());
		iFileSize += oTracker.write("<<");
		iFileSize += oTracker.write("/Type /XObject");
		iFileSize += oTracker.write("/Subtype /Image");
		// This name must match the XObject resource name in the root Pages node and the name used
		// by addLogo.
		iFileSize += oTracker.write(new StringBuffer("/Name /").append(m_oIs.m_strName).toString());
		iFileSize += oTracker.write(new StringBuffer("/Width ").append(m_oIs.m_iWidth).toString());
		iFileSize += oTracker.write(new StringBuffer("/Height ").append(m_oIs.m_iHeight).toString());
		iFileSize += oTracker.write("/BitsPerComponent 8");
		iFileSize += oTracker.write(new StringBuffer("/ColorSpace /").append(m_strType).toString());
		// DCTDecode means m_byData must be JPEG bytes, written unchanged.
		iFileSize += oTracker.write("/Filter /DCTDecode");
		// /Length comes from m_iLength, so it must equal m_byData.length. The CRLF added after the
		// data is outside it.
		iFileSize += oTracker.write(new StringBuffer("/Length ").append(m_oIs.m_iLength).toString());
		iFileSize += oTracker.write(">>");
		iFileSize += oTracker.write("stream");
		iFileSize += oTracker.write(m_oIs.m_byData);
		iFileSize += oTracker.write("endstream");
		iFileSize += oTracker.write("endobj");
		iFileSize += oTracker.write("");

		return iFileSize;
	}
}
