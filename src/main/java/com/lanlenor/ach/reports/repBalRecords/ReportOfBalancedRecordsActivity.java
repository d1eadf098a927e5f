/*
 * Shows the balanced-records report returned by the API as a list that loads more rows as the user
 * scrolls, using filters passed in the launching intent. onCreate reads the filters and starts the
 * first load through getReportOfBalancedRecordsRequest, which checks connectivity and the user
 * role before calling getReportOfBalancedRecords for page one. That first-page call resets the
 * paging state, builds a new adapter and installs a bottom-reached listener that calls
 * loadMoreItems with the current pagesOffset, and each later page is appended to the same list.
 * The two request methods share totalEntries, pagesOffset, isLoadingMore and requestGeneration,
 * which together decide whether another page may be requested and whether a late page response
 * still belongs to the list on screen.
 */
package com.lanlenor.ach.reports.repBalRecords;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterReportBalRecords;
import com.lanlenor.ach.models.reports.ReportBalRecord;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ReportOfBalancedRecordsActivity extends BaseActivity {

    /**
     * The all-results container and the empty-list container are shown one at a time: the first
     * when rows exist, the second for an empty result or an error message.
     */
    private LinearLayout balRecAllLl, balRecEmptyListLl;
    private TextView tvBalRecEmptyList;
    private ProgressBar prBarLoad;

    /**
     * totalEntries is the server's total_entries from the latest first-page response, and
     * pagesOffset is the offset the next page request will send, advanced by 50 per loaded page.
     */
    private int totalEntries = 0, pagesOffset = 0;

    // true while a next-page request is pending; requestGeneration changes on every first-page load
    private boolean isLoadingMore = false;
    private int requestGeneration = 0;

    private RecyclerView recyclerViewBalRec;
    /**
     * Replaced by each first-page response; load-more responses append to whichever list object it
     * then holds.
     */
    private ArrayList<ReportBalRecord> reportBalRecordArrayList = new ArrayList<>();
    private RecyclerViewAdapterReportBalRecords recyclerViewAdapterReportBalRecords;
    private SwipeRefreshLayout swipeContainerRepBalRec;
    /**
     * Search filters taken from the intent; they are sent only when the user role is not
     * "originator".
     */
    private String userChoiceIndId, userChoiceSetType, userChoiceStatus, userChoiceStartDate, userChoiceEndDate;

    /**
     * Originator ids chosen before this screen opened; null or empty makes the request send "all"
     * instead of an array.
     */
    private ArrayList<String> selectedOrigItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_report_of_balanced_records);
        setFormTitle("Search Results");

        Intent intent = getIntent();
        // Returns null when the launching intent carries no such extra, a case handled where the
        // request body is built.
        selectedOrigItems = intent.getStringArrayListExtra("selectedOrigItems");
        userChoiceIndId = intent.getStringExtra("userChoiceIndId");
        userChoiceStatus = intent.getStringExtra("userChoiceStatus");
        userChoiceSetType = intent.getStringExtra("userChoiceSetType");
        userChoiceStartDate = intent.getStringExtra("userChoiceStartDate");
        userChoiceEndDate = intent.getStringExtra("userChoiceEndDate");

        // Defaulting the dates to empty strings makes the request carry "" rather than a JSON null
        // when no date was chosen.
        if (userChoiceStartDate == null)
            userChoiceStartDate = "";
        if (userChoiceEndDate == null)
            userChoiceEndDate = "";

        balRecEmptyListLl = findViewById(R.id.llRepBalRecEmptyList);
        balRecAllLl = findViewById(R.id.repBalRecLl);
        tvBalRecEmptyList = findViewById(R.id.tvRepBalRecEmptyList);

        prBarLoad = findViewById(R.id.balRecProgressbar);

        recyclerViewBalRec = findViewById(R.id.recyclerViewRepBalRec);

        swipeContainerRepBalRec = findViewById(R.id.swipeContainerRepBalRec);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerRepBalRec);
        // A swipe reruns the same path as the first load, so refreshing always starts again from
        // offset 0 with a new adapter.
        swipeContainerRepBalRec.setOnRefreshListener(this::getReportOfBalancedRecordsRequest);

        getReportOfBalancedRecordsRequest();

    }

    /**
     * -------------------------------------------------+
     * ---------- SEND API REQUEST METHODS --------------|
     * -------------------------------------------------|
     */

    private void getReportOfBalancedRecordsRequest() {

        // check for internet connection
        boolean isInternetAvailable = CheckInternetClass.checkConnection(this);

        // if no internet - show toast
        if (isInternetAvailable) {
            // check if user is originator
            if (sharedPreferencesHelper.getUserRole().equals("originator")) {
                // For the originator role the individual, type, status and date filters are sent
                // blank whatever the intent held, while the originator selection still comes from
                // selectedOrigItems.
                getReportOfBalancedRecords(
                        "",
                        "",
                        "",
                        "",
                        "",
                        "false",
                        "50",
                        0);
            } else {
                // Other roles send the filters read in onCreate, always asking for the first 50
                // rows.
                getReportOfBalancedRecords(
                        userChoiceIndId,
                        userChoiceSetType,
                        userChoiceStatus,
                        userChoiceStartDate,
                        userChoiceEndDate,
                        "false",
                        "50",
                        0);
            }
        } else {
            // Stops the swipe spinner here, since no response callback will run to stop it.
            swipeContainerRepBalRec.setRefreshing(false);
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * gets data from API by request parameters
     */
    private void getReportOfBalancedRecords(String individual_id,
                                            String settlement_type,
                                            String all_trans_report_status,
                                            String all_trans_report_start_date,
                                            String all_trans_report_end_date,
                                            String is_first_run,
                                            String limit,
                                            int offset) {

        // A swipe refresh already shows its own spinner, so the loading indicator is shown only
        // for loads not started by the swipe.
        if (!swipeContainerRepBalRec.isRefreshing())
            showLoading();

        // Resetting the paging state means the bottom-reached check starts from a clean count for
        // the new result set.
        totalEntries = 0;
        pagesOffset = 0;
        // a next page still pending for the previous result set is discarded when it arrives
        requestGeneration++;
        // Clearing the flag and hiding the footer progress bar lets the new list page at once; a
        // pending next-page call from before is ignored by its generation check. Example:
        // generation goes from 1 to 2 here, and a page request that captured 1 returns early when
        // it arrives.
        isLoadingMore = false;
        prBarLoad.setVisibility(View.GONE);

        // request parameters
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("individual_id", individual_id);
        paramObject.addProperty("settlement_type", settlement_type);
        paramObject.addProperty("all_trans_report_status", all_trans_report_status);
        paramObject.addProperty("all_trans_report_start_date", all_trans_report_start_date);
        paramObject.addProperty("all_trans_report_end_date", all_trans_report_end_date);
        // selected originators, or "all" if none selected
        if (selectedOrigItems != null && selectedOrigItems.size() > 0) {
            // Sends the selected ids as a JSON array, so the originator field is either an array
            // or the string "all".
            paramObject.add("originator", gson.toJsonTree(selectedOrigItems));
        } else {
            paramObject.addProperty("originator", "all");
        }
        // limit is added as a string while offset is added as a number, matching what the
        // first-page and load-more calls both send.
        paramObject.addProperty("is_first_run", is_first_run);
        paramObject.addProperty("limit", limit);
        paramObject.addProperty("offset", offset);

        // The access token and headers are read at call time, so each request uses the values
        // current when it is sent.
        ApiHelper.getApiClient()
                .getReportOfBalancedRecords(
                        sharedPreferencesHelper.getAccessToken(),
                        HeaderHelper.getHeaders(this),
                        paramObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // Starts as an empty object so that a failed response with no error body
                        // falls through to the "success" lookup and ends in the default branch.
                        JsonObject result = new JsonObject();

                        if (response.isSuccessful()) {
                            // the response has been successful
                            result = response.body();
                        } else {
                            // the response has not been successful, check error body
                            if (response.errorBody() != null) {
                                try {
                                    // The error body is parsed by org.json first, which throws for
                                    // anything that is not a JSON object, and then re-parsed into
                                    // a Gson tree; either failure leaves an empty result.
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string().trim());
                                    result = (JsonObject) new JsonParser().parse(jsonObject.toString());
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                    result = new JsonObject();
                                }
                            }
                        }

                        String success;
                        try {
                            // If the body is null or has no "success" member this throws, and
                            // success becomes "", which selects the default branch and its generic
                            // toast.
                            success = result.get("success").getAsString();
                        } catch (Exception exc) {
                            exc.printStackTrace();
                            success = "";
                        }

                        switch (success) {
                            case "true":
                                // ok, got response, get data
                                try {
                                    // entries
                                    JsonObject entriesObj = result.getAsJsonObject("entries");

                                    // Stored for the bottom-reached check, which stops asking for
                                    // pages once pagesOffset passes this count.
                                    totalEntries = entriesObj.get("total_entries").getAsInt();

                                    // data
                                    JsonArray data = entriesObj.getAsJsonArray("data");

                                    // Gson returns null when "data" is missing or JSON null, and
                                    // then neither branch below runs, so the views keep their
                                    // previous visibility.
                                    reportBalRecordArrayList = gson.fromJson(data, new TypeToken<ArrayList<ReportBalRecord>>() {
                                    }.getType());

                                    // check on null
                                    if (reportBalRecordArrayList != null && !reportBalRecordArrayList.isEmpty()) {
                                        balRecAllLl.setVisibility(View.VISIBLE);
                                        balRecEmptyListLl.setVisibility(View.GONE);

                                        // fill recycler view with data in array
                                        recyclerViewAdapterReportBalRecords = new RecyclerViewAdapterReportBalRecords(ReportOfBalancedRecordsActivity.this,
                                                reportBalRecordArrayList);

                                        // A fresh adapter and layout manager are attached on every
                                        // first-page load, so a refresh replaces the old list
                                        // instead of appending to it.
                                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(ReportOfBalancedRecordsActivity.this);
                                        recyclerViewBalRec.setAdapter(recyclerViewAdapterReportBalRecords);
                                        recyclerViewBalRec.setLayoutManager(mLayoutManager);
                                        recyclerViewBalRec.setItemAnimator(new DefaultItemAnimator());

                                        // Reads the role each time the bottom is reached and
                                        // blanks the filters for originators, so later pages use
                                        // the same filters as the first-page request. Example with
                                        // totalEntries 120: offsets 50 and 100 are requested,
                                        // after which pagesOffset is 150 and 150 <= 120 fails, so
                                        // no further requests are made.
                                        recyclerViewAdapterReportBalRecords.setOnBottomReachedListener(position -> {
                                            boolean isOriginator = sharedPreferencesHelper.getUserRole().equals("originator");
                                            if (!isLoadingMore && pagesOffset <= totalEntries)
                                                // load more items
                                                loadMoreItems(
                                                        isOriginator ? "" : userChoiceIndId,
                                                        isOriginator ? "" : userChoiceSetType,
                                                        isOriginator ? "" : userChoiceStatus,
                                                        isOriginator ? "" : userChoiceStartDate,
                                                        isOriginator ? "" : userChoiceEndDate,
                                                        "false",
                                                        "50",
                                                        pagesOffset);
                                        });

                                        // The first page covered offsets 0 to 49, so the next
                                        // request starts at 50.
                                        pagesOffset = pagesOffset + 50;
                                    } else if (reportBalRecordArrayList != null) {
                                        // A successful response with zero rows shows the
                                        // empty-list text instead of the list.
                                        tvBalRecEmptyList.setText(getString(R.string.empty_list));
                                        balRecAllLl.setVisibility(View.GONE);
                                        balRecEmptyListLl.setVisibility(View.VISIBLE);
                                    }

                                } catch (Exception exc) {
                                    exc.printStackTrace();

                                    // the data cannot be got, set text to empty list
                                    tvBalRecEmptyList.setText(getString(R.string.empty_list));
                                    balRecAllLl.setVisibility(View.GONE);
                                    balRecEmptyListLl.setVisibility(View.VISIBLE);
                                }

                                break;
                            case "false":
                                // request failed, check error response
                                try {
                                    // When "error" is a plain string it is shown in the empty-list
                                    // view; when it is an object, getAsString throws and the
                                    // expired-session check below runs instead.
                                    String errorMsgFalseAns = result.get("error").getAsString();

                                    tvBalRecEmptyList.setText(errorMsgFalseAns);
                                    balRecAllLl.setVisibility(View.GONE);
                                    balRecEmptyListLl.setVisibility(View.VISIBLE);
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                    try {
                                        // An "error" object with an "expired" member is passed to
                                        // the session time-out dialog; any other shape falls back
                                        // to the empty-list view.
                                        String sessionExpiredStr = result.getAsJsonObject("error").get("expired").getAsString();

                                        // show time out error dialog
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(ReportOfBalancedRecordsActivity.this, sessionExpiredStr);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        // the data cannot be got, set text to empty list
                                        tvBalRecEmptyList.setText(getString(R.string.empty_list));
                                        balRecAllLl.setVisibility(View.GONE);
                                        balRecEmptyListLl.setVisibility(View.VISIBLE);
                                    }
                                }

                                break;
                            default:
                                // request has failed completely
                                Toast.makeText(ReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        // hide loading dialog
                        hideLoading();

                        // Both the loading indicator and the swipe spinner are cleared on every
                        // response path.
                        swipeContainerRepBalRec.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        // hide loading dialog
                        hideLoading();

                        // A network or conversion failure leaves the list and paging state as they
                        // were before the call.
                        swipeContainerRepBalRec.setRefreshing(false);

                        Toast.makeText(ReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * load more items to recyclerViewBalRec
     */
    private void loadMoreItems(String individual_id,
                               String settlement_type,
                               String all_trans_report_status,
                               String all_trans_report_start_date,
                               String all_trans_report_end_date,
                               String is_first_run,
                               String limit,
                               int offset) {
        // show progress bar
        prBarLoad.setVisibility(View.VISIBLE);
        // Set before the request so repeated bottom-reached callbacks are ignored until this page
        // answers or a new first-page load clears the flag.
        isLoadingMore = true;
        // Captures the generation this page belongs to; a later first-page load increments
        // requestGeneration, which marks this response stale.
        final int generation = requestGeneration;

        // request parameters
        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("individual_id", individual_id);
        paramObject.addProperty("settlement_type", settlement_type);
        paramObject.addProperty("all_trans_report_status", all_trans_report_status);
        paramObject.addProperty("all_trans_report_start_date", all_trans_report_start_date);
        paramObject.addProperty("all_trans_report_end_date", all_trans_report_end_date);
        // selected originators, or "all" if none selected
        if (selectedOrigItems != null && selectedOrigItems.size() > 0) {
            paramObject.add("originator", gson.toJsonTree(selectedOrigItems));
        } else {
            paramObject.addProperty("originator", "all");
        }
        paramObject.addProperty("is_first_run", is_first_run);
        paramObject.addProperty("limit", limit);
        paramObject.addProperty("offset", offset);

        ApiHelper.getApiClient()
                .getReportOfBalancedRecords(
                        sharedPreferencesHelper.getAccessToken(),
                        HeaderHelper.getHeaders(this),
                        paramObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A stale response is dropped without touching the list, offset or flag,
                        // all of which the newer first-page load has already reset.
                        if (generation != requestGeneration)
                            return;
                        // Cleared before parsing, so the next bottom reach can request again even
                        // when this response turns out to be an error.
                        isLoadingMore = false;
                        JsonObject result = new JsonObject();

                        if (response.isSuccessful()) {
                            // the response has been successful
                            result = response.body();
                        } else {
                            // the response has not been successful, check error body
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jsonObject = new JSONObject(response.errorBody().string().trim());
                                    result = (JsonObject) new JsonParser().parse(jsonObject.toString());
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                    result = new JsonObject();
                                }
                            }
                        }

                        String success;
                        try {
                            success = result.get("success").getAsString();
                        } catch (Exception exc) {
                            exc.printStackTrace();
                            success = "";
                        }

                        switch (success) {
                            case "true":
                                // ok, got response, get data
                                try {
                                    // entries
                                    JsonObject entriesObj = result.getAsJsonObject("entries");

                                    // data
                                    JsonArray data = entriesObj.getAsJsonArray("data");

                                    // Parsed into a separate list so the rows already shown stay
                                    // in place and this page is appended after them.
                                    ArrayList<ReportBalRecord> reportBalRecordArrayListTemp = gson.fromJson(data, new TypeToken<ArrayList<ReportBalRecord>>() {
                                    }.getType());

                                    // append the new page
                                    reportBalRecordArrayList.addAll(reportBalRecordArrayListTemp);

                                    // arrayList is not empty
                                    if (reportBalRecordArrayList != null && reportBalRecordArrayList.size() > 0) {
                                        // The list is changed in place, so the existing adapter is
                                        // notified instead of being rebuilt as in the first-page
                                        // load.
                                        recyclerViewAdapterReportBalRecords.notifyDataSetChanged();
                                        // The offset advances only after a successful append, so
                                        // after an error the next bottom reach asks for the same
                                        // offset again. The check is on the whole list, so a page
                                        // with zero rows still advances the offset when earlier
                                        // rows exist.
                                        pagesOffset = pagesOffset + 50;
                                    }
                                } catch (Exception exc) {
                                    exc.printStackTrace();
                                    // A failed parse of a later page keeps the rows already shown
                                    // and reports the failure with a toast instead of switching to
                                    // the empty-list view.
                                    Toast.makeText(ReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }

                                break;
                            case "false":
                                // request failed, check error response
                                try {
                                    String errorMsgFalseAns = result.get("error").getAsString();

                                    // Unlike the first page, an error on a later page is passed to
                                    // the base class helper instead of replacing the list with the
                                    // message.
                                    BaseActivity.showErrorToastOrDialog(ReportOfBalancedRecordsActivity.this, errorMsgFalseAns);
                                } catch (Exception exc) {
                                    exc.printStackTrace();

                                    try {
                                        // Handles an "error" object carrying "expired" the same
                                        // way as the first-page load does.
                                        String sessionExpiredStr = result.getAsJsonObject("error").get("expired").getAsString();

                                        // show time out error dialog
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(ReportOfBalancedRecordsActivity.this, sessionExpiredStr);
                                    } catch (Exception e) {
                                        e.printStackTrace();

                                        // Any other error shape ends in a generic toast, and the
                                        // list on screen is left as it was.
                                        Toast.makeText(ReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                break;
                            default:
                                // request has failed completely
                                Toast.makeText(ReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        // hide progress bar
                        prBarLoad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // A stale failure is ignored, so it can neither clear the flag nor hide
                        // the progress bar for a newer request.
                        if (generation != requestGeneration)
                            return;
                        isLoadingMore = false;

                        // hide progress bar
                        prBarLoad.setVisibility(View.GONE);

                        // The offset is unchanged, so reaching the bottom again retries the same
                        // page.
                        Toast.makeText(ReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

}
