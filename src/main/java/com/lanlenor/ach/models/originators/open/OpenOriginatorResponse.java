package com.lanlenor.ach.models.originators.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson target for the reply of one originator; "data" holds its details.
 */
public class OpenOriginatorResponse {
    @Expose
    @SerializedName("data")
    private OpenOriginatorResponseData openOriginatorResponseData;

    public OpenOriginatorResponseData getOpenOriginatorResponseData() {
        return openOriginatorResponseData;
    }
}
