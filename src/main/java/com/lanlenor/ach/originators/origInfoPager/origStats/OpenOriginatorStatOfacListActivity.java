/*
 * Shows two lists passed in by the caller as parcelable extras: the "ofacMatches" list and the
 * "ofacPosMatches" list. Each list gets its own RecyclerView, adapter and title. A title and its
 * list are made visible only when their extra is present, so a missing extra leaves that section
 * as the layout defines it.
 */
package com.lanlenor.ach.originators.origInfoPager.origStats;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.base.BaseActivity;
import com.lanlenor.ach.helper.recyclerViewsAdapters.originators.RecyclerViewAdapterOriginatorsOpenInfoStatOfacs;

import java.util.ArrayList;

public class OpenOriginatorStatOfacListActivity extends BaseActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_open_originator_stat_ofac_list);
        //get data from prev activity
        Intent getStatDataIntent = getIntent();
        // Raw ArrayList types are passed straight to the adapter; what element type it expects is
        // left to that class.
        ArrayList ofacMatches = getStatDataIntent.getParcelableArrayListExtra("ofacMatches");
        ArrayList ofacPosMatches = getStatDataIntent.getParcelableArrayListExtra("ofacPosMatches");
        //set toolbar title
        setFormTitle("OFAC database");
        //show lists
        if (ofacMatches != null) {
            try {
                RecyclerViewAdapterOriginatorsOpenInfoStatOfacs recyclerViewAdapterOriginatorsOpenInfoStatOfacs = new RecyclerViewAdapterOriginatorsOpenInfoStatOfacs(ofacMatches);
                TextView tvOrigStatOfacMatchesTitle = findViewById(R.id.tvOrigStatOfacMatchesTitle);
                RecyclerView recyclerViewOrigStatOfacMatches = findViewById(R.id.recyclerViewOrigStatOfacMatches);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                recyclerViewOrigStatOfacMatches.setAdapter(recyclerViewAdapterOriginatorsOpenInfoStatOfacs);
                recyclerViewOrigStatOfacMatches.setLayoutManager(mLayoutManager);
                recyclerViewOrigStatOfacMatches.setItemAnimator(new DefaultItemAnimator());
                // The title and list are shown only after the adapter is attached, so a failure
                // earlier in this block leaves them as the layout defines them.
                tvOrigStatOfacMatchesTitle.setVisibility(View.VISIBLE);
                recyclerViewOrigStatOfacMatches.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }

        }
        // Same setup as above for the second list, using its own title and RecyclerView.
        if (ofacPosMatches != null) {
            try {
                RecyclerViewAdapterOriginatorsOpenInfoStatOfacs recyclerViewAdapterOriginatorsOpenInfoStatOfacs = new RecyclerViewAdapterOriginatorsOpenInfoStatOfacs(ofacPosMatches);
                TextView tvOrigStatOfacPosMatchesTitle = findViewById(R.id.tvOrigStatOfacPosMatchesTitle);
                RecyclerView recyclerViewOrigStatOfacPosMatches = findViewById(R.id.recyclerViewOrigStatOfacPosMatches);
                LinearLayoutManager mLayoutManager = new LinearLayoutManager(this);
                recyclerViewOrigStatOfacPosMatches.setAdapter(recyclerViewAdapterOriginatorsOpenInfoStatOfacs);
                recyclerViewOrigStatOfacPosMatches.setLayoutManager(mLayoutManager);
                recyclerViewOrigStatOfacPosMatches.setItemAnimator(new DefaultItemAnimator());
                tvOrigStatOfacPosMatchesTitle.setVisibility(View.VISIBLE);
                recyclerViewOrigStatOfacPosMatches.setVisibility(View.VISIBLE);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
