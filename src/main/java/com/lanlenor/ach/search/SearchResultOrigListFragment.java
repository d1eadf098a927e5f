/*
 * Shows originator search results, passed in as a parcelable list under the "searchOrigList"
 * argument key, in a vertical RecyclerView. onCreate reads the list into a field, onCreateView
 * inflates the layout, and onViewCreated attaches the adapter, layout manager, item animator and a
 * touch listener to the list. Tapping a row opens OriginatorOpenedActivity for that entry with its
 * id and name as extras, then runs the shared transition animation.
 */
package com.lanlenor.ach.search;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.search.RecyclerViewAdapterSearchOriginators;
import com.lanlenor.ach.models.originators.forSearch.OriginatorSearch;
import com.lanlenor.ach.originators.OriginatorOpenedActivity;

import java.util.ArrayList;

public class SearchResultOrigListFragment extends Fragment {

    /**
     * Search results taken from the arguments; stays null when no arguments were given, and then
     * onViewCreated leaves the list without an adapter.
     */
    private ArrayList<OriginatorSearch> originatorSearchArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one used by whatever builds this fragment's arguments; if the
            // key is absent, the field stays null.
            originatorSearchArrayList = getArguments().getParcelableArrayList("searchOrigList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_originators, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With no list, none of the setup below runs, so the inflated layout shows an empty
        // RecyclerView.
        if (originatorSearchArrayList != null) {
            RecyclerViewAdapterSearchOriginators recyclerViewAdapterSearchOriginators = new RecyclerViewAdapterSearchOriginators(originatorSearchArrayList);
            RecyclerView recyclerViewSearchedOriginators = view.findViewById(R.id.rvOrigSearch);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewSearchedOriginators.setAdapter(recyclerViewAdapterSearchOriginators);
            recyclerViewSearchedOriginators.setLayoutManager(layoutManager);
            recyclerViewSearchedOriginators.setItemAnimator(new DefaultItemAnimator());
            // The position reported back is used as an index into the same list the adapter was
            // built from, so the third row opens the third result.
            recyclerViewSearchedOriginators.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), recyclerViewSearchedOriginators, new RecyclerViewClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // A null entry in the list is skipped, so tapping its row opens nothing.
                    if (originatorSearchArrayList.get(position) != null) {
                        OriginatorSearch originatorSearch = originatorSearchArrayList.get(position);
                        Intent viewOriginator = new Intent(getActivity(), OriginatorOpenedActivity.class);
                        // The opened activity reads these two keys; the originator name is sent
                        // under "originatorTitle" to serve as its title.
                        viewOriginator.putExtra("originatorId", originatorSearch.getOriginatorId());
                        viewOriginator.putExtra("originatorTitle", originatorSearch.getOriginatorName());
                        startActivity(viewOriginator);
                        // Runs the app-wide transition animation for the activity just started.
                        AnimationHelper.animateIntentGlobal(getActivity());
                    }
                }

                // The listener interface requires this method, but a long press has no action
                // here.
                @Override
                public void onLongClick(View v, int position) {

                }
            }));
        }
    }
}
