/*
 * Models one phone settings entry from the response. Gson fills seven string fields from their
 * JSON keys, and writeToParcel with the Parcel constructor copies the same seven fields so the
 * object can travel in a Parcel. The write and read orders match exactly and must keep doing so,
 * since each readString takes the next string in the stream.
 */
package com.lanlenor.ach.models.paymProfiles.open;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenPaymProfileResponseDataPhone implements Parcelable {

    @Expose
    @SerializedName("phone_settings_id")
    private String phoneSettingsId;

    @Expose
    @SerializedName("phone_settings_user_id")
    private String phoneSettingsUserId;

    @Expose
    @SerializedName("phone_settings_phone")
    private String phoneSettingsPhone;

    /**
     * This on/off setting is kept as text: a JSON true arrives as "true" and a 1 arrives as "1".
     * Callers must compare against whichever form the server sends.
     */
    @Expose
    @SerializedName("phone_settings_notifications_enabled")
    private String phoneSettingsNotificationsEnabled;

    @Expose
    @SerializedName("phone_settings_hard_decline_notfs_enabled")
    private String phoneSettingsHardDeclineNotfsEnabled;

    @Expose
    @SerializedName("phone_settings_type")
    private String phoneSettingsType;

    @Expose
    @SerializedName("phone_settings_description")
    private String phoneSettingsDescription;

    public String getPhoneSettingsId() {
        return phoneSettingsId;
    }

    public void setPhoneSettingsId(String phoneSettingsId) {
        this.phoneSettingsId = phoneSettingsId;
    }

    public String getPhoneSettingsUserId() {
        return phoneSettingsUserId;
    }

    public void setPhoneSettingsUserId(String phoneSettingsUserId) {
        this.phoneSettingsUserId = phoneSettingsUserId;
    }

    public String getPhoneSettingsPhone() {
        return phoneSettingsPhone;
    }

    public void setPhoneSettingsPhone(String phoneSettingsPhone) {
        this.phoneSettingsPhone = phoneSettingsPhone;
    }

    public String getPhoneSettingsNotificationsEnabled() {
        return phoneSettingsNotificationsEnabled;
    }

    public void setPhoneSettingsNotificationsEnabled(String phoneSettingsNotificationsEnabled) {
        this.phoneSettingsNotificationsEnabled = phoneSettingsNotificationsEnabled;
    }

    public String getPhoneSettingsHardDeclineNotfsEnabled() {
        return phoneSettingsHardDeclineNotfsEnabled;
    }

    public void setPhoneSettingsHardDeclineNotfsEnabled(String phoneSettingsHardDeclineNotfsEnabled) {
        this.phoneSettingsHardDeclineNotfsEnabled = phoneSettingsHardDeclineNotfsEnabled;
    }

    public String getPhoneSettingsType() {
        return phoneSettingsType;
    }

    public void setPhoneSettingsType(String phoneSettingsType) {
        this.phoneSettingsType = phoneSettingsType;
    }

    public String getPhoneSettingsDescription() {
        return phoneSettingsDescription;
    }

    public void setPhoneSettingsDescription(String phoneSettingsDescription) {
        this.phoneSettingsDescription = phoneSettingsDescription;
    }


    /**
     * This is the only constructor, so Gson allocates instances without running it and sets fields
     * straight from JSON. On the Parcel path, fields are read in the same order writeToParcel
     * writes them.
     */
    protected OpenPaymProfileResponseDataPhone(Parcel in) {
        this.phoneSettingsId = in.readString();
        this.phoneSettingsUserId = in.readString();
        this.phoneSettingsPhone = in.readString();
        this.phoneSettingsNotificationsEnabled = in.readString();
        this.phoneSettingsHardDeclineNotfsEnabled = in.readString();
        this.phoneSettingsType = in.readString();
        this.phoneSettingsDescription = in.readString();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument is ignored. Every field is written as a string whether null or not, and
     * Parcel.writeString marks nulls so they read back as null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.phoneSettingsId);
        dest.writeString(this.phoneSettingsUserId);
        dest.writeString(this.phoneSettingsPhone);
        dest.writeString(this.phoneSettingsNotificationsEnabled);
        dest.writeString(this.phoneSettingsHardDeclineNotfsEnabled);
        dest.writeString(this.phoneSettingsType);
        dest.writeString(this.phoneSettingsDescription);
    }

    /**
     * Android finds this field by the name CREATOR when rebuilding instances, so it must stay
     * public and static under that name.
     */
    public static final Creator<OpenPaymProfileResponseDataPhone> CREATOR = new Creator<OpenPaymProfileResponseDataPhone>() {
        @Override
        public OpenPaymProfileResponseDataPhone createFromParcel(Parcel source) {
            return new OpenPaymProfileResponseDataPhone(source);
        }

        @Override
        public OpenPaymProfileResponseDataPhone[] newArray(int size) {
            return new OpenPaymProfileResponseDataPhone[size];
        }
    };
}
