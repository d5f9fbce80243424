/*
 * Builds PDF reports from XML definitions over a pooled connection named `branetor`, writes them
 * to a temp folder and reads them back with PDFBox. Each test checks page text with regular
 * expressions and reads link annotations from the COS dictionaries. Parameters come as a
 * `~name=value` string joined by `|`, or from a proxied servlet request. The last test runs
 * `CPTReportScheduler` in a child JVM on a folder of report files and checks which PDFs it wrote
 * and what it logged.
 */
package com.branetor.util.pdf.reports;

import static org.junit.jupiter.api.Assertions.*;

import com.branetor.db.CPDPoolManager;
import java.io.*;
import java.nio.file.*;
import java.sql.Connection;
import java.lang.reflect.Proxy;
import java.util.List;
import java.util.Map;
import javax.servlet.http.HttpServletRequest;
import org.apache.crimson.tree.XmlDocument;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.cos.*;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Reports on the staff table and procedure that examples/report.sql loads into MariaDB. */
public class ReportTest {
	@TempDir
	Path tmp;

	File build(String xml, String params) throws Exception {
		File out = tmp.resolve("report.pdf").toFile();
		// The connection is returned to the pool only after `build` returns normally.
		CPDPoolManager pool = CPDPoolManager.getInstance();
		Connection con = pool.getConnection("branetor");
		new CPTReport(params, XmlDocument.createXmlDocument(new File(xml).toURI().toString(), true), new FileOutputStream(out), "examples/", null).build(con);
		pool.freeConnection("branetor", con);
		return out;
	}

	static String text(PDDocument d, int page) throws IOException {
		PDFTextStripper s = new PDFTextStripper();
		// Start and end page are the same 1-based page, so only that page's text is extracted.
		s.setStartPage(page);
		s.setEndPage(page);
		return s.getText(d);
	}

	@Test
	void breaksTotalsLinksAndPageBreak() throws Exception {
		try (PDDocument d = Loader.loadPDF(build("src/test/resources/breaks.xml", null))) {
			assertEquals(2, d.getNumberOfPages());
			String p1 = text(d, 1), p2 = text(d, 2);
			assertTrue(p1.indexOf("Department Parts") < p1.indexOf("total"), p1);
			assertFalse(p1.contains("Sales"), p1);
			// `(?s)` lets `.` cross line ends; the department total adds up the team totals, 75.00
			// + 20.00 = 95.00 and 1,875.75 + 500.00 = 2,375.75.
			assertTrue(p1.matches("(?s).*Team total\\s+75\\.00\\s+1,875\\.75.*Team 2.*Team total\\s+20\\.00\\s+500\\.00.*Dept total\\s+95\\.00\\s+2,375\\.75.*"), p1);
			// The grand total less the Parts department gives the Sales share, 135.00 - 95.00 =
			// 40.00 and 3,575.75 - 2,375.75 = 1,200.00.
			assertTrue(p2.matches("(?s).*Department Sales\\s+Team 1\\s.*Dee.*Grand total\\s+135\\.00\\s+3,575\\.75\\s+Head count 5.*"), p2);
			List<PDAnnotation> links = d.getPage(0).getAnnotations();
			assertEquals(3, links.size());
			COSDictionary action = (COSDictionary) links.get(0).getCOSObject().getDictionaryObject(COSName.A);
			// The link's action holds a file specification under `/F`, whose own `/F` string is
			// the URL with the row's name added as a query value.
			assertEquals("http://localhost/staff?name=Ann", ((COSDictionary) action.getDictionaryObject(COSName.F)).getString(COSName.F));
			assertEquals(2, d.getPage(1).getAnnotations().size());
		}
	}

	@Test
	void reportFromAStoredProcedure() throws Exception {
		try (PDDocument d = Loader.loadPDF(build("src/test/resources/procedure.xml", "~dept=Sales"))) {
			String t = new PDFTextStripper().getText(d);
			// Dee's 30 and Eve's 10 hours give the 40.00 total that also appears as the Sales
			// share above.
			assertTrue(t.matches("(?s)Members 2\\s+Department\\s+Sales.*Dee\\s+30\\s+Eve\\s+10.*Total\\s+40\\.00.*"), t);
		}
		try (PDDocument d = Loader.loadPDF(build("src/test/resources/procedure.xml", null))) {
			assertTrue(new PDFTextStripper().getText(d).contains("Cid"));
		}
	}

