/*
 * Renders the email entries of a report as a vertical list. onCreate reads a parcelable ArrayList
 * from the "emailsList" argument. onViewCreated then binds it to a RecyclerView through an
 * RvAdapterTloEmails, with a linear layout manager and the default item animator. The list field
 * links the two callbacks, relying on onCreate running first.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloEmails;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEmail;

import java.util.ArrayList;

public class OpenTloReportEmailsFragment extends Fragment {

    /**
     * Holds the emails from the arguments. It is null if the bundle was absent or had no
     * "emailsList" entry.
     */
    private ArrayList<OpenTloReportEmail> openTloReportEmailArrayList;
    private RvAdapterTloEmails rvAdapterTloEmails;
    private RecyclerView recyclerViewTloEmails;


    public OpenTloReportEmailsFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Reads the list only when arguments exist. A missing key still returns null, which
            // onViewCreated checks.
            openTloReportEmailArrayList = getArguments().getParcelableArrayList("emailsList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_tlo_report_emails, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null list means no adapter is attached and the page shows an empty area. An empty list
        // behaves the same on screen but does attach an adapter.
        if(openTloReportEmailArrayList != null){
            rvAdapterTloEmails = new RvAdapterTloEmails(openTloReportEmailArrayList);
            recyclerViewTloEmails = view.findViewById(R.id.recyclerViewTloEmails);

            // getActivity() supplies the context the layout manager needs; the fragment is
            // attached at this point.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTloEmails.setAdapter(rvAdapterTloEmails);
            recyclerViewTloEmails.setLayoutManager(layoutManager);
            recyclerViewTloEmails.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
