/*
 * Shows the lien entries of a report in a vertical RecyclerView. The list is taken from the
 * "liensList" argument in onCreate and stored in a field. onViewCreated, which follows onCreate,
 * turns it into an RvAdapterTloLiens and gives the RecyclerView a linear layout manager and the
 * default item animator.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloLiens;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportLien;

import java.util.ArrayList;

public class OpenTloReportLiensFragment extends Fragment {

    /**
     * Holds the liens passed in. It is null if there were no arguments or no "liensList" entry.
     */
    private ArrayList<OpenTloReportLien> openTloReportLienArrayList;
    private RvAdapterTloLiens rvAdapterTloLiens;
    private RecyclerView recyclerViewTloLiens;


    public OpenTloReportLiensFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The sender must put a parcelable ArrayList under this key; any other key leaves the
            // list unread.
            openTloReportLienArrayList = getArguments().getParcelableArrayList("liensList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_liens, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // For a null list the RecyclerView gets no adapter and shows nothing. For an empty list it
        // gets an adapter with zero items.
        if(openTloReportLienArrayList != null){
            rvAdapterTloLiens = new RvAdapterTloLiens(openTloReportLienArrayList);
            recyclerViewTloLiens = view.findViewById(R.id.recyclerViewTloLiens);

            // Without this layout manager the RecyclerView would not lay out any rows.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloLiens.setAdapter(rvAdapterTloLiens);
            recyclerViewTloLiens.setLayoutManager(layoutManager);
            recyclerViewTloLiens.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
