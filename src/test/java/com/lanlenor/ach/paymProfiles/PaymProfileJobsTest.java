/*
 * Robolectric tests that walk the payment-profile screens the way a user does: sign in, open the
 * list from the drawer, search it, open a profile, and fill in the profile, bank-account and
 * schedule forms. The private helpers build on each other in a chain (signedIn, then profilesList,
 * then paulsProfile), so each test starts from the depth it needs. Assertions compare what the
 * screens show with the records kept in backend.state(). Several tests count records before and
 * after a refused save to show that nothing was stored. Main-looper work is drained with idle()
 * after taps and tab changes, so that listeners and posted tasks have run before the next check.
 */
package com.lanlenor.ach.paymProfiles;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileFragmentAgg;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.OpenPaymProfileScheduleActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.OpenPaymProfileScheduleTransactionActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.OpenPaymProfileSchTrAchBatchActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager.OpenPaymProfileSchTrAchBatchAchFileActivity;
import com.lanlenor.ach.saveForms.SaveExternalAccountActivity;
import com.lanlenor.ach.saveForms.SavePaymProfileActivity;
import com.lanlenor.ach.saveForms.SavePaymScheduleActivity;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

import stubs.backend.State;

/**
 * login, waitFor, next, texts, type and backend come from AppTestBase; each test begins again from
 * the login screen through the helpers below.
 */
public class PaymProfileJobsTest extends AppTestBase {
    /**
     * Payment profile id of the first row of the list; the edit test looks this record up by
     * payment_profile_id, and the account tests count the external accounts that point at it.
     */
    private static final String PAUL = "d0000000-0000-4000-8000-000000000001";
    /**
     * Originator info id of the signed-in originator; used to count the profiles that belong to it
     * and to check the originatorInfoId extra handed to the new-profile form.
     */
    private static final String SUNRISE = "c0000000-0000-4000-8000-000000000001";

    // ---- the path from the start ----

    /** Signs the originator in through Login: the main screen with its drawer. */
    private static LeftMenuSidebarActivity signedIn() {
        return login("orig", "Orig1234");
    }

    /** Opens Payment Profiles from the drawer. */
    private static LeftMenuSidebarActivity profilesList() {
        LeftMenuSidebarActivity menu = signedIn();
        NavigationView nav = menu.findViewById(R.id.leftMenuSidebarNavView);
        // performIdentifierAction fires the drawer item's selection directly, without opening or
        // tapping the drawer.
        nav.getMenu().performIdentifierAction(R.id.nav_payment_profiles, 0);
        // rows counts laid-out child views, so at least one row is bound and tappable before any
        // caller reads or clicks row 0.
        waitFor(() -> rows(menu, R.id.recyclerViewPaymProfilesList) > 0);
        return menu;
    }

    /** Opens Paul Payer's profile from the list. */
    private static OpenPaymProfileActivity paulsProfile() {
        LeftMenuSidebarActivity menu = profilesList();
        // The click goes to the inner linearLayoutPaymPr view of the row, not to the row's root
        // view.
        row(menu, R.id.recyclerViewPaymProfilesList, 0).findViewById(R.id.linearLayoutPaymPr).performClick();
        OpenPaymProfileActivity profile = next();
        // Waiting for a text from the profile's account list makes sure the loaded content is on
        // screen before the caller asserts on it.
        waitFor(() -> texts(profile).contains("Catering checking"));
        return profile;
    }

    /**
     * item is the bottom-menu item id, and the tests pass small numbers from 1 to 3; idle() then
     * lets the resulting fragment swap complete.
     */
    private static void tab(Activity a, int navId, int item) {
        ((BottomNavigationView) a.findViewById(navId)).setSelectedItemId(item);
        idle();
    }

    // ---- small helpers ----

