/*
 * Runs the screen where a signed-in user manages how they can log in: a fingerprint toggle kept
 * only in local preferences, a linked Google account, and SMS and email authentication with a
 * chosen set of phones or addresses. onCreate wires the views and calls initRequest, which loads
 * the current settings from the server. Every server call goes through loginSettingsRequest: it
 * builds a body for its type argument, enqueues it, and its callback redraws the views for that
 * same type. The checkbox value strings and the selected-id lists are shared state. The init
 * response and the spinner listeners fill them, and the save buttons read them. A Google sign-in
 * started from the button comes back through request code 101 to onActivityResult, which sends the
 * connect request through onLoggedIn.
 */
package com.lanlenor.ach.settings.items;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanlenor.ach.LoginActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.RegistrationActivity;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.CustomMultiSpinner;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.auth.api.signin.GoogleSignInClient;
import com.google.android.gms.auth.api.signin.GoogleSignInOptions;
import com.google.android.gms.common.SignInButton;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.Task;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Map;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Handles its own checkbox and save-button clicks in onClick. The Google button and the
 * fingerprint checkbox get lambdas instead, and the Google button only gets one once a server
 * response has said whether an account is linked.
 */
public class AuthOptionsActivity extends BaseActivity implements View.OnClickListener
{
    /**
     * Status text and icon for the Google link, redrawn from the init response and after each
     * connect or disconnect.
     */
    private TextView tvGoogleStatus;
    private ImageView imgGoogleStatus;
    private SignInButton googleSignInButton;
    /**
     * Built once in onCreate with an ID-token request, so the account returned by sign-in carries
     * the token sent to the server as linked_account_token.
     */
    private GoogleSignInClient googleSignInClient;

    /**
     * Containers for the SMS and email sections. Each stays hidden until the init response shows
     * the role allows it and the server lists at least one option.
     */
    private LinearLayout llSmsSettings, llEmailSettings;
    /**
     * Multi-select spinners whose positions follow the order of the options the server sent. The
     * listeners below turn those positions back into option ids.
     */
    private CustomMultiSpinner mSpinnerSelectPhone, mSpinnerSelectEmail;
    private ArrayAdapter<String> mSpinnerPhonesAdapter, mSpinnerEmailsAdapter;
    private CheckBox chBoxUseSms, chBoxUseEmail;

    /**
     * Option ids, the keys of the server's options objects rather than the shown values. These are
     * sent as phone_array or email_array when the channel is enabled.
     */
    private ArrayList<String> selectedPhonesItems = new ArrayList<>();
    private ArrayList<String> selectedEmailsItems = new ArrayList<>();
    /**
     * Option id to display value, parsed with Gson into a LinkedHashMap so insertion order is
     * kept. The listeners match a spinner position to the entry at the same place in this map.
     */
    private LinkedHashMap<String, String> phonesHashMap = new LinkedHashMap<>();
    private LinkedHashMap<String, String> emailsHashMap = new LinkedHashMap<>();

