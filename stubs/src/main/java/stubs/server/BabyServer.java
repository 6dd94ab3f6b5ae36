/*
 * Replacement of the app's REST servers (the baby, account and forum hosts the code names as
 * https://baby.service.example/android/, https://account.example/android/,
 * https://account.service.example/{android,api}/, https://forum.example/api/ and
 * https://forum.community.example/android/), which can't be reached from here. One server on
 * 127.0.0.1 answers them all: the app's setting -Dbaby.server=http://127.0.0.1:PORT/ keeps each
 * client's path (/android/ or /api/) and this server drops that first segment. Data lives in memory
 * and, with -Dbaby.server.data=FILE (or a second argument), in that JSON file.
 */
package stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Executors;

public final class BabyServer {

  /** What a route does with a request: its "data", an {@link Answer}, or raw bytes. */
  public interface Handler {
    Object handle(Req req) throws Exception;
  }

  /** An answer other than rc 0: an app-level error code (HTTP 200) or an HTTP status. */
  public static final class Answer {
    final int http;
    final int rc;
    final String msg;
    final JsonElement data;

    Answer(int http, int rc, String msg, JsonElement data) {
      this.http = http;
      this.rc = rc;
      this.msg = msg;
      this.data = data;
    }
  }

  /** Bytes sent as they are, e.g. a stored photo. */
  public static final class Raw {
    final String contentType;
    final byte[] bytes;

    Raw(String contentType, byte[] bytes) {
      this.contentType = contentType;
      this.bytes = bytes;
    }
  }

  public static Answer error(int rc, String msg) {
    return new Answer(200, rc, msg, JsonNull.INSTANCE);
  }

  static Answer unauthorized() {
    return new Answer(401, 401, "Please sign in again.", JsonNull.INSTANCE);
  }

  /** One part of a multipart body. */
  public static final class Part {
    public final String fileName;
    public final String contentType;
    public final byte[] bytes;

    Part(String fileName, String contentType, byte[] bytes) {
      this.fileName = fileName;
      this.contentType = contentType;
      this.bytes = bytes;
    }

    /** The part as text; a part the Gson converter wrote (a JSON string or number) is unwrapped. */
    public String text() {
      String s = new String(bytes, StandardCharsets.UTF_8);
      if (contentType != null && contentType.startsWith("application/json")) {
        try {
          JsonElement e = JsonParser.parseString(s);
          if (e.isJsonPrimitive()) return e.getAsString();
        } catch (RuntimeException notJson) {
          return s;
        }
      }
      return s;
    }
  }

  /** A parsed request. */
  public static final class Req {
    public final String method;
    public final String path;
    public final Map<String, String> pathParams = new HashMap<>();
    public final Map<String, String> query = new HashMap<>();
    public final Map<String, String> form = new HashMap<>();
    public final Map<String, Part> parts = new HashMap<>();
    public final byte[] body;
    public JsonObject json;
    final HttpExchange exchange;
    final Db db;

    Req(HttpExchange exchange, String path, byte[] body, Db db) {
      this.exchange = exchange;
      this.method = exchange.getRequestMethod();
      this.path = path;
      this.body = body;
      this.db = db;
    }

    public String header(String name) {
      return exchange.getRequestHeaders().getFirst(name);
    }

    /** A form field, a text part, a query parameter, or a top-level JSON value, in that order. */
    public String param(String name) {
      if (form.containsKey(name)) return form.get(name);
      if (parts.containsKey(name)) return parts.get(name).text();
      if (query.containsKey(name)) return query.get(name);
      if (json != null && json.has(name) && json.get(name).isJsonPrimitive()) {
        return json.get(name).getAsString();
      }
      return null;
    }

    public String param(String name, String fallback) {
      String v = param(name);
      return v == null ? fallback : v;
    }

    public long longParam(String name, long fallback) {
      String v = param(name);
      if (v == null || v.isEmpty()) return fallback;
      try {
        return Long.parseLong(v.trim());
      } catch (NumberFormatException e) {
        return (long) Double.parseDouble(v.trim());
      }
    }

