/*
 * Fills the statistics screen from the model handed over in its arguments and links two rows to
 * detail screens. onCreate copies the id, title and model out of the arguments, and onCreateView
 * relies on that model being present when it sets each text field. A non-empty available balance
 * is underlined and, when tapped, opens the balance screen with the id and title. The OFAC
 * description is always shown; its button appears only when the description is not "None" and
 * opens the OFAC list screen with the match and possible-match lists.
 */
package com.lanlenor.ach.originators.origInfoPager.origStats.origStatsPager;

import android.content.Intent;
import android.os.Bundle;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.UnderlineSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OriginatorInfoStatResponseData;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics.OriginatorInfoStatResponseDataOfacMatches;
import com.lanlenor.ach.originators.origInfoPager.origStats.OpenOriginatorStatAvailBalanceActivity;
import com.lanlenor.ach.originators.origInfoPager.origStats.OpenOriginatorStatOfacListActivity;

public class OpenOriginatorInfoStatDataFragment extends Fragment {

    /**
     * Set only from the arguments in onCreate, under the keys the hosting activity uses when it
     * builds the bundle.
     */
    private String origInfoId;
    private String origInfoTitle;
    private OriginatorInfoStatResponseData originatorInfoStatResponseData;

    public OpenOriginatorInfoStatDataFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Arguments set through setArguments are restored with the fragment, so these fields are
        // filled again after recreation.
        if (getArguments() != null) {
            origInfoId = getArguments().getString("origInfoId");
            origInfoTitle = getArguments().getString("origInfoTitle");
            originatorInfoStatResponseData = getArguments().getParcelable("originatorInfoStatistics");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open_originator_stat_data, container, false);

        //getting views
        TextView origStatDataAvailBal = view.findViewById(R.id.origStatDataAvailBal);
        TextView origStatDataMonRetRerc = view.findViewById(R.id.origStatDataMonRetRerc);
        TextView origStatDataMonCreditTransTotal = view.findViewById(R.id.origStatDataMonCreditTransTotal);
        TextView origStatDataTransCountTitle = view.findViewById(R.id.origStatDataTransCountTitle);
        TextView origStatDataTransCount = view.findViewById(R.id.origStatDataTransCount);
        TextView origStatDataMostRecSetDebits = view.findViewById(R.id.origStatDataMostRecSetDebits);
        TextView origStatDataMonUnRetRate = view.findViewById(R.id.origStatDataMonUnRetRate);
        TextView origStatDataTransPerDay = view.findViewById(R.id.origStatDataTransPerDay);
        TextView origStatDataTotAmountTitle = view.findViewById(R.id.origStatDataTotAmountTitle);
        TextView origStatDataTotAmount = view.findViewById(R.id.origStatDataTotAmount);
        TextView origStatDataOfacDescr = view.findViewById(R.id.origStatDataOfacDescr);
        TextView origStatData60OverRetRate = view.findViewById(R.id.origStatData60OverRetRate);
        TextView origStatData60AdminReturn = view.findViewById(R.id.origStatData60AdminReturn);
        TextView origStatData60UnRetRate = view.findViewById(R.id.origStatData60UnRetRate);
        Button showOfacButton = view.findViewById(R.id.showOfacButton);

        //set
        if (originatorInfoStatResponseData.getAvailableBalance() != null && !originatorInfoStatResponseData.getAvailableBalance().isEmpty()) {
            String title = originatorInfoStatResponseData.getAvailableBalance();
            SpannableString content = new SpannableString(title);
            // The underline spans the whole string, from index 0 to its length; a balance of
            // "1,250.00" gets all 8 characters underlined.
            content.setSpan(new UnderlineSpan(), 0, title.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            //setting
            origStatDataAvailBal.setText(content);
            origStatDataAvailBal.setOnClickListener(v -> {
                //open available balance screen
                Intent intent = new Intent(getActivity(), OpenOriginatorStatAvailBalanceActivity.class);
                // The balance screen expects "origId" and "origTitle", which differ from the keys
                // this fragment reads its own arguments from.
                intent.putExtra("origId", origInfoId);
                intent.putExtra("origTitle", origInfoTitle);
                startActivity(intent);
                AnimationHelper.animateIntentGlobal(getActivity());
            });
        }
        origStatDataMonRetRerc.setText(originatorInfoStatResponseData.getCurrentReturnPercentage());
        origStatDataMonCreditTransTotal.setText(originatorInfoStatResponseData.getCurrentMonthlyTransactions());
        // The effective date from the model sits between fixed text; the total amount title below
        // uses the same date, so both rows name one day.
        origStatDataTransCountTitle.setText("Credits Originated " + originatorInfoStatResponseData.getEffectiveDateForToday() + " Transaction Count: ");
        origStatDataTransCount.setText(originatorInfoStatResponseData.getTodaysCreditsTransactionCount());
        origStatDataMostRecSetDebits.setText(originatorInfoStatResponseData.getLastSettled());
        origStatDataMonUnRetRate.setText(originatorInfoStatResponseData.getCurrentHighRiskReturnPercentage());
        origStatDataTransPerDay.setText(originatorInfoStatResponseData.getAverageCreditDailyTransaction());
        origStatDataTotAmountTitle.setText("Credits Originated " + originatorInfoStatResponseData.getEffectiveDateForToday() + " Total Amount: ");
        origStatDataTotAmount.setText(originatorInfoStatResponseData.getTodaysCreditsTransactionAmount());

        OriginatorInfoStatResponseDataOfacMatches originatorInfoStatResponseDataOfacMatches = originatorInfoStatResponseData.getOriginatorInfoStatResponseDataOfacMatches();
        //ofac description, button shown only when there are matches
        origStatDataOfacDescr.setText(originatorInfoStatResponseDataOfacMatches.getDescription());
        // The comparison is exact and case sensitive, so any other description, including an empty
        // one, shows the button.
        if (!originatorInfoStatResponseDataOfacMatches.getDescription().equals("None")) {
            showOfacButton.setVisibility(View.VISIBLE);
            showOfacButton.setOnClickListener(v -> {
                //open screen
                Intent intent = new Intent(getActivity(), OpenOriginatorStatOfacListActivity.class);
                // Each list is attached in its own try, so a failure with one still lets the other
                // be attached and the screen launch.
                try {
                    intent.putParcelableArrayListExtra("ofacMatches", originatorInfoStatResponseDataOfacMatches.getOriginatorInfoStatResponseDataOfacMatchesArrayList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                try {
                    intent.putParcelableArrayListExtra("ofacPosMatches", originatorInfoStatResponseDataOfacMatches.getOriginatorInfoStatResponseDataOfacPossibleMatchesArrayList());
                } catch (Exception e) {
                    e.printStackTrace();
                }
                startActivity(intent);
                //animating
                AnimationHelper.animateIntentGlobal(getActivity());
            });
        }

        // These three fields hold the 60-day rates and are set last, after the OFAC section.
        origStatData60OverRetRate.setText(originatorInfoStatResponseData.getDays60PercReturned());
        origStatData60AdminReturn.setText(originatorInfoStatResponseData.getAdminErrorPerc());
        origStatData60UnRetRate.setText(originatorInfoStatResponseData.getDays60UnauthorizedReturnPerc());


        return view;
    }


}
