/*
 * Holds one employer entry, with business name, phone and the first-seen and last-seen dates, all
 * as strings. Gson fills it from the JSON keys in its annotations, and Android passes it between
 * components as a Parcelable. writeToParcel and the protected constructor, reached through
 * CREATOR, handle the same four strings in the same order, and the two must stay in step.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportEmployer implements Parcelable{

    @Expose
    @SerializedName("business_name")
    private String businessName;
    @Expose
    @SerializedName("phone")
    private String phone;
    /**
     * Both seen dates are kept as raw text, so nothing here checks or enforces that the first-seen
     * date comes before the last-seen date.
     */
    @Expose
    @SerializedName("date_first_seen")
    private String dateFirstSeen;
    @Expose
    @SerializedName("date_last_seen")
    private String dateLastSeen;

    /**
     * A null written for any field reads back as null, so missing JSON values stay missing after
     * parceling.
     */
    protected OpenTloReportEmployer(Parcel in) {
        businessName = in.readString();
        phone = in.readString();
        dateFirstSeen = in.readString();
        dateLastSeen = in.readString();
    }

    public static final Creator<OpenTloReportEmployer> CREATOR = new Creator<OpenTloReportEmployer>() {
        @Override
        public OpenTloReportEmployer createFromParcel(Parcel in) {
            return new OpenTloReportEmployer(in);
        }

        @Override
        public OpenTloReportEmployer[] newArray(int size) {
            return new OpenTloReportEmployer[size];
        }
    };

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getPhone() {
        return phone;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }

    public String getDateFirstSeen() {
        return dateFirstSeen;
    }

    public void setDateFirstSeen(String dateFirstSeen) {
        this.dateFirstSeen = dateFirstSeen;
    }

    public String getDateLastSeen() {
        return dateLastSeen;
    }

    public void setDateLastSeen(String dateLastSeen) {
        this.dateLastSeen = dateLastSeen;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(businessName);
        parcel.writeString(phone);
        parcel.writeString(dateFirstSeen);
        parcel.writeString(dateLastSeen);
    }
}
