/*
 * Holds one bankruptcy filing record read from JSON by Gson, with eleven string fields and a
 * nested list of debtor records, and carries it between Android components as a Parcelable. Gson
 * fills fields by their serialized key names. The Parcel constructor and writeToParcel copy the
 * same fields in one fixed order, ending with the debtor list, which is handed to
 * OpenTloReportBankruptcyFillingDebtor's own CREATOR and writeToParcel. Any new field must go into
 * both methods at the same position.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenTloReportBankruptcyFilling implements Parcelable {

    /**
     * Each SerializedName gives the JSON key Gson reads and writes for the field below, and Expose
     * only matters when the Gson instance excludes fields without it. Every value, dates and the
     * flag included, is kept as the raw string from the JSON, with no parsing or checking here.
     */
    @SerializedName("court_name")
    @Expose
    private String courtName;
    @SerializedName("filing_chapter_number")
    @Expose
    private String filingChapterNumber;
    @SerializedName("filing_date")
    @Expose
    private String filingDate;
    @SerializedName("filing_number")
    @Expose
    private String filingNumber;
    @SerializedName("status")
    @Expose
    private String status;
    @SerializedName("status_date")
    @Expose
    private String statusDate;
    @SerializedName("verification_date")
    @Expose
    private String verificationDate;
    @SerializedName("voluntary_filing_flag")
    @Expose
    private String voluntaryFilingFlag;
    @SerializedName("court_address")
    @Expose
    private String courtAddress;
    @SerializedName("judge")
    @Expose
    private String judge;
    @SerializedName("trustee")
    @Expose
    private String trustee;

    /**
     * Filled from the JSON array under debtors and left null when that key is absent;
     * writeTypedList marks a null list and createTypedArrayList returns null for it, so null stays
     * null across a Parcel rather than becoming empty.
     */
    @SerializedName("debtors")
    @Expose
    private ArrayList<OpenTloReportBankruptcyFillingDebtor> openTloReportBankruptcyFillingDebtorArrayList;

    /**
     * Parcel values carry no names, so the reads must follow writeToParcel exactly; swapping the
     * first two reads here alone would put the chapter number into courtName and the court name
     * into filingChapterNumber.
     */
    protected OpenTloReportBankruptcyFilling(Parcel in) {
        courtName = in.readString();
        filingChapterNumber = in.readString();
        filingDate = in.readString();
        filingNumber = in.readString();
        status = in.readString();
        statusDate = in.readString();
        verificationDate = in.readString();
        voluntaryFilingFlag = in.readString();
        courtAddress = in.readString();
        judge = in.readString();
        trustee = in.readString();
        openTloReportBankruptcyFillingDebtorArrayList = in.createTypedArrayList(OpenTloReportBankruptcyFillingDebtor.CREATOR);
    }

    /**
     * Android finds this public static final field by name to rebuild instances from a Parcel and
     * to allocate typed arrays.
     */
    public static final Creator<OpenTloReportBankruptcyFilling> CREATOR = new Creator<OpenTloReportBankruptcyFilling>() {
        @Override
        public OpenTloReportBankruptcyFilling createFromParcel(Parcel in) {
            return new OpenTloReportBankruptcyFilling(in);
        }

        @Override
        public OpenTloReportBankruptcyFilling[] newArray(int size) {
            return new OpenTloReportBankruptcyFilling[size];
        }
    };

    /**
     * Zero because no field holds a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; the debtors are written one after another after the eleven strings, so
     * the debtor class's own field order governs that tail of the stream.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(courtName);
        dest.writeString(filingChapterNumber);
        dest.writeString(filingDate);
        dest.writeString(filingNumber);
        dest.writeString(status);
        dest.writeString(statusDate);
        dest.writeString(verificationDate);
        dest.writeString(voluntaryFilingFlag);
        dest.writeString(courtAddress);
        dest.writeString(judge);
        dest.writeString(trustee);
        dest.writeTypedList(openTloReportBankruptcyFillingDebtorArrayList);
    }

    public String getCourtName() {
        return courtName;
    }

    public void setCourtName(String courtName) {
        this.courtName = courtName;
    }

    public String getFilingChapterNumber() {
        return filingChapterNumber;
    }

    public void setFilingChapterNumber(String filingChapterNumber) {
        this.filingChapterNumber = filingChapterNumber;
    }

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
    }

    public String getFilingNumber() {
        return filingNumber;
    }

    public void setFilingNumber(String filingNumber) {
        this.filingNumber = filingNumber;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getStatusDate() {
        return statusDate;
    }

    public void setStatusDate(String statusDate) {
        this.statusDate = statusDate;
    }

    public String getVerificationDate() {
        return verificationDate;
    }

    public void setVerificationDate(String verificationDate) {
        this.verificationDate = verificationDate;
    }

    public String getVoluntaryFilingFlag() {
        return voluntaryFilingFlag;
    }

    public void setVoluntaryFilingFlag(String voluntaryFilingFlag) {
        this.voluntaryFilingFlag = voluntaryFilingFlag;
    }

    public String getCourtAddress() {
        return courtAddress;
    }

    public void setCourtAddress(String courtAddress) {
        this.courtAddress = courtAddress;
    }

    public String getJudge() {
        return judge;
    }

    public void setJudge(String judge) {
        this.judge = judge;
    }

    public String getTrustee() {
        return trustee;
    }

    public void setTrustee(String trustee) {
        this.trustee = trustee;
    }

    /**
     * Returns the stored list itself, not a copy, so adding or removing debtors through it changes
     * this record; it may be null.
     */
    public ArrayList<OpenTloReportBankruptcyFillingDebtor> getOpenTloReportBankruptcyFillingDebtorArrayList() {
        return openTloReportBankruptcyFillingDebtorArrayList;
    }

    /**
     * Keeps the caller's reference without copying, so later changes to that list show up here and
     * in the next parcel.
     */
    public void setOpenTloReportBankruptcyFillingDebtorArrayList(ArrayList<OpenTloReportBankruptcyFillingDebtor> openTloReportBankruptcyFillingDebtorArrayList) {
        this.openTloReportBankruptcyFillingDebtorArrayList = openTloReportBankruptcyFillingDebtorArrayList;
    }
}
