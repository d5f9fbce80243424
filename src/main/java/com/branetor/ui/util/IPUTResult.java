package com.branetor.ui.util;

/**
 * Provides a mechanism for defining an object
 * which may be instantiated directly from various results sets.
 */
public interface IPUTResult
{
  /**
   * Simply returns the string value for the passed <code>fld</code> name.
   * 
   * @param fld The field name.
   *
   * @return The string representing the return value.
   */
  public String getString(String fld);
}
