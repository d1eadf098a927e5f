/*
 * Displays the details of one payment schedule in a set of text views, filled from a parcelable
 * passed in the "paymScheduleInfo" argument. Everything happens in onCreateView: it inflates the
 * layout, reads the argument, looks up the views and copies each getter's value in.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.OpenPaymProfileScheduleResponseInfo;

public class OpenPaymProfileSchedulesFragmentInfo extends Fragment {

    /**
     * Set only from the arguments in onCreateView; every text view below reads from it, so
     * building the view requires that argument.
     */
    private OpenPaymProfileScheduleResponseInfo openPaymProfileScheduleResponseInfo;

    public OpenPaymProfileSchedulesFragmentInfo() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        View view = inflater.inflate(R.layout.fragment_open_paym_profile_schedule_info, container, false);

        if (getArguments() != null) {
            openPaymProfileScheduleResponseInfo = getArguments().getParcelable("paymScheduleInfo");
        }

        TextView tvDeposit = view.findViewById(R.id.tvPaymProfOpenScheduleDeposit);
        TextView tvInfo = view.findViewById(R.id.tvPaymProfOpenScheduleInfo);
        TextView tvCustomer = view.findViewById(R.id.tvPaymProfOpenScheduleCustomer);
        TextView tvBankName = view.findViewById(R.id.tvPaymProfOpenScheduleBankName);
        TextView tvAccountNumber = view.findViewById(R.id.tvPaymProfOpenScheduleAccountNumber);
        TextView tvDescription = view.findViewById(R.id.tvPaymProfOpenScheduleDescription);
        TextView tvError = view.findViewById(R.id.tvPaymProfOpenScheduleError);

        // Amount and next date are joined into one line: an amount value "100.00" and a next date
        // value "X" give "100.00 on X". Each part uses its string form, so a null part prints as
        // "null".
        tvDeposit.setText(openPaymProfileScheduleResponseInfo.getPaymentScheduleAmount() + " on " +
                openPaymProfileScheduleResponseInfo.getPaymentScheduleNextDate());
        // The remaining fields are copied as returned, one getter per view, with no formatting.
        tvInfo.setText(openPaymProfileScheduleResponseInfo.getPaymentScheduleInfo());
        tvCustomer.setText(openPaymProfileScheduleResponseInfo.getPaymentScheduleCustomer());
        tvBankName.setText(openPaymProfileScheduleResponseInfo.getPaymentScheduleBankName());
        tvAccountNumber.setText(openPaymProfileScheduleResponseInfo.getPaymentScheduleAccountNumber());
        tvDescription.setText(openPaymProfileScheduleResponseInfo.getPaymentScheduleDescription());
        tvError.setText(openPaymProfileScheduleResponseInfo.getPaymentScheduleError());

        return view;
    }

}
