/*
 * Holds the decoded body of an open payment profile response. Gson fills one profile item and
 * three typed lists from the JSON keys payment_profile, external_account, phone and
 * payment_schedule, and callers read them back through the getters. No constructor or initializer
 * sets any field, so a key missing from the JSON leaves its field null rather than an empty list,
 * and callers should check before iterating. Each getter returns the stored list itself, so
 * changes made through it show up in this object.
 */
package com.lanlenor.ach.models.paymProfiles.open;

import com.lanlenor.ach.models.paymProfiles.PaymentProfileListItem;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenPaymProfileResponseData {

    @Expose
    @SerializedName("payment_profile")
    private PaymentProfileListItem paymentProfile;

    /**
     * Gson reads the ArrayList's type argument, so it builds each element of the external_account
     * array as an OpenPaymProfileResponseDataExtAccount. An empty JSON array gives an empty list,
     * while a JSON null or a missing key gives null.
     */
    @Expose
    @SerializedName("external_account")
    private ArrayList<OpenPaymProfileResponseDataExtAccount> openPaymProfileResponseDataExtAccountArrayList;

    @Expose
    @SerializedName("phone")
    private ArrayList<OpenPaymProfileResponseDataPhone> openPaymProfileResponseDataPhoneArrayList;

    @Expose
    @SerializedName("payment_schedule")
    private ArrayList<OpenPaymProfileResponseDataPaymSchedule> openPaymProfileResponseDataPaymScheduleArrayList;

    public PaymentProfileListItem getPaymentProfile() {
        return paymentProfile;
    }

    public void setPaymentProfile(PaymentProfileListItem paymentProfile) {
        this.paymentProfile = paymentProfile;
    }

    public ArrayList<OpenPaymProfileResponseDataExtAccount> getOpenPaymProfileResponseDataExtAccountArrayList() {
        return openPaymProfileResponseDataExtAccountArrayList;
    }

    public void setOpenPaymProfileResponseDataExtAccountArrayList(ArrayList<OpenPaymProfileResponseDataExtAccount> openPaymProfileResponseDataExtAccountArrayList) {
        this.openPaymProfileResponseDataExtAccountArrayList = openPaymProfileResponseDataExtAccountArrayList;
    }

    public ArrayList<OpenPaymProfileResponseDataPhone> getOpenPaymProfileResponseDataPhoneArrayList() {
        return openPaymProfileResponseDataPhoneArrayList;
    }

    public void setOpenPaymProfileResponseDataPhoneArrayList(ArrayList<OpenPaymProfileResponseDataPhone> openPaymProfileResponseDataPhoneArrayList) {
        this.openPaymProfileResponseDataPhoneArrayList = openPaymProfileResponseDataPhoneArrayList;
    }

    public ArrayList<OpenPaymProfileResponseDataPaymSchedule> getOpenPaymProfileResponseDataPaymScheduleArrayList() {
        return openPaymProfileResponseDataPaymScheduleArrayList;
    }

    public void setOpenPaymProfileResponseDataPaymScheduleArrayList(ArrayList<OpenPaymProfileResponseDataPaymSchedule> openPaymProfileResponseDataPaymScheduleArrayList) {
        this.openPaymProfileResponseDataPaymScheduleArrayList = openPaymProfileResponseDataPaymScheduleArrayList;
    }
}
