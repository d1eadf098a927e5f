/*
 * Shows a paged list of frozen accounts fetched from the API, filtered by originators picked in a
 * multi-select spinner. The first request on create sends updateOrigs true and only fills the
 * spinner with originator names, preselecting the first one; the Find button and pull-to-refresh
 * then request the first page of accounts with is_first_run "false". getFrozenAcc resets paging,
 * sends limit 50 from offset 0 with the originator filter, and replaces the list and adapter. The
 * adapter's bottom-reached callback calls loadMoreItems, which appends the next 50 rows and
 * advances pagesOffset. Both requests share selectedOrigItems, pagesOffset, totalEntries,
 * isLoadingMore and frozenAccountArrayList.
 */
package com.lanlenor.ach.reports;

import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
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
import com.lanlenor.ach.helper.CustomMultiSpinner;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterFrozenAccounts;
import com.lanlenor.ach.models.reports.FrozenAccount;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class FrozenAccActivity extends BaseActivity {

    /**
     * Originator picker; user changes arrive through onSelectedListener as one boolean per adapter
     * position.
     */
    private CustomMultiSpinner mSpinnerOrig;
    /**
     * Holds originator display names; position i here is index i of the selection array. Null
     * until the originators response arrives.
     */
    private ArrayAdapter<String> mSpinnerOrigAdapter;
    private RecyclerView rvFrozenAcc;
    private RecyclerViewAdapterFrozenAccounts recyclerViewAdapterFrozenAccounts;
    private ProgressBar progrBarFrAcc;
    private SwipeRefreshLayout swipeContainerFrozenAcc;

    //selected originators, pagination
    private ArrayList<String> selectedOrigItems = new ArrayList<>();
    /**
     * Originator key to display name, read from the "originators" object; used backwards to turn
     * picked names into the keys sent to the API.
     */
    private HashMap<String, String> origHashMap = new HashMap<>();
    /**
     * total_entries from the last first-page response; pagination stops once pagesOffset passes
     * it.
     */
    private int totalEntries = 0;
    /**
     * Offset of the next page to request: reset to 0 per search and raised by 50 after each loaded
     * page.
     */
    private int pagesOffset = 0;

    /**
     * True while a loadMoreItems request is in flight, so repeated bottom-reached events start no
     * second request.
     */
    private boolean isLoadingMore = false;

    /**
     * Backing list handed to the recycler adapter: replaced on each search, appended to by
     * loadMoreItems.
     */
    private ArrayList<FrozenAccount> frozenAccountArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_frozen_acc);
        setFormTitle("Frozen Accounts");

        mSpinnerOrig = findViewById(R.id.mSpinnerFrAcc);
        rvFrozenAcc = findViewById(R.id.recyclerViewFrozenAcc);
        progrBarFrAcc = findViewById(R.id.progrBarFrAcc);
        Button btnFindFrAcc = findViewById(R.id.btnFrAccFind);

        // Calls getFrozenAcc directly, so it skips the connectivity check that refresh uses, and
        // always fetches accounts, not originators.
        btnFindFrAcc.setOnClickListener(view -> getFrozenAcc(false, "false"));

        //Pull to refresh
        swipeContainerFrozenAcc = findViewById(R.id.swipeContainerFrozenAcc);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerFrozenAcc);
        // Refresh re-runs the account search from offset 0 with the current originator filter.
        swipeContainerFrozenAcc.setOnRefreshListener(() -> getFrozenAccRequest(false));

        // Initial load fetches only originators; the account list stays empty until Find or
        // refresh.
        getFrozenAccRequest(true);
    }

    /**
     * Rebuilds selectedOrigItems from scratch on every change, turning each checked name into its
     * key(s) via origHashMap.
     */
    private final CustomMultiSpinner.CustomMultiSpinnerListener onSelectedListener = selected -> {
        //reset items
        selectedOrigItems = new ArrayList<>();
        // i - index of item
        for (int i = 0; i < selected.length; i++) {
            // Check selected items
            if (selected[i]) {
                //find originator keys of the selected value
                for (Map.Entry<String, String> entry : origHashMap.entrySet()) {
                    // Matches by display name, so if two keys share a name both keys are added.
                    if (entry.getValue().equals(mSpinnerOrigAdapter.getItem(i))) {
                        String key = entry.getKey();
                        selectedOrigItems.add(key);
                    }
                }
                //more than one selected: deselect the first item and drop its key
                if (selectedOrigItems.size() > 1 && selected[0]) {
                    selected[0] = false;
                    selectedOrigItems.remove(0);
                    mSpinnerOrig.setSelected(selected);
                }
            }
        }
        //if all items are deselected show "All"
        if (selectedOrigItems.size() == 0) {
            mSpinnerOrig.setText("All");
        }
    };

    /**
     * Offline, stops the refresh indicator and shows a toast. Online, passes updateOrigs both as a
     * flag and as the "true"/"false" string sent as is_first_run.
     */
    private void getFrozenAccRequest(boolean updateOrigs) {
        if (CheckInternetClass.checkConnection(FrozenAccActivity.this)) {
            getFrozenAcc(updateOrigs, String.valueOf(updateOrigs));
        } else {
            swipeContainerFrozenAcc.setRefreshing(false);
            Toast.makeText(FrozenAccActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getFrozenAcc(boolean updateOrigs, String isFirstRun) {
        // A pull-to-refresh already shows its own indicator, so the full loading view is shown
        // only for other triggers.
        if (!swipeContainerFrozenAcc.isRefreshing()) {
            showLoading();
        }

        // A new search drops the old paging state; the first page always starts at offset 0.
        totalEntries = 0;
        pagesOffset = 0;

        // limit and is_first_run are sent as strings and offset as a number, e.g.
        // {"is_first_run":"false","limit":"50","offset":0,"originator":["k2"]}.
        String[] params = new String[]{
                isFirstRun,
                "50"
        };

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_first_run", params[0]);
        jsonObject.addProperty("limit", params[1]);
        jsonObject.addProperty("offset", pagesOffset);

        if (selectedOrigItems != null && selectedOrigItems.size() > 0) {
            jsonObject.add("originator", gson.toJsonTree(selectedOrigItems));
        } else {
            jsonObject.addProperty("originator", "all");
        }

        ApiHelper.getApiClient().getFrozenAccounts(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(FrozenAccActivity.this), jsonObject).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Error bodies are parsed as JSON too, so the server's success/error fields are
                // read from non-2xx replies. If parsing fails, responseJson stays empty and the
                // default branch shows a generic toast.
                JsonObject responseJson = new JsonObject();
                if (response.isSuccessful()) {
                    responseJson = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        String jsonString = response.errorBody().string().trim();
                        JSONObject jsonObject = new JSONObject(jsonString);

                        JsonParser jsonParser = new JsonParser();
                        responseJson = (JsonObject) jsonParser.parse(jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String responseType;
                try {
                    // A missing success field, or a null body on a successful reply, throws here
                    // and is turned into "", which leads to the default branch.
                    responseType = responseJson.get("success").getAsString();
                } catch (Exception e) {
                    responseType = "";
                    e.printStackTrace();
                }

                switch (responseType) {
                    case "true":
                        try {
                            // Originator mode reads only "originators" and leaves the account list
                            // untouched.
                            if (updateOrigs) {
                                //originators are loaded on the first run
                                JsonObject originatorsJson = responseJson.getAsJsonObject("originators");

                                origHashMap = gson.fromJson(originatorsJson, new TypeToken<HashMap<String, String>>() {
                                }.getType());

                                // Collects the display names in the order originData.keys()
                                // returns them; these positions are the ones the spinner and
                                // onSelectedListener use.
                                String originatorsStr = responseJson
                                        .getAsJsonObject("originators")
                                        .toString();

                                JSONObject originData = new JSONObject(originatorsStr);
                                Iterator<String> listDirect = originData.keys();

                                JSONArray jsonArray = new JSONArray();

                                while (listDirect.hasNext()) {
                                    String key = listDirect.next();
                                    jsonArray.put(originData.get(key));
                                }

                                final ArrayList<String> spinnerAdapterArray = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
                                }.getType());

                                mSpinnerOrigAdapter = new ArrayAdapter<>(FrozenAccActivity.this, android.R.layout.simple_list_item_1, spinnerAdapterArray);
                                // Registers the listener together with the adapter, so selection
                                // indexes resolve against this adapter.
                                mSpinnerOrig.setAdapter(mSpinnerOrigAdapter, false, onSelectedListener);

                                // Preselects the first name and appends its key to
                                // selectedOrigItems without clearing it; on the initial load that
                                // list is still empty.
                                if (mSpinnerOrigAdapter != null && mSpinnerOrigAdapter.getCount() > 0) {
                                    //select the first item
                                    boolean[] selectedItems = new boolean[mSpinnerOrigAdapter.getCount()];
                                    selectedItems[0] = true;

                                    mSpinnerOrig.setSelected(selectedItems);

                                    if (spinnerAdapterArray.get(0) != null) {
                                        String selectedOrigItem = spinnerAdapterArray.get(0);
                                        String selectedOrigKey = "";
                                        // If several keys share the name, the last one met in
                                        // iteration wins.
                                        for (Map.Entry<String, String> entry : origHashMap.entrySet()) {
                                            if (entry.getValue().equals(selectedOrigItem)) {
                                                selectedOrigKey = entry.getKey();
                                            }
                                        }
                                        selectedOrigItems.add(selectedOrigKey);
                                    }
                                }

                                // With a single originator the spinner shows its name and is
                                // disabled, so the filter cannot change.
                                if (spinnerAdapterArray.size() == 1) {
                                    mSpinnerOrig.setText(spinnerAdapterArray.get(0));
                                    mSpinnerOrig.setEnabled(false);
                                }

                            } else {
                                // Account mode: total_entries drives pagination and the "data"
                                // array is mapped to FrozenAccount rows.
                                JsonObject frozenAccountJson = responseJson.getAsJsonObject("frozen_account");
                                //parse total entries
                                totalEntries = frozenAccountJson.get("total_entries").getAsInt();
                                JsonArray frozenAccountDataJson = frozenAccountJson.getAsJsonArray("data");
                                frozenAccountArrayList = gson.fromJson(frozenAccountDataJson, new TypeToken<ArrayList<FrozenAccount>>() {
                                }.getType());

                                // Each search builds a new adapter around the new list;
                                // loadMoreItems later appends into that same list object.
                                if (frozenAccountArrayList != null) {
                                    rvFrozenAcc.setVisibility(View.VISIBLE);
                                    recyclerViewAdapterFrozenAccounts = new RecyclerViewAdapterFrozenAccounts(FrozenAccActivity.this, frozenAccountArrayList);
                                    RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(FrozenAccActivity.this);
                                    rvFrozenAcc.setAdapter(recyclerViewAdapterFrozenAccounts);
                                    rvFrozenAcc.setLayoutManager(mLayoutManager);
                                    rvFrozenAcc.setItemAnimator(new DefaultItemAnimator());

                                    //next offset
                                    recyclerViewAdapterFrozenAccounts.setOnBottomReachedListener(position -> {
                                        if (pagesOffset <= totalEntries && !isLoadingMore) {
                                            loadMoreItems("50", pagesOffset);
                                        }
                                    });

                                    // The first page covered rows 0 to 49, so the next request
                                    // starts at 50.
                                    pagesOffset += 50;
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // "error" is either a plain message or an object with "expired". getAsString
                    // throws on an object, which moves to the session-timeout dialog; any other
                    // shape gives a generic toast.
                    case "false":
                        //error
                        try {
                            // The list is hidden on any server-side error in a new search.
                            rvFrozenAcc.setVisibility(View.GONE);
                            String errorMsg = responseJson.get("error").getAsString();
                            showErrorToastOrDialog(FrozenAccActivity.this, errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String errorSession = responseJson.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(FrozenAccActivity.this, errorSession);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(FrozenAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        //unknown error
                        Toast.makeText(FrozenAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //Hide Progress
                hideLoading();
                swipeContainerFrozenAcc.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure: clear both indicators; paging state stays reset
                // from the start of this call.
                hideLoading();
                swipeContainerFrozenAcc.setRefreshing(false);
                Toast.makeText(FrozenAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    //Get more items when reach bottom (pagination)
    private void loadMoreItems(String limit, int offset) {
        // The small progress bar marks the page load. The flag is set before the request so the
        // bottom-reached callback skips until this call finishes.
        progrBarFrAcc.setVisibility(View.VISIBLE);
        isLoadingMore = true;

        JsonObject jsonObject = new JsonObject();
        // Here is_first_run goes as a JSON boolean, while getFrozenAcc sends a string.
        jsonObject.addProperty("is_first_run", false);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("offset", offset);

        if (selectedOrigItems != null && selectedOrigItems.size() > 0) {
            jsonObject.add("originator", gson.toJsonTree(selectedOrigItems));
        } else {
            jsonObject.addProperty("originator", "all");
        }
        // Records which list this page belongs to, to detect a new search started while it loads.
        final ArrayList<FrozenAccount> requestList = frozenAccountArrayList;

        ApiHelper.getApiClient().getFrozenAccounts(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(FrozenAccActivity.this), jsonObject).enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Drops stale pages. Example: a page at offset 50 is loading when the user taps
                // Find. getFrozenAcc sets pagesOffset to 0, and its reply may also replace the
                // list, so the late page is discarded instead of appended.
                if (frozenAccountArrayList != requestList || pagesOffset != offset) {
                    progrBarFrAcc.setVisibility(View.GONE);
                    isLoadingMore = false;
                    return;
                }
                // Same response decoding as getFrozenAcc: success body, else parsed error body,
                // else empty object.
                JsonObject responseJson = new JsonObject();
                if (response.isSuccessful()) {
                    responseJson = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        String jsonString = response.errorBody().string().trim();
                        JSONObject jsonObject = new JSONObject(jsonString);

                        JsonParser jsonParser = new JsonParser();
                        responseJson = (JsonObject) jsonParser.parse(jsonObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String responseType;
                try {
                    responseType = responseJson.get("success").getAsString();
                } catch (Exception e) {
                    responseType = "";
                    e.printStackTrace();
                }

                switch (responseType) {
                    case "true":
                        try {
                            JsonObject frozenAccountJson = responseJson.getAsJsonObject("frozen_account");
                            JsonArray frozenAccountDataJson = frozenAccountJson.getAsJsonArray("data");

                            ArrayList<FrozenAccount> newFrozenAccountArrayList = gson.fromJson(frozenAccountDataJson, new TypeToken<ArrayList<FrozenAccount>>() {
                            }.getType());

                            // Appends into the same list object the adapter holds, so
                            // notifyDataSetChanged shows the new rows.
                            frozenAccountArrayList.addAll(newFrozenAccountArrayList);

                            // Offset advances only after a successful append; on any error it
                            // stays, so the next bottom reach requests the same page again.
                            if (frozenAccountArrayList != null && frozenAccountArrayList.size() > 0) {
                                recyclerViewAdapterFrozenAccounts.notifyDataSetChanged();
                                pagesOffset += 50;
                            }
                        } catch (Exception e) {
                            Toast.makeText(FrozenAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            e.printStackTrace();
                        }
                        break;
                    // Same error handling as the first page, but already loaded rows stay visible.
                    case "false":
                        //error
                        try {
                            String errorMsg = responseJson.get("error").getAsString();
                            showErrorToastOrDialog(FrozenAccActivity.this, errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String errorSession = responseJson.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(FrozenAccActivity.this, errorSession);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(FrozenAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        //unknown error
                        Toast.makeText(FrozenAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //Hide Progress
                progrBarFrAcc.setVisibility(View.GONE);
                isLoadingMore = false;
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Failure clears the flag and leaves pagesOffset unchanged, so the same page is
                // retried on the next bottom reach.
                progrBarFrAcc.setVisibility(View.GONE);
                isLoadingMore = false;
                Toast.makeText(FrozenAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
