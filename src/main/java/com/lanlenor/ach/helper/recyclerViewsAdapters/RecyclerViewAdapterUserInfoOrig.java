/*
 * Shows one row per originator with only its name; null entries are skipped, and clear() empties
 * the caller's list in place and reports the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.user.UserInfoOrig;

import java.util.ArrayList;

public class RecyclerViewAdapterUserInfoOrig extends RecyclerView.Adapter<RecyclerViewAdapterUserInfoOrig.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvOpenOrigNameUser;

        MyViewHolder(View view) {
            super(view);
            tvOpenOrigNameUser = view.findViewById(R.id.tvOpenOrigNameUser);
        }
    }

    /**
     * Kept by reference, so clear() also empties the caller's list.
     */
    private ArrayList<UserInfoOrig> origList;


    public RecyclerViewAdapterUserInfoOrig(ArrayList<UserInfoOrig> origList) {
        this.origList = origList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_originator_user_info, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A null entry leaves the recycled holder showing its earlier name.
        if (origList.get(position) != null) {
            final UserInfoOrig userInfoOrig = origList.get(position);

            holder.tvOpenOrigNameUser.setText(userInfoOrig.getOriginatorName());
        }
    }

    @Override
    public int getItemCount() {
        return origList.size();
    }

    public void clear() {
        // The size is captured first, since clearing would make it zero and the notice would
        // remove nothing.
        int size = origList.size();
        origList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
