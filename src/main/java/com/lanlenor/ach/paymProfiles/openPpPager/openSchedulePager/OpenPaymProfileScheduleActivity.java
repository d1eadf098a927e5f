/*
 * Loads one payment schedule from the server and turns it into a two-tab bottom menu whose tabs
 * swap a Details fragment and a Transactions fragment into the same container. onCreate reads the
 * schedule id and an edit-form flag from the intent, keeps the menu invisible and starts the
 * request only when a connection is available. The callback reduces each outcome, success or error
 * body, to a JsonObject and branches on its "success" field. Only a "true" body that maps cleanly
 * reaches createBottomMenu, which builds the tabs and opens Details first.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.OpenPaymProfileScheduleResponse;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.OpenPaymProfileScheduleResponseData;
import com.lanlenor.ach.saveForms.SavePaymScheduleActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenPaymProfileScheduleActivity extends BaseActivity {

    private BottomNavigationView bottomNavigationView;
    private String scheduleId = "";
    /**
     * Copied into SavePaymScheduleActivity's static flag when the user goes back, so a screen
     * opened from the edit form reports the schedule as added or updated.
     */
    private boolean isFromEditForm = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paym_profile_open_schedule);

        Intent intent = getIntent();
        scheduleId = intent.getStringExtra("paymProfileScheduleId");
        isFromEditForm = intent.getBooleanExtra("fromEditForm", false);

        setFormTitle("Payment Schedule");
        bottomNavigationView = findViewById(R.id.bottomNavigationOpenPaymPrSchedule);
        // INVISIBLE rather than GONE keeps the layout space while hiding the tabs, so nothing can
        // be tapped before schedule data exists.
        bottomNavigationView.setVisibility(View.INVISIBLE);

        if (CheckInternetClass.checkConnection(OpenPaymProfileScheduleActivity.this)) {
            getPaymProfileScheduleInfo();
        } else {
            // Without a connection no request is made, and the menu stays hidden for the life of
            // this screen.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Set after super.onBackPressed on every back press; a false extra overwrites any earlier
        // true in the static flag.
        SavePaymScheduleActivity.isPaymScheduleAddedOrUpdated = isFromEditForm;
    }

    private void getPaymProfileScheduleInfo() {
        showLoading();

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("payment_schedule_id", scheduleId);

        ApiHelper.getApiClient().getPaymentSchedule(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this),
                paramObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // Starts empty, so a failed response with no error body falls through to
                        // the default branch and shows the try-later toast.
                        JsonObject jsonObject = new JsonObject();
                        if (response.isSuccessful()) {
                            jsonObject = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // The error body is read once as a string, checked as JSON by
                                    // org.json and re-parsed into a Gson JsonObject, so both
                                    // outcomes share the parsing below; invalid JSON leaves an
                                    // empty object.
                                    JSONObject jsonObj = new JSONObject(response.errorBody().string().trim());
                                    jsonObject = (JsonObject) new JsonParser().parse(jsonObj.toString());
                                } catch (Exception jsonException) {
                                    jsonException.printStackTrace();
                                    jsonObject = new JsonObject();
                                }
                            }
                        }


                        // Stays empty when the field is missing or not a primitive, or when the
                        // body is null, because the exception is swallowed. For example,
                        // {"error":"x"} with no "success" takes the default branch.
                        String success = "";
                        try {
                            success = jsonObject.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        switch (success) {
                            case "true":
                                // A body that cannot be mapped is logged. The menu stays hidden
                                // and the try-later toast is shown.
                                try {
                                    OpenPaymProfileScheduleResponse openPaymProfileScheduleResponse = gson.fromJson(jsonObject,
                                            OpenPaymProfileScheduleResponse.class);

                                    createBottomMenu(openPaymProfileScheduleResponse.getOpenPaymProfileResponseData());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(OpenPaymProfileScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }

                                break;
                            case "false":
                                try {
                                    // The error is tried first as a plain string. When it is an
                                    // object, getAsString throws and the nested "expired" message
                                    // is shown in the time-out dialog; any other shape ends in the
                                    // try-later toast.
                                    String errorString = jsonObject.get("error").getAsString();
                                    showErrorToastOrDialog(OpenPaymProfileScheduleActivity.this, errorString);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        String expiredString = jsonObject.getAsJsonObject("error").get("expired")
                                                .getAsString();
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenPaymProfileScheduleActivity.this, expiredString);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        Toast.makeText(OpenPaymProfileScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                Toast.makeText(OpenPaymProfileScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        // Runs after the switch, including the branches whose exceptions were
                        // caught, so the loading indicator is cleared whichever branch was taken.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideLoading();
                        Toast.makeText(OpenPaymProfileScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    private void createBottomMenu(OpenPaymProfileScheduleResponseData openPaymProfileScheduleResponseData) {
        bottomNavigationView.setVisibility(View.VISIBLE);
        // Clearing first means a repeated call rebuilds exactly two items instead of appending
        // duplicates.
        bottomNavigationView.getMenu().clear();

        // Item ids 0 and 1 are the values the selection listener switches on; changing either here
        // requires changing the matching case.
        bottomNavigationView.getMenu().add(0, 0, 0, "Details")
                .setIcon(R.drawable.ic_details_tab);
        bottomNavigationView.getMenu().add(0, 1, 0, "Transactions")
                .setIcon(R.drawable.ic_transaction_tab);

        bottomNavigationView.setOnItemSelectedListener(item -> {
            switch (item.getItemId()) {
                case 0:
                    Bundle bundle = new Bundle();
                    // A new bundle and fragment are built on each selection from the data captured
                    // by this lambda, so switching tabs shows this response's data again.
                    bundle.putParcelable("paymScheduleInfo", openPaymProfileScheduleResponseData.getOpenPaymProfileScheduleResponseInfo());
                    OpenPaymProfileSchedulesFragmentInfo openPaymProfileSchedulesFragmentInfo = new OpenPaymProfileSchedulesFragmentInfo();
                    openPaymProfileSchedulesFragmentInfo.setArguments(bundle);
                    openFragment(R.id.containerOpenPaymPrSchedule, openPaymProfileSchedulesFragmentInfo);
                    return true;
                case 1:
                    Bundle transactionsBundle = new Bundle();
                    transactionsBundle.putParcelableArrayList("paymSchedulesTransactions", openPaymProfileScheduleResponseData.getOpenPaymProfileScheduleResponseAchEntries());
                    OpenPaymProfileSchedulesFragmentTransactions openPaymProfileSchedulesFragmentTransactions = new OpenPaymProfileSchedulesFragmentTransactions();
                    openPaymProfileSchedulesFragmentTransactions.setArguments(transactionsBundle);
                    openFragment(R.id.containerOpenPaymPrSchedule, openPaymProfileSchedulesFragmentTransactions);
                    return true;
            }
            return false;
        });

        // Selecting Details here runs the listener above and places the Details fragment before
        // the user taps anything; the reselect handler is attached only afterwards.
        bottomNavigationView.setSelectedItemId(0);

        // An empty reselect handler makes tapping the current tab do nothing instead of rebuilding
        // its fragment.
        bottomNavigationView.setOnItemReselectedListener(item -> {
        });
    }


}
