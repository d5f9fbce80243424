/*
 * Builds a PDF page content stream as text: each add method appends drawing operators (boxes,
 * lines, an image, plain, rotated and wrapped text) to one growing buffer, and toString returns
 * everything appended so far in call order. Text placement relies on getFontWidth, which sums
 * per-character widths from the Helvetica tables in CPTFontObj, to center or right-align strings.
 * addMultiLineText and addTextBox both build on addText. Coordinates are PDF user-space units with
 * y growing upward, and the order of calls is the painting order, so later operators paint over
 * earlier ones.
 */
package com.branetor.util.pdf;

public class CPTPDFStream {
	/**
	 * Vertical alignment codes read by addText and addRotatedText; any other value matches no
	 * case, so the baseline y stays 0.
	 */
	public static final int VALIGN_TOP = 0;
	public static final int VALIGN_MIDDLE = 1;
	public static final int VALIGN_BOTTOM = 2;

	/**
	 * Horizontal alignment codes; any other value leaves x at 0.
	 */
	public static final int HALIGN_LEFT = 0;
	public static final int HALIGN_CENTER = 1;
	public static final int HALIGN_RIGHT = 2;

	/**
	 * Accumulated content-stream operators; it starts with the constructor text and only ever
	 * grows.
	 */
	private StringBuffer m_oData;

	public CPTPDFStream(String a_strData) {
		m_oData = new StringBuffer(a_strData);
	}

	public void addBox(int a_iStartX, int a_iStartY, int a_iWidth, int a_iHeight, int a_iLineWeight, double a_dGrayStrk, double a_dGrayFill) {
		// A negative fill gray means no fill: B fills and strokes the rectangle, while S only
		// strokes it. The q and Q pair keeps the gray and line width from carrying over to later
		// operators.
		if (a_dGrayFill >= 0.0) {
			// fill and stroke the background box
			m_oData.append(
				"q " + a_dGrayStrk + " G " + a_dGrayFill + " g " + a_iLineWeight + " w " + a_iStartX + " " + a_iStartY + " " + a_iWidth + " " + a_iHeight + " re B Q ");
		} else {
			// stroke the box only
			m_oData.append(
				"q " + a_dGrayStrk + " G " + a_iLineWeight + " w " + a_iStartX + " " + a_iStartY + " " + a_iWidth + " " + a_iHeight + " re S Q ");
		}
	}

	// x, y, width, height should == image width and height
	public void addLogo(int a_iStartX, int a_iStartY, int a_iWidth, int a_iHeight, String a_strName) {
		// The cm matrix scales the image's unit square to a_iWidth by a_iHeight and moves it to
		// the start point. a_strName must match an XObject resource name, such as the logo name
		// CPTPages writes into the root Resources.
		m_oData.append(
			"q " + a_iWidth + " 0 0 " + a_iHeight + " " + a_iStartX + " " + a_iStartY + " cm /" + a_strName + " Do Q ");
	}

