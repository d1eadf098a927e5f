/*
 * Shows a form that creates or updates a payment schedule, with the mode taken from the "type"
 * intent extra. onCreate reads the extras and fills default dates. getPaymScheduleInfo then posts
 * is_first_run=true to the save endpoint; its reply carries option maps that fill five spinners
 * and, in update mode, the stored schedule that fills the fields. Picking a date, changing
 * frequency or typing an occurrence count asks the server for a remaining-occurrences count or an
 * end date, and those replies rewrite shared fields and edit texts. The save button validates, may
 * ask for confirmation in update mode, and then savePaymSched posts the same endpoint with
 * is_first_run set to "false".
 */
package com.lanlenor.ach.saveForms;

import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.TextInputLayoutSetErrorHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataPaymSchedule;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.OpenPaymProfileScheduleActivity;
import com.google.android.material.textfield.TextInputEditText;
import com.google.android.material.textfield.TextInputLayout;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.text.DateFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Iterator;
import java.util.Locale;
import java.util.concurrent.TimeUnit;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Acts as its own click listener for the two date buttons and the save button, wired in initUI.
 * All form state lives in instance fields that the network callbacks, spinner listeners and text
 * watcher read and overwrite, so each callback sees whatever the most recent reply or selection
 * left there.
 */
public class SavePaymScheduleActivity extends BaseActivity implements View.OnClickListener {

    /**
     * Row containers used as targets for error animations and, for the remaining-occurrences and
     * end-date rows, hidden when the frequency key is "once".
     */
    private LinearLayout llSavePaymSchedAmount, llSavePaymSchedRemOcc, llSavePaymSchedDateFrom, llSavePaymSchedDateTo;
    private TextInputLayout txInpLayoutSavePaymSchedContrID, txInpLayoutSavePaymSchedDescription, txInpLayoutSavePaymSchedAmount;
    private TextView tvExtAccTitle, tvRemOccTitle, tvStatus, tvPaymType, tvRemOccError, tvSavePaymSchedDateTo;
    private Button btnDateFrom, btnDateTo, btnSavePaymSched;
    private EditText edtxSavePaymSchedRemOcc, edtxDateFrom, edtxDateTo;
    private TextInputEditText edtxSavePaymSchedContrID, edtxSavePaymSchedDescription, edtxSavePaymSchedAmount;
    private Spinner spinnerStatuses, spinnerPaymTypes, spinnerExtAcc, spinnerFreq, spinnerCurrency;

    /**
     * Each adapter is rebuilt from a fresh label list whenever the info reply arrives, so it shows
     * the lists from that reply and not the lists set up when the fields were declared.
     */
    private ArrayAdapter<String> adapterStatus, adapterPaymType, adapterExtAcc, adapterFreq, adapterCurrency;

    /**
     * paymProfId, paymentScheduleId and type are replaced from intent extras in onCreate. The
     * userChoice fields hold the server key of the selected spinner row, not its label; an empty
     * value means nothing has been chosen, and fieldsAreValid rejects the form in that case.
     */
    private String paymProfId = "", type = "", paymentScheduleId = "", userChoiceStatus = "", userChoicePaymType = "", userChoiceExtAcc = "",
            userChoiceFreq = "", userChoiceCurrency = "";
    /**
     * Set to 1 by the start-date button and to 2 by the end-date button before the picker opens;
     * datePickerCallBack reads it to decide which field receives the picked date. At 0 a picked
     * date is dropped.
     */
    private int datePicker = 0;
    private LinearLayout llSpinnerSavePaymSchedStatus, llSpinnerSavePaymSchedPaymType, llSpinnerSavePaymSchedExtAcc, llSpinnerSavePaymSchedFreq;
    /**
     * Becomes true only in create mode, when the preselect loop finds an external account missing
     * from the not-enabled list. While it is false in create mode, the account listener shows a
     * notice and leaves userChoiceExtAcc empty.
     */
    private boolean hasEnabledExtAcc = false;

    /**
     * Key lists and label lists form pairs: index i of a key list and index i of its label list
     * come from the same entry of one JSON object. extAccNotEnKeysList holds keys only and has no
     * label list.
     */
    private ArrayList<String> statusesKeysList = new ArrayList<>(),
            statusesList = new ArrayList<>(),
            paymTypesKeysList = new ArrayList<>(),
            paymTypesList = new ArrayList<>(),
            extAccKeysList = new ArrayList<>(),
            extAccList = new ArrayList<>(),
            extAccNotEnKeysList = new ArrayList<>(),
            freqKeysList = new ArrayList<>(),
            freqList = new ArrayList<>(),
            currencyKeysList = new ArrayList<>(),
            currencyList = new ArrayList<>();

    /**
     * Static, so it outlives this activity instance. onStart clears it, a successful save sets it,
     * and a reply with success false clears it again.
     */
    public static boolean isPaymScheduleAddedOrUpdated;

    /**
     * Last remaining-occurrences count as an int, taken from the stored schedule in update mode or
     * from the remaining-occurrences reply. It is 0 when the value cannot be read. The update save
     * path opens its confirmation dialog only when the count is negative.
     */
    private int remOccResultInt = 0;

    /**
     * Receives the date picked in the dialog built by onCreateDialog. The same listener serves
     * both date buttons and uses the datePicker field to choose the target field.
     */
    DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {

        @Override
        public void onDateSet(DatePicker view, int yearSelected,
                              int monthOfYear, int dayOfMonth) {
            // DatePicker months count from 0, hence the +1. Nothing is zero-padded, so the parse
            // pattern is "yyyy-M-d". Example: monthOfYear 2 and dayOfMonth 5 build "...-3-5",
            // which is reformatted to "03/05/..." for display.
            String date = yearSelected + "-" + (monthOfYear + 1) + "-"
                    + dayOfMonth;
            //MM/dd/yyyy
            try {
                String text = GetNewDateFormatPattern.getNewDateFormat(date, "yyyy-M-d", "MM/dd/yyyy");
                // After either date changes, a recurring schedule is recounted. The count is
                // skipped for "once" because the remaining-occurrences row is hidden then.
                if (datePicker == 1) {
                    edtxDateFrom.setText(text);
                    if (!userChoiceFreq.equals("once")) {
                        getPaymentScheduleRemainingOccurrences();
                    }
                } else if (datePicker == 2) {
                    edtxDateTo.setText(text);
                    if (!userChoiceFreq.equals("once")) {
                        getPaymentScheduleRemainingOccurrences();
                    }
                }
            } catch (Exception e) {
                // A conversion failure leaves both fields unchanged and starts no request.
                e.printStackTrace();
            }
        }
    };

