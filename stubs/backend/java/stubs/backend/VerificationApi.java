// Stand-in of the app's mobile API backend, for runs and tests here: verifications on a payment
// profile (aggregationGetResult, GIACT, Experian and TLO searches, their histories and reports).
// The agencies behind them can't be reached, so each search is stored in the profile's history
// (record types giact_logs, experian_logs, tlo_logs) and its report is made from what was sent,
// with the result worked out by the rules stated at each search below.
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Base64;
import java.util.Collections;
import java.util.Date;
import java.util.List;
import java.util.Locale;

import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.fieldError;
import static stubs.backend.StubBackend.ok;
import static stubs.backend.State.str;

public class VerificationApi {
    static final String DENIED = "You have no access to this payment profile.";
    static final String STATES = "AL:Alabama,AK:Alaska,AZ:Arizona,AR:Arkansas,CA:California,CO:Colorado,CT:Connecticut,"
            + "DE:Delaware,DC:District of Columbia,FL:Florida,GA:Georgia,HI:Hawaii,ID:Idaho,IL:Illinois,IN:Indiana,IA:Iowa,"
            + "KS:Kansas,KY:Kentucky,LA:Louisiana,ME:Maine,MD:Maryland,MA:Massachusetts,MI:Michigan,MN:Minnesota,"
            + "MS:Mississippi,MO:Missouri,MT:Montana,NE:Nebraska,NV:Nevada,NH:New Hampshire,NJ:New Jersey,NM:New Mexico,"
            + "NY:New York,NC:North Carolina,ND:North Dakota,OH:Ohio,OK:Oklahoma,OR:Oregon,PA:Pennsylvania,RI:Rhode Island,"
            + "SC:South Carolina,SD:South Dakota,TN:Tennessee,TX:Texas,UT:Utah,VT:Vermont,VA:Virginia,WA:Washington,"
            + "WV:West Virginia,WI:Wisconsin,WY:Wyoming";

    static void register(StubBackend b) {
        State s = b.state();
        b.route("aggregationGetResult", r -> aggregationGetResult(s, r));
        b.route("giactSearchPostInquiry", r -> giactSearch(s, r));
        b.route("giactGetLogs", r -> logs(s, r, "giact"));
        b.route("giactGetLog", r -> giactLog(s, r));
        b.route("experianSearchBusinessOwnerProfile", r -> experianSearch(s, r));
        b.route("experianGetLogs", r -> logs(s, r, "experian"));
        b.route("experianGetLog", r -> experianLog(s, r));
        b.route("tloSearchPersonal", r -> tloSearchPersonal(s, r));
        b.route("tloSearchBusiness", r -> tloSearchBusiness(s, r));
        b.route("tloGetLogs", r -> logs(s, r, "tlo"));
        b.route("tloGetLog", r -> tloLog(s, r));
    }

    // ---- access ----

    /** The profile the signed-in user may verify, or a failure reply thrown: administrators see
     * every profile, originator users the profiles of their own originator info, others none. */
    static JsonObject profile(State s, StubBackend.Req r, String profileId) {
        JsonObject p = s.find("payment_profiles", "payment_profile_id", profileId);
        if (p == null) throw new StubBackend.Reply(200, fail("Payment profile not found."));
        String role = str(r.user, "user_role");
        boolean admin = role.equals("administrator") || role.equals("internal_admin");
        boolean own = role.startsWith("originator") && !str(r.user, "user_originator_info_id").isEmpty()
                && str(r.user, "user_originator_info_id").equals(str(p, "payment_profile_originator_info_id"));
        if (!admin && !own) throw new StubBackend.Reply(200, fail(DENIED));
        return p;
    }

    /** A stored search by its id, checked against the caller's access to its profile. */
    static JsonObject log(State s, StubBackend.Req r, String type) {
        JsonObject l = s.find(type + "_logs", type + "_id", r.str(type + "_id"));
        if (l == null) throw new StubBackend.Reply(200, fail("Report not found."));
        profile(s, r, str(l, "payment_profile_id"));
        return l;
    }

    /** The profile's searches of one type, newest first. */
    static List<JsonObject> history(State s, String type, String profileId) {
        List<JsonObject> l = s.where(type + "_logs", "payment_profile_id", profileId);
        Collections.reverse(l);
        return l;
    }

