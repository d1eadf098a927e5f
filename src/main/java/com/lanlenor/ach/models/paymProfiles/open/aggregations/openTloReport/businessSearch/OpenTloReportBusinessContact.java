/*
 * Carries one business contact's five strings, filled by Gson from the report and passed between
 * screens as a Parcelable. The fields go into and out of the Parcel in the same order, title first
 * and current age last.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One contact of a business from a TLO business report. Gson fills it from the JSON keys named below.
 */
public class OpenTloReportBusinessContact implements Parcelable {

    @Expose
    @SerializedName("title")
    private String title;
    @Expose
    @SerializedName("contact_type")
    private String contactType;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("address")
    private String address;
    /**
     * The age is kept as a String, so this class does no numeric parsing or check on it.
     */
    @Expose
    @SerializedName("current_age")
    private String currentAge;

    /**
     * Mirrors writeToParcel field for field; adding a field means adding it at the same position
     * in both.
     */
    protected OpenTloReportBusinessContact(Parcel in) {
        title = in.readString();
        contactType = in.readString();
        name = in.readString();
        address = in.readString();
        currentAge = in.readString();
    }

    /**
     * Used by the platform to unparcel objects and to size arrays of them.
     */
    public static final Creator<OpenTloReportBusinessContact> CREATOR = new Creator<OpenTloReportBusinessContact>() {
        @Override
        public OpenTloReportBusinessContact createFromParcel(Parcel in) {
            return new OpenTloReportBusinessContact(in);
        }

        @Override
        public OpenTloReportBusinessContact[] newArray(int size) {
            return new OpenTloReportBusinessContact[size];
        }
    };

    public String getTitle() {
        return title;
    }

    public String getContactType() {
        return contactType;
    }

    public String getName() {
        return name;
    }

    public String getAddress() {
        return address;
    }

    public String getCurrentAge() {
        return currentAge;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null fields are allowed: Parcel writes them as null strings and the constructor reads
        // them back as null.
        parcel.writeString(title);
        parcel.writeString(contactType);
        parcel.writeString(name);
        parcel.writeString(address);
        parcel.writeString(currentAge);
    }
}
