/*
 * Lists the eviction entries of a report vertically. onCreate takes the parcelable list under
 * "evictionsList" from the arguments. onViewCreated uses it to build an RvAdapterTloEvictions and
 * attaches it, along with a LinearLayoutManager and a DefaultItemAnimator, to the RecyclerView
 * found in the inflated layout.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloEvictions;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEviction;

import java.util.ArrayList;

public class OpenTloReportEvictionsFragment extends Fragment {

    /**
     * Remains null when no arguments are given or "evictionsList" is absent. It is read once per
     * fragment creation.
     */
    private ArrayList<OpenTloReportEviction> openTloReportEvictionArrayList;
    private RvAdapterTloEvictions rvAdapterTloEvictions;
    private RecyclerView recyclerViewTloEvictions;


    public OpenTloReportEvictionsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getParcelableArrayList yields null for a missing key, leaving the field null for the
            // check below.
            openTloReportEvictionArrayList = getArguments().getParcelableArrayList("evictionsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_evictions, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // No adapter is attached when the list is null, so the layout shows without rows.
        if(openTloReportEvictionArrayList != null){
            rvAdapterTloEvictions = new RvAdapterTloEvictions(openTloReportEvictionArrayList);
            // The RecyclerView is looked up in the view passed in, which is the one inflated by
            // onCreateView.
            recyclerViewTloEvictions = view.findViewById(R.id.recyclerViewTloEvictions);

            // Orders rows top to bottom in the same order as the list.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloEvictions.setAdapter(rvAdapterTloEvictions);
            recyclerViewTloEvictions.setLayoutManager(layoutManager);
            recyclerViewTloEvictions.setItemAnimator(new DefaultItemAnimator());
        }
    }

}
