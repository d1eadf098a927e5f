/*
 * Fills a RecyclerView with TLO history entries, each row showing the date, type and user plus the
 * corporate filings, criminal records, employers, liens, evictions, UCC filings and success
 * values, and offering a button that opens the TLO report for that entry. onCreateViewHolder
 * inflates a row and lets MyViewHolder find its views once; onBindViewHolder copies one entry's
 * values into them and wires the button; getItemCount bounds the positions RecyclerView asks for.
 * The adapter reads and clears the very list given to its constructor, so changes to that list by
 * either side are visible to the other.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.OpenPpAggTloHistoryItem;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.OpenTloReportActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileTloHistoryList extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileTloHistoryList.MyViewHolder> {

    private Context context;
    /**
     * The empty list created here never survives the constructor, which stores the caller's list
     * reference in its place.
     */
    private ArrayList<OpenPpAggTloHistoryItem> openPpAggTloHistoryItemArrayList = new ArrayList<>();

    public RecyclerViewAdapterOpenPaymProfileTloHistoryList(Context context, ArrayList<OpenPpAggTloHistoryItem> openPpAggTloHistoryItemArrayList) {
        // Held for starting the report activity; inflation relies on the parent view's context.
        this.context = context;
        this.openPpAggTloHistoryItemArrayList = openPpAggTloHistoryItemArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // The row is inflated against parent without attaching, so it gets RecyclerView layout
        // params and RecyclerView adds it itself.
        View v = inflater.inflate(R.layout.recycler_view_open_paym_profile_agg_tlo_history_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A null entry is skipped entirely, leaving a recycled row with the text and button action
        // of its previous entry.
        if (openPpAggTloHistoryItemArrayList.get(position) !=  null) {
            // The date alone is prefixed with "Date: ", so a null datetime displays as "Date:
            // null"; the nine other text views receive the entry's values as they are.
            final OpenPpAggTloHistoryItem openPpAggTloHistoryItem = openPpAggTloHistoryItemArrayList.get(position);

            //MALNIPULATION WITH TEXT DATA
            holder.tvPpAggTloHistItemDate.setText("Date: " + openPpAggTloHistoryItem.getTloDatetime());
            holder.tvPpAggTloHistItemType.setText(openPpAggTloHistoryItem.getTloType());
            holder.tvPpAggTloHistItemUser.setText(openPpAggTloHistoryItem.getTloUser());
            // The record-category values from here down are each shown in their own text view, one
            // per category, in the same order as the holder's fields.
            holder.tvPpAggTloHistItemCorpFil.setText(openPpAggTloHistoryItem.getTloCorporateFilings());
            holder.tvPpAggTloHistItemCrimRec.setText(openPpAggTloHistoryItem.getTloCriminalRecords());
            holder.tvPpAggTloHistItemEmpl.setText(openPpAggTloHistoryItem.getTloEmployers());
            holder.tvPpAggTloHistItemLiens.setText(openPpAggTloHistoryItem.getTloLiens());
            holder.tvPpAggTloHistItemEvictions.setText(openPpAggTloHistoryItem.getTloEvictions());
            holder.tvPpAggTloHistItemUccFillings.setText(openPpAggTloHistoryItem.getTloUccFillings());
            holder.tvPpAggTloHistItemIsSuccess.setText(openPpAggTloHistoryItem.getTloIsSuccess());

            //ON BUTTON PRESSED
            holder.btnPpAggTloHistItemOpenReport.setOnClickListener(v -> {
                // The entry is fetched afresh on click with the position fixed at bind time, so if
                // the list has changed since binding the button opens whatever entry now sits at
                // that index.
                OpenPpAggTloHistoryItem openPpAggTloHistoryItem1 = openPpAggTloHistoryItemArrayList.get(position);

                Intent intent = new Intent(context, OpenTloReportActivity.class);
                // The TLO id travels as the "tloId" extra, which is the name the started activity
                // receives it under.
                intent.putExtra("tloId", openPpAggTloHistoryItem1.getTloId());
                context.startActivity(intent);
                AnimationHelper.animateIntentGlobal(context);
            });
        }
    }

    @Override
    public int getItemCount() {
        return openPpAggTloHistoryItemArrayList.size();
    }

    /**
     * Caches the ten text views and the report button of one row so rebinding reuses them without
     * searching the view tree.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPpAggTloHistItemDate;
        TextView tvPpAggTloHistItemType;
        TextView tvPpAggTloHistItemUser;
        TextView tvPpAggTloHistItemCorpFil;
        TextView tvPpAggTloHistItemCrimRec;
        TextView tvPpAggTloHistItemEmpl;
        TextView tvPpAggTloHistItemLiens;
        TextView tvPpAggTloHistItemEvictions;
        TextView tvPpAggTloHistItemUccFillings;
        TextView tvPpAggTloHistItemIsSuccess;
        Button btnPpAggTloHistItemOpenReport;

        MyViewHolder(View itemView) {
            super(itemView);
            tvPpAggTloHistItemDate = itemView.findViewById(R.id.tvPpAggTloHistItemDate);
            tvPpAggTloHistItemType = itemView.findViewById(R.id.tvPpAggTloHistItemType);
            tvPpAggTloHistItemUser = itemView.findViewById(R.id.tvPpAggTloHistItemUser);
            tvPpAggTloHistItemCorpFil = itemView.findViewById(R.id.tvPpAggTloHistItemCorpFil);
            tvPpAggTloHistItemCrimRec = itemView.findViewById(R.id.tvPpAggTloHistItemCrimRec);
            tvPpAggTloHistItemEmpl = itemView.findViewById(R.id.tvPpAggTloHistItemEmpl);
            tvPpAggTloHistItemLiens = itemView.findViewById(R.id.tvPpAggTloHistItemLiens);
            tvPpAggTloHistItemEvictions = itemView.findViewById(R.id.tvPpAggTloHistItemEvictions);
            tvPpAggTloHistItemUccFillings = itemView.findViewById(R.id.tvPpAggTloHistItemUccFillings);
            tvPpAggTloHistItemIsSuccess = itemView.findViewById(R.id.tvPpAggTloHistItemIsSuccess);
            btnPpAggTloHistItemOpenReport = itemView.findViewById(R.id.btnPpAggTloHistItemOpenReport);
        }
    }

    /**
     * Reading the size before clear() matters because clearing drops it to zero; with 6 entries
     * the call reports positions 0 to 5 removed. Since the list belongs to the caller too, the
     * caller sees it empty afterwards.
     */
    public void clear() {
        int size = openPpAggTloHistoryItemArrayList.size();
        openPpAggTloHistoryItemArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
