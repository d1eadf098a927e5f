/*
 * Form screen that creates or updates a payment profile, with the mode taken from the "type"
 * intent extra ("create" or "update"). On open it fills the country and status spinners from a
 * lookup call to savePaymentProfile with is_first_run set to true. In create mode that lookup can
 * instead come from the copy cached in shared preferences, and in update mode the same response
 * also fills every field from the stored profile. On submit the fields are checked locally and
 * then posted to the same endpoint with is_first_run "false". A success response shows a dialog
 * that can open the profile screen, and a failure response spreads per-field server messages onto
 * the matching input layouts. File picking for the agreement is handed to PickFileHelper, which
 * needs this activity to forward permission and activity results to it.
 */
package com.lanlenor.ach.saveForms;

import android.app.AlertDialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.pickFile.PickFileHelper;
import com.lanlenor.ach.helper.pickFile.PickFileListener;
import com.lanlenor.ach.models.paymProfiles.PaymentProfileListItem;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Single click handler for every tappable view registered in initUI, dispatched by view id. As a
 * PickFileListener it receives loading callbacks from the file helper and routes them to the
 * inherited loading indicator.
 */
public class SavePaymProfileActivity extends BaseActivity  implements View.OnClickListener, PickFileListener {

    private Spinner spinnerCountries, spinnerStatuses;
    private LinearLayout llAddPaymProfAddress, llAddPaymProfQues1, llAddPaymProfQues2, llAddPaymProfQues3;
    private TextInputEditText edtxAddPpExtId, edtxAddPpLogin, edtxAddPpPassword, edtxAddPpConPassword,
            edtxAddPpCompanyName, edtxAddPpFirstName,
            edtxAddPpLastName, edtxAddPpEmail, edtxAddPpPhone, edtxAddPpAddress, edtxAddPpCity,
            edtxAddPpState, edtxAddPpCode, edtxSeqQues1, edtxSeqQues2, edtxSeqQues3,
            edtxSeqAnswer1, edtxSeqAnswer2, edtxSeqAnswer3;
    private LinearLayout llAddPpExtId, llAddPpLogin, llAddPpPassword, llAddPpConPassword,
            llAddPpCompanyName, llBtnShowAddress, llBtnShowQues1, llBtnShowQues2, llBtnShowQues3;
    private Button btnShowAddress, btnShowQues1, btnShowQues2, btnShowQues3, btnCreatePp;
    private TextInputLayout txInpLayoutAddPpExtId, txInpLayoutAddPpLogin, txInpLayoutAddPpPassword,
            txInpLayoutAddPpConPassword, txInpLayoutAddPpCompanyName, txInpLayoutAddPpFirstName,
            txInpLayoutAddPpLastName, txInpLayoutAddPpEmail, txInpLayoutAddPpPhone, txInpLayoutAddPpAddress,
            txInpLayoutAddPpCity, txInpLayoutAddPpState, txInpLayoutAddPpCode,
            txInpLayoutSecQues1, txInpLayoutSecQues2, txInpLayoutSecQues3,
            txInpLayoutSecAnswer1, txInpLayoutSecAnswer2, txInpLayoutSecAnswer3;

    /**
     * Hold the selected spinner keys, not the display labels, and are sent as
     * payment_profile_country_code and payment_profile_status. setPpData first defaults them to
     * the first key, and the spinner listeners then overwrite them.
     */
    private String userChoiceCountry = "", userChoiceStatus = "";
    private ArrayAdapter<String> adapterCountries, adapterStatuses;
    /**
     * Filled from intent extras in onCreate. type is compared with "create" and "update"
     * throughout and picks the request body, validation rules and messages. paymProfId is sent
     * only in update mode.
     */
    private String originatorInfoId = "", type = "", paymProfId = "";
    /**
     * Parallel lists: the key at index i belongs to the label at index i, so a spinner position
     * can be turned into a key. setPpData rebuilds both together; filling one without the other
     * would break that pairing.
     */
    private ArrayList<String> countriesKeysList = new ArrayList<>(), countriesList = new ArrayList<>();
    private ArrayList<String> statusesKeysList = new ArrayList<>(), statusesList = new ArrayList<>();

    /**
     * Plus/minus icons beside the collapsible address and security-question sections, swapped by
     * onClick when a section opens or closes.
     */
    private ImageView imgAddPpAddressIcon, imgAddPpSecQues1Icon, imgAddPpSecQues2Icon, imgAddPpSecQues3Icon;
    /**
     * Per-section click counters starting at 1. An odd value means the next click expands, and an
     * even value means it collapses. For example, 1 shows the section and becomes 2, the next
     * click hides it and makes 3. Each counter is shared by the row and the button of its section,
     * so tapping either one toggles the same state.
     */
    private int showAddressClick = 1, showQues1Click = 1, showQues2Click = 1, showQues3Click = 1;

    private TextView tvAddPpPasswordTitle, tvAddPpConPasswordTitle, tvAddPpFileTitle, tvAddPpAddFileName;
    private ElasticLayout llBtnAddPpSelectFile;
    private FrameLayout frameAddPpAddFilePreview;
    private ImageView imgAddPpAddFilePreview, imgAddPpAddFilePreviewRemove;
    /**
     * Owns the chosen agreement file and its preview. It is built in initUI, read in
     * savePaymProfile and reset in clearAddedFile.
     */
    private PickFileHelper pickFileHelper;

    /**
     * Static, so it can be read without an instance of this activity. onStart sets it to false, a
     * successful save response sets it to true, and a "false" save response sets it to false
     * again.
     */
    public static boolean isPaymProfAddedOrUpdated = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be inflated before initUI, because every findViewById there looks up
        // views in this content view.
        setContentView(R.layout.activity_paym_profile_save);

        // Runs before the mode branch below, which changes visibility and text on the views bound
        // here.
        initUI();

        Intent intent = getIntent();
        // originatorInfoId goes into every request, paymProfId only into update requests, and type
        // steers the rest of the screen.
        originatorInfoId = intent.getStringExtra("originatorInfoId");
        paymProfId = intent.getStringExtra("paymProfId");
        type = intent.getStringExtra("type");

