/*
 * Shows a list of filings in a RecyclerView, picking one of two row layouts by the search type
 * given at construction ("Personal" or "Business") and binding each filing's fields into its row.
 * A row whose filing has debtors gets a button that opens a dialog listing them through
 * RvAdapterTloUccFillingsDebtors. A row with secured parties gets a button that shows them as text
 * in an alert dialog. The adapter holds the caller's list by reference, so clear() empties that
 * same list and setValues swaps it.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportUccFilling;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportUccFillingDebtor;
import com.google.gson.JsonArray;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RvAdapterTloUccFillings extends RecyclerView.Adapter<RvAdapterTloUccFillings.MyViewHolder>{

    private ArrayList<OpenTloReportUccFilling> openTloReportUccFillingArrayList;
    /**
     * Both the Dialog and the AlertDialog.Builder are built from this, so it has to be a context
     * that can show windows, such as an Activity.
     */
    private Context context;
    /**
     * Compared with equals against "Personal" and "Business" in both create and bind, so it must
     * be non-null; it selects the layout and which address fields are filled.
     */
    private String searchType;

    public RvAdapterTloUccFillings(String searchType, Context context, ArrayList<OpenTloReportUccFilling> openTloReportUccFillingArrayList) {
        this.searchType = searchType;
        this.context = context;
        this.openTloReportUccFillingArrayList = openTloReportUccFillingArrayList;
    }

    @NonNull
    @Override
    public MyViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is ignored, and every row uses the layout chosen by searchType. For any other
        // value listItem stays null, and the RecyclerView.ViewHolder constructor rejects a null
        // view with an exception.
        View listItem = null;
        if(searchType.equals("Personal")){
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_report_ucc_filling, parent, false);
        } else if (searchType.equals("Business")) {
            listItem = LayoutInflater.from(parent.getContext()).inflate(R.layout.recycler_view_tlo_bus_report_ucc_filling, parent, false);
        }
        return new MyViewHolder(listItem);
    }

    @Override
    public void onBindViewHolder(@NonNull MyViewHolder holder, int position) {
        // A null entry clears the row's texts and hides both buttons.
        if(openTloReportUccFillingArrayList.get(position) != null){
            OpenTloReportUccFilling openTloReportUccFilling = openTloReportUccFillingArrayList.get(position);
            holder.tvTloUccFillingType.setText(openTloReportUccFilling.getFilingType());
            holder.tvTloUccFillingNumber.setText(openTloReportUccFilling.getFilingNumber());
            holder.tvTloUccFillingOfName.setText(openTloReportUccFilling.getFilingOfficeName());
            // Only the address fields for this search type are set, because a view whose id is
            // absent from the inflated layout is null in the holder.
            if(searchType.equals("Personal")){
                holder.tvTloUccFillingLine1.setText(openTloReportUccFilling.getLine1());
                holder.tvTloUccFillingCity.setText(openTloReportUccFilling.getCity());
                holder.tvTloUccFillingState.setText(openTloReportUccFilling.getState());
                holder.tvTloUccFillingZip.setText(openTloReportUccFilling.getZip());
            } else if (searchType.equals("Business")) {
                holder.tvTloUccFillingOfficeAddress.setText(openTloReportUccFilling.getFilingOfficeAddress());
            }
            holder.tvTloUccFillingDate.setText(openTloReportUccFilling.getFilingDate());
            // The debtors button shows only for a non-null, non-empty list, and its listener is
            // replaced on each bind where it is shown, so a recycled row gets this filing's
            // handler.
            if(openTloReportUccFilling.getOpenTloReportUccFillingDebtorArrayList() != null && openTloReportUccFilling.getOpenTloReportUccFillingDebtorArrayList().size() > 0){
                holder.btnTloUccFillingOpenDebtors.setVisibility(View.VISIBLE);
                holder.btnTloUccFillingOpenDebtors.setOnClickListener(view->{
                    // The filing is looked up again at click time, using the position captured
                    // when the row was bound, rather than through the local variable.
                    ArrayList<OpenTloReportUccFillingDebtor> openTloReportUccFillingDebtorArrayList = openTloReportUccFillingArrayList.get(position).getOpenTloReportUccFillingDebtorArrayList();

                    final Dialog debtorsDialog = new Dialog(context);
                    debtorsDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
                    debtorsDialog.setCancelable(true);
                    debtorsDialog.setContentView(R.layout.dialog_tlo_ucc_filling_debtors_list);
                    // A transparent window background leaves only the dialog layout's own
                    // background visible; requireNonNull throws if the dialog has no window.
                    Objects.requireNonNull(debtorsDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

                    // If the list is null by click time, the dialog still opens, but its
                    // RecyclerView gets no adapter and stays empty.
                    if(openTloReportUccFillingDebtorArrayList != null){
                        RvAdapterTloUccFillingsDebtors rvAdapterTloUccFillingsDebtors = new RvAdapterTloUccFillingsDebtors(openTloReportUccFillingDebtorArrayList);
                        RecyclerView recyclerViewTloUccFillingDebtors = debtorsDialog.findViewById(R.id.recyclerViewTloUccFillingDebtors);
                        RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(context);
                        recyclerViewTloUccFillingDebtors.setAdapter(rvAdapterTloUccFillingsDebtors);
                        recyclerViewTloUccFillingDebtors.setLayoutManager(layoutManager);
                        recyclerViewTloUccFillingDebtors.setItemAnimator(new DefaultItemAnimator());
                    }

                    debtorsDialog.show();
                });
            } else {
                holder.btnTloUccFillingOpenDebtors.setVisibility(View.GONE);
            }
            if(openTloReportUccFilling.getJsonArraySecuredParties() != null && openTloReportUccFilling.getJsonArraySecuredParties().size() > 0){
                holder.btnTloUccFillingSecParties.setVisibility(View.VISIBLE);
                holder.btnTloUccFillingSecParties.setOnClickListener(view->{
                    JsonArray jsonArraySecuredParties = openTloReportUccFillingArrayList.get(position).getJsonArraySecuredParties();
                    List<String> secParty = new ArrayList<>();
                    // The emptiness check is repeated at click time; if the array is empty by
                    // then, the button is hidden instead of a dialog being shown.
                    if(jsonArraySecuredParties != null && jsonArraySecuredParties.size() > 0){
                        for(int y = 0; y < jsonArraySecuredParties.size(); y++){
                            if(jsonArraySecuredParties.get(y) != null){
                                // toString gives the element's JSON text, so an element ["A","B"]
                                // becomes the string ["A","B"] with its brackets and quotes.
                                String uccSecParty = jsonArraySecuredParties.get(y).toString();
                                secParty.add(uccSecParty);
                            }
                        }
                        // Each element is followed by a blank line, so the elements appear as
                        // separate paragraphs in the message.
                        String secPartyString = "";
                        for(String obj: secParty){
                            secPartyString += obj + "\n\n";
                        }
                        // These replacements act on the whole text, including brackets and commas
                        // inside values: ["A","B"] ends up as "A", "B" with its quotes kept.
                        secPartyString = secPartyString.replace("[", "");
                        secPartyString = secPartyString.replace("]", "");
                        secPartyString = secPartyString.replace(",", ", ");

                        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(context, AppThemeHelper.getDialogTheme(context));
                        alertDialogBuilder.setTitle("Secured Parties:")
                                .setMessage(secPartyString)
                                .setCancelable(true)
                                .setPositiveButton("Close", (dialog, which) -> {
                                    dialog.dismiss();
                                });
                        alertDialogBuilder.create().show();
                    } else {
                        holder.btnTloUccFillingSecParties.setVisibility(View.GONE);
                    }
                });
            } else {
                holder.btnTloUccFillingSecParties.setVisibility(View.GONE);
            }
        } else {
            holder.tvTloUccFillingType.setText("");
            holder.tvTloUccFillingNumber.setText("");
            holder.tvTloUccFillingOfName.setText("");
            if(searchType.equals("Personal")){
                holder.tvTloUccFillingLine1.setText("");
                holder.tvTloUccFillingCity.setText("");
                holder.tvTloUccFillingState.setText("");
                holder.tvTloUccFillingZip.setText("");
            } else if (searchType.equals("Business")) {
                holder.tvTloUccFillingOfficeAddress.setText("");
            }
            holder.tvTloUccFillingDate.setText("");
            holder.btnTloUccFillingOpenDebtors.setVisibility(View.GONE);
            holder.btnTloUccFillingSecParties.setVisibility(View.GONE);
        }
    }

    @Override
    public int getItemCount() {
        // Null entries are counted too and are bound as blank rows with both buttons hidden.
        return openTloReportUccFillingArrayList.size();
    }

    /**
     * Replaces the list reference without notifying the RecyclerView, so callers need to call a
     * notify method for the rows to refresh; this new list is the one clear() will empty
     * afterwards.
     */
    public void setValues(ArrayList<OpenTloReportUccFilling> openTloReportUccFillingArrayList){
        this.openTloReportUccFillingArrayList = openTloReportUccFillingArrayList;
    }

    public void clear() {
        // The size is read before clearing because it is zero afterwards; with 3 filings,
        // positions 0 to 2 are reported removed. The list emptied is the caller's own list, passed
        // in through the constructor or setValues.
        int size = this.openTloReportUccFillingArrayList.size();
        this.openTloReportUccFillingArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Looks up every row view once per holder and reuses them on each bind; any id missing from
     * the inflated layout leaves its field null.
     */
    static class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvTloUccFillingType;
        TextView tvTloUccFillingNumber;
        TextView tvTloUccFillingOfName;
        TextView tvTloUccFillingOfficeAddress;
        TextView tvTloUccFillingLine1;
        TextView tvTloUccFillingCity;
        TextView tvTloUccFillingState;
        TextView tvTloUccFillingZip;
        TextView tvTloUccFillingDate;
        Button btnTloUccFillingOpenDebtors, btnTloUccFillingSecParties;


        MyViewHolder(View itemView) {
            super(itemView);
            tvTloUccFillingType = itemView.findViewById(R.id.tvTloUccFillingType);
            tvTloUccFillingNumber = itemView.findViewById(R.id.tvTloUccFillingNumber);
            tvTloUccFillingOfName = itemView.findViewById(R.id.tvTloUccFillingOfName);
            tvTloUccFillingOfficeAddress = itemView.findViewById(R.id.tvTloUccFillingOfficeAddress);
            tvTloUccFillingLine1 = itemView.findViewById(R.id.tvTloUccFillingLine1);
            tvTloUccFillingCity = itemView.findViewById(R.id.tvTloUccFillingCity);
            tvTloUccFillingState = itemView.findViewById(R.id.tvTloUccFillingState);
            tvTloUccFillingZip = itemView.findViewById(R.id.tvTloUccFillingZip);
            tvTloUccFillingDate = itemView.findViewById(R.id.tvTloUccFillingDate);
            btnTloUccFillingOpenDebtors = itemView.findViewById(R.id.btnTloUccFillingOpenDebtors);
            btnTloUccFillingSecParties = itemView.findViewById(R.id.btnTloUccFillingSecParties);
        }
    }
}
