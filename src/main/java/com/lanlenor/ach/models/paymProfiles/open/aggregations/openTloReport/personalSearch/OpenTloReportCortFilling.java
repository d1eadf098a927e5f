/*
 * Holds one business filing record from a report as sixteen nullable strings. Gson fills it from
 * the JSON keys given in each field's SerializedName, and Android moves it between components as a
 * Parcelable. Gson writes the fields directly, while the Parcel path runs through writeToParcel on
 * the sending side and the protected constructor, reached through CREATOR, on the receiving side.
 * Both sides walk the same sixteen fields in the same order, and that order is their shared
 * contract: adding, removing or reordering a field in one place but not the other shifts every
 * later value into the wrong field.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportCortFilling implements Parcelable{

    /**
     * Expose has an effect only when the Gson instance is built with
     * excludeFieldsWithoutExposeAnnotation; every field here carries it, so each one takes part in
     * both reading and writing JSON.
     */
    @Expose
    @SerializedName("filing_number")
    private String filingNumber;
    @Expose
    @SerializedName("business_name")
    private String businessName;
    @Expose
    @SerializedName("business_name_type")
    private String businessNameType;
    @Expose
    @SerializedName("sec_status")
    private String secStatus;
    /**
     * Kept as text, not as a number, like every field in this class; nothing here parses or checks
     * a format, so each value is exactly what the JSON held.
     */
    @Expose
    @SerializedName("filing_office_duns_number")
    private String filingOfficeDunsNumber;
    @Expose
    @SerializedName("corporation_type")
    private String corporationType;
    @Expose
    @SerializedName("registration_type")
    private String registrationType;
    @Expose
    @SerializedName("incorporation_state")
    private String incorporationState;
    @Expose
    @SerializedName("filing_office_name")
    private String filingOfficeName;
    /**
     * fileDate and filingDate come from two different JSON keys, file_date and filing_date, and
     * are stored, parceled and returned separately; neither is derived from the other.
     */
    @Expose
    @SerializedName("file_date")
    private String fileDate;
    /**
     * The address is split across line1, city, state and zip, and this class offers no combined
     * form, so a caller that shows a full address has to join the parts itself.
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
    @SerializedName("verification_date")
    private String verificationDate;
    @Expose
    @SerializedName("filing_date")
    private String filingDate;

    /**
     * Reads the sixteen strings back in exactly the order writeToParcel wrote them; a null written
     * by writeString comes back as null, so fields missing from the JSON stay null across the
     * round trip.
     */
    protected OpenTloReportCortFilling(Parcel in) {
        filingNumber = in.readString();
        businessName = in.readString();
        businessNameType = in.readString();
        secStatus = in.readString();
        filingOfficeDunsNumber = in.readString();
        corporationType = in.readString();
        registrationType = in.readString();
        incorporationState = in.readString();
        filingOfficeName = in.readString();
        fileDate = in.readString();
        line1 = in.readString();
        city = in.readString();
        state = in.readString();
        zip = in.readString();
        verificationDate = in.readString();
        filingDate = in.readString();
    }

    /**
     * Android finds this public static field named CREATOR by reflection when it unparcels the
     * object, so its name and modifiers cannot change.
     */
    public static final Creator<OpenTloReportCortFilling> CREATOR = new Creator<OpenTloReportCortFilling>() {
        @Override
        public OpenTloReportCortFilling createFromParcel(Parcel in) {
            return new OpenTloReportCortFilling(in);
        }

        @Override
        public OpenTloReportCortFilling[] newArray(int size) {
            // Returns an array of the requested size in which every slot is null.
            return new OpenTloReportCortFilling[size];
        }
    };

    public String getFilingNumber() {
        return filingNumber;
    }

    /**
     * Setters store the value as given, null included, with no validation; a null is carried
     * through writeToParcel unchanged.
     */
    public void setFilingNumber(String filingNumber) {
        this.filingNumber = filingNumber;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getBusinessNameType() {
        return businessNameType;
    }

    public void setBusinessNameType(String businessNameType) {
        this.businessNameType = businessNameType;
    }

    public String getSecStatus() {
        return secStatus;
    }

    public void setSecStatus(String secStatus) {
        this.secStatus = secStatus;
    }

    public String getFilingOfficeDunsNumber() {
        return filingOfficeDunsNumber;
    }

    public void setFilingOfficeDunsNumber(String filingOfficeDunsNumber) {
        this.filingOfficeDunsNumber = filingOfficeDunsNumber;
    }

    public String getCorporationType() {
        return corporationType;
    }

    public void setCorporationType(String corporationType) {
        this.corporationType = corporationType;
    }

    public String getRegistrationType() {
        return registrationType;
    }

    public void setRegistrationType(String registrationType) {
        this.registrationType = registrationType;
    }

    public String getIncorporationState() {
        return incorporationState;
    }

    public void setIncorporationState(String incorporationState) {
        this.incorporationState = incorporationState;
    }

    public String getFilingOfficeName() {
        return filingOfficeName;
    }

    public void setFilingOfficeName(String filingOfficeName) {
        this.filingOfficeName = filingOfficeName;
    }

    public String getFileDate() {
        return fileDate;
    }

    public void setFileDate(String fileDate) {
        this.fileDate = fileDate;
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

    public String getVerificationDate() {
        return verificationDate;
    }

    public void setVerificationDate(String verificationDate) {
        this.verificationDate = verificationDate;
    }

    public String getFilingDate() {
        return filingDate;
    }

    public void setFilingDate(String filingDate) {
        this.filingDate = filingDate;
    }

    @Override
    public int describeContents() {
        // Zero means the object holds no file descriptors, which holds here because every field is
        // a String.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is not consulted; each field is written as one string in
        // declaration order, matching the constructor read for read.
        parcel.writeString(filingNumber);
        parcel.writeString(businessName);
        parcel.writeString(businessNameType);
        parcel.writeString(secStatus);
        parcel.writeString(filingOfficeDunsNumber);
        parcel.writeString(corporationType);
        parcel.writeString(registrationType);
        parcel.writeString(incorporationState);
        parcel.writeString(filingOfficeName);
        parcel.writeString(fileDate);
        parcel.writeString(line1);
        parcel.writeString(city);
        parcel.writeString(state);
        parcel.writeString(zip);
        parcel.writeString(verificationDate);
        parcel.writeString(filingDate);
    }
}
