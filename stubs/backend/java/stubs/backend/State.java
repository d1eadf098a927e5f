// Stand-in of the app's mobile API backend, for runs and tests here: its in-memory data.
// Loaded from /seed.json (one top-level key per record type, each an array of JSON objects,
// plus "config"); every endpoint reads and changes it through these helpers.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;

public class State {
    private static final String ALNUM = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
    private final SecureRandom random = new SecureRandom();
    private final JsonObject db;
    private final Map<String, String> tokens = new HashMap<>();         // access token -> session_id
    private final Map<String, String> codes = new HashMap<>();          // user_id -> pending two-step code
    private final Map<String, String> resetTokens = new HashMap<>();    // reset token -> user_id
    private final Map<String, String> lastResetByUser = new HashMap<>(); // user_id -> newest reset token
    private final java.util.LinkedHashSet<String> activity = new java.util.LinkedHashSet<>(); // session ids, least recently used first

    State(JsonObject db) {
        this.db = db;
    }

    public static State load() {
        try (InputStream in = StubBackend.class.getResourceAsStream("/seed.json")) {
            if (in == null) throw new IllegalStateException("/seed.json is not on the class path");
            return new State(JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject());
        } catch (java.io.IOException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---- generic records ----

    /** The whole data set (top-level key -> array), for anything the helpers don't cover. */
    public synchronized JsonObject db() {
        return db;
    }

    /** The "config" object of the seed (min_app_version, store_url, portal_url, ...). */
    public synchronized JsonObject config() {
        if (!db.has("config")) db.add("config", new JsonObject());
        return db.getAsJsonObject("config");
    }

    /** The live array of records under key (created empty when the seed has none). */
    public synchronized JsonArray list(String key) {
        if (!db.has(key)) db.add(key, new JsonArray());
        return db.getAsJsonArray(key);
    }

    /** First record under key whose field equals value (as a string), or null. */
    public synchronized JsonObject find(String key, String field, String value) {
        if (value == null) return null;
        for (JsonElement e : list(key)) {
            if (value.equals(str(e.getAsJsonObject(), field))) return e.getAsJsonObject();
        }
        return null;
    }

    /** All records under key whose field equals value (as a string). */
    public synchronized List<JsonObject> where(String key, String field, String value) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : list(key)) {
            if (value != null && value.equals(str(e.getAsJsonObject(), field))) out.add(e.getAsJsonObject());
        }
        return out;
    }

    /** Appends a record and returns it. */
    public synchronized JsonObject add(String key, JsonObject record) {
        list(key).add(record);
        return record;
    }

    /** Removes the records whose field equals value; returns how many went. */
    public synchronized int remove(String key, String field, String value) {
        JsonArray a = list(key);
        int n = 0;
        for (int i = a.size() - 1; i >= 0; i--) {
            if (value != null && value.equals(str(a.get(i).getAsJsonObject(), field))) {
                a.remove(i);
                n++;
            }
        }
        return n;
    }

    /** A new record id: a 36-char UUID string. */
    public String newId() {
        return UUID.randomUUID().toString();
    }

    /** n random letters and digits. */
    public synchronized String randomToken(int n) {
        StringBuilder sb = new StringBuilder(n);
        for (int i = 0; i < n; i++) sb.append(ALNUM.charAt(random.nextInt(ALNUM.length())));
        return sb.toString();
    }

    /** n random digits (first one not 0). */
    public synchronized String randomDigits(int n) {
        StringBuilder sb = new StringBuilder(n);
        sb.append(1 + random.nextInt(9));
        for (int i = 1; i < n; i++) sb.append(random.nextInt(10));
        return sb.toString();
    }

    // ---- static JSON helpers ----

