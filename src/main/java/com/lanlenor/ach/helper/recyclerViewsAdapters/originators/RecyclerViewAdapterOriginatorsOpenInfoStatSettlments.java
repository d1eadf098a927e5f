/*
 * Shows funds-availability entries as rows holding a date and a sum, taken from an originator
 * statistics response. Binding copies getDate and getSum into two text views and skips null
 * entries. clear() empties the constructor's list in place and notifies the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OriginatorInfoStatResponseDataFundsAvail;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenInfoStatSettlments extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenInfoStatSettlments.MyViewHolder>{

	/**
	 * Held by reference, so clear() also empties the caller's list.
	 */
	private ArrayList<OriginatorInfoStatResponseDataFundsAvail> originatorInfoStatResponseDataFundsAvailArrayList;

	public RecyclerViewAdapterOriginatorsOpenInfoStatSettlments(ArrayList<OriginatorInfoStatResponseDataFundsAvail> originatorInfoStatResponseDataFundsAvailArrayList) {
		this.originatorInfoStatResponseDataFundsAvailArrayList = originatorInfoStatResponseDataFundsAvailArrayList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_originator_settlement, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		if(originatorInfoStatResponseDataFundsAvailArrayList.get(position) != null){
			OriginatorInfoStatResponseDataFundsAvail fundsAvail = originatorInfoStatResponseDataFundsAvailArrayList.get(position);
			holder.tvOpenStatDate.setText(fundsAvail.getDate());
			holder.tvOpenStatValue.setText(fundsAvail.getSum());
		}
	}

	@Override
	public int getItemCount() {
		return originatorInfoStatResponseDataFundsAvailArrayList.size();
	}

	public void clear() {
		// Read before clearing so the removed range matches. For example, seven entries give
		// notifyItemRangeRemoved(0, 7).
		int size = originatorInfoStatResponseDataFundsAvailArrayList.size();
		originatorInfoStatResponseDataFundsAvailArrayList.clear();
		notifyItemRangeRemoved(0, size);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tvOpenStatDate, tvOpenStatValue;

		MyViewHolder(View itemView) {
			super(itemView);

			// The fields are named tvOpenStat but bind to the tvOrigStat IDs in the layout.
			tvOpenStatDate = itemView.findViewById(R.id.tvOrigStatDate);
			tvOpenStatValue = itemView.findViewById(R.id.tvOrigStatValue);
		}
	}
}
