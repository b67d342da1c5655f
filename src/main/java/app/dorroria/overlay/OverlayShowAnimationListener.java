/*
 * Makes the activity's action label root visible when a show animation ends; nothing happens at
 * start or on repeat, so the label appears only once the animation has finished.
 */
package app.dorroria.overlay;

import android.view.View;
import android.view.animation.Animation;

import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;

/**
 * Animation listener for showing overlay
 */
public final class OverlayShowAnimationListener implements Animation.AnimationListener {

    public final OverlayDorroRiaBar bar;

    @Override
    public void onAnimationEnd(Animation animation) {
        bar.activity.actionLabelRoot.setVisibility(View.VISIBLE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) { }

    @Override
    public void onAnimationStart(Animation animation) { }

    public OverlayShowAnimationListener(OverlayDorroRiaBar bar) {
        this.bar = bar;
    }
}
