package com.branetor.util.pdf.reports;

import com.branetor.util.pdf.CPTPDFFormat;
import com.branetor.util.pdf.CPTPDFTypes;

import java.sql.Date;
import java.sql.Timestamp;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.Format;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

/***************************************************************************
 *	This class defines the characteristics of a single field on a detail 
 *	line of a report.
 *************************************************************************/
public class CPTDetail implements CPTPDFTypes {
	public static final int	HEADER	= 1;
	public static final int	BODY	= 0;
	public static final int	FOOTER	= 2;
		
	/**
	 * These are the operator codes for setExpression. INI is the state before any operator is
	 * read, so the first operand is assigned instead of combined.
	 */
	public static final char	INI	= ' ';
	public static final char	ADD	= '+';
	public static final char	SUB	= '-';
	public static final char	MUL	= '*';
	public static final char	DIV	= '/';
	
	public static final int	TOT	= 0;
	public static final int	AVG	= 1;
	public String m_strName;						// name of the underlying datastore column -- may be text
	public String m_strLabel;						// short label of the data for headers
	public char m_cSource;							// source: 'E'xpression, 'V'ariable, 'C'olumn, 'T'ext, ' '
	public String m_strLink;						// use to create a hot link on the text
	
	public int m_iWidth;							// fixed width to use
	public int m_iAlign;							// alignment code passed to CPTPDFFormat.buildFixedString
	public int m_iStrt;								// for reading lengths of fields, the char to start on
	public int m_iEnd;								// for reading lengths of fields, the last char to read
	public int m_iType;								// 0: string, 1: date, 2: int, 3: float, 4: time
	public double[] m_dTotal;						// for keeping track of total and average for data
	public int[] m_iKnt;							// for keeping total count for average calculation
	
	// store current and previous values for manipulation
	public int m_iValue;
	public Date m_datValue;
	public Timestamp m_timValue;
	public double m_dValue;
	public String m_strValue;

	/**
	 * Previous values start at sentinels well outside normal report data. This makes repeatSame
	 * and same report a change on the first row, unless the current value equals the sentinel.
	 */
	public int m_iPreValue = -2000000000;
	public Date m_datPreValue = null;
	public Timestamp m_timPreValue = null;
	public double m_dPreValue = -4E10;
	public String m_strPreValue = null;

	private final DecimalFormat m_oDf		= new DecimalFormat("#,###,##0.00");
	private final SimpleDateFormat m_oTdf	= new SimpleDateFormat("hh:mm a");
	private final DateFormat	m_oDdf			= DateFormat.getDateInstance(DateFormat.SHORT);
												// default formatting objects used only when no
												// format string specified
			
	public boolean m_bSubtotal;						// when true, a grand total will be printed
	public int m_iBrkLevel;							// the level on which to break in order to show the 
													// subtotal for this variable: 0: no subtotaling
	public String m_strArray;						// an array of field values for binding an IN where
	public java.util.ArrayList m_oArray = new java.util.ArrayList();	// the values bound to the ? marks of m_strArray
													// clause element

	public boolean m_bRepeat; // when false, suppresses repetitive values on break levels
	public String m_strFormat; // format string for data fields
	public Format m_oFormat; // java Format class that formats this data fields

	public Locale m_oLocale; // will need this for attributes being brought in

	public boolean m_bConcat; // when true, data values types values will be concatenated to previous values
	public boolean m_bShow0; // when false, zero values are printed as blanks
	public int m_iSection; // a place to group variables together.
	public int m_iQuery; // identifies which query to use for queried values.
	public String m_strExpr; // contains the expression for evaluation
	public boolean m_bTrim; // when true, blank spaces will be removed from the formatted value
	public boolean m_bWrap; // when true, text will automatically wrap based on the width of the
							// field
	public String m_strWrap; // the partial text that has been split out of the m_strValue.
	public String m_strPrevWrap; // saves previous values of the split for breaking purposes

