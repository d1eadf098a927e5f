/*
 * Shows one originator document, loaded from the API by id, and lets the user act on it. onCreate
 * reads the document id and the push flag from the launching Intent and binds the views in initUI.
 * If the device is online, it then calls getDocument, and swipe-to-refresh calls getDocument again
 * with the same id. getDocument posts the id and turns both success and error bodies into one
 * JsonObject. On "success":"true" it fills the text views, shows or hides each action button
 * through parseAction, and wires up the files button. The isFromPush flag, set once in onCreate,
 * decides the toolbar back arrow, the exit menu and whether back presses are ignored.
 */
package com.lanlenor.ach.originators.origInfoPager.documents;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.DocumentAction;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.DocumentFile;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.OpenOriginatorInfoDocsData;
import com.lanlenor.ach.paymProfiles.openPpPager.OpenPaymProfileActivity;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;
import java.util.Map;
import java.util.Objects;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The views are held as fields so the asynchronous callback and parseAction can reach them after
 * initUI has bound them.
 */
public class OpenOrigDocumentActivity extends AppCompatActivity {

    /**
     * Kept as a field so the lambdas and the anonymous Callback can use the activity as a Context
     * without qualifying this.
     */
    private final Context context = this;
    private SwipeRefreshLayout swipeContainerOrigDocument;
    /**
     * Stays false unless the launching Intent carries isFromPush=true. It is read by the toolbar
     * setup, the menu handlers and onBackPressed.
     */
    private boolean isFromPush = false;
    private TextView tvOrigDocName;
    private TextView tvOrigDocEmail;
    private TextView tvOrigDocType;
    private TextView tvOrigDocCreatedAt;
    private TextView tvOrigDocSigned;
    private LinearLayout llOrigDocActions;
    private Button btnOrigDocActionViewPp;
    private Button btnOrigDocActionConvertToPp;
    private Button btnOrigDocActionSignDocument;
    private Button btnOrigDocActionFillAgreement;
    private TextView tvOrigDocFilesTitle;
    private Button btnOrigDocFilesShow;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_originator_info_document);
        // Setting up the custom toolbar
        Toolbar toolbar = findViewById(R.id.toolbarOpenOrigDoc);
        setSupportActionBar(toolbar);
        // Get the passed from push or not, and also document id
        Intent intent = getIntent();
        // The same id is captured by the swipe-refresh listener in initUI, so every refresh
        // reloads this same document.
        String documentId = intent.getStringExtra("documentId");
        isFromPush = intent.getBooleanExtra("isFromPush", false);
        // Set the toolbar back button
        if (isFromPush) {
            // When opened from a push, the up arrow is hidden; leaving then goes through the exit
            // menu item, which onOptionsItemSelected handles with finishAffinity.
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(false);
            getSupportActionBar().setDisplayShowHomeEnabled(false);
        } else {
            Objects.requireNonNull(getSupportActionBar()).setDisplayHomeAsUpEnabled(true);
            getSupportActionBar().setDisplayShowHomeEnabled(true);
            // Up closes only this activity rather than navigating to a parent screen.
            toolbar.setNavigationOnClickListener((v) -> OpenOrigDocumentActivity.this.finish());
        }
        // Set the toolbar title
        setTitle("Online Document");
        // Initializing UI components
        initUI(documentId);
        // Check for Internet connection and showing data if presented
        boolean isInternet = CheckInternetClass.checkConnection(context);
        // When offline, nothing is requested and the views keep their layout defaults. A later
        // swipe still calls getDocument directly, without this check.
        if (isInternet) {
            getDocument(documentId);
        } else {
            Toast.makeText(context, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    private void getDocument(String documentId) {
        //Loading dialog until load data
        ProgressDialog asyncDialog = new ProgressDialog(context, R.style.AlertDialogCustomStyle);
        asyncDialog.setMessage(getString(R.string.loading_msg));
        asyncDialog.setIndeterminate(true);
        asyncDialog.setCancelable(false);
        // If swipe refreshing, don't show loading dialog
        if (!swipeContainerOrigDocument.isRefreshing()) {
            asyncDialog.show();
        }
        // Creating and setting body of the request
        JsonObject bodyRequest = new JsonObject();
        bodyRequest.addProperty("document_id", documentId);
        // Calling connection from the API helpers
        Call<JsonObject> call = ApiHelper.getApiClient().getDocument(
                new SharedPreferencesHelper(this).getAccessToken(), HeaderHelper.getHeaders(this), bodyRequest);
        // enqueue runs the request in the background, and Retrofit on Android delivers the
        // callbacks on the main thread, which is why they can touch views directly.
        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response) {
                // Checking request responses
                JsonObject responseJson = new JsonObject();
                if (response.isSuccessful()) {
                    responseJson = response.body();
                } else {
                    if (response.errorBody() != null) {
                        try {
                            // The error text is parsed by org.json first and then re-parsed into
                            // Gson's tree. A body that is not a JSON object throws and ends in the
                            // empty-object fallback.
                            JSONObject jObjError = new JSONObject(response.errorBody().string().trim());
                            responseJson = (JsonObject) new JsonParser().parse(jObjError.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            responseJson = new JsonObject();
                        }
                    }
                }
                // Checking for success response in response json
                String success = "";
                try {
                    success = responseJson.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checking for "success": "true" in json response
                switch (success) {
                    case "true":
                        try {
                            // Converting response string to object and parsing it
                            Gson mGson = new Gson();
                            // Gson maps the data object onto the model. If any step below throws,
                            // filling stops there: views set earlier keep their new text and later
                            // ones keep their previous values, and the exception is only logged.
                            JsonObject jsonData = responseJson.getAsJsonObject("data");
                            OpenOriginatorInfoDocsData data = mGson.fromJson(jsonData, OpenOriginatorInfoDocsData.class);
                            // Setting data to UI components
                            tvOrigDocName.setText(data.getName());
                            tvOrigDocEmail.setText(data.getEmailAddress());
                            // The listener captures this response's data, so each refresh replaces
                            // it with the newest email. Returning false leaves the long click
                            // unconsumed.
                            tvOrigDocEmail.setOnLongClickListener(v -> {
                                ClipboardManager clipboard = (ClipboardManager) v.getContext()
                                        .getSystemService(CLIPBOARD_SERVICE);
                                clipboard.setPrimaryClip(ClipData.newPlainText("Orig Doc Email",
                                        data.getEmailAddress()));
                                Toast.makeText(v.getContext(),
                                        "Copied to clipboard", Toast.LENGTH_SHORT).show();
                                return false;
                            });
                            // Only the raw value "agreement" is shown capitalised. Any other type
                            // string is shown as received, and a null type is passed straight to
                            // setText.
                            if (data.getDocumentType() != null && data.getDocumentType().equals("agreement"))
                                tvOrigDocType.setText("Agreement");
                            else
                                tvOrigDocType.setText(data.getDocumentType());
                            tvOrigDocCreatedAt.setText(data.getCreatedAt());
                            tvOrigDocSigned.setText(data.getSigned());
                            // Fill document action tag
                            Map<String, DocumentAction> documentActions = data.getDocumentActions();
                            // Each of the four known keys is looked up in parseAction, which shows
                            // a button only when its key is present; any other keys are ignored.
                            // An absent or empty map hides the whole section and all four buttons.
                            if (documentActions != null && documentActions.size() > 0) {
                                // Setting document actions tag visible
                                llOrigDocActions.setVisibility(View.VISIBLE);
                                // View payment profile action button
                                parseAction(documentActions, "view_payment_profile",
                                        btnOrigDocActionViewPp, "");
                                // Convert to payment profile action button
                                parseAction(documentActions, "convert_to_payment_profile",
                                        btnOrigDocActionConvertToPp, data.getName());
                                // Sign document action button
                                parseAction(documentActions, "sign_document",
                                        btnOrigDocActionSignDocument, data.getName());
                                // Fill agreement action button
                                parseAction(documentActions, "fill_agreement",
                                        btnOrigDocActionFillAgreement, "");
                            } else {
                                llOrigDocActions.setVisibility(View.GONE);
                                btnOrigDocActionViewPp.setVisibility(View.GONE);
                                btnOrigDocActionConvertToPp.setVisibility(View.GONE);
                                btnOrigDocActionSignDocument.setVisibility(View.GONE);
                                btnOrigDocActionFillAgreement.setVisibility(View.GONE);
                            }
                            // Fill files
                            ArrayList<DocumentFile> documentFiles = data.getDocumentFiles();
                            // The files title and button are shown only when there is at least one
                            // file. The list travels to OrigDocumentFilesActivity as a Parcelable
                            // extra under "documents", which is the key that activity reads.
                            if (documentFiles != null && documentFiles.size() > 0) {
                                tvOrigDocFilesTitle.setVisibility(View.VISIBLE);
                                btnOrigDocFilesShow.setVisibility(View.VISIBLE);
                                btnOrigDocFilesShow.setOnClickListener(v -> {
                                    Intent intent = new Intent(context, OrigDocumentFilesActivity.class);
                                    intent.putParcelableArrayListExtra("documents", documentFiles);
                                    startActivity(intent);
                                    AnimationHelper.animateIntentGlobal(context);
                                });
                            } else {
                                tvOrigDocFilesTitle.setVisibility(View.GONE);
                                btnOrigDocFilesShow.setVisibility(View.GONE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    // A plain string error is shown first. If error is an object, getAsString
                    // throws and its expired field goes to the time-out dialog; any other shape
                    // falls back to the generic toast. For example,
                    // {"success":"false","error":{"expired":"..."}} takes the expired path.
                    case "false":
                        // Checking for any error in response json, and displaying error according to it
                        try {
                            // Trying to show error from "error" tag of the response
                            String error = responseJson.get("error").getAsString();
                            BaseActivity.showErrorToastOrDialog(context, error);
                        } catch (Exception e) {
                            e.printStackTrace();
                            // If response json has not "error" tag, trying to show time out error
                            // If error format is different, showing default error message in
                            // the catch block of exception
                            try {
                                // Trying to get time error response from json "expired" tag
                                String expiredMessage = responseJson.getAsJsonObject("error")
                                        .get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context,
                                        expiredMessage);
                            } catch (Exception e1) {
                                e1.printStackTrace();
                                Toast.makeText(context, getString(R.string.error_try_later),
                                        Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Reached when success was missing, unreadable, or any value other than "true"
                    // or "false".
                    default:
                        Toast.makeText(context, getString(R.string.error_try_later),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                // Loading dialogs OFF
                asyncDialog.dismiss();
                swipeContainerOrigDocument.setRefreshing(false);
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Loading dialogs OFF
                asyncDialog.dismiss();
                swipeContainerOrigDocument.setRefreshing(false);
                // Showing the error
                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Binds one action key to its button. A present key gets the server's title and a click
     * handler; an absent key hides the button, so a refresh that drops an action also hides its
     * button.
     */
    private void parseAction(Map<String, DocumentAction> actions, String actionKey,
                             Button button, String orgDocName) {
        if (actions.containsKey(actionKey)) {
            DocumentAction docAction = actions.get(actionKey);
            button.setText(docAction.getTitle());
            // The switch runs on the key captured by this lambda, so each button keeps the
            // behaviour of the key it was bound with.
            button.setOnClickListener(v -> {
                switch (actionKey) {
                    case "view_payment_profile":
                        // Opening payment profile with its id passed by Intent
                        Intent intentOpenPaymProfile = new Intent(context, OpenPaymProfileActivity.class);
                        intentOpenPaymProfile.putExtra("paymProfileId", docAction.getPaymentProfileId());
                        startActivity(intentOpenPaymProfile);
                        break;
                    case "convert_to_payment_profile":
                        // Opening save to payment profile pager activity passed by Intent
                        Intent intentSavePp = new Intent(context, SavePpAndExtAccActivity.class);
                        intentSavePp.putExtra("documentId", docAction.getDocumentId());
                        intentSavePp.putExtra("documentName", orgDocName);
                        startActivity(intentSavePp);
                        break;
                    case "sign_document":
                    case "fill_agreement":
                        // Opening dialog to share url link to sign document or fill an agreement
                        Intent intentSendOrgLink = new Intent(Intent.ACTION_SEND);
                        intentSendOrgLink.setType("text/plain");
                        String docMobileLink = docAction.getMobileUrl();
                        intentSendOrgLink.putExtra(Intent.EXTRA_SUBJECT, "Document Link for " + orgDocName + ": ");
                        intentSendOrgLink.putExtra(Intent.EXTRA_TEXT, docMobileLink);
                        startActivity(Intent.createChooser(intentSendOrgLink, "Share via"));
                        break;
                }
                // Runs after every case, right after the new screen or chooser is started.
                AnimationHelper.animateIntentGlobal(context);
            });
            button.setVisibility(View.VISIBLE);
        } else {
            button.setVisibility(View.GONE);
        }
    }

    private void initUI(String documentId) {
        // The SwipeRefreshLayout and orig doc layout
        swipeContainerOrigDocument = findViewById(R.id.swipeContainerOrigDocument);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerOrigDocument);
        // A refresh reuses the id from onCreate and skips the internet check made there.
        // getDocument skips its modal dialog because the layout is already refreshing.
        swipeContainerOrigDocument.setOnRefreshListener(() -> getDocument(documentId));
        // The document name
        tvOrigDocName = findViewById(R.id.tvOrigDocumentName);
        // The document email
        tvOrigDocEmail = findViewById(R.id.tvOrigDocumentEmail);
        // The document type
        tvOrigDocType = findViewById(R.id.tvOrigDocumentType);
        // The document created at info
        tvOrigDocCreatedAt = findViewById(R.id.tvOrigDocumentCreatedAt);
        // The document signed info
        tvOrigDocSigned = findViewById(R.id.tvOrigDocumentSigned);
        // The orig doc type help image view and click listener
        ImageView ivOrigDocType = findViewById(R.id.imgViewOrigDocumentTypeHelp);
        ivOrigDocType.setOnClickListener((v) -> showMessageAlert(context,
                getString(R.string.orig_doc_type_help_message)));
        // The orig doc created at help image view and click listener
        ImageView ivOrigDocCreatedAt = findViewById(R.id.imgViewOrigDocumentCreatedAtHelp);
        ivOrigDocCreatedAt.setOnClickListener((v) -> showMessageAlert(context,
                getString(R.string.orig_doc_created_at_help_message)));
        // The orig doc signed help image view and click listener
        ImageView ivOrigDocSigned = findViewById(R.id.imgViewOrigDocumentSignedHelp);
        ivOrigDocSigned.setOnClickListener((v) -> showMessageAlert(context,
                getString(R.string.orig_doc_signed_help_message)));
        // The orig doc action help image view and click listener
        ImageView ivOrigDocActions = findViewById(R.id.imgViewOrigDocumentActionHelp);
        ivOrigDocActions.setOnClickListener((v) -> showMessageAlert(context,
                getString(R.string.orig_doc_action_help_message)));
        // The document actions layout
        llOrigDocActions = findViewById(R.id.llOrigDocumentActions);
        // The originator view payment profile button
        btnOrigDocActionViewPp = findViewById(R.id.btnOrigDocumentActionViewPp);
        // The originator convert to payment profile  button
        btnOrigDocActionConvertToPp = findViewById(R.id.btnOrigDocumentActionConvertToPp);
        // The originator sign document button
        btnOrigDocActionSignDocument = findViewById(R.id.btnOrigDocumentActionSignDocument);
        // The originator fill agreement button
        btnOrigDocActionFillAgreement = findViewById(R.id.btnOrigDocumentActionFillAgreement);
        // The document files title
        tvOrigDocFilesTitle = findViewById(R.id.tvOrigDocumentFilesTitle);
        // The originator open files button
        btnOrigDocFilesShow = findViewById(R.id.btnOrigDocumentFilesShow);
    }

    /**
     * Method for showing an alert dialog with the passed message
     *
     * @param context Interface to global information about an application environment.
     * @param message The message alert contains.
     */
    private void showMessageAlert(Context context, String message) {
        AlertDialog.Builder alertDialogBuilder = new AlertDialog
                .Builder(context, AppThemeHelper.getDialogTheme(context));
        alertDialogBuilder.setMessage(message)
                .setCancelable(true)
                .setPositiveButton("OK", (dialog, id) -> dialog.dismiss());
        AlertDialog alert = alertDialogBuilder.create();
        alert.show();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        // Inflating the custom menu layout
        if (isFromPush) {
            super.onCreateOptionsMenu(menu);
            getMenuInflater().inflate(R.menu.after_push_exit, menu);
        }
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        super.onOptionsItemSelected(item);
        // Checking status bar button clicks
        if (isFromPush && item.getItemId() == R.id.afterPushExit) {
            finishAffinity();
        }
        return true;
    }

    @Override
    public void onBackPressed() {
        // Back presses do nothing for push launches, so the exit menu item is the in-app way to
        // leave.
        if (isFromPush) {
            return;
        }
        super.onBackPressed();
    }
}
