/*
 * Binds a list of debtors, each with a business name, a personal name and address parts, into rows
 * of a single layout in a RecyclerView. RvAdapterTloUccFillings creates it with a filing's debtor
 * list when that row's debtors button is clicked, and shows it inside a dialog. The adapter stores
 * the list it is given rather than a copy, so clear() empties that same list.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportUccFillingDebtor;

import java.util.ArrayList;

public class RvAdapterTloUccFillingsDebtors extends RecyclerView.Adapter<RvAdapterTloUccFillingsDebtors.MyViewHolder>{

    /**
     * Must be non-null, since getItemCount and clear call size() on it directly.
     */
    private ArrayList<OpenTloReportUccFillingDebtor> openTloReportUccFillingDebtorArrayList;

    public RvAdapterTloUccFillingsDebtors(ArrayList<OpenTloReportUccFillingDebtor> openTloReportUccFillingDebtorArrayList) {
        this.openTloReportUccFillingDebtorArrayList = openTloReportUccFillingDebtorArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // Every row uses this one layout, and viewType is not used.
        View listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_ucc_filling_debtor, parent, false);
        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A null entry leaves the row's texts as they were, because no branch sets them for it.
        if(openTloReportUccFillingDebtorArrayList.get(position) != null){
            OpenTloReportUccFillingDebtor openTloReportUccFillingDebtor = openTloReportUccFillingDebtorArrayList.get(position);
            holder.tvTloUccFillingDebtorBusName.setText(openTloReportUccFillingDebtor.getBusinessName());
            holder.tvTloUccFillingDebtorName.setText(openTloReportUccFillingDebtor.getName());
            holder.tvTloUccFillingDebtorLine1.setText(openTloReportUccFillingDebtor.getLine1());
            holder.tvTloUccFillingDebtorCity.setText(openTloReportUccFillingDebtor.getCity());
            holder.tvTloUccFillingDebtorState.setText(openTloReportUccFillingDebtor.getState());
            holder.tvTloUccFillingDebtorZip.setText(openTloReportUccFillingDebtor.getZip());
        }
    }

    @Override
    public int getItemCount() {
        // The count is the list size, with null entries included.
        return openTloReportUccFillingDebtorArrayList.size();
    }

    /**
     * Swaps the list reference only and sends no change notice to the RecyclerView, so callers
     * need to notify it for the rows to refresh.
     */
    public void setValues(ArrayList<OpenTloReportUccFillingDebtor> openTloReportUccFillingDebtorArrayList){
        this.openTloReportUccFillingDebtorArrayList = openTloReportUccFillingDebtorArrayList;
    }

    public void clear() {
        // The size is taken before clearing so the removed range covers every former row; for
        // example, 4 debtors gives positions 0 to 3.
        int size = this.openTloReportUccFillingDebtorArrayList.size();
        this.openTloReportUccFillingDebtorArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Each of the six text views is found once when the holder is made and reused on every bind of
     * that holder.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloUccFillingDebtorBusName;
        TextView tvTloUccFillingDebtorName;
        TextView tvTloUccFillingDebtorLine1;
        TextView tvTloUccFillingDebtorCity;
        TextView tvTloUccFillingDebtorState;
        TextView tvTloUccFillingDebtorZip;


        MyViewHolder(View itemView) {
            super(itemView);
            tvTloUccFillingDebtorBusName = itemView.findViewById(R.id.tvTloUccFillingDebtorBusName);
            tvTloUccFillingDebtorName = itemView.findViewById(R.id.tvTloUccFillingDebtorName);
            tvTloUccFillingDebtorLine1 = itemView.findViewById(R.id.tvTloUccFillingDebtorLine1);
            tvTloUccFillingDebtorCity = itemView.findViewById(R.id.tvTloUccFillingDebtorCity);
            tvTloUccFillingDebtorState = itemView.findViewById(R.id.tvTloUccFillingDebtorState);
            tvTloUccFillingDebtorZip = itemView.findViewById(R.id.tvTloUccFillingDebtorZip);
        }
    }
}
