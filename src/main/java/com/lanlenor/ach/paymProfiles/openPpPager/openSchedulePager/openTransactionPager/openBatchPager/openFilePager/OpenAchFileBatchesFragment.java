/*
 * Shows the ACH batches of one ACH file as a list that grows 25 rows at a time, and opens a
 * batch's own screen when a row is tapped. onCreate takes the full batch list from the fragment
 * arguments. onViewCreated copies the first 25 non-null entries into a separate display list, and
 * that display list is the only list the adapter sees. Each time the adapter reports that the
 * bottom was reached, the window grows by 25 and the display list is rebuilt from index 0.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewClickListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses.RecyclerViewTouchListener;
import com.lanlenor.ach.helper.recyclerViewsAdapters.paymProfiles.RecyclerViewAdapterOpenPaymProfileAchFileBatches;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile.OpenAchFileResponseDataAchBatch;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.OpenPaymProfileSchTrAchBatchActivity;

import java.util.ArrayList;

public class OpenAchFileBatchesFragment extends Fragment {
    /**
     * Full batch list from the arguments. It stays null when no arguments were set, and then
     * onViewCreated binds nothing.
     */
    private ArrayList<OpenAchFileResponseDataAchBatch> openAchFileResponseDataAchBatchArrayList;

    private RecyclerViewAdapterOpenPaymProfileAchFileBatches recyclerViewAdapterOpenPaymProfileAchFileBatches;
    private ProgressBar prBarAchBatches;

    /**
     * The list the adapter holds. It is cleared and refilled in place, never replaced, so the
     * adapter keeps pointing at the current rows.
     */
    private ArrayList<OpenAchFileResponseDataAchBatch> showAchBatchesList = new ArrayList<>();

    /**
     * startNumbers is the window size, counted in source indexes rather than shown rows.
     * totalNumbers is the full list size, or 0 when no arguments arrived.
     */
    private int startNumbers = 25, totalNumbers = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            // This key must match the one the hosting activity puts in the batches tab's bundle.
            openAchFileResponseDataAchBatchArrayList = getArguments().getParcelableArrayList("paymScheduleTrAchFileBatches");
            totalNumbers = openAchFileResponseDataAchBatchArrayList.size();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.fragment_open_paym_profile_schedule_tr_ach_file_batches, container, false);
        return v;
    }

    @Override
    public void onViewCreated(@NonNull final View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        if (openAchFileResponseDataAchBatchArrayList != null) {
            if (openAchFileResponseDataAchBatchArrayList.size() > 0) {
                // The loop runs up to the window size, but the totalNumbers check stops reads past
                // the end, so with 10 batches only indexes 0..9 are read. Null entries are
                // skipped, so the shown list can be shorter than the window, and its positions
                // need not match source indexes.
                for (int i = 0; i < startNumbers; i++) {
                    if (totalNumbers > i && openAchFileResponseDataAchBatchArrayList.get(i) != null) {
                        showAchBatchesList.add(openAchFileResponseDataAchBatchArrayList.get(i));
                    }
                }

                recyclerViewAdapterOpenPaymProfileAchFileBatches =
                        new RecyclerViewAdapterOpenPaymProfileAchFileBatches(showAchBatchesList);
                prBarAchBatches = view.findViewById(R.id.prBarPaymAchBatches);
                RecyclerView recyclerView = view.findViewById(R.id.recyclerViewAchFileBatches);
                LinearLayoutManager layoutManager = new LinearLayoutManager(getActivity());

                recyclerView.setAdapter(recyclerViewAdapterOpenPaymProfileAchFileBatches);
                recyclerView.setLayoutManager(layoutManager);
                recyclerView.setItemAnimator(new DefaultItemAnimator());

                recyclerView.addOnItemTouchListener(new RecyclerViewTouchListener(getActivity(), recyclerView,
                        new RecyclerViewClickListener() {
                            @Override
                            public void onClick(View view, final int position) {
                                // The position indexes the display list, which is the adapter's
                                // own data, so the tapped row maps to the right batch even when
                                // nulls were skipped.
                                if (showAchBatchesList.get(position) != null) {
                                    OpenAchFileResponseDataAchBatch openAchFileResponseDataAchBatch =
                                            showAchBatchesList.get(position);

                                    Intent intent = new Intent(getActivity(), OpenPaymProfileSchTrAchBatchActivity.class);
                                    // Only the batch id is passed to the batch screen, not the
                                    // batch object.
                                    intent.putExtra("achBatchId", openAchFileResponseDataAchBatch.getAchBatchId());
                                    startActivity(intent);
                                    AnimationHelper.animateIntentGlobal(getActivity());
                                }
                            }

                            @Override
                            public void onLongClick(View view, int position) {
                            }
                        }));

                // Load the next 25 batches when the end of the list is reached
                recyclerViewAdapterOpenPaymProfileAchFileBatches.setOnBottomReachedListener(position -> {
                    // Example with 60 batches: the first bottom event moves the window from 25 to
                    // 50 and shows indexes 0..49. The second moves it to 75 and shows 0..59. After
                    // that 75 <= 60 fails, so later events do nothing. With exactly 50 batches the
                    // second event still runs because 50 <= 50, and it rebuilds the same 50 rows.
                    if (startNumbers <= totalNumbers) {
                        prBarAchBatches.setVisibility(View.VISIBLE);
                        startNumbers += 25;

                        // Rebuilding from index 0 rather than appending keeps the source order and
                        // the same list instance.
                        showAchBatchesList.clear();
                        for (int i = 0; i < startNumbers; i++) {
                            if (totalNumbers > i && openAchFileResponseDataAchBatchArrayList.get(i) != null) {
                                showAchBatchesList.add(openAchFileResponseDataAchBatchArrayList.get(i));
                            }
                        }

                        if (showAchBatchesList != null) {
                            // The change notice is posted to the view's message queue, so it runs
                            // after this listener returns rather than inside it.
                            recyclerView.post(() ->
                                    recyclerViewAdapterOpenPaymProfileAchFileBatches.notifyDataSetChanged());
                        }
                        // The progress bar is hidden on a fixed one-second timer, whether or not
                        // the refreshed rows have been drawn.
                        new Handler().postDelayed(() -> prBarAchBatches.setVisibility(View.GONE), 1000);
                    }
                });
            } else {
                // Shown only when the arguments held an empty list. A missing list shows neither
                // rows nor this message.
                Toast.makeText(getActivity(), "You don't have any ACH Files.", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
