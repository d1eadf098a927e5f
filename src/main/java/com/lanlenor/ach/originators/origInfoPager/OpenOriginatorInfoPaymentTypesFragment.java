/*
 * Lists an originator's payment types from a parcelable list passed in the fragment arguments.
 * onCreate stores the list, onCreateView inflates the layout, and onViewCreated attaches a
 * vertical RecyclerView adapter for the list.
 */
package com.lanlenor.ach.originators.origInfoPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.DividerItemDecoration;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenedPaymTypes;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.OpenOriginatorInfoResponsePaymType;

import java.util.ArrayList;

public class OpenOriginatorInfoPaymentTypesFragment extends Fragment {

    /**
     * Stays null when the fragment was created without arguments; the view is then inflated but
     * left without an adapter.
     */
    private ArrayList<OpenOriginatorInfoResponsePaymType> openOriginatorInfoResponsePaymTypeArrayList;

    public OpenOriginatorInfoPaymentTypesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            openOriginatorInfoResponsePaymTypeArrayList = getArguments().getParcelableArrayList("origInfoPaymTypes");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_open_originator_info_paym_types, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The RecyclerView is set up only when a list arrived, so a missing list leaves the screen
        // empty.
        if (openOriginatorInfoResponsePaymTypeArrayList != null) {
            RecyclerViewAdapterOriginatorsOpenedPaymTypes myadapter = new RecyclerViewAdapterOriginatorsOpenedPaymTypes(openOriginatorInfoResponsePaymTypeArrayList);

            RecyclerView recyclerView = view.findViewById(R.id.recyclerViewOpenOrigInfoPaymTypes);
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setAdapter(myadapter);
            recyclerView.setLayoutManager(linearLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());

            // add horizontal line between items in recyclerView
            if (openOriginatorInfoResponsePaymTypeArrayList.size() > 1) {
                recyclerView.addItemDecoration(new DividerItemDecoration(recyclerView.getContext(), DividerItemDecoration.VERTICAL));
            }
        }
    }

}
