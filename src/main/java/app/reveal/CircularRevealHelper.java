/*
 * Makes a view visible with a circular reveal from its centre. The final radius is the distance
 * from the centre to a corner, so a 200 by 100 view grows to about 111.8 pixels and covers every
 * corner.
 */
package app.reveal;

import android.animation.Animator;
import android.view.View;
import android.view.ViewAnimationUtils;

public final class CircularRevealHelper {
    public static void revealView(View view) {
        int width = view.getWidth() / 2;
        int height = view.getHeight() / 2;
        Animator createCircularReveal = ViewAnimationUtils.createCircularReveal(view, width, height, 0.0f, (float) Math.hypot((double) width, (double) height));
        view.setVisibility(View.VISIBLE);
        createCircularReveal.start();
    }
}
