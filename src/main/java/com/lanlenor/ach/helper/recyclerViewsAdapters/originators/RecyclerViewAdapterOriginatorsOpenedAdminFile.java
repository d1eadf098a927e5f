/*
 * Shows each OpenOriginatorResponseFile in the list as one row holding its filename. RecyclerView
 * inflates the row layout and finds the text view once per holder, then binds by position. clear()
 * empties the list the caller passed in and reports the whole old range as removed.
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
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseFile;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenedAdminFile extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenedAdminFile.MyViewHolder>{

    /**
     * Held by reference, so the adapter and its caller see the same contents.
     */
    private ArrayList<OpenOriginatorResponseFile> openOriginatorResponseFileArrayList;

    public RecyclerViewAdapterOriginatorsOpenedAdminFile(ArrayList<OpenOriginatorResponseFile> openOriginatorResponseFileArrayList){
        this.openOriginatorResponseFileArrayList = openOriginatorResponseFileArrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // The parent is passed only for layout params, and RecyclerView attaches the row itself.
        View view = inflater.inflate(R.layout.recycler_view_orig_file, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null entry skips binding for its position.
        if(openOriginatorResponseFileArrayList.get(position) != null) {
            OpenOriginatorResponseFile openOriginatorResponseFile = openOriginatorResponseFileArrayList.get(position);
            holder.tvOrigFileName.setText(openOriginatorResponseFile.getOriginatorFileFilename());
        }
    }

    @Override
    public int getItemCount() {
        return openOriginatorResponseFileArrayList.size();
    }

    public void clear() {
        // The old size is kept because the removal notice must describe the rows that existed
        // before the list was emptied.
        final int size = openOriginatorResponseFileArrayList.size();
        openOriginatorResponseFileArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrigFileName;


        MyViewHolder(View itemView) {
            super(itemView);
            tvOrigFileName = itemView.findViewById(R.id.tvOrigFileName);


        }
    }
}
