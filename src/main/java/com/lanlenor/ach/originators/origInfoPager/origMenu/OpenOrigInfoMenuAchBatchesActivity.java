/*
 * Shows one originator's ACH batches in a pull-to-refresh list and opens a batch's detail screen
 * when a row is tapped. onCreate reads the originator id from the launching intent, wires the tap
 * listener and the refresh gesture, and starts the first load. getAchBatchesRequest checks
 * connectivity, then getAchBatches posts the id and handles the reply when it arrives. The whole
 * batch array comes back in one response and paging is done on the client: showAchBatchesList
 * holds a growing prefix of that array, lengthened by 25 each time the adapter reports that the
 * bottom was reached. Every reply and every failure ends by hiding both loading indicators.
 */
package com.lanlenor.ach.originators.origInfoPager.origMenu;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterOpenPaymProfileAchFileBatches;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile.OpenAchFileResponseDataAchBatch;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.OpenPaymProfileSchTrAchBatchActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOrigInfoMenuAchBatchesActivity extends BaseActivity {

    /**
     * Filled from the "ach_batch orig id" intent extra in onCreate and sent to the server as
     * "originator_info_id"; if the extra is absent, getStringExtra yields null and that null is
     * what gets sent.
     */
    private String origId = "";
    private SwipeRefreshLayout swipeContainerOrigAchBatches;
    private RecyclerView rvAchBatches;
    private RecyclerViewAdapterOpenPaymProfileAchFileBatches recyclerViewAdapterOpenPaymProfileAchFileBatches;
    private ProgressBar prBarAchBatches;
    /**
     * Rows currently on screen; tap positions index into this list, so it must hold exactly what
     * the adapter is showing.
     */
    private ArrayList<OpenAchFileResponseDataAchBatch> showAchBatchesList = new ArrayList<>();
    /**
     * How many leading items of the fetched array to show; each successful non-empty load resets
     * it to 25, and each accepted bottom-reached event raises it by 25.
     */
    private int startNumbers = 25; //startNumbers - 25 by 25
    /**
     * Size of the last fetched array, null entries included, so it can be larger than the number
     * of rows actually shown.
     */
    private int totalNumbers = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_orig_info_menu_ach_batches);

        //get orig id
        origId = getIntent().getStringExtra("ach_batch orig id");

        //set title
        setFormTitle("ACH Batches");

        //show data
        rvAchBatches = (RecyclerView) findViewById(R.id.recyclerViewOrigAchBatches);
        rvAchBatches.addOnItemTouchListener(new RecyclerViewTouchListener(this, rvAchBatches, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position is looked up in the displayed list, so the id passed on belongs to
                // the row the user tapped.
                if (showAchBatchesList.get(position) != null) {
                    OpenAchFileResponseDataAchBatch openAchFileResponseDataAchBatch = showAchBatchesList.get(position);
                    Intent intent = new Intent(OpenOrigInfoMenuAchBatchesActivity.this, OpenPaymProfileSchTrAchBatchActivity.class);
                    intent.putExtra("achBatchId", openAchFileResponseDataAchBatch.getAchBatchId());
                    startActivity(intent);
                    animationHelper.animateIntent();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        //progressBar for loadMore
        prBarAchBatches = (ProgressBar) findViewById(R.id.prBarAchBatches);

        //made swipe to refresh
        swipeContainerOrigAchBatches = (SwipeRefreshLayout) findViewById(R.id.swipeContainerOrigAchBatches);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerOrigAchBatches);
        // A pull-to-refresh runs the same connectivity check and request as the first load.
        swipeContainerOrigAchBatches.setOnRefreshListener(this::getAchBatchesRequest);

        //load data for the first time
        getAchBatchesRequest();
    }

    /**
     * With no connection a toast is shown, the refresh indicator is cleared and no request starts.
     */
    private void getAchBatchesRequest() {
        if (CheckInternetClass.checkConnection(this)) {
            //get ACH Batches
            getAchBatches();
        } else {
            //show no internet
            swipeContainerOrigAchBatches.setRefreshing(false);
            Toast.makeText(OpenOrigInfoMenuAchBatchesActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getAchBatches() {
        //show loading progress bar
        if (!swipeContainerOrigAchBatches.isRefreshing()) {
            // During a pull the swipe spinner already shows progress, so the separate loading
            // indicator appears only when that spinner is not running, as on the first load.
            showLoading();
        }

        //create body
        final JsonObject body = new JsonObject();
        // The request body carries only the originator id; the access token and headers travel
        // separately in the call below.
        body.addProperty("originator_info_id", origId);

        //make Retrofit call
        Call<JsonObject> call = ApiHelper.getApiClient().getAchBatches(sharedPreferencesHelper.
                getAccessToken(), HeaderHelper.getHeaders(OpenOrigInfoMenuAchBatchesActivity.this), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //set response
                JsonObject responseData = new JsonObject();
                // A successful reply uses its parsed body directly; if that body is null, the
                // "success" lookup below throws and the default branch handles it.
                if (response.isSuccessful()) {
                    responseData = response.body();
                } else {
                    //handle error
                    if (response.errorBody() != null) {
                        try {
                            //get error body
                            final ResponseBody responseBody = response.errorBody();
                            // The error body can be read only once, so its text is taken into a
                            // local string before parsing.
                            String stringBody = responseBody.string();
                            stringBody = stringBody.trim();
                            // The text is first checked as a JSON object with org.json and then
                            // parsed again with Gson, so error replies go through the same
                            // JsonObject handling as success replies; text that is not a JSON
                            // object leaves an empty object, which has no "success" and ends in
                            // the generic error toast.
                            JSONObject reader = new JSONObject(stringBody);

                            //set response data as Json Object
                            JsonParser jsonParser = new JsonParser();
                            responseData = (JsonObject) jsonParser.parse(reader.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            responseData = new JsonObject();
                        }
                    }
                }

                //get success tag
                String success = "";
                // A missing or non-string "success" leaves the value as "", which the switch sends
                // to its default branch.
                try {
                    success = responseData.get("success").getAsString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                }

                //check tag
                switch (success) {
                    case "true":
                        //get data
                        try {
                            //get all data as array
                            JsonElement openAchBatchesData = responseData.getAsJsonObject("data").get("ach_batch");
                            // The TypeToken keeps the list's element type, which a plain class
                            // literal would lose to erasure; when "ach_batch" is absent, Gson
                            // returns null for the null element and the next line substitutes an
                            // empty list.
                            ArrayList<OpenAchFileResponseDataAchBatch> parsedAchBatchesList = gson.fromJson(openAchBatchesData,
                                    new TypeToken<ArrayList<OpenAchFileResponseDataAchBatch>>(){}.getType());
                            ArrayList<OpenAchFileResponseDataAchBatch> openAchFileResponseDataAchBatchArrayList = parsedAchBatchesList != null ? parsedAchBatchesList : new ArrayList<>();
                            totalNumbers = openAchFileResponseDataAchBatchArrayList.size();

                            if (openAchFileResponseDataAchBatchArrayList != null) {
                                if (openAchFileResponseDataAchBatchArrayList.size() > 0) {
                                    //drop items of an earlier load before showing the new ones
                                    showAchBatchesList.clear();
                                    // A fresh response restarts paging at the first 25 rows, even
                                    // if the user had loaded further before refreshing.
                                    startNumbers = 25;
                                    //show data from i = 0 to startNumbers
                                    for (int i = 0; i < startNumbers; i++) {
                                        // Guards short arrays: with 10 items only indexes 0 to 9
                                        // are read, and null entries are skipped, so fewer than
                                        // startNumbers rows can appear.
                                        if (totalNumbers > i) {
                                            if (openAchFileResponseDataAchBatchArrayList.get(i) != null) {
                                                OpenAchFileResponseDataAchBatch openAchFileResponseDataAchBatch = openAchFileResponseDataAchBatchArrayList.get(i);
                                                showAchBatchesList.add(openAchFileResponseDataAchBatch);
                                            }
                                        }
                                    }
                                    //show data in recycler view
                                    //set adapter to recycler view
                                    recyclerViewAdapterOpenPaymProfileAchFileBatches =
                                            new RecyclerViewAdapterOpenPaymProfileAchFileBatches(showAchBatchesList);
                                    // A new adapter and layout manager replace any from an earlier
                                    // load, so the load-more listener set below works only on this
                                    // response's array.
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(OpenOrigInfoMenuAchBatchesActivity.this);
                                    rvAchBatches.setAdapter(recyclerViewAdapterOpenPaymProfileAchFileBatches);
                                    rvAchBatches.setLayoutManager(mLayoutManager);
                                    rvAchBatches.setItemAnimator(new DefaultItemAnimator());

                                    //set load more listener
                                    recyclerViewAdapterOpenPaymProfileAchFileBatches.setOnBottomReachedListener(position -> {
                                        // Paging trace for a 60-item array: the first screen shows
                                        // 25; the next bottom-reached event sees 25 <= 60 and
                                        // shows 50; the next sees 50 <= 60 and shows all 60; after
                                        // that 75 <= 60 fails and nothing more happens. The array
                                        // read here is the one captured from this response, not a
                                        // new fetch.
                                        if (startNumbers <= totalNumbers) {
                                            prBarAchBatches.setVisibility(View.VISIBLE);
                                            //add next startNumbers - 25 by 25
                                            startNumbers = startNumbers + 25;
                                            //clear showAchBatchesList
                                            showAchBatchesList.clear();
                                            //show next startNumbers items from openAchFileResponseDataAchBatchArrayList
                                            for (int i = 0; i < startNumbers; i++) {
                                                // The displayed list is rebuilt from index 0 each
                                                // time rather than appended to, so every page is the
                                                // whole prefix up to startNumbers.
                                                if (totalNumbers > i) {
                                                    if (openAchFileResponseDataAchBatchArrayList.get(i) != null) {
                                                        OpenAchFileResponseDataAchBatch openAchFileResponseDataAchBatch = openAchFileResponseDataAchBatchArrayList.get(i);
                                                        showAchBatchesList.add(openAchFileResponseDataAchBatch);
                                                    }
                                                }
                                            }
                                            //add it to recycler view
                                            if (showAchBatchesList != null) {
                                                // Posting runs the notify after the current callback
                                                // has returned, outside any layout or scroll pass in
                                                // progress, since RecyclerView rejects adapter
                                                // change notifications made during such a pass.
                                                rvAchBatches.post(() -> {
                                                    recyclerViewAdapterOpenPaymProfileAchFileBatches.notifyDataSetChanged();
                                                });
                                            }
                                            Handler handler = new Handler();
                                            // The load-more bar is only visual: the rows are
                                            // already in memory, and the bar is hidden 1000 ms
                                            // later whatever the data size.
                                            handler.postDelayed(() -> {prBarAchBatches.setVisibility(View.GONE);}, 1000);
                                        }
                                    });
                                } else {
                                    // An empty array shows this toast and clears rows from an
                                    // earlier load.
                                    showAchBatchesList.clear();
                                    // The adapter is still null when no earlier load succeeded,
                                    // and then there are no old rows on screen to clear.
                                    if (recyclerViewAdapterOpenPaymProfileAchFileBatches != null) {
                                        recyclerViewAdapterOpenPaymProfileAchFileBatches.notifyDataSetChanged();
                                    }
                                    Toast.makeText(OpenOrigInfoMenuAchBatchesActivity.this, "You don't have any ACH Batches.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            // A missing "data" or a mapping error is only logged, and the shown
                            // list stays as it was.
                            ex.printStackTrace();
                        }
                        break;
                    case "false":
                        try {
                            // A plain string "error" goes to the base class's error helper; if
                            // "error" is missing or is an object, getAsString throws and the
                            // expired-session lookup below is tried instead.
                            String errorMessage = responseData.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(OpenOrigInfoMenuAchBatchesActivity.this, errorMessage);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                // An "error" object with an "expired" field opens the time-out
                                // dialog; any other shape falls back to the empty-list toast.
                                String timeOutError = responseData.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOrigInfoMenuAchBatchesActivity.this, timeOutError);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(OpenOrigInfoMenuAchBatchesActivity.this, getString(R.string.empty_list), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Reached when "success" was missing or unreadable, leaving "", or held any
                    // value other than "true" or "false".
                    default:
                        //show some error
                        Toast.makeText(OpenOrigInfoMenuAchBatchesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //hide loading progress bar
                hideLoading();
                //set refreshing false
                swipeContainerOrigAchBatches.setRefreshing(false);
            }

            // A network or conversion failure delivers no JSON to this screen, so only the generic
            // message appears and the rows already shown stay as they were.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //hide loading progress bar
                hideLoading();
                //set refreshing false
                swipeContainerOrigAchBatches.setRefreshing(false);
                //Failure
                Toast.makeText(OpenOrigInfoMenuAchBatchesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