    public long pathLong(String name) {
      return Long.parseLong(pathParams.get(name));
    }

    /** The signed-in user, from the Authorization header the app's interceptor sends. */
    public JsonObject user() {
      return db.userByToken(header("Authorization"));
    }

    /** This server's own base, as the client reached it, e.g. http://127.0.0.1:8080/. */
    public String selfBase() {
      String host = header("Host");
      if (host == null) host = "127.0.0.1:" + exchange.getLocalAddress().getPort();
      return "http://" + host + "/";
    }
  }

  private static final class Route {
    final String method;
    final String[] segments;
    final boolean authed;
    final Handler handler;

    Route(String method, String pattern, boolean authed, Handler handler) {
      this.method = method;
      this.segments = pattern.split("/");
      this.authed = authed;
      this.handler = handler;
    }

    boolean matches(Req req, String[] path) {
      if (!method.equals(req.method) || path.length != segments.length) return false;
      Map<String, String> found = new HashMap<>();
      for (int i = 0; i < segments.length; i++) {
        String s = segments[i];
        if (s.startsWith("{") && s.endsWith("}")) {
          found.put(s.substring(1, s.length() - 1), path[i]);
        } else if (!s.equals(path[i])) {
          return false;
        }
      }
      req.pathParams.putAll(found);
      return true;
    }
  }

  private final List<Route> routes = new ArrayList<>();
  private final HttpServer http;
  public final Db db;

  private BabyServer(int port, Db db) throws IOException {
    this.db = db;
    Account.register(this);
    Babies.register(this);
    Community.register(this);
    Premium.register(this);
    http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    http.createContext("/", this::serve);
    http.setExecutor(Executors.newFixedThreadPool(4));
    http.start();
  }

  /** A route any caller may use. */
  void open(String method, String pattern, Handler handler) {
    routes.add(new Route(method, pattern, false, handler));
  }

  /** A route that needs a signed-in user (HTTP 401 otherwise, which the app treats as signed out). */
  void authed(String method, String pattern, Handler handler) {
    routes.add(new Route(method, pattern, true, handler));
  }

  /** Starts a server on 127.0.0.1 (port 0 = a free port), keeping data in memory only. */
  public static BabyServer start(int port) throws IOException {
    return start(port, System.getProperty("baby.server.data"));
  }

  /** Starts a server that also keeps its data in dataFile (read at start when it exists). */
  public static BabyServer start(int port, String dataFile) throws IOException {
    return new BabyServer(port, Db.open(dataFile));
  }

  public int port() {
    return http.getAddress().getPort();
  }

  /** The value for the app's base-URL setting (-Dbaby.server=...). */
  public String baseUrl() {
    return "http://127.0.0.1:" + port() + "/";
  }

  public void stop() {
    http.stop(0);
    ((java.util.concurrent.ExecutorService) http.getExecutor()).shutdownNow();
  }

  /** Usage: java stubs.server.BabyServer [PORT (0 = free port)] [DATA_FILE]; prints the base URL. */
  public static void main(String[] args) throws IOException {
    int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
    String data = args.length > 1 ? args[1] : System.getProperty("baby.server.data");
    BabyServer server = start(port, data);
    System.out.println(server.baseUrl());
    System.out.flush();
  }

  private void serve(HttpExchange ex) throws IOException {
    try {
      String rawPath = ex.getRequestURI().getRawPath();
      String path = URLDecoder.decode(rawPath, StandardCharsets.UTF_8).replaceAll("^/+|/+$", "");
      // Every client's base keeps its path (android/ or api/); the endpoints are the same below it.
      if (path.startsWith("android/") || path.startsWith("api/")) {
        path = path.substring(path.indexOf('/') + 1);
      }
      Req req = new Req(ex, path, readAll(ex.getRequestBody()), db);
      parseQuery(ex.getRequestURI().getRawQuery(), req.query);
      parseBody(req);
      Object result;
      synchronized (db) {
        result = dispatch(req);
        db.save();
      }
      send(ex, result);
    } catch (Exception e) {
      e.printStackTrace();
      send(ex, new Answer(500, 500, String.valueOf(e), JsonNull.INSTANCE));
    } finally {
      ex.close();
    }
  }

