/*
 * Lets the user choose originators and a start and end date before opening SummaryTransActivity
 * with them. On creation it asks the server for the originator map (key to display name) and fills
 * a multi-select spinner with the names, ticking the first one. The spinner's selection listener
 * translates ticked names back into keys in selectedOrigItems. A single shared date dialog writes
 * into whichever date field the datePicker flag names. The Find button sends the collected keys
 * and both dates, reformatted, to the next screen.
 */
package com.lanlenor.ach.reports.summaryTrans;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.CustomMultiSpinner;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchSummaryTransActivity extends BaseActivity implements View.OnClickListener{

    //Spinner with checkbox
    private CustomMultiSpinner mSpinnerOrig;
    /**
     * Holds the originator display names; its positions match the indices of the boolean selection
     * arrays the spinner reports.
     */
    private ArrayAdapter<String> mSpinnerOrigAdapter;
    /**
     * Holds originator keys, not display names; this list is what the Find button sends, and it
     * stays empty when nothing is ticked.
     */
    private ArrayList<String> selectedOrigItems = new ArrayList<>();

    private EditText edtxStartDate;
    private EditText edtxEndDate;

    /**
     * Maps originator key to display name as returned by the server, and is searched by value to
     * turn a chosen name back into its key.
     */
    private HashMap<String, String> origHashMap = new HashMap<>();
    /**
     * Set to 1 for the start date or 2 for the end date just before the dialog opens, so the
     * shared date callback knows which field to fill.
     */
    private int datePicker = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_summary_trans);
        setFormTitle("Summary Transactions");

        mSpinnerOrig = (CustomMultiSpinner) findViewById(R.id.mSpinnerSumRepOrig);

        edtxStartDate = (EditText)findViewById(R.id.edtxSumRepStartDate);
        edtxEndDate = (EditText)findViewById(R.id.edtxSumRepEndDate);

        ElasticLayout btnFind = findViewById(R.id.llBtnSumRepFind);
        btnFind.setOnClickListener(this);

        Button btnStartDate = (Button)findViewById(R.id.btnSumRepStartDate);
        btnStartDate.setOnClickListener(this);

        Button btnEndDate = (Button)findViewById(R.id.btnSumRepEndDate);
        btnEndDate.setOnClickListener(this);

        // Without a connection no originator request is made and the spinner gets no adapter, but
        // Find still works and sends an empty key list.
        if(CheckInternetClass.checkConnection(this)) {
            getSummaryTransactions();
        }else{
            Toast.makeText(this, getString(R.string.check_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    private void getSummaryTransactions(){
        showLoading();
        // Initial request with empty dates, 50 as a string limit, offset 0 and originator "all",
        // used here only to get the originators list.
        JsonObject body = new JsonObject();
        body.addProperty("is_first_run","true");
        body.addProperty("all_trans_report_effective_start_date", "");
        body.addProperty("all_trans_report_effective_end_date", "");

        body.addProperty("limit", "50");
        body.addProperty("offset", 0);
        body.addProperty("originator", "all");

        // call summary transactions api
        ApiHelper.getApiClient().getSummaryTransactions(sharedPreferencesHelper.getAccessToken(),HeaderHelper.getHeaders(this), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                        // Starts as an empty object so that an unsuccessful response with no error
                        // body falls through to the default branch.
                        JsonObject jsonObject = new JsonObject();
                        if (response.isSuccessful()){
                            jsonObject = response.body();
                        }else if(response.errorBody() != null){
                            try {
                                // The error body is parsed with org.json and then reparsed with
                                // Gson; text that is not JSON throws and leaves an empty object,
                                // which again ends in the default branch.
                                String error = response.errorBody().string().trim();
                                JSONObject jsonError=new JSONObject(error);
                                jsonObject = (JsonObject) new JsonParser().parse(jsonError.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                jsonObject = new JsonObject();
                            }
                        }

                        // Stays empty when "success" is missing or the body is null, because the
                        // resulting exception is caught here; the switch then takes its default
                        // branch.
                        String bool = "";
                        try {
                            bool = jsonObject.get("success").getAsString();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        switch (bool){
                            case "true":
                                try {
                                    JsonObject jsonOrigs = jsonObject.getAsJsonObject("originators");
                                    // Fills the key-to-name map from the "originators" object; a
                                    // failure here skips the whole spinner setup through the outer
                                    // catch.
                                    origHashMap = gson.fromJson(jsonOrigs,
                                            new TypeToken<HashMap<String, String>>() {
                                            }.getType());

                                    try {
                                        // The names are collected in the key order of the org.json
                                        // object, and that list becomes the spinner's item order.
                                        JSONObject jsonOrig = new JSONObject(jsonObject.getAsJsonObject("originators").toString());
                                        Iterator iterator = jsonOrig.keys();
                                        JSONArray jsonArray = new JSONArray();
                                        while (iterator.hasNext()) {
                                            Object key = iterator.next();
                                            jsonArray.put(jsonOrig.get((String) key));
                                        }

                                        ArrayList<String> OrigNameList = gson.fromJson(jsonArray.toString(),
                                                new TypeToken<ArrayList<String>>() {
                                                }.getType());

                                        mSpinnerOrigAdapter = new ArrayAdapter<>(SearchSummaryTransActivity.this, android.R.layout.simple_list_item_1,
                                                OrigNameList);

                                        mSpinnerOrig.setAdapter(mSpinnerOrigAdapter, false, onSelectedListener);

                                        if (mSpinnerOrigAdapter != null && mSpinnerOrigAdapter.getCount() > 0) {

                                            // Only index 0 is ticked, so the first name starts out
                                            // selected and its key is added below.
                                            boolean[] array = new boolean[mSpinnerOrigAdapter.getCount()];
                                            array[0] = true;

                                            mSpinnerOrig.setSelected(array);

                                            if (OrigNameList.get(0) != null) {
                                                String firstChoice = OrigNameList.get(0);
                                                String selectedCook = "";
                                                // Reverse lookup by name: if several keys share the
                                                // first name, the last one met in map iteration
                                                // order wins, and if none matches an empty string is
                                                // added as the key.
                                                for (Map.Entry<String, String> entry : origHashMap.entrySet()) {
                                                    if (entry.getValue().equals(firstChoice)) {
                                                        selectedCook = entry.getKey();
                                                    }
                                                }

                                                selectedOrigItems.add(selectedCook);
                                            }
                                        }

                                        // With exactly one originator the spinner shows that name
                                        // and is disabled, so the preselected key cannot be
                                        // changed.
                                        if (OrigNameList.size() == 1) {
                                            mSpinnerOrig.setText(OrigNameList.get(0));
                                            mSpinnerOrig.setEnabled(false);
                                        }
                                    }catch (Exception e){
                                        e.printStackTrace();
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                break;

                            case "false":
                                // getAsString throws when "error" is an object rather than a
                                // string, which sends control to the nested attempt that looks for
                                // an "expired" field.
                                try {
                                    //If error comes as expected
                                    String error = jsonObject.get("error").getAsString();
                                    BaseActivity.showErrorToastOrDialog(SearchSummaryTransActivity.this, error);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        //Check if object comes with "expired" key from server
                                        String error = jsonObject.getAsJsonObject("error").get("expired").getAsString();

                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SearchSummaryTransActivity.this,
                                                error);

                                    } catch (Exception exception) {
                                        exception.printStackTrace();

                                        //If error message is not returned properly
                                        Toast.makeText(SearchSummaryTransActivity.this, getString(R.string.error_try_later),
                                                Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;

                            default:
                                Toast.makeText(SearchSummaryTransActivity.this, getString(R.string.error_try_later),
                                        Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Every branch above catches its own exceptions, so the loading indicator
                        // is hidden after any server response.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {

                        hideLoading();
                        Toast.makeText(SearchSummaryTransActivity.this, getString(R.string.error_try_later),
                                Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Rebuilds the key list from scratch on each change, walking the selection flags in adapter
     * order.
     */
    private final CustomMultiSpinner.CustomMultiSpinnerListener onSelectedListener = selected -> {
        selectedOrigItems = new ArrayList<>();
        for (int i = 0; i < selected.length; i++) {

            if (selected[i]) {
                for (Map.Entry<String, String> entry : origHashMap.entrySet()) {
                    // Every key whose name equals the ticked item is added, so two keys sharing
                    // one display name both get selected.
                    if (entry.getValue().equals(mSpinnerOrigAdapter.getItem(i))) {
                        String selectedItem = entry.getKey();

                        selectedOrigItems.add(selectedItem);
                    }
                }

                // Once a second originator key has been collected, the first list entry is
                // unticked, its key dropped and the new state pushed back to the spinner.
                if (selectedOrigItems.size() > 1 && selected[0]) {
                    // Example with names A, B, C and A preselected: ticking B gives flags true,
                    // true, false; index 0 adds A's key, index 1 adds B's key, so the size is 2
                    // and A is unticked and its key removed, leaving only B's key. Because the
                    // flags array is changed in place, later indices see A unticked.
                    selected[0] = false;
                    selectedOrigItems.remove(0);

                    mSpinnerOrig.setSelected(selected);
                }
            }
        }

        // With nothing ticked the spinner shows "All" and an empty key list is passed on.
        if (selectedOrigItems.size() == 0) {
            mSpinnerOrig.setText("All");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()){

            case R.id.btnSumRepStartDate:
                // Both date buttons open the same dialog id; only the flag differs, so the
                // callback routes the picked date to the right field.
                datePicker = 1;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;

            case R.id.btnSumRepEndDate:
                datePicker = 2;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;

            case R.id.llBtnSumRepFind:

                Intent intent = new Intent(SearchSummaryTransActivity.this, SummaryTransActivity.class);

                // Passes originator keys, which may be an empty list when nothing is selected.
                intent.putStringArrayListExtra("selectedOrigItems", selectedOrigItems);

                // Dates go from the displayed MM/dd/yyyy to yyyy-MM-dd. Text that does not parse,
                // such as an empty field, is sent unchanged, so both date extras are always sent.
                try {
                    String tempStartDate = edtxStartDate.getText().toString();
                    intent.putExtra("userChoiceStartDate", GetNewDateFormatPattern.getNewDateFormat(tempStartDate,
                            "MM/dd/yyyy", "yyyy-MM-dd"));

                }catch (Exception e){
                    e.printStackTrace();
                }

                try {
                    String tempEndDate = edtxEndDate.getText().toString();
                    intent.putExtra("userChoiceEndDate", GetNewDateFormatPattern.getNewDateFormat(tempEndDate,
                            "MM/dd/yyyy", "yyyy-MM-dd"));
                }catch (Exception e){
                    e.printStackTrace();
                }


                // The animation helper runs after startActivity so that it applies to this
                // transition.
                startActivity(intent);
                animationHelper.animateIntent();
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if (id == DatePickerDialogHelper.DIALOG_DATE_PICKER){
            // Activity-managed dialogs are created once per id and reused, so one picker serves
            // both buttons and the callback reads datePicker at the time a date is set.
            return DatePickerDialogHelper.createDatePicker(SearchSummaryTransActivity.this, datePickerCallBack, true);
        }
        return super.onCreateDialog(id);
    }

    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int day) {
            // DatePicker months are zero-based, hence the +1; the text is unpadded, for example
            // month index 0 and day 5 give year-1-5, which the yyyy-M-d pattern accepts and turns
            // into 01/05/year.
            String temp = year + "-" + (month + 1) + "-" + day;

            try {
                String newDate = GetNewDateFormatPattern.getNewDateFormat(temp, "yyyy-M-d", "MM/dd/yyyy");

                // A flag of 0, seen only if no button was pressed, writes to neither field.
                if (datePicker == 1) {
                    edtxStartDate.setText(newDate);
                }else if(datePicker == 2){
                    edtxEndDate.setText(newDate);
                }
            }catch (Exception e){
                e.printStackTrace();
            }
        }
    };
}
