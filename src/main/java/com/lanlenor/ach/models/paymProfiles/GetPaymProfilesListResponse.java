package com.lanlenor.ach.models.paymProfiles;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * The reply of getPaymentProfiles: the whole list of matching profiles under "data".
 */
public class GetPaymProfilesListResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<PaymentProfileListItem> paymentProfileListItemsArrayList;

    public ArrayList<PaymentProfileListItem> getPaymentProfileListItemsArrayList() {
        return paymentProfileListItemsArrayList;
    }
}
