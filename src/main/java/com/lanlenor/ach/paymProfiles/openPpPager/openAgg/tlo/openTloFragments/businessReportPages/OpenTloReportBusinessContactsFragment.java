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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloBusContracts;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBusinessContact;

import java.util.ArrayList;

/**
 * Report page listing business contacts of a business report from the arguments bundle in a vertical list. The data lives only in
 * arguments, so it is kept across recreation.
 */
public class OpenTloReportBusinessContactsFragment extends Fragment {

    private ArrayList<OpenTloReportBusinessContact> itemArrayList;
    private RvAdapterTloBusContracts rvAdapter;
    private RecyclerView recyclerViewTloBusinessContacts;


    public OpenTloReportBusinessContactsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key "businessContactsList" must match what the caller stored. Otherwise the field stays
            // null.
            itemArrayList = getArguments().getParcelableArrayList("businessContactsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_business_contacts, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no list, the RecyclerView receives no adapter and renders nothing. An empty list
        // renders zero rows.
        if(itemArrayList != null){
            rvAdapter = new RvAdapterTloBusContracts(itemArrayList);
            recyclerViewTloBusinessContacts = view.findViewById(R.id.recyclerViewTloBusinessContacts);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloBusinessContacts.setAdapter(rvAdapter);
            recyclerViewTloBusinessContacts.setLayoutManager(layoutManager);
            recyclerViewTloBusinessContacts.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
