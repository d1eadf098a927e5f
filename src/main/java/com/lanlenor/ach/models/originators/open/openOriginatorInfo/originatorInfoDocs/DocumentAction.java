/*
 * Holds one action's values as Gson reads them from the reply; with no setters, they change only
 * through deserialization.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

/**
 * One entry of a document's "actions" object: the button title and what the action needs.
 */
public class DocumentAction {
    /**
     * Each String getter returns null for a key the entry lacks.
     */
    @SerializedName("title")
    @Expose
    private String title;
    @SerializedName("payment_profile_id")
    @Expose
    private String paymentProfileId;
    @SerializedName("document_id")
    @Expose
    private String documentId;
    @SerializedName("mobile_url")
    @Expose
    private String mobileUrl;
    /**
     * A missing "signed" key leaves the primitive at false.
     */
    @SerializedName("signed")
    @Expose
    private boolean signed;

    public String getTitle() {
        return title;
    }

    public String getPaymentProfileId() {
        return paymentProfileId;
    }

    public String getDocumentId() {
        return documentId;
    }

    public String getMobileUrl() {
        return mobileUrl;
    }

    public boolean isSigned() {
        return signed;
    }
}
