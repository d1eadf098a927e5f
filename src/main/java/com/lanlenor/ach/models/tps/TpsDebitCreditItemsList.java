/*
 * Holds one JSON response split into two lists of TpsListItem, which Gson fills from the "credit"
 * and "debit" keys. The class is Parcelable, so it can be handed to Android APIs that take a
 * Parcel.
 */
package com.lanlenor.ach.models.tps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class TpsDebitCreditItemsList implements Parcelable {

    /**
     * If the JSON response has no "credit" key, this field stays null rather than empty, so
     * callers must check it before iterating.
     */
    @Expose
    @SerializedName("credit")
    private ArrayList<TpsListItem> tpsCreditItemArrayList;
    /**
     * The "debit" key lands in this field, so getTpsListItemArrayList and setTpsListItemArrayList
     * are the debit accessors despite their generic name.
     */
    @Expose
    @SerializedName("debit")
    private ArrayList<TpsListItem> tpsListItemArrayList;

    public ArrayList<TpsListItem> getTpsListItemArrayList() {
        return tpsListItemArrayList;
    }

    public void setTpsListItemArrayList(ArrayList<TpsListItem> tpsListItemArrayList) {
        this.tpsListItemArrayList = tpsListItemArrayList;
    }

    public ArrayList<TpsListItem> getTpsCreditItemArrayList() {
        return tpsCreditItemArrayList;
    }

    public void setTpsCreditItemArrayList(ArrayList<TpsListItem> tpsCreditItemArrayList) {
        this.tpsCreditItemArrayList = tpsCreditItemArrayList;
    }


    protected TpsDebitCreditItemsList(Parcel in) {
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Parcelable.Creator<TpsDebitCreditItemsList> CREATOR = new Parcelable.Creator<TpsDebitCreditItemsList>() {
        @Override
        public TpsDebitCreditItemsList createFromParcel(Parcel in) {
            return new TpsDebitCreditItemsList(in);
        }

        @Override
        public TpsDebitCreditItemsList[] newArray(int size) {
            return new TpsDebitCreditItemsList[size];
        }
    };
}
