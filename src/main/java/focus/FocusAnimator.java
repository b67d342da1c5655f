/*
 * Animates a focus marker made of a ring and an inner fill. onAttach inflates the marker and keeps
 * both views, and every later call animates them through animateView. resetFocus snaps the ring
 * large and the fill to nothing, then animates both to normal size. After a focus attempt,
 * onAutoFocus fades both out on success; on failure it collapses the fill and enlarges the ring,
 * and FocusAnimationListener then fades the ring. Both callbacks ignore the
 * AutoFocusTrigger.METHOD trigger.
 */
package focus;

import android.animation.Animator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;

import com.jalvomex.photowithmusic.R;
import com.jalvomex.photowithmusic.v2.view.foucs.AutoFocusTrigger;

public final class FocusAnimator implements AutoFocusCallback {
    public View focusView;
    public View secondaryView;

    /**
     * Makes the marker view for the marker layout: a ring (focusView) with a fill inside it
     * (secondaryView).
     */
    public final View onAttach(Context context, ViewGroup container) {
        View view = LayoutInflater.from(context).inflate(R.layout.focus_marker, container, false);
        this.focusView = view.findViewById(R.id.focusMarkerContainer);
        this.secondaryView = view.findViewById(R.id.focusMarkerFill);
        return view;
    }

    /**
     * Each chained call is null-checked, and any null result skips start. A null listener replaces
     * any listener left on this view's animator by an earlier call, so the ring's fade-out
     * listener does not fire again.
     */
    public final void animateView(View view, float scale, float alpha, long duration, long startDelay, Animator.AnimatorListener animatorListener) {
        ViewPropertyAnimator viewPropertyAnimator;
        ViewPropertyAnimator viewPropertyAnimator2;
        ViewPropertyAnimator viewPropertyAnimator3;
        ViewPropertyAnimator viewPropertyAnimator4;
        ViewPropertyAnimator viewPropertyAnimator5;
        ViewPropertyAnimator viewPropertyAnimator6;
        ViewPropertyAnimator viewPropertyAnimator7;
        if (view != null && (viewPropertyAnimator = view.animate()) != null && (viewPropertyAnimator2 = viewPropertyAnimator.scaleX(scale)) != null && (viewPropertyAnimator3 = viewPropertyAnimator2.scaleY(scale)) != null && (viewPropertyAnimator4 = viewPropertyAnimator3.alpha(alpha)) != null && (viewPropertyAnimator5 = viewPropertyAnimator4.setDuration(duration)) != null && (viewPropertyAnimator6 = viewPropertyAnimator5.setStartDelay(startDelay)) != null && (viewPropertyAnimator7 = viewPropertyAnimator6.setListener(animatorListener)) != null) {
            viewPropertyAnimator7.start();
        }
    }

    public final void onAutoFocus(AutoFocusTrigger autoFocusTrigger, boolean success) {
        if (autoFocusTrigger != AutoFocusTrigger.METHOD) {
            if (success) {
                animateView(this.focusView, 1.0f, 0.0f, 500, 0, (Animator.AnimatorListener) null);
                animateView(this.secondaryView, 1.0f, 0.0f, 500, 0, (Animator.AnimatorListener) null);
                return;
            }
            // Failure: the fill shrinks to 0 and fades, while the ring grows to 1.36 fully opaque
            // and its listener then fades it.
            animateView(this.secondaryView, 0.0f, 0.0f, 500, 0, (Animator.AnimatorListener) null);
            animateView(this.focusView, 1.36f, 1.0f, 500, 0, new FocusAnimationListener(this));
        }
    }

    public final void resetFocus(AutoFocusTrigger autoFocusTrigger) {
        if (autoFocusTrigger != AutoFocusTrigger.METHOD) {
            View view = this.focusView;
            if (view != null) {
                view.clearAnimation();
            }
            View view2 = this.secondaryView;
            if (view2 != null) {
                view2.clearAnimation();
            }
            // Starting values: the ring at 1.36 and opaque, the fill at scale 0 and opaque, so the
            // 300 ms animations below shrink the ring and grow the fill to scale 1.
            if (view != null) {
                view.setScaleX(1.36f);
            }
            if (view != null) {
                view.setScaleY(1.36f);
            }
            if (view != null) {
                view.setAlpha(1.0f);
            }
            if (view2 != null) {
                view2.setScaleX(0.0f);
            }
            if (view2 != null) {
                view2.setScaleY(0.0f);
            }
            if (view2 != null) {
                view2.setAlpha(1.0f);
            }
            animateView(this.focusView, 1.0f, 1.0f, 300, 0, (Animator.AnimatorListener) null);
            animateView(this.secondaryView, 1.0f, 1.0f, 300, 0, (Animator.AnimatorListener) null);
        }
    }
}
