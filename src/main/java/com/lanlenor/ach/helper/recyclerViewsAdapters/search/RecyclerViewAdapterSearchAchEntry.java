/*
 * Shows ACH entry search results in a RecyclerView, one row per PaymentProfileAchEntrySearch in a
 * list the caller passes in. onCreateViewHolder inflates the row layout, and MyViewHolder looks up
 * its nine TextViews once, so onBindViewHolder only copies the entry's string getters into them.
 * The adapter keeps the caller's list object itself, not a copy, so getItemCount, binding and
 * clear all read or change that same list.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.search;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileAchEntrySearch;

import java.util.ArrayList;

public class RecyclerViewAdapterSearchAchEntry extends RecyclerView.Adapter<RecyclerViewAdapterSearchAchEntry.MyViewHolder> {

    /**
     * Changes made to this list from outside reach the screen only after a notify call reports
     * them to the RecyclerView.
     */
    private ArrayList<PaymentProfileAchEntrySearch> paymentProfileAchEntrySearchesArrayList;

    public RecyclerViewAdapterSearchAchEntry(ArrayList<PaymentProfileAchEntrySearch> paymentProfileAchEntrySearchesArrayList) {
        this.paymentProfileAchEntrySearchesArrayList = paymentProfileAchEntrySearchesArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType){

        // attachToRoot is false because the RecyclerView adds the row itself; parent is still
        // passed so the layout's own layout parameters apply.
        View myView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_ach_entry_search, parent, false);

        return new MyViewHolder(myView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, int position){

        // A null entry still counts in getItemCount and holds a position, but it binds nothing, so
        // the row keeps whatever text the holder last showed.
        if (paymentProfileAchEntrySearchesArrayList.get(position) != null) {

            PaymentProfileAchEntrySearch createAchTransaction = paymentProfileAchEntrySearchesArrayList.get(position);

            // The title and the customer-name view both get getAchEntryCustomer, so the customer
            // appears twice in the row.
            holder.tvSearchPaymProfSchTrEntryTitle.setText(createAchTransaction.getAchEntryCustomer());
            holder.tvSearchPaymProfOpenSchTrAchEntryCustName.setText(createAchTransaction.getAchEntryCustomer());
            holder.tvSearchPaymProfOpenSchTrAchEntryAmount.setText(createAchTransaction.getAchEntryAmount());
            holder.tvSearchPaymProfOpenSchTrAchEntryAddress.setText(createAchTransaction.getAchEntryAddress());
            holder.tvSearchPaymProfOpenSchTrAchEntryDescr.setText(createAchTransaction.getAchEntryDescription());
            holder.tvSearchPaymProfOpenSchTrAchEntryRecNum.setText(createAchTransaction.getAchEntryReceiptNumber());
            holder.tvSearchPaymProfOpenSchTrAchEntryDate.setText(createAchTransaction.getAchEntryDate());
            holder.tvSearchPaymProfOpenSchTrAchEntryStatus.setText(createAchTransaction.getAchEntryStatus());
            holder.tvSearchPaymProfOpenSchTrAchEntryAccEnding.setText(createAchTransaction.getAchEntryAccountNumber());
        }

    }

    @Override
    public int getItemCount() {
        return paymentProfileAchEntrySearchesArrayList.size();
    }

    public void clear(){

        // The size must be read before clear, because afterwards it is 0; with 5 entries this
        // reports positions 0 to 4 as removed, and an empty list reports a range of 0 items.
        final int size = paymentProfileAchEntrySearchesArrayList.size();
        paymentProfileAchEntrySearchesArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Keeps the row's views so findViewById runs once per inflated row, not on every bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder{

        TextView tvSearchPaymProfSchTrEntryTitle;
        TextView tvSearchPaymProfOpenSchTrAchEntryCustName;
        TextView tvSearchPaymProfOpenSchTrAchEntryAmount;
        TextView tvSearchPaymProfOpenSchTrAchEntryAddress;
        TextView tvSearchPaymProfOpenSchTrAchEntryDescr;
        TextView tvSearchPaymProfOpenSchTrAchEntryRecNum;
        TextView tvSearchPaymProfOpenSchTrAchEntryDate;
        TextView tvSearchPaymProfOpenSchTrAchEntryStatus;
        TextView tvSearchPaymProfOpenSchTrAchEntryAccEnding;

        MyViewHolder(View view){
            super(view);

            tvSearchPaymProfSchTrEntryTitle = (TextView) view.findViewById(R.id.tvSearchPaymProfSchTrEntryTitle);
            tvSearchPaymProfOpenSchTrAchEntryCustName = (TextView) view.findViewById(R.id.tvSearchPaymProfOpenSchTrAchEntryCustName);
            tvSearchPaymProfOpenSchTrAchEntryAmount = (TextView) view.findViewById(R.id.tvSearchPaymProfOpenSchTrAchEntryAmount);
            tvSearchPaymProfOpenSchTrAchEntryAddress = (TextView) view.findViewById(R.id.tvSearchPaymProfOpenSchTrAchEntryAddress);
            tvSearchPaymProfOpenSchTrAchEntryDescr = (TextView) view.findViewById(R.id.tvSearchPaymProfOpenSchTrAchEntryDescr);
            tvSearchPaymProfOpenSchTrAchEntryRecNum = (TextView) view.findViewById(R.id.tvSearchPaymProfOpenSchTrAchEntryRecNum);
            tvSearchPaymProfOpenSchTrAchEntryDate = (TextView) view.findViewById(R.id.tvSearchPaymProfOpenSchTrAchEntryDate);
            tvSearchPaymProfOpenSchTrAchEntryStatus = (TextView) view.findViewById(R.id.tvSearchPaymProfOpenSchTrAchEntryStatus);
            tvSearchPaymProfOpenSchTrAchEntryAccEnding = (TextView) view.findViewById(R.id.tvSearchPaymProfOpenSchTrAchEntryAccEnding);
        }
    }
}
