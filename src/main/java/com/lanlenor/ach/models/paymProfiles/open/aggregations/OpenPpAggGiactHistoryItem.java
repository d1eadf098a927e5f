/*
 * Maps one history entry of a JSON response for Gson, with six private String fields bound to
 * snake_case keys. The plain getters and setters add no checks, defaults or conversion, so any key
 * that is absent or null in the JSON stays null here.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPpAggGiactHistoryItem {

    @SerializedName("giact_datetime")
    @Expose
    private String giactDatetime;
    @SerializedName("giact_type")
    @Expose
    private String giactType;
    @SerializedName("giact_user")
    @Expose
    private String giactUser;
    @SerializedName("giact_item_reference_id")
    @Expose
    private String giactItemReferenceId;
    /**
     * Kept as a String, so callers compare text. A JSON boolean or number arrives as its text
     * form, and null means the key was absent or null.
     */
    @SerializedName("giact_is_passed")
    @Expose
    private String giactIsPassed;
    @SerializedName("giact_id")
    @Expose
    private String giactId;

    public String getGiactDatetime() {
        return giactDatetime;
    }

    public void setGiactDatetime(String giactDatetime) {
        this.giactDatetime = giactDatetime;
    }

    public String getGiactType() {
        return giactType;
    }

    public void setGiactType(String giactType) {
        this.giactType = giactType;
    }

    public String getGiactUser() {
        return giactUser;
    }

    public void setGiactUser(String giactUser) {
        this.giactUser = giactUser;
    }

    public String getGiactItemReferenceId() {
        return giactItemReferenceId;
    }

    public void setGiactItemReferenceId(String giactItemReferenceId) {
        this.giactItemReferenceId = giactItemReferenceId;
    }

    public String getGiactIsPassed() {
        return giactIsPassed;
    }

    public void setGiactIsPassed(String giactIsPassed) {
        this.giactIsPassed = giactIsPassed;
    }

    public String getGiactId() {
        return giactId;
    }

    public void setGiactId(String giactId) {
        this.giactId = giactId;
    }

}
