package com.lanlenor.ach.models;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs.DocumentAction;

import java.util.Map;

/**
 * One row of getUnderwritingDocuments. The filename is null or empty for a document made on the
 * server, such as the ACH authorization agreement.
 */
public class UnderwritingDocument {

    @SerializedName("filename")
    @Expose
    private String filename;

    /**
     * The type's display label, for example "Bank Statement" or "Agreement".
     */
    @SerializedName("type")
    @Expose
    private String type;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    /**
     * Action key (download_document, update_document, delete_document) to its title and document
     * id. Only the keys present get a button.
     */
    @SerializedName("actions")
    @Expose
    private Map<String, DocumentAction> documentActions;

    public String getFilename() {
        return filename;
    }

    public String getType() {
        return type;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public Map<String, DocumentAction> getDocumentActions() {
        return documentActions;
    }
}
