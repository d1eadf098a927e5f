/*
 * Shows one originator's billing report. It fetches the billing fees from the server, then builds
 * a two-tab bottom menu that switches between a fees fragment and a PDF report fragment. The
 * originator id and title come in through the launching intent. The id is sent with the request
 * and, along with the title, handed to the PDF tab. The fetched fee object is handed to the fees
 * tab. The menu stays hidden until a successful response has been parsed into a non-null fee
 * object.
 */
package com.lanlenor.ach.originators.origInfoPager.origMenu.billingReportPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseBilling;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOriginatorInfoMenuBillingActivity extends BaseActivity {
    /**
     * Made visible only by createBottomMenu, so the tabs cannot be used before billing data
     * exists.
     */
    private BottomNavigationView bottomNavigationView;

    /**
     * Both are read once in onCreate and reused later by the PDF tab's arguments; either is null
     * if the intent lacks that extra.
     */
    private String origId, origInfoTitle;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_orig_info_menu_billing);

        Intent i = this.getIntent();
        // The key contains a space and must match the sender's extra name exactly, or origId is
        // null.
        origId = i.getStringExtra("billing orig id");
        origInfoTitle = i.getStringExtra("origInfoTitle");

        setFormTitle("Billing Report");

        bottomNavigationView = findViewById(R.id.bottomNavigationOrigBilling);
        // INVISIBLE hides the tabs while keeping their layout space, so the screen does not shift
        // when they appear.
        bottomNavigationView.setVisibility(View.INVISIBLE);

        // With no connection no request is sent, so the menu simply stays hidden behind the toast.
        if (CheckInternetClass.checkConnection(this))
            getBilling();
        else Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    /*
     * ---------- Get Billing Page Content -------------
     */
    private void getBilling() {
        // Paired with hideLoading at the end of onResponse and at the start of onFailure, so the
        // indicator clears on every outcome.
        showLoading();
        JsonObject params = new JsonObject();
        params.addProperty("originator_info_id", origId);

        // Runs asynchronously; Retrofit on Android delivers these callbacks on the main thread,
        // which lets them touch views directly.
        ApiHelper.getApiClient()
            .getBilling(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), params)
            .enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                    // Default for a failed response without an error body; an empty object later
                    // yields an empty success value and the generic toast.
                    JsonObject jsonObject = new JsonObject();
                    if (response.isSuccessful())
                        jsonObject = response.body();
                    else if (response.errorBody() != null)
                        try {
                            // The error body is parsed with org.json first and then re-read by
                            // Gson; a body that is not a JSON object throws here and falls back to
                            // an empty object.
                            JSONObject responseErrorBody = new JSONObject(response.errorBody().string().trim());
                            jsonObject = (JsonObject) new JsonParser().parse(responseErrorBody.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Error. Try later
                            jsonObject = new JsonObject();
                        }
 
                    String success;
                    try {
                        // A JSON boolean reads back as "true" or "false"; a missing key or a null
                        // successful body throws and leaves success empty.
                        success = jsonObject.get("success").getAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        success = "";
                    }
                    if(success.equals("true")) {
                        try {
                            // Expects data.billing_fees to be an object; anything else throws into
                            // the toast branch below.
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            JsonObject billingFees = data.getAsJsonObject("billing_fees");
                            OpenOriginatorResponseBilling billing =
                                gson.fromJson(billingFees, OpenOriginatorResponseBilling.class);
                            // Missing fees skip the menu, and a parse failure shows the retry
                            // toast. Either way the menu stays hidden.
                            if (billing != null) {
                                createBottomMenu(billing);
                            }
                        } catch (Exception e) {
                            // Error
                            e.printStackTrace();
                            Toast.makeText(OpenOriginatorInfoMenuBillingActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                    } else if(success.equals("false")){
                        // error
                        try {
                            // Handles the case where "error" is a plain string message.
                            String message = jsonObject.get("error").getAsString();
                            showErrorToastOrDialog(OpenOriginatorInfoMenuBillingActivity.this, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // Reached when "error" is an object rather than a string; its
                                // "expired" text is shown in the session timeout dialog.
                                String message = jsonObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOriginatorInfoMenuBillingActivity.this, message);
                            } catch (Exception e1){
                                e1.printStackTrace();
                                Toast.makeText(OpenOriginatorInfoMenuBillingActivity.this, 
                                    getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        // Error. Try later
                        Toast.makeText(OpenOriginatorInfoMenuBillingActivity.this, 
                            getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                    // Runs after every branch above because each one catches its own exceptions.
                    hideLoading();
                }

                @Override
                public void onFailure(Call<JsonObject> call, Throwable t) {
                    // A transport failure (no response at all) ends the same way as an unreadable
                    // response.
                    hideLoading();
                    // Error. Try later
                    Toast.makeText(OpenOriginatorInfoMenuBillingActivity.this,
                        getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            });
    }

    /**
     * Builds the tabs and opens the fees tab, then shows the menu.
     */
    private void createBottomMenu(OpenOriginatorResponseBilling billing) {
        bottomNavigationView.setVisibility(View.VISIBLE);
        Menu menu = bottomNavigationView.getMenu();
        // Clearing first keeps items from doubling if this runs more than once.
        menu.clear();
        // Item ids 0 and 1 must match the switch cases in the listener below.
        menu.add(0, 0, 0, "Billing Fees").setIcon(R.drawable.ic_fees_tab);
        menu.add(0, 1, 0, "PDF Report").setIcon(R.drawable.ic_pdf_tab);

        bottomNavigationView.setOnItemSelectedListener(item -> {
            Bundle bundle = new Bundle();
            switch (item.getItemId()) {
                case 0:
                    // The fee object travels to the fragment as a Parcelable under the key that
                    // fragment reads.
                    bundle.putParcelable("origStatBillingFees", billing);
                    Fragment feesFragment = new OpenOriginatorInfoMenuBillingFeesFragment();
                    feesFragment.setArguments(bundle);
                    openFragment(R.id.containerOrigBilling, feesFragment);

                    return true;
                case 1:
                    // The PDF tab gets the id and title instead of fees because it makes its own
                    // request per chosen month.
                    bundle.putString("origBillPdfId", origId);
                    bundle.putString("origInfoTitle", origInfoTitle);
                    Fragment pdfFragment = new OpenOriginatorInfoMenuBillingPdfFragment();
                    pdfFragment.setArguments(bundle);
                    openFragment(R.id.containerOrigBilling, pdfFragment);

                    return true;
            }
            // Unknown ids return false so the tab is not marked selected.
            return false;
        });
        // The listener is already attached, so this selection opens the fees fragment as the first
        // visible tab.
        bottomNavigationView.setSelectedItemId(0);
        // Attached after the initial selection, so that selection still opens its fragment; from
        // then on, tapping the current tab does not reopen it.
        bottomNavigationView.setOnItemReselectedListener(item -> {
            // nothing
        });
    }
}
