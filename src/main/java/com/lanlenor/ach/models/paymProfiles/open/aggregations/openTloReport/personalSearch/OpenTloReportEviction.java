/*
 * Holds one eviction filing: case and filing fields, a department, name, court id and phone, an
 * address, a business name and a filing date. Gson fills all thirteen strings, and the object
 * crosses screens as a Parcelable. With no no-argument constructor, Gson creates instances without
 * running one, so the Parcel constructor runs only for parceled copies.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One eviction filing from a TLO personal report. Gson fills it from the JSON keys named below.
 */
public class OpenTloReportEviction implements Parcelable {

    @Expose
    @SerializedName("case_number")
    private String caseNumber;
    @Expose
    @SerializedName("filing_type")
    private String filingType;
    @Expose
    @SerializedName("filing_state")
    private String filingState;
    @Expose
    @SerializedName("department")
    private String department;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("court_id")
    private String courtId;
    @Expose
    @SerializedName("phone")
    private String phone;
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
    @Expose
    @SerializedName("business_name")
    private String businessName;
    /**
     * The filing date stays as the received text; no date parsing happens in this class.
     */
    @Expose
    @SerializedName("filing_date")
    private String filingDate;

    /**
     * Thirteen reads in the exact order of writeToParcel; since all are Strings, an order mismatch
     * would not throw but would shift values into neighboring fields.
     */
    protected OpenTloReportEviction(Parcel in) {
        caseNumber = in.readString();
        filingType = in.readString();
        filingState = in.readString();
        department = in.readString();
        name = in.readString();
        courtId = in.readString();
        phone = in.readString();
        line1 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        businessName = in.readString();
        filingDate = in.readString();
    }

    /**
     * The platform finds this public static field by name to recreate filings, and uses newArray
     * for arrays of them.
     */
    public static final Creator<OpenTloReportEviction> CREATOR = new Creator<OpenTloReportEviction>() {
        @Override
        public OpenTloReportEviction createFromParcel(Parcel in) {
            return new OpenTloReportEviction(in);
        }

        @Override
        public OpenTloReportEviction[] newArray(int size) {
            return new OpenTloReportEviction[size];
        }
    };

    public String getCaseNumber() {
        return caseNumber;
    }

    public String getFilingType() {
        return filingType;
    }

    public String getFilingState() {
        return filingState;
    }

    public String getDepartment() {
        return department;
    }

    public String getName() {
        return name;
    }

    public String getCourtId() {
        return courtId;
    }

    public String getPhone() {
        return phone;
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

    public String getBusinessName() {
        return businessName;
    }

    public String getFilingDate() {
        return filingDate;
    }

    @Override
    public int describeContents() {
        // No file descriptors are written, so no content flags are reported.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument is ignored; this sequence is the wire order the constructor expects,
        // caseNumber first and filingDate last.
        parcel.writeString(caseNumber);
        parcel.writeString(filingType);
        parcel.writeString(filingState);
        parcel.writeString(department);
        parcel.writeString(name);
        parcel.writeString(courtId);
        parcel.writeString(phone);
        // The address block follows the phone; keep it here to match the constructor.
        parcel.writeString(line1);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zip);
        parcel.writeString(businessName);
        parcel.writeString(filingDate);
    }
}
