/*
 * Describes one payment type from an originator info response as five strings, which Gson fills
 * from the JSON keys and Android moves between components through a Parcel. writeToParcel and the
 * Parcel constructor must handle the fields in the same order (id, transaction type, status, name,
 * description) for CREATOR to rebuild the object.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOriginatorInfoResponsePaymType implements Parcelable {
    /**
     * Fields keep the raw JSON text; a missing key leaves its field null, and writeString and
     * readString carry that null through the Parcel unchanged.
     */
    @Expose
    @SerializedName("payment_type_id")
    private String paymentTypeId;

    @Expose
    @SerializedName("payment_type_transaction_type")
    private String paymentTypeTransactionType;

    @Expose
    @SerializedName("payment_type_status")
    private String paymentTypeStatus;

    @Expose
    @SerializedName("payment_type_name")
    private String paymentTypeName;

    @Expose
    @SerializedName("payment_type_description")
    private String paymentTypeDescription;

    public String getPaymentTypeId() {
        return paymentTypeId;
    }

    public void setPaymentTypeId(String paymentTypeId) {
        this.paymentTypeId = paymentTypeId;
    }

    public String getPaymentTypeTransactionType() {
        return paymentTypeTransactionType;
    }

    public void setPaymentTypeTransactionType(String paymentTypeTransactionType) {
        this.paymentTypeTransactionType = paymentTypeTransactionType;
    }

    public String getPaymentTypeStatus() {
        return paymentTypeStatus;
    }

    public void setPaymentTypeStatus(String paymentTypeStatus) {
        this.paymentTypeStatus = paymentTypeStatus;
    }

    public String getPaymentTypeName() {
        return paymentTypeName;
    }

    public void setPaymentTypeName(String paymentTypeName) {
        this.paymentTypeName = paymentTypeName;
    }

    public String getPaymentTypeDescription() {
        return paymentTypeDescription;
    }

    public void setPaymentTypeDescription(String paymentTypeDescription) {
        this.paymentTypeDescription = paymentTypeDescription;
    }

    /**
     * Five reads in write order; with no no-arg constructor, Gson allocates instances without
     * calling this, so only unparceling runs it.
     */
    protected OpenOriginatorInfoResponsePaymType(Parcel parcel) {
        paymentTypeId = parcel.readString();
        paymentTypeTransactionType = parcel.readString();
        paymentTypeStatus = parcel.readString();
        paymentTypeName = parcel.readString();
        paymentTypeDescription = parcel.readString();
    }

    /**
     * Android finds this by the exact name CREATOR; without it, reading the object back from a
     * Parcel fails.
     */
    public static final Creator<OpenOriginatorInfoResponsePaymType> CREATOR = new Creator<OpenOriginatorInfoResponsePaymType>() {
        @Override
        public OpenOriginatorInfoResponsePaymType createFromParcel(Parcel in) {
            return new OpenOriginatorInfoResponsePaymType(in);
        }

        @Override
        public OpenOriginatorInfoResponsePaymType[] newArray(int size) {
            return new OpenOriginatorInfoResponsePaymType[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Changing this order without matching it in the constructor swaps values silently;
        // swapping status and name here, for example, reads the name back as the status.
        dest.writeString(paymentTypeId);
        dest.writeString(paymentTypeTransactionType);
        dest.writeString(paymentTypeStatus);
        dest.writeString(paymentTypeName);
        dest.writeString(paymentTypeDescription);
    }
}
