/*
 * Shows either the fields of a result JSON object or an error message on one report page. onCreate
 * reads and parses the arguments. onCreateView inflates the layout and keeps references to each
 * row container and its value view. onViewCreated then fills those views, so it depends on both
 * earlier callbacks having run. A result field that can't be read as a string has its whole row
 * hidden, so no blank value is shown.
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

public class OpenGiactReportResultFragment extends Fragment {
    /**
     * Decides the layout in onViewCreated: an empty value shows the result rows, and any other
     * value hides them and shows this text as the message. It stays empty when the fragment has no
     * arguments.
     */
    private String giactError = "";
    /**
     * Holds the parsed result, which onViewCreated reads one key at a time. It starts as an empty
     * object, so with no arguments every lookup yields null and every result row is hidden.
     */
    private JsonObject jsonObjectGiactPostInquiryResult = new JsonObject();

    /**
     * Row containers. llGiactRepFr2All is hidden as a group in the error case. llGiactRepFr2Error
     * is shown only in that case. Each other row is hidden alone when its field fails to read.
     */
    private LinearLayout llGiactRepFr2All;
    private LinearLayout llGiactRepFr2RefId;
    private LinearLayout llGiactRepFr2CreatedDate;
    private LinearLayout llGiactRepFr2RespCode;
    private LinearLayout llGiactRepFr2Descr;
    private LinearLayout llGiactRepFr2Verif;
    private LinearLayout llGiactRepFr2CustRespCode;
    private LinearLayout llGiactRepFr2CustDescr;
    private LinearLayout llGiactRepFr2CustVerif;
    private LinearLayout llGiactRepFr2FundsConfResult;
    private LinearLayout llGiactRepFr2Error;

    /**
     * Value views, each paired with the row container of the same suffix.
     * tvGiactRepFr2ErrorMessage receives giactError.
     */
    private TextView tvGiactRepFr2RefId;
    private TextView tvGiactRepFr2CreatedDate;
    private TextView tvGiactRepFr2RespCode;
    private TextView tvGiactRepFr2Descr;
    private TextView tvGiactRepFr2Verif;
    private TextView tvGiactRepFr2CustRespCode;
    private TextView tvGiactRepFr2CustDescr;
    private TextView tvGiactRepFr2CustVerif;
    private TextView tvGiactRepFr2FundsConfResult;
    private TextView tvGiactRepFr2ErrorMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Expects the error under "giactError" and the result object serialized as a JSON string
        // under "jsonObjectGiactPostInquiryResult". Text that isn't a JSON object throws here
        // during creation, outside the per-field try blocks in onViewCreated.
        if (getArguments() != null) {
            giactError = getArguments().getString("giactError");
            String strJsonObjectGiactPostInquiryResult = getArguments()
                    .getString("jsonObjectGiactPostInquiryResult");
            jsonObjectGiactPostInquiryResult = new JsonParser()
                    .parse(strJsonObjectGiactPostInquiryResult).getAsJsonObject();

        }
    }

    /**
     * Only inflates the layout and stores view references. onViewCreated uses every field assigned
     * here, so these lookups must match the ids in fragment_open_giact_report_result.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View v = inflater.inflate(R.layout.fragment_open_giact_report_result,
                container,
                false);

        llGiactRepFr2All = (LinearLayout)v.findViewById(R.id.llGiactRepFr2All);
        llGiactRepFr2RefId = (LinearLayout)v.findViewById(R.id.llGiactRepFr2RefId);
        llGiactRepFr2CreatedDate = (LinearLayout)v.findViewById(R.id.llGiactRepFr2CreatedDate);
        llGiactRepFr2RespCode = (LinearLayout)v.findViewById(R.id.llGiactRepFr2RespCode);
        llGiactRepFr2Descr = (LinearLayout)v.findViewById(R.id.llGiactRepFr2Descr);
        llGiactRepFr2Verif = (LinearLayout)v.findViewById(R.id.llGiactRepFr2Verif);
        llGiactRepFr2CustRespCode = (LinearLayout)v.findViewById(R.id.llGiactRepFr2CustRespCode);
        llGiactRepFr2CustDescr = (LinearLayout)v.findViewById(R.id.llGiactRepFr2CustDescr);
        llGiactRepFr2CustVerif = (LinearLayout)v.findViewById(R.id.llGiactRepFr2CustVerif);
        llGiactRepFr2FundsConfResult = (LinearLayout)v.findViewById(R.id.llGiactRepFr2FundsConfResult);
        llGiactRepFr2Error = (LinearLayout)v.findViewById(R.id.llGiactRepFr2Error);

        tvGiactRepFr2RefId = (TextView)v.findViewById(R.id.tvGiactRepFr2RefId);
        tvGiactRepFr2CreatedDate = (TextView)v.findViewById(R.id.tvGiactRepFr2CreatedDate);
        tvGiactRepFr2RespCode = (TextView)v.findViewById(R.id.tvGiactRepFr2RespCode);
        tvGiactRepFr2Descr = (TextView)v.findViewById(R.id.tvGiactRepFr2Descr);
        tvGiactRepFr2Verif = (TextView)v.findViewById(R.id.tvGiactRepFr2Verif);
        tvGiactRepFr2CustRespCode = (TextView)v.findViewById(R.id.tvGiactRepFr2CustRespCode);
        tvGiactRepFr2CustDescr = (TextView)v.findViewById(R.id.tvGiactRepFr2CustDescr);
        tvGiactRepFr2CustVerif = (TextView)v.findViewById(R.id.tvGiactRepFr2CustVerif);
        tvGiactRepFr2FundsConfResult = (TextView)v.findViewById(R.id.tvGiactRepFr2FundsConfResult);
        tvGiactRepFr2ErrorMessage = (TextView)v.findViewById(R.id.tvGiactRepFr2ErrorMessage);

        return v;
    }

    /**
     * Runs after onCreateView, so all view fields are assigned by the time they are filled here.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (giactError.isEmpty())
        {
            // Each field has its own try, so one bad value hides only its own row. Gson's get
            // returns null for an absent key, and calling getAsString on that throws, which lands
            // in the catch. Example: a result without "description" shows the other eight rows and
            // hides llGiactRepFr2Descr.
            try
            {
                tvGiactRepFr2RefId.setText(jsonObjectGiactPostInquiryResult.get("item_reference_id").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2RefId.setVisibility(View.GONE);
            }

            try
            {
                tvGiactRepFr2CreatedDate.setText(jsonObjectGiactPostInquiryResult.get("created_date").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2CreatedDate.setVisibility(View.GONE);
            }

            try
            {
                tvGiactRepFr2RespCode.setText(jsonObjectGiactPostInquiryResult.get("account_response_code").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2RespCode.setVisibility(View.GONE);
            }

            try
            {
                tvGiactRepFr2Descr.setText(jsonObjectGiactPostInquiryResult.get("description").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2Descr.setVisibility(View.GONE);
            }

            try
            {
                tvGiactRepFr2Verif.setText(jsonObjectGiactPostInquiryResult.get("verification").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2Verif.setVisibility(View.GONE);
            }

            try
            {
                tvGiactRepFr2CustRespCode.setText(jsonObjectGiactPostInquiryResult.get("customer_response_code").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2CustRespCode.setVisibility(View.GONE);
            }

            try
            {
                tvGiactRepFr2CustDescr.setText(jsonObjectGiactPostInquiryResult.get("customer_description").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2CustDescr.setVisibility(View.GONE);
            }

            try
            {
                tvGiactRepFr2CustVerif.setText(jsonObjectGiactPostInquiryResult.get("customer_verification").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2CustVerif.setVisibility(View.GONE);
            }

            // The last of the nine result fields follows the same set-or-hide pattern. When a read
            // fails, setText is never reached, so the view's text is left unchanged.
            try
            {
                tvGiactRepFr2FundsConfResult.setText(jsonObjectGiactPostInquiryResult.get("funds_confirmation_result").getAsString());
            }
            catch (Exception e)
            {
                e.printStackTrace();
                llGiactRepFr2FundsConfResult.setVisibility(View.GONE);
            }
        }
        else
        {
            // Error branch: all result rows are hidden together, the error row is made visible
            // explicitly, and the raw error text is shown as given.
            llGiactRepFr2All.setVisibility(View.GONE);
            llGiactRepFr2Error.setVisibility(View.VISIBLE);
            tvGiactRepFr2ErrorMessage.setText(giactError);
        }
    }
}
