/*
 * Carries an originator-info id and name decoded by Gson and passes them between Android
 * components as a Parcelable. writeToParcel and the Parcel constructor handle the two strings in
 * the same order, id then name, because a Parcel stores values by position, not by name.
 */
package com.lanlenor.ach.models.originators.forSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OriginatorInfoSearch implements Parcelable {

    @SerializedName("originator_info_id")
    @Expose
    private String originatorInfoId;
    @SerializedName("originator_info_name")
    @Expose
    private String originatorInfoName;



    /**
     * This protected constructor is the only one, so there is no public no-argument constructor.
     * Gson then allocates instances without running a constructor, which leaves no gap here
     * because no field has an initializer.
     */
    protected OriginatorInfoSearch(Parcel in) {
        originatorInfoId = in.readString();
        originatorInfoName = in.readString();
    }

    /**
     * Android looks up this static field by the exact name CREATOR to rebuild instances, so it
     * must stay public, static and keep that name.
     */
    public static final Creator<OriginatorInfoSearch> CREATOR = new Creator<OriginatorInfoSearch>() {
        @Override
        public OriginatorInfoSearch createFromParcel(Parcel in) {
            return new OriginatorInfoSearch(in);
        }

        @Override
        public OriginatorInfoSearch[] newArray(int size) {
            return new OriginatorInfoSearch[size];
        }
    };

    public String getOriginatorInfoId() {
        return originatorInfoId;
    }

    public void setOriginatorInfoId(String originatorInfoId) {
        this.originatorInfoId = originatorInfoId;
    }

    public String getOriginatorInfoName() {
        return originatorInfoName;
    }

    public void setOriginatorInfoName(String originatorInfoName) {
        this.originatorInfoName = originatorInfoName;
    }

    /**
     * Zero means the parcel contains no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originatorInfoId);
        dest.writeString(originatorInfoName);
    }
}
