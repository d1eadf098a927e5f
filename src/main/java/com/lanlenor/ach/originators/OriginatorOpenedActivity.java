/*
 * Shows the accounts of one originator. It reads an id and a title from the launching intent,
 * posts the id to the getOriginator endpoint and builds a tappable list from the reply. The reply
 * also sets the displayed name, the loaded origId, and the bank-branch and API lists, which the
 * options menu hands to admin screens; these keep their initial values until a successful reply
 * arrives. The menu depends on the stored user role. The first load and every pull-to-refresh pass
 * through the same connectivity check before the request is sent.
 */
package com.lanlenor.ach.originators;

import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpened;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponse;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseApi;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseData;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseOdfiBranch;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseOrig;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseOrigInfo;
import com.lanlenor.ach.originators.admin.OpenOriginatorAdminApiActivity;
import com.lanlenor.ach.originators.admin.OpenOriginatorAdminBanksActivity;
import com.lanlenor.ach.originators.admin.OpenOriginatorAdminEmailsActivity;
import com.lanlenor.ach.originators.admin.OpenOriginatorAdminFilesActivity;
import com.lanlenor.ach.originators.origInfoPager.OpenOriginatorInfoActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OriginatorOpenedActivity extends BaseActivity {

    /**
     * Taken from the "originatorId" extra and sent as "originator_id"; it is null when the extra
     * is absent.
     */
    private String origOpenId = "";
    private RecyclerView recyclerViewOrigOpenList;
    private SwipeRefreshLayout swipeContainerOpenOriginatorsList;
    private TextView tvOrigOpenTitle;
    /**
     * Starts empty and is replaced by the reply's branch list on success, which may itself be
     * null; the Banks menu item passes it as "origAdminBanks".
     */
    private ArrayList<OpenOriginatorResponseOdfiBranch> openOriginatorResponseOdfiBranches = new ArrayList<>();
    private ArrayList<OpenOriginatorResponseApi> openOriginatorResponseApiArrayList = new ArrayList<>();
    /**
     * The id reported by the server, kept apart from origOpenId; it stays "" until a successful
     * reply, so Emails or Files opened before then receive "".
     */
    private String origId = "";
    /**
     * Kept so a reload can detach the previous listener before adding a new one; without that,
     * each refresh would stack another listener and one tap would start the detail screen several
     * times.
     */
    private RecyclerView.OnItemTouchListener origOpenTouchListener;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_originator_opened);

        Intent intent = getIntent();
        origOpenId = intent.getStringExtra("originatorId");
        String origTitle = intent.getStringExtra("originatorTitle");
        tvOrigOpenTitle = findViewById(R.id.tvOpenOrigTitleName);
        // The intent title is shown at once so the header has text while loading; a successful
        // reply overwrites it with the server's name.
        tvOrigOpenTitle.setText(origTitle + ":");

        recyclerViewOrigOpenList = findViewById(R.id.recyclerViewOpenOriginatorsList);

        if (sharedPreferencesHelper.getUserRole().equals("administrator")) {
            setFormTitle("Orig. Accounts");
        } else {
            setFormTitle("Origination Accounts");
        }

        swipeContainerOpenOriginatorsList = findViewById(R.id.swipeContainerOpenOriginatorsList);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerOpenOriginatorsList);
        // A swipe goes through the same connectivity check as the first load.
        swipeContainerOpenOriginatorsList.setOnRefreshListener(this::getOriginatorInfoRequest);

        getOriginatorInfoRequest();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // Administrators get the whole admin menu, second admins get the same menu with Banks
        // hidden, and any other role inflates nothing.
        if (sharedPreferencesHelper.getUserRole().equals("administrator")) {
            super.onCreateOptionsMenu(menu);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.admin_originators_banks, menu);
        } else if (sharedPreferencesHelper.getUserRole().equals("originator_second_admin")) {
            super.onCreateOptionsMenu(menu);
            MenuInflater menuInflater = getMenuInflater();
            menuInflater.inflate(R.menu.admin_originators_banks, menu);
            try {
                // findItem returns null when no item has that id; the surrounding catch keeps that
                // from stopping menu creation.
                MenuItem item = menu.findItem(R.id.Banks);
                item.setVisible(false);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        // Returning true for every role shows the menu, which stays empty for roles that inflated
        // nothing.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Emails and Files are in the menu of both admin roles and read the loaded "origId".
        if (item.getItemId() == R.id.Emails || item.getItemId() == R.id.Files) {
            Intent adminIntent = new Intent(this, item.getItemId() == R.id.Emails ? OpenOriginatorAdminEmailsActivity.class : OpenOriginatorAdminFilesActivity.class);
            adminIntent.putExtra("origId", origId);
            startActivity(adminIntent);
            animationHelper.animateIntent();
        }

        // Banks is handled only for administrators, while Api is handled for both admin roles;
        // each passes the list stored by the last successful reply.
        if (sharedPreferencesHelper.getUserRole().equals("administrator")) {
            if (item.getItemId() == R.id.Banks) {
                Intent adminBanksIntent = new Intent(OriginatorOpenedActivity.this, OpenOriginatorAdminBanksActivity.class);
                adminBanksIntent.putParcelableArrayListExtra("origAdminBanks", openOriginatorResponseOdfiBranches);
                startActivity(adminBanksIntent);
                animationHelper.animateIntent();
            }

            if (item.getItemId() == R.id.Api) {
                Intent adminApiIntent = new Intent(OriginatorOpenedActivity.this, OpenOriginatorAdminApiActivity.class);
                adminApiIntent.putParcelableArrayListExtra("origAdminApi", openOriginatorResponseApiArrayList);
                startActivity(adminApiIntent);
                animationHelper.animateIntent();
            }

        } else if (sharedPreferencesHelper.getUserRole().equals("originator_second_admin")) {

            if (item.getItemId() == R.id.Api) {
                Intent adminApiIntent = new Intent(OriginatorOpenedActivity.this, OpenOriginatorAdminApiActivity.class);
                adminApiIntent.putParcelableArrayListExtra("origAdminApi", openOriginatorResponseApiArrayList);
                startActivity(adminApiIntent);
                animationHelper.animateIntent();
            }

        } else {
            // The home (Up) item is handled only in this branch, that is, for roles other than the
            // two admin ones.
            int id = item.getItemId();
            if (id == android.R.id.home) {
                onBackPressed();
            }
        }

        // Every selection is reported as consumed, whatever its id.
        return true;
    }

    /**
     * When offline, a toast is shown, the refresh indicator is cleared and no request is made.
     */
    private void getOriginatorInfoRequest() {
        if (CheckInternetClass.checkConnection(OriginatorOpenedActivity.this)) {
            getOriginatorInfo();
        } else {
            Toast.makeText(OriginatorOpenedActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            swipeContainerOpenOriginatorsList.setRefreshing(false);
        }
    }

    /**
     * The full-screen loader is shown only when the call did not come from a swipe, so the loader
     * and the swipe spinner never appear together; both are cleared at the end of onResponse and
     * onFailure.
     */
    private void getOriginatorInfo() {

        if (!swipeContainerOpenOriginatorsList.isRefreshing()) {
            showLoading();
        }

        JsonObject jsonObjectRequest = new JsonObject();
        jsonObjectRequest.addProperty("originator_id", origOpenId);
        Call<JsonObject> call = ApiHelper.getApiClient().getOriginator
                (sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(OriginatorOpenedActivity.this), jsonObjectRequest);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Starts as an empty object, so an unsuccessful response with no error body ends
                // with success "" and the generic error toast.
                JsonObject jsonObjectResponse = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObjectResponse = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        // The error body is parsed by org.json and then re-parsed into a Gson
                        // object; a malformed body leaves an empty object.
                        JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                        jsonObjectResponse = (JsonObject) new JsonParser().parse(jObjError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObjectResponse = new JsonObject();
                    }
                }

                // A missing "success" key throws inside the try and leaves "", which falls through
                // to the default branch.
                String success = "";
                try {
                    success = jsonObjectResponse.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                // Both {"success":"true"} and {"success":true} select the first case, because
                // getAsString on a boolean primitive returns "true".
                switch (success) {
                    case "true": {
                        try {
                            // If any level of the reply is missing, the chain throws inside this
                            // try and the exception is only logged; the list keeps its old
                            // content, but the loaders are still cleared below.
                            OpenOriginatorResponse entitySuccess = gson.fromJson(jsonObjectResponse, OpenOriginatorResponse.class);
                            OpenOriginatorResponseData openOriginatorResponseData = entitySuccess.getOpenOriginatorResponseData();
                            OpenOriginatorResponseOrig openOriginatorResponseOrig = openOriginatorResponseData.getOpenOriginatorResponseOrig();
                            tvOrigOpenTitle.setText(openOriginatorResponseOrig.getOrigName() + ":");
                            origId = openOriginatorResponseOrig.getOrigId();
                            ArrayList<OpenOriginatorResponseOrigInfo> openOriginatorResponseOrigInfo = openOriginatorResponseData.getOpenOriginatorResponseListItemArrayList();
                            // These are assigned before the null check on the info list, so the
                            // menu receives the new lists even when the reply has no info list.
                            openOriginatorResponseOdfiBranches = openOriginatorResponseData.getOpenOriginatorResponseOdfiBranchArrayList();
                            openOriginatorResponseApiArrayList = openOriginatorResponseData.getOpenOriginatorResponseApiArrayList();

                            if (openOriginatorResponseOrigInfo != null) {
                                RecyclerViewAdapterOriginatorsOpened originatorsAdapter = new RecyclerViewAdapterOriginatorsOpened(openOriginatorResponseOrigInfo);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(OriginatorOpenedActivity.this);

                                recyclerViewOrigOpenList.setAdapter(originatorsAdapter);
                                recyclerViewOrigOpenList.setLayoutManager(linearLayoutManager);
                                recyclerViewOrigOpenList.setItemAnimator(new DefaultItemAnimator());

                                if (origOpenTouchListener != null) {
                                    recyclerViewOrigOpenList.removeOnItemTouchListener(origOpenTouchListener);
                                }
                                origOpenTouchListener = new RecyclerViewTouchListener(OriginatorOpenedActivity.this, recyclerViewOrigOpenList, new RecyclerViewClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {
                                        // The closure reads the list captured from this reply, the
                                        // same one the adapter was built from, so a tapped
                                        // position maps to the row shown.
                                        OpenOriginatorResponseOrigInfo currentOriginator = openOriginatorResponseOrigInfo.get(position);
                                        Intent intent = new Intent(OriginatorOpenedActivity.this, OpenOriginatorInfoActivity.class);
                                        intent.putExtra("origInfoId", currentOriginator.getOriginatorInfoId());
                                        intent.putExtra("origInfoTitle", currentOriginator.getOriginatorInfoName());
                                        startActivity(intent);
                                        animationHelper.animateIntent();
                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                });
                                recyclerViewOrigOpenList.addOnItemTouchListener(origOpenTouchListener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case "false": {
                        try {
                            // A string "error" is shown through showErrorToastOrDialog. If "error"
                            // is an object, getAsString throws, and its "expired" value opens the
                            // timeout dialog instead. For example,
                            // {"success":false,"error":{"expired":"x"}} reaches the dialog; any
                            // other shape ends in the generic toast.
                            String error = jsonObjectResponse.get("error").getAsString();
                            showErrorToastOrDialog(OriginatorOpenedActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject jsonErrorObject = jsonObjectResponse.getAsJsonObject("error");
                                String timeOutError = jsonErrorObject.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OriginatorOpenedActivity.this, timeOutError);
                            } catch (Exception eTimeOut) {
                                eTimeOut.printStackTrace();
                                Toast.makeText(OriginatorOpenedActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                    default:
                        Toast.makeText(OriginatorOpenedActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                // Runs after every branch, including the ones whose exceptions were caught.
                hideLoading();
                swipeContainerOpenOriginatorsList.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Reached when the call cannot complete or its body cannot be converted, with no
                // parsing attempted.
                hideLoading();
                swipeContainerOpenOriginatorsList.setRefreshing(false);
                Toast.makeText(OriginatorOpenedActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
