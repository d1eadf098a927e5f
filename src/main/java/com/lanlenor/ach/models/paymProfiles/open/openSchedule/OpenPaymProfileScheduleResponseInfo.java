/*
 * Carries the header of one payment schedule as ten string fields, among them amount, next date,
 * status, bank and an error text. Gson fills these from the payment_schedule JSON object, and both
 * the schedule response and the schedule-transaction response reuse this type. writeToParcel
 * flattens the ten strings in a fixed sequence, and the Parcel constructor reads them back in that
 * same sequence. Adding a field means adding it to both lists at the same position.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPaymProfileScheduleResponseInfo implements Parcelable {
    @SerializedName("payment_schedule_id")
    @Expose
    private String paymentScheduleId;
    /**
     * The amount arrives as text and nothing here converts it, so parse it wherever a number is
     * needed.
     */
    @SerializedName("payment_schedule_amount")
    @Expose
    private String paymentScheduleAmount;
    /**
     * The next date is kept in whatever format the server sends, and this class parses no dates.
     */
    @SerializedName("payment_schedule_next_date")
    @Expose
    private String paymentScheduleNextDate;
    @SerializedName("payment_schedule_info")
    @Expose
    private String paymentScheduleInfo;
    @SerializedName("payment_schedule_status")
    @Expose
    private String paymentScheduleStatus;
    @SerializedName("payment_schedule_customer")
    @Expose
    private String paymentScheduleCustomer;
    @SerializedName("payment_schedule_bank_name")
    @Expose
    private String paymentScheduleBankName;
    /**
     * Storing this as a String keeps any leading zeros that a numeric type would drop.
     */
    @SerializedName("payment_schedule_account_number")
    @Expose
    private String paymentScheduleAccountNumber;
    @SerializedName("payment_schedule_description")
    @Expose
    private String paymentScheduleDescription;
    /**
     * Read like the other fields. When the key is absent it stays null, which callers can tell
     * apart from an empty string.
     */
    @SerializedName("payment_schedule_error")
    @Expose
    private String paymentScheduleError;

    /**
     * Used only by CREATOR. It reads ten strings in write order: id, amount, next date, info,
     * status, customer, bank name, account number, description, error. A mismatch with
     * writeToParcel shifts every later value into the wrong field.
     */
    protected OpenPaymProfileScheduleResponseInfo(Parcel parcel) {
        paymentScheduleId = parcel.readString();
        paymentScheduleAmount = parcel.readString();
        paymentScheduleNextDate = parcel.readString();
        paymentScheduleInfo = parcel.readString();
        paymentScheduleStatus = parcel.readString();
        paymentScheduleCustomer = parcel.readString();
        paymentScheduleBankName = parcel.readString();
        paymentScheduleAccountNumber = parcel.readString();
        paymentScheduleDescription = parcel.readString();
        // Reading exactly ten values leaves the Parcel positioned just past this object, which
        // matters when it is nested among other parcelled data.
        paymentScheduleError = parcel.readString();
    }

    /**
     * The platform finds this by its exact public static name CREATOR, and unparcelling fails
     * without it.
     */
    public static final Creator<OpenPaymProfileScheduleResponseInfo> CREATOR = new Creator<OpenPaymProfileScheduleResponseInfo>() {
        @Override
        public OpenPaymProfileScheduleResponseInfo createFromParcel(Parcel in) {
            return new OpenPaymProfileScheduleResponseInfo(in);
        }

        @Override
        public OpenPaymProfileScheduleResponseInfo[] newArray(int size) {
            // Creates an array of the requested size with every slot null.
            return new OpenPaymProfileScheduleResponseInfo[size];
        }
    };

    /**
     * 
     * @return
     *     The paymentScheduleId
     */
    public String getPaymentScheduleId() {
        return paymentScheduleId;
    }

    /**
     * 
     * @param paymentScheduleId
     *     The payment_schedule_id
     */
    public void setPaymentScheduleId(String paymentScheduleId) {
        this.paymentScheduleId = paymentScheduleId;
    }

    /**
     * 
     * @return
     *     The paymentScheduleAmount
     */
    public String getPaymentScheduleAmount() {
        return paymentScheduleAmount;
    }

    /**
     * 
     * @param paymentScheduleAmount
     *     The payment_schedule_amount
     */
    public void setPaymentScheduleAmount(String paymentScheduleAmount) {
        this.paymentScheduleAmount = paymentScheduleAmount;
    }

    /**
     * 
     * @return
     *     The paymentScheduleNextDate
     */
    public String getPaymentScheduleNextDate() {
        return paymentScheduleNextDate;
    }

    /**
     * 
     * @param paymentScheduleNextDate
     *     The payment_schedule_next_date
     */
    public void setPaymentScheduleNextDate(String paymentScheduleNextDate) {
        this.paymentScheduleNextDate = paymentScheduleNextDate;
    }

    /**
     * 
     * @return
     *     The paymentScheduleInfo
     */
    public String getPaymentScheduleInfo() {
        return paymentScheduleInfo;
    }

    /**
     * 
     * @param paymentScheduleInfo
     *     The payment_schedule_info
     */
    public void setPaymentScheduleInfo(String paymentScheduleInfo) {
        this.paymentScheduleInfo = paymentScheduleInfo;
    }

    /**
     * 
     * @return
     *     The paymentScheduleStatus
     */
    public String getPaymentScheduleStatus() {
        return paymentScheduleStatus;
    }

    /**
     * 
     * @param paymentScheduleStatus
     *     The payment_schedule_status
     */
    public void setPaymentScheduleStatus(String paymentScheduleStatus) {
        this.paymentScheduleStatus = paymentScheduleStatus;
    }

    /**
     * 
     * @return
     *     The paymentScheduleCustomer
     */
    public String getPaymentScheduleCustomer() {
        return paymentScheduleCustomer;
    }

    /**
     * 
     * @param paymentScheduleCustomer
     *     The payment_schedule_customer
     */
    public void setPaymentScheduleCustomer(String paymentScheduleCustomer) {
        this.paymentScheduleCustomer = paymentScheduleCustomer;
    }

    /**
     * 
     * @return
     *     The paymentScheduleBankName
     */
    public String getPaymentScheduleBankName() {
        return paymentScheduleBankName;
    }

    /**
     * 
     * @param paymentScheduleBankName
     *     The payment_schedule_bank_name
     */
    public void setPaymentScheduleBankName(String paymentScheduleBankName) {
        this.paymentScheduleBankName = paymentScheduleBankName;
    }

    /**
     * 
     * @return
     *     The paymentScheduleAccountNumber
     */
    public String getPaymentScheduleAccountNumber() {
        return paymentScheduleAccountNumber;
    }

    /**
     * 
     * @param paymentScheduleAccountNumber
     *     The payment_schedule_account_number
     */
    public void setPaymentScheduleAccountNumber(String paymentScheduleAccountNumber) {
        this.paymentScheduleAccountNumber = paymentScheduleAccountNumber;
    }

    /**
     * 
     * @return
     *     The paymentScheduleDescription
     */
    public String getPaymentScheduleDescription() {
        return paymentScheduleDescription;
    }

    /**
     * 
     * @param paymentScheduleDescription
     *     The payment_schedule_description
     */
    public void setPaymentScheduleDescription(String paymentScheduleDescription) {
        this.paymentScheduleDescription = paymentScheduleDescription;
    }

    /**
     * 
     * @return
     *     The paymentScheduleError
     */
    public String getPaymentScheduleError() {
        return paymentScheduleError;
    }

    /**
     * 
     * @param paymentScheduleError
     *     The payment_schedule_error
     */
    public void setPaymentScheduleError(String paymentScheduleError) {
        this.paymentScheduleError = paymentScheduleError;
    }

    @Override
    public int describeContents() {
        // Only strings are written and no file descriptors, so no content flags apply.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // The flags argument i is ignored because strings need no special handling. writeString
        // accepts null, so unset fields survive the round trip as null.
        parcel.writeString(paymentScheduleId);
        parcel.writeString(paymentScheduleAmount);
        parcel.writeString(paymentScheduleNextDate);
        parcel.writeString(paymentScheduleInfo);
        parcel.writeString(paymentScheduleStatus);
        parcel.writeString(paymentScheduleCustomer);
        parcel.writeString(paymentScheduleBankName);
        parcel.writeString(paymentScheduleAccountNumber);
        parcel.writeString(paymentScheduleDescription);
        // This last write pairs with the last read in the constructor. A new field goes after this
        // line, and its read goes after paymentScheduleError there.
        parcel.writeString(paymentScheduleError);
    }
}
