/*
 * Shows a form for a personal search tied to the payment profile id passed in the intent, and
 * sends it to the server through one request method. onCreate sends a first request with empty
 * fields and is_first_run "true": the reply prefills the inputs and supplies the state list for
 * the spinner, or the spinner falls back to resource arrays. The start button checks the fields
 * and sends the same request with is_first_run "false": the reply either opens a result dialog
 * that links to OpenTloReportActivity or puts server errors on the fields. The spinner listener
 * writes userChoiceState, which the button later reads. The SSN watcher keeps input in xxx-xx-xxxx
 * form, and the date picker writes MM/dd/yyyy, which is converted to yyyy-MM-dd before sending.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo;

import android.app.DatePickerDialog;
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
import android.widget.DatePicker;
import android.widget.EditText;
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
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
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
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity holds the form state between the first request, which fills the form, and later
 * search requests, all of which go through tloSearchPostInquiry.
 */
public class PaymProfileAggCreateTloSearchActivity extends BaseActivity {

    /**
     * Read from the "ppId" extra in onCreate and sent as payment_profile_id in every request,
     * first run or not.
     */
    private String paymProfileId = "";
    /**
     * These wrappers are used only as targets for the shake animation when fieldsAreValid finds a
     * problem.
     */
    private LinearLayout llTloCreateSearchName, llTloCreateSearchSsn, llTloCreateSearchDob, llTloCreateSearchZip;
    /**
     * Each layout shows the error text for one input, from local checks and from server field
     * errors. Dob and state have no layout, so their errors go to toasts instead.
     */
    private TextInputLayout txInpLayoutTloCreateSearchName, txInpLayoutTloCreateSearchSsn,
            txInpLayoutTloCreateSearchAddress, txInpLayoutTloCreateSearchCity, txInpLayoutTloCreateSearchZip;
    private TextInputEditText edtxTloCreateSearchName, edtxTloCreateSearchSsn, edtxTloCreateSearchAddress,
            edtxTloCreateSearchCity, edtxTloCreateSearchZip;
    /**
     * Filled only through the date picker callback, in MM/dd/yyyy form; a click opens the picker.
     */
    private EditText edtxTloCreateSearchDob;