    /**
     * Strings "enable" or "disable", sent as sms_auth or email_auth. They are kept in step with
     * the checkboxes by onClick, by the init response and by the spinner listeners.
     */
    private String chBoxUseSmsValue = "disable", chBoxUseEmailValue = "disable";

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_options);
        setFormTitle("Auth Options");

        // The fingerprint row is shown only when the device is not flagged as rooted, the session
        // did not come from a social login, the fingerprint flag is good, and the screen is not
        // being opened straight after registration.
        LinearLayout llFinger = (LinearLayout) findViewById(R.id.llSettingsFinger);

        if(!sharedPreferencesHelper.getIsDeviceRooted() && !sharedPreferencesHelper.getIsFromFbGoogle() &&
                sharedPreferencesHelper.getIsFingerGood() && !RegistrationActivity.isAfterRegistration){
            try {
                llFinger.setVisibility(View.VISIBLE);

                // Captures the current credentials once. The checkbox lambda below saves these
                // same values even if the preferences change later.
                String login = sharedPreferencesHelper.getLogin();
                String password = sharedPreferencesHelper.getPassword();
                String lastLogin = sharedPreferencesHelper.getLastLogin();
                String lastPassword =  sharedPreferencesHelper.getLastPassword();
                String useFinger =  sharedPreferencesHelper.getUseFingerprint();

                CheckBox chBoxUseFinger = (CheckBox) findViewById(R.id.chBoxUseFinger);
                // Both branches store the current login and password as the "last" pair. That way
                // the match test below is true on a later visit, and only the use flag and the
                // fingerprint list differ between on and off.
                chBoxUseFinger.setOnClickListener(view -> {
                    if(chBoxUseFinger.isChecked()) {
                        sharedPreferencesHelper.setUseFingerprint("YES");
                        sharedPreferencesHelper.setLastLogin(login);
                        sharedPreferencesHelper.setLastPassword(password);
                        sharedPreferencesHelper.setFingerprintsList(LoginActivity.getFingerprintInfo(this));
                    } else {
                        sharedPreferencesHelper.setUseFingerprint("NO");
                        sharedPreferencesHelper.setLastLogin(login);
                        sharedPreferencesHelper.setLastPassword(password);
                        sharedPreferencesHelper.setFingerprintsList(null);
                    }
                });

                // The box starts checked only when the saved pair equals the current one and the
                // flag is "YES". For example, after switching to another account the pair differs,
                // so the box starts unchecked. A null stored value throws here and drops to the
                // catch below, which leaves the row visible.
                if(login.equals(lastLogin) && password.equals(lastPassword) && useFinger.equals("YES")){
                    chBoxUseFinger.setChecked(true);
                } else {
                    chBoxUseFinger.setChecked(false);
                }

            } catch (Exception e){
                e.printStackTrace();
            }
        } else {
            llFinger.setVisibility(View.GONE);
        }

        tvGoogleStatus = (TextView) findViewById(R.id.tvGoogleStatus);
        imgGoogleStatus = (ImageView) findViewById(R.id.imgGoogleStatus);

        googleSignInButton = (SignInButton)  findViewById(R.id.btnGoogleConnect);
        // DEFAULT_SIGN_IN plus requestIdToken and requestEmail means a returned account has an id,
        // an email and an ID token for the server client id in resources.
        GoogleSignInOptions gso = new GoogleSignInOptions.Builder(GoogleSignInOptions.DEFAULT_SIGN_IN)
                .requestIdToken(getString(R.string.google_server_client_id))
                .requestEmail()
                .build();

        googleSignInClient = GoogleSignIn.getClient(this, gso);
        // Sets the label before any listener exists. Clicks do nothing until the init response
        // attaches the sign-in or sign-out handler.
        setGooglePlusButtonText(googleSignInButton, "Sign in");

        // Signs the local Google client out at start, so no cached account from an earlier session
        // is carried into this screen.
        disconnectFromFacebook();
        disconnectFromGoogle();

        llSmsSettings = (LinearLayout) findViewById(R.id.llSmsSettings);
        mSpinnerSelectPhone = (CustomMultiSpinner) findViewById(R.id.spinnerSelectPhone);
        chBoxUseSms = (CheckBox) findViewById(R.id.chBoxUseSms);
        chBoxUseSms.setOnClickListener(this);
        Button btnSaveSmsSettings = (Button) findViewById(R.id.btnSaveSmsSettings);
        btnSaveSmsSettings.setOnClickListener(this);
        // Both sections start hidden. Only a successful init response with options for the channel
        // makes them visible.
        llSmsSettings.setVisibility(View.GONE);

        llEmailSettings = (LinearLayout) findViewById(R.id.llEmailSettings);
        mSpinnerSelectEmail = (CustomMultiSpinner) findViewById(R.id.spinnerSelectEmail);
        chBoxUseEmail = (CheckBox) findViewById(R.id.chBoxUseEmail);
        chBoxUseEmail.setOnClickListener(this);
        Button btnSaveEmailSettings = (Button) findViewById(R.id.btnSaveEmailSettings);
        btnSaveEmailSettings.setOnClickListener(this);
        llEmailSettings.setVisibility(View.GONE);

        // Loads the current state from the server. The Google button, the checkboxes and the
        // spinners are only filled after this response arrives.
        initRequest();
    }

    /**
     * Without a connection it only shows a toast. No request is made, so the sections stay hidden
     * and the Google button keeps no click handler.
     */
    private void initRequest(){
        if (CheckInternetClass.checkConnection(this)) {
            llSmsSettings.setVisibility(View.GONE);
            llEmailSettings.setVisibility(View.GONE);

            // "init" reads no other argument, so every one besides the type is null or false.
            loginSettingsRequest("init", null, null,
                    null, null, null, null, null,
                    false, false, null, null);
        } else {
            Toast.makeText(this, getString(R.string.check_internet),Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onClick(View v)
    {
        // Checkbox clicks only update the value strings. Nothing is sent until the matching save
        // button is pressed, and the two save buttons send separate requests.
        switch (v.getId()) {
            case R.id.chBoxUseSms:
                if(chBoxUseSms.isChecked()){
                    chBoxUseSmsValue = "enable";
                } else {
                    chBoxUseSmsValue = "disable";
                }
                break;
            case R.id.chBoxUseEmail:
                if(chBoxUseEmail.isChecked()){
                    chBoxUseEmailValue = "enable";
                } else {
                    chBoxUseEmailValue = "disable";
                }
                break;
            case R.id.btnSaveSmsSettings:
                // Enabling a channel needs at least one selected id. Disabling is sent even when
                // items are still selected, and then the body carries only sms_auth.
                if(chBoxUseSmsValue.equals("enable") && selectedPhonesItems.size() == 0){
                    Toast.makeText(this, "Please select at least one number.",Toast.LENGTH_SHORT).show();
                } else {
                    // Only the sms flag is passed, so the request touches the SMS setting alone.
                    // emailAuth stays null and is never read on this path.
                    loginSettingsRequest("SmsEmail", "sms",
                            null, null, null,
                            null, null, null,
                            false, false, chBoxUseSmsValue, null);
                }
                break;
            case R.id.btnSaveEmailSettings:
                if(chBoxUseEmailValue.equals("enable") && selectedEmailsItems.size() == 0){
                    Toast.makeText(this, "Please select at least one email.",Toast.LENGTH_SHORT).show();
                } else {
                    // Mirror of the SMS save. The email flag travels in the last argument and
                    // smsAuth stays null.
                    loginSettingsRequest("SmsEmail", "email",
                            null, null, null,
                            null, null, null,
                            false, false, null, chBoxUseEmailValue);
                }
                break;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Only request code 101, the code used by every sign-in launch in this class, is handled.
        // A cancelled or failed result (not RESULT_OK) is ignored and the button state stays as it
        // was.
        super.onActivityResult(requestCode, resultCode, data);

        switch (requestCode) {
            case 101:
                if (resultCode == RESULT_OK) {
                    Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);

                    try {
                        // Throws ApiException when sign-in failed. The exception is only printed,
                        // so no connect request is sent.
                        GoogleSignInAccount account = task.getResult(ApiException.class);

                        if (account != null) {
                            onLoggedIn(account);
                        }
                    } catch (ApiException ex) {
                        ex.printStackTrace();
                    }
                }
                break;
        }
    }

    /**
     * Sends the Google id, email and ID token with null Facebook fields. That makes
     * loginSettingsRequest take its Google branch for both the body and the success handling.
     */
    private void onLoggedIn(GoogleSignInAccount googleSignInAccount)
    {
        loginSettingsRequest("FbGoogle", "connect",
                null, null, null, googleSignInAccount.getId(),
                googleSignInAccount.getEmail(), googleSignInAccount.getIdToken(),
                false, false, null, null);
    }

    private void disconnectFromFacebook() {
    }

    /**
     * signOut is started but not awaited, and any exception is printed and ignored. The callers go
     * straight on to launch sign-in or finish their update.
     */
    private void disconnectFromGoogle() {
        try {
            googleSignInClient.signOut();
        } catch (Exception e){
            e.printStackTrace();
        }
    }

    /**
     * Changes the label of the first TextView child only, then returns. A button without a
     * TextView child is left unchanged.
     */
    protected void setGooglePlusButtonText(SignInButton signInButton, String buttonText) {
        // Find the TextView that is inside of the SignInButton and set its text
        for (int i = 0; i < signInButton.getChildCount(); i++) {
            View v = signInButton.getChildAt(i);
            if (v instanceof TextView) {
                TextView tv = (TextView) v;
                tv.setText(buttonText);
                return;
            }
        }
    }

    /**
     * Single entry point for all server calls. type selects the endpoint and body: "init",
     * "FbGoogle" with operationType "connect" or "disconnect", or "SmsEmail" with "sms" or
     * "email". Only the arguments for that path are read. The same values are captured by the
     * callback, which uses them to choose how to update the views.
     */
    private void loginSettingsRequest(final String type, final String operationType,
                                      final String facebookUserID, final String facebookUserName,
                                      final String facebookUserToken, final String googleUserID,
                                      final String googleUserEmail, final String googleUserToken,
                                      final boolean isDisConnectFb, final boolean isDisConnectG,
                                      final String smsAuth, final String emailAuth){
        // type must be one of the three handled values. Each branch below assigns call, and
        // enqueue needs it set.
        Call<JsonObject> call = null;

        // Init is a read: only the access token and headers are sent, with no body.
        if(type.equals("init")){
            call = ApiHelper.getApiClient().loginSettingsInit(sharedPreferencesHelper.getAccessToken(),
                    HeaderHelper.getHeaders(this));
        }

        // Connect and disconnect share one endpoint and differ only in body content.
        if(type.equals("FbGoogle")){
            JsonObject jsonObject = new JsonObject();

            if(operationType.equals("connect")){
                progressDialog.setMessage("Connecting...");

                // Facebook fields win when both ids are set. Calls from this class always pass a
                // null Facebook id, so the Google fields are sent. If both ids are null, the body
                // is empty.
                if(facebookUserID != null){
                    jsonObject.addProperty("facebook_id", facebookUserID);
                    jsonObject.addProperty("facebook_name", facebookUserName);
                    jsonObject.addProperty("facebook_auth", "enable");
                    jsonObject.addProperty("linked_account_token", facebookUserToken);
                } else
                if(googleUserID != null){
                    jsonObject.addProperty("google_id", googleUserID);
                    jsonObject.addProperty("google_email", googleUserEmail);
                    jsonObject.addProperty("google_auth", "enable");
                    jsonObject.addProperty("linked_account_token", googleUserToken);
                }
            } else
            if(operationType.equals("disconnect")){
                progressDialog.setMessage("Disconnecting...");

                // Facebook takes precedence over Google when both flags are true. If neither is
                // set, an empty body is sent.
                if(isDisConnectFb){
                    jsonObject.addProperty("facebook_auth", "disable");
                } else
                if(isDisConnectG){
                    jsonObject.addProperty("google_auth", "disable");
                }
            }
            // The same endpoint serves the SmsEmail branch below. Only the body keys tell the
            // server which setting is changing.
            call = ApiHelper.getApiClient().loginSettingsConnectAndDisconnect(sharedPreferencesHelper.getAccessToken(),
                    HeaderHelper.getHeaders(this), jsonObject);
        }

        // The body holds only the channel's flag, plus its array when enabling. A flag value other
        // than "enable" or "disable" leaves the body empty.
        if(type.equals("SmsEmail")){
            JsonObject jsonObject = new JsonObject();

            if(operationType.equals("sms")){
                if(smsAuth.equals("enable")){
                    jsonObject.addProperty("sms_auth", smsAuth);
                    // Serialised from the shared list at send time, so it carries whatever ids the
                    // listener or the init response last stored, as a JSON array of strings.
                    jsonObject.add("phone_array", this.gson.toJsonTree(selectedPhonesItems));
                } else
                if(smsAuth.equals("disable")){
                    jsonObject.addProperty("sms_auth", smsAuth);
                }
            } else
            if(operationType.equals("email")){
                if(emailAuth.equals("enable")){
                    jsonObject.addProperty("email_auth", emailAuth);
                    jsonObject.add("email_array", this.gson.toJsonTree(selectedEmailsItems));
                } else
                if(emailAuth.equals("disable")){
                    jsonObject.addProperty("email_auth", emailAuth);
                }
            }

            call = ApiHelper.getApiClient().loginSettingsConnectAndDisconnect(sharedPreferencesHelper.getAccessToken(),
                    HeaderHelper.getHeaders(this), jsonObject);
        }

        // The loading indicator is hidden again at the end of onResponse and in onFailure.
        showLoading();
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object, so if the error body is missing or cannot be parsed,
                // reading success below fails and the default branch reports a generic error.
                JsonObject jsonObject = new JsonObject();

                if(response.isSuccessful()){
                    jsonObject = response.body();
                } else
                if(response.errorBody() != null){
                    // Error bodies are read as text, checked as JSON by org.json, then re-parsed
                    // with Gson. The error handling below then reads the same keys as it does for
                    // a success body.
                    try {
                        JSONObject dataObject = new JSONObject(response.errorBody().string().trim());
                        jsonObject = (JsonObject) new JsonParser().parse(dataObject.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Stays "" when success is missing or not a primitive. That falls to the default
                // branch, as does any value other than "true" or "false".
                String success = "";

                try {
                    success = jsonObject.get("success").getAsString();
                } catch (Exception e){
                    e.printStackTrace();
                }

                // success is compared as a string, so a boolean true in the JSON also matches
                // "true" through getAsString.
                switch (success) {
                    case "true": {
                        if(type.equals("init")){
                            try {
                                // If data is missing, the outer catch shows the generic error
                                // toast. The Google, SMS and email parts each have their own
                                // catch, so one bad part does not stop the others.
                                JsonObject dataObject = jsonObject.getAsJsonObject("data");

                                try {
                                    JsonObject googleObject = dataObject.get("google_auth").getAsJsonObject();

                                    // Google
                                    if(googleObject.get("enabled") != null){
                                        // When enabled is missing, or true without options, the
                                        // status row and button are not touched and keep their
                                        // current state.
                                        if(googleObject.get("enabled").getAsBoolean()){ // if already connected with Google
                                            // if "options" object is not null
                                            if(googleObject.get("options") != null){
                                                // An empty email shows plain "Connected". A JSON
                                                // null here throws into the catch below, which shows
                                                // the not-connected state.
                                                String getUserEmail = googleObject.get("options").getAsJsonObject().get("google_email").getAsString();

                                                if(getUserEmail != null && getUserEmail.isEmpty() == false){
                                                    tvGoogleStatus.setText("Connected to: " + getUserEmail);
                                                } else {
                                                    tvGoogleStatus.setText("Connected");
                                                }

                                                imgGoogleStatus.setImageDrawable(ContextCompat.getDrawable(AuthOptionsActivity.this,
                                                        R.drawable.ic_checkmark2_128));

                                                setGooglePlusButtonText(googleSignInButton, "Sign out");
                                                // The disconnect request passes isDisConnectG true,
                                                // which the body builder turns into google_auth
                                                // disable.
                                                googleSignInButton.setOnClickListener(view -> {
                                                    loginSettingsRequest("FbGoogle", "disconnect",
                                                            null, null, null, null,
                                                            null, null, false, true,
                                                            null, null);
                                                });
                                            }
                                        } else { // not connected
                                            imgGoogleStatus.setImageDrawable(ContextCompat.getDrawable(AuthOptionsActivity.this,
                                                    R.drawable.ic_error_128));

                                            setGooglePlusButtonText(googleSignInButton, "Sign in");
                                            // Signs out before launching, so the picker is not
                                            // bypassed by a cached account. The result returns as
                                            // request code 101.
                                            googleSignInButton.setOnClickListener(view -> {
                                                disconnectFromGoogle();
                                                Intent signInIntent = googleSignInClient.getSignInIntent();
                                                startActivityForResult(signInIntent, 101);
                                            });
                                        }
                                    }
                                } catch (Exception e){
                                    e.printStackTrace();

                                    // A missing or malformed google_auth object is shown the same
                                    // way as "not connected".
                                    imgGoogleStatus.setImageDrawable(ContextCompat.getDrawable(AuthOptionsActivity.this,
                                            R.drawable.ic_error_128));

                                    setGooglePlusButtonText(googleSignInButton, "Sign in");
                                    googleSignInButton.setOnClickListener(view -> {
                                        disconnectFromGoogle();
                                        Intent signInIntent = googleSignInClient.getSignInIntent();
                                        startActivityForResult(signInIntent, 101);
                                    });
                                }

                                // SMS and email options are hidden outright for these two roles,
                                // whatever the server sent for them.
                                String userRole = sharedPreferencesHelper.getUserRole();

                                if(userRole.equals("payment_profile") || userRole.equals("incomplete")){
                                    llSmsSettings.setVisibility(View.GONE);
                                    llEmailSettings.setVisibility(View.GONE);
                                } else {
                                    // SMS
                                    try {
                                        llSmsSettings.setVisibility(View.VISIBLE);

                                        // Any missing field in this block, such as sms_auth,
                                        // options or selected_options, lands in the catch and
                                        // hides the SMS section.
                                        JsonObject phonesObject = dataObject.get("sms_auth").getAsJsonObject();

                                        if(phonesObject.get("enabled") != null){
                                            if(phonesObject.get("enabled").getAsBoolean()){
                                                chBoxUseSms.setChecked(true);
                                                chBoxUseSmsValue = "enable";
                                            } else {
                                                chBoxUseSms.setChecked(false);
                                                chBoxUseSmsValue = "disable";
                                            }

                                            // An empty options object hides the section, since
                                            // there is nothing to select.
                                            if(phonesObject.get("options").getAsJsonObject().size() > 0){
                                                // filter options
                                                phonesHashMap = gson.fromJson(phonesObject.get("options").getAsJsonObject(), new TypeToken<LinkedHashMap<String, String>>() {}.getType());

                                                // prepare data for spinner
                                                JSONObject jObjPhones = new JSONObject(phonesObject.getAsJsonObject("options").toString());
                                                ArrayList<String> listIdPhones = new ArrayList<String>();
                                                ArrayList<String> listValuePhones = new ArrayList<String>();

                                                // Builds parallel lists in key order.
                                                // listIdPhones[k] is the id shown at spinner
                                                // position k as listValuePhones[k].
                                                Iterator<String> iteratorPhones = jObjPhones.keys();
                                                while(iteratorPhones.hasNext()){
                                                    String itemKey = iteratorPhones.next();

                                                    listIdPhones.add(itemKey);
                                                    listValuePhones.add((String) jObjPhones.get(itemKey));
                                                }

                                                mSpinnerPhonesAdapter = new ArrayAdapter<String>(AuthOptionsActivity.this, android.R.layout.simple_list_item_1, listValuePhones);
                                                // Both listeners map spinner positions through
                                                // phonesHashMap or emailsHashMap, so the map and the
                                                // adapter list must hold the options in the same
                                                // order.
                                                mSpinnerSelectPhone.setAdapter(mSpinnerPhonesAdapter, false, onSelectedPhonesListener);

                                                ArrayList<String> selectedPhoneItems = new ArrayList<>();

                                                // A JSON null means nothing is preselected. Only the
                                                // keys of selected_options are used. Their values
                                                // are ignored.
                                                if(phonesObject.get("selected_options").isJsonNull() == false){
                                                    JSONObject selectedPhonesObject = new JSONObject(phonesObject.getAsJsonObject("selected_options").toString());
                                                    Iterator<String> iteratorSelectedPhones = selectedPhonesObject.keys();

                                                    while(iteratorSelectedPhones.hasNext()){
                                                        String itemKey = iteratorSelectedPhones.next();
                                                        selectedPhoneItems.add(itemKey);
                                                    }
                                                }

                                                if(mSpinnerPhonesAdapter != null){
                                                    if(mSpinnerPhonesAdapter.getCount() > 0){
                                                        // All positions start false. Example: ids
                                                        // ["11","12","13"] with selected_options {"12":...}
                                                        // give [false,true,false], and "12" is added to
                                                        // selectedPhonesItems.
                                                        boolean[] selectedItemsPhones = new boolean[mSpinnerPhonesAdapter.getCount()];

                                                        if(selectedPhoneItems.size() > 0){
                                                            for(int i = 0; i < selectedPhoneItems.size(); i++){
                                                                if(selectedPhoneItems.get(i) != null){
                                                                    for(int j = 0; j < listIdPhones.size(); j++){
                                                                        if(listIdPhones.get(j) != null){
                                                                            if(selectedPhoneItems.get(i).equals(listIdPhones.get(j))){
                                                                                selectedItemsPhones[j] = true;

                                                                                // The map lookup returns the same id as
                                                                                // listIdPhones[j], or "" if the map lacks it, and
                                                                                // that value is what gets stored.
                                                                                String selectedItemKey = "";

                                                                                for (Map.Entry<String, String> entry : phonesHashMap.entrySet()) {
                                                                                    if(entry.getKey().equals(listIdPhones.get(j))){
                                                                                        selectedItemKey = entry.getKey();
                                                                                    }
                                                                                }

                                                                                // Appends without clearing. initRequest only runs
                                                                                // from onCreate, so the list starts empty here. A
                                                                                // later listener call replaces it entirely.
                                                                                selectedPhonesItems.add(selectedItemKey);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        // Applies the preselection to the spinner's own
                                                        // state without going through
                                                        // onSelectedPhonesListener. That is why the shared
                                                        // list is filled by hand above.
                                                        mSpinnerSelectPhone.setSelected(selectedItemsPhones);
                                                    }
                                                }
                                            } else {
                                                // An empty options object hides the section even
                                                // when SMS is enabled on the server. Any checked
                                                // state set above still stays in chBoxUseSmsValue.
                                                llSmsSettings.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (Exception e){
                                        e.printStackTrace();

                                        llSmsSettings.setVisibility(View.GONE);
                                    }

                                    // Email
                                    try {
                                        // Email handling repeats the SMS steps with email_auth,
                                        // emailsHashMap and selectedEmailsItems. A failure in this
                                        // block hides only the email section.
                                        llEmailSettings.setVisibility(View.VISIBLE);

                                        JsonObject emailsObject = dataObject.get("email_auth").getAsJsonObject();

                                        if(emailsObject.get("enabled") != null){
                                            if(emailsObject.get("enabled").getAsBoolean()){
                                                chBoxUseEmail.setChecked(true);
                                                chBoxUseEmailValue = "enable";
                                            } else {
                                                chBoxUseEmail.setChecked(false);
                                                chBoxUseEmailValue = "disable";
                                            }

                                            // As with phones, an empty options object hides the
                                            // email section.
                                            if(emailsObject.get("options").getAsJsonObject().size() > 0){
                                                // filter options
                                                emailsHashMap = gson.fromJson(emailsObject.get("options").getAsJsonObject(), new TypeToken<LinkedHashMap<String, String>>() {}.getType());

                                                // prepare data for spinner
                                                JSONObject jObjEmails = new JSONObject(emailsObject.getAsJsonObject("options").toString());
                                                ArrayList<String> listIdEmails = new ArrayList<String>();
                                                ArrayList<String> listValueEmails = new ArrayList<String>();

                                                Iterator<String> iteratorEmails = jObjEmails.keys();
                                                while(iteratorEmails.hasNext()){
                                                    String itemKey = iteratorEmails.next();

                                                    listIdEmails.add(itemKey);
                                                    listValueEmails.add((String) jObjEmails.get(itemKey));
                                                }

                                                mSpinnerEmailsAdapter = new ArrayAdapter<String>(AuthOptionsActivity.this, android.R.layout.simple_list_item_1, listValueEmails);
                                                mSpinnerSelectEmail.setAdapter(mSpinnerEmailsAdapter, false, onSelectedEmailsListener);

                                                ArrayList<String> selectedEmailItems = new ArrayList<>();

                                                if(emailsObject.get("selected_options").isJsonNull() == false){
                                                    JSONObject selectedEmailsObject = new JSONObject(emailsObject.getAsJsonObject("selected_options").toString());
                                                    Iterator<String> iteratorSelectedEmails = selectedEmailsObject.keys();

                                                    while(iteratorSelectedEmails.hasNext()){
                                                        String itemKey = iteratorSelectedEmails.next();
                                                        selectedEmailItems.add(itemKey);
                                                    }
                                                }

                                                if(mSpinnerEmailsAdapter != null){
                                                    if(mSpinnerEmailsAdapter.getCount() > 0){
                                                        // The boolean array has one slot per adapter row,
                                                        // and a slot is true where the row's id appears in
                                                        // selected_options.
                                                        boolean[] selectedItemsEmails = new boolean[mSpinnerEmailsAdapter.getCount()];

                                                        if(selectedEmailItems.size() > 0){
                                                            for(int i = 0; i < selectedEmailItems.size(); i++){
                                                                if(selectedEmailItems.get(i) != null){
                                                                    for(int j = 0; j < listIdEmails.size(); j++){
                                                                        if(listIdEmails.get(j) != null){
                                                                            if(selectedEmailItems.get(i).equals(listIdEmails.get(j))){
                                                                                selectedItemsEmails[j] = true;

                                                                                String selectedItemKey = "";

                                                                                for (Map.Entry<String, String> entry : emailsHashMap.entrySet()) {
                                                                                    if(entry.getKey().equals(listIdEmails.get(j))){
                                                                                        selectedItemKey = entry.getKey();
                                                                                    }
                                                                                }

                                                                                // Same appending as for phones. The stored id is
                                                                                // taken from emailsHashMap, or "" if absent.
                                                                                selectedEmailsItems.add(selectedItemKey);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }

                                                        mSpinnerSelectEmail.setSelected(selectedItemsEmails);
                                                    }
                                                }
                                            } else {
                                                // Hides the email section when the server offers no
                                                // addresses.
                                                llEmailSettings.setVisibility(View.GONE);
                                            }
                                        }
                                    } catch (Exception e){
                                        e.printStackTrace();

                                        llEmailSettings.setVisibility(View.GONE);
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();

                                Toast.makeText(AuthOptionsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        } else
                        if(type.equals("FbGoogle")){
                            try {
                                // The UI is updated from the arguments captured for the request,
                                // not from the response body.
                                if(operationType.equals("connect")){
                                    // Google
                                    if(facebookUserID == null && googleUserID != null){
                                        if(googleUserEmail != null && googleUserEmail.isEmpty() == false){
                                            tvGoogleStatus.setText("Connected to: " + googleUserEmail);
                                        } else {
                                            tvGoogleStatus.setText("Connected");
                                        }

                                        imgGoogleStatus.setImageDrawable(ContextCompat.getDrawable(AuthOptionsActivity.this,
                                                R.drawable.ic_checkmark2_128));

                                        setGooglePlusButtonText(googleSignInButton, "Sign out");
                                        googleSignInButton.setOnClickListener(view -> {
                                            loginSettingsRequest("FbGoogle", "disconnect",
                                                    null, null, null, null,
                                                    null, null, false, true,
                                                    null, null);
                                        });

                                        // Once the link is stored, the local Google client is
                                        // signed out. The status shown from now on comes from this
                                        // screen's own state and the server, not the client.
                                        disconnectFromGoogle();
                                    }
                                } else
                                if(operationType.equals("disconnect")){
                                    // google
                                    if(isDisConnectFb == false && isDisConnectG){
                                        // This runs only for a Google disconnect, matching the
                                        // isDisConnectG flag set by the sign-out handler.
                                        tvGoogleStatus.setText("Not connected");
                                        imgGoogleStatus.setImageDrawable(ContextCompat.getDrawable(AuthOptionsActivity.this,
                                                R.drawable.ic_error_128));

                                        setGooglePlusButtonText(googleSignInButton, "Sign in");
                                        googleSignInButton.setOnClickListener(view -> {
                                            disconnectFromGoogle();
                                            Intent signInIntent = googleSignInClient.getSignInIntent();
                                            startActivityForResult(signInIntent, 101);
                                        });
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();

                                Toast.makeText(AuthOptionsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        } else
                        if(type.equals("SmsEmail")){
                            // The success toast is shown before the local reset below.
                            Toast.makeText(AuthOptionsActivity.this, "Settings saved successfully.", Toast.LENGTH_SHORT).show();

                            try {
                                // Both channels are checked after any successful save, not only
                                // the one saved. A disabled channel loses its local selection. If
                                // its adapter was never created, only the selection list is reset.
                                if(chBoxUseSmsValue.equals("disable")){
                                    selectedPhonesItems = new ArrayList<>();
                                    if(mSpinnerPhonesAdapter != null){
                                        mSpinnerSelectPhone.setSelected(new boolean[mSpinnerPhonesAdapter.getCount()]);
                                        mSpinnerPhonesAdapter.notifyDataSetChanged();
                                    }
                                }

                                if(chBoxUseEmailValue.equals("disable")){
                                    selectedEmailsItems = new ArrayList<>();
                                    if(mSpinnerEmailsAdapter != null){
                                        mSpinnerSelectEmail.setSelected(new boolean[mSpinnerEmailsAdapter.getCount()]);
                                        mSpinnerEmailsAdapter.notifyDataSetChanged();
                                    }
                                }
                            } catch (Exception e){
                                e.printStackTrace();
                            }
                        }
                        break;
                    }
                    // error is read first as a string. If that throws because it is an object, the
                    // nested block checks each known key on its own, so several toasts can appear
                    // from one response.
                    case "false":
                        try {
                            // A plain string error goes to the base class helper, which chooses
                            // between a toast and a dialog.
                            String error = jsonObject.get("error").getAsString();
                            showErrorToastOrDialog(AuthOptionsActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                JsonObject jsonError = jsonObject.getAsJsonObject("error");

                                // An expired entry opens the timeout dialog. The other keys are
                                // still checked afterwards.
                                try {
                                    String errorMsg = jsonError.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(AuthOptionsActivity.this, errorMsg);
                                } catch (Exception e2){
                                    e2.printStackTrace();
                                }

                                // A server error on google_auth or google_id also signs the local
                                // Google client out, so the next attempt starts a new sign-in.
                                try {
                                    Toast.makeText(AuthOptionsActivity.this, jsonError.getAsJsonArray("google_auth").get(0).getAsString(), Toast.LENGTH_SHORT).show();
                                    disconnectFromGoogle();
                                } catch (Exception e2){
                                    e2.printStackTrace();
                                }

                                try {
                                    Toast.makeText(AuthOptionsActivity.this, jsonError.getAsJsonArray("google_id").get(0).getAsString(), Toast.LENGTH_SHORT).show();
                                    disconnectFromGoogle();
                                } catch (Exception e2){
                                    e2.printStackTrace();
                                }

                                // Each key's first array element is toasted. A missing key or an
                                // empty array throws, and the exception is only printed.
                                try {
                                    Toast.makeText(AuthOptionsActivity.this, jsonError.getAsJsonArray("email_auth").get(0).getAsString(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e2){
                                    e2.printStackTrace();
                                }

                                try {
                                    Toast.makeText(AuthOptionsActivity.this, jsonError.getAsJsonArray("email_array").get(0).getAsString(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e2){
                                    e2.printStackTrace();
                                }

                                try {
                                    Toast.makeText(AuthOptionsActivity.this, jsonError.getAsJsonArray("sms_auth").get(0).getAsString(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e2){
                                    e2.printStackTrace();
                                }

                                try {
                                    Toast.makeText(AuthOptionsActivity.this, jsonError.getAsJsonArray("phone_array").get(0).getAsString(), Toast.LENGTH_SHORT).show();
                                } catch (Exception e2){
                                    e2.printStackTrace();
                                }
                            } catch (Exception errExp) {
                                errExp.printStackTrace();

                                // Reached when error is neither a string nor an object, for
                                // example when it is missing.
                                try {
                                    Toast.makeText(AuthOptionsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                } catch (Exception e2) {
                                    e2.printStackTrace();
                                }
                            }
                        }
                        break;
                    // Any success value other than "true" or "false", including the "" fallback,
                    // ends here with the generic error.
                    default:
                        hideLoading();
                        Toast.makeText(AuthOptionsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                // Runs after every switch branch, so the indicator started before enqueue is
                // hidden however the response is handled.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // Network or conversion failures show only the generic toast. The views keep
                // whatever state they had.
                hideLoading();
                Toast.makeText(AuthOptionsActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fired by the phone spinner with one flag per row. It rebuilds the whole id list and sets the
     * checkbox from whether anything is selected. The change is not sent until the SMS save button
     * is pressed.
     */
    private final CustomMultiSpinner.CustomMultiSpinnerListener onSelectedPhonesListener =
            selected -> {
                selectedPhonesItems = new ArrayList<>();

                // For each true position i, the entry at index i of phonesHashMap's iteration is
                // taken. Example: selected [false,true,true] over keys "a","b","c" gives
                // ["b","c"].
                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]){
                        int j = 0;

                        for (Map.Entry<String, String> entry : phonesHashMap.entrySet()) {
                            if(j == i){
                                selectedPhonesItems.add(entry.getKey());
                            }
                            j++;
                        }
                    }
                }

                // Selecting any item turns SMS on, and clearing all turns it off, overriding a
                // manual checkbox choice.
                if(selectedPhonesItems.size() > 0){
                    chBoxUseSms.setChecked(true);
                    chBoxUseSmsValue = "enable";
                } else {
                    chBoxUseSms.setChecked(false);
                    chBoxUseSmsValue = "disable";
                }
            };

    /**
     * Email counterpart of the phone listener. It rebuilds selectedEmailsItems from emailsHashMap
     * order and drives chBoxUseEmail and its value.
     */
    private final CustomMultiSpinner.CustomMultiSpinnerListener onSelectedEmailsListener =
            selected -> {
                selectedEmailsItems = new ArrayList<>();

                for (int i = 0; i < selected.length; i++) {
                    if (selected[i]){
                        int j = 0;

                        for (Map.Entry<String, String> entry : emailsHashMap.entrySet()) {
                            if(j == i){
                                selectedEmailsItems.add(entry.getKey());
                            }
                            j++;
                        }
                    }
                }

                // For example, if every address is unticked, the list is empty, so the email box
                // is unchecked and chBoxUseEmailValue becomes "disable".
                if(selectedEmailsItems.size() > 0){
                    chBoxUseEmail.setChecked(true);
                    chBoxUseEmailValue = "enable";
                } else {
                    chBoxUseEmail.setChecked(false);
                    chBoxUseEmailValue = "disable";
                }
            };
}
