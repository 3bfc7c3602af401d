/*
 * Stand-in for the school's backend (PHP, index.php?m=Api&c=...&a=...), which is not available:
 * an HTTP server on 127.0.0.1 that answers the app's requests from its own in-memory store,
 * seeded from seed.json. The app reaches it through the JVM proxy setting
 * (http.proxyHost=127.0.0.1, http.proxyPort=its port). Each controller c lives in its own *Api
 * class; the server also serves the files that image fields name, and uploaded files.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class BackendServer {

	/** One action of a controller: the request's fields in, the object to send as JSON (or HTML text) out. */
	public interface Route {
		Object handle(Request request);
	}

	private final HttpServer server;
	private final Map<String, Route> routes = new HashMap<>();
	private final Gson gson = new Gson();
	public final Store store;

	public BackendServer(int port) throws IOException {
		store = new Store();
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::serve);
		JobApi.register(this);
		StudentApi.register(this);
		TeacherApi.register(this);
		SchoolApi.register(this);
	}

	public void route(String c, String a, Route route) {
		routes.put(c + "/" + a, route);
	}

	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	/** Starts the server and points this JVM's HTTP traffic at it. */
	public static BackendServer startProxied(int port) throws IOException {
		BackendServer backend = new BackendServer(port);
		System.setProperty("http.proxyHost", "127.0.0.1");
		System.setProperty("http.proxyPort", String.valueOf(backend.start()));
		return backend;
	}

	private void serve(HttpExchange exchange) throws IOException {
		try {
			String path = exchange.getRequestURI().getPath();
			byte[] body;
			String type;
			int code = 200;
			if (path.equals("/index.php")) {
				Request request = new Request(exchange);
				Route route = routes.get(request.get("c") + "/" + request.get("a"));
				Object result;
				synchronized (store) {
					result = route == null ? null : route.handle(request);
				}
				if (result instanceof String) {
					type = "text/html; charset=utf-8";
					body = ((String) result).getBytes(StandardCharsets.UTF_8);
				} else {
					type = "application/json; charset=utf-8";
					body = gson.toJson(result == null ? status(404) : result).getBytes(StandardCharsets.UTF_8);
				}
			} else {
				body = store.file(path.substring(1));
				type = "application/octet-stream";
				if (body == null) {
					code = 404;
					body = new byte[0];
				}
			}
			exchange.getResponseHeaders().set("Content-Type", type);
			exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
			exchange.getResponseBody().write(body);
		} catch (RuntimeException e) {
			e.printStackTrace();
			exchange.sendResponseHeaders(500, -1);
		} finally {
			exchange.close();
		}
	}

	/** {status: code} */
	public static JsonObject status(int code) {
		JsonObject result = new JsonObject();
		result.addProperty("status", code);
		return result;
	}

	/** One page of a list: {status: 0, lists: [...], pageAll: n}. Pages start at 1 and hold 5 rows. */
	public static JsonObject page(JsonArray all, int page) {
		int size = 5;
		JsonObject result = status(0);
		JsonArray lists = new JsonArray();
		for (int i = (page - 1) * size; i >= 0 && i < all.size() && i < page * size; i++)
			lists.add(all.get(i));
		result.add("lists", lists);
		result.addProperty("pageAll", (all.size() + size - 1) / size);
		return result;
	}

	/** The fields of a request: its query and its form, urlencoded or multipart (with its first file). */
	public static class Request {
		private final Map<String, String> fields = new HashMap<>();
		public byte[] file;
		public String fileName;

		Request(HttpExchange exchange) throws IOException {
			parse(exchange.getRequestURI().getRawQuery());
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data"))
				parseMultipart(body, type.substring(type.indexOf("boundary=") + 9));
			else
				parse(new String(body, StandardCharsets.UTF_8));
		}

		/** The field's value; "" when it is missing or "null". */
		public String get(String name) {
			String value = fields.get(name);
			return value == null || value.equals("null") ? "" : value;
		}

		public int getInt(String name) {
			try {
				return Integer.parseInt(get(name));
			} catch (NumberFormatException e) {
				return 0;
			}
		}

		private void parse(String form) {
			if (form == null || form.isEmpty())
				return;
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0)
					fields.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
							URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
			}
		}

		private void parseMultipart(byte[] body, String boundary) {
			String text = new String(body, StandardCharsets.ISO_8859_1);
			for (String part : text.split("--" + boundary)) {
				int split = part.indexOf("\r\n\r\n");
				if (split < 0)
					continue;
				String head = part.substring(0, split);
				String value = part.substring(split + 4, Math.max(split + 4, part.length() - 2));
				String name = head.replaceAll("(?s).*name=\"([^\"]*)\".*", "$1");
				if (head.contains("filename=\"")) {
					if (file == null) {
						file = value.getBytes(StandardCharsets.ISO_8859_1);
						fileName = head.replaceAll("(?s).*filename=\"([^\"]*)\".*", "$1");
					}
				} else {
					fields.put(name, new String(value.getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8));
				}
			}
		}
	}

	static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		in.transferTo(out);
		return out.toByteArray();
	}

	/** Runs the server alone on the given port (default 8080) until the process is stopped. */
	public static void main(String[] args) throws IOException {
		int port = new BackendServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080).start();
		System.out.println("backend listening on 127.0.0.1:" + port);
	}
}
