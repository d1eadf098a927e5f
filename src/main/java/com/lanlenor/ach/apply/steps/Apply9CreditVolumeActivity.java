/*
 * Runs step 9 of the 15 apply screens. It is a credit-volume form with eight text fields and
 * thirteen check boxes, and it is kept in step with the server. onCreate inflates the layout and
 * initUI binds every widget. onResume then fetches the saved step data and fills the widgets from
 * keys cv1 to cv21. The Next button packs the same widgets under the same keys into a JSON object
 * and saves it. On success it records step 10 as the last save and opens the contacts step. Each
 * request shows a loading indicator, and its callback hides it once the status has been handled.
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

public class Apply9CreditVolumeActivity extends ApplyStepBaseActivity implements View.OnClickListener {

    /**
     * The text fields hold amounts and free text, and each one maps to a single cv key in both
     * onClick and onResume. They stay null until initUI assigns them.
     */
    private TextInputEditText edtxApplyCreditVolumeTotalAmountD;
    private TextInputEditText edtxApplyCreditVolumeTotalAmountM;
    private TextInputEditText edtxApplyCreditVolumeAverageTrAm;
    private TextInputEditText edtxApplyCreditVolumeMaxTrAm;
    private TextInputEditText edtxApplyCreditVolumeMaxDailyAm;
    private TextInputEditText edtxApplyCreditVolumeMaxMonAm;
    private TextInputEditText edtxApplyCreditVolumeCurrProcName;
    private TextInputEditText edtxApplyCreditVolumeDescriptors;
    /**
     * Each check box is saved as its own JSON boolean. The Yes/No pairs are separate boxes with
     * separate keys, not one choice.
     */
    private CheckBox checkBoxApplyCreditVolumeDaily;
    private CheckBox checkBoxApplyCreditVolumeWeekly;
    private CheckBox checkBoxApplyCreditVolumeMonthly;
    private CheckBox checkBoxApplyCreditVolumeBiMonthly;
    private CheckBox checkBoxApplyCreditVolumeVerifYes;
    private CheckBox checkBoxApplyCreditVolumeVerifNo;
    private CheckBox checkBoxApplyCreditVolumeCurrProcPaymYes;
    private CheckBox checkBoxApplyCreditVolumeCurrProcPaymNo;
    private CheckBox checkBoxApplyCreditVolumeTransMethodAuto;
    private CheckBox checkBoxApplyCreditVolumeTransMethodWeb;
    private CheckBox checkBoxApplyCreditVolumeTransMethodAch;
    private CheckBox checkBoxApplyCreditVolumeTransMethodCsv;
    private CheckBox checkBoxApplyCreditVolumeTransMethodOther;



    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated first, because the toolbar lookup and initUI find their
        // views in it.
        setContentView(R.layout.activity_apply_credit_volume);

        Toolbar toolbar = findViewById(R.id.toolbarApplyCreditVolume);
        setFormLongTitle(toolbar, (TextView) toolbar.findViewById(R.id.toolbarTitleApplyCreditVolume),"9/15 Credit Volume");

        // Widgets are bound here, before onResume, which Android calls after onCreate and which
        // writes into these fields.
        initUI();
    }

    @Override
    public void onClick(View v) {
        // Only the Next button gets this listener in initUI, so any other id falls through and
        // nothing happens.
        int i = v.getId();
        if (i == R.id.btnApplyCreditVolumeNext) {
            HideKeyboardHelper.hideKeyboard(Apply9CreditVolumeActivity.this);

            // Keys cv1–cv6 hold amounts as raw text, so an empty field is sent as "" and is not
            // parsed or checked. Keys cv7–cv19 are check-box booleans and cv20–cv21 are text.
            // onResume reads the same numbering, so both places must change together.
            JsonObject sendJson = new JsonObject();
            sendJson.addProperty("cv1",edtxApplyCreditVolumeTotalAmountD.getText().toString());
            sendJson.addProperty("cv2",edtxApplyCreditVolumeTotalAmountM.getText().toString());
            sendJson.addProperty("cv3",edtxApplyCreditVolumeAverageTrAm.getText().toString());
            sendJson.addProperty("cv4",edtxApplyCreditVolumeMaxTrAm.getText().toString());
            sendJson.addProperty("cv5",edtxApplyCreditVolumeMaxDailyAm.getText().toString());
            sendJson.addProperty("cv6",edtxApplyCreditVolumeMaxMonAm.getText().toString());
            sendJson.addProperty("cv7",checkBoxApplyCreditVolumeDaily.isChecked());
            sendJson.addProperty("cv8",checkBoxApplyCreditVolumeWeekly.isChecked());
            sendJson.addProperty("cv9",checkBoxApplyCreditVolumeMonthly.isChecked());
            sendJson.addProperty("cv10",checkBoxApplyCreditVolumeBiMonthly.isChecked());
            sendJson.addProperty("cv11",checkBoxApplyCreditVolumeVerifYes.isChecked());
            sendJson.addProperty("cv12",checkBoxApplyCreditVolumeVerifNo.isChecked());
            sendJson.addProperty("cv13",checkBoxApplyCreditVolumeCurrProcPaymYes.isChecked());
            sendJson.addProperty("cv14",checkBoxApplyCreditVolumeCurrProcPaymNo.isChecked());
            sendJson.addProperty("cv15",checkBoxApplyCreditVolumeTransMethodAuto.isChecked());
            sendJson.addProperty("cv16",checkBoxApplyCreditVolumeTransMethodWeb.isChecked());
            sendJson.addProperty("cv17",checkBoxApplyCreditVolumeTransMethodAch.isChecked());
            sendJson.addProperty("cv18",checkBoxApplyCreditVolumeTransMethodCsv.isChecked());
            sendJson.addProperty("cv19",checkBoxApplyCreditVolumeTransMethodOther.isChecked());
            sendJson.addProperty("cv20",edtxApplyCreditVolumeCurrProcName.getText().toString());
            sendJson.addProperty("cv21",edtxApplyCreditVolumeDescriptors.getText().toString());



            // With no connection, nothing is sent and the form stays as it is, with only a toast
            // shown.
            if (CheckInternetClass.checkConnection(this)) {
                showLoading();
                // The callback branches on a status string. Only "OK" moves the user forward, and
                // every other status leaves them on this step.
                ApplySaveDataRequest.saveApplyStepData(this, sendJson, false, (status, message, rootJson) -> {
                    switch (status) {
                        case "OK":
                            // The progress marker is set to 10 before the next screen starts.
                            // setApplySaveAll also copies the current login and password into the
                            // "last" slots.
                            setApplySaveAll(10);
                            startActivity(new Intent(this, Apply10ContactsListActivity.class));
                            animationHelper.animateIntent();
                            break;
                        // A session-expiry status gets its own dialog, which is given the server's
                        // message.
                        case "ERROR expired":
                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(Apply9CreditVolumeActivity.this, message);
                            break;
                        case "ERROR":
                            // An empty server message falls back to the generic "try later" text.
                            // A non-empty one goes to the base class to be shown as a toast or a
                            // dialog.
                            if (message.isEmpty()) {
                                Toast.makeText(Apply9CreditVolumeActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            } else {
                                showErrorToastOrDialog(Apply9CreditVolumeActivity.this, message);
                            }
                            break;
                        // Any status not listed above, such as an unexpected string, gets the
                        // generic toast.
                        default:
                            Toast.makeText(Apply9CreditVolumeActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    // This runs after every branch, including "OK" after the next activity has
                    // started, so the indicator never stays up.
                    hideLoading();
                });
            } else {
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Binds every widget to its field. It must run before onClick or onResume touches any field.
     * The Next button is the only view that gets a click listener.
     */
    private void initUI() {
        ((Button) findViewById(R.id.btnApplyCreditVolumeNext)).setOnClickListener(this);
        checkBoxApplyCreditVolumeDaily = findViewById(R.id.checkBoxApplyCreditVolumeDaily);
        checkBoxApplyCreditVolumeWeekly = findViewById(R.id.checkBoxApplyCreditVolumeWeekly);
        checkBoxApplyCreditVolumeMonthly = findViewById(R.id.checkBoxApplyCreditVolumeMonthly);
        checkBoxApplyCreditVolumeBiMonthly = findViewById(R.id.checkBoxApplyCreditVolumeBiMonthly);
        checkBoxApplyCreditVolumeVerifYes = findViewById(R.id.checkBoxApplyCreditVolumeVerifYes);
        checkBoxApplyCreditVolumeVerifNo = findViewById(R.id.checkBoxApplyCreditVolumeVerifNo);
        checkBoxApplyCreditVolumeCurrProcPaymYes = findViewById(R.id.checkBoxApplyCreditVolumeCurrProcPaymYes);
        checkBoxApplyCreditVolumeCurrProcPaymNo = findViewById(R.id.checkBoxApplyCreditVolumeCurrProcPaymNo);
        checkBoxApplyCreditVolumeTransMethodAuto = findViewById(R.id.checkBoxApplyCreditVolumeTransMethodAuto);
        checkBoxApplyCreditVolumeTransMethodWeb = findViewById(R.id.checkBoxApplyCreditVolumeTransMethodWeb);
        checkBoxApplyCreditVolumeTransMethodAch = findViewById(R.id.checkBoxApplyCreditVolumeTransMethodAch);
        checkBoxApplyCreditVolumeTransMethodCsv = findViewById(R.id.checkBoxApplyCreditVolumeTransMethodCsv);
        checkBoxApplyCreditVolumeTransMethodOther = findViewById(R.id.checkBoxApplyCreditVolumeTransMethodOther);
        edtxApplyCreditVolumeTotalAmountD = findViewById(R.id.edtxApplyCreditVolumeTotalAmountD);
        edtxApplyCreditVolumeTotalAmountM = findViewById(R.id.edtxApplyCreditVolumeTotalAmountM);
        edtxApplyCreditVolumeAverageTrAm = findViewById(R.id.edtxApplyCreditVolumeAverageTrAm);
        edtxApplyCreditVolumeMaxTrAm = findViewById(R.id.edtxApplyCreditVolumeMaxTrAm);
        edtxApplyCreditVolumeMaxDailyAm = findViewById(R.id.edtxApplyCreditVolumeMaxDailyAm);
        edtxApplyCreditVolumeMaxMonAm = findViewById(R.id.edtxApplyCreditVolumeMaxMonAm);
        edtxApplyCreditVolumeCurrProcName = findViewById(R.id.edtxApplyCreditVolumeCurrProcName);
        edtxApplyCreditVolumeDescriptors = findViewById(R.id.edtxApplyCreditVolumeDescriptors);
    }

    @Override
    public void onResume() {
        super.onResume();

        // onResume runs each time the screen comes to the front, including on return from step 10.
        // So saved values are fetched again and overwrite whatever is in any widget whose key is
        // present.
        if (CheckInternetClass.checkConnection(this)) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true,false,false, (status, message, rootJson) -> {
                switch (status) {
                    case "OK":
                        try {

                            // A key missing from the response leaves its widget unchanged. A key
                            // present with a JSON null passes this check, but getAsString then
                            // throws, and the catch below handles it.
                            if (rootJson.get("cv1")!=null) {
                                edtxApplyCreditVolumeTotalAmountD.setText(rootJson.get("cv1").getAsString());
                            }

                            if (rootJson.get("cv2")!=null) {
                                edtxApplyCreditVolumeTotalAmountM.setText(rootJson.get("cv2").getAsString());
                            }

                            if (rootJson.get("cv3")!=null) {
                                edtxApplyCreditVolumeAverageTrAm.setText(rootJson.get("cv3").getAsString());
                            }

                            if (rootJson.get("cv4")!=null) {
                                edtxApplyCreditVolumeMaxTrAm.setText(rootJson.get("cv4").getAsString());
                            }

                            if (rootJson.get("cv5")!=null) {
                                edtxApplyCreditVolumeMaxDailyAm.setText(rootJson.get("cv5").getAsString());
                            }

                            if (rootJson.get("cv6")!=null) {
                                edtxApplyCreditVolumeMaxMonAm.setText(rootJson.get("cv6").getAsString());
                            }
                            // Boxes are checked only when the value's string form is exactly
                            // "true". A JSON boolean true or the string "true" checks the box.
                            // "TRUE", "1" or false unchecks it.
                            if (rootJson.get("cv7")!=null) {
                                checkBoxApplyCreditVolumeDaily.setChecked(rootJson.get("cv7").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv8")!=null) {
                                checkBoxApplyCreditVolumeWeekly.setChecked(rootJson.get("cv8").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv9")!=null) {
                                checkBoxApplyCreditVolumeMonthly.setChecked(rootJson.get("cv9").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv10")!=null) {
                                checkBoxApplyCreditVolumeBiMonthly.setChecked(rootJson.get("cv10").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv11")!=null) {
                                checkBoxApplyCreditVolumeVerifYes.setChecked(rootJson.get("cv11").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv12")!=null) {
                                checkBoxApplyCreditVolumeVerifNo.setChecked(rootJson.get("cv12").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv13")!=null) {
                                checkBoxApplyCreditVolumeCurrProcPaymYes.setChecked(rootJson.get("cv13").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv14")!=null) {
                                checkBoxApplyCreditVolumeCurrProcPaymNo.setChecked(rootJson.get("cv14").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv15")!=null) {
                                checkBoxApplyCreditVolumeTransMethodAuto.setChecked(rootJson.get("cv15").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv16")!=null) {
                                checkBoxApplyCreditVolumeTransMethodWeb.setChecked(rootJson.get("cv16").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv17")!=null) {
                                checkBoxApplyCreditVolumeTransMethodAch.setChecked(rootJson.get("cv17").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv18")!=null) {
                                checkBoxApplyCreditVolumeTransMethodCsv.setChecked(rootJson.get("cv18").getAsString().equals("true"));
                            }

                            if (rootJson.get("cv19")!=null) {
                                checkBoxApplyCreditVolumeTransMethodOther.setChecked(rootJson.get("cv19").getAsString().equals("true"));
                            }

                            // cv20 and cv21 come last in the key order but fill the two free-text
                            // fields, the processor name and the descriptors.
                            if (rootJson.get("cv20")!=null) {
                                edtxApplyCreditVolumeCurrProcName.setText(rootJson.get("cv20").getAsString());
                            }

                            if (rootJson.get("cv21")!=null) {
                                edtxApplyCreditVolumeDescriptors.setText(rootJson.get("cv21").getAsString());
                            }

                        } catch (Exception ex) {
                            // An exception stops filling at the failing key. Widgets filled before
                            // it keep their new values, later ones keep their old ones, and a
                            // load-error toast follows.
                            ex.printStackTrace();
                            Toast.makeText(Apply9CreditVolumeActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // Error handling matches onClick, except that the fallback text is the
                    // load-error string rather than the save-error one.
                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(Apply9CreditVolumeActivity.this, message);
                        break;
                    case "ERROR":
                        if (message.isEmpty()) {
                            Toast.makeText(Apply9CreditVolumeActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        } else {
                            showErrorToastOrDialog(Apply9CreditVolumeActivity.this, message);
                        }
                        break;
                    default:
                        Toast.makeText(Apply9CreditVolumeActivity.this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Hidden after every status, including after a caught exception in the "OK"
                // branch.
                hideLoading();
            });
        } else {
            // Offline, the form keeps what it shows, which is the empty layout on first open.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }


}
