/*
 * Shows the address entries of a report as a vertical scrolling list. The list arrives as a
 * parcelable ArrayList under the "addressesList" argument key and is read once in onCreate. It is
 * then handed to an RvAdapterTloAddresses in onViewCreated. onCreate runs before the view exists,
 * so the field is already set when the RecyclerView is wired up.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloAddresses;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportAddress;

import java.util.ArrayList;

public class OpenTloReportAddressesFragment extends Fragment {

    /**
     * Stays null when the fragment has no arguments or the bundle has no "addressesList" entry. An
     * empty list still gets an adapter, which simply has no rows.
     */
    private ArrayList<OpenTloReportAddress> openTloReportAddressArrayList;
    private RvAdapterTloAddresses rvAdapterTloAddresses;
    private RecyclerView recyclerViewTloAddresses;


    public OpenTloReportAddressesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This key must match the one the creating code puts into the arguments bundle, or the
            // page stays blank.
            openTloReportAddressArrayList = getArguments().getParcelableArrayList("addressesList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_addresses, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no list, no adapter or layout manager is attached, so the RecyclerView draws
        // nothing instead of failing.
        if(openTloReportAddressArrayList != null){
            rvAdapterTloAddresses = new RvAdapterTloAddresses(openTloReportAddressArrayList);
            recyclerViewTloAddresses = view.findViewById(R.id.recyclerViewTloAddresses);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloAddresses.setAdapter(rvAdapterTloAddresses);
            recyclerViewTloAddresses.setLayoutManager(layoutManager);
            recyclerViewTloAddresses.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
