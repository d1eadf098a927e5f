// Stand-in of the app's mobile API backend, for runs and tests here: the merchant application
// (editApply: get, save per step, get_info cards, get_pdf, submit) and the underwriting documents
// (getUnderwritingDocuments, getUnderwritingDocument, saveUnderwritingDocument,
// downloadUnderwritingDocument, deleteUnderwritingDocument).
package stubs.backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Base64;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import static stubs.backend.StubBackend.fail;
import static stubs.backend.StubBackend.fieldError;
import static stubs.backend.StubBackend.ok;
import static stubs.backend.State.str;

public class ApplyApi {
    static final long MAX_FILE_BYTES = 15L * 1024 * 1024;
    static final String[] EXTENSIONS = {".pdf", ".doc", ".docx", ".jpg", ".jpeg", ".png", ".gif", ".tiff"};

    static void register(StubBackend b) {
        State s = b.state();
        b.route("editApply", r -> editApply(s, r));
        b.route("getUnderwritingDocuments", r -> listDocs(s, r));
        b.route("getUnderwritingDocument", r -> getDoc(s, r));
        b.route("saveUnderwritingDocument", r -> saveDoc(s, r));
        b.route("downloadUnderwritingDocument", r -> downloadDoc(s, r));
        b.route("deleteUnderwritingDocument", r -> deleteDoc(s, r));
    }

    // ---- the application (one per user; its fields are the steps' keys ci1.., pbi1.., oi1.., ...) ----

    static JsonObject application(State s, JsonObject user) {
        JsonObject a = s.find("applications", "application_user_id", str(user, "user_id"));
        if (a == null) {
            a = new JsonObject();
            a.addProperty("application_id", s.newId());
            a.addProperty("application_user_id", str(user, "user_id"));
            a.addProperty("application_status", "new");
            a.add("application_data", new JsonObject());
            s.add("applications", a);
        }
        return a;
    }

    static JsonObject editApply(State s, StubBackend.Req r) {
        JsonObject app = application(s, r.user), data = app.getAsJsonObject("application_data");
        if (r.body.has("apply_params")) {
            if (!r.body.get("apply_params").isJsonObject()) return fail("apply_params must be an object.");
            if (str(app, "application_status").equals("submitted")) return fail("This application has already been submitted.");
            JsonObject params = r.body.getAsJsonObject("apply_params");
            String error = checkStep(params);
            if (error != null) return fail(error);
            // A step's keys share a prefix (cu1..cu20 for the contacts): a save replaces that step.
            for (String prefix : prefixes(params)) {
                for (String k : new ArrayList<>(data.keySet())) if (prefixOf(k).equals(prefix)) data.remove(k);
            }
            for (Map.Entry<String, JsonElement> e : params.entrySet()) data.add(e.getKey(), e.getValue());
            app.addProperty("application_status", "in_progress");
            app.addProperty("application_updated_at", State.now());
            if (!State.bool(r.body, "submit")) return ok();
            if (str(data, "ci1").trim().isEmpty() || str(data, "ci15").trim().isEmpty()) {
                return fail("Please fill in the company name and e-mail address in step 1 before submitting.");
            }
            if (str(data, "oi1").trim().isEmpty()) return fail("Please fill in the owner information in step 3 before submitting.");
            app.addProperty("application_status", "submitted");
            app.addProperty("application_submitted_at", State.now());
            JsonObject d = new JsonObject();
            d.addProperty("link", signLink(s, app));
            return ok(d);
        }
        if (State.bool(r.body, "get_pdf")) {
            if (data.size() == 0) return fail("The application is empty. Fill in at least one step first.");
            JsonObject d = new JsonObject();
            d.addProperty("pdf", Base64.getEncoder().encodeToString(pdf(data)));
            return ok(d);
        }
        if (State.bool(r.body, "get_info")) return ok(info(s, r.user, app));
        if (State.bool(r.body, "get")) return ok(data.deepCopy());
        return fail("Nothing to do: send get, get_pdf, get_info or apply_params.");
    }

    /** The checks the steps' required fields rest on (the app checks them too). */
    static String checkStep(JsonObject p) {
        if (p.has("ci1") && str(p, "ci1").trim().isEmpty()) return "Company Name cannot be blank.";
        if (p.has("ci15") && !str(p, "ci15").trim().matches(AuthApi.EMAIL_REGEX)) return "Email Address is not a valid e-mail address.";
        if (p.has("oi1") && str(p, "oi1").trim().isEmpty()) return "Owner Name cannot be blank.";
        for (int i = 1; i <= 16; i += 5) {
            String name = "cu" + i;
            if (!str(p, name).isEmpty()) {
                for (int j = i + 1; j < i + 5; j++) if (str(p, "cu" + j).trim().isEmpty()) return "Each contact needs a name, e-mail, phones and permission.";
                if (!str(p, "cu" + (i + 1)).trim().matches(AuthApi.EMAIL_REGEX)) return "Contact e-mail is not a valid e-mail address.";
            }
        }
        return null;
    }

