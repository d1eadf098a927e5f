/*
 * Base fragment mirroring the activity base: onCreate builds preference and animation helpers, a
 * Gson instance and one non-cancelable loading dialog, all bound to the hosting activity obtained
 * through getActivity(), and the loading and fragment-swap methods reuse them.
 */
package com.lanlenor.ach.helper.base;

import android.app.ProgressDialog;
import android.os.Bundle;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentTransaction;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.google.gson.Gson;

public class BaseFragment extends Fragment {
    public SharedPreferencesHelper sharedPreferencesHelper;
    public ProgressDialog progressDialog;
    public AnimationHelper animationHelper;
    public Gson gson;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sharedPreferencesHelper = new SharedPreferencesHelper(getActivity());
        animationHelper = new AnimationHelper(getActivity());

        progressDialog = new ProgressDialog(getActivity(), R.style.AlertDialogCustomStyle);
        progressDialog.setMessage(getString(R.string.loading_msg));
        progressDialog.setIndeterminate(true);
        // Back presses cannot dismiss the dialog, so each showLoading must be paired with
        // hideLoading.
        progressDialog.setCancelable(false);

        gson = new Gson();
    }

    public void showLoading() {
        progressDialog.show();
    }

    public void hideLoading() {
        progressDialog.dismiss();
    }

    public void setLoadingMessage(String loadingMessage) {
        progressDialog.setMessage(loadingMessage);
    }

    public void resetLoadingMessage() {
        progressDialog.setMessage(getString(R.string.loading_msg));
    }

    public void openFragment(int container, Fragment someFragment) {
        // The transaction goes through the activity's fragment manager, not the child manager, so
        // the container id must belong to the activity's layout; the replaced fragment is not kept
        // on the back stack.
        FragmentTransaction transaction = getActivity().getSupportFragmentManager().beginTransaction();
        transaction.replace(container, someFragment);
        transaction.commit();
    }
}
