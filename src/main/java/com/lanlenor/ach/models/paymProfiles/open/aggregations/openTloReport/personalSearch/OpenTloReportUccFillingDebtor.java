/*
 * Holds one debtor's name and address from a UCC filing as six strings that Gson reads from JSON,
 * and moves it between Android components as a Parcelable. The Parcel constructor and
 * writeToParcel share one field order, and CREATOR uses that constructor to rebuild an instance.
 * The three must change together.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One debtor of a UCC filing (the "debtors" list of OpenTloReportUccFilling). Gson fills it from the JSON keys named below.
 */
public class OpenTloReportUccFillingDebtor implements Parcelable {

    @Expose
    @SerializedName("business_name")
    private String businessName;
    @Expose
    @SerializedName("name")
    private String name;
    /**
     * Maps the JSON key line_1, the first address line. No other address-line key is mapped, so
     * Gson drops any such key in the JSON.
     */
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

    protected OpenTloReportUccFillingDebtor(Parcel in) {
        businessName = in.readString();
        name = in.readString();
        line1 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
    }

    public static final Creator<OpenTloReportUccFillingDebtor> CREATOR = new Creator<OpenTloReportUccFillingDebtor>() {
        @Override
        public OpenTloReportUccFillingDebtor createFromParcel(Parcel in) {
            return new OpenTloReportUccFillingDebtor(in);
        }

        @Override
        public OpenTloReportUccFillingDebtor[] newArray(int size) {
            return new OpenTloReportUccFillingDebtor[size];
        }
    };

    public String getBusinessName() {
        return businessName;
    }

    public String getName() {
        return name;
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
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(businessName);
        parcel.writeString(name);
        parcel.writeString(line1);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zip);
    }
}
