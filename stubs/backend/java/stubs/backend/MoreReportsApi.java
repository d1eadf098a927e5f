// Stand-in of the app's mobile API backend, for runs and tests here: frozen accounts, summary
// transactions, ACH report files, the e-mail log and wired transactions (getFrozenAccounts,
// getSummaryTransactions, getAchReports, getEmails, getEmail, getWiredTransactions,
// saveWiredTransaction, deleteWiredTransaction). Every answer reads the state, limited to the
// originator infos that the signed-in user may see.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Comparator;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TreeMap;

import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.ok;
import static stubs.backend.State.str;

public class MoreReportsApi {
    static final Set<String> UNAUTHORIZED_RETURNS = Set.of("R05", "R07", "R10", "R11", "R29", "R51");
    static final Set<String> ADMIN_RETURNS = Set.of("R02", "R03", "R04");
    static final long DAY = 24L * 60 * 60 * 1000;

    static void register(StubBackend b) {
        State s = b.state();
        b.route("getFrozenAccounts", r -> frozenAccounts(s, r));
        b.route("getSummaryTransactions", r -> summaryTransactions(s, r));
        b.route("getAchReports", r -> achReports(s, r));
        b.route("getEmails", r -> emails(s, r));
        b.route("getEmail", r -> email(s, r));
        b.route("getWiredTransactions", r -> wiredTransactions(s, r));
        b.route("saveWiredTransaction", r -> saveWired(s, r));
        b.route("deleteWiredTransaction", r -> deleteWired(s, r));
    }

    // ---- what a user may see ----

    static boolean admin(JsonObject user) {
        String role = str(user, "user_role");
        return role.equals("administrator") || role.equals("internal_admin");
    }

    /** Originator info ids the user may see; null means all of them. */
    static Set<String> scope(JsonObject user) {
        if (admin(user) || str(user, "user_role").equals("read_only")) return null;
        Set<String> ids = new HashSet<>();
        String role = str(user, "user_role");
        if (role.equals("originator") || role.equals("originator_second_admin")) ids.add(str(user, "user_originator_info_id"));
        return ids;
    }

    /** The visible originator infos chosen by "originator" ("all" or an array of ids). */
    static Set<String> chosen(State s, StubBackend.Req r) {
        Set<String> visible = new HashSet<>(originators(s, r.user).keySet());
        JsonElement o = r.body.get("originator");
        if (o == null || !o.isJsonArray()) return visible;
        Set<String> out = new HashSet<>();
        for (JsonElement e : o.getAsJsonArray()) if (visible.contains(e.getAsString())) out.add(e.getAsString());
        return out;
    }

    /** originator_info_id -> name of the infos the user may see. */
    static Map<String, String> originators(State s, JsonObject user) {
        Set<String> scope = scope(user);
        Map<String, String> out = new LinkedHashMap<>();
        for (JsonElement e : s.list("originator_infos")) {
            JsonObject i = e.getAsJsonObject();
            if (scope == null || scope.contains(str(i, "originator_info_id"))) out.put(str(i, "originator_info_id"), str(i, "originator_info_name"));
        }
        return out;
    }

    static JsonObject map(Map<String, String> m) {
        JsonObject o = new JsonObject();
        m.forEach(o::addProperty);
        return o;
    }

    static JsonObject map(String... keysAndValues) {
        JsonObject o = new JsonObject();
        for (int i = 0; i < keysAndValues.length; i += 2) o.addProperty(keysAndValues[i], keysAndValues[i + 1]);
        return o;
    }

    static String infoName(State s, String infoId) {
        return str(s.find("originator_infos", "originator_info_id", infoId), "originator_info_name");
    }

    static JsonObject entries(List<JsonObject> items, JsonObject body) {
        JsonObject o = new JsonObject();
        o.addProperty("total_entries", items.size());
        o.add("data", State.page(items, body));
        return o;
    }

    /** MM/dd/yyyy (optionally with a time) or yyyy-MM-dd; null when empty or unreadable. */
    static Date date(String v) {
        if (v == null || v.trim().isEmpty()) return null;
        String t = v.trim();
        String f = t.contains("/") ? (t.length() > 10 ? "MM/dd/yyyy hh:mm a" : "MM/dd/yyyy") : "yyyy-MM-dd";
        try {
            SimpleDateFormat format = new SimpleDateFormat(f, Locale.US);
            format.setLenient(false);
            return format.parse(t);
        } catch (ParseException e) {
            return null;
        }
    }

