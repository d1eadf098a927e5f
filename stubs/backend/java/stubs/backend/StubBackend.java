// Stand-in of the app's mobile API backend (the server behind api/ApiInterface), for runs and
// tests here. Plain JDK HttpServer + Gson; every answer is computed from State and the request.
package stubs.backend;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;

public class StubBackend {
    public static final String PREFIX = "/mobile/api/";

    /** One endpoint: gets the parsed request, returns the reply body (see ok/fail below). */
    public interface Handler {
        JsonObject handle(Req r) throws Exception;
    }

    /** A parsed request. */
    public static class Req {
        public String name;                       // endpoint, e.g. "connect"
        public JsonObject body = new JsonObject(); // JSON body, empty when none was sent
        public JsonObject payload;                 // decoded "Payload" header {model, platform, version, token}
        public JsonObject user;                    // signed-in user, null when no Authorization was sent
        public JsonObject session;                 // that user's session record
        public String token;                       // access token without "Bearer "
        public String ip;

        /** Body field as a string, "" when missing or null. */
        public String str(String field) {
            return State.str(body, field);
        }
    }

    /** Thrown by a handler (or the dispatcher) to answer with a given HTTP status and body. */
    public static class Reply extends RuntimeException {
        private static final long serialVersionUID = 1L;
        public final int status;
        public final JsonObject body;

        public Reply(int status, JsonObject body) {
            super(body.toString(), null, false, false);
            this.status = status;
            this.body = body;
        }
    }

    private final State state;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Set<String> open = new HashSet<>();
    private HttpServer server;

    private StubBackend(State state) {
        this.state = state;
    }

    /** Starts on 127.0.0.1 on a free port with the state loaded from /seed.json. */
    public static StubBackend start() {
        StubBackend b = new StubBackend(State.load());
        // One line per area of the API.
        AuthApi.register(b);
        PaymentProfileApi.register(b);
        VerificationApi.register(b);
        OriginatorApi.register(b);
        ReportApi.register(b);
        MoreReportsApi.register(b);
        SettingsApi.register(b);
        UserApi.register(b);
        ApplyApi.register(b);
        try {
            b.server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        b.server.createContext(PREFIX, b::serve);
        b.server.start();
        return b;
    }

    public static void main(String[] args) {
        StubBackend b = start();
        Runtime.getRuntime().addShutdownHook(new Thread(b::stop));
        System.out.println(b.baseUrl());
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + PREFIX;
    }

    public void stop() {
        if (server != null) server.stop(0);
    }

    public State state() {
        return state;
    }

    /** An endpoint that needs a signed-in user (valid "Authorization: Bearer <token>"). */
    public void route(String name, Handler h) {
        routes.put(name, h);
    }

    /** An endpoint called before a session exists (no Authorization header needed). */
    public void routeOpen(String name, Handler h) {
        routes.put(name, h);
        open.add(name);
    }

    // ---- reply shapes the app reads ----

    public static JsonObject ok() {
        JsonObject o = new JsonObject();
        o.addProperty("success", "true");
        return o;
    }

    public static JsonObject ok(JsonElement data) {
        JsonObject o = ok();
        o.add("data", data);
        return o;
    }

    public static JsonObject ok(String data) {
        JsonObject o = ok();
        o.addProperty("data", data);
        return o;
    }

    /** {"success":"false","error":"message"} */
    public static JsonObject fail(String message) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "false");
        o.addProperty("error", message);
        return o;
    }

    /** {"success":"false","error":{"field":["message", ...], ...}} */
    public static JsonObject fail(JsonObject fieldErrors) {
        JsonObject o = new JsonObject();
        o.addProperty("success", "false");
        o.add("error", fieldErrors);
        return o;
    }

    /** Adds a message to a field-errors object (field -> array of messages). */
    public static void fieldError(JsonObject errors, String field, String message) {
        if (!errors.has(field)) errors.add(field, new com.google.gson.JsonArray());
        errors.getAsJsonArray(field).add(message);
    }

    /** The reply the app reads as an ended session: error is an object holding "expired". */
    public static Reply expired() {
        JsonObject err = new JsonObject();
        err.addProperty("expired", "Your session has expired. Please log in again.");
        return new Reply(401, fail(err));
    }

    // ---- dispatch ----

    private void serve(HttpExchange ex) throws IOException {
        int status = 200;
        JsonObject reply;
        try {
            String name = ex.getRequestURI().getPath().substring(PREFIX.length()).replaceAll("^/+|/+$", "");
            Handler h = routes.get(name);
            if (h == null) throw new Reply(404, fail("Unknown API method: " + name));
            if (!"POST".equals(ex.getRequestMethod())) throw new Reply(405, fail("Use POST."));
            Req r = new Req();
            r.name = name;
            r.ip = ex.getRemoteAddress().getAddress().getHostAddress();
            String raw = new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8).trim();
            if (!raw.isEmpty()) {
                JsonElement parsed;
                try {
                    parsed = JsonParser.parseString(raw);
                } catch (RuntimeException e) {
                    throw new Reply(400, fail("The request body is not valid JSON."));
                }
                if (!parsed.isJsonObject()) throw new Reply(400, fail("The request body must be a JSON object."));
                r.body = parsed.getAsJsonObject();
            }
            synchronized (state) {
                String payload = ex.getRequestHeaders().getFirst("Payload");
                if (payload != null || !name.equals("disconnect")) {
                    r.payload = decodePayload(payload);
                    if (r.payload == null) throw new Reply(400, fail("Missing or invalid Payload header."));
                    checkVersion(r.payload);
                }
                String auth = ex.getRequestHeaders().getFirst("Authorization");
                if (auth != null) {
                    r.token = auth.startsWith("Bearer ") ? auth.substring(7).trim() : auth.trim();
                    r.session = state.sessionByToken(r.token);
                    r.user = r.session == null ? null : state.find("users", "user_id", State.str(r.session, "session_user_id"));
                    if (r.user == null || !"active".equals(State.str(r.user, "user_status"))) throw expired();
                    state.touch(r.session);
                } else if (!open.contains(name)) {
                    throw expired();
                }
                reply = h.handle(r);
            }
        } catch (Reply rep) {
            status = rep.status;
            reply = rep.body;
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            reply = fail("Server error: " + e);
        }
        byte[] out = reply.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    /** Base64 of {model, platform, version, token}; null when missing or malformed. */
    static JsonObject decodePayload(String header) {
        if (header == null || header.trim().isEmpty()) return null;
        try {
            String json = new String(Base64.getMimeDecoder().decode(header.trim()), StandardCharsets.UTF_8);
            JsonObject p = JsonParser.parseString(json).getAsJsonObject();
            for (String k : new String[]{"model", "platform", "version", "token"}) {
                if (!p.has(k) || p.get(k).isJsonNull()) return null;
            }
            Integer.parseInt(p.get("version").getAsString());
            return p;
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** An app version below config.min_app_version gets the deprecationError reply. */
    private void checkVersion(JsonObject payload) {
        JsonObject config = state.config();
        int min = config.has("min_app_version") ? config.get("min_app_version").getAsInt() : 0;
        if (Integer.parseInt(payload.get("version").getAsString()) < min) {
            JsonObject o = fail("This version of the app is no longer supported. Please update it to continue.");
            o.addProperty("deprecationError", State.str(config, "store_url"));
            throw new Reply(426, o);
        }
    }
}
