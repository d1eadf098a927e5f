/*
 * Searches the server for a typed query and spreads the results over up to four bottom-navigation
 * tabs, one for each result kind that came back non-empty. The search button checks connectivity
 * and a non-empty query before getSearch posts it. The reply is turned into one JsonObject and
 * branched on its "success" field. On success, createBottomMenu rebuilds the tabs from the "data"
 * object and selects the first one. That tab's listener turns its kind's JSON array into model
 * objects and opens the matching result-list fragment in the search container, passing the list in
 * a Bundle. Depending on whether any tab was built, the screen shows either the result area or a
 * "nothing found" text.
 */
package com.lanlenor.ach.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.originators.forSearch.OriginatorInfoSearch;
import com.lanlenor.ach.models.originators.forSearch.OriginatorSearch;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileAchEntrySearch;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileSearch;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchFragment extends BaseFragment {

    //ui
    private Button btnSearch;
    private EditText edtxSearch;
    private LinearLayout llSearchFrAdapter, llSearchNothingFound, llSearch;
    private TextView tvSearchNothingFound;

    /**
     * Kept INVISIBLE, so it still holds its layout space, until a successful search builds its
     * menu.
     */
    private BottomNavigationView bottomNavigationView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // By onCreate the fragment is attached, so getActivity() returns the host whose title is
        // set.
        getActivity().setTitle("Search");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_search, container, false);

        btnSearch = (Button) rootView.findViewById(R.id.btnSearch);
        // The lambda reads edtxSearch and llSearch at click time, not when it is registered, so it
        // works even though those fields are assigned further down. An empty query shows a toast
        // and plays the error animation on the search row instead of sending a request.
        // Whitespace-only text is not empty and is sent.
        btnSearch.setOnClickListener(view -> {
            if (CheckInternetClass.checkConnection(getActivity())) {
                if (!edtxSearch.getText().toString().isEmpty()) {
                    HideKeyboardHelper.hideKeyboard(getActivity());
                    getSearch(edtxSearch.getText().toString());
                } else {
                    Toast.makeText(getActivity(), requireActivity().getString(R.string.error_empty_field), Toast.LENGTH_SHORT).show();
                    animationHelper.animateViewOnError(llSearch);
                }
            } else {
                Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });

        llSearch = (LinearLayout) rootView.findViewById(R.id.llSearch);
        edtxSearch = (EditText) rootView.findViewById(R.id.edtxSearch);
        llSearchFrAdapter = (LinearLayout) rootView.findViewById(R.id.llSearchFrAdapter);
        tvSearchNothingFound = (TextView) rootView.findViewById(R.id.tvSearchNothingFound);
        llSearchNothingFound = (LinearLayout) rootView.findViewById(R.id.llSearchNothingFound);
        bottomNavigationView = rootView.findViewById(R.id.bottomNavigationSearch);
        bottomNavigationView.setVisibility(View.INVISIBLE);

        // Starting state: no tabs, the result area hidden and the "nothing found" panel visible
        // with whatever text the layout gives it.
        llSearchFrAdapter.setVisibility(View.GONE);
        llSearchNothingFound.setVisibility(View.VISIBLE);


        return rootView;
    }

    /**
     * Posts {"query": query}. There is no pull-to-refresh here, so the loading indicator is always
     * shown and then cleared in one of the callbacks.
     */
    private void getSearch(String query) {
        showLoading();

        JsonObject paramObject = new JsonObject();
        paramObject.addProperty("query", query);

        ApiHelper.getApiClient().getSearch(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), paramObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                        // Empty default so that a failed response without an error body reaches
                        // the switch with no "success" key and ends at the default toast.
                        JsonObject object = new JsonObject();

                        if (response.isSuccessful()) {
                            object = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // Error bodies go through org.json and then Gson so both kinds
                                    // of reply end up as a JsonObject. A body that is not an
                                    // object is caught and treated like a missing one.
                                    JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                    JsonParser jsonParser = new JsonParser();
                                    object = (JsonObject) jsonParser.parse(jObjError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    object = new JsonObject();
                                }
                            }
                        }

                        // Left as "" when "success" is missing or the object is null, which picks
                        // the default case.
                        String success = "";
                        try {
                            success = object.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        switch (success) {
                            case "false":

                                try {
                                    // A string "error" is shown in the nothing-found panel. An
                                    // object "error" makes getAsString throw, and the catch then
                                    // looks for its "expired" field for the timeout dialog;
                                    // failing that, it shows the empty-list text.
                                    String error = object.get("error").getAsString();
                                    tvSearchNothingFound.setText(error);
                                    llSearchFrAdapter.setVisibility(View.GONE);
                                    llSearchNothingFound.setVisibility(View.VISIBLE);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        String expired = object.getAsJsonObject("error").get("expired").getAsString();
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), expired);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        llSearchFrAdapter.setVisibility(View.GONE);
                                        llSearchNothingFound.setVisibility(View.VISIBLE);
                                        // The reply can arrive after the fragment has been
                                        // detached, so the activity is checked before it is used
                                        // to read a string.
                                        if (getActivity() != null) {
                                            tvSearchNothingFound.setText(getActivity().getString(R.string.empty_list));
                                        }
                                    }
                                }
                                break;

                            case "true":

                                try {
                                    JsonObject objectData = object.getAsJsonObject("data");
                                    // createBottomMenu adds a tab only for kinds with a non-empty
                                    // array, so a menu size of zero means the search matched
                                    // nothing. Example: a "data" object with a two-item
                                    // "originator" array and "ach_entry": [] gives one tab, so
                                    // found is true and the result area is shown.
                                    createBottomMenu(objectData);
                                    boolean found = bottomNavigationView.getMenu().size() > 0;
                                    if (!found) {
                                        tvSearchNothingFound.setText(requireActivity().getString(R.string.empty_list));
                                    }
                                    llSearchFrAdapter.setVisibility(found ? View.VISIBLE : View.GONE);
                                    llSearchNothingFound.setVisibility(found ? View.GONE : View.VISIBLE);
                                } catch (Exception e) {
                                    // Any exception in this branch, for instance from
                                    // requireActivity() after a detach, is only logged and leaves
                                    // the panels as they were.
                                    e.printStackTrace();
                                }

                                break;

                            default:
                                // Reached for a missing or unknown "success" value. No break is
                                // needed because it is the last case.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                        }
                        hideLoading();
                    }

                    // No HTTP reply at all: the indicator is cleared and, if the fragment is still
                    // attached, a retry toast is shown; panels and tabs stay as they were.
                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideLoading();
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT)
                                    .show();
                        }
                    }
                });
    }


    /**
     * Rebuilds the tab menu from scratch for each successful search. Tabs are added in a fixed
     * order with fixed item ids: 0 originator, 1 originator_info, 2 payment_profile, 3 ach_entry.
     * Only keys present with a non-empty array get a tab. The arrays are kept for the selection
     * listener, which parses them into models each time a tab is chosen.
     */
    private void createBottomMenu(JsonObject data) {
        bottomNavigationView.setVisibility(View.VISIBLE);
        // Clearing first keeps tabs from an earlier search from surviving when the new reply lacks
        // that kind.
        bottomNavigationView.getMenu().clear();

        // Each array starts as an empty one, so a key that is absent or not an array leaves the
        // listener a zero-length array rather than null.
        JsonArray jsonArrayOrig = new JsonArray();
        JsonArray jsonArrayOrigInfo = new JsonArray();
        JsonArray jsonArrayProfil = new JsonArray();
        JsonArray jsonArrayAchEntr = new JsonArray();

        // Each key has its own try, so one malformed entry only drops its own tab and the others
        // are still built. For example, "originator": "x" makes getAsJsonArray throw
        // ClassCastException and only that tab is skipped.
        try {
            if (data.has("originator")) {
                jsonArrayOrig = data.getAsJsonArray("originator");
                if (jsonArrayOrig != null && jsonArrayOrig.size() != 0) {
                    bottomNavigationView.getMenu().add(0, 0, 0, "Originator").setIcon(R.drawable.ic_list_tab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (data.has("originator_info")) {
                jsonArrayOrigInfo = data.getAsJsonArray("originator_info");
                if (jsonArrayOrigInfo != null && jsonArrayOrigInfo.size() != 0) {
                    bottomNavigationView.getMenu().add(0, 1, 0, "Originator Info").setIcon(R.drawable.ic_details_tab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (data.has("payment_profile")) {
                jsonArrayProfil = data.getAsJsonArray("payment_profile");
                if (jsonArrayProfil != null && jsonArrayProfil.size() != 0) {
                    bottomNavigationView.getMenu().add(0, 2, 0, "Payment Profile").setIcon(R.drawable.ic_user_tab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            if (data.has("ach_entry")) {
                jsonArrayAchEntr = data.getAsJsonArray("ach_entry");
                if (jsonArrayAchEntr != null && jsonArrayAchEntr.size() != 0) {
                    bottomNavigationView.getMenu().add(0, 3, 0, "ACH Entry").setIcon(R.drawable.ic_file_tab);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Copies are needed because the lambda can only capture effectively final locals, and the
        // originals are reassigned inside the try blocks.
        JsonArray finalJsonArrayOrig = jsonArrayOrig;
        JsonArray finalJsonArrayOrigInfo = jsonArrayOrigInfo;
        JsonArray finalJsonArrayProfil = jsonArrayProfil;
        JsonArray finalJsonArrayAchEntr = jsonArrayAchEntr;
        // The cases match the ids given to menu.add above. Each case converts every element of its
        // array with Gson, puts the list in a Bundle and opens the matching fragment in
        // containerSearch. Returning true marks the tab as selected, while an unknown id returns
        // false and leaves the selection unchanged.
        bottomNavigationView.setOnItemSelectedListener(item -> {
            ArrayList<OriginatorSearch> originatorSearches;
            ArrayList<OriginatorInfoSearch> originatorInfoSearches;
            ArrayList<PaymentProfileSearch> paymentProfileSearches;
            ArrayList<PaymentProfileAchEntrySearch> paymentProfileAchEntrySearches;

            switch (item.getItemId()) {
                case 0:
                    originatorSearches = new ArrayList<>();
                    for (int i = 0; i < finalJsonArrayOrig.size(); i++) {
                        JsonElement jsonElement = finalJsonArrayOrig.get(i);
                        OriginatorSearch originatorSearch = gson.fromJson(jsonElement, OriginatorSearch.class);
                        originatorSearches.add(originatorSearch);
                    }

                    Bundle bundleOrig = new Bundle();
                    bundleOrig.putParcelableArrayList("searchOrigList", originatorSearches);
                    SearchResultOrigListFragment orgListFragment = new SearchResultOrigListFragment();
                    orgListFragment.setArguments(bundleOrig);
                    openFragment(R.id.containerSearch, orgListFragment);
                    return true;

                case 1:
                    originatorInfoSearches = new ArrayList<>();
                    for (int i = 0; i < finalJsonArrayOrigInfo.size(); i++) {
                        JsonElement jsonElement = finalJsonArrayOrigInfo.get(i);
                        OriginatorInfoSearch originatorInfoSearch = gson.fromJson(jsonElement, OriginatorInfoSearch.class);
                        originatorInfoSearches.add(originatorInfoSearch);
                    }

                    Bundle bundleOrigInf = new Bundle();
                    // Must be the same key SearchResultOrigInfoListFragment reads from its
                    // arguments in onCreate.
                    bundleOrigInf.putParcelableArrayList("searchOrigInfoList", originatorInfoSearches);
                    SearchResultOrigInfoListFragment orgInfoListFragment = new SearchResultOrigInfoListFragment();
                    orgInfoListFragment.setArguments(bundleOrigInf);
                    openFragment(R.id.containerSearch, orgInfoListFragment);
                    return true;

                case 2:
                    paymentProfileSearches = new ArrayList<>();
                    for (int i = 0; i < finalJsonArrayProfil.size(); i++) {
                        JsonElement jsonElement = finalJsonArrayProfil.get(i);
                        PaymentProfileSearch paymentProfileSearch = gson.fromJson(jsonElement, PaymentProfileSearch.class);
                        paymentProfileSearches.add(paymentProfileSearch);
                    }

                    Bundle bundleProfil = new Bundle();
                    bundleProfil.putParcelableArrayList("searchPaymProfList", paymentProfileSearches);
                    SearchResultPaymProfListFragment paymProfListFragment = new SearchResultPaymProfListFragment();
                    paymProfListFragment.setArguments(bundleProfil);
                    openFragment(R.id.containerSearch, paymProfListFragment);
                    return true;

                case 3:
                    paymentProfileAchEntrySearches = new ArrayList<>();
                    for (int i = 0; i < finalJsonArrayAchEntr.size(); i++) {
                        JsonElement jsonElement = finalJsonArrayAchEntr.get(i);
                        PaymentProfileAchEntrySearch paymentProfileAchEntrySearch = gson.fromJson(jsonElement, PaymentProfileAchEntrySearch.class);
                        paymentProfileAchEntrySearches.add(paymentProfileAchEntrySearch);
                    }

                    Bundle bundleAchEntr = new Bundle();
                    // Must be the same key SearchResultAchEntriesListFragment reads from its
                    // arguments in onCreate.
                    bundleAchEntr.putParcelableArrayList("searchAchEntriesList", paymentProfileAchEntrySearches);
                    SearchResultAchEntriesListFragment achEntriesListFragment = new SearchResultAchEntriesListFragment();
                    achEntriesListFragment.setArguments(bundleAchEntr);
                    openFragment(R.id.containerSearch, achEntriesListFragment);
                    return true;
            }

            // Not reached for menus built above, since only ids 0 to 3 are ever added.
            return false;
        });

        // Selecting the first tab fires the listener set above and opens its list right away, so
        // this must come after setOnItemSelectedListener. With no tabs, nothing is opened. The
        // previous search's reselect listener is removed first: the rebuilt menu already marks its
        // first tab as current, so the selection would count as a reselect.
        bottomNavigationView.setOnItemReselectedListener(null);
        if (bottomNavigationView.getMenu().size() > 0) {
            Menu mn = bottomNavigationView.getMenu();
            if (mn.size() > 0)
                bottomNavigationView.setSelectedItemId(mn.getItem(0).getItemId());
        }

        // Once a reselect listener is set, the navigation view calls it instead of the selection
        // listener for the current tab. Tapping the current tab again therefore does nothing,
        // rather than reparsing and reopening its list.
        bottomNavigationView.setOnItemReselectedListener(item -> {});
    }
}
