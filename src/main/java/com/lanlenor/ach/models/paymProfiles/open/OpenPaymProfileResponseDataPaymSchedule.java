/*
 * Models one payment schedule entry. Gson fills thirteen string fields from their JSON keys, and
 * the Parcelable methods copy the same thirteen fields through a Parcel so an instance can move
 * between Android components. writeToParcel and the Parcel constructor must list the fields in the
 * same order, because each readString consumes the next value in the stream. Amounts, dates,
 * counts and status are all kept as unparsed text, and nothing in this class converts them.
 */
package com.lanlenor.ach.models.paymProfiles.open;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Like the external account model, this class has only a Parcel constructor. Gson therefore
 * allocates instances without running a constructor and sets the fields directly from JSON.
 */
public class OpenPaymProfileResponseDataPaymSchedule implements Parcelable {

    @Expose
    @SerializedName("payment_schedule_id")
    private String paymentScheduleId;

    @Expose
    @SerializedName("payment_schedule_external_account_id")
    private String paymentScheduleExternalAccountId;

    @Expose
    @SerializedName("payment_schedule_payment_type_id")
    private String paymentSchedulePaymentTypeId;

    /**
     * Stored as a String, not a number, so decoding does no rounding. A JSON amount of 25.50 is
     * stored as the text "25.50", trailing zero included.
     */
    @Expose
    @SerializedName("payment_schedule_amount")
    private String paymentScheduleAmount;

    @Expose
    @SerializedName("payment_schedule_currency_code")
    private String paymentScheduleCurrencyCode;

    /**
     * The date is kept as the raw JSON text; nothing in this class parses or checks its format.
     */
    @Expose
    @SerializedName("payment_schedule_next_date")
    private String paymentScheduleNextDate;

    @Expose
    @SerializedName("payment_schedule_frequency")
    private String paymentScheduleFrequency;

    @Expose
    @SerializedName("payment_schedule_info")
    private String paymentScheduleInfo;

    @Expose
    @SerializedName("payment_schedule_end_date")
    private String paymentScheduleEndDate;

    @Expose
    @SerializedName("payment_schedule_description")
    private String paymentScheduleDescription;

    @Expose
    @SerializedName("payment_schedule_contract_id")
    private String paymentScheduleContractId;

    /**
     * A count held as text. A caller doing arithmetic must parse it, and must handle null when the
     * key is absent.
     */
    @Expose
    @SerializedName("payment_schedule_remaining_occurrences")
    private String paymentScheduleRemainingOccurrences;

    @Expose
    @SerializedName("payment_schedule_status")
    private String paymentScheduleStatus;

    public String getPaymentScheduleId() {
        return paymentScheduleId;
    }

    public void setPaymentScheduleId(String paymentScheduleId) {
        this.paymentScheduleId = paymentScheduleId;
    }

    public String getPaymentScheduleExternalAccountId() {
        return paymentScheduleExternalAccountId;
    }

    public void setPaymentScheduleExternalAccountId(String paymentScheduleExternalAccountId) {
        this.paymentScheduleExternalAccountId = paymentScheduleExternalAccountId;
    }

    public String getPaymentSchedulePaymentTypeId() {
        return paymentSchedulePaymentTypeId;
    }

    public void setPaymentSchedulePaymentTypeId(String paymentSchedulePaymentTypeId) {
        this.paymentSchedulePaymentTypeId = paymentSchedulePaymentTypeId;
    }

    public String getPaymentScheduleAmount() {
        return paymentScheduleAmount;
    }

    public void setPaymentScheduleAmount(String paymentScheduleAmount) {
        this.paymentScheduleAmount = paymentScheduleAmount;
    }

    public String getPaymentScheduleCurrencyCode() {
        return paymentScheduleCurrencyCode;
    }

    public void setPaymentScheduleCurrencyCode(String paymentScheduleCurrencyCode) {
        this.paymentScheduleCurrencyCode = paymentScheduleCurrencyCode;
    }

    public String getPaymentScheduleNextDate() {
        return paymentScheduleNextDate;
    }

    public void setPaymentScheduleNextDate(String paymentScheduleNextDate) {
        this.paymentScheduleNextDate = paymentScheduleNextDate;
    }

    public String getPaymentScheduleFrequency() {
        return paymentScheduleFrequency;
    }

