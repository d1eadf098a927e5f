/*
 * Displays the home dashboard for an application that is not yet complete, built from server data
 * rather than fixed layout content. When the view is created, and again on each swipe-to-refresh,
 * getApplyData hides every card and button and requests the step data. parseText and parseAction
 * then fill and reveal only the sections and actions the response contains. Each action button
 * gets a click listener that opens a browser link, launches an apply, agreement or underwriting
 * screen, resumes the saved apply step, or downloads the application PDF after a storage
 * permission check. A static link field lets a signing URL be opened on the next resume.
 */
package com.lanlenor.ach.apply;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.cardview.widget.CardView;
import androidx.core.app.ActivityCompat;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;
import com.lanlenor.ach.apply.manageData.ApplyGetDataRequest;
import com.lanlenor.ach.apply.steps.Apply10ContactsListActivity;
import com.lanlenor.ach.apply.steps.Apply11NoticeSignActivity;
import com.lanlenor.ach.apply.steps.Apply12CompAuthActivity;
import com.lanlenor.ach.apply.steps.Apply13OwnershipActivity;
import com.lanlenor.ach.apply.steps.Apply14PaymByCompanyActivity;
import com.lanlenor.ach.apply.steps.Apply15EndActivity;
import com.lanlenor.ach.apply.steps.Apply1CompanyInformationActivity;
import com.lanlenor.ach.apply.steps.Apply2PrimaryBankInfActivity;
import com.lanlenor.ach.apply.steps.Apply3OwnerInfMainActivity;
import com.lanlenor.ach.apply.steps.Apply4TransInfoActivity;
import com.lanlenor.ach.apply.steps.Apply5AuthMethodActivity;
import com.lanlenor.ach.apply.steps.Apply6TransHandlingActivity;
import com.lanlenor.ach.apply.steps.Apply7TechContactActivity;
import com.lanlenor.ach.apply.steps.Apply8DebitVolumeActivity;
import com.lanlenor.ach.apply.steps.Apply9CreditVolumeActivity;
import com.lanlenor.ach.apply.underwritingDocs.SaveUnderwritingDocumentActivity;
import com.lanlenor.ach.apply.underwritingDocs.UnderwritingDocsListActivity;
import com.lanlenor.ach.apply.uploadAuthAgreement.FillAuthorizationAgreementActivity;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.SwipeRefreshLayoutColorsHelper;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.base.BaseFragment;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.dialog.ShowUseFingerprintDialogHelper;
import com.lanlenor.ach.originators.origInfoPager.documents.SaveOrigDocumentActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.util.Objects;

/**
 * Uses showLoading, hideLoading, animationHelper and sharedPreferencesHelper inherited from
 * BaseFragment.
 */
public class IncompleteDashboardFragment extends BaseFragment {

    /**
     * Each dashboard section (review, application, authorization agreement, underwriting
     * documents) has one card plus a title, status and description view. Its buttons sit on that
     * card and are shown only when the response lists the matching action.
     */
    private CardView cardViewReview, cardViewApplication, cardViewAchAuthAgr, cardViewUnderwritingDocs;
    private TextView tvReviewTitle, tvApplicationTitle, tvAchAuthAgrTitle, tvUnderwritingDocsTitle;
    private TextView tvReviewStatus, tvApplicationStatus, tvAchAuthAgrStatus, tvUnderwritingDocsStatus;
    private Button btnReviewInstruction, btnApplicationStart, btnApplicationSign, btnApplicationDownload,
            btnAchAuthAgrCreate, btnAchAuthAgrFill, btnAchAuthAgrSign,
            btnUnderwritingDocsUpload, btnUnderwritingDocsView;
    private TextView tvReviewDescription, tvApplicationDescription, tvAchAuthAgrDescription, tvUnderwritingDocsDescription;

    /**
     * A pull on this container reruns getApplyData, and its spinner then stands in for the loading
     * overlay.
     */
    private SwipeRefreshLayout swipeContainerApplyDashboard;
    /**
     * Shared by all instances because it is static. When it holds a non-empty URL, the next
     * onResume opens it in the browser and resets it to "", so each link is opened at most once.
     */
    public static String signApplicationLink = "";

