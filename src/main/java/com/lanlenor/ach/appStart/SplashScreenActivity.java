/*
 * Routes each launch to the right screen after a short hold. onCreate first reads
 * push-notification extras. A token counts only if the "sender" PendingIntent was created by this
 * package. If such a token arrives with an ACH file id or a document id, the token is stored and
 * that item opens. Otherwise the intent's data URI is parsed into the deep-link fields. Routing
 * then picks, in order, an authorization-agreement status lookup, a reset form without a token, a
 * reset form with token and username, or login carrying the deep-link type and id.
 */
package com.lanlenor.ach.appStart;

import android.app.PendingIntent;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.app.AppCompatDelegate;

import com.lanlenor.ach.LoginActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.ResetPasswordActivity;
import com.lanlenor.ach.apply.uploadAuthAgreement.AuthAgreementShowErrorActivity;
import com.lanlenor.ach.apply.uploadAuthAgreement.FillAuthorizationAgreementActivity;
import com.lanlenor.ach.apply.uploadAuthAgreement.GetAuthAgreementStatusClass;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.originators.origInfoPager.documents.OpenOrigDocumentActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager.OpenPaymProfileSchTrAchBatchAchFileActivity;
import com.google.gson.JsonObject;

public class SplashScreenActivity extends AppCompatActivity {

    /**
     * Deep-link state is filled while parsing the data URI in onCreate and read later by the
     * routing branches and their delayed lambdas. An empty string means no link of that kind.
     */
    private String deepLinkType = "";
    private String deepLinkId = "";
    private String deepLinkToken = "";
    private String deepLinkUsername = "";
    /**
     * Set only for a reset link with no token part, and checked before the token-and-username
     * branch.
     */
    private boolean isResetPassword = false;

