// Stand-in of the app's mobile API backend, for runs and tests here: the originators area
// (originator list and admin lists, originator info hub, bank accounts, ACH files and batches,
// statements, billing, statistics, balance log, online documents and their conversion to a
// payment profile with a bank account).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import javax.imageio.ImageIO;

import static stubs.backend.State.str;
import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.fieldError;
import static stubs.backend.StubBackend.ok;

/**
 * Answers the originator routes registered on the backend by reading and updating the shared State
 * tables, with each handler taking a request and returning an ok or fail reply object. Access
 * checks run first: the administrator, internal_admin and read_only roles see every record, while
 * other users reach only their own originator info and the originator it points to, and a failed
 * check throws a Reply carrying a fail body with status 200. Amounts are read from text such as
 * "$1,234.50", summed over batches or balance-log rows and formatted back with money. Statements,
 * billing reports and document downloads are sent as Base64 text of a PDF built from a title and
 * lines. An online document is created by saveDocument with status sent; once its agreement is
 * filled, convertDocument creates a user, a payment profile and a bank account and marks the
 * document converted.
 */
public class OriginatorApi {
    static final String NO_ACCESS = "You do not have access to this originator.";

    static void register(StubBackend b) {
        State s = b.state();
        b.route("getOriginators", r -> originators(s, r));
        b.route("getOriginator", r -> originator(s, r));
        b.route("getOdfiBranch", r -> odfiBranch(s, r));
        b.route("getOriginatorEmails", r -> listOf(s, r, "originator_emails", "originator_email"));
        b.route("getOriginatorFiles", r -> listOf(s, r, "originator_files", "originator_file"));
        b.route("getOriginatorInfo", r -> originatorInfo(s, r));
        b.route("getExternalAccount", r -> externalAccount(s, r));
        b.route("getAchFiles", r -> achFiles(s, r));
        b.route("getAchBatches", r -> achBatches(s, r));
        b.route("getStatements", r -> statements(s, r));
        b.route("getBilling", r -> billing(s, r));
        b.route("getOriginatorInfoStatistics", r -> statistics(s, r));
        b.route("getOriginatorBalanceLog", r -> balanceLog(s, r));
        b.route("getDocuments", r -> documents(s, r));
        b.route("getDocument", r -> document(s, r));
        b.route("saveDocument", r -> saveDocument(s, r));
        b.route("downloadDocument", r -> downloadDocument(s, r));
        b.route("savePaymentProfileAndExternalAccount", r -> convertDocument(s, r));
    }

    // ---- who sees what ----

    static boolean staff(JsonObject user) {
        String role = str(user, "user_role");
        return role.equals("administrator") || role.equals("internal_admin") || role.equals("read_only");
    }

    /** The originator info the user may see, else a fail reply. */
    static JsonObject info(State s, StubBackend.Req r, String id) {
        JsonObject info = s.find("originator_infos", "originator_info_id", id);
        if (info == null) throw new StubBackend.Reply(200, fail("Originator info not found."));
        if (!staff(r.user) && !id.equals(str(r.user, "user_originator_info_id"))) throw new StubBackend.Reply(200, fail(NO_ACCESS));
        return info;
    }

    /** The originator the user may see, else a fail reply. */
    static JsonObject originatorOf(State s, StubBackend.Req r, String id) {
        JsonObject o = s.find("originators", "originator_id", id);
        if (o == null) throw new StubBackend.Reply(200, fail("Originator not found."));
        if (!staff(r.user) && !visible(s, r.user, o)) throw new StubBackend.Reply(200, fail(NO_ACCESS));
        return o;
    }

    static boolean visible(State s, JsonObject user, JsonObject originator) {
        if (staff(user)) return true;
        JsonObject own = s.find("originator_infos", "originator_info_id", str(user, "user_originator_info_id"));
        return str(originator, "originator_id").equals(str(own, "originator_info_originator_id"));
    }

    static JsonObject originatorRow(JsonObject o) {
        JsonObject row = new JsonObject();
        for (String f : new String[]{"originator_id", "originator_user_id", "originator_name", "originator_description", "originator_is_internal"}) {
            row.addProperty(f, str(o, f));
        }
        return row;
    }

    static JsonArray array(List<JsonObject> items) {
        JsonArray a = new JsonArray();
        for (JsonObject o : items) a.add(o);
        return a;
    }

    // ---- originators ----

    static JsonObject originators(State s, StubBackend.Req r) {
        JsonArray rows = new JsonArray();
        for (JsonElement e : s.list("originators")) {
            if (visible(s, r.user, e.getAsJsonObject())) rows.add(originatorRow(e.getAsJsonObject()));
        }
        if (rows.size() == 0) return fail("You don't have any originators yet.");
        return ok(rows);
    }

