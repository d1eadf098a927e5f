/*
 * Screen that collects bank details, customer and signer names, a title, an optional tax ID, a
 * date and a picked file for an ACH authorization agreement, then submits them through
 * GetAuthAgreementStatusClass.getAgreementStatus. onCreate reads the intent extras and builds the
 * toolbar title, then initUI binds the views, attaches the listeners and creates pickFileHelper
 * last. The send button runs a connectivity check, then fieldsAreValid, then uploadAuthAgreement.
 * The upload callback routes on a status string: success opens the returned link and closes the
 * screen, and failures are spread over field errors, toasts and dialogs. Permission and activity
 * results are forwarded to pickFileHelper, which holds the chosen file that both validation and
 * upload read.
 */
package com.lanlenor.ach.apply.uploadAuthAgreement;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.pickFile.PickFileHelper;
import com.lanlenor.ach.helper.pickFile.PickFileListener;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.util.Calendar;
import java.util.List;
import java.util.regex.Pattern;

/**
 * Implements PickFileListener so the file helper can drive this activity's loading indicator
 * through onShowLoading and onHideLoading.
 */
public class FillAuthorizationAgreementActivity extends BaseActivity implements PickFileListener{
    /**
     * Overwritten in onCreate by getStringExtra, so it becomes null rather than "" when the
     * launching intent has no "documentId" extra.
     */
    private String documentId = "";
    /**
     * Chooses between two exits: finish versus finishAffinity after a successful upload, and plain
     * back versus a confirm-exit dialog in onBackPressed.
     */
    private boolean isNeedBackButton = false;

    /**
     * These row containers are never read for input; fieldsAreValid uses them only as targets for
     * the error shake animation.
     */
    private LinearLayout llAuthAgrBankName;
    private LinearLayout llAuthAgrBankAccName;
    private LinearLayout llAuthAgrRoutNumber;
    private LinearLayout llAuthAgrAccNumber;
    private LinearLayout llAuthAgrCustName;
    private LinearLayout llAuthAgrPrintName;
    private LinearLayout llAuthAgrTitle;
    private LinearLayout llAuthAgrTaxId;
    private LinearLayout llAuthAgrDate;

    /**
     * Tapping this opens the file selection dialog, and it is also shaken when validation finds no
     * file attached.
     */
    private ElasticLayout llBtnAddVCSelectFile;

    /**
     * Each layout shows the error text for one field, whether it comes from local format checks or
     * from the server's per-field error arrays.
     */
    private TextInputLayout txInpLayoutAuthAgrRoutNumber;
    private TextInputLayout txInpLayoutAuthAgrAccNumber;
    private TextInputLayout txInpLayoutAuthAgrBankName;
    private TextInputLayout txInpLayoutAuthAgrBankAccName;
    private TextInputLayout txInpLayoutAuthAgrCustName;
    private TextInputLayout txInpLayoutAuthAgrPrintName;
    private TextInputLayout txInpLayoutAuthAgrTitle;
    private TextInputLayout txInpLayoutAuthAgrTaxId;

    private TextInputEditText edtxAuthAgrBankName;
    private TextInputEditText edtxAuthAgrBankAccName;
    private TextInputEditText edtxAuthAgrRoutNumber;
    private TextInputEditText edtxAuthAgrAccNumber;
    private TextInputEditText edtxAuthAgrCustName;
    private TextInputEditText edtxAuthAgrPrintName;
    private TextInputEditText edtxAuthAgrTitle;
    private TextInputEditText edtxAuthAgrTaxId;
    /**
     * A plain EditText opened by tap rather than typing; it holds MM/dd/yyyy text, prefilled with
     * today in initUI and replaced by datePickerCallBack.
     */
    private EditText edtxAuthAgrDate;

    /**
     * The file name, preview frame and preview image are handed to PickFileHelper and reset by
     * clearAddedFile.
     */
    private TextView tvAddVCFileName;
    private FrameLayout frameAddVCFilePreview;
    private ImageView imgAddVCFilePreview;

