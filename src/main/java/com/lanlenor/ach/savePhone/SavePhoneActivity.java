/*
 * Android screen that adds a phone entry for a user or edits an existing one, using a single
 * server call, savePhone, for every request. onCreate reads userId and phoneId from the launching
 * Intent. The phoneId "create" selects add mode; any other value selects edit mode, where
 * savePhone(true) runs at once to fetch the current values and fill the form. The five checkboxes
 * copy their state into "true"/"false" string fields through onClick, and the request body reads
 * those strings rather than the widgets. The button checks that the number is not empty and calls
 * savePhone(false); a success dialog raises a static flag on OpenUserInfoFragmentPhones and closes
 * the screen, while errors go to field errors, a dialog or a toast.
 */
package com.lanlenor.ach.savePhone;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.user.UserInfoPhone;
import com.lanlenor.ach.user.openUserInfoPager.OpenUserInfoFragmentPhones;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Implements View.OnClickListener so that one handler, registered in initUI, serves all five
 * checkboxes and the save button.
 */
public class SavePhoneActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Layouts that display server or validation errors for the number and description inputs;
     * their TextInputEditText children hold the values that are sent.
     */
    private TextInputLayout txInpLayoutSavePhoneNumber, txInpLayoutSavePhoneDescr;
    private TextInputEditText edtxSavePhoneNumber, edtxSavePhoneDescr;

    private CheckBox checkBoxSavePhoneAllNotifs, checkBoxSavePhoneRetNotifs, checkBoxSavePhoneHardDeclineNotifs,
            checkBoxSavePhoneBankInfoNotifs, checkBoxSavePhoneUserForSms;
    /**
     * String mirrors of the checkboxes, sent as the text "true" or "false" rather than as JSON
     * booleans. They start as "false" to match unchecked boxes and must be kept in step with the
     * widgets, because savePhone reads only these strings.
     */
    private String checkBoxSavePhoneAllNotifsValue = "false", checkBoxSavePhoneRetNotifsValue = "false",
            checkBoxSavePhoneHardDeclineNotifsValue = "false", checkBoxSavePhoneBankInfoNotifsValue = "false", checkBoxSavePhoneUserForSmsValue = "false";

    private Button btnSavePhone;

    /**
     * Both come from Intent extras; phoneId doubles as a mode marker, where the literal "create"
     * means a new phone and any other value is sent as phone_settings_id.
     */
    private String userId = "", phoneId = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because every findViewById there depends on
        // it.
        setContentView(R.layout.activity_save_phone);

        // Views are bound before the mode check because edit mode immediately starts a request
        // whose response writes into them.
        initUI();

        Intent intent = getIntent();
        userId = intent.getStringExtra("userId");
        phoneId = intent.getStringExtra("phoneId");

        // In add mode nothing is fetched, so the form starts with empty inputs and unchecked
        // boxes.
        if (phoneId.equals("create")) {
            setFormTitle("Add a Phone");  //Update a Phone or Add a Phone
            btnSavePhone.setText("Add");
        } else {
            setFormTitle("Update a Phone");  //Update a Phone or Add a Phone
            btnSavePhone.setText("Save");

            // When there is no connection, edit mode only shows a toast and the form stays
            // unfilled.
            if (CheckInternetClass.checkConnection(this)) {
                savePhone(true);
            } else {
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Builds one of three request bodies and sends all of them to the same endpoint.
     * isFirstRunForUpdate is ignored when phoneId is "create". With is_first_run "true" the body
     * carries only the ids, and the response fills the form instead of confirming a save.
     */
    private void savePhone(boolean isFirstRunForUpdate) {
        // Paired with hideLoading at the end of onResponse and in onFailure, so the indicator
        // clears on every outcome.
        showLoading();
        JsonObject jsonObject = new JsonObject();

        // The add body has no phone_settings_id; the server is expected to return a new one, which
        // the "true" branch checks for.
        if(phoneId.equals("create")) {
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("is_first_run", "false");
            jsonObject.addProperty("phone_settings_phone", edtxSavePhoneNumber.getText().toString());
            jsonObject.addProperty("phone_settings_notifications_enabled", checkBoxSavePhoneAllNotifsValue);
            jsonObject.addProperty("phone_settings_return_enabled", checkBoxSavePhoneRetNotifsValue);
            jsonObject.addProperty("phone_settings_hard_decline_notfs_enabled", checkBoxSavePhoneHardDeclineNotifsValue);
            jsonObject.addProperty("phone_settings_bank_info_enabled", checkBoxSavePhoneBankInfoNotifsValue);
            jsonObject.addProperty("phone_settings_sms_auth_enabled", checkBoxSavePhoneUserForSmsValue);
            jsonObject.addProperty("phone_settings_description", edtxSavePhoneDescr.getText().toString());
        } else if(isFirstRunForUpdate){
            // first run for an existing phone only loads its current settings
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("phone_settings_id", phoneId);
            jsonObject.addProperty("is_first_run", "true");
        } else {
            // The update body has the same fields as the add body plus phone_settings_id, with
            // is_first_run "false" so the server stores the values.
            jsonObject.addProperty("user_id", userId);
            jsonObject.addProperty("phone_settings_id", phoneId);
            jsonObject.addProperty("is_first_run", "false");
            jsonObject.addProperty("phone_settings_phone", edtxSavePhoneNumber.getText().toString());
            jsonObject.addProperty("phone_settings_notifications_enabled", checkBoxSavePhoneAllNotifsValue);
            jsonObject.addProperty("phone_settings_return_enabled", checkBoxSavePhoneRetNotifsValue);
            jsonObject.addProperty("phone_settings_hard_decline_notfs_enabled", checkBoxSavePhoneHardDeclineNotifsValue);
            jsonObject.addProperty("phone_settings_bank_info_enabled", checkBoxSavePhoneBankInfoNotifsValue);
            jsonObject.addProperty("phone_settings_sms_auth_enabled", checkBoxSavePhoneUserForSmsValue);
            jsonObject.addProperty("phone_settings_description", edtxSavePhoneDescr.getText().toString());
        }

        // The access token comes from sharedPreferencesHelper, and the headers are built from this
        // activity.
        Call<JsonObject> call = ApiHelper.getApiClient().savePhone(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), jsonObject);

        // Retrofit's enqueue runs the request in the background and, on Android, delivers the
        // callbacks on the main thread, so they can touch views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                // Starts empty so that a failed response without an error body still reaches the
                // "success" lookup, which then fails and falls through to the default toast.
                JsonObject jsonObjectRes = new JsonObject();

                if (response.isSuccessful()) {

                    jsonObjectRes = response.body();

                } else {
                    if (response.errorBody() != null) {

                        try {

                            // The error body is read once, parsed with org.json, then reparsed by
                            // Gson, so both paths end with a Gson JsonObject. Any parse failure
                            // resets it to an empty object.
                            JSONObject jsonObject = new JSONObject(response.errorBody().string().trim());
                            jsonObjectRes = (JsonObject) new JsonParser().parse(jsonObject.toString());

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            jsonObjectRes = new JsonObject();
                        }

                    }
                }

                String successStr;

                try {
                    // Reading the value as a string makes a JSON boolean true and the string
                    // "true" both yield "true". A missing key or a null body throws, and the catch
                    // maps this to "".
                    successStr = jsonObjectRes.get("success").getAsString();
                } catch (Exception e2) {
                    e2.printStackTrace();
                    successStr = "";
                }

                // "true" and "false" pick the success and error handling; any other text,
                // including "", only shows the generic toast.
                switch (successStr) {
                    case "true":
                        try {
                            // Add and update confirm success only through the presence of
                            // phone_settings_id. If it is absent, get returns null, getAsString
                            // throws, and the catch shows the generic toast instead of the dialog.
                            if(phoneId.equals("create")) {
                                if (jsonObjectRes.get("phone_settings_id").getAsString() != null) {
                                    showAlertDialog("success", "Phone added successfully.");
                                }
                            } else if(isFirstRunForUpdate){
                                // The first-run response nests the current values under data.phone
                                // and maps them onto UserInfoPhone with the inherited gson
                                // instance.
                                JsonObject phoneUserJsonObj = jsonObjectRes.getAsJsonObject("data").getAsJsonObject("phone");
                                UserInfoPhone phone = gson.fromJson(phoneUserJsonObj, UserInfoPhone.class);

                                edtxSavePhoneNumber.setText(phone.getPhoneSettingsPhone());
                                // Each flag must equal the text "true" to check its box; any other
                                // value, such as "1", unchecks it. Both the widget and its mirror
                                // string are set, because setChecked called from code does not
                                // fire the click listener that normally updates the mirror.
                                if (phone.getPhoneSettingsNotificationsEnabled().equals("true")) {
                                    checkBoxSavePhoneAllNotifs.setChecked(true);
                                    checkBoxSavePhoneAllNotifsValue = "true";
                                } else {
                                    checkBoxSavePhoneAllNotifs.setChecked(false);
                                    checkBoxSavePhoneAllNotifsValue = "false";
                                }
                                if (phone.getPhoneSettingsReturnEnabled().equals("true")) {
                                    checkBoxSavePhoneRetNotifs.setChecked(true);
                                    checkBoxSavePhoneRetNotifsValue = "true";
                                } else {
                                    checkBoxSavePhoneRetNotifs.setChecked(false);
                                    checkBoxSavePhoneRetNotifsValue = "false";
                                }
                                if (phone.getPhoneSettingsHardDeclineNotfsEnabled().equals("true")) {
                                    checkBoxSavePhoneHardDeclineNotifs.setChecked(true);
                                    checkBoxSavePhoneHardDeclineNotifsValue = "true";
                                } else {
                                    checkBoxSavePhoneHardDeclineNotifs.setChecked(false);
                                    checkBoxSavePhoneHardDeclineNotifsValue = "false";
                                }
                                if (phone.getPhoneSettingsBankInfoEnabled().equals("true")) {
                                    checkBoxSavePhoneBankInfoNotifs.setChecked(true);
                                    checkBoxSavePhoneBankInfoNotifsValue = "true";
                                } else {
                                    checkBoxSavePhoneBankInfoNotifs.setChecked(false);
                                    checkBoxSavePhoneBankInfoNotifsValue = "false";
                                }
                                if (phone.getPhoneSettingsSmsAuthEnabled().equals("true")) {
                                    checkBoxSavePhoneUserForSms.setChecked(true);
                                    checkBoxSavePhoneUserForSmsValue = "true";
                                } else {
                                    checkBoxSavePhoneUserForSms.setChecked(false);
                                    checkBoxSavePhoneUserForSmsValue = "false";
                                }
                                edtxSavePhoneDescr.setText(phone.getPhoneSettingsDescription());
                            } else {
                                if (jsonObjectRes.get("phone_settings_id").getAsString() != null) {
                                    showAlertDialog("success", "Phone updated successfully.");
                                }
                            }

                        } catch (Exception e1) {
                            e1.printStackTrace();
                            Toast.makeText(SavePhoneActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // First treats "error" as a plain message. If it is an object, getAsString
                    // throws and the catch below reads it as per-field arrays instead.
                    case "false":
                        try {

                        String errorStr = jsonObjectRes.get("error").getAsString();
                        showErrorToastOrDialog(SavePhoneActivity.this, errorStr);

                    } catch (Exception e1) {
                        e1.printStackTrace();

                        try {
                            // If "error" is neither a string nor an object, this cast throws and
                            // the outer catch shows the generic toast.
                            JsonObject errorJsonObj = jsonObjectRes.getAsJsonObject("error");

                            try {
                                // An "expired" key opens the timeout dialog; when it is absent the
                                // exception is swallowed and field parsing still continues.
                                String expired = errorJsonObj.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SavePhoneActivity.this, expired);
                            } catch (Exception e2) {
                                e2.printStackTrace();
                            }

                                // The checkbox fields have no error slot of their own, so their
                                // messages are gathered here for one dialog. Number and
                                // description errors go to their text layouts instead.
                                List<String> errorList = new ArrayList<>();

                                try {
                                    JsonArray phone_settings_phoneJArr = errorJsonObj.getAsJsonArray("phone_settings_phone");
                                    // Only the first message of each field's array is used. When
                                    // the field has no entry, the catch passes null for this
                                    // layout.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePhoneNumber, phone_settings_phoneJArr.get(0).getAsString());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePhoneNumber, null);
                                }

                                try {
                                    JsonArray phone_settings_notifications_enabledJArr = errorJsonObj.getAsJsonArray("phone_settings_notifications_enabled");
                                    errorList.add(phone_settings_notifications_enabledJArr.get(0).getAsString());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                                try {
                                    JsonArray phone_settings_return_enabledJArr = errorJsonObj.getAsJsonArray("phone_settings_return_enabled");
                                    errorList.add(phone_settings_return_enabledJArr.get(0).getAsString());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                                try {
                                    JsonArray phone_settings_hard_decline_notfs_enabledJArr = errorJsonObj.getAsJsonArray("phone_settings_hard_decline_notfs_enabled");
                                    errorList.add(phone_settings_hard_decline_notfs_enabledJArr.get(0).getAsString());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                                try {
                                    JsonArray phone_settings_bank_info_enabledJArr = errorJsonObj.getAsJsonArray("phone_settings_bank_info_enabled");
                                    errorList.add(phone_settings_bank_info_enabledJArr.get(0).getAsString());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                                try {
                                    JsonArray phone_settings_sms_auth_enabledJArr = errorJsonObj.getAsJsonArray("phone_settings_sms_auth_enabled");
                                    errorList.add(phone_settings_sms_auth_enabledJArr.get(0).getAsString());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }

                                try {
                                    JsonArray phone_settings_descriptionJArr = errorJsonObj.getAsJsonArray("phone_settings_description");
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePhoneDescr, phone_settings_descriptionJArr.get(0).getAsString());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePhoneDescr, null);
                                }

                                if (errorList.size() > 0) {
                                    // Each entry is the first message of its field's JSON array.
                                    // For example, two errors become `Invalid; \nRequired`.
                                    String errorStr = TextUtils.join("; \n", errorList);
                                    showAlertDialog("error", errorStr);
                                }

                        } catch (Exception e2) {
                            e2.printStackTrace();
                            Toast.makeText(SavePhoneActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }

                    }
                    break;
                    // Covers an unreadable or missing "success", which was turned into "", as well
                    // as any unexpected value.
                    default:
                        Toast.makeText(SavePhoneActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }

                // Runs after every branch of onResponse, so the loading indicator is gone by the
                // time the user sees a dialog or toast.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

                hideLoading();

                Toast.makeText(SavePhoneActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * For a checkbox, the click listener runs after the box has toggled, so isChecked already
     * reports the new state written into the mirror string.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.checkBoxSavePhoneAllNotifs: {
                if (checkBoxSavePhoneAllNotifs.isChecked()) {
                    checkBoxSavePhoneAllNotifsValue = "true";
                } else {
                    checkBoxSavePhoneAllNotifsValue = "false";
                }
                break;
            }
            case R.id.checkBoxSavePhoneRetNotifs: {
                if (checkBoxSavePhoneRetNotifs.isChecked()) {
                    checkBoxSavePhoneRetNotifsValue = "true";
                } else {
                    checkBoxSavePhoneRetNotifsValue = "false";
                }
                break;
            }
            case R.id.checkBoxSavePhoneHardDeclineNotifs: {
                if (checkBoxSavePhoneHardDeclineNotifs.isChecked()) {
                    checkBoxSavePhoneHardDeclineNotifsValue = "true";
                } else {
                    checkBoxSavePhoneHardDeclineNotifsValue = "false";
                }
                break;
            }
            case R.id.checkBoxSavePhoneBankInfoNotifs: {
                if (checkBoxSavePhoneBankInfoNotifs.isChecked()) {
                    checkBoxSavePhoneBankInfoNotifsValue = "true";
                } else {
                    checkBoxSavePhoneBankInfoNotifsValue = "false";
                }
                break;
            }
            case R.id.checkBoxSavePhoneUserForSms: {
                if (checkBoxSavePhoneUserForSms.isChecked()) {
                    checkBoxSavePhoneUserForSmsValue = "true";
                } else {
                    checkBoxSavePhoneUserForSmsValue = "false";
                }
                break;
            }

            // Only the number is required; the description may be blank. The check is on the raw
            // text, so a number made only of spaces passes and is sent.
            case R.id.btnSavePhone: {

                if(!edtxSavePhoneNumber.getText().toString().isEmpty()) {

                    if (CheckInternetClass.checkConnection(this)) {
                        HideKeyboardHelper.hideKeyboard(this);
                        // In both modes the button sends the full form with is_first_run "false";
                        // the first-run fetch happens only from onCreate.
                        savePhone(false);
                    } else {
                        Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }

                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePhoneNumber, getString(R.string.error_empty_field));
                }

                break;
            }
        }

    }

    /**
     * Binds the views and makes this activity their click listener. Only the number input gets the
     * helper's change listeners; the description layout gets none here.
     */
    private void initUI() {

        checkBoxSavePhoneAllNotifs = findViewById(R.id.checkBoxSavePhoneAllNotifs);
        checkBoxSavePhoneAllNotifs.setOnClickListener(this);

        checkBoxSavePhoneRetNotifs = findViewById(R.id.checkBoxSavePhoneRetNotifs);
        checkBoxSavePhoneRetNotifs.setOnClickListener(this);

        checkBoxSavePhoneHardDeclineNotifs = findViewById(R.id.checkBoxSavePhoneHardDeclineNotifs);
        checkBoxSavePhoneHardDeclineNotifs.setOnClickListener(this);

        checkBoxSavePhoneBankInfoNotifs = findViewById(R.id.checkBoxSavePhoneBankInfoNotifs);
        checkBoxSavePhoneBankInfoNotifs.setOnClickListener(this);

        checkBoxSavePhoneUserForSms = findViewById(R.id.checkBoxSavePhoneUserForSms);
        checkBoxSavePhoneUserForSms.setOnClickListener(this);

        btnSavePhone = findViewById(R.id.btnSavePhone);
        btnSavePhone.setOnClickListener(this);

        txInpLayoutSavePhoneNumber = findViewById(R.id.txInpLayoutSavePhoneNumber);
        txInpLayoutSavePhoneDescr = findViewById(R.id.txInpLayoutSavePhoneDescr);
        edtxSavePhoneNumber = findViewById(R.id.edtxSavePhoneNumber);
        edtxSavePhoneDescr = findViewById(R.id.edtxSavePhoneDescr);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutSavePhoneNumber, edtxSavePhoneNumber);

    }

    /**
     * Shows a dialog that cannot be cancelled, so it can only be closed with OK. For "success", OK
     * finishes the activity and returns to the previous screen. For "error", OK only closes the
     * dialog and leaves the form open for corrections.
     */
    private void showAlertDialog(String type, String message){

        // The flag is raised only for a success dialog, before the user presses OK.
        if (type.equals("success")) {
            // A static field, set through the class name, that lets OpenUserInfoFragmentPhones see
            // that a phone changed.
            OpenUserInfoFragmentPhones.isPhoneAddedOrUpdated = true;
        }

        // The dialog theme is taken from AppThemeHelper for this activity instead of using the
        // default theme.
        AlertDialog.Builder builder = new AlertDialog.Builder(this, AppThemeHelper.getDialogTheme(this));
        builder.setMessage(message)
                .setCancelable(false)
                .setPositiveButton("OK", (dialog, id) -> {
                    if(type.equals("success")){
                        finish();
                    }
                });
        AlertDialog alert = builder.create();
        alert.show();
    }
}
