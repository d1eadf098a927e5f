/*
 * Renders business-detail entries as RecyclerView rows of seven TextViews, where the website field
 * becomes an underlined, primary-colored link that opens in a browser on tap. onBindViewHolder
 * sets or clears every field for both present and null entries, since holders are reused across
 * positions. The stored Context is kept for the click handler, which calls
 * BaseActivity.openLinkInBrowser and then AnimationHelper.animateIntentGlobal. Like the other list
 * operations, clear works on the caller's list object itself.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBusDetails;

import java.util.ArrayList;

public class RvAdapterTloBusDetails extends RecyclerView.Adapter<RvAdapterTloBusDetails.MyViewHolder> {

    /**
     * Needed at click time rather than bind time: the website listener passes it to the browser
     * helper and the transition animation.
     */
    private Context context;
    private ArrayList<OpenTloReportBusDetails> openTloReportBusDetailsArrayList;

    public RvAdapterTloBusDetails(Context context, ArrayList<OpenTloReportBusDetails> openTloReportBusDetailsArrayList) {
        this.context = context;
        this.openTloReportBusDetailsArrayList = openTloReportBusDetailsArrayList;
    }

    @Override
    public RvAdapterTloBusDetails.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // creating a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_bus_report_bus_details, parent, false);
        return new RvAdapterTloBusDetails.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RvAdapterTloBusDetails.MyViewHolder holder, final int position) {

        // A null entry still occupies a row in getItemCount. Its texts are cleared and its
        // website click listener removed.
        if (openTloReportBusDetailsArrayList.get(position) != null) {
            OpenTloReportBusDetails openTloReportBusDetail = openTloReportBusDetailsArrayList.get(position);
            holder.tvTloBusDetailIndType.setText(openTloReportBusDetail.getIndustryType());
            holder.tvTloBusDetailSic.setText(openTloReportBusDetail.getSic());
            holder.tvTloBusDetailDomWorldFl.setText(openTloReportBusDetail.getDomesticWorldFlag());
            holder.tvTloBusDetailGlFamCount.setText(openTloReportBusDetail.getGlobalFamilyCount());
            holder.tvTloBusDetailGlBusToken.setText(openTloReportBusDetail.getGlobalBusinessToken());
            holder.tvTloBusDetailEmployees.setText(openTloReportBusDetail.getEmployees());
            // Null and empty website values are treated alike and fall through to the else branch
            // that removes the link.
            if (openTloReportBusDetail.getWebSite() != null && !openTloReportBusDetail.getWebSite().isEmpty()) {
                String s = openTloReportBusDetail.getWebSite();
                SpannableString u = new SpannableString(s);
                // The underline spans the whole string, from index 0 to its length; a 12-character
                // value gets one span over [0, 12). SPAN_EXCLUSIVE_EXCLUSIVE keeps it from growing
                // if text is inserted at either end.
                u.setSpan(new UnderlineSpan(), 0, s.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvTloBusDetailWebsite.setText(u);
                holder.tvTloBusDetailWebsite.setTextColor(holder.itemView.getResources().getColor(R.color.colorPrimary));
                // The listener re-reads the entry at the position captured during this bind, then
                // opens its website and runs the shared transition animation.
                holder.tvTloBusDetailWebsite.setOnClickListener(v -> {
                    OpenTloReportBusDetails openTloReportBusDetails = openTloReportBusDetailsArrayList.get(position);
                    BaseActivity.openLinkInBrowser(context, openTloReportBusDetails.getWebSite());
                    AnimationHelper.animateIntentGlobal(context);
                });
            } else {
                // Both text and listener are reset here because a reused holder may still carry
                // the previous row's link and click handler.
                holder.tvTloBusDetailWebsite.setText(null);
                holder.tvTloBusDetailWebsite.setOnClickListener(null);
            }
        } else {
            // Empty strings overwrite whatever a previous entry left in this reused holder, so a
            // null entry shows as a blank row.
            holder.tvTloBusDetailIndType.setText("");
            holder.tvTloBusDetailSic.setText("");
            holder.tvTloBusDetailDomWorldFl.setText("");
            holder.tvTloBusDetailGlFamCount.setText("");
            holder.tvTloBusDetailGlBusToken.setText("");
            holder.tvTloBusDetailEmployees.setText("");
            holder.tvTloBusDetailWebsite.setText(null);
            holder.tvTloBusDetailWebsite.setOnClickListener(null);
        }
    }



    @Override
    public int getItemCount() {

        return openTloReportBusDetailsArrayList.size();
    }

    /**
     * Caches the seven TextViews found in the row layout; the website view is the only one that
     * gets a click listener.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloBusDetailIndType;
        TextView tvTloBusDetailSic;
        TextView tvTloBusDetailDomWorldFl;
        TextView tvTloBusDetailGlFamCount;
        TextView tvTloBusDetailGlBusToken;
        TextView tvTloBusDetailEmployees;
        TextView tvTloBusDetailWebsite;

        MyViewHolder(View v) {
            super(v);
            tvTloBusDetailIndType = v.findViewById(R.id.tvTloBusDetailIndType);
            tvTloBusDetailSic = v.findViewById(R.id.tvTloBusDetailSic);
            tvTloBusDetailDomWorldFl = v.findViewById(R.id.tvTloBusDetailDomWorldFl);
            tvTloBusDetailGlFamCount = v.findViewById(R.id.tvTloBusDetailGlFamCount);
            tvTloBusDetailGlBusToken = v.findViewById(R.id.tvTloBusDetailGlBusToken);
            tvTloBusDetailEmployees = v.findViewById(R.id.tvTloBusDetailEmployees);
            tvTloBusDetailWebsite = v.findViewById(R.id.tvTloBusDetailWebsite);
        }
    }

    /**
     * Replaces the list reference only; callers trigger the RecyclerView refresh themselves.
     */
    public void setValues(ArrayList<OpenTloReportBusDetails> openTloReportBusDetailsArrayList) {
        this.openTloReportBusDetailsArrayList = openTloReportBusDetailsArrayList;
    }

    public void clear() {
        // Reading the size first gives the real removed count, e.g. 6 rows become
        // notifyItemRangeRemoved(0, 6); read after clear() it would be 0.
        int size = openTloReportBusDetailsArrayList.size();
        openTloReportBusDetailsArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
