/*
 * Maps one external account record between JSON and a plain object with eleven string fields, each
 * tied to a JSON key by @SerializedName. Gson reads and writes the fields directly by reflection,
 * so the getters and setters serve app code only. They do no checking, and every field stays null
 * until Gson or a setter fills it. Unlike the response external account type next to it, this
 * class is not Parcelable and carries bank, holder, address and number details.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOriginatorInfoExtAcc {
    @Expose
    @SerializedName("external_account_id")
    private String externalAccountId;

    @Expose
    @SerializedName("external_account_name")
    private String externalAccountName;


    @Expose
    @SerializedName("external_account_status")
    private String externalAccountStatus;

    @Expose
    @SerializedName("external_account_bank")
    private String externalAccountBank;

    @Expose
    @SerializedName("external_account_holder")
    private String externalAccountHolder;

    @Expose
    @SerializedName("external_account_address")
    private String externalAccountAddress;

    /**
     * Routing and account numbers are stored as text, so leading zeros are kept where a numeric
     * type would drop them.
     */
    @Expose
    @SerializedName("external_account_routing_number")
    private String externalAccountRoutingNumber;

    @Expose
    @SerializedName("external_account_account_number")
    private String externalAccountAccountNumber;

    @Expose
    @SerializedName("external_account_account_type")
    private String externalAccountAccountType;

    @Expose
    @SerializedName("external_account_country")
    private String externalAccountCountry;

    /**
     * Display status has its own key apart from external_account_status; both are kept exactly as
     * received, with no parsing or validation here.
     */
    @Expose
    @SerializedName("external_account_display_status")
    private String externalAccountDisplayStatus;

    /**
     * Getters return the stored value as is, possibly null; nothing in the class supplies
     * defaults.
     */
    public String getExternalAccountId() {
        return externalAccountId;
    }

    public void setExternalAccountId(String externalAccountId) {
        this.externalAccountId = externalAccountId;
    }

    public String getExternalAccountName() {
        return externalAccountName;
    }

    public void setExternalAccountName(String externalAccountName) {
        this.externalAccountName = externalAccountName;
    }

    public String getExternalAccountStatus() {
        return externalAccountStatus;
    }

    public void setExternalAccountStatus(String externalAccountStatus) {
        this.externalAccountStatus = externalAccountStatus;
    }

    public String getExternalAccountBank() {
        return externalAccountBank;
    }

    public void setExternalAccountBank(String externalAccountBank) {
        this.externalAccountBank = externalAccountBank;
    }

    public String getExternalAccountHolder() {
        return externalAccountHolder;
    }

    public void setExternalAccountHolder(String externalAccountHolder) {
        this.externalAccountHolder = externalAccountHolder;
    }

    public String getExternalAccountAddress() {
        return externalAccountAddress;
    }

    public void setExternalAccountAddress(String externalAccountAddress) {
        this.externalAccountAddress = externalAccountAddress;
    }

    public String getExternalAccountRoutingNumber() {
        return externalAccountRoutingNumber;
    }

    /**
     * Setters accept null or any string, so callers that need a non-empty value must check it
     * themselves.
     */
    public void setExternalAccountRoutingNumber(String externalAccountRoutingNumber) {
        this.externalAccountRoutingNumber = externalAccountRoutingNumber;
    }

    public String getExternalAccountAccountNumber() {
        return externalAccountAccountNumber;
    }

    public void setExternalAccountAccountNumber(String externalAccountAccountNumber) {
        this.externalAccountAccountNumber = externalAccountAccountNumber;
    }

    public String getExternalAccountAccountType() {
        return externalAccountAccountType;
    }

    public void setExternalAccountAccountType(String externalAccountAccountType) {
        this.externalAccountAccountType = externalAccountAccountType;
    }

    public String getExternalAccountCountry() {
        return externalAccountCountry;
    }

    public void setExternalAccountCountry(String externalAccountCountry) {
        this.externalAccountCountry = externalAccountCountry;
    }

    public String getExternalAccountDisplayStatus() {
        return externalAccountDisplayStatus;
    }

    public void setExternalAccountDisplayStatus(String externalAccountDisplayStatus) {
        this.externalAccountDisplayStatus = externalAccountDisplayStatus;
    }
}
