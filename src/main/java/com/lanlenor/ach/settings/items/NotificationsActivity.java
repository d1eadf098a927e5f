/*
 * Screen that lets the user switch push notifications on or off for the current login session and
 * browse, page by page, the notifications already sent to them. On start it fetches the current
 * session, which supplies the session id and the checkbox's initial state, and loads the first 50
 * history entries; pull-to-refresh repeats that first load. Reaching the end of the list fetches
 * the next 50 and appends them, with totalEntries, pagesOffset and isLoadingMore shared between
 * first and paged loads. Toggling the checkbox secures the notification permission where needed,
 * fetches a device token, then posts the new state.
 */
package com.lanlenor.ach.settings.items;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterPushHistory;
import com.lanlenor.ach.models.user.UserPushHistory;
import com.lanlenor.ach.models.user.UserSession;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NotificationsActivity extends BaseActivity {

    /**
     * Request code passed to requestPermissions and matched in onRequestPermissionsResult, so only
     * the notification permission's answer leads to token generation.
     */
    private static final int PERMISSION_REQUEST_NOTIFICATION_CODE = 100;

    private final Context context = NotificationsActivity.this;
    private CheckBox chBoxEnablePushes;
    private LinearLayout llPushesHistoryEmptyList;
    private LinearLayout llPushesHistory;
    private TextView tvPushesHistoryEmptyList;

    private SwipeRefreshLayout swipeContainerPushesHistory;
    private ProgressBar prBarPushesHistory;
    private RecyclerView recyclerViewPushesHistory;
    private RecyclerViewAdapterPushHistory recyclerViewAdapterPushHistory;

    /**
     * Server-reported count of history entries, reset to 0 on each first-page load; paging stops
     * once pagesOffset exceeds it.
     */
    private int totalEntries = 0;
    /**
     * Offset of the next page to request. Each successful page adds 50, matching the requested
     * limit, so it is 50 after the first page, 100 after the second, and so on.
     */
    private int pagesOffset = 0;
    /**
     * True while a next-page request is in flight, so repeated bottom-reached events don't start
     * parallel requests for the same offset.
     */
    private boolean isLoadingMore = false;

    /**
     * List handed to the adapter. A first-page load replaces this reference with a new list, while
     * next-page loads append to it in place, which is why loadMoreItems compares references to
     * spot stale replies.
     */
    private ArrayList<UserPushHistory> userPushHistoryArrayList = new ArrayList<>();
    /**
     * Id of the current session, filled by getCurrSession and sent with each on/off save; it keeps
     * its initial value if that request fails or hasn't returned yet.
     */
    private String currSessionId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_notifications);
        this.setFormTitle("Notifications");

        chBoxEnablePushes = findViewById(R.id.chBoxEnablePushes);
        // By the time this listener runs the click has already toggled the box, so isChecked()
        // read later for the save carries the user's new choice.
        chBoxEnablePushes.setOnClickListener(view -> {

            // From TIRAMISU on, posting notifications is a runtime permission; on older levels no
            // request is needed and the save goes straight ahead.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                // notification permission
                int postNotificationPermissionState = checkSelfPermission(
                        Manifest.permission.POST_NOTIFICATIONS);

                if (postNotificationPermissionState != PackageManager.PERMISSION_GRANTED) {
                    // The answer arrives asynchronously in onRequestPermissionsResult, which
                    // either continues to token generation or unchecks the box.
                    requestPermissions(
                            new String[]{Manifest.permission.POST_NOTIFICATIONS},
                            PERMISSION_REQUEST_NOTIFICATION_CODE
                    );
                } else {

                    // generate and save token to server
                    // permission is granted
                    generateDevicePushToken();
                }
            } else {
                // No POST_NOTIFICATIONS required

                // generate and save token to server
                generateDevicePushToken();
            }
        });

        llPushesHistoryEmptyList = findViewById(R.id.llPushesHistoryEmptyList);
        llPushesHistory = findViewById(R.id.llPushesHistory);
        tvPushesHistoryEmptyList = findViewById(R.id.tvPushesHistoryEmptyList);
        prBarPushesHistory = findViewById(R.id.prBarPushesHistory);

        recyclerViewPushesHistory = findViewById(R.id.recyclerViewPushesHistory);

        swipeContainerPushesHistory = findViewById(R.id.swipeContainerPushesHistory);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerPushesHistory);
        // Pull-to-refresh reloads from the first page, discarding any pages already appended.
        swipeContainerPushesHistory.setOnRefreshListener(this::getPushNotifications);

        // Both requests start together and don't depend on each other; when offline neither runs
        // and the checkbox and list keep the states set by the layout.
        if (CheckInternetClass.checkConnection(context)) {
            getCurrSession();
            getPushNotifications();
        } else {
            Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Loads the first page of history, rebuilds the adapter around a new list and resets paging
     * state. A swipe refresh already shows its own spinner, so the loading overlay is shown only
     * when the load isn't triggered by a swipe.
     */
    private void getPushNotifications() {
        if (!swipeContainerPushesHistory.isRefreshing())
            showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("limit", "50");
        jsonObject.addProperty("offset", 0);

        // Resetting before the call also means a next-page reply still in flight sees a changed
        // pagesOffset and drops itself.
        totalEntries = 0;
        pagesOffset = 0;

        ApiHelper.getApiClient().getPushNotifications(
                        sharedPreferencesHelper.getAccessToken(),
                        HeaderHelper.getHeaders(context),
                        jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    // Retrofit on Android delivers this callback on the main thread, so views are
                    // updated directly.
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        JsonObject jsonObject = new JsonObject();
                        // A non-2xx reply still carries the server's JSON in the error body; it is
                        // reparsed into a Gson object so both cases share the parsing below. If
                        // that body can't be read or parsed the object stays empty.
                        if (response.isSuccessful()) {
                            jsonObject = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    jsonObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    jsonObject = new JsonObject();
                                }
                            }
                        }

                        String success;
                        // Any failure reading the flag, such as a missing field or an absent body,
                        // leaves success empty and sends control to the default branch.
                        try {
                            success = jsonObject.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }
                        switch (success) {
                            case "true":

                                try {
                                    JsonObject dataJObj = jsonObject.getAsJsonObject("data");
                                    // total_entries is the full count on the server, not the size
                                    // of this page; it bounds later paging.
                                    totalEntries = dataJObj.get("total_entries").getAsInt();

                                    if (totalEntries > 0) {
                                        JsonArray usersPushHistoryArr = dataJObj.getAsJsonArray("push_notification_sent");

                                        // Replaces the list reference, so the adapter built below
                                        // and later appends use this new list.
                                        userPushHistoryArrayList = gson.fromJson(usersPushHistoryArr, new TypeToken<ArrayList<UserPushHistory>>() {
                                        }.getType());

                                        if (userPushHistoryArrayList != null) {
                                            llPushesHistory.setVisibility(View.VISIBLE);
                                            llPushesHistoryEmptyList.setVisibility(View.GONE);

                                            recyclerViewAdapterPushHistory = new RecyclerViewAdapterPushHistory(context, userPushHistoryArrayList);
                                            LinearLayoutManager mLayoutManager = new LinearLayoutManager(context);
                                            recyclerViewPushesHistory.setAdapter(recyclerViewAdapterPushHistory);
                                            recyclerViewPushesHistory.setLayoutManager(mLayoutManager);
                                            recyclerViewPushesHistory.setItemAnimator(new DefaultItemAnimator());

                                            // Fires when the user scrolls to the last item.
                                            // Example: with 120 entries, pages load at offsets 50
                                            // and 100, after which pagesOffset is 150, above 120,
                                            // so no further requests go out.
                                            recyclerViewAdapterPushHistory.setOnBottomReachedListener(position -> {
                                                if (!isLoadingMore && pagesOffset <= totalEntries)
                                                    loadMoreItems(pagesOffset);
                                            });

                                            // The first page covered offsets 0 to 49, so the next
                                            // request starts at 50.
                                            pagesOffset += 50;
                                        }
                                    } else {
                                        // A zero count shows the empty-list message in place of
                                        // the list.
                                        setPushLoadError(getString(R.string.empty_list));
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    setPushLoadError(getString(R.string.empty_list));
                                }
                                break;
                            // error may be a plain message or an object; reading an object as a
                            // string throws, which falls through to the expired field and the
                            // session-timeout dialog.
                            case "false":
                                try {
                                    String error = jsonObject.get("error").getAsString();
                                    setPushLoadError(error);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        JsonObject jObjError = jsonObject.getAsJsonObject("error");
                                        String expired = jObjError.get("expired").getAsString();

                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, expired);
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                        setPushLoadError(getString(R.string.empty_list));
                                    }
                                }
                                break;
                            // Covers an unreadable flag or any value other than true or false.
                            default:
                                setPushLoadError(getString(R.string.error_try_later));
                                break;
                        }

                        // Runs after every branch, so the overlay and the swipe spinner are
                        // cleared whatever the outcome.
                        hideLoading();
                        swipeContainerPushesHistory.setRefreshing(false);
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // Network or conversion failure: clears both spinners and shows the
                        // generic error in the empty-list area.
                        hideLoading();
                        swipeContainerPushesHistory.setRefreshing(false);
                        setPushLoadError(getString(R.string.error_try_later));
                    }
                });
    }

    /**
     * Fetches the page starting at offset and appends it to the current list. The small progress
     * bar is used instead of the overlay, so the entries already shown stay usable.
     */
    private void loadMoreItems(int offset) {
        prBarPushesHistory.setVisibility(View.VISIBLE);
        isLoadingMore = true;

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("limit", "50");
        jsonObject.addProperty("offset", offset);
        // Records which list this request belongs to, so the reply can tell whether a refresh
        // replaced it meanwhile.
        final ArrayList<UserPushHistory> requestList = userPushHistoryArrayList;

        ApiHelper.getApiClient().getPushNotifications(
                        sharedPreferencesHelper.getAccessToken(),
                        HeaderHelper.getHeaders(NotificationsActivity.this),
                        jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Drops the reply if a first-page load ran since this request started: the
                        // list reference changed, or pagesOffset no longer equals the requested
                        // offset. Both checks matter, because a completed refresh sets pagesOffset
                        // back to 50, which can equal this request's offset. The flag is still
                        // cleared so paging can resume.
                        if (userPushHistoryArrayList != requestList || pagesOffset != offset) {
                            prBarPushesHistory.setVisibility(View.GONE);
                            isLoadingMore = false;
                            return;
                        }

                        JsonObject jsonObject = new JsonObject();
                        if (response.isSuccessful()) {
                            jsonObject = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    jsonObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    jsonObject = new JsonObject();
                                }
                            }
                        }

                        String success;
                        try {
                            success = jsonObject.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }

                        switch (success) {
                            case "true":
                                try {
                                    JsonObject dataJsonObj = jsonObject.getAsJsonObject("data");

                                    JsonArray usersPushHistoryArr = dataJsonObj.getAsJsonArray("push_notification_sent");

                                    ArrayList<UserPushHistory> addedUsersPushHistoryArrayList = gson.fromJson(usersPushHistoryArr, new TypeToken<ArrayList<UserPushHistory>>() {
                                    }.getType());

                                    // Appends in place to the list the adapter already holds; a
                                    // missing array makes addAll throw, and the catch turns that
                                    // into a toast.
                                    userPushHistoryArrayList.addAll(addedUsersPushHistoryArrayList);

                                    // pagesOffset advances only after a successful append; on any
                                    // error it stays put, so the next bottom-reached event retries
                                    // the same offset.
                                    if (userPushHistoryArrayList != null && userPushHistoryArrayList.size() > 0) {
                                        recyclerViewAdapterPushHistory.notifyDataSetChanged();
                                        pagesOffset += 50;
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            // Unlike the first load, errors here appear as a toast or dialog, so
                            // the entries already loaded stay visible.
                            case "false":
                                try {
                                    String error = jsonObject.get("error").getAsString();
                                    showErrorToastOrDialog(context, error);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        JsonObject jObjError = jsonObject.getAsJsonObject("error");
                                        String expired = jObjError.get("expired").getAsString();

                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, expired);
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        // Cleared after every branch so the next bottom-reached event can page
                        // again.
                        prBarPushesHistory.setVisibility(View.GONE);
                        isLoadingMore = false;
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        // The offset isn't advanced, so scrolling to the bottom again retries this
                        // page.
                        prBarPushesHistory.setVisibility(View.GONE);
                        isLoadingMore = false;
                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Puts the message in the empty-list view and swaps it in for the list; used both for an empty
     * history and for load errors.
     */
    private void setPushLoadError(String error) {
        tvPushesHistoryEmptyList.setText(error);
        llPushesHistory.setVisibility(View.GONE);
        llPushesHistoryEmptyList.setVisibility(View.VISIBLE);
    }

    /**
     * Asks the server for the current session only. The first entry of the returned array supplies
     * the session id used by later saves and the checkbox's initial state.
     */
    private void getCurrSession() {
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("only_current", true);

        ApiHelper.getApiClient().getCurrSession(
                        sharedPreferencesHelper.getAccessToken(),
                        HeaderHelper.getHeaders(NotificationsActivity.this),
                        jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        JsonObject jsonObject = new JsonObject();
                        if (response.isSuccessful()) {
                            jsonObject = response.body();
                        }

                        // Using response error body when error code is not 2**
                        else if (response.errorBody() != null) {
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                jsonObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                jsonObject = new JsonObject();
                            }
                        }

                        String success;
                        try {
                            success = jsonObject.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }

                        // Any other outcome is ignored: the checkbox keeps its current state and
                        // currSessionId its previous value.
                        if (success != null && success.equals("true")) {
                            try {
                                // A data field that isn't an array throws here, and the catch
                                // below swallows it.
                                ArrayList<UserSession> userSessionArrayList = gson.fromJson(jsonObject.get("data").getAsJsonArray(), new TypeToken<ArrayList<UserSession>>() {
                                }.getType());

                                if (userSessionArrayList != null && userSessionArrayList.size() > 0) {

                                    if (userSessionArrayList.get(0) != null) {
                                        UserSession userSession = userSessionArrayList.get(0);

                                        currSessionId = userSession.getSessionId();
                                        // Setting the checked state in code doesn't fire the click
                                        // listener, so this doesn't trigger a save.
                                        chBoxEnablePushes.setChecked(userSession.isSessionPushNotificationIsEnabled());
                                    }
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                        }
                    }

                    // Failure is silent; the checkbox and session id are left unchanged.
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                    }
                });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // Answers for any other request code are passed to the superclass only.
        if (requestCode == PERMISSION_REQUEST_NOTIFICATION_CODE) {

            // An empty result array, as when the request is interrupted, is treated as denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                // The box still shows the user's new choice from the click, so that state is what
                // gets saved.
                generateDevicePushToken();

            } else {
                // permission is denied
                chBoxEnablePushes.setChecked(false);

                // Only the checkbox is reset here; no save request is sent, so the server keeps
                // its previous setting.
                showErrorToastOrDialog(
                        NotificationsActivity.this,
                        getString(R.string.push_notifications_permission_needed)
                );
            }
        }
    }

    /**
     * From TIRAMISU on, obtains the Firebase device token asynchronously, stores it in preferences
     * and then saves the setting; on older levels it saves the setting directly without fetching a
     * token.
     */
    private void generateDevicePushToken() {

        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {

            try {
                // The save runs inside the completion listener, so it follows the token being
                // stored.
                FirebaseMessaging.getInstance().getToken()
                        .addOnCompleteListener(task -> {
                            if (task.isSuccessful()) {
                                String tokenRes = task.getResult();

                                sharedPreferencesHelper.setFirebaseDevicePushToken(tokenRes);
                                savePushNotification(currSessionId, chBoxEnablePushes.isChecked());
                            } else {
                                // On failure the text "null" is stored and no save is made, so the
                                // checkbox stays in its toggled state.
                                sharedPreferencesHelper.setFirebaseDevicePushToken("null");
                            }
                        });
            } catch (Exception e) {
                // Catches only exceptions thrown while getting the instance or starting the task;
                // exceptions inside the listener run later and aren't caught here.
                e.printStackTrace();
            }
        } else {

            savePushNotification(currSessionId, chBoxEnablePushes.isChecked());
        }
    }

    /**
     * Posts the session id and on/off flag to the server, showing the loading overlay until the
     * reply; the outcome is reported with a toast or dialog.
     */
    private void savePushNotification(String sessionId, boolean pushIsEnabled) {
        showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("session_id", sessionId);
        jsonObject.addProperty("push_notification_is_enabled", pushIsEnabled);

        ApiHelper.getApiClient().savePushNotification(
                sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(NotificationsActivity.this),
                jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        JsonObject jsonObject = new JsonObject();
                        if (response.isSuccessful()) {
                            jsonObject = response.body();
                        }

                        // Using response error body when error code is not 2**
                        else if (response.errorBody() != null) {
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                jsonObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                jsonObject = new JsonObject();
                            }
                        }

                        String success;
                        try {
                            success = jsonObject.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }
                        // Same reply handling as the history load: true, false with a string or
                        // object error, or anything else.
                        switch (success) {
                            case "true":
                                Toast.makeText(context, "Saved successfully.", Toast.LENGTH_SHORT).show();
                                break;
                            case "false":
                                try {
                                    String error = jsonObject.get("error").getAsString();
                                    showErrorToastOrDialog(context, error);
                                } catch (Exception e) {
                                    e.printStackTrace();

                                    try {
                                        // A non-object error or a missing expired field each end
                                        // in the generic toast via the nested catches.
                                        JsonObject jObjError = jsonObject.getAsJsonObject("error");

                                        try {
                                            String expired = jObjError.get("expired").getAsString();

                                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, expired);
                                        } catch (Exception exc) {
                                            exc.printStackTrace();
                                            Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    } catch (Exception ee) {
                                        ee.printStackTrace();
                                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        // Clears the overlay after every branch; onFailure does the same.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideLoading();
                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }
}
