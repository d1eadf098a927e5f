/*
 * Drives the applicant's side of the app: the application steps, the dashboard, the PDF export,
 * PickFileHelper's three file sources and its limits, underwriting document upload, and the ACH
 * authorization agreement. Most tests sign in as applicant through the real Splash and Login, some
 * after seeding the backend first. They then reach screens either as the app starts them (next) or
 * built directly (open), and check both what the screens show and what the backend's State holds.
 * Files offered to the app are written into the cache and shared through the app's FileProvider.
 * next(String) filters started intents by action, to reach viewers and browsers past other starts.
 */
package com.lanlenor.ach.apply;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.FileProvider;

import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.apply.steps.Apply10ContactsListActivity;
import com.lanlenor.ach.apply.steps.Apply11NoticeSignActivity;
import com.lanlenor.ach.apply.steps.Apply15EndActivity;
import com.lanlenor.ach.apply.steps.Apply1CompanyInformationActivity;
import com.lanlenor.ach.apply.steps.Apply2PrimaryBankInfActivity;
import com.lanlenor.ach.apply.steps.Apply3OwnerInfMainActivity;
import com.lanlenor.ach.apply.underwritingDocs.SaveUnderwritingDocumentActivity;
import com.lanlenor.ach.apply.underwritingDocs.UnderwritingDocsListActivity;
import com.lanlenor.ach.apply.uploadAuthAgreement.FillAuthorizationAgreementActivity;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.RandomAccessFile;
import java.nio.charset.StandardCharsets;

import stubs.backend.State;

public class ApplyJobsTest extends AppTestBase {
    /**
     * Backend user id of applicant. saved() and the document lookups key on it.
     */
    private static final String APPLICANT_ID = "a0000000-0000-4000-8000-000000000005";
    /**
     * Agreement document id that the dashboard's fill button passes as documentId. Its status and
     * fields are read back under this id.
     */
    private static final String AGREEMENT_ID = "f0000000-0000-4000-8000-000000000004";
    private Application app;

