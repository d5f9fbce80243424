/*
 * Build step that writes one .css file per screen XML file and one combined app.js. main parses
 * the application file first. Then, for every .xml file in the XML directory, it adds script class
 * names from validate-js, popup-js and format-js elements and from handler script attributes to a
 * set seeded with seven common scripts. For each screen root it builds a CPUTForm or CPUTWebApp,
 * writes the compressed styles and feeds every element node to the screen. After all files are
 * read, each collected class's toString(CPUTJSParms) output is compressed and appended to app.js.
 * Most failures throw CPELinkBuilderError and stop the run.
 */
package com.branetor.ui.util;

import com.branetor.util.xml.CPTXMLUtils;
import org.apache.crimson.tree.XmlDocument;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Locale;

import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

/** 
*
* Builds .css and .js files
* 
**/
public class CPUTLinkBuilder
	{
	/**
	 * Arguments: css dir, js dir, app file, then an optional xml dir. With exactly seven arguments,
	 * the last three form the locale.
	 */
	public static void main(String[] args)
		{
		// Too few arguments prints the usage line and then throws rather than exiting, so a
		// calling build fails.
		if (args.length < 3)
			{
			System.out.println("Usage: java com.branetor.ui.util.CPUTLinkBuilder <css dir> <js dir> <app file> optional <.xml dir> ");
			throw new CPELinkBuilderError("Invalid usage");
			}
		String strCSSDir = args[0];
		String strJSDir = args[1];
		String strAppFile = args[2];
		String strXMLDir = ".";
		if (args.length > 3)
			strXMLDir = args[3];
		
		/* Default locale */
		Locale oLoc = new Locale("EN","US","S");
		// The locale comes from the arguments only when there are exactly seven; with five or six,
		// the extra arguments are ignored and EN/US/S stays.
		if (args.length == 7)
			oLoc = new Locale(args[4], args[5], args[6]);

		java.io.File oXMLDir = new java.io.File(strXMLDir);
		if (oXMLDir.isDirectory())
			{
			/**********************************/
			/* Get a list of all .xml files   */
			/**********************************/
			java.io.FilenameFilter oXMLFilter = new java.io.FilenameFilter()
				{
				public boolean accept(File oDir, String strName)
					{
					// Accepts names ending in .xml: screen.xml has length 10 and indexOf 6, which
					// is 10-4. The -1 test stops a three-character name without .xml from
					// matching, since 3-4 is also -1.
					if (strName.indexOf(".xml") != -1
						&& strName.indexOf(".xml") == strName.length()-4)
						return(true);
					return(false);
					}
				};
			java.io.File[] aoFiles = oXMLDir.listFiles(oXMLFilter);
				
			XmlDocument appDocument = null;
			try
				{
				/*******************************/
				/* Instantiate the Appl        */
				/*******************************/
				File aplFile;
				aplFile = new File(strAppFile);
				// The application document is parsed once, before any screen, and passed to every
				// top-level web-app screen; a failure here aborts the run.
				appDocument = XmlDocument.createXmlDocument(aplFile.toURL().toString(), true);
				}
			catch(Exception oEx)
				{
				System.out.println("CPUTLinkBuilder: Exception:  "+strXMLDir+" => "+oEx);
				throw new CPELinkBuilderError(oEx);
				}
			
			/*******************************/
			/* Instantiate the screen      */
			/*******************************/
			if (aoFiles != null && aoFiles.length > 0)
				{
				// Fully qualified script class names; as a set, a script named by several screens
				// is written once. HashSet order is unspecified, so the order of scripts in app.js
				// is not fixed.
				HashSet oJs = new HashSet();
				System.out.println("--------------------------------------");

				/*************************************/
				/* Put these unconditionally in this */
				/*************************************/
				oJs.add("com.branetor.ui.util.CPUTSetFocusJS");
				oJs.add("com.branetor.ui.util.CPUTSetVisibleJS");
				oJs.add("com.branetor.ui.util.CPUTSetTagValueJS");
				oJs.add("com.branetor.ui.util.CPUTSetInvisibleJS");
				oJs.add("com.branetor.ui.util.CPUTFormHelpJS");
				oJs.add("com.branetor.ui.util.CPUTFormValidateJS");
				oJs.add("com.branetor.ui.util.CPUTPopupJS");
				
				for (int i=0; i<aoFiles.length; i++)
					{
					String strFile = null;
					try
						{
						strFile = aoFiles[i].getName();
						XmlDocument oScreenDoc;
						oScreenDoc = XmlDocument.createXmlDocument(aoFiles[i].toURL().toString(), true);

						NodeList oList = oScreenDoc.getElementsByTagName("validate-js");
						int nL = oList.getLength();
						for(int j = 0; j < nL; j++)
							{
							String strJSV = CPTXMLUtils.extractValue(oList.item(j));
							oJs.add(strJSV);
							}
							
						oList = oScreenDoc.getElementsByTagName("popup-js");
						nL = oList.getLength();
						for(int j = 0; j < nL; j++)
							{
							String strJSV = CPTXMLUtils.extractValue(oList.item(j));
							oJs.add(strJSV);
							}
							
						oList = oScreenDoc.getElementsByTagName("format-js");
						nL = oList.getLength();
						for(int j = 0; j < nL; j++)
							{
							String strJSV = CPTXMLUtils.extractValue(oList.item(j));
							oJs.add(strJSV);
							}
							
						oList = oScreenDoc.getElementsByTagName("handler");
						nL = oList.getLength();
						for(int j = 0; j < nL; j++)
							{
							String strJSV = CPTXMLUtils.extractAttribute(oList.item(j), "script");
							oJs.add(strJSV);
							}
							
						Node oNode = oScreenDoc.getDocumentElement();
						// Only documents whose root is screen are built, but every .xml file has
						// already been scanned for script names above.
						if (oNode.getNodeName().equals("screen") == true)
							{
							CPUTScreen oScreen2 = null;
							String strNav = CPTXMLUtils.extractAttribute(oNode, "navigation");
							
							// A navigation value of N builds a plain form; any other value builds
							// a top-level web app, which also takes the application document.
							if (strNav.equals("N"))
								{
								oScreen2 = new CPUTForm(oScreenDoc, oLoc, CPUTScreen.SERVLET);
								}
							else
								{
								System.out.println("** TOP LEVEL WEB-APP **");
								if (appDocument == null)
									System.out.println("Bad Application Document");
								oScreen2 = new CPUTWebApp(appDocument, oScreenDoc,
									oLoc, null, CPUTScreen.SERVLET);
								((CPUTWebApp)oScreen2).addCookieObjects(null, null);
								}
								
							/******************************/
							/* Ask the screen for its CSS */
							/******************************/
							String strStyle = oScreen2.getStyles();
							// n1 and n2 hold the style length before and after compression and are
							// printed with the output path.
							int n1 = strStyle.length();
							strStyle = CPUTBaseJS.compressCSS(strStyle);
							int n2 = strStyle.length();
							// An empty style string writes no .css file; otherwise main.xml gives
							// <css dir>/main.css, named from the text before the first dot.
							if (strStyle != null && strStyle.length() > 0)
								{
								/********************************************/
								/* Get the file name and create this .css   */
								/********************************************/
								String strSource = strCSSDir+java.io.File.separator
									+strFile.substring(0,strFile.indexOf("."))+".css";
								System.out.println("==> "+n1+" "+n2+" "+strSource);
								OutputStreamWriter oOut = new java.io.FileWriter(new java.io.File(strSource));
								oOut.write(strStyle,0,strStyle.length());
								oOut.close();
								}

							Node oParmsList = null;
							try
								{
								// A parse failure here is only logged; oParmsList stays null and
								// the loop below adds nothing.
								oParmsList = CPTXMLUtils.getNodeFromParent(oNode, "element");
								}
							catch (SAXException ee)
								{
								CPUTScreen.debug("CPUTLinkBuilder: "+ee);
								}
							// Walks the first element node and all of its following siblings, with
							// no filter on node type.
							for (; oParmsList != null; oParmsList = oParmsList.getNextSibling())
								{
								CPUTUIParms oParms2 = new CPUTUIParms(oParmsList);
								// Each parameter object gets its screen and application node
								// before addUIComponent receives it.
								oParms2.setEditable(true);
								oParms2.setScreen(oScreen2);
								oParms2.setAppNode(oScreen2.m_oAN);

								oScreen2.addUIComponent(oParms2);
								}

							HashSet oScripts = oScreen2.m_oJS;
							Iterator oJSIt = oScripts.iterator();
							// Drops entries from the screen's own script set whose function is
							// null or none. Iterator.remove is needed because removing through the
							// set during iteration would throw ConcurrentModificationException.
							while (oJSIt.hasNext())
								{
								CPUTJSParms oJSParms = (CPUTJSParms)oJSIt.next();
								String strFunc = oJSParms.getFunction();
								if (strFunc == null || strFunc.equals("none"))
									oJSIt.remove();
								}

							if (oScreen2.m_oLoad != null)
								{
								oScreen2.m_oLoad.setLength(0);
								oScreen2.m_oLoad.append("/*BUILD*/");
								}
							if (oScreen2.m_oScript != null)
								{
								oScreen2.m_oScript.setLength(0);
								oScreen2.m_oScript.append("/*BUILD*/");
								}
							}
						else
							System.out.println("==> Skipping (not a screen): "+aoFiles[i].getName());
						}
					catch(Exception oEx)
						{
						// One bad screen file aborts the whole build before app.js is written.
						System.out.println("CPUTLinkBuilder: Exception:  "+strFile+" => "+oEx);
						throw new CPELinkBuilderError(oEx);
						}
					System.out.println("--------------------------------------");
					}
				/*******************************/
				/* Now write all JS needed     */
				/* by the screens to app.js    */
				/*******************************/
				if (oJs != null && oJs.size() > 0)
					{
					// The seven seeded names make this set non-empty whenever at least one .xml
					// file was found, so app.js is then always written.
					String strSource = strJSDir+java.io.File.separator+"app.js";
					java.io.OutputStreamWriter oOut = null;
					try
						{
						oOut = new java.io.FileWriter(new java.io.File(strSource));
						}
					catch (IOException ee)
						{
						System.out.println("Error creating: "+strSource+" : "+ee);
						throw new CPELinkBuilderError(ee);
						}
					Iterator oIt = oJs.iterator();
					// One parameter object with null function, cookie and frame is shared by every
					// generator call.
					CPUTJSParms oJSParms = new CPUTJSParms(null, null, null);
					int nOrig = 0;
					int nComp = 0;
					while (oIt.hasNext())
						{
						String strClass = (String)oIt.next();
						// Entries equal to none are skipped rather than looked up as classes.
						if (strClass.equals("none") == false)
							{
							try
								{
								Class oClass = Class.forName(strClass);
								java.lang.reflect.Method oMeth = oClass.getMethod("toString", CPUTJSParms.CLASS);
								Object oArgs[] = {oJSParms};
								
								String strJS = ((String)oMeth.invoke(null, oArgs));
								nOrig += strJS.length();
								// Scripts are always compressed here, whatever arch.properties
								// says; nOrig and nComp add up the lengths before and after
								// compression for the summary line.
								strJS = CPUTBaseJS.compressJS(strJS);
								nComp += strJS.length();
								// Scripts are appended one after another with no separator between
								// them.
								oOut.write(strJS,0,strJS.length());
								}
							catch (IOException ee)
								{
								System.out.println("CPUTLinkBuilder: getJS: Class not found: "+strClass+" : "+ee);
								// Unlike CPUTJSBuilder, a failure for any one class stops the
								// whole build.
								throw new CPELinkBuilderError(ee);
								}
							catch (ClassNotFoundException ee)
								{
								System.out.println("CPUTLinkBuilder: getJS: Class not found: "+strClass+" : "+ee);
								throw new CPELinkBuilderError(ee);
								}
							catch (IllegalAccessException ee)
								{
								System.out.println("CPUTLinkBuilder: getJS: Illegal Access: "+strClass+" : "+ee);
								throw new CPELinkBuilderError(ee);
								}
							catch (NoSuchMethodException ee)
								{
								System.out.println("CPUTLinkBuilder: getJS: Method not found: "+strClass+" : "+ee);
								throw new CPELinkBuilderError(ee);
								}
							catch (InvocationTargetException ee)
								{
								System.out.println("CPUTLinkBuilder: getJS: Invocation error: "+strClass+" : "+ee.getTargetException());
								throw new CPELinkBuilderError(ee);
								}
							}
						}
					// Prints the total uncompressed and compressed sizes followed by the app.js
					// path.
					System.out.println("==> "+nOrig+" "+nComp+" "+strSource);
					try
						{
						oOut.close();
						}
					catch (IOException ee)
						{
						System.out.println("Error closing: "+strSource+" : "+ee);
						throw new CPELinkBuilderError(ee);
						}
					}
				}
			}
		}
	}
