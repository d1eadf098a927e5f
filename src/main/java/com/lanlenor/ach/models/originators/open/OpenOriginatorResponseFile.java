/*
 * Maps one originator file record from JSON via Gson: an id, a filename and a bucket value, all
 * kept as Strings. No path is built or looked up here; callers read the values through the getters
 * and combine them as they need, and a missing key leaves its field null.
 */
package com.lanlenor.ach.models.originators.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOriginatorResponseFile {

    @Expose
    @SerializedName("originator_file_id")
    private String originatorFileId;
    @Expose
    @SerializedName("originator_file_filename")
    private String originatorFileFilename;
    @Expose
    @SerializedName("originator_file_bucket")
    private String originatorFileBucket;

    public String getOriginatorFileId() {
        return originatorFileId;
    }

    public void setOriginatorFileId(String originatorFileId) {
        this.originatorFileId = originatorFileId;
    }

    public String getOriginatorFileFilename() {
        return originatorFileFilename;
    }

    public void setOriginatorFileFilename(String originatorFileFilename) {
        this.originatorFileFilename = originatorFileFilename;
    }

    public String getOriginatorFileBucket() {
        return originatorFileBucket;
    }

    public void setOriginatorFileBucket(String originatorFileBucket) {
        this.originatorFileBucket = originatorFileBucket;
    }
}
