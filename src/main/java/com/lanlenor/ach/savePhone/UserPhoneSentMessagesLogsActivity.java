/*
 * Shows the sent-message log of one phone in a RecyclerView. A text panel takes the list's place
 * when the log is empty or the server reports an error. onCreate reads the phone id from the
 * launching intent and starts the first load, and a pull on the swipe container runs the same
 * request again. Each load checks connectivity, posts the id, turns the reply (success or error
 * body) into one JsonObject and branches on its "success" field. Every reply, whatever the branch,
 * ends by clearing both the loading indicator and the swipe spinner.
 */
package com.lanlenor.ach.savePhone;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterUserInfoPhoneLogs;
import com.lanlenor.ach.models.user.UserInfoPhoneLog;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPhoneSentMessagesLogsActivity extends BaseActivity {

    /**
     * Sent to the server as "phone_settings_id". onCreate replaces it with the "phoneId" intent
     * extra, which is null when the launching intent lacks that extra.
     */
    private String phoneId = "";

    // UI
    private RecyclerView recyclerViewUserPhoneSentMsg;
    /**
     * Panel shown instead of the list by setError; its message goes into
     * tvUserPhoneSentMsgEmptyUser.
     */
    private LinearLayout llUserPhoneSentMsgEmptyUser;
    private TextView tvUserPhoneSentMsgEmptyUser;
    private SwipeRefreshLayout swipeContainerUserPhoneSentMsg;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_phone_sent_messages);

        setFormTitle("Log of Sent Text Messages");
        phoneId = getIntent().getStringExtra("phoneId");

        recyclerViewUserPhoneSentMsg = (RecyclerView) findViewById(R.id.recyclerViewUserPhoneSentMsg);
        llUserPhoneSentMsgEmptyUser = (LinearLayout) findViewById(R.id.llUserPhoneSentMsgEmptyUser);
        tvUserPhoneSentMsgEmptyUser = (TextView) findViewById(R.id.tvUserPhoneSentMsgEmptyUser);

        swipeContainerUserPhoneSentMsg = (SwipeRefreshLayout) findViewById(R.id.swipeContainerUserPhoneSentMsg);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerUserPhoneSentMsg);
        // The refresh gesture goes through the connectivity check as well, so an offline pull only
        // shows a toast and stops the spinner.
        swipeContainerUserPhoneSentMsg.setOnRefreshListener(this::getLogsOFSentMessagesRequest);

        getLogsOFSentMessagesRequest();
    }

    /**
     * Entry point for every load. Without a connection no request is sent, and
     * setRefreshing(false) is needed because a pull has already started the spinner.
     */
    private void getLogsOFSentMessagesRequest() {
        if (CheckInternetClass.checkConnection(this)) {
            getLogsOFSentMessages();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            swipeContainerUserPhoneSentMsg.setRefreshing(false);
        }
    }

    private void getLogsOFSentMessages() {
        // showLoading is skipped during a pull so two progress indicators never show at once;
        // hideLoading is still called at the end in both cases.
        if (!swipeContainerUserPhoneSentMsg.isRefreshing()) {
            showLoading();
        }

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("phone_settings_id", phoneId);

        ApiHelper.getApiClient().getPhone(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), paramObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                        // Starts as an empty object so that a failed response with no error body
                        // still reaches the switch, finds no "success" key and falls to the
                        // default toast.
                        JsonObject object = new JsonObject();

                        if (response.isSuccessful()) {
                            object = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // The error body is parsed with org.json and then re-parsed by
                                    // Gson, so error replies get the same JsonObject handling as
                                    // successful ones. A body that is not a JSON object lands in
                                    // the catch and also ends in the default branch.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    JsonParser jsonParser = new JsonParser();
                                    object = (JsonObject) jsonParser.parse(jObjError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    object = new JsonObject();
                                }
                            }
                        }

                        // Stays "" when the field is missing or the object is null (for example a
                        // successful response with no body), which selects the default case.
                        String success = "";
                        try {
                            success = object.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        // "false" shows the server's error, "true" shows the log, and any other
                        // value, including "", gives a generic retry toast.
                        switch (success) {
                            case "false":

                                try {
                                    // A plain string error is shown in the empty-list panel. If
                                    // "error" is instead an object, getAsString throws and the
                                    // catch looks for its "expired" field.
                                    String error = object.get("error").getAsString();
                                    setError(error);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        // An "expired" value is handed to the timeout dialog. If
                                        // that is missing too, the panel falls back to the generic
                                        // empty-list text.
                                        String expired = object.getAsJsonObject("error").get("expired").getAsString();
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(UserPhoneSentMessagesLogsActivity.this, expired);

                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        setError(getString(R.string.empty_list));
                                    }

                                }

                                break;


                            case "true":

                                try {
                                    // Expected shape: {"data": {"phone_log": [...]}}. A missing or
                                    // malformed block throws and is only logged, so the screen
                                    // keeps whatever it showed before.
                                    JsonObject objectData = object.getAsJsonObject("data");
                                    JsonArray jsonArray = objectData.getAsJsonArray("phone_log");

                                    ArrayList<UserInfoPhoneLog> phoneInfoLogMessageList = gson.fromJson(jsonArray, new TypeToken<ArrayList<UserInfoPhoneLog>>() {
                                    }.getType());

                                    // Null and zero-size lists count as empty. For example,
                                    // "phone_log": [] shows the empty-list text instead of a blank
                                    // list.
                                    if (phoneInfoLogMessageList != null && phoneInfoLogMessageList.size() > 0) {
                                        // A new adapter and layout manager are set on every load,
                                        // so a refresh replaces the whole list rather than
                                        // updating it.
                                        RecyclerViewAdapterUserInfoPhoneLogs adapter = new RecyclerViewAdapterUserInfoPhoneLogs(phoneInfoLogMessageList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(UserPhoneSentMessagesLogsActivity.this);
                                        recyclerViewUserPhoneSentMsg.setAdapter(adapter);
                                        recyclerViewUserPhoneSentMsg.setLayoutManager(layoutManager);
                                        recyclerViewUserPhoneSentMsg.setItemAnimator(new DefaultItemAnimator());
                                        recyclerViewUserPhoneSentMsg.setVisibility(View.VISIBLE);
                                        llUserPhoneSentMsgEmptyUser.setVisibility(View.GONE);
                                    } else {
                                        setError(getString(R.string.empty_list));
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                break;

                            default:
                                Toast.makeText(UserPhoneSentMessagesLogsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT)
                                        .show();

                                break;
                        }

                        hideLoading();
                        swipeContainerUserPhoneSentMsg.setRefreshing(false);
                    }

                    // Called when no HTTP reply arrived at all. It clears both indicators and
                    // shows the retry toast, leaving the current list or panel as it was.
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideLoading();
                        swipeContainerUserPhoneSentMsg.setRefreshing(false);
                        Toast.makeText(UserPhoneSentMessagesLogsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT)
                                .show();
                    }
                });
    }

    /**
     * Shared by the error and empty cases: hides the list and shows the panel with the given text.
     */
    private void setError(String text) {
        recyclerViewUserPhoneSentMsg.setVisibility(View.GONE);
        llUserPhoneSentMsgEmptyUser.setVisibility(View.VISIBLE);
        tvUserPhoneSentMsgEmptyUser.setText(text);
    }
}
