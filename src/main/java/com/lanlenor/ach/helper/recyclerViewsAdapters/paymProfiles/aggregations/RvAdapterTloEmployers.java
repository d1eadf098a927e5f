/*
 * Shows employer entries in RecyclerView rows: business name, phone, and first- and last-seen
 * dates. onCreateViewHolder inflates the employer row, and MyViewHolder caches its four TextViews.
 * onBindViewHolder then copies the four strings from the entry at each position. The list is held
 * by reference, so getItemCount, setValues and clear all act on the caller's list object, and only
 * clear sends a change notification.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEmployer;

import java.util.ArrayList;

public class RvAdapterTloEmployers extends RecyclerView.Adapter<RvAdapterTloEmployers.MyViewHolder> {

    /**
     * Must be non-null; getItemCount and clear dereference it without a check.
     */
    private ArrayList<OpenTloReportEmployer> openTloReportEmployerArrayList;

    public RvAdapterTloEmployers(ArrayList<OpenTloReportEmployer> openTloReportEmployerArrayList) {

        this.openTloReportEmployerArrayList = openTloReportEmployerArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Inflate the custom layout
        View ItemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_employer, parent, false);
        // The holder is built once per inflated row and reused across positions as rows scroll.
        return new MyViewHolder(ItemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {


        // If the entry is null, the views keep the values from the holder's last bind.
        if (openTloReportEmployerArrayList.get(position) != null) {
            final OpenTloReportEmployer item = openTloReportEmployerArrayList.get(position);

            holder.tvTloEmployerName.setText(item.getBusinessName());
            holder.tvTloEmployerPhone.setText(item.getPhone());
            // DateF and DateL receive the first-seen and last-seen values in that order.
            holder.tvTloEmployerDateF.setText(item.getDateFirstSeen());
            holder.tvTloEmployerDateL.setText(item.getDateLastSeen());
        }
    }

    @Override
    public int getItemCount() {
        return openTloReportEmployerArrayList.size();
    }

    // Update the items here
    public void setValues(ArrayList<OpenTloReportEmployer> openTloReportEmployerArrayList) {
        // The swap is silent; notify the adapter after calling this.
        this.openTloReportEmployerArrayList = openTloReportEmployerArrayList;
    }


    // Create a ViewHolder
    // Increase performance by caching the inflated View
    // Basically get the elements of each row of the list
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloEmployerName, tvTloEmployerPhone, tvTloEmployerDateF, tvTloEmployerDateL;

        MyViewHolder(View inflatedView) {
            super(inflatedView);

            tvTloEmployerName = inflatedView.findViewById(R.id.tvTloEmployerName);
            tvTloEmployerPhone = inflatedView.findViewById(R.id.tvTloEmployerPhone);
            tvTloEmployerDateF = inflatedView.findViewById(R.id.tvTloEmployerDateF);
            tvTloEmployerDateL = inflatedView.findViewById(R.id.tvTloEmployerDateL);

        }
    }

    // For clearing our recycler view
    public void clear() {
        // Saved before clearing, because the removed range has to cover the old count; e.g. 5
        // employers yields positions 0 to 4.
        final int size = this.openTloReportEmployerArrayList.size();
        this.openTloReportEmployerArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
