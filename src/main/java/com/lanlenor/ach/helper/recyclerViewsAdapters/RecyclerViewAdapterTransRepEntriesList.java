/*
 * Renders transaction report entries as cards with type and amount, holder, account, status,
 * dates, ids and return details. The user role saved in shared preferences decides whether the
 * date and payment profile are plain text or underlined links that open the payment schedule or
 * payment profile screen. Return rows appear only for status "returned". Binding the last position
 * calls the bottom-reached listener, which has no null check, so setOnBottomReachedListener must
 * run before the list is shown. clear() empties the caller's list in place.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.reports.TransReportEntry;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.OpenPaymProfileScheduleActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterTransRepEntriesList extends RecyclerView.Adapter<RecyclerViewAdapterTransRepEntriesList.MyViewHolder> {

    /**
     * Set through setOnBottomReachedListener and called from onBindViewHolder when the last entry
     * is bound.
     */
    private OnBottomReachedListener onBottomReachedListener;
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTransRepTitle, tvTransRepHolder, tvTransRepAccNumber, tvTransRepDate, tvTransRepProfile, tvTransRepStatus,
                tvTransRepEfDate, tvTransRepExtId, tvTransRepOrig, tvTransRepCode,
                tvTransRepReturnCode, tvTransRepReturnDescr, tvTransRepReturnDate;
        LinearLayout llRetCode, llRetDescr, llRetDate;
        MyViewHolder(View view) {
            super(view);
            tvTransRepTitle = view.findViewById(R.id.trRepTypeAndValue);
            tvTransRepHolder = view.findViewById(R.id.tvTrRepHolder);
            tvTransRepAccNumber = view.findViewById(R.id.tvTrRepAccNumber);
            tvTransRepDate = view.findViewById(R.id.tvTrRepDate);
            tvTransRepProfile = view.findViewById(R.id.tvTrRepProfile);
            tvTransRepStatus = view.findViewById(R.id.tvTrRepStatus);
            tvTransRepEfDate = view.findViewById(R.id.tvTrRepEfDate);
            tvTransRepExtId = view.findViewById(R.id.tvTrRepExtId);
            tvTransRepOrig = view.findViewById(R.id.tvTrRepOriginator);
            tvTransRepCode = view.findViewById(R.id.tvTrRepCode);
            tvTransRepReturnCode = view.findViewById(R.id.tvTrRepReturnCode);
            tvTransRepReturnDescr = view.findViewById(R.id.tvTrRepReturnDescr);
            tvTransRepReturnDate = view.findViewById(R.id.tvTrRepReturnDate);
            llRetCode = view.findViewById(R.id.llTrRepReturnCode);
            llRetDescr = view.findViewById(R.id.llTrRepReturnDescr);
            llRetDate = view.findViewById(R.id.llTrRepReturnDate);
        }
    }

    /**
     * Kept by reference, so clear() empties the list the caller passed in and click handlers read
     * it again at click time.
     */
    private ArrayList<TransReportEntry> transReportEntryArrayList;
    private Context context;
    /**
     * Built once from the constructor's context; the role is read from it on every bind, so a role
     * change shows up on the next bind.
     */
    private SharedPreferencesHelper sharedPreferencesHelper;


    public RecyclerViewAdapterTransRepEntriesList(Context context, ArrayList<TransReportEntry> transReportEntryArrayList) {
        this.context = context;
        this.transReportEntryArrayList = transReportEntryArrayList;
        this.sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_trans_rep_entry, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A null list, an empty list or a null entry leaves the holder untouched, so a recycled
        // view keeps its previous contents.
        if (transReportEntryArrayList!=null &&
                transReportEntryArrayList.size() > 0 &&
                transReportEntryArrayList.get(position) != null) {
            final TransReportEntry transReportEntry = transReportEntryArrayList.get(position);
            // Type and amount are joined by one space, e.g. type "debit" and amount "25.00" give
            // "debit 25.00".
            String transRepTitle = transReportEntry.getTransactionType() + " " + transReportEntry.getDetailAmount();
            holder.tvTransRepTitle.setText(transRepTitle);
            holder.tvTransRepHolder.setText(transReportEntry.getHolder());
            holder.tvTransRepAccNumber.setText(transReportEntry.getAccountNumber());
            // The role is compared with equals(), so a null stored role throws here.
            String userRole = sharedPreferencesHelper.getUserRole();
            // These two roles see the date and profile as plain dark text; the listeners are
            // cleared because a recycled holder may still carry a link listener from an earlier
            // row.
            if (userRole.equals("payment_profile") || userRole.equals("read_only")){
                holder.tvTransRepDate.setText(transReportEntry.getDate());
                holder.tvTransRepDate.setTextColor(holder.itemView.getResources().getColor(R.color.colorDarkBlueGray));
                holder.tvTransRepDate.setOnClickListener(null);
                holder.tvTransRepProfile.setText(transReportEntry.getPaymentProfile());
                holder.tvTransRepProfile.setTextColor(holder.itemView.getResources().getColor(R.color.colorDarkBlueGray));
                holder.tvTransRepProfile.setOnClickListener(null);
            }else {
                // A null or empty date is shown as is, with no click listener. The
                // underline spans the whole text, so a 10-character date gets span 0 to 10.
                if (transReportEntry.getDate()!=null && !transReportEntry.getDate().isEmpty()){
                    String transRepDateTxt = transReportEntry.getDate();
                    SpannableString transRepDateSS =  new SpannableString(transRepDateTxt);
                    transRepDateSS.setSpan(new UnderlineSpan(), 0, transRepDateTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvTransRepDate.setText(transRepDateSS);
                    holder.tvTransRepDate.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
                    // The handler looks the entry up again by the position captured at bind time,
                    // so it opens whatever entry sits at that index when tapped.
                    holder.tvTransRepDate.setOnClickListener(v -> {
                        TransReportEntry tempTrRep = transReportEntryArrayList.get(position);

                        Intent intent = new Intent(context, OpenPaymProfileScheduleActivity.class);
                        // The schedule screen receives only the payment schedule id under
                        // "paymProfileScheduleId".
                        intent.putExtra("paymProfileScheduleId", tempTrRep.getPaymentScheduleId());
                        context.startActivity(intent);
                        AnimationHelper.animateIntentGlobal(context);
                    });
                } else {
                    // The listener is removed so a recycled holder cannot open a schedule from an
                    // earlier row.
                    holder.tvTransRepDate.setText(transReportEntry.getDate());
                    holder.tvTransRepDate.setOnClickListener(null);
                }
                // Same rule as the date: a non-empty profile becomes a full-length underlined
                // link, and a null or empty one is shown as is with no listener.
                if (transReportEntry.getPaymentProfile()!= null && !transReportEntry.getPaymentProfile().isEmpty()){
                    String transRepProfTxt = transReportEntry.getPaymentProfile();
                    SpannableString transRepProfSS =  new SpannableString(transRepProfTxt);
                    transRepProfSS.setSpan(new UnderlineSpan(), 0, transRepProfTxt.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                    holder.tvTransRepProfile.setText(transRepProfSS);
                    holder.tvTransRepProfile.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
                    holder.tvTransRepProfile.setOnClickListener(v -> {
                        TransReportEntry tempTrRep = transReportEntryArrayList.get(position);

                        Intent intent = new Intent(context, OpenPaymProfileActivity.class);
                        // The profile screen gets both the id and the title, under "paymProfileId"
                        // and "paymProfileTitle".
                        intent.putExtra("paymProfileId", tempTrRep.getPaymentProfileId());
                        intent.putExtra("paymProfileTitle", tempTrRep.getPaymentProfile());
                        context.startActivity(intent);
                        AnimationHelper.animateIntentGlobal(context);
                    });
                } else {
                    holder.tvTransRepProfile.setText(transReportEntry.getPaymentProfile());
                    holder.tvTransRepProfile.setOnClickListener(null);
                }
            }


            holder.tvTransRepStatus.setText(transReportEntry.getStatus());
            holder.tvTransRepEfDate.setText(transReportEntry.getEffectiveDate());
            holder.tvTransRepExtId.setText(transReportEntry.getExternalId());
            holder.tvTransRepOrig.setText(transReportEntry.getOriginator());
            holder.tvTransRepCode.setText(transReportEntry.getCode());
            // Exact, case-sensitive match on "returned"; a null status throws here.
            if (transReportEntry.getStatus().equals("returned")){
                // The return code, description and date are shown only for returned entries.
                holder.llRetCode.setVisibility(View.VISIBLE);
                holder.llRetDescr.setVisibility(View.VISIBLE);
                holder.llRetDate.setVisibility(View.VISIBLE);

                holder.tvTransRepReturnCode.setText(transReportEntry.getReturnCode());
                holder.tvTransRepReturnDescr.setText(transReportEntry.getReturnDescription());
                holder.tvTransRepReturnDate.setText(transReportEntry.getReturnDate());
            }else {
                // GONE rather than INVISIBLE so that hidden return rows take no space in the card.
                holder.llRetCode.setVisibility(View.GONE);
                holder.llRetDescr.setVisibility(View.GONE);
                holder.llRetDate.setVisibility(View.GONE);
            }

            // Fires for the last index only, e.g. with 20 entries it fires when position 19 is
            // bound, and again each time that row is rebound.
            if (position == transReportEntryArrayList.size()-1) {
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener){
        this.onBottomReachedListener = onBottomReachedListener;
    }


    @Override
    public int getItemCount() {
        return transReportEntryArrayList.size();
    }

    public void clear() {
        // The size is read before clear() so the removal notice spans every old row.
        int size = transReportEntryArrayList.size();
        transReportEntryArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