    static JsonObject originator(State s, StubBackend.Req r) {
        JsonObject o = originatorOf(s, r, r.str("originator_id"));
        String id = str(o, "originator_id");
        JsonObject d = new JsonObject();
        d.add("originator", originatorRow(o));
        JsonArray branches = new JsonArray();
        for (JsonObject b : s.where("odfi_branches", "odfi_branch_originator_id", id)) {
            JsonObject row = new JsonObject();
            row.addProperty("odfi_branch_id", str(b, "odfi_branch_id"));
            row.addProperty("odfi_branch_friendly_name", str(b, "odfi_branch_friendly_name"));
            branches.add(row);
        }
        d.add("odfi_branch", branches);
        JsonArray infos = new JsonArray();
        JsonArray apis = new JsonArray();
        for (JsonObject info : s.where("originator_infos", "originator_info_originator_id", id)) {
            JsonObject row = new JsonObject();
            row.addProperty("originator_info_id", str(info, "originator_info_id"));
            row.addProperty("originator_info_name", str(info, "originator_info_name"));
            infos.add(row);
            for (JsonObject api : s.where("user_api", "user_api_originator_info_id", str(info, "originator_info_id"))) {
                JsonObject a = State.without(api, "user_api_originator_info_id");
                a.addProperty("user_api_originator_info_name", str(info, "originator_info_name"));
                apis.add(a);
            }
        }
        d.add("user_api", apis);
        d.add("originator_info", infos);
        return ok(d);
    }

    static JsonObject odfiBranch(State s, StubBackend.Req r) {
        JsonObject b = s.find("odfi_branches", "odfi_branch_id", r.str("odfi_branch_id"));
        if (b == null) return fail("Bank not found.");
        originatorOf(s, r, str(b, "odfi_branch_originator_id"));
        JsonObject branch = new JsonObject();
        branch.addProperty("odfi_branch_id", str(b, "odfi_branch_id"));
        branch.addProperty("odfi_branch_friendly_name", str(b, "odfi_branch_friendly_name"));
        branch.addProperty("odfi_branch_display_routing_number", str(b, "odfi_branch_routing_number"));
        branch.addProperty("odfi_branch_display_plugin", State.bool(b, "odfi_branch_use_plugin") ? "Yes" : "No");
        branch.addProperty("odfi_branch_display_status", capital(str(b, "odfi_branch_status")));
        branch.addProperty("odfi_branch_display_gateway_dfi", str(b, "odfi_branch_gateway_dfi"));
        branch.addProperty("odfi_branch_display_address", str(b, "odfi_branch_address"));
        JsonArray plugins = new JsonArray();
        for (JsonObject p : s.where("plugin_configs", "plugin_config_odfi_branch_id", str(b, "odfi_branch_id"))) {
            plugins.add(State.without(p, "plugin_config_odfi_branch_id"));
        }
        JsonObject d = new JsonObject();
        d.add("odfi_branch", branch);
        d.add("plugin_config", plugins);
        return ok(d);
    }

    /** getOriginatorEmails / getOriginatorFiles: the originator's records of one kind. */
    static JsonObject listOf(State s, StubBackend.Req r, String key, String replyKey) {
        String id = str(originatorOf(s, r, r.str("originator_id")), "originator_id");
        JsonArray rows = new JsonArray();
        for (JsonObject o : s.where(key, replyKey + "_originator_id", id)) rows.add(State.without(o, replyKey + "_originator_id"));
        JsonObject d = new JsonObject();
        d.add(replyKey, rows);
        return ok(d);
    }

    // ---- originator info hub and its bank accounts ----