        // Create mode shows the agreement file picker and hides all three security-question
        // toggles and sections. The password labels carry an asterisk because fieldsAreValid
        // requires both password fields here.
        if (type.equals("create")) {
            setFormTitle("Create Payment Profile");
            btnCreatePp.setText("Create");

            tvAddPpFileTitle.setVisibility(View.VISIBLE);
            llBtnAddPpSelectFile.setVisibility(View.VISIBLE);

            llBtnShowQues1.setVisibility(View.GONE);
            llBtnShowQues2.setVisibility(View.GONE);
            llBtnShowQues3.setVisibility(View.GONE);
            llAddPaymProfQues1.setVisibility(View.GONE);
            llAddPaymProfQues2.setVisibility(View.GONE);
            llAddPaymProfQues3.setVisibility(View.GONE);

            tvAddPpPasswordTitle.setText("Password *:");
            tvAddPpConPasswordTitle.setText("Confirm Password *:");
        } else if (type.equals("update")) {
            setFormTitle("Update Payment Profile");
            btnCreatePp.setText("Save");

            tvAddPpFileTitle.setVisibility(View.GONE);
            llBtnAddPpSelectFile.setVisibility(View.GONE);

            llBtnShowQues1.setVisibility(View.VISIBLE);
            llBtnShowQues2.setVisibility(View.VISIBLE);
            llBtnShowQues3.setVisibility(View.VISIBLE);

            tvAddPpPasswordTitle.setText("Password:");
            tvAddPpConPasswordTitle.setText("Confirm Password:");
        }


