/*
 * Step 3 of the application form collects details for two business owners, and both saves and
 * reloads them through a flat JSON object keyed "oi1" to "oi29". onResume fetches any saved data
 * for the step and writes each key present into its field. The Next button requires only the first
 * owner's name, collects every field into the same keys, saves them and on success opens
 * Apply4TransInfoActivity. The two date-of-birth buttons share one picker dialog, and the
 * datePicker field records which of the two date fields the picked date should go to.
 */
package com.lanlenor.ach.apply.steps;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;
import com.lanlenor.ach.apply.manageData.ApplyGetDataRequest;
import com.lanlenor.ach.apply.manageData.ApplySaveDataRequest;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;

/**
 * The activity is itself the click listener for the three buttons registered in initUI, so every
 * click for this screen arrives in onClick.
 */
public class Apply3OwnerInfMainActivity extends ApplyStepBaseActivity implements View.OnClickListener {

    /**
     * Only the first owner's name has this wrapper row and input layout, because it is the only
     * field that is validated; the row is animated and the layout shows the error text.
     */
    private LinearLayout llApplyOwnerInfOwnerName1;
    private TextInputLayout txInpLayoutApplyOwnerInfOwnerName1;

    /**
     * Each yes and no box is read and saved as its own boolean, and nothing in this class makes a
     * pair mutually exclusive, so both boxes of a pair can be saved as true or both as false.
     */
    private CheckBox checkBoxApplyOwnerInfBankruptcyYes1, checkBoxApplyOwnerInfBankruptcyNo1,
            checkBoxApplyOwnerInfBankruptcyYes2, checkBoxApplyOwnerInfBankruptcyNo2;

    private TextInputEditText edtxApplyOwnerInfOwnerName1, edtxApplyOwnerInfTitle1, edtxApplyOwnerInfPrOwnership1,
            edtxApplyOwnerInfOwnerAddress1, edtxApplyOwnerInfSsn1, edtxApplyOwnerInfCity1, edtxApplyOwnerInfState1,
            edtxApplyOwnerInfZip1, edtxApplyOwnerInfDrLicNumber1, edtxApplyOwnerInfPhone1, edtxApplyOwnerInfMailAddress1,
            edtxApplyOwnerInfPleaseExplane1, edtxApplyOwnerInfOwnerName2, edtxApplyOwnerInfTitle2,
            edtxApplyOwnerInfPrOwnership2, edtxApplyOwnerInfOwnerAddress2, edtxApplyOwnerInfSsn2, edtxApplyOwnerInfCity2,
            edtxApplyOwnerInfState2, edtxApplyOwnerInfZip2, edtxApplyOwnerInfDrLicNumber2, edtxApplyOwnerInfPhone2,
            edtxApplyOwnerInfPleaseExplane2;

    /**
     * The date-of-birth fields are plain EditTexts filled from the date picker callback or from
     * loaded data, holding text such as "01/07/1985".
     */
    private EditText edtxApplyOwnerInfDob1, edtxApplyOwnerInfDob2;

