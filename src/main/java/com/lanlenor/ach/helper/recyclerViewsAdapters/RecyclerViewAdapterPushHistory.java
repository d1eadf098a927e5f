/*
 * Shows the user's push notification history, one row per UserPushHistory with its title, body and
 * creation time. When a row's JSON payload names an ACH file or a document, the row's button opens
 * the matching screen; otherwise the button is hidden. Binding the final position calls the
 * OnBottomReachedListener. For that reason, setOnBottomReachedListener has to be called before the
 * list can be bound to its end. setValues and clear change the list that the adapter reads from.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.OnBottomReachedListener;
import com.lanlenor.ach.models.user.UserPushHistory;
import com.lanlenor.ach.originators.origInfoPager.documents.OpenOrigDocumentActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager.OpenPaymProfileSchTrAchBatchAchFileActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;

public class RecyclerViewAdapterPushHistory extends RecyclerView.Adapter<RecyclerViewAdapterPushHistory.MyViewHolder> {

    private final Context context;
    private ArrayList<UserPushHistory> pushHistoryArrayList;

    /**
     * Called from onBindViewHolder without a null check, so it must be set before any bind reaches
     * the last row.
     */
    private OnBottomReachedListener onBottomReachedListener;

    public RecyclerViewAdapterPushHistory(Context context, ArrayList<UserPushHistory> pushHistoryArrayList) {
        this.pushHistoryArrayList = pushHistoryArrayList;
        this.context = context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvPushTitle, tvPushText, tvPushDate;
        Button btnOpenPush;

        MyViewHolder(View v) {
            super(v);
            tvPushTitle = v.findViewById(R.id.tvPushTitle);
            tvPushText = v.findViewById(R.id.tvPushText);
            tvPushDate = v.findViewById(R.id.tvPushDate);
            btnOpenPush = v.findViewById(R.id.btnOpenPush);

        }
    }

    @NonNull
    @Override
    public RecyclerViewAdapterPushHistory.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_push_history_item, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterPushHistory.MyViewHolder holder, final int position) {

        if (pushHistoryArrayList.get(position) != null) {
            UserPushHistory userPushHistory = pushHistoryArrayList.get(position);
            holder.tvPushTitle.setText(userPushHistory.getSentTitle());
            holder.tvPushText.setText(userPushHistory.getSentBody());
            holder.tvPushDate.setText(userPushHistory.getSentCreatedAt());

            // Every path below sets the button's visibility, because a reused holder may still
            // show the button from an earlier row that had a payload.
            if (userPushHistory.getSentPayload() != null) {
                JsonElement jsonElement = userPushHistory.getSentPayload();
                if (jsonElement.isJsonObject()) {
                    JsonObject payloadObject = jsonElement.getAsJsonObject();
                    // ach_file_id is checked first, so a payload holding both keys opens the file
                    // screen. A key that is present with a JSON null value counts as absent.
                    if (payloadObject.has("ach_file_id") && !payloadObject.get("ach_file_id").isJsonNull()) {
                        holder.btnOpenPush.setVisibility(View.VISIBLE);
                        holder.btnOpenPush.setOnClickListener(v -> {
                            Intent intentFile = new Intent(context, OpenPaymProfileSchTrAchBatchAchFileActivity.class);
                            // The id is read from the payload object at tap time and passed as a
                            // string. isFromPush is set to false here.
                            intentFile.putExtra("achFileId", payloadObject.get("ach_file_id").getAsString());
                            intentFile.putExtra("isFromPush", false);
                            context.startActivity(intentFile);
                            AnimationHelper.animateIntentGlobal(context);
                        });
                    } else if (payloadObject.has("document_id") && !payloadObject.get("document_id").isJsonNull()) {
                        holder.btnOpenPush.setVisibility(View.VISIBLE);
                        holder.btnOpenPush.setOnClickListener(v -> {
                            Intent intentDoc = new Intent(context, OpenOrigDocumentActivity.class);
                            // Same pattern as the file branch, but the id is sent under
                            // "documentId" to OpenOrigDocumentActivity.
                            intentDoc.putExtra("documentId", payloadObject.get("document_id").getAsString());
                            intentDoc.putExtra("isFromPush", false);
                            context.startActivity(intentDoc);
                            AnimationHelper.animateIntentGlobal(context);
                        });
                    } else {
                        holder.btnOpenPush.setVisibility(View.GONE);
                    }
                } else {
                    holder.btnOpenPush.setVisibility(View.GONE);
                }
            } else {
                holder.btnOpenPush.setVisibility(View.GONE);
            }

            //  notify when the last item is bound
            if (position == pushHistoryArrayList.size() - 1) {
                onBottomReachedListener.onBottomReached(position);
            }
        }
    }

    public void setOnBottomReachedListener(OnBottomReachedListener onBottomReachedListener) {
        this.onBottomReachedListener = onBottomReachedListener;
    }

    @Override
    public int getItemCount() {
        return pushHistoryArrayList.size();
    }

    /**
     * Swaps in a new list without any notify call, so the visible rows change only when the caller
     * notifies the adapter. A later clear() empties this new list.
     */
    public void setValues(ArrayList<UserPushHistory> pushHistoryArrayList) {
        this.pushHistoryArrayList = pushHistoryArrayList;
    }

    public void clear() {
        // The size is read before clearing so that notifyItemRangeRemoved covers every row that
        // was shown.
        int size = this.pushHistoryArrayList.size();
        this.pushHistoryArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
