/*
 * Shows a stored Experian credit log as swipeable tabs. onCreate reads the experianId extra and
 * links the tab strip to the pager. It calls getExpReport only when the connection check passes;
 * otherwise it shows a toast, and the pager is left with no adapter. getExpReport posts the id
 * with pdf set to false. Its asynchronous callback reads a success field from either the normal or
 * the error body, then builds the pager adapter from the data object, shows the server's error, or
 * shows a generic retry toast. The loading indicator shown before the request is hidden at the end
 * of both callback paths.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian;

import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.OpenExperianReportFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenExperianReportActivity extends BaseActivity {
    private TabLayout tabLayoutExpOpenReport;
    private ViewPager viewPagerExpOpenReport;

    /**
     * Sent as experian_id and handed to the pager adapter; onCreate overwrites it with the intent
     * extra, which is null when the caller did not supply one.
     */
    private String experianId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_experian_open_report);

        experianId = getIntent().getStringExtra("experianId");

        setFormTitle("Experian Log");

        viewPagerExpOpenReport = (ViewPager)findViewById(R.id.viewPagerExpOpenReport);
        tabLayoutExpOpenReport = (TabLayout)findViewById(R.id.slidingTabsExpOpenReport);



        // Linking before any adapter exists is allowed; the tabs fill in from the adapter's page
        // titles once setAdapter runs in the response callback.
        tabLayoutExpOpenReport.setupWithViewPager(viewPagerExpOpenReport);



        // With no connection no request is made, so the loader is never shown and the pager stays
        // empty behind the toast.
        if(CheckInternetClass.checkConnection(OpenExperianReportActivity.this)) {
            getExpReport();
        }else {
            Toast.makeText(OpenExperianReportActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getExpReport(){
        showLoading();

        JsonObject jsonObjectRequest = new JsonObject();
        jsonObjectRequest.addProperty("experian_id", experianId);
        jsonObjectRequest.addProperty("pdf", false);

        ApiHelper.getApiClient().experianGetLog(
                sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(OpenExperianReportActivity.this),
                jsonObjectRequest
        ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object so that a failed response with no error body still
                // reaches the switch and falls to the default toast.
                JsonObject jsonObjectResponse = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObjectResponse = response.body();
                } else if(response.errorBody() != null) {
                    try {
                        // Error bodies are parsed into the same JsonObject shape as success
                        // bodies, so a reply carrying success false is handled by the same switch
                        // whatever its HTTP status.
                        JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                        jsonObjectResponse = (JsonObject) new JsonParser().parse(jObjError.toString());
                    }catch (Exception err){
                        err.printStackTrace();
                        jsonObjectResponse = new JsonObject();
                    }
                }

                String success = "";
                // A null body, a missing success field or a non-primitive value throws here and
                // leaves success empty, which selects the default branch.
                try{
                    success = jsonObjectResponse.get("success").getAsString();
                }catch (Exception ignored){
                    ignored.printStackTrace();
                }

                switch (success){
                    case "true":
                        try {
                            // If data is missing, the adapter constructor throws on the null
                            // object; the catch leaves the pager without an adapter and no message
                            // is shown.
                            JsonObject jsonObjectData = jsonObjectResponse.getAsJsonObject("data");

                            OpenExperianReportFragmentAdapter mOpenExperianReportFragmentAdapter =
                                    new OpenExperianReportFragmentAdapter(getSupportFragmentManager(), experianId, jsonObjectData);
                            viewPagerExpOpenReport.setAdapter(mOpenExperianReportFragmentAdapter);
                        }catch (Exception err){
                            err.printStackTrace();
                        }
                        //SUCCESS
                    break;
                    case "false":
                        try{
                            // Two error shapes are tried in order: a plain string in error goes to
                            // the error toast or dialog, then an error object whose expired field
                            // feeds the timeout dialog; if neither fits, the generic toast is
                            // shown.
                            String errorMessage = jsonObjectResponse.get("error").getAsString();
                            showErrorToastOrDialog(OpenExperianReportActivity.this, errorMessage);
                        }
                        catch (Exception e){
                            e.printStackTrace();
                            try{
                                String errorMessage = jsonObjectResponse.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenExperianReportActivity.this, errorMessage);
                            }catch (Exception e2){
                                e2.printStackTrace();
                                //FAILED
                                Toast.makeText(OpenExperianReportActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }


                        }

                    break;
                    default:
                        Toast.makeText(OpenExperianReportActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    break;
                }
                // Runs after every branch of the switch, so the loader started in getExpReport is
                // cleared once per response.
                hideLoading();
            }
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures never reach the success switch; they only clear
                // the loader and show the retry toast.
                hideLoading();
                Toast.makeText(OpenExperianReportActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
