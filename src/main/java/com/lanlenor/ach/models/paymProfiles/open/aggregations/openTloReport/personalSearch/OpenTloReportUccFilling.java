/*
 * Holds one filing record: type, number, filing office, address parts and date as strings, a list
 * of debtor objects, and the secured parties as a raw Gson JsonArray. Gson fills it from JSON, and
 * Android carries it between components as a Parcelable. The strings and debtors cross the Parcel
 * directly, but JsonArray is not Parcelable, so writeToParcel turns it into JSON text and the
 * constructor parses that text back. The string reads, the debtor list and the secured-parties
 * text form one fixed sequence that both methods share, so any change must be made in both places.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.JsonArray;
import com.google.gson.JsonParser;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenTloReportUccFilling implements Parcelable{

    @Expose
    @SerializedName("filing_type")
    private String filingType;
    @Expose
    @SerializedName("filing_number")
    private String filingNumber;
    @Expose
    @SerializedName("filing_office_name")
    private String filingOfficeName;
    /**
     * filingOfficeAddress comes from its own key, separate from line1, city, state and zip;
     * nothing here derives one from the others.
     */
    @Expose
    @SerializedName("filing_office_address")
    private String filingOfficeAddress;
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
    @SerializedName("filing_date")
    private String filingDate;
    @Expose
    @SerializedName("debtors")
    private ArrayList<OpenTloReportUccFillingDebtor> openTloReportUccFillingDebtorArrayList;
    /**
     * Kept as an untyped JsonArray, so each secured party's shape is whatever the JSON held;
     * callers read its elements through Gson's JsonElement methods rather than through typed
     * getters.
     */
    @Expose
    @SerializedName("secured_parties")
    private JsonArray jsonArraySecuredParties;

    /**
     * Nine strings are read first, then the debtor list, and last the secured parties as JSON text
     * (null when absent), in the same order writeToParcel writes them.
     */
    protected OpenTloReportUccFilling(Parcel in) {
        filingType = in.readString();
        filingNumber = in.readString();
        filingOfficeName = in.readString();
        filingOfficeAddress = in.readString();
        line1 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        filingDate = in.readString();
        openTloReportUccFillingDebtorArrayList = in.createTypedArrayList(OpenTloReportUccFillingDebtor.CREATOR);
        String securedParties = in.readString();
        // The text written by writeToParcel is either null or the output of JsonArray.toString, so
        // it parses back to an array. For example, "[1,2]" becomes a two-element JsonArray again,
        // and that is a new object, not the one that was parceled.
        jsonArraySecuredParties = securedParties == null ? null : new JsonParser().parse(securedParties).getAsJsonArray();
    }

    public static final Creator<OpenTloReportUccFilling> CREATOR = new Creator<OpenTloReportUccFilling>() {
        @Override
        public OpenTloReportUccFilling createFromParcel(Parcel in) {
            return new OpenTloReportUccFilling(in);
        }

        @Override
        public OpenTloReportUccFilling[] newArray(int size) {
            return new OpenTloReportUccFilling[size];
        }
    };

    public String getFilingType() {
        return filingType;
    }

    public void setFilingType(String filingType) {
        this.filingType = filingType;
    }

    public String getFilingNumber() {
        return filingNumber;
    }

    public void setFilingNumber(String filingNumber) {
        this.filingNumber = filingNumber;
    }

    public String getFilingOfficeName() {
        return filingOfficeName;
    }

    public void setFilingOfficeName(String filingOfficeName) {
        this.filingOfficeName = filingOfficeName;
    }

    public String getFilingOfficeAddress() {
        return filingOfficeAddress;
    }

    public void setFilingOfficeAddress(String filingOfficeAddress) {
        this.filingOfficeAddress = filingOfficeAddress;
    }

    public String getLine1() {
        return line1;
    }

    public void setLine1(String line1) {
        this.line1 = line1;
    }

    public String getCity() {
        return city;
    }

    public void setCity(String city) {
        this.city = city;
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

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
    }

    /**
     * Returns the stored list itself, which may be null when the JSON had no debtors key or when a
     * null list was parceled.
     */
    public ArrayList<OpenTloReportUccFillingDebtor> getOpenTloReportUccFillingDebtorArrayList() {
        return openTloReportUccFillingDebtorArrayList;
    }

    public void setOpenTloReportUccFillingDebtorArrayList(ArrayList<OpenTloReportUccFillingDebtor> openTloReportUccFillingDebtorArrayList) {
        this.openTloReportUccFillingDebtorArrayList = openTloReportUccFillingDebtorArrayList;
    }

    /**
     * Returns the live JsonArray, so edits made to it change what a later writeToParcel writes.
     */
    public JsonArray getJsonArraySecuredParties() {
        return jsonArraySecuredParties;
    }

    public void setJsonArraySecuredParties(JsonArray jsonArraySecuredParties) {
        this.jsonArraySecuredParties = jsonArraySecuredParties;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(filingType);
        parcel.writeString(filingNumber);
        parcel.writeString(filingOfficeName);
        parcel.writeString(filingOfficeAddress);
        parcel.writeString(line1);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zip);
        parcel.writeString(filingDate);
        // Debtors are written next, each one by OpenTloReportUccFillingDebtor's own writeToParcel.
        parcel.writeTypedList(openTloReportUccFillingDebtorArrayList);
        // Null is written as a null string, so the constructor can tell an absent array from an
        // empty one; an empty array is written as "[]" and parsed back to an empty JsonArray.
        parcel.writeString(jsonArraySecuredParties == null ? null : jsonArraySecuredParties.toString());
    }
}
