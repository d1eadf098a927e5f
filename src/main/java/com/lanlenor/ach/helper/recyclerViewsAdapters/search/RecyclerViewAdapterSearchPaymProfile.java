/*
 * Lists payment profile search results in a RecyclerView, each row showing the customer and a
 * status label between a top and a bottom border. MyViewHolder caches the four views of the
 * inflated row. onBindViewHolder sets the customer text, then picks the border color and the label
 * from the status string. The list is the caller's own object, so clear empties it for the caller
 * too, then reports the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.search;

import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileSearch;

import java.util.ArrayList;

public class RecyclerViewAdapterSearchPaymProfile extends RecyclerView.Adapter<RecyclerViewAdapterSearchPaymProfile.MyViewHolder> {

    private ArrayList<PaymentProfileSearch> paymentProfileSearchArrayList;

    public RecyclerViewAdapterSearchPaymProfile(ArrayList<PaymentProfileSearch> paymentProfileSearchArrayList) {
        this.paymentProfileSearchArrayList = paymentProfileSearchArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        View myView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_paym_profile_search, parent, false);

        return new MyViewHolder(myView);
    }
    @Override
    public void onBindViewHolder(MyViewHolder holder, int position) {

        // A null entry binds nothing, so its row keeps the customer, status and border colors the
        // holder last had.
        if (paymentProfileSearchArrayList.get(position) != null) {

            PaymentProfileSearch paymentProfileSearch = paymentProfileSearchArrayList.get(position);

            holder.tvPaymPrTitle.setText(paymentProfileSearch.getPaymentProfileCustomer());

            // Resources come from the row's own context and resolve the named color resources used
            // below.
            Resources res;
            res = holder.itemView.getContext().getResources();

            // Switching on a null String throws NullPointerException. A null status therefore
            // skips this block and gets an empty status text with gray borders.
            if (paymentProfileSearch.getPaymentProfileStatus() != null) {

                // Matching is exact and case-sensitive: "enabled" gives green borders and the
                // label "Enabled", while "Enabled" or "ENABLED" falls to default.
                switch (paymentProfileSearch.getPaymentProfileStatus()) {

                    case "enabled":

                        holder.llStatusBorderTop.setBackgroundColor(res.getColor(R.color.colorGreen));
                        holder.llStatusBorderBottom.setBackgroundColor(res.getColor(R.color.colorGreen));
                        holder.tvPaymPrStatus.setText("Enabled");
                        break;
                    case "suspended":
                        holder.llStatusBorderTop.setBackgroundColor(res.getColor(R.color.colorRed));
                        holder.llStatusBorderBottom.setBackgroundColor(res.getColor(R.color.colorRed));
                        holder.tvPaymPrStatus.setText("Suspended");
                        break;
                    // Any other status, for example "pending", is shown as received, with gray
                    // borders; as the last case it needs no break.
                    default:
                        holder.llStatusBorderTop.setBackgroundColor(Color.GRAY);
                        holder.llStatusBorderBottom.setBackgroundColor(Color.GRAY);
                        holder.tvPaymPrStatus.setText(paymentProfileSearch.getPaymentProfileStatus());
                }

            } else {
                // Both borders are set here as in every switch branch, so a recycled holder does
                // not keep green or red from an earlier row.
                holder.llStatusBorderTop.setBackgroundColor(Color.GRAY);
                holder.llStatusBorderBottom.setBackgroundColor(Color.GRAY);
                holder.tvPaymPrStatus.setText("");
            }
        }
    }

    @Override
    public int getItemCount() {
        return paymentProfileSearchArrayList.size();
    }

    public void clear() {

        // Read before clear, since the size is 0 afterwards; 6 profiles report positions 0 to 5 as
        // removed.
        final int size = paymentProfileSearchArrayList.size();
        paymentProfileSearchArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvPaymPrTitle;
        TextView tvPaymPrStatus;
        /**
         * Top and bottom strips whose background color marks the status.
         */
        LinearLayout llStatusBorderTop;
        LinearLayout llStatusBorderBottom;

        MyViewHolder(View view) {
            super(view);

            tvPaymPrTitle = (TextView) view.findViewById(R.id.tvSearchPaymPrTitle);
            tvPaymPrStatus = (TextView) view.findViewById(R.id.tvSearchPaymPrStatus);
            llStatusBorderTop = (LinearLayout) view.findViewById(R.id.llSearchPaymPrBorderTop);
            llStatusBorderBottom = (LinearLayout) view.findViewById(R.id.llSearchPaymPrBorderBottom);
        }
    }
}
