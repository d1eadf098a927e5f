/*
 * Holds one lien filing record, eleven raw JSON strings plus a nested list of debtors, filled by
 * Gson through the serialized key names and passed between Android components as a Parcelable.
 * writeToParcel emits the strings in a fixed order and then the debtor list, handing each element
 * to OpenTloReportLienFillingDebtor's writeToParcel. The Parcel constructor reads the same
 * sequence and rebuilds the list through that class's CREATOR, so both sides must change together
 * whenever a field is added or moved.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenTloReportLienFilling implements Parcelable {

    /**
     * The amount and all dates are kept as the JSON strings, unparsed, so callers must parse them
     * before comparing or summing; absent keys leave null.
     */
    @SerializedName("lien_amount")
    @Expose
    private String lienAmount;
    @SerializedName("lien_type")
    @Expose
    private String lienType;
    @SerializedName("lien_holder_government_level")
    @Expose
    private String lienHolderGovernmentLevel;
    @SerializedName("filing_number")
    @Expose
    private String filingNumber;
    @SerializedName("filing_number_descriptor")
    @Expose
    private String filingNumberDescriptor;
    @SerializedName("filing_office_name")
    @Expose
    private String filingOfficeName;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("filing_address")
    @Expose
    private String filingAddress;
    @SerializedName("filing_date")
    @Expose
    private String filingDate;
    @SerializedName("received_date")
    @Expose
    private String receivedDate;
    @SerializedName("status_date")
    @Expose
    private String statusDate;

    /**
     * Filled from the JSON array debtors and null when that key is missing; writeTypedList and
     * createTypedArrayList keep a null list null and an empty list empty across a Parcel.
     */
    @SerializedName("debtors")
    @Expose
    private ArrayList<OpenTloReportLienFillingDebtor> openTloReportLienFillingDebtorArrayList;

    /**
     * Reads in write order; here the filing address comes before the three dates, unlike
     * OpenTloReportJudgmentFilling, so copying that class's order here would swap address and date
     * values.
     */
    protected OpenTloReportLienFilling(Parcel in) {
        lienAmount = in.readString();
        lienType = in.readString();
        lienHolderGovernmentLevel = in.readString();
        filingNumber = in.readString();
        filingNumberDescriptor = in.readString();
        filingOfficeName = in.readString();
        status = in.readString();
        filingAddress = in.readString();
        filingDate = in.readString();
        receivedDate = in.readString();
        statusDate = in.readString();
        // Read last because writeToParcel writes the list last; the element count stored in the
        // stream decides how many debtors are created, from zero up.
        openTloReportLienFillingDebtorArrayList = in.createTypedArrayList(OpenTloReportLienFillingDebtor.CREATOR);
    }

    /**
     * Android finds this public static final field by name to rebuild instances and arrays.
     */
    public static final Creator<OpenTloReportLienFilling> CREATOR = new Creator<OpenTloReportLienFilling>() {
        @Override
        public OpenTloReportLienFilling createFromParcel(Parcel in) {
            return new OpenTloReportLienFilling(in);
        }

        @Override
        public OpenTloReportLienFilling[] newArray(int size) {
            return new OpenTloReportLienFilling[size];
        }
    };

    /**
     * Zero, as nothing here is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; each debtor is written as its own two strings after the eleven lien
     * fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(lienAmount);
        dest.writeString(lienType);
        dest.writeString(lienHolderGovernmentLevel);
        dest.writeString(filingNumber);
        dest.writeString(filingNumberDescriptor);
        dest.writeString(filingOfficeName);
        dest.writeString(status);
        dest.writeString(filingAddress);
        dest.writeString(filingDate);
        dest.writeString(receivedDate);
        dest.writeString(statusDate);
        dest.writeTypedList(openTloReportLienFillingDebtorArrayList);
    }

    public String getLienAmount() {
        return lienAmount;
    }

    public void setLienAmount(String lienAmount) {
        this.lienAmount = lienAmount;
    }

    public String getLienType() {
        return lienType;
    }

    public void setLienType(String lienType) {
        this.lienType = lienType;
    }

    public String getLienHolderGovernmentLevel() {
        return lienHolderGovernmentLevel;
    }

    public void setLienHolderGovernmentLevel(String lienHolderGovernmentLevel) {
        this.lienHolderGovernmentLevel = lienHolderGovernmentLevel;
    }

    public String getFilingNumber() {
        return filingNumber;
    }

    public void setFilingNumber(String filingNumber) {
        this.filingNumber = filingNumber;
    }

    public String getFilingNumberDescriptor() {
        return filingNumberDescriptor;
    }

    public void setFilingNumberDescriptor(String filingNumberDescriptor) {
        this.filingNumberDescriptor = filingNumberDescriptor;
    }

    public String getFilingOfficeName() {
        return filingOfficeName;
    }

    public void setFilingOfficeName(String filingOfficeName) {
        this.filingOfficeName = filingOfficeName;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFilingAddress() {
        return filingAddress;
    }

    public void setFilingAddress(String filingAddress) {
        this.filingAddress = filingAddress;
    }

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
    }

    public String getReceivedDate() {
        return receivedDate;
    }

    public void setReceivedDate(String receivedDate) {
        this.receivedDate = receivedDate;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    /**
     * Returns the live list, not a copy, so changes made through it alter this record; it can be
     * null.
     */
    public ArrayList<OpenTloReportLienFillingDebtor> getOpenTloReportLienFillingDebtorArrayList() {
        return openTloReportLienFillingDebtorArrayList;
    }

    /**
     * Keeps the caller's reference with no copy and no null check.
     */
    public void setOpenTloReportLienFillingDebtorArrayList(ArrayList<OpenTloReportLienFillingDebtor> openTloReportLienFillingDebtorArrayList) {
        this.openTloReportLienFillingDebtorArrayList = openTloReportLienFillingDebtorArrayList;
    }
}
