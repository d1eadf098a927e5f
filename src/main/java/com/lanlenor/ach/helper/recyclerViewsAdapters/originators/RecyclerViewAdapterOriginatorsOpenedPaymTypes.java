/*
 * Lists an originator's payment types, one row each, with the name, description and status. The
 * row's top and bottom borders are coloured by status, and an icon is chosen from the transaction
 * type. Each bind sets every status view and the icon on all branches, including unknown and null
 * values, so a recycled holder never keeps the previous row's colours or icon. RecyclerView
 * inflates the row and looks up its views once per holder, and clear() empties the caller's list
 * and notifies removal of every old row.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.OpenOriginatorInfoResponsePaymType;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenedPaymTypes extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenedPaymTypes.MyViewHolder>{

    /**
     * Kept by reference, so clear() empties the list the caller supplied.
     */
    private ArrayList<OpenOriginatorInfoResponsePaymType> openOriginatorInfoResponsePaymTypeArrayList;

    public RecyclerViewAdapterOriginatorsOpenedPaymTypes(ArrayList<OpenOriginatorInfoResponsePaymType> openOriginatorInfoResponsePaymTypeArrayList){
        this.openOriginatorInfoResponsePaymTypeArrayList = openOriginatorInfoResponsePaymTypeArrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflated without being attached, because RecyclerView places the row into the parent
        // itself.
        View view = inflater.inflate(R.layout.recycler_view_originator_paym_type, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null entry skips binding, so none of the views below are written for that position.
        if(openOriginatorInfoResponsePaymTypeArrayList.get(position) != null) {
            OpenOriginatorInfoResponsePaymType openOriginatorInfoResponsePaymType = openOriginatorInfoResponsePaymTypeArrayList.get(position);
            holder.tvOrigPaymTypesTitle.setText(openOriginatorInfoResponsePaymType.getPaymentTypeName());
            holder.tvOrigPaymTypesDescr.setText(openOriginatorInfoResponsePaymType.getPaymentTypeDescription());

            Resources res = holder.itemView.getContext().getResources();
            // The null check guards the switch, since switching on a null String throws
            // NullPointerException.
            if (openOriginatorInfoResponsePaymType.getPaymentTypeStatus() != null) {
                // Only the exact strings "enabled" and "disabled" get green or red borders with a
                // fixed label; any other value, for example "pending", gets grey borders and is
                // shown as is.
                switch (openOriginatorInfoResponsePaymType.getPaymentTypeStatus()) {
                    case "enabled":
                        holder.llOrigPaymTypesTop.setBackgroundColor(res.getColor(R.color.colorGreen));
                        holder.llOrigPaymTypesBottom.setBackgroundColor(res.getColor(R.color.colorGreen));
                        holder.tvOrigPaymTypesStatus.setText("Enabled");
                        break;
                    case "disabled":
                        holder.llOrigPaymTypesTop.setBackgroundColor(res.getColor(R.color.colorRed));
                        holder.llOrigPaymTypesBottom.setBackgroundColor(res.getColor(R.color.colorRed));
                        holder.tvOrigPaymTypesStatus.setText("Disabled");
                        break;
                    default:
                        holder.llOrigPaymTypesTop.setBackgroundColor(Color.GRAY);
                        holder.llOrigPaymTypesBottom.setBackgroundColor(Color.GRAY);
                        holder.tvOrigPaymTypesStatus.setText(openOriginatorInfoResponsePaymType.getPaymentTypeStatus());
                        break;
                }
            } else {
                // A null status gives grey borders and an empty label, replacing whatever a
                // recycled holder showed before.
                holder.llOrigPaymTypesTop.setBackgroundColor(Color.GRAY);
                holder.llOrigPaymTypesBottom.setBackgroundColor(Color.GRAY);
                holder.tvOrigPaymTypesStatus.setText("");
            }

            // The transaction type selects the icon and is checked for null separately from the
            // status, so either field can be missing on its own.
            if(openOriginatorInfoResponsePaymType.getPaymentTypeTransactionType() != null) {
                switch (openOriginatorInfoResponsePaymType.getPaymentTypeTransactionType()) {
                    case "credit":
                        // "credit" and "debit" each have their own drawable, and matching is
                        // case-sensitive, so "Credit" falls to the generic icon.
                        holder.imvIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_credit_512));
                        break;
                    case "debit":
                        holder.imvIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_debit_512));
                        break;
                    default:
                        // Any other non-null type gets the generic payment icon rather than no
                        // icon.
                        holder.imvIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.getContext(), R.drawable.ic_payment_512));
                        break;
                }
            } else {
                // Setting null removes the icon entirely, so a recycled row does not keep the
                // previous row's image.
                holder.imvIcon.setImageDrawable(null);
            }
        }
    }

    @Override
    public int getItemCount() {
        return openOriginatorInfoResponsePaymTypeArrayList.size();
    }

    public void clear() {
        // The size is captured before clear() because afterwards the list reports zero and the
        // notice would cover no rows.
        final int size = openOriginatorInfoResponsePaymTypeArrayList.size();
        openOriginatorInfoResponsePaymTypeArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOrigPaymTypesTitle, tvOrigPaymTypesDescr, tvOrigPaymTypesStatus;
        LinearLayout llOrigPaymTypesTop, llOrigPaymTypesBottom;
        ImageView imvIcon;

        MyViewHolder(View itemView) {
            super(itemView);
            tvOrigPaymTypesTitle = itemView.findViewById(R.id.tvOrigPaymTypesTitle);
            tvOrigPaymTypesDescr = itemView.findViewById(R.id.tvOrigPaymTypesDescr);
            tvOrigPaymTypesStatus = itemView.findViewById(R.id.tvOrigPaymTypesStatus);
            llOrigPaymTypesTop = itemView.findViewById(R.id.llOrigPaymTypesBorderTop);
            llOrigPaymTypesBottom = itemView.findViewById(R.id.llOrigPaymTypesBorderBottom);
            imvIcon = itemView.findViewById(R.id.imgViewOrigPaymTypes);

        }
    }
}
