/*
 * Builds the source text of a browser JavaScript function, CPUTValidateDateJS(e), that accepts a
 * calendar-valid date written as month, day and four-digit year. A nested validateUSDate checks
 * the format, the month range and the days in that month, leap years included. Its result chooses
 * the CSS classes on e.label and e.field. The static toString appends the script line by line with
 * the inherited EOL and returns it.
 */
package com.branetor.ui.util;

/**
 * <p>Title: CPUTValidateDateJS </p>
 * <p>Description: Sequence of JavaScript Code for validating a date field</p>
 * <p>Lang: Java</p>
 */

public class CPUTValidateDateJS extends CPUTBaseJS
{
	/**default constructor*/
	public CPUTValidateDateJS()
	{
	}

	/**
	 * to string method called by CPUTJSFactory
	 * @param s CPUTJSParms
	 * @return String
	 */
	public static String toString(CPUTJSParms s)
	{
		StringBuffer buf = new StringBuffer();
		buf.append("function CPUTValidateDateJS(e)").append(EOL);
		buf.append("{").append(EOL);
	    // Whitespace is removed before testing, so ' 12.31.1999 ' is checked as '12.31.1999'.
	    buf.append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');").append(EOL);
	    // An empty entry marks an error only when e.reqd is set; otherwise the plain classes are
	    // restored and the script returns.
	    buf.append("  if (value == \"\")").append(EOL);
		buf.append("  {").append(EOL);
		buf.append("    if (e.reqd)").append(EOL);
		buf.append("    {").append(EOL);
		buf.append("      if (e.label != null)").append(EOL);
		buf.append("      {").append("        e.label.className=\"labelerror\";").append(EOL);
		buf.append("      }").append(EOL);
		buf.append("      e.field.className=\"fielderror\";").append(EOL);
		buf.append("    }").append(EOL);
		buf.append("    else").append(EOL);
		buf.append("    {").append(EOL);
		buf.append("      if (e.label != null)").append(EOL);
		buf.append("      {").append(EOL);
		buf.append("        e.label.className=\"label\";").append(EOL);
		buf.append("      }").append("      e.field.className=\"field\";").append(EOL);
		buf.append("    }").append(EOL);
		buf.append("    return;").append(EOL);
		buf.append("  }").append(EOL);		
		
		buf.append("  var boolval=false;").append(EOL);
		// validateUSDate is used before its declaration; function declarations are hoisted within
		// the generated function, so the call works.
		buf.append("  boolval=validateUSDate(value); ").append(EOL);
		buf.append("  function validateUSDate(strValue) { ").append(EOL);
		// Separators may be -, / or ., but \1 requires both to match: 3-4-2021 passes and 3-4/2021
		// fails.
		buf.append(" var objRegExpDate = /^\\d{1,2}(\\-|\\/|\\.)\\d{1,2}\\1\\d{4}$/;").append(EOL);
		buf.append("   if(!objRegExpDate.test(strValue)) ").append(EOL);
		buf.append("   {").append(EOL);
		buf.append("     return false; ").append(EOL);
		buf.append("   }").append(EOL);
		buf.append("   else{ ").append(EOL);
		// RegExp.$1 is the separator captured by the test just above, so the split must stay
		// directly after it; parts are month, day, year.
		buf.append("     var arrayDate = strValue.split(RegExp.$1); ").append(EOL);
		buf.append("     var intDay = parseInt(arrayDate[1],10); ").append(EOL);
		buf.append("     var intYear = parseInt(arrayDate[2],10); ").append(EOL);
		buf.append("     var intMonth = parseInt(arrayDate[0],10); ").append(EOL);
		// Month must fall between 1 and 12; day 0 is rejected by both day checks below.
		buf.append("     if(intMonth > 12 || intMonth < 1) { ").append(EOL);
		buf.append("         return false; ").append(EOL);
		buf.append("     } ").append(EOL);
		// The lookup uses the two-digit month. Months not listed fall through to the February
		// rule, which allows up to 29 days in leap years and 28 otherwise.
		buf.append("     var arrayLookup = { '01': 31,'03' : 31, '04' : 30,'05' : 31,'06' : 30,'07' : 31, '08' : 31,'09' : 30,'10' : 31,'11' : 30,'12' : 31} ; ").append(EOL);
		buf.append("     if(arrayLookup[('0'+intMonth).slice(-2)] != null) { ").append(EOL);
		buf.append("       if(intDay <= arrayLookup[('0'+intMonth).slice(-2)] && intDay != 0) ").append(EOL);
		buf.append("       { ").append(EOL);
		buf.append("         return true;  ").append(EOL);
		buf.append("       } ").append(EOL);
		buf.append("     } ").append(EOL);
		// 2/29/2000 passes since 2000 divides by 400; 2/29/1900 fails since 1900 divides by 100
		// but not 400.
		buf.append("     var booLeapYear = (intYear % 4 == 0 && (intYear % 100 != 0 || intYear % 400 == 0)); ").append(EOL);
		buf.append("     if( ((booLeapYear && intDay <= 29) || (!booLeapYear && intDay <=28)) && intDay !=0) ").append(EOL);
		buf.append("     { ").append(EOL);
		buf.append("       return true; ").append(EOL);
		buf.append("     } ").append(EOL);
		buf.append("   } ").append(EOL);
		buf.append("   return false; ").append(EOL);
		buf.append(" }  ").append(EOL);		
		
		// A passing date gets the reqd or plain classes by e.reqd, and a failure gets the error
		// classes.
		buf.append("  if (boolval)").append(EOL);
		buf.append("  {").append(EOL);
		buf.append("    if (e.reqd)").append(EOL);
		buf.append("    {").append(EOL);
		buf.append("      if (e.label != null)\n").append("      {\n");
		buf.append("        e.label.className=\"labelreqd\";").append(EOL);
		buf.append("      }\n").append("      e.field.className=\"fieldreqd\";").append(EOL);
		buf.append("    }").append(EOL);
		buf.append("    else").append(EOL);
		buf.append("    {").append(EOL);
	    buf.append("      if (e.label != null)\n").append("      {\n");
		buf.append("        e.label.className=\"label\";").append(EOL);
		buf.append("      }\n").append("      e.field.className=\"field\";").append(EOL);
		buf.append("    }").append(EOL);
		buf.append("  }").append(EOL);
		buf.append("  else").append(EOL);
		buf.append("  {").append(EOL);
		buf.append("    if (e.label != null)\n").append("    {\n");
		buf.append("      e.label.className=\"labelerror\";").append(EOL);
		buf.append("    }\n").append("    e.field.className=\"fielderror\";").append(EOL);
		buf.append("  }").append(EOL);
		buf.append("}").append(EOL);
		return buf.toString();
	}
}
