/*
 * Binds a list of balance report records into rows that show holder and amount, account number,
 * date, settlement type, status and an optional description. onCreateViewHolder inflates each row,
 * MyViewHolder looks its views up once, and onBindViewHolder fills them per position, reading the
 * user role from SharedPreferencesHelper to decide whether the status becomes a link. Tapping a
 * linked status or description opens OpenPaymProfileScheduleTransactionActivity with an ACH entry
 * id taken from the record. Binding the last position calls the OnBottomReachedListener, so the
 * list owner can load and append the next page.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.reports.ReportBalRecord;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.OpenPaymProfileScheduleTransactionActivity;

import java.util.ArrayList;

/**
 * Recycler View Adapter class for setting up ReportBalRecord data into
 * RecyclerView item
 */

public class RecyclerViewAdapterReportBalRecords extends RecyclerView.Adapter<RecyclerViewAdapterReportBalRecords.MyViewHolder> {
    /**
     * The caller's list, held by reference: getItemCount reads its size directly and clear()
     * empties this same object.
     */
    private ArrayList<ReportBalRecord> reportBalRecordArrayList;
    private Context context;
    /**
     * Built from the constructor's context and read on every bind to get the current user role.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Set through setOnBottomReachedListener; onBindViewHolder calls it without a null check, so
     * it has to be set before the last row is bound.
     */
    private OnBottomReachedListener onBottomReachedListener;

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvBalRecTitle, tvBalRecAccNum,
                tvBalRecDate, tvBalRecSetType, tvBalRecStatus, tvBalRecDescr;

        LinearLayout llRepBalRecDescr;

