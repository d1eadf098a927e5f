/*
 * Opens the TLO log for the id passed in the launching intent and fills a tabbed pager from the
 * server's reply. The log is requested once, at creation, and only when a connection is available.
 * The Retrofit callback turns both successful and error bodies into one Gson object and branches
 * on its "success" string. On success it picks a personal or business pager adapter from the
 * summary's "report_type". Loading is shown before the request and hidden on every path through
 * the callback.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.OpenTloBusinessReportFragmentAdapter;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.OpenTloReportFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenTloReportActivity extends BaseActivity {

    /**
     * The pager gets an adapter only when a reply has success "true" and a known report type; in
     * every other case it stays empty.
     */
    private ViewPager viewPagerTloOpenReport;
    private TabLayout tabLayoutTloOpenReport;
    private String tloId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_tlo_report);

        // getStringExtra returns null when the intent lacks "tloId", which replaces the empty
        // default; the request then sends that value as "tlo_id".
        tloId = getIntent().getStringExtra("tloId");

        setFormTitle("TLO Log");

        viewPagerTloOpenReport = findViewById(R.id.viewPagerTloOpenReport);
        tabLayoutTloOpenReport = findViewById(R.id.slidingTabsTloOpenReport);
        // Tabs are tied to the pager before any adapter exists, so the TabLayout picks up its
        // titles once the callback in getTloReport sets an adapter.
        tabLayoutTloOpenReport.setupWithViewPager(viewPagerTloOpenReport);

        // Without a connection only a toast appears, no request is made and the pager stays empty.
        if (CheckInternetClass.checkConnection(this)) {
            getTloReport();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Sends the request asynchronously, so this method returns at once; the callback is the only
     * place that fills the pager and hides the loading indicator started here.
     */
    private void getTloReport() {
        showLoading();

        JsonObject params = new JsonObject();
        params.addProperty("tlo_id", tloId);

        ApiHelper.getApiClient()
                .tloGetLog(sharedPreferencesHelper.getAccessToken(),  HeaderHelper.getHeaders(this), params)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        JsonObject jsonObjectResponse = new JsonObject();

                        // Error bodies are expected to carry the same "success" and "error"
                        // fields, so they are parsed into the same object to reach the switch
                        // below; an unparsable error body leaves an empty object.
                        if (response.isSuccessful()) {
                            jsonObjectResponse = response.body();
                        } else if (response.errorBody() != null) {
                            try {
                                JSONObject jsonObjectError = new JSONObject(response.errorBody().string().trim());
                                JsonParser jsonParser = new JsonParser();
                                jsonObjectResponse = (JsonObject) jsonParser.parse(jsonObjectError.toString());

                            } catch (Exception e) {
                                e.printStackTrace();
                                jsonObjectResponse = new JsonObject();
                            }
                        }

                        // An empty string falls to the default branch. It stays empty when the key
                        // is missing, or when a successful body is null, because get then throws
                        // and the exception is caught.
                        String success = "";

                        try {
                            success = jsonObjectResponse.get("success").getAsString();
                        }catch (Exception e){
                            e.printStackTrace();
                        }

                        switch (success) {
                            case "true":
                                try {
                                    JsonObject jsonObjectData = jsonObjectResponse.getAsJsonObject("data");

                                    JsonObject jsonObjecttloReportSummary = jsonObjectData.getAsJsonObject("tlo_report_summary");

                                    String reportType = jsonObjecttloReportSummary.get("report_type").getAsString();

                                    // A report type other than "Personal" or "Business" sets no
                                    // adapter, so the pager stays blank and no message is shown.
                                    if (reportType.equals("Personal")) {
                                        OpenTloReportFragmentAdapter viewPagerAdapter = new OpenTloReportFragmentAdapter(getSupportFragmentManager(), jsonObjectData);
                                        viewPagerTloOpenReport.setAdapter(viewPagerAdapter);
                                    } else if (jsonObjecttloReportSummary.get("report_type").getAsString().equals("Business")) {
                                        OpenTloBusinessReportFragmentAdapter viewPagerAdapter = new OpenTloBusinessReportFragmentAdapter(getSupportFragmentManager(), jsonObjectData);
                                        viewPagerTloOpenReport.setAdapter(viewPagerAdapter);
                                    }
                                }catch (Exception e){
                                    e.printStackTrace();
                                }
                                break;
                            case "false":

                                // The "error" field comes in two shapes: a plain string, which is
                                // shown directly, or an object whose "expired" entry triggers the
                                // timeout dialog. getAsString throws on the object form, which
                                // routes it to the inner try.
                                try{
                                    String error = jsonObjectResponse.get("error").getAsString();
                                    showErrorToastOrDialog(OpenTloReportActivity.this, error);
                                }catch (Exception e){
                                    e.printStackTrace();

                                    try {
                                        String expired = jsonObjectResponse.getAsJsonObject("error").get("expired").getAsString();
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenTloReportActivity.this, expired);
                                    }catch (Exception ex){
                                        ex.printStackTrace();
                                        Toast.makeText(OpenTloReportActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }

                                }

                                break;
                            default:
                                Toast.makeText(OpenTloReportActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        // Runs after every branch of the switch, so the loading indicator is
                        // cleared whatever the reply held.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideLoading();
                        Toast.makeText(OpenTloReportActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
