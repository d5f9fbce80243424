/*
 * Renders frame pages, framesets and plain screens as a servlet would, and checks their HTML,
 * response headers and helper scripts. framePage builds the second frame of examples/app.xml and
 * fills it with the elements of secure.xml under a given privilege set, null where privileges
 * don't matter. html renders any screen to a string. Other tests cover reusing one parms object,
 * classpath screens in link mode, gzip output, the breadcrumb trail URLs, and the time format used
 * for Expires.
 */
package com.branetor.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import com.branetor.util.xml.CPTXMLUtils;
import java.io.*;
import java.time.Instant;
import java.util.*;
import java.util.zip.GZIPInputStream;
import org.apache.crimson.tree.XmlDocument;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

/** Screens and web application pages, built as a servlet builds them. */
public class WebAppTest {
	static final Locale EN = new Locale("EN", "US", "S");

	static XmlDocument doc(String file) {
		return CPUTFormHelper.getDocument(null, file);
	}

	static CPUTWebApp framePage(HashSet privileges) throws Exception {
		XmlDocument app = doc("examples/app.xml");
		// item(1) is the second frame element of the application, the one whose page is built
		// here.
		Node main = app.getElementsByTagName("frame").item(1);
		XmlDocument ui = doc("src/test/resources/secure.xml");
		CPUTWebApp page = new CPUTWebApp(app, ui, main, EN, privileges, 1);
		for (Node n = CPTXMLUtils.getNodeFromParent(ui.getDocumentElement(), "element"); n != null; n = n.getNextSibling()) {
			CPUTUIParms p = new CPUTUIParms(n);
			p.setEditable(true);
			page.addUIComponent(p);
		}
		return page;
	}

	static String html(CPUTScreen page) {
		StringWriter w = new StringWriter();
		page.output(new PrintWriter(w));
		return w.toString();
	}

	@Test
	void privilegedElementShowsOnlyToItsUsers() throws Exception {
		// With the PAY privilege the salary field and its pay popup link appear. With only HR,
		// person still shows but salary is gone, and the pay.gif image stays without its popup
		// call.
		HashSet pay = new HashSet(Set.of(new CPUTLocationPriv("PAY", 'A')));
		assertTrue(html(framePage(pay)).contains("name=salary"));
		String without = html(framePage(new HashSet(Set.of(new CPUTLocationPriv("HR", 'A')))));
		assertFalse(without.contains("name=salary"), without);
		assertTrue(without.contains("name=person"));
		assertTrue(html(framePage(pay)).contains("CPUTPopupJS('/pay"));
		assertTrue(without.contains("pay.gif") && !without.contains("CPUTPopupJS('/pay"), without);
		// A set mixing plain strings with a PAY privilege marked 'O' must not allow PAY for these
		// two differing locations.
		HashSet mixed = new HashSet(Set.of("HR", "OPS", "IT", "AUDIT", "SALES", new CPUTLocationPriv("PAY", 'O')));
		assertFalse(CPUTUIComponent.isAllowed("PAY", mixed, new CPUTLocation("east", null), new CPUTLocation("west", null)));
	}

	@Test
	void framePageLoadsFieldsFocusAndHelp() throws Exception {
		CPUTWebApp page = framePage(null);
		// The quotes are part of the argument because it is pasted as-is into the CPUTSetFocusJS
		// call in onLoad.
		page.setFocus("'person'");
		String html = html(page);
		assertTrue(html.contains("<BODY onLoad=\"load(); CPUTSetFocusJS('person')\">"), html);
		assertTrue(html.contains("function load(){"));
		assertTrue(html.contains("function CPUTFormHelpJS("), html);
	}

	@Test
	void framesetCallsTheCookieLoad() throws Exception {
		CPUTWebApp app = new CPUTWebApp(doc("examples/app.xml"), EN);
		CPUTCookie c = new CPUTCookie("prefs", "localhost", "/", 30, null, null);
		// setVar names the script object that the frameset's load script calls parse() on.
		c.setVar("top.main.prefs");
		app.setCookie(c);
		app.addFrameSetOnLoad("top", "load()");
		StringWriter w = new StringWriter();
		app.outputFrameSet(new PrintWriter(w));
		String html = w.toString();
		// An onLoad added for "top" is written on the FRAMESET tag itself.
		assertTrue(html.contains("<FRAMESET onLoad=load() frameSpacing=0"), html);
		assertTrue(html.contains("top.main.prefs.parse();"), html);
		java.nio.file.Path dir = java.nio.file.Files.createTempDirectory("app");
		java.nio.file.Files.copy(java.nio.file.Paths.get("examples/screen.dtd"), dir.resolve("screen.dtd"));
		// The DTD is copied beside the edited app.xml so the parser can still resolve it. With the
		// title removed, the main frame tag must close right after its name.
		java.nio.file.Files.writeString(dir.resolve("app.xml"), java.nio.file.Files.readString(java.nio.file.Paths.get("examples/app.xml")).replace("<title>Demo application</title>", ""));
		w = new StringWriter();
		new CPUTWebApp(doc(dir.resolve("app.xml").toString()), EN).outputFrameSet(new PrintWriter(w));
		assertTrue(w.toString().contains("name=main></FRAME>"), w.toString());
	}

