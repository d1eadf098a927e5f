/*
 * Loads one ACH batch from the server and presents it through three bottom-navigation tabs: the
 * ACH file, the batch and its entries. onCreate reads the batch id and, if a connection is
 * available, calls getAchBatchInfo, which posts the id and handles the reply asynchronously. Only
 * a successful reply whose "data" parses into OpenAchBatchResponseData reaches createBottomMenu.
 * That method reveals the navigation and wires each tab to a fragment built from part of the
 * parsed object. Any other outcome ends in a toast or an error dialog.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager;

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
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.OpenAchBatchResponseData;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.OpenPaymProfileSchedulesFragmentAchBatch;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenPaymProfileSchTrAchBatchActivity extends BaseActivity {

    /**
     * Replaced by the intent's "achBatchId" extra and sent as "ach_batch_id".
     */
    private String achBatchId = "";

    private BottomNavigationView bottomNavigationView;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paym_profile_open_sch_tr_ach_batch);

        //bundle data
        achBatchId = getIntent().getStringExtra("achBatchId");

        setFormTitle("ACH Batch");

        //bottom menu
        bottomNavigationView = findViewById(R.id.bottomNavigationOpenPaymPrScheduleTrAchBatch);
        // Hidden until data arrives, so no tab can be tapped before there is anything to show;
        // INVISIBLE still reserves its layout space.
        bottomNavigationView.setVisibility(View.INVISIBLE);

        //check internet
        if (CheckInternetClass.checkConnection(OpenPaymProfileSchTrAchBatchActivity.this)) {
            getAchBatchInfo();
        } else {
            // With no connection nothing is requested, and the navigation stays hidden.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }


    private void getAchBatchInfo() {
        showLoading();

        JsonObject params = new JsonObject();
        params.addProperty("ach_batch_id", achBatchId);

        Call<JsonObject> call = ApiHelper.getApiClient().getAchBatch(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(OpenPaymProfileSchTrAchBatchActivity.this), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object, so a failed reply with no error body finds no
                // "success" key and falls to the default branch.
                JsonObject jsonObject = new JsonObject();

                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // The error body is parsed with org.json and then re-parsed by Gson,
                            // so error replies go through the same handling as successful ones. A
                            // body that fails to parse falls back to an empty object.
                            JSONObject resObj = new JSONObject(response.errorBody().string().trim());
                            JsonElement errorJson = new JsonParser().parse(resObj.toString());

                            jsonObject = (JsonObject) errorJson;
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject = new JsonObject();
                        }
                    }
                }

                String success = "";

                try {
                    // If "success" is missing, get returns null and this line throws, leaving
                    // success as "". For example, an empty object ends in the default branch's
                    // try-later toast.
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true": {
                        try {
                            JsonObject dataObj = jsonObject.getAsJsonObject("data");
                            OpenAchBatchResponseData openAchBatchResponseData = gson.fromJson(dataObj, OpenAchBatchResponseData.class);

                            // The menu is built only after parsing succeeds. A parse failure
                            // leaves it hidden and shows the try-later toast.
                            createBottomMenu(openAchBatchResponseData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpenPaymProfileSchTrAchBatchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }

                        break;
                    }

                    case "false": {
                        String error = "";

                        try {
                            // A plain-string "error" is shown directly. If "error" is an object,
                            // getAsString throws and the catch below tries its "expired" field.
                            error = jsonObject.get("error").getAsString();

                            BaseActivity.showErrorToastOrDialog(OpenPaymProfileSchTrAchBatchActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();

                            // "error" may be an object holding a session-expired message
                            try {
                                JsonObject errorObj = jsonObject.getAsJsonObject("error");
                                // A missing "expired" key, or a missing "error", throws here as
                                // well and leads to the generic toast.
                                error = errorObj.get("expired").getAsString();

                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenPaymProfileSchTrAchBatchActivity.this, error);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(OpenPaymProfileSchTrAchBatchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }

                        break;
                    }


                    default:
                        Toast.makeText(OpenPaymProfileSchTrAchBatchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Reached after every branch, because each branch catches its own exceptions, so
                // the loader is cleared whether or not the menu was built.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                Toast.makeText(OpenPaymProfileSchTrAchBatchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * The menu is cleared first, so a later call replaces the tabs instead of duplicating them.
     * Each tab's handler captures this parsed response.
     */
    private void createBottomMenu(OpenAchBatchResponseData openAchBatchResponseData) {
        bottomNavigationView.setVisibility(View.VISIBLE);
        bottomNavigationView.getMenu().clear();

        // Item ids 0, 1 and 2 are the values the selection listener switches on, so the ids here
        // and the cases there must change together.
        bottomNavigationView.getMenu().add(Menu.NONE, 0, Menu.NONE, "ACH File").setIcon(R.drawable.ic_file_tab);
        bottomNavigationView.getMenu().add(Menu.NONE, 1, Menu.NONE, "Batch").setIcon(R.drawable.ic_batch_tab);
        bottomNavigationView.getMenu().add(Menu.NONE, 2, Menu.NONE, "Transactions").setIcon(R.drawable.ic_transaction_tab);

        bottomNavigationView.setOnItemSelectedListener(item -> {

            switch (item.getItemId()) {
                case 0:
                    Bundle bundleFile = new Bundle();
                    // The file tab passes "YES", which makes the file block in
                    // OpenAchBatchFileFragment clickable; the batch tab passes "NO" under its own
                    // key.
                    bundleFile.putParcelable("paymScheduleTrAchBatchAchFile", openAchBatchResponseData.getOpenAchBatchResponseDataAchFile());
                    bundleFile.putString("fileOnClick", "YES");

                    OpenAchBatchFileFragment openAchBatchFileFragment = new OpenAchBatchFileFragment();
                    openAchBatchFileFragment.setArguments(bundleFile);
                    openFragment(R.id.containerOpenPaymPrScheduleTrAchBatch, openAchBatchFileFragment);

                    return true;

                case 1: {
                    Bundle bundleBatch = new Bundle();
                    bundleBatch.putParcelable("paymScheduleTrAchBatch", openAchBatchResponseData.getOpenPaymProfileScheduleTrResponseAchBatch());
                    bundleBatch.putString("batchOnClick", "NO");

                    OpenPaymProfileSchedulesFragmentAchBatch openPaymProfileSchedulesFragmentAchBatch = new OpenPaymProfileSchedulesFragmentAchBatch();
                    openPaymProfileSchedulesFragmentAchBatch.setArguments(bundleBatch);
                    openFragment(R.id.containerOpenPaymPrScheduleTrAchBatch, openPaymProfileSchedulesFragmentAchBatch);

                    return true;
                }
                case 2: {
                    Bundle bundleTransactions = new Bundle();
                    bundleTransactions.putParcelableArrayList("achBatchTransactions", openAchBatchResponseData.getOpenAchBatchResponseDataAchEntryArrayList());

                    OpenAchBatchTransactionsFragment openAchBatchTransactionsFragment = new OpenAchBatchTransactionsFragment();
                    openAchBatchTransactionsFragment.setArguments(bundleTransactions);
                    openFragment(R.id.containerOpenPaymPrScheduleTrAchBatch, openAchBatchTransactionsFragment);

                    return true;

                }

            }

            // Any other id returns false, so that selection is refused.
            return false;
        });

        // Called after the listener is attached, so selecting item 0 runs the listener and opens
        // the file tab first.
        bottomNavigationView.setSelectedItemId(0);

        // Because a reselection listener is set, tapping the current tab again does not call the
        // selection listener, and its fragment is not rebuilt.
        bottomNavigationView.setOnItemReselectedListener(item -> {

        });
    }
}
