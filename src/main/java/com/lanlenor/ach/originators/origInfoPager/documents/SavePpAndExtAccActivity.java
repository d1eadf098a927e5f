/*
 * Shows a form that creates a payment profile together with an external account for one document,
 * using a single save endpoint in two phases. On creation it sends only the document id with
 * is_first_run "true". That reply fills the account-type spinner, prefills the form and may supply
 * a file for the open button. When the save button is tapped, fieldsAreValid checks the required
 * inputs and the password match, and then the same request goes out with every field and
 * is_first_run "false". A successful reply offers to open the new profile, and a failed one puts
 * each field's server message on its input. The chosen type key is kept in userChoiceAccType and
 * follows the spinner by position through typesKeysList.
 */
package com.lanlenor.ach.originators.origInfoPager.documents;

import android.Manifest;
import android.app.AlertDialog;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.Toolbar;
import androidx.core.app.ActivityCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.paymProfiles.savePpAndExtAcc.SavePpAndExtAccResponseData;
import com.lanlenor.ach.models.paymProfiles.savePpAndExtAcc.SavePpAndExtAccResponseDataVC;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SavePpAndExtAccActivity extends BaseActivity implements View.OnClickListener {
    // Global Vars
    private String documentId = "", documentName = "";
    /**
     * Holds the key of the chosen account type, not its label. It is sent as external_account_type
     * and must be non-empty for fieldsAreValid to pass. It stays empty until a first-run reply has
     * filled the spinner.
     */
    private String userChoiceAccType = "";
    /**
     * Keys of the account_types object, in the order its iterator returned them. Index i here,
     * index i of typesList and spinner position i all refer to the same entry.
     */
    private ArrayList<String> typesKeysList = new ArrayList<>();
    /**
     * Labels shown in the spinner, built in the same loop as typesKeysList so the two lists always
     * have equal length.
     */
    private ArrayList<String> typesList = new ArrayList<>();
    /**
     * Rebuilt from typesList on every first-run reply and set on the spinner.
     */
    private ArrayAdapter<String> adapterTypes;

    // Views
    private Spinner spinnerAddPpExtAccType;
    /**
     * btnAddPpExtAccOpenVC gets a click listener only when the first-run reply carries a non-empty
     * file body, so otherwise this class gives it no action. btnAddPpExtAcc is routed to onClick.
     */
    private Button btnAddPpExtAccOpenVC, btnAddPpExtAcc;
    /**
     * Row containers used only for the error shake in fieldsAreValid. The first name, last name,
     * email and bank name inputs have no container here because they are not checked before
     * sending.
     */
    private LinearLayout llAddPpExtAccExtId, llAddPpExtAccLogin, llAddPpExtAccPassword, llAddPpExtAccConPassword,
            llAddPpExtAccCompanyName, llAddPpExtAccHolder, llAddPpExtAccRoutNum, llAddPpExtAccNumber, llSpinnerAddPpExtAccType;
    /**
     * Layouts that receive per-field server messages in the error branch, or get cleared when a
     * field has no message.
     */
    private TextInputLayout txInpLayoutAddPpExtAccExtId, txInpLayoutAddPpExtAccLogin, txInpLayoutAddPpExtAccPassword, txInpLayoutAddPpExtAccConPassword,
            txInpLayoutAddPpExtAccCompanyName, txInpLayoutAddPpExtAccFirstName, txInpLayoutAddPpExtAccLastName, txInpLayoutAddPpExtAccEmail,
            txInpLayoutAddPpExtAccBankFrName, txInpLayoutAddPpExtAccBankName, txInpLayoutAddPpExtAccHolder, txInpLayoutAddPpExtAccRoutNum,
            txInpLayoutAddPpExtAccNumber;
    /**
     * Inputs that are read into the request on submit and written from the prefill values of the
     * first-run reply.
     */
    private TextInputEditText edtxAddPpExtAccExtId, edtxAddPpExtAccLogin, edtxAddPpExtAccPassword, edtxAddPpExtAccConPassword,
            edtxAddPpExtAccCompanyName, edtxAddPpExtAccFirstName, edtxAddPpExtAccLastName, edtxAddPpExtAccEmail,
            edtxAddPpExtAccBankFrName, edtxAddPpExtAccBankName, edtxAddPpExtAccHolder, edtxAddPpExtAccRoutNum,
            edtxAddPpExtAccNumber;

    // Only Shared vars
    public static boolean isPpAndExtAccAdded = false;


    /**
     * Builds the UI before the extras are read and the request goes out, because the request reads
     * these views and the reply writes them. Without a connection only a toast is shown, and the
     * spinner stays empty, so userChoiceAccType stays empty and every later submit fails
     * validation.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_pp_and_ext_acc);

        // Toolbar Long Title
        Toolbar toolbar = findViewById(R.id.toolbarSavePpExtAcc);
        TextView tvToolbarTitleSavePpExtAcc = toolbar.findViewById(R.id.toolbarTitleSavePpExtAcc);
        // The title is passed to the base-class helper together with a custom title view, in place
        // of the plain toolbar title.
        setFormLongTitle(toolbar, tvToolbarTitleSavePpExtAcc, "Create Payment Profile + External Account");

        initUI();

        // getStringExtra gives null when the extra is absent. documentId is sent as document_id in
        // both phases, and documentName prefixes the name of the opened file.
        documentId = getIntent().getStringExtra("documentId");
        documentName = getIntent().getStringExtra("documentName");

        // The first-run request loads the account types and prefill data. It is the only place the
        // spinner gets filled.
        if (CheckInternetClass.checkConnection(this)) {
            addPpAndExtAcc(true);

        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Sends one save request. With firstRun true it asks only for the starting data; with false it
     * submits the whole form. showLoading is paired with hideLoading at the end of onResponse and
     * in onFailure.
     */
    private void addPpAndExtAcc(boolean firstRun) {
        showLoading();

        JsonObject jsonObject = new JsonObject();

        // Both phases send document_id. is_first_run is sent as the string "true" or "false", not
        // as a JSON boolean.
        if (firstRun) {
            jsonObject.addProperty("document_id", documentId);
            jsonObject.addProperty("is_first_run", "true");

        } else {
            // The keys below are the same keys the error branch reads from the error object, so a
            // server message for a key lands on the input it came from.
            jsonObject.addProperty("document_id", documentId);

            //Payment Profile
            jsonObject.addProperty("payment_profile_external_id", edtxAddPpExtAccExtId.getText().toString());
            jsonObject.addProperty("payment_profile_login_name", edtxAddPpExtAccLogin.getText().toString());
            jsonObject.addProperty("payment_profile_password", edtxAddPpExtAccPassword.getText().toString());
            jsonObject.addProperty("payment_profile_confirm_password", edtxAddPpExtAccConPassword.getText().toString());
            jsonObject.addProperty("payment_profile_company_name", edtxAddPpExtAccCompanyName.getText().toString());
            jsonObject.addProperty("payment_profile_first_name", edtxAddPpExtAccFirstName.getText().toString());
            jsonObject.addProperty("payment_profile_last_name", edtxAddPpExtAccLastName.getText().toString());
            jsonObject.addProperty("payment_profile_email_address", edtxAddPpExtAccEmail.getText().toString());

            //External Account
            jsonObject.addProperty("external_account_type", userChoiceAccType);
            // external_account_type, added above, carries the spinner key taken from
            // typesKeysList. For example, with keys [a, b] and position 1 selected, it is "b".
            jsonObject.addProperty("external_account_name", edtxAddPpExtAccBankFrName.getText().toString());
            jsonObject.addProperty("external_account_bank", edtxAddPpExtAccBankName.getText().toString());
            jsonObject.addProperty("external_account_holder", edtxAddPpExtAccHolder.getText().toString());
            jsonObject.addProperty("external_account_dfi_id", edtxAddPpExtAccRoutNum.getText().toString());
            jsonObject.addProperty("external_account_number", edtxAddPpExtAccNumber.getText().toString());

            jsonObject.addProperty("is_first_run", "false");
        }

        // The access token comes from the shared preferences helper, and the headers from
        // HeaderHelper. The body is the JsonObject built above.
        Call<JsonObject> call = ApiHelper.getApiClient().savePaymentProfileAndExternalAccount(sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(this), jsonObject);

        // enqueue runs the call asynchronously. Retrofit on Android delivers these callbacks on
        // the main thread by default, which is what lets the view updates inside run directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // res starts as an empty object. A failed reply with no error body therefore has
                // no success key, leaves responseSuccess empty and lands in the default branch.
                JsonObject res = new JsonObject();

                if (response.isSuccessful()) {
                    res = response.body();

                } else if (response.errorBody() != null) {
                    try {
                        // The text is first parsed by org.json, which rejects anything that is not
                        // a JSON object, and then re-parsed into a Gson JsonObject for the shared
                        // handling below.
                        JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                        res = (JsonObject) new JsonParser().parse(jObjError.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Read success flag
                String responseSuccess = "";
                // A null res, a missing key or a value that is not a primitive throws here. That
                // leaves responseSuccess empty, so the default branch shows the generic error
                // toast.
                try {
                    responseSuccess = res.get("success").getAsString();

                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the exact strings "true" and "false" have branches. Any other value falls
                // to default.
                switch (responseSuccess){
                    case "true":
                        try {
                            // Every failure inside this branch, such as a missing data,
                            // account_types or payment_profile_id, is caught below and only
                            // logged. The form then stays as it was.
                            JsonObject data = res.getAsJsonObject("data");

                            if (firstRun) {
                                // account_types is an object of key to label. For example,
                                // {"a":"First","b":"Second"} yields typesKeysList [a, b] and
                                // typesList [First, Second].
                                JSONObject object = new JSONObject(data.getAsJsonObject("account_types").toString());
                                Iterator<String> iter = object.keys();
                                JSONArray jsonArray = new JSONArray();
                                typesList = new ArrayList<>();
                                typesKeysList = new ArrayList<>();

                                // Keys and labels are appended in the same loop, so whatever order
                                // the iterator gives, both lists stay aligned by index.
                                while (iter.hasNext()) {
                                    String key = iter.next();
                                    typesKeysList.add(key);

                                    jsonArray.put(object.get(key));
                                }

                                // The labels are turned into a list of strings through Gson, so
                                // each value in account_types is expected to be a JSON string.
                                typesList = gson.fromJson(jsonArray.toString(), new TypeToken<ArrayList<String>>() {}.getType());

                                // The adapter shows the labels. The keys are never shown and are
                                // only looked up by position.
                                adapterTypes = new ArrayAdapter<>(SavePpAndExtAccActivity.this,
                                        R.layout.spinner_my_item, typesList);

                                spinnerAddPpExtAccType.setAdapter(adapterTypes);

                                // The first key is preselected so userChoiceAccType is non-empty
                                // even if the user never touches the spinner.
                                if (typesKeysList.get(0) != null) {
                                    userChoiceAccType = typesKeysList.get(0);
                                }

                                // Maps the selected position back to its key. The label check only
                                // guards the lookup, and the key at that position is what gets
                                // stored.
                                spinnerAddPpExtAccType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                                        if (typesList.get(position) != null &&
                                                typesKeysList.get(position) != null) {
                                            userChoiceAccType = typesKeysList.get(position);

                                        } else {
                                            Toast.makeText(SavePpAndExtAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    // When nothing is selected, the last chosen key is kept.
                                    @Override
                                    public void onNothingSelected(AdapterView<?> parent) {

                                    }
                                });

                                // The same data object is read again as a model to prefill the
                                // inputs from any values saved on the server.
                                SavePpAndExtAccResponseData savePpAndExtAccData = gson.fromJson(data.toString(),
                                        new TypeToken<SavePpAndExtAccResponseData>() {}.getType());

                                // Payment Profile
                                edtxAddPpExtAccExtId.setText(savePpAndExtAccData.getPaymentProfileExternalId());
                                // Only these profile fields are filled from the reply. The
                                // password and confirm-password inputs are left as they are.
                                edtxAddPpExtAccLogin.setText(savePpAndExtAccData.getPaymentProfileLoginName());
                                edtxAddPpExtAccCompanyName.setText(savePpAndExtAccData.getPaymentProfileCompanyName());
                                edtxAddPpExtAccFirstName.setText(savePpAndExtAccData.getPaymentProfileFirstName());
                                edtxAddPpExtAccLastName.setText(savePpAndExtAccData.getPaymentProfileLastName());
                                edtxAddPpExtAccEmail.setText(savePpAndExtAccData.getPaymentProfileEmailAddress());

                                // External Account
                                for (int i = 0; i < typesKeysList.size(); i++) {
                                    // Selects the position whose key equals the saved type. With
                                    // keys [a, b] and a saved "b", position 1 is selected, and the
                                    // listener then stores "b". If no key matches, the selection
                                    // stays at 0, and if several match, the last one wins.
                                    if (typesKeysList.get(i).equals(savePpAndExtAccData.getExternalAccountType())) {
                                        spinnerAddPpExtAccType.setSelection(i);
                                    }
                                }
                                // The account fields are filled after the spinner, in the same
                                // order as the form.
                                edtxAddPpExtAccBankFrName.setText(savePpAndExtAccData.getExternalAccountName());
                                edtxAddPpExtAccBankName.setText(savePpAndExtAccData.getExternalAccountBank());
                                edtxAddPpExtAccHolder.setText(savePpAndExtAccData.getExternalAccountHolder());
                                edtxAddPpExtAccRoutNum.setText(savePpAndExtAccData.getExternalAccountDfiId());
                                edtxAddPpExtAccNumber.setText(savePpAndExtAccData.getExternalAccountNumber());

                                // File data that belongs to the reply, with a body and a filename.
                                // Both are captured by the click listener below, so a later tap
                                // uses the values from this reply.
                                SavePpAndExtAccResponseDataVC savePpAndExtAccDataVC = savePpAndExtAccData.getSavePpAndExtAccResponseDataVC();

                                // The open button is wired only when there is content to open. An
                                // empty or missing body leaves it without a listener.
                                if (savePpAndExtAccDataVC.getBody() != null && !savePpAndExtAccDataVC.getBody().isEmpty()) {
                                    btnAddPpExtAccOpenVC.setOnClickListener(v -> {
                                        // The saved name is documentName, a space and the filename
                                        // from the reply, under the folder name "Originator
                                        // Documents".
                                        String filename = savePpAndExtAccDataVC.getFilename();
                                        String body = savePpAndExtAccDataVC.getBody();

                                        // There are three tiers. Below API 23 the file opens at
                                        // once. From 23 up to 29 WRITE_EXTERNAL_STORAGE is
                                        // checked, and from 30 on ACCESS_MEDIA_LOCATION is
                                        // checked. When the permission is missing, a dialog asks
                                        // for it and the file is not opened on that tap, so the
                                        // user taps again after granting.
                                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                                if (ActivityCompat.checkSelfPermission(SavePpAndExtAccActivity.this,
                                                        Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                    ShowAskPermissionDialogHelper.showAskPermissionDialog(SavePpAndExtAccActivity.this,
                                                            Manifest.permission.ACCESS_MEDIA_LOCATION,
                                                            getString(R.string.storage_permissions_needed));

                                                } else {
                                                    GetFilePath.openFile(body, documentName + " " + filename, "Originator Documents", SavePpAndExtAccActivity.this);
                                                }

                                            } else {
                                                if (ActivityCompat.checkSelfPermission(SavePpAndExtAccActivity.this,
                                                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                    ShowAskPermissionDialogHelper.showAskPermissionDialog(SavePpAndExtAccActivity.this,
                                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                            getString(R.string.storage_permissions_needed));

                                                } else {
                                                    GetFilePath.openFile(body, documentName + " " + filename, "Originator Documents", SavePpAndExtAccActivity.this);
                                                }
                                            }

                                        } else {
                                            GetFilePath.openFile(body, documentName + " " + filename, "Originator Documents", SavePpAndExtAccActivity.this);
                                        }
                                    });
                                }

                            } else {
                                // A missing payment_profile_id throws here and is caught below, so
                                // no dialog is shown and isPpAndExtAccAdded stays unchanged.
                                String paymentProfileId = data.get("payment_profile_id").getAsString();

                                if (paymentProfileId != null) {
                                    // The dialog cannot be dismissed by back or an outside tap, so
                                    // the user must choose Open or Close, and both finish this
                                    // screen.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(SavePpAndExtAccActivity.this,
                                            AppThemeHelper.getDialogTheme(SavePpAndExtAccActivity.this));

                                    builder.setMessage("Payment profile created successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Open", (dialog, which) -> {
                                                // finish is called first so this form leaves the
                                                // back stack. The intent below still launches from
                                                // the finishing activity.
                                                finish();

                                                Intent intent = new Intent(SavePpAndExtAccActivity.this,
                                                        OpenPaymProfileActivity.class);
                                                // The new screen receives the created profile id and
                                                // fromEditForm set to true.
                                                intent.putExtra("paymProfileId",
                                                        paymentProfileId);
                                                intent.putExtra("fromEditForm",
                                                        true);
                                                startActivity(intent);
                                                animationHelper.animateIntent();
                                            })
                                            .setNegativeButton("Close", (dialog, which) -> finish());

                                    AlertDialog alert = builder.create();
                                    alert.show();

                                    // The flag is static so other screens can read it after this
                                    // one has finished. It is set only on this path and never
                                    // reset here.
                                    isPpAndExtAccAdded = true;
                                }
                            }

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Here error is either a plain message string or an object of per-field
                    // message arrays, with an optional expired entry.
                    case "false":
                        // Show error message
                        try {
                            // For a string error the message is shown directly. When error is an
                            // object, getAsString throws and control moves to the per-field
                            // handling in the catch.
                            String responseErrorMsg = res.get("error").getAsString();

                            showErrorToastOrDialog(SavePpAndExtAccActivity.this, responseErrorMsg);

                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                // If error is neither a string nor an object, this throws and the
                                // outer catch shows the generic error toast.
                                JsonObject objError = res.getAsJsonObject("error");

                                try {
                                    // Show dialog if session expired
                                    String sessionExpired = objError.get("expired").getAsString();

                                    // The expired value is passed on to the timeout helper.
                                    // Without an expired entry this throws and is only logged, and
                                    // the field errors below are still applied.
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SavePpAndExtAccActivity.this, sessionExpired);

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // ------------------------- Add Pp And Ext Acc Errors -------------------------
                                // Show Payment Profile External Id error
                                try {
                                    // The first message in the field's JSON array is shown.
                                    String errorExtId = objError.getAsJsonArray("payment_profile_external_id").get(0).getAsString();

                                    // Each field block sets the first message from its array, or
                                    // clears the layout when the key is absent, so an error from
                                    // an earlier submit does not stay on a field that is now
                                    // accepted.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccExtId, errorExtId);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    // A missing key, an empty array or a value that is not a
                                    // string all lead here and clear the field's error.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccExtId, null);
                                }

                                // Show Payment Profile Login Name error
                                try {
                                    String errorLoginName = objError.getAsJsonArray("payment_profile_login_name").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccLogin, errorLoginName);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccLogin, null);
                                }

                                // Show Payment Profile Password error
                                try {
                                    String errorPassword = objError.getAsJsonArray("payment_profile_password").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccPassword, errorPassword);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccPassword, null);
                                }

                                // Show Payment Profile Confirm Password error
                                try {
                                    String errorConfirmPassword = objError.getAsJsonArray("payment_profile_confirm_password").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccConPassword, errorConfirmPassword);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccConPassword, null);
                                }

                                // Show Payment Profile Company Name error
                                try {
                                    String errorCompanyName = objError.getAsJsonArray("payment_profile_company_name").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccCompanyName, errorCompanyName);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccCompanyName, null);
                                }

                                // Show Payment Profile First Name error
                                try {
                                    String errorFirstName = objError.getAsJsonArray("payment_profile_first_name").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccFirstName, errorFirstName);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccFirstName, null);
                                }

                                // Show Payment Profile Last Name error
                                try {
                                    String errorLastName = objError.getAsJsonArray("payment_profile_last_name").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccLastName, errorLastName);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccLastName, null);
                                }

                                // Show Payment Profile Email error
                                try {
                                    String errorEmail = objError.getAsJsonArray("payment_profile_email_address").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccEmail, errorEmail);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccEmail, null);
                                }

                                // Show External Account Type error
                                try {
                                    // The spinner has no input layout to hold an error, so the
                                    // type message is shown as a long toast. Nothing is cleared
                                    // when the key is absent.
                                    String errorType = objError.getAsJsonArray("external_account_type").get(0).getAsString();

                                    Toast.makeText(SavePpAndExtAccActivity.this, errorType, Toast.LENGTH_LONG).show();

                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // Show External Account Name error
                                try {
                                    String errorAccountName = objError.getAsJsonArray("external_account_name").get(0).getAsString();

                                    // The bank name, bank and holder messages follow the same
                                    // set-or-clear pattern as the profile fields.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccBankFrName, errorAccountName);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccBankFrName, null);
                                }

                                // Show External Account Bank error
                                try {
                                    String errorAccountBank = objError.getAsJsonArray("external_account_bank").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccBankName, errorAccountBank);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccBankName, null);
                                }

                                // Show External Account Holder error
                                try {
                                    String errorAccountHolder = objError.getAsJsonArray("external_account_holder").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccHolder, errorAccountHolder);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccHolder, null);
                                }

                                // Show External Account Routing Number error
                                try {
                                    String errorRoutNum = objError.getAsJsonArray("external_account_dfi_id").get(0).getAsString();

                                    // external_account_dfi_id is paired with the routing number
                                    // input, matching the key used when the request is built.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccRoutNum, errorRoutNum);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccRoutNum, null);
                                }

                                // Show External Account Account Number error
                                try {
                                    String errorAccountNum = objError.getAsJsonArray("external_account_number").get(0).getAsString();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccNumber, errorAccountNum);

                                } catch (Exception e1) {
                                    e1.printStackTrace();

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccNumber, null);
                                }


                            } catch (Exception e1) {
                                // Can not show data
                                e1.printStackTrace();

                                // The generic toast is shown only when error is missing or is
                                // neither a string nor an object. Errors inside the field blocks
                                // are logged one by one and do not reach here.
                                Toast.makeText(SavePpAndExtAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    default:
                        // Covers an empty flag from a missing or unreadable success, and any value
                        // other than "true" or "false".
                        Toast.makeText(SavePpAndExtAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                // The loading state is cleared after every branch, because each branch catches its
                // own exceptions.
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Reached when no response was received, for example on a network error. Nothing
                // in the form is changed.
                hideLoading();

                Toast.makeText(SavePpAndExtAccActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Only btnAddPpExtAcc is registered with this listener in initUI. The other button gets its
     * own lambda in the first-run reply.
     */
    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.btnAddPpExtAcc) {
            if (CheckInternetClass.checkConnection(this)) {
                // The request is sent only after the connection and field checks pass. The
                // keyboard is hidden first so the result dialog or the errors are not covered.
                if (fieldsAreValid()) {
                    HideKeyboardHelper.hideKeyboard(this);

                    addPpAndExtAcc(false);
                }

            } else {
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    /**
     * Checks the inputs before the second-phase request. It returns false after giving feedback,
     * or true when the send may go ahead. First name, last name, email, bank name and bank are not
     * required here, and any check on them is left to the server.
     */
    private boolean fieldsAreValid() {
        // All eight required inputs plus the account-type key are checked together. An empty type
        // key means the first-run reply never filled the spinner.
        if (edtxAddPpExtAccExtId.getText().toString().isEmpty() ||
                edtxAddPpExtAccLogin.getText().toString().isEmpty() ||
                edtxAddPpExtAccPassword.getText().toString().isEmpty() ||
                edtxAddPpExtAccConPassword.getText().toString().isEmpty() ||
                edtxAddPpExtAccCompanyName.getText().toString().isEmpty() ||
                edtxAddPpExtAccHolder.getText().toString().isEmpty() ||
                edtxAddPpExtAccRoutNum.getText().toString().isEmpty() ||
                edtxAddPpExtAccNumber.getText().toString().isEmpty() ||
                userChoiceAccType.isEmpty()) {
            Toast.makeText(this, getString(R.string.all_fields_with_required), Toast.LENGTH_SHORT).show();

            // All nine rows shake whenever any one check fails, not only the empty ones.
            animationHelper.animateViewOnError(llAddPpExtAccExtId);
            animationHelper.animateViewOnError(llAddPpExtAccLogin);
            animationHelper.animateViewOnError(llAddPpExtAccPassword);
            animationHelper.animateViewOnError(llAddPpExtAccConPassword);
            animationHelper.animateViewOnError(llAddPpExtAccCompanyName);
            animationHelper.animateViewOnError(llAddPpExtAccHolder);
            animationHelper.animateViewOnError(llAddPpExtAccRoutNum);
            animationHelper.animateViewOnError(llAddPpExtAccNumber);
            animationHelper.animateViewOnError(llSpinnerAddPpExtAccType);

            return false;
        }

        // The comparison is exact and case-sensitive, so "abc" and "abc " (with a trailing space)
        // differ. The error text goes only on the password layout, while both rows shake.
        if (!edtxAddPpExtAccPassword.getText().toString().equals(edtxAddPpExtAccConPassword.getText().toString())) {
            TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtAccPassword, "Password does not match the confirm password.");

            animationHelper.animateViewOnError(llAddPpExtAccPassword);
            animationHelper.animateViewOnError(llAddPpExtAccConPassword);

            return false;
        }

        return true;
    }

    /**
     * Binds every view and must run before addPpAndExtAcc, because the request reads these inputs
     * and the reply writes them.
     */
    private void initUI() {
        spinnerAddPpExtAccType = findViewById(R.id.spinnerAddPpExtAccType);
        btnAddPpExtAccOpenVC = findViewById(R.id.btnAddPpExtAccOpenVC);

        btnAddPpExtAcc = findViewById(R.id.btnAddPpExtAcc);
        // Only the save button is attached to onClick here. The open button's listener depends on
        // the first-run reply.
        btnAddPpExtAcc.setOnClickListener(this);

        llAddPpExtAccExtId = findViewById(R.id.llAddPpExtAccExtId);
        llAddPpExtAccLogin = findViewById(R.id.llAddPpExtAccLogin);
        llAddPpExtAccPassword = findViewById(R.id.llAddPpExtAccPassword);
        llAddPpExtAccConPassword = findViewById(R.id.llAddPpExtAccConPassword);
        llAddPpExtAccCompanyName = findViewById(R.id.llAddPpExtAccCompanyName);
        llAddPpExtAccHolder = findViewById(R.id.llAddPpExtAccHolder);
        llAddPpExtAccRoutNum = findViewById(R.id.llAddPpExtAccRoutNum);
        llAddPpExtAccNumber = findViewById(R.id.llAddPpExtAccNumber);
        llSpinnerAddPpExtAccType = findViewById(R.id.llSpinnerAddPpExtAccType);

        txInpLayoutAddPpExtAccExtId = findViewById(R.id.txInpLayoutAddPpExtAccExtId);
        txInpLayoutAddPpExtAccLogin = findViewById(R.id.txInpLayoutAddPpExtAccLogin);
        txInpLayoutAddPpExtAccPassword = findViewById(R.id.txInpLayoutAddPpExtAccPassword);
        txInpLayoutAddPpExtAccConPassword = findViewById(R.id.txInpLayoutAddPpExtAccConPassword);
        txInpLayoutAddPpExtAccCompanyName = findViewById(R.id.txInpLayoutAddPpExtAccCompanyName);
        txInpLayoutAddPpExtAccFirstName = findViewById(R.id.txInpLayoutAddPpExtAccFirstName);
        txInpLayoutAddPpExtAccLastName = findViewById(R.id.txInpLayoutAddPpExtAccLastName);
        txInpLayoutAddPpExtAccEmail = findViewById(R.id.txInpLayoutAddPpExtAccEmail);
        txInpLayoutAddPpExtAccBankFrName = findViewById(R.id.txInpLayoutAddPpExtAccBankFrName);
        txInpLayoutAddPpExtAccBankName = findViewById(R.id.txInpLayoutAddPpExtAccBankName);
        txInpLayoutAddPpExtAccHolder = findViewById(R.id.txInpLayoutAddPpExtAccHolder);
        txInpLayoutAddPpExtAccRoutNum = findViewById(R.id.txInpLayoutAddPpExtAccRoutNum);
        txInpLayoutAddPpExtAccNumber = findViewById(R.id.txInpLayoutAddPpExtAccNumber);

        edtxAddPpExtAccExtId = findViewById(R.id.edtxAddPpExtAccExtId);
        edtxAddPpExtAccLogin = findViewById(R.id.edtxAddPpExtAccLogin);
        edtxAddPpExtAccPassword = findViewById(R.id.edtxAddPpExtAccPassword);
        edtxAddPpExtAccConPassword = findViewById(R.id.edtxAddPpExtAccConPassword);
        edtxAddPpExtAccCompanyName = findViewById(R.id.edtxAddPpExtAccCompanyName);
        edtxAddPpExtAccFirstName = findViewById(R.id.edtxAddPpExtAccFirstName);
        edtxAddPpExtAccLastName = findViewById(R.id.edtxAddPpExtAccLastName);
        edtxAddPpExtAccEmail = findViewById(R.id.edtxAddPpExtAccEmail);
        edtxAddPpExtAccBankFrName = findViewById(R.id.edtxAddPpExtAccBankFrName);
        edtxAddPpExtAccBankName = findViewById(R.id.edtxAddPpExtAccBankName);
        edtxAddPpExtAccHolder = findViewById(R.id.edtxAddPpExtAccHolder);
        edtxAddPpExtAccRoutNum = findViewById(R.id.edtxAddPpExtAccRoutNum);
        edtxAddPpExtAccNumber = findViewById(R.id.edtxAddPpExtAccNumber);

        // Each of the thirteen layout and input pairs is registered with the helper, including the
        // optional inputs whose errors come only from the server.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccExtId, edtxAddPpExtAccExtId);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccLogin, edtxAddPpExtAccLogin);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccPassword, edtxAddPpExtAccPassword);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccConPassword, edtxAddPpExtAccConPassword);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccCompanyName, edtxAddPpExtAccCompanyName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccFirstName, edtxAddPpExtAccFirstName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccLastName, edtxAddPpExtAccLastName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccEmail, edtxAddPpExtAccEmail);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccBankFrName, edtxAddPpExtAccBankFrName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccBankName, edtxAddPpExtAccBankName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccHolder, edtxAddPpExtAccHolder);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccRoutNum, edtxAddPpExtAccRoutNum);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtAccNumber, edtxAddPpExtAccNumber);
    }
}
