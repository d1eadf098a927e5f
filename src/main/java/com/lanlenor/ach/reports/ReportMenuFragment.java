/*
 * Builds the reports menu as a grid of named icons, and each tap opens the report screen linked to
 * that name. getOrigMenuItems creates nine candidate items and keeps only those allowed for the
 * stored view panel. onCreateView gives that list to the grid adapter, and the click listener
 * reads the tapped item's name from the same list. onOrigMenuItemClicked then maps the name to an
 * activity. The display names are the routing keys, so a name in the list must match its switch
 * case exactly.
 */
package com.lanlenor.ach.reports;

import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.gridViewMenu.GridViewMenuAdapter;
import com.lanlenor.ach.helper.gridViewMenu.GridViewMenuItem;
import com.lanlenor.ach.reports.getAchReports.SearchGetAchReportsActivity;
import com.lanlenor.ach.reports.getEmailLog.SearchGetEmailLogActivity;
import com.lanlenor.ach.reports.recPayments.RecPaymentsActivity;
import com.lanlenor.ach.reports.repBalRecords.SearchReportOfBalancedRecordsActivity;
import com.lanlenor.ach.reports.summaryTrans.SearchSummaryTransActivity;
import com.lanlenor.ach.reports.todaysPaymentSchedules.TodaysPaymentSchedulesActivity;
import com.lanlenor.ach.reports.transReport.SearchTransactionReportsActivity;

import java.util.ArrayList;

public class ReportMenuFragment extends BaseFragment {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The host activity's title is set when the fragment is created, before its view is built.
        getActivity().setTitle("Reports");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View v = inflater.inflate(R.layout.fragment_grid_view_menu, container, false);

        // The same list instance backs the adapter and the click listener, so a grid position
        // always indexes the item shown at it.
        ArrayList<GridViewMenuItem> origMenuItems = getOrigMenuItems();

        GridView gridView = v.findViewById(R.id.gridViewMenu);
        gridView.setAdapter(new GridViewMenuAdapter(getActivity(), origMenuItems));

        gridView.setOnItemClickListener((parent, v1, position, id) -> {
            if(origMenuItems.get(position) != null) {
                // Routing uses the visible name, not the position, so items hidden by role do not
                // shift which screen a tap opens.
                onOrigMenuItemClicked(origMenuItems.get(position).getName());
            }
        });

        return v;
    }

    /**
     * All nine items are built whatever the panel is; the panel checks below only decide which
     * ones are added.
     */
    private ArrayList<GridViewMenuItem> getOrigMenuItems() {

        ArrayList<GridViewMenuItem> origMenuItems = new ArrayList<>();

        // Today's Payment Schedules
        GridViewMenuItem item1 = new GridViewMenuItem();
        item1.setName("Today's Payment Schedules");
        // One Drawable variable is reused for every item; each item keeps the Drawable it was
        // given when setImage ran.
        Drawable origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_schedule_128);
        item1.setImage(origMenuItemImage);

        // Transaction Report
        GridViewMenuItem item2 = new GridViewMenuItem();
        item2.setName("Transaction Report");
        origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_transaction_128);
        item2.setImage(origMenuItemImage);

        // Report of Balanced Records
        GridViewMenuItem item3 = new GridViewMenuItem();
        item3.setName("Report of Balanced Records");
        origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_report_bal_rec_128);
        item3.setImage(origMenuItemImage);

        // OFAC
        GridViewMenuItem item4 = new GridViewMenuItem();
        item4.setName("OFAC");
        origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_batch_128);
        item4.setImage(origMenuItemImage);

        // Recurring Payments
        GridViewMenuItem item5 = new GridViewMenuItem();
        item5.setName("Recurring Payments");
        origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_payment_128);
        item5.setImage(origMenuItemImage);

        // Frozen Accounts
        GridViewMenuItem item6 = new GridViewMenuItem();
        item6.setName("Frozen Accounts");
        origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_user_128);
        item6.setImage(origMenuItemImage);

        // Summary Transactions
        GridViewMenuItem item7 = new GridViewMenuItem();
        item7.setName("Summary Transactions");
        origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_transaction_128);
        item7.setImage(origMenuItemImage);

        // ACH Reports
        GridViewMenuItem item8 = new GridViewMenuItem();
        item8.setName("ACH Reports");
        origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_report_128);
        item8.setImage(origMenuItemImage);

        // Email Log
        GridViewMenuItem item9 = new GridViewMenuItem();
        item9.setName("Email Log");
        origMenuItemImage = ContextCompat.getDrawable(getActivity(), R.drawable.ic_email_128);
        item9.setImage(origMenuItemImage);

        // Insertion order is grid order: adds happen in item order, and the role checks only skip
        // items, never reorder them.
        origMenuItems.add(item1);
        origMenuItems.add(item2);

        // Hide Report of Balanced Records from Originators
        // check user view permissions
        if(!sharedPreferencesHelper.getUserViewPanel().equals("originatorPanel")) {
            // Any panel other than "originatorPanel" gets Report of Balanced Records, including
            // admins and unknown panels.
            origMenuItems.add(item3);
        }

        origMenuItems.add(item4);
        origMenuItems.add(item5);
        origMenuItems.add(item6);
        origMenuItems.add(item7);

        // Show ACH Reports & Email Log to the Admin only
        if (sharedPreferencesHelper.getUserViewPanel().equals("adminPanel")) {
            // Example counts: "originatorPanel" sees 6 items (1, 2, 4, 5, 6, 7), "adminPanel" sees
            // all 9, and any other panel sees 7 (items 1 to 7).
            origMenuItems.add(item8);
            origMenuItems.add(item9);
        }

        return origMenuItems;

    }

    private void onOrigMenuItemClicked(String name) {

        // A name with no matching case leaves intent null, so nothing starts.
        Intent intent = null;
        switch (name) {
            case "Today's Payment Schedules":
                intent = new Intent(getActivity(), TodaysPaymentSchedulesActivity.class);
                break;
            case "Transaction Report":
                intent = new Intent(getActivity(), SearchTransactionReportsActivity.class);
                break;
            case "Report of Balanced Records":
                intent = new Intent(getActivity(), SearchReportOfBalancedRecordsActivity.class);
                break;
            case "OFAC":
                intent = new Intent(getActivity(), OfacActivity.class);
                break;
            case "Recurring Payments":
                intent = new Intent(getActivity(), RecPaymentsActivity.class);
                break;
            case "Frozen Accounts":
                intent = new Intent(getActivity(), FrozenAccActivity.class);
                break;
            case "Summary Transactions":
                intent = new Intent(getActivity(), SearchSummaryTransActivity.class);
                break;
            case "ACH Reports":
                intent = new Intent(getActivity(), SearchGetAchReportsActivity.class);
                break;
            case "Email Log":
                intent = new Intent(getActivity(), SearchGetEmailLogActivity.class);
                break;
        }

        if (intent != null) {
            startActivity(intent);
        }
        // The transition animation runs after every tap, including a tap that started no activity.
        animationHelper.animateIntent();

    }

}
