/*
 * Fetches today's payment schedules from the API, shows the overall debit and credit totals, and
 * lists the schedule groups in A–Z key order. Tapping a group opens
 * TodaysPaymentScheduleOpenedActivity with that group's debit and credit items merged into one
 * list. Control runs from onCreate or a pull-to-refresh into getTodaysPaymentSchedulesListRequest,
 * which checks connectivity. It then goes to getTodaysPaymentSchedulesList, which enqueues the
 * call, and the callback branches on the response's "success" flag. The two maps are replaced on
 * each successful load, and the click handler reads the schedule map when a row is tapped.
 */
package com.lanlenor.ach.reports.todaysPaymentSchedules;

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
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterTpsNamesList;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.models.tps.TpsDebitCreditItemsList;
import com.lanlenor.ach.models.tps.TpsOrigTotals;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class TodaysPaymentSchedulesActivity extends BaseActivity {

    private TextView tvDebitTotals, tvCreditTotals, tvTpsEmptyUser;
    private RecyclerView recyclerViewTodaysPaymSchedules;
    private SwipeRefreshLayout swipeContainerTodaysPaymSchedules;

    /**
     * Filled from the "schedules" object on each successful load; the click handler looks up the
     * tapped key here.
     */
    private HashMap<String, TpsDebitCreditItemsList> tpsDebitCreditItemsHashMap = new HashMap<>();
    /**
     * Filled from "originator_totals" and handed only to the list adapter.
     */
    private HashMap<String, TpsOrigTotals> tpsOrigTotalsHashMap = new HashMap<>();

    /**
     * The two layouts are toggled opposite each other: llTpsAllEl holds the list, and
     * tpsEmptyUserLl holds the message text.
     */
    private LinearLayout tpsEmptyUserLl, llTpsAllEl;

    /**
     * Kept so that each reload can remove the previous touch listener before adding a new one.
     * Otherwise listeners would pile up, and one tap would start the detail screen once per load.
     */
    private RecyclerView.OnItemTouchListener tpsItemTouchListener;


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_payment_schedules);

        //Set Action Bar Title
        setFormTitle("Today's Payment Schedules");

        tvDebitTotals = findViewById(R.id.tvTPSDebitTotals);
        tvCreditTotals = findViewById(R.id.tvTPSCreditTotals);
        recyclerViewTodaysPaymSchedules = findViewById(R.id.recyclerViewTodaysPaymSchedules);
        tpsEmptyUserLl = findViewById(R.id.tpsEmptyUserLl);
        tvTpsEmptyUser = findViewById(R.id.tvTpsEmptyUser);
        llTpsAllEl = findViewById(R.id.llTpsAllEl);

        /*Get SwipeRefresh Id*/
        swipeContainerTodaysPaymSchedules = findViewById(R.id.swipeContainerTodaysPaymSchedules);
        //Set StyledColors
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerTodaysPaymSchedules);
        // Setup refresh listener which triggers new data loading
        swipeContainerTodaysPaymSchedules.setOnRefreshListener(this::getTodaysPaymentSchedulesListRequest);

        //Call Method check Internet
        getTodaysPaymentSchedulesListRequest();


    }

    //Method get Today's Payment Schedules request
    private void getTodaysPaymentSchedulesListRequest() {
        //Check Internet
        if (CheckInternetClass.checkConnection(TodaysPaymentSchedulesActivity.this)) {
            //Call Get Today's Payment Schedules List Method
            getTodaysPaymentSchedulesList();
        } else {
            // No callback will run on this path, so the pull-to-refresh spinner has to be stopped
            // here.
            swipeContainerTodaysPaymSchedules.setRefreshing(false);
            Toast.makeText(TodaysPaymentSchedulesActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getTodaysPaymentSchedulesList() {

        // A pull-to-refresh already shows its own spinner, so the extra loading indicator appears
        // only for the first load. The callbacks hide both indicators either way.
        if (!swipeContainerTodaysPaymSchedules.isRefreshing()) {
            // Show loading
            showLoading();
        }


        //Call todaysPaymSchedulesList Api Method
        Call<JsonObject> todaysPaymScheduleCall = ApiHelper.getApiClient().getTodaysPaymentSchedules(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(TodaysPaymentSchedulesActivity.this));

        //Callback todaysPaymSchedulesList Api Method
        todaysPaymScheduleCall.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Starts empty, so a failed response without an error body ends with success ""
                // and reaches the default toast.
                JsonObject todaysPaymScheduleObject = new JsonObject();

                if (response.isSuccessful()) {
                    // add success data
                    todaysPaymScheduleObject = response.body();

                    // if !isSuccessful and errorBody != null
                } else if (response.errorBody() != null) {
                    // The error body is read as a string, checked by org.json, and then parsed
                    // again with Gson to get a JsonObject that has the same shape as a success
                    // body.
                    JSONObject jsonObject;
                    try {
                        jsonObject = new JSONObject(Objects.requireNonNull(response.errorBody()).string().trim());
                        JsonElement jsonElement = new JsonParser().parse(jsonObject.toString());
                        todaysPaymScheduleObject = jsonElement.getAsJsonObject();
                    } catch (Exception e) {
                        // Any unreadable or non-JSON error body leaves an empty object, which
                        // again leads to the default branch.
                        todaysPaymScheduleObject = new JsonObject();
                        e.printStackTrace();
                    }
                }
                String success;

                try {
                    // A missing "success" member or a null success body throws here, and both
                    // become "".
                    success = todaysPaymScheduleObject.get("success").getAsString();

                } catch (Exception e) {
                    success = "";
                    e.printStackTrace();
                }

                // "true" renders the data, "false" shows the server's error or a session-expiry
                // dialog, and anything else shows a generic toast. After the switch, the loading
                // and refresh indicators are cleared in every case.
                switch (success) {
                    case "true": {
                        // A missing field or wrong type anywhere in "data" jumps to the catch
                        // below and shows the empty-list message. Totals already set before the
                        // failure stay on screen.
                        try {
                            //JsonObject data
                            JsonObject data = todaysPaymScheduleObject.getAsJsonObject("data");
                            //String Debit totals
                            String debitTotals = data.get("debit_totals").getAsString();
                            //set Debit totals
                            tvDebitTotals.setText(debitTotals);

                            //String Credit totals
                            String creditTotals = data.get("credit_totals").getAsString();
                            //set Credit totals
                            tvCreditTotals.setText(creditTotals);

                            //Get Schedule JSONObject obj
                            JsonObject scheduleJsonObj = data.getAsJsonObject("schedules");
                            // Get Originator Total JSONObject
                            JsonObject originatorTotalsJsonObj = data.getAsJsonObject("originator_totals");
                            //Get Schedule HashMap
                            tpsDebitCreditItemsHashMap = gson.fromJson(scheduleJsonObj, new TypeToken<HashMap<String, TpsDebitCreditItemsList>>() {
                            }.getType());

                            //Get Originator Total HashMap
                            tpsOrigTotalsHashMap = gson.fromJson(originatorTotalsJsonObj, new TypeToken<HashMap<String, TpsOrigTotals>>() {
                            }.getType());

                            //keys ArrayList
                            ArrayList<String> keysList = new ArrayList<>();

                            /*Get HashMap key list*/
                            try {
                                //Get HashMap keys
                                JSONObject jsonObject = new JSONObject(data.getAsJsonObject("schedules").toString());
                                // Keys are read through org.json from the same "schedules" object
                                // that fills the map, so every listed key has a map entry. If this
                                // step fails, keysList stays empty and no rows appear.
                                Iterator<?> keys = jsonObject.keys();
                                keysList = new ArrayList<>();
                                //Add all HashMap keys in ArrayList keysList
                                while (keys.hasNext()) {
                                    String key = (String) keys.next();
                                    keysList.add(key);
                                }

                            } catch (Exception e) {
                                //Error Object Exception
                            }

                            // Check if Schedule HashMap and Originator Total HashMap is Not null :
                            if ((tpsDebitCreditItemsHashMap != null) && (tpsOrigTotalsHashMap != null)) {

                                // Gson returns null when "schedules" or "originator_totals" is
                                // absent. In that case neither layout changes, and the previous
                                // list stays visible.
                                llTpsAllEl.setVisibility(View.VISIBLE);
                                tpsEmptyUserLl.setVisibility(View.GONE);

                                //Sort keyList, default A-Z Ascending order
                                Collections.sort(keysList);


                                //RecyclerView Adapter
                                RecyclerViewAdapterTpsNamesList recyclerViewAdapterTpsNamesList = new RecyclerViewAdapterTpsNamesList(keysList, tpsDebitCreditItemsHashMap, tpsOrigTotalsHashMap);
                                //Set RecyclerView for vertical layout manager
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(TodaysPaymentSchedulesActivity.this);
                                //attach recyclerview adapter
                                recyclerViewTodaysPaymSchedules.setAdapter(recyclerViewAdapterTpsNamesList);
                                //attach recyclerview layout manager
                                recyclerViewTodaysPaymSchedules.setLayoutManager(mLayoutManager);
                                recyclerViewTodaysPaymSchedules.setItemAnimator(new DefaultItemAnimator());

                                // A local copy is needed for the anonymous listener. Clicks index
                                // it by adapter position, so it must stay in the same sorted order
                                // the adapter received. The sort uses String order, with uppercase
                                // before lowercase: ["beta","Alpha","alpha"] becomes
                                // ["Alpha","alpha","beta"], and tapping row 1 opens "alpha".
                                ArrayList<String> finalKeysList = keysList;
                                //Add ClickListener for items recyclerViewTodaysPaymSchedules
                                if (tpsItemTouchListener != null) {
                                    // Removes the listener from the previous load before
                                    // registering one tied to the new key list.
                                    recyclerViewTodaysPaymSchedules.removeOnItemTouchListener(tpsItemTouchListener);
                                }
                                tpsItemTouchListener = new RecyclerViewTouchListener(TodaysPaymentSchedulesActivity.this, recyclerViewTodaysPaymSchedules, new RecyclerViewClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {
                                        // The key at the tapped position selects both the map
                                        // entry and the title sent to the detail screen.
                                        if (finalKeysList.get(position) != null) {
                                            //Get TpsDebitCreditItemsList from tpsDebitCreditItemsHashMap
                                            TpsDebitCreditItemsList tpsDebitCreditItemsList = tpsDebitCreditItemsHashMap.get(finalKeysList.get(position));
                                            //ArrayList of debit and credit items
                                            ArrayList tpsDebitCreditArrayList = new ArrayList<>();
                                            // Debit items go first, then credit items. Each side
                                            // is null-checked, so a side missing from the JSON
                                            // adds nothing, and a group with neither opens an
                                            // empty list.
                                            if (tpsDebitCreditItemsList.getTpsListItemArrayList() != null) {
                                                tpsDebitCreditArrayList.addAll(tpsDebitCreditItemsList.getTpsListItemArrayList());
                                            }
                                            if (tpsDebitCreditItemsList.getTpsCreditItemArrayList() != null) {
                                                tpsDebitCreditArrayList.addAll(tpsDebitCreditItemsList.getTpsCreditItemArrayList());
                                            }

                                            //Intent to Open Todays Payment Schedule Activity
                                            Intent intent = new Intent(TodaysPaymentSchedulesActivity.this, TodaysPaymentScheduleOpenedActivity.class);
                                            //Set finalKeysList.get(position) clickedItem
                                            intent.putExtra("tpsOrigTitle", finalKeysList.get(position));
                                            //Send tpsDebitCreditArrayList
                                            intent.putParcelableArrayListExtra("tpsDebitCredit", tpsDebitCreditArrayList);

                                            startActivity(intent);
                                            // Runs the screen transition after the detail activity
                                            // has been started.
                                            animationHelper.animateIntent();

                                        }
                                    }

                                    // A long press does nothing.
                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                });
                                // Registered after the adapter is set, so positions map onto the
                                // rows that were just bound.
                                recyclerViewTodaysPaymSchedules.addOnItemTouchListener(tpsItemTouchListener);

                            }

                        } catch (Exception e) {
                            //ErrorObject Exception
                            e.printStackTrace();

                            // Any parsing failure in the success branch shows the generic
                            // empty-list text in place of the list.
                            llTpsAllEl.setVisibility(View.GONE);
                            tpsEmptyUserLl.setVisibility(View.VISIBLE);
                            tvTpsEmptyUser.setText(getString(R.string.empty_list));

                        }

                        break;
                    }
                    case "false": {

                        try {
                            //Set tvTpsEmptyUser text
                            String error = todaysPaymScheduleObject.get("error").getAsString();
                            // When "error" is a plain string, it is shown as the message in place
                            // of the list.
                            tvTpsEmptyUser.setText(error);
                            llTpsAllEl.setVisibility(View.GONE);
                            tpsEmptyUserLl.setVisibility(View.VISIBLE);


                        } catch (Exception e) {
                            //Error Object Exception
                            e.printStackTrace();

                            // When "error" is an object, getAsString above throws. The "expired"
                            // member is then read from it and passed to the timeout dialog, and
                            // the layouts are left as they were.
                            try {
                                String expired = todaysPaymScheduleObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(TodaysPaymentSchedulesActivity.this, expired);
                            } catch (Exception exception) {
                                //Error Expired Exception
                                exception.printStackTrace();

                                // An "error" that is neither a string nor an object with "expired"
                                // falls back to the empty-list message.
                                llTpsAllEl.setVisibility(View.GONE);
                                tpsEmptyUserLl.setVisibility(View.VISIBLE);
                                tvTpsEmptyUser.setText(getString(R.string.empty_list));

                            }

                        }

                        break;
                    }
                    default: {

                        // Covers a missing or unrecognised "success" value, including unparseable
                        // error bodies; the views keep their previous content.
                        Toast.makeText(TodaysPaymentSchedulesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                    }
                }

                //Hide Loading
                hideLoading();
                //Stop Refreshing
                swipeContainerTodaysPaymSchedules.setRefreshing(false);

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers network failures and body conversion errors. Both indicators are cleared,
                // and the views keep whatever the last successful load showed.
                hideLoading();
                //Stop Refreshing
                swipeContainerTodaysPaymSchedules.setRefreshing(false);

                Toast.makeText(TodaysPaymentSchedulesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }




}
