/*
 * Holds one entry of a report as six String fields, bound by Gson to snake_case JSON keys and
 * carried between Android components as a Parcelable. The Parcel constructor and writeToParcel
 * handle the fields in the same order, date first and subscriberDisplayName last. CREATOR links
 * the two when a Parcel is read back. The accessors do no parsing or checking.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openExperianReport;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenExperianReportInquirie implements Parcelable {

    @SerializedName("date")
    @Expose
    private String date;
    /**
     * amount is text, not a number, so any arithmetic needs parsing by the caller. A JSON number
     * arrives as its literal string form, so 500 becomes "500".
     */
    @SerializedName("amount")
    @Expose
    private String amount;
    @SerializedName("type")
    @Expose
    private String type;
    @SerializedName("subcode")
    @Expose
    private String subcode;
    @SerializedName("kob")
    @Expose
    private String kob;
    @SerializedName("subscriber_display_name")
    @Expose
    private String subscriberDisplayName;

    /**
     * The order here is fixed by writeToParcel. Adding a field means adding a readString here and
     * a writeString there at the same position, or every later value shifts by one.
     */
    protected OpenExperianReportInquirie(Parcel in) {
        date = in.readString();
        amount = in.readString();
        type = in.readString();
        subcode = in.readString();
        kob = in.readString();
        subscriberDisplayName = in.readString();
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(date);
        dest.writeString(amount);
        dest.writeString(type);
        dest.writeString(subcode);
        dest.writeString(kob);
        dest.writeString(subscriberDisplayName);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Android uses this public static CREATOR field to rebuild instances from a Parcel and to size
     * typed arrays.
     */
    public static final Creator<OpenExperianReportInquirie> CREATOR = new Creator<OpenExperianReportInquirie>() {
        @Override
        public OpenExperianReportInquirie createFromParcel(Parcel in) {
            return new OpenExperianReportInquirie(in);
        }

        @Override
        public OpenExperianReportInquirie[] newArray(int size) {
            return new OpenExperianReportInquirie[size];
        }
    };

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public String getAmount() {
        return amount;
    }

    public void setAmount(String amount) {
        this.amount = amount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getSubcode() {
        return subcode;
    }

    public void setSubcode(String subcode) {
        this.subcode = subcode;
    }

    public String getKob() {
        return kob;
    }

    public void setKob(String kob) {
        this.kob = kob;
    }

    public String getSubscriberDisplayName() {
        return subscriberDisplayName;
    }

    public void setSubscriberDisplayName(String subscriberDisplayName) {
        this.subscriberDisplayName = subscriberDisplayName;
    }

}
