// Stand-in of the app's mobile API backend, for runs and tests here: the main screen and settings
// area (getDashboard, contactUs, getSessions, deleteSession, getPushNotifications,
// savePushNotification, closeUser). loginSettings and disconnect are served by AuthApi.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.fieldError;
import static stubs.backend.StubBackend.ok;
import static stubs.backend.State.str;

/**
 * Serves the stub's dashboard, contact, session, push and account-closing routes from the shared
 * State; each handler reads the caller's user and session from the request and replies through ok
 * or fail. Before wiring the routes, register runs datePayments, which turns each seeded
 * payment_days_ago into a payment_date counted back from today; dashboard later parses that date
 * as MM/dd/yyyy. dashboard takes the payments that paymentsOf lets the user see and files them
 * under the last three calendar months for monthStats. It also counts debits from the last 60 days
 * on their own. deleteSession and closeUser check the password before ending sessions through
 * State.
 */
public class SettingsApi {
    /** Return codes counted as unauthorized returns; admin returns are the account-level ones. */
    static final List<String> UNAUTHORIZED = Arrays.asList("R05", "R07", "R10", "R11", "R29", "R51");
    static final List<String> ADMIN = Arrays.asList("R02", "R03", "R04");

    static void register(StubBackend b) {
        State s = b.state();
        datePayments(s);
        b.route("getDashboard", r -> dashboard(s, r));
        b.route("contactUs", r -> contactUs(s, r));
        b.route("getSessions", r -> sessions(s, r));
        b.route("deleteSession", r -> deleteSession(s, r));
        b.route("getPushNotifications", r -> pushHistory(s, r));
        b.route("savePushNotification", r -> savePush(s, r));
        b.route("closeUser", r -> closeUser(s, r));
    }

    /** Seeded payments carry payment_days_ago, so the dashboard's windows always hold them. */
    static void datePayments(State s) {
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        for (JsonElement e : s.list("payments")) {
            JsonObject p = e.getAsJsonObject();
            if (!p.has("payment_days_ago")) continue;
            Calendar c = Calendar.getInstance();
            c.add(Calendar.DAY_OF_YEAR, -p.get("payment_days_ago").getAsInt());
            p.addProperty("payment_date", f.format(c.getTime()));
            p.remove("payment_days_ago");
        }
    }

    // ---- dashboard ----

