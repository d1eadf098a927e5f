package com.lanlenor.ach.models.originators;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

/**
 * Gson target for the originator list reply; "data" holds the rows.
 */
public class GetOriginatorsListResponse {
    @SerializedName("data")
    @Expose
    private ArrayList<OriginatorListItem> originatorListItemArrayList;

    public ArrayList<OriginatorListItem> getOriginatorListItemArrayList() {
        return originatorListItemArrayList;
    }
}
