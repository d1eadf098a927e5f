/*
 * Shows step 5 of the form, where the merchant picks authorization methods through checkboxes. Two
 * of those checkboxes, website and telephone, each reveal a panel of text inputs. onCreate binds
 * the views and registers this activity as the click listener for the Next button and both panel
 * checkboxes. onResume reloads the saved values and sets each panel's visibility from its checkbox
 * value. Next sends all thirteen values, whether or not a panel is visible, and on "OK" records
 * step 6 and opens the transaction-handling step. Loading is shown before each request and hidden
 * in its callback.
 */
package com.lanlenor.ach.apply.steps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;
import com.lanlenor.ach.apply.manageData.ApplyGetDataRequest;
import com.lanlenor.ach.apply.manageData.ApplySaveDataRequest;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

public class Apply5AuthMethodActivity extends ApplyStepBaseActivity implements View.OnClickListener {

    // галки
    private CheckBox chBoxProcProvided, chBoxMerchProvided, chBoxCustProvided, chBoxCustLogs,
            chBoxProcProvidedScript, chBoxMerchCreatedScript, chBoxViaWebsite, chBoxViaTelephone;

    // поля url, логин, пароль
    private TextInputEditText edtxApplyAuthMethodUrl, edtxApplyAuthMethodLogin, edtxApplyAuthMethodPassword, edtxApplyAuthMethodNumber, edtxApplyAuthMethodTelPassword;