    // Which date field (1 or 2) the date picker fills
    private int datePicker = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initUI runs, because every findViewById call there looks
        // up views in this layout.
        setContentView(R.layout.activity_apply_owner_inf_main);
        Toolbar toolbar = findViewById(R.id.toolbarApplyOwnerInfo);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitleApplyOwnerInfo);
        setFormLongTitle(toolbar, toolbarTitle, "3/15 Owner Information (Must show 100% ownership information. Attach additional pages if necessary.)");
        initUI();
    }

    @Override
    public void onClick(View v) {
        // Only the three button ids given this listener in initUI reach the switch, and any other
        // id falls through without effect.
        switch (v.getId()) {
            case R.id.btnApplyOwnerInfNext:
                // The first owner's name is the only required field; every other field, including
                // all of owner 2, may be empty and is still sent as an empty string.
                if (!edtxApplyOwnerInfOwnerName1.getText().toString().isEmpty()) {
                    HideKeyboardHelper.hideKeyboard(this);
                    // Passing null clears an error message left by an earlier failed attempt
                    // before the save starts.
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyOwnerInfOwnerName1, null);
                    // The keys are positional, and onResume reads the same keys back into the same
                    // fields, so renumbering a key here without changing it there breaks
                    // reloading.
                    JsonObject field = new JsonObject();
                    field.addProperty("oi1", edtxApplyOwnerInfOwnerName1.getText().toString());
                    field.addProperty("oi2", edtxApplyOwnerInfTitle1.getText().toString());
                    field.addProperty("oi3", edtxApplyOwnerInfPrOwnership1.getText().toString());
                    field.addProperty("oi4", edtxApplyOwnerInfOwnerAddress1.getText().toString());
                    field.addProperty("oi5", edtxApplyOwnerInfSsn1.getText().toString());
                    field.addProperty("oi6", edtxApplyOwnerInfCity1.getText().toString());
                    field.addProperty("oi7", edtxApplyOwnerInfState1.getText().toString());
                    field.addProperty("oi8", edtxApplyOwnerInfZip1.getText().toString());
                    field.addProperty("oi9", edtxApplyOwnerInfDob1.getText().toString());
                    field.addProperty("oi10", edtxApplyOwnerInfDrLicNumber1.getText().toString());
                    field.addProperty("oi11", edtxApplyOwnerInfPhone1.getText().toString());
                    field.addProperty("oi12", edtxApplyOwnerInfMailAddress1.getText().toString());
                    // The checkbox states are added as JSON booleans, while onResume reads them
                    // back as strings and compares them with "true".
                    field.addProperty("oi13", checkBoxApplyOwnerInfBankruptcyYes1.isChecked());
                    field.addProperty("oi14", checkBoxApplyOwnerInfBankruptcyNo1.isChecked());
                    field.addProperty("oi15", edtxApplyOwnerInfPleaseExplane1.getText().toString());

                    // The second owner has no mail address field, so its keys run oi16 to oi29: 14
                    // keys, against 15 for owner 1.
                    field.addProperty("oi16", edtxApplyOwnerInfOwnerName2.getText().toString());
                    field.addProperty("oi17", edtxApplyOwnerInfTitle2.getText().toString());
                    field.addProperty("oi18", edtxApplyOwnerInfPrOwnership2.getText().toString());
                    field.addProperty("oi19", edtxApplyOwnerInfOwnerAddress2.getText().toString());
                    field.addProperty("oi20", edtxApplyOwnerInfSsn2.getText().toString());
                    field.addProperty("oi21", edtxApplyOwnerInfCity2.getText().toString());
                    field.addProperty("oi22", edtxApplyOwnerInfState2.getText().toString());
                    field.addProperty("oi23", edtxApplyOwnerInfZip2.getText().toString());
                    field.addProperty("oi24", edtxApplyOwnerInfDob2.getText().toString());
                    field.addProperty("oi25", edtxApplyOwnerInfDrLicNumber2.getText().toString());
                    field.addProperty("oi26", edtxApplyOwnerInfPhone2.getText().toString());
                    field.addProperty("oi27", checkBoxApplyOwnerInfBankruptcyYes2.isChecked());
                    field.addProperty("oi28", checkBoxApplyOwnerInfBankruptcyNo2.isChecked());
                    field.addProperty("oi29", edtxApplyOwnerInfPleaseExplane2.getText().toString());
                    // Without a connection nothing is sent, the screen stays as it is and only a
                    // toast is shown.
                    if (CheckInternetClass.checkConnection(this)) {
                        showLoading();
                        // The callback decides by exact status string, so a status other than the
                        // three matched here, such as "ERROR something", takes the default branch.
                        ApplySaveDataRequest.saveApplyStepData(this, field, false, (status, description, response) -> {
                            switch (status) {
                                case "OK":
                                    // The value 4 matches the step started on the next line, since
                                    // this screen is step 3 of 15.
                                    setApplySaveAll(4);
                                    Intent intent = new Intent(this, Apply4TransInfoActivity.class);
                                    startActivity(intent);
                                    // The transition animation is applied after startActivity so
                                    // that it affects the change to the new activity.
                                    animationHelper.animateIntent();
                                    break;
                                case "ERROR expired":
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, description);
                                    break;
                                case "ERROR":
                                    // An empty server description is replaced by the generic retry
                                    // message, so the user never sees a blank message.
                                    if (description.isEmpty()) {
                                        Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    } else {
                                        showErrorToastOrDialog(this, description);
                                    }
                                    break;
                                default:
                                    Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    break;
                            }
                            // hideLoading runs after every branch of the switch, which balances
                            // the showLoading called before the request.
                            hideLoading();
                        });
                    } else {
                        Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // The error path leaves the form unsaved, marks the name field and animates
                    // its row so the user can spot the missing value.
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutApplyOwnerInfOwnerName1, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llApplyOwnerInfOwnerName1);
                }
                break;
            case R.id.btnApplyOwnerInfDob1:
                // datePicker must be set before showDialog, because the shared callback reads it
                // only when a date is picked to decide which field to fill.
                datePicker = 1;
                // With the legacy showDialog API, onCreateDialog builds the dialog on the first
                // request for this id, and both buttons reuse it afterward, which works because
                // the target field is chosen through datePicker rather than built into the dialog.
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.btnApplyOwnerInfDob2:
                datePicker = 2;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Only the date picker id is handled here, and any other id is passed to the superclass.
        if (id == DatePickerDialogHelper.DIALOG_DATE_PICKER) {
            return DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true);
        }
        return super.onCreateDialog(id);
    }

    /**
     * One listener instance serves both date-of-birth buttons, and it is the listener given to the
     * dialog in onCreateDialog.
     */
    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int month, int dayOfMonth) {
            // DatePicker months start at zero, so 1 is added; for example year 1985, month 0 and
            // day 7 give "1985-1-7", which the "yyyy-M-d" pattern reads despite the single digits
            // and which becomes "01/07/1985".
            String result = year + "-" + (month + 1) + "-" + dayOfMonth;
            try {
                // If the conversion throws, the stack trace is printed and neither date field
                // changes.
                String newText = GetNewDateFormatPattern.getNewDateFormat(result, "yyyy-M-d", "MM/dd/yyyy");
                // When datePicker is still 0, no field changes.
                if (datePicker == 1) {
                    edtxApplyOwnerInfDob1.setText(newText);
                } else if (datePicker == 2) {
                    edtxApplyOwnerInfDob2.setText(newText);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * initUI binds every view field used by onClick and onResume, so it has to run in onCreate
     * before those can be reached.
     */
    private void initUI() {
        Button btnApplyOwnerInfNext = findViewById(R.id.btnApplyOwnerInfNext);
        btnApplyOwnerInfNext.setOnClickListener(this);
        Button btnApplyOwnerInfDob1 = findViewById(R.id.btnApplyOwnerInfDob1);
        btnApplyOwnerInfDob1.setOnClickListener(this);
        Button btnApplyOwnerInfDob2 = findViewById(R.id.btnApplyOwnerInfDob2);
        btnApplyOwnerInfDob2.setOnClickListener(this);

        checkBoxApplyOwnerInfBankruptcyYes1 = findViewById(R.id.checkBoxApplyOwnerInfBankruptcyYes1);
        checkBoxApplyOwnerInfBankruptcyNo1 = findViewById(R.id.checkBoxApplyOwnerInfBankruptcyNo1);
        checkBoxApplyOwnerInfBankruptcyYes2 = findViewById(R.id.checkBoxApplyOwnerInfBankruptcyYes2);
        checkBoxApplyOwnerInfBankruptcyNo2 = findViewById(R.id.checkBoxApplyOwnerInfBankruptcyNo2);

        edtxApplyOwnerInfDob1 = findViewById(R.id.edtxApplyOwnerInfDob1);
        edtxApplyOwnerInfDob2 = findViewById(R.id.edtxApplyOwnerInfDob2);

        llApplyOwnerInfOwnerName1 = findViewById(R.id.llApplyOwnerInfOwnerName1);
        txInpLayoutApplyOwnerInfOwnerName1 = findViewById(R.id.txInpLayoutApplyOwnerInfOwnerName1);
        edtxApplyOwnerInfOwnerName1 = findViewById(R.id.edtxApplyOwnerInfOwnerName1);
        // Only the first owner's name gets this text listener, matching the one field that onClick
        // can mark with an error.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutApplyOwnerInfOwnerName1, edtxApplyOwnerInfOwnerName1);
        edtxApplyOwnerInfTitle1 = findViewById(R.id.edtxApplyOwnerInfTitle1);
        edtxApplyOwnerInfPrOwnership1 = findViewById(R.id.edtxApplyOwnerInfPrOwnership1);
        edtxApplyOwnerInfOwnerAddress1 = findViewById(R.id.edtxApplyOwnerInfOwnerAddress1);
        edtxApplyOwnerInfSsn1 = findViewById(R.id.edtxApplyOwnerInfSsn1);
        edtxApplyOwnerInfCity1 = findViewById(R.id.edtxApplyOwnerInfCity1);
        edtxApplyOwnerInfState1 = findViewById(R.id.edtxApplyOwnerInfState1);
        edtxApplyOwnerInfZip1 = findViewById(R.id.edtxApplyOwnerInfZip1);
        edtxApplyOwnerInfDrLicNumber1 = findViewById(R.id.edtxApplyOwnerInfDrLicNumber1);
        edtxApplyOwnerInfPhone1 = findViewById(R.id.edtxApplyOwnerInfPhone1);
        edtxApplyOwnerInfMailAddress1 = findViewById(R.id.edtxApplyOwnerInfMailAddress1);
        edtxApplyOwnerInfPleaseExplane1 = findViewById(R.id.edtxApplyOwnerInfPleaseExplane1);

        edtxApplyOwnerInfOwnerName2 = findViewById(R.id.edtxApplyOwnerInfOwnerName2);
        edtxApplyOwnerInfTitle2 = findViewById(R.id.edtxApplyOwnerInfTitle2);
        edtxApplyOwnerInfPrOwnership2 = findViewById(R.id.edtxApplyOwnerInfPrOwnership2);
        edtxApplyOwnerInfOwnerAddress2 = findViewById(R.id.edtxApplyOwnerInfOwnerAddress2);
        edtxApplyOwnerInfSsn2 = findViewById(R.id.edtxApplyOwnerInfSsn2);
        edtxApplyOwnerInfCity2 = findViewById(R.id.edtxApplyOwnerInfCity2);
        edtxApplyOwnerInfState2 = findViewById(R.id.edtxApplyOwnerInfState2);
        edtxApplyOwnerInfZip2 = findViewById(R.id.edtxApplyOwnerInfZip2);
        edtxApplyOwnerInfDrLicNumber2 = findViewById(R.id.edtxApplyOwnerInfDrLicNumber2);
        edtxApplyOwnerInfPhone2 = findViewById(R.id.edtxApplyOwnerInfPhone2);
        edtxApplyOwnerInfPleaseExplane2 = findViewById(R.id.edtxApplyOwnerInfPleaseExplane2);
    }

    /**
     * The saved data is fetched on every resume, including on returning from step 4, so the
     * server's values overwrite whatever the fields showed for each key it returns.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (CheckInternetClass.checkConnection(this)) {
            showLoading();
            // The fields are written inside the callback, so they are filled only after the
            // response arrives, while the loading indicator is shown.
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, (status, description, response) -> {
                switch (status) {
                    case "OK":
                        try {
                            // The null checks mean that a key missing from the response leaves its
                            // field as it was instead of clearing it.
                            if (response.get("oi1") != null) {
                                edtxApplyOwnerInfOwnerName1.setText(response.get("oi1").getAsString());
                            }
                            if (response.get("oi2") != null) {
                                edtxApplyOwnerInfTitle1.setText(response.get("oi2").getAsString());
                            }
                            if (response.get("oi3") != null) {
                                edtxApplyOwnerInfPrOwnership1.setText(response.get("oi3").getAsString());
                            }
                            if (response.get("oi4") != null) {
                                edtxApplyOwnerInfOwnerAddress1.setText(response.get("oi4").getAsString());
                            }
                            if (response.get("oi5") != null) {
                                edtxApplyOwnerInfSsn1.setText(response.get("oi5").getAsString());
                            }
                            if (response.get("oi6") != null) {
                                edtxApplyOwnerInfCity1.setText(response.get("oi6").getAsString());
                            }
                            if (response.get("oi7") != null) {
                                edtxApplyOwnerInfState1.setText(response.get("oi7").getAsString());
                            }
                            if (response.get("oi8") != null) {
                                edtxApplyOwnerInfZip1.setText(response.get("oi8").getAsString());
                            }
                            if (response.get("oi9") != null) {
                                edtxApplyOwnerInfDob1.setText(response.get("oi9").getAsString());
                            }
                            if (response.get("oi10") != null) {
                                edtxApplyOwnerInfDrLicNumber1.setText(response.get("oi10").getAsString());
                            }
                            if (response.get("oi11") != null) {
                                edtxApplyOwnerInfPhone1.setText(response.get("oi11").getAsString());
                            }
                            if (response.get("oi12") != null) {
                                edtxApplyOwnerInfMailAddress1.setText(response.get("oi12").getAsString());
                            }
                            if (response.get("oi13") != null) {
                                // The stored boolean is compared as text, so only a value whose
                                // string form is exactly "true" checks the box and any other value
                                // unchecks it.
                                checkBoxApplyOwnerInfBankruptcyYes1.setChecked(response.get("oi13").getAsString().equals("true"));
                            }
                            if (response.get("oi14") != null) {
                                checkBoxApplyOwnerInfBankruptcyNo1.setChecked(response.get("oi14").getAsString().equals("true"));
                            }
                            if (response.get("oi15") != null) {
                                edtxApplyOwnerInfPleaseExplane1.setText(response.get("oi15").getAsString());
                            }


                            // The second owner's keys start here at oi16; the mail address key
                            // oi12 has no counterpart for owner 2.
                            if (response.get("oi16") != null) {
                                edtxApplyOwnerInfOwnerName2.setText(response.get("oi16").getAsString());
                            }
                            if (response.get("oi17") != null) {
                                edtxApplyOwnerInfTitle2.setText(response.get("oi17").getAsString());
                            }
                            if (response.get("oi18") != null) {
                                edtxApplyOwnerInfPrOwnership2.setText(response.get("oi18").getAsString());
                            }
                            if (response.get("oi19") != null) {
                                edtxApplyOwnerInfOwnerAddress2.setText(response.get("oi19").getAsString());
                            }
                            if (response.get("oi20") != null) {
                                edtxApplyOwnerInfSsn2.setText(response.get("oi20").getAsString());
                            }
                            if (response.get("oi21") != null) {
                                edtxApplyOwnerInfCity2.setText(response.get("oi21").getAsString());
                            }
                            if (response.get("oi22") != null) {
                                edtxApplyOwnerInfState2.setText(response.get("oi22").getAsString());
                            }
                            if (response.get("oi23") != null) {
                                edtxApplyOwnerInfZip2.setText(response.get("oi23").getAsString());
                            }
                            if (response.get("oi24") != null) {
                                edtxApplyOwnerInfDob2.setText(response.get("oi24").getAsString());
                            }
                            if (response.get("oi25") != null) {
                                edtxApplyOwnerInfDrLicNumber2.setText(response.get("oi25").getAsString());
                            }
                            if (response.get("oi26") != null) {
                                edtxApplyOwnerInfPhone2.setText(response.get("oi26").getAsString());
                            }
                            if (response.get("oi27") != null) {
                                checkBoxApplyOwnerInfBankruptcyYes2.setChecked(response.get("oi27").getAsString().equals("true"));
                            }
                            if (response.get("oi28") != null) {
                                checkBoxApplyOwnerInfBankruptcyNo2.setChecked(response.get("oi28").getAsString().equals("true"));
                            }
                            if (response.get("oi29") != null) {
                                edtxApplyOwnerInfPleaseExplane2.setText(response.get("oi29").getAsString());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, description);
                        break;
                    case "ERROR":
                        // As in the save path, an empty description falls back to the generic load
                        // error message.
                        if (description.isEmpty()) {
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        } else {
                            showErrorToastOrDialog(this, description);
                        }
                        break;
                    default:
                        Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;
                }
                // hideLoading is called after all status branches, including a failure while
                // filling the fields, because that failure is caught inside the OK branch.
                hideLoading();
            });
        } else {
            // When offline, no request is made and the fields keep their current content, whether
            // typed or loaded earlier.
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
