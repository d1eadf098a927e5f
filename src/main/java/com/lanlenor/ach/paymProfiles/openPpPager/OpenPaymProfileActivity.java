/*
 * Shows one payment profile. It reads the profile id and title from the launching intent, fetches
 * the profile from the server, and then builds a bottom navigation bar whose tabs open fragments
 * fed from that single response. getPaymProfileInfo sends the request and, on a "true" result,
 * hands the parsed data to createBottomMenu. createBottomMenu rebuilds the tabs and re-selects the
 * tab that was shown before, so the visible fragment gets fresh data. Static flags on other
 * screens tie them together: onResume refetches when one is set, a successful load clears two of
 * them, and onBackPressed writes SavePaymProfileActivity's flag.
 */
package com.lanlenor.ach.paymProfiles.openPpPager;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileListItem;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponse;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseData;
import com.lanlenor.ach.saveForms.SaveExternalAccountActivity;
import com.lanlenor.ach.saveForms.SavePaymProfileActivity;
import com.lanlenor.ach.saveForms.SavePaymScheduleActivity;
import com.lanlenor.ach.user.openUserInfoPager.OpenUserInfoFragmentPhones;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenPaymProfileActivity extends BaseActivity {

    /**
     * Overwritten in onCreate by the "paymProfileId" extra, or by null if that extra is missing.
     * It is then sent as payment_profile_id and handed to the tab fragments that need it.
     */
    private String paymProfileOpenId = "";
    private BottomNavigationView bottomNavigationView;
    /**
     * True only when the launching intent carried "fromEditForm" as true; onBackPressed copies it
     * into SavePaymProfileActivity.isPaymProfAddedOrUpdated.
     */
    private boolean isFromEditForm = false;


    @SuppressLint("RestrictedApi")
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paym_profile_open);

        Intent intent = getIntent();
        paymProfileOpenId = intent.getStringExtra("paymProfileId");
        String paymProfileTitle = intent.getStringExtra("paymProfileTitle");
        isFromEditForm = intent.getBooleanExtra("fromEditForm", false);

        //TOOLBAR***

        Toolbar toolbar = findViewById(R.id.toolbarPaymProfileOpen);
        TextView toolbarTextView = toolbar.findViewById(R.id.toolbarTitlePaymProfileOpen);

        // A missing title extra falls back to the fixed label, so the toolbar never shows an empty
        // title.
        if (paymProfileTitle != null) {
            setFormLongTitle(toolbar, toolbarTextView, paymProfileTitle);
        } else {
            setFormLongTitle(toolbar, toolbarTextView, "Payment Profile");
        }

        //BOTTOM MENU******
        bottomNavigationView = findViewById(R.id.bottomNavigationOpenPp);
        // Kept hidden until createBottomMenu has a loaded response, so no tab can be tapped before
        // there is data to pass to its fragment.
        bottomNavigationView.setVisibility(View.INVISIBLE);

        // When offline, only a toast is shown and nothing is fetched. The screen stays empty until
        // onResume finds a changed flag and a connection.
        if (CheckInternetClass.checkConnection(this)) {
            getPaymProfileInfo();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }

    }//*****************************************************************


    /**
     * Posts {"payment_profile_id": id} with the stored access token and headers, then routes the
     * reply by its "success" field. The loading indicator shown here is hidden at the end of
     * onResponse and in onFailure.
     */
    private void getPaymProfileInfo() {

        showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("payment_profile_id", paymProfileOpenId);

        Call<JsonObject> call = ApiHelper.getApiClient().getPaymentProfile(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Stays an empty object when the call failed without an error body. The "success"
                // lookup below then throws, and the default branch handles it.
                JsonObject jsonObjectFromResponse = new JsonObject();

                if (response.isSuccessful()) {

                    jsonObjectFromResponse = response.body();

                } else if (response.errorBody() != null) {

                    try {
                        // The error text is parsed by org.json and then re-parsed by Gson, so
                        // every branch below works on the same JsonObject type. Malformed text
                        // leaves an empty object.
                        JSONObject jsonErrorObject = new JSONObject(response.errorBody().string().trim());
                        JsonParser jsonParser = new JsonParser();
                        jsonObjectFromResponse = (JsonObject) jsonParser.parse(jsonErrorObject.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObjectFromResponse = new JsonObject();
                    }
                }


                // Anything other than the strings "true" and "false" leaves this empty and ends in
                // the generic toast. That includes a missing field and a null success body.
                String success = "";
                try {
                    success = jsonObjectFromResponse.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {

                    case "true":
                        try {
                            // The gson instance comes from BaseActivity. A parse or menu error is
                            // only logged, and if it happens before the lines below, the two flags
                            // stay set.
                            OpenPaymProfileResponse openPaymProfileResponse = gson.fromJson(jsonObjectFromResponse, OpenPaymProfileResponse.class);
                            OpenPaymProfileResponseData openPaymProfileResponseData = openPaymProfileResponse.getOpenPaymProfileResponseData();

                            createBottomMenu(openPaymProfileResponseData);

                            // Clearing these after a successful load stops onResume from fetching
                            // again for the same change. The schedule flag is not cleared here.
                            SaveExternalAccountActivity.isExtAccAddedOrUpdated = false;
                            OpenUserInfoFragmentPhones.isPhoneAddedOrUpdated = false;

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;

                    case "false":
                        try {
                            // The error is either a plain id string or an object. For an object,
                            // getAsString throws and the catch reads its "expired" field for the
                            // timeout dialog, falling back to a generic toast if that also fails.
                            String errorId = jsonObjectFromResponse.get("error").getAsString();
                            showErrorToastOrDialog(OpenPaymProfileActivity.this, errorId);

                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String expired = jsonObjectFromResponse.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenPaymProfileActivity.this, expired);

                            } catch (Exception exception) {
                                exception.printStackTrace();
                                Toast.makeText(OpenPaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    default:
                        Toast.makeText(OpenPaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                // Reached on every onResponse path, because each branch catches its own
                // exceptions.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                Toast.makeText(OpenPaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }//*********************************************************************


    /**
     * Clears and rebuilds the tab menu on every load, so repeated refreshes never stack duplicate
     * items. Tab ids are the fixed ints 0 to 3 that the listener switch uses. Features (id 2) is
     * added only for the four listed roles, so every other role sees three tabs.
     */
    @SuppressLint("RestrictedApi")
    private void createBottomMenu(OpenPaymProfileResponseData openPaymProfileResponseData) {


        // Captured before clear() so that a refresh triggered from onResume reopens the same tab
        // with the new data.
        int selectedId = 0;

        if (bottomNavigationView != null) {
            selectedId = bottomNavigationView.getSelectedItemId();
        }

        bottomNavigationView.setVisibility(View.VISIBLE);

        bottomNavigationView.getMenu().clear();

        bottomNavigationView.getMenu().add(0, 0, 0, "External Accounts").setIcon(R.drawable.ic_list_tab);
        bottomNavigationView.getMenu().add(0, 1, 0, "Phones").setIcon(R.drawable.ic_phone_tab);

        String role = sharedPreferencesHelper.getUserRole();

        if (role.equals("administrator") || role.equals("internal_admin") ||
                role.equals("originator") || role.equals("originator_second_admin")) {
            bottomNavigationView.getMenu().add(0, 2, 0, "Features").setIcon(R.drawable.ic_fees_tab);
        }

        bottomNavigationView.getMenu().add(0, 3, 0, "Payment Schedules").setIcon(R.drawable.ic_schedules_tab);


        //BOTTOM NAV LISTENER#######
        bottomNavigationView.setOnItemSelectedListener(menuItem -> {
            // Each tap builds a fresh fragment from the openPaymProfileResponseData captured by
            // this lambda. A later reload's data reaches the fragments only because
            // createBottomMenu installs a new listener.
            switch (menuItem.getItemId()) {

                case 0:
                    PaymentProfileListItem paymentProfileListItem = openPaymProfileResponseData.getPaymentProfile();

                    Bundle bundlePpfragment = new Bundle();
                    // Example: first name "A" and last name "B" give "A B". A null part appears as
                    // "null" through string concatenation.
                    bundlePpfragment.putString("paymProfName", paymentProfileListItem.getPaymentProfileFirstName() + " " + paymentProfileListItem.getPaymentProfileLastName());
                    bundlePpfragment.putString("paymProfStatus", paymentProfileListItem.getPaymentProfileStatus());
                    bundlePpfragment.putString("paymProfileOpenId", paymProfileOpenId);
                    bundlePpfragment.putParcelableArrayList("paymProfileExtAccList", openPaymProfileResponseData.getOpenPaymProfileResponseDataExtAccountArrayList());

                    OpenPaymProfileFragmentProfile openPaymProfileFragmentProfile = new OpenPaymProfileFragmentProfile();
                    openPaymProfileFragmentProfile.setArguments(bundlePpfragment);

                    openFragment(R.id.containerOpenPp, openPaymProfileFragmentProfile);
                    return true;

                case 1:
                    PaymentProfileListItem paymentProfileListItemPhones = openPaymProfileResponseData.getPaymentProfile();

                    Bundle bundlePhonesFragment = new Bundle();
                    // Phones are keyed by the profile's user id and shown with the fragment from
                    // the user-info screens.
                    bundlePhonesFragment.putString("userId", paymentProfileListItemPhones.getPaymentProfileUserId());

                    OpenUserInfoFragmentPhones openUserInfoFragmentPhones = new OpenUserInfoFragmentPhones();
                    openUserInfoFragmentPhones.setArguments(bundlePhonesFragment);

                    openFragment(R.id.containerOpenPp, openUserInfoFragmentPhones);
                    return true;

                case 2:
                    // Features receives only the id, so that fragment has to load its own data.
                    Bundle bundleAggFragment = new Bundle();
                    bundleAggFragment.putString("paymProfileOpenId", paymProfileOpenId);

                    OpenPaymProfileFragmentAgg openPaymProfileFragmentAgg = new OpenPaymProfileFragmentAgg();
                    openPaymProfileFragmentAgg.setArguments(bundleAggFragment);

                    openFragment(R.id.containerOpenPp, openPaymProfileFragmentAgg);
                    return true;

                case 3:
                    Bundle bundleSchedFragment = new Bundle();
                    bundleSchedFragment.putString("paymProfileOpenId", paymProfileOpenId);
                    bundleSchedFragment.putParcelableArrayList("paymProfileSchedulesList", openPaymProfileResponseData.getOpenPaymProfileResponseDataPaymScheduleArrayList());

                    OpenPaymProfileFragmentSchedules openPaymProfileFragmentSchedules = new OpenPaymProfileFragmentSchedules();
                    openPaymProfileFragmentSchedules.setArguments(bundleSchedFragment);

                    openFragment(R.id.containerOpenPp, openPaymProfileFragmentSchedules);
                    return true;

                default:
                    break;
            }
            // Any id outside 0 to 3 is not marked as selected.
            return false;
        });

        // Selecting the id fires the listener above, which opens that tab's fragment. This is how
        // a fragment first appears after a load and how it is refreshed after a reload.
        bottomNavigationView.setSelectedItemId(selectedId);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // The flag is a static field, so its value outlives this activity for other screens to
        // read. It is true only when this screen was opened from the edit form.
        SavePaymProfileActivity.isPaymProfAddedOrUpdated = isFromEditForm;
    }


    //reload the profile when an external account, schedule or phone has been changed
    @Override
    protected void onResume() {
        super.onResume();

        // Each flag is a static field on another screen. This refetch is silent when offline,
        // unlike the toast shown in onCreate.
        if (SaveExternalAccountActivity.isExtAccAddedOrUpdated || SavePaymScheduleActivity.isPaymScheduleAddedOrUpdated || OpenUserInfoFragmentPhones.isPhoneAddedOrUpdated) {
            if (CheckInternetClass.checkConnection(this)) {
                getPaymProfileInfo();
            }
        }

    }


}//*************
