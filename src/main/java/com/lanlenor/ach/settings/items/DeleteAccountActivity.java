/*
 * Lets a signed-in user close their account. A button opens a password dialog, and a non-empty
 * password is sent to the server's close-user endpoint along with the stored access token and the
 * common headers. The reply, whether a success body or a parsed error body, is reduced to its
 * "success" field. That field picks one of three outcomes: clear the saved login and fingerprint
 * settings and open the login screen, show the server's error or a session-expired dialog, or show
 * a generic retry message. The loading indicator shown before the request is hidden in both the
 * response and failure callbacks.
 */
package com.lanlenor.ach.settings.items;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.lanlenor.ach.LoginActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteAccountActivity extends BaseActivity {

    /**
     * Holds the activity itself, so the click listeners and the anonymous Retrofit callback can
     * pass it where a Context is needed.
     */
    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_delete_account);
        setFormTitle("Delete Account");

        Button btnDeleteAccount = findViewById(R.id.btnDeleteAccount);
        btnDeleteAccount.setOnClickListener(v -> {
            // Connectivity is checked before the dialog opens, so with no connection the user only
            // gets a toast and never types a password.
            if(CheckInternetClass.checkConnection(context)){
                Dialog enterPassword = new Dialog(context);
                enterPassword.requestWindowFeature(Window.FEATURE_NO_TITLE);
                enterPassword.setCancelable(true);
                enterPassword.setContentView(R.layout.dialog_enter_password);
                // The transparent window background lets the dialog layout's own background show
                // instead of the default window one.
                Objects.requireNonNull(enterPassword.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                final LinearLayout llBody = enterPassword.findViewById(R.id.llEnterPass);
                final TextInputLayout txInpLayoutEnterPass = enterPassword.findViewById(R.id.txInpLayoutEnterPassword);
                final TextInputEditText edtxEnterPass = enterPassword.findViewById(R.id.edtxEnterPassword);
                TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutEnterPass, edtxEnterPass);


                Button btnConfirmPassword = enterPassword.findViewById(R.id.btnConfirmPassword);
                btnConfirmPassword.setOnClickListener(vv -> {
                    // Only emptiness is checked here, so a non-empty value of any kind is sent on
                    // to the server.
                    if(!edtxEnterPass.getText().toString().isEmpty()){
                        // The dialog is dismissed before the request starts, so retrying after a
                        // failed attempt needs another tap on the delete button.
                        enterPassword.dismiss();
                        closeUser(edtxEnterPass.getText().toString());
                    } else {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutEnterPass, getString(R.string.error_empty_field));
                        // The whole dialog body gets the error animation as well as the field
                        // message.
                        animationHelper.animateViewOnError(llBody);
                    }
                });

                enterPassword.show();

            } else {
                Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Sends the password as a JSON body of the form {"password": ...} and routes the reply into
     * the UI outcomes below.
     */
    private void closeUser(String password) {
        showLoading();

        JsonObject jsonBody = new JsonObject();
        jsonBody.addProperty("password", password);

        Call<JsonObject> call = ApiHelper.getApiClient().closeUser(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context), jsonBody);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Starts as an empty object, so a missing or unparseable error body makes the
                // "success" lookup fail and fall to the default branch.
                JsonObject jsonMessage = new JsonObject();

                if(response.isSuccessful()){
                    jsonMessage = response.body();
                } else if(response.errorBody() != null) {
                    try {
                        // The error text is parsed with org.json and then re-parsed into a Gson
                        // object, so malformed or non-object JSON throws here and jsonMessage
                        // stays empty.
                        JSONObject jsonError = new JSONObject(response.errorBody().string().trim());
                        jsonMessage = (JsonObject) new JsonParser().parse(jsonError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // A body of {"success":true} gives "true", because getAsString renders the boolean
                // as text. A null body or one without "success" leaves "" and reaches the default
                // branch.
                String status = "";
                try{
                    status = jsonMessage.get("success").getAsString();
                } catch (Exception e){
                    e.printStackTrace();
                }

                switch(status){
                    // Clears the saved login, password, fingerprint choice and fingerprint list,
                    // and turns the fingerprint and push-notification prompts back on.
                    case "true":
                        sharedPreferencesHelper.setUseFingerprint("NO");
                        sharedPreferencesHelper.setLastLogin("");
                        sharedPreferencesHelper.setLastPassword("");
                        sharedPreferencesHelper.setFingerprintsList(null);
                        sharedPreferencesHelper.setShowUseFingerprintLogin(true);
                        sharedPreferencesHelper.setShowUsePushNotifications(true);

                        Toast.makeText(context, "Account deleted successfully.", Toast.LENGTH_LONG).show();

                        startActivity(new Intent(context, LoginActivity.class));
                        animationHelper.animateBackIntent();
                        break;
                    case "false":
                        // Three fallbacks run in order. A plain string "error" is shown through
                        // showErrorToastOrDialog. An "error" object such as {"expired": ...} makes
                        // getAsString throw, so its "expired" field opens the timeout dialog
                        // instead. Anything else ends in the generic toast.
                        try{
                            String error = jsonMessage.get("error").getAsString();
                            showErrorToastOrDialog(context, error);
                        } catch (Exception e){
                            e.printStackTrace();
                            try {
                                String expired = jsonMessage.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, expired);
                            } catch (Exception ee){
                                ee.printStackTrace();
                                try{
                                    Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                } catch(Exception eee){
                                    eee.printStackTrace();
                                }
                            }
                        }
                        break;
                    default:
                        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after every branch of the switch, including the successful navigation to
                // the login screen.
                hideLoading();
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                // A network or conversion failure never reaches the status switch. It only hides
                // the loading indicator and shows the generic retry toast.
                hideLoading();
                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
