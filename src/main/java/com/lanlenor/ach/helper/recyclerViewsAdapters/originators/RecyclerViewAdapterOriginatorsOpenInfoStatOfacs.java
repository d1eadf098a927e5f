/*
 * Lists the match entries from an originator statistics response, one card per match, each holding
 * a title, a name and a second name for comparison. Binding reads the entry at the position and
 * fills the three text views, skipping null entries, so a recycled card keeps its earlier text.
 * clear() empties the list passed to the constructor in place and notifies the removal.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.originators;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OriginatorInfoStatResponseDataOfacMatchesMatch;

import java.util.ArrayList;

public class RecyclerViewAdapterOriginatorsOpenInfoStatOfacs extends RecyclerView.Adapter<RecyclerViewAdapterOriginatorsOpenInfoStatOfacs.MyViewHolder>{

	/**
	 * Held by reference, so clear() also empties the caller's list.
	 */
	private ArrayList<OriginatorInfoStatResponseDataOfacMatchesMatch> originatorInfoStatResponseDataOfacMatchesArrayList;

	public RecyclerViewAdapterOriginatorsOpenInfoStatOfacs(ArrayList<OriginatorInfoStatResponseDataOfacMatchesMatch> originatorInfoStatResponseDataOfacMatchesArrayList) {
		this.originatorInfoStatResponseDataOfacMatchesArrayList = originatorInfoStatResponseDataOfacMatchesArrayList;
	}

	@Override
	public MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_orig_stat_ofac_match, parent, false);
		return new MyViewHolder(v);
	}

	@Override
	public void onBindViewHolder(MyViewHolder holder, int position) {
		if(originatorInfoStatResponseDataOfacMatchesArrayList.get(position) != null){
			OriginatorInfoStatResponseDataOfacMatchesMatch originatorInfoStatResponseDataOfacMatchesMatch = originatorInfoStatResponseDataOfacMatchesArrayList.get(position);
			// The title and the name view both take getOfacName, so the two views show the same
			// text.
			holder.tvOfacTitle.setText(originatorInfoStatResponseDataOfacMatchesMatch.getOfacName());
			holder.tvOfacName.setText(originatorInfoStatResponseDataOfacMatchesMatch.getOfacName());
			// The bank-side name from getLanlenorName is shown next to the OFAC name for
			// comparison.
			holder.tvOfacBankName.setText(originatorInfoStatResponseDataOfacMatchesMatch.getLanlenorName());
		}
	}

	@Override
	public int getItemCount() {
		return originatorInfoStatResponseDataOfacMatchesArrayList.size();
	}

	public void clear() {
		// The count is taken before clear(). For example, four matches give
		// notifyItemRangeRemoved(0, 4).
		int size = originatorInfoStatResponseDataOfacMatchesArrayList.size();
		originatorInfoStatResponseDataOfacMatchesArrayList.clear();
		notifyItemRangeRemoved(0, size);
	}

	class MyViewHolder extends RecyclerView.ViewHolder {

		TextView tvOfacTitle, tvOfacName, tvOfacBankName;

		MyViewHolder(View itemView) {
			super(itemView);

			// The view IDs use the ofacMatch prefix while the fields use tvOfac, so a search by
			// field name will not find them in the layout.
			tvOfacTitle = itemView.findViewById(R.id.ofacMatchTitle);
			tvOfacName = itemView.findViewById(R.id.ofacMatchName);
			tvOfacBankName = itemView.findViewById(R.id.ofacMatchBankName);
		}
	}
}
