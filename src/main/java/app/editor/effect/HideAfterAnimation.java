/*
 * Animation listener that sets its view to GONE once the animation ends and ignores start and
 * repeat events; ChooserPanelAnimator.slideOutToTop attaches it to the views it moves upward.
 */
package app.editor.effect;

import android.view.View;
import android.view.animation.Animation;

/** Hides the given view when the animation ends. */
public final class HideAfterAnimation implements Animation.AnimationListener {
    public final View view;

    public HideAfterAnimation(View v) {
        this.view = v;
    }

    @Override
    public final void onAnimationStart(Animation a) { }

    @Override
    public final void onAnimationEnd(Animation a) {
        this.view.setVisibility(View.GONE);
    }

    @Override
    public final void onAnimationRepeat(Animation a) { }
}
