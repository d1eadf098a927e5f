/*
 * Lists the originators available to the current user and opens OriginatorOpenedActivity for a
 * tapped row, passing that row's id and name as the "originatorId" and "originatorTitle" extras
 * that the activity reads. The list comes from the getOriginatorsList endpoint. It is requested
 * when the view is created and again on each pull-to-refresh, after a connectivity check. A
 * successful reply shows the list and hides the empty panel; a "false" reply either puts its error
 * text in that panel or opens a timeout dialog.
 */
package com.lanlenor.ach.originators;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginators;
import com.lanlenor.ach.models.originators.GetOriginatorsListResponse;
import com.lanlenor.ach.models.originators.OriginatorListItem;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OriginatorsFragment extends BaseFragment {

    /**
     * Panel shown in place of the list when a reply carries an error or cannot be read;
     * tvOrigEmptyUser holds its message.
     */
    private LinearLayout origEmptyUserLl;
    private TextView tvOrigEmptyUser;
    private RecyclerView recyclerViewOrigList;
    private SwipeRefreshLayout swipeContainerOriginatorsList;
    /**
     * Kept so a refresh can detach the old listener before adding a new one, which stops a single
     * tap from opening several screens.
     */
    private RecyclerView.OnItemTouchListener origTouchListener;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Runs on each creation of the fragment, while it is attached, so getActivity() is
        // available here.
        getActivity().setTitle("Originators");
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_originators, container, false);

        origEmptyUserLl = view.findViewById(R.id.origEmptyUserLl);

        tvOrigEmptyUser = view.findViewById(R.id.tvOrigEmptyUser);

        swipeContainerOriginatorsList = view.findViewById(R.id.swipeContainerOriginatorsList);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerOriginatorsList);
        swipeContainerOriginatorsList.setOnRefreshListener(this::getOriginatorsListRequest);

        // The request is sent before onViewCreated assigns recyclerViewOrigList, but the call is
        // asynchronous and its callback runs later on the main thread, after the field has been
        // assigned.
        getOriginatorsListRequest();

        return view;
    }

    @Override
    public void onViewCreated(@NonNull View view, Bundle savedInstanceState) {
        recyclerViewOrigList = view.findViewById(R.id.recyclerViewOriginatorsList);
    }


    private void getOriginatorsListRequest() {
        if (CheckInternetClass.checkConnection(getActivity())) {
            getOriginatorsList();
        } else {
            Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            swipeContainerOriginatorsList.setRefreshing(false);
        }
    }

    private void getOriginatorsList() {

        // The full-screen loader is skipped when a swipe started the call, since the swipe spinner
        // already shows progress.
        if (!swipeContainerOriginatorsList.isRefreshing()) {
            showLoading();
        }

        // Unlike the single-originator request, this call has no body, only the access token and
        // headers.
        Call<JsonObject> call = ApiHelper.getApiClient().getOriginatorsList
                (sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()));
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // An empty starting object means an unsuccessful response with no error body
                // yields success "" and the default toast.
                JsonObject jsonObjectResponse = new JsonObject();
                if (response.isSuccessful()) {
                    jsonObjectResponse = response.body();
                } else if (response.errorBody() != null) {
                    try {
                        JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                        jsonObjectResponse = (JsonObject) new JsonParser().parse(jObjError.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        jsonObjectResponse = new JsonObject();
                    }
                }

                // A missing "success" key leaves "", which selects the default branch.
                String success = "";
                try {
                    success = jsonObjectResponse.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true": {
                        try {
                            GetOriginatorsListResponse entitySuccess = gson.fromJson(jsonObjectResponse, GetOriginatorsListResponse.class);
                            ArrayList<OriginatorListItem> originatorListItemsList = entitySuccess.getOriginatorListItemArrayList();
                            // A null list changes nothing on screen, so whatever the previous
                            // reply left visible stays.
                            if (originatorListItemsList != null) {
                                RecyclerViewAdapterOriginators originatorsAdapter = new RecyclerViewAdapterOriginators(getActivity(), originatorListItemsList);
                                LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getActivity());

                                recyclerViewOrigList.setAdapter(originatorsAdapter);
                                recyclerViewOrigList.setLayoutManager(linearLayoutManager);
                                recyclerViewOrigList.setItemAnimator(new DefaultItemAnimator());
                                // The list and the empty panel are kept mutually exclusive: the
                                // list becomes visible here and the panel becomes visible in the
                                // failure branches.
                                recyclerViewOrigList.setVisibility(View.VISIBLE);
                                origEmptyUserLl.setVisibility(View.GONE);

                                if (origTouchListener != null) {
                                    recyclerViewOrigList.removeOnItemTouchListener(origTouchListener);
                                }
                                origTouchListener = new RecyclerViewTouchListener(getActivity(), recyclerViewOrigList, new RecyclerViewClickListener() {
                                    @Override
                                    public void onClick(View view, final int position) {
                                        // A null row is ignored, so tapping it opens nothing.
                                        if (originatorListItemsList.get(position) != null) {
                                            OriginatorListItem currentOrig = originatorListItemsList.get(position);
                                            Intent intent = new Intent(getActivity(), OriginatorOpenedActivity.class);
                                            intent.putExtra("originatorId", currentOrig.getOrigId());
                                            intent.putExtra("originatorTitle", currentOrig.getOrigName());
                                            startActivity(intent);
                                            animationHelper.animateIntent();
                                        }
                                    }

                                    @Override
                                    public void onLongClick(View view, int position) {

                                    }
                                });
                                recyclerViewOrigList.addOnItemTouchListener(origTouchListener);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    }
                    case "false": {
                        try {
                            // A string "error" replaces the list with the panel showing that text;
                            // if "error" is an object, getAsString throws and the timeout path
                            // below runs.
                            String errorResponse = jsonObjectResponse.get("error").getAsString();
                            tvOrigEmptyUser.setText(errorResponse);
                            recyclerViewOrigList.setVisibility(View.GONE);
                            origEmptyUserLl.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject jsonErrorObject = jsonObjectResponse.getAsJsonObject("error");
                                String timeOutError = jsonErrorObject.get("expired").getAsString();
                                // Only the dialog is shown here, so the visibility of the list and
                                // the panel stays as it was.
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), timeOutError);
                            } catch (Exception eTimeOut) {
                                eTimeOut.printStackTrace();
                                recyclerViewOrigList.setVisibility(View.GONE);
                                origEmptyUserLl.setVisibility(View.VISIBLE);
                                // getActivity() returns null once the fragment is detached, which
                                // can happen before the reply arrives; the guard skips the text in
                                // that case.
                                if (getActivity() != null) {
                                    tvOrigEmptyUser.setText(getActivity().getString(R.string.empty_list));
                                }
                            }
                        }
                        break;
                    }
                    default:
                        if (getActivity() != null) {
                            Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                }

                // Both indicators are cleared after every branch, including the ones whose
                // exceptions were caught.
                hideLoading();
                swipeContainerOriginatorsList.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideLoading();
                swipeContainerOriginatorsList.setRefreshing(false);
                // The activity may be gone by the time the call fails, so the toast is shown only
                // while the fragment is still attached.
                if (getActivity() != null) {
                    Toast.makeText(getActivity(), getActivity().getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


}