    private static void idle() {
        // Runs the tasks queued on the main looper, so posted callbacks and fragment transactions
        // finish before the next assertion.
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    private static int rows(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Returns 0 while the RecyclerView or its adapter is still missing, so it can be polled
        // inside a wait before the list exists.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getChildCount();
    }

    private static int items(Activity a, int recyclerId) {
        // Counts adapter items, including ones that are not laid out; unlike rows, it throws if
        // the list or its adapter is missing, so call it only once data is shown.
        return ((RecyclerView) a.findViewById(recyclerId)).getAdapter().getItemCount();
    }

    private static View row(Activity a, int recyclerId, int position) {
        // findViewHolderForAdapterPosition gives null for a position that is not laid out, and
        // this line then throws; callers wait on rows first.
        return ((RecyclerView) a.findViewById(recyclerId)).findViewHolderForAdapterPosition(position).itemView;
    }

    /** A tap on a row of a list that reacts through a touch listener, as a finger gives it. */
    private static void tapRow(Activity a, int recyclerId, int position) {
        RecyclerView rv = a.findViewById(recyclerId);
        View child = row(a, recyclerId, position);
        // The centre of the row in the RecyclerView's own frame; for example, a row with top 100
        // and height 60 gives y = 130.
        float x = child.getLeft() + child.getWidth() / 2f, y = child.getTop() + child.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        // Both events share the downTime t, and the up is stamped 20 ms later, so the pair reads
        // as a short tap at a single point.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 20, MotionEvent.ACTION_UP, x, y, 0));
        idle();
    }

    private static CharSequence error(Activity a, int layoutId) {
        // Returns null when no error is set; callers wrap it in String.valueOf, so a missing error
        // compares as the text "null" instead of throwing.
        return ((TextInputLayout) a.findViewById(layoutId)).getError();
    }

    private static Fragment shown(AppCompatActivity a, int containerId) {
        // The fragment now in the container; used to tell which page class a bottom-menu tab put
        // there.
        return a.getSupportFragmentManager().findFragmentById(containerId);
    }

    /** The dialog that a save shows once the stand-in has answered. */
    private static AlertDialog savedDialog(String message) {
        // The wait checks the message as well as the presence of a dialog, so an earlier dialog
        // cannot satisfy it; String.valueOf keeps a null message from breaking equals.
        waitFor(() -> ShadowAlertDialog.getLatestAlertDialog() != null
                && message.equals(String.valueOf(shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage())));
        return ShadowAlertDialog.getLatestAlertDialog();
    }

    private List<JsonObject> records(String key, String field, String value) {
        // The records of one table in backend.state() whose field equals value; the tests compare
        // their count and contents with what the screens show.
        return backend.state().where(key, field, value);
    }

    @Test
    public void listQuickAndAdvancedSearchAndOpenAProfile() {
        LeftMenuSidebarActivity menu = profilesList();
        // The list must hold exactly this originator's profiles, so its item count equals the
        // number of records carrying SUNRISE.
        assertEquals(records("payment_profiles", "payment_profile_originator_info_id", SUNRISE).size(),
                items(menu, R.id.recyclerViewPaymProfilesList));
        assertTrue(texts(menu).contains("Paul Payer"));

        AutoCompleteTextView customer = menu.findViewById(R.id.autoCompleteTextView);
        // The customer field's adapter fills after the screen loads; typing before it holds more
        // than one entry could search without data.
        waitFor(() -> customer.getAdapter() != null && customer.getAdapter().getCount() > 1);
        customer.setText("Nina Noodle");
        menu.findViewById(R.id.btnSearchPaymProf).performClick();
        // The quick search narrows the list to one profile, and that row shows both the name and
        // the external id.
        waitFor(() -> items(menu, R.id.recyclerViewPaymProfilesList) == 1);
        assertTrue(texts(menu).contains("Nina Noodle") && texts(menu).contains("CUST-1002"));

        menu.findViewById(R.id.btnAdvSearchPaymProf).performClick();
        Dialog search = ShadowDialog.getLatestDialog();
        // The status spinner reports its first choice once the dialog has been laid out.
        Spinner status = search.findViewById(R.id.spinnerPaymProfStatus);
        waitFor(() -> status.getSelectedView() != null);
        // Drains the looper once the spinner is laid out, so its selection work has run before the
        // first-name field is filled.
        idle();
        ((EditText) search.findViewById(R.id.edtxPaymProfFirstName)).setText("pau");
        search.findViewById(R.id.btnPpSearch).performClick();
        // The list is read only after the dialog has closed itself, because the search results are
        // applied after that.
        waitFor(() -> !search.isShowing());
        waitFor(() -> texts(menu).contains("Paul Payer"));
        assertEquals(1, items(menu, R.id.recyclerViewPaymProfilesList));

        // With one match, row 0 is the profile that opens next.
        row(menu, R.id.recyclerViewPaymProfilesList, 0).findViewById(R.id.linearLayoutPaymPr).performClick();
        OpenPaymProfileActivity profile = next();
        waitFor(() -> texts(profile).contains("Catering checking"));
        assertTrue(texts(profile).contains("Paul Payer"));
    }

    @Test
    public void originatorMenuOpensItsProfilesWithTheAddButton() {
        LeftMenuSidebarActivity menu = signedIn();
        ((NavigationView) menu.findViewById(R.id.leftMenuSidebarNavView)).getMenu().performIdentifierAction(R.id.nav_orig_acc, 0);
        waitFor(() -> rows(menu, R.id.recyclerViewOriginatorsList) > 0);
        // These originator lists react to touch, not to performClick, so tapRow sends a down and
        // up pair.
        tapRow(menu, R.id.recyclerViewOriginatorsList, 0);
        Activity originator = next();
        waitFor(() -> rows(originator, R.id.recyclerViewOpenOriginatorsList) > 0);
        tapRow(originator, R.id.recyclerViewOpenOriginatorsList, 0);
        Activity hub = next();
        // The bottom menu becomes visible once the originator screen is ready, and this test uses
        // that as the signal to go on.
        waitFor(() -> hub.findViewById(R.id.bottomNavigationOpenOrigInfo).getVisibility() == View.VISIBLE);
        // Item id 3 selects the menu page that holds gridViewMenu.
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 3);
        GridView grid = hub.findViewById(R.id.gridViewMenu);
        // The first button of the menu is "Manage Payment Profiles".
        grid.performItemClick(grid.getAdapter().getView(0, null, grid), 0, 0);

        // The profiles screen opened from an originator lists the same records as the drawer path,
        // so the same count is expected.
        PaymProfilesActivity profiles = next();
        waitFor(() -> rows(profiles, R.id.recyclerViewPaymProfilesList) > 0);
        assertEquals(records("payment_profiles", "payment_profile_originator_info_id", SUNRISE).size(),
                items(profiles, R.id.recyclerViewPaymProfilesList));
        // clickMenuItem drives the options item as if it had been chosen from the toolbar.
        shadowOf(profiles).clickMenuItem(R.id.menuItemAddPp);
        SavePaymProfileActivity form = next();
        // The add form must be bound to the originator whose list it came from.
        assertEquals(SUNRISE, form.getIntent().getStringExtra("originatorInfoId"));
    }

