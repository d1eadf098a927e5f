/*
 * Shows one row per opened originator entry, and each row holds only that entry's name. Binding
 * skips null entries, which leaves a recycled row's earlier text in place. clear() empties the
 * list passed to the constructor, the same object the caller holds, and notifies the RecyclerView
 * of the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseOrigInfo;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpened extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpened.MyViewHolder>{

	private ArrayList<OpenOriginatorResponseOrigInfo> openOriginatorResponseListItemArrayList;

	public RecyclerViewAdapterOriginatorsOpened(ArrayList<OpenOriginatorResponseOrigInfo> openOriginatorResponseListItemArrayList) {
		this.openOriginatorResponseListItemArrayList = openOriginatorResponseListItemArrayList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_originator_open, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		if(openOriginatorResponseListItemArrayList.get(position) != null){
			OpenOriginatorResponseOrigInfo open = openOriginatorResponseListItemArrayList.get(position);
			// Only the name is shown; no other field of the entry is read here.
			holder.tvOpenOrigName.setText(open.getOriginatorInfoName());
		}
	}

	@Override
	public int getItemCount() {
		return openOriginatorResponseListItemArrayList.size();
	}

	public void clear() {
		// The size is read before clearing. For example, two entries give
		// notifyItemRangeRemoved(0, 2).
		int size = openOriginatorResponseListItemArrayList.size();
		openOriginatorResponseListItemArrayList.clear();
		notifyItemRangeRemoved(0, size);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tvOpenOrigName;

		MyViewHolder(View itemView) {
			super(itemView);

			tvOpenOrigName = itemView.findViewById(R.id.tvOpenOrigName);
		}
	}
}
