/*
 * Lists the ACH entries of a payment schedule and opens a detail screen for the entry the user
 * taps. The entries arrive as a parcelable list in the "paymSchedulesTransactions" argument and
 * are read in onCreate. onViewCreated binds them to a vertical RecyclerView, together with a touch
 * listener that maps the tapped position back into the same list.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterOpenPaymProfileSchedulesTrans;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.OpenPaymProfileScheduleResponseAchEntry;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.OpenPaymProfileScheduleTransactionActivity;

import java.util.ArrayList;

public class OpenPaymProfileSchedulesFragmentTransactions extends Fragment {

    /**
     * Stays null when no arguments were given, which skips all list setup in onViewCreated.
     */
    private ArrayList<OpenPaymProfileScheduleResponseAchEntry> openPaymProfileScheduleResponseAchEntryArrayList;

    public OpenPaymProfileSchedulesFragmentTransactions() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // Read once per fragment instance, so a recreated view reuses the list without reading
            // the arguments again.
            openPaymProfileScheduleResponseAchEntryArrayList = getArguments().getParcelableArrayList("paymSchedulesTransactions");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_paym_profile_schedule_transactions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With no list, the RecyclerView gets neither an adapter nor click handling and shows
        // nothing.
        if (openPaymProfileScheduleResponseAchEntryArrayList != null) {
            RecyclerViewAdapterOpenPaymProfileSchedulesTrans recyclerViewAdapterOpenPaymProfileSchedulesTrans = new RecyclerViewAdapterOpenPaymProfileSchedulesTrans(openPaymProfileScheduleResponseAchEntryArrayList);

            RecyclerView recyclerViewPaymProfOpenSchedule = view.findViewById(R.id.recyclerViewPaymProfOpenSchedule);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewPaymProfOpenSchedule.setAdapter(recyclerViewAdapterOpenPaymProfileSchedulesTrans);
            recyclerViewPaymProfOpenSchedule.setLayoutManager(linearLayoutManager);
            recyclerViewPaymProfOpenSchedule.setItemAnimator(new DefaultItemAnimator());
            recyclerViewPaymProfOpenSchedule.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), recyclerViewPaymProfOpenSchedule, new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // The position indexes the same list the adapter was built from, so the tapped
                    // row and the looked-up entry agree as long as the list is not changed.
                    OpenPaymProfileScheduleResponseAchEntry openPaymProfileScheduleResponseAchEntry = openPaymProfileScheduleResponseAchEntryArrayList.get(position);

                    Intent intent = new Intent(getActivity(), OpenPaymProfileScheduleTransactionActivity.class);
                    // Only the entry id is passed on; the next screen receives no other field of
                    // the entry.
                    intent.putExtra("paymProfileScheduleAchEntryId", openPaymProfileScheduleResponseAchEntry.getAchEntryId());
                    startActivity(intent);
                    AnimationHelper.animateIntentGlobal(getActivity());
                }

                // A long press does nothing; only a tap navigates.
                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }

}
