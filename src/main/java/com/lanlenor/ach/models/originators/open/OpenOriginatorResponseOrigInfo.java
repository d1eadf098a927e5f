/*
 * Maps one entry of the originator_info list in OpenOriginatorResponseData to an id and a name,
 * both Strings that Gson leaves null when the key is missing; the type is not Parcelable.
 */
package com.lanlenor.ach.models.originators.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OpenOriginatorResponseOrigInfo {

    @Expose
    @SerializedName("originator_info_id")
    private String originatorInfoId;
    @Expose
    @SerializedName("originator_info_name")
    private String originatorInfoName;

    public String getOriginatorInfoId() {
        return originatorInfoId;
    }

    public void setOriginatorInfoId(String originatorInfoId) {
        this.originatorInfoId = originatorInfoId;
    }

    public String getOriginatorInfoName() {
        return originatorInfoName;
    }

    public void setOriginatorInfoName(String originatorInfoName) {
        this.originatorInfoName = originatorInfoName;
    }
}
