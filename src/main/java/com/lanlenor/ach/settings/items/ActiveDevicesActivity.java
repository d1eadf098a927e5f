/*
 * Fetches the signed-in user's sessions from the server. The session flagged as current is shown
 * in its own card, and the others go in a RecyclerView. The user can end one session, or every
 * other session, after entering a password. onCreate binds the views and calls initRequest, which
 * checks connectivity and then calls getSessions; pull-to-refresh runs the same path. A row tap
 * arrives through adapterInterface, and the delete-all menu item gathers the ids of every listed
 * session; both go through showDeleteSessionDialog to deleteSession, which calls getSessions again
 * after a successful delete. The fetch callback and the menu handlers share userSessions and
 * showDeleteAllSessionsMenuItem.
 */
package com.lanlenor.ach.settings.items;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterSessions;
import com.lanlenor.ach.models.user.UserSession;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ActiveDevicesActivity extends BaseActivity {
    private final Context context = this;
    private CardView cardViewCurrSession;
    private ImageView imgCurrSessionType;
    private TextView tvCurrSessionName, tvCurrSessionTitle;
    private TextView tvCurrSessionIp, tvCurrSessionCreatedAt, tvCurrSessionLastActivity;
    private LinearLayout llSessionsList;
    private RecyclerView recyclerViewSessionsList;
    private SwipeRefreshLayout swipeContainerSessionsList;

    /**
     * Replaced by each successful fetch, then stripped of the current session. It therefore holds
     * only other devices, and the delete-all handler builds its id list from it.
     */
    private ArrayList<UserSession> userSessions = new ArrayList<>();
    private RecyclerViewAdapterSessions recyclerViewAdapterSessions;
    /**
     * Assigned and hidden in onCreateOptionsMenu. A successful fetch makes it visible only when at
     * least one session other than the current one remains in the list.
     */
    private MenuItem showDeleteAllSessionsMenuItem;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_active_devices);
        setFormTitle("Active Devices");

        tvCurrSessionTitle = findViewById(R.id.tvCurrSessionTitle);
        cardViewCurrSession = findViewById(R.id.cardViewCurrSession);
        tvCurrSessionName = findViewById(R.id.tvCurrSessionName);

        imgCurrSessionType = findViewById(R.id.imgCurrSessionType);
        tvCurrSessionIp = findViewById(R.id.tvCurrSessionIp);

        tvCurrSessionCreatedAt = findViewById(R.id.tvCurrSessionCreatedAt);
        tvCurrSessionLastActivity = findViewById(R.id.tvCurrSessionLastActivity);

        llSessionsList = findViewById(R.id.llSessionsList);
        recyclerViewSessionsList = findViewById(R.id.recyclerViewSessionsList);
        swipeContainerSessionsList = findViewById(R.id.swipeContainerSessionsList);

        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerSessionsList);
        // Refresh goes through initRequest rather than getSessions directly, so a pull gets the
        // same connectivity check. When offline, initRequest stops the spinner itself.
        swipeContainerSessionsList.setOnRefreshListener(this::initRequest);

        initRequest();
    }

    /**
     * When offline, getSessions never runs, so its callback never clears the refresh indicator. It
     * is turned off here instead, or a pull-to-refresh spinner would keep spinning.
     */
    private void initRequest() {
        if (CheckInternetClass.checkConnection(context)) {
            getSessions();
        } else {
            swipeContainerSessionsList.setRefreshing(false);
            Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getSessions() {
        // During a pull-to-refresh the layout's own spinner already shows progress, so the loading
        // overlay is shown only for the first load and for reloads started from deleteSession.
        if(!swipeContainerSessionsList.isRefreshing()) {
            showLoading();
        }
        ApiHelper.getApiClient().getSessions(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Stays an empty object when the call failed without an error body. The
                        // "success" lookup then yields null, getAsString throws inside the try,
                        // and the status stays empty.
                        JsonObject jsonResponse = new JsonObject();
                        if (response.isSuccessful()) {
                            // A successful response can still have a null body. requireNonNull
                            // then throws in the status lookup below, which is caught, and the
                            // default branch shows the generic error toast.
                            jsonResponse = response.body();
                        } else if (response.errorBody() != null) {
                            try {
                                // The error body is read once, checked as JSON by org.json, and
                                // reparsed into a Gson JsonObject, so server errors follow the
                                // same status switch as successful bodies. Any parse failure falls
                                // back to an empty object.
                                JSONObject json = new JSONObject(response.errorBody().string().trim());
                                jsonResponse = (JsonObject) new JsonParser().parse(json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                jsonResponse = new JsonObject();
                            }
                        }
                        // An empty status means "success" could not be read, and it always ends in
                        // the default branch.
                        String responseStatus = "";
                        try {
                            // getAsString on a JSON boolean primitive returns "true" or "false",
                            // so both a boolean and a string "success" value match the cases
                            // below.
                            responseStatus = Objects.requireNonNull(jsonResponse).get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        switch (responseStatus) {
                            case "true":
                                try {
                                    userSessions = gson.fromJson(jsonResponse.get("data").getAsJsonArray(), new TypeToken<ArrayList<UserSession>>() {}.getType());
                                    // Placeholder used when no entry is flagged as current; in
                                    // that case the card is filled from this fresh object's
                                    // getters.
                                    UserSession currentSession = new UserSession();
                                    // The loop does not stop at the first match, so if several
                                    // entries are flagged current, the last one wins.
                                    for (UserSession us: userSessions) {
                                        if(us.isSessionIsCurrent()) {
                                            currentSession = us;
                                        }
                                    }
                                    // Taking the current session out of the list keeps it off the
                                    // RecyclerView. It also keeps the delete-all action from
                                    // sending the id of the device in use.
                                    userSessions.remove(currentSession);

                                    tvCurrSessionName.setText(currentSession.getSessionName());
                                    tvCurrSessionIp.setText(currentSession.getSessionIpAddress());
                                    tvCurrSessionCreatedAt.setText(currentSession.getSessionCreatedAt());
                                    tvCurrSessionLastActivity.setText(currentSession.getSessionLastActivity());

                                    // A null type leaves whatever icon was set before. Any
                                    // non-null type other than "android" or "ios" gets the web
                                    // icon.
                                    if(currentSession.getSessionType() != null) {
                                        switch (currentSession.getSessionType()) {
                                            case "android":
                                                imgCurrSessionType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_session_android));
                                                break;

                                            case "ios":
                                                imgCurrSessionType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_session_ios));
                                                break;

                                            default:
                                                imgCurrSessionType.setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_session_web));
                                                break;
                                        }
                                    }

                                    tvCurrSessionTitle.setVisibility(View.VISIBLE);
                                    cardViewCurrSession.setVisibility(View.VISIBLE);

                                    // A new adapter is built around the freshly parsed list on
                                    // every fetch, so the old adapter's list reference is not
                                    // reused after a reload or delete.
                                    if(userSessions.size() > 0) {
                                        llSessionsList.setVisibility(View.VISIBLE);
                                        showDeleteAllSessionsMenuItem.setVisible(true);

                                        // adapterInterface receives the session id of a tapped row
                                        // and starts the password-protected single deletion.
                                        recyclerViewAdapterSessions = new RecyclerViewAdapterSessions(context, userSessions, adapterInterface);
                                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                                        recyclerViewSessionsList.setAdapter(recyclerViewAdapterSessions);
                                        recyclerViewSessionsList.setLayoutManager(mLayoutManager);
                                        recyclerViewSessionsList.setItemAnimator(new DefaultItemAnimator());
                                    } else {
                                        llSessionsList.setVisibility(View.GONE);
                                        showDeleteAllSessionsMenuItem.setVisible(false);
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;

                            case "false":
                                try {
                                    // "error" is expected to be a plain string here. If it is an
                                    // object, getAsString throws and the nested tries read
                                    // error.expired as a session-timeout message. If that also
                                    // fails, a generic toast is shown.
                                    String errorMsg = jsonResponse.get("error").getAsString();
                                    BaseActivity.showErrorToastOrDialog(context, errorMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        String sessionExpErrorMsg = jsonResponse.getAsJsonObject("error").get("expired").getAsString();
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, sessionExpErrorMsg);
                                    } catch (Exception ee) {
                                        ee.printStackTrace();

                                        try {
                                            Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        } catch (Exception eee) {
                                            eee.printStackTrace();
                                        }
                                    }
                                }
                                break;

                            default:
                                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Both progress indicators are cleared after every response path,
                        // including parse errors caught inside the branches.
                        hideLoading();
                        swipeContainerSessionsList.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideLoading();
                        swipeContainerSessionsList.setRefreshing(false);
                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * A single-row delete passes an empty id list, which makes deleteSession send the lone session
     * id instead of an array.
     */
    RecyclerViewAdapterSessions.SessionAdapterInterface adapterInterface = sessionId -> showDeleteSessionDialog(sessionId, new ArrayList<>());

    /**
     * A non-empty sessionIds means a bulk delete, and sessionId is then ignored. Connectivity is
     * checked only before the dialog opens, not again when the password is confirmed.
     */
    private void showDeleteSessionDialog(String sessionId, ArrayList<String> sessionIds) {
        if (CheckInternetClass.checkConnection(context)) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_enter_password);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            LinearLayout llEnterPass = dialog.findViewById(R.id.llEnterPass);
            TextInputLayout textInputEnterPassword = dialog.findViewById(R.id.txInpLayoutEnterPassword);
            EditText edtxEnterPassword = dialog.findViewById(R.id.edtxEnterPassword);
            Button btnConfirmPassword = dialog.findViewById(R.id.btnConfirmPassword);

            btnConfirmPassword.setOnClickListener(v -> {
                // An empty password keeps the dialog open, shows the field error and animates the
                // container. Only a non-empty value dismisses the dialog and sends the request.
                if (!edtxEnterPassword.getText().toString().isEmpty()) {
                    // The dialog is dismissed before the request starts, so the loading indicator
                    // shown by deleteSession is not covered by it.
                    dialog.dismiss();
                    deleteSession(sessionId, edtxEnterPassword.getText().toString(), sessionIds);
                } else {
                    TextInputLayoutSetErrorHelper.setError(textInputEnterPassword, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llEnterPass);
                }
            });
            dialog.show();
        } else {
            Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void deleteSession(String sessionId, String sessionPassword, ArrayList<String> sessionsIds) {
        // The progress dialog's message is set before showLoading so the deletion gets its own
        // wording.
        progressDialog.setMessage(getString(R.string.deleting_msg));
        showLoading();
        JsonObject body = new JsonObject();
        body.addProperty("password", sessionPassword);
        // The list form selects the shape of "session_id". For example, delete-all with ids a and
        // b sends "session_id":["a","b"], while a row tap on a sends "session_id":"a".
        if(sessionsIds.size() > 0) {
            body.add("session_id", gson.toJsonTree(sessionsIds));
        } else {
            body.addProperty("session_id", sessionId);
        }
        ApiHelper.getApiClient().deleteSession(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context), body)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        JsonObject jsonResponse = new JsonObject();
                        if (response.isSuccessful()) {
                            jsonResponse = response.body();
                        } else if (response.errorBody() != null) {
                            try {
                                JSONObject json = new JSONObject(response.errorBody().string().trim());
                                jsonResponse = (JsonObject) new JsonParser().parse(json.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                jsonResponse = new JsonObject();
                            }
                        }
                        String responseStatus = "";
                        try {
                            responseStatus = Objects.requireNonNull(jsonResponse).get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        switch (responseStatus) {
                            case "true":
                                String successMsg = "Device deleted successfully.";
                                // The plural message depends on whether the list form was used,
                                // not on how many ids it held, so a one-element list still says
                                // "Devices".
                                if(sessionsIds.size() > 0) {
                                    successMsg = "Devices deleted successfully.";
                                }
                                Toast.makeText(context, successMsg, Toast.LENGTH_SHORT).show();
                                // A reload follows a successful delete, so removed devices leave
                                // the list and the delete-all item's visibility is worked out
                                // again from the new data.
                                getSessions();
                                break;

                            case "false":
                                try {
                                    String errorMsg = jsonResponse.get("error").getAsString();
                                    BaseActivity.showErrorToastOrDialog(context, errorMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        // Same fallback chain as the fetch: a string "error" is
                                        // shown directly, an object with "expired" opens the
                                        // timeout dialog, and a missing object or field ends in
                                        // the generic toast.
                                        JsonObject errorObject = jsonResponse.getAsJsonObject("error");
                                        try {
                                            String errorMsg = errorObject.get("expired").getAsString();
                                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, errorMsg);
                                        } catch (Exception ee) {
                                            ee.printStackTrace();
                                            Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;

                            default:
                                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Only the loading overlay is hidden here, since a deletion never starts
                        // the swipe spinner.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideLoading();
                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);

        // The delete-all item starts hidden, because no sessions are known yet when the menu is
        // built.
        getMenuInflater().inflate(R.menu.delete_all_sessions, menu);
        try {
            showDeleteAllSessionsMenuItem = menu.findItem(R.id.deleteAllSessions);
            showDeleteAllSessionsMenuItem.setVisible(false);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Returning true lets the menu be displayed.
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);

        // Asks for confirmation first, then collects the ids when Yes is pressed, so it reads
        // userSessions as they stand at that moment rather than when the menu opened.
        if (item.getItemId() == R.id.deleteAllSessions) {
            AlertDialog.Builder builder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
            String formattedMessages = "Log out from all active devices except the current one?";
            builder.setMessage(formattedMessages).setCancelable(true)
                    .setPositiveButton("Yes", (dialog, id) -> {
                        ArrayList<String> sessionsIds = new ArrayList<>();
                        for (UserSession se: userSessions){
                            sessionsIds.add(se.getSessionId());
                        }
                        // An empty single id plus the collected list routes deleteSession to the
                        // array form of "session_id".
                        showDeleteSessionDialog("", sessionsIds);
                    })
                    .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
            AlertDialog alert = builder.create();
            alert.show();
        }
        // Returns true for every item once super has run, whatever its id.
        return true;
    }
}
