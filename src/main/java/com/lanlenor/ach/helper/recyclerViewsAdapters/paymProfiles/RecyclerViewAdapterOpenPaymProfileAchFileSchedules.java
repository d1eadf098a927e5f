/*
 * Lists the payment schedules of an ACH file in a RecyclerView, showing per schedule the first
 * name, the transaction type with amount, and a status. The status picks both the status text and
 * the color of the two border strips above and below each row. The list is held by reference, and
 * clear() empties it before notifying removal of all its rows.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile.OpenAchFileResponseDataPaymSchedule;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileAchFileSchedules extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileAchFileSchedules.MyViewHolder> {

    /**
     * The caller's list itself, read on every bind and emptied by clear().
     */
    private ArrayList<OpenAchFileResponseDataPaymSchedule> openAchFileResponseDataPaymScheduleArrayList;

    public RecyclerViewAdapterOpenPaymProfileAchFileSchedules(ArrayList<OpenAchFileResponseDataPaymSchedule> openAchFileResponseDataPaymScheduleArrayList) {
        this.openAchFileResponseDataPaymScheduleArrayList = openAchFileResponseDataPaymScheduleArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row to the parent itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_ach_file_schedule, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // Null entries are skipped, so a recycled holder keeps its previous name, amount, status
        // text and border colors.
        if (openAchFileResponseDataPaymScheduleArrayList.get(position) != null) {
            OpenAchFileResponseDataPaymSchedule openAchFileResponseDataPaymSchedule = openAchFileResponseDataPaymScheduleArrayList.get(position);

            holder.tvAchFileSchName.setText(openAchFileResponseDataPaymSchedule.getPaymentScheduleFirstName());
            holder.tvAchFileSchCredit.setText(openAchFileResponseDataPaymSchedule.getPaymentScheduleTransactionTypeAndAmount());

            // Resources come from the row's own context and are used to look up the green and red
            // colors.
            Resources resources = holder.itemView.getContext().getResources();
            // A switch on a null String throws NullPointerException, hence the check. A null
            // status clears the status text and shows gray borders.
            if (openAchFileResponseDataPaymSchedule.getPaymentScheduleStatus() != null) {
                // The match is exact and case-sensitive: "enabled" gives green borders with the
                // text "Enabled", "suspended" gives red with "Suspended", and any other value,
                // even "Enabled", falls to the default branch.
                switch (openAchFileResponseDataPaymSchedule.getPaymentScheduleStatus()) {
                    case "enabled":
                        holder.llAchFileSchTop.setBackgroundColor(resources.getColor(R.color.colorGreen));
                        holder.llAchFileSchBottom.setBackgroundColor(resources.getColor(R.color.colorGreen));
                        holder.tvAchFileSchStatus.setText("Enabled");
                        break;
                    case "suspended":
                        holder.llAchFileSchTop.setBackgroundColor(resources.getColor(R.color.colorRed));
                        holder.llAchFileSchBottom.setBackgroundColor(resources.getColor(R.color.colorRed));
                        holder.tvAchFileSchStatus.setText("Suspended");
                        break;
                    default:
                        // Unknown statuses show gray borders and the raw status string; every
                        // branch sets both borders and the text, so a reused holder never keeps
                        // another row's colors.
                        holder.llAchFileSchTop.setBackgroundColor(Color.GRAY);
                        holder.llAchFileSchBottom.setBackgroundColor(Color.GRAY);
                        holder.tvAchFileSchStatus.setText(openAchFileResponseDataPaymSchedule.getPaymentScheduleStatus());
                        break;
                }
            } else {
                holder.llAchFileSchTop.setBackgroundColor(Color.GRAY);
                holder.llAchFileSchBottom.setBackgroundColor(Color.GRAY);
                holder.tvAchFileSchStatus.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return openAchFileResponseDataPaymScheduleArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvAchFileSchName;
        TextView tvAchFileSchCredit;
        TextView tvAchFileSchStatus;
        LinearLayout llAchFileSchTop;
        LinearLayout llAchFileSchBottom;

        MyViewHolder(View view) {
            super(view);

            tvAchFileSchName = view.findViewById(R.id.tvPaymProfAchFileScheduleName);
            tvAchFileSchCredit = view.findViewById(R.id.tvPaymProfAchFileScheduleCredit);
            tvAchFileSchStatus = view.findViewById(R.id.tvPaymProfAchFileScheduleStatus);
            llAchFileSchTop = view.findViewById(R.id.llPaymPrAchFileBorderTop);
            llAchFileSchBottom = view.findViewById(R.id.llPaymPrAchFileBorderBottom);
        }
    }

    public void clear() {
        // Size is read first because clear() makes it 0; with 3 schedules positions 0 through 2
        // are reported removed, and an empty list reports a range of zero.
        final int size = openAchFileResponseDataPaymScheduleArrayList.size();
        openAchFileResponseDataPaymScheduleArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }


}