	public void addMultiLineText(
		int a_iStartX,
		int a_iStartY,
		int a_iWidth,
		int a_iHeight,
		int a_iRowHeight,
		int a_iFontSize,
		String a_strFont,
		String a_strText,
		double a_dGray) {
		if (a_strText == null) {
			return;
		}

		// Integer division fixes how many rows fit, and text that needs more rows is dropped. A
		// row height of 0 throws ArithmeticException. Example: height 60 and row height 20 give 3
		// rows.
		int iNumRows = a_iHeight / a_iRowHeight;
		boolean bBreak = false;

		char[] arrChar = a_strText.toCharArray();
		int iCharNum = 0;

		double dWidth;
		StringBuffer oLine;

		// Each pass builds one line starting at iCharNum. bBreak stays true only when the text
		// runs out before the width is reached, which ends the loop after that last line is drawn.
		for (int iLineNum = 0; iLineNum < iNumRows && !bBreak; iLineNum++) {
			dWidth = 0.0;
			bBreak = true;
			oLine = new StringBuffer();

			for (int iCharNum2 = iCharNum; iCharNum2 < arrChar.length; iCharNum2++) {
				if (a_strFont.equals("F1")) {
					// Table widths are in thousandths of the font size, so a 500-unit glyph at
					// size 12 adds 6.0. F1 selects the regular table and every other font name
					// selects the bold one, and the & 0xFF keeps only the low byte of the char as
					// the index.
					dWidth = dWidth + (double)(CPTFontObj.HELVETICA[arrChar[iCharNum2] & 0xFF]) * a_iFontSize * 0.001;
				} else  {
					dWidth = dWidth + (double)(CPTFontObj.HELVETICA_BOLD[arrChar[iCharNum2] & 0xFF]) * a_iFontSize * 0.001;
				}

				oLine.append(arrChar[iCharNum2]);
				iCharNum++;

				// The truncated width is compared after the character is appended, so the
				// character that reaches the width stays on the line and the line can run slightly
				// past a_iWidth.
				if ((int)dWidth >= a_iWidth) {
					// if we're within 20 characters of a space back up
					//     to the space and break there
					int iNumChar = oLine.length();
					int iCharNumStrt = 0;

					if (iNumChar - 20 > 0) {
						iCharNumStrt = iNumChar - 20;
					}

					int iCount = 0;
					boolean bFoundSpace = false;

					// Scans backward from the last character down to, but not including, index
					// iCharNumStrt, counting the characters after the last space. When no space is
					// found there, the line is cut at the overflowing character, even in the
					// middle of a word.
					for (int i = iNumChar-1; i > iCharNumStrt; i--) {
						if (oLine.charAt(i) == 32) {
							bFoundSpace = true;

							break;
						}

						iCount++;
					}

					// Example: for the line "hello wor" the space is at index 5 and iCount is 3.
					// iCharNum moves back 3 and delete(5, 9) leaves "hello", so the next line
					// starts at "wor" and the space is dropped.
					if (bFoundSpace) {
						iCharNum = iCharNum - iCount;
						oLine.delete(iNumChar-iCount-1, iNumChar);
					}

					addText(
						a_iStartX,
						a_iStartY + (iNumRows-iLineNum-1)*a_iRowHeight,
						a_iWidth,
						a_iRowHeight,
						CPTPDFStream.HALIGN_LEFT,
						CPTPDFStream.VALIGN_MIDDLE,
						a_iFontSize,
						a_strFont,
						oLine.toString(),
						a_dGray);
					// Resetting bBreak lets the outer loop go on to the next line from the rewound
					// iCharNum.
					bBreak = false;

					break;
				}
			}

			// the last line
			if (bBreak) {
				addText(
					a_iStartX,
					a_iStartY + (iNumRows-iLineNum-1)*a_iRowHeight,
					a_iWidth,
					a_iRowHeight,
					CPTPDFStream.HALIGN_LEFT,
					CPTPDFStream.VALIGN_MIDDLE,
					a_iFontSize,
					a_strFont,
					oLine.toString(),
					a_dGray);
			}
		}
	}

	public void addRotatedText(
		double a_dAngle,
		int a_iStartX,
		int a_iStartY,
		int a_iWidth,
		int a_iHeight,
		int a_iHAlign,
		int a_iVAlign,
		int a_iFontSize,
		String a_strFont,
		String a_strText,
		double a_dGray) {
		if (a_strText == null) {
			return;
		}

		int iX = 0;

		switch (a_iHAlign) {
			case HALIGN_LEFT :
				iX = a_iStartX;

				break;

			case HALIGN_CENTER :
				// Centering uses integer division: width 100 and text width 30 give a_iStartX +
				// 35. Alignment is worked out on the unrotated text, and the rotation then turns
				// the text around that point.
				iX = a_iStartX + ((a_iWidth - getFontWidth(a_strText, a_iFontSize, a_strFont)) / 2);

				break;

			case HALIGN_RIGHT :
				iX = a_iStartX + a_iWidth - getFontWidth(a_strText, a_iFontSize, a_strFont);

				break;
		}

		int iY = 0;
		// Approximate text height for vertical placement, the font size divided by 1.4 and
		// rounded. Size 14 gives 10, so VALIGN_MIDDLE in a 20-high box puts the baseline at
		// a_iStartY + 5.
		int iHeight = (int)Math.rint(a_iFontSize / 1.4);

		switch (a_iVAlign) {
			case VALIGN_TOP :
				iY = a_iStartY + a_iHeight - iHeight;

				break;

			case VALIGN_MIDDLE :
				iY = a_iStartY + (a_iHeight - iHeight) / 2;

				break;

			case VALIGN_BOTTOM :
				iY = a_iStartY;

				break;
		}

		// Cosine and sine are rounded to 4 decimals so that angles such as 90 write exact 0 and 1.
		// The Tm matrix [cos sin -sin cos x y] turns the text counterclockwise around (iX, iY).
		// Example: 90 degrees writes 0.0 1.0 -1.0 0.0.
		double dAngle = Math.round(Math.cos(Math.toRadians(a_dAngle))*10000)/10000.0;
		double dRAngle = Math.round(Math.sin(Math.toRadians(a_dAngle))*10000)/10000.0;

		if (a_dGray >= 0.0) {
			m_oData.append(
				"q " + a_dGray + " G " + a_dGray + " g " + "BT /" + a_strFont + " " + a_iFontSize + " Tf "
					+ dAngle + " " + dRAngle + " " + -dRAngle + " " + dAngle + " " + iX + " " + iY + " Tm "
					+ CPTPDFFormat.scrub(a_strText) + " Tj ET Q ");
		} else {
			// Without a gray the text takes the current fill color, but it is still wrapped in q
			// and Q, unlike in addText.
			m_oData.append(
				"q BT /" + a_strFont + " " + a_iFontSize + " Tf "
					+ dAngle + " " + dRAngle + " " + -dRAngle + " " + dAngle + " " + iX + " " + iY + " Tm "
					+ CPTPDFFormat.scrub(a_strText) + " Tj ET Q ");
		}
	}

