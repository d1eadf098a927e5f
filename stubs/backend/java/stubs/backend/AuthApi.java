// Stand-in of the app's mobile API backend, for runs and tests here: the sign-in area
// (connect, checkCode, resetPassword, setNewPassword, register, disconnect, loginSettings,
// sendAchAuthorizationAgreement).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;

import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.fieldError;
import static stubs.backend.StubBackend.ok;
import static stubs.backend.State.str;

public class AuthApi {
    public static final String PASSWORD_RULE = "Password must be 8-32 characters and include at least one lowercase letter, one uppercase letter and a number.";
    static final String PASSWORD_REGEX = "^(?=.*[a-z])(?=.*[A-Z])(?=.*[0-9]).{8,32}$";
    static final String EMAIL_REGEX = "^[^@\\s]+@[^@\\s]+\\.[^@\\s]+$";

    static void register(StubBackend b) {
        State s = b.state();
        b.routeOpen("connect", r -> connect(s, r));
        b.routeOpen("checkCode", r -> checkCode(s, r));
        b.routeOpen("resetPassword", r -> resetPassword(s, r));
        b.routeOpen("setNewPassword", r -> setNewPassword(s, r));
        b.routeOpen("register", r -> registerUser(s, r));
        b.routeOpen("disconnect", r -> disconnect(s, r));
        b.routeOpen("sendAchAuthorizationAgreement", r -> agreement(s, r));
        b.route("loginSettings", r -> loginSettings(s, r));
    }

    // ---- sign-in ----

    /** What LoginActivity (and Registration/ResetPassword) read after a sign-in. */
    public static JsonObject loginData(JsonObject user, String token) {
        JsonObject d = new JsonObject();
        d.addProperty("access_token", token);
        d.addProperty("user_id", str(user, "user_id"));
        d.addProperty("user_login", str(user, "user_login"));
        d.addProperty("role", str(user, "user_role"));
        d.addProperty("view", str(user, "user_view"));
        d.addProperty("logo_url", str(user, "user_logo_url"));
        d.addProperty("originator_info_id", str(user, "user_originator_info_id"));
        d.addProperty("payment_profile_id", str(user, "user_payment_profile_id"));
        return d;
    }

    /** Opens a session and answers with the login data. */
    static JsonObject openSession(State s, StubBackend.Req r, JsonObject user) {
        String token = s.openSession(user, r.payload, r.ip);
        return ok(loginData(user, token));
    }

    static JsonObject connect(State s, StubBackend.Req r) {
        JsonObject user;
        if (r.body.has("google_id") || r.body.has("facebook_id")) {
            if (r.body.has("facebook_id")) return fail("Facebook sign-in is no longer supported.");
            String googleId = r.str("google_id");
            if (googleId.isEmpty()) return fail("Google sign-in failed. Please try again.");
            user = s.find("users", "user_google_id", googleId);
            // The app opens social registration on a 303 reply.
            if (user == null) throw new StubBackend.Reply(303, fail("No account is linked to this Google account yet."));
        } else {
            String login = r.str("login"), password = r.str("password");
            if (login.trim().isEmpty() || password.isEmpty()) return fail("Please enter your login and password.");
            user = s.userByLogin(login);
            if (user == null || !s.checkPassword(user, password)) return fail("Invalid login or password.");
        }
        if (!"active".equals(str(user, "user_status"))) return fail("This account is closed. Please contact support.");
        if (twoStepOn(s, user)) {
            s.newCode(str(user, "user_id"));
            JsonObject d = new JsonObject();
            d.addProperty("code_info1", "Two-step verification is on for this account.");
            d.addProperty("code_info2", "A 6-digit code was sent to: " + String.join(", ", codeDestinations(s, user)) + ".");
            d.addProperty("code_info3", "Enter the code below to sign in.");
            d.addProperty("user_id", str(user, "user_id"));
            return ok(d);
        }
        return openSession(s, r, user);
    }

    static JsonObject checkCode(State s, StubBackend.Req r) {
        String code = r.str("code").trim(), userId = r.str("user_id");
        if (code.isEmpty()) return fail("Please enter the code.");
        JsonObject user = s.user(userId);
        if (user == null || s.lastCode(userId) == null) return fail("The code has expired. Please log in again.");
        if (!s.takeCode(userId, code)) return fail("The code you entered is incorrect.");
        if (!"active".equals(str(user, "user_status"))) return fail("This account is closed. Please contact support.");
        return openSession(s, r, user);
    }

