/*
 * Final step 15: collects a merchant, a name and a signing date, asks for confirmation, then
 * submits them under the keys lp1, lp2 and lp4 with the final-submission flag set to true. A
 * successful submit, or one particular server message asking the user to sign now, leads to
 * LeftMenuSidebarActivity: setApplySaveAll gets 1, RegistrationActivity.isAfterRegistration is
 * cleared, and this activity finishes. onResume reloads stored lp values each time the screen
 * returns, and the date field uses the same managed date-picker pattern as step 12. Connectivity
 * is checked on the tap, again on Yes, and again inside submitApply.
 */
package com.lanlenor.ach.apply.steps;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.LeftMenuSidebarActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.RegistrationActivity;
import com.lanlenor.ach.apply.IncompleteDashboardFragment;
import com.lanlenor.ach.apply.manageData.ApplyGetDataRequest;
import com.lanlenor.ach.apply.manageData.ApplySaveDataRequest;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.util.Calendar;

public class Apply15EndActivity extends ApplyStepBaseActivity implements View.OnClickListener {

    /**
     * Sent as lp1 and lp2 and refilled from those keys in onResume.
     */
    private TextInputEditText edtxApplyEndMerchant, edtxApplyEndName;

    /**
     * Holds the signing date as MM/dd/yyyy text and is sent unparsed as lp4.
     */
    private EditText edtxSignDateEnd;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_end);

        Toolbar toolbar = findViewById(R.id.toolbarApplyEnd);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitleApplyEnd);
        setFormLongTitle(toolbar, toolbarTitle,"15/15 AUTOMATED CLEARING HOUSE (ACH) AGREEMENT");

        initUI();
    }

    /**
     * Called once from onCreate after setContentView; the fields it assigns must exist before
     * onResume fills them.
     */
    private void initUI() {
        Button btnNext = findViewById(R.id.btnApplyEnd);
        btnNext.setOnClickListener(this);

        edtxApplyEndMerchant = findViewById(R.id.edtxApplyEndMerchant);
        edtxApplyEndName = findViewById(R.id.edtxApplyEndName);

        edtxSignDateEnd = findViewById(R.id.edtxSignDateEnd);
        edtxSignDateEnd.setOnClickListener(this);
        // The zero-based Calendar.MONTH gets 1 added so that the M/d/yyyy input pattern matches.
        Calendar calendarNow = Calendar.getInstance();
        int nowYear = calendarNow.get(Calendar.YEAR);
        int nowMonth = calendarNow.get(Calendar.MONTH) + 1;
        int nowDay = calendarNow.get(Calendar.DAY_OF_MONTH);
        edtxSignDateEnd.setText(GetNewDateFormatPattern.getNewDateFormat(nowMonth + "/" + nowDay + "/" + nowYear, "M/d/yyyy", "MM/dd/yyyy"));
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btnApplyEnd) {
            // This first check avoids showing the confirmation when the submit could not be sent
            // anyway.
            if (CheckInternetClass.checkConnection(this)) {
                HideKeyboardHelper.hideKeyboard(this);

                // Cancelable, so Back closes the dialog without submitting; only Yes leads to
                // submitApply.
                AlertDialog.Builder builder = new AlertDialog.Builder(this, AppThemeHelper.getDialogTheme(this));
                builder.setMessage("Do you really want to submit this apply?")
                        .setCancelable(true)
                        .setPositiveButton("Yes", (dialog, id) -> {

                            // Checked again because the connection may drop while the dialog is
                            // open.
                            if (CheckInternetClass.checkConnection(this))
                                submitApply();
                            else
                                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();

                        })
                        .setNegativeButton("Cancel", (dialog, id) -> dialog.cancel());

                // Nothing is sent until the user answers this dialog.
                AlertDialog alert = builder.create();
                alert.show();
            } else
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        } else if (viewId == R.id.edtxSignDateEnd) {
            showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
        }
    }

    /**
     * Called only from the Yes button, after that handler has already checked connectivity.
     */
    private void submitApply() {
        if (CheckInternetClass.checkConnection(this)) {
            // The loading indicator is shown before the JSON is built, and the callback below
            // hides it.
            showLoading();

            JsonObject inputData = new JsonObject();
            inputData.addProperty("lp1", edtxApplyEndMerchant.getText().toString());
            inputData.addProperty("lp2", edtxApplyEndName.getText().toString());
            inputData.addProperty("lp4", edtxSignDateEnd.getText().toString());

            // The true flag marks this save as the final submission, unlike the false passed by
            // step 12.
            ApplySaveDataRequest.saveApplyStepData(this, inputData, true, ((typeOfOperationResults, message, dataObject) -> {

                switch (typeOfOperationResults) {
                    case "OK":
                        // SUCCESSFUL REQUEST
                        // OPEN NEXT ACTIVITY
                        if (!dataObject.isEmpty())
                            IncompleteDashboardFragment.signApplicationLink = dataObject;

                        // The reply object is stored in
                        // IncompleteDashboardFragment.signApplicationLink only when it is
                        // non-empty, so an empty reply keeps the earlier value. setApplySaveAll is
                        // then called with 1 rather than a next-step number.
                        setApplySaveAll(1);

                        RegistrationActivity.isAfterRegistration = false; // Reset boolean

                        // Like the sign-now path, this path calls finish(), so this
                        // activity leaves the back stack.
                        startActivity(new Intent(this, LeftMenuSidebarActivity.class));
                        // The backward transition is used, unlike the forward animateIntent of the
                        // earlier steps.
                        animationHelper.animateBackIntent();
                        finish();
                        break;
                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                        break;
                    case "ERROR":
                        if (message.isEmpty())
                            Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        else {
                            // Exact string match: any change to the server's wording sends this
                            // case to showErrorToastOrDialog instead, and the user stays on this
                            // screen.
                            if (message.equals("You need to sign the application now. Check your e-mail.")) {
                                // OPEN SIDEBAR ACTIVITY AFTER CLICK OK BUTTON ON DIALOG
                                AlertDialog.Builder builder = new AlertDialog.Builder(this, AppThemeHelper.getDialogTheme(this));
                                // The dialog cannot be cancelled, so OK is the only way out. Its
                                // handler repeats the success exit but leaves signApplicationLink
                                // unchanged.
                                builder.setTitle("Status")
                                        .setMessage(message)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", (dialog, id) -> {
                                            setApplySaveAll(1);

                                            RegistrationActivity.isAfterRegistration = false; // Reset boolean

                                            startActivity(new Intent(this, LeftMenuSidebarActivity.class));
                                            animationHelper.animateBackIntent();
                                            finish();
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();
                            } else
                                showErrorToastOrDialog(this, message);
                        }
                        break;
                    default:
                        Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                // Runs right after any dialog is shown; the dialog stays up while the indicator
                // clears.
                hideLoading();
            }));
        } else
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Same managed-dialog path as step 12: showDialog gets here only for the picker id, and
        // other ids go to the superclass.
        return id == DatePickerDialogHelper.DIALOG_DATE_PICKER ?
                DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true) : super.onCreateDialog(id);
    }

    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            // monthOfYear + 1 turns the picker's zero-based month into the M/d/yyyy input form.
            edtxSignDateEnd.setText(GetNewDateFormatPattern.getNewDateFormat((monthOfYear + 1) + "/" + dayOfMonth + "/" + year,
                    "M/d/yyyy",
                    "MM/dd/yyyy"));
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // Reloads on every resume, so values saved on an earlier visit refill the form.
        if (CheckInternetClass.checkConnection(this)) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, ((typeOfOperationResults, message, dataObject) -> {

                switch (typeOfOperationResults) {
                    case "OK":
                        // SUCCESSFUL REQUEST
                        // WRITE ALL FIELDS
                        try {
                            // Absent keys leave the fields as they are, and an empty lp4 keeps the
                            // pre-filled date. A JsonNull or non-primitive value throws in
                            // getAsString and ends in the catch below.
                            if (dataObject.get("lp1") != null)
                                edtxApplyEndMerchant.setText(dataObject.get("lp1").getAsString());

                            if (dataObject.get("lp2") != null)
                                edtxApplyEndName.setText(dataObject.get("lp2").getAsString());

                            if (dataObject.get("lp4") != null)
                                if (!dataObject.get("lp4").getAsString().isEmpty())
                                    edtxSignDateEnd.setText(dataObject.get("lp4").getAsString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                        break;
                    case "ERROR":
                        // An empty message falls back to the generic load-error text.
                        if (message.isEmpty())
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        else
                            showErrorToastOrDialog(this, message);
                        break;
                    default:
                        Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;
                }

                hideLoading();
            }));
        } else
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }
}
