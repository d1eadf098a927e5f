/*
 * Lists ACH file entries, each showing a date and a total amount as text. Binding the last
 * position hands that position to the listener registered through setOnBottomReachedListener.
 * onBindViewHolder calls that listener directly, so the setter is expected to run before the last
 * row is bound.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.openOriginatorAchFile.OpenOriginatorAchFileResponseDataAchFile;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsAchFile extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsAchFile.MyViewHolder> {

    private ArrayList<OpenOriginatorAchFileResponseDataAchFile> achFilesList;
    private OnBottomReachedListener onBottomReachedListener;

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOrigAchFileDate, tvOrigAchFileTotalAmount;

        MyViewHolder(View itemView) {
            super(itemView);

            tvOrigAchFileDate        = itemView.findViewById(R.id.tvOrigAchFileDate);
            tvOrigAchFileTotalAmount      = itemView.findViewById(R.id.tvOrigAchFileTotalAmount);
        }
    }

    public RecyclerViewAdapterOriginatorsAchFile(ArrayList<OpenOriginatorAchFileResponseDataAchFile> achFilesList) {
        this.achFilesList           = achFilesList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_orig_ach_file, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry binds nothing and also skips the bottom check.
        if(achFilesList.get(position) != null) {
            final OpenOriginatorAchFileResponseDataAchFile openOriginatorAchFileResponseDataAchFile = achFilesList.get(position);
            holder.tvOrigAchFileDate.setText(openOriginatorAchFileResponseDataAchFile.getAchFileDate());
            holder.tvOrigAchFileTotalAmount.setText(openOriginatorAchFileResponseDataAchFile.getAchFileAmount());

            // Fires each time the last row is bound: with 20 items, binding position 19 calls
            // onBottomReached(19), and it can fire again when that row is bound again.
            if (position == (achFilesList.size()-1)) {
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    /**
     * Replaces any earlier listener; only one is kept.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener1){
        this.onBottomReachedListener = onBottomReachedListener1;
    }

    @Override
    public int getItemCount() {
        return achFilesList.size();
    }

    public void clear() {
        // Size is read before clearing so the removed range covers every former row, for example
        // positions 0 to 9 for ten items.
        int size = achFilesList.size();
        achFilesList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
