/*
 * Lists the external bank accounts of one payment profile in a RecyclerView, with the account
 * name, a status text and border strips colored by status. Tapping a row opens the bank details
 * screen for that account, and for four user roles a settings icon opens the account edit form
 * with the profile id. The role comes from a SharedPreferencesHelper built once in the constructor
 * and is read again on each bind. The list is held by reference and clear() empties it before
 * notifying removal.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataExtAccount;
import com.lanlenor.ach.originators.origInfoPager.OriginatorOpenInfoOpenBankActivity;
import com.lanlenor.ach.saveForms.SaveExternalAccountActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileExtAcc extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileExtAcc.MyViewHolder> {


    /**
     * The caller's list itself; the click handlers read from it again when tapped.
     */
    private ArrayList<OpenPaymProfileResponseDataExtAccount> openPaymProfileResponseDataExtAccountArrayList;
    /**
     * Used both to build the SharedPreferencesHelper and to start activities from the click
     * handlers, so it has to be able to start activities.
     */
    private Context context;
    /**
     * Created once per adapter from the given context; only the user role is read from it.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;
    /**
     * Passed unchanged to the edit form as "paymProfId"; the adapter never reads it otherwise.
     */
    private String paymProfId;

    public RecyclerViewAdapterOpenPaymProfileExtAcc(ArrayList<OpenPaymProfileResponseDataExtAccount> openPaymProfileResponseDataExtAccountArrayList, Context context, String paymProfId) {
        this.openPaymProfileResponseDataExtAccountArrayList = openPaymProfileResponseDataExtAccountArrayList;
        this.context = context;
        this.paymProfId = paymProfId;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_open_paym_profile_ext_account, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry is skipped, leaving a reused holder's text, colors, listeners and icon
        // state from its last bind.
        if (openPaymProfileResponseDataExtAccountArrayList.get(position) != null) {
            OpenPaymProfileResponseDataExtAccount openPaymProfileResponseDataExtAccount = openPaymProfileResponseDataExtAccountArrayList.get(position);

            holder.tvPaymPrExtAccTitle.setText(openPaymProfileResponseDataExtAccount.getExternalAccountName());

            Resources resources = holder.itemView.getContext().getResources();
            if (openPaymProfileResponseDataExtAccount.getExternalAccountStatus() != null) {
                // Exact, case-sensitive match: "enabled" is green with "Enabled", "closed" red
                // with "Closed", "frozen" gray with "Frozen", and anything else gray with the raw
                // string.
                switch (openPaymProfileResponseDataExtAccount.getExternalAccountStatus()) {
                    case "enabled":
                        holder.llPpExtAccTop.setBackgroundColor(resources.getColor(R.color.colorGreen));
                        holder.llPpExtAccBottom.setBackgroundColor(resources.getColor(R.color.colorGreen));
                        holder.tvPaymPrExtAccStatus.setText("Enabled");
                        break;
                    case "closed":
                        holder.llPpExtAccTop.setBackgroundColor(resources.getColor(R.color.colorRed));
                        holder.llPpExtAccBottom.setBackgroundColor(resources.getColor(R.color.colorRed));
                        holder.tvPaymPrExtAccStatus.setText("Closed");
                        break;
                    case "frozen":
                        holder.llPpExtAccTop.setBackgroundColor(Color.GRAY);
                        holder.llPpExtAccBottom.setBackgroundColor(Color.GRAY);
                        holder.tvPaymPrExtAccStatus.setText("Frozen");
                        break;
                    default:
                        // "frozen" and unknown values share gray borders; they differ only in the
                        // text, where "frozen" shows "Frozen" and an unknown value shows itself.
                        holder.llPpExtAccTop.setBackgroundColor(Color.GRAY);
                        holder.llPpExtAccBottom.setBackgroundColor(Color.GRAY);
                        holder.tvPaymPrExtAccStatus.setText(openPaymProfileResponseDataExtAccount.getExternalAccountStatus());
                        break;
                }
            } else {
                // A null status gets gray borders and empty text, so the switch below never sees
                // null.
                holder.llPpExtAccTop.setBackgroundColor(Color.GRAY);
                holder.llPpExtAccBottom.setBackgroundColor(Color.GRAY);
                holder.tvPaymPrExtAccStatus.setText("");
            }

            // The handler looks the entry up again by the position captured at bind time and
            // passes its external account id as "bankId".
            holder.linearLayoutPpExtAcc.setOnClickListener(v -> {
               OpenPaymProfileResponseDataExtAccount openPaymProfileResponseDataExtAccount1 = openPaymProfileResponseDataExtAccountArrayList.get(position);

               Intent intent = new Intent(context, OriginatorOpenInfoOpenBankActivity.class);
                intent.putExtra("bankId", openPaymProfileResponseDataExtAccount1.getExternalAccountId());

                context.startActivity(intent);
                // Called right after startActivity, with the same context.
                AnimationHelper.animateIntentGlobal(context);
            });

            String userRole = sharedPreferencesHelper.getUserRole();
            // Only "administrator", "internal_admin", "originator" and "originator_second_admin"
            // get the settings icon; the comparison is exact, and any other role hides it.
            if (userRole.equals("administrator") || userRole.equals("internal_admin") || userRole.equals("originator") || userRole.equals("originator_second_admin")) {
                holder.imgPaymProfExtAccSettings.setVisibility(View.VISIBLE);

                // Opens the edit form in update mode, passing the profile id, the account id as
                // "bankId", "type" set to "update" and the entry's editable flag as "is_editable".
                holder.imgPaymProfExtAccSettings.setOnClickListener(v -> {
                    OpenPaymProfileResponseDataExtAccount openPaymProfileResponseDataExtAccount1 = openPaymProfileResponseDataExtAccountArrayList.get(position);

                    Intent intent = new Intent(context, SaveExternalAccountActivity.class);
                    intent.putExtra("paymProfId", paymProfId);
                    intent.putExtra("bankId", openPaymProfileResponseDataExtAccount1.getExternalAccountId());
                    intent.putExtra("type", "update");
                    intent.putExtra("is_editable", openPaymProfileResponseDataExtAccount1.getIsEditable());
                    context.startActivity(intent);
                    AnimationHelper.animateIntentGlobal(context);
                });
            } else {
                // Hidden explicitly in this branch so a reused holder never keeps a visible icon
                // from an earlier bind.
                holder.imgPaymProfExtAccSettings.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return openPaymProfileResponseDataExtAccountArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvPaymPrExtAccTitle;
        TextView tvPaymPrExtAccStatus;
        LinearLayout llPpExtAccTop;
        LinearLayout llPpExtAccBottom;
        LinearLayout linearLayoutPpExtAcc;
        ImageView imgPaymProfExtAccSettings;

        MyViewHolder(View view) {
            super(view);

            tvPaymPrExtAccTitle = view.findViewById(R.id.tvPaymProfExtAccValue);
            tvPaymPrExtAccStatus = view.findViewById(R.id.tvPaymPrExtAccStatus);
            llPpExtAccTop = view.findViewById(R.id.llPpExtAccBorderTop);
            llPpExtAccBottom = view.findViewById(R.id.llPpExtAccBorderBottom);
            linearLayoutPpExtAcc = view.findViewById(R.id.paymProfExtAccLl);
            imgPaymProfExtAccSettings = view.findViewById(R.id.imgPaymProfExtAccSettings);
        }
    }

    public void clear() {
        // Size is taken before clearing because it becomes 0; with 6 accounts positions 0 through
        // 5 are reported removed.
        final int size = openPaymProfileResponseDataExtAccountArrayList.size();
        openPaymProfileResponseDataExtAccountArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
