/*
 * Shows sent-message log entries, each row giving the send time, message text and delivery status
 * from the entry's getters. The list is held by reference: getItemCount() reads its size live, and
 * clear() empties it and reports the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.user.UserInfoPhoneLog;

import java.util.ArrayList;

public class RecyclerViewAdapterUserInfoPhoneLogs extends RecyclerView.Adapter<RecyclerViewAdapterUserInfoPhoneLogs.MyViewHolder> {

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvUserInfoPhoneLogSendTime, tvUserInfoPhoneLogMsg, tvUserInfoPhoneLogStatus;
        MyViewHolder(View view) {
            super(view);
            tvUserInfoPhoneLogSendTime = view.findViewById(R.id.tvUserInfoPhoneLogSendTime);
            tvUserInfoPhoneLogMsg = view.findViewById(R.id.tvUserInfoPhoneLogMsg);
            tvUserInfoPhoneLogStatus = view.findViewById(R.id.tvUserInfoPhoneLogStatus);

        }
    }

    /**
     * Not null-checked; a null list throws in getItemCount() and onBindViewHolder().
     */
    private ArrayList<UserInfoPhoneLog> phoneLogsList;


    public RecyclerViewAdapterUserInfoPhoneLogs(ArrayList<UserInfoPhoneLog> phoneLogsList){
        this.phoneLogsList = phoneLogsList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_user_info_phone_sent_message, parent, false);

        return new MyViewHolder(itemView);
    }


    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // Null entries are skipped, so a recycled holder keeps the time, text and status of an
        // earlier row.
        if (phoneLogsList.get(position)!= null) {
            final UserInfoPhoneLog userInfoPhoneLog = phoneLogsList.get(position);

            holder.tvUserInfoPhoneLogSendTime.setText(userInfoPhoneLog.getTwilioSmsLogCreated());
            holder.tvUserInfoPhoneLogMsg.setText(userInfoPhoneLog.getTwilioSmsLogText());
            holder.tvUserInfoPhoneLogStatus.setText(userInfoPhoneLog.getTwilioSmsLogStatus());

        }
    }

    @Override
    public int getItemCount() {
        return phoneLogsList.size();
    }

    public void clear() {
        // The size is taken before clear() so notifyItemRangeRemoved covers all old rows, e.g. 3
        // logs give positions 0 to 2.
        int size = phoneLogsList.size();
        phoneLogsList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