	public int m_iSubMode; // select the type of subtotal computed: TOT or AVG

	public CPTDetail() {

		m_strName = "*GRAND*";
		m_iBrkLevel = 1; // default to report total only
		m_bSubtotal = false; // do not print label subtotal for total
		m_iWidth = 0; // let the headers determine the width
		m_strArray = null; // allow values displayed in IN
		m_bRepeat = true;

	}

	/***********************************************************************
	 * Constructor: The object will be initialized and the attributes will be set.
	 **********************************************************************/
	public CPTDetail(String strName, String strLabel, int iWidth, int iType, char cSource, String strFormat,
			boolean bConcat, boolean bShow0, int iSection, String strExpr, int iQuery, boolean bTrim, boolean bWrap,
			int iSubMode) {

		m_strName = strName;
		m_strLabel = strLabel;
		m_iWidth = iWidth;
		m_iType = iType;
		m_cSource = cSource;
		m_strFormat = strFormat;
		m_iBrkLevel = 0; // no break available by default
		m_bSubtotal = false; // no subtotal is printed by default
		m_strLink = null;
		m_strArray = null;
		m_bRepeat = true;
		m_bConcat = bConcat;
		m_bShow0 = bShow0;
		m_iSection = iSection;
		m_strExpr = strExpr;
		m_iQuery = iQuery;
		m_bTrim = bTrim;
		m_bWrap = bWrap; // default for wrapping.
		m_strWrap = null;
		m_iSubMode = iSubMode;

		// correct the quoted expression to replace spaces that don't relate to
		// expression elements
		if (m_strExpr != null && m_strExpr.indexOf("'") != -1) { // we have a special case for quoted
																 // fields having spaces

			boolean bQuote = false;
			// Spaces inside single quotes become '|' so the whitespace StringTokenizer in
			// setExpression keeps a quoted literal as one token. For example, "'Total: ' + Vamt"
			// becomes "'Total:|' + Vamt". A quote toggles the state, so an unmatched quote marks
			// everything after it as quoted.
			int iMaxLen = m_strExpr.length();
			int iStart = 0;
			StringBuffer sbTmp = new StringBuffer(m_strExpr);
			while (iStart < iMaxLen) {
				if (m_strExpr.charAt(iStart) == '\'') {
					bQuote = !bQuote;
				}
				else if (m_strExpr.charAt(iStart) == ' ' && bQuote) {
					sbTmp.replace(iStart, iStart + 1, "|");
				}
				iStart++;
			}
			m_strExpr = sbTmp.toString();
		}

		// ................set the appropriate format object...........
		if (m_strFormat != null) {
			// Strings get no Format object even when a format string is given, and an unlisted
			// type leaves m_oFormat null. The formatting methods then use the default formats.
			switch (m_iType) {
				case STRING_TYPE:
					break;
				case DATE_TYPE:
				case TIMESTAMP_TYPE:
					m_oFormat = m_oLocale != null ? new SimpleDateFormat(m_strFormat, m_oLocale)
							: new SimpleDateFormat(m_strFormat);
					break;
				case INT_TYPE:
				case DOUBLE_TYPE:
					// Types 2 and 3 need a DecimalFormat here, because formatValue and
					// formatPrevValue cast m_oFormat to DecimalFormat.
					m_oFormat = new DecimalFormat(m_strFormat);
					break;
			}
		}
	}

	/***********************************************************************
	 * Prepare the previous value for printing by making sure there is sufficient space for the value
	 **********************************************************************/

