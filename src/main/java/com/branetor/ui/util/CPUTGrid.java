/*
 * Builds an HTML list of DIV rows or a TABLE of TR rows from a grid definition node, repeating
 * that node's child components once per data row. getElement picks the container by mode and reads
 * list- or table- prefixed properties. With no data collection it renders rows from a per-row list
 * of parameter lists, or from a number of blank test rows. Otherwise it renders one row per
 * non-null data object, filling each column from a source field or a source class and method. Each
 * column's elements come from getSubElement and go to addComponent, which places them in the row's
 * form, TR or DIV by the first element's tag and the labels flag.
 */
package com.branetor.ui.util;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Locale;

import org.w3c.dom.Node;

/**
 * Composite UI Component: Grid
 *
 * Component that builds a list or table
 *
 *
 */
public class CPUTGrid extends CPUTCompositeUIComponent
{
	/**
	 * Mode value that makes getElement build a DIV list and read the list- properties; any other
	 * mode builds a TABLE and reads the table- properties.
	 */
	public final static int ROWS = 1;
	/**
	 * Row cap used when the max-size property is missing or not a number.
	 */
	public final static int MAX_ROWS = 1000;

	/**
	 * AS_TABLE is 0 and AS_LIST equals ROWS, so these pick the table and list layouts in
	 * getElement.
	 */
	public static final int AS_TABLE = 0;
	public static final int AS_LIST = 1;

