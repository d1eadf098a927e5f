/*
 * Robolectric tests of the signed-in app: the drawer, the first-run push prompt and permission
 * results, log-out, dashboard totals, the contact form, and each Settings grid item. Each test
 * drives the UI and then reads the stub backend's State (users, sessions, phones, messages) to
 * confirm what was stored. drawer() fires a drawer item and idles the main looper. settingsItem()
 * goes through drawer() and then clicks a grid cell by its label. user(), sessions() and pushOn()
 * read records by login. Dialogs and permission requests are read from Robolectric shadows, and
 * permission results are delivered by hand because no system UI runs.
 */
package com.lanlenor.ach.settings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.PendingIntent;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.navigation.NavigationView;
import com.google.android.material.textfield.TextInputLayout;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.lanlenor.ach.AppTestBase;
import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.LoginActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.settings.items.AboutActivity;
import com.lanlenor.ach.settings.items.ActiveDevicesActivity;
import com.lanlenor.ach.settings.items.AuthOptionsActivity;
import com.lanlenor.ach.settings.items.ChangeAppThemeActivity;
import com.lanlenor.ach.settings.items.DeleteAccountActivity;
import com.lanlenor.ach.settings.items.NotificationsActivity;
import com.lanlenor.ach.settings.items.appOverview.AppOverviewActivity;
import com.lanlenor.ach.user.openUserInfoPager.OpenUserInfoActivity;
import com.squareup.picasso.PicassoProvider;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Date;
import java.util.List;

import stubs.backend.State;

/** The main screen, dashboard, contact us, settings and log-out. */
public class SettingsJobsTest extends AppTestBase {

    private static void drawer(LeftMenuSidebarActivity main, int item) {
        NavigationView nav = main.findViewById(R.id.leftMenuSidebarNavView);
        nav.getMenu().performIdentifierAction(item, 0);
        // Idling the main looper runs what the menu action posted, so the views it adds can be
        // found right after this returns.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Opens Settings from the drawer and taps the grid item with that name. */
    @SuppressWarnings("unchecked")
    private static <T extends Activity> T settingsItem(LeftMenuSidebarActivity main, String name) {
        drawer(main, R.id.nav_settings);
        GridView grid = main.findViewById(R.id.gridViewMenu);
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            // Each cell is built anew from the adapter with no convert view, only to read its
            // label. The click then passes that view with i as both position and id.
            View item = grid.getAdapter().getView(i, null, grid);
            if (name.equals(((TextView) item.findViewById(R.id.tvItemName)).getText().toString())) {
                grid.performItemClick(item, i, i);
                // The caller's variable type decides what the unchecked cast gives, so a wrong
                // type fails with ClassCastException at the caller's assignment.
                return next();
            }
        }
        // Reached only when no cell's label equals name exactly, so a renamed item fails here.
        throw new AssertionError("no settings item " + name);
    }

    private JsonObject user(String login) {
        return backend.state().userByLogin(login);
    }

    private List<JsonObject> sessions(String login) {
        return backend.state().sessionsOf(State.str(user(login), "user_id"));
    }

    /** Opens a session of the user on another phone, from another address; returns its record. */
    private JsonObject otherDevice(String login, String model, String platform) {
        JsonObject payload = new JsonObject();
        payload.addProperty("model", model);
        payload.addProperty("platform", platform);
        backend.state().openSession(user(login), payload, "10.0.0.7");
        // Element 0 is returned as the new session's record, so this depends on the order in which
        // sessionsOf lists sessions.
        return sessions(login).get(0);
    }

    private boolean pushOn(String login) {
        // Reads only the first listed session's flag, whichever session that is.
        return State.bool(sessions(login).get(0), "session_push_notification_is_enabled");
    }

    /** What a pull gesture ends in: the spinner shows and the layout's refresh listener runs. */
    private static void pullToRefresh(SwipeRefreshLayout swipe) throws ReflectiveOperationException {
        // mListener is private, so reflection reaches it. If the field is absent, getDeclaredField
        // throws NoSuchFieldException and the test fails.
        java.lang.reflect.Field listener = SwipeRefreshLayout.class.getDeclaredField("mListener");
        listener.setAccessible(true);
        // Refreshing is set before the listener runs, as after a real pull.
        swipe.setRefreshing(true);
        ((SwipeRefreshLayout.OnRefreshListener) listener.get(swipe)).onRefresh();
    }

