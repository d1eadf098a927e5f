/*
 * Holds one debtor entry of a bankruptcy filing, parsed from JSON by Gson and passed through
 * Android Parcels inside the parent filing's debtor list. Its four strings are written and read in
 * one fixed order: business name, debtor address, attorney address, attorney.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportBankruptcyFillingDebtor implements Parcelable {

    /**
     * Values are the raw JSON strings; a missing key leaves the field null, and writeString with
     * readString carries null through a Parcel unchanged.
     */
    @SerializedName("business_name")
    @Expose
    private String businessName;
    @SerializedName("debtor_address")
    @Expose
    private String debtorAddress;
    @SerializedName("attorney_address")
    @Expose
    private String attorneyAddress;
    @SerializedName("attorney")
    @Expose
    private String attorney;

    /**
     * Must read in the order writeToParcel writes; the parent filing writes its debtors back to
     * back, so one misordered or extra read here misaligns every later debtor in the list and
     * anything written after it.
     */
    protected OpenTloReportBankruptcyFillingDebtor(Parcel in) {
        businessName = in.readString();
        debtorAddress = in.readString();
        attorneyAddress = in.readString();
        attorney = in.readString();
    }

    public static final Creator<OpenTloReportBankruptcyFillingDebtor> CREATOR = new Creator<OpenTloReportBankruptcyFillingDebtor>() {
        @Override
        public OpenTloReportBankruptcyFillingDebtor createFromParcel(Parcel in) {
            return new OpenTloReportBankruptcyFillingDebtor(in);
        }

        @Override
        public OpenTloReportBankruptcyFillingDebtor[] newArray(int size) {
            return new OpenTloReportBankruptcyFillingDebtor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes four strings per debtor; flags is not used.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessName);
        dest.writeString(debtorAddress);
        dest.writeString(attorneyAddress);
        dest.writeString(attorney);
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getDebtorAddress() {
        return debtorAddress;
    }

    public void setDebtorAddress(String debtorAddress) {
        this.debtorAddress = debtorAddress;
    }

    public String getAttorneyAddress() {
        return attorneyAddress;
    }

    public void setAttorneyAddress(String attorneyAddress) {
        this.attorneyAddress = attorneyAddress;
    }

    public String getAttorney() {
        return attorney;
    }

    public void setAttorney(String attorney) {
        this.attorney = attorney;
    }
}
