/*
 * Lists the bank branches passed in under the "origAdminBanks" extra and opens the detail screen
 * for the tapped one. A tap passes the branch id and friendly name as "origBankId" and
 * "origBankName", which the bank info screen uses to fetch the branch and set its title. No
 * request is made here.
 */
package com.lanlenor.ach.originators.admin;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenedAdminBank;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseOdfiBranch;

import java.util.ArrayList;

public class OpenOriginatorAdminBanksActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_originator_admin_banks);
        setFormTitle("Banks");

        Intent intent = getIntent();
        ArrayList<OpenOriginatorResponseOdfiBranch> origAdminBanksArrayList = intent.getParcelableArrayListExtra("origAdminBanks");

        RecyclerView recyclerView = findViewById(R.id.recyclerViewOpenOrigAdminBanks);

        // If the extra is missing, nothing is set up, including the tap listener, so the list is
        // empty and inert.
        if (origAdminBanksArrayList != null) {
            RecyclerViewAdapterOriginatorsOpenedAdminBank mAdapter = new RecyclerViewAdapterOriginatorsOpenedAdminBank(origAdminBanksArrayList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // Taps are detected by a touch listener that reports the adapter position. That
            // position indexes the same list handed to the adapter, so the two must stay in step
            // if the list is ever changed.
            recyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(OpenOriginatorAdminBanksActivity.this, recyclerView, new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // A null entry in the list is skipped, so tapping its row does nothing.
                    if (origAdminBanksArrayList.get(position) != null) {

                        OpenOriginatorResponseOdfiBranch openOriginatorVO = origAdminBanksArrayList.get(position);

                        Intent intent1 = new Intent(OpenOriginatorAdminBanksActivity.this, OpenOriginatorAdminBankInfoActivity.class);
                        intent1.putExtra("origBankId", openOriginatorVO.getOdfiBranchId());
                        intent1.putExtra("origBankName", openOriginatorVO.getOdfiBranchFriendlyName());
                        startActivity(intent1);
                        animationHelper.animateIntent();
                    }
                }

                // Long presses are received but ignored.
                @Override
                public void onLongClick(View view, int position) {
                }
            }));
        }
    }
}
