/*
 * Shows the ACH batch of a schedule transaction as read-only text and, when the host asks for it,
 * turns the batch row into a link to that batch's own details screen. The host passes the batch as
 * a Parcelable under "paymScheduleTrAchBatch" and a string flag under "batchOnClick". onCreateView
 * reads both, copies twelve batch fields into their TextViews, and uses the flag to set the arrow
 * and the click handler.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.OpenPaymProfileScheduleTrResponseAchBatch;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.OpenPaymProfileSchTrAchBatchActivity;

public class OpenPaymProfileSchedulesFragmentAchBatch extends Fragment {
    /**
     * Set only from the arguments in onCreateView; the row's click lambda later reads the batch id
     * from it.
     */
    private OpenPaymProfileScheduleTrResponseAchBatch openPaymProfileScheduleTrResponseAchBatch;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_paym_profile_schedule_tr_ach_batch, container, false);

        String batchOnClick = "";

        if (getArguments() != null) {
            openPaymProfileScheduleTrResponseAchBatch = getArguments().getParcelable("paymScheduleTrAchBatch");

            // Only the exact string "YES" enables the link;
            // OpenPaymProfileScheduleTransactionActivity sets it for its Batch tab.
            batchOnClick = getArguments().getString("batchOnClick");
        }

        TextView tvPaymProfileSchBatchTitle = view.findViewById(R.id.tvPaymProfSchTrBatchTitle);

        TextView tvPaymProfileSchBatchAmount = view.findViewById(R.id.tvPaymProfSchTrBatchTotalAmount);

        TextView tvPaymProfileSchBatchCompanyName = view.findViewById(R.id.tvPaymProfOpenSchTrBatchCompName);

        TextView tvPaymProfileSchBatchDate = view.findViewById(R.id.tvPaymProfOpenSchTrBatchDate);

        TextView tvPaymProfileSchBatchTotalCredit = view.findViewById(R.id.tvPaymProfOpenSchTrBatchTotCredits);

        TextView tvPaymProfileSchBatchTotalDebit = view.findViewById(R.id.tvPaymProfOpenSchTrBatchTotDebits);

        TextView tvPaymProfileSchBatchEntryHash = view.findViewById(R.id.tvPaymProfOpenSchTrBatchEntryHash);

        TextView tvPaymProfileSchBatchOdfiBranchName = view.findViewById(R.id.tvPaymProfOpenSchTrBatchOdfi);

        TextView tvPaymProfileSchBatchPluginName = view.findViewById(R.id.tvPaymProfOpenSchTrBatchPlugin);

        TextView tvPaymProfileSchBatchBatchStatus = view.findViewById(R.id.tvPaymProfOpenSchTrBatchStatus);

        TextView tvPaymProfileSchBatchEntryCount = view.findViewById(R.id.tvPaymProfOpenSchTrBatchEntryCount);

        TextView tvPaymProfileSchBatchCompanyId = view.findViewById(R.id.tvPaymProfOpenSchTrBatchCompId);

        // Every line here reads the batch, so the arguments must carry it; each getter goes
        // straight into setText with no formatting, so values appear exactly as the model holds
        // them.
        tvPaymProfileSchBatchTitle.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchDescription());
        tvPaymProfileSchBatchAmount.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchAmount());
        tvPaymProfileSchBatchCompanyName.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchHeaderCompanyName());
        tvPaymProfileSchBatchDate.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchDate());
        tvPaymProfileSchBatchTotalCredit.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchCredit());
        tvPaymProfileSchBatchTotalDebit.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchDebit());
        tvPaymProfileSchBatchEntryHash.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchEntryHash());
        tvPaymProfileSchBatchOdfiBranchName.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchOdfiBranchName());
        tvPaymProfileSchBatchPluginName.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchPlugin());
        tvPaymProfileSchBatchBatchStatus.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchStatus());
        tvPaymProfileSchBatchEntryCount.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchEntryAddendaCount());
        tvPaymProfileSchBatchCompanyId.setText(openPaymProfileScheduleTrResponseAchBatch.getAchBatchHeaderCompanyIdentification());

        ImageView arrowBatch = view.findViewById(R.id.arrowBatch);

        // With the flag, the arrow is shown and a tap on the row starts
        // OpenPaymProfileSchTrAchBatchActivity with the batch id under "achBatchId". Without it,
        // the arrow is GONE so it takes no space, and no click handler is set on the row.
        if (batchOnClick.equals("YES")) {
            LinearLayout llPaymProfileSchBatch = view.findViewById(R.id.paymProfSchTrBatchLl);
            arrowBatch.setVisibility(View.VISIBLE);

            llPaymProfileSchBatch.setOnClickListener(v -> {
                Intent intent = new Intent(getActivity(), OpenPaymProfileSchTrAchBatchActivity.class);
                intent.putExtra("achBatchId", openPaymProfileScheduleTrResponseAchBatch.getAchBatchId());
                startActivity(intent);
                // Runs right after startActivity and is passed the host activity.
                AnimationHelper.animateIntentGlobal(getActivity());
            });
        } else {
            arrowBatch.setVisibility(View.GONE);
        }

        return view;
    }

}
