/*
 * Shows corporate filing entries in a RecyclerView, copying sixteen getter values per entry into
 * sixteen TextViews: filing identifiers, business name and type, status, corporation and
 * registration types, incorporation state, filing office, address parts and several dates. The
 * holder resolves those views once per inflated row, and onBindViewHolder fills them by position
 * from a list kept by reference. setValues swaps that list without notification, and clear empties
 * it in place before reporting the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCortFilling;

import java.util.ArrayList;

public class RvAdapterTloCorpFillings extends RecyclerView.Adapter<RvAdapterTloCorpFillings.MyViewHolder> {

    /**
     * Its size drives getItemCount and its indices are adapter positions, so it must be non-null
     * whenever the adapter is attached.
     */
    private ArrayList<OpenTloReportCortFilling> openTloReportCortFillingArrayList;

    public RvAdapterTloCorpFillings(ArrayList<OpenTloReportCortFilling> openTloReportCortFillingArrayList) {
        this.openTloReportCortFillingArrayList = openTloReportCortFillingArrayList;
    }

    /**
     * Inflates the row with attachToRoot false so the RecyclerView can add the view itself.
     */
    @Override
    public RvAdapterTloCorpFillings.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // creating a new view
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_corp_filling, parent, false);
        return new RvAdapterTloCorpFillings.MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(RvAdapterTloCorpFillings.MyViewHolder holder, final int position) {

        // Null entries keep their row slot but receive no text from this method.
        if (openTloReportCortFillingArrayList.get(position) != null) {
            OpenTloReportCortFilling openTloReportCortFilling = openTloReportCortFillingArrayList.get(position);

            // Each line is a straight copy from one getter to one view; dates and other values
            // arrive as the getters return them, with no parsing or formatting here.
            holder.tloCorpFilNumber.setText(openTloReportCortFilling.getFilingNumber());
            holder.tloCorpFilBusName.setText(openTloReportCortFilling.getBusinessName());
            holder.tloCorpFilBusNameType.setText(openTloReportCortFilling.getBusinessNameType());
            holder.tloCorpFilSecSt.setText(openTloReportCortFilling.getSecStatus());
            holder.tloCorpFilFailOfNum.setText(openTloReportCortFilling.getFilingOfficeDunsNumber());
            holder.tloCorpFilCorpType.setText(openTloReportCortFilling.getCorporationType());
            holder.tloCorpFilRegType.setText(openTloReportCortFilling.getRegistrationType());
            holder.tloCorpFilIncState.setText(openTloReportCortFilling.getIncorporationState());
            holder.tloCorpFilOfficeName.setText(openTloReportCortFilling.getFilingOfficeName());
            holder.tloCorpFilFileDate.setText(openTloReportCortFilling.getFileDate());
            holder.tloCorpFilLine1.setText(openTloReportCortFilling.getLine1());
            holder.tloCorpFilCity.setText(openTloReportCortFilling.getCity());
            holder.tloCorpFilState.setText(openTloReportCortFilling.getState());
            holder.tloCorpFilZip.setText(openTloReportCortFilling.getZip());
            holder.tloCorpFilVerDate.setText(openTloReportCortFilling.getVerificationDate());
            holder.tloCorpFilDate.setText(openTloReportCortFilling.getFilingDate());
        }
    }



    /**
     * Counts null elements too, since it is the raw list size.
     */
    @Override
    public int getItemCount() {

        return openTloReportCortFillingArrayList.size();
    }

    /**
     * Holder fields drop the tv prefix used by the view ids, e.g. tloCorpFilCity holds
     * R.id.tvTloCorpFilCity.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tloCorpFilNumber;
        TextView tloCorpFilBusName;
        TextView tloCorpFilBusNameType;
        TextView tloCorpFilSecSt;
        TextView tloCorpFilFailOfNum;
        TextView tloCorpFilCorpType;
        TextView tloCorpFilRegType;
        TextView tloCorpFilIncState;
        TextView tloCorpFilOfficeName;
        TextView tloCorpFilFileDate;
        TextView tloCorpFilLine1;
        TextView tloCorpFilCity;
        TextView tloCorpFilState;
        TextView tloCorpFilZip;
        TextView tloCorpFilVerDate;
        TextView tloCorpFilDate;

        /**
         * Each findViewById runs once per created row; binding later only calls setText on these
         * cached references.
         */
        MyViewHolder(View v) {
            super(v);
            tloCorpFilNumber = v.findViewById(R.id.tvTloCorpFilNumber);
            tloCorpFilBusName = v.findViewById(R.id.tvTloCorpFilBusName);
            tloCorpFilBusNameType = v.findViewById(R.id.tvTloCorpFilBusNameType);
            tloCorpFilSecSt = v.findViewById(R.id.tvTloCorpFilSecSt);
            tloCorpFilFailOfNum = v.findViewById(R.id.tvTloCorpFilFailOfNum);
            tloCorpFilCorpType = v.findViewById(R.id.tvTloCorpFilCorpType);
            tloCorpFilRegType = v.findViewById(R.id.tvTloCorpFilRegType);
            tloCorpFilIncState = v.findViewById(R.id.tvTloCorpFilIncState);
            tloCorpFilOfficeName = v.findViewById(R.id.tvTloCorpFilOfficeName);
            tloCorpFilFileDate = v.findViewById(R.id.tvTloCorpFilFileDate);
            tloCorpFilLine1 = v.findViewById(R.id.tvTloCorpFilLine1);
            tloCorpFilCity = v.findViewById(R.id.tvTloCorpFilCity);
            tloCorpFilState = v.findViewById(R.id.tvTloCorpFilState);
            tloCorpFilZip = v.findViewById(R.id.tvTloCorpFilZip);
            tloCorpFilVerDate = v.findViewById(R.id.tvTloCorpFilVerDate);
            tloCorpFilDate = v.findViewById(R.id.tvTloCorpFilDate);
        }
    }

    /**
     * Only the reference changes here; no notify call is made, so the caller has to refresh the
     * RecyclerView.
     */
    public void setValues(ArrayList<OpenTloReportCortFilling> openTloReportCortFillingArrayList) {
        this.openTloReportCortFillingArrayList = openTloReportCortFillingArrayList;
    }

    public void clear() {
        // Size is taken before the list is emptied; for 2 entries that yields
        // notifyItemRangeRemoved(0, 2), whereas reading it afterwards would give 0.
        int size = openTloReportCortFillingArrayList.size();
        openTloReportCortFillingArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }
}
