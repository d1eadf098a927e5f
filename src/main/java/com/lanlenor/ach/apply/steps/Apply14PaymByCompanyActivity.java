/*
 * Shows step 14 as a screen with only a Next button; no data is requested or sent. Next passes 15
 * to setApplySaveAll and then opens the final step with the forward transition.
 */
package com.lanlenor.ach.apply.steps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;

public class Apply14PaymByCompanyActivity extends ApplyStepBaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_paym_by_company);

        Toolbar toolbar = findViewById(R.id.toolbarApplyPaymByCompany);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitleApplyPaymByCompany);
        setFormLongTitle(toolbar, toolbarTitle,"14/15 Information");

        Button btnNext = findViewById(R.id.btnApplyPaymByCompanyNext);
        btnNext.setOnClickListener(v -> {
            // OPEN NEXT ACTIVITY
            setApplySaveAll(15);
            // Because finish is not called, Back from step 15 returns here.
            startActivity(new Intent(this, Apply15EndActivity.class));
            animationHelper.animateIntent();
        });
    }
}
