/*
 * Runs the tenth application step, where the user keeps a list of contacts, each with a name,
 * email, office phone, cell phone and user permission. onResume fetches the saved step data and
 * rebuilds the shared list from the key groups cu1–cu5, cu6–cu10, cu11–cu15 and cu16–cu20. The
 * dialog from showApplyContactDialog adds or replaces an entry, and a long press deletes one. Each
 * change to the list is pushed to the RecyclerView adapter with setValues followed by
 * notifyDataSetChanged, and the add row is hidden once more than three entries are held. Next
 * flattens the first four entries back into the same keys, saves them, and on success opens the
 * notice step.
 */
package com.lanlenor.ach.apply.steps;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.apply.manageData.ApplyGetDataRequest;
import com.lanlenor.ach.apply.manageData.ApplySaveDataRequest;
import com.lanlenor.ach.helper.AppThemeHelper;
import com.lanlenor.ach.helper.CheckInternetClass;
import com.lanlenor.ach.helper.HideKeyboardHelper;
import com.lanlenor.ach.helper.dialog.ShowTimeOutErrorDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterApplyContactsList;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.models.ApplyContact;
import com.google.android.material.textfield.TextInputEditText;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Objects;

public class Apply10ContactsListActivity extends ApplyStepBaseActivity implements View.OnClickListener{

    /**
     * List view that shows the contacts. It is bound to its adapter and touch listener once, in
     * initApplyContactRv.
     */
    private RecyclerView rvApplyContacts;

    /**
     * Created once in initApplyContactRv. After every add, edit, delete or reload, it is given the
     * current list through setValues and then refreshed with notifyDataSetChanged.
     */
    private RecyclerViewAdapterApplyContactsList recyclerViewAdapterApplyContactsList;

    /**
     * The working list of contacts, in display order; its index is also the slot used when saving
     * (index 0 → cu1..cu5). onResume replaces the reference with a new list, so the click
     * listeners read this field at click time rather than holding the old list.
     */
    private ArrayList<ApplyContact> applyContactArrayList = new ArrayList<>();

