/*
 * Hides the activity's action label root when a hide animation ends; the start and repeat
 * callbacks do nothing, so the label stays shown while the animation runs.
 */
package app.dorroria.overlay;

import android.view.View;
import android.view.animation.Animation;

import com.jalvomex.photowithmusic.v2.dorroria.bar.OverlayDorroRiaBar;

/**
 * Animation listener for hiding overlay
 */
public final class OverlayHideAnimationListener implements Animation.AnimationListener {

    public final OverlayDorroRiaBar bar;

    @Override
    public void onAnimationEnd(Animation animation) {
        // GONE rather than INVISIBLE, so the label also stops taking up layout space.
        bar.activity.actionLabelRoot.setVisibility(View.GONE);
    }

    @Override
    public void onAnimationRepeat(Animation animation) {
    }

    @Override
    public void onAnimationStart(Animation animation) {
    }

    public OverlayHideAnimationListener(OverlayDorroRiaBar bar) {
        this.bar = bar;
    }
}
