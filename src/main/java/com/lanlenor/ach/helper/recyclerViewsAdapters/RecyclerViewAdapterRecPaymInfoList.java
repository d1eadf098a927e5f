/*
 * Lists recurring payments, one row per RecPaymListItem. Each row shows the name, type, amount,
 * frequency, remaining count, next date, end date and description. While binding, the next-date
 * text is parsed as month/day/year and compared with the current time through
 * GetNewDateFormatPattern.getDifferenceInDays. A positive result turns the date red; any other
 * result, or a parse failure, keeps the primary color. clear() empties the caller's list and
 * reports the removed rows.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.content.res.Resources;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.models.recPayments.RecPaymListItem;

import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

public class RecyclerViewAdapterRecPaymInfoList extends RecyclerView.Adapter<RecyclerViewAdapterRecPaymInfoList.MyViewHolder> {

    /**
     * The caller's list itself, not a copy, so clear() empties it for the caller too.
     */
    private ArrayList<RecPaymListItem> recPaymListItemArrayList;

    public RecyclerViewAdapterRecPaymInfoList(ArrayList<RecPaymListItem> recPaymListItemArrayList) {
        this.recPaymListItemArrayList = recPaymListItemArrayList;
    }

    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvRecPaymName, tvRecPaymType, tvRecPaymAmount, tvRecPaymFrequency, tvRecPaymRem, tvRecPaymNext,
                tvRecPaymUntil, tvRecPaymDescr;

        MyViewHolder(View v) {
            super(v);
            tvRecPaymName = v.findViewById(R.id.recPaymName);
            tvRecPaymType = v.findViewById(R.id.recPaymType);
            tvRecPaymAmount = v.findViewById(R.id.recPaymAmount);
            tvRecPaymFrequency = v.findViewById(R.id.recPaymFrequency);
            tvRecPaymRem = v.findViewById(R.id.recPaymRemaining);
            tvRecPaymNext = v.findViewById(R.id.recPaymNext);
            tvRecPaymUntil = v.findViewById(R.id.recPaymUntil);
            tvRecPaymDescr = v.findViewById(R.id.recPaymDescription);
        }
    }

    @NonNull
    @Override
    public RecyclerViewAdapterRecPaymInfoList.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_rec_paym_info, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterRecPaymInfoList.MyViewHolder holder, final int position) {

        // A row is bound only when the list is non-null and non-empty and the entry at this
        // position is non-null.
        if (recPaymListItemArrayList != null && recPaymListItemArrayList.size() > 0) {
            if (recPaymListItemArrayList.get(position) != null) {

                RecPaymListItem recPaymListItem = recPaymListItemArrayList.get(position);

                holder.tvRecPaymName.setText(recPaymListItem.getName());
                holder.tvRecPaymType.setText(recPaymListItem.getTransactionType());
                holder.tvRecPaymAmount.setText(recPaymListItem.getAmount());
                holder.tvRecPaymFrequency.setText(recPaymListItem.getFrequency());
                holder.tvRecPaymRem.setText(recPaymListItem.getRemainingOccurrences());

                //  highlight the next date in red when the day difference is positive
                String nextDateText = recPaymListItem.getNextDate();
                DateFormat df;
                // A new formatter is made for each bind, with a two-digit month and day and a
                // four-digit year separated by slashes. SimpleDateFormat is lenient by default, so
                // an out-of-range month such as 13 rolls into the next year instead of failing.
                df = new SimpleDateFormat("MM/dd/yyyy");

                try {
                    // parse reads from the start of the string and throws ParseException only when
                    // no date can be read there, so any text after the year is ignored.
                    Date nextDate = df.parse(nextDateText);

                    int daysDifference = GetNewDateFormatPattern.getDifferenceInDays(nextDate, new Date());

                    Resources resources = holder.itemView.getContext().getResources();

                    // Both branches set a color because a reused holder could otherwise keep the
                    // red from an earlier row.
                    if (daysDifference > 0) {
                        holder.tvRecPaymNext.setTextColor(resources.getColor(R.color.colorRed));
                    } else {
                        holder.tvRecPaymNext.setTextColor(resources.getColor(R.color.colorPrimary));
                    }

                } catch (ParseException e) {
                    // On a parse failure the normal color is used, and the date text is still
                    // set below.
                    holder.tvRecPaymNext.setTextColor(holder.itemView.getContext().getResources().getColor(R.color.colorPrimary));
                    e.printStackTrace();
                }

                // The raw next-date text is shown unchanged, whatever the parse did.
                holder.tvRecPaymNext.setText(recPaymListItem.getNextDate());
                holder.tvRecPaymUntil.setText(recPaymListItem.getEndDate());
                holder.tvRecPaymDescr.setText(recPaymListItem.getDescription());

            }
        }
    }

    /**
     * The row count is the size of the list given to the constructor, read again on each call.
     */
    @Override
    public int getItemCount() {
        return recPaymListItemArrayList.size();
    }

    public void clear() {
        // Size is captured first so that the removal notice covers every former row.
        int size = this.recPaymListItemArrayList.size();
        this.recPaymListItemArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