    /**
     * Sets up the views, applies the mode chosen by the "type" extra, attaches the occurrence
     * watcher and then loads the options from the server. Views must exist before the mode
     * branches touch them, which is why initUI runs first.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_save_paym_schedule);

        initUI();

        //read form parameters from intent
        Intent intent = getIntent();

        // The caller must pass "type" as "create" or "update". With any other value, neither
        // branch below runs and the views keep their layout defaults.
        paymProfId = intent.getStringExtra("paymProfId");
        paymentScheduleId = intent.getStringExtra("paymentScheduleId");
        type = intent.getStringExtra("type");

        // Create mode hides status, since a new schedule has none yet, and shows the payment type
        // spinner. Update mode does the reverse, because the type is fixed once a schedule exists.
        if (type.equals("create")) {
            setFormTitle("Create Payment Schedule");
            btnSavePaymSched.setText("Create");
            tvStatus.setVisibility(View.GONE);
            spinnerStatuses.setVisibility(View.GONE);
            tvPaymType.setVisibility(View.VISIBLE);
            spinnerPaymTypes.setVisibility(View.VISIBLE);
            // This format uses the device's default locale. Both strings go through the same
            // pattern, so the reformat below reads them back with matching rules.
            DateFormat dateFormat = new SimpleDateFormat("MM/dd/yyyy HH:mm:ss");
            String currentDate = dateFormat.format(new Date(System.currentTimeMillis()));
            // The default end date is the clock time 20 hours ahead. Before 04:00 that is the same
            // calendar day, and from 04:00 on it is the next day. Example: at 10:00 it lands at
            // 06:00 the following day.
            String currentDateTomorrow = dateFormat.format(new Date(System.currentTimeMillis() + TimeUnit.HOURS.toMillis(20)));

            String text;
            try {
                // The reformat drops the time part. For example, "MM/dd/yyyy HH:mm:ss" text such
                // as "04/09/... 10:00:00" becomes "04/09/...".
                text = GetNewDateFormatPattern.getNewDateFormat(currentDate, "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy");
                edtxDateFrom.setText(text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                text = GetNewDateFormatPattern.getNewDateFormat(currentDateTomorrow, "MM/dd/yyyy HH:mm:ss", "MM/dd/yyyy");
                edtxDateTo.setText(text);
            } catch (Exception e) {
                e.printStackTrace();
            }

            // "0.00" is only a starting value. fieldsAreValid parses it as 0.0 and rejects it with
            // the "greater than 0" error, so the user must enter a real amount before a create can
            // be sent.
            edtxSavePaymSchedAmount.setText("0.00");
        } else if (type.equals("update")) {
            // In update mode the amount, dates and other fields stay empty until the info reply
            // fills them from the stored schedule.
            setFormTitle("Update Payment Schedule");
            btnSavePaymSched.setText("Save");
            tvStatus.setVisibility(View.VISIBLE);
            spinnerStatuses.setVisibility(View.VISIBLE);
            tvPaymType.setVisibility(View.GONE);
            spinnerPaymTypes.setVisibility(View.GONE);
        }

        // The hint starts hidden. It is shown later only by the frequency handling or by the
        // occurrence checks.
        tvRemOccError.setVisibility(View.GONE);

        // Turns a typed occurrence count into an end-date request via getEndDate. Only
        // onTextChanged does any work.
        edtxSavePaymSchedRemOcc.addTextChangedListener(new TextWatcher() {
            public void afterTextChanged(Editable s) {

            }

            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // getEndDate runs only while this field holds focus. Text that the code sets while
                // focus is elsewhere, such as the stored count or a remaining-occurrences reply,
                // therefore starts no end-date request. clearFocus is called before date and
                // frequency changes for this reason.
                if (getCurrentFocus() == edtxSavePaymSchedRemOcc) {
                    // Clearing the field, for example by deleting the last digit, sends nothing.
                    if (edtxSavePaymSchedRemOcc.getText().toString().length() > 0) {
                        getEndDate(edtxSavePaymSchedRemOcc.getText().toString());
                    }
                }
            }
        });

        // Without a connection the spinners stay empty. Every userChoice field stays empty as a
        // result, and fieldsAreValid rejects any save until the screen is opened again.
        if (CheckInternetClass.checkConnection(this)) {
            getPaymScheduleInfo();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Loads the option maps and, in update mode, the stored schedule by calling the save endpoint
     * with is_first_run true. It then fills the spinners, default selections and fields from the
     * reply.
     */
    private void getPaymScheduleInfo() {

        // Each showLoading in this class is matched by a hideLoading at the end of onResponse and
        // in onFailure.
        showLoading();

        //create json object and put parameters to send
        JsonObject object = new JsonObject();

        // Create mode identifies the profile and update mode identifies the schedule. The flag
        // goes out as a JSON boolean here, while savePaymSched sends the same key as the string
        // "false".
        if (type.equals("create")) {
            object.addProperty("payment_profile_id", paymProfId);
            object.addProperty("is_first_run", true);
        } else if (type.equals("update")) {
            object.addProperty("payment_schedule_id", paymentScheduleId);
            object.addProperty("is_first_run", true);
        }

        // Both the info load and the real save go through savePaymentSchedule; the is_first_run
        // value is what separates them in the request.
        Call<JsonObject> call = ApiHelper.getApiClient()
                .savePaymentSchedule(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), object);

        // Retrofit on Android delivers these callbacks on the main thread, so they may touch views
        // directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                String status;

                JsonObject obj = new JsonObject();

