/*
 * Decides whether to offer fingerprint login and shows the offer dialog. Both methods evaluate the
 * same six conditions, read from SharedPreferencesHelper plus RegistrationActivity's static flag,
 * so a caller can test first and then show. Either button records the choice and copies the
 * current login and password into the last-login fields. Showing the dialog clears the show flag,
 * so it appears at most once until that flag is set again.
 */
package com.lanlenor.ach.helper.dialog;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Window;
import android.widget.Button;

import com.lanlenor.ach.LoginActivity;
import com.lanlenor.ach.R;
import com.lanlenor.ach.RegistrationActivity;
import com.lanlenor.ach.helper.SharedPreferencesHelper;

import java.util.Objects;

public class ShowUseFingerprintDialogHelper {
    public static boolean isNeedToShowUseFingerprintDialog (Context context) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);
        // Example: a good sensor on an unrooted device, a non-social login, no fresh registration,
        // fingerprint use not already YES and the show flag still set yields true; any one failing
        // yields false.
        return sharedPreferencesHelper.getIsFingerGood() &&
                !sharedPreferencesHelper.getIsDeviceRooted() &&
                !sharedPreferencesHelper.getIsFromFbGoogle() &&
                !RegistrationActivity.isAfterRegistration &&
                !sharedPreferencesHelper.getUseFingerprint().equals("YES") &&
                sharedPreferencesHelper.getShowUseFingerprintLogin();
    }

    public static void showUseFingerprintDialog (Context context) {
        SharedPreferencesHelper sharedPreferencesHelper = new SharedPreferencesHelper(context);

        if (sharedPreferencesHelper.getIsFingerGood() &&
                !sharedPreferencesHelper.getIsDeviceRooted() &&
                !sharedPreferencesHelper.getIsFromFbGoogle() &&
                !RegistrationActivity.isAfterRegistration &&
                !sharedPreferencesHelper.getUseFingerprint().equals("YES") &&
                sharedPreferencesHelper.getShowUseFingerprintLogin()) {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(false);
            dialog.setContentView(R.layout.dialog_show_use_login_fingerprint);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

            // Values are captured when the dialog is built, so both buttons save the credentials
            // as they were at that moment.
            String lastLogin = sharedPreferencesHelper.getLogin();
            String lastPass = sharedPreferencesHelper.getPassword();

            Button btnUseFingerprint = dialog.findViewById(R.id.btnUseFingerprint);
            btnUseFingerprint.setOnClickListener(v -> {
                sharedPreferencesHelper.setUseFingerprint("YES");
                sharedPreferencesHelper.setLastLogin(lastLogin);
                sharedPreferencesHelper.setLastPassword(lastPass);
                sharedPreferencesHelper.setFingerprintsList(LoginActivity.getFingerprintInfo(context));
                dialog.dismiss();
            });

            Button btnUseFingerprintCancel = dialog.findViewById(R.id.btnUseFingerprintCancel);
            btnUseFingerprintCancel.setOnClickListener(v -> {
                sharedPreferencesHelper.setUseFingerprint("NO");
                sharedPreferencesHelper.setLastLogin(lastLogin);
                sharedPreferencesHelper.setLastPassword(lastPass);
                // Declining stores NO and clears the fingerprint list instead of saving the
                // current one.
                sharedPreferencesHelper.setFingerprintsList(null);
                dialog.dismiss();
            });

            dialog.show();
            // The flag is cleared as soon as the dialog is shown, before any button is pressed, so
            // the offer is not repeated even if neither button is ever tapped.
            sharedPreferencesHelper.setShowUseFingerprintLogin(false);
        }
    }
}
