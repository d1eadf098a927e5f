/*
 * Represents one account entry of a report as twenty-five String fields that Gson fills from
 * snake_case JSON keys, and lets that entry cross Android component boundaries as a Parcelable.
 * Data comes in through Gson or through CREATOR.createFromParcel. The latter calls the protected
 * constructor, which reads the fields back in the exact order writeToParcel wrote them. No field
 * is parsed, validated or converted: dates, amounts and counts all stay as the text the JSON held.
 * The accessors only read or replace one field at a time.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Only a protected Parcel constructor is declared, so code outside this package or its subclasses
 * cannot create an empty instance. Gson builds one without calling any constructor, so each field
 * starts null until its key is read.
 */
public class OpenExperianReportTradeAccount implements Parcelable {

    @SerializedName("special_comment")
    @Expose
    private String specialComment;
    @SerializedName("open_date")
    @Expose
    private String openDate;
    @SerializedName("account_type")
    @Expose
    private String accountType;
    @SerializedName("terms_duration")
    @Expose
    private String termsDuration;
    @SerializedName("ecoa")
    @Expose
    private String ecoa;
    /**
     * balanceDate and the other date fields are raw text, and nothing here fixes a format.
     * Comparing or sorting them needs parsing by the caller.
     */
    @SerializedName("balance_date")
    @Expose
    private String balanceDate;
    /**
     * A JSON number under this key arrives as its literal text, so 1234.56 is stored as "1234.56",
     * while a JSON null or a missing key leaves null. Callers must parse before adding or
     * comparing amounts.
     */
    @SerializedName("balance_amount")
    @Expose
    private String balanceAmount;
    @SerializedName("status")
    @Expose
    private String status;
    /**
     * An empty string and null are different cases here. The first means the key held "", the
     * second that it was absent or null.
     */
    @SerializedName("amount_past_due")
    @Expose
    private String amountPastDue;
    /**
     * openOrClosed, like revolvingOrInstallment, holds whatever text the JSON sent. No code here
     * maps it to a fixed set of values, so checks against it must match that text exactly.
     */
    @SerializedName("open_or_closed")
    @Expose
    private String openOrClosed;
    @SerializedName("revolving_or_installment")
    @Expose
    private String revolvingOrInstallment;
    @SerializedName("consumer_comment")
    @Expose
    private String consumerComment;
    /**
     * accountNumber is copied into and out of Parcels like every other field, with no change to
     * its content.
     */
    @SerializedName("account_number")
    @Expose
    private String accountNumber;
    @SerializedName("months_history")
    @Expose
    private String monthsHistory;
    /**
     * The three delinquency counts are independent Strings, and nothing ties them together. A
     * caller summing them must parse each and handle null: "2", "1" and null add to 3 only if null
     * is treated as zero.
     */
    @SerializedName("delinquencies_over_30_days")
    @Expose
    private String delinquenciesOver30Days;
    @SerializedName("delinquencies_over_60_days")
    @Expose
    private String delinquenciesOver60Days;
    @SerializedName("delinquencies_over_90_days")
    @Expose
    private String delinquenciesOver90Days;
    @SerializedName("derog_counter")
    @Expose
    private String derogCounter;
    @SerializedName("collateral")
    @Expose
    private String collateral;
    /**
     * paymentProfile is a single String. If the JSON holds an array or object under
     * payment_profile instead, Gson throws rather than storing it.
     */
    @SerializedName("payment_profile")
    @Expose
    private String paymentProfile;
    @SerializedName("monthly_payment_amount")
    @Expose
    private String monthlyPaymentAmount;
    @SerializedName("monthly_payment_type")
    @Expose
    private String monthlyPaymentType;
    @SerializedName("last_payment_date")
    @Expose
    private String lastPaymentDate;
    @SerializedName("subscriber_display_name")
    @Expose
    private String subscriberDisplayName;
    @SerializedName("max_payment")
    @Expose
    private String maxPayment;

    /**
     * Each readString takes the next value in sequence, so this list must match writeToParcel line
     * for line: twenty-five reads for twenty-five writes, specialComment first and maxPayment
     * last. Inserting a field in only one place shifts every later value, for example putting
     * status into balanceAmount.
     */
    protected OpenExperianReportTradeAccount(Parcel in) {
        specialComment = in.readString();
        openDate = in.readString();
        accountType = in.readString();
        termsDuration = in.readString();
        ecoa = in.readString();
        balanceDate = in.readString();
        balanceAmount = in.readString();
        status = in.readString();
        amountPastDue = in.readString();
        openOrClosed = in.readString();
        revolvingOrInstallment = in.readString();
        consumerComment = in.readString();
        accountNumber = in.readString();
        monthsHistory = in.readString();
        delinquenciesOver30Days = in.readString();
        delinquenciesOver60Days = in.readString();
        delinquenciesOver90Days = in.readString();
        derogCounter = in.readString();
        collateral = in.readString();
        paymentProfile = in.readString();
        monthlyPaymentAmount = in.readString();
        monthlyPaymentType = in.readString();
        lastPaymentDate = in.readString();
        subscriberDisplayName = in.readString();
        maxPayment = in.readString();
    }

