package com.lanlenor.ach.models.paymProfiles.savePpAndExtAcc;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * The "voided_check" object of the reply: the file name and its Base64 content.
 */
public class SavePpAndExtAccResponseDataVC {
    @Expose
    @SerializedName("filename")
    private String filename;

    @Expose
    @SerializedName("body")
    private String body;

    public String getFilename() {
        return filename;
    }

    public String getBody() {
        return body;
    }
}
