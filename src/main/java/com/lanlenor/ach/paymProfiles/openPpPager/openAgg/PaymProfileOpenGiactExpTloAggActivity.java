/*
 * Loads one payment profile's log history from the server and shows it, or an empty-state message,
 * on a single screen. onCreate reads the "aggType" and "paymProfileOpenId" extras, sets the title,
 * wires the search buttons and pull-to-refresh, and then calls getLogs. getLogs posts the profile
 * id to the endpoint for the type, reads the "success" field of the JSON reply, and then either
 * fills the shared RecyclerView with the adapter for that type or shows the shared empty-state row
 * with a message. Both the first load and each pull-to-refresh go through getLogs, and both
 * callback methods end by hiding the loader and stopping the refresh indicator.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openAgg;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RecyclerViewAdapterOpenPaymProfileExperianHistoryList;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RecyclerViewAdapterOpenPaymProfileGiactHistoryList;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.aggregations.RecyclerViewAdapterOpenPaymProfileTloHistoryList;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.OpenPpAggExpHistoryItem;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.OpenPpAggGiactHistoryItem;
import com.lanlenor.ach.models.paymProfiles.open.aggregations.OpenPpAggTloHistoryItem;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.experian.PaymProfileAggCreateExpSearchActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.giact.PaymProfileAggCreateGiactSearchActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.PaymProfileAggCreateTloBusinessSearchActivity;
import com.lanlenor.ach.paymProfiles.openPpPager.openAgg.tlo.PaymProfileAggCreateTloSearchActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Shows the Giact, Experian or TLO log history for one payment profile, chosen by the "aggType"
 * extra. All types share one RecyclerView and one set of empty-state views.
 */
public class PaymProfileOpenGiactExpTloAggActivity extends BaseActivity implements View.OnClickListener {

