/*
 * Hosts the signed-in screen: a toolbar, a navigation drawer and a frame that shows one fragment
 * at a time. The stored view panel and role pick which drawer items are visible and which
 * dashboard opens first. Each drawer tap swaps the fragment in the frame, opens another activity,
 * or asks for logout confirmation. The toolbar's add-profile item depends on a flag set by the
 * drawer handler, which then rebuilds the options menu. After setup, a server session request may
 * lead to a dialog that enables push notifications and reports the choice back to the server.
 */
package com.lanlenor.ach;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Gravity;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.ActionBarDrawerToggle;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.apply.IncompleteDashboardFragment;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowUseFingerprintDialogHelper;
import com.lanlenor.ach.models.user.UserSession;
import com.lanlenor.ach.originators.OriginatorsFragment;
import com.lanlenor.ach.originators.origInfoPager.documents.OrigDocumentsFragment;
import com.lanlenor.ach.paymProfiles.PaymProfilesFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.lanlenor.ach.reports.ReportMenuFragment;
import com.lanlenor.ach.reports.WiredTransactionsFragment;
import com.lanlenor.ach.reports.transReport.SearchTransactionReportsActivity;
import com.lanlenor.ach.saveForms.SavePaymProfileActivity;
import com.lanlenor.ach.search.SearchFragment;
import com.lanlenor.ach.settings.SettingsMenuFragment;
import com.lanlenor.ach.user.openUserInfoPager.OpenUserInfoActivity;
import com.google.android.material.navigation.NavigationView;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;
import com.squareup.picasso.Picasso;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens to its own navigation drawer, so drawer taps arrive at onNavigationItemSelected.
 */
public class LeftMenuSidebarActivity extends AppCompatActivity implements NavigationView.OnNavigationItemSelectedListener {

    //Context
    private final Context context = this;

    // Activity elements:
    private DrawerLayout drawerLayout;
    /**
     * Both the view and its menu are kept as fields because showLeftButtons and the drawer handler
     * use them after onCreate.
     */
    private NavigationView navigationView;
    private Menu navMenu;

    private SharedPreferencesHelper sharedPreferencesHelper;