    @Test
    public void profileShowsBankAccountsPhonesFeaturesAndSchedulesTabs() {
        OpenPaymProfileActivity profile = paulsProfile();
        assertTrue(texts(profile).contains("Enabled"));
        tab(profile, R.id.bottomNavigationOpenPp, 3);
        // Tab 3 holds the schedules; the amount-and-date line and the summary line both come from
        // the seeded schedule.
        waitFor(() -> texts(profile).contains("250.00 on 2027-01-05"));
        assertTrue(texts(profile).contains("Debit, monthly, 6 left"));
        tab(profile, R.id.bottomNavigationOpenPp, 1);
        // Tab 1 shows phones and must not leave the Features fragment in the container.
        assertFalse(shown(profile, R.id.containerOpenPp) instanceof OpenPaymProfileFragmentAgg);
        waitFor(() -> texts(profile).contains("(415) 555-0170"));
        tab(profile, R.id.bottomNavigationOpenPp, 2);
        assertTrue(shown(profile, R.id.containerOpenPp) instanceof OpenPaymProfileFragmentAgg);
        // No verification has been run on this profile yet: the Features tab says so for GIACT.
        ImageView giact = profile.findViewById(R.id.imgGiactStatus);
        waitFor(() -> giact.getDrawable() != null);
        // getCreatedFromResId names the resource the drawable was built from, which tells the
        // status icons apart.
        assertEquals(R.drawable.ic_agg_null, shadowOf(giact.getDrawable()).getCreatedFromResId());
    }

