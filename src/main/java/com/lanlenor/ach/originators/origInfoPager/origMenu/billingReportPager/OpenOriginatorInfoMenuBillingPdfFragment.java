/*
 * Lets the user choose a month and year, requests that period's billing report for one originator,
 * and opens the returned PDF. onCreateView fills the year and month spinners, and their listeners
 * keep the year and month fields current. The fetch button calls getBillingPdf, which sends the id
 * and the chosen period to the billing endpoint. It stores the "pdf" string in the file field and
 * reveals the period label and the open button only when that string is non-empty. The open button
 * calls openPdfFile, which checks a version-dependent permission and then passes the file string,
 * a name built from title, month and year, and a folder name to GetFilePath.
 */
package com.lanlenor.ach.originators.origInfoPager.origMenu.billingReportPager;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.skydoves.elasticviews.ElasticLayout;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Fragment OpenOriginatorInfoMenuBillingPdfFragment.
 */
public class OpenOriginatorInfoMenuBillingPdfFragment extends BaseFragment {
    /**
     * Spinner backing lists. They are fields, so they outlive a single onCreateView call.
     */
    private ArrayList<String> years = new ArrayList<>();
    private ArrayList<String> months = new ArrayList<>();

    private ArrayAdapter<String> adapterYears;
    private ArrayAdapter<String> adapterMonths;

    /**
     * Current spinner choices. They are used in the request period, the label text and the saved
     * file name.
     */
    private String year, month;

    private ElasticLayout llBtnBillingOpenFile;

    /**
     * Both come from the arguments put in by the billing activity; origId is sent as
     * originator_info_id.
     */
    private String origId, origInfoTitle;
    /**
     * Set by the last successful fetch; null or empty means no report is available to open.
     */
    private String file;
    private TextView tvSelectedDate;

