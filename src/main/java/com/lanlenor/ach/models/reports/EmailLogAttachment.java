/*
 * Holds an attachment's name and body, filled from the JSON keys "name" and "body", and can be
 * passed between Android components as a Parcel whose constructor reads the two strings in the
 * order writeToParcel writes them.
 */
package com.lanlenor.ach.models.reports;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EmailLogAttachment implements Parcelable {

    @Expose
    @SerializedName("name")
    private String name;

    @Expose
    @SerializedName("body")
    private String body;

    /**
     * Reading body before name would swap the two values, because a Parcel is read back in the
     * order it was written.
     */
    protected EmailLogAttachment(Parcel in) {
        name = in.readString();
        body = in.readString();
    }

    public static final Creator<EmailLogAttachment> CREATOR = new Creator<EmailLogAttachment>() {
        @Override
        public EmailLogAttachment createFromParcel(Parcel in) {
            return new EmailLogAttachment(in);
        }

        @Override
        public EmailLogAttachment[] newArray(int size) {
            return new EmailLogAttachment[size];
        }
    };

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getBody() {
        return body;
    }

    public void setBody(String body) {
        this.body = body;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // A null name or body is written as null and read back as null.
        dest.writeString(name);
        dest.writeString(body);
    }
}
