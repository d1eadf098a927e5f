/*
 * Holds an originator id and name from Gson and lets them travel between Android components as a
 * Parcelable. The fields are written and read in the same fixed order, id then name. A null string
 * survives the round trip because writeString and readString both handle null.
 */
package com.lanlenor.ach.models.originators.forSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OriginatorSearch implements Parcelable {

    @SerializedName("originator_id")
    @Expose
    private String originatorId;
    @SerializedName("originator_name")
    @Expose
    private String originatorName;

    /**
     * Reading must follow the order used by writeToParcel; swapping the two readString calls would
     * silently swap the id and the name.
     */
    protected OriginatorSearch(Parcel in) {
        originatorId = in.readString();
        originatorName = in.readString();
    }

    /**
     * Parcel uses newArray when restoring arrays of this type, and it must return an array of the
     * requested size.
     */
    public static final Creator<OriginatorSearch> CREATOR = new Creator<OriginatorSearch>() {
        @Override
        public OriginatorSearch createFromParcel(Parcel in) {
            return new OriginatorSearch(in);
        }

        @Override
        public OriginatorSearch[] newArray(int size) {
            return new OriginatorSearch[size];
        }
    };

    public String getOriginatorId() {
        return originatorId;
    }

    public void setOriginatorId(String originatorId) {
        this.originatorId = originatorId;
    }

    public String getOriginatorName() {
        return originatorName;
    }

    public void setOriginatorName(String originatorName) {
        this.originatorName = originatorName;
    }


    /**
     * Returns 0 because no file descriptors are written.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originatorId);
        dest.writeString(originatorName);
    }
}
