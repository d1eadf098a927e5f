/*
 * Holds one lien: its total amount, court case and document recording numbers, and an address, all
 * as strings filled by Gson. Parcelable lets the lien list be handed to another screen, with
 * writeToParcel and the protected constructor sharing one seven-field order.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One lien from a TLO personal report. Gson fills it from the JSON keys named below.
 */
public class OpenTloReportLien implements Parcelable {

    /**
     * The amount is kept as text, so no currency or numeric parsing happens in this class.
     */
    @Expose
    @SerializedName("total_lien_amount")
    private String totalLienAmount;
    @Expose
    @SerializedName("court_case_number")
    private String courtCaseNumber;
    @Expose
    @SerializedName("document_recording_number")
    private String documentRecordingNumber;
    @Expose
    @SerializedName("line_1")
    private String line1;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("zip")
    private String zip;

    /**
     * Reads the seven strings in the order writeToParcel writes them; a mismatch would not fail,
     * it would swap values between fields.
     */
    protected OpenTloReportLien(Parcel in) {
        totalLienAmount = in.readString();
        courtCaseNumber = in.readString();
        documentRecordingNumber = in.readString();
        line1 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
    }

    /**
     * Android uses this public static field to rebuild liens and arrays of them from a Parcel.
     */
    public static final Creator<OpenTloReportLien> CREATOR = new Creator<OpenTloReportLien>() {
        @Override
        public OpenTloReportLien createFromParcel(Parcel in) {
            return new OpenTloReportLien(in);
        }

        @Override
        public OpenTloReportLien[] newArray(int size) {
            return new OpenTloReportLien[size];
        }
    };

    public String getTotalLienAmount() {
        return totalLienAmount;
    }

    public String getCourtCaseNumber() {
        return courtCaseNumber;
    }

    public String getDocumentRecordingNumber() {
        return documentRecordingNumber;
    }

    public String getLine1() {
        return line1;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getZip() {
        return zip;
    }

    @Override
    public int describeContents() {
        // Zero: the parcel holds only strings.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null fields travel as null and read back as null.
        parcel.writeString(totalLienAmount);
        parcel.writeString(courtCaseNumber);
        parcel.writeString(documentRecordingNumber);
        parcel.writeString(line1);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zip);
    }
}
