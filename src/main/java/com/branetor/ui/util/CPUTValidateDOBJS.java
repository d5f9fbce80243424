/*
 * Builds the source text of a browser JavaScript function, CPUTValidateDOBJS(e), that accepts a
 * real month/day/year date no later than today. The function nests two helpers. validateUSDate
 * checks the format and the calendar, and validateDOB uses it and then compares the date with the
 * current date. The result picks the CSS classes set on e.label and e.field. The static toString
 * appends the script line by line with the inherited EOL and returns it.
 */
package com.branetor.ui.util;

public class CPUTValidateDOBJS extends CPUTBaseJS
{
	/**constructor*/
	public CPUTValidateDOBJS()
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
		buf.append("function CPUTValidateDOBJS(e)").append(EOL);
		buf.append("{").append(EOL);
	    // Whitespace is stripped before checking, so '1 / 2 / 2000' is tested as '1/2/2000'.
	    buf.append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');").append(EOL);
	    // An empty entry is an error only when e.reqd is set; otherwise the plain classes are kept
	    // and the script returns early.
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
		// validateDOB is called here before its declaration below; this works because function
		// declarations inside the generated function are hoisted to its top.
		buf.append("  boolval=validateDOB(value); ").append(EOL);		
		
		// Comparison is year first, then month, then day; a date in a later year fails and one in
		// an earlier year passes at once.
		buf.append("function validateDOB(strDate) ").append(EOL);
		buf.append("{ ").append(EOL);
		buf.append(" var boolvalExp=validateUSDate(strDate); ").append(EOL);
		buf.append("   if(boolvalExp)  ").append(EOL);
		buf.append("   {  ").append(EOL);
		// RegExp.$1 still holds the separator captured by the last successful match in
		// validateUSDate, which runs no other regex after it, so the split yields month, day, year
		// in that order.
		buf.append("     var arrayDate = strDate.split(RegExp.$1);").append(EOL);
		buf.append("     var enteredDay = parseInt(arrayDate[1],10); ").append(EOL);
		buf.append("     var enteredYear = parseInt(arrayDate[2],10); ").append(EOL);
		buf.append("     var enteredMonth = parseInt(arrayDate[0],10); ").append(EOL);
		buf.append("     var today=new Date(); ").append(EOL);
		buf.append("     var currentFullYear= today.getFullYear(); ").append(EOL);
		buf.append("     var month= today.getMonth(); ").append(EOL);
		// getMonth counts from zero, so one is added to compare with the entered month.
		buf.append("     var currentMonth= month+1; ").append(EOL);
		buf.append("     var currentDay=today.getDate();").append(EOL);
		buf.append("     var currentYear=today.getYear(); ").append(EOL);
		buf.append("     if(enteredYear>currentFullYear) ").append(EOL);
		buf.append("      { ").append(EOL);
		buf.append("        return false; ").append(EOL);
		buf.append("      } ").append(EOL);
		buf.append("         else ").append(EOL);
		buf.append("      {   ").append(EOL);
		buf.append("         if(enteredYear<currentFullYear) ").append(EOL);
		buf.append("          {  ").append(EOL);
		buf.append("             return true; ").append(EOL);
		buf.append("           } ").append(EOL);
		buf.append("         else ").append(EOL);
		buf.append("           {  ").append(EOL);
		// Within the current year, if today is 6/15 then 5/31 and 6/15 pass but 6/16 fails.
		buf.append("            if((enteredMonth<currentMonth) || ((enteredMonth==currentMonth) && (enteredDay <= currentDay)))").append(EOL);
		buf.append("               {  ").append(EOL);
		buf.append("                 return true;  ").append(EOL);
		buf.append("               }     ").append(EOL);
		buf.append("            else  ").append(EOL);
		buf.append("               {  ").append(EOL);
		buf.append("                 return false; ").append(EOL);
		buf.append("               }  ").append(EOL);
		buf.append("            }     ").append(EOL);
		buf.append("       }        ").append(EOL);
		buf.append("     }    ").append(EOL);
		buf.append("     else  ").append(EOL);
		buf.append("    {    ").append(EOL);
		buf.append("       return false; ").append(EOL);
		buf.append("     }  ").append(EOL);
		buf.append(" }  ").append(EOL);

		buf.append("function validateUSDate( strValue ) ").append(EOL);
		buf.append("  {  ").append(EOL);
		// One or two digits of month, one or two digits of day, then a four-digit year; the
		// backreference \1 makes both separators the same, so 1/2/2000 passes and 1/2-2000 fails.
		buf.append("   var objRegExp = /^\\d{1,2}(\\-|\\/|\\.)\\d{1,2}\\1\\d{4}$/;").append(EOL);
		buf.append("   if(!objRegExp.test(strValue)){").append(EOL);
		buf.append("   return false;}").append(EOL);
		buf.append("   else ").append(EOL);
		buf.append("   { ").append(EOL);
		buf.append("      var arrayDate = strValue.split(RegExp.$1); ").append(EOL);
		buf.append("      var intDay = parseInt(arrayDate[1],10);  ").append(EOL);
		buf.append("      var intYear = parseInt(arrayDate[2],10); ").append(EOL);
		buf.append("      var intMonth = parseInt(arrayDate[0],10);").append(EOL);
		// The month must be 1 to 12, and day 0 is rejected in both checks below.
		buf.append("      if(intMonth > 12 || intMonth < 1)   ").append(EOL);
		buf.append("      { ").append(EOL);
		buf.append("          return false; ").append(EOL);
		buf.append("      } ").append(EOL);
		// Keys are the two-digit month, so '3' finds '03'. A month not found here falls through to the
		// February limit below.
		buf.append("      var arrayLookup = { '01' : 31,'03' : 31, '04' : 30,'05' : 31,'06' : 30,'07' : 31, '08' : 31,'09' : 30,'10' : 31,'11' : 30,'12' : 31};").append(EOL);
		buf.append("      if(arrayLookup[('0'+intMonth).slice(-2)] != null) ").append(EOL);
		buf.append("      {  ").append(EOL);
		buf.append("        if(intDay <= arrayLookup[('0'+intMonth).slice(-2)] && intDay != 0){").append(EOL);
		buf.append("        return true;}").append(EOL);
		buf.append("      } ").append(EOL);
		// Leap years divide by 4 but not by 100 unless by 400: 2/29/2000 passes, 2/29/1900 fails.
		buf.append("      var booLeapYear = (intYear % 4 == 0 && (intYear % 100 != 0 || intYear % 400 == 0)); ").append(EOL);
		buf.append("      if( ((booLeapYear && intDay <= 29) || (!booLeapYear && intDay <=28)) && intDay !=0){").append(EOL);
		buf.append("         return true;}").append(EOL);
		buf.append("   } ").append(EOL);
		buf.append("   return false; ").append(EOL);
		buf.append(" }  ").append(EOL);		

		// A passing date gets the reqd or plain classes, and any other date gets the error
		// classes.
		buf.append("  if (boolval) ").append(EOL);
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
