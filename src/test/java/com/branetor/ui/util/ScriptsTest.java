package com.branetor.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import java.io.*;
import java.nio.file.*;
import java.util.*;
import java.util.regex.*;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/** The generated script functions, run in node. */
public class ScriptsTest {
	@TempDir
	Path tmp;

	static String js(String cls) throws Exception {
		// Each class has a static toString taking a CPUTJSParms, so the method is looked up by
		// that parameter type and invoked with a null target; the parms carry only nulls.
		return (String) Class.forName("com.branetor.ui.util." + cls).getMethod("toString", CPUTJSParms.CLASS)
				.invoke(null, new CPUTJSParms(null, null, null));
	}

	/**
	 * Just the browser globals the scripts touch: alert does nothing and confirm always answers
	 * yes, so confirmed actions go ahead.
	 */
	static final String PAGE_GLOBALS = "var window = { Event: true, name: '' }; function alert(m) {} function confirm(m) { return true; }\n";

	@Test
	void validatorsFormattersSubmitAndToggle() throws Exception {
		StringBuilder sb = new StringBuilder();
		for (String c : new String[] { "CPUTValidateZipJS", "CPUTValidateUSPhoneJS", "CPUTValidateSSNJS", "CPUTValidateEmailJS",
				"CPUTValidateStateJS", "CPUTValidateNumericJS", "CPUTValidateLocationCodeJS", "CPUTValidateCurrencyJS", "CPUTValidateNameJS", "CPUTValidateDateJS",
				"CPUTValidateDOBJS", "CPUTValidateExpDateJS", "CPUTValidateExpireDateJS", "CPUTValidateTimeJS", "CPUTFmtMaskJS",
				"CPUTFmtGenericJS", "CPUTFormSubmitJS", "CPUTToggleCheckBoxJS", "CPUTListDeleteJS", "CPUTOptionTransferJS",
				"CPUTValidateTimeAMPMJS", "CPUTValidateSalesTaxIDJS", "CPUTOptionDisabledJS", "CPUTSetHiddenFieldValueForRowJS", "CPUTValidateOrderDateJS" })
			sb.append(js(c)).append('\n');
		// scripts-test.js comes after all the function definitions it calls, and it must print
		// "ok".
		sb.append(new String(getClass().getResourceAsStream("/scripts-test.js").readAllBytes()));
		assertEquals("ok", Servlets.node(sb.toString()));
	}

	@Test
	void handlerCallsFromAComponentRunTheirFunctions() throws Exception {
		org.apache.crimson.tree.XmlDocument doc = CPUTFormHelper.getDocument(null, "src/test/resources/handlers.xml");
		CPUTForm screen = new CPUTForm(doc, new Locale("EN", "US", "S"), 0);
		for (org.w3c.dom.Node n = com.branetor.util.xml.CPTXMLUtils.getNodeFromParent(doc.getDocumentElement(), "element"); n != null; n = n.getNextSibling()) {
			CPUTUIParms p = new CPUTUIParms(n);
			p.setEditable(true);
			screen.addUIComponent(p);
		}
		StringWriter w = new StringWriter();
		screen.output(new PrintWriter(w));
		String html = w.toString();
		// The non-greedy DOTALL match takes only the first script block, which spans several
		// lines.
		Matcher m = Pattern.compile("<SCRIPT language=JavaScript>(.*?)</SCRIPT>", Pattern.DOTALL).matcher(html);
		assertTrue(m.find(), html);
		String script = m.group(1);
		Matcher run = Pattern.compile("onClick=\"(CPUTRunServletJS[^\"]*)\"").matcher(html);
		Matcher go = Pattern.compile("onClick=\"(CPUTRunSubmitJS[^\"]*)\"").matcher(html);
		assertTrue(run.find() && go.find(), html);
		// qty mimics a text field with a label and a field style, and submit copies the form's
		// action into sent, so the printed line shows where each call would navigate or post.
		String out = Servlets.node(PAGE_GLOBALS + "var qty = { name: 'qty', type: 'text', value: '3', label: {}, field: { className: 'field' } };"
				+ "var navigator = { appVersion: '5.0' }; var form = { elements: [qty], length: 1, submit: function() { this.sent = this.action; } };"
				+ "var document = { handlers: form, forms: [form] };"
				+ script + "\n" + js("CPUTMultiFormSubmitJS") + "\n" + run.group(1) + ";" + go.group(1) + ";"
				+ "console.log(window.location + ' ' + document.handlers.sent);"
				// a confirmed call: the message parameter leaves the URL, the parameters after it stay
				+ "var fr = {}, out = []; CPUTRunServletJS(true, false, fr, '/r?__MESSAGE__=Go&a=1'); out.push(fr.location);"
				+ "CPUTRunSubmitJS(true, false, form, '_self', '/s?__MESSAGE__=Send&b=2'); out.push(form.sent);"
				+ "CPUTMultiFormSubmitJS(true, false, 'none', fr, '/m?__MESSAGE__=Save&c=3', null); out.push(fr.location); console.log(out.join(' '));");
		// The first line comes from the screen's own calls, each URL gaining an xx number. The
		// second comes from the confirmed calls, where the message parameter is removed and the
		// later parameters remain.
		assertTrue(out.matches("/servlet/Run\\?a=1&xx=-?\\d+ /servlet/Go\\?b=2&xx=-?\\d+\n/r\\?a=1 /s\\?b=2 /m\\?c=3"), out);
	}

