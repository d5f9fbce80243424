/*
 * Generates, as a Java string, the source of a browser function that checks an expiry date field.
 * The emitted function removes whitespace from a copy of the value, lets an empty copy pass unless
 * the field is required, and passes other values to a nested validateExpireDate. That helper first
 * calls the nested validateUSDate to confirm a real month/day/four-digit-year date, then compares
 * it with today's date. The boolean result picks the field and label CSS classes. The helper
 * functions are declared inside the outer function and share the RegExp.$1 capture between them.
 */
package com.branetor.ui.util;

public class CPUTValidateExpDateJS extends CPUTBaseJS
{

  public static String toString(CPUTJSParms fd)
  {
    StringBuffer sb = new StringBuffer();
    sb.append("function CPUTValidateExpDateJS(e)");
    sb.append(EOL);

    sb.append("{");
    sb.append(EOL);

    // Whitespace is stripped before parsing, so "01 / 15 / 2030" is read as "01/15/2030".
    sb.append("  var value = e.value.replace(/\\s*([...]*)\\s*/g,'$1');");
    sb.append(EOL);

    sb.append("  if (value == \"\")");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    sb.append("    if (e.reqd)");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null)");
    sb.append(EOL);

    sb.append("      {");
    sb.append("        e.label.className=\"labelerror\";");
    sb.append(EOL);

    sb.append("      }");
    sb.append(EOL);

    sb.append("      e.field.className=\"fielderror\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("    else");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null)");
    sb.append(EOL);

    sb.append("      {");
    sb.append(EOL);

    sb.append("        e.label.className=\"label\";");
    sb.append(EOL);

