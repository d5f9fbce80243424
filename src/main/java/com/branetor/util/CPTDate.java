package com.branetor.util;

import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.Locale;
import java.util.TimeZone;

/**
 * CPTDate
 */
@SuppressWarnings("unused")
public class CPTDate extends GregorianCalendar {

    /**   Constructor method. **/
    public CPTDate() {
        super();
    }
    public CPTDate(int year, int month, int date) {
        // Month is 1-based here and stored 0-based, so CPTDate(2005, 6, 5) is June 5, 2005 at
        // midnight.
        super(year, month-1, date);
    }
    public CPTDate(int year, int month, int date,
                    int hour, int minute) {
        super(year, month-1, date, hour, minute);
    }
    public CPTDate(int year, int month, int date,
                    int hour, int minute, int second) {
        super(year, month-1, date, hour, minute, second);
    }
    public CPTDate(String formattedDate) {
        // Parsing starts from the current date and time, so any field the input does not set keeps
        // its current value. Milliseconds always keep the value from the moment of construction. A
        // string with neither "/" nor "-" yields just the current time.
        super();
        int length = -1;
        int i=-1;
        // The slash form must include a time part. "06/05/2005 11:11:11" needs the space after the
        // year and two colons, or substring receives -1 and throws
        // StringIndexOutOfBoundsException.
        if (formattedDate.indexOf("/") != -1) {
                // 1st format: mm/dd/yyyy hh:mm:ss
            i = formattedDate.indexOf("/");
            // Month.
            this.set(Calendar.MONTH, Integer.parseInt(formattedDate.substring(0, i)) -1);
            length=i+1;
            i = formattedDate.indexOf("/",length);
            // Day.
            this.set(Calendar.DATE, Integer.parseInt(formattedDate.substring(length, i)));
            length = i+1;
            i = formattedDate.indexOf(" ", length);
            // Year.
            this.set(Calendar.YEAR, Integer.parseInt(formattedDate.substring(length, i)));
            length = i+1;
            i = formattedDate.indexOf(":", length);
            // Hour.
            this.set(Calendar.HOUR_OF_DAY, Integer.parseInt(formattedDate.substring(length, i)));
            length = i+1;
            i = formattedDate.indexOf(":", length);
            // Minute.
            this.set(Calendar.MINUTE, Integer.parseInt(formattedDate.substring(length, i)));
            length = i+1;
            // Second.
            this.set(Calendar.SECOND, Integer.parseInt(formattedDate.substring(length)));
        }
        else {
            // A dash with a colon means the yyyy-MM-dd HH:mm:ss.ffffff form. A dash alone means
            // the yyyy-MM-dd-HH.mm.ss.ffffff form written by convertToAS400Db2Date.
            if(formattedDate.indexOf("-") != -1) {
                if(formattedDate.indexOf(":") != -1) {
                    parseAS400Db2ReturnedDate(formattedDate);
                }
                else {
                    // 2nd format: 2005-06-05-11.11.11.345000
                    i = formattedDate.indexOf("-");
                    // Year.
                    this.set(Calendar.YEAR, Integer.parseInt(formattedDate.substring(0, i)));
                    length = i+1;
                    i = formattedDate.indexOf("-", length);
                    // Month.
                    this.set(Calendar.MONTH, Integer.parseInt(formattedDate.substring(length, i)) -1);
                    length = i+1;
                    i = formattedDate.indexOf("-", length);
                    // Day.
                    this.set(Calendar.DATE, Integer.parseInt(formattedDate.substring(length, i)));
                    length = i+1;
                    i = formattedDate.indexOf(".", length);
                    // Hour.
                    this.set(Calendar.HOUR_OF_DAY, Integer.parseInt(formattedDate.substring(length, i)));
                    length = i+1;
                    i = formattedDate.indexOf(".", length);
                    // Minute.
                    this.set(Calendar.MINUTE, Integer.parseInt(formattedDate.substring(length, i)));
                    length = i+1;
                    // The seconds end at the next ".", so a fractional part must follow.
                    // "2005-06-05-11.11.11.345000" sets 11 seconds and drops the 345000.
                    i = formattedDate.indexOf(".", length);
                    // Second.
                    this.set(Calendar.SECOND, Integer.parseInt(formattedDate.substring(length, i)));
                }
            }
        }
    }
    public CPTDate(Locale aLocale) {
        super(aLocale);
    }
    public CPTDate(TimeZone zone) {
        super(zone);
    }
    public CPTDate(TimeZone zone, Locale aLocale) {
        super(zone, aLocale);
    }
    /**
     * changeTime
     * <p>
     * This method takes the date passed to it as the first argument and sets the time to
     * the hour, minte, and second values supplied.  The changed timestamp is then returned.
     * </p>
     *
     * @param date com.branetor.util.CPTDate
     * @param hour int
     * @param minute int
     * @param second int
     * @return CPTDate
     */
    public CPTDate changeTime(CPTDate date, int hour, int minute, int second) {
        // Changes and returns the passed date, not this one. Milliseconds are left as they were.
        date.set(Calendar.HOUR_OF_DAY, hour);
        date.set(Calendar.MINUTE, minute);
        date.set(Calendar.SECOND, second);
        
        return date;
    }
    /**
     * compare
     * <p>
     * This method compares the timestamp of the passed object to this one.  If the
     * passed timestamp is earlier than this objects value,
     * 1 is returned.  If it is the same, 0 is returned.  If it is later, -1 is returned.
     * </p>
     *
     * @param  compDate
     * @return int
     */
    public int compare(CPTDate compDate) {
        int returnValue = 0;

        // Compares field by field, each in its own object's time zone. Milliseconds are ignored,
        // so dates differing only in them compare equal.
        if (this.get(Calendar.YEAR) > compDate.get(Calendar.YEAR)) {
            return 1;
        }
        else  if (this.get(Calendar.YEAR) < compDate.get(Calendar.YEAR)) {
            return -1;
        }
        if (this.get(Calendar.MONTH) > compDate.get(Calendar.MONTH)) {
            return 1;
        }
        else if (this.get(Calendar.MONTH) < compDate.get(Calendar.MONTH)) {
            return -1;
        }
        if (this.get(Calendar.DATE) > compDate.get(Calendar.DATE)) {
            return 1;
        }
        else if (this.get(Calendar.DATE) < compDate.get(Calendar.DATE)) {
            return -1;
        }
        if (this.get(Calendar.HOUR_OF_DAY) > compDate.get(Calendar.HOUR_OF_DAY)) {
            return 1;
        }
        else  if (this.get(Calendar.HOUR_OF_DAY) < compDate.get(Calendar.HOUR_OF_DAY)) {
            return -1;
        }
        if (this.get(Calendar.MINUTE) > compDate.get(Calendar.MINUTE)) {
            return 1;
        }
        else  if (this.get(Calendar.MINUTE) < compDate.get(Calendar.MINUTE)) {
            return -1;
        }
        if (this.get(Calendar.SECOND) > compDate.get(Calendar.SECOND)) {
            return 1;
        }
        else  if (this.get(Calendar.SECOND) < compDate.get(Calendar.SECOND)) {
            return -1;
        }

        return returnValue;
    }
    /**
     * convertDateForLDAP
     * 
     * @return java.lang.String
     */
    public String convertDateForLDAP() {
        String newDateString = null;
        String month = null;

        // Month names are fixed English abbreviations whatever the default locale. The result
        // reads like "05-Jun-2005", the form createDateFromLDAPFormat reads back.
        switch (this.get(Calendar.MONTH)) {
            case 0:
            {
                month = new String("Jan");
                break;
            }
            case 1:
            {
                month = new String("Feb");
                break;
            }
            case 2:
            {
                month = new String("Mar");
                break;
            }
            case 3:
            {
                month = new String("Apr");
                break;
            }
            case 4:
            {
                month = new String("May");
                break;
            }
            case 5:
            {
                month = new String("Jun");
                break;
            }
            case 6:
            {
                month = new String("Jul");
                break;
            }
            case 7:
            {
                month = new String("Aug");
                break;
            }
            case 8:
            {
                month = new String("Sep");
                break;
            }
            case 9:
            {
                month = new String("Oct");
                break;
            }
            case 10:
            {
                month = new String("Nov");
                break;
            }
            case 11:
            {
                month = new String("Dec");
                break;
            }
            default:
            {
                return null;
            }
        }

        // Day and year are formatted from getTime() in the JVM default time zone, not in this
        // calendar's zone.
        SimpleDateFormat dateParser = new SimpleDateFormat("dd");

        newDateString = dateParser.format(this.getTime());
        newDateString += "-";
        newDateString += month;
        newDateString += "-";

        dateParser = new SimpleDateFormat("yyyy");
        newDateString += dateParser.format(this.getTime());

        return newDateString;
    }
    /**
     * convertForCookie
     * 
     * @return java.lang.String
     */
    public String convertForCookie() {
        String newDateString = null;
        String month = null;

        switch (this.get(Calendar.MONTH)) {
            case 0:
            {
                month = "Jan";
                break;
            }
            case 1:
            {
                month = "Feb";
                break;
            }
            case 2:
            {
                month = "Mar";
                break;
            }
            case 3:
            {
                month = "Apr";
                break;
            }
            case 4:
            {
                month = "May";
                break;
            }
            case 5:
            {
                month = "Jun";
                break;
            }
            case 6:
            {
                month = "Jul";
                break;
            }
            case 7:
            {
                month = "Aug";
                break;
            }
            case 8:
            {
                month = "Sep";
                break;
            }
            case 9:
            {
                month = "Oct";
                break;
            }
            case 10:
            {
                month = "Nov";
                break;
            }
            case 11:
            {
                month = "Dec";
                break;
            }
            default:
            {
                break;
            }
        }

        // Gives a result like "Sunday, 05-Jun-05 11:11:11 GMT". The weekday name follows the
        // default locale, the time is formatted in the JVM default zone, and " GMT" is appended as
        // fixed text.
        SimpleDateFormat dateParser = new SimpleDateFormat("EEEE, dd");

        newDateString = dateParser.format(this.getTime());
        newDateString += "-";
        newDateString += month;
        newDateString += "-";

        dateParser = new SimpleDateFormat("yy HH:mm:ss");
        newDateString += dateParser.format(this.getTime());
        newDateString += " GMT";

        return newDateString;
    }
    /**
     * convertForDB
     * <p>
     * Formats this date as MM/dd/yyyy HH:mm:ss.
     * </p>
     * @return java.lang.String
     */
    public String convertForDB() {
        SimpleDateFormat dateParser = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");

        return dateParser.format(this.getTime());
    }
    /**
     * convertForUI
     * <p>
     * This method converts this date into a formatted date to be used in the UI.
     * </p>
     *
     * @return  java.lang.String
     */
    public String convertForUI() {
        SimpleDateFormat dateParser = new SimpleDateFormat("MM/dd/yyyy");

        return dateParser.format(this.getTime());
    }
    /**
     * convertToAS400Db2Date
     * <p>
     * This method converts this date into a formatted date to be entered into the AS400.
     * </p>
     *
     * @return  java.lang.String
     */
    public String convertToAS400Db2Date() {
        // The fraction is always six literal zeros, e.g. "2005-06-05-11.11.11.000000". The
        // constructor's dash form reads this string back.
        SimpleDateFormat dateParser = new SimpleDateFormat("yyyy-MM-dd-HH.mm.ss.000000");

        return dateParser.format(this.getTime());
    }
    /**
     * convertjt400DatetoCPTDate
     * <p />
     * This method essentially converts an object returned from the DB2400 jt400OpenAPI
     * into a cptdate object.
     *
     * @param xlate String
     */
    public void convertjt400DatetoCPTDate(String xlate) {
        // Expects "MM-dd-yy", e.g. "06-05-05". Only month, day and year change; the time of day
        // stays as it was.
        int position = -1;

        // Extract month.
        position = xlate.indexOf("-");
        int month = Integer.parseInt(xlate.substring(0, position));
        xlate = xlate.substring(position + 1);
        this.set(Calendar.MONTH, month - 1);

        // Extract day.
        position = xlate.indexOf("-");
        int day = Integer.parseInt(xlate.substring(0, position));
        xlate = xlate.substring(position + 1);
        this.set(Calendar.DATE, day);

        // Extract year.
        int year = Integer.parseInt(xlate.trim());
        // Two-digit years above 90 land in the 1900s and the rest in the 2000s: 91 becomes 1991,
        // 90 becomes 2090 and 05 becomes 2005.
        if (year > 90) {
            year += 1900;
        }
        else {
            year += 2000;
        }
        this.set(Calendar.YEAR, year);
    }
    /**
     * createDateFromLDAPFormat
     * <p />
     * This method creates a date from a dd-Mon-yyyy format.
     *
     * @param  dateString java.lang.String
     * @return CPTDate
     */
    public static CPTDate createDateFromLDAPFormat(String dateString) {
        int position = 0;
        String month = null;
        String day = null;
        String year = null;
        int monthNum = -1;
        String monthPrefix = null;
        String dayPrefix = null;

        // Null or empty input gives null. A string without two dashes throws
        // StringIndexOutOfBoundsException.
        if(dateString == null || dateString.length() == 0) {
            return null;
        }

        position = dateString.indexOf("-");
        day = dateString.substring(0, position).trim();
        dateString = dateString.substring(position + 1);
        position = dateString.indexOf("-");
        month = dateString.substring(0, position);
        year = dateString.substring(position + 1);
        // Convert Date String to a hopefully usable value.
        monthNum = getMonthNumber(month);

        // An unrecognised month abbreviation gives null rather than an exception.
        if (monthNum == -1) {
            return null;
        }

        if (monthNum < 10) {
        	monthPrefix = "0";
        }
        else {
        	monthPrefix = "";
        }

        // A non-numeric day is passed through unpadded, and the constructor then throws
        // NumberFormatException.
        try {
        	Integer test = new Integer(day);
        	if (test.intValue() < 10) {
        		dayPrefix = "0";
        	}
        	else {
        		dayPrefix = "";
        	}
        }
        catch (NumberFormatException e) {
        	dayPrefix = "";
        }
        
        day = dayPrefix + day;
        
        // Midnight is appended because the constructor's slash form requires hour, minute and
        // second. "5-Jun-2005" becomes "06/05/2005 00:00:00".
        String tempDate = monthPrefix+monthNum + "/" + day + "/" + year+" 00:00:00";
        System.out.println("TempDate: ["+tempDate+"]\n");
        return new CPTDate(tempDate);
    }
    /**
     * createDateFromMMDDYYYY
     * This method accepts a string date formatted as follows: MM/DD/YYYY
     * It then converts the string into a CPTDate
     * @return   com.branetor.util.CPTDate
     * @param  dateString  java.lang.String
     */
    public static CPTDate createDateFromMMDDYYYY(String dateString) {
        int position = 0;
        String month = null;
        String day = null;
        String year = null;
        StringBuffer tempDate = new StringBuffer();

        // There is no null check, and input without two slashes throws
        // StringIndexOutOfBoundsException. "6/5/2005" becomes "06/05/2005 00:00:00".
        position = dateString.indexOf("/");
        month = dateString.substring(0, position);
        dateString = dateString.substring(position + 1);
        position = dateString.indexOf("/");
        day = dateString.substring(0, position);
        year = dateString.substring(position + 1);

        if (month.length() == 1) {
            tempDate.append("0");
        }

        tempDate.append(month);
        tempDate.append("/");

        if (day.length() == 1) {
            tempDate.append("0");
        }

        tempDate.append(day);
        tempDate.append("/");

        tempDate.append(year);

        tempDate.append(" 00:00:00");
        
        return new CPTDate(tempDate.toString());
    }
    /**
     * getDayInWeek
     * <p>
     * Returns the abbreviated name of the day of the week for this date.
     * </p>
     * @return java.lang.String
     */
    public String getDayInWeek() {
        // The abbreviation follows the default locale, e.g. "Sun" in English.
        SimpleDateFormat dateParser = new SimpleDateFormat("E");

        // Return the formatted date.
        return dateParser.format(this.getTime());
    }
    /**
     * getDifferenceInSeconds
     * <p>
     * This method gets the number of seconds between this date and the compDate.
     * </p>
     *
     * @param compDate com.branetor.util.CPTDate
     * @return int
     */
    public int getDifferenceInSeconds(CPTDate compDate) {
        int returnValue = 0;
        long thisDate = 0;
        long otherDate = 0;
        long difference = 0;
    
        // Positive when this date is later than compDate. The seconds are those that pass, so a
        // day that a daylight saving change shortens counts 23 hours, as a cookie's max-age does.
        thisDate = this.getTimeInMillis() / 1000;
        
        otherDate = compDate.getTimeInMillis() / 1000;
        
        difference = thisDate - otherDate;
        returnValue = (int) difference;
        
        return returnValue;
    }
    /**
     * getMonthNumber
     * <p>
     * Returns the month number (1-12) for a three letter month abbreviation, or -1.
     * </p>
     * @param  monthString java.lang.String
     * @return int
     */
    public static int getMonthNumber(String monthString) {

        // Matching ignores case, and the result is 1-based, unlike Calendar.MONTH. A null argument
        // throws NullPointerException.
        if (monthString.equalsIgnoreCase("Jan")) {
            return 1;
        }
        else if (monthString.equalsIgnoreCase("Feb")) {
            return 2;
        }
        else if (monthString.equalsIgnoreCase("Mar")) {
            return 3;
        }
        else if (monthString.equalsIgnoreCase("Apr")) {
            return 4;
        }
        else if (monthString.equalsIgnoreCase("May")) {
            return 5;
        }
        else if (monthString.equalsIgnoreCase("Jun")) {
            return 6;
        }
        else if (monthString.equalsIgnoreCase("Jul")) {
            return 7;
        }
        else if (monthString.equalsIgnoreCase("Aug")) {
            return 8;
        }
        else if (monthString.equalsIgnoreCase("Sep")) {
            return 9;
        }
        else if (monthString.equalsIgnoreCase("Oct")) {
            return 10;
        }
        else if (monthString.equalsIgnoreCase("Nov")) {
            return 11;
        }
        else if (monthString.equalsIgnoreCase("Dec")) {
            return 12;
        }
        else {
            return -1;
        }
    }
    /**
     * getWithOutFormat
     * 
     * @return java.lang.String
     */
    public String getWithOutFormat() {
        // Fixed-width digits with no separators, e.g. "06052005111111" for June 5, 2005 11:11:11.
        SimpleDateFormat dateParser = new SimpleDateFormat("MMddyyyyHHmmss");

        return dateParser.format(this.getTime());
    }
    /**
     * isSameDay
     * <p>
     * This method compares this calender to the one passed by day only.  0 is returned
     * if the two represent the same day, 1 if this day is later and -1 if it is earlier.
     * </p>
     *
     * @param  compDate com.branetor.util.CPTDate
     * @return int
     */
    public int isSameDay(CPTDate compDate) {
        int returnValue = 0;

        // Returns an ordering rather than a boolean, and the time of day is ignored, so 11:00 and
        // 23:00 on the same day give 0.
        if (this.get(Calendar.YEAR) > compDate.get(Calendar.YEAR)) {
            return 1;
        }
        else  if (this.get(Calendar.YEAR) < compDate.get(Calendar.YEAR)) {
            return -1;
        }
        if (this.get(Calendar.MONTH) > compDate.get(Calendar.MONTH)) {
            return 1;
        }
        else if (this.get(Calendar.MONTH) < compDate.get(Calendar.MONTH)) {
            return -1;
        }
        if (this.get(Calendar.DATE) > compDate.get(Calendar.DATE)) {
            return 1;
        }
        else if (this.get(Calendar.DATE) < compDate.get(Calendar.DATE)) {
            return -1;
        }

        return returnValue;
    }
    /**
     * Parses either yyyy-MM-dd HH:mm:ss.ffffff or Mon dd yyyy HH:mm:ss.
     * @param db2String
     */
    public void parseAS400Db2ReturnedDate(String db2String) {
        
        int x = -1;
        int i = -1;
        
        // A dash selects the yyyy-MM-dd HH:mm:ss.ffffff form, which must carry a "." after the
        // seconds. Otherwise the Mon dd yyyy HH:mm:ss form is read.
        if(db2String.indexOf("-") != -1) {
            i = 0;
            
            // Year.
            x = db2String.indexOf("-"); 
            this.set(Calendar.YEAR, Integer.parseInt(db2String.substring(0, x)));
            
            // Move to next segment.
            i = x + 1;
            db2String = db2String.substring(i);
            
            // Month.
            x = db2String.indexOf("-");
            this.set(Calendar.MONTH, Integer.parseInt(db2String.substring(0, x)) -1);
            
            // Move to next segment.
            i = x + 1;
            db2String = db2String.substring(i);
            
            // Day.
            x = db2String.indexOf(" "); 
            this.set(Calendar.DATE, Integer.parseInt(db2String.substring(0, x)));
            
            // Move to next segment.
            i = x + 1;
            db2String = db2String.substring(i);
            
            // Hour.
            x = db2String.indexOf(":"); 
            this.set(Calendar.HOUR_OF_DAY, Integer.parseInt(db2String.substring(0, x)));
            
            // Move to next segment.
            i = x + 1;
            db2String = db2String.substring(i);
            
            // Minute.
            x = db2String.indexOf(":"); 
            this.set(Calendar.MINUTE, Integer.parseInt(db2String.substring(0, x)));
            
            // Move to next segment.
            i = x + 1;
            db2String = db2String.substring(i);
            
            // Seconds.
            x = db2String.indexOf("."); 
            this.set(Calendar.SECOND, Integer.parseInt(db2String.substring(0, x)));
            
            // The fractional seconds are ignored.
        }
        else {
            x = db2String.indexOf(" ");
            String tokens[] = new String[6];
            tokens[0] = db2String.substring(0, x);
            db2String = db2String.substring(x + 1);

            // Month
            if (tokens[0].compareTo("Jan") == 0) {
                this.set(Calendar.MONTH, 0);
            }
            else if (tokens[0].compareTo("Feb") == 0) {
                this.set(Calendar.MONTH, 1);
            }
            else if (tokens[0].compareTo("Mar") == 0) {
                this.set(Calendar.MONTH, 2);
            }
            else if (tokens[0].compareTo("Apr") == 0) {
                this.set(Calendar.MONTH, 3);
            }
            else if (tokens[0].compareTo("May") == 0) {
                this.set(Calendar.MONTH, 4);
            }
            else if (tokens[0].compareTo("Jun") == 0) {
                this.set(Calendar.MONTH, 5);
            }
            else if (tokens[0].compareTo("Jul") == 0) {
                this.set(Calendar.MONTH, 6);
            }
            else if (tokens[0].compareTo("Aug") == 0) {
                this.set(Calendar.MONTH, 7);
            }
            else if (tokens[0].compareTo("Sep") == 0) {
                this.set(Calendar.MONTH, 8);
            }
            else if (tokens[0].compareTo("Oct") == 0) {
                this.set(Calendar.MONTH, 9);
            }
            else if (tokens[0].compareTo("Nov") == 0) {
                this.set(Calendar.MONTH, 10);
            }
            else if (tokens[0].compareTo("Dec") == 0) {
                this.set(Calendar.MONTH, 11);
            }

            // Day
            x = db2String.indexOf(" ");
            this.set(Calendar.DATE, Integer.parseInt(db2String.substring(0, x)));
            db2String = db2String.substring(x + 1);

            // Year
            x = db2String.indexOf(" ");
            this.set(Calendar.YEAR, Integer.parseInt(db2String.substring(0, x)));
            db2String = db2String.substring(x + 1);

            // Hour
            x = db2String.indexOf(":");
            this.set(Calendar.HOUR_OF_DAY, Integer.parseInt(db2String.substring(0, x)));
            db2String = db2String.substring(x + 1);

            // Minute
            x = db2String.indexOf(":");
            this.set(Calendar.MINUTE, Integer.parseInt(db2String.substring(0, x)));
            db2String = db2String.substring(x + 1);

            // Seconds is the remaining string.
            this.set(Calendar.SECOND, Integer.parseInt(db2String));
        }
    }
    /**
     * toTimeStamp
     * <p>
     * This method returns a local timestamp object to match this CPTDate object.
     * </p>
     *
     * @return java.sql.Timestamp
     */
    public Timestamp toTimeStamp() {
        Timestamp stamp = null;
        
        // The instant comes from getTimeInMillis, so milliseconds are included and the calendar's
        // time zone does not shift it.
        stamp = new Timestamp(this.getTimeInMillis());
        
        return stamp;
    }
}
