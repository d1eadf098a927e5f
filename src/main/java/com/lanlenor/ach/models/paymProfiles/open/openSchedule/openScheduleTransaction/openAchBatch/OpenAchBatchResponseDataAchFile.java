/*
 * Models the ACH file record found under the ach_file key, which both the batch response and the
 * file response use. It can cross Android component boundaries as a Parcelable. Gson fills all
 * fourteen fields from snake_case JSON keys, and amounts, counts, the date and the hash all stay
 * strings, so this class holds no numeric or date logic. The Parcel constructor and writeToParcel
 * walk the same fourteen fields in the same order, and nothing else ties the two together, so any
 * field added or removed must be changed in both.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenAchBatchResponseDataAchFile implements Parcelable {

    /**
     * Two distinct keys, ach_file_id here and ach_file_file_id below, feed two separate fields.
     * Keep their getters apart when mapping.
     */
    @Expose
    @SerializedName("ach_file_id")
    private String achFileId;

    @Expose
    @SerializedName("ach_file_file_id")
    private String achFileFileId;

    /**
     * The amount, credit and debit totals stay as the text the server sent. This class neither
     * parses nor rounds them.
     */
    @Expose
    @SerializedName("ach_file_amount")
    private String achFileAmount;

    /**
     * The date is a plain string, and no format is checked or converted here.
     */
    @Expose
    @SerializedName("ach_file_date")
    private String achFileDate;

    @Expose
    @SerializedName("ach_file_credit")
    private String achFileCredit;

    @Expose
    @SerializedName("ach_file_debit")
    private String achFileDebit;

    /**
     * The entry hash is stored as received. Nothing here recomputes it or compares it with the
     * entries.
     */
    @Expose
    @SerializedName("ach_file_entry_hash")
    private String achFileEntryHash;

    @Expose
    @SerializedName("ach_file_odfi_branch_name")
    private String achFileOdfiBranchName;

    @Expose
    @SerializedName("ach_file_plugin")
    private String achFilePlugin;

    @Expose
    @SerializedName("ach_file_status")
    private String achFileStatus;

    /**
     * The four count fields are String, so Gson accepts a JSON number or a JSON string for them
     * alike and stores the text. An empty or non-numeric value passes through without error.
     */
    @Expose
    @SerializedName("ach_file_batch_count")
    private String achFileBatchCount;

    @Expose
    @SerializedName("ach_file_entry_addenda_count")
    private String achFileEntryAddendaCount;

    @Expose
    @SerializedName("ach_file_entry_count_credit")
    private String achFileEntryCountCredit;

    @Expose
    @SerializedName("ach_file_entry_count_debit")
    private String achFileEntryCountDebit;

    /**
     * Reads the fields back in writeToParcel's exact order, because Parcel values carry no names.
     * For example, if achFileDate were read before achFileAmount, the stored amount would land in
     * achFileDate and the date in achFileAmount, and the mistake would raise no error.
     */
    protected OpenAchBatchResponseDataAchFile(Parcel in) {
        achFileId = in.readString();
        achFileFileId = in.readString();
        achFileAmount = in.readString();
        achFileDate = in.readString();
        achFileCredit = in.readString();
        achFileDebit = in.readString();
        achFileEntryHash = in.readString();
        achFileOdfiBranchName = in.readString();
        achFilePlugin = in.readString();
        achFileStatus = in.readString();
        achFileBatchCount = in.readString();
        achFileEntryAddendaCount = in.readString();
        achFileEntryCountCredit = in.readString();
        achFileEntryCountDebit = in.readString();
    }

    public String getAchFileId() {
        return achFileId;
    }

    public void setAchFileId(String achFileId) {
        this.achFileId = achFileId;
    }

    public String getAchFileFileId() {
        return achFileFileId;
    }

    public void setAchFileFileId(String achFileFileId) {
        this.achFileFileId = achFileFileId;
    }

    public String getAchFileAmount() {
        return achFileAmount;
    }

    public void setAchFileAmount(String achFileAmount) {
        this.achFileAmount = achFileAmount;
    }

    public String getAchFileDate() {
        return achFileDate;
    }

    public void setAchFileDate(String achFileDate) {
        this.achFileDate = achFileDate;
    }

    public String getAchFileCredit() {
        return achFileCredit;
    }

    public void setAchFileCredit(String achFileCredit) {
        this.achFileCredit = achFileCredit;
    }

    public String getAchFileDebit() {
        return achFileDebit;
    }

    public void setAchFileDebit(String achFileDebit) {
        this.achFileDebit = achFileDebit;
    }

    public String getAchFileEntryHash() {
        return achFileEntryHash;
    }

    public void setAchFileEntryHash(String achFileEntryHash) {
        this.achFileEntryHash = achFileEntryHash;
    }

    public String getAchFileOdfiBranchName() {
        return achFileOdfiBranchName;
    }

    public void setAchFileOdfiBranchName(String achFileOdfiBranchName) {
        this.achFileOdfiBranchName = achFileOdfiBranchName;
    }

    public String getAchFilePlugin() {
        return achFilePlugin;
    }

    public void setAchFilePlugin(String achFilePlugin) {
        this.achFilePlugin = achFilePlugin;
    }

    public String getAchFileStatus() {
        return achFileStatus;
    }

    public void setAchFileStatus(String achFileStatus) {
        this.achFileStatus = achFileStatus;
    }

    public String getAchFileBatchCount() {
        return achFileBatchCount;
    }

    public void setAchFileBatchCount(String achFileBatchCount) {
        this.achFileBatchCount = achFileBatchCount;
    }

    public String getAchFileEntryAddendaCount() {
        return achFileEntryAddendaCount;
    }

    public void setAchFileEntryAddendaCount(String achFileEntryAddendaCount) {
        this.achFileEntryAddendaCount = achFileEntryAddendaCount;
    }

    public String getAchFileEntryCountCredit() {
        return achFileEntryCountCredit;
    }

    public void setAchFileEntryCountCredit(String achFileEntryCountCredit) {
        this.achFileEntryCountCredit = achFileEntryCountCredit;
    }

    public String getAchFileEntryCountDebit() {
        return achFileEntryCountDebit;
    }

    public void setAchFileEntryCountDebit(String achFileEntryCountDebit) {
        this.achFileEntryCountDebit = achFileEntryCountDebit;
    }

    /**
     * Android looks up this static CREATOR to rebuild the record from a Parcel. createFromParcel
     * delegates to the protected constructor above.
     */
    public static final Creator<OpenAchBatchResponseDataAchFile> CREATOR = new Creator<OpenAchBatchResponseDataAchFile>() {
        @Override
        public OpenAchBatchResponseDataAchFile createFromParcel(Parcel in) {
            return new OpenAchBatchResponseDataAchFile(in);
        }

        @Override
        public OpenAchBatchResponseDataAchFile[] newArray(int size) {
            return new OpenAchBatchResponseDataAchFile[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because only strings are written and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Fourteen writes, one per field, in the order the constructor reads them. A new field
        // must be written and read at the same position in both lists.
        dest.writeString(achFileId);
        dest.writeString(achFileFileId);
        dest.writeString(achFileAmount);
        dest.writeString(achFileDate);
        dest.writeString(achFileCredit);
        dest.writeString(achFileDebit);
        dest.writeString(achFileEntryHash);
        dest.writeString(achFileOdfiBranchName);
        dest.writeString(achFilePlugin);
        dest.writeString(achFileStatus);
        dest.writeString(achFileBatchCount);
        dest.writeString(achFileEntryAddendaCount);
        dest.writeString(achFileEntryCountCredit);
        dest.writeString(achFileEntryCountDebit);
    }
}
