/*
 * Shows one originator's balance log, loaded from the server, as a paged list. onCreate reads the
 * originator id and title from the intent and makes a first request with only the id. The toolbar
 * calendar item opens a dialog where a date range is picked and checked, and then the request is
 * made again with the dates. getBalanceLog picks its parameters from the defaultRequest and
 * updateListRequest flags and sends the call with Retrofit. Its callback shows either the rows, 25
 * more at a time, or an error view. The dialog, the date picker callback and the request share the
 * date fields, the picker target and the paging counters.
 */
package com.lanlenor.ach.originators.origInfoPager.origStats;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsAvailBalanceLog;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OrigBalanceLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOriginatorStatAvailBalanceActivity extends BaseActivity {

    private String origId, origTitle;
    private TextView tvTitle, tvAvBalError;
    private LinearLayout llAvBalMain, llAvBalError;
    private RecyclerView recyclerViewAvailBal;
    private ProgressBar prBarAvailBal;
    private RecyclerViewAdapterOriginatorsAvailBalanceLog recyclerViewAdapterOriginatorsAvailBalanceLog;
    private EditText edtxDateFrom, edtxDateTo;
    private Button btnDateFrom, btnDateTo;
    /**
     * Last accepted range in MM/dd/yyyy form, written back into the dialog each time it opens;
     * both stay empty until a search passes the range check.
     */
    private String tempDateFrom = "", tempDateTo = "";
    /**
     * Which dialog field the shared date picker fills: 1 for from, 2 for to; 0 means none is
     * chosen yet, so onDateSet writes nothing.
     */
    private int datePicker = 0;
    private ElasticLayout llBtnAvBalSearch;
    /**
     * getBalanceLog tests defaultRequest first, so it wins while still true; each flag is cleared
     * by getBalanceLog once it has built its parameters.
     */
    private boolean defaultRequest = true, updateListRequest = false;
    /**
     * startNumbers is how many rows are shown, raised by 25 on each bottom reach and reset to 25
     * for each new result. totalNumbers is the size of the last fetched list.
     */
    private int startNumbers = 25, totalNumbers = 0;
    /**
     * The list the adapter holds; a new result replaces it, while paging clears and refills the
     * same object so the adapter sees the change.
     */
    private ArrayList<OrigBalanceLog> showOrigBalanceLogArrayList = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_originator_stat_avail_balance);
        //get originator data from intent
        Intent getAvailBalIntent = getIntent();
        // A missing extra gives null, and string concatenation then prints "null" in the title.
        origId = getAvailBalIntent.getStringExtra("origId");
        origTitle = getAvailBalIntent.getStringExtra("origTitle");
        //register views
        tvAvBalError = findViewById(R.id.tvAvBalError);
        tvTitle = findViewById(R.id.tvAvailBalTitle);
        tvTitle.setText("Originator Balance Log for " + origTitle + " for last week: " );
        llAvBalMain = findViewById(R.id.llAvBalMain);
        llAvBalError = findViewById(R.id.llAvBalError);
        recyclerViewAvailBal = findViewById(R.id.recyclerViewAvailBal);
        prBarAvailBal = findViewById(R.id.prBarAvailBal);
        //set form title
        setFormTitle("Available Balance");
        //check internet is connected
        if (CheckInternetClass.checkConnection(this)) {
            //send request to get balance log with default params
            getBalanceLog();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        getMenuInflater().inflate(R.menu.avail_balance_calendar, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The result of super is ignored and true is returned for every item.
        super.onOptionsItemSelected(item);

        int id = item.getItemId();
        if (id == R.id.calendar) {
            //show dialog to get dates
            Dialog searchDialog = new Dialog(this);
            searchDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            searchDialog.setCancelable(true);
            searchDialog.setContentView(R.layout.dialog_avail_balance_datepicker);
            Objects.requireNonNull(searchDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            //Set dialog items
            edtxDateFrom = searchDialog.findViewById(R.id.edtxAvBalDateFrom);
            edtxDateTo = searchDialog.findViewById(R.id.edtxAvBalDateTo);
            // Prefills the last accepted range so a search can be adjusted rather than retyped.
            edtxDateFrom.setText(tempDateFrom);
            edtxDateTo.setText(tempDateTo);
            btnDateFrom = searchDialog.findViewById(R.id.btnAvBalDateFrom);
            btnDateFrom.setOnClickListener(v -> {
                datePicker = 1;
                // showDialog with a managed id builds the picker through onCreateDialog only the
                // first time and reuses it after that, so the datePicker field is what routes the
                // chosen date.
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
            });
            btnDateTo = searchDialog.findViewById(R.id.btnAvBalDateTo);
            btnDateTo.setOnClickListener(v -> {
                datePicker = 2;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
            });
            llBtnAvBalSearch = searchDialog.findViewById(R.id.llBtnAvBalSearch);
            llBtnAvBalSearch.setOnClickListener(v -> {
                // daysDiff stays 0 when either text fails to parse, which sends bad input to the
                // toast branch.
                int daysDiff = 0;
                Date getDateFrom = null, getDateTo = null;
                // SimpleDateFormat is lenient by default, so out-of-range parts roll over instead
                // of failing the parse.
                SimpleDateFormat sdf = new SimpleDateFormat("MM/dd/yyyy");
                try {
                    getDateFrom = sdf.parse(edtxDateFrom.getText().toString());

                } catch (ParseException p) {
                    p.printStackTrace();
                }
                try {
                    getDateTo = sdf.parse(edtxDateTo.getText().toString());

                } catch (ParseException p) {
                    p.printStackTrace();
                }
                if (getDateFrom != null && getDateTo != null) {
                    // The range is accepted only when this helper returns more than zero.
                    daysDiff = GetNewDateFormatPattern.getDifferenceInDays(getDateFrom, getDateTo);
                }
                if (daysDiff > 0) {
                    // Must be set before getBalanceLog, which reads it to add the date parameters.
                    updateListRequest = true;
                    tempDateFrom = edtxDateFrom.getText().toString();
                    tempDateTo = edtxDateTo.getText().toString();
                    tvTitle.setText("Originator Balance Log for " + origTitle + "\n from " + edtxDateFrom.getText().toString() + " to " + edtxDateTo.getText().toString() + ": ");
                    //send request to get balance log with entered dates
                    getBalanceLog();
                    // Dismissed only after the request is sent; on a rejected range the dialog
                    // stays open for correction.
                    searchDialog.dismiss();

                } else {
                    Toast.makeText(this, "Set correct dates period please.", Toast.LENGTH_SHORT).show();
                }

            });

            searchDialog.show();
        }
        return true;
    }

    /*  Dialog Date picker   */
    @Override
    protected Dialog onCreateDialog(int id) {
        // The only managed dialog id handled here; the helper builds the picker wired to
        // datePickerCallBack.
        if (id == DatePickerDialogHelper.DIALOG_DATE_PICKER) {
            return DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true);
        }
        return super.onCreateDialog(id);
    }

    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {

            // DatePicker months start at 0, hence the +1; parts are not zero-padded, so month
            // index 2 and day 5 give "…-3-5", which the "yyyy-M-d" pattern below accepts.
            String d = year + "-" + (month + 1) + "-" + dayOfMonth;

            try {
                String newDateFormat = GetNewDateFormatPattern.getNewDateFormat(d, "yyyy-M-d", "MM/dd/yyyy");
                if (datePicker == 1) {
                    edtxDateFrom.setText(newDateFormat);

                } else if (datePicker == 2) {
                    edtxDateTo.setText(newDateFormat);
                }

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /*
     *   retrofit method to get Originator Balance Log from server
     */
    private void getBalanceLog() {
        // Paired with hideLoading in both Retrofit callbacks.
        showLoading();
        //send request
        JsonObject params = new JsonObject();
        if (defaultRequest) {
            //send default request
            params.addProperty("originator_info_id", origId);
            defaultRequest = false;
        } else if (updateListRequest) {
            //send params for filtering list
            String getDateFrom = "", getDateTo = "";
            // If conversion fails, the empty string stays and is sent as the date.
            try {
                // Reads the dialog fields, which at this point hold the same text just stored in
                // tempDateFrom and tempDateTo.
                getDateFrom = GetNewDateFormatPattern.getNewDateFormat(edtxDateFrom.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
                getDateTo = GetNewDateFormatPattern.getNewDateFormat(edtxDateTo.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");

            } catch (Exception e) {
                e.printStackTrace();
            }
            params.addProperty("originator_info_id", origId);
            params.addProperty("date_from", getDateFrom);
            params.addProperty("date_to", getDateTo);

            updateListRequest = false;
        }
        // Sent asynchronously; on Android, Retrofit runs the callbacks on the main thread, so they
        // may touch views directly.
        Call<JsonObject> call = ApiHelper.getApiClient().getOriginatorBalanceLog(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Starts empty so that when there is no error body, the "success" lookup fails and
                // the default branch shows a toast; a null successful body fails the same way.
                JsonObject jObject = new JsonObject();
                if (response.isSuccessful()) {
                    jObject = response.body();

                } else if (response.errorBody() != null) {
                    try {
                        JSONObject jObjError = null;
                        // The error body is read as text once, checked as JSON with org.json, and
                        // turned into a Gson tree; any failure leaves an empty object.
                        jObjError = new JSONObject(response.errorBody().string().trim());
                        //parse JObject
                        jObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        jObject = new JsonObject();
                    }
                }

                //check if SUCCESS
                String success = "";
                try {
                    success = jObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // getAsString turns a JSON boolean true into "true", so both boolean and string
                // forms match.
                switch (success) {
                    case "true":
                        //get Originator Balance Log info
                        try {
                            JsonObject dataObject = jObject.getAsJsonObject("data");
                            JsonElement origBalLog = dataObject.get("originator_balance_log");
                            ArrayList<OrigBalanceLog> parsedBalanceLogList = gson.fromJson(origBalLog, new TypeToken<ArrayList<OrigBalanceLog>>() {
                            }.getType());
                            // Gson returns null for a missing or JSON-null field, which becomes an
                            // empty list and shows the empty layout.
                            ArrayList<OrigBalanceLog> origBalanceLogList = parsedBalanceLogList != null ? parsedBalanceLogList : new ArrayList<>();
                            totalNumbers = origBalanceLogList.size();
                            if (origBalanceLogList != null) {
                                showOrigBalanceLogArrayList = new ArrayList<>();
                                // Paging starts over for every new result.
                                startNumbers = 25;
                                if (origBalanceLogList.size() > 0) {
                                    //set main Layout
                                    llAvBalMain.setVisibility(View.VISIBLE);
                                    llAvBalError.setVisibility(View.GONE);
                                    // add first startNumbers items to RecyclerView
                                    for (int i = 0; i < startNumbers; i++) {
                                        if (totalNumbers > i) {
                                            if (origBalanceLogList.get(i) != null) {
                                                showOrigBalanceLogArrayList.add(origBalanceLogList.get(i));
                                            }
                                        }
                                    }
                                    //show items
                                    recyclerViewAdapterOriginatorsAvailBalanceLog = new RecyclerViewAdapterOriginatorsAvailBalanceLog(showOrigBalanceLogArrayList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(OpenOriginatorStatAvailBalanceActivity.this);
                                    recyclerViewAvailBal.setAdapter(recyclerViewAdapterOriginatorsAvailBalanceLog);
                                    recyclerViewAvailBal.setLayoutManager(mLayoutManager);
                                    recyclerViewAvailBal.setItemAnimator(new DefaultItemAnimator());
                                    //set scroll listener
                                    recyclerViewAdapterOriginatorsAvailBalanceLog.setOnBottomReachedListener(position -> {
                                        // add more items to RecyclerView list
                                        if (startNumbers <= totalNumbers) {
                                            prBarAvailBal.setVisibility(View.VISIBLE);
                                            startNumbers += 25;
                                            // Cleared and refilled rather than replaced, because
                                            // the adapter holds this same list object.
                                            showOrigBalanceLogArrayList.clear();
                                            for (int i = 0; i < startNumbers; i++) {
                                                if (totalNumbers > i) {
                                                    if (origBalanceLogList.get(i) != null) {
                                                        showOrigBalanceLogArrayList.add(origBalanceLogList.get(i));
                                                    }
                                                }
                                            }
                                            if (showOrigBalanceLogArrayList != null) {
                                                // The refresh is posted to the view's queue, so it
                                                // runs after the listener call returns.
                                                recyclerViewAvailBal.post(() -> recyclerViewAdapterOriginatorsAvailBalanceLog.notifyDataSetChanged());
                                            }
                                            //Stop progress bar with timer
                                            Handler handlerProgressBar = new Handler();
                                            // The bar hides after a fixed 1000 ms, whether or not
                                            // the rows have drawn.
                                            handlerProgressBar.postDelayed(() -> prBarAvailBal.setVisibility(View.GONE), 1000);
                                        }
                                    });

                                } else {
                                    //show empty layout
                                    llAvBalMain.setVisibility(View.GONE);
                                    llAvBalError.setVisibility(View.VISIBLE);
                                    tvAvBalError.setText(getString(R.string.empty_list));
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "false":
                        String error = "";
                        try {
                            // If "error" is an object rather than a string, getAsString throws and
                            // control moves to the expired-token branch below.
                            error = jObject.get("error").getAsString();
                            tvAvBalError.setText(error);
                            //show error layout
                            llAvBalMain.setVisibility(View.GONE);
                            llAvBalError.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject error_object = jObject.getAsJsonObject("error");
                                // Only an error object with an "expired" entry opens the time-out
                                // dialog.
                                String expiredError = error_object.get("expired").getAsString();
                                //show message after expire Token
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOriginatorStatAvailBalanceActivity.this,
                                        expiredError);

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                //show error layout
                                llAvBalMain.setVisibility(View.GONE);
                                llAvBalError.setVisibility(View.VISIBLE);
                                tvAvBalError.setText(getString(R.string.empty_list));
                            }
                        }
                        break;

                    // Reached when the body could not be read or "success" is neither "true" nor
                    // "false".
                    default:
                        Toast.makeText(OpenOriginatorStatAvailBalanceActivity.this,getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
                // Runs after every branch, since each one catches its own exceptions.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //failed
                hideLoading();
                Toast.makeText(OpenOriginatorStatAvailBalanceActivity.this,getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
