/*
 * Lists criminal record entries in a RecyclerView and, for entries that carry detail records,
 * offers a button that opens a dialog holding a second RecyclerView of those details.
 * onBindViewHolder fills five text fields, joining three name parts into one line, and decides
 * button visibility from the detail list. On tap, a Dialog is built from the stored Context, its
 * nested RecyclerView gets an RvAdapterTloCrimRecordsDetails over the entry's detail list, and the
 * dialog is shown. The record list is kept by reference, so clear empties the caller's list too.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCrimRecord;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCrimRecordDetails;

import java.util.ArrayList;
import java.util.Objects;

public class RvAdapterTloCrimRecords extends RecyclerView.Adapter<RvAdapterTloCrimRecords.MyViewHolder> {

    /**
     * Used at click time to build the Dialog and its LinearLayoutManager, so it has to be a
     * context able to show a window, such as an Activity.
     */
    private Context context;
    private ArrayList<OpenTloReportCrimRecord> openTloReportCrimRecordArrayList;

    public RvAdapterTloCrimRecords(Context context, ArrayList<OpenTloReportCrimRecord> openTloReportCrimRecordsArrayList) {
        this.context = context;
        this.openTloReportCrimRecordArrayList = openTloReportCrimRecordsArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // creating a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_crim_record, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        if(openTloReportCrimRecordArrayList.get(position) != null) {
            OpenTloReportCrimRecord openTloReportCrimRecord = openTloReportCrimRecordArrayList.get(position);
            holder.tvTloCrimRecordName.setText(openTloReportCrimRecord.getSourceName());
            holder.tvTloCrimRecordState.setText(openTloReportCrimRecord.getSourceState());
            // Joins first, middle and last name with single spaces: "Ann", "B", "Cole" gives "Ann
            // B Cole", while an empty middle name leaves two spaces between the other two.
            holder.tvTloCrimRecordNMLNames.setText(openTloReportCrimRecord.getName() + " " + openTloReportCrimRecord.getMiddleName() + " " + openTloReportCrimRecord.getLastName());
            holder.tvTloCrimRecordCurrAge.setText(openTloReportCrimRecord.getCurrentAge());
            holder.tvTloCrimRecordIsSexOffender.setText(openTloReportCrimRecord.getIsSexOffender());

            // The button appears only for a non-null, non-empty detail list and is GONE otherwise
            // so it takes no space; both branches set visibility because holders are recycled.
            if(openTloReportCrimRecord.getOpenTloReportCrimRecordDetailsArrayList() != null && openTloReportCrimRecord.getOpenTloReportCrimRecordDetailsArrayList().size() > 0) {
                holder.btnTloCrimRecordMoreDetails.setVisibility(View.VISIBLE);
                holder.btnTloCrimRecordMoreDetails.setOnClickListener(v -> {

                    // Details are fetched again from the list at click time via the captured
                    // position, not from the record bound above.
                    ArrayList<OpenTloReportCrimRecordDetails> openTloReportCrimRecordDetailsArrayList = openTloReportCrimRecordArrayList.get(position).getOpenTloReportCrimRecordDetailsArrayList();
                    Dialog dialog = new Dialog(context);
                    // The title feature has to be requested before setContentView, which Android
                    // requires for window features.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_tlo_crim_details_more_info);
                    // A transparent window background lets the dialog layout's own shape show;
                    // requireNonNull throws if the dialog has no window.
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    if (openTloReportCrimRecordDetailsArrayList != null) {
                        RvAdapterTloCrimRecordsDetails crimRecordDetailsAdapter = new RvAdapterTloCrimRecordsDetails(
                                openTloReportCrimRecordDetailsArrayList);
                        // findViewById on the dialog finds the nested list only because
                        // setContentView ran above.
                        RecyclerView recyclerView = dialog.findViewById(R.id.recyclerViewTloCrimRecordsDetails);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerView.setAdapter(crimRecordDetailsAdapter);
                        recyclerView.setLayoutManager(layoutManager);
                        recyclerView.setItemAnimator(new DefaultItemAnimator());
                    }
                    dialog.show();
                });
            }else {
                holder.btnTloCrimRecordMoreDetails.setVisibility(View.GONE);

            }
        } else {
            // Blank texts and a hidden button keep a reused holder from showing the previous
            // entry's data for a null element.
            holder.tvTloCrimRecordName.setText("");
            holder.tvTloCrimRecordState.setText("");
            holder.tvTloCrimRecordNMLNames.setText("");
            holder.tvTloCrimRecordCurrAge.setText("");
            holder.tvTloCrimRecordIsSexOffender.setText("");
            holder.btnTloCrimRecordMoreDetails.setVisibility(View.GONE);
        }

    }

    @Override
    public int getItemCount() {
        return openTloReportCrimRecordArrayList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTloCrimRecordName;
        TextView tvTloCrimRecordState;
        TextView tvTloCrimRecordNMLNames;
        TextView tvTloCrimRecordCurrAge;
        TextView tvTloCrimRecordIsSexOffender;
        Button btnTloCrimRecordMoreDetails;

        MyViewHolder(View v) {
            super(v);
            tvTloCrimRecordName = v.findViewById(R.id.tvTloCrimRecordName);
            tvTloCrimRecordState = v.findViewById(R.id.tvTloCrimRecordState);
            tvTloCrimRecordNMLNames = v.findViewById(R.id.tvTloCrimRecordNMLNames);
            tvTloCrimRecordCurrAge = v.findViewById(R.id.tvTloCrimRecordCurrAge);
            tvTloCrimRecordIsSexOffender = v.findViewById(R.id.tvTloCrimRecordIsSexOffender);
            btnTloCrimRecordMoreDetails = v.findViewById(R.id.btnTloCrimRecordMoreDetails);
        }
    }

    /**
     * Swaps the list reference without notifying the RecyclerView; the caller refreshes it.
     */
    public void setValues(ArrayList<OpenTloReportCrimRecord> openTloReportCrimRecordArrayList) {
        this.openTloReportCrimRecordArrayList = openTloReportCrimRecordArrayList;
    }

    public void clear() {
        // The size is read first, since clear() drops it to 0; with 4 records the call becomes
        // notifyItemRangeRemoved(0, 4).
        int size = openTloReportCrimRecordArrayList.size();
        openTloReportCrimRecordArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
