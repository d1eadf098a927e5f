/*
 * Supplies the two pages of the log view, a summary page and a result page, from the "data" object
 * passed in. Each getItem call builds a new fragment and passes it the sections it needs as JSON
 * text in its arguments bundle. A section that is missing or of the wrong kind falls back to an
 * empty object or an empty string. Tab titles come from tabTitles at the same position.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact.openGiactFragments;

import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact.openGiactFragments.pages.OpenGiactReportResultFragment;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact.openGiactFragments.pages.OpenGiactReportSummaryFragment;
import com.google.gson.JsonObject;

public class OpenGiactReportFragmentAdapter extends FragmentStatePagerAdapter {

    /**
     * Must equal the length of tabTitles, which getPageTitle indexes by position.
     */
    private final int PAGE_COUNT = 2;
    private JsonObject jsonObjectData;
    private String tabTitles[] = new String[]{"Summary", "Result"};

    public OpenGiactReportFragmentAdapter(FragmentManager fm, JsonObject jsonObjectData) {
        super(fm);
        this.jsonObjectData = jsonObjectData;
    }

    @Override
    public int getCount() {
        return PAGE_COUNT;
    }

    @Override
    public Fragment getItem(int position) {
        switch (position) {
            // Summary page
            case 0:
                Bundle bundle0 = new Bundle();
                JsonObject giact_report_summary = new JsonObject();
                JsonObject giact_request = new JsonObject();
                // getAsJsonObject gives null for a missing key and throws for a non-object value
                // or a null jsonObjectData; either way the "{}" default is kept, though a throw on
                // the summary also skips the request lookup.
                try {
                    if (jsonObjectData.getAsJsonObject("giact_report_summary") != null)
                        giact_report_summary = jsonObjectData.getAsJsonObject("giact_report_summary");
                    if (jsonObjectData.getAsJsonObject("giact_request") != null)
                        giact_request = jsonObjectData.getAsJsonObject("giact_request");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bundle0.putString("jsonObjectSummary", giact_report_summary.toString());
                bundle0.putString("jsonObjectRequest", giact_request.toString());

                OpenGiactReportSummaryFragment openGiactReportSummaryFragment = new OpenGiactReportSummaryFragment();
                openGiactReportSummaryFragment.setArguments(bundle0);

                return openGiactReportSummaryFragment;

            // Result page
            case 1:
                Bundle bundle1 = new Bundle();
                JsonObject giact_post_inquiry_result = new JsonObject();
                String giact_error = "";
                try {
                    // A missing or JSON null "giact_error" keeps "".
                    if (jsonObjectData.has("giact_error") && !jsonObjectData.get("giact_error").isJsonNull())
                        giact_error = jsonObjectData.get("giact_error").getAsString();

                    // A JSON null value passes this null check but fails the cast, so the result
                    // stays "{}" while giact_error, read first, keeps its value.
                    if (jsonObjectData.get("giact_post_inquiry_result") != null)
                        giact_post_inquiry_result = jsonObjectData.getAsJsonObject("giact_post_inquiry_result");
                } catch (Exception e) {
                    e.printStackTrace();
                }

                bundle1.putString("giactError", giact_error);
                bundle1.putString("jsonObjectGiactPostInquiryResult", giact_post_inquiry_result.toString());
                OpenGiactReportResultFragment openGiactReportResultFragment = new OpenGiactReportResultFragment();
                openGiactReportResultFragment.setArguments(bundle1);

                return openGiactReportResultFragment;
            default:
                // Not reached while getCount returns 2.
                return null;
        }
    }

    @Override
    public CharSequence getPageTitle(int position) {
        return tabTitles[position];
    }
}
