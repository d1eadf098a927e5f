/*
 * Carries one ACH entry row from the ach_entry array, filled by Gson and passed between Android
 * components as a Parcelable. All four fields are strings, the amount included, so nothing here
 * parses or checks values. A Parcel stores values by position rather than by name, so
 * writeToParcel and the Parcel constructor must list the fields in the same order.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenAchBatchResponseDataAchEntry implements Parcelable {

    @Expose
    @SerializedName("ach_entry_id")
    private String achEntryId;

    @Expose
    @SerializedName("ach_entry_detail_individual_id_number")
    private String achEntryDetailIndividualIdNumber;

    @Expose
    @SerializedName("ach_entry_detail_individual_name")
    private String achEntryDetailIndividualName;

    /**
     * The amount is held as the raw JSON text, and this class does no conversion to a number.
     */
    @Expose
    @SerializedName("ach_entry_detail_amount")
    private String achEntryDetailAmount;

    /**
     * Reads the four strings in the order writeToParcel wrote them. A new field must go at the
     * same position in both methods, or each later value shifts into the wrong field.
     */
    protected OpenAchBatchResponseDataAchEntry(Parcel in) {
        achEntryId = in.readString();
        achEntryDetailIndividualIdNumber = in.readString();
        achEntryDetailIndividualName = in.readString();
        achEntryDetailAmount = in.readString();
    }

    public String getAchEntryId() {
        return achEntryId;
    }

    public void setAchEntryId(String achEntryId) {
        this.achEntryId = achEntryId;
    }

    public String getAchEntryDetailIndividualIdNumber() {
        return achEntryDetailIndividualIdNumber;
    }

    public void setAchEntryDetailIndividualIdNumber(String achEntryDetailIndividualIdNumber) {
        this.achEntryDetailIndividualIdNumber = achEntryDetailIndividualIdNumber;
    }

    public String getAchEntryDetailIndividualName() {
        return achEntryDetailIndividualName;
    }

    public void setAchEntryDetailIndividualName(String achEntryDetailIndividualName) {
        this.achEntryDetailIndividualName = achEntryDetailIndividualName;
    }

    public String getAchEntryDetailAmount() {
        return achEntryDetailAmount;
    }

    public void setAchEntryDetailAmount(String achEntryDetailAmount) {
        this.achEntryDetailAmount = achEntryDetailAmount;
    }

    /**
     * Android uses CREATOR to rebuild instances from a Parcel. newArray only allocates an empty
     * array of the requested size for the framework to fill.
     */
    public static final Creator<OpenAchBatchResponseDataAchEntry> CREATOR = new Creator<OpenAchBatchResponseDataAchEntry>() {
        @Override
        public OpenAchBatchResponseDataAchEntry createFromParcel(Parcel in) {
            return new OpenAchBatchResponseDataAchEntry(in);
        }

        @Override
        public OpenAchBatchResponseDataAchEntry[] newArray(int size) {
            return new OpenAchBatchResponseDataAchEntry[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the object holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order is the layout that the Parcel constructor reads back. writeString accepts
        // null, so a field Gson left null comes back as null.
        dest.writeString(achEntryId);
        dest.writeString(achEntryDetailIndividualIdNumber);
        dest.writeString(achEntryDetailIndividualName);
        dest.writeString(achEntryDetailAmount);
    }
}