    /** The first-run push prompt, which the main screen shows once the reply on its session is in. */
    private static Dialog pushPrompt() {
        // The newest dialog counts only if it has the Yes button, so an earlier dialog does not
        // satisfy the wait.
        waitFor(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().findViewById(R.id.btnEnablePushNotificationsYes) != null);
        return ShadowDialog.getLatestDialog();
    }

    private static void waitForText(Activity a, String text) {
        waitFor(() -> texts(a).contains(text));
    }

    @Test
    public void drawerShowsThePanelsItemsAndTheHeaderNameOpensUserInfo() {
        LeftMenuSidebarActivity main = login("admin", "Admin123");
        NavigationView nav = main.findViewById(R.id.leftMenuSidebarNavView);
        // An admin's drawer shows originators and wired transfers but hides payment profiles.
        assertTrue(nav.getMenu().findItem(R.id.nav_originators).isVisible());
        assertTrue(nav.getMenu().findItem(R.id.nav_wired_trans).isVisible());
        assertFalse(nav.getMenu().findItem(R.id.nav_payment_profiles).isVisible());
        View header = nav.getHeaderView(0);
        // The header shows the login name.
        assertEquals("admin", ((TextView) header.findViewById(R.id.tvLeftMenuSidebarProfileName)).getText().toString());

        header.findViewById(R.id.llLeftMenuSidebarProfileTitle).performClick();
        OpenUserInfoActivity info = next();
        // The user info screen fills in after it starts, so the e-mail is awaited.
        waitForText(info, "admin@acme-payments.example");
    }

    @Test
    public void firstRunPushPromptAsksForTheNotificationPermission() {
        LeftMenuSidebarActivity main = login("orig", "Orig1234");
        Dialog prompt = pushPrompt();
        assertEquals(main.getString(R.string.enable_push_notifications),
                ((TextView) prompt.findViewById(R.id.tvEnablePushNotificationsMessage)).getText().toString());

        prompt.findViewById(R.id.btnEnablePushNotificationsYes).performClick();
        // Robolectric records the request without showing any system UI, so each result below is
        // delivered by hand.
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(main).getLastRequestedPermission().requestedPermissions[0]);
        // Request code 100 is the code the push prompt is expected to use. A denial must give the
        // explanatory toast.
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals(main.getString(R.string.push_notifications_permission_needed), ShadowToast.getTextOfLatestToast());

