/*
 * Shows a server-paged list of wired transactions. Admin users also get a dialog for adding a
 * transaction, and each row can ask for its transaction to be deleted. onCreateView sets up the
 * add button by role and starts the first load. getWiredTransactions resets paging, asks for 50
 * rows from offset 0, fills the dialog's type and originator lists from the same response, and
 * builds a new adapter whose bottom-reached callback drives loadMoreItems. Adding and deleting
 * both reset wiredTransactionArrayList, totalEntries and pagesOffset, then reload from scratch.
 * Each response handler reads "success" as a string and branches on "true", "false" or anything
 * else.
 */
package com.lanlenor.ach.reports;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterWiredTransactions;
import com.lanlenor.ach.models.reports.WiredTransaction;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * sharedPreferencesHelper, gson, animationHelper and the showLoading, hideLoading,
 * setLoadingMessage and resetLoadingMessage calls are not declared in this class, so they come
 * from BaseFragment.
 */
public class WiredTransactionsFragment extends BaseFragment {

    /**
     * Empty-state panel. Its text is set either to the empty_list string or to the server's error
     * message, and it is always toggled opposite to wirTrLl.
     */
    private LinearLayout wiredTransEmptyLl;
    private TextView tvWiredTransEmpty;

    /**
     * wirTrLl wraps the list. prBarLoad is only used while loadMoreItems fetches a page; full
     * loads, adds and deletes use the base class loading overlay instead.
     */
    private LinearLayout wirTrLl;
    private ProgressBar prBarLoad;
    private SwipeRefreshLayout swipeContainerWiredTransList;

    private RecyclerView recyclerViewWiredTrans;
    /**
     * A new adapter is created on every full load. loadMoreItems only appends to
     * wiredTransactionArrayList and calls notifyDataSetChanged on it.
     */
    private RecyclerViewAdapterWiredTransactions recyclerViewAdapterWiredTransactions;
    /**
     * Rows shown by the list. Full loads, adds and deletes assign a new instance, while
     * loadMoreItems appends to the current one; loadMoreItems compares against this reference to
     * drop responses that arrive after a reload.
     */
    private ArrayList<WiredTransaction> wiredTransactionArrayList = new ArrayList<>();

    /**
     * Held in a field so the success handler in addWiredTransaction can dismiss it. It is
     * reassigned every time the add button is tapped.
     */
    private Dialog dialog;

    /**
     * Server keys currently chosen in the dialog's two spinners, which addWiredTransaction posts
     * as the type and originator. They stay empty until the dialog opens with non-empty key lists.
     */
    private String userChoiceType = "";
    private String userChoiceOrig = "";
    /**
     * Two pairs of parallel lists: entry i of origList is the label for key i of origKeysList, and
     * the same holds for typesList and typesKeysList. A spinner position indexes both lists of its
     * pair; both pairs are rebuilt from each full-load response.
     */
    private ArrayList<String> origKeysList = new ArrayList<>();
    private ArrayList<String> origList = new ArrayList<>();
    private ArrayList<String> typesKeysList = new ArrayList<>();
    private ArrayList<String> typesList = new ArrayList<>();

    /**
     * totalEntries holds the server's total_entries. pagesOffset is the offset of the next page to
     * request and grows by 50 after each page that comes back with rows, e.g. 50 after the first
     * load and 100 after one loadMoreItems call.
     */
    private int totalEntries = 0;
    private int pagesOffset = 0;
    /**
     * Stops the bottom-reached callback from starting a second page request while one is in
     * flight. Set in loadMoreItems and cleared by every outcome of its callback.
     */
    private boolean isLoadingMore = false;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("Wired Transactions");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View rootView = inflater.inflate(R.layout.fragment_wired_transactions, container, false);

        LinearLayout llBtnAddWiredTr = rootView.findViewById(R.id.llBtnAddWiredTr);
        Button btnAddWiredTr = rootView.findViewById(R.id.btnAddWiredTr);

