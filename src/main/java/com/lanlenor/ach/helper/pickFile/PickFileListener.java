/*
 * Callbacks that show and hide a loading indicator while a document is read.
 */
package com.lanlenor.ach.helper.pickFile;

public interface PickFileListener {
    void onShowLoading();

    void onHideLoading();
}
