/*
 * Shows a list of lien filing records as RecyclerView rows, each with ten text fields and an
 * optional button. onCreateViewHolder inflates the row layout, MyViewHolder looks up its views
 * once, and onBindViewHolder fills them from the entry at the row's position. When an entry has at
 * least one debtor, the button opens a dialog whose own RecyclerView is driven by
 * RvAdapterTloLienFillingsDebtors over that filing's debtor list. The Context passed to the
 * constructor builds that dialog and its layout manager. The list is kept by reference, so clear()
 * empties the caller's list as well.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportLienFilling;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportLienFillingDebtor;

import java.util.ArrayList;
import java.util.Objects;

public class RvAdapterTloLienFillings extends RecyclerView.Adapter<RvAdapterTloLienFillings.MyViewHolder> {
    /**
     * Used only for the debtors dialog and its LinearLayoutManager; rows are inflated from the
     * parent's context instead.
     */
    private Context context;
    /**
     * Backing list, shared with the caller rather than copied; a null entry still counts as a row
     * and binds as a blank one.
     */
    private ArrayList<OpenTloReportLienFilling> openTloReportLienFillingArrayList;

    public RvAdapterTloLienFillings(Context context, ArrayList<OpenTloReportLienFilling> openTloReportLienFillingArrayList) {
        this.context = context;
        this.openTloReportLienFillingArrayList = openTloReportLienFillingArrayList;
    }

    /**
     * Holds the row's views so that rebinding a recycled row does not repeat the findViewById
     * lookups.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloLienFillingAmount, tvTloLienFillingType, tvTloLienFillingHolder, tvTloLienFillingNumber, tvTloLienFillingOfName,
                tvTloLienFillingStatus, tvTloLienFillingAddress, tvTloLienFillingDate, tvTloLienFillingRecDate, tvTloLienFillingStatusDate;
        Button btnTloLienFillingOpenDebtors;

        MyViewHolder(View view) {
            super(view);
            tvTloLienFillingAmount = view.findViewById(R.id.tvTloLienFillingAmount);
            tvTloLienFillingType = view.findViewById(R.id.tvTloLienFillingType);
            tvTloLienFillingHolder = view.findViewById(R.id.tvTloLienFillingHolder);
            tvTloLienFillingNumber = view.findViewById(R.id.tvTloLienFillingNumber);
            tvTloLienFillingOfName = view.findViewById(R.id.tvTloLienFillingOfName);
            tvTloLienFillingStatus = view.findViewById(R.id.tvTloLienFillingStatus);
            tvTloLienFillingAddress = view.findViewById(R.id.tvTloLienFillingAddress);
            tvTloLienFillingDate = view.findViewById(R.id.tvTloLienFillingDate);
            tvTloLienFillingRecDate = view.findViewById(R.id.tvTloLienFillingRecDate);
            tvTloLienFillingStatusDate = view.findViewById(R.id.tvTloLienFillingStatusDate);
            btnTloLienFillingOpenDebtors = view.findViewById(R.id.btnTloLienFillingOpenDebtors);
        }
    }

    @Override
    public RvAdapterTloLienFillings.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the row itself; passing parent still
        // lets the row's layout params be resolved against it.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_tlo_bus_report_lien_filling, parent, false);
        return new RvAdapterTloLienFillings.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterTloLienFillings.MyViewHolder holder, final int position) {
        // A null entry clears the row's texts and hides the button.
        if (openTloReportLienFillingArrayList.get(position) != null) {
            OpenTloReportLienFilling openTloReportLienFilling = openTloReportLienFillingArrayList.get(position);
            holder.tvTloLienFillingAmount.setText(openTloReportLienFilling.getLienAmount());
            holder.tvTloLienFillingType.setText(openTloReportLienFilling.getLienType());
            holder.tvTloLienFillingHolder.setText(openTloReportLienFilling.getLienHolderGovernmentLevel());
            holder.tvTloLienFillingNumber.setText(openTloReportLienFilling.getFilingNumber());
            holder.tvTloLienFillingOfName.setText(openTloReportLienFilling.getFilingOfficeName());
            holder.tvTloLienFillingStatus.setText(openTloReportLienFilling.getStatus());
            holder.tvTloLienFillingAddress.setText(openTloReportLienFilling.getFilingAddress());
            holder.tvTloLienFillingDate.setText(openTloReportLienFilling.getFilingDate());
            holder.tvTloLienFillingRecDate.setText(openTloReportLienFilling.getReceivedDate());
            holder.tvTloLienFillingStatusDate.setText(openTloReportLienFilling.getStatusDate());

            // Visibility is set in both branches because holders are recycled. Without the else
            // branch, a row that showed the button for a filing with debtors would keep it when
            // rebound to a filing with none. GONE also removes the button's space from the row.
            if (openTloReportLienFilling.getOpenTloReportLienFillingDebtorArrayList() != null && openTloReportLienFilling.getOpenTloReportLienFillingDebtorArrayList().size() > 0) {
                holder.btnTloLienFillingOpenDebtors.setVisibility(View.VISIBLE);
                holder.btnTloLienFillingOpenDebtors.setOnClickListener((v) -> {
                    // When the button is clicked, the debtor list is read again from the backing
                    // list at the position bound here, not taken from the local variable.
                    ArrayList<OpenTloReportLienFillingDebtor> openTloReportLienFillingDebtorArrayList = openTloReportLienFillingArrayList.get(position).getOpenTloReportLienFillingDebtorArrayList();
                    final Dialog dialog = new Dialog(context);
                    // Android requires window features to be requested before setContentView, so
                    // these two calls keep this order.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_tlo_lien_filling_debtors_list);
                    // Colour 0 is fully transparent, so only what the dialog layout draws is
                    // visible; requireNonNull throws if the dialog has no window.
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(0));
                    // If the list is null here, the dialog still opens, but its RecyclerView gets
                    // no adapter and stays empty.
                    if (openTloReportLienFillingDebtorArrayList != null) {
                        RvAdapterTloLienFillingsDebtors rvAdapterTloLienFillingsDebtors = new RvAdapterTloLienFillingsDebtors(openTloReportLienFillingDebtorArrayList);
                        RecyclerView rvDebtors = dialog.findViewById(R.id.recyclerViewTloLienFillingDebtors);
                        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(context);
                        rvDebtors.setAdapter(rvAdapterTloLienFillingsDebtors);
                        rvDebtors.setLayoutManager(linearLayoutManager);
                        rvDebtors.setItemAnimator(new DefaultItemAnimator());
                    }
                    dialog.show();
                });
            } else {
                holder.btnTloLienFillingOpenDebtors.setVisibility(View.GONE);
            }
        } else {
            holder.tvTloLienFillingAmount.setText("");
            holder.tvTloLienFillingType.setText("");
            holder.tvTloLienFillingHolder.setText("");
            holder.tvTloLienFillingNumber.setText("");
            holder.tvTloLienFillingOfName.setText("");
            holder.tvTloLienFillingStatus.setText("");
            holder.tvTloLienFillingAddress.setText("");
            holder.tvTloLienFillingDate.setText("");
            holder.tvTloLienFillingRecDate.setText("");
            holder.tvTloLienFillingStatusDate.setText("");
            holder.btnTloLienFillingOpenDebtors.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Equals the list size, including null entries.
        return openTloReportLienFillingArrayList.size();
    }

    /**
     * Only swaps the reference and calls no notify method, so rows already on screen do not change
     * until the RecyclerView is notified or rebinds.
     */
    public void setValues(ArrayList<OpenTloReportLienFilling> openTloReportLienFillingArrayList) {
        this.openTloReportLienFillingArrayList = openTloReportLienFillingArrayList;
    }

    public void clear() {
        // The size is read before clear() because it is 0 afterwards. With 4 rows, positions 0 to
        // 3 are reported removed; an empty list reports a range of 0.
        int size = this.openTloReportLienFillingArrayList.size();
        this.openTloReportLienFillingArrayList.clear();
        this.notifyItemRangeRemoved(0, size);
    }
}
