/*
 * Shows the debit and credit entries of one schedule group that the calling screen passes in,
 * using the group key as the toolbar title. Two intent extras carry the data: "tpsOrigTitle" for
 * the title and "tpsDebitCredit" for a parcelled list that the sender builds as debit items
 * followed by credit items. The list is bound once in onCreate and is not reloaded afterwards.
 */
package com.lanlenor.ach.reports.todaysPaymentSchedules;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterTpsInfoList;

import java.util.ArrayList;

public class TodaysPaymentScheduleOpenedActivity extends BaseActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_todays_payment_schedule_opened);


        // get Intent
        Intent intent = getIntent();

        // get String Title
        String tpsOrigTitle = intent.getStringExtra("tpsOrigTitle");
        //Get  ArrayList of TpsDebitCredit :
        ArrayList tpsDebitCreditArrayList = intent.getParcelableArrayListExtra("tpsDebitCredit");


        //Set actionBar
        Toolbar toolbar = findViewById(R.id.toolbarTpsOpen);
        TextView toolbarTitle = toolbar.findViewById(R.id.toolbarTitleTpsOpen);
        // The title comes from the "tpsOrigTitle" extra, which the schedules list sets to the
        // tapped group key.
        setFormLongTitle(toolbar, toolbarTitle, tpsOrigTitle);


        //RecyclerView tps Schedule On Click
        RecyclerView recyclerViewTodaysPaymScheduleOnClick = findViewById(R.id.recyclerViewTodaysPaymScheduleOnClick);

        // Without the "tpsDebitCredit" extra the RecyclerView gets no adapter or layout manager,
        // so the screen shows only the toolbar.
        if (tpsDebitCreditArrayList != null) {


            //Set RecyclerViewAdapterTpsInfoList Adapter
            RecyclerViewAdapterTpsInfoList recyclerViewAdapterTpsInfoList = new RecyclerViewAdapterTpsInfoList(tpsDebitCreditArrayList);
            //Set RecyclerView for vertical layout manager
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(TodaysPaymentScheduleOpenedActivity.this);

            //attach recyclerview adapter
            recyclerViewTodaysPaymScheduleOnClick.setAdapter(recyclerViewAdapterTpsInfoList);
            //attach recyclerview layout manager
            recyclerViewTodaysPaymScheduleOnClick.setLayoutManager(mLayoutManager);
            recyclerViewTodaysPaymScheduleOnClick.setItemAnimator(new DefaultItemAnimator());

        }


    }
}
