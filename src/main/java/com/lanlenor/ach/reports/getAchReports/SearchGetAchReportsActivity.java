/*
 * Collects the filters for an ACH report and opens GetAchReportsActivity with them. The filters
 * are report type, date type, file format and a start and end date. The spinner options come from
 * a JSON object held by sharedPreferencesHelper. If that object is empty, a first-run API request
 * fetches them and the result is stored there only when the reply reports success. setAchRepData
 * splits each of three JSON maps into parallel key and label lists: each spinner shows the labels,
 * and selecting an item stores the matching key in a userChoice field. Both date buttons share one
 * date picker dialog, and the datePicker flag tells its callback which field to fill.
 */
package com.lanlenor.ach.reports.getAchReports;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dates are shown as MM/dd/yyyy and sent as yyyy-MM-dd, so onCreate, onClick and the picker
 * callback must agree on these patterns.
 */
public class SearchGetAchReportsActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtxStartDate, edtxEndDate;
    private Spinner spinnerRepType, spinnerDateType, spinnerFileType;

    /**
     * These fields hold the selected keys, not the labels; "" means nothing is chosen yet, and
     * onClick rejects an empty report type or file format.
     */
    private String userChoiceRepType = "";
    private String userChoiceDateType = "";
    private String userChoiceFileType = "";

    private ArrayAdapter<String> adapterRepTypes;
    /**
     * Each key list and its label list are filled in the same loop, so index i in one matches
     * index i in the other and in the spinner.
     */
    private ArrayList<String> repTypesKeysList = new ArrayList<>();
    private ArrayList<String> repTypesList = new ArrayList<>();
    private ArrayAdapter<String> adapterDateTypes;
    private ArrayList<String> dateTypesKeysList = new ArrayList<>();
    private ArrayList<String> dateTypesList = new ArrayList<>();
    private ArrayAdapter<String> adapterFileTypes;
    private ArrayList<String> fileTypesKeysList = new ArrayList<>();
    private ArrayList<String> fileTypesList = new ArrayList<>();

    // Which field the date picker fills: 1 = start date, 2 = end date
    private int datePicker = 0;

    /**
     * Wires up the form, prefills both dates with today, then fills the spinners from the stored
     * JSON or from the network.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_get_ach_reports);

        setFormTitle("ACH Reports");

        edtxStartDate = findViewById(R.id.edtxGetAchRepStartDate);
        edtxEndDate = findViewById(R.id.edtxGetAchRepEndDate);

        ElasticLayout llSubmit = findViewById(R.id.llBtnGetAchRepGet);
        llSubmit.setOnClickListener(this);

        Button btnStartDate = findViewById(R.id.btnGetAchRepStartDate);
        btnStartDate.setOnClickListener(this);
        Button btnEndDate = findViewById(R.id.btnGetAchRepEndDate);
        btnEndDate.setOnClickListener(this);

        spinnerRepType = findViewById(R.id.spinnerGetAchRepType);
        spinnerDateType = findViewById(R.id.spinnerGetAchRepDateType);
        spinnerFileType = findViewById(R.id.spinnerGetAchRepFileFormat);

        // The prefill pattern must match the one onClick parses; with a different pattern the date
        // extras would be dropped on submit.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy");
        Date d = new Date();
        String dateTime = simpleDateFormat.format(d);
        edtxStartDate.setText(dateTime);
        edtxEndDate.setText(dateTime);

        // size() counts the stored object's members, so an empty stored object falls through to a
        // fresh request.
        if (sharedPreferencesHelper.getAchRepJson().size() > 0) {
            JsonObject jsonObject = sharedPreferencesHelper.getAchRepJson();
            setAchRepData(jsonObject);
        } else {
            // With neither stored data nor a connection, the spinners stay empty and
            // userChoiceRepType stays "", so submit only shows the blank-choice toast.
            if (CheckInternetClass.checkConnection(this))
                getAchReports();
            else
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Requests the option lists by sending every filter as an empty string with is_first_run set
     * to "true"; the loading indicator stays up until one of the callbacks hides it.
     */
    private void getAchReports() {
        showLoading();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("report_id", "");
        jsonObject.addProperty("date_type_id", "");
        jsonObject.addProperty("date_from", "");
        jsonObject.addProperty("date_to", "");
        jsonObject.addProperty("report_format", "");
        jsonObject.addProperty("is_first_run", "true");

        // Retrofit's enqueue runs asynchronously and, on Android, delivers the callbacks on the
        // main thread, so the spinners can be touched directly.
        ApiHelper.getApiClient().getAchReports(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts empty so that a failed reply without an error body falls to the default
                // branch instead of failing on a null object.
                JsonObject jsonObject = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        // Non-2xx bodies are parsed with org.json and then reparsed into a Gson
                        // JsonObject, so the same success/error checks apply to them; a body that
                        // will not parse becomes an empty object.
                        JSONObject errorResponse = new JSONObject(response.errorBody().string().trim());
                        jsonObject = (JsonObject) new JsonParser().parse(errorResponse.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObject = new JsonObject();
                    }
                }

                // A null body or a missing "success" field throws here and is caught, which leaves
                // isSuccess at "" and selects the default toast.
                String isSuccess = "";
                try {
                    isSuccess = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (isSuccess) {
                    case "true":
                        setAchRepData(jsonObject);
                        // Stored only after a successful parse, so the next onCreate skips the
                        // request entirely.
                        sharedPreferencesHelper.setAchRepJson(jsonObject);
                        break;

                    // The error comes in one of two shapes: a plain string under "error", or an
                    // object with an "expired" entry. Calling getAsString on an object throws,
                    // which drops into the timeout-dialog path, and a reply matching neither shape
                    // ends in the generic toast.
                    case "false":
                        try {
                            String errorMsg = jsonObject.get("error").getAsString();
                            showErrorToastOrDialog(SearchGetAchReportsActivity.this, errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String errorMsg = jsonObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SearchGetAchReportsActivity.this, errorMsg);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(SearchGetAchReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }

                        }
                        break;

                    default:
                        Toast.makeText(SearchGetAchReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after every branch of the switch, so the loader is cleared whatever the
                // reply.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                Toast.makeText(SearchGetAchReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Each of the three blocks has its own try, so a missing or malformed map leaves only that
     * spinner unset. Example: {"30":"A","31":"B"} becomes keys ["30","31"] and labels ["A","B"],
     * and the spinner then preselects index 0, the position of key "30".
     */
    private void setAchRepData(JsonObject obj) {
        try {
            // The Gson object is converted to org.json only to iterate its keys; the lists are
            // rebuilt from scratch, so calling this again replaces earlier options.
            JSONObject repTypes = new JSONObject(obj.getAsJsonObject("report_id").toString());
            Iterator<String> iter = repTypes.keys();
            JSONArray repTypesValues = new JSONArray();
            repTypesList = new ArrayList<>();
            repTypesKeysList = new ArrayList<>();
            while (iter.hasNext()) {
                String key = iter.next();
                repTypesKeysList.add(key);
                repTypesValues.put(repTypes.get(key));
            }

            // Gson turns the collected values into a List<String> used as the spinner labels; this
            // reassigns the field that the listener reads.
            repTypesList = gson.fromJson(repTypesValues.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterRepTypes = new ArrayAdapter<>(this, R.layout.spinner_my_item, repTypesList);
            spinnerRepType.setAdapter(adapterRepTypes);
            // Presets the first key so submit can proceed before any selection event. An empty map
            // makes get(0) throw, and the catch then skips attaching the listener.
            userChoiceRepType = repTypesKeysList.get(0);

            for (int i = 0; i < repTypesKeysList.size(); i++) {
                if (repTypesKeysList.get(i).equals("30"))
                    spinnerRepType.setSelection(i);
            }
            spinnerRepType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // i comes from an adapter built on repTypesList, so it is within range of both
                    // lists.
                    if (repTypesList.get(i) != null && repTypesKeysList.get(i) != null) {
                        userChoiceRepType = repTypesKeysList.get(i);
                    } else {
                        Toast.makeText(SearchGetAchReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Unlike the report type, no key is preset here, so userChoiceDateType stays "" until
            // the listener fires; onClick does not require it.
            JSONObject dateTypes = new JSONObject(obj.getAsJsonObject("date_type_id").toString());
            Iterator<String> iter = dateTypes.keys();
            JSONArray dateTypesValues = new JSONArray();
            dateTypesList = new ArrayList<>();
            dateTypesKeysList = new ArrayList<>();
            while (iter.hasNext()) {
                String key = iter.next();
                dateTypesKeysList.add(key);
                dateTypesValues.put(dateTypes.get(key));
            }
            dateTypesList = gson.fromJson(dateTypesValues.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterDateTypes = new ArrayAdapter<>(this, R.layout.spinner_my_item, dateTypesList);
            spinnerDateType.setAdapter(adapterDateTypes);

            // Preselects the entry whose key is "2", when such a key exists.
            for (int i = 0; i < dateTypesKeysList.size(); i++) {
                if (dateTypesKeysList.get(i).equals("2"))
                    spinnerDateType.setSelection(i);
            }
            spinnerDateType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (dateTypesList.get(i) != null && dateTypesKeysList.get(i) != null)
                        userChoiceDateType = dateTypesKeysList.get(i);
                    else
                        Toast.makeText(SearchGetAchReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // userChoiceFileType is set only by this spinner's listener, and onClick requires it
            // to be non-empty.
            JSONObject fileTypes = new JSONObject(obj.getAsJsonObject("report_format").toString());
            Iterator<String> iter = fileTypes.keys();
            JSONArray fileTypesValues = new JSONArray();
            fileTypesList = new ArrayList<>();
            fileTypesKeysList = new ArrayList<>();
            while (iter.hasNext()) {
                String key = iter.next();
                fileTypesKeysList.add(key);
                fileTypesValues.put(fileTypes.get(key));
            }
            fileTypesList = gson.fromJson(fileTypesValues.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterFileTypes = new ArrayAdapter<>(this, R.layout.spinner_my_item, fileTypesList);
            spinnerFileType.setAdapter(adapterFileTypes);

            // Preselects the "PDF" key when the server offers it.
            for (int i = 0; i < fileTypesKeysList.size(); i++) {
                if (fileTypesKeysList.get(i).equals("PDF"))
                    spinnerFileType.setSelection(i);
            }
            spinnerFileType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (fileTypesList.get(i) != null && fileTypesKeysList.get(i) != null)
                        userChoiceFileType = fileTypesKeysList.get(i);
                    else
                        Toast.makeText(SearchGetAchReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llBtnGetAchRepGet:
                // Only report type and file format are checked; the date type and the dates are
                // passed as they are.
                if (!userChoiceRepType.isEmpty() && !userChoiceFileType.isEmpty()) {
                    HideKeyboardHelper.hideKeyboard(this);
                    Intent intent = new Intent(SearchGetAchReportsActivity.this, GetAchReportsActivity.class);
                    intent.putExtra("userChoiceRepType", userChoiceRepType);
                    intent.putExtra("userChoiceDateType", userChoiceDateType);
                    intent.putExtra("userChoiceFileType", userChoiceFileType);
                    try {
                        // Converts the displayed start date to yyyy-MM-dd; if conversion throws,
                        // the extra is simply omitted and the activity still starts.
                        String s = GetNewDateFormatPattern.getNewDateFormat(edtxStartDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
                        intent.putExtra("userChoiceStartDate", s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    try {
                        // The end date is converted the same way and is likewise omitted on
                        // failure.
                        String s = GetNewDateFormatPattern.getNewDateFormat(edtxEndDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
                        intent.putExtra("userChoiceEndDate", s);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    startActivity(intent);
                    animationHelper.animateIntent();
                } else {
                    Toast.makeText(this, "Report Type and Report File Format cannot be blank.", Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnGetAchRepStartDate:
                // The flag must be set before showDialog, because the single dialog instance
                // reports back to one shared callback.
                datePicker = 1;
                // Managed dialogs are created through onCreateDialog on first use and then reused,
                // so both date buttons open the same picker.
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;

            case R.id.btnGetAchRepEndDate:
                datePicker = 2;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DatePickerDialogHelper.DIALOG_DATE_PICKER:
                return DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true);
        }
        return super.onCreateDialog(id);
    }

    /**
     * Writes the picked date into whichever field the datePicker flag names.
     */
    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear,
                              int dayOfMonth) {

            // DatePicker months are zero-based, hence the +1. The parts are not zero-padded: month
            // index 0 and day 5 give "<year>-1-5", which is why the parse pattern is yyyy-M-d, and
            // it is reformatted to "01/05/<year>".
            String selectedDate = year + "-" + (monthOfYear + 1) + "-" + dayOfMonth;

            try {
                String s = GetNewDateFormatPattern.getNewDateFormat(selectedDate, "yyyy-M-d", "MM/dd/yyyy");
                // A flag of 0, meaning no date button was pressed, matches neither branch and
                // leaves both fields unchanged.
                if (datePicker == 1) {
                    edtxStartDate.setText(s);
                } else if (datePicker == 2) {
                    edtxEndDate.setText(s);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

}
