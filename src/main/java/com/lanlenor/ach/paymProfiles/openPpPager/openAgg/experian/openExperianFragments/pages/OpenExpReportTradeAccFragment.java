/*
 * Shows a list of trade accounts and lets the user re-order it from a spinner. The list arrives as
 * a parcelable list under "tradeAccList" in onCreate. The recycler and its adapter are built from
 * that same list in onViewCreated. The spinner listener set up in onCreateView sorts the list in
 * place and hands it back to the adapter. Each sort puts entries whose chosen field is null first,
 * then the rest in ascending order, and when no list was passed in, nothing is wired or sorted.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterExperianTradeAcc;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportTradeAccount;

import java.util.ArrayList;
import java.util.Collections;

public class OpenExpReportTradeAccFragment extends Fragment {

    /**
     * Sorted in place by the spinner listener and then handed back to the adapter; stays null when
     * the arguments carried no list.
     */
    private ArrayList<OpenExperianReportTradeAccount> openExperianReportTradeAccountArrayList;
    private RecyclerView recyclerViewTradeAcc;
    /**
     * Created in onViewCreated only when the list is non-null, which is the same condition the
     * spinner listener checks before using it.
     */
    private RvAdapterExperianTradeAcc rvAdapterExperianTradeAcc;
    private Spinner spinnerSearchFr4;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without arguments the list stays null, which skips both the recycler setup and every
        // sort.
        if (getArguments() != null) {
            openExperianReportTradeAccountArrayList = getArguments().getParcelableArrayList("tradeAccList");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open_experian_report_trade_accounts, container, false);

        spinnerSearchFr4 = view.findViewById(R.id.spinnerSearchFr4);
        // These labels double as the switch keys in the listener; a label changed here but not in
        // its case still refreshes the list but no longer sorts it.
        final ArrayList<String> trAccFiltersList = new ArrayList<>();
        trAccFiltersList.add("Open Date");
        trAccFiltersList.add("Account Type");
        trAccFiltersList.add("Status Type");
        trAccFiltersList.add("Monthly Payment");

        ArrayAdapter<String>
                trAccFiltersListAdapter = new ArrayAdapter<>(getActivity(),
                R.layout.spinner_my_item, trAccFiltersList);
        spinnerSearchFr4.setAdapter(trAccFiltersListAdapter);

        // Re-sort the trade accounts by the selected filter, nulls first
        spinnerSearchFr4.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {

                if (trAccFiltersList.get(position) != null) {
                    if (openExperianReportTradeAccountArrayList != null
                            && openExperianReportTradeAccountArrayList.size() > 0) {
                        // Each comparator returns -1 when only the first value is null, 1 when
                        // only the second is and 0 when both are, so nulls gather at the top; for
                        // example keys null, B, A sort to null, A, B.
                        switch (trAccFiltersList.get(position)) {
                            case "Open Date":
                                Collections.sort(openExperianReportTradeAccountArrayList,
                                        (o1, o2) -> {
                                            if (o1.getOpenDate() == null) {
                                                return (o2.getOpenDate() == null) ? 0 : -1;
                                            } else if (o2.getOpenDate() == null) {
                                                return 1;
                                            } else {
                                                // Non-null values fall back on their own compareTo,
                                                // so the order is the natural ordering of the
                                                // getter's return type.
                                                return (o1.getOpenDate()).compareTo(o2.getOpenDate());
                                            }
                                        });
                                break;

                            case "Account Type":
                                Collections.sort(openExperianReportTradeAccountArrayList, (o1, o2) -> {
                                    if (o1.getAccountType() == null) {
                                        return (o2.getAccountType() == null) ? 0 : -1;
                                    } else if (o2.getAccountType() == null) {
                                        return 1;
                                    } else {
                                        return (o1.getAccountType()).compareTo(o2.getAccountType());
                                    }
                                });
                                break;

                            case "Status Type":
                                Collections.sort(openExperianReportTradeAccountArrayList, (o1, o2) -> {
                                    if (o1.getStatus() == null) {
                                        return (o2.getStatus() == null) ? 0 : -1;
                                    } else if (o2.getStatus() == null) {
                                        return 1;
                                    } else {
                                        // Same null-first pattern as the other keys, so only the
                                        // getter differs between these cases.
                                        return (o1.getStatus()).compareTo(o2.getStatus());
                                    }
                                });
                                break;

                            case "Monthly Payment":
                                Collections.sort(openExperianReportTradeAccountArrayList, (o1, o2) -> {
                                    if (o1.getMonthlyPaymentAmount() == null) {
                                        return (o2.getMonthlyPaymentAmount() == null) ? 0 : -1;
                                    } else if (o2.getMonthlyPaymentAmount() == null) {
                                        return 1;
                                    } else {
                                        // Amounts are compared as numbers, not text: as text "100"
                                        // sorts before "20", as numbers 20 comes first. A value
                                        // that fails to parse counts as 0.0, each value being
                                        // parsed on its own.
                                        double payment1 = 0.0, payment2 = 0.0;
                                        try {
                                            payment1 = Double.parseDouble(o1.getMonthlyPaymentAmount());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        try {
                                            payment2 = Double.parseDouble(o2.getMonthlyPaymentAmount());
                                        } catch (Exception e) {
                                            e.printStackTrace();
                                        }
                                        return Double.compare(payment1, payment2);
                                    }
                                });
                                break;
                        }
                        // The sorted list is handed to the adapter and a full data-set change is
                        // signalled, because sorting can move every row and no per-item change
                        // ranges are tracked.
                        rvAdapterExperianTradeAcc.setValues(openExperianReportTradeAccountArrayList);
                        rvAdapterExperianTradeAcc.notifyDataSetChanged();

                        // Scrolls back to the first row so the start of the new order is visible
                        // instead of the old scroll offset.
                        if (openExperianReportTradeAccountArrayList != null
                                && openExperianReportTradeAccountArrayList.size() > 0)
                            recyclerViewTradeAcc.smoothScrollToPosition(0);
                    }
                } else {
                    Toast.makeText(getActivity(), getString(R.string.error_try_later),
                            Toast.LENGTH_SHORT).show();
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
        // The adapter, linear layout and animator are attached only for a non-null list; an empty
        // list still gets an adapter, which the listener then leaves alone because of its size
        // check.
        if (openExperianReportTradeAccountArrayList != null) {
            rvAdapterExperianTradeAcc = new RvAdapterExperianTradeAcc(
                    getActivity(), openExperianReportTradeAccountArrayList);

            recyclerViewTradeAcc = view.findViewById(R.id.recyclerViewTradeAcc);
            RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
            recyclerViewTradeAcc.setAdapter(rvAdapterExperianTradeAcc);
            recyclerViewTradeAcc.setLayoutManager(layoutManager);
            recyclerViewTradeAcc.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
