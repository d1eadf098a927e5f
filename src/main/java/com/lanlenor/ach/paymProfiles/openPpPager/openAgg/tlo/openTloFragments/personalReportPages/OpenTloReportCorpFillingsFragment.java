/*
 * Lists the corporate filing entries of a report in a vertical RecyclerView. onCreate pulls the
 * parcelable list stored under "corporateFillingsList" from the fragment arguments. onViewCreated,
 * which always runs after it, builds an RvAdapterTloCorpFillings over that same list and attaches
 * it together with a linear layout manager and the default item animator.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloCorpFillings;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCortFilling;

import java.util.ArrayList;

public class OpenTloReportCorpFillingsFragment extends Fragment {

    /**
     * Null when arguments are missing or lack the "corporateFillingsList" key. The view setup
     * below checks for this before building the adapter.
     */
    private ArrayList<OpenTloReportCortFilling> openTloReportCortFillingArrayList;
    private RvAdapterTloCorpFillings rvAdapterTloCorpFillings;
    private RecyclerView recyclerViewTloCorpFillings;


    public OpenTloReportCorpFillingsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The argument key must match exactly what the sender used. A different spelling
            // yields null, and the page shows an empty list area.
            openTloReportCortFillingArrayList = getArguments().getParcelableArrayList("corporateFillingsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_corp_filling, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Skips all RecyclerView setup for a null list, so the inflated layout is shown without
        // any rows.
        if(openTloReportCortFillingArrayList != null){
            // The adapter gets the same list object held in the field, not a new list.
            rvAdapterTloCorpFillings = new RvAdapterTloCorpFillings(openTloReportCortFillingArrayList);
            recyclerViewTloCorpFillings = view.findViewById(R.id.recyclerViewTloCorpFillings);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloCorpFillings.setAdapter(rvAdapterTloCorpFillings);
            recyclerViewTloCorpFillings.setLayoutManager(layoutManager);
            recyclerViewTloCorpFillings.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
