/*
 * Writes temporary service files of four-line records (name, type, text, port) and passes them to
 * Responder with a JmDNS bound to loopback. The test then reads what was registered from
 * JmDNSImpl. One file has a comment and a blank line before the records and mixes short and full
 * types. The other ends in a non-numeric port that must throw after the earlier record has been
 * registered.
 */
package com.jalneno.jmdns.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.File;
import java.net.InetAddress;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.Map;

import javax.jmdns.JmDNS;
import javax.jmdns.ServiceInfo;
import javax.jmdns.impl.JmDNSImpl;

import org.junit.Test;

public class ResponderTest {

	@Test
	public void registersEveryRecordOfTheFile() throws Exception {
		File file = File.createTempFile("services", ".txt");
		Files.write(file.toPath(), Arrays.asList("# cameras", "", "Front door", "_http._tcp", "path=/",
				"8080", "Garage", "_smms._tcp.local.", "cam=2", "81"));
		InetAddress loopback = InetAddress.getLoopbackAddress();
		JmDNS dns = JmDNS.create(loopback);
		try {
			new Responder(dns, file.getPath());
			Map<String, ServiceInfo> services = ((JmDNSImpl) dns).getServices();
			assertEquals(2, services.size());
			// Keys are the lower-cased name plus the type with .local. appended, so the short
			// "_http._tcp" and the full "_smms._tcp.local." both end in .local.
			ServiceInfo http = services.get("front door._http._tcp.local.");
			assertEquals(8080, http.getPort());
			// substring(1) drops the length byte that DNS TXT encoding places before each string.
			assertEquals("path=/", new String(http.getTextBytes(), "UTF-8").substring(1));
			assertEquals(81, services.get("garage._smms._tcp.local.").getPort());
		} finally {
			// Closing in finally releases the JmDNS sockets and threads even when an assertion
			// fails.
			dns.close();
			file.delete();
		}
	}

	@Test
	public void aBadPortStopsTheFileAndKeepsTheRecordsBeforeIt() throws Exception {
		File file = File.createTempFile("services", ".txt");
		// The first record's text line is empty, and the second record's port is "eighty".
		Files.write(file.toPath(), Arrays.asList("Front door", "_http._tcp", "", "80", "Garage", "_http._tcp", "", "eighty"));
		JmDNS dns = JmDNS.create(InetAddress.getLoopbackAddress());
		try {
			new Responder(dns, file.getPath());
			fail("a port that is not a number is refused");
		} catch (NumberFormatException expected) {
			// Exactly one service remains: the first record was registered before the second
			// failed to parse.
			assertEquals(1, ((JmDNSImpl) dns).getServices().size());
		} finally {
			dns.close();
			file.delete();
		}
	}
}
