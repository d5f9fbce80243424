/*
 * Builds a test HTML page from a screen XML properties file and writes it to a file. It reads the
 * arguments, loads the XML with CPUTFormHelper.getDocument and creates a CPUTForm in COMMAND mode
 * that links the given CSS files. It then sets four sample errors, one per severity, and adds a
 * component for the first "element" child node and for each node after it. Finally output writes
 * the page.
 */
package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;
import org.apache.crimson.tree.XmlDocument;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Locale;
import java.util.StringTokenizer;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/**
 * A means to test form building.
 * 
 */
public class CPUTFormBuilder {

    /**
     * Test page building.
     * 
     * @param args The comma delimited CSS files, the screen XML properties
     *             file and the HTML output file, optionally followed by
     *             language, country and device.
     */
    public static void main( String args[] )
    {
        // With fewer than three arguments the usage is printed and the program exits with status
        // 0.
        if ( args.length < 3 ) {
            CPUTScreen.debug( "Usage: java com.branetor.ui.util.CPUTFormBuilder <comma delimited CSS files> <screen XML properties file> <HTML output file>  optional locale <lang country device>" );
            System.exit( 0 );
        }
            
        String sProps = args[1];
        String sHTML = args[2];
        Locale oLoc = new Locale( "EN", "US", "S" );
        // The locale stays EN/US/S unless exactly six arguments are given, so four or five
        // arguments keep the default.
        if ( args.length == 6 ) oLoc = new Locale( args[3], args[4], args[5] );

        // Get CSS files now.
        StringTokenizer oTok = new StringTokenizer( args[0], "," );
        // Tokens are counted first so the array is sized exactly; "a.css,b.css" gives two entries,
        // and StringTokenizer skips empty tokens between commas.
        String[] oCSS = new String[oTok.countTokens()];
        int iCntr = 0;
        while ( oTok.hasMoreTokens() ) {
            oCSS[iCntr] = oTok.nextToken();
            iCntr++;
        }


        // A null base means sProps is read as a file path, not as a CLASSPATH resource.
        XmlDocument oDoc = CPUTFormHelper.getDocument( null, sProps );
        if ( oDoc == null ) {
            CPUTScreen.debug( "Error Reading XML Properties: " + sProps + " !" );
            System.exit( 1 );
        }

        // COMMAND mode, so init() leaves the cookie reference and frame null.
        CPUTForm oScr = new CPUTForm( oDoc, oLoc, CPUTScreen.COMMAND );
        oScr.applyStylesAsLinks( oCSS );

        Element oItem = oDoc.getDocumentElement();
        ArrayList oErrs = new ArrayList( 4 );
        CPUTError oErr1 = new CPUTError( "FATAL", "1", "Test Fatal Description." );
        CPUTError oErr2 = new CPUTError( "ERROR", "2", "Test Error Description." );
        CPUTError oErr3 = new CPUTError( "WARNING", "3", "Test Warning Description." );
        CPUTError oErr4 = new CPUTError( "MESSAGE", "4", "Test Message Description." );
        oErrs.add( oErr1 );
        oErrs.add( oErr2 );
        oErrs.add( oErr3 );
        oErrs.add( oErr4 );
        oScr.setErrorList( oErrs );

        Node oEl = null;
        try {
            // If the lookup throws, oEl stays null and no components are added, but the page is
            // still written.
            oEl = CPTXMLUtils.getNodeFromParent( oItem, "element" );
        }
        catch ( SAXException e ) {
            CPUTScreen.debug( "CPUTFormBuilder: " + e );
        }
        // Every following sibling is wrapped, whatever its node type, marked editable and tied to
        // this screen before being added.
        while ( oEl != null ) {
            CPUTUIParms oParms = new CPUTUIParms( oEl );
            oParms.setEditable( true );
            oParms.setScreen( oScr );
            oScr.addUIComponent( oParms );
            oEl = oEl.getNextSibling();
        }

        try
        {
            // output flushes and closes this writer itself.
            PrintWriter oPW = new PrintWriter( new FileWriter( new File( sHTML ) ) );
            oScr.output( oPW );
        }
        catch ( IOException e ) {
            CPUTScreen.debug( "Unable to open: " + sHTML + " for writing: " + e );
        }
    }
}
