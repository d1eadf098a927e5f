/*
 * Describes one file transfer record from the file_transfer array of the ACH file response and
 * lets it pass between Android components as a Parcelable. Gson sets the five string fields from
 * their JSON keys, and the Parcel constructor reads them back in the order writeToParcel writes
 * them. Status, date and message stay raw text, so this class does no state checks or date
 * parsing.
 */
package com.lanlenor.ach.models.paymProfiles.open.openSchedule.openScheduleTransaction.openAchBatch.openAchFile;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenAchFileResponseDataFileTransfer implements Parcelable {

    @Expose
    @SerializedName("file_transfer_id")
    private String fileTransferId;

    /**
     * The transfer date is text with no format checked here.
     */
    @Expose
    @SerializedName("file_transfer_date")
    private String fileTransferDate;

    /**
     * The status is whatever string the server sent. No enum or allowed list applies.
     */
    @Expose
    @SerializedName("file_transfer_status")
    private String fileTransferStatus;

    @Expose
    @SerializedName("file_transfer_message")
    private String fileTransferMessage;

    @Expose
    @SerializedName("file_transfer_filename")
    private String fileTransferFilename;

    /**
     * Reads in writeToParcel's order. Reversing the status and message reads, for example, would
     * swap those two values silently.
     */
    protected OpenAchFileResponseDataFileTransfer(Parcel in) {
        fileTransferId = in.readString();
        fileTransferDate = in.readString();
        fileTransferStatus = in.readString();
        fileTransferMessage = in.readString();
        fileTransferFilename = in.readString();
    }

    public String getFileTransferId() {
        return fileTransferId;
    }

    public void setFileTransferId(String fileTransferId) {
        this.fileTransferId = fileTransferId;
    }

    public String getFileTransferDate() {
        return fileTransferDate;
    }

    public void setFileTransferDate(String fileTransferDate) {
        this.fileTransferDate = fileTransferDate;
    }

    public String getFileTransferStatus() {
        return fileTransferStatus;
    }

    public void setFileTransferStatus(String fileTransferStatus) {
        this.fileTransferStatus = fileTransferStatus;
    }

    public String getFileTransferMessage() {
        return fileTransferMessage;
    }

    public void setFileTransferMessage(String fileTransferMessage) {
        this.fileTransferMessage = fileTransferMessage;
    }

    public String getFileTransferFilename() {
        return fileTransferFilename;
    }

    public void setFileTransferFilename(String fileTransferFilename) {
        this.fileTransferFilename = fileTransferFilename;
    }

    /**
     * Android looks up CREATOR to rebuild transfers from a Parcel. newArray only sizes an empty
     * array.
     */
    public static final Creator<OpenAchFileResponseDataFileTransfer> CREATOR = new Creator<OpenAchFileResponseDataFileTransfer>() {
        @Override
        public OpenAchFileResponseDataFileTransfer createFromParcel(Parcel in) {
            return new OpenAchFileResponseDataFileTransfer(in);
        }

        @Override
        public OpenAchFileResponseDataFileTransfer[] newArray(int size) {
            return new OpenAchFileResponseDataFileTransfer[size];
        }
    };

    @Override
    public int describeContents() {
        // Zero because the record holds only strings and no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // This order must match the constructor's reads field for field. writeString also accepts
        // the nulls Gson leaves for missing keys.
        dest.writeString(fileTransferId);
        dest.writeString(fileTransferDate);
        dest.writeString(fileTransferStatus);
        dest.writeString(fileTransferMessage);
        dest.writeString(fileTransferFilename);
    }
}
