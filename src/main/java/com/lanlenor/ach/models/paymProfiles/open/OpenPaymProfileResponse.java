package com.lanlenor.ach.models.paymProfiles.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The reply of getPaymentProfile: the profile with its accounts, phones and schedules under "data".
 */
public class OpenPaymProfileResponse {
    @SerializedName("data")
    @Expose
    private OpenPaymProfileResponseData openPaymProfileResponseData;

    public OpenPaymProfileResponseData getOpenPaymProfileResponseData() {
        return openPaymProfileResponseData;
    }
}