	@Test
	void treeBranchTogglesFromCompressedScript() throws Exception {
		String out = Servlets.node("function Image() {} var b = { style: { display: 'none' } };"
				+ "var document = { getElementById: function(id) { return b; } };"
				+ CPUTBaseJS.compressJS(js("CPUTGenerateTreeJS"))
				+ "\nshowBranch('b'); var one = b.style.display; showBranch('b'); console.log(one + ' ' + b.style.display);");
		assertEquals("block none", out);
		// A // inside a string literal must survive compression, while the trailing // comment is
		// removed.
		assertEquals("http://a/b", Servlets.node(CPUTBaseJS.compressJS("var u = 'http://a/b'; // the page\nconsole.log(u);\n")));
	}

	@Test
	void everyBuiltScriptParsesReadableOrNot() throws Exception {
		Path readable = Files.createDirectories(tmp.resolve("readable"));
		CPUTJSBuilder.main(new String[] { readable.toString(), "src/main/java/com/branetor/ui/util" });
		Path compact = Files.createDirectories(tmp.resolve("compact"));
		Path props = Files.createDirectories(tmp.resolve("cp/com/branetor/ui/util"));
		// This arch.properties sits on the package path of an extra classpath root placed before
		// the normal classpath, so the child JVM finds it first and writes compact scripts.
		Files.write(props.resolve("arch.properties"), "readable=false\n".getBytes());
		Process p = new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "java").toString(), "-cp",
				tmp.resolve("cp") + File.pathSeparator + System.getProperty("java.class.path"), "com.branetor.ui.util.CPUTJSBuilder",
				compact.toString(), "src/main/java/com/branetor/ui/util").redirectErrorStream(true).start();
		// Output is drained before waitFor so the child cannot block on a full pipe.
		p.getInputStream().readAllBytes();
		assertEquals(0, p.waitFor());
		for (Path dir : new Path[] { readable, compact }) {
			File[] files = dir.toFile().listFiles();
			// Both builds must produce more than 90 files, one per script class.
			assertTrue(files.length > 90);
			for (File f : files) {
				// --check only parses the file, so a script that would fail at run time still
				// passes here.
				Process c = new ProcessBuilder("node", "--check", f.getPath()).redirectErrorStream(true).start();
				String err = new String(c.getInputStream().readAllBytes());
				assertEquals(0, c.waitFor(), f + ": " + err);
			}
		}
		// Compact output puts a whole script on one line.
		assertFalse(new String(Files.readAllBytes(compact.resolve("CPUTWaitJS.js"))).contains("\n"));
		// each validator styles a field that has no label, whatever the value
		assertEquals("ok", Servlets.node(PAGE_GLOBALS + "var fs = require('fs'), d = '" + readable.toString().replace('\\', '/') + "/', bad = [], n = 0;"
				+ "for (var f of fs.readdirSync(d)) if (/^CPUTValidate.*JS\\.js$/.test(f) && !/Option|OrderDate/.test(f)) { (0, eval)(fs.readFileSync(d + f, 'utf8'));"
				+ "  for (var v of ['', 'abc', 'ABC', '12', '12345', '10:30', '10:30AM', '3/31/2030', 'A1234567', '$1,234.50', '12-3456789', '(212) 555-1234']) {"
				+ "    var e = { value: v, reqd: n++ % 2 == 0, label: null, field: { className: '', style: {} } };"
				+ "    try { global[f.slice(0, -3)](e); } catch (x) { bad.push(f + ' ' + v + ': ' + x.message); } } }"
				+ "console.log(bad.join('\\n') || 'ok');"));
	}
}
