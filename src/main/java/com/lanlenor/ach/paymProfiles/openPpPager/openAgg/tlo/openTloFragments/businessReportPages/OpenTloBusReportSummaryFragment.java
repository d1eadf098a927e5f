package com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.openTloFragments.businessReportPages;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RvAdapterTloBusDetails;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch.OpenTloReportBusDetails;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

/**
 * First page of a business report. It shows the header fields from a JSON summary plus the list of business details, or
 * shows an error message in place of the details when the report failed.
 */
public class OpenTloBusReportSummaryFragment extends Fragment {

    /**
     * These defaults apply only when no arguments were set. In that case the header keeps its
     * layout text and an empty business details list is shown.
     */
    private String tloError = "";
    private JsonObject jsonObjectSummary = new JsonObject();
    private ArrayList<OpenTloReportBusDetails> openTloReportBusDetailsArrayList = new ArrayList<>();



    public OpenTloBusReportSummaryFragment() {
        // Required empty public constructor
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            tloError = getArguments().getString("tloError");
            String jsonObjectSummaryString = getArguments().getString("jsonObjectSummary");
            openTloReportBusDetailsArrayList = getArguments().getParcelableArrayList("businessDetailsList");

            JsonParser parser = new JsonParser();
            // The summary arrives as a JSON string because a Bundle cannot hold a Gson JsonObject.
            // It is parsed once here, not every time the view is created.
            jsonObjectSummary = parser.parse(jsonObjectSummaryString).getAsJsonObject();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open_tlo_bus_report_summary, container, false);

        TextView tvTloRepFr1ReportId = view.findViewById(R.id.tvTloRepFr1ReportId);
        TextView tvTloRepFr1RequestDate = view.findViewById(R.id.tvTloRepFr1RequestDate);
        TextView tvTloRepFr1ReportType = view.findViewById(R.id.tvTloRepFr1ReportType);
        TextView tvTloSummaryErrorMessage = view.findViewById(R.id.tvTloSummaryErrorMessage);

        TextView tvTloRepFr1title2 = view.findViewById(R.id.tvTloRepFr1title2);
        RecyclerView recyclerViewTloBusDetails = view.findViewById(R.id.recyclerViewTloBusDetails);

        // If any of the three keys is missing, get returns null and the call throws. The catch
        // keeps the page alive, but the fields after the failing one stay unset, and no message is
        // shown.
        try{
            tvTloRepFr1ReportId.setText(jsonObjectSummary.get("report_id").getAsString());
            tvTloRepFr1RequestDate.setText(jsonObjectSummary.get("request_date").getAsString());
            tvTloRepFr1ReportType.setText(jsonObjectSummary.get("report_type").getAsString());
        }catch (Exception e){
            e.printStackTrace();
        }


        // An empty tloError means the report succeeded, so the business details list is shown. Any other text
        // hides the details title and list and shows that text as the message.
        if(tloError.isEmpty()){
            if(openTloReportBusDetailsArrayList != null){
                RvAdapterTloBusDetails rvAdapterTloBusDetails = new RvAdapterTloBusDetails(getActivity(), openTloReportBusDetailsArrayList);
                RecyclerView.LayoutManager layoutManager = new LinearLayoutManager(getActivity());
                recyclerViewTloBusDetails.setAdapter(rvAdapterTloBusDetails);
                recyclerViewTloBusDetails.setLayoutManager(layoutManager);
                recyclerViewTloBusDetails.setItemAnimator(new DefaultItemAnimator());
            }
        }else{
            tvTloRepFr1title2.setVisibility(View.GONE);
            recyclerViewTloBusDetails.setVisibility(View.GONE);
            tvTloSummaryErrorMessage.setVisibility(View.VISIBLE);
            tvTloSummaryErrorMessage.setText(tloError);
        }

        return view;
    }
}
