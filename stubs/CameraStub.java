/*
 * Stand-in for an IP camera, for runs and tests of SMMS on this machine: a small HTTP server on
 * 127.0.0.1 that answers the camera CGI calls the app makes. It is not the camera's firmware.
 *
 *   java stubs/CameraStub.java PORT USER PASSWORD [VISITOR VISITOR_PASSWORD]
 *
 * Every request needs user= and pwd= query values of one of the accounts (check_user.cgi also
 * takes Basic auth), else 401. USER is the camera's administrator (pri 3); the optional VISITOR
 * may watch (pri 1) but not steer. Frames are drawn here and show a running frame count. Each
 * control command is printed on stdout.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;

public class CameraStub {

	// user name to {password, privilege}
	static final Map<String, String[]> accounts = new HashMap<>();
	// camera_control.cgi params: 0 resolution (2, 8, 32), 1 brightness, 2 contrast, 3 mode, 5 flip
	static final Map<String, Integer> state = new HashMap<>(Map.of("0", 8, "1", 128, "2", 4, "3", 0, "5", 0));
	static int frames;

	public static void main(String[] args) throws IOException {
		accounts.put(args[1], new String[] {args[2], "3"});
		if (args.length > 4) {
			accounts.put(args[3], new String[] {args[4], "1"});
		}
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", Integer.parseInt(args[0])), 16);
		server.setExecutor(Executors.newCachedThreadPool());
		server.createContext("/", CameraStub::handle);
		server.start();
		System.out.println("camera stand-in on 127.0.0.1:" + args[0]);
	}

	static void handle(HttpExchange ex) throws IOException {
		try {
			Map<String, String> q = query(ex.getRequestURI().getRawQuery());
			String path = ex.getRequestURI().getPath();
			String pri = privilege(q, path.equals("/check_user.cgi") ? ex.getRequestHeaders().getFirst("Authorization") : null);
			if (pri == null || (path.endsWith("_control.cgi") && !pri.equals("3"))) {
				ex.getResponseHeaders().add("WWW-Authenticate", "Basic realm=\"ipcamera\"");
				send(ex, 401, "text/plain", "401 Unauthorized".getBytes());
				return;
			}
			switch (path) {
			case "/videostream.cgi":
				stream(ex);
				break;
			case "/snapshot.cgi":
				int res = q.containsKey("resolution") ? Integer.parseInt(q.get("resolution")) : state.get("0");
				send(ex, 200, "image/jpeg", jpeg(res, ++frames));
				break;
			case "/check_user.cgi":
				send(ex, 200, "text/plain", ("var pri=" + pri + ";\n").getBytes());
				break;
			case "/get_camera_params.cgi":
				send(ex, 200, "text/plain", String.format("var resolution=%d;\nvar brightness=%d;\nvar contrast=%d;\nvar mode=%d;\nvar flip=%d;\n",
						state.get("0"), state.get("1"), state.get("2"), state.get("3"), state.get("5")).getBytes());
				break;
			case "/decoder_control.cgi":
				System.out.println("decoder_control command=" + q.get("command"));
				send(ex, 200, "text/plain", "ok.\n".getBytes());
				break;
			case "/camera_control.cgi":
				System.out.println("camera_control param=" + q.get("param") + " value=" + q.get("value"));
				if (state.containsKey(q.get("param")) && !q.getOrDefault("value", "").isEmpty()) {
					state.put(q.get("param"), Integer.parseInt(q.get("value")));
				}
				send(ex, 200, "text/plain", "ok.\n".getBytes());
				break;
			default:
				send(ex, 404, "text/plain", "404 Not Found".getBytes());
			}
		} catch (Exception e) {
			// the client went away, or sent a value that is not a number
		} finally {
			ex.close();
		}
	}

	// The account's privilege, or null when the credentials match none.
	static String privilege(Map<String, String> q, String basic) {
		for (Map.Entry<String, String[]> a : accounts.entrySet()) {
			String user = a.getKey(), password = a.getValue()[0];
			if ((user.equals(q.get("user")) && password.equals(q.get("pwd"))) || ("Basic "
					+ Base64.getEncoder().encodeToString((user + ":" + password).getBytes(StandardCharsets.UTF_8))).equals(basic)) {
				return a.getValue()[1];
			}
		}
		return null;
	}

	static Map<String, String> query(String raw) {
		Map<String, String> q = new HashMap<>();
		if (raw != null) {
			for (String pair : raw.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					q.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
				}
			}
		}
		return q;
	}

	static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().add("Content-Type", type);
		ex.sendResponseHeaders(status, body.length);
		ex.getResponseBody().write(body);
	}

	static void stream(HttpExchange ex) throws Exception {
		ex.getResponseHeaders().add("Content-Type", "multipart/x-mixed-replace;boundary=ipcamera");
		ex.sendResponseHeaders(200, 0);
		OutputStream out = ex.getResponseBody();
		while (true) {
			byte[] frame = jpeg(state.get("0"), ++frames);
			out.write(("--ipcamera\r\nContent-Type: image/jpeg\r\nContent-Length: " + frame.length + "\r\n\r\n").getBytes());
			out.write(frame);
			out.write("\r\n".getBytes());
			out.flush();
			Thread.sleep(100);
		}
	}

	// A frame of the given resolution code with the count drawn in seven-segment digits.
	static byte[] jpeg(int resolution, int count) throws IOException {
		int w = resolution == 2 ? 160 : resolution == 32 ? 640 : 320;
		BufferedImage image = new BufferedImage(w, w * 3 / 4, BufferedImage.TYPE_INT_RGB);
		Graphics2D g = image.createGraphics();
		g.setColor(new Color(0, 70, 120));
		g.fillRect(0, 0, image.getWidth(), image.getHeight());
		g.setColor(Color.YELLOW);
		int s = w / 40;
		String digits = Integer.toString(count);
		// segments a b c d e f g as bits, for 0-9
		int[] seg = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};
		for (int i = 0; i < digits.length(); i++) {
			int m = seg[digits.charAt(i) - '0'], x = s * 2 + i * s * 6, y = s * 2;
			if ((m & 1) != 0) g.fillRect(x, y, s * 4, s);
			if ((m & 2) != 0) g.fillRect(x + s * 3, y, s, s * 4);
			if ((m & 4) != 0) g.fillRect(x + s * 3, y + s * 3, s, s * 4);
			if ((m & 8) != 0) g.fillRect(x, y + s * 6, s * 4, s);
			if ((m & 16) != 0) g.fillRect(x, y + s * 3, s, s * 4);
			if ((m & 32) != 0) g.fillRect(x, y, s, s * 4);
			if ((m & 64) != 0) g.fillRect(x, y + s * 3, s * 4, s);
		}
		g.dispose();
		ByteArrayOutputStream bytes = new ByteArrayOutputStream();
		ImageIO.write(image, "jpg", bytes);
		return bytes.toByteArray();
	}
}