        //show add button only for admin users
        String userRole = sharedPreferencesHelper.getUserRole();
        // Only these two role strings see the add button. getUserRole must return a non-null value
        // here, because equals is called on it.
        if (userRole.equals("administrator") || userRole.equals("internal_admin")) {
            // One listener is shared by the layout and the button, so tapping either opens the
            // dialog. Each tap builds a new Dialog whose spinners read typesList and origList as
            // they are at that moment.
            final View.OnClickListener addOnClickListener = view -> {

                //Add wired transaction Dialog

                dialog = new Dialog(getActivity());
                // The no-title feature has to be requested before setContentView. The transparent
                // window background lets the layout's own background show through.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_add_wired_transaction);
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                //Types
                //--------------
                final Spinner spinnerWirTrType = dialog.findViewById(R.id.spinnerWirTrType);
                // The adapter wraps the typesList instance that exists when the dialog opens. A
                // full load that finishes later assigns new lists, so an already open dialog keeps
                // showing the old entries.
                ArrayAdapter<String> typesAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_my_item, typesList);
                spinnerWirTrType.setAdapter(typesAdapter);

                // A spinner starts at position 0, so the first key is stored up front. If no types
                // were parsed, userChoiceType keeps whatever value it had before, which is "" on
                // the first open.
                if (!typesKeysList.isEmpty() && typesKeysList.get(0) != null) {
                    userChoiceType = typesKeysList.get(0); // when spinner first opened value is the first - set it to userChoiceType
                }

                spinnerWirTrType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                        // position indexes both parallel lists. If either entry is null, the
                        // previous choice is kept and a toast is shown.
                        if (typesList.get(position) != null && typesKeysList.get(position) != null) {
                            userChoiceType = typesKeysList.get(position);
                        } else {
                            Toast.makeText(getActivity(), requireActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // leave empty
                    }
                });

                //--------------

                //Originators
                //--------------
                final Spinner spinnerWirTrOrig = dialog.findViewById(R.id.spinnerWirTrOrig);
                // Same setup as the type spinner, but for originators; it reads origList and
                // stores keys from origKeysList.
                ArrayAdapter<String> originatorsAdapter = new ArrayAdapter(getActivity(), R.layout.spinner_my_item, origList);
                spinnerWirTrOrig.setAdapter(originatorsAdapter);

                if (!origKeysList.isEmpty() && origKeysList.get(0) != null) {
                    userChoiceOrig = origKeysList.get(0); // when spinner first opened value is the first - set it to userChoiceOrig
                }

