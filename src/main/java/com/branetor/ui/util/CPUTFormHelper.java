package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;
import org.apache.crimson.tree.XmlDocument;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.LineNumberReader;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.Locale;
import java.util.Map;
import java.util.Properties;
import java.util.Set;
import java.util.TreeMap;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;
import org.xml.sax.SAXParseException;

/**
 * This is a class help in setting up pages.  This class
 * is used to pull a list of an arraylist of CPUTCSSProp
 * from a .css properties file.
 * 
 */
public class CPUTFormHelper {

    /**
     * Pull CSS settings out of the given XML document.
     * 
     * @param oDoc The XmlDocument to pull from.
     * @param oLoc The locale; not used, all locales are pulled.
     * @return A string of style info for all locales.
     */
    public static String extractCSS( XmlDocument oDoc, Locale oLoc )
    {
        // A null document gives null.
        if ( oDoc == null ) return null;

        NodeList oCSSList = oDoc.getElementsByTagName( "css" );
        int iCSSCnt = oCSSList.getLength();
        StringBuffer sAllLocales = new StringBuffer();
        Node oCSS;
        Node oCSSItem;
        Locale oL;
        String sLang;
        String sCountry;
        String sDevice;
        String sElementID;
        // prepare it
        for ( int iCnt=0; iCnt < iCSSCnt; ++iCnt ) {
            oCSS = oCSSList.item( iCnt );
            sLang = CPTXMLUtils.extractAttribute( oCSS, "language" );
            sCountry = CPTXMLUtils.extractAttribute( oCSS, "country" );
            sDevice = CPTXMLUtils.extractAttribute( oCSS, "device" );
            oL = new Locale( sLang, sCountry, sDevice );
            sElementID = CPTXMLUtils.extractAttribute( oCSS, "name" );
            // A node named "#a" with children color=red and width=1 gives "#a {color:red; width:1}
            // ".
            sAllLocales.append( sElementID ).append(" {");
            oCSSItem = oCSS.getFirstChild();
            while ( oCSSItem != null ) {
                // get attr name/value
                sAllLocales.append( oCSSItem.getNodeName() ).append( ":" ).append( CPTXMLUtils.extractValue( oCSSItem ) ).append( "; " );
                oCSSItem = oCSSItem.getNextSibling(); 
            }
            // Replaces the trailing "; " with "} ". A css node with no children ends as "#a} ".
            sAllLocales.replace( sAllLocales.length()-2, sAllLocales.length(), "} " );
        }

        // With no css nodes the result is an empty string, not null.
        return sAllLocales.toString();
    }

    /**
     * Pull CSS settings out of the given XML document as CPUTCSSProp items.
     * 
     * @param oDoc The XmlDocument to pull from.
     * @param oLoc The locale; not used, all locales are pulled.
     * @param sMedium The medium given to each CPUTCSSProp.
     * @return A list of CPUTCSSProp.
     */
    public static ArrayList extractCSS( XmlDocument oDoc, Locale oLoc, String sMedium )
    {
        if ( oDoc == null ) return null;

        NodeList oCSSList = oDoc.getElementsByTagName( "css" );
        int iCSSCnt = oCSSList.getLength();
        ArrayList oProps;
        Node oCSS;
        Node oCSSItem;
        Locale oL;
        String sLang;
        String sCountry;
        String sDevice;
        String sElementID;
        ArrayList oAllLocales = new ArrayList();
        CPUTCSSProp oCSSProp = null;
        // prepare it
        for ( int iCnt=0; iCnt < iCSSCnt; ++iCnt ) {
            oCSS = oCSSList.item( iCnt );
            sLang = CPTXMLUtils.extractAttribute( oCSS, "language" );
            sCountry = CPTXMLUtils.extractAttribute( oCSS, "country" );
            sDevice = CPTXMLUtils.extractAttribute( oCSS, "device" );
            oL = new Locale( sLang, sCountry, sDevice );
            sElementID = CPTXMLUtils.extractAttribute( oCSS, "name" );
            oCSSItem = oCSS.getFirstChild();
            oProps = new ArrayList();
            while ( oCSSItem != null ) {
                // get attr name/value
                oProps.add( oCSSItem.getNodeName() + ":" + CPTXMLUtils.extractValue( oCSSItem ) );
                oCSSItem = oCSSItem.getNextSibling(); 
            }
            oCSSProp = new CPUTCSSProp( sElementID, sMedium, oProps );
            oAllLocales.add( oCSSProp );
        }
        // With no css nodes the result is an empty list.
        return oAllLocales;
    }

