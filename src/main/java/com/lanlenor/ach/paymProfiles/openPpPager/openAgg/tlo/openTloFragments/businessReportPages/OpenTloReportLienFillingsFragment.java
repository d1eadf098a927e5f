package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.businessReportPages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloLienFillings;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportLienFilling;

import java.util.ArrayList;

/**
 * Report page listing lien filings of a business report from the arguments bundle in a vertical list. The data lives only in
 * arguments, so it is kept across recreation.
 */
public class OpenTloReportLienFillingsFragment extends Fragment {

    private ArrayList<OpenTloReportLienFilling> itemArrayList;
    private RvAdapterTloLienFillings rvAdapter;
    private RecyclerView recyclerViewTloLienFillings;


    public OpenTloReportLienFillingsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key "lienFilingsList" must match what the caller stored. Otherwise the field stays
            // null.
            itemArrayList = getArguments().getParcelableArrayList("lienFilingsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_lien_fillings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no list, the RecyclerView receives no adapter and renders nothing. An empty list
        // renders zero rows.
        if(itemArrayList != null){
            rvAdapter = new RvAdapterTloLienFillings(getActivity(), itemArrayList);
            recyclerViewTloLienFillings = view.findViewById(R.id.recyclerViewTloLienFillings);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloLienFillings.setAdapter(rvAdapter);
            recyclerViewTloLienFillings.setLayoutManager(layoutManager);
            recyclerViewTloLienFillings.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
