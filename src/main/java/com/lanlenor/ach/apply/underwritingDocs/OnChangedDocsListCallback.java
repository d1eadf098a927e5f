/*
 * Callback with one no-argument method, invoked after a document save succeeds.
 */
package com.lanlenor.ach.apply.underwritingDocs;

public interface OnChangedDocsListCallback {
    void onChangedDocsList();
}
