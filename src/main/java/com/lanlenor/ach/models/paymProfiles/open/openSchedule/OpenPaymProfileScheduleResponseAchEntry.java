/*
 * Holds one ACH entry from a payment-schedule response as five strings that Gson fills from
 * snake_case JSON keys, and lets Android pass it through a Parcel. The Parcel constructor reads
 * the fields back in exactly the order writeToParcel writes them, so the two lists must change
 * together. CREATOR is the hook the platform uses to rebuild single instances and arrays.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPaymProfileScheduleResponseAchEntry implements Parcelable {
    /**
     * Every field stays the raw String the server sent, so amount, date and status are not parsed
     * or checked here, and a key missing from the JSON leaves its field null.
     */
    @SerializedName("ach_entry_id")
    @Expose
    private String achEntryId;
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

    /**
     * Only CREATOR calls this, and Gson sets fields by reflection instead. Each readString
     * consumes the next value in sequence, so swapping two lines would put, for example, the
     * amount into achEntryId.
     */
    protected OpenPaymProfileScheduleResponseAchEntry(Parcel parcel) {
        achEntryId = parcel.readString();
        achEntryAmount = parcel.readString();
        achEntryDate = parcel.readString();
        achEntryReceiptNumber = parcel.readString();
        achEntryStatus = parcel.readString();
    }

    /**
     * Android looks up this public static field by the exact name CREATOR when unparcelling, so
     * renaming it stops these objects from being read back.
     */
    public static final Creator<OpenPaymProfileScheduleResponseAchEntry> CREATOR = new Creator<OpenPaymProfileScheduleResponseAchEntry>() {
        @Override
        public OpenPaymProfileScheduleResponseAchEntry createFromParcel(Parcel in) {
            return new OpenPaymProfileScheduleResponseAchEntry(in);
        }

        @Override
        public OpenPaymProfileScheduleResponseAchEntry[] newArray(int size) {
            // The array comes back with every slot null.
            return new OpenPaymProfileScheduleResponseAchEntry[size];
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

    @Override
    public int describeContents() {
        // Zero means no file descriptors are written, and only strings are.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order defines the layout the constructor reads. writeString accepts null, so an
        // unset field comes back as null.
        parcel.writeString(achEntryId);
        parcel.writeString(achEntryAmount);
        parcel.writeString(achEntryDate);
        parcel.writeString(achEntryReceiptNumber);
        parcel.writeString(achEntryStatus);
    }
}
