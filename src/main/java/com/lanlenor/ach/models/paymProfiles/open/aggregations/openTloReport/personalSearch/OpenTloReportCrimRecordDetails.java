/*
 * Holds one charge within a criminal record: case number, county, offense code, first offense
 * description and charges-filed date, all as strings, which Gson fills from JSON and Android
 * parcels. It is the element type of OpenTloReportCrimRecord's details list. When that list is
 * parceled, this class's writeToParcel and its constructor, reached through CREATOR, run once per
 * element, back to back in the same Parcel. Its five reads must therefore match its five writes
 * exactly, or this detail and every detail after it come back misaligned.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportCrimRecordDetails implements Parcelable{

    @Expose
    @SerializedName("case_number")
    private String caseNumber;
    @Expose
    @SerializedName("crime_county")
    private String crimeCounty;
    @Expose
    @SerializedName("offense_code")
    private String offenseCode;
    /**
     * Only the JSON key offense_description_1 is mapped; a key with any other suffix has no field
     * here, and Gson skips it.
     */
    @Expose
    @SerializedName("offense_description_1")
    private String offenseDescription1;
    @Expose
    @SerializedName("charges_filed_date")
    private String chargesFiledDate;

    /**
     * Reads the five strings in the same order writeToParcel writes them; a null field comes back
     * as null.
     */
    protected OpenTloReportCrimRecordDetails(Parcel in) {
        caseNumber = in.readString();
        crimeCounty = in.readString();
        offenseCode = in.readString();
        offenseDescription1 = in.readString();
        chargesFiledDate = in.readString();
    }

    public static final Creator<OpenTloReportCrimRecordDetails> CREATOR = new Creator<OpenTloReportCrimRecordDetails>() {
        @Override
        public OpenTloReportCrimRecordDetails createFromParcel(Parcel in) {
            return new OpenTloReportCrimRecordDetails(in);
        }

        @Override
        public OpenTloReportCrimRecordDetails[] newArray(int size) {
            return new OpenTloReportCrimRecordDetails[size];
        }
    };

    public String getCaseNumber() {
        return caseNumber;
    }

    public void setCaseNumber(String caseNumber) {
        this.caseNumber = caseNumber;
    }

    public String getCrimeCounty() {
        return crimeCounty;
    }

    public void setCrimeCounty(String crimeCounty) {
        this.crimeCounty = crimeCounty;
    }

    public String getOffenseCode() {
        return offenseCode;
    }

    public void setOffenseCode(String offenseCode) {
        this.offenseCode = offenseCode;
    }

    public String getOffenseDescription1() {
        return offenseDescription1;
    }

    public void setOffenseDescription1(String offenseDescription1) {
        this.offenseDescription1 = offenseDescription1;
    }

    public String getChargesFiledDate() {
        return chargesFiledDate;
    }

    public void setChargesFiledDate(String chargesFiledDate) {
        this.chargesFiledDate = chargesFiledDate;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(caseNumber);
        parcel.writeString(crimeCounty);
        parcel.writeString(offenseCode);
        parcel.writeString(offenseDescription1);
        parcel.writeString(chargesFiledDate);
    }
}
