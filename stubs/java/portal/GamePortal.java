/*
 * Stand-in for the game portal (http://game-portal.example/api/gateway.php), a game's server that
 * can't be reached here. It keeps accounts in memory and answers the two calls the game makes,
 * api=SUser.register and api=SUser.login, with one JSON line: {"status":1} or {"status":0}.
 * The game reaches it through the JVM's proxy setting: -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
 * Run on its own: java stubs/java/portal/GamePortal.java [PORT]  (8080 when none is given)
 */
package portal;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class GamePortal {
	private final Map<String, String> accounts = new ConcurrentHashMap<>();

	public static HttpServer start(int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		GamePortal portal = new GamePortal();
		server.createContext("/api/gateway.php", portal::handle);
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		HttpServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
		System.out.println("game portal on 127.0.0.1:" + server.getAddress().getPort());
	}

	private void handle(HttpExchange exchange) throws IOException {
		Map<String, String> query = new HashMap<>();
		String rawQuery = exchange.getRequestURI().getRawQuery();
		for (String pair : rawQuery == null ? new String[0] : rawQuery.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}
		byte[] body = ("{\"status\":" + (answer(query) ? 1 : 0) + "}\n").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private boolean answer(Map<String, String> query) {
		String username = query.getOrDefault("username", "");
		String password = query.getOrDefault("password", "");
		switch (query.getOrDefault("api", "")) {
			case "SUser.register":
				return !username.isEmpty() && accounts.putIfAbsent(username, password) == null;
			case "SUser.login":
				return password.equals(accounts.get(username));
			default:
				return false;
		}
	}
}
