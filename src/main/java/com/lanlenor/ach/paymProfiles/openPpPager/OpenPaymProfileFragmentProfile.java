/*
 * Shows the external accounts of one opened payment profile as a list and, for some user roles, a
 * control that opens the form to create a new account for that profile. onCreate reads the profile
 * id and the account list from the fragment arguments, and onCreateView then builds the screen
 * from both fields, so the arguments have to be set before the fragment is created. The same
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

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterOpenPaymProfileExtAcc;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataExtAccount;
import com.lanlenor.ach.saveForms.SaveExternalAccountActivity;

import java.util.ArrayList;

public class OpenPaymProfileFragmentProfile extends BaseFragment {

  /**
   * Stays "" only when there are no arguments; with arguments but no "paymProfileOpenId" key,
   * getString sets it to null.
   */
  private String paymProfileOpenId = "";
  /**
   * Stays null when there are no arguments or no "paymProfileExtAccList" key, and onCreateView
   * then leaves the list empty.
   */
  private ArrayList<OpenPaymProfileResponseDataExtAccount> openPaymProfileResponseDataExtAccountsArrayList;

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);

    if (getArguments() != null){
      paymProfileOpenId = getArguments().getString("paymProfileOpenId");
      openPaymProfileResponseDataExtAccountsArrayList = getArguments().getParcelableArrayList("paymProfileExtAccList");
    }


  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    View fragView = inflater.inflate(R.layout.fragment_open_paym_profile_ext_acc, container, false);

    RecyclerViewAdapterOpenPaymProfileExtAcc recyclerViewAdapterOpenPaymProfileExtAcc;
    RecyclerView recyclerViewPaymProfExtAccList;
    LinearLayoutManager linearLayoutManager;
    LinearLayout llBtnAddPaymPrExtAcc = fragView.findViewById(R.id.llBtnAddPaymPrExtAcc);
    Button btnAddPaymPrExtAcc = fragView.findViewById(R.id.btnAddPaymPrExtAcc);
    String userRole = sharedPreferencesHelper.getUserRole();

    // Only these four role strings see the add control; any other role hides the whole row.
    if (!userRole.equals("administrator") && !userRole.equals("internal_admin") &&
        !userRole.equals("originator") && !userRole.equals("originator_second_admin")){
      llBtnAddPaymPrExtAcc.setVisibility(View.GONE);
    } else {
      // One listener serves both the row and the button inside it, so a tap on either opens the
      // same create form with this profile's id and the type "create".
      View.OnClickListener onClickListener = v -> {
        Intent saveFormIntent = new Intent(getActivity(), SaveExternalAccountActivity.class);
        saveFormIntent.putExtra("paymProfId", paymProfileOpenId);
        saveFormIntent.putExtra("type", "create");
        startActivity(saveFormIntent);
        animationHelper.animateIntent();
      };
      llBtnAddPaymPrExtAcc.setVisibility(View.VISIBLE);
      llBtnAddPaymPrExtAcc.setOnClickListener(onClickListener);
      btnAddPaymPrExtAcc.setOnClickListener(onClickListener);
    }

    // Without a list the RecyclerView gets no adapter or layout manager, so it shows nothing while
    // the rest of the view still works.
    if (openPaymProfileResponseDataExtAccountsArrayList != null) {
      recyclerViewAdapterOpenPaymProfileExtAcc =  new RecyclerViewAdapterOpenPaymProfileExtAcc(openPaymProfileResponseDataExtAccountsArrayList,
              getActivity(), paymProfileOpenId);
      recyclerViewPaymProfExtAccList = fragView.findViewById(R.id.recyclerViewPaymProfExtAccList);
      linearLayoutManager = new LinearLayoutManager(getActivity());
      recyclerViewPaymProfExtAccList.setAdapter(recyclerViewAdapterOpenPaymProfileExtAcc);
      recyclerViewPaymProfExtAccList.setLayoutManager(linearLayoutManager);
      recyclerViewPaymProfExtAccList.setItemAnimator(new DefaultItemAnimator());
    }

    return fragView;
  }


}
