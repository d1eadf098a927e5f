/*
 * Shows each OpenOriginatorResponseOdfiBranch in the list as one row holding the branch's friendly
 * name. RecyclerView inflates the row layout and finds the single text view once per holder, then
 * binds by position. The adapter shares the caller's list, so clear() empties that list and
 * reports every former position as removed.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseOdfiBranch;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenedAdminBank extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenedAdminBank.MyViewHolder>{

    /**
     * Held by reference, so additions the caller makes show up after a notify call.
     */
    private ArrayList<OpenOriginatorResponseOdfiBranch> openOriginatorResponseOdfiBranches;

    public RecyclerViewAdapterOriginatorsOpenedAdminBank(ArrayList<OpenOriginatorResponseOdfiBranch> openOriginatorResponseOdfiBranches){
        this.openOriginatorResponseOdfiBranches = openOriginatorResponseOdfiBranches;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The row is inflated without being attached, because RecyclerView attaches it when it
        // places the row.
        View view = inflater.inflate(R.layout.recycler_view_originator_bank, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null entry skips binding, so the holder's text view is not written for this position.
        if(openOriginatorResponseOdfiBranches.get(position) != null) {
            OpenOriginatorResponseOdfiBranch openOriginatorResponseOdfiBranch = openOriginatorResponseOdfiBranches.get(position);
            holder.tvOpenOrigBankName.setText(openOriginatorResponseOdfiBranch.getOdfiBranchFriendlyName());
        }
    }

    @Override
    public int getItemCount() {
        return openOriginatorResponseOdfiBranches.size();
    }

    public void clear() {
        // The old size is captured first because after clear() the list reports zero, which would
        // notify an empty range.
        final int size = openOriginatorResponseOdfiBranches.size();
        openOriginatorResponseOdfiBranches.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOpenOrigBankName;


        MyViewHolder(View itemView) {
            super(itemView);
            tvOpenOrigBankName = itemView.findViewById(R.id.tvOpenOrigBankName);
        }
    }
}
