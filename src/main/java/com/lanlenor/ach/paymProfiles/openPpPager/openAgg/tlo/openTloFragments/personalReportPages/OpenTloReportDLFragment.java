/*
 * Displays the DL entries of a report in a scrolling list. The entries are read from the "dlList"
 * argument in onCreate and kept in a field. In onViewCreated that field feeds an RvAdapterTloDL,
 * and the RecyclerView gets a vertical linear layout and the default item animator.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloDL;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportDL;

import java.util.ArrayList;

public class OpenTloReportDLFragment extends Fragment {

    /**
     * Set only from the "dlList" argument. It is null when no arguments were supplied or the key
     * is missing.
     */
    private ArrayList<OpenTloReportDL> openTloReportDLArrayList;
    private RvAdapterTloDL rvAdapterTloDL;
    private RecyclerView recyclerViewTloDL;


    public OpenTloReportDLFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The sender must store the list under this exact key as a parcelable ArrayList, or
            // nothing is read.
            openTloReportDLArrayList = getArguments().getParcelableArrayList("dlList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_dl, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Setup happens only when a list was read. Otherwise the RecyclerView is left with no
        // adapter and shows nothing.
        if(openTloReportDLArrayList != null){
            rvAdapterTloDL = new RvAdapterTloDL(openTloReportDLArrayList);
            recyclerViewTloDL = view.findViewById(R.id.recyclerViewTloDL);

            // A vertical LinearLayoutManager places one entry per row in list order.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloDL.setAdapter(rvAdapterTloDL);
            recyclerViewTloDL.setLayoutManager(layoutManager);
            recyclerViewTloDL.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
