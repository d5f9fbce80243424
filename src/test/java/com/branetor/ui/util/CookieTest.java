/*
 * Checks the server-side cookie wrapper: what it writes reads back, encrypted values survive, and
 * the browser script CPTCookie.js, run in node, reads and rewrites the same cookie format.
 * cookieFor builds a "prefs" wrapper from a request with a Host header and a path, plus an
 * existing Cookie, or null to start an empty one.
 */
package com.branetor.ui.util;

import static org.junit.jupiter.api.Assertions.*;

import com.branetor.util.encryption.CPTEncryption;
import java.util.Map;
import javax.servlet.http.Cookie;
import org.junit.jupiter.api.Test;

public class CookieTest {
	CPUTCookie cookieFor(Cookie c) {
		return new CPUTCookie("prefs", Servlets.request(Map.of("Host", "shop.example:8080"), "/app/order"), c);
	}

	@Test
	void writtenCookieReadsBackWithEncodedValues() {
		CPUTCookie out = cookieFor(null);
		out.setProp("note", "a, b; c");
		Cookie c = out.getCookie();
		assertEquals("shop.example", c.getDomain());
		// The domain loses the Host header's port, and the path is the folder part of the request
		// URI.
		assertEquals("/app/", c.getPath());
		// A semicolon, comma or space would split the cookie header, so the written value must
		// contain none of them.
		assertFalse(c.getValue().matches(".*[;, ].*"), c.getValue());
		assertEquals("a, b; c", cookieFor(c).getProp("note"));
		// A raw value can also be written by hand: the caret separates name from value, and a lone
		// percent sign is read back unchanged.
		assertEquals("5%", cookieFor(new Cookie("prefs", "rate^5%")).getProp("rate"));
	}

	@Test
	void encryptedPropertyReadsBack() {
		CPUTCookie out = cookieFor(null);
		out.setProp("card", "4111 1111", CPTEncryption.ENCRYPT_ALG_DES);
		// An encrypted property is not readable through the plain getProp; only the matching
		// algorithm returns it.
		assertNull(out.getProp("card"));
		assertEquals("4111 1111", cookieFor(out.getCookie()).getProp("card", CPTEncryption.ENCRYPT_ALG_DES));
	}

	@Test
	void browserScriptAndServerReadEachOthersCookie() throws Exception {
		CPUTCookie out = cookieFor(null);
		out.setProp("city", "New York, NY");
		out.setProp("lang", "en");
		String value = out.getCookie().getValue();
		String js = new String(getClass().getResourceAsStream("/js/CPTCookie.js").readAllBytes());
		// The fake document's cookie getter joins all jar entries like a browser does, and its
		// setter keeps only the name=value part before the first semicolon. The script reads the
		// city, changes lang and saves, checks that an absent cookie parses to null, and prints
		// the saved value without its "prefs=" prefix, six characters long.
		String saved = Servlets.node(js
				+ "var jar = {'other': 'x=1', 'prefs': 'prefs=" + value + "'};"
				+ "var doc = {get cookie() { return Object.values(jar).join('; '); },"
				+ " set cookie(s) { var n = s.substring(0, s.indexOf('=')); jar[n] = s.split(';')[0]; }};"
				+ "var c = new CPTCookie(doc, 'prefs', 30, '/app/', 'shop.example', false);"
				+ "if (c.parse().city != 'New York, NY') throw new Error(jar.prefs);"
				+ "c.props.lang = 'fr, CA'; c.save();"
				+ "if (new CPTCookie(doc, 'none', 30).parse() !== null) throw new Error('none');"
				+ "console.log(jar.prefs.substring(6));");
		CPUTCookie back = cookieFor(new Cookie("prefs", saved));
		assertEquals("fr, CA", back.getProp("lang"));
		assertEquals("New York, NY", back.getProp("city"));
	}
}
