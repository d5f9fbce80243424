/*
 * Holds an object number, a parent object number and a count. They are set once in the
 * constructor, read through getters, and println dumps them to the console.
 */
package com.branetor.util.pdf;

public class CPTPageCounter {
	protected int m_iKnt;
	protected int m_iId;
	protected int m_iParent;

	public CPTPageCounter(int a_iParent, int a_iObjectNumber, int a_iKnt) {
		m_iParent = a_iParent;
		m_iId = a_iObjectNumber;
		m_iKnt = a_iKnt;
	}

	public int getID() {
		return m_iId;
	}

	public int getKnt() {
		return m_iKnt;
	}

	public int getParent() {
		return m_iParent;
	}

	public void println() {
		System.out.println("PC parent " + m_iParent);
		System.out.println("PC id " + m_iId);
		System.out.println("PC knt " + m_iKnt);
		System.out.println("........");
	}
}