    private Spinner spinnerTloStates;
    /**
     * The code of the selected spinner row. "Prompt" means the placeholder row, and
     * tloSearchPostInquiry sends it as an empty string. The value stays empty until the spinner
     * listener first fires.
     */
    private String userChoiceState = "";


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_paym_profile_agg_create_tlo_search);

        Toolbar toolbar = findViewById(R.id.toolbarAggTloCreateSearch);
        TextView titleTextView = toolbar.findViewById(R.id.toolbarTitleTloCreateSearch);
        setFormLongTitle(toolbar,titleTextView,"TLO - Owner Profile - Personal Search");

        // getStringExtra returns null when the extra is absent, so paymProfileId is null in that
        // case rather than the empty default.
        paymProfileId = getIntent().getStringExtra("ppId");

        // Must run before the first request, because the callback writes into these views and the
        // spinner.
        initUI();

        // With no connection no request is sent. Only the callback fills the spinner, so it gets
        // no items here and userChoiceState stays empty.
        if (CheckInternetClass.checkConnection(this)){
            // Empty fields with "true" ask the server for prefill data and the state list instead
            // of running a search.
            tloSearchPostInquiry("","","","","","","","true");
        }else {
            Toast.makeText(this,getString(R.string.check_internet),Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Builds the JSON body, posts it with the stored access token and headers, and handles the
     * reply asynchronously. isFirstRun is the string "true" or "false". It sets the request flag
     * and also picks which reply branch runs: prefill and spinner setup, or the result dialog and
     * field errors.
     */
    private void tloSearchPostInquiry(String name, String ssn, String dob, String address, String city,
                       String state, String zip, String isFirstRun){
        // Paired with hideLoading at the end of onResponse and in onFailure.
        showLoading();

        // "Prompt" is the code of spinner row 0, so choosing the placeholder sends state "".
        String actualState = state.equals("Prompt")?"":state;
        String sentDateDob = dob;
        // The date is converted only when present. For example, "03/07/1990" is sent as
        // "1990-03-07". The first run passes "" unchanged.
        if (!dob.isEmpty()) {
            sentDateDob = GetNewDateFormatPattern.getNewDateFormat(dob,"MM/dd/yyyy","yyyy-MM-dd");
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("payment_profile_id",paymProfileId);
        jsonObject.addProperty("full_name", name);
        jsonObject.addProperty("ssn", ssn);
        jsonObject.addProperty("dob", sentDateDob);
        jsonObject.addProperty("address", address);
        jsonObject.addProperty("city", city);
        jsonObject.addProperty("state", actualState);
        jsonObject.addProperty("zip", zip);
        jsonObject.addProperty("is_first_run", isFirstRun);

        Call<JsonObject> call = ApiHelper.getApiClient().tloSearchPersonal(sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(this),jsonObject);

        // Retrofit on Android delivers callbacks on the main thread, so the views can be updated
        // directly inside them.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                String statePrefill = "";
                JsonObject jsonObject_res = new JsonObject();

                // Success and error bodies end up in jsonObject_res. If the error body is null or
                // can't be parsed, it stays an empty object, successStr stays "", and the default
                // branch runs.
                if(response.isSuccessful()){
                    jsonObject_res = response.body();
                }else {
                    if (response.errorBody() != null){
                        try {
                            // The error body is read as text once, checked with org.json, and then
                            // re-parsed into a Gson object so both paths share one type.
                            JSONObject jsonO = new JSONObject(response.errorBody().string().trim());
                            JsonParser parser = new JsonParser();
                            jsonObject_res = (JsonObject) parser.parse(jsonO.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject_res = new JsonObject();
                        }
                    }
                }

                /*
                 * success and error bodies are both read into the same object,
                 * so the handling below is shared
                 * */
                String successStr = "";
                try {
                    // A missing "success" key makes get return null, and the call throws. The
                    // catch leaves successStr as "".
                    successStr = jsonObject_res.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (successStr){
                    case "true":
                        try {
                            // From here, a missing key in data throws. The catch below shows a
                            // toast, and on the first run it sets up the default spinner.
                            JsonObject dataObj = jsonObject_res.getAsJsonObject("data");

                            // The first run only prefills. Later runs expect a search result with
                            // "result" and "tlo_id".
                            if (isFirstRun.equals("true")) {

                                //set user details results fetched from first success request
                                JsonObject userObj = dataObj.getAsJsonObject("tlo");
                                // Each key is read with get followed by isJsonNull. An absent key
                                // gives null and throws, so it must be present even if its value
                                // is JSON null. A JSON null only skips that field.
                                if (userObj != null) {
                                    if (!userObj.get("full_name").isJsonNull()) {
                                        edtxTloCreateSearchName.setText(userObj.get("full_name").getAsString());
                                    }
                                    if (!userObj.get("ssn").isJsonNull()) {
                                        edtxTloCreateSearchSsn.setText(userObj.get("ssn").getAsString());
                                    }
                                    if (!userObj.get("dob").isJsonNull()) {
                                        edtxTloCreateSearchDob.setText(userObj.get("dob").getAsString());
                                    }
                                    if (!userObj.get("address").isJsonNull()) {
                                        edtxTloCreateSearchAddress.setText(userObj.get("address").getAsString());
                                    }
                                    if (!userObj.get("city").isJsonNull()) {
                                        edtxTloCreateSearchCity.setText(userObj.get("city").getAsString());
                                    }
                                    if (!userObj.get("state").isJsonNull()) {
                                        // State is not written to a field. It is kept so
                                        // initStatesSpinner can preselect the matching row.
                                        statePrefill = userObj.get("state").getAsString();
                                    }
                                    if (!userObj.get("zip").isJsonNull()) {
                                        edtxTloCreateSearchZip.setText(userObj.get("zip").getAsString());
                                    }
                                }

                                //set spinner items
                                try {
                                    // Converted to org.json to walk its keys. Codes are the keys
                                    // and descriptions are the values, taken in the same pass so
                                    // their indexes line up. For example,
                                    // {"CA":"California","NY":"New York"} gives codes [CA, NY] and
                                    // descriptions [California, New York].
                                    JSONObject stateObj = new JSONObject(dataObj.getAsJsonObject("states").toString());
                                    Iterator<String> iterator = stateObj.keys();
                                    JSONArray jStateArray = new JSONArray();
                                    ArrayList<String> statesCodes = new ArrayList<>();
                                    ArrayList<String> statesDescriptions = new ArrayList<>();

                                    while (iterator.hasNext()) {
                                        String key = iterator.next();
                                        statesCodes.add(key);
                                        jStateArray.put(stateObj.get(key));
                                    }

                                    // The values are parsed as a string list. If any value is not
                                    // a string, this throws, and the catch falls back to the
                                    // resource arrays.
                                    statesDescriptions = gson.fromJson(
                                            jStateArray.toString(), new TypeToken<ArrayList<String>>() {
                                            }.getType());

                                    // Passing false makes initStatesSpinner use these server lists
                                    // instead of the resources.
                                    initStatesSpinner(statePrefill,statesCodes, statesDescriptions,false);

                                } catch (Exception e) {
                                    e.printStackTrace();
                                    //set default
                                    initStatesSpinner(statePrefill,new ArrayList<>(), new ArrayList<>(),true);
                                }

                            }else{
                                //if next success request(s) after first success request
                                String resultMessage = dataObj.get("result").getAsString();
                                // The id is captured here for the report button's click handler.
                                String docObjId = dataObj.get("tlo_id").getAsString();

                                //Info Dialog
                                Dialog dialog = new Dialog(PaymProfileAggCreateTloSearchActivity.this);
                                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                dialog.setCancelable(true);
                                dialog.setContentView(R.layout.dialog_agg_search_result);

                                // getWindow can return null, and requireNonNull turns that into an
                                // exception. The outer catch then shows the error toast instead of
                                // a dialog.
                                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                ImageView ivOpenSearchResultDialogIcon = (ImageView) dialog.findViewById(R.id.iconAggSearchRes);
                                TextView tvOpenSearchResultDialogDescription = (TextView) dialog.findViewById(R.id.tvAggSearchResDescription);

                                /*
                                 * show the error icon unless the search finished
                                 * */
                                if (!resultMessage.equals("Search finished.")){
                                    ivOpenSearchResultDialogIcon.setImageDrawable(ContextCompat.getDrawable(
                                            PaymProfileAggCreateTloSearchActivity.this,R.drawable.ic_error_128));
                                }else {
                                    ivOpenSearchResultDialogIcon.setImageDrawable(ContextCompat.getDrawable(
                                            PaymProfileAggCreateTloSearchActivity.this,R.drawable.ic_checkmark2_128));
                                }
                                tvOpenSearchResultDialogDescription.setText(resultMessage);

                                Button btnOpenSearchResultDialogOpenReport = (Button) dialog.findViewById(R.id.btnAggSearchResOpenReport);
                                // Dismisses the dialog first, then opens the report screen with
                                // the returned id under "tloId".
                                btnOpenSearchResultDialogOpenReport.setOnClickListener(v -> {

                                    dialog.dismiss();

                                    Intent opRep = new Intent(PaymProfileAggCreateTloSearchActivity.this,OpenTloReportActivity.class);
                                    opRep.putExtra("tloId",docObjId);
                                    startActivity(opRep);
                                    animationHelper.animateIntent();

                                });

                                dialog.show();
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(PaymProfileAggCreateTloSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();

                            // On the first run the spinner still needs items, so the resource
                            // lists are used even though the reply failed part way.
                            if (isFirstRun.equals("true")){
                                //set default
                                initStatesSpinner(statePrefill,new ArrayList<>(), new ArrayList<>(),true);
                            }
                        }
                        break;
                    // The server sends "error" either as a string or as an object. getAsString on
                    // an object throws, which moves handling to the catch path that reads the
                    // object.
                    case "false":

                        String error = "";
                        try {
                            error = jsonObject_res.get("error").getAsString();
                            showErrorToastOrDialog(PaymProfileAggCreateTloSearchActivity.this,error);

                            // This spinner setup passes an empty code, so no state is preselected.
                            if (isFirstRun.equals("true")){
                                //set default if false
                                initStatesSpinner("",new ArrayList<>(), new ArrayList<>(),true);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // Inside the object, an "expired" key shows the timeout dialog. If
                                // it is absent, error stays "".
                                JsonObject errorObj = jsonObject_res.getAsJsonObject("error");
                                try {
                                    error = errorObj.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(PaymProfileAggCreateTloSearchActivity.this,error);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }

                                if (isFirstRun.equals("true")){
                                    // An empty error means the timeout dialog was not shown, so
                                    // the first run falls back to a generic toast.
                                    if (error.isEmpty()){
                                        Toast.makeText(PaymProfileAggCreateTloSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                    //set default if false
                                    initStatesSpinner("",new ArrayList<>(), new ArrayList<>(),true);
                                }

                                /*
                                 * show the field errors returned by the server;
                                 * a missing key clears that field's error
                                 * */
                                if (isFirstRun.equals("false")){
                                    try {

                                        // The message is the first one in the field's JSON array.
                                        String name = errorObj.getAsJsonArray("full_name").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchName,name);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchName,null);
                                    }
                                    try {

                                        String ssnStr = errorObj.getAsJsonArray("ssn").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchSsn,ssnStr);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchSsn,null);
                                    }
                                    try {

                                        // Dob and state have no layout, so their messages appear
                                        // as long toasts. An absent key shows nothing.
                                        String dob = errorObj.getAsJsonArray("dob").get(0).getAsString();
                                        Toast.makeText(PaymProfileAggCreateTloSearchActivity.this,dob,Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {

                                        String address = errorObj.getAsJsonArray("address").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchAddress,address);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchAddress,null);
                                    }
                                    try {

                                        String city = errorObj.getAsJsonArray("city").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchCity,city);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchCity,null);
                                    }
                                    try {

                                        // The local name state only shadows the method parameter
                                        // inside this block. The sent value is not affected.
                                        String state = errorObj.getAsJsonArray("state").get(0).getAsString();
                                        Toast.makeText(PaymProfileAggCreateTloSearchActivity.this,state,Toast.LENGTH_LONG).show();
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                    }
                                    try {

                                        String zip = errorObj.getAsJsonArray("zip").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchZip,zip);
                                    } catch (Exception ex) {
                                        ex.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchZip,null);
                                    }

                                    // A general "error" list inside the error object is joined
                                    // into one message. For example, ["a","b"] shows "Error: a,
                                    // b". A value that isn't a list makes fromJson throw, which
                                    // reaches the catch below.
                                    if(errorObj.get("error") != null){
                                        JsonElement name = errorObj.get("error");
                                        List<String> namesList = gson.fromJson(name, new TypeToken<List<String>>() {}.getType());

                                        if (namesList.size()>0){
                                            showErrorToastOrDialog(PaymProfileAggCreateTloSearchActivity.this,"Error: " + TextUtils.join(", ", namesList));
                                        }
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(PaymProfileAggCreateTloSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Covers an empty successStr (no key or an unreadable body) and any value
                    // other than "true" or "false".
                    default:
                        Toast.makeText(PaymProfileAggCreateTloSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();

                        if (isFirstRun.equals("true")){
                            //set default
                            initStatesSpinner("",new ArrayList<>(), new ArrayList<>(),true);
                        }
                        break;

                }

                // Every exception inside the switch is caught within its case, so this line runs
                // after every branch.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                Toast.makeText(PaymProfileAggCreateTloSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                if (isFirstRun.equals("true")){
                    //set default
                    initStatesSpinner("",new ArrayList<>(), new ArrayList<>(),true);
                }
            }
        });
    }

    /**
     * Looks up all views, attaches the SSN formatter, date picker and start button, and registers
     * change listeners on the five text inputs.
     */
    private void initUI() {
        llTloCreateSearchName = findViewById(R.id.llTloCreateSearchName);
        llTloCreateSearchSsn = findViewById(R.id.llTloCreateSearchSsn);
        llTloCreateSearchDob = findViewById(R.id.llTloCreateSearchDob);
        llTloCreateSearchZip = findViewById(R.id.llTloCreateSearchZip);
        txInpLayoutTloCreateSearchName = findViewById(R.id.txInpLayoutTloCreateSearchName);
        txInpLayoutTloCreateSearchSsn = findViewById(R.id.txInpLayoutTloCreateSearchSsn);
        txInpLayoutTloCreateSearchAddress = findViewById(R.id.txInpLayoutTloCreateSearchAddress);
        txInpLayoutTloCreateSearchCity = findViewById(R.id.txInpLayoutTloCreateSearchCity);
        txInpLayoutTloCreateSearchZip = findViewById(R.id.txInpLayoutTloCreateSearchZip);
        edtxTloCreateSearchName = findViewById(R.id.edtxTloCreateSearchName);
        edtxTloCreateSearchSsn = findViewById(R.id.edtxTloCreateSearchSsn);
        edtxTloCreateSearchSsn.addTextChangedListener(new TextWatcher() {
            // Holds the text length before each edit, so afterTextChanged can tell a deletion from
            // an insertion.
            int prevL = 0;
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                prevL = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any typing clears an SSN error shown earlier, whether it came from local checks
                // or from the server.
                if (txInpLayoutTloCreateSearchSsn.getError() != null)
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchSsn,null);
            }

            @Override
            public void afterTextChanged(Editable s) {
                //the two checks below handle backspace over an auto-inserted '-'
                //prevL - length before the change

                /*
                 * backspace turned [xxx-] into [xxx]: also remove the last digit,
                 * otherwise the '-' would be re-inserted below
                 * */
                if (s.length() == 3 && s.length()<prevL) {
                    s.delete(2, s.length());
                }

                /*
                 * backspace turned [xxx-xx-] into [xxx-xx]: also remove the last digit,
                 * otherwise the '-' would be re-inserted below
                 * */
                if (s.length() == 6 && s.length()<prevL){
                    s.delete(5, s.length());
                }

                // '-' after the 3rd and 5th digit
                String digits = s.toString().replaceAll("[-]", "");
                StringBuilder sb = new StringBuilder();
                sb.setLength(0);
                sb.append(digits);

                // Inserting at 3 when there are exactly three digits gives "123-", so the dash
                // appears as soon as the third digit is typed.
                if (sb.length() >= 3) {
                    sb.insert(3, "-");
                }
                if (sb.length() >= 6) {
                    sb.insert(6, "-");
                }

                // Calling replace from inside afterTextChanged fires this watcher again. The
                // equality check ends that second pass because the text is then already formatted.
                if (!s.toString().equals(sb.toString())) {
                    s.replace(0, s.length(), sb);
                }

                // 11 is 3 digits, a dash, 2 digits, a dash and 4 digits. For example, "1234567890"
                // formats to "123-45-67890" and is cut to "123-45-6789".
                if (s.length() > 11) {
                    s.delete(11, s.length());
                }
            }
        });

        edtxTloCreateSearchAddress = findViewById(R.id.edtxTloCreateSearchAddress);
        edtxTloCreateSearchCity = findViewById(R.id.edtxTloCreateSearchCity);
        edtxTloCreateSearchZip = findViewById(R.id.edtxTloCreateSearchZip);
        edtxTloCreateSearchDob = findViewById(R.id.edtxTloCreateSearchDob);
        // showDialog creates the picker through onCreateDialog the first time for this id, and the
        // activity reuses that dialog on later clicks.
        edtxTloCreateSearchDob.setOnClickListener(v->{
            showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
        });
        spinnerTloStates = findViewById(R.id.spinnerTloStates);
        Button btnTloNewSearchStart = findViewById(R.id.btnTloNewSearchStart);
        btnTloNewSearchStart.setOnClickListener(v->{

            // A request is sent only when the fields pass fieldsAreValid and a connection is
            // available.
            if (fieldsAreValid()){
                if (CheckInternetClass.checkConnection(this)) {
                    HideKeyboardHelper.hideKeyboard(this);
                    // Raw field text is passed here. The dob conversion and the "Prompt" to empty
                    // mapping happen inside tloSearchPostInquiry.
                    tloSearchPostInquiry(edtxTloCreateSearchName.getText().toString(),
                            edtxTloCreateSearchSsn.getText().toString(),
                            edtxTloCreateSearchDob.getText().toString(),
                            edtxTloCreateSearchAddress.getText().toString(),
                            edtxTloCreateSearchCity.getText().toString(),
                            userChoiceState,
                            edtxTloCreateSearchZip.getText().toString(), "false");
                } else {
                    Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            }
        });

        // Only the five text inputs get these listeners. Dob is a plain EditText and is not
        // included.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateSearchName,edtxTloCreateSearchName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateSearchSsn,edtxTloCreateSearchSsn);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateSearchAddress,edtxTloCreateSearchAddress);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateSearchCity,edtxTloCreateSearchCity);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutTloCreateSearchZip,edtxTloCreateSearchZip);
    }


    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the picker id is handled here. Other ids go to the default implementation.
        if (id == DatePickerDialogHelper.DIALOG_DATE_PICKER) {
            //return a new DatePickerDialog instance
            return DatePickerDialogHelper.createDatePicker(
                    this, this.datePickerCallBack,true);
        }
        return super.onCreateDialog(id);
    }

    // the callback received when the user selects a date from the date picker dialog
    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear starts at zero, hence the +1. For example, 1990, 2, 7 gives "1990-3-7",
            // which the yyyy-M-d pattern turns into "03/07/1990".
            String form = year+"-"+(monthOfYear+1)+"-"+dayOfMonth;

            try {
                String dateFormat = GetNewDateFormatPattern.getNewDateFormat(form,"yyyy-M-d","MM/dd/yyyy");
                edtxTloCreateSearchDob.setText(dateFormat);
            } catch (Exception e) {
                e.printStackTrace();
            }

        }
    };

    /**
     * Two parallel lists where index i of stateNamesList (shown text) pairs with index i of
     * stateCodesList (code sent). Index 0 is the placeholder pair "Select state..." and "Prompt".
     * The two inputs must be the same length and in the same order.
     */
    private void initStatesSpinner(String stateCode, ArrayList<String> statesCodes, ArrayList<String> statesDescriptions, boolean defaultArray) {

        // The placeholder pair is added first so that list indexes match spinner positions for
        // both lists.
        ArrayList<String> stateNamesList = new ArrayList<>();
        stateNamesList.add("Select state...");
        ArrayList<String> stateCodesList = new ArrayList<>();
        stateCodesList.add("Prompt");

        // When defaultArray is true, the passed lists are ignored and the resource arrays are used
        // instead. Those arrays must also be the same length and in matching order.
        if (defaultArray){
            stateNamesList.addAll(Arrays.asList(getResources().getStringArray(R.array.state_names)));
            stateCodesList.addAll(Arrays.asList(getResources().getStringArray(R.array.state_codes)));
        }else {
            stateNamesList.addAll(statesDescriptions);
            stateCodesList.addAll(statesCodes);
        }

        //Creating the ArrayAdapter instance having the state list
        ArrayAdapter<String> stateListAdapter = new ArrayAdapter<>(this, R.layout.spinner_my_item, stateNamesList);
        // Each call replaces the adapter, so a later call rebuilds the whole list.
        spinnerTloStates.setAdapter(stateListAdapter);

        // The listener also fires for row 0 once the adapter is set, which puts "Prompt" into
        // userChoiceState.
        spinnerTloStates.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {

                if (stateNamesList.get(position)!=null &&
                        stateCodesList.get(position)!=null) {
                    // The code, not the shown name, is stored, and tloSearchPostInquiry sends it.
                    userChoiceState = stateCodesList.get(position);
                } else {
                    Toast.makeText(PaymProfileAggCreateTloSearchActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> parent) {

            }
        });

        // Selects the row whose code equals the prefill. For example, if "NY" is at index 5,
        // setSelection(5) fires the listener and sets userChoiceState to "NY". If there is no
        // match, the placeholder stays selected. If codes repeat, the last match wins.
        if (!stateCode.isEmpty()) {
            for (int i = 0; i <stateCodesList.size() ; i++) {
                if (stateCodesList.get(i).equals(stateCode)) {
                    spinnerTloStates.setSelection(i);
                }
            }
        }
    }

    /**
     * Name, SSN and dob are required, and zip is optional but must be 5 digits when given.
     * Address, city and state are not checked. Returns true only when all of these hold.
     */
    private boolean fieldsAreValid() {

        boolean ssnValid = true;

        // If any required field is empty, errors are set on the empty ones and cleared on the
        // filled ones. The method then returns false without any format checks.
        if (edtxTloCreateSearchName.getText().toString().isEmpty() ||
                edtxTloCreateSearchSsn.getText().toString().isEmpty() ||
                edtxTloCreateSearchDob.getText().toString().isEmpty()){

            if (edtxTloCreateSearchName.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchName, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llTloCreateSearchName);
            }else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchName, null);
            }

            if (edtxTloCreateSearchSsn.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchSsn, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llTloCreateSearchSsn);
            }else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchSsn, null);
            }

            // Dob has no layout, so the message is a toast and there is no error to clear.
            if (edtxTloCreateSearchDob.getText().toString().isEmpty()) {
                Toast.makeText(this, "DOB "+getString(R.string.error_empty_field),Toast.LENGTH_SHORT).show();
                animationHelper.animateViewOnError(llTloCreateSearchDob);
            }

            return false;
        }else {
            // The SSN result is kept in a flag rather than returned at once. That way a zip error
            // can be shown in the same pass.
            if (validateTextInputEditText(edtxTloCreateSearchSsn)){
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchSsn, null);
            }else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchSsn, "SSN must be xxx-xx-xxxx format");
                animationHelper.animateViewOnError(llTloCreateSearchSsn);
                ssnValid = false;
            }

            if (!edtxTloCreateSearchZip.getText().toString().isEmpty()){
                if (validateTextInputEditText(edtxTloCreateSearchZip)){
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchZip,null);
                }else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutTloCreateSearchZip,"Zip Code must be 5-digit length");
                    animationHelper.animateViewOnError(llTloCreateSearchZip);
                    // Returning here stops at the zip error. If the SSN was also invalid, both
                    // errors are already on screen.
                    return false;
                }
            }

        }

        return ssnValid;
    }

    /**
     * Picks a pattern by view id, with the 5-digit pattern used for any other id. matches() needs
     * the whole text to fit. For example, "123-45-6789" passes the SSN pattern, but "123456789"
     * and "12345-6789" fail their patterns.
     */
    private boolean validateTextInputEditText(TextInputEditText editText){
        Pattern p = Pattern.compile("[0-9]{5,5}$");
        switch (editText.getId()){

            case R.id.edtxTloCreateSearchSsn:
                p = Pattern.compile("[0-9]{3}-[0-9]{2}-[0-9]{4}$");
                break;
            case R.id.edtxTloCreateSearchZip:
                p = Pattern.compile("[0-9]{5,5}$");
                break;
        }

        Matcher m = p.matcher(editText.getText());
        return m.matches();
    }
}
