/*
 * Binds a list of OpenOriginatorResponseApi entries into RecyclerView rows that show a name,
 * token, key and status, and lets a long press on the token or key copy that value to the system
 * clipboard as plain text. RecyclerView calls onCreateViewHolder to inflate one row layout and
 * look up its four text views once per holder. It then calls onBindViewHolder for each position to
 * fill those views from the list, and getItemCount reports the list size. The adapter keeps the
 * caller's list, so clear() empties that same list and tells RecyclerView that every old row is
 * gone.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseApi;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenedAdminApi extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenedAdminApi.MyViewHolder>{

    /**
     * Kept by reference, not copied, so the caller's later changes show after a notify call, and
     * clear() empties the caller's list as well.
     */
    private ArrayList<OpenOriginatorResponseApi> openOriginatorResponseApiArrayList;
    /**
     * Both fields are overwritten on every long press below and hold only the most recent
     * clipboard service and clip.
     */
    private ClipboardManager myClipboard;
    private ClipData myClip;

    public RecyclerViewAdapterOriginatorsOpenedAdminApi(ArrayList<OpenOriginatorResponseApi> openOriginatorResponseApiArrayList){
        this.openOriginatorResponseApiArrayList = openOriginatorResponseApiArrayList;
    }


    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Context context = parent.getContext();
        LayoutInflater inflater = LayoutInflater.from(context);
        // attachToRoot is false because RecyclerView adds the row to the parent itself, while
        // passing parent still lets the row's layout params resolve against it.
        View view = inflater.inflate(R.layout.recycler_view_originator_api, parent, false);
        MyViewHolder viewHolder = new MyViewHolder(view);

        return viewHolder;
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {

        // A null entry skips all binding for this position, including the two long-click
        // listeners.
        if(openOriginatorResponseApiArrayList.get(position) != null) {
            OpenOriginatorResponseApi openOriginatorResponseApi = openOriginatorResponseApiArrayList.get(position);
            holder.tvOpenOrigAdminApiName.setText(openOriginatorResponseApi.getUserApiOriginatorInfoName());
            holder.tvOpenOrigAdminApiToken.setText(openOriginatorResponseApi.getUserApiToken());
            holder.tvOpenOrigAdminApiKey.setText(openOriginatorResponseApi.getUserApiKey());
            holder.tvOpenOrigAdminApiStatus.setText(openOriginatorResponseApi.getUserApiStatus());


            // The listener captures this row's response object, and a view keeps only one
            // long-click listener, so rebinding a recycled holder replaces it.
            holder.tvOpenOrigAdminApiToken.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myClipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    // "Token" is only the clip's label, and the text placed on the clipboard is
                    // the token string itself.
                    myClip = ClipData.newPlainText("Token",openOriginatorResponseApi.getUserApiToken() );
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(v.getContext(),"Copied to clipboard",Toast.LENGTH_SHORT).show();

                    // Returning false marks the long press as not consumed, so the view can still
                    // run its default long-press handling after the copy.
                    return false;
                }
            });

            // Mirrors the token handler with the label "Key" and the key string, and it also
            // returns false.
            holder.tvOpenOrigAdminApiKey.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    myClipboard = (ClipboardManager) v.getContext().getSystemService(Context.CLIPBOARD_SERVICE);
                    myClip = ClipData.newPlainText("Key",openOriginatorResponseApi.getUserApiKey() );
                    myClipboard.setPrimaryClip(myClip);
                    Toast.makeText(v.getContext(),"Copied to clipboard",Toast.LENGTH_SHORT).show();

                    return false;
                }
            });



        }
    }

    @Override
    public int getItemCount() {
        return openOriginatorResponseApiArrayList.size();
    }

    public void clear() {
        // The size is read before clearing because notifyItemRangeRemoved needs the old count; for
        // an empty list it reports a range of zero items.
        final int size = openOriginatorResponseApiArrayList.size();
        openOriginatorResponseApiArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOpenOrigAdminApiName, tvOpenOrigAdminApiToken, tvOpenOrigAdminApiKey, tvOpenOrigAdminApiStatus;



        MyViewHolder(View itemView) {
            super(itemView);
            tvOpenOrigAdminApiName = itemView.findViewById(R.id.tvOrigApiAcc);
            tvOpenOrigAdminApiToken = itemView.findViewById(R.id.origApiToken);
            tvOpenOrigAdminApiKey = itemView.findViewById(R.id.origApiKey);
            tvOpenOrigAdminApiStatus = itemView.findViewById(R.id.origApiStatus);

        }
    }
}
