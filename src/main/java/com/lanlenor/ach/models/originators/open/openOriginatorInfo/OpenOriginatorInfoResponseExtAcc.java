/*
 * Carries the short form of an external account from an originator info response; Gson fills it
 * from JSON, and Android passes it between components through a Parcel. The Parcel constructor and
 * writeToParcel handle the same four strings in the same order, which is what lets CREATOR rebuild
 * an equal object.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOriginatorInfoResponseExtAcc implements Parcelable {

    @Expose
    @SerializedName("external_account_id")
    private String externalAccountId;

    @Expose
    @SerializedName("external_account_name")
    private String externalAccountName;


    @Expose
    @SerializedName("external_account_status")
    private String externalAccountStatus;

    /**
     * is_editable is held as a string, not a boolean, so callers compare its text.
     */
    @Expose
    @SerializedName("is_editable")
    private String isEditable;

    /**
     * Reads must follow the order in writeToParcel exactly; a new field must go at the same
     * position in both, or values land in the wrong fields. With no no-arg constructor, Gson
     * creates instances without running any constructor.
     */
    protected OpenOriginatorInfoResponseExtAcc(Parcel parcel) {
        externalAccountId = parcel.readString();
        externalAccountName = parcel.readString();
        externalAccountStatus = parcel.readString();
        isEditable = parcel.readString();
    }

    /**
     * Android looks this field up by the exact name CREATOR to unparcel the type; newArray only
     * allocates an array of nulls.
     */
    public static final Creator<OpenOriginatorInfoResponseExtAcc> CREATOR = new Creator<OpenOriginatorInfoResponseExtAcc>() {
        @Override
        public OpenOriginatorInfoResponseExtAcc createFromParcel(Parcel in) {
            return new OpenOriginatorInfoResponseExtAcc(in);
        }

        @Override
        public OpenOriginatorInfoResponseExtAcc[] newArray(int size) {
            return new OpenOriginatorInfoResponseExtAcc[size];
        }
    };

    public String getExternalAccountId() {
        return externalAccountId;
    }

    public void setExternalAccountId(String externalAccountId) {
        this.externalAccountId = externalAccountId;
    }

    public String getExternalAccountName() {
        return externalAccountName;
    }

    public void setExternalAccountName(String externalAccountName) {
        this.externalAccountName = externalAccountName;
    }

    public String getExternalAccountStatus() {
        return externalAccountStatus;
    }

    public void setExternalAccountStatus(String externalAccountStatus) {
        this.externalAccountStatus = externalAccountStatus;
    }

    public String getIsEditable() {
        return isEditable;
    }

    public void setIsEditable(String isEditable) {
        this.isEditable = isEditable;
    }

    @Override
    public int describeContents() {
        // Zero means the parcel holds no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(externalAccountId);
        dest.writeString(externalAccountName);
        dest.writeString(externalAccountStatus);
        dest.writeString(isEditable);
    }

}
