/*
 * Lists the originator-info search results passed in by SearchFragment and opens the details
 * screen for a tapped row. onCreate reads the list from the fragment arguments. onViewCreated
 * binds it to a RecyclerView and attaches a touch listener that maps taps to list positions. A tap
 * starts OpenOriginatorInfoActivity with the entry's id and name as extras and then calls the
 * app's transition helper; long presses do nothing.
 */
package com.lanlenor.ach.search;

import android.content.Intent;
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
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.search.RecyclerViewAdapterSearchOriginatorsInfo;
import com.lanlenor.ach.models.originators.forSearch.OriginatorInfoSearch;
import com.lanlenor.ach.originators.origInfoPager.OpenOriginatorInfoActivity;

import java.util.ArrayList;

public class SearchResultOrigInfoListFragment extends Fragment {

    //model
    private ArrayList<OriginatorInfoSearch> originatorInfoSearchArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The list stays null when there are no arguments or no "searchOrigInfoList" key. In that
        // case the view gets neither an adapter nor a touch listener.
        if (getArguments() != null) {
            originatorInfoSearchArrayList = getArguments().getParcelableArrayList("searchOrigInfoList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {

        View rootView = inflater.inflate(R.layout.fragment_search_originators_info, container, false);

        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (originatorInfoSearchArrayList != null) {
            RecyclerViewAdapterSearchOriginatorsInfo adapter = new RecyclerViewAdapterSearchOriginatorsInfo(originatorInfoSearchArrayList);
            RecyclerView recyclerView = (RecyclerView) view.findViewById(R.id.rvOrigInfoSearch);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerView.setAdapter(adapter);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            recyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), recyclerView, new RecyclerViewClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // The position indexes the same list given to the adapter, so rows and entries
                    // line up. A null entry is skipped and the tap does nothing.
                    if (originatorInfoSearchArrayList.get(position) != null) {
                        OriginatorInfoSearch originatorInfoSearch = originatorInfoSearchArrayList.get(position);

                        Intent openDetailsAc = new Intent(getActivity(), OpenOriginatorInfoActivity.class);
                        // Only the entry's id and display name travel in the intent; nothing else
                        // from the search result is passed on.
                        openDetailsAc.putExtra("origInfoId", originatorInfoSearch.getOriginatorInfoId());
                        openDetailsAc.putExtra("origInfoTitle", originatorInfoSearch.getOriginatorInfoName());
                        startActivity(openDetailsAc);
                        AnimationHelper.animateIntentGlobal(getActivity());
                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }
}
