/*
 * Describes one recurring payment as listed by the server: schedule and profile ids, names,
 * transaction type, frequency, remaining occurrences, next and end dates, amount and description.
 * Gson fills the eleven string fields from the JSON keys in the annotations. Parcelable support
 * writes and reads the same eleven strings in declaration order, so an item can go into an Intent
 * or Bundle and be rebuilt on the other side. Instances of this class make up the debit and credit
 * lists of RecPaymDebitCreditItemsList.
 */
package com.lanlenor.ach.models.recPayments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class RecPaymListItem implements Parcelable {

    @Expose
    @SerializedName("payment_schedule_id")
    private String paymentScheduleId;

    @Expose
    @SerializedName("payment_profile_id")
    private String paymentProfileId;

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("originator_name")
    private String originatorName;

    @Expose
    @SerializedName("transaction_type")
    private String transactionType;

    @Expose
    @SerializedName("frequency")
    private String frequency;

    /**
     * Kept as text exactly as received, like the dates and the amount. Nothing here parses or
     * checks numbers or dates, so any arithmetic or sorting must convert the values first.
     */
    @Expose
    @SerializedName("remaining_occurrences")
    private String remainingOccurrences;

    @Expose
    @SerializedName("next_date")
    private String nextDate;

    @Expose
    @SerializedName("end_date")
    private String endDate;

    @Expose
    @SerializedName("amount")
    private String amount;

    @Expose
    @SerializedName("description")
    private String description;

    /**
     * Reads the eleven strings in exactly the order writeToParcel writes them. A Parcel carries no
     * field names, so an order mismatch silently shifts values into the wrong fields; for example,
     * swapping the nextDate and endDate writes would show the end date as the next date.
     */
    protected RecPaymListItem(Parcel in) {
        paymentScheduleId = in.readString();
        paymentProfileId = in.readString();
        name = in.readString();
        originatorName = in.readString();
        transactionType = in.readString();
        frequency = in.readString();
        remainingOccurrences = in.readString();
        nextDate = in.readString();
        endDate = in.readString();
        amount = in.readString();
        description = in.readString();
    }

    public String getPaymentScheduleId() {
        return paymentScheduleId;
    }

    public void setPaymentScheduleId(String paymentScheduleId) {
        this.paymentScheduleId = paymentScheduleId;
    }

    public String getPaymentProfileId() {
        return paymentProfileId;
    }

    public void setPaymentProfileId(String paymentProfileId) {
        this.paymentProfileId = paymentProfileId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }

    public String getTransactionType() {
        return transactionType;
    }

    public void setTransactionType(String transactionType) {
        this.transactionType = transactionType;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
    }

    public String getRemainingOccurrences() {
        return remainingOccurrences;
    }

    public void setRemainingOccurrences(String remainingOccurrences) {
        this.remainingOccurrences = remainingOccurrences;
    }

    public String getNextDate() {
        return nextDate;
    }

    public void setNextDate(String nextDate) {
        this.nextDate = nextDate;
    }

    public String getEndDate() {
        return endDate;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    /**
     * Required static field for rebuilding from a Parcel, and createFromParcel delegates to the
     * protected constructor. The class has no no-argument constructor, so Gson allocates instances
     * without running a constructor.
     */
    public static final Creator<RecPaymListItem> CREATOR = new Creator<RecPaymListItem>() {
        @Override
        public RecPaymListItem createFromParcel(Parcel in) {
            return new RecPaymListItem(in);
        }

        @Override
        public RecPaymListItem[] newArray(int size) {
            return new RecPaymListItem[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means nothing written is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Null strings are allowed: writeString records the null, and readString in the
        // constructor returns null again.
        parcel.writeString(paymentScheduleId);
        parcel.writeString(paymentProfileId);
        parcel.writeString(name);
        parcel.writeString(originatorName);
        parcel.writeString(transactionType);
        parcel.writeString(frequency);
        parcel.writeString(remainingOccurrences);
        parcel.writeString(nextDate);
        parcel.writeString(endDate);
        parcel.writeString(amount);
        parcel.writeString(description);
    }
}
