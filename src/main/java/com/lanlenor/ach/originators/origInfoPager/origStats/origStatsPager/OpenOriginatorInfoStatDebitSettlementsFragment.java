/*
 * Lists the funds-available entries received in its arguments in a RecyclerView. onCreate reads
 * the list, onCreateView only inflates the layout, and onViewCreated connects the adapter and a
 * linear layout manager after the view exists. If the list is missing, the RecyclerView gets no
 * adapter and nothing is listed; an empty list gets an adapter with no rows.
 */
package com.lanlenor.ach.originators.origInfoPager.origStats.origStatsPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenInfoStatSettlments;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OriginatorInfoStatResponseDataFundsAvail;

import java.util.ArrayList;

public class OpenOriginatorInfoStatDebitSettlementsFragment extends Fragment {

    /**
     * Read in onCreate under the key the hosting activity uses when it puts the list into the
     * bundle.
     */
    private ArrayList<OriginatorInfoStatResponseDataFundsAvail> originatorInfoStatResponseDataFundsAvailArrayList;

    public OpenOriginatorInfoStatDebitSettlementsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Gives null when the key is absent, which onViewCreated checks for.
            originatorInfoStatResponseDataFundsAvailArrayList = getArguments().getParcelableArrayList("origInfoStatDataFundsAvailList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_originator_stat_debit_settlements, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        //checking
        if (originatorInfoStatResponseDataFundsAvailArrayList != null) {
            //creating adapter
            RecyclerViewAdapterOriginatorsOpenInfoStatSettlments settlementsAdapter = new RecyclerViewAdapterOriginatorsOpenInfoStatSettlments(originatorInfoStatResponseDataFundsAvailArrayList);
            //getting recycler
            RecyclerView recyclerView = view.findViewById(R.id.recyclerViewOpenOrigInfoSettl);
            //creating layout
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            //adding
            recyclerView.setAdapter(settlementsAdapter);
            // A LinearLayoutManager built with only a context stacks the rows vertically.
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }


    }
}
