/*
 * Robolectric tests that drive the report screens and the wired-transaction list through the app's
 * own UI. Each test signs in through the drawer, opens a report by its grid label or the wired
 * item, and fills the search fields. It then follows each started screen with next() and polls
 * with waitFor until asynchronous loads appear in the screen's text. Assertions check shown text,
 * toasts, field errors and visibility, and for wired transactions also the rows held in the
 * backend stub's state. The helpers keep no state of their own, and every test reaches its screen
 * through a fresh login.
 */
package com.lanlenor.ach.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.reports.getAchReports.GetAchReportsActivity;
import com.lanlenor.ach.reports.getAchReports.SearchGetAchReportsActivity;
import com.lanlenor.ach.reports.getEmailLog.GetEmailActivity;
import com.lanlenor.ach.reports.getEmailLog.GetEmailAttachmentsActivity;
import com.lanlenor.ach.reports.getEmailLog.GetEmailsActivity;
import com.lanlenor.ach.reports.getEmailLog.SearchGetEmailLogActivity;
import com.lanlenor.ach.reports.summaryTrans.SearchSummaryTransActivity;
import com.lanlenor.ach.reports.summaryTrans.SummaryTransActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.State;

public class MoreReportJobsTest extends AppTestBase {

    // ---- the way in ----

    /** Signs a user in through Login from the app's start and chooses a drawer item. */
    private static LeftMenuSidebarActivity drawer(String user, String password, int navId) {
        // Drawer selection goes through performIdentifierAction, which runs the item's handler as
        // a tap on the menu entry would.
        LeftMenuSidebarActivity menu = login(user, password);
        ((NavigationView) menu.findViewById(R.id.leftMenuSidebarNavView)).getMenu().performIdentifierAction(navId, 0);
        // The selection's work can be posted to the main looper, so the looper is drained before
        // the caller looks for views such as the reports grid.
        idle();
        return menu;
    }

    /** Opens a report of the reports menu by its name and brings up the screen it starts. */
    private static <T extends Activity> T report(String name) {
        // Always signs in as admin, so a name that is absent from that user's grid ends in the
        // AssertionError below.
        LeftMenuSidebarActivity menu = drawer("admin", "Admin123", R.id.nav_reports);
        GridView grid = menu.findViewById(R.id.gridViewMenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // getView with a null convert view builds a fresh item view for each index, so entries
            // that are not laid out on screen are matched too.
            View item = grid.getAdapter().getView(i, null, grid);
            // contentEquals compares against the CharSequence text directly, so the match is exact
            // and case-sensitive.
            if (name.contentEquals(((TextView) item.findViewById(R.id.tvItemName)).getText())) {
                // The item click passes no view and uses the position as the id as well.
                grid.performItemClick(null, i, i);
                // The type the caller assigns the result to decides T, so a wrong type only fails
                // at the caller.
                return next();
            }
        }
        throw new AssertionError("no report " + name);
    }

    private static LeftMenuSidebarActivity wired(String login, String password) {
        // The read-only test passes the auditor account here, so the same path serves both roles.
        return drawer(login, password, R.id.nav_wired_trans);
    }

    private static void idle() {
        // Runs every task queued on the main looper up to the current clock, without advancing
        // time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static int rows(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Counts laid-out child views, not adapter items, and gives 0 while the list or its
        // adapter is missing, so waitFor can poll before the list is filled.
        return rv == null || rv.getAdapter() == null ? 0 : rv.getChildCount();
    }

