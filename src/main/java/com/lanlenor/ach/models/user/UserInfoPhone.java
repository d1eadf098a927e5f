/*
 * Maps one phone-settings record from JSON through Gson into plain String fields, including five
 * keys ending in _enabled. It has no parsing, validation or Parcel support, so it is only read and
 * written through its accessors.
 */
package com.lanlenor.ach.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoPhone {

    /**
     * Every key shares the phone_settings_ prefix, which the Java names keep, so each field maps
     * one-to-one to its key.
     */
    @SerializedName("phone_settings_id")
    @Expose
    private String phoneSettingsId;
    @SerializedName("phone_settings_user_id")
    @Expose
    private String phoneSettingsUserId;
    /**
     * The phone number is stored as received, with no formatting or validation.
     */
    @SerializedName("phone_settings_phone")
    @Expose
    private String phoneSettingsPhone;
    /**
     * The _enabled values stay Strings rather than booleans. Gson's string adapter turns a JSON
     * true into "true" and a JSON 1 into "1", so callers must accept whichever form the server
     * sends before treating it as a flag.
     */
    @SerializedName("phone_settings_notifications_enabled")
    @Expose
    private String phoneSettingsNotificationsEnabled;
    @SerializedName("phone_settings_return_enabled")
    @Expose
    private String phoneSettingsReturnEnabled;
    @SerializedName("phone_settings_hard_decline_notfs_enabled")
    @Expose
    private String phoneSettingsHardDeclineNotfsEnabled;
    @SerializedName("phone_settings_bank_info_enabled")
    @Expose
    private String phoneSettingsBankInfoEnabled;
    @SerializedName("phone_settings_sms_auth_enabled")
    @Expose
    private String phoneSettingsSmsAuthEnabled;
    /**
     * Type and description are free text, with no set of allowed values defined here.
     */
    @SerializedName("phone_settings_type")
    @Expose
    private String phoneSettingsType;
    @SerializedName("phone_settings_description")
    @Expose
    private String phoneSettingsDescription;

    /**
     * Getters return the stored reference directly, so a null left by a missing key reaches the
     * caller unchanged.
     */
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

    public String getPhoneSettingsReturnEnabled() {
        return phoneSettingsReturnEnabled;
    }

    public void setPhoneSettingsReturnEnabled(String phoneSettingsReturnEnabled) {
        this.phoneSettingsReturnEnabled = phoneSettingsReturnEnabled;
    }

    public String getPhoneSettingsHardDeclineNotfsEnabled() {
        return phoneSettingsHardDeclineNotfsEnabled;
    }

    public void setPhoneSettingsHardDeclineNotfsEnabled(String phoneSettingsHardDeclineNotfsEnabled) {
        this.phoneSettingsHardDeclineNotfsEnabled = phoneSettingsHardDeclineNotfsEnabled;
    }

    public String getPhoneSettingsBankInfoEnabled() {
        return phoneSettingsBankInfoEnabled;
    }

    public void setPhoneSettingsBankInfoEnabled(String phoneSettingsBankInfoEnabled) {
        this.phoneSettingsBankInfoEnabled = phoneSettingsBankInfoEnabled;
    }

    public String getPhoneSettingsSmsAuthEnabled() {
        return phoneSettingsSmsAuthEnabled;
    }

    public void setPhoneSettingsSmsAuthEnabled(String phoneSettingsSmsAuthEnabled) {
        this.phoneSettingsSmsAuthEnabled = phoneSettingsSmsAuthEnabled;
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
}