    static boolean twoStepOn(State s, JsonObject user) {
        return !codeDestinations(s, user).isEmpty();
    }

    /** Masked phone numbers and e-mails that two-step codes go to. */
    static List<String> codeDestinations(State s, JsonObject user) {
        List<String> out = new ArrayList<>();
        if (State.bool(user, "user_sms_auth_enabled")) {
            for (JsonObject p : s.where("phones", "phone_settings_user_id", str(user, "user_id"))) {
                if (State.bool(p, "phone_settings_sms_auth_enabled")) {
                    String n = str(p, "phone_settings_phone").replaceAll("[^0-9]", "");
                    out.add("***-***-" + (n.length() > 4 ? n.substring(n.length() - 4) : n));
                }
            }
        }
        if (State.bool(user, "user_email_auth_enabled") && user.has("user_email_auth_emails")) {
            for (JsonElement e : user.getAsJsonArray("user_email_auth_emails")) out.add(maskEmail(e.getAsString()));
        }
        return out;
    }

    static String maskEmail(String email) {
        int at = email.indexOf('@');
        return at <= 1 ? email : email.charAt(0) + "***" + email.substring(at);
    }

    /** Disconnect sends neither Authorization nor Payload; without a token it ends the session used last from the caller's address. */
    static JsonObject disconnect(State s, StubBackend.Req r) {
        JsonObject session = r.session != null ? r.session : s.lastActiveSession(r.ip);
        if (session == null) return fail("No open session.");
        s.endSession(str(session, "session_id"));
        return ok();
    }

    // ---- password reset ----

    static JsonObject resetPassword(State s, StubBackend.Req r) {
        String username = r.str("username").trim();
        if (username.isEmpty()) return fail("Please enter your username.");
        JsonObject user = s.userByLogin(username);
        if (user == null || !"active".equals(str(user, "user_status"))) return fail("No active account was found for this username.");
        s.newResetToken(str(user, "user_id"));
        return ok("A link to reset your password was sent to " + maskEmail(str(user, "user_email_address")) + ". Open it on this device to create a new password.");
    }

    static JsonObject setNewPassword(State s, StubBackend.Req r) {
        String token = r.str("token"), username = r.str("username"), password = r.str("password");
        String userId = s.resetTokenUser(token);
        JsonObject user = s.user(userId);
        if (user == null || !str(user, "user_login").equalsIgnoreCase(username.trim())) {
            return fail("This password reset link is invalid or has expired. Please request a new one.");
        }
        if (!password.matches(PASSWORD_REGEX)) return fail(PASSWORD_RULE);
        if (!password.equals(r.str("confirm_password"))) return fail("The entered passwords do not match.");
        user.addProperty("user_password", password);
        s.dropResetToken(token);
        s.endSessionsOf(userId, null); // a new password signs out everywhere else
        return openSession(s, r, user);
    }

    // ---- registration ----

