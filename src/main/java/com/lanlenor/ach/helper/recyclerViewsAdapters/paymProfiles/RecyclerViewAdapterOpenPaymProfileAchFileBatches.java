/*
 * Lists the batches of an ACH file in a RecyclerView, showing per batch its header discretionary
 * data, company entry description, credit-or-debit value and standard entry class. Binding the
 * last row calls the OnBottomReachedListener, which tells the caller that the end of the list is
 * on screen. The list is held by reference, and clear() empties it and then notifies the removal
 * of every row it had.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile.OpenAchFileResponseDataAchBatch;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileAchFileBatches extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileAchFileBatches.MyViewHolder> {

    /**
     * The caller's list itself; whatever the caller appends to it shows up only after the adapter
     * is notified.
     */
    private ArrayList<OpenAchFileResponseDataAchBatch> openAchFileResponseDataAchBatchArrayList;
    /**
     * Must be set through setOnBottomReachedListener before the last row binds, because
     * onBindViewHolder calls it with no null check.
     */
    private OnBottomReachedListener onBottomReachedListener;

    public RecyclerViewAdapterOpenPaymProfileAchFileBatches(ArrayList<OpenAchFileResponseDataAchBatch> openAchFileResponseDataAchBatchArrayList) {
        this.openAchFileResponseDataAchBatchArrayList = openAchFileResponseDataAchBatchArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_ach_file_batch, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry is skipped entirely, including the bottom check below, so a null last entry
        // gives no bottom call.
        if (openAchFileResponseDataAchBatchArrayList.get(position) != null) {
            OpenAchFileResponseDataAchBatch openAchFileResponseDataAchBatch = openAchFileResponseDataAchBatchArrayList.get(position);

            holder.tvAchFileBatchNumber.setText(openAchFileResponseDataAchBatch.getAchBatchHeaderDiscretionaryData());
            holder.tvAchFileBatchStatus.setText(openAchFileResponseDataAchBatch.getAchBatchHeaderCompanyEntryDescription());
            holder.tvAchFileBatchTotalCredits.setText(openAchFileResponseDataAchBatch.getAchBatchCreditOrDebit());
            holder.tvAchFileBatchClass.setText(openAchFileResponseDataAchBatch.getAchBatchHeaderStandardEntryClass());


            // Fires every time the last position binds, not once: with 20 batches, binding
            // position 19 calls onBottomReached(19), and scrolling away and back can bind it
            // again.
            if (position == openAchFileResponseDataAchBatchArrayList.size() - 1) {
                onBottomReachedListener.onBottomReached(position);
            }

        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    public int getItemCount() {
        return openAchFileResponseDataAchBatchArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvAchFileBatchNumber;
        TextView tvAchFileBatchStatus;
        TextView tvAchFileBatchTotalCredits;
        TextView tvAchFileBatchClass;

        MyViewHolder(View view) {
            super(view);

            tvAchFileBatchNumber = view.findViewById(R.id.tvPaymProfAchFileBatchNumber);
            tvAchFileBatchStatus = view.findViewById(R.id.tvPaymProfAchFileBatchStatus);
            tvAchFileBatchTotalCredits = view.findViewById(R.id.tvPaymProfAchFileBatchTotalCredits);
            tvAchFileBatchClass = view.findViewById(R.id.tvPaymProfAchFileBatchClass);
        }
    }

    public void clear() {
        // Size is taken before clearing since it drops to 0 afterwards; with 8 batches positions 0
        // through 7 are reported removed.
        final int size = openAchFileResponseDataAchBatchArrayList.size();
        openAchFileResponseDataAchBatchArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }


}
