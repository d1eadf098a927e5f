/*
 * Shows OFAC search hits in a RecyclerView, one row per OfacSearchResult from the list passed to
 * the constructor. onCreateViewHolder inflates the row layout, and MyViewHolder looks up its seven
 * text views once. onBindViewHolder sets the three single-valued fields directly and then joins
 * each of the four multi-valued lists into one text. Each join runs in its own try block, so a
 * failure in one field leaves the others bound. The adapter keeps the caller's list object itself,
 * so getItemCount and clear act on that same list.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.reports.OfacSearchResult;

import java.util.ArrayList;

public class RecyclerViewAdapterOfacResults extends RecyclerView.Adapter<RecyclerViewAdapterOfacResults.MyViewHolder> {

    /**
     * Held by reference, not copied: changes the caller makes to this list show up here, and
     * clear() empties the caller's list as well. Its size is the row count.
     */
    private ArrayList<OfacSearchResult> ofacSearchResultArrayList;

    public RecyclerViewAdapterOfacResults(ArrayList<OfacSearchResult> ofacSearchResultArrayList) {
        this.ofacSearchResultArrayList = ofacSearchResultArrayList;
    }

    /**
     * Caches the row's text views so that binding does not search the view tree each time, since
     * RecyclerView reuses one holder for many positions.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        TextView tvOfacSdnName, tvOfacSdnType, tvOfacSdnProgram, tvOfacAkaName, tvOfacAddress, tvOfacCity, tvOfacCountry;

        MyViewHolder(View v) {
            super(v);
            tvOfacSdnName = v.findViewById(R.id.ofacSdnName);
            tvOfacSdnType = v.findViewById(R.id.ofacSdnType);
            tvOfacSdnProgram = v.findViewById(R.id.ofacSdnProgram);
            tvOfacAkaName = v.findViewById(R.id.ofacAkaName);
            tvOfacAddress = v.findViewById(R.id.ofacAddress);
            tvOfacCity = v.findViewById(R.id.ofacCity);
            tvOfacCountry = v.findViewById(R.id.ofacCountry);
        }
    }

    @NonNull
    @Override
    public RecyclerViewAdapterOfacResults.MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View v = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_ofac_result, parent, false);
        return new MyViewHolder(v);
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerViewAdapterOfacResults.MyViewHolder holder, final int position) {

        // A null entry is skipped before any getter is called on it.
        if (ofacSearchResultArrayList.get(position) != null) {
            final OfacSearchResult ofacSearchResult = ofacSearchResultArrayList.get(position);

            holder.tvOfacSdnName.setText(ofacSearchResult.getSdnName());
            holder.tvOfacSdnType.setText(ofacSearchResult.getSdnType());
            holder.tvOfacSdnProgram.setText(ofacSearchResult.getSdnProgram());

            //  set up aka names
            try {
                // Each multi-valued field is joined with ",\n" between items and nothing after the
                // last one. ["A","B","C"] shows "A,\nB,\nC" and ["A","B"] shows "A,\nB". A single
                // item is set as is, and an empty list clears the text.
                ArrayList<String> akaNamesList = ofacSearchResult.getAkaNames();
                // The single-item case is split out because the loop's first branch always appends
                // ",\n". Without it, a one-element list ["A"] would show "A,\n" with a trailing
                // comma.
                if (akaNamesList.size() == 1) {
                    holder.tvOfacAkaName.setText(akaNamesList.get(0));
                } else {
                    holder.tvOfacAkaName.setText("");
                    // Builds the text by reading back the view's current text and appending to it,
                    // so the view itself holds the partial result. The first branch overwrites
                    // rather than appends, which replaces the empty text set just above.
                    for (int i = 0; i < akaNamesList.size(); i++) {
                        String akaItem = akaNamesList.get(i);
                        if (i == 0) {
                            holder.tvOfacAkaName.setText(akaItem + ",\n");
                        } else if (i == akaNamesList.size() - 1) {
                            holder.tvOfacAkaName.setText(holder.tvOfacAkaName.getText() + akaItem);
                        } else
                            holder.tvOfacAkaName.setText(holder.tvOfacAkaName.getText() + akaItem + ",\n");
                    }
                }
            } catch (Exception e) {
                // A null list, or any exception from the getter or the list, ends up here. The
                // field shows "-" while the other fields are still bound by their own try blocks.
                e.printStackTrace();
                holder.tvOfacAkaName.setText("-");
            }

            //  set up addresses
            try {
                // Joined exactly like the aka names above: ["X","Y"] becomes "X,\nY", and an empty
                // list leaves the text empty.
                ArrayList<String> addressesList = ofacSearchResult.getAddresses();
                if (addressesList.size() == 1) {
                    holder.tvOfacAddress.setText(addressesList.get(0));
                } else {
                    holder.tvOfacAddress.setText("");
                    for (int i = 0; i < addressesList.size(); i++) {
                        String akaItem = addressesList.get(i);
                        if (i == 0) {
                            holder.tvOfacAddress.setText(akaItem + ",\n");
                        } else if (i == addressesList.size() - 1) {
                            holder.tvOfacAddress.setText(holder.tvOfacAddress.getText() + akaItem);
                        } else
                            holder.tvOfacAddress.setText(holder.tvOfacAddress.getText() + akaItem + ",\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.tvOfacAddress.setText("-");
            }

            //  set up cities
            try {
                // Cities follow the same rules, and a null list gives "-" through the catch below.
                ArrayList<String> citiesList = ofacSearchResult.getCities();
                if (citiesList.size() == 1) {
                    holder.tvOfacCity.setText(citiesList.get(0));
                } else {
                    holder.tvOfacCity.setText("");
                    for (int i = 0; i < citiesList.size(); i++) {
                        String akaItem = citiesList.get(i);
                        if (i == 0) {
                            holder.tvOfacCity.setText(akaItem + ",\n");
                        } else if (i == citiesList.size() - 1) {
                            holder.tvOfacCity.setText(holder.tvOfacCity.getText() + akaItem);
                        } else
                            holder.tvOfacCity.setText(holder.tvOfacCity.getText() + akaItem + ",\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.tvOfacCity.setText("-");
            }

            //  set up countries
            try {
                // Countries use the same join. This is the last field bound, so an exception here
                // cannot skip any other field.
                ArrayList<String> countriesList = ofacSearchResult.getCountries();
                if (countriesList.size() == 1) {
                    holder.tvOfacCountry.setText(countriesList.get(0));
                } else {
                    holder.tvOfacCountry.setText("");
                    for (int i = 0; i < countriesList.size(); i++) {
                        String akaItem = countriesList.get(i);
                        if (i == 0) {
                            holder.tvOfacCountry.setText(akaItem + ",\n");
                        } else if (i == countriesList.size() - 1) {
                            holder.tvOfacCountry.setText(holder.tvOfacCountry.getText() + akaItem);
                        } else
                            holder.tvOfacCountry.setText(holder.tvOfacCountry.getText() + akaItem + ",\n");
                    }
                }
            } catch (Exception e) {
                e.printStackTrace();
                holder.tvOfacCountry.setText("-");
            }

        }
    }

    /**
     * The count comes straight from the shared list, so rows the caller adds appear only after the
     * caller notifies the adapter.
     */
    @Override
    public int getItemCount() {
        return ofacSearchResultArrayList.size();
    }

    /**
     * Reads the size before clearing, because afterwards it would be 0 and
     * notifyItemRangeRemoved(0, 0) would report nothing. With 5 rows, it reports positions 0 to 4
     * as removed.
     */
    public void clear() {
        int size = this.ofacSearchResultArrayList.size();
        this.ofacSearchResultArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

}
