/*
 * One entry of the "ach_file" array, with its id, date and amount kept as the raw strings Gson
 * decodes, so sorting by date or summing amounts needs parsing first.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.openOriginatorAchFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOriginatorAchFileResponseDataAchFile {

    @SerializedName("ach_file_id")
    @Expose
    private String achFileId;

    @SerializedName("ach_file_date")
    @Expose
    private String achFileDate;

    /**
     * A missing key leaves this null rather than zero.
     */
    @SerializedName("ach_file_amount")
    @Expose
    private String achFileAmount;

    public String getAchFileId() {
        return achFileId;
    }

    public void setAchFileId(String achFileId) {
        this.achFileId = achFileId;
    }

    public String getAchFileDate() {
        return achFileDate;
    }

    public void setAchFileDate(String achFileDate) {
        this.achFileDate = achFileDate;
    }

    public String getAchFileAmount() {
        return achFileAmount;
    }

    public void setAchFileAmount(String achFileAmount) {
        this.achFileAmount = achFileAmount;
    }
}
