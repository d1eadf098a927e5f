/*
 * Step two of a fifteen-step application form, for primary bank details. onResume fetches the
 * saved step data and fills each of seven text fields whose key is present. onClick gathers the
 * same seven fields into a JSON object under keys pbi1 to pbi7, saves it, and opens the
 * owner-information step on success. Both paths check connectivity first, show a loading
 * indicator, and hide it again after handling the callback's status. The key-to-field pairing must
 * stay identical in both places, or saved values reload into the wrong boxes.
 */
package com.lanlenor.ach.apply.steps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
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

/**
 * Save and reload screen for the bank step; it is its own click listener, and only the Next button
 * is wired to it.
 */
public class Apply2PrimaryBankInfActivity extends ApplyStepBaseActivity implements View.OnClickListener{

    /**
     * Views bound by initUI; they stay null until onCreate has run it, and both onClick and the
     * onResume callback read them.
     */
    private TextInputEditText edtxApplyPrimaryBankInfBankName, edtxApplyPrimaryBankInfNameOfAcc, edtxApplyPrimaryBankInfLocation, edtxApplyPrimaryBankInfAccNumber, edtxApplyPrimaryBankInfRoutNumber, edtxApplyPrimaryBankInfContract, edtxApplyPrimaryBankInfPhoneAndEmail;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_primary_bank_inf);

        Toolbar toolbar  = findViewById(R.id.toolbarApplyPrimaryBankInfo);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitleApplyBankInfo);

        // The "2/15" label is fixed text giving this screen's place in the sequence.
        setFormLongTitle(toolbar, toolbarTitle, "2/15 Primary Bank Information");

        // Must follow setContentView, since findViewById looks views up in the inflated layout and
        // would find nothing before it.
        initUI();
    }

    @Override
    public void onClick(View v) {
        // Any other view id is ignored.
        if (v.getId() == R.id.btnApplyPrimaryBankInfNext){
            HideKeyboardHelper.hideKeyboard(this);
            // Every field is sent as its current text with no validation here, so a blank form
            // saves seven empty strings.
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("pbi1", edtxApplyPrimaryBankInfBankName.getText().toString());
            jsonObject.addProperty("pbi2", edtxApplyPrimaryBankInfNameOfAcc.getText().toString());
            jsonObject.addProperty("pbi3", edtxApplyPrimaryBankInfLocation.getText().toString());
            jsonObject.addProperty("pbi4", edtxApplyPrimaryBankInfAccNumber.getText().toString());
            jsonObject.addProperty("pbi5", edtxApplyPrimaryBankInfRoutNumber.getText().toString());
            jsonObject.addProperty("pbi6", edtxApplyPrimaryBankInfContract.getText().toString());
            jsonObject.addProperty("pbi7", edtxApplyPrimaryBankInfPhoneAndEmail.getText().toString());


            // When offline, nothing is saved and the user stays on this screen with only a toast.
            if (CheckInternetClass.checkConnection(this)){
                showLoading();
                ApplySaveDataRequest.saveApplyStepData(this, jsonObject, false,
                        (status, msg, object) -> {
                            switch (status){
                                case "OK":
                                    // Passes 3 to the base class before the step-three activity is
                                    // opened.
                                    setApplySaveAll(3);
                                    startActivity(new Intent(this, Apply3OwnerInfMainActivity.class));
                                    animationHelper.animateIntent();
                                    break;
                                // Status is matched as an exact string, so "ERROR expired" is
                                // handled apart from plain "ERROR" and gets the time-out dialog.
                                case "ERROR expired":
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, msg);
                                    break;
                                case "ERROR":
                                    // An empty server message falls back to the generic try-later
                                    // text; otherwise the server's message is shown.
                                    if (msg.isEmpty()){
                                        Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }else {
                                        showErrorToastOrDialog(this, msg);
                                    }
                                    break;
                                // Any unrecognised status is treated like an error without a
                                // message.
                                default:
                                    Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            // Runs after every branch, so the loading indicator is cleared
                            // whatever the outcome.
                            hideLoading();
                        });
            }else {
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    private void initUI(){
        ((Button)findViewById(R.id.btnApplyPrimaryBankInfNext)).setOnClickListener(this);

        edtxApplyPrimaryBankInfBankName = findViewById(R.id.edtxApplyPrimaryBankInfBankName);
        edtxApplyPrimaryBankInfNameOfAcc = findViewById(R.id.edtxApplyPrimaryBankInfNameOfAcc);
        edtxApplyPrimaryBankInfLocation = findViewById(R.id.edtxApplyPrimaryBankInfLocation);
        edtxApplyPrimaryBankInfAccNumber = findViewById(R.id.edtxApplyPrimaryBankInfAccNumber);
        edtxApplyPrimaryBankInfRoutNumber = findViewById(R.id.edtxApplyPrimaryBankInfRoutNumber);
        edtxApplyPrimaryBankInfContract = findViewById(R.id.edtxApplyPrimaryBankInfContract);
        edtxApplyPrimaryBankInfPhoneAndEmail = findViewById(R.id.edtxApplyPrimaryBankInfPhoneAndEmail);
    }

    @Override
    public void onResume() {
        super.onResume();
        // onResume also runs when returning from a later step, so the fields are reloaded from the
        // server each time and unsaved edits are overwritten.
        if (CheckInternetClass.checkConnection(this)){
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true, false, false,
                    (status, msg, jsonObject) -> {
                        switch (status){
                            case "OK":
                                try {
                                    // A missing key makes get return null, leaving that field as
                                    // it was; for example, data with only pbi1 and pbi4 fills just
                                    // bank name and account number.
                                    if (jsonObject.get("pbi1") != null){
                                        edtxApplyPrimaryBankInfBankName.setText(jsonObject.get("pbi1").getAsString());
                                    }
                                    if (jsonObject.get("pbi2") != null){
                                        edtxApplyPrimaryBankInfNameOfAcc.setText(jsonObject.get("pbi2").getAsString());
                                    }
                                    if (jsonObject.get("pbi3") != null){
                                        edtxApplyPrimaryBankInfLocation.setText(jsonObject.get("pbi3").getAsString());
                                    }

                                    if (jsonObject.get("pbi4") != null){
                                        edtxApplyPrimaryBankInfAccNumber.setText(jsonObject.get("pbi4").getAsString());
                                    }
                                    if (jsonObject.get("pbi5") != null){
                                        edtxApplyPrimaryBankInfRoutNumber.setText(jsonObject.get("pbi5").getAsString());
                                    }
                                    if (jsonObject.get("pbi6") != null){
                                        edtxApplyPrimaryBankInfContract.setText(jsonObject.get("pbi6").getAsString());
                                    }
                                    if (jsonObject.get("pbi7") != null){
                                        edtxApplyPrimaryBankInfPhoneAndEmail.setText(jsonObject.get("pbi7").getAsString());
                                    }
                                }catch (Exception e){
                                    // getAsString throws on a JSON null or a non-primitive value;
                                    // fields filled before the failing key keep their new text,
                                    // and the rest are left unchanged.
                                    e.printStackTrace();
                                    Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "ERROR expired":
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, msg);
                                break;
                            case "ERROR":
                                // Same fallback as saving, but with the load-error text.
                                if (msg.isEmpty()){
                                    Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                                }else {
                                    showErrorToastOrDialog(this, msg);
                                }
                                break;
                            default:
                                Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        // Cleared after every status, including the caught exception path.
                        hideLoading();
                    });
        }else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
