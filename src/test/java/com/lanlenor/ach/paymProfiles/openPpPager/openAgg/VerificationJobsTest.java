/*
 * Robolectric tests of the verification rows on a payment profile's Features tab. Each search test
 * opens a service's history from its row, starts a new search, fills the form, and then checks the
 * result dialog, the records logged in backend.state(), and the report reached again from the
 * history list. features() leads from login to tab 2 of the profile. history, pick, result and
 * reportFromHistory are then used in that order. The tests also check the status that the Features
 * tab shows after tabs 1 and 2 are selected again, and that refused forms leave the matching log
 * table empty.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Environment;
import android.os.Looper;
import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.R;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.OpenExperianReportFragmentAdapter;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact.openGiactFragments.OpenGiactReportFragmentAdapter;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.OpenTloBusinessReportFragmentAdapter;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.OpenTloReportFragmentAdapter;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

/** Verification status, GIACT, Experian and TLO searches with their reports. */
public class VerificationJobsTest extends AppTestBase {
    /** Signs the originator in, opens Paul Payer's profile from the drawer and its Features tab. */
    private static OpenPaymProfileActivity features() {
        LeftMenuSidebarActivity menu = login("orig", "Orig1234");
        ((NavigationView) menu.findViewById(R.id.leftMenuSidebarNavView)).getMenu()
                .performIdentifierAction(R.id.nav_payment_profiles, 0);
        // The list is looked up before its children are counted, because the drawer page may not
        // be attached yet when polling starts.
        waitFor(() -> menu.findViewById(R.id.recyclerViewPaymProfilesList) != null
                && ((RecyclerView) menu.findViewById(R.id.recyclerViewPaymProfilesList)).getChildCount() > 0);
        RecyclerView list = menu.findViewById(R.id.recyclerViewPaymProfilesList);
        // Row 0 is the profile whose Features tab the tests use.
        list.findViewHolderForAdapterPosition(0).itemView.findViewById(R.id.linearLayoutPaymPr).performClick();
        OpenPaymProfileActivity profile = next();
        waitFor(() -> texts(profile).contains("Paul Payer"));
        tab(profile, 2);
        return profile;
    }

