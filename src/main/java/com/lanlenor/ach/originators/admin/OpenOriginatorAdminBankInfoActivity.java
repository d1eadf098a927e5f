/*
 * Loads one ODFI branch record by id from the server and fills its detail fields, plus an optional
 * list of plugin configurations shown behind a toggle button. onCreate reads the id and display
 * name from the intent, binds the views and the toggle, then calls getOdfiBranch only when a
 * connection is available. The callback reads the JSON envelope. When "success" is "true" it fills
 * the fields and, if plugins exist, attaches the adapter and reveals the toggle. When it is
 * "false" it shows the server error or a session-expired dialog, and any other value gets a
 * generic retry toast.
 */
package com.lanlenor.ach.originators.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenAdminBankPlugin;
import com.lanlenor.ach.models.originators.open.OrigOdfiBranch;
import com.lanlenor.ach.models.originators.open.OrigPlugin;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOriginatorAdminBankInfoActivity extends BaseActivity {

    private TextView tvOrigBankRoutingNumber, tvOrigBankUsePl, tvOrigBankStatus, tvOrigBankGateway, tvOrigBankAddress, tvShowPlugins;
    private RecyclerView rvPlugins;
    /**
     * The success branch replaces this with the parsed "plugin_config" array, which becomes null
     * if that key is absent.
     */
    private ArrayList<OrigPlugin> origPluginArrayList = new ArrayList<>();
    /**
     * Click counter for the plugin toggle. An odd value means the next click shows the list and an
     * even value means it hides it; starting at 1 makes the first click show.
     */
    private int visibleClick = 1;
    private ElasticLayout llBtnBankShowPlugins;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_originator_admin_bank_info);

        Intent intent = getIntent();
        String origBankId = intent.getStringExtra("origBankId");
        String origBankName = intent.getStringExtra("origBankName");

        Toolbar toolbar = findViewById(R.id.toolbarOrigBankInfo);
        TextView tvOpenOrigAdmin = toolbar.findViewById(R.id.tvOpenOrigAdminBankInfo);
        setFormLongTitle(toolbar, tvOpenOrigAdmin, origBankName);

        tvOrigBankRoutingNumber = findViewById(R.id.origBankRoutingNumber);
        tvOrigBankUsePl = findViewById(R.id.origBankUsePlugin);
        tvOrigBankStatus = findViewById(R.id.origBankStatus);
        tvOrigBankGateway = findViewById(R.id.origBankGateway);
        tvOrigBankAddress = findViewById(R.id.origBankAddress);
        rvPlugins = findViewById(R.id.recyclerViewBankPlugins);
        tvShowPlugins = findViewById(R.id.tvShowPlugins);
        llBtnBankShowPlugins = findViewById(R.id.llBtnBankShowPlugins);
        // This button is only made visible by the success branch when at least one plugin was
        // parsed.
        llBtnBankShowPlugins.setOnClickListener(view -> {
            showPluginConfig();
        });

        // Offline, only a toast appears and nothing retries, so the fields stay unfilled until the
        // screen is opened again.
        if (CheckInternetClass.checkConnection(OpenOriginatorAdminBankInfoActivity.this))
            getOdfiBranch(origBankId);
        else
            Toast.makeText(OpenOriginatorAdminBankInfoActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }


    /**
     * Trace: visibleClick 1 is odd, so the list shows and the counter becomes 2; the next click
     * sees 2, hides the list, and the counter becomes 3.
     */
    private void showPluginConfig() {
        if (visibleClick % 2 != 0) {
            tvShowPlugins.setText("Hide Plugin Config");
            rvPlugins.setVisibility(View.VISIBLE);
        } else {
            tvShowPlugins.setText("Show Plugin Config");
            rvPlugins.setVisibility(View.GONE);
        }
        visibleClick++;
    }

    /**
     * Sends {"odfi_branch_id": id} with the stored access token and the shared headers. The loader
     * shown here is hidden again in both onResponse and onFailure.
     */
    private void getOdfiBranch(String odfiBranchId) {
        showLoading();

        JsonObject body = new JsonObject();
        body.addProperty("odfi_branch_id", odfiBranchId);

        Call<JsonObject> call = ApiHelper.getApiClient().getOdfiBranch(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(OpenOriginatorAdminBankInfoActivity.this), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object so that an error reply with no body still reaches the
                // switch, finds no "success" field and falls to the default branch. A 2xx reply
                // with a null body makes this null; the read of "success" below then throws, is
                // caught, and also ends in the default branch.
                JsonObject responseObject = new JsonObject();
                if (response.isSuccessful()) responseObject = response.body();
                else if (response.errorBody() != null) {
                    try {
                        // Non-2xx replies are parsed from the error body so they go through the
                        // same "success"/"error" handling. A body that is not valid JSON falls
                        // back to an empty object.
                        JSONObject jsonErrorBody = new JSONObject(response.errorBody().string().trim());
                        responseObject = (JsonObject) new JsonParser().parse(jsonErrorBody.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseObject = new JsonObject();
                    }
                }

                // A missing or non-primitive "success" leaves this empty, which selects the
                // default branch and its generic toast.
                String success = "";
                try {
                    success = responseObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            // A missing "data" or "odfi_branch", or a mapping failure anywhere in
                            // this block, is only logged. The fields then stay blank and no
                            // message is shown.
                            JsonObject data = responseObject.getAsJsonObject("data");

                            JsonObject odfiBranchObject = data.getAsJsonObject("odfi_branch");
                            OrigOdfiBranch origOdfiBranch = gson.fromJson(odfiBranchObject, OrigOdfiBranch.class);

                            JsonArray pluginConfig = data.getAsJsonArray("plugin_config");
                            origPluginArrayList = gson.fromJson(pluginConfig, new TypeToken<ArrayList<OrigPlugin>>() {
                            }.getType());

                            tvOrigBankRoutingNumber.setText(origOdfiBranch.getOdfiBranchDisplayRoutingNumber());
                            tvOrigBankUsePl.setText(origOdfiBranch.getOdfiBranchDisplayPlugin());
                            tvOrigBankStatus.setText(origOdfiBranch.getOdfiBranchDisplayStatus());
                            tvOrigBankGateway.setText(origOdfiBranch.getOdfiBranchDisplayGatewayDfi());
                            tvOrigBankAddress.setText(origOdfiBranch.getOdfiBranchDisplayAddress());

                            // A null or empty plugin list leaves the RecyclerView without an
                            // adapter and the toggle button hidden.
                            if (origPluginArrayList != null && origPluginArrayList.size() > 0) {
                                RecyclerViewAdapterOriginatorsOpenAdminBankPlugin mAdapter = new RecyclerViewAdapterOriginatorsOpenAdminBankPlugin(origPluginArrayList);
                                LinearLayoutManager mLayoutManager = new LinearLayoutManager(OpenOriginatorAdminBankInfoActivity.this);

                                rvPlugins.setAdapter(mAdapter);
                                rvPlugins.setLayoutManager(mLayoutManager);
                                rvPlugins.setItemAnimator(new DefaultItemAnimator());

                                llBtnBankShowPlugins.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "false":
                        try {
                            // A plain string "error" is shown directly. If "error" is an object,
                            // getAsString throws, and the nested "expired" value is tried next for
                            // the session timeout dialog. If that also fails, the generic toast is
                            // shown.
                            String error = responseObject.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(OpenOriginatorAdminBankInfoActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String error = responseObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOriginatorAdminBankInfoActivity.this, error);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(OpenOriginatorAdminBankInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(OpenOriginatorAdminBankInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after every branch of the switch, since each branch catches its own
                // exceptions, so the loader is cleared whatever the reply was.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Called on network failures or when the reply cannot be converted to a
                // JsonObject; the user gets only the generic toast.
                hideLoading();
                Toast.makeText(OpenOriginatorAdminBankInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