    static String userName(JsonObject user) {
        return (str(user, "user_first_name") + " " + str(user, "user_last_name")).trim();
    }

    static JsonObject states() {
        JsonObject o = new JsonObject();
        for (String pair : STATES.split(",")) o.addProperty(pair.substring(0, 2), pair.substring(3));
        return o;
    }

    static boolean isState(String code) {
        return code.length() == 2 && states().has(code);
    }

    static JsonObject summary(String reportType) {
        JsonObject o = new JsonObject();
        // The report id comes from the JVM's nanosecond clock mod 1,000,000,000 rather than from
        // any agency, whereas a real GIACT, Experian or TLO report carries the id that service
        // issued.
        o.addProperty("report_id", Long.toString(System.nanoTime() % 1_000_000_000L));
        o.addProperty("request_date", State.now());
        o.addProperty("report_type", reportType);
        return o;
    }

    /** The fields of the request (or of the form's first values), with JSON null for blanks. */
    static JsonObject fields(JsonObject from, String... names) {
        JsonObject o = new JsonObject();
        for (String n : names) {
            String v = str(from, n).trim();
            if (v.isEmpty()) o.add(n, JsonNull.INSTANCE);
            else o.addProperty(n, v);
        }
        return o;
    }

    static void require(JsonObject errors, JsonObject body, String field, String label) {
        if (str(body, field).trim().length() < 2) fieldError(errors, field, label + " must be 2 letter length and greater.");
    }

    static void digits(JsonObject errors, JsonObject body, String field, int n, String label) {
        if (!str(body, field).trim().matches("[0-9]{" + n + "}")) fieldError(errors, field, label + " must be " + n + "-digit length.");
    }

    static void state(JsonObject errors, JsonObject body, String field) {
        if (!isState(str(body, field).trim())) fieldError(errors, field, "Please select a state.");
    }

    /** SSA rules: the area (first 3 digits) is not 000, 666 or 9xx, the group (next 2) not 00
     * and the serial (last 4) not 0000. */
    static boolean ssnIssued(String ssn) {
        String d = ssn.replace("-", "");
        if (!d.matches("[0-9]{9}")) return false;
        String area = d.substring(0, 3);
        return !area.equals("000") && !area.equals("666") && d.charAt(0) != '9'
                && !d.substring(3, 5).equals("00") && !d.substring(5).equals("0000");
    }

    static String maskSsn(String ssn) {
        String d = ssn.replace("-", "");
        return d.length() < 4 ? "" : "XXX-XX-" + d.substring(d.length() - 4);
    }

    // ---- aggregationGetResult ----

    /** The status of each service follows the profile's latest search of it: JSON null when there
     * is none; GIACT "true" when it passed, else "false"; Experian "no result" when no record was
     * found, else "true" for a score of 600 or more and "false" below, with that score; TLO
     * "no result" when nothing was found, else "true" when the report holds no liens, evictions or
     * criminal records and "false" when it does. */
    static JsonObject aggregationGetResult(State s, StubBackend.Req r) {
        JsonObject p = profile(s, r, r.str("payment_profile_id"));
        String id = str(p, "payment_profile_id");
        JsonObject data = new JsonObject();
        for (String type : new String[]{"giact", "experian", "tlo"}) {
            List<JsonObject> h = history(s, type, id);
            JsonObject o = new JsonObject();
            if (h.isEmpty()) o.add("success", JsonNull.INSTANCE);
            else o.addProperty("success", str(h.get(0), "status"));
            if (type.equals("experian")) {
                if (h.isEmpty() || str(h.get(0), "experian_score").isEmpty()) o.add("score", JsonNull.INSTANCE);
                else o.addProperty("score", str(h.get(0), "experian_score"));
            }
            data.add(type, o);
        }
        return ok(data);
    }

    // ---- history lists ----

    static final String[] GIACT_ITEM = {"giact_id", "giact_datetime", "giact_type", "giact_user", "giact_item_reference_id", "giact_is_passed"};
    static final String[] EXPERIAN_ITEM = {"experian_id", "experian_datetime", "experian_type", "experian_user", "experian_is_success", "experian_score"};
    static final String[] TLO_ITEM = {"tlo_id", "tlo_datetime", "tlo_type", "tlo_user", "tlo_corporate_filings", "tlo_criminal_records",
            "tlo_employers", "tlo_liens", "tlo_evictions", "tlo_ucc_fillings", "tlo_is_success"};

