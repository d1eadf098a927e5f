/*
 * Creates a user account, either from a form the user fills in and submits or automatically when
 * the launching intent marks the user as coming from a social sign-in, in which case the form is
 * hidden and a request with email and names is sent at once. Both paths build a Gson JsonObject
 * and pass it to registrationRequest, which sends it with Retrofit, reads "success" from the body
 * or the error body, and on "true" stores the returned session data, sets isAfterRegistration and
 * opens LeftMenuSidebarActivity. For social users connectSocial then runs, using the access token
 * stored just before, so the token must be saved first. On "false" the user sees a message, an
 * update dialog or per-field errors.
 */
package com.lanlenor.ach;

import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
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

public class RegistrationActivity extends BaseActivity implements View.OnClickListener {
    /**
     * Public and static so other screens can read it; this class only ever sets it to true, on a
     * successful registration, and never resets it.
     */
    public static boolean isAfterRegistration = false;
    private TextInputLayout txInpLayoutLogin;
    private TextInputLayout txInpLayoutEmail;
    private TextInputLayout txInpLayoutFirstName;
    private TextInputLayout txInpLayoutLastName;
    private TextInputLayout txInpLayoutPassword;
    private TextInputLayout txInpLayoutConPassword;
    private TextInputEditText edtxLogin;
    private TextInputEditText edtxEmail;
    private TextInputEditText edtxFirstName;
    private TextInputEditText edtxLastName;
    private TextInputEditText edtxPassword;
    private TextInputEditText edtxConPassword;
    private TextView tvRegTitle;
    private TextView tvRegLoginTitle;
    private TextView tvRegEmailTitle;
    private TextView tvRegFirstNameTitle;
    private TextView tvRegLastNameTitle;
    private TextView tvRegPasswordTitle;
    private TextView tvRegConPasswordTitle;
    private LinearLayout llRegLogin;
    private LinearLayout llRegEmail;
    private LinearLayout llRegFirstName;
    private LinearLayout llRegLastName;
    private LinearLayout llRegPassword;
    private LinearLayout llRegConPassword;
    private Button btnRegistration;
    private ProgressBar prBarReg;

