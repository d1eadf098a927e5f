/*
 * Holds one row of a balance report as nine strings that Gson fills from JSON by the key on each
 * field. There are no setters and only the default constructor, so values come only from
 * deserialization.
 */
package com.lanlenor.ach.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class ReportBalRecord {

    @Expose
    @SerializedName("holder")
    private String holder;

    /**
     * The amount stays text, so any sum or comparison must parse it first. A missing key leaves it
     * null.
     */
    @Expose
    @SerializedName("detail_amount")
    private String detailAmount;

    @Expose
    @SerializedName("account_number")
    private String accountNumber;

    @Expose
    @SerializedName("date")
    private String date;

    @Expose
    @SerializedName("settlement_type")
    private String settlementType;

    @Expose
    @SerializedName("status")
    private String status;

    @Expose
    @SerializedName("ach_entry_id")
    private String achEntryId;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Read from its own JSON key, independent of achEntryId above.
     */
    @Expose
    @SerializedName("description_ach_entry_id")
    private String descriptionAchEntryId;

    public String getHolder() {
        return holder;
    }

    public String getDetailAmount() {
        return detailAmount;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public String getDate() {
        return date;
    }

    public String getSettlementType() {
        return settlementType;
    }

    public String getStatus() {
        return status;
    }

    public String getAchEntryId() {
        return achEntryId;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionAchEntryId() {
        return descriptionAchEntryId;
    }
}