        MyViewHolder(View view) {
            super(view);
            tvBalRecTitle = view.findViewById(R.id.repBalRecTypeAndValue);

            tvBalRecAccNum = view.findViewById(R.id.tvRepBalRecAccNum);
            tvBalRecDate = view.findViewById(R.id.tvRepBalRecDate);
            tvBalRecSetType = view.findViewById(R.id.tvRepBalRecSetType);
            tvBalRecStatus = view.findViewById(R.id.tvRepBalRecStatus);
            tvBalRecDescr = view.findViewById(R.id.tvRepBalRecDescr);

            llRepBalRecDescr = view.findViewById(R.id.llRepBalRecDescr);
        }
    }

    public RecyclerViewAdapterReportBalRecords(Context context, ArrayList<ReportBalRecord> reportBalRecordArrayList) {
        this.context = context;
        this.reportBalRecordArrayList = reportBalRecordArrayList;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public RecyclerViewAdapterReportBalRecords.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_rep_bal_record, parent, false);

        return new RecyclerViewAdapterReportBalRecords.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterReportBalRecords.MyViewHolder holder, final int position) {
        // Binding is skipped when the list is missing, empty or holds null at this position, and
        // the recycled row keeps whatever it showed before.
        if (reportBalRecordArrayList != null && reportBalRecordArrayList.size() > 0 && reportBalRecordArrayList.get(position) != null) {

            ReportBalRecord reportBalRecord = reportBalRecordArrayList.get(position);

            // For holder "Holder A" and amount "100.00" the title reads "Holder A - 100.00".
            String reportDetailTitle = reportBalRecord.getHolder() + " - " +
                    reportBalRecord.getDetailAmount();
            holder.tvBalRecTitle.setText(reportDetailTitle);

            holder.tvBalRecAccNum.setText(reportBalRecord.getAccountNumber());
            holder.tvBalRecDate.setText(reportBalRecord.getDate());
            holder.tvBalRecSetType.setText(reportBalRecord.getSettlementType());

            /*  read_only user don't have permission to view items by status */
            if (!sharedPreferencesHelper.getUserRole().equals("read_only")) {
                // Only a non-empty status becomes a link; a null or empty status goes to the plain
                // branch, since there is nothing to underline or tap.
                if (reportBalRecord.getStatus() != null && !reportBalRecord.getStatus().isEmpty()) {
                    String repBalRecStatusUnderlined = reportBalRecord.getStatus();
                    SpannableString spannableStringTransactionTitle = new SpannableString(repBalRecStatusUnderlined);
                    // The underline runs from index 0 to the string's length, so a status of
                    // "Settled" is underlined at indexes 0 through 6; EXCLUSIVE_EXCLUSIVE keeps
                    // text later inserted at either end outside the span.
                    spannableStringTransactionTitle.setSpan(new UnderlineSpan(), 0, repBalRecStatusUnderlined.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvBalRecStatus.setText(spannableStringTransactionTitle);
                    holder.tvBalRecStatus.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
                    holder.tvBalRecStatus.setOnClickListener(v -> {
                        // The record is read from the list again at click time, by the position
                        // captured when the row was bound, and its ACH entry id goes into the
                        // extra the opened screen reads.
                        ReportBalRecord reportBalRecordAdapted = reportBalRecordArrayList.get(position);

                        Intent intent = new Intent(context, OpenPaymProfileScheduleTransactionActivity.class);
                        intent.putExtra("paymProfileScheduleAchEntryId", reportBalRecordAdapted.getAchEntryId());
                        context.startActivity(intent);

                        // activity animation
                        AnimationHelper.animateIntentGlobal(context);
                    });
                } else {
                    // Rows are recycled, so this branch resets the color and removes the listener;
                    // otherwise a row reused from a linked status would stay colored and still
                    // open the earlier record.
                    holder.tvBalRecStatus.setText(reportBalRecord.getStatus());
                    holder.tvBalRecStatus.setTextColor(holder.itemView.getResources().getColor(R.color.colorDarkBlueGray));
                    holder.tvBalRecStatus.setOnClickListener(null);
                }
            } else {
                // The same reset as the empty-status case, so read_only users see the status as
                // plain text that opens nothing.
                holder.tvBalRecStatus.setText(reportBalRecord.getStatus());
                holder.tvBalRecStatus.setTextColor(holder.itemView.getResources().getColor(R.color.colorDarkBlueGray));
                holder.tvBalRecStatus.setOnClickListener(null);
            }

            // The description row is shown only when there is text; otherwise the whole container
            // is set to GONE so it takes no space.
            if (reportBalRecord.getDescription() != null && !reportBalRecord.getDescription().isEmpty()) {
                holder.llRepBalRecDescr.setVisibility(View.VISIBLE);
                String tvRepBalRecDescription = reportBalRecord.getDescription();
                SpannableString spannableStringDescription = new SpannableString(tvRepBalRecDescription);
                spannableStringDescription.setSpan(new UnderlineSpan(), 0, tvRepBalRecDescription.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvBalRecDescr.setText(spannableStringDescription);
                holder.tvBalRecDescr.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
                holder.tvBalRecDescr.setOnClickListener(v -> {
                    ReportBalRecord reportBalRecordAdapted = reportBalRecordArrayList.get(position);

                    Intent intent = new Intent(context, OpenPaymProfileScheduleTransactionActivity.class);
                    // The description link passes the description ACH entry id rather than the
                    // record's own entry id, under the same extra key, so both links open the same
                    // screen for possibly different entries.
                    intent.putExtra("paymProfileScheduleAchEntryId", reportBalRecordAdapted.getDescriptionAchEntryId());
                    context.startActivity(intent);

                    // activity animation
                    AnimationHelper.animateIntentGlobal(context);
                });
            } else {
                holder.llRepBalRecDescr.setVisibility(View.GONE);
            }

            // With 20 records, binding position 19 calls onBottomReached(19), and it does so again
            // each time that row is bound, such as after scrolling away and back.
            if (position == reportBalRecordArrayList.size() - 1) {
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }


    @Override
    public int getItemCount() {
        return reportBalRecordArrayList.size();
    }

    public void clear() {
        // The size is saved before clearing because it reads 0 afterwards; with 5 rows, positions
        // 0 to 4 are reported removed.
        int size = reportBalRecordArrayList.size();
        reportBalRecordArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
