/*
 * Records one push notification sent to a user, which Gson reads from keys prefixed
 * push_notification_sent_; the Java names drop that prefix. Title and body are plain strings,
 * while the payload stays an untyped JSON tree.
 */
package com.lanlenor.ach.models.user;

import com.google.gson.JsonElement;
import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class UserPushHistory {


    @SerializedName("push_notification_sent_id")
    @Expose
    private String sentId;
    /**
     * Kept as the server's string and not parsed into a date.
     */
    @SerializedName("push_notification_sent_created_at")
    @Expose
    private String sentCreatedAt;
    @SerializedName("push_notification_sent_user_id")
    @Expose
    private String sentUserId;
    @SerializedName("push_notification_sent_title")
    @Expose
    private String sentTitle;
    @SerializedName("push_notification_sent_body")
    @Expose
    private String sentBody;
    /**
     * Typed as JsonElement so Gson keeps the payload in whatever shape it arrived (object, array
     * or primitive) without needing a class for it. Callers test isJsonObject() or a similar
     * method before reading inside it.
     */
    @SerializedName("push_notification_sent_payload")
    @Expose
    private JsonElement sentPayload;

    public String getSentId() {
        return sentId;
    }

    public void setSentId(String sentId) {
        this.sentId = sentId;
    }

    public String getSentCreatedAt() {
        return sentCreatedAt;
    }

    public void setSentCreatedAt(String sentCreatedAt) {
        this.sentCreatedAt = sentCreatedAt;
    }

    public String getSentUserId() {
        return sentUserId;
    }

    public void setSentUserId(String sentUserId) {
        this.sentUserId = sentUserId;
    }

    public String getSentTitle() {
        return sentTitle;
    }

    public void setSentTitle(String sentTitle) {
        this.sentTitle = sentTitle;
    }

    public String getSentBody() {
        return sentBody;
    }

    public void setSentBody(String sentBody) {
        this.sentBody = sentBody;
    }

    public JsonElement getSentPayload() {
        return sentPayload;
    }

    public void setSentPayload(JsonElement sentPayload) {
        this.sentPayload = sentPayload;
    }
}
