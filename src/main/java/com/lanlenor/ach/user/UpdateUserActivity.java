/*
 * Lets the signed-in user edit their account profile: login, name, email, three security questions
 * with answers, and, if they choose, a new password. On create the form is filled from user info
 * cached in shared preferences. When that cache is empty and a connection exists, getUserInfo
 * fetches the record from the server and caches it again. Tapping the update button runs
 * fieldsAreValid, then saveUser posts the form; a successful save empties the cache so the next
 * visit refetches, raises the static isUserEdited flag and shows a dialog that closes the screen.
 * Server-side validation errors are mapped back onto each field's TextInputLayout.
 */
package com.lanlenor.ach.user;

import android.app.AlertDialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.user.UserInfoForUpdate;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity is its own click listener. initUI registers it on the update button and on both the
 * row and the button of each security question section, and onClick dispatches on the view id.
 */
public class UpdateUserActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Form inputs, filled by setUserInfoData and read by saveUser and fieldsAreValid;
     * setUserInfoData does not fill the four password inputs.
     */
    private TextInputEditText edtxUserUpdateLogin, edtxUserUpdateOldPassword, edtxUserUpdatePassword, edtxUserUpdateConPassword,
            edtxUserUpdateFirstName, edtxUserUpdateLastName, edtxUserUpdateEmail, edtxUserUpdateSecQues1,
            edtxUserUpdateSecQues2, edtxUserUpdateSecQues3, edtxUserUpdateAnswer1, edtxUserUpdateAnswer2,
            edtxUserUpdateAnswer3;
    /**
     * Error-display wrappers for the matching inputs; both local validation and the server error
     * mapping set their messages on these layouts.
     */
    private TextInputLayout txInpLayoutUserUpdateLogin, txInpLayoutUserUpdateOldPassword,
            txInpLayoutUserUpdatePassword, txInpLayoutUserUpdateConPassword, txInpLayoutUserUpdateFirstName,
            txInpLayoutUserUpdateLastName, txInpLayoutUserUpdateEmail, txInpLayoutUserUpdateSecQues1,
            txInpLayoutUserUpdateSecQues2, txInpLayoutUserUpdateSecQues3, txInpLayoutUserUpdateAnswer1,
            txInpLayoutUserUpdateAnswer2, txInpLayoutUserUpdateAnswer3;
    /**
     * Rows passed to animationHelper.animateViewOnError to draw attention to a failing field, plus
     * the three collapsible bodies of the security question sections.
     */
    private LinearLayout llUserUpdateLogin, llUserUpdateOldPassword, llUserUpdatePassword, llUserUpdateConPassword,
            llUserUpdateSecQues1, llUserUpdateSecQues2, llUserUpdateSecQues3;
    /**
     * Plus or minus icons of the three question sections, swapped in onClick to match the expanded
     * or collapsed state.
     */
    private ImageView imgSecQues1Icon, imgSecQues2Icon, imgSecQues3Icon;
    /**
     * Per-section click counters: an odd value means the next click expands, an even value means
     * it collapses. Starting at 1, the first click shows the section and moves the counter to 2;
     * the second hides it and moves it to 3.
     */
    private int showQues1Click = 1, showQues2Click = 1, showQues3Click = 1;

    /**
     * Static flag that is raised only after a confirmed save and lowered when this activity starts
     * or a save is rejected; being static, it keeps its value after this instance finishes.
     */
    public static boolean isUserEdited = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_update_user);

        setFormTitle("Update User");

        // initUI must run before either branch below, because setUserInfoData writes into the edit
        // texts that initUI looks up.
        initUI();

        // The cache is used when the stored JSON object has any entries. An empty object, which
        // saveUser stores after a successful save, forces a fresh fetch. Without a connection the
        // form stays empty and only a toast is shown.
        if (sharedPreferencesHelper.getUserInfoJson().size() > 0) {
            setUserInfoData(sharedPreferencesHelper.getUserInfoJson());
        } else {
            if (CheckInternetClass.checkConnection(this)) {
                getUserInfo();
            } else {
                Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Cleared on each start so a value left from an earlier visit does not carry over; only a
        // confirmed save in saveUser sets it back to true.
        isUserEdited = false;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnUserUpdate:
                // Connectivity is checked before validation, so an offline tap shows the toast and
                // leaves the field error marks unchanged.
                if (CheckInternetClass.checkConnection(UpdateUserActivity.this)) {
                    // The request is sent only when local validation passes, and the keyboard is
                    // hidden before the loading indicator appears.
                    if (fieldsAreValid()) {
                        HideKeyboardHelper.hideKeyboard(UpdateUserActivity.this);
                        saveUser();
                    }
                } else {
                    Toast.makeText(UpdateUserActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
                break;

            // Each security question section toggles between expanded and collapsed
            case R.id.llBtnUserUpdateSecQues1:
            case R.id.btnUserUpdateSecQues1:
                // Odd counter: expand and show the minus icon; even counter: collapse and show the
                // plus icon. Sections 2 and 3 repeat this with their own counter, icon and body.
                if (showQues1Click % 2 != 0) {
                    imgSecQues1Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llUserUpdateSecQues1.setVisibility(View.VISIBLE);
                } else {
                    imgSecQues1Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llUserUpdateSecQues1.setVisibility(View.GONE);
                }
                // Incremented after the branch so that the next click takes the other branch.
                showQues1Click++;
                break;
            case R.id.llBtnUserUpdateSecQues2:
            case R.id.btnUserUpdateSecQues2:
                if (showQues2Click % 2 != 0) {
                    imgSecQues2Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llUserUpdateSecQues2.setVisibility(View.VISIBLE);
                } else {
                    imgSecQues2Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llUserUpdateSecQues2.setVisibility(View.GONE);
                }
                showQues2Click++;
                break;
            case R.id.llBtnUserUpdateSecQues3:
            case R.id.btnUserUpdateSecQues3:
                if (showQues3Click % 2 != 0) {
                    imgSecQues3Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llUserUpdateSecQues3.setVisibility(View.VISIBLE);
                } else {
                    imgSecQues3Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llUserUpdateSecQues3.setVisibility(View.GONE);
                }
                showQues3Click++;
                break;
        }
    }

    /**
     * Looks up every view once and wires the listeners. Later methods read these fields, so this
     * method must run before setUserInfoData, saveUser or fieldsAreValid.
     */
    private void initUI() {

        llUserUpdateLogin = findViewById(R.id.llUserUpdateLogin);
        llUserUpdateOldPassword = findViewById(R.id.llUserUpdateOldPassword);
        llUserUpdatePassword = findViewById(R.id.llUserUpdatePassword);
        llUserUpdateConPassword = findViewById(R.id.llUserUpdateConPassword);

        // The section row and its inner button route to the same onClick case, so a tap on either
        // one toggles the section.
        LinearLayout llBtnUserUpdateSecQues1 = findViewById(R.id.llBtnUserUpdateSecQues1);
        llBtnUserUpdateSecQues1.setOnClickListener(this);
        Button btnUserUpdateSecQues1 = findViewById(R.id.btnUserUpdateSecQues1);
        btnUserUpdateSecQues1.setOnClickListener(this);

        LinearLayout llBtnUserUpdateSecQues2 = findViewById(R.id.llBtnUserUpdateSecQues2);
        llBtnUserUpdateSecQues2.setOnClickListener(this);
        Button btnUserUpdateSecQues2 = findViewById(R.id.btnUserUpdateSecQues2);
        btnUserUpdateSecQues2.setOnClickListener(this);

        LinearLayout llBtnUserUpdateSecQues3 = findViewById(R.id.llBtnUserUpdateSecQues3);
        llBtnUserUpdateSecQues3.setOnClickListener(this);
        Button btnUserUpdateSecQues3 = findViewById(R.id.btnUserUpdateSecQues3);
        btnUserUpdateSecQues3.setOnClickListener(this);

        Button btnUserUpdate = findViewById(R.id.btnUserUpdate);
        btnUserUpdate.setOnClickListener(this);


        txInpLayoutUserUpdateLogin = findViewById(R.id.txInpLayoutUserUpdateLogin);
        txInpLayoutUserUpdateOldPassword = findViewById(R.id.txInpLayoutUserUpdateOldPassword);
        txInpLayoutUserUpdatePassword = findViewById(R.id.txInpLayoutUserUpdatePassword);
        txInpLayoutUserUpdateConPassword = findViewById(R.id.txInpLayoutUserUpdateConPassword);
        txInpLayoutUserUpdateFirstName = findViewById(R.id.txInpLayoutUserUpdateFirstName);
        txInpLayoutUserUpdateLastName = findViewById(R.id.txInpLayoutUserUpdateLastName);
        txInpLayoutUserUpdateEmail = findViewById(R.id.txInpLayoutUserUpdateEmail);
        txInpLayoutUserUpdateSecQues1 = findViewById(R.id.txInpLayoutUserUpdateSecQues1);
        txInpLayoutUserUpdateAnswer1 = findViewById(R.id.txInpLayoutUserUpdateAnswer1);
        txInpLayoutUserUpdateSecQues2 = findViewById(R.id.txInpLayoutUserUpdateSecQues2);
        txInpLayoutUserUpdateAnswer2 = findViewById(R.id.txInpLayoutUserUpdateAnswer2);
        txInpLayoutUserUpdateSecQues3 = findViewById(R.id.txInpLayoutUserUpdateSecQues3);
        txInpLayoutUserUpdateAnswer3 = findViewById(R.id.txInpLayoutUserUpdateAnswer3);


        edtxUserUpdateLogin = findViewById(R.id.edtxUserUpdateLogin);
        edtxUserUpdateOldPassword = findViewById(R.id.edtxUserUpdateOldPassword);
        edtxUserUpdatePassword = findViewById(R.id.edtxUserUpdatePassword);
        edtxUserUpdateConPassword = findViewById(R.id.edtxUserUpdateConPassword);
        edtxUserUpdateFirstName = findViewById(R.id.edtxUserUpdateFirstName);
        edtxUserUpdateLastName = findViewById(R.id.edtxUserUpdateLastName);
        edtxUserUpdateEmail = findViewById(R.id.edtxUserUpdateEmail);
        edtxUserUpdateSecQues1 = findViewById(R.id.edtxUserUpdateSecQues1);
        edtxUserUpdateAnswer1 = findViewById(R.id.edtxUserUpdateAnswer1);
        edtxUserUpdateSecQues2 = findViewById(R.id.edtxUserUpdateSecQues2);
        edtxUserUpdateAnswer2 = findViewById(R.id.edtxUserUpdateAnswer2);
        edtxUserUpdateSecQues3 = findViewById(R.id.edtxUserUpdateSecQues3);
        edtxUserUpdateAnswer3 = findViewById(R.id.edtxUserUpdateAnswer3);

        llUserUpdateSecQues1 = findViewById(R.id.llUserUpdateSecQues1);
        llUserUpdateSecQues2 = findViewById(R.id.llUserUpdateSecQues2);
        llUserUpdateSecQues3 = findViewById(R.id.llUserUpdateSecQues3);

        imgSecQues1Icon = findViewById(R.id.imgSecQues1Icon);
        imgSecQues2Icon = findViewById(R.id.imgSecQues2Icon);
        imgSecQues3Icon = findViewById(R.id.imgSecQues3Icon);


        // Only the login, old password and new password pairs are registered with the helper here;
        // the confirm, name, email and security fields get no change listener from this method.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutUserUpdateLogin, edtxUserUpdateLogin);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutUserUpdateOldPassword, edtxUserUpdateOldPassword);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutUserUpdatePassword, edtxUserUpdatePassword);

    }

    /**
     * Fetches the current user record through the same saveUser endpoint that saveUser uses,
     * sending only is_first_run set to true and no user fields. The loading indicator shown here
     * is hidden again in both callbacks.
     */
    private void getUserInfo() {
        showLoading();

        JsonObject jsonObj = new JsonObject();
        // Sent as a JSON boolean, whereas saveUser sends the string "false" under the same key.
        jsonObj.addProperty("is_first_run", true);

        // The access token and the headers from HeaderHelper accompany the body. enqueue runs the
        // call asynchronously, and on Android Retrofit delivers the callbacks on the main thread,
        // so the callbacks can update views directly.
        Call<JsonObject> call = ApiHelper.getApiClient().saveUser(
                sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(this),
                jsonObj
        );

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject jsonObject = new JsonObject();

                // A 2xx response uses the body as it is. A non-2xx response with an error body is
                // read as text, parsed by org.json, and reparsed into a Gson JsonObject, so both
                // paths feed the same switch. A body that is not a JSON object lands in the catch
                // and leaves an empty object.
                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                        jsonObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObject = new JsonObject();
                    }
                }

                // success stays empty when the key is missing or is not a primitive, and an empty
                // value sends the response to the default toast. The comparison is on the string
                // form, so a JSON true and the string "true" both match.
                String success = "";
                try {
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        setUserInfoData(jsonObject);
                        // Cached after it is displayed so that the next onCreate can fill the form
                        // without a request.
                        sharedPreferencesHelper.setUserInfoJson(jsonObject);
                        break;
                    case "false":
                        // An error given as a plain string is shown through BaseActivity. When
                        // error is an object, getAsString throws, and the nested try reads
                        // error.expired to show the session timeout dialog, falling back to a
                        // generic toast.
                        try {
                            String error = jsonObject.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(UpdateUserActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String expired = jsonObject.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(UpdateUserActivity.this, expired);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(UpdateUserActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(UpdateUserActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }

                // Runs on every path through the switch, after any dialog or toast has been shown.
                hideLoading();
            }

            // Network or conversion failures arrive here: the indicator is hidden, a generic toast
            // is shown and the form is left as it was.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideLoading();
                Toast.makeText(UpdateUserActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });


    }


    /**
     * Maps data.user of a server response, taken from the cache or from getUserInfo, onto the form
     * through UserInfoForUpdate. A missing data or user object makes the lookup throw before any
     * field is set, and the catch leaves the form as it was.
     */
    private void setUserInfoData(JsonObject jsonObject) {
        try {

            JsonObject dataObject = jsonObject.getAsJsonObject("data");
            UserInfoForUpdate userInfoForUpdate = gson.fromJson(dataObject.getAsJsonObject("user").toString(), UserInfoForUpdate.class);

            edtxUserUpdateLogin.setText(userInfoForUpdate.getUserLogin());
            edtxUserUpdateFirstName.setText(userInfoForUpdate.getUserFirstName());
            edtxUserUpdateLastName.setText(userInfoForUpdate.getUserLastName());
            edtxUserUpdateEmail.setText(userInfoForUpdate.getUserEmailAddress());
            edtxUserUpdateSecQues1.setText(userInfoForUpdate.getUserSecurityQuestion1());
            edtxUserUpdateSecQues2.setText(userInfoForUpdate.getUserSecurityQuestion2());
            edtxUserUpdateSecQues3.setText(userInfoForUpdate.getUserSecurityQuestion3());
            edtxUserUpdateAnswer1.setText(userInfoForUpdate.getUserSecurityAnswer1());
            edtxUserUpdateAnswer2.setText(userInfoForUpdate.getUserSecurityAnswer2());
            edtxUserUpdateAnswer3.setText(userInfoForUpdate.getUserSecurityAnswer3());


        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Posts every profile field from the form, plus is_first_run as the string "false", through
     * the endpoint getUserInfo also uses, and handles the reply on the main thread. Password keys
     * are added only when both new and confirm are filled, so leaving them blank saves the profile
     * without touching the password.
     */
    private void saveUser() {
        showLoading();

        JsonObject jsonObj = new JsonObject();
        // Values are sent exactly as typed, without trimming.
        jsonObj.addProperty("user_login", edtxUserUpdateLogin.getText().toString());
        jsonObj.addProperty("user_first_name", edtxUserUpdateFirstName.getText().toString());
        jsonObj.addProperty("user_last_name", edtxUserUpdateLastName.getText().toString());
        jsonObj.addProperty("user_email_address", edtxUserUpdateEmail.getText().toString());
        jsonObj.addProperty("user_security_question_1", edtxUserUpdateSecQues1.getText().toString());
        jsonObj.addProperty("user_security_question_2", edtxUserUpdateSecQues2.getText().toString());
        jsonObj.addProperty("user_security_question_3", edtxUserUpdateSecQues3.getText().toString());
        jsonObj.addProperty("user_security_answer_1", edtxUserUpdateAnswer1.getText().toString());
        jsonObj.addProperty("user_security_answer_2", edtxUserUpdateAnswer2.getText().toString());
        jsonObj.addProperty("user_security_answer_3", edtxUserUpdateAnswer3.getText().toString());
        jsonObj.addProperty("is_first_run", "false");

        // Once fieldsAreValid has returned true, both fields being filled also means they match
        // and the old password is present, so all three keys go out together.
        if (!edtxUserUpdatePassword.getText().toString().isEmpty() && !edtxUserUpdateConPassword.getText().toString().isEmpty()) {
            jsonObj.addProperty("user_password_old", edtxUserUpdateOldPassword.getText().toString());
            jsonObj.addProperty("user_password", edtxUserUpdatePassword.getText().toString());
            jsonObj.addProperty("user_password_confirm", edtxUserUpdateConPassword.getText().toString());
        }

        Call<JsonObject> call = ApiHelper.getApiClient().saveUser(
                sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(this),
                jsonObj
        );
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                JsonObject jsonObject = new JsonObject();

                // Same response handling as in getUserInfo: the body on success, the reparsed
                // error body otherwise, and an empty object when reparsing fails.
                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                        jsonObject = (JsonObject) new JsonParser().parse(jObjError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObject = new JsonObject();
                    }
                }

                String success = "";
                try {
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            // A user_id key confirms the save. If it is missing, get returns null
                            // and the call throws, and the catch turns that into a generic toast
                            // instead of the success dialog.
                            if (jsonObject.get("user_id").getAsString() != null) {
                                // The cache is replaced with an empty object so that the next
                                // onCreate of this screen refetches the updated record instead of
                                // showing the old one.
                                sharedPreferencesHelper.setUserInfoJson(new JsonObject());

                                // Closing the confirmation dialog finishes the activity
                                AlertDialog.Builder builder =
                                        new AlertDialog.Builder(
                                                UpdateUserActivity.this,
                                                AppThemeHelper.getDialogTheme(UpdateUserActivity.this)
                                        );

                                // Not cancelable, so OK is the only way to leave the dialog, and
                                // OK finishes the activity.
                                builder.setMessage("User updated successfully.")
                                        .setCancelable(false)
                                        .setPositiveButton("OK", (dialog, which) -> {
                                            finish();
                                        });

                                AlertDialog alert = builder.create();
                                alert.show();

                                // Set right after the dialog is shown, before the user taps OK, so
                                // the flag is already true when finish() runs.
                                isUserEdited = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(UpdateUserActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "false":
                        // A rejected save leaves the flag false.
                        isUserEdited = false;
                        try {
                            String error = jsonObject.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(UpdateUserActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();

                            JsonObject errorObject;
                            try {
                                // With Gson, getAsJsonObject throws when error is present but is
                                // not an object. That case shows a generic toast, and the break
                                // then leaves the whole switch, skipping the field mapping but
                                // still reaching hideLoading. When error is absent the call
                                // returns null instead, and every lookup below throws and clears
                                // its field.
                                errorObject = jsonObject.getAsJsonObject("error");
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(UpdateUserActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                            }

                            // Checked apart from the field errors, so a timeout response can show
                            // its dialog and still have every field error cleared below.
                            try {
                                String expired = errorObject.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(UpdateUserActivity.this, expired);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                            }

                            // Each field's error text is the first message in its JSON array. A
                            // missing key throws,
                            // and the catch clears that field's error, so every field is reset on
                            // each failed save.
                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateLogin, errorObject.getAsJsonArray("user_login").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateLogin, null);
                            }

                            try {
                                // An empty message array behaves like a missing key: get(0) throws
                                // and that field's error is cleared.
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateOldPassword, errorObject.getAsJsonArray("user_password_old").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateOldPassword, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdatePassword, errorObject.getAsJsonArray("user_password").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdatePassword, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateConPassword, errorObject.getAsJsonArray("user_password_confirm").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateConPassword, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateFirstName, errorObject.getAsJsonArray("user_first_name").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateFirstName, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateLastName, errorObject.getAsJsonArray("user_last_name").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateLastName, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateEmail, errorObject.getAsJsonArray("user_email_address").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateEmail, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateSecQues1, errorObject.getAsJsonArray("user_security_question_1").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateSecQues1, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateSecQues2, errorObject.getAsJsonArray("user_security_question_2").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateSecQues2, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateSecQues3, errorObject.getAsJsonArray("user_security_question_3").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateSecQues3, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateAnswer1, errorObject.getAsJsonArray("user_security_answer_1").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateAnswer1, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateAnswer2, errorObject.getAsJsonArray("user_security_answer_2").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateAnswer2, null);
                            }

                            try {
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateAnswer3, errorObject.getAsJsonArray("user_security_answer_3").get(0).getAsString());
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateAnswer3, null);
                            }
                        }
                        break;

                    // Reached for any success value other than true or false, including the empty
                    // string left when the response could not be read.
                    default:
                        Toast.makeText(UpdateUserActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }

                // Runs after every branch of the switch, including the early break out of the
                // error mapping.
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // As in getUserInfo, a failure changes no field errors and keeps the entered
                // values.
                hideLoading();
                Toast.makeText(UpdateUserActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Returns true only from the first branch: login not empty and new password equal to confirm,
     * with the old password also required when those two are filled. Every other input falls
     * through to the error-marking part, which always ends in false. Example: login "amy" with new
     * and confirm both "" returns true at once; login "amy", new "a1", confirm "a2" marks the
     * mismatch and returns false; an empty login marks the login row and returns false.
     */
    private boolean fieldsAreValid() {
        String passwordError = "Password does not match the confirm password.";
        String currentPasswordError = "Current Password is required to set a new password.";

        boolean loginEmpty = edtxUserUpdateLogin.getText().toString().isEmpty();

        // Two empty strings are equal, which is how a profile-only edit with no password change
        // passes.
        if (!loginEmpty && edtxUserUpdatePassword.getText().toString().equals(edtxUserUpdateConPassword.getText().toString())) {
            // A new password needs the current one as well
            if (!edtxUserUpdatePassword.getText().toString().isEmpty()
                    && !edtxUserUpdateConPassword.getText().toString().isEmpty()) {
                if (edtxUserUpdateOldPassword.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateOldPassword, currentPasswordError);
                    animationHelper.animateViewOnError(llUserUpdateOldPassword);
                    return false;
                }
                // Clears an old-password error left by an earlier attempt once that field has been
                // filled.
                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateOldPassword, null);
            }
            return true;
        }

        // Reached only when login is empty or the passwords differ, so this and the checks below
        // only set or clear error marks for display.
        if (edtxUserUpdateLogin.getText().toString().isEmpty()) {
            TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateLogin, getString(R.string.error_empty_field));
            animationHelper.animateViewOnError(llUserUpdateLogin);
        } else {
            TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateLogin, null);
        }

        // The old-password and mismatch checks apply when either new or confirm is filled.
        if (!edtxUserUpdatePassword.getText().toString().isEmpty()
                || !edtxUserUpdateConPassword.getText().toString().isEmpty()) {
            // With new or confirm filled, an empty old password gets the required message and its
            // row is animated, whether or not the new values match.
            if (edtxUserUpdateOldPassword.getText().toString().isEmpty()) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateOldPassword, currentPasswordError);
                animationHelper.animateViewOnError(llUserUpdateOldPassword);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdateOldPassword, null);
            }

            // The mismatch message goes on the new-password layout only, while both password rows
            // are animated. Equal passwords here clear that message.
            if (!edtxUserUpdatePassword.getText().toString().equals(edtxUserUpdateConPassword.getText().toString())) {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdatePassword, passwordError);
                animationHelper.animateViewOnError(llUserUpdatePassword);
                animationHelper.animateViewOnError(llUserUpdateConPassword);
            } else {
                TextInputLayoutSetErrorHelper.setError(txInpLayoutUserUpdatePassword, null);
            }
        }

        // Always false at this point: even if each check above cleared its error, getting here
        // means the login was empty or the passwords differed.
        return false;
    }

}
