/*
 * Describes one ACH entry inside a schedule-transaction response as nine strings that Gson fills
 * from the ach_entry JSON object: id, customer, amount, date, receipt number, status, address,
 * description and account number. The entry type in the plain schedule response has only five
 * fields but uses the same key names for the fields they share. For Parcelable support, the nine
 * strings are written in a fixed order and rebuilt in that order through CREATOR and the Parcel
 * constructor.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPaymProfileScheduleTrResponseAchEntry implements Parcelable {
    /**
     * Values stay as raw server text with no parsing, trimming or validation. A key missing from
     * the JSON leaves its field null.
     */
    @SerializedName("ach_entry_id")
    @Expose
    private String achEntryId;
    /**
     * Customer appears only in this richer entry type, not in the entry list of the plain schedule
     * response.
     */
    @SerializedName("ach_entry_customer")
    @Expose
    private String achEntryCustomer;
    @SerializedName("ach_entry_amount")
    @Expose
    private String achEntryAmount;
    @SerializedName("ach_entry_date")
    @Expose
    private String achEntryDate;
    @SerializedName("ach_entry_receipt_number")
    @Expose
    private String achEntryReceiptNumber;
    @SerializedName("ach_entry_status")
    @Expose
    private String achEntryStatus;
    @SerializedName("ach_entry_address")
    @Expose
    private String achEntryAddress;
    @SerializedName("ach_entry_description")
    @Expose
    private String achEntryDescription;
    /**
     * Keeping the account number as a String preserves leading zeros that a numeric type would
     * drop.
     */
    @SerializedName("ach_entry_account_number")
    @Expose
    private String achEntryAccountNumber;

    /**
     * Invoked only through CREATOR. The nine reads must mirror writeToParcel exactly, since
     * reading achEntryAmount before achEntryCustomer, for instance, would swap those two values.
     */
    protected OpenPaymProfileScheduleTrResponseAchEntry(Parcel parcel) {
        achEntryId = parcel.readString();
        achEntryCustomer = parcel.readString();
        achEntryAmount = parcel.readString();
        achEntryDate = parcel.readString();
        achEntryReceiptNumber = parcel.readString();
        achEntryStatus = parcel.readString();
        achEntryAddress = parcel.readString();
        achEntryDescription = parcel.readString();
        // This final read pairs with the final write, achEntryAccountNumber.
        achEntryAccountNumber = parcel.readString();
    }

    /**
     * Android finds this by the exact public static name CREATOR to rebuild entries and arrays of
     * entries.
     */
    public static final Creator<OpenPaymProfileScheduleTrResponseAchEntry> CREATOR = new Creator<OpenPaymProfileScheduleTrResponseAchEntry>() {
        @Override
        public OpenPaymProfileScheduleTrResponseAchEntry createFromParcel(Parcel in) {
            return new OpenPaymProfileScheduleTrResponseAchEntry(in);
        }

        @Override
        public OpenPaymProfileScheduleTrResponseAchEntry[] newArray(int size) {
            // The array comes back with all slots null.
            return new OpenPaymProfileScheduleTrResponseAchEntry[size];
        }
    };

    /**
     * 
     * @return
     *     The achEntryId
     */
    public String getAchEntryId() {
        return achEntryId;
    }

    /**
     * 
     * @param achEntryId
     *     The ach_entry_id
     */
    public void setAchEntryId(String achEntryId) {
        this.achEntryId = achEntryId;
    }

    /**
     * 
     * @return
     *     The achEntryCustomer
     */
    public String getAchEntryCustomer() {
        return achEntryCustomer;
    }

    /**
     * 
     * @param achEntryCustomer
     *     The ach_entry_customer
     */
    public void setAchEntryCustomer(String achEntryCustomer) {
        this.achEntryCustomer = achEntryCustomer;
    }

    /**
     * 
     * @return
     *     The achEntryAmount
     */
    public String getAchEntryAmount() {
        return achEntryAmount;
    }

    /**
     * 
     * @param achEntryAmount
     *     The ach_entry_amount
     */
    public void setAchEntryAmount(String achEntryAmount) {
        this.achEntryAmount = achEntryAmount;
    }

    /**
     * 
     * @return
     *     The achEntryDate
     */
    public String getAchEntryDate() {
        return achEntryDate;
    }

    /**
     * 
     * @param achEntryDate
     *     The ach_entry_date
     */
    public void setAchEntryDate(String achEntryDate) {
        this.achEntryDate = achEntryDate;
    }

    /**
     * 
     * @return
     *     The achEntryReceiptNumber
     */
    public String getAchEntryReceiptNumber() {
        return achEntryReceiptNumber;
    }

    /**
     * 
     * @param achEntryReceiptNumber
     *     The ach_entry_receipt_number
     */
    public void setAchEntryReceiptNumber(String achEntryReceiptNumber) {
        this.achEntryReceiptNumber = achEntryReceiptNumber;
    }

    /**
     * 
     * @return
     *     The achEntryStatus
     */
    public String getAchEntryStatus() {
        return achEntryStatus;
    }

    /**
     * 
     * @param achEntryStatus
     *     The ach_entry_status
     */
    public void setAchEntryStatus(String achEntryStatus) {
        this.achEntryStatus = achEntryStatus;
    }

    /**
     * 
     * @return
     *     The achEntryAddress
     */
    public String getAchEntryAddress() {
        return achEntryAddress;
    }

    /**
     * 
     * @param achEntryAddress
     *     The ach_entry_address
     */
    public void setAchEntryAddress(String achEntryAddress) {
        this.achEntryAddress = achEntryAddress;
    }

    /**
     * 
     * @return
     *     The achEntryDescription
     */
    public String getAchEntryDescription() {
        return achEntryDescription;
    }

    /**
     * 
     * @param achEntryDescription
     *     The ach_entry_description
     */
    public void setAchEntryDescription(String achEntryDescription) {
        this.achEntryDescription = achEntryDescription;
    }

    /**
     * 
     * @return
     *     The achEntryAccountNumber
     */
    public String getAchEntryAccountNumber() {
        return achEntryAccountNumber;
    }

    /**
     * 
     * @param achEntryAccountNumber
     *     The ach_entry_account_number
     */
    public void setAchEntryAccountNumber(String achEntryAccountNumber) {
        this.achEntryAccountNumber = achEntryAccountNumber;
    }

    @Override
    public int describeContents() {
        // Only strings are written and no file descriptors, so the flag mask is zero.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags parameter i is ignored. writeString handles null, so an unset field
        // round-trips as null.
        parcel.writeString(achEntryId);
        parcel.writeString(achEntryCustomer);
        parcel.writeString(achEntryAmount);
        parcel.writeString(achEntryDate);
        parcel.writeString(achEntryReceiptNumber);
        parcel.writeString(achEntryStatus);
        parcel.writeString(achEntryAddress);
        parcel.writeString(achEntryDescription);
        // A field added to the class needs a write appended here and a matching read at the end of
        // the constructor.
        parcel.writeString(achEntryAccountNumber);
    }
}
