/*
 * Wraps the payload Gson parses for an opened originator: one originator object plus three lists
 * read from the odfi_branch, user_api and originator_info keys. The lists start as empty
 * ArrayLists, and because the class keeps Java's implicit no-argument constructor, Gson runs those
 * initializers, so a response that omits one of those keys leaves an empty list rather than null.
 */
package com.lanlenor.ach.models.originators.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;

public class OpenOriginatorResponseData {

    @Expose
    @SerializedName("originator")
    private OpenOriginatorResponseOrig openOriginatorResponseOrig;
    /**
     * Items are OpenOriginatorResponseOdfiBranch, which is Parcelable, so they can be parcelled on
     * their own or as a list.
     */
    @Expose
    @SerializedName("odfi_branch")
    private ArrayList<OpenOriginatorResponseOdfiBranch> openOriginatorResponseOdfiBranchArrayList = new ArrayList<>();
    @Expose
    @SerializedName("user_api")
    private ArrayList<OpenOriginatorResponseApi> openOriginatorResponseApiArrayList = new ArrayList<>();
    /**
     * Filled from the originator_info key; its getter and setter carry the ListItem name and hold
     * OpenOriginatorResponseOrigInfo items.
     */
    @Expose
    @SerializedName("originator_info")
    private ArrayList<OpenOriginatorResponseOrigInfo> openOriginatorResponseListItemArrayList = new ArrayList<>();

    public OpenOriginatorResponseOrig getOpenOriginatorResponseOrig() {
        return openOriginatorResponseOrig;
    }

    public void setOpenOriginatorResponseOrig(OpenOriginatorResponseOrig openOriginatorResponseOrig) {
        this.openOriginatorResponseOrig = openOriginatorResponseOrig;
    }

    /**
     * Getters return the live list, so a caller that adds or removes items changes this object;
     * setters replace the reference and accept null, after which the getter returns null.
     */
    public ArrayList<OpenOriginatorResponseOrigInfo> getOpenOriginatorResponseListItemArrayList() {
        return openOriginatorResponseListItemArrayList;
    }

    public void setOpenOriginatorResponseListItemArrayList(ArrayList<OpenOriginatorResponseOrigInfo> openOriginatorResponseListItemArrayList) {
        this.openOriginatorResponseListItemArrayList = openOriginatorResponseListItemArrayList;
    }

    public ArrayList<OpenOriginatorResponseOdfiBranch> getOpenOriginatorResponseOdfiBranchArrayList() {
        return openOriginatorResponseOdfiBranchArrayList;
    }

    public void setOpenOriginatorResponseOdfiBranchArrayList(ArrayList<OpenOriginatorResponseOdfiBranch> openOriginatorResponseOdfiBranchArrayList) {
        this.openOriginatorResponseOdfiBranchArrayList = openOriginatorResponseOdfiBranchArrayList;
    }

    public ArrayList<OpenOriginatorResponseApi> getOpenOriginatorResponseApiArrayList() {
        return openOriginatorResponseApiArrayList;
    }

    public void setOpenOriginatorResponseApiArrayList(ArrayList<OpenOriginatorResponseApi> openOriginatorResponseApiArrayList) {
        this.openOriginatorResponseApiArrayList = openOriginatorResponseApiArrayList;
    }
}
