/*
 * Builds the search form for transaction reports and hands the chosen filters to
 * TransactionReportsActivity. On creation it fills the originator multi-select, the status, type
 * and code spinners and the customer autocomplete. The data comes from JSON cached in shared
 * preferences, or, when either cache is empty, from two API calls started together; each
 * successful reply is shown and then cached. The spinner listeners and the multi-select listener
 * keep the chosen server keys in fields, not the visible labels. Four date buttons share one
 * dialog and a field that records which box to fill, and the Find button reads every field and
 * starts the results screen.
 */
package com.lanlenor.ach.reports.transReport;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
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
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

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
 * Acts as the single click listener for the four date buttons and the Find button, telling them
 * apart by view id in onClick.
 */
public class SearchTransactionReportsActivity extends BaseActivity implements View.OnClickListener {

    private TextInputEditText edtxTrRepExtId, edtxTrRepIndId, edtxPaymTrRepAmFrom, edtxPaymTrRepAmTo;
    private EditText edtxStartDate, edtxEndDate, edtxEfStartDate, edtxEfEndDate;
    private AutoCompleteTextView autoCompleteTextViewCust;
    private CustomMultiSpinner mSpinnerOrig;
    private ArrayAdapter<String> mSpinnerOrigAdapter;
    private Spinner spinnerTrRepStatus, spinnerTrRepType, spinnerTrRepCode;
    /**
     * Hold the server key, not the label, of the current spinner choice; each becomes the first
     * key once its section loads and stays empty if that section never loads.
     */
    private String userChoiceStatus = "", userChoiceType = "", userChoiceCode = "";
    /**
     * Each keys list and its labels list are filled in the same loop, so index i in one matches
     * index i in the other and spinner position i. custArrayList holds the customer names offered
     * by the autocomplete.
     */
    private ArrayList<String> statusesKeysList = new ArrayList<>(), statusesList = new ArrayList<>(), typesKeysList = new ArrayList<>(), typesList = new ArrayList<>(), codesKeysList = new ArrayList<>(), codesList = new ArrayList<>(), custArrayList = new ArrayList<>();
    /**
     * Keys of the checked originators, sent with Find; an empty list means no originator is picked
     * and the box shows All.
     */
    private ArrayList<String> selectedOrigItems = new ArrayList<>();
    /**
     * Maps originator key to display label; labels are matched back to keys by scanning the
     * values, since the multi-select reports only checked positions.
     */
    private HashMap<String, String> origHashMap = new HashMap<>();
    private ArrayAdapter<String> adapterStatuses, adapterTypes, adapterCodes;
    /**
     * Which date box the shared dialog fills: 1 start, 2 end, 3 effective start, 4 effective end;
     * 0 until a date button is clicked.
     */
    private int datePicker = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_transaction_reports);

        setFormTitle("All Transaction Report");

        edtxTrRepExtId = findViewById(R.id.edtxTrRepExtId);
        edtxTrRepIndId = findViewById(R.id.edtxTrRepIndId);

        edtxPaymTrRepAmFrom = findViewById(R.id.edtxPaymTrRepAmFrom);
        edtxPaymTrRepAmTo = findViewById(R.id.edtxPaymTrRepAmTo);
        edtxStartDate = findViewById(R.id.edtxTrRepStartDate);
        edtxEndDate = findViewById(R.id.edtxTrRepEndDate);
        edtxEfStartDate = findViewById(R.id.edtxTrRepEfStartDate);
        edtxEfEndDate = findViewById(R.id.edtxTrRepEfEndDate);
        ElasticLayout llBtnTrRepFind = findViewById(R.id.llBtnTrRepFind);
        llBtnTrRepFind.setOnClickListener(this);

        Button btnTrRepStartDate = findViewById(R.id.btnTrRepStartDate);
        btnTrRepStartDate.setOnClickListener(this);
        Button btnTrRepEndDate = findViewById(R.id.btnTrRepEndDate);
        btnTrRepEndDate.setOnClickListener(this);
        Button btnTrRepEfStartDate = findViewById(R.id.btnTrRepEfStartDate);
        btnTrRepEfStartDate.setOnClickListener(this);
        Button btnTrRepEfEndDate = findViewById(R.id.btnTrRepEfEndDate);
        btnTrRepEfEndDate.setOnClickListener(this);

        autoCompleteTextViewCust = findViewById(R.id.autoCompleteTvCust);
        // The customer box starts at All, which Find sends unless the user changes it.
        autoCompleteTextViewCust.setText("All");
        mSpinnerOrig = findViewById(R.id.mSpinnerOrig);

        spinnerTrRepStatus = findViewById(R.id.spinnerTrRepStatus);
        spinnerTrRepType = findViewById(R.id.spinnerTrRepType);
        spinnerTrRepCode = findViewById(R.id.spinnerTrRepCode);

        // Cached data is used only when both the report options and the customer list are cached;
        // otherwise both are requested again, so one missing cache causes both requests.
        if (sharedPreferencesHelper.getTrRepJson().size() > 0 && sharedPreferencesHelper.getTrRepCustomersJson().size() > 0) {
            setTrRepData(sharedPreferencesHelper.getTrRepJson());
            setTrRepCustomersData(sharedPreferencesHelper.getTrRepCustomersJson());
        } else {
            if (CheckInternetClass.checkConnection(this)) {
                getCustomersList();
                getAllTransactionReport();
            } else {
                // Offline with no cache, the form stays unfilled and the user only sees this
                // toast.
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // getAllTransactionReport
    private void getAllTransactionReport() {

        // show loading
        showLoading();

        // create json body
        final JsonObject jsonBody = new JsonObject();
        // Asks for the unfiltered default: all customers, both types, all statuses, codes and
        // originators, no dates or amounts, first page of 50 at offset 0. This screen reads only
        // the originators, statuses, types and codes sections of the reply.
        jsonBody.addProperty("customer", "All");
        jsonBody.addProperty("individual_id", "");
        jsonBody.addProperty("all_trans_report_type", "both");
        jsonBody.addProperty("all_trans_report_status", "all");
        jsonBody.addProperty("all_trans_report_start_date", "");
        jsonBody.addProperty("all_trans_report_end_date", "");
        jsonBody.addProperty("all_trans_report_effective_start_date", "");
        jsonBody.addProperty("all_trans_report_effective_end_date", "");
        jsonBody.addProperty("all_trans_report_code", "all");
        jsonBody.addProperty("amount_from", "");
        jsonBody.addProperty("amount_to", "");
        jsonBody.addProperty("pp_ext_id", "");
        jsonBody.addProperty("originator", "all");
        jsonBody.addProperty("is_first_run", "true");
        jsonBody.addProperty("limit", "50");
        jsonBody.addProperty("offset", 0);

        // call api
        ApiHelper.getApiClient()
                .getAllTransactionReport(sharedPreferencesHelper.getAccessToken(), HeaderHelper
                        .getHeaders(this), jsonBody).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object so an unsuccessful reply with no error body falls
                // through to the generic error toast.
                JsonObject jsonObject = new JsonObject();

                if (response.isSuccessful()) {
                    // A successful reply with a null body leaves jsonObject null; reading success
                    // then throws, is caught, and success becomes empty, giving the generic toast.
                    jsonObject = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // Error bodies are parsed with org.json and re-parsed with Gson so
                            // both branches yield a JsonObject; text that does not parse falls
                            // back to an empty object.
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            jsonObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject = new JsonObject();
                        }
                    }
                }

                String success = "";
                try {
                    // A missing or non-primitive success field throws here and is treated as the
                    // empty string, which the switch sends to the default branch.
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = "";
                }

                // getAsString turns either a JSON boolean or a string into the text compared here.
                switch (success) {
                    case "false":
                        try {
                            // error is first read as plain text for the normal error message; if
                            // it is an object, getAsString throws and the code looks for an
                            // expired field inside it to show the time-out dialog, and if that
                            // also fails, a generic toast.
                            String error = jsonObject.get("error").getAsString();
                            showErrorToastOrDialog(SearchTransactionReportsActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String expired = jsonObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SearchTransactionReportsActivity.this, expired);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(SearchTransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    case "true":
                        // The form is filled before caching; the whole reply is cached, and a
                        // later launch skips the requests only if the customer list is cached too.
                        setTrRepData(jsonObject);
                        sharedPreferencesHelper.setTrRepJson(jsonObject);
                        break;
                    default:
                        Toast.makeText(SearchTransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                // hide loading
                hideLoading();

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures end like a bad reply: loading hidden, a generic
                // toast, nothing cached.
                hideLoading();
                Toast.makeText(SearchTransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // setTrRepData
    private void setTrRepData(JsonObject jsonObject) {
        // Each of the four sections has its own try, so a missing or malformed section is skipped
        // without stopping the others.
        try {
            // Originators
            JsonObject originators = jsonObject.getAsJsonObject("originators");
            // Gson builds the key-to-label map, but the label list below is built from org.json so
            // its order follows that object's key iteration rather than the HashMap's.
            origHashMap = gson.fromJson(originators, new TypeToken<HashMap<String, String>>() {
            }.getType());

            JSONObject json = new JSONObject(jsonObject.getAsJsonObject("originators").toString());
            Iterator<String> nameItr = json.keys();
            JSONArray array = new JSONArray();
            while (nameItr.hasNext()) {
                String keyFromJson = nameItr.next();
                array.put(json.get(keyFromJson));
            }
            ArrayList<String> origList = gson.fromJson(array.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            mSpinnerOrigAdapter = new ArrayAdapter<>(SearchTransactionReportsActivity.this, android.R.layout.simple_list_item_1, origList);
            mSpinnerOrig.setAdapter(mSpinnerOrigAdapter, false, onSelectedListener);
            if (mSpinnerOrigAdapter != null && mSpinnerOrigAdapter.getCount() > 0) {
                // The first originator starts checked and its key goes into selectedOrigItems, so
                // Find sends it even if the user never opens the list.
                boolean[] selected = new boolean[mSpinnerOrigAdapter.getCount()];
                selected[0] = true;
                mSpinnerOrig.setSelected(selected);

                if (origList.get(0) != null) {

                    String key = "";
                    String item = origList.get(0);
                    // Reverse lookup of the label's key: if several keys share this label the last
                    // one iterated wins, and if none matches the empty string is added.
                    for (Map.Entry<String, String> entry : origHashMap.entrySet()) {
                        if (entry.getValue().equals(item)) {
                            key = entry.getKey();
                        }
                    }

                    selectedOrigItems.add(key);
                }
            }
            // With a single originator the box shows it and is disabled, so the preselected key
            // cannot be changed.
            if (origList.size() == 1) {
                mSpinnerOrig.setText(origList.get(0));
                mSpinnerOrig.setEnabled(false);
            }
        } catch (Exception e) {
            // A missing originators section leaves the multi-select without items and
            // selectedOrigItems unchanged.
            e.printStackTrace();
        }

        try {
            // Statuses
            JSONObject json = new JSONObject(jsonObject.getAsJsonObject("statuses").toString());
            Iterator<String> nameItr = json.keys();
            JSONArray array = new JSONArray();
            statusesList = new ArrayList<>();
            statusesKeysList = new ArrayList<>();
            String keyFromJson;
            while (nameItr.hasNext()) {
                keyFromJson = nameItr.next();
                statusesKeysList.add(keyFromJson);
                array.put(json.get(keyFromJson));
            }
            statusesList = gson.fromJson(array.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterStatuses = new ArrayAdapter<String>(SearchTransactionReportsActivity.this, R.layout.spinner_my_item, statusesList);
            spinnerTrRepStatus.setAdapter(adapterStatuses);
            // An empty statuses object makes get(0) throw; the catch below then skips attaching
            // the listener, and userChoiceStatus keeps its previous value.
            if (statusesKeysList.get(0) != null) {
                userChoiceStatus = statusesKeysList.get(0);
            }

            spinnerTrRepStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The position indexes both parallel lists; a null label or key shows an error
                    // toast and keeps the previous choice.
                    if (statusesList.get(position) != null && statusesKeysList.get(position) != null) {
                        userChoiceStatus = statusesKeysList.get(position);
                    } else {
                        Toast.makeText(SearchTransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Types
            JSONObject json = new JSONObject(jsonObject.getAsJsonObject("types").toString());
            Iterator<String> nameItr = json.keys();
            JSONArray array = new JSONArray();
            typesList = new ArrayList<>();
            typesKeysList = new ArrayList<>();
            String keyFromJson;
            while (nameItr.hasNext()) {
                keyFromJson = nameItr.next();
                typesKeysList.add(keyFromJson);
                array.put(json.get(keyFromJson));
            }
            typesList = gson.fromJson(array.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterTypes = new ArrayAdapter<String>(SearchTransactionReportsActivity.this, R.layout.spinner_my_item, typesList);
            spinnerTrRepType.setAdapter(adapterTypes);
            if (typesKeysList.get(0) != null) {
                userChoiceType = typesKeysList.get(0);
            }

            spinnerTrRepType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (typesList.get(position) != null && typesKeysList.get(position) != null) {
                        userChoiceType = typesKeysList.get(position);
                    } else {
                        Toast.makeText(SearchTransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Codes
            JSONObject json = new JSONObject(jsonObject.getAsJsonObject("codes").toString());
            Iterator<String> nameItr = json.keys();
            JSONArray array = new JSONArray();
            codesList = new ArrayList<>();
            codesKeysList = new ArrayList<>();
            String keyFromJson;
            while (nameItr.hasNext()) {
                keyFromJson = nameItr.next();
                codesKeysList.add(keyFromJson);
                array.put(json.get(keyFromJson));
            }
            codesList = gson.fromJson(array.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterCodes = new ArrayAdapter<String>(SearchTransactionReportsActivity.this, R.layout.spinner_my_item, codesList);
            spinnerTrRepCode.setAdapter(adapterCodes);
            if (codesKeysList.get(0) != null) {
                userChoiceCode = codesKeysList.get(0);
            }

            spinnerTrRepCode.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (codesList.get(position) != null && codesKeysList.get(position) != null) {
                        userChoiceCode = codesKeysList.get(position);
                    } else {
                        Toast.makeText(SearchTransactionReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parentView) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Rebuilds selectedOrigItems from the whole checked array on every change instead of adding or
     * removing one key. Example: checks [true, false, true] collect item 0's key, then item 2's
     * key; with two keys and item 0 checked, item 0 is unchecked and its key removed, leaving only
     * item 2's key.
     */
    private final CustomMultiSpinner.CustomMultiSpinnerListener onSelectedListener = selected -> {
        selectedOrigItems = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {
            if (selected[i]) {
                for (Map.Entry<String, String> entry : origHashMap.entrySet()) {
                    // Each checked label is compared with every map entry, so a label shared by
                    // several keys adds all of them.
                    if (entry.getValue().equals(mSpinnerOrigAdapter.getItem(i))) {
                        String key = entry.getKey();
                        selectedOrigItems.add(key);
                    }
                }

                // Once a second key has been collected, item 0 is unchecked in the view and its key
                // dropped, so the first entry cannot stay checked alongside other choices.
                if (selectedOrigItems.size() > 1 && selected[0]) {
                    selected[0] = false;
                    selectedOrigItems.remove(0);
                    mSpinnerOrig.setSelected(selected);
                }
            }
        }

        // With nothing checked the box reads All, and the empty key list is what Find sends.
        if (selectedOrigItems.size() == 0) {
            mSpinnerOrig.setText("All");
        }
    };

    // onClick
    @Override
    public void onClick(View v) {
        // Each date button records its target box before opening the shared dialog; Find gathers
        // all filters into extras.
        switch (v.getId()) {
            case R.id.btnTrRepStartDate:
                datePicker = 1;
                // showDialog reuses the dialog that onCreateDialog builds once, which is why the
                // target box is kept in a field rather than bound into the callback.
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.btnTrRepEndDate:
                datePicker = 2;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.btnTrRepEfStartDate:
                datePicker = 3;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.btnTrRepEfEndDate:
                datePicker = 4;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.llBtnTrRepFind:
                HideKeyboardHelper.hideKeyboard(this);

                Intent intent = new Intent(SearchTransactionReportsActivity.this, TransactionReportsActivity.class);
                // The extra takes the text as it stands, so an empty box sends an empty string;
                // the reset to All below changes only the view.
                intent.putExtra("userChoiceCustomer", autoCompleteTextViewCust.getText().toString());
                if (autoCompleteTextViewCust.getText().toString().isEmpty()) {
                    autoCompleteTextViewCust.setText("All");
                }
                intent.putExtra("userChoiceExtId", edtxTrRepExtId.getText().toString());
                // Sends originator keys, not labels, collected by the multi-select listener or the
                // first-item default.
                intent.putStringArrayListExtra("selectedOrigItems", selectedOrigItems);
                intent.putExtra("userChoiceIndId", edtxTrRepIndId.getText().toString());
                // Status, type and code are sent as the keys kept by the spinner listeners, empty
                // if their section never loaded.
                intent.putExtra("userChoiceStatus", userChoiceStatus);
                intent.putExtra("userChoiceAmountFrom", edtxPaymTrRepAmFrom.getText().toString());
                intent.putExtra("userChoiceAmountTo", edtxPaymTrRepAmTo.getText().toString());
                intent.putExtra("userChoiceType", userChoiceType);
                // Fields display MM/dd/yyyy but are sent as yyyy-MM-dd. Text that does not parse
                // as MM/dd/yyyy, such as an empty field, is sent unchanged, so all four date
                // extras are always sent.
                try {
                    intent.putExtra("userChoiceStartDate", GetNewDateFormatPattern.getNewDateFormat(edtxStartDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    intent.putExtra("userChoiceEndDate", GetNewDateFormatPattern.getNewDateFormat(edtxEndDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    intent.putExtra("userChoiceEfStartDate", GetNewDateFormatPattern.getNewDateFormat(edtxEfStartDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    intent.putExtra("userChoiceEfEndDate", GetNewDateFormatPattern.getNewDateFormat(edtxEfEndDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                intent.putExtra("userChoiceCode", userChoiceCode);

                startActivity(intent);
                animationHelper.animateIntent();
                break;
        }
    }

    // create the date picker dialog
    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the date picker id is handled here; any other id goes to the default
        // implementation.
        if (id == DatePickerDialogHelper.DIALOG_DATE_PICKER) {
            return DatePickerDialogHelper.createDatePicker(SearchTransactionReportsActivity.this, datePickerCallBack, true);
        }
        return super.onCreateDialog(id);
    }

    // datePickerCallBack
    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int y, int m, int d) {
            // The picker month is zero-based, so 1 is added; for month index 0 and day 5 the text
            // is yyyy-1-5, which the call below turns into zero-padded 01/05/yyyy.
            String yyyy_m_d_format = y + "-" + (m + 1) + "-" + d;
            try {
                String MM_dd_yyyy_format = GetNewDateFormatPattern.getNewDateFormat(yyyy_m_d_format, "yyyy-M-d", "MM/dd/yyyy");

                // datePicker chooses the box; with 0, when no date button has been clicked, the
                // formatted date is dropped.
                if (datePicker == 1) {
                    edtxStartDate.setText(MM_dd_yyyy_format);
                } else if (datePicker == 2) {
                    edtxEndDate.setText(MM_dd_yyyy_format);
                } else if (datePicker == 3) {
                    edtxEfStartDate.setText(MM_dd_yyyy_format);
                } else if (datePicker == 4) {
                    edtxEfEndDate.setText(MM_dd_yyyy_format);
                }
            } catch (Exception e) {
                // A formatting failure leaves every box unchanged.
                e.printStackTrace();
            }
        }
    };

    // getCustomersList
    private void getCustomersList() {

        // call api
        ApiHelper.getApiClient()
                .getCustomers(sharedPreferencesHelper.getAccessToken(), HeaderHelper
                        .getHeaders(this)).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Same reply handling as the report request: error bodies are re-parsed, and a
                // null body or missing success field ends in the empty success string.
                JsonObject jsonObject = new JsonObject();

                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            jsonObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject = new JsonObject();
                        }
                    }
                }

                String success = "";
                try {
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = "";
                }

                // Unlike the report request this one shows no loading indicator and tells the user
                // nothing; false or unreadable replies are ignored and the autocomplete offers no
                // suggestions.
                switch (success) {
                    case "false":
                        break;
                    case "true":
                        // Fills the autocomplete and then caches the reply; onCreate uses this
                        // cache only together with the report cache.
                        setTrRepCustomersData(jsonObject);
                        sharedPreferencesHelper.setTrRepCustomersJson(jsonObject);
                        break;
                    default:
                        break;
                }

            }

            // Failures are ignored; the customer box still accepts typed text and keeps its All
            // default.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    // setTrRepCustomersData
    private void setTrRepCustomersData(JsonObject jsonObject) {
        try {
            // Expects a data array of plain strings; the names become the autocomplete's dropdown
            // suggestions.
            JsonArray jsonArray = jsonObject.getAsJsonArray("data");
            custArrayList = gson.fromJson(jsonArray, new TypeToken<List<String>>() {
            }.getType());
            ArrayAdapter<String> mArrayAdapter = new ArrayAdapter<String>(this, android.R.layout.simple_dropdown_item_1line, custArrayList);
            autoCompleteTextViewCust.setAdapter(mArrayAdapter);
        } catch (Exception e) {
            // A missing or malformed data array leaves the autocomplete with whatever adapter it
            // had before, or none.
            e.printStackTrace();
        }
    }
}
