/*
 * Shows a search form for a business and up to two owners of one payment profile, and sends it
 * through one request method in two modes. When the screen opens, every field goes out empty with
 * is_first_run "true". The reply prefills the inputs and supplies the state list that
 * initStatesSpinner turns into the three spinners, with bundled resource arrays as the fallback.
 * The search button runs fieldsAreValid and then resends the form with "false". Success opens a
 * result dialog leading to the report screen, and failure maps server messages onto the matching
 * fields. Spinner listeners store the chosen state codes in fields that the button reads.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;
import java.util.Objects;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Relies on members inherited from BaseActivity rather than declared here: sharedPreferencesHelper
 * for the access token, gson for list parsing, animationHelper for error shakes and screen
 * transitions, showLoading and hideLoading around each request, showErrorToastOrDialog for server
 * messages, and setFormLongTitle for the toolbar.
 */
public class PaymProfileAggCreateExpSearchActivity extends BaseActivity {

    /**
     * Replaced in onCreate with the "ppId" extra of the launching intent. It is sent as
     * payment_profile_id in every request, so both the prefill and the search refer to that
     * profile.
     */
    private String paymProfileId = "";
    /**
     * Hold the state codes picked in the business, owner 1 and owner 2 spinners, in that order.
     * They start empty and are set only by the spinner listeners. Choosing the placeholder row
     * stores "Prompt". The search button reads these codes rather than the spinners themselves.
     */
    private String userChoiceState1 = "", userChoiceState2 = "", userChoiceState3 = "";
    /**
     * Wrapper rows that animationHelper shakes when validation fails. Street, City and Zip without
     * a suffix belong to the business, suffix 2 to owner 1 and suffix 3 to owner 2. FName, LName
     * and Ssn without a suffix are owner 1, and with suffix 2 they are owner 2.
     */
    private LinearLayout llExpCreateSearchBusName, llExpCreateSearchTaxId, llExpCreateSearchStreet, llExpCreateSearchCity,
            llExpCreateSearchZip, llExpCreateSearchFName, llExpCreateSearchLName, llExpCreateSearchSsn, llExpCreateSearchStreet2,
            llExpCreateSearchCity2, llExpCreateSearchZip2, llExpCreateSearchSsn2, llExpCreateSearchZip3;
    /**
     * Layouts that show per-field error text, both from local validation and from server errors.
     * They follow the same suffix scheme as the rows: a bare Street, City or Zip is the business,
     * while a bare name or SSN is owner 1.
     */
    private TextInputLayout txInpLayoutExpCreateSearchBusName, txInpLayoutExpCreateSearchTaxId, txInpLayoutExpCreateSearchStreet,
            txInpLayoutExpCreateSearchCity, txInpLayoutExpCreateSearchZip, txInpLayoutExpCreateSearchFName, txInpLayoutExpCreateSearchLName,
            txInpLayoutExpCreateSearchSsn, txInpLayoutExpCreateSearchStreet2, txInpLayoutExpCreateSearchCity2, txInpLayoutExpCreateSearchZip2,
            txInpLayoutExpCreateSearchFName2, txInpLayoutExpCreateSearchLName2, txInpLayoutExpCreateSearchSsn2, txInpLayoutExpCreateSearchStreet3,
            txInpLayoutExpCreateSearchCity3, txInpLayoutExpCreateSearchZip3;
    /**
     * Inputs read by the search button and written by the first-run prefill. The suffix scheme
     * matches the layouts, so, for example, edtxExpCreateSearchZip3 carries owner2_zip and
     * edtxExpCreateSearchSsn2 carries owner2_ssn.
     */
    private TextInputEditText edtxExpCreateSearchBusName, edtxExpCreateSearchTaxId, edtxExpCreateSearchStreet, edtxExpCreateSearchCity,
            edtxExpCreateSearchZip, edtxExpCreateSearchFName, edtxExpCreateSearchLName, edtxExpCreateSearchSsn, edtxExpCreateSearchStreet2,
            edtxExpCreateSearchCity2, edtxExpCreateSearchZip2, edtxExpCreateSearchFName2, edtxExpCreateSearchLName2, edtxExpCreateSearchSsn2,
            edtxExpCreateSearchStreet3, edtxExpCreateSearchCity3, edtxExpCreateSearchZip3;
    /**
     * Business, owner 1 and owner 2 state pickers, in that order. All three get the same adapter
     * and the same code list from initStatesSpinner.
     */
    private Spinner spinnerExpStates, spinnerExpStates2, spinnerExpStates3;
    /**
     * Titles above the business and owner 1 spinners. fieldsAreValid appends "(REQUIRED)" when no
     * state is chosen, and the spinner listeners reset the plain title on the next selection.
     * Owner 2's spinner has no such title because its state is optional.
     */
    private TextView tvState1Title, tvState2Title;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before initUI, because every findViewById there looks it up.
        setContentView(R.layout.activity_paym_profile_agg_create_exp_search);

        Toolbar toolbar = findViewById(R.id.toolbarAggExpCreateSearch);
        setFormLongTitle(toolbar, toolbar.findViewById(R.id.toolbarTitleAggExpCreateSearch),
                "Experian - Search Business Owner Profile");

        // Read before the first request, whose body carries this id.
        paymProfileId = getIntent().getStringExtra("ppId");

        // Wires the views and the SSN watchers before any request goes out. The response handler
        // writes into these same views.
        initUI();