        //When creating, reuse the cached form data if there is any
        if (type.equals("create")) {
            // A non-empty cached object holds the countries and statuses saved by an earlier
            // lookup (payment_profile was stripped before caching), so create mode can fill the
            // spinners without a network call. Update always fetches, because it also needs the
            // stored profile.
            if (sharedPreferencesHelper.getPaymentProfileJson().size() > 0) {
                setPpData(sharedPreferencesHelper.getPaymentProfileJson());
            } else {
                getPaymProfileInfoRequest();
            }
        } else {
            getPaymProfileInfoRequest();
        }

    }

    /**
     * Runs every time the screen becomes visible, so a true value left from an earlier save does
     * not stay set into a new visit.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isPaymProfAddedOrUpdated = false;
    }


    /**
     * Offline, only a toast is shown and no lookup runs, so the spinners stay empty and
     * userChoiceCountry and userChoiceStatus keep their empty-string values.
     */
    private void getPaymProfileInfoRequest() {
        if (CheckInternetClass.checkConnection(this)) {
            getPaymProfileInfo();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Lookup call: it uses the same endpoint as the save, but with is_first_run set to boolean
     * true. Update adds payment_profile_id so the response carries the stored payment_profile
     * object that the update branch below reads.
     */
    private void getPaymProfileInfo() {
        // Matched by hideLoading at the end of onResponse and in onFailure, so the indicator is
        // cleared on every path out of the call.
        showLoading();

        JsonObject jo = new JsonObject();
        if (type.equals("create")) {
            jo.addProperty("payment_profile_originator_info_id", originatorInfoId);
            jo.addProperty("is_first_run", true);
        } else if (type.equals("update")) {
            jo.addProperty("payment_profile_originator_info_id", originatorInfoId);
            jo.addProperty("payment_profile_id", paymProfId);
            jo.addProperty("is_first_run", true);
        }

        ApiHelper.getApiClient().savePaymentProfile(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), jo)
                .enqueue(new Callback<JsonObject>() {
                    @Override
                    public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
                        // Normalises every outcome to one JsonObject: the body on a 2xx response,
                        // the parsed error body otherwise, and an empty object when there is no
                        // error body or it cannot be parsed. The "success" lookup below can then
                        // treat all cases the same way.
                        JsonObject jo;
                        if (response.isSuccessful()) {
                            jo = response.body();
                        } else {
                            if (response.errorBody() != null) {
                                try {
                                    // The error body is read as text, checked as JSON by org.json,
                                    // and then re-parsed into a Gson JsonObject. A non-JSON body
                                    // throws and falls back to an empty object.
                                    JSONObject jobjError = new JSONObject(response.errorBody().string().trim());
                                    jo = (JsonObject) new JsonParser().parse(jobjError.toString());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    jo = new JsonObject();
                                }
                            } else {
                                jo = new JsonObject();
                            }
                        }

                        String success;
                        try {
                            // getAsString turns a JSON boolean true into "true". A missing
                            // "success" field throws, which sets success to "" and sends control
                            // to the default case.
                            success = jo.get("success").getAsString();
                        } catch (Exception e) {
                            e.printStackTrace();
                            success = "";
                        }

                        switch (success) {
                            case "true":
                                try {
                                    // The data object holds the countries and statuses maps, plus
                                    // payment_profile in update mode. Everything below reads from
                                    // this inner object.
                                    jo = jo.getAsJsonObject("data");
                                    setPpData(jo);
                                    // A deep copy made by serialising and re-parsing, so that
                                    // removing payment_profile from the cached copy leaves jo
                                    // untouched for the update branch below, which still reads
                                    // payment_profile from it.
                                    JsonObject cachedFormData = new JsonParser().parse(jo.toString()).getAsJsonObject();
                                    cachedFormData.remove("payment_profile");
                                    // This cached copy is what onCreate reuses on later create
                                    // visits instead of calling getPaymProfileInfoRequest.
                                    sharedPreferencesHelper.setPaymentProfileJson(cachedFormData);

                                    //UPDATE
                                    if (type.equals("update")) {
                                        // Gson maps the stored profile onto the list-item model,
                                        // whose getters fill the text fields below. Both password
                                        // fields get the same stored value, so an untouched form
                                        // passes the equality check in fieldsAreValid.
                                        PaymentProfileListItem paymentProfileItem = gson.fromJson(jo.getAsJsonObject("payment_profile").toString(), PaymentProfileListItem.class);
                                        edtxAddPpExtId.setText(paymentProfileItem.getPaymentProfileExternalId());
                                        edtxAddPpLogin.setText(paymentProfileItem.getPaymentProfileLoginName());
                                        edtxAddPpPassword.setText(paymentProfileItem.getPaymentProfilePassword());
                                        edtxAddPpConPassword.setText(paymentProfileItem.getPaymentProfilePassword());
                                        edtxAddPpCompanyName.setText(paymentProfileItem.getPaymentProfileCompanyName());
                                        edtxAddPpFirstName.setText(paymentProfileItem.getPaymentProfileFirstName());
                                        edtxAddPpLastName.setText(paymentProfileItem.getPaymentProfileLastName());
                                        edtxAddPpEmail.setText(paymentProfileItem.getPaymentProfileEmailAddress());
                                        edtxAddPpPhone.setText(paymentProfileItem.getPaymentProfilePhone());
                                        edtxAddPpAddress.setText(paymentProfileItem.getPaymentProfileAddress());
                                        edtxAddPpCity.setText(paymentProfileItem.getPaymentProfileCity());
                                        edtxAddPpState.setText(paymentProfileItem.getPaymentProfileStateProvince());
                                        edtxAddPpCode.setText(paymentProfileItem.getPaymentProfilePostalCode());
                                        edtxSeqQues1.setText(paymentProfileItem.getPaymentProfileSecurityQuestion1());
                                        edtxSeqQues2.setText(paymentProfileItem.getPaymentProfileSecurityQuestion2());
                                        edtxSeqQues3.setText(paymentProfileItem.getPaymentProfileSecurityQuestion3());
                                        edtxSeqAnswer1.setText(paymentProfileItem.getPaymentProfileSecurityAnswer1());
                                        edtxSeqAnswer2.setText(paymentProfileItem.getPaymentProfileSecurityAnswer2());
                                        edtxSeqAnswer3.setText(paymentProfileItem.getPaymentProfileSecurityAnswer3());
                                        // Picks the spinner position whose key equals the stored
                                        // status. For example, keys [A, B] with status B select
                                        // index 1. The listener set in setPpData then stores that
                                        // key in userChoiceStatus. With no match the first entry
                                        // stays selected.
                                        for (int i = 0; i < statusesKeysList.size(); i++) {
                                            if (statusesKeysList.get(i).equals(paymentProfileItem.getPaymentProfileStatus())) {
                                                spinnerStatuses.setSelection(i);
                                            }
                                        }
                                        // The country code is read straight from the raw
                                        // payment_profile JSON rather than through the model, and
                                        // is matched against the country keys the same way as the
                                        // status.
                                        String countryCode = jo.getAsJsonObject("payment_profile").get("payment_profile_country_code").getAsString();
                                        for (int i = 0; i < countriesKeysList.size(); i++) {
                                            if (countriesKeysList.get(i).equals(countryCode)) {
                                                spinnerCountries.setSelection(i);
                                            }
                                        }
                                    }

                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                                break;
                            case "false":
                                try {
                                    // A plain string error goes to the general error display. If
                                    // "error" is an object instead, getAsString throws and the
                                    // catch tries the session-expiry field. If that fails too, a
                                    // generic toast is shown.
                                    String error = jo.get("error").getAsString();
                                    showErrorToastOrDialog(SavePaymProfileActivity.this, error);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    try {
                                        String expiredLoginSesError = jo.getAsJsonObject("error").get("expired").getAsString();
                                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SavePaymProfileActivity.this, expiredLoginSesError);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                    }
                                }
                                break;
                            default:
                                Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        hideLoading();
                    }

                    @Override
                    public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                        hideLoading();
                        Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                });

    }

    /**
     * Turns the "countries" and "statuses" objects, each mapping a key to a label, into the
     * parallel key/label lists and binds the spinners to them. The two blocks have separate
     * try/catch, so a failure in countries does not stop statuses from loading.
     */
    private void setPpData(JsonObject jo) {
        //Countries
        try {
            JSONObject jsonObjectCountries = new JSONObject(jo.getAsJsonObject("countries").toString());
            // Keys and labels are appended in the same pass of the same iterator, which keeps
            // index i in countriesKeysList and countriesList pointing to the same entry.
            // Reassigning the lists here drops any entries from an earlier call.
            Iterator<String> iterator = jsonObjectCountries.keys();
            JSONArray jsonArrayCountries = new JSONArray();
            countriesList = new ArrayList<>();
            countriesKeysList = new ArrayList<>();

            while (iterator.hasNext()) {
                String key = iterator.next();
                countriesKeysList.add(key);
                jsonArrayCountries.put(jsonObjectCountries.get(key));
            }

            // The TypeToken keeps the generic element type for Gson. If any label is not a string,
            // parsing throws, the catch skips the rest of this block, and the country spinner is
            // left without an adapter.
            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            countriesList = gson.fromJson(jsonArrayCountries.toString(), listType);


            // The adapter shows labels only; keys are looked up by position through
            // countriesKeysList.
            adapterCountries = new ArrayAdapter<>(this, R.layout.spinner_my_item, countriesList);
            spinnerCountries.setAdapter(adapterCountries);

            // Gives userChoiceCountry a value even if the user never touches the spinner. An empty
            // countries object makes get(0) throw IndexOutOfBoundsException, which the catch
            // absorbs, so no listener is attached.
            if (countriesKeysList.get(0) != null) {
                userChoiceCountry = countriesKeysList.get(0);
            }

            spinnerCountries.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Position i indexes both parallel lists. A null label or key leaves the
                    // previous choice in place and shows a toast.
                    if (countriesList.get(i) != null && countriesKeysList.get(i) != null) {
                        userChoiceCountry = countriesKeysList.get(i);
                    } else {
                        Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }


        //Statuses
        try {
            // Same conversion as for countries, filling statusesKeysList and statusesList for the
            // status spinner.
            JSONObject jsonObjectStatuses = new JSONObject(jo.getAsJsonObject("statuses").toString());
            Iterator<String> iterator = jsonObjectStatuses.keys();
            JSONArray jsonArrayStatuses = new JSONArray();
            statusesList = new ArrayList<>();
            statusesKeysList = new ArrayList<>();

            while (iterator.hasNext()) {
                String key = iterator.next();
                statusesKeysList.add(key);
                jsonArrayStatuses.put(jsonObjectStatuses.get(key));
            }

            Type listType = new TypeToken<ArrayList<String>>() {
            }.getType();
            statusesList = gson.fromJson(jsonArrayStatuses.toString(), listType);


            adapterStatuses = new ArrayAdapter<>(this, R.layout.spinner_my_item, statusesList);
            spinnerStatuses.setAdapter(adapterStatuses);

            // Defaults to the first status key. An empty statuses object throws here and leaves
            // the spinner without a listener.
            if (statusesKeysList.get(0) != null) {
                userChoiceStatus = statusesKeysList.get(0);
            }

            spinnerStatuses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                    // Stores the key for the chosen status position, or keeps the previous one and
                    // shows a toast when either list entry is null.
                    if (statusesList.get(i) != null && statusesKeysList.get(i) != null) {
                        userChoiceStatus = statusesKeysList.get(i);
                    } else {
                        Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> adapterView) {

                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Permission results go on to pickFileHelper so it can continue the file pick it started after
     * a permission prompt.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        pickFileHelper.onRequestPermissionsResult(requestCode, grantResults);
    }

    /**
     * Picker results arrive here and are passed to pickFileHelper, which handles the chosen file
     * and its preview.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        pickFileHelper.onActivityResult(requestCode, resultCode, data);

    }


    @Override
    public void onClick(View v) {
        // Each collapsible section is reachable through two ids, its row and its button, which
        // share one case and one counter.
        switch (v.getId()) {
            case R.id.btnAddPp: {

                // Checks connectivity first, then local validation, and only then hides the
                // keyboard and sends. A failed check returns without calling savePaymProfile.
                if (CheckInternetClass.checkConnection(this)) {
                    if (fieldsAreValid()) {
                        HideKeyboardHelper.hideKeyboard(this);
                        savePaymProfile();
                    }
                } else {
                    Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            }
            case R.id.llBtnAddPpAddress:
            case R.id.btnAddPpAddress: {
                // Odd counter: expand and show the minus icon. Even counter: collapse and show the
                // plus icon. The counter is incremented after either branch, which flips the next
                // action.
                if (showAddressClick % 2 != 0) {
                    imgAddPpAddressIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llAddPaymProfAddress.setVisibility(View.VISIBLE);
                } else {
                    imgAddPpAddressIcon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llAddPaymProfAddress.setVisibility(View.GONE);
                }
                showAddressClick++;
                break;
            }
            case R.id.llBtnAddPpSecQues1:
            case R.id.btnAddPpSecQues1: {
                // Same odd/even toggle as the address section, applied to the first
                // security-question section.
                if (showQues1Click % 2 != 0) {
                    imgAddPpSecQues1Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llAddPaymProfQues1.setVisibility(View.VISIBLE);
                } else {
                    imgAddPpSecQues1Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llAddPaymProfQues1.setVisibility(View.GONE);
                }
                showQues1Click++;
                break;
            }
            case R.id.llBtnAddPpSecQues2:
            case R.id.btnAddPpSecQues2: {
                // Same odd/even toggle, applied to the second security-question section.
                if (showQues2Click % 2 != 0) {
                    imgAddPpSecQues2Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llAddPaymProfQues2.setVisibility(View.VISIBLE);
                } else {
                    imgAddPpSecQues2Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llAddPaymProfQues2.setVisibility(View.GONE);
                }
                showQues2Click++;
                break;
            }
            case R.id.llBtnAddPpSecQues3:
            case R.id.btnAddPpSecQues3: {
                // Same odd/even toggle, applied to the third security-question section.
                if (showQues3Click % 2 != 0) {
                    imgAddPpSecQues3Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_minus_512));
                    llAddPaymProfQues3.setVisibility(View.VISIBLE);
                } else {
                    imgAddPpSecQues3Icon.setImageDrawable(ContextCompat.getDrawable(this, R.drawable.ic_add2_512));
                    llAddPaymProfQues3.setVisibility(View.GONE);
                }
                showQues3Click++;
                break;
            }
            // Removing the preview also clears the file held by pickFileHelper, so the next create
            // request carries whatever getRequestFile returns after clearing.
            case R.id.imgAddPpAddFilePreviewRemove: {
                clearAddedFile();
                break;
            }
            case R.id.llBtnAddPpSelectFile: {
                pickFileHelper.showSelectFileDialog();
                break;
            }
        }
    }


    /**
     * Builds the save body for the current mode and posts it to the same savePaymentProfile
     * endpoint used for the lookup. The response either confirms the save or lists field errors.
     */
    private void savePaymProfile() {
        showLoading();

        Call<JsonObject> call = null;

        // The create body always includes both password fields and the agreement file from
        // pickFileHelper, but no security questions, since those sections are hidden in create
        // mode.
        if (type.equals("create")) {
            JsonObject jo = new JsonObject();
            jo.addProperty("payment_profile_originator_info_id", originatorInfoId);
            jo.addProperty("payment_profile_external_id", edtxAddPpExtId.getText().toString());
            jo.addProperty("payment_profile_login_name", edtxAddPpLogin.getText().toString());
            jo.addProperty("payment_profile_password", edtxAddPpPassword.getText().toString());
            jo.addProperty("payment_profile_confirm_password", edtxAddPpConPassword.getText().toString());
            jo.addProperty("payment_profile_company_name", edtxAddPpCompanyName.getText().toString());
            jo.addProperty("payment_profile_first_name", edtxAddPpFirstName.getText().toString());
            jo.addProperty("payment_profile_last_name", edtxAddPpLastName.getText().toString());
            jo.addProperty("payment_profile_email_address", edtxAddPpEmail.getText().toString());
            jo.addProperty("payment_profile_phone", edtxAddPpPhone.getText().toString());
            jo.addProperty("payment_profile_address", edtxAddPpAddress.getText().toString());
            jo.addProperty("payment_profile_city", edtxAddPpCity.getText().toString());
            jo.addProperty("payment_profile_state_province", edtxAddPpState.getText().toString());
            jo.addProperty("payment_profile_postal_code", edtxAddPpCode.getText().toString());
            jo.addProperty("payment_profile_country_code", userChoiceCountry);
            jo.addProperty("payment_profile_status", userChoiceStatus);
            // Sent as the string "false", while the lookup request sends a boolean true.
            jo.addProperty("is_first_run", "false");
            jo.add("payment_profile_agreement", pickFileHelper.getRequestFile());

            call = ApiHelper.getApiClient().savePaymentProfile(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), jo);
        } else if (type.equals("update")) {
            JsonObject jo = new JsonObject();
            jo.addProperty("payment_profile_originator_info_id", originatorInfoId);
            jo.addProperty("payment_profile_id", paymProfId);
            jo.addProperty("payment_profile_external_id", edtxAddPpExtId.getText().toString());
            jo.addProperty("payment_profile_login_name", edtxAddPpLogin.getText().toString());
            jo.addProperty("payment_profile_company_name", edtxAddPpCompanyName.getText().toString());
            jo.addProperty("payment_profile_first_name", edtxAddPpFirstName.getText().toString());
            jo.addProperty("payment_profile_last_name", edtxAddPpLastName.getText().toString());
            jo.addProperty("payment_profile_email_address", edtxAddPpEmail.getText().toString());
            jo.addProperty("payment_profile_phone", edtxAddPpPhone.getText().toString());
            jo.addProperty("payment_profile_address", edtxAddPpAddress.getText().toString());
            jo.addProperty("payment_profile_city", edtxAddPpCity.getText().toString());
            jo.addProperty("payment_profile_state_province", edtxAddPpState.getText().toString());
            jo.addProperty("payment_profile_postal_code", edtxAddPpCode.getText().toString());
            jo.addProperty("payment_profile_country_code", userChoiceCountry);
            jo.addProperty("payment_profile_status", userChoiceStatus);
            jo.addProperty("is_first_run", "false");
            jo.addProperty("payment_profile_security_question_1", edtxSeqQues1.getText().toString());
            jo.addProperty("payment_profile_security_question_2", edtxSeqQues2.getText().toString());
            jo.addProperty("payment_profile_security_question_3", edtxSeqQues3.getText().toString());
            jo.addProperty("payment_profile_security_answer_1", edtxSeqAnswer1.getText().toString());
            jo.addProperty("payment_profile_security_answer_2", edtxSeqAnswer2.getText().toString());
            jo.addProperty("payment_profile_security_answer_3", edtxSeqAnswer3.getText().toString());
            // Passwords are added only when both fields are filled. When both are blank, the
            // request has no password keys at all. fieldsAreValid has already made sure the two
            // values are equal.
            if (!edtxAddPpPassword.getText().toString().isEmpty() && !edtxAddPpConPassword.getText().toString().isEmpty()) {
                jo.addProperty("payment_profile_password", edtxAddPpPassword.getText().toString());
                jo.addProperty("payment_profile_confirm_password", edtxAddPpConPassword.getText().toString());
            }

            call = ApiHelper.getApiClient().savePaymentProfile(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), jo);

        }

        // If type matched neither branch, call would still be null here.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Same normalisation as in the lookup: body, parsed error body, or an empty
                // object, so the "success" check works the same for every status code.
                JsonObject jo;
                if (response.isSuccessful()) {
                    jo = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jobjError = new JSONObject(response.errorBody().string().trim());
                            jo = (JsonObject) new JsonParser().parse(jobjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jo = new JsonObject();
                        }
                    } else {
                        jo = new JsonObject();
                    }
                }

                String success;
                try {
                    success = jo.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = "";
                }

                switch (success) {
                    case "true":

                        try {
                            // The saved profile id comes from the top level of the response. A
                            // missing field throws inside this try, which shows the generic toast
                            // and skips the dialog.
                            String paymProfId = jo.get("payment_profile_id").getAsString();
                            if (paymProfId != null) {
                                // The dialog cannot be cancelled, so the user has to choose a
                                // button. Both buttons in both modes finish this activity.
                                AlertDialog.Builder alertDialog = new AlertDialog.Builder(SavePaymProfileActivity.this, AppThemeHelper.getDialogTheme(SavePaymProfileActivity.this));
                                if (type.equals("create")) {
                                    alertDialog.setMessage("Payment profile created successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Open", (dialog, id) -> {
                                                finish();
                                                Intent intent = new Intent(SavePaymProfileActivity.this, OpenPaymProfileActivity.class);
                                                intent.putExtra("paymProfileId", paymProfId);
                                                intent.putExtra("fromEditForm", true);
                                                startActivity(intent);
                                                animationHelper.animateIntent();
                                            })
                                            .setNegativeButton("Close", (dialog, id) -> {
                                                finish();
                                            });
                                } else if (type.equals("update")) {
                                    alertDialog.setMessage("Payment profile updated successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Open", (dialog, id) -> {
                                                finish();
                                                Intent intent = new Intent(SavePaymProfileActivity.this, OpenPaymProfileActivity.class);
                                                intent.putExtra("paymProfileId", paymProfId);
                                                intent.putExtra("fromEditForm", true);
                                                startActivity(intent);
                                                animationHelper.animateIntent();
                                            })
                                            .setNegativeButton("Close", (dialog, id) -> {
                                                finish();
                                            });
                                }

                                AlertDialog alert = alertDialog.create();
                                alert.show();

                                // Set only after the success dialog has been shown, so a response
                                // without an id leaves the flag as onStart set it.
                                isPaymProfAddedOrUpdated = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }


                        break;
                    case "false":
                        // Cleared so a failed attempt after an earlier success in the same visit
                        // does not report a save.
                        isPaymProfAddedOrUpdated = false;

                        try {
                            String error = jo.get("error").getAsString();
                            showErrorToastOrDialog(SavePaymProfileActivity.this, error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // Structured error: an object keyed by field name, each value an
                                // array of messages. Each field has its own try, so a missing key
                                // only clears that field's error instead of stopping the fields
                                // after it.
                                jo = jo.getAsJsonObject("error");
                                try {
                                    // A session-expiry entry shows the time-out dialog, but the
                                    // field checks below still run.
                                    String expiredLoginSesError = jo.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SavePaymProfileActivity.this, expiredLoginSesError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    // The error text is the first message in the field's JSON
                                    // array.
                                    String paymProfExtIdError = jo.getAsJsonArray("payment_profile_external_id").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtId, paymProfExtIdError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtId, null);
                                }

                                // Login-name message, or the error is cleared when the key is
                                // absent.
                                try {
                                    String paymProfLoginNameError = jo.getAsJsonArray("payment_profile_login_name").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpLogin, paymProfLoginNameError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpLogin, null);
                                }

                                // Server password message. It can overwrite a local mismatch
                                // message on the same layout.
                                try {
                                    String paymProfPasswordError = jo.getAsJsonArray("payment_profile_password").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPassword, paymProfPasswordError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPassword, null);
                                }

                                // Confirm-password message, shown on its own layout.
                                try {
                                    String paymProfConfirmPasswordError = jo.getAsJsonArray("payment_profile_confirm_password").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpConPassword, paymProfConfirmPasswordError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpConPassword, null);
                                }

                                // Company-name message, or the error is cleared when the key is
                                // absent.
                                try {
                                    String paymProfCompanyNameError = jo.getAsJsonArray("payment_profile_company_name").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCompanyName, paymProfCompanyNameError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCompanyName, null);
                                }

                                // First-name message. This field has no local check, so only
                                // server errors ever appear on it.
                                try {
                                    String paymProfFirstNameError = jo.getAsJsonArray("payment_profile_first_name").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpFirstName, paymProfFirstNameError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpFirstName, null);
                                }

                                // Last-name message, handled the same way as first name.
                                try {
                                    String paymProfLastNameError = jo.getAsJsonArray("payment_profile_last_name").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpLastName, paymProfLastNameError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpLastName, null);
                                }

                                // Email message. Format checking happens on the server only.
                                try {
                                    String paymProfEmailError = jo.getAsJsonArray("payment_profile_email_address").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpEmail, paymProfEmailError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpEmail, null);
                                }

                                // Phone message, shown on the phone layout or cleared.
                                try {
                                    String paymProfPhoneError = jo.getAsJsonArray("payment_profile_phone").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPhone, paymProfPhoneError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPhone, null);
                                }

                                // Address line message. The field sits in the collapsible address
                                // section, which may be hidden while its error is set.
                                try {
                                    String paymProfAddressError = jo.getAsJsonArray("payment_profile_address").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpAddress, paymProfAddressError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpAddress, null);
                                }

                                // City message, also inside the collapsible address section.
                                try {
                                    String paymProfCityError = jo.getAsJsonArray("payment_profile_city").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCity, paymProfCityError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCity, null);
                                }

                                // State or province message, set or cleared like the other address
                                // fields.
                                try {
                                    String paymProfStateError = jo.getAsJsonArray("payment_profile_state_province").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpState, paymProfStateError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpState, null);
                                }

                                // Postal-code message, the last address field.
                                try {
                                    String paymProfCodeError = jo.getAsJsonArray("payment_profile_postal_code").get(0).getAsString();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCode, paymProfCodeError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCode, null);
                                }

                                // Country and status are spinners with no input layout to mark, so
                                // their messages appear as long toasts.
                                try {
                                    String paymProfCountryError = jo.getAsJsonArray("payment_profile_country_code").get(0).getAsString();
                                    Toast.makeText(SavePaymProfileActivity.this, paymProfCountryError, Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    String paymProfStatusError = jo.getAsJsonArray("payment_profile_status").get(0).getAsString();
                                    Toast.makeText(SavePaymProfileActivity.this, paymProfStatusError, Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                // The agreement file has no input layout either, so its message
                                // goes through the general error display.
                                try {
                                    String paymProfAgreementError = jo.getAsJsonArray("payment_profile_agreement").get(0).getAsString();
                                    showErrorToastOrDialog(SavePaymProfileActivity.this, paymProfAgreementError);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }


                                // Security question fields are sent only in update mode, so their
                                // errors are read only then.
                                if (type.equals("update")) {
                                    try {
                                        String paymProfSecQues1Error = jo.getAsJsonArray("payment_profile_security_question_1").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecQues1, paymProfSecQues1Error);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecQues1, null);
                                    }

                                    try {
                                        String paymProfSecQues2Error = jo.getAsJsonArray("payment_profile_security_question_2").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecQues2, paymProfSecQues2Error);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecQues2, null);
                                    }

                                    try {
                                        String paymProfSecQues3Error = jo.getAsJsonArray("payment_profile_security_question_3").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecQues3, paymProfSecQues3Error);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecQues3, null);
                                    }

                                    try {
                                        String paymProfSecAns1Error = jo.getAsJsonArray("payment_profile_security_answer_1").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecAnswer1, paymProfSecAns1Error);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecAnswer1, null);
                                    }

                                    try {
                                        String paymProfSecAns2Error = jo.getAsJsonArray("payment_profile_security_answer_2").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecAnswer2, paymProfSecAns2Error);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecAnswer2, null);
                                    }

                                    try {
                                        String paymProfSecAns3Error = jo.getAsJsonArray("payment_profile_security_answer_3").get(0).getAsString();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecAnswer3, paymProfSecAns3Error);
                                    } catch (Exception e1) {
                                        e1.printStackTrace();
                                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSecAnswer3, null);
                                    }
                                }

                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        // Any value of "success" other than "true" or "false", including the empty
                        // string set when it is missing, ends up here.
                        Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Placed after the switch, so the indicator is hidden on every response path.
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                hideLoading();
                Toast.makeText(SavePaymProfileActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }


    /**
     * Returns true as soon as every rule for the mode holds. Otherwise it sets or clears the error
     * on each checked field, so errors left from an earlier attempt disappear, and shakes the rows
     * that fail. It returns false in that case and for any type other than the two modes.
     */
    private boolean fieldsAreValid() {
        //Create
        if (type.equals("create")) {
            // Create needs external id, login, both passwords and company name to be non-empty,
            // and both passwords to be equal.
            if (!edtxAddPpExtId.getText().toString().isEmpty() && !edtxAddPpLogin.getText().toString().isEmpty()
                    && !edtxAddPpPassword.getText().toString().isEmpty() && !edtxAddPpConPassword.getText().toString().isEmpty()
                    && !edtxAddPpCompanyName.getText().toString().isEmpty() && edtxAddPpPassword.getText().toString().equals(edtxAddPpConPassword.getText().toString())) {
                return true;
            } else {

                if (edtxAddPpExtId.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtId, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llAddPpExtId);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtId, null);
                }

                if (edtxAddPpLogin.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpLogin, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llAddPpLogin);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpLogin, null);
                }

                if (edtxAddPpPassword.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPassword, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llAddPpPassword);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPassword, null);
                }

                if (edtxAddPpConPassword.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpConPassword, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llAddPpConPassword);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpConPassword, null);
                }

                if (edtxAddPpCompanyName.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCompanyName, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llAddPpCompanyName);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCompanyName, null);
                }

                // A mismatch is reported only when both passwords are filled, since an empty one
                // already has the empty-field error. The mismatch message goes on the password
                // layout, and both rows are animated.
                if (!edtxAddPpPassword.getText().toString().isEmpty() && !edtxAddPpConPassword.getText().toString().isEmpty()) {
                    if (!edtxAddPpPassword.getText().toString().equals(edtxAddPpConPassword.getText().toString())) {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPassword, "Password does not match the confirm password.");
                        animationHelper.animateViewOnError(llAddPpPassword);
                        animationHelper.animateViewOnError(llAddPpConPassword);
                    } else {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPassword, null);
                    }
                }

            }

        }

        //Update
        else if (type.equals("update")) {
            // Update requires the passwords only to be equal. For example, both blank gives ""
            // equals "", which passes, while "abc" against blank fails and shows the mismatch
            // message below.
            if (!edtxAddPpExtId.getText().toString().isEmpty() && !edtxAddPpLogin.getText().toString().isEmpty()
                    && !edtxAddPpCompanyName.getText().toString().isEmpty() && edtxAddPpPassword.getText().toString().equals(edtxAddPpConPassword.getText().toString())) {
                return true;
            } else {

                if (edtxAddPpExtId.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtId, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llAddPpExtId);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpExtId, null);
                }

                if (edtxAddPpLogin.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpLogin, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llAddPpLogin);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpLogin, null);
                }


                if (edtxAddPpCompanyName.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCompanyName, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llAddPpCompanyName);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpCompanyName, null);
                }

                // Unlike create, the mismatch message is set when either password field is
                // non-empty.
                if (!edtxAddPpPassword.getText().toString().isEmpty() || !edtxAddPpConPassword.getText().toString().isEmpty()) {
                    if (!edtxAddPpPassword.getText().toString().equals(edtxAddPpConPassword.getText().toString())) {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPassword, "Password does not match the confirm password.");
                        animationHelper.animateViewOnError(llAddPpPassword);
                        animationHelper.animateViewOnError(llAddPpConPassword);
                    } else {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutAddPpPassword, null);
                    }
                }

            }
        }

        // Reached after any failed check, or when type matches neither mode.
        return false;
    }


    /**
     * Binds every view used by the form and registers this activity as the click listener for the
     * section rows and buttons, the file picker, the submit button and the preview remove icon.
     */
    private void initUI() {
        spinnerCountries = findViewById(R.id.spinnerAddPpCountries);
        spinnerStatuses = findViewById(R.id.spinnerAddPpStatuses);

        llAddPaymProfAddress = findViewById(R.id.llAddPaymProfAddress);
        llAddPaymProfQues1 = findViewById(R.id.llAddPaymProfSecQues1);
        llAddPaymProfQues2 = findViewById(R.id.llAddPaymProfSecQues2);
        llAddPaymProfQues3 = findViewById(R.id.llAddPaymProfSecQues3);

        llAddPpExtId = findViewById(R.id.llAddPpExtId);
        llAddPpLogin = findViewById(R.id.llAddPpLogin);
        llAddPpPassword = findViewById(R.id.llAddPpPassword);
        llAddPpConPassword = findViewById(R.id.llAddPpConPassword);
        llAddPpCompanyName = findViewById(R.id.llAddPpCompanyName);


        llBtnShowAddress = findViewById(R.id.llBtnAddPpAddress);
        llBtnShowAddress.setOnClickListener(this);
        btnShowAddress = findViewById(R.id.btnAddPpAddress);
        btnShowAddress.setOnClickListener(this);

        llBtnShowQues1 = findViewById(R.id.llBtnAddPpSecQues1);
        llBtnShowQues1.setOnClickListener(this);
        btnShowQues1 = findViewById(R.id.btnAddPpSecQues1);
        btnShowQues1.setOnClickListener(this);

        llBtnShowQues2 = findViewById(R.id.llBtnAddPpSecQues2);
        llBtnShowQues2.setOnClickListener(this);
        btnShowQues2 = findViewById(R.id.btnAddPpSecQues2);
        btnShowQues2.setOnClickListener(this);

        llBtnShowQues3 = findViewById(R.id.llBtnAddPpSecQues3);
        llBtnShowQues3.setOnClickListener(this);
        btnShowQues3 = findViewById(R.id.btnAddPpSecQues3);
        btnShowQues3.setOnClickListener(this);

        imgAddPpAddressIcon = findViewById(R.id.imgAddPpAddressIcon);
        imgAddPpSecQues1Icon = findViewById(R.id.imgAddPpSecQues1Icon);
        imgAddPpSecQues2Icon = findViewById(R.id.imgAddPpSecQues2Icon);
        imgAddPpSecQues3Icon = findViewById(R.id.imgAddPpSecQues3Icon);

        llBtnAddPpSelectFile = findViewById(R.id.llBtnAddPpSelectFile);
        llBtnAddPpSelectFile.setOnClickListener(this);
        btnCreatePp = findViewById(R.id.btnAddPp);
        btnCreatePp.setOnClickListener(this);

        tvAddPpFileTitle = findViewById(R.id.tvAddPpFileTitle);
        tvAddPpAddFileName = findViewById(R.id.tvAddPpAddFileName);
        frameAddPpAddFilePreview = findViewById(R.id.frameAddPpAddFilePreview);
        imgAddPpAddFilePreview = findViewById(R.id.imgAddPpAddFilePreview);
        imgAddPpAddFilePreviewRemove = findViewById(R.id.imgAddPpAddFilePreviewRemove);
        imgAddPpAddFilePreviewRemove.setOnClickListener(this);

        txInpLayoutAddPpExtId = findViewById(R.id.txInpLayoutAddPpExtId);
        txInpLayoutAddPpLogin = findViewById(R.id.txInpLayoutAddPpLogin);
        txInpLayoutAddPpPassword = findViewById(R.id.txInpLayoutAddPpPassword);
        txInpLayoutAddPpConPassword = findViewById(R.id.txInpLayoutAddPpConPassword);
        txInpLayoutAddPpCompanyName = findViewById(R.id.txInpLayoutAddPpCompanyName);
        txInpLayoutAddPpFirstName = findViewById(R.id.txInpLayoutAddPpFirstName);
        txInpLayoutAddPpLastName = findViewById(R.id.txInpLayoutAddPpLastName);
        txInpLayoutAddPpEmail = findViewById(R.id.txInpLayoutAddPpEmail);
        txInpLayoutAddPpPhone = findViewById(R.id.txInpLayoutAddPpPhone);
        txInpLayoutAddPpAddress = findViewById(R.id.txInpLayoutAddPpAddress);
        txInpLayoutAddPpCity = findViewById(R.id.txInpLayoutAddPpCity);
        txInpLayoutAddPpState = findViewById(R.id.txInpLayoutAddPpState);
        txInpLayoutAddPpCode = findViewById(R.id.txInpLayoutAddPpCode);
        txInpLayoutSecQues1 = findViewById(R.id.txInpLayoutAddPpSecQues1);
        txInpLayoutSecQues2 = findViewById(R.id.txInpLayoutAddPpSecQues2);
        txInpLayoutSecQues3 = findViewById(R.id.txInpLayoutAddPpSecQues3);
        txInpLayoutSecAnswer1 = findViewById(R.id.txInpLayoutAddPpAnswer1);
        txInpLayoutSecAnswer2 = findViewById(R.id.txInpLayoutAddPpAnswer2);
        txInpLayoutSecAnswer3 = findViewById(R.id.txInpLayoutAddPpAnswer3);

        edtxAddPpExtId = findViewById(R.id.edtxAddPpExtId);
        edtxAddPpLogin = findViewById(R.id.edtxAddPpLogin);
        edtxAddPpPassword = findViewById(R.id.edtxAddPpPassword);
        edtxAddPpConPassword = findViewById(R.id.edtxAddPpConPassword);
        edtxAddPpCompanyName = findViewById(R.id.edtxAddPpCompanyName);
        edtxAddPpFirstName = findViewById(R.id.edtxAddPpFirstName);
        edtxAddPpLastName = findViewById(R.id.edtxAddPpLastName);
        edtxAddPpEmail = findViewById(R.id.edtxAddPpEmail);
        edtxAddPpPhone = findViewById(R.id.edtxAddPpPhone);
        edtxAddPpAddress = findViewById(R.id.edtxAddPpAddress);
        edtxAddPpCity = findViewById(R.id.edtxAddPpCity);
        edtxAddPpState = findViewById(R.id.edtxAddPpState);
        edtxAddPpCode = findViewById(R.id.edtxAddPpCode);
        edtxSeqQues1 = findViewById(R.id.edtxAddPpSecQues1);
        edtxSeqQues2 = findViewById(R.id.edtxAddPpSecQues2);
        edtxSeqQues3 = findViewById(R.id.edtxAddPpSecQues3);
        edtxSeqAnswer1 = findViewById(R.id.edtxAddPpAnswer1);
        edtxSeqAnswer2 = findViewById(R.id.edtxAddPpAnswer2);
        edtxSeqAnswer3 = findViewById(R.id.edtxAddPpAnswer3);

        tvAddPpPasswordTitle = findViewById(R.id.tvAddPpPasswordTitle);
        tvAddPpConPasswordTitle = findViewById(R.id.tvAddPpConPasswordTitle);

        // Pairs each required field's layout with its edit text through the helper. Only the five
        // fields that fieldsAreValid checks are paired.
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpExtId, edtxAddPpExtId);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpLogin, edtxAddPpLogin);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpPassword, edtxAddPpPassword);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpConPassword, edtxAddPpConPassword);
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutAddPpCompanyName, edtxAddPpCompanyName);

        // Hands the helper this activity and this listener, plus the preview frame, image and
        // file-name views it updates once a file is picked.
        pickFileHelper = new PickFileHelper(this, this, this, frameAddPpAddFilePreview, imgAddPpAddFilePreview, tvAddPpAddFileName, true, false);
    }

    /**
     * Clears the helper's stored file first and then hides the preview. The scale type is put back
     * to centre-crop so the next preview starts from the same state.
     */
    private void clearAddedFile() {
        pickFileHelper.clearRequestFile();

        tvAddPpAddFileName.setText("");
        tvAddPpAddFileName.setVisibility(View.GONE);

        frameAddPpAddFilePreview.setVisibility(View.GONE);
        imgAddPpAddFilePreview.setImageDrawable(null);
        imgAddPpAddFilePreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
    }

    /**
     * Loading callbacks from pickFileHelper go to the same indicator that the network calls use.
     */
    @Override
    public void onShowLoading() {
        showLoading();
    }

    @Override
    public void onHideLoading() {
        hideLoading();
    }

}
