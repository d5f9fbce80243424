package com.branetor.ui.util;

/**
 * The CPUTValidateExpireDateJS class provides a method for generating the JavaScript
 * for doing client-side expire date validation.
 *
 * @see CPUTBaseJS
 *
 */
public class CPUTValidateExpireDateJS extends CPUTBaseJS
{
	/**
	 * Builds the source of the client-side function CPUTValidateExpireDateJS(e). It reads e.value,
	 * e.reqd, e.label and e.field, returns nothing, and reports only through the label and field
	 * CSS classes. A required field left empty is marked in error at once, before any trimming or
	 * parsing, and an optional one left empty is marked plain.
	 */
	public static String toString(CPUTJSParms cpj) {
		// Leading and trailing whitespace is trimmed back into e.value, so the field itself
		// changes. A date must be month, day, then a four-digit year, joined by one separator used
		// twice: "3/15/2030" and "03.15.2030" fit, but "3-15/2030" does not. The split reads
		// RegExp.$1 from that test, so no other regex may run between them. Month lengths are
		// looked up by the two-digit month, so "3" finds "03". Today or later is accepted.
		return "function CPUTValidateExpireDateJS(e)" + EOL + 
		"{" + EOL +	
		"  if (e.value == \"\" && e.reqd)" + EOL +
		"  {" + EOL +	
		"    if (e.label != null) e.label.className=\"labelerror\";" + EOL +	
		"    e.field.className=\"fielderror\";" + EOL +	
		"    return;" + EOL +
		"  }" + EOL +	 
		"  if (e.value == \"\")" + EOL +
		"  {" + EOL +
		"    if (e.label != null) e.label.className=\"label\";" + EOL +
		"    e.field.className=\"field\";" + EOL +
		"    return;" + EOL +
		"  }" + EOL +
		" var objRegExp = /^(\\s*)$/;"+ EOL +"   objRegExp = /^(\\s*)([\\W\\w]*)(\\b\\s*$)/; "+EOL+
		"   if(objRegExp.test(e.value)) {  " + EOL +
		"       e.value = e.value.replace(objRegExp, '$2'); " + EOL + 
		"   } " + EOL + 
		"  var dateObjRegExp = /^\\d{1,2}(\\-|\\/|\\.)\\d{1,2}\\1\\d{4}$/;"+EOL+
		"  var today=new Date(); " + EOL + 
		"  var fullyear= today.getFullYear(); " + EOL + 	
		"  var month= today.getMonth(); " + EOL + 
		"  var date=today.getDate(); " +EOL+
		"  var exactmonth= month+1; " + EOL+
		"  var year=today.getYear(); " + EOL + 
		"  var boolval= Boolean(false); " + EOL +
		"  if(!dateObjRegExp.test(e.value)) " + EOL +
        "  {               "+EOL+
        "        boolval=false; //doesn't match pattern, bad date    "+EOL+
        "  } "+EOL+
        "  else "+EOL+
        "  {  "+EOL+
        "    var arrayDate = e.value.split(RegExp.$1); //split date into month, day, year "+EOL+
        "    var intDay = parseInt(arrayDate[1],10); "+EOL+
        "    var intYear = parseInt(arrayDate[2],10); "+EOL+
        "    var intMonth = parseInt(arrayDate[0],10); "+EOL+
        "  if (intYear < fullyear) "+EOL+
        "     {                    "+EOL+
        "          boolval=false;  "+EOL+
        "        //return false;   "+EOL+
        "     }                    "+EOL+
        " //check for valid month  "+EOL+
        "  if(intMonth > 12 || intMonth < 1) "+EOL+
        "         {                    "+EOL+
        "      boolval=false;   "+EOL+
        "         }             "+EOL+
        "    //create a lookup for months not equal to Feb. "+EOL+
        "    var arrayLookup = { '01' : 31,'03' : 31, '04' : 30,'05' : 31,'06' : 30,'07' : 31, "+EOL+
        "                        '08' : 31,'09' : 30,'10' : 31,'11' : 30,'12' : 31}; "+EOL+
        "    //check if month value and day value agree  "+EOL+
        "  if(arrayLookup[('0'+intMonth).slice(-2)] != null) "+EOL+
        "   { "+EOL+
        "    if(intDay <= arrayLookup[('0'+intMonth).slice(-2)] && intDay != 0) "+EOL+
        "      {  "+EOL+
        "          boolval=true;   "+EOL+
        "      if(intYear==fullyear) "+EOL+
        "          { "+EOL+
        "       if( intMonth < exactmonth) "+EOL+
        "                { "+EOL+
        "            boolval=false;      "+EOL+
        "                }   "+EOL+
        "       if((intMonth==exactmonth) && (intDay < date)) "+EOL+
        "                {    "+EOL+
        "                   boolval=false;           "+EOL+
        "                }    "+EOL+
        "           }         "+EOL+
        "           "+EOL+
        "       }  "+EOL+
        "   }  "+EOL+
        "    //check for February "+EOL+
        "    var booLeapYear = (intYear % 4 == 0 && (intYear % 100 != 0 || intYear % 400 == 0)); "+EOL+
        "    if( intMonth == 2 && ((booLeapYear && intDay <= 29)) && intDay !=0 )  "+EOL+
        "    {   "+EOL+
        "        boolval=true;   "+EOL+
        "       if(intYear==fullyear)  "+EOL+
        "         {     "+EOL+
        "       if( intMonth < exactmonth)  "+EOL+
        "                {   "+EOL+
        "            boolval=false;      "+EOL+
        "                }   "+EOL+
        "       if((intMonth==exactmonth) && (intDay < date))  "+EOL+
        "                {   "+EOL+
        "                   boolval=false;           "+EOL+
        "                }   "+EOL+
        "             }      "+EOL+
        "    }        "+EOL+
        "   if(intMonth == 2 && (!booLeapYear && intDay <=28) && intDay !=0) "+EOL+
        "     {  "+EOL+
        "        boolval=true;   "+EOL+
        "        if(intYear==fullyear) "+EOL+
        "          {   "+EOL+
        "       if( intMonth < exactmonth) "+EOL+
        "                {  "+EOL+
        "            boolval=false;      "+EOL+
        "                }  "+EOL+
        "       if((intMonth==exactmonth) && (intDay < date)) "+EOL+
        "                {  "+EOL+
        "                   boolval=false; "+EOL+
        "                }  "+EOL+
        "              }    "+EOL+
        "    }   "+EOL+
        "  } //end else "+EOL+
        "  if (intYear < fullyear) boolval=false; //a past year has expired "+ EOL +
		"  if (boolval)" + EOL +
		"  {" + EOL +	
		"    if (e.reqd)" + EOL +
		"    {" + EOL +	
		"      if (e.label != null) e.label.className=\"labelreqd\";" + EOL +	
		"      e.field.className=\"fieldreqd\";" + EOL +	
		"    }" + EOL +	
		"    else" + EOL +	
		"    {" + EOL +	
		"      if (e.label != null) e.label.className=\"label\";" + EOL +	
		"      e.field.className=\"field\";" + EOL +	
		"    }" + EOL +	
		"  }" + EOL +	
		"  else" + EOL +	
		"  {" + EOL +	
		"    if (e.label != null) e.label.className=\"labelerror\";" + EOL +	
		"    e.field.className=\"fielderror\";" + EOL +	
		"  }" + EOL +	
		"}" + EOL;
	}
}
