/*
 * Plain data holder for one frozen-account report row, filled by Gson from snake_case JSON keys
 * such as "originator_name" and "block_type" through its @SerializedName annotations. It has no
 * logic: each getter returns one field and each setter replaces it. Any key missing from the JSON
 * leaves its field null.
 */
package com.lanlenor.ach.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class FrozenAccount {

    @Expose
    @SerializedName("originator_name")
    private String originatorName;

    @Expose
    @SerializedName("block_type")
    private String blockType;

    @Expose
    @SerializedName("external_account_name")
    private String externalAccountName;

    /**
     * Stored as text like the other ids; nothing here checks that it is non-empty or unique.
     */
    @Expose
    @SerializedName("payment_profile_id")
    private String paymentProfileId;

    @Expose
    @SerializedName("external_account_holder")
    private String externalAccountHolder;

    @Expose
    @SerializedName("external_account_id")
    private String externalAccountId;

    /**
     * Routing and account numbers are kept as strings, so leading zeros in the JSON text stay
     * intact, and callers parse or format them themselves.
     */
    @Expose
    @SerializedName("routing_number")
    private String routingNumber;

    @Expose
    @SerializedName("account_number")
    private String accountNumber;

    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    public String getBlockType() {
        return blockType;
    }

    public void setBlockType(String blockType) {
        this.blockType = blockType;
    }

    public String getExternalAccountName() {
        return externalAccountName;
    }

    public void setExternalAccountName(String externalAccountName) {
        this.externalAccountName = externalAccountName;
    }

    public String getPaymentProfileId() {
        return paymentProfileId;
    }

    public void setPaymentProfileId(String paymentProfileId) {
        this.paymentProfileId = paymentProfileId;
    }

    public String getExternalAccountHolder() {
        return externalAccountHolder;
    }

    public void setExternalAccountHolder(String externalAccountHolder) {
        this.externalAccountHolder = externalAccountHolder;
    }

    public String getExternalAccountId() {
        return externalAccountId;
    }

    public void setExternalAccountId(String externalAccountId) {
        this.externalAccountId = externalAccountId;
    }

    public String getRoutingNumber() {
        return routingNumber;
    }

    public void setRoutingNumber(String routingNumber) {
        this.routingNumber = routingNumber;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }
}
