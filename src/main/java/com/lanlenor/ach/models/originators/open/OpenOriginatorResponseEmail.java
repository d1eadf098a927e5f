/*
 * Maps one originator email entry from JSON via Gson into four String fields: id, type, address
 * and status. Nothing is parsed or checked, so the id and status stay text and any key missing
 * from the response leaves its field null. Getters and setters read and assign these fields
 * directly.
 */
package com.lanlenor.ach.models.originators.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Unlike the billing and odfi branch classes, this type is not Parcelable, so it cannot go into an
 * Intent or Bundle as a Parcelable.
 */
public class OpenOriginatorResponseEmail {

    @Expose
    @SerializedName("originator_email_id")
    private String originatorEmailId;
    @Expose
    @SerializedName("originator_email_type")
    private String originatorEmailType;
    @Expose
    @SerializedName("originator_email_address")
    private String originatorEmailAddress;
    @Expose
    @SerializedName("originator_email_status")
    private String originatorEmailStatus;

    public String getOriginatorEmailId() {
        return originatorEmailId;
    }

    public void setOriginatorEmailId(String originatorEmailId) {
        this.originatorEmailId = originatorEmailId;
    }

    public String getOriginatorEmailType() {
        return originatorEmailType;
    }

    public void setOriginatorEmailType(String originatorEmailType) {
        this.originatorEmailType = originatorEmailType;
    }

    public String getOriginatorEmailAddress() {
        return originatorEmailAddress;
    }

    public void setOriginatorEmailAddress(String originatorEmailAddress) {
        this.originatorEmailAddress = originatorEmailAddress;
    }

    public String getOriginatorEmailStatus() {
        return originatorEmailStatus;
    }

    public void setOriginatorEmailStatus(String originatorEmailStatus) {
        this.originatorEmailStatus = originatorEmailStatus;
    }
}
