/*
 * Lists the payment schedules of an opened payment profile, one row each with the amount and next
 * date, an info line, and a status label framed by two coloured strips. The user role read from
 * SharedPreferencesHelper decides the row's actions. Every role except "payment_profile" gets an
 * arrow and a tap on the info area that opens the schedule detail screen. Four admin and
 * originator roles also get a settings icon that opens the schedule form for an update. Both
 * actions look up the clicked entry by position, start the screen through the stored context, then
 * run the shared transition animation.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataPaymSchedule;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.OpenPaymProfileScheduleActivity;
import com.lanlenor.ach.saveForms.SavePaymScheduleActivity;

import java.util.ArrayList;

public class RecyclerViewAdapterOpenPaymProfileSchedules extends RecyclerView.Adapter<RecyclerViewAdapterOpenPaymProfileSchedules.MyViewHolder> {

    /**
     * Held by reference from the caller, so clear empties the caller's list as well.
     */
    private ArrayList<OpenPaymProfileResponseDataPaymSchedule> openPaymProfileResponseDataPaymScheduleArrayList;
    /**
     * Used to build intents and start activities without FLAG_ACTIVITY_NEW_TASK, so it has to be
     * an Activity context.
     */
    private Context context;
    /**
     * Id of the profile that owns these schedules. It is only passed on to the schedule form as
     * the "paymProfId" extra.
     */
    private String paymProfId;
    private SharedPreferencesHelper sharedPreferencesHelper;

    public RecyclerViewAdapterOpenPaymProfileSchedules(ArrayList<OpenPaymProfileResponseDataPaymSchedule> openPaymProfileResponseDataPaymScheduleArrayList,
                                                       Context context,
                                                       String paymProfId) {
        this.openPaymProfileResponseDataPaymScheduleArrayList = openPaymProfileResponseDataPaymScheduleArrayList;
        this.context = context;
        this.paymProfId = paymProfId;
        // Built once here, and the role is asked for again on every bind, so a role change is
        // picked up the next time rows are rebound.
        sharedPreferencesHelper = new SharedPreferencesHelper(context);
    }

    @Override
    public RecyclerViewAdapterOpenPaymProfileSchedules.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.recycler_view_open_paym_profile_schedule, parent, false);
        return new MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(RecyclerViewAdapterOpenPaymProfileSchedules.MyViewHolder holder, int position) {

        if (openPaymProfileResponseDataPaymScheduleArrayList.get(position) != null) {
            final OpenPaymProfileResponseDataPaymSchedule openPaymProfileResponseDataPaymSchedule = openPaymProfileResponseDataPaymScheduleArrayList.get(position);

            // For example, an amount of 25.00 gives "25.00 on " followed by the next date. Null
            // values print as "null".
            holder.tvPaymPrScheduleDeposit.setText(
                    openPaymProfileResponseDataPaymSchedule.getPaymentScheduleAmount() + " on " + openPaymProfileResponseDataPaymSchedule.getPaymentScheduleNextDate());
            holder.tvPaymPrScheduleStatus1.setText(openPaymProfileResponseDataPaymSchedule.getPaymentScheduleInfo());
            // Colour resources come from the row's own context rather than the stored one.
            Resources resources = holder.itemView.getContext().getResources();

            // Both border strips get the status colour. "enabled" is green and "suspended" is red.
            // Any other value is gray and shows the raw status text. A null status is gray with
            // no status text.
            if (openPaymProfileResponseDataPaymSchedule.getPaymentScheduleStatus() != null) {
                switch (openPaymProfileResponseDataPaymSchedule.getPaymentScheduleStatus()) {
                    case "enabled":
                        holder.llSchTop.setBackgroundColor(resources.getColor(R.color.colorGreen));
                        holder.llSchBottom.setBackgroundColor(resources.getColor(R.color.colorGreen));
                        holder.tvPaymPrScheduleStatus2.setText("Enabled");
                        break;
                    case "suspended":
                        holder.llSchTop.setBackgroundColor(resources.getColor(R.color.colorRed));
                        holder.llSchBottom.setBackgroundColor(resources.getColor(R.color.colorRed));
                        holder.tvPaymPrScheduleStatus2.setText("Suspended");
                        break;
                    default:
                        holder.llSchTop.setBackgroundColor(Color.GRAY);
                        holder.llSchBottom.setBackgroundColor(Color.GRAY);
                        holder.tvPaymPrScheduleStatus2.setText(openPaymProfileResponseDataPaymSchedule.getPaymentScheduleStatus());
                        break;
                }
            } else {
                holder.llSchTop.setBackgroundColor(Color.GRAY);
                holder.llSchBottom.setBackgroundColor(Color.GRAY);
                holder.tvPaymPrScheduleStatus2.setText("");
            }

            // Only the "payment_profile" role loses the arrow and the tap. The listener is set on
            // paymProfScheduleInfoLl, not on the whole row.
            if (!sharedPreferencesHelper.getUserRole().equals("payment_profile")) {
                holder.imgPpArrow.setVisibility(View.VISIBLE);
                holder.paymProfScheduleInfoLl.setOnClickListener((e) -> {
                    // The position captured at bind time picks the entry, and its schedule id goes
                    // out as the "paymProfileScheduleId" extra.
                    OpenPaymProfileResponseDataPaymSchedule temp = openPaymProfileResponseDataPaymScheduleArrayList.get(position);
                    Intent i = new Intent(context, OpenPaymProfileScheduleActivity.class);
                    i.putExtra("paymProfileScheduleId", temp.getPaymentScheduleId());
                    context.startActivity(i);
                    AnimationHelper.animateIntentGlobal(context);
                });
            } else {
                holder.imgPpArrow.setVisibility(View.GONE);
            }

            String role = sharedPreferencesHelper.getUserRole();
            // Four roles see the settings icon: administrator, internal_admin, originator and
            // originator_second_admin. Every other role, payment_profile included, has it hidden.
            if (role.equals("administrator") || role.equals("internal_admin")
                    || role.equals("originator") || role.equals("originator_second_admin")) {
                holder.imgPaymSchedSettings.setVisibility(View.VISIBLE);
                holder.imgPaymSchedSettings.setOnClickListener((e) -> {
                    // As with the detail tap, the entry is looked up by the bound position. The
                    // form receives its id together with the owning profile id.
                    OpenPaymProfileResponseDataPaymSchedule temp = openPaymProfileResponseDataPaymScheduleArrayList.get(position);
                    Intent i = new Intent(context, SavePaymScheduleActivity.class);
                    i.putExtra("paymProfId", paymProfId);
                    i.putExtra("paymentScheduleId", temp.getPaymentScheduleId());
                    i.putExtra("type", "update");
                    context.startActivity(i);
                    AnimationHelper.animateIntentGlobal(context);
                });
            } else {
                holder.imgPaymSchedSettings.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public int getItemCount() {
        return openPaymProfileResponseDataPaymScheduleArrayList.size();
    }

    /**
     * Size is taken before the clear so notifyItemRangeRemoved covers every removed row; for
     * example, 3 schedules give rows 0 to 2.
     */
    public void clear() {
        int size = this.openPaymProfileResponseDataPaymScheduleArrayList.size();
        this.openPaymProfileResponseDataPaymScheduleArrayList.clear();
        notifyItemRangeRemoved(0, size);
    }

    /**
     * Finds the row's views once per inflation. The two strips use the llPaymPrPhoneBorderTop and
     * llPaymPrPhoneBorderBottom ids from the schedule row layout.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {
        TextView tvPaymPrScheduleDeposit;
        TextView tvPaymPrScheduleStatus1;
        TextView tvPaymPrScheduleStatus2;
        LinearLayout llSchTop;
        LinearLayout llSchBottom;
        LinearLayout paymProfScheduleInfoLl;
        ImageView imgPaymSchedSettings;
        ImageView imgPpArrow;

        MyViewHolder(View itemView) {
            super(itemView);
            tvPaymPrScheduleDeposit = itemView.findViewById(R.id.tvPaymProfScheduleDeposit);
            tvPaymPrScheduleStatus1 = itemView.findViewById(R.id.tvPaymProfScheduleStatus1);
            tvPaymPrScheduleStatus2 = itemView.findViewById(R.id.tvPaymProfScheduleStatus2);
            llSchTop = itemView.findViewById(R.id.llPaymPrPhoneBorderTop);
            llSchBottom = itemView.findViewById(R.id.llPaymPrPhoneBorderBottom);
            paymProfScheduleInfoLl = itemView.findViewById(R.id.paymProfScheduleInfoLl);
            imgPaymSchedSettings = itemView.findViewById(R.id.imgPaymSchedSettings);
            imgPpArrow = itemView.findViewById(R.id.imgPpArrow);
        }
    }
}
