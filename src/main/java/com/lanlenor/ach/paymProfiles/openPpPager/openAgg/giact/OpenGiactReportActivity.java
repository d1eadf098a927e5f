/*
 * Loads one log record by id and shows it as tabbed pages. onCreate takes the id from the
 * "giactId" intent extra, links the tab strip to the pager, and requests the log only when the
 * connection check passes. getGiactReport posts the id, turns the reply body or error body into a
 * Gson object, and branches on its "success" field. "true" installs a pager adapter built from
 * "data", "false" shows the server error, and anything else shows a generic retry toast. The
 * loading indicator is shown before the call and hidden in both callbacks.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact;

import android.os.Bundle;
import android.widget.Toast;

import androidx.viewpager.widget.ViewPager;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact.openGiactFragments.OpenGiactReportFragmentAdapter;
import com.google.android.material.tabs.TabLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenGiactReportActivity extends BaseActivity {

    private TabLayout tabLayoutGiactOpenReport;
    private ViewPager viewPagerGiactOpenReport;
    private String giactId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_giact_open_report);

        giactId = getIntent().getStringExtra("giactId");
        setFormTitle("Giact Log");

        viewPagerGiactOpenReport = findViewById(R.id.viewPagerGiactOpenReport);
        tabLayoutGiactOpenReport = findViewById(R.id.slidingTabsGiactOpenReport);
        // The tabs are linked before any adapter exists; they take their titles from the adapter
        // once getGiactReport sets it on the pager.
        tabLayoutGiactOpenReport.setupWithViewPager(viewPagerGiactOpenReport);

        //check_internet
        if (CheckInternetClass.checkConnection(OpenGiactReportActivity.this))
            getGiactReport();
        else
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * The request body is {"giact_id": id}, sent with the stored access token and the headers from
     * HeaderHelper.
     */
    private void getGiactReport(){
        showLoading();
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("giact_id", giactId);

        Call<JsonObject> call =
                ApiHelper.getApiClient().giactGetLog(
                        sharedPreferencesHelper.getAccessToken(),
                        HeaderHelper.getHeaders(OpenGiactReportActivity.this),
                        jsonObject);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject jsonObject;
                // A non-success reply is still parsed from its error body so the same success and
                // error handling applies; a missing or unreadable body becomes an empty object,
                // which ends in the generic toast.
                if (response.isSuccessful())
                    jsonObject = response.body();
                else {
                    if (response.errorBody() != null) {
                        try {
                            // The text goes through org.json and is then re-parsed by Gson so the
                            // rest of the handler works on one Gson object; text that is not a
                            // JSON object throws and is caught.
                            JSONObject jsonObject1 = new JSONObject(response.errorBody().string().trim());
                            JsonParser parser = new JsonParser();
                            jsonObject = (JsonObject) parser.parse(jsonObject1.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject = new JsonObject();
                        }
                    } else
                        jsonObject = new JsonObject();
                }

                String success = "";
                try {
                    // A missing "success" makes get return null and the call throw, leaving
                    // success as "", which the switch sends to the default branch; a boolean true
                    // reads as "true".
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            // A missing "data" gives null here, which the pager adapter turns into
                            // pages with empty content.
                            JsonObject jsonObjectData = jsonObject.getAsJsonObject("data");
                            OpenGiactReportFragmentAdapter openGiactReportFragmentAdapter
                                    = new OpenGiactReportFragmentAdapter(
                                    getSupportFragmentManager(), jsonObjectData);
                            viewPagerGiactOpenReport.setAdapter(openGiactReportFragmentAdapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Error is either a message or an "expired" session object
                    case "false":
                        try {
                            // When "error" is an object rather than a string, getAsString throws
                            // and the nested "expired" value is tried next, with a generic toast
                            // if that fails as well.
                            String err = jsonObject.get("error").getAsString();
                            showErrorToastOrDialog(OpenGiactReportActivity.this, err);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String err =
                                        jsonObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenGiactReportActivity.this, err);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(OpenGiactReportActivity.this,
                                        getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    default:
                        Toast.makeText(OpenGiactReportActivity.this,
                                getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                // Reached after every branch because each branch catches its own exceptions, so
                // the loading indicator is not left showing.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                Toast.makeText(OpenGiactReportActivity.this,
                        getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
