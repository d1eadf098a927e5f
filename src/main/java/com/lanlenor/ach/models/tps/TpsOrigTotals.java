/*
 * Holds a debit and a credit total as strings that Gson fills from JSON, and passes them between
 * Android components as a Parcelable.
 */
package com.lanlenor.ach.models.tps;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One originator's debit and credit totals for today's payment schedules, as text from the JSON.
 */
public class TpsOrigTotals implements Parcelable {

    @Expose
    @SerializedName("debit")
    private String debit;
    @Expose
    @SerializedName("credit")
    private String credit;

    public String getDebit() {
        return debit;
    }

    public String getCredit() {
        return credit;
    }

    /**
     * Reads debit then credit, the order writeToParcel writes them. Reversing either side would
     * swap the two totals.
     */
    protected TpsOrigTotals(Parcel in) {
        debit = in.readString();
        credit = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(debit);
        dest.writeString(credit);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android looks up this field by the name CREATOR when it unparcels a TpsOrigTotals, for
     * instance out of a Bundle.
     */
    public static final Parcelable.Creator<TpsOrigTotals> CREATOR = new Parcelable.Creator<TpsOrigTotals>() {
        @Override
        public TpsOrigTotals createFromParcel(Parcel in) {
            return new TpsOrigTotals(in);
        }

        @Override
        public TpsOrigTotals[] newArray(int size) {
            return new TpsOrigTotals[size];
        }
    };
}
