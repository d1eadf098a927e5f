/*
 * Shows the payment profiles of one originator id in a paged list and lets the user narrow it with
 * a quick customer search or an advanced search dialog. Every load goes through
 * getPaymProfilesList, which builds a JSON body for one of three list types and posts it. On
 * success it rebuilds the adapter with the first 25 items and reveals 25 more each time the bottom
 * of the list is reached. getCustomersList runs alongside the full load and fills custArrayList,
 * which feeds the search field's suggestions and also decides what quick search accepts. Advanced
 * search values and the email error live in fields, so the dialog reopens with them.
 */
package com.lanlenor.ach.paymProfiles;

import android.app.Dialog;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.IsEmailOrPasswordValid;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterPaymProfiles;
import com.lanlenor.ach.models.paymProfiles.GetPaymProfilesListResponse;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileListItem;
import com.lanlenor.ach.saveForms.SavePaymProfileActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class PaymProfilesFragment extends BaseFragment {

    private LinearLayout paymProfEmptyUserLl;
    private LinearLayout paymProfAllLl;
    private TextView tvPaymProfEmptyUser;
    private ProgressBar prBarLoad;

    /**
     * The userChoice fields and emailError outlive the advanced search dialog, which is rebuilt on
     * each open and refilled from them. All of them start as empty strings rather than null.
     */
    private String profileId = "", userChoiceExtId = "", userChoiceFirstName = "", userChoiceLastName = "", userChoiceEmail = "", userChoiceStatus = "", emailError = "";

    private AutoCompleteTextView autoCompleteTextView;
    /**
     * Customer names from getCustomersList. The list is replaced as a whole on each successful
     * fetch and stays empty until the first one arrives.
     */
    private ArrayList<String> custArrayList = new ArrayList<>();
    private Button btnSearchPaymProf, btnStartAdvSearchPaymProf;
    private Dialog dialog;
    private ArrayAdapter<String> adapterStatuses;
    private ArrayList<String> statusesList = new ArrayList<>();

    private RecyclerView recyclerViewPaymProfList;
    private SwipeRefreshLayout swipeContainerPaymProfilesList;

    /**
     * startNumbers is how many items are currently revealed and grows by 25 per bottom reach.
     * totalNumbers is the size of the last parsed result list.
     */
    private int startNumbers = 25, totalNumbers = 0;
    private RecyclerViewAdapterPaymProfiles recyclerViewAdapterPaymProfiles;

    /**
     * The list object handed to the adapter. Paging clears and refills this same instance rather
     * than creating a new one.
     */
    private ArrayList<PaymentProfileListItem> showPaymentProfileListItemArrayList = new ArrayList<>();

    public PaymProfilesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("Payment Profiles");
        if (getArguments() != null) {
            // This id is sent as originator_info_id in every list request and is also passed to
            // the adapter. Without arguments it stays an empty string.
            profileId = getArguments().getString("ProfileId");
        }

        // Display labels for the status spinner. The selection listener maps them to the lowercase
        // values the request uses.
        statusesList.add("Enabled");
        statusesList.add("Suspended");
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads both the customers and the full list after returning from the save screen, but
        // only when that screen's static flag is set. This fragment only reads the flag.
        if (SavePaymProfileActivity.isPaymProfAddedOrUpdated) {
            if (CheckInternetClass.checkConnection(getActivity())) {
                getCustomersList();
                getPaymProfilesList(listAll, null, null, null, null, null, null);
            }
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_paym_profiles, container, false);

        paymProfEmptyUserLl = view.findViewById(R.id.paymProfilesEmptyUserLl);
        paymProfAllLl = view.findViewById(R.id.paymProfLl);
        tvPaymProfEmptyUser = view.findViewById(R.id.tvPaymProfilesEmptyUser);
        prBarLoad = view.findViewById(R.id.paymProfProgressbar);

        autoCompleteTextView = view.findViewById(R.id.autoCompleteTextView);

        btnSearchPaymProf = view.findViewById(R.id.btnSearchPaymProf);
        btnSearchPaymProf.setOnClickListener(searchView -> {
            if (CheckInternetClass.checkConnection(getActivity())) {
                // Quick search accepts only an exact, case-sensitive match to a fetched customer
                // name, or an empty field, which sends an empty query. Anything else only shows
                // the empty-list toast. Before the customer list arrives, only the empty field
                // passes.
                if (custArrayList.contains(autoCompleteTextView.getText().toString()) || autoCompleteTextView.getText().toString().isEmpty()) {

                    HideKeyboardHelper.hideKeyboard(getActivity());
                    getPaymProfilesList(listQuickSearch, autoCompleteTextView.getText().toString(), null, null, null, null, null);

                } else {
                    Toast.makeText(getActivity(), requireActivity().getString(R.string.empty_list), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });

        btnStartAdvSearchPaymProf = view.findViewById(R.id.btnAdvSearchPaymProf);
        btnStartAdvSearchPaymProf.setOnClickListener(advSearchView -> {
            // A new dialog and a new adapter are built on every tap. The dialog is kept in a field
            // so a successful advanced search can dismiss it from the response callback.
            dialog = new Dialog(getActivity());
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_paym_profiles_advanced_search);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            //initialize editexts
            TextInputEditText edTxExtId = dialog.findViewById(R.id.edtxPaymProfExtId);
            TextInputEditText edTxFirstName = dialog.findViewById(R.id.edtxPaymProfFirstName);
            TextInputEditText edTxLastName = dialog.findViewById(R.id.edtxPaymProfLastName);
            TextInputLayout edTxEmailLayout = dialog.findViewById(R.id.txInpLayoutEmail);
            TextInputEditText edTxEmail = dialog.findViewById(R.id.edtxPaymProfEmail);
            Spinner spinner = dialog.findViewById(R.id.spinnerPaymProfStatus);

            //set old values
            edTxExtId.setText(userChoiceExtId);
            edTxFirstName.setText(userChoiceFirstName);
            edTxLastName.setText(userChoiceLastName);
            edTxEmail.setText(userChoiceEmail);
            // Restores the error text stored at the last submit, so a rejected email is still
            // marked when the dialog reopens.
            TextInputLayoutSetErrorHelper.setError(edTxEmailLayout, emailError);
            //-------------------------------Spinner------------------------------
            adapterStatuses = new ArrayAdapter<>(getActivity(), R.layout.spinner_my_item, statusesList);
            spinner.setAdapter(adapterStatuses);
            // The default status is the first label, Enabled, in its display casing. Only the
            // selection listener converts a label to enabled or suspended.
            if (statusesList.get(0) != null) {
                userChoiceStatus = statusesList.get(0);
            }

            spinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    if (statusesList.get(position) != null) {
                        userChoiceStatus = statusesList.get(position);
                        // Maps the display label to the lowercase value sent as
                        // payment_profile_status. Any other label would be kept unchanged.
                        if (userChoiceStatus.equals("Enabled")) {
                            userChoiceStatus = "enabled";
                        } else if (userChoiceStatus.equals("Suspended")) {
                            userChoiceStatus = "suspended";
                        }
                    } else {
                        Toast.makeText(getActivity(), requireActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {
                }
            });
            //----------------------Spinner---end---------------------------------

            TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(edTxEmailLayout, edTxEmail);

            Button btnPpSearch = dialog.findViewById(R.id.btnPpSearch);
            btnPpSearch.setOnClickListener(submitView -> {
                if (CheckInternetClass.checkConnection(getActivity())) {

                    userChoiceExtId = edTxExtId.getText().toString();
                    userChoiceFirstName = edTxFirstName.getText().toString();
                    userChoiceLastName = edTxLastName.getText().toString();
                    userChoiceEmail = edTxEmail.getText().toString();
                    // An empty email counts as valid. A non-empty invalid one is marked on the
                    // field and stored for the next opening of the dialog, and the search below is
                    // sent in both cases.
                    if (!userChoiceEmail.isEmpty() && (!IsEmailOrPasswordValid.isEmailValid(userChoiceEmail))) {
                        TextInputLayoutSetErrorHelper.setError(edTxEmailLayout, "Invalid Email Address");
                        emailError = "Invalid Email Address";
                    } else {
                        emailError = "";
                    }
                    HideKeyboardHelper.hideKeyboard(getActivity());
                    // The dialog stays open while the request runs and is dismissed only on a
                    // success result.
                    getPaymProfilesList(listAdvancedSearch, null, userChoiceExtId, userChoiceFirstName, userChoiceLastName, userChoiceEmail, userChoiceStatus);
                } else {
                    Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            });
            //reset
            Button resetPpSearch = dialog.findViewById(R.id.btnPpSearchReset);
            resetPpSearch.setOnClickListener(resetView -> {
                edTxExtId.setText("");
                edTxFirstName.setText("");
                edTxLastName.setText("");
                edTxEmail.setText("");

                // Reading back the fields just cleared stores empty strings. userChoiceStatus is
                // left as it is, since the spinner is not reset.
                userChoiceExtId = edTxExtId.getText().toString();
                userChoiceFirstName = edTxFirstName.getText().toString();
                userChoiceLastName = edTxLastName.getText().toString();
                userChoiceEmail = edTxEmail.getText().toString();
                emailError = "";
                TextInputLayoutSetErrorHelper.setError(edTxEmailLayout, null);
            });
            //-------------end reset---------------------------------------------------

            dialog.show();
        });

        swipeContainerPaymProfilesList = view.findViewById(R.id.swipeContainerPaymProfilesList);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerPaymProfilesList);
        // Pull-to-refresh runs the same path as the first load: the customers plus the unfiltered
        // list.
        swipeContainerPaymProfilesList.setOnRefreshListener(this::getPaymProfilesListRequest);

        // The request is asynchronous, so recyclerViewPaymProfList, which is assigned in
        // onViewCreated, is read only once the response arrives.
        getPaymProfilesListRequest();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        recyclerViewPaymProfList = view.findViewById(R.id.recyclerViewPaymProfilesList);
    }

    private void getPaymProfilesListRequest() {
        // Without a connection nothing is requested, so the swipe indicator has to be stopped
        // here, because no callback will run to stop it.
        if (CheckInternetClass.checkConnection(getActivity())) {
            getCustomersList();
            getPaymProfilesList(listAll, null, null, null, null, null, null);
        } else {
            Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            swipeContainerPaymProfilesList.setRefreshing(false);
        }
    }

    /**
     * List type codes chosen by the callers of getPaymProfilesList. They decide which keys go into
     * the request body and how a false result is shown.
     */
    private int listAll = 0, listQuickSearch = 1, listAdvancedSearch = 2;

    private void getPaymProfilesList(int listType, String custAutoComplete, String exId,
                                     String firstName, String last_Name, String email, String status) {
        // A pull-to-refresh already shows the swipe indicator, so the central loader is shown only
        // for other loads. Both are turned off when the call ends.
        if (!swipeContainerPaymProfilesList.isRefreshing()) {
            showLoading();
        }

        JsonObject json = new JsonObject();
        // All three types send originator_info_id. Quick search adds query, and advanced search
        // adds the five filter fields, sending empty strings for blank inputs.
        if (listType == listAll) {
            json.addProperty("originator_info_id", profileId);
        } else if (listType == listQuickSearch) {
            json.addProperty("originator_info_id", profileId);
            json.addProperty("query", custAutoComplete);

        } else if (listType == listAdvancedSearch) {
            json.addProperty("originator_info_id", profileId);
            json.addProperty("payment_profile_external_id", exId);
            json.addProperty("payment_profile_first_name", firstName);
            json.addProperty("payment_profile_last_name", last_Name);
            json.addProperty("payment_profile_email_address", email);
            json.addProperty("payment_profile_status", status);
        }

        ApiHelper.getApiClient().getPaymentProfiles(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), json).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // object can end up as the success body, a parsed error body, or an empty object;
                // a null body on a successful reply also falls through. Any case with no readable
                // success key leaves success empty and reaches the default toast.
                JsonObject object = new JsonObject();

                if (response.isSuccessful()) {
                    object = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // The error body is read through org.json first and then re-parsed
                            // with Gson, so an error reply that is not a JSON object lands in the
                            // catch and becomes an empty object.
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            object = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            object = new JsonObject();
                        }
                    }
                }
                String success = "";
                try {
                    // Reads success as a string, so both the JSON boolean true and the string true
                    // match the case labels below.
                    success = object.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            GetPaymProfilesListResponse profilesListResponse = gson.fromJson(object, GetPaymProfilesListResponse.class);
                            ArrayList<PaymentProfileListItem> parsedProfileListItems = profilesListResponse.getPaymentProfileListItemsArrayList();
                            ArrayList<PaymentProfileListItem> paymentProfileListItems = parsedProfileListItems != null ? parsedProfileListItems : new ArrayList<>();
                            // A success with no list in the body is treated as an empty list, so
                            // the list layout is shown with no rows rather than the empty-user
                            // message.
                            totalNumbers = paymentProfileListItems.size();
                            if (paymentProfileListItems != null) {
                                showPaymentProfileListItemArrayList = new ArrayList<>();
                                // Each fresh result restarts paging at 25. For example, 60 items
                                // show 25 now, then 50 and 60 on the next two bottom reaches; a
                                // further reach does nothing because 75 exceeds 60.
                                startNumbers = 25;
                                paymProfAllLl.setVisibility(View.VISIBLE);
                                paymProfEmptyUserLl.setVisibility(View.GONE);
                                // Copies the first startNumbers positions, stops at totalNumbers
                                // and skips null entries, so fewer than 25 rows can show even when
                                // more items exist.
                                for (int i = 0; i < startNumbers; i++) {
                                    if (totalNumbers > i) {
                                        if (paymentProfileListItems.get(i) != null) {
                                            showPaymentProfileListItemArrayList.add(paymentProfileListItems.get(i));
                                        }
                                    }
                                }

                                // A new adapter and a new layout manager are set on each
                                // successful load, which drops the scroll position of the previous
                                // result.
                                recyclerViewAdapterPaymProfiles = new RecyclerViewAdapterPaymProfiles(showPaymentProfileListItemArrayList, getActivity(), profileId);
                                RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerViewPaymProfList.setAdapter(recyclerViewAdapterPaymProfiles);
                                recyclerViewPaymProfList.setLayoutManager(mLayoutManager);
                                recyclerViewPaymProfList.setItemAnimator(new DefaultItemAnimator());
                                if (listType == listAdvancedSearch) {
                                    // Only advanced search opened the dialog, so only it dismisses
                                    // the dialog here. A failed advanced search leaves the dialog
                                    // open.
                                    dialog.dismiss();
                                }
                                // The listener captures this response's list, so later pages
                                // always come from the same result until the next load replaces
                                // the adapter.
                                recyclerViewAdapterPaymProfiles.setOnBottomReachedListener(position -> {
                                    if (startNumbers <= totalNumbers) {
                                        prBarLoad.setVisibility(View.VISIBLE);
                                        // The revealed list is rebuilt from index 0 up to the new
                                        // limit instead of appending the next 25.
                                        startNumbers = startNumbers + 25;
                                        showPaymentProfileListItemArrayList.clear();
                                        for (int i = 0; i < startNumbers; i++) {
                                            if (totalNumbers > i) {
                                                if (paymentProfileListItems.get(i) != null) {
                                                    showPaymentProfileListItemArrayList.add(paymentProfileListItems.get(i));
                                                }
                                            }
                                        }
                                        if (showPaymentProfileListItemArrayList != null) {
                                            recyclerViewPaymProfList.post(() -> recyclerViewAdapterPaymProfiles.notifyDataSetChanged());
                                        }
                                        // The small progress bar is hidden after a fixed
                                        // one-second delay, not when the rows are drawn.
                                        new Handler().postDelayed(() -> prBarLoad.setVisibility(View.GONE), 1000);
                                    }
                                });
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "false":
                        try {
                            // For the full load, a string error is shown in place of the list. For
                            // searches it is shown as a toast or dialog, so the current list
                            // stays.
                            String errorString = object.get("error").getAsString();
                            if (listType == listAll) {
                                tvPaymProfEmptyUser.setText(errorString);
                                paymProfAllLl.setVisibility(View.GONE);
                                paymProfEmptyUserLl.setVisibility(View.VISIBLE);
                            } else if (listType == listQuickSearch || listType == listAdvancedSearch) {
                                BaseActivity.showErrorToastOrDialog(getActivity(), errorString);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // getAsString throws when error is an object, so this fallback
                                // reads error.expired and shows the time-out dialog. If that also
                                // fails, the empty-list message is shown.
                                String errorExpired = object.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), errorExpired);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                paymProfAllLl.setVisibility(View.GONE);
                                paymProfEmptyUserLl.setVisibility(View.VISIBLE);
                                if (getActivity() != null) {
                                    tvPaymProfEmptyUser.setText(getActivity().getString(R.string.empty_list));
                                }
                            }
                        }
                        break;
                    default:
                        // Reached for any success value other than true or false, including the
                        // empty one left by an unreadable reply.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Runs after every branch, because each one catches its own exceptions, so the
                // loader and the swipe indicator stop even when parsing failed.
                hideLoading();
                swipeContainerPaymProfilesList.setRefreshing(false);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                swipeContainerPaymProfilesList.setRefreshing(false);
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void getCustomersList() {
        // Fetches the customer names for the quick search suggestions. Failures and non-true
        // results leave the previous list and suggestions in place.
        ApiHelper.getApiClient().getCustomers(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity())).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                JsonObject object = new JsonObject();

                if (response.isSuccessful()) {
                    object = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            object = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            object = new JsonObject();
                        }
                    }
                }
                String success = "";
                try {
                    success = object.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            JsonArray jsonArray = object.getAsJsonArray("data");
                            // The data array is read as a list of strings, and these same names
                            // are what quick search matches against.
                            custArrayList = gson.fromJson(jsonArray, new TypeToken<List<String>>() {
                            }.getType());
                            ArrayAdapter<String> adapter = new ArrayAdapter<>(getActivity(), android.R.layout.simple_dropdown_item_1line, custArrayList);
                            autoCompleteTextView.setAdapter(adapter);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }
}
