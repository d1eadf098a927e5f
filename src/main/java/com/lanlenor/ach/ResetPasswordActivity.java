/*
 * Shows one of two password forms, chosen by the "formType" intent extra. With 0 it asks for a
 * username and posts it to the reset endpoint; with any other value it asks for a new password
 * twice and posts it with the "token" and "username" extras. onCreate reads the extras, then
 * initUI binds the views and hides every optional row, and only then does onCreate reveal the rows
 * for the chosen form and wire the button. Both request methods show loading, turn a success or
 * error body into a Gson JsonObject, branch on its "success" string and hide loading again; a
 * successful create also saves the session fields and opens LeftMenuSidebarActivity.
 */
package com.lanlenor.ach;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.IsEmailOrPasswordValid;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One activity serves both forms, so every field below is bound whatever the form, even for rows
 * that stay hidden.
 */
public class ResetPasswordActivity extends BaseActivity {

    /**
     * Kept as a field so the anonymous Retrofit callbacks can reach the activity, since `this`
     * inside them means the callback itself.
     */
    private final Context context = this;
    /**
     * The token is only sent by createPasswordRequest; the reset form never reads it.
     */
    private String token;
    private String username;
    /**
     * The value 0 selects the reset form and any other value selects the create form;
     * onBackPressed reads it again.
     */
    private int formType;
    private boolean isFromDeeplink;
    /**
     * Each input row has four parts: a title, a LinearLayout wrapper that the error animation
     * shakes, a TextInputLayout that shows the error text, and the edit text itself.
     */
    private TextView tvResetPasswordNameTitle;
    private LinearLayout llResetPasswordName;
    private TextInputLayout txInpLayoutResetPasswordName;
    private TextInputEditText edtxResetPasswordName;
    private TextView tvResetPasswordUsername;
    private TextView tvResetPasswordNewPasswordTitle;
    private LinearLayout llResetPasswordNewPassword;
    private TextInputLayout txInpLayoutResetPasswordNewPassword;
    private TextInputEditText edtxResetPasswordNewPassword;
    private TextView tvResetPasswordNewPasswordConfirmTitle;
    private LinearLayout llResetPasswordNewPasswordConfirm;
    private TextInputLayout txInpLayoutResetPasswordNewPasswordConfirm;
    private TextInputEditText edtxResetPasswordNewPasswordConfirm;
    private Button btnResetPassword;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout has to be set before initUI runs, because findViewById only works on the
        // content view.
        setContentView(R.layout.activity_reset_password);

        // getStringExtra returns null for a missing key, and a missing "formType" becomes 0, so an
        // intent with no extras opens the reset form.
        Intent intent = getIntent();
        token = intent.getStringExtra("token");
        username = intent.getStringExtra("username");
        formType = intent.getIntExtra("formType", 0);
        isFromDeeplink = intent.getBooleanExtra("isFromDeeplink", false);

        // initUI hides every optional row first, so each branch below only has to make its own
        // rows visible.
        initUI();

