/*
 * BackendStub: a small stand-in for the backend server the SDK calls. It is not the real server.
 * It serves a sample deployment from a data folder it is given and records the analytics events
 * posted to it. Plain JDK 17, no other dependency.
 *
 * Data folder layout (every answer comes from these files; nothing is canned in this code):
 *   deployment.json                        GET deployment/client
 *   deployment_languages.json              GET deployment_language/client?version=V
 *   screen_interactions.json               GET screen_interaction/client?version=V
 *   audio_translations/<language_id>.json  GET audio_translation/client?language_id=ID&version=V[&old_version=O]
 *                                          a JSON object without "resources_link"; the stub adds
 *                                          "resources_link": "http://<request Host>/audio"
 *   audio/<file>                           GET audio/<file>, served as audio/wav
 *   sandbox/<any of the JSON files above>  served by the -sandbox twins when present, else the file above
 *   refused_tokens.txt (optional)          bearer tokens answered with 403, one a line
 *   received_messages.jsonl (written)      one POST messages/ body a line, created on demand
 *
 * Every request needs "Authorization: Bearer <token>" (non-empty, not refused), else 403; the
 * audio files are the exception, since the SDK downloads them with a plain URL and no header.
 * The version and old_version parameters are accepted and ignored. Unknown path: 404.
 *
 * Run: java stubs/backend/BackendStub.java <dataDir> [port]   (default port 8080)
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardOpenOption;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Pattern;

public final class BackendStub {

    private static final Map<String, String> JSON_FILES = Map.of(
            "/deployment/client", "deployment.json",
            "/deployment_language/client", "deployment_languages.json",
            "/screen_interaction/client", "screen_interactions.json",
            "/audio_translation/client", "audio_translations/");
    private static final Pattern SAFE_NAME = Pattern.compile("[A-Za-z0-9_-][A-Za-z0-9_.-]*");

    private final File dataDir;
    private final HttpServer server;
    private final ExecutorService executor;
    private final List<String> received = new CopyOnWriteArrayList<>();
    private volatile boolean log;

    private BackendStub(File dataDir, HttpServer server, ExecutorService executor) {
        this.dataDir = dataDir;
        this.server = server;
        this.executor = executor;
    }

    /** Starts serving dataDir on 127.0.0.1:port; port 0 picks a free port. */
    public static BackendStub start(File dataDir, int port) {
        if (!dataDir.isDirectory()) throw new IllegalArgumentException("not a folder: " + dataDir);
        try {
            HttpServer server = HttpServer.create(
                    new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 0);
            ExecutorService executor = Executors.newCachedThreadPool(r -> {
                Thread t = new Thread(r, "backend-stub");
                t.setDaemon(true);
                return t;
            });
            BackendStub stub = new BackendStub(dataDir.getAbsoluteFile(), server, executor);
            server.createContext("/", stub::handle);
            server.setExecutor(executor);
            server.start();
            return stub;
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** The bodies of the POST messages/ requests received since start, oldest first. */
    public List<String> receivedMessages() {
        return new ArrayList<>(received);
    }

    public void stop() {
        server.stop(0);
        executor.shutdownNow();
    }

    private void handle(HttpExchange ex) throws IOException {
        try {
            String method = ex.getRequestMethod();
            String path = ex.getRequestURI().getPath().replaceAll("(.)/+$", "$1");
            if (log) System.out.println(method + " " + ex.getRequestURI());
            if (path.startsWith("/audio/")) {
                String name = path.substring("/audio/".length());
                File file = new File(dataDir, "audio/" + name);
                if (method.equals("GET") && SAFE_NAME.matcher(name).matches() && file.isFile()) {
                    send(ex, 200, "audio/wav", Files.readAllBytes(file.toPath()));
                } else {
                    text(ex, 404, "no audio file " + name);
                }
            } else if (!authorized(ex)) {
                text(ex, 403, "forbidden");
            } else if (path.equals("/messages")) {
                if (method.equals("POST")) receiveMessages(ex);
                else text(ex, 405, "method not allowed");
            } else {
                serveJson(ex, method, path);
            }
        } catch (RuntimeException e) {
            System.err.println("BackendStub: " + e);
            if (ex.getResponseCode() == -1) text(ex, 500, String.valueOf(e));
        } finally {
            ex.close();
        }
    }

    private void serveJson(HttpExchange ex, String method, String path) throws IOException {
        boolean sandbox = path.endsWith("-sandbox");
        String endpoint = sandbox ? path.substring(0, path.length() - "-sandbox".length()) : path;
        String fileName = JSON_FILES.get(endpoint);
        if (fileName == null) {
            text(ex, 404, "not found");
            return;
        }
        if (!method.equals("GET")) {
            text(ex, 405, "method not allowed");
            return;
        }
        boolean audioTranslation = fileName.endsWith("/");
        if (audioTranslation) {
            String id = queryParameter(ex, "language_id");
            if (id == null || !SAFE_NAME.matcher(id).matches()) {
                text(ex, 400, "language_id missing or invalid");
                return;
            }
            fileName += id + ".json";
        }
        File own = new File(dataDir, "sandbox/" + fileName);
        File file = sandbox && own.isFile() ? own : new File(dataDir, fileName);
        if (!file.isFile()) {
            text(ex, 404, "no file " + fileName);
            return;
        }
        String json = Files.readString(file.toPath());
        if (audioTranslation) json = withResourcesLink(json, ex);
        send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
    }

    private boolean authorized(HttpExchange ex) throws IOException {
        String header = ex.getRequestHeaders().getFirst("Authorization");
        if (header == null || !header.regionMatches(true, 0, "Bearer ", 0, 7)) return false;
        String token = header.substring(7).trim();
        File refused = new File(dataDir, "refused_tokens.txt");
        return !token.isEmpty() && (!refused.isFile() || Files.readAllLines(refused.toPath()).stream()
                .noneMatch(line -> line.trim().equals(token)));
    }

    /** Appends the body (a JSON array of events) as one line of received_messages.jsonl; 201. */
    private void receiveMessages(HttpExchange ex) throws IOException {
        String body = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
        if (!body.startsWith("[")) {
            text(ex, 400, "expected a JSON array of events");
            return;
        }
        String line = body.replace('\r', ' ').replace('\n', ' ');
        synchronized (this) {
            Files.writeString(new File(dataDir, "received_messages.jsonl").toPath(), line + "\n",
                    StandardCharsets.UTF_8, StandardOpenOption.CREATE, StandardOpenOption.APPEND);
            received.add(line);
        }
        ex.sendResponseHeaders(201, -1);
    }

    /** Puts "resources_link" (this server's audio folder, as the client reached it) first in the object. */
    private String withResourcesLink(String json, HttpExchange ex) {
        String host = ex.getRequestHeaders().getFirst("Host");
        if (host == null || host.isBlank()) host = "127.0.0.1:" + port();
        String link = "\"resources_link\": \"http://" + host.replace("\"", "") + "/audio\"";
        String rest = json.trim();
        if (!rest.startsWith("{")) throw new IllegalStateException("audio translation file is not a JSON object");
        rest = rest.substring(1).trim();
        return "{" + link + (rest.startsWith("}") ? "" : ", ") + rest;
    }

    private static String queryParameter(HttpExchange ex, String name) {
        String query = ex.getRequestURI().getRawQuery();
        for (String pair : query == null ? new String[0] : query.split("&")) {
            String[] kv = pair.split("=", 2);
            if (kv.length == 2 && URLDecoder.decode(kv[0], StandardCharsets.UTF_8).equals(name)) {
                return URLDecoder.decode(kv[1], StandardCharsets.UTF_8);
            }
        }
        return null;
    }

    private static void text(HttpExchange ex, int status, String message) throws IOException {
        send(ex, status, "text/plain; charset=utf-8", message.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String contentType, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", contentType);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        ex.getResponseBody().write(body);
    }

    public static void main(String[] args) throws InterruptedException {
        if (args.length < 1) {
            System.err.println("usage: java stubs/backend/BackendStub.java <dataDir> [port]");
            System.exit(2);
        }
        BackendStub stub = start(new File(args[0]), args.length > 1 ? Integer.parseInt(args[1]) : 8080);
        stub.log = true;
        System.out.println("BackendStub serving " + stub.dataDir + " at " + stub.baseUrl());
        Thread.currentThread().join();
    }
}