    /** data.<type>_log: the profile's searches of that type, newest first. */
    static JsonObject logs(State s, StubBackend.Req r, String type) {
        JsonObject p = profile(s, r, r.str("payment_profile_id"));
        String[] item = type.equals("giact") ? GIACT_ITEM : type.equals("experian") ? EXPERIAN_ITEM : TLO_ITEM;
        JsonArray a = new JsonArray();
        for (JsonObject l : history(s, type, str(p, "payment_profile_id"))) a.add(fields(l, item));
        JsonObject data = new JsonObject();
        data.add(type + "_log", a);
        return ok(data);
    }

    /** A new history record of a search, before its report is added. */
    static JsonObject newLog(State s, StubBackend.Req r, String type, String searchType, JsonObject request) {
        JsonObject l = new JsonObject();
        l.addProperty(type + "_id", s.newId());
        l.addProperty("payment_profile_id", r.str("payment_profile_id"));
        l.addProperty(type + "_datetime", State.now());
        l.addProperty(type + "_type", searchType);
        l.addProperty(type + "_user", userName(r.user));
        l.add("request", request);
        return l;
    }

    /** The first-run reply: the last request of that kind for the profile (or the profile's own
     * values) to fill the form, and the state list. */
    static JsonObject firstRun(State s, String type, String searchType, JsonObject p, JsonObject fromProfile, String... names) {
        JsonObject last = null;
        for (JsonObject l : history(s, type, str(p, "payment_profile_id"))) {
            if (str(l, type + "_type").equals(searchType)) {
                last = l.getAsJsonObject("request");
                break;
            }
        }
        JsonObject form = fields(last != null ? last : fromProfile, names);
        // The form shows a date of birth as MM/dd/yyyy; it was sent as yyyy-MM-dd.
        if (form.has("dob") && str(form, "dob").matches("\\d{4}-\\d{2}-\\d{2}")) {
            String[] d = str(form, "dob").split("-");
            form.addProperty("dob", d[1] + "/" + d[2] + "/" + d[0]);
        }
        JsonObject data = new JsonObject();
        data.add(type, form);
        data.add("states", states());
        return ok(data);
    }

    // ---- GIACT ----

    static final String[] GIACT_FIELDS = {"routing_number", "account_number", "check_amount", "first_name", "last_name",
            "address", "city", "state", "zip", "tax_id", "country"};

    /** ABA check: 3*(d1+d4+d7) + 7*(d2+d5+d8) + (d3+d6+d9) is a multiple of 10. */
    static boolean abaValid(String routing) {
        if (!routing.matches("[0-9]{9}")) return false;
        int[] w = {3, 7, 1};
        int sum = 0;
        for (int i = 0; i < 9; i++) sum += w[i % 3] * (routing.charAt(i) - '0');
        return sum % 10 == 0;
    }

