/*
 * Pairs an originator id with its name as Gson reads them and makes the pair Parcelable, so it can
 * be placed into a Bundle or Intent.
 */
package com.lanlenor.ach.models.user;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoOrig implements Parcelable {

    @SerializedName("originator_id")
    @Expose
    private String originatorId;
    @SerializedName("originator_name")
    @Expose
    private String originatorName;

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

    /*
    * Parcelable methods
    * */

    protected UserInfoOrig(Parcel in) {
        // Reads in the same order writeToParcel writes, id first and then name. The Parcel carries
        // no keys, so reordering either side swaps the two values.
        originatorId = in.readString();
        originatorName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(originatorId);
        dest.writeString(originatorName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android finds this through its exact name CREATOR; newArray lets the platform allocate typed
     * arrays when a list of these is unparcelled.
     */
    public static final Parcelable.Creator<UserInfoOrig> CREATOR = new Parcelable.Creator<UserInfoOrig>() {
        @Override
        public UserInfoOrig createFromParcel(Parcel in) {
            return new UserInfoOrig(in);
        }

        @Override
        public UserInfoOrig[] newArray(int size) {
            return new UserInfoOrig[size];
        }
    };
}