    /** Selects a tab of the profile's bottom menu (2 is Features). */
    private static void tab(OpenPaymProfileActivity profile, int item) {
        BottomNavigationView tabs = profile.findViewById(R.id.bottomNavigationOpenPp);
        // Waits until the menu holds more than item entries; for example, item 2 needs at least
        // three, so the selection is not made before the menu is filled.
        waitFor(() -> tabs.getMenu().size() > item);
        tabs.setSelectedItemId(item);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens a service's history from a row of the Features tab. */
    private static Activity history(OpenPaymProfileActivity profile, int row) {
        // The Features page inflates after the tab switch, so the row view may be missing at
        // first.
        waitFor(() -> profile.findViewById(row) != null);
        profile.findViewById(row).performClick();
        return next();
    }

    /** Waits for the form's state list, then picks a state by name. */
    private static void pick(Activity a, int id, String name) {
        Spinner spinner = a.findViewById(id);
        // More than one entry means the state list has loaded.
        waitFor(() -> spinner.getAdapter() != null && spinner.getAdapter().getCount() > 1);
        // The loop has no break: if a name appeared twice, the last match would be selected, and
        // an absent name leaves the selection unchanged.
        for (int i = 0; i < spinner.getAdapter().getCount(); i++) {
            if (name.equals(spinner.getAdapter().getItem(i))) spinner.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Waits for the search result dialog and returns its text. */
    private static Dialog result() {
        // The dialog must be showing and hold tvAggSearchResDescription, so any other dialog shown
        // earlier does not count as the result.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && ShadowDialog.getLatestDialog().findViewById(R.id.tvAggSearchResDescription) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog d) {
        return ((TextView) d.findViewById(R.id.tvAggSearchResDescription)).getText().toString();
    }

    /** Reopens the history and opens the newest report from its first row. */
    private static Activity reportFromHistory(Activity history, int button) {
        // Builds a new instance of the history activity with the same intent and runs it through
        // setup, so its list loads again and includes the search just made.
        Activity again = Robolectric.buildActivity(history.getClass(), history.getIntent()).setup().get();
        RecyclerView list = again.findViewById(R.id.recyclerViewPpAggGiactExpTloHistory);
        waitFor(() -> list.getAdapter() != null && list.getChildCount() > 0);
        // button is the report button id of the service's history row layout.
        list.getChildAt(0).findViewById(button).performClick();
        return next();
    }

    private static void waitForText(Activity a, String text) {
        waitFor(() -> texts(a).contains(text));
    }

    private static int icon(Activity a, int id) {
        Drawable icon = ((ImageView) a.findViewById(id)).getDrawable();
        // Gives 0 while the view has no drawable yet, so the value can be polled until an icon
        // appears.
        return icon == null ? 0 : shadowOf(icon).getCreatedFromResId();
    }

    /**
     * Fills every field except the routing number, so each test types its own and decides whether
     * the form passes.
     */
    private static Activity giactForm(OpenPaymProfileActivity profile) {
        Activity history = history(profile, R.id.llPpAggGiact);
        history.findViewById(R.id.btnAggNewSearch).performClick();
        Activity form = next();
        pick(form, R.id.spinnerGiactStates, "Texas");
        type(form, R.id.edtxGiactCreateSearchAccNum, "12345678");
        type(form, R.id.edtxGiactCreateSearchAmount, "25.00");
        type(form, R.id.edtxGiactCreateSearchAddress, "1 Main St");
        type(form, R.id.edtxGiactCreateSearchCity, "Austin");
        type(form, R.id.edtxGiactCreateSearchZip, "78701");
        return form;
    }

    @Test
    public void giactInquiryPassesAndItsReportOpensFromHistoryAndTheFeaturesTab() {
        OpenPaymProfileActivity profile = features();
        // Before any search, the status icon shows the no-result state.
        waitFor(() -> icon(profile, R.id.imgGiactStatus) == R.drawable.ic_agg_null);

        Activity form = giactForm(profile);
        // A nine-digit routing number, which the form accepts.
        type(form, R.id.edtxGiactCreateSearchRoutNum, "021000021");
        form.findViewById(R.id.btnGiactNewSearchStart).performClick();
        assertEquals("Verification passed.", text(result()));

        Activity report = reportFromHistory(history(profile, R.id.llPpAggGiact), R.id.btnPpAggGiactHistItemOpenReport);
        waitForText(report, "021000021");
        assertTrue(texts(report).contains("Paul"));
        // A result that comes without an error key still reaches the Result page.
        JsonObject data = new JsonObject();
        data.add("giact_post_inquiry_result", new JsonObject());
        data.getAsJsonObject("giact_post_inquiry_result").addProperty("account_response_code", "_1111");
        // getItem(1) is the Result page, and its argument holds the inner object serialised as
        // JSON text.
        Fragment page = new OpenGiactReportFragmentAdapter(((FragmentActivity) report).getSupportFragmentManager(), data).getItem(1);
        assertEquals("{\"account_response_code\":\"_1111\"}", page.getArguments().getString("jsonObjectGiactPostInquiryResult"));

        tab(profile, 1);
        // Switching away and back rebuilds the Features page, which must now show the passed icon.
        tab(profile, 2);
        waitFor(() -> icon(profile, R.id.imgGiactStatus) == R.drawable.ic_agg_true);
    }

    @Test
    public void giactRoutingNumberNotNineDigitsIsRefused() {
        Activity form = giactForm(features());
        // Eight digits, one short of the required nine.
        type(form, R.id.edtxGiactCreateSearchRoutNum, "02100002");
        form.findViewById(R.id.btnGiactNewSearchStart).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout routing = form.findViewById(R.id.txInpLayoutGiactCreateSearchRoutNum);
        assertEquals("Routing Number must be 9-digit length", String.valueOf(routing.getError()));
        // An empty log table shows that the search was refused before any request was logged.
        assertEquals(0, backend.state().list("giact_logs").size());
    }

    /**
     * Fills both address blocks and both state spinners and takes the SSN as a parameter, so tests
     * can vary that field alone; it also submits the form.
     */
    private static Activity experianForm(OpenPaymProfileActivity profile, String ssn) {
        Activity history = history(profile, R.id.llPpAggExperian);
        history.findViewById(R.id.btnAggNewSearch).performClick();
        Activity form = next();
        pick(form, R.id.spinnerExpStates, "Texas");
        pick(form, R.id.spinnerExpStates2, "Texas");
        type(form, R.id.edtxExpCreateSearchTaxId, "123456789");
        type(form, R.id.edtxExpCreateSearchStreet, "1 Main St");
        type(form, R.id.edtxExpCreateSearchCity, "Austin");
        type(form, R.id.edtxExpCreateSearchZip, "78701");
        type(form, R.id.edtxExpCreateSearchSsn, ssn);
        type(form, R.id.edtxExpCreateSearchStreet2, "2 Oak Ave");
        type(form, R.id.edtxExpCreateSearchCity2, "Austin");
        type(form, R.id.edtxExpCreateSearchZip2, "78702");
        form.findViewById(R.id.btnExpNewSearchStart).performClick();
        return form;
    }

    @Test
    public void experianReportScoresTheOwnerAndOpensFromHistory() throws IOException {
        OpenPaymProfileActivity profile = features();
        // This SSN yields no record, so the score on the tab stays hidden.
        experianForm(profile, "000-12-3456");
        Dialog none = result();
        assertEquals("No record found.", text(none));
        none.dismiss();
        // resumeFragment on the container makes the Features page reload its statuses without a
        // tab switch.
        resumeFragment(profile.getSupportFragmentManager(), R.id.containerOpenPp);
        waitFor(() -> profile.findViewById(R.id.tvExpStatusScore).getVisibility() == View.GONE);
        experianForm(profile, "123-45-6789");
        assertEquals("Search finished.", text(result()));

        Activity report = reportFromHistory(history(profile, R.id.llPpAggExperian), R.id.btnPpAggExpHistItemOpenReport);
        // Score rule of the stand-in: 300 + (17 * 45 + 7 * 45) mod 551 = 829.
        waitForText(report, "XXX-XX-6789");
        assertTrue(texts(report).contains("829"));

        // The permission is granted up front, so the tap runs as it would once a user had allowed
        // it.
        shadowOf(report.getApplication()).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION);
        report.findViewById(R.id.llBtnGetPdf).performClick();
        // A one-element array lets the lambda store the started intent, since a lambda may capture
        // only effectively final locals.
        Intent[] view = new Intent[1];
        waitFor(() -> (view[0] = shadowOf(report.getApplication()).getNextStartedActivity()) != null);
        assertEquals("application/pdf", view[0].getType());
        // The PDF is read from a folder under the app's external downloads directory.
        File pdf = new File(report.getExternalFilesDir(Environment.DIRECTORY_DOWNLOADS), "Experian Reports/Experian Report.pdf");
        // ISO_8859_1 maps each byte to one char, so the binary file reads without decoding errors
        // and its header and text can be searched.
        String content = new String(Files.readAllBytes(pdf.toPath()), StandardCharsets.ISO_8859_1);
        assertTrue(content.startsWith("%PDF") && content.contains("Score: 829"));

        ((ViewPager) report.findViewById(R.id.viewPagerExpOpenReport)).setCurrentItem(3);
        waitForText(report, "Auto Loan");
        report.findViewById(R.id.btnExperianTrAccInfo).performClick();
        // The trade-account dialog shows the balance with two decimals.
        assertEquals("9850.00", ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tvTradeAccInfoBalAmount)).getText().toString());
        // A report that comes without an error key gets all its pages.
        assertEquals(5, new OpenExperianReportFragmentAdapter(((FragmentActivity) report).getSupportFragmentManager(), "", new JsonObject()).getCount());

        resumeFragment(profile.getSupportFragmentManager(), R.id.containerOpenPp);
        // After the report, resuming the Features page shows the score and makes it visible.
        waitFor(() -> "829".equals(((TextView) profile.findViewById(R.id.tvExpStatusScore)).getText().toString()));
        assertEquals(View.VISIBLE, profile.findViewById(R.id.tvExpStatusScore).getVisibility());
        tab(profile, 1);
        tab(profile, 2);
        // The score must survive a rebuild of the page through a tab switch as well.
        waitFor(() -> "829".equals(((TextView) profile.findViewById(R.id.tvExpStatusScore)).getText().toString()));
    }

