/*
 * Holds a report's business details as seven raw JSON strings, filled by Gson through the
 * serialized key names and passed between Android components as a Parcelable. The Parcel
 * constructor and writeToParcel move the seven fields in one fixed order, and both must keep in
 * step.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.businessSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenTloReportBusDetails implements Parcelable {

    @SerializedName("industry_type")
    @Expose
    private String industryType;
    @SerializedName("sic")
    @Expose
    private String sic;
    @SerializedName("domestic_world_flag")
    @Expose
    private String domesticWorldFlag;
    /**
     * Counts such as this and employees stay strings, so arithmetic or sorting by them needs
     * parsing by the caller, and a non-numeric or null value is stored as it came.
     */
    @SerializedName("global_family_count")
    @Expose
    private String globalFamilyCount;
    @SerializedName("global_business_token")
    @Expose
    private String globalBusinessToken;
    @SerializedName("employees")
    @Expose
    private String employees;
    @SerializedName("web_site")
    @Expose
    private String webSite;

    /**
     * Reads in write order: industry type, sic, domestic world flag, global family count, global
     * business token, employees, web site; reading employees before the token, say, would silently
     * swap those two values.
     */
    protected OpenTloReportBusDetails(Parcel in) {
        industryType = in.readString();
        sic = in.readString();
        domesticWorldFlag = in.readString();
        globalFamilyCount = in.readString();
        globalBusinessToken = in.readString();
        employees = in.readString();
        webSite = in.readString();
    }

    /**
     * Android finds this public static final field by name to rebuild instances and arrays.
     */
    public static final Creator<OpenTloReportBusDetails> CREATOR = new Creator<OpenTloReportBusDetails>() {
        @Override
        public OpenTloReportBusDetails createFromParcel(Parcel in) {
            return new OpenTloReportBusDetails(in);
        }

        @Override
        public OpenTloReportBusDetails[] newArray(int size) {
            return new OpenTloReportBusDetails[size];
        }
    };

    /**
     * Zero because no field is a file descriptor.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * flags is not used; every field goes out through writeString, which also writes nulls, so a
     * null field comes back null.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(industryType);
        dest.writeString(sic);
        dest.writeString(domesticWorldFlag);
        dest.writeString(globalFamilyCount);
        dest.writeString(globalBusinessToken);
        dest.writeString(employees);
        dest.writeString(webSite);
    }

    public String getIndustryType() {
        return industryType;
    }

    public void setIndustryType(String industryType) {
        this.industryType = industryType;
    }

    public String getSic() {
        return sic;
    }

    public void setSic(String sic) {
        this.sic = sic;
    }

    public String getDomesticWorldFlag() {
        return domesticWorldFlag;
    }

    public void setDomesticWorldFlag(String domesticWorldFlag) {
        this.domesticWorldFlag = domesticWorldFlag;
    }

    public String getGlobalFamilyCount() {
        return globalFamilyCount;
    }

    public void setGlobalFamilyCount(String globalFamilyCount) {
        this.globalFamilyCount = globalFamilyCount;
    }

    public String getGlobalBusinessToken() {
        return globalBusinessToken;
    }

    public void setGlobalBusinessToken(String globalBusinessToken) {
        this.globalBusinessToken = globalBusinessToken;
    }

    public String getEmployees() {
        return employees;
    }

    public void setEmployees(String employees) {
        this.employees = employees;
    }

    public String getWebSite() {
        return webSite;
    }

    public void setWebSite(String webSite) {
        this.webSite = webSite;
    }
}
