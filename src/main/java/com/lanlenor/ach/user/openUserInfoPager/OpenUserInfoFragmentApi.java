/*
 * Lists the user's API credentials from a Parcelable list passed in arguments under "userApiList",
 * which OpenUserInfoActivity builds from the "user_api" array. The list is read in onCreate and
 * bound to a vertical RecyclerView once the view exists.
 */
package com.lanlenor.ach.user.openUserInfoPager;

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
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenedAdminApi;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseApi;

import java.util.ArrayList;

public class OpenUserInfoFragmentApi extends Fragment {
    /**
     * Null when no arguments were given. The RecyclerView is then left without an adapter and
     * stays empty.
     */
    private ArrayList<OpenOriginatorResponseApi> apiList;

    public OpenUserInfoFragmentApi() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            apiList = getArguments().getParcelableArrayList("userApiList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_user_info_api, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Binding happens in onViewCreated because the RecyclerView only exists after inflation.
        if (apiList != null) {
            RecyclerViewAdapterOriginatorsOpenedAdminApi mAdapter = new RecyclerViewAdapterOriginatorsOpenedAdminApi(apiList);
            RecyclerView recyclerViewApi = view.findViewById(R.id.recyclerViewUserInfoApi);
            // A vertical linear list, one row per credential entry.
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(getActivity());
            recyclerViewApi.setAdapter(mAdapter);
            recyclerViewApi.setLayoutManager(mLayoutManager);
            recyclerViewApi.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
