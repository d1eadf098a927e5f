/*
 * Gson target for an originator's ACH-file listing: the "originator" key decodes into one nested
 * originator object and the "ach_file" array into a list of
 * OpenOriginatorAchFileResponseDataAchFile entries, with nothing computed between them.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.openOriginatorAchFile;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenOriginatorAchFileResponseData {

    @SerializedName("originator")
    @Expose
    private OpenOriginatorAchFileResponseDataOriginator openOriginatorAchFileResponseDataOriginator;

    /**
     * The list is null when the response has no "ach_file" key or holds JSON null there, and empty
     * when the array is empty, so callers have to handle both cases.
     */
    @SerializedName("ach_file")
    @Expose
    private ArrayList<OpenOriginatorAchFileResponseDataAchFile> openOriginatorAchFileResponseDataAchFileArrayList;

    public OpenOriginatorAchFileResponseDataOriginator getOpenOriginatorAchFileResponseDataOriginator() {
        return openOriginatorAchFileResponseDataOriginator;
    }

    public void setOpenOriginatorAchFileResponseDataOriginator(OpenOriginatorAchFileResponseDataOriginator openOriginatorAchFileResponseDataOriginator) {
        this.openOriginatorAchFileResponseDataOriginator = openOriginatorAchFileResponseDataOriginator;
    }

    public ArrayList<OpenOriginatorAchFileResponseDataAchFile> getOpenOriginatorAchFileResponseDataAchFileArrayList() {
        return openOriginatorAchFileResponseDataAchFileArrayList;
    }

    public void setOpenOriginatorAchFileResponseDataAchFileArrayList(ArrayList<OpenOriginatorAchFileResponseDataAchFile> openOriginatorAchFileResponseDataAchFileArrayList) {
        this.openOriginatorAchFileResponseDataAchFileArrayList = openOriginatorAchFileResponseDataAchFileArrayList;
    }
}