    /** The payments the user may see: all for admin panels, else their originator's or profile's. */
    static List<JsonObject> paymentsOf(State s, JsonObject u) {
        String view = str(u, "user_view");
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("payments")) {
            JsonObject p = e.getAsJsonObject();
            if (view.equals("adminPanel") || view.equals("readOnlyPanel")
                    || (!str(u, "user_originator_info_id").isEmpty() && str(p, "payment_originator_info_id").equals(str(u, "user_originator_info_id")))
                    || (!str(u, "user_payment_profile_id").isEmpty() && str(p, "payment_payment_profile_id").equals(str(u, "user_payment_profile_id")))) {
                out.add(p);
            }
        }
        return out;
    }

    static JsonObject dashboard(State s, StubBackend.Req r) throws ParseException {
        List<JsonObject> mine = paymentsOf(s, r.user);
        if (mine.isEmpty()) return fail("There aren't any statistics for this user");
        SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
        SimpleDateFormat monthName = new SimpleDateFormat("MMMM yyyy", Locale.US);
        // The last three calendar months, oldest first (the app lists them newest first).
        Map<String, List<JsonObject>> months = new LinkedHashMap<>();
        for (int i = 2; i >= 0; i--) {
            Calendar c = Calendar.getInstance();
            c.set(Calendar.DAY_OF_MONTH, 1);
            c.add(Calendar.MONTH, -i);
            months.put(monthName.format(c.getTime()), new ArrayList<>());
        }
        Calendar since = Calendar.getInstance();
        since.add(Calendar.DAY_OF_YEAR, -60);
        List<JsonObject> last60 = new ArrayList<>();
        for (JsonObject p : mine) {
            Date d = f.parse(str(p, "payment_date"));
            List<JsonObject> m = months.get(monthName.format(d));
            if (m != null) m.add(p);
            if (!d.before(since.getTime())) last60.add(p);
        }
        JsonObject stats = new JsonObject();
        for (Map.Entry<String, List<JsonObject>> m : months.entrySet()) stats.add(m.getKey(), monthStats(m.getValue()));
        JsonObject totals = new JsonObject();
        int debits = 0, returned = 0, unauthorized = 0, admin = 0;
        for (JsonObject p : last60) {
            if (!str(p, "payment_type").equals("debit")) continue;
            debits++;
            if (str(p, "payment_status").equals("returned")) returned++;
            if (UNAUTHORIZED.contains(str(p, "payment_return_code"))) unauthorized++;
            if (ADMIN.contains(str(p, "payment_return_code"))) admin++;
        }
        totals.addProperty("60_days_total_debit_count", String.valueOf(debits));
        totals.addProperty("60_days_returned_transaction_count", String.valueOf(returned));
        totals.addProperty("60_days_returned_transaction_percent", percent(returned, debits));
        totals.addProperty("60_days_unauthorized_returns_count", String.valueOf(unauthorized));
        totals.addProperty("60_days_unauthorized_returns_percent", percent(unauthorized, debits));
        totals.addProperty("60_days_admin_returns_count", String.valueOf(admin));
        totals.addProperty("60_days_admin_returns_percent", percent(admin, debits));
        JsonObject d = new JsonObject();
        d.add("stats", stats);
        d.add("60_days", totals);
        return ok(d);
    }

    static JsonObject monthStats(List<JsonObject> ps) {
        double total = 0, debit = 0, credit = 0, ret = 0, unauth = 0, adm = 0;
        int debitN = 0, retN = 0, unauthN = 0, admN = 0;
        for (JsonObject p : ps) {
            double a = Double.parseDouble(str(p, "payment_amount"));
            total += a;
            if (str(p, "payment_type").equals("debit")) {
                debit += a;
                debitN++;
            } else {
                credit += a;
            }
            if (str(p, "payment_status").equals("returned")) {
                ret += a;
                retN++;
            }
            if (UNAUTHORIZED.contains(str(p, "payment_return_code"))) {
                unauth += a;
                unauthN++;
            }
            if (ADMIN.contains(str(p, "payment_return_code"))) {
                adm += a;
                admN++;
            }
        }
        JsonObject m = new JsonObject();
        m.addProperty("total_transaction_amount", money(total));
        m.addProperty("total_transaction_count", String.valueOf(ps.size()));
        m.addProperty("total_debit_amount", money(debit));
        m.addProperty("total_debit_count", String.valueOf(debitN));
        m.addProperty("total_credit_amount", money(credit));
        m.addProperty("average_transaction_amount", money(ps.isEmpty() ? 0 : total / ps.size()));
        m.addProperty("returned_transaction_amount", money(ret));
        m.addProperty("returned_transaction_count", String.valueOf(retN));
        m.addProperty("returned_transaction_percent", percent(retN, ps.size()));
        m.addProperty("unauthorized_returns_amount", money(unauth));
        m.addProperty("unauthorized_returns_count", String.valueOf(unauthN));
        m.addProperty("unauthorized_returns_percent", percent(unauthN, ps.size()));
        m.addProperty("admin_returns_amount", money(adm));
        m.addProperty("admin_returns_count", String.valueOf(admN));
        m.addProperty("admin_returns_percent", percent(admN, ps.size()));
        return m;
    }

    static String money(double v) {
        return String.format(Locale.US, "$%,.2f", v);
    }

    static String percent(int n, int of) {
        return String.format(Locale.US, "%.2f%%", of == 0 ? 0.0 : 100.0 * n / of);
    }

    // ---- contact us ----

    static JsonObject contactUs(State s, StubBackend.Req r) {
        JsonObject u = r.user;
        if (!r.str("is_first_run").equals("false")) {
            JsonObject d = new JsonObject();
            d.addProperty("name", (str(u, "user_first_name") + " " + str(u, "user_last_name")).trim());
            d.addProperty("email", str(u, "user_email_address"));
            List<JsonObject> phones = s.where("phones", "phone_settings_user_id", str(u, "user_id"));
            d.addProperty("phone", phones.isEmpty() ? "" : str(phones.get(0), "phone_settings_phone"));
            return ok(d);
        }
        JsonObject errors = new JsonObject();
        for (String f : new String[]{"name", "email", "phone", "msg"}) {
            if (r.str(f).trim().isEmpty()) fieldError(errors, f, "This field is required.");
        }
        if (!r.str("email").trim().isEmpty() && !r.str("email").trim().matches(AuthApi.EMAIL_REGEX)) {
            fieldError(errors, "email", "E-mail is not a valid e-mail address.");
        }
        if (errors.size() > 0) return fail(errors);
        JsonObject m = new JsonObject();
        m.addProperty("contact_message_id", s.newId());
        m.addProperty("contact_message_user_id", str(u, "user_id"));
        for (String f : new String[]{"name", "email", "phone", "msg"}) m.addProperty("contact_message_" + f, r.str(f).trim());
        m.addProperty("contact_message_created_at", State.now());
        s.add("contact_messages", m);
        JsonObject d = new JsonObject();
        d.addProperty("message", "Thank you, we received your message and will reply soon.");
        return ok(d);
    }

    // ---- sessions ----

    /** The user's sessions newest first, the caller's own marked current; only_current keeps just that one. */
    static JsonObject sessions(State s, StubBackend.Req r) {
        String current = str(r.session, "session_id");
        boolean onlyCurrent = State.bool(r.body, "only_current");
        JsonArray a = new JsonArray();
        for (JsonObject session : s.sessionsOf(str(r.user, "user_id"))) {
            boolean isCurrent = str(session, "session_id").equals(current);
            session.addProperty("session_is_current", isCurrent);
            if (isCurrent || !onlyCurrent) a.add(session);
        }
        return ok(a);
    }

    static JsonObject deleteSession(State s, StubBackend.Req r) {
        if (r.str("password").isEmpty()) return fail("Please enter your password.");
        if (!s.checkPassword(r.user, r.str("password"))) return fail("The password is incorrect.");
        JsonElement ids = r.body.get("session_id");
        List<String> chosen = ids != null && ids.isJsonArray() ? AuthApi.strings(ids.getAsJsonArray()) : Arrays.asList(r.str("session_id"));
        if (chosen.isEmpty()) return fail("No device was selected.");
        for (String id : chosen) {
            JsonObject session = s.find("sessions", "session_id", id);
            if (session == null || !str(session, "session_user_id").equals(str(r.user, "user_id"))) return fail("This device session was not found.");
            if (id.equals(str(r.session, "session_id"))) return fail("The current device cannot be removed here; log out instead.");
        }
        for (String id : chosen) s.endSession(id);
        return ok();
    }

    // ---- push notifications ----

    static JsonObject pushHistory(State s, StubBackend.Req r) {
        List<JsonObject> mine = s.where("push_notifications_sent", "push_notification_sent_user_id", str(r.user, "user_id"));
        java.util.Collections.reverse(mine); // newest first
        JsonObject d = new JsonObject();
        d.addProperty("total_entries", mine.size());
        d.add("push_notification_sent", State.page(mine, r.body));
        return ok(d);
    }

    static JsonObject savePush(State s, StubBackend.Req r) {
        JsonObject session = s.find("sessions", "session_id", r.str("session_id"));
        if (session == null || !str(session, "session_user_id").equals(str(r.user, "user_id"))) return fail("This device session was not found.");
        boolean on = State.bool(r.body, "push_notification_is_enabled");
        session.addProperty("session_push_notification_is_enabled", on);
        String token = str(r.payload, "token");
        if (on && !token.isEmpty() && !token.equals("null")) session.addProperty("session_push_notification_id", token);
        return ok();
    }

    // ---- delete account ----

    static JsonObject closeUser(State s, StubBackend.Req r) {
        if (!str(r.user, "user_role").equals("incomplete")) return fail("Only accounts with an unfinished application can be deleted in the app.");
        if (r.str("password").isEmpty()) return fail("Please enter your password.");
        if (!s.checkPassword(r.user, r.str("password"))) return fail("The password is incorrect.");
        r.user.addProperty("user_status", "closed");
        s.endSessionsOf(str(r.user, "user_id"), null);
        return ok();
    }
}
