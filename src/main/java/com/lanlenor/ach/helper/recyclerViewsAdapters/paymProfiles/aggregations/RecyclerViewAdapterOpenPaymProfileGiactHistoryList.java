/*
 * Lists GIACT history entries in a RecyclerView, one row each, showing date, type, user, item
 * reference id and pass flag, with a button that opens the report screen for that entry. Rows are
 * inflated once in onCreateViewHolder, their views cached in MyViewHolder, and refilled in
 * onBindViewHolder each time RecyclerView shows a position. The adapter works directly on the list
 * handed to its constructor, so clear() empties that list for the caller too.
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
import com.lanlenor.ach.models.paymProfiles.open.aggregations.OpenPpAggGiactHistoryItem;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact.OpenGiactReportActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileGiactHistoryList extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileGiactHistoryList.MyViewHolder> {

    private Context context;
    /**
     * Always overwritten by the constructor, which stores the caller's list reference instead of
     * copying it.
     */
    private ArrayList<OpenPpAggGiactHistoryItem> openPpAggGiactHistoryItemArrayList = new ArrayList<>();

    public RecyclerViewAdapterOpenPaymProfileGiactHistoryList(Context context, ArrayList<OpenPpAggGiactHistoryItem> openPpAggGiactHistoryItemArrayList) {
        // Used only to launch the report activity from the row button.
        this.context = context;
        this.openPpAggGiactHistoryItemArrayList = openPpAggGiactHistoryItemArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Passing parent with attachToRoot false gives the row layout params from the RecyclerView
        // without adding it; RecyclerView adds the row when it places it.
        View v = inflater.inflate(R.layout.recycler_view_open_paym_profile_agg_giact_history_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // For a null entry nothing is set, so a reused holder still shows the previous row's text
        // and opens that row's report.
        if (openPpAggGiactHistoryItemArrayList.get(position) !=  null) {
            // Only the date gets a "Date: " label; a null datetime therefore reads "Date: null",
            // while the other values are shown as returned.
            final OpenPpAggGiactHistoryItem openPpAggGiactHistoryItem = openPpAggGiactHistoryItemArrayList.get(position);

            //MALNIPULATION WITH TEXT DATA
            holder.tvPpAggGiactHistItemDate.setText("Date: " + openPpAggGiactHistoryItem.getGiactDatetime());
            holder.tvPpAggGiactHistItemType.setText(openPpAggGiactHistoryItem.getGiactType());
            holder.tvPpAggGiactHistItemUser.setText(openPpAggGiactHistoryItem.getGiactUser());
            holder.tvPpAggGiactHistItemRefId.setText(openPpAggGiactHistoryItem.getGiactItemReferenceId());
            holder.tvPpAggGiactHistItemIsPassed.setText(openPpAggGiactHistoryItem.getGiactIsPassed());

            //ON BUTTON PRESSED
            holder.btnPpAggGiactHistItemOpenReport.setOnClickListener(v -> {
                // Looks the entry up again when the button is pressed, using the bind-time
                // position, so the report opened belongs to whatever is at that index then.
                OpenPpAggGiactHistoryItem openPpAggGiactHistoryItem1 = openPpAggGiactHistoryItemArrayList.get(position);

                Intent intent = new Intent(context, OpenGiactReportActivity.class);
                // The GIACT id is passed under the "giactId" extra name; the started activity
                // receives the value under that exact key.
                intent.putExtra("giactId", openPpAggGiactHistoryItem1.getGiactId());
                context.startActivity(intent);
                AnimationHelper.animateIntentGlobal(context);
            });
        }
    }

    @Override
    public int getItemCount() {
        return openPpAggGiactHistoryItemArrayList.size();
    }

    /**
     * Holds the row's text views and button, found once per inflated row so binding does no view
     * searches.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPpAggGiactHistItemDate;
        TextView tvPpAggGiactHistItemType;
        TextView tvPpAggGiactHistItemUser;
        TextView tvPpAggGiactHistItemRefId;
        TextView tvPpAggGiactHistItemIsPassed;
        Button btnPpAggGiactHistItemOpenReport;

        MyViewHolder(View itemView) {
            super(itemView);
            tvPpAggGiactHistItemDate = itemView.findViewById(R.id.tvPpAggGiactHistItemDate);
            tvPpAggGiactHistItemType = itemView.findViewById(R.id.tvPpAggGiactHistItemType);
            tvPpAggGiactHistItemUser = itemView.findViewById(R.id.tvPpAggGiactHistItemUser);
            tvPpAggGiactHistItemRefId = itemView.findViewById(R.id.tvPpAggGiactHistItemRefId);
            tvPpAggGiactHistItemIsPassed = itemView.findViewById(R.id.tvPpAggGiactHistItemIsPassed);
            btnPpAggGiactHistItemOpenReport = itemView.findViewById(R.id.btnPpAggGiactHistItemOpenReport);
        }
    }

    /**
     * The count is taken first because clear() makes size() zero; with 3 entries RecyclerView is
     * told positions 0 to 2 were removed, and with none it is told nothing changed. The caller's
     * list is the one emptied.
     */
    public void clear() {
        int size = openPpAggGiactHistoryItemArrayList.size();
        openPpAggGiactHistoryItemArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
