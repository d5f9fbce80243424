package com.branetor.ui.util;

/**
 * Mutable int holder; callers read and change m_iCount directly.
 */
public class CPUTTreeCount
{
// The current count
public int m_iCount;

/**
 * Creates a new CPUTTreeCount object.
 */
public CPUTTreeCount( int iCount )
{
  m_iCount = iCount;
}

}
