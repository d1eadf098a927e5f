package com.lanlenor.ach.originators;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;

import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.originators.origInfoPager.OpenOriginatorInfoActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

import stubs.backend.State;

/** Jobs E1-E13: originators, their admin screens, the info hub and its menus, and online documents. */
public class OriginatorJobsTest extends AppTestBase {
    static final String INFO = "c0000000-0000-4000-8000-000000000001";

    // ---- helpers ----

    /** Signs the user in against the stand-in and keeps the session as the login screen does. */
    private void signIn(String login) {
        JsonObject user = backend.state().userByLogin(login);
        JsonObject payload = new JsonObject();
        payload.addProperty("model", "Robolectric");
        payload.addProperty("platform", "android");
        String token = backend.state().openSession(user, payload, "127.0.0.1");
        SharedPreferencesHelper prefs = new SharedPreferencesHelper(RuntimeEnvironment.getApplication());
        prefs.setAccessToken(token);
        prefs.setUserRole(State.str(user, "user_role"));
        prefs.setUserViewPanel(State.str(user, "user_view"));
        prefs.setUserName(login);
    }

    /** Hosts a drawer fragment as the main screen does. */
    private static AppCompatActivity host(Fragment fragment) {
        AppCompatActivity a = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        a.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        return a;
    }

    /** Waits until the list shows at least one row, lays it out and taps the row as a finger would. */
    private static void tapRow(Activity a, int listId, int position) {
        RecyclerView rv = a.findViewById(listId);
        waitFor(() -> rv.getAdapter() != null && rv.getAdapter().getItemCount() > position);
        rv.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 1080, 1920);
        View row = rv.getChildAt(position);
        float x = row.getLeft() + row.getWidth() / 2f, y = row.getTop() + row.getHeight() / 2f;
        long t = SystemClock.uptimeMillis();
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        rv.dispatchTouchEvent(MotionEvent.obtain(t, t + 10, MotionEvent.ACTION_UP, x, y, 0));
    }

    private static void waitText(Activity a, String text) {
        waitFor(() -> texts(a).contains(text));
    }

    /** The originator list (drawer item) through to one originator info hub. */
    private OpenOriginatorInfoActivity openInfoHub(String login) {
        signIn(login);
        AppCompatActivity main = host(new OriginatorsFragment());
        tapRow(main, R.id.recyclerViewOriginatorsList, 0);
        OriginatorOpenedActivity opened = next();
        tapRow(opened, R.id.recyclerViewOpenOriginatorsList, 0);
        OpenOriginatorInfoActivity hub = next();
        waitFor(() -> hub.findViewById(R.id.bottomNavigationOpenOrigInfo).getVisibility() == View.VISIBLE);
        return hub;
    }

    private static void tab(Activity a, int navId, int item) {
        ((BottomNavigationView) a.findViewById(navId)).setSelectedItemId(item);
        shadowOf(android.os.Looper.getMainLooper()).idle();
    }

    /** Opens a button of the hub's Menu tab. */
    private static <T extends Activity> T menuButton(OpenOriginatorInfoActivity hub, String name) {
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 3);
        GridView grid = hub.findViewById(R.id.gridViewMenu);
        for (int i = 0; i < grid.getCount(); i++) {
            View v = grid.getAdapter().getView(i, null, grid);
            if (texts(v).contains(name)) {
                grid.performItemClick(v, i, i);
                return next();
            }
        }
        throw new AssertionError("no menu button " + name);
    }

    private static String texts(View v) {
        StringBuilder out = new StringBuilder();
        if (v instanceof android.widget.TextView) out.append(((android.widget.TextView) v).getText()).append('\n');
        if (v instanceof android.view.ViewGroup) {
            for (int i = 0; i < ((android.view.ViewGroup) v).getChildCount(); i++) out.append(texts(((android.view.ViewGroup) v).getChildAt(i)));
        }
        return out.toString();
    }

    // ---- E1-E3 ----

    @Test
    public void e1ListOriginatorsAndOpenOne() {
        signIn("admin");
        AppCompatActivity main = host(new OriginatorsFragment());
        waitText(main, "Sunrise Bakery LLC");
        tapRow(main, R.id.recyclerViewOriginatorsList, 0);
        OriginatorOpenedActivity opened = next();
        waitText(opened, "Sunrise Bakery LLC:");
        tapRow(opened, R.id.recyclerViewOpenOriginatorsList, 0);
        assertEquals(INFO, shadowOf(opened).getNextStartedActivity().getStringExtra("origInfoId"));
    }

    @Test
    public void e2AdminApiCredentialsAndBankWithPluginConfig() {
        signIn("admin");
        AppCompatActivity main = host(new OriginatorsFragment());
        tapRow(main, R.id.recyclerViewOriginatorsList, 0);
        OriginatorOpenedActivity opened = next();
        waitText(opened, "Sunrise Bakery LLC:");
        shadowOf(opened).clickMenuItem(R.id.Api);
        assertTrue(texts(next()).contains("tok_sunrise_5f2c91"));
        shadowOf(opened).clickMenuItem(R.id.Banks);
        Activity banks = next();
        tapRow(banks, R.id.recyclerViewOpenOrigAdminBanks, 0);
        Activity bank = next();
        waitText(bank, "021000021");
        bank.findViewById(R.id.llBtnBankShowPlugins).performClick();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertTrue(texts(bank).contains("sftp.fcb.example"));
    }

    @Test
    public void e3AdminOriginatorEmailsAndFiles() {
        signIn("admin");
        AppCompatActivity main = host(new OriginatorsFragment());
        tapRow(main, R.id.recyclerViewOriginatorsList, 0);
        OriginatorOpenedActivity opened = next();
        waitText(opened, "Sunrise Bakery LLC:");
        shadowOf(opened).clickMenuItem(R.id.Emails);
        waitText(next(), "returns@sunrise-bakery.example");
        shadowOf(opened).clickMenuItem(R.id.Files);
        waitText(next(), "sunrise_w9.pdf");
    }

    // ---- E4-E6 ----

    @Test
    public void e4InfoHubTabs() {
        OpenOriginatorInfoActivity hub = openInfoHub("orig");
        waitText(hub, "Operating Account");
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 1);
        waitText(hub, "Weekly Invoice");
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 3);
        waitText(hub, "ACH Statements");
        tab(hub, R.id.bottomNavigationOpenOrigInfo, 4);
        waitText(hub, "Paul Payer");
    }
}
