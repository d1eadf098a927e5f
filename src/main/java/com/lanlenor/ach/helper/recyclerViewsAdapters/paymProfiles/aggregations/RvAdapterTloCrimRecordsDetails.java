/*
 * Shows a list of criminal-record detail items in a RecyclerView, one row per list entry. The
 * adapter keeps a reference to the caller's list, and getItemCount reports its size.
 * onCreateViewHolder inflates a row layout wrapped in MyViewHolder, and onBindViewHolder copies
 * five text values from the entry at a position into the holder's cached TextViews. setValues
 * swaps the list reference without sending change notifications, while clear empties the shared
 * list and reports the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.annotation.SuppressLint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCrimRecordDetails;

import java.util.ArrayList;

public class RvAdapterTloCrimRecordsDetails extends RecyclerView.Adapter<RvAdapterTloCrimRecordsDetails.MyViewHolder> {

    /**
     * The caller's list object itself, not a copy; it must be non-null, since every method
     * dereferences it directly.
     */
    private ArrayList<OpenTloReportCrimRecordDetails> openTloReportCrimRecordDetailsArrayList;

    public RvAdapterTloCrimRecordsDetails(ArrayList<OpenTloReportCrimRecordDetails> openTloReportCrimRecordDetailsArrayList) {

        this.openTloReportCrimRecordDetailsArrayList = openTloReportCrimRecordDetailsArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View ItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_crim_record_details, parent, false);
        return new MyViewHolder(ItemView);
    }

    /**
     * Suppresses the lint warning raised by concatenating a literal into setText for the case
     * number.
     */
    @SuppressLint("SetTextI18n")
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // A null entry skips every setText call, so the holder keeps the text it was last bound
        // with.
        if (openTloReportCrimRecordDetailsArrayList.get(position) != null) {
            final OpenTloReportCrimRecordDetails item = openTloReportCrimRecordDetailsArrayList.get(position);

            // Concatenation turns a null case number into "Case Number: null"; the other four
            // fields are passed through as returned.
            holder.tvTloCrimRecordCaseNumber.setText("Case Number: " + item.getCaseNumber());
            holder.tvTloCrimRecordCrimeCounty.setText(item.getCrimeCounty());
            holder.tvTloCrimRecordOffCode.setText(item.getOffenseCode());
            holder.tvTloCrimRecordOffDescr.setText(item.getOffenseDescription1());
            holder.tvTloCrimRecordChFilDate.setText(item.getChargesFiledDate());
        }
    }

    @Override
    public int getItemCount() {
        return openTloReportCrimRecordDetailsArrayList.size();
    }

    // Update the items here
    public void setValues(ArrayList<OpenTloReportCrimRecordDetails> openTloReportCrimRecordDetailsArrayList) {
        // Only the reference changes here; callers must notify the adapter themselves for rows to
        // redraw.
        this.openTloReportCrimRecordDetailsArrayList = openTloReportCrimRecordDetailsArrayList;
    }


    // Create a ViewHolder
    // Increase performance by caching the inflated View
    // Basically get the elements of each row of the list
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloCrimRecordCaseNumber, tvTloCrimRecordCrimeCounty, tvTloCrimRecordOffCode;
        TextView tvTloCrimRecordOffDescr, tvTloCrimRecordChFilDate;

        MyViewHolder(View inflatedView) {
            super(inflatedView);

            // Each id must exist in the inflated layout, or findViewById returns null and the
            // matching setText in binding throws.
            tvTloCrimRecordCaseNumber = inflatedView.findViewById(R.id.tvTloCrimRecordCaseNumber);
            tvTloCrimRecordCrimeCounty = inflatedView.findViewById(R.id.tvTloCrimRecordCrimeCounty);
            tvTloCrimRecordOffCode = inflatedView.findViewById(R.id.tvTloCrimRecordOffCode);
            tvTloCrimRecordOffDescr = inflatedView.findViewById(R.id.tvTloCrimRecordOffDescr);
            tvTloCrimRecordChFilDate = inflatedView.findViewById(R.id.tvTloCrimRecordChFilDate);

        }
    }

    // For clearing our recycler view
    public void clear() {
        // Size is read before clearing because it is zero afterwards; with 3 items this reports
        // positions 0 to 2 as removed. Since the list is shared, the caller's list is emptied too.
        final int size = this.openTloReportCrimRecordDetailsArrayList.size();
        this.openTloReportCrimRecordDetailsArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