	public void addText(
		int a_iStartX,
		int a_iStartY,
		int a_iWidth,
		int a_iHeight,
		int a_iHAlign,
		int a_iVAlign,
		int a_iFontSize,
		String a_strFont,
		String a_strText,
		double a_dGray) {
		// Null text draws nothing. The alignment steps below match addRotatedText, but the
		// position is set with Td instead of a Tm matrix.
		if (a_strText == null) {
			return;
		}

		int iX = 0;

		switch (a_iHAlign) {
			case HALIGN_LEFT :
				iX = a_iStartX;

				break;

			case HALIGN_CENTER :
				iX = a_iStartX + ((a_iWidth - getFontWidth(a_strText, a_iFontSize, a_strFont)) / 2);

				break;

			case HALIGN_RIGHT :
				iX = a_iStartX + a_iWidth - getFontWidth(a_strText, a_iFontSize, a_strFont);

				break;
		}

		int iY = 0;
		int iHeight = (int)Math.rint(a_iFontSize / 1.4);

		switch (a_iVAlign) {
			case VALIGN_TOP :
				iY = a_iStartY + a_iHeight - iHeight;

				break;

			case VALIGN_MIDDLE :
				iY = a_iStartY + (a_iHeight - iHeight) / 2;

				break;

			case VALIGN_BOTTOM :
				iY = a_iStartY;

				break;
		}

		if (a_dGray >= 0.0) {
			// a gray level was specified so use it for the text
			m_oData.append(
				"q " + a_dGray + " G " + a_dGray + " g " + "BT /" + a_strFont + " " + a_iFontSize + " Tf "
					+ iX + " " + iY + " Td " + CPTPDFFormat.scrub(a_strText) + " Tj ET Q ");
		} else {
			// A negative gray writes no color and no q/Q pair, so the text uses whatever fill
			// color the stream has set at this point.
			m_oData.append(
				"BT /" + a_strFont + " " + a_iFontSize + " Tf " + iX + " " + iY + " Td " + CPTPDFFormat.scrub(a_strText) + " Tj ET ");
		}
	}

	public void addTextBox(
		int a_iStartX,
		int a_iStartY,
		int a_iWidth,
		int a_iHeight,
		int a_iHAlign,
		int a_iVAlign,
		int a_iFontSize,
		String a_strFont,
		String a_strText,
		double a_dGrayText,
		double a_dGrayFill,
		double a_dGrayStrk,
		int a_iLineWeight) {
		if (a_strText == null) {
			return;
		}

		// the box is drawn only when a stroke gray is given
		if (a_dGrayStrk >= 0.0) {
			// a_dGrayFill is passed through unchanged, so a negative value gives an outline-only
			// box. The box is appended before the text so the text paints over it.
			addBox(a_iStartX, a_iStartY, a_iWidth, a_iHeight, a_iLineWeight, a_dGrayStrk, a_dGrayFill);
		}

		// add the text
		if (a_strText != null) {
			addText(a_iStartX, a_iStartY, a_iWidth, a_iHeight, a_iHAlign, a_iVAlign, a_iFontSize, a_strFont, a_strText, a_dGrayText);
		}
	}

	public void addline(int a_iStartX, int a_iStartY, int a_iWidth, int a_iHeight, int a_iLineWeight, double a_dGray) {
		// Draw a line from (a_iStartX, a_iStartY) to (a_iWidth, a_iHeight)
		m_oData.append(
			"q " + a_dGray + " G " + a_iLineWeight + " w " + a_iStartX + " " + a_iStartY + " m " + a_iWidth + " " + a_iHeight + " l S Q ");
	}

	/**
	 * Appends the raw text unchanged, placing it among the other methods' operators in call order.
	 */
	public void append(String a_strData) {
		m_oData.append(a_strData);
	}

	/**
	 * Uses the same width sum as addMultiLineText but rounds once at the end: two 556-unit glyphs
	 * at size 10 give rint(11120 / 1000) = 11. Null text throws NullPointerException.
	 */
	public int getFontWidth(String a_strText, int a_iFontSize, String a_strFont) {
		char[] arrChar = a_strText.toCharArray();
		double dWidth = 0.0;

		for (int i = 0; i < arrChar.length; i++) {
			if (a_strFont.equals("F1")) {
				dWidth = dWidth + (double)(CPTFontObj.HELVETICA[arrChar[i] & 0xFF]) * a_iFontSize;
			} else {
				dWidth = dWidth + (double)(CPTFontObj.HELVETICA_BOLD[arrChar[i] & 0xFF]) * a_iFontSize;
			}
		}

		return (int)Math.rint(dWidth / 1000);
	}

	public String toString() {
		return m_oData.toString();
	}
}
