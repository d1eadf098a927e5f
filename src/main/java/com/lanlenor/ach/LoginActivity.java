/*
 * Sign-in screen that authenticates with a typed login and password, with a stored login replayed
 * after a biometric prompt, or with a Google account, all through the same login request. A reply
 * carrying code_info fields opens an SMS code dialog whose code checkSmsCode sends to the server.
 * Any other successful reply, or a passing code check, goes to parseAndGoToDashboard, which stores
 * session data in SharedPreferencesHelper and opens either a deep-link target or the sidebar
 * screen. The deep-link type and id are read from the launching intent in onResume and removed
 * after routing. At start the screen also clears cached app data, fetches a push token, signs out
 * of Google and asks for an immediate app update.
 */
package com.lanlenor.ach;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.hardware.fingerprint.FingerprintManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.IntentSenderRequest;
import androidx.activity.result.contract.ActivityResultContracts;
import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.biometric.BiometricManager;
import androidx.biometric.BiometricPrompt;
import androidx.core.content.ContextCompat;

import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.originators.origInfoPager.OpenOriginatorInfoActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.OpenPaymProfileScheduleActivity;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.android.play.core.appupdate.AppUpdateInfo;
import com.google.android.play.core.appupdate.AppUpdateManager;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.android.play.core.appupdate.AppUpdateOptions;
import com.google.android.play.core.install.model.AppUpdateType;
import com.google.android.play.core.install.model.UpdateAvailability;
import com.google.firebase.messaging.FirebaseMessaging;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.scottyab.rootbeer.RootBeer;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashSet;
import java.util.List;
import java.util.Objects;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;
import java.util.concurrent.Executor;

import org.json.JSONObject;

import retrofit2.Call;

/**
 * The login button is handled through onClick; every other view gets its own lambda.
 */
public class LoginActivity extends AppCompatActivity implements View.OnClickListener {

