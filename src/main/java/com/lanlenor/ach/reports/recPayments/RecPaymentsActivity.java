/*
 * Loads the user's recurring-payment schedules from the API and shows their names, sorted, in a
 * list. Tapping a name opens RecPaymentOpenedActivity with that schedule's debit and credit items.
 * Both the first load in onCreate and each swipe-to-refresh go through getRecPaymentsListRequest,
 * which checks connectivity and then calls getRecPaymentsList. The asynchronous callback reads the
 * "success" field to choose between building the list, showing the server's error, or showing a
 * generic toast. Each successful load replaces the schedule map and the touch listener held in
 * fields, and the click handler reads from both.
 */
package com.lanlenor.ach.reports.recPayments;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterRecPaymentsNamesList;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.models.recPayments.RecPaymDebitCreditItemsList;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class RecPaymentsActivity extends BaseActivity {

    private RecyclerView recyclerViewRecPayments;
    /**
     * Keyed by schedule name, taken from the keys of the response's "schedules" object. It is
     * reassigned on every successful load, and click handling looks names up here.
     */
    private HashMap<String, RecPaymDebitCreditItemsList> recPaymDebitCreditItemsListHashMap = new HashMap<>();
    private LinearLayout recPaymentsEmptyUserLl;
    private TextView tvRecPaymentsEmptyUser;
    private SwipeRefreshLayout swipeContainerRecPaym;
    /**
     * Kept so the previous listener can be removed before a new one is added. Without this, each
     * refresh would stack another listener, and one tap would start the activity several times.
     */
    private RecyclerViewTouchListener recPaymTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_payments);
        setFormTitle("Recurring Payments");
        recyclerViewRecPayments = findViewById(R.id.recyclerViewRecPaym);
        recPaymentsEmptyUserLl = findViewById(R.id.recPaymEmptyUserLl);
        tvRecPaymentsEmptyUser = findViewById(R.id.tvRecPaymEmptyUser);
        swipeContainerRecPaym = findViewById(R.id.swipeContainerRecPaym);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerRecPaym);
        // Swipe-to-refresh uses the same request path as the first load, including the
        // connectivity check.
        swipeContainerRecPaym.setOnRefreshListener(this::getRecPaymentsListRequest);
        getRecPaymentsListRequest();

    }

    private void getRecPaymentsListRequest(){
        if (CheckInternetClass.checkConnection(this)){
            getRecPaymentsList();
        }else {
            // Stops the swipe spinner, because no callback will arrive to turn it off.
            swipeContainerRecPaym.setRefreshing(false);
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getRecPaymentsList(){
        // During a swipe refresh the SwipeRefreshLayout already shows a spinner, so the full
        // loading view is shown only for non-swipe loads.
        if (!swipeContainerRecPaym.isRefreshing()){
            showLoading();
        }

        ApiHelper.getApiClient().getRecurringPayments(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object, so a failed error-body parse leaves no "success"
                // field. The lookup below then throws, and the case falls to default.
                JsonObject jsonData = new JsonObject();
                if (response.isSuccessful()){
                    jsonData =  response.body();
                }else {
                    if (response.errorBody() != null) {
                        try {
                            // The error body is read as text, parsed with org.json and re-parsed
                            // into a Gson JsonObject. The same "success"/"error" handling then
                            // applies to non-2xx responses.
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            JsonParser parser = new JsonParser();
                            jsonData = (JsonObject) parser.parse(jObjError.toString());

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }


                String success;

                // A null body, a missing "success" field or a non-primitive value throws here.
                // success then becomes "", which reaches the default toast.
                try {
                    success = jsonData.get("success").getAsString();
                }catch (Exception e){
                    e.printStackTrace();
                    success = "";
                }

                // getAsString turns a JSON boolean true into "true", so boolean and string forms
                // both match these cases.
                switch (success) {
                    case "true":

                        try {

                            JsonObject jsonObjectChildData = jsonData.getAsJsonObject("data");
                            JsonObject jsonObjectSchedules = jsonObjectChildData.getAsJsonObject("schedules");

                            // Gson turns each entry of "schedules" into one
                            // RecPaymDebitCreditItemsList, keyed by schedule name.
                            recPaymDebitCreditItemsListHashMap = gson.fromJson(jsonObjectSchedules,
                                    new TypeToken<HashMap<String, RecPaymDebitCreditItemsList>>() {
                                    }.getType());


                            ArrayList<String> recPaymListKeys = new ArrayList<>();

                            try {
                                // The key names are collected separately with org.json from the
                                // same object. If this fails, the key list stays empty, and the
                                // adapter shows no rows even though the map is filled.
                                Iterator keys = new JSONObject(jsonObjectChildData.getAsJsonObject("schedules").toString()).keys();
                                recPaymListKeys = new ArrayList<>();

                                while (keys.hasNext()) {
                                    recPaymListKeys.add((String) keys.next());
                                }

                            }catch (Exception ignored){}


                            // Guards against deserialization producing no map.
                            if (recPaymDebitCreditItemsListHashMap != null){

                                // Sorted by natural String order, which is case-sensitive. For
                                // example, "Rent", "Gym", "alarm" becomes "Gym", "Rent", "alarm".
                                // The adapter and the click handler share this same list, so a row
                                // position maps to the right key.
                                Collections.sort(recPaymListKeys);

                                RecyclerViewAdapterRecPaymentsNamesList recyclerViewAdapterRecPaymentsNamesList = new RecyclerViewAdapterRecPaymentsNamesList(recPaymListKeys, recPaymDebitCreditItemsListHashMap);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RecPaymentsActivity.this);
                                recyclerViewRecPayments.setAdapter(recyclerViewAdapterRecPaymentsNamesList);
                                recyclerViewRecPayments.setLayoutManager(mLayoutManager);
                                recyclerViewRecPayments.setItemAnimator(new DefaultItemAnimator());
                                recyclerViewRecPayments.setVisibility(View.VISIBLE);
                                recPaymentsEmptyUserLl.setVisibility(View.GONE);
                                // Effectively final copy so the anonymous listener can capture
                                // this load's key order.
                                final ArrayList<String> finalKeysList = recPaymListKeys;
                                if (recPaymTouchListener != null) {
                                    recyclerViewRecPayments.removeOnItemTouchListener(recPaymTouchListener);
                                }
                                recPaymTouchListener = new RecyclerViewTouchListener(RecPaymentsActivity.this, recyclerViewRecPayments, new RecyclerViewClickListener() {
                                    @Override
                                    public void onClick(View view, int position) {
                                        // position indexes finalKeysList, which matches the
                                        // adapter's row order, so the tapped row resolves to its
                                        // schedule name and then to the map entry.
                                        if (finalKeysList.get(position) != null) {
                                            RecPaymDebitCreditItemsList recPaymDebitCreditItemsList = recPaymDebitCreditItemsListHashMap.get(finalKeysList.get(position));


                                            // Raw list that gathers the debit items first and then
                                            // the credit items. Either part is skipped when the
                                            // model returns null for it.
                                            ArrayList recPaymDebitCredit = new ArrayList<>();

                                            if (recPaymDebitCreditItemsList.getRecPaymDebitListItemArrayList() != null){
                                                recPaymDebitCredit.addAll(recPaymDebitCreditItemsList.getRecPaymDebitListItemArrayList());
                                            }

                                            if (recPaymDebitCreditItemsList.getRecPaymCreditListItemArrayList() != null){
                                                recPaymDebitCredit.addAll(recPaymDebitCreditItemsList.getRecPaymCreditListItemArrayList());
                                            }

                                            Intent intent = new Intent(RecPaymentsActivity.this, RecPaymentOpenedActivity.class);
                                            intent.putExtra("recPaymTitle", finalKeysList.get(position));
                                            // Sent as a parcelable list extra, so the opened
                                            // screen reads it with getParcelableArrayListExtra
                                            // under the same key.
                                            intent.putParcelableArrayListExtra("recPaymDebitCredit", recPaymDebitCredit);
                                            startActivity(intent);
                                            // Runs right after startActivity so the transition
                                            // animation applies to the new screen.
                                            animationHelper.animateIntent();
                                        }


                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {
                                    }
                                });
                                recyclerViewRecPayments.addOnItemTouchListener(recPaymTouchListener);
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;


                    // On failure, "error" is either a plain message string or an object carrying
                    // "expired". getAsString throws for the object form, which moves control into
                    // the catch block.
                    case "false":
                        try {
                            String errorMsg = jsonData.get("error").getAsString();
                            tvRecPaymentsEmptyUser.setText(errorMsg);
                            recyclerViewRecPayments.setVisibility(View.GONE);
                            recPaymentsEmptyUserLl.setVisibility(View.VISIBLE);

                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                // The expired field is read from the error object and passed to
                                // the time-out dialog helper.
                                JsonObject jsonError = jsonData.getAsJsonObject("error");
                                String expired = jsonError.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(RecPaymentsActivity.this, expired);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                // If neither error shape matches, the list is hidden and the
                                // generic empty-list text is shown.
                                recyclerViewRecPayments.setVisibility(View.GONE);
                                recPaymentsEmptyUserLl.setVisibility(View.VISIBLE);
                                tvRecPaymentsEmptyUser.setText(getString(R.string.empty_list));
                            }
                        }
                        break;

                    // Covers "" from a failed parse and any other value of "success".
                    default:
                        Toast.makeText(RecPaymentsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }



                // Reached after every branch, because exceptions inside the cases are caught. This
                // clears both the loading view and the swipe spinner.
                hideLoading();
                swipeContainerRecPaym.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network failure or a failed call: clear both indicators and show the generic
                // retry toast. The list on screen is left as it was.
                hideLoading();
                swipeContainerRecPaym.setRefreshing(false);
                Toast.makeText(RecPaymentsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