    /**
     * Build CSS rules from the given Properties whose keys start with '$'.
     * A key has the form $id|attribute.
     *
     * @param oProps The properties to pull from.
     * @return A string of style info, or null if there was none.
     */
    public static String extractCSS( Properties oProps )
    {
        if ( oProps == null ) return null;

        // Sorting the keys keeps all entries for one id next to each other, so each id forms a
        // single rule.
        TreeMap oTMap = new TreeMap( oProps );
        Set oS = oTMap.entrySet();
        Iterator oIt = oS.iterator();
        StringBuffer sAllProps = new StringBuffer();
        StringBuffer sProps = null;
        String sKey = "";
        String sPreKey = "";
        String sId = "";
        String sVal = "";
        int iMap = -1;

        // Now search through for all $ properties
        Map.Entry oEntry;
        while ( oIt.hasNext() ) {
            oEntry = (Map.Entry) oIt.next();
            sKey = (String) oEntry.getKey();
            if ( sKey.charAt(0) != '$' ) continue;
            // Every '$' in the key becomes '#', turning "$a|color" into the selector "#a".
            sKey = sKey.replace( '$', '#' );
            sVal = (String) oEntry.getValue();
            // A key must contain '|'. Without it, substring(0, -1) throws
            // StringIndexOutOfBoundsException.
            iMap = sKey.indexOf( "|" );
            sPreKey = sKey.substring( 0, iMap );
            // A new id closes the previous rule. "$a|color"=red and "$a|width"=1 give "#a { color:
            // red; width: 1 }\n".
            if ( sPreKey.equals( sId ) == false ) {
                if ( sProps != null ) {
                    // chop off trailing ;
                    sProps.delete( sProps.length() - 2, sProps.length() ).append( " }" );
                    sAllProps.append( sProps.toString() ).append( "\n" );
                }

                sProps = new StringBuffer( sPreKey );
                sProps.append( " { " );
                sProps.append( sKey.substring( iMap+1, sKey.length() ) );
                sProps.append( ": " );
                sProps.append( sVal );
                sProps.append( "; " );
                sId = sPreKey;
             }
             else {
                sProps.append( sKey.substring( iMap+1, sKey.length() ) );
                sProps.append( ": " );
                sProps.append( sVal );
                sProps.append( "; " );
            }
        }

        // With no '$' keys the result is null.
        if ( sProps != null ) {
            // chop off trailing ;
            sProps.delete( sProps.length() - 2, sProps.length() ).append( " }" );
            sAllProps.append( sProps.toString() ).append( "\n" );
            return sAllProps.toString();
        }

        return null;
    }

    /**
     * Build CSS rules from all entries of a properties file.
     * A key has the form $id|attribute.
     *
     * @param oBase The object to use for loc in CLASSPATH, if null loc relative to originating directory.
     * @param sFileProps Properties file.
     * @return A string of style info, or null if there was none.
     */
    public static String getCSS( Object oBase, String sFileProps )
    {
        // An unreadable file gives null.
        Properties oProps = getProperties( oBase, sFileProps );
        if ( oProps == null ) return null;

        TreeMap oTMap = new TreeMap( oProps );
        Set oS = oTMap.entrySet();
        Iterator oIt = oS.iterator();
        StringBuffer sAllProps = new StringBuffer();
        StringBuffer sProps = null;
        String sKey = "";
        String sPreKey = "";
        String sId = "";
        String sVal = "";
        int iMap = -1;

        // Now search through all properties
        Map.Entry oEntry;
        while ( oIt.hasNext() ) {
            oEntry = (Map.Entry) oIt.next();
            sKey = (String) oEntry.getKey();
            // Unlike extractCSS(Properties), every key is used, so every key must hold '|'.
            sKey = sKey.replace( '$', '#' );
            sVal = (String) oEntry.getValue();
            iMap = sKey.indexOf( "|" );
            sPreKey = sKey.substring( 0, iMap );
            if ( sPreKey.equals( sId ) == false ) {
                if ( sProps != null ) {
                    // chop off trailing ;
                    sProps.delete( sProps.length() - 2, sProps.length() ).append( " }" );
                    sAllProps.append( sProps.toString() ).append( "\n" );
                }

                sProps = new StringBuffer( sPreKey );
                sProps.append( " { " );
                sProps.append( sKey.substring( iMap+1, sKey.length() ) );
                sProps.append( ": " );
                sProps.append( sVal );
                sProps.append( "; " );
                sId = sPreKey;
            }
            else {
                sProps.append( sKey.substring( iMap+1, sKey.length() ) );
                sProps.append( ": " );
                sProps.append( sVal );
                sProps.append( "; " );
            }
        }

        if ( sProps != null ) {
            // chop off trailing semicolon
            sProps.delete( sProps.length() - 2, sProps.length() ).append( " }" );
            sAllProps.append( sProps.toString() ).append( "\n" );
            return sAllProps.toString();
        }

        // An empty properties file gives null.
        return null;
    }