    public OpenOriginatorInfoMenuBillingPdfFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            origId = getArguments().getString("origBillPdfId");
            origInfoTitle = getArguments().getString("origInfoTitle");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_orig_stat_billing_pdf, container, false);

        Spinner spYear = view.findViewById(R.id.spYear);
        Spinner spMonth = view.findViewById(R.id.spMonth);
        tvSelectedDate = view.findViewById(R.id.tvBillingOpenFileText);

        // Offers 21 years: from twenty years before the current one up to the current one,
        // inclusive.
        int liveYear = Calendar.getInstance().get(Calendar.YEAR);
        int beginYear = liveYear - 20;
        int endYear = liveYear;

        for (int year = beginYear; year <= endYear; year++) {
            years.add(Integer.toString(year));
        }

        // Reversed so the current year is at index 0, the spinner's default position.
        Collections.reverse(years);
        adapterYears = new ArrayAdapter<>(
            getActivity(), R.layout.spinner_my_item, years
        );

        spYear.setAdapter(adapterYears);
        // Defaults match the spinners' initial positions, so a fetch before any selection uses the
        // newest year and "01".
        year = years.get(0);

        for (int month = 1; month <= 12; month++) {
            // Zero-padded two-digit months, e.g. 3 becomes "03", so the period strings have a
            // fixed width.
            String mon = String.format("%02d", month);
            months.add(mon);
        }

        adapterMonths = new ArrayAdapter<>(
            getActivity(), R.layout.spinner_my_item, months
        );

        spMonth.setAdapter(adapterMonths);
        month = months.get(0);

        spYear.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Copies the chosen year string; the toast branch is only taken if the list holds
                // a null at that position.
                if (years.get(i) != null)
                    year = years.get(i);
                else Toast.makeText(getActivity(),
                    getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // nothing
            }
        });

        spMonth.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Same rule as the year spinner, applied to the month list.
                if (months.get(i) != null)
                    month = months.get(i);
                else Toast.makeText(getActivity(),
                    getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // nothing
            }
        });

        ElasticLayout elasticLayout = view.findViewById(R.id.llBtnBillingGetFile);
        elasticLayout.setOnClickListener(view1 -> {
            // No request is sent offline, so the label and open button keep their previous state.
            if(CheckInternetClass.checkConnection(getActivity()))
                getBillingPdf();
            else Toast.makeText(getActivity(), getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        });

        llBtnBillingOpenFile = view.findViewById(R.id.llBtnBillingOpenFile);
        // This button is only revealed after a fetch returned a non-empty file value, so file is
        // set when it is usable.
        llBtnBillingOpenFile.setOnClickListener(view12 -> openPdfFile());

        return view;
    }

    private void openPdfFile(){
        // Below API 23 permissions are granted at install, so the file opens without a runtime
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                // On API 30 and above the check is for ACCESS_MEDIA_LOCATION; without it the user
                // is shown a permission request dialog instead of the file.
                int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.ACCESS_MEDIA_LOCATION);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ShowAskPermissionDialogHelper.showAskPermissionDialog(
                        getActivity(),
                        Manifest.permission.ACCESS_MEDIA_LOCATION,
                        getString(R.string.storage_permissions_needed)
                    );
                } else GetFilePath.openFile(file,
                    origInfoTitle + " Billing Report for " + month + "-" + year + ".pdf",
                    "Billing Reports", getActivity());
            } else {
                // On API 23 to 29 the check is for WRITE_EXTERNAL_STORAGE.
                int permission = ActivityCompat.checkSelfPermission(getActivity(), Manifest.permission.WRITE_EXTERNAL_STORAGE);
                if (permission != PackageManager.PERMISSION_GRANTED) {
                    ShowAskPermissionDialogHelper.showAskPermissionDialog(
                        getActivity(),
                        Manifest.permission.WRITE_EXTERNAL_STORAGE,
                        getString(R.string.storage_permissions_needed)
                    );
                } else GetFilePath.openFile(file,
                    origInfoTitle + " Billing Report for " + month + "-" + year + ".pdf",
                    "Billing Reports", getActivity());
            }
        } else GetFilePath.openFile(file,
            origInfoTitle + " Billing Report for " + month + "-" + year + ".pdf",
            "Billing Reports", getActivity());
    }

    /* ---------- Get Billing page PDF file ------------- */
    private void getBillingPdf() {

        showLoading();
        JsonObject params = new JsonObject();
        params.addProperty("originator_info_id", origId);
        // The period is month then year joined by a hyphen, e.g. "03-" followed by the four-digit
        // year. This extra key is the only difference from the fee request the activity sends to
        // the same endpoint.
        params.addProperty("date_for", month+"-"+year);

        ApiHelper.getApiClient()
            .getBilling(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), params)
            .enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // An empty object is the fallback when the call failed without an error body,
                    // which leads to the generic toast.
                    JsonObject jsonObject = new JsonObject();
                    if (response.isSuccessful())
                        jsonObject = response.body();
                    else if (response.errorBody() != null)
                        try {
                            JSONObject responseErrorBody = new JSONObject(response.errorBody().string().trim());
                            // An error body that is not a JSON object throws and falls back to an
                            // empty object.
                            jsonObject = (JsonObject) new JsonParser().parse(responseErrorBody.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Error. Try later
                            jsonObject = new JsonObject();
                        }

                    String success;
                    try {
                        // A boolean reads back as "true" or "false"; a missing key or a null body
                        // throws and leaves this empty.
                        success = jsonObject.get("success").getAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = "";
                    }
                    if(success.equals("true")) {
                        try {
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            // An absent "pdf" key and a JSON null both map to null rather than
                            // throwing.
                            file = data.has("pdf") && !data.get("pdf").isJsonNull() ? data.get("pdf").getAsString() : null;

                            // An empty or null value hides both the label and the open button.
                            if (file != null && file.length() > 0) {
                                tvSelectedDate.setVisibility(View.VISIBLE);
                                llBtnBillingOpenFile.setVisibility(View.VISIBLE);
                                // Shows the period as month/year, e.g. "Report for 03/<year>: ".
                                tvSelectedDate.setText("Report for " + month + "/" + year + ": ");
                            } else {
                                tvSelectedDate.setVisibility(View.GONE);
                                llBtnBillingOpenFile.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            // Error
                            e.printStackTrace();
                        }
                    } else if(success.equals("false")){
                        // error
                        try {
                            // Handles "error" given as a plain message string.
                            String message = jsonObject.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(getActivity(), message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // Handles "error" given as an object whose "expired" text is shown
                                // in the timeout dialog.
                                String message = jsonObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), message);
                            } catch (Exception e1){
                                e1.printStackTrace();
                                Toast.makeText(getActivity(),
                                    getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Error. Try later
                        Toast.makeText(getActivity(),
                            getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                    // Reached after every branch, since each branch catches its own exceptions.
                    hideLoading();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure clears the loading indicator and shows the retry toast,
                    // and leaves file and the views unchanged.
                    hideLoading();
                    // Error. Try later
                    Toast.makeText(getActivity(),
                        getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            });
    }

}
