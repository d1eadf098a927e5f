/*
 * Holds one ACH batch response payload, which Gson fills from the JSON keys ach_file, ach_batch
 * and ach_entry. Callers then read the file record, the batch and the entry list through the
 * getters. The file and entry types are Parcelable, but this wrapper does not implement
 * Parcelable, so it cannot be put into a Parcel as a whole.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch;

import com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.OpenPaymProfileScheduleTrResponseAchBatch;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenAchBatchResponseData {

    /**
     * A single object, not a list. If the ach_file key is absent, Gson leaves this null.
     */
    @Expose
    @SerializedName("ach_file")
    private OpenAchBatchResponseDataAchFile openAchBatchResponseDataAchFile;

    /**
     * The batch type comes from the parent package and is reused here, so a change to it also
     * changes how this response reads ach_batch.
     */
    @Expose
    @SerializedName("ach_batch")
    private OpenPaymProfileScheduleTrResponseAchBatch openPaymProfileScheduleTrResponseAchBatch;

    /**
     * An array in the JSON maps straight onto this ArrayList. A missing key leaves it null rather
     * than empty, so check it before iterating.
     */
    @Expose
    @SerializedName("ach_entry")
    private ArrayList<OpenAchBatchResponseDataAchEntry> openAchBatchResponseDataAchEntryArrayList;

    public OpenAchBatchResponseDataAchFile getOpenAchBatchResponseDataAchFile() {
        return openAchBatchResponseDataAchFile;
    }

    public void setOpenAchBatchResponseDataAchFile(OpenAchBatchResponseDataAchFile openAchBatchResponseDataAchFile) {
        this.openAchBatchResponseDataAchFile = openAchBatchResponseDataAchFile;
    }

    public OpenPaymProfileScheduleTrResponseAchBatch getOpenPaymProfileScheduleTrResponseAchBatch() {
        return openPaymProfileScheduleTrResponseAchBatch;
    }

    public void setOpenPaymProfileScheduleTrResponseAchBatch(OpenPaymProfileScheduleTrResponseAchBatch openPaymProfileScheduleTrResponseAchBatch) {
        this.openPaymProfileScheduleTrResponseAchBatch = openPaymProfileScheduleTrResponseAchBatch;
    }

    /**
     * Returns the stored list itself, not a copy, so a caller that changes it changes this object
     * too.
     */
    public ArrayList<OpenAchBatchResponseDataAchEntry> getOpenAchBatchResponseDataAchEntryArrayList() {
        return openAchBatchResponseDataAchEntryArrayList;
    }

    public void setOpenAchBatchResponseDataAchEntryArrayList(ArrayList<OpenAchBatchResponseDataAchEntry> openAchBatchResponseDataAchEntryArrayList) {
        this.openAchBatchResponseDataAchEntryArrayList = openAchBatchResponseDataAchEntryArrayList;
    }
}
