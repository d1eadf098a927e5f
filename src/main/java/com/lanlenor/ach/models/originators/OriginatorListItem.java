/*
 * Describes one originator entry as Gson decodes it from JSON, binding the "originator_*" keys to
 * shorter "orig" field names. All five values, including the id and the internal flag, are
 * Strings, and missing keys leave their fields null.
 */
package com.lanlenor.ach.models.originators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OriginatorListItem {

    @SerializedName("originator_id")
    @Expose
    private String origId;
    @SerializedName("originator_user_id")
    @Expose
    private String origUserId;
    @SerializedName("originator_name")
    @Expose
    private String origName;
    @SerializedName("originator_description")
    @Expose
    private String origDescription;
    /**
     * The internal flag is text, not a boolean, so callers must compare its string value. Gson
     * stores a JSON true as "true" and a number as its decimal text.
     */
    @SerializedName("originator_is_internal")
    @Expose
    private String origIsInternal;

    public String getOrigId() {
        return origId;
    }

    public void setOrigId(String origId) {
        this.origId = origId;
    }

    public String getOrigUserId() {
        return origUserId;
    }

    public void setOrigUserId(String origUserId) {
        this.origUserId = origUserId;
    }

    public String getOrigName() {
        return origName;
    }

    public void setOrigName(String origName) {
        this.origName = origName;
    }

    public String getOrigDescription() {
        return origDescription;
    }

    public void setOrigDescription(String origDescription) {
        this.origDescription = origDescription;
    }

    public String getOrigIsInternal() {
        return origIsInternal;
    }

    public void setOrigIsInternal(String origIsInternal) {
        this.origIsInternal = origIsInternal;
    }
}
