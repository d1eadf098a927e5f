/*
 * Holds one row of a transaction summary report for an originator and effective entry date,
 * deserialized by Gson from snake_case JSON keys. Amounts, counts and percents all arrive as
 * strings, so no arithmetic happens here and callers must parse them. Several metrics come in a
 * current form and a 60-day form whose JSON key starts with "60_days_". The class pairs these only
 * by name, and no getter derives one value from another.
 */
package com.lanlenor.ach.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class SummaryTransEntry {

    @Expose
    @SerializedName("originator_name")
    private String originatorName;

    @Expose
    @SerializedName("effective_entry_date")
    private String effectiveEntryDate;

    /**
     * Kept as text rather than a number, so a value such as "1250.00" keeps the server's exact
     * formatting; callers that need to do math must parse it and handle null or malformed text.
     */
    @Expose
    @SerializedName("total_transaction_amount")
    private String totalTransactionAmount;

    @Expose
    @SerializedName("total_transaction_count")
    private String totalTransactionCount;

    /**
     * Read from the JSON rather than computed, and never recalculated from totalTransactionAmount
     * and totalTransactionCount, so the three can disagree if the server sends inconsistent data.
     */
    @Expose
    @SerializedName("average_transaction_amount")
    private String averageTransactionAmount;

    @Expose
    @SerializedName("total_debit_amount")
    private String totalDebitAmount;

    @Expose
    @SerializedName("total_debit_count")
    private String totalDebitCount;

    @Expose
    @SerializedName("60_days_total_debit_count")
    private String totalDebitCount60days;

    /**
     * Unlike debits, credits have only an amount field; no credit count is read from the JSON, and
     * Gson ignores any key that has no matching field.
     */
    @Expose
    @SerializedName("total_credit_amount")
    private String totalCreditAmount;

    /**
     * Returned, unauthorized and admin returns follow the same pattern: an amount, a count and a
     * percent, plus 60-day versions of the count and the percent but not of the amount.
     */
    @Expose
    @SerializedName("returned_transaction_amount")
    private String returnedTransactionAmount;

    @Expose
    @SerializedName("returned_transaction_count")
    private String returnedTransactionCount;

    @Expose
    @SerializedName("60_days_returned_transaction_count")
    private String returnedTransactionCount60days;

    /**
     * Stored as the server's text; this class neither computes it from returnedTransactionCount
     * and totalTransactionCount nor checks its range.
     */
    @Expose
    @SerializedName("returned_transaction_percent")
    private String returnedTransactionPercent;

    @Expose
    @SerializedName("60_days_returned_transaction_percent")
    private String returnedTransactionPercent60days;

    @Expose
    @SerializedName("unauthorized_returns_amount")
    private String unauthorizedReturnsAmount;

    @Expose
    @SerializedName("unauthorized_returns_count")
    private String unauthorizedReturnsCount;

    @Expose
    @SerializedName("60_days_unauthorized_returns_count")
    private String unauthorizedReturnsCount60days;

    @Expose
    @SerializedName("unauthorized_returns_percent")
    private String unauthorizedReturnsPercent;

    @Expose
    @SerializedName("60_days_unauthorized_returns_percent")
    private String unauthorizedReturnsPercent60days;

    @Expose
    @SerializedName("admin_returns_amount")
    private String adminReturnsAmount;

    @Expose
    @SerializedName("admin_returns_count")
    private String adminReturnsCount;

    @Expose
    @SerializedName("60_days_admin_returns_count")
    private String adminReturnsCount60days;

    @Expose
    @SerializedName("admin_returns_percent")
    private String adminReturnsPercent;

    @Expose
    @SerializedName("60_days_admin_returns_percent")
    private String adminReturnsPercent60days;

    /**
     * Getters return the stored strings as they are, null included, and setters replace them
     * without validation, so code that displays or parses these values must guard against null.
     */
    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    public String getEffectiveEntryDate() {
        return effectiveEntryDate;
    }

    public void setEffectiveEntryDate(String effectiveEntryDate) {
        this.effectiveEntryDate = effectiveEntryDate;
    }

    public String getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public void setTotalTransactionAmount(String totalTransactionAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
    }

    /**
     * Counts are strings too; passing one straight to Integer.parseInt throws
     * NumberFormatException when it is null or not a whole number, as with "12.0".
     */
    public String getTotalTransactionCount() {
        return totalTransactionCount;
    }

    public void setTotalTransactionCount(String totalTransactionCount) {
        this.totalTransactionCount = totalTransactionCount;
    }

    public String getAverageTransactionAmount() {
        return averageTransactionAmount;
    }

    public void setAverageTransactionAmount(String averageTransactionAmount) {
        this.averageTransactionAmount = averageTransactionAmount;
    }

    public String getTotalDebitAmount() {
        return totalDebitAmount;
    }

    public void setTotalDebitAmount(String totalDebitAmount) {
        this.totalDebitAmount = totalDebitAmount;
    }

    /**
     * Counts total debits only; the 60-day debit count lives in totalDebitCount60days under a
     * separate key.
     */
    public String getTotalDebitCount() {
        return totalDebitCount;
    }

    public void setTotalDebitCount(String totalDebitCount) {
        this.totalDebitCount = totalDebitCount;
    }

    public String getTotalCreditAmount() {
        return totalCreditAmount;
    }

    public void setTotalCreditAmount(String totalCreditAmount) {
        this.totalCreditAmount = totalCreditAmount;
    }

    public String getReturnedTransactionAmount() {
        return returnedTransactionAmount;
    }

    public void setReturnedTransactionAmount(String returnedTransactionAmount) {
        this.returnedTransactionAmount = returnedTransactionAmount;
    }

    public String getReturnedTransactionCount() {
        return returnedTransactionCount;
    }

    public void setReturnedTransactionCount(String returnedTransactionCount) {
        this.returnedTransactionCount = returnedTransactionCount;
    }

    public String getReturnedTransactionPercent() {
        return returnedTransactionPercent;
    }

    public void setReturnedTransactionPercent(String returnedTransactionPercent) {
        this.returnedTransactionPercent = returnedTransactionPercent;
    }

    public String getUnauthorizedReturnsAmount() {
        return unauthorizedReturnsAmount;
    }

    public void setUnauthorizedReturnsAmount(String unauthorizedReturnsAmount) {
        this.unauthorizedReturnsAmount = unauthorizedReturnsAmount;
    }

    public String getUnauthorizedReturnsCount() {
        return unauthorizedReturnsCount;
    }

    public void setUnauthorizedReturnsCount(String unauthorizedReturnsCount) {
        this.unauthorizedReturnsCount = unauthorizedReturnsCount;
    }

    public String getUnauthorizedReturnsPercent() {
        return unauthorizedReturnsPercent;
    }

    public void setUnauthorizedReturnsPercent(String unauthorizedReturnsPercent) {
        this.unauthorizedReturnsPercent = unauthorizedReturnsPercent;
    }

    public String getAdminReturnsAmount() {
        return adminReturnsAmount;
    }

    public void setAdminReturnsAmount(String adminReturnsAmount) {
        this.adminReturnsAmount = adminReturnsAmount;
    }

    public String getAdminReturnsCount() {
        return adminReturnsCount;
    }

    public void setAdminReturnsCount(String adminReturnsCount) {
        this.adminReturnsCount = adminReturnsCount;
    }

    public String getAdminReturnsPercent() {
        return adminReturnsPercent;
    }

    public void setAdminReturnsPercent(String adminReturnsPercent) {
        this.adminReturnsPercent = adminReturnsPercent;
    }

    /**
     * These 60-day accessors sit after the current-period ones rather than beside them;
     * declaration order has no effect on Gson, which matches fields by key name.
     */
    public String getTotalDebitCount60days() {
        return totalDebitCount60days;
    }

    public void setTotalDebitCount60days(String totalDebitCount60days) {
        this.totalDebitCount60days = totalDebitCount60days;
    }

    public String getReturnedTransactionCount60days() {
        return returnedTransactionCount60days;
    }

    public void setReturnedTransactionCount60days(String returnedTransactionCount60days) {
        this.returnedTransactionCount60days = returnedTransactionCount60days;
    }

    public String getUnauthorizedReturnsCount60days() {
        return unauthorizedReturnsCount60days;
    }

    public void setUnauthorizedReturnsCount60days(String unauthorizedReturnsCount60days) {
        this.unauthorizedReturnsCount60days = unauthorizedReturnsCount60days;
    }

    public String getAdminReturnsCount60days() {
        return adminReturnsCount60days;
    }

    public void setAdminReturnsCount60days(String adminReturnsCount60days) {
        this.adminReturnsCount60days = adminReturnsCount60days;
    }

    /**
     * Pairs with getReturnedTransactionPercent, but both read separate JSON keys, so one may be
     * set while the other is null.
     */
    public String getReturnedTransactionPercent60days() {
        return returnedTransactionPercent60days;
    }

    public void setReturnedTransactionPercent60days(String returnedTransactionPercent60days) {
        this.returnedTransactionPercent60days = returnedTransactionPercent60days;
    }

    public String getUnauthorizedReturnsPercent60days() {
        return unauthorizedReturnsPercent60days;
    }

    public void setUnauthorizedReturnsPercent60days(String unauthorizedReturnsPercent60days) {
        this.unauthorizedReturnsPercent60days = unauthorizedReturnsPercent60days;
    }

    public String getAdminReturnsPercent60days() {
        return adminReturnsPercent60days;
    }

    public void setAdminReturnsPercent60days(String adminReturnsPercent60days) {
        this.adminReturnsPercent60days = adminReturnsPercent60days;
    }
}
