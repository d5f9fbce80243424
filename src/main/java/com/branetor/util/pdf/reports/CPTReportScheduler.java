package com.branetor.util.pdf.reports;

import com.branetor.db.CPDPoolManager;
import com.branetor.util.pdf.CPTPDFFolder;
import com.branetor.util.xml.CPTXMLFilter;
import com.branetor.util.xml.CPTXMLUtils;
import org.apache.crimson.tree.XmlDocument;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.Calendar;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.Properties;

import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

/*****************************************************************************
 * This class is the main driver for performing scheduled reports off of the options set in the xml files found in a
 * directory. Each xml file is parsed for its schedule element, whose hour, day and month attributes determine if the
 * report is due at the current time; a value of 0 means no dependency. A command of "N/A" indicates to never run on
 * this schedule.
 *
 * When a single report definition file is given instead of a directory, the report is built directly.
 *
 * "DEFAULT" as the output file uses the report base from the properties file.
 *
 * properties pulled from the properties file include: xml.reportbase, logo.base and db.server
 *
 ***************************************************************************/

public class CPTReportScheduler {

	private static final String g_strSEPARATOR = "********************************************************************************";
	private static final String g_strEOL = "\n";
	private static final String g_strTAB = "        ";
	private String m_strServer; // The database the report will be run against.

	private String m_strRptBase = null;
	private String m_strLogoBase = null;

	/*************************************************************************
	 * Constructor. Initial configuration parameters are stored here. The configuration will determine the location of the report
	 * files.
	 ************************************************************************/

	public CPTReportScheduler() {

		// The relative name resolves inside this class's package on the classpath. If the file is
		// missing, load throws and every field stays null. Only db.server has a fallback.
		InputStream isProp = getClass().getResourceAsStream("rpt.properties");
		Properties props = new Properties();
		try {
			props.load(isProp);
			m_strRptBase = props.getProperty("xml.reportbase");
			m_strLogoBase = props.getProperty("logo.base");
			m_strServer = props.getProperty("db.server");
			if (m_strServer == null) {
				m_strServer = "ghdbc1";
				System.out.println("Could not find db.server property");
			}
		} catch (Exception e) {
			System.out.println("Can't read the properties file. " + "Make sure rpt.properties is in the CLASSPATH");
			return;
		}

	}

	/*************************************************************************
	 * Builds one report definition into the given file, on a connection from the pool for the
	 * configured server, and logs it.
	 ************************************************************************/

	private void buildReport(XmlDocument xmlReport, String strOutFile, String strParms, String strWatermark,
			RandomAccessFile oLog) throws IOException, SQLException {
		CPDPoolManager oManager = CPDPoolManager.getInstance();
		Connection con = oManager.getConnection(m_strServer);
		try {
			new CPTReport(strParms, xmlReport, new FileOutputStream(strOutFile), m_strLogoBase, strWatermark).build(con);
		} finally {
			oManager.freeConnection(m_strServer, con);
		}
		oLog.writeBytes(g_strTAB + "Built " + strOutFile + g_strEOL);
	}

	/*************************************************************************
	 * The main execution. The command line will take in the following arguments 1) the directory of report definition
	 * files or a single definition file, 2) the file to which we should write the resulting output, 3) optional
	 * parameters for the report, 4) optional watermark text, 5) optional logfile base - this is the base of the logfile
	 * name that will be used to write responses. This will be followed with a ".". It will be placed in the default
	 * directory when no path is used.
	 *************************************************************************/

