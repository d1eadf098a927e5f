/*
 * Gson target for the OFAC result block: two lists under "match" and "possible_match", both of the
 * same entry type, and a description string. It is Parcelable so it can travel inside
 * OriginatorInfoStatResponseData's parcel, but writeToParcel and the Parcel constructor carry only
 * the description. After a parcel round trip, both lists are null.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoStatistics;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OriginatorInfoStatResponseDataOfacMatches implements Parcelable {

    /**
     * Both keys decode into the same element type, so a match and a possible match can be told
     * apart only by which list holds the entry.
     */
    @SerializedName("match")
    @Expose
    private ArrayList<OriginatorInfoStatResponseDataOfacMatchesMatch> originatorInfoStatResponseDataOfacMatchesArrayList;

    @SerializedName("possible_match")
    @Expose
    private ArrayList<OriginatorInfoStatResponseDataOfacMatchesMatch> originatorInfoStatResponseDataOfacPossibleMatchesArrayList;

    @SerializedName("description")
    @Expose
    private String description;

    /**
     * The constructor reads back the one string writeToParcel writes; any value added to the
     * writer has to be read here at the same position, or the reads come out of step.
     */
    protected OriginatorInfoStatResponseDataOfacMatches(Parcel in) {
        description = in.readString();
    }

    public static final Creator<OriginatorInfoStatResponseDataOfacMatches> CREATOR = new Creator<OriginatorInfoStatResponseDataOfacMatches>() {
        @Override
        public OriginatorInfoStatResponseDataOfacMatches createFromParcel(Parcel in) {
            return new OriginatorInfoStatResponseDataOfacMatches(in);
        }

        @Override
        public OriginatorInfoStatResponseDataOfacMatches[] newArray(int size) {
            return new OriginatorInfoStatResponseDataOfacMatches[size];
        }
    };

    /**
     * Returns the stored list, not a copy; null when the response lacked the key or the object was
     * rebuilt from a parcel.
     */
    public ArrayList<OriginatorInfoStatResponseDataOfacMatchesMatch> getOriginatorInfoStatResponseDataOfacPossibleMatchesArrayList() {
        return originatorInfoStatResponseDataOfacPossibleMatchesArrayList;
    }

    public void setOriginatorInfoStatResponseDataOfacPossibleMatchesArrayList(ArrayList<OriginatorInfoStatResponseDataOfacMatchesMatch> originatorInfoStatResponseDataOfacPossibleMatchesArrayList) {
        this.originatorInfoStatResponseDataOfacPossibleMatchesArrayList = originatorInfoStatResponseDataOfacPossibleMatchesArrayList;
    }

    public ArrayList<OriginatorInfoStatResponseDataOfacMatchesMatch> getOriginatorInfoStatResponseDataOfacMatchesArrayList() {
        return originatorInfoStatResponseDataOfacMatchesArrayList;
    }

    public void setOriginatorInfoStatResponseDataOfacMatchesArrayList(ArrayList<OriginatorInfoStatResponseDataOfacMatchesMatch> originatorInfoStatResponseDataOfacMatchesArrayList) {
        this.originatorInfoStatResponseDataOfacMatchesArrayList = originatorInfoStatResponseDataOfacMatchesArrayList;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(description);
    }
}
