/*
 * Shows a balance log, one row per entry, with its time, signed amount, running balance,
 * description and an optional child originator. onBindViewHolder fills a row from the entry at the
 * same index and colours the amount by its sign. When the last index is bound, it passes that
 * index to the listener set through setOnBottomReachedListener, so that setter has to run before
 * the last row binds. clear empties the list in place and reports every former row as removed.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OrigBalanceLog;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsAvailBalanceLog extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsAvailBalanceLog.MyViewHolder> {

    private ArrayList<OrigBalanceLog> origBalanceLogArrayList;
    private OnBottomReachedListener onBottomReachedListener;

    /**
     * Holds row views looked up once; tvBalanceLogBalance maps to tvBalanceLogBal and
     * tvBalanceLogChOrig maps to tvBalanceLogChildOrig in the layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvBalanceLogDate, tvBalanceLogAmount, tvBalanceLogBalance, tvBalanceLogDescr,
        tvBalanceLogChOrig;
        LinearLayout llChildOrig;

        MyViewHolder(View itemView) {
            super(itemView);

            tvBalanceLogDate          = itemView.findViewById(R.id.tvBalanceLogDate);
            tvBalanceLogAmount        = itemView.findViewById(R.id.tvBalanceLogAmount);
            tvBalanceLogBalance       = itemView.findViewById(R.id.tvBalanceLogBal);
            tvBalanceLogDescr         = itemView.findViewById(R.id.tvBalanceLogDescr);
            tvBalanceLogChOrig        = itemView.findViewById(R.id.tvBalanceLogChildOrig);
            llChildOrig               = itemView.findViewById(R.id.llBalanceLogChildOrig);
        }
    }

    public RecyclerViewAdapterOriginatorsAvailBalanceLog(ArrayList<OrigBalanceLog> origBalanceLogArrayList) {
        this.origBalanceLogArrayList     = origBalanceLogArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_avail_balance_log, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry binds nothing and also skips the bottom check.
        if(origBalanceLogArrayList.get(position) != null){
            final OrigBalanceLog origBalanceLog = origBalanceLogArrayList.get(position);
            holder.tvBalanceLogDate.setText(origBalanceLog.getOriginatorBalanceLogDatetime());

            Resources resources = holder.itemView.getContext().getResources();
            // Wraps only the amount step: an exception there, such as one from a null amount, is
            // printed, and binding goes on with the balance and description.
            try{
                String amount = origBalanceLog.getOriginatorBalanceLogAmount();

                // The sign is judged from the text: "-12.50" turns red and "12.50" turns green; a
                // dash anywhere in the string counts as negative.
                if(!amount.contains("-")) {
                    holder.tvBalanceLogAmount.setTextColor(resources.getColor(R.color.colorGreen));
                }else {
                    holder.tvBalanceLogAmount.setTextColor(resources.getColor(R.color.colorRed));
                }

                holder.tvBalanceLogAmount.setText(amount);
            } catch (Exception e) {
                e.printStackTrace();
            }

            holder.tvBalanceLogBalance.setText(origBalanceLog.getOriginatorBalanceLogCurrentBalance());
            holder.tvBalanceLogDescr.setText(origBalanceLog.getOriginatorBalanceLogDescription());

            // The child originator block shows only when that field is non-null; an empty string
            // still shows it.
            if(origBalanceLog.getOriginatorBalanceLogChildOriginator() != null){
                holder.tvBalanceLogChOrig.setText(origBalanceLog.getOriginatorBalanceLogChildOriginator());
                holder.llChildOrig.setVisibility(View.VISIBLE);
            }else {
                holder.llChildOrig.setVisibility(View.GONE);
            }

            // With 30 entries, binding position 29 calls onBottomReached(29).
            if (position == (origBalanceLogArrayList.size()-1)) {
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener1){
        this.onBottomReachedListener = onBottomReachedListener1;
    }

    @Override
    public int getItemCount() {
        return origBalanceLogArrayList.size();
    }

    public void clear() {
        // The size is captured before clear, since afterwards it would be 0.
        int size = origBalanceLogArrayList.size();
        origBalanceLogArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
