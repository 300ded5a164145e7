// Stand-in for the app's backend (stubs/ holds stand-ins for what the app talks to but cannot be had here).
package com.tordalia.backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * A small working replacement for the app's backend: a plain JDK HTTP server on 127.0.0.1.
 *
 * The app POSTs to any path a body that is the whole JSON request URL-encoded as one string:
 * {"cmd": name, "params": {...}, "auth": {...}}. A GET takes "cmd" and the params from its query
 * string. The command's handler works on the in-memory data loaded from seed.json and the reply is
 * {"result": 0, "resultNote": "...", "detail": ...} on success or {"result": non-zero,
 * "resultNote": message the app shows} on failure, always with HTTP 200 and a plain UTF-8 body.
 */
public class BackendServer {
	public static final int DEFAULT_PORT = 8089;

	/** Result codes of the replies. */
	public static final int RESULT_OK = 0;
	public static final int RESULT_FAILED = 1;
	public static final int RESULT_BAD_PARAM = 2;
	public static final int RESULT_UNKNOWN_COMMAND = 3;
	public static final int RESULT_BAD_REQUEST = 4;
	public static final int RESULT_SERVER_ERROR = 5;

	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

	private final HttpServer http;
	private final ExecutorService executor;
	private final Store store;
	private final Map<String, Command> commands = new HashMap<>();

	private BackendServer(HttpServer http, ExecutorService executor, Store store) {
		this.http = http;
		this.executor = executor;
		this.store = store;
		// Each area adds its commands here.
		AccountCommands.register(commands);
		SystemCommands.register(commands);
		HomeCommands.register(commands);
		HistoryCommands.register(commands);
		VipMessageCommands.register(commands);
		VehicleFileCommands.register(commands);
		VehicleStatusCommands.register(commands);
		MapCommands.register(commands);
		StoreCommands.register(commands);
		InsuranceCommands.register(commands);
		CatalogueCommands.register(commands);
		CarNetCommands.register(commands, http);
	}

	/** Loads the seed and starts serving on 127.0.0.1:port (0 picks a free port). */
	public static BackendServer start(int port) {
		Store store = Store.loadSeed();
		HttpServer http;
		try {
			http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		} catch (IOException e) {
			throw new UncheckedIOException("cannot listen on 127.0.0.1:" + port, e);
		}
		ExecutorService executor = Executors.newCachedThreadPool(runnable -> {
			Thread thread = new Thread(runnable, "backend-stand-in");
			thread.setDaemon(true);
			return thread;
		});
		BackendServer server = new BackendServer(http, executor, store);
		http.createContext("/", server::serve);
		http.setExecutor(executor);
		http.start();
		return server;
	}

	public int getPort() {
		return http.getAddress().getPort();
	}

	public void stop() {
		http.stop(0);
		executor.shutdownNow();
	}

	/** The in-memory data; synchronize on it when reading or changing it from outside a command. */
	public Store getStore() {
		return store;
	}

	public static void main(String[] args) throws InterruptedException {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
		BackendServer server = start(port);
		Runtime.getRuntime().addShutdownHook(new Thread(server::stop));
		System.out.println("Backend stand-in listening on http://127.0.0.1:" + server.getPort());
		Thread.currentThread().join();
	}

	/** A success reply; detail may be null to leave it out. */
	public static JsonObject ok(String resultNote, JsonElement detail) {
		JsonObject reply = new JsonObject();
		reply.addProperty("result", RESULT_OK);
		reply.addProperty("resultNote", resultNote);
		if (detail != null) {
			reply.add("detail", detail);
		}
		return reply;
	}

	/** A failure reply with the note the app shows. */
	public static JsonObject error(int result, String resultNote) {
		JsonObject reply = new JsonObject();
		reply.addProperty("result", result);
		reply.addProperty("resultNote", resultNote);
		return reply;
	}

	/**
	 * One page of records under detail.listName, with the reply's pageNo (from 0) and pages. The page
	 * size is the request's onePageNum or pageSize, else defaultSize; emptyNote is an empty list's note.
	 */
	public static JsonObject page(Request request, List<JsonObject> records, String listName, int defaultSize, String emptyNote)
			throws CommandException {
		int pageNo = request.optionalInt("pageNo", 0);
		int size = request.optionalInt("onePageNum", request.optionalInt("pageSize", defaultSize));
		if (pageNo < 0 || size < 1) {
			throw CommandException.badParam(pageNo < 0 ? "pageNo" : "pageSize");
		}
		JsonArray list = new JsonArray();
		for (long i = (long) pageNo * size; i < records.size() && i < (long) (pageNo + 1) * size; i++) {
			list.add(records.get((int) i).deepCopy());
		}
		JsonObject detail = new JsonObject();
		detail.add(listName, list);
		JsonObject reply = ok(records.isEmpty() ? emptyNote : "", detail);
		reply.addProperty("pageNo", pageNo);
		reply.addProperty("pages", (records.size() + size - 1) / size);
		return reply;
	}

