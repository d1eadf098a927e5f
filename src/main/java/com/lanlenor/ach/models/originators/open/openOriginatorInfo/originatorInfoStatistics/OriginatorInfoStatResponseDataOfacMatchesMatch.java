/*
 * Holds one name pair that Gson reads from a response, and moves it between Android components as
 * a Parcel. The Parcel constructor and writeToParcel must handle the two strings in the same
 * order, and CREATOR is what the framework uses to rebuild an instance.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Gson model for one OFAC match, pairing the name on the OFAC side with the lanlenor name. It is
 * Parcelable so it can be passed in an Intent or Bundle.
 */
public class OriginatorInfoStatResponseDataOfacMatchesMatch implements Parcelable {

    @SerializedName("ofac_name")
    @Expose
    private String ofacName;
    @SerializedName("lanlenor_name")
    @Expose
    private String lanlenorName;

    /**
     * Reads ofacName first and lanlenorName second, matching writeToParcel; swapping either side
     * would silently exchange the two names.
     */
    protected OriginatorInfoStatResponseDataOfacMatchesMatch(Parcel in) {
        ofacName = in.readString();
        lanlenorName = in.readString();
    }

    /**
     * Parcelable requires this public static field; createFromParcel delegates to the protected
     * constructor, and newArray builds typed arrays of matches.
     */
    public static final Creator<OriginatorInfoStatResponseDataOfacMatchesMatch> CREATOR = new Creator<OriginatorInfoStatResponseDataOfacMatchesMatch>() {
        @Override
        public OriginatorInfoStatResponseDataOfacMatchesMatch createFromParcel(Parcel in) {
            return new OriginatorInfoStatResponseDataOfacMatchesMatch(in);
        }

        @Override
        public OriginatorInfoStatResponseDataOfacMatchesMatch[] newArray(int size) {
            return new OriginatorInfoStatResponseDataOfacMatchesMatch[size];
        }
    };

    public String getOfacName() {
        return ofacName;
    }

    public void setOfacName(String ofacName) {
        this.ofacName = ofacName;
    }

    public String getLanlenorName() {
        return lanlenorName;
    }

    public void setLanlenorName(String lanlenorName) {
        this.lanlenorName = lanlenorName;
    }


    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(ofacName);
        dest.writeString(lanlenorName);
    }

    /**
     * Zero signals that the parcel carries no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }
}