    /** Rule: the account is verified ("Pass") when the routing number's ABA check digit is right;
     * the customer is verified ("Match") when first and last name equal the payment profile's
     * (ignoring case); funds are confirmed when the check amount is at most 10,000.00. The inquiry
     * passes ("Verification passed.") when account and customer are both verified. */
    static JsonObject giactSearch(State s, StubBackend.Req r) {
        JsonObject p = profile(s, r, r.str("payment_profile_id"));
        if (r.str("is_first_run").equals("true")) {
            JsonObject fromProfile = new JsonObject();
            fromProfile.addProperty("first_name", str(p, "payment_profile_first_name"));
            fromProfile.addProperty("last_name", str(p, "payment_profile_last_name"));
            return firstRun(s, "giact", "Post Inquiry", p, fromProfile, GIACT_FIELDS);
        }
        JsonObject errors = new JsonObject();
        digits(errors, r.body, "routing_number", 9, "Routing Number");
        if (!r.str("account_number").trim().matches("[0-9]{4,17}")) fieldError(errors, "account_number", "Account Number must be 4-digit length and greater.");
        double amount;
        try {
            amount = Double.parseDouble(r.str("check_amount").trim());
        } catch (NumberFormatException e) {
            amount = 0;
        }
        if (amount <= 0) fieldError(errors, "check_amount", "Amount must be greater than 0$.");
        require(errors, r.body, "first_name", "First Name");
        require(errors, r.body, "last_name", "Last Name");
        require(errors, r.body, "address", "Address");
        require(errors, r.body, "city", "City");
        state(errors, r.body, "state");
        digits(errors, r.body, "zip", 5, "Zip Code");
        if (!r.str("tax_id").trim().isEmpty()) digits(errors, r.body, "tax_id", 9, "Tax ID");
        if (errors.size() > 0) return fail(errors);

        JsonObject request = fields(r.body, GIACT_FIELDS);
        // Only the routing number's checksum decides the account result in this stub, so a made-up
        // account number behind a valid routing number passes; GIACT itself looks the account up
        // in bank account data.
        boolean account = abaValid(r.str("routing_number").trim());
        boolean customer = r.str("first_name").trim().equalsIgnoreCase(str(p, "payment_profile_first_name"))
                && r.str("last_name").trim().equalsIgnoreCase(str(p, "payment_profile_last_name"));
        boolean passed = account && customer;
        String result = passed ? "Verification passed."
                : "Verification failed: " + (account ? "" : "the routing number is not valid" + (customer ? "" : "; "))
                + (customer ? "" : "the name does not match the account holder") + ".";

        JsonObject l = newLog(s, r, "giact", "Post Inquiry", request);
        // The item reference id is 1,000,000,000 plus the absolute hash code of the new record's
        // id, so it is computed locally, whereas GIACT returns its own item reference id with each
        // inquiry.
        String reference = Long.toString(1_000_000_000L + Math.abs(str(l, "giact_id").hashCode()));
        l.addProperty("giact_item_reference_id", reference);
        l.addProperty("giact_is_passed", passed ? "Yes" : "No");
        l.addProperty("status", passed ? "true" : "false");
        JsonObject res = new JsonObject();
        res.addProperty("item_reference_id", reference);
        res.addProperty("created_date", State.now());
        res.addProperty("account_response_code", account ? "_1111" : "GS01");
        res.addProperty("description", account ? "Account verified." : "Invalid routing number.");
        res.addProperty("verification", account ? "Pass" : "Declined");
        res.addProperty("customer_response_code", customer ? "CA01" : "CA11");
        res.addProperty("customer_description", customer ? "Information submitted matches the account holder." : "Customer name does not match the account holder.");
        res.addProperty("customer_verification", customer ? "Match" : "No match");
        res.addProperty("funds_confirmation_result", account && amount <= 10000 ? "Funds confirmed" : "Funds not confirmed");
        JsonObject report = new JsonObject();
        report.add("giact_report_summary", summary("Post Inquiry"));
        JsonObject shown = new JsonObject();
        for (String n : GIACT_FIELDS) shown.addProperty(n, r.str(n).trim());
        report.add("giact_request", shown);
        report.add("giact_error", JsonNull.INSTANCE);
        report.add("giact_post_inquiry_result", res);
        l.add("report", report);
        s.add("giact_logs", l);

        JsonObject data = new JsonObject();
        data.addProperty("result", result);
        data.addProperty("giact_id", str(l, "giact_id"));
        return ok(data);
    }

    static JsonObject giactLog(State s, StubBackend.Req r) {
        return ok(log(s, r, "giact").getAsJsonObject("report"));
    }

    // ---- Experian ----

    static final String[] EXPERIAN_FIELDS = {"business_name", "business_tax_id", "business_street", "business_city", "business_state",
            "business_zip", "owner1_first_name", "owner1_last_name", "owner1_ssn", "owner1_street", "owner1_city", "owner1_state",
            "owner1_zip", "owner2_first_name", "owner2_last_name", "owner2_ssn", "owner2_street", "owner2_city", "owner2_state", "owner2_zip"};

    static void owner(JsonObject errors, JsonObject body, String o) {
        require(errors, body, o + "_first_name", "First Name");
        require(errors, body, o + "_last_name", "Last Name");
        if (!str(body, o + "_ssn").trim().matches("[0-9]{3}-[0-9]{2}-[0-9]{4}")) fieldError(errors, o + "_ssn", "SSN must be xxx-xx-xxxx format.");
        require(errors, body, o + "_street", "Street");
        require(errors, body, o + "_city", "City");
        state(errors, body, o + "_state");
        digits(errors, body, o + "_zip", 5, "Zip Code");
    }

    static int digitSum(String v) {
        int n = 0;
        for (char c : v.toCharArray()) if (Character.isDigit(c)) n += c - '0';
        return n;
    }

