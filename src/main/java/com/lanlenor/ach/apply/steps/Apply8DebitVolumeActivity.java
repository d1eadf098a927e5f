/*
 * Eighth application step: six text amounts and four frequency checkboxes are collected into one
 * JSON object under keys dv1–dv10. A save only happens when the Next button is pressed and a
 * connection exists. A successful save opens the ninth step, and any failure is reported through a
 * toast or the base class's dialogs. onResume fetches the stored step data on every resume and
 * writes present keys back into the controls. Text values round-trip as strings, while checkbox
 * states go out as JSON booleans and come back through a string comparison with "true".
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

// 8/15 Debit Volume Activity
public class Apply8DebitVolumeActivity extends ApplyStepBaseActivity implements View.OnClickListener{

    // 8/15 Debit Volume Table vars
    private TextInputEditText edtxApplyDebitVolumeTotalAmountD;
    private TextInputEditText edtxApplyDebitVolumeTotalAmountM;
    private TextInputEditText edtxApplyDebitVolumeAverageTrAm;
    private TextInputEditText edtxApplyDebitVolumeMaxTrAm;
    private TextInputEditText edtxApplyDebitVolumeMaxDailyAm;
    /**
     * The six amount fields map in declaration order to dv1–dv6; the amounts are sent as entered
     * text and never parsed as numbers here.
     */
    private TextInputEditText edtxApplyDebitVolumeMaxMonAm;

    // 8/15 Debit Volume Select vars
    private CheckBox checkBoxApplyDebitVolumeDaily;
    private CheckBox checkBoxApplyDebitVolumeWeekly;
    private CheckBox checkBoxApplyDebitVolumeMonthly;
    /**
     * The four frequency boxes map to dv7–dv10. Nothing in this class makes them exclusive, so any
     * mix, including none, is saved.
     */
    private CheckBox checkBoxApplyDebitVolumeBiMonthly;

    // Inflate 8/15 Debit Volume Activity
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This has to come before the toolbar lookup and initUI; otherwise findViewById would find
        // nothing and the later calls would throw.
        setContentView(R.layout.activity_apply_debit_volume);

        // Apply Toolbar
        Toolbar toolbar = findViewById(R.id.toolbarApplyDebitVolume);
        // The title view is found inside the toolbar view rather than across the whole layout.
        TextView toolbarTitleApplyDebitVolume = toolbar.findViewById(R.id.toolbarTitleApplyDebitVolume);
        setFormLongTitle(toolbar, toolbarTitleApplyDebitVolume, "8/15 Debit Volume");

        // Initialize UI components
        initUI();
    }

    // OnClick event
    @Override
    public void onClick(View view) {
        int itemId = view.getId();
        // initUI attaches this listener only to the Next button, so other ids are ignored.
        if (itemId == R.id.btnApplyDebitVolumeNext) {
            // Hide keyboard
            HideKeyboardHelper.hideKeyboard(this);

            // Get edit text and check box values
            JsonObject jsonObject = new JsonObject();
            // Amounts go out as raw strings, so "1,500.00" and "" are both sent unchanged; any
            // validation happens outside this class.
            jsonObject.addProperty("dv1", edtxApplyDebitVolumeTotalAmountD.getText().toString());
            jsonObject.addProperty("dv2", edtxApplyDebitVolumeTotalAmountM.getText().toString());
            jsonObject.addProperty("dv3", edtxApplyDebitVolumeAverageTrAm.getText().toString());
            jsonObject.addProperty("dv4", edtxApplyDebitVolumeMaxTrAm.getText().toString());
            jsonObject.addProperty("dv5", edtxApplyDebitVolumeMaxDailyAm.getText().toString());
            jsonObject.addProperty("dv6", edtxApplyDebitVolumeMaxMonAm.getText().toString());
            // Checkbox states are added as JSON booleans, unlike the string amounts above;
            // onResume has to turn both kinds back into control state.
            jsonObject.addProperty("dv7", checkBoxApplyDebitVolumeDaily.isChecked());
            jsonObject.addProperty("dv8", checkBoxApplyDebitVolumeWeekly.isChecked());
            jsonObject.addProperty("dv9", checkBoxApplyDebitVolumeMonthly.isChecked());
            jsonObject.addProperty("dv10", checkBoxApplyDebitVolumeBiMonthly.isChecked());

            // Save data request
            if(CheckInternetClass.checkConnection(this)) {
                showLoading(); // Show loading screen
                // Inside the callback, this is the activity, which is why it can be passed
                // straight to the Intent, Toast and dialog helpers.
                ApplySaveDataRequest.saveApplyStepData(this, jsonObject, false, (status, message, result) -> {
                    switch(status) {
                        case "OK":
                            // Set 8/15 Debit Volume save
                            setApplySaveAll(9);
                            // Change to 9/15 Credit Volume Activity and animate
                            Intent intent = new Intent(this, Apply9CreditVolumeActivity.class);
                            // This step is left on the back stack, so pressing back returns here
                            // and onResume reloads the saved values.
                            startActivity(intent);
                            animationHelper.animateIntent();
                            break;
                        case "ERROR expired":
                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                            break;
                        case "ERROR":
                            // An empty message gives the generic try-later toast; a non-empty one
                            // is handed to the base class's display helper.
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
                    // Runs after every status branch, including the one that has already started
                    // the next activity.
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
        Button btnApplyDebitVolumeNext = findViewById(R.id.btnApplyDebitVolumeNext);
        // The Next button is the only view wired to onClick, which is why onClick checks for only
        // this one id.
        btnApplyDebitVolumeNext.setOnClickListener(this);

        // Initialize 8/15 Debit Volume Select vars
        checkBoxApplyDebitVolumeDaily = findViewById(R.id.checkBoxApplyDebitVolumeDaily);
        checkBoxApplyDebitVolumeWeekly = findViewById(R.id.checkBoxApplyDebitVolumeWeekly);
        checkBoxApplyDebitVolumeMonthly = findViewById(R.id.checkBoxApplyDebitVolumeMonthly);
        checkBoxApplyDebitVolumeBiMonthly = findViewById(R.id.checkBoxApplyDebitVolumeBiMonthly);

        // Initialize 8/15 Debit Volume Table vars
        edtxApplyDebitVolumeTotalAmountD = findViewById(R.id.edtxApplyDebitVolumeTotalAmountD);
        edtxApplyDebitVolumeTotalAmountM = findViewById(R.id.edtxApplyDebitVolumeTotalAmountM);
        edtxApplyDebitVolumeAverageTrAm = findViewById(R.id.edtxApplyDebitVolumeAverageTrAm);
        edtxApplyDebitVolumeMaxTrAm = findViewById(R.id.edtxApplyDebitVolumeMaxTrAm);
        edtxApplyDebitVolumeMaxDailyAm = findViewById(R.id.edtxApplyDebitVolumeMaxDailyAm);
        edtxApplyDebitVolumeMaxMonAm = findViewById(R.id.edtxApplyDebitVolumeMaxMonAm);
    }

    // Load saved step data on resume
    @Override
    public void onResume() {
        super.onResume();
        // On every resume, including a return from step nine, any text or ticks changed since the
        // last save are replaced by the server's copy.
        if(CheckInternetClass.checkConnection(this)) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, (status, message, data) -> {
                switch(status) {
                    case "OK":
                        try {
                            // get returns null when a key is absent, so a partly saved step fills
                            // only the fields it has and leaves the rest as they are.
                            if(data.get("dv1") != null) {
                                edtxApplyDebitVolumeTotalAmountD.setText(data.get("dv1").getAsString());
                            }
                            if(data.get("dv2") != null) {
                                edtxApplyDebitVolumeTotalAmountM.setText(data.get("dv2").getAsString());
                            }
                            if(data.get("dv3") != null) {
                                edtxApplyDebitVolumeAverageTrAm.setText(data.get("dv3").getAsString());
                            }
                            if(data.get("dv4") != null) {
                                edtxApplyDebitVolumeMaxTrAm.setText(data.get("dv4").getAsString());
                            }
                            if(data.get("dv5") != null) {
                                edtxApplyDebitVolumeMaxDailyAm.setText(data.get("dv5").getAsString());
                            }
                            if(data.get("dv6") != null) {
                                edtxApplyDebitVolumeMaxMonAm.setText(data.get("dv6").getAsString());
                            }
                            // The stored boolean is read with getAsString, so true becomes "true"
                            // and ticks the box, while false, or a stored "yes", leaves it
                            // unticked.
                            if(data.get("dv7") != null) {
                                checkBoxApplyDebitVolumeDaily.setChecked(data.get("dv7").getAsString().equals("true") ? true : false);
                            }
                            if(data.get("dv8") != null) {
                                checkBoxApplyDebitVolumeWeekly.setChecked(data.get("dv8").getAsString().equals("true") ? true : false);
                            }
                            if(data.get("dv9") != null) {
                                checkBoxApplyDebitVolumeMonthly.setChecked(data.get("dv9").getAsString().equals("true") ? true : false);
                            }
                            if(data.get("dv10") != null) {
                                checkBoxApplyDebitVolumeBiMonthly.setChecked(data.get("dv10").getAsString().equals("true") ? true : false);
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
                        // For loads, an empty message falls back to the load-data error string
                        // rather than the try-later string used when saving.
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
                // Hidden after every outcome of the load, including the caught exception, since
                // the catch does not leave the switch early.
                hideLoading();
            });
        } else {
            // When offline, no request is made and no loading screen is shown, so the controls
            // keep whatever they already hold.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

}
