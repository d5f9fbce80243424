package com.branetor.ui.util;

/**
*	Represents a List UI Component.
*
**/
public class CPUTList extends CPUTGrid
	{
	/**
	 * A list is drawn through CPUTGrid.getElement with the second argument fixed at 1.
	 */
	public static CPUTElement[] getElement(CPUTUIParms oParms)
		{
		return(CPUTGrid.getElement(oParms, 1));
		}
	}
