/*
 * Robolectric tests of report screens that are reached from the drawer's Reports grid or from
 * their own drawer item, run as admin, originator and payer accounts. The helpers pick a drawer
 * item, find a grid entry by its label, count adapter items and tap a list row with synthetic
 * touch events. Tests follow each started screen with next() and poll with waitFor for
 * asynchronous loads before checking text. Beyond the per-role grid sizes, the tests check what an
 * originator is shown, the customer, originator, external-id and settlement-type filters, OFAC
 * matching and search, and the refresh of recurring payments.
 */
package com.lanlenor.ach.reports;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.google.android.material.navigation.NavigationView;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.reports.recPayments.RecPaymentOpenedActivity;
import com.lanlenor.ach.reports.recPayments.RecPaymentsActivity;
import com.lanlenor.ach.reports.repBalRecords.ReportOfBalancedRecordsActivity;
import com.lanlenor.ach.reports.repBalRecords.SearchReportOfBalancedRecordsActivity;
import com.lanlenor.ach.reports.todaysPaymentSchedules.TodaysPaymentScheduleOpenedActivity;
import com.lanlenor.ach.reports.todaysPaymentSchedules.TodaysPaymentSchedulesActivity;
import com.lanlenor.ach.reports.transReport.SearchTransactionReportsActivity;
import com.lanlenor.ach.reports.transReport.TransactionReportsActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

public class ReportJobsTest extends AppTestBase {

    /** Picks a drawer item as the user does. */
    static void drawer(LeftMenuSidebarActivity home, int item) {
        ((NavigationView) home.findViewById(R.id.leftMenuSidebarNavView)).getMenu().performIdentifierAction(item, 0);
    }

    /** The reports grid of the drawer's Reports item. */
    private static GridView reports(LeftMenuSidebarActivity home) {
        drawer(home, R.id.nav_reports);
        // The grid may appear only after queued work runs, so it is polled for and then looked up
        // again.
        waitFor(() -> home.findViewById(R.id.gridViewMenu) != null);
        return home.findViewById(R.id.gridViewMenu);
    }

