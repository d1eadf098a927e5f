/*
 * Lists the addresses from an Experian report and lets the user reorder them by one of nine fields
 * chosen in a spinner. onCreate takes the list from the addressesList argument, and onCreateView
 * builds the spinner and its listener. onViewCreated, which runs after onCreateView, attaches the
 * RecyclerView adapter only when the list exists. Each selection sorts the same list in place with
 * nulls first, hands it to the adapter and scrolls to the top. The list field is the shared state:
 * when it is null, the listener and onViewCreated both skip their work, and the adapter and
 * RecyclerView fields stay null.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.Toast;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterExperianAddresses;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportAddressInf;

import java.util.ArrayList;
import java.util.Collections;

public class OpenExpReportAddressesFragment extends Fragment {

    /**
     * Comes from the pager adapter's bundle and may be null when the report had no
     * addresses_information key; every sort reorders this object in place.
     */
    private ArrayList<OpenExperianReportAddressInf> openExperianReportAddressInfArrayList;

    /**
     * Created in onViewCreated only for a non-null list, and the spinner listener uses it only
     * under that same condition, so it is never read while null.
     */
    private RvAdapterExperianAddresses rvAdapterExperianAddresses;
    private RecyclerView recyclerViewAddresses;

    private Spinner spinnerSearchFr2;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            // getParcelableArrayList returns null when the key is absent or holds null, which is
            // how a missing addresses key reaches this fragment.
            openExperianReportAddressInfArrayList = getArguments().getParcelableArrayList("addressesList");
        }
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment.
        View view = inflater.inflate(R.layout.fragment_open_experian_report_addresses, container, false);

        spinnerSearchFr2 = (Spinner)view.findViewById(R.id.spinnerSearchFr2);

        // The labels double as switch keys in the listener. Renaming one here without changing its
        // case leaves that field unsortable while the list is still refreshed.
        final ArrayList<String> addressesFiltersList = new ArrayList<>();

        addressesFiltersList.add("Dwelling Type");
        addressesFiltersList.add("Home Ownership");
        addressesFiltersList.add("Street Prefix");
        addressesFiltersList.add("Street Suffix");
        addressesFiltersList.add("Unit ID");
        addressesFiltersList.add("State");
        addressesFiltersList.add("Zip");
        addressesFiltersList.add("Census Geo Code");
        addressesFiltersList.add("Country Code");


        // Spinner position i matches index i in addressesFiltersList, which is how the listener
        // maps a selection back to its label.
        ArrayAdapter<String> statesAdapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_my_item, addressesFiltersList);
        spinnerSearchFr2.setAdapter(statesAdapter);

        // A Spinner also reports its initial selection once laid out, so the list is typically
        // shown sorted by Dwelling Type before the user picks anything.
        spinnerSearchFr2.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                if(addressesFiltersList.get(i)!= null) {

                    // A null or empty list skips both the sort and the refresh, which also keeps
                    // the listener from touching the adapter that onViewCreated never created.
                    if(openExperianReportAddressInfArrayList != null && openExperianReportAddressInfArrayList.size()>0){
                        switch (addressesFiltersList.get(i)) {
                            case "Dwelling Type":
                                // Each comparator orders nulls before any value and treats two
                                // nulls as equal. For example, dwelling types "B", null, "A"
                                // become null, "A", "B". Collections.sort is stable, so addresses
                                // with equal keys keep their previous relative order, letting an
                                // earlier sort act as a tiebreaker.
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getDwellingType() == null) {
                                        return openId2.getDwellingType() == null ? 0 : -1;
                                    }
                                    if (openId2.getDwellingType() == null) {
                                        return 1;
                                    }
                                    return openId.getDwellingType().compareTo(openId2.getDwellingType());
                                });
                                break;
                            case "Home Ownership":
                                // Same null-first ascending rule, keyed on home ownership.
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getHomeOwnership() == null) {
                                        return openId2.getHomeOwnership() == null ? 0 : -1;
                                    }
                                    if (openId2.getHomeOwnership() == null) {
                                        return 1;
                                    }
                                    return openId.getHomeOwnership().compareTo(openId2.getHomeOwnership());
                                });
                                break;
                            case "Street Prefix":
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getStreetPrefix() == null) {
                                        return openId2.getStreetPrefix() == null ? 0 : -1;
                                    }
                                    if (openId2.getStreetPrefix() == null) {
                                        return 1;
                                    }
                                    return openId.getStreetPrefix().compareTo(openId2.getStreetPrefix());
                                });
                                break;
                            case "Street Suffix":
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getStreetSuffix() == null) {
                                        return openId2.getStreetSuffix() == null ? 0 : -1;
                                    }
                                    if (openId2.getStreetSuffix() == null) {
                                        return 1;
                                    }
                                    return openId.getStreetSuffix().compareTo(openId2.getStreetSuffix());
                                });
                                break;
                            case "Unit ID":
                                // Unit IDs are compared with their getter type's compareTo, so the
                                // ordering follows that type's natural order, with nulls first as
                                // above.
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getUnitID() == null) {
                                        return openId2.getUnitID() == null ? 0 : -1;
                                    }
                                    if (openId2.getUnitID() == null) {
                                        return 1;
                                    }
                                    return openId.getUnitID().compareTo(openId2.getUnitID());
                                });
                                break;
                            case "State":
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getState() == null) {
                                        return openId2.getState() == null ? 0 : -1;
                                    }
                                    if (openId2.getState() == null) {
                                        return 1;
                                    }
                                    return openId.getState().compareTo(openId2.getState());
                                });
                                break;
                            case "Zip":
                                // Zip values follow the same null-first rule; ties keep the order
                                // left by the previous selection.
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getZip() == null) {
                                        return openId2.getZip() == null ? 0 : -1;
                                    }
                                    if (openId2.getZip() == null) {
                                        return 1;
                                    }
                                    return openId.getZip().compareTo(openId2.getZip());
                                });
                                break;
                            case "Census Geo Code":
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getCensusGeoCode() == null) {
                                        return openId2.getCensusGeoCode() == null ? 0 : -1;
                                    }
                                    if (openId2.getCensusGeoCode() == null) {
                                        return 1;
                                    }
                                    return openId.getCensusGeoCode().compareTo(openId2.getCensusGeoCode());
                                });
                                break;
                            case "Country Code":
                                Collections.sort(openExperianReportAddressInfArrayList, (openId, openId2) -> {
                                    if (openId.getCountryCode() == null) {
                                        return openId2.getCountryCode() == null ? 0 : -1;
                                    }
                                    if (openId2.getCountryCode() == null) {
                                        return 1;
                                    }
                                    return openId.getCountryCode().compareTo(openId2.getCountryCode());
                                });
                                break;
                        }

                        // The sorted list is the same object the adapter was built with, and the
                        // full-change notification redraws every row in the new order.
                        rvAdapterExperianAddresses.setValues(openExperianReportAddressInfArrayList);
                        rvAdapterExperianAddresses.notifyDataSetChanged();

                        if (openExperianReportAddressInfArrayList != null && openExperianReportAddressInfArrayList.size() > 0) {
                            // Returns to the top so the first item of the new order is visible
                            // after re-sorting.
                            recyclerViewAddresses.smoothScrollToPosition(0);
                        }
                    }


                }else{
                    //FAILED SEARCH
                    Toast.makeText(getActivity(), getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // With a null list no adapter or layout manager is set, so the RecyclerView stays empty
        // and recyclerViewAddresses stays null.
        if(this.openExperianReportAddressInfArrayList != null){
            rvAdapterExperianAddresses = new RvAdapterExperianAddresses(this.openExperianReportAddressInfArrayList);

            recyclerViewAddresses = (RecyclerView)view.findViewById(R.id.recyclerViewAddresses);
            LinearLayoutManager llm = new LinearLayoutManager(getActivity());

            // The adapter is attached before the layout manager; both are set here once, and later
            // sorts only replace the adapter's values.
            recyclerViewAddresses.setAdapter(rvAdapterExperianAddresses);
            recyclerViewAddresses.setLayoutManager(llm);
            recyclerViewAddresses.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
