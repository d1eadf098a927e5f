package com.lanlenor.ach.models.originators.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "originator" object of one originator's reply: its id and name.
 */
public class OpenOriginatorResponseOrig {
    @Expose
    @SerializedName("originator_id")
    private String origId;
    @Expose
    @SerializedName("originator_name")
    private String origName;

    public String getOrigId() {
        return origId;
    }

    public String getOrigName() {
        return origName;
    }
}
