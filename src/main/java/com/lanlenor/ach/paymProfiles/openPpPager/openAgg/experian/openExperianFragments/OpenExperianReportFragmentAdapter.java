/*
 * Turns the data object of an Experian log response into up to five tab fragments. The constructor
 * sets the page count once: a non-empty experian_error limits the pager to the summary tab,
 * otherwise all five tabs are shown. getItem rereads the result object on every call and packs one
 * Bundle per position: scalar strings for the summary, and Gson-decoded model lists for the other
 * four tabs. Each fragment receives its data only through these arguments. Decoding failures are
 * caught per tab and become empty lists or a partly filled bundle rather than stopping the pager.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportAddressInf;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportEmployment;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportInquirie;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport.OpenExperianReportTradeAccount;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.pages.OpenExpReportAddressesFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.pages.OpenExpReportEmploymentFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.pages.OpenExpReportInquiriesFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.pages.OpenExpReportSummaryFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.openExperianFragments.pages.OpenExpReportTradeAccFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OpenExperianReportFragmentAdapter extends FragmentPagerAdapter {
    private String experianId;
    private JsonObject jsonObjectData;

    /**
     * Starts at 5, but the constructor always sets it to 1 or 5, and getPageTitle relies on it
     * never exceeding the five titles below.
     */
    private int PAGE_COUNT = 5;
    private String tabTitles[] = new String[] {
            "Credit Report Summary",
            "Addresses Information",
            "Employment",
            "Trade Accounts",
            "Inquiries"
    };

    /**
     * Also forwarded to the summary tab in its bundle, so that tab receives the reason the other
     * tabs are absent.
     */
    private String experianError = "";

    public OpenExperianReportFragmentAdapter(FragmentManager mFragmentManager, String experianId, JsonObject jsonObjectData) {
        super(mFragmentManager);
        this.experianId = experianId;
        this.jsonObjectData = jsonObjectData;

        // Defaults to one page so that any error text leaves only position 0. For example,
        // experian_error "x" gives getCount 1, while an absent key, JSON null or "" gives 5.
        PAGE_COUNT = 1;

        // A missing experian_error key, a JSON null or an empty string all count as no error.
        if(jsonObjectData.has("experian_error") && !jsonObjectData.get("experian_error").isJsonNull()){
            // getAsString throws if experian_error is an object or array; that exception leaves
            // the constructor and is caught by the activity, which then sets no adapter.
            this.experianError = jsonObjectData.get("experian_error").getAsString();
        }else{
            this.experianError = "";
        }

        if(this.experianError.isEmpty()){
            PAGE_COUNT = 5;
        }

    }


    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        // For a missing result key Gson's getAsJsonObject returns null rather than throwing, so
        // jsonObjectSummary can be null. Every later read from it then throws into that case's own
        // catch.
        JsonObject jsonObjectSummary = new JsonObject();

        try{
            jsonObjectSummary = jsonObjectData.getAsJsonObject("result");
        }catch (Exception e){
            e.printStackTrace();
        }

        switch (position) {
            case 0:

                Bundle bundleReportSummary = new Bundle();
                try {
                    bundleReportSummary.putString("experianId", this.experianId);
                    // credit_report_summary is read from the data object itself, not from result.
                    // Keys are put in order, so a failure here leaves only experianId in the
                    // bundle, without experianError.
                    bundleReportSummary.putString("jsonObjectSummary", jsonObjectData.getAsJsonObject("credit_report_summary").toString());

                    bundleReportSummary.putString("experianError", this.experianError);

                    // Borrower fields are read only when the full report is present. getAsString
                    // throws on a missing or JSON-null field, which drops that field and every
                    // field after it while keeping the earlier ones.
                    if(this.experianError.isEmpty()){
                        bundleReportSummary.putString("credit_borrower_first_name",jsonObjectSummary.get("credit_borrower_first_name").getAsString());
                        bundleReportSummary.putString("credit_borrower_last_name",jsonObjectSummary.get("credit_borrower_last_name").getAsString());
                        bundleReportSummary.putString("credit_borrower_dob",jsonObjectSummary.get("credit_borrower_dob").getAsString());
                        bundleReportSummary.putString("credit_borrower_age",jsonObjectSummary.get("credit_borrower_age").getAsString());
                        bundleReportSummary.putString("credit_borrower_ssn",jsonObjectSummary.get("credit_borrower_ssn").getAsString());
                        bundleReportSummary.putString("score",jsonObjectSummary.get("score").getAsString());
                        bundleReportSummary.putString("credit_borrower1_experian_evaluation",jsonObjectSummary.get("credit_borrower1_experian_evaluation").getAsString());
                    }


                }catch (Exception e){
                    e.printStackTrace();
                }
                OpenExpReportSummaryFragment mReportSummaryFragment = new OpenExpReportSummaryFragment();
                mReportSummaryFragment.setArguments(bundleReportSummary);
                return mReportSummaryFragment;
            case 1:
                Bundle bundleAddresses = new Bundle();

                try{
                    // Gson returns null when given a null element, so a missing
                    // addresses_information key stores a null list rather than the empty fallback.
                    // Only a thrown exception, such as a null result object or a value that is not
                    // an array of matching objects, reaches the catch.
                    bundleAddresses.putParcelableArrayList("addressesList",
                            (ArrayList)new Gson().fromJson(jsonObjectSummary.getAsJsonArray("addresses_information"), new TypeToken<ArrayList<OpenExperianReportAddressInf>>(){}.getType())
                    );
                }catch (Exception e){
                    e.printStackTrace();
                    bundleAddresses.putParcelableArrayList("addressesList", new ArrayList<OpenExperianReportAddressInf>());
                }

                OpenExpReportAddressesFragment mAddressesFragment = new OpenExpReportAddressesFragment();
                mAddressesFragment.setArguments(bundleAddresses);
                return mAddressesFragment;
            case 2:
                Bundle bundleEmployment = new Bundle();

                try{
                    Gson gson = new Gson();
                    // Same decoding rule as the addresses tab: a missing employment_list key
                    // yields a null list, and only exceptions fall back to an empty one.
                    bundleEmployment.putParcelableArrayList("employmentList",
                            (ArrayList)gson.fromJson(jsonObjectSummary.getAsJsonArray("employment_list"), new TypeToken<ArrayList<OpenExperianReportEmployment>>(){}.getType())
                    );
                }catch (Exception e){
                    e.printStackTrace();
                    bundleEmployment.putParcelableArrayList("employmentList", new ArrayList<OpenExperianReportEmployment>());
                }

                OpenExpReportEmploymentFragment mEmploymentFragment = new OpenExpReportEmploymentFragment();
                mEmploymentFragment.setArguments(bundleEmployment);
                return mEmploymentFragment;
            case 3:
                Bundle bundleTradeAccount = new Bundle();

                try{
                    Gson gson = new Gson();

                    // A missing trade_accounts key likewise stores null rather than an empty list.
                    bundleTradeAccount.putParcelableArrayList("tradeAccList",
                            (ArrayList)gson.fromJson(jsonObjectSummary.getAsJsonArray("trade_accounts"), new TypeToken<ArrayList<OpenExperianReportTradeAccount>>(){}.getType())
                    );

                }catch (Exception e){
                    e.printStackTrace();
                    bundleTradeAccount.putParcelableArrayList("tradeAccList", new ArrayList<OpenExperianReportTradeAccount>());
                }

                OpenExpReportTradeAccFragment mTradeAccountFragment = new OpenExpReportTradeAccFragment();
                mTradeAccountFragment.setArguments(bundleTradeAccount);
                return mTradeAccountFragment;
            case 4:

                Bundle bundleInquiries = new Bundle();

                try{
                    Gson gson = new Gson();

                    // The key written here is inquirieList, and the inquiries fragment must read
                    // it under that exact spelling.
                    bundleInquiries.putParcelableArrayList("inquirieList",
                            (ArrayList)gson.fromJson(jsonObjectSummary.getAsJsonArray("inquiries_list"), new TypeToken<ArrayList<OpenExperianReportInquirie>>(){}.getType())
                    );
                }catch (Exception e){
                    e.printStackTrace();
                    bundleInquiries.putParcelableArrayList("inquirieList", new ArrayList<OpenExperianReportInquirie>());
                }

                OpenExpReportInquiriesFragment mInquiriesFragment = new OpenExpReportInquiriesFragment();
                mInquiriesFragment.setArguments(bundleInquiries);
                return mInquiriesFragment;
            default:
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // Indexes the fixed title array directly. The pager only asks for positions below
        // getCount, so when an error is present only "Credit Report Summary" is shown.
        return tabTitles[position];
    }
}
