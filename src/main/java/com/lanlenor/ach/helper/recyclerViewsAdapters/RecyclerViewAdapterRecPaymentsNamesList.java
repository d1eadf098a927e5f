/*
 * Lists recurring-payment names. The row count comes from the size of the
 * RecPaymDebitCreditItemsList map, and each row's text comes from keysList at the same position.
 * The map's values are never read here; only its size matters. keysList sets the row order, since
 * a HashMap has no order of its own.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.recPayments.RecPaymDebitCreditItemsList;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewAdapterRecPaymentsNamesList extends RecyclerView.Adapter<RecyclerViewAdapterRecPaymentsNamesList.MyViewHolder> {

    private ArrayList<String> keysList;
    private HashMap<String, RecPaymDebitCreditItemsList> recPaymDebitCreditItemsListHashMap;

    /**
     * keysList needs at least as many entries as the map, because positions up to the map size
     * minus one index into it.
     */
    public RecyclerViewAdapterRecPaymentsNamesList(ArrayList<String> keysList, HashMap<String, RecPaymDebitCreditItemsList> recPaymDebitCreditItemsListHashMap) {
        this.keysList = keysList;
        this.recPaymDebitCreditItemsListHashMap = recPaymDebitCreditItemsListHashMap;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRecPaymName;

        MyViewHolder(View v) {
            super(v);
            tvRecPaymName = v.findViewById(R.id.tvRecPaymName);
        }
    }

    @NonNull
    @Override
    public RecyclerViewAdapterRecPaymentsNamesList.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_rec_paym_name, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterRecPaymentsNamesList.MyViewHolder holder, final int position) {

        // The text is set only while the map has entries. With an empty map, getItemCount is 0 and
        // no bind happens.
        if (recPaymDebitCreditItemsListHashMap != null && recPaymDebitCreditItemsListHashMap.size() > 0) {
            holder.tvRecPaymName.setText(keysList.get(position));
        }
    }

    @Override
    public int getItemCount() {
        return recPaymDebitCreditItemsListHashMap.size();
    }

    /**
     * Only the map is emptied, which drops the count to 0. keysList keeps its entries.
     */
    public void clear() {
        int size = this.recPaymDebitCreditItemsListHashMap.size();
        this.recPaymDebitCreditItemsListHashMap.clear();
        notifyItemRangeRemoved(0, size);
    }

}
