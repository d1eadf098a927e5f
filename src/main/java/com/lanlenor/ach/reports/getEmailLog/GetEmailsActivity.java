/*
 * Fetches a filtered list of email log entries from the remote API and shows them in a list or in
 * an empty-state message. onCreate copies the filter values from the launching Intent into fields,
 * wires swipe-to-refresh and starts the first load. Both the first load and every swipe go through
 * getEmailLogsRequest, which checks connectivity before getEmailLogs builds a JSON body from the
 * non-empty filters and enqueues the call. The callback merges success and error bodies into one
 * JsonObject, branches on its "success" value, maps each entry to an EmailLog, sorts them by
 * parsed timestamp and switches between the list layout and the empty-state layout.
 */
package com.lanlenor.ach.reports.getEmailLog;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterEmailLogs;
import com.lanlenor.ach.models.reports.EmailLog;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEmailsActivity extends BaseActivity {

    /**
     * Filter values for the request body, replaced in onCreate by the Intent extras of the same
     * names and never changed afterwards, so a swipe refresh repeats the same query; the type list
     * may become null if the extra is absent, which getEmailLogs checks for.
     */
    private ArrayList<String> selectedTypeItems = new ArrayList<>();
    private String subject = "";
    private String from = "";
    private String limit = "";
    private String userChoiceIsSent = "";
    private String userChoiceDateSort = "";
    private String to = "";
    private String userChoiceStartDate = "";
    private String userChoiceEndDate = "";

    /**
     * The list container and the empty-state container are toggled opposite each other; the
     * empty-state text view shows either the empty-list string or a server error message.
     */
    private TextView tvEmailLogsEmptyList;
    private LinearLayout llEmailLogsAll, llEmailLogsEmptyList;
    private SwipeRefreshLayout swipeContainerEmailLog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_get_email_logs);

        setFormTitle("Email Log");

        //----------------GET BUNDLE DATA----------------
        Intent intent = getIntent();
        // getStringExtra returns null for an absent key; only the two dates are defaulted below,
        // so the launching Intent must supply subject, from, limit, userChoiceIsSent,
        // userChoiceDateSort and to, because getEmailLogs calls isEmpty() on them directly.
        selectedTypeItems = intent.getStringArrayListExtra("selectedTypeItems");
        subject = intent.getStringExtra("subject");
        from = intent.getStringExtra("from");
        limit = intent.getStringExtra("limit");
        userChoiceIsSent = intent.getStringExtra("userChoiceIsSent");
        userChoiceDateSort = intent.getStringExtra("userChoiceDateSort");
        to = intent.getStringExtra("to");
        userChoiceStartDate = intent.getStringExtra("userChoiceStartDate");
        userChoiceEndDate = intent.getStringExtra("userChoiceEndDate");

        // Blank dates mean no date filter, and getEmailLogs then leaves date_from and date_to out
        // of the body.
        if (userChoiceStartDate == null) {
            userChoiceStartDate = "";
        }

        if (userChoiceEndDate == null) {
            userChoiceEndDate = "";
        }


        //----------------INITIALIZATION----------------

        tvEmailLogsEmptyList = findViewById(R.id.tvEmailLogsEmptyList);
        llEmailLogsAll = findViewById(R.id.llEmailLogsAll);
        llEmailLogsEmptyList = findViewById(R.id.llEmailLogsEmptyList);

        //----------------SwipeRefreshLayout-------------
        swipeContainerEmailLog = findViewById(R.id.swipeContainerEmailLog);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerEmailLog);
        // Each swipe calls the same request method with the unchanged filter fields, so refreshing
        // reloads the same query rather than a new one.
        swipeContainerEmailLog.setOnRefreshListener(this::getEmailLogsRequest);

        // Initial load; the swipe spinner is not running here, so getEmailLogs shows the full
        // loading indicator.
        getEmailLogsRequest();

    }


    /**
     * Shared entry point for the first load and for swipe refreshes, so the connectivity check
     * happens before any request is built.
     */
    private void getEmailLogsRequest() {

        // Without a connection, no request is made, a toast is shown and the swipe spinner stops.
        if (CheckInternetClass.checkConnection(GetEmailsActivity.this)) {
            getEmailLogs();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            swipeContainerEmailLog.setRefreshing(false);
        }
    }

    /**
     * Builds the request body from the filter fields and sends it asynchronously; the result
     * handling lives entirely in the callback below.
     */
    private void getEmailLogs() {

        // During a swipe refresh the spinner already shows progress, so the loading indicator is
        // only shown for a non-swipe load, and both are cleared at the end of each callback path.
        if (!swipeContainerEmailLog.isRefreshing()) {
            showLoading();
        }

        JsonObject jsonOBJ = new JsonObject();
        // is_first_run is always sent as false from this screen.
        jsonOBJ.addProperty("is_first_run", false
        );

        // The type filter is serialised as a JSON array, so a list of two items becomes
        // "type":["x","y"]; a null or empty list leaves the key out.
        if (selectedTypeItems != null && selectedTypeItems.size() > 0) {
            JsonElement selectedTypeItemsJSON = gson.toJsonTree(selectedTypeItems);
            jsonOBJ.add("type", selectedTypeItemsJSON);
        }

        // Each remaining filter is added only when non-empty, so the server sees an absent key
        // rather than an empty string; limit is sent as a string value, not a number.
        if (!limit.isEmpty()) {
            jsonOBJ.addProperty("limit", limit);
        }

        if (!userChoiceStartDate.isEmpty()) {
            jsonOBJ.addProperty("date_from", userChoiceStartDate);

        }

        if (!userChoiceEndDate.isEmpty()) {
            jsonOBJ.addProperty("date_to", userChoiceEndDate);
        }

        if (!userChoiceIsSent.isEmpty()) {
            jsonOBJ.addProperty("is_sent", userChoiceIsSent);
        }

        if (!userChoiceDateSort.isEmpty()) {
            jsonOBJ.addProperty("sort", userChoiceDateSort);
        }

        if (!from.isEmpty()) {
            jsonOBJ.addProperty("from", from);
        }

        if (!to.isEmpty()) {
            jsonOBJ.addProperty("to", to);
        }

        if (!subject.isEmpty()) {
            jsonOBJ.addProperty("subject", subject);
        }


        // Retrofit on Android runs these callbacks on the main thread, which is why the views are
        // changed directly inside them.
        ApiHelper.getApiClient().getEmails(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(GetEmailsActivity.this),
                jsonOBJ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // On a successful status the parsed body is used; if that body is null, the
                // "success" lookup below throws, SUCCESS stays empty and the default toast branch
                // runs.
                JsonObject responseJSON = new JsonObject();
                if (response.isSuccessful()) {
                    responseJSON = response.body();
                } else {
                    // Error bodies are read as text, checked as a JSON object with org.json and
                    // then re-parsed with Gson, so they take the same "success"/"error" path as
                    // normal bodies; a missing error body leaves the empty object, and text that
                    // is not a JSON object is caught and also yields an empty object.
                    try {
                        if (response.errorBody() != null) {
                            JSONObject responseJSONObject = new JSONObject(response.errorBody().string().trim());
                            responseJSON = (JsonObject) new JsonParser().parse(responseJSONObject.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        responseJSON = new JsonObject();
                    }
                }

                String SUCCESS = "";
                // A missing or null "success" key throws here and is turned into an empty string,
                // which the switch sends to the generic error toast.
                try {
                    SUCCESS = responseJSON.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    SUCCESS = "";
                }

                // A JSON boolean true or false reads back as "true" or "false", so both the
                // boolean and the string form reach the matching case; any other value shows the
                // retry-later toast and leaves the current views as they are.
                switch (SUCCESS) {
                    case "true":
                        try {
                            JsonObject jsonDATA = responseJSON.getAsJsonObject("data");
                            JsonObject jsonEMAILS = jsonDATA.getAsJsonObject("emails");

                            // The server count decides between list and empty state, not the
                            // number of entries in the map; a missing data, emails or
                            // total_entries key throws and is handled by the catch below.
                            int total_entries = jsonEMAILS.get("total_entries").getAsInt();

                            if (total_entries > 0) {

                                // The entries arrive as a JSON object keyed by some identifier,
                                // not as an array, so they are read as a map and only the values
                                // are used; HashMap iteration order is unspecified, which is why
                                // the list is sorted afterwards.
                                Type type = new TypeToken<HashMap<String, JsonObject>>() {
                                }.getType();
                                HashMap<String, JsonObject> hashMapData = gson.fromJson(jsonEMAILS.getAsJsonObject("data"), type);

                                ArrayList<EmailLog> emailLogsList = new ArrayList<>();
                                for (JsonObject jsonItem : hashMapData.values()) {
                                    EmailLog obj = new EmailLog();

                                    //----------------Subject----------------
                                    if (jsonItem.has("subject")) {
                                        // For each scalar field, an absent key or a JSON null
                                        // leaves the EmailLog field unset instead of storing the
                                        // text "null".
                                        if (!jsonItem.get("subject").isJsonNull()) {
                                            String subject = jsonItem.get("subject").getAsString();
                                            obj.setSubject(subject);
                                        }
                                    }

                                    //----------------timestamp----------------
                                    if (jsonItem.has("timestamp")) {
                                        if (!jsonItem.get("timestamp").isJsonNull()) {
                                            String timestamp = jsonItem.get("timestamp").getAsString();
                                            obj.setTimestamp(timestamp);
                                        }
                                    }

                                    //----------------is_sent----------------
                                    if (jsonItem.has("is_sent")) {
                                        if (!jsonItem.get("is_sent").isJsonNull()) {
                                            String is_sent = jsonItem.get("is_sent").getAsString();
                                            obj.setIsSent(is_sent);
                                        }
                                    }

                                    //----------------from----------------
                                    if (jsonItem.has("from")) {
                                        // The address may be an array or a single string; a single
                                        // string such as "a@x" becomes the one-element list
                                        // ["a@x"], and any other type, including null, leaves the
                                        // field unset.
                                        if (jsonItem.get("from").isJsonArray()) {
                                            ArrayList<String> from = gson.fromJson(jsonItem.get("from").getAsJsonArray(), new TypeToken<ArrayList<String>>() {
                                            }.getType());
                                            obj.setFrom(from);
                                        } else {
                                            if (jsonItem.get("from").isJsonPrimitive() && jsonItem.get("from").getAsJsonPrimitive().isString()) {
                                                ArrayList<String> from = new ArrayList<>();
                                                from.add(jsonItem.get("from").getAsString());
                                                obj.setFrom(from);
                                            }
                                        }
                                    }

                                    //----------------to----------------
                                    if (jsonItem.has("to")) {
                                        // Same array-or-single-string rule as for from, applied to
                                        // the recipient list.
                                        if (jsonItem.get("to").isJsonArray()) {
                                            ArrayList<String> to = gson.fromJson(jsonItem.get("to").getAsJsonArray(), new TypeToken<ArrayList<String>>() {
                                            }.getType());
                                            obj.setTo(to);
                                        } else {
                                            if (jsonItem.get("to").isJsonPrimitive() && jsonItem.get("to").getAsJsonPrimitive().isString()) {
                                                ArrayList<String> to = new ArrayList<>();
                                                to.add(jsonItem.get("to").getAsString());
                                                obj.setTo(to);

                                            }
                                        }
                                    }

                                    //----------------cc----------------
                                    if (jsonItem.has("cc")) {
                                        // Same array-or-single-string rule, applied to the cc
                                        // list.
                                        if (jsonItem.get("cc").isJsonArray()) {
                                            ArrayList<String> cc = gson.fromJson(jsonItem.get("cc").getAsJsonArray(), new TypeToken<ArrayList<String>>() {
                                            }.getType());
                                            obj.setCc(cc);
                                        } else {

                                            if (jsonItem.get("cc").isJsonPrimitive() && jsonItem.get("cc").getAsJsonPrimitive().isString()) {
                                                ArrayList<String> cc = new ArrayList<>();
                                                cc.add(jsonItem.get("cc").getAsString());
                                                obj.setCc(cc);
                                            }
                                        }
                                    }

                                    //----------------bcc----------------
                                    if (jsonItem.has("bcc")) {
                                        // Same array-or-single-string rule, applied to the bcc
                                        // list.
                                        if (jsonItem.get("bcc").isJsonArray()) {
                                            ArrayList<String> bcc = gson.fromJson(jsonItem.get("bcc").getAsJsonArray(), new TypeToken<ArrayList<String>>() {
                                            }.getType());
                                            obj.setBcc(bcc);
                                        } else {
                                            if (jsonItem.get("bcc").isJsonPrimitive() && jsonItem.get("bcc").getAsJsonPrimitive().isString()) {
                                                ArrayList<String> bcc = new ArrayList<>();
                                                bcc.add(jsonItem.get("bcc").getAsString());
                                                obj.setBcc(bcc);
                                            }
                                        }

                                    }

                                    //----------------reply_to----------------
                                    if (jsonItem.has("reply_to")) {
                                        // Same array-or-single-string rule, applied to the
                                        // reply-to list.
                                        if (jsonItem.get("reply_to").isJsonArray()) {
                                            ArrayList<String> reply_to = gson.fromJson(jsonItem.get("reply_to").getAsJsonArray(), new TypeToken<ArrayList<String>>() {
                                            }.getType());

                                            obj.setReplyTo(reply_to);
                                        } else {
                                            if (jsonItem.get("reply_to").isJsonPrimitive() && jsonItem.get("reply_to").getAsJsonPrimitive().isString()) {
                                                ArrayList<String> reply_to = new ArrayList<>();
                                                reply_to.add(jsonItem.get("reply_to").getAsString());
                                                obj.setReplyTo(reply_to);
                                            }
                                        }
                                    }

                                    //----------------source----------------
                                    if (jsonItem.has("source")) {
                                        if (!jsonItem.get("source").isJsonNull()) {
                                            String source = jsonItem.get("source").getAsString();
                                            obj.setSource(source);
                                        }
                                    }

                                    //----------------environment----------------
                                    if (jsonItem.has("environment")) {
                                        if (!jsonItem.get("environment").isJsonNull()) {
                                            String environment = jsonItem.get("environment").getAsString();
                                            obj.setEnvironment(environment);
                                        }
                                    }

                                    //----------------_id----------------
                                    if (jsonItem.has("_id")) {
                                        if (!jsonItem.get("_id").isJsonNull()) {
                                            String _id = jsonItem.get("_id").getAsString();
                                            // The _id value is stored as the message id and _index
                                            // as the message index on the EmailLog.
                                            obj.setMessageId(_id);
                                        }
                                    }

                                    //----------------_index----------------
                                    if (jsonItem.has("_index")) {
                                        if (!jsonItem.get("_index").isJsonNull()) {
                                            String _index = jsonItem.get("_index").getAsString();
                                            obj.setMessageIndex(_index);
                                        }
                                    }

                                    // Every entry is added even when all its fields were absent,
                                    // so the adapter can receive items with unset values.
                                    emailLogsList.add(obj);

                                }

                                //----------------date sort----------------
                                SimpleDateFormat format = new SimpleDateFormat("MM/dd/yyyy hh:mm a");
                                // Entries with a null timestamp, or one that does not parse, sort
                                // before all dated entries in both directions; only two parsed
                                // dates follow the chosen direction. The pattern uses hh with the
                                // a marker, so a timestamp has to carry the AM/PM text in the
                                // device default locale to parse, otherwise it counts as undated.
                                Collections.sort(emailLogsList, (obj1, obj2) -> {

                                    if (obj1.getTimestamp() == null) {
                                        return obj2.getTimestamp() == null ? 0 : -1;
                                    }

                                    if (obj2.getTimestamp() == null) {
                                        return 1;
                                    }

                                    Date date1 = parseTimestamp(format, obj1.getTimestamp());
                                    Date date2 = parseTimestamp(format, obj2.getTimestamp());

                                    if (date1 == null) {
                                        return date2 == null ? 0 : -1;
                                    }

                                    if (date2 == null) {
                                        return 1;
                                    }

                                    // Only the exact value "desc" reverses the order by swapping
                                    // the compareTo arguments, putting later dates first; an empty
                                    // or any other sort value gives ascending order.
                                    if (userChoiceDateSort.equals("desc")) {
                                        return date2.compareTo(date1);
                                    } else {
                                        return date1.compareTo(date2);
                                    }
                                });


                                // Showing the list hides the empty-state view so the two never
                                // appear together.
                                llEmailLogsAll.setVisibility(LinearLayout.VISIBLE);
                                llEmailLogsEmptyList.setVisibility(LinearLayout.GONE);

                                // A new adapter and layout manager are attached on every
                                // successful load, replacing the previous list instead of updating
                                // it in place.
                                RecyclerView recyclerView = findViewById(R.id.recyclerEmailLog);
                                RecyclerViewAdapterEmailLogs recyclerViewAdapterEmailLogs = new RecyclerViewAdapterEmailLogs(GetEmailsActivity.this, emailLogsList);
                                RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(GetEmailsActivity.this);
                                recyclerView.setAdapter(recyclerViewAdapterEmailLogs);
                                recyclerView.setLayoutManager(recyclerViewLayoutManager);
                                recyclerView.setItemAnimator(new DefaultItemAnimator());

                            } else {
                                // Reached when total_entries is zero or negative, even if the data
                                // map holds entries.
                                tvEmailLogsEmptyList.setText(getString(R.string.empty_list));
                                llEmailLogsAll.setVisibility(LinearLayout.GONE);
                                llEmailLogsEmptyList.setVisibility(LinearLayout.VISIBLE);

                            }
                        } catch (Exception e) {
                            // Any failure while reading the payload, such as a missing key or a
                            // wrong JSON type, shows the empty-list message rather than an error
                            // toast.
                            e.printStackTrace();
                            tvEmailLogsEmptyList.setText(getString(R.string.empty_list));
                            llEmailLogsAll.setVisibility(LinearLayout.GONE);
                            llEmailLogsEmptyList.setVisibility(LinearLayout.VISIBLE);
                        }

                        break;
                    case "false":
                        try {
                            // When "error" is a string, it is shown in the empty-state text; when
                            // it is an object, getAsString throws and the catch below reads it as
                            // an expiry structure instead.
                            String error = responseJSON.get("error").getAsString();

                            tvEmailLogsEmptyList.setText(error);
                            llEmailLogsAll.setVisibility(LinearLayout.GONE);
                            llEmailLogsEmptyList.setVisibility(LinearLayout.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject jsonERROR = responseJSON.getAsJsonObject("error");

                                // The expired value is passed on as a string to the dialog helper;
                                // if it is missing, the generic empty-list state is shown instead.
                                String expired = jsonERROR.get("expired").getAsString();

                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(GetEmailsActivity.this, expired);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                tvEmailLogsEmptyList.setText(getString(R.string.empty_list));
                                llEmailLogsAll.setVisibility(LinearLayout.GONE);
                                llEmailLogsEmptyList.setVisibility(LinearLayout.VISIBLE);
                            }
                        }


                        break;
                    default:
                        Toast.makeText(GetEmailsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after every switch branch, so the loading indicator and the swipe spinner
                // are cleared whatever the response contained.
                hideLoading();
                swipeContainerEmailLog.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A transport failure changes no list or empty-state view, so the previously shown
                // entries stay on screen beneath the toast.
                hideLoading();
                swipeContainerEmailLog.setRefreshing(false);
                Toast.makeText(GetEmailsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns null instead of throwing for any parse failure, so the comparator can treat
     * unreadable timestamps the same way as missing ones; SimpleDateFormat.parse(String) reads
     * from the start of the text and can accept a timestamp that has trailing characters.
     */
    private static Date parseTimestamp(SimpleDateFormat format, String timestamp) {
        try {
            return format.parse(timestamp);
        } catch (Exception e) {
            return null;
        }
    }

}
