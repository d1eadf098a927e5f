/*
 * Wraps the data part of an originator info response as three lists that Gson builds from the JSON
 * arrays payment_type, external_account and phone. The phone elements reuse a type from the
 * payment profile models, so both responses share one phone shape.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo;

import com.lanlenor.ach.models.paymProfiles.open.OpenPaymProfileResponseDataPhone;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenOriginatorInfoResponseData {

    /**
     * Each list is null, not empty, when its key is missing from the JSON, so check it before
     * iterating.
     */
    @Expose
    @SerializedName("payment_type")
    private ArrayList<OpenOriginatorInfoResponsePaymType> openOriginatorInfoResponsePaymTypeArrayList;

    @Expose
    @SerializedName("external_account")
    private ArrayList<OpenOriginatorInfoResponseExtAcc> openOriginatorInfoResponseExtAccArrayList;

    @Expose
    @SerializedName("phone")
    private ArrayList<OpenPaymProfileResponseDataPhone> openPaymProfileResponseDataPhoneArrayList;

    /**
     * Getters hand back the stored list itself, so changes a caller makes to it show up in this
     * object.
     */
    public ArrayList<OpenOriginatorInfoResponsePaymType> getOpenOriginatorInfoResponsePaymTypeArrayList() {
        return openOriginatorInfoResponsePaymTypeArrayList;
    }

    /**
     * Setters keep the passed list reference instead of copying it.
     */
    public void setOpenOriginatorInfoResponsePaymTypeArrayList(ArrayList<OpenOriginatorInfoResponsePaymType> openOriginatorInfoResponsePaymTypeArrayList) {
        this.openOriginatorInfoResponsePaymTypeArrayList = openOriginatorInfoResponsePaymTypeArrayList;
    }

    public ArrayList<OpenOriginatorInfoResponseExtAcc> getOpenOriginatorInfoResponseExtAccArrayList() {
        return openOriginatorInfoResponseExtAccArrayList;
    }

    public void setOpenOriginatorInfoResponseExtAccArrayList(ArrayList<OpenOriginatorInfoResponseExtAcc> openOriginatorInfoResponseExtAccArrayList) {
        this.openOriginatorInfoResponseExtAccArrayList = openOriginatorInfoResponseExtAccArrayList;
    }

    public ArrayList<OpenPaymProfileResponseDataPhone> getOpenPaymProfileResponseDataPhoneArrayList() {
        return openPaymProfileResponseDataPhoneArrayList;
    }

    public void setOpenPaymProfileResponseDataPhoneArrayList(ArrayList<OpenPaymProfileResponseDataPhone> openPaymProfileResponseDataPhoneArrayList) {
        this.openPaymProfileResponseDataPhoneArrayList = openPaymProfileResponseDataPhoneArrayList;
    }
}
