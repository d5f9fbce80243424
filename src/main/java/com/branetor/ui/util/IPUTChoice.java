package com.branetor.ui.util;

/**
 * Defines the required methods for well encapsualted objects
 * to provide the <code>FormChoice</code> information. thereby separating
 * the <code>Object</code>s which may provide this information from
 * how <code>FORM</code> elements use the information.
 */
public interface IPUTChoice
{
  /**
   * Returns the code value of the choice.
   *
   * @return The string representing the choice code.
   */
  public String getCode();

  /**
   * Returns the description of the choice.
   *
   * @return The string representing the description.
   */
  public String getDescription();
}