    /**
     * Set from the "isSocial" intent extra in onCreate; it decides whether the form is bypassed,
     * whether the password fields get server errors, and whether connectSocial runs after success.
     */
    private boolean isSocial = false;
    private int socialType = 0; // 0 - not social, 1 - facebook, 2 - google
    /**
     * These stay empty strings for a form sign-up; on the social path they take the intent extras,
     * and getStringExtra gives null for any extra that is absent. connectSocial reads them after
     * the account is created.
     */
    private String fbId = "";
    private String fbToken = "";
    private String googleId = "";
    private String googleToken = "";
    private String email = "";
    private String name = "";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_registration);
        setFormTitle("Registration");

        // Must run before the social branch below, which uses tvRegTitle, prBarReg and the views
        // hidden by hideAllViews.
        initUI();

        // If user entered to registration using social login
        Intent registrationIntent = getIntent();
        isSocial = registrationIntent.getBooleanExtra("isSocial", false);
        if(isSocial) {
            // Only used to build the request payload, so unlike the other extras they are not kept
            // in fields.
            String firstName = registrationIntent.getStringExtra("firstName");
            String lastName = registrationIntent.getStringExtra("lastName");
            socialType = registrationIntent.getIntExtra("socialType", 0);
            name = registrationIntent.getStringExtra("name");
            email = registrationIntent.getStringExtra("email");
            fbId = registrationIntent.getStringExtra("fbId");
            fbToken = registrationIntent.getStringExtra("fbToken");
            googleId = registrationIntent.getStringExtra("googleId");
            googleToken = registrationIntent.getStringExtra("googleToken");
            // Shows progress and hides every input and the button, so the user cannot submit the
            // form while the automatic request runs.
            tvRegTitle.setText("Creating Account...");
            prBarReg.setVisibility(View.VISIBLE);
            hideAllViews();
            // Create account on server
            if (CheckInternetClass.checkConnection(RegistrationActivity.this)) {
                // This payload carries no user_login or password keys, unlike the one built in
                // onClick.
                JsonObject data = new JsonObject();
                data.addProperty("user_email_address", email);
                data.addProperty("user_first_name", firstName);
                data.addProperty("user_last_name", lastName);
                registrationRequest(data);
            } else {
                // With no connection only the toast is shown; the form views stay hidden and the
                // progress bar stays visible.
                Toast.makeText(RegistrationActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        } else {
            // On the form path the progress bar starts hidden; showLoading and hideLoading drive
            // loading state during a request.
            prBarReg.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View view) {
        // Only the registration button is handled; views that share this listener with another id
        // fall through with no effect.
        switch (view.getId()) {
            case R.id.btnRegistration:
                // Checks run in a fixed order: all six fields non-empty, email format, password
                // rule, passwords match, connection. The first failure decides the feedback, so
                // with an empty email and mismatched passwords the user only sees the "all fields
                // required" toast with all six rows animated.
                if (!edtxLogin.getText().toString().isEmpty() && !edtxEmail.getText().toString().isEmpty() &&
                        !edtxFirstName.getText().toString().isEmpty() && !edtxLastName.getText().toString().isEmpty() &&
                        !edtxPassword.getText().toString().isEmpty() && !edtxConPassword.getText().toString().isEmpty()) {
                    if (IsEmailOrPasswordValid.isEmailValid(edtxEmail.getText().toString())) {
                        if (IsEmailOrPasswordValid.isPasswordValid(edtxPassword.getText().toString())) {
                            if (edtxPassword.getText().toString().equals(edtxConPassword.getText().toString())) {
                                if (CheckInternetClass.checkConnection(RegistrationActivity.this)) {
                                    // The keyboard is hidden only once every check has passed and
                                    // a request is about to go out.
                                    HideKeyboardHelper.hideKeyboard(RegistrationActivity.this);
                                    JsonObject data = new JsonObject();
                                    // These keys are the same names read back from the server's
                                    // "error" object in registrationRequest, so a rename must
                                    // change both places.
                                    data.addProperty("user_login", edtxLogin.getText().toString());
                                    data.addProperty("user_email_address", edtxEmail.getText().toString());
                                    data.addProperty("user_first_name", edtxFirstName.getText().toString());
                                    data.addProperty("user_last_name", edtxLastName.getText().toString());
                                    data.addProperty("user_password", edtxPassword.getText().toString());
                                    data.addProperty("user_password_confirm", edtxConPassword.getText().toString());
                                    registrationRequest(data);
                                } else {
                                    Toast.makeText(RegistrationActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                                }
                            } else {
                                Toast.makeText(RegistrationActivity.this, "The entered passwords do not match.", Toast.LENGTH_LONG).show();
                            }
                        } else {
                            // The message describes the password rule; the check itself is
                            // IsEmailOrPasswordValid.isPasswordValid, so the text must be kept in
                            // line with it.
                            showErrorToastOrDialog(RegistrationActivity.this, "Password must be 8-32 characters and include at least one lowercase letter, one uppercase letter and a number.");
                        }
                    } else {
                        Toast.makeText(RegistrationActivity.this, "Email not valid.", Toast.LENGTH_LONG).show();
                        // Only the email row is animated here, unlike the empty-field case which
                        // animates all six rows.
                        animationHelper.animateViewOnError(llRegEmail);
                    }
                } else {
                    Toast.makeText(RegistrationActivity.this, getString(R.string.all_fields_required), Toast.LENGTH_LONG).show();
                    animationHelper.animateViewOnError(llRegLogin);
                    animationHelper.animateViewOnError(llRegEmail);
                    animationHelper.animateViewOnError(llRegFirstName);
                    animationHelper.animateViewOnError(llRegLastName);
                    animationHelper.animateViewOnError(llRegPassword);
                    animationHelper.animateViewOnError(llRegConPassword);
                }
                break;
        }
    }

    /**
     * Sends the payload and handles every reply shape; each failure inside onResponse is caught so
     * hideLoading at its end is still reached.
     */
    private void registrationRequest(JsonObject data) {
        // Paired with hideLoading at the end of onResponse and in onFailure.
        showLoading();

        Call<JsonObject> call = ApiHelper.getApiClient().register(HeaderHelper.getHeaders(this), data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object so a non-JSON error body leaves it with no "success"
                // key. If a successful response has a null body, resp becomes null, resp.get
                // throws, the catch below leaves success empty and the default branch shows the
                // error toast.
                JsonObject resp = new JsonObject();
                if(response.isSuccessful()) {
                    resp = response.body();
                } else {
                    if(response.errorBody() != null) {
                        try {
                            // The error body is parsed with org.json and then re-parsed into a
                            // Gson object. If the body is not JSON the JSONObject constructor
                            // throws, resp stays empty, and the flow ends in the default branch.
                            String error = response.errorBody().string().trim();
                            JSONObject jsonObject = new JSONObject(error);
                            resp = (JsonObject) new JsonParser().parse(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
                // Stays empty when "success" is missing or resp is null, which routes to the
                // default case.
                String success = "";
                try {
                    success = resp.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Only the exact strings "true" and "false" are handled; anything else, including
                // an empty value, shows the generic error.
                switch (success) {
                    case "true":
                        try {
                            JsonObject data;
                            // A "true" reply without "data" is treated as an error.
                            if (resp.get("data") != null) {
                                data = resp.get("data").getAsJsonObject();

                                // Each of the five keys must exist; if one is missing, get returns
                                // null, getAsString throws, and the catch shows the error toast.
                                // Values saved before the missing key remain stored, since there
                                // is no rollback.
                                sharedPreferencesHelper.setAccessToken(data.get("access_token").getAsString());
                                sharedPreferencesHelper.setUserViewPanel(data.get("view").getAsString());
                                sharedPreferencesHelper.setUserRole(data.get("role").getAsString());
                                sharedPreferencesHelper.setUserName(data.get("user_login").getAsString());
                                sharedPreferencesHelper.setLogoUrl(data.get("logo_url").getAsString());

                                // Both come from the form fields, which the social path hides and
                                // never fills.
                                sharedPreferencesHelper.setApplyCurrLogin(edtxLogin.getText().toString());
                                sharedPreferencesHelper.setApplyCurrPassword(edtxPassword.getText().toString());
                                // Set before the next activity starts so that screen can see it.
                                isAfterRegistration = true;
                                startActivity(new Intent(RegistrationActivity.this, LeftMenuSidebarActivity.class));
                                animationHelper.animateIntent();

                                // Connect social if user is social
                                if(isSocial) {
                                    // Relies on the access token saved from this same response a
                                    // few lines above.
                                    connectSocial();
                                }
                            } else {
                                Toast.makeText(RegistrationActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(RegistrationActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "false":
                        try {
                            // If "error" is an object instead of a string, getAsString throws and
                            // control moves to the catch that sets per-field errors.
                            String errorMessage = resp.get("error").getAsString();
                            // A "deprecationError" value is used as a link opened by the Update
                            // button; without it the message goes to showErrorToastOrDialog.
                            if(resp.get("deprecationError") != null) {
                                String deprecationErrorLink = resp.get("deprecationError").getAsString();
                                AlertDialog.Builder deprecationBuilder = new AlertDialog.Builder(RegistrationActivity.this, AppThemeHelper.getDialogTheme(RegistrationActivity.this));
                                deprecationBuilder
                                        .setMessage(errorMessage)
                                        .setCancelable(false)
                                        .setPositiveButton("Update", (dialog, which) -> {
                                            Intent intent = new Intent(Intent.ACTION_VIEW);
                                            intent.setData(Uri.parse(deprecationErrorLink));
                                            startActivity(intent);
                                        })
                                        .setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
                                AlertDialog deprecationAlertDialog = deprecationBuilder.create();
                                deprecationAlertDialog.show();
                            } else {
                                showErrorToastOrDialog(RegistrationActivity.this, errorMessage);

                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // Expects a shape such as {"user_login": ["message", ...]},
                                // showing the first message for each field. If "error" is absent
                                // this is null; each inner call then throws and is caught, so
                                // every field error is cleared and no toast appears. For example,
                                // a reply of {"success":"false"} ends with no visible message.
                                JsonObject error = resp.getAsJsonObject("error");
                                try {
                                    // Each field has its own try so a missing key clears only that
                                    // field's error instead of skipping the rest.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutLogin, error.getAsJsonArray("user_login").get(0).getAsString());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutLogin, null);
                                }
                                try {
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutEmail, error.getAsJsonArray("user_email_address").get(0).getAsString());
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutEmail, null);
                                }
                                try {
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutFirstName, error.getAsJsonArray("user_first_name").get(0).getAsString());
                                } catch (Exception e3) {
                                    e3.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutFirstName, null);
                                }
                                try {
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutLastName, error.getAsJsonArray("user_last_name").get(0).getAsString());
                                } catch (Exception e4) {
                                    e4.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutLastName, null);
                                }
                                // The social payload has no password keys, so those fields are
                                // left alone.
                                if(!isSocial) {
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutPassword, error.getAsJsonArray("user_password").get(0).getAsString());
                                    } catch (Exception e5) {
                                        e5.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutPassword, null);
                                    }
                                    try {
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutConPassword, error.getAsJsonArray("user_password_confirm").get(0).getAsString());
                                    } catch (Exception e6) {
                                        e6.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutConPassword, null);
                                    }
                                }
                            } catch (Exception ex) {
                                ex.printStackTrace();
                                Toast.makeText(RegistrationActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(RegistrationActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after every branch because each branch catches its own exceptions.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failure: the generic error is shown and loading ends, with
                // no retry.
                Toast.makeText(RegistrationActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                hideLoading();
            }
        });
    }

    /**
     * Links the new account to the social sign-in. A socialType of 1 sends the Facebook fields, 2
     * the Google fields, and any other value sends an empty object. Both callbacks are empty, so
     * the outcome is never shown to the user or stored.
     */
    private void connectSocial() {
        JsonObject data = new JsonObject();
        if(socialType == 1) {
            data.addProperty("facebook_id", fbId);
            data.addProperty("facebook_name", name);
            data.addProperty("facebook_auth", "enable");
            data.addProperty("linked_account_token", fbToken);
        } else if (socialType == 2) {
            data.addProperty("google_id", googleId);
            data.addProperty("google_email", email);
            data.addProperty("google_auth", "enable");
            data.addProperty("linked_account_token", googleToken);
        }
        // The access token is passed as its own argument in addition to the common headers, and it
        // is read at call time from the preferences written in registrationRequest.
        Call<JsonObject> call = ApiHelper.getApiClient().loginSettingsConnectAndDisconnect(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), data);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }

    /**
     * Binds every view by id and pairs each input layout with its edit text through
     * TextInputLayoutSetErrorHelper. The edit text ids (editTextLogin and others) differ from the
     * field names.
     */
    private void initUI() {
        tvRegTitle = findViewById(R.id.tvRegTitle);
        tvRegLoginTitle = findViewById(R.id.tvRegLoginTitle);
        tvRegEmailTitle = findViewById(R.id.tvRegEmailTitle);
        tvRegFirstNameTitle = findViewById(R.id.tvRegFirstNameTitle);
        tvRegLastNameTitle = findViewById(R.id.tvRegLastNameTitle);
        tvRegPasswordTitle = findViewById(R.id.tvRegPasswordTitle);
        tvRegConPasswordTitle = findViewById(R.id.tvRegConPasswordTitle);

        llRegLogin = findViewById(R.id.llRegLogin);
        llRegEmail = findViewById(R.id.llRegEmail);
        llRegFirstName = findViewById(R.id.llRegFirstName);
        llRegLastName = findViewById(R.id.llRegLastName);
        llRegPassword = findViewById(R.id.llRegPassword);
        llRegConPassword = findViewById(R.id.llRegConPassword);

        txInpLayoutLogin = findViewById(R.id.txInpLayoutLogin);
        txInpLayoutEmail = findViewById(R.id.txInpLayoutEmail);
        txInpLayoutFirstName = findViewById(R.id.txInpLayoutFirstName);
        txInpLayoutLastName = findViewById(R.id.txInpLayoutLastName);
        txInpLayoutPassword = findViewById(R.id.txInpLayoutPassword);
        txInpLayoutConPassword = findViewById(R.id.txInpLayoutConPassword);
        edtxLogin = findViewById(R.id.editTextLogin);
        edtxEmail = findViewById(R.id.editTextEmail);
        edtxFirstName = findViewById(R.id.editTextFirstName);
        edtxLastName = findViewById(R.id.editTextLastName);
        edtxPassword = findViewById(R.id.editTextPassword);
        edtxConPassword = findViewById(R.id.editTextConPassword);

        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutLogin, edtxLogin);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutEmail, edtxEmail);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutFirstName, edtxFirstName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutLastName, edtxLastName);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutPassword, edtxPassword);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutConPassword, edtxConPassword);

        btnRegistration = findViewById(R.id.btnRegistration);
        // This is the only view registered with this activity as its click listener.
        btnRegistration.setOnClickListener(this);

        prBarReg = findViewById(R.id.prBarReg);
    }

    /**
     * Hides each field title, each field row and the button. tvRegTitle and prBarReg are left
     * visible so the social path can show its "Creating Account..." state.
     */
    private void hideAllViews() {
        tvRegLoginTitle.setVisibility(View.GONE);
        llRegLogin.setVisibility(View.GONE);
        tvRegEmailTitle.setVisibility(View.GONE);
        llRegEmail.setVisibility(View.GONE);
        tvRegFirstNameTitle.setVisibility(View.GONE);
        llRegFirstName.setVisibility(View.GONE);
        tvRegLastNameTitle.setVisibility(View.GONE);
        llRegLastName.setVisibility(View.GONE);
        tvRegPasswordTitle.setVisibility(View.GONE);
        llRegPassword.setVisibility(View.GONE);
        tvRegConPasswordTitle.setVisibility(View.GONE);
        llRegConPassword.setVisibility(View.GONE);
        btnRegistration.setVisibility(View.GONE);
    }
}
