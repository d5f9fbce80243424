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
		int a_iGenerationNumber,
		int a_iMbWidth,
		int a_iMbHeight,
		int a_iRootPage,
		CPTXimageObj a_oLogo,
		CPTFontObj a_oFo,
		CPTFontObj a_oFob) {
		super(a_iObjectNumber, a_iGenerationNumber);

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

	/**
	 * With start 4, end 10 and interval 2 this gives "[4 0 R 6 0 R 8 0 R ]", and equal bounds give
	 * "[4 0 R]". If end is below start, the result is empty and "/Kids " has no value. The
	 * interval must be positive when end exceeds start, or the loop never ends.
	 */
	private String getKidsString() {
		if (m_iKidEnd > m_iKidStrt) {
			StringBuffer oSbuff = new StringBuffer("[");

			for (int i = m_iKidStrt; i < m_iKidEnd; i = i + m_iKidInterval) {
				oSbuff.append(new StringBuffer().append(i).append(" 0 R ").toString());
			}

			oSbuff.append("]");
			return oSbuff.toString();
		} else {
			if (m_iKidEnd == m_iKidStrt) {
				return new StringBuffer("[").append(String.valueOf(m_iKidStrt)).append(" 0 R]").toString();
			}
		}

		return "";
	}

	public void println() {
		System.out.println(new StringBuffer().append(m_iId).append(" 0 obj").toString());
		System.out.println("/Type /Pages");

		if (m_strKids != null) {
			System.out.println(new StringBuffer("/Kids ").append(m_strKids).toString());
		} else {
			System.out.println(new StringBuffer("/Kids ").append(getKidsString()).toString());
		}

		System.out.println(new StringBuffer("/Count ").append(m_iKnt).toString());

		if (m_iParent > 0) {
			System.out.println(new StringBuffer("/Parent ").append(m_iParent).append(" 0 R").toString());
		}

		System.out.println("--------");
	}

	/**
	 * A non-null string here replaces the computed kid range.
	 */
	public void setKidString(String a_strKids) {
		m_strKids = a_strKids;
	}

	public int write(DataOutputStream aPw) {
		CPTTracker oTracker = new CPTTracker(aPw);
		int iFileSize = 0;

		iFileSize += oTracker.write(new StringBuffer().append(m_iId).append(" 0 obj").toString());
		iFileSize += oTracker.write("<<");
		iFileSize += oTracker.write("/Type /Pages");
		iFileSize += oTracker.write(new StringBuffer("/Count ").append(m_iKnt).toString());

		if (m_strKids != null) {
			iFileSize += oTracker.write(new StringBuffer("/Kids ").append(m_strKids).toString());
		} else {
			iFileSize += oTracker.write(new StringBuffer("/Kids ").append(getKidsString()).toString());
		}

		// /Parent is written only for a positive parent, so the root node has none.
		if (m_iParent > 0) {
			iFileSize += oTracker.write(new StringBuffer("/Parent ").append(m_iParent).append(" 0 R").toString());
		}

		// Only the root node carries the fonts, ProcSet, XObject and MediaBox, which its kids
		// inherit. Both font objects must be non-null here, while the logo is optional.
		if (m_iId == m_iRootPage) {
			// we are writing out the ROOT node of the pages
			// so write out the fonts and other misc
			// global values
			iFileSize +=
				oTracker.write(
					new StringBuffer("/Resources << /Font << /").append(m_oFo.m_strName).append(" ").append(m_oFo.m_iId).append(" 0 R /").append(
						m_oFob.m_strName).append(
						" ").append(
						m_oFob.m_iId).append(" 0 R>> /ProcSet [/PDF /Text /ImageB /ImageC] ").append(
						m_oLogo != null
							? new StringBuffer("/XObject << /").append(m_oLogo.m_oIs.m_strName).append(" ").append(m_oLogo.m_iId).append(" 0 R >> ").toString()
							: "").append(
						">>").toString());

			iFileSize += oTracker.write(new StringBuffer("/MediaBox [0 0 ").append(m_iMbWidth).append(" ").append(m_iMbHeight).append("]").toString());
		}

		iFileSize += oTracker.write(">>");
		iFileSize += oTracker.write("endobj");
		iFileSize += oTracker.write("");

		return iFileSize;
	}
}
