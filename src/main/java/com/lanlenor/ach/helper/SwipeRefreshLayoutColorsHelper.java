package com.lanlenor.ach.helper;

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.lanlenor.ach.R;

public class SwipeRefreshLayoutColorsHelper {
    /**
     * Gives every list's pull-to-refresh spinner the same app colors.
     */
    public static void setSwipeRefreshLayoutColors(SwipeRefreshLayout swipeRefreshLayout) {
        swipeRefreshLayout.setColorSchemeResources(R.color.colorPrimary, R.color.colorAccent,
                R.color.colorDarkBlueGray);
    }
}
