/*
 * Models one ACH batch record as thirteen strings that Gson fills from the ach_batch JSON object
 * of a schedule-transaction response. The fields cover identifiers, amount, credit and debit
 * totals, company header data, entry hash, branch, plugin, status and addenda count. writeToParcel
 * writes the thirteen values in a fixed order, and the protected Parcel constructor reads them in
 * the same order, with CREATOR as the platform's entry point. Getters and setters only store and
 * return the raw text.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPaymProfileScheduleTrResponseAchBatch implements Parcelable {
    /**
     * Every key maps straight to a String field. Numeric-looking values such as amount, credit,
     * debit, hash and addenda count keep their server text and are never summed or checked here.
     */
    @SerializedName("ach_batch_id")
    @Expose
    private String achBatchId;
    @SerializedName("ach_batch_description")
    @Expose
    private String achBatchDescription;
    @SerializedName("ach_batch_amount")
    @Expose
    private String achBatchAmount;
    @SerializedName("ach_batch_header_company_name")
    @Expose
    private String achBatchHeaderCompanyName;
    @SerializedName("ach_batch_date")
    @Expose
    private String achBatchDate;
    /**
     * Credit and debit are separate strings, and nothing here checks how they relate to
     * achBatchAmount.
     */
    @SerializedName("ach_batch_credit")
    @Expose
    private String achBatchCredit;
    @SerializedName("ach_batch_debit")
    @Expose
    private String achBatchDebit;
    /**
     * The entry hash is stored as given, and this class computes no hash of its own.
     */
    @SerializedName("ach_batch_entry_hash")
    @Expose
    private String achBatchEntryHash;
    @SerializedName("ach_batch_odfi_branch_name")
    @Expose
    private String achBatchOdfiBranchName;
    @SerializedName("ach_batch_plugin")
    @Expose
    private String achBatchPlugin;
    /**
     * This class compares the status nowhere, so any value the server sends is kept.
     */
    @SerializedName("ach_batch_status")
    @Expose
    private String achBatchStatus;
    /**
     * This count is delivered as text. Integer.parseInt throws on null or non-numeric input, so
     * guard the value before converting it.
     */
    @SerializedName("ach_batch_entry_addenda_count")
    @Expose
    private String achBatchEntryAddendaCount;
    @SerializedName("ach_batch_header_company_identification")
    @Expose
    private String achBatchHeaderCompanyIdentification;

    /**
     * Only CREATOR calls this. Thirteen sequential readString calls rebuild the fields in write
     * order. Dropping the achBatchAmount read, for example, would put the amount text into
     * achBatchHeaderCompanyName and shift each later field by one.
     */
    protected OpenPaymProfileScheduleTrResponseAchBatch(Parcel parcel) {
        achBatchId = parcel.readString();
        achBatchDescription = parcel.readString();
        achBatchAmount = parcel.readString();
        achBatchHeaderCompanyName = parcel.readString();
        achBatchDate = parcel.readString();
        achBatchCredit = parcel.readString();
        achBatchDebit = parcel.readString();
        achBatchEntryHash = parcel.readString();
        achBatchOdfiBranchName = parcel.readString();
        achBatchPlugin = parcel.readString();
        achBatchStatus = parcel.readString();
        achBatchEntryAddendaCount = parcel.readString();
        // This last read matches the last write, achBatchHeaderCompanyIdentification, and the
        // number of reads and writes must stay equal.
        achBatchHeaderCompanyIdentification = parcel.readString();
    }

    /**
     * Android locates this public static final field by the name CREATOR. Renaming or removing it
     * stops the class from being read back from a Parcel.
     */
    public static final Creator<OpenPaymProfileScheduleTrResponseAchBatch> CREATOR = new Creator<OpenPaymProfileScheduleTrResponseAchBatch>() {
        @Override
        public OpenPaymProfileScheduleTrResponseAchBatch createFromParcel(Parcel in) {
            // Delegates to the protected constructor, which is why that constructor can stay
            // non-public.
            return new OpenPaymProfileScheduleTrResponseAchBatch(in);
        }

        @Override
        public OpenPaymProfileScheduleTrResponseAchBatch[] newArray(int size) {
            // Returns a fresh array whose slots are all null.
            return new OpenPaymProfileScheduleTrResponseAchBatch[size];
        }
    };

    /**
     * 
     * @return
     *     The achBatchId
     */
    public String getAchBatchId() {
        return achBatchId;
    }

    /**
     * 
     * @param achBatchId
     *     The ach_batch_id
     */
    public void setAchBatchId(String achBatchId) {
        // Setters replace a field without validation, and the new value is what writeToParcel
        // sends next.
        this.achBatchId = achBatchId;
    }

    /**
     * 
     * @return
     *     The achBatchDescription
     */
    public String getAchBatchDescription() {
        return achBatchDescription;
    }

    /**
     * 
     * @param achBatchDescription
     *     The ach_batch_description
     */
    public void setAchBatchDescription(String achBatchDescription) {
        this.achBatchDescription = achBatchDescription;
    }

    /**
     * 
     * @return
     *     The achBatchAmount
     */
    public String getAchBatchAmount() {
        return achBatchAmount;
    }

    /**
     * 
     * @param achBatchAmount
     *     The ach_batch_amount
     */
    public void setAchBatchAmount(String achBatchAmount) {
        this.achBatchAmount = achBatchAmount;
    }

    /**
     * 
     * @return
     *     The achBatchHeaderCompanyName
     */
    public String getAchBatchHeaderCompanyName() {
        return achBatchHeaderCompanyName;
    }

    /**
     * 
     * @param achBatchHeaderCompanyName
     *     The ach_batch_header_company_name
     */
    public void setAchBatchHeaderCompanyName(String achBatchHeaderCompanyName) {
        this.achBatchHeaderCompanyName = achBatchHeaderCompanyName;
    }

    /**
     * 
     * @return
     *     The achBatchDate
     */
    public String getAchBatchDate() {
        return achBatchDate;
    }

    /**
     * 
     * @param achBatchDate
     *     The ach_batch_date
     */
    public void setAchBatchDate(String achBatchDate) {
        this.achBatchDate = achBatchDate;
    }

    /**
     * 
     * @return
     *     The achBatchCredit
     */
    public String getAchBatchCredit() {
        return achBatchCredit;
    }

    /**
     * 
     * @param achBatchCredit
     *     The ach_batch_credit
     */
    public void setAchBatchCredit(String achBatchCredit) {
        this.achBatchCredit = achBatchCredit;
    }

    /**
     * 
     * @return
     *     The achBatchDebit
     */
    public String getAchBatchDebit() {
        return achBatchDebit;
    }

    /**
     * 
     * @param achBatchDebit
     *     The ach_batch_debit
     */
    public void setAchBatchDebit(String achBatchDebit) {
        this.achBatchDebit = achBatchDebit;
    }

    /**
     * 
     * @return
     *     The achBatchEntryHash
     */
    public String getAchBatchEntryHash() {
        return achBatchEntryHash;
    }

    /**
     * 
     * @param achBatchEntryHash
     *     The ach_batch_entry_hash
     */
    public void setAchBatchEntryHash(String achBatchEntryHash) {
        this.achBatchEntryHash = achBatchEntryHash;
    }

    /**
     * 
     * @return
     *     The achBatchOdfiBranchName
     */
    public String getAchBatchOdfiBranchName() {
        return achBatchOdfiBranchName;
    }

    /**
     * 
     * @param achBatchOdfiBranchName
     *     The ach_batch_odfi_branch_name
     */
    public void setAchBatchOdfiBranchName(String achBatchOdfiBranchName) {
        this.achBatchOdfiBranchName = achBatchOdfiBranchName;
    }

    /**
     * 
     * @return
     *     The achBatchPlugin
     */
    public String getAchBatchPlugin() {
        return achBatchPlugin;
    }

    /**
     * 
     * @param achBatchPlugin
     *     The ach_batch_plugin
     */
    public void setAchBatchPlugin(String achBatchPlugin) {
        this.achBatchPlugin = achBatchPlugin;
    }

    /**
     * 
     * @return
     *     The achBatchStatus
     */
    public String getAchBatchStatus() {
        return achBatchStatus;
    }

    /**
     * 
     * @param achBatchStatus
     *     The ach_batch_status
     */
    public void setAchBatchStatus(String achBatchStatus) {
        this.achBatchStatus = achBatchStatus;
    }

    /**
     * 
     * @return
     *     The achBatchEntryAddendaCount
     */
    public String getAchBatchEntryAddendaCount() {
        return achBatchEntryAddendaCount;
    }

    /**
     * 
     * @param achBatchEntryAddendaCount
     *     The ach_batch_entry_addenda_count
     */
    public void setAchBatchEntryAddendaCount(String achBatchEntryAddendaCount) {
        this.achBatchEntryAddendaCount = achBatchEntryAddendaCount;
    }

    /**
     * 
     * @return
     *     The achBatchHeaderCompanyIdentification
     */
    public String getAchBatchHeaderCompanyIdentification() {
        return achBatchHeaderCompanyIdentification;
    }

    /**
     * 
     * @param achBatchHeaderCompanyIdentification
     *     The ach_batch_header_company_identification
     */
    public void setAchBatchHeaderCompanyIdentification(String achBatchHeaderCompanyIdentification) {
        this.achBatchHeaderCompanyIdentification = achBatchHeaderCompanyIdentification;
    }

    @Override
    public int describeContents() {
        // Zero, because the parcelled values are only strings and include no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not used. Each writeString writes one value, null included, in
        // the order the constructor reads them.
        parcel.writeString(achBatchId);
        parcel.writeString(achBatchDescription);
        parcel.writeString(achBatchAmount);
        parcel.writeString(achBatchHeaderCompanyName);
        parcel.writeString(achBatchDate);
        parcel.writeString(achBatchCredit);
        parcel.writeString(achBatchDebit);
        parcel.writeString(achBatchEntryHash);
        parcel.writeString(achBatchOdfiBranchName);
        parcel.writeString(achBatchPlugin);
        parcel.writeString(achBatchStatus);
        parcel.writeString(achBatchEntryAddendaCount);
        // This is the last value written. A new field needs a write here and a read at the same
        // position at the end of the constructor.
        parcel.writeString(achBatchHeaderCompanyIdentification);
    }
}
