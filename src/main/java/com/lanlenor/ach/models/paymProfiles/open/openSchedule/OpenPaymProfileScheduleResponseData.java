/*
 * Groups a payment schedule with its ACH entries as Gson parses them from the payment_schedule
 * object and the ach_entry array. It is not Parcelable itself, but both member types are, so
 * callers can parcel those separately.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenPaymProfileScheduleResponseData {
    @SerializedName("payment_schedule")
    @Expose
    private OpenPaymProfileScheduleResponseInfo openPaymProfileScheduleResponseInfo;
    /**
     * Gson builds this list from the JSON array under ach_entry. If the key is absent the field
     * stays null rather than empty, so check it before iterating.
     */
    @SerializedName("ach_entry")
    @Expose
    private ArrayList<OpenPaymProfileScheduleResponseAchEntry> openPaymProfileScheduleResponseAchEntries;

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

    public ArrayList<OpenPaymProfileScheduleResponseAchEntry> getOpenPaymProfileScheduleResponseAchEntries() {
        return openPaymProfileScheduleResponseAchEntries;
    }

    public void setOpenPaymProfileScheduleResponseAchEntries(ArrayList<OpenPaymProfileScheduleResponseAchEntry> openPaymProfileScheduleResponseAchEntries) {
        this.openPaymProfileScheduleResponseAchEntries = openPaymProfileScheduleResponseAchEntries;
    }
}
