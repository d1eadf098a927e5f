/*
 * Holds one row of a transaction report as sixteen strings that Gson fills from JSON, each field
 * tied to the key in its SerializedName. Fields have getters only, so callers cannot change an
 * entry after parsing. Any key the JSON lacks leaves its field null.
 */
package com.lanlenor.ach.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TransReportEntry {

    @Expose
    @SerializedName("transaction_type")
    private String transactionType;

    /**
     * Amounts and dates in this class stay as the JSON text, so sorting or totals need parsing.
     * Comparing the strings directly orders them by characters, not by value.
     */
    @Expose
    @SerializedName("detail_amount")
    private String detailAmount;

    @Expose
    @SerializedName("holder")
    private String holder;

    @Expose
    @SerializedName("account_number")
    private String accountNumber;

    @Expose
    @SerializedName("date")
    private String date;

    /**
     * The profile appears twice: payment_profile and payment_profile_id are separate keys read
     * into separate fields.
     */
    @Expose
    @SerializedName("payment_profile")
    private String paymentProfile;

    @Expose
    @SerializedName("payment_profile_id")
    private String paymentProfileId;

    @Expose
    @SerializedName("payment_schedule_id")
    private String paymentScheduleId;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("effective_date")
    private String effectiveDate;

    @Expose
    @SerializedName("external_id")
    private String externalId;

    @Expose
    @SerializedName("originator")
    private String originator;

    @Expose
    @SerializedName("code")
    private String code;

    /**
     * The three return fields are independent keys. Each one the JSON leaves out stays null while
     * the others may be set.
     */
    @Expose
    @SerializedName("return_code")
    private String returnCode;

    @Expose
    @SerializedName("return_description")
    private String returnDescription;

    @Expose
    @SerializedName("return_date")
    private String returnDate;

    public String getTransactionType() {
        return transactionType;
    }

    public String getDetailAmount() {
        return detailAmount;
    }

    public String getHolder() {
        return holder;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getDate() {
        return date;
    }

    public String getPaymentProfile() {
        return paymentProfile;
    }

    public String getPaymentProfileId() {
        return paymentProfileId;
    }

    public String getPaymentScheduleId() {
        return paymentScheduleId;
    }

    public String getStatus() {
        return status;
    }

    public String getEffectiveDate() {
        return effectiveDate;
    }

    public String getExternalId() {
        return externalId;
    }

    public String getOriginator() {
        return originator;
    }

    public String getCode() {
        return code;
    }

    public String getReturnCode() {
        return returnCode;
    }

    public String getReturnDescription() {
        return returnDescription;
    }

    public String getReturnDate() {
        return returnDate;
    }
}