    static JsonObject originatorInfo(State s, StubBackend.Req r) {
        JsonObject info = info(s, r, r.str("originator_info_id"));
        String id = str(info, "originator_info_id");
        JsonObject originator = s.find("originators", "originator_id", str(info, "originator_info_originator_id"));
        JsonObject d = new JsonObject();
        d.add("originator", originator == null ? JsonNull.INSTANCE : originatorRow(originator));
        JsonObject nav = new JsonObject();
        nav.add("payment_profile", idObject("originator_info_id", id));
        nav.add("ach_file", idObject("originator_id", str(info, "originator_info_originator_id")));
        nav.add("ach_batch", idObject("originator_info_id", id));
        nav.add("statements", idObject("originator_info_id", id));
        nav.add("billing", idObject("originator_info_id", id));
        nav.add("report_of_balanced_records", idObject("show", "true"));
        d.add("navigation", nav);
        JsonArray types = new JsonArray();
        for (JsonObject t : s.where("payment_types", "payment_type_originator_info_id", id)) types.add(State.without(t, "payment_type_originator_info_id"));
        d.add("payment_type", types);
        boolean editable = !str(r.user, "user_role").equals("read_only");
        JsonArray accounts = new JsonArray();
        for (JsonObject a : s.where("external_accounts", "external_account_originator_info_id", id)) {
            if (!str(a, "external_account_payment_profile_id").isEmpty()) continue;
            JsonObject row = new JsonObject();
            row.addProperty("external_account_id", str(a, "external_account_id"));
            row.addProperty("external_account_name", str(a, "external_account_name"));
            row.addProperty("external_account_status", str(a, "external_account_status"));
            row.addProperty("is_editable", String.valueOf(editable));
            accounts.add(row);
        }
        d.add("external_account", accounts);
        d.add("phone", array(s.where("phones", "phone_settings_user_id", originator == null ? null : str(originator, "originator_user_id"))));
        return ok(d);
    }

    static JsonObject idObject(String field, String value) {
        JsonObject o = new JsonObject();
        o.addProperty(field, value);
        return o;
    }

    static JsonObject externalAccount(State s, StubBackend.Req r) {
        JsonObject a = s.find("external_accounts", "external_account_id", r.str("external_account_id"));
        if (a == null) return fail("Bank account not found.");
        String infoId = str(a, "external_account_originator_info_id");
        if (!infoId.isEmpty()) info(s, r, infoId);
        JsonObject acc = new JsonObject();
        for (String f : new String[]{"id", "name", "status", "bank", "holder"}) acc.addProperty("external_account_" + f, str(a, "external_account_" + f));
        acc.addProperty("external_account_address", String.join(", ", str(a, "external_account_billing_address"), str(a, "external_account_billing_city"),
                (str(a, "external_account_billing_state_province") + " " + str(a, "external_account_billing_postal_code")).trim()).replaceAll("^(, )+|(, )+$", ""));
        acc.addProperty("external_account_routing_number", str(a, "external_account_dfi_id"));
        acc.addProperty("external_account_account_number", str(a, "external_account_number"));
        acc.addProperty("external_account_account_type", capital(str(a, "external_account_type")));
        acc.addProperty("external_account_country", str(a, "external_account_country_code"));
        acc.addProperty("external_account_display_status", capital(str(a, "external_account_status")));
        JsonObject d = new JsonObject();
        d.add("external_account", acc);
        return ok(d);
    }

    // ---- ACH files and batches ----

    static List<JsonObject> batchesOfFile(State s, String fileId) {
        return s.where("ach_batches", "ach_batch_ach_file_id", fileId);
    }

