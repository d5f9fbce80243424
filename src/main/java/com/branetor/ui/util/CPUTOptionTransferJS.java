/*
 * Generates the source of a browser script function that moves the selected options of the left
 * list box into the right one and rebuilds both in sorted order. The function copies the right box
 * into parallel text and value arrays and appends each moved left option after them. It keeps the
 * other left options in the left arrays, sorts each pair with CPUTSortByText, then empties both
 * boxes and refills them from the arrays.
 */
package com.branetor.ui.util;

public class CPUTOptionTransferJS extends CPUTBaseJS
{
    public static String toString(CPUTJSParms p)
    {
        StringBuffer str = new StringBuffer();

        str.append("function CPUTOptionTransferJS(lstBoxLeft, lstBoxRight)").append(EOL);
        str.append("{").append(EOL);
        str.append("var arrlstBoxLeft = new Array();").append(EOL);
        str.append("var arrlstBoxRight = new Array();").append(EOL);
        str.append("var arrLeftLookup = new Array();").append(EOL);
        str.append("var arrRightLookup = new Array();").append(EOL);
        str.append("var i;").append(EOL);
        str.append("for (i = 0; i < lstBoxRight.options.length; i++)").append(EOL);
        str.append("{").append(EOL);
        str.append("\tarrRightLookup[i] = lstBoxRight.options[i].value;").append(EOL);
        str.append("\tarrlstBoxRight[i] = lstBoxRight.options[i].text;").append(EOL);
        str.append("}").append(EOL);
        str.append("var fLength = 0;").append(EOL);
        // tLength starts at the right box's count, so moved options are appended after the ones
        // already there.
        str.append("var tLength = arrlstBoxRight.length;").append(EOL);
        str.append("for(i = 0; i < lstBoxLeft.options.length; i++)").append(EOL);
        str.append("{").append(EOL);
        // An option with an empty value never moves, even when selected; it stays on the left.
        // With left options x (selected), y and a selected empty-valued entry, only x moves.
        str.append("\tif (lstBoxLeft.options[i].selected && lstBoxLeft.options[i].value != \"\")").append(EOL);
        str.append("\t{").append(EOL);
        str.append("\tarrRightLookup[tLength] = lstBoxLeft.options[i].value;").append(EOL);
        str.append("\tarrlstBoxRight[tLength] = lstBoxLeft.options[i].text;").append(EOL);
        str.append("\ttLength++;").append(EOL);
        str.append("\t}").append(EOL);
        str.append("\telse").append(EOL);
        str.append("\t{").append(EOL);
        str.append("\tarrLeftLookup[fLength] = lstBoxLeft.options[i].value;").append(EOL);
        str.append("\tarrlstBoxLeft[fLength] = lstBoxLeft.options[i].text;").append(EOL);
        str.append("\tfLength++;").append(EOL);
        str.append("\t}").append(EOL);
        str.append("}").append(EOL);
        // The texts sort as strings, and each value moves with its text.
        str.append(STRBYTEXT).append(EOL);
        str.append("CPUTSortByText(arrlstBoxLeft, arrLeftLookup);").append(EOL);
        str.append("CPUTSortByText(arrlstBoxRight, arrRightLookup);").append(EOL);
        // Both boxes are emptied by setting length to 0. The arrays already hold every entry, so
        // the refill loses none.
        str.append("lstBoxLeft.length = 0;").append(EOL);
        str.append("lstBoxRight.length = 0;").append(EOL);
        str.append("var c;").append(EOL);
        str.append("for(c = 0; c < arrlstBoxLeft.length; c++)").append(EOL);
        str.append("{").append(EOL);
        // Each box gets new Option objects, which start unselected, so no selection survives the
        // transfer.
        str.append("\tvar no = new Option();").append(EOL);
        str.append("\tno.value = arrLeftLookup[c];").append(EOL);
        str.append("\tno.text = arrlstBoxLeft[c];").append(EOL);
        str.append("\tlstBoxLeft[c] = no;").append(EOL);
        str.append("}").append(EOL);
        str.append("for(c = 0; c < arrlstBoxRight.length; c++)").append(EOL);
        str.append("{").append(EOL);
        str.append("\tvar no = new Option();").append(EOL);
        str.append("\tno.value = arrRightLookup[c];").append(EOL);
        str.append("\tno.text = arrlstBoxRight[c];").append(EOL);
        str.append("\tlstBoxRight[c] = no;").append(EOL);
        str.append("}").append(EOL);
        str.append("}").append(EOL);

        return str.toString();
    }
}