    static List<String> prefixes(JsonObject params) {
        List<String> out = new ArrayList<>();
        for (String k : params.keySet()) if (!out.contains(prefixOf(k))) out.add(prefixOf(k));
        return out;
    }

    static String prefixOf(String key) {
        return key.replaceAll("[0-9]+$", "");
    }

    static String signLink(State s, JsonObject app) {
        return str(s.config(), "portal_url") + "/apply/sign/id/" + str(app, "application_id");
    }

    /** The four dashboard cards: review, application, agreement, documents. */
    static JsonObject info(State s, JsonObject user, JsonObject app) {
        JsonObject d = new JsonObject();
        String portal = str(s.config(), "portal_url");
        String status = str(app, "application_status");
        int steps = stepsSaved(app.getAsJsonObject("application_data"));

        JsonObject review = card("Review", status.equals("submitted") ? "Under review" : "Waiting for your application",
                "Fill in the application, the ACH authorization agreement and upload the underwriting documents.",
                "We review your account once all three are done.");
        action(review, "open_mobile_tutorial", "Instructions").addProperty("mobile_url", portal + "/mobile-tutorial");
        d.add("review", review);

        JsonObject application = card("Application",
                status.equals("submitted") ? "Submitted " + str(app, "application_submitted_at")
                        : steps == 0 ? "Not started" : "In progress (" + steps + " of 15 steps saved)",
                "The merchant application has 15 steps.");
        if (!status.equals("submitted")) action(application, "start_application", steps == 0 ? "Start" : "Continue");
        else action(application, "sign_document", "Sign").addProperty("mobile_url", signLink(s, app));
        if (steps > 0) action(application, "download_application", "Download PDF");
        d.add("application", application);

        JsonObject doc = s.find("documents", "document_signer_email", str(user, "user_email_address"));
        if (doc != null && !str(doc, "document_type").equals("agreement")) doc = null;
        String agrStatus = doc == null ? "" : str(doc, "document_agreement_status");
        JsonObject agreement = card("ACH Authorization Agreement",
                doc == null ? "Not created" : agrStatus.isEmpty() ? "Waiting to be filled" : "Submitted",
                "The agreement lets your bank account be debited and credited.");
        if (doc == null) action(agreement, "create_agreement", "Create");
        else if (agrStatus.isEmpty()) action(agreement, "fill_agreement", "Fill").addProperty("document_id", str(doc, "document_id"));
        d.add("agreement", agreement);

        int n = s.where("underwriting_documents", "underwriting_document_user_id", str(user, "user_id")).size();
        JsonObject documents = card("Underwriting Documents", n == 0 ? "No documents uploaded" : n + " document(s) uploaded",
                "Upload bank statements, a voided check and your company documents.");
        action(documents, "upload_document", "Upload");
        if (n > 0) action(documents, "view_documents", "View");
        d.add("documents", documents);
        return d;
    }

    static int stepsSaved(JsonObject data) {
        List<String> seen = new ArrayList<>();
        for (String k : data.keySet()) if (!seen.contains(prefixOf(k))) seen.add(prefixOf(k));
        return seen.size();
    }

    static JsonObject card(String title, String status, String... description) {
        JsonObject c = new JsonObject();
        c.addProperty("title", title);
        c.addProperty("status", status);
        JsonArray a = new JsonArray();
        for (String line : description) a.add(line);
        c.add("description", a);
        c.add("actions", new JsonObject());
        return c;
    }

    static JsonObject action(JsonObject card, String name, String title) {
        JsonObject a = new JsonObject();
        a.addProperty("title", title);
        card.getAsJsonObject("actions").add(name, a);
        return a;
    }

    /** A one-page PDF listing the saved fields of the application. */
    static byte[] pdf(JsonObject data) {
        List<String> lines = new ArrayList<>();
        lines.add("Merchant Application");
        for (Map.Entry<String, JsonElement> e : data.entrySet()) {
            String v = e.getValue().isJsonPrimitive() ? e.getValue().getAsString() : e.getValue().toString();
            lines.add(e.getKey() + ": " + v);
        }
        return State.pdf(lines);
    }

    // ---- underwriting documents ----

    static JsonObject types(State s) {
        JsonElement t = s.db().get("underwriting_document_types");
        return t != null && t.isJsonObject() ? t.getAsJsonObject() : new JsonObject();
    }

    static JsonObject ownDoc(State s, StubBackend.Req r) {
        JsonObject d = s.find("underwriting_documents", "underwriting_document_id", r.str("document_id"));
        return d != null && str(d, "underwriting_document_user_id").equals(str(r.user, "user_id")) ? d : null;
    }

