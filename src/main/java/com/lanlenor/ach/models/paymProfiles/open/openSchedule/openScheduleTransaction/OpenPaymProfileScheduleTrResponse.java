package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of getAchEntry: the entry with its batch and schedule under "data".
 */
public class OpenPaymProfileScheduleTrResponse {
    @SerializedName("data")
    @Expose
    private OpenPaymProfileScheduleTrResponseData openPaymProfileScheduleTrResponseData;

    public OpenPaymProfileScheduleTrResponseData getOpenPaymProfileScheduleTrResponseData() {
        return openPaymProfileScheduleTrResponseData;
    }
}
