/*
 * Binds a list of license entries to RecyclerView rows, each showing number, issuing state,
 * license type and issue date. getItemCount gives the list size, onCreateViewHolder inflates the
 * row, and MyViewHolder looks up its four TextViews once. onBindViewHolder fills them from the
 * entry at the given position. setValues replaces the list reference silently; clear empties the
 * same list object the caller passed in and reports the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportDL;

import java.util.ArrayList;

public class RvAdapterTloDL extends RecyclerView.Adapter<RvAdapterTloDL.MyViewHolder> {

    /**
     * Held by reference from the constructor or setValues; must be non-null.
     */
    private ArrayList<OpenTloReportDL> openTloReportDLArrayList;

    public RvAdapterTloDL(ArrayList<OpenTloReportDL> openTloReportDLArrayList) {

        this.openTloReportDLArrayList = openTloReportDLArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View ItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_dl, parent, false);
        return new MyViewHolder(ItemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // Null entries leave the recycled holder showing its previous values.
        if (openTloReportDLArrayList.get(position) != null) {
            final OpenTloReportDL item = openTloReportDLArrayList.get(position);

            holder.tvTloDLNumber.setText(item.getDriversLicenseNumber());
            holder.tvTloDLState.setText(item.getIssuingState());
            holder.tvTloDLType.setText(item.getLicenseType());
            holder.tvTloDLDate.setText(item.getIssueDate());
        }
    }

    @Override
    public int getItemCount() {
        return openTloReportDLArrayList.size();
    }

    // Update the items here
    public void setValues(ArrayList<OpenTloReportDL> openTloReportDLArrayList) {
        // No notify call here, so the displayed rows change only after the caller notifies the
        // adapter.
        this.openTloReportDLArrayList = openTloReportDLArrayList;
    }


    // Create a ViewHolder
    // Increase performance by caching the inflated View
    // Basically get the elements of each row of the list
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloDLNumber, tvTloDLState, tvTloDLType, tvTloDLDate;

        MyViewHolder(View inflatedView) {
            super(inflatedView);

            // Lookups run once per holder, so binding only has to call setText.
            tvTloDLNumber = inflatedView.findViewById(R.id.tvTloDLNumber);
            tvTloDLState = inflatedView.findViewById(R.id.tvTloDLState);
            tvTloDLType = inflatedView.findViewById(R.id.tvTloDLType);
            tvTloDLDate = inflatedView.findViewById(R.id.tvTloDLDate);

        }
    }

    // For clearing our recycler view
    public void clear() {
        // Captured before clear() since the size drops to zero; e.g. 4 rows gives
        // notifyItemRangeRemoved(0, 4).
        final int size = this.openTloReportDLArrayList.size();
        this.openTloReportDLArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
