/*
 * Emits the JavaScript function CPUTTextboxToListJS. The function reads every option of a select
 * box into parallel value and text arrays and appends the textbox's contents as a new entry. It
 * then sorts the arrays, rebuilds the select from them and clears the element named custnum.
 */
package com.branetor.ui.util;

/**
 * Moves entries from a textbox to a select box
 *
 */

public class CPUTTextboxToListJS extends CPUTBaseJS {
	/**
	 * Convert to a String
	 *
	 * @return the JS
	 */
	public static String toString(CPUTJSParms parms) {
		StringBuffer sb = new StringBuffer("");
		sb.append("function CPUTTextboxToListJS(TextBoxLeft, ListBoxRight)").append(EOL);
		sb.append("{").append(EOL);
		sb.append("\tvar arrlstBoxRight = new Array();").append(EOL);
		sb.append("\tvar arrLookup = new Array();").append(EOL);
		sb.append("\tvar i;").append(EOL);
		sb.append("\tfor (i = 0; i < ListBoxRight.options.length; i++)").append(EOL);
		sb.append("\t{").append(EOL);
		sb.append("\t\tarrLookup[i] = ListBoxRight.options[i].value;").append(EOL);
		sb.append("\t\tarrlstBoxRight[i] = ListBoxRight.options[i].text;").append(EOL);
		sb.append("\t}").append(EOL);
		sb.append("\tvar tLength = arrlstBoxRight.length;").append(EOL);
		sb.append("\tvar oCustNum = TextBoxLeft.value;").append(EOL);
		// The regex strips every character outside 0-9, A-Z and a-z, so "12-34 A" is added as
		// "1234A".
		sb.append("\tvar re = /([^0-9A-Za-z])/g;").append(EOL);
		sb.append("\tif (oCustNum != null && oCustNum.length > 0 )").append(EOL);
		sb.append("\t{").append(EOL);
		sb.append("\t\tarrLookup[tLength] = oCustNum.replace(re,\"\");").append(EOL);
		sb.append("\t\tarrlstBoxRight[tLength] = oCustNum.replace(re,\"\");").append(EOL);
		sb.append("\t}").append(EOL);
		// Each array is sorted on its own, and the rebuilt options pair value and text by sorted
		// position.
		sb.append("\tarrLookup.sort();").append(EOL);
		sb.append("\tarrlstBoxRight.sort();").append(EOL);
		// Setting length to 0 empties the select before it is refilled.
		sb.append("\tListBoxRight.length = 0;").append(EOL);
		sb.append("\tvar c;").append(EOL);
		sb.append("\tfor(c = 0; c < arrlstBoxRight.length; c++)").append(EOL);
		sb.append("\t{").append(EOL);
		sb.append("\t\tvar no = new Option();").append(EOL);
		sb.append("\t\tno.value = arrLookup[c];").append(EOL);
		sb.append("\t\tno.text = arrlstBoxRight[c];").append(EOL);
		sb.append("\t\tListBoxRight[c] = no;").append(EOL);
		sb.append("   }").append(EOL);
		sb.append("    document.all.custnum.value = '';").append(EOL);
		sb.append("}").append(EOL);
		return sb.toString();
	}
}
