/*
 * Shows the file names of email log attachments, one RecyclerView row each, with MyViewHolder
 * caching the single name TextView. The attachment list is held by reference, so setValues swaps
 * it without notifying RecyclerView, and clear empties that same list and reports the removed
 * range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.reports.EmailLogAttachment;

import java.util.ArrayList;

public class RecyclerViewAdapterEmailLogsAttachments extends RecyclerView.Adapter<RecyclerViewAdapterEmailLogsAttachments.MyViewHolder>  {

    private ArrayList<EmailLogAttachment> emailLogAttachments;

    public RecyclerViewAdapterEmailLogsAttachments(ArrayList<EmailLogAttachment> emailLogAttachments) {
        this.emailLogAttachments = emailLogAttachments;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_view_email_log_attachment, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null element leaves the recycled row's previous file name in place.
        if(emailLogAttachments.get(position) != null){
            EmailLogAttachment emailLogAttachment = emailLogAttachments.get(position);

            holder.tvEmailLogAttachmentFileName.setText(emailLogAttachment.getName());
        }

    }

    @Override
    public int getItemCount() {
        // The list must not be null here, because its size is read directly.
        return emailLogAttachments.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvEmailLogAttachmentFileName;

        MyViewHolder(View view){
            super(view);

            tvEmailLogAttachmentFileName = view.findViewById(R.id.tvEmailLogAttachmentFileName);
        }
    }

    public void setValues(ArrayList<EmailLogAttachment> emailLogAttachments) {
        this.emailLogAttachments = emailLogAttachments;
    }

    /**
     * With 3 attachments, the size is read as 3 before clearing, so rows 0 to 2 are reported
     * removed and getItemCount returns 0 afterwards.
     */
    public void clear() {
        int size = this.emailLogAttachments.size();
        this.emailLogAttachments.clear();
        notifyItemRangeRemoved(0, size);
    }
}
