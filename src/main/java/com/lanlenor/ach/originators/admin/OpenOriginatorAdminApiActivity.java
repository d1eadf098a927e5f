/*
 * Shows a list of API credential records that the calling screen passes in as a parcelable list
 * under the "origAdminApi" extra. No network request is made here; the screen only renders what it
 * receives.
 */
package com.lanlenor.ach.originators.admin;

import android.content.Intent;
import android.os.Bundle;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenedAdminApi;

import java.util.ArrayList;

public class OpenOriginatorAdminApiActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_originator_admin_api);
        setFormTitle("API Credentials");

        Intent intent = getIntent();
        // If the extra is missing, this is null and the RecyclerView is left without an adapter or
        // layout manager, so the screen stays empty with no message.
        ArrayList origAdminApiArrayList = intent.getParcelableArrayListExtra("origAdminApi");

        RecyclerView recyclerView = findViewById(R.id.recyclerViewOpenOrigAdminApi);

        if (origAdminApiArrayList != null) {
            RecyclerViewAdapterOriginatorsOpenedAdminApi mAdapter = new RecyclerViewAdapterOriginatorsOpenedAdminApi(origAdminApiArrayList);
            LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);

            recyclerView.setAdapter(mAdapter);
            recyclerView.setLayoutManager(mLayoutManager);
            recyclerView.setItemAnimator(new DefaultItemAnimator());
        }
    }
}
