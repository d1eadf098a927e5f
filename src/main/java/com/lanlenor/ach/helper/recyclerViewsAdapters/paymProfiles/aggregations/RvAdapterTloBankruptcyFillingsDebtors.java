/*
 * Feeds a RecyclerView one row per bankruptcy-filing debtor entry, filling four TextViews with the
 * business name, debtor address, attorney and attorney address. The adapter keeps the caller's
 * list reference rather than a copy, so getItemCount, onBindViewHolder, setValues and clear all
 * act on the list last handed in, and clear empties that same object for its owner.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBankruptcyFillingDebtor;

import java.util.ArrayList;

public class RvAdapterTloBankruptcyFillingsDebtors extends RecyclerView.Adapter<RvAdapterTloBankruptcyFillingsDebtors.MyViewHolder> {

    /**
     * Row source: adapter position equals list index and getItemCount is its size, so it has to be
     * non-null before the RecyclerView first asks for items.
     */
    private ArrayList<OpenTloReportBankruptcyFillingDebtor> openTloReportBankruptcyFillingDebtorArrayList;

    public RvAdapterTloBankruptcyFillingsDebtors(ArrayList<OpenTloReportBankruptcyFillingDebtor> openTloReportBankruptcyFillingDebtorArrayList) {
        this.openTloReportBankruptcyFillingDebtorArrayList = openTloReportBankruptcyFillingDebtorArrayList;
    }

    /**
     * Inflates with attachToRoot false because the RecyclerView adds the row to itself; the holder
     * then looks up its four TextViews once, so later binds skip findViewById.
     */
    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // creating a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_bus_report_bankruptcy_filling_debtor, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {

        // A null element still counts as a row in getItemCount, but nothing is written to the
        // holder for it.
        if(openTloReportBankruptcyFillingDebtorArrayList.get(position) != null) {

            OpenTloReportBankruptcyFillingDebtor openTloReportBankruptcyFillingDebtor = openTloReportBankruptcyFillingDebtorArrayList.get(position);
            holder.tvTloBankruptcyFillingDebtorBusName.setText(openTloReportBankruptcyFillingDebtor.getBusinessName());
            holder.tvTloBankruptcyFillingDebtorAddress.setText(openTloReportBankruptcyFillingDebtor.getDebtorAddress());
            holder.tvTloBankruptcyFillingDebtorAttorney.setText(openTloReportBankruptcyFillingDebtor.getAttorney());
            holder.tvTloBankruptcyFillingDebtorAttorneyAddress.setText(openTloReportBankruptcyFillingDebtor.getAttorneyAddress());
        }
    }



    @Override
    public int getItemCount() {

        return openTloReportBankruptcyFillingDebtorArrayList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloBankruptcyFillingDebtorBusName;
        TextView tvTloBankruptcyFillingDebtorAddress;
        TextView tvTloBankruptcyFillingDebtorAttorney;
        TextView tvTloBankruptcyFillingDebtorAttorneyAddress;

        MyViewHolder(View v){
            super(v);
            tvTloBankruptcyFillingDebtorBusName = v.findViewById(R.id.tvTloBankruptcyFillingDebtorBusName);
            tvTloBankruptcyFillingDebtorAddress = v.findViewById(R.id.tvTloBankruptcyFillingDebtorAddress);
            tvTloBankruptcyFillingDebtorAttorney = v.findViewById(R.id.tvTloBankruptcyFillingDebtorAttorney);
            tvTloBankruptcyFillingDebtorAttorneyAddress = v.findViewById(R.id.tvTloBankruptcyFillingDebtorAttorneyAddress);
        }
    }

    /**
     * Only swaps the reference; no change notification is sent here, so rows follow the new list
     * once the caller notifies the adapter.
     */
    public void setValues(ArrayList<OpenTloReportBankruptcyFillingDebtor> openTloReportBankruptcyFillingDebtorArrayList) {
        this.openTloReportBankruptcyFillingDebtorArrayList = openTloReportBankruptcyFillingDebtorArrayList;
    }

    public void clear() {
        // Size is read before clearing because afterwards it is 0; with 3 rows this sends
        // notifyItemRangeRemoved(0, 3), letting the RecyclerView remove all of them.
        int size = openTloReportBankruptcyFillingDebtorArrayList.size();
        openTloReportBankruptcyFillingDebtorArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