    /**
     * Read an XML document from the CLASSPATH or from a file.
     * 
     * @param oBase The object to use for loc in CLASSPATH, if null the file system is used.
     * @param sFile The XML file to read.
     * @return The parsed document, or null on error.
     */
    public static XmlDocument getDocument( Object oBase, String sFile )
    {
        XmlDocument oDoc = null;

        try {
            // With a base object the file is found relative to its class on the CLASSPATH.
            // Otherwise it is a file path turned into a URL. Either way the document keeps its URL
            // as its system id.
            if ( oBase != null ) {
                oDoc = XmlDocument.createXmlDocument( String.valueOf( oBase.getClass().getResource( sFile ) ), true);
            }
            else {
                oDoc = XmlDocument.createXmlDocument( (new File(sFile).toURL()).toString(), true);
            }
        }
        catch ( IOException eIO ) {
            // Every read or parse failure is logged and null is returned.
            CPUTScreen.debug( "Can't read the properties file. \n" +
                             ((oBase != null) ? ("Make sure " + sFile + " is in the CLASSPATH.") : ("Make sure " + sFile + " exists.") ) );
            CPUTScreen.debug( "I/O Error: " + eIO );
            oDoc = null;
        }
        catch ( SAXParseException eSP ) {
            CPUTScreen.debug( "Sax Parse error: " + sFile + " : " + eSP );
            oDoc = null;
        }
        catch ( IllegalStateException eISE ) {
            CPUTScreen.debug( "Sax Illegal State error: " + sFile + " : " + eISE );
            oDoc = null;
        }
        catch ( SAXException e ) {
            CPUTScreen.debug( "Unknown Sax error: " + sFile + " : " + e );
            oDoc = null;
        }

        return oDoc;
    }

    /**
     * Pull out properties from file name.
     * 
     * @param oBase The object to use for loc in CLASSPATH, if null loc relative to originating directory.
     * @param sFileProps Properties file.
     * @return Properties from that file.
     */
    public static Properties getProperties( Object oBase, String sFileProps )
    {
        Properties oProps = new Properties();
        InputStream is = null;
        try {
            if ( oBase != null ) {
                is = oBase.getClass().getResourceAsStream( sFileProps );
            }
            else {
                is = new FileInputStream( new File(sFileProps) );
            }
            // Any failure, including a missing CLASSPATH resource whose null stream makes load
            // throw, gives null.
            oProps.load(is);
        }
        catch ( Exception e ) {
            CPUTScreen.debug( "Can't read the properties file. "
                     + "Make sure " + sFileProps + " is in the CLASSPATH" );
            oProps = null;
        }
        finally {
            // The stream is closed on every path. A close failure is printed, and the loaded
            // properties are still returned.
            if ( is != null ) {
                try {
                    is.close();
                    is = null;
                }
                catch ( IOException ioe ) {
                    ioe.printStackTrace();
                }
            }
        }
        return oProps;
    }

    /**
     * Check against a properties value for soem particular screen
     * locale.
     * 
     * @param oN Node to check as a locale
     * @param oL Locale to check agains.
     * @return true if node is this locale.  false otherwise.
     */
    public static boolean isLocale( Node oN, Locale oL )
    {
        // Language, country and device must all match. Attributes EN, US and S equal new
        // Locale("EN", "US", "S").
        Locale oNL = new Locale( CPTXMLUtils.extractAttribute( oN, "language" ), CPTXMLUtils.extractAttribute( oN, "country" ), CPTXMLUtils.extractAttribute( oN, "device" ) );
        return ( oNL.equals( oL ) );
    }

    /**
     * Read CSS stylesheet files into a string.
     * 
     * @param sFiles Files to read.
     * @return All files as one string, lines separated by spaces.
     */
    public static String readCSS( String[] sFiles )
    {
        // A null array gives null, and an empty array gives "".
        if ( sFiles == null ) return null;

        int iSize = sFiles.length;
        StringBuffer oBuffer = new StringBuffer();
        LineNumberReader oLNR = null;
        String sLine;
        // prepare it
        for ( int i=0; i<iSize; ++i ) {
            try {
                // A file that cannot be read is logged and skipped, and the remaining files are
                // still read.
                oLNR = new LineNumberReader( new FileReader( new File( sFiles[i] ) ) );
                sLine = oLNR.readLine();
                while ( sLine != null ) {
                    // Line breaks become single spaces, so "a{\nb}" reads as "a{ b} ".
                    oBuffer.append( sLine ).append( " " );
                    sLine = oLNR.readLine();
                }
            }
            catch ( IOException e ) {
                CPUTScreen.debug( "IO Error reading: " + sFiles[i] + " : " + e );
            }
            finally {
                if ( oLNR != null )  {
                    try {
                        oLNR.close();
                        oLNR = null;
                    }
                    catch ( IOException ioe ) {
                        ioe.printStackTrace();
                    }
                }
            }
        }

        return oBuffer.toString();
    }
}
