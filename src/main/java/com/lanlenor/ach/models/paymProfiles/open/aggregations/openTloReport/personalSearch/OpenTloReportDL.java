/*
 * Holds one driver's license entry, with number, issuing state, type and issue date as strings.
 * Gson fills it from the JSON keys in its SerializedName annotations, and Android carries it
 * between components as a Parcelable. writeToParcel writes the four strings in declaration order,
 * and the protected constructor, reached through CREATOR, reads them back in that same order.
 * Keeping those two lists aligned is the one ordering rule this class has.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportDL implements Parcelable{

    @Expose
    @SerializedName("drivers_license_number")
    private String driversLicenseNumber;
    @Expose
    @SerializedName("issuing_state")
    private String issuingState;
    @Expose
    @SerializedName("license_type")
    private String licenseType;
    /**
     * The issue date is stored as received; nothing here parses the date or checks its format.
     */
    @Expose
    @SerializedName("issue_date")
    private String issueDate;

    /**
     * The order must match writeToParcel read for read; a string written as null is read back as
     * null.
     */
    protected OpenTloReportDL(Parcel in) {
        driversLicenseNumber = in.readString();
        issuingState = in.readString();
        licenseType = in.readString();
        issueDate = in.readString();
    }

    public static final Creator<OpenTloReportDL> CREATOR = new Creator<OpenTloReportDL>() {
        @Override
        public OpenTloReportDL createFromParcel(Parcel in) {
            return new OpenTloReportDL(in);
        }

        @Override
        public OpenTloReportDL[] newArray(int size) {
            return new OpenTloReportDL[size];
        }
    };

    public String getDriversLicenseNumber() {
        return driversLicenseNumber;
    }

    public void setDriversLicenseNumber(String driversLicenseNumber) {
        this.driversLicenseNumber = driversLicenseNumber;
    }

    public String getIssuingState() {
        return issuingState;
    }

    public void setIssuingState(String issuingState) {
        this.issuingState = issuingState;
    }

    public String getLicenseType() {
        return licenseType;
    }

    public void setLicenseType(String licenseType) {
        this.licenseType = licenseType;
    }

    public String getIssueDate() {
        return issueDate;
    }

    public void setIssueDate(String issueDate) {
        this.issueDate = issueDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(driversLicenseNumber);
        parcel.writeString(issuingState);
        parcel.writeString(licenseType);
        parcel.writeString(issueDate);
    }
}