    static JsonObject registerUser(State s, StubBackend.Req r) {
        // The social sign-up (after a 303 from connect) sends only e-mail and names: the login is
        // then made from the e-mail and the password is random; Google gets linked next through
        // loginSettings.
        boolean social = !r.body.has("user_login") && !r.body.has("user_password");
        String email = r.str("user_email_address").trim(), first = r.str("user_first_name").trim(), last = r.str("user_last_name").trim();
        String login = social ? freeLogin(s, email) : r.str("user_login").trim();
        String password = social ? s.randomToken(12) + "aA1" : r.str("user_password");
        JsonObject errors = new JsonObject();
        if (login.isEmpty()) fieldError(errors, "user_login", "Login cannot be blank.");
        else if (!login.matches("^[A-Za-z0-9._@-]{3,64}$")) fieldError(errors, "user_login", "Login may contain only letters, digits, '.', '_', '-' and '@' (3-64 characters).");
        else if (s.userByLogin(login) != null) fieldError(errors, "user_login", "This login is already taken.");
        if (email.isEmpty()) fieldError(errors, "user_email_address", "E-mail cannot be blank.");
        else if (!email.matches(EMAIL_REGEX)) fieldError(errors, "user_email_address", "E-mail is not a valid e-mail address.");
        else if (s.userByLogin(email) != null) fieldError(errors, "user_email_address", "This e-mail is already registered.");
        if (first.isEmpty()) fieldError(errors, "user_first_name", "First name cannot be blank.");
        if (last.isEmpty()) fieldError(errors, "user_last_name", "Last name cannot be blank.");
        if (!social) {
            if (!password.matches(PASSWORD_REGEX)) fieldError(errors, "user_password", PASSWORD_RULE);
            if (!password.equals(r.str("user_password_confirm"))) fieldError(errors, "user_password_confirm", "The entered passwords do not match.");
        }
        if (errors.size() > 0 && social) {
            // The social form hides its fields, so field errors would not show: answer in words.
            List<String> all = new ArrayList<>();
            for (String f : errors.keySet()) all.addAll(strings(errors.getAsJsonArray(f)));
            return fail(String.join(" ", all) + (s.userByLogin(email) != null ? " Sign in with your password and link Google under Auth Options." : ""));
        }
        if (errors.size() > 0) return fail(errors);
        JsonObject u = new JsonObject();
        u.addProperty("user_id", s.newId());
        u.addProperty("user_login", login);
        u.addProperty("user_password", password);
        u.addProperty("user_email_address", email);
        u.addProperty("user_first_name", first);
        u.addProperty("user_last_name", last);
        u.addProperty("user_role", "incomplete");
        u.addProperty("user_view", "incompletePanel");
        u.addProperty("user_status", "active");
        u.addProperty("user_logo_url", "");
        u.addProperty("user_originator_info_id", "");
        u.addProperty("user_payment_profile_id", "");
        u.addProperty("user_created_at", State.now());
        s.add("users", u);
        return openSession(s, r, u);
    }

    static String freeLogin(State s, String email) {
        String base = email.contains("@") ? email.substring(0, email.indexOf('@')) : email;
        base = base.replaceAll("[^A-Za-z0-9._-]", "");
        if (base.length() < 3) base = "user" + base;
        String login = base;
        for (int i = 2; s.userByLogin(login) != null; i++) login = base + i;
        return login;
    }

    // ---- login settings (Google link, SMS and e-mail codes) ----

    static JsonObject loginSettings(State s, StubBackend.Req r) {
        JsonObject u = r.user, b = r.body, errors = new JsonObject();
        boolean restricted = str(u, "user_role").equals("incomplete") || str(u, "user_role").equals("payment_profile");
        if (b.has("facebook_auth") || b.has("facebook_id")) return fail("Facebook sign-in is no longer supported.");
        String google = r.str("google_auth"), sms = r.str("sms_auth"), mail = r.str("email_auth");
        if (google.equals("enable")) {
            String gid = r.str("google_id");
            JsonObject other = s.find("users", "user_google_id", gid);
            if (gid.isEmpty()) fieldError(errors, "google_id", "Google account id is missing.");
            else if (other != null && other != u) fieldError(errors, "google_id", "This Google account is already linked to another user.");
        } else if (google.equals("disable") && str(u, "user_google_id").isEmpty()) {
            fieldError(errors, "google_auth", "No Google account is linked.");
        } else if (!google.isEmpty() && !google.equals("disable")) {
            fieldError(errors, "google_auth", "google_auth must be enable or disable.");
        }
        JsonObject phones = phoneOptions(s, u), emails = emailOptions(u);
        if (!sms.isEmpty()) {
            if (restricted) fieldError(errors, "sms_auth", "SMS codes are not available for this account.");
            else if (sms.equals("enable")) checkChoice(errors, "phone_array", r.body, phones, "Please select at least one phone number.");
            else if (!sms.equals("disable")) fieldError(errors, "sms_auth", "sms_auth must be enable or disable.");
        }
        if (!mail.isEmpty()) {
            if (restricted) fieldError(errors, "email_auth", "E-mail codes are not available for this account.");
            else if (mail.equals("enable")) checkChoice(errors, "email_array", r.body, emails, "Please select at least one e-mail.");
            else if (!mail.equals("disable")) fieldError(errors, "email_auth", "email_auth must be enable or disable.");
        }
        if (errors.size() > 0) return fail(errors);
        if (google.equals("enable")) {
            u.addProperty("user_google_id", r.str("google_id"));
            u.addProperty("user_google_email", r.str("google_email"));
        } else if (google.equals("disable")) {
            u.addProperty("user_google_id", "");
            u.addProperty("user_google_email", "");
        }
        if (!sms.isEmpty()) {
            u.addProperty("user_sms_auth_enabled", sms.equals("enable"));
            List<String> chosen = strings(b.getAsJsonArray("phone_array"));
            for (JsonObject p : s.where("phones", "phone_settings_user_id", str(u, "user_id"))) {
                p.addProperty("phone_settings_sms_auth_enabled", String.valueOf(sms.equals("enable") && chosen.contains(str(p, "phone_settings_id"))));
            }
        }
        if (!mail.isEmpty()) {
            u.addProperty("user_email_auth_enabled", mail.equals("enable"));
            JsonArray chosen = new JsonArray();
            if (mail.equals("enable")) for (String e : strings(b.getAsJsonArray("email_array"))) chosen.add(e);
            u.add("user_email_auth_emails", chosen);
        }
        return ok(settingsOf(s, u));
    }

