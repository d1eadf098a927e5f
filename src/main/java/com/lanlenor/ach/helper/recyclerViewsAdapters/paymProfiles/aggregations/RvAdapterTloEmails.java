/*
 * Lists email entries in a RecyclerView with one TextView per row. The adapter reads its shared
 * list for the count, inflates a single-field row layout, and writes each entry's email string
 * into the cached view on bind. setValues swaps the list without notifying; clear empties it and
 * notifies removal of the old range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEmail;

import java.util.ArrayList;

public class RvAdapterTloEmails extends RecyclerView.Adapter<RvAdapterTloEmails.MyViewHolder> {

    /**
     * Same list object the caller supplied, so outside changes to it show up here.
     */
    private ArrayList<OpenTloReportEmail> openTloReportEmailArrayList;

    public RvAdapterTloEmails(ArrayList<OpenTloReportEmail> openTloReportEmailArrayList) {

        this.openTloReportEmailArrayList = openTloReportEmailArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View ItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_email, parent, false);
        return new MyViewHolder(ItemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // A null entry is skipped rather than bound, leaving the view as it was.
        if (openTloReportEmailArrayList.get(position) != null) {
            final OpenTloReportEmail item = openTloReportEmailArrayList.get(position);

            // Writes the raw email text with no label or formatting.
            holder.tvTloEmail.setText(item.getEmail());
        }
    }

    @Override
    public int getItemCount() {
        return openTloReportEmailArrayList.size();
    }

    // Update the items here
    public void setValues(ArrayList<OpenTloReportEmail> openTloReportEmailArrayList) {
        // Rows only redraw after a later notify call by the caller.
        this.openTloReportEmailArrayList = openTloReportEmailArrayList;
    }


    // Create a ViewHolder
    // Increase performance by caching the inflated View
    // Basically get the elements of each row of the list
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloEmail;

        MyViewHolder(View inflatedView) {
            super(inflatedView);

            tvTloEmail = inflatedView.findViewById(R.id.tvTloEmail);

        }
    }

    // For clearing our recycler view
    public void clear() {
        // Read first because clear() sets the size to zero; with 2 emails the removed range is 0
        // to 1.
        final int size = this.openTloReportEmailArrayList.size();
        this.openTloReportEmailArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
