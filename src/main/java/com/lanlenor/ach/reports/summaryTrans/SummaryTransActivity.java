/*
 * Shows a paged list of summary transactions for the date range and originator selection passed in
 * the launching Intent. onCreate reads those extras, wires the views and pull-to-refresh, then
 * runs the connectivity-gated first load. getSummaryTransactions resets paging, fetches the first
 * 50 entries and builds a new adapter, whose bottom-reached callback calls loadMoreItems to append
 * the next page. The two request paths share summaryTransEntryArrayList, pagesOffset, totalEntries
 * and isLoadingMore. A load-more response is dropped if a refresh has replaced the list or reset
 * the offset while it was in flight.
 */
package com.lanlenor.ach.reports.summaryTrans;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterSummaryTransDashboard;
import com.lanlenor.ach.models.reports.SummaryTransEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SummaryTransActivity extends BaseActivity {


    /**
     * Shown only while a load-more page is in flight; the first page uses showLoading and the
     * swipe spinner instead.
     */
    private ProgressBar prBarLoad;

    /**
     * Holds either the empty_list string or the error message the server returned with "success"
     * false.
     */
    private TextView tvSumTrEmptyList;

    private RecyclerView recyclerViewSumTr;
    /**
     * Recreated on every successful non-empty first-page load; loadMoreItems calls
     * notifyDataSetChanged on it, which is reachable only after it exists because the
     * bottom-reached listener is attached right after construction.
     */
    private RecyclerViewAdapterSummaryTransDashboard recyclerViewAdapterSummaryTransDashboard;

    private SwipeRefreshLayout swipeContainerSumTransList;

    /**
     * This panel and sumTrAllLl are toggled as a pair: one VISIBLE, the other GONE.
     */
    private LinearLayout sumTrEmptyListLl;
    private LinearLayout sumTrAllLl;

    /**
     * Taken from dashboards.total_entries on the first page and used as the upper bound for
     * paging.
     */
    private int totalEntries = 0;
    /**
     * Offset of the next page to request, advanced by 50 after each handled page: 0 before the
     * first load, 50 after it, 100 after the first load-more.
     */
    private int pagesOffset = 0;
    /**
     * Blocks overlapping load-more requests; it is set when one starts and cleared on every
     * callback path.
     */
    private boolean isLoadingMore = false;

    /**
     * Backing list of the adapter: replaced by a first-page load and appended to by load-more. Its
     * identity is also the staleness check in loadMoreItems.
     */
    private ArrayList<SummaryTransEntry> summaryTransEntryArrayList = new ArrayList<>();

    /**
     * Null or empty means the request sends originator "all" instead of an array.
     */
    private ArrayList<String> selectedOrigItems = new ArrayList<>();
    private String userChoiceStartDate = "", userChoiceEndDate = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_summary_trans);

        setFormTitle("Search Results");

        Intent intent = getIntent();
        // getStringArrayListExtra yields null when the extra is absent; both request builders
        // check for null before using it.
        selectedOrigItems = intent.getStringArrayListExtra("selectedOrigItems");
        userChoiceStartDate = intent.getStringExtra("userChoiceStartDate");
        userChoiceEndDate = intent.getStringExtra("userChoiceEndDate");

        // Null dates become empty strings so addProperty sends "" rather than a JSON null.
        if (userChoiceStartDate == null) {
            userChoiceStartDate = "";
        }
        if (userChoiceEndDate == null) {
            userChoiceEndDate = "";
        }

        sumTrEmptyListLl = findViewById(R.id.llSumTransEmptyList);
        sumTrAllLl = findViewById(R.id.sumTransLl);
        tvSumTrEmptyList = findViewById(R.id.tvSumTransEmptyList);
        prBarLoad = findViewById(R.id.sumTransProgressbar);
        recyclerViewSumTr = findViewById(R.id.recyclerViewSumTransList);
        swipeContainerSumTransList = findViewById(R.id.swipeContainerSumTransList);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerSumTransList);
        // Pull-to-refresh reruns the first-page load, which discards the current list and restarts
        // paging from 0.
        swipeContainerSumTransList.setOnRefreshListener(this::getSummaryTransactionsRequest);

        getSummaryTransactionsRequest();
    }

    /**
     * Runs the first-page request only when connected; offline, no callback will stop the swipe
     * spinner, so it is stopped here.
     */
    private void getSummaryTransactionsRequest() {

        if (CheckInternetClass.checkConnection(this)) {
            getSummaryTransactions(userChoiceStartDate,userChoiceEndDate);
        } else {
            swipeContainerSumTransList.setRefreshing(false);
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }


    private void getSummaryTransactions(String userChoiceStartDate, String userChoiceEndDate) {
        // During a pull-to-refresh the swipe spinner is already showing, so the second loading
        // indicator is skipped.
        if (!swipeContainerSumTransList.isRefreshing())
            showLoading();

        // Resetting before the call also invalidates any load-more still in flight, because its
        // response then sees pagesOffset differ from the offset it asked for.
        totalEntries = 0;
        pagesOffset = 0;

        //create json request
        JsonObject jsonRequest = new JsonObject();
        jsonRequest.addProperty("is_first_run", "false");
        jsonRequest.addProperty("all_trans_report_effective_start_date", userChoiceStartDate);
        jsonRequest.addProperty("all_trans_report_effective_end_date", userChoiceEndDate);
        // The page size of 50 must match the step by which pagesOffset advances.
        jsonRequest.addProperty("limit", "50");
        jsonRequest.addProperty("offset", 0);

        // Sends the selected originators as a JSON array, or the literal "all" when none were
        // chosen.
        if (selectedOrigItems != null && selectedOrigItems.size() > 0)
            jsonRequest.add("originator", gson.toJsonTree(this.selectedOrigItems));
        else
            jsonRequest.addProperty("originator", "all");

        // Retrofit on Android delivers these callbacks on the main thread, so the views are
        // updated directly inside them.
        ApiHelper.getApiClient().getSummaryTransactions(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(SummaryTransActivity.this), jsonRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {

                // Stays empty if the error body is missing or unparsable; "success" then resolves
                // to "" and the default branch shows the generic toast.
                JsonObject objectResponse = new JsonObject();

                if (response.isSuccessful()) {
                    objectResponse = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // The error body is read as an org.json object, then re-parsed with
                            // Gson to get a JsonObject; a non-object body throws and is caught.
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            //Use gson parser because responses with the same keys have different types (String, Object, Array).
                            JsonParser parser = new JsonParser();
                            Object obj = parser.parse(jObjError.toString());
                            objectResponse = (JsonObject) obj;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                // Remains "" if the body is null or has no usable "success" value, which selects
                // the default branch.
                String success = "";
                try {
                    success = objectResponse.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            // Expects dashboards { total_entries, data[] }; any missing part
                            // throws and falls to the catch that shows the empty panel.
                            JsonObject jsonDashboard = objectResponse.getAsJsonObject("dashboards");
                            totalEntries = jsonDashboard.get("total_entries").getAsInt();
                            JsonArray jsonDashboardData = jsonDashboard.getAsJsonArray("data");
                            summaryTransEntryArrayList = gson.fromJson(jsonDashboardData, new TypeToken<ArrayList<SummaryTransEntry>>() {
                            }.getType());

                            // A null result (for example a JSON null for data) matches neither
                            // branch, so the panels keep their previous state.
                            if (summaryTransEntryArrayList != null && !summaryTransEntryArrayList.isEmpty()) {

                                sumTrAllLl.setVisibility(View.VISIBLE);
                                sumTrEmptyListLl.setVisibility(View.GONE);

                                recyclerViewAdapterSummaryTransDashboard = new RecyclerViewAdapterSummaryTransDashboard(summaryTransEntryArrayList);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(SummaryTransActivity.this);
                                recyclerViewSumTr.setAdapter(recyclerViewAdapterSummaryTransDashboard);
                                recyclerViewSumTr.setLayoutManager(mLayoutManager);
                                recyclerViewSumTr.setItemAnimator(new DefaultItemAnimator());
                                // Paging stops once the offset passes the total: with 120 entries
                                // the loads use offsets 50 and 100, pagesOffset becomes 150, and
                                // 150 > 120 ends it.
                                recyclerViewAdapterSummaryTransDashboard.setOnBottomReachedListener(position -> {
                                    //and then you start your request
                                    if (pagesOffset <= totalEntries && !isLoadingMore)
                                        loadMoreItems(SummaryTransActivity.this.userChoiceStartDate,SummaryTransActivity.this.userChoiceEndDate, pagesOffset);
                                });

                                // Advanced only after the adapter exists, so the first
                                // bottom-reached callback requests offset 50.
                                pagesOffset = pagesOffset + 50;
                            } else if (summaryTransEntryArrayList != null) {
                                tvSumTrEmptyList.setText(getString(R.string.empty_list));
                                sumTrAllLl.setVisibility(View.GONE);
                                sumTrEmptyListLl.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            tvSumTrEmptyList.setText(getString(R.string.empty_list));
                            sumTrAllLl.setVisibility(View.GONE);
                            sumTrEmptyListLl.setVisibility(View.VISIBLE);
                        }
                        break;
                    // The error is either a plain string shown in the empty panel, or an object
                    // whose "expired" value opens the timeout dialog; any other shape shows the
                    // generic empty message.
                    case "false":
                        try {
                            String msg = objectResponse.get("error").getAsString();
                            tvSumTrEmptyList.setText(msg);
                            sumTrAllLl.setVisibility(View.GONE);
                            sumTrEmptyListLl.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject jObjError = objectResponse.getAsJsonObject("error");
                                String  errorStr = jObjError.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SummaryTransActivity.this, errorStr);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                tvSumTrEmptyList.setText(getString(R.string.empty_list));
                                sumTrAllLl.setVisibility(View.GONE);
                                sumTrEmptyListLl.setVisibility(View.VISIBLE);
                            }
                        }

                        break;
                    default:
                        Toast.makeText(SummaryTransActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Every onResponse branch ends here, so both loading indicators are cleared
                // whatever the outcome.
                hideLoading();
                swipeContainerSumTransList.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull final Throwable t) {
                hideLoading();
                swipeContainerSumTransList.setRefreshing(false);
                Toast.makeText(SummaryTransActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Appends the page at the given offset to the current list; it is called only from the
     * bottom-reached listener while isLoadingMore is false.
     */
    private void loadMoreItems(String userChoiceStartDate, String userChoiceEndDate, int offset) {

        prBarLoad.setVisibility(View.VISIBLE);
        // Set before the request is sent so repeated bottom-reached callbacks cannot start a
        // duplicate page.
        isLoadingMore = true;

        //create json request
        JsonObject jsonRequest = new JsonObject();
        jsonRequest.addProperty("is_first_run", "false");
        jsonRequest.addProperty("all_trans_report_effective_start_date", userChoiceStartDate);
        jsonRequest.addProperty("all_trans_report_effective_end_date", userChoiceEndDate);
        jsonRequest.addProperty("limit", "50");
        // The offset is passed in rather than read from pagesOffset so the response can detect a
        // reset made in the meantime.
        jsonRequest.addProperty("offset", offset);

        if (selectedOrigItems != null && selectedOrigItems.size() > 0)
            jsonRequest.add("originator", gson.toJsonTree(this.selectedOrigItems));
        else
            jsonRequest.addProperty("originator", "all");
        // Captures the list reference so the response can tell whether a refresh replaced the list
        // while this page was loading.
        final ArrayList<SummaryTransEntry> requestList = summaryTransEntryArrayList;

        ApiHelper.getApiClient().getSummaryTransactions(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(SummaryTransActivity.this), jsonRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull final Response<JsonObject> response) {
                // A stale page is thrown away instead of being appended to the new list; the flag
                // is still cleared so paging can resume.
                if (summaryTransEntryArrayList != requestList || pagesOffset != offset) {
                    prBarLoad.setVisibility(View.GONE);
                    isLoadingMore = false;
                    return;
                }

                JsonObject objectResponse = new JsonObject();

                if (response.isSuccessful()) {
                    objectResponse = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            //Use gson parser because responses with the same keys have different types (String, Object, Array).
                            JsonParser parser = new JsonParser();
                            Object obj = parser.parse(jObjError.toString());
                            objectResponse = (JsonObject) obj;
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }

                String success = "";
                try {
                    success = objectResponse.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            JsonObject jsonDashboard = objectResponse.getAsJsonObject("dashboards");
                            JsonArray jsonDashboardData = jsonDashboard.getAsJsonArray("data");
                            ArrayList<SummaryTransEntry> summaryTransEntryArrayListTemp = gson.fromJson(jsonDashboardData, new TypeToken<ArrayList<SummaryTransEntry>>() {
                            }.getType());

                            // Appends into the same list the adapter holds, so
                            // notifyDataSetChanged is enough; a null page makes addAll throw,
                            // which is caught and shows the toast.
                            summaryTransEntryArrayList.addAll(summaryTransEntryArrayListTemp);

                            // The list was non-empty when paging began, so this holds even for an
                            // empty page, and pagesOffset still advances by 50.
                            if (summaryTransEntryArrayList != null && summaryTransEntryArrayList.size() > 0) {
                                recyclerViewAdapterSummaryTransDashboard.notifyDataSetChanged();

                                pagesOffset = pagesOffset + 50;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SummaryTransActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Errors go to a toast or dialog rather than to the empty panel, because the
                    // loaded entries stay on screen.
                    case "false":
                        try {
                            String msg = objectResponse.get("error").getAsString();
                            showErrorToastOrDialog(SummaryTransActivity.this, msg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject jObjError = objectResponse.getAsJsonObject("error");
                                String  errorStr = jObjError.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SummaryTransActivity.this, errorStr);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(SummaryTransActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(SummaryTransActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Cleared on every onResponse path so the next bottom-reached callback can load
                // again.
                prBarLoad.setVisibility(View.GONE);
                isLoadingMore = false;
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull final Throwable t) {
                // Failure also clears the flag; the offset is unchanged, so reaching the bottom
                // again retries the same page.
                prBarLoad.setVisibility(View.GONE);
                isLoadingMore = false;
                Toast.makeText(SummaryTransActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }


}
