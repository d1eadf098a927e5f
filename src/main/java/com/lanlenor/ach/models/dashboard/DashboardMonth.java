/*
 * Holds one month of dashboard transaction statistics as Gson decodes them from a JSON object,
 * with each field bound to a snake_case key through @SerializedName. Every value is kept as a
 * String exactly as received, including the counts, amounts, average and percentages. No member
 * derives one value from another, so the average and percentages are never recomputed from the
 * totals here. The getters and setters only read and write the fields.
 */
package com.lanlenor.ach.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * There is no explicit constructor, so Gson can use the implicit no-argument one. Any key absent
 * from the JSON leaves its field null, and the getter then returns null rather than "0".
 */
public class DashboardMonth {

    @SerializedName("total_transaction_amount")
    @Expose
    private String totalTransactionAmount;
    /**
     * Counts are Strings too: Gson's String adapter accepts a JSON number such as 42 and stores
     * "42". Callers needing arithmetic must parse the value and guard against null or non-numeric
     * text.
     */
    @SerializedName("total_transaction_count")
    @Expose
    private String totalTransactionCount;
    @SerializedName("total_debit_amount")
    @Expose
    private String totalDebitAmount;
    @SerializedName("total_debit_count")
    @Expose
    private String totalDebitCount;
    @SerializedName("total_credit_amount")
    @Expose
    private String totalCreditAmount;
    /**
     * The returned, unauthorized and admin figures each have a separate amount and count. Nothing
     * here checks that the pairs agree with each other or with the totals above.
     */
    @SerializedName("returned_transaction_amount")
    @Expose
    private String returnedTransactionAmount;
    @SerializedName("returned_transaction_count")
    @Expose
    private String returnedTransactionCount;
    @SerializedName("unauthorized_returns_count")
    @Expose
    private String unauthorizedReturnsCount;
    @SerializedName("unauthorized_returns_amount")
    @Expose
    private String unauthorizedReturnsAmount;
    @SerializedName("admin_returns_count")
    @Expose
    private String adminReturnsCount;
    @SerializedName("admin_returns_amount")
    @Expose
    private String adminReturnsAmount;
    /**
     * The average is stored as supplied, not computed here from the total amount divided by the
     * total count.
     */
    @SerializedName("average_transaction_amount")
    @Expose
    private String averageTransactionAmount;
    /**
     * Percent values keep whatever scale and precision the JSON used, since they are never parsed
     * or rounded here.
     */
    @SerializedName("returned_transaction_percent")
    @Expose
    private String returnedTransactionPercent;
    @SerializedName("unauthorized_returns_percent")
    @Expose
    private String unauthorizedReturnsPercent;
    @SerializedName("admin_returns_percent")
    @Expose
    private String adminReturnsPercent;

    /**
     * The accessors do no conversion or validation, and the setters accept null or any text. Gson
     * serialization writes the values back under the same keys and skips nulls unless
     * serializeNulls is enabled.
     */
    public String getTotalTransactionAmount() {
        return totalTransactionAmount;
    }

    public void setTotalTransactionAmount(String totalTransactionAmount) {
        this.totalTransactionAmount = totalTransactionAmount;
    }

    public String getTotalTransactionCount() {
        return totalTransactionCount;
    }

    public void setTotalTransactionCount(String totalTransactionCount) {
        this.totalTransactionCount = totalTransactionCount;
    }

    public String getTotalDebitAmount() {
        return totalDebitAmount;
    }

    public void setTotalDebitAmount(String totalDebitAmount) {
        this.totalDebitAmount = totalDebitAmount;
    }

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

    public String getUnauthorizedReturnsCount() {
        return unauthorizedReturnsCount;
    }

    public void setUnauthorizedReturnsCount(String unauthorizedReturnsCount) {
        this.unauthorizedReturnsCount = unauthorizedReturnsCount;
    }

    public String getUnauthorizedReturnsAmount() {
        return unauthorizedReturnsAmount;
    }

    public void setUnauthorizedReturnsAmount(String unauthorizedReturnsAmount) {
        this.unauthorizedReturnsAmount = unauthorizedReturnsAmount;
    }

    public String getAdminReturnsCount() {
        return adminReturnsCount;
    }

    public void setAdminReturnsCount(String adminReturnsCount) {
        this.adminReturnsCount = adminReturnsCount;
    }

    public String getAdminReturnsAmount() {
        return adminReturnsAmount;
    }

    public void setAdminReturnsAmount(String adminReturnsAmount) {
        this.adminReturnsAmount = adminReturnsAmount;
    }

    public String getAverageTransactionAmount() {
        return averageTransactionAmount;
    }

    public void setAverageTransactionAmount(String averageTransactionAmount) {
        this.averageTransactionAmount = averageTransactionAmount;
    }

    public String getReturnedTransactionPercent() {
        return returnedTransactionPercent;
    }

    public void setReturnedTransactionPercent(String returnedTransactionPercent) {
        this.returnedTransactionPercent = returnedTransactionPercent;
    }

    public String getUnauthorizedReturnsPercent() {
        return unauthorizedReturnsPercent;
    }

    public void setUnauthorizedReturnsPercent(String unauthorizedReturnsPercent) {
        this.unauthorizedReturnsPercent = unauthorizedReturnsPercent;
    }

    public String getAdminReturnsPercent() {
        return adminReturnsPercent;
    }

    public void setAdminReturnsPercent(String adminReturnsPercent) {
        this.adminReturnsPercent = adminReturnsPercent;
    }
}
