// Stand-in of the app's mobile API backend, for runs and tests here: the user profile and phones
// area (getUser, saveUser, getPhones, getPhone, savePhone).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.List;

import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.fieldError;
import static stubs.backend.StubBackend.ok;
import static stubs.backend.State.str;

public class UserApi {
    static final String[] SECURITY = {"user_security_question_1", "user_security_question_2", "user_security_question_3",
            "user_security_answer_1", "user_security_answer_2", "user_security_answer_3"};
    static final String[] PHONE_FLAGS = {"phone_settings_notifications_enabled", "phone_settings_return_enabled",
            "phone_settings_hard_decline_notfs_enabled", "phone_settings_bank_info_enabled", "phone_settings_sms_auth_enabled"};

    static void register(StubBackend b) {
        State s = b.state();
        b.route("getUser", r -> getUser(s, r));
        b.route("saveUser", r -> saveUser(s, r));
        b.route("getPhones", r -> getPhones(s, r));
        b.route("getPhone", r -> getPhone(s, r));
        b.route("savePhone", r -> savePhone(s, r));
    }

    // ---- profile ----

    static JsonObject getUser(State s, StubBackend.Req r) {
        JsonObject u = r.user, user = new JsonObject();
        user.addProperty("user_id", str(u, "user_id"));
        user.addProperty("user_login", str(u, "user_login"));
        user.addProperty("user_name", (str(u, "user_first_name") + " " + str(u, "user_last_name")).trim());
        user.addProperty("user_status", str(u, "user_status"));
        user.addProperty("user_email", str(u, "user_email_address"));
        for (String f : SECURITY) user.addProperty(f, str(u, f));
        // The API credentials of the originator info the user works for, and the originators:
        // their own, or the one their originator info belongs to.
        JsonObject info = s.find("originator_infos", "originator_info_id", str(u, "user_originator_info_id"));
        JsonArray api = new JsonArray();
        for (JsonObject a : s.where("user_api", "user_api_originator_info_id", info == null ? null : str(info, "originator_info_id"))) {
            JsonObject row = State.without(a, "user_api_originator_info_id");
            row.addProperty("user_api_originator_info_name", str(info, "originator_info_name"));
            api.add(row);
        }
        JsonArray origs = new JsonArray();
        for (JsonElement e : s.list("originators")) {
            JsonObject o = e.getAsJsonObject();
            if (str(o, "originator_user_id").equals(str(u, "user_id")) || str(o, "originator_id").equals(str(info, "originator_info_originator_id"))) {
                JsonObject item = new JsonObject();
                item.addProperty("originator_id", str(o, "originator_id"));
                item.addProperty("originator_name", str(o, "originator_name"));
                origs.add(item);
            }
        }
        JsonObject d = new JsonObject();
        d.add("user", user);
        d.add("user_api", api);
        d.add("originator", origs);
        return ok(d);
    }

    static JsonObject saveUser(State s, StubBackend.Req r) {
        JsonObject u = r.user;
        if (!r.str("is_first_run").equals("false")) {
            JsonObject user = new JsonObject();
            for (String f : new String[]{"user_login", "user_first_name", "user_last_name", "user_email_address", "user_status"}) user.addProperty(f, str(u, f));
            for (String f : SECURITY) user.addProperty(f, str(u, f));
            JsonObject d = new JsonObject();
            d.add("user", user);
            return ok(d);
        }
        String login = r.str("user_login").trim(), email = r.str("user_email_address").trim();
        JsonObject errors = new JsonObject(), other;
        if (login.isEmpty()) fieldError(errors, "user_login", "Login cannot be blank.");
        else if (!login.matches("^[A-Za-z0-9._@-]{3,64}$")) fieldError(errors, "user_login", "Login may contain only letters, digits, '.', '_', '-' and '@' (3-64 characters).");
        else if ((other = s.userByLogin(login)) != null && other != u) fieldError(errors, "user_login", "This login is already taken.");
        if (r.str("user_first_name").trim().isEmpty()) fieldError(errors, "user_first_name", "First name cannot be blank.");
        if (r.str("user_last_name").trim().isEmpty()) fieldError(errors, "user_last_name", "Last name cannot be blank.");
        if (email.isEmpty()) fieldError(errors, "user_email_address", "E-mail cannot be blank.");
        else if (!email.matches(AuthApi.EMAIL_REGEX)) fieldError(errors, "user_email_address", "E-mail is not a valid e-mail address.");
        else if ((other = s.userByLogin(email)) != null && other != u) fieldError(errors, "user_email_address", "This e-mail is already registered.");
        boolean newPassword = r.body.has("user_password");
        if (newPassword) {
            if (!s.checkPassword(u, r.str("user_password_old"))) fieldError(errors, "user_password_old", "The current password is incorrect.");
            if (!r.str("user_password").matches(AuthApi.PASSWORD_REGEX)) fieldError(errors, "user_password", AuthApi.PASSWORD_RULE);
            if (!r.str("user_password").equals(r.str("user_password_confirm"))) fieldError(errors, "user_password_confirm", "The entered passwords do not match.");
        }
        if (errors.size() > 0) return fail(errors);
        u.addProperty("user_login", login);
        u.addProperty("user_email_address", email);
        u.addProperty("user_first_name", r.str("user_first_name").trim());
        u.addProperty("user_last_name", r.str("user_last_name").trim());
        for (String f : SECURITY) u.addProperty(f, r.str(f).trim());
        if (newPassword) u.addProperty("user_password", r.str("user_password"));
        JsonObject reply = ok();
        reply.addProperty("user_id", str(u, "user_id"));
        return reply;
    }