    private TextInputLayout txInpLayoutLogin, txInpLayoutPassword;
    private TextInputEditText edtxLogin, edtxPassword, edtxSmsCode;
    private LinearLayout llLoginName, llLoginPassword, llResendSmsCode;
    private Button btnLogin;
    private ProgressBar progressBar;
    private GoogleSignInClient googleSignInClient;
    private Dialog dialogSms;
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Replaced in showResendButton, because a cancelled Timer cannot schedule again.
     * hideResendButton cancels it, and so does a passing SMS code.
     */
    private Timer llResendSmsCodeTimer = new Timer();
    /**
     * An empty string means no deep link. onResume resets both values before each read, and
     * parseAndGoToDashboard routes only when both are non-empty.
     */
    private String deepLinkType = "";
    private String deepLinkId = "";
    /**
     * Set by the first back press and reset 2000 ms later; a second press while it is true exits.
     */
    private boolean doubleBackToExitPressedOnce = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        // From API 33 posting notifications needs a runtime permission, so the token is fetched
        // only once it is granted. Older levels fetch it without checking.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            if (ApiLevelHelper.checkPermission(this, Manifest.permission.POST_NOTIFICATIONS) == PackageManager.PERMISSION_GRANTED) {
                generateDevicePushToken();
            }
        } else {
            generateDevicePushToken();
        }

        // If getSupportActionBar returns null, requireNonNull throws, and the exception is only
        // logged, so the screen keeps its default bar styling.
        try {
            setTitle("");
            Objects.requireNonNull(getSupportActionBar()).setElevation(0);
            Objects.requireNonNull(getSupportActionBar()).setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.colorGrayBlackBg)));
        } catch (Exception e) {
            e.printStackTrace();
        }

        llLoginName = findViewById(R.id.llLoginName);
        llLoginPassword = findViewById(R.id.llLoginPassword);
        txInpLayoutLogin = findViewById(R.id.txInpLayoutLogin);
        txInpLayoutPassword = findViewById(R.id.txInpLayoutPassword);
        edtxLogin = findViewById(R.id.editTextLogin);
        edtxPassword = findViewById(R.id.editTextPassword);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutLogin, edtxLogin);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutPassword, edtxPassword);
        progressBar = findViewById(R.id.prBarLogin);
        progressBar.setVisibility(View.INVISIBLE);

        TextView tvForgotPassword = findViewById(R.id.tvForgotPassword);
        tvForgotPassword.setOnClickListener(view -> {
            Intent in = new Intent(LoginActivity.this, ResetPasswordActivity.class);
            in.putExtra("formType", 0);
            startActivity(in);
            AnimationHelper.animateIntentGlobal(LoginActivity.this);
        });

        btnLogin = findViewById(R.id.loginButton);
        btnLogin.setOnClickListener(this);

        sharedPreferencesHelper = new SharedPreferencesHelper(LoginActivity.this);
        sharedPreferencesHelper.clearAppCacheData();

        // Google Sign In
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build();
        googleSignInClient = GoogleSignIn.getClient(LoginActivity.this, gso);

        SignInButton loginGoogleButton = findViewById(R.id.loginGoogleButton);
        loginGoogleButton.setOnClickListener(view -> {
            Intent signInIntent = googleSignInClient.getSignInIntent();
            // onActivityResult matches request code 101 to pick out this sign-in result.
            startActivityForResult(signInIntent, 101);
        });
        // Signing out here means a later tap on the Google button shows the account chooser
        // instead of reusing the last account.
        disconnectFromFbAndGoogle();

        // Biometric login is offered only when RootBeer does not report the device as rooted. On a
        // rooted device only the rooted flag is stored and none of the fingerprint steps run. Any
        // exception in this block is logged, and the screen carries on without the fingerprint
        // option.
        try {
            RootBeer rootBeer = new RootBeer(this);
            if (!rootBeer.isRooted()) {
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    BiometricManager biometricManager = BiometricManager.from(LoginActivity.this);
                    // Only BIOMETRIC_SUCCESS writes the flag; any other result leaves the stored
                    // value as it was.
                    switch (biometricManager.canAuthenticate()) {
                        case BiometricManager.BIOMETRIC_SUCCESS:
                            sharedPreferencesHelper.setIsFingerGood(true);
                            break;
                    }
                    boolean isFingerGood = sharedPreferencesHelper.getIsFingerGood();
                    String useFingerprint = sharedPreferencesHelper.getUseFingerprint();
                    // The fingerprint button appears only when all of these hold: the flag is
                    // true, the preference is exactly "YES", a saved enrolment set exists,
                    // isFingersStillSame agrees, and both the saved login and the saved password
                    // are non-empty.
                    if (isFingerGood && useFingerprint.equals("YES")) {
                        Set<String> alreadySaveFingerprintsInfo = sharedPreferencesHelper.getFingerprintsList();
                        if (alreadySaveFingerprintsInfo != null) {
                            if (isFingersStillSame(alreadySaveFingerprintsInfo)) {
                                String savedLogin = sharedPreferencesHelper.getLogin();
                                String savedPass = sharedPreferencesHelper.getPassword();
                                if (!savedLogin.isEmpty() && !savedPass.isEmpty()) {
                                    LinearLayout llFinger = findViewById(R.id.llFinger);
                                    llFinger.setVisibility(View.VISIBLE);
                                    Executor executor = ContextCompat.getMainExecutor(LoginActivity.this);
                                    // The callbacks run on the main executor, so they can touch
                                    // views and show toasts directly.
                                    BiometricPrompt biometricPrompt = new BiometricPrompt(LoginActivity.this, executor, new BiometricPrompt.AuthenticationCallback() {
                                        @Override
                                        public void onAuthenticationError(int errorCode, @NonNull CharSequence errString) {
                                            super.onAuthenticationError(errorCode, errString);
                                            // Only the two lockout codes produce a message;
                                            // cancelling the prompt or any other error closes it
                                            // silently.
                                            if (errorCode == BiometricPrompt.ERROR_LOCKOUT || errorCode == BiometricPrompt.ERROR_LOCKOUT_PERMANENT) {
                                                Toast.makeText(LoginActivity.this, "Fingerprint Error: Too many attempts, try again later.", Toast.LENGTH_SHORT).show();
                                            }
                                        }

                                        @Override
                                        public void onAuthenticationSucceeded(@NonNull BiometricPrompt.AuthenticationResult result) {
                                            super.onAuthenticationSucceeded(result);
                                            // Posting to the main looper runs the login after this
                                            // callback returns. The stored login and password are
                                            // read again here rather than taken from savedLogin
                                            // and savedPass.
                                            new Handler(Looper.getMainLooper()).post(() -> {
                                                if (CheckInternetClass.checkConnection(LoginActivity.this)) {
                                                    String computedLogin = sharedPreferencesHelper.getLogin();
                                                    String computedPass = sharedPreferencesHelper.getPassword();
                                                    sharedPreferencesHelper.setIsFromFbGoogle(false);
                                                    // All social arguments are null, so login sends a
                                                    // login/password body. The edit fields stay empty on
                                                    // this path, so parseAndGoToDashboard later skips
                                                    // re-saving credentials and the incomplete-role
                                                    // copy.
                                                    login(computedLogin, computedPass, null, null, null, null, null, null, null, null, false);
                                                } else {
                                                    Toast.makeText(LoginActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                                                }
                                            });
                                        }

                                        @Override
                                        public void onAuthenticationFailed() {
                                            super.onAuthenticationFailed();
                                        }
                                    });
                                    // Only strong biometrics are allowed. Without device
                                    // credentials a negative button text is required, and "Cancel"
                                    // supplies it.
                                    BiometricPrompt.PromptInfo promptInfo = new BiometricPrompt.PromptInfo.Builder().setTitle("Login with fingerprint").setDescription("Please place your fingertip on the scanner to verify your identity").setNegativeButtonText("Cancel").setAllowedAuthenticators(BiometricManager.Authenticators.BIOMETRIC_STRONG).build();
                                    llFinger.setOnClickListener(view -> biometricPrompt.authenticate(promptInfo));
                                    // performClick opens the prompt as soon as the screen starts;
                                    // tapping llFinger later opens it again.
                                    llFinger.performClick();
                                }
                            } else {
                                // The enrolled fingerprints no longer match. Fingerprint login is
                                // switched to "NO", the saved login and password are copied into
                                // the last-login slots, and the saved enrolment set is cleared. On
                                // the next start the flow stops at the "YES" check.
                                sharedPreferencesHelper.setUseFingerprint("NO");
                                // parseAndGoToDashboard compares the next typed login and password
                                // against these last-login values.
                                sharedPreferencesHelper.setLastLogin(sharedPreferencesHelper.getLogin());
                                sharedPreferencesHelper.setLastPassword(sharedPreferencesHelper.getPassword());
                                sharedPreferencesHelper.setFingerprintsList(null);
                                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, AppThemeHelper.getDialogTheme(LoginActivity.this));
                                builder.setMessage("Fingerprint settings have been changed. Configure the function in the application menu again.").setCancelable(true).setPositiveButton("OK", (dialogInterface, i) -> dialogInterface.cancel());
                                AlertDialog alert = builder.create();
                                alert.show();
                            }
                        }
                    }
                }

            } else {

                sharedPreferencesHelper.setIsDeviceRooted(true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Called from onCreate because createAppUpdateResultLauncher uses
        // registerForActivityResult, which must run before the activity is started.
        checkAppForUpdate();

        String calendarYear = String.valueOf(Calendar.getInstance().get(Calendar.YEAR));
        ((TextView) findViewById(R.id.textViewNameCopyright)).setText(
                "This app is for businesses only (e.g. if you have an LLC).\n" +
                        "We do not provide services for personal use.\n" +
                        "© " + calendarYear + " Acme Payments Corp"
        );
    }

    /**
     * Works asynchronously: the token reaches SharedPreferencesHelper whenever the task completes.
     * A failed task stores the literal text "null", not a null reference. Exceptions thrown while
     * starting the request are only logged.
     */
    private void generateDevicePushToken() {
        try {
            FirebaseMessaging.getInstance().getToken().addOnCompleteListener(task -> {
                if (task.isSuccessful()) {
                    sharedPreferencesHelper.setFirebaseDevicePushToken(task.getResult());
                } else {
                    sharedPreferencesHelper.setFirebaseDevicePushToken("null");
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onResume() {
        // Runs on every resume. Missing or null extras leave both values as empty strings, which
        // parseAndGoToDashboard treats as no deep link. Routing removes these extras from the
        // intent, so returning to this screen does not repeat the same route.
        super.onResume();
        deepLinkType = "";
        deepLinkId = "";
        Intent intent = getIntent();
        if (intent.hasExtra("deepLinkType") && intent.hasExtra("deepLinkId")) {
            deepLinkType = intent.getStringExtra("deepLinkType");
            deepLinkId = intent.getStringExtra("deepLinkId");
        }
        if (deepLinkType == null) deepLinkType = "";
        if (deepLinkId == null) deepLinkId = "";
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only a RESULT_OK for request 101 is handled. A cancelled Google sign-in does nothing,
        // and an ApiException from the returned task is only logged.
        if (resultCode == RESULT_OK) {
            if (requestCode == 101) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    GoogleSignInAccount googleSignInAccount = task.getResult(ApiException.class);
                    if (googleSignInAccount != null) {
                        onLoggedIn(googleSignInAccount);
                    }
                } catch (ApiException e) {
                    e.printStackTrace();
                }
            }
        }
    }

    private void onLoggedIn(GoogleSignInAccount account) {
        sharedPreferencesHelper.setIsFromFbGoogle(true);
        // The request body carries only the Google id and ID token. The name and email values are
        // used only if the server answers 303 and registration is opened with them.
        login(null, null, null, null, account.getId(), account.getIdToken(), account.getDisplayName(), account.getGivenName(), account.getFamilyName(), account.getEmail(), false);
    }

    /**
     * Called after failed or rejected logins, when the SMS dialog is closed, after routing, and at
     * start. Each time the next Google sign-in starts from no account. Exceptions are logged and
     * ignored.
     */
    public void disconnectFromFbAndGoogle() {
        try {
            googleSignInClient.signOut();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.loginButton) {
            // Both fields must hold text before the connection is checked. Otherwise each empty
            // field gets its own error and error animation, so both can be flagged at once.
            if (!edtxLogin.getText().toString().isEmpty() && !edtxPassword.getText().toString().isEmpty()) {
                if (CheckInternetClass.checkConnection(LoginActivity.this)) {
                    HideKeyboardHelper.hideKeyboard(this);
                    sharedPreferencesHelper.setIsFromFbGoogle(false);
                    login(edtxLogin.getText().toString(), edtxPassword.getText().toString(), null, null, null, null, null, null, null, null, false);
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
            } else {
                if (edtxLogin.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutLogin, getString(R.string.error_empty_field));
                    AnimationHelper.animateViewOnErrorGlobal(llLoginName, this);
                }
                if (edtxPassword.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutPassword, getString(R.string.error_empty_field));
                    AnimationHelper.animateViewOnErrorGlobal(llLoginPassword, this);
                }
            }
        }
    }

    /**
     * Disables the login button and shows the progress bar until the reply is handled. The body
     * holds login and password when fb_id and google_id are both null. Otherwise it holds
     * facebook_id or google_id together with linked_account_token, and fb_id wins if both are set.
     * fromSmsDialog marks a resend from the SMS dialog: a reply that asks for a code then only
     * restarts the resend timer and does not build a second dialog.
     */
    private void login(String login, String password, String fb_id, String fb_token, String google_id, String google_token, String fullName, String firstName, String lastName, String email, boolean fromSmsDialog) {
        btnLogin.setClickable(false);
        progressBar.setVisibility(View.VISIBLE);
        JsonObject postParam = new JsonObject();
        if (fb_id == null && google_id == null) {
            postParam.addProperty("login", login);
            postParam.addProperty("password", password);
        } else if (fb_id != null) {
            postParam.addProperty("facebook_id", fb_id);
            postParam.addProperty("linked_account_token", fb_token);
        } else {
            postParam.addProperty("google_id", google_id);
            postParam.addProperty("linked_account_token", google_token);
        }

        retrofit2.Call<JsonObject> call = ApiHelper.getApiClient().doLogin(HeaderHelper.getHeaders(LoginActivity.this), postParam);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                // A non-2xx reply is decoded from its error body, because the server reports
                // failures as JSON with success set to false. A missing error body leaves this
                // empty object in place.
                JsonObject jsonObject = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            String errBody = response.errorBody().string();
                            errBody = errBody.trim();
                            JSONObject jsonObj = new JSONObject(errBody);
                            // org.json parses the trimmed text first, so malformed JSON throws and
                            // falls back to an empty object. Gson then parses org.json's output
                            // into the JsonObject used below.
                            jsonObject = (JsonObject) new JsonParser().parse(jsonObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject = new JsonObject();
                        }
                    }
                }
                // resultStatus stays empty when success is missing or the body is null. For
                // example, a 2xx reply with no body gives a null jsonObject, the
                // NullPointerException is caught, and the empty string falls to the default
                // branch's generic error.
                String resultStatus = "";
                try {
                    resultStatus = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (resultStatus) {
                    case "true":
                        try {
                            if (jsonObject.get("data") != null) {
                                JsonObject respData = jsonObject.get("data").getAsJsonObject();
                                // When all four fields are present, the user must enter an SMS
                                // code before a session is issued. Without them the reply already
                                // holds the session and goes straight to parseAndGoToDashboard. A
                                // success reply with no data member only re-enables the button
                                // below.
                                if (respData.get("code_info1") != null && respData.get("code_info2") != null && respData.get("code_info3") != null && respData.get("user_id") != null) {
                                    if (fromSmsDialog) {
                                        // On a resend the dialog already exists, so only the
                                        // 35-second wait before the resend link appears starts
                                        // again.
                                        showResendButton();
                                    } else {
                                        dialogSms = new Dialog(LoginActivity.this);
                                        dialogSms.requestWindowFeature(Window.FEATURE_NO_TITLE);
                                        // The dialog is not cancelable, so the only way out is the
                                        // close button, which also signs out of Google and stops
                                        // the resend timer.
                                        dialogSms.setCancelable(false);
                                        dialogSms.setContentView(R.layout.dialog_enter_code_from_sms);
                                        Objects.requireNonNull(dialogSms.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                                        ImageView btnCloseDialog = dialogSms.findViewById(R.id.imgBtnCloseSmsDialog);
                                        btnCloseDialog.setOnClickListener(view -> {
                                            disconnectFromFbAndGoogle();
                                            hideResendButton();
                                            dialogSms.dismiss();
                                        });

                                        TextView textView = dialogSms.findViewById(R.id.tvSmsDescription);
                                        String text = respData.get("code_info1").getAsString() + "\n\n" + respData.get("code_info2").getAsString() + "\n\n" + respData.get("code_info3").getAsString();
                                        textView.setText(text);
                                        String user_id = respData.get("user_id").getAsString();
                                        LinearLayout llValue = dialogSms.findViewById(R.id.llEnterSmsCode);
                                        TextInputLayout txInpLayoutCode = dialogSms.findViewById(R.id.txInpLayoutEnterSmsCode);
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutCode, null);
                                        // Kept in a field because the button lambda reads the
                                        // typed code at click time.
                                        edtxSmsCode = dialogSms.findViewById(R.id.edtxSmsCode);
                                        Button btnSmsLogin = dialogSms.findViewById(R.id.btnSmsLogin);
                                        btnSmsLogin.setOnClickListener(view -> {
                                            if (!edtxSmsCode.getText().toString().isEmpty()) {
                                                // user_id from this reply identifies the pending
                                                // login for checkCode. fb_id and google_id pass
                                                // through so parseAndGoToDashboard knows whether the
                                                // credentials came from the edit fields.
                                                checkSmsCode(edtxSmsCode.getText().toString(), user_id, fb_id, google_id);
                                            } else {
                                                TextInputLayoutSetErrorHelper.setError(txInpLayoutCode, getString(R.string.error_empty_field));
                                                AnimationHelper.animateViewOnErrorGlobal(llValue, LoginActivity.this);
                                            }
                                        });
                                        llResendSmsCode = dialogSms.findViewById(R.id.llResendSmsCode);
                                        // Starts hidden; showResendButton reveals it 35 seconds
                                        // later.
                                        llResendSmsCode.setVisibility(View.GONE);
                                        llResendSmsCode.setOnClickListener(view -> {
                                            // Repeats the first request with the same credentials
                                            // and the same body shape, setting fromSmsDialog to
                                            // true.
                                            if (fb_id == null && google_id == null) {
                                                login(login, password, null, null, null, null, null, null, null, null, true);
                                            } else if (fb_id != null) {
                                                login(null, null, fb_id, fb_token, null, null, null, null, null, null, true);
                                            } else {
                                                login(null, null, null, null, google_id, google_token, null, null, null, null, true);
                                            }
                                            // Hidden as soon as the resend starts. A reply that
                                            // still asks for a code calls showResendButton, so the
                                            // link comes back 35 seconds later.
                                            hideResendButton();
                                        });

                                        dialogSms.show();
                                        showResendButton();
                                    }
                                } else {
                                    // fromSmsDialog is false here because no SMS dialog was opened
                                    // for this login.
                                    parseAndGoToDashboard(fb_id, google_id, jsonObject, false);
                                }
                            }
                        } catch (Exception e) {
                            // Reached when a code field exists but is JSON null, or data is not an
                            // object; the user gets the generic error.
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "false":
                        try {
                            String errMessage = jsonObject.get("error").getAsString();
                            // Status 303 opens registration prefilled with the names, email and
                            // social id and token. socialType is 1 for fb_id and 2 for google_id.
                            // For a password login both ids are null, so only the name and email
                            // extras are added, all null.
                            if (response.code() == 303) {
                                Intent intent = new Intent(LoginActivity.this, RegistrationActivity.class);
                                intent.putExtra("isSocial", true);
                                intent.putExtra("name", fullName);
                                intent.putExtra("firstName", firstName);
                                intent.putExtra("lastName", lastName);
                                intent.putExtra("email", email);
                                if (fb_id != null) {
                                    intent.putExtra("socialType", 1);
                                    intent.putExtra("fbId", fb_id);
                                    intent.putExtra("fbToken", fb_token);
                                } else if (google_id != null) {
                                    intent.putExtra("socialType", 2);
                                    intent.putExtra("googleId", google_id);
                                    intent.putExtra("googleToken", google_token);
                                }
                                startActivity(intent);
                                AnimationHelper.animateIntentGlobal(LoginActivity.this);
                            } else if (jsonObject.get("deprecationError") != null) {
                                String deprecationUrl = jsonObject.get("deprecationError").getAsString();
                                int appTheme = AppThemeHelper.getDialogTheme(LoginActivity.this);
                                AlertDialog.Builder builder = new AlertDialog.Builder(LoginActivity.this, appTheme);
                                builder.setMessage(errMessage).setCancelable(false).setPositiveButton("Update", (dialogInterface, i) -> {
                                    Intent in = new Intent(Intent.ACTION_VIEW);
                                    in.setData(Uri.parse(deprecationUrl));
                                    startActivity(in);
                                }).setNegativeButton("Close", (dialog, which) -> dialog.dismiss());
                                AlertDialog alert = builder.create();
                                alert.show();
                            } else {
                                // Any other refusal shows the server's error text; a missing error
                                // member throws and shows the generic message instead.
                                BaseActivity.showErrorToastOrDialog(LoginActivity.this, errMessage);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        // Signs out after every success-false reply, including the 303 hand-off,
                        // which has already passed the Google id and token to registration as
                        // extras.
                        disconnectFromFbAndGoogle();
                        break;
                    default:
                        Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after every branch of the switch and re-enables what login disabled at its
                // start.
                btnLogin.setClickable(true);
                progressBar.setVisibility(View.INVISIBLE);
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Covers network and conversion failures. It does the same re-enabling as
                // onResponse and also signs out, so the next Google attempt starts over.
                Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                btnLogin.setClickable(true);
                progressBar.setVisibility(View.INVISIBLE);
                disconnectFromFbAndGoogle();
            }
        });
    }

    /**
     * Stores the session fields from data and then routes the user. login calls it with
     * fromSmsDialog false and checkSmsCode calls it with true; only the true case cancels the
     * resend timer and dismisses the SMS dialog. If access_token, view, role, user_login or
     * logo_url is missing or null, the call throws and ends in the generic error toast before any
     * screen is started.
     */
    private void parseAndGoToDashboard(String fb_id, String google_id, JsonObject jsonObject, boolean fromSmsDialog) {
        // Applies only to password logins on a device whose fingerprint flag is true, and only
        // when both edit fields hold text. For example, if the last saved login is a and b is
        // typed, b and its password are saved. Because b differs from a, fingerprint use becomes
        // "NO" and setShowUseFingerprintLogin(true) is stored.
        if (fb_id == null && google_id == null) {
            if (sharedPreferencesHelper.getIsFingerGood()) {
                if (!edtxLogin.getText().toString().isEmpty()) {
                    if (!edtxPassword.getText().toString().isEmpty()) {
                        sharedPreferencesHelper.setLogin(edtxLogin.getText().toString());
                        sharedPreferencesHelper.setPassword(edtxPassword.getText().toString());
                        String computedLastLogin = sharedPreferencesHelper.getLastLogin();
                        String computedLastPass = sharedPreferencesHelper.getLastPassword();
                        if (!edtxLogin.getText().toString().equals(computedLastLogin) || !edtxPassword.getText().toString().equals(computedLastPass)) {
                            sharedPreferencesHelper.setUseFingerprint("NO");
                            sharedPreferencesHelper.setShowUseFingerprintLogin(true);
                        }
                    }
                }
            }
            sharedPreferencesHelper.setIsFromFbGoogle(false);
        }
        try {
            if (jsonObject.get("data") != null) {
                JsonObject respData = jsonObject.get("data").getAsJsonObject();
                sharedPreferencesHelper.setAccessToken(respData.get("access_token").getAsString());
                sharedPreferencesHelper.setUserViewPanel(respData.get("view").getAsString());
                sharedPreferencesHelper.setUserRole(respData.get("role").getAsString());
                sharedPreferencesHelper.setUserName(respData.get("user_login").getAsString());
                sharedPreferencesHelper.setLogoUrl(respData.get("logo_url").getAsString());
                // Copies the typed credentials for an incomplete role. After a fingerprint login
                // the fields are empty, so nothing is copied.
                if (sharedPreferencesHelper.getUserRole().equals("incomplete") && !edtxLogin.getText().toString().isEmpty() && !edtxPassword.getText().toString().isEmpty()) {
                    sharedPreferencesHelper.setApplyCurrLogin(edtxLogin.getText().toString());
                    sharedPreferencesHelper.setApplyCurrPassword(edtxPassword.getText().toString());
                }
                if (sharedPreferencesHelper.getUserViewPanel() != null) {
                    if (fromSmsDialog) {
                        // Cancels the pending resend task before the dialog that holds
                        // llResendSmsCode is dismissed.
                        llResendSmsCodeTimer.cancel();
                        dialogSms.dismiss();
                    }
                    if (!deepLinkType.isEmpty() && !deepLinkId.isEmpty()) {
                        // An incomplete role blocks every deep link. No screen is started, and
                        // this activity stays open.
                        if (sharedPreferencesHelper.getUserRole().equals("incomplete")) {
                            Toast.makeText(LoginActivity.this, "You don't have access to this page.", Toast.LENGTH_LONG).show();
                        } else {
                            switch (deepLinkType) {
                                case "originatorInfo":
                                    // originatorInfo is refused only for the paymentProfilePanel
                                    // view. paymentProfile and paymentSchedule open for any view,
                                    // and an unknown type starts nothing.
                                    if (!sharedPreferencesHelper.getUserViewPanel().equals("paymentProfilePanel")) {
                                        Intent in = new Intent(LoginActivity.this, OpenOriginatorInfoActivity.class);
                                        in.putExtra("origInfoId", deepLinkId);
                                        in.putExtra("origInfoTitle", "Originator Info");
                                        startActivity(in);
                                        AnimationHelper.animateIntentGlobal(LoginActivity.this);
                                    } else {
                                        Toast.makeText(LoginActivity.this, "You don't have access to this page.", Toast.LENGTH_LONG).show();
                                    }
                                    break;
                                case "paymentProfile":
                                    Intent inPp = new Intent(LoginActivity.this, OpenPaymProfileActivity.class);
                                    inPp.putExtra("paymProfileId", deepLinkId);
                                    startActivity(inPp);
                                    AnimationHelper.animateIntentGlobal(LoginActivity.this);
                                    break;
                                case "paymentSchedule":
                                    Intent inPpSch = new Intent(LoginActivity.this, OpenPaymProfileScheduleActivity.class);
                                    inPpSch.putExtra("paymProfileScheduleId", deepLinkId);
                                    startActivity(inPpSch);
                                    AnimationHelper.animateIntentGlobal(LoginActivity.this);
                                    break;
                            }
                        }
                    } else {
                        // With no deep link the sidebar opens. originatorPanel adds
                        // originator_info_id and paymentProfilePanel adds payment_profile_id; a
                        // missing id throws into the outer catch after the session has already
                        // been stored.
                        Intent intent = new Intent(LoginActivity.this, LeftMenuSidebarActivity.class);
                        if (sharedPreferencesHelper.getUserViewPanel().equals("originatorPanel")) {
                            intent.putExtra("originatorInfoId", respData.get("originator_info_id").getAsString());
                        }
                        if (sharedPreferencesHelper.getUserViewPanel().equals("paymentProfilePanel")) {
                            intent.putExtra("paymentProfileId", respData.get("payment_profile_id").getAsString());
                        }
                        startActivity(intent);
                        AnimationHelper.animateIntentGlobal(LoginActivity.this);
                    }
                    // Removing the extras keeps onResume from restoring the same deep link when
                    // this screen is shown again.
                    try {
                        Intent intent = getIntent();
                        intent.removeExtra("deepLinkType");
                        intent.removeExtra("deepLinkId");
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Signs out of Google once routing has started, whatever the login method was.
                    disconnectFromFbAndGoogle();
                } else {
                    Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }

            } else {
                Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Cancels any pending task and starts a new Timer, because a cancelled Timer cannot schedule
     * again. After 35000 ms the task runs on the Timer's background thread and posts the
     * visibility change to the UI thread.
     */
    private void showResendButton() {
        llResendSmsCodeTimer.cancel();
        llResendSmsCodeTimer = new Timer();
        long delay = 35000L;
        llResendSmsCodeTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(() -> llResendSmsCode.setVisibility(View.VISIBLE));
            }
        }, delay);
    }

    /**
     * Cancels the timer without replacing it; showResendButton creates the next one when needed.
     */
    private void hideResendButton() {
        llResendSmsCodeTimer.cancel();
        llResendSmsCode.setVisibility(View.GONE);
    }

    /**
     * Shows a non-cancelable progress dialog for the whole request and dismisses it in both
     * callbacks. The reply is decoded the same way as in login. success true calls
     * parseAndGoToDashboard with fromSmsDialog true, success false shows the server's error, and
     * anything else shows the generic error. On failure the SMS dialog stays open so the code can
     * be typed again.
     */
    private void checkSmsCode(String code, String user_id, String fb_id, String google_id) {
        ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this, R.style.AlertDialogCustomStyle);
        progressDialog.setMessage("Checking code...");
        progressDialog.setIndeterminate(true);
        progressDialog.setCancelable(false);
        progressDialog.show();

        JsonObject postParam = new JsonObject();
        postParam.addProperty("code", code);
        postParam.addProperty("user_id", user_id);
        retrofit2.Call<JsonObject> call = ApiHelper.getApiClient().checkCode(HeaderHelper.getHeaders(LoginActivity.this), postParam);
        call.enqueue(new retrofit2.Callback<JsonObject>() {
            @Override
            public void onResponse(retrofit2.Call<JsonObject> call, retrofit2.Response<JsonObject> response) {
                JsonObject jsonObject = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObject = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            String errBody = response.errorBody().string();
                            errBody = errBody.trim();
                            JSONObject jsonObj = new JSONObject(errBody);
                            jsonObject = (JsonObject) new JsonParser().parse(jsonObj.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObject = new JsonObject();
                        }
                    }
                }
                String resultStatus = "";
                try {
                    resultStatus = jsonObject.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                switch (resultStatus) {
                    case "true":
                        parseAndGoToDashboard(fb_id, google_id, jsonObject, true);
                        break;
                    case "false":
                        try {
                            String errMessage = jsonObject.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(LoginActivity.this, errMessage);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    default:
                        Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                progressDialog.dismiss();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                progressDialog.dismiss();
                Toast.makeText(LoginActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Up to API 28 the saved and current sets of finger ids must be equal, and a null current set
     * counts as different. From API 29 only the sizes are compared. For example, two saved entries
     * and two enrolled fingers give true even if one finger was replaced.
     */
    private boolean isFingersStillSame(Set<String> alreadySaveFingerprintsInfo) {
        boolean isFingersSame = false;
        if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
            Set<String> currFingerprintInfo = getFingerprintInfo(LoginActivity.this);
            if (alreadySaveFingerprintsInfo.equals(currFingerprintInfo)) {
                isFingersSame = true;
            }
        } else {
            int alreadySaveFingerprintsQty = alreadySaveFingerprintsInfo.size();
            Set<String> currFingerprintInfo = getFingerprintInfo(LoginActivity.this);
            int currFingerprintsQty = currFingerprintInfo.size();
            if (alreadySaveFingerprintsQty == currFingerprintsQty) {
                isFingersSame = true;
            }
        }
        return isFingersSame;
    }

    /**
     * Calls FingerprintManager.getEnrolledFingerprints through reflection. Up to API 28 each
     * entry's getFingerId result goes into the set; on later levels each entry's String.valueOf
     * text does. Null entries are skipped, and duplicates collapse in the HashSet. The method
     * returns null when the call yields null or one of the four caught reflection errors occurs.
     */
    public static Set<String> getFingerprintInfo(@NonNull Context ctx) {
        try {
            @SuppressLint("ServiceCast") FingerprintManager fpManager = (FingerprintManager) ctx.getSystemService(FINGERPRINT_SERVICE);
            Method canAuthMethod = FingerprintManager.class.getDeclaredMethod("getEnrolledFingerprints");
            @SuppressLint("DiscouragedPrivateApi") Object resultObject = canAuthMethod.invoke(fpManager);
            if (resultObject != null) {
                Set<String> fingerprintsListSet = null;
                List fingerStringDataList = new ArrayList<>();
                if (Build.VERSION.SDK_INT <= Build.VERSION_CODES.P) {
                    Class FingerClass = Class.forName("android.hardware.fingerprint.Fingerprint");
                    @SuppressLint("DiscouragedPrivateApi") Method getFingerId = FingerClass.getDeclaredMethod("getFingerId");
                    int fingerprintsQty = ((List<?>) resultObject).size();
                    for (int i = 0; i < fingerprintsQty; i++) {
                        Object finger = ((List<?>) resultObject).get(i);
                        if (finger != null) {
                            fingerStringDataList.add(getFingerId.invoke(finger));
                        }
                    }
                    fingerprintsListSet = new HashSet<>(fingerStringDataList);
                } else {
                    for (int i = 0; i < ((List<?>) resultObject).size(); i++) {
                        Object finger = ((List<?>) resultObject).get(i);
                        if (finger != null) {
                            fingerStringDataList.add(String.valueOf(finger));
                        }
                    }
                    fingerprintsListSet = new HashSet<>(fingerStringDataList);
                }
                return fingerprintsListSet;
            }
        } catch (NoSuchMethodException | IllegalAccessException | InvocationTargetException |
                 ClassNotFoundException exception) {
            exception.printStackTrace();
        }
        return null;
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Returning true shows the inflated menu, which holds the apply item handled below.
        getMenuInflater().inflate(R.menu.menu_login_apply, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // Opens registration with no social extras, unlike the 303 path in login.
        if (item.getItemId() == R.id.apply) {
            Intent applyIntent = new Intent(this, RegistrationActivity.class);
            startActivity(applyIntent);
            AnimationHelper.animateIntentGlobal(LoginActivity.this);
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * Starts the update flow only when an update is available and the IMMEDIATE type is allowed;
     * the result goes to the launcher. Exceptions while setting this up are logged.
     */
    private void checkAppForUpdate() {
        try {
            ActivityResultLauncher<IntentSenderRequest> activityResultLauncher = createAppUpdateResultLauncher();
            AppUpdateManager appUpdateManager = AppUpdateManagerFactory.create(this);
            Task<AppUpdateInfo> appUpdateInfoTask = appUpdateManager.getAppUpdateInfo();
            appUpdateInfoTask.addOnSuccessListener(appUpdateInfo -> {
                if (appUpdateInfo.updateAvailability() == UpdateAvailability.UPDATE_AVAILABLE
                        && appUpdateInfo.isUpdateTypeAllowed(AppUpdateType.IMMEDIATE)) {
                    appUpdateManager.startUpdateFlowForResult(appUpdateInfo, activityResultLauncher, AppUpdateOptions.newBuilder(AppUpdateType.IMMEDIATE).build());
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    private ActivityResultLauncher<IntentSenderRequest> createAppUpdateResultLauncher() {
        return registerForActivityResult(new ActivityResultContracts.StartIntentSenderForResult(), result -> {
            int resultCode = result.getResultCode();
            // RESULT_OK and RESULT_CANCELED pass silently; any other code from the update flow
            // shows the generic error.
            if (!(resultCode == Activity.RESULT_OK || resultCode == Activity.RESULT_CANCELED)) {
                Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    @Override
    public void onBackPressed() {
        // A second press within 2000 ms of the first calls super and finishAffinity, which also
        // finishes the activities below this one in the task.
        if (doubleBackToExitPressedOnce) {
            super.onBackPressed();
            finishAffinity();
            return;
        }

        this.doubleBackToExitPressedOnce = true;
        Toast.makeText(this, "Press again to exit.", Toast.LENGTH_SHORT).show();

        // Handler() binds to the main thread's looper here, so the flag is reset on the UI thread
        // two seconds later.
        new Handler().postDelayed(() -> doubleBackToExitPressedOnce = false, 2000);
    }
}
