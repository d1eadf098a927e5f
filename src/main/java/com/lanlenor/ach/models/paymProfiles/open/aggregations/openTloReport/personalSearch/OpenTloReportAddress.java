/*
 * Holds one address from a TLO personal report with the dates it was seen, filled by Gson and
 * parceled for passing between screens. Both dates are kept as the text received, so no date
 * parsing or ordering happens here. The six strings are written and read in one fixed order, line1
 * through dateLastSeen.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One address entry of a TLO report, with the dates it was first and last seen. Gson fills it from the JSON keys named below.
 */
public class OpenTloReportAddress implements Parcelable {

    /**
     * Only one street line is kept; Gson ignores JSON keys that no field here names.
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
    @Expose
    @SerializedName("date_first_seen")
    private String dateFirstSeen;
    @Expose
    @SerializedName("date_last_seen")
    private String dateLastSeen;

    /**
     * Reads the six strings back in writeToParcel's order; any change to one method must be made
     * to the other.
     */
    protected OpenTloReportAddress(Parcel in) {
        line1 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        dateFirstSeen = in.readString();
        dateLastSeen = in.readString();
    }

    /**
     * Rebuilds instances and arrays when the platform unparcels this type.
     */
    public static final Creator<OpenTloReportAddress> CREATOR = new Creator<OpenTloReportAddress>() {
        @Override
        public OpenTloReportAddress createFromParcel(Parcel in) {
            return new OpenTloReportAddress(in);
        }

        @Override
        public OpenTloReportAddress[] newArray(int size) {
            return new OpenTloReportAddress[size];
        }
    };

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

    public String getDateFirstSeen() {
        return dateFirstSeen;
    }

    public String getDateLastSeen() {
        return dateLastSeen;
    }

    @Override
    public int describeContents() {
        // Zero: no file descriptors are in the parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(line1);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zip);
        parcel.writeString(dateFirstSeen);
        parcel.writeString(dateLastSeen);
    }
}
