/*
 * Runs a business search screen for one payment profile. On open it posts an empty first-run
 * inquiry, and the reply prefills the search fields and supplies the state list. Each later tap of
 * the start button validates the fields and posts the same inquiry with the typed values.
 * tloBusinessSearchPostInquiry builds the JSON body and handles success, server errors and network
 * failure in one callback, using is_first_run to decide between filling the form and showing a
 * result dialog. initStatesSpinner keeps a name list and a code list aligned by index and writes
 * the chosen code into userChoiceState, which the next search reads.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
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

import androidx.annotation.NonNull;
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

public class PaymProfileAggCreateTloBusinessSearchActivity extends BaseActivity {

    // Data
    private String paymProfileId = "";
    /**
     * Code of the spinner entry last reported by the selection listener. It stays empty until the
     * spinner reports a selection, and holds "Prompt" for the placeholder entry; the inquiry
     * method turns "Prompt" into an empty state.
     */
    private String userChoiceState = "";

    // UI
    private TextInputLayout txInpLayoutTloCreateBusSearchName, txInpLayoutTloCreateBusSearchFilling, txInpLayoutTloCreateBusSearchDuns, txInpLayoutTloCreateBusSearchAddress, txInpLayoutTloCreateBusSearchCity, txInpLayoutTloCreateBusSearchZip;
    private TextInputEditText edtxTloCreateBusSearchName, edtxTloCreateBusSearchFilling, edtxTloCreateBusSearchDuns, edtxTloCreateBusSearchAddress, edtxTloCreateBusSearchCity, edtxTloCreateBusSearchZip;
    /**
     * Row containers that animateViewOnError shakes when their field fails local validation; only
     * name, DUNS and zip have one because only those are checked locally.
     */
    private LinearLayout llTloCreateBusSearchName, llTloCreateBusSearchDuns, llTloCreateBusSearchZip;
    private Spinner spinnerBusTloStates;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paym_profile_agg_create_tlo_bus_search);

        Toolbar toolbar = findViewById(R.id.toolbarAggTloCreateBusSearch);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitleTloCreateBusSearch);
        String toolbarNewTitle = "TLO - Owner Profile - Business Search";
        setFormLongTitle(toolbar, toolbarTitle, toolbarNewTitle);

        // Must be read before the first inquiry below, because that request body includes this id.
        this.paymProfileId = this.getIntent().getStringExtra("ppId");

        // Views must be bound before the request is sent, since its callback writes into the edit
        // texts and the spinner.
        initUI();
        if (CheckInternetClass.checkConnection(this)) {
            // The first run sends every search field empty with is_first_run "true". The reply is
            // used only to prefill the form and build the state list, never to show a result
            // dialog.
            tloBusinessSearchPostInquiry("", "","", "", "", "", "", "true");
        }
        else {
            // When offline, no request is made, so the fields stay empty and initStatesSpinner is
            // not called on this path.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Every argument is a string, is_first_run included, and the callback compares it with "true"
     * and "false" to pick the branch. The state argument is a spinner code.
     */
    private void tloBusinessSearchPostInquiry(String biz_name, String biz_filing_number, String biz_duns_number, String address, String city, String state, String zip, String is_first_run) {
        showLoading();

        // "Prompt" is the code of the placeholder entry that initStatesSpinner puts at index 0, so
        // choosing "Select state..." sends an empty state rather than the placeholder code.
        if (state.equals("Prompt")) {
            state = "";
        }

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("payment_profile_id", this.paymProfileId);
        jsonBody.addProperty("biz_name", biz_name);
        jsonBody.addProperty("biz_filing_number", biz_filing_number);
        jsonBody.addProperty("biz_duns_number", biz_duns_number);
        jsonBody.addProperty("address", address);
        jsonBody.addProperty("city", city);
        jsonBody.addProperty("state", state);
        jsonBody.addProperty("zip", zip);
        jsonBody.addProperty("is_first_run", is_first_run);

        // The access token and common headers come from shared helpers. enqueue runs the request
        // asynchronously, and Retrofit on Android delivers the callback on the main thread, which
        // is what lets it touch the views directly.
        Call<JsonObject> call = ApiHelper.getApiClient().tloSearchBusiness(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), jsonBody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // State returned by the server for prefilling the spinner
                String tloState = "";
                // Starts as an empty object so that a failed response with no error body still
                // reaches the status lookup. There get("success") returns null, the call throws,
                // and the status falls back to the default branch.
                JsonObject jsonResponse = new JsonObject();

                if (response.isSuccessful()) {
                    // Error replies (non-2xx) carry their JSON in errorBody, so both outcomes end
                    // up as one Gson object and share the same success/error handling.
                    jsonResponse = response.body();
                }
                else {
                    if (response.errorBody() != null) {
                        try {
                            String jsonString = response.errorBody().string();
                            // The body is first parsed with org.json and then reparsed by Gson. A
                            // body that is not a JSON object throws, and the catch resets to an
                            // empty object, which leads to the generic error toast.
                            JSONObject jsonObject = new JSONObject(jsonString.trim());
                            JsonParser parser = new JsonParser();
                            jsonResponse = (JsonObject) parser.parse(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonResponse = new JsonObject();
                        }
                    }
                }

                String success_status_string = "";
                try {
                    // The status is read as a string, so both a JSON boolean true and the text
                    // "true" give "true". A missing key or a non-primitive value throws and leaves
                    // "", which selects the default branch.
                    success_status_string = jsonResponse.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success_status_string = "";
                }

                switch (success_status_string) {
                    case "true":
                        // JSONObject data
                        JsonObject jsonObjectData;
                        try {
                            jsonObjectData = jsonResponse.getAsJsonObject("data");

                            // Only the first-run reply builds the spinner. Later searches leave it
                            // alone, so the user's state choice survives repeated searches.
                            if (is_first_run.equals("true")) {
                                // Prefill with the user info from the server
                                JsonObject jsonObjectTlo = jsonObjectData.getAsJsonObject("tlo");
                                // Each key in tlo must be present, since a missing one makes get
                                // return null and isJsonNull throw into the outer catch. JSON null
                                // values are skipped. State is held aside instead of set, because
                                // the spinner does not exist yet.
                                if (jsonObjectTlo != null) {
                                    if (!jsonObjectTlo.get("biz_name").isJsonNull()) { edtxTloCreateBusSearchName.setText(jsonObjectTlo.get("biz_name").getAsString()); }
                                    if (!jsonObjectTlo.get("biz_filing_number").isJsonNull()) { edtxTloCreateBusSearchFilling.setText(jsonObjectTlo.get("biz_filing_number").getAsString()); }
                                    if (!jsonObjectTlo.get("biz_duns_number").isJsonNull()) { edtxTloCreateBusSearchDuns.setText(jsonObjectTlo.get("biz_duns_number").getAsString()); }
                                    if (!jsonObjectTlo.get("address").isJsonNull()) { edtxTloCreateBusSearchAddress.setText(jsonObjectTlo.get("address").getAsString()); }
                                    if (!jsonObjectTlo.get("city").isJsonNull()) { edtxTloCreateBusSearchCity.setText(jsonObjectTlo.get("city").getAsString()); }
                                    // If a later key such as zip is missing, tloState already
                                    // holds the state and the outer catch still passes it to the
                                    // default spinner, so a server state can survive a partial
                                    // prefill.
                                    if (!jsonObjectTlo.get("state").isJsonNull()) { tloState = jsonObjectTlo.get("state").getAsString(); }
                                    if (!jsonObjectTlo.get("zip").isJsonNull()) { edtxTloCreateBusSearchZip.setText(jsonObjectTlo.get("zip").getAsString()); }
                                }

                                try {
                                    // Initialize States Spinner
                                    JSONObject stateObj = new JSONObject(jsonObjectData.getAsJsonObject("states").toString());
                                    Iterator<String> stateKeys = stateObj.keys();
                                    JSONArray stateNamesJson = new JSONArray();
                                    ArrayList<String> stateCodes = new ArrayList<>();
                                    ArrayList<String> statesList = new ArrayList<>();
                                    // Keys become codes and values become names in the same
                                    // iteration order, keeping the two lists aligned by index. For
                                    // example, {"CA":"California"} gives codes [CA] and names
                                    // [California].
                                    while (stateKeys.hasNext()) {
                                        String key = stateKeys.next();
                                        stateCodes.add(key);
                                        stateNamesJson.put(stateObj.get(key));
                                    }
                                    // The names are collected into a JSONArray and converted by
                                    // Gson so that a typed ArrayList<String> can be handed to the
                                    // spinner method.
                                    statesList = gson.fromJson(stateNamesJson.toString(), new TypeToken<ArrayList<String>>() {}.getType());
                                    initStatesSpinner(tloState, stateCodes, statesList, false);
                                }
                                catch (Exception e) {
                                    e.printStackTrace();
                                    initStatesSpinner(tloState, new ArrayList<>(), new ArrayList<>(), true);
                                }
                            }
                            else {
                                // This was a specific search
                                String result = jsonObjectData.get("result").getAsString();
                                String tloId = jsonObjectData.get("tlo_id").getAsString();

                                final Dialog dialog = new Dialog(PaymProfileAggCreateTloBusinessSearchActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                // Cancelable, so a back press or outside tap closes the dialog
                                // without opening the report.
                                dialog.setCancelable(true);
                                dialog.setContentView(R.layout.dialog_agg_search_result);
                                // The dialog window's own background is replaced with a
                                // transparent one, so only the content drawn by the layout is
                                // visible.
                                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                ImageView imageView = dialog.findViewById(R.id.iconAggSearchRes);
                                TextView tvDescription = dialog.findViewById(R.id.tvAggSearchResDescription);

                                // Only this exact text gets the checkmark icon. Any other result
                                // text gets the error icon, and the text itself is shown in both
                                // cases.
                                if (result.equals("Search finished.")) {
                                    imageView.setImageDrawable(ContextCompat.getDrawable(PaymProfileAggCreateTloBusinessSearchActivity.this, R.drawable.ic_checkmark2_128));
                                }
                                else {
                                    imageView.setImageDrawable(ContextCompat.getDrawable(PaymProfileAggCreateTloBusinessSearchActivity.this, R.drawable.ic_error_128));
                                }
                                tvDescription.setText(result);


                                Button btnOpenTloReport = dialog.findViewById(R.id.btnAggSearchResOpenReport);
                                // The dialog is dismissed before the new activity starts. The
                                // captured tloId goes through the "tloId" extra that the report
                                // screen reads.
                                btnOpenTloReport.setOnClickListener(v -> {
                                    dialog.dismiss();
                                    Intent intentToOpenReport = new Intent(PaymProfileAggCreateTloBusinessSearchActivity.this, OpenTloReportActivity.class);
                                    intentToOpenReport.putExtra("tloId",  tloId);
                                    startActivity(intentToOpenReport);
                                    animationHelper.animateIntent();
                                });

                                dialog.show();
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PaymProfileAggCreateTloBusinessSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            // On the first run the spinner must still get entries, so this falls
                            // back to the resource lists and keeps any state parsed before the
                            // failure.
                            if (is_first_run.equals("true")) {
                                // Initialize States Spinner
                                initStatesSpinner(tloState, new ArrayList<>(), new ArrayList<>(), true);
                            }
                        }
                        break;

                    case "false":
                        try {
                            // Handles error as a plain string. When error is a JSON object, Gson's
                            // getAsString throws, and the catch below reads it as an object of
                            // keyed messages.
                            String errorElementString = jsonResponse.get("error").getAsString();
                            showErrorToastOrDialog(PaymProfileAggCreateTloBusinessSearchActivity.this, errorElementString);
                            if (is_first_run.equals("true")) {
                                // Initialize States Spinner
                                initStatesSpinner("", new ArrayList<>(), new ArrayList<>(), true);
                            }
                        }
                        catch (Exception e) {
                            e.printStackTrace();
                            if (is_first_run.equals("true")) {
                                // Initialize States Spinner
                                initStatesSpinner("", new ArrayList<>(), new ArrayList<>(), true);
                            }
                            try {
                                // This throws too if error is missing or is neither a string nor
                                // an object, and the inner catch then shows the generic toast.
                                JsonObject errorElement = jsonResponse.getAsJsonObject("error");
                                // Expired response
                                try {
                                    // An "expired" key signals a timed-out session and opens the
                                    // timeout dialog. Its absence throws, and the catch ignores it
                                    // so the field checks still run.
                                    String errorExpiredString = errorElement.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(PaymProfileAggCreateTloBusinessSearchActivity.this, errorExpiredString);
                                }
                                catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // Field errors only matter after a user search. First-run replies
                                // never mark the form.
                                if (is_first_run.equals("false")) {
                                    // Validation errors
                                    try {
                                        // The error text is the first message in the field's JSON
                                        // array. A field
                                        // with no entry throws, and that clears its previous
                                        // error, so each field is set or cleared on its own.
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchName, errorElement.getAsJsonArray("biz_name").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchName, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchFilling, errorElement.getAsJsonArray("biz_filing_number").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchFilling, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchDuns, errorElement.getAsJsonArray("biz_duns_number").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchDuns, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchAddress, errorElement.getAsJsonArray("address").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchAddress, null);
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchCity, errorElement.getAsJsonArray("city").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchCity, null);
                                    }

                                    try {
                                        // The state spinner has no TextInputLayout to carry an
                                        // error, so its message is shown as a long toast, and no
                                        // error is cleared when it is absent.
                                        Toast.makeText(PaymProfileAggCreateTloBusinessSearchActivity.this, errorElement.getAsJsonArray("state").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchZip, errorElement.getAsJsonArray("zip").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchZip, null);
                                    }

                                    // Erroneous result
                                    if (errorElement.get("error") != null) {
                                        JsonElement errorElementString = errorElement.get("error");
                                        List<String> errorStringArrayList = gson.fromJson(errorElementString, new TypeToken<List<String>>() {}.getType());
                                        if (errorStringArrayList.size() > 0) {
                                            showErrorToastOrDialog(PaymProfileAggCreateTloBusinessSearchActivity.this, "Error: " + TextUtils.join(", ", errorStringArrayList));
                                        }
                                    }
                                }
                            }
                            catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(PaymProfileAggCreateTloBusinessSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    default:
                        // All other statuses
                        Toast.makeText(PaymProfileAggCreateTloBusinessSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        // Covers a missing or unexpected status, such as a failed response with no
                        // parsable body, and still gives the first-run spinner the resource lists.
                        if (is_first_run.equals("true")) {
                            // Initialize States Spinner
                            initStatesSpinner("", new ArrayList<>(), new ArrayList<>(), true);
                        }
                        break;
                }
                // Runs after every branch of the switch, because each branch catches its own
                // exceptions and none returns early.
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Network or conversion failure. There is no response to read, so only the generic
                // toast and the first-run spinner fallback apply.
                hideLoading();
                Toast.makeText(PaymProfileAggCreateTloBusinessSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                if (is_first_run.equals("true")) {
                    // Initialize States Spinner
                    initStatesSpinner("", new ArrayList<>(), new ArrayList<>(), true);
                }
            }
        });

    }

    private void initUI() {
        llTloCreateBusSearchName = findViewById(R.id.llTloCreateBusSearchName);
        llTloCreateBusSearchDuns = findViewById(R.id.llTloCreateBusSearchDuns);
        llTloCreateBusSearchZip = findViewById(R.id.llTloCreateBusSearchZip);

        txInpLayoutTloCreateBusSearchName = findViewById(R.id.txInpLayoutTloCreateBusSearchName);
        txInpLayoutTloCreateBusSearchFilling = findViewById(R.id.txInpLayoutTloCreateBusSearchFilling);
        txInpLayoutTloCreateBusSearchDuns = findViewById(R.id.txInpLayoutTloCreateBusSearchDuns);
        txInpLayoutTloCreateBusSearchAddress = findViewById(R.id.txInpLayoutTloCreateBusSearchAddress);
        txInpLayoutTloCreateBusSearchCity = findViewById(R.id.txInpLayoutTloCreateBusSearchCity);
        txInpLayoutTloCreateBusSearchZip = findViewById(R.id.txInpLayoutTloCreateBusSearchZip);

        edtxTloCreateBusSearchName = findViewById(R.id.edtxTloCreateBusSearchName);
        edtxTloCreateBusSearchFilling = findViewById(R.id.edtxTloCreateBusSearchFilling);
        edtxTloCreateBusSearchDuns = findViewById(R.id.edtxTloCreateBusSearchDuns);
        edtxTloCreateBusSearchAddress = findViewById(R.id.edtxTloCreateBusSearchAddress);
        edtxTloCreateBusSearchCity = findViewById(R.id.edtxTloCreateBusSearchCity);
        edtxTloCreateBusSearchZip = findViewById(R.id.edtxTloCreateBusSearchZip);

        spinnerBusTloStates = findViewById(R.id.spinnerBusTloStates);

        Button btnTloNewBusSearchStart = findViewById(R.id.btnTloNewBusSearchStart);
        // Local validation runs before the connection check, so field errors show even when
        // offline. The typed values and the chosen state code are sent with is_first_run "false",
        // which leads to the result dialog.
        btnTloNewBusSearchStart.setOnClickListener(v -> {
            if (fieldsAreValid()) {
                if (CheckInternetClass.checkConnection(PaymProfileAggCreateTloBusinessSearchActivity.this)) {
                    // all good
                    HideKeyboardHelper.hideKeyboard(PaymProfileAggCreateTloBusinessSearchActivity.this);
                    tloBusinessSearchPostInquiry(edtxTloCreateBusSearchName.getText().toString(), edtxTloCreateBusSearchFilling.getText().toString(), edtxTloCreateBusSearchDuns.getText().toString(), edtxTloCreateBusSearchAddress.getText().toString(), edtxTloCreateBusSearchCity.getText().toString(), this.userChoiceState, edtxTloCreateBusSearchZip.getText().toString(), "false");
                }
                else {
                    Toast.makeText(PaymProfileAggCreateTloBusinessSearchActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Links each layout to its edit text through the helper. The state spinner has no text
        // field and is not included.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateBusSearchName, edtxTloCreateBusSearchName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateBusSearchFilling, edtxTloCreateBusSearchFilling);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateBusSearchDuns, edtxTloCreateBusSearchDuns);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateBusSearchAddress, edtxTloCreateBusSearchAddress);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateBusSearchCity, edtxTloCreateBusSearchCity);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateBusSearchZip, edtxTloCreateBusSearchZip);
    }

    /**
     * The default-list flag replaces the passed lists with the state_names and state_codes
     * resource arrays, which must have equal length and matching order. selectedState is matched
     * against codes, not names.
     */
    private void initStatesSpinner(String selectedState, ArrayList<String> statesCode, ArrayList<String> statesName, boolean useDefaultLists) {
        ArrayList<String> finalStatesName = new ArrayList<>();
        // Index 0 in both lists is a placeholder pair, so every real entry sits at the same index
        // in the name list and the code list. For example, codes [Prompt, CA, NY] pair with names
        // [Select state..., California, New York].
        finalStatesName.add("Select state...");
        ArrayList<String> finalStatesCode = new ArrayList<>();
        finalStatesCode.add("Prompt");

        if (useDefaultLists) {
            finalStatesName.addAll(Arrays.asList(getResources().getStringArray(R.array.state_names)));
            finalStatesCode.addAll(Arrays.asList(getResources().getStringArray(R.array.state_codes)));
        }
        else {
            finalStatesName.addAll(statesName);
            finalStatesCode.addAll(statesCode);
        }
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, R.layout.spinner_my_item, finalStatesName);
        spinnerBusTloStates.setAdapter(adapter);

        // The listener captures the final lists, so a position from the adapter maps straight to
        // its code. Picking position 2 in the example above sets userChoiceState to "NY".
        spinnerBusTloStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                if (finalStatesName.get(position) != null && finalStatesCode.get(position) != null) {
                    userChoiceState = finalStatesCode.get(position);
                } else {
                    Toast.makeText(PaymProfileAggCreateTloBusinessSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // An empty or unknown state leaves the adapter's initial position, which is the
        // placeholder. Otherwise the index whose code equals the given state is selected.
        if (!selectedState.isEmpty()) {
            // Set the spinner to this state
            for (int i = 0; i < finalStatesCode.size(); i++) {
                if (finalStatesCode.get(i).equals(selectedState)) {
                    spinnerBusTloStates.setSelection(i);
                }
            }
        }
    }

    /**
     * Name and DUNS are both required, and both are checked in one pass so that both errors show
     * at once. Zip is checked only when it is non-empty and both required fields are filled. For
     * example, name "Acme" with an empty DUNS marks DUNS, clears the name error and returns false
     * without looking at zip.
     */
    private boolean fieldsAreValid() {
        // If business name OR duns are empty -> error
        // If zipCode not empty, validate zip
        if (edtxTloCreateBusSearchName.getText().toString().isEmpty() || edtxTloCreateBusSearchDuns.getText().toString().isEmpty())
        {
            if (edtxTloCreateBusSearchName.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchName, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llTloCreateBusSearchName);
            }
            else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchName, null);
            }

            if (edtxTloCreateBusSearchDuns.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchDuns, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llTloCreateBusSearchDuns);
            }
            else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchDuns, null);
            }

            // Returning here means a bad zip is not reported until name and DUNS are filled.
            return false;
        }
        else if (!edtxTloCreateBusSearchZip.getText().toString().isEmpty()) {
            if (!validateTextInputEditText(edtxTloCreateBusSearchZip)) {
                // Validation failed
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchZip, "Zip Code must be 5-digit length");
                animationHelper.animateViewOnError(llTloCreateBusSearchZip);
                return false;
            }
            else {
                // Validation is ok
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateBusSearchZip, null);
            }
        }
        return true;
    }

    /**
     * matches() needs the whole text to fit the pattern, so only exactly five digits pass. "12345"
     * passes, while "1234" and "12345-6789" fail.
     */
    private boolean validateTextInputEditText(TextInputEditText input) {
        Pattern PATTERN_NUMERIC = Pattern.compile("[0-9]{5,5}$");
        if (input.getId() == R.id.edtxTloCreateBusSearchZip) {
            PATTERN_NUMERIC = Pattern.compile("[0-9]{5,5}$");
        }

        return PATTERN_NUMERIC.matcher(input.getText()).matches();
    }
}
