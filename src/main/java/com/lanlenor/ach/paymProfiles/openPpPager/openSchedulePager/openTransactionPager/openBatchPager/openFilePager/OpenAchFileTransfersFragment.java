/*
 * Shows the file transfers of one ACH file in a scrolling list. The list comes from the fragment
 * arguments in onCreate and is handed to the adapter whole in onViewCreated, with no paging and no
 * row click handling.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager;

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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterOpenPaymProfileAchFileTransfers;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile.OpenAchFileResponseDataFileTransfer;

import java.util.ArrayList;

public class OpenAchFileTransfersFragment extends Fragment {
    /**
     * Transfer list from the arguments. It is null when no arguments were set or the key is
     * absent.
     */
    private ArrayList<OpenAchFileResponseDataFileTransfer> openAchFileResponseDataFileTransferArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This key must match the one the hosting activity uses for its transfers tab, or the
            // list stays null.
            openAchFileResponseDataFileTransferArrayList =
                    getArguments().getParcelableArrayList("paymScheduleTrAchFileTransfers");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_open_paym_profile_schedule_tr_ach_file_transfers, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a null list the RecyclerView gets no adapter, so the tab stays blank and shows no
        // message. An empty list binds an adapter with no rows.
        if (openAchFileResponseDataFileTransferArrayList != null) {
            RecyclerViewAdapterOpenPaymProfileAchFileTransfers recyclerViewAdapterOpenPaymProfileAchFileTransfers =
                    new RecyclerViewAdapterOpenPaymProfileAchFileTransfers(openAchFileResponseDataFileTransferArrayList);

            RecyclerView recyclerView = view.findViewById(R.id.recyclerViewAchFileTransfers);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            // The adapter gets the same list instance the arguments supplied, not a copy made
            // here.
            recyclerView.setAdapter(recyclerViewAdapterOpenPaymProfileAchFileTransfers);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
