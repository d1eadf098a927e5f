/*
 * Renders transaction summary entries as cards, each showing overall, returned,
 * unauthorized-return and admin-return figures plus a block of totals. MyViewHolder finds every
 * view once per inflated card, and onBindViewHolder copies the entry's getter values into them
 * with no formatting here, so whatever the getters return is shown as is. Binding the last
 * position calls the OnBottomReachedListener so the screen can fetch more entries. clear() empties
 * the shared list and reports the removal.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.reports.SummaryTransEntry;

import java.util.ArrayList;

/**
 * Recycler View Adapter class for setting up SummaryTransEntry data into
 * RecyclerView item
 */

public class RecyclerViewAdapterSummaryTransDashboard extends RecyclerView.Adapter<RecyclerViewAdapterSummaryTransDashboard.MyViewHolder> {
    /**
     * The caller's list, kept by reference; items the caller appends show up once the adapter is
     * notified, and clear() empties this same object.
     */
    private ArrayList<SummaryTransEntry> summaryTransEntryArrayList;

    /**
     * Must be set through setOnBottomReachedListener before the last card is bound, because
     * onBindViewHolder calls it without checking for null.
     */
    private OnBottomReachedListener onBottomReachedListener;

    /**
     * Holds one TextView per figure on the card: the amounts, counts and rates of each group,
     * followed by the totals block.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvSumTrTitle,
                tvSumTrTotTransValue, tvSumTrTotTransNumValue, tvSumTrTotDebitValue, tvSumTrTotDebitNumValue, tvSumTrTotCreditValue, tvSumTrAverTransValue,
                tvSumTrRetTransValue, tvSumTrRetTransNumValue, tvSumTrOverRetRateValue,
                tvSumTrUnReturnsValue, tvSumTrUnReturnsNumValue, tvSumTrUnReturnRateValue,
                tvSumTrAdmRetValue, tvSumTrAdmRetNumValue, tvSumTrAdmRetRateValue,
                tvSumTrTotalsTotDebit, tvSumTrTotalsRetTrans, tvSumTrTotalsOverallRetRate, tvSumTrTotalsUnReturns, tvSumTrTotalsUnRetRate, tvSumTrTotalsAdminRet,
                tvSumTrTotalsAdminRetRate;

        MyViewHolder(View view) {
            super(view);
            tvSumTrTitle = view.findViewById(R.id.tvSumTrTitle);

            tvSumTrTotTransValue = view.findViewById(R.id.tvSumTrTotTransValue);
            tvSumTrTotTransNumValue = view.findViewById(R.id.tvSumTrTotTransNumValue);
            tvSumTrTotDebitValue = view.findViewById(R.id.tvSumTrTotDebitValue);
            tvSumTrTotDebitNumValue = view.findViewById(R.id.tvSumTrTotDebitNumValue);
            tvSumTrTotCreditValue = view.findViewById(R.id.tvSumTrTotCreditValue);
            tvSumTrAverTransValue = view.findViewById(R.id.tvSumTrAverTransValue);

            tvSumTrRetTransValue = view.findViewById(R.id.tvSumTrRetTransValue);
            tvSumTrRetTransNumValue = view.findViewById(R.id.tvSumTrRetTransNumValue);
            tvSumTrOverRetRateValue = view.findViewById(R.id.tvSumTrOverRetRateValue);

            tvSumTrUnReturnsValue = view.findViewById(R.id.tvSumTrUnReturnsValue);
            tvSumTrUnReturnsNumValue = view.findViewById(R.id.tvSumTrUnReturnsNumValue);
            tvSumTrUnReturnRateValue = view.findViewById(R.id.tvSumTrUnReturnRateValue);

            tvSumTrAdmRetValue = view.findViewById(R.id.tvSumTrAdmRetValue);
            tvSumTrAdmRetNumValue = view.findViewById(R.id.tvSumTrAdmRetNumValue);
            tvSumTrAdmRetRateValue = view.findViewById(R.id.tvSumTrAdmRetRateValue);

            tvSumTrTotalsTotDebit = view.findViewById(R.id.tvSumTrTotalsTotDebit);
            tvSumTrTotalsRetTrans = view.findViewById(R.id.tvSumTrTotalsRetTrans);
            tvSumTrTotalsOverallRetRate = view.findViewById(R.id.tvSumTrTotalsOverallRetRate);
            tvSumTrTotalsUnReturns = view.findViewById(R.id.tvSumTrTotalsUnReturns);
            tvSumTrTotalsUnRetRate = view.findViewById(R.id.tvSumTrTotalsUnRetRate);
            tvSumTrTotalsAdminRet = view.findViewById(R.id.tvSumTrTotalsAdminRet);
            tvSumTrTotalsAdminRetRate = view.findViewById(R.id.tvSumTrTotalsAdminRetRate);
        }
    }

    public RecyclerViewAdapterSummaryTransDashboard(ArrayList<SummaryTransEntry> summaryTransEntryArrayList) {
        this.summaryTransEntryArrayList = summaryTransEntryArrayList;
    }

    @Override
    public RecyclerViewAdapterSummaryTransDashboard.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_sum_trans_dashboard, parent, false);

        return new RecyclerViewAdapterSummaryTransDashboard.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterSummaryTransDashboard.MyViewHolder holder, int position) {
        // A null entry at this position is skipped and the recycled card keeps its earlier values.
        if (summaryTransEntryArrayList.get(position) != null) {

            SummaryTransEntry summaryTransEntry = summaryTransEntryArrayList.get(position);

            // The title joins the originator name and the effective entry date with " - ", so an
            // originator "Originator A" gets a title starting "Originator A - ".
            String summaryTransEntryDetailTitle = summaryTransEntry.getOriginatorName() + " - " +
                    summaryTransEntry.getEffectiveEntryDate();
            holder.tvSumTrTitle.setText(summaryTransEntryDetailTitle);

            // First group: overall transaction amount and count, debit amount and count, credit
            // amount and average transaction amount, each passed straight from its getter.
            holder.tvSumTrTotTransValue.setText(summaryTransEntry.getTotalTransactionAmount());
            holder.tvSumTrTotTransNumValue.setText(summaryTransEntry.getTotalTransactionCount());
            holder.tvSumTrTotDebitValue.setText(summaryTransEntry.getTotalDebitAmount());
            holder.tvSumTrTotDebitNumValue.setText(summaryTransEntry.getTotalDebitCount());
            holder.tvSumTrTotCreditValue.setText(summaryTransEntry.getTotalCreditAmount());
            holder.tvSumTrAverTransValue.setText(summaryTransEntry.getAverageTransactionAmount());

            // Each return group sets amount, count and percent in that order, matching the value,
            // number and rate views of its row.
            holder.tvSumTrRetTransValue.setText(summaryTransEntry.getReturnedTransactionAmount());
            holder.tvSumTrRetTransNumValue.setText(summaryTransEntry.getReturnedTransactionCount());
            holder.tvSumTrOverRetRateValue.setText(summaryTransEntry.getReturnedTransactionPercent());

            holder.tvSumTrUnReturnsValue.setText(summaryTransEntry.getUnauthorizedReturnsAmount());
            holder.tvSumTrUnReturnsNumValue.setText(summaryTransEntry.getUnauthorizedReturnsCount());
            holder.tvSumTrUnReturnRateValue.setText(summaryTransEntry.getUnauthorizedReturnsPercent());

            holder.tvSumTrAdmRetValue.setText(summaryTransEntry.getAdminReturnsAmount());
            holder.tvSumTrAdmRetNumValue.setText(summaryTransEntry.getAdminReturnsCount());
            holder.tvSumTrAdmRetRateValue.setText(summaryTransEntry.getAdminReturnsPercent());

            // The totals block takes only counts and percents, from the getters with the 60days
            // suffix, not from the per-entry figures above.
            holder.tvSumTrTotalsTotDebit.setText(summaryTransEntry.getTotalDebitCount60days());
            holder.tvSumTrTotalsRetTrans.setText(summaryTransEntry.getReturnedTransactionCount60days());
            holder.tvSumTrTotalsOverallRetRate.setText(summaryTransEntry.getReturnedTransactionPercent60days());
            holder.tvSumTrTotalsUnReturns.setText(summaryTransEntry.getUnauthorizedReturnsCount60days());
            holder.tvSumTrTotalsUnRetRate.setText(summaryTransEntry.getUnauthorizedReturnsPercent60days());
            holder.tvSumTrTotalsAdminRet.setText(summaryTransEntry.getAdminReturnsCount60days());
            holder.tvSumTrTotalsAdminRetRate.setText(summaryTransEntry.getAdminReturnsPercent60days());

            // With 10 entries the call fires when position 9 is bound, passing 9, and again
            // whenever that card is bound anew.
            if (position == summaryTransEntryArrayList.size() - 1) {
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    /**
     * Replaces any earlier listener; only the one set last is called.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    public int getItemCount() {
        return summaryTransEntryArrayList.size();
    }

    public void clear() {
        // The size is read before clear() because it would be 0 afterwards; 10 entries yield
        // notifyItemRangeRemoved(0, 10).
        int size = summaryTransEntryArrayList.size();
        summaryTransEntryArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
