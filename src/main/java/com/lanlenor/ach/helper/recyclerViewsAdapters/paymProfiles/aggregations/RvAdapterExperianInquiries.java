/*
 * Binds a list of Experian inquiry entries to RecyclerView rows, one row per list element.
 * onCreateViewHolder inflates a row layout, and MyViewHolder looks up its five text views once.
 * onBindViewHolder then copies five string fields of the entry at the given position into those
 * views. The list is held by reference, so setValues swaps it and clear empties the caller's own
 * list object.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportInquirie;

import java.util.ArrayList;

public class RvAdapterExperianInquiries extends RecyclerView.Adapter<RvAdapterExperianInquiries.MyViewHolder> {

    private ArrayList<OpenExperianReportInquirie> openExperianReportInquirieArrayList;

    public RvAdapterExperianInquiries(ArrayList<OpenExperianReportInquirie> openExperianReportInquirieArrayList) {
        this.openExperianReportInquirieArrayList = openExperianReportInquirieArrayList;
    }

    @Override
    public RvAdapterExperianInquiries.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself. Passing parent still
        // lets the layout's params be resolved against it.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.recycler_view_experian_report_inquirie, parent, false);

        return new RvAdapterExperianInquiries.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterExperianInquiries.MyViewHolder holder, final int position) {
        if (openExperianReportInquirieArrayList.get(position) != null) {
            OpenExperianReportInquirie openExperianReportInquirie = openExperianReportInquirieArrayList.get(position);
            holder.tvInquiriesName.setText(openExperianReportInquirie.getSubscriberDisplayName());
            holder.tvInquiriesDate.setText(openExperianReportInquirie.getDate());
            holder.tvInquiriesCreditLoanType.setText(openExperianReportInquirie.getType());
            holder.tvInquiriesSubcode.setText(openExperianReportInquirie.getSubcode());
            holder.tvInquiriesKOB.setText(openExperianReportInquirie.getKob());
        }
    }

    @Override
    public int getItemCount() {
        // Null elements are counted too, so every index up to size - 1 reaches onBindViewHolder.
        // The list must not be null.
        return this.openExperianReportInquirieArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvInquiriesName;
        TextView tvInquiriesDate;
        TextView tvInquiriesCreditLoanType;
        TextView tvInquiriesSubcode;
        TextView tvInquiriesKOB;

        MyViewHolder(View itemView) {
            super(itemView);
            this.tvInquiriesName = itemView.findViewById(R.id.inquiriesName);
            this.tvInquiriesDate = itemView.findViewById(R.id.inquiriesDate);
            this.tvInquiriesCreditLoanType = itemView.findViewById(R.id.inquiriesCreditLoanType);
            this.tvInquiriesSubcode = itemView.findViewById(R.id.inquiriesSubcode);
            this.tvInquiriesKOB = itemView.findViewById(R.id.inquiriesKOB);
        }
    }

    /**
     * Only the held reference is replaced, with no notify call, so the rows change only after the
     * caller notifies the adapter or the views rebind.
     */
    public void setValues(final ArrayList<OpenExperianReportInquirie> openExperianReportInquirieArrayList) {
        this.openExperianReportInquirieArrayList = openExperianReportInquirieArrayList;
    }

    public void clear() {
        // The size is read before clearing because it is zero afterwards. With 4 rows,
        // notifyItemRangeRemoved(0, 4) removes positions 0 to 3. The cleared list is the same
        // object the caller passed in.
        int size = openExperianReportInquirieArrayList.size();
        openExperianReportInquirieArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
