/*
 * Builds the pages of a business TLO report from the data object the report screen received. Each
 * JSON array under "result" becomes a list of model objects, which is handed to a page fragment
 * through its arguments bundle. The constructor reads "tlo_error" once and sets the page count:
 * only the summary page when there is an error, otherwise all nine. getItem rebuilds a page's
 * bundle from the stored JSON whenever the pager asks for that page, and tabTitles supplies the
 * label for the same position. On most pages a failed parse is logged and replaced by an empty
 * list, so the page still opens.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments;

import android.os.Bundle;
import android.os.Parcelable;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBankruptcyFilling;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBusDetails;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBusinessContact;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportJudgmentFilling;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportLienFilling;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportAddress;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCortFilling;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportPhone;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportUccFilling;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.businessReportPages.OpenTloBusReportSummaryFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.businessReportPages.OpenTloReportBankruptcyFillingsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.businessReportPages.OpenTloReportBusinessContactsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.businessReportPages.OpenTloReportJudgmentFillingsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.businessReportPages.OpenTloReportLienFillingsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportAddressesFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportCorpFillingsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportPhonesFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportUccFillingsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.List;

public class OpenTloBusinessReportFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Holds 1 or 9 once the constructor has run; the value given here is always overwritten there.
     */
    private int PAGE_COUNT = 9;

    /**
     * Entry i is the title of the page getItem builds for position i, so this order must match the
     * switch cases. Nine titles cover the most pages getCount can report.
     */
    private String[] tabTitles = new String[]{"TLO Report Summary", "Corporate Filings", "UCC Filings", "Lien Filings", "Bankruptcy Filings", "Judgment Filings", "Business Contacts",  "Phones", "Addresses"};

    private JsonObject jsonObjectData;
    /**
     * Non-empty means the server reported a search error. It limits the pager to the summary page
     * and is also passed to that page.
     */
    private String tloError = "";

    public OpenTloBusinessReportFragmentAdapter(FragmentManager fm, JsonObject jsonObjectData) {
        super(fm);
        this.jsonObjectData = jsonObjectData;

        // Starts from the single summary page and widens to nine only when no error text is found.
        // For example, "tlo_error": "No records" gives 1 page, while a missing key or a JSON null
        // gives 9.
        PAGE_COUNT = 1;

        // A missing "tlo_error" key or a JSON null counts as no error.
        if (jsonObjectData.has("tlo_error") && !jsonObjectData.get("tlo_error").isJsonNull()) {
            tloError = jsonObjectData.get("tlo_error").getAsString();
        } else {
            tloError = "";
        }

        if (tloError.isEmpty()) {
            PAGE_COUNT = 9;
        }

    }

    /**
     * The pager requests positions 0 to count minus 1, so when there is an error getItem is only
     * ever called for position 0.
     */
    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {

        // Starts from an empty object so that a thrown lookup still leaves something to read. When
        // "result" is absent, getAsJsonObject returns null instead, and each later getAsJsonArray
        // call then throws into that case's own catch.
        JsonObject jsonObjectResult = new JsonObject();
        try{
            jsonObjectResult = jsonObjectData.getAsJsonObject("result");
        }catch (Exception e){
            e.printStackTrace();
        }

        // FragmentPagerAdapter reuses a fragment it has already created for a position, so this
        // runs when that page's fragment does not yet exist. Each case parses one array from
        // "result" into its model type, stores it under the key its fragment reads, and returns a
        // new fragment.
        switch (position) {
            case 0:

                // TLO Report Summary
                Bundle bundleSummary = new Bundle();
                try {
                    // If "tlo_report_summary" is missing, this line throws and the outer catch
                    // leaves the bundle empty, so neither the summary nor the error text reaches
                    // the fragment.
                    bundleSummary.putString("jsonObjectSummary", jsonObjectData.getAsJsonObject("tlo_report_summary").toString());

                    bundleSummary.putString("tloError", tloError);

                    // When an error exists, no "businessDetailsList" key is added, so the summary
                    // fragment receives only the summary JSON and the error text.
                    if (tloError.isEmpty()) {
                        try {
                            // Gson builds an ArrayList for a List target type, which is what lets
                            // the cast on the next line succeed.
                            List<OpenTloReportBusDetails> openTloReportBusDetailsList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("business_details"), new TypeToken<List<OpenTloReportBusDetails>>(){}.getType());

                            bundleSummary.putParcelableArrayList("businessDetailsList", (ArrayList<? extends Parcelable>) openTloReportBusDetailsList);
                        }catch (Exception e){
                            e.printStackTrace();

                            bundleSummary.putParcelableArrayList("businessDetailsList", new ArrayList<>());
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }

                OpenTloBusReportSummaryFragment openTloBusReportSummaryFragment = new OpenTloBusReportSummaryFragment();
                openTloBusReportSummaryFragment.setArguments(bundleSummary);

                return openTloBusReportSummaryFragment;
            case 1:

                //Corporate Filings
                Bundle bundleCorpfillings = new Bundle();
                try {
                    // Corporate filings are parsed into the personal-search model and shown with a
                    // fragment from the personal report pages, so both report kinds share this
                    // page.
                    List<OpenTloReportCortFilling> openTloReportCortFillingsList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("corporate_filings"), new TypeToken<List<OpenTloReportCortFilling>>(){}.getType());
                    bundleCorpfillings.putParcelableArrayList("corporateFillingsList", (ArrayList<? extends Parcelable>) openTloReportCortFillingsList);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundleCorpfillings.putParcelableArrayList("corporateFillingsList", new ArrayList<>());

                }

                OpenTloReportCorpFillingsFragment openTloReportCorpFillingsFragment = new OpenTloReportCorpFillingsFragment();
                openTloReportCorpFillingsFragment.setArguments(bundleCorpfillings);

                return openTloReportCorpFillingsFragment;
            case 2:

                //UCC Filings
                Bundle bundleUCCfillings = new Bundle();
                try {
                    List<OpenTloReportUccFilling> uccFillingsList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("ucc_filings"), new TypeToken<List<OpenTloReportUccFilling>>(){}.getType());
                    // "searchType" is set to "Business" only when parsing succeeds; the catch
                    // branch adds the empty list without it.
                    bundleUCCfillings.putString("searchType", "Business");
                    bundleUCCfillings.putParcelableArrayList("uccFillingsList", (ArrayList<? extends Parcelable>) uccFillingsList);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundleUCCfillings.putParcelableArrayList("uccFillingsList", new ArrayList<>());
                }

                OpenTloReportUccFillingsFragment openTloReportUccFillingsFragment = new OpenTloReportUccFillingsFragment();
                openTloReportUccFillingsFragment.setArguments(bundleUCCfillings);

                return openTloReportUccFillingsFragment;
            case 3:

                //Lien Filings
                Bundle bundleLienFillings = new Bundle();
                try {
                    List<OpenTloReportLienFilling> openTloReportLienFillingsList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("lien_filings"), new TypeToken<List<OpenTloReportLienFilling>>(){}.getType());
                    bundleLienFillings.putParcelableArrayList("lienFilingsList", (ArrayList<? extends Parcelable>) openTloReportLienFillingsList);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundleLienFillings.putParcelableArrayList("lienFilingsList", new ArrayList<>());

                }

                OpenTloReportLienFillingsFragment openTloReportLienFillingsFragment = new OpenTloReportLienFillingsFragment();
                openTloReportLienFillingsFragment.setArguments(bundleLienFillings);

                return openTloReportLienFillingsFragment;
            case 4:
                
                //Bankruptcy Filings
                Bundle bundleBankruptcyFillings = new Bundle();
                try {
                    List<OpenTloReportBankruptcyFilling> openTloReportBankruptcyFillingsList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("bankruptcy_filings"), new TypeToken<List<OpenTloReportBankruptcyFilling>>(){}.getType());
                    bundleBankruptcyFillings.putParcelableArrayList("bankruptcyFilingsList", (ArrayList<? extends Parcelable>) openTloReportBankruptcyFillingsList);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundleBankruptcyFillings.putParcelableArrayList("bankruptcyFilingsList", new ArrayList<>());

                }

                OpenTloReportBankruptcyFillingsFragment openTloReportBankruptcyFillingsFragment = new OpenTloReportBankruptcyFillingsFragment();
                openTloReportBankruptcyFillingsFragment.setArguments(bundleBankruptcyFillings);

                return openTloReportBankruptcyFillingsFragment;
            case 5:
                
                //Judgment Filings
                Bundle bundleJudgmentFillings = new Bundle();
                try {
                    List<OpenTloReportJudgmentFilling> openTloReportJudgmentFillingsList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("judgment_filings"), new TypeToken<List<OpenTloReportJudgmentFilling>>(){}.getType());
                    bundleJudgmentFillings.putParcelableArrayList("judgmentFilingsList", (ArrayList<? extends Parcelable>) openTloReportJudgmentFillingsList);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundleJudgmentFillings.putParcelableArrayList("judgmentFilingsList", new ArrayList<>());

                }

                OpenTloReportJudgmentFillingsFragment openTloReportJudgmentFillingsFragment = new OpenTloReportJudgmentFillingsFragment();
                openTloReportJudgmentFillingsFragment.setArguments(bundleJudgmentFillings);

                return openTloReportJudgmentFillingsFragment;
            case 6:

                //Business Contacts
                Bundle bundleBusinessContacts = new Bundle();
                try {
                    List<OpenTloReportBusinessContact> openTloReportBusinessContactsList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("business_contacts"), new TypeToken<List<OpenTloReportBusinessContact>>(){}.getType());
                    bundleBusinessContacts.putParcelableArrayList("businessContactsList", (ArrayList<? extends Parcelable>) openTloReportBusinessContactsList);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundleBusinessContacts.putParcelableArrayList("businessContactsList", new ArrayList<>());

                }

                OpenTloReportBusinessContactsFragment openTloReportBusinessContactsFragment = new OpenTloReportBusinessContactsFragment();
                openTloReportBusinessContactsFragment.setArguments(bundleBusinessContacts);

                return openTloReportBusinessContactsFragment;

            case 7:

                //Phones
                Bundle bundlePhones = new Bundle();
                try {
                    // Phones here, and addresses in case 8, also reuse the personal-search models
                    // and fragments.
                    List<OpenTloReportPhone> phonesList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("phones"), new TypeToken<List<OpenTloReportPhone>>(){}.getType());
                    bundlePhones.putParcelableArrayList("phonesList", (ArrayList<? extends Parcelable>) phonesList);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundlePhones.putParcelableArrayList("phonesList", new ArrayList<>());
                }

                OpenTloReportPhonesFragment openTloReportPhonesFragment = new OpenTloReportPhonesFragment();
                openTloReportPhonesFragment.setArguments(bundlePhones);

                return openTloReportPhonesFragment;
            case 8:

                //Addresses
                Bundle bundleAddresses = new Bundle();
                try {
                    List<OpenTloReportAddress> addressesList = new Gson().fromJson(jsonObjectResult.getAsJsonArray("addresses"), new TypeToken<List<OpenTloReportAddress>>(){}.getType());
                    bundleAddresses.putParcelableArrayList("addressesList", (ArrayList<? extends Parcelable>) addressesList);

                } catch (Exception e) {
                    e.printStackTrace();
                    bundleAddresses.putParcelableArrayList("addressesList", new ArrayList<>());

                }

                OpenTloReportAddressesFragment openTloReportAddressesFragment = new OpenTloReportAddressesFragment();
                openTloReportAddressesFragment.setArguments(bundleAddresses);

                return openTloReportAddressesFragment;

        }
        // Reached only for a position outside 0 to 8, which getCount never allows.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {

        // Indexes the array directly; getCount keeps every requested position within its nine
        // entries.
        return tabTitles[position];
    }
}