        // The grant is set both in the shadow application and in grantResults, so it holds
        // whichever of the two the activity checks.
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        main.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> pushOn("orig"));
        // getResult throws IllegalStateException unless the token task has already completed.
        String token = FirebaseMessaging.getInstance().getToken().getResult();
        assertEquals(token, State.str(sessions("orig").get(0), "session_push_notification_id"));
        // Taken off the shadow application's queue of started activities before the second
        // sign-in.
        shadowOf(main.getApplication()).getNextStartedActivity(); // the permission prompt
        login("orig", "Orig1234");
        // The second sign-in opens a second session, and both sessions must carry the same token.
        assertEquals(2, sessions("orig").size());
        assertTrue(sessions("orig").stream().allMatch(s -> token.equals(State.str(s, "session_push_notification_id"))));
    }

    /** The application's PDF asks for storage with the same request code (ShowAskPermissionDialogHelper) from this screen. */
    @Test
    public void storagePermissionAskedByTheApplicationPdfLeavesPushAlone() {
        // An in-progress application with one field is seeded so that the main screen shows the
        // application card and its download button.
        JsonObject application = new JsonObject();
        application.addProperty("application_id", "e0000000-0000-4000-8000-000000000001");
        application.addProperty("application_user_id", State.str(user("applicant"), "user_id"));
        application.addProperty("application_status", "in_progress");
        JsonObject fields = new JsonObject();
        fields.addProperty("ci1", "New Shop LLC");
        application.add("application_data", fields);
        backend.state().add("applications", application);
        LeftMenuSidebarActivity main = login("applicant", "Apply1234");
        waitForText(main, "Application:");
        main.findViewById(R.id.btnApplicationDownload).performClick();
        // Confirming the download dialog leads to the storage permission request.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        ShadowActivity.PermissionsRequest asked = shadowOf(main).getLastRequestedPermission();
        assertEquals(Manifest.permission.ACCESS_MEDIA_LOCATION, asked.requestedPermissions[0]);

        // The same request code is denied and then granted. Neither result may be taken as the
        // answer to the push prompt.
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_MEDIA_LOCATION);
        main.onRequestPermissionsResult(asked.requestCode, asked.requestedPermissions, new int[]{PackageManager.PERMISSION_GRANTED});
        shadowOf(Looper.getMainLooper()).idle();
        // Neither the push toast nor the session's push flag may change.
        assertFalse(main.getString(R.string.push_notifications_permission_needed).equals(ShadowToast.getTextOfLatestToast()));
        assertFalse(State.bool(sessions("applicant").get(0), "session_push_notification_is_enabled"));
    }

    @Test
    public void logOutAsksThenEndsTheSessionAndOpensLogin() {
        LeftMenuSidebarActivity main = login("admin", "Admin123");
        backend.state().touch(otherDevice("admin", "Pixel 8", "Android 15")); // it calls after this device
        drawer(main, R.id.nav_logout);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        // The positive button confirms the log-out.
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        LoginActivity login = next();
        // Only this device's session ends. The one left is the other device's, identified by its
        // address.
        waitFor(() -> sessions("admin").size() == 1);
        assertEquals("10.0.0.7", State.str(sessions("admin").get(0), "session_ip_address"));
        // isShown is true only if the view and all its ancestors are visible and attached, so the
        // Login screen must really be displayed.
        assertTrue(login.findViewById(R.id.tvForgotPassword).isShown());
    }

    @Test
    public void dashboardShowsTheMonthsAndTheSixtyDayTotals() {
        LeftMenuSidebarActivity main = login("orig", "Orig1234");
        waitFor(() -> main.findViewById(R.id.dashTotalsLl).getVisibility() == View.VISIBLE);
        // The totals show 3 debits and 2 returns. 66.67% is 2 of 3 rounded to two places, and
        // 33.33% equals 1 of 3.
        assertEquals("3", ((TextView) main.findViewById(R.id.tvTotalsTotDebit)).getText().toString());
        assertEquals("2", ((TextView) main.findViewById(R.id.tvTotalsRetTrans)).getText().toString());
        assertEquals("66.67%", ((TextView) main.findViewById(R.id.tvTotalsOverallRetRate)).getText().toString());
        assertEquals("33.33%", ((TextView) main.findViewById(R.id.tvTotalsAdminRetRate)).getText().toString());
        // The month name follows the clock in US English, so the dashboard must list the current
        // month whenever the test runs.
        String month = new java.text.SimpleDateFormat("MMMM yyyy", java.util.Locale.US).format(new java.util.Date());
        assertTrue(texts(main).contains(month));
    }

    @Test
    public void contactUsIsPrefilledSendsTheMessageAndRefusesABlankField() {
        LeftMenuSidebarActivity main = login("orig", "Orig1234");
        drawer(main, R.id.nav_contact_us);
        EditText name = main.findViewById(R.id.edtxContactUsName);
        // The name is prefilled from the profile after the screen opens, so it is awaited.
        waitFor(() -> name.getText().toString().equals("Olivia Owens"));
        EditText message = main.findViewById(R.id.edtxContactUsMessage);

        // Phone and message are still blank, so the first send must be refused with the all-fields
        // toast.
        main.findViewById(R.id.btnContactUsSend).performClick();
        assertEquals(main.getString(R.string.all_fields_required), ShadowToast.getTextOfLatestToast());
        ((EditText) main.findViewById(R.id.edtxContactUsPhone)).setText("(212) 555-0199");
        message.setText("Please call me about my returns.");
        main.findViewById(R.id.btnContactUsSend).performClick();
        // A cleared message field marks a completed send. Only then are the stored count and the
        // thank-you toast checked.
        waitFor(() -> message.getText().length() == 0);
        // Exactly one stored message also shows that the refused first send stored nothing.
        assertEquals(1, backend.state().list("contact_messages").size());
        assertTrue(ShadowToast.getTextOfLatestToast().startsWith("Thank you"));
    }

    @Test
    public void authOptionsSaveSmsCodesOnlyWithAPhoneChosen() {
        LeftMenuSidebarActivity main = login("admin", "Admin123");
        AuthOptionsActivity auth = settingsItem(main, "Auth Options");
        waitFor(() -> auth.findViewById(R.id.llSmsSettings).getVisibility() == View.VISIBLE);

        // Checking Use SMS with no phone chosen must be refused on save.
        auth.findViewById(R.id.chBoxUseSms).performClick();
        auth.findViewById(R.id.btnSaveSmsSettings).performClick();
        assertEquals("Please select at least one number.", ShadowToast.getTextOfLatestToast());

        auth.findViewById(R.id.spinnerSelectPhone).performClick();
        // The spinner opens its choices as an AppCompat alert dialog, and item 0 picks the first
        // phone.
        android.widget.ListView phones = ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView();
        phones.performItemClick(null, 0, 0);
        auth.findViewById(R.id.btnSaveSmsSettings).performClick();
        waitFor(() -> State.bool(user("admin"), "user_sms_auth_enabled"));
        // Saving turns on SMS auth both on the user and on the chosen phone record.
        assertTrue(State.bool(backend.state().find("phones", "phone_settings_id", "e0000000-0000-4000-8000-000000000001"), "phone_settings_sms_auth_enabled"));
    }

    @Test
    public void activeDevicesRemovesAnotherDeviceAfterThePassword() throws Exception {
        LeftMenuSidebarActivity main = login("orig", "Orig1234");
        otherDevice("orig", "iPhone 15", "iOS 18");
        pushPrompt(); // left open; it is not to come up over the password dialog later
        ActiveDevicesActivity devices = settingsItem(main, "Active Devices");
        // A reply faster than one frame finds no options menu yet; a pull to refresh loads again.
        pullToRefresh(devices.findViewById(R.id.swipeContainerSessionsList));
        // Waits until the other device is listed as model and platform.
        waitForText(devices, "iPhone 15 (iOS 18)");

        androidx.recyclerview.widget.RecyclerView list = devices.findViewById(R.id.recyclerViewSessionsList);
        waitFor(() -> list.getChildCount() > 0);
        // Row 0 must be the other device: after removal the remaining session is the current one.
        View row = list.getChildAt(0);
        row.findViewById(R.id.imgSessionRemove).performClick();
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Confirming opens the password dialog, and idling lets it show so that getLatestDialog
        // returns it.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnConfirmPassword).performClick();
        // An empty password sets the field error and removes no session.
        assertEquals(devices.getString(R.string.error_empty_field),
                String.valueOf(((TextInputLayout) ask.findViewById(R.id.txInpLayoutEnterPassword)).getError()));
        assertEquals(2, sessions("orig").size());

        ((EditText) ask.findViewById(R.id.edtxEnterPassword)).setText("Orig1234");
        ask.findViewById(R.id.btnConfirmPassword).performClick();
        waitFor(() -> sessions("orig").size() == 1);
        assertTrue(State.bool(sessions("orig").get(0), "session_is_current"));
    }

    @Test
    public void notificationsListTheSentPushesAndTheSwitchAsksForThePermission() {
        LeftMenuSidebarActivity main = login("orig", "Orig1234");
        NotificationsActivity notifications = settingsItem(main, "Notifications");
        // The list shows the pushes stored for the user.
        waitForText(notifications, "Agreement sent");
        assertTrue(texts(notifications).contains("ACH file processed"));

        View box = notifications.findViewById(R.id.chBoxEnablePushes);
        // The first click asks for the permission rather than enabling pushes. After the grant,
        // later clicks toggle the session flag off and on without asking again.
        box.performClick();
        assertEquals(Manifest.permission.POST_NOTIFICATIONS, shadowOf(notifications).getLastRequestedPermission().requestedPermissions[0]);
        shadowOf(main.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        notifications.onRequestPermissionsResult(100, new String[]{Manifest.permission.POST_NOTIFICATIONS}, new int[]{PackageManager.PERMISSION_GRANTED});
        waitFor(() -> pushOn("orig"));
        box.performClick();
        waitFor(() -> !pushOn("orig"));
        box.performClick();
        waitFor(() -> pushOn("orig"));
    }

    @Test
    public void themeOverviewAndAboutScreens() {
        Robolectric.setupContentProvider(PicassoProvider.class); // the manifest's provider, as Android starts it
        LeftMenuSidebarActivity main = login("orig", "Orig1234");
        ChangeAppThemeActivity theme = settingsItem(main, "App Theme");
        theme.findViewById(R.id.chBoxDarkTheme).performClick();
        // 2 is the value getAppThemeCheckBox gives after the dark box is clicked. The light box
        // unchecks, and a restart dialog is offered.
        assertEquals(2, AppThemeHelper.getAppThemeCheckBox(theme));
        assertFalse(((CheckBox) theme.findViewById(R.id.chBoxLightTheme)).isChecked());
        assertTrue(ShadowDialog.getLatestDialog().findViewById(R.id.btnRestartApp) != null);

        AppOverviewActivity overview = settingsItem(main, "App Overview");
        overview.findViewById(R.id.btnAppOverviewNext).performClick();
        // Next moves the pager from page 0 to page 1.
        assertEquals(1, ((ViewPager) overview.findViewById(R.id.viewPagerAppOverview)).getCurrentItem());

        AboutActivity about = settingsItem(main, "About");
        assertTrue(texts(about).contains("Version: 3.1.61"));
        about.findViewById(R.id.btnAboutInfoPolicy).performClick();
        // The policy button starts a view intent, read from the application's queue of started
        // activities.
        Intent browser = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals("https://payments-app.example/privacy-policy", browser.getDataString());

        SharedPreferencesHelper prefs = new SharedPreferencesHelper(about);
        // No review date is stored until two seconds of looper time pass. After that, today's date
        // is stored in the default locale's MM/dd/yyyy.
        assertEquals("", prefs.getLastReviewDate());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        assertEquals(new SimpleDateFormat("MM/dd/yyyy").format(new Date()), prefs.getLastReviewDate());
        // The store's review request is a PendingIntent that each request makes anew.
        Intent review = new Intent();
        // With FLAG_NO_CREATE, getBroadcast returns null when no match exists, so cancel() here
        // throws unless the first About visit created the request. Cancelling it leaves the check
        // below to see only new requests.
        PendingIntent.getBroadcast(about, 0, review, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE).cancel();
        settingsItem(main, "About");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // Null shows that the second visit, with today's date already stored, made no new review
        // request.
        assertNull(PendingIntent.getBroadcast(about, 0, review, PendingIntent.FLAG_NO_CREATE | PendingIntent.FLAG_IMMUTABLE));
    }

    @Test
    public void deleteAccountNeedsThePasswordThenClosesTheAccount() {
        LeftMenuSidebarActivity main = login("applicant", "Apply1234");
        DeleteAccountActivity delete = settingsItem(main, "Delete Account");
        delete.findViewById(R.id.btnDeleteAccount).performClick();
        Dialog ask = ShadowDialog.getLatestDialog();
        ask.findViewById(R.id.btnConfirmPassword).performClick();
        assertEquals(delete.getString(R.string.error_empty_field),
                String.valueOf(((TextInputLayout) ask.findViewById(R.id.txInpLayoutEnterPassword)).getError()));
        // An empty password sets the error and keeps the dialog open.
        assertTrue(ask.isShowing());

        ((EditText) ask.findViewById(R.id.edtxEnterPassword)).setText("Apply1234");
        ask.findViewById(R.id.btnConfirmPassword).performClick();
        LoginActivity login = next();
        // The user record is kept with status closed, not removed, and the app returns to Login.
        assertEquals("closed", State.str(user("applicant"), "user_status"));
        assertEquals("Account deleted successfully.", ShadowToast.getTextOfLatestToast());
    }
}