    private static View rowWith(Activity a, int recyclerId, String text) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Only children that are currently laid out are searched, and the first row whose joined
        // text contains the string wins.
        for (int i = 0; i < rv.getChildCount(); i++) {
            View row = rv.getChildAt(i);
            if (rowText(row).contains(text)) return row;
        }
        throw new AssertionError("no row with " + text);
    }

    private static String rowText(View v) {
        // Each TextView adds its text and a newline, so a row with texts "A" and "B" yields
        // "A\nB\n".
        if (v instanceof TextView) return ((TextView) v).getText() + "\n";
        StringBuilder out = new StringBuilder();
        // Groups are walked depth-first in child order, and views that are neither text nor groups
        // add nothing.
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(rowText(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    @Test
    public void frozenAccountsOfTheChosenOriginator() {
        FrozenAccActivity screen = report("Frozen Accounts");
        // Find is pressed only after the originator's name has loaded into the screen.
        waitFor(() -> texts(screen).contains("Sunrise Bakery LLC"));
        screen.findViewById(R.id.btnFrAccFind).performClick();
        waitFor(() -> rows(screen, R.id.recyclerViewFrozenAcc) > 0);
        assertTrue(texts(screen).contains("Sunrise Bakery LLC - Returned R02 (account closed)"));
        assertTrue(texts(screen).contains("021000021"));
    }

    @Test
    public void summaryTransactionsPerDayForTheDates() {
        SearchSummaryTransActivity search = report("Summary Transactions");
        waitFor(() -> texts(search).contains("Sunrise Bakery LLC"));
        // Dates are typed as MM/dd/yyyy text, which gives the range 12/01 to 12/03.
        type(search, R.id.edtxSumRepStartDate, "12/01/2026");
        type(search, R.id.edtxSumRepEndDate, "12/03/2026");
        search.findViewById(R.id.llBtnSumRepFind).performClick();
        SummaryTransActivity list = next();
        waitFor(() -> rows(list, R.id.recyclerViewSumTransList) > 0);
        // 12/02: a debit of 120.00 and a returned (R10) debit of 80.00; the 12/04 credit is outside.
        String shown = texts(list);
        assertTrue(shown.contains("200.00") && shown.contains("100.00") && shown.contains("50.00"));
        assertFalse(shown.contains("45.25"));
    }

    @Test
    public void achReportFileOfTheChosenTypeAndDates() {
        SearchGetAchReportsActivity search = report("ACH Reports");
        // Polls until the file-format spinner has an adapter, so that the Get click is not made
        // against an empty spinner.
        waitFor(() -> ((android.widget.Spinner) search.findViewById(R.id.spinnerGetAchRepFileFormat)).getAdapter() != null);
        type(search, R.id.edtxGetAchRepStartDate, "12/01/2026");
        type(search, R.id.edtxGetAchRepEndDate, "12/31/2026");
        search.findViewById(R.id.llBtnGetAchRepGet).performClick();
        GetAchReportsActivity file = next();
        waitFor(() -> texts(file).contains("is ready"));
        // The expected file name shows the typed dates in ISO form, 12/01/2026 as 2026-12-01.
        assertTrue(texts(file).contains("Returns_2026-12-01_2026-12-31.pdf is ready:"));
        assertEquals(View.VISIBLE, file.findViewById(R.id.llBtnOpenAchReport).getVisibility());
    }

    @Test
    public void emailLogListsAndOpensAnEmailWithItsAttachments() {
        SearchGetEmailLogActivity search = report("Email Log");
        waitFor(() -> ((android.widget.Spinner) search.findViewById(R.id.spinnerEmailDateSort)).getAdapter() != null);
        // A limit of 2 against three logged e-mails leaves exactly two rows, which the wait below
        // requires.
        type(search, R.id.edtxEmailLimit, "2");
        search.findViewById(R.id.llBtnGetEmailLog).performClick();
        GetEmailsActivity list = next();
        waitFor(() -> rows(list, R.id.recyclerEmailLog) == 2);
        // Newest first, two of the three.
        String shown = texts(list);
        // An earlier index in the joined text means a higher row in the list.
        assertTrue(shown.indexOf("Upcoming payment schedule") < shown.indexOf("Payment returned R-2002"));
        assertFalse(shown.contains("Payment receipt R-2001"));

        // The Open button of the row found by subject opens that e-mail's own screen.
        rowWith(list, R.id.recyclerEmailLog, "Upcoming payment schedule").findViewById(R.id.btnEmailOpenEmail).performClick();
        GetEmailActivity email = next();
        waitFor(() -> texts(email).contains("Found 2 attachments."));
        email.findViewById(R.id.tvEmailLogAttachment).performClick();
        GetEmailAttachmentsActivity attachments = next();
        // The looper is drained once instead of polled, so the attachment names must be present
        // after queued work runs.
        idle();
        assertTrue(texts(attachments).contains("schedule.txt") && texts(attachments).contains("terms.txt"));
    }

    @Test
    public void emailLogLimitOfZeroIsRefused() {
        SearchGetEmailLogActivity search = report("Email Log");
        // A limit of 0 falls outside the range that the toast states.
        type(search, R.id.edtxEmailLimit, "0");
        search.findViewById(R.id.llBtnGetEmailLog).performClick();
        waitFor(() -> ShadowToast.getTextOfLatestToast() != null);
        assertEquals("Result Limit must be > 0 and < 999.", ShadowToast.getTextOfLatestToast());
        // A null next started activity shows that the refusal kept the search screen in place.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
    }

    @Test
    public void wiredTransactionAddedListedAndDeleted() {
        LeftMenuSidebarActivity menu = wired("admin", "Admin123");
        waitFor(() -> texts(menu).contains("Reserve deposit"));

        menu.findViewById(R.id.btnAddWiredTr).performClick();
        // The add form is a plain Dialog, fetched as the last dialog shown.
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtxWirTrAmount)).setText("250.75");
        ((EditText) add.findViewById(R.id.edtxWirTrDescr)).setText("Payroll top-up");
        add.findViewById(R.id.btnWirTrAdd).performClick();
        waitFor(() -> texts(menu).contains("Payroll top-up"));
        assertEquals("Wired Transaction added successfully.", ShadowToast.getTextOfLatestToast());
        // The stored amount is read back from the backend state as the text "250.75".
        assertEquals("250.75", State.str(backend.state().find("wired_transactions", "wired_transactions_description", "Payroll top-up"), "wired_transactions_amount"));

        rowWith(menu, R.id.recyclerViewWiredTransList, "Payroll top-up").findViewById(R.id.imgWiredTransRemove).performClick();
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button of the confirmation is the one that deletes.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        waitFor(() -> !texts(menu).contains("Payroll top-up"));
        assertNull(backend.state().find("wired_transactions", "wired_transactions_description", "Payroll top-up"));
        // Deleting one row leaves the seeded row in place.
        assertTrue(texts(menu).contains("Reserve deposit"));
    }

    @Test
    public void wiredAmountOfZeroIsRefused() {
        LeftMenuSidebarActivity menu = wired("admin", "Admin123");
        waitFor(() -> texts(menu).contains("Reserve deposit"));
        menu.findViewById(R.id.btnAddWiredTr).performClick();
        Dialog add = ShadowDialog.getLatestDialog();
        ((EditText) add.findViewById(R.id.edtxWirTrAmount)).setText("0");
        add.findViewById(R.id.btnWirTrAdd).performClick();
        idle();
        assertEquals("Amount must be greater than 0$.", String.valueOf(((TextInputLayout) add.findViewById(R.id.txInpLayoutWirTrAmount)).getError()));
        // The stored list still holds a single row, so nothing was added.
        assertEquals(1, backend.state().list("wired_transactions").size());
    }

    @Test
    public void readOnlyUserSeesWiredTransactionsWithoutAddOrDelete() {
        LeftMenuSidebarActivity menu = wired("auditor", "Audit1234");
        waitFor(() -> texts(menu).contains("Reserve deposit"));
        // For the auditor both the container of the add button and the remove icon of each row are
        // GONE.
        assertEquals(View.GONE, menu.findViewById(R.id.llBtnAddWiredTr).getVisibility());
        assertEquals(View.GONE, rowWith(menu, R.id.recyclerViewWiredTransList, "Reserve deposit").findViewById(R.id.imgWiredTransRemove).getVisibility());
    }
}
