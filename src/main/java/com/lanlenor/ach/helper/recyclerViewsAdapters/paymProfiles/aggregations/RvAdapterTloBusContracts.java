/*
 * Binds a list of business contact entries to RecyclerView rows, each showing title, contact type,
 * name, address and current age in five TextViews cached by the holder. The list passed to the
 * constructor or setValues is stored by reference, and clear empties that same list and then
 * reports the removal range to the RecyclerView.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBusinessContact;

import java.util.ArrayList;

public class RvAdapterTloBusContracts extends RecyclerView.Adapter<RvAdapterTloBusContracts.MyViewHolder> {

    /**
     * Adapter position maps straight to list index; getItemCount returns its size, so it must not
     * be null while the adapter is attached.
     */
    private ArrayList<OpenTloReportBusinessContact> openTloReportBusinessContactArrayList;

    public RvAdapterTloBusContracts(ArrayList<OpenTloReportBusinessContact> openTloReportBusinessContactArrayList) {
        this.openTloReportBusinessContactArrayList = openTloReportBusinessContactArrayList;
    }

    @Override
    public RvAdapterTloBusContracts.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // creating a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_bus_report_bus_contract, parent, false);
        return new RvAdapterTloBusContracts.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RvAdapterTloBusContracts.MyViewHolder holder, final int position) {

        // Null entries are skipped: the row exists but this method sets no text on it.
        if (openTloReportBusinessContactArrayList.get(position) != null) {
            OpenTloReportBusinessContact openTloReportBusinessContact = openTloReportBusinessContactArrayList.get(position);
            // Getter values go to the views as returned, with no formatting or fallback text here.
            holder.tvTloBusContractTitle.setText(openTloReportBusinessContact.getTitle());
            holder.tvTloBusContractType.setText(openTloReportBusinessContact.getContactType());
            holder.tvTloBusContractName.setText(openTloReportBusinessContact.getName());
            holder.tvTloBusContractAddress.setText(openTloReportBusinessContact.getAddress());
            holder.tvTloBusContractCurrentAge.setText(openTloReportBusinessContact.getCurrentAge());
        }
    }


    @Override
    public int getItemCount() {

        return openTloReportBusinessContactArrayList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloBusContractTitle;
        TextView tvTloBusContractType;
        TextView tvTloBusContractName;
        TextView tvTloBusContractAddress;
        TextView tvTloBusContractCurrentAge;

        /**
         * Looks up each TextView once when the row is created, so binding a recycled row reuses
         * these references.
         */
        MyViewHolder(View v) {
            super(v);
            tvTloBusContractTitle = v.findViewById(R.id.tvTloBusContractTitle);
            tvTloBusContractType = v.findViewById(R.id.tvTloBusContractType);
            tvTloBusContractName = v.findViewById(R.id.tvTloBusContractName);
            tvTloBusContractAddress = v.findViewById(R.id.tvTloBusContractAddress);
            tvTloBusContractCurrentAge = v.findViewById(R.id.tvTloBusContractCurrentAge);
        }
    }

    /**
     * Replaces the backing reference without notifying; the caller decides when the RecyclerView
     * is told about the new data.
     */
    public void setValues(ArrayList<OpenTloReportBusinessContact> openTloReportBusinessContactArrayList) {
        this.openTloReportBusinessContactArrayList = openTloReportBusinessContactArrayList;
    }

    public void clear() {
        // Capturing the count first matters: after clear() size is 0, so a list of 5 yields
        // notifyItemRangeRemoved(0, 5) only because of this order.
        int size = openTloReportBusinessContactArrayList.size();
        openTloReportBusinessContactArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
