package com.lanlenor.ach.models.paymProfiles.open.openSchedule;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of getPaymentSchedule: the schedule and its ACH entries under "data".
 */
public class OpenPaymProfileScheduleResponse {
    @SerializedName("data")
    @Expose
    private OpenPaymProfileScheduleResponseData openPaymProfileResponseData;

    public OpenPaymProfileScheduleResponseData getOpenPaymProfileResponseData() {
        return openPaymProfileResponseData;
    }
}
