/*
 * Holds one lien debtor entry, a business name and a debtor address from JSON, carried through
 * Parcels inside the lien filing's debtor list.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportLienFillingDebtor implements Parcelable {

    @SerializedName("business_name")
    @Expose
    private String businessName;
    @SerializedName("debtor_address")
    @Expose
    private String debtorAddress;

    /**
     * Reads business name, then debtor address, the order writeToParcel writes; swapping them here
     * alone would exchange the two values, and a different number of reads would misalign every
     * later debtor in the parent list.
     */
    protected OpenTloReportLienFillingDebtor(Parcel in) {
        businessName = in.readString();
        debtorAddress = in.readString();
    }

    /**
     * The parent lien filing's createTypedArrayList uses this field to rebuild each debtor entry.
     */
    public static final Creator<OpenTloReportLienFillingDebtor> CREATOR = new Creator<OpenTloReportLienFillingDebtor>() {
        @Override
        public OpenTloReportLienFillingDebtor createFromParcel(Parcel in) {
            return new OpenTloReportLienFillingDebtor(in);
        }

        @Override
        public OpenTloReportLienFillingDebtor[] newArray(int size) {
            return new OpenTloReportLienFillingDebtor[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(businessName);
        dest.writeString(debtorAddress);
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String businessName) {
        this.businessName = businessName;
    }

    public String getDebtorAddress() {
        return debtorAddress;
    }

    public void setDebtorAddress(String debtorAddress) {
        this.debtorAddress = debtorAddress;
    }
}