    /**
     * flags is unused because only Strings are written. writeString carries null through, so an
     * unset field comes back as null after the round trip.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(specialComment);
        dest.writeString(openDate);
        dest.writeString(accountType);
        dest.writeString(termsDuration);
        dest.writeString(ecoa);
        dest.writeString(balanceDate);
        dest.writeString(balanceAmount);
        dest.writeString(status);
        dest.writeString(amountPastDue);
        dest.writeString(openOrClosed);
        dest.writeString(revolvingOrInstallment);
        dest.writeString(consumerComment);
        dest.writeString(accountNumber);
        dest.writeString(monthsHistory);
        dest.writeString(delinquenciesOver30Days);
        dest.writeString(delinquenciesOver60Days);
        dest.writeString(delinquenciesOver90Days);
        dest.writeString(derogCounter);
        dest.writeString(collateral);
        dest.writeString(paymentProfile);
        dest.writeString(monthlyPaymentAmount);
        dest.writeString(monthlyPaymentType);
        dest.writeString(lastPaymentDate);
        dest.writeString(subscriberDisplayName);
        dest.writeString(maxPayment);
    }

    /**
     * Returns 0 because the flattened form holds no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Parcel requires this public static field named CREATOR to rebuild instances, including those
     * inside lists or arrays read from a Parcel.
     */
    public static final Creator<OpenExperianReportTradeAccount> CREATOR = new Creator<OpenExperianReportTradeAccount>() {
        @Override
        public OpenExperianReportTradeAccount createFromParcel(Parcel in) {
            return new OpenExperianReportTradeAccount(in);
        }

        @Override
        public OpenExperianReportTradeAccount[] newArray(int size) {
            // Only allocates the array, and each slot stays null until the Parcel fills it.
            return new OpenExperianReportTradeAccount[size];
        }
    };

    public String getSpecialComment() {
        return specialComment;
    }

    public void setSpecialComment(String specialComment) {
        this.specialComment = specialComment;
    }

    public String getOpenDate() {
        return openDate;
    }

    public void setOpenDate(String openDate) {
        this.openDate = openDate;
    }

    public String getAccountType() {
        return accountType;
    }

    public void setAccountType(String accountType) {
        this.accountType = accountType;
    }

    public String getTermsDuration() {
        return termsDuration;
    }

    public void setTermsDuration(String termsDuration) {
        this.termsDuration = termsDuration;
    }

    public String getEcoa() {
        return ecoa;
    }

    public void setEcoa(String ecoa) {
        this.ecoa = ecoa;
    }

    public String getBalanceDate() {
        return balanceDate;
    }

    public void setBalanceDate(String balanceDate) {
        this.balanceDate = balanceDate;
    }

    public String getBalanceAmount() {
        return balanceAmount;
    }

    public void setBalanceAmount(String balanceAmount) {
        this.balanceAmount = balanceAmount;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getAmountPastDue() {
        return amountPastDue;
    }

    public void setAmountPastDue(String amountPastDue) {
        this.amountPastDue = amountPastDue;
    }

    public String getOpenOrClosed() {
        return openOrClosed;
    }

    public void setOpenOrClosed(String openOrClosed) {
        this.openOrClosed = openOrClosed;
    }

    public String getRevolvingOrInstallment() {
        return revolvingOrInstallment;
    }

    public void setRevolvingOrInstallment(String revolvingOrInstallment) {
        this.revolvingOrInstallment = revolvingOrInstallment;
    }

    public String getConsumerComment() {
        return consumerComment;
    }

    public void setConsumerComment(String consumerComment) {
        this.consumerComment = consumerComment;
    }

    public String getAccountNumber() {
        return accountNumber;
    }

    public void setAccountNumber(String accountNumber) {
        this.accountNumber = accountNumber;
    }

    public String getMonthsHistory() {
        return monthsHistory;
    }

    public void setMonthsHistory(String monthsHistory) {
        this.monthsHistory = monthsHistory;
    }

    public String getDelinquenciesOver30Days() {
        return delinquenciesOver30Days;
    }

    public void setDelinquenciesOver30Days(String delinquenciesOver30Days) {
        this.delinquenciesOver30Days = delinquenciesOver30Days;
    }

    public String getDelinquenciesOver60Days() {
        return delinquenciesOver60Days;
    }

    public void setDelinquenciesOver60Days(String delinquenciesOver60Days) {
        this.delinquenciesOver60Days = delinquenciesOver60Days;
    }

    public String getDelinquenciesOver90Days() {
        return delinquenciesOver90Days;
    }

    public void setDelinquenciesOver90Days(String delinquenciesOver90Days) {
        this.delinquenciesOver90Days = delinquenciesOver90Days;
    }

    public String getDerogCounter() {
        return derogCounter;
    }

    public void setDerogCounter(String derogCounter) {
        this.derogCounter = derogCounter;
    }

    public String getCollateral() {
        return collateral;
    }

    public void setCollateral(String collateral) {
        this.collateral = collateral;
    }

    public String getPaymentProfile() {
        return paymentProfile;
    }

    public void setPaymentProfile(String paymentProfile) {
        this.paymentProfile = paymentProfile;
    }

    public String getMonthlyPaymentAmount() {
        return monthlyPaymentAmount;
    }

    public void setMonthlyPaymentAmount(String monthlyPaymentAmount) {
        this.monthlyPaymentAmount = monthlyPaymentAmount;
    }

    public String getMonthlyPaymentType() {
        return monthlyPaymentType;
    }

    public void setMonthlyPaymentType(String monthlyPaymentType) {
        this.monthlyPaymentType = monthlyPaymentType;
    }

    public String getLastPaymentDate() {
        return lastPaymentDate;
    }

    public void setLastPaymentDate(String lastPaymentDate) {
        this.lastPaymentDate = lastPaymentDate;
    }

    public String getSubscriberDisplayName() {
        return subscriberDisplayName;
    }

    public void setSubscriberDisplayName(String subscriberDisplayName) {
        this.subscriberDisplayName = subscriberDisplayName;
    }

    public String getMaxPayment() {
        return maxPayment;
    }

    /**
     * Setters replace the field with no checks. Changing a field after writeToParcel does not
     * alter the instance a receiver rebuilds, since createFromParcel makes a new object from the
     * written values.
     */
    public void setMaxPayment(String maxPayment) {
        this.maxPayment = maxPayment;
    }

}
