/*
 * Holds one name record of a person search as five strings that Gson reads from JSON, and moves it
 * between Android components as a Parcelable. The Parcel constructor and writeToParcel move the
 * same five fields in the same order, and CREATOR rebuilds instances from a Parcel. Any field
 * added must go into both at the same position.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One name the TLO report knows the person by, with the dates it was first and last seen. Gson fills it from the JSON keys named below.
 */
public class OpenTloReportName implements Parcelable {

    @Expose
    @SerializedName("first_name")
    private String firstName;
    @Expose
    @SerializedName("middle_name")
    private String middleName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    @Expose
    @SerializedName("date_first_seen")
    private String dateFirstSeen;
    @Expose
    @SerializedName("date_last_seen")
    private String dateLastSeen;

    /**
     * Reads the fields back in exactly the order writeToParcel wrote them. A null written by
     * writeString comes back as null. This is the only declared constructor, so Gson creates
     * instances without running it.
     */
    protected OpenTloReportName(Parcel in) {
        firstName = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        dateFirstSeen = in.readString();
        dateLastSeen = in.readString();
    }

    /**
     * Android finds this by its name CREATOR. newArray only sizes an array and fills nothing.
     */
    public static final Creator<OpenTloReportName> CREATOR = new Creator<OpenTloReportName>() {
        @Override
        public OpenTloReportName createFromParcel(Parcel in) {
            return new OpenTloReportName(in);
        }

        @Override
        public OpenTloReportName[] newArray(int size) {
            return new OpenTloReportName[size];
        }
    };

    public String getFirstName() {
        return firstName;
    }

    public String getMiddleName() {
        return middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getDateFirstSeen() {
        return dateFirstSeen;
    }

    public String getDateLastSeen() {
        return dateLastSeen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(firstName);
        parcel.writeString(middleName);
        parcel.writeString(lastName);
        parcel.writeString(dateFirstSeen);
        parcel.writeString(dateLastSeen);
    }
}
