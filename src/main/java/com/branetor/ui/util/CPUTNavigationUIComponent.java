/*
 * Holds only static constants: element and attribute name strings for navigation XML, three
 * one-letter strings named TID, CID and IID, and a DEBUG flag fixed at true.
 */
package com.branetor.ui.util;

/**
	Tag, attribute and id names used for Navigation Screens.
*/
public class CPUTNavigationUIComponent extends CPUTUIComponent
{
	public static final boolean DEBUG = true;
	
	public static final String
		TAB_TAG = "tab",
		TREE_TAG = "tree",
		FOLDER_TAG = "folder",
		ITEM_TAG = "item",
		NAV_TAG = "navigation",
		OPEN_TAG = "open-icon",
		CLOSE_TAG = "close-icon",
		TEXT_TAG = "text",
		HANDLER_TAG = "handler",
		URL_TAG = "url",
		PRIV_TAG = "privilege",
		OFF_ATTR = "offset",
		DYN_ATTR = "dynamic",
		INIT_ATTR = "initial-tree",
		CHAR_ATTR = "char";

	public static final String
		TID = "T",
		CID = "C",
		IID = "I";
}
