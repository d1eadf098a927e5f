/*
 * Shows name records, one row each, with first, middle and last name and the dates the name was
 * first and last seen. Rows are inflated from the parent's context, their views are cached in
 * MyViewHolder, and they are filled in onBindViewHolder from the list entry at each position. The
 * list is held by reference, and clear() empties it in place.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportName;

import java.util.ArrayList;

public class RvAdapterTloNames extends RecyclerView.Adapter<RvAdapterTloNames.MyViewHolder> {
    private ArrayList<OpenTloReportName> openTloReportNameArrayList;

    public RvAdapterTloNames(ArrayList<OpenTloReportName> openTloReportNameArrayList) {
        this.openTloReportNameArrayList = openTloReportNameArrayList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Found once when the row is inflated and reused on every rebind of that row.
         */
        TextView tvTloNameFName, tvTloNameMName, tvTloNameLName, tvTloNameDateFirstSeen, tvTloNameDateLastSeen;

        MyViewHolder(View view) {
            super(view);
            tvTloNameFName = view.findViewById(R.id.tvTloNameFName);
            tvTloNameMName = view.findViewById(R.id.tvTloNameMName);
            tvTloNameLName = view.findViewById(R.id.tvTloNameLName);
            tvTloNameDateFirstSeen = view.findViewById(R.id.tvTloNameDateFirstSeen);
            tvTloNameDateLastSeen = view.findViewById(R.id.tvTloNameDateLastSeen);
        }
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_tlo_report_name, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterTloNames.MyViewHolder holder, final int position) {
        // Only a non-null entry writes to the five text views.
        if (openTloReportNameArrayList.get(position) != null) {
            OpenTloReportName openTloReportName = openTloReportNameArrayList.get(position);
            holder.tvTloNameFName.setText(openTloReportName.getFirstName());
            holder.tvTloNameMName.setText(openTloReportName.getMiddleName());
            holder.tvTloNameLName.setText(openTloReportName.getLastName());
            holder.tvTloNameDateFirstSeen.setText(openTloReportName.getDateFirstSeen());
            holder.tvTloNameDateLastSeen.setText(openTloReportName.getDateLastSeen());
        }
    }

    @Override
    public int getItemCount() {
        // The count includes null entries.
        return openTloReportNameArrayList.size();
    }

    /**
     * Swaps the reference and notifies nothing, so the RecyclerView keeps its old rows until it is
     * told of the change.
     */
    public void setValues(ArrayList<OpenTloReportName> openTloReportNameArrayList) {
        this.openTloReportNameArrayList = openTloReportNameArrayList;
    }

    public void clear() {
        // Read before clearing, because the size is 0 afterwards; 2 names give a removal of
        // positions 0 to 1, and an empty list gives a range of 0.
        int size = this.openTloReportNameArrayList.size();
        this.openTloReportNameArrayList.clear();
        this.notifyItemRangeRemoved(0, size);
    }
}