    /** Taps the reports grid entry with this name and brings up the screen it opens. */
    private static <T extends Activity> T openReport(LeftMenuSidebarActivity home, String name) {
        GridView grid = reports(home);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            TextView label = grid.getAdapter().getView(i, null, grid).findViewById(R.id.tvItemName);
            // The label is matched with an exact, case-sensitive equals on its string form.
            if (label.getText().toString().equals(name)) {
                grid.performItemClick(null, i, i);
                return next();
            }
        }
        throw new AssertionError("no grid entry " + name);
    }

    static int rows(Activity a, int recyclerId) {
        RecyclerView rv = a.findViewById(recyclerId);
        // Counts every adapter item, including rows that are not laid out, and assumes the
        // RecyclerView exists on the screen.
        return rv.getAdapter() == null ? 0 : rv.getAdapter().getItemCount();
    }

    /** A finger tap on a row of a list. */
    static void tapRow(Activity a, int recyclerId, int row) {
        RecyclerView rv = a.findViewById(recyclerId);
        // The index selects a laid-out child, so the row must be on screen.
        View child = rv.getChildAt(row);
        // The point lies 2 pixels inside the child's top-left corner, in the RecyclerView's
        // coordinates.
        float x = child.getLeft() + 2, y = child.getTop() + 2;
        long t = SystemClock.uptimeMillis();
        // DOWN and UP are dispatched through the RecyclerView itself, 10 ms apart at the same
        // point, so the tap reaches any touch listener on the list as well as the row.
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    @Test
    public void reportsMenuShowsTheEntriesOfThePanel() {
        // Each call signs in afresh and counts adapter entries, not visible cells.
        assertEquals(9, reports(login("admin", "Admin123")).getAdapter().getCount());
        // An originator's menu leaves out balanced records, ACH reports and the e-mail log.
        assertEquals(6, reports(login("orig", "Orig1234")).getAdapter().getCount());
    }

    @Test
    public void todaysPaymentSchedulesShowTotalsAndOpenAnOriginator() {
        // The originator account is used so that only its own originator's totals are listed.
        TodaysPaymentSchedulesActivity tps = openReport(login("orig", "Orig1234"), "Today's Payment Schedules");
        waitFor(() -> rows(tps, R.id.recyclerViewTodaysPaymSchedules) == 1);
        String totals = texts(tps);
        assertTrue(totals, totals.contains("Sunrise Bakery LLC\n$") && totals.contains("$75.50\n") && !totals.contains("Harbor"));
        // The first row is Sunrise Bakery LLC, the only row the wait above allows.
        tapRow(tps, R.id.recyclerViewTodaysPaymSchedules, 0);
        TodaysPaymentScheduleOpenedActivity opened = next();
        String shown = texts(opened);
        assertTrue(shown, shown.contains("Paul Payer") && shown.contains("Olivia Stone") && !shown.contains("Tasting event"));
    }

    @Test
    public void transactionReportFiltersByCustomer() {
        SearchTransactionReportsActivity form = openReport(login("admin", "Admin123"), "Transaction Report");
        // Waits both for the five code choices and for the customer suggestions adapter, so the
        // typed name can be matched.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerTrRepCode)).getCount() == 5
                && ((AutoCompleteTextView) form.findViewById(R.id.autoCompleteTvCust)).getAdapter() != null);
        ((AutoCompleteTextView) form.findViewById(R.id.autoCompleteTvCust)).setText("Olivia Stone");
        form.findViewById(R.id.llBtnTrRepFind).performClick();
        TransactionReportsActivity results = next();
        waitFor(() -> rows(results, R.id.recyclerViewTransRepList) > 0);
        // Exactly one transaction matches the customer.
        assertEquals(1, rows(results, R.id.recyclerViewTransRepList));
        assertTrue(texts(results).contains("credit $75.50"));
    }

    @Test
    public void transactionReportOfTheOriginatorTickedInsteadOfTheFirst() {
        SearchTransactionReportsActivity form = openReport(login("admin", "Admin123"), "Transaction Report");
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerTrRepCode)).getCount() == 5);
        // Clicking the originator field opens a dialog list, and item 1 is ticked, replacing the
        // default first originator.
        form.findViewById(R.id.mSpinnerOrig).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        assertEquals("Harbor Fitness Inc", ((TextView) form.findViewById(R.id.mSpinnerOrig)).getText().toString());
        form.findViewById(R.id.llBtnTrRepFind).performClick();
        TransactionReportsActivity results = next();
        waitFor(() -> rows(results, R.id.recyclerViewTransRepList) > 0);
        assertEquals(1, rows(results, R.id.recyclerViewTransRepList));
    }

    @Test
    public void transactionReportOpensFromItsOwnDrawerItem() {
        LeftMenuSidebarActivity home = login("payer", "Payer1234");
        // The payer reaches the search form straight from its drawer item, which starts an
        // activity picked up by next().
        drawer(home, R.id.nav_tr_report);
        SearchTransactionReportsActivity form = next();
        // The four status choices show that the form has finished loading.
        waitFor(() -> ((Spinner) form.findViewById(R.id.spinnerTrRepStatus)).getCount() == 4);
        ((EditText) form.findViewById(R.id.edtxTrRepExtId)).setText("EXT-2");
        form.findViewById(R.id.llBtnTrRepFind).performClick();
        TransactionReportsActivity results = next();
        waitFor(() -> rows(results, R.id.recyclerViewTransRepList) > 0);
        assertEquals(1, rows(results, R.id.recyclerViewTransRepList));
        // The matched row shows the return code, its reason and a date as separate texts.
        assertTrue(texts(results).contains("R01\nInsufficient Funds\n10/05/2026"));
    }

    @Test
    public void balancedRecordsFilterBySettlementType() {
        SearchReportOfBalancedRecordsActivity form = openReport(login("admin", "Admin123"), "Report of Balanced Records");
        Spinner type = form.findViewById(R.id.spinnerRepBalRecSetType);
        waitFor(() -> type.getCount() == 3);
        // Index 1 of the three settlement types is chosen, and the looper is drained so the
        // Spinner's posted selection callback runs before Find.
        type.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        form.findViewById(R.id.llBtnRepBalRecFind).performClick();
        ReportOfBalancedRecordsActivity results = next();
        waitFor(() -> rows(results, R.id.recyclerViewRepBalRec) > 0);
        String shown = texts(results);
        // Only the $75.50 record of the chosen type remains, and the $150.00 record is filtered
        // out.
        assertTrue(shown, shown.contains("Sunrise Bakery LLC - $75.50\n****4401") && !shown.contains("$150.00"));
    }

    @Test
    public void ofacShowsMatchesThenSearchesTheList() {
        OfacActivity ofac = openReport(login("orig", "Orig1234"), "OFAC");
        // Both match lists must hold one row before searching, which shows the initial check has
        // loaded.
        waitFor(() -> rows(ofac, R.id.recyclerViewOfacMatches) == 1 && rows(ofac, R.id.recyclerViewOfacPosMatches) == 1);
        assertTrue(texts(ofac).contains("OFAC check of Sunrise Bakery LLC"));
        ((EditText) ofac.findViewById(R.id.edtxOfacSearch)).setText("ocean");
        ofac.findViewById(R.id.btnSearchOfac).performClick();
        // The query "ocean" yields one result.
        waitFor(() -> rows(ofac, R.id.recyclerViewOfacResults) == 1);
        String shown = texts(ofac);
        assertTrue(shown, shown.contains("OCEAN STAR SHIPPING LTD") && !shown.contains("PAYER, Peter"));
    }

    @Test
    public void ofacRejectsAnEmptyQuery() {
        OfacActivity ofac = openReport(login("orig", "Orig1234"), "OFAC");
        waitFor(() -> rows(ofac, R.id.recyclerViewOfacMatches) == 1);
        // With the search field left empty, the click gives the empty-field toast and leaves the
        // results list hidden.
        ofac.findViewById(R.id.btnSearchOfac).performClick();
        assertEquals(ofac.getString(R.string.error_empty_field), ShadowToast.getTextOfLatestToast());
        assertFalse(ofac.findViewById(R.id.recyclerViewOfacResults).isShown());
    }

    @Test
    public void recurringPaymentsListRepeatingSchedules() {
        RecPaymentsActivity rec = openReport(login("admin", "Admin123"), "Recurring Payments");
        // Two rows, one per originator with a repeating schedule.
        waitFor(() -> rows(rec, R.id.recyclerViewRecPaym) == 2);
        assertTrue(texts(rec).contains("Harbor Fitness Inc\nSunrise Bakery LLC"));
        SwipeRefreshLayout swipe = rec.findViewById(R.id.swipeContainerRecPaym);
        swipe.setRefreshing(true);
        // setRefreshing(true) does not notify the listener, so the private mListener is called
        // directly to run the refresh a swipe would start.
        ReflectionHelpers.<SwipeRefreshLayout.OnRefreshListener>getField(swipe, "mListener").onRefresh();
        // The screen clears the indicator once reloading finishes.
        waitFor(() -> !swipe.isRefreshing());
        // Row 0 is Harbor Fitness Inc, since the list is ordered as checked above.
        tapRow(rec, R.id.recyclerViewRecPaym, 0);
        RecPaymentOpenedActivity opened = next();
        // No further screen was started beyond the opened one.
        assertNull(shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity());
        assertTrue(texts(opened).contains("Harbor Fitness Inc\nMark Rivers\ndebit\n$99.99\nmonthly\n6\n12/10/2026"));
    }
}