    /**
     * Captured in onAttach and used for every intent, toast, dialog and request in this fragment,
     * including callbacks that run after a request returns.
     */
    private Context context;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // requireNonNull throws NullPointerException if the fragment has no host activity at this
        // point; otherwise the host's title shows "Home".
        Objects.requireNonNull(getActivity()).setTitle("Home");
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_incomplete_dashboard, container, false);

        return view;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // onAttach runs before this and normally has already set the field.
        if (context == null) {
            getContextNullSafety();
        }

        swipeContainerApplyDashboard = view.findViewById(R.id.swipeContainerApplyDashboard);
        SwipeRefreshLayoutColorsHelper.setSwipeRefreshLayoutColors(swipeContainerApplyDashboard);
        // A pull gesture reruns the full load, including hiding and re-showing every section.
        swipeContainerApplyDashboard.setOnRefreshListener(this::getApplyData);

        cardViewReview = view.findViewById(R.id.cardViewReview);
        cardViewApplication = view.findViewById(R.id.cardViewApplication);
        cardViewAchAuthAgr = view.findViewById(R.id.cardViewAchAuthAgr);
        cardViewUnderwritingDocs = view.findViewById(R.id.cardViewUnderwritingDocs);

        tvReviewTitle = view.findViewById(R.id.tvReviewTitle);
        tvApplicationTitle = view.findViewById(R.id.tvApplicationTitle);
        tvAchAuthAgrTitle = view.findViewById(R.id.tvAchAuthAgrTitle);
        tvUnderwritingDocsTitle = view.findViewById(R.id.tvUnderwritingDocsTitle);

        tvReviewStatus = view.findViewById(R.id.tvReviewStatus);
        tvApplicationStatus = view.findViewById(R.id.tvApplicationStatus);
        tvAchAuthAgrStatus = view.findViewById(R.id.tvAchAuthAgrStatus);
        tvUnderwritingDocsStatus = view.findViewById(R.id.tvUnderwritingDocsStatus);

        btnReviewInstruction = view.findViewById(R.id.btnReviewInstruction);
        btnApplicationStart = view.findViewById(R.id.btnApplicationStart);
        btnApplicationSign = view.findViewById(R.id.btnApplicationSign);
        btnApplicationDownload = view.findViewById(R.id.btnApplicationDownload);
        btnAchAuthAgrCreate = view.findViewById(R.id.btnAchAuthAgrCreate);
        btnAchAuthAgrFill = view.findViewById(R.id.btnAchAuthAgrFill);
        btnAchAuthAgrSign = view.findViewById(R.id.btnAchAuthAgrSign);
        btnUnderwritingDocsUpload = view.findViewById(R.id.btnUnderwritingDocsUpload);
        btnUnderwritingDocsView = view.findViewById(R.id.btnUnderwritingDocsView);

        tvReviewDescription = view.findViewById(R.id.tvReviewDescription);
        tvApplicationDescription = view.findViewById(R.id.tvApplicationDescription);
        tvAchAuthAgrDescription = view.findViewById(R.id.tvAchAuthAgrDescription);
        tvUnderwritingDocsDescription = view.findViewById(R.id.tvUnderwritingDocsDescription);

        // The first load happens only after every view reference above is bound, because
        // getApplyData touches all of them at once.
        getApplyData();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);

        // Kept in a field so the request callbacks below still have a Context to use.
        this.context = context;
    }

    /**
     * Returns the first non-null candidate in this order: the attached context, the host activity,
     * the field saved in onAttach, then the root view's context. The require calls that follow
     * throw IllegalStateException instead of returning null when the fragment is not attached or
     * has no view.
     */
    private Context getContextNullSafety() {
        if (getContext() != null) return getContext();
        if (getActivity() != null) return getActivity();
        if (context != null) return context;
        if (getView() != null && getView().getContext() != null) return getView().getContext();

        if (requireContext() != null) return requireContext();
        if (requireActivity() != null) return requireActivity();
        if (requireView() != null && requireView().getContext() != null) return requireView().getContext();

        return null;
    }

    /**
     * Reloads the dashboard. With a connection, it first hides all four cards and all nine buttons
     * so a section or action missing from the new response does not keep its old state, then
     * requests the data. The callback reveals what arrived and ends both indicators. Without a
     * connection nothing is hidden or requested, so the previous content stays on screen.
     */
    private void getApplyData() {
        if (CheckInternetClass.checkConnection(context)) {
            // During a pull-to-refresh the swipe spinner is already visible, so the overlay is
            // shown only for loads that did not start from a pull.
            if (!swipeContainerApplyDashboard.isRefreshing()){
                showLoading();
            }

            cardViewReview.setVisibility(View.GONE);
            cardViewApplication.setVisibility(View.GONE);
            cardViewAchAuthAgr.setVisibility(View.GONE);
            cardViewUnderwritingDocs.setVisibility(View.GONE);

            btnReviewInstruction.setVisibility(View.GONE);
            btnApplicationStart.setVisibility(View.GONE);
            btnApplicationSign.setVisibility(View.GONE);
            btnApplicationDownload.setVisibility(View.GONE);
            btnAchAuthAgrCreate.setVisibility(View.GONE);
            btnAchAuthAgrFill.setVisibility(View.GONE);
            btnAchAuthAgrSign.setVisibility(View.GONE);
            btnUnderwritingDocsUpload.setVisibility(View.GONE);
            btnUnderwritingDocsView.setVisibility(View.GONE);

            // The three boolean flags are passed through as given; this call differs from the PDF
            // request only in them. The callback handles four outcomes: "OK" with a data object,
            // "ERROR expired" for a timed-out session, "ERROR" with an optional message, and any
            // other status as a generic load failure.
            ApplyGetDataRequest.getApplyStepData(context, false, false, true, (apiStatus, error, data) -> {
                switch (apiStatus) {
                    case "OK":
                        try {
                            // Offered on a successful load before parsing, and also in the offline
                            // branch below.
                            ShowUseFingerprintDialogHelper.showUseFingerprintDialog(context);

                            // A section is shown only when its key exists and is not JSON null.
                            // All four blocks share one try, so if a section value is not an
                            // object, getAsJsonObject throws and the sections after it stay
                            // hidden. For example, a string in "application" leaves the
                            // application, agreement and documents cards hidden while review is
                            // still shown.
                            if (data.has("review") && !data.get("review").isJsonNull()) {
                                JsonObject reviewObject = data.get("review").getAsJsonObject();

                                parseText(reviewObject, tvReviewTitle, tvReviewStatus, tvReviewDescription);
                                // An "actions" value that is present but not an object is skipped,
                                // so this section's buttons stay hidden from the reset above.
                                if (reviewObject.has("actions") && !reviewObject.get("actions").isJsonNull()) {
                                    if (reviewObject.get("actions").isJsonObject()) {
                                        JsonObject reviewActionsObject = reviewObject.get("actions").getAsJsonObject();
                                        parseAction(reviewActionsObject, "open_mobile_tutorial", btnReviewInstruction);
                                    }
                                }
                                cardViewReview.setVisibility(View.VISIBLE);
                            }

                            if (data.has("application") && !data.get("application").isJsonNull()) {
                                JsonObject applicationObject = data.get("application").getAsJsonObject();

                                parseText(applicationObject, tvApplicationTitle, tvApplicationStatus, tvApplicationDescription);
                                if (applicationObject.has("actions") && !applicationObject.get("actions").isJsonNull()) {
                                    if (applicationObject.get("actions").isJsonObject()) {
                                        JsonObject reviewActionsObject = applicationObject.get("actions").getAsJsonObject();
                                        // Each name here must match a case in parseAction's click
                                        // switch; a name the switch lacks would show a button that
                                        // does nothing when tapped.
                                        parseAction(reviewActionsObject, "start_application", btnApplicationStart);
                                        parseAction(reviewActionsObject, "sign_document", btnApplicationSign);
                                        parseAction(reviewActionsObject, "download_application", btnApplicationDownload);
                                    }
                                }
                                cardViewApplication.setVisibility(View.VISIBLE);
                            }

                            if (data.has("agreement") && !data.get("agreement").isJsonNull()) {
                                JsonObject authAgrObject = data.get("agreement").getAsJsonObject();

                                parseText(authAgrObject, tvAchAuthAgrTitle, tvAchAuthAgrStatus, tvAchAuthAgrDescription);
                                if (authAgrObject.has("actions") && !authAgrObject.get("actions").isJsonNull()) {
                                    if (authAgrObject.get("actions").isJsonObject()) {
                                        JsonObject authAgrActionsObject = authAgrObject.get("actions").getAsJsonObject();
                                        parseAction(authAgrActionsObject, "create_agreement", btnAchAuthAgrCreate);
                                        parseAction(authAgrActionsObject, "fill_agreement", btnAchAuthAgrFill);
                                        // Same key as the application's sign action, but read from
                                        // this section's own actions object, so each button opens
                                        // its own section's mobile_url.
                                        parseAction(authAgrActionsObject, "sign_document", btnAchAuthAgrSign);
                                    }
                                }
                                cardViewAchAuthAgr.setVisibility(View.VISIBLE);
                            }

                            if (data.has("documents") && !data.get("documents").isJsonNull()) {
                                JsonObject docsObject = data.get("documents").getAsJsonObject();

                                parseText(docsObject, tvUnderwritingDocsTitle, tvUnderwritingDocsStatus, tvUnderwritingDocsDescription);
                                if (docsObject.has("actions") && !docsObject.get("actions").isJsonNull()) {
                                    if (docsObject.get("actions").isJsonObject()) {
                                        JsonObject docsActionsObject = docsObject.get("actions").getAsJsonObject();
                                        parseAction(docsActionsObject, "upload_document", btnUnderwritingDocsUpload);
                                        parseAction(docsActionsObject, "view_documents", btnUnderwritingDocsView);
                                    }
                                }
                                cardViewUnderwritingDocs.setVisibility(View.VISIBLE);
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                        break;
                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, error);
                        break;
                    case "ERROR":
                        // An empty message falls back to the generic load error text. A non-empty
                        // one is handed to BaseActivity, which decides between a toast and a
                        // dialog.
                        if (error.isEmpty()) {
                            Toast.makeText(context, context.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        } else {
                            BaseActivity.showErrorToastOrDialog(context, error);
                        }
                        break;
                    default:
                        Toast.makeText(context, context.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;
                }

                // Runs after every branch of the switch, so neither indicator stays on once a
                // response arrives.
                swipeContainerApplyDashboard.setRefreshing(false);
                hideLoading();
            });
        } else {
            // Offline path: the fingerprint prompt is still offered, and only the swipe spinner is
            // stopped because no loading overlay was shown.
            ShowUseFingerprintDialogHelper.showUseFingerprintDialog(context);
            Toast.makeText(context, context.getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
            swipeContainerApplyDashboard.setRefreshing(false);
        }
    }

    /**
     * Fills the title, status and description of one section. A missing or null key leaves that
     * view's previous text in place, since nothing clears these views before a reload.
     */
    private void parseText(JsonObject object, TextView tvTitle, TextView tvStatus, TextView tvDescription) {
        if (object.has("title") && !object.get("title").isJsonNull()) {
            // Adds a trailing colon, so a title "Application" shows as "Application:".
            tvTitle.setText(object.get("title").getAsString() + ":");
        }

        if (object.has("status") && !object.get("status").isJsonNull()) {
            tvStatus.setText(object.get("status").getAsString());
        }

        if (object.has("description") && !object.get("description").isJsonNull()) {
            // Must be an array of strings, or getAsJsonArray or getAsString throws into
            // getApplyData's catch. Lines are joined with newlines: ["Fill the form", "Sign it"]
            // becomes "Fill the form\nSign it". The first element replaces the builder instead of
            // being appended, so no leading newline is written. An empty array sets empty text.
            JsonArray descriptionArray = object.get("description").getAsJsonArray();
            StringBuilder descriptionStr = new StringBuilder();
            for (int i = 0; i < descriptionArray.size(); i++) {
                if (i == 0) {
                    descriptionStr = new StringBuilder(descriptionArray.get(i).getAsString());
                } else {
                    descriptionStr.append("\n").append(descriptionArray.get(i).getAsString());
                }
            }
            tvDescription.setText(descriptionStr);
        }
    }

    /**
     * Binds one button to one named action in a section's actions object. If the action is present
     * and not null, the button takes the action's title when one is given, gets a click listener
     * and becomes visible; otherwise it is hidden. The listener captures actionName and
     * actionObject from the load that created it, and the next reload replaces it.
     */
    private void parseAction(JsonObject object, String actionName, Button actionButton) {
        if (object.has(actionName) && !object.get(actionName).isJsonNull()) {
            // The action value must be a JSON object, otherwise getAsJsonObject throws into the
            // caller's catch.
            JsonObject actionObject = object.get(actionName).getAsJsonObject();
            if (actionObject.has("title") && !actionObject.get("title").isJsonNull()) {
                // Without a title the button keeps whatever text it already had.
                actionButton.setText(actionObject.get("title").getAsString());
            }

            actionButton.setOnClickListener(view -> {
                switch (actionName) {
                    case "open_mobile_tutorial":
                        // Opens the browser only when mobile_url is present; without it the tap
                        // does nothing.
                        if (actionObject.has("mobile_url") && !actionObject.get("mobile_url").isJsonNull()) {
                            BaseActivity.openLinkInBrowser(context, actionObject.get("mobile_url").getAsString());
                            animationHelper.animateIntent();
                        }
                        break;

                    case "start_application":
                        // Saved progress is read at tap time, not at load time, so a step saved
                        // after the dashboard loaded is still offered.
                        startApplicationAction();
                        break;
                    case "create_agreement":
                        Intent createAgreementIntent = new Intent(context, SaveOrigDocumentActivity.class);
                        // An empty originator id is sent for an agreement created from this
                        // dashboard.
                        createAgreementIntent.putExtra("originatorInfoId", "");
                        startActivity(createAgreementIntent);
                        animationHelper.animateIntent();
                        break;
                    case "fill_agreement":
                        // Without document_id the tap does nothing. When it is present,
                        // isNeedBackButton is also set to true for the opened screen.
                        if (actionObject.has("document_id") && !actionObject.get("document_id").isJsonNull()) {
                            Intent fillAuthorizationAgreementActivity = new Intent(context, FillAuthorizationAgreementActivity.class);
                            fillAuthorizationAgreementActivity.putExtra("documentId", actionObject.get("document_id").getAsString());
                            fillAuthorizationAgreementActivity.putExtra("isNeedBackButton", true);
                            startActivity(fillAuthorizationAgreementActivity);
                            animationHelper.animateIntent();
                        }
                        break;
                    case "sign_document":
                        if (actionObject.has("mobile_url") && !actionObject.get("mobile_url").isJsonNull()) {
                            BaseActivity.openLinkInBrowser(context, actionObject.get("mobile_url").getAsString());
                            animationHelper.animateIntent();
                        }
                        break;
                    case "download_application":
                        // Only the permission is checked at tap time; the PDF is fetched by a
                        // separate request once the permission is granted.
                        downloadApplicationAction();
                        break;
                    case "upload_document":
                        Intent saveUnderwritingDocIntent = new Intent(context, SaveUnderwritingDocumentActivity.class);
                        // Passes 0 as documentOperationType; SaveUnderwritingDocumentActivity
                        // defines what each value of this extra means.
                        saveUnderwritingDocIntent.putExtra("documentOperationType", 0);
                        startActivity(saveUnderwritingDocIntent);
                        animationHelper.animateIntent();
                        break;
                    case "view_documents":
                        Intent underwritingDocsListIntent = new Intent(context, UnderwritingDocsListActivity.class);
                        startActivity(underwritingDocsListIntent);
                        animationHelper.animateIntent();
                        break;
                }
            });
            actionButton.setVisibility(View.VISIBLE);
        } else {
            actionButton.setVisibility(View.GONE);
        }
    }

    /**
     * Opens the apply flow. Step 1 launches the first screen directly. Any other saved step shows
     * a dialog offering to restart, continue from that step, or close.
     */
    private void startApplicationAction() {
        // Saved progress is only resumed for the same login and password
        int lastStep = 1;
        if (sharedPreferencesHelper.getApplyCurrLogin().equals(sharedPreferencesHelper.getApplyLastLogin()) &&
                sharedPreferencesHelper.getApplyCurrPassword().equals(sharedPreferencesHelper.getApplyLastPassword())) {
            lastStep = sharedPreferencesHelper.getApplyLastSave();
        }

        // Copied into a final local because lastStep is reassigned above and so cannot be captured
        // by the click lambda below.
        final int lastSave = lastStep;
        if (lastStep == 1) {
            Intent applyInfo = new Intent(context, Apply1CompanyInformationActivity.class);
            startActivity(applyInfo);

            animationHelper.animateIntent();
        } else {
            Dialog dialog = new Dialog(context);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setCancelable(true);
            dialog.setContentView(R.layout.dialog_apply_select_step);
            Objects.requireNonNull(dialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
            Button applyStepFirst = dialog.findViewById(R.id.btnApplyStepFirst);
            applyStepFirst.setOnClickListener(view -> {
                dialog.dismiss();
                Intent applyInfo = new Intent(context, Apply1CompanyInformationActivity.class);
                startActivity(applyInfo);

                animationHelper.animateIntent();
            });

            Button applyStepLast = dialog.findViewById(R.id.btnApplyStepLast);
            // Maps the saved step number to its screen, 1 through 15 in order. A value outside
            // that range starts no activity, but animateIntent after the switch still runs.
            applyStepLast.setOnClickListener(view -> {
                dialog.dismiss();

                switch (lastSave) {
                    case 1:
                        Intent applyInfo = new Intent(context, Apply1CompanyInformationActivity.class);
                        startActivity(applyInfo);
                        break;
                    case 2:
                        Intent applyBankInfo = new Intent(context, Apply2PrimaryBankInfActivity.class);
                        startActivity(applyBankInfo);
                        break;
                    case 3:
                        Intent applyOwnerInfo = new Intent(context, Apply3OwnerInfMainActivity.class);
                        startActivity(applyOwnerInfo);
                        break;
                    case 4:
                        Intent applyTransInfo = new Intent(context, Apply4TransInfoActivity.class);
                        startActivity(applyTransInfo);
                        break;
                    case 5:
                        Intent applyAuthMethod = new Intent(context, Apply5AuthMethodActivity.class);
                        startActivity(applyAuthMethod);
                        break;
                    case 6:
                        Intent applyTransHand = new Intent(context, Apply6TransHandlingActivity.class);
                        startActivity(applyTransHand);
                        break;
                    case 7:
                        Intent applyTechCont = new Intent(context, Apply7TechContactActivity.class);
                        startActivity(applyTechCont);
                        break;
                    case 8:
                        Intent applyDemitVol = new Intent(context, Apply8DebitVolumeActivity.class);
                        startActivity(applyDemitVol);
                        break;
                    case 9:
                        Intent applyCreditVol = new Intent(context, Apply9CreditVolumeActivity.class);
                        startActivity(applyCreditVol);
                        break;
                    case 10:
                        Intent applyContacts = new Intent(context, Apply10ContactsListActivity.class);
                        startActivity(applyContacts);
                        break;
                    case 11:
                        Intent applyNotice = new Intent(context, Apply11NoticeSignActivity.class);
                        startActivity(applyNotice);
                        break;
                    case 12:
                        Intent applyCompAuth = new Intent(context, Apply12CompAuthActivity.class);
                        startActivity(applyCompAuth);
                        break;
                    case 13:
                        Intent applyOwnership = new Intent(context, Apply13OwnershipActivity.class);
                        startActivity(applyOwnership);
                        break;
                    case 14:
                        Intent applyPaymByComp = new Intent(context, Apply14PaymByCompanyActivity.class);
                        startActivity(applyPaymByComp);
                        break;
                    case 15:
                        Intent applyEnd = new Intent(context, Apply15EndActivity.class);
                        startActivity(applyEnd);
                        break;
                }

                animationHelper.animateIntent();
            });
            // For example, lastSave 4 gives the label "Continue Step 4".
            applyStepLast.setText("Continue " + "Step " + lastSave);

            Button applyStepClose = dialog.findViewById(R.id.btnApplyStepClose);
            applyStepClose.setOnClickListener(view -> dialog.dismiss());

            dialog.show();
        }
    }

    /**
     * Picks the storage permission by API level: 30 and above checks ACCESS_MEDIA_LOCATION, 23 to
     * 29 checks WRITE_EXTERNAL_STORAGE, and below 23 there are no runtime permissions, so the
     * download starts at once. If the permission is missing, only the request dialog is shown, and
     * the user must tap the button again after granting it.
     */
    private void downloadApplicationAction() {
        if (Build.VERSION.SDK_INT >= 23) {
            if (Build.VERSION.SDK_INT >= 30) {
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                    ShowAskPermissionDialogHelper.showAskPermissionDialog(context,
                            Manifest.permission.ACCESS_MEDIA_LOCATION, context.getString(R.string.storage_permissions_needed));
                } else {
                    downloadApplyPdfFile();
                }
            } else {
                if (ActivityCompat.checkSelfPermission(context,
                        Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                    ShowAskPermissionDialogHelper.showAskPermissionDialog(context,
                            Manifest.permission.WRITE_EXTERNAL_STORAGE, context.getString(R.string.storage_permissions_needed));
                } else {
                    downloadApplyPdfFile();
                }
            }
        } else {
            downloadApplyPdfFile();
        }
    }

    /**
     * Requests the step data with a different flag combination from getApplyData and passes the
     * "pdf" value to GetFilePath.openFile with a file name and a folder name. Unlike getApplyData
     * it leaves the swipe spinner and the dashboard views untouched.
     */
    private void downloadApplyPdfFile() {
        if (CheckInternetClass.checkConnection(context)) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(context, false, true, false, (apiStatus, error, data) -> {
                switch (apiStatus) {
                    case "OK":
                        try {
                            // get returns null only when the key is absent. A JSON null value
                            // passes this test, makes getAsString throw, and reaches the catch,
                            // which shows the same try-later toast.
                            if (data.get("pdf") != null) {
                                GetFilePath.openFile(data.get("pdf").getAsString(), "Apply Report.pdf",
                                        "Apply Reports", context);
                            } else {
                                Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        }
                        break;
                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(context, error);
                        break;
                    case "ERROR":
                        // An empty message gives the try-later text here, while an unknown status
                        // below gives the load error text.
                        if (error.isEmpty()) {
                            Toast.makeText(context, context.getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                        } else {
                            BaseActivity.showErrorToastOrDialog(context, error);
                        }
                        break;
                    default:
                        Toast.makeText(context, context.getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;
                }

                hideLoading();
            });
        } else {
            // No loading overlay is shown when offline, so nothing needs hiding.
            Toast.makeText(context, context.getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onResume() {
        super.onResume();

        // Runs on every return to this fragment and consumes any pending link in
        // signApplicationLink.
        if (!signApplicationLink.isEmpty()) {
            BaseActivity.openLinkInBrowser(context, signApplicationLink);
            signApplicationLink = "";
        }
    }
}
