/*
 * Builds a table component by passing its parameters to CPUTGrid.getElement with a second argument
 * of 0.
 */
package com.branetor.ui.util;

public class CPUTTable extends CPUTGrid
{
  public CPUTTable()
  { ; } // CPUTTable

  public static CPUTElement[] getElement(CPUTUIParms pParms)
  {
    return CPUTGrid.getElement(pParms, 0);
  } // getElement
} // CPUTTable
