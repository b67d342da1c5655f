/*
 * When the animation it listens to ends (FocusAnimator attaches it to the ring's failed-focus
 * growth), fades the host's ring to transparent at scale 1.36 over 200 ms after a 1000 ms delay.
 */
package focus;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;

public final class FocusAnimationListener extends AnimatorListenerAdapter {
    public final FocusAnimator host;

    public FocusAnimationListener(FocusAnimator host) {
        super();
        this.host = host;
    }

    @Override
    public final void onAnimationEnd(Animator animation) {
        super.onAnimationEnd(animation);
        FocusAnimator host = this.host;
        host.animateView(host.focusView, 1.36f, 0.0f, 200, 1000, (Animator.AnimatorListener) null);
    }
}
