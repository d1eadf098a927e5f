/*
 * Shows step 4 of the 15-step application form, where nine text fields are saved to the server and
 * reloaded from it. onCreate inflates the layout and binds the fields through initUI. Each
 * onResume fetches the saved step data and fills any field whose key came back. Pressing Next
 * collects all nine fields into a JSON object, saves it, and on an "OK" reply records step 5 and
 * opens the authorization-method step. Both requests show a loading indicator that the callback
 * hides once it has handled the result code.
 */
package com.lanlenor.ach.apply.steps;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;

import com.lanlenor.ach.R;
import com.lanlenor.ach.apply.manageData.ApplyGetDataRequest;
import com.lanlenor.ach.apply.manageData.ApplySaveDataRequest;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

/**
 * Uses itself as the single click listener; initUI registers it only on the Next button.
 */
public class Apply4TransInfoActivity extends ApplyStepBaseActivity implements View.OnClickListener {

    /**
     * The nine inputs map in declared order to the keys at1 through at9. onClick reads them and
     * onResume writes them, so initUI must have bound them before either of those runs.
     */
    private TextInputEditText edtxApplyTransInfoTypeAuth, edtxApplyTransInfoPpd, edtxApplyTransInfoCcd,
            edtxApplyTransInfoWeb, edtxApplyTransInfoTel, edtxApplyTransInfoArc, edtxApplyTransInfoRck,
            edtxApplyTransInfoSimpleOther, edtxApplyTransInfoOther;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_trans_info);

        Toolbar toolbar = findViewById(R.id.toolbarApplyTransInfo);
        TextView tvToolbarTitle = toolbar.findViewById(R.id.toolbarTitleApplyTransInfo);
        setFormLongTitle(toolbar, tvToolbarTitle,
                "4/15 Authorization/Transaction Information & Projected Processing Volumes");

        // This must follow setContentView, because findViewById returns views only from the
        // inflated layout. onResume runs after onCreate, so the fields are bound before the first
        // reload.
        initUI();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btnApplyTransInfoNext:

                HideKeyboardHelper.hideKeyboard(this);

                // Every field is sent as text, including empty strings, under keys at1 to at9.
                // onResume reads back the same keys, so renaming a key on only one side breaks the
                // round trip.
                JsonObject sendJson = new JsonObject();

                sendJson.addProperty("at1", edtxApplyTransInfoTypeAuth.getText().toString());
                sendJson.addProperty("at2", edtxApplyTransInfoPpd.getText().toString());
                sendJson.addProperty("at3", edtxApplyTransInfoCcd.getText().toString());
                sendJson.addProperty("at4", edtxApplyTransInfoWeb.getText().toString());
                sendJson.addProperty("at5", edtxApplyTransInfoTel.getText().toString());
                sendJson.addProperty("at6", edtxApplyTransInfoArc.getText().toString());
                sendJson.addProperty("at7", edtxApplyTransInfoRck.getText().toString());
                sendJson.addProperty("at8", edtxApplyTransInfoSimpleOther.getText().toString());
                sendJson.addProperty("at9", edtxApplyTransInfoOther.getText().toString());

                // When offline, only a toast appears and nothing is sent. showLoading is never
                // called on this path, so there is nothing to hide.
                if (CheckInternetClass.checkConnection(this)) {

                    showLoading();
                    // The callback receives a result code, a message and the returned data. The
                    // data is not used here.
                    ApplySaveDataRequest.saveApplyStepData(this, sendJson, false, (c, msg, params) -> {

                        switch (c) {

                            case "OK":

                                // Records 5 before opening step 5. This activity is not finished,
                                // so going back returns here and onResume reloads the fields from
                                // the server.
                                setApplySaveAll(5);

                                Intent goAuthMethod = new Intent(Apply4TransInfoActivity.this, Apply5AuthMethodActivity.class);
                                startActivity(goAuthMethod);
                                animationHelper.animateIntent();

                                break;

                            case "ERROR expired":
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, msg);
                                break;

                            case "ERROR":

                                // An "ERROR" with an empty message falls back to the generic
                                // try-later text. Otherwise the server's message is passed to
                                // showErrorToastOrDialog.
                                if (msg.isEmpty())
                                    Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                else
                                    showErrorToastOrDialog(this, msg);

                                break;

                            default:
                                Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;

                        }

                        // Runs after every branch, including "OK" and unknown codes, so the
                        // loading indicator shown before the request is always dismissed.
                        hideLoading();

                    });

                } else {
                    Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
                }


                break;
        }

    }

    private void initUI() {

        ((Button) findViewById(R.id.btnApplyTransInfoNext)).setOnClickListener(this);

        edtxApplyTransInfoTypeAuth = findViewById(R.id.edtxApplyTransInfoTypeAuth);
        edtxApplyTransInfoPpd = findViewById(R.id.edtxApplyTransInfoPpd);
        edtxApplyTransInfoCcd = findViewById(R.id.edtxApplyTransInfoCcd);
        edtxApplyTransInfoWeb = findViewById(R.id.edtxApplyTransInfoWeb);
        edtxApplyTransInfoTel = findViewById(R.id.edtxApplyTransInfoTel);
        edtxApplyTransInfoArc = findViewById(R.id.edtxApplyTransInfoArc);
        edtxApplyTransInfoRck = findViewById(R.id.edtxApplyTransInfoRck);
        edtxApplyTransInfoSimpleOther = findViewById(R.id.edtxApplyTransInfoSimpleOther);
        edtxApplyTransInfoOther = findViewById(R.id.edtxApplyTransInfoOther);

    }

    @Override
    public void onResume() {

        super.onResume();

        if (CheckInternetClass.checkConnection(this)) {

            showLoading();
            // Runs on every resume, both on first display and on return from a later step. The
            // values it receives replace whatever is in the fields, including unsaved edits.
            ApplyGetDataRequest.getApplyStepData(this, true, false, false, (code, msg, params) -> {

                switch (code) {

                    case "OK":

                        try {

                            // A field is set only when its key is present, so a missing key leaves
                            // that field untouched. If a value cannot be read as a string, the
                            // exception jumps to the catch. The keys after it are then skipped:
                            // for example, a failure at at3 leaves at4 to at9 unchanged and shows
                            // the load-error toast.
                            if (params.get("at1") != null)
                                edtxApplyTransInfoTypeAuth.setText(params.get("at1").getAsString());

                            if (params.get("at2") != null)
                                edtxApplyTransInfoPpd.setText(params.get("at2").getAsString());

                            if (params.get("at3") != null)
                                edtxApplyTransInfoCcd.setText(params.get("at3").getAsString());

                            if (params.get("at4") != null)
                                edtxApplyTransInfoWeb.setText(params.get("at4").getAsString());

                            if (params.get("at5") != null)
                                edtxApplyTransInfoTel.setText(params.get("at5").getAsString());

                            if (params.get("at6") != null)
                                edtxApplyTransInfoArc.setText(params.get("at6").getAsString());

                            if (params.get("at7") != null)
                                edtxApplyTransInfoRck.setText(params.get("at7").getAsString());

                            if (params.get("at8") != null)
                                edtxApplyTransInfoSimpleOther.setText(params.get("at8").getAsString());

                            if (params.get("at9") != null)
                                edtxApplyTransInfoOther.setText(params.get("at9").getAsString());


                        } catch (Exception e) {
                            e.printStackTrace();
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }

                        break;

                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this, msg);
                        break;

                    case "ERROR":

                        if (msg.isEmpty())
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        else
                            showErrorToastOrDialog(this, msg);

                        break;

                    default:
                        Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;

                }

                hideLoading();

            });

        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }

    }

}
