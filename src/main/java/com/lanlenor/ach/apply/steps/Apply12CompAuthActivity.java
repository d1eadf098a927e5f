/*
 * Collects a printed name, a position title and a signing date for step 12, sends them under the
 * keys fp1, fp2 and fp4, and opens step 13 when the save succeeds. onCreate pre-fills the date
 * with today, and onResume then asks the server for stored values, which replace the fields where
 * they exist. Tapping the date field opens a managed date-picker dialog built in onCreateDialog,
 * and its callback writes the picked date back in the same MM/dd/yyyy form. Both requests show the
 * loading indicator before they start and hide it at the end of their callback, whatever the
 * outcome.
 */
package com.lanlenor.ach.apply.steps;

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

import com.lanlenor.ach.R;
import com.lanlenor.ach.apply.manageData.ApplyGetDataRequest;
import com.lanlenor.ach.apply.manageData.ApplySaveDataRequest;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.util.Calendar;

public class Apply12CompAuthActivity extends ApplyStepBaseActivity implements View.OnClickListener {

    /**
     * Their text is sent as fp1 and fp2 and refilled from the same keys in onResume.
     */
    private TextInputEditText edtxApplyCompAuthPrintedName, edtxApplyCompAuthPosTitle;

    /**
     * The text is kept and sent as a plain string, as returned by GetNewDateFormatPattern; it is
     * never parsed back into a Calendar.
     */
    private EditText edtxSelectDate; // Date picker

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_comp_auth);

        Toolbar toolbar = findViewById(R.id.toolbarApplyCompAuth);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitleApplyCompAuth);
        setFormLongTitle(toolbar, toolbarTitle, "12/15 Company Authorization");

        Button btnNext = findViewById(R.id.btnApplyCompAuthNext);
        btnNext.setOnClickListener(this);

        edtxSelectDate = findViewById(R.id.edtxSignDate);
        edtxSelectDate.setOnClickListener(this);
        // Calendar.MONTH is zero-based, so 1 is added before the M/d/yyyy string is built; a month
        // index of 2 becomes "3/".
        Calendar calendarNow = Calendar.getInstance();
        int nowYear = calendarNow.get(Calendar.YEAR);
        int nowMonth = calendarNow.get(Calendar.MONTH) + 1;
        int nowDay = calendarNow.get(Calendar.DAY_OF_MONTH);
        // This default stays only if onResume finds no non-empty stored fp4.
        edtxSelectDate.setText(GetNewDateFormatPattern.getNewDateFormat(nowMonth + "/" + nowDay + "/" + nowYear, "M/d/yyyy", "MM/dd/yyyy"));

        edtxApplyCompAuthPrintedName = findViewById(R.id.edtxApplyCompAuthPrintedName);
        edtxApplyCompAuthPosTitle = findViewById(R.id.edtxApplyCompAuthPosTitle);
    }

    @Override
    public void onClick(View v) {
        // One listener serves both the Next button and the date field, and the choice is made by
        // view id.
        int id = v.getId();
        if (id == R.id.btnApplyCompAuthNext) {
            // The keyboard is hidden first so that the loading indicator and any error dialog are
            // not covered.
            HideKeyboardHelper.hideKeyboard(this);

            // Fields are sent as typed, empty ones included, so any rejection comes back through
            // the ERROR branch below.
            JsonObject inputData = new JsonObject();
            inputData.addProperty("fp1", edtxApplyCompAuthPrintedName.getText().toString());
            inputData.addProperty("fp2", edtxApplyCompAuthPosTitle.getText().toString());
            inputData.addProperty("fp4", edtxSelectDate.getText().toString());

            // Without a connection only a toast is shown; nothing is sent, and showLoading is
            // never called.
            if (CheckInternetClass.checkConnection(this)) {
                showLoading();
                // The boolean passed here is false, while the final step passes true for the same
                // argument.
                ApplySaveDataRequest.saveApplyStepData(this, inputData, false, ((typeOfOperationResults, message, dataObject) -> {

                    // The callback reports its outcome as a status string, and any value other
                    // than the three listed falls through to the generic toast.
                    switch (typeOfOperationResults) {
                        case "OK":
                            // SUCCESSFUL REQUEST
                            // OPEN NEXT ACTIVITY
                            setApplySaveAll(13);
                            // setApplySaveAll gets 13, the number of the step being opened, first;
                            // this activity is not finished, so Back returns here.
                            startActivity(new Intent(this, Apply13OwnershipActivity.class));
                            animationHelper.animateIntent();
                            break;
                        case "ERROR expired":
                            ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                            break;
                        case "ERROR":
                            // An empty server message gets the generic resource text, because
                            // there is nothing useful to show.
                            if (message.isEmpty())
                                Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            else
                                showErrorToastOrDialog(this, message);
                            break;
                        default:
                            Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            break;
                    }

                    // This runs after every branch, so the indicator clears on errors as well as
                    // on success.
                    hideLoading();
                }));
            } else
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        } else if (id == R.id.edtxSignDate) {
            // With this managed-dialog API, the Activity builds the dialog through onCreateDialog
            // on first use and reuses it on later calls.
            showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
        }
    }

    @Override
    protected Dialog onCreateDialog(int id) {
        // Ids other than the date picker go to the superclass.
        return id == DatePickerDialogHelper.DIALOG_DATE_PICKER ?
                DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true) : super.onCreateDialog(id);
    }

    /**
     * monthOfYear is zero-based, like Calendar.MONTH, so 1 is added before the date is
     * reformatted.
     */
    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        @Override
        public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
            edtxSelectDate.setText(GetNewDateFormatPattern.getNewDateFormat((monthOfYear + 1) + "/" + dayOfMonth + "/" + year,
                    "M/d/yyyy",
                    "MM/dd/yyyy"));
        }
    };

    @Override
    public void onResume() {
        super.onResume();

        // This runs on each return to the foreground, so stored server values overwrite whatever
        // was typed or pre-filled in the fields they cover.
        if (CheckInternetClass.checkConnection(this)) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, ((typeOfOperationResults, message, dataObject) -> {

                switch (typeOfOperationResults) {
                    case "OK":
                        // SUCCESSFUL REQUEST
                        // WRITE ALL FIELDS
                        try {
                            // A missing key leaves its field untouched; fp4 is also skipped when
                            // it is empty, so today's default survives. An explicit JSON null is a
                            // JsonNull rather than Java null, and getAsString on it throws, which
                            // lands in the catch.
                            if (dataObject.get("fp1") != null)
                                edtxApplyCompAuthPrintedName.setText(dataObject.get("fp1").getAsString());
                            if (dataObject.get("fp2") != null)
                                edtxApplyCompAuthPosTitle.setText(dataObject.get("fp2").getAsString());
                            if (dataObject.get("fp4") != null)
                                if (!dataObject.get("fp4").getAsString().isEmpty())
                                    edtxSelectDate.setText(dataObject.get("fp4").getAsString());
                        } catch (Exception e) {
                            // A failure stops at the field being filled; fields set before it keep
                            // their new values.
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, message);
                        break;
                    case "ERROR":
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
