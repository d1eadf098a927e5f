/*
 * Lists the file transfers of an ACH file in a RecyclerView, showing per transfer its date, status
 * and file name as they arrive, with no formatting. The list is held by reference, getItemCount
 * and onBindViewHolder read from it directly, and clear() empties it and then notifies removal of
 * all its rows.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile.OpenAchFileResponseDataFileTransfer;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileAchFileTransfers extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileAchFileTransfers.MyViewHolder> {

    /**
     * The caller's list, not a copy; the caller sees it emptied when clear() runs.
     */
    private ArrayList<OpenAchFileResponseDataFileTransfer> openAchFileResponseDataFileTransferArrayList;

    public RecyclerViewAdapterOpenPaymProfileAchFileTransfers(ArrayList<OpenAchFileResponseDataFileTransfer> openAchFileResponseDataFileTransferArrayList) {
        this.openAchFileResponseDataFileTransferArrayList = openAchFileResponseDataFileTransferArrayList;
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the inflated row itself.
        View itemView = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_ach_file_transfer, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(MyViewHolder holder, final int position) {
        // A null entry leaves the holder's three texts as they were from its last bind.
        if (openAchFileResponseDataFileTransferArrayList.get(position) != null) {
            OpenAchFileResponseDataFileTransfer openAchFileResponseDataFileTransfer = openAchFileResponseDataFileTransferArrayList.get(position);

            // The date, status and file name strings are set unchanged, so any formatting has to
            // come with the data.
            holder.tvAchFileTransferDate.setText(openAchFileResponseDataFileTransfer.getFileTransferDate());
            holder.tvAchFileTransferStatus.setText(openAchFileResponseDataFileTransfer.getFileTransferStatus());
            holder.tvAchFileTransferFile.setText(openAchFileResponseDataFileTransfer.getFileTransferFilename());
        }
    }


    @Override
    public int getItemCount() {
        return openAchFileResponseDataFileTransferArrayList.size();
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvAchFileTransferDate;
        TextView tvAchFileTransferStatus;
        TextView tvAchFileTransferFile;

        MyViewHolder(View view) {
            super(view);

            tvAchFileTransferDate = view.findViewById(R.id.tvPaymProfAchFileTransfDate);
            tvAchFileTransferStatus = view.findViewById(R.id.tvPaymProfAchFileTransfStatus);
            tvAchFileTransferFile = view.findViewById(R.id.tvPaymProfAchFileTransfFile);
        }
    }

    public void clear() {
        // The count is taken before clearing because it is 0 afterwards; with 4 transfers the
        // notify covers positions 0 through 3.
        final int size = openAchFileResponseDataFileTransferArrayList.size();
        openAchFileResponseDataFileTransferArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
