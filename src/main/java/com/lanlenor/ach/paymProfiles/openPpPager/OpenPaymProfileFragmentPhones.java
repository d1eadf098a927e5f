/*
 * Shows the phones passed in through the "phonesList" argument in a vertical RecyclerView, without
 * any network call of its own. onCreate reads the list, onCreateView only inflates the layout, and
 * onViewCreated binds the adapter once the view exists.
 */
package com.lanlenor.ach.paymProfiles.openPpPager;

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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterOpenPaymProfilePhones;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataPhone;

import java.util.ArrayList;

public class OpenPaymProfileFragmentPhones extends Fragment {

    /**
     * Stays null when the fragment has no arguments or no "phonesList" entry.
     */
    private ArrayList<OpenPaymProfileResponseDataPhone> openPaymProfileResponseDataPhoneArrayList;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            openPaymProfileResponseDataPhoneArrayList = getArguments().getParcelableArrayList("phonesList");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_open_paym_profile_phones, container, false);

        return v;
    }

    @Override
    public void onViewCreated(@NonNull View v, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(v, savedInstanceState);

        // With no list, the RecyclerView gets neither an adapter nor a layout manager and shows
        // nothing.
        if (openPaymProfileResponseDataPhoneArrayList != null) {
            RecyclerViewAdapterOpenPaymProfilePhones recyclerViewAdapterOpenPaymProfilePhones = new RecyclerViewAdapterOpenPaymProfilePhones(openPaymProfileResponseDataPhoneArrayList);

            RecyclerView recyclerView = v.findViewById(R.id.recyclerViewPaymProfPhones);

            //using a layoutManager is required
            LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

            recyclerView.setAdapter(recyclerViewAdapterOpenPaymProfilePhones);
            recyclerView.setLayoutManager(layoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }


}//***************************
