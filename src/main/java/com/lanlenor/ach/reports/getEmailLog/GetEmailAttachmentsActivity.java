/*
 * Lists the attachments that GetEmailActivity parsed into its static emailLogAttachments and opens
 * one when its row is tapped. The list is read once in onCreate, so it must be filled before this
 * activity starts. It is shown in a vertical RecyclerView through
 * RecyclerViewAdapterEmailLogsAttachments. A tap runs the same API-level permission check as the
 * single-attachment case on the email screen. It then hands the row's name and body to
 * GetFilePath.openFile under the "Emails" label.
 */
package com.lanlenor.ach.reports.getEmailLog;

import android.Manifest;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;

import androidx.core.app.ActivityCompat;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.GetFilePath;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.dialog.ShowAskPermissionDialogHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.RecyclerViewAdapterEmailLogsAttachments;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.models.reports.EmailLogAttachment;

import java.util.ArrayList;

public class GetEmailAttachmentsActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_get_email_attachments);
        setFormTitle("Attachments");

        //Get Attachments Array
        ArrayList<EmailLogAttachment> emailLogAttachmentArrayList = GetEmailActivity.emailLogAttachments;
        // Only a null field skips setup; an empty list gives an empty RecyclerView with no
        // message.
        if (emailLogAttachmentArrayList != null) {
            //Adapter
            RecyclerViewAdapterEmailLogsAttachments recyclerViewAdapterEmailLogsAttachments = new RecyclerViewAdapterEmailLogsAttachments(emailLogAttachmentArrayList);
            RecyclerView.LayoutManager mLayoutManager = new LinearLayoutManager(this);
            RecyclerView mRecyclerView = (RecyclerView) findViewById(R.id.recyclerViewEmailAttchs);
            //Assign Value To RecyclerView
            mRecyclerView.setAdapter(recyclerViewAdapterEmailLogsAttachments);
            mRecyclerView.setLayoutManager(mLayoutManager);
            mRecyclerView.setItemAnimator(new DefaultItemAnimator());

            // The click position indexes the same list the adapter was built from, so row n opens
            // element n.
            mRecyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(this, mRecyclerView, new RecyclerViewClickListener() {
                @Override
                public void onClick(View view, int position) {
                    // A row backed by a null element does nothing on tap.
                    if (emailLogAttachmentArrayList.get(position) != null) {
                        //Define Variables
                        EmailLogAttachment dataObject = emailLogAttachmentArrayList.get(position);
                        String attachmentName = dataObject.getName();
                        String attachmentBody = dataObject.getBody();

                        // Below API 23 the file opens directly. API 23–29 checks
                        // WRITE_EXTERNAL_STORAGE, and API 30 and above checks
                        // ACCESS_MEDIA_LOCATION. When the permission is missing, only the ask
                        // dialog is shown, so the file opens on a later tap that finds the
                        // permission granted.
                        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                            if (Build.VERSION.SDK_INT >= 30) {

                                if (ActivityCompat.checkSelfPermission(GetEmailAttachmentsActivity.this, Manifest.permission.ACCESS_MEDIA_LOCATION) != PackageManager.PERMISSION_GRANTED) {
                                    //show a message to user
                                    ShowAskPermissionDialogHelper.showAskPermissionDialog(GetEmailAttachmentsActivity.this,
                                            Manifest.permission.ACCESS_MEDIA_LOCATION,
                                            getString(R.string.storage_permissions_needed));
                                } else {
                                    //open the attachment
                                    GetFilePath.openFile(attachmentBody, attachmentName, "Emails", GetEmailAttachmentsActivity.this);
                                }

                            } else {
                                if (ActivityCompat.checkSelfPermission(GetEmailAttachmentsActivity.this, android.Manifest.permission.WRITE_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
                                    //show a message to user
                                    ShowAskPermissionDialogHelper.showAskPermissionDialog(GetEmailAttachmentsActivity.this,
                                            Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                            getString(R.string.storage_permissions_needed));
                                } else {
                                    //open the attachment
                                    GetFilePath.openFile(attachmentBody, attachmentName, "Emails", GetEmailAttachmentsActivity.this);
                                }
                            }
                        } else {
                            //open the attachment
                            GetFilePath.openFile(attachmentBody, attachmentName, "Emails", GetEmailAttachmentsActivity.this);
                        }


                    }
                }

                @Override
                public void onLongClick(View view, int position) {

                }
            }));
        }
    }
}
