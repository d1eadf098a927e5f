/*
 * Describes one logged email as Gson reads it from JSON: subject, timestamp, sent flag, address
 * lists, source, environment, and the keys _id and _index. Every field has a setter, so the object
 * can also be built or edited in code. Getters hand back the stored lists themselves, so a caller
 * that changes a returned list changes this log.
 */
package com.lanlenor.ach.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class EmailLog {

    @Expose
    @SerializedName("subject")
    private String subject;

    @Expose
    @SerializedName("timestamp")
    private String timestamp;

    /**
     * Kept as the JSON's text, not a boolean, so callers compare strings to tell whether the mail
     * was sent.
     */
    @Expose
    @SerializedName("is_sent")
    private String isSent;

    /**
     * Each address field is a list, since a message may have several addresses. A key absent from
     * the JSON leaves its list null rather than empty, so check before iterating.
     */
    @Expose
    @SerializedName("from")
    private ArrayList<String> from;

    @Expose
    @SerializedName("to")
    private ArrayList<String> to;

    @Expose
    @SerializedName("cc")
    private ArrayList<String> cc;

    @Expose
    @SerializedName("bcc")
    private ArrayList<String> bcc;

    @Expose
    @SerializedName("reply_to")
    private ArrayList<String> replyTo;

    @Expose
    @SerializedName("source")
    private String source;

    @Expose
    @SerializedName("environment")
    private String environment;

    /**
     * Gson matches the JSON key exactly, underscore included. The Java name is free to differ.
     */
    @Expose
    @SerializedName("_id")
    private String messageId;

    @Expose
    @SerializedName("_index")
    private String messageIndex;

    public String getSubject() {
        return subject;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    /**
     * Returned as the raw string. No parsing or time zone handling happens here.
     */
    public String getTimestamp() {
        return timestamp;
    }

    public void setTimestamp(String timestamp) {
        this.timestamp = timestamp;
    }

    public String getIsSent() {
        return isSent;
    }

    public void setIsSent(String isSent) {
        this.isSent = isSent;
    }

    public ArrayList<String> getFrom() {
        return from;
    }

    public void setFrom(ArrayList<String> from) {
        this.from = from;
    }

    public ArrayList<String> getTo() {
        return to;
    }

    public void setTo(ArrayList<String> to) {
        this.to = to;
    }

    public ArrayList<String> getCc() {
        return cc;
    }

    public void setCc(ArrayList<String> cc) {
        this.cc = cc;
    }

    public ArrayList<String> getBcc() {
        return bcc;
    }

    public void setBcc(ArrayList<String> bcc) {
        this.bcc = bcc;
    }

    public ArrayList<String> getReplyTo() {
        return replyTo;
    }

    public void setReplyTo(ArrayList<String> replyTo) {
        this.replyTo = replyTo;
    }

    public String getSource() {
        return source;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public String getEnvironment() {
        return environment;
    }

    public void setEnvironment(String environment) {
        this.environment = environment;
    }

    public String getMessageId() {
        return messageId;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public String getMessageIndex() {
        return messageIndex;
    }

    public void setMessageIndex(String messageIndex) {
        this.messageIndex = messageIndex;
    }
}
