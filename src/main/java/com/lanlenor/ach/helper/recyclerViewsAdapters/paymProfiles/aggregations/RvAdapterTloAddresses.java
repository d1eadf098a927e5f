/*
 * Binds TLO address entries to RecyclerView rows, one per list element, showing the street line,
 * city, state, zip, and the first and last seen dates. MyViewHolder resolves the six text views
 * once per inflated row. onBindViewHolder copies the matching fields of the entry at each position
 * into those views. The list is held by reference, so clear empties the caller's list object.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportAddress;

import java.util.ArrayList;

public class RvAdapterTloAddresses extends RecyclerView.Adapter<RvAdapterTloAddresses.MyViewHolder> {

    private ArrayList<OpenTloReportAddress> openTloReportAddressArrayList;

    public RvAdapterTloAddresses(ArrayList<OpenTloReportAddress> openTloReportAddressArrayList) {
        this.openTloReportAddressArrayList = openTloReportAddressArrayList;
    }

    @Override
    public RvAdapterTloAddresses.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row on its own.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.recycler_view_tlo_report_address, parent, false);

        return new RvAdapterTloAddresses.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterTloAddresses.MyViewHolder holder, final int position) {
        if (openTloReportAddressArrayList.get(position) != null) {
            OpenTloReportAddress openTloReportAddress = openTloReportAddressArrayList.get(position);
            holder.tvTloAddressLine1.setText(openTloReportAddress.getLine1());
            holder.tvTloAddressCity.setText(openTloReportAddress.getCity());
            holder.tvTloAddressState.setText(openTloReportAddress.getState());
            holder.tvTloAddressZip.setText(openTloReportAddress.getZip());
            holder.tvTloAddressDateFSeen.setText(openTloReportAddress.getDateFirstSeen());
            holder.tvTloAddressDateLSeen.setText(openTloReportAddress.getDateLastSeen());
        }
    }

    @Override
    public int getItemCount() {
        // Null elements are counted as rows, so the list's size sets the row count directly. The
        // list must not be null.
        return this.openTloReportAddressArrayList.size();
    }

    /**
     * The class is static, so holders keep no reference to the adapter. They only cache the view
     * lookups, so binding a row needs no findViewById call.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTloAddressLine1;
        TextView tvTloAddressCity;
        TextView tvTloAddressState;
        TextView tvTloAddressZip;
        TextView tvTloAddressDateFSeen;
        TextView tvTloAddressDateLSeen;


        MyViewHolder(View itemView) {
            super(itemView);
            this.tvTloAddressLine1 = itemView.findViewById(R.id.tvTloAddressLine1);
            this.tvTloAddressCity = itemView.findViewById(R.id.tvTloAddressCity);
            this.tvTloAddressState = itemView.findViewById(R.id.tvTloAddressState);
            this.tvTloAddressZip = itemView.findViewById(R.id.tvTloAddressZip);
            this.tvTloAddressDateFSeen = itemView.findViewById(R.id.tvTloAddressDateFSeen);
            this.tvTloAddressDateLSeen = itemView.findViewById(R.id.tvTloAddressDateLSeen);
        }
    }

    /**
     * Only the reference changes. Without a notify call, the RecyclerView keeps showing rows laid
     * out from the old list.
     */
    public void setValues(final ArrayList<OpenTloReportAddress> openTloReportAddressArrayList) {
        this.openTloReportAddressArrayList = openTloReportAddressArrayList;
    }

    public void clear() {
        // Size is captured before clear() because it would read zero afterwards. With 6 rows, the
        // call is notifyItemRangeRemoved(0, 6).
        int size = openTloReportAddressArrayList.size();
        openTloReportAddressArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