    /** Field as a string; "" when missing or JSON null. */
    public static String str(JsonObject o, String field) {
        if (o == null || !o.has(field) || o.get(field).isJsonNull()) return "";
        JsonElement e = o.get(field);
        return e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    /** Field as a boolean; true for JSON true or the strings "true", "1", "enable", "yes". */
    public static boolean bool(JsonObject o, String field) {
        String s = str(o, field).toLowerCase(Locale.ROOT);
        return s.equals("true") || s.equals("1") || s.equals("enable") || s.equals("yes");
    }

    /** Field as an int; def when missing or not a number. */
    public static int integer(JsonObject o, String field, int def) {
        try {
            return Integer.parseInt(str(o, field).trim());
        } catch (NumberFormatException e) {
            return def;
        }
    }

    /** A copy of the record without the named fields (e.g. to hide user_password). */
    public static JsonObject without(JsonObject o, String... fields) {
        JsonObject c = o.deepCopy();
        for (String f : fields) c.remove(f);
        return c;
    }

    /** The slice of items chosen by body.limit / body.offset (limit missing or <= 0 means all). */
    public static JsonArray page(JsonArray items, JsonObject body) {
        int offset = Math.max(0, integer(body, "offset", 0));
        int limit = integer(body, "limit", 0);
        int end = limit <= 0 ? items.size() : (int) Math.min(items.size(), (long) offset + limit);
        JsonArray out = new JsonArray();
        for (int i = offset; i < end; i++) out.add(items.get(i));
        return out;
    }

    /** Same as page(), for a List. */
    public static JsonArray page(List<JsonObject> items, JsonObject body) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return page(a, body);
    }

    /** Now as the app shows dates and times: MM/dd/yyyy hh:mm a. */
    public static String now() {
        return new SimpleDateFormat("MM/dd/yyyy hh:mm a", Locale.US).format(new Date());
    }

    /** Today as MM/dd/yyyy. */
    public static String today() {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(new Date());
    }

    // ---- users ----

    /** The user whose login or e-mail address matches (ignoring case), or null. */
    public synchronized JsonObject userByLogin(String loginOrEmail) {
        if (loginOrEmail == null || loginOrEmail.trim().isEmpty()) return null;
        String s = loginOrEmail.trim();
        for (JsonElement e : list("users")) {
            JsonObject u = e.getAsJsonObject();
            if (s.equalsIgnoreCase(str(u, "user_login")) || s.equalsIgnoreCase(str(u, "user_email_address"))) return u;
        }
        return null;
    }

    public synchronized JsonObject user(String userId) {
        return find("users", "user_id", userId);
    }

    /** Passwords are kept in plain text in user_password (this is test data). */
    public synchronized boolean checkPassword(JsonObject user, String password) {
        return user != null && password != null && password.equals(str(user, "user_password"));
    }

    /** A user without its secret fields, for replies. */
    public static JsonObject publicUser(JsonObject user) {
        return without(user, "user_password");
    }

    // ---- sessions (record type "sessions", fields as models/user/UserSession) ----

    /** Opens a session for the user and returns its new access token. */
    public synchronized String openSession(JsonObject user, JsonObject payload, String ip) {
        String platform = str(payload, "platform");
        String p = platform.toLowerCase(Locale.ROOT);
        JsonObject s = new JsonObject();
        s.addProperty("session_id", newId());
        s.addProperty("session_user_id", str(user, "user_id"));
        s.addProperty("session_type", p.contains("android") ? "android" : p.contains("ios") ? "ios" : "web");
        s.addProperty("session_ip_address", ip == null ? "" : ip);
        s.addProperty("session_name", (str(payload, "model") + " (" + platform + ")").trim());
        s.addProperty("session_is_current", false);
        s.addProperty("session_created_at", now());
        s.addProperty("session_last_activity", now());
        String push = str(payload, "token");
        if (push.isEmpty() || push.equals("null")) s.add("session_push_notification_id", com.google.gson.JsonNull.INSTANCE);
        else s.addProperty("session_push_notification_id", push);
        s.addProperty("session_push_notification_is_enabled", false);
        add("sessions", s);
        String token = randomToken(64);
        tokens.put(token, str(s, "session_id"));
        activity.add(str(s, "session_id"));
        return token;
    }

    /** The live session record for an access token, or null when unknown or ended. */
    public synchronized JsonObject sessionByToken(String token) {
        String id = token == null ? null : tokens.get(token);
        return id == null ? null : find("sessions", "session_id", id);
    }

    /** The access token of a session, or null (for runs that need to call as that session). */
    public synchronized String tokenOf(String sessionId) {
        for (Map.Entry<String, String> e : tokens.entrySet()) {
            if (e.getValue().equals(sessionId)) return e.getKey();
        }
        return null;
    }

    /** The user's sessions, newest first. */
    public synchronized List<JsonObject> sessionsOf(String userId) {
        List<JsonObject> l = where("sessions", "session_user_id", userId);
        java.util.Collections.reverse(l);
        return l;
    }

