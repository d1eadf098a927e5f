/*
 * Lists originator search results in a RecyclerView, each row showing only the originator's name.
 * It inflates one row layout and caches the name view in MyViewHolder. Binding reads the caller's
 * own list by position, and clear empties that list before reporting the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.forSearch.OriginatorSearch;

import java.util.ArrayList;

public class RecyclerViewAdapterSearchOriginators extends RecyclerView.Adapter<RecyclerViewAdapterSearchOriginators.MyViewHolder> {

    private ArrayList<OriginatorSearch> originatorSearchArrayList;

    public RecyclerViewAdapterSearchOriginators(ArrayList<OriginatorSearch> originatorSearchArrayList) {
        this.originatorSearchArrayList = originatorSearchArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View myView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_originator_search, parent, false);

        return new MyViewHolder(myView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A null entry binds nothing and keeps the row's previous name, though it still counts
        // toward getItemCount.
        if (originatorSearchArrayList.get(position) != null) {

            OriginatorSearch originatorSearch = originatorSearchArrayList.get(position);

            holder.tvOrigSearchName.setText(originatorSearch.getOriginatorName());

        }
    }

    @Override
    public int getItemCount() {
        return originatorSearchArrayList.size();
    }

    public void clear() {

        // Read first, since after clear the size is 0; a list of 3 reports the removal of
        // positions 0 to 2.
        final int size = originatorSearchArrayList.size();
        originatorSearchArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrigSearchName;

        MyViewHolder(View view) {
            super(view);

            // This lookup runs once per inflated row, not on each bind.
            tvOrigSearchName = (TextView) view.findViewById(R.id.tvOrigSearchName);
        }
    }
}
