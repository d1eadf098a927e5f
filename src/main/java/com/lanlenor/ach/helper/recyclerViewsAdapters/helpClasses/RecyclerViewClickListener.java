/*
 * Callback pair for taps and long presses on a row, by position.
 */
package com.lanlenor.ach.helper.recyclerViewsAdapters.helpClasses;

import android.view.View;

public interface RecyclerViewClickListener {
    void onClick(View view, int position);
    void onLongClick(View view, int position);
}
