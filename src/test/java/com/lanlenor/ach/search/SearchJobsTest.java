/*
 * Robolectric tests of the search screen opened from the drawer. Each test signs in as a seeded
 * user and runs a query through search(), then checks the bottom-navigation tabs, the result lists
 * and the toasts. Results arrive after the click, so most checks first wait for a view or a text
 * to appear.
 */
package com.lanlenor.ach.search;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.view.Menu;
import android.widget.EditText;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.navigation.NavigationView;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowToast;

public class SearchJobsTest extends AppTestBase {

    /** Signs in through Splash and Login, opens the drawer's Search item and searches for the query. */
    private LeftMenuSidebarActivity search(String user, String password, String query) {
        LeftMenuSidebarActivity home = login(user, password);
        ((NavigationView) home.findViewById(R.id.leftMenuSidebarNavView)).getMenu().performIdentifierAction(R.id.nav_search, 0);
        // The search screen's views exist only once the drawer action has run, so the query field
        // is awaited before it is filled.
        waitFor(() -> home.findViewById(R.id.edtxSearch) != null);
        ((EditText) home.findViewById(R.id.edtxSearch)).setText(query);
        home.findViewById(R.id.btnSearch).performClick();
        // Returns without waiting for results; each caller waits for the result view it expects.
        return home;
    }

    private static Menu tabs(LeftMenuSidebarActivity home) {
        return ((BottomNavigationView) home.findViewById(R.id.bottomNavigationSearch)).getMenu();
    }

    @Test
    public void searchShowsATabPerKindOfRecord() {
        LeftMenuSidebarActivity home = search("admin", "Admin123", "stone");
        // The tab count and the payment-profile list are awaited together: "stone" matches two
        // kinds of record, and payment profiles come first as tab 0.
        waitFor(() -> tabs(home).size() == 2 && home.findViewById(R.id.rvPaymProfSearch) != null);
        assertEquals("Payment Profile", tabs(home).getItem(0).getTitle().toString());
        assertTrue(texts(home).contains("Olivia Stone\nactive"));
        ((BottomNavigationView) home.findViewById(R.id.bottomNavigationSearch)).setSelectedItemId(3);
        waitFor(() -> home.findViewById(R.id.rvAchEntrySearch) != null);
        assertTrue(texts(home).contains("R-1003"));
    }

    @Test
    public void secondSearchOnTheSameScreenListsItsOwnResults() {
        LeftMenuSidebarActivity home = search("admin", "Admin123", "sunrise");
        waitFor(() -> home.findViewById(R.id.rvOrigSearch) != null);
        ((EditText) home.findViewById(R.id.edtxSearch)).setText("payer");
        home.findViewById(R.id.btnSearch).performClick();
        waitFor(() -> home.findViewById(R.id.rvPaymProfSearch) != null);
        // The message argument prints every text on screen when the assertion fails.
        assertTrue(texts(home), texts(home).contains("Paul Payer\nEnabled"));
    }

    @Test
    public void originatorFindsNothingOfAnotherOriginator() {
        LeftMenuSidebarActivity home = search("orig", "Orig1234", "Harbor");
        waitFor(() -> texts(home).contains("Nothing found for \"Harbor\"."));
        // No tabs are built when nothing matches.
        assertEquals(0, tabs(home).size());
    }

    @Test
    public void emptyQueryIsRejected() {
        LeftMenuSidebarActivity home = search("admin", "Admin123", "");
        // Checked right after the click with no waitFor, so the rejection must happen during the
        // click itself.
        assertEquals(home.getString(R.string.error_empty_field), ShadowToast.getTextOfLatestToast());
        assertEquals(0, tabs(home).size());
    }
}
