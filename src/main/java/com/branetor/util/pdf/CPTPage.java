/*
 * Writes one PDF page dictionary as an indirect object, always with generation 0. The dictionary
 * holds a reference to its parent Pages node, an optional Annots array of references and a
 * reference to its content stream. write sends each line through CPTTracker and returns the byte
 * count it reports. println prints a shorter debug form to the console.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

/**
 * This class represents the Page object.
 *
 */
public class CPTPage extends CPTPDFObject {
	public int m_iContent;
	public int m_iParent;
	public int[] m_iAnnots;

	public CPTPage(int a_iContent, int a_iParent, int a_iObjectNumber, int a_iXref, int[] a_iAnnots) {
		super(a_iObjectNumber, a_iXref);

		this.m_iContent = a_iContent;
		this.m_iParent = a_iParent;
		this.m_iAnnots = a_iAnnots;
	}

	public String createFieldString() {
		StringBuffer oSbuff = new StringBuffer();
		// Builds the inside of the Annots array: {12, 13} gives " 12 0 R 13 0 R". A null array
		// throws here, which is why write checks it first.
		for (int i = 0; i < m_iAnnots.length; i++) {
			oSbuff.append(" " + m_iAnnots[i] + " 0 R");
		}
		return oSbuff.toString();
	}

	public void println() {
		System.out.println(m_iId + " 0 obj");
		System.out.println("/Type /Page");
		System.out.println("/Contents " + m_iContent + " 0 R");
		System.out.println("/Parent " + m_iParent + " 0 R");
		System.out.println("++++++++");
	}

	public int write(DataOutputStream aPw) {
		CPTTracker oTracker = new CPTTracker(aPw);
		int iFileSize = 0;

		iFileSize += oTracker.write(m_iId + " 0 obj");
		iFileSize += oTracker.write("<<");
		iFileSize += oTracker.write("/Type /Page");
		iFileSize += oTracker.write("/Parent " + m_iParent + " 0 R");

		if (m_iAnnots != null && m_iAnnots.length > 0) {
			iFileSize += oTracker.write("/Annots [" + createFieldString() + "]");
		}

		iFileSize += oTracker.write("/Contents " + m_iContent + " 0 R");
		iFileSize += oTracker.write(">>");
		iFileSize += oTracker.write("endobj");
		iFileSize += oTracker.write("");

		return iFileSize;
	}
}