    /** The loginSettings "data" that AuthOptionsActivity reads. */
    public static JsonObject settingsOf(State s, JsonObject u) {
        JsonObject d = new JsonObject();
        JsonObject g = new JsonObject();
        boolean linked = !str(u, "user_google_id").isEmpty();
        g.addProperty("enabled", linked);
        if (linked) {
            JsonObject o = new JsonObject();
            o.addProperty("google_email", str(u, "user_google_email"));
            g.add("options", o);
        } else {
            g.add("options", JsonNull.INSTANCE);
        }
        d.add("google_auth", g);

        JsonObject phones = phoneOptions(s, u), smsSel = new JsonObject();
        for (JsonObject p : s.where("phones", "phone_settings_user_id", str(u, "user_id"))) {
            if (State.bool(p, "phone_settings_sms_auth_enabled")) smsSel.addProperty(str(p, "phone_settings_id"), str(p, "phone_settings_phone"));
        }
        d.add("sms_auth", channel(State.bool(u, "user_sms_auth_enabled"), phones, smsSel));

        JsonObject emailSel = new JsonObject();
        if (u.has("user_email_auth_emails")) for (String e : strings(u.getAsJsonArray("user_email_auth_emails"))) emailSel.addProperty(e, e);
        d.add("email_auth", channel(State.bool(u, "user_email_auth_enabled"), emailOptions(u), emailSel));
        return d;
    }

    static JsonObject channel(boolean enabled, JsonObject options, JsonObject selected) {
        JsonObject c = new JsonObject();
        c.addProperty("enabled", enabled);
        c.add("options", options);
        c.add("selected_options", selected.size() == 0 ? JsonNull.INSTANCE : selected);
        return c;
    }

    /** phone_settings_id -> number, for the user's phones. */
    static JsonObject phoneOptions(State s, JsonObject u) {
        JsonObject o = new JsonObject();
        for (JsonObject p : s.where("phones", "phone_settings_user_id", str(u, "user_id"))) {
            o.addProperty(str(p, "phone_settings_id"), str(p, "phone_settings_phone"));
        }
        return o;
    }

    /** The e-mails codes can go to: the user's address (key and value are the address). */
    static JsonObject emailOptions(JsonObject u) {
        JsonObject o = new JsonObject();
        String e = str(u, "user_email_address");
        if (!e.isEmpty()) o.addProperty(e, e);
        return o;
    }

    static void checkChoice(JsonObject errors, String field, JsonObject body, JsonObject options, String emptyMessage) {
        JsonElement a = body.get(field);
        List<String> chosen = a != null && a.isJsonArray() ? strings(a.getAsJsonArray()) : new ArrayList<>();
        if (chosen.isEmpty()) fieldError(errors, field, emptyMessage);
        for (String c : chosen) if (!options.has(c)) fieldError(errors, field, "Unknown option: " + c);
    }

