/*
 * Loads one ACH file from the server by its id and lets the user browse it through four bottom
 * tabs: the file, its transfers, its batches and its payment schedules. onCreate reads the id and
 * a push flag from the intent, then calls getAchFileInfo only if the connection check passes.
 * getAchFileInfo reads a success flag from either the normal or the error body. On success it maps
 * the data object and passes it to createBottomMenu, which builds the tabs and swaps in one
 * fragment per tab through openFragment. The push flag also changes how the user leaves: the up
 * arrow is hidden, the back key is ignored, and an exit menu item ends the task.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile.OpenAchFileResponseData;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.OpenAchBatchFileFragment;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenPaymProfileSchTrAchBatchAchFileActivity extends AppCompatActivity {
    /**
     * One Gson instance, reused to map the response's data object.
     */
    private Gson gson = new Gson();
    /**
     * Overwritten in onCreate by the intent extra, which is null when that extra is absent. The
     * value is sent as-is in the request.
     */
    private String achFileId = "";
    /**
     * Set from the intent. It controls the up arrow, the exit menu and whether the back key works.
     */
    private boolean isFromPush = false;

    private BottomNavigationView bottomNavigation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paym_profile_open_sch_tr_ach_batch_ach_file);

        Toolbar toolbar = findViewById(R.id.toolbarOpenAchFile);
        setSupportActionBar(toolbar);

        Intent intent = getIntent();
        achFileId = intent.getStringExtra("achFileId");

        isFromPush = intent.getBooleanExtra("isFromPush", false);

        // Without the push flag, the up arrow simply finishes this activity.
        if (!isFromPush) {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            toolbar.setNavigationOnClickListener(v -> finish());
        } else {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        }

        setTitle("ACH File");

        bottomNavigation = findViewById(R.id.bottomNavigationOpenPaymPrScheduleTrAchBatchAchFile);
        // Hidden until the data arrives, so no tab can be tapped before there is content. It stays
        // hidden when there is no connection.
        bottomNavigation.setVisibility(View.INVISIBLE);

        // Without a connection no request is sent and no dialog is shown; only the toast explains
        // the empty screen.
        if (CheckInternetClass.checkConnection(OpenPaymProfileSchTrAchBatchAchFileActivity.this)) {
            getAchFileInfo();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getAchFileInfo() {
        ProgressDialog progressDialog = new ProgressDialog(this, R.style.AlertDialogCustomStyle);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setIndeterminate(true);
        // The dialog cannot be cancelled, so it blocks the screen until onResponse or onFailure
        // dismisses it.
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonObject jsonObject = new JsonObject();
        // The request body is {"ach_file_id": id}. The access token and the shared headers go as
        // separate arguments.
        jsonObject.addProperty("ach_file_id", achFileId);

        SharedPreferencesHelper sp = new SharedPreferencesHelper(this);
        Call<JsonObject> call = ApiHelper.getApiClient().getAchFile(
                sp.getAccessToken(),
                HeaderHelper.getHeaders(this),
                jsonObject);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // json starts as an empty object. An unsuccessful response with no error body
                // therefore falls through to the default branch below.
                JsonObject json = new JsonObject();

                if (response.isSuccessful()) {
                    json = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        // The error body is read as a string and converted to a Gson JsonObject,
                        // so both branches give the same type. A body that is not JSON resets json
                        // to empty.
                        JSONObject object = new JSONObject(response.errorBody().string().trim());
                        json = (JsonObject) new JsonParser().parse(object.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        json = new JsonObject();
                    }
                }

                String success;
                // A missing "success" key, or a successful response with a null body, throws here.
                // The catch sets success to "", which reaches the default branch.
                try {
                    success = json.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = "";
                }

                // Example: a "success" of true or "true" with a "data" object builds the tabs.
                // "false" with a string "error" shows that text. "false" with an "error" object
                // holding "expired" shows the time-out dialog. Anything else shows the generic
                // retry toast.
                switch (success) {
                    case "true":
                        try {
                            JsonObject jsonObject = json.getAsJsonObject("data");
                            OpenAchFileResponseData openAchFileResponseData = gson.fromJson(
                                    jsonObject, OpenAchFileResponseData.class);
                            createBottomMenu(openAchFileResponseData);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(OpenPaymProfileSchTrAchBatchAchFileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "false":
                        try {
                            // If "error" is an object instead of a string, getAsString throws, and
                            // the nested try reads its "expired" member instead.
                            String message = json.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(OpenPaymProfileSchTrAchBatchAchFileActivity.this, message);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String message = json.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenPaymProfileSchTrAchBatchAchFileActivity.this, message);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                                Toast.makeText(OpenPaymProfileSchTrAchBatchAchFileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(OpenPaymProfileSchTrAchBatchAchFileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Reached after every switch branch because each branch catches its own
                // exceptions, so the dialog always closes on a response.
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Called when no usable response arrives. The dialog closes first, then the
                // generic toast shows.
                progressDialog.dismiss();
                Toast.makeText(OpenPaymProfileSchTrAchBatchAchFileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the menu before adding items, so a second call does not duplicate tabs. Item ids 0..3
     * are the switch cases below. Each bundle key must match the key the receiving fragment reads
     * in its onCreate.
     */
    private void createBottomMenu(OpenAchFileResponseData openAchFileResponseData) {
        bottomNavigation.setVisibility(View.VISIBLE);
        bottomNavigation.getMenu().clear();
        bottomNavigation.getMenu().add(0, 0, Menu.NONE, "ACH File")
                .setIcon(R.drawable.ic_file_tab);
        bottomNavigation.getMenu().add(0, 1, Menu.NONE, "Transfers")
                .setIcon(R.drawable.ic_transfer_tab);
        bottomNavigation.getMenu().add(0, 2, Menu.NONE, "Batches")
                .setIcon(R.drawable.ic_batch_tab);
        bottomNavigation.getMenu().add(0, 3, Menu.NONE, "File's Payment Schedules")
                .setIcon(R.drawable.ic_schedules_tab);

        bottomNavigation.setOnItemSelectedListener(item -> {
            Bundle bundle;
            switch (item.getItemId()) {
                case 0:
                    // Each tap builds a new fragment and bundle from the already loaded response,
                    // so switching tabs sends no new request.
                    bundle = new Bundle();
                    bundle.putParcelable("paymScheduleTrAchBatchAchFile", openAchFileResponseData.getOpenAchBatchResponseDataAchFile());
                    bundle.putString("fileOnClick", "NO");
                    OpenAchBatchFileFragment openAchBatchFileFragment = new OpenAchBatchFileFragment();
                    openAchBatchFileFragment.setArguments(bundle);
                    openFragment(R.id.containerOpenPaymPrScheduleTrAchBatchAchFile, openAchBatchFileFragment);
                    return true;
                case 1:
                    bundle = new Bundle();
                    bundle.putParcelableArrayList("paymScheduleTrAchFileTransfers", openAchFileResponseData.getOpenAchFileResponseDataFileTransfer());
                    OpenAchFileTransfersFragment openAchFileTransfersFragment = new OpenAchFileTransfersFragment();
                    openAchFileTransfersFragment.setArguments(bundle);
                    openFragment(R.id.containerOpenPaymPrScheduleTrAchBatchAchFile, openAchFileTransfersFragment);
                    return true;
                case 2:
                    bundle = new Bundle();
                    // The whole batch list goes to the batches fragment, which itself shows it 25
                    // rows at a time.
                    bundle.putParcelableArrayList("paymScheduleTrAchFileBatches", openAchFileResponseData.getOpenAchFileResponseDataAchBatch());
                    OpenAchFileBatchesFragment openAchFileBatchesFragment = new OpenAchFileBatchesFragment();
                    openAchFileBatchesFragment.setArguments(bundle);
                    openFragment(R.id.containerOpenPaymPrScheduleTrAchBatchAchFile, openAchFileBatchesFragment);
                    return true;
                case 3:
                    bundle = new Bundle();
                    bundle.putParcelableArrayList("paymScheduleTrAchFilePaymSchedules", openAchFileResponseData.getOpenAchFileResponseDataPaymSchedule());
                    OpenAchFilePaymSchedulesFragment openAchFilePaymSchedulesFragment = new OpenAchFilePaymSchedulesFragment();
                    openAchFilePaymSchedulesFragment.setArguments(bundle);
                    openFragment(R.id.containerOpenPaymPrScheduleTrAchBatchAchFile, openAchFilePaymSchedulesFragment);
                    return true;
            }
            // Any other id is refused, so no item gets selected.
            return false;
        });

        // The listener is registered above, before this call, so selecting item 0 here runs it and
        // loads the ACH File tab first.
        bottomNavigation.setSelectedItemId(0);

        // The empty reselect handler makes a tap on the current tab do nothing, so that tab's
        // fragment is kept as it is.
        bottomNavigation.setOnItemReselectedListener(item -> {

        });
    }

    public void openFragment(final int container, Fragment fragment) {
        FragmentManager manager = getSupportFragmentManager();
        FragmentTransaction transaction = manager.beginTransaction();
        // replace removes the fragment already in the container, and no back-stack entry is added,
        // so the back key never steps through earlier tabs.
        transaction.replace(container, fragment);
        transaction.commit();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // The exit menu is inflated only for push launches. Returning true in both cases still
        // lets the menu show, empty otherwise.
        if (isFromPush) {
            super.onCreateOptionsMenu(menu);
            getMenuInflater().inflate(R.menu.after_push_exit, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Every item is reported as handled. Only the exit item acts, and only for push launches,
        // where finishAffinity closes this activity and those below it with the same affinity.
        super.onOptionsItemSelected(item);

        if (isFromPush) {
            if (item.getItemId() == R.id.afterPushExit) {
                finishAffinity();
            }
        }

        return true;
    }

    @Override
    public void onBackPressed() {
        // For push launches the back key is swallowed, so the exit menu item is the way out.
        if (!isFromPush) {
            super.onBackPressed();
        }
    }
}
