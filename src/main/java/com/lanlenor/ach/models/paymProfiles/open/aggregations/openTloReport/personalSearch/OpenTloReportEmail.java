/*
 * Wraps a single email string that Gson parses from the email key. It is parceled as one nullable
 * string, written by writeToParcel and read back by the protected constructor through CREATOR.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportEmail implements Parcelable{

    @Expose
    @SerializedName("email")
    private String email;

    /**
     * Reads the one string that writeToParcel wrote; a null email comes back as null, and no
     * format check is made on the value.
     */
    protected OpenTloReportEmail(Parcel in) {
        email = in.readString();
    }

    public static final Creator<OpenTloReportEmail> CREATOR = new Creator<OpenTloReportEmail>() {
        @Override
        public OpenTloReportEmail createFromParcel(Parcel in) {
            return new OpenTloReportEmail(in);
        }

        @Override
        public OpenTloReportEmail[] newArray(int size) {
            return new OpenTloReportEmail[size];
        }
    };

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(email);
    }
}
