/*
 * Builds screens from test XML the way the form builder does, renders them to a string, and checks
 * each component family's HTML with substring and regex checks. page reads a screen file and
 * nav.xml, and adds one preset error. Each element gets editable parms bound to the screen and to
 * the navigation root, and the element named "people" also receives a two-item collection. between
 * cuts the output from one marker up to the next closing marker, so each test looks only at one
 * component's HTML.
 */
package com.branetor.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import com.branetor.util.xml.CPTXMLUtils;
import java.io.*;
import java.util.*;
import java.util.regex.*;
import org.apache.crimson.tree.XmlDocument;
import org.junit.jupiter.api.Test;
import org.w3c.dom.Node;

/** Screens of each component family, built as CPUTFormBuilder builds them. */
public class ComponentsTest {
	/**
	 * Language, country and variant; the inline config in handlerCallsWithoutAScreen carries the
	 * same three values as its language, country and device attributes.
	 */
	static final Locale EN = new Locale("EN", "US", "S");

	static String page(Locale loc) throws Exception {
		return page("src/test/resources/components.xml", loc);
	}

	static String page(String file, Locale loc) throws Exception {
		XmlDocument doc = CPUTFormHelper.getDocument(null, file);
		Node app = CPUTFormHelper.getDocument(null, "src/test/resources/nav.xml").getDocumentElement();
		CPUTForm screen = new CPUTForm(doc, loc, 0);
		// The list is copied into a raw ArrayList so it is mutable; its message appears later as
		// the "Total missing." link checked in the declared-DTD test.
		screen.setErrorList(new ArrayList(List.of(new CPUTError("ERROR", "7", "Total missing."))));
		// Starts at the first "element" child of the root and visits every following sibling in
		// document order.
		for (Node n = CPTXMLUtils.getNodeFromParent(doc.getDocumentElement(), "element"); n != null; n = n.getNextSibling()) {
			CPUTUIParms p = new CPUTUIParms(n);
			p.setEditable(true);
			p.setScreen(screen);
			p.setAppNode(app);
			if (CPTXMLUtils.extractAttribute(n, "name").equals("people"))
				p.setCollection(Arrays.asList((IPUTResult) f -> "Ann", (IPUTResult) f -> "Bob"));
			screen.addUIComponent(p);
		}
		StringWriter w = new StringWriter();
		screen.output(new PrintWriter(w));
		return w.toString();
	}

	static String between(String html, String from, String to) {
		int i = html.indexOf(from);
		assertTrue(i >= 0, from + " in " + html);
		// If the closing marker is missing, indexOf returns -1 and substring throws, failing the
		// test with an exception instead of an assertion message.
		return html.substring(i, html.indexOf(to, i));
	}

	@Test
	void gridRowsCarryTheirForms() throws Exception {
		String html = page(EN);
		String with = between(html, "id=withHandler>", "</TABLE>");
		// Two FORM tags inside the grid, one per row; splitting on the tag and subtracting one
		// counts them.
		assertEquals(2, with.split("<FORM").length - 1, with);
		assertTrue(with.contains("onSubmit=\"return CPUTFormSubmitJS(false,false,this)\""), with);
		String without = between(html, "id=noHandler>", "</TABLE>");
		assertEquals(2, without.split("<FORM").length - 1, without);
		assertTrue(without.contains("action=\"/servlet/Row\"") && !without.contains("onSubmit"), without);
	}

	@Test
	void collectionRowsShowTheirLabels() throws Exception {
		String people = between(page(EN), "id=people>", "</TABLE>");
		assertEquals(2, people.split(">Name</A>").length - 1, people);
		// Collection rows link by their label, so no row index parameter appears in their links.
		assertFalse(people.contains("row="), people);
	}

	@Test
	void requiredCheckBoxAndRadioAndTextArea() throws Exception {
		String html = page(EN);
		// The alternation accepts id and class in either order within the same INPUT tag.
		assertTrue(html.matches("(?s).*<INPUT[^>]*id=agree[^>]*class=fieldreqd.*|.*<INPUT[^>]*class=fieldreqd[^>]*id=agree.*"), html);
		assertTrue(Pattern.compile("<INPUT[^>]*type=radio").matcher(html).find());
		// Takes the text from the last "<INPUT" before the first radio type up to that type, i.e.
		// the attributes that precede type on the same tag.
		String radio = html.substring(html.lastIndexOf("<INPUT", html.indexOf("type=radio")), html.indexOf("type=radio"));
		assertTrue(radio.contains("class=fieldreqd"), radio);
		String memo = between(html, "<TEXTAREA id=memo", "</TEXTAREA>");
		assertTrue(memo.contains("wrap=soft"), memo);
		// between ends just before the closing tag, so ending in ">" means the text area holds no
		// text.
		assertTrue(memo.endsWith(">"), memo);
	}

