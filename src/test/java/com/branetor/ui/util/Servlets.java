package com.branetor.ui.util;

import java.io.*;
import java.lang.reflect.Proxy;
import java.util.*;
import javax.servlet.ServletOutputStream;
import javax.servlet.http.*;

/** A small request and response of the tests' own, in place of a servlet container's. */
class Servlets {
	static HttpServletRequest request(Map<String, String> headers, String uri, Cookie... cookies) {
		return (HttpServletRequest) Proxy.newProxyInstance(Servlets.class.getClassLoader(), new Class[] { HttpServletRequest.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "getHeader": return headers.get(a[0]);
			case "getRequestURI": return uri;
			case "getCookies": return cookies.length == 0 ? null : cookies;
			default: return null;
			}
		});
	}

	/** Records headers in the given map and the body in the given stream. */
	static HttpServletResponse response(Map<String, String> headers, ByteArrayOutputStream body) {
		PrintWriter pw = new PrintWriter(body);
		ServletOutputStream os = new ServletOutputStream() {
			public void write(int b) { body.write(b); }
		};
		return (HttpServletResponse) Proxy.newProxyInstance(Servlets.class.getClassLoader(), new Class[] { HttpServletResponse.class }, (p, m, a) -> {
			switch (m.getName()) {
			case "setHeader": case "addHeader": case "setDateHeader": case "addDateHeader":
				headers.put((String) a[0], String.valueOf(a[1])); return null;
			case "setContentType": headers.put("Content-Type", (String) a[0]); return null;
			case "containsHeader": return headers.containsKey(a[0]);
			case "getWriter": return pw;
			case "getOutputStream": return os;
			default: return null;
			}
		});
	}

	/** Runs a script in node and returns what it printed. */
	static String node(String script) throws Exception {
		Process p = new ProcessBuilder("node", "-e", script).redirectErrorStream(true).start();
		String out = new String(p.getInputStream().readAllBytes());
		if (p.waitFor() != 0) throw new AssertionError(out);
		return out.trim();
	}
}
