package com.solbedex.stub;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.solbedex.app.api.ApiConfig;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.Comparator;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.StreamSupport;

/**
 * Stand-in for the SolbeDex API server (app-api.php) and the public weather service, for runs and
 * tests on this machine, which reach neither. It listens on 127.0.0.1 only and serves:
 * /app-api.php?action=content|notice|report|track|register_push|unregister_push, each checked
 * against the X-App-Key it is given; /v1/forecast, the weather from stubs/weather.json; and
 * /files/NAME from stubs/files. Content comes from stubs/content.json, where "{base}" stands for
 * this server's address. Reports start as those of stubs/reports.json; new reports, their photos
 * and push devices are kept in memory.
 * Run alone: see README.md.
 */
public final class ApiStub {

    private static final Gson GSON = new Gson();
    private static final String[] REQUIRED = {"category", "severity", "municipality", "barangay",
            "landmark", "description", "reporter_name", "mobile", "consent"};

    private final HttpServer server;
    private final String key;
    private final Path dir;
    private final JsonObject content;
    private final Map<String, JsonObject> reports = new ConcurrentHashMap<>();
    private final Map<String, byte[]> photos = new ConcurrentHashMap<>();
    private final Map<String, Map<String, String>> devices = new ConcurrentHashMap<>();
    private final AtomicInteger sequence = new AtomicInteger();

    private ApiStub(int port, String key, Path dir) throws IOException {
        this.key = key;
        this.dir = dir;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        String data = new String(Files.readAllBytes(dir.resolve("content.json")), StandardCharsets.UTF_8);
        content = JsonParser.parseString(data.replace("{base}", baseUrl())).getAsJsonObject();
        for (JsonElement r : JsonParser.parseString(Files.readString(dir.resolve("reports.json"))).getAsJsonArray()) {
            reports.put(r.getAsJsonObject().get("ref").getAsString(), r.getAsJsonObject());
        }
        server.createContext("/app-api.php", this::api);
        // Every forecast request gets the same bytes of stubs/weather.json whatever its query asks
        // for, unlike a live forecast service, whose answer depends on the requested location and
        // parameters.
        server.createContext("/v1/forecast", x -> send(x, 200, "application/json", Files.readAllBytes(dir.resolve("weather.json"))));
        server.createContext("/files/", this::file);
        server.start();
    }

    /** Starts a stand-in on the port (0 for any free one) with the data of the folder dir. */
    public static ApiStub start(int port, String key, Path dir) throws IOException {
        return new ApiStub(port, key, dir);
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The photo kept with a report, or null. */
    public byte[] photo(String ref) {
        return photos.get(ref);
    }

    /** Arguments: port (default 8080), app key (default the app's APP_KEY), data folder (stubs). */
    public static void main(String[] args) throws IOException {
        ApiStub stub = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
                args.length > 1 ? args[1] : ApiConfig.APP_KEY, Paths.get(args.length > 2 ? args[2] : "stubs"));
        System.out.println("API stand-in at " + stub.baseUrl() + "app-api.php, weather at " + stub.baseUrl() + "v1/forecast");
    }

    private void api(HttpExchange x) throws IOException {
        try {
            if (!key.equals(x.getRequestHeaders().getFirst("X-App-Key"))) {
                fail(x, 403, "Invalid app key.");
                return;
            }
            Map<String, String> query = form(x.getRequestURI().getRawQuery());
            String action = query.getOrDefault("action", "");
            byte[] body = x.getRequestBody().readAllBytes();
            String type = x.getRequestHeaders().getFirst("Content-Type");
            Map<String, Object> parts = type != null && type.startsWith("multipart/form-data")
                    ? multipart(body, type) : new HashMap<>(form(new String(body, StandardCharsets.UTF_8)));
            switch (action) {
                case "content": content(x); break;
                case "notice": notice(x, query.get("id")); break;
                case "report": report(x, parts); break;
                case "track": track(x, (String) parts.get("ref"), (String) parts.get("contact")); break;
                case "register_push": register(x, parts); break;
                case "unregister_push": unregister(x, (String) parts.get("token")); break;
                default: fail(x, 400, "Unknown action.");
            }
        } catch (RuntimeException e) {
            fail(x, 500, "Server error: " + e.getMessage());
        }
    }

    private void content(HttpExchange x) throws IOException {
        JsonObject reply = content.deepCopy();
        reply.addProperty("ok", true);
        reply.add("notices", newestFirst(reply.getAsJsonArray("notices")));
        json(x, 200, reply);
    }

    private static JsonArray newestFirst(JsonArray notices) {
        List<JsonElement> sorted = StreamSupport.stream(notices.spliterator(), false)
                .sorted(Comparator.comparing((JsonElement n) -> n.getAsJsonObject().get("created_at").getAsString()).reversed())
                .collect(Collectors.toList());
        JsonArray out = new JsonArray();
        sorted.forEach(out::add);
        return out;
    }

    private void notice(HttpExchange x, String id) throws IOException {
        for (JsonElement n : content.getAsJsonArray("notices")) {
            if (n.getAsJsonObject().get("id").getAsString().equals(id)) {
                JsonObject reply = ok();
                reply.add("notice", n);
                json(x, 200, reply);
                return;
            }
        }
        fail(x, 404, "Notice not found.");
    }

