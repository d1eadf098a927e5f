// Stand-in of the app's mobile API backend, for runs and tests here: payment profiles, their bank
// accounts and payment schedules, and the ACH entry -> batch -> file drill-down of a schedule
// (getCustomers, getPaymentProfiles, getPaymentProfile, savePaymentProfile, saveExternalAccount,
// savePaymentSchedule, getPaymentScheduleEndDate, getPaymentScheduleRemainingOccurrences,
// getPaymentSchedule, getAchEntry, getAchBatch, getAchFile).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.time.LocalDate;
import java.time.format.DateTimeParseException;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.fieldError;
import static stubs.backend.StubBackend.ok;
import static stubs.backend.State.str;

public class PaymentProfileApi {
    static final String[] PROFILE_FIELDS = {"external_id", "login_name", "password", "company_name", "first_name", "last_name",
            "email_address", "phone", "address", "city", "state_province", "postal_code", "country_code", "status",
            "security_question_1", "security_question_2", "security_question_3",
            "security_answer_1", "security_answer_2", "security_answer_3"};
    static final String[] ACCOUNT_FIELDS = {"name", "dfi_id", "status", "dfi_id_qualifier", "type", "business", "holder", "number",
            "billing_address", "billing_city", "billing_state_province", "billing_postal_code", "billing_country", "bank", "country_code"};
    static final String[] SCHEDULE_FIELDS = {"external_account_id", "amount", "frequency", "next_date", "end_date", "currency_code",
            "contract_id", "description"};

    static void register(StubBackend b) {
        State s = b.state();
        b.route("getCustomers", r -> ok(customers(s, r)));
        b.route("getPaymentProfiles", r -> getPaymentProfiles(s, r));
        b.route("getPaymentProfile", r -> getPaymentProfile(s, r));
        b.route("savePaymentProfile", r -> savePaymentProfile(s, r));
        b.route("saveExternalAccount", r -> saveExternalAccount(s, r));
        b.route("savePaymentSchedule", r -> savePaymentSchedule(s, r));
        b.route("getPaymentScheduleEndDate", r -> endDate(r));
        b.route("getPaymentScheduleRemainingOccurrences", r -> remainingOccurrences(r));
        b.route("getPaymentSchedule", r -> getPaymentSchedule(s, r));
        b.route("getAchEntry", r -> getAchEntry(s, r));
        b.route("getAchBatch", r -> getAchBatch(s, r));
        b.route("getAchFile", r -> getAchFile(s, r));
    }

    // ---- who sees what ----

