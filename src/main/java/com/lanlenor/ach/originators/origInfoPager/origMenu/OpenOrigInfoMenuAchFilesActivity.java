/*
 * Shows one originator's ACH files in a pull-to-refresh list and opens a file's detail screen when
 * a row is tapped. onCreate takes the originator id from the launching intent, wires the tap
 * handler and the refresh gesture, and starts the first load; getAchFilesRequest checks for a
 * connection before getAchFiles sends the id and handles the reply asynchronously. The server
 * returns a "data" object that Gson maps into a response model holding the full file array, and
 * paging happens on the client: showAchFilesList holds a leading slice of that array that grows by
 * 25 whenever the adapter reports reaching the bottom. Each reply and each failure ends by hiding
 * both the loading indicator and the swipe spinner.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsAchFile;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.openOriginatorAchFile.OpenOriginatorAchFileResponseData;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.openOriginatorAchFile.OpenOriginatorAchFileResponseDataAchFile;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager.OpenPaymProfileSchTrAchBatchAchFileActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import okhttp3.ResponseBody;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOrigInfoMenuAchFilesActivity extends BaseActivity {

    /**
     * Set from the "ach_file orig id" intent extra in onCreate and posted as "originator_id"; with
     * no such extra, getStringExtra returns null and null is posted.
     */
    private String origId = "";
    private SwipeRefreshLayout swipeContainerOrigAchFiles;
    private RecyclerView rvAchFiles;
    private RecyclerViewAdapterOriginatorsAchFile recyclerViewAdapterOriginatorsAchFile;
    private ProgressBar prBarAchFiles;
    /**
     * Number of leading array items on display; each successful non-empty load resets it to 25,
     * and each accepted bottom-reached event adds 25.
     */
    private int startNumbers = 25; //startNumbers - 25 by 25
    /**
     * Length of the most recently fetched array, counting null entries, so it may exceed the row
     * count on screen.
     */
    private int totalNumbers = 0;
    /**
     * Rows on screen; tap positions refer to this list, so it has to stay in step with what the
     * adapter draws.
     */
    private ArrayList<OpenOriginatorAchFileResponseDataAchFile> showAchFilesList =  new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_orig_info_menu_ach_files);

        //get orig id
        origId = getIntent().getStringExtra("ach_file orig id");

        //set title
        setFormTitle("ACH Files");

        //show data
        rvAchFiles = (RecyclerView) findViewById(R.id.recyclerViewOrigAchFiles);
        rvAchFiles.addOnItemTouchListener(new RecyclerViewTouchListener(this, rvAchFiles, new RecyclerViewClickListener() {
            @Override
            public void onClick(View view, int position) {
                // The position is taken from the displayed list, so the file id sent on matches
                // the tapped row.
                if (showAchFilesList.get(position) != null) {
                    OpenOriginatorAchFileResponseDataAchFile openOriginatorsAchNamesResponseDataOriginator = showAchFilesList.get(position);
                    Intent intent = new Intent(OpenOrigInfoMenuAchFilesActivity.this, OpenPaymProfileSchTrAchBatchAchFileActivity.class);
                    intent.putExtra("achFileId", openOriginatorsAchNamesResponseDataOriginator.getAchFileId());
                    startActivity(intent);
                    animationHelper.animateIntent();
                }
            }

            @Override
            public void onLongClick(View view, int position) {
            }
        }));

        //progressBar for loadMore
        prBarAchFiles = (ProgressBar) findViewById(R.id.prBarAchFiles);

        //made swipe to refresh
        swipeContainerOrigAchFiles = (SwipeRefreshLayout) findViewById(R.id.swipeContainerOrigAchFiles);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerOrigAchFiles);
        // Pulling down repeats the same connectivity check and request used for the first load.
        swipeContainerOrigAchFiles.setOnRefreshListener(this::getAchFilesRequest);

        //load data for the first time
        getAchFilesRequest();
    }

    private void getAchFilesRequest() {
        // When offline a toast appears, the refresh spinner is stopped and no call is made.
        if (CheckInternetClass.checkConnection(this)) {
            //get ACH Files
            getAchFiles();
        } else {
            //show no internet
            swipeContainerOrigAchFiles.setRefreshing(false);
            Toast.makeText(OpenOrigInfoMenuAchFilesActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getAchFiles() {
        //show loading progress bar
        if (!swipeContainerOrigAchFiles.isRefreshing()) {
            // The full-screen loading indicator is skipped while the swipe spinner is running, so
            // a pull shows a single progress cue.
            showLoading();
        }

        //create body
        final JsonObject body = new JsonObject();
        // Only the originator id goes in the body; the token and headers are passed as separate
        // call arguments.
        body.addProperty("originator_id", origId);

        //make Retrofit call
        Call<JsonObject> call = ApiHelper.getApiClient().getAchFiles(sharedPreferencesHelper.
                getAccessToken(), HeaderHelper.getHeaders(OpenOrigInfoMenuAchFilesActivity.this), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                //set response
                JsonObject responseData = new JsonObject();
                // On success the parsed body is used as is; a null body makes the "success" lookup
                // below throw, which lands in the default branch.
                if (response.isSuccessful()) {
                    responseData = response.body();
                } else {
                    //handle error
                    if (response.errorBody() != null) {
                        try {
                            //get error body
                            final ResponseBody responseBody = response.errorBody();
                            // An error body can be consumed only once, so its text is read into a
                            // string first.
                            String stringBody = responseBody.string();
                            stringBody = stringBody.trim();
                            // The text is validated as a JSON object by org.json and then reparsed
                            // by Gson so error replies share the success path's JsonObject
                            // handling; anything that is not a JSON object leaves an empty object,
                            // which has no "success" and leads to the generic error toast.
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
                // If "success" is absent or not a string, the value stays "", and the switch falls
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
                            //get data object
                            JsonObject OpenAchFileData = responseData.getAsJsonObject("data");
                            // When "data" is missing, Gson returns null for the null element, the
                            // getter call on the next line throws, and the catch below takes over.
                            OpenOriginatorAchFileResponseData openOriginatorAchFileResponseData = gson.fromJson(OpenAchFileData, OpenOriginatorAchFileResponseData.class);
                            ArrayList<OpenOriginatorAchFileResponseDataAchFile> parsedAchFilesList = openOriginatorAchFileResponseData.getOpenOriginatorAchFileResponseDataAchFileArrayList();
                            // A model whose file list was not set yields null here, which becomes
                            // an empty list and so the "no files" toast.
                            ArrayList<OpenOriginatorAchFileResponseDataAchFile> openOriginatorAchFileResponseDataAchFileArrayList = parsedAchFilesList != null ? parsedAchFilesList : new ArrayList<>();
                            totalNumbers = openOriginatorAchFileResponseDataAchFileArrayList.size();

                            if (openOriginatorAchFileResponseDataAchFileArrayList != null) {
                                if (openOriginatorAchFileResponseDataAchFileArrayList.size() > 0) {
                                    //drop items of an earlier load before showing the new ones
                                    showAchFilesList.clear();
                                    // Each new response starts paging again at the first 25 rows,
                                    // even after a refresh from a longer view.
                                    startNumbers = 25;
                                    //show data from i = 0 to startNumbers
                                    for (int i = 0; i < startNumbers; i++) {
                                        // Protects against short arrays: with 7 files only indexes
                                        // 0 to 6 are read, and null entries are left out, so the
                                        // screen can hold fewer than startNumbers rows.
                                        if (totalNumbers > i) {
                                            if (openOriginatorAchFileResponseDataAchFileArrayList.get(i) != null) {
                                                OpenOriginatorAchFileResponseDataAchFile openOriginatorAchFileResponseDataAchFile = openOriginatorAchFileResponseDataAchFileArrayList.get(i);
                                                showAchFilesList.add(openOriginatorAchFileResponseDataAchFile);
                                            }
                                        }
                                    }
                                    //show data in recycler view
                                    //set adapter to recycler view
                                    recyclerViewAdapterOriginatorsAchFile =
                                            new RecyclerViewAdapterOriginatorsAchFile(showAchFilesList);
                                    // Any adapter and layout manager from an earlier load are
                                    // replaced, which also drops the old load-more listener tied
                                    // to the earlier array.
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(OpenOrigInfoMenuAchFilesActivity.this);
                                    rvAchFiles.setAdapter(recyclerViewAdapterOriginatorsAchFile);
                                    rvAchFiles.setLayoutManager(mLayoutManager);
                                    rvAchFiles.setItemAnimator(new DefaultItemAnimator());

                                    //set load more listener
                                    recyclerViewAdapterOriginatorsAchFile.setOnBottomReachedListener(position -> {
                                        // Trace for 30 files: the first screen shows 25; a
                                        // bottom-reached event sees 25 <= 30, raises the limit to
                                        // 50 and shows all 30; the next event sees 50 <= 30 fail
                                        // and does nothing. The array used is the one captured
                                        // from this response; nothing is fetched again.
                                        if (startNumbers <= totalNumbers) {
                                            prBarAchFiles.setVisibility(View.VISIBLE);
                                            //add next startNumbers - 25 by 25
                                            startNumbers = startNumbers + 25;
                                            //clear showAchFilesList
                                            showAchFilesList.clear();
                                            //show next startNumbers items from openOriginatorAchFileResponseDataAchFileArrayList
                                            for (int i = 0; i < startNumbers; i++) {
                                                // The displayed list is refilled from index 0 on
                                                // each event instead of extended, so each page is
                                                // the complete prefix up to startNumbers.
                                                if (totalNumbers > i) {
                                                    if (openOriginatorAchFileResponseDataAchFileArrayList.get(i) != null) {
                                                        OpenOriginatorAchFileResponseDataAchFile openOriginatorAchFileResponseDataAchFile = openOriginatorAchFileResponseDataAchFileArrayList.get(i);
                                                        showAchFilesList.add(openOriginatorAchFileResponseDataAchFile);
                                                    }
                                                }
                                            }
                                            //add it to recycler view
                                            if (showAchFilesList != null) {
                                                // Posting defers the notify until the current
                                                // callback returns, outside any layout or scroll
                                                // pass in progress, since RecyclerView refuses
                                                // adapter change notifications made during one.
                                                rvAchFiles.post(() -> {
                                                    recyclerViewAdapterOriginatorsAchFile.notifyDataSetChanged();
                                                });
                                            }
                                            Handler handler = new Handler();
                                            // The bar only signals that more rows were added; the
                                            // data is already local, so it is hidden after a fixed
                                            // 1000 ms.
                                            handler.postDelayed(() -> {prBarAchFiles.setVisibility(View.GONE);}, 1000);
                                        }
                                    });
                                } else {
                                    // When no files come back this toast appears, and rows from an
                                    // earlier load are cleared.
                                    showAchFilesList.clear();
                                    // The adapter stays null until some load has succeeded, and
                                    // then there are no earlier rows to clear on screen.
                                    if (recyclerViewAdapterOriginatorsAchFile != null) {
                                        recyclerViewAdapterOriginatorsAchFile.notifyDataSetChanged();
                                    }
                                    Toast.makeText(OpenOrigInfoMenuAchFilesActivity.this, "You don't have any ACH Files.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            // A missing "data" or a mapping error is logged only, and the list
                            // is left unchanged.
                            ex.printStackTrace();
                        }
                        break;
                    case "false":
                        try {
                            // A string "error" is passed to the base class's helper for display; a
                            // missing or object-valued "error" makes getAsString throw, so the
                            // expired-session check below runs instead.
                            String errorMessage = responseData.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(OpenOrigInfoMenuAchFilesActivity.this, errorMessage);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                // An "error" object carrying "expired" opens the time-out dialog;
                                // any other form ends with the empty-list toast.
                                String timeOutError = responseData.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOrigInfoMenuAchFilesActivity.this, timeOutError);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(OpenOrigInfoMenuAchFilesActivity.this, getString(R.string.empty_list), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Taken when "success" was absent or unreadable, leaving "", or held anything
                    // other than "true" or "false".
                    default:
                        //show some error
                        Toast.makeText(OpenOrigInfoMenuAchFilesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //hide loading progress bar
                hideLoading();
                //set refreshing false
                swipeContainerOrigAchFiles.setRefreshing(false);
            }

            // Network or conversion failures deliver no JSON here, so the generic message is shown
            // and the rows already on screen are left untouched.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //hide loading progress bar
                hideLoading();
                //set refreshing false
                swipeContainerOrigAchFiles.setRefreshing(false);
                //Failure
                Toast.makeText(OpenOrigInfoMenuAchFilesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
