/*
 * Holds the set of originator billing fees that Gson fills from JSON and that Android can pass
 * between components as a Parcelable. Each of the 26 fields is a String bound to a snake_case JSON
 * key by @SerializedName, so fee values arrive and leave as text and are never parsed, summed or
 * checked here. The Parcel constructor and writeToParcel carry the same fields in the same order,
 * and CREATOR rebuilds instances from a Parcel by calling that constructor. Getters and setters
 * give plain read and write access with no validation.
 */
package com.lanlenor.ach.models.originators.open;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The only declared constructor takes a Parcel and is protected, so code outside this package and
 * its subclasses gets instances through CREATOR or through Gson rather than through new.
 */
public class OpenOriginatorResponseBilling implements Parcelable {

    @Expose
    @SerializedName("billing_fees_new_setup")
    private String billingFeesNewSetup;
    @Expose
    @SerializedName("billing_fees_new_child_setup")
    private String billingFeesNewChildSetup;
    @Expose
    @SerializedName("billing_fees_month_maintenance")
    private String billingFeesMonthMaintenance;
    @Expose
    @SerializedName("billing_fees_month_maintenance_child")
    private String billingFeesMonthMaintenanceChild;
    @Expose
    @SerializedName("billing_fees_transaction")
    private String billingFeesTransaction;
    @Expose
    @SerializedName("billing_fees_file")
    private String billingFeesFile;
    @Expose
    @SerializedName("billing_fees_return_item")
    private String billingFeesReturnItem;
    @Expose
    @SerializedName("billing_fees_late_file")
    private String billingFeesLateFile;
    @Expose
    @SerializedName("billing_fees_high_risk_return")
    private String billingFeesHighRiskReturn;
    @Expose
    @SerializedName("billing_fees_dishonor")
    private String billingFeesDishonor;
    @Expose
    @SerializedName("billing_fees_over_limit")
    private String billingFeesOverLimit;
    @Expose
    @SerializedName("billing_fees_reversal")
    private String billingFeesReversal;
    @Expose
    @SerializedName("billing_fees_verification")
    private String billingFeesVerification;
    @Expose
    @SerializedName("billing_fees_request_for_auth")
    private String billingFeesRequestForAuth;
    @Expose
    @SerializedName("billing_fees_monthly_min")
    private String billingFeesMonthlyMin;
    @Expose
    @SerializedName("billing_fees_network_compliance")
    private String billingFeesNetworkCompliance;
    @Expose
    @SerializedName("billing_fees_annual")
    private String billingFeesAnnual;
    @Expose
    @SerializedName("billing_fees_early_termination")
    private String billingFeesEarlyTermination;
    @Expose
    @SerializedName("billing_fees_month_maintenance_sms")
    private String billingFeesMonthMaintenanceSms;
    @Expose
    @SerializedName("billing_fees_sms")
    private String billingFeesSms;
    @Expose
    @SerializedName("billing_fees_zenprint_letter")
    private String billingFeesZenprintLetter;
    @Expose
    @SerializedName("billing_fees_month_maintenance_aggregation")
    private String billingFeesMonthMaintenanceAggregation;
    @Expose
    @SerializedName("billing_fees_giact_pulling")
    private String billingFeesGiactPulling;
    @Expose
    @SerializedName("billing_fees_sda_transaction")
    private String billingFeesSdaTransaction;
    @Expose
    @SerializedName("billing_fees_email_notification")
    private String billingFeesEmailNotification;
    /**
     * Last field in the Parcel layout; a new fee field needs a matching readString in the
     * constructor and writeString in writeToParcel at the same position in both, or every later
     * value shifts.
     */
    @Expose
    @SerializedName("billing_fees_esign")
    private String billingFeesEsign;

    /**
     * Reads the 26 strings strictly in the order writeToParcel writes them. Parcel is positional,
     * so swapping two lines here or there would put one fee's value into another field with no
     * error raised. A null written by writeString comes back as null from readString.
     */
    protected OpenOriginatorResponseBilling(Parcel in) {
        billingFeesNewSetup = in.readString();
        billingFeesNewChildSetup = in.readString();
        billingFeesMonthMaintenance = in.readString();
        billingFeesMonthMaintenanceChild = in.readString();
        billingFeesTransaction = in.readString();
        billingFeesFile = in.readString();
        billingFeesReturnItem = in.readString();
        billingFeesLateFile = in.readString();
        billingFeesHighRiskReturn = in.readString();
        billingFeesDishonor = in.readString();
        billingFeesOverLimit = in.readString();
        billingFeesReversal = in.readString();
        billingFeesVerification = in.readString();
        billingFeesRequestForAuth = in.readString();
        billingFeesMonthlyMin = in.readString();
        billingFeesNetworkCompliance = in.readString();
        billingFeesAnnual = in.readString();
        billingFeesEarlyTermination = in.readString();
        billingFeesMonthMaintenanceSms = in.readString();
        billingFeesSms = in.readString();
        billingFeesZenprintLetter = in.readString();
        billingFeesMonthMaintenanceAggregation = in.readString();
        billingFeesGiactPulling = in.readString();
        billingFeesSdaTransaction = in.readString();
        billingFeesEmailNotification = in.readString();
        // Must stay the final read to match the final writeString in writeToParcel.
        billingFeesEsign = in.readString();
    }

