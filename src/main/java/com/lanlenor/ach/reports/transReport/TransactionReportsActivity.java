/*
 * Runs a filtered transaction report search and shows the results as a list that loads 50 entries
 * at a time. onCreate reads the filter values from the launching intent.
 * getAllTransactionReportRequest then checks connectivity and calls getAllTransactionReport, which
 * resets paging, requests the first 50 entries and installs a new adapter. That adapter's
 * bottom-reached listener calls loadMoreItems for each following 50. Both request methods build
 * the same JSON body from the stored filters and read the reply the same way: the "success" flag
 * picks the list data, an error message, a session-expiry dialog or a generic toast. pagesOffset
 * and transReportEntryArrayList are shared by both callbacks, and loadMoreItems drops replies that
 * arrive after a refresh has replaced them.
 */
package com.lanlenor.ach.reports.transReport;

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
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterTransRepEntriesList;
import com.lanlenor.ach.models.reports.TransReportEntry;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Keeps the search filters for the activity's lifetime, so every first-page, refresh and next-page
 * request sends the same criteria.
 */
public class TransactionReportsActivity extends BaseActivity {

    private SwipeRefreshLayout swipeContainerTransRepList;
    private RecyclerView recyclerViewTrRep;
    private TextView tvTrRepEmptyList;
    private LinearLayout trRepEmptyListLl, trRepAllLl;
    private RecyclerViewAdapterTransRepEntriesList recyclerViewAdapterTransRepEntriesList;
    /**
     * Entries currently shown. Each first-page load replaces it with a new list, and loadMoreItems
     * extends it in place; loadMoreItems also compares its identity to spot stale replies.
     */
    private ArrayList<TransReportEntry> transReportEntryArrayList = new ArrayList<>();
    /**
     * Footer progress bar shown while a next-page request is in flight. The bottom-reached
     * listener checks its visibility, so only one such request runs at a time.
     */
    private ProgressBar prBarLoad;
    /**
     * totalEntries is the server's total_entries count. pagesOffset is the offset the next page
     * request will use, advanced by 50 after each shown page: it is 50 after the first page and
     * 100 after one more.
     */
    private int totalEntries = 0, pagesOffset = 0;
    /**
     * Filter values are read once from the intent extras. An absent extra stays null, except the
     * four dates, which onCreate turns into empty strings.
     */
    private String userChoiceCustomer, userChoiceExtId, userChoiceIndId, userChoiceStatus,
            userChoiceAmountFrom, userChoiceAmountTo, userChoiceType, userChoiceStartDate,
            userChoiceEndDate, userChoiceEfStartDate, userChoiceEfEndDate, userChoiceCode;
    /**
     * Selected originators from the intent; a null or empty list makes the request ask for "all".
     */
    private ArrayList<String> selectedOrigItems = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_transaction_report);

        setFormTitle("Search Results");

        Intent getData = getIntent();

        userChoiceCustomer = getData.getStringExtra("userChoiceCustomer");
        userChoiceExtId = getData.getStringExtra("userChoiceExtId");
        selectedOrigItems = getData.getStringArrayListExtra("selectedOrigItems");
        userChoiceIndId = getData.getStringExtra("userChoiceIndId");
        userChoiceStatus = getData.getStringExtra("userChoiceStatus");
        userChoiceAmountFrom = getData.getStringExtra("userChoiceAmountFrom");
        userChoiceAmountTo = getData.getStringExtra("userChoiceAmountTo");
        userChoiceType = getData.getStringExtra("userChoiceType");
        userChoiceStartDate = getData.getStringExtra("userChoiceStartDate");
        userChoiceEndDate = getData.getStringExtra("userChoiceEndDate");
        userChoiceEfStartDate = getData.getStringExtra("userChoiceEfStartDate");
        userChoiceEfEndDate = getData.getStringExtra("userChoiceEfEndDate");
        userChoiceCode = getData.getStringExtra("userChoiceCode");

        // Unset dates are sent as "" here, whereas the other unset filters reach addProperty as
        // null and become JSON null members.
        if(userChoiceStartDate == null) {
            userChoiceStartDate = "";
        }

        if(userChoiceEndDate == null) {
            userChoiceEndDate = "";
        }

        if(userChoiceEfStartDate == null) {
            userChoiceEfStartDate = "";
        }

        if(userChoiceEfEndDate == null) {
            userChoiceEfEndDate = "";
        }

        trRepEmptyListLl = findViewById(R.id.llTransRepEmptyList);
        trRepAllLl = findViewById(R.id.transRepLl);
        tvTrRepEmptyList = findViewById(R.id.tvTransRepEmptyList);
        prBarLoad = findViewById(R.id.transRepProgressbar);
        recyclerViewTrRep = findViewById(R.id.recyclerViewTransRepList);
        swipeContainerTransRepList = findViewById(R.id.swipeContainerTransRepList);

        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerTransRepList);

        // A pull reruns the whole first-page request, which resets paging and replaces the list
        // rather than appending to it.
        swipeContainerTransRepList.setOnRefreshListener(this::getAllTransactionReportRequest);

        getAllTransactionReportRequest();
    }

    /**
     * Without a connection, a toast is shown and the refresh indicator is cleared. Nothing is
     * requested.
     */
    private void getAllTransactionReportRequest() {
        if (CheckInternetClass.checkConnection(this)) {
            // Passes the stored fields, so a refresh repeats the search with the filters from the
            // original intent.
            getAllTransactionReport(userChoiceCustomer, userChoiceIndId, userChoiceType, userChoiceStatus, userChoiceStartDate,
                    userChoiceEndDate, userChoiceEfStartDate, userChoiceEfEndDate, userChoiceCode, userChoiceAmountFrom,
                    userChoiceAmountTo, userChoiceExtId);
        }
        else {
            swipeContainerTransRepList.setRefreshing(false);
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the first 50 matching entries and rebuilds the list from the reply. It runs for
     * both the initial load and every swipe refresh.
     */
    private void getAllTransactionReport(String customer, String individualId, String allTransRepType, String allTransRepStatus,
                                         String allTransRepStartDate, String allTransRepEndDate, String allTransRepEfStartDate,
                                         String allTransRepEfEndDate, String allTransRepCode, String amountFrom, String amountTo, String ppExtId) {
        // During a swipe refresh the layout's own spinner is already showing, so the separate
        // loading indicator is shown only when no refresh is in progress.
        if (!swipeContainerTransRepList.isRefreshing()) {
            showLoading();
        }

        // Paging is reset before the request, so a refresh starts again from offset 0. This also
        // makes any in-flight next-page reply fail the offset check in loadMoreItems and be
        // dropped.
        totalEntries = 0;
        pagesOffset = 0;
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("customer", customer);
        jsonObject.addProperty("individual_id", individualId);
        jsonObject.addProperty("all_trans_report_type", allTransRepType);
        jsonObject.addProperty("all_trans_report_status", allTransRepStatus);
        jsonObject.addProperty("all_trans_report_start_date",allTransRepStartDate);
        jsonObject.addProperty("all_trans_report_end_date", allTransRepEndDate);
        jsonObject.addProperty("all_trans_report_effective_start_date", allTransRepEfStartDate);
        jsonObject.addProperty("all_trans_report_effective_end_date", allTransRepEfEndDate);
        jsonObject.addProperty("all_trans_report_code", allTransRepCode);
        jsonObject.addProperty("amount_from", amountFrom);
        jsonObject.addProperty("amount_to", amountTo);
        jsonObject.addProperty("pp_ext_id", ppExtId);

        // A non-empty originator selection is sent as a JSON array of strings; otherwise the
        // string "all" is sent under the same key.
        if(selectedOrigItems != null && selectedOrigItems.size() > 0) {
            jsonObject.add("originator", gson.toJsonTree(selectedOrigItems));
        }
        else {
            jsonObject.addProperty("originator", "all");
        }

        jsonObject.addProperty("is_first_run", "false");
        // limit is sent as the string "50" while offset is numeric. The page size of 50 matches
        // the step by which pagesOffset advances.
        jsonObject.addProperty("limit", String.valueOf(50));
        jsonObject.addProperty("offset", 0);

        ApiHelper.getApiClient()
                .getAllTransactionReport(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this),
                        jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Starts as an empty object, so an unsuccessful response with no error
                        // body falls through to the default branch.
                        JsonObject jsonResponse = new JsonObject();
                        if (response.isSuccessful()) {
                            jsonResponse = response.body();
                        }
                        else {
                            if (response.errorBody() != null) {
                                try {
                                    // The error body is parsed with org.json and then reparsed
                                    // with Gson to get a JsonObject. A body that is not a JSON
                                    // object throws here and leaves an empty object.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    JsonParser parser = new JsonParser();
                                    jsonResponse = (JsonObject) parser.parse(jObjError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    jsonResponse = new JsonObject();
                                }
                            }
                        }

                        String success;
                        try {
                            // A missing "success" key makes get return null and this call throw,
                            // and so does a null body. Either way success becomes "", and the
                            // switch takes the default branch with a generic toast.
                            success = jsonResponse.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }

                        switch (success) {
                            case "true": {
                                try {
                                    JsonObject entries = jsonResponse.getAsJsonObject("entries");
                                    // total_entries bounds paging: the bottom-reached listener
                                    // stops asking for pages once pagesOffset exceeds it.
                                    totalEntries = entries.get("total_entries").getAsInt();

                                    JsonArray data = entries.getAsJsonArray("data");

                                    transReportEntryArrayList = gson.fromJson(data, new TypeToken<ArrayList<TransReportEntry>>() {
                                    }.getType());

                                    // A missing data array gives a null list. In that case the
                                    // views and paging state are left unchanged. An empty array
                                    // shows the empty-list message.
                                    if (transReportEntryArrayList != null && !transReportEntryArrayList.isEmpty()) {
                                        trRepAllLl.setVisibility(View.VISIBLE);
                                        trRepEmptyListLl.setVisibility(View.GONE);

                                        // A new adapter and layout manager replace whatever was
                                        // bound before, so after a refresh the list holds only the
                                        // fresh first page.
                                        recyclerViewAdapterTransRepEntriesList = new RecyclerViewAdapterTransRepEntriesList(TransactionReportsActivity.this,
                                                transReportEntryArrayList);
                                        LinearLayoutManager layoutManagerList = new LinearLayoutManager(TransactionReportsActivity.this);

                                        recyclerViewTrRep.setAdapter(recyclerViewAdapterTransRepEntriesList);
                                        recyclerViewTrRep.setLayoutManager(layoutManagerList);
                                        recyclerViewTrRep.setItemAnimator(new DefaultItemAnimator());

                                        recyclerViewAdapterTransRepEntriesList.setOnBottomReachedListener(
                                                position -> {
                                                    // Reads the fields when the bottom is reached, not
                                                    // values captured here. With totalEntries 120,
                                                    // offsets 50 and 100 are requested; pagesOffset then
                                                    // becomes 150, which exceeds 120, so no further page
                                                    // is asked for. A visible footer bar means a page is
                                                    // already loading, so the call is skipped.
                                                    if (pagesOffset <= totalEntries && prBarLoad.getVisibility() != View.VISIBLE) {
                                                        loadMoreItems(
                                                                userChoiceCustomer,
                                                                userChoiceIndId,
                                                                userChoiceType,
                                                                userChoiceStatus,
                                                                userChoiceStartDate,
                                                                userChoiceEndDate,
                                                                userChoiceEfStartDate,
                                                                userChoiceEfEndDate,
                                                                userChoiceCode,
                                                                userChoiceAmountFrom,
                                                                userChoiceAmountTo,
                                                                userChoiceExtId,
                                                                pagesOffset);
                                                    }
                                                });
                                        // Advanced only after the first page is shown, so the
                                        // first bottom-reached call requests offset 50.
                                        pagesOffset = pagesOffset + 50;
                                    } else if (transReportEntryArrayList != null) {
                                        tvTrRepEmptyList.setText(getString(R.string.empty_list));
                                        trRepAllLl.setVisibility(View.GONE);
                                        trRepEmptyListLl.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    // Any parse failure, such as a missing entries object or data
                                    // of the wrong shape, shows the empty-list message instead of
                                    // the list.
                                    e.printStackTrace();
                                    tvTrRepEmptyList.setText(getString(R.string.empty_list));
                                    trRepAllLl.setVisibility(View.GONE);
                                    trRepEmptyListLl.setVisibility(View.VISIBLE);
                                }
                                break;
                            }
                            case "false": {
                                try {
                                    // When "error" is a plain string it is shown in place of the
                                    // list. If it is an object, getAsString throws and the expiry
                                    // path is tried instead.
                                    String error = jsonResponse.get("error").getAsString();
                                    tvTrRepEmptyList.setText(error);
                                    trRepAllLl.setVisibility(View.GONE);
                                    trRepEmptyListLl.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        // Reads error.expired and hands it to the timeout dialog
                                        // helper. If that also fails, the generic empty-list
                                        // message is shown.
                                        String expired = jsonResponse.getAsJsonObject("error").get("expired").getAsString();

                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(TransactionReportsActivity.this, expired);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        tvTrRepEmptyList.setText(getString(R.string.empty_list));
                                        trRepAllLl.setVisibility(View.GONE);
                                        trRepEmptyListLl.setVisibility(View.VISIBLE);
                                    }
                                }

                                break;
                            }
                            default: {
                                Toast.makeText(TransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();

                                break;
                            }
                        }

                        // Reached after each branch of the switch, so both the loading indicator
                        // and the refresh spinner are cleared once a response arrives.
                        hideLoading();
                        swipeContainerTransRepList.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // The shown list is kept, but totalEntries and pagesOffset were already
                        // reset to 0 before this request was sent.
                        hideLoading();
                        swipeContainerTransRepList.setRefreshing(false);

                        Toast.makeText(TransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Requests the page at pageOffset with the same filters and appends it to the shown list. It
     * is called only from the bottom-reached listener, with the current pagesOffset.
     */
    private void loadMoreItems(String customer, String individualId, String allTransRepType, String allTransRepStatus,
                               String allTransRepStartDate, String allTransRepEndDate, String allTransRepEfStartDate,
                               String allTransRepEfEndDate, String allTransRepCode, String amountFrom, String amountTo,
                               String ppExtId, int pageOffset) {

        // Shown first so the listener's visibility check blocks further calls until this request
        // ends. Every callback path hides it again.
        prBarLoad.setVisibility(View.VISIBLE);

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("customer", customer);
        jsonObject.addProperty("individual_id", individualId);
        jsonObject.addProperty("all_trans_report_type", allTransRepType);
        jsonObject.addProperty("all_trans_report_status", allTransRepStatus);
        jsonObject.addProperty("all_trans_report_start_date",allTransRepStartDate);
        jsonObject.addProperty("all_trans_report_end_date", allTransRepEndDate);
        jsonObject.addProperty("all_trans_report_effective_start_date", allTransRepEfStartDate);
        jsonObject.addProperty("all_trans_report_effective_end_date", allTransRepEfEndDate);
        jsonObject.addProperty("all_trans_report_code", allTransRepCode);
        jsonObject.addProperty("amount_from", amountFrom);
        jsonObject.addProperty("amount_to", amountTo);
        jsonObject.addProperty("pp_ext_id", ppExtId);

        if(selectedOrigItems != null && selectedOrigItems.size() > 0) {
            jsonObject.add("originator", gson.toJsonTree(selectedOrigItems));
        }
        else {
            jsonObject.addProperty("originator", "all");
        }

        jsonObject.addProperty("is_first_run", "false");
        jsonObject.addProperty("limit", String.valueOf(50));
        jsonObject.addProperty("offset", pageOffset);
        // Snapshot of the list identity at request time, compared when the reply arrives.
        final ArrayList<TransReportEntry> requestList = transReportEntryArrayList;

        ApiHelper.getApiClient()
                .getAllTransactionReport(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this),
                        jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // A refresh since this request has either reset pagesOffset or replaced
                        // the list, so the reply is dropped rather than appended to the new result
                        // set. Example: the page at offset 50 is in flight, the user pulls to
                        // refresh, pagesOffset becomes 0, and this reply is discarded.
                        if (transReportEntryArrayList != requestList || pagesOffset != pageOffset) {
                            prBarLoad.setVisibility(View.GONE);
                            return;
                        }
                        JsonObject jsonResponse = new JsonObject();
                        if (response.isSuccessful()) {
                            jsonResponse = response.body();
                        }
                        else {
                            if (response.errorBody() != null) {
                                try {
                                    // Same error-body handling as the first-page request: a
                                    // non-object body leaves an empty object, which leads to the
                                    // default branch.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    JsonParser parser = new JsonParser();
                                    jsonResponse = (JsonObject) parser.parse(jObjError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    jsonResponse = new JsonObject();
                                }
                            }
                        }

                        String success;
                        try {
                            success = jsonResponse.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }

                        switch (success) {
                            case "true": {
                                try {
                                    JsonObject entries = jsonResponse.getAsJsonObject("entries");

                                    JsonArray data = entries.getAsJsonArray("data");

                                    ArrayList<TransReportEntry> moreItems = gson.fromJson(data, new TypeToken<ArrayList<TransReportEntry>>() {
                                    }.getType());
                                    // Appended to the list passed to the adapter on the first
                                    // load. A missing data array gives null, so addAll throws; the
                                    // catch then shows a toast and the offset is left as it was.
                                    transReportEntryArrayList.addAll(moreItems);

                                    if (transReportEntryArrayList != null && transReportEntryArrayList.size() > 0) {
                                        recyclerViewAdapterTransRepEntriesList.notifyDataSetChanged();
                                        // Advanced only after a page is appended, so a page whose
                                        // reply failed is requested again at the same offset on
                                        // the next bottom-reached call.
                                        pagesOffset = pagesOffset + 50;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(TransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            }
                            case "false": {
                                try {
                                    String error = jsonResponse.get("error").getAsString();
                                    // An error message here goes through showErrorToastOrDialog
                                    // instead of replacing the list, so the rows already loaded
                                    // stay visible.
                                    showErrorToastOrDialog(TransactionReportsActivity.this, error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        String expired = jsonResponse.getAsJsonObject("error").get("expired").getAsString();

                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(TransactionReportsActivity.this, expired);
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        // Neither a string error nor an expiry object was found,
                                        // so only a generic toast is shown and the loaded rows are
                                        // kept.
                                        Toast.makeText(TransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }

                                break;
                            }
                            default: {
                                Toast.makeText(TransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();

                                break;
                            }
                        }

                        // Hidden after every branch, which lets the bottom-reached listener
                        // request the next page again.
                        prBarLoad.setVisibility(View.GONE);
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        // pagesOffset is left unchanged on failure, so reaching the bottom again
                        // retries the same page.
                        prBarLoad.setVisibility(View.GONE);

                        Toast.makeText(TransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
