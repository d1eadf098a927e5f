/*
 * Shows wired transactions as rows of originator name, type with amount, and description, and lets
 * admin roles ask for a row to be deleted. For "administrator" or "internal_admin",
 * onBindViewHolder shows a remove icon whose confirm dialog hands the transaction id to
 * InfoAdapterInterface; the adapter never removes the row itself. Binding the last row calls the
 * OnBottomReachedListener, so setOnBottomReachedListener has to be called before that row binds.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.app.AlertDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.reports.WiredTransaction;

import java.util.ArrayList;

public class RecyclerViewAdapterWiredTransactions extends RecyclerView.Adapter<RecyclerViewAdapterWiredTransactions.MyViewHolder> {

    /**
     * Receives confirmed delete requests; the owner decides how to remove the item and refresh the
     * list.
     */
    private InfoAdapterInterface adapterInterface;
    private ArrayList<WiredTransaction> wiredTransactionArrayList;
    private Context context;
    /**
     * Used without a null check when the last row binds, so it must be set before then.
     */
    private OnBottomReachedListener onBottomReachedListener;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public RecyclerViewAdapterWiredTransactions(ArrayList<WiredTransaction> wiredTransactionArrayList, Context context,
                                                InfoAdapterInterface adapterInterface) {

        this.wiredTransactionArrayList = wiredTransactionArrayList;
        this.context = context;
        this.adapterInterface = adapterInterface;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {

        LayoutInflater inflater = LayoutInflater.from(parent.getContext());

        View view = inflater.inflate(R.layout.recycler_view_wired_trans, parent, false);

        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        if (wiredTransactionArrayList.get(position) != null) {

            WiredTransaction wiredTransaction = wiredTransactionArrayList.get(position);

            holder.tvWiredTrTitle.setText(wiredTransaction.getOriginatorName());
            // Type and amount are joined by a single space, e.g. type X and amount 25 read as "X
            // 25".
            holder.tvWiredTrTypeAndAmount.setText(wiredTransaction.getWiredTransactionsType()
                    + " " + wiredTransaction.getWiredTransactionsAmount());
            holder.tvWiredTrDescription.setText(wiredTransaction.getWiredTransactionsDescription());

            String loggedUserRole = sharedPreferencesHelper.getUserRole();

            // Only these two roles get the remove icon and a vertical info layout. Other roles get
            // the icon hidden and a horizontal layout. Both branches set both values because
            // recycled holders may carry the other state.
            if ((loggedUserRole.equals("administrator")) ||
                    (loggedUserRole.equals("internal_admin"))) {

                holder.imgWiredTrRemove.setVisibility(View.VISIBLE);

                holder.llWiredInfo.setOrientation(LinearLayout.VERTICAL);

                holder.imgWiredTrRemove.setOnClickListener(view -> {

                    // The entry is read at click time by the bound position, so the id sent
                    // belongs to whichever entry holds that index at the moment of the tap.
                    WiredTransaction wiredTransactionToRemove = wiredTransactionArrayList.get(position);

                    AlertDialog.Builder builder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
                    // "Yes" forwards the id through the interface, while "Cancel", a back press or
                    // an outside tap (allowed by setCancelable(true)) closes the dialog without
                    // calling it.
                    builder.setMessage("Delete this transaction?")
                            .setCancelable(true)
                            .setPositiveButton("Yes", (dialogInterface, id) -> {

                                adapterInterface.OnRemoveClicked(wiredTransactionToRemove.getWiredTransactionsId());
                            })
                            .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());
                    AlertDialog alert = builder.create();
                    alert.show();
                });
            } else {

                holder.imgWiredTrRemove.setVisibility(View.GONE);

                holder.llWiredInfo.setOrientation(LinearLayout.HORIZONTAL);
            }

            // With 20 items, binding position 19 calls onBottomReached(19); this fires again each
            // time the last row is rebound, e.g. after scrolling away and back.
            if (position == wiredTransactionArrayList.size() - 1) {

                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    public int getItemCount() {
        return wiredTransactionArrayList.size();
    }

    /**
     * Empties the list object that was passed to the constructor and reports the old count as
     * removed, starting at position 0.
     */
    public void clear() {
        int size = wiredTransactionArrayList.size();
        wiredTransactionArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Caches the five row views; llWiredInfo is the container whose orientation changes with the
     * role.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvWiredTrTitle;
        TextView tvWiredTrTypeAndAmount;
        TextView tvWiredTrDescription;
        ImageView imgWiredTrRemove;
        LinearLayout llWiredInfo;

        MyViewHolder(@NonNull View itemView) {
            super(itemView);

            tvWiredTrTitle = (TextView) itemView.findViewById(R.id.tvWiredName);
            tvWiredTrTypeAndAmount = (TextView) itemView.findViewById(R.id.tvWiredAmount);
            tvWiredTrDescription = (TextView) itemView.findViewById(R.id.tvWiredDescription);
            imgWiredTrRemove = (ImageView) itemView.findViewById(R.id.imgWiredTransRemove);
            llWiredInfo = (LinearLayout) itemView.findViewById(R.id.llWiredInfo);
        }
    }

    /**
     * Implemented by the owner of the list; OnRemoveClicked runs only after the user taps "Yes" in
     * the confirm dialog.
     */
    public interface InfoAdapterInterface {

        void OnRemoveClicked(String wiredTransId);
    }
}
