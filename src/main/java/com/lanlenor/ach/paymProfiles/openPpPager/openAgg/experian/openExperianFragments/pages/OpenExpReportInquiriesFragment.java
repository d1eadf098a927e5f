/*
 * Shows a list of inquiry records passed in through the fragment arguments and lets the user
 * reorder it from a spinner. onCreate reads the parcelable list stored under "inquirieList",
 * onCreateView inflates the layout and wires the spinner, and onViewCreated builds the adapter and
 * RecyclerView that the spinner handler later uses. Each selection sorts the shared list in place
 * by one field, with nulls first, then pushes it to the adapter, redraws and scrolls to the top.
 * Date text is parsed as month/day/year before comparing, with parseDateOrNull turning unparseable
 * text into null so one bad value cannot abort the sort.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterExperianInquiries;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportInquirie;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;

public class OpenExpReportInquiriesFragment extends Fragment {

    /**
     * Created in onViewCreated only when the argument list exists; the spinner handler uses it
     * only when that list is non-null and non-empty.
     */
    private RvAdapterExperianInquiries rvAdapterExperianInquiries;
    /**
     * Null when there are no arguments or no "inquirieList" entry; sorting rearranges this list in
     * place.
     */
    private ArrayList<OpenExperianReportInquirie> openExperianReportInquirieArrayList;
    private Spinner spinnerSearchFr5;
    /**
     * Assigned in onViewCreated and stays null when there is no list.
     */
    private RecyclerView recyclerViewInquiries;

    public OpenExpReportInquiriesFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // Without arguments the list stays null, so neither the RecyclerView nor the sorting
            // is ever set up.
            openExperianReportInquirieArrayList = this.getArguments().getParcelableArrayList("inquirieList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open_experian_report_inquiries, container, false);

        spinnerSearchFr5 = view.findViewById(R.id.spinnerSearchFr5);

        // The labels are also the switch keys below; a label without a matching case falls to the
        // default branch and leaves the order unchanged.
        ArrayList<String> inqFiltersList = new ArrayList<>();
        inqFiltersList.add("Name");
        inqFiltersList.add("Date");
        inqFiltersList.add("Credit Loan Type");
        inqFiltersList.add("Subcode");
        inqFiltersList.add("KOB");

        ArrayAdapter<String> fr2Adapter = new ArrayAdapter<>(getActivity(), R.layout.spinner_my_item, inqFiltersList);
        spinnerSearchFr5.setAdapter(fr2Adapter);

        spinnerSearchFr5.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> parent, View view, final int position, long id) {

                if (inqFiltersList.get(position) != null) {
                    // Guards the adapter and RecyclerView as well, since both exist only for a
                    // non-null list; an empty list skips the whole sort and refresh.
                    if (openExperianReportInquirieArrayList != null) {
                        if (openExperianReportInquirieArrayList.size() > 0) {

                            switch (inqFiltersList.get(position)) {
                                case "Name":
                                    // Comparators in this switch put null fields first, treat two
                                    // nulls as equal and otherwise use the field's compareTo;
                                    // "Name" sorts by the subscriber display name.
                                    // Collections.sort is stable, so ties keep the order from the
                                    // previous selection.
                                    Collections.sort(openExperianReportInquirieArrayList, (o1, o2) -> {
                                        if (o1.getSubscriberDisplayName() == null) {
                                            return o2.getSubscriberDisplayName() == null ? 0 : -1;
                                        }
                                        if (o2.getSubscriberDisplayName() == null) {
                                            return 1;
                                        }
                                        return o1.getSubscriberDisplayName().compareTo(o2.getSubscriberDisplayName());
                                    });
                                    break;
                                case "Date":
                                    Collections.sort(openExperianReportInquirieArrayList, (o1, o2) -> {
                                        // Dates are compared as parsed dates rather than as text:
                                        // "12/01/2019" sorts before "01/15/2020", while plain
                                        // string comparison would put the January text first. A
                                        // new formatter is made for every comparison, so no
                                        // instance is shared across calls.
                                        DateFormat format = new SimpleDateFormat("MM/dd/yyyy");

                                        if (o1.getDate() == null) {
                                            return o2.getDate() == null ? 0 : -1;
                                        }
                                        if (o2.getDate() == null) {
                                            return 1;
                                        }
                                        // Text that fails to parse becomes null and ranks at the
                                        // front, so the final order is missing date text, then
                                        // unparseable text (tied with each other), then parsed
                                        // dates from oldest to newest.
                                        Date d1 = parseDateOrNull(format, o1.getDate());
                                        Date d2 = parseDateOrNull(format, o2.getDate());
                                        if (d1 == null) {
                                            return d2 == null ? 0 : -1;
                                        }
                                        if (d2 == null) {
                                            return 1;
                                        }
                                        return d1.compareTo(d2);
                                    });
                                    break;
                                case "Credit Loan Type":
                                    Collections.sort(openExperianReportInquirieArrayList, (o1, o2) -> {
                                        if (o1.getType() == null) {
                                            return o2.getType() == null ? 0 : -1;
                                        }
                                        if (o2.getType() == null) {
                                            return 1;
                                        }
                                        return o1.getType().compareTo(o2.getType());
                                    });
                                    break;
                                case "Subcode":
                                    Collections.sort(openExperianReportInquirieArrayList, (o1, o2) -> {
                                        if (o1.getSubcode() == null) {
                                            return o2.getSubcode() == null ? 0 : -1;
                                        }
                                        if (o2.getSubcode() == null) {
                                            return 1;
                                        }
                                        return o1.getSubcode().compareTo(o2.getSubcode());
                                    });
                                    break;
                                case "KOB":
                                    Collections.sort(openExperianReportInquirieArrayList, (o1, o2) -> {
                                        if (o1.getKob() == null) {
                                            return o2.getKob() == null ? 0 : -1;
                                        }
                                        if (o2.getKob() == null) {
                                            return 1;
                                        }
                                        return o1.getKob().compareTo(o2.getKob());
                                    });
                                    break;
                                default:
                                    break;
                            }

                            // The adapter is refreshed even when the default branch left the order
                            // unchanged.
                            rvAdapterExperianInquiries.setValues(openExperianReportInquirieArrayList);
                            rvAdapterExperianInquiries.notifyDataSetChanged();
                            if (openExperianReportInquirieArrayList != null) {
                                if (openExperianReportInquirieArrayList.size() > 0) {
                                    // Returns to the first row so the top of the newly ordered
                                    // list is visible.
                                    recyclerViewInquiries.smoothScrollToPosition(0);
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
        // With a null list the RecyclerView gets no adapter or layout manager and stays empty.
        if (openExperianReportInquirieArrayList != null) {
            rvAdapterExperianInquiries = new RvAdapterExperianInquiries(openExperianReportInquirieArrayList);

            recyclerViewInquiries = view.findViewById(R.id.recyclerViewInquiries);

            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());

            recyclerViewInquiries.setAdapter(rvAdapterExperianInquiries);
            recyclerViewInquiries.setLayoutManager(layoutManager);
            recyclerViewInquiries.setItemAnimator(new DefaultItemAnimator());
        }
    }

    /**
     * Returns the parsed Date, or null after printing the stack trace when parsing throws, so the
     * comparator can rank bad text instead of failing the whole sort.
     */
    private static Date parseDateOrNull(DateFormat format, String text) {
        try {
            return format.parse(text);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