    /** Rule: no record is found ("No record found.", status "no result") when owner 1's SSN was
     * never issued (see ssnIssued). Otherwise the score is 300 + (17 * digit sum of the SSN +
     * 7 * digit sum of the business tax id) mod 551, so 300-850; 700 and over is "Good", 600 and
     * over "Fair", below "Poor"; the search succeeds (status "true") at 600 or more. */
    static JsonObject experianSearch(State s, StubBackend.Req r) {
        JsonObject p = profile(s, r, r.str("payment_profile_id"));
        if (r.str("is_first_run").equals("true")) {
            JsonObject fromProfile = new JsonObject();
            fromProfile.addProperty("business_name", str(p, "payment_profile_company_name"));
            fromProfile.addProperty("owner1_first_name", str(p, "payment_profile_first_name"));
            fromProfile.addProperty("owner1_last_name", str(p, "payment_profile_last_name"));
            return firstRun(s, "experian", "Business Owner Profile", p, fromProfile, EXPERIAN_FIELDS);
        }
        JsonObject errors = new JsonObject();
        require(errors, r.body, "business_name", "Business Name");
        digits(errors, r.body, "business_tax_id", 9, "Tax ID");
        require(errors, r.body, "business_street", "Street");
        require(errors, r.body, "business_city", "City");
        state(errors, r.body, "business_state");
        digits(errors, r.body, "business_zip", 5, "Zip Code");
        owner(errors, r.body, "owner1");
        boolean second = !r.str("owner2_first_name").trim().isEmpty() || !r.str("owner2_ssn").trim().isEmpty();
        if (second) owner(errors, r.body, "owner2");
        if (errors.size() > 0) return fail(errors);

        String ssn = r.str("owner1_ssn").trim();
        boolean found = ssnIssued(ssn);
        // The score depends only on the digits sent, so the same SSN and tax id always get the
        // same score here, while Experian scores from its credit records; for example, SSN
        // 123-45-6789 (digit sum 45) with tax id 000000001 (sum 1) gives 300 + (765 + 7) mod 551 =
        // 300 + 221 = 521, "Poor", status "false".
        int score = 300 + (17 * digitSum(ssn) + 7 * digitSum(r.str("business_tax_id"))) % 551;
        String evaluation = score >= 700 ? "Good" : score >= 600 ? "Fair" : "Poor";

        JsonObject l = newLog(s, r, "experian", "Business Owner Profile", fields(r.body, EXPERIAN_FIELDS));
        l.addProperty("experian_is_success", found ? "Yes" : "No");
        if (found) l.addProperty("experian_score", Integer.toString(score));
        l.addProperty("status", !found ? "no result" : score >= 600 ? "true" : "false");
        JsonObject summary = summary("Business Owner Profile");
        summary.addProperty("embedded_file", found);
        JsonObject report = new JsonObject();
        report.add("credit_report_summary", summary);
        if (found) {
            report.add("experian_error", JsonNull.INSTANCE);
            report.add("result", experianResult(s, r, score, evaluation));
        } else {
            report.addProperty("experian_error", "No record found for the SSN " + maskSsn(ssn) + ".");
            report.add("result", new JsonObject());
        }
        l.add("report", report);
        s.add("experian_logs", l);

        JsonObject data = new JsonObject();
        data.addProperty("result", found ? "Search finished." : "No record found.");
        data.addProperty("experian_id", str(l, "experian_id"));
        return ok(data);
    }