                spinnerWirTrOrig.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long rowId) {
                        // position indexes both origList and origKeysList. If either entry is
                        // null, userChoiceOrig is left unchanged.
                        if (origList.get(position) != null && origKeysList.get(position) != null) {
                            userChoiceOrig = origKeysList.get(position);
                        } else {
                            Toast.makeText(getActivity(), requireActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {
                        // leave empty
                    }
                });
                //--------------

                final LinearLayout llWirTrAmount = dialog.findViewById(R.id.llWirTrAmount);
                final TextInputLayout txInpLayoutWirTrAmount = dialog.findViewById(R.id.txInpLayoutWirTrAmount);
                final TextInputEditText edtxWirTrAmount = dialog.findViewById(R.id.edtxWirTrAmount);
                final TextInputEditText edtxWirTrDescr = dialog.findViewById(R.id.edtxWirTrDescr);
                final Button btnWirTrAdd = dialog.findViewById(R.id.btnWirTrAdd);
                final Button btnWirTrClose = dialog.findViewById(R.id.btnWirTrClose);

                TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutWirTrAmount, edtxWirTrAmount);

                // Checks run in this order: empty text gives the empty-field error; text that
                // fails to parse is caught below and shows the generic error; then the amount must
                // lie strictly between 0 and 99999999.99; then connectivity is checked. For
                // example "0" gives the greater-than-0 error, "1e9" parses to 1.0E9 and gives the
                // too-big error, and "abc" goes to the catch.
                btnWirTrAdd.setOnClickListener(view13 -> {
                    if (!edtxWirTrAmount.getText().toString().isEmpty()) {

                        try {
                            HideKeyboardHelper.hideKeyboard(getActivity());

                            // Double.parseDouble throws NumberFormatException for text that is not
                            // a number; the catch block below turns that into a field error.
                            double wireAmount = Double.parseDouble(edtxWirTrAmount.getText().toString());

                            if (wireAmount > 0 && wireAmount < 99999999.99) {
                                if (CheckInternetClass.checkConnection(getActivity())) {
                                    // The amount is sent as the text typed, not as the parsed
                                    // double. The dialog stays open until a success response that
                                    // includes an id dismisses it.
                                    addWiredTransaction(userChoiceType, userChoiceOrig, edtxWirTrAmount.getText().toString(), edtxWirTrDescr.getText().toString());
                                } else {
                                    Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                // Check current amount for wrong values
                                if (wireAmount <= 0) {
                                    // Below the lower bound: the amount is zero or negative.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutWirTrAmount, "Amount must be greater than 0$.");
                                    animationHelper.animateViewOnError(llWirTrAmount);
                                } else {
                                    // Any value the range check rejected that is not at most 0
                                    // must be at or above the limit, so this branch is reached for
                                    // amounts such as 99999999.99 or larger.
                                    if (wireAmount >= 99999999.99) {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutWirTrAmount, "Amount is too big (maximum is 99999999.99).");
                                        animationHelper.animateViewOnError(llWirTrAmount);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Covers parse failures and anything else thrown while validating or
                            // sending. The error is shown on the amount field and the field's
                            // container is animated.
                            TextInputLayoutSetErrorHelper.setError(txInpLayoutWirTrAmount, requireActivity().getString(R.string.error_try_later));
                            animationHelper.animateViewOnError(llWirTrAmount);
                        }
                    } else {
                        // If amount empty - show error
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutWirTrAmount, requireActivity().getString(R.string.error_empty_field));
                        animationHelper.animateViewOnError(llWirTrAmount);
                    }
                });

                // Closing leaves userChoiceType and userChoiceOrig as they are. The next open sets
                // them back to index 0 if the key lists are non-empty.
                btnWirTrClose.setOnClickListener(view12 -> dialog.dismiss());

                dialog.show();
            };
            // The container is made clickable as well as the button, so both lead to the same
            // dialog.
            llBtnAddWiredTr.setVisibility(View.VISIBLE);
            llBtnAddWiredTr.setOnClickListener(addOnClickListener);
            btnAddWiredTr.setOnClickListener(addOnClickListener);
        } else {
            // Non-admin users: the entry point is hidden and both listeners are cleared.
            llBtnAddWiredTr.setVisibility(View.GONE);
            llBtnAddWiredTr.setOnClickListener(null);
            btnAddWiredTr.setOnClickListener(null);
        }

        wiredTransEmptyLl = rootView.findViewById(R.id.wiredTransEmptyLl);
        tvWiredTransEmpty = rootView.findViewById(R.id.tvWiredTransEmpty);

        wirTrLl = rootView.findViewById(R.id.wirTrLl);
        prBarLoad = rootView.findViewById(R.id.wirTransProgressbar);
        swipeContainerWiredTransList = rootView.findViewById(R.id.swipeContainerWiredTransList);

        // Pull-to-refresh calls the same full-load path, which resets paging and replaces the
        // list.
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerWiredTransList);

        swipeContainerWiredTransList.setOnRefreshListener(this::getWiredTransactionsRequest);

        // The first load starts here, so data is requested each time the view is created.
        getWiredTransactionsRequest();
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        recyclerViewWiredTrans = view.findViewById(R.id.recyclerViewWiredTransList);
    }

    /**
     * Offline, no request is made; a toast is shown and the refresh indicator is cleared.
     */
    private void getWiredTransactionsRequest() {
        // The online path calls getWiredTransactions, which resets the paging counters before
        // sending the request.
        if (CheckInternetClass.checkConnection(getActivity())) {
            getWiredTransactions();
        } else {
            swipeContainerWiredTransList.setRefreshing(false);
            Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Full reload from offset 0. During a swipe refresh the SwipeRefreshLayout spinner already
     * shows progress, so the overlay is only reset and shown for other callers. Zeroing
     * pagesOffset here also makes any page response that arrives before this one fail the offset
     * check in loadMoreItems.
     */
    private void getWiredTransactions() {
        if (!swipeContainerWiredTransList.isRefreshing()) {
            resetLoadingMessage();
            showLoading();
        }
        totalEntries = 0;
        pagesOffset = 0;

        JsonObject jsonObject = new JsonObject();
        // limit is sent as the string "50" and offset as a number. The step of 50 added to
        // pagesOffset has to match this limit.
        jsonObject.addProperty("limit", "50");//how much results will return
        jsonObject.addProperty("offset", 0);

        ApiHelper.getApiClient().getWiredTransactions(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Starts as an empty object. If the error body is missing or not JSON, it
                        // stays empty, the "success" lookup throws, responseResult stays "" and
                        // the default branch shows a toast. A successful response with a null body
                        // ends the same way.
                        JsonObject eventResponse = new JsonObject();
                        if (response.isSuccessful()) {
                            eventResponse = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // The body is read once, checked as org.json JSON, then parsed
                                    // again into a Gson JsonObject. The cast throws if the body is
                                    // a JSON array, and the catch leaves the empty object.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    eventResponse = (JsonObject) new JsonParser().parse(jObjError.toString());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }

                        String responseResult = "";
                        try {
                            // getAsString turns a JSON boolean true into "true", so the switch
                            // matches a boolean success as well as a string one.
                            responseResult = eventResponse.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        switch (responseResult) {
                            case "true":
                                try {

                                    try {
                                        // The types object maps server keys to labels. Keys go
                                        // into typesKeysList and values into a JSONArray in the
                                        // order keys() returns them, so index i of both lists
                                        // describes the same entry.
                                        JSONObject wiredTransactionTypes = new JSONObject(eventResponse.getAsJsonObject("wired_transactions_type").toString());
                                        Iterator<String> iterator = wiredTransactionTypes.keys();
                                        JSONArray jsonArray = new JSONArray();
                                        typesList = new ArrayList<>();
                                        typesKeysList = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            typesKeysList.add(key);
                                            jsonArray.put(wiredTransactionTypes.get(key));

                                        }
                                        // Gson reads the collected values as strings. For example
                                        // {"a":"X","b":"Y"} gives keys ["a","b"] and labels
                                        // ["X","Y"].
                                        typesList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
                                        }.getType());

                                        // keep keys aligned with the reversed labels
                                        Collections.reverse(typesList);
                                        // Continuing the example, after both reversals the keys
                                        // are ["b","a"] and the labels ["Y","X"], so the spinner
                                        // lists the entries in reverse of the order keys()
                                        // returned.
                                        Collections.reverse(typesKeysList);

                                    } catch (Exception e) {
                                        // types stay as parsed so far
                                    }

                                    try {
                                        // Originators are collected the same way as types but are
                                        // not reversed, so they keep the order that keys()
                                        // returns.
                                        JSONObject wiredTransactionOriginators = new JSONObject(eventResponse.getAsJsonObject("originators").toString());
                                        Iterator<String> iterator = wiredTransactionOriginators.keys();
                                        JSONArray jsonArray = new JSONArray();
                                        origList = new ArrayList<>();
                                        origKeysList = new ArrayList<>();
                                        while (iterator.hasNext()) {
                                            String key = iterator.next();
                                            origKeysList.add(key);
                                            jsonArray.put(wiredTransactionOriginators.get(key));

                                        }
                                        origList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
                                        }.getType());
                                    } catch (Exception e) {
                                        // originators stay as parsed so far
                                    }

                                    // If wired_transactions is missing, getAsJsonObject returns
                                    // null and the next line throws. The outer catch logs it,
                                    // leaving the spinner lists already updated but the list views
                                    // unchanged.
                                    JsonObject getWiredTransactionData = eventResponse.getAsJsonObject("wired_transactions");

                                    // totalEntries is read only by the bottom-reached check below.
                                    totalEntries = getWiredTransactionData.get("total_entries").getAsInt();
                                    JsonArray getWiredTransactionDataArray = getWiredTransactionData.getAsJsonArray("data");

                                    // Assigns a new list instance, so any loadMoreItems request
                                    // still in flight sees a different reference and drops its
                                    // result. A JSON null for data gives null, and then neither
                                    // branch below changes the views.
                                    wiredTransactionArrayList = gson.fromJson(getWiredTransactionDataArray.toString(), new TypeToken<ArrayList<WiredTransaction>>() {
                                    }.getType());

                                    if (wiredTransactionArrayList != null && !wiredTransactionArrayList.isEmpty()) {
                                        wirTrLl.setVisibility(View.VISIBLE);
                                        wiredTransEmptyLl.setVisibility(View.GONE);
                                        // The new adapter receives adapterInterface so its rows
                                        // can trigger deletes. The layout manager and item
                                        // animator are set again on every full load.
                                        recyclerViewAdapterWiredTransactions = new RecyclerViewAdapterWiredTransactions(wiredTransactionArrayList, getActivity(), adapterInterface);
                                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
                                        recyclerViewWiredTrans.setAdapter(recyclerViewAdapterWiredTransactions);
                                        recyclerViewWiredTrans.setLayoutManager(linearLayoutManager);
                                        recyclerViewWiredTrans.setItemAnimator(new DefaultItemAnimator());

                                        // Requests the next page while pagesOffset is at most
                                        // totalEntries. For example, with totalEntries 120 the
                                        // first load leaves pagesOffset at 50, so offsets 50 and
                                        // 100 are fetched; pagesOffset then reaches 150 and no
                                        // further request is made.
                                        recyclerViewAdapterWiredTransactions.setOnBottomReachedListener(position -> {
                                            // load the next page while the offset has not passed the total
                                            if (!isLoadingMore && pagesOffset <= totalEntries) {
                                                loadMoreItems(pagesOffset);
                                            }
                                        });

                                        // The offset advances only when the first page has rows;
                                        // after an empty result it stays at 0.
                                        pagesOffset += 50;
                                    } else if (wiredTransactionArrayList != null) {
                                        tvWiredTransEmpty.setText(requireActivity().getString(R.string.empty_list));
                                        wirTrLl.setVisibility(View.GONE);
                                        wiredTransEmptyLl.setVisibility(View.VISIBLE);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;
                            case "false":
                                try {
                                    // A string error is shown in the empty panel. If error is an
                                    // object, getAsString throws and the nested try passes its
                                    // expired text to the time-out dialog helper; if that also
                                    // fails, the empty-list message is shown.
                                    String errorMsg = eventResponse.get("error").getAsString();
                                    tvWiredTransEmpty.setText(errorMsg);
                                    wirTrLl.setVisibility(View.GONE);
                                    wiredTransEmptyLl.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        JsonObject error = eventResponse.getAsJsonObject("error");
                                        String errorMsg = error.get("expired").getAsString();

                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), errorMsg);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();

                                        wirTrLl.setVisibility(View.GONE);
                                        wiredTransEmptyLl.setVisibility(View.VISIBLE);
                                        if (getActivity() != null) {
                                            tvWiredTransEmpty.setText(getActivity().getString(R.string.empty_list));
                                        }
                                    }
                                }
                                break;
                            default:
                                // Covers a missing or unreadable "success" as well as any value
                                // other than "true" or "false".
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }

                        // Runs after all three branches, so both the overlay and the swipe
                        // indicator are cleared. onFailure clears them the same way.
                        hideLoading();
                        swipeContainerWiredTransList.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Transport-level failure, for example no response received. The list and
                        // the paging counters are left as they were.
                        hideLoading();
                        swipeContainerWiredTransList.setRefreshing(false);

                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Fetches one page at the given offset and appends it. The bottom progress bar is used here
     * instead of the overlay, and isLoadingMore blocks further bottom-reached triggers until the
     * callback runs.
     */
    private void loadMoreItems(int offset) {
        prBarLoad.setVisibility(View.VISIBLE);
        isLoadingMore = true;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("limit", "50");//how much results will return
        jsonObject.addProperty("offset", offset);
        // The list reference at request time, used in onResponse to spot a reload that happened in
        // between.
        final ArrayList<WiredTransaction> requestList = wiredTransactionArrayList;

        ApiHelper.getApiClient().getWiredTransactions(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Drops the response if a full reload started or finished meanwhile. For
                        // example, a request at offset 50 followed by a pull-to-refresh: while the
                        // reload is pending pagesOffset is 0, which does not match; after it
                        // finishes pagesOffset is 50 again, but the list is a new instance. Adds
                        // and deletes also replace the list, so they are caught the same way.
                        if (wiredTransactionArrayList != requestList || pagesOffset != offset) {
                            prBarLoad.setVisibility(View.GONE);
                            isLoadingMore = false;
                            return;
                        }
                        JsonObject eventResponse = new JsonObject();
                        if (response.isSuccessful()) {
                            eventResponse = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    eventResponse = (JsonObject) new JsonParser().parse(jObjError.toString());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }

                        String responseResult = "";
                        try {
                            responseResult = eventResponse.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        switch (responseResult) {
                            case "true":
                                try {
                                    JsonObject getWiredTransactionData = eventResponse.getAsJsonObject("wired_transactions");

                                    JsonArray getWiredTransactionDataArray = getWiredTransactionData.getAsJsonArray("data");

                                    // Gson reads the page straight from the JsonArray. The rows
                                    // are appended to the current list, and the adapter is then
                                    // notified.
                                    ArrayList<WiredTransaction> temp = gson.fromJson(getWiredTransactionDataArray, new TypeToken<ArrayList<WiredTransaction>>() {
                                    }.getType());
                                    wiredTransactionArrayList.addAll(temp);

                                    // pagesOffset grows by 50 after each successful page, whatever
                                    // the number of rows returned, because the size check runs
                                    // after the append.
                                    if ((wiredTransactionArrayList != null) && (wiredTransactionArrayList.size() > 0)) {
                                        recyclerViewAdapterWiredTransactions.notifyDataSetChanged();
                                        pagesOffset += 50;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    if (getActivity() != null) {
                                        Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            case "false":
                                try {
                                    // Errors go through showErrorToastOrDialog rather than the
                                    // empty panel, because the rows already loaded stay on screen.
                                    String errorMsg = eventResponse.get("error").getAsString();

                                    BaseActivity.showErrorToastOrDialog(getActivity(), errorMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        JsonObject error = eventResponse.getAsJsonObject("error");
                                        String errorMsg = error.get("expired").getAsString();

                                        // Reached when error is an object; its expired text is
                                        // passed to the time-out dialog helper.
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), errorMsg);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();

                                        if (getActivity() != null) {
                                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                }
                                break;
                            default:
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        // Cleared after every branch, so reaching the bottom again can trigger
                        // another page.
                        prBarLoad.setVisibility(View.GONE);
                        isLoadingMore = false;
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // pagesOffset is unchanged on failure, so the next time the bottom is
                        // reached the same offset is requested again.
                        prBarLoad.setVisibility(View.GONE);
                        isLoadingMore = false;

                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * Callback the adapter is constructed with; the adapter calls it with a transaction id. As a
     * field initializer it exists before onCreateView builds any adapter. A delete is only sent
     * when a connection is available.
     */
    RecyclerViewAdapterWiredTransactions.InfoAdapterInterface adapterInterface = wiredTransId -> {
        if (CheckInternetClass.checkConnection(getActivity())) {
            deleteWiredTransaction(wiredTransId);
        } else {
            Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Shows the overlay with the deleting message and posts the id. On success the whole list is
     * reloaded from offset 0 instead of removing the row locally.
     */
    private void deleteWiredTransaction(String id) {
        setLoadingMessage(requireActivity().getString(R.string.deleting_msg));
        showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("wired_transaction_id", id);

        ApiHelper.getApiClient().deleteWiredTransaction(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        JsonObject eventResponse = new JsonObject();
                        if (response.isSuccessful()) {
                            eventResponse = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    eventResponse = (JsonObject) new JsonParser().parse(jObjError.toString());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }

                        String responseResult = "";
                        try {
                            responseResult = eventResponse.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        switch (responseResult) {
                            case "true":
                                Toast.makeText(getActivity(), "Wired Transaction deleted successfully.", Toast.LENGTH_SHORT).show();

                                // Replacing the list makes any page response still in flight fail
                                // the identity check in loadMoreItems. The counters are also reset
                                // inside getWiredTransactions.
                                wiredTransactionArrayList = new ArrayList<>();
                                totalEntries = 0;
                                pagesOffset = 0;
                                getWiredTransactions();
                                break;
                            case "false":
                                try {
                                    // Error handling runs in order: a string error goes to
                                    // showErrorToastOrDialog; an object error passes its expired
                                    // text to the time-out helper; an object without expired, or
                                    // an error that is neither, ends in a toast. getAsJsonObject
                                    // throws ClassCastException on a primitive, which the
                                    // outermost nested catch handles.
                                    String errorMsg = eventResponse.get("error").getAsString();

                                    BaseActivity.showErrorToastOrDialog(getActivity(), errorMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        JsonObject error = eventResponse.getAsJsonObject("error");
                                        try {
                                            String errorMsg = error.get("expired").getAsString();

                                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), errorMsg);

                                        } catch (Exception ex) {
                                            ex.printStackTrace();

                                            Toast.makeText(getActivity(), requireActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception exc) {
                                        exc.printStackTrace();

                                        Toast.makeText(getActivity(), requireActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        // Runs after every branch; onFailure hides the overlay the same way.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideLoading();

                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }

    /**
     * All four values are posted as strings: the key chosen in each spinner, the amount text as
     * typed and the description, which may be empty.
     */
    private void addWiredTransaction(String type, String originator, String amount, String description) {
        setLoadingMessage("Adding...");
        showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("wired_transactions_type", type);
        jsonObject.addProperty("wired_transactions_originator_info_id", originator);
        jsonObject.addProperty("wired_transactions_amount", amount);
        jsonObject.addProperty("wired_transactions_description", description);

        ApiHelper.getApiClient().saveWiredTransaction(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        JsonObject eventResponse = new JsonObject();
                        if (response.isSuccessful()) {
                            eventResponse = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    eventResponse = (JsonObject) new JsonParser().parse(jObjError.toString());
                                } catch (Exception exception) {
                                    exception.printStackTrace();
                                }
                            }
                        }

                        String responseResult = "";
                        try {
                            responseResult = eventResponse.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        switch (responseResult) {
                            case "true":
                                try {
                                    // Success also requires a non-empty wired_transaction_id. A
                                    // missing id makes get return null and throw, which shows the
                                    // generic toast; an empty id shows nothing and leaves the
                                    // dialog open.
                                    String wiredTransId = eventResponse.get("wired_transaction_id").getAsString();

                                    if (wiredTransId != null && !wiredTransId.isEmpty()) {

                                        Toast.makeText(getActivity(), "Wired Transaction added successfully.", Toast.LENGTH_SHORT).show();

                                        // Resets the rows and paging before the full reload, so
                                        // the new transaction appears in a list rebuilt from
                                        // offset 0.
                                        wiredTransactionArrayList = new ArrayList<>();
                                        totalEntries = 0;
                                        pagesOffset = 0;
                                        getWiredTransactions();
                                        // The dialog is dismissed only after the reload has been
                                        // started.
                                        dialog.dismiss();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(getActivity(), requireActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "false":
                                try {
                                    String errorMsg = eventResponse.get("error").getAsString();

                                    BaseActivity.showErrorToastOrDialog(getActivity(), errorMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // Same error chain as in deleteWiredTransaction: a string
                                    // error goes to the helper, an object's expired text goes to
                                    // the time-out dialog, and anything else ends in a toast.
                                    try {
                                        JsonObject error = eventResponse.getAsJsonObject("error");
                                        try {
                                            String errorMsg = error.get("expired").getAsString();

                                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), errorMsg);

                                        } catch (Exception ex) {
                                            ex.printStackTrace();

                                            Toast.makeText(getActivity(), requireActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception exc) {
                                        exc.printStackTrace();

                                        Toast.makeText(getActivity(), requireActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                        }
                        // Hides the overlay after every branch. The dialog is not dismissed on
                        // errors, so the user can correct the input and send it again.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // A transport failure leaves the dialog open with its input intact.
                        hideLoading();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


}
