/*
 * Shows payment profile search results, passed in as a parcelable list under the
 * "searchPaymProfList" argument key, in a vertical RecyclerView. onCreate reads the list into a
 * field, onCreateView inflates the layout, and onViewCreated attaches the adapter, layout manager,
 * item animator and a touch listener. Tapping a row opens OpenPaymProfileActivity for that
 * profile, passing its id, with the customer as the title, then runs the shared transition
 * animation.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.search.RecyclerViewAdapterSearchPaymProfile;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileSearch;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;

import java.util.ArrayList;

public class SearchResultPaymProfListFragment extends Fragment {

    /**
     * Search results taken from the arguments; null when no arguments were given, which makes
     * onViewCreated skip all list setup.
     */
    private ArrayList<PaymentProfileSearch> paymentProfileSearchArrayList;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // The key must match the one used when the fragment's arguments are built; if the key
            // is absent, the field stays null.
            paymentProfileSearchArrayList = getArguments().getParcelableArrayList("searchPaymProfList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_search_paym_profiles, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Without a list, the RecyclerView is left with no adapter and shows nothing.
        if (paymentProfileSearchArrayList != null) {
            RecyclerViewAdapterSearchPaymProfile recyclerViewAdapterSearchPaymProfile = new RecyclerViewAdapterSearchPaymProfile(paymentProfileSearchArrayList);
            RecyclerView recyclerViewSearchedPaymProfiles = view.findViewById(R.id.rvPaymProfSearch);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewSearchedPaymProfiles.setAdapter(recyclerViewAdapterSearchPaymProfile);
            recyclerViewSearchedPaymProfiles.setLayoutManager(layoutManager);
            recyclerViewSearchedPaymProfiles.setItemAnimator(new DefaultItemAnimator());
            // The position reported back indexes the same list the adapter was built from, so the
            // row tapped and the profile opened correspond.
            recyclerViewSearchedPaymProfiles.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), recyclerViewSearchedPaymProfiles, new RecyclerViewClickListener() {
                @Override
                public void onClick(View v, int position) {
                    // Null entries are skipped, so tapping their row does nothing.
                    if (paymentProfileSearchArrayList.get(position) != null) {
                        PaymentProfileSearch paymentProfileSearch = paymentProfileSearchArrayList.get(position);
                        Intent openPaymProfIntent = new Intent(getActivity(), OpenPaymProfileActivity.class);
                        // The opened activity reads these keys; the customer, not a profile name,
                        // is passed under "paymProfileTitle".
                        openPaymProfIntent.putExtra("paymProfileId", paymentProfileSearch.getPaymentProfileId());
                        openPaymProfIntent.putExtra("paymProfileTitle", paymentProfileSearch.getPaymentProfileCustomer());
                        startActivity(openPaymProfIntent);
                        // Runs the app-wide transition animation for the activity just started.
                        AnimationHelper.animateIntentGlobal(getActivity());
                    }
                }

                // The interface requires this method, but long presses are ignored.
                @Override
                public void onLongClick(View v, int position) {

                }
            }));
        }
    }
}
