/*
 * One row of an originator's balance log as Gson decodes it: a datetime, an amount, a current
 * balance, a description, a child originator and an ACH entry id. All six are plain strings with
 * no parsing or cross-checks, so nothing here verifies that the amount and the current balance of
 * successive rows agree. Each value comes from its own originator_balance_log_* key, and any key
 * missing from a row leaves that field null.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrigBalanceLog {

    @SerializedName("originator_balance_log_datetime")
    @Expose
    private String originatorBalanceLogDatetime;

    /**
     * Amount and current balance are separate strings and neither is derived from the other, so a
     * caller that recomputes a running balance must parse both and deal with null or non-numeric
     * text itself.
     */
    @SerializedName("originator_balance_log_amount")
    @Expose
    private String originatorBalanceLogAmount;

    @SerializedName("originator_balance_log_current_balance")
    @Expose
    private String originatorBalanceLogCurrentBalance;

    @SerializedName("originator_balance_log_description")
    @Expose
    private String originatorBalanceLogDescription;

    /**
     * If a row lacks this key or the ACH entry id key, Gson leaves that field null, so a caller
     * linking a log row to a child originator or an ACH entry must check before using it.
     */
    @SerializedName("originator_balance_log_child_originator")
    @Expose
    private String originatorBalanceLogChildOriginator;

    @SerializedName("originator_balance_log_ach_entry_id")
    @Expose
    private String originatorBalanceLogAchEntryId;

    public String getOriginatorBalanceLogDatetime() {
        return originatorBalanceLogDatetime;
    }

    public void setOriginatorBalanceLogDatetime(String originatorBalanceLogDatetime) {
        this.originatorBalanceLogDatetime = originatorBalanceLogDatetime;
    }

    public String getOriginatorBalanceLogAmount() {
        return originatorBalanceLogAmount;
    }

    public void setOriginatorBalanceLogAmount(String originatorBalanceLogAmount) {
        this.originatorBalanceLogAmount = originatorBalanceLogAmount;
    }

    public String getOriginatorBalanceLogCurrentBalance() {
        return originatorBalanceLogCurrentBalance;
    }

    public void setOriginatorBalanceLogCurrentBalance(String originatorBalanceLogCurrentBalance) {
        this.originatorBalanceLogCurrentBalance = originatorBalanceLogCurrentBalance;
    }

    public String getOriginatorBalanceLogDescription() {
        return originatorBalanceLogDescription;
    }

    public void setOriginatorBalanceLogDescription(String originatorBalanceLogDescription) {
        this.originatorBalanceLogDescription = originatorBalanceLogDescription;
    }

    public String getOriginatorBalanceLogChildOriginator() {
        return originatorBalanceLogChildOriginator;
    }

    public void setOriginatorBalanceLogChildOriginator(String originatorBalanceLogChildOriginator) {
        this.originatorBalanceLogChildOriginator = originatorBalanceLogChildOriginator;
    }

    public String getOriginatorBalanceLogAchEntryId() {
        return originatorBalanceLogAchEntryId;
    }

    public void setOriginatorBalanceLogAchEntryId(String originatorBalanceLogAchEntryId) {
        this.originatorBalanceLogAchEntryId = originatorBalanceLogAchEntryId;
    }
}
