/*
 * Holds sixty-day aggregate counts and percentages decoded by Gson, mirroring a subset of the
 * monthly dashboard fields. Each JSON key carries a "60_days_" prefix that the Java field names
 * drop, so the key strings, not the field names, must match the incoming JSON. All values stay
 * Strings as received, and the accessors only read or write them.
 */
package com.lanlenor.ach.models.dashboard;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class DashboardTwoMonthsTotals {

    @SerializedName("60_days_total_debit_count")
    @Expose
    private String totalDebitCount;
    @SerializedName("60_days_returned_transaction_count")
    @Expose
    private String returnedTransactionCount;
    @SerializedName("60_days_unauthorized_returns_count")
    @Expose
    private String unauthorizedReturnsCount;
    @SerializedName("60_days_admin_returns_count")
    @Expose
    private String adminReturnsCount;
    /**
     * Percentages are stored as given rather than computed from the counts. Nothing here makes
     * returned percent equal the returned count divided by the total debit count.
     */
    @SerializedName("60_days_admin_returns_percent")
    @Expose
    private String adminReturnsPercent;
    @SerializedName("60_days_returned_transaction_percent")
    @Expose
    private String returnedTransactionPercent;
    @SerializedName("60_days_unauthorized_returns_percent")
    @Expose
    private String unauthorizedReturnsPercent;

    public String getTotalDebitCount() {
        return totalDebitCount;
    }

    public void setTotalDebitCount(String totalDebitCount) {
        this.totalDebitCount = totalDebitCount;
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
}
