/*
 * Serializable error record holding a type, code and description, comparable by type so that
 * sorting groups errors by their type string.
 */
package com.branetor.ui.util;

import java.io.Serializable;

public class CPUTError  implements Comparable, Serializable
{
  public static final String FATAL="FATAL";
  public static final String ERROR="ERROR";
  public static final String WARNING="WARNING";
  public static final String MESSAGE="MESSAGE";

  private String m_strType;
  private String m_strCode;
  private String m_strDescription;

  public CPUTError()
  {
    m_strType=null;
    m_strCode=null;
    m_strDescription=null;
  }

  public CPUTError(String strType,String strCode,String strDescription)
  {
    m_strType=strType;
    m_strCode=strCode;
    m_strDescription=strDescription;
  }
  //Orders errors by their type
  public int compareTo(Object o)
  {
    if(!(o instanceof CPUTError)){
      throw new ClassCastException();
    }
    // Plain alphabetical String order, so ERROR < FATAL < MESSAGE < WARNING, which is not severity
    // order; a null type on either side throws NullPointerException.
    return (m_strType.compareTo(((CPUTError)o).m_strType));
  }

  public String getCode()
  {
    return (m_strCode);
  }

  public String getDescription()
  {
    return (m_strDescription);
  }

  //null when built with the no-argument constructor
  public String getType()
  {
    return (m_strType);
  }
}