    /**
     * Writes every field as a string in declaration order. flags is not used because no field is
     * itself Parcelable. Null fields are written as null and restored as null, so a fee the server
     * omitted survives the round trip as null rather than turning into an empty string.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(billingFeesNewSetup);
        dest.writeString(billingFeesNewChildSetup);
        dest.writeString(billingFeesMonthMaintenance);
        dest.writeString(billingFeesMonthMaintenanceChild);
        dest.writeString(billingFeesTransaction);
        dest.writeString(billingFeesFile);
        dest.writeString(billingFeesReturnItem);
        dest.writeString(billingFeesLateFile);
        dest.writeString(billingFeesHighRiskReturn);
        dest.writeString(billingFeesDishonor);
        dest.writeString(billingFeesOverLimit);
        dest.writeString(billingFeesReversal);
        dest.writeString(billingFeesVerification);
        dest.writeString(billingFeesRequestForAuth);
        dest.writeString(billingFeesMonthlyMin);
        dest.writeString(billingFeesNetworkCompliance);
        dest.writeString(billingFeesAnnual);
        dest.writeString(billingFeesEarlyTermination);
        dest.writeString(billingFeesMonthMaintenanceSms);
        dest.writeString(billingFeesSms);
        dest.writeString(billingFeesZenprintLetter);
        dest.writeString(billingFeesMonthMaintenanceAggregation);
        dest.writeString(billingFeesGiactPulling);
        dest.writeString(billingFeesSdaTransaction);
        dest.writeString(billingFeesEmailNotification);
        dest.writeString(billingFeesEsign);
    }

    /**
     * Returns 0 because nothing written to the Parcel is a file descriptor; only plain strings go
     * in.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this public static field named CREATOR when unparceling this type, so its
     * name and modifiers must stay as they are.
     */
    public static final Creator<OpenOriginatorResponseBilling> CREATOR = new Creator<OpenOriginatorResponseBilling>() {
        @Override
        public OpenOriginatorResponseBilling createFromParcel(Parcel in) {
            // Each call yields a new instance and advances the Parcel's read position past the 26
            // strings the constructor consumes, so several objects stored one after another can be
            // read in sequence.
            return new OpenOriginatorResponseBilling(in);
        }

        // Returns an array of the requested size with every slot null; the Parcel machinery fills
        // it when it reads arrays of this type.
        @Override
        public OpenOriginatorResponseBilling[] newArray(int size) {
            return new OpenOriginatorResponseBilling[size];
        }
    };

    /**
     * Getters return the stored text as received, possibly null; callers that need a number must
     * parse it themselves and deal with empty or non-numeric values.
     */
    public String getBillingFeesNewSetup() {
        return billingFeesNewSetup;
    }

    /**
     * Setters assign without checking format or range; a changed value only reaches another
     * component once the object is written to a Parcel again.
     */
    public void setBillingFeesNewSetup(String billingFeesNewSetup) {
        this.billingFeesNewSetup = billingFeesNewSetup;
    }

    public String getBillingFeesNewChildSetup() {
        return billingFeesNewChildSetup;
    }

    public void setBillingFeesNewChildSetup(String billingFeesNewChildSetup) {
        this.billingFeesNewChildSetup = billingFeesNewChildSetup;
    }

    public String getBillingFeesMonthMaintenance() {
        return billingFeesMonthMaintenance;
    }

    public void setBillingFeesMonthMaintenance(String billingFeesMonthMaintenance) {
        this.billingFeesMonthMaintenance = billingFeesMonthMaintenance;
    }

    public String getBillingFeesMonthMaintenanceChild() {
        return billingFeesMonthMaintenanceChild;
    }

    public void setBillingFeesMonthMaintenanceChild(String billingFeesMonthMaintenanceChild) {
        this.billingFeesMonthMaintenanceChild = billingFeesMonthMaintenanceChild;
    }

    public String getBillingFeesTransaction() {
        return billingFeesTransaction;
    }

    public void setBillingFeesTransaction(String billingFeesTransaction) {
        this.billingFeesTransaction = billingFeesTransaction;
    }

    public String getBillingFeesFile() {
        return billingFeesFile;
    }

    public void setBillingFeesFile(String billingFeesFile) {
        this.billingFeesFile = billingFeesFile;
    }

    public String getBillingFeesReturnItem() {
        return billingFeesReturnItem;
    }

