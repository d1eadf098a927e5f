/*
 * Shows one RecyclerView row per Experian history entry, putting each entry's date, type, user,
 * success flag and score into text views and giving the row a button that opens the report screen
 * for that entry's id. RecyclerView calls onCreateViewHolder to inflate a row and cache its views
 * in MyViewHolder, then onBindViewHolder to fill those views for a position, and getItemCount sets
 * how many positions exist. The list passed to the constructor is the one the adapter reads and
 * the one clear() empties, so the caller and the adapter share it.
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
import com.lanlenor.ach.models.paymProfiles.open.aggregations.OpenPpAggExpHistoryItem;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.OpenExperianReportActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileExperianHistoryList extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileExperianHistoryList.MyViewHolder> {

    private Context context;
    /**
     * The empty list here is always replaced in the constructor; the adapter then holds the
     * caller's own list object, not a copy.
     */
    private ArrayList<OpenPpAggExpHistoryItem> openPpAggExpHistoryItemArrayList = new ArrayList<>();

    public RecyclerViewAdapterOpenPaymProfileExperianHistoryList(Context context, ArrayList<OpenPpAggExpHistoryItem> openPpAggExpHistoryItemArrayList) {
        // This context starts the report activity on click; row inflation uses the parent view's
        // context instead.
        this.context = context;
        this.openPpAggExpHistoryItemArrayList = openPpAggExpHistoryItemArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's root take layout params from it.
        View v = inflater.inflate(R.layout.recycler_view_open_paym_profile_agg_experian_history_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A null entry skips all binding, so a recycled holder keeps the text and click listener
        // of the row it last showed.
        if (openPpAggExpHistoryItemArrayList.get(position) !=  null) {
            // The date is appended to a label, so a null datetime shows as "Date: null"; the other
            // fields go to setText unchanged.
            final OpenPpAggExpHistoryItem openPpAggExpHistoryItem = openPpAggExpHistoryItemArrayList.get(position);

            //MALNIPULATION WITH TEXT DATA
            holder.tvPpAggExpHistItemDate.setText("Date: " + openPpAggExpHistoryItem.getExperianDatetime());
            holder.tvPpAggExpHistItemType.setText(openPpAggExpHistoryItem.getExperianType());
            holder.tvPpAggExpHistItemUser.setText(openPpAggExpHistoryItem.getExperianUser());
            holder.tvPpAggExpHistItemIsSuccess.setText(openPpAggExpHistoryItem.getExperianIsSuccess());
            holder.tvPpAggExpHistItemScore.setText(openPpAggExpHistoryItem.getExperianScore());

            //ON BUTTON PRESSED
            holder.btnPpAggExpHistItemOpenReport.setOnClickListener(v -> {
                // The list is read again at click time with the position captured at bind, so the
                // entry opened is whatever sits at that index when the button is pressed.
                OpenPpAggExpHistoryItem openPpAggExpHistoryItem1 = openPpAggExpHistoryItemArrayList.get(position);

                Intent intent = new Intent(context, OpenExperianReportActivity.class);
                // The entry's id is sent as the "experianId" extra, and the started activity
                // receives it under exactly that name.
                intent.putExtra("experianId", openPpAggExpHistoryItem1.getExperianId());
                context.startActivity(intent);
                AnimationHelper.animateIntentGlobal(context);
            });
        }
    }

    @Override
    public int getItemCount() {
        return openPpAggExpHistoryItemArrayList.size();
    }

    /**
     * Each child view is looked up once when the row is created, so later binds only set text and
     * listeners.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPpAggExpHistItemDate;
        TextView tvPpAggExpHistItemType;
        TextView tvPpAggExpHistItemUser;
        TextView tvPpAggExpHistItemIsSuccess;
        TextView tvPpAggExpHistItemScore;
        Button btnPpAggExpHistItemOpenReport;

        MyViewHolder(View itemView) {
            super(itemView);
            tvPpAggExpHistItemDate = itemView.findViewById(R.id.tvPpAggExpHistItemDate);
            tvPpAggExpHistItemType = itemView.findViewById(R.id.tvPpAggExpHistItemType);
            tvPpAggExpHistItemUser = itemView.findViewById(R.id.tvPpAggExpHistItemUser);
            tvPpAggExpHistItemIsSuccess = itemView.findViewById(R.id.tvPpAggExpHistItemIsSuccess);
            tvPpAggExpHistItemScore = itemView.findViewById(R.id.tvPpAggExpHistItemScore);
            btnPpAggExpHistItemOpenReport = itemView.findViewById(R.id.btnPpAggExpHistItemOpenReport);
        }
    }

    /**
     * The size is read before clearing because the list is empty afterwards; with 4 entries this
     * reports positions 0 to 3 removed. The caller's list is emptied as well, since it is the same
     * object.
     */
    public void clear() {
        int size = openPpAggExpHistoryItemArrayList.size();
        openPpAggExpHistoryItemArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
