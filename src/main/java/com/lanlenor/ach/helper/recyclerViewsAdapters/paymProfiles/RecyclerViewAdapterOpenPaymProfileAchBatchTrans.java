/*
 * Shows the entry records of one ACH batch in a RecyclerView, one row per entry with its
 * individual id number, individual name and amount. The adapter keeps the caller's list by
 * reference: getItemCount and onBindViewHolder read rows straight from it, and clear() empties
 * that same list before telling the view the rows are gone.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.OpenAchBatchResponseDataAchEntry;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileAchBatchTrans extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileAchBatchTrans.MyViewHolder> {

    /**
     * The list object the caller passed in, not a copy, so clear() empties it for the caller as
     * well.
     */
    private ArrayList<OpenAchBatchResponseDataAchEntry> openAchBatchResponseDataAchEntryArrayList;

    public RecyclerViewAdapterOpenPaymProfileAchBatchTrans(ArrayList<OpenAchBatchResponseDataAchEntry> openAchBatchResponseDataAchEntryArrayList) {
        this.openAchBatchResponseDataAchEntryArrayList = openAchBatchResponseDataAchEntryArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout parameters be resolved.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_open_paym_profile_ach_batch_trans, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry is skipped, so a recycled holder keeps the text of the row it showed
        // before.
        if (openAchBatchResponseDataAchEntryArrayList.get(position) != null) {
            OpenAchBatchResponseDataAchEntry openAchBatchResponseDataAchEntry = openAchBatchResponseDataAchEntryArrayList.get(position);

            holder.tvAchBatchTransNumber.setText(openAchBatchResponseDataAchEntry.getAchEntryDetailIndividualIdNumber());
            holder.tvAchBatchTransCust.setText(openAchBatchResponseDataAchEntry.getAchEntryDetailIndividualName());
            holder.tvAchBatchTransValue.setText(openAchBatchResponseDataAchEntry.getAchEntryDetailAmount());
        }
    }

    @Override
    public int getItemCount() {
        return openAchBatchResponseDataAchEntryArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvAchBatchTransNumber;
        TextView tvAchBatchTransCust;
        TextView tvAchBatchTransValue;

        MyViewHolder(View view) {
            super(view);

            tvAchBatchTransNumber = view.findViewById(R.id.tvPaymProfAchBatchTransNumber);
            tvAchBatchTransCust = view.findViewById(R.id.tvPaymProfAchBatchTransCust);
            tvAchBatchTransValue = view.findViewById(R.id.tvPaymProfAchBatchTransValue);
        }
    }

    public void clear() {
        // The size is read before clearing because it is 0 afterwards; with 5 entries the notify
        // removes positions 0 through 4, and an empty list notifies a range of zero.
        final int size = openAchBatchResponseDataAchEntryArrayList.size();
        openAchBatchResponseDataAchEntryArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
