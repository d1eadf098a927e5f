/*
 * Activity for step one of a fifteen-step application form, where the user enters company details
 * in text fields and checkboxes. Each time the screen resumes, it fetches saved step data from the
 * server and fills the views from keys "ci1" to "ci27". Pressing Next checks the company name and
 * email, packs every view into a JsonObject under the same keys and saves it; on success it opens
 * the primary bank information step. initUI must bind every view in onCreate before onResume or a
 * click can touch them, and each request shows the loading indicator before it starts and hides it
 * in its callback.
 */
package com.lanlenor.ach.apply.steps;

import android.content.Intent;
import android.os.Bundle;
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
import com.lanlenor.ach.helper.IsEmailOrPasswordValid;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

/**
 * Uses helpers that it calls without defining here (showLoading, hideLoading, animationHelper,
 * setFormLongTitle, setApplySaveAll, showErrorToastOrDialog), so it only works as a subclass of
 * ApplyStepBaseActivity.
 */
public class Apply1CompanyInformationActivity extends ApplyStepBaseActivity {

    //region --- Initalize UI Elements ---

    private TextInputEditText edtxApplyCompInfCompName, edtxApplyCompInfDba, edtxApplyCompInfPhAddress, edtxApplyCompInfCity1,
        edtxApplyCompInfState1, edtxApplyCompInfZip1, edtxApplyCompInfMailAddress, edtxApplyCompInfCity2, edtxApplyCompInfState2,
        edtxApplyCompInfZip2, edtxApplyCompInfPhone, edtxApplyCompInfFax, edtxApplyCompInfTaxIdNumber, edtxApplyCompInfWebsiteAddress,
        edtxApplyCompInfEmailAddress, edtxApplyCompInfYearsInBus, edtxApplyCompInfYearsUnderCurrentOwnership, edtxApplyCompInfSpecOther,
        edtxApplyCompInfIndProdSold;

    /**
     * Checkboxes are sent as JSON booleans and read back by comparing the stored value's string
     * form with "true".
     */
    private CheckBox checkBoxApplyCompInfStorefront, checkBoxApplyCompInfHomeWebBased, checkBoxApplyCompInfLimLiabComp,
        checkBoxApplyCompInfPartnership, checkBoxApplyCompInfCorporation, checkBoxApplyCompInfNonProfit, checkBoxApplyCompInfSoleProp,
        checkBoxApplyCompInfPublCompany;

    /**
     * Only the two required inputs have wrapper layouts here, because only they are validated and
     * shaken on error.
     */
    private LinearLayout llApplyCompInfCompName, llApplyCompInfEmailAddress;
    /**
     * Layouts that display the error text for the company name and email inputs.
     */
    private TextInputLayout txInpLayoutApplyCompInfCompName, txInpLayoutApplyCompInfEmailAddress;

    //endregion

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI calls findViewById, otherwise every lookup returns
        // null.
        setContentView(R.layout.activity_apply_comp_inf);

        Toolbar myToolbar = findViewById(R.id.toolbarApplyCompInf);
        TextView toolbarTitle = myToolbar.findViewById(R.id.toolbarTitleApplyCompInfo);
        // The long title carries the step position, so the "1/15" text must change if the step
        // order or count changes.
        setFormLongTitle(myToolbar, toolbarTitle, "1/15 Company Information");

