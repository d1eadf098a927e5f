/*
 * Shows one ACH transaction of a payment profile schedule. It takes an ACH entry id from the
 * launching intent, posts it to the getAchEntry endpoint, and turns the reply into a bottom
 * navigation bar whose tabs each load a fragment into one container. Data flows from onCreate to
 * getScheduleTransactionInfo, then to the Retrofit callback, then to createBottomMenu, which
 * builds the tabs from the parsed response data and selects the first. The bar stays invisible
 * until a successful reply builds it, so a network failure or error reply leaves only a toast or
 * dialog. The tab item ids 0, 1 and 2 set in createBottomMenu must match the cases in its
 * selection listener.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager;

import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.OpenPaymProfileScheduleResponseInfo;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.OpenPaymProfileScheduleTrResponse;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.OpenPaymProfileScheduleTrResponseData;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.OpenPaymProfileSchedulesFragmentInfo;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenPaymProfileScheduleTransactionActivity extends BaseActivity {
    /**
     * Hidden in onCreate and made visible only by createBottomMenu, so tabs appear only after a
     * reply with success "true".
     */
    private BottomNavigationView bottomNavigationOpenPaymPrScheduleTr;
    /**
     * Sent as ach_entry_id; onCreate replaces it with the intent extra, which is null when the
     * launcher did not set it, and Gson's addProperty then sends a JSON null.
     */
    private String achEntryId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_paym_profile_open_schedule_transaction);
        achEntryId = getIntent().getStringExtra("paymProfileScheduleAchEntryId");
        setFormTitle("Transaction");

        bottomNavigationOpenPaymPrScheduleTr = findViewById(R.id.bottomNavigationOpenPaymPrScheduleTr);
        // INVISIBLE rather than GONE keeps the bar's space reserved in the layout while the
        // request runs.
        bottomNavigationOpenPaymPrScheduleTr.setVisibility(View.INVISIBLE);

        // Without a connection only a toast is shown; no request is made and nothing retries, so
        // the screen stays empty.
        if (CheckInternetClass.checkConnection(this)) {
            getScheduleTransactionInfo();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Posts {"ach_entry_id": achEntryId} with the stored access token and headers; the result
     * arrives on the Retrofit callback, which ends the loading indicator started here on both
     * response and failure.
     */
    private void getScheduleTransactionInfo() {
        showLoading();

        JsonObject body = new JsonObject();
        body.addProperty("ach_entry_id", achEntryId);

        ApiHelper.getApiClient().getAchEntry(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Starts as an empty object so a non-2xx reply with no error body still
                        // reaches the status check, where the missing success key leads to the
                        // generic error toast.
                        JsonObject responseJson = new JsonObject();

                        if (response.isSuccessful()) {
                            responseJson = response.body();

                        } else if (response.errorBody() != null) {
                            // Error bodies are parsed so they go through the same success/error
                            // switch as a 2xx reply; a body that is not a JSON object falls back
                            // to an empty object.
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string().trim());

                                responseJson = (JsonObject) new JsonParser().parse(jObjError.toString());

                            } catch (Exception e) {
                                e.printStackTrace();

                                responseJson = new JsonObject();
                            }
                        }

                        // Stays empty when success is missing or null, or when the successful body
                        // itself is null, because the read then throws and the exception is
                        // swallowed; the empty value falls to the default branch.
                        String responseStatus = "";

                        try {
                            responseStatus = responseJson.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // Compares the text of success, so a JSON boolean true and the string
                        // "true" both select the first case.
                        switch (responseStatus) {
                            case "true":
                                try {
                                    // A Gson parse failure here ends in the generic error toast.
                                    OpenPaymProfileScheduleTrResponse openPaymProfileScheduleTrResponse = gson.fromJson(responseJson, OpenPaymProfileScheduleTrResponse.class);

                                    createBottomMenu(openPaymProfileScheduleTrResponse.getOpenPaymProfileScheduleTrResponseData());

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(OpenPaymProfileScheduleTransactionActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "false":
                                try {
                                    // A plain-string error is handed to showErrorToastOrDialog;
                                    // when error is an object or missing, getAsString throws and
                                    // the nested handler below runs.
                                    String errMsg = responseJson.get("error").getAsString();

                                    showErrorToastOrDialog(OpenPaymProfileScheduleTransactionActivity.this, errMsg);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // Second error shape, {"error":{"expired":...}}, opens the
                                    // time-out dialog with that value; any other shape gets the
                                    // generic toast.
                                    try {
                                        String expired = responseJson.getAsJsonObject("error").get("expired").getAsString();

                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenPaymProfileScheduleTransactionActivity.this, expired);

                                    } catch (Exception e1) {
                                        e1.printStackTrace();

                                        Toast.makeText(OpenPaymProfileScheduleTransactionActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                Toast.makeText(OpenPaymProfileScheduleTransactionActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        // Every branch above catches its own exceptions, so this line is reached
                        // and the loader is cleared on every reply.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A transport failure with no reply at all clears the loader and shows the
                        // generic toast, leaving the bar hidden.
                        hideLoading();

                        Toast.makeText(OpenPaymProfileScheduleTransactionActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Rebuilds the tabs from this one response: Batch (id 0) and ACH Entry (id 1) always, Payment
     * Schedule (id 2) only when the schedule info has both a customer and an amount. The listener
     * lambdas capture the data object, so each tap rebuilds its fragment from the same response.
     */
    private void createBottomMenu(OpenPaymProfileScheduleTrResponseData openPaymProfileScheduleTrResponseData) {
        bottomNavigationOpenPaymPrScheduleTr.setVisibility(View.VISIBLE);

        // Clearing first keeps a repeated call from adding the tabs twice.
        bottomNavigationOpenPaymPrScheduleTr.getMenu().clear();

        // If the data object itself is null, the exception is swallowed here before any tab is
        // added, so the size check below skips the initial selection and the bar shows with no
        // tabs.
        try {
            OpenPaymProfileScheduleResponseInfo openPaymProfileSchResponseInfo = openPaymProfileScheduleTrResponseData.getOpenPaymProfileScheduleResponseInfo();

            // A null schedule info leaves both fields null, so only the Batch and Entry tabs are
            // added.
            String paymentScheduleCustomer = openPaymProfileSchResponseInfo != null ? openPaymProfileSchResponseInfo.getPaymentScheduleCustomer() : null;
            String paymentScheduleAmount = openPaymProfileSchResponseInfo != null ? openPaymProfileSchResponseInfo.getPaymentScheduleAmount() : null;

            bottomNavigationOpenPaymPrScheduleTr.getMenu().add(Menu.NONE, 0, Menu.NONE, "Batch")
                    .setIcon(R.drawable.ic_batch_tab);

            bottomNavigationOpenPaymPrScheduleTr.getMenu().add(Menu.NONE, 1, Menu.NONE, "ACH Entry")
                    .setIcon(R.drawable.ic_file_tab);

            // Example: customer "ABC" with amount null gives only two tabs, and case 2 of the
            // listener can then never be chosen.
            if (paymentScheduleCustomer != null && paymentScheduleAmount != null) {
                bottomNavigationOpenPaymPrScheduleTr.getMenu().add(Menu.NONE, 2, Menu.NONE, "Payment Schedule")
                        .setIcon(R.drawable.ic_schedules_tab);
            }

        } catch (Exception e) {
            e.printStackTrace();
        }

        // Each case stores its model under the key its fragment reads in onCreateView; renaming a
        // key here without changing the fragment breaks that tab.
        bottomNavigationOpenPaymPrScheduleTr.setOnItemSelectedListener(item -> {
            int itemId = item.getItemId();

            switch (itemId) {
                case 0:
                    Bundle bundleAchBatch = new Bundle();
                    bundleAchBatch.putParcelable("paymScheduleTrAchBatch", openPaymProfileScheduleTrResponseData.getOpenPaymProfileScheduleTrResponseAchBatch());
                    // Only the Batch tab sets this flag, which lets the batch fragment's row open
                    // the batch details screen.
                    bundleAchBatch.putString("batchOnClick", "YES");

                    OpenPaymProfileSchedulesFragmentAchBatch fragmentBatch = new OpenPaymProfileSchedulesFragmentAchBatch();
                    fragmentBatch.setArguments(bundleAchBatch);

                    openFragment(R.id.containerOpenPaymPrScheduleTr, fragmentBatch);

                    return true;
                case 1:
                    Bundle bundleAchEntry = new Bundle();
                    bundleAchEntry.putParcelable("paymScheduleTrAchEntry", openPaymProfileScheduleTrResponseData.getOpenPaymProfileScheduleTrResponseAchEntry());

                    OpenPaymProfileSchedulesFragmentAchEntry fragmentAchEntry = new OpenPaymProfileSchedulesFragmentAchEntry();
                    fragmentAchEntry.setArguments(bundleAchEntry);

                    openFragment(R.id.containerOpenPaymPrScheduleTr, fragmentAchEntry);

                    return true;
                case 2:
                    Bundle bundleSchedule = new Bundle();
                    bundleSchedule.putParcelable("paymScheduleInfo", openPaymProfileScheduleTrResponseData.getOpenPaymProfileScheduleResponseInfo());

                    OpenPaymProfileSchedulesFragmentInfo fragmentSchedule = new OpenPaymProfileSchedulesFragmentInfo();
                    fragmentSchedule.setArguments(bundleSchedule);

                    openFragment(R.id.containerOpenPaymPrScheduleTr, fragmentSchedule);

                    return true;
            }

            // Returning false for an unknown id tells the bar not to mark that item as selected.
            return false;
        });

        // Selecting id 0 fires the selection listener, so the Batch fragment is shown without a
        // tap; this is skipped when the try block above added nothing.
        if (bottomNavigationOpenPaymPrScheduleTr.getMenu().size() > 0) {
            bottomNavigationOpenPaymPrScheduleTr.setSelectedItemId(0);
        }

        // With this empty reselection listener, a tap on the tab already shown no longer reaches
        // the selection listener, so its fragment is not rebuilt.
        bottomNavigationOpenPaymPrScheduleTr.setOnItemReselectedListener(item -> {});
    }
}