    @Override
    protected void onStart() {
        super.onStart();
        // Reapplies the saved theme on every start, on API 29 and later, using the same call the
        // application class makes at process start.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            AppCompatDelegate.setDefaultNightMode(AppThemeHelper.getAppTheme(this));
        }
    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash_screen);
        try {
            // Get the Intent that started this activity and extract the auth token if it exists
            Intent intent = getIntent();
            String authToken = intent.getStringExtra("access_token");
            String achFileId = intent.getStringExtra("ach_file_id");
            String documentId = intent.getStringExtra("document_id");
            // Only the app's own push notification carries a "sender" made by this package; a
            // token from any other caller is not taken.
            PendingIntent sender = intent.getParcelableExtra("sender");

            // The token is blanked unless it is present, a sender is present, and the sender's
            // creator package equals this app's package. An empty token skips both push branches,
            // so the launch falls through to deep-link handling.
            if (authToken == null || sender == null || !getPackageName().equals(sender.getCreatorPackage())) {
                authToken = "";
            }
            // Null ids become empty strings so the isEmpty checks below need no null test.
            if (achFileId == null) {
                achFileId = "";
            }
            if (documentId == null) {
                documentId = "";
            }

            // Effectively-final copies so the delayed lambdas can capture them.
            final String achFileId_final = achFileId;
            final String documentId_final = documentId;

            SharedPreferencesHelper prefHelper = new SharedPreferencesHelper(this);
            // Cached app data is cleared on every launch, before any branch is chosen, including
            // deep-link and plain launches.
            prefHelper.clearAppCacheData();

            // The file id is checked first, so if both ids arrive with a valid token, only the ACH
            // file screen opens.
            if (!authToken.isEmpty() && !achFileId.isEmpty()) {
                prefHelper.setAccessToken(authToken);
                // The token is saved before the delay so the opened screen can read it. The return
                // skips deep-link parsing entirely.
                new Handler().postDelayed(() -> {
                    Intent intent1 = new Intent(SplashScreenActivity.this, OpenPaymProfileSchTrAchBatchAchFileActivity.class);
                    intent1.putExtra("achFileId", achFileId_final);
                    intent1.putExtra("isFromPush", true);
                    startActivity(intent1);
                    finish();
                }, 1000);
                return;
            }
            // Reached only when no file id came with the token. It opens the originator document
            // screen in the same way.
            if (!authToken.isEmpty() && !documentId.isEmpty()) {
                prefHelper.setAccessToken(authToken);
                new Handler().postDelayed(() -> {
                    Intent intent1 = new Intent(SplashScreenActivity.this, OpenOrigDocumentActivity.class);
                    intent1.putExtra("documentId", documentId_final);
                    intent1.putExtra("isFromPush", true);
                    startActivity(intent1);
                    finish();
                }, 1000);
                return;
            }
        } catch (Exception e) {
            // A failure while reading extras is logged, and the launch continues into deep-link
            // handling.
            e.printStackTrace();
        }


        try {
            //deeplink
            //if deeplink will be:
            //originatorInfo        /originatorInfo/view/id/<originatorId>
            //paymentProfile        /paymentProfile/view/id/<paymentProfileId>
            //paymentSchedule       /paymentSchedule/view/id/<paymentScheduleId>
            //authAgreement         /document/ach-authorization-agreement/id/<documentId>
            //password reset        /password/reset/<token>?username=<username>  OR /password/reset (link has no token and username)

            if (getIntent().getData()!=null){
                // The full URI string is matched with contains against each path prefix. The id is
                // the first 36 characters left after removing the prefix, so any trailing path or
                // query is cut off. A shorter remainder throws, and the catch below resets both
                // type and id to empty.
                String deepLink = String.valueOf(getIntent().getData());
                if (!deepLink.isEmpty()) {
                    if (deepLink.contains("https://app-portal.example/originatorInfo/view/id/")) {
                        deepLinkType = "originatorInfo";
                        deepLinkId = deepLink.replace("https://app-portal.example/originatorInfo/view/id/", "").substring(0, 36);
                    } else if (deepLink.contains("https://app-portal.example/paymentProfile/view/id/")) {
                        deepLinkType = "paymentProfile";
                        deepLinkId = deepLink.replace("https://app-portal.example/paymentProfile/view/id/", "").substring(0, 36);
                    } else if (deepLink.contains("https://app-portal.example/paymentSchedule/view/id/")) {
                        deepLinkType = "paymentSchedule";
                        deepLinkId = deepLink.replace("https://app-portal.example/paymentSchedule/view/id/", "").substring(0, 36);
                    } else if (deepLink.contains("https://app-portal.example/document/ach-authorization-agreement/id/")) {
                        deepLinkType = "authAgreement";
                        deepLinkId = deepLink.replace("https://app-portal.example/document/ach-authorization-agreement/id/", "").substring(0, 36);
                    }else if (deepLink.contains("https://app-portal.example/password/reset")) {
                        // A link more than 3 characters longer than the bare reset path is treated
                        // as carrying a token. For example, the bare path plus "/" is only 1
                        // longer, so it sets isResetPassword instead.
                        if (deepLink.length()-"https://app-portal.example/password/reset".length()>3) {
                            try {
                                // Worked example: a link with the slash-ended prefix, followed by
                                // 40 token characters and "?username=bob", leaves the token plus
                                // the query. The first 40 characters become the token, and
                                // removing the token plus "?username=" leaves "bob".
                                String tokenAndUsername = deepLink.replace("https://app-portal.example/password/reset/", "");
                                deepLinkToken = tokenAndUsername.substring(0, 40);
                                deepLinkUsername = tokenAndUsername.replace(deepLinkToken + "?username=", "");
                                isResetPassword = false;
                            }catch (Exception e){
                                e.printStackTrace();
                                // The only call here that can throw is the substring. If it fails,
                                // the token is never assigned and stays empty.
                                deepLinkType = "";
                                deepLinkId = "";
                            }
                        }else {
                            isResetPassword = true;
                        }
                    }
                } else {
                    // The data was present but rendered as an empty string, so no link is
                    // recorded.
                    deepLinkType = "";
                    deepLinkId = "";
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            deepLinkType = "";
            deepLinkId = "";
        }


        // An agreement link is handled first, then the two reset forms. Every other case goes to
        // login, including unrecognized links, failed parses and reset links whose username came
        // out empty.
        if (deepLinkType.equals("authAgreement") && !deepLinkId.isEmpty()) {
            //an authorization agreement link is opened, check the status of this agreement
            GetAuthAgreementStatusClass.getAgreementStatus(SplashScreenActivity.this, deepLinkId,
                    "true", "", "", "", "", "", "", "", "", "", new JsonObject(),
                    (result, responseBody, responseObject, originatorName, webLink) -> {
                        switch (result) {
                            case "OK":
                                new Handler().postDelayed(() -> {
                                    // A body equal to the text "null" opens the in-app fill form
                                    // for this document without a back button. Any other body
                                    // opens webLink in the browser instead.
                                    if (responseBody.equals("null")) {
                                        Intent intent = new Intent(SplashScreenActivity.this, FillAuthorizationAgreementActivity.class);
                                        intent.putExtra("documentId", deepLinkId);
                                        intent.putExtra("originatorName", originatorName);
                                        intent.putExtra("isNeedBackButton", false);
                                        startActivity(intent);
                                    } else {
                                        //open the agreement page in the browser
                                        BaseActivity.openLinkInBrowser(SplashScreenActivity.this, webLink);
                                    }
                                    finish();
                                }, 500);
                                break;
                            case "ERROR WITH MESSAGE":
                                //show error from responseBody
                                if (responseBody.isEmpty()) {
                                    startAuthAgreementShowErrorActivity(getString(R.string.error_try_later));
                                } else {
                                    startAuthAgreementShowErrorActivity(responseBody);
                                }

                                break;
                            case "ERROR WITHOUT MESSAGE":
                            // Any unrecognized result code is handled the same as ERROR WITHOUT
                            // MESSAGE.
                            default:
                                startAuthAgreementShowErrorActivity(getString(R.string.error_try_later));
                                break;
                        }
                    });
        }
        else if (isResetPassword) {
            //reset password link without token and username
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(SplashScreenActivity.this, ResetPasswordActivity.class);
                // Form type 0 with isFromDeeplink is used here, while the token branch below sends
                // form type 1 with token and username.
                intent.putExtra("formType", 0);
                intent.putExtra("isFromDeeplink",true);
                startActivity(intent);
                finish();
            }, 1000);
        }
        else if (!deepLinkToken.isEmpty() && !deepLinkUsername.isEmpty()) {
            //reset password link with token and username
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(SplashScreenActivity.this, ResetPasswordActivity.class);
                intent.putExtra("token", deepLinkToken);
                intent.putExtra("username", deepLinkUsername);
                intent.putExtra("formType", 1);
                startActivity(intent);
                finish();
            }, 1000);
        }
        else {
            //send the deepLink data to LoginActivity
            new Handler().postDelayed(() -> {
                Intent intent = new Intent(SplashScreenActivity.this, LoginActivity.class);
                // Type and id may both be empty here, for a plain launch, a failed parse or a
                // reset link without a usable username. LoginActivity receives them unchanged.
                intent.putExtra("deepLinkType", deepLinkType);
                intent.putExtra("deepLinkId", deepLinkId);
                startActivity(intent);
                finish();
            }, 1000);
        }
    }

    /**
     * Shows the given text on the agreement error screen after the same 500 ms hold as the
     * agreement success path, then finishes the splash.
     */
    private void startAuthAgreementShowErrorActivity(String authAgreementError) {
        //hold screen for 500 ms
        new Handler().postDelayed(() -> {
            Intent intent = new Intent(SplashScreenActivity.this, AuthAgreementShowErrorActivity.class);
            intent.putExtra("authAgreementError", authAgreementError);
            startActivity(intent);
            finish();
        }, 500);
    }

    /**
     * Back does nothing here, so the splash leaves only through the finish call in whichever
     * branch launched the next screen.
     */
    @Override
    public void onBackPressed() {
        //dont allow user to press back button
    }
}