    /** The borrower part of the report, from owner 1 as sent: address and employer are the ones
     * sent, the trade accounts are the bureau's records under the SSN sent, and the inquiries are
     * this profile's earlier Experian searches. */
    static JsonObject experianResult(State s, StubBackend.Req r, int score, String evaluation) {
        JsonObject o = new JsonObject();
        o.addProperty("credit_borrower_first_name", r.str("owner1_first_name").trim());
        o.addProperty("credit_borrower_last_name", r.str("owner1_last_name").trim());
        o.addProperty("credit_borrower_dob", "Not reported");
        o.addProperty("credit_borrower_age", "Not reported");
        o.addProperty("credit_borrower_ssn", maskSsn(r.str("owner1_ssn")));
        o.addProperty("score", Integer.toString(score));
        o.addProperty("credit_borrower1_experian_evaluation", evaluation);
        JsonObject address = new JsonObject();
        address.addProperty("street_prefix", r.str("owner1_street").trim());
        address.addProperty("street_suffix", r.str("owner1_city").trim());
        address.addProperty("state", r.str("owner1_state").trim());
        address.addProperty("zip", r.str("owner1_zip").trim());
        address.addProperty("country_code", "US");
        JsonArray addresses = new JsonArray();
        addresses.add(address);
        o.add("addresses_information", addresses);
        JsonObject employer = new JsonObject();
        employer.addProperty("name", r.str("business_name").trim());
        employer.addProperty("address_first_line", r.str("business_street").trim());
        employer.addProperty("address_second_line", r.str("business_city").trim() + ", " + r.str("business_state").trim());
        employer.addProperty("address_extra_line", "");
        employer.addProperty("zip", r.str("business_zip").trim());
        JsonArray employment = new JsonArray();
        employment.add(employer);
        o.add("employment_list", employment);
        JsonArray trades = new JsonArray();
        for (JsonObject t : s.where("credit_trade_accounts", "trade_account_ssn", r.str("owner1_ssn").trim())) {
            trades.add(State.without(t, "trade_account_ssn"));
        }
        o.add("trade_accounts", trades);
        JsonArray inquiries = new JsonArray();
        for (JsonObject earlier : history(s, "experian", r.str("payment_profile_id"))) {
            JsonObject i = new JsonObject();
            i.addProperty("date", str(earlier, "experian_datetime"));
            i.addProperty("type", str(earlier, "experian_type"));
            i.addProperty("subscriber_display_name", str(earlier, "experian_user"));
            inquiries.add(i);
        }
        o.add("inquiries_list", inquiries);
        return o;
    }

    /** The report, or with pdf true its PDF (Base64) made from the report's lines. */
    static JsonObject experianLog(State s, StubBackend.Req r) {
        JsonObject l = log(s, r, "experian");
        JsonObject report = l.getAsJsonObject("report");
        if (!State.bool(r.body, "pdf")) return ok(report);
        if (!report.get("experian_error").isJsonNull()) return fail("This report has no PDF.");
        JsonObject res = report.getAsJsonObject("result");
        List<String> lines = new ArrayList<>();
        lines.add("Experian Business Owner Profile");
        lines.add("Report " + str(report.getAsJsonObject("credit_report_summary"), "report_id") + ", " + str(l, "experian_datetime"));
        lines.add("Borrower: " + str(res, "credit_borrower_first_name") + " " + str(res, "credit_borrower_last_name") + ", SSN " + str(res, "credit_borrower_ssn"));
        lines.add("Score: " + str(res, "score") + " (" + str(res, "credit_borrower1_experian_evaluation") + ")");
        JsonObject data = new JsonObject();
        data.addProperty("pdf", Base64.getEncoder().encodeToString(State.pdf(lines)));
        return ok(data);
    }


    // ---- TLO ----

    static final String[] TLO_PERSONAL_FIELDS = {"full_name", "ssn", "dob", "address", "city", "state", "zip"};
    static final String[] TLO_BUSINESS_FIELDS = {"biz_name", "biz_filing_number", "biz_duns_number", "address", "city", "state", "zip"};

    static JsonObject address(JsonObject body, String today) {
        JsonObject a = new JsonObject();
        a.addProperty("line_1", str(body, "address").trim());
        a.addProperty("city", str(body, "city").trim());
        a.addProperty("state", str(body, "state").trim());
        a.addProperty("zip", str(body, "zip").trim());
        a.addProperty("date_first_seen", today);
        a.addProperty("date_last_seen", today);
        return a;
    }

    static JsonArray one(JsonObject o) {
        JsonArray a = new JsonArray();
        a.add(o);
        return a;
    }

