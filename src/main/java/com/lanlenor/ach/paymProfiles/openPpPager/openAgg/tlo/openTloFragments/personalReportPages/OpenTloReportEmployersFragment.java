/*
 * Shows the employer entries of a report in a RecyclerView. The entries are read from the
 * "employersList" argument during onCreate. After the view is inflated, onViewCreated wraps them
 * in an RvAdapterTloEmployers and installs a vertical linear layout and the default item animator.
 * Each row's content comes from that adapter.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloEmployers;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEmployer;

import java.util.ArrayList;

public class OpenTloReportEmployersFragment extends Fragment {

    /**
     * Null when the fragment was created without arguments or without the "employersList" key.
     * Otherwise it is the list the sender supplied.
     */
    private ArrayList<OpenTloReportEmployer> openTloReportEmployerArrayList;
    private RvAdapterTloEmployers rvAdapterTloEmployers;
    private RecyclerView recyclerViewTloEmployers;


    public OpenTloReportEmployersFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key string has to match the sending side. A mismatch gives null, and the list
            // stays blank.
            openTloReportEmployerArrayList = getArguments().getParcelableArrayList("employersList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_employers, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards the whole setup, so a missing list leaves the RecyclerView without an adapter
        // instead of raising an error.
        if(openTloReportEmployerArrayList != null){
            // The adapter receives the field's list directly, so it shows exactly the entries that
            // were passed in.
            rvAdapterTloEmployers = new RvAdapterTloEmployers(openTloReportEmployerArrayList);
            recyclerViewTloEmployers = view.findViewById(R.id.recyclerViewTloEmployers);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloEmployers.setAdapter(rvAdapterTloEmployers);
            recyclerViewTloEmployers.setLayoutManager(layoutManager);
            recyclerViewTloEmployers.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
