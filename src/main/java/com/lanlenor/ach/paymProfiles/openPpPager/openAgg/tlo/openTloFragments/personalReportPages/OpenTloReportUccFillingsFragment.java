/*
 * Shows a list of UCC filing records, passed in through the fragment arguments, in a vertical
 * RecyclerView. onCreate reads the list and a search type string, and onViewCreated builds the
 * adapter from both once the view exists; when no list was supplied, the RecyclerView is left
 * without an adapter or a layout manager.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloUccFillings;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportUccFilling;

import java.util.ArrayList;

public class OpenTloReportUccFillingsFragment extends Fragment {

    private RecyclerView recyclerViewTloUccFillings;
    private RvAdapterTloUccFillings rvAdapterTloUccFillings;
    /**
     * Stays empty when the fragment has no arguments; otherwise it is replaced by the "searchType"
     * argument and handed unchanged to the adapter.
     */
    private String searchType = "";
    private ArrayList<OpenTloReportUccFilling> openTloReportUccFillingArrayList;

    public OpenTloReportUccFillingsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            searchType = getArguments().getString("searchType");
            // Read here rather than in onViewCreated, so the list is loaded once per fragment
            // instance and reused if the view is recreated.
            openTloReportUccFillingArrayList = getArguments().getParcelableArrayList("uccFillingsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_ucc_fillings, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // Null means no "uccFillingsList" argument was given; the whole list setup is skipped and
        // the screen stays blank.
        if (openTloReportUccFillingArrayList != null) {
            rvAdapterTloUccFillings = new RvAdapterTloUccFillings(searchType, getActivity(), openTloReportUccFillingArrayList);

            recyclerViewTloUccFillings = view.findViewById(R.id.recyclerViewTloUccFillings);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloUccFillings.setAdapter(rvAdapterTloUccFillings);
            recyclerViewTloUccFillings.setLayoutManager(linearLayoutManager);
            recyclerViewTloUccFillings.setItemAnimator(new DefaultItemAnimator());
        }
    }

}
