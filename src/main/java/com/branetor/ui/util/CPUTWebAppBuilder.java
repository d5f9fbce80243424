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

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/**
 * A wrapper class for skeleton testing of the pages generated
 * by <code>CPUTWebApp</code>:
 *<br>
 *<br><code>FRAME</code>s based.
 *<br><code>SINGLE PAGE</code> based.
 */
public class CPUTWebAppBuilder
{
  /**
   * This main() method will build HTML from passed XML and CSS.
   * Optionally the locale may be set.
   */
  public static void main(String argv[])
  {
    // check for our args
    if(argv.length < 3)
    {
      // Fewer than three arguments prints usage and exits with status 0.
      CPUTScreen.debug("Usage: java com.branetor.ui.util.CPUTWebAppBuilder <comma delimited CSS files> <screen XML application file> <HTML output file>  optional locale <lang country device>");
      System.exit(0);
    }
    String sApp = argv[1];
    String sHTML = argv[2];
    Locale oLoc = new Locale("EN", "US", "S");
    // The locale arguments are read only when exactly six arguments are given; any other count
    // keeps the default.
    if(argv.length == 6) oLoc = new Locale(argv[3], argv[4], argv[5]);
    // build the css array
    StringTokenizer st = new StringTokenizer(argv[0], ",");
    String[] css = new String[st.countTokens()];
    int cnt = 0;
    while(st.hasMoreTokens()) css[cnt++] = st.nextToken();
    // open and parse the XML files named in <sApp>
    XmlDocument oAppDoc = CPUTFormHelper.getDocument(null, sApp);
    if(oAppDoc == null)
    {
      CPUTScreen.debug("Error Reading XML Properties: " + sApp + " !");
      System.exit(1);
    }
    // new app (no style element in the following)
    CPUTWebApp oApp = new CPUTWebApp(oAppDoc, oLoc);
    // COMMAND mode makes addCookieObjects a no-op and passes true to CPUTFrameSet.getDoc.
    oApp.setMode(CPUTScreen.COMMAND);
    // check if uses frames and if so create the frame definition page
    if(oApp.usesFrames())
    {
      // open output output file to output the HTML
      try
      {
        // The frame definition page goes to sHTML; each frame's page goes to "<frame name>.html" in
        // the working directory.
        oApp.outputFrameSet(new PrintWriter(new FileWriter(new File(sHTML))));
      }
      catch(IOException e)
      {
        CPUTScreen.debug("Unable to open: " + sHTML + " for writing: " + e);
      } 
      // now we create a CPUTScreen object and build a page for each frame.
      NodeList oFrames = oAppDoc.getElementsByTagName("frame");
      int iFrames = oFrames.getLength();
      Node oFrame;
      for(int i = 0; i < iFrames; i++)
      {
        oFrame = oFrames.item(i);
        String sFrame = CPTXMLUtils.extractAttribute(oFrame, "name");
        // open and parse the XML file definition
        String sScreen = null;
        try
        {
          // A frame without 'screen-xml' stops the whole run with status 1, leaving later frames
          // unbuilt.
          Node oScreenXML = CPTXMLUtils.getNodeFromParent(oFrame, "screen-xml");
          sScreen = CPTXMLUtils.extractValue(oScreenXML);
        }
        catch(SAXException e)
        {
          CPUTScreen.debug("Error finding screen-xml node for: " + sFrame + " !");
          System.exit(1);
        }

        XmlDocument oScreenDoc = CPUTFormHelper.getDocument(null, sScreen);
        if(oScreenDoc == null)
        {
          CPUTScreen.debug("Error Reading XML file: " + sScreen + " !");
          System.exit(1);
        }
        // new app (this includes a style element)
        CPUTWebApp oScr = new CPUTWebApp(oAppDoc, oScreenDoc, oFrame, oLoc, null, CPUTScreen.COMMAND);
        oScr.applyStylesAsLinks(css);
        // create an error list and add an array list
        ArrayList oErrs = new ArrayList(4);
        CPUTError ce = new CPUTError("FATAL", "1", "Test Fatal Description.");
        CPUTError ee = new CPUTError("ERROR", "2", "Test Error Description.");
        CPUTError we = new CPUTError("WARNING", "3", "Test Warning Description.");
        CPUTError me = new CPUTError("MESSAGE", "4", "Test Message Description.");
        oErrs.add(ce);
        oErrs.add(ee);
        oErrs.add(we);
        oErrs.add(me);
        oScr.setErrorList(oErrs);
        // now we loop here adding all the available elements to the screen
        Node oEl;
        try
        {
          // Starts at the first 'element' child and walks every following sibling, whatever its
          // name or node type.
          oEl = CPTXMLUtils.getNodeFromParent(oScreenDoc.getDocumentElement(), "element");
          while(oEl != null)
          {
            // parse out the container stuff for building the div in the screen
            CPUTUIParms oParms = new CPUTUIParms(oEl);
            // make each component editable
            oParms.setEditable(true);
            oParms.setScreen(oScr);
            // add to UI object
            oScr.addUIComponent(oParms);
            // move on to next element
            oEl = oEl.getNextSibling();
          }
        }
        catch(SAXException e) {} // no screens for a convenience frame
        // open output output file to output the HTML
        try
        {
          // Frame names become file names directly, so two frames with the same name overwrite one
          // page.
          oScr.output(new PrintWriter(new FileWriter(new File(sFrame + ".html"))));
        }
        catch(IOException e)
        {
          CPUTScreen.debug("Unable to open: " + sFrame + ".html" + " for writing: " + e);
        } 
      }
    }
    else // single page output
    {
      // new app (this includes a style element)
      CPUTWebApp oScr = new CPUTWebApp(oAppDoc, null, null, null, null, CPUTScreen.COMMAND);
      oScr.applyStylesAsLinks(css);
      // open output output file to output the HTML
      try
      {
        oScr.output(new PrintWriter(new FileWriter(new File(sHTML))));
      }
      catch(IOException e)
      {
        CPUTScreen.debug("Unable to open: " + sHTML + " for writing: " + e);
      } 
    }
  }
}