                // A successful status with no body leaves obj null. The "success" read below then
                // throws, which is caught and leads to the default branch.
                if (response.isSuccessful()) {
                    //getting a response message
                    obj = response.body();
                } else {
                    // An error body is parsed with org.json and then re-parsed into a Gson
                    // JsonObject. Unreadable text becomes an empty object, whose missing "success"
                    // key also leads to the default branch.
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            obj = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            obj = new JsonObject();
                        }
                    }
                }

                // A JSON boolean true reads back as the string "true", so a boolean and a string
                // flag both match the switch. A missing key gives "", handled by the default
                // branch.
                try {
                    status = obj.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    status = "";
                }

                switch (status) {
                    case "true"://if response is successful

                        try {
                            // Each option map is handled in its own try, so a missing or malformed
                            // map skips only that spinner and its listener while the others still
                            // load.
                            JsonObject obData = obj.getAsJsonObject("data");

                            try {
                                JsonObject optionsObject = obData.getAsJsonObject("payment_types");

                                // The Gson object is copied into an org.json JSONObject to walk
                                // its keys. Each key is added to the key list, and its value is
                                // added to a JSONArray in the same pass; Gson then turns that
                                // array into the label list. Example: {"a":"Alpha","b":"Beta"}
                                // gives keys [a, b] and labels [Alpha, Beta], so position 1 maps
                                // to key "b".
                                JSONObject jsonObject = new JSONObject(optionsObject.toString());
                                Iterator iterator = jsonObject.keys();
                                JSONArray jsonArray = new JSONArray();

                                // Fresh lists replace the field values. The listeners read the
                                // fields when they fire, so they always index the lists from the
                                // latest reply.
                                paymTypesList = new ArrayList<>();
                                paymTypesKeysList = new ArrayList<>();

                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    paymTypesKeysList.add(key);

                                    jsonArray.put(jsonObject.get(key));
                                }

                                Type t = new TypeToken<ArrayList<String>>() {
                                }.getType();
                                paymTypesList = gson.fromJson(jsonArray.toString(), t);

                                adapterPaymType = new ArrayAdapter<>(SavePaymScheduleActivity.this, R.layout.spinner_my_item, paymTypesList);

                                spinnerPaymTypes.setAdapter(adapterPaymType);

                                // With an empty map, get(0) throws IndexOutOfBoundsException. The
                                // catch below then skips the rest of this section, including the
                                // listener.
                                if (paymTypesKeysList.get(0) != null) {
                                    userChoicePaymType = paymTypesKeysList.get(0);
                                }

                                // Turns the selected position into its key. For example, position
                                // 1 with keys [a, b] stores "b" as the chosen payment type.
                                spinnerPaymTypes.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        if (paymTypesList.get(position) != null && paymTypesKeysList.get(position) != null) {
                                            userChoicePaymType = paymTypesKeysList.get(position);
                                        } else {
                                            Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Statuses follow the same key and label pairing as payment types.
                                // The first key is the default until the stored status is selected
                                // in update mode.
                                JsonObject optionsObject = obData.getAsJsonObject("statuses");

                                JSONObject jsonObject = new JSONObject(optionsObject.toString());
                                Iterator iterator = jsonObject.keys();
                                JSONArray jsonArray = new JSONArray();

                                statusesList = new ArrayList<>();
                                statusesKeysList = new ArrayList<>();

                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    statusesKeysList.add(key);

                                    jsonArray.put(jsonObject.get(key));
                                }

                                Type t = new TypeToken<ArrayList<String>>() {
                                }.getType();
                                statusesList = gson.fromJson(jsonArray.toString(), t);

                                adapterStatus = new ArrayAdapter<>(SavePaymScheduleActivity.this, R.layout.spinner_my_item, statusesList);

                                spinnerStatuses.setAdapter(adapterStatus);

                                if (statusesKeysList.get(0) != null) {
                                    userChoiceStatus = statusesKeysList.get(0);
                                }

                                spinnerStatuses.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        if (statusesList.get(position) != null && statusesKeysList.get(position) != null) {
                                            userChoiceStatus = statusesKeysList.get(position);
                                        } else {
                                            Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Only the keys of accounts that cannot be chosen are kept. This
                                // section runs before the external accounts section because the
                                // preselect loop there reads this list at once.
                                JsonObject optionsObject = obData.getAsJsonObject("external_accounts_not_enabled");

                                JSONObject jsonObject = new JSONObject(optionsObject.toString());
                                Iterator iterator = jsonObject.keys();
                                JSONArray jsonArray = new JSONArray();

                                extAccNotEnKeysList = new ArrayList<>();

                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    extAccNotEnKeysList.add(key);

                                    jsonArray.put(jsonObject.get(key));
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Builds the external account list. Its adapter marks accounts
                                // from the not-enabled list so they can be seen but not picked.
                                JsonObject optionsObject = obData.getAsJsonObject("external_accounts");

                                JSONObject jsonObject = new JSONObject(optionsObject.toString());
                                Iterator iterator = jsonObject.keys();
                                JSONArray jsonArray = new JSONArray();

                                extAccList = new ArrayList<>();
                                extAccKeysList = new ArrayList<>();

                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    extAccKeysList.add(key);

                                    jsonArray.put(jsonObject.get(key));
                                }

                                Type t = new TypeToken<ArrayList<String>>() {
                                }.getType();

                                extAccList = gson.fromJson(jsonArray.toString(), t);

                                // The subclass overrides isEnabled and getDropDownView. Both
                                // compare the row's key with every not-enabled key, so the two
                                // checks agree on which rows are blocked.
                                adapterExtAcc = new ArrayAdapter<String>(SavePaymScheduleActivity.this, R.layout.spinner_my_item, extAccList) {
                                    @Override
                                    public boolean isEnabled(int position) {
                                        // A row is disabled when its key appears in the
                                        // not-enabled list. The spinner's drop-down then ignores
                                        // taps on that row. Example: keys [a, b] with not-enabled
                                        // [a] disable position 0 only.
                                        if (extAccNotEnKeysList != null && extAccKeysList != null) {
                                            for (int i = 0; i < extAccNotEnKeysList.size(); i++) {
                                                if (extAccKeysList.get(position) != null && extAccNotEnKeysList.get(i) != null && extAccKeysList.get(position).equals(extAccNotEnKeysList.get(i))) {
                                                    // not enabled accounts cannot be chosen
                                                    return false;
                                                }
                                            }
                                        }

                                        return true;
                                    }

                                    @Override
                                    public View getDropDownView(int position, View convertView,
                                                                ViewGroup parent) {
                                        // The colour is set back to black first because a recycled
                                        // convertView may still be red from a blocked row. Without
                                        // that reset, enabled rows could show red.
                                        View view = super.getDropDownView(position, convertView, parent);
                                        TextView tv = (TextView) view;
                                        tv.setTextColor(Color.BLACK);

                                        if (extAccNotEnKeysList != null && extAccKeysList != null) {
                                            for (int i = 0; i < extAccNotEnKeysList.size(); i++) {
                                                if (extAccKeysList.get(position) != null && extAccNotEnKeysList.get(i) != null && extAccKeysList.get(position).equals(extAccNotEnKeysList.get(i))) {
                                                    tv.setTextColor(getResources().getColor(R.color.colorRed));
                                                }
                                            }
                                        }

                                        return view;
                                    }
                                };

                                spinnerExtAcc.setAdapter(adapterExtAcc);

                                // preselect the first enabled external account
                                if (type.equals("create")) {
                                    // Only create mode preselects, and it picks the first account
                                    // that is not in the not-enabled list. If every account is
                                    // disabled, hasEnabledExtAcc stays false and no account is chosen.
                                    if (extAccNotEnKeysList != null && extAccKeysList != null) {
                                        // Example: keys [a, b, c] with not-enabled [a]. "a" is
                                        // found in the inner loop, and "b" is not, so position 1
                                        // is selected, hasEnabledExtAcc becomes true and the loop
                                        // stops.
                                        for (int i = 0; i < extAccKeysList.size(); i++) {
                                            if (extAccKeysList.get(i) != null) {
                                                boolean found = false;

                                                for (int j = 0; j < extAccNotEnKeysList.size(); j++) {
                                                    if (extAccNotEnKeysList.get(j) != null && extAccKeysList.get(i).equals(extAccNotEnKeysList.get(j))) {
                                                        //disabled found
                                                        found = true;
                                                    }
                                                }

                                                if (!found) {
                                                    hasEnabledExtAcc = true;
                                                    // The flag is set before setSelection, so when the
                                                    // listener fires for this row it already sees an
                                                    // enabled account and stores the key.
                                                    spinnerExtAcc.setSelection(i);
                                                    break;
                                                }
                                            }
                                        }
                                    }
                                }

                                spinnerExtAcc.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        if (extAccList.get(position) != null && extAccKeysList.get(position) != null) {

                                            // In create mode with no enabled account, every
                                            // selection shows the notice and leaves
                                            // userChoiceExtAcc empty, which blocks validation.
                                            // Update mode accepts any position that has a key.
                                            if (type.equals("create") && hasEnabledExtAcc) {
                                                tvExtAccTitle.setText("External Account *: ");
                                                userChoiceExtAcc = extAccKeysList.get(position);
                                            } else if (type.equals("update")) {
                                                tvExtAccTitle.setText("External Account *: ");
                                                userChoiceExtAcc = extAccKeysList.get(position);
                                            } else {
                                                tvExtAccTitle.setText("External Account *: You don't have enabled external accounts.");
                                            }
                                        } else {
                                            Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Frequency options follow the same pairing. The first key is
                                // chosen as the default, and the rows below are shown or hidden to
                                // match it.
                                JsonObject optionsObject = obData.getAsJsonObject("frequency");

                                JSONObject jsonObject = new JSONObject(optionsObject.toString());
                                Iterator iterator = jsonObject.keys();
                                JSONArray jsonArray = new JSONArray();

                                freqList = new ArrayList<>();
                                freqKeysList = new ArrayList<>();

                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    freqKeysList.add(key);

                                    jsonArray.put(jsonObject.get(key));
                                }

                                Type t = new TypeToken<ArrayList<String>>() {
                                }.getType();
                                freqList = gson.fromJson(jsonArray.toString(), t);

                                adapterFreq = new ArrayAdapter<>(SavePaymScheduleActivity.this, R.layout.spinner_my_item, freqList);

                                spinnerFreq.setAdapter(adapterFreq);

                                if (freqKeysList.get(0) != null) {
                                    userChoiceFreq = freqKeysList.get(0);
                                }

                                // The key "once" hides the remaining-occurrences and end-date
                                // rows. Any other key shows them, including the hint text view.
                                if (userChoiceFreq.equals("once")) {
                                    tvRemOccTitle.setVisibility(View.GONE);
                                    tvRemOccError.setVisibility(View.GONE);
                                    llSavePaymSchedRemOcc.setVisibility(View.GONE);

                                    tvSavePaymSchedDateTo.setVisibility(View.GONE);
                                    llSavePaymSchedDateTo.setVisibility(View.GONE);
                                } else {
                                    tvRemOccTitle.setVisibility(View.VISIBLE);
                                    tvRemOccError.setVisibility(View.VISIBLE);
                                    llSavePaymSchedRemOcc.setVisibility(View.VISIBLE);

                                    tvSavePaymSchedDateTo.setVisibility(View.VISIBLE);
                                    llSavePaymSchedDateTo.setVisibility(View.VISIBLE);
                                }

                                spinnerFreq.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        if (freqList.get(position) != null && freqKeysList.get(position) != null) {
                                            // Focus leaves the occurrence field first, so the
                                            // count written by the recount reply does not trigger
                                            // the end-date watcher.
                                            clearFocus();
                                            userChoiceFreq = freqKeysList.get(position);

                                            if (userChoiceFreq.equals("once")) {
                                                tvRemOccTitle.setVisibility(View.GONE);
                                                tvRemOccError.setVisibility(View.GONE);
                                                llSavePaymSchedRemOcc.setVisibility(View.GONE);

                                                tvSavePaymSchedDateTo.setVisibility(View.GONE);
                                                llSavePaymSchedDateTo.setVisibility(View.GONE);
                                            } else {
                                                tvRemOccTitle.setVisibility(View.VISIBLE);
                                                tvRemOccError.setVisibility(View.VISIBLE);
                                                llSavePaymSchedRemOcc.setVisibility(View.VISIBLE);

                                                tvSavePaymSchedDateTo.setVisibility(View.VISIBLE);
                                                llSavePaymSchedDateTo.setVisibility(View.VISIBLE);
                                            }

                                            // Unlike the date listener, this requests a recount
                                            // even for "once". Its reply hides the hint, because
                                            // the "once" check there fails.
                                            getPaymentScheduleRemainingOccurrences();
                                        } else {
                                            Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            try {
                                // Currency options follow the same key and label pairing. The
                                // first key stays chosen unless update mode selects the stored
                                // currency.
                                JsonObject optionsObject = obData.getAsJsonObject("currency");

                                JSONObject jsonObject = new JSONObject(optionsObject.toString());
                                Iterator iterator = jsonObject.keys();
                                JSONArray jsonArray = new JSONArray();

                                currencyList = new ArrayList<>();
                                currencyKeysList = new ArrayList<>();

                                while (iterator.hasNext()) {
                                    String key = (String) iterator.next();
                                    currencyKeysList.add(key);

                                    jsonArray.put(jsonObject.get(key));
                                }

                                Type t = new TypeToken<ArrayList<String>>() {
                                }.getType();
                                currencyList = gson.fromJson(jsonArray.toString(), t);

                                adapterCurrency = new ArrayAdapter<>(SavePaymScheduleActivity.this, R.layout.spinner_my_item, currencyList);

                                spinnerCurrency.setAdapter(adapterCurrency);

                                if (currencyKeysList.get(0) != null) {
                                    userChoiceCurrency = currencyKeysList.get(0);
                                }

                                spinnerCurrency.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                                    @Override
                                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                                        if (currencyList.get(position) != null && currencyKeysList.get(position) != null) {
                                            userChoiceCurrency = currencyKeysList.get(position);
                                        } else {
                                            Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                    @Override
                                    public void onNothingSelected(AdapterView<?> parentView) {
                                    }
                                });
                            } catch (Exception e) {
                                e.printStackTrace();
                            }

                            // Update mode copies the stored schedule into the form. A missing
                            // "payment_schedule" object makes the conversion throw, which is
                            // caught by the outer handler, and the fields stay as they were.
                            if (type.equals("update")) {
                                JsonObject scheduleObject = obData.getAsJsonObject("payment_schedule");
                                OpenPaymProfileResponseDataPaymSchedule profSchedule = gson.fromJson(scheduleObject.toString(), OpenPaymProfileResponseDataPaymSchedule.class);
                                edtxSavePaymSchedAmount.setText(profSchedule.getPaymentScheduleAmount());
                                edtxSavePaymSchedContrID.setText(profSchedule.getPaymentScheduleContractId());
                                edtxSavePaymSchedDescription.setText(profSchedule.getPaymentScheduleDescription());
                                // This setText happens while the field has no focus, so the
                                // watcher starts no end-date request.
                                edtxSavePaymSchedRemOcc.setText(profSchedule.getPaymentScheduleRemainingOccurrences());

                                try {
                                    // The stored count is kept as an int for the save check. For
                                    // example, "-1" gives -1, which can open the confirmation
                                    // dialog; "abc" gives 0.
                                    remOccResultInt = Integer.parseInt(profSchedule.getPaymentScheduleRemainingOccurrences());
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    remOccResultInt = 0;
                                }

                                String text;
                                try {
                                    // Stored dates arrive as "yyyy-MM-dd" and are shown as
                                    // "MM/dd/yyyy". A date that cannot be read leaves its field
                                    // unchanged.
                                    text = GetNewDateFormatPattern.getNewDateFormat(profSchedule.getPaymentScheduleNextDate(), "yyyy-MM-dd", "MM/dd/yyyy");
                                    edtxDateFrom.setText(text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                try {
                                    text = GetNewDateFormatPattern.getNewDateFormat(profSchedule.getPaymentScheduleEndDate(), "yyyy-MM-dd", "MM/dd/yyyy");
                                    edtxDateTo.setText(text);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                // Each loop selects the row whose key matches the stored value.
                                // The loops do not stop at a match, so with duplicate keys the
                                // last one wins. When the spinner listeners fire, they copy the
                                // key into userChoice, and the frequency listener also requests a
                                // recount.
                                for (int ii = 0; ii < currencyKeysList.size(); ii++) {
                                    if (currencyKeysList.get(ii).equals(profSchedule.getPaymentScheduleCurrencyCode())) {
                                        spinnerCurrency.setSelection(ii);
                                    }
                                }

                                for (int ii = 0; ii < freqKeysList.size(); ii++) {
                                    if (freqKeysList.get(ii).equals(profSchedule.getPaymentScheduleFrequency())) {
                                        spinnerFreq.setSelection(ii);
                                    }
                                }

                                for (int ii = 0; ii < extAccKeysList.size(); ii++) {
                                    if (extAccKeysList.get(ii).equals(profSchedule.getPaymentScheduleExternalAccountId())) {
                                        spinnerExtAcc.setSelection(ii);
                                    }
                                }

                                for (int ii = 0; ii < statusesKeysList.size(); ii++) {
                                    if (statusesKeysList.get(ii).equals(profSchedule.getPaymentScheduleStatus())) {
                                        spinnerStatuses.setSelection(ii);
                                    }
                                }

                                for (int ii = 0; ii < paymTypesKeysList.size(); ii++) {
                                    if (paymTypesKeysList.get(ii).equals(profSchedule.getPaymentSchedulePaymentTypeId())) {
                                        spinnerPaymTypes.setSelection(ii);
                                    }
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    // Errors come in two forms: a plain string, shown through
                    // showErrorToastOrDialog, or an object whose "expired" entry opens the
                    // time-out dialog. If neither can be read, a generic toast is shown.
                    case "false"://if response fails

                        try {
                            String str = obj.get("error").getAsString();

                            //then show error dialog, else if session expired
                            showErrorToastOrDialog(SavePaymScheduleActivity.this, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                String str = obj.getAsJsonObject("error").get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SavePaymScheduleActivity.this, str);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                //if cannot get error obj when success status is false, then show Toast
                                Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    // Covers a missing body, an unreadable body and a success value other than
                    // true or false.
                    default://if getting response fails, but json is present
                        Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                //close progress bar, because response was here
                hideLoading();
            }

            // Called when no HTTP response arrives or the response cannot be converted. The
            // spinners stay empty in that case.
            @Override
            public void onFailure(final Call<JsonObject> call, final Throwable t) {
                //close progress bar
                hideLoading();

                Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Clears the static flag every time the screen becomes visible, so only a save made during
     * this visit sets it to true.
     */
    @Override
    protected void onStart() {
        super.onStart();
        isPaymScheduleAddedOrUpdated = false;
    }

    /**
     * Routes the three buttons. The date buttons record their target and open the shared picker;
     * save checks connectivity and the fields before sending.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnSavePaymSchedDateFrom:
                // Focus leaves the occurrence field before the dialog opens, so the count from the
                // recount reply does not start an end-date request.
                clearFocus();
                datePicker = 1;
                // showDialog uses Android's managed dialogs: onCreateDialog builds the picker once
                // and it is shown again after that. That works for both buttons because the
                // callback reads datePicker when a date is picked.
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.btnSavePaymSchedDateTo:
                clearFocus();
                datePicker = 2;
                showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
                break;
            case R.id.btnSavePaymSched:
                if (CheckInternetClass.checkConnection(this)) {
                    if (fieldsAreValid()) {
                        HideKeyboardHelper.hideKeyboard(this);

                        // Only update mode can need confirmation; create goes straight to
                        // savePaymSched.
                        if (type.equals("update")) {
                            try {
                                Date dateFrom = null;
                                Date dateTo = null;
                                Date now = new Date();
                                // The literal 'T' joins each date to a fixed time. The start date
                                // is read at 00:00:00 and the end date at 20:00:00 of its day.
                                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("MM/dd/yyyy'T'HH:mm:ss", Locale.ENGLISH);
                                try {
                                    // A parse failure leaves the date null. If getDifferenceInDays
                                    // throws on that, the outer catch shows the retry toast and
                                    // nothing is saved.
                                    dateFrom = simpleDateFormat.parse(edtxDateFrom.getText().toString() + "T00:00:00");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }
                                try {
                                    dateTo = simpleDateFormat.parse(edtxDateTo.getText().toString() + "T20:00:00");
                                } catch (ParseException e) {
                                    e.printStackTrace();
                                }

                                // All five checks must hold: frequency "once", status "enabled", a
                                // negative stored count, and both getDifferenceInDays results at
                                // least 0. The first of those compares the start date with now and
                                // the second compares now with the end date. If any check fails,
                                // the save goes ahead without the dialog.
                                if (userChoiceFreq.equals("once") && userChoiceStatus.equals("enabled") && remOccResultInt < 0 && GetNewDateFormatPattern.getDifferenceInDays(dateFrom, now) >= 0 && GetNewDateFormatPattern.getDifferenceInDays(now, dateTo) >= 0) {
                                    // The dialog cannot be cancelled by tapping outside it. Yes
                                    // sends the save, and Cancel only closes the dialog.
                                    AlertDialog.Builder builder = new AlertDialog.Builder(this, AppThemeHelper.getDialogTheme(this));
                                    //Setting message manually and performing action on button click
                                    builder.setMessage("Attention! \n\nThis transaction was processed before.\n\nLanlenor will process this " +
                                            "transaction today after saving due to live start date.\n\nContinue saving?")
                                            .setCancelable(false)
                                            .setPositiveButton("Yes", (dialog, id) -> {
                                                savePaymSched();
                                            })
                                            .setNegativeButton("Cancel", (dialog, id) -> {
                                                //  Action for 'NO' Button
                                                dialog.dismiss();
                                            });

                                    //Creating dialog box
                                    AlertDialog alert = builder.create();
                                    alert.show();
                                } else {
                                    // The update passed validation and needs no confirmation.
                                    savePaymSched();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        } else {
                            savePaymSched();
                        }
                    }
                } else {
                    Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Builds the managed dialog for the picker id. Any other id is handed to the base
     * implementation.
     */
    protected Dialog onCreateDialog(int id) {

        if (id == DatePickerDialogHelper.DIALOG_DATE_PICKER) {
            return DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, false);
        }

        return super.onCreateDialog(id);
    }

    /**
     * Sends the form to the save endpoint with is_first_run "false", then reports the outcome: a
     * success dialog with Open and Close, or server field errors spread over toasts and input
     * layouts.
     */
    private void savePaymSched() {
        showLoading();

        // Starts empty. When the conversion throws, the catch keeps it empty, so the request then
        // carries "" as the next date.
        String dateFrom = "";
        try {
            // If the shown text cannot be converted, it is sent unchanged for this date.
            dateFrom = GetNewDateFormatPattern.getNewDateFormat(edtxDateFrom.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        // Same handling as the start date: a failed conversion sends "" as the end date. For
        // "once" the hidden end-date field still holds whatever text it had, and that text is sent
        // too.
        String dateTo = "";
        try {
            dateTo = GetNewDateFormatPattern.getNewDateFormat(edtxDateTo.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //create json object and put parameters to send
        JsonObject object = new JsonObject();

        // The amount goes out as the raw field text, for example "150" or "150.5"; it is not
        // reformatted to two decimals.
        object.addProperty("payment_schedule_external_account_id", userChoiceExtAcc);
        object.addProperty("payment_schedule_amount", edtxSavePaymSchedAmount.getText().toString());
        object.addProperty("payment_schedule_frequency", userChoiceFreq);
        object.addProperty("payment_schedule_next_date", dateFrom);
        object.addProperty("payment_schedule_end_date", dateTo);
        object.addProperty("payment_schedule_currency_code", userChoiceCurrency);
        object.addProperty("payment_schedule_contract_id", edtxSavePaymSchedContrID.getText().toString());
        object.addProperty("payment_schedule_description", edtxSavePaymSchedDescription.getText().toString());
        // Sent as a string, unlike the boolean used in getPaymScheduleInfo.
        object.addProperty("is_first_run", "false");

        // Create mode adds the profile and payment type; update mode adds the schedule id and
        // status.
        if (type.equals("create")) {
            object.addProperty("payment_profile_id", paymProfId);
            object.addProperty("payment_schedule_payment_type_id", userChoicePaymType);
        } else if (type.equals("update")) {
            object.addProperty("payment_schedule_id", paymentScheduleId);
            object.addProperty("payment_schedule_status", userChoiceStatus);
        }

        Call<JsonObject> call = ApiHelper.getApiClient()
                .savePaymentSchedule(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), object);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                String status;

                JsonObject obj = new JsonObject();

                if (response.isSuccessful()) {
                    //getting a response message
                    obj = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            obj = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            obj = new JsonObject();
                        }
                    }
                }

                try {
                    status = obj.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    status = "";
                }

                switch (status) {
                    case "true"://if response is successful

                        try {
                            // The new or updated id is read from the top level of the reply. If it
                            // is missing, the read throws and the catch shows the retry toast
                            // without setting the flag.
                            String paymSchedId = obj.get("payment_schedule_id").getAsString();

                            if (paymSchedId != null) {
                                // One dialog that cannot be cancelled, with wording set by the
                                // mode. Both buttons close this screen, and Open also starts the
                                // schedule screen for the returned id.
                                AlertDialog.Builder builder = new AlertDialog.Builder(SavePaymScheduleActivity.this, AppThemeHelper.getDialogTheme(SavePaymScheduleActivity.this));

                                if (type.equals("create")) {
                                    builder.setMessage("Payment schedule created successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Open", (dialog, id) -> {
                                                // finish runs before startActivity, so this form is
                                                // not left on the back stack beneath the opened
                                                // schedule.
                                                finish();

                                                Intent intent = new Intent(SavePaymScheduleActivity.this, OpenPaymProfileScheduleActivity.class);
                                                intent.putExtra("paymProfileScheduleId", paymSchedId);
                                                // fromEditForm tells the opened screen that it was
                                                // started from this form.
                                                intent.putExtra("fromEditForm", true);
                                                startActivity(intent);
                                                animationHelper.animateIntent();
                                            })
                                            .setNegativeButton("Close", (dialog, id) -> finish());
                                } else if (type.equals("update")) {
                                    builder.setMessage("Payment schedule updated successfully.")
                                            .setCancelable(false)
                                            .setPositiveButton("Open", (dialog, id) -> {
                                                finish();

                                                Intent intent = new Intent(SavePaymScheduleActivity.this, OpenPaymProfileScheduleActivity.class);
                                                intent.putExtra("paymProfileScheduleId", paymSchedId);
                                                intent.putExtra("fromEditForm", true);
                                                startActivity(intent);
                                                animationHelper.animateIntent();
                                            })
                                            .setNegativeButton("Close", (dialog, id) -> finish());
                                }

                                AlertDialog alertDialogAndroid = builder.create();
                                alertDialogAndroid.show();

                                // The flag is set right after the dialog is shown, before the user
                                // chooses a button.
                                isPaymScheduleAddedOrUpdated = true;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "false"://if response fails
                        // A reply with success false clears the flag, even if an earlier save on
                        // this screen had set it.
                        isPaymScheduleAddedOrUpdated = false;

                        try {
                            String str = obj.get("error").getAsString();

                            //then show error dialog, else if session expired
                            showErrorToastOrDialog(SavePaymScheduleActivity.this, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                // The error object maps field names to message arrays. Each field
                                // is read in its own try, so missing keys are skipped. Spinner and
                                // date fields appear as toasts with the raw array text, such as
                                // ["message"], while text fields get inline errors.
                                JsonObject errorObj = obj.getAsJsonObject("error");

                                try {
                                    String str = errorObj.get("expired").getAsString();

                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SavePaymScheduleActivity.this, str);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    // The raw JSON array text is shown as a long toast; no
                                    // formatting of the messages is done.
                                    JsonArray paymSchedStatusAr = errorObj.getAsJsonArray("payment_schedule_status");

                                    Toast.makeText(SavePaymScheduleActivity.this, paymSchedStatusAr.toString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_payment_type_id");

                                    Toast.makeText(SavePaymScheduleActivity.this, paymProfId.toString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_external_account_id");

                                    Toast.makeText(SavePaymScheduleActivity.this, paymProfId.toString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_frequency");

                                    Toast.makeText(SavePaymScheduleActivity.this, paymProfId.toString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_amount");

                                    // Amount, contract id and description show their messages
                                    // inline. When a key is missing, the catch clears the layout's
                                    // error so a message from an earlier reply does not stay.
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, paymProfId.toString());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, null);
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_contract_id");

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedContrID, paymProfId.toString());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedContrID, null);
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_description");

                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedDescription, paymProfId.toString());
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedDescription, null);
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_next_date");

                                    Toast.makeText(SavePaymScheduleActivity.this, paymProfId.toString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_end_date");

                                    Toast.makeText(SavePaymScheduleActivity.this, paymProfId.toString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }

                                try {
                                    JsonArray paymProfId = errorObj.getAsJsonArray("payment_schedule_currency_code");

                                    Toast.makeText(SavePaymScheduleActivity.this, paymProfId.toString(), Toast.LENGTH_LONG).show();
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                //if cannot get error obj when success status is false, then show Toast
                                Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    default://if getting response fails, but json is present
                        Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                //close progress bar, because response was here
                hideLoading();
            }

            @Override
            public void onFailure(final Call<JsonObject> call, final Throwable t) {
                //close progress bar
                hideLoading();

                Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server how many payments fall between the shown start and end dates for the chosen
     * frequency. The count is written into the occurrence field, and remOccResultInt and the hint
     * are updated from it.
     */
    private void getPaymentScheduleRemainingOccurrences() {
        showLoading();

        // As in savePaymSched, a date that cannot be converted is sent as "".
        String dateFrom = "";
        try {
            dateFrom = GetNewDateFormatPattern.getNewDateFormat(edtxDateFrom.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        String dateTo = "";
        try {
            dateTo = GetNewDateFormatPattern.getNewDateFormat(edtxDateTo.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
        } catch (Exception e) {
            e.printStackTrace();
        }

        //create json object and put parameters to send
        JsonObject object = new JsonObject();

        object.addProperty("next_date", dateFrom);
        object.addProperty("end_date", dateTo);
        object.addProperty("frequency", userChoiceFreq);
        // In create mode this carries whatever the intent supplied for paymentScheduleId.
        object.addProperty("payment_schedule_id", paymentScheduleId);

        Call<JsonObject> call = ApiHelper.getApiClient()
                .getPaymentScheduleRemainingOccurrences(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), object);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                String status;

                JsonObject obj = new JsonObject();

                if (response.isSuccessful()) {
                    //getting a response message
                    obj = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            obj = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            obj = new JsonObject();
                        }
                    }
                }

                try {
                    status = obj.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    status = "";
                }

                switch (status) {
                    case "true"://if response is successful

                        try {
                            // The count is read twice: as text for the field and as an int for the
                            // checks. A value that is not an integer still fills the field but
                            // sets the int to 0.
                            String remOccResult = obj.get("remaining_occurrences").getAsString();

                            try {
                                remOccResultInt = obj.get("remaining_occurrences").getAsInt();
                            } catch (Exception e) {
                                e.printStackTrace();
                                remOccResultInt = 0;
                            }

                            // This setText runs while the field has no focus, so the watcher
                            // starts no end-date request.
                            edtxSavePaymSchedRemOcc.setText(remOccResult);
                            // A count of exactly 1 with a recurring frequency shows the suggestion
                            // to use "once". Any other count, or the frequency "once", clears and
                            // hides the hint.
                            if (remOccResultInt == 1 && !userChoiceFreq.equals("once")) {
                                tvRemOccError.setText("We propose to use frequency Once for such case.");
                                tvRemOccError.setVisibility(View.VISIBLE);
                            } else {
                                tvRemOccError.setText("");
                                tvRemOccError.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;

                    case "false"://if response fails

                        try {
                            String str = obj.get("error").getAsString();

                            //then show error dialog, else if session expired
                            showErrorToastOrDialog(SavePaymScheduleActivity.this, str);
                        } catch (Exception e) {
                            e.printStackTrace();
                            try {
                                JsonObject errorObj = obj.getAsJsonObject("error");

                                try {
                                    String str = errorObj.get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SavePaymScheduleActivity.this, str);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                }
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                //if cannot get error obj when success status is false, then show Toast
                                Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;

                    default://if getting response fails, but json is present
                        Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }
                //close progress bar, because response was here
                hideLoading();
            }

            @Override
            public void onFailure(final Call<JsonObject> call, final Throwable t) {
                //close progress bar
                hideLoading();

                Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds every view used by the class and registers this activity as click listener for the two
     * date buttons and the save button. onCreate must call it before any field view is read.
     */
    private void initUI() {
        spinnerStatuses = findViewById(R.id.spinnerSavePaymSchedStatus);
        spinnerPaymTypes = findViewById(R.id.spinnerSavePaymSchedPaymType);
        spinnerExtAcc = findViewById(R.id.spinnerSavePaymSchedExtAcc);
        spinnerFreq = findViewById(R.id.spinnerSavePaymSchedFreq);
        spinnerCurrency = findViewById(R.id.spinnerSavePaymSchedCurrency);

        btnDateFrom = findViewById(R.id.btnSavePaymSchedDateFrom);
        btnDateFrom.setOnClickListener(this);
        btnDateTo = findViewById(R.id.btnSavePaymSchedDateTo);
        btnDateTo.setOnClickListener(this);
        btnSavePaymSched = findViewById(R.id.btnSavePaymSched);
        btnSavePaymSched.setOnClickListener(this);

        txInpLayoutSavePaymSchedContrID = findViewById(R.id.txInpLayoutSavePaymSchedContrID);
        txInpLayoutSavePaymSchedDescription = findViewById(R.id.txInpLayoutSavePaymSchedDescription);
        txInpLayoutSavePaymSchedAmount = findViewById(R.id.txInpLayoutSavePaymSchedAmount);
        edtxSavePaymSchedContrID = findViewById(R.id.edtxSavePaymSchedContrID);
        edtxSavePaymSchedDescription = findViewById(R.id.edtxSavePaymSchedDescription);
        edtxSavePaymSchedAmount = findViewById(R.id.edtxSavePaymSchedAmount);
        llSavePaymSchedRemOcc = findViewById(R.id.llSavePaymSchedRemOcc);

        edtxSavePaymSchedRemOcc = findViewById(R.id.edtxSavePaymSchedRemOcc);
        edtxDateFrom = findViewById(R.id.edtxSavePaymSchedDateFrom);
        edtxDateTo = findViewById(R.id.edtxSavePaymSchedDateTo);

        tvExtAccTitle = findViewById(R.id.tvExtAcc);
        tvRemOccTitle = findViewById(R.id.tvSavePaymSchedRemOccTitle);
        tvRemOccError = findViewById(R.id.tvSavePaymSchedRemOccError);
        tvStatus = findViewById(R.id.tvPSStatus);
        tvPaymType = findViewById(R.id.tvPSPaymType);

        tvSavePaymSchedDateTo = findViewById(R.id.tvSavePaymSchedDateTo);
        llSavePaymSchedDateTo = findViewById(R.id.llSavePaymSchedDateTo);

        //linear layouts for spinner errors
        llSpinnerSavePaymSchedStatus = findViewById(R.id.llSpinnerSavePaymSchedStatus);
        // These containers hold the spinners and date rows; fieldsAreValid animates them to point
        // at blank inputs.
        llSpinnerSavePaymSchedPaymType = findViewById(R.id.llSpinnerSavePaymSchedPaymType);
        llSpinnerSavePaymSchedExtAcc = findViewById(R.id.llSpinnerSavePaymSchedExtAcc);
        llSavePaymSchedAmount = findViewById(R.id.llSavePaymSchedAmount);
        llSpinnerSavePaymSchedFreq = findViewById(R.id.llSpinnerSavePaymSchedFreq);
        llSavePaymSchedDateFrom = findViewById(R.id.llSavePaymSchedDateFrom);

        //add on change listener to amount edittext
        TextInputLayoutSetErrorHelper.addEdtxOnChangeListeners(txInpLayoutSavePaymSchedAmount, edtxSavePaymSchedAmount);
    }

    /**
     * Turning focusability off and back on makes the field give up focus while staying tappable.
     * The keyboard is then hidden using the field's window token.
     */
    private void clearFocus() {
        //clear focus from edittext after temp saves in spinner selected listener
        edtxSavePaymSchedRemOcc.setFocusableInTouchMode(false);
        edtxSavePaymSchedRemOcc.setFocusable(false);
        edtxSavePaymSchedRemOcc.setFocusableInTouchMode(true);
        edtxSavePaymSchedRemOcc.setFocusable(true);

        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edtxSavePaymSchedRemOcc.getWindowToken(), 0);
    }

    /**
     * Returns true only when the fields required by the current mode are filled and the amount
     * parses to a value in range. Otherwise it marks the failing inputs and returns false.
     */
    private boolean fieldsAreValid() {
        if (type.equals("create")) {
            // Create mode requires payment type, external account, amount, frequency and start
            // date. The end date is not checked here.
            if (userChoicePaymType.isEmpty()
                    || userChoiceExtAcc.isEmpty()
                    || edtxSavePaymSchedAmount.getText().toString().isEmpty()
                    || userChoiceFreq.isEmpty()
                    || edtxDateFrom.getText().toString().isEmpty()) {

                // One message covers the four non-amount inputs. All four rows are animated even
                // if only one of them is blank.
                if (userChoicePaymType.isEmpty() || userChoiceExtAcc.isEmpty() || userChoiceFreq.isEmpty() || edtxDateFrom.getText().toString().isEmpty()) {
                    showErrorToastOrDialog(this, "Fields: Payment Type, External Account," +
                            " Frequency and Date - cannot be blank");
                    animationHelper.animateViewOnError(llSpinnerSavePaymSchedPaymType);
                    animationHelper.animateViewOnError(llSpinnerSavePaymSchedExtAcc);
                    animationHelper.animateViewOnError(llSpinnerSavePaymSchedFreq);
                    animationHelper.animateViewOnError(llSavePaymSchedDateFrom);
                }

                // An empty amount gets the inline error. A filled amount has any old error cleared
                // here, though the method still returns false for the other blanks.
                if (edtxSavePaymSchedAmount.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llSavePaymSchedAmount);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, null);
                }

                return false;
            }

            try {
                // The valid range is open at both ends. Example: "0.00" gives 0.0 and fails with
                // the greater-than-zero error; "150" passes; "99999999.99" fails as too big; "abc"
                // throws and sets the retry message as the amount error.
                double amountValue = Double.parseDouble(edtxSavePaymSchedAmount.getText().toString());
                if (amountValue > 0 && amountValue < 99999999.99) {
                    return true;
                } else {
                    if (amountValue <= 0) {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, "Amount must be greater than 0$.");
                        animationHelper.animateViewOnError(llSavePaymSchedAmount);
                    } else if (amountValue >= 99999999.99) {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, "Amount is too big (maximum is 99999999.99).");
                        animationHelper.animateViewOnError(llSavePaymSchedAmount);
                    }

                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, getString(R.string.error_try_later));
                animationHelper.animateViewOnError(llSavePaymSchedAmount);

                return false;
            }
        } else if (type.equals("update")) {
            // Update mode also requires status and end date, but not payment type, which is hidden
            // in this mode.
            if (userChoiceStatus.isEmpty()
                    || userChoiceExtAcc.isEmpty()
                    || userChoiceFreq.isEmpty()
                    || edtxSavePaymSchedAmount.getText().toString().isEmpty()
                    || edtxDateFrom.getText().toString().isEmpty()
                    || edtxDateTo.getText().toString().isEmpty()) {

                // All five rows are animated together, as in create mode.
                if (userChoiceStatus.isEmpty() || userChoiceExtAcc.isEmpty() || userChoiceFreq.isEmpty() || edtxDateFrom.getText().toString().isEmpty() || edtxDateTo.getText().toString().isEmpty()) {
                    showErrorToastOrDialog(this, "Fields: Status, External Account," +
                            " Frequency and Dates - cannot be blank");
                    animationHelper.animateViewOnError(llSpinnerSavePaymSchedStatus);
                    animationHelper.animateViewOnError(llSpinnerSavePaymSchedExtAcc);
                    animationHelper.animateViewOnError(llSpinnerSavePaymSchedFreq);
                    animationHelper.animateViewOnError(llSavePaymSchedDateFrom);
                    animationHelper.animateViewOnError(llSavePaymSchedDateTo);
                }

                if (edtxSavePaymSchedAmount.getText().toString().isEmpty()) {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, getString(R.string.error_empty_field));
                    animationHelper.animateViewOnError(llSavePaymSchedAmount);
                } else {
                    TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, null);
                }

                return false;
            }

            try {
                double amountValue = Double.parseDouble(edtxSavePaymSchedAmount.getText().toString());
                if (amountValue > 0 && amountValue < 99999999.99) {
                    return true;
                } else {
                    if (amountValue <= 0) {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, "Amount must be greater than 0$.");
                        animationHelper.animateViewOnError(llSavePaymSchedAmount);
                    } else if (amountValue >= 99999999.99) {
                        TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, "Amount is too big (maximum is 99999999.99).");
                        animationHelper.animateViewOnError(llSavePaymSchedAmount);
                    }

                    return false;
                }
            } catch (Exception e) {
                e.printStackTrace();
                TextInputLayoutSetErrorHelper.setError(txInpLayoutSavePaymSchedAmount, getString(R.string.error_try_later));
                animationHelper.animateViewOnError(llSavePaymSchedAmount);

                return false;
            }
        }

        // Any type other than "create" or "update" fails validation, so nothing can be saved in
        // that case.
        return false;
    }

    /**
     * Checks a typed occurrence count and, if it lies in range, asks the server for the matching
     * end date, which it writes into the end-date field.
     */
    private void getEndDate(String remOcc) {
        boolean fieldCorrect = true;
        // The check compares text, so "1" shows the suggestion but "01" does not. The range checks
        // below can replace this hint text.
        if (remOcc.equals("1") && !userChoiceFreq.equals("once")) {
            tvRemOccError.setVisibility(View.VISIBLE);
            tvRemOccError.setText("We propose to use frequency Once for such case.");
        } else {
            tvRemOccError.setVisibility(View.GONE);
            tvRemOccError.setText("");
        }

        try {
            // Counts from 1 to 5000 are sent. "6000" or "0" shows its own message instead and
            // sends nothing. Text that is not a number also sends nothing, and only the hint from
            // the check above remains.
            int num = Integer.parseInt(remOcc);
            if (num > 5000) {
                fieldCorrect = false;
                tvRemOccError.setVisibility(View.VISIBLE);
                tvRemOccError.setText("We don't calculate values greater than 5000.");
            }
            if (num < 1) {
                fieldCorrect = false;
                tvRemOccError.setVisibility(View.VISIBLE);
                tvRemOccError.setText("Important: Numbers less than 1 will not disable the schedule. " +
                        "This field is for calculating the end date only.");
            }
        } catch (Exception e) {
            e.printStackTrace();
            fieldCorrect = false;
        }

        if (fieldCorrect) {
            showLoading();

            //create json object and put parameters to send
            JsonObject object = new JsonObject();

            // The server computes the end date from this start date and the occurrence count.
            String nextDate = "";
            try {
                nextDate = GetNewDateFormatPattern.getNewDateFormat(edtxDateFrom.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd");
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The count goes out as the text the user typed, together with the converted start
            // date and frequency key.
            object.addProperty("next_date", nextDate);
            object.addProperty("remaining_occurrences", remOcc);
            object.addProperty("frequency", userChoiceFreq);

            Call<JsonObject> call = ApiHelper.getApiClient()
                    .getPaymentScheduleEndDate(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), object);

            call.enqueue(new Callback<JsonObject>() {
                @Override
                public void onResponse(final Call<JsonObject> call, final Response<JsonObject> response) {
                    String status;

                    JsonObject obj = new JsonObject();

                    if (response.isSuccessful()) {
                        //getting a response message
                        obj = response.body();
                    } else {
                        if (response.errorBody() != null) {
                            try {
                                JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                                obj = (JsonObject) new JsonParser().parse(jObjError.toString());
                            } catch (Exception e) {
                                e.printStackTrace();
                                obj = new JsonObject();
                            }
                        }
                    }

                    try {
                        status = obj.get("success").getAsString();
                    } catch (Exception e) {
                        e.printStackTrace();
                        status = "";
                    }

                    switch (status) {
                        case "true"://if response is successful

                            try {
                                JsonObject obData = obj.getAsJsonObject("data");
                                // The end date arrives under data.date as "yyyy-MM-dd HH:mm:ss"
                                // and is shown as "MM/dd/yyyy". No watcher is attached to
                                // edtxDateTo in this class, so writing it starts no recount.
                                String eddRes = obData.get("date").getAsString();

                                try {
                                    String text;
                                    try {
                                        text = GetNewDateFormatPattern.getNewDateFormat(eddRes, "yyyy-MM-dd HH:mm:ss", "MM/dd/yyyy");
                                        edtxDateTo.setText(text);
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            } catch (Exception e) {
                                e.printStackTrace();
                            }
                            break;

                        // Same error handling as the info load: a string error, then an "expired"
                        // entry, then a generic toast.
                        case "false"://if response fails

                            try {
                                String str = obj.get("error").getAsString();

                                //then show error dialog, else if session expired
                                showErrorToastOrDialog(SavePaymScheduleActivity.this, str);
                            } catch (Exception e) {
                                e.printStackTrace();
                                try {
                                    String str = obj.getAsJsonObject("error").get("expired").getAsString();
                                    ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SavePaymScheduleActivity.this, str);
                                } catch (Exception e1) {
                                    e1.printStackTrace();
                                    //if cannot get error obj when success status is false, then show Toast
                                    Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                }
                            }
                            break;

                        default://if getting response fails, but json is present
                            Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            break;
                    }
                    //close progress bar, because response was here
                    hideLoading();
                }

                @Override
                public void onFailure(final Call<JsonObject> call, final Throwable t) {
                    //close progress bar
                    hideLoading();

                    Toast.makeText(SavePaymScheduleActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                }
            });
        }
    }
}