    /**
     * Both ids start empty and are filled from the launching intent only for the matching panel,
     * so they stay empty for the other panels. A missing extra would leave them null.
     */
    private String originatorInfoId = "";
    private String paymentProfileId = "";
    /**
     * Read by onCreateOptionsMenu; true only while the payment-profiles screen was the last drawer
     * choice.
     */
    private boolean isShowNewPpButton = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_left_menu_sidebar);

        final Toolbar toolbar = findViewById(R.id.leftMenuSidebarToolbar);
        setSupportActionBar(toolbar);

        sharedPreferencesHelper = new SharedPreferencesHelper(context);

        // The panel decides which extra to read: "originatorPanel" reads "originatorInfoId" and
        // "paymentProfilePanel" reads "paymentProfileId".
        if ((sharedPreferencesHelper.getUserViewPanel()).equals("originatorPanel")) {
            originatorInfoId = getIntent().getStringExtra("originatorInfoId");

        } else if ((sharedPreferencesHelper.getUserViewPanel()).equals("paymentProfilePanel")) {
            paymentProfileId = getIntent().getStringExtra("paymentProfileId");
        }

        drawerLayout = findViewById(R.id.drawer_layout);

        // The toggle ties the toolbar's hamburger icon to the drawer; syncState sets the icon to
        // match whether the drawer is open.
        ActionBarDrawerToggle actionBarDrawerToggle = new ActionBarDrawerToggle(this, drawerLayout,
                toolbar, R.string.navigation_drawer_open, R.string.navigation_drawer_close);
        drawerLayout.addDrawerListener(actionBarDrawerToggle);
        actionBarDrawerToggle.syncState();

        navigationView = findViewById(R.id.leftMenuSidebarNavView);
        navigationView.setNavigationItemSelectedListener(this);

        // Header views such as the logo, title and name live inside the first header view, not the
        // activity layout, so they are looked up through it.
        View headerView = navigationView.getHeaderView(0);

        ImageView imgLeftMenuSidebarProfile = headerView.findViewById(R.id.imgLeftMenuSidebarProfile);

        // A tap on the logo goes back to the dashboard, choosing the incomplete-account version
        // when the role is "incomplete", the same rule used at startup and by the home item.
        imgLeftMenuSidebarProfile.setOnClickListener((View view) -> {

            String userRole = sharedPreferencesHelper.getUserRole();
            if (userRole.equals("incomplete")) {
                displaySelectedFragment(new IncompleteDashboardFragment());
            } else {
                displaySelectedFragment(new DashboardFragment());
            }
            drawerLayout.closeDrawer(Gravity.START);
        });
        // Returning true consumes the long press, so a normal click does not follow it.
        imgLeftMenuSidebarProfile.setOnLongClickListener((View view) -> {
            Toast.makeText(context, getString(R.string.hello_from_devteam), Toast.LENGTH_SHORT).show();
            AnimationHelper.animateViewRotateGlobal(imgLeftMenuSidebarProfile, context);
            return true;
        });
        // Picasso loads the logo into the view in the background; the catch only guards the setup
        // of the request, such as a bad URL, not failures while loading.
        try {
            Picasso.get().load(sharedPreferencesHelper.getLogoUrl()).into(imgLeftMenuSidebarProfile);
        } catch(Exception e) {
            e.printStackTrace();
        }

        // The title row opens the user info screen with the app's shared transition animation.
        ElasticLayout llLeftMenuSidebarProfileTitle = headerView.findViewById(R.id.llLeftMenuSidebarProfileTitle);
        llLeftMenuSidebarProfileTitle.setOnClickListener((View view) -> {

            Intent intentUserInfo = new Intent(context, OpenUserInfoActivity.class);
            startActivity(intentUserInfo);
            AnimationHelper.animateIntentGlobal(context);
        });

        TextView tvLeftMenuSidebarProfileName = headerView.findViewById(R.id.tvLeftMenuSidebarProfileName);
        tvLeftMenuSidebarProfileName.setText(sharedPreferencesHelper.getUserName());

        navMenu = navigationView.getMenu();

        // Called after navMenu is set, because it looks up menu items through that field. It also
        // shows the first fragment.
        showLeftButtons();

        // The push-notification check runs only when the fingerprint prompt is not due and the
        // stored flag still allows asking, so the two prompts do not stack on first entry.
        if (!ShowUseFingerprintDialogHelper.isNeedToShowUseFingerprintDialog(context)
                && sharedPreferencesHelper.getShowUsePushNotifications()) {
            getCurrSession();
        }
    }

    /**
     * Items start hidden in the menu resource; each panel turns on its own set. Any other panel
     * value leaves them all hidden, showing only items that are visible by default.
     */
    private void showLeftButtons() {

        switch (sharedPreferencesHelper.getUserViewPanel()) {
            case "adminPanel":
            case "readOnlyPanel":
                navMenu.findItem(R.id.nav_wired_trans).setVisible(true);
                navMenu.findItem(R.id.nav_originators).setVisible(true);
                navMenu.findItem(R.id.nav_reports).setVisible(true);
                navMenu.findItem(R.id.nav_search).setVisible(true);
                break;

            case "originatorPanel":
                navMenu.findItem(R.id.nav_orig_acc).setVisible(true);
                String userRole = sharedPreferencesHelper.getUserRole();
                // Only these four roles see the originator documents item; other roles in the
                // originator panel get accounts, profiles, reports and search without it.
                if (userRole.equals("administrator") || userRole.equals("internal_admin") ||
                        userRole.equals("originator") || userRole.equals("originator_second_admin")) {
                    navMenu.findItem(R.id.nav_orig_docs).setVisible(true);
                }
                navMenu.findItem(R.id.nav_payment_profiles).setVisible(true);
                navMenu.findItem(R.id.nav_reports).setVisible(true);
                navMenu.findItem(R.id.nav_search).setVisible(true);
                break;

            case "paymentProfilePanel":
                navMenu.findItem(R.id.nav_payment_profile).setVisible(true);
                navMenu.findItem(R.id.nav_tr_report).setVisible(true);
                navMenu.findItem(R.id.nav_search).setVisible(true);
                break;

            default:
                break;
        }

        // Home is marked checked to match the dashboard fragment shown just below.
        navigationView.setCheckedItem(R.id.nav_home);

        String userRole = sharedPreferencesHelper.getUserRole();
        if (userRole.equals("incomplete")) {
            displaySelectedFragment(new IncompleteDashboardFragment());
        } else {
            displaySelectedFragment(new DashboardFragment());
        }
    }

    /**
     * Resets the add-profile flag and rebuilds the toolbar menu before acting, so the add button
     * disappears whenever the user leaves the payment-profiles screen. The drawer is closed at the
     * end for every item, including ones that only start an activity or show a dialog. Returns
     * true so the tapped item shows as selected.
     */
    @Override
    public boolean onNavigationItemSelected(@NonNull MenuItem item) {

        int id = item.getItemId();
        isShowNewPpButton = false;
        refreshMenu(LeftMenuSidebarActivity.this);

        if (id == R.id.nav_home) {
            String userRole = sharedPreferencesHelper.getUserRole();
            if (userRole.equals("incomplete")) {
                displaySelectedFragment(new IncompleteDashboardFragment());
            } else {
                displaySelectedFragment(new DashboardFragment());
            }

        } else if (id == R.id.nav_wired_trans) {
            displaySelectedFragment(new WiredTransactionsFragment());

        } else if ((id == R.id.nav_orig_acc) || (id == R.id.nav_originators)) {
            displaySelectedFragment(new OriginatorsFragment());

        } else if (id == R.id.nav_orig_docs) {
            // The documents fragment reads the originator id from its arguments; for panels other
            // than the originator panel this is the empty default.
            Bundle bundle = new Bundle();
            bundle.putString("originatorInfoId", originatorInfoId);
            Fragment fragment = new OrigDocumentsFragment();
            fragment.setArguments(bundle);
            displaySelectedFragment(fragment);

        } else if (id == R.id.nav_payment_profile) {
            // The single profile opens as a separate activity, so the current fragment stays in
            // the frame underneath.
            Intent intentSinglePaymProfile = new Intent(LeftMenuSidebarActivity.this.context, OpenPaymProfileActivity.class);
            intentSinglePaymProfile.putExtra("paymProfileId", paymentProfileId);
            startActivity(intentSinglePaymProfile);
            AnimationHelper.animateIntentGlobal(LeftMenuSidebarActivity.this.context);

        } else if (id == R.id.nav_payment_profiles) {
            // The flag is set after the earlier reset and the menu is rebuilt again, so
            // onCreateOptionsMenu sees it as true and can show the add button.
            isShowNewPpButton = true;
            refreshMenu(LeftMenuSidebarActivity.this);

            Bundle bundle = new Bundle();
            // The originator id is passed under the key "ProfileId", which is the name
            // PaymProfilesFragment's arguments use here.
            bundle.putString("ProfileId", originatorInfoId);
            Fragment fragment = new PaymProfilesFragment();
            fragment.setArguments(bundle);
            displaySelectedFragment(fragment);

        } else if (id == R.id.nav_reports) {
            displaySelectedFragment(new ReportMenuFragment());

        } else if (id == R.id.nav_tr_report) {
            Intent intentReport = new Intent(context, SearchTransactionReportsActivity.class);
            startActivity(intentReport);
            AnimationHelper.animateIntentGlobal(context);

        } else if (id == R.id.nav_search) {
            displaySelectedFragment(new SearchFragment());

        } else if (id == R.id.nav_settings) {
            displaySelectedFragment(new SettingsMenuFragment());

        } else if (id == R.id.nav_contact_us) {
            displaySelectedFragment(new ContactUsFragment());

        } else if (id == R.id.nav_logout) {
            // Logout happens only after the user confirms; Cancel just closes the dialog and
            // leaves the session as it is.
            AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
            alertDialogBuilder.setMessage("Are you sure you want to logout?")
                    .setCancelable(true)
                    .setPositiveButton("Yes",
                            (DialogInterface dialog, int which) -> {

                                // Fingerprint login is switched off and the stored fingerprints
                                // list is cleared, while the current login and password are copied
                                // into the last-login fields before leaving.
                                sharedPreferencesHelper.setUseFingerprint("NO");

                                sharedPreferencesHelper.setLastLogin(sharedPreferencesHelper.getLogin());
                                sharedPreferencesHelper.setLastPassword(sharedPreferencesHelper.getPassword());
                                sharedPreferencesHelper.setFingerprintsList(null);

                                // Both prompt flags are set back to true, so the fingerprint and
                                // push prompts can appear again after the next sign-in.
                                sharedPreferencesHelper.setShowUseFingerprintLogin(true);
                                sharedPreferencesHelper.setShowUsePushNotifications(true);

                                // The disconnect call is queued and not awaited; the login screen
                                // opens at once, whatever the server replies.
                                disconnect();

                                Intent intent = new Intent(context, LoginActivity.class);
                                startActivity(intent);
                                AnimationHelper.animateBackIntentGlobal(context);
                            }
                    )
                    .setNegativeButton("Cancel", (DialogInterface dialog, int id2) -> dialog.cancel());
            AlertDialog alert11 = alertDialogBuilder.create();
            alert11.show();
        }

        drawerLayout.closeDrawer(Gravity.START);
        return true;
    }

    /**
     * The menu is inflated only for originator roles while the payment-profiles flag is set;
     * otherwise it stays empty. Returning true in both cases still lets the menu be shown.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        boolean isOriginator = false;
        String className = sharedPreferencesHelper.getUserRole();
        if (className.equals("originator") || className.equals("originator_second_admin")) {
            isOriginator = true;
        }

        if (isOriginator && isShowNewPpButton) {
            super.onCreateOptionsMenu(menu);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.left_menu_top_bar, menu);

            MenuItem menuItemAddPp = menu.findItem(R.id.menuItemAddPp);
            menuItemAddPp.setVisible(true);
        }
        return true;
    }

    /**
     * The add item opens the save-profile form in create mode for the current originator. Every
     * item returns true, whatever the superclass call reported.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        if (id == R.id.menuItemAddPp) {
            Intent intentNewPp = new Intent(context, SavePaymProfileActivity.class);
            intentNewPp.putExtra("originatorInfoId", originatorInfoId);
            intentNewPp.putExtra("type", "create");
            startActivity(intentNewPp);
            AnimationHelper.animateIntentGlobal(context);
        }

        return true;
    }

    /**
     * invalidateOptionsMenu makes the system call onCreateOptionsMenu again, which is how changes
     * to isShowNewPpButton reach the toolbar.
     */
    private void refreshMenu(Activity activity) {
        activity.invalidateOptionsMenu();
    }

    /**
     * Replace removes whatever fragment is in the frame and shows the new one. Nothing is added to
     * the back stack, so Back never returns to an earlier fragment.
     */
    private void displaySelectedFragment(Fragment fragment) {

        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
        transaction.replace(R.id.leftMenuSidebarFrame, fragment);
        transaction.commit();
    }

    /**
     * Set from the first session returned by getCurrSession and sent by enablePushNotifications;
     * it stays empty until that request succeeds.
     */
    private String currSessionId = "";

    /**
     * Asks the server for the current session only, then, half a second after a good reply,
     * decides whether to show the push dialog. Network failures are ignored, so no dialog appears.
     */
    private void getCurrSession() {

        JsonObject body = new JsonObject();
        body.addProperty("only_current", true);
        Call<JsonObject> getSessionsCall = ApiHelper.getApiClient()
                .getCurrSession(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context), body);
        getSessionsCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Both success and error replies end up in one Gson JsonObject, so the same
                // "success" check handles them.
                JsonObject responseJson = new JsonObject();
                if (response.isSuccessful()) {
                    responseJson = response.body();
                } else {

                    if (response.errorBody() != null) {

                        try {
                            // The error body is read as text, checked by org.json, then re-parsed
                            // into a Gson object; any failure leaves an empty object.
                            JSONObject jsonObjectErrorBody =
                                    new JSONObject(response.errorBody().string().trim());
                            responseJson = (JsonObject) new JsonParser().parse(jsonObjectErrorBody.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            responseJson = new JsonObject();
                        }
                    }
                }

                // A missing "success" field or a null body throws inside the try and leaves
                // success as "", which fails the "true" check below and ends the handling.
                String success = "";
                try {
                    success = responseJson.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                if (success != null) {
                    if (success.equals("true")) {
                        try {
                            // "data" is read as an array of sessions; only the first entry is
                            // used, since the request asked for the current session only.
                            ArrayList<UserSession> sessionsList = new Gson()
                                    .fromJson(responseJson.get("data").getAsJsonArray(),
                                            new TypeToken<ArrayList<UserSession>>() {
                                            }.getType());

                            if (sessionsList != null && sessionsList.size() > 0) {
                                if (sessionsList.get(0) != null) {

                                    UserSession currSession = sessionsList.get(0);
                                    currSessionId = currSession.getSessionId();

                                    // The 500 ms delay holds the dialog back briefly after the
                                    // response arrives.
                                    new Handler().postDelayed(() -> {

                                        // Session already enabled on Android 13 or later: ask only
                                        // if the notification permission is missing, using mode 2.
                                        // Session enabled on older versions: nothing is needed, so
                                        // asking is turned off. Session disabled: offer to enable
                                        // it with mode 1.
                                        if (currSession.isSessionPushNotificationIsEnabled()) {
                                            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {

                                                if (ContextCompat.checkSelfPermission(LeftMenuSidebarActivity.this,
                                                        android.Manifest.permission.POST_NOTIFICATIONS)
                                                        != PackageManager.PERMISSION_GRANTED) {

                                                    showUsePushNotificationsDialog(2);
                                                }
                                            } else {
                                                sharedPreferencesHelper.setShowUsePushNotifications(false);
                                            }
                                        } else {
                                            showUsePushNotificationsDialog(1);
                                        }
                                    }, 500);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {}
        });
    }

    /**
     * Mode 1 offers to turn push notifications on for the session; any other value only asks for
     * the system permission. Declining in either mode sets the stored flag to false, so
     * getCurrSession is not called on later launches.
     */
    private void showUsePushNotificationsDialog(int mode) {

        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Not cancelable, so the user must choose Yes or No and the flag is always handled by a
        // button.
        dialog.setCancelable(false);
        dialog.setContentView(R.layout.dialog_enable_push_notifications);
        // A transparent window background lets the layout's own shape show instead of the default
        // dialog frame.
        Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));

        TextView tvEnablePushNotificationsMessage = dialog.findViewById(R.id.tvEnablePushNotificationsMessage);
        Button btnEnablePushNotificationsYes = dialog.findViewById(R.id.btnEnablePushNotificationsYes);
        Button btnEnablePushNotificationsNo = dialog.findViewById(R.id.btnEnablePushNotificationsNo);

        btnEnablePushNotificationsNo.setOnClickListener((View view) -> {
            dialog.dismiss();
            sharedPreferencesHelper.setShowUsePushNotifications(false);
        });

        if (mode == 1) {
            tvEnablePushNotificationsMessage.setText(getString(R.string.enable_push_notifications));
            btnEnablePushNotificationsYes.setText("Enable");

            btnEnablePushNotificationsYes.setOnClickListener((View view) -> {
                dialog.dismiss();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {

                    if (ContextCompat.checkSelfPermission(this,
                            android.Manifest.permission.POST_NOTIFICATIONS)
                            != PackageManager.PERMISSION_GRANTED) {

                        // Request code 100 is what onRequestPermissionsResult checks. Token
                        // creation waits for that result when the permission is not yet granted.
                        ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.POST_NOTIFICATIONS }, 100);

                    } else {
                        generateDevicePushToken();
                    }
                } else {
                    generateDevicePushToken();
                }
            });

        } else {
            tvEnablePushNotificationsMessage.setText(getString(R.string.enable_push_notifications_permission));
            btnEnablePushNotificationsYes.setText("Allow");

            // In permission mode the Yes button only requests the permission; the session is
            // already enabled, so a grant leads to generateDevicePushToken through the permission
            // result.
            btnEnablePushNotificationsYes.setOnClickListener((View view) -> {
                dialog.dismiss();
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
                    ActivityCompat.requestPermissions(this, new String[] { android.Manifest.permission.POST_NOTIFICATIONS }, 100);
                }
            });
        }

        dialog.show();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // ShowAskPermissionDialogHelper asks for storage with the same code from this screen's
        // fragments, so only the notification permission's result turns push notifications on.
        if (requestCode == 100 && permissions.length > 0 && android.Manifest.permission.POST_NOTIFICATIONS.equals(permissions[0])) {
            // A grant fetches the token and enables notifications; a denial shows an error
            // explaining the permission is needed, and the prompt flag stays on.
            if ((grantResults.length > 0) && (grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                generateDevicePushToken();
            } else {
                BaseActivity.showErrorToastOrDialog(LeftMenuSidebarActivity.this,
                        getString(R.string.push_notifications_permission_needed));
            }
        }
    }

    /**
     * On Android 13 or later the device token is fetched first and stored, then the server is told
     * to enable notifications and the prompt flag is cleared. On a failed fetch the text "null" is
     * stored and nothing is enabled. On older versions it skips fetching the token and goes
     * straight to enabling.
     */
    private void generateDevicePushToken() {

        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.TIRAMISU) {
            try {
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {

                            if (task.isSuccessful()) {

                                String token = task.getResult();
                                sharedPreferencesHelper.setFirebaseDevicePushToken(token);

                                enablePushNotifications();
                                sharedPreferencesHelper.setShowUsePushNotifications(false);
                            } else {
                                sharedPreferencesHelper.setFirebaseDevicePushToken("null");
                            }
                        });
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            enablePushNotifications();
            sharedPreferencesHelper.setShowUsePushNotifications(false);
        }
    }

    /**
     * Sends the current session id with the enabled flag set to true; the reply, success or
     * failure, does not change anything in the app.
     */
    private void enablePushNotifications() {

        JsonObject body = new JsonObject();
        body.addProperty("session_id", currSessionId);
        body.addProperty("push_notification_is_enabled", true);

        Call<JsonObject> savePushNotifCall = ApiHelper.getApiClient()
                .savePushNotification(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context), body);
        savePushNotifCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                if (response.isSuccessful()) {

                } else {

                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {}
        });
    }

    /**
     * Fire-and-forget logout call that sends no token or headers; its result is not used.
     */
    private void disconnect() {

        Call<Void> disconnectCall = ApiHelper.getApiClient().disconnect();
        disconnectCall.enqueue(new Callback<Void>() {
            @Override
            public void onResponse(Call<Void> call, Response<Void> response) {
                if (response.isSuccessful()) {

                } else {

                }
            }

            @Override
            public void onFailure(Call<Void> call, Throwable t) {}
        });
    }

    /**
     * Back only closes an open drawer. The superclass is not called, so with the drawer shut
     * pressing Back leaves the activity as it is.
     */
    @Override
    public void onBackPressed() {

        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        }
    }
}
