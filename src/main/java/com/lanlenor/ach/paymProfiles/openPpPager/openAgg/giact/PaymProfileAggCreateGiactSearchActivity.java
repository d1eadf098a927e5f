/*
 * Runs a search inquiry for one payment profile against a remote endpoint and shows the outcome on
 * one screen. On creation it sends a first-run request with every field empty and is_first_run
 * "true". That reply prefills the form and supplies the state list for the spinner, or the spinner
 * falls back to bundled resource arrays. The search button checks the form locally through
 * fieldsAreValid and validateTextInputEditText, then sends the same request with the typed values
 * and is_first_run "false"; that reply opens a result dialog or puts server errors on the inputs.
 * The spinner listener writes the chosen state code into userChoiceState, which the search button
 * later reads.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact;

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
 * One request method, giactSearchPostInquiry, serves both the initial prefill and every later
 * search; the isFirstRun string decides which branch of the response handling runs, so both call
 * sites must pass exactly "true" or "false".
 */
public class PaymProfileAggCreateGiactSearchActivity extends BaseActivity {

    /**
     * Wrapper rows around each input; they are only used as targets for the error animation when a
     * field fails validation, not for reading values.
     */
    private LinearLayout llGiactCreateSearchRoutNum, llGiactCreateSearchAccNum, llGiactCreateSearchAmount, llGiactCreateSearchFName, llGiactCreateSearchLName;
    private LinearLayout llGiactCreateSearchAddress, llGiactCreateSearchCity, llGiactCreateSearchZip, llGiactCreateSearchTaxId;

    /**
     * Layouts that carry error text; the server-error binding and fieldsAreValid both write into
     * these, so an error set by one is cleared or replaced by the other.
     */
    private TextInputLayout txInpLayoutGiactCreateSearchRoutNum, txInpLayoutGiactCreateSearchAccNum, txInpLayoutGiactCreateSearchAmount, txInpLayoutGiactCreateSearchFName, txInpLayoutGiactCreateSearchLName;
    private TextInputLayout txInpLayoutGiactCreateSearchTaxId, txInpLayoutGiactCreateSearchAddress, txInpLayoutGiactCreateSearchCity, txInpLayoutGiactCreateSearchZip;

    /**
     * Inputs whose text is sent in the request and, on the first run, overwritten by values from
     * the server's giact object.
     */
    private TextInputEditText edtxGiactCreateSearchRoutNum, edtxGiactCreateSearchAccNum, edtxGiactCreateSearchAmount, edtxGiactCreateSearchFName, edtxGiactCreateSearchLName;
    private TextInputEditText edtxGiactCreateSearchTaxId, edtxGiactCreateSearchAddress, edtxGiactCreateSearchCity, edtxGiactCreateSearchZip;

    /**
     * Built lazily by initStatesSpinner once the first-run reply (or its failure) arrives; before
     * that it has no adapter and userChoiceState stays empty.
     */
    private Spinner spinnerGiactStates;

