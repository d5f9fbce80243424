/*
 * Runs the command-line builders, the profiler, the report scheduler and the encryption helper on
 * the files in examples/, and checks the text they write. Programs whose main ends in System.exit
 * are started in a separate JVM through runJava, and the rest are called in-process. Output goes
 * to the JUnit temporary folder tmp, which is new for each test. The examples/ paths are relative,
 * so the tests expect the project root as working directory; runJava callers pass absolute paths
 * because the child runs in another folder.
 */
package com.branetor;

import static org.junit.jupiter.api.Assertions.*;

import com.branetor.ui.util.*;
import com.branetor.util.encryption.CPTEncryption;
import java.io.*;
import java.nio.file.*;
import org.apache.pdfbox.Loader;
import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.text.PDFTextStripper;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** Each command-line program run on the inputs in examples/. */
public class ProgramsTest {
	@TempDir
	Path tmp;

	static String read(Path p) throws IOException {
		// ISO-8859-1 maps every byte to one char, so any output file decodes without error
		// whatever encoding it was written in.
		return new String(Files.readAllBytes(p), "ISO-8859-1");
	}

	/**
	 * Loads the file with PDFBox and returns the text of all pages; the try closes the document
	 * even if extraction fails.
	 */
	static String pdfText(File f) throws IOException {
		try (PDDocument d = Loader.loadPDF(f)) {
			return new PDFTextStripper().getText(d);
		}
	}

	/** Runs a program whose main ends in System.exit in a JVM of its own, in the given folder. */
	static String runJava(File dir, String... args) throws Exception {
		// Three slots come before the arguments: the java launcher of the running JVM, -cp, and
		// this test's own classpath, so the child sees the same classes.
		String[] cmd = new String[args.length + 3];
		cmd[0] = Paths.get(System.getProperty("java.home"), "bin", "java").toString();
		cmd[1] = "-cp";
		cmd[2] = System.getProperty("java.class.path");
		System.arraycopy(args, 0, cmd, 3, args.length);
		// The working folder decides where relative output files land, and merging stderr into
		// stdout puts every message into the failure text; reading all output before waitFor keeps
		// the child from blocking on a full pipe.
		Process p = new ProcessBuilder(cmd).directory(dir).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		// A nonzero exit fails the test with the program's whole output as the message.
		assertEquals(0, p.waitFor(), out);
		return out;
	}

	@Test
	void formBuilderWritesScreenComponents() throws Exception {
		Path out = tmp.resolve("screen.html");
		CPUTFormBuilder.main(new String[] { "examples/style.css", "examples/screen.xml", out.toString() });
		String html = read(out);
		assertTrue(html.contains("<FORM name=order"), html);
		assertTrue(html.contains("name=customer type=text"));
		assertTrue(html.contains("type=checkbox"));
		assertTrue(html.contains("<OPTION selected value=L>Large</OPTION>"));
		// (?s) lets . cross line breaks, and [^>]* allows any attributes between id and cols
		// inside the same tag.
		assertTrue(html.matches("(?s).*<TEXTAREA id=notes[^>]* cols=40 rows=3 .*"), html);
		assertTrue(html.contains("<BUTTON id=send"));
		assertTrue(html.contains("td a {border:1px solid red}"));
	}

	@Test
	void webAppBuilderWritesFramesetAndFramePages() throws Exception {
		Path out = tmp.resolve("app.html");
		// The frame pages menu.html and main.html are written in the current folder, not beside
		// out, so the finally block deletes them even when an assertion fails.
		try {
			CPUTWebAppBuilder.main(new String[] { "examples/style.css", "examples/app.xml", out.toString() });
			String html = read(out);
			assertTrue(html.contains("<FRAME src=menu.html"), html);
			assertTrue(html.contains("<FRAME src=main.html"), html);
			assertTrue(read(Paths.get("menu.html")).contains("<DIV id=heading class=label>Orders</DIV>"));
			assertTrue(read(Paths.get("main.html")).contains("name=customer type=text"));
		} finally {
			Files.deleteIfExists(Paths.get("menu.html"));
			Files.deleteIfExists(Paths.get("main.html"));
		}
	}

