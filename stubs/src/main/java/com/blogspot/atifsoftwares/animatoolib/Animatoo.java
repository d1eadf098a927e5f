// Stand-in for Animatoo (com.blogspot.atifsoftwares.animatoolib.Animatoo), a screen-transition library
// that is not served here. Only the transitions that AnimationHelper uses, from stubs/src/main/res/anim.
package com.blogspot.atifsoftwares.animatoolib;

import android.app.Activity;
import android.content.Context;

public final class Animatoo {
    public static final Animatoo INSTANCE = new Animatoo();

    private Animatoo() {
    }

    /** The new screen comes in from the right, the old one leaves to the left. */
    public void animateSlideLeft(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.animate_slide_left_enter, R.anim.animate_slide_left_exit);
    }

    /** The new screen comes in from the left, the old one leaves to the right (going back). */
    public void animateSlideRight(Context context) {
        ((Activity) context).overridePendingTransition(R.anim.animate_slide_right_enter, R.anim.animate_slide_right_exit);
    }
}
