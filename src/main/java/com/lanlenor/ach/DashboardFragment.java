/*
 * Loads dashboard statistics once, when the fragment is created, and shows them as a horizontal
 * list of months plus a block of sixty-day totals. onCreate checks connectivity and starts the
 * asynchronous request. onCreateView binds the view fields, which the response callback later
 * writes to. The callback reads a "success" flag from either the normal or the error body and
 * branches to fill the stats, show an error panel, or show a timeout dialog.
 */
package com.lanlenor.ach;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowUseFingerprintDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterDashboardMonths;
import com.lanlenor.ach.models.dashboard.DashboardMonth;
import com.lanlenor.ach.models.dashboard.DashboardTwoMonthsTotals;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DashboardFragment extends BaseFragment {

    private LinearLayout dashTotalsLl;
    private RecyclerView recyclerViewDashMonths;
    private LinearLayout dashEmptyUserLl;
    private TextView
            tvTotalsRetTrans,
            tvTotalsTotalDebit,
            tvTotalsUnReturns,
            tvTotalsUnRetRate,
            tvTotalsAdmRet,
            tvTotalsAdmRetRate,
            tvTotalsOverRetRate,
            tvDashEmptyUser;
    private ScrollView dashScrollView;

    /**
     * Month records keyed by the stats object's keys. Each successful response replaces the whole
     * map with a Gson parse. If "stats" is JSON null, Gson returns null, which is why the adapter
     * is only attached when the map is non-null.
     */
    private HashMap<String, DashboardMonth> dashMonthsInfo = new HashMap<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        getActivity().setTitle("Home");
        // The request is made only when a connection is available. Otherwise no request is sent,
        // the fingerprint dialog and a toast are shown, and the views keep their layout defaults.
        if (CheckInternetClass.checkConnection(getActivity())) {
            getDashboard();
        } else {
            ShowUseFingerprintDialogHelper.showUseFingerprintDialog(getActivity());
            Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState
    ) {
        View view = inflater.inflate(R.layout.fragment_dashboard, container, false);
        tvTotalsTotalDebit = view.findViewById(R.id.tvTotalsTotDebit);
        tvTotalsRetTrans = view.findViewById(R.id.tvTotalsRetTrans);
        tvTotalsUnReturns = view.findViewById(R.id.tvTotalsUnReturns);
        tvTotalsOverRetRate = view.findViewById(R.id.tvTotalsOverallRetRate);
        tvTotalsUnRetRate = view.findViewById(R.id.tvTotalsUnRetRate);
        tvTotalsAdmRet = view.findViewById(R.id.tvTotalsAdminRet);
        tvTotalsAdmRetRate = view.findViewById(R.id.tvTotalsAdminRetRate);
        dashTotalsLl = view.findViewById(R.id.dashTotalsLl);
        dashEmptyUserLl = view.findViewById(R.id.dashEmptyUserLl);
        dashScrollView = view.findViewById(R.id.dashScrollView);
        tvDashEmptyUser = view.findViewById(R.id.tvDashEmptyUser);
        recyclerViewDashMonths = view.findViewById(R.id.recyclerViewDashboardMonths);
        return view;
    }

    /**
     * showLoading runs before enqueue, and both callback paths end with hideLoading, so the
     * indicator is cleared on every outcome.
     */
    private void getDashboard() {
        showLoading();

        ApiHelper.getApiClient().getDashboard(sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(getActivity())).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull retrofit2.Response<JsonObject> response) {

                String success;
                // Starting from an empty object means a missing or unparseable error body still
                // reaches the "success" lookup. That lookup then yields "" and falls into the
                // default branch.
                JsonObject jsonBodyObj = new JsonObject();

                if (response.isSuccessful()) {
                    jsonBodyObj = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // The error body is read as text, parsed with org.json, then reparsed
                            // into a Gson JsonObject so both branches share one type. Any parse
                            // failure leaves the empty object in place.
                            String errorBody = response.errorBody().string().trim();
                            JSONObject responseObj = new JSONObject(errorBody);
                            com.google.gson.JsonParser jsonParser = new JsonParser();
                            //noinspection deprecation
                            jsonBodyObj = (JsonObject) jsonParser.parse(responseObj.toString());
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                    }
                }
                try {
                    // get returns null for a missing key, so getAsString throws and success
                    // becomes "". A JSON boolean true also reads as the string "true".
                    success = jsonBodyObj.get("success").getAsString();
                } catch (Exception ex) {
                    ex.printStackTrace();
                    success = "";
                }

                switch (success) {
                    case "true":

                        try {
                            ShowUseFingerprintDialogHelper.showUseFingerprintDialog(getActivity());

                            JsonObject jsonData = jsonBodyObj.getAsJsonObject("data");
                            JsonObject stats = jsonData.getAsJsonObject("stats");

                            // The TypeToken gives Gson the full generic type, so each value under
                            // "stats" becomes a DashboardMonth keyed by its original key string.
                            dashMonthsInfo = gson.fromJson(stats, new TypeToken<HashMap<String, DashboardMonth>>() {
                            }.getType());

                            ArrayList<String> dates = new ArrayList<>();
                            try {
                                // Keys are read from a second parse of the same "stats" object. If
                                // iteration fails partway, the keys already collected are still
                                // used.
                                JSONObject json = new JSONObject(jsonData.getAsJsonObject("stats").toString());
                                Iterator<String> iterator = json.keys();
                                while (iterator.hasNext()) {
                                    String date = iterator.next();
                                    dates.add(date);
                                }
                            } catch (Exception ex) {
                                // keep whatever keys were read so far
                            }
                            // Reverses the collected key order, so keys read as a, b, c are handed
                            // to the adapter as c, b, a.
                            Collections.reverse(dates);

                            if (dashMonthsInfo != null) {
                                // The ordered key list and the map are passed together.
                                RecyclerViewAdapterDashboardMonths adapter = new RecyclerViewAdapterDashboardMonths(dates, dashMonthsInfo);
                                // The month list scrolls horizontally in normal, non-reversed
                                // order.
                                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity(), RecyclerView.HORIZONTAL, false);
                                recyclerViewDashMonths.setAdapter(adapter);
                                recyclerViewDashMonths.setLayoutManager(layoutManager);
                                recyclerViewDashMonths.setItemAnimator(new DefaultItemAnimator());
                            }
                            try {
                                // If "60_days" is absent, Gson returns null and the first getter
                                // throws. The catch then skips every setText below and the
                                // visibility change.
                                JsonObject jsonTwoMonthData = jsonData.getAsJsonObject("60_days");
                                DashboardTwoMonthsTotals dashboardTwoMonthsTotals = gson.fromJson(jsonTwoMonthData, DashboardTwoMonthsTotals.class);

                                // Each count field falls back to "0" when null, and each percent
                                // field falls back to "0%", so no label is left blank once this
                                // block runs.
                                if (dashboardTwoMonthsTotals.getTotalDebitCount() != null)
                                    tvTotalsTotalDebit.setText(dashboardTwoMonthsTotals.getTotalDebitCount());
                                else tvTotalsTotalDebit.setText("0");

                                if (dashboardTwoMonthsTotals.getReturnedTransactionCount() != null)
                                    tvTotalsRetTrans.setText(dashboardTwoMonthsTotals.getReturnedTransactionCount());
                                else tvTotalsRetTrans.setText("0");

                                if (dashboardTwoMonthsTotals.getReturnedTransactionPercent() != null)
                                    tvTotalsOverRetRate.setText(dashboardTwoMonthsTotals.getReturnedTransactionPercent());
                                else tvTotalsOverRetRate.setText("0%");

                                if (dashboardTwoMonthsTotals.getUnauthorizedReturnsCount() != null)
                                    tvTotalsUnReturns.setText(dashboardTwoMonthsTotals.getUnauthorizedReturnsCount());
                                else tvTotalsUnReturns.setText("0");

                                if (dashboardTwoMonthsTotals.getUnauthorizedReturnsPercent() != null)
                                    tvTotalsUnRetRate.setText(dashboardTwoMonthsTotals.getUnauthorizedReturnsPercent());
                                else tvTotalsUnRetRate.setText("0%");

                                if (dashboardTwoMonthsTotals.getAdminReturnsCount() != null)
                                    tvTotalsAdmRet.setText(dashboardTwoMonthsTotals.getAdminReturnsCount());
                                else tvTotalsAdmRet.setText("0");

                                if (dashboardTwoMonthsTotals.getAdminReturnsPercent() != null)
                                    tvTotalsAdmRetRate.setText(dashboardTwoMonthsTotals.getAdminReturnsPercent());
                                else tvTotalsAdmRetRate.setText("0%");

                                // The totals block is shown only after all seven labels have been
                                // set without an exception.
                                dashTotalsLl.setVisibility(View.VISIBLE);
                            } catch (Exception ex) {
                                ex.printStackTrace();
                            }
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }
                        break;
                    // A "false" response is handled in three steps. A plain-string "error" is
                    // shown in the empty-user panel. An "error" object with an "expired" field
                    // opens the timeout dialog instead. If neither shape matches, a fixed
                    // no-statistics message is shown.
                    case "false":
                        try {
                            String error = jsonBodyObj.get("error").getAsString();
                            tvDashEmptyUser.setText(error);
                            // Hides the statistics scroll view so that only the error panel is
                            // visible.
                            dashScrollView.setVisibility(View.GONE);
                            dashEmptyUserLl.setVisibility(View.VISIBLE);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                // Reached when "error" is not a primitive, for example an object
                                // like {"expired": "..."}, since getAsString on an object throws.
                                String error = jsonBodyObj.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), error);
                            } catch (Exception exc) {
                                exc.printStackTrace();
                                dashScrollView.setVisibility(View.GONE);
                                dashEmptyUserLl.setVisibility(View.VISIBLE);
                                tvDashEmptyUser.setText("There aren't any statistics for this user");
                            }
                        }

                        break;
                    // Covers any other value, including the "" produced when the body or its
                    // "success" field is missing.
                    default:
                        // The fragment may already be detached when the callback runs, so the
                        // activity is checked before building the toast.
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
                // Every branch catches its own exceptions, so control always reaches this call.
                hideLoading();
            }

            // Called on network or conversion failures where no HTTP response is available.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideLoading();
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
