/*
 * Shows one row per entry of the key list, with the key as the name and the debit and credit
 * totals looked up under that key in the totals map. The row count comes from the size of the
 * debit/credit items map, and that map is otherwise only checked for emptiness, so the key list
 * needs at least that many entries for every bound position. clear() empties that same map and
 * reports the removed rows.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.tps.TpsDebitCreditItemsList;
import com.lanlenor.ach.models.tps.TpsOrigTotals;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewAdapterTpsNamesList extends RecyclerView.Adapter<RecyclerViewAdapterTpsNamesList.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTpsName, tvTpsDebit, tvTpsCredit;
        MyViewHolder(View view) {
            super(view);
            tvTpsName = view.findViewById(R.id.tvTPSName);
            tvTpsDebit = view.findViewById(R.id.tvTPSDebit);
            tvTpsCredit = view.findViewById(R.id.tvTPSCredit);
        }
    }

    /**
     * Drives getItemCount() and is emptied by clear(); its values are never read here.
     */
    private HashMap<String, TpsDebitCreditItemsList> tpsDebitCreditItemsListHashMap;
    /**
     * Keyed by the same strings as keysList; supplies the debit and credit text of each row.
     */
    private HashMap<String, TpsOrigTotals> tpsOrigTotalsHashMap;
    private ArrayList<String> keysList;

    public RecyclerViewAdapterTpsNamesList(ArrayList<String> keysList,
                                           HashMap<String, TpsDebitCreditItemsList> tpsDebitCreditItemsListHashMap,
                                           HashMap<String, TpsOrigTotals> tpsOrigTotalsHashMap) {
        this.keysList = keysList;
        this.tpsDebitCreditItemsListHashMap = tpsDebitCreditItemsListHashMap;
        this.tpsOrigTotalsHashMap = tpsOrigTotalsHashMap;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_tps_name, parent, false);
        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Rows are filled only when both maps are non-null and non-empty; otherwise the holder
        // keeps whatever text a recycled view already showed.
        if (tpsDebitCreditItemsListHashMap!= null && tpsDebitCreditItemsListHashMap.size() > 0) {
            if (tpsOrigTotalsHashMap != null && tpsOrigTotalsHashMap.size() > 0) {
                holder.tvTpsName.setText(keysList.get(position));

                // HashMap.get returns null for a key missing from the totals map, and getDebit()
                // then throws, so every shown key needs a totals entry.
                TpsOrigTotals tpsOrigTotals = tpsOrigTotalsHashMap.get(keysList.get(position));
                holder.tvTpsDebit.setText(tpsOrigTotals.getDebit());
                holder.tvTpsCredit.setText(tpsOrigTotals.getCredit());
            }
        }
    }

    @Override
    public int getItemCount() {
        // Throws if the items map was passed as null, even though onBindViewHolder allows a null
        // map.
        return tpsDebitCreditItemsListHashMap.size();
    }

    public void clear() {
        // The size is taken before clearing so the removal notice covers every old row, e.g. 4
        // entries give positions 0 to 3.
        int size = tpsDebitCreditItemsListHashMap.size();
        tpsDebitCreditItemsListHashMap.clear();
        notifyItemRangeRemoved(0, size);
    }
}