    public void setBillingFeesReturnItem(String billingFeesReturnItem) {
        this.billingFeesReturnItem = billingFeesReturnItem;
    }

    public String getBillingFeesLateFile() {
        return billingFeesLateFile;
    }

    public void setBillingFeesLateFile(String billingFeesLateFile) {
        this.billingFeesLateFile = billingFeesLateFile;
    }

    public String getBillingFeesHighRiskReturn() {
        return billingFeesHighRiskReturn;
    }

    public void setBillingFeesHighRiskReturn(String billingFeesHighRiskReturn) {
        this.billingFeesHighRiskReturn = billingFeesHighRiskReturn;
    }

    public String getBillingFeesDishonor() {
        return billingFeesDishonor;
    }

    public void setBillingFeesDishonor(String billingFeesDishonor) {
        this.billingFeesDishonor = billingFeesDishonor;
    }

    public String getBillingFeesOverLimit() {
        return billingFeesOverLimit;
    }

    public void setBillingFeesOverLimit(String billingFeesOverLimit) {
        this.billingFeesOverLimit = billingFeesOverLimit;
    }

    public String getBillingFeesReversal() {
        return billingFeesReversal;
    }

    public void setBillingFeesReversal(String billingFeesReversal) {
        this.billingFeesReversal = billingFeesReversal;
    }

    public String getBillingFeesVerification() {
        return billingFeesVerification;
    }

    public void setBillingFeesVerification(String billingFeesVerification) {
        this.billingFeesVerification = billingFeesVerification;
    }

    public String getBillingFeesRequestForAuth() {
        return billingFeesRequestForAuth;
    }

    public void setBillingFeesRequestForAuth(String billingFeesRequestForAuth) {
        this.billingFeesRequestForAuth = billingFeesRequestForAuth;
    }

    public String getBillingFeesMonthlyMin() {
        return billingFeesMonthlyMin;
    }

    public void setBillingFeesMonthlyMin(String billingFeesMonthlyMin) {
        this.billingFeesMonthlyMin = billingFeesMonthlyMin;
    }

    public String getBillingFeesNetworkCompliance() {
        return billingFeesNetworkCompliance;
    }

    public void setBillingFeesNetworkCompliance(String billingFeesNetworkCompliance) {
        this.billingFeesNetworkCompliance = billingFeesNetworkCompliance;
    }

    public String getBillingFeesAnnual() {
        return billingFeesAnnual;
    }

    public void setBillingFeesAnnual(String billingFeesAnnual) {
        this.billingFeesAnnual = billingFeesAnnual;
    }

    public String getBillingFeesEarlyTermination() {
        return billingFeesEarlyTermination;
    }

    public void setBillingFeesEarlyTermination(String billingFeesEarlyTermination) {
        this.billingFeesEarlyTermination = billingFeesEarlyTermination;
    }

    public String getBillingFeesMonthMaintenanceSms() {
        return billingFeesMonthMaintenanceSms;
    }

    public void setBillingFeesMonthMaintenanceSms(String billingFeesMonthMaintenanceSms) {
        this.billingFeesMonthMaintenanceSms = billingFeesMonthMaintenanceSms;
    }

    public String getBillingFeesSms() {
        return billingFeesSms;
    }

    public void setBillingFeesSms(String billingFeesSms) {
        this.billingFeesSms = billingFeesSms;
    }

    public String getBillingFeesZenprintLetter() {
        return billingFeesZenprintLetter;
    }

    public void setBillingFeesZenprintLetter(String billingFeesZenprintLetter) {
        this.billingFeesZenprintLetter = billingFeesZenprintLetter;
    }

    public String getBillingFeesMonthMaintenanceAggregation() {
        return billingFeesMonthMaintenanceAggregation;
    }

    public void setBillingFeesMonthMaintenanceAggregation(String billingFeesMonthMaintenanceAggregation) {
        this.billingFeesMonthMaintenanceAggregation = billingFeesMonthMaintenanceAggregation;
    }

    public String getBillingFeesGiactPulling() {
        return billingFeesGiactPulling;
    }

    public void setBillingFeesGiactPulling(String billingFeesGiactPulling) {
        this.billingFeesGiactPulling = billingFeesGiactPulling;
    }

    public String getBillingFeesSdaTransaction() {
        return billingFeesSdaTransaction;
    }

    public void setBillingFeesSdaTransaction(String billingFeesSdaTransaction) {
        this.billingFeesSdaTransaction = billingFeesSdaTransaction;
    }

    public String getBillingFeesEmailNotification() {
        return billingFeesEmailNotification;
    }

    public void setBillingFeesEmailNotification(String billingFeesEmailNotification) {
        this.billingFeesEmailNotification = billingFeesEmailNotification;
    }

    public String getBillingFeesEsign() {
        return billingFeesEsign;
    }

    public void setBillingFeesEsign(String billingFeesEsign) {
        this.billingFeesEsign = billingFeesEsign;
    }
}
