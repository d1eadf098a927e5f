/*
 * Lists OFAC matches, one row per OfacMatch. Each row shows the match name as a title, the same
 * name again as an underlined link, and the value from getLanlenorName. Tapping the link starts
 * OpenPaymProfileActivity with the match's payment profile id, using the Context given to the
 * constructor, and then applies AnimationHelper's transition. clear() empties the shared list and
 * reports the removed range.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.content.Context;
import android.content.Intent;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.models.reports.OfacMatch;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterOfacs extends RecyclerView.Adapter<RecyclerViewAdapterOfacs.MyViewHolder> {

    private ArrayList<OfacMatch> ofacMatchList;
    private Context context;

    public RecyclerViewAdapterOfacs(ArrayList<OfacMatch> ofacMatchList, Context context) {
        this.ofacMatchList = ofacMatchList;
        this.context = context;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOfacTitle, tvOfacName, tvOfacBankName;

        MyViewHolder(View v) {
            super(v);
            tvOfacTitle = v.findViewById(R.id.ofacTitle);
            tvOfacName = v.findViewById(R.id.ofacName);
            tvOfacBankName = v.findViewById(R.id.ofacBankName);
        }
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_ofac_match, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, final int position) {

        if (ofacMatchList.get(position) != null) {
            final OfacMatch ofacMatch = ofacMatchList.get(position);

            holder.tvOfacTitle.setText(ofacMatch.getOfacName());

            // Only a non-empty name gets the underline and the click handler. The else branch
            // removes the listener because a reused holder could still carry one from an earlier
            // row.
            if (ofacMatch.getOfacName() != null && !ofacMatch.getOfacName().isEmpty()) {
                String ofacNameString = ofacMatch.getOfacName();
                SpannableString content = new SpannableString(ofacNameString);
                content.setSpan(new UnderlineSpan(), 0, ofacNameString.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                holder.tvOfacName.setText(content);

                holder.tvOfacName.setOnClickListener(v -> {
                    // Looks the match up again at tap time, using the position captured at bind
                    // time, so it reads whatever entry is at that index when the tap happens.
                    OfacMatch ofacMatch1 = ofacMatchList.get(position);

                    Intent intent = new Intent(context, OpenPaymProfileActivity.class);
                    // The profile id travels under the key "paymProfileId", and its value comes
                    // from getOfacMatchesPaymentProfileId.
                    intent.putExtra("paymProfileId", ofacMatch1.getOfacMatchesPaymentProfileId());
                    context.startActivity(intent);
                    // The transition is applied after startActivity, with the same Context.
                    AnimationHelper.animateIntentGlobal(context);
                });
            } else {
                holder.tvOfacName.setText(ofacMatch.getOfacName());
                holder.tvOfacName.setOnClickListener(null);
            }

            holder.tvOfacBankName.setText(ofacMatch.getLanlenorName());

        }
    }

    @Override
    public int getItemCount() {
        return ofacMatchList.size();
    }

    /**
     * Takes the size before clearing so that the removed range covers every former row.
     */
    public void clear() {
        int size = this.ofacMatchList.size();
        this.ofacMatchList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
