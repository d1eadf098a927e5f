/*
 * Sixth application step: four checkboxes and one text field are sent to the server as keys
 * th1–th5. The Next button leads to the seventh step. On every resume, the step's saved values are
 * fetched and put back into the controls. Saving and loading both check for a connection first and
 * show the loading screen while the request runs. Each callback sorts the outcome by its status
 * string: "OK", "ERROR expired", "ERROR" or anything else. Every path ends by hiding the loading
 * screen.
 */
package com.lanlenor.ach.apply.steps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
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

// 6/15 Transaction Handling Activity
public class Apply6TransHandlingActivity extends ApplyStepBaseActivity implements View.OnClickListener{

    // 6/15 Transaction Handling view vars
    private CheckBox checkBoxApplyTransHandlingTerminal;
    private CheckBox checkBoxApplyTransHandlingGateway;
    private CheckBox checkBoxApplyTransHandlingFile;
    private CheckBox checkBoxApplyTransHandlingCert;
    /**
     * Saved as th5 whether or not the gateway checkbox is ticked; the code links the two controls
     * only by name.
     */
    private TextInputEditText edtxApplyTransHandlingGateway;

    // Inflate 6/15 Transaction Handling
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout has to be set before the toolbar lookup and initUI, because findViewById
        // returns null for views that are not inflated yet.
        setContentView(R.layout.activity_apply_trans_handling);

        // Apply Toolbar
        Toolbar toolbar = findViewById(R.id.toolbarApplyTransHandling);
        // This view is looked up inside the toolbar rather than the whole layout, so its id only
        // has to be unique within the toolbar.
        TextView toolbarTitleApplyTransHandling = toolbar.findViewById(R.id.toolbarTitleApplyTransHanding);
        setFormLongTitle(toolbar, toolbarTitleApplyTransHandling, "6/15 Transaction Handling");

        // Initialize UI components
        initUI();
    }

    // OnClick event
    @Override
    public void onClick(View view) {
        // initUI registers only the Next button with this listener, so any other id falls through
        // and nothing happens.
        int itemId = view.getId();
        if (itemId == R.id.btnApplyTransHandlingNext) {

            // Hide keyboard
            HideKeyboardHelper.hideKeyboard(this);

            // Get check box and edit text values
            JsonObject jsonObject = new JsonObject();
            // Checkbox states are stored as JSON booleans, but onResume reads them back as strings
            // and compares them with "true".
            jsonObject.addProperty("th1", checkBoxApplyTransHandlingTerminal.isChecked());
            jsonObject.addProperty("th2", checkBoxApplyTransHandlingGateway.isChecked());
            jsonObject.addProperty("th3", checkBoxApplyTransHandlingFile.isChecked());
            jsonObject.addProperty("th4", checkBoxApplyTransHandlingCert.isChecked());
            // An empty field is sent as "" rather than left out, so clearing the text overwrites
            // any value saved earlier.
            jsonObject.addProperty("th5", edtxApplyTransHandlingGateway.getText().toString());

            // Save data request
            if(CheckInternetClass.checkConnection(this)) {
                showLoading(); // Show loading screen
                // Inside the lambda, this is the activity, so the toasts, dialogs and the Intent
                // below all use the activity as their context.
                ApplySaveDataRequest.saveApplyStepData(this, jsonObject, false, (status, message, result) -> {
                    switch(status) {
                        case "OK":
                            // Set 6/15 Transaction Handling save
                            setApplySaveAll(7);
                            // Change to 7/15 Tech Contact Activity and animate
                            Intent intent = new Intent(this, Apply7TechContactActivity.class);
                            // This activity is not finished, so it stays on the back stack, and
                            // going back to it triggers onResume and a new load.
                            startActivity(intent);
                            animationHelper.animateIntent();
                            break;
                        case "ERROR expired":
                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                            break;
                        case "ERROR":
                            // An empty server message falls back to the generic retry string; a
                            // non-empty one goes to the base class to be shown.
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
                    // Reached after every branch, including after navigation, so the loading
                    // screen is hidden even when the next activity has already been launched.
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
        Button btnApplyTransHandlingNext = findViewById(R.id.btnApplyTransHandlingNext);
        btnApplyTransHandlingNext.setOnClickListener(this);

        // Initialize 6/15 Transaction Handling view vars
        checkBoxApplyTransHandlingTerminal = findViewById(R.id.checkBoxApplyTransHandlingTerminal);
        checkBoxApplyTransHandlingGateway = findViewById(R.id.checkBoxApplyTransHandlingGateway);
        checkBoxApplyTransHandlingFile = findViewById(R.id.checkBoxApplyTransHandlingFile);
        checkBoxApplyTransHandlingCert = findViewById(R.id.checkBoxApplyTransHandlingCert);
        edtxApplyTransHandlingGateway = findViewById(R.id.edtxApplyTransHandlingGateway);
    }

    // Load saved step data on resume
    @Override
    public void onResume() {
        super.onResume();
        // onResume runs after onCreate and again on every return to this screen, so the views are
        // already bound, and each return replaces unsaved edits with the stored values.
        if(CheckInternetClass.checkConnection(this)) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, (status, message, data) -> {
                switch(status) {
                    case "OK":
                        try {
                            // For a missing key, get returns null and the control keeps its
                            // current state; a key that is present always sets the control.
                            if(data.get("th1") != null) {
                                // For example, a stored boolean true gives the string "true" and
                                // ticks the box; false, or a value such as "1", leaves it
                                // unticked.
                                checkBoxApplyTransHandlingTerminal.setChecked(data.get("th1").getAsString().equals("true") ? true : false);
                            }
                            if(data.get("th2") != null) {
                                checkBoxApplyTransHandlingGateway.setChecked(data.get("th2").getAsString().equals("true") ? true : false);
                            }
                            if(data.get("th3") != null) {
                                checkBoxApplyTransHandlingFile.setChecked(data.get("th3").getAsString().equals("true") ? true : false);
                            }
                            if(data.get("th4") != null) {
                                checkBoxApplyTransHandlingCert.setChecked(data.get("th4").getAsString().equals("true") ? true : false);
                            }
                            if(data.get("th5") != null) {
                                edtxApplyTransHandlingGateway.setText(data.get("th5").getAsString());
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
                hideLoading();
            });
        } else {
            // When offline, nothing is loaded and the controls keep what they show; the loading
            // screen was never shown, so there is nothing to hide.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
