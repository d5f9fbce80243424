package com.branetor.util;

import static org.junit.jupiter.api.Assertions.*;

import com.branetor.business.ldap.CPBLDAPAttribute;
import com.branetor.misc.CPMJavaMailAPI;
import com.branetor.ui.util.*;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.GreenMailUtil;
import com.icegreen.greenmail.util.ServerSetup;
import jakarta.mail.internet.MimeMessage;
import java.nio.file.*;
import java.util.ArrayList;
import java.util.Locale;
import java.util.TimeZone;
import org.junit.jupiter.api.*;
import org.junit.jupiter.api.io.TempDir;

public class UtilitiesTest {
	@TempDir
	Path tmp;

	/** The mail code always uses port 25; the test hosts file maps smtp.company.example here. */
	static GreenMail smtp;

	@BeforeAll
	static void startSmtp() {
		smtp = new GreenMail(new ServerSetup(25, "127.0.0.1", "smtp"));
		smtp.start();
	}

	@AfterAll
	static void stopSmtp() {
		smtp.stop();
	}

	@Test
	void mailAttachmentKeepsItsLines() throws Exception {
		Path att = tmp.resolve("notes.txt");
		Files.write(att, "line one\nline two\n".getBytes());
		CPMJavaMailAPI mail = mail("localhost", "notes");
		mail.setFileName(att.toString());
		assertTrue(mail.send());
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		MimeMessage[] got = smtp.getReceivedMessages();
		// Earlier tests may have left mail behind, so the newest message is checked.
		String body = GreenMailUtil.getWholeMessage(got[got.length - 1]);
		// \r?\n accepts the CRLF line ends SMTP uses as well as plain newlines.
		assertTrue(body.matches("(?s).*line one\r?\nline two.*"), body);
		CPMJavaMailAPI two = mail("localhost", "two parts");
		// A body with a null second part must still send.
		two.setMessageBody("first", null);
		assertTrue(two.send());
	}

	static CPMJavaMailAPI mail(String host, String subject) {
		CPMJavaMailAPI mail = new CPMJavaMailAPI();
		mail.setSmtpHost(host);
		mail.setFromAddress("a@localhost");
		mail.setToAddress("b@localhost");
		mail.setSubject(subject);
		mail.setMessageBody(subject);
		return mail;
	}

	@Test
	void eachMailKeepsItsOwnHost() throws Exception {
		smtp.purgeEmailFromAllMailboxes();
		// Sending to a host with no server returns false, and only the second mail arrives, so
		// each message uses the host it was given.
		assertFalse(mail("127.0.0.2", "lost").send());
		assertTrue(mail("127.0.0.1", "found").send());
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		assertEquals("found", smtp.getReceivedMessages()[0].getSubject());
	}

	@Test
	void screenErrorsAreMailed() throws Exception {
		smtp.purgeEmailFromAllMailboxes();
		CPUTForm screen = new CPUTForm(CPUTFormHelper.getDocument(null, "examples/screen.xml"), new Locale("EN", "US", "S"), 0);
		ArrayList errs = new ArrayList();
		errs.add(new CPUTError("ERROR", "7", "Order total is missing."));
		screen.setErrorList(errs);
		screen.emailErrors("Order errors", "app@localhost", "ops@localhost", "Screen order:", "--");
		assertTrue(smtp.waitForIncomingEmail(5000, 1));
		String body = GreenMailUtil.getBody(smtp.getReceivedMessages()[0]);
		// The body line is built from the error's type, number and text as "ERROR #7: ..." after
		// the given heading.
		assertTrue(body.contains("ERROR #7: Order total is missing."), body);
	}

	@Test
	void clonedLdapAttributeIsIndependent() {
		CPBLDAPAttribute a = new CPBLDAPAttribute("mail", "a@x");
		CPBLDAPAttribute b = (CPBLDAPAttribute) a.clone();
		assertNotNull(b);
		b.addValue("b@x");
		// Adding a value to the clone leaves the original's value unchanged.
		assertEquals("a@x", a.getValue());
		assertEquals("b@x", b.getValue());
	}

	@Test
	void profilerMinimumAbove1000() throws Exception {
		Path log = tmp.resolve("log"), stats = tmp.resolve("stats");
		Files.write(log, "BENCH-->slow=1500\nBENCH-->slow=2500\nBENCH-->slow=1700\n".getBytes());
		CPUTProfiler.main(new String[] { log.toString(), stats.toString() });
		// For the three timings the row must show 2 and then 1500. and 1700.; larger figures print
		// with a trailing point where small ones show two decimals.
		assertTrue(new String(Files.readAllBytes(stats)).matches("(?s).*\\nslow +2 +1500\\. +1700\\. .*"));
		CPUTStat stat = new CPUTStat("x");
		for (String t : new String[] { "1", "2", "9" })
			stat.update(t);
		// Calling toString twice gives the same text, so formatting does not change the stat.
		assertEquals(stat.toString(), stat.toString());
	}

	@Test
	void differenceInSecondsAcrossYearEndAndLeapYear() {
		// One day is 86400 seconds, 2004 has 366 days, and an argument 1 h 1 min 1 s later gives
		// -3661.
		assertEquals(86400, new CPTDate(2005, 1, 1).getDifferenceInSeconds(new CPTDate(2004, 12, 31)));
		assertEquals(366 * 86400, new CPTDate(2005, 1, 1).getDifferenceInSeconds(new CPTDate(2004, 1, 1)));
		assertEquals(-3661, new CPTDate(2005, 6, 5, 10, 0, 0).getDifferenceInSeconds(new CPTDate(2005, 6, 5, 11, 1, 1)));
		TimeZone zone = TimeZone.getDefault();
		// In this zone the day measured here has only 23 hours, so 82800 = 23 × 3600 shows the
		// difference follows the default zone's wall clock; finally restores the zone for other
		// tests.
		TimeZone.setDefault(TimeZone.getTimeZone("America/New_York"));
		try {
			assertEquals(82800, new CPTDate(2005, 4, 4).getDifferenceInSeconds(new CPTDate(2005, 4, 3)));
		} finally {
			TimeZone.setDefault(zone);
		}
	}

	@Test
	void dateFormsParseAndFormat() {
		CPTDate d = new CPTDate(2005, 6, 5, 11, 11, 11);
		assertEquals("06/05/2005 11:11:11", d.convertForDB());
		assertEquals("06/05/2005", d.convertForUI());
		assertEquals("05-Jun-2005", d.convertDateForLDAP());
		assertEquals("2005-06-05-11.11.11.000000", d.convertToAS400Db2Date());
		// Cookie form begins with the weekday, uses a two-digit year and ends in GMT.
		assertTrue(d.convertForCookie().endsWith(", 05-Jun-05 11:11:11 GMT"));
		assertEquals("06/05/2005 11:11:11", new CPTDate("06/05/2005 11:11:11").convertForDB());
		// The DB2 timestamp form carries microseconds, which are dropped in the DB form.
		assertEquals("06/05/2005 11:11:11", new CPTDate("2005-06-05-11.11.11.345000").convertForDB());
		assertEquals("06/05/2005", CPTDate.createDateFromLDAPFormat("05-Jun-2005").convertForUI());
		assertEquals("06/05/2005", CPTDate.createDateFromMMDDYYYY("06/05/2005").convertForUI());
		CPTDate j = new CPTDate(2000, 1, 1);
		// MM-DD-YY input with year 91 reads as 1991.
		j.convertjt400DatetoCPTDate("06-05-91");
		assertEquals("06/05/1991", j.convertForUI());
	}
}
