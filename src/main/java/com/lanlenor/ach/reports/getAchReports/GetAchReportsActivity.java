/*
 * Fetches one ACH report, using report choices passed in the launching Intent, and lets the user
 * open the returned file. onCreate sends a single request if the device is online, and the
 * Retrofit callback turns success bodies and error bodies alike into one JsonObject before
 * branching on its "success" value. That branch shows either a file label and open button or an
 * error panel. The fields file and extension are written only by a successful reply and read later
 * by openAchReportFile, which is reached from the open button or from the permission result for
 * request code 100.
 */
package com.lanlenor.ach.reports.getAchReports;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skydoves.elasticviews.ElasticLayout;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetAchReportsActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Filled from Intent extras in onCreate; getStringExtra returns null for an absent extra, so
     * these "" defaults do not survive a missing key and null is what gets sent in the request
     * body.
     */
    private String userChoiceRepType = "";
    private String userChoiceDateType = "";
    private String userChoiceFileType = "";
    private String userChoiceStartDate = "";
    private String userChoiceEndDate = "";

    /**
     * Set from the response "data" object: file carries the "report" string passed to GetFilePath,
     * extension picks the icon and the saved name's suffix, and filename is only shown in the
     * label.
     */
    private String file = "";
    private String filename = "";
    private String extension = "";
    private TextView tvAchReportFileName;
    private ElasticLayout llBtnOpenAchReport;
    private LinearLayout llAchReportError;
    private TextView tvAchReportError;
    private ImageView imgBtnOpenAchReport;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_ach_reports);
        setFormTitle("ACH Reports File");

        tvAchReportFileName = findViewById(R.id.tvAchReportFileName);
        imgBtnOpenAchReport = findViewById(R.id.imgBtnOpenAchReport);
        llBtnOpenAchReport = findViewById(R.id.llBtnOpenAchReport);
        llBtnOpenAchReport.setOnClickListener(this);
        llAchReportError = findViewById(R.id.llAchReportError);
        tvAchReportError = findViewById(R.id.tvAchReportError);


        // All three result views start hidden, so nothing but the loading indicator shows until a
        // callback picks one state.
        tvAchReportFileName.setVisibility(View.GONE);
        llBtnOpenAchReport.setVisibility(View.GONE);
        llAchReportError.setVisibility(View.GONE);

        Intent mIntent = getIntent();
        userChoiceRepType = mIntent.getStringExtra("userChoiceRepType");
        userChoiceDateType = mIntent.getStringExtra("userChoiceDateType");
        userChoiceFileType = mIntent.getStringExtra("userChoiceFileType");
        userChoiceStartDate = mIntent.getStringExtra("userChoiceStartDate");
        userChoiceEndDate = mIntent.getStringExtra("userChoiceEndDate");

        // The request is made only here, once per creation; when offline only a toast appears,
        // every result view stays hidden and there is no retry.
        if (CheckInternetClass.checkConnection(GetAchReportsActivity.this)) {
            getAchReports(userChoiceRepType, userChoiceDateType, userChoiceStartDate, userChoiceEndDate, userChoiceFileType);
        } else {
            Toast.makeText(GetAchReportsActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getAchReports(String userChoiceRepType, String userChoiceDateType, String userChoiceStartDate, String userChoiceEndDate, String userChoiceFileType) {
        // Paired with hideLoading at the end of onResponse and at the start of onFailure, so each
        // outcome removes the indicator.
        showLoading();

        String access_token = sharedPreferencesHelper.getAccessToken();
        String default_headers = HeaderHelper.getHeaders(GetAchReportsActivity.this);

        JsonObject object = new JsonObject();
        object.addProperty("report_id", userChoiceRepType);
        object.addProperty("date_type_id", userChoiceDateType);
        object.addProperty("date_from", userChoiceStartDate);
        object.addProperty("date_to", userChoiceEndDate);
        object.addProperty("report_format", userChoiceFileType);
        // Sent as the string "false", not a JSON boolean.
        object.addProperty("is_first_run", "false");


        // enqueue returns at once; the view changes below happen in the callbacks when the call
        // completes.
        Call<JsonObject> call = ApiHelper.getApiClient().getAchReports(access_token, default_headers, object);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject = new JsonObject();
                String isSuccess = "";

                // Error bodies are parsed as well because the failure branches below read "error"
                // from them. The text goes through org.json and then Gson; any parse failure
                // leaves an empty object, and a null errorBody keeps the initial empty one.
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

                // A missing "success" key makes get return null and getAsString throw, which is
                // caught and gives "". A successful reply with no body leaves jsonObject null, and
                // that throw is caught the same way. A JSON boolean true reads back as "true", so
                // both forms match the cases below.
                try {
                    isSuccess = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    isSuccess = "";
                }


                switch (isSuccess) {
                    case "true":
                        try {
                            JsonObject jsonResponseObject = jsonObject.getAsJsonObject("data");
                            filename = jsonResponseObject.get("filename").getAsString();
                            extension = jsonResponseObject.get("extension").getAsString();
                            file = jsonResponseObject.get("report").getAsString();

                            // A successful reply with an empty "report" string still shows the
                            // generic error panel instead of the open button.
                            if (file != null && file.length() > 0) {

                                // Extensions other than these four keep whatever image the layout
                                // already gives the button.
                                switch (extension) {
                                    case "csv":
                                        imgBtnOpenAchReport.setImageDrawable(ContextCompat.getDrawable(GetAchReportsActivity.this, R.drawable.ic_csv_96));
                                        break;
                                    case "pdf":
                                        imgBtnOpenAchReport.setImageDrawable(ContextCompat.getDrawable(GetAchReportsActivity.this, R.drawable.ic_pdf_96));
                                        break;
                                    case "ach":
                                        imgBtnOpenAchReport.setImageDrawable(ContextCompat.getDrawable(GetAchReportsActivity.this, R.drawable.ic_txt_96));
                                        break;
                                    case "xls":
                                        imgBtnOpenAchReport.setImageDrawable(ContextCompat.getDrawable(GetAchReportsActivity.this, R.drawable.ic_xls_96));
                                        break;
                                }
                                tvAchReportFileName.setText(filename + " is ready:");
                                tvAchReportFileName.setVisibility(View.VISIBLE);
                                llBtnOpenAchReport.setVisibility(View.VISIBLE);
                                llAchReportError.setVisibility(View.GONE);

                            } else {
                                tvAchReportFileName.setVisibility(View.GONE);
                                llBtnOpenAchReport.setVisibility(View.GONE);
                                llAchReportError.setVisibility(View.VISIBLE);
                                tvAchReportError.setText(getString(R.string.error_try_later));
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(GetAchReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "false":
                        try {
                            // A plain-string "error" is shown in the inline panel. If "error" is
                            // an object, getAsString throws, and the fallback reads its "expired"
                            // member to show the timeout dialog. If neither shape fits, a toast is
                            // shown.
                            String errorString = jsonObject.get("error").getAsString();
                            tvAchReportFileName.setVisibility(View.GONE);
                            llBtnOpenAchReport.setVisibility(View.GONE);
                            llAchReportError.setVisibility(View.VISIBLE);
                            tvAchReportError.setText(errorString);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject error_object = jsonObject.getAsJsonObject("error");
                                String errorString = error_object.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(GetAchReportsActivity.this, errorString);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(GetAchReportsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    // Reached for "", meaning no readable "success", or any value other than
                    // "true" or "false".
                    default:
                        tvAchReportFileName.setVisibility(View.GONE);
                        llBtnOpenAchReport.setVisibility(View.GONE);
                        llAchReportError.setVisibility(View.VISIBLE);
                        tvAchReportError.setText(getString(R.string.error_try_later));
                        break;
                }

                //Hide Progress
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers transport failures and failures to convert the body, and shows the same
                // generic error panel as the default case.
                hideLoading();
                tvAchReportFileName.setVisibility(View.GONE);
                llBtnOpenAchReport.setVisibility(View.GONE);
                llAchReportError.setVisibility(View.VISIBLE);
                tvAchReportError.setText(getString(R.string.error_try_later));
            }
        });

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.llBtnOpenAchReport:
                // Three tiers by OS level: API 30 and up checks ACCESS_MEDIA_LOCATION, API 23 to
                // 29 checks WRITE_EXTERNAL_STORAGE, and below 23 opens directly because
                // permissions there are granted at install time.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) { //Check Version of Android OS
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) { //Check Version of Android OS
                        if (ActivityCompat.checkSelfPermission(GetAchReportsActivity.this, Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                            // The dialog helper takes a single permission; for the result to open
                            // the file it must arrive under request code 100, which
                            // onRequestPermissionsResult handles.
                            ShowAskPermissionDialogHelper.showAskPermissionDialog(GetAchReportsActivity.this, Manifest.permission.ACCESS_MEDIA_LOCATION, getString(R.string.storage_permissions_needed));
                        } else {
                            openAchReportFile();
                        }
                    } else {
                        if (ActivityCompat.checkSelfPermission(GetAchReportsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                            ShowAskPermissionDialogHelper.showAskPermissionDialog(GetAchReportsActivity.this, Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.storage_permissions_needed));
                        } else {
                            openAchReportFile();
                        }
                    }
                } else {
                    openAchReportFile();
                }
                break;
        }
    }

    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions,
                                           int[] grantResults) {
        // Other request codes fall through the switch with no action.
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Request code used by the storage permission dialog
            case 100: {
                // Only the first result is checked because each request here names one permission;
                // an empty array counts as denial.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    openAchReportFile();
                } else {
                    showErrorToastOrDialog(GetAchReportsActivity.this, getString(R.string.read_storage_permissions_needed));
                }
                break;
            }
        }
    }

    private void openAchReportFile() {
        // The saved name is a fixed base plus the response extension, for example extension "pdf"
        // gives "ACH Report.pdf" in the "ACH Reports" folder, with file passed as the content.
        GetFilePath.openFile(file, "ACH Report" + "." + extension, "ACH Reports", this);
    }
}
