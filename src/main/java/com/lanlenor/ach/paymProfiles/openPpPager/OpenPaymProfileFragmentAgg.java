/*
 * Fetches verification results for one payment profile on every onResume and turns each service's
 * "success" value into a status icon; tapping a row opens a shared detail activity. The profile id
 * comes from the "paymProfileOpenId" argument and is used for both the request and the detail
 * intents. onCreateView has to run before a response arrives, because aggregationGetResult writes
 * straight into the row and icon fields it binds. The request shows no loading indicator, and a
 * network failure changes nothing on screen.
 */
package com.lanlenor.ach.paymProfiles.openPpPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.PaymProfileOpenGiactExpTloAggActivity;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows GIACT, Experian and TLO check results for one payment profile. A service's row is hidden
 * when the response has no entry for it.
 */
public class OpenPaymProfileFragmentAgg extends BaseFragment implements View.OnClickListener {


    /**
     * Whole rows that the response shows or hides. Each one is also a click target handled by
     * onClick.
     */
    private LinearLayout llPpAggGiact, llPpAggExperian, llPpAggTlo;

    /**
     * Status icons: ic_agg_true for "true", ic_agg_false for "false", transparent for "no result",
     * and ic_agg_null for a JSON null.
     */
    private ImageView imgGiactStatus, imgExpStatus, imgTloStatus;
    /**
     * Experian score text. It keeps its previous text when a response has no "score" key.
     */
    private TextView tvExpStatusScore;

