/*
 * Plays view animations (shake, bounce and rotate) from anim resources, and slide transitions
 * between activities through the Animatoo library. Each effect comes in two forms: an instance
 * method that uses the Context given to the constructor, and a static ...Global twin that takes
 * the Context on each call. Every method catches and prints any exception, so a missing resource
 * or an unsuitable context never reaches the caller.
 */
package com.lanlenor.ach.helper;

import android.content.Context;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import com.lanlenor.ach.R;
import com.blogspot.atifsoftwares.animatoolib.Animatoo;

public class AnimationHelper {
    /**
     * This context is used both to load animations and as the target of the Animatoo transitions,
     * for the whole life of the helper.
     */
    private final Context context;

    public AnimationHelper(Context context) {
        this.context = context;
    }

    /**
     * Loads R.anim.shake fresh on each call and starts it on the view. startAnimation replaces any
     * animation already running on that view.
     */
    public void animateViewOnError(View view) {
        try {
            final Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
            view.startAnimation(animShake);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * A static twin for callers that hold no helper instance; it behaves the same, with the
     * Context given per call.
     */
    public static void animateViewOnErrorGlobal(View view, Context context) {
        try {
            final Animation animShake = AnimationUtils.loadAnimation(context, R.anim.shake);
            view.startAnimation(animShake);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern as the shake, using R.anim.bounce.
     */
    public void animateViewBounce(View view) {
        try {
            final Animation animShake = AnimationUtils.loadAnimation(context, R.anim.bounce);
            view.startAnimation(animShake);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void animateViewBounceGlobal(View view, Context context) {
        try {
            final Animation animShake = AnimationUtils.loadAnimation(context, R.anim.bounce);
            view.startAnimation(animShake);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Same pattern, using R.anim.rotate.
     */
    public void animateViewRotate(View view) {
        try {
            final Animation animShake = AnimationUtils.loadAnimation(context, R.anim.rotate);
            view.startAnimation(animShake);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void animateViewRotateGlobal(View view, Context context) {
        try {
            final Animation animShake = AnimationUtils.loadAnimation(context, R.anim.rotate);
            view.startAnimation(animShake);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Animatoo overrides the pending activity transition, so this belongs right after
     * startActivity and needs an Activity context.
     */
    public void animateIntent() {
        try {
            Animatoo.INSTANCE.animateSlideLeft(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void animateIntentGlobal(Context context) {
        try {
            Animatoo.INSTANCE.animateSlideLeft(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * The mirror of animateIntent with a right slide, for use after finishing or navigating back.
     */
    public void animateBackIntent() {
        try {
            Animatoo.INSTANCE.animateSlideRight(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void animateBackIntentGlobal(Context context) {
        try {
            Animatoo.INSTANCE.animateSlideRight(context);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
