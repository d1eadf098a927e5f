/*
 * Lists email log entries as RecyclerView rows and opens a single message when a row's button is
 * tapped. onBindViewHolder fills the subject, timestamp, a Yes/No sent flag, the merged recipient
 * text, the source and the environment, then wires the button to start GetEmailActivity. The click
 * handler reads the entry again at the position captured during binding. It puts into the Intent
 * extras the entry's id, index, subject and timestamp, a comma-joined sender string, a
 * comma-joined recipient string and a title suffix that names which extra recipient kinds are
 * present.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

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
import com.lanlenor.ach.models.reports.EmailLog;
import com.lanlenor.ach.reports.getEmailLog.GetEmailActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterEmailLogs extends RecyclerView.Adapter<RecyclerViewAdapterEmailLogs.MyViewHolder> {

    /**
     * Used by the click handlers to build and start the Intent and to run AnimationHelper's
     * transition.
     */
    private Context context;
    private ArrayList<EmailLog> emailLogs;

    public RecyclerViewAdapterEmailLogs(Context context, ArrayList<EmailLog> emailLogs) {
        this.context = context;
        this.emailLogs = emailLogs;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_view_email_log, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A null element skips binding and leaves what a recycled holder showed before; the list
        // itself must not be null.
        if (emailLogs.get(position) != null) {
            EmailLog emailLog = emailLogs.get(position);
            holder.tvEmailTitle.setText(emailLog.getSubject());
            holder.tvEmailDate.setText(emailLog.getTimestamp());

            // Only the exact lowercase string "true" shows Yes; null, "false", "TRUE" or any other
            // text shows No.
            if (emailLog.getIsSent() != null && emailLog.getIsSent().equals("true")) {
                holder.tvEmailIsSent.setText("Yes");
            } else {
                holder.tvEmailIsSent.setText("No");
            }

            // All recipients share the single tvEmailTo view: To first, then Cc, Bcc and Reply-To,
            // separated by ", ". With To [a, b] and Cc [c], the text becomes "a, b, c". The text
            // is cleared first, so nothing from the row's previous entry is kept.
            holder.tvEmailTo.setText("");
            // The four recipient lists are read here without null checks, so getTo, getCc, getBcc
            // and getReplyTo must return lists, which may be empty.
            ArrayList<String> toList = emailLog.getTo();
            for (int i = 0; i < toList.size(); i++) {
                if (i == 0) {
                    holder.tvEmailTo.setText(toList.get(i));
                } else {
                    String allValue = holder.tvEmailTo.getText().toString();
                    allValue = allValue + ", " + toList.get(i);
                    holder.tvEmailTo.setText(allValue);
                }
            }

            ArrayList<String> ccList = emailLog.getCc();
            for (int i = 0; i < ccList.size(); i++) {
                String allValue = holder.tvEmailTo.getText().toString();
                allValue = allValue + ", " + ccList.get(i);
                holder.tvEmailTo.setText(allValue);
            }

            ArrayList<String> bccList = emailLog.getBcc();
            for (int i = 0; i < bccList.size(); i++) {
                String allValue = holder.tvEmailTo.getText().toString();
                allValue = allValue + ", " + bccList.get(i);
                holder.tvEmailTo.setText(allValue);
            }

            ArrayList<String> replyToList = emailLog.getReplyTo();
            for (int i = 0; i < replyToList.size(); i++) {
                String allValue = holder.tvEmailTo.getText().toString();
                allValue = allValue + ", " + replyToList.get(i);
                holder.tvEmailTo.setText(allValue);
            }

            holder.tvEmailSource.setText(emailLog.getSource());

            holder.tvEmailEnvironment.setText(emailLog.getEnvironment());

            // Set on every bind, so the button is visible no matter which entry the holder showed
            // before.
            holder.btnEmailOpenEmail.setVisibility(View.VISIBLE);
            // Replaces any listener left from the holder's previous entry, and captures the
            // position as it was at bind time.
            holder.btnEmailOpenEmail.setOnClickListener(view -> {

                // The entry is fetched again at click time by the captured position, so if the
                // list changed without a rebind, the click opens whatever now sits at that index.
                EmailLog el = emailLogs.get(position);

                Intent intent = new Intent(context, GetEmailActivity.class);
                intent.putExtra("messageId", el.getMessageId());
                intent.putExtra("messageIndex", el.getMessageIndex());
                intent.putExtra("subject", el.getSubject());
                intent.putExtra("timestamp", el.getTimestamp());

                // The first sender is added bare and each later one after ", ", so [a, b] gives
                // "a, b" and an empty list gives "".
                StringBuilder fromBuilder = new StringBuilder();
                ArrayList<String> fromArrayList = el.getFrom();
                for(int i=0; i< fromArrayList.size(); i++){
                    if(i==0){
                        fromBuilder.append(fromArrayList.get(i));
                    } else {
                        fromBuilder.append(", ");
                        fromBuilder.append(fromArrayList.get(i));
                    }
                }
                intent.putExtra("from", fromBuilder.toString());

                // toBuilder collects the To, Cc, Bcc and Reply-To addresses in that order, while
                // toTitleBuilder records only which of the last three were non-empty. With To [a],
                // Cc [c] and Bcc [d], "to" becomes "a, c, d" and "toTitle" becomes ", Cc, Bcc".
                StringBuilder toBuilder = new StringBuilder();
                StringBuilder toTitleBuilder = new StringBuilder();
                ArrayList<String> toArrayList = el.getTo();
                for(int i=0; i<toArrayList.size(); i++){
                    if(i==0){
                        toBuilder.append(toArrayList.get(i));
                    } else {
                        toBuilder.append(", ");
                        toBuilder.append(toArrayList.get(i));
                    }
                }
                // Unlike To, these three lists are null-checked, so a null Cc, Bcc or Reply-To
                // list is handled like an empty one and adds nothing to the title.
                ArrayList<String> ccArrayList = el.getCc();
                if(ccArrayList != null && ccArrayList.size()>0){
                    for(int i=0; i<ccArrayList.size(); i++){
                        toBuilder.append(", ");
                        toBuilder.append(ccArrayList.get(i));
                    }
                    toTitleBuilder.append(", Cc");
                }
                ArrayList<String> bccArrayList = el.getBcc();
                if(bccArrayList != null && bccArrayList.size()>0){
                    for(int i=0; i<bccArrayList.size(); i++){
                        toBuilder.append(", ");
                        toBuilder.append(bccArrayList.get(i));
                    }
                    toTitleBuilder.append(", Bcc");
                }
                ArrayList<String> replyToArrayList = el.getReplyTo();
                if(replyToArrayList != null && replyToArrayList.size()>0){
                    for(int i=0; i<replyToArrayList.size(); i++){
                        toBuilder.append(", ");
                        toBuilder.append(replyToArrayList.get(i));
                    }
                    toTitleBuilder.append(", Reply To");
                }
                intent.putExtra("toTitle", toTitleBuilder.toString());
                intent.putExtra("to", toBuilder.toString());

                context.startActivity(intent);
                AnimationHelper.animateIntentGlobal(context);

            });
        }
    }

    @Override
    public int getItemCount() {
        return emailLogs.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvEmailTitle;
        TextView tvEmailDate;
        TextView tvEmailTo;
        TextView tvEmailIsSent;
        TextView tvEmailSource;
        TextView tvEmailEnvironment;
        Button btnEmailOpenEmail;

        MyViewHolder(View view) {
            super(view);

            tvEmailTitle = view.findViewById(R.id.tvEmailTitle);
            tvEmailDate = view.findViewById(R.id.tvEmailDate);
            tvEmailTo = view.findViewById(R.id.tvEmailTo);
            tvEmailIsSent = view.findViewById(R.id.tvEmailIsSent);
            tvEmailSource = view.findViewById(R.id.tvEmailSource);
            tvEmailEnvironment = view.findViewById(R.id.tvEmailEnvironment);
            btnEmailOpenEmail = view.findViewById(R.id.btnEmailOpenEmail);

        }
    }

    /**
     * Only the reference is swapped; RecyclerView is not notified here.
     */
    public void setValues(ArrayList<EmailLog> emailLogs) {
        this.emailLogs = emailLogs;
    }

    /**
     * The size is read before clearing so the removed range covers every former row; this also
     * empties the caller's list object.
     */
    public void clear() {
        int size = this.emailLogs.size();
        this.emailLogs.clear();
        notifyItemRangeRemoved(0, size);
    }

}
