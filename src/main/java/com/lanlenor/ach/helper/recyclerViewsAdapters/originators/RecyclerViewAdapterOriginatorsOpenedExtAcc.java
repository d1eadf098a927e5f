/*
 * Lists an originator's external accounts, colouring each row's top and bottom borders and status
 * text by account status, and opens screens for an account when it is tapped. Tapping a row starts
 * OriginatorOpenInfoOpenBankActivity with the account id as "bankId". Users whose stored role is
 * one of four listed roles also see a settings icon, which starts SaveExternalAccountActivity in
 * update mode. The constructor's Context launches these activities and builds the
 * SharedPreferencesHelper that supplies the role, and origInfoid is passed unchanged to the edit
 * screen.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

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

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.OpenOriginatorInfoResponseExtAcc;
import com.lanlenor.ach.originators.origInfoPager.OriginatorOpenInfoOpenBankActivity;
import com.lanlenor.ach.saveForms.SaveExternalAccountActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenedExtAcc extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenedExtAcc.MyViewHolder>{

    /**
     * Held by reference, and both click handlers reread it at the bound position when tapped.
     */
    private ArrayList<OpenOriginatorInfoResponseExtAcc> openOriginatorInfoResponseExtAccArrayList;
    /**
     * Used from the click handlers to start activities and run the transition animation.
     */
    private Context context;
    /**
     * Forwarded as "originatorInfoId" to the edit screen and not read anywhere else here.
     */
    private String origInfoid;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public RecyclerViewAdapterOriginatorsOpenedExtAcc(ArrayList<OpenOriginatorInfoResponseExtAcc> openOriginatorInfoResponseExtAccArrayList, Context context, String origInfoid){
        this.openOriginatorInfoResponseExtAccArrayList = openOriginatorInfoResponseExtAccArrayList;
        this.context = context;
        this.origInfoid = origInfoid;
        // Built once per adapter and queried on every bind to get the current role.
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }




    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // This local shadows the field: inflation uses the parent's context, while the click
        // handlers use the context from the constructor.
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        View view = inflater.inflate(R.layout.recycler_view_originator_ext_acc, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        if(openOriginatorInfoResponseExtAccArrayList.get(position) != null) {
            OpenOriginatorInfoResponseExtAcc openOriginatorInfoResponseExtAcc = openOriginatorInfoResponseExtAccArrayList.get(position);
            holder.tvOrigExtAccTitle.setText(openOriginatorInfoResponseExtAcc.getExternalAccountName());

            Resources res = holder.itemView.getContext().getResources();
            // The null check has to come before the switch, because switching on a null String
            // throws NullPointerException.
            if (openOriginatorInfoResponseExtAcc.getExternalAccountStatus() != null) {
                // Matching is exact and case-sensitive, so "Enabled" falls to default, which shows
                // the raw value "Enabled" on grey borders.
                switch (openOriginatorInfoResponseExtAcc.getExternalAccountStatus()) {
                    case "enabled":
                        holder.llOrigExtAccTop.setBackgroundColor(res.getColor(R.color.colorGreen));
                        holder.llOrigExtAccBottom.setBackgroundColor(res.getColor(R.color.colorGreen));
                        holder.tvOrigExtAccStatus.setText("Enabled");
                        break;
                    case "closed":
                        holder.llOrigExtAccTop.setBackgroundColor(res.getColor(R.color.colorRed));
                        holder.llOrigExtAccBottom.setBackgroundColor(res.getColor(R.color.colorRed));
                        holder.tvOrigExtAccStatus.setText("Closed");
                        break;
                    case "frozen":
                        // "frozen" uses the same grey as unknown statuses and differs only in its
                        // fixed label.
                        holder.llOrigExtAccTop.setBackgroundColor(Color.GRAY);
                        holder.llOrigExtAccBottom.setBackgroundColor(Color.GRAY);
                        holder.tvOrigExtAccStatus.setText("Frozen");
                        break;
                    default:
                        holder.llOrigExtAccTop.setBackgroundColor(Color.GRAY);
                        holder.llOrigExtAccBottom.setBackgroundColor(Color.GRAY);
                        holder.tvOrigExtAccStatus.setText(openOriginatorInfoResponseExtAcc.getExternalAccountStatus());
                        break;
                }
            } else {
                // With no status, the borders turn grey and the label is emptied, so a recycled
                // row does not keep a previous row's colour or text.
                holder.llOrigExtAccTop.setBackgroundColor(Color.GRAY);
                holder.llOrigExtAccBottom.setBackgroundColor(Color.GRAY);
                holder.tvOrigExtAccStatus.setText("");
            }


            // position is captured at bind time, and the handler reads the list at that index when
            // the row is tapped.
            holder.linearLayoutExtAcc.setOnClickListener(v -> {
                final OpenOriginatorInfoResponseExtAcc openOriginatorInfoResponseExtAcc1 = openOriginatorInfoResponseExtAccArrayList.get(position);
                Intent intent = new Intent(context, OriginatorOpenInfoOpenBankActivity.class);
                // The external account id travels under the key "bankId", the same key the edit
                // screen receives.
                intent.putExtra("bankId", openOriginatorInfoResponseExtAcc1.getExternalAccountId());
                context.startActivity(intent);
                AnimationHelper.animateIntentGlobal(context);

            });




            // Only admin and originator roles get the settings button
            String role = sharedPreferencesHelper.getUserRole();
            // Roles are compared exactly, and equals is called on the stored role, so it must be
            // non-null at this point; for any other role the icon is hidden.
            if (role.equals("administrator") || role.equals("internal_admin") || role.equals("originator") || role.equals("originator_second_admin")){
                holder.imgPaymExtAccSettings.setVisibility(View.VISIBLE);

                // The listener is attached only for these roles, and for every other role the icon
                // is GONE, so an older listener on a recycled holder cannot be reached.
                holder.imgPaymExtAccSettings.setOnClickListener(v -> {
                    final OpenOriginatorInfoResponseExtAcc openOriginatorInfoResponseExtAcc1 = openOriginatorInfoResponseExtAccArrayList.get(position);
                    Intent intent = new Intent(context, SaveExternalAccountActivity.class);
                    intent.putExtra("originatorInfoId", origInfoid);
                    intent.putExtra("bankId", openOriginatorInfoResponseExtAcc1.getExternalAccountId());
                    // "update" together with both ids tells the edit screen which account to edit,
                    // and is_editable passes along the account's own flag.
                    intent.putExtra("type", "update");
                    intent.putExtra("is_editable", openOriginatorInfoResponseExtAcc1.getIsEditable());
                    context.startActivity(intent);
                    AnimationHelper.animateIntentGlobal(context);
                });

            }else {
                holder.imgPaymExtAccSettings.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return openOriginatorInfoResponseExtAccArrayList.size();
    }

    public void clear() {
        // The old size is read first so the removal notice covers every row that existed before
        // the list was cleared.
        final int size = openOriginatorInfoResponseExtAccArrayList.size();
        openOriginatorInfoResponseExtAccArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrigExtAccTitle, tvOrigExtAccStatus;
        LinearLayout llOrigExtAccTop, llOrigExtAccBottom, linearLayoutExtAcc;
        ImageView imgPaymExtAccSettings;

        MyViewHolder(View itemView) {
            super(itemView);
            tvOrigExtAccTitle = itemView.findViewById(R.id.tvOrigExtAccTitle);
            tvOrigExtAccStatus = itemView.findViewById(R.id.tvOrigExtAccStatus);
            llOrigExtAccTop = itemView.findViewById(R.id.llOrigExtAccBorderTop);
            llOrigExtAccBottom = itemView.findViewById(R.id.llOrigExtAccBorderBottom);
            linearLayoutExtAcc = itemView.findViewById(R.id.origExtAccLl);
            imgPaymExtAccSettings = itemView.findViewById(R.id.imgExtAccSettings);

        }
    }
}
