/*
 * Fills one report page from two JSON objects passed as argument strings. A summary object gives
 * "report_id", "request_date" and "report_type". A request object gives the submitted fields, from
 * "routing_number" to "tax_id". onCreate parses both, onCreateView inflates the layout and stores
 * each value view and row container, and onViewCreated copies each field into its view. An
 * unreadable request field hides its row, while the three summary fields have no row to hide and
 * only log the failure.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact.openGiactFragments.pages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

public class OpenGiactReportSummaryFragment extends Fragment {
    /**
     * Both objects start empty, so with no arguments every lookup yields null. In that case the
     * summary views keep their existing text and every request row is hidden.
     */
    private JsonObject jsonObjectSummary = new JsonObject();
    private JsonObject jsonObjectRequest = new JsonObject();

    /**
     * Row containers exist only for the request fields. The summary values are held in the first
     * three text views and have no matching container.
     */
    private LinearLayout llGiactRepFr1RoutNum;
    private LinearLayout llGiactRepFr1AccNum;
    private LinearLayout llGiactRepFr1ChAmount;
    private LinearLayout llGiactRepFr1FName;
    private LinearLayout llGiactRepFr1LName;
    private LinearLayout llGiactRepFr1Address;
    private LinearLayout llGiactRepFr1City;
    private LinearLayout llGiactRepFr1State;
    private LinearLayout llGiactRepFr1Zip;
    private LinearLayout llGiactRepFr1Country;
    private LinearLayout llGiactRepFr1TaxId;

    /**
     * Value views. The first three are filled from jsonObjectSummary and the rest from
     * jsonObjectRequest.
     */
    private TextView tvGiactRepFr1ReportId;
    private TextView tvGiactRepFr1RequestDate;
    private TextView tvGiactRepFr1ReportType;
    private TextView tvGiactRepFr1RoutNum;
    private TextView tvGiactRepFr1AccNum;
    private TextView tvGiactRepFr1ChAmount;
    private TextView tvGiactRepFr1FName;
    private TextView tvGiactRepFr1LName;
    private TextView tvGiactRepFr1Address;
    private TextView tvGiactRepFr1City;
    private TextView tvGiactRepFr1State;
    private TextView tvGiactRepFr1Zip;
    private TextView tvGiactRepFr1Country;
    private TextView tvGiactRepFr1TaxId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both strings are parsed with one parser instance. If either isn't JSON object text,
        // parsing throws here during creation, outside the per-field try blocks in onViewCreated.
        if (getArguments() != null) {
            String strJsonObjectSummary = getArguments().getString("jsonObjectSummary");
            String strJsonObjectRequest = getArguments().getString("jsonObjectRequest");
            JsonParser jsonParser = new JsonParser();
            jsonObjectSummary = jsonParser.parse(strJsonObjectSummary).getAsJsonObject();
            jsonObjectRequest = jsonParser.parse(strJsonObjectRequest).getAsJsonObject();
        }
    }

    /**
     * Only inflates fragment_open_giact_report_summary and stores view references. Every field
     * assigned here is used in onViewCreated, so the ids must match that layout.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_open_giact_report_summary,
                container,
                false);

        llGiactRepFr1RoutNum = (LinearLayout)v.findViewById(R.id.llGiactRepFr1RoutNum);
        llGiactRepFr1AccNum = (LinearLayout)v.findViewById(R.id.llGiactRepFr1AccNum);
        llGiactRepFr1ChAmount = (LinearLayout)v.findViewById(R.id.llGiactRepFr1ChAmount);
        llGiactRepFr1FName = (LinearLayout)v.findViewById(R.id.llGiactRepFr1FName);
        llGiactRepFr1LName = (LinearLayout)v.findViewById(R.id.llGiactRepFr1LName);
        llGiactRepFr1Address = (LinearLayout)v.findViewById(R.id.llGiactRepFr1Address);
        llGiactRepFr1City = (LinearLayout)v.findViewById(R.id.llGiactRepFr1City);
        llGiactRepFr1State = (LinearLayout)v.findViewById(R.id.llGiactRepFr1State);
        llGiactRepFr1Zip = (LinearLayout)v.findViewById(R.id.llGiactRepFr1Zip);
        llGiactRepFr1Country = (LinearLayout)v.findViewById(R.id.llGiactRepFr1Country);
        llGiactRepFr1TaxId = (LinearLayout)v.findViewById(R.id.llGiactRepFr1TaxId);

        tvGiactRepFr1ReportId = (TextView)v.findViewById(R.id.tvGiactRepFr1ReportId);
        tvGiactRepFr1RequestDate = (TextView)v.findViewById(R.id.tvGiactRepFr1RequestDate);
        tvGiactRepFr1ReportType = (TextView)v.findViewById(R.id.tvGiactRepFr1ReportType);
        tvGiactRepFr1RoutNum = (TextView)v.findViewById(R.id.tvGiactRepFr1RoutNum);
        tvGiactRepFr1AccNum = (TextView)v.findViewById(R.id.tvGiactRepFr1AccNum);
        tvGiactRepFr1ChAmount = (TextView)v.findViewById(R.id.tvGiactRepFr1ChAmount);
        tvGiactRepFr1FName = (TextView)v.findViewById(R.id.tvGiactRepFr1FName);
        tvGiactRepFr1LName = (TextView)v.findViewById(R.id.tvGiactRepFr1LName);
        tvGiactRepFr1Address = (TextView)v.findViewById(R.id.tvGiactRepFr1Address);
        tvGiactRepFr1City = (TextView)v.findViewById(R.id.tvGiactRepFr1City);
        tvGiactRepFr1State = (TextView)v.findViewById(R.id.tvGiactRepFr1State);
        tvGiactRepFr1Zip = (TextView)v.findViewById(R.id.tvGiactRepFr1Zip);
        tvGiactRepFr1Country = (TextView)v.findViewById(R.id.tvGiactRepFr1Country);
        tvGiactRepFr1TaxId = (TextView)v.findViewById(R.id.tvGiactRepFr1TaxId);

        return v;
    }

    /**
     * Runs after onCreateView, so every view field is assigned before any text is set.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Summary fields: a failed read is only logged, because there is no row field to hide. The
        // view keeps whatever text it already had.
        try
        {
            tvGiactRepFr1ReportId.setText(jsonObjectSummary.get("report_id").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            tvGiactRepFr1RequestDate.setText(jsonObjectSummary.get("request_date").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        try
        {
            tvGiactRepFr1ReportType.setText(jsonObjectSummary.get("report_type").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
        }

        // Request fields all follow one pattern: set the text, or on any exception hide the row.
        // Gson's get returns null for an absent key and getAsString then throws, so a request
        // without "tax_id" hides llGiactRepFr1TaxId and leaves the other rows as they are.
        try
        {
            tvGiactRepFr1RoutNum.setText(jsonObjectRequest.get("routing_number").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1RoutNum.setVisibility(View.GONE);
        }

        try
        {
            tvGiactRepFr1AccNum.setText(jsonObjectRequest.get("account_number").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1AccNum.setVisibility(View.GONE);
        }

        try
        {
            // A numeric amount is turned into text by getAsString, with no currency formatting
            // added.
            tvGiactRepFr1ChAmount.setText(jsonObjectRequest.get("check_amount").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1ChAmount.setVisibility(View.GONE);
        }

        try
        {
            tvGiactRepFr1FName.setText(jsonObjectRequest.get("first_name").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1FName.setVisibility(View.GONE);
        }

        try
        {
            tvGiactRepFr1LName.setText(jsonObjectRequest.get("last_name").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1LName.setVisibility(View.GONE);
        }

        try
        {
            tvGiactRepFr1Address.setText(jsonObjectRequest.get("address").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1Address.setVisibility(View.GONE);
        }

        try
        {
            tvGiactRepFr1City.setText(jsonObjectRequest.get("city").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1City.setVisibility(View.GONE);
        }

        try
        {
            tvGiactRepFr1State.setText(jsonObjectRequest.get("state").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1State.setVisibility(View.GONE);
        }

        try
        {
            tvGiactRepFr1Zip.setText(jsonObjectRequest.get("zip").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1Zip.setVisibility(View.GONE);
        }

        try
        {
            tvGiactRepFr1Country.setText(jsonObjectRequest.get("country").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1Country.setVisibility(View.GONE);
        }

        try
        {
            // The last request field. Its failure hides only its own row, like the nine fields
            // before it.
            tvGiactRepFr1TaxId.setText(jsonObjectRequest.get("tax_id").getAsString());
        }
        catch (Exception e)
        {
            e.printStackTrace();
            llGiactRepFr1TaxId.setVisibility(View.GONE);
        }
    }
}