	@Test
	void linkBuilderWritesCssAndAppJs() throws Exception {
		Files.createDirectories(tmp.resolve("css"));
		Files.createDirectories(tmp.resolve("js"));
		CPUTLinkBuilder.main(new String[] { tmp.resolve("css").toString(), tmp.resolve("js").toString(), "examples/app.xml", "examples" });
		assertTrue(read(tmp.resolve("css/screen.css")).contains("td a {border:1px solid red} .fieldreqd {color:#990000}"));
		String js = read(tmp.resolve("js/app.js"));
		assertTrue(js.contains("function CPUTFormSubmitJS("));
		assertTrue(js.contains("function CPUTValidateNameJS("));
	}

	@Test
	void benchmarkBuildsEachScreenTwice() throws Exception {
		Files.createDirectories(tmp.resolve("html"));
		// The child runs in tmp, so inputs are given as absolute paths and output appears under
		// tmp/html, which must exist beforehand.
		String out = runJava(tmp.toFile(), "com.branetor.ui.util.CPUTBenchmark", new File("examples/style.css").getAbsolutePath(),
				new File("examples").getAbsolutePath(), "BUILD", new File("examples/app.xml").getAbsolutePath());
		assertTrue(out.contains("screen.xml"), out);
		assertTrue(read(tmp.resolve("html/screen-1.html")).contains("name=customer type=text"));
		assertTrue(read(tmp.resolve("html/screen-2.html")).contains("name=customer type=text"));
	}

	@Test
	void jsBuilderWritesOneFilePerScript() throws Exception {
		CPUTJSBuilder.main(new String[] { tmp.toString(), "src/main/java/com/branetor/ui/util" });
		assertTrue(read(tmp.resolve("CPUTValidateZipJS.js")).contains("function CPUTValidateZipJS("));
		assertTrue(Files.exists(tmp.resolve("CPUTFormSubmitJS.js")));
	}

	@Test
	void profilerWritesStatsTable() throws Exception {
		Path stats = tmp.resolve("stats.txt");
		CPUTProfiler.main(new String[] { "examples/bench.log", stats.toString() });
		String s = read(stats);
		assertTrue(s.contains("Servlet"));
		// A profiler row for login: count 1, three figures of 80.00 and a final 0.00, with spaces
		// between.
		assertTrue(s.matches("(?s).*\\nlogin +1 +80\\.00 +80\\.00 +80\\.00 +0\\.00.*"), s);
	}

	@Test
	void reportSchedulerWritesReportAndCombinedFile() throws Exception {
		File out = tmp.resolve("staff.pdf").toFile();
		// combine.pdf is not named on the command line; it is found in tmp because runJava made
		// tmp the working folder.
		runJava(tmp.toFile(), "com.branetor.util.pdf.reports.CPTReportScheduler", new File("examples/report.xml").getAbsolutePath(), out.getPath());
		String text = pdfText(out);
		assertTrue(text.contains("Department Parts"), text);
		assertTrue(text.contains("Eve"));
		assertTrue(text.contains("3,575.75"));
		String combined = pdfText(tmp.resolve("combine.pdf").toFile());
		// Splitting on the marker and subtracting one counts its occurrences, e.g. "xAyAz" split
		// on "A" gives 3 pieces and so 2 occurrences.
		assertEquals(3, combined.split("Department Sales").length - 1);
	}

	@Test
	void encryptionRoundTrip() {
		CPTEncryption e = new CPTEncryption();
		assertTrue(e.init(CPTEncryption.ENCRYPT_ALG_DES));
		String enc = e.encrypt("one^1~two^2");
		assertNotNull(enc);
		assertNotEquals("one^1~two^2", enc);
		assertEquals("one^1~two^2", e.decrypt(enc));
	}
}