    /**
     * Payment profile id read from the "ppId" intent extra and sent as payment_profile_id in every
     * request, first run and searches alike.
     */
    private String paymProfileId = "";
    /**
     * Code of the state picked in the spinner; it becomes "Prompt" when the placeholder row is
     * chosen, and giactSearchPostInquiry turns that back into an empty string before sending.
     */
    private String userChoiceState = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paym_profile_agg_create_giact_search);

        //set toolbar
        final Toolbar toolbar = findViewById(R.id.toolbarAggGiactCreateSearch);
        final TextView tvToolbarTitle = toolbar.findViewById(R.id.toolbarTitleAggGiactCreateSearch);
        // The title is fixed text rather than a resource; setFormLongTitle comes from the base
        // activity and receives both the toolbar and its title view.
        setFormLongTitle(toolbar, tvToolbarTitle, "Giact - Search Post Inquiry");

        // Read before any request is built, because the id is captured into the body of every call
        // made from this screen.
        paymProfileId = getIntent().getStringExtra("ppId");

        // Views must be bound before the first request, since its reply writes into the inputs and
        // builds the spinner.
        initUI();

        // With no connection the first run is skipped entirely, so the spinner is never built and
        // stays without items until the screen is reopened.
        if(CheckInternetClass.checkConnection(PaymProfileAggCreateGiactSearchActivity.this)) {
            // All fields are blank here and is_first_run is "true", which makes the server reply
            // with the stored values and the state list instead of a search result.
            giactSearchPostInquiry("", "", "",
                    "", "", "", "", "",
                    "", "", "true");
        } else {
            Toast.makeText(PaymProfileAggCreateGiactSearchActivity.this, getString(R.string.check_internet),
                    Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends the body as JSON with the access token and shared headers, then handles the reply on
     * the callback. isFirstRun is compared as a string throughout, so any value other than "true"
     * or "false" skips both the prefill and the field-error binding.
     */
    private void giactSearchPostInquiry(String routingNumber, String accountNumber, String checkAmount,
                                        String firstName, String lastName, String address, String city, String state,
                                        String zip, String taxId, String isFirstRun) {
        //show loading
        showLoading();

        // "Prompt" is the code paired with the spinner placeholder, so an unchosen state is sent
        // as an empty string, not as the literal placeholder code.
        if(state.equals("Prompt")) state = "";

        JsonObject body = new JsonObject();
        body.addProperty("payment_profile_id", paymProfileId);
        body.addProperty("routing_number", routingNumber);
        body.addProperty("account_number", accountNumber);
        body.addProperty("check_amount", checkAmount);
        body.addProperty("first_name", firstName);
        body.addProperty("last_name", lastName);
        body.addProperty("address", address);
        // Country is always sent as "US"; the form has no country input.
        body.addProperty("country", "US");
        body.addProperty("tax_id", taxId);
        body.addProperty("state", state);
        body.addProperty("city", city);
        body.addProperty("zip", zip);
        // Sent as the string "true" or "false", not as a JSON boolean.
        body.addProperty("is_first_run", isFirstRun);

        // enqueue runs the call asynchronously; loading is shown before it and hidden in both
        // onResponse and onFailure, so every path out of the callback ends with the indicator
        // hidden.
        ApiHelper.getApiClient().giactSearchPostInquiry(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), body).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Holds the state code from the giact object so the spinner can preselect it; it
                // stays empty when the reply has no state or the prefill fails before reaching it.
                String selState = "";

                // Starts as an empty object so a reply with neither a body nor an error body still
                // falls through to the default branch below.
                JsonObject responseObj = new JsonObject();

                if (response.isSuccessful()) {
                    // A successful reply with a null body leaves responseObj null; the lookup of
                    // "success" then throws, is caught, and the default branch runs.
                    responseObj = response.body();

                } else if (response.errorBody()!=null) {
                    try {
                        // The error body is read as text, checked as a JSON object by org.json,
                        // then parsed again with Gson so both reply kinds are handled as the same
                        // JsonObject type; a body that is not a JSON object throws and is replaced
                        // by an empty object.
                        JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                        responseObj = (JsonObject) new JsonParser().parse(jObjError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();

                        responseObj = new JsonObject();
                    }
                }

                String success = "";

                // A missing "success" key makes get return null, so getAsString throws and success
                // becomes "", which sends control to the default branch.
                try {
                    success = responseObj.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = "";
                }

                // Matches the string value of "success": "true" handles data, "false" handles
                // server errors, and anything else, including an empty string, shows a generic
                // toast.
                switch (success) {
                    case "true":

                        //parse data
                        try {
                            // Any missing or mistyped key under data throws and lands in the catch
                            // at the end of this case, which shows a toast and, on the first run,
                            // builds the bundled state list.
                            JsonObject dataObj = responseObj.getAsJsonObject("data");

                            // The first run prefills the form and loads states; a search reply
                            // instead carries a result text and an id for the report screen.
                            if(isFirstRun.equals("true")) {
                                //set giact item
                                JsonObject giactObj = dataObj.getAsJsonObject("giact");

                                // Each field is copied only when its value is not JSON null; a key
                                // absent from the object makes get return null, so the isJsonNull
                                // call throws and the outer catch takes over.
                                if (giactObj != null) {
                                    if (!giactObj.get("routing_number").isJsonNull())
                                        edtxGiactCreateSearchRoutNum.setText(giactObj.get("routing_number").getAsString());
                                    if (!giactObj.get("account_number").isJsonNull())
                                        edtxGiactCreateSearchAccNum.setText(giactObj.get("account_number").getAsString());
                                    if (!giactObj.get("check_amount").isJsonNull())
                                        edtxGiactCreateSearchAmount.setText(giactObj.get("check_amount").getAsString());
                                    if (!giactObj.get("first_name").isJsonNull())
                                        edtxGiactCreateSearchFName.setText(giactObj.get("first_name").getAsString());
                                    if (!giactObj.get("last_name").isJsonNull())
                                        edtxGiactCreateSearchLName.setText(giactObj.get("last_name").getAsString());
                                    if (!giactObj.get("address").isJsonNull())
                                        edtxGiactCreateSearchAddress.setText(giactObj.get("address").getAsString());
                                    if (!giactObj.get("city").isJsonNull())
                                        edtxGiactCreateSearchCity.setText(giactObj.get("city").getAsString());
                                    if (!giactObj.get("zip").isJsonNull())
                                        edtxGiactCreateSearchZip.setText(giactObj.get("zip").getAsString());
                                    if (!giactObj.get("tax_id").isJsonNull())
                                        edtxGiactCreateSearchTaxId.setText(giactObj.get("tax_id").getAsString());
                                    // State is not written to a view here; it is kept in selState
                                    // and applied once the spinner exists below.
                                    if (!giactObj.get("state").isJsonNull())
                                        selState = giactObj.get("state").getAsString();
                                }

                                //fill state spinner
                                try {
                                    // The states object is converted to an org.json object so its
                                    // keys can be walked with an iterator.
                                    JSONObject jObjStates = new JSONObject(dataObj.getAsJsonObject("states").toString());

                                    // Each key is a state code and its value the display name;
                                    // codes and names are filled in the same loop, so index i of
                                    // both lists refers to the same state.
                                    Iterator<String> keys = jObjStates.keys();
                                    JSONArray jArrayStateCodes = new JSONArray();
                                    ArrayList<String> stateCodes = new ArrayList<>();
                                    ArrayList<String> stateNames = new ArrayList<>();

                                    while (keys.hasNext()) {
                                        String key = keys.next();
                                        stateCodes.add(key);
                                        jArrayStateCodes.put(jObjStates.get(key));
                                    }

                                    // The collected values are turned into a string list via Gson;
                                    // a non-string value would fail here and send control to the
                                    // fallback below.
                                    stateNames = gson.fromJson(jArrayStateCodes.toString(), new TypeToken<ArrayList<String>>() {
                                    }.getType());

                                    // defaultArray is false, so the server's lists are used;
                                    // selState, if it matches one of the codes, becomes the
                                    // initial selection.
                                    initStatesSpinner(selState, stateCodes, stateNames, false);

                                } catch (Exception e) {
                                    e.printStackTrace();

                                    // defaultArray=true switches initStatesSpinner to the bundled resource
                                    // arrays when the server list cannot be read.
                                    initStatesSpinner(selState, new ArrayList<>(),
                                            new ArrayList<>(), true);
                                }

                            } else {
                                //get result and giact id
                                String result = dataObj.get("result").getAsString();
                                // Both values are read before the dialog is built, so a reply
                                // missing either key fails in the outer catch and no dialog
                                // appears.
                                final String giactId = dataObj.get("giact_id").getAsString();

                                //show result Dialog
                                Dialog dialog = new Dialog(PaymProfileAggCreateGiactSearchActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(true);
                                dialog.setContentView(R.layout.dialog_agg_search_result);
                                // The transparent window background lets the dialog layout draw
                                // its own shape; requireNonNull throws if the dialog has no
                                // window.
                                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                //bind UI
                                ImageView ivDescription = dialog.findViewById(R.id.iconAggSearchRes);
                                TextView tvDescription = dialog.findViewById(R.id.tvAggSearchResDescription);
                                Button btnOpenReport = dialog.findViewById(R.id.btnAggSearchResOpenReport);

                                //set descriptions
                                if(result.equals("Verification passed.")) {
                                    // Only the exact text "Verification passed." gets the
                                    // checkmark; any other result text, including a differently
                                    // worded success, gets the error icon.
                                    ivDescription.setImageDrawable(ContextCompat.getDrawable(PaymProfileAggCreateGiactSearchActivity.this, R.drawable.ic_checkmark2_128));
                                } else {
                                    ivDescription.setImageDrawable(ContextCompat.getDrawable(PaymProfileAggCreateGiactSearchActivity.this, R.drawable.ic_error_128));
                                }

                                tvDescription.setText(result);

                                // The giact_id from this reply is passed as the "giactId" extra,
                                // so each dialog opens the report for its own search.
                                btnOpenReport.setOnClickListener(v -> {
                                    dialog.dismiss();
                                    Intent nextIntent = new Intent(PaymProfileAggCreateGiactSearchActivity.this, OpenGiactReportActivity.class);
                                    nextIntent.putExtra("giactId", giactId);
                                    startActivity(nextIntent);
                                    animationHelper.animateIntent();
                                });

                                // The dialog is cancelable, so dismissing it leaves the filled
                                // form in place for another search.
                                dialog.show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();

                            // Reached when parsing the data fails; selState keeps whatever was
                            // read before the failure, so a partly parsed prefill can still
                            // preselect a state.
                            Toast.makeText(PaymProfileAggCreateGiactSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();

                            if(isFirstRun.equals("true"))
                                initStatesSpinner(selState, new ArrayList<>(),
                                    new ArrayList<>(), true);
                        }
                        break;

                    // A failed reply carries "error" either as a plain string or as an object
                    // holding "expired", per-field arrays and a general "error" array.
                    case "false":

                        // getAsString throws when "error" is an object, which moves handling into
                        // the catch below where the object form is read.
                        try {
                            //error as plain string
                            String error = responseObj.get("error").getAsString();
                            showErrorToastOrDialog(PaymProfileAggCreateGiactSearchActivity.this, error);

                            // Without this fallback a first run ending in an error would leave the
                            // spinner with no items.
                            if(isFirstRun.equals("true"))
                                initStatesSpinner(selState, new ArrayList<>(),
                                    new ArrayList<>(), true);

                        } catch (Exception e) {
                            // From here "error" is treated as an object; the spinner fallback runs
                            // first so it happens even if reading the object fails.
                            e.printStackTrace();
                            if(isFirstRun.equals("true"))
                                initStatesSpinner(selState, new ArrayList<>(),
                                    new ArrayList<>(), true);

                            try {
                                //error object (expired or field errors)
                                JsonObject errorObj = responseObj.getAsJsonObject("error");

                                //show expired dialog
                                try {
                                    // Read in its own try so a missing "expired" key does not stop
                                    // the field errors below from being applied.
                                    String expiredError = errorObj.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(PaymProfileAggCreateGiactSearchActivity.this, expiredError);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                // Field errors are only applied to searches; on the first run the
                                // user has not typed anything yet.
                                if(isFirstRun.equals("false")) {
                                    //bind errors
                                    //1. routing_number
                                    try {
                                        // A field with an error array gets the first message in
                                        // that array. A field absent from
                                        // the object has its error cleared, so errors from an
                                        // earlier search never linger.
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchRoutNum, errorObj.getAsJsonArray("routing_number").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchRoutNum, null);
                                    }

                                    //2. account_number
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAccNum, errorObj.getAsJsonArray("account_number").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAccNum, null);
                                    }

                                    //3. check_amount
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAmount, errorObj.getAsJsonArray("check_amount").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAmount, null);
                                    }

                                    //4. first_name
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchFName, errorObj.getAsJsonArray("first_name").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchFName, null);
                                    }

                                    //5. last_name
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchLName, errorObj.getAsJsonArray("last_name").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchLName, null);
                                    }

                                    //6. address
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAddress, errorObj.getAsJsonArray("address").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAddress, null);
                                    }

                                    //7. city
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchCity, errorObj.getAsJsonArray("city").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchCity, null);
                                    }

                                    //8. state
                                    try {
                                        // The spinner has no error layout, so a state error is
                                        // shown as a long toast instead.
                                        Toast.makeText(PaymProfileAggCreateGiactSearchActivity.this, errorObj.getAsJsonArray("state").get(0).getAsString(), Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }

                                    //9. zip
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchZip, errorObj.getAsJsonArray("zip").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchZip, null);
                                    }

                                    //10. tax_id
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchTaxId, errorObj.getAsJsonArray("tax_id").get(0).getAsString());
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchTaxId, null);
                                    }

                                    // The general "error" entry is a list of messages; only its
                                    // first use is reached when the key is present.
                                    if (errorObj.get("error") != null) {
                                        JsonElement errorJsonArray = errorObj.get("error");
                                        // Example: ["Bad routing", "Bad account"] becomes the
                                        // message "Error: Bad routing, Bad account"; a non-array
                                        // value makes fromJson throw and the toast in the catch
                                        // below appears.
                                        List<String> errorsList = gson.fromJson(errorJsonArray,
                                                new TypeToken<List<String>>() {
                                                }.getType());

                                        // An empty list shows nothing, so a reply with only field
                                        // errors does not add an extra message.
                                        if (errorsList.size() > 0)
                                            showErrorToastOrDialog(PaymProfileAggCreateGiactSearchActivity.this,
                                                    "Error: " + TextUtils.join(", ", errorsList));
                                    }
                                }

                            } catch (Exception ex) {
                                ex.printStackTrace();
                                // Reached when "error" is neither a string nor an object, for
                                // example when it is missing.
                                Toast.makeText(PaymProfileAggCreateGiactSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    // Covers a missing or unexpected "success" value and unreadable replies; on
                    // the first run the bundled states keep the form usable.
                    default:
                        Toast.makeText(PaymProfileAggCreateGiactSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();

                        if(isFirstRun.equals("true"))
                            initStatesSpinner(selState, new ArrayList<>(),
                                    new ArrayList<>(), true);

                        break;
                }

                //hide loading
                hideLoading();
            }

            // Network or conversion failure: a generic toast is shown, and on the first run the
            // spinner is built from the bundled list.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //hide loading
                hideLoading();

                // selState is not available here, so the fallback spinner starts on the
                // placeholder with no preselected state.
                Toast.makeText(PaymProfileAggCreateGiactSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                if(isFirstRun.equals("true"))
                    initStatesSpinner("", new ArrayList<>(),
                            new ArrayList<>(), true);
            }
        });
    }

    /**
     * Binds every view and wires the search button and the input listeners; it runs once from
     * onCreate, before the first request.
     */
    private void initUI() {
        llGiactCreateSearchRoutNum = findViewById(R.id.llGiactCreateSearchRoutNum);
        llGiactCreateSearchAccNum = findViewById(R.id.llGiactCreateSearchAccNum);
        llGiactCreateSearchAmount = findViewById(R.id.llGiactCreateSearchAmount);
        llGiactCreateSearchFName = findViewById(R.id.llGiactCreateSearchFName);
        llGiactCreateSearchLName = findViewById(R.id.llGiactCreateSearchLName);
        llGiactCreateSearchAddress = findViewById(R.id.llGiactCreateSearchAddress);
        llGiactCreateSearchCity = findViewById(R.id.llGiactCreateSearchCity);
        llGiactCreateSearchZip = findViewById(R.id.llGiactCreateSearchZip);
        llGiactCreateSearchTaxId = findViewById(R.id.llGiactCreateSearchTaxId);

        txInpLayoutGiactCreateSearchRoutNum = findViewById(R.id.txInpLayoutGiactCreateSearchRoutNum);
        txInpLayoutGiactCreateSearchAccNum = findViewById(R.id.txInpLayoutGiactCreateSearchAccNum);
        txInpLayoutGiactCreateSearchAmount = findViewById(R.id.txInpLayoutGiactCreateSearchAmount);
        txInpLayoutGiactCreateSearchFName = findViewById(R.id.txInpLayoutGiactCreateSearchFName);
        txInpLayoutGiactCreateSearchLName = findViewById(R.id.txInpLayoutGiactCreateSearchLName);
        txInpLayoutGiactCreateSearchTaxId = findViewById(R.id.txInpLayoutGiactCreateSearchTaxId);
        txInpLayoutGiactCreateSearchAddress = findViewById(R.id.txInpLayoutGiactCreateSearchAddress);
        txInpLayoutGiactCreateSearchCity = findViewById(R.id.txInpLayoutGiactCreateSearchCity);
        txInpLayoutGiactCreateSearchZip = findViewById(R.id.txInpLayoutGiactCreateSearchZip);

        edtxGiactCreateSearchRoutNum = findViewById(R.id.edtxGiactCreateSearchRoutNum);
        edtxGiactCreateSearchAccNum = findViewById(R.id.edtxGiactCreateSearchAccNum);
        edtxGiactCreateSearchAmount = findViewById(R.id.edtxGiactCreateSearchAmount);
        edtxGiactCreateSearchFName = findViewById(R.id.edtxGiactCreateSearchFName);
        edtxGiactCreateSearchLName = findViewById(R.id.edtxGiactCreateSearchLName);
        edtxGiactCreateSearchTaxId = findViewById(R.id.edtxGiactCreateSearchTaxId);
        edtxGiactCreateSearchAddress = findViewById(R.id.edtxGiactCreateSearchAddress);
        edtxGiactCreateSearchCity = findViewById(R.id.edtxGiactCreateSearchCity);
        edtxGiactCreateSearchZip = findViewById(R.id.edtxGiactCreateSearchZip);

        spinnerGiactStates = findViewById(R.id.spinnerGiactStates);

        // The button is a local variable because only its click listener is needed after this
        // point.
        Button btnStartSearch = findViewById(R.id.btnGiactNewSearchStart);

        // Nothing is sent when validation fails; fieldsAreValid has already marked the failing
        // inputs.
        btnStartSearch.setOnClickListener(v -> {
            if(fieldsAreValid()) {
                if(CheckInternetClass.checkConnection(PaymProfileAggCreateGiactSearchActivity.this)) {

                    // The keyboard is hidden only when a request is really going out.
                    HideKeyboardHelper.hideKeyboard(this);

                    // Sends the typed text as is with userChoiceState, which is still empty if the
                    // spinner was never built; "false" selects the search branch of the reply
                    // handling.
                    giactSearchPostInquiry(edtxGiactCreateSearchRoutNum.getText().toString(),
                            edtxGiactCreateSearchAccNum.getText().toString(),
                            edtxGiactCreateSearchAmount.getText().toString(),
                            edtxGiactCreateSearchFName.getText().toString(),
                            edtxGiactCreateSearchLName.getText().toString(),
                            edtxGiactCreateSearchAddress.getText().toString(),
                            edtxGiactCreateSearchCity.getText().toString(), userChoiceState,
                            edtxGiactCreateSearchZip.getText().toString(),
                            edtxGiactCreateSearchTaxId.getText().toString(), "false");
                } else {
                    Toast.makeText(PaymProfileAggCreateGiactSearchActivity.this, getString(R.string.check_internet),
                            Toast.LENGTH_SHORT).show();
                }
            }
        });

        //init input edittexts
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchRoutNum,
                edtxGiactCreateSearchRoutNum);
        // Each text layout is paired with its own edit text through the helper; the order of these
        // calls does not matter.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchAccNum,
                edtxGiactCreateSearchAccNum);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchAmount,
                edtxGiactCreateSearchAmount);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchFName,
                edtxGiactCreateSearchFName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchLName,
                edtxGiactCreateSearchLName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchAddress,
                edtxGiactCreateSearchAddress);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchCity,
                edtxGiactCreateSearchCity);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchZip,
                edtxGiactCreateSearchZip);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutGiactCreateSearchTaxId,
                edtxGiactCreateSearchTaxId);
    }

    /**
     * Builds two parallel lists whose index 0 is the placeholder pair ("Select state...",
     * "Prompt"). defaultArray=true takes the names and codes from resources; otherwise it takes the given
     * lists. Each call replaces the adapter and the listener.
     */
    private void initStatesSpinner(String selState, ArrayList<String> stateCodes,
                                   ArrayList<String> stateNames, boolean defaultArray) {
        // Index 0 of both lists is the placeholder pair, so every real entry sits one position
        // after its index in the input lists.
        ArrayList<String> stateNamesList = new ArrayList<>();
        stateNamesList.add("Select state...");
        ArrayList<String> stateCodesList = new ArrayList<>();
        stateCodesList.add("Prompt");

        // Example of the pairing: server codes ["AA", "BB"] and names ["First", "Second"] give
        // names ["Select state...", "First", "Second"] and codes ["Prompt", "AA", "BB"]; choosing
        // row 2 stores "BB".
        if(defaultArray) {
            stateNamesList.addAll(Arrays.asList(getResources().getStringArray(R.array.state_names)));
            // The two resource arrays are appended in the same way, so they must have equal length
            // and the same order for row i to map to the right code.
            stateCodesList.addAll(Arrays.asList(getResources().getStringArray(R.array.state_codes)));
        } else {
            stateNamesList.addAll(stateNames);
            stateCodesList.addAll(stateCodes);
        }

        // The adapter shows only names; codes are never displayed and are looked up by row
        // position in the listener.
        final ArrayAdapter arrayAdapter = new ArrayAdapter(this, R.layout.spinner_my_item, stateNamesList);
        spinnerGiactStates.setAdapter(arrayAdapter);

        spinnerGiactStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int pos, long id) {
                // Both lists are checked at the same row; a null in either shows a toast and
                // leaves the previous userChoiceState unchanged.
                if(stateNamesList.get(pos) != null && stateCodesList.get(pos) != null) {
                    userChoiceState = stateCodesList.get(pos);

                } else {
                    Toast.makeText(PaymProfileAggCreateGiactSearchActivity.this, getString(R.string.error_try_later),
                            Toast.LENGTH_SHORT).show();
                }
            }
            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {
                // Clearing the selection keeps the last chosen code in userChoiceState.
                return;
            }
        });

        // An empty selState leaves the spinner on the placeholder row at index 0.
        if(!selState.isEmpty()) {
            for (int i = 0; i < stateCodesList.size(); i++) {
                // The loop does not stop at the first match, so if a code appears twice the last
                // matching row is selected; with no match the selection stays at index 0.
                if (stateCodesList.get(i).equals(selState)) {
                    spinnerGiactStates.setSelection(i);
                }
            }
        }
    }

    /**
     * Routing and account numbers are required; when either is empty only those two get errors and
     * the method returns false without checking the rest. Otherwise every field is checked in
     * turn, so all failing fields are marked at once rather than one per tap.
     */
    private boolean fieldsAreValid() {
        boolean isValid = false;

        // Each empty required field gets the empty-field error and an animation, while a filled
        // one has its error cleared.
        if(edtxGiactCreateSearchRoutNum.getText().toString().isEmpty() ||
                edtxGiactCreateSearchAccNum.getText().toString().isEmpty()) {

            if(edtxGiactCreateSearchRoutNum.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchRoutNum, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llGiactCreateSearchRoutNum);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchRoutNum, null);
            }

            if(edtxGiactCreateSearchAccNum.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAccNum, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llGiactCreateSearchAccNum);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAccNum, null);
            }

        } else {
            // Starts true once both required fields have text, and any failed check below sets it
            // to false.
            isValid = true;

            // Example: routing "12345678" has eight digits and fails; "123456789" passes.
            if(validateTextInputEditText(edtxGiactCreateSearchRoutNum)) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchRoutNum, null);
            } else {
                isValid = false;
                TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchRoutNum, "Routing Number must be 9-digit length");
                animationHelper.animateViewOnError(llGiactCreateSearchRoutNum);
            }

            if(validateTextInputEditText(edtxGiactCreateSearchAccNum)) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAccNum, null);
            } else {
                isValid = false;
                TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAccNum, "Account Number must be 4-digit length and greater");
                animationHelper.animateViewOnError(llGiactCreateSearchAccNum);
            }

            // The amount is optional; an empty field is neither checked nor flagged.
            if(!edtxGiactCreateSearchAmount.getText().toString().isEmpty()) {
                double checkAmount = 0;
                try {
                    // parseDouble accepts forms such as "1e3" (read as 1000), and non-numeric text
                    // like "abc" throws and is handled in the catch.
                    checkAmount = Double.parseDouble(edtxGiactCreateSearchAmount.getText().toString());

                    // The accepted range is above 0 and below 99999999.99: "0" fails here, and
                    // "100000000" fails the next check; the two conditions cannot both be true.
                    if(checkAmount <= 0) {
                        isValid = false;
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAmount, "Amount must be greater than 0$.");
                        animationHelper.animateViewOnError(llGiactCreateSearchAmount);
                    }

                    if(checkAmount >= 99999999.99) {
                        isValid = false;
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAmount, "Amount is too big (maximum is 99999999.99).");
                        animationHelper.animateViewOnError(llGiactCreateSearchAmount);
                    }

                } catch (Exception e) {
                    // A text that cannot be parsed is marked with the generic try-later message
                    // rather than a format hint.
                    e.printStackTrace();

                    isValid = false;

                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAmount, getString(R.string.error_try_later));
                    animationHelper.animateViewOnError(llGiactCreateSearchAmount);
                }
            }

            // Names, address and city are optional and only checked when filled; the rule for them
            // is a minimum of two characters.
            if(!edtxGiactCreateSearchFName.getText().toString().isEmpty()) {
                if(validateTextInputEditText(edtxGiactCreateSearchFName)) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchFName, null);
                } else {
                    isValid = false;
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchFName, "First Name must be 2 letter length and greater");
                    animationHelper.animateViewOnError(llGiactCreateSearchFName);
                }
            }

            if(!edtxGiactCreateSearchLName.getText().toString().isEmpty()) {
                if(validateTextInputEditText(edtxGiactCreateSearchLName)) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchLName, null);
                } else {
                    isValid = false;
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchLName, "Last Name must be 2 letter length and greater");
                    animationHelper.animateViewOnError(llGiactCreateSearchLName);
                }
            }

            if(!edtxGiactCreateSearchAddress.getText().toString().isEmpty()) {
                if(validateTextInputEditText(edtxGiactCreateSearchAddress)) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAddress, null);
                } else {
                    isValid = false;
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchAddress, "Address must be 2 letter length and greater");
                    animationHelper.animateViewOnError(llGiactCreateSearchAddress);
                }
            }

            if(!edtxGiactCreateSearchCity.getText().toString().isEmpty()) {
                if(validateTextInputEditText(edtxGiactCreateSearchCity)) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchCity, null);
                } else {
                    isValid = false;
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchCity, "City must be 2 letter length and greater");
                    animationHelper.animateViewOnError(llGiactCreateSearchCity);
                }
            }

            // Zip and tax id are optional too but, when present, must be exactly 5 and 9 digits,
            // as set in validateTextInputEditText.
            if(!edtxGiactCreateSearchZip.getText().toString().isEmpty()) {
                if(validateTextInputEditText(edtxGiactCreateSearchZip)) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchZip, null);
                } else {
                    isValid = false;
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchZip, "Zip Code must be 5-digit length");
                    animationHelper.animateViewOnError(llGiactCreateSearchZip);
                }
            }

            if(!edtxGiactCreateSearchTaxId.getText().toString().isEmpty()) {
                if(validateTextInputEditText(edtxGiactCreateSearchTaxId)) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchTaxId, null);
                } else {
                    isValid = false;
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutGiactCreateSearchTaxId, "Tax ID must be 9-digit length");
                    animationHelper.animateViewOnError(llGiactCreateSearchTaxId);
                }
            }
        }

        return isValid;
    }

    /**
     * Picks a rule from the input's view id and returns true when the text satisfies it; this is
     * how the routing, account, zip and tax id patterns, and the name-length rule, are applied.
     */
    private boolean validateTextInputEditText(TextInputEditText inpEdtxCheck) {
        // This nine-digit pattern is what the default case keeps, so an input not listed below is
        // checked as nine digits.
        Pattern pattern = Pattern.compile("[0-9]{9,9}$");

        switch (inpEdtxCheck.getId()) {
            case R.id.edtxGiactCreateSearchRoutNum:
                pattern = Pattern.compile("[0-9]{9,9}$");
                break;
            case R.id.edtxGiactCreateSearchAccNum:
                // Example: "123" fails with three digits, while "1234" and any digit string up to
                // 17 long pass.
                pattern = Pattern.compile("[0-9]{4,17}$");
                break;
            // The name, address and city labels fall through to the same check and return before
            // any pattern runs.
            case R.id.edtxGiactCreateSearchFName:

            case R.id.edtxGiactCreateSearchLName:

            case R.id.edtxGiactCreateSearchAddress:

            case R.id.edtxGiactCreateSearchCity:
                // At least two characters of any kind: "A" fails and "Al" passes; digits and
                // spaces count too.
                return inpEdtxCheck.getText().toString().length() > 1;

            case R.id.edtxGiactCreateSearchZip:
                pattern = Pattern.compile("[0-9]{5,5}$");
                break;
            case R.id.edtxGiactCreateSearchTaxId:
                pattern = Pattern.compile("[0-9]{9,9}$");
                break;
            default:
                break;
        }

        // matches() requires the whole text to fit the pattern, so "12345x" fails the zip rule
        // although it starts with five digits.
        return pattern.matcher(inpEdtxCheck.getText()).matches();
    }
}
