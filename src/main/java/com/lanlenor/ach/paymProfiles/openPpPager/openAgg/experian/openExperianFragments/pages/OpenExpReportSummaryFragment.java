/*
 * Shows the summary page of a report, with report metadata taken from a JSON string and borrower
 * details taken from separate argument entries, or an error message in their place, plus a button
 * that fetches the report PDF. onCreate copies the id, the error text and the parsed summary into
 * fields, and onCreateView fills the views from them. Tapping the PDF button first checks a
 * storage-related permission chosen by Android version, then getExpRepPdf posts the id to the API
 * asynchronously between showLoading and hideLoading from BaseFragment. The response is read for a
 * success flag that leads to opening the returned file, showing an error message or showing a
 * timeout dialog.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.pages;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skydoves.elasticviews.ElasticLayout;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenExpReportSummaryFragment extends BaseFragment {

    /**
     * Sent as "experian_id" in the PDF request; stays empty when the fragment has no arguments.
     */
    private String experianId = "";
    /**
     * Empty means the borrower details are shown; any other text replaces them as the error
     * message. It must not be null by onCreateView, because isEmpty is called on it there.
     */
    private String experianError = "";
    /**
     * Starts as an empty object so the view code always has something to read; a missing member
     * then makes get return null, and the filling block stops at that first read.
     */
    private JsonObject jsonObjectSummary = new JsonObject();

    public OpenExpReportSummaryFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            experianId = this.getArguments().getString("experianId");
            experianError = this.getArguments().getString("experianError");

            // The summary arrives as a JSON string and must parse to a JSON object, or
            // getAsJsonObject throws here.
            String summaryStr = this.getArguments().getString("jsonObjectSummary");
            jsonObjectSummary = new JsonParser().parse(summaryStr).getAsJsonObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open_experian_report_summary, container, false);

        TextView resultJsonReportId = view.findViewById(R.id.resultJsonReportId);
        TextView resultJsonReqDate = view.findViewById(R.id.resultJsonReqDate);
        TextView resultJsonReportType = view.findViewById(R.id.resultJsonReportType);

        ElasticLayout llBtnGetPdf = view.findViewById(R.id.llBtnGetPdf);

        // The button is shown only when the summary marks a file as embedded, as decided below.
        llBtnGetPdf.setOnClickListener(v -> {
            callGetExpRepPdf();
        });

        TextView resultJsonBorrFirstName = view.findViewById(R.id.resultJsonBorrFirstName);
        TextView resultJsonBorrLastName = view.findViewById(R.id.resultJsonBorrLastName);
        TextView resultJsonBorrAge = view.findViewById(R.id.resultJsonBorrAge);
        TextView resultJsonBorrSSN = view.findViewById(R.id.resultJsonBorrSSN);
        TextView resultJsonBorrDOB = view.findViewById(R.id.resultJsonBorrDOB);
        TextView resultJsonExpScore = view.findViewById(R.id.resultJsonExpScore);
        TextView resultJsonExpEval = view.findViewById(R.id.resultJsonExpEval);

        LinearLayout llExpSummaryAll = view.findViewById(R.id.llExpSummaryAll);
        TextView tvExpSummaryErrorMessage = view.findViewById(R.id.tvExpSummaryErrorMessage);

        // All four reads share one try block, so the first absent or null member stops the rest.
        // With no "report_id", for example, no text is set and the PDF button keeps the visibility
        // set in the layout.
        try {
            resultJsonReportId.setText(jsonObjectSummary.get("report_id").getAsString());
            resultJsonReqDate.setText(jsonObjectSummary.get("request_date").getAsString());
            resultJsonReportType.setText(jsonObjectSummary.get("report_type").getAsString());

            if (jsonObjectSummary.get("embedded_file").getAsBoolean()) {
                llBtnGetPdf.setVisibility(View.VISIBLE);
            } else {
                llBtnGetPdf.setVisibility(View.GONE);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Borrower values are read straight from the argument bundle under their own keys, not
        // from the summary JSON.
        if (experianError.isEmpty()) {
            resultJsonBorrFirstName.setText(getArguments().getString("credit_borrower_first_name"));
            resultJsonBorrLastName.setText(getArguments().getString("credit_borrower_last_name"));
            resultJsonBorrAge.setText(getArguments().getString("credit_borrower_age"));
            resultJsonBorrSSN.setText(getArguments().getString("credit_borrower_ssn"));
            resultJsonBorrDOB.setText(getArguments().getString("credit_borrower_dob"));
            resultJsonExpScore.setText(getArguments().getString("score"));
            resultJsonExpEval.setText(getArguments().getString("credit_borrower1_experian_evaluation"));
        } else {
            // On error the whole details block is hidden and only the message view is shown.
            llExpSummaryAll.setVisibility(View.GONE);
            tvExpSummaryErrorMessage.setVisibility(View.VISIBLE);
            tvExpSummaryErrorMessage.setText(experianError);
        }

        return view;
    }

    private void callGetExpRepPdf() {
        // Chooses among three cases by API level: below 23 no runtime check is made, 23 to 29
        // check WRITE_EXTERNAL_STORAGE, and 30 and above check ACCESS_MEDIA_LOCATION instead. When
        // the permission is missing, only the helper's dialog is shown and no download starts, so
        // the user has to tap the button again after granting.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {

            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_MEDIA_LOCATION)
                        != PackageManager.PERMISSION_GRANTED) {
                    ShowAskPermissionDialogHelper.showAskPermissionDialog(getActivity(),
                            Manifest.permission.ACCESS_MEDIA_LOCATION, getString(R.string.storage_permissions_needed));
                } else {
                    getExpRepPdf();
                }
            } else {
                if (ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE)
                        != PackageManager.PERMISSION_GRANTED) {
                    ShowAskPermissionDialogHelper.showAskPermissionDialog(getActivity(),
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, getString(R.string.storage_permissions_needed));
                } else {
                    getExpRepPdf();
                }
            }

        } else {
            getExpRepPdf();
        }
    }

    private void getExpRepPdf() {
        showLoading();

        // The request body is {"experian_id": id, "pdf": true}.
        JsonObject jsonObjectPdf = new JsonObject();
        jsonObjectPdf.addProperty("experian_id", experianId);
        jsonObjectPdf.addProperty("pdf", true);

        Call<JsonObject> call = ApiHelper.getApiClient().experianGetLog(
                sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObjectPdf);
        // Retrofit runs the request off the main thread and delivers onResponse or onFailure back
        // on it; each of them ends by hiding the loading indicator.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject resultJson = new JsonObject();
                if (response.isSuccessful()) {
                    resultJson = response.body();
                } else {
                    // Non-success responses are read from the error body so the same "success" and
                    // "error" fields can be checked; a body that can't be parsed leaves an empty
                    // object.
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            resultJson = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            resultJson = new JsonObject();
                        }
                    }
                }

                String success;
                try {
                    // getAsString accepts both a boolean true and the string "true", since Gson
                    // renders a boolean primitive as that text. A null body or an absent member
                    // throws here, leaving success empty, which falls to the default toast.
                    success = resultJson.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = "";
                }

                switch (success) {
                    case "true":
                        try {
                            JsonObject dataJson = resultJson.getAsJsonObject("data");

                            // A JSON null "pdf" means there is no file to open; an absent "pdf"
                            // member throws inside this try and ends in the generic error toast.
                            if (!dataJson.get("pdf").isJsonNull())
                                GetFilePath.openFile(dataJson.get("pdf").getAsString(), "Experian Report.pdf",
                                        "Experian Reports", getActivity());
                            else
                                Toast.makeText(getActivity(), getString(R.string.file_is_missing), Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(getActivity(), getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "false":
                        try {
                            // "error" may be a plain string, shown through BaseActivity; when it
                            // is an object instead, getAsString throws and its "expired" member is
                            // shown in the timeout dialog, with any other shape ending in the
                            // generic toast.
                            String message = resultJson.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(getActivity(), message);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String message = resultJson.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), message);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(getActivity(), getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(getActivity(), getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                // Every branch catches its own exceptions, so the loading indicator is hidden on
                // each path through onResponse.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure hides the indicator and shows only the generic
                // error toast.
                hideLoading();

                Toast.makeText(getActivity(), getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