        // The first call sends all twenty form values empty with is_first_run "true". That reply
        // is used only to prefill the form and load the state list. Without a connection, only the
        // toast is shown and no request is made.
        if (CheckInternetClass.checkConnection(PaymProfileAggCreateExpSearchActivity.this))
            experianSearchBusinessOwnerProfile("","", "", "",
                    "", "", "", "", "", "", "",
                    "", "", "","", "", "",
                    "", "","", "true");
        else
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    // run the Experian search for the business and its owners; on the first run only loads prefilled data and states
    private void experianSearchBusinessOwnerProfile(String businessName, String businessTaxId, String businessStreet,
                                                    String businessCity, String businessState, String businessZip,
                                                    String ownerFName1, String ownerLName1, String ownerSsn1,
                                                    String ownerStreet1, String ownerCity1, String ownerState1,
                                                    String ownerZip1, String ownerFName2, String ownerLName2,
                                                    String ownerSsn2, String ownerStreet2, String ownerCity2,
                                                    String ownerState2, String ownerZip2, final String isFirstRun)  {
        // Paired with hideLoading after the switch in onResponse and at the top of onFailure.
        showLoading();

        // "Prompt" is the code initStatesSpinner gives the placeholder row, so a spinner left
        // unset would otherwise send that word. It is turned into an empty state instead. Owner
        // 2's state can still be "Prompt" after validation because fieldsAreValid does not require
        // it.
        if (businessState.equals("Prompt"))
            businessState = "";
        if (ownerState1.equals("Prompt"))
            ownerState1 = "";
        if (ownerState2.equals("Prompt"))
            ownerState2 = "";

        // A flat body of 22 properties: payment_profile_id, six business values, seven values for
        // each owner, and is_first_run as the string "true" or "false" rather than a JSON boolean.
        // The same key names are read back by the first-run prefill and by the per-field error
        // handling.
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("payment_profile_id", paymProfileId);
        jsonObject.addProperty("business_name", businessName);
        jsonObject.addProperty("business_tax_id", businessTaxId);
        jsonObject.addProperty("business_street", businessStreet);
        jsonObject.addProperty("business_city", businessCity);
        jsonObject.addProperty("business_state", businessState);
        jsonObject.addProperty("business_zip", businessZip);
        jsonObject.addProperty("owner1_first_name", ownerFName1);
        jsonObject.addProperty("owner1_last_name", ownerLName1);
        jsonObject.addProperty("owner1_ssn", ownerSsn1);
        jsonObject.addProperty("owner1_street", ownerStreet1);
        jsonObject.addProperty("owner1_city", ownerCity1);
        jsonObject.addProperty("owner1_state", ownerState1);
        jsonObject.addProperty("owner1_zip", ownerZip1);
        jsonObject.addProperty("owner2_first_name", ownerFName2);
        jsonObject.addProperty("owner2_last_name", ownerLName2);
        jsonObject.addProperty("owner2_ssn", ownerSsn2);
        jsonObject.addProperty("owner2_street", ownerStreet2);
        jsonObject.addProperty("owner2_city", ownerCity2);
        jsonObject.addProperty("owner2_state", ownerState2);
        jsonObject.addProperty("owner2_zip", ownerZip2);
        jsonObject.addProperty("is_first_run", isFirstRun);

        // The request carries the stored access token and the shared headers. enqueue returns at
        // once, and the form is updated only inside the callback below.
        ApiHelper.getApiClient().experianSearchBusinessOwnerProfile(sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(this), jsonObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object so that an error response without a body still reaches
                // the lookup of "success". There get returns null, the call on it throws, success
                // stays empty, and the default branch shows the generic error. A successful
                // response with a null body ends the same way.
                JsonObject responseObj = new JsonObject();

                if (response.isSuccessful())
                    responseObj = response.body();
                else {
                    try {
                        if (response.errorBody() != null) {
                            // The error body is read once as text and parsed by org.json before
                            // being reparsed by Gson. A body that is not a JSON object makes the
                            // constructor throw, which leaves responseObj empty.
                            JSONObject jsonObj = new JSONObject(response.errorBody().string().trim());
                            responseObj = (JsonObject) new JsonParser().parse(jsonObj.toString());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A JSON boolean true and the string "true" both give "true" through getAsString.
                // A missing "success" key, or a null responseObj, throws into the catch and leaves
                // "", which falls to the default case.
                String success = "";
                try {
                    success = responseObj.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the exact strings "true" and "false" pick a branch. Anything else is
                // treated as an unreadable reply.
                switch (success) {
                    case "true":
                        JsonObject dataObj, experianDataObj;
                        String resultStr, experianId;
                        // Declared outside the try so that the catch below can still pass on any
                        // state codes read before a failure.
                        String businessStateCode = "", ownerStateCode1 = "", ownerStateCode2 = "";
                        // show the search result dialog when it's not the first run
                        try {
                            // For a search run, "data" must hold the result text and the report
                            // id. A missing key throws into the catch at the end of this case, and
                            // no dialog is shown.
                            dataObj = responseObj.getAsJsonObject("data");

                            // isFirstRun is a string flag, so it is compared with equals, not with
                            // ==.
                            if (!isFirstRun.equals("true")) {
                                resultStr = dataObj.get("result").getAsString();
                                experianId = dataObj.get("experian_id").getAsString();

                                // The dialog is cancelable and untitled, and its window background
                                // is made transparent so that only the dialog layout's own drawing
                                // shows.
                                final Dialog dialog = new Dialog(PaymProfileAggCreateExpSearchActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(true);
                                dialog.setContentView(R.layout.dialog_agg_search_result);
                                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                ImageView imgResult = dialog.findViewById(R.id.iconAggSearchRes);
                                TextView tvResult = dialog.findViewById(R.id.tvAggSearchResDescription);

                                // Only the exact text "Search finished." gets the checkmark icon.
                                // Any other wording, for example "Search finished" without the
                                // period, gets the error icon. The report button is wired either
                                // way.
                                if (resultStr.equals("Search finished."))
                                    imgResult.setImageDrawable(ContextCompat.getDrawable(PaymProfileAggCreateExpSearchActivity.this,
                                            R.drawable.ic_checkmark2_128));
                                else
                                    imgResult.setImageDrawable(ContextCompat.getDrawable(PaymProfileAggCreateExpSearchActivity.this,
                                            R.drawable.ic_error_128));
                                tvResult.setText(resultStr);

                                Button btnOpenReport = dialog.findViewById(R.id.btnAggSearchResOpenReport);
                                // Dismisses the dialog before starting the report screen and
                                // passes along the id read from this response.
                                btnOpenReport.setOnClickListener(v -> {
                                    dialog.dismiss();

                                    Intent intent = new Intent(PaymProfileAggCreateExpSearchActivity.this, OpenExperianReportActivity.class);
                                    intent.putExtra("experianId", experianId);
                                    startActivity(intent);
                                    animationHelper.animateIntent();
                                });

                                dialog.show();

                            } else {
                                // fill the form with the data returned by the server
                                experianDataObj = dataObj.getAsJsonObject("experian");

                                if (experianDataObj != null) {
                                    // Every key in this block must be present. get returns null
                                    // for an absent key, and calling isJsonNull on it throws into
                                    // the outer catch, which skips the remaining fields and the
                                    // server state list. A key that is present but holds JSON null
                                    // simply leaves its input unchanged.
                                    if (!experianDataObj.get("business_name").isJsonNull())
                                        edtxExpCreateSearchBusName.setText(experianDataObj.get("business_name").getAsString());
                                    if (!experianDataObj.get("business_tax_id").isJsonNull())
                                        edtxExpCreateSearchTaxId.setText(experianDataObj.get("business_tax_id").getAsString());
                                    if (!experianDataObj.get("business_street").isJsonNull())
                                        edtxExpCreateSearchStreet.setText(experianDataObj.get("business_street").getAsString());
                                    if (!experianDataObj.get("business_city").isJsonNull())
                                        edtxExpCreateSearchCity.setText(experianDataObj.get("business_city").getAsString());
                                    if (!experianDataObj.get("business_zip").isJsonNull())
                                        edtxExpCreateSearchZip.setText(experianDataObj.get("business_zip").getAsString());
                                    if (!experianDataObj.get("owner1_first_name").isJsonNull())
                                        edtxExpCreateSearchFName.setText(experianDataObj.get("owner1_first_name").getAsString());
                                    if (!experianDataObj.get("owner1_last_name").isJsonNull())
                                        edtxExpCreateSearchLName.setText(experianDataObj.get("owner1_last_name").getAsString());
                                    if (!experianDataObj.get("owner1_ssn").isJsonNull())
                                        edtxExpCreateSearchSsn.setText(experianDataObj.get("owner1_ssn").getAsString());
                                    if (!experianDataObj.get("owner1_street").isJsonNull())
                                        edtxExpCreateSearchStreet2.setText(experianDataObj.get("owner1_street").getAsString());
                                    if (!experianDataObj.get("owner1_city").isJsonNull())
                                        edtxExpCreateSearchCity2.setText(experianDataObj.get("owner1_city").getAsString());
                                    if (!experianDataObj.get("owner1_zip").isJsonNull())
                                        edtxExpCreateSearchZip2.setText(experianDataObj.get("owner1_zip").getAsString());
                                    if (!experianDataObj.get("owner2_first_name").isJsonNull())
                                        edtxExpCreateSearchFName2.setText(experianDataObj.get("owner2_first_name").getAsString());
                                    if (!experianDataObj.get("owner2_last_name").isJsonNull())
                                        edtxExpCreateSearchLName2.setText(experianDataObj.get("owner2_last_name").getAsString());
                                    if (!experianDataObj.get("owner2_ssn").isJsonNull())
                                        edtxExpCreateSearchSsn2.setText(experianDataObj.get("owner2_ssn").getAsString());
                                    if (!experianDataObj.get("owner2_street").isJsonNull())
                                        edtxExpCreateSearchStreet3.setText(experianDataObj.get("owner2_street").getAsString());
                                    if (!experianDataObj.get("owner2_city").isJsonNull())
                                        edtxExpCreateSearchCity3.setText(experianDataObj.get("owner2_city").getAsString());
                                    if (!experianDataObj.get("owner2_zip").isJsonNull())
                                        edtxExpCreateSearchZip3.setText(experianDataObj.get("owner2_zip").getAsString());

                                    // The state codes are not put into any view here. They are
                                    // handed to initStatesSpinner, which selects the matching
                                    // spinner rows.
                                    if (!experianDataObj.get("business_state").isJsonNull())
                                        businessStateCode = experianDataObj.get("business_state").getAsString();
                                    if (!experianDataObj.get("owner1_state").isJsonNull())
                                        ownerStateCode1 = experianDataObj.get("owner1_state").getAsString();
                                    if (!experianDataObj.get("owner2_state").isJsonNull())
                                        ownerStateCode2 = experianDataObj.get("owner2_state").getAsString();
                                }

                                // add states to spinner list
                                try {
                                    // The "states" object maps codes to display names. It is
                                    // copied into an org.json object so its keys can be iterated.
                                    // Each key goes into the code list and its value into the
                                    // array in the same pass, so index i of both lists describes
                                    // the same state.
                                    JSONObject jsonObject = new JSONObject(dataObj.getAsJsonObject("states").toString());
                                    Iterator<String> keys = jsonObject.keys();

                                    ArrayList<String> stateCodesList = new ArrayList<>();
                                    ArrayList<String> stateNamesList = new ArrayList<>();
                                    JSONArray jsonArray = new JSONArray();

                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        stateCodesList.add(key);
                                        jsonArray.put(jsonObject.get(key));
                                    }

                                    // Gson turns the collected values into a list of names, which
                                    // replaces the empty list created above.
                                    stateNamesList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
                                    }.getType());

                                    // false makes initStatesSpinner use the two server lists just
                                    // built.
                                    initStatesSpinner(businessStateCode, ownerStateCode1, ownerStateCode2, stateCodesList, stateNamesList, false);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    // If "states" is missing or malformed, the spinners fall back
                                    // to the bundled arrays. The prefilled state codes are still
                                    // passed so that they can be selected there.
                                    initStatesSpinner(businessStateCode, ownerStateCode1, ownerStateCode2, new ArrayList<>(), new ArrayList<>(), true);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            // Any failure while reading the success reply shows the generic error.
                            // On the first run the spinners are still built from the bundled
                            // states so that the form can be used. On later runs they already
                            // exist.
                            Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            if (isFirstRun.equals("true"))
                                initStatesSpinner(businessStateCode, ownerStateCode1, ownerStateCode2, new ArrayList<>(), new ArrayList<>(), true);
                        }
                        break;
                    case "false":
                        try {
                            // A plain-string "error" is shown through the inherited helper. When
                            // "error" is an object, getAsString throws, and the catch below reads
                            // it as structured field errors instead.
                            String error = responseObj.get("error").getAsString();
                            showErrorToastOrDialog(PaymProfileAggCreateExpSearchActivity.this, error);
                            // First-run failures still build the spinners from the bundled states,
                            // with nothing preselected.
                            if (isFirstRun.equals("true"))
                                initStatesSpinner("", "", "", new ArrayList<>(), new ArrayList<>(), true);
                        } catch (Exception e) {
                            e.printStackTrace();
                            if (isFirstRun.equals("true"))
                                initStatesSpinner("", "", "", new ArrayList<>(), new ArrayList<>(), true);

                            try {
                                // For a structured error, "expired" triggers the time-out dialog.
                                // A missing "expired" key throws inside its own try, and handling
                                // continues with the field errors.
                                JsonObject errorObj = responseObj.getAsJsonObject("error");

                                try {
                                    String error = errorObj.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(PaymProfileAggCreateExpSearchActivity.this, error);
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                                // Field errors are shown only after a user search. First-run
                                // errors never mark the empty form.
                                if (isFirstRun.equals("false")) {
                                    try {
                                        // Each field has its own try. A missing key makes
                                        // getAsJsonArray return null, and get(0) then throws,
                                        // which clears that field's error without stopping the
                                        // other fields. The message shown is the first one in
                                        // the array.
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchBusName,
                                                errorObj.getAsJsonArray("business_name").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchBusName, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchTaxId,
                                                errorObj.getAsJsonArray("business_tax_id").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchTaxId, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet,
                                                errorObj.getAsJsonArray("business_street").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity,
                                                errorObj.getAsJsonArray("business_city").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity, null);
                                    }

                                    // States have no TextInputLayout, so a state error is shown as
                                    // a long toast. When the key is missing there is nothing to
                                    // clear, and the exception is only logged.
                                    try {
                                        Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, errorObj.getAsJsonArray("business_state").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip,
                                                errorObj.getAsJsonArray("business_zip").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchFName,
                                                errorObj.getAsJsonArray("owner1_first_name").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchFName, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchLName,
                                                errorObj.getAsJsonArray("owner1_last_name").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchLName, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn,
                                                errorObj.getAsJsonArray("owner1_ssn").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet2,
                                                errorObj.getAsJsonArray("owner1_street").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet2, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity2,
                                                errorObj.getAsJsonArray("owner1_city").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity2, null);
                                    }

                                    try {
                                        // Owner 1's state error, shown as a toast for the same
                                        // reason as the business state.
                                        Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, errorObj.getAsJsonArray("owner1_state").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip2,
                                                errorObj.getAsJsonArray("owner1_zip").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip2, null);
                                    }

                                    // Owner 2 keys land on the suffix 2 layouts for name and SSN,
                                    // but on the suffix 3 layouts for street, city and zip,
                                    // matching the scheme the search button uses to send them.
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchFName2,
                                                errorObj.getAsJsonArray("owner2_first_name").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchFName2, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchLName2,
                                                errorObj.getAsJsonArray("owner2_last_name").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchLName2, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn2,
                                                errorObj.getAsJsonArray("owner2_ssn").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn2, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet3,
                                                errorObj.getAsJsonArray("owner2_street").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet3, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity3,
                                                errorObj.getAsJsonArray("owner2_city").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity3, null);
                                    }

                                    try {
                                        Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, errorObj.getAsJsonArray("owner2_state").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip3,
                                                errorObj.getAsJsonArray("owner2_zip").get(0).getAsString());
                                    } catch (Exception e2) {
                                        e2.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip3, null);
                                    }

                                    // Messages under "error" that belong to no field are parsed as
                                    // a list of strings and joined. For example, ["Bad
                                    // address","No match"] is shown as "Error: Bad address, No
                                    // match", and an empty list shows nothing. A value that is not
                                    // a string array makes Gson throw into the outer catch.
                                    if (errorObj.get("error") != null) {
                                        JsonElement element = errorObj.get("error");
                                        List<String> errList = gson.fromJson(element, new TypeToken<List<String>>() {
                                        }.getType());
                                        if (errList.size() > 0)
                                            showErrorToastOrDialog(PaymProfileAggCreateExpSearchActivity.this, "Error: " +
                                                    TextUtils.join(", ", errList));
                                    }
                                }
                            } catch (Exception ex) {
                                // Reached, for example, when a reply has success "false" and no
                                // "error" key at all. errorObj is then null, each field's try
                                // clears its error, errorObj.get("error") throws, and the generic
                                // message is shown here.
                                Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                ex.printStackTrace();
                            }
                        }
                        break;
                    default:
                        // Covers replies whose success value is missing, unreadable or neither
                        // "true" nor "false".
                        Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        if (isFirstRun.equals("true"))
                            initStatesSpinner("", "", "", new ArrayList<>(), new ArrayList<>(), true);
                        break;
                }