    /**
     * Row that opens the add dialog. Its visibility tracks the list size: it is hidden at four or
     * more entries and shown again below four.
     */
    private LinearLayout llBtnAddApplyContact;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_apply_contacts_list);

        Toolbar toolbar = findViewById(R.id.toolbarApplyContactsList);
        // Sets the long toolbar title for this step, "10/15", through the base activity's helper.
        setFormLongTitle(toolbar,toolbar.findViewById(R.id.toolbarTitleApplyContactsList),"10/15 Contact and User Roles");

        Button btnNext = findViewById(R.id.btnApplyContactsListNext);
        btnNext.setOnClickListener(this);

        llBtnAddApplyContact = findViewById(R.id.llBtnAddApplyContact);
        llBtnAddApplyContact.setOnClickListener(this);

        Button btnAddApplyContact = findViewById(R.id.btnAddApplyContact);
        btnAddApplyContact.setOnClickListener(this);

        // Must be assigned before initApplyContactRv runs, because that method sets the adapter on
        // this view. onResume, which runs after onCreate, relies on the adapter already existing.
        rvApplyContacts = findViewById(R.id.recyclerViewApplyContacts);

        initApplyContactRv();
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.btnApplyContactsListNext :
                HideKeyboardHelper.hideKeyboard(this);

                JsonObject contactsJsonObject = new JsonObject();

                // Each contact i (0-based) fills keys cu(5i+1) through cu(5i+5); for example, i =
                // 3 gives cu16..cu20. With an empty list, nothing is added and an empty object is
                // saved.
                if(applyContactArrayList != null && applyContactArrayList.size() > 0){
                    // First contact
                    try {
                        // If the list has fewer entries than this slot, get throws
                        // IndexOutOfBoundsException, which the catch swallows. The keys for that
                        // slot and any later slot are then left out of the object, and the
                        // remaining slots are still tried.
                        if(applyContactArrayList.get(0) != null){
                            ApplyContact applyContact = applyContactArrayList.get(0);

                            contactsJsonObject.addProperty("cu1",applyContact.getContact());
                            contactsJsonObject.addProperty("cu2",applyContact.getEmail());
                            contactsJsonObject.addProperty("cu3",applyContact.getOfficePhone());
                            contactsJsonObject.addProperty("cu4",applyContact.getCellPhone());
                            contactsJsonObject.addProperty("cu5",applyContact.getUserPermission());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Second Contact
                    try {
                        if(applyContactArrayList.get(1) != null){
                            ApplyContact applyContact = applyContactArrayList.get(1);

                            contactsJsonObject.addProperty("cu6",applyContact.getContact());
                            contactsJsonObject.addProperty("cu7",applyContact.getEmail());
                            contactsJsonObject.addProperty("cu8",applyContact.getOfficePhone());
                            contactsJsonObject.addProperty("cu9",applyContact.getCellPhone());
                            contactsJsonObject.addProperty("cu10",applyContact.getUserPermission());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Third Contact
                    try {
                        if(applyContactArrayList.get(2) != null){
                            ApplyContact applyContact = applyContactArrayList.get(2);

                            contactsJsonObject.addProperty("cu11",applyContact.getContact());
                            contactsJsonObject.addProperty("cu12",applyContact.getEmail());
                            contactsJsonObject.addProperty("cu13",applyContact.getOfficePhone());
                            contactsJsonObject.addProperty("cu14",applyContact.getCellPhone());
                            contactsJsonObject.addProperty("cu15",applyContact.getUserPermission());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                    // Fourth Contact
                    try {
                        // Entries beyond index 3 are never read, so at most four contacts reach
                        // the server.
                        if(applyContactArrayList.get(3) != null){
                            ApplyContact applyContact = applyContactArrayList.get(3);

                            contactsJsonObject.addProperty("cu16",applyContact.getContact());
                            contactsJsonObject.addProperty("cu17",applyContact.getEmail());
                            contactsJsonObject.addProperty("cu18",applyContact.getOfficePhone());
                            contactsJsonObject.addProperty("cu19",applyContact.getCellPhone());
                            contactsJsonObject.addProperty("cu20",applyContact.getUserPermission());
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // SAVE APPLY DATA ON SERVER

                boolean isNextEnabled = CheckInternetClass.checkConnection(this);
                // The save is sent only when the connection check passes. Otherwise a toast is
                // shown and the user stays on this step.
                if (isNextEnabled) {
                    // The loading indicator stays up until the callback runs hideLoading, which
                    // happens after every branch of the status switch.
                    showLoading();
                    ApplySaveDataRequest.saveApplyStepData(this, contactsJsonObject, false, (response_status, error_message, responseData) -> {

                        switch (response_status) {
                            case "OK":
                                // Passes 11, matching the 11/15 step that is opened next, before
                                // starting it.
                                setApplySaveAll(11);
                                Intent noticeIntent = new Intent(Apply10ContactsListActivity.this, Apply11NoticeSignActivity.class);
                                startActivity(noticeIntent);
                                animationHelper.animateIntent();
                                break;

                            case "ERROR":
                                // An empty server message falls back to the generic try-later
                                // text; a non-empty one goes to the base activity's
                                // toast-or-dialog helper.
                                if(error_message.isEmpty()) {
                                    Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                } else {
                                    showErrorToastOrDialog(this,error_message);
                                }
                                break;

                            case "ERROR expired":
                                // The expired status is handled separately, and its message is
                                // passed to the timeout dialog helper.
                                ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this,error_message);
                                break;

                            default:
                                Toast.makeText(this, getString(R.string.error_try_later), Toast.LENGTH_SHORT).show();
                                break;
                        }
                        hideLoading();

                    });
                }
                else{
                    Toast.makeText(this,this.getString(R.string.check_internet),Toast.LENGTH_SHORT).show();
                }
                break;

            case R.id.btnAddApplyContact :
            case R.id.llBtnAddApplyContact :
                // The add button and the add row share this path. They open the dialog with a
                // fresh contact; the position 0 is ignored in add mode.
                showApplyContactDialog("add",new ApplyContact(),0);
                break;
        }

    }

    /**
     * Wires the adapter, a vertical linear layout manager, the default item animator and a touch
     * listener that turns taps into edits and long presses into delete prompts.
     */
    private void initApplyContactRv(){
        if(applyContactArrayList != null){
            recyclerViewAdapterApplyContactsList = new RecyclerViewAdapterApplyContactsList(applyContactArrayList);

            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            rvApplyContacts.setAdapter(recyclerViewAdapterApplyContactsList);

            rvApplyContacts.setLayoutManager(mLayoutManager);
            rvApplyContacts.setItemAnimator(new DefaultItemAnimator());

            rvApplyContacts.addOnItemTouchListener(new RecyclerViewTouchListener(this, rvApplyContacts, new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, final int position) {
                    // A tap opens the dialog in change mode with the tapped contact and its index,
                    // so a save replaces the entry at that index.
                    if(applyContactArrayList.get(position) != null){

                        showApplyContactDialog("change",applyContactArrayList.get(position),position);

                    }
                }

                @Override
                public void onLongClick(View view, int position) {
                    if(applyContactArrayList.get(position) != null){

                        final AlertDialog.Builder builder = new AlertDialog.Builder(Apply10ContactsListActivity.this, AppThemeHelper.getDialogTheme(Apply10ContactsListActivity.this));

                        // The delete prompt is cancelable; Cancel and a back press both leave the
                        // list unchanged.
                        builder.setMessage("Delete this contact?")
                                .setCancelable(true)
                                .setPositiveButton("Yes", (dialog, id) -> {

                                    // Uses the position captured at long-press time, when Yes is
                                    // tapped.
                                    if(applyContactArrayList.get(position) != null){

                                        applyContactArrayList.remove(position);

                                        recyclerViewAdapterApplyContactsList.setValues(applyContactArrayList);
                                        recyclerViewAdapterApplyContactsList.notifyDataSetChanged();

                                        // Removing an entry can bring the count below four again,
                                        // so the add row is shown.
                                        if(applyContactArrayList.size() < 4){
                                            llBtnAddApplyContact.setVisibility(LinearLayout.VISIBLE);
                                        }

                                    }

                                    dialog.dismiss();

                                })
                                .setNegativeButton("Cancel", (dialog, id) -> dialog.dismiss());

                        final AlertDialog alert = builder.create();
                        alert.show();
                    }
                }
            }));
        }
    }

    /**
     * Builds a new dialog on every call and prefills its five fields from the given contact. On
     * save, it builds a new ApplyContact from the field text instead of changing the one passed
     * in. Mode "add" appends it, and mode "change" replaces the entry at pos. Any other mode
     * leaves the list as it is, but still refreshes the adapter and closes the dialog.
     */
    private void showApplyContactDialog(String mode, ApplyContact applyContact, int pos){

        final Dialog addDialog;
        addDialog = new Dialog(this);
        addDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        addDialog.setCancelable(true);
        addDialog.setContentView(R.layout.dialog_add_apply_contact);
        // Clears the window background so only the background drawn by the dialog layout shows.
        // requireNonNull throws if the dialog has no window.
        Objects.requireNonNull(addDialog.getWindow()).setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        LinearLayout llContact = addDialog.findViewById(R.id.llContact);
        LinearLayout llEmail = addDialog.findViewById(R.id.llEmail);
        LinearLayout llOfficePhone = addDialog.findViewById(R.id.llOfficePhone);
        LinearLayout llCellPhone = addDialog.findViewById(R.id.llCellPhone);
        LinearLayout llUserPerm = addDialog.findViewById(R.id.llUserPerm);

        TextInputEditText edtxContact  = addDialog.findViewById(R.id.edtxContact);
        TextInputEditText edtxEmail  = addDialog.findViewById(R.id.edtxEmail);
        TextInputEditText edtxOfficePhone  = addDialog.findViewById(R.id.edtxOfficePhone);
        TextInputEditText edtxCellPhone  = addDialog.findViewById(R.id.edtxCellPhone);
        TextInputEditText edtxUserPerm  = addDialog.findViewById(R.id.edtxUserPerm);

        if(applyContact != null){
            edtxContact.setText(applyContact.getContact());
            edtxEmail.setText(applyContact.getEmail());
            edtxOfficePhone.setText(applyContact.getOfficePhone());
            edtxCellPhone.setText(applyContact.getCellPhone());
            edtxUserPerm.setText(applyContact.getUserPermission());
        }

        Button btnAddRep  = addDialog.findViewById(R.id.btnAddContact);

        btnAddRep.setOnClickListener(v -> {
            // All five fields must be non-empty. The text is not trimmed, so a field with only
            // spaces counts as filled.
            boolean isFieldsFilled = !edtxContact.getText().toString().isEmpty() &&
                                     !edtxEmail.getText().toString().isEmpty() &&
                                     !edtxOfficePhone.getText().toString().isEmpty() &&
                                     !edtxCellPhone.getText().toString().isEmpty() &&
                                     !edtxUserPerm.getText().toString().isEmpty();
            if(isFieldsFilled){

                // Add Contact in List

                ApplyContact newApplyContact = new ApplyContact();
                newApplyContact.setContact(edtxContact.getText().toString());
                newApplyContact.setEmail(edtxEmail.getText().toString());
                newApplyContact.setOfficePhone(edtxOfficePhone.getText().toString());
                newApplyContact.setCellPhone(edtxCellPhone.getText().toString());
                newApplyContact.setUserPermission(edtxUserPerm.getText().toString());

                if(mode.equals("add")){
                    applyContactArrayList.add(newApplyContact);
                } else if(mode.equals("change")){
                    applyContactArrayList.set(pos,newApplyContact);
                }


                recyclerViewAdapterApplyContactsList.setValues(applyContactArrayList);
                recyclerViewAdapterApplyContactsList.notifyDataSetChanged();

                // After four entries, the add row is removed from the layout. The check uses the
                // size after the add or replace.
                if(applyContactArrayList.size() > 3){
                    llBtnAddApplyContact.setVisibility(LinearLayout.GONE);
                }

                addDialog.dismiss();
            } else {
                // Shows the required-fields toast and runs the error animation on all five rows,
                // not only the empty ones. The dialog stays open.
                Toast.makeText(this,this.getString(R.string.all_fields_required),Toast.LENGTH_SHORT).show();

                animationHelper.animateViewOnError(llContact);
                animationHelper.animateViewOnError(llEmail);
                animationHelper.animateViewOnError(llOfficePhone);
                animationHelper.animateViewOnError(llCellPhone);
                animationHelper.animateViewOnError(llUserPerm);
            }
        });

        Button btnClose = addDialog.findViewById(R.id.btnAddContactClose);
        // Closing discards whatever was typed; the list is untouched.
        btnClose.setOnClickListener(v -> addDialog.dismiss());

        addDialog.show();
    }

    @Override
    public void onResume() {
        super.onResume();
        boolean isNextEnabled = CheckInternetClass.checkConnection(this);
        if (isNextEnabled) {
            showLoading();
            ApplyGetDataRequest.getApplyStepData(this, true, false,false, (response_status, error_message, responseData) -> {
                switch (response_status) {

                    case "OK":
                        ArrayList<ApplyContact> previousContactArrayList = applyContactArrayList;
                        try {
                            // Slots are read independently, in the order cu1, cu6, cu11, cu16. A
                            // slot is taken only when its name key is present and non-empty. For
                            // example, if cu1 is empty and cu6 is "A", the list holds one contact,
                            // A, at index 0, and a later save writes A under cu1..cu5.
                            applyContactArrayList = new ArrayList<>();
                            if(responseData.get("cu1") != null && !responseData.get("cu1").getAsString().isEmpty()) {
                                String contactName1 = responseData.get("cu1").getAsString();
                                // Only the name is required. Any missing email, phone or
                                // permission key becomes an empty string.
                                String email1 = responseData.get("cu2") != null ? responseData.get("cu2").getAsString() : "";
                                String officePhone1 = responseData.get("cu3") != null ? responseData.get("cu3").getAsString() : "";
                                String cellPhone1 = responseData.get("cu4") != null ? responseData.get("cu4").getAsString() : "";
                                String userPerm1 = responseData.get("cu5") != null ? responseData.get("cu5").getAsString() : "";

                                ApplyContact applyContact = new ApplyContact();
                                applyContact.setContact(contactName1);
                                applyContact.setEmail(email1);
                                applyContact.setOfficePhone(officePhone1);
                                applyContact.setCellPhone(cellPhone1);
                                applyContact.setUserPermission(userPerm1);

                                applyContactArrayList.add(applyContact);
                            }

                            if(responseData.get("cu6") != null && !responseData.get("cu6").getAsString().isEmpty()) {
                                String contactName2 = responseData.get("cu6").getAsString();
                                String email2 = responseData.get("cu7") != null ? responseData.get("cu7").getAsString() : "";
                                String officePhone2 = responseData.get("cu8") != null ? responseData.get("cu8").getAsString() : "";
                                String cellPhone2 = responseData.get("cu9") != null ? responseData.get("cu9").getAsString() : "";
                                String userPerm2 = responseData.get("cu10") != null ? responseData.get("cu10").getAsString() : "";

                                ApplyContact applyContact = new ApplyContact();
                                applyContact.setContact(contactName2);
                                applyContact.setEmail(email2);
                                applyContact.setOfficePhone(officePhone2);
                                applyContact.setCellPhone(cellPhone2);
                                applyContact.setUserPermission(userPerm2);

                                applyContactArrayList.add(applyContact);
                            }

                            if(responseData.get("cu11") != null && !responseData.get("cu11").getAsString().isEmpty()) {
                                String contactName3 = responseData.get("cu11").getAsString();
                                String email3 = responseData.get("cu12") != null ? responseData.get("cu12").getAsString() : "";
                                String officePhone3 = responseData.get("cu13") != null ? responseData.get("cu13").getAsString() : "";
                                String cellPhone3 = responseData.get("cu14") != null ? responseData.get("cu14").getAsString() : "";
                                String userPerm3 = responseData.get("cu15") != null ? responseData.get("cu15").getAsString() : "";

                                ApplyContact applyContact = new ApplyContact();
                                applyContact.setContact(contactName3);
                                applyContact.setEmail(email3);
                                applyContact.setOfficePhone(officePhone3);
                                applyContact.setCellPhone(cellPhone3);
                                applyContact.setUserPermission(userPerm3);

                                applyContactArrayList.add(applyContact);
                            }

                            if(responseData.get("cu16") != null && !responseData.get("cu16").getAsString().isEmpty()) {
                                String contactName4 = responseData.get("cu16").getAsString();
                                String email4 = responseData.get("cu17") != null ? responseData.get("cu17").getAsString() : "";
                                String officePhone4 = responseData.get("cu18") != null ? responseData.get("cu18").getAsString() : "";
                                String cellPhone4 = responseData.get("cu19") != null ? responseData.get("cu19").getAsString() : "";
                                String userPerm4 = responseData.get("cu20") != null ? responseData.get("cu20").getAsString() : "";

                                ApplyContact applyContact = new ApplyContact();
                                applyContact.setContact(contactName4);
                                applyContact.setEmail(email4);
                                applyContact.setOfficePhone(officePhone4);
                                applyContact.setCellPhone(cellPhone4);
                                applyContact.setUserPermission(userPerm4);

                                applyContactArrayList.add(applyContact);
                            }

                            // The adapter receives the new list only after all four slots are
                            // parsed.
                            recyclerViewAdapterApplyContactsList.setValues(applyContactArrayList);
                            recyclerViewAdapterApplyContactsList.notifyDataSetChanged();

                            // Hides the add button when four contacts were loaded, and shows it
                            // again when fewer are loaded.
                            if(applyContactArrayList.size() > 3){
                                llBtnAddApplyContact.setVisibility(LinearLayout.GONE);
                            } else {
                                llBtnAddApplyContact.setVisibility(LinearLayout.VISIBLE);
                            }
                        }
                        catch (Exception ex) {
                            // If any getAsString call throws, the adapter keeps its previous
                            // values and the field is pointed back to that previous list.
                            applyContactArrayList = previousContactArrayList;
                            ex.printStackTrace();
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        }
                        break;

                    case "ERROR":
                        if(error_message.isEmpty()) {
                            // Load failures use the load-data error text, while save failures use
                            // the try-later text.
                            Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        } else {
                            showErrorToastOrDialog(this,error_message);
                        }
                        break;

                    case "ERROR expired":
                        ShowTimeOutErrorDialogHelper.showTimeOutErrorDialog(this,error_message);
                        break;

                    default:
                        Toast.makeText(this, getString(R.string.error_load_data), Toast.LENGTH_SHORT).show();
                        break;
                }
                // Runs after every status branch, so the indicator shown in onResume is always
                // cleared once the callback arrives.
                hideLoading();
            });
        } else {
            Toast.makeText(this, getString(R.string.check_internet), Toast.LENGTH_SHORT).show();
        }
    }
}
