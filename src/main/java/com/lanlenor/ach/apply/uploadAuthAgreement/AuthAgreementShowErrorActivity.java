/*
 * Shows an authorization-agreement error message taken from the launching intent and lets the user
 * leave only through a button that closes the app's screens.
 */
package com.lanlenor.ach.apply.uploadAuthAgreement;

import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.lanlenor.ach.R;

public class AuthAgreementShowErrorActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_agreement_show_error);
        setTitle("ACH Auth. Agreement");

        // The launcher must put the message under this exact key; the text is displayed as
        // received.
        String errorMessage = getIntent().getStringExtra("authAgreementError");
        TextView tvErrorMessage = (TextView) findViewById(R.id.tvAuthErrorMessage);
        tvErrorMessage.setText(errorMessage);

        Button btnAuthAgrErrorCloseApp = (Button) findViewById(R.id.btnAuthAgrErrorCloseApp);
        // finishAffinity closes this activity and the ones beneath it in the task that share its
        // affinity, so no earlier screen stays reachable.
        btnAuthAgrErrorCloseApp.setOnClickListener(view -> finishAffinity());
    }

    // Back navigation is disabled; the app can only be closed via the button.
    @Override
    public void onBackPressed() {
    }
}