        if (formType == 0) {
            setFormTitle("Reset Password");

            tvResetPasswordNameTitle.setVisibility(View.VISIBLE);
            llResetPasswordName.setVisibility(View.VISIBLE);

            btnResetPassword.setText("Reset");
            btnResetPassword.setOnClickListener(v -> {
                // isEmpty does not trim, so input made only of spaces passes this check and is
                // sent as it is.
                if (!edtxResetPasswordName.getText().toString().isEmpty()) {
                    // The connection is checked before the keyboard is hidden, so without a
                    // connection the keyboard stays open behind the toast.
                    if (CheckInternetClass.checkConnection(context)) {
                        HideKeyboardHelper.hideKeyboard(this);

                        resetPasswordRequest(edtxResetPasswordName.getText().toString());
                    } else {
                        Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // An empty field only marks the error and shakes the row; no request is made.
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutResetPasswordName, getString(R.string.error_empty_field));

                    animationHelper.animateViewOnError(llResetPasswordName);
                }
            });
        } else {
            setFormTitle("Create Password");

            tvResetPasswordUsername.setVisibility(View.VISIBLE);
            tvResetPasswordUsername.setText("Username: " + username);

            tvResetPasswordNewPasswordTitle.setVisibility(View.VISIBLE);
            llResetPasswordNewPassword.setVisibility(View.VISIBLE);

            tvResetPasswordNewPasswordConfirmTitle.setVisibility(View.VISIBLE);
            llResetPasswordNewPasswordConfirm.setVisibility(View.VISIBLE);

            btnResetPassword.setText("Create");
            // The checks run in a fixed order: both fields filled, password valid, the two entries
            // equal, then a connection. Only the first check that fails is reported.
            btnResetPassword.setOnClickListener(v -> {
                if (!edtxResetPasswordNewPassword.getText().toString().isEmpty() &&
                        !edtxResetPasswordNewPasswordConfirm.getText().toString().isEmpty()) {
                    if (IsEmailOrPasswordValid.isPasswordValid(edtxResetPasswordNewPassword.getText().toString())) {
                        // Matching is tested after validity, so an invalid password with a
                        // different confirmation shows the rule message rather than the mismatch
                        // toast.
                        if (edtxResetPasswordNewPassword.getText().toString().equals(edtxResetPasswordNewPasswordConfirm.getText().toString())) {
                            if (CheckInternetClass.checkConnection(context)) {
                                HideKeyboardHelper.hideKeyboard(this);

                                createPasswordRequest(edtxResetPasswordNewPassword.getText().toString(), edtxResetPasswordNewPasswordConfirm.getText().toString());
                            } else {
                                Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            Toast.makeText(this, "The entered passwords do not match.", Toast.LENGTH_LONG).show();
                        }
                    } else {
                        showErrorToastOrDialog(ResetPasswordActivity.this, "Password must be 8-32 characters and include at least one lowercase letter, one uppercase letter and a number.");
                    }
                } else {
                    // The two empty checks are separate ifs, not else-if, so when both fields are
                    // blank both rows are flagged and shaken together.
                    if (edtxResetPasswordNewPassword.getText().toString().isEmpty()) {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutResetPasswordNewPassword, getString(R.string.error_empty_field));

                        animationHelper.animateViewOnError(llResetPasswordNewPassword);
                    }
                    if (edtxResetPasswordNewPasswordConfirm.getText().toString().isEmpty()) {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutResetPasswordNewPasswordConfirm, getString(R.string.error_empty_field));

                        animationHelper.animateViewOnError(llResetPasswordNewPasswordConfirm);
                    }
                }
            });
        }
    }

    /**
     * The parameter hides the username field: it holds the typed text, not the intent extra.
     */
    private void resetPasswordRequest(String username) {
        // Every path below ends in hideLoading, either at the end of onResponse or in onFailure.
        showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("username", username);

        ApiHelper.getApiClient().resetPassword(HeaderHelper.getHeaders(context), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // This starts as an empty object, so an error response with no body falls
                        // through to the default branch. For example, a 500 with no body gives no
                        // "success" key and ends in the generic toast.
                        JsonObject responseObj = new JsonObject();
                        if (response.isSuccessful()) {
                            responseObj = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // The error body can be read only once. It is checked as an
                                    // org.json object, then written out again and parsed by Gson;
                                    // if either step fails, an empty object is used instead.
                                    JSONObject jsonError = new JSONObject(response.errorBody().string().trim());

                                    responseObj = (JsonObject) new JsonParser().parse(jsonError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    responseObj = new JsonObject();
                                }
                            }
                        }

                        String success;
                        try {
                            // A missing key, a JSON null or a null success body all throw here and
                            // leave an empty string. Gson gives a boolean true as "true", so
                            // {"success":true} and {"success":"true"} both reach the first case.
                            success = responseObj.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }

                        // Only the exact strings "true" and "false" are matched. For example,
                        // {"success":1} gives "1" and falls to the default toast.
                        switch (success) {
                            case "true":
                                // "data" is read here as a plain string message.
                                String data = responseObj.get("data").getAsString();

                                AlertDialog.Builder builder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
                                // The dialog cannot be cancelled, so the user has to press OK. OK
                                // runs onBackPressed, which for this form finishes the whole task
                                // when the screen came from a deep link.
                                builder.setMessage(data)
                                        .setCancelable(false)
                                        .setPositiveButton("OK", (dialog, which) -> onBackPressed());

                                AlertDialog alert = builder.create();
                                alert.show();
                                break;
                            case "false":
                                String error;
                                try {
                                    // If the server sends no "error" text, the generic try-later
                                    // toast is shown in its place.
                                    error = responseObj.get("error").getAsString();

                                    showErrorToastOrDialog(context, error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        // Loading is hidden only after the dialog or toast has been shown.
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideLoading();

                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * The confirmation has already been checked against the password on the device, but both
     * values are still sent along with the token and username from the intent.
     */
    private void createPasswordRequest(String password, String confirmPassword) {
        showLoading();

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("token", token);
        jsonObject.addProperty("username", username);
        jsonObject.addProperty("password", password);
        jsonObject.addProperty("confirm_password", confirmPassword);

        ApiHelper.getApiClient().createPassword(HeaderHelper.getHeaders(context), jsonObject)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, final Response<JsonObject> response) {
                        JsonObject responseObj = new JsonObject();
                        if (response.isSuccessful()) {
                            responseObj = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    JSONObject jsonError = new JSONObject(response.errorBody().string().trim());

                                    responseObj = (JsonObject) new JsonParser().parse(jsonError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    responseObj = new JsonObject();
                                }
                            }
                        }

                        String success;
                        try {
                            success = responseObj.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }

                        switch (success) {
                            case "true":
                                // A successful create has to include a "data" object; without one
                                // the user only sees the generic toast.
                                if (responseObj.has("data")) {
                                    JsonObject data = responseObj.get("data").getAsJsonObject();

                                    // The access token, view, role, login name and logo URL are
                                    // all saved before navigating, so the next screen can read
                                    // them from shared preferences.
                                    sharedPreferencesHelper.setAccessToken(data.get("access_token").getAsString());

                                    sharedPreferencesHelper.setUserViewPanel(data.get("view").getAsString());
                                    sharedPreferencesHelper.setUserRole(data.get("role").getAsString());
                                    sharedPreferencesHelper.setUserName(data.get("user_login").getAsString());

                                    sharedPreferencesHelper.setLogoUrl(data.get("logo_url").getAsString());

                                    // The panel is read back from preferences rather than from
                                    // "data", and that stored value decides which extra goes into
                                    // the intent.
                                    if (sharedPreferencesHelper.getUserViewPanel() != null) {
                                        Intent intent = new Intent(context, LeftMenuSidebarActivity.class);
                                        // Only these two panel names add an id extra:
                                        // originatorPanel passes originator_info_id and
                                        // paymentProfilePanel passes payment_profile_id. Any other
                                        // view opens the sidebar with no id extra.
                                        if (sharedPreferencesHelper.getUserViewPanel().equals("originatorPanel")) {
                                            intent.putExtra("originatorInfoId", data.get("originator_info_id").getAsString());
                                        }
                                        if (sharedPreferencesHelper.getUserViewPanel().equals("paymentProfilePanel")) {
                                            intent.putExtra("paymentProfileId", data.get("payment_profile_id").getAsString());
                                        }
                                        startActivity(intent);

                                        // The transition animation is applied straight after
                                        // startActivity, so it plays for this navigation.
                                        animationHelper.animateIntent();
                                    } else {
                                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                } else {
                                    Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            case "false":
                                String error;
                                try {
                                    // Same handling as in the reset request: the server's error
                                    // text is shown, or the generic toast if there is none.
                                    error = responseObj.get("error").getAsString();

                                    showErrorToastOrDialog(context, error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                                break;
                            default:
                                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }

                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideLoading();

                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Binds every row, whatever the form, because both branches of onCreate refer to these fields.
     */
    private void initUI() {
        tvResetPasswordNameTitle = findViewById(R.id.tvResetPasswordNameTitle);
        llResetPasswordName = findViewById(R.id.llResetPasswordName);
        txInpLayoutResetPasswordName = findViewById(R.id.txInpLayoutResetPasswordName);
        edtxResetPasswordName = findViewById(R.id.edtxResetPasswordName);
        // Each TextInputLayout is paired with its own edit text through the helper, once per row.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutResetPasswordName, edtxResetPasswordName);

        tvResetPasswordUsername = findViewById(R.id.tvResetPasswordUsername);
        tvResetPasswordNewPasswordTitle = findViewById(R.id.tvResetPasswordNewPasswordTitle);
        llResetPasswordNewPassword = findViewById(R.id.llResetPasswordNewPassword);
        txInpLayoutResetPasswordNewPassword = findViewById(R.id.txInpLayoutResetPasswordNewPassword);
        edtxResetPasswordNewPassword = findViewById(R.id.edtxResetPasswordNewPassword);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutResetPasswordNewPassword, edtxResetPasswordNewPassword);

        tvResetPasswordNewPasswordConfirmTitle = findViewById(R.id.tvResetPasswordNewPasswordConfirmTitle);
        llResetPasswordNewPasswordConfirm = findViewById(R.id.llResetPasswordNewPasswordConfirm);
        txInpLayoutResetPasswordNewPasswordConfirm = findViewById(R.id.txInpLayoutResetPasswordNewPasswordConfirm);
        edtxResetPasswordNewPasswordConfirm = findViewById(R.id.edtxResetPasswordNewPasswordConfirm);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutResetPasswordNewPasswordConfirm, edtxResetPasswordNewPasswordConfirm);

        // Every optional row starts hidden, and only the branch chosen in onCreate makes its rows
        // visible.
        tvResetPasswordNameTitle.setVisibility(View.GONE);
        llResetPasswordName.setVisibility(View.GONE);

        tvResetPasswordUsername.setVisibility(View.GONE);

        tvResetPasswordNewPasswordTitle.setVisibility(View.GONE);
        llResetPasswordNewPassword.setVisibility(View.GONE);

        tvResetPasswordNewPasswordConfirmTitle.setVisibility(View.GONE);
        llResetPasswordNewPasswordConfirm.setVisibility(View.GONE);

        // The button is bound last, but still before onCreate sets its text and click listener.
        btnResetPassword = findViewById(R.id.btnResetPassword);
    }

    /**
     * For the reset form, a deep-link entry calls finishAffinity; otherwise back works as usual.
     * The create form always calls finishAffinity, whatever isFromDeeplink holds.
     */
    @Override
    public void onBackPressed() {
        if (formType == 0) {
            if (isFromDeeplink) {
                // finishAffinity closes this activity and the ones below it in the task that share
                // its affinity, instead of going back to a previous screen.
                finishAffinity();
            } else {
                super.onBackPressed();
            }
        } else {
            finishAffinity();
        }
    }
}
