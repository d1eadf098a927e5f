/*
 * Shows one row per plugin configuration entry, with its key and value side by side, from the list
 * given at construction. A null entry is skipped during binding, so a recycled row keeps its
 * earlier text. clear() empties that same list object in place and reports the removed range to
 * the RecyclerView.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.OrigPlugin;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenAdminBankPlugin extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenAdminBankPlugin.MyViewHolder>{

	/**
	 * Held by reference, so changes made by the caller and by clear() affect the same list.
	 */
	private ArrayList<OrigPlugin> origPluginArrayList;

	public RecyclerViewAdapterOriginatorsOpenAdminBankPlugin(ArrayList<OrigPlugin> origPluginArrayList) {
		this.origPluginArrayList = origPluginArrayList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_originator_bank_plugin, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		if(origPluginArrayList.get(position) != null){
			OrigPlugin origPlugin = origPluginArrayList.get(position);
			holder.tvPluginId.setText(origPlugin.getPluginConfigKey());
			holder.tvPluginValue.setText(origPlugin.getPluginConfigValue());
		}
	}

	@Override
	public int getItemCount() {
		return origPluginArrayList.size();
	}

	public void clear() {
		// The size is read before clearing. For example, three entries give
		// notifyItemRangeRemoved(0, 3).
		int size = origPluginArrayList.size();
		origPluginArrayList.clear();
		notifyItemRangeRemoved(0, size);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tvPluginId, tvPluginValue;

		MyViewHolder(View itemView) {
			super(itemView);

			tvPluginId = itemView.findViewById(R.id.tvPluginId);
			tvPluginValue = itemView.findViewById(R.id.tvPluginValue);
		}
	}
}
