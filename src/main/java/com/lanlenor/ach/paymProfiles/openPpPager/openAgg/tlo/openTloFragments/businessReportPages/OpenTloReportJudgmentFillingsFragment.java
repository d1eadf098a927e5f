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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloJudgmentFillings;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportJudgmentFilling;

import java.util.ArrayList;

/**
 * Report page listing judgment filings of a business report from the arguments bundle in a vertical list. The data lives only in
 * arguments, so it is kept across recreation.
 */
public class OpenTloReportJudgmentFillingsFragment extends Fragment {

    private ArrayList<OpenTloReportJudgmentFilling> itemArrayList;
    private RvAdapterTloJudgmentFillings rvAdapter;
    private RecyclerView recyclerViewTloJudgmentFillings;


    public OpenTloReportJudgmentFillingsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key "judgmentFilingsList" must match what the caller stored. Otherwise the field stays
            // null.
            itemArrayList = getArguments().getParcelableArrayList("judgmentFilingsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_judgment_fillings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no list, the RecyclerView receives no adapter and renders nothing. An empty list
        // renders zero rows.
        if(itemArrayList != null){
            rvAdapter = new RvAdapterTloJudgmentFillings(itemArrayList);
            recyclerViewTloJudgmentFillings = view.findViewById(R.id.recyclerViewTloJudgmentFillings);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloJudgmentFillings.setAdapter(rvAdapter);
            recyclerViewTloJudgmentFillings.setLayoutManager(layoutManager);
            recyclerViewTloJudgmentFillings.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