	/**
	 * Method to add the component to the right section
	 *
	 */
	private static void addComponent(Node comp, CPUTElement div,
									 CPUTElement tr, CPUTElement form, int col,
									 CPUTElement[] celem, Locale locale, boolean labels)
	{
		// Grab the CSS Class
		String pclass = CPUTAtomicUIComponent.getProp(comp, "class", false, locale);

		// Check for newly formatted comp
		if (celem[0].getTag().equals("A"))
		{
			// The atomic object may produce only its label element
			if (celem.length>1 && celem[1]!=null){
				// Text Fields
				if (form != null)
				{

					// A leading A element with a control in celem[1]: in a form, labels wraps
					// label and control in one A carrying the component's class, while without
					// labels only the control is added and the label is dropped.
					if (labels)
					{
						CPUTElement in = new CPUTElement("A");
						// The text "null" marks a missing class here, so a class is set only when
						// one was given.
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}
						in.addElement(celem[0]);
						in.addElement(celem[1]);
						form.addElement(in);
					}
					else
					{
						form.addElement(celem[1]);
					}
				}
				else if (tr != null)
				{
					// In a table row, labels gives two cells, label then control, each with the
					// class; without labels the label is dropped and the control gets one cell.
					if (labels)
					{

						CPUTElement in1 = new CPUTElement("TD");
						in1.addElement(celem[0]);

						if (!pclass.equals("null"))
						{
							in1.setClass(pclass);
						}
						tr.addElement(in1);
						CPUTElement in2 = new CPUTElement("TD");
						in2.addElement(celem[1]);
						if (!pclass.equals("null"))
						{
							in2.setClass(pclass);
						}
						tr.addElement(in2);
					}
					else
					{
						CPUTElement in = new CPUTElement("TD");
						in.addElement(celem[1]);
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}
						tr.addElement(in);
					}
				}
				else
				{
					// With no form and no TR the div argument is the row's DIV, filled the same
					// way as the form case.
					if (labels)
					{
						CPUTElement in = new CPUTElement("A");
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}
						in.addElement(celem[0]);
						in.addElement(celem[1]);

						div.addElement(in);
					}
					else
					{
						div.addElement(celem[1]);
					}
				}
			}else {
				// Only the label element was produced: with labels it is wrapped in a classed A
				// inside a form, in a TR it always gets its own cell, and in a DIV it is added
				// bare.
				if (form != null)
				{

					if (labels)
					{
						CPUTElement in = new CPUTElement("A");
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}
						in.addElement(celem[0]);

						form.addElement(in);
					}
					else
					{
						form.addElement(celem[0]);
					}
				}
				else if (tr != null)
				{
					CPUTElement in = new CPUTElement("TD");
					in.addElement(celem[0]);
					if (!pclass.equals("null"))
					{
						in.setClass(pclass);
					}
					tr.addElement(in);
				}
				else
				{
						div.addElement(celem[0]);
				}
			}
		}
		else if (!celem[0].getTag().equals("INPUT") &&
				 !celem[0].getTag().equals("SELECT"))
		{
			// Elements other than A, INPUT and SELECT: unlike the A branch, without labels the
			// control is still wrapped in an A with the class, so the class is kept.
			if (celem.length>1 && celem[1]!=null){
				// Text Fields
				if (form != null)
				{

					if (labels)
					{
						CPUTElement in = new CPUTElement("A");
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}
						in.addElement(celem[0]);
						in.addElement(celem[1]);
						form.addElement(in);
					}
					else
					{
						CPUTElement in = new CPUTElement("A");
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}
						in.addElement(celem[1]);
						form.addElement(in);
					}
				}
				else if (tr != null)
				{
					if (labels)
					{

						CPUTElement in1 = new CPUTElement("TD");
						in1.addElement(celem[0]);

						if (!pclass.equals("null"))
						{
							in1.setClass(pclass);
						}
						tr.addElement(in1);
						CPUTElement in2 = new CPUTElement("TD");
						in2.addElement(celem[1]);
						if (!pclass.equals("null"))
						{
							in2.setClass(pclass);
						}
						tr.addElement(in2);
					}
					else
					{
						CPUTElement in = new CPUTElement("TD");
						in.addElement(celem[1]);
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}

						tr.addElement(in);
					}
				}
				else
				{
					if (labels)
					{
						CPUTElement in = new CPUTElement("A");
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}
						in.addElement(celem[0]);
						in.addElement(celem[1]);

						div.addElement(in);
					}
					else
					{
						CPUTElement in = new CPUTElement("A");
						if (!pclass.equals("null"))
						{
							in.setClass(pclass);
						}
						in.addElement(celem[1]);

						div.addElement(in);
					}
				}
			}else {
				// Text Fields
				if (form != null)
				{
					// A single element of this kind is wrapped in a classed A in a form or DIV and
					// in a TD in a row, whatever the labels flag.
					CPUTElement in = new CPUTElement("A");
					if (!pclass.equals("null"))
					{
						in.setClass(pclass);
					}
					in.addElement(celem[0]);
					form.addElement(in);

				}
				else if (tr != null)
				{
					CPUTElement in = new CPUTElement("TD");
					in.addElement(celem[0]);
					if (!pclass.equals("null"))
					{
						in.setClass(pclass);
					}
					tr.addElement(in);
				}
				else
				{
					CPUTElement in = new CPUTElement("A");
					if (!pclass.equals("null"))
					{
						in.setClass(pclass);
					}
					in.addElement(celem[0]);
					div.addElement(in);
				}
			}
		}
		else
		{
			// INPUT and SELECT go bare into a form or DIV; only a table cell carries the class,
			// and any celem[1] is ignored.
			if (form != null)
			{
				form.addElement(celem[0]);
			}
			else if (tr != null)
			{
				CPUTElement in = new CPUTElement("TD");
				in.addElement(celem[0]);
				if (!pclass.equals("null"))
				{
					in.setClass(pclass);
				}
				tr.addElement(in);
			}
			else
			{
					div.addElement(celem[0]);
			}
		}
	}

	/**
	 * Method to build the list or tables with the appropiate UI Components
	 *
	 */
	public static CPUTElement[] getElement(CPUTUIParms cp, int mode)
	{
		// celem holds one element, the DIV or TABLE container, and it is returned even when
		// rendering stops early.
		Node comp = cp.getElementNode();
		Locale locale = cp.getLocale();
		CPUTElement[] celem = new CPUTElement[1];
		CPUTElement div = null;
		CPUTElement table = null;

		// Two different types to the mode
		if (mode == CPUTGrid.ROWS)
		{
			div = new CPUTElement("DIV");
			// Undisplayed parms hide the whole container with an inline style; the rows inside are
			// still built.
			if (!cp.isDisplay())
			{
				div.addAttribute("style", "display: none");
			}
		}
		else
		{
			table = new CPUTElement("TABLE");
			if (!cp.isDisplay())
			{
				table.addAttribute("style", "display: none");
			}
		}

		// Grab and Set the main properties
		String pname = getProp(comp, "name", true, locale);

		if (div != null)
		{
			div.setID(pname);
			div.setClass(getProp(comp, "class", true, locale));
			celem[0] = div;
		}
		else
		{
			// Border, cellspacing and cellpadding are copied only in table mode and only when set.
			String style = getProp(comp, "border", false, locale);
			if (!style.equals("null"))
			{
				table.addAttribute("border", style);
			}
			style = getProp(comp, "cellspacing", false, locale);
			if (!style.equals("null"))
			{
				table.addAttribute("cellspacing", style);
			}
			style = getProp(comp, "cellpadding", false, locale);
			if (!style.equals("null"))
			{
				table.addAttribute("cellpadding", style);
			}

			table.setID(pname);
			table.setClass(getProp(comp, "class", true, locale));
			celem[0] = table;

		}

		// Find various items on the Tag
		boolean labels = false;
		// Each flag is on only for the exact text Y; the list- or table- prefix follows the mode.
		String style = getProp(comp, (mode == CPUTGrid.ROWS ? "list-lbls" : "table-lbls"), false, locale);
		if (style != null && style.equals("Y"))
		{
			labels = true;
		}
		boolean header = false;
		style = getProp(comp, (mode == CPUTGrid.ROWS ? "list-header" : "table-header"), false, locale);
		String hdclass = null;

		if (style != null && style.equals("Y"))
		{
			header = true;
			hdclass = getProp(comp, (mode == CPUTGrid.ROWS ? "list-hdclass" : "table-hdclass"), false, locale);
		}
		style = getProp(comp, (mode == CPUTGrid.ROWS ? "list-auto" : "table-auto"), false, locale);
		boolean auto = false;
		if (style != null && style.equals("Y"))
		{
			auto = true;
		}
		// Classes alternate on idx, the count of rendered rows: rows 0, 2 and 4 get the even
		// class, rows 1 and 3 the odd one.
		String rowEvenClass = getProp(comp, (mode == CPUTGrid.ROWS ? "list-even-class" : "table-even-class"), false, locale);
		String rowOddClass = getProp(comp, (mode == CPUTGrid.ROWS ? "list-odd-class" : "table-odd-class"), false, locale);

		// Look for the appropriate collections
		Collection dc = cp.getCollection();
		// dc holds the data row objects; dc2 holds parms, and its shape depends on which branch
		// below is taken.
		ArrayList dc2 = (ArrayList)cp.getParmCollection();
		String val = null;
		CPUTUIParms cpNew = null;
		// Without data objects, dc2 is a list of rows, each an ArrayList of CPUTUIParms indexed by
		// column.
		if (dc == null)
		{
			if (dc2 == null)
			{
				// Check for a test size, default to 1
				int artSize = 1;
				// A missing or non-numeric test size leaves artSize at 1, since Integer.parseInt
				// throws NumberFormatException for null and for text such as "null"; "3" yields
				// three empty rows whose cells all get new parms.
				String artSizeStr = getProp(comp, (mode == CPUTGrid.ROWS ? "list-test-size" : "table-test-size"), false, locale);
				try
				{
					artSize = Integer.parseInt(artSizeStr);
				}
				catch (NumberFormatException e)
				{
				}

				dc2 = new ArrayList();
				for (int i = 0; i < artSize; i++)
				{
					ArrayList cc2 = new ArrayList();
					dc2.add(cc2);
				}
			}


			// The cap is checked after each row is appended, so list-max-size 5 renders at most
			// five rows, while 0 or a negative value is never reached by idx and sets no limit.
			int maxRows = CPUTGrid.MAX_ROWS;
			String ml = getProp(comp, (mode == CPUTGrid.ROWS ? "list-max-size" : "table-max-size"), false, locale);
			if (ml != null && !ml.equals("null"))
			{
				try
				{
					maxRows = Integer.parseInt(ml);
				}
				catch (NumberFormatException e)
				{
				}
			}

			int idx = 0;

			for (Object dc2R : dc2) {
				CPUTElement row = null;
				CPUTElement tr = null;


				// A form from getForm takes the place of the per-row DIV or TR; row and tr then
				// stay null and addComponent fills the form.
				CPUTElement myForm = CPUTCompositeUIComponent.getForm(comp, cp.getScreen(), mode == CPUTGrid.ROWS ? "list" : "table", locale);
				if (myForm == null) {
					if (div != null) {
						row = new CPUTElement("DIV");
					} else {
						tr = new CPUTElement("TR");
					}
				}

				if (!rowEvenClass.equals("null") && idx % 2 == 0) {
					if (row != null) {
						row.setClass(rowEvenClass);
					} else if (tr != null) {
						tr.setClass(rowEvenClass);
					} else {
						myForm.setClass(rowEvenClass);
					}
				} else if (!rowOddClass.equals("null") && idx % 2 == 1) {
					if (row != null) {
						row.setClass(rowOddClass);
					} else if (tr != null) {
						tr.setClass(rowOddClass);
					} else {
						myForm.setClass(rowOddClass);
					}
				}

				// Go through the defined list of components
				int jdx = 0;
				// The grid node's child components define the columns; jdx counts them, including
				// those that render nothing.
				Node rowComp = CPUTCompositeUIComponent.getFirstElement(comp, mode == CPUTGrid.ROWS ? "list" : "table", locale);
				while (rowComp != null) {
					String rowProp = CPUTAtomicUIComponent.getProp(rowComp, "name", true, locale);

					ArrayList cc2 = (ArrayList) dc2R;
					CPUTUIParms cpn = null;
					// A row shorter than the column list gets new parms for the missing columns,
					// carrying the parent's collection.
					if (jdx < cc2.size()) {
						cpn = (CPUTUIParms) cc2.get(jdx);
					}
					if (cpn == null) {
						cpn = new CPUTUIParms(rowProp, cp.getAppNode(), rowComp, cp.getScreen(), null, true, null, null, cp.getLocale());
						cpn.setCollection(cp.getCollection());
					}
					// The element node is reset to this column's node, even for parms that were
					// supplied.
					cpn.setElementNode(rowComp);
					if (cpn.getLocale() == null) {
						cpn.setLocale(cp.getScreen().getLocale());
					}
					if (auto) {
						// Auto numbering passes the row index, which the hidden field appends to
						// its name.
						cpn.setAutoNumber(idx);
					}

					CPUTElement[] cpe = CPUTCompositeUIComponent.getSubElement(cpn);
					// A null result skips the column, but jdx still advances so later columns keep
					// matching their parms by position.
					if (cpe == null) {
						jdx++;
						rowComp = rowComp.getNextSibling();
						continue;
					}
					addComponent(rowComp, row, tr, myForm, jdx, cpe, locale, labels);
					jdx++;
					rowComp = rowComp.getNextSibling();
				}
			// The row, or the form used in its place, is appended to the container.
			if (div != null)
			{
				if (row != null)
				{
					div.addElement(row);
				}
				else
				{
					div.addElement(myForm);
				}
			}
			else
			{
				table.addElement(tr != null ? tr : myForm);
			}

			idx++;
			// Just break
			if (idx == maxRows)
			{
				break;
			}
			
			}
		}
		else
		{
			// Make sure a Non Null set of DataBeans
			if (dc == null)
			{
				CPUTScreen.debug("CPUTList: getElement: null UI parms and Data collections");
				return celem;
			}

			// Get the maximum set of rows
			int maxRows = CPUTGrid.MAX_ROWS;
			String ml = getProp(comp, (mode == CPUTGrid.ROWS ? "list-max-size" : "table-max-size"), false, locale);
			if (ml != null && !ml.equals("null"))
			{
				try
				{
					maxRows = Integer.parseInt(ml);
				}
				catch (NumberFormatException e)
				{
				}
			}

			// Here dc2, when given, is indexed by column, and the same parms object is reused for
			// that column in every row, so its values are overwritten per row.
			int idx = 0;
			Iterator itr = dc.iterator();

			while (itr.hasNext())
			{
				Object rowObj = itr.next();
				// Null row objects are skipped without advancing idx, so they count neither toward
				// the cap nor toward the even and odd alternation.
				if (rowObj == null)
				{
					CPUTScreen.debug("CPUTGrid: Skipping Null row object: " + idx);
					continue;
				}
				CPUTElement row = null;
				CPUTElement tr = null;

				// New Table or List section
				CPUTElement myForm = CPUTCompositeUIComponent.getForm(comp, cp.getScreen(), mode == CPUTGrid.ROWS ? "list" : "table", locale);
				if (myForm == null)
				{
					if (div != null)
					{
						row = new CPUTElement("DIV");
					}
					else
					{
						tr = new CPUTElement("TR");
					}
				}

				// Set the class
				if (!rowEvenClass.equals("null") && idx % 2 == 0)
				{
					if (row != null)
					{
						row.setClass(rowEvenClass);
					}
					else if (tr != null)
					{
						tr.setClass(rowEvenClass);
					}
					else
					{
						myForm.setClass(rowEvenClass);
					}
				}
				else if (!rowOddClass.equals("null") && idx % 2 == 1)
				{
					if (row != null)
					{
						row.setClass(rowOddClass);
					}
					else if (tr != null)
					{
						tr.setClass(rowOddClass);
					}
					else
					{
						myForm.setClass(rowOddClass);
					}
				}

				// Go through the defined list of components
				int jdx = 0;
				Node rowComp = CPUTCompositeUIComponent.getFirstElement(comp, mode == CPUTGrid.ROWS ? "list" : "table", locale);

				while (rowComp != null)
				{
					String rowProp = CPUTAtomicUIComponent.getProp(rowComp, "name", true, locale);
					String rowUI = CPUTAtomicUIComponent.getProp(rowComp, "ui-component", true, locale);

					// Process each component with the table items

					// Attempt to grab the ui-param collection
					if (dc2 != null && dc2.size() > jdx)
					{
						cpNew = (CPUTUIParms)dc2.get(jdx);
					}
					else
					{
						// Columns without supplied parms get new ones seeded with the text r2-c3
						// for row 2, column 3, inheriting display, disabled and marked state.
						cpNew = new CPUTUIParms(rowProp, cp.getAppNode(), rowComp, cp.getScreen(), new String[]
												{ "r" + idx + "-c" + jdx}, true, null, null, cp.getLocale());
						cpNew.setDisplay(cp.isDisplay());
						cpNew.setDisabled(cp.getDisabled());
						cpNew.setMarked(cp.isMarked());
					}
					cpNew.setElementNode(rowComp);
					// Copy basic information (Highly used)
					cpNew.setPrivileges(cp.getPrivileges());
					// These are copied on every row, so reused parms take on the parent's
					// settings.
					cpNew.setUserLoc(cp.getUserLoc());
					cpNew.setScreen(cp.getScreen());
					cpNew.setAppNode(cp.getAppNode());

					// Class and Method Source
					String scls = CPUTAtomicUIComponent.getProp(rowComp, "src-class", false, locale);
					String smth = CPUTAtomicUIComponent.getProp(rowComp, "src-method", false, locale);

					// Grab the internal method to pull out the value
					if (scls.equals("null") || smth.equals("null"))
					{
						// Without both src-class and src-method the value comes from the row's
						// source field, read through IPUTResult; with no source set, value 0 keeps
						// whatever it held before.
						String src = CPUTAtomicUIComponent.getProp(rowComp, "source", false, locale);
						if (!src.equals("null"))
						{
							try
							{
								val = ((IPUTResult)rowObj).getString(src);
							}
							catch (NullPointerException e)
							{
								// A NullPointerException while reading the field shows the cell as
								// *.
								val = "*";
							}

							if (val != null)
							{
								cpNew.setValue(0, val.trim());
							}
							else
							{
								cpNew.setValue(0, "");
							}
						}
					}
					else
					{
						// Method execution
						val = CPUTCompositeUIComponent.getGridValue(rowObj, scls, smth);
						// The trimmed result of the named method on the row object becomes value
						// 0, and a null result becomes an empty string.
						if (val != null)
						{
							cpNew.setValue(0, val.trim());
						}
						else
						{
							cpNew.setValue(0, "");
						}
					}

					// Business Rules for post-processing
					// A link column's value 1 is its query text and gets the row number appended:
					// for row 2, "id=5" becomes "id=5&row=2", and a null value becomes "row=2".
					// Other components read value 1 as their label.
					if (rowUI.equals("com.branetor.ui.util.CPUTLink"))
					{
					val = cpNew.getValue(1);
					if (val == null)
					{
						cpNew.setValue(1, "row=" + idx);
					}
					else
					{
						cpNew.setValue(1, val + "&row=" + idx);
					}
					}
					if (cpNew.getLocale() == null)
					{
						cpNew.setLocale(cp.getScreen().getLocale());
					}
					if (auto)
					{
						cpNew.setAutoNumber(idx);
					}
					// Alternate URLs are indexed by row, then column: row 1, column 0 takes
					// altURL.get(1)[0] as value 2, and shorter lists or arrays leave value 2
					// unchanged.
					ArrayList altURL1 = cp.getAltURL();
					if (altURL1 != null && altURL1.size() > idx)
					{
						String[] aValues = (String[])altURL1.get(idx);
						if (aValues.length > jdx)
						{
							cpNew.setValue(2, aValues[jdx]);
						}
					}
					ArrayList tblLoc = cp.getTableLoc();
					if (tblLoc != null && tblLoc.size() > idx)
					{
						// Each row may take its own location from the table location list.
						cpNew.setElemLoc((CPUTLocation)tblLoc.get(idx));
					}

					CPUTElement[] cpe = CPUTCompositeUIComponent.getSubElement(cpNew);
					if (cpe == null)
					{
						jdx++;
						rowComp = rowComp.getNextSibling();
						continue;
					}

					addComponent(rowComp, row, tr, myForm, jdx, cpe, locale, labels);

					// Restore the original parameter value
					cpNew.setValue(1, val);
					// For a link column val still holds value 1 as read before the row number was
					// added, so the reused parms start the next row without an extra &row= suffix;
					// -1 then turns numbering off, matching the hidden field's check.
					cpNew.setAutoNumber(-1);
					jdx++;
					rowComp = rowComp.getNextSibling();
				}

				if (div != null)
				{
					if (row != null)
					{
						div.addElement(row);
					}
					else
					{
						div.addElement(myForm);
					}
				}
				else
				{
					table.addElement(tr != null ? tr : myForm);
				}
				idx++;
				// Same cap as the other branch; break stops reading further data objects.
				if (idx == maxRows)
				{
					break;
				}
			}
		}

		return celem;
	}
}
