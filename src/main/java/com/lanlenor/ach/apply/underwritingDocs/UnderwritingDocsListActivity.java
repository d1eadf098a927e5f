/*
 * Shows the signed-in user's underwriting documents as a paged list fetched from the API 20 at a
 * time, with pull-to-refresh, a button to add a document, and per-row download, edit and delete
 * actions. getUnderwritingDocumentsRequest checks connectivity, then getUnderwritingDocuments
 * resets paging, loads the first page and builds a new adapter. The adapter's bottom-reached
 * callback then drives loadMoreItems, which appends further pages. The pagesOffset, totalEntries
 * and isLoadingMore fields are shared by these paths, and fileName and fileBody carry a downloaded
 * document to openUnderwrDocument, either at once or after a permission result. Every response
 * handler first turns the body or error body into one JsonObject and then branches on its
 * "success" value.
 */
package com.lanlenor.ach.apply.underwritingDocs;

import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.api.ApiHelper;
import com.lanlenor.ach.api.HeaderHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterUnderwritingDocuments;
import com.lanlenor.ach.models.UnderwritingDocument;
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
 * Implements OnChangedDocsListCallback so that a caller holding the static reference below can
 * make this screen reload its first page.
 */
public class UnderwritingDocsListActivity extends BaseActivity implements OnChangedDocsListCallback {

    /**
     * Captured once at construction, so the anonymous Retrofit callbacks and the adapter listener
     * can use the activity as a Context without qualifying this.
     */
    private final Context context = this;
    private RecyclerViewAdapterUnderwritingDocuments recyclerViewAdapterUnderwritingDocuments;
    private ArrayList<UnderwritingDocument> underwritingDocumentsArrayList = new ArrayList<>();
    /**
     * Total document count reported by the server for the current list; the bottom-reached check
     * compares pagesOffset against it to decide whether another page may exist.
     */
    private int totalEntries = 0;

    //entries offset for pages - used for pagination
    private int pagesOffset = 0;
    //true while a page request from loadMoreItems is still running
    private boolean isLoadingMore = false;
    /**
     * The file name and base64-free raw body string from the last successful download are kept
     * here because opening may have to wait for a permission result in onRequestPermissionsResult.
     */
    private String fileName = "";
    private String fileBody = "";

    /**
     * View references are assigned in onCreate and used later by the asynchronous callbacks, so
     * they are valid only after onCreate has run.
     */
    private SwipeRefreshLayout swipeContainerUnderwrDocsList;
    private LinearLayout llUnderwrDocs;
    private LinearLayout llUnderwrDocsEmpty;
    private TextView tvUnderwrDocsEmpty;
    private RecyclerView recyclerViewUnderwrDocsList;
    private ProgressBar prBarLoad;

