/*
 * Holds a target and a kind; run casts the target according to kind.
 */
package delayed;

import com.jalvomex.photowithmusic.MainShowDataNotification;

/**
 * Work posted for shortly after a screen's setup; kind picks it. Kind 1: MainShowDataNotification's
 * preview starts playing (as its playWhenReady asks) once onCreate has returned.
 */
public final class DelayedStart implements Runnable {
    public final Object target;
    public final int kind;

    public DelayedStart(Object target, int kind) {
        this.target = target;
        this.kind = kind;
    }

    @Override
    public final void run() {
        // Kinds other than 1 do nothing.
        switch (this.kind) {
            case 1: {
                MainShowDataNotification notification = (MainShowDataNotification) this.target;
                // With no player on the screen, the run does nothing.
                if (notification.player != null) {
                    // The screen's own flag decides, so a false value leaves the player paused.
                    notification.player.setPlayWhenReady(notification.playWhenReady);
                }
                break;
            }
        }
    }
}
