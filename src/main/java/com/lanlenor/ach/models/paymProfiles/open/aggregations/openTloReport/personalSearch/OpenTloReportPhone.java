/*
 * Carries one phone listing of a person search as seven strings that Gson reads from JSON, and
 * passes it between Android components as a Parcelable. A Parcel holds no field names, so the
 * Parcel constructor and writeToParcel must list the seven fields in one shared order. CREATOR is
 * what rebuilds an instance from such a Parcel.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One phone entry of a TLO report: the number, its listing and where it is. Gson fills it from the JSON keys named below.
 */
public class OpenTloReportPhone implements Parcelable {

    /**
     * Every value, the number included, stays text as the JSON gave it. A key missing from the
     * JSON leaves its field null.
     */
    @Expose
    @SerializedName("phone")
    private String phone;
    @Expose
    @SerializedName("listing_name")
    private String listingName;
    @Expose
    @SerializedName("phone_type")
    private String phoneType;
    @Expose
    @SerializedName("listing_type")
    private String listingType;
    @Expose
    @SerializedName("city")
    private String city;
    @Expose
    @SerializedName("state")
    private String state;
    @Expose
    @SerializedName("time_zone")
    private String timeZone;

    /**
     * Reads in the same order writeToParcel writes: phone, listing name, phone type, listing type,
     * city, state, time zone. Swapping two lines here would silently put one value in another's
     * field.
     */
    protected OpenTloReportPhone(Parcel in) {
        phone = in.readString();
        listingName = in.readString();
        phoneType = in.readString();
        listingType = in.readString();
        city = in.readString();
        state = in.readString();
        timeZone = in.readString();
    }

    public static final Creator<OpenTloReportPhone> CREATOR = new Creator<OpenTloReportPhone>() {
        @Override
        public OpenTloReportPhone createFromParcel(Parcel in) {
            return new OpenTloReportPhone(in);
        }

        @Override
        public OpenTloReportPhone[] newArray(int size) {
            return new OpenTloReportPhone[size];
        }
    };

    public String getPhone() {
        return phone;
    }

    public String getListingName() {
        return listingName;
    }

    public String getPhoneType() {
        return phoneType;
    }

    public String getListingType() {
        return listingType;
    }

    public String getCity() {
        return city;
    }

    public String getState() {
        return state;
    }

    public String getTimeZone() {
        return timeZone;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is not consulted, since only strings are written.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(phone);
        parcel.writeString(listingName);
        parcel.writeString(phoneType);
        parcel.writeString(listingType);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(timeZone);
    }
}