    // ---- phones ----

    /** The user whose phones are asked for, when the caller may see them. */
    static JsonObject phoneOwner(State s, StubBackend.Req r) {
        JsonObject owner = s.user(r.str("user_id"));
        return owner != null && maySeePhones(s, r, owner) ? owner : null;
    }

    /** Whether the caller may see a user's phones: its own, the user of a payment profile it may see, or any as administrator. */
    static boolean maySeePhones(State s, StubBackend.Req r, JsonObject owner) {
        String role = str(r.user, "user_role");
        return owner == r.user || role.equals("administrator") || role.equals("internal_admin")
                || PaymentProfileApi.canSee(r, s.find("payment_profiles", "payment_profile_user_id", str(owner, "user_id")));
    }

    static JsonObject getPhones(State s, StubBackend.Req r) {
        JsonObject owner = phoneOwner(s, r);
        if (owner == null) return fail("User not found.");
        JsonArray a = new JsonArray();
        for (JsonObject p : s.where("phones", "phone_settings_user_id", str(owner, "user_id"))) a.add(p);
        JsonObject d = new JsonObject();
        d.add("phones", a);
        return ok(d);
    }

    /** A phone by phone_settings_id whose user's phones the caller may see, or null. */
    static JsonObject phoneOf(State s, StubBackend.Req r) {
        JsonObject p = s.find("phones", "phone_settings_id", r.str("phone_settings_id"));
        return p != null && maySeePhones(s, r, s.user(str(p, "phone_settings_user_id"))) ? p : null;
    }

    /** The SMS messages sent to a phone, newest first. */
    static JsonObject getPhone(State s, StubBackend.Req r) {
        JsonObject p = phoneOf(s, r);
        if (p == null) return fail("Phone not found.");
        List<JsonObject> log = s.where("sms_log", "twilio_sms_log_phone_settings_id", str(p, "phone_settings_id"));
        java.util.Collections.reverse(log);
        JsonArray a = new JsonArray();
        for (JsonObject l : log) a.add(State.without(l, "twilio_sms_log_phone_settings_id"));
        JsonObject d = new JsonObject();
        d.add("phone", p);
        d.add("phone_log", a);
        return ok(d);
    }

    static JsonObject savePhone(State s, StubBackend.Req r) {
        String id = r.str("phone_settings_id");
        boolean create = id.isEmpty() || id.equals("create");
        JsonObject p = create ? null : phoneOf(s, r);
        if (!create && p == null) return fail("Phone not found.");
        if (!create && !r.str("is_first_run").equals("false")) {
            JsonObject d = new JsonObject();
            d.add("phone", p);
            return ok(d);
        }
        JsonObject owner = create ? phoneOwner(s, r) : s.user(str(p, "phone_settings_user_id"));
        if (owner == null) return fail("User not found.");
        JsonObject errors = new JsonObject();
        String number = r.str("phone_settings_phone").trim(), digits = number.replaceAll("[^0-9]", "");
        if (number.isEmpty()) fieldError(errors, "phone_settings_phone", "Phone number cannot be blank.");
        else if (!number.matches("[0-9()+\\-. ]+") || digits.length() < 10 || digits.length() > 15) fieldError(errors, "phone_settings_phone", "Phone number must have 10-15 digits.");
        for (String f : PHONE_FLAGS) {
            if (!r.str(f).equals("true") && !r.str(f).equals("false")) fieldError(errors, f, f + " must be true or false.");
        }
        if (errors.size() > 0) return fail(errors);
        if (create) {
            p = new JsonObject();
            p.addProperty("phone_settings_id", s.newId());
            p.addProperty("phone_settings_user_id", str(owner, "user_id"));
            p.addProperty("phone_settings_type", "mobile");
            s.add("phones", p);
        }
        p.addProperty("phone_settings_phone", number);
        for (String f : PHONE_FLAGS) p.addProperty(f, r.str(f));
        p.addProperty("phone_settings_description", r.str("phone_settings_description").trim());
        JsonObject reply = ok();
        reply.addProperty("phone_settings_id", str(p, "phone_settings_id"));
        return reply;
    }
}
