/*
 * Renders eviction entries as RecyclerView rows, each with thirteen text fields covering the case,
 * filing, court details, address and business name. onCreateViewHolder inflates the eviction row,
 * and MyViewHolder resolves all thirteen TextViews once. onBindViewHolder then maps each getter of
 * the entry at a position to its view. The adapter shares the list the caller passes in:
 * getItemCount reads its size, setValues replaces it without notifying, and clear empties it and
 * reports the removal.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEviction;

import java.util.ArrayList;

public class RvAdapterTloEvictions extends RecyclerView.Adapter<RvAdapterTloEvictions.MyViewHolder> {

    /**
     * Stored by reference, never copied, and must not be null.
     */
    private ArrayList<OpenTloReportEviction> openTloReportEvictionArrayList;

    public RvAdapterTloEvictions(ArrayList<OpenTloReportEviction> openTloReportEvictionArrayList) {

        this.openTloReportEvictionArrayList = openTloReportEvictionArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View ItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_eviction, parent, false);
        return new MyViewHolder(ItemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // Null entries bind nothing, so a reused holder shows the text of its previous position.
        if (openTloReportEvictionArrayList.get(position) != null) {
            final OpenTloReportEviction item = openTloReportEvictionArrayList.get(position);

            // Each view gets its getter's value directly; none of these thirteen fields carries a
            // prefix or formatting.
            holder.tvTloEvictionCaseNumber.setText(item.getCaseNumber());
            holder.tvTloEvictionFillType.setText(item.getFilingType());
            holder.tvTloEvictionFillState.setText(item.getFilingState());
            holder.tvTloEvictionDepartment.setText(item.getDepartment());
            holder.tvTloEvictionName.setText(item.getName());
            holder.tvTloEvictionCourtId.setText(item.getCourtId());
            holder.tvTloEvictionPhone.setText(item.getPhone());
            // The address parts are set into four separate views rather than one joined string.
            holder.tvTloEvictionLine1.setText(item.getLine1());
            holder.tvTloEvictionCity.setText(item.getCity());
            holder.tvTloEvictionState.setText(item.getState());
            holder.tvTloEvictionZip.setText(item.getZip());
            holder.tvTloEvictionBusName.setText(item.getBusinessName());
            holder.tvTloEvictionFillDate.setText(item.getFilingDate());
        }
    }

    @Override
    public int getItemCount() {
        return openTloReportEvictionArrayList.size();
    }

    // Update the items here
    public void setValues(ArrayList<OpenTloReportEviction> openTloReportEvictionArrayList) {
        // Callers must notify the adapter after this for the new list to be drawn.
        this.openTloReportEvictionArrayList = openTloReportEvictionArrayList;
    }


    // Create a ViewHolder
    // Increase performance by caching the inflated View
    // Basically get the elements of each row of the list
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloEvictionCaseNumber, tvTloEvictionFillType, tvTloEvictionFillState;
        TextView tvTloEvictionDepartment, tvTloEvictionName, tvTloEvictionCourtId;
        TextView tvTloEvictionPhone, tvTloEvictionLine1, tvTloEvictionCity;
        TextView tvTloEvictionState, tvTloEvictionZip, tvTloEvictionBusName, tvTloEvictionFillDate;

        MyViewHolder(View inflatedView) {
            super(inflatedView);

            // All thirteen ids must exist in the eviction layout, or the matching field stays null
            // and its setText in binding throws.
            tvTloEvictionCaseNumber = inflatedView.findViewById(R.id.tvTloEvictionCaseNumber);
            tvTloEvictionFillType = inflatedView.findViewById(R.id.tvTloEvictionFillType);
            tvTloEvictionFillState = inflatedView.findViewById(R.id.tvTloEvictionFillState);
            tvTloEvictionDepartment = inflatedView.findViewById(R.id.tvTloEvictionDepartment);
            tvTloEvictionName = inflatedView.findViewById(R.id.tvTloEvictionName);
            tvTloEvictionCourtId = inflatedView.findViewById(R.id.tvTloEvictionCourtId);
            tvTloEvictionPhone = inflatedView.findViewById(R.id.tvTloEvictionPhone);
            tvTloEvictionLine1 = inflatedView.findViewById(R.id.tvTloEvictionLine1);
            tvTloEvictionCity = inflatedView.findViewById(R.id.tvTloEvictionCity);
            tvTloEvictionState = inflatedView.findViewById(R.id.tvTloEvictionState);
            tvTloEvictionZip = inflatedView.findViewById(R.id.tvTloEvictionZip);
            tvTloEvictionBusName = inflatedView.findViewById(R.id.tvTloEvictionBusName);
            tvTloEvictionFillDate = inflatedView.findViewById(R.id.tvTloEvictionFillDate);
        }
    }

    // For clearing our recycler view
    public void clear() {
        // Taken before clear() because the old count is what must be reported; 6 evictions give
        // notifyItemRangeRemoved(0, 6).
        final int size = this.openTloReportEvictionArrayList.size();
        this.openTloReportEvictionArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
