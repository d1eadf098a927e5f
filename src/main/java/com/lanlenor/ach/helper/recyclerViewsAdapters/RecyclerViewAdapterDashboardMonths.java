/*
 * Shows one RecyclerView row per month of dashboard figures. Month names come from keysList, in
 * its order, and each name is also the key that finds that month's DashboardMonth in
 * dashMonthsInfo. onBindViewHolder writes the name and fifteen figures from that object into the
 * views cached by MyViewHolder. The row count is taken from the map, not from keysList, so the two
 * collections must stay in step: keysList needs at least as many entries as the map, and every key
 * in it must be present in the map.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.dashboard.DashboardMonth;

import java.util.ArrayList;
import java.util.HashMap;

public class RecyclerViewAdapterDashboardMonths extends RecyclerView.Adapter<RecyclerViewAdapterDashboardMonths.MyViewHolder> {

    /**
     * Month data keyed by the strings in keysList; its size decides how many rows exist.
     */
    private HashMap<String, DashboardMonth> dashMonthsInfo;
    /**
     * Fixes row order: row n shows the month named by keysList.get(n).
     */
    private ArrayList<String> keysList;

    public RecyclerViewAdapterDashboardMonths(ArrayList<String> keysList, HashMap<String, DashboardMonth> dashMonthsInfo){
        this.keysList = keysList;
        this.dashMonthsInfo = dashMonthsInfo;
    }

    @NonNull
    @Override
    public RecyclerViewAdapterDashboardMonths.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        View view = inflater.inflate(R.layout.recycler_view_dashboard_month, parent, false);
        RecyclerViewAdapterDashboardMonths.MyViewHolder viewHolder = new RecyclerViewAdapterDashboardMonths.MyViewHolder(view);
        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterDashboardMonths.MyViewHolder holder, int position) {
        // The guard checks only the map; keysList is indexed by position with no bound check, so
        // position must be below keysList.size().
        if(dashMonthsInfo != null && dashMonthsInfo.size() > 0 ){
            holder.tvDashMonthName.setText(keysList.get(position));
            // HashMap.get returns null for a key missing from the map, and every getter call below
            // would then fail, so each key listed in keysList needs an entry.
            DashboardMonth dashboardMonth = dashMonthsInfo.get(keysList.get(position));
            holder.tvDashTotTrans.setText(dashboardMonth.getTotalTransactionAmount());
            holder.tvDashTotTransNum.setText(dashboardMonth.getTotalTransactionCount());
            holder.tvDashTotDebit.setText(dashboardMonth.getTotalDebitAmount());
            holder.tvDashTotDebitNum.setText(dashboardMonth.getTotalDebitCount());
            holder.tvDashTotCredit.setText(dashboardMonth.getTotalCreditAmount());
            holder.tvDashAverTrans.setText(dashboardMonth.getAverageTransactionAmount());
            holder.tvDashRetTrans.setText(dashboardMonth.getReturnedTransactionAmount());
            holder.tvDashRetTransNum.setText(dashboardMonth.getReturnedTransactionCount());
            holder.tvDashOverRetRate.setText(dashboardMonth.getReturnedTransactionPercent());
            holder.tvDashUnReturns.setText(dashboardMonth.getUnauthorizedReturnsAmount());
            holder.tvDashUnReturnsNum.setText(dashboardMonth.getUnauthorizedReturnsCount());
            holder.tvDashUnRetRate.setText(dashboardMonth.getUnauthorizedReturnsPercent());
            holder.tvDashAdmRet.setText(dashboardMonth.getAdminReturnsAmount());
            holder.tvDashAdmRetNum.setText(dashboardMonth.getAdminReturnsCount());
            holder.tvDashAdmRetRate.setText(dashboardMonth.getAdminReturnsPercent());
        }
    }

    @Override
    public int getItemCount() {
        // Counts map entries, not keys; with 12 keys but only 3 months in the map, only rows 0 to
        // 2 are drawn.
        return dashMonthsInfo.size();
    }

    /**
     * Holds the month label and the fifteen figure views of one inflated row, so binding needs no
     * view lookups.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{
        TextView tvDashMonthName;
        TextView tvDashTotTrans;
        TextView tvDashTotTransNum;
        TextView tvDashTotDebit;
        TextView tvDashTotDebitNum;
        TextView tvDashTotCredit;
        TextView tvDashAverTrans;
        TextView tvDashRetTrans;
        TextView tvDashRetTransNum;
        TextView tvDashOverRetRate;
        TextView tvDashUnReturns;
        TextView tvDashUnReturnsNum;
        TextView tvDashUnRetRate;
        TextView tvDashAdmRet;
        TextView tvDashAdmRetNum;
        TextView tvDashAdmRetRate;

        MyViewHolder(View view){
            super(view);

            // Holder field names and layout ids do not match one to one (tvDashMonthName reads
            // R.id.tvMonth), so edit these pairs together with the layout.
            tvDashMonthName = view.findViewById(R.id.tvMonth);
            tvDashTotTrans = view.findViewById(R.id.tvTotTransValue);
            tvDashTotTransNum = view.findViewById(R.id.tvTotTransNumValue);
            tvDashTotDebit = view.findViewById(R.id.tvTotDebitValue);
            tvDashTotDebitNum = view.findViewById(R.id.tvTotDebitNumValue);
            tvDashTotCredit = view.findViewById(R.id.tvTotCreditValue);
            tvDashAverTrans = view.findViewById(R.id.tvAverTransValue);
            tvDashRetTrans = view.findViewById(R.id.tvRetTransValue);
            tvDashRetTransNum = view.findViewById(R.id.tvRetTransNumValue);
            tvDashOverRetRate = view.findViewById(R.id.tvOverRetRateValue);
            tvDashUnReturns = view.findViewById(R.id.tvUnReturnsValue);
            tvDashUnReturnsNum = view.findViewById(R.id.tvUnReturnsNumValue);
            tvDashUnRetRate = view.findViewById(R.id.tvUnReturnRateValue);
            tvDashAdmRet = view.findViewById(R.id.tvAdmRetValue);
            tvDashAdmRetNum = view.findViewById(R.id.tvAdmRetNumValue);
            tvDashAdmRetRate = view.findViewById(R.id.tvAdmRetRateValue);
        }
    }

    /**
     * Empties the map only and leaves keysList as it is, which still draws nothing because
     * getItemCount then returns 0. The map is the caller's own object, so the caller also sees it
     * empty.
     */
    public void clear() {
        // The size is read before clearing so that the removed range covers every former row.
        int size = this.dashMonthsInfo.size();
        this.dashMonthsInfo.clear();
        notifyItemRangeRemoved(0,size);
    }
}