    private static SavePaymProfileActivity newProfileForm(LeftMenuSidebarActivity menu) {
        shadowOf(menu).clickMenuItem(R.id.menuItemAddPp);
        SavePaymProfileActivity form = next();
        // Two entries in the status spinner mark the form as loaded and ready for typing.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerAddPpStatuses)).getCount() == 2);
        return form;
    }

    @Test
    public void createAProfileThenEditIt() {
        LeftMenuSidebarActivity menu = profilesList();
        SavePaymProfileActivity form = newProfileForm(menu);
        type(form, R.id.edtxAddPpExtId, "CUST-2001");
        type(form, R.id.edtxAddPpLogin, "carla.cafe");
        type(form, R.id.edtxAddPpPassword, "Carla1234");
        type(form, R.id.edtxAddPpConPassword, "Carla1234");
        type(form, R.id.edtxAddPpCompanyName, "Carla Cafe");
        type(form, R.id.edtxAddPpFirstName, "Carla");
        type(form, R.id.edtxAddPpLastName, "Cafe");
        form.findViewById(R.id.btnAddPp).performClick();
        // The positive button of the success dialog opens the new profile.
        savedDialog("Payment profile created successfully.").getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        OpenPaymProfileActivity opened = next();
        // The created record is found by the login name typed above.
        JsonObject carla = records("payment_profiles", "payment_profile_login_name", "carla.cafe").get(0);
        // The opened profile must be the record just stored, passed through the paymProfileId
        // extra.
        assertEquals(State.str(carla, "payment_profile_id"), opened.getIntent().getStringExtra("paymProfileId"));
        assertEquals(SUNRISE, State.str(carla, "payment_profile_originator_info_id"));

        // The stored record is changed before the edit form loads, so the last assertion checks
        // that a save keeps a value the form loaded instead of replacing it.
        backend.state().find("payment_profiles", "payment_profile_id", PAUL).addProperty("payment_profile_country_code", "CA");
        // The settings icon on row 0 opens the same form in edit mode for PAUL's profile.
        row(menu, R.id.recyclerViewPaymProfilesList, 0).findViewById(R.id.imgPaymPrSettings).performClick();
        SavePaymProfileActivity edit = next();
        // Waiting until the stored external id appears keeps the typed company name from being
        // replaced when the record arrives.
        waitFor(() -> "CUST-1001".equals(((EditText) edit.findViewById(R.id.edtxAddPpExtId)).getText().toString()));
        type(edit, R.id.edtxAddPpCompanyName, "Payer Events");
        edit.findViewById(R.id.btnAddPp).performClick();
        savedDialog("Payment profile updated successfully.");
        assertEquals("Payer Events", State.str(backend.state().find("payment_profiles", "payment_profile_id", PAUL), "payment_profile_company_name"));
        assertEquals("CA", State.str(backend.state().find("payment_profiles", "payment_profile_id", PAUL), "payment_profile_country_code"));
    }

    @Test
    public void profileFormChecksRequiredFieldsAndPasswordMatch() {
        SavePaymProfileActivity form = newProfileForm(profilesList());
        // Count taken before any submit; the final assertion proves that neither refused click
        // stored a profile.
        int before = backend.state().list("payment_profiles").size();
        // An empty submit marks the required fields with errors.
        form.findViewById(R.id.btnAddPp).performClick();
        assertEquals("This field cannot be empty", String.valueOf(error(form, R.id.txInpLayoutAddPpExtId)));
        assertEquals("This field cannot be empty", String.valueOf(error(form, R.id.txInpLayoutAddPpCompanyName)));

        type(form, R.id.edtxAddPpExtId, "CUST-2002");
        type(form, R.id.edtxAddPpLogin, "dora");
        type(form, R.id.edtxAddPpPassword, "Dora12345");
        // The confirm password differs from the password, so only the match check should fail now.
        type(form, R.id.edtxAddPpConPassword, "Dora54321");
        type(form, R.id.edtxAddPpCompanyName, "Dora Deli");
        form.findViewById(R.id.btnAddPp).performClick();
        assertEquals("Password does not match the confirm password.", String.valueOf(error(form, R.id.txInpLayoutAddPpPassword)));
        // Drains the looper so any request the click might have queued has run before the count is
        // compared.
        idle();
        assertEquals(before, backend.state().list("payment_profiles").size());
    }

