/*
 * Carries one wired transaction record, mapped by Gson from keys prefixed "wired_transactions_"
 * plus "originator_name". Each getter and setter reads or replaces one string field, and a key
 * missing from the JSON leaves its field null.
 */
package com.lanlenor.ach.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class WiredTransaction {

    /**
     * The id is a string, so compare it with equals rather than ==.
     */
    @Expose
    @SerializedName("wired_transactions_id")
    private String wiredTransactionsId;

    @Expose
    @SerializedName("originator_name")
    private String originatorName;

    @Expose
    @SerializedName("wired_transactions_type")
    private String wiredTransactionsType;

    /**
     * The amount is text, so it keeps the server's formatting and sign exactly as sent; parse it,
     * for example with new BigDecimal, before doing arithmetic, and handle null first.
     */
    @Expose
    @SerializedName("wired_transactions_amount")
    private String wiredTransactionsAmount;

    @Expose
    @SerializedName("wired_transactions_description")
    private String wiredTransactionsDescription;

    public String getWiredTransactionsId() {
        return wiredTransactionsId;
    }

    public void setWiredTransactionsId(String wiredTransactionsId) {
        this.wiredTransactionsId = wiredTransactionsId;
    }

    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    /**
     * The type is free text from the JSON; no set of allowed values is enforced here.
     */
    public String getWiredTransactionsType() {
        return wiredTransactionsType;
    }

    public void setWiredTransactionsType(String wiredTransactionsType) {
        this.wiredTransactionsType = wiredTransactionsType;
    }

    public String getWiredTransactionsAmount() {
        return wiredTransactionsAmount;
    }

    public void setWiredTransactionsAmount(String wiredTransactionsAmount) {
        this.wiredTransactionsAmount = wiredTransactionsAmount;
    }

    public String getWiredTransactionsDescription() {
        return wiredTransactionsDescription;
    }

    public void setWiredTransactionsDescription(String wiredTransactionsDescription) {
        this.wiredTransactionsDescription = wiredTransactionsDescription;
    }
}
