/*
 * Shows TLO business bankruptcy filings as RecyclerView rows of eleven text fields plus a button
 * that lists the filing's debtors. onBindViewHolder fills the texts and shows the button only when
 * the filing has at least one debtor. Tapping the button builds a Dialog on the stored context,
 * wires a nested RecyclerView with RvAdapterTloBankruptcyFillingsDebtors over that debtor list,
 * and shows the dialog. Null entries are rendered as blank rows with the button hidden. The
 * filings list is held by reference, so clear empties the caller's list object.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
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
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBankruptcyFilling;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBankruptcyFillingDebtor;

import java.util.ArrayList;
import java.util.Objects;

public class RvAdapterTloBankruptcyFillings extends RecyclerView.Adapter<RvAdapterTloBankruptcyFillings.MyViewHolder> {

    /**
     * Needed to build the debtor Dialog and its LinearLayoutManager. It must be able to host a
     * window, such as an Activity.
     */
    private Context context;
    private ArrayList<OpenTloReportBankruptcyFilling> openTloReportBankruptcyFillingArrayList;

    public RvAdapterTloBankruptcyFillings(Context context, ArrayList<OpenTloReportBankruptcyFilling> openTloReportBankruptcyFillingArrayList) {
        this.context = context;
        this.openTloReportBankruptcyFillingArrayList = openTloReportBankruptcyFillingArrayList;
    }

    @Override
    public RvAdapterTloBankruptcyFillings.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false since RecyclerView attaches the row itself.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.recycler_view_tlo_bus_report_bankruptcy_filling, parent, false);

        return new RvAdapterTloBankruptcyFillings.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterTloBankruptcyFillings.MyViewHolder holder, final int position) {
        // A null entry clears the row's texts and hides the button.
        if (openTloReportBankruptcyFillingArrayList.get(position) != null) {
            OpenTloReportBankruptcyFilling openTloReportBankruptcyFilling = openTloReportBankruptcyFillingArrayList.get(position);
            holder.tvTloBankruptcyFilingCourtName.setText(openTloReportBankruptcyFilling.getCourtName());
            holder.tvTloBankruptcyFilingFilingChapterNumber.setText(openTloReportBankruptcyFilling.getFilingChapterNumber());
            holder.tvTloBankruptcyFilingDate.setText(openTloReportBankruptcyFilling.getFilingDate());
            holder.tvTloBankruptcyFilingNumber.setText(openTloReportBankruptcyFilling.getFilingNumber());
            holder.tvTloBankruptcyFilingStatus.setText(openTloReportBankruptcyFilling.getStatus());
            holder.tvTloBankruptcyFilingStatusDate.setText(openTloReportBankruptcyFilling.getStatusDate());
            holder.tvTloBankruptcyFilingVerDate.setText(openTloReportBankruptcyFilling.getVerificationDate());
            holder.tvTloBankruptcyFilingVolFlag.setText(openTloReportBankruptcyFilling.getVoluntaryFilingFlag());
            holder.tvTloBankruptcyFilingCourtAddress.setText(openTloReportBankruptcyFilling.getCourtAddress());
            holder.tvTloBankruptcyFilingJudge.setText(openTloReportBankruptcyFilling.getJudge());
            holder.tvTloBankruptcyFilingTrustee.setText(openTloReportBankruptcyFilling.getTrustee());

            // The button appears only for a non-null, non-empty debtor list. For example, a filing
            // with 3 debtors shows it, while one with 0 debtors or a null list hides it. Both
            // branches set visibility because a recycled holder may still carry the state of its
            // previous row.
            if (openTloReportBankruptcyFilling.getOpenTloReportBankruptcyFillingDebtorArrayList() != null && openTloReportBankruptcyFilling.getOpenTloReportBankruptcyFillingDebtorArrayList().size() > 0) {
                holder.btnTloBankruptcyFilingOpenDebtors.setVisibility(View.VISIBLE);

                // The listener is replaced on each bind, so a reused holder opens the debtors of
                // its current filing. It reads the list again at tap time through the field and
                // the captured position.
                holder.btnTloBankruptcyFilingOpenDebtors.setOnClickListener(view -> {
                    ArrayList<OpenTloReportBankruptcyFillingDebtor> openTloReportBankruptcyFillingDebtorArrayList = openTloReportBankruptcyFillingArrayList.get(position).getOpenTloReportBankruptcyFillingDebtorArrayList();

                    Dialog dialog = new Dialog(context);
                    // The no-title feature is requested before setContentView, which Android
                    // requires for any window feature.
                    dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    dialog.setCancelable(true);
                    dialog.setContentView(R.layout.dialog_tlo_bankruptcy_filling_debtors_list);
                    // A null window would throw here. The transparent drawable removes the default
                    // dialog background, so only the layout's own drawing shows.
                    Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    RvAdapterTloBankruptcyFillingsDebtors rvAdapterTloBankruptcyFillingsDebtors;

                    // The debtor list is fetched again at tap time, so it is checked once more. If
                    // it is null, the dialog still opens, with its RecyclerView left without an
                    // adapter.
                    if (openTloReportBankruptcyFillingDebtorArrayList != null) {
                        rvAdapterTloBankruptcyFillingsDebtors = new RvAdapterTloBankruptcyFillingsDebtors(openTloReportBankruptcyFillingDebtorArrayList);

                        RecyclerView recyclerViewTloBankruptcyFillingDebtors = dialog.findViewById(R.id.recyclerViewTloBankruptcyFillingDebtors);
                        // The adapter and layout manager are both set before dialog.show(), so the
                        // first layout pass already has them. LinearLayoutManager stacks the
                        // debtors vertically by default.
                        RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(context);
                        recyclerViewTloBankruptcyFillingDebtors.setAdapter(rvAdapterTloBankruptcyFillingsDebtors);
                        recyclerViewTloBankruptcyFillingDebtors.setLayoutManager(mLayoutManager);
                        recyclerViewTloBankruptcyFillingDebtors.setItemAnimator(new DefaultItemAnimator());
                    }

                    // setCancelable(true) above lets the back key close the dialog. Nothing in
                    // this adapter dismisses it otherwise.
                    dialog.show();
                });
            } else {
                // An empty or null debtor list keeps the button gone, so no dialog can be opened
                // for it. Any earlier listener stays attached, but a GONE view cannot be tapped.
                holder.btnTloBankruptcyFilingOpenDebtors.setVisibility(View.GONE);
            }
        } else {
            // Every text is blanked so a recycled holder shows no data from a previous filing.
            holder.tvTloBankruptcyFilingCourtName.setText("");
            holder.tvTloBankruptcyFilingFilingChapterNumber.setText("");
            holder.tvTloBankruptcyFilingDate.setText("");
            holder.tvTloBankruptcyFilingNumber.setText("");
            holder.tvTloBankruptcyFilingStatus.setText("");
            holder.tvTloBankruptcyFilingStatusDate.setText("");
            holder.tvTloBankruptcyFilingVerDate.setText("");
            holder.tvTloBankruptcyFilingVolFlag.setText("");
            holder.tvTloBankruptcyFilingCourtAddress.setText("");
            holder.tvTloBankruptcyFilingJudge.setText("");
            holder.tvTloBankruptcyFilingTrustee.setText("");
            holder.btnTloBankruptcyFilingOpenDebtors.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null filings still count as rows and are drawn blank by the else branch of
        // onBindViewHolder.
        return this.openTloReportBankruptcyFillingArrayList.size();
    }

    static class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTloBankruptcyFilingCourtName;
        TextView tvTloBankruptcyFilingFilingChapterNumber;
        TextView tvTloBankruptcyFilingDate;
        TextView tvTloBankruptcyFilingNumber;
        TextView tvTloBankruptcyFilingStatus;
        TextView tvTloBankruptcyFilingStatusDate;
        TextView tvTloBankruptcyFilingVerDate;
        TextView tvTloBankruptcyFilingVolFlag;
        TextView tvTloBankruptcyFilingCourtAddress;
        TextView tvTloBankruptcyFilingJudge;
        TextView tvTloBankruptcyFilingTrustee;
        Button btnTloBankruptcyFilingOpenDebtors;

        MyViewHolder(View itemView) {
            super(itemView);
            this.tvTloBankruptcyFilingCourtName = itemView.findViewById(R.id.tvTloBankruptcyFilingCourtName);
            this.tvTloBankruptcyFilingFilingChapterNumber = itemView.findViewById(R.id.tvTloBankruptcyFilingFilingChapterNumber);
            this.tvTloBankruptcyFilingDate = itemView.findViewById(R.id.tvTloBankruptcyFilingDate);
            this.tvTloBankruptcyFilingNumber = itemView.findViewById(R.id.tvTloBankruptcyFilingNumber);
            this.tvTloBankruptcyFilingStatus = itemView.findViewById(R.id.tvTloBankruptcyFilingStatus);
            this.tvTloBankruptcyFilingStatusDate = itemView.findViewById(R.id.tvTloBankruptcyFilingStatusDate);
            this.tvTloBankruptcyFilingVerDate = itemView.findViewById(R.id.tvTloBankruptcyFilingVerDate);
            this.tvTloBankruptcyFilingVolFlag = itemView.findViewById(R.id.tvTloBankruptcyFilingVolFlag);
            this.tvTloBankruptcyFilingCourtAddress = itemView.findViewById(R.id.tvTloBankruptcyFilingCourtAddress);
            this.tvTloBankruptcyFilingJudge = itemView.findViewById(R.id.tvTloBankruptcyFilingJudge);
            this.tvTloBankruptcyFilingTrustee = itemView.findViewById(R.id.tvTloBankruptcyFilingTrustee);
            this.btnTloBankruptcyFilingOpenDebtors = itemView.findViewById(R.id.btnTloBankruptcyFilingOpenDebtors);
        }
    }

    /**
     * Only the reference is replaced, with no notify call. Listeners that are already bound read
     * through this field, so a tap afterwards looks up its position in the new list.
     */
    public void setValues(final ArrayList<OpenTloReportBankruptcyFilling> openTloReportBankruptcyFillingArrayList) {
        this.openTloReportBankruptcyFillingArrayList = openTloReportBankruptcyFillingArrayList;
    }

    public void clear() {
        // Size must be read before clear() empties the list. With 2 filings, the call is
        // notifyItemRangeRemoved(0, 2).
        int size = openTloReportBankruptcyFillingArrayList.size();
        openTloReportBankruptcyFillingArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
