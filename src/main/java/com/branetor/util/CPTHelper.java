package com.branetor.util;

import com.branetor.business.ldap.CPBLDAPAttribute;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Properties;
import java.util.Vector;

@SuppressWarnings("unused")
public class CPTHelper {
    /**
     * createArrayList
     * <p>
     * This method converts an array into an array list object.
     * </p>
     *
     * @param source java.lang.String[]
     * @return java.util.ArrayList
     */
    public static ArrayList createArrayList(String[] source) {
        // Instantiate the returned object.
        ArrayList<String> arrayList = new ArrayList<String>();

        // A null array throws NullPointerException. Null elements are copied as they are.
        for (String element : source) {
            arrayList.add(element);
        }
        
        return arrayList;
    }
    /**
     * createVector
     * This method converts a string array into a Vector object.
     * @return java.util.Vector
     * @param source java.lang.String[]
     */
    public static Vector createVector(String[] source) {
        // Instantiate the returned object.
        Vector<String> vector = new Vector<String>();

        for (String element : source) {
            vector.add(element);
        }
        
        return vector;
    }
    /**
     * existsInArray
     * <p>
     * This method checks an array of strings for a match of an element passed in.  If a match is
     * found the key in the array that contains the match is returned.  Otherwise -1 is returned.
     * </p>
     * @param values java.lang.String[]
     * @param lookUp java.lang.String
     * @return int
     */
    public static int existsInArray(String values[], String lookUp) {
        // Spin through the string array searching for the lookUp value.
    	for (int i = 0; i < values.length; i++) {
            // Whole-string match ignoring case, and the first match wins. A null element or a null
            // lookUp throws NullPointerException.
            if (values[i].compareToIgnoreCase(lookUp) == 0) {
                return i;
            }
        }
    	
        return -1;
    }
    /**
     * existsInVector
     * <p>
     * This method checks a vector of strings for a match of an element passed in.  If a match is
     * found the index in the vector that contains the match is returned.  Otherwise -1 is returned.
     * </p>
     *
     * @param values java.util.Vector
     * @param lookUp java.lang.String
     * @return int
     */
    public static int existsInVector(Vector values, String lookUp) {
        // Spin through the vector searching for the lookUp value.
    	for (int i = 0; i < values.size(); i++) {
            // Elements must be Strings or the cast throws ClassCastException. Matching is
            // whole-string and ignores case.
            if (((String) values.elementAt(i)).compareToIgnoreCase(lookUp) == 0) {
                return i;
            }
        }
        return -1;
    }
    /**
     * findInArray
     * <p>
     * This method checks an array of strings for an element containing the value passed in.  If
     * one is found its key in the array is returned.  Otherwise -1 is returned.
     * </p>
     *
     * @param values java.lang.String[]
     * @param lookUp java.lang.String
     * @return int
     */
    public static int findInArray(String values[], String lookUp) {

		for (int i = 0; i < values.length; i++) {
            // Case-sensitive substring match, so an empty lookUp matches index 0 of any non-empty
            // array.
            if (values[i].indexOf(lookUp) != -1) {
                return i;
            }
        }

        return -1;
    }
    /**
     * getAttributeValue
     * <p />
     * This method returns the first value in the attribute passed as a string.  If the
     * attribute is null then a null value is returned.
     *
     * @param attribute com.branetor.business.ldap.CPBLDAPAttribute
     * @return java.lang.String
     */
    public static String getAttributeValue(CPBLDAPAttribute attribute) {
        String value = null;

        if(attribute != null) {
			// An attribute with no values also gives null.
			Enumeration sources = attribute.getStringValues();
	        if(sources.hasMoreElements()) {
	            value = (String) sources.nextElement();
	        }
        }

        return value;
    }
    /**
     * getAttributeValues
     * <p />
     * This method returns all the values in the attribute passed as a
     * string vector.  If the attribute is null then an empty vector is returned.
     *
     * @param attribute com.branetor.business.ldap.CPBLDAPAttribute
     * @return java.util.Vector
     */
    public static Vector getAttributeValues(CPBLDAPAttribute attribute) {
        Vector vector = new Vector();
        String value = null;

        if(attribute != null) {
			Enumeration sources = attribute.getStringValues();
	        while(sources.hasMoreElements()) {
	            value = (String) sources.nextElement();
				vector.add(value);
	        }
        }
        
        return vector;
    }
    /**
     * Load the properties from the called classes properties object.
     * @param props java.util.Properties
     * @param fileName java.lang.String
     * @param callingObject java.lang.Class
     * @return boolean
     */
    public static boolean loadProperties(Properties props, String fileName, Class callingObject) {
        // Get an instance of the source object.
        InputStream resource = null;
        
        // Load the resource.
        try {
            // Class.getResourceAsStream resolves a name without a leading "/" against the package
            // of callingObject.
            resource = callingObject.getResourceAsStream(fileName);
            // A missing resource and a failed load both return false instead of throwing.
            if(resource == null) {
                System.out.println(" *** File Not Found [" + fileName + "] *** ");
                return false;
            }
            props.load(resource);
        }
        catch(Exception e){
            e.printStackTrace();
            System.out.println(e.toString());
            return false;
        }
        
        return true;
    }
    /**
     * removeFromArray
     * <p>
     * This method checks an array of strings for a match of an element passed in.  If a match is
     * found that element is ignored and not added to the returned vector object.
     * </p>
     *
     * @param values java.lang.String[]
     * @param lookUp java.lang.String
     * @return java.util.Vector
     */
    public static Vector removeFromArray(String values[], String lookUp) {
                                                                                
        // Every match is removed, not just the first. Each element is trimmed before the
        // comparison but lookUp is not, and a null lookUp keeps every element.
        Vector rValue = new Vector();
        int i = -1;
        String element = null;
        // Spin through the string array searching for the lookUp value.
        for (i = 0; i < values.length; i++) {
            element = values[i];
            // Null elements are kept; trimmed matches are skipped.
            if ((element != null) && (lookUp != null) && (element.trim().equals(lookUp))) {
                continue;
            }
            
            rValue.add(element);
        }
        return rValue;
        
    }
}