	/** Runs one decoded request and returns its reply (failures included). */
	public JsonObject dispatch(Request request) {
		Command command = commands.get(request.cmd);
		if (command == null) {
			return error(RESULT_UNKNOWN_COMMAND, "未知命令: " + request.cmd);
		}
		try {
			synchronized (store) {
				return command.handle(request, store);
			}
		} catch (CommandException e) {
			return error(e.getResult(), e.getResultNote());
		} catch (RuntimeException e) {
			e.printStackTrace();
			return error(RESULT_SERVER_ERROR, "服务器内部错误");
		}
	}

	private void serve(HttpExchange exchange) throws IOException {
		JsonObject reply;
		String cmd = null;
		try {
			Request request = decode(exchange);
			cmd = request.cmd;
			reply = dispatch(request);
		} catch (CommandException e) {
			reply = error(e.getResult(), e.getResultNote());
		}
		System.out.println("[backend] " + exchange.getRequestMethod() + " " + exchange.getRequestURI().getPath()
				+ " cmd=" + cmd + " -> result=" + reply.get("result"));
		byte[] body = GSON.toJson(reply).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static Request decode(HttpExchange exchange) throws IOException, CommandException {
		String method = exchange.getRequestMethod();
		if ("GET".equals(method)) {
			return fromQuery(exchange.getRequestURI().getPath(), exchange.getRequestURI().getRawQuery());
		}
		if (!"POST".equals(method)) {
			throw new CommandException(RESULT_BAD_REQUEST, "不支持的请求方法: " + method);
		}
		String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
		try {
			// The app sends the URL-encoded JSON; a raw JSON body is taken as it is.
			return fromJson(body.startsWith("{") ? body : URLDecoder.decode(body, StandardCharsets.UTF_8));
		} catch (IllegalArgumentException e) {
			throw new CommandException(RESULT_BAD_REQUEST, "请求格式错误");
		}
	}

	/** Parses {"cmd": name, "params": {...}, "auth": {...}}. */
	static Request fromJson(String json) throws CommandException {
		JsonObject object;
		try {
			object = JsonParser.parseString(json).getAsJsonObject();
		} catch (JsonParseException | IllegalStateException e) {
			throw new CommandException(RESULT_BAD_REQUEST, "请求格式错误");
		}
		JsonElement cmd = object.get("cmd");
		if (cmd == null || !cmd.isJsonPrimitive() || cmd.getAsString().isEmpty()) {
			throw CommandException.badParam("cmd");
		}
		JsonElement params = object.get("params");
		JsonElement auth = object.get("auth");
		if (params != null && !params.isJsonNull() && !params.isJsonObject()) {
			throw CommandException.badParam("params");
		}
		return new Request(cmd.getAsString(),
				params != null && params.isJsonObject() ? params.getAsJsonObject() : null,
				auth != null && auth.isJsonObject() ? auth.getAsJsonObject() : null);
	}

	/**
	 * A GET's query: "cmd" names the command (else the path's last part does, as /pecc for the
	 * violation service) and every other parameter is a string param.
	 */
	private static Request fromQuery(String path, String rawQuery) throws CommandException {
		String cmd = path.substring(path.lastIndexOf('/') + 1);
		JsonObject params = new JsonObject();
		if (rawQuery != null) {
			for (String pair : rawQuery.split("&")) {
				int eq = pair.indexOf('=');
				String name;
				String value;
				try {
					name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8);
					value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
				} catch (IllegalArgumentException e) {
					throw new CommandException(RESULT_BAD_REQUEST, "请求格式错误");
				}
				if ("cmd".equals(name)) {
					cmd = value;
				} else if (!name.isEmpty()) {
					params.addProperty(name, value);
				}
			}
		}
		if (cmd == null || cmd.isEmpty()) {
			throw CommandException.badParam("cmd");
		}
		return new Request(cmd, params, null);
	}
}