    /** Marks the session as just used (last activity, and the one disconnect from its address ends by default). */
    public synchronized void touch(JsonObject session) {
        session.addProperty("session_last_activity", now());
        activity.remove(str(session, "session_id"));
        activity.add(str(session, "session_id"));
    }

    /** The open session opened from this address that made the latest signed-in call or login, or null. */
    public synchronized JsonObject lastActiveSession(String ip) {
        JsonObject last = null;
        for (String id : activity) {
            JsonObject s = find("sessions", "session_id", id);
            if (s != null && str(s, "session_ip_address").equals(ip)) last = s;
        }
        return last;
    }

    /** Ends a session: its record goes and its token stops working. */
    public synchronized boolean endSession(String sessionId) {
        tokens.values().removeIf(id -> id.equals(sessionId));
        activity.remove(sessionId);
        return remove("sessions", "session_id", sessionId) > 0;
    }

    /** Ends all sessions of a user except keepSessionId (may be null); returns how many. */
    public synchronized int endSessionsOf(String userId, String keepSessionId) {
        int n = 0;
        for (JsonObject s : sessionsOf(userId)) {
            String id = str(s, "session_id");
            if (!id.equals(keepSessionId) && endSession(id)) n++;
        }
        return n;
    }

    // ---- two-step codes and password reset tokens ----

    /** Makes a new 6-digit two-step code for the user (replacing any earlier one). */
    public synchronized String newCode(String userId) {
        String code = randomDigits(6);
        codes.put(userId, code);
        return code;
    }

    /** The pending two-step code of a user (what the SMS/e-mail would carry), or null. */
    public synchronized String lastCode(String userId) {
        return codes.get(userId);
    }

    /** Uses up the user's code if it matches. */
    public synchronized boolean takeCode(String userId, String code) {
        String c = codes.get(userId);
        if (c == null || !c.equals(code == null ? null : code.trim())) return false;
        codes.remove(userId);
        return true;
    }

    /** Makes a 40-char reset token for the user (earlier ones of that user stop working). */
    public synchronized String newResetToken(String userId) {
        resetTokens.values().removeIf(id -> id.equals(userId));
        String t = randomToken(40);
        resetTokens.put(t, userId);
        lastResetByUser.put(userId, t);
        return t;
    }

    /** The pending reset token of the user with this login or e-mail, or null. */
    public synchronized String lastResetToken(String loginOrEmail) {
        JsonObject u = userByLogin(loginOrEmail);
        String t = u == null ? null : lastResetByUser.get(str(u, "user_id"));
        return t != null && resetTokens.containsKey(t) ? t : null;
    }

    /** The link the reset e-mail carries (the app opens it through SplashScreenActivity), or null. */
    public synchronized String lastResetLink(String loginOrEmail) {
        String t = lastResetToken(loginOrEmail);
        return t == null ? null : str(config(), "portal_url") + "/password/reset/" + t + "?username=" + str(userByLogin(loginOrEmail), "user_login");
    }

    /** The user id a reset token belongs to, or null. */
    public synchronized String resetTokenUser(String token) {
        return token == null ? null : resetTokens.get(token);
    }

    public synchronized void dropResetToken(String token) {
        resetTokens.remove(token);
    }

    /** A minimal valid one-page PDF showing the lines in Helvetica, the first one as its title. */
    public static byte[] pdf(List<String> lines) {
        StringBuilder text = new StringBuilder("BT /F1 12 Tf 50 800 Td 16 TL");
        for (String line : lines) {
            text.append(" (").append(line.replaceAll("[^\\x20-\\x7e]", "?").replace("\\", "\\\\")
                    .replace("(", "\\(").replace(")", "\\)")).append(") Tj T*");
        }
        text.append(" ET");
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream"};
        StringBuilder out = new StringBuilder("%PDF-1.4\n");
        int[] offsets = new int[objects.length];
        for (int i = 0; i < objects.length; i++) {
            offsets[i] = out.length();
            out.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int xref = out.length();
        out.append("xref\n0 ").append(objects.length + 1).append("\n0000000000 65535 f \n");
        for (int o : offsets) out.append(String.format(Locale.ROOT, "%010d 00000 n \n", o));
        out.append("trailer\n<< /Size ").append(objects.length + 1).append(" /Root 1 0 R >>\nstartxref\n").append(xref).append("\n%%EOF\n");
        return out.toString().getBytes(StandardCharsets.ISO_8859_1);
    }
}