    // линейки
    private LinearLayout llViaWebsite, llViaTelephone;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_auth_method);

        Toolbar toolbar = findViewById(R.id.toolbarApplyAuthMethod);
        TextView tvToolbarTitle =  toolbar.findViewById(R.id.toolbarTitleApplyAuthMethod);
        setFormLongTitle(toolbar, tvToolbarTitle,
                "5/15 Authorization Method (Which authorization procedure does the merchant utilize to confirm customer consent to an ACH Debit and/or Credit?)");

        // Must run after setContentView so that findViewById can find the inflated views. It also
        // registers the click listeners that onClick depends on.
        initUI();
    }

    @Override
    public void onClick(View v) {

        // Handles three ids: the Next button and the two checkboxes that initUI registered. Clicks
        // on any other view are ignored.
        switch (v.getId()) {

            // нажатие кнопки "далее"
            case R.id.btnApplyAuthMethodNext:

                HideKeyboardHelper.hideKeyboard(this);

                // Holds seven checkbox states as JSON booleans and six strings, interleaved in the
                // order am1 to am13. The URL, login, password, number and telephone password are
                // sent even when their panel is hidden, so text typed before a checkbox was
                // cleared is still saved.
                JsonObject sendJson = new JsonObject();

                sendJson.addProperty("am1", chBoxProcProvided.isChecked());
                sendJson.addProperty("am2", chBoxMerchProvided.isChecked());
                sendJson.addProperty("am3", chBoxCustProvided.isChecked());
                sendJson.addProperty("am4", chBoxCustLogs.isChecked());
                sendJson.addProperty("am5", chBoxProcProvidedScript.isChecked());
                sendJson.addProperty("am6", chBoxMerchCreatedScript.isChecked());
                sendJson.addProperty("am7", chBoxViaWebsite.isChecked());
                sendJson.addProperty("am8", edtxApplyAuthMethodUrl.getText().toString());
                sendJson.addProperty("am9", edtxApplyAuthMethodLogin.getText().toString());
                sendJson.addProperty("am10", edtxApplyAuthMethodPassword.getText().toString());
                sendJson.addProperty("am11", chBoxViaTelephone.isChecked());
                sendJson.addProperty("am12", edtxApplyAuthMethodNumber.getText().toString());
                sendJson.addProperty("am13", edtxApplyAuthMethodTelPassword.getText().toString());

                // When offline, only a toast appears; no request is made and no loading indicator
                // is shown.
                if (CheckInternetClass.checkConnection(this)) {

                    showLoading();
                    ApplySaveDataRequest.saveApplyStepData(this, sendJson, false, (c, msg, params) -> {

                        switch (c) {

                            case "OK":

                                // Records 6 before opening step 6. This activity is not finished,
                                // so going back returns here and onResume reloads the saved
                                // values.
                                setApplySaveAll(6);

                                Intent goTransHandling = new Intent(Apply5AuthMethodActivity.this, Apply6TransHandlingActivity.class);
                                startActivity(goTransHandling);
                                animationHelper.animateIntent();

                                break;

                            case "ERROR expired":
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, msg);
                                break;

                            case "ERROR":

                                // An "ERROR" with an empty message falls back to the generic
                                // try-later text. Otherwise the server's text is shown.
                                if (msg.isEmpty())
                                    Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                else
                                    showErrorToastOrDialog(this, msg);

                                break;

                            default:
                                Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;

                        }

                        // Runs after every branch, so the loading indicator shown before the save
                        // is always dismissed.
                        hideLoading();

                    });

                } else {
                    Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }


                break;

            // нажатие чекбокса website
            case R.id.checkBoxApplyAuthMethodViaWebsite:

                // A CheckBox toggles before its click listener runs, so isChecked already reflects
                // the new state. GONE hides the panel and also removes its space from the layout.
                if (chBoxViaWebsite.isChecked()) {
                    llViaWebsite.setVisibility(View.VISIBLE);
                } else {
                    llViaWebsite.setVisibility(View.GONE);
                }

                break;

            // нажатие чекбокса telephone
            case R.id.checkBoxApplyAuthMethodViaTelephone:

                // Same rule as the website panel: the telephone inputs are visible only while
                // their checkbox is ticked.
                if (chBoxViaTelephone.isChecked()) {
                    llViaTelephone.setVisibility(View.VISIBLE);
                } else {
                    llViaTelephone.setVisibility(View.GONE);
                }

                break;

        }

    }

    private void initUI() {

        ((Button) findViewById(R.id.btnApplyAuthMethodNext)).setOnClickListener(this);

        // Only these two checkboxes get a listener, because only they change the layout. The other
        // six are read only when Next is pressed.
        chBoxViaWebsite = findViewById(R.id.checkBoxApplyAuthMethodViaWebsite);
        chBoxViaWebsite.setOnClickListener(this);
        chBoxViaTelephone = findViewById(R.id.checkBoxApplyAuthMethodViaTelephone);
        chBoxViaTelephone.setOnClickListener(this);

        chBoxProcProvided = findViewById(R.id.checkBoxApplyAuthMethodAuthFromCustomerProc);
        chBoxMerchProvided = findViewById(R.id.checkBoxApplyAuthMethodAuthFromCustomerMerch);
        chBoxCustProvided = findViewById(R.id.checkBoxApplyAuthMethodElectrSign);
        chBoxCustLogs = findViewById(R.id.checkBoxApplyAuthMethodCustLogs);
        chBoxProcProvidedScript = findViewById(R.id.checkBoxApplyAuthMethodProcProvScript);
        chBoxMerchCreatedScript = findViewById(R.id.checkBoxApplyAuthMethodMerchCrScript);

        // These panels change only through the two click branches and the am7/am11 reload. Until
        // one of those runs, their visibility is what the layout defines.
        llViaWebsite = findViewById(R.id.llApplyAuthMethodViaWebsite);
        llViaTelephone = findViewById(R.id.llApplyAuthMethodViaTelephone);

        edtxApplyAuthMethodUrl = findViewById(R.id.edtxApplyAuthMethodUrl);
        edtxApplyAuthMethodLogin = findViewById(R.id.edtxApplyAuthMethodLogin);
        edtxApplyAuthMethodPassword = findViewById(R.id.edtxApplyAuthMethodPassword);
        edtxApplyAuthMethodNumber = findViewById(R.id.edtxApplyAuthMethodNumber);
        edtxApplyAuthMethodTelPassword = findViewById(R.id.edtxApplyAuthMethodTelPassword);

    }

    @Override
    public void onResume() {

        super.onResume();

        if (CheckInternetClass.checkConnection(this)) {

            showLoading();
            // Runs on each resume, including the return from step 6. Loaded values replace the
            // current ones, and only keys that are present are applied.
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, (code, msg, params) -> {

                switch (code) {

                    case "OK":

                        try {

                            // Checkbox state is restored by exact string comparison. A saved JSON
                            // boolean true reads as "true" and ticks the box, while a value such
                            // as "True" or "1" clears it.
                            if (params.get("am1") != null)
                                chBoxProcProvided.setChecked(params.get("am1").getAsString().equals("true"));

                            if (params.get("am2") != null)
                                chBoxMerchProvided.setChecked(params.get("am2").getAsString().equals("true"));

                            if (params.get("am3") != null)
                                chBoxCustProvided.setChecked(params.get("am3").getAsString().equals("true"));

                            if (params.get("am4") != null)
                                chBoxCustLogs.setChecked(params.get("am4").getAsString().equals("true"));

                            if (params.get("am5") != null)
                                chBoxProcProvidedScript.setChecked(params.get("am5").getAsString().equals("true"));

                            if (params.get("am6") != null)
                                chBoxMerchCreatedScript.setChecked(params.get("am6").getAsString().equals("true"));

                            // Sets the panel together with the checkbox, because setChecked called
                            // from code does not fire the OnClickListener. Without this, the panel
                            // would not match the restored checkbox state.
                            if (params.get("am7") != null) {

                                if (params.get("am7").getAsString().equals("true")) {
                                    chBoxViaWebsite.setChecked(true);
                                    llViaWebsite.setVisibility(View.VISIBLE);
                                } else {
                                    chBoxViaWebsite.setChecked(false);
                                    llViaWebsite.setVisibility(View.GONE);
                                }

                            }

                            if (params.get("am8") != null)
                                edtxApplyAuthMethodUrl.setText(params.get("am8").getAsString());

                            if (params.get("am9") != null)
                                edtxApplyAuthMethodLogin.setText(params.get("am9").getAsString());

                            if (params.get("am10") != null)
                                edtxApplyAuthMethodPassword.setText(params.get("am10").getAsString());

                            // Same as am7: the telephone panel's visibility must be set here
                            // because setChecked does not trigger onClick.
                            if (params.get("am11") != null) {

                                if (params.get("am11").getAsString().equals("true")) {
                                    chBoxViaTelephone.setChecked(true);
                                    llViaTelephone.setVisibility(View.VISIBLE);
                                } else {
                                    chBoxViaTelephone.setChecked(false);
                                    llViaTelephone.setVisibility(View.GONE);
                                }

                            }

                            if (params.get("am12") != null)
                                edtxApplyAuthMethodNumber.setText(params.get("am12").getAsString());

                            if (params.get("am13") != null)
                                edtxApplyAuthMethodTelPassword.setText(params.get("am13").getAsString());

                        } catch (Exception e) {
                            // Keys before the failing one stay applied and later ones are skipped.
                            // For example, an unreadable am7 leaves the website panel and am8 to
                            // am13 as they were.
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }

                        break;


                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, msg);
                        break;

                    case "ERROR":

                        // An empty message falls back to the generic load-error text. Otherwise
                        // the server's message is shown.
                        if (msg.isEmpty())
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        else
                            showErrorToastOrDialog(this, msg);

                        break;

                    default:
                        Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;

                }

                // Runs after every result code, so the loading indicator from the reload is always
                // hidden.
                hideLoading();

            });

        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }

    }

}
