/*
 * Describes one ACH batch header row from the ach_batch array of the file response and carries it
 * between Android components as a Parcelable. Gson fills the five string fields by JSON key.
 * writeToParcel and the Parcel constructor copy the same five fields in the same order, so a
 * Parcel written by one is read correctly only by the other. Nothing here checks or converts
 * values, so the credit-or-debit flag, for example, stays exactly the server's text.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenAchFileResponseDataAchBatch implements Parcelable {

    @Expose
    @SerializedName("ach_batch_id")
    private String achBatchId;

    /**
     * Discretionary data is kept as received, with no length or content check.
     */
    @Expose
    @SerializedName("ach_batch_header_discretionary_data")
    private String achBatchHeaderDiscretionaryData;

    @Expose
    @SerializedName("ach_batch_header_company_entry_description")
    private String achBatchHeaderCompanyEntryDescription;

    /**
     * The credit-or-debit value is free text here, and no set of allowed values is enforced.
     */
    @Expose
    @SerializedName("ach_batch_credit_or_debit")
    private String achBatchCreditOrDebit;

    /**
     * The standard entry class stays a string as sent, with no length or value check.
     */
    @Expose
    @SerializedName("ach_batch_header_standard_entry_class")
    private String achBatchHeaderStandardEntryClass;

    /**
     * Mirrors writeToParcel. For example, swapping the second and third reads would put the
     * company entry description into achBatchHeaderDiscretionaryData and the discretionary data
     * into the description, without any error.
     */
    protected OpenAchFileResponseDataAchBatch(Parcel in) {
        achBatchId = in.readString();
        achBatchHeaderDiscretionaryData = in.readString();
        achBatchHeaderCompanyEntryDescription = in.readString();
        achBatchCreditOrDebit = in.readString();
        achBatchHeaderStandardEntryClass = in.readString();
    }

    public String getAchBatchId() {
        return achBatchId;
    }

    public void setAchBatchId(String achBatchId) {
        this.achBatchId = achBatchId;
    }

    public String getAchBatchHeaderDiscretionaryData() {
        return achBatchHeaderDiscretionaryData;
    }

    public void setAchBatchHeaderDiscretionaryData(String achBatchHeaderDiscretionaryData) {
        this.achBatchHeaderDiscretionaryData = achBatchHeaderDiscretionaryData;
    }

    public String getAchBatchHeaderCompanyEntryDescription() {
        return achBatchHeaderCompanyEntryDescription;
    }

    public void setAchBatchHeaderCompanyEntryDescription(String achBatchHeaderCompanyEntryDescription) {
        this.achBatchHeaderCompanyEntryDescription = achBatchHeaderCompanyEntryDescription;
    }

    public String getAchBatchCreditOrDebit() {
        return achBatchCreditOrDebit;
    }

    public void setAchBatchCreditOrDebit(String achBatchCreditOrDebit) {
        this.achBatchCreditOrDebit = achBatchCreditOrDebit;
    }

    public String getAchBatchHeaderStandardEntryClass() {
        return achBatchHeaderStandardEntryClass;
    }

    public void setAchBatchHeaderStandardEntryClass(String achBatchHeaderStandardEntryClass) {
        this.achBatchHeaderStandardEntryClass = achBatchHeaderStandardEntryClass;
    }

    /**
     * Android uses CREATOR to rebuild a batch row from a Parcel or to allocate an empty array of
     * them.
     */
    public static final Creator<OpenAchFileResponseDataAchBatch> CREATOR = new Creator<OpenAchFileResponseDataAchBatch>() {
        @Override
        public OpenAchFileResponseDataAchBatch createFromParcel(Parcel in) {
            return new OpenAchFileResponseDataAchBatch(in);
        }

        @Override
        public OpenAchFileResponseDataAchBatch[] newArray(int size) {
            return new OpenAchFileResponseDataAchBatch[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Five writes whose order is the layout the constructor reads. A field must be added at
        // the same position in both methods.
        dest.writeString(achBatchId);
        dest.writeString(achBatchHeaderDiscretionaryData);
        dest.writeString(achBatchHeaderCompanyEntryDescription);
        dest.writeString(achBatchCreditOrDebit);
        dest.writeString(achBatchHeaderStandardEntryClass);
    }
}
