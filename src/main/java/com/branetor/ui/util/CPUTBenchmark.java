/*
 * Renders every screen XML file in a directory twice and prints the byte size of each rendering as
 * a tab-separated line. Arguments are comma-separated CSS files, the XML directory, a mode, an
 * application XML file and an optional locale triple. For each file whose root is "screen", it
 * builds a CPUTForm or a CPUTWebApp, adds one UI component per "element" node, applies the styles
 * and writes the output to a byte buffer. In BUILD mode both renderings are also saved under
 * ./html. Exceptions are caught per file, so one bad file does not stop the rest.
 */
package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;
import org.apache.crimson.tree.XmlDocument;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileFilter;
import java.io.FileWriter;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.util.Locale;
import java.util.StringTokenizer;

import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class CPUTBenchmark
{
    public static void main(String[] args)
    {
        // At least four arguments are required; with fewer, the usage line is printed and the
        // program exits with status 0.
        if (args.length < 4) {
            System.out.println("Usage: java com.branetor.ui.util.CPUTBenchmark <comma delimited CSS files> <.xml dir><mode 1=STATS | 2=BUILD><app file> ");
            System.exit(0);
        }
        // Splits the first argument on commas into CSS paths, e.g. "a.css,b.css" gives two
        // entries, kept in the order given, which is the order handed to applyStyles.
        StringTokenizer st = new StringTokenizer(args[0], ",");
        String[] cssFiles = new String[st.countTokens()];
        for (int i = 0; st.hasMoreTokens(); i++)
        {
            cssFiles[i] = st.nextToken();
        }

        String appFile = args[3];
        String dirXML = ".";
        if (args.length > 1)
        {
            dirXML = args[1];
        }
        String strMode = args[2];

        // Default locale, replaced only when exactly seven arguments are given, with args[4],
        // args[5] and args[6] as language, country and variant.
        Locale loc = new Locale("EN", "US", "S");
        if (args.length == 7)
        {
            loc = new Locale(args[4], args[5], args[6]);
        }

        File theDir = new File(dirXML);
        if (theDir.isDirectory())
        {
            File[] oFiles = theDir.listFiles(new FileFilter()
            {
                public boolean accept(File file)
                {
                    String s = file.getName();
                    // Accepts a name only if its first ".xml" is also its last four characters:
                    // "a.xml" passes, but "a.xml.xml" fails because the first match is at index 1,
                    // not 5.
                    if ((s.indexOf(".xml") != -1) && (s.indexOf(".xml") == (s.length() - 4)))
                    {
                        return true;
                    }

                    return false;
                }
            });
            XmlDocument oAppDoc = null;
            try
            {
                // The application document is parsed once and shared by every web-app screen; a
                // parse failure is only logged and leaves oAppDoc null.
                oAppDoc = XmlDocument.createXmlDocument((new File(appFile)).toURL().toString(), true);
            }
            catch (Exception e)
            {
                System.out.println("CPUTLinkBuilder: Exception:  " + dirXML + " => " + e);
            }
            // listFiles returns null when the directory cannot be read, so both null and empty
            // listings skip the loop.
            if ((oFiles != null) && (oFiles.length > 0))
            {
                String strFilename = null;
                for (int iCtr = 0; iCtr < oFiles.length; iCtr++) {
                    try {

                        strFilename = oFiles[iCtr].getName();
                        XmlDocument oDoc = XmlDocument.createXmlDocument((oFiles[iCtr].toURL()).toString(), true);
                        Node oNd = oDoc.getDocumentElement();
                        // The navigation attribute picks the screen type: "N" builds a plain form,
                        // and any other value builds a top-level web app.
                        String strNav = CPTXMLUtils.extractAttribute(oNd, "navigation");

                        if (oNd.getNodeName().equals("screen"))
                        {

                            CPUTScreen oS = null;
                            if (strNav.equals("N"))
                            {
                                oS = new CPUTForm(oDoc, loc, CPUTScreen.SERVLET);
                            }
                            else
                            {
                                System.out.println("** TOP LEVEL WEB-APP **");
                                if (oAppDoc == null)
                                {
                                    System.out.println("Bad Application Document");
                                }

                                oS = new CPUTWebApp(oAppDoc, oDoc, loc, null, CPUTScreen.SERVLET);
                                ((CPUTWebApp) oS).addCookieObjects(null, null);
                            }

                            Node oElemNode = null;

                            try
                            {
                                // getNodeFromParent supplies the first "element" node; a
                                // SAXException is only logged and leaves oElemNode null, so no
                                // components are added.
                                oElemNode = CPTXMLUtils.getNodeFromParent(oNd, "element");
                            }
                            catch (SAXException e)
                            {
                                CPUTScreen.debug("CPUTLinkBuilder: " + e);
                            }
                            // AddForm elements to the form.
                            while (oElemNode != null)
                            {
                                // Each node from the first element onward, following
                                // getNextSibling, becomes one editable component bound to this
                                // screen and its application node.
                                CPUTUIParms oParms = new CPUTUIParms(oElemNode);
                                oParms.setEditable(true);
                                oParms.setScreen(oS);
                                oParms.setAppNode(oS.m_oAN);
                                oS.addUIComponent(oParms);
                                oElemNode = oElemNode.getNextSibling();
                            }

                            // Styles are applied only after every component has been added.
                            oS.applyStyles(cssFiles);

                            // Output the form to the writer
                            ByteArrayOutputStream output = new ByteArrayOutputStream();

                            // Rendering goes to an in-memory buffer, so its size can be reported
                            // even when nothing is written to disk.
                            oS.output(new PrintWriter(output));
                            if (strMode.equals("BUILD"))
                            {
                                // The output name is cut at the first dot, e.g. "login.xml" gives
                                // ./html/login-1.html and "a.b.xml" gives ./html/a-1.html. The
                                // html directory is not created here; if it is absent, FileWriter
                                // throws and the outer catch logs the file.
                                String strO = "." + File.separator + "html" + File.separator + strFilename.substring(0, strFilename.indexOf(".")) + "-1.html";
                                OutputStreamWriter out = new FileWriter(new File(strO));

                                out.write(output.toString(), 0, output.toString().length());
                                out.close();
                            }

                            // The second pass builds a fresh screen from the same parsed document,
                            // so nothing added during the first pass carries over; forms use
                            // SERVLET_PERF this time.
                            oS = null;
                            if (strNav.equals("N"))
                            {
                                oS = new CPUTForm(oDoc, loc, CPUTScreen.SERVLET_PERF);
                            }
                            else
                            {
                                if (oAppDoc == null)
                                {
                                    System.out.println("Bad Application Document");
                                }

                                oS = new CPUTWebApp(oAppDoc, oDoc, loc, null, CPUTScreen.SERVLET);
                                ((CPUTWebApp) oS).addCookieObjects(null, null);
                            }

                            oElemNode = null;
                            try
                            {
                                oElemNode = CPTXMLUtils.getNodeFromParent(oNd, "element");
                            }
                            catch (SAXException e)
                            {
                                CPUTScreen.debug("CPUTLinkBuilder: " + e);
                            }
                            // AddForm elements to the form.
                            while (oElemNode != null)
                            {
                                CPUTUIParms oParms = new CPUTUIParms(oElemNode);
                                oParms.setEditable(true);
                                oParms.setScreen(oS);
                                oParms.setAppNode(oS.m_oAN);
                                oS.addUIComponent(oParms);
                                oElemNode = oElemNode.getNextSibling();
                            }

                            oS.applyStyles(cssFiles);

                            // Output the form to the writer
                            ByteArrayOutputStream output2 = new ByteArrayOutputStream();

                            oS.output(new PrintWriter(output2));
                            if (strMode.equals("BUILD"))
                            {
                                String strO = "." + File.separator + "html" + File.separator + strFilename.substring(0, strFilename.indexOf(".")) + "-2.html";
                                OutputStreamWriter out = new FileWriter(new File(strO));

                                out.write(output2.toString(), 0, output2.toString().length());
                                out.close();
                            }

                            // The two numbers are ByteArrayOutputStream.size() values, so they are
                            // byte counts of the first and second renderings.
                            System.out.println(strFilename + "\t" + output.size() + "\t" + output2.size());
                        }
                        else
                        {
                            System.out.println("==> Skipping (not a screen): " + oFiles[iCtr].getName());
                        }
                    }
                    catch (Exception e)
                    {
                        // strFilename is set first inside the try, so the message names the file
                        // being processed when the failure occurred.
                        System.out.println("CPUTLinkBuilder: Exception:  " + strFilename + " => " + e);
                        e.printStackTrace(System.err);
                    }
                }
            }
        }
    }
}