    /**
     * Stays "" when the fragment has no arguments, and becomes null when the arguments lack the
     * key.
     */
    private String paymProfileOpenId = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            paymProfileOpenId = getArguments().getString("paymProfileOpenId");
        }

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_open_paym_profile_agg, container, false);

        //init
        llPpAggGiact = v.findViewById(R.id.llPpAggGiact);
        // The fragment itself is the listener for all three rows, and onClick tells them apart by
        // view id.
        llPpAggGiact.setOnClickListener(this);

        llPpAggExperian = v.findViewById(R.id.llPpAggExperian);
        llPpAggExperian.setOnClickListener(this);

        llPpAggTlo = v.findViewById(R.id.llPpAggTlo);
        llPpAggTlo.setOnClickListener(this);

        imgGiactStatus = v.findViewById(R.id.imgGiactStatus);
        imgExpStatus = v.findViewById(R.id.imgExpStatus);
        tvExpStatusScore = v.findViewById(R.id.tvExpStatusScore);
        imgTloStatus = v.findViewById(R.id.imgTloStatus);

        return v;
    }


    @Override
    public void onResume() {
        // Runs on every return to the fragment, including when the detail screen closes, so
        // results are fetched again each time.
        super.onResume();
        if (CheckInternetClass.checkConnection(getActivity())) {
            aggregationGetResult();
        } else {
            Toast.makeText(getActivity(), getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onClick(View viewFromClick) {
        switch (viewFromClick.getId()) {

            case R.id.llPpAggGiact:
                // All rows open the same detail screen. "aggType" picks the service and the
                // profile id is passed along.
                Intent intentGiact = new Intent(getActivity(), PaymProfileOpenGiactExpTloAggActivity.class);
                intentGiact.putExtra("aggType", "giact");
                intentGiact.putExtra("paymProfileOpenId", paymProfileOpenId);
                startActivity(intentGiact);
                break;

            case R.id.llPpAggExperian:
                Intent intentExp = new Intent(getActivity(), PaymProfileOpenGiactExpTloAggActivity.class);
                intentExp.putExtra("aggType", "experian");
                intentExp.putExtra("paymProfileOpenId", paymProfileOpenId);
                startActivity(intentExp);
                break;

            case R.id.llPpAggTlo:
                Intent intentTlo = new Intent(getActivity(), PaymProfileOpenGiactExpTloAggActivity.class);
                intentTlo.putExtra("aggType", "tlo");
                intentTlo.putExtra("paymProfileOpenId", paymProfileOpenId);
                startActivity(intentTlo);
                break;

            default:
                break;
        }

        // Called after every click, including the default case where no activity was started.
        animationHelper.animateIntent();

    }//*********************************************************


    /**
     * Posts the profile id and, on "true", updates GIACT, Experian and TLO in that order inside
     * one try. An exception in one service, such as a service object without a "success" key,
     * skips every service after it. A string error goes to showErrorToastOrDialog, an object
     * error's "expired" field goes to the timeout dialog, and anything else gets a generic toast.
     */
    private void aggregationGetResult() {

        JsonObject jsonObjectRequest = new JsonObject();
        jsonObjectRequest.addProperty("payment_profile_id", paymProfileOpenId);

        Call<JsonObject> call = ApiHelper.getApiClient().aggregationGetResult(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObjectRequest);
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                // Stays empty when the call failed without an error body. The success lookup then
                // throws, and the default toast follows.
                JsonObject jsonObjectFromResponse = new JsonObject();

                if (response.isSuccessful()) {
                    jsonObjectFromResponse = response.body();

                } else if (response.errorBody() != null) {

                    try {
                        // The error text is parsed by org.json and then by Gson, so it ends up as
                        // the same JsonObject type the success path uses. Unparseable text leaves
                        // an empty object.
                        JSONObject jsonErrorObject = new JSONObject(response.errorBody().string().trim());
                        JsonParser jsonParser = new JsonParser();
                        jsonObjectFromResponse = (JsonObject) jsonParser.parse(jsonErrorObject.toString());

                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObjectFromResponse = new JsonObject();
                    }
                }

                String success = "";
                try {
                    success = jsonObjectFromResponse.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }


                switch (success) {

                    case "true":

                        try {
                            // A missing "data" object makes the has() call below throw. The catch
                            // then leaves every row as it was.
                            JsonObject jsonData = jsonObjectFromResponse.getAsJsonObject("data");

                            // A JSON null value passes this test, because get() returns JsonNull
                            // rather than null. getAsJsonObject then throws into the catch, and
                            // the later services are skipped.
                            if (jsonData.has("giact") && jsonData.get("giact") != null) {

                                JsonObject jsonGiact = jsonData.getAsJsonObject("giact");

                                // A JSON null success gets the separate ic_agg_null icon. A string
                                // other than the three cases leaves the icon from the previous
                                // load in place.
                                if (!jsonGiact.get("success").isJsonNull()) {
                                    switch (jsonGiact.get("success").getAsString()) {

                                        case "true":
                                            imgGiactStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_true));
                                            break;

                                        case "false":
                                            imgGiactStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_false));
                                            break;

                                        case "no result":
                                            imgGiactStatus.setImageResource(android.R.color.transparent);
                                            break;
                                    }
                                } else {
                                    imgGiactStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_null));
                                }

                                llPpAggGiact.setVisibility(View.VISIBLE);

                            } else {
                                llPpAggGiact.setVisibility(View.GONE);
                            }//if has giact***


                            if (jsonData.has("experian") && jsonData.get("experian") != null) {

                                JsonObject jsonExperian = jsonData.getAsJsonObject("experian");

                                // Shown again on every load because a "no result" response hides it.
                                tvExpStatusScore.setVisibility(View.VISIBLE);
                                if (!jsonExperian.get("success").isJsonNull()) {
                                    switch (jsonExperian.get("success").getAsString()) {
                                        case "true":
                                            imgExpStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_true));
                                            break;
                                        case "false":
                                            imgExpStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_false));
                                            break;
                                        case "no result":
                                            imgExpStatus.setImageResource(android.R.color.transparent);
                                            tvExpStatusScore.setVisibility(View.GONE);
                                            break;
                                    }
                                } else {
                                    imgExpStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_null));
                                }

                                //score
                                if (jsonExperian.has("score") && jsonExperian.get("score") != null) {
                                    if (!jsonExperian.get("score").isJsonNull()) {
                                        String score = jsonExperian.get("score").getAsString();
                                        tvExpStatusScore.setText(score);
                                    } else {
                                        tvExpStatusScore.setText("");
                                    }
                                }

                                llPpAggExperian.setVisibility(View.VISIBLE);

                            } else {
                                llPpAggExperian.setVisibility(View.GONE);
                            }//if has experian****


                            if (jsonData.has("tlo") && jsonData.get("tlo") != null) {

                                JsonObject jsonTlo = jsonData.getAsJsonObject("tlo");

                                // Same rules as GIACT: a null success gets ic_agg_null, and an
                                // unknown string keeps the old icon.
                                if (!jsonTlo.get("success").isJsonNull()) {
                                    switch (jsonTlo.get("success").getAsString()) {
                                        case "true":
                                            imgTloStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_true));
                                            break;
                                        case "false":
                                            imgTloStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_false));
                                            break;
                                        case "no result":
                                            imgTloStatus.setImageResource(android.R.color.transparent);
                                            break;
                                    }
                                } else {
                                    imgTloStatus.setImageDrawable(ContextCompat.getDrawable(getActivity(), R.drawable.ic_agg_null));
                                }

                                llPpAggTlo.setVisibility(View.VISIBLE);

                            } else {
                                llPpAggTlo.setVisibility(View.GONE);
                            }//if has tlo****

                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "false":
                        // An error that is an object rather than a string makes getAsString throw,
                        // which moves on to reading its "expired" field.
                        try {
                            String errorId = jsonObjectFromResponse.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(getActivity(), errorId);

                        } catch (Exception e) {
                            e.printStackTrace();

                            try {
                                String expired = jsonObjectFromResponse.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), expired);

                            } catch (Exception exception) {
                                exception.printStackTrace();
                                // getActivity() is checked because the response can arrive after
                                // the fragment has been detached, when it returns null.
                                if (getActivity() != null) {
                                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                        break;

                    default:
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }
            }

            // Network failures are ignored: no toast is shown, and the rows keep whatever they
            // showed before.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {

            }
        });
    }//*********************************************************

}