    @Before
    public void grantFilePermissions() throws Exception {
        app = RuntimeEnvironment.getApplication();
        // Granted on the shadow application before every test, so no test meets these three as
        // denied.
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.ACCESS_MEDIA_LOCATION,
                Manifest.permission.READ_MEDIA_IMAGES);
    }

    // ---- helpers ----

    /** Logs in as the incomplete applicant from the app's start; the dashboard has loaded. */
    private LeftMenuSidebarActivity login() {
        // The wait for "Application:" means the dashboard's data has arrived, not just that the
        // screen was built.
        LeftMenuSidebarActivity main = login("applicant", "Apply1234");
        waitFor(() -> texts(main).contains("Application:"));
        return main;
    }

    /**
     * Clicks the view with that id on the given screen.
     */
    private static void click(Activity a, int id) {
        a.findViewById(id).performClick();
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass changes the passed intent in place and returns it. The screen is built
        // directly, without the step that would normally start it.
        return Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
    }

    /** The applicant's saved application fields, as the stand-in holds them. */
    private JsonObject saved() {
        // With no application row yet this returns an empty object, so has() checks read false
        // instead of failing on null.
        JsonObject a = backend.state().find("applications", "application_user_id", APPLICANT_ID);
        return a == null ? new JsonObject() : a.getAsJsonObject("application_data");
    }

    private void seedApplication(String... keyValues) {
        JsonObject data = new JsonObject();
        // Arguments are read in pairs: ("ci1", "New Shop LLC") becomes application_data.ci1 = "New
        // Shop LLC". An odd count throws ArrayIndexOutOfBoundsException on the last key.
        for (int i = 0; i < keyValues.length; i += 2) data.addProperty(keyValues[i], keyValues[i + 1]);
        JsonObject a = new JsonObject();
        a.addProperty("application_id", "e0000000-0000-4000-8000-000000000001");
        a.addProperty("application_user_id", APPLICANT_ID);
        // A fixed application id, in progress. The submit test expects the signing link to end
        // with this id.
        a.addProperty("application_status", "in_progress");
        a.add("application_data", data);
        backend.state().add("applications", a);
    }

    /** A file in the app's cache, offered through its FileProvider as a picker would hand it back. */
    private Uri file(String name, byte[] content) throws Exception {
        // Written under the cache's offered folder. getUriForFile maps it to a content URI on the
        // app's fileprovider authority, which the app then reads like a picked file.
        File f = new File(new File(app.getCacheDir(), "offered"), name);
        // A fresh cache may lack the folder, so it is created before writing.
        f.getParentFile().mkdirs();
        try (OutputStream out = new FileOutputStream(f)) {
            out.write(content);
        }
        return FileProvider.getUriForFile(app, "com.lanlenor.ach.fileprovider", f);
    }

    private static byte[] png() {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // A real 20 by 10 PNG, so code that decodes images gets valid data.
        Bitmap.createBitmap(20, 10, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        return out.toByteArray();
    }

    /** Taps one source of PickFileHelper's dialog and returns the picker request the app made. */
    private static ShadowActivity.IntentForResult pick(Activity a, int addFileButton, int source) {
        // Remembers the dialog already showing, so the wait ends on the new chooser and not on a
        // stale one.
        Dialog before = ShadowDialog.getLatestDialog();
        click(a, addFileButton);
        waitFor(() -> ShadowDialog.getLatestDialog() != before && ShadowDialog.getLatestDialog().isShowing());
        ShadowDialog.getLatestDialog().findViewById(source).performClick();
        ShadowActivity.IntentForResult[] request = new ShadowActivity.IntentForResult[1];
        // A plain startActivity reports request code -1. Waiting for a non-negative code skips
        // those and returns the picker request that the chosen source made.
        waitFor(() -> (request[0] = shadowOf(a).getNextStartedActivityForResult()) != null && request[0].requestCode >= 0);
        return request[0];
    }

    /** Picks a file from storage and waits until the helper has read it. */
    private void pickFromStorage(Activity a, int addFileButton, int fileNameView, String name, byte[] content) throws Exception {
        ShadowActivity.IntentForResult request = pick(a, addFileButton, R.id.llBtnStorage);
        // The storage source must ask with ACTION_GET_CONTENT.
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.getAction());
        // Clears toasts and notes the current name. The wait then ends on whichever comes first: a
        // refusal toast or a changed file name.
        ShadowToast.reset();
        String before = ((TextView) a.findViewById(fileNameView)).getText().toString();
        // Returns the offered file's URI to the app as the picker's RESULT_OK data.
        shadowOf(a).receiveResult(request.intent, Activity.RESULT_OK, new Intent().setData(file(name, content)));
        waitFor(() -> ShadowToast.getLatestToast() != null || !before.equals(((TextView) a.findViewById(fileNameView)).getText().toString()));
    }

    // ---- the application ----

    @Test
    public void dashboardShowsTheFourCards() {
        // A fresh applicant: nothing started, nothing filled, no documents. Start is shown and
        // Download is hidden.
        LeftMenuSidebarActivity main = login();
        String shown = texts(main);
        assertTrue(shown, shown.contains("Not started"));
        assertTrue(shown, shown.contains("Waiting to be filled"));
        assertTrue(shown, shown.contains("No documents uploaded"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.btnApplicationStart).getVisibility());
        assertEquals(View.GONE, main.findViewById(R.id.btnApplicationDownload).getVisibility());
    }

    @Test
    public void stepOneIsSavedReadBackAndResumedFromTheDashboard() {
        LeftMenuSidebarActivity main = login();
        click(main, R.id.btnApplicationStart);
        Apply1CompanyInformationActivity step1 = next();
        // Step one's fields are saved under keys such as ci1 for the company name and ci22 for the
        // corporation box, as the asserts below read them.
        type(step1, R.id.edtxApplyCompInfCompName, "New Shop LLC");
        type(step1, R.id.edtxApplyCompInfEmailAddress, "office@newshop.example");
        click(step1, R.id.checkBoxApplyCompInfCorporation);
        click(step1, R.id.btnApplyCompInfNext);
        // Waiting for step two to open comes before reading the backend.
        Apply2PrimaryBankInfActivity step2 = next();
        assertNotNull(step2);
        assertEquals("New Shop LLC", saved().get("ci1").getAsString());
        assertTrue(saved().get("ci22").getAsBoolean());

        // Opened afresh, step one loads the saved e-mail back into its field, which may take a
        // reply, hence the wait.
        Apply1CompanyInformationActivity again = open(Apply1CompanyInformationActivity.class, new Intent());
        waitFor(() -> "office@newshop.example".equals(((TextView) again.findViewById(R.id.edtxApplyCompInfEmailAddress)).getText().toString()));

        // With progress saved, Start now shows a chooser, and its last-step button continues at
        // step 2.
        click(main, R.id.btnApplicationStart);
        Dialog chooser = ShadowDialog.getLatestDialog();
        TextView last = chooser.findViewById(R.id.btnApplyStepLast);
        assertEquals("Continue Step 2", last.getText().toString());
        last.performClick();
        assertTrue(next() instanceof Apply2PrimaryBankInfActivity);
    }

    @Test
    public void stepOneRefusesMissingNameAndBadEmail() {
        login();
        // Sign-in gives the session. Step one is then opened directly with its fields empty.
        Apply1CompanyInformationActivity step1 = open(Apply1CompanyInformationActivity.class, new Intent());
        type(step1, R.id.edtxApplyCompInfEmailAddress, "office@newshop.example");
        click(step1, R.id.btnApplyCompInfNext);
        // A blank company name gives a toast.
        assertEquals("Company Name and Email Address cannot be blank.", ShadowToast.getTextOfLatestToast());

        type(step1, R.id.edtxApplyCompInfCompName, "New Shop LLC");
        // An address like office@newshop is refused on its own field, and nothing reaches the
        // saved fields.
        type(step1, R.id.edtxApplyCompInfEmailAddress, "office@newshop");
        click(step1, R.id.btnApplyCompInfNext);
        assertEquals("Invalid Email Address", String.valueOf(((TextInputLayout) step1.findViewById(R.id.txInpLayoutApplyCompInfEmailAddress)).getError()));
        assertFalse(saved().has("ci1"));

        Apply3OwnerInfMainActivity step3 = open(Apply3OwnerInfMainActivity.class, new Intent());
        // Step three with nothing typed shows the empty-field error on the first owner's name and
        // saves no oi1.
        click(step3, R.id.btnApplyOwnerInfNext);
        assertEquals(step3.getString(R.string.error_empty_field),
                String.valueOf(((TextInputLayout) step3.findViewById(R.id.txInpLayoutApplyOwnerInfOwnerName1)).getError()));
        assertFalse(saved().has("oi1"));
    }

    @Test
    public void contactsOfStepTenAreSavedAndListedAgain() {
        login();
        Apply10ContactsListActivity step10 = open(Apply10ContactsListActivity.class, new Intent());
        click(step10, R.id.btnAddApplyContact);
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((TextView) dialog.findViewById(R.id.edtxContact)).setText("Carl Clerk");
        dialog.findViewById(R.id.btnAddContact).performClick();
        assertEquals(step10.getString(R.string.all_fields_required), ShadowToast.getTextOfLatestToast());
        ((TextView) dialog.findViewById(R.id.edtxEmail)).setText("carl@newshop.example");
        ((TextView) dialog.findViewById(R.id.edtxOfficePhone)).setText("555-0100");
        ((TextView) dialog.findViewById(R.id.edtxCellPhone)).setText("555-0101");
        ((TextView) dialog.findViewById(R.id.edtxUserPerm)).setText("Admin");
        // Once all five fields are filled the contact is added. Next then saves it, name as cu1
        // and permission as cu5, and opens step eleven.
        dialog.findViewById(R.id.btnAddContact).performClick();
        click(step10, R.id.btnApplyContactsListNext);
        assertTrue(next() instanceof Apply11NoticeSignActivity);
        assertEquals("Carl Clerk", saved().get("cu1").getAsString());
        assertEquals("Admin", saved().get("cu5").getAsString());

        // Reopened, the list loads the contact back and shows its e-mail.
        Apply10ContactsListActivity again = open(Apply10ContactsListActivity.class, new Intent());
        waitFor(() -> texts(again).contains("carl@newshop.example"));
    }

    @Test
    public void submittingTheLastStepEndsTheApplication() {
        // Seeds a saved application for the end step to submit. The merchant and name typed below
        // are the same seeded values.
        seedApplication("ci1", "New Shop LLC", "ci15", "office@newshop.example", "oi1", "Nina Newman");
        login();
        Apply15EndActivity end = open(Apply15EndActivity.class, new Intent());
        type(end, R.id.edtxApplyEndMerchant, "New Shop LLC");
        type(end, R.id.edtxApplyEndName, "Nina Newman");
        click(end, R.id.btnApplyEnd);
        // Confirms the submit alert.
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Submit returns to the dashboard and finishes the end screen. The backend status becomes
        // submitted, and the signer's name is stored as lp2.
        assertTrue(next() instanceof LeftMenuSidebarActivity);
        assertTrue(end.isFinishing());
        JsonObject application = backend.state().find("applications", "application_user_id", APPLICANT_ID);
        assertEquals("submitted", State.str(application, "application_status"));
        assertEquals("Nina Newman", saved().get("lp2").getAsString());
        // The dashboard opens the signing link that the submit answered with.
        assertTrue(next(Intent.ACTION_VIEW).getDataString().endsWith("/apply/sign/id/e0000000-0000-4000-8000-000000000001"));
    }

    @Test
    public void applicationPdfIsMadeFromTheSavedFieldsAndOpened() throws Exception {
        // The PDF is built from saved fields. Each appears as "key: value" text, such as "ci1: New
        // Shop LLC".
        seedApplication("ci1", "New Shop LLC");
        LeftMenuSidebarActivity main = login();
        click(main, R.id.btnApplicationDownload);
        Intent view = next(Intent.ACTION_VIEW);
        assertEquals("application/pdf", view.getType());
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            // ISO-8859-1 maps every byte to one char, so the header and the text can be searched
            // in binary PDF content.
            String pdf = new String(in.readAllBytes(), StandardCharsets.ISO_8859_1);
            assertTrue(pdf.startsWith("%PDF-") && pdf.contains("ci1: New Shop LLC"));
        }
    }

    // ---- PickFileHelper ----

    @Test
    public void filesArriveFromCameraGalleryAndStorage() throws Exception {
        login();
        // Opened directly with documentOperationType 0; the three sources then fill the same name
        // label one after another.
        SaveUnderwritingDocumentActivity save = open(SaveUnderwritingDocumentActivity.class, new Intent().putExtra("documentOperationType", 0));
        TextView name = save.findViewById(R.id.tvSaveUnderwrDocAddFileName);

        // The camera intent names an output URI on the app's provider. The test writes a PNG there
        // itself and returns RESULT_OK with no data, as a camera app would.
        ShadowActivity.IntentForResult camera = pick(save, R.id.llBtnSaveUnderwrDocAddFile, R.id.llBtnCamera);
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.intent.getAction());
        Uri output = camera.intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        assertEquals("com.lanlenor.ach.fileprovider", output.getAuthority());
        try (OutputStream out = app.getContentResolver().openOutputStream(output)) {
            out.write(png());
        }
        shadowOf(save).receiveResult(camera.intent, Activity.RESULT_OK, null);
        assertTrue(name.getText().toString().startsWith("Added photo: PNG_"));

        // The gallery asks with ACTION_PICK_IMAGES. The result's data URI gives the name shown in
        // the label.
        ShadowActivity.IntentForResult gallery = pick(save, R.id.llBtnSaveUnderwrDocAddFile, R.id.llBtnGallery);
        assertEquals(MediaStore.ACTION_PICK_IMAGES, gallery.intent.getAction());
        shadowOf(save).receiveResult(gallery.intent, Activity.RESULT_OK, new Intent().setData(file("check.png", png())));
        assertEquals("Added image: check.png", name.getText().toString());

        // Storage reads a PDF, and the label names the file.
        pickFromStorage(save, R.id.llBtnSaveUnderwrDocAddFile, R.id.tvSaveUnderwrDocAddFileName, "statement.pdf", "%PDF-1.4 statement".getBytes());
        assertEquals("Added file: statement.pdf", name.getText().toString());
    }

    @Test
    public void storageRefusesWrongExtensionAndFilesOver15Mb() throws Exception {
        login();
        SaveUnderwritingDocumentActivity save = open(SaveUnderwritingDocumentActivity.class, new Intent().putExtra("documentOperationType", 0));
        // A .txt file is refused by its extension with a toast.
        pickFromStorage(save, R.id.llBtnSaveUnderwrDocAddFile, R.id.tvSaveUnderwrDocAddFileName, "notes.txt", "notes".getBytes());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Invalid file extension."));

        // setLength makes a file of 15,667,200 bytes without writing them. The app refuses it as
        // too big.
        File big = new File(app.getCacheDir(), "big.pdf");
        try (RandomAccessFile f = new RandomAccessFile(big, "rw")) {
            f.setLength(15300L * 1024);
        }
        ShadowActivity.IntentForResult request = pick(save, R.id.llBtnSaveUnderwrDocAddFile, R.id.llBtnStorage);
        ShadowToast.reset();
        shadowOf(save).receiveResult(request.intent, Activity.RESULT_OK,
                new Intent().setData(FileProvider.getUriForFile(app, "com.lanlenor.ach.fileprovider", big)));
        waitFor(() -> ShadowToast.getLatestToast() != null);
        assertEquals("File size too big. Max size - 15 MB.", ShadowToast.getTextOfLatestToast());
        // The refused file leaves the name label empty.
        assertEquals("", ((TextView) save.findViewById(R.id.tvSaveUnderwrDocAddFileName)).getText().toString());
    }

    // ---- underwriting documents ----

    @Test
    public void documentIsUploadedListedDownloadedAndDeleted() throws Exception {
        LeftMenuSidebarActivity main = login();
        // Upload from the dashboard opens the save screen.
        click(main, R.id.btnUnderwritingDocsUpload);
        SaveUnderwritingDocumentActivity save = next();
        // The type spinner fills only after its data arrives. Saving before that would test the
        // wrong case.
        waitFor(() -> ((android.widget.Spinner) save.findViewById(R.id.spinnerSaveUnderwrDocType)).getCount() > 0);
        // With no file picked, saving is refused with a toast.
        click(save, R.id.btnSaveUnderwrDoc);
        assertEquals("Please add file and select type.", ShadowToast.getTextOfLatestToast());

        pickFromStorage(save, R.id.llBtnSaveUnderwrDocAddFile, R.id.tvSaveUnderwrDocAddFileName, "statement.pdf", "%PDF-1.4 statement".getBytes());
        // With the PDF picked, the upload reaches the backend with its file name and the selected
        // type.
        click(save, R.id.btnSaveUnderwrDoc);
        waitFor(() -> "Document uploaded successfully.".equals(ShadowToast.getTextOfLatestToast()));
        JsonObject doc = backend.state().find("underwriting_documents", "underwriting_document_user_id", APPLICANT_ID);
        assertEquals("statement.pdf", State.str(doc, "underwriting_document_filename"));
        assertEquals("bank_statement", State.str(doc, "underwriting_document_type"));

        // Reopened, the list shows the file. Download opens a viewer whose content is the exact
        // uploaded bytes.
        UnderwritingDocsListActivity list = open(UnderwritingDocsListActivity.class, new Intent());
        waitFor(() -> texts(list).contains("statement.pdf"));
        click(list, R.id.btnUnderwrDocDownload);
        Intent view = next(Intent.ACTION_VIEW);
        try (InputStream in = app.getContentResolver().openInputStream(view.getData())) {
            assertEquals("%PDF-1.4 statement", new String(in.readAllBytes(), StandardCharsets.UTF_8));
        }

        // Delete asks for confirmation. After it, the list shows its empty text, and the backend
        // row is gone.
        click(list, R.id.btnUnderwrDocDelete);
        ShadowAlertDialog.getLatestAlertDialog().getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> texts(list).contains(list.getString(R.string.empty_list)));
        assertNull(backend.state().find("underwriting_documents", "underwriting_document_user_id", APPLICANT_ID));
    }

    // ---- the ACH authorization agreement ----

    @Test
    public void agreementIsFilledWithAVoidedCheckAndItsNumbersChecked() throws Exception {
        LeftMenuSidebarActivity main = login();
        // The dashboard button opens the form for this applicant's agreement document.
        click(main, R.id.btnAchAuthAgrFill);
        FillAuthorizationAgreementActivity fill = next();
        assertEquals(AGREEMENT_ID, fill.getIntent().getStringExtra("documentId"));
        type(fill, R.id.edtxAuthAgrBankName, "First Community Bank");
        type(fill, R.id.edtxAuthAgrBankAccName, "New Shop LLC");
        // An 8-digit routing number and a 3-digit account number fail the length checks shown on
        // the form. The document status stays empty.
        type(fill, R.id.edtxAuthAgrRoutNumber, "01100001");
        type(fill, R.id.edtxAuthAgrAccNumber, "123");
        type(fill, R.id.edtxAuthAgrCustName, "New Shop");
        type(fill, R.id.edtxAuthAgrPrintName, "Nina Newman");
        type(fill, R.id.edtxAuthAgrTitle, "Owner");
        type(fill, R.id.edtxAuthAgrTaxId, "123456789");
        pickFromStorage(fill, R.id.llBtnAddVCSelectFile, R.id.tvAddVCFileName, "check.png", png());
        click(fill, R.id.btnAuthAgrSend);
        assertEquals("Routing Number must be 9-digit length",
                String.valueOf(((TextInputLayout) fill.findViewById(R.id.txInpLayoutAuthAgrRoutNumber)).getError()));
        assertEquals("Account Number must be 4-digit length and greater",
                String.valueOf(((TextInputLayout) fill.findViewById(R.id.txInpLayoutAuthAgrAccNumber)).getError()));
        JsonObject doc = backend.state().find("documents", "document_id", AGREEMENT_ID);
        assertEquals("", State.str(doc, "document_agreement_status"));

        type(fill, R.id.edtxAuthAgrRoutNumber, "011000016");
        type(fill, R.id.edtxAuthAgrAccNumber, "123456789");
        // The tax id field formats its text: 123456789 typed earlier now reads 12-3456789.
        assertEquals("12-3456789", ((TextView) fill.findViewById(R.id.edtxAuthAgrTaxId)).getText().toString());
        // 011000016 passes the length check but is then refused as not valid. The wait covers an
        // answer that arrives later.
        click(fill, R.id.btnAuthAgrSend);
        TextInputLayout routing = fill.findViewById(R.id.txInpLayoutAuthAgrRoutNumber);
        waitFor(() -> String.valueOf(routing.getError()).contains("Routing number is not valid."));
        // 011000015 is accepted. The app opens the agreement link in a browser, and the document
        // becomes submitted.
        type(fill, R.id.edtxAuthAgrRoutNumber, "011000015");
        click(fill, R.id.btnAuthAgrSend);
        Intent browser = next(Intent.ACTION_VIEW);
        assertTrue(browser.getDataString().endsWith("/document/ach-authorization-agreement/id/" + AGREEMENT_ID));
        assertEquals("submitted", State.str(doc, "document_agreement_status"));
        // The voided check name joins the customer name, "Voided Check" and the file name.
        assertEquals("New Shop Voided Check check.png", State.str(doc.getAsJsonObject("document_agreement"), "voided_check_name"));
    }

    /** Waits for the next intent with the given action that the app starts (a viewer, a browser). */
    private Intent next(String action) {
        // Each poll drains started intents and drops those with other actions, so an unmatched
        // intent is lost to later waits.
        Intent[] found = new Intent[1];
        waitFor(() -> {
            Intent i;
            while ((i = shadowOf(app).getNextStartedActivity()) != null) {
                if (action.equals(i.getAction())) {
                    found[0] = i;
                    return true;
                }
            }
            // The queue emptied without a match, so waitFor runs the looper and polls again.
            return false;
        });
        return found[0];
    }
}
