/*
 * Shows a grid of menu buttons for one originator and opens the matching screen when a button is
 * tapped. onCreate parses the "origNavMenu" argument into a JSON object, and onCreateView turns
 * that object into menu items for the grid adapter. Each item carries a display name and an id
 * taken from its section of the JSON. The click handler chooses the target activity by that name
 * and passes the id along as an extra. The balanced-records button is added only for users whose
 * role is "originator" and whose JSON section says to show it.
 */
package com.lanlenor.ach.originators.origInfoPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.gridViewMenu.GridViewMenuAdapter;
import com.lanlenor.ach.helper.gridViewMenu.GridViewMenuItem;
import com.lanlenor.ach.originators.origInfoPager.origMenu.OpenOrigInfoMenuAchBatchesActivity;
import com.lanlenor.ach.originators.origInfoPager.origMenu.OpenOrigInfoMenuAchFilesActivity;
import com.lanlenor.ach.originators.origInfoPager.origMenu.OpenOrigInfoMenuStatementsActivity;
import com.lanlenor.ach.originators.origInfoPager.origMenu.billingReportPager.OpenOriginatorInfoMenuBillingActivity;
import com.lanlenor.ach.paymProfiles.PaymProfilesActivity;
import com.lanlenor.ach.reports.repBalRecords.ReportOfBalancedRecordsActivity;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

public class OpenOriginatorInfoMenuButtonsFragment extends BaseFragment {

    /**
     * Navigation JSON parsed in onCreate; it stays null when the fragment has no arguments, and
     * then every button lookup throws, is caught, and the grid ends up empty.
     */
    private JsonObject jsonObjectNav;
    private String origInfoTitle;

    public OpenOriginatorInfoMenuButtonsFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Arguments are read once at creation; a malformed "origNavMenu" string makes the parser
        // throw here, and nothing catches it.
        if (getArguments() != null) {
            origInfoTitle = getArguments().getString("origInfoTitle");
            String origNavMenuString = getArguments().getString("origNavMenu");
            JsonElement element = new JsonParser().parse(origNavMenuString);
            jsonObjectNav = element.getAsJsonObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_grid_view_menu, container, false);

        // The same list is given to the adapter and read by the click listener, so the grid
        // position i indexes straight into it.
        final ArrayList<GridViewMenuItem> origMenuItems = getOrigMenuItems();

        GridView gridViewMenu = v.findViewById(R.id.gridViewMenu);
        gridViewMenu.setAdapter(new GridViewMenuAdapter(getActivity(), origMenuItems));
        gridViewMenu.setOnItemClickListener((adapterView, view, i, l) -> {
            // The item is checked for null before dispatch, so a null entry at that position is
            // ignored instead of reaching the name switch.
            if (origMenuItems.get(i) != null) {
                onOrigMenuItemClicked(origMenuItems.get(i));
            }
        });

