/*
 * Maps a fuller odfi branch record from JSON via Gson: the same odfi_branch_id and
 * odfi_branch_friendly_name keys as OpenOriginatorResponseOdfiBranch plus five display fields for
 * routing number, plugin, status, gateway dfi and address. Every value is a String, so the status
 * is not mapped to any enum or flag here. The class is not Parcelable, unlike
 * OpenOriginatorResponseOdfiBranch, so it cannot be placed in a Bundle as a Parcelable.
 */
package com.lanlenor.ach.models.originators.open;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class OrigOdfiBranch {

    @Expose
    @SerializedName("odfi_branch_id")
    private String odfiBranchId;
    @Expose
    @SerializedName("odfi_branch_friendly_name")
    private String odfiBranchFriendlyName;
    /**
     * Kept as text, so leading zeros survive; parsing it as a number would drop them, while the
     * getter returns exactly what the JSON held.
     */
    @Expose
    @SerializedName("odfi_branch_display_routing_number")
    private String odfiBranchDisplayRoutingNumber;
    @Expose
    @SerializedName("odfi_branch_display_plugin")
    private String odfiBranchDisplayPlugin;
    @Expose
    @SerializedName("odfi_branch_display_status")
    private String odfiBranchDisplayStatus;
    @Expose
    @SerializedName("odfi_branch_display_gateway_dfi")
    private String odfiBranchDisplayGatewayDfi;
    @Expose
    @SerializedName("odfi_branch_display_address")
    private String odfiBranchDisplayAddress;

    /**
     * Getters and setters pass values through unchanged; nothing here ties this object to an
     * OpenOriginatorResponseOdfiBranch with the same id.
     */
    public String getOdfiBranchId() {
        return odfiBranchId;
    }

    public void setOdfiBranchId(String odfiBranchId) {
        this.odfiBranchId = odfiBranchId;
    }

    public String getOdfiBranchFriendlyName() {
        return odfiBranchFriendlyName;
    }

    public void setOdfiBranchFriendlyName(String odfiBranchFriendlyName) {
        this.odfiBranchFriendlyName = odfiBranchFriendlyName;
    }

    public String getOdfiBranchDisplayRoutingNumber() {
        return odfiBranchDisplayRoutingNumber;
    }

    public void setOdfiBranchDisplayRoutingNumber(String odfiBranchDisplayRoutingNumber) {
        this.odfiBranchDisplayRoutingNumber = odfiBranchDisplayRoutingNumber;
    }

    public String getOdfiBranchDisplayPlugin() {
        return odfiBranchDisplayPlugin;
    }

    public void setOdfiBranchDisplayPlugin(String odfiBranchDisplayPlugin) {
        this.odfiBranchDisplayPlugin = odfiBranchDisplayPlugin;
    }

    public String getOdfiBranchDisplayStatus() {
        return odfiBranchDisplayStatus;
    }

    public void setOdfiBranchDisplayStatus(String odfiBranchDisplayStatus) {
        this.odfiBranchDisplayStatus = odfiBranchDisplayStatus;
    }

    public String getOdfiBranchDisplayGatewayDfi() {
        return odfiBranchDisplayGatewayDfi;
    }

    public void setOdfiBranchDisplayGatewayDfi(String odfiBranchDisplayGatewayDfi) {
        this.odfiBranchDisplayGatewayDfi = odfiBranchDisplayGatewayDfi;
    }

    public String getOdfiBranchDisplayAddress() {
        return odfiBranchDisplayAddress;
    }

    public void setOdfiBranchDisplayAddress(String odfiBranchDisplayAddress) {
        this.odfiBranchDisplayAddress = odfiBranchDisplayAddress;
    }
}