  private Object dispatch(Req req) throws Exception {
    String[] path = req.path.split("/");
    for (Route route : routes) {
      if (route.matches(req, path)) {
        if (route.authed && req.user() == null) return unauthorized();
        return route.handler.handle(req);
      }
    }
    return new Answer(404, 404, "No endpoint " + req.method + " " + req.path, JsonNull.INSTANCE);
  }

  private static void send(HttpExchange ex, Object result) throws IOException {
    int status = 200;
    byte[] bytes;
    String type = "application/json; charset=utf-8";
    if (result instanceof Raw) {
      type = ((Raw) result).contentType;
      bytes = ((Raw) result).bytes;
    } else {
      JsonObject out = new JsonObject();
      if (result instanceof Answer) {
        Answer a = (Answer) result;
        status = a.http;
        out.addProperty("rc", a.rc);
        out.addProperty("msg", a.msg);
        if (a.data != null && !a.data.isJsonNull()) out.add("data", a.data);
      } else {
        out.addProperty("rc", 0);
        out.addProperty("msg", "");
        // No data is left out rather than sent as null, which Gson can't read into a JsonObject.
        if (result != null) out.add("data", (JsonElement) result);
      }
      bytes = out.toString().getBytes(StandardCharsets.UTF_8);
    }
    ex.getResponseHeaders().set("Content-Type", type);
    ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
    if (bytes.length > 0) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(bytes);
      }
    }
  }

  private static byte[] readAll(InputStream in) throws IOException {
    ByteArrayOutputStream out = new ByteArrayOutputStream();
    in.transferTo(out);
    return out.toByteArray();
  }

  static void parseQuery(String raw, Map<String, String> into) {
    if (raw == null || raw.isEmpty()) return;
    for (String pair : raw.split("&")) {
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      into.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
  }

  private static void parseBody(Req req) {
    String type = req.header("Content-Type");
    if (type == null || req.body.length == 0) return;
    String lower = type.toLowerCase();
    if (lower.startsWith("application/x-www-form-urlencoded")) {
      parseQuery(new String(req.body, StandardCharsets.UTF_8), req.form);
    } else if (lower.startsWith("application/json")) {
      JsonElement e = JsonParser.parseString(new String(req.body, StandardCharsets.UTF_8));
      if (e.isJsonObject()) req.json = e.getAsJsonObject();
    } else if (lower.startsWith("multipart/")) {
      parseMultipart(req, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
    }
  }

  private static void parseMultipart(Req req, String boundary) {
    byte[] body = req.body;
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') break;
      start += 2; // CRLF after the boundary line
      int headersEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, delim, headersEnd);
      if (headersEnd < 0 || next < 0) break;
      String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
      Map<String, String> h = new LinkedHashMap<>();
      for (String line : headers.split("\r\n")) {
        int c = line.indexOf(':');
        if (c > 0) h.put(line.substring(0, c).trim().toLowerCase(), line.substring(c + 1).trim());
      }
      String disposition = h.getOrDefault("content-disposition", "");
      String name = attribute(disposition, "name");
      byte[] content = java.util.Arrays.copyOfRange(body, headersEnd + 4, next - 2);
      if (name != null) {
        req.parts.put(name, new Part(attribute(disposition, "filename"), h.get("content-type"), content));
      }
      pos = next;
    }
  }

  private static String attribute(String header, String name) {
    for (String piece : header.split(";")) {
      String p = piece.trim();
      if (p.startsWith(name + "=")) return p.substring(name.length() + 1).replace("\"", "");
    }
    return null;
  }

  private static int indexOf(byte[] hay, byte[] needle, int from) {
    if (from < 0) return -1;
    outer:
    for (int i = from; i <= hay.length - needle.length; i++) {
      for (int j = 0; j < needle.length; j++) {
        if (hay[i + j] != needle[j]) continue outer;
      }
      return i;
    }
    return -1;
  }
}
