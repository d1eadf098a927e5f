// Stand-in for ElasticLayout of the elasticviews library (com.skydoves.elasticviews), not served here.
// A FrameLayout that shrinks a little when tapped, springs back, and then passes the click on.
// Only what the app uses: the layout itself and setOnClickListener (no app: attributes).
package com.skydoves.elasticviews;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.FrameLayout;

public class ElasticLayout extends FrameLayout {
    private static final float SCALE = 0.9f;
    private static final long DURATION = 100;

    public ElasticLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public void setOnClickListener(OnClickListener listener) {
        if (listener == null) {
            super.setOnClickListener(null);
            return;
        }
        super.setOnClickListener(view -> view.animate().scaleX(SCALE).scaleY(SCALE).setDuration(DURATION)
                .withEndAction(() -> view.animate().scaleX(1f).scaleY(1f).setDuration(DURATION)
                        .withEndAction(() -> listener.onClick(view))));
    }
}