    public void setPaymentScheduleFrequency(String paymentScheduleFrequency) {
        this.paymentScheduleFrequency = paymentScheduleFrequency;
    }

    public String getPaymentScheduleInfo() {
        return paymentScheduleInfo;
    }

    public void setPaymentScheduleInfo(String paymentScheduleInfo) {
        this.paymentScheduleInfo = paymentScheduleInfo;
    }

    public String getPaymentScheduleEndDate() {
        return paymentScheduleEndDate;
    }

    public void setPaymentScheduleEndDate(String paymentScheduleEndDate) {
        this.paymentScheduleEndDate = paymentScheduleEndDate;
    }

    public String getPaymentScheduleDescription() {
        return paymentScheduleDescription;
    }

    public void setPaymentScheduleDescription(String paymentScheduleDescription) {
        this.paymentScheduleDescription = paymentScheduleDescription;
    }

    public String getPaymentScheduleContractId() {
        return paymentScheduleContractId;
    }

    public void setPaymentScheduleContractId(String paymentScheduleContractId) {
        this.paymentScheduleContractId = paymentScheduleContractId;
    }

    public String getPaymentScheduleRemainingOccurrences() {
        return paymentScheduleRemainingOccurrences;
    }

    public void setPaymentScheduleRemainingOccurrences(String paymentScheduleRemainingOccurrences) {
        this.paymentScheduleRemainingOccurrences = paymentScheduleRemainingOccurrences;
    }

    public String getPaymentScheduleStatus() {
        return paymentScheduleStatus;
    }

    public void setPaymentScheduleStatus(String paymentScheduleStatus) {
        this.paymentScheduleStatus = paymentScheduleStatus;
    }

    /**
     * Returns the same CREATOR field that Android locates by name; this accessor only serves code
     * that wants it through a method.
     */
    public static Creator<OpenPaymProfileResponseDataPaymSchedule> getCREATOR() {
        return CREATOR;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Writes the thirteen fields in the order the Parcel constructor reads them. The flags
     * argument is ignored.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.paymentScheduleId);
        dest.writeString(this.paymentScheduleExternalAccountId);
        dest.writeString(this.paymentSchedulePaymentTypeId);
        dest.writeString(this.paymentScheduleAmount);
        dest.writeString(this.paymentScheduleCurrencyCode);
        dest.writeString(this.paymentScheduleNextDate);
        dest.writeString(this.paymentScheduleFrequency);
        dest.writeString(this.paymentScheduleInfo);
        dest.writeString(this.paymentScheduleEndDate);
        dest.writeString(this.paymentScheduleDescription);
        dest.writeString(this.paymentScheduleContractId);
        dest.writeString(this.paymentScheduleRemainingOccurrences);
        dest.writeString(this.paymentScheduleStatus);
    }

    /**
     * Must remain a public static field named CREATOR so Android can find it by reflection when
     * unparceling.
     */
    public static final Creator<OpenPaymProfileResponseDataPaymSchedule> CREATOR = new Creator<OpenPaymProfileResponseDataPaymSchedule>() {
        @Override
        public OpenPaymProfileResponseDataPaymSchedule createFromParcel(Parcel source) {
            return new OpenPaymProfileResponseDataPaymSchedule(source);
        }

        @Override
        public OpenPaymProfileResponseDataPaymSchedule[] newArray(int size) {
            // Returns an all-null array of the requested size for the caller to fill.
            return new OpenPaymProfileResponseDataPaymSchedule[size];
        }
    };

    /**
     * Mirrors writeToParcel: each readString takes the next string, so this sequence must match
     * the write sequence field for field. Otherwise later fields receive their neighbours' values.
     */
    protected OpenPaymProfileResponseDataPaymSchedule(Parcel in) {
        this.paymentScheduleId = in.readString();
        this.paymentScheduleExternalAccountId = in.readString();
        this.paymentSchedulePaymentTypeId = in.readString();
        this.paymentScheduleAmount = in.readString();
        this.paymentScheduleCurrencyCode = in.readString();
        this.paymentScheduleNextDate = in.readString();
        this.paymentScheduleFrequency = in.readString();
        this.paymentScheduleInfo = in.readString();
        this.paymentScheduleEndDate = in.readString();
        this.paymentScheduleDescription = in.readString();
        this.paymentScheduleContractId = in.readString();
        this.paymentScheduleRemainingOccurrences = in.readString();
        this.paymentScheduleStatus = in.readString();
    }
}
