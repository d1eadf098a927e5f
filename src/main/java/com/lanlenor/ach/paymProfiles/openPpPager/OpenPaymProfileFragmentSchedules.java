/*
 * Shows the payment schedules of one opened payment profile as a list and, for some user roles, a
 * control that opens the form to create a new schedule for that profile. onCreate reads the
 * profile id and the schedule list from the fragment arguments, onCreateView only inflates the
 * layout, and onViewCreated then wires the role check, the add control and the list. The same
 * profile id goes to the list adapter and to the create form.
 */
package com.lanlenor.ach.paymProfiles.openPpPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterOpenPaymProfileSchedules;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataPaymSchedule;
import com.lanlenor.ach.saveForms.SavePaymScheduleActivity;

import java.util.ArrayList;

public class OpenPaymProfileFragmentSchedules extends BaseFragment {

  /**
   * Stays "" only when there are no arguments; with arguments but no "paymProfileOpenId" key,
   * getString sets it to null.
   */
  private String paymProfileOpenId = "";
  /**
   * Stays null when there are no arguments or no "paymProfileSchedulesList" key, and onViewCreated
   * then leaves the list empty.
   */
  private ArrayList<OpenPaymProfileResponseDataPaymSchedule> openPaymProfileResponseDataPaymScheduleArrayList;


  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null) {
      paymProfileOpenId = getArguments().getString("paymProfileOpenId");
      openPaymProfileResponseDataPaymScheduleArrayList = getArguments().getParcelableArrayList("paymProfileSchedulesList");
    }

  }



  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragView = inflater.inflate(R.layout.fragment_open_paym_profile_schedules, container, false);
    return fragView;
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    RecyclerViewAdapterOpenPaymProfileSchedules recyclerViewAdapterOpenPaymProfileSchedules;
    RecyclerView recyclerViewPaymProfSchedules;
    LinearLayoutManager linearLayoutManager;
    LinearLayout llBtnAddPaymPrPaymSched = view.findViewById(R.id.llBtnAddPaymPrPaymSched);
    Button btnAddPaymPrPaymSched = view.findViewById(R.id.btnAddPaymPrPaymSched);
    String userRole = sharedPreferencesHelper.getUserRole();

    // Only these four role strings see the add control; any other role hides the whole row.
    if (!userRole.equals("administrator") && !userRole.equals("internal_admin") &&
        !userRole.equals("originator") && !userRole.equals("originator_second_admin")) {
      llBtnAddPaymPrPaymSched.setVisibility(View.GONE);
    } else {
      // One listener serves both the row and the button inside it, so a tap on either opens the
      // schedule create form with this profile's id and the type "create".
      View.OnClickListener onClickListener = v1 -> {
        Intent saveFormIntent = new Intent(getActivity(), SavePaymScheduleActivity.class);
        saveFormIntent.putExtra("paymProfId", paymProfileOpenId);
        saveFormIntent.putExtra("type", "create");
        startActivity(saveFormIntent);
        animationHelper.animateIntent();
      };
      llBtnAddPaymPrPaymSched.setVisibility(View.VISIBLE);
      llBtnAddPaymPrPaymSched.setOnClickListener(onClickListener);
      btnAddPaymPrPaymSched.setOnClickListener(onClickListener);
    }

    // Without a list the RecyclerView gets no adapter or layout manager and shows nothing; no item
    // animator is set here, so the RecyclerView default is used.
    if (openPaymProfileResponseDataPaymScheduleArrayList != null){
      recyclerViewAdapterOpenPaymProfileSchedules =  new RecyclerViewAdapterOpenPaymProfileSchedules(openPaymProfileResponseDataPaymScheduleArrayList,
              getActivity(), paymProfileOpenId);
      recyclerViewPaymProfSchedules = view.findViewById(R.id.recyclerViewPaymProfSchedules);
      linearLayoutManager = new LinearLayoutManager(getActivity());
      recyclerViewPaymProfSchedules.setAdapter(recyclerViewAdapterOpenPaymProfileSchedules);
      recyclerViewPaymProfSchedules.setLayoutManager(linearLayoutManager);
    }


  }
}
