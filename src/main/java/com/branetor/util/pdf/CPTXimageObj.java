/*
 * Writes an image XObject whose bytes come from a CPTImageStream. They are declared as DCT (JPEG)
 * data with 8 bits per component, in the color space named by m_strType. Its /Name is the name
 * CPTPages lists under XObject in the root Resources, and the one addLogo's a_strName must match.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

/**
 * This class represents the image (logo) XObject.
 *
 */
public class CPTXimageObj extends CPTPDFObject {
	/**
	 * Color-space names without the leading slash, which write adds.
	 */
	public static final String DEVICE_RGB = "DeviceRGB";
	public static final String DEVICE_GRAY = "DeviceGray";
	protected CPTImageStream m_oIs;
	protected String m_strType;

	public CPTXimageObj(int a_iObjectNumber, int a_iXref, CPTImageStream a_oImageStream, String a_strType) {
		super(a_iObjectNumber, a_iXref);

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

		iFileSize += oTracker.write(m_iId + " 0 obj");
		iFileSize += oTracker.write("<<");
		iFileSize += oTracker.write("/Type /XObject");
		iFileSize += oTracker.write("/Subtype /Image");
		iFileSize += oTracker.write("/Name /" + m_oIs.m_strName);
		iFileSize += oTracker.write("/Width " + m_oIs.m_iWidth);
		iFileSize += oTracker.write("/Height " + m_oIs.m_iHeight);
		iFileSize += oTracker.write("/BitsPerComponent 8");
		iFileSize += oTracker.write("/ColorSpace /" + m_strType);
		iFileSize += oTracker.write("/Filter /DCTDecode");
		// The declared length comes from m_iLength, while the bytes written are m_byData, so the
		// two must agree.
		iFileSize += oTracker.write("/Length " + m_oIs.m_iLength);
		iFileSize += oTracker.write(">>");
		iFileSize += oTracker.write("stream");
		iFileSize += oTracker.write(m_oIs.m_byData);
		iFileSize += oTracker.write("endstream");
		iFileSize += oTracker.write("endobj");
		iFileSize += oTracker.write("");

		return iFileSize;
	}
}
