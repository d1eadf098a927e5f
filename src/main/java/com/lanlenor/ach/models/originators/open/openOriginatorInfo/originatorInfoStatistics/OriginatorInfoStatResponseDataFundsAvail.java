/*
 * One entry of the funds-availability schedule, a date and a sum kept as the strings Gson decodes.
 * It is Parcelable, writing the two values in order and reading them back in the same order
 * through CREATOR.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OriginatorInfoStatResponseDataFundsAvail implements Parcelable {

    @SerializedName("date")
    @Expose
    private String date;

    @SerializedName("sum")
    @Expose
    private String sum;

    /**
     * The constructor must read date before sum to mirror writeToParcel; reversing only one side
     * would silently swap the two values, since both are strings.
     */
    protected OriginatorInfoStatResponseDataFundsAvail(Parcel in) {
        date = in.readString();
        sum = in.readString();
    }

    public static final Creator<OriginatorInfoStatResponseDataFundsAvail> CREATOR = new Creator<OriginatorInfoStatResponseDataFundsAvail>() {
        @Override
        public OriginatorInfoStatResponseDataFundsAvail createFromParcel(Parcel in) {
            return new OriginatorInfoStatResponseDataFundsAvail(in);
        }

        @Override
        public OriginatorInfoStatResponseDataFundsAvail[] newArray(int size) {
            return new OriginatorInfoStatResponseDataFundsAvail[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getSum() {
        return sum;
    }

    public void setSum(String sum) {
        this.sum = sum;
    }

    /**
     * Returns 0 since neither field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(date);
        parcel.writeString(sum);
    }
}
