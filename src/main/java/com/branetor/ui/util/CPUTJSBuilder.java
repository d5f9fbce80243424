/*
 * Command-line tool that writes one .js file for each class whose source file in the given
 * directory ends in JS.java. main scans the Java directory (the current one by default) and loads
 * each matching class from com.branetor.ui.util by reflection. It calls that class's
 * toString(CPUTJSParms) with no target object, so the method must be static, and writes the
 * returned script to <js dir>/<class>.js. The static initializer runs before main and decides
 * whether each script is compressed first. A failure for one class is printed and the loop goes on
 * to the next.
 */
package com.branetor.ui.util;

import java.io.File;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.lang.reflect.InvocationTargetException;
import java.util.Properties;

/** 
*
* Builds .js files
* 
**/
public class CPUTJSBuilder
	{
	/**
	* Executes the builder to a .js files based on the parameters.
	*
	**/
	public static void main(String[] args)
		{
		// With no arguments the usage line is printed and the JVM exits with status 0.
		if (args.length < 1)
			{
			System.out.println("Usage: java com.branetor.ui.util.CPUTJSBuilder <js dir> optional <.java dir>");
			System.exit(0);
			}
		String strJSDir = args[0];
		String strJavaDir = ".";
		if (args.length > 1)
			strJavaDir = args[1];

		java.io.File[] aoFiles = null;
		java.io.File oJavaDir = new java.io.File(strJavaDir);
		if (oJavaDir.isDirectory())
			{
			/***************************************************/
			/* Get a list of all objects that must have a .js file */
			/***************************************************/
			java.io.FilenameFilter oJSFilter = new java.io.FilenameFilter()
				{
				public boolean accept(File oDir, String strName)
					{
					// Matches names whose text ends in JS.java: CPUTPopupJS.java has length 16,
					// and indexOf gives 9, which equals 16-7.
					if (strName.indexOf("JS.java") == strName.length()-7)
						return(true);
					return(false);
					}
				};
			// aoFiles stays null when the path is not a directory, so the check below then skips
			// all work.
			aoFiles = oJavaDir.listFiles(oJSFilter);
			}
		if (aoFiles != null && aoFiles.length > 0)
			{
			CPUTJSParms oParms = new CPUTJSParms(null, null, null);
			for (int i=0; i<aoFiles.length; i++)
				{
				String strFile = aoFiles[i].getName();
				// The class name is the text before the first dot, so CPUTPopupJS.java gives
				// CPUTPopupJS.
				String strClass = strFile.substring(0,strFile.indexOf("."));
				try
					{
					// Only classes in com.branetor.ui.util that are on the classpath can be found.
					Class oClass = Class.forName( "com.branetor.ui.util." + strClass);
					// CPUTJSParms.CLASS holds the single parameter type, so this finds
					// toString(CPUTJSParms), not the inherited no-argument toString().
					java.lang.reflect.Method oMeth = oClass.getMethod( "toString", CPUTJSParms.CLASS );
					Object oArgs[] = {oParms};
					
					String strSource = strJSDir+java.io.File.separator+strClass+".js";
					System.out.println("==> "+strSource);
					OutputStreamWriter oOut = new java.io.FileWriter(new java.io.File(strSource));
					String strJS = ((String)oMeth.invoke(null, oArgs));
					if (!m_bReadable)
						strJS = CPUTBaseJS.compressJS(strJS);
					oOut.write(strJS,0,strJS.length());
					oOut.close();
					}
				catch (IOException ee)
					{
					System.out.println("CPUTJSBuilder: getJS: Class not found: "+strClass+" : "+ee);
					}
				catch (ClassNotFoundException ee)
					{
					System.out.println("CPUTJSBuilder: getJS: Class not found: "+strClass+" : "+ee);
					}
				catch (IllegalAccessException ee)
					{
					System.out.println("CPUTJSBuilder: getJS: Illegal Access: "+strClass+" : "+ee);
					}
				catch (NoSuchMethodException ee)
					{
					System.out.println("CPUTJSBuilder: getJS: Method not found: "+strClass+" : "+ee);
					}
				catch (InvocationTargetException ee)
					{
					System.out.println("CPUTJSBuilder: getJS: Invocation error: "+strClass+" : "+ee.getTargetException());
					ee.printStackTrace();
					}
				
				}
			}
		}
	/**
	 * Static initialization runs before main. If arch.properties has readable=false, each
	 * script is compressed as it is written.
	 */
	private static boolean m_bReadable = true;
	/**
	 * getResourceAsStream resolves arch.properties against this class's package; if the file is
	 * absent, load fails on the null stream, a debug message is logged and readable stays true.
	 */
	static
		{
		CPUTJSBuilder oUI = new CPUTJSBuilder();
		String strReadable = null;
		Properties oProps = new Properties();
		try
			{
			java.io.InputStream oIn = oUI.getClass().getResourceAsStream("arch.properties");
			oProps.load(oIn);
			strReadable = oProps.getProperty("readable");
			}
		catch (Exception ee)
			{
			CPUTScreen.debug("Can't read arch.properties file. Make sure it is in the CLASSPATH or jar file.");
			}
		boolean bReadable = true;
		// Only the exact string false turns compression on; any other value, or no value, keeps
		// the script readable.
		if (strReadable != null && strReadable.equals("false"))
			bReadable = false;
		m_bReadable = bReadable;
		}
	}
