/*
 * Shows the entries of one recurring-payment schedule that RecPaymentsActivity picked. onCreate
 * reads two extras from the launching intent: the schedule name, which goes into the toolbar
 * title, and a combined list of debit items followed by credit items. It then hands that list to
 * getRecPaymInfoList, which fills the recycler view with it.
 */
package com.lanlenor.ach.reports.recPayments;

import android.content.Intent;
import android.os.Bundle;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterRecPaymInfoList;

import java.util.ArrayList;

public class RecPaymentOpenedActivity extends BaseActivity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_rec_payment_opened);

        Intent intent = getIntent();
        String recPaymTitle = intent.getStringExtra("recPaymTitle");
        // Raw ArrayList read as parcelables. The sender puts the debit items first and the credit
        // items after them, so the rows appear in that order.
        ArrayList recPaymDebitCreditItemsList = intent.getParcelableArrayListExtra("recPaymDebitCredit");

        Toolbar recPaymOpenToolbar = findViewById(R.id.toolbarRecPaymOpen);
        TextView title = recPaymOpenToolbar.findViewById(R.id.toolbarTitleRecPaymOpen);
        setFormLongTitle(recPaymOpenToolbar, title, recPaymTitle);

        getRecPaymInfoList(recPaymDebitCreditItemsList);

    }

    /**
     * Binds the given list to the recycler view, together with a vertical LinearLayoutManager and
     * the default item animator.
     */
    private void getRecPaymInfoList(ArrayList recPaymInfoList) {
        RecyclerView recyclerViewRecPaymInfo = findViewById(R.id.recyclerViewRecPaymOnClick);

        // If the extra was missing and the list is null, no adapter is attached and the view stays
        // empty instead of throwing.
        if (recPaymInfoList != null) {

            RecyclerViewAdapterRecPaymInfoList recyclerViewAdapterRecPaymInfoList = new RecyclerViewAdapterRecPaymInfoList(recPaymInfoList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(RecPaymentOpenedActivity.this);
            recyclerViewRecPaymInfo.setAdapter(recyclerViewAdapterRecPaymInfoList);
            recyclerViewRecPaymInfo.setLayoutManager(mLayoutManager);
            recyclerViewRecPaymInfo.setItemAnimator(new DefaultItemAnimator());
        }


    }


}
