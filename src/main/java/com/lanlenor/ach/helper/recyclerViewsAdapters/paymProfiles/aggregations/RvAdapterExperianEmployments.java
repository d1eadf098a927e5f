/*
 * Presents the employment records of an Experian report in a RecyclerView, one row each with the
 * employer name, three address lines and the zip in separate text views. onCreateViewHolder
 * inflates the row and MyViewHolder finds its text views once; onBindViewHolder copies a record's
 * values into them for each position RecyclerView shows. The adapter uses the list it is given
 * directly, setValues replaces it without notifying, and clear() empties it and reports the
 * removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportEmployment;

import java.util.ArrayList;

public class RvAdapterExperianEmployments extends RecyclerView.Adapter<RvAdapterExperianEmployments.MyViewHolder> {

    /**
     * The caller's own list, read by getItemCount and binding and replaced wholesale by setValues.
     */
    private ArrayList<OpenExperianReportEmployment> openExperianReportEmploymentArrayList;

    public RvAdapterExperianEmployments(ArrayList<OpenExperianReportEmployment> openExperianReportEmploymentArrayList) {
        this.openExperianReportEmploymentArrayList = openExperianReportEmploymentArrayList;
    }

    @NonNull
    @Override
    public RvAdapterExperianEmployments.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false since RecyclerView attaches rows itself; parent is passed only so
        // the row receives its layout params.
        View v = inflater.inflate(R.layout.recycler_view_experian_report_employment, parent, false);
        return new RvAdapterExperianEmployments.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RvAdapterExperianEmployments.MyViewHolder holder, final int position) {
        // A null record skips binding, so a reused row keeps the employer shown for its earlier
        // record.
        if (openExperianReportEmploymentArrayList.get(position) !=  null) {
            final OpenExperianReportEmployment openExperianReportEmploymentObj = openExperianReportEmploymentArrayList.get(position);

            //MALNIPULATION WITH TEXT DATA
            holder.tvEmploymentName.setText(openExperianReportEmploymentObj.getName());
            // The address lines and zip are shown exactly as the record returns them, with no
            // joining or labels.
            holder.tvEmploymentFirstLine.setText(openExperianReportEmploymentObj.getAddressFirstLine());
            holder.tvEmploymentSecondLine.setText(openExperianReportEmploymentObj.getAddressSecondLine());
            holder.tvEmploymentExtraLine.setText(openExperianReportEmploymentObj.getAddressExtraLine());
            holder.tvEmploymentZip.setText(openExperianReportEmploymentObj.getZip());
        }
    }

    @Override
    public int getItemCount() {
        return openExperianReportEmploymentArrayList.size();
    }

    /**
     * Finds the five text views once per inflated row so each bind only sets text.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvEmploymentName;
        TextView tvEmploymentFirstLine;
        TextView tvEmploymentSecondLine;
        TextView tvEmploymentExtraLine;
        TextView tvEmploymentZip;

        MyViewHolder(View itemView) {
            super(itemView);
            tvEmploymentName = itemView.findViewById(R.id.employmentName);
            tvEmploymentFirstLine = itemView.findViewById(R.id.employmentAddressFirstLine);
            tvEmploymentSecondLine = itemView.findViewById(R.id.employmentAddressSecondLine);
            tvEmploymentExtraLine = itemView.findViewById(R.id.employmentAddressExtraLine);
            tvEmploymentZip = itemView.findViewById(R.id.employmentZip);
        }
    }

    /**
     * Replaces the list reference without a notify call; RecyclerView picks up the new list only
     * after a separate notification or relayout.
     */
    public void setValues(ArrayList<OpenExperianReportEmployment> openExperianReportEmploymentArrayList) {
        this.openExperianReportEmploymentArrayList = openExperianReportEmploymentArrayList;
    }

    /**
     * Size is taken before clear() resets it to zero; with 3 records positions 0 to 2 are reported
     * removed, and the list emptied is the one last passed in.
     */
    public void clear() {
        int size = openExperianReportEmploymentArrayList.size();
        openExperianReportEmploymentArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
