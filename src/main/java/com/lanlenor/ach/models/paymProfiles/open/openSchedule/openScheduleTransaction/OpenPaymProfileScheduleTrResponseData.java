/*
 * Holds the three parts of a schedule-transaction response that Gson parses: the ach_batch object,
 * the payment_schedule object and a single ach_entry object. It reuses the payment schedule type
 * from the parent package, so schedule fields parse the same way in both responses. This class is
 * not Parcelable, but each of its three members is, so callers parcel them one by one.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction;

import com.lanlenor.ach.models.paymProfiles.open.openSchedule.OpenPaymProfileScheduleResponseInfo;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPaymProfileScheduleTrResponseData {
    /**
     * Each member stays null when its key is missing from the response, so check it before reading
     * its fields.
     */
    @SerializedName("ach_batch")
    @Expose
    private OpenPaymProfileScheduleTrResponseAchBatch openPaymProfileScheduleTrResponseAchBatch;
    @SerializedName("payment_schedule")
    @Expose
    private OpenPaymProfileScheduleResponseInfo openPaymProfileScheduleResponseInfo;
    /**
     * Here ach_entry maps to one object, while the schedule response data maps the same key to a
     * list. JSON holding an array under this key would make Gson fail to parse this type.
     */
    @SerializedName("ach_entry")
    @Expose
    private OpenPaymProfileScheduleTrResponseAchEntry openPaymProfileScheduleTrResponseAchEntry;

    /**
     * 
     * @return
     *     The openPaymProfileScheduleTrResponseAchBatch
     */
    public OpenPaymProfileScheduleTrResponseAchBatch getOpenPaymProfileScheduleTrResponseAchBatch() {
        return openPaymProfileScheduleTrResponseAchBatch;
    }

    /**
     * 
     * @param openPaymProfileScheduleTrResponseAchBatch
     *     The openPaymProfileScheduleTrResponseAchBatch
     */
    public void setOpenPaymProfileScheduleTrResponseAchBatch(OpenPaymProfileScheduleTrResponseAchBatch openPaymProfileScheduleTrResponseAchBatch) {
        this.openPaymProfileScheduleTrResponseAchBatch = openPaymProfileScheduleTrResponseAchBatch;
    }

    /**
     * 
     * @return
     *     The openPaymProfileScheduleResponseInfo
     */
    public OpenPaymProfileScheduleResponseInfo getOpenPaymProfileScheduleResponseInfo() {
        return openPaymProfileScheduleResponseInfo;
    }

    /**
     * 
     * @param openPaymProfileScheduleResponseInfo
     *     The openPaymProfileScheduleResponseInfo
     */
    public void setOpenPaymProfileScheduleResponseInfo(OpenPaymProfileScheduleResponseInfo openPaymProfileScheduleResponseInfo) {
        this.openPaymProfileScheduleResponseInfo = openPaymProfileScheduleResponseInfo;
    }

    /**
     * 
     * @return
     *     The openPaymProfileScheduleTrResponseAchEntry
     */
    public OpenPaymProfileScheduleTrResponseAchEntry getOpenPaymProfileScheduleTrResponseAchEntry() {
        return openPaymProfileScheduleTrResponseAchEntry;
    }

    /**
     * 
     * @param openPaymProfileScheduleTrResponseAchEntry
     *     The openPaymProfileScheduleTrResponseAchEntry
     */
    public void setOpenPaymProfileScheduleTrResponseAchEntry(OpenPaymProfileScheduleTrResponseAchEntry openPaymProfileScheduleTrResponseAchEntry) {
        this.openPaymProfileScheduleTrResponseAchEntry = openPaymProfileScheduleTrResponseAchEntry;
    }
}
