/*
 * Shows the ACH-entry search results handed over by SearchFragment in a RecyclerView. The list
 * arrives as a parcelable array in the fragment arguments and is read in onCreate. It is bound to
 * an adapter in onViewCreated, once the view exists; there are no click handlers.
 */
package com.lanlenor.ach.search;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.search.RecyclerViewAdapterSearchAchEntry;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileAchEntrySearch;

import java.util.ArrayList;

public class SearchResultAchEntriesListFragment extends Fragment {

    //model
    private ArrayList<PaymentProfileAchEntrySearch> paymentProfileAchEntrySearches;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments, or without the "searchAchEntriesList" key, the list stays null.
        if (getArguments() != null) {
            paymentProfileAchEntrySearches = getArguments().getParcelableArrayList("searchAchEntriesList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_search_ach_entries, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // A null list leaves the RecyclerView without an adapter, so the screen shows no rows.
        if (paymentProfileAchEntrySearches != null) {
            RecyclerViewAdapterSearchAchEntry adapter = new RecyclerViewAdapterSearchAchEntry(paymentProfileAchEntrySearches);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvAchEntrySearch);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
