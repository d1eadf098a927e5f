/*
 * Runs the search form for the balanced-records report and passes the user's filter choices to
 * ReportOfBalancedRecordsActivity. onCreate takes the filter options from a cached server response
 * in shared preferences, or fetches them once over the network and caches them. setRepBalRecData
 * fills the originator multi-select and the status and settlement-type spinners, and keeps each
 * label list index-aligned with a list of server keys, so selections are stored as keys. The date
 * buttons record which field to fill in datePicker before opening one shared picker dialog. The
 * find button converts the chosen dates to yyyy-MM-dd and sends everything as Intent extras.
 */
package com.lanlenor.ach.reports.repBalRecords;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.CustomMultiSpinner;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Listens for clicks on the find button and on both date buttons, which are all registered in
 * onCreate; onClick tells them apart by view ID.
 */
public class SearchReportOfBalancedRecordsActivity extends BaseActivity implements View.OnClickListener {

    private TextInputEditText edtxBalRecIndId;
    private EditText edtxStartDate, edtxEndDate;
    private CustomMultiSpinner mSpinnerOrig;
    private Spinner spinnerBalRecSetType, spinnerBalRecStatus;
    private ArrayAdapter<String> mSpinnerOrigAdapter, adapterStatuses, adapterSetTypes;
    /**
     * These hold server keys, not display labels; they stay empty strings, and are sent that way,
     * if the options never load.
     */
    private String userChoiceSetType = "", userChoiceStatus = "";
    /**
     * The two lists are parallel: position i of the status spinner shows statusesList[i], and the
     * key sent is statusesKeysList[i], so both lists must be rebuilt together.
     */
    private ArrayList<String> statusesKeysList = new ArrayList<>(), statusesList = new ArrayList<>();
    private ArrayList<String> setTypesKeysList = new ArrayList<>(), setTypesList = new ArrayList<>();
    /**
     * Holds originator keys looked up from origHashMap, not the labels shown in the multi-select.
     */
    private ArrayList<String> selectedOrigItems = new ArrayList<>();
    /**
     * Maps each originator key to its display label; labels are turned back into keys by scanning
     * the values.
     */
    private HashMap<String, String> origHashMap = new HashMap<>();
    // which date field the picker fills: 1 = start, 2 = end
    private int datePicker = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_report_of_balanced_records);
        setFormTitle("Report of Balanced Records");

        edtxBalRecIndId = findViewById(R.id.edtxBalRecIndId);
        edtxStartDate = findViewById(R.id.edtxBalRecStartDate); // MM/dd/yyyy
        edtxEndDate = findViewById(R.id.edtxBalRecEndDate); // MM/dd/yyyy

        ElasticLayout llBtnRepBalRecFind = findViewById(R.id.llBtnRepBalRecFind);

        llBtnRepBalRecFind.setOnClickListener(this);
        findViewById(R.id.btnBalRecStartDate).setOnClickListener(this);
        findViewById(R.id.btnBalRecEndDate).setOnClickListener(this);

        mSpinnerOrig = findViewById(R.id.mSpinnerBalRec);

        spinnerBalRecSetType = findViewById(R.id.spinnerRepBalRecSetType);
        spinnerBalRecStatus = findViewById(R.id.spinnerRepBalRecStatus);

        // A cached response with at least one member is reused without a request; otherwise the
        // form is filled only if a connection is available, and offline it stays empty after the
        // toast.
        if (sharedPreferencesHelper.getRepBalRecRepJson().size() > 0) {
            setRepBalRecData(sharedPreferencesHelper.getRepBalRecRepJson());
        } else {
            if (CheckInternetClass.checkConnection(this)) {
                getReportOfBalancedRecords();
            } else {
                Toast.makeText(SearchReportOfBalancedRecordsActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Requests the report with every filter at its widest default and the first-run flag set; here
     * only the option lists in the reply are used, through setRepBalRecData.
     */
    private void getReportOfBalancedRecords() {
        showLoading();
        JsonObject postDataAllTransRepJson = new JsonObject();
        postDataAllTransRepJson.addProperty("individual_id", "");
        postDataAllTransRepJson.addProperty("settlement_type", "all");
        postDataAllTransRepJson.addProperty("all_trans_report_status", "all");
        postDataAllTransRepJson.addProperty("all_trans_report_start_date", "");
        postDataAllTransRepJson.addProperty("all_trans_report_end_date", "");
        postDataAllTransRepJson.addProperty("originator", "all");
        postDataAllTransRepJson.addProperty("is_first_run", "true");
        postDataAllTransRepJson.addProperty("limit", "50");
        postDataAllTransRepJson.addProperty("offset", 0);
        Call<JsonObject> call = ApiHelper.getApiClient().getReportOfBalancedRecords(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), postDataAllTransRepJson);
        // enqueue runs asynchronously, and Retrofit on Android delivers the callbacks on the main
        // thread, so the views can be touched directly inside them.
        call.enqueue(new Callback<JsonObject>() {

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Error bodies are parsed into the same JsonObject shape so "success" and "error"
                // are read the same way for both. A null or unparseable error body leaves an empty
                // object, which leads to the default branch below.
                JsonObject responseJsonObject = new JsonObject();
                if (response.isSuccessful()) {
                    responseJsonObject = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(response.errorBody().string().trim());
                            responseJsonObject = (JsonObject) new JsonParser().parse(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            responseJsonObject = new JsonObject();
                        }
                    }
                }
                String success = "";
                // A missing "success" member, or a null body, makes this throw, leaving success as
                // "" and falling through to the generic error toast.
                try {
                    success = responseJsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (success) {
                    case "true":
                        setRepBalRecData(responseJsonObject);
                        // Cached only after a true success, so later visits to this screen skip
                        // the request and use the same options.
                        sharedPreferencesHelper.setRepBalRecRepJson(responseJsonObject);
                        break;
                    case "false":
                        try {
                            // "error" may be a plain string; if it is an object, getAsString
                            // throws and the nested "expired" message is tried as a session
                            // timeout instead.
                            String error = responseJsonObject.get("error").getAsString();
                            showErrorToastOrDialog(SearchReportOfBalancedRecordsActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String timeError = responseJsonObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SearchReportOfBalancedRecordsActivity.this, timeError);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(SearchReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(SearchReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Reached on every branch, so the loader always closes after a response arrives.
                hideLoading();
            }


            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                Toast.makeText(SearchReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fills the three option controls in three separate try blocks, so a missing or malformed
     * section leaves the others populated.
     */
    private void setRepBalRecData(JsonObject responseJsonObject) {
        // set originators to cmb box
        try {
            JsonObject originatorsJson = responseJsonObject.getAsJsonObject("originators");
            Type type = new TypeToken<HashMap<String, String>>() {
            }.getType();
            origHashMap = gson.fromJson(originatorsJson, type);

            // Label order in the multi-select follows the keys() iteration of this JSONObject,
            // which is also the order used to map checked positions back to keys in
            // onSelectedListener.
            JSONObject jsonObjectOrig = new JSONObject(responseJsonObject.getAsJsonObject("originators").toString());
            Iterator iterOrig = jsonObjectOrig.keys();
            JSONArray jsonArrayOrig = new JSONArray();
            while (iterOrig.hasNext()) {
                String keyOrig = (String) iterOrig.next();
                jsonArrayOrig.put(jsonObjectOrig.get(keyOrig));
            }
            Type typeOrig = new TypeToken<ArrayList<String>>() {
            }.getType();

            List<String> originatorsList = gson.fromJson(jsonArrayOrig.toString(), typeOrig);
            mSpinnerOrigAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, originatorsList);
            mSpinnerOrig.setAdapter(mSpinnerOrigAdapter, false, onSelectedListener);
            if (mSpinnerOrigAdapter != null && mSpinnerOrigAdapter.getCount() > 0) {
                // The first originator starts checked, and its key is added to selectedOrigItems
                // so a search sent without touching the control still filters by it.
                boolean[] selected = new boolean[mSpinnerOrigAdapter.getCount()];
                selected[0] = true; // select first
                mSpinnerOrig.setSelected(selected);
                if (originatorsList.get(0) != null) {
                    String index = "";
                    String userChoiceOriginatorSelected = originatorsList.get(0);
                    // Reverse lookup by label: if two keys share the same label, the key seen last
                    // in the map's iteration is the one kept.
                    for (Map.Entry<String, String> entry : origHashMap.entrySet()) {
                        if (entry.getValue().equals(userChoiceOriginatorSelected)) {
                            index = entry.getKey();
                        }
                    }
                    selectedOrigItems.add(index);
                }
            }
            // With only one originator there is nothing to choose, so its label is shown and the
            // control is locked.
            if (originatorsList.size() == 1) {
                mSpinnerOrig.setText(originatorsList.get(0));
                mSpinnerOrig.setEnabled(false);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set statuses to cmb box
        try {
            JSONObject jsonObjectStatus = new JSONObject(responseJsonObject.getAsJsonObject("statuses").toString());
            Iterator iterStatus = jsonObjectStatus.keys();
            JSONArray jsonArrayStatus = new JSONArray();
            // New lists replace the old ones, so reloading the data does not append to earlier
            // entries.
            statusesList = new ArrayList<>();
            statusesKeysList = new ArrayList<>();
            while (iterStatus.hasNext()) {
                String keyStatus = (String) iterStatus.next();
                statusesKeysList.add(keyStatus);
                jsonArrayStatus.put(jsonObjectStatus.get(keyStatus));
            }
            Type typeStatus = new TypeToken<ArrayList<String>>() {
            }.getType();
            statusesList = gson.fromJson(jsonArrayStatus.toString(), typeStatus);

            adapterStatuses = new ArrayAdapter<>(this, R.layout.spinner_my_item, statusesList);
            spinnerBalRecStatus.setAdapter(adapterStatuses);
            // An empty statuses object makes get(0) throw; the catch below swallows it, no
            // listener is attached, and userChoiceStatus stays empty.
            if (statusesKeysList.get(0) != null) {
                userChoiceStatus = statusesKeysList.get(0);
            }
            spinnerBalRecStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    // arg2 is the spinner position, used as an index into both parallel lists.
                    if (statusesList.get(arg2) != null && statusesKeysList.get(arg2) != null) {
                        userChoiceStatus = statusesKeysList.get(arg2);
                    } else {
                        Toast.makeText(SearchReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        // set settlement types to cmb box
        try {
            // Same pattern as statuses, read from the "types" member into the settlement-type
            // spinner.
            JSONObject jsonObjectST = new JSONObject(responseJsonObject.getAsJsonObject("types").toString());
            Iterator iterST = jsonObjectST.keys();
            JSONArray jsonArrayST = new JSONArray();
            setTypesList = new ArrayList<>();
            setTypesKeysList = new ArrayList<>();
            while (iterST.hasNext()) {
                String keyST = (String) iterST.next();
                setTypesKeysList.add(keyST);
                jsonArrayST.put(jsonObjectST.get(keyST));
            }

            Type typeSettTypes = new TypeToken<ArrayList<String>>() {
            }.getType();
            setTypesList = gson.fromJson(jsonArrayST.toString(), typeSettTypes);

            adapterSetTypes = new ArrayAdapter<>(this, R.layout.spinner_my_item, setTypesList);
            spinnerBalRecSetType.setAdapter(adapterSetTypes);
            if (setTypesKeysList.get(0) != null) {
                userChoiceSetType = setTypesKeysList.get(0);
            }
            spinnerBalRecSetType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> arg0, View arg1, int arg2, long arg3) {
                    if (setTypesList.get(arg2) != null && setTypesKeysList.get(arg2) != null) {
                        userChoiceSetType = setTypesKeysList.get(arg2);
                    } else {
                        Toast.makeText(SearchReportOfBalancedRecordsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> arg0) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds selectedOrigItems from scratch on every change by turning each checked position's
     * label back into keys. For example, checked [true, false, true] first collects key0 and key2;
     * the size is then 2 with item 0 checked, so key0 is removed and item 0 unchecked, leaving
     * only key2.
     */
    private final CustomMultiSpinner.CustomMultiSpinnerListener onSelectedListener = checkedItemsArray -> {
        selectedOrigItems = new ArrayList<>();
        for (int i = 0; i < checkedItemsArray.length; i++) {
            if (checkedItemsArray[i]) {
                // get keys of selected items and put them to array
                for (Map.Entry<String, String> entry : origHashMap.entrySet()) {
                    if (entry.getValue().equals(mSpinnerOrigAdapter.getItem(i))) {
                        String key = entry.getKey();
                        selectedOrigItems.add(key);
                    }
                }
                // Once a second key is collected, item 0 (the one preselected on load) is
                // unchecked, its key dropped and the state pushed back, so the default does not stay alongside
                // an explicit choice.
                if (selectedOrigItems.size() > 1 && checkedItemsArray[0]) {
                    checkedItemsArray[0] = false;
                    selectedOrigItems.remove(0);
                    mSpinnerOrig.setSelected(checkedItemsArray);
                }
            }
        }
        // An empty selection is shown as "All" and goes out as an empty list of keys.
        if (selectedOrigItems.size() == 0) {
            mSpinnerOrig.setText("All");
        }
    };
    /**
     * Shared by both date buttons; it reads datePicker when a date is set to decide which field
     * gets the result.
     */
    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear is zero-based, hence the +1. Parts are not padded: monthOfYear 2 and
            // dayOfMonth 5 give "-3-5", which the reformat writes as 03/05 at the start of the
            // field.
            String date = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;
            try {
                String dateReformat = GetNewDateFormatPattern.getNewDateFormat(date, "yyyy-M-d", "MM/dd/yyyy");
                // With datePicker still 0, no date button has been pressed, and the chosen date is
                // dropped.
                if (datePicker == 1) {
                    edtxStartDate.setText(dateReformat);
                } else if (datePicker == 2) {
                    edtxEndDate.setText(dateReformat);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBalRecStartDate:
                // The flag has to be set before showDialog, because the callback reads it only
                // when the user confirms a date.
                datePicker = 1;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.btnBalRecEndDate:
                datePicker = 2;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.llBtnRepBalRecFind:
                HideKeyboardHelper.hideKeyboard(this);
                // Status and settlement type are sent as server keys and the originators as a key
                // list; the individual ID is sent exactly as typed.
                Intent intent = new Intent(this, ReportOfBalancedRecordsActivity.class);
                intent.putStringArrayListExtra("selectedOrigItems", selectedOrigItems);
                intent.putExtra("userChoiceIndId", edtxBalRecIndId.getText().toString());
                intent.putExtra("userChoiceStatus", userChoiceStatus);
                intent.putExtra("userChoiceSetType", userChoiceSetType);
                try {
                    // The fields hold MM/dd/yyyy and are converted to yyyy-MM-dd for the report.
                    // If the conversion throws, for example on an empty field, the extra is left
                    // out.
                    String selectedStartDate = GetNewDateFormatPattern.getNewDateFormat(edtxStartDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
                    intent.putExtra("userChoiceStartDate", selectedStartDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    String selectedEndDate = GetNewDateFormatPattern.getNewDateFormat(edtxEndDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
                    intent.putExtra("userChoiceEndDate", selectedEndDate);
                } catch (Exception e) {
                    e.printStackTrace();
                }

                startActivity(intent);
                // Runs after startActivity so the transition animation applies to the activity
                // just launched.
                animationHelper.animateIntent();
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Android's managed dialogs call this only the first time an ID is shown and reuse that
        // dialog afterward. That is why one picker with one callback serves both date fields,
        // using datePicker to choose the field.
        if (id == DatePickerDialogHelper.DIALOG_DATE_PICKER) {
            return DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true);
        }
        return super.onCreateDialog(id);
    }
}
