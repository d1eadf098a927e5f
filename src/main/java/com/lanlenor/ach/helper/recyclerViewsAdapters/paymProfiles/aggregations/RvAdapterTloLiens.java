/*
 * Shows a list of lien records, one row each, with seven text fields: total amount, court case
 * number, document recording number, and an address split into line, city, state and zip.
 * onCreateViewHolder inflates each row from the parent's context, MyViewHolder finds its views
 * once, and onBindViewHolder fills them from the entry at the row's position. The list is kept by
 * reference, so clear() empties the caller's list too.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportLien;

import java.util.ArrayList;

public class RvAdapterTloLiens extends RecyclerView.Adapter<RvAdapterTloLiens.MyViewHolder> {
    private ArrayList<OpenTloReportLien> openTloReportLienArrayList;

    public RvAdapterTloLiens(ArrayList<OpenTloReportLien> openTloReportLienArrayList) {
        this.openTloReportLienArrayList = openTloReportLienArrayList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Each address part has its own view, filled from its own getter rather than joined into
         * one string.
         */
        TextView tvTloLienAmount, tvTloLienCaseNumber, tvTloLienNumberType, tvTloLienLine1, tvTloLienCity, tvTloLienState, tvTloLienZip;

        MyViewHolder(View view) {
            super(view);
            tvTloLienAmount = view.findViewById(R.id.tvTloLienAmount);
            tvTloLienCaseNumber = view.findViewById(R.id.tvTloLienCaseNumber);
            tvTloLienNumberType = view.findViewById(R.id.tvTloLienNumberType);
            tvTloLienLine1 = view.findViewById(R.id.tvTloLienLine1);
            tvTloLienCity = view.findViewById(R.id.tvTloLienCity);
            tvTloLienState = view.findViewById(R.id.tvTloLienState);
            tvTloLienZip = view.findViewById(R.id.tvTloLienZip);
        }
    }

    @Override
    public RvAdapterTloLiens.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_tlo_report_liens, parent, false);
        return new RvAdapterTloLiens.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterTloLiens.MyViewHolder holder, final int position) {
        if (openTloReportLienArrayList.get(position) != null) {
            OpenTloReportLien openTloReportLien = openTloReportLienArrayList.get(position);
            holder.tvTloLienAmount.setText(openTloReportLien.getTotalLienAmount());
            holder.tvTloLienCaseNumber.setText(openTloReportLien.getCourtCaseNumber());
            // Despite its name, this view shows the document recording number.
            holder.tvTloLienNumberType.setText(openTloReportLien.getDocumentRecordingNumber());
            holder.tvTloLienLine1.setText(openTloReportLien.getLine1());
            holder.tvTloLienCity.setText(openTloReportLien.getCity());
            holder.tvTloLienState.setText(openTloReportLien.getState());
            holder.tvTloLienZip.setText(openTloReportLien.getZip());
        }
    }

    @Override
    public int getItemCount() {
        // Includes null entries, which leave their row's texts unchanged during binding.
        return openTloReportLienArrayList.size();
    }

    /**
     * Changes only the reference; nothing on screen updates until a notify call.
     */
    public void setValues(ArrayList<OpenTloReportLien> openTloReportLienArrayList) {
        this.openTloReportLienArrayList = openTloReportLienArrayList;
    }

    public void clear() {
        // Taken before clear(), which would otherwise make it 0. With 6 liens, positions 0 to 5
        // are reported removed.
        int size = this.openTloReportLienArrayList.size();
        this.openTloReportLienArrayList.clear();
        this.notifyItemRangeRemoved(0, size);
    }
}