  /**
   * aggType is read once in onCreate and picks the title, the search form, the endpoint and the
   * JSON key, so all four switches depend on the same three values "giact", "experian" and "tlo".
   */
  private String aggType = "", paymProfileOpenId = "";
  /**
   * btnAggNewTloBusSearch is only made visible for "tlo", and it opens the business search form
   * for any type.
   */
  private Button btnAggNewSearch, btnAggNewTloBusSearch;
  private LinearLayout llAggGiactExpTloEmptyList;
  private TextView tvAggGiactExpTloEmptyListMessage;
  private RecyclerView recyclerViewPpAggGiactExpTloHistory;
  private SwipeRefreshLayout swipeContainerPpAggGiactExpTloHistory;
  /**
   * Only the list that matches aggType is filled, and each load replaces it with the parsed
   * result, which can be null.
   */
  private ArrayList<OpenPpAggGiactHistoryItem> openPpAggGiactHistoryItemArrayList = new ArrayList<>();
  private ArrayList<OpenPpAggExpHistoryItem> openPpAggExpHistoryItemArrayList = new ArrayList<>();
  private ArrayList<OpenPpAggTloHistoryItem> openPpAggTloHistoryItemArrayList = new ArrayList<>();

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_paym_profile_open_giact_agg);

    Intent intent = getIntent();
    aggType = intent.getStringExtra("aggType");
    paymProfileOpenId = intent.getStringExtra("paymProfileOpenId");

    String longTitle = "";
    Toolbar toolbarOpenPpAggHistory = findViewById(R.id.toolbarOpenPpAggHistory);
    TextView toolbarTitleOpenPpAggHistory = toolbarOpenPpAggHistory.findViewById(R.id.toolbarTitleOpenPpAggHistory);
    btnAggNewSearch = findViewById(R.id.btnAggNewSearch);
    btnAggNewSearch.setOnClickListener(this);
    btnAggNewTloBusSearch = findViewById(R.id.btnAggNewTloBusSearch);
    btnAggNewTloBusSearch.setOnClickListener(this);

    // Only "giact", "experian" and "tlo" set a title. Any other value leaves the title "".
    switch (aggType){
      case "giact":
        longTitle = "Giact Log. History Giact Verification";
        break;
      case "experian":
        longTitle = "Experian Log. History Credit Pulling";
        break;
      case "tlo":
        longTitle = "TLO Log. History TLO Search";
        // Only TLO has a second search, for a business.
        btnAggNewTloBusSearch.setVisibility(View.VISIBLE);
        break;

    }

    setFormLongTitle(toolbarOpenPpAggHistory, toolbarTitleOpenPpAggHistory, longTitle);

    recyclerViewPpAggGiactExpTloHistory = findViewById(R.id.recyclerViewPpAggGiactExpTloHistory);
    llAggGiactExpTloEmptyList = findViewById(R.id.llAggGiactExpTloEmptyList);
    tvAggGiactExpTloEmptyListMessage = findViewById(R.id.tvAggGiactExpTloEmptyListMessage);
    swipeContainerPpAggGiactExpTloHistory = findViewById(R.id.swipeContainerPpAggGiactExpTloHistory);
    SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerPpAggGiactExpTloHistory);
    // A refresh reloads with the same type; because the refresh spinner is already showing,
    // getLogs then skips the full-screen loader.
    swipeContainerPpAggGiactExpTloHistory.setOnRefreshListener(() -> {
      getLogs(aggType);
    });

    getLogs(aggType);
  }

  @Override
  public void onClick(View v) {
    // Both buttons share this listener, and it tells them apart by view id.
    switch (v.getId()){
      case R.id.btnAggNewSearch:
        // Each form gets the profile id under the "ppId" key; for any other aggType no form opens,
        // but the animation call below still runs.
        switch (aggType){
          case "giact":
            Intent intentGiact = new Intent(this, PaymProfileAggCreateGiactSearchActivity.class);
            intentGiact.putExtra("ppId", paymProfileOpenId);
            startActivity(intentGiact);
            break;
          case "experian":
            Intent intentExperian = new Intent(this, PaymProfileAggCreateExpSearchActivity.class);
            intentExperian.putExtra("ppId", paymProfileOpenId);
            startActivity(intentExperian);
            break;
          case "tlo":
            Intent intentTlo = new Intent(this, PaymProfileAggCreateTloSearchActivity.class);
            intentTlo.putExtra("ppId", paymProfileOpenId);
            startActivity(intentTlo);
            break;

        }

        animationHelper.animateIntent();
        break;
      case R.id.btnAggNewTloBusSearch:
        Intent intentTloBus = new Intent(this, PaymProfileAggCreateTloBusinessSearchActivity.class);
        intentTloBus.putExtra("ppId", paymProfileOpenId);
        startActivity(intentTloBus);
        animationHelper.animateIntent();
        break;
    }
  }

  /**
   * The parameter has the same name as the field, and every caller passes that field, so the two
   * always hold the same value.
   */
  private void getLogs(String aggType){
    // When offline, no request is sent, only the refresh indicator is stopped and a toast shown,
    // so the list on screen stays as it was.
    if (CheckInternetClass.checkConnection(this)) {
      // During a pull-to-refresh the swipe spinner already shows progress, so the loader is only
      // shown for the first load.
      if (!swipeContainerPpAggGiactExpTloHistory.isRefreshing()){
        showLoading();
      }

      // The request body is {"payment_profile_id": <profile id>} for all three endpoints; only the
      // method on the API client differs.
      JsonObject jsonObjectData = new JsonObject();
      jsonObjectData.addProperty("payment_profile_id", paymProfileOpenId);
      Call<JsonObject> responseCall = null;

      switch (aggType){
        case "giact":
          responseCall = ApiHelper.getApiClient().
                  giactGetLogs(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this),
                  jsonObjectData);
          break;
        case "experian":
          responseCall = ApiHelper.getApiClient().
                  experianGetLogs(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this),
                  jsonObjectData);
          break;
        case "tlo":
          responseCall = ApiHelper.getApiClient().
                  tloGetLogs(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this),
                  jsonObjectData);
          break;

      }

      responseCall.enqueue(new Callback<JsonObject>() {
        @Override
        public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
          // Starts as an empty object, so an unsuccessful reply with no error body ends with no
          // "success" field and falls through to the default toast.
          JsonObject jsonObjectResponse = new JsonObject();
          if (response.isSuccessful()) {
            jsonObjectResponse = response.body();
          } else if (response.errorBody() != null) {
            try {
              // The error body is parsed by org.json first and then parsed again by Gson; a body
              // that isn't a JSON object throws and is replaced by an empty object.
              String responseWithoutSpace = response.errorBody().string().trim();
              JSONObject jsonObject = new JSONObject(responseWithoutSpace);
              JsonParser jsonParser = new JsonParser();
              jsonObjectResponse = (JsonObject) jsonParser.parse(jsonObject.toString());
            } catch (Exception e) {
              e.printStackTrace();
              jsonObjectResponse = new JsonObject();
            }
          }

          String success = "";
          try {
            // getAsString turns the JSON boolean true into "true"; a missing field makes get
            // return null, the call throws, and success becomes "".
            success = jsonObjectResponse.get("success").getAsString();

          } catch (Exception e) {
            e.printStackTrace();
            success = "";
          }
          // Any value other than "true" or "false", including "" from a missing or unreadable
          // field, goes to the default toast and leaves the screen unchanged.
          switch (success) {
            case "true":
              try {
                // The logs are read from the "data" object; if "data" is missing, the next call
                // throws and the catch below shows the empty state.
                JsonObject jsonObjectData = jsonObjectResponse.getAsJsonObject("data");
                JsonArray jsonArrayData;

                // The logs sit under data.giact_log, data.experian_log or data.tlo_log. Each is deserialised
                // into its own list field.
                switch (aggType){
                  case "giact":
                    jsonArrayData = jsonObjectData.getAsJsonArray("giact_log");
                    openPpAggGiactHistoryItemArrayList = gson.fromJson(jsonArrayData,
                            new TypeToken<ArrayList<OpenPpAggGiactHistoryItem>>() {
                            }.getType());
                    RecyclerViewAdapterOpenPaymProfileGiactHistoryList recyclerViewAdapterOpenPaymProfileGiactHistoryList;

                    // A null or empty list shows the empty-state row instead of an adapter;
                    // otherwise a new adapter and layout manager replace the ones from any earlier
                    // load.
                    if (openPpAggGiactHistoryItemArrayList != null && openPpAggGiactHistoryItemArrayList.size() > 0){
                      recyclerViewAdapterOpenPaymProfileGiactHistoryList = new RecyclerViewAdapterOpenPaymProfileGiactHistoryList(PaymProfileOpenGiactExpTloAggActivity.this,
                              openPpAggGiactHistoryItemArrayList);
                      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaymProfileOpenGiactExpTloAggActivity.this);
                      recyclerViewPpAggGiactExpTloHistory.setAdapter(recyclerViewAdapterOpenPaymProfileGiactHistoryList);
                      recyclerViewPpAggGiactExpTloHistory.setLayoutManager(linearLayoutManager);
                      recyclerViewPpAggGiactExpTloHistory.setItemAnimator(new DefaultItemAnimator());

                    } else {
                      // Hides the list together with its swipe container, and shows the shared
                      // empty-state row with the generic empty-list text.
                      swipeContainerPpAggGiactExpTloHistory.setVisibility(View.GONE);
                      llAggGiactExpTloEmptyList.setVisibility(View.VISIBLE);
                      tvAggGiactExpTloEmptyListMessage.setText(getString(R.string.empty_list));
                    }
                    break;
                  case "experian":
                    jsonArrayData = jsonObjectData.getAsJsonArray("experian_log");
                    openPpAggExpHistoryItemArrayList = gson.fromJson(jsonArrayData,
                            new TypeToken<ArrayList<OpenPpAggExpHistoryItem>>() {
                            }.getType());
                    RecyclerViewAdapterOpenPaymProfileExperianHistoryList recyclerViewAdapterOpenPaymProfileExperianHistoryList;

                    if (openPpAggExpHistoryItemArrayList != null && openPpAggExpHistoryItemArrayList.size() > 0){
                      recyclerViewAdapterOpenPaymProfileExperianHistoryList = new RecyclerViewAdapterOpenPaymProfileExperianHistoryList(PaymProfileOpenGiactExpTloAggActivity.this,
                              openPpAggExpHistoryItemArrayList);
                      LinearLayoutManager linearLayoutManager = new LinearLayoutManager(PaymProfileOpenGiactExpTloAggActivity.this);
                      recyclerViewPpAggGiactExpTloHistory.setAdapter(recyclerViewAdapterOpenPaymProfileExperianHistoryList);
                      recyclerViewPpAggGiactExpTloHistory.setLayoutManager(linearLayoutManager);
                      recyclerViewPpAggGiactExpTloHistory.setItemAnimator(new DefaultItemAnimator());

                    } else {
                      swipeContainerPpAggGiactExpTloHistory.setVisibility(View.GONE);
                      llAggGiactExpTloEmptyList.setVisibility(View.VISIBLE);
                      tvAggGiactExpTloEmptyListMessage.setText(getString(R.string.empty_list));
                    }
                    break;
                  case "tlo":
                    jsonArrayData = jsonObjectData.getAsJsonArray("tlo_log");
                    openPpAggTloHistoryItemArrayList = gson.fromJson(jsonArrayData,
                            new TypeToken<ArrayList<OpenPpAggTloHistoryItem>>() {
                            }.getType());

                    // Builds the adapter and layout manager inline, but otherwise matches the
                    // other two branches.
                    if (openPpAggTloHistoryItemArrayList != null && openPpAggTloHistoryItemArrayList.size() > 0){
                      recyclerViewPpAggGiactExpTloHistory.setAdapter(new RecyclerViewAdapterOpenPaymProfileTloHistoryList(PaymProfileOpenGiactExpTloAggActivity.this,
                              openPpAggTloHistoryItemArrayList));
                      recyclerViewPpAggGiactExpTloHistory.setLayoutManager(new LinearLayoutManager(PaymProfileOpenGiactExpTloAggActivity.this));
                      recyclerViewPpAggGiactExpTloHistory.setItemAnimator(new DefaultItemAnimator());

                    } else {
                      swipeContainerPpAggGiactExpTloHistory.setVisibility(View.GONE);
                      llAggGiactExpTloEmptyList.setVisibility(View.VISIBLE);
                      tvAggGiactExpTloEmptyListMessage.setText(getString(R.string.empty_list));
                    }
                    break;

                }

              } catch (Exception e){
                e.printStackTrace();
                // A missing "data" or log key, or an array that Gson can't map to the item type,
                // ends here with the generic empty-list message.
                swipeContainerPpAggGiactExpTloHistory.setVisibility(View.GONE);
                llAggGiactExpTloEmptyList.setVisibility(View.VISIBLE);
                tvAggGiactExpTloEmptyListMessage.setText(getString(R.string.empty_list));
              }
              break;

            case "false":
              try {
                // With a plain string error such as {"success":false,"error":"Not found"}, the
                // string is shown in the empty-state row.
                String errorMessage = jsonObjectResponse.get("error").getAsString();
                swipeContainerPpAggGiactExpTloHistory.setVisibility(View.GONE);
                llAggGiactExpTloEmptyList.setVisibility(View.VISIBLE);
                tvAggGiactExpTloEmptyListMessage.setText(errorMessage);
              } catch (Exception e) {
                e.printStackTrace();
                try {
                  // If "error" is an object such as {"expired":"Session expired"}, getAsString
                  // above throws and the "expired" text is shown in the time-out dialog instead.
                  JsonObject jsonObjectError = jsonObjectResponse.getAsJsonObject("error");
                  String timeOutMessage = jsonObjectError.get("expired").getAsString();
                  ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(PaymProfileOpenGiactExpTloAggActivity.this, timeOutMessage);
                } catch (Exception ex) {
                  ex.printStackTrace();
                  // When "error" is neither a string nor an object with "expired", the generic
                  // empty-list message is shown.
                  swipeContainerPpAggGiactExpTloHistory.setVisibility(View.GONE);
                  llAggGiactExpTloEmptyList.setVisibility(View.VISIBLE);
                  tvAggGiactExpTloEmptyListMessage.setText(getString(R.string.empty_list));
                }
              }
              break;

            default:
              // The default branch shows a toast only and doesn't touch the list or the
              // empty-state views.
              Toast.makeText(PaymProfileOpenGiactExpTloAggActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
              break;

          }

          // Runs after the whole switch, so the loader and the refresh indicator are cleared for
          // both data and error replies.
          hideLoading();
          swipeContainerPpAggGiactExpTloHistory.setRefreshing(false);
        }

        @Override
        public void onFailure(Call<JsonObject> call, Throwable t) {
          hideLoading();
          swipeContainerPpAggGiactExpTloHistory.setRefreshing(false);
          Toast.makeText(PaymProfileOpenGiactExpTloAggActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
        }
      });
    } else {
      swipeContainerPpAggGiactExpTloHistory.setRefreshing(false);
      Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }

  }
}
