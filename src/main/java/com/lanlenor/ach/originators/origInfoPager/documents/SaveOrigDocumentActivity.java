/*
 * Drives a form that creates a document for an originator through one save endpoint called in two
 * modes. On start, a first-run request fetches the allowed document types, which fill a spinner,
 * and may return signer details that prefill the three text fields. When the save button is
 * pressed and the form passes local checks, a second request sends the chosen type key and the
 * signer fields. The server reply then opens the agreement screen, shows a success dialog, or maps
 * error messages back onto the fields. The chosen type key is kept in userChoiceType, which the
 * spinner listener, the validator and the request builder all share.
 */
package com.lanlenor.ach.originators.origInfoPager.documents;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.apply.uploadAuthAgreement.FillAuthorizationAgreementActivity;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.IsEmailOrPasswordValid;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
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

public class SaveOrigDocumentActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Set to true after a document is created for a user whose role is not "incomplete". It is
     * static, so it outlives this screen, and this class never sets it back to false.
     */
    public static boolean isOrigDocumentAdded = false;
    private LinearLayout llSaveOrigDocEmail, llSaveOrigDocFName, llSaveOrigDocLName;
    private TextInputLayout txInpLayoutSaveOrigDocEmail, txInpLayoutSaveOrigDocFName, txInpLayoutSaveOrigDocLName;
    private TextInputEditText edtxSaveOrigDocEmail, edtxSaveOrigDocFName, edtxSaveOrigDocLName;
    private Spinner spinnerSaveOrigDocType;
    /**
     * originatorInfoId comes from the launching intent and may be null. userChoiceType holds the
     * server key of the selected type, not its label, and stays empty until the first-run reply
     * arrives.
     */
    private String originatorInfoId = "", userChoiceType = "";
    /**
     * Parallel lists filled in one loop: typesKeysList.get(i) is the key sent to the server for
     * the label typesList.get(i) shown at spinner position i.
     */
    private ArrayList<String> typesKeysList = new ArrayList<>(), typesList = new ArrayList<>();
    private ArrayAdapter<String> adapterTypes;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_orig_document);

        // Views must be bound before the first request, because its callback writes into the
        // spinner and the edit texts.
        initUI();

        setFormTitle("Create Document");

        // Read before saveDocument runs, since both request modes send this id.
        originatorInfoId = getIntent().getStringExtra("originatorInfoId");

        // Without a connection only a toast is shown. The spinner and userChoiceType then stay
        // empty, so a later save is rejected by fieldsAreValid.
        if (CheckInternetClass.checkConnection(SaveOrigDocumentActivity.this)) {
            saveDocument(true);
        } else {
            Toast.makeText(SaveOrigDocumentActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * Shows the loading state, posts to the save endpoint and handles the reply in the callback.
     * With isFirstRun true it only asks for form data; with false it submits the form. The
     * callback captures the same isFirstRun value to decide how a successful reply is read.
     */
    private void saveDocument(boolean isFirstRun) {
        showLoading();
        JsonObject params = new JsonObject();
        if (isFirstRun) {
            params.addProperty("originator_info_id", originatorInfoId);
            params.addProperty("is_first_run", "true");
        } else {
            params.addProperty("originator_info_id", originatorInfoId);
            // The flag is sent as the string "false", not a JSON boolean, matching the first-run
            // branch.
            params.addProperty("is_first_run", "false");
            params.addProperty("document_type", userChoiceType);
            // Field text is sent as typed. Before this runs, fieldsAreValid has checked that each
            // field is non-empty and that the email format is accepted.
            params.addProperty("document_signer_email", edtxSaveOrigDocEmail.getText().toString());
            params.addProperty("document_signer_first_name", edtxSaveOrigDocFName.getText().toString());
            params.addProperty("document_signer_last_name", edtxSaveOrigDocLName.getText().toString());
        }

        // The stored access token and the shared headers are passed on each call.
        Call<JsonObject> call = ApiHelper.getApiClient().saveDocument(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(SaveOrigDocumentActivity.this), params);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // resObj ends up as the parsed body on success, or the parsed error body on an
                // HTTP error. It stays an empty object when the error body is missing or is not
                // JSON.
                JsonObject resObj = new JsonObject();
                if (response.isSuccessful()) {
                    resObj = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // The error body is parsed by org.json first and then re-parsed with
                            // Gson, so both branches yield the same JsonObject type.
                            String resStr = response.errorBody().string().trim();
                            JSONObject jsonObject = new JSONObject(resStr);
                            JsonParser jsonParser = new JsonParser();
                            resObj = (JsonObject) jsonParser.parse(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            resObj = new JsonObject();
                        }
                    }
                }
                // Any failure to read "success" leaves it empty, which falls to the default case.
                // Example: a failed response with no error body leaves resObj empty, so get
                // returns null, getAsString throws, and the user sees the generic error toast.
                String success = "";
                try {
                    success = resObj.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (success) {
                    case "true": {
                        try {
                            JsonObject dataObj = resObj.getAsJsonObject("data");
                            if (isFirstRun) {
                                // The type map arrives as a JSON object of key to label. It is
                                // converted to an org.json object so that its keys can be
                                // iterated.
                                String refactoredTypesString = dataObj.getAsJsonObject("document_type").toString();
                                JSONObject typesObj = new JSONObject(refactoredTypesString);
                                Iterator<String> iterator = typesObj.keys();
                                JSONArray typesObjKeyArray = new JSONArray();

                                // Both lists are replaced rather than appended to, so each reply
                                // starts from empty lists.
                                typesList = new ArrayList<>();
                                typesKeysList = new ArrayList<>();

                                // Example: {"a":"Alpha","b":"Beta"} gives keys [a, b] and labels
                                // [Alpha, Beta]. The labels are collected in a JSONArray in the
                                // same order as the keys.
                                while (iterator.hasNext()) {
                                    String key = iterator.next();
                                    typesKeysList.add(key);
                                    typesObjKeyArray.put(typesObj.get(key));
                                }

                                // Gson turns the collected labels into the String list that backs
                                // the spinner adapter.
                                typesList = gson.fromJson(typesObjKeyArray.toString(), new TypeToken<ArrayList<String>>() {
                                }.getType());

                                adapterTypes = new ArrayAdapter<String>(SaveOrigDocumentActivity.this, R.layout.spinner_my_item, typesList);
                                spinnerSaveOrigDocType.setAdapter(adapterTypes);

                                // The first key is selected up front, so userChoiceType has a
                                // value even before the selection listener fires. With the example
                                // above it becomes "a".
                                if (typesKeysList.get(0) != null) {
                                    userChoiceType = typesKeysList.get(0);
                                }

                                spinnerSaveOrigDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                                        // Position i indexes both parallel lists, so choosing Beta
                                        // at position 1 sets userChoiceType to "b".
                                        if (typesList.get(i) != null && typesKeysList.get(i) != null) {
                                            userChoiceType = typesKeysList.get(i);
                                        } else {
                                            Toast.makeText(SaveOrigDocumentActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> adapterView) {

                                    }
                                });

                                // Signer details from the reply prefill the fields only when no
                                // originator id was passed in. Each field is filled only if its
                                // key is present in the document object.
                                if (originatorInfoId == null || originatorInfoId.isEmpty()) {
                                    if (dataObj.has("document")) {
                                        JsonObject document = dataObj.getAsJsonObject("document");
                                        if (document.has("document_signer_email")) {
                                            edtxSaveOrigDocEmail.setText(document.get("document_signer_email").getAsString());
                                        }
                                        if (document.has("document_signer_first_name")) {
                                            edtxSaveOrigDocFName.setText(document.get("document_signer_first_name").getAsString());
                                        }
                                        if (document.has("document_signer_last_name")) {
                                            edtxSaveOrigDocLName.setText(document.get("document_signer_last_name").getAsString());
                                        }
                                    }
                                }
                            } else {
                                // A successful submit must carry data.document_id. If it is
                                // absent, the exception is caught below and the only visible
                                // effect is that the loading state is hidden.
                                String document_id = dataObj.get("document_id").getAsString();
                                if (document_id != null) {
                                    String userRole = sharedPreferencesHelper.getUserRole();
                                    // An "incomplete" role goes straight on to the agreement
                                    // screen with the new id and a back-button flag. This screen
                                    // then finishes, so pressing back does not return to it.
                                    if (userRole.equals("incomplete")) {
                                        Intent intent = new Intent(SaveOrigDocumentActivity.this, FillAuthorizationAgreementActivity.class);
                                        intent.putExtra("documentId", document_id);
                                        intent.putExtra("isNeedBackButton", true);
                                        startActivity(intent);
                                        animationHelper.animateIntent();
                                        finish();
                                    } else {
                                        int dialogTheme = AppThemeHelper.getDialogTheme(SaveOrigDocumentActivity.this);
                                        // Other roles see a non-cancelable dialog whose button
                                        // closes the screen, so the user must press OK to leave.
                                        AlertDialog.Builder buildAlerts = new AlertDialog.Builder(SaveOrigDocumentActivity.this, dialogTheme);
                                        buildAlerts.setMessage("Document created successfully.")
                                                .setCancelable(false)
                                                .setPositiveButton("OK", (dialog, id) -> {
                                                    finish();
                                                });
                                        AlertDialog dialog = buildAlerts.create();
                                        dialog.show();
                                        isOrigDocumentAdded = true;
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case "false": {
                        try {
                            // A plain string error is shown directly. If "error" is an object
                            // instead, getAsString throws and the per-field handling below runs.
                            String error = resObj.get("error").getAsString();
                            showErrorToastOrDialog(SaveOrigDocumentActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // Each key inside the error object is read in its own try block,
                                // so a missing key only skips that one message.
                                JsonObject errorsObj = resObj.getAsJsonObject("error");
                                try {
                                    // An "expired" entry passes its text to the time-out dialog
                                    // helper.
                                    String expired = errorsObj.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SaveOrigDocumentActivity.this, expired);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                                try {
                                    // The field error shown is the first message in the field's
                                    // JSON array.
                                    String emailError = errorsObj.getAsJsonArray("document_signer_email").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocEmail, emailError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    // A field without an error message has its error cleared, so
                                    // errors left from an earlier attempt disappear.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocEmail, null);
                                }
                                try {
                                    String fnameError = errorsObj.getAsJsonArray("document_signer_first_name").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocFName, fnameError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocFName, null);
                                }
                                try {
                                    String lnameError = errorsObj.getAsJsonArray("document_signer_last_name").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocLName, lnameError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocLName, null);
                                }

                                try {
                                    String documentTypeError = errorsObj.getAsJsonArray("document_type").get(0).getAsString();
                                    // A type error has no field layout to show it in, so it
                                    // appears as a long toast.
                                    Toast.makeText(SaveOrigDocumentActivity.this, documentTypeError, Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } catch (Exception e1) {
                                // Reached when "error" cannot be read as an object, for example
                                // when it is an array.
                                e1.printStackTrace();
                                Toast.makeText(SaveOrigDocumentActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    }
                    default:
                        Toast.makeText(SaveOrigDocumentActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
                // Runs for every outcome of the switch, since each branch catches its own
                // exceptions.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Transport failures end here, and the field errors are left as they were.
                hideLoading();
                Toast.makeText(SaveOrigDocumentActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onClick(View v) {
        // Only the save button is handled; other clicks do nothing.
        switch (v.getId()) {
            case R.id.btnSaveOrigDoc:
                if (CheckInternetClass.checkConnection(SaveOrigDocumentActivity.this)) {
                    // Validation runs only when the device is online, and the keyboard is hidden
                    // before the submit request is sent.
                    if (fieldsAreValid()) {
                        HideKeyboardHelper.hideKeyboard(SaveOrigDocumentActivity.this);
                        saveDocument(false);
                    }
                } else {
                    Toast.makeText(SaveOrigDocumentActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Returns true only when all three fields are non-empty, a type key is set and the email
     * passes the shared email check. When anything is empty, each empty field gets an error and a
     * shake animation, and each filled field has its error cleared. An empty type alone returns
     * false without marking any field.
     */
    private boolean fieldsAreValid() {
        boolean isValid = false;
        if (edtxSaveOrigDocEmail.getText().toString().isEmpty() || edtxSaveOrigDocFName.getText().toString().isEmpty() || edtxSaveOrigDocLName.getText().toString().isEmpty() || userChoiceType.isEmpty()) {
            if (edtxSaveOrigDocEmail.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocEmail, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llSaveOrigDocEmail);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocEmail, null);
            }
            if (edtxSaveOrigDocFName.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocFName, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llSaveOrigDocFName);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocFName, null);
            }
            if (edtxSaveOrigDocLName.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocLName, getString(R.string.error_empty_field));
                animationHelper.animateViewOnError(llSaveOrigDocLName);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocLName, null);
            }
        } else {
            if (IsEmailOrPasswordValid.isEmailValid(edtxSaveOrigDocEmail.getText().toString())) {
                isValid = true;
            } else {
                // The format check runs only after the emptiness check passes, so an invalid email
                // is reported alone and the name fields are left untouched.
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSaveOrigDocEmail, "Email not valid.");
                animationHelper.animateViewOnError(llSaveOrigDocEmail);
            }
        }
        return isValid;
    }

    /**
     * Binds every view the form uses and registers this activity as the save button's click
     * listener.
     */
    private void initUI() {
        llSaveOrigDocEmail = findViewById(R.id.llSaveOrigDocEmail);
        llSaveOrigDocFName = findViewById(R.id.llSaveOrigDocFName);
        llSaveOrigDocLName = findViewById(R.id.llSaveOrigDocLName);

        txInpLayoutSaveOrigDocEmail = findViewById(R.id.txInpLayoutSaveOrigDocEmail);
        txInpLayoutSaveOrigDocFName = findViewById(R.id.txInpLayoutSaveOrigDocFName);
        txInpLayoutSaveOrigDocLName = findViewById(R.id.txInpLayoutSaveOrigDocLName);

        edtxSaveOrigDocEmail = findViewById(R.id.edtxSaveOrigDocEmail);
        edtxSaveOrigDocFName = findViewById(R.id.edtxSaveOrigDocFName);
        edtxSaveOrigDocLName = findViewById(R.id.edtxSaveOrigDocLName);

        // Each edit text is paired with its own layout through the shared error helper.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutSaveOrigDocEmail, edtxSaveOrigDocEmail);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutSaveOrigDocFName, edtxSaveOrigDocFName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutSaveOrigDocLName, edtxSaveOrigDocLName);

        spinnerSaveOrigDocType = findViewById(R.id.spinnerSaveOrigDocType);

        Button btnSaveOrigDoc = findViewById(R.id.btnSaveOrigDoc);
        btnSaveOrigDoc.setOnClickListener(this);
    }
}
