/*
 * Gson target for one originator document record, holding document metadata, signer and cosigner
 * details, timestamps, a payment profile id and an external account id, plus a map of actions and
 * a list of files. Every scalar is a String exactly as decoded, including the timestamps and the
 * "signed" value, and nothing here checks formats or converts types. Each JSON key maps to one
 * field through @SerializedName, and a key the response omits leaves its field null.
 */
package com.lanlenor.ach.models.originators.open.openOriginatorInfo.originatorInfoDocs;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.Map;

public class OpenOriginatorInfoDocsData {

    /**
     * The document_* keys and the unprefixed keys (name, email_address, created_at, filled_at,
     * signed) are separate fields, so whichever set a response carries is filled and the other
     * stays null.
     */
    @SerializedName("document_id")
    @Expose
    private String documentId;

    /**
     * Timestamps stay as text, so ordering documents by time or measuring an interval requires
     * parsing these strings first.
     */
    @SerializedName("document_created_at")
    @Expose
    private String documentCreatedAt;

    @SerializedName("document_updated_at")
    @Expose
    private String documentUpdatedAt;

    @SerializedName("document_type")
    @Expose
    private String documentType;

    @SerializedName("document_status")
    @Expose
    private String documentStatus;

    @SerializedName("document_signer_email")
    @Expose
    private String documentSignerEmail;

    @SerializedName("document_signer_first_name")
    @Expose
    private String documentSignerFirstName;

    @SerializedName("document_signer_last_name")
    @Expose
    private String documentSignerLastName;

    /**
     * Cosigner fields are independent of the signer fields; a response without cosigner keys
     * leaves all three null while the signer fields may still be set.
     */
    @SerializedName("document_cosigner_email")
    @Expose
    private String documentCosignerEmail;

    @SerializedName("document_cosigner_first_name")
    @Expose
    private String documentCosignerFirstName;

    @SerializedName("document_cosigner_last_name")
    @Expose
    private String documentCosignerLastName;

    @SerializedName("document_sent_at")
    @Expose
    private String documentSentAt;

    /**
     * Both linking ids are held as strings, so no numeric parsing or range check happens on them
     * here.
     */
    @SerializedName("document_payment_profile_id")
    @Expose
    private String documentPaymentProfileId;

    @SerializedName("document_external_account_id")
    @Expose
    private String documentExternalAccountId;

    @SerializedName("name")
    @Expose
    private String name;

    @SerializedName("email_address")
    @Expose
    private String emailAddress;

    @SerializedName("created_at")
    @Expose
    private String createdAt;

    @SerializedName("filled_at")
    @Expose
    private String filledAt;

    /**
     * Held as a String rather than a boolean, so a JSON true arrives as the text "true", callers
     * compare text instead of testing a flag, and null means the key was absent.
     */
    @SerializedName("signed")
    @Expose
    private String signed;

    /**
     * Gson builds this map from the JSON object under "actions", one entry per key with that key
     * as the map key and the value decoded as a DocumentAction; a key repeated inside that object
     * makes Gson fail the whole parse.
     */
    @SerializedName("actions")
    @Expose
    private Map<String, DocumentAction> documentActions;

    /**
     * Decoded from the "files" array; null when the key is absent, empty when the array is empty.
     */
    @SerializedName("files")
    @Expose
    private ArrayList<DocumentFile> documentFiles;

    public String getDocumentId() {
        return documentId;
    }

    public void setDocumentId(String documentId) {
        this.documentId = documentId;
    }

    public String getDocumentCreatedAt() {
        return documentCreatedAt;
    }

    public void setDocumentCreatedAt(String documentCreatedAt) {
        this.documentCreatedAt = documentCreatedAt;
    }

    public String getDocumentUpdatedAt() {
        return documentUpdatedAt;
    }

    public void setDocumentUpdatedAt(String documentUpdatedAt) {
        this.documentUpdatedAt = documentUpdatedAt;
    }

    public String getDocumentType() {
        return documentType;
    }

    public void setDocumentType(String documentType) {
        this.documentType = documentType;
    }

    public String getDocumentStatus() {
        return documentStatus;
    }

    public void setDocumentStatus(String documentStatus) {
        this.documentStatus = documentStatus;
    }

    public String getDocumentSignerEmail() {
        return documentSignerEmail;
    }

    public void setDocumentSignerEmail(String documentSignerEmail) {
        this.documentSignerEmail = documentSignerEmail;
    }

    public String getDocumentSignerFirstName() {
        return documentSignerFirstName;
    }

    public void setDocumentSignerFirstName(String documentSignerFirstName) {
        this.documentSignerFirstName = documentSignerFirstName;
    }

    public String getDocumentSignerLastName() {
        return documentSignerLastName;
    }

    public void setDocumentSignerLastName(String documentSignerLastName) {
        this.documentSignerLastName = documentSignerLastName;
    }

    public String getDocumentCosignerEmail() {
        return documentCosignerEmail;
    }

    public void setDocumentCosignerEmail(String documentCosignerEmail) {
        this.documentCosignerEmail = documentCosignerEmail;
    }

    public String getDocumentCosignerFirstName() {
        return documentCosignerFirstName;
    }

    public void setDocumentCosignerFirstName(String documentCosignerFirstName) {
        this.documentCosignerFirstName = documentCosignerFirstName;
    }

    public String getDocumentCosignerLastName() {
        return documentCosignerLastName;
    }

    public void setDocumentCosignerLastName(String documentCosignerLastName) {
        this.documentCosignerLastName = documentCosignerLastName;
    }

    public String getDocumentSentAt() {
        return documentSentAt;
    }

    public void setDocumentSentAt(String documentSentAt) {
        this.documentSentAt = documentSentAt;
    }

    public String getDocumentPaymentProfileId() {
        return documentPaymentProfileId;
    }

    public void setDocumentPaymentProfileId(String documentPaymentProfileId) {
        this.documentPaymentProfileId = documentPaymentProfileId;
    }

    public String getDocumentExternalAccountId() {
        return documentExternalAccountId;
    }

    public void setDocumentExternalAccountId(String documentExternalAccountId) {
        this.documentExternalAccountId = documentExternalAccountId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getEmailAddress() {
        return emailAddress;
    }

    public void setEmailAddress(String emailAddress) {
        this.emailAddress = emailAddress;
    }

    public String getCreatedAt() {
        return createdAt;
    }

    public void setCreatedAt(String createdAt) {
        this.createdAt = createdAt;
    }

    public String getFilledAt() {
        return filledAt;
    }

    public void setFilledAt(String filledAt) {
        this.filledAt = filledAt;
    }

    public String getSigned() {
        return signed;
    }

    public void setSigned(String signed) {
        this.signed = signed;
    }

    /**
     * Returns the stored map itself, not a copy, so changes a caller makes to it are seen by every
     * other holder of this object.
     */
    public Map<String, DocumentAction> getDocumentActions() {
        return documentActions;
    }

    public void setDocumentActions(Map<String, DocumentAction> documentActions) {
        this.documentActions = documentActions;
    }

    public ArrayList<DocumentFile> getDocumentFiles() {
        return documentFiles;
    }

    public void setDocumentFiles(ArrayList<DocumentFile> documentFiles) {
        this.documentFiles = documentFiles;
    }
}
