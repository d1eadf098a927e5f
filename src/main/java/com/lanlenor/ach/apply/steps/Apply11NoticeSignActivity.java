/*
 * Shows the eleventh application step, an information screen; Next passes 12 to the base
 * activity's setApplySaveAll and opens the company authorization step.
 */
package com.lanlenor.ach.apply.steps;

import android.content.Intent;
import android.os.Bundle;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;

public class Apply11NoticeSignActivity extends ApplyStepBaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_notice_sign);

        Toolbar toolbar = findViewById(R.id.toolbarApplyNotice);
        setFormLongTitle(toolbar,toolbar.findViewById(R.id.toolbarTitleApplyNotice),"11/15 Information");

        Button btnNext = findViewById(R.id.btnApplyNoticeNext);
        btnNext.setOnClickListener(v -> {
            // This step saves no form data of its own. It only records the step number before
            // moving on.
            setApplySaveAll(12);
            Intent compAuthIntent = new Intent(Apply11NoticeSignActivity.this, Apply12CompAuthActivity.class);
            startActivity(compAuthIntent);
            animationHelper.animateIntent();
        });
    }
}
