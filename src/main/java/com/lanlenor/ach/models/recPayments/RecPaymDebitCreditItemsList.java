/*
 * Groups recurring payment items into two lists, parsed by Gson from the debit and credit arrays
 * of a JSON response into RecPaymListItem objects. The class follows the same Parcelable pattern
 * of CREATOR and describeContents as its item type.
 */
package com.lanlenor.ach.models.recPayments;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class RecPaymDebitCreditItemsList implements Parcelable {
    /**
     * Null when the JSON has no debit key, while an empty JSON array gives an empty list. The
     * credit list behaves the same way.
     */
    @Expose
    @SerializedName("debit")
    private ArrayList<RecPaymListItem> recPaymDebitListItemArrayList;

    @Expose
    @SerializedName("credit")
    private ArrayList<RecPaymListItem> recPaymCreditListItemArrayList;

    protected RecPaymDebitCreditItemsList(Parcel in) {
    }

    /**
     * Returns the live list, not a copy, so callers that add or remove items change this object.
     */
    public ArrayList<RecPaymListItem> getRecPaymDebitListItemArrayList() {
        return recPaymDebitListItemArrayList;
    }

    public void setRecPaymDebitListItemArrayList(ArrayList<RecPaymListItem> recPaymDebitListItemArrayList) {
        this.recPaymDebitListItemArrayList = recPaymDebitListItemArrayList;
    }

    public ArrayList<RecPaymListItem> getRecPaymCreditListItemArrayList() {
        return recPaymCreditListItemArrayList;
    }

    public void setRecPaymCreditListItemArrayList(ArrayList<RecPaymListItem> recPaymCreditListItemArrayList) {
        this.recPaymCreditListItemArrayList = recPaymCreditListItemArrayList;
    }

    public static final Creator<RecPaymDebitCreditItemsList> CREATOR = new Creator<RecPaymDebitCreditItemsList>() {
        @Override
        public RecPaymDebitCreditItemsList createFromParcel(Parcel in) {
            return new RecPaymDebitCreditItemsList(in);
        }

        @Override
        public RecPaymDebitCreditItemsList[] newArray(int size) {
            return new RecPaymDebitCreditItemsList[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
    }
}
