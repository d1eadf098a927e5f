/*
 * Presents the criminal record entries of a report as a vertical list. The records come in through
 * the arguments bundle under "criminalRecordsList" and are read in onCreate. onViewCreated later
 * wraps them in an RvAdapterTloCrimRecords, which unlike most sibling adapters also receives the
 * host activity. A LinearLayoutManager stacks the rows top to bottom.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloCrimRecords;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCrimRecord;

import java.util.ArrayList;

public class OpenTloReportCrimRecordsFragment extends Fragment {

    /**
     * Null unless the arguments carry a "criminalRecordsList" entry. A present but empty list
     * leads to an adapter with zero rows.
     */
    private ArrayList<OpenTloReportCrimRecord> openTloReportCrimRecordArrayList;
    private RvAdapterTloCrimRecords rvAdapterTloCrimRecords;
    private RecyclerView recyclerViewTloCrimRecords;


    public OpenTloReportCrimRecordsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // getParcelableArrayList returns null when the key is absent, and that is the case the
            // null check in onViewCreated covers.
            openTloReportCrimRecordArrayList = getArguments().getParcelableArrayList("criminalRecordsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_crim_records, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if(openTloReportCrimRecordArrayList != null){
            // getActivity() gives the host activity here because onViewCreated runs only while the
            // fragment is attached.
            rvAdapterTloCrimRecords = new RvAdapterTloCrimRecords(getActivity(), openTloReportCrimRecordArrayList);
            recyclerViewTloCrimRecords = view.findViewById(R.id.recyclerViewTloCrimRecords);

            // Without a layout manager the RecyclerView lays out no children, so this must be set
            // for any row to appear.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloCrimRecords.setAdapter(rvAdapterTloCrimRecords);
            recyclerViewTloCrimRecords.setLayoutManager(layoutManager);
            recyclerViewTloCrimRecords.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