    /**
     * Static reference to the most recently created instance of this screen; onCreate overwrites
     * it each time, so it always points at the latest one.
     */
    public static OnChangedDocsListCallback onChangedDocsListCallback;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_underwriting_docs_list);

        // Registered before any request is started, so a change notice arriving while the first
        // page loads still reaches this instance.
        onChangedDocsListCallback = this;

        setFormTitle("Underwriting Documents");

        // One listener is shared by the layout row and the button so both start the same screen in
        // "save" mode (operation type 0).
        View.OnClickListener addDocClickListener = view -> {
            Intent intent = new Intent(context, SaveUnderwritingDocumentActivity.class);
            //documentOperationType: 0 - save document; 1 - edit document
            intent.putExtra("documentOperationType", 0);
            startActivity(intent);
            animationHelper.animateIntent();
        };
        LinearLayout llBtnAddUnderwrDoc = findViewById(R.id.llBtnAddUnderwrDoc);
        llBtnAddUnderwrDoc.setOnClickListener(addDocClickListener);

        Button btnAddUnderwrDoc = findViewById(R.id.btnAddUnderwrDoc);
        btnAddUnderwrDoc.setOnClickListener(addDocClickListener);

        llUnderwrDocsEmpty = findViewById(R.id.llUnderwrDocsEmpty);
        tvUnderwrDocsEmpty = findViewById(R.id.tvUnderwrDocsEmpty);
        recyclerViewUnderwrDocsList = findViewById(R.id.recyclerViewUnderwrDocsList);
        llUnderwrDocs = findViewById(R.id.llUnderwrDocs);
        prBarLoad = findViewById(R.id.prBarUnderwrDocs);

        swipeContainerUnderwrDocsList = findViewById(R.id.swipeContainerUnderwrDocsList);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerUnderwrDocsList);

        // Pull-to-refresh goes through the connectivity check rather than calling
        // getUnderwritingDocuments directly, so an offline swipe just clears the spinner.
        swipeContainerUnderwrDocsList.setOnRefreshListener(this::getUnderwritingDocumentsRequest);

        // Initial load of the first page when the screen opens.
        getUnderwritingDocumentsRequest();
    }

    private void getUnderwritingDocumentsRequest(){
        // Without a connection no request is made; a toast is shown and the refresh indicator is
        // cleared.
        if (CheckInternetClass.checkConnection(context))
            getUnderwritingDocuments();
        else {
            Toast.makeText(context, context.getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            swipeContainerUnderwrDocsList.setRefreshing(false);
        }
    }

    /**
     * Loads page one and rebuilds the list from scratch; every full reload path (open, refresh,
     * delete, change notice) ends here.
     */
    private void getUnderwritingDocuments(){
        //show loading bar
        if (!swipeContainerUnderwrDocsList.isRefreshing()){
            // The full-screen loader is used only when the swipe spinner is not already showing,
            // so a pull-to-refresh does not display two indicators at once.
            resetLoadingMessage();
            showLoading();
        }

        // Paging state is reset before the request so a bottom-reached event that fires during the
        // reload compares against zeroed values rather than those of the old list.
        totalEntries = 0;
        pagesOffset = 0;

        JsonObject paramsObj = new JsonObject();
        // The page size is sent as the string "20" and the offset as a number; the 20 here must
        // match the += 20 steps after each page or pages will be skipped or repeated.
        paramsObj.addProperty("limit", "20");
        paramsObj.addProperty("offset", 0);

        // The access token and common headers are read at call time, so a token refreshed
        // elsewhere is picked up on the next request.
        Call<JsonObject> call = ApiHelper.getApiClient().getUnderwritingDocuments(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context), paramsObj);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
            {
                // Starts as an empty object: if the call failed with no error body, the "success"
                // lookup below finds nothing and the handler falls to the default toast.
                JsonObject jsonResponse = new JsonObject();
                // A successful response with a null body leaves jsonResponse null; the lookup of
                // "success" then throws, is caught, and also lands in the default case.
                if (response.isSuccessful()){//success
                    jsonResponse = response.body();
                }else if (response.errorBody() != null){//error
                    try {
                        // The error body is parsed with org.json first and then re-parsed with
                        // Gson, so a body that is not a JSON object throws here and leaves
                        // jsonResponse empty.
                        String jsonError = response.errorBody().string().trim();
                        JSONObject jsonErrorResponse = new JSONObject(jsonError);
                        JsonParser jsonParser = new JsonParser();
                        jsonResponse = (JsonObject) jsonParser.parse(jsonErrorResponse.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                // The server's "success" flag is read as a string so that both a JSON boolean and
                // a quoted "true"/"false" map onto the same switch cases; anything else becomes
                // "".
                String success;
                try {
                    success = jsonResponse.get("success").getAsString();
                }catch (Exception e){
                    e.printStackTrace();
                    success = "";
                }

                // Three outcomes: "true" renders data, "false" shows the server's error, and any
                // other value (including a missing field) shows a generic retry toast.
                switch (success) {
                    case "true":
                        try {
                            // Expects the shape data.documents with a "total" count and a "data"
                            // array; any missing level throws and is swallowed by the catch below,
                            // leaving the views as they were.
                            JsonObject documentsObj = jsonResponse.getAsJsonObject("data").getAsJsonObject("documents");

                            // Stored before the list is built so the bottom-reached check can use
                            // it on the very first scroll.
                            totalEntries = documentsObj.get("total").getAsInt();

                            // A total of zero shows the empty-list message instead of the list;
                            // the list container is hidden so an old adapter's rows do not remain
                            // visible.
                            if (totalEntries > 0) {
                                //show documents list
                                llUnderwrDocs.setVisibility(View.VISIBLE);

                                llUnderwrDocsEmpty.setVisibility(View.GONE);
                                tvUnderwrDocsEmpty.setText("");

                                //prepare list of documents
                                JsonArray offersArray = documentsObj.getAsJsonArray("data");
                                // The whole list is replaced, not appended, because this path
                                // always loads from offset 0.
                                underwritingDocumentsArrayList = gson.fromJson(offersArray.toString(),
                                        new TypeToken<ArrayList<UnderwritingDocument>>() {
                                        }.getType());

                                // Gson yields null for a JSON null, so the adapter is built only
                                // when there is an actual list to show.
                                if (underwritingDocumentsArrayList != null) {
                                    // A new adapter is created on every full reload and bound to
                                    // the new list object, which loadMoreItems later appends to
                                    // and notifies through.
                                    recyclerViewAdapterUnderwritingDocuments = new RecyclerViewAdapterUnderwritingDocuments(underwritingDocumentsArrayList,
                                            context, adapterInterface);

                                    LinearLayoutManager llm = new LinearLayoutManager(context);
                                    recyclerViewUnderwrDocsList.setAdapter(recyclerViewAdapterUnderwritingDocuments);
                                    recyclerViewUnderwrDocsList.setLayoutManager(llm);
                                    recyclerViewUnderwrDocsList.setItemAnimator(new DefaultItemAnimator());

                                    // Fires when the user scrolls to the last row. For example
                                    // with total 45: after page one pagesOffset is 20, so 20 <= 45
                                    // loads offset 20; then 40 <= 45 loads offset 40; then 60 > 45
                                    // stops further requests.
                                    recyclerViewAdapterUnderwritingDocuments.setOnBottomReachedListener(position -> {
                                        // isLoadingMore blocks a second request for the same
                                        // offset while one is still in flight, since the bottom
                                        // can be reported repeatedly during a scroll.
                                        if (!isLoadingMore && pagesOffset <= totalEntries)
                                            loadMoreItems(pagesOffset);
                                    });

                                    // Advanced only after the first page was bound, so the next
                                    // bottom-reached request asks for offset 20.
                                    pagesOffset += 20;
                                }
                            } else {
                                //show empty documents list message
                                llUnderwrDocs.setVisibility(View.GONE);

                                // Empty state: the list is hidden and the shared empty-state text
                                // is set to the generic empty-list string.
                                llUnderwrDocsEmpty.setVisibility(View.VISIBLE);
                                tvUnderwrDocsEmpty.setText(context.getString(R.string.empty_list));
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                        break;
                    case "false":
                        //show resulted error message
                        try {
                            // When "error" is a plain string it is shown in the empty-state area
                            // in place of the list.
                            String errorMsg = jsonResponse.get("error").getAsString();
                            tvUnderwrDocsEmpty.setText(errorMsg);

                            llUnderwrDocs.setVisibility(View.GONE);
                            llUnderwrDocsEmpty.setVisibility(View.VISIBLE);
                        } catch (Exception e) {
                            e.printStackTrace();

                            //show expired error message
                            try {
                                // When "error" is an object, getAsString on it throws, and the
                                // code instead looks for an "expired" message inside it and shows
                                // the session time-out dialog.
                                JsonObject errorObj = jsonResponse.getAsJsonObject("error");
                                String expiredErrorMsg = errorObj.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, expiredErrorMsg);
                            }catch (Exception ex){
                                ex.printStackTrace();
                                // If neither error shape matches, the screen falls back to the
                                // empty-list state rather than leaving a stale list.
                                llUnderwrDocs.setVisibility(View.GONE);
                                llUnderwrDocsEmpty.setVisibility(View.VISIBLE);
                                tvUnderwrDocsEmpty.setText(context.getString(R.string.empty_list));
                            }
                        }
                        break;
                    default:
                        // Reached when "success" is missing or unrecognised, including
                        // network-level parse failures above.
                        Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //hide loading bar
                hideLoading();
                // Both indicators are cleared on every response path, whichever one was shown at
                // the start.
                swipeContainerUnderwrDocsList.setRefreshing(false);
            }

            // Transport failures (no connection, timeout) leave the current list and paging state
            // untouched and just clear the indicators.
            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                //hide loading bar
                hideLoading();
                swipeContainerUnderwrDocsList.setRefreshing(false);

                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Fetches one further page starting at fromPos and appends it to the existing list; it relies
     * on getUnderwritingDocuments having already created the adapter.
     */
    private void loadMoreItems(int fromPos) {
        //show loading bar
        prBarLoad.setVisibility(View.VISIBLE);
        // Set before the request so the bottom-reached check ignores further triggers until
        // onResponse or onFailure clears it.
        isLoadingMore = true;

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("limit", "20");
        // fromPos is the current pagesOffset, a multiple of 20 counted from the first page.
        paramsObj.addProperty("offset", fromPos);

        Call<JsonObject> call = ApiHelper.getApiClient().getUnderwritingDocuments(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context), paramsObj);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
            {
                // Same response normalisation as the first-page load: a missing or unparsable
                // error body leaves an empty object that ends in the default toast.
                JsonObject jsonResponse = new JsonObject();
                if (response.isSuccessful()){//success
                    jsonResponse = response.body();
                }else if (response.errorBody() != null){//error
                    try {
                        String jsonError = response.errorBody().string().trim();
                        JSONObject jsonErrorResponse = new JSONObject(jsonError);
                        JsonParser jsonParser = new JsonParser();
                        jsonResponse = (JsonObject) jsonParser.parse(jsonErrorResponse.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                String success;
                try {
                    // A missing "success" value becomes "" so the switch goes to the default
                    // branch rather than throwing.
                    success = jsonResponse.get("success").getAsString();
                }catch (Exception e){
                    e.printStackTrace();
                    success = "";
                }

                switch (success) {
                    case "true":
                        //prepare list of documents
                        try{
                            // Only the document array is read here; "total" is not re-read, so
                            // totalEntries keeps the value from the last full reload.
                            JsonArray documentsArray = jsonResponse.getAsJsonObject("data").getAsJsonObject("documents").getAsJsonArray("data");
                            ArrayList<UnderwritingDocument> auxList = gson.fromJson(documentsArray,
                                    new TypeToken<ArrayList<UnderwritingDocument>>() {
                                    }.getType());

                            // Appends into the same list object the adapter was built with, which
                            // is why notifyDataSetChanged is enough to show the new rows.
                            underwritingDocumentsArrayList.addAll(auxList);

                            // The offset moves on only when the list holds items, so a failed or
                            // empty page leaves pagesOffset as it was and the next bottom-reached
                            // event retries the same offset.
                            if (underwritingDocumentsArrayList != null && underwritingDocumentsArrayList.size() > 0){
                                recyclerViewAdapterUnderwritingDocuments.notifyDataSetChanged();
                                //set new pages offset
                                pagesOffset += 20;
                            }
                        }catch (Exception e){
                            e.printStackTrace();
                            Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "false":
                        //show resulted error message
                        try {
                            String errorMsg = jsonResponse.get("error").getAsString();
                            // Unlike the first-page load, an error while paging is shown as a
                            // toast or dialog so the rows already loaded stay visible.
                            showErrorToastOrDialog(context, errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();
                            //show expired error message
                            try {
                                JsonObject errorObj = jsonResponse.getAsJsonObject("error");
                                String expiredErrorMsg = errorObj.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, expiredErrorMsg);
                            }catch (Exception ex){
                                ex.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //hide loading bar
                prBarLoad.setVisibility(View.GONE);
                // Cleared on every response branch; if it stayed true, no later page could ever be
                // requested.
                isLoadingMore = false;
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                //hide loading bar
                prBarLoad.setVisibility(View.GONE);
                // Also cleared on transport failure so that scrolling to the bottom again retries
                // the same page.
                isLoadingMore = false;

                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Asks the server for one document's content, signed or unsigned version as chosen by the row,
     * and then opens it once storage permission allows.
     */
    private void downloadUnderwritingDocument(String documentId, boolean signed){
        //show loading bar
        resetLoadingMessage();
        showLoading();

        JsonObject paramsObj = new JsonObject();
        // The request carries the document id and a boolean "signed" flag taken from the adapter's
        // download callback.
        paramsObj.addProperty("document_id", documentId);
        paramsObj.addProperty("signed", signed);

        Call<JsonObject> call = ApiHelper.getApiClient().downloadUnderwritingDocument(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context), paramsObj);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
            {
                // Response normalisation matches the other requests; only a "true" success with
                // data.filename and data.body leads to opening a file.
                JsonObject jsonResponse = new JsonObject();
                if (response.isSuccessful()){//success
                    jsonResponse = response.body();
                }else if (response.errorBody() != null){//error
                    try {
                        String jsonError = response.errorBody().string().trim();
                        JSONObject jsonErrorResponse = new JSONObject(jsonError);
                        JsonParser jsonParser = new JsonParser();
                        jsonResponse = (JsonObject) jsonParser.parse(jsonErrorResponse.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                String success;
                try {
                    success = jsonResponse.get("success").getAsString();
                }catch (Exception e){
                    e.printStackTrace();
                    success = "";
                }

                switch (success) {
                    case "true":
                        // These reads are outside any try block, so a success response missing
                        // "data", "filename" or "body" throws from inside onResponse.
                        JsonObject documentObj = jsonResponse.get("data").getAsJsonObject();

                        // Stored in fields rather than locals because openUnderwrDocument may run
                        // later from onRequestPermissionsResult.
                        fileName = documentObj.get("filename").getAsString();
                        fileBody = documentObj.get("body").getAsString();

                        // Three API ranges: below 23 the file opens directly; 23 to 29 need
                        // WRITE_EXTERNAL_STORAGE granted; 30 and above check ACCESS_MEDIA_LOCATION
                        // instead.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {//only from API 23 is needed to ask permissions at runtime
                            // On API 30 and above the check uses ACCESS_MEDIA_LOCATION rather than
                            // the write permission.
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                                //check is allowed to use the permission
                                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    // When not granted, the helper dialog is shown with the
                                    // storage message and the document is not opened here; opening
                                    // then depends on onRequestPermissionsResult.
                                    ShowAskPermissionDialogHelper.showAskPermissionDialog(context,
                                            android.Manifest.permission.ACCESS_MEDIA_LOCATION, context.getString(R.string.storage_permissions_needed));
                                }else {
                                    openUnderwrDocument();
                                }
                            }else {
                                //check is allowed to use the permission
                                if (ActivityCompat.checkSelfPermission(context, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    // Same flow for API 23 to 29, asking for
                                    // WRITE_EXTERNAL_STORAGE instead.
                                    ShowAskPermissionDialogHelper.showAskPermissionDialog(context,
                                            android.Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.storage_permissions_needed));
                                }else {
                                    openUnderwrDocument();
                                }
                            }
                        }else {//under API 23 there is no need of runtime permissions
                            // Below API 23 permissions are granted at install, so the stored file
                            // is opened straight away.
                            openUnderwrDocument();
                        }
                        break;
                    case "false":
                        //show resulted error message
                        try {
                            String errorMsg = jsonResponse.get("error").getAsString();
                            showErrorToastOrDialog(context, errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();

                            //show expired error message
                            try {
                                JsonObject errorObj = jsonResponse.getAsJsonObject("error");
                                String expiredErrorMsg = errorObj.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, expiredErrorMsg);
                            }catch (Exception ex){
                                ex.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //hide loading bar
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                //hide loading bar
                hideLoading();

                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Deletes one document on the server and, on success, reloads the list from its first page.
     */
    private void deleteUnderwritingDocument(String documentId){
        //show loading bar
        setLoadingMessage(context.getString(R.string.deleting_msg));
        // The shared loader is shown with the deleting message set just before it, unlike
        // download, which resets the message first.
        showLoading();

        JsonObject paramsObj = new JsonObject();
        paramsObj.addProperty("document_id", documentId);

        Call<JsonObject> call = ApiHelper.getApiClient().deleteUnderwritingDocument(sharedPreferencesHelper.getAccessToken(), HeaderHelper.getHeaders(context), paramsObj);

        call.enqueue(new Callback<JsonObject>() {
            @Override
            public void onResponse(@NonNull Call<JsonObject> call, @NonNull Response<JsonObject> response)
            {
                JsonObject jsonResponse = new JsonObject();
                if (response.isSuccessful()){//success
                    jsonResponse = response.body();
                }else if (response.errorBody() != null){//error
                    try {
                        String jsonError = response.errorBody().string().trim();
                        JSONObject jsonErrorResponse = new JSONObject(jsonError);
                        JsonParser jsonParser = new JsonParser();
                        jsonResponse = (JsonObject) jsonParser.parse(jsonErrorResponse.toString());
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                }

                String success;
                try {
                    success = jsonResponse.get("success").getAsString();
                }catch (Exception e){
                    e.printStackTrace();
                    success = "";
                }

                switch (success) {
                    case "true":
                        // The success text is hard-coded here rather than taken from string
                        // resources like the other messages.
                        Toast.makeText(context, "Document deleted successfully.", Toast.LENGTH_SHORT).show();

                        //reload documents list
                        underwritingDocumentsArrayList = new ArrayList<>();
                        // Paging state is cleared before the reload so the new first page starts
                        // from offset 0 with a fresh total.
                        totalEntries = 0;
                        pagesOffset = 0;

                        // Calls getUnderwritingDocuments directly, skipping the connectivity
                        // check, since a response has just arrived from the server.
                        getUnderwritingDocuments();
                        break;
                    case "false":
                        //show resulted error message
                        try {
                            String errorMsg = jsonResponse.get("error").getAsString();
                            showErrorToastOrDialog(context, errorMsg);
                        } catch (Exception e) {
                            e.printStackTrace();

                            //show expired error message
                            try {
                                JsonObject errorObj = jsonResponse.getAsJsonObject("error");
                                String expiredErrorMsg = errorObj.get("expired").getAsString();
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, expiredErrorMsg);
                            }catch (Exception ex){
                                ex.printStackTrace();
                                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        }
                        break;
                    default:
                        Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        break;
                }

                //hide loading bar
                hideLoading();
            }

            @Override
            public void onFailure(@NonNull Call<JsonObject> call, @NonNull Throwable t) {
                //hide loading bar
                hideLoading();

                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
            }
        });
    }

    /**
     * Field initializer, so the callbacks exist before onCreate runs and can be passed to every
     * adapter built in getUnderwritingDocuments.
     */
    RecyclerViewAdapterUnderwritingDocuments.UnderwrDocumentActionInterface adapterInterface = new RecyclerViewAdapterUnderwritingDocuments.UnderwrDocumentActionInterface() {
        @Override
        public void onDownloadClicked(String documentId, boolean signedDoc) {
            // Downloads only start with a connection; otherwise a toast is shown and no loader
            // appears.
            if (CheckInternetClass.checkConnection(context))
                downloadUnderwritingDocument(documentId, signedDoc);
            else
                Toast.makeText(context, context.getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }

        @Override
        public void onEditClicked(String documentId, String documentName) {
            // Edit reuses the save screen in mode 1 and passes the document's id and name so that
            // screen can address the existing document.
            Intent intent = new Intent(context, SaveUnderwritingDocumentActivity.class);
            //documentOperationType: 0 - save document; 1 - edit document
            intent.putExtra("documentId", documentId);
            intent.putExtra("documentName", documentName);
            // Operation type 1 selects edit mode, matching the 0 used for adding in onCreate.
            intent.putExtra("documentOperationType", 1);
            startActivity(intent);
            animationHelper.animateIntent();
        }

        @Override
        public void onDeleteClicked(String documentId) {
            // Delete is likewise gated on connectivity and fires at once, with no confirmation
            // step in this screen.
            if (CheckInternetClass.checkConnection(context))
                deleteUnderwritingDocument(documentId);
            else
                Toast.makeText(context, context.getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    };

    /**
     * Result of a runtime permission request; only request code 100 is handled, and any other code
     * is ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);

        // When permission is granted, the file from the last successful download (held in fileName
        // and fileBody) is opened.
        switch (requestCode) {
            case 100:
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0
                        && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                    //open the document
                    openUnderwrDocument();
                } else {
                    // A denial or a cancelled request (empty results) shows the storage-permission
                    // message instead of opening the file.
                    showErrorToastOrDialog(context, context.getString(R.string.read_storage_permissions_needed));
                }
                break;
        }
    }

    /**
     * Hands the stored body and name, with "Underwriting Documents" as the folder label, to
     * GetFilePath.openFile; it opens whatever the last successful download stored in these fields.
     */
    private void openUnderwrDocument(){
        GetFilePath.openFile(fileBody, fileName, "Underwriting Documents", context);
    }

    /**
     * Change notices go through the connectivity check and then reload the list from offset 0,
     * replacing all rows shown so far.
     */
    @Override
    public void onChangedDocsList() {
        getUnderwritingDocumentsRequest();
    }
}
