/*
 * Holds one entry from an SMS log returned in JSON, keeping its creation time, message text,
 * status and error all as raw strings.
 */
package com.lanlenor.ach.models.user;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserInfoPhoneLog {

    /**
     * The creation time is not parsed into a date, so sorting or formatting it is left to the
     * caller and depends on the string format the server sends.
     */
    @SerializedName("twilio_sms_log_created")
    @Expose
    private String twilioSmsLogCreated;
    @SerializedName("twilio_sms_log_text")
    @Expose
    private String twilioSmsLogText;
    @SerializedName("twilio_sms_log_status")
    @Expose
    private String twilioSmsLogStatus;
    /**
     * When the key is absent from the JSON, this stays null, so callers must check it before use.
     */
    @SerializedName("twilio_sms_log_error")
    @Expose
    private String twilioSmsLogError;

    public String getTwilioSmsLogCreated() {
        return twilioSmsLogCreated;
    }

    public void setTwilioSmsLogCreated(String twilioSmsLogCreated) {
        this.twilioSmsLogCreated = twilioSmsLogCreated;
    }

    public String getTwilioSmsLogText() {
        return twilioSmsLogText;
    }

    public void setTwilioSmsLogText(String twilioSmsLogText) {
        this.twilioSmsLogText = twilioSmsLogText;
    }

    public String getTwilioSmsLogStatus() {
        return twilioSmsLogStatus;
    }

    public void setTwilioSmsLogStatus(String twilioSmsLogStatus) {
        this.twilioSmsLogStatus = twilioSmsLogStatus;
    }

    public String getTwilioSmsLogError() {
        return twilioSmsLogError;
    }

    public void setTwilioSmsLogError(String twilioSmsLogError) {
        this.twilioSmsLogError = twilioSmsLogError;
    }
}
