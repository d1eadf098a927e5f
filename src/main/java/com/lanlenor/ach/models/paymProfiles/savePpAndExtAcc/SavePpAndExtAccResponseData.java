/*
 * Carries the data object of the response for saving a payment profile together with an external
 * account. It holds the profile's login, password, company, name and email fields; the account's
 * type, name, bank, holder, DFI id and number; a map of account types; and a nested voided_check
 * object. Gson maps each JSON key named in @SerializedName to its field. There is no logic beyond
 * plain getters and setters, so Java names can differ from keys, but each key string must match
 * the server's JSON exactly.
 */
package com.lanlenor.ach.models.paymProfiles.savePpAndExtAcc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.Map;

public class SavePpAndExtAccResponseData {
    @Expose
    @SerializedName("payment_profile_external_id")
    private String paymentProfileExternalId;

    @Expose
    @SerializedName("payment_profile_login_name")
    private String paymentProfileLoginName;

    @Expose
    @SerializedName("payment_profile_password")
    private String paymentProfilePassword;

    @Expose
    @SerializedName("payment_profile_confirm_password")
    private String paymentProfileConfirmPassword;

    @Expose
    @SerializedName("payment_profile_company_name")
    private String paymentProfileCompanyName;

    @Expose
    @SerializedName("payment_profile_first_name")
    private String paymentProfileFirstName;

    @Expose
    @SerializedName("payment_profile_last_name")
    private String paymentProfileLastName;

    @Expose
    @SerializedName("payment_profile_email_address")
    private String paymentProfileEmailAddress;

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
    @SerializedName("external_account_dfi_id")
    private String externalAccountDfiId;

    @Expose
    @SerializedName("external_account_number")
    private String externalAccountNumber;

    /**
     * Gson reads a JSON object here as string-to-string pairs. With no initializer, the field
     * stays null rather than an empty map when the key is absent, so callers should check before
     * iterating.
     */
    @Expose
    @SerializedName("account_types")
    private Map<String, String> accountTypes;

    /**
     * The nested JSON object under voided_check is parsed into its own type. The Java name differs
     * from the key, so renaming this field needs no change to the key string.
     */
    @Expose
    @SerializedName("voided_check")
    private SavePpAndExtAccResponseDataVC savePpAndExtAccResponseDataVC;

    public String getPaymentProfileExternalId() {
        return paymentProfileExternalId;
    }

    public void setPaymentProfileExternalId(String paymentProfileExternalId) {
        this.paymentProfileExternalId = paymentProfileExternalId;
    }

    public String getPaymentProfileLoginName() {
        return paymentProfileLoginName;
    }

    public void setPaymentProfileLoginName(String paymentProfileLoginName) {
        this.paymentProfileLoginName = paymentProfileLoginName;
    }

    public String getPaymentProfilePassword() {
        return paymentProfilePassword;
    }

    public void setPaymentProfilePassword(String paymentProfilePassword) {
        this.paymentProfilePassword = paymentProfilePassword;
    }

    public String getPaymentProfileConfirmPassword() {
        return paymentProfileConfirmPassword;
    }

    public void setPaymentProfileConfirmPassword(String paymentProfileConfirmPassword) {
        this.paymentProfileConfirmPassword = paymentProfileConfirmPassword;
    }

    public String getPaymentProfileCompanyName() {
        return paymentProfileCompanyName;
    }

    public void setPaymentProfileCompanyName(String paymentProfileCompanyName) {
        this.paymentProfileCompanyName = paymentProfileCompanyName;
    }

    public String getPaymentProfileFirstName() {
        return paymentProfileFirstName;
    }

    public void setPaymentProfileFirstName(String paymentProfileFirstName) {
        this.paymentProfileFirstName = paymentProfileFirstName;
    }

    public String getPaymentProfileLastName() {
        return paymentProfileLastName;
    }

    public void setPaymentProfileLastName(String paymentProfileLastName) {
        this.paymentProfileLastName = paymentProfileLastName;
    }

    public String getPaymentProfileEmailAddress() {
        return paymentProfileEmailAddress;
    }

    public void setPaymentProfileEmailAddress(String paymentProfileEmailAddress) {
        this.paymentProfileEmailAddress = paymentProfileEmailAddress;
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

    /**
     * Returns the map itself rather than a copy, so changes made through the returned reference
     * affect this object.
     */
    public Map<String, String> getAccountTypes() {
        return accountTypes;
    }

    public void setAccountTypes(Map<String, String> accountTypes) {
        this.accountTypes = accountTypes;
    }

    /**
     * Returns the nested object as parsed. It is null when the response had no voided_check key or
     * gave JSON null for it.
     */
    public SavePpAndExtAccResponseDataVC getSavePpAndExtAccResponseDataVC() {
        return savePpAndExtAccResponseDataVC;
    }

    public void setSavePpAndExtAccResponseDataVC(SavePpAndExtAccResponseDataVC savePpAndExtAccResponseDataVC) {
        this.savePpAndExtAccResponseDataVC = savePpAndExtAccResponseDataVC;
    }
}
