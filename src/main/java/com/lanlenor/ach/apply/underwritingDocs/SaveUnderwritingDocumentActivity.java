/*
 * Screen for uploading a new underwriting document, or changing the type of an existing one,
 * through a single save endpoint. A first-run request fetches the map of type keys to labels, plus
 * the current type when editing. That map fills the spinner and is cached in shared preferences,
 * and new uploads reuse the cached map. The spinner listener keeps userChoiceType pointing at the
 * key for the chosen row. Pressing save validates the form and sends a second request with that
 * key plus either the picked file or the document id; on success it notifies the list screen's
 * static callback.
 */
package com.lanlenor.ach.apply.underwritingDocs;

import android.content.Context;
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

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.pickFile.PickFileHelper;
import com.lanlenor.ach.helper.pickFile.PickFileListener;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.skydoves.elasticviews.ElasticLayout;

import java.util.ArrayList;
import java.util.Iterator;

import org.json.JSONArray;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SaveUnderwritingDocumentActivity extends BaseActivity implements View.OnClickListener, PickFileListener {
  /**
   * The activity itself, kept in a field so the anonymous callbacks below can use it as context.
   */
  private final Context context = this;

  private PickFileHelper pickFileHelper;
  private ElasticLayout llBtnSaveUnderwrDocAddFile;
  private LinearLayout llSpinnerSaveUnderwrDocType;
  private TextView tvSaveUnderwrDocAddFileName;
  private FrameLayout frameSaveUnderwrDocAddFilePreview;
  private ImageView imgUnderwrDocFilePreview;
  private Spinner spinnerSaveUnderwrDocType;

  /**
   * 0 means upload a new document and is the default when the intent has no extra; only 1 changes
   * the success message to the edit text.
   */
  private int documentOperationType = 0;
  /**
   * Null when the intent carries no documentId; onCreate and the first-run request both check for
   * null and empty before using it.
   */
  private String documentId = "";
  /**
   * Key, not label, of the selected type, sent as document_type; it stays empty until a types map
   * has been applied.
   */
  private String userChoiceType = "";

  /**
   * Parallel lists filled in one pass over the types map, so index i of typesKeysList is the key
   * whose label sits at index i of typesList.
   */
  private ArrayList<String> typesKeysList = new ArrayList<>();
  private ArrayList<String> typesList = new ArrayList<>();

  @Override
  protected void onCreate(final Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_save_underwriting_document);

    // find views
    llBtnSaveUnderwrDocAddFile = findViewById(R.id.llBtnSaveUnderwrDocAddFile);
    llSpinnerSaveUnderwrDocType = findViewById(R.id.llSpinnerSaveUnderwrDocType);
    TextView tvSaveUnderwrDocAddFile = findViewById(R.id.tvSaveUnderwrDocAddFile);
    tvSaveUnderwrDocAddFileName = findViewById(R.id.tvSaveUnderwrDocAddFileName);
    frameSaveUnderwrDocAddFilePreview = findViewById(R.id.frameSaveUnderwrDocAddFilePreview);
    imgUnderwrDocFilePreview = findViewById(R.id.imgUnderwrDocFilePreview);
    ImageView imgUnderwrDocFileRemove = findViewById(R.id.imgUnderwrDocFileRemove);
    imgUnderwrDocFileRemove.setOnClickListener(this);
    ElasticLayout llBtnSaveUnderwrDocAddFile = findViewById(R.id.llBtnSaveUnderwrDocAddFile);
    llBtnSaveUnderwrDocAddFile.setOnClickListener(this);
    TextView tvSaveUnderwrDocTitle = findViewById(R.id.tvSaveUnderwrDocTitle);
    spinnerSaveUnderwrDocType = findViewById(R.id.spinnerSaveUnderwrDocType);
    Button btnSaveUnderwrDoc = findViewById(R.id.btnSaveUnderwrDoc);
    btnSaveUnderwrDoc.setOnClickListener(this);

    // set PickFileHelper
    pickFileHelper = new PickFileHelper(this, this, this,
        frameSaveUnderwrDocAddFilePreview, imgUnderwrDocFilePreview, tvSaveUnderwrDocAddFileName, false, false);

    Intent intent = getIntent();
    documentId = intent.getStringExtra("documentId");
    String documentName = intent.getStringExtra("documentName");
    documentOperationType = intent.getIntExtra("documentOperationType", 0);
    // Only upload mode shows the add-file prompt and button; edit mode sends document_id instead
    // of a file.
    if (documentOperationType == 0){
      tvSaveUnderwrDocTitle.setText("Upload a new underwriting document: ");
      setFormTitle("Upload Document");
      tvSaveUnderwrDocAddFile.setVisibility(View.VISIBLE);
      llBtnSaveUnderwrDocAddFile.setVisibility(View.VISIBLE);
    } else {
      tvSaveUnderwrDocTitle.setText("Update "+documentName+": ");
      setFormTitle("Edit Document");
    }

    // An existing document always needs a fresh first-run request so its current type can be
    // preselected. New uploads reuse the cached map and only fetch when the cache is empty.
    if (documentId != null && !documentId.isEmpty()){
      saveUnderwrDocumentRequest();
    } else {
      if (sharedPreferencesHelper.getUnderwritingDocsJson().size() > 0) {
        setUnderwrDocData(sharedPreferencesHelper.getUnderwritingDocsJson());
      } else {
        saveUnderwrDocumentRequest();
      }
    }
  }

  // if internet connection - save underwriting doc
  private void saveUnderwrDocumentRequest() {
    // Without a connection no request is made and the spinner stays without types.
    if (CheckInternetClass.checkConnection(context)) {
      saveUnderwrDocument(true);
    } else {
      Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
    }
  }

  /**
   * With firstRun true it only asks for form data (is_first_run "true", plus document_id when
   * editing). With false it submits the selected type key and either the picker's file JSON
   * (upload) or the document id (edit). Loading is shown here and hidden in both callbacks.
   */
  private void saveUnderwrDocument(boolean firstRun) {
    showLoading();
    JsonObject jsonObject = new JsonObject();
    if (firstRun) {
      jsonObject.addProperty("is_first_run", "true");
      if (documentId != null && !documentId.isEmpty()){
        jsonObject.addProperty("document_id", documentId);
      }
    } else {
      jsonObject.addProperty("is_first_run", "false");
      jsonObject.addProperty("document_type", userChoiceType);
      if (documentOperationType == 0) {
        jsonObject.add("document_file", pickFileHelper.getRequestFile());
      } else {
        jsonObject.addProperty("document_id", documentId);
      }
    }

    // Retrofit runs the call asynchronously and delivers callbacks on the Android main thread,
    // which the UI updates below rely on.
    Call<JsonObject> call = ApiHelper.getApiClient().saveUnderwritingDocument(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(this), jsonObject);
    call.enqueue(new Callback<JsonObject>() {
      @Override
      public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {
        JsonObject jsonObject = new JsonObject();
        String isSuccess = "";

        // Error bodies are parsed into a Gson object and go through the same switch; if that
        // parsing fails, jsonObject stays empty.
        if (response.isSuccessful()) {
          jsonObject = response.body();
        } else {
          if (response.errorBody() != null) {
            try {
              JSONObject jsonObj = new JSONObject(response.errorBody().string().trim());
              jsonObject = (JsonObject) new JsonParser().parse(jsonObj.toString());
            } catch (Exception ex) {
              ex.printStackTrace();
            }
          }
        }

        // A missing success field leaves isSuccess empty, which falls to the default branch and
        // its generic error toast.
        try {
          isSuccess = jsonObject.get("success").getAsString();
        } catch (Exception ex) {
          ex.printStackTrace();
        }

        switch (isSuccess) {
          case "true":

            try {
              JsonObject jsonData = jsonObject.getAsJsonObject("data");

              // First-run reply: data holds the document_type map and, when editing, a document
              // object whose type is preselected.
              if (firstRun) {
                setUnderwrDocData(jsonData);
                // Cached so later upload screens can skip the first-run request.
                sharedPreferencesHelper.setUnderwritingDocsJson(jsonData);

                if (jsonData.has("document")) {
                  JsonObject jsonDocument = jsonData.get("document").getAsJsonObject();

                  if (jsonDocument.has("document_type")) {
                    String document_type = jsonDocument.get("document_type").getAsString();

                    // Type keys are unique object keys, so at most one index matches. Selecting it
                    // lets the spinner listener move userChoiceType to that key; with no match,
                    // the default first key stays.
                    for (int i = 0; i < typesKeysList.size(); i++) {
                      if (typesKeysList.get(i).equals(document_type)) {
                        spinnerSaveUnderwrDocType.setSelection(i);
                      }
                    }
                  }
                }
              } else {
                // A submit reply without data.document.document_id throws here and is caught
                // below, so no refresh or toast happens.
                String documentId = jsonData.get("document").getAsJsonObject().get("document_id").getAsString();
                if (documentId != null) {
                  try {
                    // Static hook held by the list screen; when it is null, nothing is refreshed.
                    if (UnderwritingDocsListActivity.onChangedDocsListCallback != null) {
                      UnderwritingDocsListActivity.onChangedDocsListCallback.onChangedDocsList();
                    }
                  } catch (Exception ex) {
                    ex.printStackTrace();
                  }

                  String response_message = "Document uploaded successfully.";
                  // Uploads clear the form so another file can be added, while edits keep the form
                  // as it is.
                  if (documentOperationType == 1){
                    response_message = "Document edited successfully.";
                  } else {
                    clearForm();
                  }
                  Toast.makeText(context, response_message, Toast.LENGTH_SHORT).show();
                }
              }
            } catch (Exception ex) {
              ex.printStackTrace();
            }
            break;

          case "false":

            try {
              // error is either a plain string or an object. Reading an object as a string throws,
              // which moves handling to the object fields below.
              String error = jsonObject.get("error").getAsString();
              showErrorToastOrDialog(context, error);
            } catch (Exception ex) {
              ex.printStackTrace();
              try {
                JsonObject errorJson = jsonObject.getAsJsonObject("error");
                // Each known field is tried on its own, so a reply with both document_type and
                // document_file errors shows both messages, and absent fields are skipped.
                try {
                  String error = errorJson.get("expired").getAsString();
                  ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, error);
                } catch (Exception e) {
                  e.printStackTrace();
                }

                try {
                  String error = errorJson.getAsJsonArray("document_type").get(0).getAsString();
                  showErrorToastOrDialog(context, error);
                } catch (Exception e) {
                  e.printStackTrace();
                }
                try {
                  String error = errorJson.getAsJsonArray("document_file").get(0).getAsString();
                  showErrorToastOrDialog(context, error);
                } catch (Exception e) {
                  e.printStackTrace();
                }
              } catch (Exception e) {
                // Reached when error is present but is not an object, such as an array, because
                // getAsJsonObject then fails its cast.
                e.printStackTrace();
                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
              }
            }

            break;

          default:
            Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            break;
        }
        // Runs after every branch, since each branch catches its own exceptions.
        hideLoading();
      }

      @Override
      public void onFailure(Call<JsonObject> call, Throwable t) {
        // Reached when no response arrived, so there is nothing to parse.
        hideLoading();
        Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
      }
    });
  }

  // set data to UI
  private void setUnderwrDocData(JsonObject jsonData) {
    // Rebuilds both lists from the document_type object and binds the labels to the spinner.
    // Example: {"k1":"Label one","k2":"Label two"} gives keys [k1, k2] and labels [Label one,
    // Label two], and picking the second row sets userChoiceType to k2. Failures such as a missing
    // map or a non-string label are only logged.
    try {
      // Converted to org.json to iterate its keys; the labels then go back through Gson into a
      // string list.
      JSONObject jsonObj = new JSONObject(jsonData.getAsJsonObject("document_type").toString());

      Iterator<String> keysIterator = jsonObj.keys();
      JSONArray arrayTypes = new JSONArray();
      typesList = new ArrayList<>();
      typesKeysList = new ArrayList<>();
      while (keysIterator.hasNext()) {
        String key = keysIterator.next();
        typesKeysList.add(key);
        arrayTypes.put(jsonObj.get(key));
      }

      typesList = gson.fromJson(arrayTypes.toString(), new TypeToken<ArrayList<String>>() {
      }.getType());

      ArrayAdapter<String> stringArrayAdapter = new ArrayAdapter<String>(context, R.layout.spinner_my_item, typesList);
      spinnerSaveUnderwrDocType.setAdapter(stringArrayAdapter);

      // Defaults the choice to the first key, so a user who never touches the spinner still sends
      // a type.
      if (typesKeysList.get(0) != null) {
        userChoiceType = typesKeysList.get(0);
      }

      spinnerSaveUnderwrDocType.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
        @Override
        public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
          // Maps the row position back to its key; the positions line up because both lists were
          // filled in the same loop.
          if (typesList.get(i) != null && typesKeysList.get(i) != null) {
            userChoiceType = typesKeysList.get(i);
          } else {
            Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
          }
        }

        @Override
        public void onNothingSelected(AdapterView<?> adapterView) {}
      });
    } catch (Exception e) {
      e.printStackTrace();
    }
  }

  @Override
  public void onClick(View view) {
    // Save needs a connection; uploads need both a picked file and a type, while edits need only a
    // type.
    if (view.getId() == R.id.btnSaveUnderwrDoc) {
      if (CheckInternetClass.checkConnection(context)) {
        if (documentOperationType == 0){
          // An empty JSON object from the picker is treated as no file picked.
          if (pickFileHelper.getRequestFile().equals(new JsonObject()) || userChoiceType.isEmpty()) {
            Toast.makeText(context, "Please add file and select type.", Toast.LENGTH_SHORT).show();
            // Both inputs get the error animation, since the toast does not say which one is
            // missing.
            animationHelper.animateViewOnError(llBtnSaveUnderwrDocAddFile);
            animationHelper.animateViewOnError(llSpinnerSaveUnderwrDocType);
          } else {
            saveUnderwrDocument(false);
          }
        } else {
          if (userChoiceType.isEmpty()) {
            Toast.makeText(context, "Please select type.", Toast.LENGTH_SHORT).show();
            animationHelper.animateViewOnError(llSpinnerSaveUnderwrDocType);
          } else {
            saveUnderwrDocument(false);
          }
        }
      } else {
        Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
      }
    } else if (view.getId() == R.id.llBtnSaveUnderwrDocAddFile) {
      pickFileHelper.showSelectFileDialog();
    } else if (view.getId() == R.id.imgUnderwrDocFileRemove) {
      clearAddedFile();
    }
  }

  @Override
  public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Forwarded so the helper can act on grant results for permission requests it started.
    pickFileHelper.onRequestPermissionsResult(requestCode, grantResults);
  }

  @Override
  protected void onActivityResult(int requestCode, int resultCode, Intent data) {
    super.onActivityResult(requestCode, resultCode, data);
    // Forwards picker results to the helper, which was given the preview frame, image and name
    // views at construction.
    pickFileHelper.onActivityResult(requestCode, resultCode, data);
  }

  /**
   * Does what clearAddedFile does and also returns the spinner to the first type, after which the
   * listener resets userChoiceType to the first key.
   */
  private void clearForm() {
    pickFileHelper.clearRequestFile();
    tvSaveUnderwrDocAddFileName.setText("");
    tvSaveUnderwrDocAddFileName.setVisibility(View.GONE);
    frameSaveUnderwrDocAddFilePreview.setVisibility(View.GONE);
    imgUnderwrDocFilePreview.setImageDrawable(null);
    imgUnderwrDocFilePreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
    if (typesList.get(0) != null && typesKeysList.get(0) != null) {
      spinnerSaveUnderwrDocType.setSelection(0);
    }
  }

  /**
   * Drops only the picked file and hides its preview, keeping the selected type; the remove icon
   * triggers it.
   */
  private void clearAddedFile() {
    pickFileHelper.clearRequestFile();
    tvSaveUnderwrDocAddFileName.setText("");
    tvSaveUnderwrDocAddFileName.setVisibility(View.GONE);
    frameSaveUnderwrDocAddFilePreview.setVisibility(View.GONE);
    imgUnderwrDocFilePreview.setImageDrawable(null);
    imgUnderwrDocFilePreview.setScaleType(ImageView.ScaleType.CENTER_CROP);
  }

  /**
   * PickFileListener hooks that let the helper show and hide this screen's loading indicator.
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
