/*
 * Animation listener that sets the given view to GONE when its animation ends. hideBrushPanel uses
 * it so the panel disappears after sliding down instead of snapping back, because the animation's
 * fill is not kept.
 */
package app.paint;

import android.view.View;
import android.view.animation.Animation;

public final class HideOnAnimationEnd implements Animation.AnimationListener {
    public final View view;

    public HideOnAnimationEnd(View slideLayout) {
        view = slideLayout;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        view.setVisibility(View.GONE);
    }
    @Override
    public void onAnimationRepeat(Animation animation) {
    }
    @Override
    public void onAnimationStart(Animation animation) {
    }
}
