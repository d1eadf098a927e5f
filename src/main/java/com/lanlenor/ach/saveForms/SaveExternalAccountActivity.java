/*
 * Runs a form that creates or updates an external bank account through one server endpoint.
 * onCreate reads the launch extras and either builds the spinners from option data cached in
 * shared preferences or calls getExtAccInfo. That is_first_run request returns the option data,
 * which setExtAccData turns into spinners and which is then cached; in update mode the stored
 * account also fills each field. Spinner listeners and the business checkbox keep the userChoice
 * fields holding server keys, not labels. The save button checks required fields, then saveExtAcc
 * posts every value and shows a result dialog or puts returned errors on fields.
 */
package com.lanlenor.ach.saveForms;

import android.app.AlertDialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataExtAccount;
import com.lanlenor.ach.originators.origInfoPager.OriginatorOpenInfoOpenBankActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles clicks for the checkbox, the two section toggles and the save button through the single
 * onClick switch; initUI registers this activity as the listener on each of them.
 */
public class SaveExternalAccountActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Click counters for the two collapsible sections: an odd count means the next click expands,
     * an even count means it collapses. Both start at 1, so the first click on the billing toggle
     * shows the section and moves the count to 2, and the second click hides it and moves it to 3.
     */
    private int showBillAddressClick = 1, showAdvancedClick = 1;

    /**
     * The country and country-code spinners share one adapter and one key list, so both offer the
     * same entries.
     */
    private Spinner spinnerSaveExtAccStatus, spinnerSaveExtAccRoutNumType, spinnerSaveExtAccType, spinnerSaveExtAccCountries, spinnerSaveExtAccCountryCodes;
    /**
     * Selected server keys for each spinner, sent as-is by saveExtAcc. userChoiceBus is a string
     * because it goes into the request as the text "true" or "false". An empty string remains when
     * the matching option map could not be read, and an empty account type fails fieldsAreValid.
     */
    private String userChoiceStatus = "", userChoiceRoutNumType = "", userChoiceAccType = "", userChoiceCountry = "", userChoiceCountryCode = "", userChoiceBus = "false";

    /**
     * Its checked state is copied into userChoiceBus on each click and when update data is loaded.
     */
    private CheckBox checkBoxSaveExtAccBusinessAcc;

    /**
     * Plus and minus icons swapped by onClick to show whether each collapsible section is open.
     */
    private ImageView imgSaveExtAccBillAddressIcon, imgSaveExtAccAdvancedIcon;

    /**
     * Collapsible billing-address and advanced sections; onClick switches each between VISIBLE and
     * GONE.
     */
    private LinearLayout llSaveExtAccBillAddress, llSaveExtAccAdvanced;

    /**
     * onCreate sets btnSaveExtAcc's label to Create or Save, and blockUI makes it unclickable.
     */
    private Button btnSaveExtAccBillAddress, btnSaveExtAccAdvanced, btnSaveExtAcc;

    /**
     * Wrappers around the three required inputs; fieldsAreValid animates a wrapper when its field
     * is empty.
     */
    private LinearLayout llSaveExtAccRoutNum, llSaveExtAccHolder, llSaveExtAccNumber;
    /**
     * Header rows for the two sections; a tap on a row acts the same as a tap on its button,
     * because both ids share one case in onClick.
     */
    private LinearLayout llBtnSaveExtAccAdvanced, llBtnSaveExtAccBillAddress;

    /**
     * Error holders for the text inputs; both server field errors from saveExtAcc and empty-field
     * errors from fieldsAreValid are shown here.
     */
    private TextInputLayout txInpLayoutSaveExtAccFrName, txInpLayoutSaveExtAccRoutNum, txInpLayoutSaveExtAccHolder, txInpLayoutSaveExtAccNumber,
            txInpLayoutSaveExtAccAddress, txInpLayoutSaveExtAccCity, txInpLayoutSaveExtAccState, txInpLayoutSaveExtAccCode, txInpLayoutSaveExtAccBankName;
    private TextInputEditText edtxSaveExtAccFrName, edtxSaveExtAccRoutNum, edtxSaveExtAccHolder, edtxSaveExtAccNumber,
            edtxSaveExtAccAddress, edtxSaveExtAccCity, edtxSaveExtAccState, edtxSaveExtAccCode, edtxSaveExtAccBankName;

    /**
     * Static and public, so it outlives this instance and is reachable from other classes. onStart
     * clears it, a failed save clears it, and a successful save sets it to true after the result
     * dialog is shown.
     */
    public static boolean isExtAccAddedOrUpdated = false;
    /**
     * Launch extras. originatorInfoId and paymProfId identify the owner on create, and extAccId
     * (passed in as bankId) names the account on update. type is "create" or "update" and selects
     * the request fields, title, button text and dialog text.
     */
    private String originatorInfoId = "", paymProfId = "", extAccId = "", type = "";

    /**
     * Parallel key and label lists rebuilt by setExtAccData: index i of a labels list is the
     * spinner text, and index i of the keys list is the value sent to the server. For a map
     * {"a":"Alpha","b":"Beta"} the keys list is [a, b] and the labels list is [Alpha, Beta], so
     * choosing position 1 stores b.
     */
    private ArrayList<String> countriesKeysList = new ArrayList<>(), countriesList = new ArrayList<>(),
            statusesKeysList = new ArrayList<>(), statusesList = new ArrayList<>(),
            routNumTypesKeysList = new ArrayList<>(), routNumTypesList = new ArrayList<>(),
            accTypesKeysList = new ArrayList<>(), accTypesList = new ArrayList<>();

    /**
     * Adapters over the labels lists; adapterCountries backs both country spinners.
     */
    private ArrayAdapter<String> adapterCountries, adapterStatuses, adapterRoutNumTypes, adapterAccTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_external_account);
        // Views must be bound before the title, button text or blocking below are applied.
        initUI();
        Intent intent = getIntent();
        originatorInfoId = intent.getStringExtra("originatorInfoId");
        paymProfId = intent.getStringExtra("paymProfId");
        extAccId = intent.getStringExtra("bankId");
        type = intent.getStringExtra("type");
        // is_editable is compared as text, so only the exact string "false" locks the form; a
        // missing extra leaves it editable.
        String is_editable = intent.getStringExtra("is_editable");

        // type selects the title and the button text; any other value leaves both unchanged.
        if (type.equals("create")) {
            setFormTitle("Create Bank Account");
            btnSaveExtAcc.setText("Create");
        } else if (type.equals("update")) {
            setFormTitle("Update Bank Account");
            btnSaveExtAcc.setText("Save");
        }

        // Locking runs before any data arrives; the later programmatic setText and setSelection
        // calls still fill the locked views.
        if (is_editable != null && is_editable.equals("false")) {
            blockUI();
        }
        // On create, option data cached from an earlier load is reused when it has at least one
        // member, which skips the network call. Update always fetches, because it also needs the
        // stored account values.
        if (type.equals("create")) {
            if (sharedPreferencesHelper.getExtAccJson().size() > 0) setExtAccData(sharedPreferencesHelper.getExtAccJson());
            else getExtAccInfoRequest();
        } else {
            getExtAccInfoRequest();
        }
    }

    /**
     * Connectivity is checked first; without it only a toast is shown and no request is sent.
     */
    private void getExtAccInfoRequest() {
        if (CheckInternetClass.checkConnection(SaveExternalAccountActivity.this))
            getExtAccInfo();
        else
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    /**
     * Fetches the option maps, plus the stored account on update, from the save endpoint with
     * is_first_run set to true, which marks this as a load and not a save. The loading indicator
     * shown here is hidden at the end of both callbacks.
     */
    private void getExtAccInfo() {
        showLoading();
        JsonObject object = new JsonObject();
        // Create identifies the owner by both ids; update identifies the record by the account id
        // alone.
        if (type.equals("create")) {
            object.addProperty("originator_info_id", originatorInfoId);
            object.addProperty("payment_profile_id", paymProfId);
            object.addProperty("is_first_run", true);
        } else if (type.equals("update")) {
            object.addProperty("external_account_id", extAccId);
            object.addProperty("is_first_run", true);
        }
        // The same endpoint serves both load and save; the access token and common headers come
        // from shared helpers.
        ApiHelper.getApiClient().saveExternalAccount(
                sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(this),
                object
        ).enqueue(new Callback<JsonObject>() {
            @SuppressWarnings("unchecked")

            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts empty so that a failed response without an error body still reaches the
                // switch below, with no success key.
                JsonObject jsonObject = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // A non-2xx reply may still carry the server's JSON envelope. It is
                            // parsed with org.json and reparsed with Gson so that both paths share
                            // one JsonObject type, and an unparseable body falls back to an empty
                            // object.
                            JSONObject jsonObj = new JSONObject(response.errorBody().string().trim());
                            jsonObject = (JsonObject) new JsonParser().parse(jsonObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject = new JsonObject();
                        }
                    }
                }

                // success stays empty when the key is missing, is not a primitive, or the body is
                // null; the switch then takes the default branch and its generic toast.
                String success = "";
                try {
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // success is compared as text, so both a JSON boolean true and the string "true"
                // match after getAsString.
                switch (success) {
                    case "true":
                        try {
                            // setExtAccData must run before the update block below, because the
                            // spinner-matching loops read the key lists it builds.
                            JsonObject data = jsonObject.getAsJsonObject("data");
                            setExtAccData(data);
                            // Cached so that later create screens can be filled from this object
                            // in onCreate without a request.
                            sharedPreferencesHelper.setExtAccJson(data);

                            if (type.equals("update")) {
                                // The external_account member is mapped through Gson into the
                                // response model so that each value can be copied into its input.
                                OpenPaymProfileResponseDataExtAccount openPaymProfileResponseDataExtAccount = gson.fromJson(data.getAsJsonObject("external_account").toString(), OpenPaymProfileResponseDataExtAccount.class);
                                edtxSaveExtAccFrName.setText(openPaymProfileResponseDataExtAccount.getExternalAccountName());
                                edtxSaveExtAccRoutNum.setText(openPaymProfileResponseDataExtAccount.getExternalAccountDfiId());
                                edtxSaveExtAccHolder.setText(openPaymProfileResponseDataExtAccount.getExternalAccountHolder());
                                edtxSaveExtAccNumber.setText(openPaymProfileResponseDataExtAccount.getExternalAccountNumber());
                                edtxSaveExtAccAddress.setText(openPaymProfileResponseDataExtAccount.getExternalAccountBillingAddress());
                                edtxSaveExtAccCity.setText(openPaymProfileResponseDataExtAccount.getExternalAccountBillingCity());
                                edtxSaveExtAccState.setText(openPaymProfileResponseDataExtAccount.getExternalAccountBillingStateProvince());
                                edtxSaveExtAccCode.setText(openPaymProfileResponseDataExtAccount.getExternalAccountBillingPostalCode());
                                edtxSaveExtAccBankName.setText(openPaymProfileResponseDataExtAccount.getExternalAccountBank());

                                // A null business flag counts as false, so the spinner selections
                                // below still run.
                                if ("true".equals(openPaymProfileResponseDataExtAccount.getExternalAccountBusiness())) {
                                    checkBoxSaveExtAccBusinessAcc.setChecked(true);
                                    // setChecked does not trigger the checkbox's click listener,
                                    // so userChoiceBus is set here to keep the value sent by
                                    // saveExtAcc in step with the box.
                                    userChoiceBus = "true";
                                } else {
                                    checkBoxSaveExtAccBusinessAcc.setChecked(false);
                                    userChoiceBus = "false";
                                }

                                // Each loop selects the position whose key equals the stored
                                // value; the keys come from one JSON object, so at most one
                                // position matches. setSelection then triggers the spinner's item
                                // listener, which updates the matching userChoice field. With no
                                // match the first entry stays selected.
                                for (int i = 0; i < statusesKeysList.size(); i++) {
                                    if (statusesKeysList.get(i).equals(openPaymProfileResponseDataExtAccount.getExternalAccountStatus()))
                                        spinnerSaveExtAccStatus.setSelection(i);
                                }

                                for (int i = 0; i < routNumTypesKeysList.size(); i++) {
                                    if (routNumTypesKeysList.get(i).equals(openPaymProfileResponseDataExtAccount.getExternalAccountDfiIdQualifier()))
                                        spinnerSaveExtAccRoutNumType.setSelection(i);
                                }

                                for (int i = 0; i < accTypesKeysList.size(); i++) {
                                    if (accTypesKeysList.get(i).equals(openPaymProfileResponseDataExtAccount.getExternalAccountType()))
                                        spinnerSaveExtAccType.setSelection(i);
                                }

                                for (int i = 0; i < countriesKeysList.size(); i++) {
                                    if (countriesKeysList.get(i).equals(openPaymProfileResponseDataExtAccount.getExternalAccountBillingCountry()))
                                        spinnerSaveExtAccCountries.setSelection(i);
                                }

                                // The country-code spinner is matched against the same country key
                                // list, using the account's country code value.
                                for (int i = 0; i < countriesKeysList.size(); i++) {
                                    if (countriesKeysList.get(i).equals(openPaymProfileResponseDataExtAccount.getExternalAccountCountryCode()))
                                        spinnerSaveExtAccCountryCodes.setSelection(i);
                                }

                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }

                        break;
                    // A string error is shown directly. When error is an object, its expired
                    // message opens the timeout dialog instead, and any other shape ends in the
                    // generic toast.
                    case "false":
                        String error_text = "";
                        try {
                            error_text = jsonObject.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(SaveExternalAccountActivity.this, error_text);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // Only an expired message is read on load; per-field error arrays
                                // are handled only by saveExtAcc.
                                error_text = jsonObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SaveExternalAccountActivity.this, error_text);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after each branch of the switch, so the loading indicator is hidden once a
                // response has been handled.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures hide the loader and show a generic toast; the
                // request is not retried.
                hideLoading();
                Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    // Each server map fills a spinner with its values; the keys are kept in a parallel list
    private void setExtAccData(JsonObject data) {
        try {
            // The countries map is read through org.json so its keys can be iterated. Values are
            // gathered into a JSONArray in the same pass, which keeps labels and keys aligned by
            // index.
            JSONObject jsonObject = new JSONObject(data.getAsJsonObject("countries").toString());
            Iterator<String> keys = jsonObject.keys();
            JSONArray jsonArray = new JSONArray();
            countriesList = new ArrayList<>();
            countriesKeysList = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                countriesKeysList.add(key);
                jsonArray.put(jsonObject.get(key));
            }
            // Gson turns the gathered values into the labels list used by the adapter.
            countriesList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterCountries = new ArrayAdapter<>(this, R.layout.spinner_my_item, countriesList);
            spinnerSaveExtAccCountries.setAdapter(adapterCountries);

            // Defaults the choice to the first key, so a value exists before any selection
            // callback. On an empty map get(0) throws, and the catch below leaves this spinner
            // without a listener.
            if (countriesKeysList.get(0) != null) userChoiceCountry = countriesKeysList.get(0);
            spinnerSaveExtAccCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // The position indexes both lists together; a null label or key shows a toast
                    // and keeps the previous choice.
                    if (countriesList.get(i) != null && countriesKeysList.get(i) != null) {
                        userChoiceCountry = countriesKeysList.get(i);
                    } else {
                        Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
            // Reuses the countries adapter, so the code spinner lists country labels while its
            // listener stores country keys into userChoiceCountryCode.
            spinnerSaveExtAccCountryCodes.setAdapter(adapterCountries);

            if (countriesKeysList.get(0) != null) userChoiceCountryCode = countriesKeysList.get(0);
            spinnerSaveExtAccCountryCodes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (countriesList.get(i) != null && countriesKeysList.get(i) != null) {
                        userChoiceCountryCode = countriesKeysList.get(i);
                    } else {
                        Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            // Statuses, routing number types and account types follow the same steps as countries,
            // each in its own try, so one missing or malformed map does not stop the others.
            JSONObject jsonObject = new JSONObject(data.getAsJsonObject("statuses").toString());
            Iterator<String> keys = jsonObject.keys();
            JSONArray jsonArray = new JSONArray();
            statusesList = new ArrayList<>();
            statusesKeysList = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                statusesKeysList.add(key);
                jsonArray.put(jsonObject.get(key));
            }
            statusesList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterStatuses = new ArrayAdapter<>(this, R.layout.spinner_my_item, statusesList);
            spinnerSaveExtAccStatus.setAdapter(adapterStatuses);

            // The same first-key default as for countries, here for the status.
            if (statusesKeysList.get(0) != null) userChoiceStatus = statusesKeysList.get(0);
            spinnerSaveExtAccStatus.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (statusesList.get(i) != null && statusesKeysList.get(i) != null) {
                        userChoiceStatus = statusesKeysList.get(i);
                    } else {
                        Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(data.getAsJsonObject("routing_number_types").toString());
            Iterator<String> keys = jsonObject.keys();
            JSONArray jsonArray = new JSONArray();
            routNumTypesList = new ArrayList<>();
            routNumTypesKeysList = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                routNumTypesKeysList.add(key);
                jsonArray.put(jsonObject.get(key));
            }
            routNumTypesList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterRoutNumTypes = new ArrayAdapter<>(this, R.layout.spinner_my_item, routNumTypesList);
            spinnerSaveExtAccRoutNumType.setAdapter(adapterRoutNumTypes);

            // The first routing number type key becomes the default qualifier.
            if (routNumTypesKeysList.get(0) != null) userChoiceRoutNumType = routNumTypesKeysList.get(0);
            spinnerSaveExtAccRoutNumType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (routNumTypesList.get(i) != null && routNumTypesKeysList.get(i) != null) {
                        userChoiceRoutNumType = routNumTypesKeysList.get(i);
                    } else {
                        Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

        try {
            JSONObject jsonObject = new JSONObject(data.getAsJsonObject("account_types").toString());
            Iterator<String> keys = jsonObject.keys();
            JSONArray jsonArray = new JSONArray();
            accTypesList = new ArrayList<>();
            accTypesKeysList = new ArrayList<>();
            while (keys.hasNext()) {
                String key = keys.next();
                accTypesKeysList.add(key);
                jsonArray.put(jsonObject.get(key));
            }
            accTypesList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {
            }.getType());
            adapterAccTypes = new ArrayAdapter<>(this, R.layout.spinner_my_item, accTypesList);
            spinnerSaveExtAccType.setAdapter(adapterAccTypes);

            // With this default set, the account-type check in fieldsAreValid passes whenever
            // account_types had at least one entry.
            if (accTypesKeysList.get(0) != null) userChoiceAccType = accTypesKeysList.get(0);
            spinnerSaveExtAccType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    if (accTypesList.get(i) != null && accTypesKeysList.get(i) != null) {
                        userChoiceAccType = accTypesKeysList.get(i);
                    } else {
                        Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared each time the activity starts or returns to view, so a true value can only come
        // from a save made after the latest start.
        isExtAccAddedOrUpdated = false;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {

            // Copies the box state into the string value that saveExtAcc sends.
            case R.id.checkBoxSaveExtAccBusinessAcc:
                if (checkBoxSaveExtAccBusinessAcc.isChecked()) userChoiceBus = "true";
                else userChoiceBus = "false";
                break;


            case R.id.btnSaveExtAccBillAddress:
            case R.id.llBtnSaveExtAccBillAddress:
                // An odd count expands the section and shows the minus icon; an even count
                // collapses it and shows the plus icon. The count rises on every click, so the
                // clicks alternate.
                if (showBillAddressClick % 2 != 0) {
                    imgSaveExtAccBillAddressIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llSaveExtAccBillAddress.setVisibility(View.VISIBLE);
                } else {
                    imgSaveExtAccBillAddressIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llSaveExtAccBillAddress.setVisibility(View.GONE);
                }
                showBillAddressClick++;
                break;


            case R.id.btnSaveExtAccAdvanced:
            case R.id.llBtnSaveExtAccAdvanced:
                // The same odd/even toggle as the billing section, driven by its own counter.
                if (showAdvancedClick % 2 != 0) {
                    imgSaveExtAccAdvancedIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llSaveExtAccAdvanced.setVisibility(View.VISIBLE);
                } else {
                    imgSaveExtAccAdvancedIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llSaveExtAccAdvanced.setVisibility(View.GONE);
                }
                showAdvancedClick++;
                break;


            case R.id.btnSaveExtAcc:
                // Order matters: connectivity is checked first, then the required fields, and the
                // keyboard is hidden only when a request is about to be sent.
                if (CheckInternetClass.checkConnection(SaveExternalAccountActivity.this)) {
                    if (fieldsAreValid()) {
                        HideKeyboardHelper.hideKeyboard(this);
                        saveExtAcc();
                    }
                } else {
                    Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
                break;


        }
    }

    /**
     * Builds the full request from the text fields and the userChoice keys, so spinner values are
     * sent as keys, not labels. is_first_run goes out as the text "false", marking this as a save
     * and not the initial load.
     */
    private void saveExtAcc() {
        showLoading();
        JsonObject object = new JsonObject();
        object.addProperty("external_account_name", edtxSaveExtAccFrName.getText().toString());
        object.addProperty("external_account_dfi_id", edtxSaveExtAccRoutNum.getText().toString());
        object.addProperty("external_account_status", userChoiceStatus);
        object.addProperty("external_account_dfi_id_qualifier", userChoiceRoutNumType);
        object.addProperty("external_account_type", userChoiceAccType);
        object.addProperty("external_account_business", userChoiceBus);
        object.addProperty("external_account_holder", edtxSaveExtAccHolder.getText().toString());
        object.addProperty("external_account_number", edtxSaveExtAccNumber.getText().toString());
        object.addProperty("external_account_billing_address", edtxSaveExtAccAddress.getText().toString());
        object.addProperty("external_account_billing_city", edtxSaveExtAccCity.getText().toString());
        object.addProperty("external_account_billing_state_province", edtxSaveExtAccState.getText().toString());
        object.addProperty("external_account_billing_postal_code", edtxSaveExtAccCode.getText().toString());
        object.addProperty("external_account_billing_country", userChoiceCountry);
        object.addProperty("external_account_bank", edtxSaveExtAccBankName.getText().toString());
        object.addProperty("external_account_country_code", userChoiceCountryCode);
        object.addProperty("is_first_run", "false");

        // On create only one owner id is sent: originatorInfoId when present, otherwise
        // paymProfId. With both null, no owner id is added.
        if (type.equals("create")) {
            if (originatorInfoId != null) object.addProperty("originator_info_id", originatorInfoId);
            else if (paymProfId != null) object.addProperty("payment_profile_id", paymProfId);
        } else if (type.equals("update")) {
            object.addProperty("external_account_id", extAccId);
        }

        ApiHelper.getApiClient().saveExternalAccount(
                sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(this),
                object
        ).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // The same envelope handling as in getExtAccInfo: error bodies are reparsed, and
                // unreadable ones become an empty object.
                JsonObject jsonObject = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jsonObj = new JSONObject(response.errorBody().string().trim());
                            jsonObject = (JsonObject) new JsonParser().parse(jsonObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject = new JsonObject();
                        }
                    }
                }

                String success = "";
                try {
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                switch (success) {
                    case "true":
                        try {
                            // A missing external_account_id makes getAsString fail on null, so the
                            // catch shows the generic toast and no dialog appears.
                            String external_account_id = jsonObject.get("external_account_id").getAsString();
                            if (external_account_id != null) {
                                // The dialog cannot be cancelled, so the user must pick a button,
                                // and both buttons finish this activity.
                                AlertDialog.Builder builder = new AlertDialog.Builder(SaveExternalAccountActivity.this, AppThemeHelper.getDialogTheme(SaveExternalAccountActivity.this));
                                if (type.equals("create")) {
                                    builder.setMessage("External account created successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Open", (dialog, id) -> {
                                                SaveExternalAccountActivity.this.finish();
                                                // Open finishes this form and starts the bank
                                                // account screen with the saved account id and a
                                                // fromEditForm flag.
                                                Intent intent = new Intent(SaveExternalAccountActivity.this, OriginatorOpenInfoOpenBankActivity.class);
                                                intent.putExtra("bankId", external_account_id);
                                                intent.putExtra("fromEditForm", true);
                                                startActivity(intent);
                                                animationHelper.animateIntent();
                                            })
                                            .setNegativeButton("Close", (dialog, id) -> {
                                                SaveExternalAccountActivity.this.finish();
                                            });
                                } else if (type.equals("update")) {
                                    builder.setMessage("External account updated successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Open", (dialog, id) -> {
                                                SaveExternalAccountActivity.this.finish();
                                                Intent intent = new Intent(SaveExternalAccountActivity.this, OriginatorOpenInfoOpenBankActivity.class);
                                                intent.putExtra("bankId", external_account_id);
                                                intent.putExtra("fromEditForm", true);
                                                startActivity(intent);
                                                animationHelper.animateIntent();
                                            })
                                            .setNegativeButton("Close", (dialog, id) -> {
                                                SaveExternalAccountActivity.this.finish();
                                            });
                                }
                                AlertDialog alert = builder.create();
                                alert.show();
                                // Set after the dialog is shown, and only when the server returned
                                // an account id.
                                isExtAccAddedOrUpdated = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "false":
                        // A failed save clears the flag even if an earlier save in this instance
                        // had set it.
                        isExtAccAddedOrUpdated = false;
                        String error_text = "";
                        try {
                            error_text = jsonObject.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(SaveExternalAccountActivity.this, error_text);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // When error is an object, it may hold an expired message and
                                // per-field message arrays. Each field is handled in its own try,
                                // so a missing key only clears that field's error without stopping
                                // the rest.
                                JsonObject jsonObjError = jsonObject.getAsJsonObject("error");
                                try {
                                    error_text = jsonObjError.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SaveExternalAccountActivity.this, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    // error_text is the first message in the field's JSON array.
                                    error_text = jsonObjError.getAsJsonArray("external_account_name").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccFrName, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    // Passing null clears an error left from a previous attempt.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccFrName, null);
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_dfi_id").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccRoutNum, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccRoutNum, null);
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_holder").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccHolder, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccHolder, null);
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_number").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccNumber, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccNumber, null);
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_billing_address").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccAddress, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccAddress, null);
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_billing_city").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccCity, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccCity, null);
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_billing_state_province").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccState, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccState, null);
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_billing_postal_code").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccCode, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccCode, null);
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_bank").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccBankName, error_text);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccBankName, null);
                                }
                                // Spinner and checkbox fields have no error holder, so their
                                // messages are shown as long toasts, one per field that has one.
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_business").get(0).getAsString();
                                    Toast.makeText(SaveExternalAccountActivity.this, error_text, Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_status").get(0).getAsString();
                                    Toast.makeText(SaveExternalAccountActivity.this, error_text, Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_dfi_id_qualifier").get(0).getAsString();
                                    Toast.makeText(SaveExternalAccountActivity.this, error_text, Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_type").get(0).getAsString();
                                    Toast.makeText(SaveExternalAccountActivity.this, error_text, Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_billing_country").get(0).getAsString();
                                    Toast.makeText(SaveExternalAccountActivity.this, error_text, Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                try {
                                    error_text = jsonObjError.getAsJsonArray("external_account_country_code").get(0).getAsString();
                                    Toast.makeText(SaveExternalAccountActivity.this, error_text, Toast.LENGTH_LONG).show();
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                            } catch (Exception ex) {
                                // Reached when error cannot be cast to an object, for example when
                                // it is an array; a generic toast is shown.
                                ex.printStackTrace();
                                Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Hidden after every outcome of the switch.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                hideLoading();
                Toast.makeText(SaveExternalAccountActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Checks only the routing number, holder, account number and account-type choice; other fields
     * may stay empty. Inside the failing branch each empty text field gets its error and animation
     * in the same pass, and non-empty ones have old errors cleared. An empty account type alone
     * fails the check without showing any field error.
     */
    private boolean fieldsAreValid() {
        boolean bool = true;

        if (edtxSaveExtAccRoutNum.getText().toString().isEmpty() || userChoiceAccType.isEmpty() || edtxSaveExtAccHolder.getText().toString().isEmpty() ||
                edtxSaveExtAccNumber.getText().toString().isEmpty()) {
            if (edtxSaveExtAccRoutNum.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccRoutNum, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llSaveExtAccRoutNum);
            } else TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccRoutNum, null);
            if (edtxSaveExtAccHolder.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccHolder, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llSaveExtAccHolder);
            } else TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccHolder, null);
            if (edtxSaveExtAccNumber.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccNumber, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llSaveExtAccNumber);
            } else TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveExtAccNumber, null);
            bool = false;
        }

        return bool;
    }

    /**
     * Binds every view and registers this activity as the click listener for the checkbox, both
     * section toggles in their row and button forms, and the save button. The checkbox starts
     * unchecked, matching the initial userChoiceBus of "false".
     */
    private void initUI() {
        spinnerSaveExtAccStatus = findViewById(R.id.spinnerSaveExtAccStatus);
        spinnerSaveExtAccRoutNumType = findViewById(R.id.spinnerSaveExtAccRoutNumType);
        spinnerSaveExtAccType = findViewById(R.id.spinnerSaveExtAccType);
        spinnerSaveExtAccCountries = findViewById(R.id.spinnerSaveExtAccCountries);
        spinnerSaveExtAccCountryCodes = findViewById(R.id.spinnerSaveExtAccCountryCodes);
        checkBoxSaveExtAccBusinessAcc = findViewById(R.id.checkBoxSaveExtAccBusinessAcc);
        checkBoxSaveExtAccBusinessAcc.setOnClickListener(this);
        checkBoxSaveExtAccBusinessAcc.setChecked(false);

        imgSaveExtAccBillAddressIcon = findViewById(R.id.imgSaveExtAccBillAddressIcon);
        imgSaveExtAccAdvancedIcon = findViewById(R.id.imgSaveExtAccAdvancedIcon);

        llSaveExtAccBillAddress = findViewById(R.id.llSaveExtAccBillAddress);
        llSaveExtAccAdvanced = findViewById(R.id.llSaveExtAccAdvanced);

        llBtnSaveExtAccBillAddress = findViewById(R.id.llBtnSaveExtAccBillAddress);
        llBtnSaveExtAccBillAddress.setOnClickListener(this);
        btnSaveExtAccBillAddress = findViewById(R.id.btnSaveExtAccBillAddress);
        btnSaveExtAccBillAddress.setOnClickListener(this);

        llBtnSaveExtAccAdvanced = findViewById(R.id.llBtnSaveExtAccAdvanced);
        llBtnSaveExtAccAdvanced.setOnClickListener(this);
        btnSaveExtAccAdvanced = findViewById(R.id.btnSaveExtAccAdvanced);
        btnSaveExtAccAdvanced.setOnClickListener(this);
        btnSaveExtAcc = findViewById(R.id.btnSaveExtAcc);
        btnSaveExtAcc.setOnClickListener(this);

        llSaveExtAccRoutNum = findViewById(R.id.llExtAccRoutNum);
        llSaveExtAccHolder = findViewById(R.id.llExtAccHolder);
        llSaveExtAccNumber = findViewById(R.id.llExtAccNumber);

        txInpLayoutSaveExtAccFrName = findViewById(R.id.txInpLayoutSaveExtAccFrName);
        txInpLayoutSaveExtAccRoutNum = findViewById(R.id.txInpLayoutSaveExtAccRoutNum);
        txInpLayoutSaveExtAccHolder = findViewById(R.id.txInpLayoutSaveExtAccHolder);
        txInpLayoutSaveExtAccNumber = findViewById(R.id.txInpLayoutSaveExtAccNumber);
        txInpLayoutSaveExtAccAddress = findViewById(R.id.txInpLayoutSaveExtAccAddress);
        txInpLayoutSaveExtAccCity = findViewById(R.id.txInpLayoutSaveExtAccCity);
        txInpLayoutSaveExtAccState = findViewById(R.id.txInpLayoutSaveExtAccState);
        txInpLayoutSaveExtAccCode = findViewById(R.id.txInpLayoutSaveExtAccCode);
        txInpLayoutSaveExtAccBankName = findViewById(R.id.txInpLayoutSaveExtAccBankName);

        edtxSaveExtAccFrName = findViewById(R.id.edtxSaveExtAccFrName);
        edtxSaveExtAccRoutNum = findViewById(R.id.edtxSaveExtAccRoutNum);
        edtxSaveExtAccHolder = findViewById(R.id.edtxSaveExtAccHolder);
        edtxSaveExtAccNumber = findViewById(R.id.edtxSaveExtAccNumber);
        edtxSaveExtAccAddress = findViewById(R.id.edtxSaveExtAccAddress);
        edtxSaveExtAccCity = findViewById(R.id.edtxSaveExtAccCity);
        edtxSaveExtAccState = findViewById(R.id.edtxSaveExtAccState);
        edtxSaveExtAccCode = findViewById(R.id.edtxSaveExtAccCode);
        edtxSaveExtAccBankName = findViewById(R.id.edtxSaveExtAccBankName);

        // Change listeners are attached only to the three inputs that fieldsAreValid requires.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutSaveExtAccRoutNum, edtxSaveExtAccRoutNum);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutSaveExtAccHolder, edtxSaveExtAccHolder);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutSaveExtAccNumber, edtxSaveExtAccNumber);
    }

    /**
     * Makes the form read-only: text inputs lose focus and clicks, the save button stops taking
     * clicks and turns gray, and the spinners and checkbox are disabled. The section toggles stay
     * active, so a locked form can still be expanded and read.
     */
    private void blockUI() {
        edtxSaveExtAccFrName.setFocusable(false);
        edtxSaveExtAccFrName.setClickable(false);
        edtxSaveExtAccRoutNum.setFocusable(false);
        edtxSaveExtAccRoutNum.setClickable(false);
        edtxSaveExtAccHolder.setFocusable(false);
        edtxSaveExtAccHolder.setClickable(false);
        edtxSaveExtAccNumber.setFocusable(false);
        edtxSaveExtAccNumber.setClickable(false);
        edtxSaveExtAccAddress.setFocusable(false);
        edtxSaveExtAccAddress.setClickable(false);
        edtxSaveExtAccCity.setFocusable(false);
        edtxSaveExtAccCity.setClickable(false);
        edtxSaveExtAccState.setFocusable(false);
        edtxSaveExtAccState.setClickable(false);
        edtxSaveExtAccCode.setFocusable(false);
        edtxSaveExtAccCode.setClickable(false);
        edtxSaveExtAccBankName.setFocusable(false);
        edtxSaveExtAccBankName.setClickable(false);
        btnSaveExtAcc.setClickable(false);
        btnSaveExtAcc.setTextColor(Color.GRAY);
        spinnerSaveExtAccStatus.setEnabled(false);
        spinnerSaveExtAccCountries.setEnabled(false);
        spinnerSaveExtAccCountryCodes.setEnabled(false);
        spinnerSaveExtAccRoutNumType.setEnabled(false);
        spinnerSaveExtAccType.setEnabled(false);
        checkBoxSaveExtAccBusinessAcc.setEnabled(false);
    }
}
