/*
 * Shows the list of files for one originator, loaded from the API when the screen opens and again
 * on each swipe-to-refresh. onCreate wires the views and the refresh listener, then calls
 * getOriginatorFilesRequest, which checks connectivity before getOriginatorFiles posts the
 * originator id and handles the reply asynchronously. A success or error body is first turned into
 * one JsonObject, and its "success" string then chooses between filling the RecyclerView, showing
 * the server's error, or a generic toast. Both callback paths end by hiding the loader and
 * stopping the refresh spinner, so both indicators are turned off once a reply or failure arrives.
 */
package com.lanlenor.ach.originators.admin;

import android.os.Bundle;
import android.widget.Toast;

import androidx.annotation.NonNull;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenedAdminFile;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseFile;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenOriginatorAdminFilesActivity extends BaseActivity {
    private SwipeRefreshLayout swipeContainerOrigFiles;
    private RecyclerView rvFiles;
    /**
     * Replaced in onCreate by the "origId" intent extra, which is null if the extra is absent;
     * whatever it holds is sent as "originator_id".
     */
    private String origId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_open_originator_admin_api_files);
        setFormTitle("Files");
        rvFiles = findViewById(R.id.recyclerViewOrigFiles);
        origId = getIntent().getStringExtra("origId");

        swipeContainerOrigFiles = findViewById(R.id.swipeContainerOrigFiles);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerOrigFiles);
        // Pull-to-refresh reruns the same connectivity check and request as the first load.
        swipeContainerOrigFiles.setOnRefreshListener(this::getOriginatorFilesRequest);

        // First load, made as soon as the views exist so the list fills without a swipe.
        getOriginatorFilesRequest();
    }

    /**
     * When offline, the spinner is stopped because a swipe may have started it, and a toast is
     * shown instead of sending the request.
     */
    private void getOriginatorFilesRequest() {
        if(CheckInternetClass.checkConnection(this)) {
            getOriginatorFiles();
        } else {
            swipeContainerOrigFiles.setRefreshing(false);
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getOriginatorFiles() {
        // The loader is shown only when no swipe is in progress, so a refresh shows just the
        // spinner and not two indicators.
        if(!swipeContainerOrigFiles.isRefreshing()) {
            showLoading();
        }

        // The request body is {"originator_id": origId}.
        JsonObject jsonElement = new JsonObject();
        jsonElement.addProperty("originator_id", origId);

        String token = sharedPreferencesHelper.getAccessToken();
        // The stored access token and the shared headers go with the call; enqueue returns at once
        // and one of the two callbacks below runs when the call ends.
        ApiHelper.getApiClient().getOriginatorFiles(token, HeaderHelper.getHeaders(this), jsonElement).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject jsonElement;
                // A 2xx reply uses the body as is; any other reply has its error body parsed by
                // org.json and then re-parsed into a Gson JsonObject, so error replies are read
                // through the same "success"/"error" fields. A parse failure or missing error body
                // gives an empty object, which leads to the default branch.
                if(response.isSuccessful()) {
                    jsonElement = response.body();
                } else {
                    if(response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            JsonParser parser = new JsonParser();
                            jsonElement = (JsonObject) parser.parse(jObjError.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            jsonElement = new JsonObject();
                        }
                    } else {
                        jsonElement = new JsonObject();
                    }
                }

                String success;
                try {
                    // A missing or non-string "success" field throws here and becomes "", which
                    // falls through to the generic error toast.
                    success = jsonElement.get("success").getAsString();
                } catch (Exception ex) {
                    success = "";
                    ex.printStackTrace();
                }

                switch(success) {
                    case "true":
                        try {
                            JsonObject data = jsonElement.getAsJsonObject("data");
                            JsonArray data_originator_files = data.getAsJsonArray("originator_file");
                            // Gson maps the "data.originator_file" array into the list; if the
                            // array is absent the result is null and the screen is left unchanged.
                            ArrayList<OpenOriginatorResponseFile> list = gson.fromJson(data_originator_files, new TypeToken<ArrayList<OpenOriginatorResponseFile>>(){}.getType());

                            // An empty list clears the adapter so rows from an earlier load
                            // disappear, and a toast says there are no files.
                            if(list != null) {
                                if(list.size() > 0) {
                                    // A fresh adapter and layout manager are set on every
                                    // non-empty load, replacing the previous ones.
                                    RecyclerViewAdapterOriginatorsOpenedAdminFile adapter = new RecyclerViewAdapterOriginatorsOpenedAdminFile(list);
                                    RecyclerView.LayoutManager manager = new LinearLayoutManager(OpenOriginatorAdminFilesActivity.this);
                                    rvFiles.setAdapter(adapter);
                                    rvFiles.setLayoutManager(manager);
                                    rvFiles.setItemAnimator(new DefaultItemAnimator());
                                } else {
                                    rvFiles.setAdapter(null);
                                    Toast.makeText(OpenOriginatorAdminFilesActivity.this, "You don't have any files.", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    case "false":
                        // The "error" field is first read as a string; if it is an object instead,
                        // its "expired" value drives the timeout dialog, and if neither shape fits
                        // a generic toast is shown.
                        try {
                            String error = jsonElement.get("error").getAsString();
                            showErrorToastOrDialog(OpenOriginatorAdminFilesActivity.this, error);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                JsonObject error = jsonElement.getAsJsonObject("error");
                                String expired = error.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenOriginatorAdminFilesActivity.this, expired);
                            } catch (Exception expEx) {
                                expEx.printStackTrace();
                                Toast.makeText(OpenOriginatorAdminFilesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(OpenOriginatorAdminFilesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }

                // Runs after every branch, including parse failures caught inside the cases.
                hideLoading();
                swipeContainerOrigFiles.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network-level failure: no body to read, so only the indicators are reset and a
                // generic toast is shown.
                hideLoading();
                swipeContainerOrigFiles.setRefreshing(false);
                Toast.makeText(OpenOriginatorAdminFilesActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
