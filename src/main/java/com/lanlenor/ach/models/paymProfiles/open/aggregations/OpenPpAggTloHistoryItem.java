/*
 * Holds one history entry that Gson fills from JSON, binding eleven private String fields to the
 * snake_case keys in their @SerializedName values. @Expose keeps each field included when Gson is
 * set to skip unexposed fields. Every method is an accessor that reads or replaces one field, with
 * no defaults, so keys missing from the JSON leave their fields null.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPpAggTloHistoryItem {

    @SerializedName("tlo_datetime")
    @Expose
    private String tloDatetime;
    @SerializedName("tlo_type")
    @Expose
    private String tloType;
    @SerializedName("tlo_user")
    @Expose
    private String tloUser;
    /**
     * Several fields here have plural names yet are single Strings. If the JSON holds an array or
     * object under any of these keys, Gson throws instead of storing it.
     */
    @SerializedName("tlo_corporate_filings")
    @Expose
    private String tloCorporateFilings;
    @SerializedName("tlo_criminal_records")
    @Expose
    private String tloCriminalRecords;
    @SerializedName("tlo_employers")
    @Expose
    private String tloEmployers;
    @SerializedName("tlo_liens")
    @Expose
    private String tloLiens;
    @SerializedName("tlo_evictions")
    @Expose
    private String tloEvictions;
    /**
     * Binding follows the annotation value, not the Java name, so the key must match the incoming
     * JSON exactly. Editing it to another spelling would leave this field null.
     */
    @SerializedName("tlo_ucc_fillings")
    @Expose
    private String tloUccFillings;
    @SerializedName("tlo_is_success")
    @Expose
    private String tloIsSuccess;
    /**
     * Like every field here, the id is a String, so a numeric JSON id such as 42 is held as "42".
     */
    @SerializedName("tlo_id")
    @Expose
    private String tloId;

    public String getTloDatetime() {
        return tloDatetime;
    }

    public void setTloDatetime(String tloDatetime) {
        this.tloDatetime = tloDatetime;
    }

    public String getTloType() {
        return tloType;
    }

    public void setTloType(String tloType) {
        this.tloType = tloType;
    }

    public String getTloUser() {
        return tloUser;
    }

    public void setTloUser(String tloUser) {
        this.tloUser = tloUser;
    }

    public String getTloCorporateFilings() {
        return tloCorporateFilings;
    }

    public void setTloCorporateFilings(String tloCorporateFilings) {
        this.tloCorporateFilings = tloCorporateFilings;
    }

    public String getTloCriminalRecords() {
        return tloCriminalRecords;
    }

    public void setTloCriminalRecords(String tloCriminalRecords) {
        this.tloCriminalRecords = tloCriminalRecords;
    }

    public String getTloEmployers() {
        return tloEmployers;
    }

    public void setTloEmployers(String tloEmployers) {
        this.tloEmployers = tloEmployers;
    }

    public String getTloLiens() {
        return tloLiens;
    }

    public void setTloLiens(String tloLiens) {
        this.tloLiens = tloLiens;
    }

    public String getTloEvictions() {
        return tloEvictions;
    }

    public void setTloEvictions(String tloEvictions) {
        this.tloEvictions = tloEvictions;
    }

    public String getTloUccFillings() {
        return tloUccFillings;
    }

    public void setTloUccFillings(String tloUccFillings) {
        this.tloUccFillings = tloUccFillings;
    }

    public String getTloIsSuccess() {
        return tloIsSuccess;
    }

    public void setTloIsSuccess(String tloIsSuccess) {
        this.tloIsSuccess = tloIsSuccess;
    }

    public String getTloId() {
        return tloId;
    }

    public void setTloId(String tloId) {
        this.tloId = tloId;
    }

}