                // Runs after every branch of the switch. Each branch handles its own exceptions,
                // so the loading indicator is cleared.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A transport failure shows the generic error. On the first run, the spinners
                // are built with the bundled states.
                hideLoading();
                Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                if (isFirstRun.equals("true"))
                    initStatesSpinner("", "", "", new ArrayList<>(), new ArrayList<>(), true);
            }
        });
    }

    private void initUI() {
        // These rows are used only as targets for the error shake in fieldsAreValid.
        llExpCreateSearchBusName = findViewById(R.id.llExpCreateSearchBusName);
        llExpCreateSearchTaxId = findViewById(R.id.llExpCreateSearchTaxId);
        llExpCreateSearchStreet = findViewById(R.id.llExpCreateSearchStreet);
        llExpCreateSearchCity = findViewById(R.id.llExpCreateSearchCity);
        llExpCreateSearchZip = findViewById(R.id.llExpCreateSearchZip);
        llExpCreateSearchFName = findViewById(R.id.llExpCreateSearchFName);
        llExpCreateSearchLName = findViewById(R.id.llExpCreateSearchLName);
        llExpCreateSearchSsn = findViewById(R.id.llExpCreateSearchSsn);
        llExpCreateSearchStreet2 = findViewById(R.id.llExpCreateSearchStreet2);
        llExpCreateSearchCity2 = findViewById(R.id.llExpCreateSearchCity2);
        llExpCreateSearchZip2 = findViewById(R.id.llExpCreateSearchZip2);
        llExpCreateSearchSsn2 = findViewById(R.id.llExpCreateSearchSsn2);
        llExpCreateSearchZip3 = findViewById(R.id.llExpCreateSearchZip3);

        txInpLayoutExpCreateSearchBusName = findViewById(R.id.txInpLayoutExpCreateSearchBusName);
        txInpLayoutExpCreateSearchTaxId = findViewById(R.id.txInpLayoutExpCreateSearchTaxId);
        txInpLayoutExpCreateSearchStreet = findViewById(R.id.txInpLayoutExpCreateSearchStreet);
        txInpLayoutExpCreateSearchCity = findViewById(R.id.txInpLayoutExpCreateSearchCity);
        txInpLayoutExpCreateSearchZip = findViewById(R.id.txInpLayoutExpCreateSearchZip);
        txInpLayoutExpCreateSearchFName = findViewById(R.id.txInpLayoutExpCreateSearchFName);
        txInpLayoutExpCreateSearchLName = findViewById(R.id.txInpLayoutExpCreateSearchLName);
        txInpLayoutExpCreateSearchSsn = findViewById(R.id.txInpLayoutExpCreateSearchSsn);
        txInpLayoutExpCreateSearchStreet2 = findViewById(R.id.txInpLayoutExpCreateSearchStreet2);
        txInpLayoutExpCreateSearchCity2 = findViewById(R.id.txInpLayoutExpCreateSearchCity2);
        txInpLayoutExpCreateSearchZip2 = findViewById(R.id.txInpLayoutExpCreateSearchZip2);
        txInpLayoutExpCreateSearchFName2 = findViewById(R.id.txInpLayoutExpCreateSearchFName2);
        txInpLayoutExpCreateSearchLName2 = findViewById(R.id.txInpLayoutExpCreateSearchLName2);
        txInpLayoutExpCreateSearchSsn2 = findViewById(R.id.txInpLayoutExpCreateSearchSsn2);
        txInpLayoutExpCreateSearchStreet3 = findViewById(R.id.txInpLayoutExpCreateSearchStreet3);
        txInpLayoutExpCreateSearchCity3 = findViewById(R.id.txInpLayoutExpCreateSearchCity3);
        txInpLayoutExpCreateSearchZip3 = findViewById(R.id.txInpLayoutExpCreateSearchZip3);

        edtxExpCreateSearchBusName = findViewById(R.id.edtxExpCreateSearchBusName);
        edtxExpCreateSearchTaxId = findViewById(R.id.edtxExpCreateSearchTaxId);
        edtxExpCreateSearchStreet = findViewById(R.id.edtxExpCreateSearchStreet);
        edtxExpCreateSearchCity = findViewById(R.id.edtxExpCreateSearchCity);
        edtxExpCreateSearchZip = findViewById(R.id.edtxExpCreateSearchZip);
        edtxExpCreateSearchFName = findViewById(R.id.edtxExpCreateSearchFName);
        edtxExpCreateSearchLName = findViewById(R.id.edtxExpCreateSearchLName);

        edtxExpCreateSearchSsn = findViewById(R.id.edtxExpCreateSearchSsn);
        // Keeps owner 1's SSN in the xxx-xx-xxxx form that validateTextInputEditText requires,
        // inserting dashes as digits are typed. This field is not registered with the helper
        // below, so this watcher clears its error itself.
        edtxExpCreateSearchSsn.addTextChangedListener(new TextWatcher() {
            // Length before the current edit. afterTextChanged compares against it to tell a
            // deletion from typing.
            int prevLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prevLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Clears a stale error as soon as the user edits the SSN.
                if (txInpLayoutExpCreateSearchSsn.getError() != null)
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Handles backspacing over an auto-inserted dash. Deleting the dash of "123-"
                // leaves "123", and reformatting would put the dash back at once. Cutting back to
                // "12" lets the deletion go through. The length-6 rule does the same for
                // "123-45-", leaving "123-4".
                if (s.length() == 3 && s.length() < prevLength)
                    s.delete(2, s.length());

                if (s.length() == 6 && s.length() < prevLength)
                    s.delete(5, s.length());

                // Strips every dash and rebuilds the mask. After a 3-digit run a dash follows, and
                // another follows the fifth digit. Typing "1234" becomes "123-4", and pasting
                // "123456789" becomes "123-45-6789".
                String str = s.toString();
                // strip existing dashes before reapplying the mask
                str = str.replaceAll("[-]", "");
                StringBuilder str2 = new StringBuilder();
                str2.setLength(0); // clear
                str2.append(str);

                // apply format
                if (str2.length() >= 3)
                    str2.insert(3, "-");
                if (str2.length() >= 6)
                    str2.insert(6, "-");

                // Edits to s inside afterTextChanged run this watcher again. Replacing only when
                // the text differs lets the nested pass find the text already formatted and stop.
                // A tenth digit gives "123-45-67890", which needs no replace and is then cut to
                // the 11-character "123-45-6789".
                if (!s.toString().equals(str2.toString()))
                    s.replace(0, s.length(), str2);

                // trim to max length
                if (s.length() > 11)
                    s.delete(11, s.length());
            }
        });
        edtxExpCreateSearchStreet2 = findViewById(R.id.edtxExpCreateSearchStreet2);
        edtxExpCreateSearchCity2 = findViewById(R.id.edtxExpCreateSearchCity2);
        edtxExpCreateSearchZip2 = findViewById(R.id.edtxExpCreateSearchZip2);
        edtxExpCreateSearchFName2 = findViewById(R.id.edtxExpCreateSearchFName2);
        edtxExpCreateSearchLName2 = findViewById(R.id.edtxExpCreateSearchLName2);

        edtxExpCreateSearchSsn2 = findViewById(R.id.edtxExpCreateSearchSsn2);
        // Same mask for owner 2's SSN. Any change to one watcher has to be repeated in the other,
        // or the two SSN fields will format differently.
        edtxExpCreateSearchSsn2.addTextChangedListener(new TextWatcher() {
            int prevLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prevLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txInpLayoutExpCreateSearchSsn2.getError() != null)
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn2, null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Same dash-backspace handling as owner 1's watcher.
                if (s.length() == 3 && s.length() < prevLength)
                    s.delete(2, s.length());

                if (s.length() == 6 && s.length() < prevLength)
                    s.delete(5, s.length());

                // Rebuilds the xxx-xx-xxxx mask exactly as in owner 1's watcher.
                String str = s.toString();
                // strip existing dashes before reapplying the mask
                str = str.replaceAll("[-]", "");
                StringBuilder str2 = new StringBuilder();
                str2.setLength(0); // clear
                str2.append(str);

                // apply format
                if (str2.length() >= 3)
                    str2.insert(3, "-");
                if (str2.length() >= 6)
                    str2.insert(6, "-");

                if (!s.toString().equals(str2.toString()))
                    s.replace(0, s.length(), str2);

                // trim to max length
                if (s.length() > 11)
                    s.delete(11, s.length());
            }
        });
        edtxExpCreateSearchStreet3 = findViewById(R.id.edtxExpCreateSearchStreet3);
        edtxExpCreateSearchCity3 = findViewById(R.id.edtxExpCreateSearchCity3);
        edtxExpCreateSearchZip3 = findViewById(R.id.edtxExpCreateSearchZip3);

        // Titles and spinners are looked up here, but the spinners get their adapter and listeners
        // only later, in initStatesSpinner.
        tvState1Title = findViewById(R.id.tvExpStateSpinnerTitle);
        tvState2Title = findViewById(R.id.tvExpStateSpinnerTitle2);
        spinnerExpStates = findViewById(R.id.spinnerExpStates);
        spinnerExpStates2 = findViewById(R.id.spinnerExpStates2);
        spinnerExpStates3 = findViewById(R.id.spinnerExpStates3);

        Button btnStartNewSearch = findViewById(R.id.btnExpNewSearchStart);
        // Validation runs before the connectivity check. Invalid input is therefore marked even
        // when offline, and no request is sent until both checks pass.
        btnStartNewSearch.setOnClickListener(v -> {
            if (fieldsAreValid()) {
                if (CheckInternetClass.checkConnection(this)) {
                    HideKeyboardHelper.hideKeyboard(this);
                    // Passes the values in parameter order, with each stored state code placed
                    // between its city and zip and the flag "false" last, so that the reply is
                    // read as a search result.
                    experianSearchBusinessOwnerProfile(edtxExpCreateSearchBusName.getText().toString(),
                            edtxExpCreateSearchTaxId.getText().toString(),
                            edtxExpCreateSearchStreet.getText().toString(),
                            edtxExpCreateSearchCity.getText().toString(),
                            userChoiceState1, edtxExpCreateSearchZip.getText().toString(),
                            edtxExpCreateSearchFName.getText().toString(),
                            edtxExpCreateSearchLName.getText().toString(),
                            edtxExpCreateSearchSsn.getText().toString(),
                            edtxExpCreateSearchStreet2.getText().toString(),
                            edtxExpCreateSearchCity2.getText().toString(),
                            userChoiceState2, edtxExpCreateSearchZip2.getText().toString(),
                            edtxExpCreateSearchFName2.getText().toString(),
                            edtxExpCreateSearchLName2.getText().toString(),
                            edtxExpCreateSearchSsn2.getText().toString(),
                            edtxExpCreateSearchStreet3.getText().toString(),
                            edtxExpCreateSearchCity3.getText().toString(),
                            userChoiceState3, edtxExpCreateSearchZip3.getText().toString(),
                            "false");
                } else
                    Toast.makeText(PaymProfileAggCreateExpSearchActivity.this,
                            getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });

        // ON CHANGE LISTENERS FOR EditTexts
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchBusName, edtxExpCreateSearchBusName);
        // Each layout is registered with its own edit text. Both SSN pairs are left out because
        // their watchers clear their errors themselves.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchTaxId, edtxExpCreateSearchTaxId);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchStreet, edtxExpCreateSearchStreet);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchCity, edtxExpCreateSearchCity);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchZip, edtxExpCreateSearchZip);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchFName, edtxExpCreateSearchFName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchLName, edtxExpCreateSearchLName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchStreet2, edtxExpCreateSearchStreet2);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchCity2, edtxExpCreateSearchCity2);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchZip2, edtxExpCreateSearchZip2);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchFName2, edtxExpCreateSearchFName2);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchLName2, edtxExpCreateSearchLName2);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchStreet3, edtxExpCreateSearchStreet3);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchCity3, edtxExpCreateSearchCity3);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutExpCreateSearchZip3, edtxExpCreateSearchZip3);
    }

    private void initStatesSpinner(String businessStateCode, String ownerStateCode1, String ownerStateCode2,
                                   ArrayList<String> stateCodesList, ArrayList<String> stateNamesList,
                                   boolean useDefaultStates) {

        // Index 0 in both lists is the placeholder, so a spinner position reads its name and its
        // code from the same index.
        final ArrayList<String> arrayListStatesName = new ArrayList<>();
        arrayListStatesName.add("Select state...");

        final ArrayList<String> arrayListStatesCode = new ArrayList<>();
        arrayListStatesCode.add("Prompt");

        // With useDefaultStates, the names and codes come from two resource arrays that must list
        // the states in the same order and count. Otherwise the lists built from the server reply
        // are appended.
        if (useDefaultStates) {
            arrayListStatesName.addAll(Arrays.asList(getResources().getStringArray(R.array.state_names)));
            arrayListStatesCode.addAll(Arrays.asList(getResources().getStringArray(R.array.state_codes)));
        } else {
            arrayListStatesName.addAll(stateNamesList);
            arrayListStatesCode.addAll(stateCodesList);
        }

        // One adapter serves all three spinners because they show the same list. Each listener
        // reads the shared code list by position.
        final ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(this, R.layout.spinner_my_item, arrayListStatesName);
        spinnerExpStates.setAdapter(dataAdapter);
        spinnerExpStates2.setAdapter(dataAdapter);
        spinnerExpStates3.setAdapter(dataAdapter);

        // Stores the code at the chosen position, which is "Prompt" for the placeholder. Any
        // selection, placeholder included, resets the title and drops the "(REQUIRED)" suffix
        // added by fieldsAreValid.
        spinnerExpStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                // A server name list parsed by Gson can hold a null for a JSON null value. In that
                // case a toast appears and the previously stored code is kept.
                if (arrayListStatesName.get(pos) != null && arrayListStatesCode.get(pos) != null) {
                    userChoiceState1 = arrayListStatesCode.get(pos);
                    tvState1Title.setText("State *: ");
                } else
                    Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Same selection handling for owner 1's state, stored in userChoiceState2.
        spinnerExpStates2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (arrayListStatesName.get(pos) != null && arrayListStatesCode.get(pos) != null) {
                    userChoiceState2 = arrayListStatesCode.get(pos);
                    tvState2Title.setText("State *:");
                } else
                    Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // Owner 2's spinner has no title to reset because its state is optional.
        spinnerExpStates3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int pos, long id) {
                if (arrayListStatesName.get(pos) != null && arrayListStatesCode.get(pos) != null) {
                    userChoiceState3 = arrayListStatesCode.get(pos);
                } else
                    Toast.makeText(PaymProfileAggCreateExpSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) { }
        });

        // select business state in spinner
        if (!businessStateCode.isEmpty())
            for (int i = 0; i < arrayListStatesCode.size(); i++) {
                if (arrayListStatesCode.get(i).equals(businessStateCode))
                    spinnerExpStates.setSelection(i);
            }

        // select owner1 state in spinner
        if (!ownerStateCode1.isEmpty())
            for (int i = 0; i < arrayListStatesCode.size(); i++) {
                if (arrayListStatesCode.get(i).equals(ownerStateCode1))
                    spinnerExpStates2.setSelection(i);
            }

        // select owner2 state in spinner
        if (!ownerStateCode2.isEmpty())
            for (int i = 0; i < arrayListStatesCode.size(); i++) {
                if (arrayListStatesCode.get(i).equals(ownerStateCode2))
                    spinnerExpStates3.setSelection(i);
            }
    }

    // check that all required inputs are filled and correctly formatted,
    // showing an error on each invalid field; returns true only if everything is valid
    private boolean fieldsAreValid() {
        // Starts false, so the branch that only marks empty fields always returns false.
        boolean valid = false;

        // Required: business name, tax ID, street, city, state and zip, plus owner 1's names, SSN,
        // street, city, state and zip. Owner 2's inputs are all optional. Its SSN and zip are
        // format-checked only when they are filled in.
        if (!edtxExpCreateSearchBusName.getText().toString().isEmpty() &&
                !edtxExpCreateSearchTaxId.getText().toString().isEmpty() &&
                !edtxExpCreateSearchStreet.getText().toString().isEmpty() &&
                !edtxExpCreateSearchCity.getText().toString().isEmpty() &&
                !userChoiceState1.equals("Prompt") &&
                !edtxExpCreateSearchZip.getText().toString().isEmpty() &&
                !edtxExpCreateSearchFName.getText().toString().isEmpty() &&
                !edtxExpCreateSearchLName.getText().toString().isEmpty() &&
                !edtxExpCreateSearchSsn.getText().toString().isEmpty() &&
                !edtxExpCreateSearchStreet2.getText().toString().isEmpty() &&
                !edtxExpCreateSearchCity2.getText().toString().isEmpty() &&
                !userChoiceState2.equals("Prompt") &&
                !edtxExpCreateSearchZip2.getText().toString().isEmpty()) {

            // validate EditTexts (incorrect inputs)
            if (validateTextInputEditText(edtxExpCreateSearchTaxId)) {
                // The tax ID check is the only place that sets true, so it must stay first: every
                // later check can only turn the result back to false. For example, tax ID
                // "123456789" with zip "1234" sets true and then false, and the zip error is
                // shown.
                valid = true;
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchTaxId, null);
            } else {
                valid = false;
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchTaxId, "Tax ID must be 9-digit length");
                animationHelper.animateViewOnError(llExpCreateSearchTaxId);
            }

            // Business Zip check
            if (validateTextInputEditText(edtxExpCreateSearchZip)) {
                // Business zip must be exactly five digits.
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip, null);
            } else {
                valid = false;
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip, "Zip Code must be 5-digit length");
                animationHelper.animateViewOnError(llExpCreateSearchZip);
            }

            // Owner1 SSN check
            if (validateTextInputEditText(edtxExpCreateSearchSsn)) {
                // Owner 1's SSN must match the dashed pattern that the watcher produces once nine
                // digits are typed.
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn, null);
            } else {
                valid = false;
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn, "SSN must be xxx-xx-xxxx format");
                animationHelper.animateViewOnError(llExpCreateSearchSsn);
            }

            // Owner1 Zip check
            if (validateTextInputEditText(edtxExpCreateSearchZip2)) {
                // Owner 1's zip uses the same five-digit rule as the business zip.
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip2, null);
            } else {
                valid = false;
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip2, "Zip Code must be 5-digit length");
                animationHelper.animateViewOnError(llExpCreateSearchZip2);
            }

            // OPTIONAL INPUTS
            // Owner2 SSN check if its not empty
            if (!edtxExpCreateSearchSsn2.getText().toString().isEmpty()) {
                // Validated only when filled, so a blank owner 2 SSN passes.
                if (validateTextInputEditText(edtxExpCreateSearchSsn2)) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn2, null);
                } else {
                    valid = false;
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn2, "SSN must be xxx-xx-xxxx format");
                    animationHelper.animateViewOnError(llExpCreateSearchSsn2);
                }
            }

            // Owner2 Zip check if its not empty
            if (!edtxExpCreateSearchZip3.getText().toString().isEmpty()) {
                // Owner 2's zip is optional in the same way.
                if (validateTextInputEditText(edtxExpCreateSearchZip3)) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip3, null);
                } else {
                    valid = false;
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip3, "Zip Code must be 5-digit length");
                    animationHelper.animateViewOnError(llExpCreateSearchZip3);
                }
            }
        } else {
            // validate EditTexts is not empty
            // show empty field error on Business name EditText if empty
            if (edtxExpCreateSearchBusName.getText().toString().isEmpty()) {
                // With any required value missing, every empty required field is marked at once
                // and non-empty ones lose stale errors. Formats are not checked until everything
                // required is present.
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchBusName, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchBusName);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchBusName, null);

            // show empty field error on Tax ID EditText if empty
            if (edtxExpCreateSearchTaxId.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchTaxId, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchTaxId);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchTaxId, null);

            // show empty field error on Business Street EditText if empty
            if (edtxExpCreateSearchStreet.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchStreet);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet, null);

            // show empty field error on Business City EditText if empty
            if (edtxExpCreateSearchCity.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchCity);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity, null);

            // show empty field error on Business State Spinner if empty
            if (userChoiceState1.equals("Prompt"))
                tvState1Title.setText("State *: (REQUIRED)");

            // show empty field error on Business Zip EditText if empty
            if (edtxExpCreateSearchZip.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchZip);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip, null);

            // show empty field error on Owner1 First Name EditText if empty
            if (edtxExpCreateSearchFName.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchFName, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchFName);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchFName, null);

            // show empty field error on Owner1 Last Name EditText if empty
            if (edtxExpCreateSearchLName.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchLName, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchLName);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchLName, null);

            // show empty field error on Owner1 SSN EditText if empty
            if (edtxExpCreateSearchSsn.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchSsn);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchSsn, null);

            // show empty field error on Owner1 Street EditText if empty
            if (edtxExpCreateSearchStreet2.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet2, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchStreet2);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchStreet2, null);

            // show empty field error on Owner1 City EditText if empty
            if (edtxExpCreateSearchCity2.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity2, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchCity2);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchCity2, null);

            // show empty field error on Owner1 State Spinner if empty
            if (userChoiceState2.equals("Prompt"))
                tvState2Title.setText("State *: (REQUIRED)");

            // show empty field error on Owner1 Zip EditText if empty
            if (edtxExpCreateSearchZip2.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip2, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llExpCreateSearchZip2);
            } else
                TextInputLayoutSetErrorHelper.setError(txInpLayoutExpCreateSearchZip2, null);
        }

        // The "(REQUIRED)" state titles are not reset here. Only a spinner selection restores the
        // plain title.
        return valid;
    }

    // check that the EditText text matches the format expected for its field
    private boolean validateTextInputEditText(TextInputEditText edtx) {
        Pattern pattern;

        // The pattern is chosen by view id, so any new field passed in needs its own case.
        // Otherwise it falls to the 9-digit default.
        switch (edtx.getId()) {
            case R.id.edtxExpCreateSearchTaxId:
                // matches needs the whole text to fit. "123456789" passes, while "12345678" and
                // "12-3456789" fail.
                pattern = Pattern.compile("[0-9]{9,9}$"); // length 9
                break;
            case R.id.edtxExpCreateSearchSsn2:
            case R.id.edtxExpCreateSearchSsn:
                // Accepts only "123-45-6789" style text, which the SSN watchers produce after nine
                // digits.
                pattern = Pattern.compile("[0-9]{3}-[0-9]{2}-[0-9]{4}$"); // length 11
                break;
            case R.id.edtxExpCreateSearchZip3:
            case R.id.edtxExpCreateSearchZip2:
            case R.id.edtxExpCreateSearchZip:
                // Exactly five digits, so a zip written as "12345-6789" fails.
                pattern = Pattern.compile("[0-9]{5,5}$"); // length 5
                break;
            default:
                pattern = Pattern.compile("[0-9]{9,9}$");
                break;
        }

        // The Editable is matched directly as a CharSequence, without converting it to a String.
        return pattern.matcher(edtx.getText()).matches();
    }
}
