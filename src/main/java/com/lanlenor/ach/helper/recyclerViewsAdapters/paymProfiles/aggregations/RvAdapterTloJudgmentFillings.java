/*
 * Shows judgment filing entries in RecyclerView rows with ten text fields each. onCreateViewHolder
 * inflates the judgment filing row, and MyViewHolder caches all ten TextViews. onBindViewHolder
 * copies the entry's filing number, descriptor, office name, status, amount, type, three dates and
 * address into them. The list is the caller's own object: getItemCount reads it, setValues
 * replaces it silently, and clear empties it and is the only method that reports a change.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportJudgmentFilling;

import java.util.ArrayList;

public class RvAdapterTloJudgmentFillings extends RecyclerView.Adapter<RvAdapterTloJudgmentFillings.MyViewHolder> {

    /**
     * Held by reference and required non-null; clear empties this same object.
     */
    private ArrayList<OpenTloReportJudgmentFilling> openTloReportJudgmentFillingArrayList;

    public RvAdapterTloJudgmentFillings(ArrayList<OpenTloReportJudgmentFilling> openTloReportJudgmentFillingArrayList) {

        this.openTloReportJudgmentFillingArrayList = openTloReportJudgmentFillingArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View ItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_bus_report_judgment_filling, parent, false);
        return new MyViewHolder(ItemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // When the entry is null, the holder's views are left as they were.
        if (openTloReportJudgmentFillingArrayList.get(position) != null) {
            final OpenTloReportJudgmentFilling item = openTloReportJudgmentFillingArrayList.get(position);

            holder.tvTloJudgmentFilingNumber.setText(item.getFilingNumber());
            holder.tvTloJudgmentFilingNumberDescr.setText(item.getFilingNumberDescriptor());
            holder.tvTloJudgmentFilingOfName.setText(item.getFilingOfficeName());
            holder.tvTloJudgmentFilingStatus.setText(item.getStatus());
            // The amount is shown as returned, with no formatting applied in this adapter.
            holder.tvTloJudgmentFilingAmountAwarded.setText(item.getAmountAwarded());
            holder.tvTloJudgmentFilingType.setText(item.getJudgmentType());
            // Filing, received and status dates are each set into their own view, in that order.
            holder.tvTloJudgmentFilingDate.setText(item.getFilingDate());
            holder.tvTloJudgmentFilingRecDate.setText(item.getReceivedDate());
            holder.tvTloJudgmentFilingStDate.setText(item.getStatusDate());
            // The address arrives as one value from getFilingAddress and fills a single view.
            holder.tvTloJudgmentFilingAddress.setText(item.getFilingAddress());

        }
    }

    @Override
    public int getItemCount() {
        return openTloReportJudgmentFillingArrayList.size();
    }

    // Update the items here
    public void setValues(ArrayList<OpenTloReportJudgmentFilling> openTloReportJudgmentFillingArrayList) {
        // The new list is not drawn until the caller notifies the adapter.
        this.openTloReportJudgmentFillingArrayList = openTloReportJudgmentFillingArrayList;
    }


    // Create a ViewHolder
    // Increase performance by caching the inflated View
    // Basically get the elements of each row of the list
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloJudgmentFilingNumber, tvTloJudgmentFilingNumberDescr, tvTloJudgmentFilingOfName, tvTloJudgmentFilingStatus;
        TextView tvTloJudgmentFilingAmountAwarded, tvTloJudgmentFilingType, tvTloJudgmentFilingDate, tvTloJudgmentFilingRecDate;
        TextView tvTloJudgmentFilingStDate, tvTloJudgmentFilingAddress;


        MyViewHolder(View inflatedView) {
            super(inflatedView);

            // All ten ids must be present in the judgment filing layout; a missing one leaves its
            // field null and makes binding throw.
            tvTloJudgmentFilingNumber = inflatedView.findViewById(R.id.tvTloJudgmentFilingNumber);
            tvTloJudgmentFilingNumberDescr = inflatedView.findViewById(R.id.tvTloJudgmentFilingNumberDescr);
            tvTloJudgmentFilingOfName = inflatedView.findViewById(R.id.tvTloJudgmentFilingOfName);
            tvTloJudgmentFilingStatus = inflatedView.findViewById(R.id.tvTloJudgmentFilingStatus);
            tvTloJudgmentFilingAmountAwarded = inflatedView.findViewById(R.id.tvTloJudgmentFilingAmountAwarded);
            tvTloJudgmentFilingType = inflatedView.findViewById(R.id.tvTloJudgmentFilingType);
            tvTloJudgmentFilingDate = inflatedView.findViewById(R.id.tvTloJudgmentFilingDate);
            tvTloJudgmentFilingRecDate = inflatedView.findViewById(R.id.tvTloJudgmentFilingRecDate);
            tvTloJudgmentFilingStDate = inflatedView.findViewById(R.id.tvTloJudgmentFilingStDate);
            tvTloJudgmentFilingAddress = inflatedView.findViewById(R.id.tvTloJudgmentFilingAddress);
        }
    }

    // For clearing our recycler view
    public void clear() {
        // Read before clearing so the old count is reported; with 3 filings, positions 0 to 2 are
        // removed. Any holder of the same list sees it emptied.
        final int size = this.openTloReportJudgmentFillingArrayList.size();
        this.openTloReportJudgmentFillingArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
