/*
 * Holds the ACH file response payload: one ach_file record plus lists of file transfers, batches
 * and payment schedules, each filled by Gson from the key named on its field. It reuses the file
 * model from the batch response package, so both responses share one file type. The wrapper itself
 * does not implement Parcelable.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile;

import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.OpenAchBatchResponseDataAchFile;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenAchFileResponseData {

    /**
     * This is the same class the batch response uses for ach_file, so editing it affects both
     * responses.
     */
    @Expose
    @SerializedName("ach_file")
    private OpenAchBatchResponseDataAchFile openAchBatchResponseDataAchFile;

    /**
     * The singular field names hold whole lists. A missing JSON key leaves the list null rather
     * than empty, so check it before iterating.
     */
    @Expose
    @SerializedName("file_transfer")
    private ArrayList<OpenAchFileResponseDataFileTransfer> openAchFileResponseDataFileTransfer;

    @Expose
    @SerializedName("ach_batch")
    private ArrayList<OpenAchFileResponseDataAchBatch> openAchFileResponseDataAchBatch;

    @Expose
    @SerializedName("payment_schedule")
    private ArrayList<OpenAchFileResponseDataPaymSchedule> openAchFileResponseDataPaymSchedule;

    public OpenAchBatchResponseDataAchFile getOpenAchBatchResponseDataAchFile() {
        return openAchBatchResponseDataAchFile;
    }

    public void setOpenAchBatchResponseDataAchFile(OpenAchBatchResponseDataAchFile openAchBatchResponseDataAchFile) {
        this.openAchBatchResponseDataAchFile = openAchBatchResponseDataAchFile;
    }

    /**
     * Each list getter returns the stored list itself, not a copy.
     */
    public ArrayList<OpenAchFileResponseDataFileTransfer> getOpenAchFileResponseDataFileTransfer() {
        return openAchFileResponseDataFileTransfer;
    }

    public void setOpenAchFileResponseDataFileTransfer(ArrayList<OpenAchFileResponseDataFileTransfer> openAchFileResponseDataFileTransfer) {
        this.openAchFileResponseDataFileTransfer = openAchFileResponseDataFileTransfer;
    }

    public ArrayList<OpenAchFileResponseDataAchBatch> getOpenAchFileResponseDataAchBatch() {
        return openAchFileResponseDataAchBatch;
    }

    public void setOpenAchFileResponseDataAchBatch(ArrayList<OpenAchFileResponseDataAchBatch> openAchFileResponseDataAchBatch) {
        this.openAchFileResponseDataAchBatch = openAchFileResponseDataAchBatch;
    }

    public ArrayList<OpenAchFileResponseDataPaymSchedule> getOpenAchFileResponseDataPaymSchedule() {
        return openAchFileResponseDataPaymSchedule;
    }

    public void setOpenAchFileResponseDataPaymSchedule(ArrayList<OpenAchFileResponseDataPaymSchedule> openAchFileResponseDataPaymSchedule) {
        this.openAchFileResponseDataPaymSchedule = openAchFileResponseDataPaymSchedule;
    }
}