    static List<String> strings(JsonArray a) {
        List<String> out = new ArrayList<>();
        if (a != null) for (JsonElement e : a) if (!e.isJsonNull()) out.add(e.getAsString());
        return out;
    }

    // ---- ACH authorization agreement (opened from a link, no sign-in) ----

    static JsonObject agreement(State s, StubBackend.Req r) {
        JsonObject doc = s.find("documents", "document_id", r.str("document_id"));
        if (doc == null || !str(doc, "document_type").equals("agreement")) return fail("This authorization agreement link is not valid.");
        String status = str(doc, "document_status");
        if (status.equals("canceled") || status.equals("expired")) return fail("This authorization agreement is no longer available.");
        boolean firstRun = !r.str("is_first_run").equals("false");
        if (!firstRun) {
            if (!str(doc, "document_agreement_status").isEmpty()) return fail("This authorization agreement has already been submitted.");
            JsonObject errors = checkAgreement(r);
            if (errors.size() > 0) return fail(errors);
            JsonObject a = new JsonObject();
            for (String f : new String[]{"bank_name", "bank_account_name", "routing_number", "account_number", "customer_name", "print_name", "title", "tax_id", "date"}) {
                a.addProperty(f, r.str(f).trim());
            }
            a.addProperty("voided_check_name", str(r.body.getAsJsonObject("voided_check"), "name"));
            a.addProperty("voided_check_size", Base64.getMimeDecoder().decode(str(r.body.getAsJsonObject("voided_check"), "body")).length);
            a.addProperty("submitted_at", State.now());
            doc.add("document_agreement", a);
            doc.addProperty("document_agreement_status", "submitted");
            doc.addProperty("document_status", "submitted");
            doc.addProperty("document_updated_at", State.now());
        }
        JsonObject d = new JsonObject();
        JsonObject info = s.find("originator_infos", "originator_info_id", str(doc, "document_originator_info_id"));
        d.addProperty("originator_name", str(info, "originator_info_name"));
        String st = str(doc, "document_agreement_status");
        if (st.isEmpty()) d.add("status", JsonNull.INSTANCE);
        else d.addProperty("status", st);
        d.addProperty("link", str(s.config(), "portal_url") + "/document/ach-authorization-agreement/id/" + str(doc, "document_id"));
        return ok(d);
    }

    static JsonObject checkAgreement(StubBackend.Req r) {
        JsonObject e = new JsonObject();
        for (String f : new String[]{"bank_name", "bank_account_name", "customer_name", "print_name", "title"}) {
            if (r.str(f).trim().isEmpty()) fieldError(e, f, "This field is required.");
        }
        String routing = r.str("routing_number").trim();
        if (!routing.matches("[0-9]{9}")) fieldError(e, "routing_number", "Routing number must be 9 digits.");
        else if (!abaChecksumOk(routing)) fieldError(e, "routing_number", "Routing number is not valid.");
        if (!r.str("account_number").trim().matches("[0-9]{4,17}")) fieldError(e, "account_number", "Account number must be 4-17 digits.");
        String tax = r.str("tax_id").trim();
        if (!tax.isEmpty() && !tax.matches("[0-9]{2}-[0-9]{7}")) fieldError(e, "tax_id", "Tax ID must be in xx-xxxxxxx format.");
        try {
            SimpleDateFormat f = new SimpleDateFormat("MM/dd/yyyy", Locale.US);
            f.setLenient(false);
            f.parse(r.str("date").trim());
        } catch (ParseException ex) {
            fieldError(e, "date", "Date must be in MM/dd/yyyy format.");
        }
        JsonElement vc = r.body.get("voided_check");
        boolean fileOk = false;
        if (vc != null && vc.isJsonObject() && !str(vc.getAsJsonObject(), "name").isEmpty()) {
            try {
                fileOk = Base64.getMimeDecoder().decode(str(vc.getAsJsonObject(), "body")).length > 0;
            } catch (IllegalArgumentException ignored) {
            }
        }
        if (!fileOk) fieldError(e, "voided_check", "A voided check file is required.");
        return e;
    }

    /** ABA routing number check digit: 3-7-1 weights, sum divisible by 10. */
    static boolean abaChecksumOk(String n) {
        int[] w = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += (n.charAt(i) - '0') * w[i % 3];
        return sum % 10 == 0;
    }
}
