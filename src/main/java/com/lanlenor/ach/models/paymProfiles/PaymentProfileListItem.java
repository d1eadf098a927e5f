/*
 * Maps one payment profile from a JSON list response into plain string fields through Gson. The
 * only behavior is the getters and setters, which read and write the fields directly, with no
 * checks or conversion. Unlike the search models beside it, this class does not implement
 * Parcelable, so it cannot be put into an Intent or Bundle as it stands. The JSON key for each
 * field is fixed by @SerializedName, so renaming a Java field is harmless, while changing the
 * annotation string breaks the mapping.
 */
package com.lanlenor.ach.models.paymProfiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentProfileListItem {

    /**
     * The profile id comes with a user id and an external id. All three are strings, so numeric
     * ids arrive and compare as text.
     */
    @SerializedName("payment_profile_id")
    @Expose
    private String paymentProfileId;
    @SerializedName("payment_profile_user_id")
    @Expose
    private String paymentProfileUserId;
    @SerializedName("payment_profile_external_id")
    @Expose
    private String paymentProfileExternalId;
    /**
     * The name parts are kept separately and the class builds no combined name, so callers that
     * show a full name must join them themselves.
     */
    @SerializedName("payment_profile_first_name")
    @Expose
    private String paymentProfileFirstName;
    @SerializedName("payment_profile_last_name")
    @Expose
    private String paymentProfileLastName;
    @SerializedName("payment_profile_email_address")
    @Expose
    private String paymentProfileEmailAddress;
    @SerializedName("payment_profile_password")
    @Expose
    private String paymentProfilePassword;
    /**
     * Questions and answers pair by their numeric suffix, question 1 with answer 1 and so on up to
     * 3. Nothing in the class ties them together, so callers of the setters must keep each pair in
     * step.
     */
    @SerializedName("payment_profile_security_question_1")
    @Expose
    private String paymentProfileSecurityQuestion1;
    @SerializedName("payment_profile_security_question_2")
    @Expose
    private String paymentProfileSecurityQuestion2;
    @SerializedName("payment_profile_security_question_3")
    @Expose
    private String paymentProfileSecurityQuestion3;
    @SerializedName("payment_profile_security_answer_1")
    @Expose
    private String paymentProfileSecurityAnswer1;
    @SerializedName("payment_profile_security_answer_2")
    @Expose
    private String paymentProfileSecurityAnswer2;
    @SerializedName("payment_profile_security_answer_3")
    @Expose
    private String paymentProfileSecurityAnswer3;
    /**
     * The phone is free text; no format or length is enforced here.
     */
    @SerializedName("payment_profile_phone")
    @Expose
    private String paymentProfilePhone;
    @SerializedName("payment_profile_company_name")
    @Expose
    private String paymentProfileCompanyName;
    /**
     * Status is the raw string from the response; no set of allowed values is enforced here.
     */
    @SerializedName("payment_profile_status")
    @Expose
    private String paymentProfileStatus;
    /**
     * The login name is a field apart from the email address, so the two can hold different values
     * for one profile.
     */
    @SerializedName("payment_profile_login_name")
    @Expose
    private String paymentProfileLoginName;
    /**
     * The address is split into address, city, state or province, and postal code, each a single
     * string, with no country field.
     */
    @SerializedName("payment_profile_address")
    @Expose
    private String paymentProfileAddress;
    @SerializedName("payment_profile_city")
    @Expose
    private String paymentProfileCity;
    @SerializedName("payment_profile_state_province")
    @Expose
    private String paymentProfileStateProvince;
    /**
     * Held as a String, so a postal code sent as text, such as 02134, keeps its leading zero,
     * which a numeric type would drop.
     */
    @SerializedName("payment_profile_postal_code")
    @Expose
    private String paymentProfilePostalCode;

    /**
     * Each getter returns the stored reference. It is null when the key was absent from the JSON,
     * since Gson leaves unmatched fields at their default.
     */
    public String getPaymentProfileId() {
        return paymentProfileId;
    }

    public void setPaymentProfileId(String paymentProfileId) {
        this.paymentProfileId = paymentProfileId;
    }

    public String getPaymentProfileUserId() {
        return paymentProfileUserId;
    }

    public void setPaymentProfileUserId(String paymentProfileUserId) {
        this.paymentProfileUserId = paymentProfileUserId;
    }

    public String getPaymentProfileExternalId() {
        return paymentProfileExternalId;
    }

    public void setPaymentProfileExternalId(String paymentProfileExternalId) {
        this.paymentProfileExternalId = paymentProfileExternalId;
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

    public String getPaymentProfilePassword() {
        return paymentProfilePassword;
    }

    public void setPaymentProfilePassword(String paymentProfilePassword) {
        this.paymentProfilePassword = paymentProfilePassword;
    }

    public String getPaymentProfileSecurityQuestion1() {
        return paymentProfileSecurityQuestion1;
    }

    public void setPaymentProfileSecurityQuestion1(String paymentProfileSecurityQuestion1) {
        this.paymentProfileSecurityQuestion1 = paymentProfileSecurityQuestion1;
    }

    public String getPaymentProfileSecurityQuestion2() {
        return paymentProfileSecurityQuestion2;
    }

    public void setPaymentProfileSecurityQuestion2(String paymentProfileSecurityQuestion2) {
        this.paymentProfileSecurityQuestion2 = paymentProfileSecurityQuestion2;
    }

    public String getPaymentProfileSecurityQuestion3() {
        return paymentProfileSecurityQuestion3;
    }

    public void setPaymentProfileSecurityQuestion3(String paymentProfileSecurityQuestion3) {
        this.paymentProfileSecurityQuestion3 = paymentProfileSecurityQuestion3;
    }

    public String getPaymentProfileSecurityAnswer1() {
        return paymentProfileSecurityAnswer1;
    }

    public void setPaymentProfileSecurityAnswer1(String paymentProfileSecurityAnswer1) {
        this.paymentProfileSecurityAnswer1 = paymentProfileSecurityAnswer1;
    }

    public String getPaymentProfileSecurityAnswer2() {
        return paymentProfileSecurityAnswer2;
    }

    public void setPaymentProfileSecurityAnswer2(String paymentProfileSecurityAnswer2) {
        this.paymentProfileSecurityAnswer2 = paymentProfileSecurityAnswer2;
    }

    public String getPaymentProfileSecurityAnswer3() {
        return paymentProfileSecurityAnswer3;
    }

    public void setPaymentProfileSecurityAnswer3(String paymentProfileSecurityAnswer3) {
        this.paymentProfileSecurityAnswer3 = paymentProfileSecurityAnswer3;
    }

    public String getPaymentProfilePhone() {
        return paymentProfilePhone;
    }

    public void setPaymentProfilePhone(String paymentProfilePhone) {
        this.paymentProfilePhone = paymentProfilePhone;
    }

    public String getPaymentProfileCompanyName() {
        return paymentProfileCompanyName;
    }

    public void setPaymentProfileCompanyName(String paymentProfileCompanyName) {
        this.paymentProfileCompanyName = paymentProfileCompanyName;
    }

    public String getPaymentProfileStatus() {
        return paymentProfileStatus;
    }

    public void setPaymentProfileStatus(String paymentProfileStatus) {
        this.paymentProfileStatus = paymentProfileStatus;
    }

    public String getPaymentProfileLoginName() {
        return paymentProfileLoginName;
    }

    public void setPaymentProfileLoginName(String paymentProfileLoginName) {
        this.paymentProfileLoginName = paymentProfileLoginName;
    }

    public String getPaymentProfileAddress() {
        return paymentProfileAddress;
    }

    public void setPaymentProfileAddress(String paymentProfileAddress) {
        this.paymentProfileAddress = paymentProfileAddress;
    }

    public String getPaymentProfileCity() {
        return paymentProfileCity;
    }

    public void setPaymentProfileCity(String paymentProfileCity) {
        this.paymentProfileCity = paymentProfileCity;
    }

    public String getPaymentProfileStateProvince() {
        return paymentProfileStateProvince;
    }

    public void setPaymentProfileStateProvince(String paymentProfileStateProvince) {
        this.paymentProfileStateProvince = paymentProfileStateProvince;
    }

    public String getPaymentProfilePostalCode() {
        return paymentProfilePostalCode;
    }

    /**
     * Like every setter here, this assigns without validation, so a null or empty value is stored
     * as is.
     */
    public void setPaymentProfilePostalCode(String paymentProfilePostalCode) {
        this.paymentProfilePostalCode = paymentProfilePostalCode;
    }
}
