/*
 * Builds the source text of a JavaScript function that moves the selected options of a left list
 * box into a right one, then rebuilds both boxes sorted by text. The generated code first copies
 * the texts already on the right. It then walks the left box, appending each selected option with
 * a non-empty value to the right array and keeping all others on the left. Values are kept in
 * arrLookup keyed by display text, so after the plain text sort each rebuilt Option recovers its
 * value by looking up its own text.
 */
package com.branetor.ui.util;

public class CPUTListToListJS extends CPUTBaseJS
{
	/**
		Output the CPUTListToListJS function.
	*/
	public static String toString(CPUTJSParms jsParms)
	{
		StringBuffer buf = new StringBuffer("function CPUTListToListJS(lstBoxLeft, lstBoxRight)");
		buf.append(EOL);
		buf.append("{");
		buf.append(EOL);
		buf.append("var arrlstBoxLeft = new Array();");
		buf.append(EOL);
		buf.append("var arrlstBoxRight = new Array();");
		buf.append(EOL);
		buf.append("var arrLookup = new Array();");
		buf.append(EOL);
		buf.append("var i;");
		buf.append(EOL);
		buf.append("for (i = 0; i < lstBoxRight.options.length; i++) {");
		buf.append(EOL);
		// arrLookup maps text to value, so when two options share a text the value seen last is
		// the one both rebuilt options receive.
		buf.append("arrLookup[lstBoxRight.options[i].text] = lstBoxRight.options[i].value;");
		buf.append(EOL);
		buf.append("arrlstBoxRight[i] = lstBoxRight.options[i].text;");
		buf.append(EOL);
		buf.append("}");
		buf.append(EOL);
		buf.append("var fLength = 0;"); 
		buf.append(EOL);
		// tLength starts at the number of texts already on the right, so moved texts are appended
		// after them rather than overwriting them.
		buf.append("var tLength = arrlstBoxRight.length;"); 
		buf.append(EOL);
		buf.append("for(i = 0; i < lstBoxLeft.options.length; i++) {"); 
		buf.append(EOL);
		buf.append("arrLookup[lstBoxLeft.options[i].text] = lstBoxLeft.options[i].value;"); 
		buf.append(EOL);
		// An option with an empty value stays on the left even when selected, for example a blank
		// placeholder row.
		buf.append("if (lstBoxLeft.options[i].selected && lstBoxLeft.options[i].value != \"\") {"); 
		buf.append(EOL);
		buf.append("arrlstBoxRight[tLength] = lstBoxLeft.options[i].text;"); 
		buf.append(EOL);
		buf.append("tLength++;"); 
		buf.append(EOL);
		buf.append("}"); 
		buf.append(EOL);
		buf.append("else {"); 
		buf.append(EOL);
		buf.append("arrlstBoxLeft[fLength] = lstBoxLeft.options[i].text;"); 
		buf.append(EOL);
		buf.append("fLength++;"); 
		buf.append(EOL);
		buf.append("   }");
		buf.append(EOL);
		buf.append("}");
		buf.append(EOL);
		// sort() with no comparator orders the texts as strings, so "10" comes before "9", and
		// "Zeta" comes before "alpha" because uppercase letters sort first.
		buf.append("arrlstBoxLeft.sort();");
		buf.append(EOL);
		buf.append("arrlstBoxRight.sort();");
		buf.append(EOL);
		// Both boxes are cleared before the rebuild loops, which refill them from index 0 with the
		// sorted texts.
		buf.append("lstBoxLeft.length = 0;"); 
		buf.append(EOL);
		buf.append("lstBoxRight.length = 0;");
		buf.append(EOL);		
		buf.append("var c;");
		buf.append(EOL);
		buf.append("for(c = 0; c < arrlstBoxLeft.length; c++) {");
		buf.append(EOL);
		buf.append("var no = new Option();");
		buf.append(EOL);
		buf.append("no.value = arrLookup[arrlstBoxLeft[c]];");
		buf.append(EOL);
		buf.append("no.text = arrlstBoxLeft[c];");
		buf.append(EOL);
		buf.append("lstBoxLeft[c] = no;");
		buf.append(EOL);
		buf.append("}");
		buf.append(EOL);
		buf.append("for(c = 0; c < arrlstBoxRight.length; c++) {");
		buf.append(EOL);
		buf.append("var no = new Option();");
		buf.append(EOL);
		buf.append("no.value = arrLookup[arrlstBoxRight[c]];");
		buf.append(EOL);
		buf.append("no.text = arrlstBoxRight[c];");
		buf.append(EOL);
		buf.append("lstBoxRight[c] = no;");
		buf.append(EOL);
		buf.append("   }");
		buf.append(EOL);
		buf.append("}"); 
		buf.append(EOL);
		
		return buf.toString();
	}
}
