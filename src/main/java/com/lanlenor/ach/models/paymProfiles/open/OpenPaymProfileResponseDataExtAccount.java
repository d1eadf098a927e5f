/*
 * Models one external account entry of the response and carries it between Android components.
 * Gson fills the nineteen string fields from the JSON keys named by @SerializedName. writeToParcel
 * and the Parcel constructor copy those same fields to and from a Parcel in one fixed order, and
 * CREATOR lets Android rebuild instances from that stream. The write and read sequences must stay
 * identical: each readString takes the next string in the stream, so swapping or skipping one
 * field shifts every later value into the wrong field. Setters store values as given, with no
 * parsing or checks.
 */
package com.lanlenor.ach.models.paymProfiles.open;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only constructor takes a Parcel, so Gson finds no no-arg constructor here. It allocates
 * instances without running any constructor and then assigns the fields directly from the matching
 * JSON keys.
 */
public class OpenPaymProfileResponseDataExtAccount implements Parcelable {

    @Expose
    @SerializedName("external_account_id")
    private String externalAccountId;

    /**
     * Kept as a String like every field here, so an id that arrives as a JSON number is stored as
     * its text.
     */
    @Expose
    @SerializedName("external_account_payment_profile_id")
    private String externalAccountPaymentProfileId;

    @Expose
    @SerializedName("external_account_type")
    private String externalAccountType;

    @Expose
    @SerializedName("external_account_name")
    private String externalAccountName;

    @Expose
    @SerializedName("external_account_bank")
    private String externalAccountBank;

    @Expose
    @SerializedName("external_account_holder")
    private String externalAccountHolder;

    @Expose
    @SerializedName("external_account_country_code")
    private String externalAccountCountryCode;

    @Expose
    @SerializedName("external_account_dfi_id")
    private String externalAccountDfiId;

    @Expose
    @SerializedName("external_account_number")
    private String externalAccountNumber;

    @Expose
    @SerializedName("external_account_billing_address")
    private String externalAccountBillingAddress;

    @Expose
    @SerializedName("external_account_billing_city")
    private String externalAccountBillingCity;

    @Expose
    @SerializedName("external_account_billing_state_province")
    private String externalAccountBillingStateProvince;

    @Expose
    @SerializedName("external_account_billing_postal_code")
    private String externalAccountBillingPostalCode;

    @Expose
    @SerializedName("external_account_billing_country")
    private String externalAccountBillingCountry;

    @Expose
    @SerializedName("external_account_business")
    private String externalAccountBusiness;

    @Expose
    @SerializedName("external_account_verification_status")
    private String externalAccountVerificationStatus;

    @Expose
    @SerializedName("external_account_status")
    private String externalAccountStatus;

    @Expose
    @SerializedName("external_account_dfi_id_qualifier")
    private String externalAccountDfiIdQualifier;

    /**
     * Held as text rather than a boolean, so callers compare strings. Gson's string adapter turns
     * a JSON true into "true", and a number such as 1 into "1".
     */
    @Expose
    @SerializedName("is_editable")
    private String isEditable;

    public String getExternalAccountId() {
        return externalAccountId;
    }

    public void setExternalAccountId(String externalAccountId) {
        this.externalAccountId = externalAccountId;
    }

    public String getExternalAccountPaymentProfileId() {
        return externalAccountPaymentProfileId;
    }

    public void setExternalAccountPaymentProfileId(String externalAccountPaymentProfileId) {
        this.externalAccountPaymentProfileId = externalAccountPaymentProfileId;
    }

    public String getExternalAccountType() {
        return externalAccountType;
    }

    public void setExternalAccountType(String externalAccountType) {
        this.externalAccountType = externalAccountType;
    }

    public String getExternalAccountName() {
        return externalAccountName;
    }

    public void setExternalAccountName(String externalAccountName) {
        this.externalAccountName = externalAccountName;
    }

    public String getExternalAccountBank() {
        return externalAccountBank;
    }

    public void setExternalAccountBank(String externalAccountBank) {
        this.externalAccountBank = externalAccountBank;
    }

    public String getExternalAccountHolder() {
        return externalAccountHolder;
    }

    public void setExternalAccountHolder(String externalAccountHolder) {
        this.externalAccountHolder = externalAccountHolder;
    }

    public String getExternalAccountCountryCode() {
        return externalAccountCountryCode;
    }

    public void setExternalAccountCountryCode(String externalAccountCountryCode) {
        this.externalAccountCountryCode = externalAccountCountryCode;
    }

    public String getExternalAccountDfiId() {
        return externalAccountDfiId;
    }

    public void setExternalAccountDfiId(String externalAccountDfiId) {
        this.externalAccountDfiId = externalAccountDfiId;
    }

    public String getExternalAccountNumber() {
        return externalAccountNumber;
    }

    public void setExternalAccountNumber(String externalAccountNumber) {
        this.externalAccountNumber = externalAccountNumber;
    }

    public String getExternalAccountBillingAddress() {
        return externalAccountBillingAddress;
    }

    public void setExternalAccountBillingAddress(String externalAccountBillingAddress) {
        this.externalAccountBillingAddress = externalAccountBillingAddress;
    }

    public String getExternalAccountBillingCity() {
        return externalAccountBillingCity;
    }

    public void setExternalAccountBillingCity(String externalAccountBillingCity) {
        this.externalAccountBillingCity = externalAccountBillingCity;
    }

