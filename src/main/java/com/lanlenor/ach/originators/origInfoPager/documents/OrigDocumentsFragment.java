/*
 * Shows an originator's online documents as a paged list with pull-to-refresh, loading 20 entries
 * at a time from the documents API. Each request posts the originator id, limit and offset. A
 * first or refresh load replaces the list and adapter, and the adapter's bottom-reached callback
 * requests the next page, which is appended. The fields pagesOffset, totalEntries and
 * isLoadingMore are shared across these calls and keep paging in order. Empty, error and failure
 * results hide the list and show a message. Returning from a save screen reloads from offset zero.
 */
package com.lanlenor.ach.originators.origInfoPager.documents;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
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
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsDocs;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.OpenOriginatorInfoDocsData;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OrigDocumentsFragment extends BaseFragment{

    private String originatorInfoId = "";
    /**
     * The add-document row is shown only after a successful response for permitted roles; every
     * other outcome hides it.
     */
    private LinearLayout llBtnAddOrigInfoDoc, llOrigDocsEmpty;
    private SwipeRefreshLayout swipeContainerOpenOrigInfoDocs;
    private ProgressBar prBarOrigInfoDocs;
    private RecyclerView recyclerViewOpenOrigInfoDocs;
    private RecyclerViewAdapterOriginatorsDocs recyclerViewAdapterOriginatorsDocs;
    private ArrayList<OpenOriginatorInfoDocsData> openOriginatorInfoDocsDataArrayList = new ArrayList<>();
    private Button btnAddOrigInfoDoc;
    private TextView tvOrigDocsEmpty;
    /**
     * pagesOffset is the offset of the next page to fetch and grows by 20 per page loaded;
     * totalEntries is the server's total count, used to stop paging.
     */
    private int totalEntries = 0, pagesOffset = 0;
    /**
     * True while a load-more request is in flight, so a repeated bottom-reached event does not
     * start a second request for the same offset.
     */
    private boolean isLoadingMore = false;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        getActivity().setTitle("Online Documents");
        if (getArguments() != null) {
            // originatorInfoId keeps its empty default when the fragment has no arguments bundle.
            originatorInfoId = getArguments().getString("originatorInfoId");
        }
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_open_originator_info_documents, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        btnAddOrigInfoDoc = view.findViewById(R.id.btnAddOrigInfoDoc);
        llBtnAddOrigInfoDoc = view.findViewById(R.id.llBtnAddOrigInfoDoc);
        // Hidden until the role check in a successful response decides whether it may appear.
        llBtnAddOrigInfoDoc.setVisibility(View.GONE);
        swipeContainerOpenOrigInfoDocs = view.findViewById(R.id.swipeContainerOpenOrigInfoDocs);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerOpenOrigInfoDocs);
        // Pull-to-refresh goes through getDocsRequest, so paging restarts from offset zero.
        swipeContainerOpenOrigInfoDocs.setOnRefreshListener(this::getDocsRequest);

        recyclerViewOpenOrigInfoDocs = view.findViewById(R.id.recyclerViewOpenOrigInfoDocs);
        prBarOrigInfoDocs = view.findViewById(R.id.prBarOrigInfoDocs);
        llOrigDocsEmpty = view.findViewById(R.id.llOrigDocsEmpty);
        tvOrigDocsEmpty = view.findViewById(R.id.tvOrigDocsEmpty);

        getDocsRequest();
    }

    /**
     * Starts a fresh load of the first page, resetting pagesOffset so later pages count from 20
     * again.
     */
    private void getDocsRequest() {
        if (CheckInternetClass.checkConnection(getActivity())) {
            pagesOffset = 0;
            getDocs(true, "20", 0);
        } else {
            Toast.makeText(getActivity(), requireActivity().getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            // No request is sent, so no callback would stop the refresh spinner; it is stopped
            // here.
            swipeContainerOpenOrigInfoDocs.setRefreshing(false);
        }
    }

    /**
     * Sends one page request; firstRequest true means replace the list, false means a load-more
     * whose results are appended.
     */
    private void getDocs(boolean firstRequest, String limit, int offset) {
        // Read now, before the asynchronous call, so the callback knows whether this load began
        // during a pull-to-refresh.
        boolean refreshRequest = swipeContainerOpenOrigInfoDocs.isRefreshing();

        if (!firstRequest) {
            isLoadingMore = true;
            if (!swipeContainerOpenOrigInfoDocs.isRefreshing()) {
                // The bottom progress bar is shown only when the swipe spinner is not already
                // visible.
                prBarOrigInfoDocs.setVisibility(View.VISIBLE);
            }
        }

        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("originator_info_id", originatorInfoId);
        jsonObject.addProperty("limit", limit);
        jsonObject.addProperty("offset", offset);

        // The access token and shared headers come from the helpers; the response is handled
        // asynchronously on the callbacks below.
        Call<JsonObject> request1 = ApiHelper.getApiClient().getDocuments(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(getActivity()), jsonObject);
        request1.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {

                JsonObject json;
                if (response.isSuccessful()) {
                    json = response.body();
                } else if (response.errorBody() != null) { //error status
                    try {
                        JSONObject jsonObj = new JSONObject(response.errorBody().string().trim());
                        json = (JsonObject) new JsonParser().parse(jsonObj.toString());
                    } catch (Exception e) {
                        e.printStackTrace();
                        json = new JsonObject();
                    }
                } else {
                    json = new JsonObject();
                }

                // A missing or non-string "success" leaves this empty, which routes to the default
                // branch.
                String success = "";
                try {
                    success = json.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }

                switch (success) {
                    case "true":
                        try {
                            String userRole = sharedPreferencesHelper.getUserRole();
                            // Only these four roles get the add button; it opens the save screen
                            // for this originator.
                            if (userRole.equals("administrator") || userRole.equals("internal_admin") || userRole.equals("originator") || userRole.equals("originator_second_admin")) {

                                View.OnClickListener listener = view -> {
                                    Intent intent = new Intent(getActivity(), SaveOrigDocumentActivity.class);
                                    intent.putExtra("originatorInfoId", originatorInfoId);
                                    startActivity(intent);
                                    animationHelper.animateIntent();
                                };
                                llBtnAddOrigInfoDoc.setVisibility(View.VISIBLE);
                                llBtnAddOrigInfoDoc.setOnClickListener(listener);
                                btnAddOrigInfoDoc.setOnClickListener(listener);
                            } else {

                                llBtnAddOrigInfoDoc.setVisibility(View.GONE);
                            }

                            JsonObject jsonObjectData = json.getAsJsonObject("data");
                            JsonObject jsonObjectDocuments = jsonObjectData.getAsJsonObject("documents");
                            // The total is the count of all documents, not the size of this page.
                            totalEntries = jsonObjectDocuments.get("total").getAsInt();

                            // A total of zero shows the empty-list message instead of the list.
                            if (totalEntries > 0) {

                                JsonArray jsonArray = jsonObjectDocuments.getAsJsonArray("data");
                                ArrayList<OpenOriginatorInfoDocsData> openOrigInfoDocsDataArrayList1 = gson.fromJson(jsonArray, new TypeToken<ArrayList<OpenOriginatorInfoDocsData>>() {}.getType());

                                if (openOrigInfoDocsDataArrayList1 != null) {
                                    // Replacing also rebuilds the adapter and layout manager, so a
                                    // refresh discards earlier pages.
                                    if (firstRequest || refreshRequest) {
                                        openOriginatorInfoDocsDataArrayList = openOrigInfoDocsDataArrayList1;
                                        recyclerViewAdapterOriginatorsDocs = new RecyclerViewAdapterOriginatorsDocs(getActivity(), openOriginatorInfoDocsDataArrayList);
                                        LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

                                        recyclerViewOpenOrigInfoDocs.setAdapter(recyclerViewAdapterOriginatorsDocs);
                                        recyclerViewOpenOrigInfoDocs.setLayoutManager(layoutManager);
                                        recyclerViewOpenOrigInfoDocs.setItemAnimator(new DefaultItemAnimator());
                                        // An earlier empty list or error hid the list area.
                                        swipeContainerOpenOrigInfoDocs.setVisibility(View.VISIBLE);
                                        llOrigDocsEmpty.setVisibility(View.GONE);

                                        // Example with total 45: after the first page offset is
                                        // 20, 20 <= 45 fetches offset 20 and offset becomes 40; 40
                                        // <= 45 fetches offset 40 and offset becomes 60; 60 > 45
                                        // stops paging.
                                        recyclerViewAdapterOriginatorsDocs.setOnBottomReachedListener(position -> {
                                            if (!isLoadingMore && pagesOffset <= totalEntries) {
                                                getDocs(false, "20", pagesOffset);
                                            }
                                        });

                                        // The first page fills offsets 0 to 19, so the next
                                        // request starts at 20.
                                        pagesOffset += 20;
                                    } else {

                                            // Appends the new page to the current list before the
                                            // adapter is told to redraw.
                                            openOriginatorInfoDocsDataArrayList.addAll(openOrigInfoDocsDataArrayList1);

                                        if (openOriginatorInfoDocsDataArrayList != null && openOriginatorInfoDocsDataArrayList.size() > 0) {
                                            recyclerViewAdapterOriginatorsDocs.notifyDataSetChanged();
                                            pagesOffset += 20;
                                        }
                                    }
                                }
                            } else {
                                setError(requireActivity().getString(R.string.empty_list));
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;


                    case "false":
                        try {
                            // A plain string error is shown as the message; if "error" is an
                            // object instead, getAsString throws and the nested try handles it.
                            String error = json.get("error").getAsString();
                            setError(error);
                            llBtnAddOrigInfoDoc.setVisibility(View.GONE);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try{
                                JsonObject jsonObject1 = json.getAsJsonObject("error");
                                // An "expired" field inside the error object triggers the session
                                // timeout dialog.
                                String expired = jsonObject1.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(getActivity(), expired);
                            }catch (Exception ex){
                                ex.printStackTrace();
                                if (getActivity() != null) {
                                    // Any other shape of error falls back to the generic
                                    // empty-list message.
                                    setError(getActivity().getString(R.string.empty_list));
                                }
                                llBtnAddOrigInfoDoc.setVisibility(View.GONE);
                            }
                        }

                        break;

                    default:
                        if (getActivity() != null) {
                            setError(getActivity().getString(R.string.empty_list));
                        }
                        llBtnAddOrigInfoDoc.setVisibility(View.GONE);
                        break;
                }

                // Only load-more requests set isLoadingMore and show the bottom progress bar, so
                // only they clear them.
                if(!firstRequest){
                    prBarOrigInfoDocs.setVisibility(View.GONE);
                    isLoadingMore = false;
                }
                // Stops the swipe spinner for every outcome, including a first load with no pull.
                swipeContainerOpenOrigInfoDocs.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                if (getActivity() != null) {
                    setError(getActivity().getString(R.string.empty_list));
                }
                llBtnAddOrigInfoDoc.setVisibility(View.GONE);
                if(!firstRequest){
                    prBarOrigInfoDocs.setVisibility(View.GONE);
                    isLoadingMore = false;
                }
                swipeContainerOpenOrigInfoDocs.setRefreshing(false);
            }
        });
    }

    /**
     * Hides the whole swipe container, list included, and shows the message; a later non-empty
     * first or refresh load makes the list visible again.
     */
    private void setError(String message) {
        swipeContainerOpenOrigInfoDocs.setVisibility(View.GONE);
        llOrigDocsEmpty.setVisibility(View.VISIBLE);
        tvOrigDocsEmpty.setText(message);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Either save screen's static flag asks for a reload from offset zero when this fragment
        // resumes.
        if(SaveOrigDocumentActivity.isOrigDocumentAdded || SavePpAndExtAccActivity.isPpAndExtAccAdded){
            if (CheckInternetClass.checkConnection(getActivity())) {

                pagesOffset = 0;
                getDocs(true, "20", 0);

                // The flags are cleared only after a reload starts, so while offline they stay set
                // and the next resume tries again.
                SaveOrigDocumentActivity.isOrigDocumentAdded = false;
                SavePpAndExtAccActivity.isPpAndExtAccAdded = false;
            }
        }
    }
}
