/*
 * Fetches and lists the emails of one originator, whose id arrives in the "origId" extra, with
 * pull-to-refresh. The first load in onCreate and each swipe both go through
 * getOriginatorEmailsRequest, which checks the connection before calling getOriginatorEmails. That
 * method shows the full-screen loader only when the swipe spinner is not already running. It then
 * posts the originator id and, in the callback, rebuilds the list, shows a server or session
 * error, or shows a generic toast. Both callbacks clear the loader and the swipe spinner, which
 * lets the next refresh start cleanly.
 */
package com.lanlenor.ach.originators.admin;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenedAdminEmail;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseEmail;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOriginatorAdminEmailsActivity extends BaseActivity {

    private SwipeRefreshLayout swipeContainerOrigEmails;
    private RecyclerView rvEmail;
    /**
     * Overwritten in onCreate. A missing extra makes it null, which Gson's addProperty writes as a
     * JSON null in the request body.
     */
    private String origId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_originator_admin_api_emails);
        setFormTitle("Emails");

        rvEmail = findViewById(R.id.recyclerViewOrigEmails);
        Intent intent = getIntent();
        origId = intent.getStringExtra("origId");

        swipeContainerOrigEmails = findViewById(R.id.swipeContainerOrigEmails);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerOrigEmails);
        // Swipes reuse the same entry point as the first load, so a swipe made offline stops its
        // spinner at once instead of sending a request.
        swipeContainerOrigEmails.setOnRefreshListener(this::getOriginatorEmailsRequest);

        getOriginatorEmailsRequest();
    }

    /**
     * Shared entry point for the first load and for pull-to-refresh. When offline, a toast is
     * shown, the refresh indicator is cleared and no request is made.
     */
    private void getOriginatorEmailsRequest() {
        if (CheckInternetClass.checkConnection(OpenOriginatorAdminEmailsActivity.this))
            getOriginatorEmails();
        else {
            Toast.makeText(OpenOriginatorAdminEmailsActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            swipeContainerOrigEmails.setRefreshing(false);
        }
    }

    private void getOriginatorEmails() {
        // During a swipe the layout's own spinner is already showing, so the loader is skipped to
        // avoid two indicators. On the first load isRefreshing is false and the loader appears.
        if (!swipeContainerOrigEmails.isRefreshing()) showLoading();

        JsonObject body = new JsonObject();
        body.addProperty("originator_id", origId);

        Call<JsonObject> call = ApiHelper.getApiClient().getOriginatorEmails(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(OpenOriginatorAdminEmailsActivity.this), body);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts empty so that an error reply with no body reaches the switch without
                // "success" and falls to the default toast. A 2xx reply with a null body leaves
                // this null; reading "success" then throws, is caught, and also ends in the
                // default branch.
                JsonObject responseObject = new JsonObject();
                if (response.isSuccessful()) responseObject = response.body();
                else if (response.errorBody() != null) {
                    try {
                        // Non-2xx replies are parsed from the error body so they share the
                        // "success"/"error" handling below; an unparseable body becomes an empty
                        // object.
                        JSONObject jsonErrorBody = new JSONObject(response.errorBody().string().trim());
                        responseObject = (JsonObject) new JsonParser().parse(jsonErrorBody.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseObject = new JsonObject();
                    }
                }

                // A missing or non-primitive "success" keeps this empty and selects the default
                // branch.
                String success = "";
                try {
                    success = responseObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (success) {
                    case "true":
                        try {
                            // A missing "data" or a mapping failure is only logged, leaving
                            // whatever list was shown before.
                            JsonObject data = responseObject.getAsJsonObject("data");
                            JsonArray originatorEmail = data.getAsJsonArray("originator_email");
                            ArrayList<OpenOriginatorResponseEmail> openOriginatorResponseEmailArrayList = gson.fromJson(originatorEmail, new TypeToken<ArrayList<OpenOriginatorResponseEmail>>() {
                            }.getType());

                            // If the "originator_email" array is absent, the list is null and
                            // nothing changes on screen. An empty array shows a message and clears
                            // any earlier list.
                            if (openOriginatorResponseEmailArrayList != null) {
                                // A new adapter and layout manager replace the old ones on every
                                // successful load rather than updating the existing list.
                                if (openOriginatorResponseEmailArrayList.size() > 0) {
                                    RecyclerViewAdapterOriginatorsOpenedAdminEmail mAdapter = new RecyclerViewAdapterOriginatorsOpenedAdminEmail(openOriginatorResponseEmailArrayList);
                                    LinearLayoutManager mLayoutManager = new LinearLayoutManager(OpenOriginatorAdminEmailsActivity.this);

                                    rvEmail.setAdapter(mAdapter);
                                    rvEmail.setLayoutManager(mLayoutManager);
                                    rvEmail.setItemAnimator(new DefaultItemAnimator());
                                } else {
                                    // Removing the adapter drops the list from an earlier load, so
                                    // an emptied mailbox does not keep showing stale rows.
                                    rvEmail.setAdapter(null);
                                    Toast.makeText(OpenOriginatorAdminEmailsActivity.this, "You don't have any emails.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "false":
                        // A string "error" is shown directly. If "error" is an object, the nested
                        // "expired" value is tried for the session timeout dialog, and the generic
                        // toast is the last fallback.
                        try {
                            String error = responseObject.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(OpenOriginatorAdminEmailsActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String error = responseObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOriginatorAdminEmailsActivity.this, error);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(OpenOriginatorAdminEmailsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(OpenOriginatorAdminEmailsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Both indicators are cleared after every branch. hideLoading runs even when the
                // loader was skipped for a swipe.
                hideLoading();
                swipeContainerOrigEmails.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure: both indicators are cleared so the user can swipe
                // to retry.
                hideLoading();
                swipeContainerOrigEmails.setRefreshing(false);
                Toast.makeText(OpenOriginatorAdminEmailsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