    /** A document as the list shows it (UnderwritingDocument with its actions). */
    static JsonObject listItem(State s, JsonObject d) {
        String id = str(d, "underwriting_document_id");
        JsonObject o = new JsonObject();
        o.addProperty("document_id", id);
        o.addProperty("filename", str(d, "underwriting_document_filename"));
        o.addProperty("type", str(types(s), str(d, "underwriting_document_type")));
        o.addProperty("document_type", str(d, "underwriting_document_type"));
        o.addProperty("created_at", str(d, "underwriting_document_created_at"));
        JsonObject actions = new JsonObject();
        for (String[] a : new String[][]{{"download_document", "Download"}, {"update_document", "Edit"}, {"delete_document", "Delete"}}) {
            JsonObject act = new JsonObject();
            act.addProperty("title", a[1]);
            act.addProperty("document_id", id);
            act.addProperty("signed", false);
            actions.add(a[0], act);
        }
        o.add("actions", actions);
        return o;
    }

    static JsonObject listDocs(State s, StubBackend.Req r) {
        List<JsonObject> own = s.where("underwriting_documents", "underwriting_document_user_id", str(r.user, "user_id"));
        JsonArray items = new JsonArray();
        for (int i = own.size() - 1; i >= 0; i--) items.add(listItem(s, own.get(i))); // newest first
        JsonObject documents = new JsonObject();
        documents.addProperty("total", own.size());
        documents.add("data", State.page(items, r.body));
        JsonObject d = new JsonObject();
        d.add("documents", documents);
        return ok(d);
    }

    static JsonObject getDoc(State s, StubBackend.Req r) {
        JsonObject doc = ownDoc(s, r);
        if (doc == null) return fail("Document not found.");
        JsonObject d = new JsonObject();
        d.add("document", listItem(s, doc));
        return ok(d);
    }

    static JsonObject saveDoc(State s, StubBackend.Req r) {
        JsonObject doc = null;
        if (!r.str("document_id").isEmpty()) {
            doc = ownDoc(s, r);
            if (doc == null) return fail("Document not found.");
        }
        JsonObject d = new JsonObject();
        if (!r.str("is_first_run").equals("false")) {
            d.add("document_type", types(s).deepCopy());
            if (doc != null) d.add("document", listItem(s, doc));
            return ok(d);
        }
        JsonObject errors = new JsonObject();
        String type = r.str("document_type");
        if (!types(s).has(type)) fieldError(errors, "document_type", "Please select a document type.");
        byte[] body = null;
        String name = "";
        if (doc == null) {
            JsonElement f = r.body.get("document_file");
            if (f != null && f.isJsonObject()) {
                name = str(f.getAsJsonObject(), "name").trim();
                try {
                    body = Base64.getMimeDecoder().decode(str(f.getAsJsonObject(), "body"));
                } catch (IllegalArgumentException ignored) {
                }
            }
            String ext = name.contains(".") ? name.substring(name.lastIndexOf('.')).toLowerCase(Locale.ROOT) : "";
            if (name.isEmpty() || body == null || body.length == 0) fieldError(errors, "document_file", "Please add a file.");
            else if (!List.of(EXTENSIONS).contains(ext)) fieldError(errors, "document_file", "Invalid file extension.");
            else if (body.length > MAX_FILE_BYTES) fieldError(errors, "document_file", "File size too big. Max size - 15 MB.");
        }
        if (errors.size() > 0) return fail(errors);
        if (doc == null) {
            doc = new JsonObject();
            doc.addProperty("underwriting_document_id", s.newId());
            doc.addProperty("underwriting_document_user_id", str(r.user, "user_id"));
            doc.addProperty("underwriting_document_filename", name);
            doc.addProperty("underwriting_document_body", Base64.getEncoder().encodeToString(body));
            doc.addProperty("underwriting_document_created_at", State.now());
            s.add("underwriting_documents", doc);
        }
        doc.addProperty("underwriting_document_type", type);
        doc.addProperty("underwriting_document_updated_at", State.now());
        d.add("document", listItem(s, doc));
        return ok(d);
    }

    static JsonObject downloadDoc(State s, StubBackend.Req r) {
        JsonObject doc = ownDoc(s, r);
        if (doc == null) return fail("Document not found.");
        JsonObject d = new JsonObject();
        d.addProperty("filename", str(doc, "underwriting_document_filename"));
        d.addProperty("body", str(doc, "underwriting_document_body"));
        return ok(d);
    }

    static JsonObject deleteDoc(State s, StubBackend.Req r) {
        JsonObject doc = ownDoc(s, r);
        if (doc == null) return fail("Document not found.");
        s.remove("underwriting_documents", "underwriting_document_id", str(doc, "underwriting_document_id"));
        return ok();
    }
}
