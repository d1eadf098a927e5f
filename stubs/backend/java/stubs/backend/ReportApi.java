// Stand-in of the app's mobile API backend, for runs and tests here: search and the first reports
// (getSearch, getTodaysPaymentSchedules, getAllTransactionReport, getReportOfBalancedRecords,
// getOfac, getRecurringPayments; the transaction report's getCustomers is PaymentProfileApi's).
// Every answer reads the originators, originator infos, payment profiles, payment schedules, ACH
// entries and the OFAC list of the state, limited to what the signed-in user may see.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Locale;
import java.util.Set;
import java.util.TreeMap;

import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.ok;
import static stubs.backend.State.str;

public class ReportApi {

    static void register(StubBackend b) {
        State s = b.state();
        b.route("getSearch", r -> search(s, r));
        b.route("getTodaysPaymentSchedules", r -> todaysSchedules(s, r));
        b.route("getRecurringPayments", r -> recurringPayments(s, r));
        b.route("getAllTransactionReport", r -> transactionReport(s, r));
        b.route("getReportOfBalancedRecords", r -> balancedRecords(s, r));
        b.route("getOfac", r -> ofac(s, r));
    }

    // ---- what a user may see ----

    /** Originator info ids the user may see; null means all of them. */
    static Set<String> infoScope(State s, JsonObject user) {
        String role = str(user, "user_role");
        if (role.equals("administrator") || role.equals("internal_admin") || role.equals("read_only")) return null;
        Set<String> ids = new HashSet<>();
        if (role.equals("originator") || role.equals("originator_second_admin")) {
            ids.add(str(user, "user_originator_info_id"));
        }
        return ids;
    }

    /** A record of an originator info (and payment profile) is visible to the user. */
    static boolean visible(JsonObject user, Set<String> infos, String infoId, String profileId) {
        if (str(user, "user_role").equals("payment_profile")) {
            return !profileId.isEmpty() && profileId.equals(str(user, "user_payment_profile_id"));
        }
        return infos == null || infos.contains(infoId);
    }