        return v;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    /**
     * Each button is built in its own try block, so a missing section, missing key or non-string
     * value drops only that button and the rest are still added in the fixed order shown.
     */
    @SuppressWarnings("ConstantConditions")
    private ArrayList<GridViewMenuItem> getOrigMenuItems() {
        //create an ArrayList of GridViewMenuItem for GridViewMenu Adapter
        ArrayList<GridViewMenuItem> origMenuItems = new ArrayList<>();

        //create Payment Profile button
        try {
            // For example, {"payment_profile":{"originator_info_id":"42"}} yields a "Manage
            // Payment Profiles" item with id "42".
            String originatorInfoId = jsonObjectNav.getAsJsonObject("payment_profile").get("originator_info_id").getAsString();

            GridViewMenuItem item = new GridViewMenuItem();
            item.setName("Manage Payment Profiles");
            item.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_paym_profile_128));
            item.setId(originatorInfoId);
            origMenuItems.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //create ACH Files button
        try {
            // Unlike the other sections, ACH Files reads its id from the "originator_id" key.
            String originatorInfoId = jsonObjectNav.getAsJsonObject("ach_file").get("originator_id").getAsString();

            GridViewMenuItem item = new GridViewMenuItem();
            item.setName("ACH Files");
            item.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_file_128));
            item.setId(originatorInfoId);
            origMenuItems.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //create ACH Batches button
        try {
            String originatorInfoId = jsonObjectNav.getAsJsonObject("ach_batch").get("originator_info_id").getAsString();

            GridViewMenuItem item = new GridViewMenuItem();
            item.setName("ACH Batches");
            item.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_batch3_128));
            item.setId(originatorInfoId);
            origMenuItems.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        //statements
        try {
            String originatorInfoId = jsonObjectNav.getAsJsonObject("statements").get("originator_info_id").getAsString();

            GridViewMenuItem item = new GridViewMenuItem();
            item.setName("ACH Statements");
            item.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_batch_128));
            item.setId(originatorInfoId);
            origMenuItems.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Billing
        try {
            String originatorInfoId = jsonObjectNav.getAsJsonObject("billing").get("originator_info_id").getAsString();

            GridViewMenuItem item = new GridViewMenuItem();
            item.setName("Billing Report");
            item.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_batch_128));
            item.setId(originatorInfoId);
            origMenuItems.add(item);
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Report Of Balanced Records
        String userRole = sharedPreferencesHelper.getUserRole();
        // The role check sits outside the try block, so this button is never added for any other
        // role.
        if (userRole.equals("originator")) {
            try {
                String show = jsonObjectNav.getAsJsonObject("report_of_balanced_records").get("show").getAsString();

                // The flag is compared as text, so it must be the string "true"; any other value
                // leaves the button out.
                if (show.equals("true")) {
                    GridViewMenuItem item = new GridViewMenuItem();
                    item.setName("Report of Balanced Records");
                    item.setImage(ContextCompat.getDrawable(getActivity(), R.drawable.ic_report_bal_rec_128));
                    // This item's id holds the flag text, and its click branch does not read the
                    // id.
                    item.setId(show);
                    origMenuItems.add(item);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return origMenuItems;
    }

    private void onOrigMenuItemClicked(GridViewMenuItem item) {
        // Dispatch matches on the display names set in getOrigMenuItems, so renaming a button
        // there without changing the case label here stops that tap from opening anything.
        switch (item.getName()) {
            case "Manage Payment Profiles":
                Intent intent1 = new Intent(getActivity(), PaymProfilesActivity.class);
                intent1.putExtra("payment_profile id", item.getId());
                startActivity(intent1);
                break;

            case "ACH Files":
                Intent intent2 = new Intent(getActivity(), OpenOrigInfoMenuAchFilesActivity.class);
                intent2.putExtra("ach_file orig id", item.getId());
                startActivity(intent2);
                break;

            case "ACH Batches":
                Intent intent3 = new Intent(getActivity(), OpenOrigInfoMenuAchBatchesActivity.class);
                intent3.putExtra("ach_batch orig id", item.getId());
                startActivity(intent3);
                break;

            case "ACH Statements":
                Intent intent4 = new Intent(getActivity(), OpenOrigInfoMenuStatementsActivity.class);
                intent4.putExtra("statements orig id", item.getId());
                // Statements and Billing also receive the title that was passed in, so the next
                // screen can show it.
                intent4.putExtra("origInfoTitle", origInfoTitle);
                startActivity(intent4);
                break;

            case "Billing Report":
                Intent intent5 = new Intent(getActivity(), OpenOriginatorInfoMenuBillingActivity.class);
                intent5.putExtra("billing orig id", item.getId());
                intent5.putExtra("origInfoTitle", origInfoTitle);
                startActivity(intent5);
                break;

            case "Report of Balanced Records":
                Intent intent6 = new Intent(getActivity(), ReportOfBalancedRecordsActivity.class);
                startActivity(intent6);
                break;
        }
        // The transition animation runs after every tap, including one whose name matches no case.
        animationHelper.animateIntent();
    }

}
