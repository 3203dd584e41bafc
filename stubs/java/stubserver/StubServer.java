/*
 * Stand-in for the app's server (not the real service), written from the app's callers. It listens
 * on 127.0.0.1 and keeps everything in memory (GuardOffice). Only the JDK and Gson are used, so it
 * runs inside the tests' JVM or on its own: java stubserver.StubServer <port> (0 = any free port).
 *
 * The app's endpoints (POST; fields from the query, a form body, multipart text parts or a JSON
 * body, merged; answers {success 1 ok / 0 error / 2 token unknown or expired, msg, ...}):
 *   version-list, email-validation, api/add-guard-account, api/guard/<name> for signup1..signup4,
 *   login, forgot-password, change-password, logout, reg-id, online, guard-lat-long, guard-profile,
 *   services, guard-requests, guard-notifications, my-bookings, booking-details, accept-reject,
 *   start-booking, end-booking, cancel-booking, submit-report.
 * Pages (GET): resize/<file>[/<w>/<h>] the stored picture as uploaded (any size); uploads/toc.html,
 *   cc.html, pp.html; account-details?code=X, the page the bank set-up redirects to.
 * Stub-only calls (GET or POST, /stub/<name>, also StubServer.stub(name, params) in-process); the
 *   guard is given as guard_id or email:
 *   book      customer_name, address, start ("yyyy-MM-dd HH:mm" or "+minutes"); optional
 *             customer_phone, rate (default the guard's hourly_rate), service (id), details,
 *             latitude, longitude, repeat (dates, default 1), every_days (default 7), file parts:
 *             profile_pic (the customer's) and any others (the booking's pictures).
 *   approve / reject   the back office's decision on a guard who finished the sign-up.
 *   guard     the guard's record;  bookings  the guard's bookings with their visits and reports.
 *   mail      [email] mails sent (forgot-password);  version  [current] [forced] sets the versions.
 * Settings: -Dstub.version.current (default 1), -Dstub.version.forced (default 0).
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.Arrays;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class StubServer {

    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final GuardOffice office = new GuardOffice();
    private final HttpServer http;
    private final ExecutorService executor;

    private StubServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        executor = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "stub-server");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(executor);
        http.createContext("/", this::handle);
        http.start();
    }

    public static void main(String[] args) throws IOException {
        StubServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println(server.baseUrl());
    }

    public static StubServer start(int port) throws IOException {
        return new StubServer(port);
    }

    public int getPort() {
        return http.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + getPort() + "/";
    }

    public void stop() {
        http.stop(0);
        executor.shutdownNow();
    }

    /** Runs a stub-only call in-process, e.g. stub("approve", {"email": ...}); answers its JSON. */
    public String stub(String name, Map<String, String> params) {
        JsonObject o = office.stub(name, new LinkedHashMap<>(params), Collections.<String, GuardOffice.Upload>emptyMap());
        return GSON.toJson(o == null ? unknown() : o);
    }

    public void setVersions(String current, String forced) {
        office.currentVersion = current;
        office.forcedVersion = forced;
    }

    // ---------------------------------------------------------------- routing

    private void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            Map<String, String> params = new LinkedHashMap<>();
            Map<String, GuardOffice.Upload> files = new LinkedHashMap<>();
            readParams(ex, params, files);
            if (path.startsWith("/resize/")) {
                GuardOffice.Upload u = office.file(path.substring("/resize/".length()).split("/")[0]);
                if (u == null) send(ex, 404, "text/plain", "No such picture".getBytes(StandardCharsets.UTF_8));
                else send(ex, 200, u.contentType, u.bytes);
            } else if (path.startsWith("/uploads/")) {
                legalPage(ex, path.substring("/uploads/".length()));
            } else if (path.equals("/account-details")) {
                String code = params.get("code");
                html(ex, 200, "Bank account", code == null || code.isEmpty()
                        ? "<p>No authorization code was returned.</p>"
                        : "<p>Authorization received. Return to the app to finish adding your account.</p>");
            } else if (path.startsWith("/stub/")) {
                json(ex, office.stub(path.substring("/stub/".length()), params, files));
            } else {
                // Three endpoints sit outside api/guard/; none is served under another path.
                boolean outside = path.matches("/(version-list|email-validation|api/add-guard-account)");
                String name = path.substring(path.lastIndexOf('/') + 1);
                boolean known = outside || path.startsWith("/api/guard/") && !name.matches("version-list|email-validation|add-guard-account");
                json(ex, known ? office.api(name, params, files) : null);
            }
        } catch (RuntimeException e) {
            JsonObject o = new JsonObject();
            o.addProperty("success", 0);
            o.addProperty("msg", "Server error: " + e);
            send(ex, 500, "application/json; charset=utf-8", GSON.toJson(o).getBytes(StandardCharsets.UTF_8));
        }
    }

    private void json(HttpExchange ex, JsonObject o) throws IOException {
        send(ex, o == null ? 404 : 200, "application/json; charset=utf-8",
                GSON.toJson(o == null ? unknown() : o).getBytes(StandardCharsets.UTF_8));
    }

    private static JsonObject unknown() {
        JsonObject o = new JsonObject();
        o.addProperty("success", 0);
        o.addProperty("msg", "Unknown endpoint.");
        return o;
    }

    private static void legalPage(HttpExchange ex, String name) throws IOException {
        String title = name.equals("toc.html") ? "Terms and Conditions" : name.equals("cc.html")
                ? "Contractor Code of Conduct" : name.equals("pp.html") ? "Privacy Policy" : null;
        if (title == null) html(ex, 404, "Not found", "<p>No such page.</p>");
        else html(ex, 200, title, "<p>The " + title + " for guards working through the app.</p>");
    }

    private static void html(HttpExchange ex, int code, String title, String body) throws IOException {
        String page = "<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h1>"
                + title + "</h1>" + body + "</body></html>";
        send(ex, code, "text/html; charset=utf-8", page.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }

    // ---------------------------------------------------------------- request parsing

    /** Query, form, multipart text parts and JSON body fields into one map; file parts apart. */
    private static void readParams(HttpExchange ex, Map<String, String> params, Map<String, GuardOffice.Upload> files)
            throws IOException {
        urlEncoded(ex.getRequestURI().getRawQuery(), params);
        byte[] body = readAll(ex.getRequestBody());
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        type = type == null ? "" : type;
        String lower = type.toLowerCase(Locale.US);
        if (lower.startsWith("application/x-www-form-urlencoded")) {
            urlEncoded(new String(body, StandardCharsets.UTF_8), params);
        } else if (lower.startsWith("multipart/")) {
            multipart(body, type, params, files);
        } else if (lower.contains("json") && body.length > 0) {
            JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
            if (e.isJsonObject()) {
                for (Map.Entry<String, JsonElement> f : e.getAsJsonObject().entrySet()) {
                    if (!f.getValue().isJsonNull()) {
                        params.put(f.getKey(), f.getValue().isJsonPrimitive() ? f.getValue().getAsString() : f.getValue().toString());
                    }
                }
            }
        }
    }

    private static void urlEncoded(String raw, Map<String, String> params) throws IOException {
        if (raw == null || raw.isEmpty()) return;
        for (String pair : raw.split("&")) {
            if (pair.isEmpty()) continue;
            int eq = pair.indexOf('=');
            String key = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
            params.put(key, eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
        }
    }

    private static final Pattern NAME = Pattern.compile("(?i)(?:^|;)\\s*name=\"([^\"]*)\"");
    private static final Pattern FILE_NAME = Pattern.compile("(?i)filename=\"([^\"]*)\"");

    private static void multipart(byte[] body, String type, Map<String, String> params,
                                  Map<String, GuardOffice.Upload> files) {
        Matcher b = Pattern.compile("boundary=\"?([^\";]+)\"?").matcher(type);
        if (!b.find()) return;
        byte[] delimiter = ("--" + b.group(1)).getBytes(StandardCharsets.ISO_8859_1);
        byte[] blank = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        int at = indexOf(body, delimiter, 0);
        while (at >= 0) {
            int start = at + delimiter.length + 2;
            int next = indexOf(body, delimiter, start);
            if (next < 0) break;
            int headersEnd = indexOf(body, blank, start);
            if (headersEnd > 0 && headersEnd < next) {
                String headers = new String(body, start, headersEnd - start, StandardCharsets.UTF_8);
                byte[] content = Arrays.copyOfRange(body, headersEnd + 4, Math.max(headersEnd + 4, next - 2));
                String disposition = "", contentType = "application/octet-stream";
                for (String line : headers.split("\r\n")) {
                    String l = line.toLowerCase(Locale.US);
                    if (l.startsWith("content-disposition:")) disposition = line.substring(20);
                    if (l.startsWith("content-type:")) contentType = line.substring(13).trim();
                }
                Matcher name = NAME.matcher(disposition), fileName = FILE_NAME.matcher(disposition);
                if (name.find()) {
                    if (fileName.find()) files.put(name.group(1), new GuardOffice.Upload(fileName.group(1), contentType, content));
                    else params.put(name.group(1), new String(content, StandardCharsets.UTF_8));
                }
            }
            at = next;
        }
    }

    private static int indexOf(byte[] data, byte[] what, int from) {
        outer:
        for (int i = Math.max(from, 0); i <= data.length - what.length; i++) {
            for (int j = 0; j < what.length; j++) {
                if (data[i + j] != what[j]) continue outer;
            }
            return i;
        }
        return -1;
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) out.write(buffer, 0, n);
        return out.toByteArray();
    }
}