    private void report(HttpExchange x, Map<String, Object> parts) throws IOException {
        for (String field : REQUIRED) {
            Object value = parts.get(field);
            if (!(value instanceof String) || ((String) value).trim().isEmpty()) {
                fail(x, 400, "Missing required field: " + field + ".");
                return;
            }
        }
        String ref = String.format(Locale.US, "SDX-%s-%04d",
                new SimpleDateFormat("yyyyMMdd", Locale.US).format(new Date()), sequence.incrementAndGet());
        JsonObject r = new JsonObject();
        r.addProperty("ref", ref);
        r.addProperty("status", "received");
        for (String f : new String[]{"category", "severity", "municipality", "barangay", "mobile", "email"}) {
            r.addProperty(f, (String) parts.get(f));
        }
        r.addProperty("created_at", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        if (parts.get("photo") instanceof byte[]) photos.put(ref, (byte[]) parts.get("photo"));
        reports.put(ref, r);
        JsonObject reply = ok();
        reply.addProperty("ref", ref);
        reply.addProperty("status", "received");
        json(x, 200, reply);
    }

    private void track(HttpExchange x, String ref, String contact) throws IOException {
        JsonObject r = ref == null ? null : reports.get(ref.trim());
        String email = r == null || !r.has("email") || r.get("email").isJsonNull() ? "" : r.get("email").getAsString();
        if (r == null || contact == null || !(number(contact).equals(number(r.get("mobile").getAsString()))
                || (!email.isEmpty() && contact.trim().equalsIgnoreCase(email)))) {
            fail(x, 404, "No report matches that reference and contact.");
            return;
        }
        JsonObject report = r.deepCopy();
        report.remove("mobile");
        report.remove("email");
        JsonObject reply = ok();
        reply.add("report", report);
        json(x, 200, reply);
    }

    /** A mobile number as the form sends it, with +63 written as the leading 0: "09171234567". */
    private static String number(String mobile) {
        String n = mobile.replaceAll("[\\s()-]", "");
        return n.startsWith("+63") ? "0" + n.substring(3) : n;
    }

    private void register(HttpExchange x, Map<String, Object> parts) throws IOException {
        String token = (String) parts.get("token");
        if (token == null || token.isEmpty()) {
            fail(x, 400, "Missing token.");
            return;
        }
        Map<String, String> device = new HashMap<>();
        for (String f : new String[]{"municipality", "version", "notifications"}) device.put(f, (String) parts.get(f));
        JsonObject reply = ok();
        reply.addProperty("is_new", devices.put(token, device) == null);
        json(x, 200, reply);
    }

    private void unregister(HttpExchange x, String token) throws IOException {
        if (token == null || token.isEmpty()) {
            fail(x, 400, "Missing token.");
            return;
        }
        devices.remove(token);
        json(x, 200, ok());
    }

    private void file(HttpExchange x) throws IOException {
        Path f = dir.resolve("files").resolve(x.getRequestURI().getPath().substring("/files/".length())).normalize();
        if (!f.startsWith(dir.resolve("files")) || !Files.isRegularFile(f)) {
            send(x, 404, "text/plain", "Not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String name = f.getFileName().toString();
        send(x, 200, name.endsWith(".png") ? "image/png" : "application/octet-stream", Files.readAllBytes(f));
    }

    /** Fields of a multipart/form-data body: text parts as strings, file parts as bytes. */
    private static Map<String, Object> multipart(byte[] body, String contentType) {
        String boundary = "--" + contentType.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
        // ISO-8859-1 maps each byte to one char, so file bytes survive the split.
        String raw = new String(body, StandardCharsets.ISO_8859_1);
        Map<String, Object> out = new HashMap<>();
        for (String part : raw.split(Pattern.quote(boundary))) {
            int sep = part.indexOf("\r\n\r\n");
            if (sep < 0 || !part.endsWith("\r\n")) continue;
            String head = part.substring(0, sep);
            byte[] value = part.substring(sep + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1);
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(head);
            if (!name.find()) continue;
            out.put(name.group(1), head.contains("filename=") ? value : new String(value, StandardCharsets.UTF_8));
        }
        return out;
    }

    private static Map<String, String> form(String raw) {
        Map<String, String> out = new HashMap<>();
        if (raw == null || raw.isEmpty()) return out;
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            out.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                    eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return out;
    }

    private static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("ok", true);
        return o;
    }

    private static void fail(HttpExchange x, int code, String error) throws IOException {
        JsonObject o = new JsonObject();
        o.addProperty("ok", false);
        o.addProperty("error", error);
        json(x, code, o);
    }

    private static void json(HttpExchange x, int code, JsonObject o) throws IOException {
        send(x, code, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange x, int code, String type, byte[] bytes) throws IOException {
        x.getResponseHeaders().set("Content-Type", type);
        x.sendResponseHeaders(code, bytes.length);
        try (OutputStream out = x.getResponseBody()) {
            out.write(bytes);
        }
    }
}