	public static void main(String[] args) {

		String strXMLFile;
		String strOutFile;
		String strParms = null;
		String strLogFile = "REPORT_SCHEDULER.LOG";
		String strScheduleTag = "schedule";
		String strWatermark = null;
		Date oDate = new Date();
		Calendar oCal = new GregorianCalendar();
		// HOUR runs 0-11, so adding 12 for PM gives the 0-23 scale the "hour" attribute is
		// compared on. For example, 3 PM gives 15.
		int iHour = oCal.get(Calendar.HOUR) + ((oCal.get(Calendar.AM_PM) == Calendar.AM) ? 0 : 12);
		// DAY_OF_WEEK runs from 1 (Sunday) to 7 (Saturday). After adding 1, the "day" attribute
		// matches Sunday as 2 and Saturday as 8.
		int iDay = oCal.get(Calendar.DAY_OF_WEEK) + 1;
		int iMonth = oCal.get(Calendar.MONTH) + 1; // java months are 0-11
		oCal.setTime(oDate);

		CPTReportScheduler rs = new CPTReportScheduler();

		if (args.length < 2) {
			System.out.println(
					"Usage: java com.branetor.util.pdf.reports.CPTReportScheduler "
							+ "<directory to look for rpt def files or def file> "
							+ "<root directory to use to store reports or out file> "
							+ "[optional <parameters for report> <watermark> <watermark> <oLog strFilename>]");
			System.exit(0);
		}

		// Grab the arguments so we can execute.
		strXMLFile = args[0];
		strOutFile = args[1];
		// Any output argument starting with DEFAULT is replaced by xml.reportbase, which is null
		// if the properties were not read.
		if (strOutFile.startsWith("DEFAULT")) // use the default base
			strOutFile = rs.m_strRptBase;

		// Possibly grab the parameters, watermark text and log file name
		if (args.length > 2) // we have parameters to set
			strParms = args[2];
		// The log name gets a trailing ".". Argument positions are fixed: parameters at 2,
		// watermark at 3, log base at 4.
		if (args.length > 4) // we have a specified log file.
			strLogFile = args[4] + ".";
		if (args.length > 3) // we have a watermark.
			strWatermark = args[3];

		String strTmp = null;
		try {
			RandomAccessFile oLog = new RandomAccessFile(new File(strLogFile), "rw");
			// Seeking to the end makes each run append to the log instead of overwriting it.
			oLog.seek(oLog.length()); // position the pointer at the end to
			// append
			oLog.writeBytes(g_strEOL);
			oLog.writeBytes(g_strSEPARATOR + g_strEOL);
			oLog.writeBytes(g_strTAB + "ReportScheduler started at " + oDate + g_strEOL);

			File oFile = new File(strXMLFile);
			if (oFile.isDirectory()) {
				File[] afThisFile = oFile.listFiles(new CPTXMLFilter());
				if (afThisFile != null && afThisFile.length > 0) {

					for (int iFileCount = 0; iFileCount < afThisFile.length; iFileCount++) {

						strTmp = afThisFile[iFileCount].getName();

						XmlDocument xmlScheduler = XmlDocument
								.createXmlDocument(afThisFile[iFileCount].toURL().toString(), true);
						Element xDoc = xmlScheduler.getDocumentElement();

						Node oNode = null;
						try {
							oNode = CPTXMLUtils.getNodeFromParent(xDoc, strScheduleTag);
						} catch (SAXException oNoSchedule) {
						}

						if (oNode != null) {

							int iHourStatus = CPTXMLUtils.extractIntAttribute(oNode, "hour");
							int iDayStatus = CPTXMLUtils.extractIntAttribute(oNode, "day");
							int iMonthStatus = CPTXMLUtils.extractIntAttribute(oNode, "month");

							// A 0 for hour, day or month means any value. All three must match and
							// the command must not be "N/A". A due report is built into the output
							// folder, named after its definition file.
							if (!CPTXMLUtils.extractAttribute(oNode, "command").equals("N/A") // not scheduled to be run at all
									&& (iHourStatus == 0 || iHourStatus == iHour) // no hour dependency or time to run
									&& (iDayStatus == 0 || iDayStatus == iDay) // no day dependency or time to run
									&& (iMonthStatus == 0 || iMonthStatus == iMonth)) { // no month dependency or time to run
								// good to go
								oLog.writeBytes(g_strTAB + "Preparing to run " + strTmp + g_strEOL);
								rs.buildReport(xmlScheduler, strOutFile + File.separator + strTmp.substring(0, strTmp.length() - 4) + ".pdf",
										strParms, strWatermark, oLog);
							}

						}
						else {
							oLog.writeBytes(g_strTAB + "Schedule element not found.");
						}
					}
				}
			}
			else {
				strTmp = strXMLFile;
				oLog.writeBytes(g_strTAB + "Building single report.");

				XmlDocument xmlScheduler = XmlDocument.createXmlDocument(strXMLFile, true);

				// The same definition is built three times: into the output file and into copies
				// suffixed "3" and "4". All three are then appended into combine.pdf in the
				// working directory.
				FileOutputStream oOut = new FileOutputStream(strOutFile);
				FileOutputStream oOut3 = new FileOutputStream(strOutFile + "3");
				FileOutputStream oOut4 = new FileOutputStream(strOutFile + "4");

				CPDPoolManager oManager = CPDPoolManager.getInstance();
				Connection con = oManager.getConnection(rs.m_strServer);

				// the parameters are placed here.
				CPTReport oTmp = new CPTReport(strParms, xmlScheduler, oOut, rs.m_strLogoBase, strWatermark);
				CPTReport oTmp3 = new CPTReport(strParms, xmlScheduler, oOut3, rs.m_strLogoBase, strWatermark);
				CPTReport oTmp4 = new CPTReport(strParms, xmlScheduler, oOut4, rs.m_strLogoBase, strWatermark);

				// All three builds share one pooled connection, which is returned only after the
				// last build.
				oTmp.build(con); // have the doc build its parts
				oTmp3.build(con); // have the doc build its parts
				oTmp4.build(con); // have the doc build its parts

				if (con != null) {
					oManager.freeConnection(rs.m_strServer, con);
				}
				FileOutputStream oOutC = new FileOutputStream("combine.pdf");
				CPTPDFFolder oFld = new CPTPDFFolder(oOutC);
				oFld.appendDoc(oTmp);

				oTmp3.setCopy(false);
				oFld.appendDoc(oTmp3);

				oTmp4.setCopy(false);
				oFld.appendDoc(oTmp4);
				oFld.build();

			}

			oLog.writeBytes(g_strTAB + "ReportScheduler completed at " + oDate + g_strEOL);
			oLog.writeBytes(g_strSEPARATOR + g_strEOL);

			oLog.close();
		} catch (IOException oIOE) {
			System.out.println("Reportscheduler: IOE: " + strTmp + " " + oIOE);
		} catch (SAXException oSE) {
			System.out.println("Reportscheduler: SAXE: " + strTmp + " " + oSE);
		} catch (SQLException oSQLE) {
			System.out.println("Reportscheduler: SQLE: " + strTmp + " " + oSQLE);
		}

		// The exit code is 0 even after the errors reported above. Other exception types propagate
		// out of main.
		System.exit(0);
	}
}
