/*
 * Stand-in for the Evsalin ad server, for the tests and the example: a small server on the JDK's
 * HTTP server at the address of the system property evsalin.server.
 * - GET /ad?admaid=NAME answers the ad file stubs/ads/NAME.json, each {server} in it replaced by
 *   this server's address (404 where there is no such file); it sets a visitor cookie on a request
 *   that brings none.
 * - GET /media/NAME answers the file stubs/media/NAME, streamed 16 KB every 30 ms.
 * - Any other path (tracking, clicks, registrations) answers 200 with no body.
 * It prints each request it gets and keeps it in requests.
 */
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class StubAdServer {
	public static final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
	private static HttpServer server;
	private static String address;
	private static int visitors;
	private static final int STREAM_PIECE = 16384;

	/** Starts the server once; its address. */
	public static synchronized String start() throws IOException {
		if (server == null) {
			address = System.getProperty("evsalin.server", "http://127.0.0.1:18089");
			URI uri = URI.create(address);
			server = HttpServer.create(new InetSocketAddress(uri.getHost(), uri.getPort()), 0);
			server.createContext("/", StubAdServer::handle);
			server.start();
		}
		return address;
	}

	/** Whether a request that starts with prefix (method and path) has been received. */
	public static boolean received(String prefix) {
		synchronized (requests) {
			for (String request : requests) {
				if (request.startsWith(prefix)) {
					return true;
				}
			}
		}
		return false;
	}

	private static void handle(HttpExchange exchange) throws IOException {
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
		String cookie = exchange.getRequestHeaders().getFirst("Cookie");
		String request = exchange.getRequestMethod() + " " + exchange.getRequestURI()
				+ (cookie == null ? "" : " cookie: " + cookie) + (body.isEmpty() ? "" : " body: " + body);
		System.out.println("[stub ad server] " + request);
		requests.add(request);

		String path = exchange.getRequestURI().getPath();
		byte[] answer = new byte[0];
		int status = 200;
		if (path.equals("/ad")) {
			Path file = file("stubs/ads", parameter(exchange.getRequestURI().getQuery(), "admaid") + ".json");
			if (file == null) {
				status = 404;
			} else {
				answer = Files.readString(file).replace("{server}", address).getBytes(StandardCharsets.UTF_8);
			}
			if (cookie == null) {
				exchange.getResponseHeaders().add("Set-Cookie", "visitor=" + nextVisitor() + "; Path=/");
			}
		} else if (path.startsWith("/media/")) {
			Path file = file("stubs/media", path.substring("/media/".length()));
			if (file == null) {
				status = 404;
			} else {
				answer = Files.readAllBytes(file);
			}
		}
		exchange.sendResponseHeaders(status, answer.length == 0 ? -1 : answer.length);
		try (OutputStream out = exchange.getResponseBody()) {
			// media is streamed: 16 KB every 30 ms
			for (int sent = 0; sent < answer.length; sent += STREAM_PIECE) {
				out.write(answer, sent, Math.min(STREAM_PIECE, answer.length - sent));
				out.flush();
				if (path.startsWith("/media/")) {
					pause();
				}
			}
		}
	}

	private static void pause() {
		try {
			Thread.sleep(30);
		} catch (InterruptedException e) {
			Thread.currentThread().interrupt();
		}
	}

	private static synchronized int nextVisitor() {
		return ++visitors;
	}

	/** The named file of the folder; null where the name is not a plain file name there. */
	private static Path file(String folder, String name) {
		if (name == null || !name.matches("[A-Za-z0-9_.-]+") || name.startsWith(".")) {
			return null;
		}
		Path file = Paths.get(folder, name);
		return Files.isRegularFile(file) ? file : null;
	}

	private static String parameter(String query, String name) {
		if (query != null) {
			for (String pair : query.split("&")) {
				if (pair.startsWith(name + "=")) {
					return pair.substring(name.length() + 1);
				}
			}
		}
		return null;
	}
}