    static JsonObject achFiles(State s, StubBackend.Req r) {
        JsonObject o = originatorOf(s, r, r.str("originator_id"));
        JsonArray files = new JsonArray();
        for (JsonObject f : s.where("ach_files", "ach_file_originator_id", str(o, "originator_id"))) {
            double total = 0;
            for (JsonObject b : batchesOfFile(s, str(f, "ach_file_id"))) total += amount(b, "ach_batch_amount");
            JsonObject row = new JsonObject();
            row.addProperty("ach_file_id", str(f, "ach_file_id"));
            row.addProperty("ach_file_date", str(f, "ach_file_date"));
            row.addProperty("ach_file_amount", money(total));
            files.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("originator", originatorRow(o));
        d.add("ach_file", files);
        return ok(d);
    }

    static JsonObject achBatches(State s, StubBackend.Req r) {
        String id = str(info(s, r, r.str("originator_info_id")), "originator_info_id");
        JsonArray rows = new JsonArray();
        for (JsonObject b : s.where("ach_batches", "ach_batch_originator_info_id", id)) rows.add(b);
        JsonObject d = new JsonObject();
        d.add("ach_batch", rows);
        return ok(d);
    }

    // ---- statements and billing ----

    static JsonObject statements(State s, StubBackend.Req r) {
        JsonObject info = info(s, r, r.str("originator_info_id"));
        Date from = parse(r.str("date_from"), "yyyy-MM-dd"), to = parse(r.str("date_to"), "yyyy-MM-dd");
        if (from == null || to == null || to.before(from)) return fail("Set a correct dates period please.");
        if ((to.getTime() - from.getTime()) / 86_400_000L + 1 > 60) return fail("The period can be 60 days at most.");
        List<String> lines = new ArrayList<>();
        double debits = 0, credits = 0;
        for (JsonObject b : s.where("ach_batches", "ach_batch_originator_info_id", str(info, "originator_info_id"))) {
            Date d = parse(str(b, "ach_batch_effective_date"), "MM/dd/yyyy");
            if (d == null || d.before(from) || d.after(to)) continue;
            double a = amount(b, "ach_batch_amount");
            if (str(b, "ach_batch_credit_or_debit").equals("credit")) credits += a; else debits += a;
            lines.add(str(b, "ach_batch_effective_date") + "  " + str(b, "ach_batch_header_company_entry_description") + "  "
                    + str(b, "ach_batch_credit_or_debit") + "  " + money(a) + "  " + str(b, "ach_batch_status"));
        }
        lines.add("Total debits: " + money(debits) + "  Total credits: " + money(credits));
        String title = "ACH Statement " + str(info, "originator_info_name") + " " + show(from) + " - " + show(to);
        JsonObject d = new JsonObject();
        d.addProperty("pdf", Base64.getEncoder().encodeToString(pdf(title, lines)));
        return ok(d);
    }

    static JsonObject billing(State s, StubBackend.Req r) {
        JsonObject info = info(s, r, r.str("originator_info_id"));
        JsonObject fees = info.has("originator_info_billing_fees") ? info.getAsJsonObject("originator_info_billing_fees") : new JsonObject();
        JsonObject d = new JsonObject();
        String month = r.str("date_for");
        if (month.isEmpty()) {
            d.add("billing_fees", fees);
            return ok(d);
        }
        if (!month.matches("\\d{2}-\\d{4}")) return fail("Choose a month and a year.");
        String mm = month.substring(0, 2), yyyy = month.substring(3);
        int count = 0;
        double volume = 0;
        for (JsonObject b : s.where("ach_batches", "ach_batch_originator_info_id", str(info, "originator_info_id"))) {
            String date = str(b, "ach_batch_effective_date");
            if (date.startsWith(mm + "/") && date.endsWith("/" + yyyy)) {
                count++;
                volume += amount(b, "ach_batch_amount");
            }
        }
        List<String> lines = new ArrayList<>();
        lines.add("Batches: " + count + "  Volume: " + money(volume));
        double due = count * amount(fees, "billing_fees_file") + amount(fees, "billing_fees_month_maintenance");
        lines.add("File fees: " + count + " x " + str(fees, "billing_fees_file") + "  Monthly maintenance: " + str(fees, "billing_fees_month_maintenance"));
        lines.add("Total due: " + money(due));
        d.addProperty("pdf", Base64.getEncoder().encodeToString(pdf("Billing Report " + str(info, "originator_info_name") + " " + month, lines)));
        return ok(d);
    }

    // ---- statistics and balance log ----

    static JsonObject statistics(State s, StubBackend.Req r) {
        JsonObject info = info(s, r, r.str("originator_info_id"));
        String id = str(info, "originator_info_id");
        List<JsonObject> batches = s.where("ach_batches", "ach_batch_originator_info_id", id);
        String today = State.today();
        int returned = 0, todayCount = 0;
        double todayAmount = 0, creditTotal = 0;
        Map<String, Double> funds = new LinkedHashMap<>();
        java.util.Set<String> creditDays = new java.util.HashSet<>();
        JsonObject lastSettled = null;
        for (JsonObject b : batches) {
            boolean credit = str(b, "ach_batch_credit_or_debit").equals("credit");
            double a = amount(b, "ach_batch_amount");
            if (str(b, "ach_batch_status").equals("returned")) returned++;
            if (credit) {
                creditTotal += a;
                creditDays.add(str(b, "ach_batch_effective_date"));
                if (str(b, "ach_batch_effective_date").equals(today)) {
                    todayCount++;
                    todayAmount += a;
                }
            } else {
                funds.merge(str(b, "ach_batch_effective_date"), a, Double::sum);
                if (str(b, "ach_batch_status").equals("settled")) lastSettled = b;
            }
        }
        // The return-code figures come from the info's entries (all of them, and those of the 60 days up to today), as the summary report counts them.
        JsonObject entries = MoreReportsApi.summaryRow(s, id, parse(today, "MM/dd/yyyy"), s.where("ach_entries", "ach_entry_originator_info_id", id));
        JsonObject d = new JsonObject();
        d.addProperty("available_balance", money(balance(s, id)));
        d.addProperty("current_return_percentage", percent(returned, batches.size()));
        d.addProperty("current_high_risk_return_percentage", str(entries, "unauthorized_returns_percent") + "%");
        d.addProperty("current_monthly_transactions", String.valueOf(batches.size()));
        d.addProperty("todays_credits_transaction_count", String.valueOf(todayCount));
        d.addProperty("todays_credits_transaction_amount", money(todayAmount));
        d.addProperty("average_credit_daily_transaction", money(creditDays.isEmpty() ? 0 : creditTotal / creditDays.size()));
        d.addProperty("60_days_admin_returns_percent", str(entries, "60_days_admin_returns_percent") + "%");
        d.addProperty("last_settled", lastSettled == null ? "" : str(lastSettled, "ach_batch_effective_date") + " " + money(amount(lastSettled, "ach_batch_amount")));
        d.addProperty("effective_date_for_today", today);
        d.addProperty("60_days_returned_transaction_percent", str(entries, "60_days_returned_transaction_percent") + "%");
        d.addProperty("60_days_unauthorized_returns_percent", str(entries, "60_days_unauthorized_returns_percent") + "%");
        JsonArray fundRows = new JsonArray();
        for (Map.Entry<String, Double> e : funds.entrySet()) {
            JsonObject row = new JsonObject();
            row.addProperty("date", e.getKey());
            row.addProperty("sum", money(e.getValue()));
            fundRows.add(row);
        }
        d.add("schedule_funds_availability", fundRows);
        JsonObject ofac = info.has("originator_info_ofac_matches") ? info.getAsJsonObject("originator_info_ofac_matches").deepCopy() : new JsonObject();
        if (!ofac.has("match")) ofac.add("match", new JsonArray());
        if (!ofac.has("possible_match")) ofac.add("possible_match", new JsonArray());
        int matches = ofac.getAsJsonArray("match").size(), possible = ofac.getAsJsonArray("possible_match").size();
        ofac.addProperty("description", matches + possible == 0 ? "None" : matches + " match(es), " + possible + " possible match(es)");
        d.add("ofac_matches", ofac);
        return ok(d);
    }

    static double balance(State s, String infoId) {
        double total = 0;
        for (JsonObject l : s.where("originator_balance_log", "originator_balance_log_originator_info_id", infoId)) total += amount(l, "originator_balance_log_amount");
        return total;
    }

    static JsonObject balanceLog(State s, StubBackend.Req r) {
        String id = str(info(s, r, r.str("originator_info_id")), "originator_info_id");
        boolean filter = r.body.has("date_from") || r.body.has("date_to");
        Date from = parse(r.str("date_from"), "yyyy-MM-dd"), to = parse(r.str("date_to"), "yyyy-MM-dd");
        if (filter && (from == null || to == null || to.before(from))) return fail("Set a correct dates period please.");
        if (!filter) {
            // Without dates the log of the last week is asked for.
            to = parse(State.today(), "MM/dd/yyyy");
            from = new Date(to.getTime() - 7 * 86_400_000L);
            filter = true;
        }
        JsonArray rows = new JsonArray();
        double running = 0;
        for (JsonObject l : s.where("originator_balance_log", "originator_balance_log_originator_info_id", id)) {
            running += amount(l, "originator_balance_log_amount");
            Date d = parse(str(l, "originator_balance_log_datetime").split(" ")[0], "MM/dd/yyyy");
            if (filter && (d == null || d.before(from) || d.after(to))) continue;
            JsonObject row = State.without(l, "originator_balance_log_id", "originator_balance_log_originator_info_id");
            row.addProperty("originator_balance_log_current_balance", money(running));
            rows.add(row);
        }
        JsonObject d = new JsonObject();
        d.add("originator_balance_log", rows);
        return ok(d);
    }

    // ---- online documents ----

    static JsonObject documentRow(State s, JsonObject doc) {
        JsonObject row = State.without(doc, "document_agreement", "document_agreement_status", "document_originator_info_id");
        JsonObject agreement = doc.has("document_agreement") && doc.get("document_agreement").isJsonObject() ? doc.getAsJsonObject("document_agreement") : null;
        String id = str(doc, "document_id");
        row.addProperty("name", (str(doc, "document_signer_first_name") + " " + str(doc, "document_signer_last_name")).trim());
        row.addProperty("email_address", str(doc, "document_signer_email"));
        row.addProperty("created_at", str(doc, "document_created_at"));
        row.addProperty("filled_at", agreement == null ? "" : str(agreement, "submitted_at"));
        row.addProperty("signed", agreement == null ? "No" : "Yes");
        JsonObject actions = new JsonObject();
        String status = str(doc, "document_status");
        if (!str(doc, "document_payment_profile_id").isEmpty()) {
            actions.add("view_payment_profile", action("View Payment Profile", "payment_profile_id", str(doc, "document_payment_profile_id")));
        } else if (agreement != null) {
            actions.add("convert_to_payment_profile", action("Convert to Payment Profile", "document_id", id));
        } else if (status.equals("sent")) {
            JsonObject link = action("Share Link to Sign", "mobile_url", str(s.config(), "portal_url") + "/document/" + id);
            actions.add("sign_document", link);
        }
        row.add("actions", actions);
        JsonArray files = new JsonArray();
        files.add(file(id, "Agreement", false));
        if (agreement != null) files.add(file(id, "Signed Agreement", true));
        row.add("files", files);
        return row;
    }

    static JsonObject action(String title, String field, String value) {
        JsonObject a = idObject(field, value);
        a.addProperty("title", title);
        return a;
    }

    static JsonObject file(String documentId, String title, boolean signed) {
        JsonObject f = idObject("document_id", documentId);
        f.addProperty("title", title);
        f.addProperty("signed", signed);
        return f;
    }

    /** The document the user may see, else a fail reply. */
    static JsonObject doc(State s, StubBackend.Req r, String id) {
        JsonObject doc = s.find("documents", "document_id", id);
        if (doc == null) throw new StubBackend.Reply(200, fail("Document not found."));
        info(s, r, str(doc, "document_originator_info_id"));
        return doc;
    }

    static JsonObject documents(State s, StubBackend.Req r) {
        String id = str(info(s, r, r.str("originator_info_id")), "originator_info_id");
        List<JsonObject> docs = s.where("documents", "document_originator_info_id", id);
        docs.sort((a, b) -> parse(str(b, "document_created_at"), "MM/dd/yyyy hh:mm a").compareTo(parse(str(a, "document_created_at"), "MM/dd/yyyy hh:mm a")));
        JsonArray rows = new JsonArray();
        for (JsonElement e : State.page(docs, r.body)) rows.add(documentRow(s, e.getAsJsonObject()));
        JsonObject page = new JsonObject();
        page.addProperty("total", docs.size());
        page.add("data", rows);
        JsonObject d = new JsonObject();
        d.add("documents", page);
        return ok(d);
    }

    static JsonObject document(State s, StubBackend.Req r) {
        return ok(documentRow(s, doc(s, r, r.str("document_id"))));
    }

    static JsonObject saveDocument(State s, StubBackend.Req r) {
        String infoId = r.str("originator_info_id");
        if (!str(r.user, "user_role").equals("incomplete")) infoId = str(info(s, r, infoId), "originator_info_id");
        JsonObject d = new JsonObject();
        if (State.bool(r.body, "is_first_run")) {
            d.add("document_type", idObject("agreement", "ACH Authorization Agreement"));
            return ok(d);
        }
        JsonObject errors = new JsonObject();
        String email = r.str("document_signer_email").trim();
        if (email.isEmpty()) fieldError(errors, "document_signer_email", "The signer e-mail is required.");
        else if (!email.matches(AuthApi.EMAIL_REGEX)) fieldError(errors, "document_signer_email", "The signer e-mail must be a valid e-mail address.");
        if (r.str("document_signer_first_name").trim().isEmpty()) fieldError(errors, "document_signer_first_name", "The first name is required.");
        if (r.str("document_signer_last_name").trim().isEmpty()) fieldError(errors, "document_signer_last_name", "The last name is required.");
        if (!r.str("document_type").equals("agreement")) fieldError(errors, "document_type", "Choose a document type.");
        if (errors.size() > 0) return fail(errors);
        JsonObject doc = new JsonObject();
        doc.addProperty("document_id", s.newId());
        doc.addProperty("document_type", "agreement");
        doc.addProperty("document_status", "sent");
        doc.addProperty("document_originator_info_id", infoId);
        doc.addProperty("document_signer_email", email);
        doc.addProperty("document_signer_first_name", r.str("document_signer_first_name").trim());
        doc.addProperty("document_signer_last_name", r.str("document_signer_last_name").trim());
        for (String f : new String[]{"document_cosigner_email", "document_cosigner_first_name", "document_cosigner_last_name",
                "document_payment_profile_id", "document_external_account_id"}) doc.addProperty(f, "");
        doc.addProperty("document_created_at", State.now());
        doc.addProperty("document_updated_at", State.now());
        doc.addProperty("document_sent_at", State.now());
        doc.add("document_agreement_status", JsonNull.INSTANCE);
        doc.add("document_agreement", JsonNull.INSTANCE);
        s.add("documents", doc);
        d.addProperty("document_id", str(doc, "document_id"));
        return ok(d);
    }

    static JsonObject downloadDocument(State s, StubBackend.Req r) {
        JsonObject doc = doc(s, r, r.str("document_id"));
        boolean signed = State.bool(r.body, "signed");
        JsonObject agreement = doc.has("document_agreement") && doc.get("document_agreement").isJsonObject() ? doc.getAsJsonObject("document_agreement") : null;
        if (signed && agreement == null) return fail("The document is not signed yet.");
        List<String> lines = new ArrayList<>();
        lines.add("Signer: " + str(doc, "document_signer_first_name") + " " + str(doc, "document_signer_last_name") + " <" + str(doc, "document_signer_email") + ">");
        lines.add("Sent: " + str(doc, "document_sent_at"));
        if (signed) {
            for (String f : new String[]{"customer_name", "bank_name", "routing_number", "print_name", "title", "date"}) lines.add(f + ": " + str(agreement, f));
        }
        JsonObject d = new JsonObject();
        d.addProperty("filename", (signed ? "signed_agreement_" : "agreement_") + str(doc, "document_id").substring(0, 8) + ".pdf");
        d.addProperty("body", Base64.getEncoder().encodeToString(pdf("ACH Authorization Agreement", lines)));
        return ok(d);
    }

    static final String[] REQUIRED = {"payment_profile_external_id", "payment_profile_login_name", "payment_profile_password",
            "payment_profile_confirm_password", "payment_profile_company_name", "external_account_type",
            "external_account_holder", "external_account_dfi_id", "external_account_number"};

    static JsonObject convertDocument(State s, StubBackend.Req r) throws Exception {
        JsonObject doc = doc(s, r, r.str("document_id"));
        JsonObject agreement = doc.has("document_agreement") && doc.get("document_agreement").isJsonObject() ? doc.getAsJsonObject("document_agreement") : null;
        if (agreement == null) return fail("The agreement of this document is not filled yet.");
        if (!str(doc, "document_payment_profile_id").isEmpty()) return fail("This document is already a payment profile.");
        JsonObject types = new JsonObject();
        types.addProperty("checking", "Checking");
        types.addProperty("savings", "Savings");
        if (State.bool(r.body, "is_first_run")) {
            JsonObject d = new JsonObject();
            d.addProperty("payment_profile_external_id", "");
            d.addProperty("payment_profile_login_name", "");
            d.addProperty("payment_profile_company_name", str(agreement, "customer_name"));
            d.addProperty("payment_profile_first_name", str(doc, "document_signer_first_name"));
            d.addProperty("payment_profile_last_name", str(doc, "document_signer_last_name"));
            d.addProperty("payment_profile_email_address", str(doc, "document_signer_email"));
            d.addProperty("external_account_type", "checking");
            d.addProperty("external_account_name", str(agreement, "bank_name"));
            d.addProperty("external_account_bank", str(agreement, "bank_name"));
            d.addProperty("external_account_holder", str(agreement, "bank_account_name"));
            d.addProperty("external_account_dfi_id", str(agreement, "routing_number"));
            d.addProperty("external_account_number", str(agreement, "account_number"));
            d.add("account_types", types);
            JsonObject vc = new JsonObject();
            vc.addProperty("filename", str(agreement, "voided_check_name"));
            vc.addProperty("body", Base64.getEncoder().encodeToString(image()));
            d.add("voided_check", vc);
            return ok(d);
        }
        JsonObject errors = new JsonObject();
        for (String f : REQUIRED) {
            if (r.str(f).trim().isEmpty()) fieldError(errors, f, "This field is required.");
        }
        String login = r.str("payment_profile_login_name").trim();
        if (!login.isEmpty() && s.userByLogin(login) != null) fieldError(errors, "payment_profile_login_name", "This login is already taken.");
        String password = r.str("payment_profile_password");
        if (!password.isEmpty() && !password.matches(AuthApi.PASSWORD_REGEX)) fieldError(errors, "payment_profile_password", AuthApi.PASSWORD_RULE);
        if (!password.equals(r.str("payment_profile_confirm_password"))) fieldError(errors, "payment_profile_confirm_password", "Password does not match the confirm password.");
        String email = r.str("payment_profile_email_address").trim();
        if (!email.isEmpty() && !email.matches(AuthApi.EMAIL_REGEX)) fieldError(errors, "payment_profile_email_address", "The e-mail must be a valid e-mail address.");
        if (!r.str("external_account_dfi_id").trim().isEmpty() && !r.str("external_account_dfi_id").trim().matches("\\d{9}")) fieldError(errors, "external_account_dfi_id", "The routing number must be 9 digits.");
        if (!r.str("external_account_type").isEmpty() && !types.has(r.str("external_account_type"))) fieldError(errors, "external_account_type", "Choose an account type.");
        if (errors.size() > 0) return fail(errors);

        String infoId = str(doc, "document_originator_info_id");
        JsonObject user = new JsonObject();
        user.addProperty("user_id", s.newId());
        JsonObject profile = new JsonObject();
        profile.addProperty("payment_profile_id", s.newId());
        profile.addProperty("payment_profile_user_id", str(user, "user_id"));
        profile.addProperty("payment_profile_originator_info_id", infoId);
        profile.addProperty("payment_profile_external_id", r.str("payment_profile_external_id").trim());
        profile.addProperty("payment_profile_first_name", r.str("payment_profile_first_name").trim());
        profile.addProperty("payment_profile_last_name", r.str("payment_profile_last_name").trim());
        profile.addProperty("payment_profile_company_name", r.str("payment_profile_company_name").trim());
        profile.addProperty("payment_profile_email_address", email);
        profile.addProperty("payment_profile_login_name", login);
        profile.addProperty("payment_profile_status", "active");
        s.add("payment_profiles", profile);
        user.addProperty("user_login", login);
        user.addProperty("user_password", password);
        user.addProperty("user_email_address", email);
        user.addProperty("user_first_name", str(profile, "payment_profile_first_name"));
        user.addProperty("user_last_name", str(profile, "payment_profile_last_name"));
        user.addProperty("user_role", "payment_profile");
        user.addProperty("user_view", "paymentProfilePanel");
        user.addProperty("user_status", "active");
        user.addProperty("user_payment_profile_id", str(profile, "payment_profile_id"));
        user.addProperty("user_originator_info_id", "");
        s.add("users", user);
        JsonObject account = new JsonObject();
        account.addProperty("external_account_id", s.newId());
        account.addProperty("external_account_originator_info_id", "");
        account.addProperty("external_account_payment_profile_id", str(profile, "payment_profile_id"));
        account.addProperty("external_account_type", r.str("external_account_type"));
        account.addProperty("external_account_name", r.str("external_account_name").trim());
        account.addProperty("external_account_bank", r.str("external_account_bank").trim());
        account.addProperty("external_account_holder", r.str("external_account_holder").trim());
        account.addProperty("external_account_country_code", "US");
        account.addProperty("external_account_dfi_id", r.str("external_account_dfi_id").trim());
        account.addProperty("external_account_number", r.str("external_account_number").trim());
        account.addProperty("external_account_verification_status", "unverified");
        account.addProperty("external_account_status", "enabled");
        account.addProperty("external_account_dfi_id_qualifier", "aba");
        account.addProperty("is_editable", "true");
        s.add("external_accounts", account);
        doc.addProperty("document_payment_profile_id", str(profile, "payment_profile_id"));
        doc.addProperty("document_external_account_id", str(account, "external_account_id"));
        doc.addProperty("document_status", "converted");
        doc.addProperty("document_updated_at", State.now());
        JsonObject d = new JsonObject();
        d.addProperty("payment_profile_id", str(profile, "payment_profile_id"));
        return ok(d);
    }

    // ---- formats and files ----

    static String capital(String s) {
        return s.isEmpty() ? s : Character.toUpperCase(s.charAt(0)) + s.substring(1);
    }

    static double amount(JsonObject o, String field) {
        try {
            return Double.parseDouble(str(o, field).replace("$", "").replace(",", "").trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static String money(double v) {
        return String.format(Locale.US, "%s$%,.2f", v < 0 ? "-" : "", Math.abs(v));
    }

    static String percent(int part, int whole) {
        return String.format(Locale.US, "%.2f%%", whole == 0 ? 0.0 : 100.0 * part / whole);
    }

    static Date parse(String text, String pattern) {
        SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
        f.setLenient(false);
        try {
            return text == null || text.isEmpty() ? null : f.parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    static String show(Date d) {
        return new SimpleDateFormat("MM/dd/yyyy", Locale.US).format(d);
    }

    /** A one-page PDF with a title and lines of text. */
    static byte[] pdf(String title, List<String> lines) {
        List<String> all = new ArrayList<>(lines);
        all.add(0, title);
        return State.pdf(all);
    }


    /** A small plain JPEG standing in for a scanned voided check. */
    static byte[] image() throws java.io.IOException {
        BufferedImage img = new BufferedImage(64, 28, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < 64; x++) for (int y = 0; y < 28; y++) img.setRGB(x, y, 0xF4F1E8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        ImageIO.write(img, "jpg", out);
        return out.toByteArray();
    }
}
