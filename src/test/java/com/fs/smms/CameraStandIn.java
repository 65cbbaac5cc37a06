/*
 * Starts the camera stub as a separate java process that runs a single-file source program,
 * passing it the port and two account pairs. get shares one instance across all tests in the JVM.
 * The constructor blocks until the stub prints its ready line. A daemon thread then appends every
 * further output line to commands, so tests can inspect what the stub reports.
 */
package com.fs.smms;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Runs stubs/CameraStub.java on a free port of 127.0.0.1 for the tests, and keeps the commands it
 * prints.
 */
public class CameraStandIn {

	public static final String USER = "admin", PASSWORD = "secret", VISITOR = "guest", VISITOR_PASSWORD = "look";
	private static CameraStandIn shared;

	public final int port;
	public final List<String> commands = Collections.synchronizedList(new ArrayList<String>());

	/** The one stand-in of this test run, started on first use. */
	public static synchronized CameraStandIn get() throws Exception {
		if (shared == null) {
			shared = new CameraStandIn();
		}
		return shared;
	}

	/** A port of 127.0.0.1 where nothing listens. */
	public static int deadPort() throws Exception {
		// Binding port 0 makes the system pick a free port, which is released again when the
		// socket closes on return.
		try (ServerSocket socket = new ServerSocket(0)) {
			return socket.getLocalPort();
		}
	}

	private CameraStandIn() throws Exception {
		port = deadPort();
		String java = System.getProperty("java.home") + File.separator + "bin" + File.separator + "java";
		// redirectErrorStream merges stderr into the stream read below, so error output also
		// appears as the first line or in commands.
		final Process process = new ProcessBuilder(java, "stubs/CameraStub.java", String.valueOf(port), USER, PASSWORD,
				VISITOR, VISITOR_PASSWORD)
				.redirectErrorStream(true).start();
		// Destroys the stub process when the test JVM exits.
		Runtime.getRuntime().addShutdownHook(new Thread(process::destroy));
		final BufferedReader out = new BufferedReader(new InputStreamReader(process.getInputStream()));
		String line = out.readLine();
		// A null first line means the process ended before printing anything; the exception
		// carries whatever line was read.
		if (line == null || !line.startsWith("camera stand-in on")) {
			throw new IllegalStateException("stand-in did not start: " + line);
		}
		Thread reader = new Thread(() -> {
			try {
				// Runs until the stub closes its output; an I/O error ends collection.
				for (String l; (l = out.readLine()) != null;) {
					commands.add(l);
				}
			} catch (Exception e) {
			}
		});
		// A daemon thread, so the reader never keeps the JVM alive after the tests finish.
		reader.setDaemon(true);
		reader.start();
	}
}
