/*
 * Callback that adapters invoke with the position of their last bound row.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses;

public interface OnBottomReachedListener {
    void onBottomReached(int position);
}
