/*
 * Drives the originator screens end to end under Robolectric: signing in, walking the drawer,
 * tapping list rows, switching tabs and menu buttons. Each test then checks what the screens show,
 * which activities they start, what files they write to external storage, and what the stubbed
 * backend state holds afterwards. The helpers turn gestures into view calls, and the drawer, tab
 * and click helpers then run the main looper so that later steps see the result. openInfoHub
 * chains these helpers from the drawer to one originator info hub, which most tests start from.
 * The tests rely on the seeded backend data, mostly the first row of each list.
 */
package com.lanlenor.ach.originators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.gson.JsonObject;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.originators.origInfoPager.OpenOriginatorInfoActivity;
import com.lanlenor.ach.originators.origInfoPager.documents.OpenOrigDocumentActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.State;

/** Originators, their admin screens, the info hub and its menus, and online documents. */
public class OriginatorJobsTest extends AppTestBase {
    /**
     * The origInfoId that the first info row of the first originator carries; tests also use it as
     * the owning id of documents and payment profiles in the backend state.
     */
    static final String INFO = "c0000000-0000-4000-8000-000000000001";

    // ---- helpers ----

    /** Picks a drawer item. */
    private static LeftMenuSidebarActivity drawer(LeftMenuSidebarActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.leftMenuSidebarNavView);
        // Fails the test here when the signed-in role's drawer hides the item, before any action
        // is taken.
        assertTrue(nav.getMenu().findItem(item).isVisible());
        nav.getMenu().performIdentifierAction(item, 0);
        // Runs whatever the menu action posted to the main thread, so the caller sees the new
        // screen or fragment.
        shadowOf(Looper.getMainLooper()).idle();
        return main;
    }

    /** The list's row at a position, once loaded, laid out on a full-size screen. */
    private static View row(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        // Waits until the adapter holds more than position items; for example, position 1 needs at
        // least two.
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        // An exact 1080 by 4000 measure and layout bind the child rows so that getChildAt works;
        // child index equals adapter position only while all rows up to it fit in that height.
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 4000);
        return rv.getChildAt(position);
    }

    /** Taps a row of a list as a finger would. */
    private static void tapRow(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        View row = row(a, listId, position);
        // Centre of the row in list coordinates; a row at top 0 that is 1080 wide and 200 high
        // gives 540, 100.
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // DOWN and then UP at the same point, sharing the down time t and 10 ms apart, form one
        // tap for touch-based item listeners; no looper idle follows, so callers wait through
        // next() or waitFor.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void waitText(Activity a, String text) {
        // Polls until the text appears anywhere among the screen's texts, as a substring.
        waitFor(() -> texts(a).contains(text));
    }

    /** The originator list (drawer item) through to one originator info hub. */
    private OpenOriginatorInfoActivity openInfoHub() {
        // The originator login reaches the list through its own drawer item, nav_orig_acc, not the
        // admin one.
        LeftMenuSidebarActivity main = drawer(login("orig", "Orig1234"), R.id.nav_orig_acc);
        tapRow(main, R.id.recyclerViewOriginatorsList, 0);
        OriginatorOpenedActivity opened = next();
        tapRow(opened, R.id.recyclerViewOpenOriginatorsList, 0);
        OpenOriginatorInfoActivity hub = next();
        // Callers get the hub only after its bottom navigation is shown, which the tests take as
        // the hub having loaded.
        waitFor(() -> hub.findViewById(R.id.bottomNavigationOpenOrigInfo).getVisibility() == View.VISIBLE);
        return hub;
    }

    private static void tab(Activity a, int navId, int item) {
        ((BottomNavigationView) a.findViewById(navId)).setSelectedItemId(item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens a button of the hub's Menu tab. */
    private static <T extends Activity> T menuButton(OpenOriginatorInfoActivity hub, String name) {
        // Item 3 is the Menu tab, reselected on each call, so the hub can be reused after another
        // screen has opened.
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 3);
        GridView grid = hub.findViewById(R.id.gridViewMenu);
        for (int i = 0; i < grid.getCount(); i++) {
            // Views are built fresh from the adapter for each position, so the grid needs no
            // layout pass; the click uses i as both position and id.
            View v = grid.getAdapter().getView(i, null, grid);
            if (texts(v).contains(name)) {
                grid.performItemClick(v, i, i);
                return next();
            }
        }
        // Reached only when no button's texts contain name.
        throw new AssertionError("no menu button " + name);
    }

    private static String texts(View v) {
        // Depth-first walk that appends the text of every TextView, which includes buttons and
        // edit fields, each followed by a newline; callers match by substring.
        StringBuilder out = new StringBuilder();
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    /** The texts of the dialog on top. */
    private static String dialogText() {
        android.app.Dialog d = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        // Gives an empty string while no dialog has been shown, so a waiting contains check simply
        // stays false.
        return d == null ? "" : texts(d.getWindow().getDecorView());
    }

    /** Opens the file that the screen offers (storage access granted), as the viewer would, and reads its text. */
    private static String openFile(Activity a, int buttonId, String folder, String name) throws Exception {
        // The permission is granted before the click, so the access is already in place when the
        // button acts.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_MEDIA_LOCATION);
        click(a.findViewById(buttonId));
        // A null here, when no activity was started, fails the test on the next line.
        android.content.Intent view = shadowOf(a).getNextStartedActivity();
        assertEquals(android.content.Intent.ACTION_VIEW, view.getAction());
        // The file is expected in the Downloads external files directory, inside the given folder
        // and under the exact name.
        java.io.File f = new java.io.File(new java.io.File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), folder), name);
        // ISO-8859-1 maps each byte to one char, so binary PDF or JPEG bytes survive for prefix
        // and substring checks.
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** A push that opens a document, as its notification starts Splash. */
    private OpenOrigDocumentActivity pushDocument(String documentId) {
        // A fresh session for the originator user, with a device payload, supplies the access
        // token carried in the push extras.
        JsonObject user = backend.state().userByLogin("orig");
        JsonObject payload = new JsonObject();
        payload.addProperty("model", "Robolectric");
        payload.addProperty("platform", "android");
        android.os.Bundle push = new android.os.Bundle();
        push.putString("access_token", backend.state().openSession(user, payload, "127.0.0.1"));
        push.putString("document_id", documentId);
        // Splash is started as the notification would start it; next() then gives the document
        // screen it leads to.
        splashFromPush("Document signed", push);
        return next();
    }

    /** The drawer's online documents of the signed-in originator. */
    private static LeftMenuSidebarActivity documents() {
        return drawer(login("orig", "Orig1234"), R.id.nav_orig_docs);
    }

    /** The row of the drawer's documents list whose signer has that name. */
    private static View documentRow(Activity main, String name) {
        // Used only to wait for the first row and lay the list out; the scan below finds only rows
        // that fit in the laid-out height.
        row(main, R.id.recyclerViewOpenOrigInfoDocs, 0);
        RecyclerView rv = main.findViewById(R.id.recyclerViewOpenOrigInfoDocs);
        for (int i = 0; i < rv.getChildCount(); i++) {
            if (texts(rv.getChildAt(i)).contains(name)) return rv.getChildAt(i);
        }
        throw new AssertionError("no document of " + name);
    }

    /** Taps a button (ElasticLayout ones pass the click on once they have given a little). */
    private static void click(View v) {
        v.performClick();
        // Advances the main looper clock one second, so delayed work posted by the click, such as
        // the click that ElasticLayout passes on, runs before returning.
        shadowOf(android.os.Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1));
    }

    @Test
    public void listOriginatorsAndOpenOne() {
        // The admin login sees the originators drawer item.
        LeftMenuSidebarActivity main = drawer(login("admin", "Admin123"), R.id.nav_originators);
        waitText(main, "Sunrise Bakery LLC");
        tapRow(main, R.id.recyclerViewOriginatorsList, 0);
        OriginatorOpenedActivity opened = next();
        waitText(opened, "Sunrise Bakery LLC:");
        tapRow(opened, R.id.recyclerViewOpenOriginatorsList, 0);
        // The activity is not created here; the test only checks that the tapped info row passes
        // INFO as origInfoId.
        assertEquals(INFO, shadowOf(opened).getNextStartedActivity().getStringExtra("origInfoId"));
    }

    @Test
    public void adminApiCredentialsAndBankWithPluginConfig() {
        LeftMenuSidebarActivity main = drawer(login("admin", "Admin123"), R.id.nav_originators);
        tapRow(main, R.id.recyclerViewOriginatorsList, 0);
        OriginatorOpenedActivity opened = next();
        waitText(opened, "Sunrise Bakery LLC:");
        // Options menu items of the opened originator start its admin screens; each screen is
        // taken with next() right after its click.
        shadowOf(opened).clickMenuItem(R.id.Api);
        assertTrue(texts(next()).contains("tok_sunrise_5f2c91"));
        shadowOf(opened).clickMenuItem(R.id.Banks);
        Activity banks = next();
        tapRow(banks, R.id.recyclerViewOpenOrigAdminBanks, 0);
        Activity bank = next();
        waitText(bank, "021000021");
        // The plugin configuration appears only after the bank's show-plugins button is pressed.
        click(bank.findViewById(R.id.llBtnBankShowPlugins));
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(bank).contains("sftp.fcb.example"));
    }

    @Test
    public void adminOriginatorEmailsAndFiles() {
        LeftMenuSidebarActivity main = drawer(login("admin", "Admin123"), R.id.nav_originators);
        tapRow(main, R.id.recyclerViewOriginatorsList, 0);
        OriginatorOpenedActivity opened = next();
        waitText(opened, "Sunrise Bakery LLC:");
        shadowOf(opened).clickMenuItem(R.id.Emails);
        waitText(next(), "returns@sunrise-bakery.example");
        shadowOf(opened).clickMenuItem(R.id.Files);
        waitText(next(), "sunrise_w9.pdf");
    }

    @Test
    public void infoHubTabs() {
        OpenOriginatorInfoActivity hub = openInfoHub();
        waitText(hub, "Operating Account");
        // Items 1, 3 and 4 are the tabs for payment profiles, the menu and documents, judged by
        // the texts each one shows.
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 1);
        waitText(hub, "Weekly Invoice");
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 3);
        waitText(hub, "ACH Statements");
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 4);
        assertTrue(texts(documentRow(hub, "Greta Green")).contains("Agreement"));
    }

    @Test
    public void bankAccountOfTheHub() {
        OpenOriginatorInfoActivity hub = openInfoHub();
        RecyclerView rv = hub.findViewById(R.id.recyclerViewOpenOrigInfoBanks);
        waitFor(() -> rv.getChildCount() > 0);
        // Clicks the account layout inside the first row rather than tapping the row itself.
        rv.getChildAt(0).findViewById(R.id.origExtAccLl).performClick();
        Activity bank = next();
        waitText(bank, "1234567890");
        assertTrue(texts(bank).contains("First Community Bank"));
    }

    @Test
    public void achFilesAndBatches() {
        OpenOriginatorInfoActivity hub = openInfoHub();
        Activity files = menuButton(hub, "ACH Files");
        waitText(files, "$1,250.00");
        tapRow(files, R.id.recyclerViewOrigAchFiles, 0);
        Activity file = next();
        // The tapped row must pass its file id, and the batch row below its batch id, through the
        // intent extras.
        assertEquals("j0000000-0000-4000-8000-000000000001", file.getIntent().getStringExtra("achFileId"));
        waitFor(() -> file.findViewById(R.id.bottomNavigationOpenPaymPrScheduleTrAchBatchAchFile).getVisibility() == View.VISIBLE);
        // The hub stays open underneath, so menuButton can return to its Menu tab for the second
        // screen.
        Activity batches = menuButton(hub, "ACH Batches");
        waitText(batches, "INVOICES");
        tapRow(batches, R.id.recyclerViewOrigAchBatches, 0);
        Activity batch = next();
        assertEquals("j1000000-0000-4000-8000-000000000001", batch.getIntent().getStringExtra("achBatchId"));
        waitFor(() -> batch.findViewById(R.id.bottomNavigationOpenPaymPrScheduleTrAchBatch).getVisibility() == View.VISIBLE);
    }

    @Test
    public void statementPdfOfThePeriod() throws Exception {
        Activity st = menuButton(openInfoHub(), "ACH Statements");
        // Dates are typed as month/day/year, while the saved file name below writes them as
        // year-month-day.
        type(st, R.id.edtxStatementDateFrom, "03/01/2025");
        type(st, R.id.edtxStatementDateTo, "03/31/2025");
        click(st.findViewById(R.id.llBtnStatementGetFile));
        waitText(st, "Report from 03/01/2025 to 03/31/2025");
        String pdf = openFile(st, R.id.llBtnStatementOpenFile, "Statement Reports", "Sunrise Bakery LLC Statement Report from 2025-03-01 to 2025-03-31.pdf");
        // %PDF is the header every PDF file starts with; the totals line shows the debits and
        // credits for the period.
        assertTrue(pdf.startsWith("%PDF") && pdf.contains("Total debits: $2,230.50  Total credits: $300.00"));
    }

    @Test
    public void statementPeriodMistakes() {
        Activity st = menuButton(openInfoHub(), "ACH Statements");
        // This range spans three months, 89 days, so the 60-day limit turns it down.
        type(st, R.id.edtxStatementDateFrom, "01/01/2025");
        type(st, R.id.edtxStatementDateTo, "03/31/2025");
        click(st.findViewById(R.id.llBtnStatementGetFile));
        assertEquals("60 days max.", ShadowToast.getTextOfLatestToast());
        // An end date before the start date gets a different toast.
        type(st, R.id.edtxStatementDateTo, "12/01/2024");
        click(st.findViewById(R.id.llBtnStatementGetFile));
        assertEquals("Set correct dates period please.", ShadowToast.getTextOfLatestToast());
        // No file was produced by either attempt, so the open button stays hidden.
        assertEquals(View.GONE, st.findViewById(R.id.llBtnStatementOpenFile).getVisibility());
    }

    @Test
    public void billingFeesAndMonthlyPdf() throws Exception {
        Activity billing = menuButton(openInfoHub(), "Billing Report");
        waitText(billing, "$150.00");
        // Tab 1 holds the monthly report form; the fees tab loads first.
        tab(billing, R.id.bottomNavigationOrigBilling, 1);
        android.widget.Spinner year = billing.findViewById(R.id.spYear), month = billing.findViewById(R.id.spMonth);
        year.setSelection(((android.widget.ArrayAdapter<String>) year.getAdapter()).getPosition("2025"));
        // Position 2 is the third month, matching the month 03 in the report title and file name.
        month.setSelection(2);
        // Idling delivers the spinner selection callbacks before the get-file click.
        shadowOf(android.os.Looper.getMainLooper()).idle();
        click(billing.findViewById(R.id.llBtnBillingGetFile));
        waitText(billing, "Report for 03/2025");
        String pdf = openFile(billing, R.id.llBtnBillingOpenFile, "Billing Reports", "Sunrise Bakery LLC Billing Report for 03-2025.pdf");
        assertTrue(pdf.contains("Batches: 3  Volume: $2,530.50"));
    }

    /** The statistics screen from the hub's menu. */
    private Activity statistics() {
        OpenOriginatorInfoActivity hub = openInfoHub();
        // Statistics opens from the hub's options menu, not from its Menu tab.
        shadowOf(hub).clickMenuItem(R.id.Stat);
        Activity stat = next();
        waitText(stat, "$925.00");
        return stat;
    }

    @Test
    public void statisticsScheduleFundsAndOfacMatches() {
        Activity stat = statistics();
        // The OFAC button opens a separate screen listing name matches.
        stat.findViewById(R.id.showOfacButton).performClick();
        waitText(next(), "SUNRISE TRADING CO");
        // Tab 1 of the statistics screen shows the scheduled funds figure.
        tab(stat, R.id.bottomNavigationOrigInfoStat, 1);
        waitText(stat, "$980.50");
    }

    @Test
    public void balanceLogWithDateFilter() {
        Activity stat = statistics();
        stat.findViewById(R.id.origStatDataAvailBal).performClick();
        Activity log = next();
        // With no date filter the log shows its empty-list text.
        waitText(log, "The list is empty");
        // The calendar menu item opens the date filter dialog, taken as the latest dialog.
        shadowOf(log).clickMenuItem(R.id.calendar);
        android.app.Dialog dialog = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.edtxAvBalDateFrom)).setText("04/30/2025");
        ((EditText) dialog.findViewById(R.id.edtxAvBalDateTo)).setText("03/01/2025");
        click(dialog.findViewById(R.id.llBtnAvBalSearch));
        assertEquals("Set correct dates period please.", ShadowToast.getTextOfLatestToast());
        ((EditText) dialog.findViewById(R.id.edtxAvBalDateFrom)).setText("03/01/2025");
        ((EditText) dialog.findViewById(R.id.edtxAvBalDateTo)).setText("04/30/2025");
        // With the dates in order the search fills the log with the entry in that range.
        click(dialog.findViewById(R.id.llBtnAvBalSearch));
        waitText(log, "Settlement WK09");
    }

    @Test
    public void documentsListDocumentAndDownload() throws Exception {
        LeftMenuSidebarActivity main = documents();
        // The files button on the row opens that document's file list.
        documentRow(main, "Greta Green").findViewById(R.id.btnOrigDocFilesShow).performClick();
        Activity files = next();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(android.Manifest.permission.ACCESS_MEDIA_LOCATION);
        // Position 1 is the second file, the signed agreement.
        tapRow(files, R.id.recyclerViewOrigDocumentFiles, 1);
        String pdf = openFileAfterTap(files, "Originator Documents", "Signed Agreement signed_agreement_f0000000.pdf");
        assertTrue(pdf.contains("customer_name: Green Farm"));
        // A push of the same document opens it alone.
        Activity doc = pushDocument("f0000000-0000-4000-8000-000000000002");
        waitText(doc, "greta@greenfarm.example");
        assertTrue(texts(doc).contains("Convert to Payment Profile"));
    }

    private static String openFileAfterTap(Activity a, String folder, String name) throws Exception {
        android.content.Intent[] view = new android.content.Intent[1];
        // A one-element array lets the lambda keep the intent it polled; the viewer may start only
        // after some waiting, so the check repeats until an intent appears.
        waitFor(() -> (view[0] = shadowOf(a).getNextStartedActivity()) != null);
        assertEquals(android.content.Intent.ACTION_VIEW, view[0].getAction());
        java.io.File f = new java.io.File(new java.io.File(a.getExternalFilesDir(android.os.Environment.DIRECTORY_DOWNLOADS), folder), name);
        return new String(java.nio.file.Files.readAllBytes(f.toPath()), java.nio.charset.StandardCharsets.ISO_8859_1);
    }

    /** The create-document form from the drawer's documents. */
    private Activity createDocumentForm(LeftMenuSidebarActivity main) {
        // The add button's container shows only once the list has loaded.
        waitFor(() -> main.findViewById(R.id.llBtnAddOrigInfoDoc).getVisibility() == View.VISIBLE);
        main.findViewById(R.id.btnAddOrigInfoDoc).performClick();
        Activity form = next();
        // The type spinner gets its adapter once the document types have arrived, so the form is
        // ready.
        waitFor(() -> ((android.widget.Spinner) form.findViewById(R.id.spinnerSaveOrigDocType)).getAdapter() != null);
        return form;
    }

    @Test
    public void createDocument() {
        // Removing every document of INFO makes the list start empty, so the empty view shows.
        backend.state().remove("documents", "document_originator_info_id", INFO);
        LeftMenuSidebarActivity main = documents();
        waitFor(() -> main.findViewById(R.id.llOrigDocsEmpty).getVisibility() == View.VISIBLE);
        Activity form = createDocumentForm(main);
        type(form, R.id.edtxSaveOrigDocEmail, "new.customer@shop.example");
        type(form, R.id.edtxSaveOrigDocFName, "Nora");
        type(form, R.id.edtxSaveOrigDocLName, "New");
        form.findViewById(R.id.btnSaveOrigDoc).performClick();
        waitFor(() -> dialogText().contains("Document created successfully."));
        JsonObject doc = backend.state().find("documents", "document_signer_email", "new.customer@shop.example");
        // The new document must belong to the originator whose list created it.
        assertEquals(INFO, State.str(doc, "document_originator_info_id"));
        // Back on the list that was empty, the reload shows the new document.
        resumeFragment(main.getSupportFragmentManager(), R.id.leftMenuSidebarFrame);
        documentRow(main, "Nora New");
        // The list container replaces the empty view once a document exists.
        waitFor(() -> main.findViewById(R.id.swipeContainerOpenOrigInfoDocs).getVisibility() == View.VISIBLE);
    }

    @Test
    public void documentWithEmptyOrInvalidEmail() {
        Activity form = createDocumentForm(documents());
        // The document count is taken before the attempts, so the test can show that no document
        // was saved.
        int documents = backend.state().list("documents").size();
        type(form, R.id.edtxSaveOrigDocFName, "Nora");
        type(form, R.id.edtxSaveOrigDocLName, "New");
        form.findViewById(R.id.btnSaveOrigDoc).performClick();
        com.google.android.material.textfield.TextInputLayout email = form.findViewById(R.id.txInpLayoutSaveOrigDocEmail);
        // An empty email shows the empty-field error on its input layout.
        assertEquals(form.getString(R.string.error_empty_field), String.valueOf(email.getError()));
        type(form, R.id.edtxSaveOrigDocEmail, "nora-at-shop");
        form.findViewById(R.id.btnSaveOrigDoc).performClick();
        // Text without a valid email shape shows its own error instead.
        assertEquals("Email not valid.", String.valueOf(email.getError()));
        assertEquals(documents, backend.state().list("documents").size());
    }

    /** The convert form of the filled agreement, from its row in the drawer's documents. */
    private Activity convertForm() {
        LeftMenuSidebarActivity main = documents();
        documentRow(main, "Greta Green").findViewById(R.id.btnOrigDocActionConvertToPp).performClick();
        Activity form = next();
        // The form is ready once the routing number has been filled in from the document.
        waitFor(() -> "021000021".equals(((EditText) form.findViewById(R.id.edtxAddPpExtAccRoutNum)).getText().toString()));
        return form;
    }

    @Test
    public void convertDocumentToProfileAndBankAccount() throws Exception {
        Activity form = convertForm();
        // The voided check image saved from the document must be a non-empty file.
        String check = openFile(form, R.id.btnAddPpExtAccOpenVC, "Originator Documents", "Greta Green Green Farm Voided Check.jpg");
        assertTrue(check.length() > 0);
        type(form, R.id.edtxAddPpExtAccExtId, "GF-100");
        type(form, R.id.edtxAddPpExtAccLogin, "greenfarm");
        // A 9-character password with uppercase, lowercase and digits, repeated in the confirm
        // field.
        type(form, R.id.edtxAddPpExtAccPassword, "Green1234");
        type(form, R.id.edtxAddPpExtAccConPassword, "Green1234");
        form.findViewById(R.id.btnAddPpExtAcc).performClick();
        waitFor(() -> dialogText().contains("Payment profile created successfully."));
        JsonObject profile = backend.state().find("payment_profiles", "payment_profile_login_name", "greenfarm");
        assertEquals(INFO, State.str(profile, "payment_profile_originator_info_id"));
        // Converting also links the document to the new profile through
        // document_payment_profile_id.
        assertEquals(State.str(profile, "payment_profile_id"), State.str(backend.state().find("documents", "document_id", "f0000000-0000-4000-8000-000000000002"), "document_payment_profile_id"));
    }

    @Test
    public void requiredFields() {
        Activity form = convertForm();
        int profiles = backend.state().list("payment_profiles").size();
        // Clearing one required field is enough to block the save with a toast.
        type(form, R.id.edtxAddPpExtAccRoutNum, "");
        form.findViewById(R.id.btnAddPpExtAcc).performClick();
        assertEquals(form.getString(R.string.all_fields_with_required), ShadowToast.getTextOfLatestToast());
        // No payment profile may be added by the refused attempt.
        assertEquals(profiles, backend.state().list("payment_profiles").size());
    }
}