    /**
     * Holds the selected file as a JsonObject from getRequestFile; an empty object means nothing
     * is attached. It is assigned at the end of initUI, so every other use depends on onCreate
     * having finished.
     */
    private PickFileHelper pickFileHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fill_authorization_agreement);

        Intent intentRecieved = getIntent();
        // getStringExtra returns null when the extra is absent, so the title check below tests for
        // null as well as empty.
        documentId = intentRecieved.getStringExtra("documentId");
        String recievedOriginatorName = intentRecieved.getStringExtra("originatorName");
        isNeedBackButton = intentRecieved.getBooleanExtra("isNeedBackButton", false);

        String recievedTitle = "ACH Authorization Agreement";
        // With originatorName "X" the title becomes "ACH Authorization Agreement (X)"; with a
        // missing or empty name it stays the plain title.
        if (recievedOriginatorName != null && !recievedOriginatorName.isEmpty()) recievedTitle = "ACH Authorization Agreement (" + recievedOriginatorName + ")";

        Toolbar toolbarAuthAgr = (Toolbar) findViewById(R.id.toolbarAuthAgr);
        TextView tvTitleToolbarAuthAgr = (TextView) toolbarAuthAgr.findViewById(R.id.toolbarTitleAuthAgr);
        // Hands the title and the back-button flag to the base-class toolbar setup.
        setFormLongTitleAuthAgreement(toolbarAuthAgr, tvTitleToolbarAuthAgr, recievedTitle, isNeedBackButton);

        // Must run after setContentView, because every findViewById inside initUI needs the
        // inflated layout.
        initUI();

    }


    /**
     * Shows the loading indicator, sends every field plus the picked file's JsonObject, and
     * handles the result in one callback whose status string picks the branch. hideLoading runs
     * after the switch, so the indicator is cleared on every path.
     */
    private void uploadAuthAgreement(String documentId, String bankName, String bankAccName, String routNumber, String accNumber, String custName, String printName, String title, String taxId, String date) {
        showLoading();

        GetAuthAgreementStatusClass.getAgreementStatus(this, documentId, "false", bankName, bankAccName, routNumber, accNumber, custName, printName, title, taxId, date, pickFileHelper.getRequestFile(), (status, errorMsg, errorsJson, statusCode, link) -> {
            switch (status) {
                case "OK":
                    openLinkInBrowser(FillAuthorizationAgreementActivity.this, link);
                    // After the link opens, the flag decides whether only this screen closes or
                    // the whole task is closed by finishAffinity.
                    animationHelper.animateIntent();

                    if (isNeedBackButton) finish();
                    else finishAffinity();

                    break;
                case "ERROR WITH MESSAGE":
                    // An empty server message falls back to the generic "try later" text rather
                    // than showing a blank toast or dialog.
                    if(errorMsg.isEmpty()) Toast.makeText(FillAuthorizationAgreementActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    else {
                        showErrorToastOrDialog(this, errorMsg);
                    }
                    break;
                // Server validation errors are keyed by field. For each key, getAsJsonArray yields
                // null when the key is absent, so toString throws, the catch runs and that field's
                // error is cleared. Fields without server complaints therefore lose stale errors.
                // Shown text is the raw array form, for example ["required"] with brackets and
                // quotes.
                case "ERROR WITH JSONOBJECT":
                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("bank_name");
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrBankName, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrBankName, null);
                    }

                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("bank_account_name");
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrBankAccName, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrBankAccName, null);
                    }

                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("routing_number");
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrRoutNumber, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrRoutNumber, null);
                    }

                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("account_number");
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrAccNumber, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrAccNumber, null);
                    }

                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("customer_name");
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrCustName, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrCustName, null);
                    }

                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("print_name");
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrPrintName, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrPrintName, null);
                    }

                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("title");
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrTitle, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrTitle, null);
                    }

                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("tax_id");
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrTaxId, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrTaxId, null);
                    }

                    // The date has no TextInputLayout, so its error can only be shown as a long
                    // toast.
                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("date");
                        Toast.makeText(this, jsonArrayError.toString(), Toast.LENGTH_LONG).show();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A voided_check error concerns the attached file, which has no text field, so
                    // it goes to a toast or dialog.
                    try {
                        JsonArray jsonArrayError = errorsJson.getAsJsonArray("voided_check");
                        showErrorToastOrDialog(this, jsonArrayError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // A general "error" array is parsed into strings and joined; ["a","b"] is
                    // shown as "Error: a, b". An empty array shows nothing.
                    if (errorsJson.get("error") != null) {
                        JsonElement errorsJsonList = errorsJson.get("error");
                        List<String> listError = gson.fromJson(errorsJsonList, new TypeToken<List<String>>() {}.getType());
                        if (listError.size() > 0) {
                            showErrorToastOrDialog(this, "Error: " + TextUtils.join(", ", listError));
                        }
                    }
                    break;
                default:
                    // Any status string not matched above gets the generic "try later" toast.
                    Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    break;
            }
            hideLoading();
        });
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        // Forwarding lets the helper continue file picking once storage or camera permission is
        // answered.
        pickFileHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // The picker's result arrives here and must reach the helper so it can store the file and
        // fill the preview views.
        pickFileHelper.onActivityResult(requestCode, resultCode, intent);
    }

    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

    /**
     * DatePicker months are zero-based, hence the +1. Month index 2 and day 7 build "…-3-7", which
     * the yyyy-M-d pattern parses and MM/dd/yyyy renders as "03/07/…".
     */
    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
        public void onDateSet(DatePicker view, int selectedYear, int selectedMonth, int selectedDay) {
            String incomingDate = selectedYear + "-" + (selectedMonth + 1) + "-" + selectedDay;
            String finalConvertedDate;
            try {
                finalConvertedDate = GetNewDateFormatPattern.getNewDateFormat(incomingDate, "yyyy-M-d", "MM/dd/yyyy");
                edtxAuthAgrDate.setText(finalConvertedDate);
            } catch (Exception e) {
                // If the conversion throws, the field keeps its previous date.
                e.printStackTrace();
            }

        }
    };

    @Override
    protected Dialog onCreateDialog(int id) {
        switch (id) {
            case DatePickerDialogHelper.DIALOG_DATE_PICKER:
                return DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true);
        }
        return super.onCreateDialog(id);
    }

    private void initUI() {

        llAuthAgrBankName = findViewById(R.id.llAuthAgrBankName);
        llAuthAgrBankAccName = findViewById(R.id.llAuthAgrBankAccName);
        llAuthAgrRoutNumber = findViewById(R.id.llAuthAgrRoutNumber);
        llAuthAgrAccNumber = findViewById(R.id.llAuthAgrAccNumber);
        llAuthAgrCustName = findViewById(R.id.llAuthAgrCustName);
        llAuthAgrPrintName= findViewById(R.id.llAuthAgrPrintName);
        llAuthAgrTitle = findViewById(R.id.llAuthAgrTitle);
        llAuthAgrTaxId = findViewById(R.id.llAuthAgrTaxId);
        llAuthAgrDate = findViewById(R.id.llAuthAgrDate);

        llBtnAddVCSelectFile = findViewById(R.id.llBtnAddVCSelectFile);

        txInpLayoutAuthAgrRoutNumber = findViewById(R.id.txInpLayoutAuthAgrRoutNumber);
        txInpLayoutAuthAgrAccNumber = findViewById(R.id.txInpLayoutAuthAgrAccNumber);
        txInpLayoutAuthAgrBankName = findViewById(R.id.txInpLayoutAuthAgrBankName);
        txInpLayoutAuthAgrBankAccName = findViewById(R.id.txInpLayoutAuthAgrBankAccName);
        txInpLayoutAuthAgrCustName = findViewById(R.id.txInpLayoutAuthAgrCustName);
        txInpLayoutAuthAgrPrintName = findViewById(R.id.txInpLayoutAuthAgrPrintName);
        txInpLayoutAuthAgrTitle = findViewById(R.id.txInpLayoutAuthAgrTitle);
        txInpLayoutAuthAgrTaxId = findViewById(R.id.txInpLayoutAuthAgrTaxId);

        edtxAuthAgrRoutNumber = findViewById(R.id.edtxAuthAgrRoutNumber);
        edtxAuthAgrAccNumber = findViewById(R.id.edtxAuthAgrAccNumber);
        edtxAuthAgrBankName = findViewById(R.id.edtxAuthAgrBankName);
        edtxAuthAgrBankAccName = findViewById(R.id.edtxAuthAgrBankAccName);
        edtxAuthAgrCustName = findViewById(R.id.edtxAuthAgrCustName);
        edtxAuthAgrPrintName = findViewById(R.id.edtxAuthAgrPrintName);
        edtxAuthAgrTitle = findViewById(R.id.edtxAuthAgrTitle);
        edtxAuthAgrTaxId = findViewById(R.id.edtxAuthAgrTaxId);
        // Formats the optional tax ID as NN-NNNNNNN while typing and clears its error on each
        // edit.
        edtxAuthAgrTaxId.addTextChangedListener(new TextWatcher() {
            private int prevLength = 0;

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Length before the edit is kept so afterTextChanged can tell a deletion from an
                // insertion.
                prevLength = s.length();
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (txInpLayoutAuthAgrTaxId.getError() != null) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrTaxId, null);
                }
            }

            @Override
            public void afterTextChanged(Editable editable) {
                // Backspacing "12-" leaves "12"; without removing the second digit, the dash would
                // be reinserted at once and the deletion would appear to do nothing. The result is
                // "1".
                if (editable.length() == 2 && editable.length() < prevLength)
                    editable.delete(1, editable.length());
                // Dashes are stripped and one is reinserted after the first two digits, so "123"
                // becomes "12-3" and pasted dashes in other places are dropped.
                String schemeSplit = editable.toString().replaceAll("[-]", "");
                StringBuilder stringBuilder = new StringBuilder();
                stringBuilder.setLength(0);
                stringBuilder.append(schemeSplit);
                if (stringBuilder.length() >= 2)
                    stringBuilder.insert(2, "-");
                // The replace runs only when the text differs. Editing the Editable re-enters this
                // watcher, and this check is what ends that recursion.
                if (!editable.toString().equals(stringBuilder.toString()))
                    editable.replace(0, editable.length(), stringBuilder);
                // Ten characters is exactly "NN-NNNNNNN". Pasting "1234567890" becomes
                // "12-34567890", then is cut to "12-3456789".
                if (editable.length() > 10)
                    editable.delete(10, editable.length());
            }
        });

        edtxAuthAgrDate = findViewById(R.id.edtxAuthAgrDate);
        edtxAuthAgrDate.setOnClickListener(v -> showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER));
        // Calendar.MONTH is zero-based, so +1 matches the yyyy-M-d pattern that the picker
        // callback also uses.
        int getCurrentMonth = Calendar.getInstance().get(Calendar.MONTH) + 1;
        // Today's date is prefilled so the required date check passes unless the user clears it.
        edtxAuthAgrDate.setText(GetNewDateFormatPattern.getNewDateFormat(Calendar.getInstance().get(Calendar.YEAR) + "-" + getCurrentMonth + "-" + Calendar.getInstance().get(Calendar.DAY_OF_MONTH), "yyyy-M-d", "MM/dd/yyyy"));

        tvAddVCFileName = findViewById(R.id.tvAddVCFileName);
        frameAddVCFilePreview = findViewById(R.id.frameAddVCFilePreview);
        imgAddVCFilePreview = findViewById(R.id.imgAddVCFilePreview);

        ImageView imgAddVCFilePreviewRemove = findViewById(R.id.imgAddVCFilePreviewRemove);
        // Detaching the file resets the helper's stored file and the preview views together.
        imgAddVCFilePreviewRemove.setOnClickListener(v -> {
            clearAddedFile();
        });

        llBtnAddVCSelectFile.setOnClickListener(v -> {
            pickFileHelper.showSelectFileDialog();
        });

        Button btnAuthAgrSend = findViewById(R.id.btnAuthAgrSend);
        // Order matters: no connection stops the request with a toast before validation runs, and
        // only valid fields hide the keyboard and upload. The tax ID is sent in its dashed form
        // and may be empty.
        btnAuthAgrSend.setOnClickListener(v -> {
            if (CheckInternetClass.checkConnection(FillAuthorizationAgreementActivity.this)) {
                if (fieldsAreValid()) {
                    HideKeyboardHelper.hideKeyboard(this);
                    uploadAuthAgreement(
                            documentId,
                            edtxAuthAgrBankName.getText().toString(),
                            edtxAuthAgrBankAccName.getText().toString(),
                            edtxAuthAgrRoutNumber.getText().toString(),
                            edtxAuthAgrAccNumber.getText().toString(),
                            edtxAuthAgrCustName.getText().toString(),
                            edtxAuthAgrPrintName.getText().toString(),
                            edtxAuthAgrTitle.getText().toString(),
                            edtxAuthAgrTaxId.getText().toString(),
                            edtxAuthAgrDate.getText().toString()
                    );
                }
            } else {
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }

        });

        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAuthAgrRoutNumber, edtxAuthAgrRoutNumber);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAuthAgrAccNumber, edtxAuthAgrAccNumber);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAuthAgrBankName, edtxAuthAgrBankName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAuthAgrBankAccName, edtxAuthAgrBankAccName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAuthAgrCustName, edtxAuthAgrCustName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAuthAgrPrintName, edtxAuthAgrPrintName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAuthAgrTitle, edtxAuthAgrTitle);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAuthAgrTaxId, edtxAuthAgrTaxId);

        // Created last, after the preview views are bound, because it receives the preview frame,
        // image and name views that it fills when a file is picked.
        pickFileHelper = new PickFileHelper(this, this,this,
                frameAddVCFilePreview, imgAddVCFilePreview, tvAddVCFileName, false, true);

    }

    /**
     * Returns true only when all required fields and the file are present and the number formats
     * pass. Tax ID is the one optional field. A missing required value shakes every required row
     * at once, whichever one is empty, and returns before any format check.
     */
    private boolean fieldsAreValid() {
        if (edtxAuthAgrBankName.getText().toString().isEmpty()
                || edtxAuthAgrBankAccName.getText().toString().isEmpty()
                || edtxAuthAgrRoutNumber.getText().toString().isEmpty()
                || edtxAuthAgrAccNumber.getText().toString().isEmpty()
                || edtxAuthAgrCustName.getText().toString().isEmpty()
                || edtxAuthAgrPrintName.getText().toString().isEmpty()
                || edtxAuthAgrTitle.getText().toString().isEmpty()
                || edtxAuthAgrDate.getText().toString().isEmpty()
                || pickFileHelper.getRequestFile().equals(new JsonObject())
        ) {
            Toast.makeText(this, getString(R.string.all_fields_with_required), Toast.LENGTH_SHORT).show();
            animationHelper.animateViewOnError(llAuthAgrBankName);
            animationHelper.animateViewOnError(llAuthAgrBankAccName);
            animationHelper.animateViewOnError(llAuthAgrRoutNumber);
            animationHelper.animateViewOnError(llAuthAgrAccNumber);
            animationHelper.animateViewOnError(llAuthAgrCustName);
            animationHelper.animateViewOnError(llAuthAgrPrintName);
            animationHelper.animateViewOnError(llAuthAgrTitle);
            animationHelper.animateViewOnError(llAuthAgrDate);
            animationHelper.animateViewOnError(llBtnAddVCSelectFile);
            return false;
        }

        // Both number fields are checked so that each shows its own error
        boolean isValid = true;

        if (!validateTextInputEditText(edtxAuthAgrRoutNumber)) {
            TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrRoutNumber, "Routing Number must be 9-digit length");
            animationHelper.animateViewOnError(llAuthAgrRoutNumber);
            isValid = false;
        } else {
            // A passing field has its earlier local error cleared.
            TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrRoutNumber, null);
        }

        if (!validateTextInputEditText(edtxAuthAgrAccNumber)) {
            TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrAccNumber, "Account Number must be 4-digit length and greater");
            animationHelper.animateViewOnError(llAuthAgrAccNumber);
            isValid = false;
        } else {
            TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrAccNumber, null);
        }

        // Empty tax ID is accepted. A non-empty bad one returns false at once, but the routing and
        // account errors above have already been set.
        if (!edtxAuthAgrTaxId.getText().toString().isEmpty()) {
            if (!validateTextInputEditText(edtxAuthAgrTaxId)) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrTaxId, "Tax ID must be xx-xxxxxxx format");
                animationHelper.animateViewOnError(llAuthAgrTaxId);
                return false;
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutAuthAgrTaxId, null);
            }
        }

        return isValid;
    }


    /**
     * Picks a pattern by the view's id; any other id falls through the default label into the
     * routing-number pattern. matches() must cover the whole text, so the trailing $ does not
     * change the result.
     */
    private boolean validateTextInputEditText(TextInputEditText textInputEditText) {
        String REGEX = "[0-9]{9,9}$";
        switch (textInputEditText.getId()) {
            default:
            case R.id.edtxAuthAgrRoutNumber:
                // Exactly nine digits: "123456789" passes, "12345678" and "12345678a" fail.
                REGEX = "[0-9]{9,9}$";
                break;

            case R.id.edtxAuthAgrAccNumber:
                // Four to seventeen digits: "1234" passes, "123" and an 18-digit string fail.
                REGEX = "[0-9]{4,17}$";
                break;

            case R.id.edtxAuthAgrTaxId:
                // Two digits, a dash, seven digits, which is the shape the tax ID watcher
                // produces: "12-3456789" passes, "12-345678" fails.
                REGEX = "[0-9]{2}-[0-9]{7}$";
                break;
        }
        Pattern p = Pattern.compile(REGEX);
        return p.matcher(textInputEditText.getText()).matches();
    }

    @Override
    public void onBackPressed() {
        // With the flag set, back behaves normally. Otherwise the user confirms, and "Yes" closes
        // every activity in the task through finishAffinity.
        if (isNeedBackButton) {
            super.onBackPressed();
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(this, AppThemeHelper.getDialogTheme(this));
            builder.setMessage("Are you sure you want to exit?")
                    .setCancelable(true)
                    .setPositiveButton("Yes", (dialog, id) -> {
                        finishAffinity();
                    })
                    .setNegativeButton("Cancel", (dialog, id) -> {
                        // Cancel only dismisses the dialog and leaves the form as it was.
                        dialog.cancel();
                    });
            AlertDialog alert = builder.create();
            alert.show();
        }
    }

    /**
     * Clears the helper's stored file, so fieldsAreValid again sees an empty JsonObject. It also
     * hides the name and preview, drops the image and restores the default crop scale type for the
     * next preview.
     */
    private void clearAddedFile(){
        pickFileHelper.clearRequestFile();
        tvAddVCFileName.setText("");
        tvAddVCFileName.setVisibility(View.GONE);
        frameAddVCFilePreview.setVisibility(View.GONE);
        imgAddVCFilePreview.setImageDrawable(null);
        imgAddVCFilePreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

}
