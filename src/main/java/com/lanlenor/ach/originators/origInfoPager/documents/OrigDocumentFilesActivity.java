/*
 * Lists the document files passed in by OpenOrigDocumentActivity and downloads the one the user
 * taps. onCreate reads the files from the "documents" Parcelable extra and binds them to a
 * RecyclerView. A tap checks the storage-related runtime permission for the device's API level,
 * then either asks for it or calls downloadDocument. downloadDocument posts the document id and
 * signed flag and, on success, hands the returned file name and body to GetFilePath.openFile;
 * showLoading and hideLoading bracket the request.
 */
package com.lanlenor.ach.originators.origInfoPager.documents;

import static android.Manifest.permission.WRITE_EXTERNAL_STORAGE;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.SharedPreferencesHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOrigDocumentFiles;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.DocumentFile;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.ArrayList;

import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Extends BaseActivity, unlike the document screen, and relies on it for setFormTitle, showLoading
 * and hideLoading.
 */
public class OrigDocumentFilesActivity extends BaseActivity {

    private final Context context = this;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_orig_document_files);
        // Set the toolbar title
        setFormTitle("Files");
        // Receiving files from intent extras
        Intent receivedIntent = getIntent();
        // An absent extra gives null; then no adapter is set and the list stays empty.
        ArrayList<DocumentFile> documentFiles = receivedIntent
                .getParcelableArrayListExtra("documents");
        // Checking that files were passed
        if (documentFiles != null) {
            // Setting the recycler view
            RecyclerViewAdapterOrigDocumentFiles recyclerViewAdapter = new RecyclerViewAdapterOrigDocumentFiles(documentFiles);
            RecyclerView.LayoutManager recyclerViewLayoutManager = new LinearLayoutManager(this);
            RecyclerView myRecyclerView = findViewById(R.id.recyclerViewOrigDocumentFiles);
            myRecyclerView.setAdapter(recyclerViewAdapter);
            myRecyclerView.setLayoutManager(recyclerViewLayoutManager);
            myRecyclerView.setItemAnimator(new DefaultItemAnimator());
            // Taps are caught at the RecyclerView level. The position indexes the same list that
            // was given to the adapter, so both must keep the same order.
            myRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(this,
                    myRecyclerView, new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // Checking not null exception
                    if (documentFiles.get(position) != null) {
                        DocumentFile documentFile = documentFiles.get(position);
                        // Below API 23, permissions are granted at install time, so the download
                        // starts directly.
                        if (Build.VERSION.SDK_INT >= 23) {
                            // Checking runtime permissions
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                if (ActivityCompat.checkSelfPermission(context,
                                        Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    ShowAskPermissionDialogHelper.showAskPermissionDialog(context,
                                            Manifest.permission.ACCESS_MEDIA_LOCATION,
                                            getString(R.string.storage_permissions_needed));
                                } else {
                                    downloadDocument(context, documentFile.getDocumentId(),
                                            documentFile.isSigned(), documentFile.getTitle());
                                }
                            } else {
                                if (ActivityCompat.checkSelfPermission(context,
                                        WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    ShowAskPermissionDialogHelper.showAskPermissionDialog(context,
                                            WRITE_EXTERNAL_STORAGE,
                                            getString(R.string.storage_permissions_needed));
                                } else {
                                    downloadDocument(context, documentFile.getDocumentId(),
                                            documentFile.isSigned(), documentFile.getTitle());
                                }
                            }
                        } else {
                            downloadDocument(context, documentFile.getDocumentId(),
                                    documentFile.isSigned(), documentFile.getTitle());
                        }
                    }
                }

                @Override
                public void onLongClick(View v, int position) {
                }
            }));
        }
    }

    /**
     * The context parameter shadows the field; when called from onCreate, both refer to this
     * activity.
     */
    private void downloadDocument(Context context, String documentId, boolean signed,
                                  String docName) {
        // Shown before the request and hidden in both callbacks, so every outcome clears it.
        showLoading();
        // Creating and setting body of the request
        JsonObject bodyRequest = new JsonObject();
        bodyRequest.addProperty("document_id", documentId);
        // The signed flag comes from the tapped DocumentFile and is sent as a JSON boolean
        // alongside the id.
        bodyRequest.addProperty("signed", signed);
        // Calling connection from the API helpers
        Call<JsonObject> call = ApiHelper.getApiClient().downloadDocument(
                new SharedPreferencesHelper(context).getAccessToken(),
                HeaderHelper.getHeaders(context), bodyRequest);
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
                // A missing or non-primitive success field leaves this empty and leads to the
                // default branch's generic toast.
                try {
                    success = responseJson.get("success").getAsString();
                } catch (Exception e) {
                    e.printStackTrace();
                }
                // Checking for "success": "true" in json response
                switch (success) {
                    case "true":
                        try {
                            // Reading the file name and body from the response and opening the file
                            JsonObject jsonData = responseJson.getAsJsonObject("data");
                            String filename = jsonData.get("filename").getAsString();
                            String body = jsonData.get("body").getAsString();
                            GetFilePath.openFile(body, docName + " " + filename,
                                    "Originator Documents", context);
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, getString(R.string.error_try_later),
                                    Toast.LENGTH_SHORT).show();
                        }
                        break;
                    // A string error is shown directly. An object error goes to the time-out
                    // dialog through its expired field, and any other shape gets the generic
                    // toast.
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
                    // Reached when success is anything other than "true" or "false", including
                    // empty.
                    default:
                        Toast.makeText(context, getString(R.string.error_try_later),
                                Toast.LENGTH_SHORT).show();
                        break;
                }
                // Loading dialogs hide
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                // Loading dialogs hide
                hideLoading();
                // Showing the error
                Toast.makeText(context, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }
}
