/*
 * Lets the user choose a date range for one originator, request that period's statement from the
 * server and open the PDF it returns. onCreate reads the originator id and title from the intent
 * and wires the buttons. The date buttons set the datePicker flag and open a shared picker dialog,
 * whose callback writes the chosen date into the matching field. The get button checks the range
 * and the connection, then getStatementFile posts the dates and keeps the returned PDF value in
 * file. The open button checks a storage permission that depends on the API level before
 * openStatementReportFile hands file and a built name to GetFilePath.
 */
package com.lanlenor.ach.originators.origInfoPager.origMenu;

import android.Manifest;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skydoves.elasticviews.ElasticLayout;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOrigInfoMenuStatementsActivity extends BaseActivity implements View.OnClickListener {

    private EditText edtxDateFrom;
    private EditText edtxDateTo;
    private Button btnDateFrom;
    private Button btnDateTo;
    private ElasticLayout llBtnGet;
    private TextView tvStatementOpenFileText;
    private ElasticLayout llBtnOpen;

    /**
     * Says which field the shared picker fills: 1 for the from field, 2 for the to field and 0
     * before any date button is pressed. It is set before showDialog and read in onDateSet.
     */
    private int datePicker = 0;
    private String origId;
    private String origInfoTitle;
    /**
     * Holds the pdf value from the last successful statement response, or null when the response
     * had none. getStatementFile shows the open button only when this value is non-empty.
     */
    private String file;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_orig_info_menu_statements);

        Intent intent = getIntent();
        // If the extra is missing, origId is null, and Gson's addProperty then stores a JSON null
        // for originator_info_id in the request.
        origId = intent.getStringExtra("statements orig id");
        origInfoTitle = intent.getStringExtra("origInfoTitle");

        setFormTitle("ACH Statements");

        edtxDateFrom = findViewById(R.id.edtxStatementDateFrom);
        edtxDateTo = findViewById(R.id.edtxStatementDateTo);
        tvStatementOpenFileText = findViewById(R.id.tvStatementOpenFileText);

        btnDateFrom = findViewById(R.id.btnStatementDateFrom);
        btnDateFrom.setOnClickListener(this);
        btnDateTo = findViewById(R.id.btnStatementDateTo);
        btnDateTo.setOnClickListener(this);

        llBtnGet = findViewById(R.id.llBtnStatementGetFile);
        llBtnGet.setOnClickListener(this);
        llBtnOpen = findViewById(R.id.llBtnStatementOpenFile);
        llBtnOpen.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnStatementDateFrom:
                datePicker = 1;
                // Both date buttons use the same dialog id, so the one picker from onCreateDialog
                // serves both fields. The datePicker value set just before this call decides which
                // field receives the date.
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.btnStatementDateTo:
                datePicker = 2;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.llBtnStatementGetFile:
                Date dateFrom = null;
                Date dateTo = null;
                // daysBetween stays 0 when either field fails to parse, so bad or empty text ends
                // in the "correct dates" toast and not in a request.
                int daysBetween = 0;

                // This is the same pattern onDateSet writes, so dates chosen in the picker always
                // parse here.
                DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy");

                try{
                    dateFrom = dateFormat.parse(edtxDateFrom.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }

                try{
                    dateTo = dateFormat.parse(edtxDateTo.getText().toString());
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                if(dateFrom != null && dateTo != null){
                    daysBetween = GetNewDateFormatPattern.getDifferenceInDays(dateFrom, dateTo);
                }

                // The accepted range is 1 to 60 as counted by getDifferenceInDays. A result of 0
                // or less, which includes the unparsed case, asks for correct dates. For example,
                // 61 shows the 60-day limit, while 30 goes on to the connection check.
                if(daysBetween <= 0){
                    Toast.makeText(this, "Set correct dates period please.", Toast.LENGTH_SHORT).show();
                }
                else if(daysBetween > 60){
                    Toast.makeText(this,  "60 days max.", Toast.LENGTH_SHORT).show();
                }
                else{
                    boolean isConnected = CheckInternetClass.checkConnection(this);
                    if(isConnected){
                        getStatementFile();
                    }
                    else{
                        Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                }
                break;
            case R.id.llBtnStatementOpenFile:
                // Below API 23 the file is opened with no runtime check. From API 30 on,
                // ACCESS_MEDIA_LOCATION is checked, and between those levels
                // WRITE_EXTERNAL_STORAGE is checked. When a permission is missing, the helper asks
                // for it, and the file opens later only through onRequestPermissionsResult.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.ACCESS_MEDIA_LOCATION) !=
                                PackageManager.PERMISSION_GRANTED) {

                            ShowAskPermissionDialogHelper.showAskPermissionDialog(this, Manifest.permission.ACCESS_MEDIA_LOCATION,
                                    getString(R.string.storage_permissions_needed));
                        } else {
                            openStatementReportFile();
                        }
                    }
                    else{
                        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE) !=
                                PackageManager.PERMISSION_GRANTED) {

                            ShowAskPermissionDialogHelper.showAskPermissionDialog(this, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    getString(R.string.storage_permissions_needed));
                        } else {
                            openStatementReportFile();
                        }
                    }
                }
                else{
                    openStatementReportFile();
                }
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        if(id == DatePickerDialogHelper.DIALOG_DATE_PICKER)
            return DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true);
        else
            return super.onCreateDialog(id);
    }


    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months start at 0, hence month+1. For example, year 2024, month 0, day 5
            // gives "2024-1-5", which the single-letter pattern reads and turns into "01/05/2024".
            String newDateForm = year + "-" + (month+1) + "-" + dayOfMonth;
            try {
                newDateForm = GetNewDateFormatPattern.getNewDateFormat(newDateForm, "yyyy-M-d", "MM/dd/yyyy");
                // With datePicker still 0, the chosen date is dropped.
                if(datePicker == 1)
                    edtxDateFrom.setText(newDateForm);
                else if(datePicker == 2)
                    edtxDateTo.setText(newDateForm);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    private void getStatementFile(){
        // Every path through onResponse, and onFailure too, reaches hideLoading, because all
        // parsing errors in onResponse are caught.
        showLoading();
        String dateFrom = "";
        String dateTo = "";

        try {
            // The request wants yyyy-MM-dd. Text that does not parse comes back unchanged and is
            // sent as it was typed.
            dateFrom = GetNewDateFormatPattern.getNewDateFormat(edtxDateFrom.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
            dateTo = GetNewDateFormatPattern.getNewDateFormat(edtxDateTo.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("originator_info_id", origId);
        jsonObject.addProperty("date_from", dateFrom);
        jsonObject.addProperty("date_to", dateTo);

        Call<JsonObject> callback = ApiHelper.getApiClient().getStatements(sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(this),
                jsonObject);
        // These copies keep the dates as typed when the request was made, in MM/dd/yyyy form, so
        // the label names the period that was actually fetched even if the fields change before
        // the reply comes back.
        String finalDateFrom = edtxDateFrom.getText().toString();
        String finalDateTo = edtxDateTo.getText().toString();
        callback.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The body starts empty. An unsuccessful reply with no error body keeps it empty,
                // so success stays "" and the default toast is shown.
                JsonObject response_body = new JsonObject();
                if (response.isSuccessful()) {
                    response_body = response.body();
                }
                else{
                    JSONObject jObjError = null;
                    if (response.errorBody() != null) {
                        try{
                            // The error body is read once, checked with org.json and then
                            // re-parsed as a Gson JsonObject. Text that is not a JSON object falls
                            // into the catch and leaves an empty object.
                            jObjError = new JSONObject(response.errorBody().string().trim());
                            JsonParser parser = new JsonParser();
                            response_body = (JsonObject) parser.parse(jObjError.toString());
                        } catch (Exception e){
                            e.printStackTrace();
                            response_body = new JsonObject();
                        }
                    }
                }

                String success = "";
                // A missing "success" key or a null successful body throws here. The catch leaves
                // success as "", which goes to the default branch. A JSON boolean true also gives
                // "true" through getAsString.
                try { success = response_body.get("success").getAsString(); }
                catch (Exception e) { e.printStackTrace(); }
                switch (success) {
                    case "true":
                        try {
                            JsonObject data = response_body.getAsJsonObject("data");
                            // A pdf key that is absent or JSON null gives null. A missing data
                            // object makes data null, so has() throws, and the catch below shows
                            // the error toast.
                            file = data.has("pdf") && !data.get("pdf").isJsonNull() ? data.get("pdf").getAsString() : null;
                            // Both the label and the open button are hidden when no file came
                            // back. This stops the button from opening a result from an earlier
                            // request.
                            if (file == null || file.length() <= 0){
                                tvStatementOpenFileText.setVisibility(View.GONE);
                                llBtnOpen.setVisibility(View.GONE);
                            } else{
                                tvStatementOpenFileText.setVisibility(View.VISIBLE);
                                llBtnOpen.setVisibility(View.VISIBLE);
                                tvStatementOpenFileText.setText("Report from " +
                                        finalDateFrom + " to " + finalDateTo + ": ");
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpenOrigInfoMenuStatementsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "false":
                        try {
                            // When "error" is a plain string, it is shown directly. When it is an
                            // object, getAsString throws, and the catch looks for the nested
                            // expired field.
                            String error = response_body.get("error").getAsString();
                            showErrorToastOrDialog(OpenOrigInfoMenuStatementsActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // An error object with "expired" shows the session time-out
                                // dialog. Any other error shape ends in the empty-list toast.
                                String expired = response_body.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOrigInfoMenuStatementsActivity.this, expired);
                            }
                            catch (Exception e_) {
                                e_.printStackTrace();
                                Toast.makeText(OpenOrigInfoMenuStatementsActivity.this, getString(R.string.empty_list), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(OpenOrigInfoMenuStatementsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                Toast.makeText(OpenOrigInfoMenuStatementsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only request code 100 is handled. A grant opens the file straight away, while a
            // denial or an empty result array shows the permission message.
            case 100:
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openStatementReportFile();
                } else {
                    showErrorToastOrDialog(OpenOrigInfoMenuStatementsActivity.this, getString(R.string.read_storage_permissions_needed));
                }
                break;
        }
    }

    private void openStatementReportFile(){
        String dateFrom = "";
        String dateTo = "";
        try {
            // The fields are reformatted the same way as in getStatementFile. If they do not
            // parse, the text as typed goes into the file name.
            dateFrom = GetNewDateFormatPattern.getNewDateFormat(edtxDateFrom.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
            dateTo = GetNewDateFormatPattern.getNewDateFormat(edtxDateTo.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }
        // The name uses the current field text, not the copies taken at request time. For example,
        // title X with 01/05/2024 and 02/01/2024 gives "X Statement Report from 2024-01-05 to
        // 2024-02-01.pdf".
        String fileName = origInfoTitle + " Statement Report from " + dateFrom + " to " + dateTo + ".pdf";
        String type = "Statement Reports";

        GetFilePath.openFile(file, fileName, type, this);
    }

}
