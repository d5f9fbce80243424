package com.branetor.ui.util;

/**
 * Defines the required 
 * <code>CODE</code> &amp; <code>LOCATION_RULE</code> constants and their 'get' methods
 * to provide the locations privilege (or permission) access.
 * thereby separating the <code>Object</code>s which may provide this information from
 * how various screens use the information.
 */
public interface IPUTLocationPriv
{
  /** Privilege for any location. */
  public static char ALL = 'A';

  /** Privilege for controlling location. */
  public static char CONTROLLING = 'C';

  /** Privilege for own location. */
  public static char OWN = 'O';

  /**
   * Returns the LOCATION code.
   *
   * @return The string representing the LOCATION code.
   */
  public String getCode();

  /**
   * Returns the LOCATION_RULE.
   *
   * @return The character representing the LOCATION_RULE.
   */
  public char getLocationRule();
}
