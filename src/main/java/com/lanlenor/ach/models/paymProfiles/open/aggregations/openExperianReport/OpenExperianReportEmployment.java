/*
 * Gson fills the five strings from the report's JSON, and Parcelable lets a list of employers
 * travel in an Intent or Bundle. The Parcel constructor and writeToParcel share one field order;
 * since every field is a String, a swap would not fail, it would silently put values in the wrong
 * fields.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One employer entry of an Experian report (employment_list). Gson fills it from the JSON keys named below.
 */
public class OpenExperianReportEmployment implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("address_first_line")
    private String addressFirstLine;
    @Expose
    @SerializedName("address_second_line")
    private String addressSecondLine;
    @Expose
    @SerializedName("address_extra_line")
    private String addressExtraLine;
    @Expose
    @SerializedName("zip")
    private String zip;

    /**
     * Called only by CREATOR; a string written as null reads back as null, so absent address lines
     * survive the trip.
     */
    protected OpenExperianReportEmployment(Parcel in) {
        name = in.readString();
        addressFirstLine = in.readString();
        addressSecondLine = in.readString();
        addressExtraLine = in.readString();
        zip = in.readString();
    }

    /**
     * Android finds this public static field by name to rebuild single objects and arrays.
     */
    public static final Creator<OpenExperianReportEmployment> CREATOR = new Creator<OpenExperianReportEmployment>() {
        @Override
        public OpenExperianReportEmployment createFromParcel(Parcel in) {
            return new OpenExperianReportEmployment(in);
        }

        @Override
        public OpenExperianReportEmployment[] newArray(int size) {
            return new OpenExperianReportEmployment[size];
        }
    };

    public String getName() {
        return name;
    }

    public String getAddressFirstLine() {
        return addressFirstLine;
    }

    public String getAddressSecondLine() {
        return addressSecondLine;
    }

    public String getAddressExtraLine() {
        return addressExtraLine;
    }

    public String getZip() {
        return zip;
    }

    @Override
    public int describeContents() {
        // Zero because nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(name);
        parcel.writeString(addressFirstLine);
        parcel.writeString(addressSecondLine);
        parcel.writeString(addressExtraLine);
        parcel.writeString(zip);
    }
}
