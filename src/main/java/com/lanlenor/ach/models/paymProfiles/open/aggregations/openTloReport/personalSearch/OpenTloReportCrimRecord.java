/*
 * Carries one criminal-record entry: a source, the person's name parts, an age and an offender
 * flag as strings, plus a list of OpenTloReportCrimRecordDetails. Gson fills it from JSON, and the
 * details key becomes a list of detail objects. On the Parcel path each detail is written and
 * rebuilt by that class's own writeToParcel and CREATOR. The seven strings must stay in the same
 * order in the constructor and in writeToParcel, and the list must come last on both sides.
 */
package com.lanlenor.ach.models.paymProfiles.open.aggregations.openTloReport.personalSearch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenTloReportCrimRecord implements Parcelable{

    @Expose
    @SerializedName("source_name")
    private String sourceName;
    @Expose
    @SerializedName("source_state")
    private String sourceState;
    @Expose
    @SerializedName("name")
    private String name;
    @Expose
    @SerializedName("middle_name")
    private String middleName;
    @Expose
    @SerializedName("last_name")
    private String lastName;
    /**
     * currentAge and isSexOffender are plain strings, not an int or a boolean; nothing here
     * converts them, so a caller that compares them has to parse the text itself.
     */
    @Expose
    @SerializedName("current_age")
    private String currentAge;
    @Expose
    @SerializedName("is_sex_offender")
    private String isSexOffender;
    /**
     * May be null when the JSON has no details key or when a null list was parceled; the getter
     * returns it as it is and does not substitute an empty list.
     */
    @Expose
    @SerializedName("details")
    private ArrayList<OpenTloReportCrimRecordDetails> openTloReportCrimRecordDetailsArrayList;

    protected OpenTloReportCrimRecord(Parcel in) {
        sourceName = in.readString();
        sourceState = in.readString();
        name = in.readString();
        middleName = in.readString();
        lastName = in.readString();
        currentAge = in.readString();
        isSexOffender = in.readString();
        // createTypedArrayList returns null when writeTypedList was given null; otherwise it
        // builds each element through OpenTloReportCrimRecordDetails.CREATOR, so the detail
        // class's read order governs the bytes for each element.
        openTloReportCrimRecordDetailsArrayList = in.createTypedArrayList(OpenTloReportCrimRecordDetails.CREATOR);
    }

    public static final Creator<OpenTloReportCrimRecord> CREATOR = new Creator<OpenTloReportCrimRecord>() {
        @Override
        public OpenTloReportCrimRecord createFromParcel(Parcel in) {
            return new OpenTloReportCrimRecord(in);
        }

        @Override
        public OpenTloReportCrimRecord[] newArray(int size) {
            return new OpenTloReportCrimRecord[size];
        }
    };

    public String getSourceName() {
        return sourceName;
    }

    public void setSourceName(String sourceName) {
        this.sourceName = sourceName;
    }

    public String getSourceState() {
        return sourceState;
    }

    public void setSourceState(String sourceState) {
        this.sourceState = sourceState;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getMiddleName() {
        return middleName;
    }

    public void setMiddleName(String middleName) {
        this.middleName = middleName;
    }

    public String getLastName() {
        return lastName;
    }

    public void setLastName(String lastName) {
        this.lastName = lastName;
    }

    public String getCurrentAge() {
        return currentAge;
    }

    public void setCurrentAge(String currentAge) {
        this.currentAge = currentAge;
    }

    public String getIsSexOffender() {
        return isSexOffender;
    }

    public void setIsSexOffender(String isSexOffender) {
        this.isSexOffender = isSexOffender;
    }

    /**
     * Returns the stored list itself, so changes made through it change this record.
     */
    public ArrayList<OpenTloReportCrimRecordDetails> getOpenTloReportCrimRecordDetailsArrayList() {
        return openTloReportCrimRecordDetailsArrayList;
    }

    public void setOpenTloReportCrimRecordDetailsArrayList(ArrayList<OpenTloReportCrimRecordDetails> openTloReportCrimRecordDetailsArrayList) {
        this.openTloReportCrimRecordDetailsArrayList = openTloReportCrimRecordDetailsArrayList;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int i) {
        parcel.writeString(sourceName);
        parcel.writeString(sourceState);
        parcel.writeString(name);
        parcel.writeString(middleName);
        parcel.writeString(lastName);
        parcel.writeString(currentAge);
        parcel.writeString(isSexOffender);
        parcel.writeTypedList(openTloReportCrimRecordDetailsArrayList);
    }
}
