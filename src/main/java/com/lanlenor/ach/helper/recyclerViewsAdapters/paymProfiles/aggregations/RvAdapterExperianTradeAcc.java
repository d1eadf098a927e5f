/*
 * Shows Experian trade accounts as RecyclerView rows, each with four summary fields and a button
 * that opens a detail dialog. onBindViewHolder fills the row from the entry at its position and
 * attaches a click listener. On each tap, the listener builds a fresh Dialog on the stored
 * context, fills 24 text views from the same entry and shows the dialog. The context is kept only
 * to create these dialogs. The list is held by reference, so clear empties the caller's list
 * object.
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

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportTradeAccount;

import java.util.ArrayList;
import java.util.Objects;

public class RvAdapterExperianTradeAcc extends RecyclerView.Adapter<RvAdapterExperianTradeAcc.MyViewHolder> {

    /**
     * Used only as the Dialog's context. It must be able to host a window, such as an Activity,
     * for dialog.show() to succeed.
     */
    private Context context;
    private ArrayList<OpenExperianReportTradeAccount> openExperianReportTradeAccountArrayList;

    public RvAdapterExperianTradeAcc(Context context, ArrayList<OpenExperianReportTradeAccount> openExperianReportTradeAccountArrayList) {
        this.context = context;
        this.openExperianReportTradeAccountArrayList = openExperianReportTradeAccountArrayList;
    }

    @Override
    public RvAdapterExperianTradeAcc.MyViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // attachToRoot is false since RecyclerView attaches the row itself.
        View itemView = LayoutInflater
                .from(parent.getContext())
                .inflate(R.layout.recycler_view_experian_report_trade_acc, parent, false);

        return new RvAdapterExperianTradeAcc.MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final RvAdapterExperianTradeAcc.MyViewHolder holder, final int position) {
        // A null entry is skipped. Its row text is cleared and its click listener removed.
        if (openExperianReportTradeAccountArrayList.get(position) != null) {
            OpenExperianReportTradeAccount OpenExperianReportTradeAccount = openExperianReportTradeAccountArrayList.get(position);
            holder.tvTradeAccOpenDate.setText(OpenExperianReportTradeAccount.getOpenDate());
            holder.tvTradeAccAccountType.setText(OpenExperianReportTradeAccount.getAccountType());
            holder.tvTradeAccStatusType.setText(OpenExperianReportTradeAccount.getOpenOrClosed());
            holder.tvTradeAccMonPayment.setText(OpenExperianReportTradeAccount.getMonthlyPaymentAmount());

            // A listener is set on every bind and replaces the one left from the holder's previous
            // row, so a recycled holder never opens another entry's dialog.
            holder.btnExperianTrAccInfo.setOnClickListener(view -> {

                // The entry is read again at tap time, using the position captured at bind. The
                // dialog therefore shows whatever the list holds at that index when the button is
                // tapped.
                OpenExperianReportTradeAccount OpenExperianReportTradeAccount1 = openExperianReportTradeAccountArrayList.get(position);

                // A new Dialog is built on each tap; nothing is cached between clicks.
                Dialog dialog = new Dialog(context);
                // The no-title feature has to be requested before setContentView, because Android
                // rejects window features once content has been added.
                dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                dialog.setCancelable(true);
                dialog.setContentView(R.layout.dialog_exp_trade_acc_more_info);
                // A missing window fails here with a NullPointerException. The transparent
                // drawable replaces the default window background, so only the inflated layout's
                // own drawing shows.
                Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                // Each lookup relies on the id existing in dialog_exp_trade_acc_more_info.
                // findViewById returns null for a missing id, and the matching setText below would
                // then throw.
                TextView tvTradeAccInfoOpenDate = dialog.findViewById(R.id.tvTradeAccInfoOpenDate);
                TextView tvTradeAccInfoSpecComment = dialog.findViewById(R.id.tvTradeAccInfoSpecComment);
                TextView tvTradeAccInfoAccType = dialog.findViewById(R.id.tvTradeAccInfoAccType);
                TextView tvTradeAccInfoTermsDuration = dialog.findViewById(R.id.tvTradeAccInfoTermsDuration);
                TextView tvTradeAccInfoEcoa = dialog.findViewById(R.id.tvTradeAccInfoEcoa);
                TextView tvTradeAccInfoBalDate = dialog.findViewById(R.id.tvTradeAccInfoBalDate);
                TextView tvTradeAccInfoBalAmount = dialog.findViewById(R.id.tvTradeAccInfoBalAmount);
                TextView tvTradeAccInfoStatus = dialog.findViewById(R.id.tvTradeAccInfoStatus);
                TextView tvTradeAccInfoAmPastDue = dialog.findViewById(R.id.tvTradeAccInfoAmPastDue);
                TextView tvTradeAccInfoOpenOrClosed = dialog.findViewById(R.id.tvTradeAccInfoOpenOrClosed);
                TextView tvTradeAccInfoRevOrInst = dialog.findViewById(R.id.tvTradeAccInfoRevOrInst);
                TextView tvTradeAccInfoConsComment = dialog.findViewById(R.id.tvTradeAccInfoConsComment);
                TextView tvTradeAccInfoAccNumber = dialog.findViewById(R.id.tvTradeAccInfoAccNumber);
                TextView tvTradeAccInfoMonthsHistory = dialog.findViewById(R.id.tvTradeAccInfoMonthsHistory);
                TextView tvTradeAccInfoDelOver30 = dialog.findViewById(R.id.tvTradeAccInfoDelOver30);
                TextView tvTradeAccInfoDelOver60 = dialog.findViewById(R.id.tvTradeAccInfoDelOver60);
                TextView tvTradeAccInfoDelOver90 = dialog.findViewById(R.id.tvTradeAccInfoDelOver90);
                TextView tvTradeAccInfoDerogCounter = dialog.findViewById(R.id.tvTradeAccInfoDerogCounter);
                TextView tvTradeAccInfoCollateral = dialog.findViewById(R.id.tvTradeAccInfoCollateral);
                TextView tvTradeAccInfoPp = dialog.findViewById(R.id.tvTradeAccInfoPp);
                TextView tvTradeAccInfoSubDispName = dialog.findViewById(R.id.tvTradeAccInfoSubDispName);
                TextView tvTradeAccInfoLastPaymDate = dialog.findViewById(R.id.tvTradeAccInfoLastPaymDate);
                TextView tvTradeAccInfoMonPaymType = dialog.findViewById(R.id.tvTradeAccInfoMonPaymType);
                TextView tvTradeAccInfoMonPaymAmount = dialog.findViewById(R.id.tvTradeAccInfoMonPaymAmount);

                // If a getter returns null, the TextView shows empty text rather than failing.
                tvTradeAccInfoOpenDate.setText(OpenExperianReportTradeAccount1.getOpenDate());
                tvTradeAccInfoSpecComment.setText(OpenExperianReportTradeAccount1.getSpecialComment());
                tvTradeAccInfoAccType.setText(OpenExperianReportTradeAccount1.getAccountType());
                tvTradeAccInfoTermsDuration.setText(OpenExperianReportTradeAccount1.getTermsDuration());
                tvTradeAccInfoEcoa.setText(OpenExperianReportTradeAccount1.getEcoa());
                tvTradeAccInfoBalDate.setText(OpenExperianReportTradeAccount1.getBalanceDate());
                tvTradeAccInfoBalAmount.setText(OpenExperianReportTradeAccount1.getBalanceAmount());
                tvTradeAccInfoStatus.setText(OpenExperianReportTradeAccount1.getStatus());
                tvTradeAccInfoAmPastDue.setText(OpenExperianReportTradeAccount1.getAmountPastDue());
                tvTradeAccInfoOpenOrClosed.setText(OpenExperianReportTradeAccount1.getOpenOrClosed());
                tvTradeAccInfoRevOrInst.setText(OpenExperianReportTradeAccount1.getRevolvingOrInstallment());
                tvTradeAccInfoConsComment.setText(OpenExperianReportTradeAccount1.getConsumerComment());
                tvTradeAccInfoAccNumber.setText(OpenExperianReportTradeAccount1.getAccountNumber());
                tvTradeAccInfoMonthsHistory.setText(OpenExperianReportTradeAccount1.getMonthsHistory());
                tvTradeAccInfoDelOver30.setText(OpenExperianReportTradeAccount1.getDelinquenciesOver30Days());
                tvTradeAccInfoDelOver60.setText(OpenExperianReportTradeAccount1.getDelinquenciesOver60Days());
                tvTradeAccInfoDelOver90.setText(OpenExperianReportTradeAccount1.getDelinquenciesOver90Days());
                tvTradeAccInfoDerogCounter.setText(OpenExperianReportTradeAccount1.getDerogCounter());
                tvTradeAccInfoCollateral.setText(OpenExperianReportTradeAccount1.getCollateral());
                tvTradeAccInfoPp.setText(OpenExperianReportTradeAccount1.getPaymentProfile());
                tvTradeAccInfoSubDispName.setText(OpenExperianReportTradeAccount1.getSubscriberDisplayName());
                tvTradeAccInfoLastPaymDate.setText(OpenExperianReportTradeAccount1.getLastPaymentDate());
                tvTradeAccInfoMonPaymType.setText(OpenExperianReportTradeAccount1.getMonthlyPaymentType());
                tvTradeAccInfoMonPaymAmount.setText(OpenExperianReportTradeAccount1.getMonthlyPaymentAmount());

                // show() comes last, so the dialog appears with every field already filled.
                // setCancelable(true) above lets the back key dismiss it.
                dialog.show();
            });
        } else {
            // This keeps a reused holder from showing leftovers from an earlier position.
            holder.tvTradeAccOpenDate.setText("");
            holder.tvTradeAccAccountType.setText("");
            holder.tvTradeAccStatusType.setText("");
            holder.tvTradeAccMonPayment.setText("");
            holder.btnExperianTrAccInfo.setOnClickListener(null);
        }
    }

    @Override
    public int getItemCount() {
        // Null elements count as rows and are bound through the else branch of onBindViewHolder.
        return this.openExperianReportTradeAccountArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvTradeAccOpenDate;
        TextView tvTradeAccAccountType;
        TextView tvTradeAccStatusType;
        TextView tvTradeAccMonPayment;
        Button btnExperianTrAccInfo;

        MyViewHolder(View itemView) {
            super(itemView);
            this.tvTradeAccOpenDate = itemView.findViewById(R.id.tradeAccOpenDate);
            this.tvTradeAccAccountType = itemView.findViewById(R.id.tradeAccAccountType);
            this.tvTradeAccStatusType = itemView.findViewById(R.id.tradeAccStatusType);
            this.tvTradeAccMonPayment = itemView.findViewById(R.id.tradeAccMonPayment);
            this.btnExperianTrAccInfo = itemView.findViewById(R.id.btnExperianTrAccInfo);
        }
    }

    /**
     * Only the reference is swapped, with no notify call. Listeners that are already bound read
     * through this field, so a tap after the swap looks up its position in the new list.
     */
    public void setValues(final ArrayList<OpenExperianReportTradeAccount> openExperianReportTradeAccountArrayList) {
        this.openExperianReportTradeAccountArrayList = openExperianReportTradeAccountArrayList;
    }

    public void clear() {
        // Size is taken before clear() because it drops to zero afterwards. With 3 rows, the
        // notify removes positions 0 through 2. The list that is emptied is the caller's own
        // object.
        int size = openExperianReportTradeAccountArrayList.size();
        openExperianReportTradeAccountArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
