/*
 * Loads one external bank account by the "bankId" extra and fills eight text views with its
 * fields. onCreate binds the views and starts the request only when a connection check passes;
 * otherwise it shows a toast. The response callback reads the body on success, or the parsed error
 * body otherwise, and branches on its "success" value. On back navigation the activity copies its
 * "fromEditForm" flag into a static field on SaveExternalAccountActivity.
 */
package com.lanlenor.ach.originators.origInfoPager;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.OpenOriginatorInfoExtAcc;
import com.lanlenor.ach.saveForms.SaveExternalAccountActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OriginatorOpenInfoOpenBankActivity extends BaseActivity {

    private TextView tvOrigExtAccBank, tvOrigExtAccHolder, tvOrigExtAccAddress, tvOrigExtAccRoutNumber, tvOrigExtAccNumber;
    private TextView tvOrigExtAccType, tvOrigExtAccCountry, tvOrigExtAccStatus;

    /**
     * Set from the "fromEditForm" extra and defaults to false, so the flag written on back press
     * is false unless the caller set it.
     */
    private boolean isFromEditForm = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_originator_open_info_open_bank);

        Intent intent = getIntent();
        String bankId = intent.getStringExtra("bankId");
        isFromEditForm = intent.getBooleanExtra("fromEditForm", false);
        setFormTitle("Bank Details");

        tvOrigExtAccBank = findViewById(R.id.tvOrigExtAccBank);
        tvOrigExtAccHolder = findViewById(R.id.tvOrigExtAccHolder);
        tvOrigExtAccAddress = findViewById(R.id.tvOrigExtAccAddress);
        tvOrigExtAccRoutNumber = findViewById(R.id.tvOrigExtAccRoutNumber);
        tvOrigExtAccNumber = findViewById(R.id.tvOrigExtAccNumber);
        tvOrigExtAccType = findViewById(R.id.tvOrigExtAccType);
        tvOrigExtAccCountry = findViewById(R.id.tvOrigExtAccCountry);
        tvOrigExtAccStatus = findViewById(R.id.tvOrigExtAccStatus);

        if (CheckInternetClass.checkConnection(this)) {
            getOriginatorExtAcc(bankId);
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onBackPressed() {
        // to Set Boolean value as gathered from the intent
        super.onBackPressed();
        // The static flag is overwritten on every back press, so a false value here clears any
        // true value set earlier by another screen.
        SaveExternalAccountActivity.isExtAccAddedOrUpdated = isFromEditForm;
    }

    /**
     * The loading indicator shown here is hidden at the end of both onResponse and onFailure.
     */
    private void getOriginatorExtAcc(String bankId) {
        showLoading();

        JsonObject jsonObjectLogin = new JsonObject();
        jsonObjectLogin.addProperty("external_account_id", bankId);

        ApiHelper.getApiClient().getExternalAccount(sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(OriginatorOpenInfoOpenBankActivity.this), jsonObjectLogin).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Starts as an empty object, so if the error body cannot be parsed, reading
                // "success" below throws, leaves success as "", and falls through to the default
                // toast.
                JsonObject jsonObjectResponse = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObjectResponse = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        // The error body is parsed by org.json and then reparsed with Gson, so
                        // both outcomes are handled as the same JsonObject type.
                        JSONObject errorJson = new JSONObject(response.errorBody().string().trim());
                        JsonElement jsonElement = new JsonParser().parse(errorJson.toString());
                        jsonObjectResponse = jsonElement.getAsJsonObject();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                String success = "";
                try {
                    success = jsonObjectResponse.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                // Only the literal strings "true" and "false" reach their branches; an absent or
                // unreadable flag goes to default.
                switch (success) {
                    case "true":
                        try {
                            // The account is read from data.external_account and mapped by Gson
                            // into the model; a missing path throws, is caught, and leaves the
                            // text views unchanged.
                            JsonObject externalAccount = jsonObjectResponse.getAsJsonObject("data").getAsJsonObject("external_account");
                            OpenOriginatorInfoExtAcc externalAcc = gson.fromJson(externalAccount, OpenOriginatorInfoExtAcc.class);

                            tvOrigExtAccBank.setText(externalAcc.getExternalAccountBank());
                            tvOrigExtAccHolder.setText(externalAcc.getExternalAccountHolder());
                            tvOrigExtAccAddress.setText(externalAcc.getExternalAccountAddress());
                            tvOrigExtAccRoutNumber.setText(externalAcc.getExternalAccountRoutingNumber());
                            tvOrigExtAccNumber.setText(externalAcc.getExternalAccountAccountNumber());
                            tvOrigExtAccType.setText(externalAcc.getExternalAccountAccountType());
                            tvOrigExtAccCountry.setText(externalAcc.getExternalAccountCountry());
                            tvOrigExtAccStatus.setText(externalAcc.getExternalAccountDisplayStatus());
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "false":
                        try {
                            // A plain-string "error" is shown directly; if "error" is an object,
                            // getAsString throws and the inner block treats it as a session expiry
                            // carrying an "expired" value.
                            String errorData = jsonObjectResponse.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(OriginatorOpenInfoOpenBankActivity.this, errorData);
                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String expired = jsonObjectResponse.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OriginatorOpenInfoOpenBankActivity.this, expired);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // Reached when "error" is neither a string nor an object with a
                                // string "expired" field.
                                Toast.makeText(OriginatorOpenInfoOpenBankActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    default:
                        Toast.makeText(OriginatorOpenInfoOpenBankActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // A network or conversion failure gets the same generic message as an unrecognised
                // response.
                hideLoading();
                Toast.makeText(OriginatorOpenInfoOpenBankActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

}