    /** Stores a TLO search with its report; counts for the history row come from the result. */
    static JsonObject tloSave(State s, StubBackend.Req r, String searchType, JsonObject request, String error, JsonObject result) {
        JsonObject l = newLog(s, r, "tlo", searchType, request);
        String[][] counts = {{"tlo_corporate_filings", "corporate_filings"}, {"tlo_criminal_records", "criminal_records"},
                {"tlo_employers", "employers"}, {"tlo_liens", searchType.equals("Personal") ? "liens" : "lien_filings"},
                {"tlo_evictions", "evictions"}, {"tlo_ucc_fillings", searchType.equals("Personal") ? "ucc_fillings" : "ucc_filings"}};
        int bad = 0;
        for (String[] c : counts) {
            int n = result.has(c[1]) ? result.getAsJsonArray(c[1]).size() : 0;
            l.addProperty(c[0], Integer.toString(n));
            if (c[1].equals("criminal_records") || c[1].equals("evictions") || c[0].equals("tlo_liens")) bad += n;
        }
        l.addProperty("tlo_is_success", error == null ? "Yes" : "No");
        l.addProperty("status", error != null ? "no result" : bad == 0 ? "true" : "false");
        JsonObject report = new JsonObject();
        report.add("tlo_report_summary", summary(searchType));
        if (error == null) report.add("tlo_error", JsonNull.INSTANCE);
        else report.addProperty("tlo_error", error);
        report.add("result", result);
        l.add("report", report);
        s.add("tlo_logs", l);
        JsonObject data = new JsonObject();
        data.addProperty("result", error == null ? "Search finished." : "No records found.");
        data.addProperty("tlo_id", str(l, "tlo_id"));
        return ok(data);
    }

    /** Rule: a person is found when the SSN sent was issued (see ssnIssued); otherwise tlo_error
     * says no records were found. The report holds the name (first, middle, last words of
     * full_name) and the address sent, the profile's e-mail, and its company as employer; no
     * filings, liens, evictions or criminal records are known here, so those lists are empty. */
    static JsonObject tloSearchPersonal(State s, StubBackend.Req r) {
        JsonObject p = profile(s, r, r.str("payment_profile_id"));
        if (r.str("is_first_run").equals("true")) {
            JsonObject fromProfile = new JsonObject();
            fromProfile.addProperty("full_name", (str(p, "payment_profile_first_name") + " " + str(p, "payment_profile_last_name")).trim());
            return firstRun(s, "tlo", "Personal", p, fromProfile, TLO_PERSONAL_FIELDS);
        }
        JsonObject errors = new JsonObject();
        String name = r.str("full_name").trim();
        if (name.split("\\s+").length < 2) fieldError(errors, "full_name", "Please enter the first and last name.");
        if (!r.str("ssn").trim().matches("[0-9]{3}-[0-9]{2}-[0-9]{4}")) fieldError(errors, "ssn", "SSN must be xxx-xx-xxxx format.");
        try {
            SimpleDateFormat f = new SimpleDateFormat("yyyy-MM-dd", Locale.US);
            f.setLenient(false);
            if (f.parse(r.str("dob").trim()).after(new Date())) fieldError(errors, "dob", "Date of birth must be in the past.");
        } catch (ParseException e) {
            fieldError(errors, "dob", "Please enter the date of birth.");
        }
        optional(errors, r.body);
        if (errors.size() > 0) return fail(errors);

        JsonObject result = new JsonObject();
        String error = null;
        // Whether a person is found depends on the SSN's number rules alone in this stub, not on
        // the name, date of birth or address sent, whereas TLO matches the person against its
        // records.
        if (ssnIssued(r.str("ssn").trim())) {
            String today = State.today();
            String[] words = name.split("\\s+");
            JsonObject n = new JsonObject();
            n.addProperty("first_name", words[0]);
            n.addProperty("middle_name", words.length > 2 ? String.join(" ", java.util.Arrays.copyOfRange(words, 1, words.length - 1)) : "");
            n.addProperty("last_name", words[words.length - 1]);
            n.addProperty("date_first_seen", today);
            n.addProperty("date_last_seen", today);
            result.add("names", one(n));
            result.add("addresses", one(address(r.body, today)));
            JsonArray emails = new JsonArray();
            if (!str(p, "payment_profile_email_address").isEmpty()) {
                JsonObject e = new JsonObject();
                e.addProperty("email", str(p, "payment_profile_email_address"));
                emails.add(e);
            }
            result.add("emails", emails);
            JsonArray employers = new JsonArray();
            if (!str(p, "payment_profile_company_name").isEmpty()) {
                JsonObject e = new JsonObject();
                e.addProperty("business_name", str(p, "payment_profile_company_name"));
                e.addProperty("date_first_seen", today);
                e.addProperty("date_last_seen", today);
                employers.add(e);
            }
            result.add("employers", employers);
            for (String k : new String[]{"phones", "driver_licenses", "corporate_filings", "criminal_records", "liens", "evictions", "ucc_fillings"}) {
                result.add(k, new JsonArray());
            }
        } else {
            error = "No records found for the SSN " + maskSsn(r.str("ssn")) + ".";
        }
        return tloSave(s, r, "Personal", fields(r.body, TLO_PERSONAL_FIELDS), error, result);
    }