	@Test
	void queryValuesAreBoundFromTheCommandLineOrARequestWithoutSession() throws Exception {
		// With `sort=hours`, Eve's 10 must print before Dee's 30.
		try (PDDocument d = Loader.loadPDF(build("src/test/resources/bound.xml", "~first=X|~second=Sales|~hrs=30,10,40|~sort=hours"))) {
			String t = new PDFTextStripper().getText(d);
			assertTrue(t.matches("(?s).*Eve\\s+10\\s+Dee\\s+30.*Total\\s+40\\.00.*"), t);
		}
		HttpServletRequest req = (HttpServletRequest) Proxy.newProxyInstance(getClass().getClassLoader(), new Class[] { HttpServletRequest.class },
				(p, m, a) -> m.getName().equals("getParameterValues") ? Map.of("first", new String[] { "X" }, "second", new String[] { "Sales" }, "hrs", new String[] { "30|40" }).get(a[0]) : null);
		File out = tmp.resolve("web.pdf").toFile();
		Connection con = CPDPoolManager.getInstance().getConnection("branetor");
		new CPTReport(req, XmlDocument.createXmlDocument(new File("src/test/resources/bound.xml").toURI().toString(), true), new FileOutputStream(out), "examples/").build(con);
		CPDPoolManager.getInstance().freeConnection("branetor", con);
		try (PDDocument d = Loader.loadPDF(out)) {
			String t = new PDFTextStripper().getText(d);
			assertTrue(t.contains("Dee") && !t.contains("Eve"), t);
		}
	}

	@Test
	void schedulerBuildsTheDueReportsOfAFolder() throws Exception {
		Path in = Files.createDirectories(tmp.resolve("in")), out = Files.createDirectories(tmp.resolve("out"));
		Files.copy(Paths.get("examples/report.dtd"), in.resolve("report.dtd"));
		String report = new String(Files.readAllBytes(Paths.get("examples/report.xml")));
		// P1 gets a schedule that is due with command `run`, P2 one with command `N/A`, and P0
		// none, so only P1 should produce a PDF.
		Files.write(in.resolve("P1.xml"), report.replace("</report>", "<schedule hour=\"0\" day=\"0\" month=\"0\" command=\"run\"/></report>").getBytes());
		Files.write(in.resolve("P2.xml"), report.replace("</report>", "<schedule hour=\"0\" day=\"0\" month=\"0\" command=\"N/A\"/></report>").getBytes());
		Files.write(in.resolve("P0.xml"), report.getBytes());
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp", System.getProperty("java.class.path"),
				"com.branetor.util.pdf.reports.CPTReportScheduler", in.toString(), out.toString(), "", "", tmp.resolve("sched").toString())
				.redirectErrorStream(true).start();
		// The child's output is read to its end before `waitFor`, so a full pipe cannot block the
		// child while the test waits on it.
		String log = new String(p.getInputStream().readAllBytes());
		assertEquals(0, p.waitFor(), log);
		assertTrue(Files.exists(out.resolve("P1.pdf")), log);
		assertFalse(Files.exists(out.resolve("P2.pdf")));
		assertFalse(Files.exists(out.resolve("P0.pdf")));
		try (PDDocument d = Loader.loadPDF(out.resolve("P1.pdf").toFile())) {
			assertTrue(new PDFTextStripper().getText(d).contains("Department Sales"));
		}
		// The log is read from the given base path with a dot appended; it must hold the
		// missing-schedule message for P0 and the built path for P1.
		String sched = new String(Files.readAllBytes(tmp.resolve("sched.")));
		assertTrue(sched.contains("Schedule element not found.") && sched.contains("Built " + out.resolve("P1.pdf")), sched);
	}
}
