/*
 * Shows one ACH file's details in a fragment. The file record arrives as a parcelable in the
 * arguments, and its getters fill a fixed set of text views. A flag string in the same arguments
 * decides whether the whole block becomes a link. When the flag is "YES", a tap opens
 * OpenPaymProfileSchTrAchBatchAchFileActivity with the file's id. Any other value hides the arrow
 * and leaves the block inert.
 */
package com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager;

import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.lanlenor.ach.R;
import com.lanlenor.ach.helper.AnimationHelper;
import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.OpenAchBatchResponseDataAchFile;
import com.lanlenor.ach.paymProfiles.openPpPager.openSchedulePager.openTransactionPager.openBatchPager.openFilePager.OpenPaymProfileSchTrAchBatchAchFileActivity;

public class OpenAchBatchFileFragment extends Fragment {

    /**
     * Set from the arguments each time onCreateView runs. It is read both while filling the views
     * and later by the click listener when the block is tapped.
     */
    private OpenAchBatchResponseDataAchFile openAchBatchResponseDataAchFile;

    /**
     * The framework re-creates fragments through this empty constructor, so data must come in
     * through setArguments.
     */
    public OpenAchBatchFileFragment() {
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_open_paym_profile_schedule_tr_ach_batch_ach_file, container, false);


        // Defaults to empty, so without arguments the "YES" check below fails and the arrow is
        // hidden.
        String fileOnClick = "";
        if(getArguments() != null) {
            // The keys "paymScheduleTrAchBatchAchFile" and "fileOnClick" must match the ones the
            // caller puts in the bundle, otherwise these reads come back null.
            openAchBatchResponseDataAchFile = getArguments().getParcelable("paymScheduleTrAchBatchAchFile");
            fileOnClick = getArguments().getString("fileOnClick");
        }


        TextView fileTitleTV = view.findViewById(R.id.tvPaymProfSchTrBatchAchFileFileTitle),
                totalAmountTV = view.findViewById(R.id.tvPaymProfSchTrBatchAchFileTotalAmount),
                dateTV = view.findViewById(R.id.tvPaymProfAchFileDate),
                totalCreditsTV = view.findViewById(R.id.tvPaymProfAchFileTotCredits),
                totalDebitsTV = view.findViewById(R.id.tvPaymProfAchFileTotDebits),
                entryHashTV = view.findViewById(R.id.tvPaymProfAchFileEntryHash),
                bankTV = view.findViewById(R.id.tvPaymProfAchFileBank),
                pluginTV = view.findViewById(R.id.tvPaymProfAchFilePlugin),
                transferTV = view.findViewById(R.id.tvPaymProfAchFileTransf),
                batchCountTV = view.findViewById(R.id.tvPaymProfAchFileBatchCount),
                entryCountTV = view.findViewById(R.id.tvPaymProfAchFileEntryCount),
                creditEntryCountTV = view.findViewById(R.id.tvPaymProfAchFileCreditEnCount),
                debitEntryCountTV = view.findViewById(R.id.tvPaymProfAchFileDebitEnCount);

        // Each view gets the model's value directly, with no formatting done here.
        fileTitleTV.setText(openAchBatchResponseDataAchFile.getAchFileFileId());
        totalAmountTV.setText(openAchBatchResponseDataAchFile.getAchFileAmount());
        dateTV.setText(openAchBatchResponseDataAchFile.getAchFileDate());
        totalCreditsTV.setText(openAchBatchResponseDataAchFile.getAchFileCredit());
        totalDebitsTV.setText(openAchBatchResponseDataAchFile.getAchFileDebit());
        entryHashTV.setText(openAchBatchResponseDataAchFile.getAchFileEntryHash());
        bankTV.setText(openAchBatchResponseDataAchFile.getAchFileOdfiBranchName());
        pluginTV.setText(openAchBatchResponseDataAchFile.getAchFilePlugin());
        // The transfer label is filled from the file's status field.
        transferTV.setText(openAchBatchResponseDataAchFile.getAchFileStatus());
        batchCountTV.setText(openAchBatchResponseDataAchFile.getAchFileBatchCount());
        // The entry count view shows the entry-and-addenda count, not a plain entry count.
        entryCountTV.setText(openAchBatchResponseDataAchFile.getAchFileEntryAddendaCount());
        creditEntryCountTV.setText(openAchBatchResponseDataAchFile.getAchFileEntryCountCredit());
        debitEntryCountTV.setText(openAchBatchResponseDataAchFile.getAchFileEntryCountDebit());


        ImageView arrowFileIV = view.findViewById(R.id.arrowFile);
        // The comparison is exact and case-sensitive, so only "YES" enables the link; for example,
        // "yes" hides the arrow.
        if(fileOnClick.equals("YES")) {
            LinearLayout linearLayoutFile = view.findViewById(R.id.paymProfSchTrBatchAchFileLl);
            arrowFileIV.setVisibility(View.VISIBLE);
            linearLayoutFile.setOnClickListener(view1 -> {
                Intent intent = new Intent(getActivity(), OpenPaymProfileSchTrAchBatchAchFileActivity.class);
                // Only the file id goes to the opened screen, under "achFileId".
                intent.putExtra("achFileId", openAchBatchResponseDataAchFile.getAchFileId());
                startActivity(intent);
                AnimationHelper.animateIntentGlobal(getActivity());
            });
        } else {
            arrowFileIV.setVisibility(View.GONE);
        }

        return view;
    }
}
