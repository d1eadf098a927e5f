/*
 * Carries one row of a payment profile search result. Gson fills the id, customer and status
 * strings from their JSON keys, and the Parcelable members let the row be passed in an Intent or
 * Bundle. The Parcel constructor and writeToParcel must handle the three fields in the same order
 * (id, customer, status), or values land in the wrong fields.
 */
package com.lanlenor.ach.models.paymProfiles;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class PaymentProfileSearch implements Parcelable {

    @SerializedName("payment_profile_id")
    @Expose
    private String paymentProfileId;
    @SerializedName("payment_profile_customer")
    @Expose
    private String paymentProfileCustomer;
    @SerializedName("payment_profile_status")
    @Expose
    private String paymentProfileStatus;

    /**
     * Reads in write order; readString returns null for a null that writeToParcel stored, so
     * absent JSON values stay null after the round trip.
     */
    protected PaymentProfileSearch(Parcel in) {
        paymentProfileId = in.readString();
        paymentProfileCustomer = in.readString();
        paymentProfileStatus = in.readString();
    }

    /**
     * The framework calls createFromParcel to rebuild a row and newArray to allocate typed arrays
     * of rows.
     */
    public static final Creator<PaymentProfileSearch> CREATOR = new Creator<PaymentProfileSearch>() {
        @Override
        public PaymentProfileSearch createFromParcel(Parcel in) {
            return new PaymentProfileSearch(in);
        }

        @Override
        public PaymentProfileSearch[] newArray(int size) {
            return new PaymentProfileSearch[size];
        }
    };

    public String getPaymentProfileId() {
        return paymentProfileId;
    }

    public void setPaymentProfileId(String paymentProfileId) {
        this.paymentProfileId = paymentProfileId;
    }

    public String getPaymentProfileCustomer() {
        return paymentProfileCustomer;
    }

    public void setPaymentProfileCustomer(String paymentProfileCustomer) {
        this.paymentProfileCustomer = paymentProfileCustomer;
    }

    public String getPaymentProfileStatus() {
        return paymentProfileStatus;
    }

    public void setPaymentProfileStatus(String paymentProfileStatus) {
        this.paymentProfileStatus = paymentProfileStatus;
    }

    /**
     * Zero means no file descriptors are written into the parcel.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(paymentProfileId);
        dest.writeString(paymentProfileCustomer);
        dest.writeString(paymentProfileStatus);
    }
}
