/*
 * Shows each phone-settings entry of an opened payment profile as one row: the phone and its
 * description on two lines, then the notification flag and the hard-decline flag as readable text.
 * onCreateViewHolder inflates a row and MyViewHolder caches its three text views. onBindViewHolder
 * fills them from the list entry at that position, and clear empties the list and tells the
 * RecyclerView which rows went away.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataPhone;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfilePhones extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfilePhones.MyViewHolder> {

    /**
     * This is the caller's list itself, not a copy. getItemCount, onBindViewHolder and clear all
     * read it, so changes the caller makes show up once the adapter is notified.
     */
    private ArrayList<OpenPaymProfileResponseDataPhone> openPaymProfileResponseDataPhoneArrayList;

    public RecyclerViewAdapterOpenPaymProfilePhones(ArrayList<OpenPaymProfileResponseDataPhone> openPaymProfileResponseDataPhoneArrayList) {
        this.openPaymProfileResponseDataPhoneArrayList = openPaymProfileResponseDataPhoneArrayList;
    }

    @Override
    public RecyclerViewAdapterOpenPaymProfilePhones.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_open_paym_profile_phone, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterOpenPaymProfilePhones.MyViewHolder holder, int position) {

        // A null entry still counts as a row in getItemCount, but nothing is set on it here.
        if (openPaymProfileResponseDataPhoneArrayList.get(position) != null) {
            final OpenPaymProfileResponseDataPhone openPaymProfileResponseDataPhone = openPaymProfileResponseDataPhoneArrayList.get(position);

            // The newline puts the description under the phone. A null phone or description prints
            // as the text "null" through string concatenation.
            holder.tvPaymPrPhone.setText(openPaymProfileResponseDataPhone.getPhoneSettingsPhone() +"\n" + openPaymProfileResponseDataPhone.getPhoneSettingsDescription());

            // "true" shows as Enabled and an empty string as Disabled. Any other value is shown as
            // it is. A null flag leaves the text empty.
            holder.tvPaymPrNotif.setText("");
            if (openPaymProfileResponseDataPhone.getPhoneSettingsNotificationsEnabled() != null) {
                switch (openPaymProfileResponseDataPhone.getPhoneSettingsNotificationsEnabled()) {
                    case "true":
                        holder.tvPaymPrNotif.setText("Enabled");
                        break;
                    case "":
                        holder.tvPaymPrNotif.setText("Disabled");
                        break;
                    default:
                        holder.tvPaymPrNotif.setText(openPaymProfileResponseDataPhone.getPhoneSettingsNotificationsEnabled());
                        break;
                }
            }

            // Uses the same mapping as the notification flag. Clearing first matters because rows
            // are reused: without it, a row whose flag is null would keep the Enabled or Disabled
            // text bound for an earlier entry.
            holder.tvPaymPrDecline.setText("");
            if (openPaymProfileResponseDataPhone.getPhoneSettingsHardDeclineNotfsEnabled() != null) {

                switch (openPaymProfileResponseDataPhone.getPhoneSettingsHardDeclineNotfsEnabled()) {
                    case "true":
                        holder.tvPaymPrDecline.setText("Enabled");
                        break;
                    case "":
                        holder.tvPaymPrDecline.setText("Disabled");
                        break;
                    default:
                        holder.tvPaymPrDecline.setText(openPaymProfileResponseDataPhone.getPhoneSettingsHardDeclineNotfsEnabled());
                        break;
                }
            }
        }
    }

    @Override
    public int getItemCount() {
        return openPaymProfileResponseDataPhoneArrayList.size();
    }

    /**
     * Reads the size before clearing so the removed range is right. With 4 entries it reports rows
     * 0 to 3 removed, whereas reading it afterwards would report 0. Since the list is shared, the
     * caller's list is emptied too.
     */
    public void clear() {
        int size = this.openPaymProfileResponseDataPhoneArrayList.size();
        this.openPaymProfileResponseDataPhoneArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPaymPrPhone;
        TextView tvPaymPrNotif;
        TextView tvPaymPrDecline;

        MyViewHolder(View itemView) {
            super(itemView);
            tvPaymPrPhone = itemView.findViewById(R.id.tvPaymProfPhoneNumber);
            tvPaymPrNotif = itemView.findViewById(R.id.tvPaymProfPhoneNotif);
            tvPaymPrDecline = itemView.findViewById(R.id.tvPaymProfPhoneHardDecline);
        }
    }
}