    @Test
    public void experianSsnInTheWrongFormIsRefused() {
        // "12345" lacks the xxx-xx-xxxx layout, so the form must refuse it.
        Activity form = experianForm(features(), "12345");
        shadowOf(Looper.getMainLooper()).idle();
        TextInputLayout ssn = form.findViewById(R.id.txInpLayoutExpCreateSearchSsn);
        assertEquals("SSN must be xxx-xx-xxxx format", String.valueOf(ssn.getError()));
        assertEquals(0, backend.state().list("experian_logs").size());
    }

    @Test
    public void tloPersonalAndBusinessSearchesOpenFromTheTloRow() {
        Activity history = history(features(), R.id.llPpAggTlo);
        history.findViewById(R.id.btnAggNewSearch).performClick();
        Activity personal = next();
        pick(personal, R.id.spinnerTloStates, "Texas");
        type(personal, R.id.edtxTloCreateSearchSsn, "123-45-6789");
        // The birth date is typed as MM/dd/yyyy; the log check below expects it in the request as
        // yyyy-MM-dd.
        type(personal, R.id.edtxTloCreateSearchDob, "03/07/1980");
        type(personal, R.id.edtxTloCreateSearchAddress, "2 Oak Ave");
        type(personal, R.id.edtxTloCreateSearchCity, "Austin");
        type(personal, R.id.edtxTloCreateSearchZip, "78702");
        personal.findViewById(R.id.btnTloNewSearchStart).performClick();
        assertEquals("Search finished.", text(result()));
        // The first tlo_logs record's request object holds what the form sent.
        assertEquals("1980-03-07", backend.state().list("tlo_logs").get(0).getAsJsonObject()
                .getAsJsonObject("request").get("dob").getAsString());

        Activity report = reportFromHistory(history, R.id.btnPpAggTloHistItemOpenReport);
        waitForText(report, "Payer");
        // The personal report adapter has 11 pages, even when given empty JSON.
        assertEquals(11, new OpenTloReportFragmentAdapter(((FragmentActivity) report).getSupportFragmentManager(), new JsonObject()).getCount());

        // The business-search button is shown on the same history screen.
        View business = history.findViewById(R.id.btnAggNewTloBusSearch);
        assertEquals(View.VISIBLE, business.getVisibility());
        business.performClick();
        Activity form = next();
        pick(form, R.id.spinnerBusTloStates, "Texas");
        type(form, R.id.edtxTloCreateBusSearchFilling, "FN-4471");
        type(form, R.id.edtxTloCreateBusSearchDuns, "123456789");
        type(form, R.id.edtxTloCreateBusSearchAddress, "1 Main St");
        type(form, R.id.edtxTloCreateBusSearchCity, "Austin");
        type(form, R.id.edtxTloCreateBusSearchZip, "78701");
        form.findViewById(R.id.btnTloNewBusSearchStart).performClick();
        assertEquals("Search finished.", text(result()));

        // The same history is rebuilt again, and its first row is now the business report.
        Activity busReport = reportFromHistory(history, R.id.btnPpAggTloHistItemOpenReport);
        waitForText(busReport, "Business Contacts");
        // The business report adapter has 9 pages with empty JSON.
        assertEquals(9, new OpenTloBusinessReportFragmentAdapter(((FragmentActivity) busReport).getSupportFragmentManager(), new JsonObject()).getCount());
        ViewPager pages = busReport.findViewById(R.id.viewPagerTloOpenReport);
        // Page 2 holds a filing number, and page 4 holds the bankruptcy filing with its debtors
        // button.
        pages.setCurrentItem(2);
        waitForText(busReport, "2018-0412-7731");
        pages.setCurrentItem(4);
        waitForText(busReport, "12-31877");
        busReport.findViewById(R.id.btnTloBankruptcyFilingOpenDebtors).performClick();
        RecyclerView debtors = ShadowDialog.getLatestDialog().findViewById(R.id.recyclerViewTloBankruptcyFillingDebtors);
        // The debtors dialog lists a single debtor.
        waitFor(() -> debtors.getChildCount() == 1);
    }
}