    sb.append("      }");
    sb.append("      e.field.className=\"field\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("    return;");
    sb.append(EOL);

    sb.append("  }");
    sb.append(EOL);

    sb.append("  var boolval=false;");
    sb.append(EOL);

    // The call comes before the declarations below, which works because JavaScript hoists function
    // declarations to the top of the enclosing function.
    sb.append("  boolval=validateExpireDate(value); ");
    sb.append(EOL);

    sb.append("function validateExpireDate(strDate) ");
    sb.append(EOL);

    sb.append("{ ");
    sb.append(EOL);

    sb.append(" var boolvalExp=validateUSDate(strDate); ");
    sb.append(EOL);

    sb.append("   if(boolvalExp)  ");
    sb.append(EOL);

    sb.append("   {  ");
    sb.append(EOL);

    // RegExp.$1 still holds the separator captured by the pattern test inside validateUSDate, so
    // no other regular expression may run between that test and this split; for "12-31-2030" it
    // splits on "-".
    sb.append("     var arrayDate = strDate.split(RegExp.$1);");
    sb.append(EOL);

    // Parts are in month, day, year order; radix 10 keeps values such as "08" from being read in
    // another base.
    sb.append("     var enteredDay = parseInt(arrayDate[1],10); ");
    sb.append(EOL);

    sb.append("     var enteredYear = parseInt(arrayDate[2],10); ");
    sb.append(EOL);

    sb.append("     var enteredMonth = parseInt(arrayDate[0],10); ");
    sb.append(EOL);

    sb.append("     var today=new Date(); ");
    sb.append(EOL);

    sb.append("     var currentFullYear= today.getFullYear(); ");
    sb.append(EOL);

    // getMonth counts from 0, so one is added to compare with the month as the user typed it.
    sb.append("     var month= today.getMonth(); ");
    sb.append(EOL);

    sb.append("     var currentMonth= month+1; ");
    sb.append(EOL);

    sb.append("     var currentDay=today.getDate();");
    sb.append(EOL);

    sb.append("     var currentYear=today.getYear(); ");
    sb.append(EOL);

    // A past year fails and a future year passes at once; only the current year needs the month
    // and day checks.
    sb.append("     if(enteredYear<currentFullYear) ");
    sb.append(EOL);

    sb.append("      { ");
    sb.append(EOL);

    sb.append("        return false; ");
    sb.append(EOL);

    sb.append("      } ");
    sb.append(EOL);

    sb.append("         else ");
    sb.append(EOL);

    sb.append("      {   ");
    sb.append(EOL);

    sb.append("         if(enteredYear>currentFullYear) ");
    sb.append(EOL);

    sb.append("          {  ");
    sb.append(EOL);

    sb.append("             return true; ");
    sb.append(EOL);

    sb.append("           } ");
    sb.append(EOL);

    sb.append("         else ");
    sb.append(EOL);

    sb.append("           {  ");
    sb.append(EOL);

    // Within the current year a later month passes, and in the current month the entered day must
    // be today's or later; day 15 against a current day of 20 in the same month fails.
    sb.append("            if((enteredMonth>currentMonth) ||");
    sb.append(" ((enteredMonth==currentMonth) && (enteredDay >= currentDay)))");
    sb.append(EOL);

    sb.append("               {  ");
    sb.append(EOL);

    sb.append("                 return true;  ");
    sb.append(EOL);

    sb.append("               }     ");
    sb.append(EOL);

    sb.append("            else  ");
    sb.append(EOL);

    sb.append("               {  ");
    sb.append(EOL);

    sb.append("                 return false; ");
    sb.append(EOL);

    sb.append("               }  ");
    sb.append(EOL);

    sb.append("            }     ");
    sb.append(EOL);

    sb.append("       }        ");
    sb.append(EOL);

    sb.append("     }    ");
    sb.append(EOL);

    sb.append("     else  ");
    sb.append(EOL);

    sb.append("    {    ");
    sb.append(EOL);

    sb.append("       return false; ");
    sb.append(EOL);

    sb.append("     }  ");
    sb.append(EOL);

    sb.append(" }  ");
    sb.append(EOL);

    sb.append("function validateUSDate( strValue ) ");
    sb.append(EOL);

    sb.append("  {  ");
    sb.append(EOL);

    // The backreference makes both separators the same, so "1/2/2030" and "01.02.2030" match,
    // while "01/02-2030" and a two-digit year such as "01/02/30" do not.
    sb.append("   var objRegExp = /^\\d{1,2}(\\-|\\/|\\.)\\d{1,2}\\1\\d{4}$/;");
    sb.append(EOL);

    sb.append("   if(!objRegExp.test(strValue)) {");
    sb.append(EOL);

    sb.append("   return false;}");
    sb.append(EOL);

    sb.append("   else ");
    sb.append(EOL);

    sb.append("   { ");
    sb.append(EOL);

    // Splitting on the captured separator yields three parts; the pattern has already limited day
    // and month to one or two digits.
    sb.append("      var arrayDate = strValue.split(RegExp.$1); ");
    sb.append(EOL);

    sb.append("      var intDay = parseInt(arrayDate[1],10);  ");
    sb.append(EOL);

    sb.append("      var intYear = parseInt(arrayDate[2],10); ");
    sb.append(EOL);

    sb.append("      var intMonth = parseInt(arrayDate[0],10);");
    sb.append(EOL);

    // Month 0 or 13 is rejected before the day-count lookup.
    sb.append("      if(intMonth > 12 || intMonth < 1)   ");
    sb.append(EOL);

    sb.append("      { ");
    sb.append(EOL);

    sb.append("          return false; ");
    sb.append(EOL);

    sb.append("      } ");
    sb.append(EOL);

    // Keys are the two-digit month, so "3" finds "03". "02" has no entry, so February goes
    // to the leap-year rule below.
    sb.append("      var arrayLookup = { '01' : 31,");
    sb.append("'03' : 31, '04' : 30,'05' : 31,");
    sb.append("'06' : 30,'07' : 31, '08' : 31,");
    sb.append("'09' : 30,'10' : 31,'11' : 30,'12' : 31};");
    sb.append(EOL);

    // Padding to two characters turns month 3 into "03" so it finds its lookup key.
    sb.append("      if(arrayLookup[('0'+intMonth).slice(-2)] != null) ");
    sb.append(EOL);

    sb.append("      {  ");
    sb.append(EOL);

    // A day of 0, from input such as "04/00/2030", is rejected, as is one above the month's
    // length. A failure here falls through to the February rule below, which also rejects it,
    // because any day that would pass that rule has already passed here.
    sb.append("        if(intDay <= arrayLookup[('0'+intMonth).slice(-2)] && intDay != 0) ");
    sb.append(EOL);

    sb.append("        return true; ");
    sb.append(EOL);

    sb.append("      } ");
    sb.append(EOL);

    // Gregorian rule: 2024 and 2000 are leap years and 1900 is not, so "02/29/1900" is rejected
    // while "02/29/2000" is accepted.
    sb.append("      var booLeapYear = (intYear % 4 == 0 && ");
    sb.append("(intYear % 100 != 0 || intYear % 400 == 0)); ");
    sb.append(EOL);

    sb.append("      if( ((booLeapYear && intDay <= 29) || ");
    sb.append("(!booLeapYear && intDay <=28))");
    sb.append(" && intDay !=0){");
    sb.append(EOL);

    sb.append("         return true;}");
    sb.append(EOL);

    sb.append("   } ");
    sb.append(EOL);

    // Reached when the February day is too large, or when a day of 0 fails the final test.
    sb.append("   return false; ");
    sb.append(EOL);

    sb.append(" }  ");
    sb.append(EOL);

    // A true result gives required or plain styling according to reqd, and any false result,
    // whether the date is malformed or in the past, gives the error classes.
    sb.append("  if (boolval) ");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    sb.append("    if (e.reqd)");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null)\n");
    sb.append("      {\n");
    sb.append("        e.label.className=\"labelreqd\";");
    sb.append(EOL);

    sb.append("      }\n");
    sb.append("      e.field.className=\"fieldreqd\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("    else");
    sb.append(EOL);

    sb.append("    {");
    sb.append(EOL);

    sb.append("      if (e.label != null)\n");
    sb.append("      {\n");
    sb.append("        e.label.className=\"label\";");
    sb.append(EOL);

    sb.append("      }\n");
    sb.append("      e.field.className=\"field\";");
    sb.append(EOL);

    sb.append("    }");
    sb.append(EOL);

    sb.append("  }");
    sb.append(EOL);

    sb.append("  else");
    sb.append(EOL);

    sb.append("  {");
    sb.append(EOL);

    sb.append("    if (e.label != null)\n");
    sb.append("    {\n");
    sb.append("      e.label.className=\"labelerror\";");
    sb.append(EOL);

    sb.append("    }\n");
    sb.append("    e.field.className=\"fielderror\";");
    sb.append(EOL);

    sb.append("  }");
    sb.append(EOL);

    sb.append("}");
    sb.append(EOL);

    return sb.toString();
  }
}
