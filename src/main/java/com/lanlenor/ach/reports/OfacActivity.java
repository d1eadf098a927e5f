/*
 * Shows OFAC screening data for the signed-in user in three lists: search results, exact matches
 * and possible matches. On creation, and only if a connection is found, getOfac runs with a null
 * query to load the matches. Each press of the search button sends the typed text instead. Both
 * requests post a body holding "query" and are handled by one Retrofit callback. That callback
 * reads the "success" flag and uses whether the query was null to pick which lists to fill, show
 * or hide. A loading indicator spans each request.
 */
package com.lanlenor.ach.reports;

import android.graphics.Typeface;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterOfacResults;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterOfacs;
import com.lanlenor.ach.models.reports.OfacMatch;
import com.lanlenor.ach.models.reports.OfacSearchResult;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OfacActivity extends BaseActivity {

    private EditText edtxOfacSearch;
    /**
     * tvOfac lives inside the toolbar and shows "OFAC" until an originator's description replaces
     * it; the other three TextViews are section titles whose visibility follows which lists were
     * filled.
     */
    private TextView tvOfacResultsTitle, tvOfac, tvOfacMatchesTitle, tvOfacPosMatchesTitle;
    private LinearLayout llOfacSearch;

    // RecyclerView
    private RecyclerView recyclerViewOfacMatches, recyclerViewOfacPosMatches, recyclerViewOfacResults;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ofac);

        // Toolbar
        Toolbar toolbar = findViewById(R.id.toolbarOfac);
        toolbar.setTitle("");
        setSupportActionBar(toolbar);

        // RecyclerView
        recyclerViewOfacMatches = findViewById(R.id.recyclerViewOfacMatches);
        recyclerViewOfacPosMatches = findViewById(R.id.recyclerViewOfacPosMatches);
        recyclerViewOfacResults = findViewById(R.id.recyclerViewOfacResults);

        // TextView
        tvOfac = toolbar.findViewById(R.id.tvOfac);
        tvOfac.setText("OFAC");
        tvOfacMatchesTitle = findViewById(R.id.tvOfacMatchesTitle);
        tvOfacPosMatchesTitle = findViewById(R.id.tvOfacPosMatchesTitle);

        // LinearLayout
        llOfacSearch = findViewById(R.id.llOfacSearch);

        // EditText
        edtxOfacSearch = findViewById(R.id.edtxOfacSearch);

        // TextView
        tvOfacResultsTitle = findViewById(R.id.tvOfacResultsTitle);

        // Button
        Button btnSearchOfac = findViewById(R.id.btnSearchOfac);
        btnSearchOfac.setOnClickListener(v -> {
            // The check is only for a zero-length string, so whitespace-only text is still sent as
            // a search; unlike the initial load, no connection check runs here.
            if (!edtxOfacSearch.getText().toString().isEmpty()) {
                HideKeyboardHelper.hideKeyboard(OfacActivity.this);
                getOfac(edtxOfacSearch.getText().toString());
            } else {
                Toast.makeText(OfacActivity.this, getString(R.string.error_empty_field), Toast.LENGTH_SHORT).show();
                // With empty input no request is made; the search row is animated and a toast
                // explains why.
                animationHelper.animateViewOnError(llOfacSearch);
            }
        });

        // Add the back button in the Top Action Bar
        Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        // The toolbar's up arrow closes this screen instead of navigating to a parent activity.
        toolbar.setNavigationOnClickListener(v -> finish());

        // Check Internet
        if (CheckInternetClass.checkConnection(OfacActivity.this)) {
            // A null query makes the callback take the matches branch, not the search branch.
            getOfac(null);
        } else {
            Toast.makeText(OfacActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    // get Ofacs
    private void getOfac(String query) {
        // hideLoading is called at the end of onResponse or in onFailure, so each request is
        // bracketed by one show/hide pair.
        showLoading();

        JsonObject bodyObj;
        bodyObj = new JsonObject();
        // The same body shape serves both modes; only whether the value is null differs.
        bodyObj.addProperty("query", query);

        // The access token and common headers are passed with every request; the callback runs on
        // the main thread, so it may touch views directly.
        ApiHelper.getApiClient().getOfac(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(OfacActivity.this), bodyObj).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Starting from an empty object means a non-2xx reply without an error body ends
                // in the default branch of the switch.
                JsonObject jsonObject = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else {
                    try {
                        if (response.errorBody() != null) {
                            // Error replies are read as text, checked as JSON with org.json, then
                            // parsed again into a Gson JsonObject, so the rest of the handler can
                            // treat success and error bodies the same way.
                            String responseString = response.errorBody().string().trim();
                            JSONObject jsonObj = new JSONObject(responseString);
                            jsonObject = (JsonObject) new JsonParser().parse(jsonObj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                        // Unparseable error bodies fall back to an empty object, which again leads
                        // to the default toast.
                        jsonObject = new JsonObject();
                    }
                }

                // success stays "" when the key is missing or the body is null, because the
                // exception is caught; "" matches no case, so the generic error toast shows.
                String success = "";
                try {
                    // getAsString turns a JSON boolean true into "true", so both boolean and
                    // string flags match the cases below.
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            // A non-null query marks a user search, whose "data" is an array; a
                            // null query marks the initial load, whose "data" is an object with
                            // match lists.
                            if (query != null) { // Search
                                // Get data Array from the response.
                                JsonArray dataArray = jsonObject.getAsJsonArray("data");

                                // Convert the dataArray to ArrayList.
                                ArrayList<OfacSearchResult> ofacSearchResults = gson.fromJson(dataArray, new TypeToken<ArrayList<OfacSearchResult>>() {
                                }.getType());

                                // Gson gives null here only when "data" is absent; an empty array
                                // yields an empty list, so the results section is still shown,
                                // with no rows.
                                if (ofacSearchResults != null) {
                                    // RecyclerView Begin.

                                    // Set the default visibility state.
                                    tvOfacPosMatchesTitle.setVisibility(View.GONE);
                                    // Search mode hides both match sections and shows only the
                                    // results list, so results never appear next to matches from
                                    // the initial load.
                                    recyclerViewOfacPosMatches.setVisibility(View.GONE);
                                    tvOfacMatchesTitle.setVisibility(View.GONE);
                                    recyclerViewOfacMatches.setVisibility(View.GONE);
                                    tvOfacResultsTitle.setVisibility(View.VISIBLE);
                                    recyclerViewOfacResults.setVisibility(View.VISIBLE);

                                    // Get the adapter.
                                    RecyclerViewAdapterOfacResults adapter = new RecyclerViewAdapterOfacResults(ofacSearchResults);

                                    // layout manager for recyclerView.
                                    LinearLayoutManager layoutManager = new LinearLayoutManager(OfacActivity.this);

                                    // set adapter to recycler view.
                                    recyclerViewOfacResults.setAdapter(adapter);
                                    // A new adapter and layout manager are attached on each
                                    // search, replacing any earlier results.
                                    recyclerViewOfacResults.setLayoutManager(layoutManager);
                                    recyclerViewOfacResults.setItemAnimator(new DefaultItemAnimator());
                                }
                                // RecyclerView End.
                            } else { // Ofacs
                                // get the originator description
                                if (sharedPreferencesHelper.getUserRole().equals("originator")) {
                                    // Only users whose role equals "originator" get any display
                                    // from the initial load; for other roles a successful reply
                                    // changes no views, and the loading indicator is just hidden.
                                    try {
                                        JsonObject data = jsonObject.getAsJsonObject("data");

                                        // get the originator description
                                        String description = data.get("description").getAsString();
                                        // The originator description replaces the "OFAC" toolbar
                                        // title.
                                        tvOfac.setText(description);
                                        tvOfac.setTypeface(tvOfac.getTypeface(), Typeface.BOLD);
                                        tvOfac.setEllipsize(TextUtils.TruncateAt.MARQUEE);
                                        tvOfac.setSingleLine(true);
                                        tvOfac.setMarqueeRepeatLimit(-1);
                                        // The marquee only scrolls while the view is selected; a
                                        // repeat limit of -1 makes it scroll without end, so long
                                        // descriptions stay readable on one line.
                                        tvOfac.setSelected(true);

                                        // Each flag turns true only when its list key is missing
                                        // from "data"; the toast below needs both to be true.
                                        boolean posMatchesIsEmpty = false;
                                        // get possible matches
                                        try {
                                            // Get data Array from the response.
                                            JsonArray possibleMatch = data.getAsJsonArray("possible_match");

                                            // Convert the dataArray to ArrayList.
                                            ArrayList<OfacMatch> ofacMatches = gson.fromJson(possibleMatch, new TypeToken<ArrayList<OfacMatch>>() {
                                            }.getType());

                                            // An empty "possible_match" array still reaches this
                                            // branch and shows the title over an empty list.
                                            if (ofacMatches != null) {
                                                // RecyclerView Begin.

                                                // Get the adapter.
                                                RecyclerViewAdapterOfacs adapter = new RecyclerViewAdapterOfacs(ofacMatches, OfacActivity.this);

                                                // Get TextView.
                                                TextView tvOfacPosMatchesTitle = findViewById(R.id.tvOfacPosMatchesTitle);

                                                // layout manager for recyclerView.
                                                LinearLayoutManager layoutManager = new LinearLayoutManager(OfacActivity.this);

                                                // set adapter to recycler view.
                                                recyclerViewOfacPosMatches.setAdapter(adapter);
                                                // Each section has its own try, so a bad
                                                // "possible_match" value does not stop the "match"
                                                // list from loading.
                                                recyclerViewOfacPosMatches.setLayoutManager(layoutManager);
                                                recyclerViewOfacPosMatches.setItemAnimator(new DefaultItemAnimator());

                                                // Set the visibility state.
                                                tvOfacPosMatchesTitle.setVisibility(View.VISIBLE);
                                                recyclerViewOfacPosMatches.setVisibility(View.VISIBLE);

                                            } else {
                                                // If the array cannot be read, the catch below
                                                // leaves this flag false, so the "no matches" toast
                                                // is not shown in that case.
                                                posMatchesIsEmpty = true;
                                            }
                                            // RecyclerView End.
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // This mirrors the possible-matches block for the "match"
                                        // key and the exact-matches views.
                                        boolean matchesIsEmpty = false;
                                        // get matches
                                        try {
                                            // Get data Array from the response.
                                            JsonArray match = data.getAsJsonArray("match");

                                            // Convert the dataArray to ArrayList.
                                            ArrayList<OfacMatch> ofacMatches = gson.fromJson(match, new TypeToken<ArrayList<OfacMatch>>() {
                                            }.getType());

                                            if (ofacMatches != null) {
                                                // RecyclerView Begin.

                                                // Get the adapter.
                                                RecyclerViewAdapterOfacs adapter = new RecyclerViewAdapterOfacs(ofacMatches, OfacActivity.this);

                                                // Get TextView.
                                                TextView tvOfacMatchesTitle = findViewById(R.id.tvOfacMatchesTitle);

                                                // layout manager for recyclerView.
                                                LinearLayoutManager layoutManager = new LinearLayoutManager(OfacActivity.this);

                                                // set adapter to recycler view.
                                                recyclerViewOfacMatches.setAdapter(adapter);
                                                recyclerViewOfacMatches.setLayoutManager(layoutManager);
                                                recyclerViewOfacMatches.setItemAnimator(new DefaultItemAnimator());

                                                // Set the visibility state.
                                                tvOfacMatchesTitle.setVisibility(View.VISIBLE);
                                                recyclerViewOfacMatches.setVisibility(View.VISIBLE);

                                            } else {
                                                matchesIsEmpty = true;
                                            }
                                            // RecyclerView End.
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }

                                        // Check if both records are empty
                                        if (posMatchesIsEmpty && matchesIsEmpty) {
                                            // For example, a "data" object holding only
                                            // "description" leaves both keys missing, both flags
                                            // true, and this toast shows.
                                            Toast.makeText(OfacActivity.this, "You don't have any matches.", Toast.LENGTH_SHORT).show();
                                        }

                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "false":

                        // Get Error
                        try {
                            // A plain string "error" is taken to mean the search found nothing;
                            // its text is not shown, and the results section is hidden.
                            String error = jsonObject.get("error").getAsString();

                            // Set TextView, RecyclerView visibility to GONE (Set the default visibility state).
                            tvOfacResultsTitle.setVisibility(View.GONE);
                            // Hiding the results section clears earlier search output from view
                            // after a failed search.
                            recyclerViewOfacResults.setVisibility(View.GONE);

                            Toast.makeText(OfacActivity.this, "No results found for this query.", Toast.LENGTH_LONG).show();
                        } catch (Exception ex) {
                            ex.printStackTrace();

                            try {
                                // When "error" is an object, getAsString above throws and this
                                // path reads its "expired" field to show the session timeout
                                // dialog.
                                JsonObject error = jsonObject.getAsJsonObject("error");
                                // Get Expired
                                String expired = error.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OfacActivity.this, expired);
                            } catch (Exception exe) {
                                exe.printStackTrace();
                                // Any other shape of "error" ends in the generic error toast.
                                Toast.makeText(OfacActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }

                        }
                        break;
                    default:
                        // Reached when "success" is missing, unreadable or any value other than
                        // "true" or "false".
                        Toast.makeText(OfacActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Exceptions in the branches above are caught inside them, so control returns here
                // and the loader is dismissed after any reply.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures skip all parsing; the loader is hidden and a
                // generic error toast shows.
                hideLoading();
                Toast.makeText(OfacActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
