/*
 * Holds one payment schedule entry from a JSON response: its id, first name, combined transaction
 * type and amount text, and status, all kept as strings. Gson fills the fields from the JSON keys
 * named in the annotations. The Parcelable methods let an instance pass between Android components
 * by writing and reading the four strings in one fixed order.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenAchFileResponseDataPaymSchedule implements Parcelable {
    @Expose
    @SerializedName("payment_schedule_id")
    private String paymentScheduleId;

    @Expose
    @SerializedName("payment_schedule_first_name")
    private String paymentScheduleFirstName;

    @Expose
    @SerializedName("payment_schedule_transaction_type_and_amount")
    private String paymentScheduleTransactionTypeAndAmount;

    @Expose
    @SerializedName("payment_schedule_status")
    private String paymentScheduleStatus;

    /**
     * Called only through CREATOR. It reads the strings in the same order writeToParcel writes
     * them, so adding or moving a field means changing both methods together, or values land in
     * the wrong fields.
     */
    protected OpenAchFileResponseDataPaymSchedule(Parcel in) {
        paymentScheduleId = in.readString();
        paymentScheduleFirstName = in.readString();
        paymentScheduleTransactionTypeAndAmount = in.readString();
        paymentScheduleStatus = in.readString();
    }

    public String getPaymentScheduleId() {
        return paymentScheduleId;
    }

    public void setPaymentScheduleId(String paymentScheduleId) {
        this.paymentScheduleId = paymentScheduleId;
    }

    public String getPaymentScheduleFirstName() {
        return paymentScheduleFirstName;
    }

    public void setPaymentScheduleFirstName(String paymentScheduleFirstName) {
        this.paymentScheduleFirstName = paymentScheduleFirstName;
    }

    public String getPaymentScheduleTransactionTypeAndAmount() {
        return paymentScheduleTransactionTypeAndAmount;
    }

    public void setPaymentScheduleTransactionTypeAndAmount(String paymentScheduleTransactionTypeAndAmount) {
        this.paymentScheduleTransactionTypeAndAmount = paymentScheduleTransactionTypeAndAmount;
    }

    public String getPaymentScheduleStatus() {
        return paymentScheduleStatus;
    }

    public void setPaymentScheduleStatus(String paymentScheduleStatus) {
        this.paymentScheduleStatus = paymentScheduleStatus;
    }

    /**
     * Android finds this static field by name to rebuild instances from a Parcel. newArray only
     * allocates an array of the given size filled with nulls.
     */
    public static final Creator<OpenAchFileResponseDataPaymSchedule> CREATOR = new Creator<OpenAchFileResponseDataPaymSchedule>() {
        @Override
        public OpenAchFileResponseDataPaymSchedule createFromParcel(Parcel in) {
            return new OpenAchFileResponseDataPaymSchedule(in);
        }

        @Override
        public OpenAchFileResponseDataPaymSchedule[] newArray(int size) {
            return new OpenAchFileResponseDataPaymSchedule[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero means none of the written contents is a file descriptor.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // A null field is written as null, and the matching readString returns null, so unset
        // values survive the round trip.
        parcel.writeString(paymentScheduleId);
        parcel.writeString(paymentScheduleFirstName);
        parcel.writeString(paymentScheduleTransactionTypeAndAmount);
        parcel.writeString(paymentScheduleStatus);
    }
}
