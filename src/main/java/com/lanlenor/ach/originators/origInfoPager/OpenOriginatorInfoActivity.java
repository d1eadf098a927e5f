/*
 * Shows the details of one originator info record as bottom-navigation tabs, each tab a fragment
 * fed from a single API reply. onCreate reads the id and title from the intent, hides the bottom
 * bar and, if online, calls getOriginatorInfo. A successful reply is parsed into
 * OpenOriginatorInfoResponseData and passed, with the raw "navigation" object and the originator
 * user id, to createBottomMenu, which rebuilds the tabs and reselects the earlier one. When either
 * of two static flags on SaveExternalAccountActivity and OpenUserInfoFragmentPhones is true,
 * onResume reloads, and a successful parse resets both to false. The options menu opens a
 * statistics screen for the same record.
 */
package com.lanlenor.ach.originators.origInfoPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.OpenOriginatorInfoResponseData;
import com.lanlenor.ach.originators.origInfoPager.documents.OrigDocumentsFragment;
import com.lanlenor.ach.originators.origInfoPager.origStats.origStatsPager.OpenOriginatorInfoStatActivity;
import com.lanlenor.ach.saveForms.SaveExternalAccountActivity;
import com.lanlenor.ach.user.openUserInfoPager.OpenUserInfoFragmentPhones;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOriginatorInfoActivity extends BaseActivity {
    /**
     * Both come from intent extras; the id is sent as "originator_info_id" and handed to tabs, and
     * the title is used in the toolbar, the Menu tab and the statistics screen.
     */
    private String origInfoId = "";
    private String origInfoTitle = "";
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_originator_open_info);

        Intent intent = getIntent();
        origInfoId = intent.getStringExtra("origInfoId");
        origInfoTitle = intent.getStringExtra("origInfoTitle");

        Toolbar toolbar = findViewById(R.id.toolbarOrigInfo);
        TextView tvTitle = toolbar.findViewById(R.id.tvOrigInfoTitle);
        setFormLongTitle(toolbar, tvTitle, origInfoTitle + " Info");

        bottomNavigationView = findViewById(R.id.bottomNavigationOpenOrigInfo);
        // INVISIBLE keeps the bar's space but hides it until a successful reply builds the menu,
        // so no tab can be chosen before data exists.
        bottomNavigationView.setVisibility(View.INVISIBLE);

        // Offline only shows a toast; the only later reload here is the flag-driven one in
        // onResume.
        if(CheckInternetClass.checkConnection(this)) {
            getOriginatorInfo();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getOriginatorInfo() {
        // Shown on every call, including reloads from onResume, and hidden in both callbacks.
        showLoading();

        JsonObject jsonElement = new JsonObject();
        jsonElement.addProperty("originator_info_id", origInfoId);

        String token = sharedPreferencesHelper.getAccessToken();
        ApiHelper.getApiClient().getOriginatorInfo(token, HeaderHelper.getHeaders(this), jsonElement).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject jsonElement;
                // Same normalisation as elsewhere: the success body, or the error body re-parsed
                // through org.json into Gson, or an empty object when neither can be read.
                if(response.isSuccessful()) {
                    jsonElement = response.body();
                } else {
                    if(response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            JsonParser parser = new JsonParser();
                            jsonElement = (JsonObject) parser.parse(jObjError.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            jsonElement = new JsonObject();
                        }
                    } else {
                        jsonElement = new JsonObject();
                    }
                }

                String success;
                try {
                    // A missing or non-string "success" field becomes "", which ends in the
                    // generic error toast.
                    success = jsonElement.get("success").getAsString();
                } catch (Exception ex) {
                    success = "";
                    ex.printStackTrace();
                }

                switch(success) {
                    case "true":
                        try {
                            JsonObject data = jsonElement.getAsJsonObject("data");
                            // Kept as raw JSON rather than a model field, because the Menu tab
                            // receives it as text.
                            JsonObject navigation = data.getAsJsonObject("navigation");
                            String originatorUserId = "";

                            // The originator user id is optional: if the "originator" object or
                            // its field is missing, "" is kept and the menu is still built, so the
                            // Phones tab receives "".
                            try {
                                JsonObject originator = data.getAsJsonObject("originator");
                                originatorUserId = originator.get("originator_user_id").getAsString();
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }

                            // If anything above throws, the catch below skips createBottomMenu, so
                            // on a first load the bar stays hidden.
                            OpenOriginatorInfoResponseData openOriginatorInfoResponseData = gson.fromJson(data, OpenOriginatorInfoResponseData.class);
                            createBottomMenu(openOriginatorInfoResponseData, navigation, originatorUserId);

                            // Reset only after the menu is rebuilt; if the build throws, the flags
                            // stay true and the next onResume tries again.
                            SaveExternalAccountActivity.isExtAccAddedOrUpdated = false;
                            OpenUserInfoFragmentPhones.isPhoneAddedOrUpdated = false;
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case "false":
                        // The "error" field is read as a string first, then as an object holding
                        // "expired" for the timeout dialog, and a generic toast is the last
                        // resort.
                        try {
                            String error = jsonElement.get("error").getAsString();
                            showErrorToastOrDialog(OpenOriginatorInfoActivity.this, error);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                JsonObject error = jsonElement.getAsJsonObject("error");
                                String expired = error.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOriginatorInfoActivity.this, expired);
                            } catch (Exception expEx) {
                                expEx.printStackTrace();
                                Toast.makeText(OpenOriginatorInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(OpenOriginatorInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
                // Runs after each branch, so the loader is hidden whether the reply was used,
                // rejected or unreadable.
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideLoading();
                Toast.makeText(OpenOriginatorInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Rebuilds the tabs from this reply's data. itemId starts at 0, the Bank Accounts tab, and
     * takes the current selection when the bar exists, so a reload keeps the user on the same tab.
     */
    private void createBottomMenu(OpenOriginatorInfoResponseData openOriginatorInfoResponseData, JsonObject navigation, String originatorUserId) {
        int itemId = 0;
        if(bottomNavigationView != null) {
            itemId = bottomNavigationView.getSelectedItemId();
        }
        bottomNavigationView.setVisibility(View.VISIBLE);
        // Clearing first stops a reload from adding duplicate items; the item ids 0 to 4 are the
        // keys the listener switches on.
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.getMenu().add(0, 0, 0, "Bank Accounts").setIcon(R.drawable.ic_list_tab);
        bottomNavigationView.getMenu().add(0, 1, 0, "Payment Types").setIcon(R.drawable.ic_transfer_tab);
        bottomNavigationView.getMenu().add(0, 2, 0, "Phones").setIcon(R.drawable.ic_phone_tab);
        bottomNavigationView.getMenu().add(0, 3, 0, "Menu").setIcon(R.drawable.ic_menu_tab);

        String userRole = sharedPreferencesHelper.getUserRole();
        // Online Documents is added only for these four roles, the same list the Banks tab uses to
        // show its add button.
        if(userRole.equals("administrator") || userRole.equals("internal_admin") || userRole.equals("originator") || userRole.equals("originator_second_admin")) {
            bottomNavigationView.getMenu().add(0, 4, 0, "Online Documents").setIcon(R.drawable.ic_batch_tab);
        }

        // The listener captures this reply's data, and each rebuild installs a new one, so tabs
        // opened after a reload show the fresh data.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case 0:
                    Bundle bundle1 = new Bundle();
                    // The key "origInfoid" (lower-case d) must match the key
                    // OpenOriginatorInfoBanksFragment reads.
                    bundle1.putString("origInfoid", origInfoId);
                    bundle1.putParcelableArrayList("origInfoBanks", openOriginatorInfoResponseData.getOpenOriginatorInfoResponseExtAccArrayList());
                    OpenOriginatorInfoBanksFragment openOrigInfoBanksFragment = new OpenOriginatorInfoBanksFragment();
                    openOrigInfoBanksFragment.setArguments(bundle1);
                    openFragment(R.id.containerOpenOrigInfo, openOrigInfoBanksFragment);
                    return true;
                case 1:
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelableArrayList("origInfoPaymTypes", openOriginatorInfoResponseData.getOpenOriginatorInfoResponsePaymTypeArrayList());
                    OpenOriginatorInfoPaymentTypesFragment openOrigInfoPaymentTypesFragment = new OpenOriginatorInfoPaymentTypesFragment();
                    openOrigInfoPaymentTypesFragment.setArguments(bundle2);
                    openFragment(R.id.containerOpenOrigInfo, openOrigInfoPaymentTypesFragment);
                    return true;
                case 2:
                    Bundle bundle3 = new Bundle();
                    // The Phones tab is keyed by the originator's user id, not by the info id the
                    // other tabs use.
                    bundle3.putString("userId", originatorUserId);
                    OpenUserInfoFragmentPhones openUserInfoFragmentPhones = new OpenUserInfoFragmentPhones();
                    openUserInfoFragmentPhones.setArguments(bundle3);
                    openFragment(R.id.containerOpenOrigInfo, openUserInfoFragmentPhones);
                    return true;
                case 3:
                    Bundle bundle4 = new Bundle();
                    // The navigation object travels as its JSON text.
                    bundle4.putString("origNavMenu", navigation.toString());
                    bundle4.putString("origInfoTitle", origInfoTitle);
                    OpenOriginatorInfoMenuButtonsFragment openOrigInfoMenuButtInfo = new OpenOriginatorInfoMenuButtonsFragment();
                    openOrigInfoMenuButtInfo.setArguments(bundle4);
                    openFragment(R.id.containerOpenOrigInfo, openOrigInfoMenuButtInfo);
                    return true;
                case 4:
                    Bundle bundle5 = new Bundle();
                    bundle5.putString("originatorInfoId", origInfoId);
                    OrigDocumentsFragment origDocumentsFragment = new OrigDocumentsFragment();
                    origDocumentsFragment.setArguments(bundle5);
                    openFragment(R.id.containerOpenOrigInfo, origDocumentsFragment);
                    return true;
            }
            // Unknown ids return false, so the item is not shown as selected.
            return false;
        });

        // Selecting the item fires the listener above, which opens that tab's fragment; this is
        // what fills the container on first load and refreshes it on reload.
        bottomNavigationView.setSelectedItemId(itemId);
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        // Adds the items from orig_stat to the toolbar menu; returning true shows it.
        this.getMenuInflater().inflate(R.menu.orig_stat, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Only the Stat item acts, opening the statistics screen with the same id and title; true
        // is returned for every item either way.
        if(item.getItemId() == R.id.Stat) {
            Intent intent = new Intent(this, OpenOriginatorInfoStatActivity.class);
            intent.putExtra("origInfoId", origInfoId);
            intent.putExtra("origInfoTitle", origInfoTitle);
            startActivity(intent);
            animationHelper.animateIntent();
        }

        return true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when a flag is set; offline, the reload is skipped without any message.
        if(SaveExternalAccountActivity.isExtAccAddedOrUpdated || OpenUserInfoFragmentPhones.isPhoneAddedOrUpdated) {
            if(CheckInternetClass.checkConnection(OpenOriginatorInfoActivity.this)) {
                getOriginatorInfo();
            }
        }
    }
}