	@Test
	void reusedParmsMarksTheSecondElement() throws Exception {
		XmlDocument ui = doc("src/test/resources/secure.xml");
		CPUTForm form = new CPUTForm(ui, EN, 0);
		form.markField("salary");
		// One parms object is reused for every element, with setElementNode swapping the node each
		// time. markField("salary") must mark only the salary label, and person keeps the plain
		// label class, so no marking carries over.
		CPUTUIParms parms = new CPUTUIParms();
		for (Node n = CPTXMLUtils.getNodeFromParent(ui.getDocumentElement(), "element"); n != null; n = n.getNextSibling()) {
			parms.setElementNode(n);
			form.addUIComponent(parms);
		}
		String html = html(form);
		assertTrue(html.matches("(?s).*id=salaryLabel class=labelerror.*"), html);
		assertTrue(html.matches("(?s).*id=personLabel class=label .*"), html);
	}

	@Test
	void classpathScreenInLinkModeLinksItsFiles() {
		// Passing this loads linked.xml from the classpath, and SERVLET_PERF makes the page link
		// its CSS and script files instead of writing them inline.
		CPUTForm form = new CPUTForm(CPUTFormHelper.getDocument(this, "linked.xml"), EN, CPUTScreen.SERVLET_PERF);
		String html = html(form);
		assertTrue(html.contains("<LINK href=\"css/app/linked.css\""), html);
		assertTrue(html.contains("src=\"js/app/app.js\""), html);
	}

	@Test
	void servletOutputSetsExpiresAndGzips() throws Exception {
		Map<String, String> headers = new HashMap<>();
		ByteArrayOutputStream body = new ByteArrayOutputStream();
		// The Accept-Encoding header offers gzip, so the body arrives compressed; the headers map
		// catches Content-Encoding and Expires.
		framePage(null).output(Servlets.request(Map.of("Accept-Encoding", "gzip, deflate"), "/app/staff"), Servlets.response(headers, body));
		assertEquals("gzip", headers.get("Content-Encoding"));
		assertTrue(headers.get("Expires").endsWith("GMT"), headers.toString());
		String html = new String(new GZIPInputStream(new ByteArrayInputStream(body.toByteArray())).readAllBytes());
		assertTrue(html.contains("name=person"), html);
	}

	@Test
	void trailLeadsBackToTheSearchAsTyped() throws Exception {
		Map<String, String> params = new LinkedHashMap<>(Map.of("q", "5 > 3 < 4"));
		params.put("mail", "ann@example.com");
		javax.servlet.http.HttpServletRequest req = (javax.servlet.http.HttpServletRequest) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { javax.servlet.http.HttpServletRequest.class }, (p, m, a) -> m.getName().equals("getServletPath") ? "/search"
						: m.getName().equals("getParameterNames") ? Collections.enumeration(params.keySet()) : params.get(a[0]));
		String search = CPUTTrail.getThisURL(req, "/app");
		// Parameters keep insertion order from the LinkedHashMap, and values are form-encoded:
		// space as +, > as %3E, < as %3C, @ as %40.
		assertEquals("/app/search?q=5+%3E+3+%3C+4&mail=ann%40example.com", search);
		String trail = CPUTTrail.update(CPUTTrail.update("", search, "Find [all]", "/app"), "/app/orders?id=7", "Orders", "/app");
		// previous returns the latest entry's URL with the rest of the trail appended as an
		// encoded trail parameter. Decoding that parameter gives the shorter trail, whose latest
		// entry is the search with its description as typed.
		String back = CPUTTrail.previous(trail, "/app/items", "/app/home");
		assertTrue(back.startsWith("/app/orders?id=7&trail="), back);
		String earlier = java.net.URLDecoder.decode(back.substring(back.indexOf("trail=") + 6), "UTF-8");
		assertEquals("Find [all]", CPUTTrail.takeLatestURL(earlier).m_strDecodedDesc);
		assertEquals(search, CPUTTrail.previous(earlier, "/app/orders", "/app/home"));
	}

	@Test
	void titledScreenTakesElementsAndLogsNoErrors() {
		// This anonymous subclass writes only m_oDiv, so the output holds just the elements added
		// through addElement.
		CPUTScreen screen = new CPUTScreen("Notice") {
			public void output(PrintWriter out) {
				out.print(m_oDiv);
			}
		};
		CPUTElement p = new CPUTElement("P");
		p.addElement("Closed today");
		screen.addElement(p);
		assertTrue(html(screen).contains("Closed today"), html(screen));
		List<String> logged = new ArrayList<>();
		screen.log((javax.servlet.ServletContext) java.lang.reflect.Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class[] { javax.servlet.ServletContext.class }, (x, m, a) -> logged.add((String) a[0])));
		assertEquals(List.of(), logged);
		// Logging to a null request must not throw.
		screen.log((javax.servlet.http.HttpServletRequest) null);
	}

	@Test
	void expiresIsAnHttpDateAfterMidnight() {
		// The formatter and zone are shared statics, so the zone is set before formatting; the
		// expected text is the HTTP date form with GMT.
		CPUTScreen.oSDF.setTimeZone(CPUTScreen.oTZ);
		assertEquals("Thu, 17 Dec 2026 00:30:00 GMT", CPUTScreen.oSDF.format(Date.from(Instant.parse("2026-12-17T00:30:00Z"))));
	}
}
