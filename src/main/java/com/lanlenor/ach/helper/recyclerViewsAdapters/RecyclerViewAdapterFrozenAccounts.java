/*
 * Lists frozen accounts as RecyclerView rows and makes some fields links to related screens. For
 * each row, onBindViewHolder shows the originator and block type. It then decides, field by field,
 * whether the account name opens OpenPaymProfileActivity and whether the account holder opens
 * OriginatorOpenInfoOpenBankActivity, based on the stored user role and on which values are
 * present. Fields that are not links get a gray color and a cleared listener. Binding the last row
 * calls the OnBottomReachedListener with that position, and the role is read on every bind from
 * the SharedPreferencesHelper created in the constructor.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.text.Spanned;
import android.text.SpannableString;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.reports.FrozenAccount;
import com.lanlenor.ach.originators.origInfoPager.OriginatorOpenInfoOpenBankActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterFrozenAccounts extends RecyclerView.Adapter<RecyclerViewAdapterFrozenAccounts.MyViewHolder> {

    private Context context;
    /**
     * Source of the user role; the role "read_only" turns off both links.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;

    private ArrayList<FrozenAccount> frozenAccountArrayList;
    /**
     * Called with the position when the last row binds, with no null check, so it must be set
     * through setOnBottomReachedListener before that happens.
     */
    private OnBottomReachedListener onBottomReachedListener;

    public RecyclerViewAdapterFrozenAccounts(Context context, ArrayList<FrozenAccount> frozenAccountArrayList){
        this.context = context;
        this.frozenAccountArrayList = frozenAccountArrayList;
        this.sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @NonNull
    @Override
    public RecyclerViewAdapterFrozenAccounts.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_view_frozen_acc, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterFrozenAccounts.MyViewHolder holder, int position) {

        // A null or empty list, or a null element, skips binding entirely, including the
        // bottom-reached call at the end.
        if(frozenAccountArrayList != null && frozenAccountArrayList.size()>0 && frozenAccountArrayList.get(position) != null){
            FrozenAccount frozenAccount = frozenAccountArrayList.get(position);

            // Joined with " - ", so originator "North" and block type "Debit" show "North -
            // Debit".
            holder.tvFrAccName.setText(frozenAccount.getOriginatorName() + " - " + frozenAccount.getBlockType());

            // The link and plain colors are resolved from the row view's own context.
            Resources res = holder.itemView.getContext().getResources();
            // Three cases for the account name. A profile id, a role other than read_only and a
            // non-empty name give an underlined primary-color link. A profile id with the
            // read_only role, or with an empty name, gives plain gray text. No profile id gives
            // gray text with a zero-length underline span.
            if(frozenAccount.getPaymentProfileId() != null && !frozenAccount.getPaymentProfileId().isEmpty()){
                if(!sharedPreferencesHelper.getUserRole().equals("read_only")){
                    if(frozenAccount.getExternalAccountName() != null && !frozenAccount.getExternalAccountName().isEmpty()){
                        String accName = frozenAccount.getExternalAccountName();
                        SpannableString accNameSpan = new SpannableString(accName);
                        accNameSpan.setSpan(new UnderlineSpan(), 0, accName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                        holder.tvFrAccId.setText(accNameSpan);
                        holder.tvFrAccId.setTextColor(res.getColor(R.color.colorPrimary));
                        // Reads the entry again by the bind-time position and sends its payment
                        // profile id, with the account holder as the screen title.
                        holder.tvFrAccId.setOnClickListener(v->{
                            FrozenAccount frAcc = frozenAccountArrayList.get(position);

                            Intent intent = new Intent(context, OpenPaymProfileActivity.class);
                            intent.putExtra("paymProfileId", frAcc.getPaymentProfileId());
                            intent.putExtra("paymProfileTitle", frAcc.getExternalAccountHolder());
                            context.startActivity(intent);
                            AnimationHelper.animateIntentGlobal(context);
                        });
                    } else {
                        holder.tvFrAccId.setText(frozenAccount.getExternalAccountName());
                        holder.tvFrAccId.setTextColor(res.getColor(R.color.colorDarkBlueGray));
                        // Holders are recycled, so without clearing the listener a row that was a
                        // link for an earlier entry would stay clickable.
                        holder.tvFrAccId.setOnClickListener(null);
                    }
                } else {
                    holder.tvFrAccId.setText(frozenAccount.getExternalAccountName());
                    holder.tvFrAccId.setTextColor(res.getColor(R.color.colorDarkBlueGray));
                    holder.tvFrAccId.setOnClickListener(null);
                }
            } else {
                holder.tvFrAccId.setTextColor(res.getColor(R.color.colorDarkBlueGray));
                holder.tvFrAccId.setOnClickListener(null);
                String accName = frozenAccount.getExternalAccountName();
                SpannableString accNameSpan = new SpannableString(accName);
                // The span runs from 0 to 0, so no characters are underlined and the name shows as
                // plain text.
                accNameSpan.setSpan(new UnderlineSpan(), 0, 0, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                holder.tvFrAccId.setText(accNameSpan);
            }

            // The holder field follows its own rule, apart from the profile id: any role other
            // than read_only, with a non-empty holder name, makes it a link to the bank screen
            // keyed by the external account id.
            if(!sharedPreferencesHelper.getUserRole().equals("read_only")){
                if(frozenAccount.getExternalAccountHolder() != null && !frozenAccount.getExternalAccountHolder().isEmpty()){
                    holder.tvFrAccHolder.setTextColor(res.getColor(R.color.colorPrimary));

                    String frAccName = frozenAccount.getExternalAccountHolder();
                    SpannableString content = new SpannableString(frAccName);
                    content.setSpan(new UnderlineSpan(), 0, frAccName.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

                    holder.tvFrAccHolder.setText(content);
                    // Like the account-name link, this re-reads the entry by the position captured
                    // at bind time.
                    holder.tvFrAccHolder.setOnClickListener(v -> {
                        FrozenAccount frAcc = frozenAccountArrayList.get(position);
                        Intent intent = new Intent(context, OriginatorOpenInfoOpenBankActivity.class);
                        intent.putExtra("bankId", frAcc.getExternalAccountId());
                        context.startActivity(intent);
                        AnimationHelper.animateIntentGlobal(context);
                    });
                } else {
                    holder.tvFrAccHolder.setText(frozenAccount.getExternalAccountHolder());
                    holder.tvFrAccHolder.setTextColor(res.getColor(R.color.colorDarkBlueGray));
                    holder.tvFrAccHolder.setOnClickListener(null);
                }
            } else {
                holder.tvFrAccHolder.setText(frozenAccount.getExternalAccountHolder());
                holder.tvFrAccHolder.setTextColor(res.getColor(R.color.colorDarkBlueGray));
                holder.tvFrAccHolder.setOnClickListener(null);
            }

            holder.tvFrAccRoutNum.setText(frozenAccount.getRoutingNumber());

            holder.tvFrAccAccNum.setText(frozenAccount.getAccountNumber());

            // Runs on every bind of the last position, including rebinds when the user scrolls
            // back, so the listener can get the same position more than once.
            if(position == frozenAccountArrayList.size()-1){
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    public int getItemCount() {
        return frozenAccountArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvFrAccName;
        TextView tvFrAccId;
        TextView tvFrAccHolder;
        TextView tvFrAccRoutNum;
        TextView tvFrAccAccNum;

        MyViewHolder(View view){
            super(view);

            tvFrAccName = view.findViewById(R.id.frAccName);
            tvFrAccId = view.findViewById(R.id.tvFrAccId);
            tvFrAccHolder = view.findViewById(R.id.tvFrAccHolder);
            tvFrAccRoutNum = view.findViewById(R.id.tvFrAccRoutNumber);
            tvFrAccAccNum = view.findViewById(R.id.tvFrAccAccNumber);
        }
    }

    /**
     * Empties the caller's shared list and reports every former row removed; the listener and the
     * role helper are kept.
     */
    public void clear() {
        int size = this.frozenAccountArrayList.size();
        this.frozenAccountArrayList.clear();
        notifyItemRangeRemoved(0,size);
    }
}