    private static SaveExternalAccountActivity newAccountForm(OpenPaymProfileActivity profile) {
        profile.findViewById(R.id.btnAddPaymPrExtAcc).performClick();
        SaveExternalAccountActivity form = next();
        // Two account types in the spinner mark the form as loaded.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerSaveExtAccType)).getCount() == 2);
        return form;
    }

    @Test
    public void addABankAccountThatTheProfileThenShows() {
        OpenPaymProfileActivity profile = paulsProfile();
        SaveExternalAccountActivity form = newAccountForm(profile);
        type(form, R.id.edtxSaveExtAccFrName, "Catering savings");
        type(form, R.id.edtxSaveExtAccRoutNum, "011000015");
        type(form, R.id.edtxSaveExtAccHolder, "Paul Payer");
        type(form, R.id.edtxSaveExtAccNumber, "99887766");
        form.findViewById(R.id.btnSaveExtAcc).performClick();
        // This test takes the negative button and then checks the stored records directly.
        savedDialog("External account created successfully.").getButton(DialogInterface.BUTTON_NEGATIVE).performClick();

        List<JsonObject> accounts = records("external_accounts", "external_account_payment_profile_id", PAUL);
        // PAUL already has one account (see bankAccountWithoutRoutingNumberIsNotSent), so the new
        // one makes two and comes second.
        assertEquals(2, accounts.size());
        assertEquals("011000015", State.str(accounts.get(1), "external_account_dfi_id"));
        // Back on the profile once the form has closed, as Android resumes it.
        InstrumentationRegistry.getInstrumentation().callActivityOnResume(profile);
        waitFor(() -> texts(profile).contains("Catering savings"));
    }

    @Test
    public void bankAccountWithoutRoutingNumberIsNotSent() {
        SaveExternalAccountActivity form = newAccountForm(paulsProfile());
        type(form, R.id.edtxSaveExtAccHolder, "Paul Payer");
        type(form, R.id.edtxSaveExtAccNumber, "99887766");
        form.findViewById(R.id.btnSaveExtAcc).performClick();
        assertEquals("This field cannot be empty", String.valueOf(error(form, R.id.txInpLayoutSaveExtAccRoutNum)));
        idle();
        // Still only the existing account: the refused form stored nothing.
        assertEquals(1, records("external_accounts", "external_account_payment_profile_id", PAUL).size());
    }

    private static SavePaymScheduleActivity newScheduleForm() {
        OpenPaymProfileActivity profile = paulsProfile();
        tab(profile, R.id.bottomNavigationOpenPp, 3);
        // The add button belongs to the Schedules page, which appears only after the tab switch,
        // so it may be null at first.
        waitFor(() -> profile.findViewById(R.id.btnAddPaymPrPaymSched) != null);
        profile.findViewById(R.id.btnAddPaymPrPaymSched).performClick();
        SavePaymScheduleActivity form = next();
        // A filled frequency spinner marks the form as loaded.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerSavePaymSchedFreq)).getCount() > 0);
        return form;
    }

    /**
     * Picks the monthly frequency, waits for the count that the stand-in works out between the
     * dates, then types an occurrence count into the focused field, as a user does.
     */
    private static void monthly(SavePaymScheduleActivity form, String countBetweenDates, String occurrences) {
        Spinner frequency = form.findViewById(R.id.spinnerSavePaymSchedFreq);
        // Position 3 is the monthly choice, as the saved frequency "monthly" in
        // createAMonthlyScheduleWithItsEndDateWorkedOut confirms.
        frequency.setSelection(3);
        EditText count = form.findViewById(R.id.edtxSavePaymSchedRemOcc);
        // The count field is shown and filled from the dates once monthly is chosen; typing before
        // that value arrives would let it overwrite the typed one.
        waitFor(() -> count.isShown() && count.getText().toString().equals(countBetweenDates));
        count.requestFocus();
        // Robolectric answers Activity.getCurrentFocus() from its own record of the focused view.
        shadowOf(form).setCurrentFocus(count);
        // With the count field focused, the form takes this text as user input.
        count.setText(occurrences);
    }

