/*
 * Writes a node of the PDF page tree: its Count, its Kids array, and a Parent reference when it
 * has one. On the root node only, it also writes the shared Resources and MediaBox that the pages
 * below inherit. The Kids array is either a string set through setKidString or a run of object
 * numbers built from the start, end and interval fields. The node is treated as the root when its
 * own object number equals m_iRootPage.
 */
package com.branetor.util.pdf;

import java.io.DataOutputStream;

/**
 * This class represents the Pages object.
 *
 */
public class CPTPages extends CPTPDFObject {
	protected int m_iKidStrt;
	protected int m_iKidEnd;
	protected int m_iKidInterval;
	protected int m_iKnt;
	protected int m_iParent;
	protected int m_iMbWidth;
	protected int m_iMbHeight;
	protected int m_iRootPage;
	protected CPTXimageObj m_oLogo;
	protected CPTFontObj m_oFob;
	protected CPTFontObj m_oFo;
	protected String m_strKids;

	public CPTPages(
		int a_iStrt,
		int a_iEnd,
		int a_iInterval,
		int a_iKnt,
		int a_iParent,
		int a_iObjectNumber,
		int a_iXref,
		int a_iMbWidth,
		int a_iMbHeight,
		int a_iRootPage,
		CPTXimageObj a_oLogo,
		CPTFontObj a_oFo,
		CPTFontObj a_oFob) {
		super(a_iObjectNumber, a_iXref);

		m_iKidStrt = a_iStrt;
		m_iKidEnd = a_iEnd;
		m_iKidInterval = a_iInterval;
		m_iKnt = a_iKnt;
		m_iParent = a_iParent;
		m_iMbWidth = a_iMbWidth;
		m_iMbHeight = a_iMbHeight;
		m_iRootPage = a_iRootPage;

		m_oLogo = a_oLogo;
		m_oFo = a_oFo;
		m_oFob = a_oFob;
	}

	private String getKidsString() {
		// Kids run from m_iKidStrt up to but not including m_iKidEnd, in steps of m_iKidInterval,
		// which must be positive. Example: start 10, end 16 and interval 2 give "[10 0 R 12 0 R 14
		// 0 R ]". Equal bounds give one reference, and an end below the start gives an empty
		// string.
		if (m_iKidEnd > m_iKidStrt) {
			StringBuffer oSbuff = new StringBuffer("[");

			for (int i = m_iKidStrt; i < m_iKidEnd; i = i + m_iKidInterval) {
				oSbuff.append(i + " 0 R ");
			}

			oSbuff.append("]");
			return oSbuff.toString();
		} else {
			if (m_iKidEnd == m_iKidStrt) {
				return "[" + m_iKidStrt + " 0 R]";
			}
		}

		return "";
	}

	public void println() {
		System.out.println(m_iId + " 0 obj");
		System.out.println("/Type /Pages");

		if (m_strKids != null) {
			System.out.println("/Kids " + m_strKids);
		} else {
			System.out.println("/Kids " + getKidsString());
		}

		System.out.println("/Count " + m_iKnt);

		if (m_iParent > 0) {
			System.out.println("/Parent " + m_iParent + " 0 R");
		}

		System.out.println("--------");
	}

	public void setKidString(String a_strKids) {
		m_strKids = a_strKids;
	}

	public int write(DataOutputStream aPw) {
		CPTTracker oTracker = new CPTTracker(aPw);
		int iFileSize = 0;

		iFileSize += oTracker.write(m_iId + " 0 obj");
		iFileSize += oTracker.write("<<");
		iFileSize += oTracker.write("/Type /Pages");
		iFileSize += oTracker.write("/Count " + m_iKnt);

		if (m_strKids != null) {
			iFileSize += oTracker.write("/Kids " + m_strKids);
		} else {
			iFileSize += oTracker.write("/Kids " + getKidsString());
		}

		// A parent number of 0 or less writes no Parent entry.
		if (m_iParent > 0) {
			iFileSize += oTracker.write("/Parent " + m_iParent + " 0 R");
		}

		if (m_iId == m_iRootPage) {
			// we are writing out the ROOT node of the pages
			// so write out the fonts and other misc
			// global values
			iFileSize +=
				oTracker.write(
					"/Resources << /Font << /" + m_oFo.m_strName + " " + m_oFo.m_iId + " 0 R /" + m_oFob.m_strName + " " + m_oFob.m_iId
						+ " 0 R>> /ProcSet [/PDF /Text /ImageB /ImageC] "
						+ (m_oLogo != null ? "/XObject << /" + m_oLogo.m_oIs.m_strName + " " + m_oLogo.m_iId + " 0 R >> " : "")
						+ ">>");

			iFileSize += oTracker.write("/MediaBox [0 0 " + m_iMbWidth + " " + m_iMbHeight + "]");
		}

		iFileSize += oTracker.write(">>");
		iFileSize += oTracker.write("endobj");
		iFileSize += oTracker.write("");

		return iFileSize;
	}
}
