/*
 * Binds a list of UserInfoPhone entries to rows that show a phone number, five on/off settings,
 * the type and the description, and adds two actions to each row depending on the user's role.
 * onCreateViewHolder inflates a row and MyViewHolder caches its views. onBindViewHolder fills
 * those views from phonesList and reads the logged-in user's role from SharedPreferencesHelper on
 * every bind. The settings icon opens SavePhoneActivity with the user id and phone id, and the
 * logs button opens UserPhoneSentMessagesLogsActivity with only the phone id. Binding, the click
 * handlers, getItemCount, setValues and clear all work on the one shared phonesList.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.models.user.UserInfoPhone;
import com.lanlenor.ach.savePhone.SavePhoneActivity;
import com.lanlenor.ach.savePhone.UserPhoneSentMessagesLogsActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterUserInfoPhones extends RecyclerView.Adapter<RecyclerViewAdapterUserInfoPhones.MyViewHolder> {

    /**
     * Kept so the click handlers can start activities and pass it to AnimationHelper; the
     * constructor also uses it to build SharedPreferencesHelper.
     */
    private Context context;
    /**
     * Passed unchanged to SavePhoneActivity as the "userId" extra; the logs screen never receives
     * it.
     */
    private String userId;
    /**
     * Holds the caller's list by reference, so clear() empties that same list object for the
     * caller too.
     */
    private ArrayList<UserInfoPhone> phonesList;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public RecyclerViewAdapterUserInfoPhones(Context context, ArrayList<UserInfoPhone> phonesList, String userId) {
        this.context = context;
        this.phonesList = phonesList;
        this.userId = userId;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_view_open_user_info_phone, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {
        // A null entry skips the whole bind, yet getItemCount still counts it as a row.
        if (phonesList.get(position) != null) {
            UserInfoPhone userInfoPhone = phonesList.get(position);

            holder.tvUserInfoPhoneNumber.setText(userInfoPhone.getPhoneSettingsPhone());

            // Cleared first because row holders are recycled; without this, a null flag would
            // leave the Enabled or Disabled text from an earlier phone in place.
            holder.tvUserInfoPhoneAllNotif.setText("");
            if (userInfoPhone.getPhoneSettingsNotificationsEnabled() != null) {
                // Only the exact string "true" reads as enabled, so "True" or "1" show "Disabled".
                // A null flag leaves the text empty. The same rule holds for the four flags
                // below.
                if (userInfoPhone.getPhoneSettingsNotificationsEnabled().equals("true")) {
                    holder.tvUserInfoPhoneAllNotif.setText("Enabled");
                } else {
                    holder.tvUserInfoPhoneAllNotif.setText("Disabled");
                }
            }

            holder.tvUserInfoPhoneRetNotif.setText("");
            if (userInfoPhone.getPhoneSettingsReturnEnabled() != null) {
                if (userInfoPhone.getPhoneSettingsReturnEnabled().equals("true")) {
                    holder.tvUserInfoPhoneRetNotif.setText("Enabled");
                } else {
                    holder.tvUserInfoPhoneRetNotif.setText("Disabled");
                }
            }

            holder.tvUserInfoPhoneHardDecline.setText("");
            if (userInfoPhone.getPhoneSettingsHardDeclineNotfsEnabled() != null) {
                if (userInfoPhone.getPhoneSettingsHardDeclineNotfsEnabled().equals("true")) {
                    holder.tvUserInfoPhoneHardDecline.setText("Enabled");
                } else {
                    holder.tvUserInfoPhoneHardDecline.setText("Disabled");
                }
            }

            holder.tvUserInfoPhoneBankInfo.setText("");
            if (userInfoPhone.getPhoneSettingsBankInfoEnabled() != null) {
                if (userInfoPhone.getPhoneSettingsBankInfoEnabled().equals("true")) {
                    holder.tvUserInfoPhoneBankInfo.setText("Enabled");
                } else {
                    holder.tvUserInfoPhoneBankInfo.setText("Disabled");
                }
            }

            holder.tvUserInfoPhoneUseSmsForAuth.setText("");
            if (userInfoPhone.getPhoneSettingsSmsAuthEnabled() != null) {
                if (userInfoPhone.getPhoneSettingsSmsAuthEnabled().equals("true")) {
                    holder.tvUserInfoPhoneUseSmsForAuth.setText("Enabled");
                } else {
                    holder.tvUserInfoPhoneUseSmsForAuth.setText("Disabled");
                }
            }

            holder.tvUserInfoPhoneType.setText(userInfoPhone.getPhoneSettingsType());

            holder.tvUserInfoPhoneDescription.setText(userInfoPhone.getPhoneSettingsDescription());

            // The role is read again on every bind, so a changed role shows on each row as it is
            // rebound.
            String loggedUserRole = sharedPreferencesHelper.getUserRole();

            // Only these four roles see the settings icon; the else branch hides it again, because
            // a recycled holder may still have it visible from an earlier row.
            if ((loggedUserRole.equals("administrator")) ||
                    (loggedUserRole.equals("internal_admin")) ||
                    (loggedUserRole.equals("originator")) ||
                    (loggedUserRole.equals("originator_second_admin"))) {

                holder.imgViewUserInfoPhoneSettings.setVisibility(View.VISIBLE);

                holder.imgViewUserInfoPhoneSettings.setOnClickListener(view -> {

                    // The entry is looked up at click time by the position captured at bind, so
                    // the click opens whatever entry sits at that index when tapped.
                    UserInfoPhone userInfoPhoneToOpen = phonesList.get(position);

                    Intent intent = new Intent(context, SavePhoneActivity.class);
                    intent.putExtra("userId", userId);
                    intent.putExtra("phoneId", userInfoPhoneToOpen.getPhoneSettingsId());
                    context.startActivity(intent);

                    AnimationHelper.animateIntentGlobal(context);
                });
            } else {

                holder.imgViewUserInfoPhoneSettings.setVisibility(View.GONE);
            }

            // Every role except "incomplete" gets the logs button, including roles outside the
            // four above, which see the logs button but no settings icon.
            if (sharedPreferencesHelper.getUserRole().equals("incomplete")) {

                holder.btnUserInfoOpenPhonesLogs.setVisibility(View.GONE);
            } else {

                holder.btnUserInfoOpenPhonesLogs.setVisibility(View.VISIBLE);

                holder.btnUserInfoOpenPhonesLogs.setOnClickListener(view -> {

                    UserInfoPhone userInfoPhoneToOpen = phonesList.get(position);

                    Intent intent = new Intent(context, UserPhoneSentMessagesLogsActivity.class);
                    intent.putExtra("phoneId", userInfoPhoneToOpen.getPhoneSettingsId());
                    context.startActivity(intent);

                    AnimationHelper.animateIntentGlobal(context);
                });
            }
        }
    }

    @Override
    public int getItemCount() {
        return phonesList.size();
    }

    /**
     * Replaces the list reference without any notify call, so rows show the new data only after
     * the caller notifies the adapter.
     */
    public void setValues(ArrayList<UserInfoPhone> phonesList) {
        this.phonesList = phonesList;
    }

    /**
     * The size is read before clear() because the list reports 0 afterwards; with 3 items this
     * reports positions 0 to 2 as removed.
     */
    public void clear() {
        int size = phonesList.size();
        phonesList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Looks up each row view once at creation so onBindViewHolder can set them without repeated
     * findViewById calls.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        ImageView imgViewUserInfoPhoneSettings;
        TextView tvUserInfoPhoneNumber;
        TextView tvUserInfoPhoneAllNotif;
        TextView tvUserInfoPhoneRetNotif;
        TextView tvUserInfoPhoneHardDecline;
        TextView tvUserInfoPhoneBankInfo;
        TextView tvUserInfoPhoneUseSmsForAuth;
        TextView tvUserInfoPhoneType;
        TextView tvUserInfoPhoneDescription;
        Button btnUserInfoOpenPhonesLogs;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            imgViewUserInfoPhoneSettings = (ImageView) itemView.findViewById(R.id.imgViewUserInfoPhoneSettings);
            tvUserInfoPhoneNumber = (TextView) itemView.findViewById(R.id.tvUserInfoPhoneNumber);
            tvUserInfoPhoneAllNotif = (TextView) itemView.findViewById(R.id.tvUserInfoPhoneAllNotif);
            tvUserInfoPhoneRetNotif = (TextView) itemView.findViewById(R.id.tvUserInfoPhoneRetNotif);
            tvUserInfoPhoneHardDecline = (TextView) itemView.findViewById(R.id.tvUserInfoPhoneHardDecline);
            tvUserInfoPhoneBankInfo = (TextView) itemView.findViewById(R.id.tvUserInfoPhoneBankInfo);
            tvUserInfoPhoneUseSmsForAuth = (TextView) itemView.findViewById(R.id.tvUserInfoPhoneUseSmsForAuth);
            tvUserInfoPhoneType = (TextView) itemView.findViewById(R.id.tvUserInfoPhoneType);
            tvUserInfoPhoneDescription = (TextView) itemView.findViewById(R.id.tvUserInfoPhoneDescription);
            btnUserInfoOpenPhonesLogs = (Button) itemView.findViewById(R.id.btnUserInfoOpenPhonesLogs);
        }
    }
}