        // onResume runs after onCreate, so binding the views here guarantees the load callback in
        // onResume finds them non-null.
        initUI();
    }

    //region --- Send Data to Server ---

    private void sendDataStep1(boolean disbackButtonAnimation) {
        // The save path runs only when the company name is non-empty and the email is non-empty
        // and passes isEmailValid; otherwise only error feedback is shown. For example, an empty
        // name with a valid email shows the toast, marks the name, and clears any old email error.
        if (edtxApplyCompInfCompName.getText().toString().isEmpty() || edtxApplyCompInfEmailAddress.getText().toString().isEmpty() ||
                !IsEmailOrPasswordValid.isEmailValid(edtxApplyCompInfEmailAddress.getText().toString())) {
            // The toast appears only for blank fields; a filled but invalid email gets no toast,
            // only its field error.
            if (edtxApplyCompInfCompName.getText().toString().isEmpty() || edtxApplyCompInfEmailAddress.getText().toString().isEmpty())
                Toast.makeText(this, "Company Name and Email Address cannot be blank.", Toast.LENGTH_SHORT).show();

            // Each else branch clears the error, so a message left from an earlier failed attempt
            // disappears once that field is fixed.
            if (edtxApplyCompInfCompName.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyCompInfCompName, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llApplyCompInfCompName);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyCompInfCompName, null);
            }
            // The email format is checked only when the field is non-empty, so a blank email shows
            // the empty-field message rather than "Invalid Email Address".
            if (edtxApplyCompInfEmailAddress.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyCompInfEmailAddress, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llApplyCompInfEmailAddress);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyCompInfEmailAddress, null);

                if (!IsEmailOrPasswordValid.isEmailValid(edtxApplyCompInfEmailAddress.getText().toString())) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyCompInfEmailAddress, "Invalid Email Address");
                    animationHelper.animateViewOnError(llApplyCompInfEmailAddress);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyCompInfEmailAddress, null);
                }
            }
        } else {
            // Reached only when both required fields pass, so both error messages are cleared
            // before saving.
            HideKeyboardHelper.hideKeyboard(this);
            TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyCompInfCompName, null);
            TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyCompInfEmailAddress, null);

            // Keys must match those read in onResume; ci21 to ci26 follow the order used there
            // (limited liability, corporation, sole proprietor, partnership, non-profit, public
            // company), not the order the checkboxes are declared.
            JsonObject savePut = new JsonObject();
            savePut.addProperty("ci1", edtxApplyCompInfCompName.getText().toString());
            savePut.addProperty("ci2", edtxApplyCompInfDba.getText().toString());
            savePut.addProperty("ci3", edtxApplyCompInfPhAddress.getText().toString());
            savePut.addProperty("ci4", edtxApplyCompInfCity1.getText().toString());
            savePut.addProperty("ci5", edtxApplyCompInfState1.getText().toString());
            savePut.addProperty("ci6", edtxApplyCompInfZip1.getText().toString());
            savePut.addProperty("ci7", edtxApplyCompInfMailAddress.getText().toString());
            savePut.addProperty("ci8", edtxApplyCompInfCity2.getText().toString());
            savePut.addProperty("ci9", edtxApplyCompInfState2.getText().toString());
            savePut.addProperty("ci10", edtxApplyCompInfZip2.getText().toString());
            savePut.addProperty("ci11", edtxApplyCompInfPhone.getText().toString());
            savePut.addProperty("ci12", edtxApplyCompInfFax.getText().toString());
            savePut.addProperty("ci13", edtxApplyCompInfTaxIdNumber.getText().toString());
            savePut.addProperty("ci14", edtxApplyCompInfWebsiteAddress.getText().toString());
            savePut.addProperty("ci15", edtxApplyCompInfEmailAddress.getText().toString());
            savePut.addProperty("ci16", edtxApplyCompInfYearsInBus.getText().toString());
            savePut.addProperty("ci17", edtxApplyCompInfYearsUnderCurrentOwnership.getText().toString());
            // Checkbox states are added as JSON booleans, not strings, unlike every text field.
            savePut.addProperty("ci18", checkBoxApplyCompInfStorefront.isChecked());
            savePut.addProperty("ci19", checkBoxApplyCompInfHomeWebBased.isChecked());
            savePut.addProperty("ci20", edtxApplyCompInfSpecOther.getText().toString());
            savePut.addProperty("ci21", checkBoxApplyCompInfLimLiabComp.isChecked());
            savePut.addProperty("ci22", checkBoxApplyCompInfCorporation.isChecked());
            savePut.addProperty("ci23", checkBoxApplyCompInfSoleProp.isChecked());
            savePut.addProperty("ci24", checkBoxApplyCompInfPartnership.isChecked());
            savePut.addProperty("ci25", checkBoxApplyCompInfNonProfit.isChecked());
            savePut.addProperty("ci26", checkBoxApplyCompInfPublCompany.isChecked());
            savePut.addProperty("ci27", edtxApplyCompInfIndProdSold.getText().toString());

            // Without a connection, nothing is sent and the user stays on this step with a toast.
            if(CheckInternetClass.checkConnection(this)) {
                showLoading();
                ApplySaveDataRequest.saveApplyStepData(this, savePut, false, (status, message, result) -> {
                    switch (status) {
                        case "OK":
                            // The step progress is recorded through the inherited setApplySaveAll
                            // before the next screen opens.
                            setApplySaveAll(2);

                            // This activity is not finished, so going back from step two returns
                            // here, and onResume reloads its data.
                            Intent newIntent = new Intent(this, Apply2PrimaryBankInfActivity.class);
                            startActivity(newIntent);
                            animationHelper.animateIntent();
                            break;

                        // An expired status shows the timeout dialog with the server's message.
                        case "ERROR expired":
                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                            break;

                        case "ERROR":
                            // An empty server message falls back to the generic try-later toast; a
                            // non-empty one is passed to the inherited error display.
                            if(message.isEmpty()) {
                                Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                            } else{
                                showErrorToastOrDialog(this, message);
                                break;
                            }
                        // Any status string other than the three handled above is treated as a
                        // generic failure.
                        default:
                            Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // Placed after the switch, so every status hides the indicator shown before
                    // the request.
                    hideLoading();
                });
            }
            else{
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    //endregion

    private void initUI() {
        Button btnApplyCompInfNext = findViewById(R.id.btnApplyCompInfNext);
        // The Next button is the only trigger for validation and saving on this screen.
        btnApplyCompInfNext.setOnClickListener(view -> sendDataStep1(false));

        // Checkbox bindings must come before any call to sendDataStep1 or the load callback,
        // because both read or set them.
        checkBoxApplyCompInfStorefront = findViewById(R.id.checkBoxApplyCompInfStorefront);
        checkBoxApplyCompInfHomeWebBased = findViewById(R.id.checkBoxApplyCompInfHomeWebBased);
        checkBoxApplyCompInfLimLiabComp = findViewById(R.id.checkBoxApplyCompInfLimLiabComp);
        checkBoxApplyCompInfPartnership = findViewById(R.id.checkBoxApplyCompInfPartnership);
        checkBoxApplyCompInfCorporation = findViewById(R.id.checkBoxApplyCompInfCorporation);
        checkBoxApplyCompInfNonProfit = findViewById(R.id.checkBoxApplyCompInfNonProfit);
        checkBoxApplyCompInfSoleProp = findViewById(R.id.checkBoxApplyCompInfSoleProp);
        checkBoxApplyCompInfPublCompany = findViewById(R.id.checkBoxApplyCompInfPublCompany);

        llApplyCompInfCompName = findViewById(R.id.llApplyCompInfCompName);
        txInpLayoutApplyCompInfCompName = findViewById(R.id.txInpLayoutApplyCompInfCompName);
        llApplyCompInfEmailAddress = findViewById(R.id.llApplyCompInfEmailAddress);
        txInpLayoutApplyCompInfEmailAddress = findViewById(R.id.txInpLayoutApplyCompInfEmailAddress);

        edtxApplyCompInfCompName = findViewById(R.id.edtxApplyCompInfCompName);
        edtxApplyCompInfDba = findViewById(R.id.edtxApplyCompInfDba);
        edtxApplyCompInfPhAddress = findViewById(R.id.edtxApplyCompInfPhAddress);
        edtxApplyCompInfCity1 = findViewById(R.id.edtxApplyCompInfCity1);
        edtxApplyCompInfState1 = findViewById(R.id.edtxApplyCompInfState1);
        edtxApplyCompInfZip1 = findViewById(R.id.edtxApplyCompInfZip1);
        edtxApplyCompInfMailAddress = findViewById(R.id.edtxApplyCompInfMailAddress);
        edtxApplyCompInfCity2 = findViewById(R.id.edtxApplyCompInfCity2);
        edtxApplyCompInfState2 = findViewById(R.id.edtxApplyCompInfState2);
        edtxApplyCompInfZip2 = findViewById(R.id.edtxApplyCompInfZip2);
        edtxApplyCompInfPhone = findViewById(R.id.edtxApplyCompInfPhone);
        edtxApplyCompInfFax = findViewById(R.id.edtxApplyCompInfFax);
        edtxApplyCompInfTaxIdNumber = findViewById(R.id.edtxApplyCompInfTaxIdNumber);
        edtxApplyCompInfWebsiteAddress = findViewById(R.id.edtxApplyCompInfWebsiteAddress);
        edtxApplyCompInfEmailAddress = findViewById(R.id.edtxApplyCompInfEmailAddress);
        edtxApplyCompInfYearsInBus = findViewById(R.id.edtxApplyCompInfYearsInBus);
        edtxApplyCompInfYearsUnderCurrentOwnership = findViewById(R.id.edtxApplyCompInfYearsUnderCurrentOwnership);
        edtxApplyCompInfSpecOther = findViewById(R.id.edtxApplyCompInfSpecOther);
        edtxApplyCompInfIndProdSold = findViewById(R.id.edtxApplyCompInfIndProdSold);

        // Attaches the helper's change listeners to the two validated inputs, pairing each with
        // the layout that shows its error.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutApplyCompInfCompName, edtxApplyCompInfCompName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutApplyCompInfEmailAddress, edtxApplyCompInfEmailAddress);

    }

    /**
     * Runs on first display and whenever the user returns, for example back from step two, so
     * server values overwrite any unsaved edits for keys the server returns.
     */
    @Override
    public void onResume(){
        super.onResume();

        //region --- Get data from server and show it ---

        if(CheckInternetClass.checkConnection(this)) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, (status, message, result) -> {
                switch (status) {
                    case "OK":
                        // Gson's get returns null for an absent key, so fields whose keys are
                        // missing keep their current content instead of being cleared.
                        try {
                            if (result.get("ci1") != null) edtxApplyCompInfCompName.setText(result.get("ci1").getAsString());
                            if (result.get("ci2") != null) edtxApplyCompInfDba.setText(result.get("ci2").getAsString());
                            if (result.get("ci3") != null) edtxApplyCompInfPhAddress.setText(result.get("ci3").getAsString());
                            if (result.get("ci4") != null) edtxApplyCompInfCity1.setText(result.get("ci4").getAsString());
                            if (result.get("ci5") != null) edtxApplyCompInfState1.setText(result.get("ci5").getAsString());
                            if (result.get("ci6") != null) edtxApplyCompInfZip1.setText(result.get("ci6").getAsString());
                            if (result.get("ci7") != null) edtxApplyCompInfMailAddress.setText(result.get("ci7").getAsString());
                            if (result.get("ci8") != null) edtxApplyCompInfCity2.setText(result.get("ci8").getAsString());
                            if (result.get("ci9") != null) edtxApplyCompInfState2.setText(result.get("ci9").getAsString());
                            if (result.get("ci10") != null) edtxApplyCompInfZip2.setText(result.get("ci10").getAsString());
                            if (result.get("ci11") != null) edtxApplyCompInfPhone.setText(result.get("ci11").getAsString());
                            if (result.get("ci12") != null) edtxApplyCompInfFax.setText(result.get("ci12").getAsString());
                            if (result.get("ci13") != null) edtxApplyCompInfTaxIdNumber.setText(result.get("ci13").getAsString());
                            if (result.get("ci14") != null) edtxApplyCompInfWebsiteAddress.setText(result.get("ci14").getAsString());
                            if (result.get("ci15") != null) edtxApplyCompInfEmailAddress.setText(result.get("ci15").getAsString());
                            if (result.get("ci16") != null) edtxApplyCompInfYearsInBus.setText(result.get("ci16").getAsString());
                            if (result.get("ci17") != null) edtxApplyCompInfYearsUnderCurrentOwnership.setText(result.get("ci17").getAsString());
                            // A stored boolean true reads as the string "true" and checks the box;
                            // any other value, including "True", unchecks it.
                            if (result.get("ci18") != null) checkBoxApplyCompInfStorefront.setChecked(result.get("ci18").getAsString().equals("true"));
                            if (result.get("ci19") != null) checkBoxApplyCompInfHomeWebBased.setChecked(result.get("ci19").getAsString().equals("true"));
                            if (result.get("ci20") != null) edtxApplyCompInfSpecOther.setText(result.get("ci20").getAsString());
                            if (result.get("ci21") != null) checkBoxApplyCompInfLimLiabComp.setChecked(result.get("ci21").getAsString().equals("true"));
                            if (result.get("ci22") != null) checkBoxApplyCompInfCorporation.setChecked(result.get("ci22").getAsString().equals("true"));
                            if (result.get("ci23") != null) checkBoxApplyCompInfSoleProp.setChecked(result.get("ci23").getAsString().equals("true"));
                            if (result.get("ci24") != null) checkBoxApplyCompInfPartnership.setChecked(result.get("ci24").getAsString().equals("true"));
                            if (result.get("ci25") != null) checkBoxApplyCompInfNonProfit.setChecked(result.get("ci25").getAsString().equals("true"));
                            if (result.get("ci26") != null) checkBoxApplyCompInfPublCompany.setChecked(result.get("ci26").getAsString().equals("true"));
                            if (result.get("ci27") != null) edtxApplyCompInfIndProdSold.setText(result.get("ci27").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }
                        break;

                        // Status handling mirrors the save callback but uses the load-error
                        // message for fallbacks.
                        case "ERROR expired":
                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                            break;

                        case "ERROR":
                            if(message.isEmpty()) {
                                Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                                break;
                            } else{
                                showErrorToastOrDialog(this, message);
                                break;
                            }

                    // Unknown status strings show the load-error toast and leave the fields
                    // unchanged.
                    default:
                        Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Hiding after the switch dismisses the indicator on every status, including after
                // a caught parsing exception.
                hideLoading();
            });
        }
        else{
            // A missing connection only shows a toast, and the screen stays editable with no data
            // loaded.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
        //endregion
    }
}
