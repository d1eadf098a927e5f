package com.lanlenor.ach.models.reports;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * Links an OFAC list name to the lanlenorName it matched, identified by a payment profile id.
 * Each field is null when its key is absent from the JSON.
 */
public class OfacMatch {

    @Expose
    @SerializedName("ofac_matches_payment_profile_id")
    private String ofacMatchesPaymentProfileId;

    @Expose
    @SerializedName("ofac_name")
    private String ofacName;

    @Expose
    @SerializedName("lanlenor_name")
    private String lanlenorName;

    public String getOfacMatchesPaymentProfileId() {
        return ofacMatchesPaymentProfileId;
    }

    public void setOfacMatchesPaymentProfileId(String ofacMatchesPaymentProfileId) {
        this.ofacMatchesPaymentProfileId = ofacMatchesPaymentProfileId;
    }

    public String getOfacName() {
        return ofacName;
    }

    public void setOfacName(String ofacName) {
        this.ofacName = ofacName;
    }

    public String getLanlenorName() {
        return lanlenorName;
    }

    public void setLanlenorName(String lanlenorName) {
        this.lanlenorName = lanlenorName;
    }
}
