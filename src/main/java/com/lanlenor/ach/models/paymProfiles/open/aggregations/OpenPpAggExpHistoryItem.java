/*
 * Holds one history entry that Gson builds from JSON. Each private String field takes the value of
 * the snake_case key named in its @SerializedName. @Expose keeps the field included when Gson is
 * set to skip unexposed fields. Every method reads or replaces a single field without checks or
 * defaults, so a key absent from the JSON leaves its field null.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The implicit no-argument constructor lets Gson create instances directly, and every field starts
 * null until its key is read.
 */
public class OpenPpAggExpHistoryItem {

    @SerializedName("experian_datetime")
    @Expose
    private String experianDatetime;
    @SerializedName("experian_type")
    @Expose
    private String experianType;
    @SerializedName("experian_user")
    @Expose
    private String experianUser;
    /**
     * Success is held as text rather than a boolean. Gson's String handling turns a JSON true into
     * "true", so checks against it must compare strings.
     */
    @SerializedName("experian_is_success")
    @Expose
    private String experianIsSuccess;
    @SerializedName("experian_score")
    @Expose
    private String experianScore;
    @SerializedName("experian_id")
    @Expose
    private String experianId;

    public String getExperianDatetime() {
        return experianDatetime;
    }

    public void setExperianDatetime(String experianDatetime) {
        this.experianDatetime = experianDatetime;
    }

    public String getExperianType() {
        return experianType;
    }

    public void setExperianType(String experianType) {
        this.experianType = experianType;
    }

    public String getExperianUser() {
        return experianUser;
    }

    public void setExperianUser(String experianUser) {
        this.experianUser = experianUser;
    }

    public String getExperianIsSuccess() {
        return experianIsSuccess;
    }

    public void setExperianIsSuccess(String experianIsSuccess) {
        this.experianIsSuccess = experianIsSuccess;
    }

    public String getExperianScore() {
        return experianScore;
    }

    public void setExperianScore(String experianScore) {
        this.experianScore = experianScore;
    }

    public String getExperianId() {
        return experianId;
    }

    public void setExperianId(String experianId) {
        this.experianId = experianId;
    }

}