    static List<JsonObject> records(State s, String key, JsonObject user, String infoField, String profileField) {
        Set<String> infos = infoScope(s, user);
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : s.list(key)) {
            JsonObject o = linked(s, key, e.getAsJsonObject());
            String profileId = profileField == null ? "" : str(o, profileField);
            if (visible(user, infos, str(o, infoField), profileId)) out.add(o);
        }
        return out;
    }

    /** Sets field from value when the record lacks it. */
    static void fill(JsonObject o, String field, String value) {
        if (str(o, field).isEmpty() && !value.isEmpty()) o.addProperty(field, value);
    }

    /**
     * A copy of a schedule or ACH entry with the profile, originator info, customer and type that
     * it only names through its schedule or payment profile filled in.
     */
    static JsonObject linked(State s, String key, JsonObject o) {
        if (key.equals("payment_schedules")) {
            JsonObject c = o.deepCopy();
            JsonObject profile = s.find("payment_profiles", "payment_profile_id", str(c, "payment_schedule_payment_profile_id"));
            fill(c, "payment_schedule_originator_info_id", str(profile, "payment_profile_originator_info_id"));
            fill(c, "payment_schedule_transaction_type", str(c, "payment_schedule_payment_type_id"));
            return c;
        }
        if (key.equals("ach_entries")) {
            JsonObject c = o.deepCopy();
            JsonObject sch = s.find("payment_schedules", "payment_schedule_id", str(c, "ach_entry_payment_schedule_id"));
            sch = sch == null ? null : linked(s, "payment_schedules", sch);
            fill(c, "ach_entry_payment_profile_id", str(sch, "payment_schedule_payment_profile_id"));
            JsonObject profile = s.find("payment_profiles", "payment_profile_id", str(c, "ach_entry_payment_profile_id"));
            fill(c, "ach_entry_originator_info_id", str(profile, "payment_profile_originator_info_id"));
            fill(c, "ach_entry_customer", profile == null ? "" : profileName(profile));
            fill(c, "ach_entry_transaction_type", str(sch, "payment_schedule_transaction_type"));
            return c;
        }
        return o;
    }

    static String profileName(JsonObject p) {
        String name = (str(p, "payment_profile_first_name") + " " + str(p, "payment_profile_last_name")).trim();
        return name.isEmpty() ? str(p, "payment_profile_company_name") : name;
    }

    static String infoName(State s, String infoId) {
        return str(s.find("originator_infos", "originator_info_id", infoId), "originator_info_name");
    }

    static boolean has(String value, String query) {
        return value.toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    static String money(double v) {
        return String.format(Locale.US, "$%,.2f", v);
    }

    static double amount(String s) {
        try {
            return Double.parseDouble(s.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** A stored date (MM/dd/yyyy) or a filter date (yyyy-MM-dd); null when empty or unreadable. */
    static Date date(String s) {
        if (s == null || s.trim().isEmpty()) return null;
        String f = s.contains("/") ? "MM/dd/yyyy" : "yyyy-MM-dd";
        try {
            SimpleDateFormat format = new SimpleDateFormat(f, Locale.US);
            format.setLenient(false);
            return format.parse(s.trim());
        } catch (ParseException e) {
            return null;
        }
    }

    /** "" and "all" (any case) mean no filter. */
    static boolean any(String filter) {
        return filter.isEmpty() || filter.equalsIgnoreCase("all") || filter.equalsIgnoreCase("both");
    }

    // ---- search ----

    static JsonObject search(State s, StubBackend.Req r) {
        String q = r.str("query").trim();
        if (q.isEmpty()) return fail("Please enter something to search for.");
        JsonObject user = r.user;
        JsonArray infos = new JsonArray();
        Set<String> originatorIds = new HashSet<>();
        for (JsonObject i : records(s, "originator_infos", user, "originator_info_id", null)) {
            if (str(user, "user_role").equals("payment_profile")) break;
            originatorIds.add(str(i, "originator_info_originator_id"));
            if (!has(str(i, "originator_info_name"), q)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("originator_info_id", str(i, "originator_info_id"));
            o.addProperty("originator_info_name", str(i, "originator_info_name"));
            infos.add(o);
        }
        JsonArray originators = new JsonArray();
        for (JsonElement e : s.list("originators")) {
            JsonObject g = e.getAsJsonObject();
            if (!originatorIds.contains(str(g, "originator_id")) || !has(str(g, "originator_name"), q)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("originator_id", str(g, "originator_id"));
            o.addProperty("originator_name", str(g, "originator_name"));
            originators.add(o);
        }
        JsonArray profiles = new JsonArray();
        for (JsonObject p : records(s, "payment_profiles", user, "payment_profile_originator_info_id", "payment_profile_id")) {
            if (!has(profileName(p) + " " + str(p, "payment_profile_company_name") + " " + str(p, "payment_profile_email_address"), q)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("payment_profile_id", str(p, "payment_profile_id"));
            o.addProperty("payment_profile_customer", profileName(p));
            o.addProperty("payment_profile_status", str(p, "payment_profile_status"));
            profiles.add(o);
        }
        JsonArray entries = new JsonArray();
        String[] fields = {"ach_entry_id", "ach_entry_customer", "ach_entry_amount", "ach_entry_date", "ach_entry_receipt_number",
                "ach_entry_status", "ach_entry_address", "ach_entry_description", "ach_entry_account_number"};
        for (JsonObject a : records(s, "ach_entries", user, "ach_entry_originator_info_id", "ach_entry_payment_profile_id")) {
            if (!has(str(a, "ach_entry_customer") + " " + str(a, "ach_entry_receipt_number") + " " + str(a, "ach_entry_description")
                    + " " + str(a, "ach_entry_external_id"), q)) continue;
            JsonObject o = new JsonObject();
            for (String f : fields) o.addProperty(f, str(a, f));
            entries.add(o);
        }
        if (originators.size() + infos.size() + profiles.size() + entries.size() == 0) {
            return fail("Nothing found for \"" + q + "\".");
        }
        JsonObject data = new JsonObject();
        data.add("originator", originators);
        data.add("originator_info", infos);
        data.add("payment_profile", profiles);
        data.add("ach_entry", entries);
        return ok(data);
    }

    // ---- today's payment schedules, recurring payments ----

    /** A schedule row as TpsListItem / RecPaymListItem read it. */
    static JsonObject scheduleItem(State s, JsonObject sch, boolean recurring) {
        JsonObject profile = s.find("payment_profiles", "payment_profile_id", str(sch, "payment_schedule_payment_profile_id"));
        JsonObject o = new JsonObject();
        o.addProperty("payment_schedule_id", str(sch, "payment_schedule_id"));
        o.addProperty("payment_profile_id", str(sch, "payment_schedule_payment_profile_id"));
        o.addProperty("name", profile == null ? "" : profileName(profile));
        o.addProperty("originator_name", infoName(s, str(sch, "payment_schedule_originator_info_id")));
        o.addProperty("transaction_type", str(sch, "payment_schedule_transaction_type"));
        o.addProperty("frequency", str(sch, "payment_schedule_frequency"));
        if (recurring) {
            o.addProperty("remaining_occurrences", str(sch, "payment_schedule_remaining_occurrences"));
            o.addProperty("next_date", str(sch, "payment_schedule_next_date"));
            o.addProperty("end_date", str(sch, "payment_schedule_end_date"));
        } else {
            o.addProperty("status", str(sch, "payment_schedule_status"));
        }
        o.addProperty("amount", money(amount(str(sch, "payment_schedule_amount"))));
        o.addProperty("description", str(sch, "payment_schedule_description"));
        return o;
    }

    /** Adds a schedule row to groups[originator name][debit|credit]. */
    static void group(JsonObject groups, JsonObject item) {
        String key = item.get("originator_name").getAsString();
        if (!groups.has(key)) {
            JsonObject g = new JsonObject();
            g.add("debit", new JsonArray());
            g.add("credit", new JsonArray());
            groups.add(key, g);
        }
        String type = item.get("transaction_type").getAsString().equals("credit") ? "credit" : "debit";
        groups.getAsJsonObject(key).getAsJsonArray(type).add(item);
    }

    static List<JsonObject> activeSchedules(State s, JsonObject user) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject sch : records(s, "payment_schedules", user, "payment_schedule_originator_info_id", "payment_schedule_payment_profile_id")) {
            String status = str(sch, "payment_schedule_status");
            if (status.equals("active") || status.equals("enabled")) out.add(sch);
        }
        return out;
    }

    /** Active schedules whose next date has come (today or earlier) are due today. */
    static JsonObject todaysSchedules(State s, StubBackend.Req r) {
        Date today = date(State.today());
        JsonObject groups = new JsonObject();
        TreeMap<String, double[]> totals = new TreeMap<>();
        double debit = 0, credit = 0;
        for (JsonObject sch : activeSchedules(s, r.user)) {
            Date next = date(str(sch, "payment_schedule_next_date"));
            if (next == null || next.after(today)) continue;
            JsonObject item = scheduleItem(s, sch, false);
            group(groups, item);
            double a = amount(str(sch, "payment_schedule_amount"));
            double[] t = totals.computeIfAbsent(item.get("originator_name").getAsString(), k -> new double[2]);
            if (str(sch, "payment_schedule_transaction_type").equals("credit")) {
                t[1] += a;
                credit += a;
            } else {
                t[0] += a;
                debit += a;
            }
        }
        JsonObject origTotals = new JsonObject();
        for (String name : totals.keySet()) {
            JsonObject t = new JsonObject();
            t.addProperty("debit", money(totals.get(name)[0]));
            t.addProperty("credit", money(totals.get(name)[1]));
            origTotals.add(name, t);
        }
        JsonObject data = new JsonObject();
        data.addProperty("debit_totals", money(debit));
        data.addProperty("credit_totals", money(credit));
        data.add("schedules", groups);
        data.add("originator_totals", origTotals);
        return ok(data);
    }

    /** Active schedules that repeat (any frequency but "once"). */
    static JsonObject recurringPayments(State s, StubBackend.Req r) {
        JsonObject groups = new JsonObject();
        for (JsonObject sch : activeSchedules(s, r.user)) {
            if (str(sch, "payment_schedule_frequency").equals("once")) continue;
            group(groups, scheduleItem(s, sch, true));
        }
        if (groups.size() == 0) return fail("There are no recurring payments.");
        JsonObject data = new JsonObject();
        data.add("schedules", groups);
        return ok(data);
    }

    // ---- transaction report ----

    /** {originator info id: name} of the infos the user may see. */
    static JsonObject originatorOptions(State s, JsonObject user) {
        JsonObject o = new JsonObject();
        for (JsonObject i : records(s, "originator_infos", user, "originator_info_id", null)) {
            o.addProperty(str(i, "originator_info_id"), str(i, "originator_info_name"));
        }
        return o;
    }

    static JsonObject options(String... keysAndLabels) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndLabels.length; i += 2) o.addProperty(keysAndLabels[i], keysAndLabels[i + 1]);
        return o;
    }

    static final String[] STATUSES = {"all", "All", "pending", "Pending", "processed", "Processed", "returned", "Returned"};

    /** The ACH entries the user may see that pass the filters both reports share. */
    static List<JsonObject> filteredEntries(State s, StubBackend.Req r) {
        Set<String> originators = null;
        JsonElement orig = r.body.get("originator");
        if (orig != null && orig.isJsonArray()) {
            originators = new HashSet<>();
            for (JsonElement e : orig.getAsJsonArray()) originators.add(e.getAsString());
        }
        String status = r.str("all_trans_report_status");
        String individual = r.str("individual_id").trim();
        Date from = date(r.str("all_trans_report_start_date")), to = date(r.str("all_trans_report_end_date"));
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject a : records(s, "ach_entries", r.user, "ach_entry_originator_info_id", "ach_entry_payment_profile_id")) {
            Date d = date(str(a, "ach_entry_date"));
            if (originators != null && !originators.contains(str(a, "ach_entry_originator_info_id"))) continue;
            if (!any(status) && !status.equalsIgnoreCase(str(a, "ach_entry_status"))) continue;
            if (!individual.isEmpty() && !has(str(a, "ach_entry_detail_individual_id_number"), individual)) continue;
            if ((from != null || to != null) && d == null) continue;
            if (from != null && d.before(from) || to != null && d.after(to)) continue;
            out.add(a);
        }
        return out;
    }

    static JsonObject entries(List<JsonObject> rows, JsonObject body) {
        JsonObject entries = new JsonObject();
        entries.addProperty("total_entries", rows.size());
        entries.add("data", State.page(rows, body));
        return entries;
    }

    static JsonObject transactionReport(State s, StubBackend.Req r) {
        JsonObject reply = ok();
        if (State.bool(r.body, "is_first_run")) {
            reply.add("originators", originatorOptions(s, r.user));
            reply.add("statuses", options(STATUSES));
            reply.add("types", options("both", "Both", "debit", "Debit", "credit", "Credit"));
            reply.add("codes", options("all", "All", "PPD", "PPD", "CCD", "CCD", "WEB", "WEB", "TEL", "TEL"));
            return reply;
        }
        String customer = r.str("customer").trim(), type = r.str("all_trans_report_type"), code = r.str("all_trans_report_code");
        String extId = r.str("pp_ext_id").trim();
        Date efFrom = date(r.str("all_trans_report_effective_start_date")), efTo = date(r.str("all_trans_report_effective_end_date"));
        String amountFrom = r.str("amount_from").trim(), amountTo = r.str("amount_to").trim();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : filteredEntries(s, r)) {
            double amount = amount(str(a, "ach_entry_amount"));
            Date ef = date(str(a, "ach_entry_effective_date"));
            if (!any(customer) && !has(str(a, "ach_entry_customer"), customer)) continue;
            if (!any(type) && !type.equalsIgnoreCase(str(a, "ach_entry_transaction_type"))) continue;
            if (!any(code) && !code.equalsIgnoreCase(str(a, "ach_entry_code"))) continue;
            if (!extId.isEmpty() && !has(str(a, "ach_entry_external_id"), extId)) continue;
            if (!amountFrom.isEmpty() && amount < amount(amountFrom) || !amountTo.isEmpty() && amount > amount(amountTo)) continue;
            if ((efFrom != null || efTo != null) && ef == null) continue;
            if (efFrom != null && ef.before(efFrom) || efTo != null && ef.after(efTo)) continue;
            JsonObject profile = s.find("payment_profiles", "payment_profile_id", str(a, "ach_entry_payment_profile_id"));
            JsonObject o = new JsonObject();
            o.addProperty("transaction_type", str(a, "ach_entry_transaction_type"));
            o.addProperty("detail_amount", money(amount));
            o.addProperty("holder", str(a, "ach_entry_customer"));
            o.addProperty("account_number", str(a, "ach_entry_account_number"));
            o.addProperty("date", str(a, "ach_entry_date"));
            o.addProperty("payment_profile", profile == null ? "" : profileName(profile));
            o.addProperty("payment_profile_id", str(a, "ach_entry_payment_profile_id"));
            o.addProperty("payment_schedule_id", str(a, "ach_entry_payment_schedule_id"));
            o.addProperty("status", str(a, "ach_entry_status"));
            o.addProperty("effective_date", str(a, "ach_entry_effective_date"));
            o.addProperty("external_id", str(a, "ach_entry_external_id"));
            o.addProperty("originator", infoName(s, str(a, "ach_entry_originator_info_id")));
            o.addProperty("code", str(a, "ach_entry_code"));
            o.addProperty("return_code", str(a, "ach_entry_return_code"));
            o.addProperty("return_description", str(a, "ach_entry_return_description"));
            o.addProperty("return_date", str(a, "ach_entry_return_date"));
            rows.add(o);
        }
        reply.add("entries", entries(rows, r.body));
        return reply;
    }

    // ---- report of balanced records ----

    /** Each ACH entry is balanced by an offsetting record on the originator's settlement account. */
    static JsonObject balancedRecords(State s, StubBackend.Req r) {
        JsonObject reply = ok();
        if (State.bool(r.body, "is_first_run")) {
            reply.add("originators", originatorOptions(s, r.user));
            reply.add("statuses", options(STATUSES));
            reply.add("types", options("all", "All", "debit", "Debit", "credit", "Credit"));
            return reply;
        }
        String settlement = r.str("settlement_type");
        List<JsonObject> rows = new ArrayList<>();
        for (JsonObject a : filteredEntries(s, r)) {
            String offset = str(a, "ach_entry_transaction_type").equals("credit") ? "debit" : "credit";
            if (!any(settlement) && !settlement.equalsIgnoreCase(offset)) continue;
            JsonObject info = s.find("originator_infos", "originator_info_id", str(a, "ach_entry_originator_info_id"));
            JsonObject o = new JsonObject();
            o.addProperty("holder", str(info, "originator_info_name"));
            o.addProperty("detail_amount", money(amount(str(a, "ach_entry_amount"))));
            o.addProperty("account_number", str(info, "originator_info_settlement_account_number"));
            o.addProperty("date", str(a, "ach_entry_date"));
            o.addProperty("settlement_type", offset);
            o.addProperty("status", str(a, "ach_entry_status"));
            o.addProperty("ach_entry_id", str(a, "ach_entry_id"));
            o.addProperty("description", "Offset for " + str(a, "ach_entry_customer"));
            o.addProperty("description_ach_entry_id", str(a, "ach_entry_id"));
            rows.add(o);
        }
        reply.add("entries", entries(rows, r.body));
        return reply;
    }

    // ---- OFAC ----

    /** "STONE, Olivia" -> "olivia stone"; other names lower-cased. */
    static String normal(String name) {
        String n = name.trim();
        int comma = n.indexOf(',');
        if (comma > 0) n = n.substring(comma + 1).trim() + " " + n.substring(0, comma).trim();
        return n.toLowerCase(Locale.ROOT).replaceAll("\\s+", " ");
    }

    static String lastWord(String normalName) {
        return normalName.substring(normalName.lastIndexOf(' ') + 1);
    }

    /** Without a query: the user's payment profiles checked against the list; with one: a search of the list. */
    static JsonObject ofac(State s, StubBackend.Req r) {
        JsonElement query = r.body.get("query");
        if (query != null && !query.isJsonNull()) {
            String q = query.getAsString().trim();
            if (q.isEmpty()) return fail("Please enter a name to search for.");
            JsonArray found = new JsonArray();
            for (JsonElement e : s.list("ofac_sdn")) {
                JsonObject sdn = e.getAsJsonObject();
                boolean hit = has(sdn.get("sdn_name").getAsString(), q) || normal(sdn.get("sdn_name").getAsString()).contains(normal(q));
                for (JsonElement aka : sdn.getAsJsonArray("aka_name")) hit |= has(aka.getAsString(), q);
                if (hit) found.add(sdn);
            }
            if (found.size() == 0) return fail("No results found for this query.");
            return ok(found);
        }
        JsonArray match = new JsonArray(), possible = new JsonArray();
        for (JsonObject p : records(s, "payment_profiles", r.user, "payment_profile_originator_info_id", "payment_profile_id")) {
            String name = normal(profileName(p));
            for (JsonElement e : s.list("ofac_sdn")) {
                String sdnName = e.getAsJsonObject().get("sdn_name").getAsString();
                JsonArray target = name.equals(normal(sdnName)) ? match
                        : lastWord(name).equals(lastWord(normal(sdnName))) ? possible : null;
                if (target == null) continue;
                JsonObject o = new JsonObject();
                o.addProperty("ofac_matches_payment_profile_id", str(p, "payment_profile_id"));
                o.addProperty("ofac_name", sdnName);
                o.addProperty("lanlenor_name", profileName(p));
                target.add(o);
            }
        }
        Set<String> infos = infoScope(s, r.user);
        String whose = infos != null && infos.size() == 1 ? infoName(s, infos.iterator().next()) : "all originators";
        JsonObject data = new JsonObject();
        data.addProperty("description", "OFAC check of " + whose + ": " + match.size() + " match(es), "
                + possible.size() + " possible match(es)");
        if (match.size() > 0) data.add("match", match);
        if (possible.size() > 0) data.add("possible_match", possible);
        return ok(data);
    }
}