    /** A TLO search may leave out the address; a state or zip that is given must be valid. */
    static void optional(JsonObject errors, JsonObject body) {
        if (!str(body, "state").trim().isEmpty()) state(errors, body, "state");
        if (!str(body, "zip").trim().isEmpty()) digits(errors, body, "zip", 5, "Zip Code");
    }

    static String letters(String v) {
        return v.toLowerCase(Locale.ROOT).replaceAll("[^a-z0-9]", "");
    }

    /** Rule: a business is found when its name equals the payment profile's company name
     * (ignoring case, spaces and punctuation) or a filing number was sent; otherwise tlo_error
     * says no business was found. The report holds the business and address sent, a corporate
     * filing under the filing number sent (if any), the profile's owner as business contact, and
     * the UCC, lien, bankruptcy and judgment filings on record (business_filings) under the name sent. */
    static JsonObject tloSearchBusiness(State s, StubBackend.Req r) {
        JsonObject p = profile(s, r, r.str("payment_profile_id"));
        if (r.str("is_first_run").equals("true")) {
            JsonObject fromProfile = new JsonObject();
            fromProfile.addProperty("biz_name", str(p, "payment_profile_company_name"));
            return firstRun(s, "tlo", "Business", p, fromProfile, TLO_BUSINESS_FIELDS);
        }
        JsonObject errors = new JsonObject();
        require(errors, r.body, "biz_name", "Business Name");
        digits(errors, r.body, "biz_duns_number", 9, "DUNS Number");
        optional(errors, r.body);
        if (errors.size() > 0) return fail(errors);

        String bizName = r.str("biz_name").trim(), filing = r.str("biz_filing_number").trim();
        JsonObject result = new JsonObject();
        String error = null;
        if (letters(bizName).equals(letters(str(p, "payment_profile_company_name"))) || !filing.isEmpty()) {
            String today = State.today();
            JsonObject details = new JsonObject();
            details.addProperty("global_business_token", r.str("biz_duns_number").trim());
            details.addProperty("domestic_world_flag", "Domestic");
            result.add("business_details", one(details));
            JsonArray corporate = new JsonArray();
            if (!filing.isEmpty()) {
                JsonObject c = new JsonObject();
                c.addProperty("filing_number", filing);
                c.addProperty("business_name", bizName);
                c.addProperty("line_1", r.str("address").trim());
                c.addProperty("city", r.str("city").trim());
                c.addProperty("state", r.str("state").trim());
                c.addProperty("zip", r.str("zip").trim());
                c.addProperty("incorporation_state", r.str("state").trim());
                corporate.add(c);
            }
            result.add("corporate_filings", corporate);
            JsonObject contact = new JsonObject();
            contact.addProperty("title", "Owner");
            contact.addProperty("contact_type", "Payment profile");
            contact.addProperty("name", (str(p, "payment_profile_first_name") + " " + str(p, "payment_profile_last_name")).trim());
            contact.addProperty("address", r.str("address").trim() + ", " + r.str("city").trim() + ", " + r.str("state").trim() + " " + r.str("zip").trim());
            contact.addProperty("current_age", "");
            result.add("business_contacts", one(contact));
            result.add("addresses", one(address(r.body, today)));
            for (String k : new String[]{"ucc_filings", "lien_filings", "bankruptcy_filings", "judgment_filings"}) {
                JsonArray filings = new JsonArray();
                for (JsonObject f : s.where("business_filings", "filing_kind", k)) {
                    if (letters(str(f, "filing_business_name")).equals(letters(bizName))) filings.add(State.without(f, "filing_business_name", "filing_kind"));
                }
                result.add(k, filings);
            }
            result.add("phones", new JsonArray());
        } else {
            error = "No business found by the name " + bizName + ".";
        }
        return tloSave(s, r, "Business", fields(r.body, TLO_BUSINESS_FIELDS), error, result);
    }

    static JsonObject tloLog(State s, StubBackend.Req r) {
        return ok(log(s, r, "tlo").getAsJsonObject("report"));
    }
}
