package com.lanlenor.ach.settings.items;

import android.os.Bundle;
import android.os.Handler;
import android.widget.Button;
import android.widget.TextView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.GooglePlayReviewManager;
import com.lanlenor.ach.helper.base.BaseActivity;

import java.util.Calendar;

public class AboutActivity extends BaseActivity {

    /**
     * Created only when the review is scheduled, so it stays null for "incomplete" users;
     * onDestroy checks for that.
     */
    private Handler reviewHandler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about_info);
        // Set activity title.
        setFormTitle("About");

        // Set App Version.
        TextView appVersion = findViewById(R.id.tvAboutInfoAppVersion);
        appVersion.setText("Version: 3.1.61");

        // Set App Copyright.
        Calendar calendar = Calendar.getInstance();
        // The year comes from the device clock each time the screen is created, so the line needs
        // no yearly change.
        String copyrightYear = String.valueOf(calendar.get(Calendar.YEAR));
        TextView appCopyright = findViewById(R.id.tvAboutInfoCopyright);
        appCopyright.setText(String.format("© %s Acme Payments Co.", copyrightYear));

        // Set PrivacyPolicy onClick Listener.
        Button btnPrivacyPolicy = findViewById(R.id.btnAboutInfoPolicy);
        // openLinkInBrowser is inherited from BaseActivity; it receives this activity as the
        // context.
        btnPrivacyPolicy.setOnClickListener(view -> openLinkInBrowser(this, "https://payments-app.example/privacy-policy"));

        // Review app Google Play Review API.
        if (!sharedPreferencesHelper.getUserRole().equals("incomplete")) {
            // The no-argument Handler is bound to the looper of the thread running onCreate, the
            // main thread, so the delayed review runs on the UI thread.
            reviewHandler = new Handler();
            // The delay is in milliseconds: 2000 means the review is requested about two seconds
            // after the screen opens.
            reviewHandler.postDelayed(() -> {
                GooglePlayReviewManager googlePlayReviewManager = new GooglePlayReviewManager(this, this);
                googlePlayReviewManager.requestReview();
            }, 2000);
        }

    }

    @Override
    protected void onDestroy() {
        if (reviewHandler != null) {
            // Passing null removes every pending callback and message on this handler, so a review
            // request still waiting does not run after the activity is destroyed.
            reviewHandler.removeCallbacksAndMessages(null);
        }
        super.onDestroy();
    }
}