    @Test
    public void createAMonthlyScheduleWithItsEndDateWorkedOut() {
        SavePaymScheduleActivity form = newScheduleForm();
        // With only a start date, the count worked out between the dates is 0.
        type(form, R.id.edtxSavePaymSchedDateFrom, "01/31/2027");
        monthly(form, "0", "3");
        EditText to = form.findViewById(R.id.edtxSavePaymSchedDateTo);
        // Three monthly occurrences from 01/31/2027 run through January, February and March, so
        // the end date is 03/31/2027.
        waitFor(() -> to.getText().toString().equals("03/31/2027"));
        type(form, R.id.edtxSavePaymSchedAmount, "125.50");
        type(form, R.id.edtxSavePaymSchedDescription, "Weekend orders");
        form.findViewById(R.id.btnSavePaymSched).performClick();
        savedDialog("Payment schedule created successfully.");

        JsonObject saved = records("payment_schedules", "payment_schedule_description", "Weekend orders").get(0);
        assertEquals("125.50", State.str(saved, "payment_schedule_amount"));
        assertEquals("monthly", State.str(saved, "payment_schedule_frequency"));
        // The form shows MM/dd/yyyy, but the record stores the same date as yyyy-MM-dd.
        assertEquals("2027-03-31", State.str(saved, "payment_schedule_end_date"));
        // The occurrence count is stored as the string "3".
        assertEquals("3", State.str(saved, "payment_schedule_remaining_occurrences"));
    }

    @Test
    public void scheduleAmountOfZeroAndOccurrencesOutOfRangeAreRefused() {
        SavePaymScheduleActivity form = newScheduleForm();
        int before = backend.state().list("payment_schedules").size();
        form.findViewById(R.id.btnSavePaymSched).performClick();
        // An empty amount is refused with an error on the amount field before anything else is
        // checked.
        assertEquals("Amount must be greater than 0$.", String.valueOf(error(form, R.id.txInpLayoutSavePaymSchedAmount)));

        // From the form's default dates the worked-out count is 1; 6000 is above the 5000 limit.
        monthly(form, "1", "6000");
        // The count error is shown in a separate TextView, not on a TextInputLayout.
        TextView countError = form.findViewById(R.id.tvSavePaymSchedRemOccError);
        assertEquals("We don't calculate values greater than 5000.", countError.getText().toString());
        idle();
        // Neither refused submit stored a schedule.
        assertEquals(before, backend.state().list("payment_schedules").size());
    }

    @Test
    public void scheduleDrillsDownToEntryBatchAndFile() {
        OpenPaymProfileActivity profile = paulsProfile();
        tab(profile, R.id.bottomNavigationOpenPp, 3);
        waitFor(() -> rows(profile, R.id.recyclerViewPaymProfSchedules) > 0);
        row(profile, R.id.recyclerViewPaymProfSchedules, 0).findViewById(R.id.paymProfScheduleInfoLl).performClick();
        OpenPaymProfileScheduleActivity schedule = next();
        // The schedule page shows the account number masked down to its last four digits.
        waitFor(() -> texts(schedule).contains("****6789"));

        tab(schedule, R.id.bottomNavigationOpenPaymPrSchedule, 1);
        // Tab 1 lists the schedule's entries, and this schedule has two of them.
        waitFor(() -> rows(schedule, R.id.recyclerViewPaymProfOpenSchedule) == 2);
        tapRow(schedule, R.id.recyclerViewPaymProfOpenSchedule, 0);
        OpenPaymProfileScheduleTransactionActivity entry = next();
        waitFor(() -> texts(entry).contains("Sunrise Bakery"));

        // Each level opens the next by a click on its linked block: the entry opens its batch, and
        // the batch opens its file.
        entry.findViewById(R.id.paymProfSchTrBatchLl).performClick();
        OpenPaymProfileSchTrAchBatchActivity batch = next();
        waitFor(() -> texts(batch).contains("Main Street Branch"));

        batch.findViewById(R.id.paymProfSchTrBatchAchFileLl).performClick();
        OpenPaymProfileSchTrAchBatchAchFileActivity file = next();
        waitFor(() -> texts(file).contains("0042000042"));
        // Tab 1 of the file page shows the file's name.
        tab(file, R.id.bottomNavigationOpenPaymPrScheduleTrAchBatchAchFile, 1);
        waitFor(() -> texts(file).contains("ACH_20261205_A.txt"));
    }
}
