/*
 * Seventh application step: three text fields for a technical contact are saved as tc1–tc3. A
 * successful save moves on to the debit volume step. Each resume fetches the stored step data and
 * copies any tc keys that are present back into the fields. The base activity supplies the toolbar
 * title, the loading overlay, the error display and the transition animation used around both
 * requests.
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

// 7/15 Tech Contact Activity
public class Apply7TechContactActivity extends ApplyStepBaseActivity implements View.OnClickListener{

    // 7/15 Tech Contact view vars
    private TextInputEditText edtxApplyTechContactName;
    private TextInputEditText edtxApplyTechContactEmail;
    /**
     * The phone and email fields are sent as plain text, with no format check anywhere in this
     * class.
     */
    private TextInputEditText edtxApplyTechContactPhone;

    // Inflate 7/15 Tech Contact Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before the toolbar lookup and initUI, so the ids below resolve to real
        // views.
        setContentView(R.layout.activity_apply_tech_contact);

        // Apply Toolbar
        Toolbar toolbar = findViewById(R.id.toolbarTechContact);
        TextView toolbarTitleApplyTechContact = toolbar.findViewById(R.id.toolbarTitleApplyTechContact);
        setFormLongTitle(toolbar, toolbarTitleApplyTechContact, "7/15 Technical Contact");

        // Initialize UI components
        initUI();
    }

    // OnClick event
    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        // Only the Next button is wired to this listener in initUI; a click from any other view
        // does nothing.
        if (itemId == R.id.btnApplyTechContactNext) {
            // Hide keyboard
            HideKeyboardHelper.hideKeyboard(this);

            // Get edit text values
            JsonObject jsonObject = new JsonObject();
            jsonObject.addProperty("tc1", edtxApplyTechContactName.getText().toString());
            jsonObject.addProperty("tc2", edtxApplyTechContactEmail.getText().toString());
            // Each field is sent as a string even when it is blank, so an emptied field replaces
            // the stored contact value with "".
            jsonObject.addProperty("tc3", edtxApplyTechContactPhone.getText().toString());

            // Save data request
            if(CheckInternetClass.checkConnection(this)) {
                showLoading(); // Show loading screen
                ApplySaveDataRequest.saveApplyStepData(this, jsonObject, false, (status, message, result) -> {
                    switch(status) {
                        case "OK":
                            // Set 7/15 Tech Contact save
                            setApplySaveAll(8);
                            // Change to 8/15 Debit Volume Activity and animate
                            Intent intent = new Intent(this, Apply8DebitVolumeActivity.class);
                            // The current screen stays on the back stack; returning to it calls
                            // onResume, which reloads the server copy.
                            startActivity(intent);
                            animationHelper.animateIntent();
                            break;
                        case "ERROR expired":
                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                            break;
                        case "ERROR":
                            // A blank message from the server gives the generic try-later text;
                            // otherwise the base class decides how to show the message.
                            if(message.isEmpty()) {
                                Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            } else {
                                showErrorToastOrDialog(this, message);
                            }
                            break;
                        default:
                            Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // Runs after whichever branch matched, so the overlay never stays up after the
                    // callback.
                    hideLoading(); // Hide Loading screen
                });
            } else {
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    // Initialize UI components
    private void initUI() {
        // Set click listeners
        Button btnApplyTechContactNext = findViewById(R.id.btnApplyTechContactNext);
        btnApplyTechContactNext.setOnClickListener(this);

        // Initialize 7/15 Tech Contact view vars
        edtxApplyTechContactName = findViewById(R.id.edtxApplyTechContactName);
        edtxApplyTechContactEmail = findViewById(R.id.edtxApplyTechContactEmail);
        edtxApplyTechContactPhone = findViewById(R.id.edtxApplyTechContactPhone);
    }

    // Load saved step data on resume
    @Override
    public void onResume() {
        super.onResume();
        // Runs on first display and on every return, after onCreate has bound the fields, and
        // overwrites anything typed but not saved.
        if(CheckInternetClass.checkConnection(this)) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, (status, message, data) -> {
                switch(status) {
                    case "OK":
                        try {
                            // A key that is absent leaves its field as it is; a key that is
                            // present replaces the field's text, even with an empty string.
                            if(data.get("tc1") != null) {
                                edtxApplyTechContactName.setText(data.get("tc1").getAsString());
                            }
                            if(data.get("tc2") != null) {
                                edtxApplyTechContactEmail.setText(data.get("tc2").getAsString());
                            }
                            if(data.get("tc3") != null) {
                                edtxApplyTechContactPhone.setText(data.get("tc3").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                        break;
                    case "ERROR":
                        if(message.isEmpty()) {
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        } else {
                            showErrorToastOrDialog(this, message);
                        }
                        break;
                    default:
                        Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Hidden for every status, matching the showLoading call made just before the
                // request.
                hideLoading();
            });
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
