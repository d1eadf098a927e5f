/*
 * Loads the current user's account data with the stored access token and builds a bottom
 * navigation bar from it. The bar gets a User tab, a Phones tab for any role other than
 * "incomplete", and API Credentials and Originators tabs only when those arrays in the response
 * are non-empty. Each tab opens a fragment in the shared container, passing it its slice of the
 * response through arguments. Static flags on UpdateUserActivity and OpenUserInfoFragmentPhones
 * make onResume load the data again, and a successful load clears them.
 */
package com.lanlenor.ach.user.openUserInfoPager;

import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.originators.open.OpenOriginatorResponseApi;
import com.lanlenor.ach.models.user.UserInfoOrig;
import com.lanlenor.ach.user.UpdateUserActivity;
import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class OpenUserInfoActivity extends BaseActivity {
    /**
     * Kept invisible until a successful response has been turned into menu items.
     */
    private BottomNavigationView bottomNavigationView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_user);
        setFormTitle("User Info");
        bottomNavigationView = findViewById(R.id.bottomNavigationOpenUserInfo);
        // INVISIBLE rather than GONE, so the bar keeps its layout space while loading.
        bottomNavigationView.setVisibility(View.INVISIBLE);
        // With no connection only a toast is shown; there is no retry until onResume sees one of
        // the edit flags set.
        if (CheckInternetClass.checkConnection(this)) {
            getUserInfo();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * showLoading runs before the request, and both callbacks end with hideLoading, so the
     * indicator is cleared on success, server error and network failure alike.
     */
    private void getUserInfo() {
        showLoading();
        ApiHelper.getApiClient().getUser(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this))
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Starts empty so a missing error body leads to the "success" lookup
                        // failing below and the generic error toast. A successful response with a
                        // null body fails the same way.
                        JsonObject jsonObject = new JsonObject();
                        if (response.isSuccessful()) {
                            jsonObject = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // An error body is parsed into the same JsonObject, so
                                    // server-side errors go through the same success/error switch
                                    // as normal replies.
                                    JSONObject jsonObjectError = new JSONObject(response.errorBody().string().trim());
                                    jsonObject = (JsonObject) new JsonParser().parse(jsonObjectError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    jsonObject = new JsonObject();
                                }
                            }
                        }

                        // Stays "" when the key is missing or unreadable, which selects the
                        // default branch.
                        String success = "";
                        try {
                            success = jsonObject.get("success").getAsString();
                        } catch (Exception ex) {
                            ex.printStackTrace();
                        }

                        switch (success) {
                            case "true":
                                try {
                                    JsonObject data = jsonObject.getAsJsonObject("data");
                                    createBottomMenu(data);
                                    // Both flags are cleared only after a successful load, so a
                                    // failed reload is attempted again on the next onResume.
                                    UpdateUserActivity.isUserEdited = false;
                                    OpenUserInfoFragmentPhones.isPhoneAddedOrUpdated = false;
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                }
                                break;
                            case "false":
                                try {
                                    // The error may be a plain string. When it is an object,
                                    // getAsString throws, and the catch tries the object form with
                                    // an "expired" member instead.
                                    String error = jsonObject.get("error").getAsString();
                                    showErrorToastOrDialog(OpenUserInfoActivity.this, error);
                                } catch (Exception ex) {
                                    ex.printStackTrace();
                                    try {
                                        JsonObject errorJsonObject = jsonObject.getAsJsonObject("error");
                                        String expired = errorJsonObject.get("expired").getAsString();
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(OpenUserInfoActivity.this, expired);
                                    } catch (Exception exc) {
                                        exc.printStackTrace();
                                        // A generic toast is shown when the error is neither a
                                        // string nor an object holding "expired".
                                        Toast.makeText(OpenUserInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                Toast.makeText(OpenUserInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(Call<JsonObject> call, Throwable t) {
                        hideLoading();
                        Toast.makeText(OpenUserInfoActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });
    }

    /**
     * Rebuilds the menu from scratch on every load. Item ids 0 to 3 are the cases of the
     * listener's switch, and the previously selected id is restored so a reload stays on the same
     * tab.
     */
    private void createBottomMenu(JsonObject userObject) {
        int selectedItem;
        if (bottomNavigationView != null) {
            selectedItem = bottomNavigationView.getSelectedItemId();
        } else {
            selectedItem = 0;
        }
        bottomNavigationView.setVisibility(View.VISIBLE);
        // Cleared first so a reload does not append duplicate tabs.
        bottomNavigationView.getMenu().clear();
        bottomNavigationView.getMenu().add(0, 0,0, "User").setIcon(R.drawable.ic_user_tab);
        if (!sharedPreferencesHelper.getUserRole().equals("incomplete")) {
            bottomNavigationView.getMenu().add(0, 1,0, "Phones").setIcon(R.drawable.ic_phone_tab);
        }

        JsonArray userApiJsonArray = new JsonArray();
        JsonArray originatorJsonArray = new JsonArray();
        try {
            // If "user_api" is not an array, getAsJsonArray throws, the catch logs it, and the tab
            // is simply left out.
            if (userObject.has("user_api")) {
                userApiJsonArray = userObject.getAsJsonArray("user_api");
                if (userApiJsonArray != null && userApiJsonArray.size() > 0) {
                    bottomNavigationView.getMenu().add(0, 2,0, "API Credentials").setIcon(R.drawable.ic_api_tab);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        try {
            if (userObject.has("originator")) {
                originatorJsonArray = userObject.getAsJsonArray("originator");
                if (originatorJsonArray != null && originatorJsonArray.size() > 0) {
                    bottomNavigationView.getMenu().add(0,3,0, "Originators").setIcon(R.drawable.ic_originator_tab);
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }

        // Effectively final copies so the lambda below can capture them.
        JsonArray finalApiJsonArray = userApiJsonArray;
        JsonArray finalOriginatorJsonArray = originatorJsonArray;

        // A new fragment is created on each selection from data captured when the menu was built,
        // so a tab shows the response of the latest load.
        bottomNavigationView.setOnItemSelectedListener(menuItem -> {
            switch (menuItem.getItemId()) {
                case 0:
                    Bundle bundle0 = new Bundle();
                    // The user object is passed as a JSON string, and the fragment parses it
                    // again.
                    bundle0.putString("userInfo", userObject.getAsJsonObject("user").toString());
                    OpenUserInfoFragment openUserInfoFragment = new OpenUserInfoFragment();
                    openUserInfoFragment.setArguments(bundle0);
                    openFragment(R.id.containerOpenUserInfo, openUserInfoFragment);
                    return true;
                case 1:
                    Bundle bundlePhones = new Bundle();
                    bundlePhones.putString("userId", userObject.getAsJsonObject("user").get("user_id").getAsString());
                    OpenUserInfoFragmentPhones openUserInfoFragmentPhones = new OpenUserInfoFragmentPhones();
                    openUserInfoFragmentPhones.setArguments(bundlePhones);
                    openFragment(R.id.containerOpenUserInfo, openUserInfoFragmentPhones);
                    return true;
                case 2:
                    // The arrays are turned into Parcelable lists only when the tab is tapped, so
                    // the Gson conversion happens per selection.
                    ArrayList<OpenOriginatorResponseApi> userApiArrayList = gson.fromJson(finalApiJsonArray,
                            new TypeToken<ArrayList<OpenOriginatorResponseApi>>() {
                            }.getType());
                    Bundle bundle2 = new Bundle();
                    bundle2.putParcelableArrayList("userApiList", userApiArrayList);
                    OpenUserInfoFragmentApi openUserInfoFragment1= new OpenUserInfoFragmentApi();
                    openUserInfoFragment1.setArguments(bundle2);
                    openFragment(R.id.containerOpenUserInfo, openUserInfoFragment1);
                    return true;
                case 3:
                    ArrayList<UserInfoOrig> userOrigList = gson.fromJson(finalOriginatorJsonArray,
                            new TypeToken<ArrayList<UserInfoOrig>>() {
                            }.getType());
                    Bundle bundle1 = new Bundle();
                    bundle1.putParcelableArrayList("userOrigList", userOrigList);
                    OpenUserInfoFragmentOrig openUserInfoFragment2 = new OpenUserInfoFragmentOrig();
                    openUserInfoFragment2.setArguments(bundle1);
                    openFragment(R.id.containerOpenUserInfo, openUserInfoFragment2);
                    return true;
            }
            return false;
        });
        // Called after the listener is set, so selection fires it and opens the fragment: tab 0 on
        // first build, or the tab selected before a reload.
        bottomNavigationView.setSelectedItemId(selectedItem);

        // A size of 1 means only the User tab exists. The bar is hidden, but the User fragment is
        // already opened above.
        if (bottomNavigationView.getMenu().size() == 1) {
            bottomNavigationView.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads only when an edit elsewhere raised one of the flags and a connection exists.
        // Otherwise the shown data is kept.
        if ((UpdateUserActivity.isUserEdited || OpenUserInfoFragmentPhones.isPhoneAddedOrUpdated)) {
            if (CheckInternetClass.checkConnection(this)) {
                getUserInfo();
            }
        }
    }
}
