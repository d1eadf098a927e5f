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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloBankruptcyFillings;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBankruptcyFilling;

import java.util.ArrayList;

/**
 * Report page listing bankruptcy filings of a business report from the arguments bundle in a vertical list. The data lives only in
 * arguments, so it is kept across recreation.
 */
public class OpenTloReportBankruptcyFillingsFragment extends Fragment {

    private ArrayList<OpenTloReportBankruptcyFilling> itemArrayList;
    private RvAdapterTloBankruptcyFillings rvAdapter;
    private RecyclerView recyclerViewTloBankruptcyFillings;


    public OpenTloReportBankruptcyFillingsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key "bankruptcyFilingsList" must match what the caller stored. Otherwise the field stays
            // null.
            itemArrayList = getArguments().getParcelableArrayList("bankruptcyFilingsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_bankruptcy_fillings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no list, the RecyclerView receives no adapter and renders nothing. An empty list
        // renders zero rows.
        if(itemArrayList != null){
            rvAdapter = new RvAdapterTloBankruptcyFillings(getActivity(), itemArrayList);
            recyclerViewTloBankruptcyFillings = view.findViewById(R.id.recyclerViewTloBankruptcyFillings);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloBankruptcyFillings.setAdapter(rvAdapter);
            recyclerViewTloBankruptcyFillings.setLayoutManager(layoutManager);
            recyclerViewTloBankruptcyFillings.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
