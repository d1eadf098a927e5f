/*
 * Lists TPS items, one row per item showing its name, transaction type, amount, frequency and
 * description, each copied straight from the item's getters. The adapter never changes an item;
 * clear() empties the caller's list and reports the rows removed.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.tps.TpsListItem;

import java.util.ArrayList;

/**
 * Recycler View Adapter class for setting up TpsListItem data into
 * RecyclerView item
 */

public class RecyclerViewAdapterTpsInfoList extends RecyclerView.Adapter<RecyclerViewAdapterTpsInfoList.MyViewHolder> {
    /**
     * The caller's list, held by reference, so clear() also empties it for the caller.
     */
    private ArrayList<TpsListItem> debitCreditItemArrayList;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTpsInfoName, tvTpsInfoType,
                tvTpsInfoAmount, tvTpsInfoFreq, tvTpsInfoDescr;

        MyViewHolder(View view) {
            super(view);
            tvTpsInfoName = view.findViewById(R.id.tpsName);

            tvTpsInfoType = view.findViewById(R.id.tpsType);
            tvTpsInfoAmount = view.findViewById(R.id.tpsAmount);
            tvTpsInfoFreq = view.findViewById(R.id.tpsFrequency);
            tvTpsInfoDescr = view.findViewById(R.id.tpsDescription);
        }
    }

    public RecyclerViewAdapterTpsInfoList(ArrayList<TpsListItem> debitCreditItemArrayList) {
        this.debitCreditItemArrayList = debitCreditItemArrayList;
    }

    @Override
    public RecyclerViewAdapterTpsInfoList.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_tps_info, parent, false);

        return new RecyclerViewAdapterTpsInfoList.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterTpsInfoList.MyViewHolder holder, int position) {
        // Binding is skipped when the list is null or empty or the entry at this position is null,
        // and the recycled row then keeps its earlier text.
        if (debitCreditItemArrayList != null && debitCreditItemArrayList.size() > 0 && debitCreditItemArrayList.get(position) != null) {
            TpsListItem tpsListItem = debitCreditItemArrayList.get(position);

            holder.tvTpsInfoName.setText(tpsListItem.getName());
            holder.tvTpsInfoType.setText(tpsListItem.getTransactionType());
            holder.tvTpsInfoAmount.setText(tpsListItem.getAmount());
            holder.tvTpsInfoFreq.setText(tpsListItem.getFrequency());
            holder.tvTpsInfoDescr.setText(tpsListItem.getDescription());
        }
    }

    @Override
    public int getItemCount() {
        return debitCreditItemArrayList.size();
    }

    public void clear() {
        // The size is taken before clearing because it reads 0 afterwards; 4 items yield removal
        // of positions 0 to 3.
        int size = debitCreditItemArrayList.size();
        debitCreditItemArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
