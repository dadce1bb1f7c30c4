/*
 * Stand-in for the app's HTTP API server, which can't be had. A small HTTP server on 127.0.0.1
 * that keeps its data in memory and answers the paths the app calls, in the app's envelope
 * {status, describe, content} (status 0 = OK). Content that only an editor adds is read from the
 * JSON data file named at start. Start: ApiServer <port> [data.json]; port 0 picks a free port.
 */
package lyunserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public class ApiServer {

	/**
	 * One area of the API: answers the paths it knows, or null for the others.
	 */
	interface Area {
		Object handle(String path, Params params) throws IOException;
	}

	static final Gson GSON = new GsonBuilder().serializeNulls().create();

	final JsonObject data;

	final Accounts accounts;

	final Content content;

	final File uploads;

	private final List<Area> areas = new ArrayList<Area>();

	private HttpServer httpServer;

	public ApiServer(File dataFile) throws IOException {
		data = dataFile == null ? new JsonObject() : JsonParser.parseReader(new InputStreamReader(Files.newInputStream(dataFile.toPath()), "UTF-8")).getAsJsonObject();
		uploads = Files.createTempDirectory("lyun-uploads").toFile();
		accounts = new Accounts(this);
		areas.add(accounts);
		areas.add(new Lawyers(this));
		areas.add(new Office(this));
		areas.add(new Me(this));
		areas.add(new Contacts(this));
		areas.add(new Wallet(this));
		areas.add(new Nearby(this));
		content = new Content(this);
		areas.add(content);
		areas.add(new Blogs(this));
	}

	public static void main(String[] args) throws IOException {
		ApiServer server = new ApiServer(args.length > 1 ? new File(args[1]) : null);
		server.start(Integer.parseInt(args[0]));
		System.out.println("API server on http://127.0.0.1:" + server.getPort());
	}

	public void start(int port) throws IOException {
		httpServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		httpServer.createContext("/", new HttpHandler() {
			@Override
			public void handle(HttpExchange exchange) throws IOException {
				try {
					serve(exchange);
				} catch (Exception e) {
					e.printStackTrace();
					send(exchange, 500, "text/plain", String.valueOf(e).getBytes("UTF-8"));
				}
			}
		});
		httpServer.setExecutor(Executors.newCachedThreadPool());
		httpServer.start();
	}

	public void stop() {
		httpServer.stop(0);
	}

	public int getPort() {
		return httpServer.getAddress().getPort();
	}

	private void serve(HttpExchange exchange) throws IOException {
		String uri = exchange.getRequestURI().getPath();
		String path = uri.substring(uri.lastIndexOf('/') + 1);
		Params params = Params.read(exchange, uploads);
		Object reply;
		String token = params.get("tokenKey");
		if (token != null && token.length() > 0 && accounts.userByToken(token) == null) {
			reply = fail(20, "登录已过期，请重新登录");
		} else {
			reply = null;
			for (Area area : areas) {
				synchronized (this) {
					reply = area.handle(path, params);
				}
				if (reply != null) {
					break;
				}
			}
		}
		if (reply == null) {
			send(exchange, 404, "text/plain", ("no such path: " + uri).getBytes("UTF-8"));
		} else if (reply instanceof File) {
			send(exchange, 200, "application/octet-stream", Files.readAllBytes(((File) reply).toPath()));
		} else {
			send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes("UTF-8"));
		}
	}

	private static void send(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
		exchange.getResponseHeaders().set("Content-Type", type);
		exchange.sendResponseHeaders(code, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	static Map<String, Object> ok(Object content) {
		return reply(0, "成功", content);
	}

	static Map<String, Object> fail(int status, String describe) {
		return reply(status, describe, null);
	}

	private static Map<String, Object> reply(int status, String describe, Object content) {
		Map<String, Object> reply = new HashMap<String, Object>();
		reply.put("status", status);
		reply.put("describe", describe);
		reply.put("content", content);
		return reply;
	}

	/**
	 * One page of a list, as LYunAPIPage reads it; page numbers start at 0.
	 */
	static Map<String, Object> page(List<?> all, int currentPage, int pageSize) {
		Map<String, Object> page = new HashMap<String, Object>();
		int from = Math.min(all.size(), currentPage * pageSize);
		page.put("data", new ArrayList<Object>(all.subList(from, Math.min(all.size(), from + pageSize))));
		page.put("totalPages", (all.size() + pageSize - 1) / pageSize);
		return page;
	}

	/**
	 * The request's form fields (query string, url-encoded body or multipart parts) and files.
	 */
	static class Params {

		final Map<String, String> values = new HashMap<String, String>();

		final Map<String, File> files = new HashMap<String, File>();

		String get(String name) {
			return values.get(name);
		}

		int getInt(String name, int defaultValue) {
			String value = values.get(name);
			return value == null || value.length() == 0 ? defaultValue : Integer.parseInt(value);
		}

		static Params read(HttpExchange exchange, File uploads) throws IOException {
			Params params = new Params();
			String query = exchange.getRequestURI().getRawQuery();
			if (query != null) {
				params.parseForm(query);
			}
			byte[] body = readAll(exchange.getRequestBody());
			String type = exchange.getRequestHeaders().getFirst("Content-Type");
			if (type != null && type.startsWith("multipart/form-data")) {
				params.parseMultipart(body, type.substring(type.indexOf("boundary=") + 9), uploads);
			} else if (body.length > 0) {
				params.parseForm(new String(body, "UTF-8"));
			}
			return params;
		}

		private void parseForm(String form) throws IOException {
			for (String pair : form.split("&")) {
				int eq = pair.indexOf('=');
				if (eq > 0) {
					values.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
				}
			}
		}

		private void parseMultipart(byte[] body, String boundary, File uploads) throws IOException {
			String text = new String(body, "ISO-8859-1");
			for (String part : text.split("--" + boundary)) {
				int headerEnd = part.indexOf("\r\n\r\n");
				if (headerEnd < 0) {
					continue;
				}
				String headers = part.substring(0, headerEnd);
				String content = part.substring(headerEnd + 4, part.length() - 2);
				String name = between(headers, "name=\"", "\"");
				String fileName = between(headers, "filename=\"", "\"");
				if (fileName == null) {
					values.put(name, new String(content.getBytes("ISO-8859-1"), "UTF-8"));
				} else {
					File file = new File(uploads, System.nanoTime() + "-" + fileName);
					Files.write(file.toPath(), content.getBytes("ISO-8859-1"));
					files.put(name, file);
				}
			}
		}

		private static String between(String text, String start, String end) {
			int from = text.indexOf(start);
			return from < 0 ? null : text.substring(from + start.length(), text.indexOf(end, from + start.length()));
		}

		private static byte[] readAll(InputStream in) throws IOException {
			ByteArrayOutputStream out = new ByteArrayOutputStream();
			byte[] buffer = new byte[8192];
			int count;
			while ((count = in.read(buffer)) != -1) {
				out.write(buffer, 0, count);
			}
			return out.toByteArray();
		}
	}

}
