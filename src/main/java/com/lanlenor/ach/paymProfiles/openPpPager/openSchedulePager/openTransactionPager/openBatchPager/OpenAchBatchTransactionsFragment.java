/*
 * Lists the ACH entries of a batch and opens a transaction screen for the entry that is tapped.
 * The entry list is read from the arguments in onCreate and kept in a field. onViewCreated then
 * uses that list both to feed the adapter and to resolve taps by position. If no list was passed,
 * the inflated layout is shown with no adapter attached.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterOpenPaymProfileAchBatchTrans;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.OpenAchBatchResponseDataAchEntry;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.OpenPaymProfileScheduleTransactionActivity;

import java.util.ArrayList;

public class OpenAchBatchTransactionsFragment extends Fragment {

    /**
     * Stays null if there are no arguments or the key "achBatchTransactions" is missing;
     * onViewCreated then skips all setup.
     */
    private ArrayList<OpenAchBatchResponseDataAchEntry> openAchBatchResponseDataAchEntryArrayList;

    /**
     * The framework re-creates fragments through this empty constructor, so the list must arrive
     * through setArguments.
     */
    public OpenAchBatchTransactionsFragment(){}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Reading the arguments here, before the view exists, means the list is ready by the time
        // onViewCreated runs.
        if(getArguments() != null) {
            openAchBatchResponseDataAchEntryArrayList = getArguments().getParcelableArrayList("achBatchTransactions");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_paym_profile_schedule_tr_ach_batch_transactions, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // An empty but non-null list still attaches the adapter, just with no rows to tap.
        if(openAchBatchResponseDataAchEntryArrayList != null) {
            RecyclerViewAdapterOpenPaymProfileAchBatchTrans recyclerViewAdapterOpenPaymProfileAchBatchTrans = new RecyclerViewAdapterOpenPaymProfileAchBatchTrans(openAchBatchResponseDataAchEntryArrayList);
            RecyclerView recyclerView = view.findViewById(R.id.recyclerViewPaymProfAchBatchTrans);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setAdapter(recyclerViewAdapterOpenPaymProfileAchBatchTrans);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
            // Row taps are caught by a touch listener on the RecyclerView rather than by the
            // adapter, and the click callback receives the row position.
            recyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), recyclerView, new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // The position is used as an index into this fragment's own list, so it relies
                    // on the adapter showing the entries in the same order as that list.
                    final OpenAchBatchResponseDataAchEntry achEntry = openAchBatchResponseDataAchEntryArrayList.get(position);

                    Intent intent = new Intent(getActivity(), OpenPaymProfileScheduleTransactionActivity.class);
                    // Only the entry id is passed on, under "paymProfileScheduleAchEntryId".
                    intent.putExtra("paymProfileScheduleAchEntryId", achEntry.getAchEntryId());
                    startActivity(intent);
                    AnimationHelper.animateIntentGlobal(getActivity());
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }
}
