/*
 * Holds one judgment filing record as raw JSON strings mapped by Gson key names, and moves it
 * through Android Parcels. The ten fields are written by writeToParcel and read back by the Parcel
 * constructor in the same order, with no nested objects, so the record round-trips field for field
 * as long as both sequences stay aligned.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportJudgmentFilling implements Parcelable {

    /**
     * Every field, dates and the awarded amount included, stays the string from the JSON; no
     * format is checked, and a missing key leaves null.
     */
    @SerializedName("filing_number")
    @Expose
    private String filingNumber;
    @SerializedName("filing_number_descriptor")
    @Expose
    private String filingNumberDescriptor;
    @SerializedName("filing_office_name")
    @Expose
    private String filingOfficeName;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * Being a string, the amount keeps exactly the text from the JSON; compare or sum it only
     * after parsing.
     */
    @SerializedName("amount_awarded")
    @Expose
    private String amountAwarded;
    @SerializedName("judgment_type")
    @Expose
    private String judgmentType;
    @SerializedName("filing_date")
    @Expose
    private String filingDate;
    @SerializedName("received_date")
    @Expose
    private String receivedDate;
    @SerializedName("status_date")
    @Expose
    private String statusDate;
    @SerializedName("filing_address")
    @Expose
    private String filingAddress;

    /**
     * The read order must match writeToParcel exactly: filing number, descriptor, office name,
     * status, amount awarded, judgment type, filing date, received date, status date, filing
     * address; a new read placed anywhere but the matching position shifts every later value by
     * one.
     */
    protected OpenTloReportJudgmentFilling(Parcel in) {
        filingNumber = in.readString();
        filingNumberDescriptor = in.readString();
        filingOfficeName = in.readString();
        status = in.readString();
        amountAwarded = in.readString();
        judgmentType = in.readString();
        filingDate = in.readString();
        receivedDate = in.readString();
        statusDate = in.readString();
        filingAddress = in.readString();
    }

    /**
     * Android finds this public static final field by name to rebuild records and allocate arrays
     * of them.
     */
    public static final Creator<OpenTloReportJudgmentFilling> CREATOR = new Creator<OpenTloReportJudgmentFilling>() {
        @Override
        public OpenTloReportJudgmentFilling createFromParcel(Parcel in) {
            return new OpenTloReportJudgmentFilling(in);
        }

        @Override
        public OpenTloReportJudgmentFilling[] newArray(int size) {
            return new OpenTloReportJudgmentFilling[size];
        }
    };

    /**
     * Zero, as no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the three dates go out in filing, received, status order, the same order
     * the constructor assigns them.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(filingNumber);
        dest.writeString(filingNumberDescriptor);
        dest.writeString(filingOfficeName);
        dest.writeString(status);
        dest.writeString(amountAwarded);
        dest.writeString(judgmentType);
        dest.writeString(filingDate);
        dest.writeString(receivedDate);
        dest.writeString(statusDate);
        dest.writeString(filingAddress);
    }

    public String getFilingNumber() {
        return filingNumber;
    }

    public void setFilingNumber(String filingNumber) {
        this.filingNumber = filingNumber;
    }

    public String getFilingNumberDescriptor() {
        return filingNumberDescriptor;
    }

    public void setFilingNumberDescriptor(String filingNumberDescriptor) {
        this.filingNumberDescriptor = filingNumberDescriptor;
    }

    public String getFilingOfficeName() {
        return filingOfficeName;
    }

    public void setFilingOfficeName(String filingOfficeName) {
        this.filingOfficeName = filingOfficeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmountAwarded() {
        return amountAwarded;
    }

    public void setAmountAwarded(String amountAwarded) {
        this.amountAwarded = amountAwarded;
    }

    public String getJudgmentType() {
        return judgmentType;
    }

    public void setJudgmentType(String judgmentType) {
        this.judgmentType = judgmentType;
    }

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public String getFilingAddress() {
        return filingAddress;
    }

    public void setFilingAddress(String filingAddress) {
        this.filingAddress = filingAddress;
    }
}
