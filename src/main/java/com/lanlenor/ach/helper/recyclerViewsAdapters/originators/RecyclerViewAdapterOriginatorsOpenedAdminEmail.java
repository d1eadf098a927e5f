/*
 * Lists the originator's email entries one per row, showing the email type as a prefix, then the
 * address, then its status. RecyclerView inflates the row layout and finds the three text views
 * once per holder, and onBindViewHolder fills them from the shared list by position. clear()
 * empties the caller's list and notifies removal of every old row.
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
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseEmail;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenedAdminEmail extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenedAdminEmail.MyViewHolder>{

    /**
     * Held by reference rather than copied, so clear() below also empties the caller's list.
     */
    private ArrayList<OpenOriginatorResponseEmail> openOriginatorResponseEmailArrayList;

    public RecyclerViewAdapterOriginatorsOpenedAdminEmail(ArrayList<OpenOriginatorResponseEmail> openOriginatorResponseEmailArrayList){
        this.openOriginatorResponseEmailArrayList = openOriginatorResponseEmailArrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated with attachToRoot false because RecyclerView adds the row to the parent itself.
        View view = inflater.inflate(R.layout.recycler_view_orig_email, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // Null entries skip binding entirely.
        if(openOriginatorResponseEmailArrayList.get(position) != null) {
            OpenOriginatorResponseEmail openOriginatorResponseEmail = openOriginatorResponseEmailArrayList.get(position);
            // The ": " suffix makes the row read as "type: address", for example "billing: " next
            // to the address; a null type prints as "null: " through string concatenation.
            holder.tvOrigEmailType.setText(openOriginatorResponseEmail.getOriginatorEmailType() + ": ");
            holder.tvOrigEmail.setText(openOriginatorResponseEmail.getOriginatorEmailAddress());
            holder.tvOrigEmailStatus.setText(openOriginatorResponseEmail.getOriginatorEmailStatus());

        }
    }

    @Override
    public int getItemCount() {
        return openOriginatorResponseEmailArrayList.size();
    }

    public void clear() {
        // The count is taken before clearing so notifyItemRangeRemoved covers positions 0 to
        // size-1 of the old list.
        final int size = openOriginatorResponseEmailArrayList.size();
        openOriginatorResponseEmailArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrigEmailType, tvOrigEmail, tvOrigEmailStatus;


        MyViewHolder(View itemView) {
            super(itemView);
            tvOrigEmailType = itemView.findViewById(R.id.tvEmailType);
            tvOrigEmail = itemView.findViewById(R.id.tvEmail);
            tvOrigEmailStatus = itemView.findViewById(R.id.tvEmailStatus);

        }
    }
}
