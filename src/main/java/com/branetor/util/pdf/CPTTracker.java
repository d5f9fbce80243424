package com.branetor.util.pdf;

import java.io.DataOutputStream;
import java.io.IOException;

/**
 * This class writes lines to the PDF output and counts the bytes written.
 *
 */
public class CPTTracker {
	/**
	 * Lines end in CRLF, counted as 2 bytes.
	 */
	private static final boolean TERM_UNIX = false;
	private DataOutputStream oPw;

	public CPTTracker(DataOutputStream aPw) {
		oPw = aPw;
	}

	/**
	 * This method returns the number of bytes in the string that was passed in, plus the line terminator.
	 */
	public int write(String aLine) {
		// writeBytes emits one byte per char, so length() is the exact byte count.
		if (oPw != null) {
			try {
				if (TERM_UNIX) {
					oPw.writeBytes(aLine + "\n");
				} else {
					oPw.writeBytes(aLine + "\r\n");
				}
			} catch (IOException ex) {
				// On IOException this returns 0, leaving the line out of the caller's running
				// total.
				return 0;
			}

			if (TERM_UNIX) {
				return aLine.length() + 1;
			} else {
				return aLine.length() + 2;
			}
		}
		// With no stream nothing is written, but the size is still returned.
		return aLine.length() + (TERM_UNIX ? 1 : 2);
	}

	/**
	 * This method returns the number of bytes in the byte[] that was passed in, plus the line terminator.
	 */
	public int write(byte[] aData) {
		if (oPw != null) {
			try {
				oPw.write(aData, 0, aData.length);
				if (TERM_UNIX) {
					oPw.writeBytes("\n");
				} else {
					oPw.writeBytes("\r\n");
				}
			} catch (IOException ex) {
				return 0;
			}
			if (TERM_UNIX) {
				return aData.length + 1;
			} else {
				return aData.length + 2;
			}
		}
		return aData.length + (TERM_UNIX ? 1 : 2);
	}

	/**
	 * This method returns the number of bytes in the line that was passed in, plus the line terminator.
	 */
	public int writeXref(String aLine) {
		if (oPw != null) {
			try {
				if (TERM_UNIX) {
					oPw.writeBytes(aLine + "\n");
				} else {
					oPw.writeBytes(aLine + "\r\n");
				}
			} catch (IOException ex) {
				return 0;
			}

			if (TERM_UNIX) {
				return aLine.length() + 1;
			} else {
				return aLine.length() + 2;
			}
		}
		return aLine.length() + (TERM_UNIX ? 1 : 2);
	}
}
