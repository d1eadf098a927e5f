/*
 * Shows one user's phones in a list loaded from the server and, for certain roles, offers a button
 * that opens the screen for adding a phone. onCreate reads the user id from the arguments.
 * onViewCreated then sets up the add button, binds the list and empty-state views, and, when a
 * connection is present, calls getUserPhones. The asynchronous callback either fills the
 * RecyclerView or calls setError, which swaps the list for the empty panel showing a message. The
 * views must be bound before the request starts, because the callback writes to them.
 */
package com.lanlenor.ach.user.openUserInfoPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterUserInfoPhones;
import com.lanlenor.ach.models.user.UserInfoPhone;
import com.lanlenor.ach.savePhone.SavePhoneActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenUserInfoFragmentPhones extends BaseFragment {
    public static boolean isPhoneAddedOrUpdated;

    /**
     * Defaults to the empty string and stays empty when there are no arguments or no "userId" key,
     * so the request body and the intent extras never carry null.
     */
    private String userId = "";

    private RecyclerView recyclerViewUserInfoPhones;
    private LinearLayout llUserInfoPhonesEmpty;
    private TextView tvUserInfoPhonesEmpty;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        if (getArguments() != null) {
            userId = getArguments().getString("userId");

            // Bundle.getString returns null for a missing key, so that case is mapped back to the
            // empty default.
            if (userId == null)
                userId = "";
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_user_info_phones, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        LinearLayout llBtnUserInfoAddPhone = view.findViewById(R.id.llBtnUserInfoAddPhone);
        Button btnUserInfoAddPhone = view.findViewById(R.id.btnUserInfoAddPhone);

        String role = sharedPreferencesHelper.getUserRole();

        // Only these four role values make the add row visible; any other role hides it.
        if (role.equals("administrator")
                || role.equals("internal_admin")
                || role.equals("originator")
                || role.equals("originator_second_admin")) {

            // The same listener is attached to both the row and the button, so tapping either one
            // opens SavePhoneActivity; the phoneId value "create" is sent in place of a real phone
            // id.
            View.OnClickListener onClickListener = (View v) -> {
                startActivity(new Intent(getActivity(), SavePhoneActivity.class)
                        .putExtra("userId", userId)
                        .putExtra("phoneId", "create"));
                animationHelper.animateIntent();
            };


            llBtnUserInfoAddPhone.setVisibility(View.VISIBLE);
            llBtnUserInfoAddPhone.setOnClickListener(onClickListener);
            btnUserInfoAddPhone.setOnClickListener(onClickListener);
        } else {
            llBtnUserInfoAddPhone.setVisibility(View.GONE);
        }

        recyclerViewUserInfoPhones = view.findViewById(R.id.recyclerViewUserInfoPhones);
        llUserInfoPhonesEmpty = view.findViewById(R.id.llUserInfoPhonesEmpty);
        tvUserInfoPhonesEmpty = view.findViewById(R.id.tvUserInfoPhonesEmpty);

        // When offline, only a toast appears and no request is made, so the list and the empty
        // panel keep whatever state the layout gives them.
        if (CheckInternetClass.checkConnection(getActivity())) {
            getUserPhones();
        } else {
            Toast.makeText(getActivity(), getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getUserPhones() {
        JsonObject jsonObjectRequest = new JsonObject();
        jsonObjectRequest.addProperty("user_id", userId);

        // Retrofit runs the request asynchronously and delivers the callback on Android's main
        // thread, which is why the callback can touch views directly.
        ApiHelper.getApiClient().getPhones(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObjectRequest).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> responseRetrofit) {
                String success;
                JsonObject response = new JsonObject();

                if (responseRetrofit.isSuccessful()) {
                    response = responseRetrofit.body();
                }
                else {
                    if (responseRetrofit.errorBody() != null) {
                        try {
                            JSONObject jsonObject = new JSONObject(responseRetrofit.errorBody().string().trim());
                            response = (JsonObject) new JsonParser().parse(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            response = new JsonObject();
                        }
                    }
                }

                try {
                    // A missing or non-primitive "success" field throws here, and the resulting
                    // empty string sends the flow to the default branch. A boolean true also reads
                    // as the string "true".
                    success = response.get("success").getAsString();
                } catch (Exception e) {
                    success = "";

                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            // Expects a shape like {"success":true,"data":{"phones":[{...}]}}. A
                            // missing "data" object throws and is only logged, so the screen stays
                            // unchanged.
                            JsonArray data = response.getAsJsonObject("data").getAsJsonArray("phones");

                            ArrayList<UserInfoPhone> userInfoPhoneList = gson.fromJson(data, new TypeToken<ArrayList<UserInfoPhone>>() {
                            }.getType());

                            // Gson returns null when "phones" is absent, and then nothing is
                            // shown. An empty array still installs an adapter with no rows rather
                            // than the empty panel.
                            if (userInfoPhoneList != null) {
                                RecyclerView.Adapter mAdapter = new RecyclerViewAdapterUserInfoPhones(getActivity(), userInfoPhoneList, userId);

                                RecyclerView.LayoutManager recyceLayoutManager = new LinearLayoutManager(getActivity());
                                recyclerViewUserInfoPhones.setAdapter(mAdapter);
                                recyclerViewUserInfoPhones.setLayoutManager(recyceLayoutManager);
                                recyclerViewUserInfoPhones.setItemAnimator(new DefaultItemAnimator());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "false":
                        try {
                            // A plain string error is shown as is. If "error" is an object,
                            // getAsString throws, and the fallback below is tried.
                            String error = response.get("error").getAsString();

                            setError(error);
                        } catch (Exception e) {
                            e.printStackTrace();

                            // The error may instead be an object describing an expired session
                            try {
                                JsonObject errorObject = response.getAsJsonObject("error");
                                String expired = errorObject.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), expired);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                // getActivity can be null once the fragment has detached before
                                // the response arrives, and getString needs the activity.
                                if (getActivity() != null) {
                                    setError(getActivity().getString(R.string.empty_list));
                                }
                            }
                        }
                        break;
                    default:
                        if (getActivity() != null) {
                            setError(getActivity().getString(R.string.empty_list));
                        }
                        break;
                }
            }

            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                if (getActivity() != null) {
                    setError(getActivity().getString(R.string.empty_list));
                }
            }
        });
    }

    /**
     * Nothing in this class makes the list visible again, so once this runs the fragment keeps
     * showing the empty panel.
     */
    private void setError(String error) {
        recyclerViewUserInfoPhones.setVisibility(View.GONE);
        llUserInfoPhonesEmpty.setVisibility(View.VISIBLE);
        tvUserInfoPhonesEmpty.setText(error);
    }

}
