/*
 * Shows the ACH entries of a payment schedule as read-only rows of amount, date, receipt number
 * and status. The values are set exactly as the entry returns them, with no formatting or status
 * mapping, and no row reacts to taps. clear empties the list the caller passed in and reports the
 * removed rows.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.OpenPaymProfileScheduleResponseAchEntry;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileSchedulesTrans extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileSchedulesTrans.MyViewHolder> {

    /**
     * This is the caller's list itself. getItemCount reports its size, null entries included.
     */
    private ArrayList<OpenPaymProfileScheduleResponseAchEntry> openPaymProfileScheduleResponseAchEntriesList;

    public RecyclerViewAdapterOpenPaymProfileSchedulesTrans(ArrayList<OpenPaymProfileScheduleResponseAchEntry> openPaymProfileScheduleResponseAchEntriesList) {
        this.openPaymProfileScheduleResponseAchEntriesList = openPaymProfileScheduleResponseAchEntriesList;
    }

    @Override
    public RecyclerViewAdapterOpenPaymProfileSchedulesTrans.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_open_paym_profile_schedule_trans, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterOpenPaymProfileSchedulesTrans.MyViewHolder holder, int position) {

        // A null entry counts as a row, but none of its views are set.
        if (openPaymProfileScheduleResponseAchEntriesList.get(position) != null) {
            final OpenPaymProfileScheduleResponseAchEntry openPaymProfileScheduleResponseAchEntry = openPaymProfileScheduleResponseAchEntriesList.get(position);
            // Each getter's value goes straight into setText, so what the response holds is what
            // the row shows.
            holder.tvPaymPrScheduleDeposit.setText(openPaymProfileScheduleResponseAchEntry.getAchEntryAmount());
            holder.tvPaymPrScheduleDate.setText(openPaymProfileScheduleResponseAchEntry.getAchEntryDate());
            holder.tvPaymPrScheduleRecNum.setText(openPaymProfileScheduleResponseAchEntry.getAchEntryReceiptNumber());
            holder.tvPaymPrScheduleStatus.setText(openPaymProfileScheduleResponseAchEntry.getAchEntryStatus());
        }
    }

    @Override
    public int getItemCount() {
        return openPaymProfileScheduleResponseAchEntriesList.size();
    }

    /**
     * Size is read before clearing. With 6 entries the adapter reports rows 0 to 5 removed, while
     * a size read afterwards would be 0 and announce nothing.
     */
    public void clear() {
        int size = this.openPaymProfileScheduleResponseAchEntriesList.size();
        this.openPaymProfileScheduleResponseAchEntriesList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Caches the four text views looked up once when a row is inflated, so binding only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPaymPrScheduleDeposit;
        TextView tvPaymPrScheduleDate;
        TextView tvPaymPrScheduleRecNum;
        TextView tvPaymPrScheduleStatus;

        MyViewHolder(View itemView) {
            super(itemView);
            tvPaymPrScheduleDeposit = itemView.findViewById(R.id.tvPaymProfOpenScheduleDeposit);
            tvPaymPrScheduleDate = itemView.findViewById(R.id.tvPaymProfOpenScheduleDate);
            tvPaymPrScheduleRecNum = itemView.findViewById(R.id.tvPaymProfOpenScheduleRecNumber);
            tvPaymPrScheduleStatus = itemView.findViewById(R.id.tvPaymProfOpenScheduleStatus);
        }
    }
}
