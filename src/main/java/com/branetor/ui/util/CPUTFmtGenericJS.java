package com.branetor.ui.util;

/**
 * CPUTFmtGenericJS Javascript class
 */
public class CPUTFmtGenericJS extends CPUTBaseJS {

//--------------------------------------------------------------------------------
//	Class Methods
//--------------------------------------------------------------------------------

	public static String toString(CPUTJSParms parms)
	{
	    // Emits decimalFormat, a keypress handler that rebuilds fld.value itself and returns false
	    // so the browser never inserts the key. Enter (13) passes through, and a field at
	    // maxLength refuses every other key. The decimal separator key moves the single separator
	    // to the end, and any other key that is not a digit is refused. For a digit, leading zeros and separators are skipped, only digits are
	    // kept, and the key is appended. The result is then re-split so the last iNumDec digits
	    // form the fraction. With iNumDec 2 and '.', an empty field plus '4' gives "0.04", "0.05"
	    // plus '3' gives "0.53", and "0.53" plus '7' gives "5.37".
	    return(new StringBuffer("function decimalFormat(fld, milSep, decSep, e, iNumDec) {").append(EOL).
	    append("var sep = 0;").append(EOL).
	    append("var key = '';").append(EOL).
	    append("var i = j = iCount = 0;").append(EOL).
	    append("var len = len2 = 0;").append(EOL).
	    append("var strCheck = '0123456789';").append(EOL).
	    append("var strTemp = '';").append(EOL).
	    append("var aux = aux2 = '';").append(EOL).
	    append("var whichCode = (window.Event) ? e.which : e.keyCode;").append(EOL).
	    append("if (whichCode == 13) return true;  // Enter").append(EOL).
	    append("// Enforce the max-lenght property of the text field.").append(EOL).
	    append("if ( fld.value.length == fld.maxLength) return false;").append(EOL).
	    append("key = String.fromCharCode(whichCode);  // Get key value from key code").append(EOL).
	    append("if ( key != decSep && strCheck.indexOf(key) == -1) return false;  // Not a digit").append(EOL).
	    append("if ( key == decSep)").append(EOL).
	    append("{").append(EOL).
	    append("   aux = '';").append(EOL).
	    append("   len = fld.value.length;").append(EOL).
	    append("   for(i = 0; i < len; i++)").append(EOL).
	    append("   {").append(EOL).
	    append("      if ( fld.value.charAt(i) != decSep) aux+= fld.value.charAt(i);").append(EOL).
	    append("   }").append(EOL).
	    append("   aux+= key;").append(EOL).
	    append("   fld.value = aux;").append(EOL).
	    append("   return false;").append(EOL).
	    append("}").append(EOL).
	    append("else").append(EOL).
	    append("{").append(EOL).
	    append("len = fld.value.length;").append(EOL).
	    append("for(i = 0; i < len; i++)").append(EOL).
	    append("if ((fld.value.charAt(i) != '0') && (fld.value.charAt(i) != decSep)) break;").append(EOL).
	    append("aux = '';").append(EOL).
	    append("for(; i < len; i++)").append(EOL).
	    append("if (strCheck.indexOf(fld.value.charAt(i))!=-1) aux += fld.value.charAt(i);").append(EOL).
	    append("aux += key;").append(EOL).
	    append("len = aux.length;").append(EOL).
	    append("if (len == 0) fld.value = '';").append(EOL).
	    append("if (len == iNumDec) fld.value = '0'+ decSep + aux;").append(EOL).
	    append("if ( len < iNumDec ){").append(EOL).
	    append("   strTemp = '';").append(EOL).
	    append("   for(iCount = 0; iCount < (iNumDec-len); iCount++){").append(EOL).
	    append("      strTemp+= '0';").append(EOL).
	    append("   }").append(EOL).
	    append("   fld.value = '0'+ decSep + strTemp + aux;").append(EOL).
	    append("}").append(EOL).
	    append("if (len > iNumDec) {").append(EOL).
	    append("aux2 = '';").append(EOL).
	    append("for (j = 0, i = len - (iNumDec+1); i >= 0; i--) {").append(EOL).
	    append("if (j == 3) {").append(EOL).
	    append("aux2 += milSep;").append(EOL).
	    append("j = 0;").append(EOL).
	    append("}").append(EOL).
	    append("aux2 += aux.charAt(i);").append(EOL).
	    append("j++;").append(EOL).
	    append("}").append(EOL).
	    append("fld.value = '';").append(EOL).
	    append("len2 = aux2.length;").append(EOL).
	    append("for (i = len2 - 1; i >= 0; i--)").append(EOL).
	    append("fld.value += aux2.charAt(i);").append(EOL).
	    append("fld.value += decSep + aux.substr(len - (iNumDec), len);").append(EOL).
	    append("}").append(EOL).
	    append("}").append(EOL).
	    append("return false;").append(EOL).
	    append("}").append(EOL).
	    append("").append(EOL).toString());
	}
}
