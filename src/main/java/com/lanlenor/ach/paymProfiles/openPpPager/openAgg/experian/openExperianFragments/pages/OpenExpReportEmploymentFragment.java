/*
 * Shows a list of employment records passed in through the fragment arguments and lets the user
 * reorder it from a spinner. onCreate pulls the parcelable list stored under "employmentList",
 * onCreateView inflates the layout and wires the spinner, and the later onViewCreated builds the
 * adapter and RecyclerView that the spinner handler relies on. Each selection sorts the one shared
 * list in place by the chosen field, hands it back to the adapter, redraws every row and scrolls
 * to the top. When no list was passed, the adapter and RecyclerView are never set up and
 * selections change nothing.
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

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterExperianEmployments;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportEmployment;

import java.util.ArrayList;
import java.util.Collections;

public class OpenExpReportEmploymentFragment extends Fragment {

    /**
     * Created in onViewCreated only when the argument list exists; the spinner handler touches it
     * only under that same non-null, non-empty condition.
     */
    private RvAdapterExperianEmployments rvAdapterExperianEmployments;
    /**
     * Null when there are no arguments or no "employmentList" entry; sorting rearranges this list
     * in place rather than building a new one.
     */
    private ArrayList<OpenExperianReportEmployment> openExperianReportEmploymentArrayList;
    private Spinner spinnerSearchFr3;
    /**
     * Assigned in onViewCreated and, like the adapter, stays null when there is no list.
     */
    private RecyclerView recyclerViewEmployment;

    public OpenExpReportEmploymentFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays null, which later skips both the RecyclerView setup and
        // every sort.
        if (getArguments() != null) {
            openExperianReportEmploymentArrayList = this.getArguments().getParcelableArrayList("employmentList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open_experian_report_employment, container, false);

        spinnerSearchFr3 = view.findViewById(R.id.spinnerSearchFr3);

        // These labels double as the switch keys in the selection handler, so renaming one here
        // means changing the matching case below, or that choice falls to the default branch and
        // the list is redisplayed in its current order.
        ArrayList<String> employmentsFiltersList = new ArrayList<>();
        employmentsFiltersList.add("Name");
        employmentsFiltersList.add("Address First Line");
        employmentsFiltersList.add("Address Second Line");
        employmentsFiltersList.add("Address Extra Line");
        employmentsFiltersList.add("Zip");

        ArrayAdapter<String> fr2Adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_my_item, employmentsFiltersList);
        spinnerSearchFr3.setAdapter(fr2Adapter);

        spinnerSearchFr3.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                if (employmentsFiltersList.get(position) != null) {
                    // These checks also protect the adapter and RecyclerView, which are created
                    // only for a non-null list, so an absent or empty list skips sorting and
                    // redraw entirely.
                    if (openExperianReportEmploymentArrayList != null) {
                        if (openExperianReportEmploymentArrayList.size() > 0) {
                            switch (employmentsFiltersList.get(position)) {
                                case "Name":
                                    // Each comparator in this switch puts entries whose field is
                                    // null before all others, treats two nulls as equal, and
                                    // otherwise uses the field's own compareTo. For example keys
                                    // (null, B, A) end up as null, A, B. Collections.sort is
                                    // stable, so entries with equal keys keep the order left by
                                    // the previous sort.
                                    Collections.sort(openExperianReportEmploymentArrayList, (o1, o2) -> {
                                        if (o1.getName() == null) {
                                            return o2.getName() == null ? 0 : -1;
                                        }
                                        if (o2.getName() == null) {
                                            return 1;
                                        }
                                        return o1.getName().compareTo(o2.getName());
                                    });
                                    break;
                                case "Address First Line":
                                    Collections.sort(openExperianReportEmploymentArrayList, (o1, o2) -> {
                                        if (o1.getAddressFirstLine() == null) {
                                            return o2.getAddressFirstLine() == null ? 0 : -1;
                                        }
                                        if (o2.getAddressFirstLine() == null) {
                                            return 1;
                                        }
                                        return o1.getAddressFirstLine().compareTo(o2.getAddressFirstLine());
                                    });
                                    break;
                                case "Address Second Line":
                                    Collections.sort(openExperianReportEmploymentArrayList, (o1, o2) -> {
                                        if (o1.getAddressSecondLine() == null) {
                                            return o2.getAddressSecondLine() == null ? 0 : -1;
                                        }
                                        if (o2.getAddressSecondLine() == null) {
                                            return 1;
                                        }
                                        return o1.getAddressSecondLine().compareTo(o2.getAddressSecondLine());
                                    });
                                    break;
                                case "Address Extra Line":
                                    Collections.sort(openExperianReportEmploymentArrayList, (o1, o2) -> {
                                        if (o1.getAddressExtraLine() == null) {
                                            return o2.getAddressExtraLine() == null ? 0 : -1;
                                        }
                                        if (o2.getAddressExtraLine() == null) {
                                            return 1;
                                        }
                                        return o1.getAddressExtraLine().compareTo(o2.getAddressExtraLine());
                                    });
                                    break;
                                case "Zip":
                                    Collections.sort(openExperianReportEmploymentArrayList, (o1, o2) -> {
                                        if (o1.getZip() == null) {
                                            return o2.getZip() == null ? 0 : -1;
                                        }
                                        if (o2.getZip() == null) {
                                            return 1;
                                        }
                                        return o1.getZip().compareTo(o2.getZip());
                                    });
                                    break;
                                // A label without a case leaves the order unchanged but still
                                // refreshes the adapter below.
                                default:
                                    break;
                            }

                            // notifyDataSetChanged redraws every row, since a sort can move any of
                            // them.
                            rvAdapterExperianEmployments.setValues(openExperianReportEmploymentArrayList);
                            rvAdapterExperianEmployments.notifyDataSetChanged();
                            if (openExperianReportEmploymentArrayList != null) {
                                if (openExperianReportEmploymentArrayList.size() > 0) {
                                    // Returns to the first row so the start of the newly ordered
                                    // list is visible.
                                    recyclerViewEmployment.smoothScrollToPosition(0);
                                }
                            }

                        }
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onNothingSelected(AdapterView<?> arg0) {
            }
        });

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // With a null list the RecyclerView gets no adapter or layout manager and shows nothing.
        if (openExperianReportEmploymentArrayList != null) {
            rvAdapterExperianEmployments = new RvAdapterExperianEmployments(openExperianReportEmploymentArrayList);

            recyclerViewEmployment = view.findViewById(R.id.recyclerViewEmployments);

            // The default linear layout manager stacks one employment per row vertically.
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

            recyclerViewEmployment.setAdapter(rvAdapterExperianEmployments);
            recyclerViewEmployment.setLayoutManager(layoutManager);
            recyclerViewEmployment.setItemAnimator(new DefaultItemAnimator());
        }
    }

}