    public String getExternalAccountBillingStateProvince() {
        return externalAccountBillingStateProvince;
    }

    public void setExternalAccountBillingStateProvince(String externalAccountBillingStateProvince) {
        this.externalAccountBillingStateProvince = externalAccountBillingStateProvince;
    }

    public String getExternalAccountBillingPostalCode() {
        return externalAccountBillingPostalCode;
    }

    public void setExternalAccountBillingPostalCode(String externalAccountBillingPostalCode) {
        this.externalAccountBillingPostalCode = externalAccountBillingPostalCode;
    }

    public String getExternalAccountBillingCountry() {
        return externalAccountBillingCountry;
    }

    public void setExternalAccountBillingCountry(String externalAccountBillingCountry) {
        this.externalAccountBillingCountry = externalAccountBillingCountry;
    }

    public String getExternalAccountBusiness() {
        return externalAccountBusiness;
    }

    public void setExternalAccountBusiness(String externalAccountBusiness) {
        this.externalAccountBusiness = externalAccountBusiness;
    }

    public String getExternalAccountVerificationStatus() {
        return externalAccountVerificationStatus;
    }

    public void setExternalAccountVerificationStatus(String externalAccountVerificationStatus) {
        this.externalAccountVerificationStatus = externalAccountVerificationStatus;
    }

    public String getExternalAccountStatus() {
        return externalAccountStatus;
    }

    public void setExternalAccountStatus(String externalAccountStatus) {
        this.externalAccountStatus = externalAccountStatus;
    }

    public String getExternalAccountDfiIdQualifier() {
        return externalAccountDfiIdQualifier;
    }

    public void setExternalAccountDfiIdQualifier(String externalAccountDfiIdQualifier) {
        this.externalAccountDfiIdQualifier = externalAccountDfiIdQualifier;
    }

    public String getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(String isEditable) {
        this.isEditable = isEditable;
    }

    /**
     * Returns the same CREATOR instance as the field below. Android finds that field by name when
     * unparceling and does not go through this method.
     */
    public static Creator<OpenPaymProfileResponseDataExtAccount> getCREATOR() {
        return CREATOR;
    }

    /**
     * Android looks up this exact field name by reflection to rebuild the object from a Parcel, so
     * it must stay public, static and named CREATOR.
     */
    public static final Creator<OpenPaymProfileResponseDataExtAccount> CREATOR = new Creator<OpenPaymProfileResponseDataExtAccount>() {
        @Override
        public OpenPaymProfileResponseDataExtAccount createFromParcel(Parcel source) {
            // Delegates to the Parcel constructor, which reads the strings back in the order
            // writeToParcel wrote them.
            return new OpenPaymProfileResponseDataExtAccount(source);
        }

        @Override
        public OpenPaymProfileResponseDataExtAccount[] newArray(int size) {
            // Returns an array of nulls of the requested length for the caller to fill with
            // unparceled items.
            return new OpenPaymProfileResponseDataExtAccount[size];
        }
    };

    /**
     * Reads nineteen strings in exactly the order writeToParcel writes them. A null field comes
     * back as null because Parcel.writeString records null apart from an empty string. Adding a
     * field means adding a read here and a write there at the same position.
     */
    protected OpenPaymProfileResponseDataExtAccount(Parcel in) {
        this.externalAccountId = in.readString();
        this.externalAccountPaymentProfileId = in.readString();
        this.externalAccountType = in.readString();
        this.externalAccountName = in.readString();
        this.externalAccountBank = in.readString();
        this.externalAccountHolder = in.readString();
        this.externalAccountCountryCode = in.readString();
        this.externalAccountDfiId = in.readString();
        this.externalAccountNumber = in.readString();
        this.externalAccountBillingAddress = in.readString();
        this.externalAccountBillingCity = in.readString();
        this.externalAccountBillingStateProvince = in.readString();
        this.externalAccountBillingPostalCode = in.readString();
        this.externalAccountBillingCountry = in.readString();
        this.externalAccountBusiness = in.readString();
        this.externalAccountVerificationStatus = in.readString();
        this.externalAccountStatus = in.readString();
        this.externalAccountDfiIdQualifier = in.readString();
        this.isEditable = in.readString();
    }

    /**
     * Zero means the flattened form holds no file descriptors, which fits because only strings are
     * written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes every field as a string in a fixed order. The flags argument is not consulted, since
     * nothing written depends on it.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.externalAccountId);
        dest.writeString(this.externalAccountPaymentProfileId);
        dest.writeString(this.externalAccountType);
        dest.writeString(this.externalAccountName);
        dest.writeString(this.externalAccountBank);
        dest.writeString(this.externalAccountHolder);
        dest.writeString(this.externalAccountCountryCode);
        dest.writeString(this.externalAccountDfiId);
        dest.writeString(this.externalAccountNumber);
        dest.writeString(this.externalAccountBillingAddress);
        dest.writeString(this.externalAccountBillingCity);
        dest.writeString(this.externalAccountBillingStateProvince);
        dest.writeString(this.externalAccountBillingPostalCode);
        dest.writeString(this.externalAccountBillingCountry);
        dest.writeString(this.externalAccountBusiness);
        dest.writeString(this.externalAccountVerificationStatus);
        dest.writeString(this.externalAccountStatus);
        dest.writeString(this.externalAccountDfiIdQualifier);
        dest.writeString(this.isEditable);
    }
}
