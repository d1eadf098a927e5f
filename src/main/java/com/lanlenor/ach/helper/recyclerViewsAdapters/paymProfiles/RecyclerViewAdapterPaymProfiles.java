/*
 * Shows a list of payment profiles, each row with the full name, external id and a status label
 * between two coloured strips. Tapping a row opens the profile screen for every role. Four admin
 * and originator roles read from SharedPreferencesHelper also get a settings icon that opens the
 * profile form for an update, carrying the originator id given to the constructor. When the last
 * row is bound, the adapter calls the OnBottomReachedListener with that position.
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileListItem;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.lanlenor.ach.saveForms.SavePaymProfileActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterPaymProfiles extends RecyclerView.Adapter<RecyclerViewAdapterPaymProfiles.MyViewHolder> {

    /**
     * Stored by reference, so entries the caller adds to or removes from this list are what
     * getItemCount and binding see.
     */
    private ArrayList<PaymentProfileListItem> paymentProfileListItemArrayList;
    private Context context;
    /**
     * Only forwarded to the profile form as the "originatorInfoId" extra.
     */
    private String origInfoid;
    /**
     * Set through setOnBottomReachedListener, not the constructor. It is called without a null
     * check, so it has to be set before the last row is bound.
     */
    private OnBottomReachedListener onBottomReachedListener;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public RecyclerViewAdapterPaymProfiles(ArrayList<PaymentProfileListItem> paymentProfileListItemArrayList,
                                           Context context,
                                           String origInfoid) {
        this.paymentProfileListItemArrayList = paymentProfileListItemArrayList;
        this.context = context;
        this.origInfoid = origInfoid;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public RecyclerViewAdapterPaymProfiles.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_paym_profile, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterPaymProfiles.MyViewHolder holder, int position) {

        if (paymentProfileListItemArrayList.get(position) != null) {
            final PaymentProfileListItem paymentProfileListItem = paymentProfileListItemArrayList.get(position);
            // First and last name are joined by a space; for example, "A" and "B" give "A B". The
            // same text goes out as the screen title on tap.
            holder.tvPaymPrTitle.setText(paymentProfileListItem.getPaymentProfileFirstName() + " " + paymentProfileListItem.getPaymentProfileLastName());
            holder.tvPaymPrExtId.setText(paymentProfileListItem.getPaymentProfileExternalId());
            Resources resources = holder.itemView.getContext().getResources();
            // "enabled" is green and "suspended" is red. Any other value is gray and shows the raw
            // status. A null status is gray with an empty status text.
            if (paymentProfileListItem.getPaymentProfileStatus() != null) {
                switch (paymentProfileListItem.getPaymentProfileStatus()) {
                    case "enabled":
                        holder.llStatusBorderTop.setBackgroundColor(resources.getColor(R.color.colorGreen));
                        holder.llStatusBorderBottom.setBackgroundColor(resources.getColor(R.color.colorGreen));
                        holder.tvPaymPrStatus.setText("Enabled");
                        break;
                    case "suspended":
                        holder.llStatusBorderTop.setBackgroundColor(resources.getColor(R.color.colorRed));
                        holder.llStatusBorderBottom.setBackgroundColor(resources.getColor(R.color.colorRed));
                        holder.tvPaymPrStatus.setText("Suspended");
                        break;
                    default:
                        holder.llStatusBorderTop.setBackgroundColor(Color.GRAY);
                        holder.llStatusBorderBottom.setBackgroundColor(Color.GRAY);
                        holder.tvPaymPrStatus.setText(paymentProfileListItem.getPaymentProfileStatus());
                        break;
                }
            } else {
                holder.llStatusBorderTop.setBackgroundColor(Color.GRAY);
                holder.llStatusBorderBottom.setBackgroundColor(Color.GRAY);
                holder.tvPaymPrStatus.setText("");
            }

            // Every role gets this tap, unlike the settings icon below. The lambda keeps the bound
            // position and reads the entry again when clicked, sending its id and the joined name.
            holder.linearLayoutPaymPr.setOnClickListener((e) -> {
                PaymentProfileListItem temp = paymentProfileListItemArrayList.get(position);
                Intent i = new Intent(context, OpenPaymProfileActivity.class);
                i.putExtra("paymProfileId", temp.getPaymentProfileId());
                i.putExtra("paymProfileTitle", temp.getPaymentProfileFirstName() + " " + temp.getPaymentProfileLastName());
                context.startActivity(i);
                AnimationHelper.animateIntentGlobal(context);
            });

            String role = sharedPreferencesHelper.getUserRole();
            // Same four roles as in the schedule adapter: administrator, internal_admin,
            // originator and originator_second_admin. Any other role hides the icon.
            if (role.equals("administrator") || role.equals("internal_admin") ||
                    role.equals("originator") || role.equals("originator_second_admin")) {
                holder.imgPaymPrSettings.setVisibility(View.VISIBLE);
                holder.imgPaymPrSettings.setOnClickListener((e) -> {
                    PaymentProfileListItem temp = paymentProfileListItemArrayList.get(position);
                    Intent i = new Intent(context, SavePaymProfileActivity.class);
                    // origInfoid is the same for every row, while paymProfId comes from the
                    // clicked entry.
                    i.putExtra("originatorInfoId", origInfoid);
                    i.putExtra("paymProfId", temp.getPaymentProfileId());
                    i.putExtra("type", "update");
                    context.startActivity(i);
                    AnimationHelper.animateIntentGlobal(context);
                });
            } else {
                holder.imgPaymPrSettings.setVisibility(View.GONE);
            }
            // With 20 entries this fires when position 19 is bound. It fires again each time that
            // row is rebound, and with a single entry it fires for position 0.
            if (position == paymentProfileListItemArrayList.size() - 1) {
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    /**
     * Replaces any earlier listener; only the most recent one is called.
     */
    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    public int getItemCount() {
        return paymentProfileListItemArrayList.size();
    }

    /**
     * Reads the size before clearing so the removed range matches; for example, 20 profiles give
     * rows 0 to 19. The caller's list is emptied as well.
     */
    public void clear() {
        int size = this.paymentProfileListItemArrayList.size();
        this.paymentProfileListItemArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Holds the seven views found once per inflated row. linearLayoutPaymPr is the tap target for
     * opening the profile.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPaymPrTitle;
        TextView tvPaymPrExtId;
        TextView tvPaymPrStatus;
        LinearLayout llStatusBorderTop;
        LinearLayout llStatusBorderBottom;
        LinearLayout linearLayoutPaymPr;
        ImageView imgPaymPrSettings;

        MyViewHolder(View itemView) {
            super(itemView);
            tvPaymPrTitle = itemView.findViewById(R.id.tvPaymPrTitle);
            tvPaymPrExtId = itemView.findViewById(R.id.tvPaymPrExtId);
            tvPaymPrStatus = itemView.findViewById(R.id.tvPaymPrStatus);
            llStatusBorderTop = itemView.findViewById(R.id.llPaymPrBorderTop);
            llStatusBorderBottom = itemView.findViewById(R.id.llPaymPrBorderBottom);
            linearLayoutPaymPr = itemView.findViewById(R.id.linearLayoutPaymPr);
            imgPaymPrSettings = itemView.findViewById(R.id.imgPaymPrSettings);
        }
    }
}
