/*
 * Loads statistics for the originator whose id arrives in the intent and, once the server reports
 * success, shows a two-item bottom bar whose items swap fragments into one container. onCreate
 * reads the extras, titles the toolbar, hides the bar and sends the request only when the
 * connection check passes. The callback turns both success and error bodies into one JsonObject
 * and branches on its "success" text. A "true" result maps "data" to the response model and builds
 * the menu; "false" shows the server's error; anything else shows a generic toast. The menu hands
 * the parsed model to the fragments through argument bundles: the whole model to the stats tab,
 * only its funds-available list to the schedule tab.
 */
package com.lanlenor.ach.originators.origInfoPager.origStats.origStatsPager;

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
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OriginatorInfoStatResponseData;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OriginatorInfoStatResponseDataFundsAvail;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOriginatorInfoStatActivity extends BaseActivity {

    /**
     * Stays invisible until a successful response builds its menu, so no tab can be opened before
     * the statistics exist.
     */
    private BottomNavigationView bottomNavigationView;

    /**
     * Both fields are overwritten in onCreate by getStringExtra, which yields null when the caller
     * did not put that extra.
     */
    private String origInfoId = "";
    private String origInfoTitle = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_originator_open_info_statistics);

        //getting intent
        Intent intent = getIntent();
        // Sent as "originator_info_id" in the request body and later forwarded to the stats tab
        // together with the title.
        origInfoId = intent.getStringExtra("origInfoId");
        origInfoTitle = intent.getStringExtra("origInfoTitle");

        //toolbar
        Toolbar toolbar = findViewById(R.id.toolbarOrigInfoStat);
        // The title view is looked up inside the toolbar rather than in the whole layout.
        TextView toolbarTextView = toolbar.findViewById(R.id.tvOrigInfoStatTitle);
        //set
        setFormLongTitle(toolbar, toolbarTextView, origInfoTitle + " Statistics Data");

        //getting views
        bottomNavigationView = findViewById(R.id.bottomNavigationOrigInfoStat);
        //ensure to hide
        bottomNavigationView.setVisibility(View.INVISIBLE);


        //checking connection
        if (CheckInternetClass.checkConnection(this)) {
            //info
            getOriginatorInfoStat();
        } else {
            // No request is made here, so the bar stays invisible and the screen shows only its
            // toolbar.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * showLoading here is balanced by hideLoading at the end of onResponse and in onFailure,
     * covering both ways the call can finish.
     */
    private void getOriginatorInfoStat() {
        //show loading
        showLoading();

        JsonObject requestBody = new JsonObject();
        requestBody.addProperty("originator_info_id", origInfoId);

        // The call runs asynchronously; the token and headers go with it, and the callbacks below
        // run when it finishes.
        ApiHelper.getApiClient().getOriginatorInfoStatistics(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), requestBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts empty so that a failed response without an error body still reaches the
                // "success" lookup and ends in the default branch.
                JsonObject responseJsonObject = new JsonObject();
                if (response.isSuccessful()) {
                    // A successful response with an empty body gives null here; the "success"
                    // lookup then throws, is caught, and the default branch runs.
                    responseJsonObject = response.body();
                } else {
                    //parsing error body
                    if (response.errorBody() != null) {
                        try {
                            // The error body is parsed with org.json and re-parsed by Gson, so an
                            // error payload is handled by the same branches as a normal one.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string().trim());
                            responseJsonObject = (JsonObject) new JsonParser().parse(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            responseJsonObject = new JsonObject();
                        }
                    }
                }
                //checking
                String success;
                try {
                    // getAsString turns a JSON boolean or string into text, so {"success":false}
                    // and {"success":"false"} both give "false"; a missing key throws and gives
                    // "".
                    success = responseJsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = "";
                }
                //check
                switch (success) {
                    case "true":
                        //get data
                        try {
                            JsonObject data = responseJsonObject.getAsJsonObject("data");
                            // If "data" is absent the tabs are skipped, and if it fails to map the
                            // exception is only logged. The bar stays hidden and no message is shown.
                            OriginatorInfoStatResponseData originatorInfoStatResponseData = gson.fromJson(data, OriginatorInfoStatResponseData.class);
                            //add
                            if (originatorInfoStatResponseData != null) {
                                createBottomMenu(originatorInfoStatResponseData);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // The server's error comes in two shapes, a plain string or an object holding
                    // "expired", and they are tried in that order.
                    case "false":
                        //shows error
                        try {
                            // When "error" is an object, getAsString throws and the catch below
                            // retries it as a token-expiry object.
                            String message = responseJsonObject.get("error").getAsString();
                            showErrorToastOrDialog(OpenOriginatorInfoStatActivity.this, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //trying to check if error is token expiration
                            try {
                                // For example {"error":{"expired":"..."}} opens the timeout dialog
                                // with that text instead of a toast.
                                JsonObject error = responseJsonObject.getAsJsonObject("error");
                                String message = error.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOriginatorInfoStatActivity.this, message);
                            } catch (Exception exception) {
                                exception.printStackTrace();
                                // Reached when "error" is neither a string nor an object with
                                // "expired".
                                Toast.makeText(OpenOriginatorInfoStatActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        // Covers every other value, including "" from a missing key or an
                        // unreadable body.
                        Toast.makeText(OpenOriginatorInfoStatActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Every branch catches its own exceptions, so this runs after each of them.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //hide loading
                hideLoading();
                // Called for network or conversion failures, where no body exists to read.
                Toast.makeText(OpenOriginatorInfoStatActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clearing the menu first keeps a second call from adding duplicate items. Item ids 0 and 1
     * match the switch cases below. After the listener is set, selecting id 0 fires it, so the
     * stats tab opens at once; the empty reselect listener keeps a tap on the current tab from
     * reloading it.
     */
    private void createBottomMenu(OriginatorInfoStatResponseData originatorInfoStatResponseData) {
        //show
        bottomNavigationView.setVisibility(View.VISIBLE);

        //adding menu
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.getMenu().add(0, 0, 0, "Stats").setIcon(R.drawable.ic_statistics_tab);
        bottomNavigationView.getMenu().add(0, 1, 0, "Schedule Funds").setIcon(R.drawable.ic_list_tab);

        //listener
        bottomNavigationView.setOnItemSelectedListener(item -> {
            // Each selection builds a fresh fragment from the same parsed model, so the tabs keep
            // no state between switches.
            switch (item.getItemId()){
                //stats
                case 0:
                    Bundle bundle = new Bundle();

                    //adding
                    bundle.putString("origInfoId", origInfoId);
                    bundle.putString("origInfoTitle", origInfoTitle);
                    // The whole model is passed as a Parcelable, and the stats fragment reads it
                    // back under this same key.
                    bundle.putParcelable("originatorInfoStatistics", originatorInfoStatResponseData);

                    //fragment
                    OpenOriginatorInfoStatDataFragment openOriginatorWebAchBatchFragment = new OpenOriginatorInfoStatDataFragment();
                    openOriginatorWebAchBatchFragment.setArguments(bundle);
                    //open
                    openFragment(R.id.containerOrigInfoStat, openOriginatorWebAchBatchFragment);
                    return true;
                case 1:
                    Bundle bundle2 = new Bundle();

                    //list
                    ArrayList<OriginatorInfoStatResponseDataFundsAvail> originatorInfoStatResponseDataFundsAvailArrayList = originatorInfoStatResponseData.getOriginatorInfoStatResponseDataFundsAvailArrayList();

                    //adding
                    bundle2.putParcelableArrayList("origInfoStatDataFundsAvailList", originatorInfoStatResponseDataFundsAvailArrayList);

                    //fragment
                    OpenOriginatorInfoStatDebitSettlementsFragment openOriginatorWebAchSettlementsFragment = new OpenOriginatorInfoStatDebitSettlementsFragment();
                    openOriginatorWebAchSettlementsFragment.setArguments(bundle2);
                    //open
                    openFragment(R.id.containerOrigInfoStat, openOriginatorWebAchSettlementsFragment);
                    return true;
            }
            // Any other id is not selected.
            return false;
        });
        //ensure to select first item
        bottomNavigationView.setSelectedItemId(0);
        //re select
        bottomNavigationView.setOnItemReselectedListener(item -> {

        });
    }


}
