/*
 * Shows the debtors of one lien filing, with a business name and an address per row, inside the
 * dialog that RvAdapterTloLienFillings opens. It takes no Context, because rows are inflated from
 * the parent's context. The list it receives is the filing's own debtor list, kept by reference.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportLienFillingDebtor;

import java.util.ArrayList;

public class RvAdapterTloLienFillingsDebtors extends RecyclerView.Adapter<RvAdapterTloLienFillingsDebtors.MyViewHolder> {
    /**
     * This is the same object the filing holds, so clear() here also empties that filing's
     * debtors.
     */
    private ArrayList<OpenTloReportLienFillingDebtor> openTloReportLienFillingDebtorArrayList;

    public RvAdapterTloLienFillingsDebtors(ArrayList<OpenTloReportLienFillingDebtor> openTloReportLienFillingDebtorArrayList) {
        this.openTloReportLienFillingDebtorArrayList = openTloReportLienFillingDebtorArrayList;
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {
        /**
         * Looked up once per inflated row and reused each time the row is rebound.
         */
        TextView tvTloLienFillingDebtorBusName, tvTloLienFillingDebtorAddress;

        MyViewHolder(View view) {
            super(view);
            tvTloLienFillingDebtorBusName = view.findViewById(R.id.tvTloLienFillingDebtorBusName);
            tvTloLienFillingDebtorAddress = view.findViewById(R.id.tvTloLienFillingDebtorAddress);
        }
    }

    @Override
    public RvAdapterTloLienFillingsDebtors.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_tlo_bus_report_lien_filling_debtor, parent, false);
        return new RvAdapterTloLienFillingsDebtors.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterTloLienFillingsDebtors.MyViewHolder holder, final int position) {
        if (openTloReportLienFillingDebtorArrayList.get(position) != null) {
            OpenTloReportLienFillingDebtor openTloReportLienFillingDebtor = openTloReportLienFillingDebtorArrayList.get(position);
            holder.tvTloLienFillingDebtorBusName.setText(openTloReportLienFillingDebtor.getBusinessName());
            holder.tvTloLienFillingDebtorAddress.setText(openTloReportLienFillingDebtor.getDebtorAddress());
        }
    }

    @Override
    public int getItemCount() {
        // Counts null entries too; the bind method skips writing to those rows.
        return openTloReportLienFillingDebtorArrayList.size();
    }

    /**
     * Replaces the reference without notifying, so visible rows stay as they were until the
     * RecyclerView is told of the change.
     */
    public void setValues(ArrayList<OpenTloReportLienFillingDebtor> openTloReportLienFillingDebtorArrayList) {
        this.openTloReportLienFillingDebtorArrayList = openTloReportLienFillingDebtorArrayList;
    }

    public void clear() {
        // Read before clearing, since the size is 0 afterwards; 3 debtors yield a removal of
        // positions 0 to 2.
        int size = this.openTloReportLienFillingDebtorArrayList.size();
        this.openTloReportLienFillingDebtorArrayList.clear();
        this.notifyItemRangeRemoved(0, size);
    }
}
