/*
 * Lists originator-info search results in a RecyclerView, one name per row. MyViewHolder caches
 * the name view from the inflated row layout, and binding reads the caller's list by position.
 * clear empties that same list, then notifies the RecyclerView of the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.forSearch.OriginatorInfoSearch;

import java.util.ArrayList;

public class RecyclerViewAdapterSearchOriginatorsInfo extends RecyclerView.Adapter<RecyclerViewAdapterSearchOriginatorsInfo.MyViewHolder> {

    private ArrayList<OriginatorInfoSearch> originatorInfoSearchArrayList;

    public RecyclerViewAdapterSearchOriginatorsInfo(ArrayList<OriginatorInfoSearch> originatorInfoSearchArrayList) {
        this.originatorInfoSearchArrayList = originatorInfoSearchArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View myView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_originator_info_search, parent, false);

        return new MyViewHolder(myView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // Null entries keep a position and count toward getItemCount, but they set no text, so the
        // view stays as it was.
        if (originatorInfoSearchArrayList.get(position) != null) {

            OriginatorInfoSearch originatorInfoSearch = originatorInfoSearchArrayList.get(position);

            holder.tvOrigInfoSearchName.setText(originatorInfoSearch.getOriginatorInfoName());

        }
    }

    @Override
    public int getItemCount() {
        return originatorInfoSearchArrayList.size();
    }

    public void clear() {

        // Captured before clear empties the list; with 4 items the notification covers positions 0
        // through 3.
        final int size = originatorInfoSearchArrayList.size();
        originatorInfoSearchArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrigInfoSearchName;

        MyViewHolder(View view) {
            super(view);

            // The field is filled from the view whose id is tvOpenOrigNameSearch in the row
            // layout.
            tvOrigInfoSearchName = (TextView) view.findViewById(R.id.tvOpenOrigNameSearch);
        }
    }
}
