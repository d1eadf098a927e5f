/*
 * Shows the address records of an Experian report as RecyclerView rows, each row putting the
 * dwelling type, home ownership, street prefix and suffix, unit id, state, zip, census geo code
 * and country code into its own text view. onCreateViewHolder inflates a row and MyViewHolder
 * finds its nine text views once; onBindViewHolder then copies one record's values into them. The
 * adapter keeps the list it is given rather than a copy, setValues swaps in a new list without
 * notifying RecyclerView, and clear() empties the current list and reports the removal.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportAddressInf;

import java.util.ArrayList;

public class RvAdapterExperianAddresses extends RecyclerView.Adapter<RvAdapterExperianAddresses.MyViewHolder> {

    /**
     * Holds the caller's list directly; getItemCount and binding read whichever list was set last
     * by the constructor or setValues.
     */
    private ArrayList<OpenExperianReportAddressInf> openExperianReportAddressInfArrayList;

    public RvAdapterExperianAddresses(ArrayList<OpenExperianReportAddressInf> openExperianReportAddressInfArrayList) {
        this.openExperianReportAddressInfArrayList = openExperianReportAddressInfArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Inflated without attaching to parent, because RecyclerView adds the row; parent is still
        // passed so the row gets its layout params.
        View v = inflater.inflate(R.layout.recycler_view_experian_report_address, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // When the entry is null no text is set, so a recycled row keeps the address shown by its
        // previous record.
        if (openExperianReportAddressInfArrayList.get(position) !=  null) {
            final OpenExperianReportAddressInf openExperianReportAddressInfObj = openExperianReportAddressInfArrayList.get(position);

            // Each value is handed to setText unchanged, with no labels or formatting added.
            holder.tvAddressDwelType.setText(openExperianReportAddressInfObj.getDwellingType());
            holder.tvAddressHomeOwnership.setText(openExperianReportAddressInfObj.getHomeOwnership());
            holder.tvAddressStreetPrefix.setText(openExperianReportAddressInfObj.getStreetPrefix());
            holder.tvAddressStreetSuffix.setText(openExperianReportAddressInfObj.getStreetSuffix());
            holder.tvAddressUnitId.setText(openExperianReportAddressInfObj.getUnitID());
            holder.tvAddressState.setText(openExperianReportAddressInfObj.getState());
            holder.tvAddressZip.setText(openExperianReportAddressInfObj.getZip());
            holder.tvAddressGeoCode.setText(openExperianReportAddressInfObj.getCensusGeoCode());
            holder.tvAddressCountryCode.setText(openExperianReportAddressInfObj.getCountryCode());
        }
    }

    @Override
    public int getItemCount() {
        return openExperianReportAddressInfArrayList.size();
    }

    /**
     * Finds the nine text views once per inflated row; the layout ids differ in naming from the
     * fields, for example tvAddressUnitId is read from addressUnitID.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvAddressDwelType;
        TextView tvAddressHomeOwnership;
        TextView tvAddressStreetPrefix;
        TextView tvAddressStreetSuffix;
        TextView tvAddressUnitId;
        TextView tvAddressState;
        TextView tvAddressZip;
        TextView tvAddressGeoCode;
        TextView tvAddressCountryCode;

        MyViewHolder(View itemView) {
            super(itemView);
            tvAddressDwelType = itemView.findViewById(R.id.addressDwelType);
            tvAddressHomeOwnership = itemView.findViewById(R.id.addressHomeOwnership);
            tvAddressStreetPrefix = itemView.findViewById(R.id.addressStreetPrefix);
            tvAddressStreetSuffix = itemView.findViewById(R.id.addressStreetSuffix);
            tvAddressUnitId = itemView.findViewById(R.id.addressUnitID);
            tvAddressState = itemView.findViewById(R.id.addressState);
            tvAddressZip = itemView.findViewById(R.id.addressZip);
            tvAddressGeoCode = itemView.findViewById(R.id.addressGeoCode);
            tvAddressCountryCode = itemView.findViewById(R.id.addressCountryCode);
        }
    }

    /**
     * Only the reference is swapped; no notify call is made, so RecyclerView learns of the new
     * list only through a separate notification or relayout.
     */
    public void setValues(ArrayList<OpenExperianReportAddressInf> openExperianReportAddressInfArrayList) {
        this.openExperianReportAddressInfArrayList = openExperianReportAddressInfArrayList;
    }

    /**
     * The size is captured before clearing because it becomes zero after; with 2 records positions
     * 0 and 1 are reported removed. Clearing empties the list object the adapter holds, which is
     * the one last passed in.
     */
    public void clear() {
        int size = openExperianReportAddressInfArrayList.size();
        openExperianReportAddressInfArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
