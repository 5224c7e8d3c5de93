// Stand-in for the app's own servers (not reachable here): a plain store on loopback.
package stub.server;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintStream;
import java.io.Reader;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.Executors;

/**
 * A small HTTP server on 127.0.0.1 that keeps what is sent to each path and serves it back in the
 * app's envelope ({@code {"flag":0,"message":"","data":...}}, see BaseResponse):
 * <ul>
 *   <li>POST or PUT stores the request body (JSON, or the plain text when it is not JSON) under the
 *   path and answers flag 0 with the data stored under "POST /path" (or "PUT /path"), or with no
 *   data when nothing is stored there;</li>
 *   <li>GET answers flag 0 with what is stored under "/path?query" (the query as the app sends
 *   it), else under the path, or HTTP 404 with flag 404 when nothing is stored there;</li>
 *   <li>DELETE removes what is stored under the path (flag 0), or answers 404 as GET does.</li>
 * </ul>
 * The AI query (ai/v1/query) is read by the app as a stream of frames, not an envelope: its answer
 * is each stored message (an object, or each one of a list) as a "#DATA$json#END$\n" frame.
 * A paged list is stored as the app reads it, {@code {"list":[...],"total":n}}. The store starts
 * from a JSON file whose top-level object maps each key (e.g. "/doctor-cheese/notice/v1/unread/total"
 * or "POST /doctor-cheese/auth/v1/login/pn") to its data. Nothing else is answered: no canned data,
 * and nothing is marked paid unless it was sent so. Each request is noted ("METHOD /path?query")
 * and, once {@link #log} is given a stream, printed there as "[stub] METHOD /path?query", with its
 * body on the next line.
 */
public class StubServer {

    private final Map<String, JsonElement> store = new ConcurrentHashMap<>();
    private final List<String> requests = new CopyOnWriteArrayList<>();
    private final HttpServer server;
    private volatile PrintStream log;

    /**
     * @param port 0 for any free port
     * @param seed JSON file with the starting store, or null to start empty
     */
    public StubServer(int port, Path seed) throws IOException {
        if (seed != null) {
            try (Reader reader = Files.newBufferedReader(seed, StandardCharsets.UTF_8)) {
                seed(reader);
            }
        }
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::handle);
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        }));
    }

    /**
     * Adds the entries of a JSON object (path to data) to the store.
     */
    public void seed(Reader reader) {
        JsonObject object = JsonParser.parseReader(reader).getAsJsonObject();
        for (Map.Entry<String, JsonElement> entry : object.entrySet()) {
            store.put(key(entry.getKey()), entry.getValue());
        }
    }

    /** Prints each request to out from now on. */
    public StubServer log(PrintStream out) {
        log = out;
        return this;
    }

    /** The requests received so far, each "METHOD /path?query". */
    public List<String> requests() {
        return requests;
    }

    public StubServer start() {
        server.start();
        return this;
    }

    public void stop() {
        server.stop(0);
    }

    /**
     * The server's root, e.g. "http://127.0.0.1:41234/".
     */
    public String getUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    private static String key(String key) {
        int space = key.indexOf(' ');
        String method = space < 0 ? "" : key.substring(0, space + 1);
        String path = key.substring(space + 1);
        return method + (path.startsWith("/") ? path : "/" + path);
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String key = key(exchange.getRequestURI().getRawPath());
            String query = exchange.getRequestURI().getRawQuery();
            String method = exchange.getRequestMethod();
            String body = readAll(exchange.getRequestBody());
            String request = method + " " + key + (query == null ? "" : "?" + query);
            requests.add(request);
            PrintStream out = log;
            if (out != null) {
                out.println("[stub] " + request + (body.isEmpty() ? "" : "\n[stub]   body: " + body));
            }
            if ("POST".equals(method) || "PUT".equals(method)) {
                store.put(key, parseBody(body));
                JsonElement answer = store.getOrDefault(method + " " + key, JsonNull.INSTANCE);
                if (key.endsWith("/ai/v1/query")) {
                    replyFrames(exchange, answer);
                } else {
                    reply(exchange, 200, 0, "", answer);
                }
            } else if ("GET".equals(method)) {
                JsonElement data = query == null ? null : store.get(key + "?" + query);
                if (data == null) {
                    data = store.get(key);
                }
                if (data == null) {
                    reply(exchange, 404, 404, "not found: " + key, JsonNull.INSTANCE);
                } else {
                    reply(exchange, 200, 0, "", data);
                }
            } else if ("DELETE".equals(method)) {
                if (store.remove(key) == null) {
                    reply(exchange, 404, 404, "not found: " + key, JsonNull.INSTANCE);
                } else {
                    reply(exchange, 200, 0, "", JsonNull.INSTANCE);
                }
            } else {
                reply(exchange, 405, 405, "method not allowed: " + method, JsonNull.INSTANCE);
            }
        } finally {
            exchange.close();
        }
    }

    private static JsonElement parseBody(String body) {
        if (body.isEmpty()) {
            return JsonNull.INSTANCE;
        }
        try {
            return JsonParser.parseString(body);
        } catch (JsonParseException e) {
            return new JsonPrimitive(body);
        }
    }

    private static void reply(HttpExchange exchange, int status, int flag, String message, JsonElement data)
            throws IOException {
        JsonObject envelope = new JsonObject();
        envelope.addProperty("flag", flag);
        envelope.addProperty("message", message);
        envelope.add("data", data);
        byte[] bytes = new Gson().toJson(envelope).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The AI query's answer: one "#DATA$...#END$\n" frame a stored message. */
    private static void replyFrames(HttpExchange exchange, JsonElement answer) throws IOException {
        StringBuilder frames = new StringBuilder();
        for (JsonElement message : answer.isJsonArray() ? answer.getAsJsonArray() : List.of(answer)) {
            if (!message.isJsonNull()) {
                frames.append("#DATA$").append(new Gson().toJson(message)).append("#END$\n");
            }
        }
        byte[] bytes = frames.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "text/event-stream;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length == 0 ? -1 : bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            out.write(buffer, 0, n);
        }
        return out.toString(StandardCharsets.UTF_8.name());
    }

    /**
     * Usage: StubServer [port] [seed.json]. Port 0 (the default) takes any free port; prints the
     * URL and serves until the process ends.
     */
    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
        Path seed = args.length > 1 ? Paths.get(args[1]) : null;
        StubServer server = new StubServer(port, seed).log(System.out).start();
        System.out.println(server.getUrl());
    }
}
