/*
 * Builds the source text of a browser JavaScript function that removes the selected options from a
 * list box. It then rebuilds the box with the remaining options in text order. The generated code
 * copies each unselected option's value and text into two parallel arrays and sorts them with
 * CPUTSortByText after appending STRBYTEXT. It then empties the box and adds one new Option per
 * kept entry.
 */
package com.branetor.ui.util;

public class CPUTListDeleteJS extends CPUTBaseJS
{
	/**
		Output the CPUTListDeleteJS javascript function.
	*/
	public static String toString(CPUTJSParms jsParms)
	{
		StringBuffer buf = new StringBuffer("function CPUTListDeleteJS(ListBox)");
		buf.append(EOL);
		buf.append("{");
		buf.append(EOL);
		buf.append("	var arrlstBox = new Array();");
		buf.append(EOL);
		buf.append("	var arrLookup = new Array();");
		buf.append(EOL);
		buf.append("	var i;");
		buf.append(EOL);
		buf.append("	var j = 0;");
		buf.append(EOL);
		buf.append("	for(i = 0; i < ListBox.options.length; i++)");
		buf.append(EOL);
		buf.append("	{");
		buf.append(EOL);
		// Selected options fall into the empty branch and are dropped. Only unselected ones are
		// copied, and j counts the kept entries so both arrays stay packed from index 0.
		buf.append("		if (ListBox.options[i].selected )");
		buf.append(EOL);
		buf.append("		{");
		buf.append(EOL);
		buf.append("		}");
		buf.append(EOL);
		buf.append("		else ");
		buf.append(EOL);
		buf.append("		{");
		buf.append(EOL);
		buf.append("			arrLookup[j] = ListBox.options[i].value;");
		buf.append(EOL);
		buf.append("			arrlstBox[j] = ListBox.options[i].text;");
		buf.append(EOL);
		buf.append("			j++;");
		buf.append(EOL);
		buf.append("		}");
		buf.append(EOL);
		buf.append("	}");
		buf.append(EOL);			
		// The texts sort as strings, so "10" sorts before "9", and each value moves with its text.
		buf.append(STRBYTEXT);
		buf.append(EOL);	
		buf.append("	CPUTSortByText(arrlstBox, arrLookup);");
		buf.append(EOL);
		// Setting length to 0 removes every option before the rebuild, so the loop below can write
		// ListBox[c] starting at index 0 without leaving stale entries.
		buf.append("	ListBox.length = 0;");
		buf.append(EOL);
		buf.append("	var c;");
		buf.append(EOL);
		buf.append("	for(c = 0; c < arrlstBox.length; c++)");
		buf.append(EOL);
		buf.append("	{");
		buf.append(EOL);
		buf.append("		var no = new Option();");
		buf.append(EOL);
		buf.append("		no.value = arrLookup[c];");
		buf.append(EOL);		
		buf.append("		no.text = arrlstBox[c];");
		buf.append(EOL);
		buf.append("		ListBox[c] = no;");
		buf.append(EOL);
		buf.append("   }");
		buf.append(EOL);
		buf.append("}");
		buf.append(EOL);
		
		return buf.toString();
	}
}
