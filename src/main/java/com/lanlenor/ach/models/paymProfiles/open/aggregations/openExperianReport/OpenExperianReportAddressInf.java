/*
 * Carries one address block of a report, filled by Gson from snake_case JSON keys and passed
 * between Android components as a Parcelable. writeToParcel flattens the nine String fields in a
 * fixed order. CREATOR rebuilds an instance through the protected Parcel constructor, which reads
 * the fields back in that same order. The getters and setters only read or replace single fields.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only declared constructor takes a Parcel, so there is no no-argument constructor. Gson
 * therefore creates instances without running a constructor, and any field whose key is missing
 * stays null.
 */
public class OpenExperianReportAddressInf implements Parcelable {

    @SerializedName("dwelling_type")
    @Expose
    private String dwellingType;
    @SerializedName("home_ownership")
    @Expose
    private String homeOwnership;
    @SerializedName("street_prefix")
    @Expose
    private String streetPrefix;
    @SerializedName("street_suffix")
    @Expose
    private String streetSuffix;
    /**
     * The Java name unitID and its accessors differ in case from the unit_id key. Only the
     * annotation value decides which JSON key fills the field.
     */
    @SerializedName("unit_id")
    @Expose
    private String unitID;
    @SerializedName("state")
    @Expose
    private String state;
    @SerializedName("zip")
    @Expose
    private String zip;
    @SerializedName("census_geo_code")
    @Expose
    private String censusGeoCode;
    @SerializedName("country_code")
    @Expose
    private String countryCode;

    /**
     * Reads must follow writeToParcel's order exactly, because Parcel strings carry no names.
     * Swapping two lines here would, for example, put the zip value into state.
     */
    protected OpenExperianReportAddressInf(Parcel in) {
        dwellingType = in.readString();
        homeOwnership = in.readString();
        streetPrefix = in.readString();
        streetSuffix = in.readString();
        unitID = in.readString();
        state = in.readString();
        zip = in.readString();
        censusGeoCode = in.readString();
        countryCode = in.readString();
    }

    /**
     * Null fields survive the round trip, since writeString and readString carry null as null.
     * flags is ignored because every value is a plain String.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(dwellingType);
        dest.writeString(homeOwnership);
        dest.writeString(streetPrefix);
        dest.writeString(streetSuffix);
        dest.writeString(unitID);
        dest.writeString(state);
        dest.writeString(zip);
        dest.writeString(censusGeoCode);
        dest.writeString(countryCode);
    }

    /**
     * Zero means the flattened content holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR to rebuild instances and to allocate
     * typed arrays. newArray returns an array of nulls for the caller to fill.
     */
    public static final Creator<OpenExperianReportAddressInf> CREATOR = new Creator<OpenExperianReportAddressInf>() {
        @Override
        public OpenExperianReportAddressInf createFromParcel(Parcel in) {
            return new OpenExperianReportAddressInf(in);
        }

        @Override
        public OpenExperianReportAddressInf[] newArray(int size) {
            return new OpenExperianReportAddressInf[size];
        }
    };

    public String getDwellingType() {
        return dwellingType;
    }

    public void setDwellingType(String dwellingType) {
        this.dwellingType = dwellingType;
    }

    public String getHomeOwnership() {
        return homeOwnership;
    }

    public void setHomeOwnership(String homeOwnership) {
        this.homeOwnership = homeOwnership;
    }

    public String getStreetPrefix() {
        return streetPrefix;
    }

    public void setStreetPrefix(String streetPrefix) {
        this.streetPrefix = streetPrefix;
    }

    public String getStreetSuffix() {
        return streetSuffix;
    }

    public void setStreetSuffix(String streetSuffix) {
        this.streetSuffix = streetSuffix;
    }

    public String getUnitID() {
        return unitID;
    }

    public void setUnitID(String unitID) {
        this.unitID = unitID;
    }

    public String getState() {
        return state;
    }

    public void setState(String state) {
        this.state = state;
    }

    public String getZip() {
        return zip;
    }

    public void setZip(String zip) {
        this.zip = zip;
    }

    public String getCensusGeoCode() {
        return censusGeoCode;
    }

    public void setCensusGeoCode(String censusGeoCode) {
        this.censusGeoCode = censusGeoCode;
    }

    public String getCountryCode() {
        return countryCode;
    }

    public void setCountryCode(String countryCode) {
        this.countryCode = countryCode;
    }

}
