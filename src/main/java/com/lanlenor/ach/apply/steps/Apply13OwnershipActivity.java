/*
 * Shows step 13 as a screen with only a Next button, so nothing is loaded or saved here. Pressing
 * Next passes 14 to setApplySaveAll and opens step 14 with the forward transition.
 */
package com.lanlenor.ach.apply.steps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;

public class Apply13OwnershipActivity extends ApplyStepBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_ownership);

        Toolbar toolbar = findViewById(R.id.toolbarApplyOwnership);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitleApplyOwnership);
        setFormLongTitle(toolbar, toolbarTitle,"13/15 Information");

        Button btnNext = findViewById(R.id.btnApplyOwnershipNext);
        btnNext.setOnClickListener(v -> {
            // OPEN NEXT ACTIVITY
            setApplySaveAll(14);
            // This activity is not finished, so the back stack keeps it beneath step 14.
            startActivity(new Intent(this, Apply14PaymByCompanyActivity.class));
            animationHelper.animateIntent();
        });
    }
}
