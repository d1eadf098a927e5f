/*
 * Builds the email-log search form, fills its type, date-sort and is-sent pickers from option maps
 * the server returns, and opens GetEmailsActivity with the chosen filters. On creation the options
 * come from the copy cached in sharedPreferencesHelper when it holds any, otherwise from one
 * getEmails call whose successful data is shown and then cached. setEmailRepData turns each
 * options object into a display list plus a matching key list, and the selection listeners write
 * the chosen keys into fields that onClick later packs into intent extras. Both date buttons share
 * one managed date-picker dialog, and the datePicker field records which text box the picked date
 * fills.
 */
package com.lanlenor.ach.reports.getEmailLog;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.Toast;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.CustomMultiSpinner;
import com.lanlenor.ach.helper.DatePickerDialogHelper;
import com.lanlenor.ach.helper.GetNewDateFormatPattern;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SearchGetEmailLogActivity extends BaseActivity
    implements View.OnClickListener {

  private LinearLayout llEmailLimit;
  private EditText edtxEmailSubject, edtxEmailFrom, edtxEmailLimit, edtxEmailLogStartDate, edtxEmailLogEndDate, edtxEmailTo;
  private ArrayAdapter<String> adapterTypes, adapterIsSent, adapterDateSort;
  private CustomMultiSpinner mSpinnerTypes;
  private Spinner spinnerIsSent, spinnerDateSort;
  /**
   * Keys, not labels, of the current is-sent and date-sort choices; both stay empty until filled
   * from the option data.
   */
  private String userChoiceIsSent = "", userChoiceDateSort = "";
  /**
   * Type key to display label, as sent in type_options; used to map a checked label back to its
   * key.
   */
  private HashMap<String, String> typesHashMap = new HashMap<String, String>();
  /**
   * Keys and labels are filled in the same loop, so index i of one list matches index i of the
   * other and the spinner position.
   */
  private ArrayList<String> isSentKeysList = new ArrayList<String>(), isSentList = new ArrayList<String>();
  private ArrayList<String> dateSortKeysList = new ArrayList<String>(), dateSortList = new ArrayList<String>();
  /**
   * Keys of the checked types, passed on as an extra; an empty list goes with the "All" text on
   * the spinner.
   */
  private ArrayList<String> selectedTypeItems = new ArrayList<String>();
  /**
   * Which date field the shared dialog writes to: 1 for start, 2 for end, 0 before either button
   * is pressed.
   */
  private int datePicker = 0;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_search_get_email_log);
    setFormTitle("Email Log");

    llEmailLimit = (LinearLayout) findViewById(R.id.llEmailLimit);
    edtxEmailSubject = (EditText) findViewById(R.id.edtxEmailSubject);
    edtxEmailFrom = (EditText) findViewById(R.id.edtxEmailFrom);
    edtxEmailLimit = (EditText) findViewById(R.id.edtxEmailLimit);
    edtxEmailLogStartDate = (EditText) findViewById(R.id.edtxEmailLogStartDate);
    edtxEmailLogEndDate = (EditText) findViewById(R.id.edtxEmailLogEndDate);
    edtxEmailTo = (EditText) findViewById(R.id.edtxEmailTo);

    ElasticLayout btnGetEmailLog = (ElasticLayout) findViewById(R.id.llBtnGetEmailLog);
    btnGetEmailLog.setOnClickListener(this);
    Button btnEmailLogStartDate = (Button) findViewById(R.id.btnEmailLogStartDate);
    btnEmailLogStartDate.setOnClickListener(this);
    Button btnEmailLogEndDate = (Button) findViewById(R.id.btnEmailLogEndDate);
    btnEmailLogEndDate.setOnClickListener(this);

    mSpinnerTypes = (CustomMultiSpinner) findViewById(R.id.mSpinnerTypes);
    spinnerIsSent = (Spinner) findViewById(R.id.spinnerEmailIsSent);
    spinnerDateSort = (Spinner) findViewById(R.id.spinnerEmailDateSort);

    // Default limit, which lies inside the 1 to 998 range onClick accepts.
    edtxEmailLimit.setText("100");

    // Any cached option data is used as is, so the network is only asked when the cache is empty.
    if (sharedPreferencesHelper.getEmailRepJson().size() > 0) {
      setEmailRepData(sharedPreferencesHelper.getEmailRepJson());
    } else {
      if (CheckInternetClass.checkConnection(this)) {
        getEmailLog();
      } else {
        Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT)
            .show();
      }
    }
  }

  /**
   * Fetches the option maps for the form; is_first_run marks the request as a form load rather
   * than a search.
   */
  private void getEmailLog() {
    showLoading();
    JsonObject jsonObject = new JsonObject();
    jsonObject.addProperty("is_first_run", true);
    Call<JsonObject> call =
        ApiHelper.getApiClient().getEmails(sharedPreferencesHelper.getAccessToken(),
            HeaderHelper.getHeaders(this), jsonObject);
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject json = new JsonObject();
        // A non-2xx reply still carries the same success/error JSON in its error body, so it is
        // reparsed from text into a Gson object and handled by the same switch.
        if (response.isSuccessful())
          json = response.body();
        else if (response.errorBody() != null) {
          try {
            JSONObject jsonObject = new JSONObject(response.errorBody().string().trim());
            json = (JsonObject) new JsonParser().parse(jsonObject.toString());
          }catch (Exception e){
            e.printStackTrace();
          }
        }

        String success = "";

        // A missing "success" field or a null body makes this throw, leaving success empty so the
        // default branch shows the generic error.
        try {
          success = json.get("success").getAsString();
        } catch (Exception e) {
          e.printStackTrace();
        }

        switch (success){
          case "true": {
            try {
              // The UI is filled first and only then is the data cached; if "data" is absent or
              // not an object, nothing is cached and the generic error shows.
              JsonObject data = json.get("data").getAsJsonObject();
              setEmailRepData(data);
              sharedPreferencesHelper.setEmailRepJson(data);
            } catch (Exception e2) {
              e2.printStackTrace();
              Toast.makeText(SearchGetEmailLogActivity.this,
                  getString(R.string.error_try_later), Toast.LENGTH_SHORT)
                  .show();
            }
            break;
          }
          case "false": {
            try {
              // "error" is either a plain message or an object; for an object getAsString throws,
              // and the nested "expired" value is tried instead.
              String errors = json.get("error").getAsString();
              showErrorToastOrDialog(SearchGetEmailLogActivity.this, errors);
            } catch (Exception e) {
              e.printStackTrace();
              try {
                String expired = json.getAsJsonObject("error").get("expired").getAsString();
                // Show dialog
                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(SearchGetEmailLogActivity.this, expired);
              } catch (Exception e2) {
                e2.printStackTrace();
                Toast.makeText(SearchGetEmailLogActivity.this,
                    getString(R.string.error_try_later), Toast.LENGTH_SHORT)
                    .show();
              }
            }
            break;
          }
          default: {
            Toast.makeText(SearchGetEmailLogActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            break;
          }
        }

        // Runs after every branch of the switch, so the loader is cleared whatever the reply held.
        hideLoading();
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        hideLoading();
        Toast.makeText(SearchGetEmailLogActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
      }
    });
  }

  /**
   * Each of the three option blocks has its own try, so a missing or malformed block leaves only
   * that picker unfilled while the others are still set.
   */
  private void setEmailRepData(JsonObject data) {
    try {
      // Set Types
      JsonObject jsonObjectTypeOptions = data.getAsJsonObject("type_options");
      Type mapType = new TypeToken<HashMap<String, String>>() {
      }.getType();
      // The full key to label map is kept for onSelectedListener, which matches labels back to
      // keys.
      typesHashMap = gson.fromJson(jsonObjectTypeOptions, mapType);

      JSONObject types = new JSONObject(data.getAsJsonObject("type_options").toString());
      Iterator<String> typesKeysIterator = types.keys();
      JSONArray typesJSONArray = new JSONArray();
      // Only the labels are collected here; they show in JSONObject key order, while lookups go
      // through typesHashMap.
      while (typesKeysIterator.hasNext()) {
        String key = typesKeysIterator.next();
        typesJSONArray.put(types.get(key));
      }

      Type type = new TypeToken<ArrayList<String>>() {
      }.getType();
      ArrayList<String> arrayListTypes = gson.fromJson(typesJSONArray.toString(), type);

      adapterTypes = new ArrayAdapter<String>(this, android.R.layout.simple_list_item_1, arrayListTypes);
      mSpinnerTypes.setAdapter(adapterTypes, false, onSelectedListener);

      // With a single type there is nothing to choose, so its label is shown and the picker is
      // locked; otherwise "All" is shown with nothing checked.
      if (arrayListTypes.size() == 1) {
        mSpinnerTypes.setText(arrayListTypes.get(0));
        mSpinnerTypes.setEnabled(false);
      } else {
        mSpinnerTypes.setText("All");
      }
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // Set Date sort
      JSONObject dateSort = new JSONObject(data.getAsJsonObject("date_sort_options").toString());
      Iterator<String> dateSortKeysIterator = dateSort.keys();
      JSONArray dateSortJSONArray = new JSONArray();
      dateSortList = new ArrayList<>();
      dateSortKeysList = new ArrayList<>();

      // Keys and labels go into their lists together so a spinner position indexes both.
      while (dateSortKeysIterator.hasNext()) {
        String key = dateSortKeysIterator.next();
        dateSortKeysList.add(key);
        dateSortJSONArray.put(dateSort.get(key));
      }

      Type typeDateSort = new TypeToken<ArrayList<String>>() {
      }.getType();
      dateSortList = gson.fromJson(dateSortJSONArray.toString(), typeDateSort);

      adapterDateSort = new ArrayAdapter<String>(this, R.layout.spinner_my_item, dateSortList);
      spinnerDateSort.setAdapter(adapterDateSort);


      // The first key is the choice until the user picks one; an empty options object makes get(0)
      // throw, and the catch then skips the listener.
      if (dateSortKeysList.get(0) != null)
        userChoiceDateSort = dateSortKeysList.get(0);

      // Preselects the option whose key is "30" if the server sent one; without it the spinner
      // stays on its first item.
      for (int i = 0; i < dateSortKeysList.size(); i++) {
        if (dateSortKeysList.get(i).equals("30"))
          spinnerDateSort.setSelection(i);
      }

      spinnerDateSort.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
          // Stores the key, not the label, for the position picked.
          if (dateSortList.get(i) != null && dateSortKeysList.get(i) != null)
            userChoiceDateSort = dateSortKeysList.get(i);
          else
            Toast.makeText(SearchGetEmailLogActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT)
                .show();
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {

        }
      });
    } catch (Exception e) {
      e.printStackTrace();
    }

    try {
      // Set Is sent
      JSONObject isSent = new JSONObject(data.getAsJsonObject("is_sent_options").toString());
      Iterator<String> isSentKeysIterator = isSent.keys();
      JSONArray isSentJSONArray = new JSONArray();
      isSentList = new ArrayList<>();
      isSentKeysList = new ArrayList<>();

      while (isSentKeysIterator.hasNext()) {
        String key = isSentKeysIterator.next();
        isSentKeysList.add(key);
        isSentJSONArray.put(isSent.get(key));
      }

      Type typeIsSent = new TypeToken<ArrayList<String>>() {
      }.getType();
      isSentList = gson.fromJson(isSentJSONArray.toString(), typeIsSent);

      adapterIsSent = new ArrayAdapter<String>(this, R.layout.spinner_my_item, isSentList);
      spinnerIsSent.setAdapter(adapterIsSent);

      // Preselects the option keyed "2" when present; userChoiceIsSent is only set once the
      // listener below reports a selection.
      for (int i = 0; i < isSentKeysList.size(); i++) {
        if (isSentKeysList.get(i).equals("2"))
          spinnerIsSent.setSelection(i);
      }

      spinnerIsSent.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
          if (isSentList.get(i) != null && isSentKeysList.get(i) != null)
            userChoiceIsSent = isSentKeysList.get(i);
          else
            Toast.makeText(SearchGetEmailLogActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT)
                .show();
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
   * Rebuilds the checked key list from scratch on every change by mapping each checked position's
   * label back through typesHashMap; a label shared by several keys adds every one of them.
   */
  private final CustomMultiSpinner.CustomMultiSpinnerListener onSelectedListener = selected -> {
    selectedTypeItems = new ArrayList<String>();
    for (int i = 0; i < selected.length; i++) {
      if (selected[i]) {
        for (Map.Entry<String, String> entry : typesHashMap.entrySet()) {
          if (entry.getValue().equals(adapterTypes.getItem(i))) {
            String key = entry.getKey();
            selectedTypeItems.add(key);
          }
        }

        // Once more than one key has been collected, the checkbox at index 0 is cleared, its key
        // dropped and the changed array pushed back to the spinner.
        if (selectedTypeItems.size() > 1 && selected[0]) {
          selected[0] = false;
          selectedTypeItems.remove(0);
          mSpinnerTypes.setSelected(selected);
        }
      }
    }

    // Nothing checked means no type filter, shown to the user as "All".
    if (selectedTypeItems.size() == 0)
      mSpinnerTypes.setText("All");
  };

  @Override
  public void onClick(View view) {
    switch (view.getId()) {
      case R.id.llBtnGetEmailLog: {
        // The limit must be non-empty, parse as an int and lie between 1 and 998; "999" gets the
        // range message, while "abc" throws on parsing and gets "Invalid Result Limit."
        if (!edtxEmailLimit.getText().toString().isEmpty()) {
          try {
            HideKeyboardHelper.hideKeyboard(SearchGetEmailLogActivity.this);
            int limit = Integer.parseInt(edtxEmailLimit.getText().toString());

            if (limit > 0 && limit < 999) {
              Intent emailLogResultIntent = new Intent(SearchGetEmailLogActivity.this, GetEmailsActivity.class);
              emailLogResultIntent.putStringArrayListExtra("selectedTypeItems", selectedTypeItems);
              emailLogResultIntent.putExtra("subject", edtxEmailSubject.getText().toString());
              emailLogResultIntent.putExtra("from", edtxEmailFrom.getText().toString());
              emailLogResultIntent.putExtra("limit", String.valueOf(limit));
              emailLogResultIntent.putExtra("userChoiceIsSent", userChoiceIsSent);
              emailLogResultIntent.putExtra("userChoiceDateSort", userChoiceDateSort);
              emailLogResultIntent.putExtra("to", edtxEmailTo.getText().toString());
              // Dates are typed as MM/dd/yyyy and sent as yyyy-MM-dd; if a conversion throws, that
              // extra is left out and the search still starts.
              try {
                emailLogResultIntent.putExtra("userChoiceStartDate", GetNewDateFormatPattern.getNewDateFormat(edtxEmailLogStartDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
              }catch (Exception e){
                e.printStackTrace();
              }
              try {
                emailLogResultIntent.putExtra("userChoiceEndDate", GetNewDateFormatPattern.getNewDateFormat(edtxEmailLogEndDate.getText().toString(), "MM/dd/yyyy", "yyyy-MM-dd"));
              }catch (Exception e){
                e.printStackTrace();
              }
              startActivity(emailLogResultIntent);
              animationHelper.animateIntent();
            } else {
              Toast.makeText(this, "Result Limit must be > 0 and < 999.", Toast.LENGTH_SHORT).show();
              animationHelper.animateViewOnError(llEmailLimit);
            }
          } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(this, "Invalid Result Limit.", Toast.LENGTH_SHORT).show();
            animationHelper.animateViewOnError(llEmailLimit);
          }
        } else {
          Toast.makeText(this, "Result Limit cannot be blank.", Toast.LENGTH_SHORT).show();
          animationHelper.animateViewOnError(llEmailLimit);
        }
        break;
      }
      case R.id.btnEmailLogStartDate: {
        // Records the target field before the dialog opens, because the one shared callback reads
        // it to decide where the date goes.
        datePicker = 1;
        showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
        break;
      }
      case R.id.btnEmailLogEndDate: {
        datePicker = 2;
        showDialog(DatePickerDialogHelper.DIALOG_DATE_PICKER);
        break;
      }
    }
  }

  DatePickerDialog.OnDateSetListener datePickerCallBack = new DatePickerDialog.OnDateSetListener() {
    @Override
    public void onDateSet(DatePicker view, int year, int month, int day) {
      // DatePicker months start at 0, hence the +1; the parts are unpadded, so month 0 and day 5
      // give "-1-5", which the "yyyy-M-d" pattern reads and rewrites as "01/05/" plus the year.
      String selectedDate = String.valueOf(year) + "-" + String.valueOf(month + 1) + "-" + String.valueOf(day);

      try {
        String newFormatedDate = GetNewDateFormatPattern.getNewDateFormat(selectedDate, "yyyy-M-d", "MM/dd/yyyy");
        if (datePicker == 1)
          edtxEmailLogStartDate.setText(newFormatedDate);
        else if (datePicker == 2)
          edtxEmailLogEndDate.setText(newFormatedDate);
      } catch (Exception e) {
        e.printStackTrace();
      }
    }
  };

  /**
   * Managed dialogs are built once per id and reused, so both date buttons share this one picker
   * and its callback.
   */
  @Override
  protected Dialog onCreateDialog(int id) {
    if (id == DatePickerDialogHelper.DIALOG_DATE_PICKER) {
      return DatePickerDialogHelper.createDatePicker(this, datePickerCallBack, true);
    }
    return super.onCreateDialog(id);
  }
}
