/*
 * Holds one odfi branch as its id and friendly name, filled by Gson from the odfi_branch list in
 * OpenOriginatorResponseData and made Parcelable so it can travel between Android components. The
 * Parcel constructor reads the id and then the friendly name, writeToParcel writes them in that
 * same order, and CREATOR rebuilds an instance through that constructor.
 */
package com.lanlenor.ach.models.originators.open;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOriginatorResponseOdfiBranch implements Parcelable {

    @Expose
    @SerializedName("odfi_branch_id")
    private String odfiBranchId;
    @Expose
    @SerializedName("odfi_branch_friendly_name")
    private String odfiBranchFriendlyName;

    /**
     * Must read the two strings in writeToParcel's order; swapping them would silently exchange id
     * and friendly name after a round trip.
     */
    protected OpenOriginatorResponseOdfiBranch(Parcel in) {
        odfiBranchId = in.readString();
        odfiBranchFriendlyName = in.readString();
    }

    public static final Creator<OpenOriginatorResponseOdfiBranch> CREATOR = new Creator<OpenOriginatorResponseOdfiBranch>() {
        @Override
        public OpenOriginatorResponseOdfiBranch createFromParcel(Parcel in) {
            return new OpenOriginatorResponseOdfiBranch(in);
        }

        @Override
        public OpenOriginatorResponseOdfiBranch[] newArray(int size) {
            return new OpenOriginatorResponseOdfiBranch[size];
        }
    };

    public String getOdfiBranchId() {
        return odfiBranchId;
    }

    public void setOdfiBranchId(String odfiBranchId) {
        this.odfiBranchId = odfiBranchId;
    }

    public String getOdfiBranchFriendlyName() {
        return odfiBranchFriendlyName;
    }

    public void setOdfiBranchFriendlyName(String odfiBranchFriendlyName) {
        this.odfiBranchFriendlyName = odfiBranchFriendlyName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * The flags argument, here named i, is ignored because both fields are plain strings; null
     * values round-trip as null.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(odfiBranchId);
        parcel.writeString(odfiBranchFriendlyName);
    }
}
