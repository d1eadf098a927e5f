/*
 * Shows one logged email. The header fields arrive as intent extras and are shown at once. When a
 * connection is found, getEmailLog posts the message id and index to the email endpoint and fills
 * a WebView with the returned body, which arrives as Base64-encoded HTML. A single attachment with
 * a non-empty body opens directly through GetFilePath after a permission check that depends on the
 * API level. Two or more attachments are parsed into the static emailLogAttachments list on tap,
 * and GetEmailAttachmentsActivity is then started to list them. Server, parsing and network errors
 * end in a toast or a dialog.
 */
package com.lanlenor.ach.reports.getEmailLog;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.models.reports.EmailLogAttachment;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.codec.binary.Base64;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class GetEmailActivity extends BaseActivity {

    //Global Variables
    private String messageId = "", messageIndex = "", subject = "", timestamp = "", from = "", toTitle = "", to = "";
    /**
     * Static so GetEmailAttachmentsActivity can read it without an intent extra. Each request
     * replaces it with an empty list, and it is filled only when the multi-attachment label is
     * tapped, so the second screen shows whatever the most recent such tap parsed.
     */
    public static ArrayList<EmailLogAttachment> emailLogAttachments = new ArrayList<>();

    //Initialize XML Objects
    private TextView tvEmailLogTitle, tvEmailLogFrom, tvEmailLogTo, tvEmailLogAttachmentTitle, tvEmailLogAttachment;
    private WebView webViewEmailLog;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_email_log);
        setFormTitle("Email");

        //Get Intent Extras
        Intent intent=getIntent();
        // These keys must match the ones the launching screen puts on the intent; messageId and
        // messageIndex are later sent in the request body.
        messageId = intent.getStringExtra("messageId");
        messageIndex= intent.getStringExtra("messageIndex");
        subject= intent.getStringExtra("subject");
        timestamp= intent.getStringExtra("timestamp");
        from= intent.getStringExtra("from");
        toTitle= intent.getStringExtra("toTitle");
        to= intent.getStringExtra("to");

        //Initialize XML Objects
        tvEmailLogTitle = (TextView) findViewById(R.id.tvEmailLogTitle);
        tvEmailLogFrom = (TextView) findViewById(R.id.tvEmailLogFrom);
        tvEmailLogTo = (TextView) findViewById(R.id.tvEmailLogTo);
        tvEmailLogAttachmentTitle = (TextView) findViewById(R.id.tvEmailLogAttachmentTitle);
        tvEmailLogAttachment = (TextView) findViewById(R.id.tvEmailLogAttachment);
        webViewEmailLog = (WebView) findViewById(R.id.webViewEmailLog);

        //Hide Attachments
        tvEmailLogAttachmentTitle.setVisibility(View.GONE);
        tvEmailLogAttachment.setVisibility(View.GONE);

        //Set Text Views
        tvEmailLogTitle.setText("Subject: " + subject + " \nDate: " + timestamp);
        tvEmailLogFrom.setText("From: " + from);
        // toTitle is placed directly after "To" with no space, so toTitle "(2)" and to "a, b" give
        // "To(2): a, b".
        tvEmailLogTo.setText("To" + toTitle + ": " + to);

        // Without a connection no request is made, and only the header labels are filled while the
        // WebView stays empty.
        if (CheckInternetClass.checkConnection(GetEmailActivity.this)) {
            //Call API
            getEmailLog();
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }

    }

    /**
     * Requests the body and attachments for the current message and fills the views from the
     * callback. The attachment list is reset first so a leftover list from an earlier email is not
     * shown.
     */
    private void getEmailLog() {
        //Initialize Variables
        emailLogAttachments = new ArrayList<>();

        //Show Loading
        showLoading();

        //Define Variables
        JsonObject parentObject = new JsonObject();
        // The request body is {"id": messageId, "index": messageIndex}; Gson stores a null String
        // as JSON null.
        parentObject.addProperty("id", messageId);
        parentObject.addProperty("index", messageIndex);

        //Call API
        ApiHelper.getApiClient().getEmail(sharedPreferencesHelper.getAccessToken(),
                HeaderHelper.getHeaders(GetEmailActivity.this), parentObject).enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(Call<JsonObject> call, Response<JsonObject> response) {

                //Initialize Json Object
                JsonObject jsonObjectResult = new JsonObject();

                // A non-2xx reply may still carry the same success/error JSON in its error body,
                // so it is parsed into the same object and goes through the same switch.
                if (response.isSuccessful()) {
                    jsonObjectResult = response.body();
                } else {
                    if (response.errorBody() != null) {
                        //Get Error Body
                        try {
                            JSONObject jsonObject = null;
                            // The error body can be read only once. It is parsed with org.json and
                            // then reparsed with Gson. Text that is not a JSON object throws,
                            // leaving an empty object that reaches the default toast.
                            jsonObject = new JSONObject(response.errorBody().string().trim());
                            //Parse Result To Json Object
                            JsonParser jsonParser = new JsonParser();
                            jsonObjectResult = (JsonObject) jsonParser.parse(jsonObject.toString());
                        } catch (Exception e) {
                            e.printStackTrace();
                            jsonObjectResult = new JsonObject();
                        }
                    }
                }

                //Parse Json
                String success = "";
                // A missing "success" field, or a null successful body, throws here and leaves "",
                // which takes the default branch. A JSON boolean true and the string "true" both
                // give "true".
                try {
                    //Define Variables
                    success = jsonObjectResult.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                    success = "";
                }


                // success is compared as a string, so only the exact values "true" and "false"
                // reach the first two branches.
                switch (success) {
                    case "true":
                        try {
                            //Parse Json Object
                            JsonObject dataObject = jsonObjectResult.getAsJsonObject("data");
                            //Define Variables
                            String body = dataObject.get("body").getAsString();
                            //Init Web View
                            webViewEmailLog.setWebViewClient(new WebViewClient());
                            // JavaScript is off for the email HTML, and popups cannot be opened by
                            // script.
                            webViewEmailLog.getSettings().setJavaScriptEnabled(false);
                            webViewEmailLog.getSettings().setJavaScriptCanOpenWindowsAutomatically(false);
                            webViewEmailLog.getSettings().setPluginState(WebSettings.PluginState.ON);
                            webViewEmailLog.getSettings().setMediaPlaybackRequiresUserGesture(false);
                            webViewEmailLog.setWebChromeClient(new WebChromeClient());
                            webViewEmailLog.getSettings().setBuiltInZoomControls(true);
                            webViewEmailLog.getSettings().setSupportZoom(true);
                            // The Base64 text is decoded to bytes and read as UTF-8 before
                            // loading. The page is loaded before the attachments are read, so a
                            // malformed attachment shows the error toast while the body stays
                            // visible.
                            webViewEmailLog.loadDataWithBaseURL(null,
                                    new String(Base64.decodeBase64(body.getBytes()),
                                            StandardCharsets.UTF_8),
                                    "text/html", "UTF-8", null);

                            // A missing "attachments" key and an empty array both leave the
                            // attachment views hidden, since size 0 matches neither branch below.
                            if (dataObject.has("attachments")) {
                                //Define Variables
                                JsonArray attachmentsArray = dataObject.get("attachments").getAsJsonArray();
                                // Exactly one element. If "name" or "body" is missing, get returns
                                // null and getAsString throws, which the outer catch turns into
                                // the error toast.
                                if (attachmentsArray.size() == 1 && attachmentsArray.get(0) != null) {
                                    //Define Variables
                                    JsonObject attachmentObject = attachmentsArray.get(0).getAsJsonObject();
                                    String attachmentName = attachmentObject.get("name").getAsString();
                                    String attachmentBody = attachmentObject.get("body").getAsString();

                                    // An attachment with an empty body keeps the views hidden,
                                    // even though it has a name.
                                    if (attachmentBody != null && !attachmentBody.isEmpty()) {
                                        //Show Attachment
                                        tvEmailLogAttachmentTitle.setVisibility(View.VISIBLE);
                                        tvEmailLogAttachment.setVisibility(View.VISIBLE);

                                        //Set Text Views
                                        tvEmailLogAttachmentTitle.setText("Attachment: ");
                                        tvEmailLogAttachment.setText(attachmentName);

                                        //Set On Click Listener
                                        tvEmailLogAttachment.setOnClickListener(view -> {
                                            // Below API 23 the file opens with no runtime check.
                                            // API 23–29 needs WRITE_EXTERNAL_STORAGE, and API 30
                                            // and above checks ACCESS_MEDIA_LOCATION. When the
                                            // permission is missing, this listener only shows the
                                            // ask dialog and opens nothing, so the file opens on a
                                            // later tap that finds the permission granted.
                                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                                                if (Build.VERSION.SDK_INT >= 30) {

                                                    if (ActivityCompat.checkSelfPermission(GetEmailActivity.this, Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                                        //show a message to user
                                                        ShowAskPermissionDialogHelper.showAskPermissionDialog(GetEmailActivity.this,
                                                                Manifest.permission.ACCESS_MEDIA_LOCATION,
                                                                getString(R.string.storage_permissions_needed));
                                                    } else {
                                                        //open the attachment
                                                        GetFilePath.openFile(attachmentBody, attachmentName, "Emails", GetEmailActivity.this);
                                                    }

                                                } else {
                                                    if (ActivityCompat.checkSelfPermission(GetEmailActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                                        //show a message to user
                                                        ShowAskPermissionDialogHelper.showAskPermissionDialog(GetEmailActivity.this,
                                                                Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                                                getString(R.string.storage_permissions_needed));
                                                    } else {
                                                        //open the attachment
                                                        GetFilePath.openFile(attachmentBody, attachmentName, "Emails", GetEmailActivity.this);
                                                    }
                                                }
                                            } else {
                                                //open the attachment
                                                GetFilePath.openFile(attachmentBody, attachmentName, "Emails", GetEmailActivity.this);
                                            }
                                        });
                                    }
                                } else if (attachmentsArray.size() > 1) {
                                    //Show Attachment
                                    tvEmailLogAttachmentTitle.setVisibility(View.VISIBLE);
                                    tvEmailLogAttachment.setVisibility(View.VISIBLE);
                                    //Set Text View
                                    tvEmailLogAttachmentTitle.setText("Attachment: ");
                                    tvEmailLogAttachment.setText("Found " + attachmentsArray.size() + " attachments.");
                                    //Set On Click Listener
                                    tvEmailLogAttachment.setOnClickListener(view -> {
                                        try {
                                            //Get Attachment
                                            Type attachmentType = new TypeToken<ArrayList<EmailLogAttachment>>() {
                                            }.getType();
                                            // The static list must be assigned before
                                            // startActivity, because the next screen reads it once
                                            // in onCreate. If an element does not fit
                                            // EmailLogAttachment, Gson throws, and the toast
                                            // appears without navigating.
                                            emailLogAttachments = gson.fromJson(attachmentsArray, attachmentType);

                                            //Open New Activity To Show Attachment
                                            startActivity(new Intent(GetEmailActivity.this, GetEmailAttachmentsActivity.class));
                                            animationHelper.animateIntent();

                                        } catch (Exception e) {
                                            e.printStackTrace();
                                            Toast.makeText(GetEmailActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                        }
                                    });

                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(GetEmailActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // First tries "error" as a plain string, e.g. {"success":false,"error":"Bad
                    // id"}. If "error" is an object, getAsString throws and the fallback reads
                    // error.expired, e.g. {"error":{"expired":"..."}}, to show the timeout dialog.
                    // Anything else gives the generic toast.
                    case "false":
                        try {
                            //Parse Json Object
                            String errorTxt = jsonObjectResult.get("error").getAsString();
                            //Show Error
                            showErrorToastOrDialog(GetEmailActivity.this, errorTxt);
                        } catch (Exception ex) {
                            ex.printStackTrace();
                            try {
                                //Parse Json Object
                                String expiredTxt = jsonObjectResult.getAsJsonObject("error").get("expired").getAsString();
                                //Show Dialog
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(GetEmailActivity.this, expiredTxt);
                            } catch (Exception e) {
                                e.printStackTrace();
                                Toast.makeText(GetEmailActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    // Reached by any other value, including "" when "success" could not be read.
                    default:
                        Toast.makeText(GetEmailActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //Hide Loading
                hideLoading();
            }

            // Called when no HTTP response was obtained or the reply could not be converted, e.g.
            // no network or a timeout; the loading indicator is hidden here too.
            @Override
            public void onFailure(Call<JsonObject> call, Throwable t) {
                //Hide Loading
                hideLoading();
                //Show Error
                Toast.makeText(GetEmailActivity.this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });

    }
}
