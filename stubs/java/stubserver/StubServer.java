/*
 * Stand-in for the app's back end, which can't be had here (README: "Stand-ins"). A small HTTP
 * server on 127.0.0.1 that answers the app's form POSTs in the server's envelope
 * {"code":0,"msg":"","data":...}, keeping in memory what the app adds, changes and deletes. Its
 * seed data is stubserver/seed.json beside it.
 */
package stubserver;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.time.LocalDate;
import java.time.YearMonth;
import java.time.temporal.ChronoUnit;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.Function;
import java.util.function.UnaryOperator;

public class StubServer {

    /** A refusal: the app receives the code and message in the envelope. */
    public static class Refusal extends RuntimeException {
        final int code;

        public Refusal(int code, String message) {
            super(message);
            this.code = code;
        }
    }

    /** One call: its form fields, and the user of its session (null when it has none). */
    public static class Request {
        public final Map<String, String> params;
        public final JsonObject user;

        Request(Map<String, String> params, JsonObject user) {
            this.params = params;
            this.user = user;
        }

        public String param(String name) {
            String value = params.get(name);
            return value == null ? "" : value;
        }

        /** A number parameter; otherwise when it is empty. */
        public int number(String name, int otherwise) {
            return param(name).isEmpty() ? otherwise : Integer.parseInt(param(name));
        }

        /** The signed-in user; a call without a live session is refused as expired. */
        public JsonObject requireUser() {
            if (user == null) {
                throw new Refusal(CODE_AUTH_EXPIRED, "登录信息已过期,请重新登录");
            }
            return user;
        }
    }

    public interface Endpoint {
        Object handle(Request request);
    }

    public static final int CODE_AUTH_EXPIRED = 401;

    final JsonObject seed;
    final Map<String, JsonObject> sessions = new ConcurrentHashMap<>();
    private final Map<String, Endpoint> endpoints = new HashMap<>();
    private final Map<String, HttpHandler> rawEndpoints = new HashMap<>();
    private final Gson gson = new Gson();
    private HttpServer http;