	public String formatPrevValue() {
		// Previous values are formatted like current ones but without repeat suppression or
		// wrapping. For type 0, m_strPreValue must be set, because it is padded or trimmed without
		// a null check.
		String strTmp = null;
		switch (m_iType) {
			case STRING_TYPE: // string value
				// JUST_DEFAULT keeps the string untrimmed and passes JUST_LEFT. Every other code trims
				// first.
				if (m_iAlign == CPTPDFFormat.JUST_DEFAULT) {
					strTmp = CPTPDFFormat.buildFixedString(m_strPreValue, m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else {

					strTmp = CPTPDFFormat.buildFixedString(m_strPreValue.trim(), m_iWidth, m_iAlign);
				}
				break;

			case DATE_TYPE: // date value
				if (m_oFormat != null) {
					strTmp = CPTPDFFormat.buildFixedString(m_oFormat.format(m_datPreValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				else {
					strTmp = CPTPDFFormat.buildFixedString(m_oDdf.format(m_datPreValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				break;

			case INT_TYPE: // integer value
				if (!m_bShow0 && m_iPreValue == 0) {
					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else if (m_iAlign == CPTPDFFormat.JUST_DEFAULT) {
					strTmp = CPTPDFFormat.buildFixedString(String.valueOf(m_iPreValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				else if (m_oFormat != null) {
					strTmp = CPTPDFFormat.buildFixedString(((DecimalFormat) m_oFormat).format(m_iPreValue), m_iWidth,
							CPTPDFFormat.JUST_RIGHT);
				}
				else {
					strTmp = CPTPDFFormat.buildFixedString(String.valueOf(m_iPreValue), m_iWidth, m_iAlign);
				}
				break;

			case DOUBLE_TYPE: // float value
				if (!m_bShow0 && m_dPreValue == 0) {
					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else if (m_oFormat != null) {
					strTmp = CPTPDFFormat.buildFixedString(((DecimalFormat) m_oFormat).format(m_dPreValue), m_iWidth,
							CPTPDFFormat.JUST_RIGHT);
				}
				else {
					strTmp = CPTPDFFormat.buildFixedString(m_oDf.format(m_dPreValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				break;

			case TIMESTAMP_TYPE: // time value
				if (m_oFormat != null) {
					strTmp = CPTPDFFormat.buildFixedString(m_oFormat.format(m_timPreValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				else {
					strTmp = CPTPDFFormat.buildFixedString(
							m_oDdf.format(m_timPreValue) + " " + m_oTdf.format(m_timPreValue),
							m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				break;
		}

		// Trimming happens after padding, so with m_bTrim the result no longer has the fixed width
		// m_iWidth.
		if (m_bTrim && strTmp != null) {
			strTmp = strTmp.trim();
		}
		return strTmp;
	}

	/***********************************************************************
	 * Prepare the value for printing by making sure there is sufficient space for the value
	 **********************************************************************/

	public String formatValue(boolean bWrap) {
		// When bWrap is true this produces a continuation line. String fields emit the next piece
		// of m_strWrap, or blanks when none is left. Every other type emits blanks. When m_bRepeat
		// is false, a value equal to the previous one is blanked.
		String strTmp = null;
		switch (m_iType) {
			case STRING_TYPE: // string value
				if (m_strValue == null || (!m_bRepeat && repeatSame())) {

					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else {
					if (m_iAlign == CPTPDFFormat.JUST_DEFAULT) {
						if (bWrap || m_bWrap) {
							if (m_strWrap == null) { // only valid when m_bWrap is set
								if (bWrap) {
									strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
								}
								else {
									strTmp = CPTPDFFormat.buildFixedString(m_strValue, m_iWidth, CPTPDFFormat.JUST_LEFT);
								}
							}
							else {

								// pick off the first m_iWidth charaters and save
								// the rest
								if (m_strWrap.length() > m_iWidth) {
									// Each call uses at most m_iWidth characters of m_strWrap and
									// keeps the trimmed remainder. With width 10 and 24
									// characters, the calls print 10, then 10, then 4, and the
									// last call sets m_strWrap to null.
									strTmp = CPTPDFFormat.buildFixedString(m_strWrap, m_iWidth, CPTPDFFormat.JUST_LEFT);
									m_strWrap = m_strWrap.substring(m_iWidth).trim();
								}
								else {
									strTmp = CPTPDFFormat.buildFixedString(m_strWrap, m_iWidth, CPTPDFFormat.JUST_LEFT);
									// Null marks the wrapped text as finished, so later
									// continuation calls print blanks.
									m_strWrap = null;
								}
							}
						}
						else { // not in wrap mode
							strTmp = CPTPDFFormat.buildFixedString(m_strValue, m_iWidth, CPTPDFFormat.JUST_LEFT);
						}
					}
					else { // this field doesn't require full justification or
						   // alignment.
						if (bWrap || m_bWrap) {
							if (m_strWrap == null) { // only valid when m_bWrap is set
								if (bWrap) {
									strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
								}
								else {
									strTmp = CPTPDFFormat.buildFixedString(m_strValue.trim(), m_iWidth, m_iAlign);
								}
							}
							else {

								// pick off the first m_iWidth charaters and save
								// the rest
								if (m_strWrap.length() > m_iWidth) {
									strTmp = CPTPDFFormat.buildFixedString(m_strWrap, m_iWidth, CPTPDFFormat.JUST_LEFT);
									m_strWrap = m_strWrap.substring(m_iWidth).trim();
								}
								else {
									strTmp = CPTPDFFormat.buildFixedString(m_strWrap, m_iWidth, CPTPDFFormat.JUST_LEFT);
									m_strWrap = null;
								}
							}
						}
						else { // not in wrap mode
							strTmp = CPTPDFFormat.buildFixedString(m_strValue.trim(), m_iWidth, m_iAlign);
						}
					}
				}
				break;

			case DATE_TYPE: // date value
				if (m_datValue == null || (!m_bRepeat && repeatSame()) || bWrap) {
					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else if (m_oFormat != null) {
					strTmp = CPTPDFFormat.buildFixedString(m_oFormat.format(m_datValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				else {
					strTmp = CPTPDFFormat.buildFixedString(m_oDdf.format(m_datValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				break;

			case INT_TYPE: // integer value
				// && binds tighter than ||, so this reads (!m_bRepeat && repeatSame()) || bWrap.
				// Repeat suppression is tested before the zero check.
				if (!m_bRepeat && repeatSame() || bWrap) {
					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else if (!m_bShow0 && m_iValue == 0) {
					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else if (m_iAlign == CPTPDFFormat.JUST_DEFAULT) {
					strTmp = CPTPDFFormat.buildFixedString(String.valueOf(m_iValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				else if (m_oFormat != null) {
					strTmp = CPTPDFFormat.buildFixedString(((DecimalFormat) m_oFormat).format(m_iValue), m_iWidth,
							CPTPDFFormat.JUST_RIGHT);
				}
				else {
					strTmp = CPTPDFFormat.buildFixedString(String.valueOf(m_iValue), m_iWidth, m_iAlign);
				}
				break;

			case DOUBLE_TYPE: // float value
				if (!m_bRepeat && repeatSame() || bWrap) {
					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else if (!m_bShow0 && m_dValue == 0) {
					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else if (m_oFormat != null) {
					strTmp = CPTPDFFormat.buildFixedString(((DecimalFormat) m_oFormat).format(m_dValue), m_iWidth,
							CPTPDFFormat.JUST_RIGHT);
				}
				else {
					// The default pattern prints 1234.5 as 1,234.50.
					strTmp = CPTPDFFormat.buildFixedString(m_oDf.format(m_dValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				break;

			case TIMESTAMP_TYPE: // time value
				if (m_timValue == null || (!m_bRepeat && repeatSame()) || bWrap) {
					strTmp = CPTPDFFormat.buildFixedString(" ", m_iWidth, CPTPDFFormat.JUST_LEFT);
				}
				else if (m_oFormat != null) {
					strTmp = CPTPDFFormat.buildFixedString(m_oFormat.format(m_timValue), m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				else {
					// Without a format, a time prints as the default locale's short date followed
					// by a 12-hour time such as 02:05 PM.
					strTmp = CPTPDFFormat.buildFixedString(
							m_oDdf.format(m_timValue) + " " + m_oTdf.format(m_timValue),
							m_iWidth, CPTPDFFormat.JUST_RIGHT);
				}
				break;
		}

		if (m_bTrim && strTmp != null) {
			strTmp = strTmp.trim();
		}
		return strTmp;
	}

	/***********************************************************************
	 * Compare the value of the requested source to this detail. If they are the same, then return true. If not, return false.
	 **********************************************************************/

	public boolean isSource(char cSource) {

		return m_cSource == cSource;
	}

	/***********************************************************************
	 * Evaluate the source type to see if the field is a variable of that name. We chop off the leading source character
	 * to make it consistent with the incoming name
	 **********************************************************************/

	public boolean isVar(String strName) {

		// The first character of strName is the source code and is dropped, so "Vtotal" matches a
		// detail named "total". strName must not be empty.
		return m_strName.equals(strName.substring(1, strName.length()));
	}

	/***********************************************************************
	 * Return the IN list of ? marks if not null, adding its values to oBinds. Otherwise add the value of field to oBinds
	 * and return the ? mark it is bound to.
	 **********************************************************************/

	public String prepareSQLValue(java.util.ArrayList oBinds) {
		// When m_strArray is set, it is returned unchanged for the IN list. A null string binds
		// the text NULL, and a timestamp binds as just its date.
		if (m_strArray != null) {
			oBinds.addAll(m_oArray);
			return m_strArray;
		}
		else {
			switch (m_iType) {
				case STRING_TYPE: // string value
					oBinds.add(m_strValue == null ? "NULL" : m_strValue);
					return "?";
				case DATE_TYPE: // date value
					oBinds.add(m_datValue);
					return "?";
				case INT_TYPE: // integer value
					oBinds.add(Integer.valueOf(m_iValue));
					return "?";
				case DOUBLE_TYPE: // float value
					oBinds.add(Double.valueOf(m_dValue));
					return "?";
				case TIMESTAMP_TYPE: // time value types are treated as just dates for purposes
						// of substitution.
					oBinds.add(m_timValue == null ? null : new java.sql.Date(m_timValue.getTime()));
					return "?";
			}
		}
		return null; // this should never happen.
	}

	/***********************************************************************
	 * compare the previous value of the field with the current value and return true if they are the same. Otherwise return false.
	 **********************************************************************/

	public boolean repeatSame() {
		switch (m_iType) {
			case STRING_TYPE: // string value
				// Two nulls count as equal, and a null against a value counts as different in
				// either order. Floats compare exactly.
				if (m_strPreValue == null && m_strValue == null) {
					return true;
				}
				if (m_strPreValue == null && m_strValue != null) {
					return false;
				}
				return m_strPreValue.equals(m_strValue);
			case DATE_TYPE: // date value
				if (m_datPreValue == null && m_datValue == null) {
					return true;
				}
				if (m_datPreValue == null && m_datValue != null) {
					return false;
				}
				return m_datPreValue.equals(m_datValue);
			case INT_TYPE: // integer value
				return m_iPreValue == m_iValue;
			case DOUBLE_TYPE: // float value
				return m_dPreValue == m_dValue;
			case TIMESTAMP_TYPE: // time value
				if (m_timPreValue == null && m_timValue == null) {
					return true;
				}
				if (m_timPreValue == null && m_timValue != null) {
					return false;
				}
				return m_timPreValue.equals(m_timValue);
		}
		return false; // this should never happen.
	}

	/***********************************************************************
	 * compare the previous value of the field with the current value and return true if they are the same. Otherwise return false.
	 * This routine allows null in either field and returns true. This is helpful when comparing two records.
	 **********************************************************************/

	public boolean same() {
		switch (m_iType) {
			case STRING_TYPE: // string value
				// Unlike repeatSame, a null on either side counts as a match, so a missing value
				// never forces a break.
				if (m_strPreValue == null || m_strValue == null) {
					return true;
				}
				return m_strPreValue.equals(m_strValue);
			case DATE_TYPE: // date value
				if (m_datPreValue == null || m_datValue == null) {
					return true;
				}
				return m_datPreValue.equals(m_datValue);
			case INT_TYPE: // integer value
				return m_iPreValue == m_iValue;
			case DOUBLE_TYPE: // float value
				return m_dPreValue == m_dValue;
			case TIMESTAMP_TYPE: // time value
				if (m_timPreValue == null || m_timValue == null) {
					return true;
				}
				return m_timPreValue.equals(m_timValue);
		}
		return false; // this should never happen.
	}

	/***********************************************************************
	 * evaluate the expression as created and set the m_X value where X is the type
	 **********************************************************************/

	public void setExpression(ArrayList alDetails) {

		// first make sure we have the parts to do this.

		if (m_strExpr == null || alDetails == null) {
			// When there is no expression or no detail list, nothing changes, not even the
			// previous values.
			return;
		}

		// now pick apart the expression and identify all of the parts, then
		// correctly evaluate with the pieces found
		StringTokenizer st = new StringTokenizer(m_strExpr);
		String strTmp;
		// Tokens alternate by position: even positions are operands and odd positions are
		// operators, so every token must be separated by whitespace. Operators apply strictly left
		// to right with no precedence. For example, "Va + 2 * Vb" with a = 3 and b = 4 gives (3 +
		// 2) * 4 = 20.
		int iCount = 0;
		char cOpt = CPTDetail.INI;
		int iValue;
		double dValue;
		StringBuffer sbTmp;
		switch (m_iType) {
			case STRING_TYPE:

				// The previous string is saved before the new one is built, so repeatSame compares
				// against the last row.
				m_strPreValue = m_strValue;

				sbTmp = new StringBuffer();
				while (st.hasMoreTokens()) {
					// Every '|' is turned back into a space, including a '|' that was written
					// literally inside quotes.
					strTmp = st.nextToken().replace('|', ' '); // remember, there may be spaces in strings.
					// In string expressions the operator tokens are skipped and every operand is
					// appended, whatever the operator is.
					if (iCount % 2 != 0) {
						// we don't need to track these because there's only one
						// type where we concatinate
						iCount++;
					}
					else {

						iCount++;
						if (strTmp.startsWith("'")) {
							// The first and last characters of the token are dropped. After the
							// '|' is restored, "'Total:|'" gives "Total: ".
							sbTmp.append(strTmp.substring(1, strTmp.length() - 1)); // add the string coded
						}
						else {

							if (alDetails != null && alDetails.size() > 0) {

								// Loop through details looking for variable that
								// matches strTmp.

								for (int i = 0; i < alDetails.size(); i++) {

									// An operand matches by its leading source character and the
									// rest of its name. The loop does not stop at a match, so the
									// last matching detail wins, and an operand with no match adds
									// nothing.
									CPTDetail rec = (CPTDetail) alDetails.get(i);
									if (rec.isSource(strTmp.charAt(0)) && rec.isVar(strTmp)) {
										if (rec.m_strValue != null) {
											// We matched the two, so we just get the value and append it.
											sbTmp.append(rec.m_strValue.trim());
										}
									}
								}
							}

							// .....otherwise, we don't know what to do. Ignore it
							// for now
						}
					}
				}
				m_strValue = sbTmp.toString(); // return the string value built.
				// falls through: the numeric previous values are recorded as well

			case DATE_TYPE: // date value
			case INT_TYPE: // integer value
			case TIMESTAMP_TYPE: // time value
				// Type 0 reaches here by fall-through with the tokenizer already used up, so only
				// the previous integer and float values are saved. Dates and times are computed in
				// m_iValue like integers.
				m_iPreValue = m_iValue;

				while (st.hasMoreTokens()) {

					strTmp = st.nextToken();
					// An operand that is not found or does not parse contributes 0 instead of
					// stopping the evaluation.
					iValue = 0;
					if (iCount % 2 != 0) {

						cOpt = strTmp.charAt(0);
						iCount++;
					}
					else { // must be a naked data/variable source

						iCount++;
						if (strTmp.charAt(0) >= '0' && strTmp.charAt(0) <= '9') { // straight numbers

							// just parse the string
							try {
								iValue = Integer.parseInt(strTmp);
							} catch (NumberFormatException nfe) {
								System.out.println("Unable to parse: " + strTmp);
							}
						}
						else {

							// We are dealing with a variable, column or
							// expression. Locate it in the Details array and
							// identify its value
							if (alDetails != null && alDetails.size() > 0) {

								// Loop through details looking for variable that
								// matches strTmp.
								for (int i = 0; i < alDetails.size(); i++) {

									CPTDetail rec = (CPTDetail) alDetails.get(i);
									if (rec.isSource(strTmp.charAt(0)) && rec.isVar(strTmp)) {

										// We matched the two, so we just get the value and do the math on it.
										iValue = rec.m_iValue;
									}
								}
							}

							// .....otherwise, we don't know what to do. This is
							// a null value.
						}

						// An operator character other than the five codes leaves the running value
						// unchanged for that operand.
						if (cOpt == CPTDetail.INI) {
							m_iValue = iValue;
						}
						else if (cOpt == CPTDetail.ADD) {
							m_iValue += iValue;
						}
						else if (cOpt == CPTDetail.SUB) {
							m_iValue -= iValue;
						}
						else if (cOpt == CPTDetail.MUL) {
							m_iValue *= iValue;
						}
						else if (cOpt == CPTDetail.DIV) {
							// A zero divisor is skipped and the running value is kept. Integer
							// division truncates, so 7 / 2 gives 3.
							if (iValue != 0) {
								m_iValue /= iValue;
							}
						}
					}
				}
			// Types 1, 2 and 4 fall into this case too. Their tokens are already consumed, so only
			// m_dPreValue is updated.
			case DOUBLE_TYPE: // float value
				m_dPreValue = m_dValue;
				while (st.hasMoreTokens()) {
					strTmp = st.nextToken();
					dValue = 0.0;
					if (iCount % 2 != 0) {
						cOpt = strTmp.charAt(0);
						iCount++;
					}
					else { // must be a naked data/variable source
						iCount++;
						if (strTmp.charAt(0) >= '0' && strTmp.charAt(0) <= '9') { // straight numbers

							// just parse the string
							try {
								dValue = Double.parseDouble(strTmp);
							} catch (NumberFormatException nfe) {
								System.out.println("Unable to parse: " + strTmp);
							}
						}
						else {

							// We are dealing with a variable, column or
							// expression. Locate it in the Details array and
							// identify its value
							if (alDetails != null && alDetails.size() > 0) {

								// Loop through details looking for variable that
								// matches strTmp.
								for (int i = 0; i < alDetails.size(); i++) {

									CPTDetail rec = (CPTDetail) alDetails.get(i);
									if (rec.isSource(strTmp.charAt(0)) && rec.isVar(strTmp)) {
										// We matched the two, so we just get the value and do the math on it.
										dValue = rec.m_dValue;
									}
								}
							}

							// .....otherwise, we don't know what to do. This is
							// a null value.

						}

						if (cOpt == CPTDetail.INI) {
							m_dValue = dValue;
						}
						else if (cOpt == CPTDetail.ADD) {
							m_dValue += dValue;
						}
						else if (cOpt == CPTDetail.SUB) {
							m_dValue -= dValue;
						}
						else if (cOpt == CPTDetail.MUL) {
							m_dValue *= dValue;
						}
						else if (cOpt == CPTDetail.DIV) {
							// A zero divisor is skipped, so the result never becomes infinite or
							// NaN from division.
							if (dValue != 0) {
								m_dValue /= dValue;
							}
						}
					}
				}
				break;
		}
	}
}
