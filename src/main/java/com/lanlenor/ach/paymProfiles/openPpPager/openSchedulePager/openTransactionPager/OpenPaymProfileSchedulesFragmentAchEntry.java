/*
 * Shows one ACH entry of a schedule transaction as read-only text. The entry arrives as a
 * Parcelable under "paymScheduleTrAchEntry" in the arguments that
 * OpenPaymProfileScheduleTransactionActivity builds for its ACH Entry tab. onCreateView copies the
 * entry's fields into nine TextViews, builds the title from two of them, and shows the address
 * only when there is one.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.OpenPaymProfileScheduleTrResponseAchEntry;

public class OpenPaymProfileSchedulesFragmentAchEntry extends Fragment {
    /**
     * Read from the arguments in onCreateView; every setText below reads it, so the arguments must
     * carry a non-null entry.
     */
    private OpenPaymProfileScheduleTrResponseAchEntry openPaymProfileScheduleTrResponseAchEntry;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_paym_profile_schedule_tr_ach_entry, container, false);

        if (getArguments() != null) {
            openPaymProfileScheduleTrResponseAchEntry = getArguments().getParcelable("paymScheduleTrAchEntry");
        }

        TextView tvPaymProfileSchEaTitle = view.findViewById(R.id.tvPaymProfSchTrEntryTitle);

        TextView tvPaymProfileSchEaCustomer = view.findViewById(R.id.tvPaymProfOpenSchTrAchEntryCustName);

        TextView tvPaymProfileSchEaAmount = view.findViewById(R.id.tvPaymProfOpenSchTrAchEntryAmount);

        TextView tvPaymProfileSchEaAddress = view.findViewById(R.id.tvPaymProfOpenSchTrAchEntryAddress);

        TextView tvPaymProfileSchEaDescription = view.findViewById(R.id.tvPaymProfOpenSchTrAchEntryDescr);

        TextView tvPaymProfileSchEaReceiptNumber = view.findViewById(R.id.tvPaymProfOpenSchTrAchEntryRecNum);

        TextView tvPaymProfileSchEaDate = view.findViewById(R.id.tvPaymProfOpenSchTrAchEntryDate);

        TextView tvPaymProfileSchEaStatus = view.findViewById(R.id.tvPaymProfOpenSchTrAchEntryStatus);

        TextView tvPaymProfileSchEaAccountNumber = view.findViewById(R.id.tvPaymProfOpenSchTrAchEntryAccEnding);

        // The title joins customer and amount with one space; for example, customer "ABC" and
        // amount "25.00" give "ABC 25.00".
        tvPaymProfileSchEaTitle.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryCustomer() + " " + openPaymProfileScheduleTrResponseAchEntry.getAchEntryAmount());
        // The address view is not set in this block because it is filled only by the check below.
        tvPaymProfileSchEaCustomer.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryCustomer());
        tvPaymProfileSchEaAmount.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryAmount());
        tvPaymProfileSchEaDescription.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryDescription());
        tvPaymProfileSchEaReceiptNumber.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryReceiptNumber());
        tvPaymProfileSchEaDate.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryDate());
        tvPaymProfileSchEaStatus.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryStatus());
        tvPaymProfileSchEaAccountNumber.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryAccountNumber());

        // A null or empty address leaves that view's visibility and text as the layout defines
        // them; only a non-empty address is made visible and written.
        if (openPaymProfileScheduleTrResponseAchEntry.getAchEntryAddress() != null && !openPaymProfileScheduleTrResponseAchEntry.getAchEntryAddress().isEmpty()) {
            tvPaymProfileSchEaAddress.setVisibility(View.VISIBLE);
            tvPaymProfileSchEaAddress.setText(openPaymProfileScheduleTrResponseAchEntry.getAchEntryAddress());
        }

        return view;
    }

}
