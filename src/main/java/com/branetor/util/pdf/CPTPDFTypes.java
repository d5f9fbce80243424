/*
 * Integer codes 0 to 4 that label a value as string, date, int, double or timestamp.
 */
package com.branetor.util.pdf;

public interface CPTPDFTypes {
	public static final int STRING_TYPE = 0;
	public static final int DATE_TYPE = 1;
	public static final int INT_TYPE = 2;
	public static final int DOUBLE_TYPE = 3;
	public static final int TIMESTAMP_TYPE = 4;
}
