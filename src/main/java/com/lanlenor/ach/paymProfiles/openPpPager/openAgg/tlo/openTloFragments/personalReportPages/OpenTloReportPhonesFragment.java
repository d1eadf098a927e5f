/*
 * Presents the phone entries of a report as a vertical list. onCreate reads them from the
 * "phonesList" argument into a field. onViewCreated creates an RvAdapterTloPhones over that field
 * and attaches it with a LinearLayoutManager and a DefaultItemAnimator. The setup is skipped
 * entirely if no list was passed.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloPhones;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportPhone;

import java.util.ArrayList;

public class OpenTloReportPhonesFragment extends Fragment {

    /**
     * Stays null unless the arguments hold a "phonesList" entry. The adapter is built on this same
     * list.
     */
    private ArrayList<OpenTloReportPhone> openTloReportPhonesArrayList;
    private RvAdapterTloPhones rvAdapterTloPhones;
    private RecyclerView recyclerViewTloPhones;


    public OpenTloReportPhonesFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Only reads the list when arguments exist. An absent key still returns null.
            openTloReportPhonesArrayList = getArguments().getParcelableArrayList("phonesList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_phones, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Guards against a missing list, in which case the inflated layout is shown with no rows.
        if(openTloReportPhonesArrayList != null){
            rvAdapterTloPhones = new RvAdapterTloPhones(openTloReportPhonesArrayList);
            recyclerViewTloPhones = view.findViewById(R.id.recyclerViewTloPhones);

            // getActivity() is the host activity here, since the view is only created while the
            // fragment is attached.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloPhones.setAdapter(rvAdapterTloPhones);
            recyclerViewTloPhones.setLayoutManager(layoutManager);
            recyclerViewTloPhones.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
