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
    String c = argv[0];
    String x = argv[1];
    String h = argv[2];
    Locale l = new Locale("EN", "US", "S");
    // The locale arguments are read only when exactly six arguments are given; any other count
    // keeps the default.
    if(argv.length == 6) l = new Locale(argv[3], argv[4], argv[5]);
    // build the css array
    StringTokenizer st = new StringTokenizer(argv[0], ",");
    String[] css = new String[st.countTokens()];
    int cnt = 0;
    while(st.hasMoreTokens()) css[cnt++] = st.nextToken();
    // open and parse the XML files named in <x>
    XmlDocument a = CPUTFormHelper.getDocument(null, x);
    if(a == null)
    {
      CPUTScreen.debug("Error Reading XML Properties: " + x + " !");
      System.exit(1);
    }
    Node ad = a.getDocumentElement();
    // new app (no style element in the following)
    CPUTWebApp wa = new CPUTWebApp(a, l);
    // Mode 0 makes addCookieObjects a no-op and passes true to CPUTFrameSet.getDoc.
    wa.setMode(0);
    // check if uses frames and if so create the frame definition page
    if(wa.usesFrames())
    {
      // open output output file to output the HTML
      try
      {
        // The frame definition page goes to h; each frame's page goes to "<frame name>.html" in
        // the working directory.
        wa.outputFrameSet(new PrintWriter(new FileWriter(new File(h))));
      }
      catch(IOException e)
      {
        CPUTScreen.debug("Unable to open: " + h + " for writing: " + e);
      } 
      // now we create a CPUTScreen object and build a page for each frame.
      NodeList fl = a.getElementsByTagName("frame");
      int s = fl.getLength();
      Node nxt;
      for(int i = 0; i < s; i++)
      {
        nxt = fl.item(i);
        String nm = CPTXMLUtils.extractAttribute(nxt, "name");
        // open and parse the XML file definition
        String xu = null;
        try
        {
          // A frame without 'screen-xml' stops the whole run with status 1, leaving later frames
          // unbuilt.
          Node f = CPTXMLUtils.getNodeFromParent(nxt, "screen-xml");
          xu = CPTXMLUtils.extractValue(f);
        }
        catch(SAXException xn)
        {
          CPUTScreen.debug("Error finding screen-xml node for: " + nm + " !");
          System.exit(1);
        }

        XmlDocument ui = CPUTFormHelper.getDocument(null, xu);
        if(ui == null)
        {
          CPUTScreen.debug("Error Reading XML file: " + xu + " !");
          System.exit(1);
        }
        // new app (this includes a style element)
        CPUTWebApp wn = new CPUTWebApp(a, ui, nxt, l, null, 0);
        wn.applyStylesAsLinks(css);
        // create an error list and add an array list
        ArrayList el = new ArrayList(4);
        CPUTError ce = new CPUTError("FATAL", "1", "Test Fatal Description.");
        CPUTError ee = new CPUTError("ERROR", "2", "Test Error Description.");
        CPUTError we = new CPUTError("WARNING", "3", "Test Warning Description.");
        CPUTError me = new CPUTError("MESSAGE", "4", "Test Message Description.");
        el.add(ce);
        el.add(ee);
        el.add(we);
        el.add(me);
        wn.setErrorList(el);
        // now we loop here adding all the available elements to the screen
        Node uip;
        try
        {
          // Starts at the first 'element' child and walks every following sibling, whatever its
          // name or node type.
          uip = CPTXMLUtils.getNodeFromParent(ui.getDocumentElement(), "element");
          while(uip != null)
          {
            // parse out the container stuff for building the div in the screen
            CPUTUIParms uipo = new CPUTUIParms(uip);
            // make each component editable
            uipo.setEditable(true);
            uipo.setScreen(wn);
            // add to UI object
            wn.addUIComponent(uipo);
            // move on to next element
            uip = uip.getNextSibling();
          }
        }
        catch(SAXException ui_xn) {} // no screens for a convenience frame
        // open output output file to output the HTML
        try
        {
          // Frame names become file names directly, so two frames with the same name overwrite one
          // page.
          wn.output(new PrintWriter(new FileWriter(new File(nm + ".html"))));
        }
        catch(IOException e)
        {
          CPUTScreen.debug("Unable to open: " + nm + ".html" + " for writing: " + e);
        } 
      }
    }
    else // single page output
    {
      // new app (this includes a style element)
      CPUTWebApp wn = new CPUTWebApp(a, null, null, null, null, 0);
      wn.applyStylesAsLinks(css);
      // open output output file to output the HTML
      try
      {
        wn.output(new PrintWriter(new FileWriter(new File(h))));
      }
      catch(IOException e)
      {
        CPUTScreen.debug("Unable to open: " + h + " for writing: " + e);
      } 
    }
  }
}
