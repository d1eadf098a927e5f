/*
 * Builds the pages of a tabbed pager from one JSON response that the adapter holds for its whole
 * lifetime. The constructor reads the error member once to fix the page count at 1 or 11. getItem
 * then builds a fresh fragment for a position: it pulls the shared "result" object, deserializes
 * one named array into a list of parcelable model objects and hands it to the page through an
 * argument bundle. getPageTitle labels each tab from a title array whose order matches the switch
 * in getItem, so titles, cases and page count must change together.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;

import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportAddress;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCortFilling;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportCrimRecord;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportDL;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEmail;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEmployer;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportEviction;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportLien;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportName;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportPhone;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch.OpenTloReportUccFilling;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportAddressesFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportCorpFillingsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportCrimRecordsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportDLFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportEmailsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportEmployersFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportEvictionsFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportLiensFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportPhonesFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportSummaryFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.personalReportPages.OpenTloReportUccFillingsFragment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

public class OpenTloReportFragmentAdapter extends FragmentPagerAdapter {
    /**
     * Number of positions the pager may ask for; the constructor sets it to 1 or 11, and no shown
     * code changes it afterwards. It must never exceed tabTitles' length, because getPageTitle
     * indexes that array directly.
     */
    private int PAGE_COUNT = 11;
    /**
     * Indexed by pager position, so entry i must describe the fragment built by case i of getItem.
     * For example, position 6 is both "Drivers Licenses" and the driver_licenses list.
     */
    private String tabTitles[] = new String[] { "TLO Report Summary", "Corporate Filings", "Criminal Records", "Liens", "UCC Filings", "Evictions", "Drivers Licenses","Employers"
            ,"Phones","Emails","Addresses"};
    /**
     * The whole response, never reassigned after the constructor; getItem reads its "result" and
     * "tlo_report_summary" members again on every call.
     */
    private JsonObject jsonObjectData;
    /**
     * The empty string means no error. Any non-empty text limits the pager to the summary page and
     * is forwarded to that page.
     */
    private String tloError = "";
    /**
     * A missing "tlo_error" member in jsonObjectData, or a JSON null there, counts as no error.
     */
    public OpenTloReportFragmentAdapter(FragmentManager fm, JsonObject jsonObjectData) {
        super(fm);
        // Only the summary page is shown when the report came back with an error
        PAGE_COUNT = 1;
        this.jsonObjectData = jsonObjectData;
        // Trace: {"tlo_error":"No match"} gives tloError "No match", so PAGE_COUNT stays 1;
        // {"tlo_error":""} or no member gives "", so PAGE_COUNT becomes 11. The member must be a
        // primitive, since getAsString throws on an object or array and nothing here catches it.
        if (jsonObjectData.has("tlo_error") && !jsonObjectData.get("tlo_error").isJsonNull()){
            tloError = jsonObjectData.get("tlo_error").getAsString();
        }else {tloError = "";}
        if (tloError.isEmpty()){
            PAGE_COUNT = 11;
        }
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    /**
     * FragmentPagerAdapter calls this only when it has no stored fragment for a position, so each
     * page's JSON is deserialized at that point rather than up front. Every case follows one
     * pattern: parse one array from "result" with a new Gson into the page's model list, store it
     * in a Bundle under a page-specific key, and attach that bundle as the new fragment's
     * arguments. When parsing throws, an empty list is stored under the same key instead of
     * letting the exception escape.
     */
    @Override
    public Fragment getItem(int position) {
        // The empty object stays as the fallback when "result" exists but is not an object,
        // because getAsJsonObject then throws on the cast; every getAsJsonArray below then finds
        // no member. When "result" is absent, getAsJsonObject returns null instead, and each
        // case's object.getAsJsonArray throws a NullPointerException that its own catch turns into
        // an empty list.
        JsonObject object = new JsonObject();
        try {
            object = jsonObjectData.getAsJsonObject("result");
        }catch (Exception e){
            e.printStackTrace();
        }
        switch (position){
            case 0:
                Bundle bundle0 = new Bundle();
                try {
                    // If tlo_report_summary is missing, toString runs on null and throws before
                    // anything is stored. The outer catch then leaves bundle0 empty, without
                    // tloError or namesList. The summary travels as JSON text, leaving the
                    // fragment to parse it.
                    bundle0.putString("jsonObjectSummary", jsonObjectData.getAsJsonObject("tlo_report_summary").toString());
                    bundle0.putString("tloError", tloError);
                    // Names are loaded only for a successful report. With an error, bundle0
                    // carries the summary and error text but no namesList key.
                    if (tloError.isEmpty()){
                        try {
                            // The anonymous TypeToken keeps the ArrayList element type at runtime,
                            // so Gson builds OpenTloReportName objects rather than generic maps;
                            // every case below uses the same technique.
                            ArrayList<OpenTloReportName> namesList = new Gson().fromJson(object.getAsJsonArray("names"), new TypeToken<ArrayList<OpenTloReportName>>() {
                            }.getType());
                            bundle0.putParcelableArrayList("namesList", namesList);
                        }catch (Exception e){
                            e.printStackTrace();
                            bundle0.putParcelableArrayList("namesList", new ArrayList<>());
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
                OpenTloReportSummaryFragment openTloReportSummaryFragment = new OpenTloReportSummaryFragment();
                openTloReportSummaryFragment.setArguments(bundle0);
                return openTloReportSummaryFragment;

            case 1:
                Bundle bundle1 = new Bundle();
                try {
                    // Gson maps each array element onto OpenTloReportCortFilling by reflection,
                    // matching JSON member names to the model's fields or their serialized-name
                    // annotations, so renaming either side breaks the mapping.
                    ArrayList<OpenTloReportCortFilling> corporateFillingsList = new Gson().fromJson(object.getAsJsonArray("corporate_filings"), new TypeToken<ArrayList<OpenTloReportCortFilling>>(){}.getType());
                    bundle1.putParcelableArrayList("corporateFillingsList",corporateFillingsList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle1.putParcelableArrayList("corporateFillingsList", new ArrayList<>());
                }
                OpenTloReportCorpFillingsFragment openTloReportCorpFillingsFragment = new OpenTloReportCorpFillingsFragment();
                openTloReportCorpFillingsFragment.setArguments(bundle1);
                return openTloReportCorpFillingsFragment;

            case 2:
                Bundle bundle2 = new Bundle();
                try {
                    ArrayList<OpenTloReportCrimRecord> criminalRecordsList = new Gson().fromJson(object.getAsJsonArray("criminal_records"), new TypeToken<ArrayList<OpenTloReportCrimRecord>>(){}.getType());
                    bundle2.putParcelableArrayList("criminalRecordsList", criminalRecordsList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle2.putParcelableArrayList("criminalRecordsList", new ArrayList<>());
                }
                OpenTloReportCrimRecordsFragment openTloReportCrimRecordsFragment = new OpenTloReportCrimRecordsFragment();
                openTloReportCrimRecordsFragment.setArguments(bundle2);
                return openTloReportCrimRecordsFragment;

            case 3:
                Bundle bundle3 = new Bundle();
                try {
                    ArrayList<OpenTloReportLien> liensList = new Gson().fromJson(object.getAsJsonArray("liens"), new TypeToken<ArrayList<OpenTloReportLien>>(){}.getType());
                    bundle3.putParcelableArrayList("liensList", liensList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle3.putParcelableArrayList("liensList", new ArrayList<>());
                }
                OpenTloReportLiensFragment openTloReportLiensFragment = new OpenTloReportLiensFragment();
                openTloReportLiensFragment.setArguments(bundle3);
                return openTloReportLiensFragment;

            case 4:
                Bundle bundle4 = new Bundle();
                try {
                    ArrayList<OpenTloReportUccFilling> uccFillingsList = new Gson().fromJson(object.getAsJsonArray("ucc_fillings"), new TypeToken<ArrayList<OpenTloReportUccFilling>>(){}.getType());
                    // searchType is written only after the parse succeeds, so on failure bundle4
                    // holds the empty list but no searchType.
                    bundle4.putString("searchType", "Personal");
                    bundle4.putParcelableArrayList("uccFillingsList", uccFillingsList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle4.putParcelableArrayList("uccFillingsList", new ArrayList<>());
                }
                OpenTloReportUccFillingsFragment openTloReportUccFillingsFragment = new OpenTloReportUccFillingsFragment();
                openTloReportUccFillingsFragment.setArguments(bundle4);
                return openTloReportUccFillingsFragment;

            case 5:
                Bundle bundle5 = new Bundle();
                try {
                    ArrayList<OpenTloReportEviction> evictionsList = new Gson().fromJson(object.getAsJsonArray("evictions"), new TypeToken<ArrayList<OpenTloReportEviction>>(){}.getType());
                    bundle5.putParcelableArrayList("evictionsList", evictionsList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle5.putParcelableArrayList("evictionsList", new ArrayList<>());
                }
                OpenTloReportEvictionsFragment openTloReportEvictionsFragment = new OpenTloReportEvictionsFragment();
                openTloReportEvictionsFragment.setArguments(bundle5);
                return openTloReportEvictionsFragment;

            case 6:
                Bundle bundle6 = new Bundle();
                try {
                    ArrayList<OpenTloReportDL> dlList = new Gson().fromJson(object.getAsJsonArray("driver_licenses"), new TypeToken<ArrayList<OpenTloReportDL>>(){}.getType());
                    bundle6.putParcelableArrayList("dlList", dlList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle6.putParcelableArrayList("dlList", new ArrayList<>());
                }
                OpenTloReportDLFragment openTloReportDLFragment = new OpenTloReportDLFragment();
                openTloReportDLFragment.setArguments(bundle6);
                return openTloReportDLFragment;

            case 7:
                Bundle bundle7 = new Bundle();
                try {
                    ArrayList<OpenTloReportEmployer> employersList = new Gson().fromJson(object.getAsJsonArray("employers"), new TypeToken<ArrayList<OpenTloReportEmployer>>(){}.getType());
                    bundle7.putParcelableArrayList("employersList", employersList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle7.putParcelableArrayList("employersList", new ArrayList<>());
                }
                OpenTloReportEmployersFragment openTloReportEmployersFragment = new OpenTloReportEmployersFragment();
                openTloReportEmployersFragment.setArguments(bundle7);
                return openTloReportEmployersFragment;

            case 8:
                Bundle bundle8 = new Bundle();
                try {
                    ArrayList<OpenTloReportPhone> phonesList = new Gson().fromJson(object.getAsJsonArray("phones"), new TypeToken<ArrayList<OpenTloReportPhone>>(){}.getType());
                    bundle8.putParcelableArrayList("phonesList", phonesList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle8.putParcelableArrayList("phonesList", new ArrayList<>());
                }
                OpenTloReportPhonesFragment openTloReportPhonesFragment = new OpenTloReportPhonesFragment();
                openTloReportPhonesFragment.setArguments(bundle8);
                return openTloReportPhonesFragment;


            case 9:
                Bundle bundle9 = new Bundle();
                try {
                    ArrayList<OpenTloReportEmail> emailsList = new Gson().fromJson(object.getAsJsonArray("emails"), new TypeToken<ArrayList<OpenTloReportEmail>>(){}.getType());
                    bundle9.putParcelableArrayList("emailsList", emailsList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle9.putParcelableArrayList("emailsList", new ArrayList<>());
                }
                OpenTloReportEmailsFragment openTloReportEmailsFragment = new OpenTloReportEmailsFragment();
                openTloReportEmailsFragment.setArguments(bundle9);
                return openTloReportEmailsFragment;

            case 10:
                Bundle bundle10 = new Bundle();
                try {
                    // This is the last page, position 10, and the pager reaches it only when
                    // PAGE_COUNT is 11, which means tloError was empty at construction.
                    ArrayList<OpenTloReportAddress> addressesList = new Gson().fromJson(object.getAsJsonArray("addresses"), new TypeToken<ArrayList<OpenTloReportAddress>>(){}.getType());
                    bundle10.putParcelableArrayList("addressesList", addressesList);
                }catch (Exception e){
                    e.printStackTrace();
                    bundle10.putParcelableArrayList("addressesList", new ArrayList<>());
                }
                OpenTloReportAddressesFragment openTloReportAddressesFragment = new OpenTloReportAddressesFragment();
                openTloReportAddressesFragment.setArguments(bundle10);
                return openTloReportAddressesFragment;
        }
        // Reached only for a position outside 0 to 10, which the pager does not request while
        // getCount returns 1 or 11.
        return null;
    }

    @Override
    public CharSequence getPageTitle(int position) {
        // There is no bounds check, so position must be below tabTitles' length of 11; every
        // position allowed by getCount meets this.
        return tabTitles[position];
    }
}
