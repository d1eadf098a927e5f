/*
 * Describes one scheduled payment entry as Gson reads it from JSON, with every value kept as a
 * String, and lets it cross Android Parcel boundaries. The Parcel constructor reads the fields
 * back in exactly the order writeToParcel writes them, and the platform uses CREATOR to rebuild
 * instances.
 */
package com.lanlenor.ach.models.tps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class TpsListItem implements Parcelable {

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
    @SerializedName("status")
    private String status;
    @Expose
    @SerializedName("frequency")
    private String frequency;
    /**
     * Kept as text, so Gson copies the JSON literal unchanged: an amount sent as 12.50 arrives as
     * "12.50" with its trailing zero, and 1250 arrives as "1250". Any arithmetic or rounding is up
     * to the caller.
     */
    @Expose
    @SerializedName("amount")
    private String amount;
    @Expose
    @SerializedName("description")
    private String description;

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

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getFrequency() {
        return frequency;
    }

    public void setFrequency(String frequency) {
        this.frequency = frequency;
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

    /*
    * Parcelable methods
    * */

    protected TpsListItem(Parcel in) {
        // The nine reads must follow the same sequence as the writes in writeToParcel. Parcel
        // stores no field names, so swapping two lines would silently put one field's value into
        // another.
        paymentScheduleId = in.readString();
        paymentProfileId = in.readString();
        name = in.readString();
        originatorName = in.readString();
        transactionType = in.readString();
        status = in.readString();
        frequency = in.readString();
        amount = in.readString();
        description = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // writeString accepts null and readString then returns null, so fields that Gson left
        // unset come back as null after a round trip.
        dest.writeString(paymentScheduleId);
        dest.writeString(paymentProfileId);
        dest.writeString(name);
        dest.writeString(originatorName);
        dest.writeString(transactionType);
        dest.writeString(status);
        dest.writeString(frequency);
        dest.writeString(amount);
        dest.writeString(description);
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    /**
     * Android looks this field up by the exact name CREATOR when unmarshalling, so renaming it
     * breaks reconstruction from a Parcel.
     */
    public static final Parcelable.Creator<TpsListItem> CREATOR = new Parcelable.Creator<TpsListItem>() {
        @Override
        public TpsListItem createFromParcel(Parcel in) {
            return new TpsListItem(in);
        }

        @Override
        public TpsListItem[] newArray(int size) {
            return new TpsListItem[size];
        }
    };
}