	@Test
	void optionsFollowTheScreenLocale() throws Exception {
		// A French Canadian locale must select the French option labels and drop the English ones.
		String html = page(new Locale("FR", "CA", "S"));
		assertTrue(html.contains("<OPTION value=R>Rouge</OPTION>"), html);
		assertFalse(html.contains("Red"));
	}

	@Test
	void navigationTabsAndTree() throws Exception {
		String html = page(EN);
		String tabs = between(html, "id=tabs>", "</DIV>");
		assertTrue(tabs.contains(">Orders</A>") && tabs.contains(">Admin</A>"), tabs);
		String nav = html.substring(html.indexOf("id=nav>"));
		// The tree script is called with the open class, a separator and the closed class, and
		// tree links start closed with ids beginning T00I.
		assertTrue(nav.contains("'opened', '-', 'shut')") && nav.contains("<A class=shut id=T00I"), nav);
		assertTrue(nav.contains(">Today</A>") && nav.contains(">Users</A>"), nav);
	}

	@Test
	void linkParamsErrorListAndListReadAgainstTheShippedDtd() throws Exception {
		String html = page("src/test/resources/declared.xml", EN);
		assertTrue(html.contains("onClick=\"CPUTPopupJS('/orders?xx="), html);
		assertTrue(html.contains("class=d>Total missing.</A>"), html);
		assertTrue(html.contains("<DIV class=grid id=lines>"), html);
		Node lines = CPUTFormHelper.getDocument(null, "src/test/resources/declared.xml").getElementsByTagName("list").item(0).getParentNode().getParentNode();
		// Two steps up from the list element reach the element that owns it, whose LIST_PARMS
		// value must read page=2.
		assertEquals("page=2", CPUTCompositeUIComponent.getProp(lines, CPUTCompositeUIComponent.LIST_PARMS, false, EN));
	}

	@Test
	void handlerCallsWithoutAScreen() throws Exception {
		Node el = XmlDocument.createXmlDocument(new ByteArrayInputStream(("<element><config language=\"EN\" country=\"US\" device=\"S\"><button>"
				+ "<handler event=\"onClick\" script=\"a.Check\" external=\"Y\"> </handler><handler event=\"onClick\" script=\"a.Wait\"> </handler>"
				+ "<handler event=\"onClick\" script=\"a.Post\"><param name=\"url\">'/post'</param></handler>"
				+ "<handler event=\"onClick\" script=\"a.Go\" target=\"_top\" url=\"/go\"/></button></config></element>").getBytes()), false).getDocumentElement();
		String js = CPUTAtomicUIComponent.getEvents("onClick", el, "handler", "button", EN, null);
		// Expected order follows the handlers: the external one gets (false,false), a plain one
		// gets (), and URL parameters gain an ?xx= number that may be negative; a target comes
		// before the URL.
		assertTrue(js.matches("Check\\(false,false\\); Wait\\(\\); Post\\('/post\\?xx=-?\\d+'\\); Go\\('_top','/go\\?xx=-?\\d+'\\)"), js);
	}

	@Test
	void generatedTreeDrawsOneBarPerLevel() {
		CPUTGenerateTree tree = new CPUTGenerateTree();
		CPUTTreeNode a = tree.addRoot("a", null, null, null, null, "A", null);
		CPUTTreeNode b = tree.addRoot("b", a, null, null, null, "B", null);
		CPUTTreeNode c = tree.addRoot("c", b, null, null, null, "C", null);
		tree.addChild(c, "d", "/d", null, null, "D", null);
		String html = tree.toString();
		// b sits under a, c under b and d under c, so the rendered tree shows three menu_bar
		// images.
		assertEquals(3, html.split("menu_bar.gif").length - 1, html);
	}
}
