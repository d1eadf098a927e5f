/*
 * Carries one row of an ACH entry search result. Gson fills the nine string fields from the JSON
 * keys named in @SerializedName, and the Parcelable members let the row travel in an Intent or
 * Bundle. Writing and reading go field by field in one fixed order, from achEntryId through
 * achEntryAccountNumber, so the constructor and writeToParcel must change together. Every value,
 * including amount and date, stays the raw text from the response, so any parsing or formatting is
 * left to whoever reads it.
 */
package com.lanlenor.ach.models.paymProfiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentProfileAchEntrySearch implements Parcelable {

    @SerializedName("ach_entry_id")
    @Expose
    private String achEntryId;
    @SerializedName("ach_entry_customer")
    @Expose
    private String achEntryCustomer;
    /**
     * A String, not a number, so the amount is passed on exactly as the server wrote it, with no
     * floating point rounding.
     */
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
    @SerializedName("ach_entry_account_number")
    @Expose
    private String achEntryAccountNumber;


    /**
     * Reads in the same nine-step order that writeToParcel writes; a new field must go in at the
     * same position in both methods, or every later field shifts by one.
     */
    protected PaymentProfileAchEntrySearch(Parcel in) {
        achEntryId = in.readString();
        achEntryCustomer = in.readString();
        achEntryAmount = in.readString();
        achEntryDate = in.readString();
        achEntryReceiptNumber = in.readString();
        achEntryStatus = in.readString();
        achEntryAddress = in.readString();
        achEntryDescription = in.readString();
        achEntryAccountNumber = in.readString();
    }

    /**
     * Used by the framework to rebuild instances from a Parcel; it only delegates to the protected
     * constructor.
     */
    public static final Creator<PaymentProfileAchEntrySearch> CREATOR = new Creator<PaymentProfileAchEntrySearch>() {
        @Override
        public PaymentProfileAchEntrySearch createFromParcel(Parcel in) {
            return new PaymentProfileAchEntrySearch(in);
        }

        @Override
        public PaymentProfileAchEntrySearch[] newArray(int size) {
            return new PaymentProfileAchEntrySearch[size];
        }
    };

    public String getAchEntryId() {
        return achEntryId;
    }

    public void setAchEntryId(String achEntryId) {
        this.achEntryId = achEntryId;
    }

    public String getAchEntryCustomer() {
        return achEntryCustomer;
    }

    public void setAchEntryCustomer(String achEntryCustomer) {
        this.achEntryCustomer = achEntryCustomer;
    }

    public String getAchEntryAmount() {
        return achEntryAmount;
    }

    public void setAchEntryAmount(String achEntryAmount) {
        this.achEntryAmount = achEntryAmount;
    }

    public String getAchEntryDate() {
        return achEntryDate;
    }

    public void setAchEntryDate(String achEntryDate) {
        this.achEntryDate = achEntryDate;
    }

    public String getAchEntryReceiptNumber() {
        return achEntryReceiptNumber;
    }

    public void setAchEntryReceiptNumber(String achEntryReceiptNumber) {
        this.achEntryReceiptNumber = achEntryReceiptNumber;
    }

    public String getAchEntryStatus() {
        return achEntryStatus;
    }

    public void setAchEntryStatus(String achEntryStatus) {
        this.achEntryStatus = achEntryStatus;
    }

    public String getAchEntryAddress() {
        return achEntryAddress;
    }

    public void setAchEntryAddress(String achEntryAddress) {
        this.achEntryAddress = achEntryAddress;
    }

    public String getAchEntryDescription() {
        return achEntryDescription;
    }

    public void setAchEntryDescription(String achEntryDescription) {
        this.achEntryDescription = achEntryDescription;
    }

    public String getAchEntryAccountNumber() {
        return achEntryAccountNumber;
    }

    public void setAchEntryAccountNumber(String achEntryAccountNumber) {
        this.achEntryAccountNumber = achEntryAccountNumber;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel.writeString accepts null and readString returns it as null, so fields missing from
     * the JSON survive a round trip as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(achEntryId);
        dest.writeString(achEntryCustomer);
        dest.writeString(achEntryAmount);
        dest.writeString(achEntryDate);
        dest.writeString(achEntryReceiptNumber);
        dest.writeString(achEntryStatus);
        dest.writeString(achEntryAddress);
        dest.writeString(achEntryDescription);
        dest.writeString(achEntryAccountNumber);
    }
}
