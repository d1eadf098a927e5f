/*
 * Bank accounts tab of the originator info screen: it lists the accounts passed in its arguments
 * and, for four roles, offers an add control that opens SaveExternalAccountActivity in create
 * mode. onCreate reads the id and account list from the arguments, and onViewCreated sets up the
 * add control and the RecyclerView. No request is made here, so the list changes only when the
 * parent creates a new instance with new arguments.
 */
package com.lanlenor.ach.originators.origInfoPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenedExtAcc;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.OpenOriginatorInfoResponseExtAcc;
import com.lanlenor.ach.saveForms.SaveExternalAccountActivity;

import java.util.ArrayList;

public class OpenOriginatorInfoBanksFragment extends BaseFragment {
    /**
     * Stays null when there are no arguments or the key is missing; the list is then not set up.
     */
    private ArrayList<OpenOriginatorInfoResponseExtAcc> openOriginatorInfoResponseExtAccArrayList;
    private String origInfoid;

    /**
     * An empty public constructor lets Android recreate the fragment; data arrives only through
     * setArguments.
     */
    public OpenOriginatorInfoBanksFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // These keys, including the lower-case "origInfoid", must match the bundle built in
            // OpenOriginatorInfoActivity.
            origInfoid = getArguments().getString("origInfoid");
            openOriginatorInfoResponseExtAccArrayList = getArguments().getParcelableArrayList("origInfoBanks");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_originator_info_banks, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        LinearLayout llBtnAddOrigInfoExtAcc = view.findViewById(R.id.llBtnAddOrigInfoExtAcc);
        Button btnAddOrigInfoExtAcc = view.findViewById(R.id.btnAddOrigInfoExtAcc);

        // Same four roles that get the Online Documents tab in OpenOriginatorInfoActivity.
        String userRole = sharedPreferencesHelper.getUserRole();
        if(userRole.equals("administrator") || userRole.equals("internal_admin") || userRole.equals("originator") || userRole.equals("originator_second_admin")) {
            // One listener is shared by the row and its button, so tapping either opens the create
            // form with the id passed as "originatorInfoId".
            View.OnClickListener onClickListener = v -> {
                Intent intent = new Intent(getActivity(), SaveExternalAccountActivity.class);
                intent.putExtra("originatorInfoId", origInfoid);
                intent.putExtra("type", "create");
                startActivity(intent);
                animationHelper.animateIntent();
            };

            llBtnAddOrigInfoExtAcc.setVisibility(View.VISIBLE);
            llBtnAddOrigInfoExtAcc.setOnClickListener(onClickListener);

            btnAddOrigInfoExtAcc.setOnClickListener(onClickListener);
        } else {
            // Other roles get the row removed with GONE, so it takes no space and no listener is
            // attached.
            llBtnAddOrigInfoExtAcc.setVisibility(View.GONE);
        }

        // A null list leaves the RecyclerView without an adapter; an empty but non-null list still
        // gets one.
        if(openOriginatorInfoResponseExtAccArrayList != null) {
            // The adapter also receives the activity and the info id along with the accounts.
            RecyclerViewAdapterOriginatorsOpenedExtAcc adapter = new RecyclerViewAdapterOriginatorsOpenedExtAcc(openOriginatorInfoResponseExtAccArrayList, getActivity(), origInfoid);
            RecyclerView rvOrigInfoBanks = view.findViewById(R.id.recyclerViewOpenOrigInfoBanks);
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());
            rvOrigInfoBanks.setAdapter(adapter);
            rvOrigInfoBanks.setLayoutManager(layoutManager);
            rvOrigInfoBanks.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
