/*
 * Lists originators, one row each, with a name, an internal or external label and an optional
 * description. The constructor keeps the caller's list and builds a SharedPreferencesHelper from
 * the context. Each bind reads the stored user role from that helper, so the label is filled only
 * for the administrator and internal_admin roles. Row layout comes from onCreateViewHolder and
 * content from onBindViewHolder for the item at the same index. clear empties the shared list and
 * reports the removal.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.content.Context;
import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.models.originators.OriginatorListItem;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginators extends RecyclerView.Adapter<RecyclerViewAdapterOriginators.MyViewHolder> {

    /**
     * Read by index in onBindViewHolder and emptied in place by clear, so the list object passed
     * to the constructor is changed too.
     */
    private ArrayList<OriginatorListItem> originatorListItemArrayList;
    private SharedPreferencesHelper sharedPreferencesHelper;
    private Context context;

    class MyViewHolder extends RecyclerView.ViewHolder {

        LinearLayout llOrigTypeInfo;
        TextView tvOrigName, tvOrigInternal, tvOrigDescription;
        ImageView imgOrigArrow;

        MyViewHolder(View itemView) {
            super(itemView);

            llOrigTypeInfo          = itemView.findViewById(R.id.llOrigTypeInfo);
            tvOrigName              = itemView.findViewById(R.id.tvOrigName);
            tvOrigInternal          = itemView.findViewById(R.id.tvOrigInternal);
            tvOrigDescription       = itemView.findViewById(R.id.tvOrigDescription);
            imgOrigArrow            = itemView.findViewById(R.id.imgOrigArrow);
        }
    }

    public RecyclerViewAdapterOriginators(Context context, ArrayList<OriginatorListItem> originatorListItemArrayList) {
        this.context = context;
        this.originatorListItemArrayList = originatorListItemArrayList;
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView
                = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_originator, parent, false);

        return new MyViewHolder(itemView);
    }

    @Override
    public void onBindViewHolder(final MyViewHolder holder, final int position) {
        // A null entry is skipped, so its row keeps whatever content it had.
        if(originatorListItemArrayList.get(position) != null){
            final OriginatorListItem item = originatorListItemArrayList.get(position);
            holder.tvOrigName.setText(item.getOrigName());
            // The role is read on every bind, so a role change shows on rows bound afterwards.
            String userRole = sharedPreferencesHelper.getUserRole();

            if((userRole.equals("administrator")) ||
                    (userRole.equals("internal_admin")))
            {
                Resources resources = holder.itemView.getContext().getResources();

                // With a null flag, the label text is cleared.
                if(item.getOrigIsInternal() != null){
                    // The flag is a string, not a boolean: "true" gives a green Internal, "false"
                    // gives a red External, and any other text, such as "1", is shown unchanged.
                    switch (item.getOrigIsInternal()){
                        case "true":
                            holder.tvOrigInternal.setText("Internal");
                            holder.tvOrigInternal.setTextColor(resources.getColor(R.color.colorGreen));
                            break;
                        case "false":
                            holder.tvOrigInternal.setText("External");
                            holder.tvOrigInternal.setTextColor(resources.getColor(R.color.colorRed));
                            break;
                        default:
                            holder.tvOrigInternal.setText(item.getOrigIsInternal());
                            break;
                    }
                }else {
                    holder.tvOrigInternal.setText("");
                }
            }else {
                // For other roles the label is removed from the layout rather than just hidden, so
                // it takes no space.
                holder.tvOrigInternal.setVisibility(View.GONE);
            }

            // An empty or missing description hides the whole description block and clears its
            // text, so a recycled row does not show a previous item's description.
            if((item.getOrigDescription() == null) || (item.getOrigDescription().isEmpty())){
                holder.llOrigTypeInfo.setVisibility(View.GONE);
                holder.tvOrigDescription.setText("");
            }else {
                holder.llOrigTypeInfo.setVisibility(View.VISIBLE);
                holder.tvOrigDescription.setText(item.getOrigDescription());
            }
        }
    }

    @Override
    public int getItemCount() {
        return originatorListItemArrayList.size();
    }

    public void clear() {
        // The count is captured first; after clear the size is 0 and would report nothing removed.
        int size = originatorListItemArrayList.size();
        originatorListItemArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