    public StubServer() {
        try (InputStream in = StubServer.class.getResourceAsStream("seed.json")) {
            seed = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        shiftAttendance();
        LoginEndpoints.register(this);
        ModuleEndpoints modules = ModuleEndpoints.register(this);
        FieldEndpoints fields = FieldEndpoints.register(this, modules);
        FileEndpoints.register(this);
        HomeEndpoints home = HomeEndpoints.register(this);
        MineEndpoints.register(this);
        CheckStatisticsEndpoints.register(this);
        FilterEndpoints.register(this);
        ProductEndpoints.register(this, modules);
        QuotationEndpoints.register(this, modules);
        AfterSalesEndpoints.register(this, modules);
        AdminDataEndpoints.register(this);
        ShareEndpoints.register(this, home);
        CheckEndpoints.register(this);
        AchievementEndpoints.register(this, modules);
        DeliveryInvoicePaymentEndpoints.register(this, modules);
        CustomerEndpoints.register(this, modules, fields);
        VisitEndpoints.register(this, modules);
    }

    /**
     * The clock-ins are seeded around one month, the latest of their dates: they are moved by
     * whole months so that it is the current month, or the month before where it would not be
     * before today.
     */
    private void shiftAttendance() {
        JsonArray records = seed.getAsJsonArray("attendance");
        LocalDate latest = LocalDate.MIN;
        for (JsonElement e : records) {
            LocalDate day = LocalDate.parse(e.getAsJsonObject().get("date").getAsString());
            latest = day.isAfter(latest) ? day : latest;
        }
        long months = ChronoUnit.MONTHS.between(YearMonth.from(latest), YearMonth.now());
        if (!latest.plusMonths(months).isBefore(LocalDate.now())) {
            months--;
        }
        for (JsonElement e : records) {
            JsonObject record = e.getAsJsonObject();
            record.addProperty("date", LocalDate.parse(record.get("date").getAsString()).plusMonths(months).toString());
        }
    }

    /** One page (page from 1, pageSize rows) as the app's lists read it: {"total": pages, "list": [...]}. */
    static JsonObject page(List<JsonObject> rows, Request request) {
        int page = Math.max(1, request.number("page", 1));
        int size = Math.max(1, request.number("pageSize", 10));
        JsonArray list = new JsonArray();
        for (int i = (page - 1) * size; i < Math.min(rows.size(), page * size); i++) {
            list.add(rows.get(i));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("total", (rows.size() + size - 1) / size);
        answer.add("list", list);
        return answer;
    }

    /** Serves a path; each path is registered once (a part that builds on one uses extend). */
    public void on(String path, Endpoint endpoint) {
        if (endpoints.putIfAbsent(path, endpoint) != null) {
            throw new IllegalStateException("registered twice: " + path);
        }
    }

    /** A part builds on the endpoint registered at a path: what wrap makes of it serves the path. */
    void extend(String path, UnaryOperator<Endpoint> wrap) {
        Endpoint earlier = endpoints.get(path);
        if (earlier == null) {
            throw new IllegalStateException("nothing to extend: " + path);
        }
        endpoints.put(path, wrap.apply(earlier));
    }

    /** The endpoint at a path, so that another part can call it. */
    Endpoint endpoint(String path) {
        return endpoints.get(path);
    }

    /** A seed user by id; refused when there is none. */
    JsonObject findUser(String userId) {
        for (JsonElement e : seed.getAsJsonArray("users")) {
            if (e.getAsJsonObject().get("userId").getAsString().equals(userId)) {
                return e.getAsJsonObject();
            }
        }
        throw new Refusal(1, "用户不存在");
    }

    /** Serves every path under the prefix itself, with its own bytes in and out (no envelope). */
    public void onRaw(String prefix, HttpHandler handler) {
        rawEndpoints.put(prefix, handler);
    }

    /**
     * Serves a statistics page at the path as the app's web view opens it (a GET with the session
     * in its headers): plain HTML, the title over its lines, each a name and a figure. A line of
     * three parts (name, figure, data list call) stands for records: its figure is a link that hands
     * the call to the app's JS bridge (jy.intent.datalist), which opens the data list.
     */
    void onPage(String path, String title, Function<Request, List<String[]>> lines) {
        onRaw(path, exchange -> {
            String sessionId = exchange.getRequestHeaders().getFirst("sessionId");
            StringBuilder html = new StringBuilder("<!DOCTYPE html><html><head><meta charset=\"utf-8\"><title>")
                    .append(escape(title)).append("</title></head><body><h3>").append(escape(title)).append("</h3>");
            try {
                StringBuilder table = new StringBuilder("<table>");
                for (String[] line : lines.apply(new Request(new HashMap<>(), sessionId == null ? null : sessions.get(sessionId)))) {
                    table.append("<tr><td>").append(escape(line[0])).append("</td><td>");
                    if (line.length > 2) {
                        table.append("<a href=\"javascript:void(0)\" data-list='").append(escape(line[2]))
                                .append("' onclick=\"JYBridge.callHandler('jy.intent.datalist', this.getAttribute('data-list'))\">")
                                .append(escape(line[1])).append("</a>");
                    } else {
                        table.append(escape(line[1]));
                    }
                    table.append("</td></tr>");
                }
                html.append(table).append("</table>");
            } catch (Refusal refusal) {
                html.append("<p>").append(escape(refusal.getMessage())).append("</p>");
            }
            byte[] body = html.append("</body></html>").toString().getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "text/html; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
    }

    private static String escape(String text) {
        return text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;");
    }

    /** The absolute address of a path of this server, once started. */
    public String url(String path) {
        return "http://127.0.0.1:" + http.getAddress().getPort() + "/" + path;
    }

    /** Starts on 127.0.0.1 at the port (0: any free one) and returns the port. */
    public int start(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        rawEndpoints.forEach(http::createContext);
        http.start();
        return http.getAddress().getPort();
    }

    public void stop() {
        http.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        JsonObject envelope = new JsonObject();
        int status = 200;
        try {
            Endpoint endpoint = endpoints.get(exchange.getRequestURI().getPath());
            if (endpoint == null) {
                status = 404;
                envelope.addProperty("code", 404);
                envelope.addProperty("msg", "no such call: " + exchange.getRequestURI().getPath());
            } else {
                String sessionId = exchange.getRequestHeaders().getFirst("sessionId");
                JsonObject user = sessionId == null ? null : sessions.get(sessionId);
                Map<String, String> params = parseForm(readBody(exchange.getRequestBody()));
                Object data = endpoint.handle(new Request(params, user));
                envelope.addProperty("code", 0);
                envelope.addProperty("msg", "");
                envelope.add("data", data instanceof JsonElement ? (JsonElement) data : gson.toJsonTree(data));
            }
        } catch (Refusal refusal) {
            envelope.addProperty("code", refusal.code);
            envelope.addProperty("msg", refusal.getMessage());
        }
        byte[] body = envelope.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static String readBody(InputStream in) throws IOException {
        ByteArrayOutputStream buffer = new ByteArrayOutputStream();
        byte[] chunk = new byte[4096];
        for (int n; (n = in.read(chunk)) > 0; ) {
            buffer.write(chunk, 0, n);
        }
        return new String(buffer.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> params = new LinkedHashMap<>();
        for (String pair : body.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String name = eq < 0 ? pair : pair.substring(0, eq);
            String value = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(name, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
        }
        return params;
    }

    /** Runs on its own: java stubserver.StubServer [port], 8080 by default. */
    public static void main(String[] args) throws IOException {
        int port = new StubServer().start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("stub server on http://127.0.0.1:" + port + "/");
    }
}
