/*
 * Holds four user API strings (token, key, status and originator info name) that Gson decodes from
 * JSON, and makes them Parcelable so they can travel between Android components. The Parcel
 * constructor reads the four strings in exactly the order writeToParcel writes them. Adding a
 * field means adding it at the same position in both methods.
 */
package com.lanlenor.ach.models.originators.open;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The protected Parcel constructor is the only one, so Gson creates instances without calling any
 * constructor and then sets fields from the matching keys. Keys absent from the JSON leave their
 * fields null.
 */
public class OpenOriginatorResponseApi implements Parcelable {

    @SerializedName("user_api_token")
    @Expose
    private String userApiToken;

    @SerializedName("user_api_key")
    @Expose
    private String userApiKey;

    @SerializedName("user_api_status")
    @Expose
    private String userApiStatus;

    @SerializedName("user_api_originator_info_name")
    @Expose
    private String userApiOriginatorInfoName;


    /**
     * The read order token, key, status, name must mirror writeToParcel. A mismatch shifts every
     * later field into the wrong variable without raising any error.
     */
    protected OpenOriginatorResponseApi(Parcel in) {
        userApiToken = in.readString();
        userApiKey = in.readString();
        userApiStatus = in.readString();
        userApiOriginatorInfoName = in.readString();
    }

    /**
     * Android finds this field by the exact name CREATOR when unparcelling, including from Bundles
     * and Intents.
     */
    public static final Creator<OpenOriginatorResponseApi> CREATOR = new Creator<OpenOriginatorResponseApi>() {
        @Override
        public OpenOriginatorResponseApi createFromParcel(Parcel in) {
            return new OpenOriginatorResponseApi(in);
        }

        @Override
        public OpenOriginatorResponseApi[] newArray(int size) {
            return new OpenOriginatorResponseApi[size];
        }
    };

    public String getUserApiToken() {
        return userApiToken;
    }

    public void setUserApiToken(String userApiToken) {
        this.userApiToken = userApiToken;
    }

    public String getUserApiKey() {
        return userApiKey;
    }

    public void setUserApiKey(String userApiKey) {
        this.userApiKey = userApiKey;
    }

    public String getUserApiStatus() {
        return userApiStatus;
    }

    public void setUserApiStatus(String userApiStatus) {
        this.userApiStatus = userApiStatus;
    }

    public String getUserApiOriginatorInfoName() {
        return userApiOriginatorInfoName;
    }

    public void setUserApiOriginatorInfoName(String userApiOriginatorInfoName) {
        this.userApiOriginatorInfoName = userApiOriginatorInfoName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored because only strings are written. The token and key go into
     * the parcel as ordinary strings, just like the other two fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(userApiToken);
        dest.writeString(userApiKey);
        dest.writeString(userApiStatus);
        dest.writeString(userApiOriginatorInfoName);
    }
}