    /** The profiles the signed-in user may see: all for admins, their originator info's for originators, their own for a payer. */
    static List<JsonObject> visibleProfiles(State s, StubBackend.Req r) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list("payment_profiles")) {
            if (canSee(r, e.getAsJsonObject())) out.add(e.getAsJsonObject());
        }
        return out;
    }

    static boolean canSee(StubBackend.Req r, JsonObject profile) {
        if (profile == null) return false;
        String view = str(r.user, "user_view");
        if (view.equals("adminPanel") || view.equals("readOnlyPanel")) return true;
        if (view.equals("paymentProfilePanel")) return str(profile, "payment_profile_id").equals(str(r.user, "user_payment_profile_id"));
        String info = str(r.user, "user_originator_info_id");
        return !info.isEmpty() && info.equals(str(profile, "payment_profile_originator_info_id"));
    }

    static JsonObject profile(State s, StubBackend.Req r, String id) {
        JsonObject p = s.find("payment_profiles", "payment_profile_id", id);
        return canSee(r, p) ? p : null;
    }

    static String customer(JsonObject profile) {
        return (str(profile, "payment_profile_first_name") + " " + str(profile, "payment_profile_last_name")).trim();
    }

    // ---- lists ----

    /** The customer names (first and last name of each visible profile) the quick search offers. */
    static JsonArray customers(State s, StubBackend.Req r) {
        JsonArray a = new JsonArray();
        for (JsonObject p : visibleProfiles(s, r)) {
            if (!a.contains(new com.google.gson.JsonPrimitive(customer(p)))) a.add(customer(p));
        }
        return a;
    }

    static boolean contains(String value, String part) {
        return part.isEmpty() || value.toLowerCase(Locale.ROOT).contains(part.toLowerCase(Locale.ROOT));
    }

    static JsonObject getPaymentProfiles(State s, StubBackend.Req r) {
        String info = r.str("originator_info_id"), query = r.str("query");
        JsonArray out = new JsonArray();
        for (JsonObject p : visibleProfiles(s, r)) {
            if (!info.isEmpty() && !info.equals(str(p, "payment_profile_originator_info_id"))) continue;
            if (!query.isEmpty() && !customer(p).equalsIgnoreCase(query.trim())) continue;
            if (!contains(str(p, "payment_profile_external_id"), r.str("payment_profile_external_id"))
                    || !contains(str(p, "payment_profile_first_name"), r.str("payment_profile_first_name"))
                    || !contains(str(p, "payment_profile_last_name"), r.str("payment_profile_last_name"))
                    || !contains(str(p, "payment_profile_email_address"), r.str("payment_profile_email_address"))) continue;
            if (!r.str("payment_profile_status").isEmpty() && !r.str("payment_profile_status").equals(str(p, "payment_profile_status"))) continue;
            out.add(State.without(p, "payment_profile_password"));
        }
        return ok(out);
    }

    // ---- one profile ----

    static JsonObject getPaymentProfile(State s, StubBackend.Req r) {
        JsonObject p = profile(s, r, r.str("payment_profile_id"));
        if (p == null) return fail("Payment profile not found.");
        String id = str(p, "payment_profile_id");
        JsonObject d = new JsonObject();
        d.add("payment_profile", State.without(p, "payment_profile_password"));
        JsonArray accounts = new JsonArray();
        for (JsonObject a : s.where("external_accounts", "external_account_payment_profile_id", id)) accounts.add(a);
        d.add("external_account", accounts);
        JsonArray phones = new JsonArray();
        for (JsonObject ph : s.where("phones", "phone_settings_user_id", str(p, "payment_profile_user_id"))) phones.add(ph);
        d.add("phone", phones);
        JsonArray schedules = new JsonArray();
        for (JsonObject sc : s.where("payment_schedules", "payment_schedule_payment_profile_id", id)) {
            JsonObject c = sc.deepCopy();
            c.addProperty("payment_schedule_info", info(sc));
            schedules.add(c);
        }
        d.add("payment_schedule", schedules);
        return ok(d);
    }

    /** "Debit, monthly, 6 left": what a schedule row and its info page say of it. */
    static String info(JsonObject sc) {
        String type = str(sc, "payment_schedule_payment_type_id");
        String text = (type.isEmpty() ? "" : Character.toUpperCase(type.charAt(0)) + type.substring(1) + ", ")
                + str(sc, "payment_schedule_frequency");
        String left = str(sc, "payment_schedule_remaining_occurrences");
        return left.isEmpty() ? text : text + ", " + left + " left";
    }

    static JsonObject countries() {
        JsonObject c = new JsonObject();
        c.addProperty("US", "United States");
        c.addProperty("CA", "Canada");
        return c;
    }

    static JsonObject options(String... keysAndLabels) {
        JsonObject o = new JsonObject();
        for (int i = 0; i + 1 < keysAndLabels.length; i += 2) o.addProperty(keysAndLabels[i], keysAndLabels[i + 1]);
        return o;
    }

    static JsonObject savePaymentProfile(State s, StubBackend.Req r) {
        String id = r.str("payment_profile_id");
        JsonObject existing = id.isEmpty() ? null : profile(s, r, id);
        if (!id.isEmpty() && existing == null) return fail("Payment profile not found.");
        if (State.bool(r.body, "is_first_run")) {
            JsonObject d = new JsonObject();
            d.add("countries", countries());
            d.add("statuses", options("enabled", "Enabled", "suspended", "Suspended"));
            if (existing != null) d.add("payment_profile", existing);
            return ok(d);
        }
        if (str(r.user, "user_view").equals("readOnlyPanel") || str(r.user, "user_view").equals("paymentProfilePanel")) {
            return fail("You may not change payment profiles.");
        }
        String info = existing != null ? str(existing, "payment_profile_originator_info_id") : r.str("payment_profile_originator_info_id");
        if (!str(r.user, "user_view").equals("adminPanel") && !info.equals(str(r.user, "user_originator_info_id"))) {
            return fail("You may not add profiles to this originator.");
        }
        JsonObject errors = new JsonObject();
        for (String f : new String[]{"external_id", "login_name", "company_name"}) {
            if (r.str("payment_profile_" + f).trim().isEmpty()) fieldError(errors, "payment_profile_" + f, "This field is required.");
        }
        boolean passwordSent = r.body.has("payment_profile_password");
        if (existing == null && r.str("payment_profile_password").isEmpty()) fieldError(errors, "payment_profile_password", "This field is required.");
        if (passwordSent && !r.str("payment_profile_password").equals(r.str("payment_profile_confirm_password"))) {
            fieldError(errors, "payment_profile_password", "Password does not match the confirm password.");
        }
        String email = r.str("payment_profile_email_address");
        if (!email.isEmpty() && !email.matches(AuthApi.EMAIL_REGEX)) fieldError(errors, "payment_profile_email_address", "Invalid Email Address");
        for (JsonElement e : s.list("payment_profiles")) {
            JsonObject o = e.getAsJsonObject();
            if (o != existing && !r.str("payment_profile_login_name").isEmpty()
                    && str(o, "payment_profile_login_name").equalsIgnoreCase(r.str("payment_profile_login_name"))) {
                fieldError(errors, "payment_profile_login_name", "This login is already taken.");
            }
        }
        if (errors.size() > 0) return fail(errors);
        JsonObject p = existing;
        if (p == null) {
            p = new JsonObject();
            p.addProperty("payment_profile_id", s.newId());
            p.addProperty("payment_profile_user_id", "");
            p.addProperty("payment_profile_originator_info_id", info);
            for (String f : PROFILE_FIELDS) p.addProperty("payment_profile_" + f, "");
            s.add("payment_profiles", p);
        }
        for (String f : PROFILE_FIELDS) {
            if (r.body.has("payment_profile_" + f)) p.addProperty("payment_profile_" + f, r.str("payment_profile_" + f));
        }
        JsonObject o = ok();
        o.addProperty("payment_profile_id", str(p, "payment_profile_id"));
        return o;
    }

    // ---- bank accounts ----

    static JsonObject saveExternalAccount(State s, StubBackend.Req r) {
        String id = r.str("external_account_id");
        JsonObject existing = id.isEmpty() ? null : s.find("external_accounts", "external_account_id", id);
        JsonObject owner = existing != null ? profile(s, r, str(existing, "external_account_payment_profile_id"))
                : profile(s, r, r.str("payment_profile_id"));
        String info = existing != null ? str(existing, "external_account_originator_info_id") : r.str("originator_info_id");
        boolean ownInfo = !info.isEmpty() && (str(r.user, "user_view").equals("adminPanel") || info.equals(str(r.user, "user_originator_info_id")));
        if (owner == null && !ownInfo) return fail("Bank account not found.");
        if (State.bool(r.body, "is_first_run")) {
            JsonObject d = new JsonObject();
            d.add("countries", countries());
            d.add("statuses", options("enabled", "Enabled", "closed", "Closed", "frozen", "Frozen"));
            d.add("routing_number_types", options("aba", "ABA routing number", "swift", "SWIFT code"));
            d.add("account_types", options("checking", "Checking", "savings", "Savings"));
            if (existing != null) d.add("external_account", existing);
            return ok(d);
        }
        if (str(r.user, "user_view").equals("readOnlyPanel")) return fail("You may not change bank accounts.");
        JsonObject errors = new JsonObject();
        for (String f : new String[]{"dfi_id", "holder", "number", "type"}) {
            if (r.str("external_account_" + f).trim().isEmpty()) fieldError(errors, "external_account_" + f, "This field is required.");
        }
        String routing = r.str("external_account_dfi_id");
        if (!routing.isEmpty() && r.str("external_account_dfi_id_qualifier").equals("aba") && !routing.matches("\\d{9}")) {
            fieldError(errors, "external_account_dfi_id", "A routing number has 9 digits.");
        }
        if (errors.size() > 0) return fail(errors);
        JsonObject a = existing;
        if (a == null) {
            a = new JsonObject();
            a.addProperty("external_account_id", s.newId());
            a.addProperty("external_account_payment_profile_id", owner == null ? "" : str(owner, "payment_profile_id"));
            a.addProperty("external_account_originator_info_id", owner == null ? info : "");
            a.addProperty("external_account_verification_status", "unverified");
            a.addProperty("is_editable", "true");
            s.add("external_accounts", a);
        }
        for (String f : ACCOUNT_FIELDS) {
            if (r.body.has("external_account_" + f)) a.addProperty("external_account_" + f, r.str("external_account_" + f));
        }
        JsonObject o = ok();
        o.addProperty("external_account_id", str(a, "external_account_id"));
        return o;
    }

    // ---- schedules ----

    static final Map<String, String> FREQUENCIES = new LinkedHashMap<>();

    static {
        FREQUENCIES.put("once", "Once");
        FREQUENCIES.put("weekly", "Weekly");
        FREQUENCIES.put("biweekly", "Every two weeks");
        FREQUENCIES.put("monthly", "Monthly");
        FREQUENCIES.put("quarterly", "Quarterly");
        FREQUENCIES.put("annually", "Annually");
    }

    /** The date n steps of the frequency after start. */
    static LocalDate step(LocalDate start, String frequency, int n) {
        switch (frequency) {
            case "weekly": return start.plusWeeks(n);
            case "biweekly": return start.plusWeeks(2L * n);
            case "monthly": return start.plusMonths(n);
            case "quarterly": return start.plusMonths(3L * n);
            case "annually": return start.plusYears(n);
            default: return start;
        }
    }

    static LocalDate date(String text) {
        try {
            return LocalDate.parse(text.trim().length() > 10 ? text.trim().substring(0, 10) : text.trim());
        } catch (DateTimeParseException e) {
            return null;
        }
    }

    /** How many payments fall from next to end (both included) at the frequency; 1 for "once". */
    static int occurrences(LocalDate next, LocalDate end, String frequency) {
        if (frequency.equals("once")) return 1;
        int n = 0;
        while (n <= 5000 && !step(next, frequency, n).isAfter(end)) n++;
        return n;
    }

    static JsonObject endDate(StubBackend.Req r) {
        LocalDate next = date(r.str("next_date"));
        int n = State.integer(r.body, "remaining_occurrences", 0);
        if (next == null) return fail("Please choose the start date.");
        if (!FREQUENCIES.containsKey(r.str("frequency"))) return fail("Please choose the frequency.");
        if (n < 1 || n > 5000) return fail("Occurrences must be between 1 and 5000.");
        JsonObject d = new JsonObject();
        d.addProperty("date", step(next, r.str("frequency"), n - 1) + " 00:00:00");
        return ok(d);
    }

    static JsonObject remainingOccurrences(StubBackend.Req r) {
        LocalDate next = date(r.str("next_date")), end = date(r.str("end_date"));
        if (next == null || end == null) return fail("Please choose the start and end dates.");
        if (!FREQUENCIES.containsKey(r.str("frequency"))) return fail("Please choose the frequency.");
        JsonObject o = ok();
        o.addProperty("remaining_occurrences", occurrences(next, end, r.str("frequency")));
        return o;
    }

    static JsonObject savePaymentSchedule(State s, StubBackend.Req r) {
        String id = r.str("payment_schedule_id");
        JsonObject existing = id.isEmpty() ? null : s.find("payment_schedules", "payment_schedule_id", id);
        JsonObject p = profile(s, r, existing != null ? str(existing, "payment_schedule_payment_profile_id") : r.str("payment_profile_id"));
        if (p == null) return fail("Payment profile not found.");
        List<JsonObject> accounts = s.where("external_accounts", "external_account_payment_profile_id", str(p, "payment_profile_id"));
        if (State.bool(r.body, "is_first_run")) {
            JsonObject d = new JsonObject();
            d.add("payment_types", options("debit", "Debit", "credit", "Credit"));
            d.add("statuses", options("enabled", "Enabled", "suspended", "Suspended"));
            JsonObject enabled = new JsonObject(), notEnabled = new JsonObject();
            for (JsonObject a : accounts) {
                String label = str(a, "external_account_name") + " (" + str(a, "external_account_bank") + ")";
                enabled.addProperty(str(a, "external_account_id"), label);
                if (!str(a, "external_account_status").equals("enabled")) notEnabled.addProperty(str(a, "external_account_id"), label);
            }
            d.add("external_accounts", enabled);
            d.add("external_accounts_not_enabled", notEnabled);
            JsonObject freq = new JsonObject();
            FREQUENCIES.forEach(freq::addProperty);
            d.add("frequency", freq);
            d.add("currency", options("USD", "US Dollar"));
            if (existing != null) d.add("payment_schedule", existing);
            return ok(d);
        }
        if (str(r.user, "user_view").equals("readOnlyPanel") || str(r.user, "user_view").equals("paymentProfilePanel")) {
            return fail("You may not change payment schedules.");
        }
        JsonObject errors = new JsonObject();
        String accountId = r.str("payment_schedule_external_account_id");
        boolean accountOk = false;
        for (JsonObject a : accounts) {
            if (str(a, "external_account_id").equals(accountId) && str(a, "external_account_status").equals("enabled")) accountOk = true;
        }
        if (!accountOk) fieldError(errors, "payment_schedule_external_account_id", "Please choose an enabled bank account of this profile.");
        BigDecimal amount = null;
        try {
            amount = new BigDecimal(r.str("payment_schedule_amount").trim());
        } catch (NumberFormatException e) {
            // reported below
        }
        if (amount == null || amount.signum() <= 0) fieldError(errors, "payment_schedule_amount", "Amount must be greater than 0$.");
        else if (amount.compareTo(new BigDecimal("99999999.99")) >= 0) fieldError(errors, "payment_schedule_amount", "Amount is too big (maximum is 99999999.99).");
        String frequency = r.str("payment_schedule_frequency");
        if (!FREQUENCIES.containsKey(frequency)) fieldError(errors, "payment_schedule_frequency", "Please choose the frequency.");
        LocalDate next = date(r.str("payment_schedule_next_date")), end = date(r.str("payment_schedule_end_date"));
        if (next == null) fieldError(errors, "payment_schedule_next_date", "Please choose the start date.");
        if (!frequency.equals("once") && end == null) fieldError(errors, "payment_schedule_end_date", "Please choose the end date.");
        if (next != null && end != null && !frequency.equals("once") && end.isBefore(next)) {
            fieldError(errors, "payment_schedule_end_date", "The end date must not be before the start date.");
        }
        if (existing == null && !r.str("payment_schedule_payment_type_id").matches("debit|credit")) {
            fieldError(errors, "payment_schedule_payment_type_id", "Please choose the payment type.");
        }
        if (existing != null && !r.str("payment_schedule_status").matches("enabled|suspended")) {
            fieldError(errors, "payment_schedule_status", "Please choose the status.");
        }
        if (errors.size() > 0) return fail(errors);
        JsonObject sc = existing;
        if (sc == null) {
            sc = new JsonObject();
            sc.addProperty("payment_schedule_id", s.newId());
            sc.addProperty("payment_schedule_payment_profile_id", str(p, "payment_profile_id"));
            sc.addProperty("payment_schedule_payment_type_id", r.str("payment_schedule_payment_type_id"));
            sc.addProperty("payment_schedule_status", "enabled");
            sc.addProperty("payment_schedule_error", "");
            s.add("payment_schedules", sc);
        } else {
            sc.addProperty("payment_schedule_status", r.str("payment_schedule_status"));
        }
        for (String f : SCHEDULE_FIELDS) sc.addProperty("payment_schedule_" + f, r.str("payment_schedule_" + f));
        sc.addProperty("payment_schedule_amount", amount.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString());
        if (frequency.equals("once")) sc.addProperty("payment_schedule_end_date", next.toString());
        sc.addProperty("payment_schedule_remaining_occurrences",
                String.valueOf(occurrences(next, frequency.equals("once") ? next : end, frequency)));
        JsonObject o = ok();
        o.addProperty("payment_schedule_id", str(sc, "payment_schedule_id"));
        return o;
    }

    // ---- drill-down: schedule -> ACH entry -> batch -> file ----

    static JsonObject schedule(State s, StubBackend.Req r, String id) {
        JsonObject sc = s.find("payment_schedules", "payment_schedule_id", id);
        return sc != null && profile(s, r, str(sc, "payment_schedule_payment_profile_id")) != null ? sc : null;
    }

    static String masked(String number) {
        return number.length() <= 4 ? number : "****" + number.substring(number.length() - 4);
    }

    /** The schedule header the schedule screen and the entry screen show. */
    static JsonObject scheduleInfo(State s, JsonObject sc) {
        JsonObject p = s.find("payment_profiles", "payment_profile_id", str(sc, "payment_schedule_payment_profile_id"));
        JsonObject a = s.find("external_accounts", "external_account_id", str(sc, "payment_schedule_external_account_id"));
        JsonObject i = new JsonObject();
        for (String f : new String[]{"id", "amount", "next_date", "status", "description", "error"}) {
            i.addProperty("payment_schedule_" + f, str(sc, "payment_schedule_" + f));
        }
        i.addProperty("payment_schedule_info", info(sc));
        i.addProperty("payment_schedule_customer", customer(p));
        i.addProperty("payment_schedule_bank_name", str(a, "external_account_bank"));
        i.addProperty("payment_schedule_account_number", masked(str(a, "external_account_number")));
        return i;
    }

    static JsonObject getPaymentSchedule(State s, StubBackend.Req r) {
        JsonObject sc = schedule(s, r, r.str("payment_schedule_id"));
        if (sc == null) return fail("Payment schedule not found.");
        JsonObject d = new JsonObject();
        d.add("payment_schedule", scheduleInfo(s, sc));
        JsonArray entries = new JsonArray();
        for (JsonObject e : s.where("ach_entries", "ach_entry_payment_schedule_id", str(sc, "payment_schedule_id"))) {
            JsonObject c = new JsonObject();
            for (String f : new String[]{"id", "amount", "date", "receipt_number", "status"}) c.addProperty("ach_entry_" + f, str(e, "ach_entry_" + f));
            entries.add(c);
        }
        d.add("ach_entry", entries);
        return ok(d);
    }

    static JsonObject getAchEntry(State s, StubBackend.Req r) {
        JsonObject e = s.find("ach_entries", "ach_entry_id", r.str("ach_entry_id"));
        JsonObject sc = e == null ? null : schedule(s, r, str(e, "ach_entry_payment_schedule_id"));
        if (sc == null) return fail("ACH entry not found.");
        JsonObject p = s.find("payment_profiles", "payment_profile_id", str(sc, "payment_schedule_payment_profile_id"));
        JsonObject a = s.find("external_accounts", "external_account_id", str(sc, "payment_schedule_external_account_id"));
        JsonObject entry = new JsonObject();
        for (String f : new String[]{"id", "amount", "date", "receipt_number", "status"}) entry.addProperty("ach_entry_" + f, str(e, "ach_entry_" + f));
        entry.addProperty("ach_entry_customer", customer(p));
        entry.addProperty("ach_entry_address", (str(p, "payment_profile_address") + ", " + str(p, "payment_profile_city")).replaceAll("^, |, $", ""));
        entry.addProperty("ach_entry_description", str(sc, "payment_schedule_description"));
        entry.addProperty("ach_entry_account_number", masked(str(a, "external_account_number")));
        JsonObject d = new JsonObject();
        JsonObject batch = s.find("ach_batches", "ach_batch_id", str(e, "ach_entry_ach_batch_id"));
        if (batch != null) d.add("ach_batch", batch);
        d.add("payment_schedule", scheduleInfo(s, sc));
        d.add("ach_entry", entry);
        return ok(d);
    }

    /** A batch may be seen by the users of its originator info and whoever may see one of the schedules whose entries it carries (admins always). */
    static boolean canSeeBatch(State s, StubBackend.Req r, String batchId) {
        if (str(r.user, "user_view").equals("adminPanel") || str(r.user, "user_view").equals("readOnlyPanel")) return true;
        String info = str(s.find("ach_batches", "ach_batch_id", batchId), "ach_batch_originator_info_id");
        if (!info.isEmpty() && info.equals(str(r.user, "user_originator_info_id"))) return true;
        for (JsonObject e : s.where("ach_entries", "ach_entry_ach_batch_id", batchId)) {
            if (schedule(s, r, str(e, "ach_entry_payment_schedule_id")) != null) return true;
        }
        return false;
    }

    static JsonObject getAchBatch(State s, StubBackend.Req r) {
        JsonObject batch = s.find("ach_batches", "ach_batch_id", r.str("ach_batch_id"));
        if (batch == null || !canSeeBatch(s, r, str(batch, "ach_batch_id"))) return fail("ACH batch not found.");
        JsonObject d = new JsonObject();
        JsonObject file = s.find("ach_files", "ach_file_id", str(batch, "ach_batch_ach_file_id"));
        if (file != null) d.add("ach_file", file);
        d.add("ach_batch", batch);
        JsonArray entries = new JsonArray();
        for (JsonObject e : s.where("ach_entries", "ach_entry_ach_batch_id", str(batch, "ach_batch_id"))) {
            JsonObject sc = s.find("payment_schedules", "payment_schedule_id", str(e, "ach_entry_payment_schedule_id"));
            JsonObject p = sc == null ? null : s.find("payment_profiles", "payment_profile_id", str(sc, "payment_schedule_payment_profile_id"));
            JsonObject c = new JsonObject();
            c.addProperty("ach_entry_id", str(e, "ach_entry_id"));
            c.addProperty("ach_entry_detail_individual_id_number", str(e, "ach_entry_detail_individual_id_number"));
            c.addProperty("ach_entry_detail_individual_name", customer(p));
            c.addProperty("ach_entry_detail_amount", str(e, "ach_entry_amount"));
            entries.add(c);
        }
        d.add("ach_entry", entries);
        return ok(d);
    }

    static JsonObject getAchFile(State s, StubBackend.Req r) {
        JsonObject file = s.find("ach_files", "ach_file_id", r.str("ach_file_id"));
        if (file == null) return fail("ACH file not found.");
        List<JsonObject> batches = s.where("ach_batches", "ach_batch_ach_file_id", str(file, "ach_file_id"));
        boolean visible = false;
        for (JsonObject b : batches) visible |= canSeeBatch(s, r, str(b, "ach_batch_id"));
        if (!visible && !str(r.user, "user_view").equals("adminPanel")) return fail("ACH file not found.");
        JsonObject d = new JsonObject();
        d.add("ach_file", file);
        JsonArray transfers = new JsonArray();
        for (JsonObject t : s.where("file_transfers", "file_transfer_ach_file_id", str(file, "ach_file_id"))) transfers.add(t);
        d.add("file_transfer", transfers);
        JsonArray batchRows = new JsonArray(), schedules = new JsonArray();
        List<String> seen = new ArrayList<>();
        for (JsonObject b : batches) {
            JsonObject c = new JsonObject();
            for (String f : new String[]{"id", "header_discretionary_data", "header_company_entry_description", "credit_or_debit", "header_standard_entry_class"}) {
                c.addProperty("ach_batch_" + f, str(b, "ach_batch_" + f));
            }
            batchRows.add(c);
            for (JsonObject e : s.where("ach_entries", "ach_entry_ach_batch_id", str(b, "ach_batch_id"))) {
                JsonObject sc = s.find("payment_schedules", "payment_schedule_id", str(e, "ach_entry_payment_schedule_id"));
                if (sc == null || seen.contains(str(sc, "payment_schedule_id"))) continue;
                seen.add(str(sc, "payment_schedule_id"));
                JsonObject p = s.find("payment_profiles", "payment_profile_id", str(sc, "payment_schedule_payment_profile_id"));
                JsonObject row = new JsonObject();
                row.addProperty("payment_schedule_id", str(sc, "payment_schedule_id"));
                row.addProperty("payment_schedule_first_name", customer(p));
                row.addProperty("payment_schedule_transaction_type_and_amount",
                        str(sc, "payment_schedule_payment_type_id") + " " + str(sc, "payment_schedule_amount"));
                row.addProperty("payment_schedule_status", str(sc, "payment_schedule_status"));
                schedules.add(row);
            }
        }
        d.add("ach_batch", batchRows);
        d.add("payment_schedule", schedules);
        return ok(d);
    }
}
