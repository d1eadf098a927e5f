/*
 * Describes one user session as Gson reads it from JSON: identifiers, address, name, timestamps
 * and push-notification id as strings, plus two primitive boolean flags. Only accessors are
 * present, and the mix of types changes how a missing key shows up.
 */
package com.lanlenor.ach.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserSession {


    @SerializedName("session_id")
    @Expose
    private String sessionId;
    @SerializedName("session_user_id")
    @Expose
    private String sessionUserId;
    @SerializedName("session_type")
    @Expose
    private String sessionType;
    /**
     * Stored exactly as the server sends it and not parsed into an address type, so both IPv4 and
     * IPv6 text fit.
     */
    @SerializedName("session_ip_address")
    @Expose
    private String sessionIpAddress;
    @SerializedName("session_name")
    @Expose
    private String sessionName;
    /**
     * As a primitive, this cannot be null: a response without the key leaves it false, so a
     * session marked not current looks the same to callers as one where the key was never sent.
     */
    @SerializedName("session_is_current")
    @Expose
    private boolean sessionIsCurrent;
    /**
     * Timestamps stay strings, so ordering sessions by last activity needs parsing in the caller.
     */
    @SerializedName("session_last_activity")
    @Expose
    private String sessionLastActivity;
    @SerializedName("session_created_at")
    @Expose
    private String sessionCreatedAt;
    @SerializedName("session_push_notification_id")
    @Expose
    private String sessionPushNotificationId;
    /**
     * Has the same primitive default as sessionIsCurrent: a missing key leaves it false, which
     * reads as notifications disabled.
     */
    @SerializedName("session_push_notification_is_enabled")
    @Expose
    private boolean sessionPushNotificationIsEnabled;

    public String getSessionId() {
        return sessionId;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public String getSessionUserId() {
        return sessionUserId;
    }

    public void setSessionUserId(String sessionUserId) {
        this.sessionUserId = sessionUserId;
    }

    public String getSessionType() {
        return sessionType;
    }

    public void setSessionType(String sessionType) {
        this.sessionType = sessionType;
    }

    public String getSessionIpAddress() {
        return sessionIpAddress;
    }

    public void setSessionIpAddress(String sessionIpAddress) {
        this.sessionIpAddress = sessionIpAddress;
    }

    public String getSessionName() {
        return sessionName;
    }

    public void setSessionName(String sessionName) {
        this.sessionName = sessionName;
    }

    /**
     * The getter name repeats "Is" because it adds the is- prefix used for boolean getters to a
     * field name that already contains it.
     */
    public boolean isSessionIsCurrent() {
        return sessionIsCurrent;
    }

    public void setSessionIsCurrent(boolean sessionIsCurrent) {
        this.sessionIsCurrent = sessionIsCurrent;
    }

    public String getSessionLastActivity() {
        return sessionLastActivity;
    }

    public void setSessionLastActivity(String sessionLastActivity) {
        this.sessionLastActivity = sessionLastActivity;
    }

    public String getSessionCreatedAt() {
        return sessionCreatedAt;
    }

    public void setSessionCreatedAt(String sessionCreatedAt) {
        this.sessionCreatedAt = sessionCreatedAt;
    }

    public String getSessionPushNotificationId() {
        return sessionPushNotificationId;
    }

    public void setSessionPushNotificationId(String sessionPushNotificationId) {
        this.sessionPushNotificationId = sessionPushNotificationId;
    }

    public boolean isSessionPushNotificationIsEnabled() {
        return sessionPushNotificationIsEnabled;
    }

    public void setSessionPushNotificationIsEnabled(boolean sessionPushNotificationIsEnabled) {
        this.sessionPushNotificationIsEnabled = sessionPushNotificationIsEnabled;
    }
}