    /** The day of d lies within from..to (either may be null), whole days. */
    static boolean within(Date d, Date from, Date to) {
        if (d == null) return from == null && to == null;
        return (from == null || !d.before(from)) && (to == null || d.before(new Date(to.getTime() + DAY)));
    }

    static double amount(String v) {
        try {
            return Double.parseDouble(v.replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%.2f", v);
    }

    static String percent(int part, int whole) {
        return whole == 0 ? "0.00" : String.format(Locale.US, "%.2f", 100.0 * part / whole);
    }

    // ---- frozen accounts ----

    static JsonObject frozenAccounts(State s, StubBackend.Req r) {
        JsonObject reply = ok();
        if (r.str("is_first_run").equals("true")) {
            reply.add("originators", map(originators(s, r.user)));
            return reply;
        }
        Set<String> infos = chosen(s, r);
        List<JsonObject> items = new ArrayList<>();
        for (JsonElement e : s.list("frozen_accounts")) {
            JsonObject f = e.getAsJsonObject();
            if (!infos.contains(str(f, "originator_info_id"))) continue;
            JsonObject o = State.without(f, "originator_info_id");
            o.addProperty("originator_name", infoName(s, str(f, "originator_info_id")));
            items.add(o);
        }
        reply.add("frozen_account", entries(items, r.body));
        return reply;
    }

    // ---- summary transactions ----

    static JsonObject summaryTransactions(State s, StubBackend.Req r) {
        JsonObject reply = ok();
        if (r.str("is_first_run").equals("true")) {
            reply.add("originators", map(originators(s, r.user)));
            return reply;
        }
        Date from = date(r.str("all_trans_report_effective_start_date"));
        Date to = date(r.str("all_trans_report_effective_end_date"));
        if (from != null && to != null && to.before(from)) return fail("The end date must not be before the start date.");
        Set<String> infos = chosen(s, r);
        // One row per originator info and effective entry date, newest date first.
        TreeMap<String, List<JsonObject>> groups = new TreeMap<>(Comparator.reverseOrder());
        for (JsonElement e : s.list("ach_entries")) {
            JsonObject a = e.getAsJsonObject();
            Date d = date(str(a, "ach_entry_effective_date"));
            if (!infos.contains(str(a, "ach_entry_originator_info_id")) || d == null || !within(d, from, to)) continue;
            String key = new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(d) + "|" + str(a, "ach_entry_originator_info_id");
            groups.computeIfAbsent(key, k -> new ArrayList<>()).add(a);
        }
        List<JsonObject> rows = new ArrayList<>();
        for (Map.Entry<String, List<JsonObject>> g : groups.entrySet()) {
            String infoId = g.getKey().substring(g.getKey().indexOf('|') + 1);
            Date day = date(g.getKey().substring(0, 10));
            rows.add(summaryRow(s, infoId, day, g.getValue()));
        }
        reply.add("dashboards", entries(rows, r.body));
        return reply;
    }

    static JsonObject summaryRow(State s, String infoId, Date day, List<JsonObject> list) {
        double total = 0, debit = 0, credit = 0, returned = 0, unauthorized = 0, adminRet = 0;
        int debits = 0, returns = 0, unauthorizedCount = 0, adminCount = 0;
        for (JsonObject a : list) {
            double v = amount(str(a, "ach_entry_amount"));
            total += v;
            if (str(a, "ach_entry_transaction_type").equals("credit")) credit += v;
            else {
                debit += v;
                debits++;
            }
            String code = str(a, "ach_entry_return_code");
            if (str(a, "ach_entry_status").equals("returned") || !code.isEmpty()) {
                returned += v;
                returns++;
                if (UNAUTHORIZED_RETURNS.contains(code)) {
                    unauthorized += v;
                    unauthorizedCount++;
                }
                if (ADMIN_RETURNS.contains(code)) {
                    adminRet += v;
                    adminCount++;
                }
            }
        }
        // The 60-day figures cover the originator's entries of the 60 days up to this date.
        int all60 = 0, debits60 = 0, returns60 = 0, unauthorized60 = 0, admin60 = 0;
        for (JsonElement e : s.list("ach_entries")) {
            JsonObject a = e.getAsJsonObject();
            Date d = date(str(a, "ach_entry_effective_date"));
            if (!infoId.equals(str(a, "ach_entry_originator_info_id")) || d == null || !within(d, new Date(day.getTime() - 59 * DAY), day)) continue;
            all60++;
            if (!str(a, "ach_entry_transaction_type").equals("credit")) debits60++;
            String code = str(a, "ach_entry_return_code");
            if (str(a, "ach_entry_status").equals("returned") || !code.isEmpty()) returns60++;
            if (UNAUTHORIZED_RETURNS.contains(code)) unauthorized60++;
            if (ADMIN_RETURNS.contains(code)) admin60++;
        }
        JsonObject o = new JsonObject();
        o.addProperty("originator_name", infoName(s, infoId));
        o.addProperty("effective_entry_date", new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(day));
        o.addProperty("total_transaction_amount", money(total));
        o.addProperty("total_transaction_count", String.valueOf(list.size()));
        o.addProperty("average_transaction_amount", money(total / list.size()));
        o.addProperty("total_debit_amount", money(debit));
        o.addProperty("total_debit_count", String.valueOf(debits));
        o.addProperty("60_days_total_debit_count", String.valueOf(debits60));
        o.addProperty("total_credit_amount", money(credit));
        o.addProperty("returned_transaction_amount", money(returned));
        o.addProperty("returned_transaction_count", String.valueOf(returns));
        o.addProperty("60_days_returned_transaction_count", String.valueOf(returns60));
        o.addProperty("returned_transaction_percent", percent(returns, list.size()));
        o.addProperty("60_days_returned_transaction_percent", percent(returns60, all60));
        o.addProperty("unauthorized_returns_amount", money(unauthorized));
        o.addProperty("unauthorized_returns_count", String.valueOf(unauthorizedCount));
        o.addProperty("60_days_unauthorized_returns_count", String.valueOf(unauthorized60));
        o.addProperty("unauthorized_returns_percent", percent(unauthorizedCount, list.size()));
        o.addProperty("60_days_unauthorized_returns_percent", percent(unauthorized60, all60));
        o.addProperty("admin_returns_amount", money(adminRet));
        o.addProperty("admin_returns_count", String.valueOf(adminCount));
        o.addProperty("60_days_admin_returns_count", String.valueOf(admin60));
        o.addProperty("admin_returns_percent", percent(adminCount, list.size()));
        o.addProperty("60_days_admin_returns_percent", percent(admin60, all60));
        return o;
    }

    // ---- ACH reports ----

    static final JsonObject REPORT_TYPES = map("10", "All Transactions", "20", "Credits", "25", "Debits", "30", "Returns");
    static final JsonObject DATE_TYPES = map("1", "Entry Date", "2", "Effective Date");
    static final JsonObject FORMATS = map("PDF", "PDF", "CSV", "CSV", "ACH", "ACH (NACHA text)");

    static JsonObject achReports(State s, StubBackend.Req r) {
        JsonObject reply = ok();
        if (r.str("is_first_run").equals("true")) {
            reply.add("report_id", REPORT_TYPES.deepCopy());
            reply.add("date_type_id", DATE_TYPES.deepCopy());
            reply.add("report_format", FORMATS.deepCopy());
            return reply;
        }
        String type = r.str("report_id"), format = r.str("report_format");
        if (!REPORT_TYPES.has(type) || !FORMATS.has(format)) return fail("Report Type and Report File Format cannot be blank.");
        String dateField = r.str("date_type_id").equals("1") ? "ach_entry_date" : "ach_entry_effective_date";
        Date from = date(r.str("date_from")), to = date(r.str("date_to"));
        if (from != null && to != null && to.before(from)) return fail("The end date must not be before the start date.");
        Set<String> infos = originators(s, r.user).keySet();
        List<JsonObject> rows = new ArrayList<>();
        for (JsonElement e : s.list("ach_entries")) {
            JsonObject a = e.getAsJsonObject();
            if (!infos.contains(str(a, "ach_entry_originator_info_id")) || !within(date(str(a, dateField)), from, to)) continue;
            boolean credit = str(a, "ach_entry_transaction_type").equals("credit");
            boolean returned = str(a, "ach_entry_status").equals("returned") || !str(a, "ach_entry_return_code").isEmpty();
            if ((type.equals("20") && !credit) || (type.equals("25") && credit) || (type.equals("30") && !returned)) continue;
            rows.add(a);
        }
        if (rows.isEmpty()) return fail("No records found for this report and dates.");
        String title = REPORT_TYPES.get(type).getAsString() + " report, " + DATE_TYPES.get(dateField.equals("ach_entry_date") ? "1" : "2").getAsString()
                + " " + r.str("date_from") + " - " + r.str("date_to");
        String[] cols = {"ach_entry_receipt_number", "ach_entry_customer", "ach_entry_transaction_type", "ach_entry_amount", dateField, "ach_entry_status", "ach_entry_return_code"};
        List<String> lines = new ArrayList<>();
        for (JsonObject a : rows) {
            StringBuilder line = new StringBuilder();
            for (String c : cols) line.append(line.length() == 0 ? "" : format.equals("CSV") ? "," : " ").append(str(a, c));
            lines.add(line.toString());
        }
        String ext, content;
        switch (format) {
            case "CSV":
                ext = "csv";
                content = "receipt,customer,type,amount,date,status,return_code\n" + String.join("\n", lines) + "\n";
                break;
            case "ACH":
                ext = "ach";
                StringBuilder ach = new StringBuilder();
                for (String l : lines) ach.append("6").append(l).append("\n");
                content = ach.toString();
                break;
            default:
                ext = "pdf";
                List<String> pdfLines = new ArrayList<>();
                pdfLines.add(title);
                pdfLines.addAll(lines);
                content = new String(State.pdf(pdfLines), StandardCharsets.ISO_8859_1);
        }
        JsonObject data = new JsonObject();
        data.addProperty("filename", REPORT_TYPES.get(type).getAsString().replace(' ', '_') + "_" + r.str("date_from") + "_" + r.str("date_to") + "." + ext);
        data.addProperty("extension", ext);
        data.addProperty("report", Base64.getEncoder().encodeToString(content.getBytes(StandardCharsets.ISO_8859_1)));
        return ok(data);
    }


    // ---- e-mail log ----

    static final JsonObject EMAIL_TYPES = map("payment_receipt", "Payment Receipt", "payment_return", "Payment Return",
            "schedule_notice", "Schedule Notice", "password_reset", "Password Reset");
    static final JsonObject DATE_SORTS = map("desc", "Newest first", "asc", "Oldest first");
    static final JsonObject IS_SENT = map("2", "All", "1", "Sent", "0", "Not sent");

    static JsonObject emails(State s, StubBackend.Req r) {
        if (!admin(r.user)) return fail("You are not allowed to view the e-mail log.");
        JsonObject data = new JsonObject();
        if (State.bool(r.body, "is_first_run")) {
            data.add("type_options", EMAIL_TYPES.deepCopy());
            data.add("date_sort_options", DATE_SORTS.deepCopy());
            data.add("is_sent_options", IS_SENT.deepCopy());
            return ok(data);
        }
        int limit = State.integer(r.body, "limit", 100);
        if (limit < 1 || limit > 998) return fail("Result Limit must be > 0 and < 999.");
        Set<String> types = new HashSet<>();
        if (r.body.has("type") && r.body.get("type").isJsonArray()) for (JsonElement e : r.body.getAsJsonArray("type")) types.add(e.getAsString());
        Date from = date(r.str("date_from")), to = date(r.str("date_to"));
        String isSent = r.str("is_sent");
        List<JsonObject> found = new ArrayList<>();
        for (JsonElement e : s.list("emails")) {
            JsonObject m = e.getAsJsonObject();
            if (!types.isEmpty() && !types.contains(str(m, "type"))) continue;
            if (!within(date(str(m, "timestamp")), from, to)) continue;
            if ((isSent.equals("1") && !State.bool(m, "is_sent")) || (isSent.equals("0") && State.bool(m, "is_sent"))) continue;
            if (!contains(m, "from", r.str("from")) || !contains(m, "to", r.str("to")) || !contains(m, "subject", r.str("subject"))) continue;
            found.add(m);
        }
        Comparator<JsonObject> byTime = Comparator.comparing(m -> date(str(m, "timestamp")), Comparator.nullsFirst(Comparator.naturalOrder()));
        found.sort(r.str("sort").equals("asc") ? byTime : byTime.reversed());
        JsonObject items = new JsonObject();
        int n = 0;
        for (JsonObject m : found) {
            if (n == limit) break;
            items.add(String.valueOf(n++), State.without(m, "type", "body", "attachments"));
        }
        JsonObject list = new JsonObject();
        list.addProperty("total_entries", n);
        list.add("data", items);
        data.add("emails", list);
        return ok(data);
    }

    static boolean contains(JsonObject m, String field, String query) {
        return query.isEmpty() || str(m, field).toLowerCase(Locale.ROOT).contains(query.toLowerCase(Locale.ROOT));
    }

    static JsonObject email(State s, StubBackend.Req r) {
        if (!admin(r.user)) return fail("You are not allowed to view the e-mail log.");
        JsonObject m = s.find("emails", "_id", r.str("id"));
        if (m == null || !str(m, "_index").equals(r.str("index"))) return fail("This e-mail was not found.");
        JsonObject data = new JsonObject();
        data.addProperty("body", Base64.getEncoder().encodeToString(str(m, "body").getBytes(StandardCharsets.UTF_8)));
        JsonArray attachments = new JsonArray();
        if (m.has("attachments")) {
            for (JsonElement e : m.getAsJsonArray("attachments")) {
                JsonObject a = e.getAsJsonObject();
                JsonObject o = new JsonObject();
                o.addProperty("name", str(a, "name"));
                o.addProperty("body", Base64.getEncoder().encodeToString(str(a, "content").getBytes(StandardCharsets.UTF_8)));
                attachments.add(o);
            }
        }
        data.add("attachments", attachments);
        return ok(data);
    }

    // ---- wired transactions ----

    static final JsonObject WIRED_TYPES = map("incoming", "Incoming", "outgoing", "Outgoing");

    static JsonObject wiredTransactions(State s, StubBackend.Req r) {
        Map<String, String> origs = originators(s, r.user);
        List<JsonObject> items = new ArrayList<>();
        JsonArray all = s.list("wired_transactions");
        for (int i = all.size() - 1; i >= 0; i--) {
            JsonObject w = all.get(i).getAsJsonObject();
            String infoId = str(w, "wired_transactions_originator_info_id");
            if (!origs.containsKey(infoId)) continue;
            JsonObject o = new JsonObject();
            o.addProperty("wired_transactions_id", str(w, "wired_transactions_id"));
            o.addProperty("originator_name", origs.get(infoId));
            o.addProperty("wired_transactions_type", WIRED_TYPES.has(str(w, "wired_transactions_type"))
                    ? WIRED_TYPES.get(str(w, "wired_transactions_type")).getAsString() : str(w, "wired_transactions_type"));
            o.addProperty("wired_transactions_amount", str(w, "wired_transactions_amount"));
            o.addProperty("wired_transactions_description", str(w, "wired_transactions_description"));
            items.add(o);
        }
        JsonObject reply = ok();
        reply.add("wired_transactions_type", WIRED_TYPES.deepCopy());
        reply.add("originators", map(origs));
        reply.add("wired_transactions", entries(items, r.body));
        return reply;
    }

    static JsonObject saveWired(State s, StubBackend.Req r) {
        if (!admin(r.user)) return fail("You are not allowed to add wired transactions.");
        if (!WIRED_TYPES.has(r.str("wired_transactions_type"))) return fail("Please choose the type of the wired transaction.");
        String infoId = r.str("wired_transactions_originator_info_id");
        if (!originators(s, r.user).containsKey(infoId)) return fail("Please choose an originator.");
        double amount;
        try {
            amount = Double.parseDouble(r.str("wired_transactions_amount").trim());
        } catch (NumberFormatException e) {
            return fail("Amount must be a number.");
        }
        if (amount <= 0) return fail("Amount must be greater than 0$.");
        if (amount >= 99999999.99) return fail("Amount is too big (maximum is 99999999.99).");
        JsonObject w = new JsonObject();
        w.addProperty("wired_transactions_id", s.newId());
        w.addProperty("wired_transactions_originator_info_id", infoId);
        w.addProperty("wired_transactions_type", r.str("wired_transactions_type"));
        w.addProperty("wired_transactions_amount", money(amount));
        w.addProperty("wired_transactions_description", r.str("wired_transactions_description"));
        w.addProperty("wired_transactions_created_at", State.now());
        s.add("wired_transactions", w);
        // The app reads the new id back under wired_transaction_id (the record keeps wired_transactions_id).
        JsonObject reply = ok();
        reply.addProperty("wired_transaction_id", str(w, "wired_transactions_id"));
        return reply;
    }

    static JsonObject deleteWired(State s, StubBackend.Req r) {
        if (!admin(r.user)) return fail("You are not allowed to delete wired transactions.");
        // The app sends the id of a listed record (wired_transactions_id) as wired_transaction_id.
        if (s.remove("wired_transactions", "wired_transactions_id", r.str("wired_transaction_id")) == 0) return fail("This wired transaction was not found.");
        return ok();
    }
}
