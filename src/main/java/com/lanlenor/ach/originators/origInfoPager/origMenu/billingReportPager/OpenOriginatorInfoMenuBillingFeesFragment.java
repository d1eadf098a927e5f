/*
 * Shows the billing fee values of one originator as read-only text. The fee object arrives as a
 * Parcelable in the fragment arguments under "origStatBillingFees", is read in onCreate, and its
 * 26 getters are copied into 26 matching text views when the view is built.
 */
package com.lanlenor.ach.originators.origInfoPager.origMenu.billingReportPager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseBilling;

/**
 * Fragment  OpenOriginatorInfoMenuBillingFeesFragment.
 */
public class OpenOriginatorInfoMenuBillingFeesFragment extends Fragment {
    /**
     * Assigned only in onCreate from the arguments; it stays null if the fragment was created
     * without arguments.
     */
    private OpenOriginatorResponseBilling openOriginatorResponseBilling;
    /**
     * A public no-argument constructor lets the framework recreate the fragment; data goes through
     * setArguments rather than constructor parameters.
     */
    public OpenOriginatorInfoMenuBillingFeesFragment() {}

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments bundle is kept across fragment recreation, so reading it here restores the
        // fee object each time. Because onCreate runs before onCreateView, the field is set before
        // the views are filled.
        if (getArguments() != null)
            openOriginatorResponseBilling = getArguments().getParcelable("origStatBillingFees");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_orig_stat_billing, container, false);

        // Each view id pairs with one getter below; adding a fee means adding both a view lookup
        // and a setText call.
        TextView setupFeeTextView = view.findViewById(R.id.tvOrigStatBillingSetupFee);
        TextView monthMaintenanceFeeTextView = view.findViewById(R.id.tvOrigStatBillingMonMaintFee);
        TextView achTransactionFeeTextView = view.findViewById(R.id.tvOrigStatBillingAchTrFee);
        TextView returnItemFeeTextView = view.findViewById(R.id.tvOrigStatBillingRetItemFee);
        TextView highRiskReturnFeeTextView = view.findViewById(R.id.tvOrigStatBillingHighRiskRetFee);
        TextView overLimitFeeTextView = view.findViewById(R.id.tvOrigStatBillingOverLimitFee);
        TextView verificationFeeTextView = view.findViewById(R.id.tvOrigStatBillingVerifFee);
        TextView monthlyMinTextView = view.findViewById(R.id.tvOrigStatBillingMonMin);
        TextView annualFeeTextView = view.findViewById(R.id.tvOrigStatBillingAnFee);
        TextView monthMaintenanceSmsFeeTextView = view.findViewById(R.id.tvOrigStatBillingMonMaintSmsFee);
        TextView zenPrintLetterFeeTextView = view.findViewById(R.id.tvOrigStatBillingZenprLetFee);
        TextView newChildFeeTextView = view.findViewById(R.id.tvOrigStatBillingNewChAccFee);
        TextView monthMaintenanceChildFeeTextView = view.findViewById(R.id.tvOrigStatBillingMonMaintFeeChildAcc);
        TextView fileFeeTextView = view.findViewById(R.id.tvOrigStatBillingFileFee);
        TextView lateFileFeeTextView = view.findViewById(R.id.tvOrigStatBillingLateFileFee);
        TextView disFeeTextView = view.findViewById(R.id.tvOrigStatBillingDisFee);
        TextView revFeeTextView = view.findViewById(R.id.tvOrigStatBillingRevFee);
        TextView requestForAuthFeeTextView = view.findViewById(R.id.tvOrigStatBillingReqAuthFee);
        TextView networkComplianceFeeTextView = view.findViewById(R.id.tvOrigStatBillingNetwComFee);
        TextView earlyTerminationFeeTextView = view.findViewById(R.id.tvOrigStatBillingEarlyTermFee);

        // This group and the next differ from the first twenty only by placement in the layout,
        // not by how they are filled.
        TextView smsFeeTextView = view.findViewById(R.id.tvOrigStatBillingSmsFee);
        TextView monthlyMaintenanceAggrFeeTextView = view.findViewById(R.id.tvOrigStatBillingMonMaintFeeAggFee);

        TextView giactPullingFeeTextView = view.findViewById(R.id.tvOrigStatBillingGiactPullingFee);
        TextView sdaTransactionFeeTextView = view.findViewById(R.id.tvOrigStatBillingSdaTransactionFee);
        TextView emailNotificationFeeTextView = view.findViewById(R.id.tvOrigStatBillingEmailNotifFee);
        TextView esignFeeTextView = view.findViewById(R.id.tvOrigStatBillingEsignFee);

        // Values are shown exactly as the fee object holds them, with no formatting or currency
        // handling here.
        setupFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesNewSetup());
        monthMaintenanceFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesMonthMaintenance());
        achTransactionFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesTransaction());
        returnItemFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesReturnItem());
        highRiskReturnFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesHighRiskReturn());
        overLimitFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesOverLimit());
        verificationFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesVerification());
        monthlyMinTextView.setText(openOriginatorResponseBilling.getBillingFeesMonthlyMin());
        annualFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesAnnual());
        monthMaintenanceSmsFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesMonthMaintenanceSms());
        zenPrintLetterFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesZenprintLetter());
        newChildFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesNewChildSetup());
        monthMaintenanceChildFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesMonthMaintenanceChild());
        fileFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesFile());
        lateFileFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesLateFile());
        disFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesDishonor());
        revFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesReversal());
        requestForAuthFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesRequestForAuth());
        networkComplianceFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesNetworkCompliance());
        earlyTerminationFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesEarlyTermination());

        // These two fields are set just like the block above, from the same fee object.
        smsFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesSms());
        monthlyMaintenanceAggrFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesMonthMaintenanceAggregation());

        // The last four fee values follow the same one getter to one view pairing.
        giactPullingFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesGiactPulling());
        sdaTransactionFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesSdaTransaction());
        emailNotificationFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesEmailNotification());
        esignFeeTextView.setText(openOriginatorResponseBilling.getBillingFeesEsign());


        // The same view is returned whether or not any fee value was present.
        return view;
    }
}
