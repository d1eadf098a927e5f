/*
 * Gson fills the three fields from a document's file list; for an Intent the object is flattened
 * by writeToParcel and rebuilt through CREATOR.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One file of a document: its title and whether it is the signed copy. Parcelable so the list can
 * go to the files screen in an Intent.
 */
public class DocumentFile implements Parcelable {
    @SerializedName("document_id")
    @Expose
    private String documentId;
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("signed")
    @Expose
    private boolean signed;

    /**
     * Must read in exactly the order writeToParcel writes: id, title, then the flag byte.
     */
    protected DocumentFile(Parcel in) {
        documentId = in.readString();
        title = in.readString();
        signed = in.readByte() != 0;
    }

    /**
     * Android looks up this public static field by name when it unparcels, including for arrays
     * via newArray.
     */
    public static final Creator<DocumentFile> CREATOR = new Creator<DocumentFile>() {
        @Override
        public DocumentFile createFromParcel(Parcel in) {
            return new DocumentFile(in);
        }

        @Override
        public DocumentFile[] newArray(int size) {
            return new DocumentFile[size];
        }
    };

    public String getDocumentId() {
        return documentId;
    }

    public String getTitle() {
        return title;
    }

    public boolean isSigned() {
        return signed;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(documentId);
        dest.writeString(title);
        // The boolean is stored as one byte, 1 or 0; the constructor treats any nonzero byte as
        // true.
        dest.writeByte((byte) (signed ? 1 : 0));
    }
}
