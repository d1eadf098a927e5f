/*
 * Shows phone records, one row each, with listing name, phone type, listing type, city and state,
 * time zone and the number itself. onCreateViewHolder inflates each row from the parent's context,
 * MyViewHolder caches its six views, and onBindViewHolder fills them from the entry at the row's
 * position. The list is held by reference, so clear() also empties the caller's list.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportPhone;

import java.util.ArrayList;

public class RvAdapterTloPhones extends RecyclerView.Adapter<RvAdapterTloPhones.MyViewHolder> {
    private ArrayList<OpenTloReportPhone> openTloReportPhoneArrayList;

    public RvAdapterTloPhones(ArrayList<OpenTloReportPhone> openTloReportPhoneArrayList) {
        this.openTloReportPhoneArrayList = openTloReportPhoneArrayList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Six views for seven values, because city and state share one view.
         */
        TextView tvTloPhoneName, tvTloPhoneType, tvTloPhoneListingType, tvTloPhoneCityState, tvTloPhoneTimeZone, tvTloPhone;

        MyViewHolder(View view) {
            super(view);
            tvTloPhoneName = view.findViewById(R.id.tvTloPhoneName);
            tvTloPhoneType = view.findViewById(R.id.tvTloPhoneType);
            tvTloPhoneListingType = view.findViewById(R.id.tvTloPhoneListingType);
            tvTloPhoneCityState = view.findViewById(R.id.tvTloPhoneCityState);
            tvTloPhoneTimeZone = view.findViewById(R.id.tvTloPhoneTimeZone);
            tvTloPhone = view.findViewById(R.id.tvTloPhone);
        }
    }

    @Override
    public RvAdapterTloPhones.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_tlo_report_phone, parent, false);
        return new RvAdapterTloPhones.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterTloPhones.MyViewHolder holder, final int position) {
        if (openTloReportPhoneArrayList.get(position) != null) {
            OpenTloReportPhone openTloReportPhone = openTloReportPhoneArrayList.get(position);
            holder.tvTloPhoneName.setText(openTloReportPhone.getListingName());
            holder.tvTloPhoneType.setText(openTloReportPhone.getPhoneType());
            holder.tvTloPhoneListingType.setText(openTloReportPhone.getListingType());
            // Joins the two getters with a comma and a space, so "Dallas" and "TX" show as
            // "Dallas, TX".
            holder.tvTloPhoneCityState.setText(openTloReportPhone.getCity() + ", " + openTloReportPhone.getState());
            holder.tvTloPhoneTimeZone.setText(openTloReportPhone.getTimeZone());
            holder.tvTloPhone.setText(openTloReportPhone.getPhone());
        }
    }

    @Override
    public int getItemCount() {
        // Equals the list size, counting null entries as rows.
        return openTloReportPhoneArrayList.size();
    }

    /**
     * Swaps the reference without a notify call; visible rows stay stale until the RecyclerView is
     * notified.
     */
    public void setValues(ArrayList<OpenTloReportPhone> openTloReportPhoneArrayList) {
        this.openTloReportPhoneArrayList = openTloReportPhoneArrayList;
    }

    public void clear() {
        // Taken before clear() empties the list; 4 phones report positions 0 to 3 removed.
        int size = this.openTloReportPhoneArrayList.size();
        this.openTloReportPhoneArrayList.clear();
        this.notifyItemRangeRemoved(0, size);
    }
}
